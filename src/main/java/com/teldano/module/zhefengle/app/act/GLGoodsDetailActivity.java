/*
 * Runs the goods detail screen. initData reads the launch extras, initView attaches a top and a
 * bottom fragment and requests the detail, and the detail response then fills both fragments, the
 * header tabs and the buy bar. Buy-bar buttons open GLDetailSkuPopupActivity, and onActivityResult
 * routes its answer by request code, btnType and shareType either into addToShopCart or into
 * toOrderPayAct, which may claim a coupon before direct settlement. An AppBarLayout offset
 * listener keeps header alpha, icons, the selected tab and the back-to-top button in step with
 * scrolling. Referral values sit in public static fields that feed the requests and are cleared in
 * onDestroy.
 */
package com.teldano.module.zhefengle.app.act;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.mivonor.moyu.uikit.api.core.MOYUAPiInit;
import com.mivonor.moyu.uikit.api.core.MOYUIMKit;
import com.mivonor.moyu.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUGoodsPayload;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUUnReadMsg;
import com.google.android.material.appbar.AppBarLayout;
import com.hyphenate.util.DensityUtil;
import com.mic.bottomsheetlib.interfaces.BottomSheetDialogInterface;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLHaitaoDetailContentCallback;
import com.teldano.module.zhefengle.app.common.GLActiveTypeEnum;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.GLGoodsBottomFragment;
import com.teldano.module.zhefengle.app.fragment.GLGoodsTopFragment;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.RxPermissionHelper;
import com.teldano.module.zhefengle.app.helper.TipHelper;
import com.teldano.module.zhefengle.app.logic.GLLocalCartLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.manager.MOYUServicesManager;
import com.teldano.module.zhefengle.app.model.GLCartSettlementDirectModel;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CartAddPOJO;
import com.teldano.module.zhefengle.app.pojo.DetailShopInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailCouponPricePOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsVideoPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSkuPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderSettlementPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.rongcloud.GoodsPojo;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLBridgeUtils;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.view.GLFloatView;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.GoodsDetailHeaderView;
import com.teldano.module.zhefengle.app.view.GoodsDetailTabView;
import com.teldano.module.zhefengle.app.view.RegisterDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品详情页
 */
public class GLGoodsDetailActivity extends GLParentActivity implements IGLHaitaoDetailContentCallback {

    private static final String TAG = "GLGoodsDetailActivity";

    public BottomSheetDialogInterface builder;
    /**
     * Share id of the goods on screen. It is 0 when the extra is missing and is sent as shareId in
     * the detail requests. It is replaced by the id that each detail response returns, and by the
     * id in a refresh broadcast.
     */
    private long mShareId = 0;
    /**
     * Referral string from the ref extra. If it is still empty after initData, it is taken from
     * GLBridgeUtils.getRef.
     */
    private String mRef = null;
    private ImageView mBackImageView;
    private ImageView mShareImageView;
    /**
     * True while the current load counts as a first load, which is set by initView and by the
     * reload view. Only then does a success send the page-view event and set the reload view to
     * 1001, and only then do failures set it to 1002.
     */
    private boolean isFirstLoading = false;
    private GLShareUtil mShareUtil = null;
    /**
     * Latest detail response. It is null until the first successful load, so the click paths that
     * read it check it first.
     */
    private GoodsDetailPOJO mGoodsDetailPOJO = null;
    /**
     * SKU data taken from the detail response or the separate SKU request. It is handed to both
     * fragments and to the spec popup.
     */
    private ItemSkuPOJO mItemSkuPOJO = null;
    /**
     * Result of the last server add-to-cart call. Its count updates the cart badge when
     * showSuccessTips completes.
     */
    private CartAddPOJO mCartAddPOJO = null;
    /**
     * isAnimationEnd and isAddToShopCartEnd form a two-way join. The fly-to-cart animation sets
     * the first and the add-to-cart response sets the second. showSuccessTips acts, and resets
     * both, only once both are true, whichever side finishes last.
     */
    private boolean isAnimationEnd = false;
    private boolean isAddToShopCartEnd = false;
    /**
     * Page name used for analytics events and for the GLViewPageDataModel objects created on this
     * screen.
     */
    private String mPageName = "商品详情页";
    private GLViewPageDataModel mViewPageDataModel = null;
    private String mTabName = null;
    private String mModuleName = null;
    /**
     * Page refer, sent as pageRefer only when it differs from GLPageReferEnum.UNKNOWN. It stays -1
     * unless a page model arrives with the extras.
     */
    private int mPageRefer = -1;
    private String mPushId = null;
    /**
     * Refer id, sent as referId unless it is -1, the value kept when no page model arrives.
     */
    private long mReferId = -1;
    /**
     * Group-buy id from the param-value extra. -1 means none and keeps groupBuyId out of the
     * detail request.
     */
    private long mGroupBuyId = -1;
    /**
     * isDisableCart and isDisableDirectBuy are reset and recomputed on each detail success. They
     * drive the enabled look of the two buy-bar buttons and are passed to the spec popup.
     */
    private boolean isDisableCart = false;
    private boolean isDisableDirectBuy = false;
    private SVProgressHUD svProgressHUD;
    /**
     * Share id reported by the latest detail response.
     */
    private long currentSelectedSharedId;


    //--------------------------
    private AppBarLayout mAppBarLayout;
    private GoodsDetailTabView mGoodsDetailTabView;
    private FrameLayout mHeaderContainer;
    private GoodsDetailHeaderView mGoodsDetailHeaderView;
    private CoordinatorLayout mCoordinatorLayout;
    private FrameLayout mBottomFrameLayout;
    /**
     * Video play button, shown only when the detail carries a video file.
     */
    private ImageView ivGoodsVideoPlay = null;
    /**
     * Reload view. This class sets its status to 1000 before a first load, 1001 after its success
     * and 1002 after its failure.
     */
    private GLReloadView llReloadView = null;

    private RelativeLayout rlKefu = null;
    private ImageView ivKefu = null;
    private TextView tvKefuCount = null;

    private RelativeLayout rlShopCart = null;
    private ImageView ivShopCart = null;
    private TextView tvShopCartCount = null;

    private TextView tvAddToCart = null;

    private LinearLayout tvPurchaseImmediately = null;

    private TextView tvImmediatelyBuy = null;
    private TextView tvImmediatelyBuyTips = null;
    private TextView tvOrgBuy = null;
    private TextView tvGroupBuy = null;
    private TextView tvGoodsSellOut = null;

    /**
     * Group-buy button area, shown for shareType 1. The area itself is clickable and opens the
     * spec popup with type 4.
     */
    private RelativeLayout groupBtnAreas = null;


    private GLFloatView llFloatView = null;

    private GLGoodsTopFragment mGoodsTopFragment = null;

    private GLGoodsBottomFragment mGoodsBottomFragment = null;
    /**
     * Optional href extra. When non-null it is sent as uToken next to shareId in the detail
     * request and is forwarded to the spec popup.
     */
    private String href;

    /**
     * Copies the launch extras into fields before any view exists. A null bundle leaves shareId at
     * 0, the group-buy id at -1 and the static referral fields as they were. spUserId has no
     * default, so a missing key gives null.
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mShareId = bundle.getLong("shareId", 0);
            mRef = bundle.getString("ref", "");
            maskKey = bundle.getString("maskKey", null);
            fromKeyword = bundle.getString("fromKeyword", null);
            spRecordId = bundle.getString("spRecordId", null);
            spUserId = bundle.getString("spUserId");
            fromActId = bundle.getString("fromActId", null);
            dateType = bundle.getString("dateType", null);
            fromUrl = bundle.getString("fromUrl", null);
            fromUrlTitle = bundle.getString("fromUrlTitle", null);
            fromAuthorId = bundle.getString("fromAuthorId", null);
            fromArticleId = bundle.getString("fromArticleId", null);
            href = bundle.getString("href", null);
            // getLong returns -1 when param-value is absent, which matches the "no group buy"
            // sentinel.
            mGroupBuyId = bundle.getLong("param-value", -1);
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
        // The page model is stamped with this page as refer and the current share id as referId,
        // then those values are read back. Later requests therefore carry this page's refer
        // values.
        if (mViewPageDataModel != null) {
            mViewPageDataModel.setPageRefer(GLPageReferEnum.REFER_HAITAO_DETAIL.value);
            mViewPageDataModel.setReferId(mShareId);
            mTabName = mViewPageDataModel.getTabName();
            mModuleName = mViewPageDataModel.getModuleName();
            mPageRefer = mViewPageDataModel.getPageRefer();
            mReferId = mViewPageDataModel.getReferId();
            mPushId = mViewPageDataModel.getPushId();
        }

        // An empty or missing ref extra falls back to the bridge's referral value.
        if (TextUtils.isEmpty(mRef)) {
            mRef = GLBridgeUtils.getRef(mContext);
        }

        // Share helper with multi-image share turned on. One listener opens the image-text share
        // screen for mShareId; the other starts the album permission flow for multi-image share.
        mShareUtil = new GLShareUtil(this);
        mShareUtil.setShowMultiImgShare(true);
        mShareUtil.setOnImgTxtShareListener(new GLShareUtil.OnImgTxtShareListener() {
            @Override
            public void onImgTxtShareClicked(View v) {
                Intent intent = new Intent(mContext, GoodsDetailImgTxtShareActivity.class);
                intent.putExtra("shareId", mShareId);
                startActivity(intent);
            }
        });
        mShareUtil.setOnMultiImgShareListener(new GLShareUtil.OnMultiImgShareListener() {
            @Override
            public void onMultiImgShareClicked(View v) {
                // Multi-image share needs the detail's image list, so the click does nothing until
                // the first load has succeeded.
                if (mGoodsDetailPOJO == null) return;
                requestPermissionForAlbum();
            }
        });
        mShareUtil.setShareEventId("GoodsDetail");
        GLEventAnalysisUtil.onEvent(mContext, "GoodsDetailOpen");

        // Twice the app height, where mAppHeight comes from the parent activity.
        m2ScreenHeight = mAppHeight * 2;
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through RxPermissionHelper. firstAuth shows an explanatory
     * dialog, and work or cancel dismiss it. On grant, the detail image URLs are copied into a new
     * list and the multi-image share screen opens with the item title and share id.
     * permissionTipdialog is cleared first, so only a dialog shown by this request is dismissed.
     */
    private void requestPermissionForAlbum() {
        permissionTipdialog = null;
        new RxPermissionHelper().requestEachForActivity(GLGoodsDetailActivity.this,
                RxPermissionHelper.getDes(Manifest.permission.WRITE_EXTERNAL_STORAGE), Manifest.permission.WRITE_EXTERNAL_STORAGE, false,
                0, new RxPermissionHelper.RxPermissionHelpDoListener() {
                    @Override
                    public void work() {
                        if (permissionTipdialog != null) {
                            permissionTipdialog.dismiss();
                        }
                        ArrayList<String> tempUrls = new ArrayList<>(mGoodsDetailPOJO.getItemDetailImgUrls());
                        GLToActivityUtils.toMultiImgShareActivity(mContext, tempUrls, mGoodsDetailPOJO.getItemTitle(), mShareId);
                    }

                    @Override
                    public void cancel() {
                        if (permissionTipdialog != null) {
                            permissionTipdialog.dismiss();
                        }
                    }

                    @Override
                    public void firstAuth() {
                        permissionTipdialog = GLDialogManager.showPrivacyTipDialog(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, "\"海淘免税店\"需申请您的存储权限，以便您在使用扫一扫、头像设置、分享、播放视频、下载或打开本地文件时使用或保存图片。");
                    }
                });
    }


