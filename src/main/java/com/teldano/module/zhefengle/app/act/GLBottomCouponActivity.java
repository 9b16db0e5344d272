/*
 * Shows the coupons for a shared item in a popup panel that slides out of the bottom, and lets the
 * user claim a coupon or check where one can be used. initData reads the share id and a serialized
 * CouponNewPOJO from the launching Intent. initView then builds the list from that object, so
 * initData has to run first. The list is built by wrapping each coupon as a CouponHandlerPOJO row
 * inside a new CouponAdapter. A registration or cart-reload broadcast fetches the coupons again by
 * shareId, and the list is rebuilt from the server result.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.CouponAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.CouponHandlerPOJO;
import com.teldano.module.zhefengle.app.pojo.CouponNewPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 底部优惠券列表
 */
public class GLBottomCouponActivity extends GLParentActivity implements GLViewClickUtil.NoFastClickListener {

    private FrameLayout container;
    private LinearLayout close;
    private RecyclerView couponList;
    private TextView tv;
    private LinearLayout otherView;
    private ImageView ivLoading;

    /**
     * Set from the coupon data each time the list is built; the complete button opens it in a web
     * view.
     */
    private String allTicketUrl;
    /**
     * Must be non-null before showCouponList runs, because it is read there without a null check;
     * a successful fetch replaces it.
     */
    private CouponNewPOJO mCouponPOJO;
    /**
     * Replaced by a new adapter on every list build, so getCoupon always updates rows of the
     * adapter currently shown.
     */
    private CouponAdapter adapter;
    /**
     * Zero when the Intent has no "shareId" extra, since that is the getLongExtra default; sent as
     * the only parameter of the refetch.
     */
    private long shareId;

