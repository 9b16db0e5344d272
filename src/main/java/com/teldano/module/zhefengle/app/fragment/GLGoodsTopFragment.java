/*
 * Builds and refreshes the top part of a goods detail screen from a GoodsDetailPOJO: an image
 * pager whose first page cross-fades all images and whose last page offers a slide to details, the
 * active or normal price block, and the coupon, shop, group-buy, collocation, comment, brand and
 * advert sections, plus a rotating order-broadcast carousel. The host calls the two-argument
 * setGoodsDetailPOJO with goods and SKU data. That call stores them, starts the coupon and VIP
 * price requests, then runs the section setters in a fixed order; several setters read visibility
 * that an earlier one left, so the order matters. Clicks from the registered views arrive in
 * onNoFastClick and are routed by view id, mostly through a privacy check before another screen
 * opens. A Handler loop drives the carousel and a CountDownTimer drives the end-time text;
 * onDestroy stops both.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.mivonor.moyu.uikit.common.util.sys.DensityUtil;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLBottomCouponActivity;
import com.teldano.module.zhefengle.app.act.GLDetailShopInfoPopupActivity;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.UserLoginOrRegisterAct;
import com.teldano.module.zhefengle.app.adapter.GLGoodsDetailBrandScrollAdapter;
import com.teldano.module.zhefengle.app.adapter.GLGoodsDetailCollocationsScrollAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLHaitaoDetailContentCallback;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLActiveTypeEnum;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AttributeListPOJO;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.ChosenCommentsPOJO;
import com.teldano.module.zhefengle.app.pojo.CouponNewPOJO;
import com.teldano.module.zhefengle.app.pojo.DetailDescPOJO;
import com.teldano.module.zhefengle.app.pojo.DetailInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.DetailShopInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.DetailTransitionInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.GLBrandInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailCarouselPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailCouponPricePOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailVipPriceInfo;
import com.teldano.module.zhefengle.app.pojo.GoodsItemCollocationsPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBaseDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyPeopleInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyRuleInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSkuPOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.LoginMsg;
import com.teldano.module.zhefengle.app.pojo.SellHotListPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopSalesPromotionPOJO;
import com.teldano.module.zhefengle.app.pojo.SimpleItemCommentInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResourcePOJO;
import com.teldano.module.zhefengle.app.pojo.TagImgPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.rongcloud.GoodsPojo;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.DiscountUtil;
import com.teldano.module.zhefengle.app.util.FontUtil;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.NoDoubleClickUtil;
import com.teldano.module.zhefengle.app.util.SharedPreferencesUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.ExpandableTextView;
import com.teldano.module.zhefengle.app.view.GLCommitmentInfoView;
import com.teldano.module.zhefengle.app.view.GLDetailActiveShareLimitView;
import com.teldano.module.zhefengle.app.view.GLDetailGroupItemsView;
import com.teldano.module.zhefengle.app.view.GLDetailInfoView;
import com.teldano.module.zhefengle.app.view.GLDetailSaleActiveView;
import com.teldano.module.zhefengle.app.view.GLGoodsDetailCommentView;
import com.teldano.module.zhefengle.app.view.GLGoodsDetailCountDownView;
import com.teldano.module.zhefengle.app.view.GLGoodsDetailCouponListView;
import com.teldano.module.zhefengle.app.view.GLGoodsDetailPicsView;
import com.teldano.module.zhefengle.app.view.GLGoodsDetailSmallLableLeftHeaderView;
import com.teldano.module.zhefengle.app.view.GLGoodsDetailSpecialView;
import com.teldano.module.zhefengle.app.view.GLGoodsDetailTagsView;
import com.teldano.module.zhefengle.app.view.GLGoodsDetailUserHeadersView;
import com.teldano.module.zhefengle.app.view.GLGroupChatUserHeaderView;
import com.teldano.module.zhefengle.app.view.GLPromotionsView;
import com.teldano.module.zhefengle.app.view.GLRulesTextView;
import com.teldano.module.zhefengle.app.view.GLStarGradeView;
import com.teldano.module.zhefengle.app.view.GLVipPriceView;
import com.teldano.module.zhefengle.app.view.GoodsDetailCarouselView;
import com.teldano.module.zhefengle.app.view.GoodsDetailVipBuyDialog;
import com.teldano.module.zhefengle.app.view.Gradient;
import com.teldano.module.zhefengle.app.view.RadiuImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements three listener interfaces so the coupon list, the detail-info view and the comment
 * view can call back into this fragment. The interface methods near the end send those clicks to
 * the coupon popup, the detail-info popup, the image viewer or the evaluation screens.
 */
public class GLGoodsTopFragment extends GLParentFragment implements GLGoodsDetailCouponListView.DetailCouponListClickListener, GLDetailInfoView.IClickDetailInfoListener, GLGoodsDetailCommentView.OnCommentItemClickListener {

    /**
     * Root view inflated in onCreateView. initView binds every child view through it, and setBrand
     * and setAdv search it again later, so it must be set before any of them runs.
     */
    private View mView = null;
    /**
     * Current goods data. Most setters and many click handlers use it without a null check, so
     * they assume setGoodsDetailPOJO has already supplied it.
     */
    private GoodsDetailPOJO mGoodsDetailPOJO = null;
    /**
     * Page label written into the view-page model in initData and passed to every copy(mPageName)
     * call, so screens opened from here see this page as their referrer.
     */
    private String mPageName = "商品详情页";
    private GLViewPageDataModel mViewPageDataModel = null;
    /**
     * Tracking values copied from the view-page model in initData. mPageRefer and mReferId keep -1
     * until a model provides values.
     */
    private String mTabName = null;
    private String mModuleName = null;
    private int mPageRefer = -1;
    private String mPushId = null;
    private long mReferId = -1;

    private LayoutInflater mInflater = null;
    private GLLableViewLogic mLableViewLogic;

    private IGLHaitaoDetailContentCallback mDetailContentCallback = null;
    private GLGoodsDetailAdapter mImgAdapter = null;


    /**
     * Timer behind tvCountDown. startCountDown cancels any previous one before replacing it, and
     * stopCountDown and onDestroy cancel it and clear the field.
     */
    private CountDownTimer mCountDownTimer = null;
    private RelativeLayout rlImg = null;
    private ViewPager vpPager = null;
    private TextView tvCountDown = null;
    private ImageView ivSoldOut = null;
    private RelativeLayout rlLableList = null;

    private HorizontalScrollView hsvScroll = null;

    private GLDetailGroupItemsView llImgIcon = null;
    private TextView mToDetailButton;
    private LinearLayout llSale = null;
    private TextView tvSaleTitle = null;
    private TextView tvSaleText = null;
    private GLDetailActiveShareLimitView flActiveShareLimit = null;
    private TextView tvPriceTitle = null;
    private TextView tvPrice = null;
    private TextView tvSaleAmount = null;
    private TextView tvNormalCouponPrice = null;
    private LinearLayout llNormalCouponPriceBg = null;
    private TextView tvNormalTogether = null;
    private TextView tvOrgPrice = null;
    private GLGoodsDetailTagsView llTag = null;
    private TextView tvGoodsTitle = null;
    private LinearLayout llSaleAmount = null;
    private TextView tvSaleAmountActivity = null;
    private TextView tvGoodsOriTitle = null;
    private FrameLayout flRecommend = null;
    private TextView tvRecommend = null;
    private View viewCouponSpace = null;
    private LinearLayout llCoupon = null;
    private TextView tvCouponText = null;
    private TextView tvCouponReceive = null;
    private ImageView ivCouponReceive = null;
    private ImageView ivCouponArrow = null;
    private View viewCouponLine = null;
    private HorizontalScrollView svCounponListScroll = null;
    private GLGoodsDetailCouponListView llCounponList = null;
    private View viewNoticeSpace = null;
    private TextView tvNotice = null;
    private View viewShopSpace = null;
    private LinearLayout llShop = null;
    private ImageView ivShopIcon = null;
    private TextView tvShopName = null;
    private TextView tvSaleCount = null;
    private View viewShopLine = null;
    // 拼团规则信息
    private View viewGroupBuyRuleInfoSpace = null;
    private RelativeLayout llGroupBuyRuleInfo = null;
    private TextView tvGroupBuyRuleTitle = null;
    private GLRulesTextView llGroupBuyRules = null;
    private ImageView ivGroupBuyInfoImg = null;
    //拼团成员
    private View viewGroupBuyPeopleInfoSpace = null;
    private LinearLayout llGroupBuyPeopleInfo = null;
    private TextView tvGroupBuyPeopleTitle = null;
    private View viewGroupBuyPeopleLine = null;
    private GLGroupChatUserHeaderView flGroupBuyPeopleHeader = null;
    private GLDetailSaleActiveView llActive = null;
    private GLDetailInfoView llDetailInfo = null;
    private View viewCommentSpace = null;
    private LinearLayout llCommentInfo = null;
    private TextView tvCommentInfo = null;
    private View viewCommentInfoLine = null;
    private HorizontalScrollView hsvCommentScroll = null;
    private GLGoodsDetailCommentView llCommentView = null;
    private View viewCommitmentInfoSpace = null;
    private LinearLayout llCommitmentInfo = null;
    private TextView tvCommitmentInfo = null;
    private View viewCommitmentInfoLine = null;
    private GLCommitmentInfoView llCommitmentInfoView = null;
    private View viewBrandSpace = null;
    private LinearLayout llBrand = null;
    private RadiuImageView ivBrandIcon = null;
    private TextView tvBrandName = null;
    private View viewBrandLine = null;
    private ExpandableTextView etvExpressDesc = null;
    private TextView tvBrieflyItemInfo = null;
    private ImageButton expand_collapse = null;
    private LinearLayout llBrandGroupChat = null;
    private View viewAdvSpace = null;
    private ImageView ivAdv = null;
    /**
     * Cleared on the first full render, so setCarouse and the Handler loop it starts run only once
     * even though setGoodsDetailPOJO can be called many times.
     */
    private boolean firstEnter = true;

    private ConstraintLayout openCard;
    private TextView vip_des;
    private TextView create_card;
    private RelativeLayout llActiveAre;
    private TextView tvActivePrice;
    private TextView tvActiveOrgPrice;
    private ImageView img_charts;
    private TextView tv_charts;
    private LinearLayout ll_comments;
    private ImageView img_comment_more;
    private ImageView iv_login_preferential;
    private RelativeLayout rl_lines;
    private RelativeLayout adTransitionInfoContent;
    private ImageView ivNewTransitionInfo;
    private View viewRedPoint;
    private TextView allNumTv;
    private TextView horizontalNum;
    private TextView currentNumTv;
    private RelativeLayout horizontalContent;
    private LinearLayout llPointGroup;
    private RelativeLayout Rlcollocation;
    private UltimateRecyclerView collocation_urvList;
    private RelativeLayout brandAreas;
    private GLGoodsDetailCollocationsScrollAdapter mCollocationAdapter;
    private TextView brandGoodsCounts;
    /**
     * Pixel distance between the left edges of the first two indicator dots, measured after layout
     * in setPagerData. The red dot moves this far per page. It stays 0 until that layout pass, so
     * the dot does not move before then.
     */
    private int mPointWidth;
    private TextView tvCollocationTitle;

    private GLVipPriceView activeVipPriceView;//活动区会员价
    private GLVipPriceView normalVipPriceView;//普通价格
    private TextView tvActivityCouponPrice;
    private TextView tvActivityCouponBefore;
    private TextView tvActivityTogether;
    private LinearLayout llActivityCouponPriceBg;
    private GLGoodsDetailTagsView llActiveTag;
    private ImageView activeImg;
    private RelativeLayout serviceAreas;//服务承诺
    private RelativeLayout couponNewAreas;//领券入口
    private GLPromotionsView promotionsView;//促销活动
    private View couponAndPromotionsDivider;
    private LinearLayout couponAndPromotionsParent;
    private LinearLayout llPrice;//价格

    private LinearLayout guaranteeAreas;//保障列表
    private GLGoodsDetailSpecialView goodsDetailSpecialView;
    private RelativeLayout shipAreas; //发货区

    private GLGoodsDetailUserHeadersView userHeaderView;
    private TextView groupRuleTitle;
    private TextView groupPeopleTitle;
    private TextView seeAllGroupBuyPeoples;

    private LinearLayout groupBuyAreas;
    private RelativeLayout buyHeaders;

    private TextView shipTop;
    private TextView shipBottom;

    private RelativeLayout evaluationAreas;
    private TextView tvhHaveEva;
    private TextView tvNoEva;
    private TextView evaluationTitle;

    private LinearLayout countDownParent;
    private GLGoodsDetailCountDownView countDownView;

    private GoodsPojo mGoodsPojo;
    /**
     * SKU data set by setItemSku or the two-argument setGoodsDetailPOJO. setShowSku reads its
     * default SKU from here.
     */
    private ItemSkuPOJO mItemSkuPOJO;

    private GoodsDetailCarouselView mCarouseView;

    /**
     * Puts the id and the view-page model in the arguments bundle under fixed keys. initData reads
     * the model back with the same key, so the key strings must match.
     */
    public static GLGoodsTopFragment newInstance(Context context, long paramValue, GLViewPageDataModel viewPageDataModel) {
        GLGoodsTopFragment fragment = new GLGoodsTopFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("param-value", paramValue);
        bundle.putSerializable("param-value-viewpage", viewPageDataModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the top layout and keeps the host as a GLGoodsDetailActivity. The cast fails for
     * any other host, and the to_goods_detail click relies on this reference.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_goods_detail_top_new, container, false);
        goodsActivity = (GLGoodsDetailActivity) getActivity();
        return mView;
    }

