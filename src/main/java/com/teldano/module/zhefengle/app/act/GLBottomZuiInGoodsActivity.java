/*
 * Shows a dialog-style sheet listing the goods attached to a content item, with a bar of comment,
 * like and favorite controls and their counts. initData reads the goods list (JSON in the "goods"
 * extra), the detail object and an id from the launching intent. initView sizes the list by item
 * count and stretches the window, and setListener wires the clicks and fills the counts from the
 * detail object, so the intent must carry "mShowProductPOJO". Like and favorite taps change that
 * shared detail object only after a successful request, and finish hands its like and favorite
 * state back to the caller as a result.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLZuiInGoodsAdapter;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLZuiInLogic;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationDetailPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 内容详情页商品列表
 */
public class GLBottomZuiInGoodsActivity extends GLParentDiaActivity {

    private UltimateRecyclerView urvList;
    private GLZuiInGoodsAdapter mAdapter;
    private SVProgressHUD svProgressHUD;
    /**
     * Goods parsed from the "goods" JSON extra; they drive both the list contents and the list
     * height, and are null when the extra is absent because Gson returns null for null input.
     */
    private List<SharePOJO> shareList;
    /**
     * Cast to LinearLayout params, so urvList's parent in the layout must be a LinearLayout or
     * this cast throws.
     */
    private LinearLayout.LayoutParams paramas;
    /**
     * Detail of the content item shared by the count labels, the like flow and the favorite flow;
     * its like and favorite fields are changed in place and read back in finish.
     */
    private ZuiInInformationDetailPOJO mInformationDetailPOJO;
    /**
     * Defaults to 0 when the extra is missing; it is the comment target and the favorite dataId,
     * while likes use the detail object's own id instead.
     */
    private long mInformationId;
    private LinearLayout flCommentLayout = null;
    private ImageView ivComment = null;
    private FrameLayout flPraiseLayout = null;
    private RelativeLayout rlPraiseLayout = null;
    private ImageView ivPraise = null;
    private TextView tvPraiseCount = null;
    private LinearLayout flShareLayout = null;
    private ImageView ivShare = null;
    private boolean isZaning = false;
    private RelativeLayout fl_goods;
    private TextView tv_collect_num, tv_comment_num;
    private TextView tvGoodsCount;
    private boolean isSelf = false;
    private GLZuiInLogic mZuiInLogic = null;

    /**
     * Request code passed when opening the comment screen.
     */
    private static final int REQUEST_COMMENT_CODE = 1001;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The anonymous TypeToken subclass keeps the generic ArrayList<SharePOJO> type, so Gson
        // builds SharePOJO elements rather than generic maps.
        Type type = new TypeToken<ArrayList<SharePOJO>>() {
        }.getType();
        Gson g = new Gson();
        shareList = g.fromJson(intent.getStringExtra("goods"), type);
        mInformationDetailPOJO = (ZuiInInformationDetailPOJO) intent.getSerializableExtra("mShowProductPOJO");
        mInformationId = intent.getLongExtra("mInformationId", 0);
        mZuiInLogic = new GLZuiInLogic(mContext);

