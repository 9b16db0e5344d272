/*
 * Shows a read-only view of a submitted product review, fetched from the server. The order number,
 * SKU id and sub-order id from the launching intent are sent to the comment detail endpoint.
 * setValue then fills the product header and star rating, and builds one comment view for the
 * first review and one for each follow-up review. getCommentView lays out the text, the image grid
 * and any shop reply for each entry. addImage wires the grid so that tapping an image opens a
 * full-size image viewer.
 */
package com.teldano.module.zhefengle.app.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CommentImagesPOJO;
import com.teldano.module.zhefengle.app.pojo.SeeCommentDetailPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SpanUtils;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLStarGradeView;
import com.teldano.module.zhefengle.app.view.MaxLineTextView;
import com.teldano.module.zhefengle.app.view.NineGridLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLCheckEvaluateActivity extends GLParentActivity {

    public static final String INTENT_ORDER_NUM = "orderNum";

    public static final String INTENT_SKU_ID = "skuId";

    public static final String INTENT_SUBORDER_ID = "subOrderId";

    private TextView mTvGoodsName;

    private TextView mTvGoodsSku;

    private TextView mTvEvaluateDate;

    private LinearLayout mLlRootComment;

    /**
     * Read from the "param-value-viewpage" extra; stays null when the intent carries no extras.
     */
    private GLViewPageDataModel mViewPageDataModel = null;

    // 评价内容 ll 布局
    private LinearLayout mLlComment;

    private ImageView mIvGoodsImg;

    // 评价星星等级
    private GLStarGradeView mSgvRate;

    // 商品orderNum
    private String mOrderNum;

    // 商品skuId
    private long mSkuId;

    //子订单号
    private long mSubOrderId;

    @Override
    protected void initData() {
        // Without extras every field keeps its default, so the request is sent with a null order
        // number and zero ids.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
            mOrderNum = bundle.getString(INTENT_ORDER_NUM);
            // Bundle.getLong returns 0 when the key is missing.
            mSkuId = bundle.getLong(INTENT_SKU_ID);
            mSubOrderId = bundle.getLong(INTENT_SUBORDER_ID);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_check_evaluate);
        mIvGoodsImg = (ImageView) findView(R.id.iv_goods_image);
        mTvGoodsName = (TextView) findView(R.id.tv_good_name);
        mTvGoodsSku = (TextView) findView(R.id.tv_good_sku);
        mSgvRate = (GLStarGradeView) findView(R.id.star_view);
        mTvEvaluateDate = (TextView) findView(R.id.date_text);
        mLlComment = (LinearLayout) findView(R.id.comment_layout);
        mLlRootComment = (LinearLayout) findView(R.id.ll_root_comments);
        initHeaderBar();
        initStarView();
        // initView must set up the views before this call, because the response callback writes
        // into them.
        fetchData(mOrderNum, mSkuId, mSubOrderId);
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(GLResourcesUtil.getString(R.string.check_evaluate));
        mToolbarLogic.setToolbarClickListener(viewId -> {
            // 10001: back button
            if (viewId == GLToolbarLogic.VIEW_LEFT) {
                onBackPressed();
            }
        });
    }

    private void initStarView() {
        mSgvRate.setStarOnResId(R.drawable.icon_star_on);
        mSgvRate.setStarOffResId(R.drawable.icon_star_off);
        // Clicking the stars is turned off, so the star bar only displays the returned rating.
        mSgvRate.setAllowClickStar(false);
        int starSize = SystemUtil.dp2px(15);
        mSgvRate.initStar(starSize, starSize);
    }

    private void fetchData(String orderNum, long skuId, long subOrderId) {
        // LinkedHashMap keeps the parameters in insertion order (orderNum, skuId, subOrderId) when
        // they are handed to RetrofitHelper.getRequestParams.
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("orderNum", orderNum);
        paramMap.put("skuId", skuId);
        paramMap.put("subOrderId", subOrderId);
        // The progress dialog is dismissed in both the success and the failure callback, so it
        // does not stay on screen after the request ends.
        GLProgressDialogUtil.showProgress(mContext);
        // The request runs on the io scheduler, and the results are delivered on the main thread,
        // where the callbacks change views.
        Subscription subscription = RetrofitHelper.getHttpsApi().getCommentDetail("comment/get_comment_detail.html", RetrofitHelper.getRequestParams(mContext, paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SeeCommentDetailPOJO>(mContext) {

                    @Override
                    public void success(GsonResult<SeeCommentDetailPOJO> gsonResult) {
                        super.success(gsonResult);
                        GLProgressDialogUtil.dismissProgress(mContext);

                        SeeCommentDetailPOJO pojo = gsonResult.getModel();
                        setValue(pojo);
                    }

                    @Override
                    public void failure(GsonResult<SeeCommentDetailPOJO> gsonResult) {
                        super.failure(gsonResult);
                        // On failure only the dialog is dismissed; the views keep their layout
                        // defaults.
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                });
        // The subscription is handed to the parent through addSubscription.
        addSubscription(subscription);
    }

    // 设置 view
    private void setValue(SeeCommentDetailPOJO pojo) {
        // The container is cleared first, so calling setValue again does not stack duplicate
        // comment views.
        mLlComment.removeAllViews();
        if (pojo != null) {
            GlideUtils.LoadImage(mContext, pojo.getItemImg(), mIvGoodsImg);
            mTvGoodsName.setText(pojo.getItemTitle());
            mTvGoodsSku.setText(pojo.getSku());
            mSgvRate.setRating(pojo.getStarNum());
            mLlRootComment.setVisibility(View.VISIBLE);
            mTvEvaluateDate.setText(pojo.getDateStr());

            // The first review's text, images and reply sit on the top-level result, so they are
            // copied into a CommentPOJO; this lets the first review and the follow-ups share
            // getCommentView.
            SeeCommentDetailPOJO.CommentPOJO commentPojo = new SeeCommentDetailPOJO.CommentPOJO();
            commentPojo.setCommentImages(pojo.getCommentImages());
            commentPojo.setContent(pojo.getContent());
            commentPojo.setReplyComment(pojo.getReplyComment());
            View view = getCommentView(commentPojo, true);
            mLlComment.addView(view);
            // Follow-up reviews are added below the first one in list order; a null or empty list
            // adds none.
            if (!GLListUtil.isEmpty(pojo.getReviewCommentDetailList())) {
                for (SeeCommentDetailPOJO.CommentPOJO tempPojo : pojo.getReviewCommentDetailList()) {
                    View tempView = getCommentView(tempPojo, false);
                    mLlComment.addView(tempView);
                }
            }
        } else {
            // With no model the whole comment section is hidden.
            mLlRootComment.setVisibility(View.GONE);
        }
    }

    // 加载评论 view
    private View getCommentView(SeeCommentDetailPOJO.CommentPOJO pojo, boolean isRoot) {
        // Inflated without a parent; the view is attached later by setValue through addView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_comment_layout, null);
        TextView commentContentTv = (TextView) GLResourcesUtil.findView(view, R.id.comment_text);
        NineGridLayout nineImgLayout = (NineGridLayout) GLResourcesUtil.findView(view, R.id.nine_img_layout);
        RelativeLayout commentReplyLayout = (RelativeLayout) GLResourcesUtil.findView(view, R.id.comment_reply_layout);
        MaxLineTextView commentReplyTv = (MaxLineTextView) GLResourcesUtil.findView(view, R.id.comment_reply_text);
        ImageView ivTxtExpand = (ImageView) GLResourcesUtil.findView(view, R.id.iv_txt_expand);
        ((LinearLayout.LayoutParams) commentContentTv.getLayoutParams()).setMargins(0, SystemUtil.dp2px(isRoot ? 10 : 18), 0, 0);
        // The first review gets a 10 dp top margin, raised to 20 dp when it has text. A follow-up
        // starts at 18 dp and keeps 18 dp when it has text. Blank text hides the text view in both
        // cases.
        if (isRoot) {
            if (StringUtils.isBlank(pojo.getContent())) {
                commentContentTv.setVisibility(View.GONE);
            } else {
                commentContentTv.setText(pojo.getContent());
                ((LinearLayout.LayoutParams) commentContentTv.getLayoutParams()).setMargins(0, SystemUtil.dp2px(20), 0, 0);
            }
        } else {
            if (StringUtils.isBlank(pojo.getContent())) {
                commentContentTv.setVisibility(View.GONE);
            } else {
                commentContentTv.setVisibility(View.VISIBLE);
                // A follow-up gets a red prefix built from its delay in days: a delay of 0 gives
                // "当天追评", and a delay of 3 gives "3天后追评", followed by two spaces and the review
                // text.
                commentContentTv.setText(
                        new SpanUtils(mContext)
                                .append((pojo.getTimeDelay() == 0 ? "当天追评  " : pojo.getTimeDelay() + "天后追评  "))
                                .setForegroundColor(ContextCompat.getColor(mContext, R.color.zfl_red))
                                .appendSpace(2)
                                .append(pojo.getContent())
                                .create()
                );
                ((LinearLayout.LayoutParams) commentContentTv.getLayoutParams()).setMargins(0, SystemUtil.dp2px(18), 0, 0);
            }
        }
        addImage(pojo.getCommentImages(), nineImgLayout);
        // The reply block shows only when a reply string is present; it is prefixed with a
        // light-gray label.
        if (StringUtils.isBlank(pojo.getReplyComment())) {
            commentReplyLayout.setVisibility(View.GONE);
        } else {
            commentReplyLayout.setVisibility(View.VISIBLE);
            commentReplyTv.setTextStr(
                    new SpanUtils(this)
                            .append("海淘回复:  ")
                            .setForegroundColor(ContextCompat.getColor(this, R.color.zfl_light_gray))
                            .append(pojo.getReplyComment())
                            .create()
                    , () -> {
                        // This callback, passed to setTextStr, shows the expand icon. Tapping the
                        // icon hides it, calls refreshStatus and lifts the line limit to
                        // Integer.MAX_VALUE, so the full reply shows. The tap is then reported to
                        // Sensors Data click tracking.
                        ivTxtExpand.setVisibility(View.VISIBLE);
                        ivTxtExpand.setOnClickListener(v -> {
                            ivTxtExpand.setVisibility(View.GONE);
                            commentReplyTv.refreshStatus();
                            commentReplyTv.setMaxLines(Integer.MAX_VALUE);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    });
        }
        return view;
    }

    private void addImage(List<CommentImagesPOJO> imgList, NineGridLayout nineImgLayout) {
        // A null or empty image list hides the grid.
        if (GLListUtil.isEmpty(imgList)) {
            nineImgLayout.setVisibility(View.GONE);
        } else {
            nineImgLayout.setVisibility(View.VISIBLE);
            // Collects the full-size URLs in the same order as the image list, so a tapped grid
            // index points to the matching image.
            List<String> largeImgList = new ArrayList<>();
            for (int i = 0; i < imgList.size(); i++) {
                CommentImagesPOJO pojo = imgList.get(i);
                ImageView imgView = new ImageView(mContext);
                GLImageLoaderUtil.displayImage(pojo.getThumbUrl(), imgView, ImageUtil.getImageOptions(Bitmap.Config.RGB_565));
                largeImgList.add(pojo.getUrl());
            }
            nineImgLayout.setUrlList(largeImgList);
            // A tap opens the image viewer at the tapped index, with the whole full-size list to
            // page through.
            nineImgLayout.setOnItemImageClickListener((i, url) -> GLToActivityUtils.toReviewImage(mContext, i, largeImgList));
        }
    }
}