    /**
     * Reads the view-page model from the arguments, stamps it with this page's label and copies
     * its tracking values into fields. Without a bundle or model the fields keep their defaults,
     * and the later copy(mPageName) calls expect the model to be present.
     */
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mViewPageDataModel = (GLViewPageDataModel) bundle.getSerializable("param-value-viewpage");
        }

        if (mViewPageDataModel != null) {
            mViewPageDataModel.setStrPageRefer(mPageName);

            mTabName = mViewPageDataModel.getTabName();
            mModuleName = mViewPageDataModel.getModuleName();
            mPageRefer = mViewPageDataModel.getPageRefer();
            mPushId = mViewPageDataModel.getPushId();
            mReferId = mViewPageDataModel.getReferId();
        }

        mLableViewLogic = new GLLableViewLogic(mContext);

        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * VIP price data stored by getVipPriceInfo; showBuyVipDialog does nothing until it arrives.
     * The dialog below is built on first use and then reused.
     */
    private GoodsDetailVipPriceInfo mGoodsDetailVipPriceInfo;
    private GoodsDetailVipBuyDialog mGoodsDetailVipBuyDialog;

    /**
     * Binds every child view by id from mView. It also applies two fixed setups: the initial
     * expand-all text on tvBrieflyItemInfo, and the width of the count-down container.
     */
    @Override
    protected void initView() {

        rlImg = (RelativeLayout) findView(mView, R.id.rlImg);
        vpPager = (ViewPager) findView(mView, R.id.vpPager);
        tvCountDown = (TextView) findView(mView, R.id.tvCountDown);
        ivSoldOut = (ImageView) findView(mView, R.id.ivSoldOut);
        rlLableList = (RelativeLayout) findView(mView, R.id.rlLableList);
        hsvScroll = (HorizontalScrollView) findView(mView, R.id.hsvScroll);
        llImgIcon = (GLDetailGroupItemsView) findView(mView, R.id.llImgIcon);
        mToDetailButton = findView(mView, R.id.to_goods_detail);
        mCarouseView = findView(mView, R.id.goods_detail_carousel);
        llSale = (LinearLayout) findView(mView, R.id.llSale);
        tvSaleTitle = (TextView) findView(mView, R.id.tvSaleTitle);
        tvSaleText = (TextView) findView(mView, R.id.tvSaleText);
        flActiveShareLimit = (GLDetailActiveShareLimitView) findView(mView, R.id.flActiveShareLimit);
        tvPriceTitle = (TextView) findView(mView, R.id.tvPriceTitle);
        tvPrice = (TextView) findView(mView, R.id.tvPrice);
        tvSaleAmount = (TextView) findView(mView, R.id.tvSaleAmount);
        tvNormalCouponPrice = (TextView) findView(mView, R.id.tvNormalCouponPrice);
        llNormalCouponPriceBg = (LinearLayout) findView(mView, R.id.llNormalCouponPriceBg);
        tvNormalTogether = (TextView) findView(mView, R.id.tvNormalTogether);
        tvOrgPrice = (TextView) findView(mView, R.id.tvOrgPrice);
        llTag = (GLGoodsDetailTagsView) findView(mView, R.id.llTag);
        tvGoodsTitle = (TextView) findView(mView, R.id.tvGoodsTitle);
        tvGoodsOriTitle = (TextView) findView(mView, R.id.tvGoodsOriTitle);
        llSaleAmount = (LinearLayout) findView(mView, R.id.llSaleAmount);
        tvSaleAmountActivity = (TextView) findView(mView, R.id.tvSaleAmountActivity);
        flRecommend = (FrameLayout) findView(mView, R.id.flRecommend);
        tvRecommend = (TextView) findView(mView, R.id.tvRecommend);
        viewCouponSpace = findView(mView, R.id.viewCouponSpace);
        llCoupon = (LinearLayout) findView(mView, R.id.llCoupon);
        tvCouponText = (TextView) findView(mView, R.id.tvCouponText);
        tvCouponReceive = (TextView) findView(mView, R.id.tvCouponReceive);
        ivCouponReceive = (ImageView) findView(mView, R.id.ivCouponReceive);
        ivCouponArrow = (ImageView) findView(mView, R.id.ivCouponArrow);
        viewCouponLine = findView(mView, R.id.viewCouponLine);
        svCounponListScroll = (HorizontalScrollView) findView(mView, R.id.svCounponListScroll);
        llCounponList = (GLGoodsDetailCouponListView) findView(mView, R.id.llCounponList);

        viewNoticeSpace = findView(mView, R.id.viewNoticeSpace);
        tvNotice = (TextView) findView(mView, R.id.tvNotice);

        viewShopSpace = findView(mView, R.id.viewShopSpace);
        llShop = (LinearLayout) findView(mView, R.id.llShop);
        ivShopIcon = (ImageView) findView(mView, R.id.ivShopIcon);
        tvShopName = (TextView) findView(mView, R.id.tvShopName);
        tvSaleCount = (TextView) findView(mView, R.id.tvSaleCount);
        viewShopLine = findView(mView, R.id.viewShopLine);

        viewGroupBuyRuleInfoSpace = findView(mView, R.id.viewGroupBuyRuleInfoSpace);
        llGroupBuyRuleInfo = (RelativeLayout) findView(mView, R.id.llGroupBuyRuleInfo);
        tvGroupBuyRuleTitle = (TextView) findView(mView, R.id.tvGroupBuyRuleTitle);
        llGroupBuyRules = (GLRulesTextView) findView(mView, R.id.llGroupBuyRules);
        ivGroupBuyInfoImg = (ImageView) findView(mView, R.id.ivGroupBuyInfoImg);

        viewGroupBuyPeopleInfoSpace = findView(mView, R.id.viewGroupBuyPeopleInfoSpace);
        llGroupBuyPeopleInfo = (LinearLayout) findView(mView, R.id.llGroupBuyPeopleInfo);
        tvGroupBuyPeopleTitle = (TextView) findView(mView, R.id.tvGroupBuyPeopleTitle);
        viewGroupBuyPeopleLine = findView(mView, R.id.viewGroupBuyPeopleLine);
        flGroupBuyPeopleHeader = (GLGroupChatUserHeaderView) findView(mView, R.id.flGroupBuyPeopleHeader);
        llActive = (GLDetailSaleActiveView) findView(mView, R.id.llActive);
        llDetailInfo = (GLDetailInfoView) findView(mView, R.id.llDetailInfo);
        viewCommentSpace = findView(mView, R.id.viewCommentSpace);
        llCommentInfo = (LinearLayout) findView(mView, R.id.llCommentInfo);
        tvCommentInfo = (TextView) findView(mView, R.id.tvCommentInfo);
        viewCommentInfoLine = findView(mView, R.id.viewCommentInfoLine);
        hsvCommentScroll = (HorizontalScrollView) findView(mView, R.id.hsvCommentScroll);
        llCommentView = (GLGoodsDetailCommentView) findView(mView, R.id.llCommentView);
        viewCommitmentInfoSpace = findView(mView, R.id.viewCommitmentInfoSpace);
        llCommitmentInfo = (LinearLayout) findView(mView, R.id.llCommitmentInfo);
        tvCommitmentInfo = (TextView) findView(mView, R.id.tvCommitmentInfo);
        viewCommitmentInfoLine = findView(mView, R.id.viewCommitmentInfoLine);
        llCommitmentInfoView = (GLCommitmentInfoView) findView(mView, R.id.llCommitmentInfoView);

        viewBrandSpace = findView(mView, R.id.viewBrandSpace);
        llBrand = (LinearLayout) findView(mView, R.id.llBrand);
        ivBrandIcon = (RadiuImageView) findView(mView, R.id.ivBrandIcon);
        tvBrandName = (TextView) findView(mView, R.id.tvBrandName);
        viewBrandLine = findView(mView, R.id.viewBrandLine);
        etvExpressDesc = (ExpandableTextView) findView(mView, R.id.etvExpressDesc);
        tvBrieflyItemInfo = (TextView) findView(mView, R.id.tvBrieflyItemInfo);
        expand_collapse = (ImageButton) findView(mView, R.id.expand_collapse);
        llBrandGroupChat = (LinearLayout) findView(mView, R.id.llBrandGroupChat);
        tvBrieflyItemInfo.setText(GLResourcesUtil.getString(R.string.expanded_all));
        rl_lines = (RelativeLayout) findView(mView, R.id.rl_lines);
        viewAdvSpace = findView(mView, R.id.viewAdvSpace);
        ivAdv = (ImageView) findView(mView, R.id.ivAdv);
        adTransitionInfoContent = (RelativeLayout) findView(mView, R.id.adTransitionInfoContent);
        ivNewTransitionInfo = (ImageView) findView(mView, R.id.ivNewTransitionInfo);
        llPointGroup = (LinearLayout) findView(mView, R.id.ll_point_group);
        viewRedPoint = findView(mView, R.id.view_red_point);
        img_charts = (ImageView) findView(mView, R.id.img_charts);
        tv_charts = (TextView) findView(mView, R.id.tv_charts);
        ll_comments = (LinearLayout) findView(mView, R.id.ll_comments);
        img_comment_more = (ImageView) findView(mView, R.id.img_comment_more);
        iv_login_preferential = (ImageView) findView(mView, R.id.iv_login_preferential);
        currentNumTv = (TextView) findView(mView, R.id.currentNum);
        allNumTv = (TextView) findView(mView, R.id.allNum);
        horizontalNum = (TextView) findView(mView, R.id.groupNum);
        horizontalContent = (RelativeLayout) findView(mView, R.id.horizontalContent);
        vip_des = (TextView) findView(mView, R.id.vip_des);
        create_card = (TextView) findView(mView, R.id.create_card);

        llActiveAre = (RelativeLayout) findView(mView, R.id.llActiveAre);
        tvActivePrice = (TextView) findView(mView, R.id.tvActivePrice);
        tvActiveOrgPrice = (TextView) findView(mView, R.id.tvActiveOrgPrice);
        tvActivityCouponPrice = (TextView) findView(mView, R.id.tvActivityCouponPrice);
        llActivityCouponPriceBg = (LinearLayout) findView(mView, R.id.llActivityCouponPriceBg);
        tvActivityCouponBefore = (TextView) findView(mView, R.id.tvCouponBefore);
        tvActivityTogether = (TextView) findView(mView, R.id.tvActivityTogether);
        llActiveTag = (GLGoodsDetailTagsView) findView(mView, R.id.llActiveTag);
        activeImg = (ImageView) findView(mView, R.id.activeImg);
        activeVipPriceView = (GLVipPriceView) findView(mView, R.id.activeVipPriceView);
        normalVipPriceView = (GLVipPriceView) findView(mView, R.id.normalVipPriceView);
        llPrice = (LinearLayout) findView(mView, R.id.llPrice);

        couponAndPromotionsParent = (LinearLayout) findView(mView, R.id.couponAndPromotionsParent);
        couponNewAreas = (RelativeLayout) findView(mView, R.id.couponNewAreas);
        serviceAreas = (RelativeLayout) findView(mView, R.id.serviceAreas);
        promotionsView = (GLPromotionsView) findView(mView, R.id.promotionsView);
        couponAndPromotionsDivider = findView(mView, R.id.couponAndPromotionsDivider);

        shipAreas = (RelativeLayout) findView(mView, R.id.shipAreas);
        shipTop = (TextView) findView(mView, R.id.shipTop);
        shipBottom = (TextView) findView(mView, R.id.shipBottom);

        goodsDetailSpecialView = (GLGoodsDetailSpecialView) findView(mView, R.id.goodsDetailSpecialView);

        guaranteeAreas = (LinearLayout) findView(mView, R.id.guaranteeAreas);

        groupRuleTitle = (TextView) findView(mView, R.id.groupRuleTitle);
        groupPeopleTitle = (TextView) findView(mView, R.id.groupPeopleTitle);
        seeAllGroupBuyPeoples = (TextView) findView(mView, R.id.seeAllGroupBuyPeoples);
        groupBuyAreas = (LinearLayout) findView(mView, R.id.groupBuyAreas);

        brandAreas = (RelativeLayout) findView(mView, R.id.brandAreas);
        brandGoodsCounts = (TextView) findView(mView, R.id.brandGoodsCounts);
        Rlcollocation = (RelativeLayout) findView(mView, R.id.Rlcollocation);
        tvCollocationTitle = (TextView) findView(mView, R.id.tvCollocationTitle);
        collocation_urvList = (UltimateRecyclerView) findView(mView, R.id.collocation_urvList);

        evaluationAreas = (RelativeLayout) findView(mView, R.id.evaluationAreas);
        tvhHaveEva = (TextView) findView(mView, R.id.tvhHaveEva);
        // tvhHaveEva gets the custom regular font once here. setComment later changes only its
        // text and visibility.
        tvhHaveEva.setTypeface(FontUtil.getCZRegularTTF(mContext));
        tvNoEva = (TextView) findView(mView, R.id.tvNoHaveEva);
        evaluationTitle = (TextView) findView(mView, R.id.evaluationTitle);

        countDownParent = (LinearLayout) findView(mView, R.id.countDownParent);
        // Must come after countDownParent is bound above, because setCountDownParentLayout reads
        // its layout params.
        setCountDownParentLayout();
        countDownView = (GLGoodsDetailCountDownView) findView(mView, R.id.countDownView);
        userHeaderView = findView(mView, R.id.userHeaderView);
        buyHeaders = findView(mView, R.id.buyHeaders);

        openCard = findView(mView, R.id.openCard);

    }

    /**
     * Sizes the count-down container to a fixed fraction of the display width. For a 1080 px
     * display, 1080 × 0.304 = 328.32, which the cast to int makes 328 px.
     */
    private void setCountDownParentLayout() {
        ViewGroup.LayoutParams params = countDownParent.getLayoutParams();
        params.width = (int)(SystemUtil.getDisplayAreaWidth() * 0.304);
        countDownParent.setLayoutParams(params);
    }

    /**
     * Stores the callback used for three things: the right-slide jump past the last image, a
     * change of group item, and the login request from the coupon list. Each use checks it for
     * null.
     */
    public void setDetailContentCallback(IGLHaitaoDetailContentCallback detailContentCallback) {
        mDetailContentCallback = detailContentCallback;
    }

    public void setGoods(GoodsPojo goodsPojo) {
        this.mGoodsPojo = goodsPojo;
    }

    private boolean noSku;

    /**
     * Marks the goods as having no real specification when both dimension names equal "无需设置", then
     * shows the default SKU's label. noSku is only ever set to true, and only here.
     */
    public void setItemSku(ItemSkuPOJO itemSkuPOJO) {
        GLLog.trace("setItemSku__", "yes__");

        this.mItemSkuPOJO = itemSkuPOJO;

        if ("无需设置".equals(itemSkuPOJO.getaName()) && "无需设置".equals(itemSkuPOJO.getbName())) {
            noSku = true;
        }

        setShowSku();
    }

    /**
     * Replaces the stored data without redrawing any section; the two-argument overload is the one
     * that renders.
     */
    public void setGoodsDetailPOJO(GoodsDetailPOJO goodsDetailPOJO) {
        mGoodsDetailPOJO = goodsDetailPOJO;
    }


    /**
     * Main render entry. It stores the goods and SKU data and starts the VIP price request when
     * the VIP module is shown. It also starts the coupon request for this share id, then fills
     * each section in order.
     */
    public void setGoodsDetailPOJO(GoodsDetailPOJO goodsDetailPOJO, ItemSkuPOJO itemSkuPOJO) {
        this.mGoodsDetailPOJO = goodsDetailPOJO;
        if (mGoodsDetailPOJO.isShowOpenVipModule()) {
            getVipPriceInfo();
        }
        this.mItemSkuPOJO = itemSkuPOJO;
        if (mGoodsDetailPOJO != null) {
            fetchCouponList(mGoodsDetailPOJO.getShareId() + "");
            if (mImgAdapter != null) {
                mImgAdapter.notifyDataSetChanged();
            }
            // Keeps every pager page alive. With more than one image the count is images plus the
            // fade page plus the trailing page, otherwise images plus one: 3 images give 3 + 2 =
            // 5, one image gives 1 + 1 = 2. This matches GLGoodsDetailAdapter.getCount.
            int size = mGoodsDetailPOJO.getItemDetailImgUrls().size() > 1 ? mGoodsDetailPOJO.getItemDetailImgUrls().size() + 2 : mGoodsDetailPOJO.getItemDetailImgUrls().size() + 1;
            vpPager.setOffscreenPageLimit(size);
            // Sends the HaitaoDetail analytics event on every render, repeat renders of the same
            // goods included.
            makeDetailMark();

            setLoginIV();

            setGoodsImg();

            setOtherGoodsImg();

            // Runs before setGoodsTitle. When there is no activity image, this call hides
            // llSaleAmount; setGoodsTitle re-reads the activity image and only shows llSaleAmount
            // when one exists.
            showDetailPrice(); //主要逻辑

            setGoodsTitle();
            setOpenCard();
            setGoodsRecommed();

            // Both group-buy setters write groupBuyAreas, and the people setter runs second, so
            // its result wins. For share type 1 with rule info but no people info, the area is
            // first shown and then hidden.
            setGroupBuyRuleInfo();
            setGroupBuyPeopleInfo();

            // setCouponList must run before setShop, because setActive inside setShop reads
            // couponNewAreas visibility to decide whether the coupon-and-promotion parent and its
            // divider show.
            setCouponList();
            setNotice();
            setShop();
            setItemCollactions();
            setComment();
            setBrand();
            // setAdv and setHaitaoAdv both set adTransitionInfoContent visibility. setHaitaoAdv
            // runs last, so the goods transition info decides it.
            setAdv();
            setHaitaoAdv();
            if (firstEnter) {
                firstEnter = false;
                setCarouse();
            }
            // The sold-out badge image comes from the goods data, and a later render that is not
            // sold out hides it again.
            if (mGoodsDetailPOJO.isSoldOut()) {
                GLImageLoaderUtil.displayImage(mGoodsDetailPOJO.getSoldOutIcon(), ivSoldOut);
                ivSoldOut.setVisibility(View.VISIBLE);
            } else {
                ivSoldOut.setVisibility(View.GONE);
            }
        }
    }

    /**
     * activeShareLimit runs first and either fills the active-price area or hides it when there is
     * no activity background image. Without that image the normal price block is drawn and
     * llSaleAmount hidden. With it, llPrice is hidden so only the active block shows.
     */
    public void showDetailPrice() {
        activeShareLimit(mGoodsDetailPOJO);//主要逻辑

        //活动有没有
        if (mGoodsDetailPOJO.getActivityBackgroundImg() == null) {
            llActiveAre.setVisibility(View.GONE);
            llSaleAmount.setVisibility(View.GONE);
            setGoodsPrice();//主要逻辑

            // Tags are set after setGoodsPrice, which may have put a struck-through original-price
            // tag at index 0 of this same list.
            llTag.setTags(mGoodsDetailPOJO.getAttributeList());
        } else {
            llPrice.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the VIP upsell line only when the goods allow it. The line is one sentence built from
     * the save amount and the red-packet amount, with both amounts colored.
     */
    private void setOpenCard() {
        if(!mGoodsDetailPOJO.isShowOpenVipModule()){
            openCard.setVisibility(View.GONE);
            return;
        }
        openCard.setVisibility(View.VISIBLE);

        String saveMoney = mGoodsDetailPOJO.getSaveMoney();
        String redpacketMoney = mGoodsDetailPOJO.getRedPacketMoney();

        StringBuilder sb = new StringBuilder();
        sb.append("开通Plus, 此单立省");
        sb.append(saveMoney);
        sb.append("元, 可得");
        sb.append(redpacketMoney);
        sb.append("元红包");

        // Span bounds come from fixed markers in the sentence. The first span runs from just after
        // "省" up to ", 可", the second from just after "得" to the end. With saveMoney "5" and
        // redpacketMoney "10", the colored parts are "5元" and "10元红包".
        int startI = sb.indexOf("省") + 1;
        int endI = sb.indexOf(", 可");

        int startI2 = sb.indexOf("得") + 1;
        int endI2 = sb.length();


        String s = sb.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);

        String color = "#E61128";

        ForegroundColorSpan weightSpan = new ForegroundColorSpan(Color.parseColor(color));
        ssb.setSpan(weightSpan, startI, endI, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan weightSpan2 = new ForegroundColorSpan(Color.parseColor(color));
        ssb.setSpan(weightSpan2, startI2, endI2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        vip_des.setText(ssb);

    }

    /**
     * Shows the label of the default SKU; mItemSkuPOJO must already be stored, as setItemSku does
     * before calling this.
     */
    private void setShowSku() {
        ItemSkuPOJO.ItemSku sku = mItemSkuPOJO.getDefaultSku();
        setSkuName(sku);
    }

    /**
     * Shows the price of the SKU matching the current selection, or the default SKU's price when
     * none matches. Nothing changes unless the current SKU, a non-empty list and a default SKU are
     * all given.
     */
    public void setGoodsPrice(ItemSkuPOJO.ItemSku curSelSku, List<ItemSkuPOJO.ItemSku> Skus, ItemSkuPOJO.ItemSku defaultSku, String aValue, String bValue) {
        // 还不是最终的选中的sku
        if (curSelSku != null && !GLListUtil.isEmpty(Skus) && defaultSku != null) {
            String aVals = curSelSku.getDirectAVal();
            String bVals = curSelSku.getDirectBVal();
            // Null direct values become empty strings so the equals checks below can run. An SKU
            // then only matches if its own trimmed value is empty too.
            if (aVals == null) {
                aVals = "";
            }
            if (bVals == null) {
                bVals = "";
            }
            ItemSkuPOJO.ItemSku useSku = null;
            // Scans every SKU and keeps the last match. The a value must equal aVals; the b value
            // must equal bVals unless the bValue argument is blank, in which case any b matches.
            // For SKUs red/S and red/M with aVals "red", bVals "S" and bValue "S", red/S is used;
            // with bValue "" the later red/M wins.
            for (ItemSkuPOJO.ItemSku tmp : Skus) {
                if (tmp.getaVal().trim().equals(aVals)) {
                    if (bValue.trim().equals("") || tmp.getbVal().trim().equals(bVals)) {
                        useSku = tmp;
                    }
                }
            }
            String price = "";
            if (useSku == null) {
                price = "¥" + DiscountUtil.getFormatPrice(defaultSku.getPrice());
            } else {
                price = "¥" + DiscountUtil.getFormatPrice(useSku.getPrice());
            }

            // The large part of the price is drawn at 30sp, converted to pixels for
            // StringUtils.setPriceText.
            int bigSize = DensityUtil.sp2px(mContext, 30);
            StringUtils.setPriceText(tvPrice, price, bigSize);
        }

    }

    /**
     * Builds the specification label in goodsDetailSpecialView. The first argument of setData is
     * false for the "请选择商品规格" prompt and true when a real label or the default label is shown.
     */
    public void setSkuName(ItemSkuPOJO.ItemSku curSelSku) {
        if (curSelSku == null) {
            goodsDetailSpecialView.setData(false, "请选择商品规格");
            return;
        }

        String showPrice = String.valueOf(curSelSku.getPrice());
        Log.i("itemsku__", "价格： " + showPrice);

        // Goods with no specification show "默认" whatever the SKU's values are.
        if (noSku) {
            goodsDetailSpecialView.setData(true, "默认");
            return;
        }

        // The a part uses the direct value while the b part uses getbVal. A value equal to "无需设置"
        // counts as empty in the checks below.
        String a = curSelSku.getDirectAVal();
        String b = curSelSku.getbVal();

        // When both parts are empty or the placeholder, the label falls back to the selection
        // prompt.
        if (TextUtils.isEmpty(a) || "无需设置".equals(a)) {
            if (TextUtils.isEmpty(b) || "无需设置".equals(b)) {
                goodsDetailSpecialView.setData(false, "请选择商品规格");
                return;
            }
        }
        // Joins the non-empty parts with " / ": "红色" and "XL" give "红色 / XL", and an empty a with
        // "XL" gives just "XL".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(a) && !"无需设置".equals(a)) {
            sb.append(a);
        }
        if (!TextUtils.isEmpty(b) && !"无需设置".equals(b)) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(b);
        }


        goodsDetailSpecialView.setData(true, sb.toString());
    }

    /**
     * Also stores the given data in mGoodsDetailPOJO. With an activity background image it draws
     * the active price block from the current price. It then sets up the count-down for
     * share-limit activities (mode 2) or group-buy activities (mode 1).
     */
    private void activeShareLimit(GoodsDetailPOJO goodsDetailPOJO) {
        if (goodsDetailPOJO == null) {
            return;
        }
        mGoodsDetailPOJO = goodsDetailPOJO;
        int activeStatus = goodsDetailPOJO.getActivityType();
        TagImgPOJO activityImg = goodsDetailPOJO.getActivityBackgroundImg();
        long actStartTime = goodsDetailPOJO.getActStartTime();
        long actEndTime = goodsDetailPOJO.getActEndTime();
        // 无活动模板
        if (activityImg == null) {
            llActiveAre.setVisibility(View.GONE);
            return;
        } else {
            setActCurrentPriceAndOriginPriceAndTags(goodsDetailPOJO.getItemCurPrice(), goodsDetailPOJO.getItemOriPrice(), goodsDetailPOJO.getActivityBackgroundImg().getImgUrl(), goodsDetailPOJO.getAttributeList());
        }
        // 活动
        if (goodsDetailPOJO.getActivityBackgroundImg() != null && !TextUtils.isEmpty(goodsDetailPOJO.getActivityBackgroundImg().getImgUrl())) {
            // The count-down only starts when the background image has a URL; any other activity
            // type hides it.
            countDownView.init(goodsDetailPOJO.getTimeFontColor());
            countDownView.setVisibility(View.VISIBLE);
            if (activeStatus == GLActiveTypeEnum.ACTIVE_SHARE_LIMIT.value) {
                countDownView.setData(actStartTime, actEndTime, 2);
            } else if (activeStatus == GLActiveTypeEnum.ACTIVE_GROUP_BUY.value) {
                // Group-buy redraws the active block with the group-buy price. This second call
                // adds no second original-price tag, because addOriginPriceToTagsFirst skips a tag
                // it already inserted.
                setActCurrentPriceAndOriginPriceAndTags(goodsDetailPOJO.getGroupBuyPrice(), goodsDetailPOJO.getItemOriPrice(), goodsDetailPOJO.getActivityBackgroundImg().getImgUrl(), goodsDetailPOJO.getAttributeList());
                countDownView.setData(actStartTime, actEndTime, 1);
            } else {
                countDownView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the active price area: the background image, the large active price, then exactly one
     * secondary line chosen in this order: VIP price, coupon price, or struck-through original
     * price. Last it sets the active tags.
     */
    private void setActCurrentPriceAndOriginPriceAndTags(String curPrice, String oriPrice, String urlImg, List<AttributeListPOJO> attributeListPOJOList) {
        llActiveAre.setVisibility(View.VISIBLE);
        //最外面背景
        Glide.with(mContext)
                .asBitmap()
                .load(urlImg)
                .into(activeImg);

        String unit_price = GLResourcesUtil.getString(R.string.unit_price);
        // curPrice: 活动价格
        // 最大的活动价格
        String priceUnit = String.format(unit_price, curPrice);
        int bigSize = DensityUtil.sp2px(mContext, 30);
        StringUtils.setPriceText(tvActivePrice, priceUnit, bigSize);

        // The VIP branch wins over the coupon branch. Both of these branches hide the
        // original-price line, so they put the original price into the tags instead.
        String vipPrice = mGoodsDetailPOJO.getVipPrice();
        GoodsDetailCouponPricePOJO itemCouponInfo = mGoodsDetailPOJO.getItemCouponInfo();

        if (!TextUtils.isEmpty(vipPrice)) {
            activeVipPriceView.setVisibility(View.VISIBLE);
            llActivityCouponPriceBg.setVisibility(View.GONE);
            tvActiveOrgPrice.setVisibility(View.GONE);
            activeVipPriceView.setVipPrice(true, vipPrice, mGoodsDetailPOJO.getTextBehindPrice());
            addOriginPriceToTagsFirst(oriPrice, attributeListPOJOList, unit_price);
        } else if (itemCouponInfo != null) {
            llActivityCouponPriceBg.setVisibility(View.VISIBLE);
            activeVipPriceView.setVisibility(View.GONE);
            tvActiveOrgPrice.setVisibility(View.GONE);
            // A. 若优惠券价格为空, 则不展示优惠券价格
            String couponPrice = itemCouponInfo.getCouponAfterPrice();
            // An empty coupon-after price hides the whole coupon block. In that case no
            // original-price tag is added, and the original-price line stays hidden.
            if (TextUtils.isEmpty(couponPrice)) {
                llActivityCouponPriceBg.setVisibility(View.GONE);
            } else {
                //B.若优惠券价格不为null, 显示如下
                String format = String.format(unit_price, couponPrice);
                StringUtils.setPriceText(tvActivityCouponPrice, format, DensityUtil.sp2px(mContext, 19));

                String suffix = itemCouponInfo.getTextBehindPrice();
                if (TextUtils.isEmpty(suffix)) {
                    tvActivityTogether.setVisibility(View.GONE);
                } else {
                    tvActivityTogether.setVisibility(View.VISIBLE);
                    tvActivityTogether.setText(String.format(" %s", suffix));
                }

                // The coupon's price color may come without a leading "#"; the prefix is added so
                // Color.parseColor accepts a bare hex string. The same color tints the prefix
                // text, the price and the suffix.
                String color = itemCouponInfo.getPriceColor();
                if (!color.contains("#")) {
                    color = "#" + color;
                }

                tvActivityCouponBefore.setTextColor(Color.parseColor(color));
                tvActivityCouponPrice.setTextColor(Color.parseColor(color));
                tvActivityTogether.setTextColor(Color.parseColor(color));


                addOriginPriceToTagsFirst(oriPrice, attributeListPOJOList, unit_price);
            }
        } else {
            llActivityCouponPriceBg.setVisibility(View.GONE);
            tvActiveOrgPrice.setVisibility(View.VISIBLE);
            activeVipPriceView.setVisibility(View.GONE);

            //oriPrice: 普通价格
            //活动价格下面的删除线
            String priceOri = String.format(unit_price, oriPrice);

            // The original price gets the custom font and the strike-through flag. setFlags
            // replaces all paint flags, which is why anti-aliasing is switched back on afterwards.
            tvActiveOrgPrice.setTypeface(FontUtil.getCZRegularTTF(mContext));
            tvActiveOrgPrice.setText(priceOri);
            //设置删除线
            tvActiveOrgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //设置抗锯齿
            tvActiveOrgPrice.getPaint().setAntiAlias(true);
        }
        llActiveTag.setTags1(attributeListPOJOList);
    }

    /**
     * Puts a struck-through copy of the first tag, its text replaced by the formatted original
     * price, at the front of the list. The list is changed in place, so the goods data keeps the
     * extra tag. If the first tag already has that text nothing is added, which keeps repeated
     * renders from stacking copies. Nothing happens when GLListUtil.isEmpty reports the list
     * empty.
     */
    private void addOriginPriceToTagsFirst(String oriPrice, List<AttributeListPOJO> attributeListPOJOs, String unit_price) {
        if (!GLListUtil.isEmpty(attributeListPOJOs)) {
            AttributeListPOJO attributeListPOJO = attributeListPOJOs.get(0);
            AttributeListPOJO newAttribute = attributeListPOJO.copy(attributeListPOJO);
            String priceText = String.format(unit_price, oriPrice);
            if (attributeListPOJO.getText().equals(priceText)) {
                return;
            }
            newAttribute.setText(priceText);
            newAttribute.setStrike(true);
            attributeListPOJOs.add(0, newAttribute);
        }
    }

    /**
     * Places the carousel 62dp below the status bar. It then hides the carousel when there are no
     * order broadcasts, or starts the Handler loop with a show message.
     */
    private void setCarouse() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCarouseView.getLayoutParams();
        int statusBarHeight = SystemUtil.getStatusBarHeight();
        layoutParams.topMargin = statusBarHeight + DensityUtils.dp2px(mContext, 62);
        mCarouseView.setLayoutParams(layoutParams);
        if (GLListUtil.isEmpty(mGoodsDetailPOJO.getOrderBroadcasts())) {
            mCarouseView.setVisibility(View.GONE);
            return;
        } else {
            mCarouselHandler.sendEmptyMessage(WHAT_SHOW);
        }
    }

    /**
     * Drives the order carousel. Each message binds the next broadcast, then either shows it
     * (WHAT_SHOW) or hides it (any other code) and queues the opposite message 5 seconds later. A
     * recent close by the user pauses the loop, which then rechecks every 5 seconds.
     */
    public Handler mCarouselHandler = new Handler() {
        final int closeDelayTime = 1000 * 60 * 60 * 10;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<GoodsDetailCarouselPOJO> orderBroadcasts = mGoodsDetailPOJO.getOrderBroadcasts();
            // An empty broadcast list hides the carousel and rechecks later. The next check guards
            // the wrap-around.
            if (GLListUtil.isEmpty(orderBroadcasts)) {
                mCarouseView.setVisibility(View.GONE);
                mCarouselHandler.sendEmptyMessageDelayed(WHAT_OTHER, 5 * 1000);
                return;
            }
            // For 3 broadcasts the index runs 0, 1, 2 and then back to 0. A list that became
            // shorter after a refresh still gets a valid index.
            if (mCarouselPosition >= orderBroadcasts.size()) {
                mCarouselPosition = 0;
            }

            GoodsDetailCarouselPOJO data = orderBroadcasts.get(mCarouselPosition);
            // The close listener hides the carousel, drops pending show and hide messages and
            // saves the close time in preferences. It then queues a WHAT_OTHER check 5 seconds
            // later, and that check keeps polling until the restart interval has passed.
            mCarouseView.setCarouselPOJO(data, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCarouseView.setVisibility(View.GONE);
                    mCarouselHandler.removeMessages(WHAT_SHOW);
                    mCarouselHandler.removeMessages(WHAT_HIDE);

                    long current = System.currentTimeMillis();
                    SharedPreferencesUtil.getInstance(mContext).putLableCloseTime(current);
                    mCarouselHandler.sendEmptyMessageDelayed(WHAT_OTHER, 5 * 1000);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Restart interval in seconds: 600 unless the static resource supplies another value.
            // Any exception while reading it leaves 600.
            int timeLimit = 600;
            try {
                timeLimit = GLStaticResourceUtil.getIns().getStaticResource().getBuy_remind_restart_time();
                GLLog.trace("time++__", timeLimit + "__");
            } catch (Exception e) {

            }
            // Seconds since the last close. Closed 120 s ago with a 600 s limit gives 120 < 600,
            // so the loop waits 5 seconds and checks again without showing anything.
            long last = SharedPreferencesUtil.getInstance(mContext).getLableCloseTime();
            long current = System.currentTimeMillis();
            long time = (current - last) / 1000;

            // 关闭后未到重新展示的时间，稍后再检查
            if (time < timeLimit) {
                GLLog.trace("time++__", time + "__");
                mCarouselHandler.sendEmptyMessageDelayed(WHAT_OTHER, 5 * 1000);
                return;
            }

            // Past the pause check, a show message makes the carousel visible and queues a hide. A
            // hide or WHAT_OTHER message hides it and queues a show, so the visible phase and the
            // hidden phase each last 5 seconds.
            if (msg.what == WHAT_SHOW) {
                mCarouseView.setVisibility(View.VISIBLE);
                mCarouselHandler.sendEmptyMessageDelayed(WHAT_HIDE, 5 * 1000);
            } else {
                mCarouseView.setVisibility(View.GONE);
                mCarouselHandler.sendEmptyMessageDelayed(WHAT_SHOW, 5 * 1000);
            }

            // The index advances after every show step and every hide step, so a hide step also
            // moves past one broadcast.
            mCarouselPosition++;
        }
    };

    /**
     * Shows the login promotion image only to logged-out users, and only when the goods carry a
     * login message. Its height is the display width divided by the message's proportion, clamped
     * to at least 1: width 1080 with proportion 4 gives 270 px, while 0.5 becomes 1 and gives 1080
     * px.
     */
    private void setLoginIV() {
        boolean login = LoginHelper.isLogin();
        if (!login) {
            if (mGoodsDetailPOJO != null && mGoodsDetailPOJO.getMsg() != null) {
                iv_login_preferential.setVisibility(View.VISIBLE);
                LoginMsg msg = mGoodsDetailPOJO.getMsg();
                double proportion = msg.getProportion();
                proportion = proportion < 1 ? 1 : proportion;
                int displayAreaWidth = SystemUtil.getDisplayAreaWidth();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_login_preferential.getLayoutParams();
                layoutParams.height = (int) (displayAreaWidth / proportion);
                iv_login_preferential.setLayoutParams(layoutParams);
                if (Util.isOnMainThread()) { //在子线程加载glid会崩的
                    Glide.with(mContext).load(msg.getImageUrl()).into(iv_login_preferential);
                }
            } else {
                iv_login_preferential.setVisibility(View.GONE);
            }

        } else {
            iv_login_preferential.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the title and the original title when present. The activity-area sales text appears
     * only when three conditions hold: the static config enables detail sales amounts, the text is
     * non-empty, and the goods have an activity background image.
     */
    private void setGoodsTitle() {
        String itemTitle = mGoodsDetailPOJO.getItemTitle();
        if (TextUtils.isEmpty(itemTitle)) {
            tvGoodsTitle.setVisibility(View.GONE);
        } else {
            tvGoodsTitle.setText(itemTitle);
            tvGoodsTitle.setVisibility(View.VISIBLE);
        }

        String oriTitle = mGoodsDetailPOJO.getOriTitle();
        if (TextUtils.isEmpty(oriTitle)) {
            tvGoodsOriTitle.setVisibility(View.GONE);
        } else {
            tvGoodsOriTitle.setText(oriTitle);
        }

        StaticResourcePOJO staticResource = GLStaticResourceUtil.getIns().getStaticResource();
        if (staticResource != null && staticResource.getShow_sales_volume() != null) {
            if (staticResource.getShow_sales_volume().isShowDetailSaleAmount()) {
                String salesVolumeText = mGoodsDetailPOJO.getSalesVolumeText();
                if (TextUtils.isEmpty(salesVolumeText)) {
                    llSaleAmount.setVisibility(View.GONE);
                } else {
                    tvSaleAmountActivity.setText(salesVolumeText);
                    llSaleAmount.setVisibility(mGoodsDetailPOJO.getActivityBackgroundImg() == null ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * An empty recommendation hides both the frame and the text; otherwise both are shown.
     */
    private void setGoodsRecommed() {
        String recommend = mGoodsDetailPOJO.getRecommend();
        if (TextUtils.isEmpty(recommend)) {
            flRecommend.setVisibility(View.GONE);
            tvRecommend.setVisibility(View.GONE);
        } else {
            tvRecommend.setText(recommend);
            tvRecommend.setVisibility(View.VISIBLE);
            flRecommend.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the image pager, then starts the end-time count-down when the goods ask for one.
     * getActEndTime is passed to the Date constructor, so it is read as epoch milliseconds.
     */
    private void setGoodsImg() {
        final List<String> itemDetailImgUrls = mGoodsDetailPOJO.getItemDetailImgUrls();
        GLLog.trace("setGoodsImg__", itemDetailImgUrls.size() + "__");
        setPagerData(itemDetailImgUrls);

        if (mGoodsDetailPOJO.isShowCountDown()) {
            tvCountDown.setVisibility(View.VISIBLE);
            Date date = new Date(mGoodsDetailPOJO.getActEndTime());
            startCountDown(date);
        } else {
            tvCountDown.setVisibility(View.GONE);
        }
    }


    /**
     * The group-item strip only shows for more than one item. Its count text is the size followed
     * by "款", for example "3款".
     */
    private void setOtherGoodsImg() {
        List groupItems = mGoodsDetailPOJO.getGroupItems();
        if (!GLListUtil.isEmpty(groupItems) && groupItems.size() > 1) {
            horizontalContent.setVisibility(View.VISIBLE);
            hsvScroll.setVisibility(View.VISIBLE);
            horizontalNum.setText(groupItems.size() + "款");
            llImgIcon.setGroupItemDatas(mGoodsDetailPOJO.getOriShareId(), mGoodsDetailPOJO.isShowModelName(), groupItems);
        } else {
            horizontalContent.setVisibility(View.GONE);
            hsvScroll.setVisibility(View.GONE);
        }
    }

    /**
     * Message codes for mCarouselHandler. The handler only tests WHAT_SHOW by value; WHAT_HIDE and
     * WHAT_OTHER both take the hide branch.
     */
    private static int WHAT_SHOW = 1;
    private static int WHAT_HIDE = 2;
    private static int WHAT_OTHER = 0;
    private int mCarouselPosition;
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Makes the image area and the pager squares as wide as the display, reuses one adapter across
     * renders and rebuilds the dot indicator. Page 0 is the fading gallery, pages 1 to n are
     * single images when n > 1, and the last page is the slide-to-details view.
     */
    private void setPagerData(final List<String> itemDetailImgUrls) {
        currentNumTv.setText("1");
        int displayWidth = SystemUtil.getDisplayAreaWidth();
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) rlImg.getLayoutParams();
        imgParams.width = displayWidth;
        imgParams.height = displayWidth;
        rlImg.setLayoutParams(imgParams);

        RelativeLayout.LayoutParams vpParams = (RelativeLayout.LayoutParams) vpPager.getLayoutParams();
        vpParams.width = displayWidth;
        vpParams.height = displayWidth;
        vpPager.setLayoutParams(vpParams);

        final int imgCount = itemDetailImgUrls.size();

        // A single image gets no dots, so the red dot is made invisible while still keeping its
        // space.
        if (imgCount == 1) {
            viewRedPoint.setVisibility(View.INVISIBLE);
        }

        if (mImgAdapter == null) {
            mImgAdapter = new GLGoodsDetailAdapter(mContext, displayWidth, displayWidth);
        }
        // Old dots are removed first, so a refresh does not stack a second row.
        llPointGroup.removeAllViews();
        vpPager.setAdapter(mImgAdapter);
        //还有一个结束页面

        if (imgCount > 1) {

            // One dot per image plus one for the trailing page: 3 images give 4 dots, each 5dp
            // square, with an 8dp left gap on every dot after the first.
            for (int i = 0; i < imgCount + 1; i++) { //多了最后一张
                View pointView = new View(mContext);
                pointView.setBackgroundResource(R.drawable.shape_point_gray);
                LinearLayout.LayoutParams drawPointLayoutParams = new LinearLayout.LayoutParams(
                        DensityUtils.dp2px(mContext, 5),
                        DensityUtils.dp2px(mContext, 5)
                );
                if (i > 0) {
                    drawPointLayoutParams.leftMargin = DensityUtils.dp2px(mContext, 8);
                }
                pointView.setLayoutParams(drawPointLayoutParams);
                llPointGroup.addView(pointView);
            }
            // Dot positions are only known after layout, so the spacing is read once in a global
            // layout callback that removes itself on its first call. With 5dp dots and an 8dp gap
            // the measured spacing is 13dp, in pixels.
            llPointGroup.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            llPointGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            if (llPointGroup.getChildCount() >= 2) {
                                mPointWidth = llPointGroup.getChildAt(1).getLeft() - llPointGroup.getChildAt(0).getLeft();
                            }
                        }
                    });
        }
        // The total beside the page number follows the dot count: 3 images show 4, a single image
        // shows 1.
        if (imgCount > 1) {
            allNumTv.setText(imgCount + 1 + "");
        } else {
            allNumTv.setText(imgCount + "");
        }
        // The previous listener is removed before a new one is added, so each refresh of the
        // goods data keeps a single listener on the pager.
        if (mPageChangeListener != null) {
            vpPager.removeOnPageChangeListener(mPageChangeListener);
        }
        // State kept per listener: currPosition is the last selected page, canJump turns true once
        // the drag into the trailing page passes 35%, and canLeft is false while the drag starts
        // from the last image page.
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            int currPosition = 0;
            boolean canJump = false;
            boolean canLeft = true;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the red dot and handles the drag toward the trailing page. The image list
                // is read again from the current goods data, not from the list captured when the
                // listener was built. The last image page is n for n > 1 images and n − 1
                // otherwise: 3 images give page 3, one image gives page 0.
                GLLog.trace("url__", itemDetailImgUrls.size() + "__" + mGoodsDetailPOJO.getItemDetailImgUrls().size());
                List<String> itemDetailImgUrls = mGoodsDetailPOJO.getItemDetailImgUrls();

                if (position < itemDetailImgUrls.size() + 1) {
                    // Dot offset = spacing × fraction + spacing × page. With 40 px spacing, page 1
                    // at offset 0.5 gives 40 × 0.5 + 40 × 1 = 60 px.
                    int movex = (int) (mPointWidth * positionOffset) + mPointWidth * position;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewRedPoint.getLayoutParams();
                    layoutParams.leftMargin = movex;
                    viewRedPoint.setLayoutParams(layoutParams);
                }

                // 滑到最后一张图片时，根据滑动距离切换“跳到详情”的提示
                if (position == (itemDetailImgUrls.size() > 1 ? itemDetailImgUrls.size() : itemDetailImgUrls.size() - 1)) {
                    // Dragging more than 35% into the trailing page turns the arrow to 180° and
                    // then shows the release prompt. Dragging back to 35% or less while still
                    // moving turns it on to 360° and restores the keep-sliding prompt.
                    // isObjAnimator and isObjAnimator2 take turns, so each rotation runs once per
                    // crossing.
                    if (positionOffset > 0.35) {
                        canJump = true;
                        int interval = 500;
                        if (mImgAdapter.arrowImage != null && mImgAdapter.slideText != null && isObjAnimator) {
                            isObjAnimator = false;
                            ObjectAnimator animator = ObjectAnimator.ofFloat(mImgAdapter.arrowImage, "rotation", 0, 180);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    mImgAdapter.slideText.setText("松开跳到详情");
                                    isObjAnimator2 = true;
                                }
                            });
                            animator.setDuration(interval).start();
                        }


                    } else if (positionOffset <= 0.35 && positionOffset > 0) {
                        canJump = false;
                        int interval = 500;
                        if (mImgAdapter.arrowImage != null && mImgAdapter.slideText != null && isObjAnimator2) {
                            isObjAnimator2 = false;
                            ObjectAnimator animator = ObjectAnimator.ofFloat(mImgAdapter.arrowImage, "rotation", 180, 360);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    mImgAdapter.slideText.setText("继续滑动跳到详情");
                                    isObjAnimator = true;
                                }
                            });
                            animator.setDuration(interval).start();
                        }
                    }
                    // canLeft is false only while scrolling from the last image page;
                    // onPageScrollStateChanged uses it to know the settle began there.
                    canLeft = false;
                } else {
                    canLeft = true;
                }
            }
            boolean isObjAnimator = true;
            boolean isObjAnimator2 = false;

            // Stores the page for the scroll-state check and shows a 1-based number, so page 0,
            // the fading gallery, shows 1.
            @Override
            public void onPageSelected(int position) {
                currPosition = position;
                currentNumTv.setText(position + 1 + "");
            }

            // When a drag from the last image page settles, this calls onRightSliding if the 35%
            // mark was passed. It then always posts a move back to the last image page, so the
            // pager returns there. Posting runs setCurrentItem after the current scroll callback
            // has returned.
            @Override
            public void onPageScrollStateChanged(int state) {
                List<String> itemDetailImgUrls = mGoodsDetailPOJO.getItemDetailImgUrls();
                final int size = itemDetailImgUrls.size() > 1 ? itemDetailImgUrls.size() : itemDetailImgUrls.size() - 1;
                if (currPosition == size) {
                    if (!canLeft && state == ViewPager.SCROLL_STATE_SETTLING) {
                        if (canJump && mDetailContentCallback != null) {
                            mDetailContentCallback.onRightSliding();
                        }
                        // 回弹到最后一张图片
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                vpPager.setCurrentItem(size);
                            }
                        });
                    }
                }
            }
        };
        // The new listener is attached after the old one was removed above. The image labels are
        // then laid out over the same square size.
        vpPager.addOnPageChangeListener(mPageChangeListener);
        setGoodsImageLabel(displayWidth, displayWidth);
    }

    /**
     * Lays the goods labels over the image area, at the same square width and height as the pager.
     */
    private void setGoodsImageLabel(int imgWidth, int imgHeight) {
        List<LabelPOJO> labels = mGoodsDetailPOJO.getLabelList();
        mLableViewLogic.setLableList(rlLableList, imgWidth, imgHeight, labels);
    }

    /**
     * Normal price block, used when there is no activity image. tvPrice shows getItemCurPrice,
     * held in the local orgPrice; the local curPrice holds getItemOriPrice and feeds the
     * strike-through line and the original-price tag. Below the price exactly one line shows,
     * chosen in this order: VIP price, coupon price, struck-through original price.
     */
    private void setGoodsPrice() { //无活动背景图时的普通价格
        llPrice.setVisibility(View.VISIBLE);
        String curPrice = mGoodsDetailPOJO.getItemOriPrice();// 商品原价
        String orgPrice = mGoodsDetailPOJO.getItemCurPrice();// 商品当前价格
        String unit_price = GLResourcesUtil.getString(R.string.unit_price);
        String curPriceUnit = String.format(unit_price, orgPrice);
        int bigSize = DensityUtil.sp2px(mContext, 30);
        StringUtils.setPriceText(tvPrice, curPriceUnit, bigSize);

        // B: 原价格 (有券不展示)
        // 普通价格
        String vipPrice = mGoodsDetailPOJO.getVipPrice();
        GoodsDetailCouponPricePOJO itemCouponInfo = mGoodsDetailPOJO.getItemCouponInfo();

        if (!TextUtils.isEmpty(vipPrice)) {
            normalVipPriceView.setVisibility(View.VISIBLE);
            llNormalCouponPriceBg.setVisibility(View.GONE);
            tvOrgPrice.setVisibility(View.GONE);
            normalVipPriceView.setVipPrice(false, vipPrice, mGoodsDetailPOJO.getTextBehindPrice());
            addOriginPriceToTagsFirst(curPrice, mGoodsDetailPOJO.getAttributeList(), unit_price);
        } else if (itemCouponInfo != null) {
            llNormalCouponPriceBg.setVisibility(View.VISIBLE);
            normalVipPriceView.setVisibility(View.GONE);
            tvOrgPrice.setVisibility(View.GONE);
            // A. 若优惠券价格为空, 则不展示优惠券价格
            String couponPrice = itemCouponInfo.getCouponAfterPrice();
            // Same rule as in the active block: an empty coupon-after price hides the coupon line
            // and adds no original-price tag.
            if (TextUtils.isEmpty(couponPrice)) {
                llNormalCouponPriceBg.setVisibility(View.GONE);
            } else {
                //B.若优惠券价格不为null, 显示如下
                String format = String.format(unit_price, couponPrice);
                StringUtils.setPriceText(tvNormalCouponPrice, format, DensityUtil.sp2px(mContext, 19));

                String suffix = itemCouponInfo.getTextBehindPrice();
                if (TextUtils.isEmpty(suffix)) {
                    tvNormalTogether.setVisibility(View.GONE);
                } else {
                    tvNormalTogether.setText(String.format(" %s", suffix));
                    tvNormalTogether.setVisibility(View.VISIBLE);
                }
                addOriginPriceToTagsFirst(curPrice, mGoodsDetailPOJO.getAttributeList(), unit_price);
            }
        } else {
            tvOrgPrice.setVisibility(View.VISIBLE);
            llNormalCouponPriceBg.setVisibility(View.GONE);
            normalVipPriceView.setVisibility(View.GONE);

            //原价
            String priceOri = GLResourcesUtil.getString(R.string.unit_price);
            priceOri = String.format(priceOri, curPrice);

            // As in the active block, anti-aliasing is turned back on because setFlags replaces
            // the paint flags.
            tvOrgPrice.setTypeface(FontUtil.getCZRegularTTF(mContext));
            tvOrgPrice.setText(priceOri);
            //设置删除线
            tvOrgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //设置抗锯齿
            tvOrgPrice.getPaint().setAntiAlias(true);
        }

        // tvSaleAmount only gets text when the static config enables detail sales amounts; its
        // visibility is not changed here.
        StaticResourcePOJO staticResource = GLStaticResourceUtil.getIns().getStaticResource();
        if (staticResource != null && staticResource.getShow_sales_volume() != null) {
            if (staticResource.getShow_sales_volume().isShowDetailSaleAmount()) {
                String salesVolumeText = mGoodsDetailPOJO.getSalesVolumeText(); //已售
                tvSaleAmount.setText(salesVolumeText);
            }
        }
    }

    /**
     * Shows the coupon entry only when the goods allow coupons and the list is non-empty. This
     * fragment is passed in as the coupon list's click listener.
     */
    private void setCouponList() {
        if (!mGoodsDetailPOJO.isShowCoupon() || GLListUtil.isEmpty(mGoodsDetailPOJO.getCouponList())) {
            couponNewAreas.setVisibility(View.GONE);
            return;
        }
        couponNewAreas.setVisibility(View.VISIBLE);
        llCounponList.setCouponList(mGoodsDetailPOJO.getCouponList(), this);
    }

    /**
     * When a notice shows, the top margin of the shop spacer is set to 0.
     */
    private void setNotice() {
        String notice = mGoodsDetailPOJO.getNotice();
        if (TextUtils.isEmpty(notice)) {
            viewNoticeSpace.setVisibility(View.GONE);
            tvNotice.setVisibility(View.GONE);
        } else {
            viewNoticeSpace.setVisibility(View.VISIBLE);
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(notice);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewShopSpace.getLayoutParams();
            layoutParams.topMargin = 0;
            viewShopSpace.setLayoutParams(layoutParams);
        }
    }

    /**
     * The group-buy area only appears for share type 1 with rule info, and the info image is laid
     * out before the area is shown.
     */
    private void setGroupBuyRuleInfo() {
        GroupBuyRuleInfoPOJO groupBuyRuleInfo = mGoodsDetailPOJO.getGroupBuyRuleInfo();
        if (mGoodsDetailPOJO.getShareType() != 1 || groupBuyRuleInfo == null) {
            groupBuyAreas.setVisibility(View.GONE);
            return;
        } else {
            setGroupBuyInfoImg(groupBuyRuleInfo);
            groupBuyAreas.setVisibility(View.VISIBLE);
        }
        groupRuleTitle.setText(groupBuyRuleInfo.getTitle());
    }

    private void setRuleText(List<String> rules) {
        if (GLListUtil.isEmpty(rules)) {
            llGroupBuyRules.setVisibility(View.GONE);
        } else {
            llGroupBuyRules.setVisibility(View.VISIBLE);
            llGroupBuyRules.setRulesTexts(rules);
        }
    }

    /**
     * The info image is the display width minus 38dp wide. Its height is the width divided by the
     * proportion, or 0 when the proportion is 0 or less: a 1000 px width with proportion 2.5 gives
     * 400 px.
     */
    private void setGroupBuyInfoImg(GroupBuyRuleInfoPOJO groupBuyRuleInfo) {
        String imgUrl = groupBuyRuleInfo.getGroupBuyInfoImg();
        if (TextUtils.isEmpty(imgUrl)) {
            ivGroupBuyInfoImg.setVisibility(View.GONE);
        } else {
            ivGroupBuyInfoImg.setVisibility(View.VISIBLE);
            int width = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(38);

            float imgProportion = (float) groupBuyRuleInfo.getGroupBuyInfoImgProportion();
            //imgProportion<=0时高度为0,图片看不到
            int height = imgProportion <= 0 ? 0 : (int) (1.0f * width / groupBuyRuleInfo.getGroupBuyInfoImgProportion());

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivGroupBuyInfoImg.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            ivGroupBuyInfoImg.setLayoutParams(layoutParams);

            ImageUtil.setScaleImage(width, height, ivGroupBuyInfoImg);
            GLImageLoaderUtil.displayImage(imgUrl, ivGroupBuyInfoImg);
        }
    }

    private GLGoodsDetailActivity goodsActivity;

    /**
     * Runs after setGroupBuyRuleInfo and sets the final visibility of groupBuyAreas. The see-all
     * link opens the join list, and an avatar tap opens that user's home page. The avatars are
     * hidden when the user list is empty.
     */
    private void setGroupBuyPeopleInfo() {
        //拼团成员
        GroupBuyPeopleInfoPOJO groupBuyPeopleInfo = mGoodsDetailPOJO.getGroupBuyPeopleInfo();
        if (mGoodsDetailPOJO.getShareType() != 1 || groupBuyPeopleInfo == null) {
            groupBuyAreas.setVisibility(View.GONE);
            return;
        }
        groupBuyAreas.setVisibility(View.VISIBLE);
        groupPeopleTitle.setText(groupBuyPeopleInfo.getTitle());

        // The listener reads mGoodsDetailPOJO when clicked, so it uses the goods shown at that
        // moment rather than the data at bind time.
        GLViewClickUtil.setNoFastClickListener(seeAllGroupBuyPeoples, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                if (mGoodsDetailPOJO != null) {
                    GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);
                    long groupBuyId = mGoodsDetailPOJO.getGroupBuyId();
                    GLToActivityUtils.toJoinGroupListAct(mContext, groupBuyId, viewPageDataModel);
                }
            }
        });

        List groupBuyUserList = groupBuyPeopleInfo.getGroupBuyUserList();
        if (GLListUtil.isEmpty(groupBuyUserList)) {
            buyHeaders.setVisibility(View.GONE);
        } else {
            buyHeaders.setVisibility(View.VISIBLE);
            userHeaderView.setHeaders(groupBuyUserList, uid -> {
                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
                GLToActivityUtils.toUserHomePageAct(mContext, uid, viewPageDataModel);
            });
        }
    }

    /**
     * Without shop info only the shop row is hidden; the promotion, ship and commitment views are
     * left as they were. With shop info the three sub-setters run in order.
     */
    private void setShop() {
        DetailShopInfoPOJO shopInfo = mGoodsDetailPOJO.getShopInfo();
        if (shopInfo == null) {
            llShop.setVisibility(View.GONE);
        } else {
            llShop.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(shopInfo.getCountryImg()).into(ivShopIcon);
            tvShopName.setText(shopInfo.getShopName());
            setActive(shopInfo);
            setDetailInfo(shopInfo);
            setCommitmentInfo(shopInfo);
        }
    }

    /**
     * Shows promotions when the shop has any. It then sets the shared parent's visibility from
     * both the coupon entry and the promotions. The divider is only turned on here, when both are
     * visible.
     */
    private void setActive(DetailShopInfoPOJO shopInfo) {
        List<ShopSalesPromotionPOJO> someShopSalesPromotions = shopInfo.getSomeShopSalesPromotions();
        if (GLListUtil.isEmpty(someShopSalesPromotions)) {
            promotionsView.setVisibility(View.GONE);
        } else {
            promotionsView.setVisibility(View.VISIBLE);
            promotionsView.setData(shopInfo.getPromotionTitle(), someShopSalesPromotions);
        }

        if (couponNewAreas.getVisibility() == View.VISIBLE || promotionsView.getVisibility() == View.VISIBLE) {
            couponAndPromotionsParent.setVisibility(View.VISIBLE);
        } else {
            couponAndPromotionsParent.setVisibility(View.GONE);
        }

        if (couponNewAreas.getVisibility() == View.VISIBLE && promotionsView.getVisibility() == View.VISIBLE) {
            couponAndPromotionsDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the first module entry as the ship-area text, so the shop info must carry at least one
     * module.
     */
    private void setDetailInfo(DetailShopInfoPOJO shopInfo) {
        DetailInfoPOJO detailInfoPOJO = shopInfo.getModuleInfoList().get(0);
        shipTop.setText(detailInfoPOJO.getSubTitle());
        shipBottom.setText(detailInfoPOJO.getDesc());
    }

    /**
     * Binds the commitment details when present and rebuilds the guarantee list with at most three
     * rows. The guarantee click reads the shop info at click time.
     */
    private void setCommitmentInfo(DetailShopInfoPOJO shopInfo) {
        DetailInfoPOJO commitmentInfoPOJO = shopInfo.getCommitmentInfo();
        if (commitmentInfoPOJO != null) {
            llCommitmentInfoView.setDetailInfo(commitmentInfoPOJO.getDetailDesc());

            llCommitmentInfoView.setCommitmentInfoListener(new GLCommitmentInfoView.IClickCommitmentInfoListener() {
                @Override
                public void onClickDetailInfo() {
                    onClickToCommitmentInfo();
                }
            });
        }

        DetailInfoPOJO guarantee = shopInfo.getGuarantee();
        if (guarantee != null) {
            List<DetailDescPOJO> detailDescs = guarantee.getDetailDesc();
            guaranteeAreas.removeAllViews();
            for (DetailDescPOJO DetailDescPOJO : detailDescs) {
                GLGoodsDetailSmallLableLeftHeaderView goodsDetailSmallLableLeftHeaderView = new GLGoodsDetailSmallLableLeftHeaderView(mContext);
                goodsDetailSmallLableLeftHeaderView.setData(DetailDescPOJO);
                guaranteeAreas.addView(goodsDetailSmallLableLeftHeaderView);

                // Stops once three rows exist; removeAllViews above means the count starts from
                // zero on each render.
                if (guaranteeAreas.getChildCount() >= 3) {
                    break;
                }
            }

        }
        GLViewClickUtil.setNoFastClickListener(guaranteeAreas, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                if (mGoodsDetailPOJO != null) {
                    DetailShopInfoPOJO shopInfo = mGoodsDetailPOJO.getShopInfo();
                    if (shopInfo != null) {
                        onClickDetailInfo(shopInfo.getGuarantee());
                    }
                }
            }
        });
    }

    /**
     * Gathers the items of every type-1 collocation into one list. The title comes from the first
     * type-1 entry with a name, and the current goods are put first. A new adapter is set on each
     * render.
     */
    private void setItemCollactions() {
        List<GoodsItemCollocationsPOJO> itemCollocations = mGoodsDetailPOJO.getItemCollocations();
        if (GLListUtil.isEmpty(itemCollocations)) {
            Rlcollocation.setVisibility(View.GONE);
        } else {
            Rlcollocation.setVisibility(View.VISIBLE);
            String i_title = "";
            List<GoodsItemCollocationsPOJO.ItemsBean> i_items = new ArrayList<>();
            for (GoodsItemCollocationsPOJO item : itemCollocations) {
                if (item.getType() == 1) {
                    if (TextUtils.isEmpty(i_title)) {
                        i_title = item.getName();
                    }
                    List<GoodsItemCollocationsPOJO.ItemsBean> itemsBeans = item.getItems();
                    if (!GLListUtil.isEmpty(itemsBeans)) {
                        i_items.addAll(itemsBeans);
                    }
                }
            }

            // 当前商品放在搭配列表首位
            GoodsItemCollocationsPOJO.ItemsBean curr = new GoodsItemCollocationsPOJO.ItemsBean();
            curr.setImgUrl(mGoodsDetailPOJO.getItemMainThumbImgUrl());

            // The current goods' price follows the price block: the current price without an
            // activity image, the group-buy price for group-buy activities, and the current price
            // for other activities.
            if (mGoodsDetailPOJO.getActivityBackgroundImg() == null) {
                curr.setPrice(mGoodsDetailPOJO.getItemCurPrice());
            } else {
                String price = mGoodsDetailPOJO.getItemCurPrice();
                if (mGoodsDetailPOJO.getActivityType() == GLActiveTypeEnum.ACTIVE_GROUP_BUY.value) {
                    price = mGoodsDetailPOJO.getGroupBuyPrice();
                }
                curr.setPrice(price);
            }
            i_items.add(0, curr);

            tvCollocationTitle.setText(i_title);
            collocation_urvList.setHasFixedSize(true);
            collocation_urvList.setSaveEnabled(true);
            collocation_urvList.setClipToPadding(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false);
            collocation_urvList.setLayoutManager(layoutManager);
            mCollocationAdapter = new GLGoodsDetailCollocationsScrollAdapter(mContext, null, new IGLOnListItemClickListener() {
                @Override
                public void onClickItem(int pos, View view) {

                }
            });
            collocation_urvList.setAdapter(mCollocationAdapter);

            if (GLListUtil.isEmpty(i_items)) {
                collocation_urvList.setVisibility(View.GONE);
                return;
            } else {
                collocation_urvList.setVisibility(View.VISIBLE);
            }
            mCollocationAdapter.clear();
            mCollocationAdapter.setCollocationGoods(i_items);
            mCollocationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Three states. With no chosen comments, the empty text shows under "商品评价". With chosen
     * comments but a zero comment count, the brand comment count shows under "同品牌评价". Otherwise
     * the item's own count shows under "商品评价". toEvaluationDetail uses the same count test to pick
     * its target screen.
     */
    private void setComment() {
        SimpleItemCommentInfoPOJO simpleItemCommentInfo = mGoodsDetailPOJO.getSimpleItemCommentInfo();
        if (simpleItemCommentInfo == null ||
                GLListUtil.isEmpty(simpleItemCommentInfo.getChosenComments())) {
            ll_comments.setVisibility(View.GONE);
            evaluationTitle.setText("商品评价");
            evaluationTitle.setTextSize(13);
            tvNoEva.setVisibility(View.VISIBLE);
            tvhHaveEva.setVisibility(View.GONE);
        } else {
            tvNoEva.setVisibility(View.GONE);
            tvhHaveEva.setVisibility(View.VISIBLE);
            if (simpleItemCommentInfo.getCommentCount() == 0) {
                evaluationTitle.setText("同品牌评价");
                tvhHaveEva.setVisibility(View.VISIBLE);
                String fmt = GLResourcesUtil.getString(R.string.detail_user_comment_title1);
                String format = String.format(fmt, simpleItemCommentInfo.getBrandCommentCount());
                tvhHaveEva.setText(format);
            } else {
                String fmt = GLResourcesUtil.getString(R.string.detail_user_comment_title1);
                String format = String.format(fmt, simpleItemCommentInfo.getCommentCount());
                tvhHaveEva.setText(format);
                evaluationTitle.setText("商品评价");
            }
            ll_comments.setVisibility(View.VISIBLE);
            setCommentData(simpleItemCommentInfo.getChosenComments());
        }
    }

    /**
     * Rebuilds one inflated row per chosen comment; rows are not reused between renders. The first
     * row's avatar has no top margin and later rows get 23dp, so the list starts flush under its
     * header.
     */
    private void setCommentData(List<ChosenCommentsPOJO> chosenComments) {
        ll_comments.removeAllViews();
        ImageUtil.getImageOptions(R.drawable.nan_tou_xiang, R.drawable.nan_tou_xiang, R.drawable.nan_tou_xiang, Bitmap.Config.RGB_565,
                new GLCircleBitmapDisplayer());

        for (int i = 0; i < chosenComments.size(); i++) {
            View childView = View.inflate(mContext, R.layout.item_goods_detail_comment_layout, null);
            TextView tvUserName = (TextView) findView(childView, R.id.tvUserName);
            ImageView ivUserAvatar = (ImageView) findView(childView, R.id.ivUserAvatar);
            ImageView ivVip = (ImageView) findView(childView, R.id.ivVip);
            GLStarGradeView star_view = findView(childView, R.id.star_view);
            TextView tvComment = findView(childView, R.id.tvComment);
            ImageView ivCommentImage = findView(childView, R.id.ivCommentImage);
            TextView tvImageCount = (TextView) findView(childView, R.id.tv_image_count);
            RelativeLayout rl_comment_imgs = (RelativeLayout) findView(childView, R.id.rl_comment_imgs);
            GLGoodsDetailPicsView goodsDetailPic = findView(childView, R.id.goodsDetailPic);
            star_view.setAllowClickStar(false);
            // Stars are 10dp square and cannot be tapped; the rating set below comes from the
            // comment score.
            int len = SystemUtil.dp2px(10);
            star_view.initStar(len, len);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ivUserAvatar.getLayoutParams();
            if (i == 0) {
                layoutParams.topMargin = 0;
            }else {
                layoutParams.topMargin = DensityUtils.dp2px(getContext(), 23);
            }

            ivUserAvatar.setLayoutParams(layoutParams);

            if (chosenComments.get(i).isVipUser()) {
                ivVip.setVisibility(View.VISIBLE);
            } else {
                ivVip.setVisibility(View.GONE);
            }

            Glide.with(mContext).load(chosenComments.get(i).getUserImage()).into(ivUserAvatar);

            if (GLListUtil.isEmpty(chosenComments.get(i).getCommentImages())) {
                goodsDetailPic.setVisibility(View.GONE);
            } else {
                goodsDetailPic.setVisibility(View.VISIBLE);
                goodsDetailPic.setClickListener(new GLGoodsDetailPicsView.OnCommentItemClickListener() {
                    @Override
                    public void OnClick() {

                    }
                });
                goodsDetailPic.setDetailCommentData(chosenComments.get(i).getCommentImages());
            }


            star_view.setStarOnResId(R.drawable.icon_detail_start_selected);
            star_view.setStarOffResId(R.drawable.icon_detail_start_unselected);
            star_view.setRating(chosenComments.get(i).getScore());


            tvUserName.setText(chosenComments.get(i).getUserName());
            tvComment.setText(chosenComments.get(i).getCommentContent());
            childView.setClickable(true);
            // Tapping any row goes through toEvaluationDetail, which applies the privacy check
            // before opening the evaluation screen.
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toEvaluationDetail();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ll_comments.addView(childView);

        }
    }

    /**
     * Shows the brand row with icon, title and goods-count text, then rebuilds the horizontal list
     * of brand goods. A missing brand image gives Glide an empty URL.
     */
    private void setBrand() {
        GLBrandInfoPOJO brandInfo = mGoodsDetailPOJO.getBrandInfo();
        if (brandInfo == null) {
            brandAreas.setVisibility(View.GONE);
            return;
        } else {
            brandAreas.setVisibility(View.VISIBLE);
        }

        String imgUrl = brandInfo.getImg() != null ? brandInfo.getImg().getImgUrl() : "";
        String title = brandInfo.getTitle();
        String subTitle = brandInfo.getSubTitle();
        brandGoodsCounts.setText(subTitle);
        GLLog.trace("url___", imgUrl);
        Glide.with(mContext)
                .asBitmap()
                .load(imgUrl)
                .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder())
                .into(ivBrandIcon);

        tvBrandName.setText(title);

        mHorizontalRecyclerView = findView(mView, R.id.layout_brand_hori_urvList);
        mHorizontalRecyclerView.setHasFixedSize(true);
        mHorizontalRecyclerView.setSaveEnabled(true);
        mHorizontalRecyclerView.setClipToPadding(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false);
        mHorizontalRecyclerView.setLayoutManager(layoutManager);


        // Every item tap opens the same brand transition rather than the tapped goods. A true
        // result from the privacy check stops the jump.
        mHeaderAdapter = new GLGoodsDetailBrandScrollAdapter(mContext, null, new IGLOnListItemClickListener() {
            @Override
            public void onClickItem(int pos, View view) {
                GLLog.trace("click__", pos + "");
                //隐私锁
                boolean b = LoginHelper.toAgreePrivacyActivty(mContext);
                if(b){
                    return;
                }
                if (mGoodsDetailPOJO != null) {
                    BasePageJumpPOJO transitionInfo = mGoodsDetailPOJO.getBrandInfo().getBrandTransitionInfo();
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext, transitionInfo);
                }
            }
        });
        mHorizontalRecyclerView.setAdapter(mHeaderAdapter);

        List<SellHotListPOJO> itemlist = brandInfo.getItemlist();
        if (GLListUtil.isEmpty(itemlist)) {
            mHorizontalRecyclerView.setVisibility(View.GONE);
            return;
        } else {
            mHorizontalRecyclerView.setVisibility(View.VISIBLE);
        }

        mHeaderAdapter.clear();
        mHeaderAdapter.setClosetGoods(itemlist, true);
        mHeaderAdapter.notifyDataSetChanged();
    }

    private void setShowBrand(boolean flag) {
        if (flag) {
            viewBrandSpace.setVisibility(View.GONE);
            llBrand.setVisibility(View.GONE);
            viewBrandLine.setVisibility(View.GONE);

            if (etvExpressDesc.getVisibility() != View.VISIBLE) {
                viewBrandLine.setVisibility(View.GONE);
                etvExpressDesc.setVisibility(View.GONE);
            }

            llBrandGroupChat.setVisibility(View.GONE);
        } else {
            viewBrandSpace.setVisibility(View.VISIBLE);
            llBrand.setVisibility(View.VISIBLE);
            viewBrandLine.setVisibility(View.VISIBLE);

            if (View.GONE != etvExpressDesc.getVisibility()) {
                viewBrandLine.setVisibility(View.VISIBLE);
                etvExpressDesc.setVisibility(View.VISIBLE);
            }

            int chatSwitch = GLStaticResourceUtil.getIns().getChatSwitch();
            if (chatSwitch == 1) {
                llBrandGroupChat.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The advert image is the display width minus 20dp wide, and its height is the width divided
     * by the proportion: 1060 px at proportion 5 gives 212 px. With no image URL, both the advert
     * parent and the transition container are hidden.
     */
    private void setAdv() {
        DetailTransitionInfoPOJO transitionInfo = mGoodsDetailPOJO.getAdTransitionInfo();

        if (transitionInfo == null || TextUtils.isEmpty(transitionInfo.getImgUrl())) {
            findView(mView, R.id.ivAdvParent).setVisibility(View.GONE);
            adTransitionInfoContent.setVisibility(View.GONE);
            return;
        } else {
            adTransitionInfoContent.setVisibility(View.VISIBLE);
            findView(mView, R.id.ivAdvParent).setVisibility(View.VISIBLE);
        }
        int width = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20);

        int height = (int) (width * 1.0f / transitionInfo.getImgProportion());

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivAdv.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        ivAdv.setLayoutParams(layoutParams);

        ImageUtil.setScaleImage(width, height, ivAdv);
        GLImageLoaderUtil.displayImage(transitionInfo.getImgUrl(), ivAdv);
    }

    /**
     * Works like setAdv with a 42dp margin, but for the goods transition image. It runs after
     * setAdv, so it sets the final visibility of adTransitionInfoContent.
     */
    private void setHaitaoAdv() {
        DetailTransitionInfoPOJO goodsTransitionInfo = mGoodsDetailPOJO.getGoodsTransitionInfo();
        if (goodsTransitionInfo == null || TextUtils.isEmpty(goodsTransitionInfo.getImgUrl())) {
            adTransitionInfoContent.setVisibility(View.GONE);
            return;
        } else {
            adTransitionInfoContent.setVisibility(View.VISIBLE);
        }
        int width = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(42);

        int height = (int) (width * 1.0f / goodsTransitionInfo.getImgProportion());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivNewTransitionInfo.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        ivNewTransitionInfo.setLayoutParams(layoutParams);

        ImageUtil.setScaleImage(width, height, ivNewTransitionInfo);
        GLImageLoaderUtil.displayImage(goodsTransitionInfo.getImgUrl(), ivNewTransitionInfo);
    }

    /**
     * 开始倒计时
     *
     * @param futureDate 倒计时时间
     */
    private void startCountDown(Date futureDate) {
        // Remaining time is the end time minus now. If the end has passed the value is zero or
        // negative, and CountDownTimer calls onFinish at once, leaving the finished text.
        Date nowDate = new Date();
        long futureTime = futureDate.getTime();
        long diffTime = futureTime - nowDate.getTime();

        // 倒计时显示
        String be_through_with = GLResourcesUtil.getString(R.string.be_through_with);

        String surplus = GLResourcesUtil.getString(R.string.surplus);
        String day = GLResourcesUtil.getString(R.string.day);
        String hour = GLResourcesUtil.getString(R.string.hour);
        String minute = GLResourcesUtil.getString(R.string.minute);
        String second = GLResourcesUtil.getString(R.string.second);

        // The finished text shows until the first tick replaces it.
        tvCountDown.setText(be_through_with);

        // Cancels any running timer, so repeated renders do not leave two timers writing to the
        // same view.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        mCountDownTimer = new CountDownTimer(diffTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Each second, DateUtil.calculateDistance splits the remaining milliseconds into
                // day, hour, minute and second. Hour, minute and second go through
                // DiscountUtil.formatNum00, and each value is joined to its unit string after the
                // surplus prefix.
                Map<String, Long> map = DateUtil.calculateDistance(millisUntilFinished);

                long dd = map.get("day");
                String hh = DiscountUtil.formatNum00(map.get("hour"));
                String mm = DiscountUtil.formatNum00(map.get("minute"));
                String ss = DiscountUtil.formatNum00(map.get("second"));

                StringBuffer sb = new StringBuffer();
                sb.append(surplus).append(dd).append(day);
                sb.append(hh).append(hour);
                sb.append(mm).append(minute);
                sb.append(ss).append(second);

                tvCountDown.setText(sb.toString());
            }

            @Override
            public void onFinish() {
                tvCountDown.setText(be_through_with);
            }
        };

        mCountDownTimer.start();
    }


    /**
     * 停止倒计时和多人定时中心结束时间倒计时
     */
    public void stopCountDown() {
        // Can be called repeatedly: the timer field is cleared after cancel, and the share-limit
        // view is only released when bound.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        if (flActiveShareLimit != null) {
            flActiveShareLimit.release();
        }
    }

    /**
     * 分享限制和多人的拼团是否结束
     */
    public boolean isActiveShareLimitOver() {

        // False when the share-limit view is not bound.
        return (flActiveShareLimit != null && flActiveShareLimit.isActiveShareLimitOver());
    }

    public int getActiveShareLimitStatus() {
        if (flActiveShareLimit != null) {
            return flActiveShareLimit.getActiveShareLimitStatus();
        }

        // Returns -1 when the share-limit view is not bound.
        return -1;
    }

    /**
     * Registers this fragment as the no-fast-click listener for the section views and wires the
     * custom views' own callbacks. An id registered here without a matching case in onNoFastClick
     * falls to the default case and does nothing.
     */
    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(ivCouponReceive, this);
        GLViewClickUtil.setNoFastClickListener(tvCouponReceive, this);
        GLViewClickUtil.setNoFastClickListener(llShop, this);
        GLViewClickUtil.setNoFastClickListener(llCommentInfo, this);
        //第三方认证

        GLViewClickUtil.setNoFastClickListener(llCommitmentInfo, this);
        GLViewClickUtil.setNoFastClickListener(llBrand, this);
        GLViewClickUtil.setNoFastClickListener(brandAreas, this);
        GLViewClickUtil.setNoFastClickListener(tvBrieflyItemInfo, this);
        GLViewClickUtil.setNoFastClickListener(llBrandGroupChat, this);
        GLViewClickUtil.setNoFastClickListener(ivAdv, this);
        GLViewClickUtil.setNoFastClickListener(adTransitionInfoContent, this);
        GLViewClickUtil.setNoFastClickListener(img_charts, this);
        GLViewClickUtil.setNoFastClickListener(tv_charts, this);
        GLViewClickUtil.setNoFastClickListener(llGroupBuyRuleInfo, this);
        GLViewClickUtil.setNoFastClickListener(img_comment_more, this);
        GLViewClickUtil.setNoFastClickListener(iv_login_preferential, this);
        GLViewClickUtil.setNoFastClickListener(mToDetailButton, this);
        GLViewClickUtil.setNoFastClickListener(mCarouseView, this);
        //收货信息

        GLViewClickUtil.setNoFastClickListener(shipAreas, this);

        GLViewClickUtil.setNoFastClickListener(evaluationAreas, this);

        //领券，满减券

        GLViewClickUtil.setNoFastClickListener(couponNewAreas, this);

        //保障
        GLViewClickUtil.setNoFastClickListener(serviceAreas, this);

        GLViewClickUtil.setNoFastClickListener(create_card, this);

        llDetailInfo.setDetailInfoListener(this);
        llCommentView.setClickListener(this);
        // Choosing another item in the group strip asks the host to reload with that share id.
        llImgIcon.setItemCheckedListener(new GLDetailGroupItemsView.ItemCheckedListener() {
            @Override
            public void onItemChecked(long shareId) {


                if (mDetailContentCallback != null) {
                    mDetailContentCallback.onChangedReviewGoodsInfo(shareId);
                }
            }
        });
        llActive.setOnClickSaleActiveListener(new GLDetailSaleActiveView.IClickSaleActiveListener() {
            @Override
            public void onClickSaleActive(ShopSalesPromotionPOJO shopSalesPromotionPOJO) {
                GLAdvertsClickActionUtil.onAdvertsClick(mContext, shopSalesPromotionPOJO);
            }
        });
        // Keeps the toggle text in step with the expandable description: collapsed_content while
        // expanded, expanded_all while collapsed.
        etvExpressDesc.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                if (isExpanded) {
                    tvBrieflyItemInfo.setText(GLResourcesUtil.getString(R.string.collapsed_content));
                } else {
                    tvBrieflyItemInfo.setText(GLResourcesUtil.getString(R.string.expanded_all));
                }
            }
        });
        flGroupBuyPeopleHeader.setOnClickUTokenHeaderCallback(new GLGroupChatUserHeaderView.IOnClickUTokenHeaderCallback() {
            @Override
            public void onClickHeader(String uTokenId) {


                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
                GLToActivityUtils.toUserHomePageAct(mContext, uTokenId, viewPageDataModel);
            }
        });
        flGroupBuyPeopleHeader.setOnClickTotalPeopleCallback(new GLGroupChatUserHeaderView.IOnClickTotalPeopleCallback() {
            @Override
            public void onClickTotalPeople() {
                if (mGoodsDetailPOJO != null) {
                    GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);
                    long groupBuyId = mGoodsDetailPOJO.getGroupBuyId();
                    GLToActivityUtils.toJoinGroupListAct(mContext, groupBuyId, viewPageDataModel);
                }
            }
        });

        // The specification row opens the host's SKU picker only after the privacy check and only
        // for goods in stock. Every exit path records the click for tracking.
        goodsDetailSpecialView.setClickListener(v -> {
            boolean b = LoginHelper.toAgreePrivacyActivty(mContext);
            if(b){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if(mGoodsDetailPOJO.isSoldOut()){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }


            FragmentActivity activity1 = getActivity();
            if (activity1 instanceof GLGoodsDetailActivity) {
                ((GLGoodsDetailActivity) activity1).jumpToSkuActivty();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Routes clicks by view id. A fresh copy of the view-page model is made first. Jumps through
     * GLAdvertsClickActionUtil attach mViewPageDataModel to the transition info when one exists.
     * Many branches first call LoginHelper.toAgreePrivacyActivty and stop when it returns true.
     */
    @Override
    public void onNoFastClick(View v) {
        GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);
        switch (v.getId()) {
            // The two coupon-receive views open the coupon popup directly, without the privacy
            // check that the couponNewAreas case runs.
            case R.id.ivCouponReceive:
            case R.id.tvCouponReceive:
                if (mGoodsDetailPOJO != null) {
                    toCouponPopup(mGoodsDetailPOJO.getShareId());
                }
                break;
            case R.id.llShop:
                //隐私锁
                boolean agree = LoginHelper.toAgreePrivacyActivty(mContext);
                if(agree){
                    return;
                }
                if (mGoodsDetailPOJO != null && mGoodsDetailPOJO.getShopInfo() != null) {
                    viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_SHOP.value);
                    BasePageJumpPOJO transitionInfo = mGoodsDetailPOJO.getShopInfo().getShopTransitionInfo();
                    if (transitionInfo != null) {
                        transitionInfo.setViewPageDataModel(mViewPageDataModel);
                    }
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext, transitionInfo);
                }
                break;
            case R.id.llCommentInfo:
                toEvaluationDetail();
                break;
            case R.id.llCommitmentInfo:
                onClickToCommitmentInfo();
                break;
            // llBrand and brandAreas run the same brand jump; both stop when brand info is
            // missing.
            case R.id.llBrand:
                //隐私锁
                boolean b = LoginHelper.toAgreePrivacyActivty(mContext);
                if(b){
                    return;
                }
                if (mGoodsDetailPOJO == null || mGoodsDetailPOJO.getBrandInfo()==null) {
                    return;
                }
                viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_BRAND.value);
                BasePageJumpPOJO transitionInfo = mGoodsDetailPOJO.getBrandInfo().getBrandTransitionInfo();
                if (transitionInfo != null) {
                    transitionInfo.setViewPageDataModel(mViewPageDataModel);
                }

                GLAdvertsClickActionUtil.onAdvertsClick(mContext, transitionInfo);
                break;
            case R.id.brandAreas:
                //隐私锁
                boolean b2 = LoginHelper.toAgreePrivacyActivty(mContext);
                if(b2){
                    return;
                }
                if (mGoodsDetailPOJO == null || mGoodsDetailPOJO.getBrandInfo()==null) {
                    return;
                }
                viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_BRAND.value);
                BasePageJumpPOJO transitionInfo2 = mGoodsDetailPOJO.getBrandInfo().getBrandTransitionInfo();
                if (transitionInfo2 != null) {
                    transitionInfo2.setViewPageDataModel(mViewPageDataModel);
                }

                GLAdvertsClickActionUtil.onAdvertsClick(mContext, transitionInfo2);
                break;
            // The text view forwards to the expandable view's own toggle button, so both share one
            // expand state.
            case R.id.tvBrieflyItemInfo:
                expand_collapse.performClick();
                break;
            case R.id.ivAdv:
                if (mGoodsDetailPOJO != null) {
                    DetailTransitionInfoPOJO transitionInfo1 = mGoodsDetailPOJO.getAdTransitionInfo();

                    if (transitionInfo1 != null) {
                        transitionInfo1.setViewPageDataModel(mViewPageDataModel);
                    }
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext, transitionInfo1);
                }
                break;
            case R.id.adTransitionInfoContent:
                if (mGoodsDetailPOJO != null) {
                    DetailTransitionInfoPOJO transitionInfo1 = mGoodsDetailPOJO.getGoodsTransitionInfo();

                    if (transitionInfo1 != null) {
                        transitionInfo1.setViewPageDataModel(mViewPageDataModel);
                    }
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext, transitionInfo1);
                }
                break;
            case R.id.llGroupBuyRuleInfo:
                GroupBuyRuleInfoPOJO groupBuyRuleInfo = mGoodsDetailPOJO.getGroupBuyRuleInfo();
                if (groupBuyRuleInfo != null) {
                    GLToActivityUtils.toWebViewAct(mContext, groupBuyRuleInfo.getDetailUrl(), groupBuyRuleInfo.getTitle(), true, mViewPageDataModel);
                }
                break;
            // Uses the host reference stored in onCreateView.
            case R.id.to_goods_detail:
                goodsActivity.toGoodsDetail();
                break;

            case R.id.iv_login_preferential:
                if (mGoodsDetailPOJO != null) {
                    BasePageJumpPOJO basePageJumpPOJO = mGoodsDetailPOJO.getMsg().getTransitionInfo();
                    if (basePageJumpPOJO != null) {
                        basePageJumpPOJO.setViewPageDataModel(mViewPageDataModel);
                    }
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext, basePageJumpPOJO);
                }
                break;

            case R.id.img_comment_more:
                toEvaluationDetail();
                break;

            case R.id.couponNewAreas:
                //隐私锁
                boolean agree1 = LoginHelper.toAgreePrivacyActivty(mContext);
                if(agree1){
                    return;
                }
                if (mGoodsDetailPOJO != null) {
                    toCouponPopup(mGoodsDetailPOJO.getShareId());
                }
                break;

            case R.id.evaluationAreas:
                boolean agree3 = LoginHelper.toAgreePrivacyActivty(mContext);
                if(agree3){
                    return;
                }
                toEvaluationDetail();
                break;

            case R.id.shipAreas:
                // Opens the delivery details popup; this case expects shop info to be present.
                onClickDetailInfo(mGoodsDetailPOJO.getShopInfo().getDeliver());
                break;

            case R.id.serviceAreas:
                onClickToCommitmentInfo();
                break;

            // Opens the detail screen of the goods in the broadcast currently bound to the
            // carousel.
            case R.id.goods_detail_carousel:
                GLToActivityUtils.toHaitaoDetailAct(mContext, mCarouseView.getCarouselPOJO().getShareId(), mViewPageDataModel);
                break;

            // Logged-in users get the VIP purchase dialog; everyone else is sent to the login
            // screen.
            case R.id.create_card:
                //隐私锁
                boolean agree4 = LoginHelper.toAgreePrivacyActivty(mContext);
                if(agree4){
                    return;
                }
                boolean login = LoginHelper.isLogin();
                if(login){
                    //直接弹出窗口
                    showBuyVipDialog();
                }else {
                    Intent intent = new Intent(mContext, UserLoginOrRegisterAct.class);
                    GLViewManager.getIns().showActivity(mContext, intent, false);
                }


                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until getVipPriceInfo has stored a result. The dialog is built once with the
     * price info of that moment and then reused. Confirming dismisses it and opens the VIP web
     * page URL from the static resource; any exception there is swallowed.
     */
    private void showBuyVipDialog(){
        if(mGoodsDetailVipPriceInfo == null){
            return;
        }

        if(mGoodsDetailVipBuyDialog == null){
            mGoodsDetailVipBuyDialog = new GoodsDetailVipBuyDialog(mContext, mGoodsDetailVipPriceInfo, new GoodsDetailVipBuyDialog.OnDialogClickListener() {
                @Override
                public void onClickSure() {
                    try {
                        //关闭 dialog, 跳转到购买页面
                        mGoodsDetailVipBuyDialog.dismiss();
                        String vip_h5_url = GLStaticResourceUtil.getIns().getStaticResource().getVip_h5_url();
                        GLViewPageDataModel pageDataModel = new GLViewPageDataModel("VipPay___");
                        GLToActivityUtils.toWebViewAct(mContext, vip_h5_url, "", false, pageDataModel);
                    } catch (Exception e) {
                    }
                }
            });
        }



        mGoodsDetailVipBuyDialog.show();

    }

    /**
     * Lets the host close the dialog; does nothing if it was never built.
     */
    public void vipDialogDismiss(){
        if(mGoodsDetailVipBuyDialog != null){
            mGoodsDetailVipBuyDialog.dismiss();
        }
    }

    /**
     * Requests VIP price info for this share id on the IO scheduler and stores the model on the
     * main thread. A failure leaves the previous value in place.
     */
    private void getVipPriceInfo() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("shareId", mGoodsDetailPOJO.getShareId());
        addSubscription(
                RetrofitHelper.getHttpsApi().getVipPriceInfo("item/get_vip_price_info.html", RetrofitHelper.getRequestParams(mContext, params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<GoodsDetailVipPriceInfo>(mContext) {
                            @Override
                            public void success(GsonResult<GoodsDetailVipPriceInfo> result) {
                                super.success(result);
                                mGoodsDetailVipPriceInfo = result.getModel();
                            }

                            @Override
                            public void failure(GsonResult<GoodsDetailVipPriceInfo> result) {
                                super.failure(result);
                            }
                        })
        );

    }


    /**
     * Opens the commitment popup with the shop icon, passing 100 as the popup's gravity value.
     */
    private void onClickToCommitmentInfo() {
        if (mGoodsDetailPOJO != null) {
            DetailShopInfoPOJO shopInfo = mGoodsDetailPOJO.getShopInfo();
            if (shopInfo != null) {
                toDetailInfoPopup(100, shopInfo.getIcon(), shopInfo.getCommitmentInfo());
            }
        }
    }

    /**
     * Opens the shop info popup from the bottom, with the details, the icon URL and the gravity
     * value as extras. It returns without opening anything when the details or their description
     * list are empty.
     */
    private void toDetailInfoPopup(int gravity, String url, DetailInfoPOJO detailInfoList) {
        if (detailInfoList == null || GLListUtil.isEmpty(detailInfoList.getDetailDesc())) {
            return;
        }
        Intent intent = new Intent(mContext, GLDetailShopInfoPopupActivity.class);
        intent.putExtra("param-value", detailInfoList);
        intent.putExtra("param-value1", url);
        intent.putExtra("INTENT-LayoutGravity", gravity);

        GLViewManager.getIns().showActivity(mContext, intent, false, R.anim.slide_in_from_bottom, 0);
    }

    /**
     * Latest coupon data from fetchCouponList. It is null until the first success, and while null
     * toCouponPopup returns at once.
     */
    CouponNewPOJO mCouponNewPOJO = null;

    /**
     * Needs coupon data and a click accepted by NoDoubleClickUtil. The popup receives the coupon
     * data and the share id read from the goods data.
     */
    private void toCouponPopup(long shareId) {
        if (mCouponNewPOJO == null) {
            return;
        }
        if (!NoDoubleClickUtil.isValidClick()) {
            return;
        }

        // Uses this fragment's own context.
        GLViewManager.getIns().showActivity(mContext,
                new Intent(mContext, GLBottomCouponActivity.class).putExtra("coupon", mCouponNewPOJO).putExtra("shareId", mGoodsDetailPOJO.getShareId()),
                Activity.RESULT_FIRST_USER, R.anim.slide_in_from_bottom, R.anim.slide_out_from_bottom);
    }

    private void coupon3() {
        CouponBottomFragment couponBottomFragment = new CouponBottomFragment();
    }

    /**
     * Opens the user's coupons when logged in; otherwise asks the host to start login.
     */
    @Override
    public void onClickSeeAllCoupon() {


        if (LoginHelper.isLogin()) {
            GLToActivityUtils.toMyCouponActivity(mContext, mViewPageDataModel);
        } else {
            if (mDetailContentCallback != null) {
                mDetailContentCallback.toHaitaoDetailLoginAct();
            }
        }
    }

    /**
     * Any coupon in the list opens the same coupon popup for this goods.
     */
    @Override
    public void onItemOnClickListener() {


        toCouponPopup(mGoodsDetailPOJO.getShareId());
    }

    /**
     * Loads the coupon data for a share id and replaces mCouponNewPOJO on success. It runs on each
     * render, on resume, and on the coupon, register and cart-reload broadcasts, so the popup uses
     * the latest server data.
     */
    private void fetchCouponList(String shareId) {

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("shareId", shareId);
        addSubscription(
                RetrofitHelper.getHttpsApi().fetchCouponNewList("item/item_share_ticket.html", RetrofitHelper.getRequestParams(mContext, params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

                        .subscribe(new MySubscriber<CouponNewPOJO>(mContext) {
                            @Override
                            public void success(GsonResult<CouponNewPOJO> result) {
                                super.success(result);
                                mCouponNewPOJO = result.getModel();

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        })
        );
    }

    /**
     * Used by the detail-info view and by the guarantee and delivery clicks; missing shop info
     * gives an empty icon URL.
     */
    @Override
    public void onClickDetailInfo(DetailInfoPOJO detailInfoList) {
        DetailShopInfoPOJO shopInfo = mGoodsDetailPOJO.getShopInfo();
        toDetailInfoPopup(100, shopInfo != null ? shopInfo.getIcon() : "", detailInfoList);
    }

    @Override
    public void onCommentItemClick(long commentId) {

        toEvaluationDetail();
    }

    /**
     * Opens the image viewer at the first image, with both the full and the thumbnail URL lists.
     */
    @Override
    public void onCommentImageClick(ArrayList<String> imgs, ArrayList<String> thumbImgs) {

        GLToActivityUtils.toReviewImage(mContext, 0, imgs, thumbImgs);
    }

    @Override
    public void onMoreCommentClick() {
        toEvaluationDetail();
    }

    /**
     * After the privacy check, opens the item's own evaluations when it has comments, or the
     * same-brand evaluations when its count is 0. Nothing opens when there are no chosen comments,
     * which matches the empty state in setComment.
     */
    private void toEvaluationDetail() {
        //隐私锁
        boolean agree = LoginHelper.toAgreePrivacyActivty(mContext);
        if(agree){
            return;
        }
        SimpleItemCommentInfoPOJO simpleItemCommentInfo = mGoodsDetailPOJO.getSimpleItemCommentInfo();
        // getSimpleItemCommentInfo may be null when the goods has no comment info.
        if (simpleItemCommentInfo == null || GLListUtil.isEmpty(simpleItemCommentInfo.getChosenComments())) {
            return;
        }

        if (simpleItemCommentInfo.getCommentCount() > 0) {
            //商品评价页面
            GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);
            GLToActivityUtils.toUserEvaluationDetailActivity(mContext, mGoodsDetailPOJO.getShareId(), viewPageDataModel);
        } else {
            //同品牌评价页面
            GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);
            GLToActivityUtils.toUserEvaluationBrandActivity(mContext, mGoodsDetailPOJO.getShareId(), viewPageDataModel);
        }
    }

    private class myAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);

            if (etvExpressDesc.mTv.getLineCount() <= 9) {
                rl_lines.setVisibility(View.GONE);
            } else {
                rl_lines.setVisibility(View.VISIBLE);
            }

        }
    }

    private void addToGroup(String groupId) {
        //加群
        long userId = LoginHelper.getUserId(mContext);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("op", 2);
        params.put("groupId", groupId);
        params.put("userId", userId);
        params.put("pageType", 1);

        //埋点
        if (!TextUtils.isEmpty(mTabName)) params.put("tabName", mTabName);
        if (!TextUtils.isEmpty(mModuleName)) params.put("fromModuleName", mModuleName);
        if (mPageRefer != GLPageReferEnum.UNKNOWN.value) params.put("pageRefer", mPageRefer);
        if (!TextUtils.isEmpty(mPushId)) params.put("pushId", mPushId);
        if (mReferId != -1) params.put("referId", mReferId);

        addSubscription(
                RetrofitHelper.getHttpsApi().groupBaseDetail("groupchat/group_base.html", RetrofitHelper.getRequestParams(mContext, params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

                        .subscribe(new MySubscriber<GroupBaseDetailPOJO>(mContext) {
                            @Override
                            public void success(GsonResult<GroupBaseDetailPOJO> result) {
                                GroupBaseDetailPOJO model = result.getModel();
                                if (model != null) {
                                    String groupId = String.valueOf(model.getId());
                                    String groupName = model.getTitle();
                                }
                            }

                            @Override
                            public void failure(GsonResult<GroupBaseDetailPOJO> result) {
                                super.failure(result);
                            }
                        })
        );
    }

    /**
     * Sends the detail event with the share id and both categories. getMakeMap returns null
     * without goods data, and then no event is sent.
     */
    private void makeDetailMark() {
        Map<String, String> map = getMakeMap();
        if (map != null) {
            GLEventAnalysisUtil.onEvent(mContext, "HaitaoDetail", map);
        }
    }

    private Map<String, String> getMakeMap() {
        if (mGoodsDetailPOJO == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("shareId", String.valueOf(mGoodsDetailPOJO.getShareId()));
        map.put("firstCategory", String.valueOf(mGoodsDetailPOJO.getFirstCategory()));
        map.put("secondCategory", String.valueOf(mGoodsDetailPOJO.getSecondCategory()));
        return map;
    }

    /**
     * Returns the carousel's close view, or null before initView has bound the carousel.
     */
    public View getNoticeCloseView() {
        if (mCarouseView == null) {
            return null;
        }
        return mCarouseView.getCloseView();
    }

    /**
     * Screen y of the evaluation area minus the status bar height: y 900 px with a 60 px bar gives
     * 840.
     */
    public int getCommentPosition() {
        int[] location = new int[2];
        evaluationAreas.getLocationOnScreen(location);
        return location[1] - SystemUtil.getStatusBarHeight();
    }

    /**
     * Refreshes the coupon data and the login promotion, so returning from login or a coupon
     * screen updates both.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mGoodsDetailPOJO != null) {
            fetchCouponList(mGoodsDetailPOJO.getShareId() + "");
        }
        setLoginIV();
    }

    /**
     * Stops the work that can outlive the view before the base class tears down: every queued
     * carousel message, the count-down timer and the gallery animation.
     */
    @Override
    public void onDestroy() {

        mCarouselHandler.removeCallbacksAndMessages(null);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if(mImgAdapter != null && mImgAdapter.gradient != null){
            mImgAdapter.gradient.stop();
        }
        super.onDestroy();
    }

    private UltimateRecyclerView mHorizontalRecyclerView;
    private GLGoodsDetailBrandScrollAdapter mHeaderAdapter;

    /**
     * Refetches coupons for the three actions that getStickyIntentFilter registers; the two lists
     * must stay in step.
     */
    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        super.onStickyNotify(context, intent);
        String action = intent.getAction();
        if ("modulezhefengle.cn.get_coupon_list".equals(action)
                || "module.zhefengle.on_register_success_action".equals(action)
                || "module.zhefengle.on_receive_reloadShopCart_action".equals(action)) {
            if (mGoodsDetailPOJO != null) {
                fetchCouponList(mGoodsDetailPOJO.getShareId() + "");
            }
        }
    }

    /**
     * The actions this fragment listens for; onStickyNotify handles exactly these three.
     */
    @Override
    protected IntentFilter getStickyIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("modulezhefengle.cn.get_coupon_list");
        intentFilter.addAction("module.zhefengle.on_register_success_action");
        intentFilter.addAction("module.zhefengle.on_receive_reloadShopCart_action");
        return intentFilter;
    }


    /**
     * Pager adapter that reads the image list straight from mGoodsDetailPOJO each time. Page 0 is
     * a Gradient holding every image, pages 1 to n are single images when n > 1, and the last page
     * is the more_view whose text and arrow the scroll listener animates.
     */
    public class GLGoodsDetailAdapter extends PagerAdapter {

        private ImageView arrowImage;
        private Context mContext;
        /**
         * Page size in pixels; setPagerData passes the display width for both.
         */
        private int windth;
        private int height;

        public GLGoodsDetailAdapter(Context context, int windth, int height) {
            this.mContext = context;
            this.windth = windth;
            this.height = height;
        }

        /**
         * n > 1 images give n + 2 pages: the fade page, n images and the trailing page. Otherwise
         * the count is n + 1, so one image gives 2 pages and none gives 1.
         */
        @Override
        public int getCount() {
            if (mGoodsDetailPOJO.getItemDetailImgUrls().size() > 1) {
                return mGoodsDetailPOJO.getItemDetailImgUrls().size() + 2;
            }
            return mGoodsDetailPOJO.getItemDetailImgUrls().size() + 1;
        }

        /**
         * Stops the running gallery animation and resets the load counter before redrawing, so a
         * rebuilt page 0 counts its image loads from zero.
         */
        @Override
        public void notifyDataSetChanged() {
            if(gradient != null){
                gradient.stop();
            }
            count = 0;
            super.notifyDataSetChanged();
        }

        //播放的动画
        Gradient gradient;
        /**
         * Number of gallery images loaded so far for the current page 0.
         */
        int count;

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return (view == o);
        }

        /**
         * Page 0 builds the gallery with one ImageView per image, filled in reverse list order.
         * Once every image has loaded, a Timer starts the gallery 2 seconds later, and only when
         * there is more than one image. Tapping the gallery opens the viewer at index 0.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GLLog.trace("instantiateItem", "instantiateItem----" + position);
            if (position == 0) {
                gradient = new Gradient(mContext);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(windth, height);
                gradient.setLayoutParams(layoutParams);
                container.addView(gradient);
                gradient.setListner(new Gradient.onClickListner() {
                    @Override
                    public void setonClick(int listing) {
                        GLToActivityUtils.toReviewImage(mContext, 0, mGoodsDetailPOJO.getItemDetailImgUrls());
                    }
                });
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (mGoodsDetailPOJO.getItemDetailImgUrls().size() > 1) {
                            //大于1才开始播放下一张
                            if(gradient != null)
                            gradient.start();
                        }

                    }
                };
                Timer timer = new Timer();
                List<ImageView> imageViewlist = new ArrayList<>();
                final int size = mGoodsDetailPOJO.getItemDetailImgUrls().size();
                for (int i = 0; i < size; i++) {

                    ImageView imageView = new ImageView(mContext);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(windth, height));
                    imageView.setBackgroundColor(mContext.getResources().getColor(R.color.grey11));
                    ImageUtil.setScaleImage(windth, height, imageView);

                    imageViewlist.add(imageView);

                    final ImageView finalImageView = imageView;
                    // Index size − 1 − i fills the views back to front: with 3 URLs, view 0 gets
                    // the third URL and view 2 gets the first.
                    String dd = mGoodsDetailPOJO.getItemDetailImgUrls().get(size - 1 - i);
                    Glide.with(mContext).load(dd).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            finalImageView.setImageDrawable(resource);
                            // The schedule below only runs once count equals size; a load that
                            // fails never reaches this callback.
                            count++;
                            //如果count =size；就开始执行播放
                            if (count == size) {
                                // Timer.schedule throws if the task was already scheduled or the
                                // timer cancelled; the exception is logged and skipped.
                                try{
                                    timer.schedule(timerTask, 2000);
                                }catch (Exception e){
                                    Log.d("onResourceReady", e.getMessage());
                                }


                            }
                            GLLog.trace("onResourceReady",  "" + count);
                        }
                    });
                }

                gradient.setImageViews(imageViewlist);
                return gradient;
            } else if (position <= mGoodsDetailPOJO.getItemDetailImgUrls().size() && position > 0 && mGoodsDetailPOJO.getItemDetailImgUrls().size() > 1) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(windth, height));
                ImageUtil.setScaleImage(windth, height, imageView);
                String dd = mGoodsDetailPOJO.getItemDetailImgUrls().get(position - 1);
                Glide.with(mContext).load(dd).into(imageView);
                GLViewClickUtil.setNoFastClickListener(imageView, new GLViewClickUtil.NoFastClickListener() {
                    @Override
                    public void onNoFastClick(View v) {
                        GLToActivityUtils.toReviewImage(mContext, position - 1, mGoodsDetailPOJO.getItemDetailImgUrls());
                    }
                });
                container.addView(imageView);
                return imageView;
            } else {
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.more_view, container, false);
                slideText = view.findViewById(R.id.tv);
                arrowImage = view.findViewById(R.id.iv);
                container.addView(view);
                return view;
            }
        }

        private TextView slideText;

        /**
         * Removes the page view that instantiateItem returned; isViewFromObject treats that view
         * and the page key as the same object.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