    /**
     * Inflates the layout, binds the views, attaches the fragments and starts the first detail
     * load. The fragments must exist before fetchGoodsDetail runs, because its success callback
     * calls mGoodsTopFragment without a null check.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_detail);

        svProgressHUD = new SVProgressHUD(mContext);
        llReloadView = (GLReloadView) findView(R.id.llReloadView);
        // Status 1000 is set before every first load. fetchGoodsDetail later moves the view to
        // 1001 or 1002.
        llReloadView.setViewByStatus(1000);

        mBackImageView = findViewById(R.id.goods_detail_back);
        mShareImageView = findViewById(R.id.goods_detail_share);
        mAppBarLayout = findViewById(R.id.goods_detail_appBar);
        mGoodsDetailTabView = findViewById(R.id.goods_detail_sticky_tab);
        mHeaderContainer = findViewById(R.id.goods_detail_header_container);
        this.titleBottonLine = findViewById(R.id.titleBottonLine);
        mGoodsDetailHeaderView = findViewById(R.id.goods_detail_header_tabs);
        mCoordinatorLayout = findViewById(R.id.goods_detail_coordinator);
        mBottomFrameLayout = findViewById(R.id.fragment_bottom_container);
        ivGoodsVideoPlay = findViewById(R.id.ivGoodsVideoPlay);

        // 44dp bar height in pixels. It sets the threshold for picking the comment tab and the
        // target offset in scrollToCommentPosition.
        mHeaderHeight = SystemUtil.dp2px(44);

        llCollect = (LinearLayout) findView(R.id.llCollect);

        rlKefu = (RelativeLayout) findView(R.id.rlKefu);
        ivKefu = (ImageView) findView(R.id.ivKefu);
        tvKefuCount = (TextView) findView(R.id.tvKefuCount);

        rlShopCart = (RelativeLayout) findView(R.id.rlShopCart);
        ivShopCart = (ImageView) findView(R.id.ivShopCart);
        tvShopCartCount = (TextView) findView(R.id.tvShopCartCount);

        tvAddToCart = (TextView) findView(R.id.tvAddToCart);

        tvPurchaseImmediately = (LinearLayout) findView(R.id.tvPurchaseImmediately);
        tvImmediatelyBuy = (TextView) findView(R.id.tvImmediatelyBuy);
        tvImmediatelyBuyTips = (TextView) findView(R.id.tvImmediatelyBuyTips);

        addToCartAndPurchaseImmediatelyContent = (LinearLayout) findView(R.id.addToCartAndPurchaseImmediatelyContent);
        tvOrgBuy = (TextView) findView(R.id.tvOrgBuy);
        // Adds a strike-through for the crossed-out single-buy price and keeps anti-aliasing,
        // since setFlags replaces all paint flags.
        tvOrgBuy.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvGroupBuy = (TextView) findView(R.id.tvGroupBuy);

        priceLabel = (TextView) findView(R.id.m);
        tvPriceBehind = (TextView) findView(R.id.tvPriceBehind);
        singleBuy = (TextView) findView(R.id.singleBuy);

        groupBtnAreas = (RelativeLayout) findView(R.id.groupBtnAreas);
        tvGoodsSellOut = (TextView) findView(R.id.tvGoodsSellOut);
        fragment_top_container = (FrameLayout) findView(R.id.fragment_top_container);

        topView = (RelativeLayout) findView(R.id.topView);
        top_icons_content = (RelativeLayout) findView(R.id.top_icons_content);
        goods_detail_new_collect = (ImageView) findView(R.id.goods_detail_new_collect);

        llFloatView = (GLFloatView) findView(R.id.llFloatView);
        // The floating view's own customer-service button is hidden, because the buy bar has one.
        llFloatView.setShowKefuButton(View.GONE);

        initFragment();

        GLStaticResourceUtil.getIns().getShareImage();
        // A progress dialog covers the first load, and stopRefresh dismisses it on every outcome
        // of the detail request.
        GLProgressDialogUtil.showProgress(mContext);
        isFirstLoading = true;
        fetchGoodsDetail(mShareId);
        // The collapsed header must cover both the status bar and the 44dp bar. So the top
        // container's minimum height, the header container's height and top padding, and the icon
        // row's top margin all add the status bar height. Example: a 72px status bar plus 132px
        // for 44dp at 3x density gives 204px.
        fragment_top_container.setMinimumHeight(SystemUtil.getStatusBarHeight() + DensityUtils.dp2px(mContext, 44));
        ViewGroup.LayoutParams layoutParams = mHeaderContainer.getLayoutParams();
        layoutParams.height = SystemUtil.getStatusBarHeight() + DensityUtils.dp2px(mContext, 44);
        mHeaderContainer.setLayoutParams(layoutParams);
        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) top_icons_content.getLayoutParams();
        layoutParams1.topMargin = SystemUtil.getStatusBarHeight();
        top_icons_content.setLayoutParams(layoutParams1);
        mHeaderContainer.setPadding(0, SystemUtil.getStatusBarHeight(), 0, 0);
        // Loads the customer-service unread count for the badge.
        initMOYUUnread();
    }


    /**
     * User id used to query unread customer-service messages.
     */
    String mMoyuUserID;