        GLSensorsdataUtil.sendClickEvent(this, "值得买－详情页－相关商品");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_glbottom_goods);
        svProgressHUD = new SVProgressHUD(mContext);
        urvList = (UltimateRecyclerView) findViewById(R.id.urvList);

        paramas = (LinearLayout.LayoutParams) urvList.getLayoutParams();
        // Height steps with item count: 1 item gives 115.5dp, 2 give 231dp (twice 115.5), and 3 or
        // more are capped at 280dp; a null or empty list leaves the layout height as inflated.
        if (shareList != null && shareList.size() > 0) {
            if (shareList.size() == 1) {
                paramas.height = SystemUtil.dp2px(115.5f);
            } else if (shareList.size() == 2) {
                paramas.height = SystemUtil.dp2px(231.0f);
            } else {
                paramas.height = SystemUtil.dp2px(280.0f);
            }
        }
        urvList.setLayoutParams(paramas);

        // Window params make the activity span the full screen width while its height follows the
        // content.
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        initViews();
        initList();
    }

    /**
     * Binds the bar views that setListener, initNum and the like and favorite handlers later use,
     * so it must run before those.
     */
    private void initViews() {
        flCommentLayout = (LinearLayout) findView(R.id.flCommentLayout);
        ivComment = (ImageView) findView(R.id.ivComment);
        flPraiseLayout = (FrameLayout) findView(R.id.flPraiseLayout);
        rlPraiseLayout = (RelativeLayout) findView(R.id.rlPraiseLayout);
        ivPraise = (ImageView) findView(R.id.ivPraise);
        tvPraiseCount = (TextView) findView(R.id.tvPraiseCount);
        flShareLayout = (LinearLayout) findView(R.id.flShareLayout);
        ivShare = (ImageView) findView(R.id.ivShare);
        fl_goods = (RelativeLayout) findView(R.id.fl_goods);

        tv_comment_num = (TextView) findView(R.id.tv_comment_num);
        tv_collect_num = (TextView) findView(R.id.tv_collect_num);
        tvGoodsCount = (TextView) findView(R.id.tvGoodsCount);
    }

    /**
     * Routes every bar view through the debounced click helper to onNoFastClick, then fills the
     * counts once the views are bound.
     */
    @Override
    protected void setListener() {
        super.setListener();

        GLViewClickUtil.setNoFastClickListener(flCommentLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivComment, this);
        GLViewClickUtil.setNoFastClickListener(flPraiseLayout, this);
        GLViewClickUtil.setNoFastClickListener(rlPraiseLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivPraise, this);
        GLViewClickUtil.setNoFastClickListener(tvPraiseCount, this);
        GLViewClickUtil.setNoFastClickListener(flShareLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivShare, this);
        GLViewClickUtil.setNoFastClickListener(fl_goods, this);
        initNum();
    }

    /**
     * Fills the goods badge, count labels and favorite icon from the detail object; the badge
     * counts the detail object's own share list, not the list parsed from the intent.
     */
    private void initNum() {
        List<SharePOJO> shareList = mInformationDetailPOJO.getShareList();
        long commontNum = mInformationDetailPOJO.getInformationCommentNum();
        int favoriteNum = mInformationDetailPOJO.getFavoriteNum();

        // The goods row is hidden when the detail list is null or empty; otherwise the badge shows
        // its size, e.g. 3 items give "3".
        if (shareList == null || GLListUtil.isEmpty(shareList)) {
            fl_goods.setVisibility(View.GONE);
        } else {
            fl_goods.setVisibility(View.VISIBLE);
            tvGoodsCount.setText(shareList.size() + "");
        }

        // Positive counts show as is, e.g. favoriteNum 12 gives "收藏·12"; zero or negative counts
        // are shown as 0 without changing visibility.
        if (favoriteNum > 0) {
            tv_collect_num.setVisibility(View.VISIBLE);
            tv_collect_num.setText("收藏·" + favoriteNum);
        } else {
            tv_collect_num.setText("收藏·" + 0);
        }

        if (commontNum > 0) {
            tv_comment_num.setVisibility(View.VISIBLE);
            tv_comment_num.setText("评论·" + commontNum);
        } else {
            tv_comment_num.setText("评论·" + 0);
        }
        // The favorite state is drawn on ivShare, which the favorite handler also redraws after a
        // request.
        if (mInformationDetailPOJO.isFavorite()) {
            ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect_red);
        } else {
            ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect);
        }
        setZanCount();
    }

    /**
     * Replaces any adapter contents with the intent's goods list and refreshes the whole list.
     */
    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        mAdapter = new GLZuiInGoodsAdapter(mContext);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);
        mAdapter.clear();
        mAdapter.setValue(shareList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Any touch no child view consumes closes the sheet, and the close goes through finish so the
     * result is still set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * Comment views open comments, like views toggle the like, share views toggle the favorite,
     * and the goods row just closes the sheet.
     */
    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.flCommentLayout:
            case R.id.ivComment:
                gotoCommentActivity();
                break;
            case R.id.flPraiseLayout:
            case R.id.ivPraise:
            case R.id.rlPraiseLayout:
            case R.id.tvPraiseCount:
                toggleZan();
                break;
            case R.id.flShareLayout:
            case R.id.ivShare:
                toCollect();
                break;
            case R.id.fl_goods:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the content id and current comment count (0 without a detail object), opens the
     * comment screen sliding in from the bottom, then finishes this sheet so the result is still
     * delivered.
     */
    private void gotoCommentActivity() {
        long commentNum = mInformationDetailPOJO != null ? mInformationDetailPOJO.getInformationCommentNum() : 0;
        Intent intent = new Intent(mContext, GLZuiInCommentActivity.class);
        intent.putExtra("choiceId", mInformationId);
        intent.putExtra("CommentNum", commentNum);
        GLViewManager.getIns().showActivity(mContext, intent, REQUEST_COMMENT_CODE, R.anim.slide_in_from_bottom, 0);
        finish();
    }

    /**
     * Registers a fresh callback on each tap, then sends add or cancel according to the current
     * isZaned flag; the callback changes state only on success, so a failed request leaves flag
     * and count untouched.
     */
    private void toggleZan() {
        if (isZaning || mInformationDetailPOJO == null) {
            return;
        }
        mZuiInLogic.setZanLogicCallback(new GLZuiInLogic.ZuiInZanLogicCallback() {
            @Override
            public void onZan(boolean isZan, boolean isSuccess) {
                isZaning = false;
                if (isZan) {
                    if (isSuccess) {
                        mInformationDetailPOJO.setZaned(true);
                        // A successful add sets the flag and adds one, e.g. 999 becomes 1000 and
                        // the label switches to "1.0k".
                        int zanNum = mInformationDetailPOJO.getInformationZanNum() + 1;
                        mInformationDetailPOJO.setInformationZanNum(zanNum);
                        setZanCount();
                    }
                } else {
                    if (isSuccess) {
                        mInformationDetailPOJO.setZaned(false);
                        // A successful cancel clears the flag and subtracts one before redrawing.
                        int zanNum = mInformationDetailPOJO.getInformationZanNum() - 1;
                        mInformationDetailPOJO.setInformationZanNum(zanNum);
                        setZanCount();
                    }
                }
            }
        });
        // The request uses the detail object's informationId, not mInformationId from the intent.
        long informationId = mInformationDetailPOJO.getInformationId();
        if (mInformationDetailPOJO.isZaned()) {
            mZuiInLogic.zuiinCancelInformationZan(informationId);
        } else {
            mZuiInLogic.zuiinAddInformationZan(informationId);
        }
    }

    /**
     * Formats the like count and colors the icon and label by the liked flag.
     */
    private void setZanCount() {
        int zanNum = mInformationDetailPOJO.getInformationZanNum();
        // At 1000 or more the count is shown in thousands with one decimal using float division,
        // e.g. 1234 becomes 1.234 and prints "1.2k"; 1 to 999 print as is and anything lower
        // prints 0.
        if (zanNum >= 1000) {
            DecimalFormat df = new DecimalFormat("0.0");
            String zanNumStr = df.format(zanNum / 1000.0F);
            tvPraiseCount.setVisibility(View.VISIBLE);
            tvPraiseCount.setText("点赞· " + zanNumStr + "k");
        } else if (zanNum > 0 && zanNum < 1000) {
            tvPraiseCount.setVisibility(View.VISIBLE);
            tvPraiseCount.setText("点赞· " + String.valueOf(zanNum));
        } else {
            tvPraiseCount.setText("点赞· 0");
        }
        int likeColor = Color.parseColor("#e61128");
        int unLikeColor = Color.parseColor("#666666");

        boolean isLike = mInformationDetailPOJO.isZaned();
        ivPraise.setImageResource(isLike ? R.drawable.icon_zan_detail_red : R.drawable.icon_zan_detail);
        tvPraiseCount.setTextColor(isLike ? likeColor : unLikeColor);
    }

    /**
     * 收藏
     */
    private boolean isClolect = false;

    /**
     * isClolect stops a second favorite request while one is in flight. It is cleared when the
     * request ends, whether it succeeds or fails.
     */
    private void toCollect() {
        if (isClolect) {
            return;
        }
        if (mInformationDetailPOJO == null) {
            return;
        }

        if (mInformationDetailPOJO == null) {
            return;
        }
        // A logged-out user gets no request and no progress dialog; checkLogin only reports the
        // login state.
        if (!checkLogin()) {
            return;
        }

        GLProgressDialogUtil.showProgress(mContext);
        // The flag is set only after every early return, so a rejected tap cannot leave it stuck.
        isClolect = true;


        // The state before the request is captured once; the success handler works from this
        // value, not from the object's later state.
        final boolean favorite = mInformationDetailPOJO.isFavorite();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", LoginHelper.getUserId(mContext));
        params.put("type", 4);
        params.put("dataId", mInformationId);
        // Sends the opposite of the current state: 0 when already favorited, 1 when not.
        if (favorite) {
            params.put("isFavorite", 0);
        } else {
            params.put("isFavorite", 1);
        }

        // The request runs on the IO scheduler and its callbacks run on the main thread, where
        // they update views.
        Subscription subscription = RetrofitHelper.getHttpsApi().collectGoods("favorite/update_user_favorite.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                    @Override
                    public void success(GsonResult<Map<String, Object>> result) {
                        isClolect = false;
                        // The count moves by one from the captured state, e.g. favorited with 5
                        // becomes 4 and shows "收藏·4"; after a removal a count below 1 shows as 0.
                        int favoriteNum = mInformationDetailPOJO.getFavoriteNum();
                        if (favorite) {
                            favoriteNum = favoriteNum - 1;
                        } else {
                            favoriteNum = favoriteNum + 1;
                        }

                        mInformationDetailPOJO.setFavoriteNum(favoriteNum);


                        mInformationDetailPOJO.setFavorite(!favorite);
                        if (favorite) {
                            ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect);
                            mInformationDetailPOJO.setFavorite(!favorite);
                            svProgressHUD.showSuccessWithStatus("取消收藏成功");
                            if (GLBottomZuiInGoodsActivity.this.mInformationDetailPOJO.getFavoriteNum() >= 1) {
                                tv_collect_num.setText("收藏·" + GLBottomZuiInGoodsActivity.this.mInformationDetailPOJO.getFavoriteNum());
                            } else {
                                tv_collect_num.setText("收藏·" + 0);
                            }
                        } else {
                            // After adding, the label is made visible and shows the increased
                            // count with the collected icon.
                            tv_collect_num.setVisibility(View.VISIBLE);
                            ivShare.setBackgroundResource(R.drawable.icon_collected);
                            mInformationDetailPOJO.setFavorite(!favorite);
                            svProgressHUD.showSuccessWithStatus("收藏成功");
                            tv_collect_num.setText("收藏·" + GLBottomZuiInGoodsActivity.this.mInformationDetailPOJO.getFavoriteNum());
                        }

                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void failure(GsonResult<Map<String, Object>> result) {
                        isClolect = false;
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                    }

                    @Override
                    public void tokenExpired() {
                        isClolect = false;
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        isClolect = false;
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        isClolect = false;
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.connectFailed();
                    }
                });

        // The subscription is handed to the base activity's subscription tracking.
        addSubscription(subscription);
    }


    private boolean checkLogin() {
        if (!GLToActivityUtils.isLogin(mContext)) {
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        if (this.svProgressHUD != null) {
            this.svProgressHUD = null;
        }
        super.onDestroy();
    }

    /**
     * Every close path ends here, including the goods row, a background touch and the comment
     * jump, and returns the like and favorite state and counts under result code 1008.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("isZan", mInformationDetailPOJO.isZaned());
        intent.putExtra("zanNum", mInformationDetailPOJO.getInformationZanNum());
        intent.putExtra("isCollect", mInformationDetailPOJO.isFavorite());
        intent.putExtra("collectNum",mInformationDetailPOJO.getFavoriteNum());
        setResult(1008, intent);
        super.finish();
    }
}