    @Override
    protected boolean isPopupActivity() {
        return true;
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    public String titleName() {
        return "底部优惠券列表";
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            shareId = intent.getLongExtra("shareId", 0);
            mCouponPOJO = (CouponNewPOJO) intent.getSerializableExtra("coupon");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_glbottom_coupon);
        tv = findViewById(R.id.tvComplet);
        couponList = findViewById(R.id.couponList);
        close = findViewById(R.id.close);
        container = findViewById(R.id.container);
        otherView = findViewById(R.id.otherView);
        ivLoading = findViewById(R.id.ivLoading);
        // Calling stop before start makes start take effect even if the animation is already
        // marked running; start alone does nothing in that case.
        AnimationDrawable anim = (AnimationDrawable) ivLoading.getBackground();
        anim.stop();
        anim.start();
        // A touch going down on the area outside the panel dismisses through GLViewManager and
        // consumes the event. Other actions return false, so they are not consumed.
        otherView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    GLViewManager.getIns().pop();
                    return true;
                }
                return false;
            }
        });
        initRecycleView();

        // All three views go through the fast-click guard. The container has no case in
        // onNoFastClick, so its taps reach only the super handler.
        GLViewClickUtil.setNoFastClickListener(tv, this);
        GLViewClickUtil.setNoFastClickListener(close, this);
        GLViewClickUtil.setNoFastClickListener(container, this);
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        couponList.setLayoutManager(linearLayoutManager);
        showCouponList();
    }

    /**
     * Exit animation only: 0 gives the next screen no enter animation, while this one slides out
     * to the bottom.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_from_bottom);
    }

    @Override
    public void onNoFastClick(View v) {
        super.onNoFastClick(v);
        switch (v.getId()) {
            case R.id.close:
                GLViewManager.getIns().pop();
                break;
            // Closes the popup first, then opens the URL kept by the last list build, with an
            // empty title.
            case R.id.tvComplet:
                finish();
                GLToActivityUtils.toWebViewAct(mContext, allTicketUrl, "", false, null);
                break;
        }
    }

    /**
     * 展示优惠券列表
     */
    private void showCouponList() {
        // Takes the whole list from the current mCouponPOJO, so calling this again after a fetch
        // redraws every row from the new data.
        CouponNewPOJO couponNewPOJO = mCouponPOJO;
        allTicketUrl = couponNewPOJO.getAllTicketUrl();

        List<CouponHandlerPOJO> originList = handlerOriginList(couponNewPOJO);
        adapter = new CouponAdapter(mContext, originList, new CouponAdapter.CouponClickListener() {
            @Override
            public void onItemClick(int type, CouponHandlerPOJO item, int position) {
                // Both actions need a logged-in user; otherwise the login screen opens and the
                // click is dropped.
                if (!LoginHelper.isLogin()) {
                    GLToActivityUtils.toUserLoginOrRegisterAct(mContext);
                    return;
                }
                // Type 0 claims the coupon by its ticket config id, turned into a string by
                // concatenation. Type 1 checks usability by the coupon's own id. Any other type is
                // ignored.
                if (type == 0) {
                    // 领取优惠券
                    getCoupon(item.getDetailAllCouponListBean().getTicketConfigDO().getId() + "", position);
                } else if (type == 1) {
                    // 优惠券的 立即使用
                    verifyCoupon(item);
                }

            }

        });
        couponList.setAdapter(adapter);
    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("module.zhefengle.on_register_success_action");
        filter.addAction("module.zhefengle.on_receive_reloadShopCart_action");
        return filter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        super.onStickyNotify(context, intent);
        String action = intent.getAction();
        // Reacts only to the two actions registered in getStickyIntentFilter. The loading image
        // stays visible until the fetch succeeds.
        if ("module.zhefengle.on_register_success_action".equals(action) || "module.zhefengle.on_receive_reloadShopCart_action".equals(action)) {
            ivLoading.setVisibility(View.VISIBLE);
            fetchCouponList();
        }
    }

    private void fetchCouponList() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("shareId", shareId);
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // views can be touched in success. addSubscription ties it to the activity.
        addSubscription(RetrofitHelper.getHttpsApi().fetchCouponNewList("item/item_share_ticket.html", RetrofitHelper.getRequestParams(mContext, map)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CouponNewPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<CouponNewPOJO> result) {
                        super.success(result);
                        mCouponPOJO = result.getModel();
                        ivLoading.setVisibility(View.GONE);
                        showCouponList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Builds one row per coupon and copies each coupon's received flag into the row's "get" state.
     * For example, three coupons where only the second is received give rows false, true, false.
     * An empty list gives an empty result, and the method never returns null.
     */
    private List<CouponHandlerPOJO> handlerOriginList(CouponNewPOJO data) {
        List<CouponHandlerPOJO> tempList = new ArrayList<>();
        List<CouponNewPOJO.DetailAllCouponListBean> detailAllCouponList = data.getItemDetailAllCouponList();
        if(!GLListUtil.isEmpty(detailAllCouponList)){
            for (int i = 0; i < detailAllCouponList.size(); i++) {
                CouponNewPOJO.DetailAllCouponListBean detailAllCouponListBean = detailAllCouponList.get(i);
                CouponHandlerPOJO pojo = new CouponHandlerPOJO(0);
                pojo.setDetailAllCouponListBean(detailAllCouponListBean);
                pojo.setGet(detailAllCouponListBean.isReceived());
                tempList.add(pojo);
            }
        }
        return tempList;
    }

    private void getCoupon(String ticketConfigId, final int position) {
        // The progress dialog is dismissed in both success and onError, so it cannot stay on
        // screen after the request ends.
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ticketConfigId", ticketConfigId);
        addSubscription(RetrofitHelper.getHttpsApi().getCoupon("item/item_send_ticket.html", RetrofitHelper.getRequestParams(mContext, map)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(mContext) {
                    @Override
                    public void success(GsonResult result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        GLCommonManager.makeText(mContext, "领取成功");
                        // Marks the clicked row as claimed. The "modifyBg" payload lets the
                        // adapter rebind that row partially instead of fully.
                        adapter.getList().get(position).setGet(true);
                        adapter.notifyItemChanged(position, "modifyBg");
                        Intent i = new Intent();
                        // Broadcasts that a coupon was claimed, so any receiver of this action can
                        // refresh its own coupon list.
                        i.setAction("modulezhefengle.cn.get_coupon_list");
                        mContext.sendBroadcast(i);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                }));
    }

    private void verifyCoupon(final CouponHandlerPOJO couponListPOJO) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", couponListPOJO.getDetailAllCouponListBean().getId());
        addSubscription(RetrofitHelper.getHttpsApi().verifyCoupon("coupon/check_coupon.html", RetrofitHelper.getRequestParams(mContext, map)).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(mContext) {
                    @Override
                    public void success(GsonResult result) {
                        super.success(result);
                        // A missing jump target means the coupon applies to the current item, so
                        // only a toast is shown. Otherwise the target is handed to the advert
                        // click handler.
                        BasePageJumpPOJO jumpUrl = couponListPOJO.getDetailAllCouponListBean().getJumpUrl();
                        if (jumpUrl == null) {
                            GLCommonManager.makeText(mContext, "亲，当前商品即可适用哦~");
                        } else {
                            GLAdvertsClickActionUtil.onAdvertsClick(mContext, jumpUrl);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                }));
    }

}