    /**
     * Picks the chat user id and asks MOYUAPiInit for the unread count. A LoginHelper id of 0
     * falls back to the id held by MOYUIMKit. A null result shows 0, and errors leave the badge as
     * it is.
     */
    private void initMOYUUnread() {

        long userId = LoginHelper.getMOYUUserId(mContext);
        if (userId == 0) {
            mMoyuUserID = MOYUIMKit.getInstance().getUserID();
        } else {
            mMoyuUserID = String.valueOf(userId);
        }
        MOYUAPiInit.getUnReadMsg(mMoyuUserID, "", new MOYUAPiInit.onUnReadMessageListener() {
            @Override
            public void onLastUnReadMessage(MOYUUnReadMsg unReadMsg) {
                setKefuMsgCount(unReadMsg == null ? 0 : unReadMsg.getUnReadMessageCount());
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }


    /**
     * 获取share.gif本地缓存地址;*
     */
    private String getGifFile() {
        // Returns "<cache dir>cacheFile/share.gif". The folder is created first, but the path is
        // returned whether or not the file exists.
        String cacheFileDir = FileUtils.getContextCacheFileDir(getApplicationContext()) + "cacheFile/";
        FileUtils.makeFolders(cacheFileDir);
        return cacheFileDir + "share.gif";
    }

    /**
     * 用于头部导航和底部fragment滑动回调
     */
    @Override
    public void onRightSliding() {
        // The header navigation and the bottom fragment both call this to jump to the image-text
        // detail, which ends in toGoodsDetail collapsing the app bar.
        onRightSlidingToImageAndText();
    }

    /**
     * 切换到图文详情界面
     */
    private void onRightSlidingToImageAndText() {
        toGoodsDetail();
    }

    /**
     * Creates both fragments with the share id and page model and registers this activity as their
     * content callback, so onRightSliding and onChangedReviewGoodsInfo come back here. Each
     * fragment goes into its container through its own committed transaction.
     */
    private void initFragment() {
        mGoodsTopFragment = GLGoodsTopFragment.newInstance(this, mShareId, mViewPageDataModel);
        mGoodsTopFragment.setDetailContentCallback(this);

        mGoodsBottomFragment = GLGoodsBottomFragment.newInstance(mShareId, mViewPageDataModel);
        mGoodsBottomFragment.setDetailContentCallback(this);

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_top_container, mGoodsTopFragment).show(mGoodsTopFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_bottom_container, mGoodsBottomFragment).show(mGoodsBottomFragment).commit();
    }

    /**
     * 神策埋点
     */
    private void setSenDataProperties() {
        // Sends the page-view analytics event with product id, name and both category ids. With no
        // detail loaded it still fires, with an empty property map.
        Map<String, Object> senDataProperties = new LinkedHashMap<>();
        if (mGoodsDetailPOJO != null) {
            senDataProperties.put("product_id", mGoodsDetailPOJO.getShareId());
            senDataProperties.put("product_name", mGoodsDetailPOJO.getItemTitle());
            senDataProperties.put("first_category_id", mGoodsDetailPOJO.getFirstCategory());
            senDataProperties.put("second_category_id", mGoodsDetailPOJO.getSecondCategory());
        }

        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel, senDataProperties);
    }

    /**
     * Stops the top fragment's countdown and disables the buy buttons, then loads SKU data.
     * fetchItemDetail moves on to fetchGoodsDetail whatever the SKU outcome, and only a detail
     * success enables the buttons again.
     */
    private void fetchDetail(long shareId) {
        if (mGoodsTopFragment != null) {
            mGoodsTopFragment.stopCountDown();
        }
        setCartAndBuyBtnClickable(false);
        fetchItemDetail(shareId);

    }

    /**
     * 获取商品图文详情
     */
    private void fetchGoodsDetail(final long shareId) {
        // Stops the countdown and disables both buy buttons while loading. The buttons stay
        // disabled if the request fails, because only the success path calls setAddToCartEnabled
        // and setPurchaseImmediatelyEnabled.
        if (mGoodsTopFragment != null) {
            mGoodsTopFragment.stopCountDown();
        }
        setCartAndBuyBtnClickable(false);

        Map<String, Object> dataMap = new LinkedHashMap<>();
        // shareId is always sent. A non-null href is put first as uToken, and LinkedHashMap keeps
        // that insertion order in the parameters.
        if (href != null) {
            dataMap.put("uToken", href);
            dataMap.put("shareId", shareId);
        } else {
            dataMap.put("shareId", shareId);
        }
        dataMap.put("apiv", 12);
        // groupBuyId is added only when the extra supplied one, that is, when it is not -1.
        if (mGroupBuyId != -1) {
            dataMap.put("groupBuyId", mGroupBuyId);
        }

        dataMap.put("pageType", 1);
        if (!TextUtils.isEmpty(mTabName)) {
            dataMap.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            dataMap.put("fromModuleName", mModuleName);
        }

        if (fromUrl != null) {
            dataMap.put("fromUrl", fromUrl);
        }

        if (fromUrlTitle != null) {
            dataMap.put("fromUrlTitle", fromUrlTitle);
        }

        if (maskKey != null) {
            dataMap.put("maskKey", maskKey);
        }
        if (fromKeyword != null) {
            dataMap.put("fromKeyword", fromKeyword);
        }
        // The referral ids arrive as strings and are parsed with Long.parseLong, which throws
        // NumberFormatException on a non-numeric value. Example: spRecordId "123" is sent as
        // fromShowId 123L.
        if (spRecordId != null) {
            dataMap.put("fromShowId", Long.parseLong(spRecordId));
        }
        if (spUserId != null) {
            dataMap.put("fromShowUserId", Long.parseLong(spUserId));
        }
        // When dateType is "1", the fromActId value goes under the fromAuthorId key instead. A
        // non-null fromAuthorId below overwrites that key, because put replaces an existing entry.
        // Example: dateType "1", fromActId "5" and fromAuthorId "9" send fromAuthorId 9 and no
        // fromActId.
        if (fromActId != null) {
            if ("1".equals(dateType)) {
                dataMap.put("fromAuthorId", Long.parseLong(fromActId));
            } else {
                dataMap.put("fromActId", Long.parseLong(fromActId));
            }
        }
        if (fromAuthorId != null) {
            dataMap.put("fromAuthorId", Long.parseLong(fromAuthorId));
        }
        if (fromArticleId != null) {
            dataMap.put("fromArticleId", Long.parseLong(fromArticleId));
        }

        // pageRefer, pushId and referId are added only when set. The same three checks recur in
        // each request built in this class.
        if (mPageRefer != GLPageReferEnum.UNKNOWN.value) {
            dataMap.put("pageRefer", mPageRefer);
        }

        if (!TextUtils.isEmpty(mPushId)) {
            dataMap.put("pushId", mPushId);
        }

        if (mReferId != -1) {
            dataMap.put("referId", mReferId);
        }

        //查询数据
        addSubscription(RetrofitHelper.getHttpsApi().fetchGoodsDetail("/item/item_detail_new.html", RetrofitHelper.getRequestParams(mContext, dataMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<GoodsDetailPOJO>(mContext) {
            // The request runs on an IO thread and delivers its callbacks on the main thread, so
            // views are updated here directly.
            @Override
            public void success(GsonResult<GoodsDetailPOJO> result) {

                super.success(result);
                // The SKU data inside the detail response reaches both fragments before the detail
                // itself does. setDefaultABval refreshes the remembered spec values from that
                // data's default SKU.
                mItemSkuPOJO = result.getModel().getItemSkuPOJO();
                setDefaultABval();
                mGoodsTopFragment.setItemSku(mItemSkuPOJO);

                if (mGoodsBottomFragment != null) {
                    mGoodsBottomFragment.setItemSkuPOJO(mItemSkuPOJO, true);
                }

                mGoodsDetailPOJO = result.getModel();
                setVideoImage();
                // Both disable flags are reset and then recomputed below, so a refresh can
                // re-enable buttons that an earlier response disabled.
                isDisableCart = false;
                isDisableDirectBuy = false;
                // Uses the light collect icon set. The offset listener switches to the dark set
                // once the header is half faded in.
                if (mGoodsDetailPOJO != null && mGoodsDetailPOJO.isFavorite()) {
                    goods_detail_new_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_normal_collect_sected));
                } else {
                    goods_detail_new_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_normal_collect_unsected));
                }

                currentSelectedSharedId = mGoodsDetailPOJO.getShareId();
                mGoodsTopFragment.setGoodsDetailPOJO(mGoodsDetailPOJO, mItemSkuPOJO);
                mGoodsTopFragment.setGoods(createGoodsInfo());
                setHeaderTab(mGoodsDetailPOJO);
                setTipHaitaoDetailVisible();
                if (mGoodsDetailPOJO != null) {
                    // The share id from the response replaces mShareId, so later shares, reloads
                    // and the popup use it.
                    mShareId = mGoodsDetailPOJO.getShareId();

                    // Bottom View 设置
                    String aqTabTitle = mGoodsDetailPOJO.getAqTabTitle();
                    String graphicTabTitle = mGoodsDetailPOJO.getGraphicTabTitle();
                    // Labels for the sticky tab view that switches the bottom fragment's pages.
                    mGoodsDetailTabView.setTabData(graphicTabTitle, aqTabTitle);
                    // 通知 Bottom view 需要哪些数据
                    if (mGoodsBottomFragment != null) {
                        mGoodsBottomFragment.setShareId(mGoodsDetailPOJO.getShareId());
                        mGoodsBottomFragment.setItemId(mGoodsDetailPOJO.getItemId());
                        // forceLoadingData is called only when the fragment is attached to the
                        // activity.
                        if (mGoodsBottomFragment.isAdded()) {
                            mGoodsBottomFragment.forceLoadingData();
                        }
                    }

                    // Sold out disables both actions, while each disable flag affects only its own
                    // button. Example: soldOut false, disableCartBuy true and disableDirectBuy
                    // false give a grey add-to-cart and an active buy-now.
                    boolean isSoldOut = mGoodsDetailPOJO.isSoldOut();
                    if (isSoldOut || mGoodsDetailPOJO.isDisableCartBuy()) {
                        isDisableCart = true;
                    }
                    if (isSoldOut || mGoodsDetailPOJO.isDisableDirectBuy()) {
                        isDisableDirectBuy = true;
                    }
                    setAddToCartEnabled(!isDisableCart);
                    setPurchaseImmediatelyEnabled(!isDisableDirectBuy);
                    showBuyBtnContent(isSoldOut);
                }


                // Analytics and the reload view's 1001 state happen once per first load. After
                // that, refreshes leave the reload view alone.
                if (isFirstLoading) {
                    setSenDataProperties();
                    isFirstLoading = false;
                    llReloadView.setViewByStatus(1001);
                }
                // Dismisses the progress dialog shown before the request.
                stopRefresh();
            }

            @Override
            public void failure(GsonResult<GoodsDetailPOJO> result) {
                // Failures set the reload view to 1002 only on a first load, so a failed refresh
                // keeps the content on screen. isFirstLoading stays true, so the next success is
                // still treated as the first load.
                if (isFirstLoading) {
                    llReloadView.setViewByStatus(1002);
                }
                stopRefresh();
                super.failure(result);
            }

            @Override
            public void connectFailed() {
                if (isFirstLoading) {
                    llReloadView.setViewByStatus(1002);
                }
                stopRefresh();
                super.connectFailed();
            }

            @Override
            public void requestTimeout() {
                if (isFirstLoading) {
                    llReloadView.setViewByStatus(1002);
                }
                stopRefresh();
                super.requestTimeout();
            }

            @Override
            public void tokenExpired() {
                // Only dismisses the progress dialog, and the reload view keeps its status.
                super.tokenExpired();
                stopRefresh();
            }
        }));
    }

    /**
     * 结束加载：关闭详情请求前显示的加载框
     */
    private void stopRefresh() {
        GLProgressDialogUtil.dismissProgress(mContext);
    }

    /**
     * Chooses the buy-bar layout. shareType 1 shows the group-buy area, or the sold-out bar when
     * sold out. Any other share type shows add-to-cart and buy-now when in stock and only the
     * sold-out bar when not. Example: shareType 0 with isSoldOut false shows both normal buttons,
     * and showImmediatelyBuyTips sets the buy-now label.
     */
    private void showBuyBtnContent(boolean isSoldOut) {
        // Requires mGoodsDetailPOJO, so callers run this only after a detail has loaded.
        if (mGoodsDetailPOJO.getShareType() == 1) {
            //初始化按钮布局
            addToCartAndPurchaseImmediatelyContent.setVisibility(View.GONE);
            tvAddToCart.setVisibility(View.GONE);
            tvPurchaseImmediately.setVisibility(View.GONE);
            // The single-buy price is set even in branches that hide it, so it is ready when the
            // plain group-buy branch shows it.
            tvOrgBuy.setText("¥" + mGoodsDetailPOJO.getItemCurPrice());
            GoodsDetailCouponPricePOJO defaultCouponPrice = mGoodsDetailPOJO.getItemCouponInfo();
            String vipPrice = mGoodsDetailPOJO.getVipPrice();
            // The group price follows a precedence order: a non-empty vipPrice first, then the
            // coupon price, then the plain group-buy price. Example: vipPrice "99" renders "¥99"
            // in tvGroupBuy through StringUtils.setPriceText at 20sp and hides the single-buy
            // price.
            if (!TextUtils.isEmpty(vipPrice)) {
                priceLabel.setText("券后团购价");
                singleBuy.setVisibility(View.GONE);
                tvOrgBuy.setVisibility(View.GONE);
                tvPriceBehind.setVisibility(View.VISIBLE);
                vipPrice = "¥" + vipPrice;
                StringUtils.setPriceText(tvGroupBuy, vipPrice, DensityUtil.sp2px(mContext, 20));
                tvPriceBehind.setText(mGoodsDetailPOJO.getTextBehindPrice());
            } else {
                if (defaultCouponPrice != null) {
                    priceLabel.setText("券后团购价");
                    singleBuy.setVisibility(View.GONE);
                    tvOrgBuy.setVisibility(View.GONE);
                    tvPriceBehind.setVisibility(View.VISIBLE);
                    String couponAfterPrice = "¥" + defaultCouponPrice.getCouponAfterPrice();
                    StringUtils.setPriceText(tvGroupBuy, couponAfterPrice, DensityUtil.sp2px(mContext, 20));
                    tvPriceBehind.setText(defaultCouponPrice.getTextBehindPrice());
                } else {
                    // With neither a vip nor a coupon price, the crossed-out single price and its
                    // label appear beside the plain group price, and the trailing text is hidden.
                    priceLabel.setText("组团购");
                    tvPriceBehind.setVisibility(View.GONE);
                    singleBuy.setVisibility(View.VISIBLE);
                    tvOrgBuy.setVisibility(View.VISIBLE);
                    String groupBuyPrice = "¥" + mGoodsDetailPOJO.getGroupBuyPrice();
                    StringUtils.setPriceText(tvGroupBuy, groupBuyPrice, DensityUtil.sp2px(mContext, 20));
                }
            }

            // In stock shows the group buttons; sold out swaps them for the sold-out bar, whose
            // click only shows a toast.
            if (!isSoldOut) {
                groupBtnAreas.setVisibility(View.VISIBLE);
                tvGoodsSellOut.setVisibility(View.GONE);
            } else {
                groupBtnAreas.setVisibility(View.GONE);
                tvGoodsSellOut.setVisibility(View.VISIBLE);
            }
        } else if (!isSoldOut) {
            addToCartAndPurchaseImmediatelyContent.setVisibility(View.VISIBLE);
            tvAddToCart.setVisibility(View.VISIBLE);
            tvPurchaseImmediately.setVisibility(View.VISIBLE);
            showImmediatelyBuyTips();
            groupBtnAreas.setVisibility(View.GONE);
            tvGoodsSellOut.setVisibility(View.GONE);
        } else {
            addToCartAndPurchaseImmediatelyContent.setVisibility(View.GONE);
            tvAddToCart.setVisibility(View.GONE);
            tvPurchaseImmediately.setVisibility(View.GONE);
            groupBtnAreas.setVisibility(View.GONE);
            tvGoodsSellOut.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置视频图片
     */
    private void setVideoImage() {
        // An empty or null video file hides the play button, and any non-empty value shows it.
        if (TextUtils.isEmpty(mGoodsDetailPOJO.getVideoFile())) {
            ivGoodsVideoPlay.setVisibility(View.GONE);
        } else {
            ivGoodsVideoPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the three fixed header tabs and their click routing. Tab 0 scrolls the bottom list to
     * the top and expands the bar with animation, tab 2 does the same but collapses, and tab 1
     * targets the comment block inside the top fragment.
     */
    private void setHeaderTab(GoodsDetailPOJO goodsDetailPOJO) {
        List<String> tabDatas = new ArrayList<>();
        tabDatas.add("商品");
        tabDatas.add("评论");
        tabDatas.add("详情");
        mGoodsDetailHeaderView.setTabDatas(tabDatas);
        mGoodsDetailHeaderView.setOnTabClickListener(new GoodsDetailHeaderView.OnTabClickListener() {
            @Override
            public void onTabClickListener(View view, int position) {
                if (position == 0) {
                    mGoodsBottomFragment.backTop();
                    mAppBarLayout.setExpanded(true, true);
                } else if (position == 1) {
                    // Comment scrolling runs only with more than two tabs. When tab 2 or 1 is
                    // selected, the bar expands without animation and the scroll waits on
                    // mIsNeedScrollToCommentPosition until the offset listener sees offset 0. With
                    // tab 0 already selected, it scrolls at once.
                    int tabCount = mGoodsDetailHeaderView.getTabCount();
                    if (tabCount > 2) {
                        int selectedTab = mGoodsDetailHeaderView.getSelectedTab();
                        if (selectedTab == 2) {
                            mGoodsBottomFragment.backTop();
                            mAppBarLayout.setExpanded(true, false);
                            mIsNeedScrollToCommentPosition = true;
                        } else if (selectedTab == 1) {
                            mAppBarLayout.setExpanded(true, false);
                            mIsNeedScrollToCommentPosition = true;
                        } else {
                            scrollToCommentPosition();
                        }
                    }
                } else if (position == 2) {
                    mGoodsBottomFragment.backTop();
                    mAppBarLayout.setExpanded(false, true);
                }
            }
        });
    }

    /**
     * Loads SKU data on its own (op sku, apiv 3) and pushes it into both fragments. Every outcome,
     * success or any failure, then calls fetchGoodsDetail, so the detail still loads when the SKU
     * request fails.
     */
    public void fetchItemDetail(final long shareId) {
        Map<String, Object> dataMap = new LinkedHashMap<>();
        dataMap.put("shareId", shareId);
        dataMap.put("op", "sku");
        dataMap.put("apiv", 3);
        dataMap.put("pageType", 1);

        if (!TextUtils.isEmpty(mTabName)) {
            dataMap.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            dataMap.put("fromModuleName", mModuleName);
        }

        if (mPageRefer != GLPageReferEnum.UNKNOWN.value) {
            dataMap.put("pageRefer", mPageRefer);
        }

        if (!TextUtils.isEmpty(mPushId)) {
            dataMap.put("pushId", mPushId);
        }

        if (mReferId != -1) {
            dataMap.put("referId", mReferId);
        }

        addSubscription(RetrofitHelper.getHttpsApi().itemDetail("item_detail.html", RetrofitHelper.getRequestParams(mContext, dataMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<ItemSkuPOJO>(mContext) {
            @Override
            public void success(GsonResult<ItemSkuPOJO> result) {
                super.success(result);
                mItemSkuPOJO = result.getModel();
                setDefaultABval();
                mGoodsTopFragment.setItemSku(mItemSkuPOJO);

                if (mGoodsBottomFragment != null) {
                    mGoodsBottomFragment.setItemSkuPOJO(mItemSkuPOJO, true);
                }
                fetchGoodsDetail(shareId);
            }

            @Override
            public void failure(GsonResult<ItemSkuPOJO> result) {
                fetchGoodsDetail(shareId);
            }

            @Override
            public void tokenExpired() {
                fetchGoodsDetail(shareId);
            }

            @Override
            public void requestTimeout() {
                fetchGoodsDetail(shareId);
            }

            @Override
            public void connectFailed() {
                fetchGoodsDetail(shareId);
            }
        }));
    }

    /**
     * Last chosen values for the two spec dimensions. They go back to the spec popup so it reopens
     * on the same choice, and they label the goods card sent to customer service.
     */
    private String aVal = null;
    private String bVal = null;
    /**
     * Copies the default SKU's values into aVal and bVal. When there is no default SKU, the
     * previous values are kept.
     */
    private void setDefaultABval(){
        ItemSkuPOJO.ItemSku defaultSku = mItemSkuPOJO.getDefaultSku();
        if(defaultSku != null){
            aVal = defaultSku.getaVal();
            bVal = defaultSku.getbVal();
        }
    }
    /**
     * 获取购物车数目
     */
    private void fetchCartNum() {
        // Users with an id of 0 or below see the local cart count, and no request is made.
        long userId = LoginHelper.getUserId(mContext);
        if (userId <= 0) {
            setShopCartCount(GLLocalCartLogic.getLocalCartNum());
            return;
        }

        Map<String, Object> dataMap = new LinkedHashMap<>();
        dataMap.put("userId", userId);

        dataMap.put("pageType", 1);
        if (!TextUtils.isEmpty(mTabName)) {
            dataMap.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            dataMap.put("fromModuleName", mModuleName);
        }

        if (mPageRefer != GLPageReferEnum.UNKNOWN.value) {
            dataMap.put("pageRefer", mPageRefer);
        }

        if (!TextUtils.isEmpty(mPushId)) {
            dataMap.put("pushId", mPushId);
        }

        if (mReferId != -1) {
            dataMap.put("referId", mReferId);
        }

        // The cart count request carries the user id plus the usual refer fields.
        addSubscription(RetrofitHelper.getHttpsApi().fetchCartNum("cart/cart_num.html", RetrofitHelper.getRequestParams(mContext, dataMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<Integer>(mContext) {
            @Override
            public void success(GsonResult<Integer> result) {
                super.success(result);
                Integer num = result.getModel();
                // A null count leaves the badge unchanged.
                if (num != null) {
                    setShopCartCount(num.intValue());
                }
            }

            // Overridden without calling super, so the base class's failure handling does not run
            // for this request.
            @Override
            public void failure(GsonResult<Integer> result) {
            }
        }));
    }

    private void setTipHaitaoDetailVisible() {

        // The first-visit flag is cleared before the guide is shown. The highlight of the share
        // and customer-service buttons therefore appears only while TipHelper reports a first
        // visit, and it also clears the update flag.
        if (TipHelper.isDetailFirst(mContext)) {
            TipHelper.setDetailFirst(mContext, false);
            NewbieGuide.with(this)
                    .setLabel("first_in_guide")
                    .alwaysShow(true)
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(mShareImageView, HighLight.Shape.CIRCLE)
                            .addHighLight(rlKefu, HighLight.Shape.CIRCLE)
                            .setBackgroundColor(ContextCompat.getColor(this, R.color.alpha_bg_black3))
                            .setLayoutRes(R.layout.view_guide_detail_first_in_share))
                    .show();
            TipHelper.setGoodsDetailUpdate(mContext, false);
        } else {
            TipHelper.isGoodsDetailUpdate(mContext);
        }
    }

    /**
     * Changes only the enabled state, not the colors. It blocks both buttons while a detail load
     * is in flight.
     */
    private void setCartAndBuyBtnClickable(boolean enabled) {
        tvAddToCart.setEnabled(enabled);
        tvPurchaseImmediately.setEnabled(enabled);
    }

    /**
     * 设置加入购物车按钮的可用状态
     */
    private void setAddToCartEnabled(boolean enabled) {
        // Enabled gets the gradient background with red text; disabled gets the grey left-rounded
        // shape with grey text.
        tvAddToCart.setEnabled(enabled);
        if (enabled) {
            tvAddToCart.setBackgroundResource(R.drawable.shape_gradient_ffe0e0_to_ffe9e9_left_radius20);
            tvAddToCart.setTextColor(GLResourcesUtil.getColor(R.color.zfl_red));
        } else {
            tvAddToCart.setBackgroundResource(R.drawable.shape_solid_ececec_left_radius20);
            tvAddToCart.setTextColor(GLResourcesUtil.getColor(R.color.btn_disabled_text_grey));
        }
    }

    /**
     * 设置立即购买按钮的可用状态
     */
    private void setPurchaseImmediatelyEnabled(boolean enabled) {
        // The same switch as add-to-cart, applied to the right-rounded buy-now container and both
        // of its text lines.
        tvPurchaseImmediately.setEnabled(enabled);
        if (enabled) {
            tvPurchaseImmediately.setBackgroundResource(R.drawable.shape_gradient_f42751_to_e61128_right_radius20);
            tvImmediatelyBuy.setTextColor(GLResourcesUtil.getColor(R.color.standard_white));
            tvImmediatelyBuyTips.setTextColor(GLResourcesUtil.getColor(R.color.standard_white));
        } else {
            tvPurchaseImmediately.setBackgroundResource(R.drawable.shape_solid_ececec_right_radius20);
            tvImmediatelyBuy.setTextColor(GLResourcesUtil.getColor(R.color.btn_disabled_text_grey));
            tvImmediatelyBuyTips.setTextColor(GLResourcesUtil.getColor(R.color.btn_disabled_text_grey));
        }
    }


    /**
     * 设置独自购买的可用状态
     */
    private void setOrgBuyEnabled(boolean enabled) {
        // Enabled gets the black selector with white text; disabled gets the grey SKU button
        // style.
        tvOrgBuy.setEnabled(enabled);
        if (enabled) {
            tvOrgBuy.setBackgroundResource(R.drawable.btn_black_selector);
            tvOrgBuy.setTextColor(GLResourcesUtil.getColor(R.color.standard_white));
        } else {
            tvOrgBuy.setBackgroundResource(R.drawable.btn_sku_button_grey);
            tvOrgBuy.setTextColor(GLResourcesUtil.getColor(R.color.btn_disabled_text_grey));
        }
    }


    /**
     * 设置组团购买的可用状态
     */
    private void setGroupBuyEnabled(boolean enabled) {
        // Enabled gets the red selector with white text; disabled gets the grey SKU button style.
        tvGroupBuy.setEnabled(enabled);
        if (enabled) {
            tvGroupBuy.setBackgroundResource(R.drawable.btn_red_selector);
            tvGroupBuy.setTextColor(GLResourcesUtil.getColor(R.color.standard_white));
        } else {
            tvGroupBuy.setBackgroundResource(R.drawable.btn_sku_button_grey);
            tvGroupBuy.setTextColor(GLResourcesUtil.getColor(R.color.btn_disabled_text_grey));
        }
    }

    /**
     * 显示客服未读消息数
     */
    private void setKefuMsgCount(int count) {
        GLTextViewUtil.setCountNum(tvKefuCount, count);
    }

    /**
     * 显示购物车商品数
     */
    private void setShopCartCount(int count) {
        GLTextViewUtil.setCountNum(tvShopCartCount, count);
    }

    /**
     * 显示分享选项界面
     */
    private void showShareBoard() {
        // Does nothing before the detail has loaded. Otherwise it sets the thumbnail, a
        // "¥"-prefixed income as title and the item title as share title, then passes op 8, the
        // share id and the refer fields to doShare. Example: income "12.5" gives the title
        // "¥12.5".
        if (mGoodsDetailPOJO != null) {
            Map<String, Object> dataMap = new LinkedHashMap<>();
            dataMap.put("shareId", mGoodsDetailPOJO.getShareId());
            dataMap.put("op", 8);

            dataMap.put("pageType", 1);
            if (!TextUtils.isEmpty(mTabName)) {
                dataMap.put("tabName", mTabName);
            }
            if (!TextUtils.isEmpty(mModuleName)) {
                dataMap.put("fromModuleName", mModuleName);
            }

            if (mPageRefer != GLPageReferEnum.UNKNOWN.value) {
                dataMap.put("pageRefer", mPageRefer);
            }

            if (!TextUtils.isEmpty(mPushId)) {
                dataMap.put("pushId", mPushId);
            }

            if (mReferId != -1) {
                dataMap.put("referId", mReferId);
            }

            mShareUtil.setImage(mGoodsDetailPOJO.getItemMainThumbImgUrl());
            mShareUtil.setTitle("¥" + mGoodsDetailPOJO.getIncome());
            mShareUtil.setShareTitle(mGoodsDetailPOJO.getItemTitle());
            mShareUtil.doShare(dataMap);
        }
    }

    private void getKefuUnreadCount() {
        long userId = LoginHelper.getUserId(mContext);
        if (userId <= 0) {
            return;
        }
    }

    /**
     * Single click entry for every view registered in setListener through GLViewClickUtil's
     * no-fast-click wrapper. Most branches first call LoginHelper.toAgreePrivacyActivty and stop
     * when it returns true.
     */
    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.goods_detail_back: {
                pop();
            }
            break;
            case R.id.goods_detail_share:
                // The progress dialog is shown before the share board is built, and onPause
                // dismisses it if the board leaves the page.
                if (LoginHelper.toAgreePrivacyActivty(mContext)) return;
                GLProgressDialogUtil.showProgress(mContext);
                showShareBoard();
                GLSensorsdataUtil.sendShareButtonEvent(this, mPageName + " - 分享");
                break;
            case R.id.rlKefu:
            case R.id.ivKefu:
                if (LoginHelper.toAgreePrivacyActivty(mContext)) return;
                // Customer service requires a login. Logged-out users go to the login screen with
                // REQUEST_LOGIN.
                if (!LoginHelper.isLogin()) {
                    toLoginAct();
                } else {
                    if (mGoodsDetailPOJO != null) {
                        new GLViewPageDataModel(mPageName);
                        int choice = 0;
                        // Any exception while reading the configured choice is caught and leaves
                        // choice at 0. The value is only logged.
                        try {
                            choice = GLStaticResourceUtil.getIns().getStaticResource().getCustomer_service_choice().getChoice();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        GLLog.trace("choice__", "choice:  " + choice);
                        GLLog.trace("val__", aVal + "   " + bVal);

                        // Builds the spec text from the remembered values, skipping a value equal
                        // to the literal 无需设置. Example: aVal "Red" and bVal "L" give "Red/L"; if
                        // aVal is 无需设置, the result is "/L".
                        StringBuilder sb = new StringBuilder();
                        if (aVal != null && bVal != null) {
                            if (!aVal.equals("无需设置")) {
                                sb.append(aVal);
                            }
                            if (!bVal.equals("无需设置")) {
                                sb.append("/");
                                sb.append(bVal);
                            }
                        } else if (mItemSkuPOJO.getDefaultSku() != null) {
                            String aName = mItemSkuPOJO.getaName();
                            String defaultaVal = mItemSkuPOJO.getDefaultSku().getaVal();
                            String bName = mItemSkuPOJO.getbName();
                            String defaultbVal = mItemSkuPOJO.getDefaultSku().getbVal();
                            if (!aName.equals("无需设置")) {
                                sb.append(defaultaVal);
                            }
                            if (!bName.equals("无需设置")) {
                                sb.append("/");
                                sb.append(defaultbVal);
                            }
                        }
                        GLLog.trace("sb__", "sb: " + sb.toString());

                            // 进入客服会话并附带商品信息
                            MOYUGoodsPayload rongIMGoodsPayload = new MOYUGoodsPayload(mGoodsDetailPOJO.getItemTitle(), sb.toString(), mGoodsDetailPOJO.getItemCurPrice(), mGoodsDetailPOJO.getShareId() + "", mGoodsDetailPOJO.getItemDetailLink(), mGoodsDetailPOJO.getItemMainThumbImgUrl(), "");
                            // The goods card carries the title, spec text, current price, share id
                            // as a string, detail link and thumbnail.
                            // DefaultP2PSessionCustomization hands it to MOYUServicesManager,
                            // which opens the customer-service page.
                            DefaultP2PSessionCustomization defaultP2PSessionCustomization = new DefaultP2PSessionCustomization();
                            defaultP2PSessionCustomization.setMoyuGoodsPayload(rongIMGoodsPayload);
                            MOYUServicesManager.getInstance().initContext(this).setCustomSessionParams(defaultP2PSessionCustomization).enterServicePage();
                    }
                }
                break;

            case R.id.rlShopCart:
            case R.id.ivShopCart:
                if (LoginHelper.toAgreePrivacyActivty(mContext)) return;
                // Opens the shopping cart with a fresh page model named after this page and logs
                // the click.
                GLViewPageDataModel model = new GLViewPageDataModel(mPageName);
                GLToActivityUtils.toShopCartActivity(mContext, model);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "GoodsDetail", "Function", "购物车");
                break;

            case R.id.tvAddToCart:
                if (LoginHelper.toAgreePrivacyActivty(mContext)) return;
                // Buy-side buttons stop with a toast when the top fragment reports the activity
                // limit exceeded. The popup type is 1 from add-to-cart, 2 from buy-now, 3 from
                // single-buy and 4 from the group area, each with its own request code for
                // onActivityResult.
                if (checkActiveShareLimitOver()) {
                    return;
                }
                toGoodsDetailSkuAct(1, REQUEST_ADD_TO_SHOP_CART);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "GoodsDetail", "Function", "加入购物车");
                break;

            case R.id.tvPurchaseImmediately:
                if (LoginHelper.toAgreePrivacyActivty(mContext)) return;
                if (checkActiveShareLimitOver()) {
                    return;
                }
                toGoodsDetailSkuAct(2, REQUEST_BUY);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "GoodsDetail", "Function", "立即购买");
                break;

            case R.id.goods_detail_new_collect:
            case R.id.llCollect:
                // Both the collect icon and its container toggle the favorite.
                toCollect();
                break;

            case R.id.question_tab:
                // The question tab maps to page 1 of the bottom fragment, and the image-text tab
                // to page 0.
                checkTab(1);
                break;
            case R.id.img_txt_detail_tab:
                checkTab(0);
                break;


            case R.id.tvGoodsSellOut:
                // The sold-out bar only shows a toast.
                ToastUtil.showToast("商品已售罄");
                break;

            case R.id.tvOrgBuy:
                if (LoginHelper.toAgreePrivacyActivty(mContext)) return;
                if (checkActiveShareLimitOver()) {
                    return;
                }
                toGoodsDetailSkuAct(3, REQUEST_ORG_BUY);
                break;

            case R.id.groupBtnAreas:
                if (LoginHelper.toAgreePrivacyActivty(mContext)) return;
                if (checkActiveShareLimitOver()) {
                    return;
                }

                toGoodsDetailSkuAct(4, REQUEST_GROUP_BUY);
                break;
            case R.id.ivGoodsVideoPlay:
                // Video playback first asks for storage permission.
                requestPermissionForVideo();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same storage permission flow as the album share. On grant it opens the video screen
     * with the video file, the thumbnail and a price: the group-buy price when the activity type
     * is ACTIVE_GROUP_BUY, otherwise the current price.
     */
    private void requestPermissionForVideo() {
        permissionTipdialog = null;
        new RxPermissionHelper().requestEachForActivity(GLGoodsDetailActivity.this,
                RxPermissionHelper.getDes(Manifest.permission.WRITE_EXTERNAL_STORAGE), Manifest.permission.WRITE_EXTERNAL_STORAGE, false,
                0, new RxPermissionHelper.RxPermissionHelpDoListener() {
                    @Override
                    public void work() {
                        if (permissionTipdialog != null) {
                            permissionTipdialog.dismiss();
                        }
                        String price;
                        if (mGoodsDetailPOJO.getActivityType() == GLActiveTypeEnum.ACTIVE_GROUP_BUY.value) {
                            price = mGoodsDetailPOJO.getGroupBuyPrice();
                        } else {
                            price = mGoodsDetailPOJO.getItemCurPrice();
                        }
                        GLToActivityUtils.toGoodsVideoActivity(mContext, new GoodsVideoPOJO(mGoodsDetailPOJO.getVideoFile(), price, mGoodsDetailPOJO.getItemMainThumbImgUrl()));
                    }

                    @Override
                    public void cancel() {
                        if (permissionTipdialog != null) {
                            permissionTipdialog.dismiss();
                        }
                    }

                    @Override
                    public void firstAuth() {
                        permissionTipdialog = GLDialogManager.showPrivacyTipDialog(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, "\"海淘免税店\"需申请您的存储权限，以便您在使用扫一扫、头像设置、分享、播放视频、下载或打开本地文件时使用或保存图片。");
                    }
                });
    }

    /**
     * Public entry for opening the spec popup. shareType 0 uses type 5 and request code 5, which
     * onActivityResult handles in its own branch. Any other share type checks the activity limit
     * first and then opens the group-buy popup.
     */
    public void jumpToSkuActivty() {
        if (mGoodsDetailPOJO.getShareType() == 0) {
            toGoodsDetailSkuAct(5, 5);
        } else {
            if (checkActiveShareLimitOver()) {
                return;
            }
            toGoodsDetailSkuAct(4, REQUEST_GROUP_BUY);
        }
    }

    private void checkTab(int whichTab) {
        // Switching pages waits until the bottom fragment is attached.
        if (mGoodsBottomFragment.isAdded()) {
            mGoodsBottomFragment.setCurrentItem(whichTab);
        }
    }

    private LinearLayout llCollect;
    private RelativeLayout topView;
    private FrameLayout fragment_top_container;
    private RelativeLayout top_icons_content;
    private ImageView goods_detail_new_collect;
    private TextView priceLabel, tvPriceBehind, singleBuy;
    private LinearLayout addToCartAndPurchaseImmediatelyContent;
    /**
     * True while the header alpha is between 0.5 and 1. It picks the dark collect icon set after a
     * favorite toggle.
     */
    private boolean isMoved;
    private View titleBottonLine;
    private int m2ScreenHeight;

    /**
     * 加入收藏
     */
    private void toCollect() {
        // Needs a loaded detail and a login. It sends the inverted favorite state, and only on
        // success flips the local flag and picks the icon set by isMoved. Example: isFavorite true
        // sends 0 and, on success, shows the unselected icon with a HUD message.
        if (mGoodsDetailPOJO == null) {
            return;
        }

        if (!checkLogin()) {
            return;
        }

        GLProgressDialogUtil.showProgress(mContext);

        Map<String, Object> dataMap = new LinkedHashMap<>();
        dataMap.put("userId", LoginHelper.getUserId(mContext));
        dataMap.put("type", 1);
        dataMap.put("dataId", mGoodsDetailPOJO.getItemId());
        boolean isFavorite = !mGoodsDetailPOJO.isFavorite();
        dataMap.put("isFavorite", isFavorite ? 1 : 0);
        addSubscription(RetrofitHelper.getHttpsApi().collectGoods("favorite/update_user_favorite.html", RetrofitHelper.getRequestParams(mContext, dataMap)).subscribeOn(Schedulers.io()) // IO线程执行耗时操作
                .observeOn(AndroidSchedulers.mainThread()) // UI线程显示数据
                .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                    @Override
                    public void success(GsonResult<Map<String, Object>> result) {
                        // isFavorite holds the state before the flip, so true here means the item
                        // has just been removed from favorites.
                        boolean isFavorite = mGoodsDetailPOJO.isFavorite();
                        mGoodsDetailPOJO.setFavorite(!isFavorite);
                        if (isFavorite) {
                            if (isMoved) {
                                goods_detail_new_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_move_collect_unselected));
                            } else {
                                goods_detail_new_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_normal_collect_unsected));
                            }
                            svProgressHUD.showSuccessWithStatus("取消收藏");
                        } else {
                            if (isMoved) {
                                goods_detail_new_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_move_collect_selected));
                            } else {
                                goods_detail_new_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_normal_collect_sected));
                            }
                            svProgressHUD.showSuccessWithStatus("加入收藏");
                        }
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                }));
    }

    /**
     * Delegates the login check to GLToActivityUtils.isLogin.
     */
    private boolean checkLogin() {
        return GLToActivityUtils.isLogin(mContext);
    }


    /**
     * Copies the popup's chosen values into aVal, bVal and buyNum so the next popup reopens on
     * them, and updates the spec label in the top fragment. A missing buyNum extra yields 0.
     */
    private void setSku(Intent data) {
        aVal = data.getStringExtra("aVal");
        bVal = data.getStringExtra("bVal");
        buyNum = data.getIntExtra("buyNum", 0);
        String aName = data.getStringExtra("aName");
        String bName = data.getStringExtra("bName");

        List<ItemSkuPOJO.ItemSku> skuList;
        ItemSkuPOJO.ItemSku defaultSku;
        skuList = (List<ItemSkuPOJO.ItemSku>) data.getSerializableExtra("skuList");
        defaultSku = (ItemSkuPOJO.ItemSku) data.getSerializableExtra("defaultSku");
        mGoodsTopFragment.setSkuName(new ItemSkuPOJO.ItemSku(aVal, bVal));
    }

    /**
     * An empty vipPrice does nothing. Otherwise the price is stored on the detail, and both the
     * buy bar and the top fragment's price are redrawn, so the vip price now takes precedence.
     */
    private void setSkuBackVipPriceAndRender(String vipPrice) {
        if (!TextUtils.isEmpty(vipPrice)) {
            mGoodsDetailPOJO.setVipPrice(vipPrice);
            showBuyBtnContent(mGoodsDetailPOJO.isSoldOut());
            mGoodsTopFragment.setGoodsDetailPOJO(mGoodsDetailPOJO);
            mGoodsTopFragment.showDetailPrice();
        }
    }


    /**
     * The share helper sees every result first. Request code 5 has its own branch. In the switch,
     * every other case returns except REQUEST_LOGIN, so the resultCode 12 cart refresh at the end
     * runs only for request code 5 and REQUEST_LOGIN.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
        // resultCode 3 with data updates the remembered spec for any request code, even one
        // handled again below.
        if (resultCode == 3 && data != null) {
            setSku(data);
        }

        if (requestCode == 5) {
            // A missing intent counts as btnType 1002. btnType 1001 adds to the cart without a
            // group-buy id. 1002 checks out, as a single buy for shareType 0 or with the detail's
            // groupBuyId for shareType 1, but only when checkNewOwn passes; the register dialog
            // shows either way.
            int type = data == null ? 1002 : data.getIntExtra("btnType", 1002);
            if (resultCode == 1) {
                setSku(data);
                if (type == 1001) {
                    addToShopCart(data, -1);
                    GLEventAnalysisUtil.onEvent(mContext, "AddShoppingCart");
                } else if (type == 1002) {
                    if (checkNewOwn()) {
                        int shareType = data.getIntExtra("shareType", 0);
                        if (shareType == 0) {
                            toOrderPayAct(data, -1);
                        } else if (shareType == 1) {
                            toOrderPayAct(data, mGoodsDetailPOJO.getGroupBuyId());
                        }
                    }
                    showRegisterDialog();
                }
            }
        } else {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    break;
                case REQUEST_ADD_TO_SHOP_CART:
                    if (resultCode != 1) {
                        return;
                    }
                    // btnType defaults to 1000 here, and only 1002 goes to checkout, with the
                    // detail's groupBuyId. Any other value adds to the cart, without a group-buy
                    // id for shareType 0 and with one for shareType 1. Other share types do
                    // nothing.
                    int type = data.getIntExtra("btnType", 1000);
                    int shareType = data.getIntExtra("shareType", 0);
                    if (type == 1002) {
                        // 立即购买
                        toOrderPayAct(data, mGoodsDetailPOJO.getGroupBuyId());
                    } else {
                        if (shareType == 0) {
                            addToShopCart(data, -1);
                            GLEventAnalysisUtil.onEvent(mContext, "AddShoppingCart");
                        } else if (shareType == 1) {
                            addToShopCart(data, mGoodsDetailPOJO.getGroupBuyId());
                        }
                    }
                    return;
                case REQUEST_BUY:
                    if (resultCode != 1) {
                        return;
                    }
                    setSku(data);
                    // checkNewOwn gates both actions. btnType 1001 adds to the cart with the
                    // detail's groupBuyId; any other value checks out by shareType. The register
                    // dialog shows regardless.
                    if (checkNewOwn()) {
                        int buyType = data.getIntExtra("btnType", 1000);
                        if (buyType == 1001) {
                            addToShopCart(data, mGoodsDetailPOJO.getGroupBuyId());
                        } else {
                            int buyShareType = data.getIntExtra("shareType", 0);
                            if (buyShareType == 0) {
                                toOrderPayAct(data, -1);
                            } else if (buyShareType == 1) {
                                toOrderPayAct(data, mGoodsDetailPOJO.getGroupBuyId());
                            }
                        }
                    }
                    showRegisterDialog();
                    return;
                case REQUEST_ORG_BUY:
                case REQUEST_GROUP_BUY:
                    if (resultCode != 1) {
                        return;
                    }
                    setSku(data);
                    // btnType 1001 adds to the cart and 1002 checks out behind checkNewOwn.
                    // shareType 0 passes -1 and shareType 1 passes the detail's groupBuyId.
                    // Example: btnType 1002 with shareType 1 calls toOrderPayAct(data,
                    // groupBuyId). Any other btnType does nothing.
                    int addOrBuyType = data.getIntExtra("btnType", 1000);
                    long groupBuyId = mGoodsDetailPOJO.getGroupBuyId();
                    int addOrBuyShareType = data.getIntExtra("shareType", 0);
                    if (addOrBuyType == 1001) {
                        if (addOrBuyShareType == 0) {
                            addToShopCart(data, -1);
                        } else if (addOrBuyShareType == 1) {
                            addToShopCart(data, groupBuyId);
                        }
                    } else if (addOrBuyType == 1002) {
                        if (checkNewOwn()) {
                            if (addOrBuyShareType == 0) {
                                toOrderPayAct(data, -1);
                            } else if (addOrBuyShareType == 1) {
                                toOrderPayAct(data, groupBuyId);
                            }
                        }
                        showRegisterDialog();
                    }
                    return;
                case REQUEST_HISTORY_PRICE_SKU:
                    // The SKU picked on the history-price screen comes back under param-value and
                    // is passed to the bottom fragment's history-price view.
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            ItemSkuPOJO.ItemSku pojo = (ItemSkuPOJO.ItemSku) bundle.get("param-value");
                            if (mGoodsBottomFragment != null) {
                                mGoodsBottomFragment.getHistoryPrice(pojo);
                            }
                        }
                    }
                    return;
                default:
                    return;
            }
        }

        // resultCode 12 asks for a fresh cart count.
        if (resultCode == 12) {
            //需要重新刷新购物车数目
            fetchCartNum();
        }
    }

    /**
     * 显示注册弹窗
     */
    private void showRegisterDialog() {
        // The register popup content comes from LoginHelper.getRegisterPopupInfo.
        RegisterDialog dialog = new RegisterDialog();
        dialog.showRegisterPic(GLGoodsDetailActivity.this, LoginHelper.getRegisterPopupInfo(mContext));
    }


    /**
     * 禁用菜单键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key returns true, so it is consumed. Back and every other key go to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any progress dialog shown for share, collect or checkout when another screen
        // covers this one.
        GLProgressDialogUtil.dismissProgress(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count is reloaded on every resume, so changes made on the cart or settlement
        // screens show on the badge.
        fetchCartNum();
        getKefuUnreadCount();

    }

    @Override
    protected void onDestroy() {
        // Resets the static referral fields. Because they are shared by all instances, this also
        // clears them for any other instance still alive.
        if (maskKey != null) {
            maskKey = null;
        }
        if (fromKeyword != null) {
            fromKeyword = null;
        }
        if (spRecordId != null) {
            spRecordId = null;
        }
        if (spUserId != null) {
            spUserId = null;
        }
        if (fromActId != null) {
            fromActId = null;
        }
        if (dateType != null) {
            dateType = null;
        }
        if (fromUrl != null) {
            fromUrl = null;
        }
        if (fromArticleId != null) {
            fromArticleId = null;
        }
        if (fromUrlTitle != null) {
            fromUrlTitle = null;
        }
        if (fromAuthorId != null) {
            fromAuthorId = null;
        }
        if (mGoodsTopFragment != null) {
            // Stops the top fragment's countdown before the activity goes away.
            mGoodsTopFragment.stopCountDown();
        }
        super.onDestroy();
    }

    /**
     * Referral context from the launch extras. The fields are static, so all instances share them.
     * They are copied into the detail and cart requests and forwarded to the spec popup and the
     * settlement screen.
     */
    public static String maskKey;
    public static String fromKeyword;
    public static String spRecordId;
    public static String spUserId;
    public static String fromActId;
    public static String dateType;
    public static String fromUrl;
    public static String fromAuthorId;
    public static String fromArticleId;
    public static String fromUrlTitle;

    /**
     * Request codes for activities started from here. Request code 5, used by jumpToSkuActivty, is
     * a literal outside this set.
     */
    public static final int REQUEST_LOGIN = 10001;
    private static final int REQUEST_ADD_TO_SHOP_CART = 10002;
    private static final int REQUEST_BUY = 10003;
    public static final int REQUEST_HISTORY_PRICE_SKU = 10004;
    public static final int REQUEST_ORG_BUY = 10005;
    public static final int REQUEST_GROUP_BUY = 10006;

    /**
     * Selects the image-text tab and collapses the app bar with animation, so the bottom fragment
     * fills the screen.
     */
    public void toGoodsDetail() {
        mGoodsDetailTabView.setSelectedTab(0);
        mAppBarLayout.setExpanded(false, true);
    }

    @Override
    public void onChangedReviewGoodsInfo(long shareId) {
        // Reloads for another share id without touching isFirstLoading. The reload view and
        // page-view event are therefore not repeated, unless a first load is still pending.
        mShareId = shareId;
        GLProgressDialogUtil.showProgress(mContext);
        fetchGoodsDetail(shareId);
    }

    @Override
    public void toHaitaoDetailLoginAct() {
        toLoginAct();
    }


    @Override
    protected void setListener() {
        // Every click target goes through GLViewClickUtil's no-fast-click listener and ends in
        // onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(mBackImageView, this);
        GLViewClickUtil.setNoFastClickListener(mShareImageView, this);
        GLViewClickUtil.setNoFastClickListener(rlKefu, this);
        GLViewClickUtil.setNoFastClickListener(ivKefu, this);
        GLViewClickUtil.setNoFastClickListener(rlShopCart, this);
        GLViewClickUtil.setNoFastClickListener(ivShopCart, this);
        GLViewClickUtil.setNoFastClickListener(tvAddToCart, this);
        GLViewClickUtil.setNoFastClickListener(tvPurchaseImmediately, this);
        GLViewClickUtil.setNoFastClickListener(tvOrgBuy, this);
        GLViewClickUtil.setNoFastClickListener(groupBtnAreas, this);

        GLViewClickUtil.setNoFastClickListener(llCollect, this);
        GLViewClickUtil.setNoFastClickListener(goods_detail_new_collect, this);
        GLViewClickUtil.setNoFastClickListener(tvGoodsSellOut, this);
        GLViewClickUtil.setNoFastClickListener(ivGoodsVideoPlay, this);

        llFloatView.setFloatViewClickListener(new GLFloatView.IFloatViewClickListener() {
            @Override
            public void onFloatViewClick(int code) {
                // Float view code 1 is the back-to-top button.
                if (code == 1) {
                    GLGoodsDetailActivity.this.backTop();
                }
            }
        });
        mGoodsDetailTabView.setOnTabChangedListener(new GoodsDetailTabView.OnTabChangedListener() {
            @Override
            public void onTabChanged(int selectedPosition) {
                // Selecting a sticky tab switches the bottom fragment's page.
                checkTab(selectedPosition);
            }
        });
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                // A retry restarts a first load: status 1000, progress dialog and isFirstLoading
                // true.
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                fetchGoodsDetail(mShareId);
            }
        });
        AppBarLayout.Behavior behavior = getBehavior();
        if (behavior != null) {
            // Dragging the app bar itself is refused only while mIsCanDrag is false, which the
            // offset listener sets at full collapse.
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return mIsCanDrag;
                }
            });
        }
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Stores the offset for scrollToCommentPosition, where 0 means expanded and more
                // negative means more collapsed.
                mVerticalOffset = verticalOffset;
                // process is the collapsed distance over 190dp. Example: at 3x density 190dp is
                // 570px, so offset -285 gives 0.5 and -570 gives 1.0. Below 0.5 the light icons
                // show and the header tabs are hidden. From 0.5 to just under 1 the dark icons and
                // tabs show. At 1 or above neither branch runs, so the last icons stay.
                float process = Math.abs(1.0f * verticalOffset) / SystemUtil.dp2px(190);
                mHeaderContainer.setAlpha(process);
                titleBottonLine.setAlpha(process);
                if (process < 0.5) {
                    isMoved = false;
                    mBackImageView.setImageResource(R.drawable.icon_normal_back);
                    mGoodsDetailHeaderView.setVisibility(View.INVISIBLE);
                    if (mGoodsDetailPOJO != null) {
                        if (mGoodsDetailPOJO.isFavorite()) {
                            goods_detail_new_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_normal_collect_sected));
                        } else {
                            goods_detail_new_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_normal_collect_unsected));
                        }
                        mShareImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_normal_share));
                    }
                } else if (process >= 0.5 && process < 1) {
                    isMoved = true;
                    mGoodsDetailHeaderView.setVisibility(View.VISIBLE);
                    mBackImageView.setImageResource(R.drawable.icon_detail_back);
                    if (mGoodsDetailPOJO != null) {
                        if (mGoodsDetailPOJO.isFavorite()) {
                            goods_detail_new_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_move_collect_selected));
                        } else {
                            goods_detail_new_collect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_move_collect_unselected));
                        }
                        mShareImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_new_share_black));
                    }
                }

                // Tab choice depends on three offset ranges: fully expanded, fully collapsed, and
                // in between.
                boolean isMore2Tab = mGoodsDetailHeaderView.getTabCount() > 2;
                if (verticalOffset == 0) {
                    mIsCanDrag = true;
                    mIsExpand = true;
                    setBackTopVisibility(View.GONE);
                    mGoodsDetailHeaderView.setSelectedTab(0);
                    // The comment position is captured only while fully expanded and becomes the
                    // base for scrollToCommentPosition. A deferred comment scroll requested by a
                    // header tab click runs here.
                    mExpandCommentPosition = mGoodsTopFragment.getCommentPosition();
                    //展开后滚动到评论位置
                    if (mIsNeedScrollToCommentPosition) {
                        mIsNeedScrollToCommentPosition = false;
                        scrollToCommentPosition();
                    }

                } else {
                    // At full collapse, dragging stops, back-to-top shows and the last tab is
                    // selected: 2 with more than two tabs, otherwise 1.
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        mIsCanDrag = false;
                        mIsExpand = false;
                        setBackTopVisibility(View.VISIBLE);
                        mGoodsDetailHeaderView.setSelectedTab(isMore2Tab ? 2 : 1);
                    } else {
                        mIsCanDrag = true;
                        setBackTopVisibility(View.GONE);
                        if (isMore2Tab) {
                            // Between the ends with more than two tabs, tab 1 is selected once the
                            // comment block is within 10dp below the header. Example: a 132px
                            // header plus 30px gives 162px, so a comment position of 150 selects
                            // tab 1 and 400 selects tab 0.
                            if (mGoodsTopFragment.getCommentPosition() <= mHeaderHeight + DensityUtils.dp2px(mContext, 10)) {
                                mGoodsDetailHeaderView.setSelectedTab(1);
                            } else {
                                mGoodsDetailHeaderView.setSelectedTab(0);
                            }
                        } else {
                            // With two tabs or fewer, tab 0 is reselected in this range only after
                            // a full collapse has cleared mIsExpand.
                            if (!mIsExpand) {
                                mGoodsDetailHeaderView.setSelectedTab(0);
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Set at offset 0 and cleared at full collapse, so it records which end of the range was last
     * reached.
     */
    private boolean mIsExpand = true;
    /**
     * Set when a comment scroll must wait for the bar to finish expanding; cleared when the
     * listener performs it.
     */
    private boolean mIsNeedScrollToCommentPosition = false;
    /**
     * Read by the drag callback; false only while fully collapsed.
     */
    private boolean mIsCanDrag = true;
    private int mVerticalOffset;
    /**
     * Quantity last chosen in the popup, sent back to it on the next open.
     */
    private int buyNum = 0;

    /**
     * Feeds the app bar behavior a synthetic nested pre-scroll, so the bar consumes the distance
     * and the comment block lands 10dp below the header. Example: comment position 900, offset 0,
     * header 132px and 10dp = 30px give dy 738. At offset -200 it gives 538. Without a behavior
     * nothing happens.
     */
    private void scrollToCommentPosition() {
        if (getBehavior() != null) {
            getBehavior().onNestedPreScroll(mCoordinatorLayout, mAppBarLayout, mBottomFrameLayout, 0, mExpandCommentPosition + mVerticalOffset - mHeaderHeight - DensityUtils.dp2px(mContext, 10), new int[]{0, 0}, 0);
        }
    }

    private AppBarLayout.Behavior getBehavior() {
        // Casts to CoordinatorLayout params, because the app bar sits in a CoordinatorLayout, and
        // returns null when no layout params are set.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        if (layoutParams != null) {
            return (AppBarLayout.Behavior) layoutParams.getBehavior();
        }
        return null;
    }

    /**
     * Comment position captured at full expansion.
     */
    private int mExpandCommentPosition;
    /**
     * Set in initView to 44dp in pixels.
     */
    private int mHeaderHeight;

    /**
     * 回到顶部
     */
    private void backTop() {
        // Scrolls the bottom list up, re-expands the bar with animation and logs the action.
        mGoodsBottomFragment.backTop();
        mAppBarLayout.setExpanded(true, true);
        GLEventAnalysisUtil.makeBuriedPoint(mContext, "GoodsDetail", "AboutGoods", "返回顶部");
    }

    private void setBackTopVisibility(int visibility) {
        // The float view may be absent, in which case nothing happens.
        if (llFloatView != null) {
            llFloatView.setBackTopVisibility(visibility);
        }
    }

    /**
     * 返回键
     */
    private void pop() {
        // Closes this screen through the shared view manager rather than finish.
        GLViewManager.getIns().pop(this);
    }

    /**
     * 跳转到登录界面
     */
    private void toLoginAct() {
        // The login result comes back as REQUEST_LOGIN, which onActivityResult ignores except for
        // the resultCode 12 cart refresh.
        Intent intent = new Intent(mContext, UserLoginOrRegisterAct.class);
        GLViewManager.getIns().showActivity(mContext, intent, REQUEST_LOGIN);
    }

    /**
     * 跳转到商品规格选择页
     */
    private void toGoodsDetailSkuAct(int type, int requestCode) {
        // Nothing happens before the detail loads. The popup receives SKU data, limits, disable
        // flags, prices, referral context and the last chosen spec and quantity. activeStatus is
        // -1 when there is no top fragment. The choice returns to onActivityResult under
        // requestCode.
        if (mGoodsDetailPOJO != null) {
            int activeStatus = -1;
            if (mGoodsTopFragment!=null){
                activeStatus = mGoodsTopFragment.getActiveShareLimitStatus();
                GLLog.trace("activeStatus","activeStatus:  "+activeStatus);
            }
            Intent intent = new Intent(this, GLDetailSkuPopupActivity.class);
            intent.putExtra("itemSku", mItemSkuPOJO);
            intent.putExtra("shareId", mGoodsDetailPOJO.getShareId());
            intent.putExtra("strPromptText", mGoodsDetailPOJO.getPromptText());
            intent.putExtra("type", type);
            intent.putExtra("isNewOwn", mGoodsDetailPOJO.isNewOwn());
            intent.putExtra("intentLimitNum", mGoodsDetailPOJO.getLimitNum());
            intent.putExtra("intentLimitNumText", mGoodsDetailPOJO.getLimitNumText());
            intent.putExtra("intentActiveStatus", activeStatus);
            intent.putExtra("intentIsDisableCart", isDisableCart);
            intent.putExtra("intentIsDisableDirectBuy", isDisableDirectBuy);
            intent.putExtra("itemMainThumbImgUrl", mGoodsDetailPOJO.getItemMainThumbImgUrl());
            intent.putExtra("mGoodsDetailPOJO", mGoodsDetailPOJO);
            intent.putExtra("defaultCouponPrice", mGoodsDetailPOJO.getItemCouponInfo());
            intent.putExtra("vipPrice", mGoodsDetailPOJO.getVipPrice());
            intent.putExtra("href", href);
            intent.putExtra("groupBuyId", mGroupBuyId);
            intent.putExtra("tabName", mTabName);
            intent.putExtra("moduleName", mModuleName);
            intent.putExtra("fromUrl", fromUrl);
            intent.putExtra("fromUrlTitle", fromUrlTitle);
            intent.putExtra("maskKey", maskKey);
            intent.putExtra("fromKeyword", fromKeyword);
            intent.putExtra("spRecordId", spRecordId);
            intent.putExtra("spUserId", spUserId);
            intent.putExtra("fromActId", fromActId);
            intent.putExtra("dateType", dateType);
            intent.putExtra("fromAuthorId", fromAuthorId);
            intent.putExtra("fromArticleId", fromArticleId);
            intent.putExtra("pageRefer", mPageRefer);
            intent.putExtra("pushId", mPushId);
            intent.putExtra("referId", mReferId);
            intent.putExtra("shareType", mGoodsDetailPOJO.getShareType());
            intent.putExtra("aVal", aVal);
            intent.putExtra("bVal", bVal);
            intent.putExtra("buyNum", buyNum);

            GLViewManager.getIns().showActivity(mContext, intent, requestCode, R.anim.slide_in_from_bottom, R.anim.slide_out_from_bottom);
        }
    }

    /**
     * 跳转到支付页面
     */
    private void toOrderPayAct(Intent data, long groupBuyId) {
        // Progress is shown before validation, and onPause dismisses it if the screen is left.
        GLProgressDialogUtil.showProgress(mContext);
        // The popup's shareId takes priority over the detail's id, which is only the fallback. A
        // quantity of 0 or less shows an error HUD and stops.
        long mShareId = data.getLongExtra("shareId", mGoodsDetailPOJO.getShareId());
        String skuKey1 = data.getStringExtra("aName");
        String skuValue1 = data.getStringExtra("aVal");
        String skuKey2 = data.getStringExtra("bName");
        String skuValue2 = data.getStringExtra("bVal");
        long skuId = data.getLongExtra("skuId", 0);
        GoodsDetailCouponPricePOJO serializableExtra = (GoodsDetailCouponPricePOJO) data.getSerializableExtra("selectCouponInfo");
        int buyNum = data.getIntExtra("buyNum", 0);
        if (buyNum <= 0) {
            svProgressHUD.showErrorWithStatus(GLResourcesUtil.getString(R.string.buy_count_error));
            return;
        }
        //一键领券并购买
        if (serializableExtra != null && serializableExtra.getCouponId() != 0) {
            // A selected coupon with a non-zero id is claimed first. autoGetCoupon then settles
            // the same order whether or not the claim succeeds.
            autoGetCoupon(serializableExtra.getCouponId(), mShareId, skuId, buyNum, data, groupBuyId);
            return;
        }

        // Without a coupon, the settlement model is built straight from the popup's extras.
        GLCartSettlementDirectModel cartSettlementDirectModel = new GLCartSettlementDirectModel();

        cartSettlementDirectModel.setShareId(mShareId);
        cartSettlementDirectModel.setSkuKey1(skuKey1);
        cartSettlementDirectModel.setSkuValue1(skuValue1);
        cartSettlementDirectModel.setSkuKey2(skuKey2);
        cartSettlementDirectModel.setSkuValue2(skuValue2);
        cartSettlementDirectModel.setBuyNum(buyNum);
        cartSettlementDirectModel.setSkuId(skuId);
        // -1 is stored as is, and cartSettlementDirect sends groupBuyId only when it is above 0.
        cartSettlementDirectModel.setGroupBuyId(groupBuyId);

        cartSettlementDirect(cartSettlementDirectModel);
    }

    /**
     * Claims the coupon for this share, SKU and quantity. The spec names and values are read from
     * data up front so both callbacks can build the settlement model.
     */
    private void autoGetCoupon(long configId, final long mShareId, final long skuId, final int buyNum, Intent data, long groupBuyId) {
        final String skuKey1 = data.getStringExtra("aName");
        final String skuValue1 = data.getStringExtra("aVal");
        final String skuKey2 = data.getStringExtra("bName");
        final String skuValue2 = data.getStringExtra("bVal");


        Map<String, Object> dataMap = new LinkedHashMap<>();
        dataMap.put("configId", configId);
        dataMap.put("shareId", mShareId);
        dataMap.put("skuId", skuId);
        dataMap.put("buyNum", buyNum);

        addSubscription(RetrofitHelper.getHttpsApi().autoGetCoupon("coupon/get_item_coupon.html", RetrofitHelper.getRequestParams(mContext, dataMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(mContext) {
                    @Override
                    public void success(GsonResult<String> result) {
                        // Success shows the server's message and then settles. Failure settles
                        // without a message.
                        ToastUtil.showToast(result.getModel());
                        GLCartSettlementDirectModel cartSettlementDirectModel = new GLCartSettlementDirectModel();

                        cartSettlementDirectModel.setShareId(mShareId);
                        cartSettlementDirectModel.setSkuKey1(skuKey1);
                        cartSettlementDirectModel.setSkuValue1(skuValue1);
                        cartSettlementDirectModel.setSkuKey2(skuKey2);
                        cartSettlementDirectModel.setSkuValue2(skuValue2);
                        cartSettlementDirectModel.setBuyNum(buyNum);
                        cartSettlementDirectModel.setSkuId(skuId);
                        cartSettlementDirectModel.setGroupBuyId(groupBuyId);

                        cartSettlementDirect(cartSettlementDirectModel);
                    }

                    @Override
                    public void failure(GsonResult<String> result) {
                        GLCartSettlementDirectModel cartSettlementDirectModel = new GLCartSettlementDirectModel();

                        cartSettlementDirectModel.setShareId(mShareId);
                        cartSettlementDirectModel.setSkuKey1(skuKey1);
                        cartSettlementDirectModel.setSkuValue1(skuValue1);
                        cartSettlementDirectModel.setSkuKey2(skuKey2);
                        cartSettlementDirectModel.setSkuValue2(skuValue2);
                        cartSettlementDirectModel.setBuyNum(buyNum);
                        cartSettlementDirectModel.setSkuId(skuId);
                        cartSettlementDirectModel.setGroupBuyId(groupBuyId);

                        cartSettlementDirect(cartSettlementDirectModel);
                    }
                }));
    }


    /**
     * 结算
     */
    private void cartSettlementDirect(GLCartSettlementDirectModel cartSettlementDirectModel) {
        // A null model only closes the progress dialog.
        if (cartSettlementDirectModel == null) {
            GLProgressDialogUtil.dismissProgress(mContext);
            return;
        }

        Map<String, Object> dataMap = new LinkedHashMap<>();
        dataMap.put("userId", LoginHelper.getUserId(mContext));
        dataMap.put("shareId", cartSettlementDirectModel.getShareId());
        dataMap.put("skuKey1", cartSettlementDirectModel.getSkuKey1());
        dataMap.put("skuValue1", cartSettlementDirectModel.getSkuValue1());
        dataMap.put("skuKey2", cartSettlementDirectModel.getSkuKey2());
        dataMap.put("skuValue2", cartSettlementDirectModel.getSkuValue2());
        dataMap.put("buyNum", cartSettlementDirectModel.getBuyNum());
        dataMap.put("skuId", cartSettlementDirectModel.getSkuId());

        if (!TextUtils.isEmpty(cartSettlementDirectModel.getActIds())) {
            dataMap.put("actIds", cartSettlementDirectModel.getActIds());
        }
        // isFirstOperator is always true for this direct settlement.
        dataMap.put("isFirstOperator", true);

        long groupBuyId = cartSettlementDirectModel.getGroupBuyId();
        // Only positive ids are sent. Example: -1 and 0 both leave groupBuyId out.
        if (groupBuyId > 0) {
            dataMap.put("groupBuyId", groupBuyId);
        }
        addSubscription(RetrofitHelper.getHttpsApi().cartSettlementDirect("cart/cart_settlement_direct.html", RetrofitHelper.getRequestParams(mContext, dataMap)).subscribeOn(Schedulers.io()) // IO线程执行耗时操作
                .observeOn(AndroidSchedulers.mainThread()) // UI线程显示数据
                .subscribe(new OrderSettlementApiHandler(mContext, cartSettlementDirectModel)));

    }


    /**
     * Keeps the settlement model so that success can open the settlement screen with it, the
     * static referral fields and the server's result, and then fire the buy-now analytics.
     */
    private class OrderSettlementApiHandler extends MySubscriber<OrderSettlementPOJO> {

        public OrderSettlementApiHandler(Context context, GLCartSettlementDirectModel cartSettlementDirectModel) {
            super(context);
            this.cartSettlementDirectModel = cartSettlementDirectModel;
        }

        private GLCartSettlementDirectModel cartSettlementDirectModel;

        @Override
        public void success(GsonResult<OrderSettlementPOJO> result) {
            GLLog.trace("iiiii", "success");

            GLViewPageDataModel model = new GLViewPageDataModel(mPageName);
            GLToActivityUtils.toOrderSettlementActivity(mContext, cartSettlementDirectModel, model, maskKey, fromKeyword, spRecordId, spUserId, fromActId, dateType, fromUrl, fromUrlTitle, fromAuthorId, fromArticleId, result.getModel());
            makeBuyNow();
        }

        @Override
        public void failure(GsonResult<OrderSettlementPOJO> result) {
            super.failure(result);
            GLLog.trace("iiiii", "onfalie");
        }
    }


    /**
     * 添加至购物车
     */
    private void addToShopCart(Intent data, long groupBuyId) {
        // The popup's shareId wins over the detail's id. A quantity of 0 or less shows a toast and
        // stops.
        long mShareId = data.getLongExtra("shareId", mGoodsDetailPOJO.getShareId());
        long skuId = data.getLongExtra("skuId", 0);
        int buyNum = data.getIntExtra("buyNum", 0);
        if (buyNum <= 0) {
            GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.buy_count_error));
            return;
        }
        // Logged-out users get the animation, a local-cart entry, an upload attempt and a cart
        // reload broadcast, with no server call. Only the animation flag is set on this path, so
        // showSuccessTips shows no toast here.
        if (!LoginHelper.isLogin()) {
            startAddtoShopcartAnimation();
            GLLocalCartLogic.addToLocalCart(mShareId, skuId, buyNum, groupBuyId);
            GLLocalCartLogic.uploadLocalCartData(mContext);
            Intent broadIntent = new Intent();
            broadIntent.setAction("module.zhefengle.on_receive_reloadShopCart_action");
            sendBroadcast(broadIntent);
            return;
        }
        // Updates the top fragment's spec label before the request is sent.
        mGoodsTopFragment.setSkuName(new ItemSkuPOJO.ItemSku(data.getStringExtra("aVal"), data.getStringExtra("bVal")));

        Map<String, Object> dataMap = new LinkedHashMap<>();
        dataMap.put("userId", LoginHelper.getUserId(mContext));
        dataMap.put("aName", data.getStringExtra("aName"));
        dataMap.put("aVal", data.getStringExtra("aVal"));
        dataMap.put("bName", data.getStringExtra("bName"));
        dataMap.put("bVal", data.getStringExtra("bVal"));
        dataMap.put("buyNum", buyNum);
        dataMap.put("shareId", mShareId);
        dataMap.put("skuId", skuId);

        // -1 keeps groupBuyId out of the request. Unlike settlement, a value of 0 would be sent.
        if (groupBuyId != -1) {
            dataMap.put("groupBuyId", groupBuyId);
        }
        dataMap.put("pageType", 1);
        if (!TextUtils.isEmpty(mTabName)) {
            dataMap.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            dataMap.put("fromModuleName", mModuleName);
        }

        if (mPageRefer != GLPageReferEnum.UNKNOWN.value) {
            dataMap.put("pageRefer", mPageRefer);
        }

        if (!TextUtils.isEmpty(mPushId)) {
            dataMap.put("pushId", mPushId);
        }

        if (mReferId != -1) {
            dataMap.put("referId", mReferId);
        }

        // Same referral fields and Long.parseLong conversions as in the detail request.
        if (fromUrl != null) {
            dataMap.put("fromUrl", fromUrl);
        }

        if (fromUrlTitle != null) {
            dataMap.put("fromUrlTitle", fromUrlTitle);
        }

        if (maskKey != null) {
            dataMap.put("maskKey", maskKey);
        }
        if (fromKeyword != null) {
            dataMap.put("fromKeyword", fromKeyword);
        }
        if (spRecordId != null) {
            dataMap.put("fromShowId", Long.parseLong(spRecordId));
        }
        if (spUserId != null) {
            dataMap.put("fromShowUserId", Long.parseLong(spUserId));
        }
        if (fromActId != null) {
            if ("1".equals(dateType)) {
                dataMap.put("fromAuthorId", Long.parseLong(fromActId));
            } else {
                dataMap.put("fromActId", Long.parseLong(fromActId));
            }
        }
        if (fromAuthorId != null) {
            dataMap.put("fromAuthorId", Long.parseLong(fromAuthorId));
        }
        if (fromArticleId != null) {
            dataMap.put("fromArticleId", Long.parseLong(fromArticleId));
        }

        addSubscription(RetrofitHelper.getHttpsApi().addToShoppingCart("cart/cart_add.html", RetrofitHelper.getRequestParams(mContext, dataMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<CartAddPOJO>(mContext) {
            @Override
            public void success(GsonResult<CartAddPOJO> result) {
                super.success(result);
                // The animation starts only when the server confirms. The response and the flag
                // feed the join in showSuccessTips.
                startAddtoShopcartAnimation();
                mCartAddPOJO = result.getModel();
                isAddToShopCartEnd = true;
                showSuccessTips();

                // Broadcasts that the shopping cart should reload.
                Intent broadIntent = new Intent();
                broadIntent.setAction("module.zhefengle.on_receive_reloadShopCart_action");
                sendBroadcast(broadIntent);
            }

            @Override
            public void failure(GsonResult<CartAddPOJO> result) {
                super.failure(result);
            }
        }));
        // Fires the cart analytics as soon as the request is sent, not when it succeeds.
        makeShoppingCart();
    }

    /**
     * 启动动画
     */
    private void startAddtoShopcartAnimation() {
        final ImageView imageGoods;
        // An empty thumbnail URL skips the animation, so isAnimationEnd is not set.
        String url = mGoodsDetailPOJO.getItemMainThumbImgUrl();

        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The 50dp thumbnail starts a third of its width left of the screen's center, one width
        // above the middle. Example: 1080x1920 at 3x gives 150px, so startX = 540 - 50 = 490 and
        // startY = 960 - 150 = 810.
        int imgWidth = SystemUtil.dp2px(50);
        int imgHeight = imgWidth;
        Point point = SystemUtil.getDeviceSize(mContext);
        float x = (float) (point.x * 1.0 / 2);
        float offsetX = (float) (imgWidth * 1.0 / 3);
        int startX = (int) (x - offsetX);
        int startY = (int) (point.y * 1.0 / 2 - imgWidth);
        int[] start_location = new int[]{startX, startY};// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        imageGoods = new ImageView(mContext);
        imageGoods.setLayoutParams(new ViewGroup.LayoutParams(imgWidth, imgHeight));
        ImageUtil.setScaleImage(imgWidth, imgHeight, imageGoods);

        // The thumbnail loads in RGB_565, and the animation starts only after loading completes.
        GLImageLoaderUtil.displayImage(url, imageGoods, ImageUtil.getImageOptions(Bitmap.Config.RGB_565), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                setAnim(imageGoods, start_location);
            }
        });

    }

    /**
     * Adds a full-screen transparent layer to the window's decor view, places the thumbnail in it
     * at start_location through margins, and runs a 300ms linear scale from half to full size.
     * When the scale ends, it hands over to the translation.
     */
    private void setAnim(final View v, int[] start_location) {
        ViewGroup anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);// 把动画小球添加到动画层
        final View view = addViewToAnimLayout(v, start_location);
        ScaleAnimation scaeAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f);
        scaeAnimation.setInterpolator(new LinearInterpolator());
        scaeAnimation.setRepeatCount(0);// 动画重复执行的次数
        scaeAnimation.setFillAfter(true);
        scaeAnimation.setDuration(300);//动画持续时间

        scaeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                startTranslateAnimation(start_location, v, view);
            }

        });
        view.startAnimation(scaeAnimation);
    }

    private void startTranslateAnimation(int[] start_location, final View v, final View view) {
        // The end point is the cart button's window position. Example: cart at (100, 1800) and
        // start at (490, 810) give endX -390 and endY 990.
        int[] end_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        rlShopCart.getLocationInWindow(end_location);// shopCart 是那个最终动画的终点位置
        int endX = end_location[0] - start_location[0];// 动画位移的X坐标
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标
        // X moves linearly while Y accelerates, so in the non-shared AnimationSet the thumbnail
        // falls along a curve toward the cart.
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        // The set's 800ms duration applies to both translations.
        set.setDuration(800);// 动画的执行时间
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            // 动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the thumbnail, marks the animation side of the join and tries
                // showSuccessTips.
                v.setVisibility(View.GONE);
                isAnimationEnd = true;
                showSuccessTips();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 动画开始
        view.startAnimation(set);
    }

    private void showSuccessTips() {
        // Acts only once both the animation and the server add have finished. Both flags are reset
        // first, then the badge is updated from mCartAddPOJO and the success toast is shown.
        if (isAnimationEnd && isAddToShopCartEnd) {
            isAnimationEnd = false;
            isAddToShopCartEnd = false;
            if (mCartAddPOJO != null) {
                setShopCartCount(mCartAddPOJO.getCount());
            }
            GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.add_to_shopcart_success));
        }
    }

    private ViewGroup createAnimLayout() {
        // The layer is added to the decor view so the thumbnail can move over every part of the
        // layout.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    private View addViewToAnimLayout(final View view, int[] location) {
        // Margins inside the LinearLayout layer position the view at the given screen point.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }


    /**
     * 检测是否显示新人专享购买提示
     */
    private boolean checkNewOwn() {
        // Returns false when logged out or before the detail loads. A new-user item viewed by a
        // user LoginHelper does not consider new shows a toast and returns false. In every other
        // case it returns true, which lets checkout proceed.
        if (!LoginHelper.isLogin()) {
            return false;
        }
        if (mGoodsDetailPOJO == null) {
            return false;
        }
        if (mGoodsDetailPOJO.isNewOwn()) {
            if (!LoginHelper.isNewPeople(this)) {
                if (mGoodsDetailPOJO.isNewOwn()) {
                    if (!LoginHelper.isNewPeople(this)) {
                        GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.new_own_tips));
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 检测活动商品状态
     */
    private boolean checkActiveShareLimitOver() {
        // Shows the limit toast and returns true when the activity limit is exceeded.
        if (isActiveShareLimitOver()) {
            GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.detal_is_over_tips));
            return true;
        }
        return false;
    }

    /**
     * 商品超过活动限制
     */
    private boolean isActiveShareLimitOver() {
        // False when there is no top fragment.
        return mGoodsTopFragment != null && mGoodsTopFragment.isActiveShareLimitOver();
    }

    private void makeShoppingCart() {
        // Both cart events share the map from getMakeMap and are skipped when it is null.
        Map<String, String> makeMap = getMakeMap();
        if (makeMap != null) {
            GLEventAnalysisUtil.onEvent(mContext, "ShoppingCart", makeMap);
            GLEventAnalysisUtil.onEvent(mContext, "AddShoppingCart", makeMap);
        }
    }

    private void makeBuyNow() {
        // Both buy events share the map from getMakeMap and are skipped when it is null.
        Map<String, String> makeMap = getMakeMap();
        if (makeMap != null) {
            GLEventAnalysisUtil.onEvent(mContext, "BuyNow", makeMap);
            GLEventAnalysisUtil.onEvent(mContext, "Buy", makeMap);
        }
    }

    private Map<String, String> getMakeMap() {
        // The share id and both category ids as strings; null before the detail loads.
        if (mGoodsDetailPOJO != null) {
            Map<String, String> makeMap = new HashMap<>();
            makeMap.put("shareId", String.valueOf(mGoodsDetailPOJO.getShareId()));
            makeMap.put("firstCategory", String.valueOf(mGoodsDetailPOJO.getFirstCategory()));
            makeMap.put("secondCategory", String.valueOf(mGoodsDetailPOJO.getSecondCategory()));
            return makeMap;
        }
        return null;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean islightStatusBar() {
        return true;
    }

    private GoodsPojo createGoodsInfo() {
        // Builds the goods card for the top fragment. shareType 0 takes the current price and 1
        // takes the group-buy price; other types leave the price unset. The page model is a copy
        // renamed to this page, or a new one when no model came with the extras.
        GoodsPojo pojo = new GoodsPojo();
        pojo.setImgUrl(mGoodsDetailPOJO.getItemMainThumbImgUrl());
        pojo.setShareId(mGoodsDetailPOJO.getShareId());
        DetailShopInfoPOJO shopInfo = mGoodsDetailPOJO.getShopInfo();
        if (shopInfo != null) {
            pojo.setShopName(shopInfo.getShopName());
        }
        pojo.setDetaillink(mGoodsDetailPOJO.getItemH5Url());
        pojo.setItemTitle(mGoodsDetailPOJO.getItemTitle());
        int shareType = mGoodsDetailPOJO.getShareType();
        if (shareType == 0) {  //原购
            pojo.setPrice(mGoodsDetailPOJO.getItemCurPrice());
        } else if (shareType == 1) {//团购
            pojo.setPrice(mGoodsDetailPOJO.getGroupBuyPrice());
        }
        pojo.setHaitaoDetailPOJO(mGoodsDetailPOJO);
        pojo.setItemSkuPOJO(mItemSkuPOJO);

        pojo.setViewPageDataModel(mViewPageDataModel == null ? new GLViewPageDataModel(mPageName) : mViewPageDataModel.copy(mPageName));

        return pojo;
    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        // Three sticky actions reach onStickyNotify: a content refresh, a chat unread update and a
        // vip payment result.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("modulezhefengle.cn.refresh_goods_detail_content");
        intentFilter.addAction("modulezhefengle.cn.notify_moyu_unread_msg");
        intentFilter.addAction("module.zhefengle.on_pay_vip_result_action");
        return intentFilter;
    }


    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        super.onStickyNotify(context, intent);
        String action = intent.getAction();
        // A refresh with a non-zero shareId reloads that goods; a shareId of 0 is ignored.
        if ("modulezhefengle.cn.refresh_goods_detail_content".equals(action)) {
            long shareId = intent.getLongExtra("shareId", 0);
            if (shareId != 0) {
                mShareId = shareId;
                onChangedReviewGoodsInfo(shareId);
            }
        } else if ("modulezhefengle.cn.notify_moyu_unread_msg".equals(action)) {
            try {
                String channel = intent.getStringExtra("channel");
                // Only updates whose channel equals this app's package string change the badge.
                // Exceptions, such as a missing unread extra, are caught and logged.
                if (!TextUtils.isEmpty(channel) && channel.equals("com.teldano.module.zhefengle.app")) {
                    MOYUUnReadMsg unReadMessage = (MOYUUnReadMsg) intent.getSerializableExtra("moyu_unread");
                    setKefuMsgCount(unReadMessage.getUnReadMessageCount());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("module.zhefengle.on_pay_vip_result_action".equals(action)) {
            // After a vip payment, the same goods reloads so the vip price can show.
            ToastUtil.showToast("刷新");
            onChangedReviewGoodsInfo(mShareId);
        }
    }

    @Override
    public String titleName() {
        return "商品详情";
    }

    private void showImmediatelyBuyTips() {
        // Sets the buy-now label from the coupon info. Without coupon info, or with an empty
        // coupon price, the button reads 立即购买 with no tip. With a vip price, it reads 领券购买 with no
        // tip. Otherwise the tip line shows the coupon price.
        GoodsDetailCouponPricePOJO couponPricePOJO = mGoodsDetailPOJO.getItemCouponInfo();

        if (couponPricePOJO == null) {
            tvImmediatelyBuy.setText("立即购买");
            tvImmediatelyBuyTips.setVisibility(View.GONE);
        } else {

            String couponAfterPrice = couponPricePOJO.getCouponAfterPrice();

            String vipPrice = mGoodsDetailPOJO.getVipPrice();
            if (!TextUtils.isEmpty(vipPrice)) {
                tvImmediatelyBuy.setText("领券购买");
                tvImmediatelyBuyTips.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(couponAfterPrice)) {
                    tvImmediatelyBuy.setText("领券购买");
                    tvImmediatelyBuyTips.setVisibility(View.VISIBLE);

                    // The coupon price is wrapped by the unit_price string resource, then put into
                    // "券后价 %s" followed by the trailing text. Example: textBehindPrice null
                    // becomes "", leaving just the label and the formatted price.
                    String couponAfterPriceText = String.format(GLResourcesUtil.getString(R.string.unit_price), couponAfterPrice);

                    String couponAfterPriceTxtLabel = "券后价 %s";
                    String textBehindPrice = couponPricePOJO.getTextBehindPrice();
                    if (TextUtils.isEmpty(textBehindPrice)) {
                        textBehindPrice = "";
                    }
                    couponAfterPriceTxtLabel += textBehindPrice;
                    String tipsTxt = String.format(couponAfterPriceTxtLabel, couponAfterPriceText);
                    tvImmediatelyBuyTips.setText(tipsTxt);
                } else {
                    tvImmediatelyBuy.setText("立即购买");
                    tvImmediatelyBuyTips.setVisibility(View.GONE);
                }
            }
        }
    }
}
