/*
 * Shows the order-success screen and its list of purchased goods with review buttons. initData
 * reads the order number, page type and a view-page model from the launching intent, and initView
 * inflates the layout and sets up the toolbar. Every onResume posts orderNum and pageType to the
 * comment-list endpoint on an IO thread and handles the reply on the main thread. A reply with
 * data replaces the toolbar title and rebuilds the goods container: one row per sub-order, whose
 * button text, style and click target depend on its comment status, then a closing tip line.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.OrderSuccessInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderSuccessSubOrderPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.RadiuImageView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单成功页面
 */
public class GLOrderSuccessActivity extends GLParentActivity {

    /**
     * Intent extra keys that callers set when launching this screen.
     */
    public static final String INTENT_ORDER_NUM  = "orderNum";
    public static final String INTENT_PAGE_TYPE = "pageType";

    private String mOrderNum;
    private int mPageType;

    private LinearLayout mGoodsLayout;

    private GLViewPageDataModel mViewPageDataModel;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Falls back to 3 when the caller sets no page type; the value is sent unchanged as the
        // pageType request parameter.
        mPageType = intent.getIntExtra(INTENT_PAGE_TYPE, 3);
        mOrderNum = intent.getStringExtra(INTENT_ORDER_NUM);
        // Not used for fetching; it is only forwarded to the evaluate screen in setButton, and is
        // null when the extra is absent.
        mViewPageDataModel = (GLViewPageDataModel) intent.getSerializableExtra("param-value-viewpage");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_success_layout);
        // addGoodsInfo clears this container and fills it with goods rows.
        mGoodsLayout = findView(R.id.goods_layout);
        initHeader();
    }

    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        // This generic title stays only until a reply arrives, because addGoodsInfo replaces it
        // with the poster title from the server.
        mToolbarLogic.setMiddleTitle(GLResourcesUtil.getString(R.string.order_success));
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                // 10001: toolbar left (back) icon
                if (viewId == GLToolbarLogic.VIEW_LEFT) {
                    GLViewManager.getIns().pop(GLOrderSuccessActivity.this);
                }
            }
            
        });
    }

    /**
     * The progress dialog is shown only on the first resume, so later resumes, such as returning
     * from the evaluate screen, refresh without a dialog.
     */
    private boolean isFirst = true;
    private void fetchData() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderNum", mOrderNum);
        params.put("pageType", mPageType);
        // Goes through the request-params helper built from the ordered map, and is registered
        // with addSubscription.
        addSubscription(RetrofitHelper.getHttpsApi().fetchOrderSuccessComment("comment/comment_list_in_success_page.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<OrderSuccessInfoPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<OrderSuccessInfoPOJO> result) {
                        super.success(result);
                        // Dismissed on every success, including refreshes where no dialog was
                        // shown, before the rows are rendered.
                        GLProgressDialogUtil.dismissProgress(GLOrderSuccessActivity.this.mContext);
                        addGoodsInfo(result.getModel());
                    }

                    @Override
                    public void failure(GsonResult<OrderSuccessInfoPOJO> result) {
                        // Dismissed before the superclass failure handling, so the dialog does not
                        // stay up after an error.
                        GLProgressDialogUtil.dismissProgress(GLOrderSuccessActivity.this.mContext);
                        super.failure(result);
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            GLProgressDialogUtil.showProgress(mContext);
            isFirst = false;
        }
        // Runs on every resume, so statuses changed on the evaluate screens show up when the user
        // comes back.
        fetchData();
    }

    private void addGoodsInfo(OrderSuccessInfoPOJO infoPOJO) {
        // A null model leaves the title and the current rows untouched.
        if (null == infoPOJO) {
            return;
        }
        // Calls getTitle on the poster image without a null check.
        mToolbarLogic.setMiddleTitle(infoPOJO.getPosterImage().getTitle());
        List<OrderSuccessSubOrderPOJO> subOrderPOJOS = infoPOJO.getSubOrderComments();
        // Returns before removeAllViews, so an empty list keeps any rows rendered by an earlier
        // fetch.
        if (GLListUtil.isEmpty(subOrderPOJOS)) {
            return;
        }
        // Needed because the list is rebuilt on each resume; without it, rows and the tip line
        // would be appended again.
        mGoodsLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (OrderSuccessSubOrderPOJO goodsBean : subOrderPOJOS) {
            // Inflated with attachToRoot false so the parent supplies layout attributes, then
            // added below with the shared match-parent/wrap-content params.
            View convertView = mInflater.inflate(R.layout.item_order_goods, mGoodsLayout, false);
            RadiuImageView goodsImage = findView(convertView, R.id.goods_image);
            TextView goodsTitle = findView(convertView, R.id.goods_title);
            Button mGoodsBtn = findView(convertView, R.id.goods_btn);
            TextView skuTv = findView(convertView, R.id.tv_good_sku);

            GLImageLoaderUtil.displayImage(goodsBean.getMainThumbImgUrl(), goodsImage);
            goodsTitle.setText(goodsBean.getShareName());
            // Cases 4 and 5 below overwrite this SKU text with a reason message.
            skuTv.setText(StringUtils.resolveSkuMap(goodsBean.getSku()));

            // Status 0 opens a first review (isAppend false), 1 opens a follow-up (true), 2 gets
            // styling but no click listener, 4 and 5 hide the button, and 6 opens the existing
            // reviews. Any other value, for example 3, leaves the button as inflated, with no
            // listener.
            switch (goodsBean.getCommentStatus()) {
                case 0:
                    mGoodsBtn.setText("立即评价");
                    mGoodsBtn.setTextColor(GLResourcesUtil.getColor(R.color.standard_white));
                    mGoodsBtn.setBackgroundResource(R.drawable.shape_solid_red);
                    setButton(mGoodsBtn, goodsBean, false);
                    break;
                case 1:
                    mGoodsBtn.setText("追加评价");
                    mGoodsBtn.setTextColor(GLResourcesUtil.getColor(R.color.lsq_color_red));
                    mGoodsBtn.setBackgroundResource(R.drawable.shape_border_round_red20);
                    setButton(mGoodsBtn, goodsBean, true);
                    break;
                case 2:
                    mGoodsBtn.setText("已追评");
                    mGoodsBtn.setBackgroundResource(R.drawable.shape_round_22_gray_bbb_stoke_2);
                    mGoodsBtn.setTextColor(GLResourcesUtil.getColor(R.color.zfl_dark_grey));
                    break;
                case 4:
                    mGoodsBtn.setVisibility(View.GONE);
                    mGoodsBtn.setTextColor(GLResourcesUtil.getColor(R.color.zfl_light_gray));
                    mGoodsBtn.setBackgroundResource(R.drawable.shape_rect_light_grey);
                    // For a gift item the SKU line shows why it cannot be reviewed, and status 5
                    // does the same for an item that is no longer valid.
                    skuTv.setText("该商品是赠品，无法评价");
                    break;
                case 5:
                    mGoodsBtn.setVisibility(View.GONE);
                    mGoodsBtn.setTextColor(GLResourcesUtil.getColor(R.color.zfl_light_gray));
                    mGoodsBtn.setBackgroundResource(R.drawable.shape_rect_light_grey);
                    skuTv.setText("该商品已失效，无法评价");
                    break;
                case 6:
                    mGoodsBtn.setText("查看评价");
                    mGoodsBtn.setTextColor(GLResourcesUtil.getColor(R.color.lsq_color_red));
                    mGoodsBtn.setBackgroundResource(R.drawable.shape_border_round_red20);
                    seeComments(mGoodsBtn, goodsBean);
                    break;
            }
            mGoodsLayout.addView(convertView, layoutParams);
        }
        // The tip is created again on each rebuild, because removeAllViews drops the previous one;
        // it always ends up below the last row.
        TextView bottomTv = new TextView(this);
        bottomTv.setGravity(Gravity.CENTER);
        bottomTv.setTextSize(12);
        bottomTv.setTextColor(ContextCompat.getColor(this, R.color.color_bbbbbb));
        bottomTv.setText(R.string.evaluate_bottom_tips);
        // Adds 10dp, converted to pixels, of top padding and no side padding.
        bottomTv.setPadding(0, SystemUtil.dp2px(10), 0, 0);
        mGoodsLayout.addView(bottomTv);
    }

    /**
     * isAppend separates a first review (false) from a follow-up (true); the listener passes the
     * thumbnail, order number, SKU id and view-page model to the evaluate screen.
     */
    private void setButton(Button button, final OrderSuccessSubOrderPOJO orderPOJO, final boolean isAppend) {
        GLViewClickUtil.setNoFastClickListener(button, view -> GLToActivityUtils.toEvaluateActivity(mContext, orderPOJO.getMainThumbImgUrl(),
                orderPOJO.getOrderNum(), orderPOJO.getSkuId(), isAppend, mViewPageDataModel));
    }

    /**
     * Unlike setButton, this also passes the sub-order id, passes null as the last argument, and
     * does not forward the view-page model.
     */
    private void seeComments(Button button, final OrderSuccessSubOrderPOJO orderPOJO) {
        GLViewClickUtil.setNoFastClickListener(button, view -> {
            GLToActivityUtils.toCheckEvaluateActivity(mContext, orderPOJO.getOrderNum(), orderPOJO.getSkuId(), orderPOJO.getId(), null);
        });
    }
}
