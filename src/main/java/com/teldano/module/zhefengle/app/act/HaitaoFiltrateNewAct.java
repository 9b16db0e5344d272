package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecorationHome;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLBrandHeaderScrollAdapter;
import com.teldano.module.zhefengle.app.adapter.GLSeriesRecommendAdapter;
import com.teldano.module.zhefengle.app.adapter.GLShopImageScrollAdapter;
import com.teldano.module.zhefengle.app.adapter.HorizontalShareAdapter;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.ScreenBrandNewFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenPriceNewFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenShopNewFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenSizeNewFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenTypeNewFragment;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.logic.GLPricePopLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.KeFuControlManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.BannerIntroducePOJO;
import com.teldano.module.zhefengle.app.pojo.BrandInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.CateInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.CategorySizeListPOJO;
import com.teldano.module.zhefengle.app.pojo.HotBrandListPOJO;
import com.teldano.module.zhefengle.app.pojo.HotCategoryPOJO;
import com.teldano.module.zhefengle.app.pojo.HotShopListPOJO;
import com.teldano.module.zhefengle.app.pojo.IndexAuthorRecComplexPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSearchExtPOJO;
import com.teldano.module.zhefengle.app.pojo.KeywordRelationInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.MaskInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.NewFiltrateConditionPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenBrandPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenCategoryPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenPricePOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenSexPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenShopPOJO;
import com.teldano.module.zhefengle.app.pojo.SearchActivityResultPOJO;
import com.teldano.module.zhefengle.app.pojo.SellHotListPOJO;
import com.teldano.module.zhefengle.app.pojo.ShareProductPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResourcePOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GLViewPropertiseUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.DividerItemDecoration;
import com.teldano.module.zhefengle.app.view.FlowLayout;
import com.teldano.module.zhefengle.app.view.FlowLayoutMore;
import com.teldano.module.zhefengle.app.view.GLFloatView;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.GLSearchTitleBar;
import com.teldano.module.zhefengle.app.view.GLSearchTitleBarNew;
import com.teldano.module.zhefengle.app.view.GLShopPosterView;
import com.teldano.module.zhefengle.app.view.MaxLineTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 海淘筛选列表页
 */

public class HaitaoFiltrateNewAct extends GLParentActivity implements
        GLSeriesRecommendAdapter.IFooterClickListener, GLSearchTitleBar.SearchTitleBarClick, GLSearchTitleBarNew.SearchTitleBarClick {
    public static final String INTENT_MAINLY = "mainly";
    /**
     * Static, so it is shared across instances; set to the keyword returned by the search screen
     * in onActivityResult and cleared again in onStop.
     */
    public static String fromKeyword;
    /**
     * Static copy of the intent's maskKey extra. initFilter sends it while it is non-null, and
     * onStop sets it to null, so condition requests made after the activity has stopped once go
     * out without it.
     */
    public static String maskKey;
    public static final int RESULT_CODE = 9999;

    /**
     * Drawer that holds the filter panel; tv_filter opens it from the right and getDetails closes
     * it once the filter is applied.
     */
    private DrawerLayout dlDrawer;
    /**
     * Request code passed to no shown launcher; onActivityResult treats a RESULT_OK reply with
     * this code as a full replacement ScreenValues sent as JSON.
     */
    private final int SCREENACT = 10;
    /**
     * Request code for the keyword search screen opened by toSearchOrHot, so the chosen keyword
     * comes back through onActivityResult.
     */
    private final int SEARCHNEARORHOTACT = 13;
    /**
     * Request code whose reply onActivityResult handles only when resultCode is 12, then opens the
     * shopping cart.
     */
    private final int SHOP_CART = 12;
    /**
     * Counter sent as "req" with each list request; fetchData increments it before sending and
     * onRefresh sets it back to 0, so the first request after a refresh sends 1.
     */
    private int req = 0;
    private FlowLayout fl_sex;
    private LinearLayout ll_price_list;
    private FlowLayout fl_price;
    private EditText et_price_start;
    private EditText et_price_end;
    private LinearLayout ll_size_list;
    private RelativeLayout rl_size;
    private LinearLayout ll_size_us_list;
    private RelativeLayout rl_us_size;
    private FlowLayout fl_size;
    private FlowLayout fl_us_size;
    private FlowLayoutMore fl_size_more;
    private FlowLayoutMore fl_us_size_more;
    private LinearLayout ll_brand_list;
    private RelativeLayout rl_brand;
    private FlowLayout fl_brand;
    private FlowLayoutMore fl_brand_more;
    private LinearLayout ll_shop_list;
    private RelativeLayout rl_shop;
    private FlowLayout fl_shop;
    private FlowLayoutMore fl_shop_more;
    private LinearLayout ll_category_list;
    private RelativeLayout rl_category;
    private FlowLayout fl_category;
    private TextView tv_reset;
    private TextView tv_sure;
    /**
     * Snapshot of mScreenValues copied on the first successful condition response (see isOrige);
     * resets() copies it back to undo drawer choices.
     */
    private ScreenValues resetScreenValues;
    /**
     * The live filter and sort state. Its params map supplies the request parameters for the list,
     * the condition and (via its keyword) the relation requests.
     */
    private ScreenValues mScreenValues;
    private LinearLayout ll_sexs;
    private TextView synthesis = null;
    private TextView newGoods = null;
    private UltimateRecyclerView urvList = null;
    private GLSeriesRecommendAdapter mAdapter = null;
    /**
     * Paging listener for urvList; its overridden doRequestData turns a refresh or a load-more
     * into fetchData or fetchRecommendGoods calls.
     */
    private RecyclerViewScrollListener mScrollListener = null;
    /**
     * Two-span vertical staggered layout; the column switch reads its first visible positions to
     * keep the scroll place.
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Whether the introduction text is expanded; both introduction buttons flip it.
     */
    private boolean mIsExpanded = false;
    private ImageView introduce_more;
    private LinearLayout changeColum;

    private GLReloadView llReloadView = null;
    /**
     * True until the first page-one result is shown. While true, failed list requests switch the
     * reload view to status 1002 and a successful page creates or re-initializes the price pop
     * logic.
     */
    private boolean isFirstLoading = false;
    /**
     * One-based page index: refreshes and applied filters set it to 1, and load-more increments it
     * before requesting.
     */
    private int mPage = 1;
    /**
     * Progress footer inflated once in initList and handed back to the adapter whenever more pages
     * remain.
     */
    private View mFooterView = null;
    private GLFloatView llFloatView = null;
    /**
     * False until selectOrder has run once; after that selectOrder ignores taps while a refresh is
     * in progress.
     */
    private boolean initComplete = false;

    /**
     * Page name used for analytics and for the page models passed to other screens; it is switched
     * to a second name once a filter or new keyword is applied.
     */
    private String mPageName = "搜索结果页";
    private GLViewPageDataModel mViewPageDataModel = null;
    private String mTabName = null;
    private String mModuleName = null;
    private String mPushId = null;
    /**
     * True until the first successful condition response, which is the only time resetScreenValues
     * is filled.
     */
    private boolean isOrige = true;

    private LinearLayout ll_price_area;
    private TextView tv_price;
    private ImageView iv_price;
    /**
     * Price sort toggle: 0 means the next tap sorts ascending and sets it to 1, 1 means the next
     * tap sorts descending and sets it back to 0.
     */
    private int flag = 0;

    private LinearLayout ll_filter_area;
    private RelativeLayout filtrate_container;

    /**
     * False after a keyword search returned an empty first page; load-more then pages through
     * recommended goods instead of search results.
     */
    private boolean hasResult = true;
    /**
     * Latest filter-condition response; onNoFastClick ignores every click until it is non-null,
     * and it feeds the drawer fragments.
     */
    private NewFiltrateConditionPOJO modeResult;
    private boolean isFirst = true;
    /**
     * Created on the first loaded page and released in onDestroy.
     */
    private GLPricePopLogic mPricePopLogic;
    /**
     * Lets setData fill the two horizontal header lists from the first non-null response only.
     */
    private boolean firstEnter = true;
    /**
     * True when the grid shows two items per row; the column switch and initListStyle keep it in
     * step with the adapter.
     */
    private boolean doubleColum = true;
    /**
     * Running sum of vertical scroll deltas; its sign picks the filter bar background in the
     * scroll callback.
     */
    private int total;
    private GLShopPosterView flImageScroll;
    private ImageView iv_filter;
    private ImageView iv_change;
    private ImageView ivLeft;
    private ImageView iv_share;
    private ImageView iv_search;
    private ImageView actvity_icon;
    private TextView actvity_title;
    private TextView actvity_num;
    private ImageView actvity_img;
    private RelativeLayout relateTop;
    public LinearLayout llAll;
    private org.apmem.tools.layouts.FlowLayout fl_new_size;
    private LinearLayout ll_trans_left;
    private LinearLayout ll_size_new_list;
    /**
     * 除去填充部分的宽度
     */
    private int largeWidth = (int) ((DensityUtils.dp2px(ZFLApplication.getIns(), 310) - DensityUtils.dp2px(ZFLApplication.getIns(), 50)) * 1.0 / 3);

    /**
     * Container of the removable filter chip strip; it and mFiltrateLine are hidden when the strip
     * has no chips.
     */
    private LinearLayout mFiltrateLayout;
    private LinearLayout mFiltrateScrollView;
    private View mFiltrateLine;
    private ScreenTypeNewFragment screenTypeFragment;
    private ScreenSizeNewFragment screenSizeFragment;
    private ScreenPriceNewFragment screenPriceFragment;
    private ScreenShopNewFragment screenShopFragment;
    private ScreenBrandNewFragment screenBrandFragment;
    private GLSearchTitleBar mTitleBarTop;
    private GLSearchTitleBarNew mTitleBarBelow;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private ImageView mBannerImage;
    private FrameLayout bg_gradient;
    private View mBannerView;
    /**
     * Id of the first brand or shop from the mask info; used by the share board and the "more
     * shares" link.
     */
    private long mShopOrBrandId;
    private GLShareUtil mShareUtil;
    private ImageView mBackIcon;
    private ImageView mIntroduceImage;
    private AppBarLayout mAppbarLayout;
    private Toolbar mToolbar;
    /**
     * Drawer fragments in fixed order: shop 0, category 1, brand 2, price 3, and size 4 when sizes
     * exist. mScreenValues.getFragmentId() indexes the one currently shown.
     */
    private List<Fragment> fragments;
    private View mHorizontalHeader;
    private UltimateRecyclerView mHorizontalRecyclerView;
    private ItemSearchExtPOJO mItemSearchExtPOJO;
    /**
     * Hot brand name to id, used to look up the id when a brand chip is selected; while it is
     * empty a tap shows a loading toast instead of selecting.
     */
    private HashMap<String, Long> hashMapBrands;
    private ArrayList<String> hotBrandStrings;
    private ArrayList<String> hotCategoryStrings;
    private ArrayList<String> euSizeStrings;
    private ArrayList<String> usSizeStrings;
    private RecyclerView mHorizontalShareRecyclerView;
    private HorizontalShareAdapter mHorizontalShareAdapter;
    private View mHorizontalShareHeader;
    private MaskInfoPOJO mMaskInfo;
    private ImageView mLogoImage;
    private TextView mNameText;
    private TextView mSubText;
    private MaxLineTextView mIntroduceText;
    private BannerIntroducePOJO mBannerIntroduce;
    private View mActivityView;
    private TextView mMoreTextView;
    private TextView mShareMoreTextView;
    private GLBrandHeaderScrollAdapter mHeaderAdapter;
    private KeywordRelationInfoPOJO mRelationInfoPOJO;
    /**
     * Share id of the last item in the latest page, sent as a cursor with requests for pages after
     * the first.
     */
    private Long lastShareId;
    /**
     * Set once the drawer's confirm button was tapped; from then on an empty keyword result shows
     * the empty view instead of loading recommendations.
     */
    private boolean clickFilterSureBtn;
    /**
     * Hot shop name to id, used like hashMapBrands for shop chips.
     */
    public HashMap<String, Long> hotShops;
    private ArrayList<String> hotShopsString;
    private List<CategorySizeListPOJO> categorySizeListPOJOS;
    private List<CategorySizeListPOJO> runTimeCategorySizeListPOJOS;
    /**
     * Largest CollapsingToolbarLayout height seen by the app bar offset listener.
     */
    private int collapseHeight;

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * Reads the launch state. resetScreenValues is created before the intent check so it is
     * non-null even without an intent; the helper collections are created last and refilled by the
     * chip builders.
     */
    @Override
    protected void initData() {
        resetScreenValues = new ScreenValues();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // Stored in the static field so initFilter and the brand "more" link can send it.
        maskKey = bundle.getString("maskKey", null);
        // Optional page model from the caller; its tab, module and push id are sent with each list
        // request when non-empty.
        mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        if (mViewPageDataModel != null) {
            mTabName = mViewPageDataModel.getTabName();
            mModuleName = mViewPageDataModel.getModuleName();
            mPushId = mViewPageDataModel.getPushId();
        }

        GLEventAnalysisUtil.onEvent(mContext, "SearchResultOpen");

        // A caller may pass a full Serializable filter state; otherwise the page starts from an
        // empty ScreenValues.
        if (intent.hasExtra("ScreenValues")) {
            mScreenValues = (ScreenValues) intent.getSerializableExtra("ScreenValues");
        } else {
            mScreenValues = new ScreenValues();
        }

        hotShops = new HashMap<String, Long>();
        hotShopsString = new ArrayList<>();
        hashMapBrands = new HashMap<String, Long>();
        hotBrandStrings = new ArrayList<String>();
        hotCategoryStrings = new ArrayList<String>();
        euSizeStrings = new ArrayList<String>();
        usSizeStrings = new ArrayList<String>();
    }

    public HaitaoFiltrateNewAct() {
    }

    /**
     * Binds views, sets up the header lists, the grid and the drawer, then starts the first load:
     * initCreateSearch picks the title from the query type and resetFilter triggers page one
     * through onRefresh.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.haitao_filtrate_new);
        ll_size_new_list = (LinearLayout) findView(R.id.ll_size_new_list);
        fl_new_size = (org.apmem.tools.layouts.FlowLayout) findView(R.id.fl_new_size);
        llReloadView = (GLReloadView) findView(R.id.llReloadView);
        // Status 1000 is set together with isFirstLoading; the first shown page one switches it to
        // 1001 and a failed first request to 1002.
        llReloadView.setViewByStatus(1000);
        isFirstLoading = true;
        synthesis = (TextView) findView(R.id.tv_synthesis);
        newGoods = (TextView) findView(R.id.tv_new);
        urvList = (UltimateRecyclerView) findView(R.id.urvList);
        llFloatView = (GLFloatView) findView(R.id.llFloatView);
        mFiltrateLayout = (LinearLayout) findView(R.id.filtrate_layout);
        mFiltrateScrollView = (LinearLayout) findView(R.id.filtrate_scrollview);
        mFiltrateLine = findView(R.id.filtrate_line);
        ll_price_area = (LinearLayout) findView(R.id.ll_price_area);
        iv_price = (ImageView) findView(R.id.iv_price);
        tv_price = (TextView) findView(R.id.tv_price);
        ll_filter_area = (LinearLayout) findView(R.id.ll_filter_area);
        filtrate_container = (RelativeLayout) findView(R.id.filtrate_container);
        changeColum = (LinearLayout) findView(R.id.change_colum);
        iv_change = (ImageView) findView(R.id.iv_change);
        iv_filter = (ImageView) findView(R.id.iv_filter);
        actvity_icon = (ImageView) findView(R.id.actvity_icon);
        actvity_title = (TextView) findView(R.id.actvity_title);
        actvity_num = (TextView) findView(R.id.actvity_num);
        actvity_img = (ImageView) findView(R.id.actvity_img);
        relateTop = (RelativeLayout) findView(R.id.relateTop);
        mTitleBarTop = (GLSearchTitleBar) findView(R.id.title_bar_top);
        mTitleBarBelow = (GLSearchTitleBarNew) findView(R.id.title_bar_below);
        bg_gradient = (FrameLayout) findView(R.id.bg_gradient);
        mBannerView = findView(R.id.filtrate_banner);
        mActivityView = findView(R.id.filtrate_activity);
        mBannerImage = (ImageView) findView(R.id.banner_image);
        mBackIcon = (ImageView) findView(R.id.back_icon);
        mLogoImage = (ImageView) findView(R.id.logo_image);
        mNameText = (TextView) findView(R.id.name_text);
        mSubText = (TextView) findView(R.id.subtitle_text);
        mIntroduceText = (MaxLineTextView) findView(R.id.introduce_text);
        mIntroduceImage = (ImageView) findView(R.id.img_introduce_more);
        flImageScroll = (GLShopPosterView) findView(R.id.flImageScroll);
        ivLeft = (ImageView) findView(R.id.ivLeft);
        iv_share = (ImageView) findView(R.id.filtrate_share);
        iv_search = (ImageView) findView(R.id.filtrate_search);
        introduce_more = (ImageView) findView(R.id.introduce_more);
        mToolbar = (Toolbar) findView(R.id.toolbar);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findView(R.id.collapse_toolbar);
        mCollapsingToolbarLayout.setTitle(" ");
        setSupportActionBar(mToolbar);
        llFloatView.setStrPageRefer(mPageName);
        // The customer-service and back-to-top buttons of the floating view are shown according to
        // static resource flags.
        GLStaticResourceUtil mStaticResourceUtil = GLStaticResourceUtil.getIns();
        boolean listShowConnect = mStaticResourceUtil.isListShowConnect();
        boolean listShowTop = mStaticResourceUtil.isListShowTop();
        llFloatView.setShowKefuButton(listShowConnect);
        llFloatView.setShowBackTopButton(listShowTop);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationIcon(null);
        // The toolbar is padded by the status bar height, and the banner and activity views are
        // pushed below it by the status bar plus 44dp and 47dp; for example a 72px status bar at
        // density 3 gives a 204px banner margin.
        GLViewPropertiseUtil.changePaddingTop(mToolbar, SystemUtil.getStatusBarHeight());
        GLViewPropertiseUtil.changeMargins(mBannerView, SystemUtil.getStatusBarHeight() + DensityUtils.dp2px(mContext, 44));
        GLViewPropertiseUtil.changeMargins(mActivityView, SystemUtil.getStatusBarHeight() + DensityUtils.dp2px(mContext, 47));

        mAppbarLayout = (AppBarLayout) findView(R.id.appbar);

        initHotRecyclerView();
        initSharesRecyclerView();


        llAll = (LinearLayout) findView(R.id.ll_all);
        ll_trans_left = (LinearLayout) findView(R.id.ll_trans_left);
        dlDrawer = (DrawerLayout) findView(R.id.dlDrawer);
        GLViewPropertiseUtil.changePaddingTop(findView(R.id.right), SystemUtil.getStatusBarHeight());
        ll_shop_list = (LinearLayout) findView(R.id.ll_shop_list);
        rl_shop = (RelativeLayout) findView(R.id.rl_shop);
        fl_shop = (FlowLayout) findViewById(R.id.fl_shop);
        fl_shop_more = (FlowLayoutMore) findViewById(R.id.fl_shop_more);
        ll_brand_list = (LinearLayout) findView(R.id.ll_brand_list);
        rl_brand = (RelativeLayout) findView(R.id.rl_brand);
        fl_brand = (FlowLayout) findView(R.id.fl_brand);
        fl_brand_more = (FlowLayoutMore) findViewById(R.id.fl_brand_more);
        ll_category_list = (LinearLayout) findView(R.id.ll_category_list);
        rl_category = (RelativeLayout) findView(R.id.rl_category);
        fl_category = (FlowLayout) findView(R.id.fl_category);
        fl_sex = (FlowLayout) findView(R.id.fl_sex);
        ll_sexs = (LinearLayout) findView(R.id.ll_sexs);
        ll_price_list = (LinearLayout) findView(R.id.ll_price_list);
        fl_price = (FlowLayout) findView(R.id.fl_price);
        et_price_start = (EditText) findView(R.id.et_price_start);
        et_price_end = (EditText) findView(R.id.et_price_end);
        ll_size_list = (LinearLayout) findView(R.id.ll_size_list);
        rl_size = (RelativeLayout) findView(R.id.rl_size);
        fl_size = (FlowLayout) findView(R.id.fl_size);
        fl_size_more = (FlowLayoutMore) findViewById(R.id.fl_size_more);
        ll_size_us_list = (LinearLayout) findView(R.id.ll_size_us_list);
        rl_us_size = (RelativeLayout) findView(R.id.rl_us_size);
        fl_us_size = (FlowLayout) findView(R.id.fl_us_size);
        fl_us_size_more = (FlowLayoutMore) findViewById(R.id.fl_us_size_more);
        tv_reset = (TextView) findView(R.id.tv_reset);
        tv_sure = (TextView) findView(R.id.tv_sure);

        synthesis.setActivated(true);

        // On every offset change the toolbar is painted white with black icons, and the top title
        // text is shown for any offset other than zero: alpha is the absolute offset, so an offset
        // of -1 gives 1.0 > 0.5 and shows it, while 0 hides it.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                GLLog.trace("verticalOffset__", verticalOffset + " " + mBannerView.getHeight());
                int height = mCollapsingToolbarLayout.getHeight();

                GLLog.trace("bar__", height + "");
                if (height > collapseHeight) {
                    collapseHeight = height;
                }

                int i = Math.abs(verticalOffset);
                DensityUtils.dp2px(mContext, 140);

                double alpha = i;
                mToolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.standard_white));
                ivLeft.setImageResource(R.drawable.icon_new_active_back_black);
                iv_share.setImageResource(R.drawable.icon_new_share_black);
                iv_search.setImageResource(R.drawable.icon_new_active_search_black);
                if (alpha * 1.0 > 0.5) {
                    mTitleBarTop.getmTitleText().setVisibility(View.VISIBLE);
                    return;
                }
                mTitleBarTop.getmTitleText().setVisibility(View.GONE);
            }
        });
        // Order matters here: initList creates mAdapter, initListStyle then configures it, and
        // resetFilter starts the first list request.
        initList();
        initListStyle();
        initCreateSearch();
        resetFilter();

        // Typing into the maximum price field deactivates the preset price chips.
        et_price_end.addTextChangedListener(new EditChangedListener());
        getClass().getName();
    }

    /**
     * Sets up the horizontal list of shared posts under the header; setData fills it from the
     * first response and hides it when that response has none.
     */
    private void initSharesRecyclerView() {
        mHorizontalShareHeader = findView(R.id.layout_shares_hori);
        mHorizontalShareRecyclerView = (RecyclerView) findView(R.id.layout_shares_hori_urvList);
        mShareMoreTextView = (TextView) findView(R.id.shares_hori_title);
        mHorizontalShareRecyclerView.setHasFixedSize(true);
        mHorizontalShareRecyclerView.setSaveEnabled(true);
        mHorizontalShareRecyclerView.setClipToPadding(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mHorizontalShareRecyclerView.setLayoutManager(linearLayoutManager);
        mHorizontalShareRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 0, R.drawable.shape_divider_dp10_hori));
        mHorizontalShareAdapter = new HorizontalShareAdapter(mContext, new GLViewPageDataModel(mPageName));
        mHorizontalShareRecyclerView.setAdapter(mHorizontalShareAdapter);

    }

    /**
     * Sets up the horizontal list of hot-selling items; a tap opens the detail screen for the
     * tapped item's id with a copy of the page model renamed to mPageName.
     */
    private void initHotRecyclerView() {
        mHorizontalHeader = findView(R.id.layout_brand_hori);
        mHorizontalRecyclerView = (UltimateRecyclerView) findView(R.id.layout_brand_hori_urvList);
        mMoreTextView = (TextView) findView(R.id.brand_top_hot);
        mHorizontalRecyclerView.setHasFixedSize(true);
        mHorizontalRecyclerView.setSaveEnabled(true);
        mHorizontalRecyclerView.setClipToPadding(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mHorizontalRecyclerView.setLayoutManager(linearLayoutManager);
        mHeaderAdapter = new GLBrandHeaderScrollAdapter(this, null, new IGLOnListItemClickListener() {
            @Override
            public void onClickItem(int position, View view) {
                SellHotListPOJO item = (SellHotListPOJO) mHeaderAdapter.getItem(position);
                GLViewPageDataModel viewPageDataModel = mViewPageDataModel != null ? mViewPageDataModel.copy(mPageName) : new GLViewPageDataModel(mPageName);
                GLToActivityUtils.toActiveDetailAct(mContext, item.getItemId(), viewPageDataModel);

            }
        });
        mHorizontalRecyclerView.setAdapter(mHeaderAdapter);
    }


    /**
     * Applies the list style from static resources: style 1 means one item per row, anything else
     * two. Without static resources it returns early and the defaults set in initList stay.
     */
    private void initListStyle() {
        StaticResourcePOJO staticResourcePOJO = GLStaticResourceUtil.getIns().getStaticResource();
        if (staticResourcePOJO == null) {
            return;
        }
        if (staticResourcePOJO.getItem_list_style() == 1) {
            doubleColum = false;

            iv_change.setImageResource(R.drawable.icon_colum2);
            // One-column mode is paired with changeDataGoodsType(true), the same pairing the
            // column switch in onNoFastClick uses.
            mAdapter.changeDataGoodsType(true);
        } else {
            doubleColum = true;
            iv_change.setImageResource(R.drawable.icon_colum1);
            mAdapter.changeDataGoodsType(false);

        }
        mAdapter.setCurrentDoubleColum(doubleColum);

    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    /**
     * Routes the header, sort, drawer and chip-group views to onNoFastClick through the
     * no-fast-click helper; the title bars report through the SearchTitleBarClick callbacks.
     */
    @Override
    public void setListener() {
        GLViewClickUtil.setNoFastClickListener(findView(R.id.synthesis_area), this);
        GLViewClickUtil.setNoFastClickListener(newGoods, this);
        GLViewClickUtil.setNoFastClickListener(ll_price_area, this);
        GLViewClickUtil.setNoFastClickListener(ll_filter_area, this);
        GLViewClickUtil.setNoFastClickListener(changeColum, this);
        GLViewClickUtil.setNoFastClickListener(findView(R.id.tv_filter), this);
        GLViewClickUtil.setNoFastClickListener(findView(R.id.filtrate_clear), this);
        GLViewClickUtil.setNoFastClickListener(findView(R.id.ivLeft), this);
        GLViewClickUtil.setNoFastClickListener(mBackIcon, this);
        GLViewClickUtil.setNoFastClickListener(mIntroduceImage, this);
        GLViewClickUtil.setNoFastClickListener(ll_trans_left, this);
        GLViewClickUtil.setNoFastClickListener(rl_shop, this);
        GLViewClickUtil.setNoFastClickListener(rl_brand, this);
        GLViewClickUtil.setNoFastClickListener(rl_category, this);
        GLViewClickUtil.setNoFastClickListener(rl_size, this);
        GLViewClickUtil.setNoFastClickListener(rl_us_size, this);
        GLViewClickUtil.setNoFastClickListener(tv_sure, this);
        GLViewClickUtil.setNoFastClickListener(tv_reset, this);
        GLViewClickUtil.setNoFastClickListener(mMoreTextView, this);
        GLViewClickUtil.setNoFastClickListener(mShareMoreTextView, this);
        GLViewClickUtil.setNoFastClickListener(introduce_more, this);
        mTitleBarTop.setClickListener(this);
        mTitleBarBelow.setClickListener(this);
        llFloatView.setFloatViewClickListener(new GLFloatView.IFloatViewClickListener() {
            @Override
            public void onFloatViewClick(int vID) {
                // Float button id 1 scrolls back to the top; id 2 only records an analytics point.
                switch (vID) {
                    case 2:
                        GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "Function", "客服");
                        break;
                    case 1:
                        backTop();
                        break;
                    default:
                        break;
                }
            }
        });

        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                // Retrying repeats the first-load setup: status 1000, page 1 and load-more
                // re-enabled before fetching.
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                mPage = 1;
                setscrollListenerMore();
                fetchData();
            }
        });
    }

    /**
     * Chooses the header from the query type: 1 and 6 show the type name (6 also tightens the
     * filter bar padding), 2 shows the keyword search bar and marks the page as opened from
     * search, 3 and 4 show the selected brand or shop names.
     */
    private void initCreateSearch() {
        GLLog.trace("mm__", mScreenValues.getQueryType() + " " + mScreenValues.getTypeName());
        switch (mScreenValues.getQueryType()) {
            case 1:
                addTitleBelow(mScreenValues.getTypeName());
                break;
            case 2:
                setfilterTopPadding(4);
                fromSearchActivity = true;
                addSearchTitle(mScreenValues.getKeyword());
                break;
            case 3:
                // Names are joined with a trailing space each, so brands "A" and "B" produce the
                // title "A B ".
                StringBuilder brandBuilder = new StringBuilder();
                for (String s : mScreenValues.getBrandIds().keySet()) {
                    brandBuilder.append(s).append(" ");
                }
                addTitleBelow(brandBuilder.toString());
                break;
            case 4:
                StringBuilder shopBuilder = new StringBuilder();
                for (String s : mScreenValues.getShops().keySet()) {
                    shopBuilder.append(s).append(" ");
                }
                addTitleBelow(shopBuilder.toString());
                break;
            case 6:
                setfilterTopPadding(4);
                addTitleBelow(mScreenValues.getTypeName());
                break;
            default:
                break;
        }
    }

    private void setfilterTopPadding(int dp) {
        filtrate_container.setPadding(0, DensityUtils.dp2px(mContext, dp), 0, 0);
    }

    /**
     * Shows the keyword in the lower search bar and switches the header to its compact form by
     * hiding the banner and its back icon.
     */
    private void addSearchTitle(String keyword) {
        mTitleBarBelow.setSearchText(keyword);
        mTitleBarBelow.setVisibility(View.VISIBLE);
        hidenCollapsingToolbarLayoutRichContent(View.GONE);
        mBackIcon.setVisibility(View.GONE);
    }

    /**
     * Same compact header as addSearchTitle but with a plain title instead of the search text.
     */
    private void addTitleBelow(String text) {
        mTitleBarBelow.setTitleText(text);
        mTitleBarBelow.setVisibility(View.VISIBLE);
        hidenCollapsingToolbarLayoutRichContent(View.GONE);
        mBackIcon.setVisibility(View.GONE);
    }

    private void hidenCollapsingToolbarLayoutRichContent(int visible) {
        mBannerView.setVisibility(visible);
    }

    /**
     * Query type 1 already shows the type name as the title, so no removable chip is added for it.
     */
    private void addTypeName() {
        if (mScreenValues.getQueryType() == 1) {
            return;
        }
        addFiltrateSearchWord(mScreenValues.getTypeName(), new TypeClick());
    }

    private void addSexSearch() {
        // sexType is used as an index into sexContent; dealScreenVal calls this only when sexType
        // is not -1.
        addFiltrateSearchWord(ScreenValues.sexContent[mScreenValues.getSexType()], new SexClick());
    }

    private void addShopSearch() {
        // For query type 4 the shop is the page subject, so no removable chip is added.
        if (mScreenValues.getQueryType() == 4) {
            return;
        }
        for (String name : mScreenValues.getShops().keySet()) {
            addFiltrateSearchWord(name, new ShopOrBrandClick(name, true));
        }
    }

    private void addBrandSearch() {
        // For query type 3 the brand is the page subject, so no removable chip is added.
        if (mScreenValues.getQueryType() == 3) {
            return;
        }
        for (String name : mScreenValues.getBrandIds().keySet()) {
            addFiltrateSearchWord(name, new ShopOrBrandClick(name, false));
        }
    }

    /**
     * Inflates one removable chip into the strip and attaches its remover. The strip and its
     * divider are set GONE after the add, so this method does not make the strip visible.
     */
    private void addFiltrateSearchWord(String text, View.OnClickListener listener) {
        View v = mInflater.inflate(R.layout.haitao_filtrate_textview, mFiltrateLayout, false);
        TextView textView = (TextView) GLResourcesUtil.findView(v, R.id.filtrate_text);
        textView.setText(text);
        v.setOnClickListener(listener);
        mFiltrateScrollView.addView(v);
        mFiltrateLayout.setVisibility(View.GONE);
        mFiltrateLine.setVisibility(View.GONE);
    }

    /*Activity返回事件处理*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from the other screens. The first two cases return early, so only other
        // request codes reach the share utility at the end.
        switch (requestCode) {
            case SCREENACT:
                if (resultCode == RESULT_OK) {
                    // The whole filter state is replaced by the JSON sent back, then chips are
                    // rebuilt and page one is reloaded with the second page name.
                    mScreenValues = new Gson().fromJson(data.getStringExtra("ScreenValues"), ScreenValues.class);
                    dealScreenVal();
                    mPage = 1;
                    setscrollListenerMore();
                    stopRefresh();
                    mPageName = "查找结果页";
                    requestFilterData();
                }
                return;
            case SEARCHNEARORHOTACT:
                if (resultCode == RESULT_OK) {
                    String keyword = data.getStringExtra("keyword");
                    fromKeyword = keyword;
                    final int referId = data.getIntExtra("param-value", GLPageReferEnum.REFER_SEARCH.value);
                    if (mViewPageDataModel != null) {
                        mViewPageDataModel.setPageRefer(referId);
                    }
                    // Choosing the same keyword again leaves the page untouched.
                    if (mScreenValues.getKeyword().equals(keyword)) {
                        return;
                    }

                    // A new keyword discards the banner introduction and every filter, keeping
                    // only the keyword with query type 2, so setBannerIntroduce cannot redraw the
                    // old banner.
                    mBannerIntroduce = null;
                    mScreenValues = new ScreenValues();
                    mScreenValues.setKeyword(keyword);
                    mScreenValues.setQueryType(2);
                    addSearchTitle(keyword);
                    mPage = 1;
                    setscrollListenerMore();
                    clearFiltrate(null);
                    stopRefresh();
                    mPageName = "查找结果页";
                    requestFilterData();
                }
                return;

            case SHOP_CART:
                // Result code 12 from this request is followed by a login toast and opening the
                // cart.
                if (resultCode == 12) {
                    GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.login_success));
                    GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
                    GLToActivityUtils.toShopCartActivity(mContext, viewPageDataModel);
                }
                break;
            default:
                break;
        }

        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the brand or shop share board. The share utility is created before the data check so
     * later activity results can still be forwarded to it; nothing is shared until a list response
     * has been received.
     */
    private void showShareBoard() {
        if (mShareUtil == null) {
            mShareUtil = new GLShareUtil(this);
        }
        if (mItemSearchExtPOJO == null) {
            return;
        }

        Map<String, Object> requestParams = new LinkedHashMap<>();

        if (!GLListUtil.isEmpty(mItemSearchExtPOJO.getSearchList())) {
            requestParams.put("firstItemImg", mItemSearchExtPOJO.getSearchList().get(0).getItemImgUrl());
        }
        // Mask mainly 2 shares a brand and 3 a shop, keyed by mShopOrBrandId; other values open no
        // board.
        if (mMaskInfo.getMainly() == 2) {
            requestParams.put("brandId", mShopOrBrandId);
            mShareUtil.doBrandShare(requestParams);
        } else if (mMaskInfo.getMainly() == 3) {
            requestParams.put("shopId", mShopOrBrandId);
            mShareUtil.doShopShare(requestParams);
        }

    }

    /**
     * Rebuilds the removable chip strip from mScreenValues: it clears every chip, then adds them
     * in the order keyword title, shops, brands, type, sex, EU sizes, US sizes and price. A price
     * of -1 means that bound is unset.
     */
    private void dealScreenVal() {
        clearFiltrate(null);
        if (mScreenValues.getKeyword() != null && !StringUtils.isBlank(mScreenValues.getKeyword())) {
            addSearchTitle(mScreenValues.getKeyword());
        }
        if (mScreenValues.getShops() != null && mScreenValues.getShops().size() > 0) {
            addShopSearch();
        }
        if (mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
            addBrandSearch();
        }
        if (mScreenValues.getTypeName() != null && !StringUtils.isBlank(mScreenValues.getTypeName())) {
            addTypeName();
        }
        double min = mScreenValues.getMinPrice() != -1 ? mScreenValues.getMinPrice() : -1;
        double max = mScreenValues.getMaxPrice() != -1 ? mScreenValues.getMaxPrice() : -1;
        if (mScreenValues.getSexType() != -1) {
            addSexSearch();
        }
        if (mScreenValues.getEuSizeList() != null && mScreenValues.getEuSizeList().size() > 0) {
            addSizeSearch("欧码（中国码)", mScreenValues.getEuSizeList());
        }
        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            addSizeSearch("美码", mScreenValues.getUsSizeList());
        }
        addPriceSearch(min, max);
    }

    /**
     * Builds the price chip text. With min -1 and max 200 it reads "¥200以下", with min 100 and max
     * -1 "¥100以上", and with both "¥100~200". Both unset adds nothing.
     */
    private void addPriceSearch(double min, double max) {
        if (min == -1 && max == -1) {
            return;
        }
        String priceStr;
        if (min == -1) {
            priceStr = "¥" + initPriceText(max) + "以下";
        } else if (max == -1) {
            priceStr = "¥" + initPriceText(min) + "以上";
        } else {
            priceStr = "¥" + initPriceText(min) + "~" + initPriceText(max);
        }
        addFiltrateSearchWord(priceStr, new PriceClick(min, max));
    }

    /**
     * Each selected size becomes one chip with a "码" suffix; SizeClick keeps the type label so
     * removal knows whether it was an EU or US size.
     */
    private void addSizeSearch(String type, List<String> sizeList) {
        if (GLListUtil.isEmpty(sizeList)) {
            return;
        }
        for (String sizeNum : sizeList) {
            addFiltrateSearchWord(sizeNum + "码", new SizeClick(type, sizeNum));
        }
    }

    /**
     * Central click handler. Nothing is handled until the first condition response exists, and
     * before the switch the drawer fragments are built on first use or refreshed from the latest
     * modeResult.
     */
    @Override
    public void onNoFastClick(View v) {
        if (modeResult == null) {
            return;
        }

        if (fragments == null) {
            initFragment(modeResult);
        } else {
            changeFragment(modeResult);
        }
        switch (v.getId()) {
            case R.id.ll_synthesis:
                selectOrder(MENU_STATUS.SYNTHESIS, true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "综合排序");
                break;
            case R.id.synthesis_area:
                // Tapping the default sort again while it is already active does not reload.
                if (!synthesis.isActivated()) {
                    selectOrder(MENU_STATUS.SYNTHESIS, true);
                    GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "人气");
                }
                break;
            case R.id.tv_filter:
                dlDrawer.openDrawer(Gravity.RIGHT);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "筛选");
                break;
            case R.id.tv_new:
                selectOrder(MENU_STATUS.DISCOUNT, true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "折扣排序");
                break;
            case R.id.ll_discount:
                selectOrder(MENU_STATUS.DISCOUNT, true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "折扣排序");
                break;
            case R.id.ll_price_area:
                // Alternates the price sort: the first tap sorts low to high, the next high to
                // low, then low to high again.
                switch (flag) {
                    case 0:
                        selectOrder(MENU_STATUS.PRICE_INCR, true);
                        GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "价格由低到高");
                        iv_price.setImageResource(R.drawable.icon_from_low);
                        flag = 1;
                        break;
                    case 1:
                        selectOrder(MENU_STATUS.PRICE_DECR, true);
                        GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "价格由高到低");
                        iv_price.setImageResource(R.drawable.icon_from_high);
                        flag = 0;
                        break;
                    default:
                        break;
                }
                break;

            case R.id.ll_price_increase:
                selectOrder(MENU_STATUS.PRICE_INCR, true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "价格由低到高");
                break;
            case R.id.ll_price_decrease:
                selectOrder(MENU_STATUS.PRICE_DECR, true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "价格由高到低");
                break;
            case R.id.change_colum:
                // Column switch that keeps the reading place: it remembers the first visible
                // position of the first span, flips the mode and scrolls back to it.
                int[] positions = layoutManager.findFirstVisibleItemPositions(null);
                if (positions == null) {
                    break;
                }
                int position = positions[0];
                GLLog.trace("posiotn__", position + "  __");

                if (doubleColum) {
                    iv_change.setImageResource(R.drawable.icon_colum2);
                    doubleColum = false;
                    mAdapter.changeDataGoodsType(true);
                } else {
                    iv_change.setImageResource(R.drawable.icon_colum1);
                    doubleColum = true;
                    mAdapter.changeDataGoodsType(false);
                    // Going back to two columns moves an odd position down to the even one before
                    // it, so position 7 becomes 6 and the scroll lands on the start of a row pair.
                    if (position % 2 == 1) {
                        position = position - 1;
                    }
                }
                GLLog.trace("posiotn__", position + "  __");

                mAdapter.setCurrentDoubleColum(doubleColum);
                mAdapter.notifyDataSetChanged();
                layoutManager.scrollToPositionWithOffset(position, 0);
                break;
            case R.id.filtrate_search:
            case R.id.search_content:
                toSearchOrHot();
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "搜索");
                break;
            case R.id.filtrate_clear:
                // Clears the filters, rebuilds and reloads through resetFilter, then resets()
                // restores the snapshot and applies it through getDetails.
                mScreenValues.initWithType();
                clearFiltrate(null);
                resetFilter();
                resets();
                break;
            case R.id.ivLeft:
            case R.id.back_icon:
                onBackPressed();
                break;
            case R.id.img_introduce_more:
                // Expanding rotates the arrow to -90 and removes the line limit; collapsing
                // rotates it to 90 and limits the text to two lines.
                if (!mIsExpanded) {
                    mIntroduceImage.setRotation(-90);
                    mIntroduceText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    mIntroduceImage.setRotation(90);
                    mIntroduceText.setMaxLines(2);
                }
                mIsExpanded = !mIsExpanded;
                break;
            case R.id.introduce_more:
                // The inline "more" button expands the text for good and hides itself; mIsExpanded
                // is flipped so the arrow button stays in step.
                introduce_more.setVisibility(View.GONE);
                mIntroduceText.refreshStatus();
                mIntroduceText.setMaxLines(Integer.MAX_VALUE);
                mIsExpanded = !mIsExpanded;
                break;
            case R.id.ll_trans_left:
                // Hides the overlay that hosts the drawer fragments.
                llAll.setVisibility(View.GONE);
                break;
            case R.id.rl_shop:
                llAll.setVisibility(View.VISIBLE);
                // Shop, category and brand open fragment indexes 0, 1 and 2; both EU and US sizes
                // open index 4, the size fragment.
                setFragment(0);
                break;
            case R.id.rl_category:
                llAll.setVisibility(View.VISIBLE);
                setFragment(1);
                break;
            case R.id.rl_brand:
                llAll.setVisibility(View.VISIBLE);
                setFragment(2);
                break;
            case R.id.rl_us_size:
                llAll.setVisibility(View.VISIBLE);
                setFragment(4);
                break;
            case R.id.rl_size:
                llAll.setVisibility(View.VISIBLE);
                setFragment(4);
                break;
            case R.id.shares_hori_title:
                GLToActivityUtils.toShareGoodsProductActivity(mContext, mShopOrBrandId);
                break;
            case R.id.tv_reset:
                iv_filter.setImageResource(R.drawable.icon_filter);
                resets();
                break;
            case R.id.tv_sure:
                // The filter icon shows the checked state when hasCheck reports a selection; the
                // flag passed tells it whether the mask info carries shops.
                if (mScreenValues.hasCheck(mMaskInfo != null && !GLListUtil.isEmpty(mMaskInfo.getShop()))) {
                    iv_filter.setImageResource(R.drawable.icon_check_filter);
                } else {
                    iv_filter.setImageResource(R.drawable.icon_filter);
                }
                // Recorded before applying so an empty keyword result now shows the empty view
                // rather than recommendations.
                clickFilterSureBtn = true;
                getDetails();
                break;
            case R.id.brand_top_hot:
                Intent intent1 = getIntent();
                // Reads maskKey from the intent again rather than the static field, which onStop
                // may have cleared.
                String maskKey = intent1 != null ? intent1.getExtras().getString("maskKey", null) : null;
                GLToActivityUtils.toRecommendMoreAct(mContext, maskKey, mViewPageDataModel);
                break;
            default:
                break;
        }
    }

    /**
     * Restores the snapshot taken on the first condition response, refreshes the drawer conditions
     * and applies the restored state.
     */
    private void resets() {
        mScreenValues.copyValues(resetScreenValues);
        initFilter();
        getDetails();
    }


    /**
     * Applies the typed price range, then closes the drawer, rebuilds the chips and reloads page
     * one. With only one field filled the other bound is set to -1 and removed. With both filled
     * they are stored in order, so 500 and 100 store min 100 and max 500; equal values or two
     * empty fields leave the stored prices as they were.
     */
    private void getDetails() {
        String minPriceStr = et_price_start.getText().toString();
        String maxPriceStr = et_price_end.getText().toString();
        int minPrice;
        int maxPrice;
        if (TextUtils.isEmpty(minPriceStr) || TextUtils.isEmpty(maxPriceStr)) {
            if (!TextUtils.isEmpty(minPriceStr) && TextUtils.isEmpty(maxPriceStr)) {
                minPrice = Integer.parseInt(minPriceStr);
                mScreenValues.setMinPrice(minPrice);
                mScreenValues.setMaxPrice(-1);
                mScreenValues.removeMaxPrice();
            } else if (TextUtils.isEmpty(minPriceStr) && !TextUtils.isEmpty(maxPriceStr)) {
                maxPrice = Integer.parseInt(maxPriceStr);
                mScreenValues.setMaxPrice(maxPrice);
                mScreenValues.setMinPrice(-1);
                mScreenValues.removeMinPrice();
            }
        } else {
            minPrice = Integer.parseInt(minPriceStr);
            maxPrice = Integer.parseInt(maxPriceStr);
            if (maxPrice > minPrice) {
                mScreenValues.setMinPrice(minPrice);
                mScreenValues.setMaxPrice(maxPrice);
            } else if (minPrice > maxPrice) {
                mScreenValues.setMinPrice(maxPrice);
                mScreenValues.setMaxPrice(minPrice);
            }
        }
        dlDrawer.closeDrawer(Gravity.RIGHT);
        dealScreenVal();
        mPage = 1;
        setscrollListenerMore();
        stopRefresh();
        mPageName = "查找结果页";
        requestFilterData();
    }

    /**
     * Opens the search screen with the current keyword under SEARCHNEARORHOTACT so the chosen
     * keyword returns through onActivityResult.
     */
    private void toSearchOrHot() {
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        GLToActivityUtils.toSearchKeywordActivity(mContext, mScreenValues.getKeyword(), viewPageDataModel, SEARCHNEARORHOTACT);
    }

    private void toSearchOrHotWithNull() {
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        GLToActivityUtils.toSearchKeywordActivity(mContext, "", viewPageDataModel);
    }

    /**
     * Builds the result grid: adapter, two-span staggered layout, paging listener, 8dp item
     * spacing, empty view text and the load-more footer.
     */
    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        GLViewPageDataModel pageDataModel;
        if (mViewPageDataModel != null) {
            pageDataModel = mViewPageDataModel.copy(mPageName);
        } else {
            pageDataModel = new GLViewPageDataModel();
        }


        mAdapter = new GLSeriesRecommendAdapter(mContext, 2, pageDataModel, this);
        mAdapter.setReferId(-1L);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the layout manager from moving items between spans after
        // scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        urvList.setLayoutManager(layoutManager);
        urvList.setAdapter(mAdapter);


        mScrollListener = new RecyclerViewScrollListener(urvList);
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);

        mScrollListener.setScrollListener(new GLBaseRecyclerViewScrollListener.OnRecyclerViewScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The scroll total is the sum of all dy values received; at zero or above the
                // filter bar gets a plain white background, below zero the rounded-top shape.
                total = total + dy;
                GLLog.trace("dy__", total + "");
                if (total >= 0) {
                    filtrate_container.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    filtrate_container.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_top_round_15_white));
                }
            }
        });

        mScrollListener.setScrollShowTopBtnListener(new GLBaseRecyclerViewScrollListener.OnScrollShowTopBtnListener() {
            @Override
            public void onShow() {
                setBackTopVisibility(View.VISIBLE);
            }

            @Override
            public void onHide() {
                setBackTopVisibility(View.GONE);
            }
        });

        int space = SystemUtil.dp2px(8);

        urvList.addItemDecoration(new GLStaggeredSpacesItemDecorationHome(space, space));

        View emptyView = urvList.getEmptyView();
        if (emptyView != null) {
            TextView tvEmptyView = (TextView) findView(emptyView, R.id.tvEmptyText);
            tvEmptyView.setText(GLResourcesUtil.getString(R.string.nothing_find_goods));
        }
        // The empty view stays hidden until setData or setRecommandData finds an empty page.
        urvList.hideEmptyView();

        mFooterView = mInflater.inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }


    /**
     * Starts a page-one reload through the paging listener. A second call while a refresh runs is
     * ignored; the footer is removed and req restarts so the next request sends 1.
     */
    private void onRefresh() {
        if (mScrollListener.isRefresh()) {
            return;
        }
        mAdapter.removeFooter();
        req = 0;
        mScrollListener.mLoadType = 1;
        mScrollListener.setRefresh(true);
        mScrollListener.doRequestData();
    }


    /**
     * The customer-service footer opens customer service for logged-in users and the login screen
     * otherwise.
     */
    @Override
    public void onFooterClick(View footer) {
        int id = footer.getId();
        switch (id) {
            case R.id.tvKefu:
                if (LoginHelper.isLogin()) {
                    GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
                    KeFuControlManager.getInstance().showKeFu(mContext, null, viewPageDataModel);
                } else {
                    GLViewManager.getIns().showActivity(mContext, UserLoginOrRegisterAct.class, false);
                }
                break;
        }
    }


    private void setBackTopVisibility(int visibility) {
        if (llFloatView != null) {
            llFloatView.setBackTopVisibility(visibility);
        }
    }

    /**
     * True when the first visible item is not position 0, meaning the list is scrolled; setData
     * then jumps back to the top after a fresh page one.
     */
    private boolean isBackTop() {
        if (urvList != null) {
            int firstVisibleItem = GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView);
            return firstVisibleItem != 0;
        }
        return false;
    }


    /**
     * 滚动到顶部
     */
    private void backTop() {
        // Scrolls to the first item and resets the listener's scrolled total so its back-to-top
        // logic starts from zero again.
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (mScrollListener != null) {
            mScrollListener.resetTotalYScrolled();
        }
    }

    //网络请求筛选数据
    private void requestFilterData() {
        // The progress dialog shown here is dismissed by stopRefresh on both the success and
        // failure paths of fetchData.
        GLProgressDialogUtil.showProgress(mContext);
        fetchData();
    }

    /**
     * Requests the relation info for the current keyword. Every failure path passes null to the
     * callback, so the caller continues whether or not the request succeeded.
     */
    private void fetchRelationInfo(final RelationInfoCallBack callBack) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("keyword", mScreenValues.getKeyword());
        addSubscription(RetrofitHelper.getHttpsApi().itemKeyRelationInfo("search/keyword_relation_info.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<KeywordRelationInfoPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<KeywordRelationInfoPOJO> gsonResult) {
                        super.success(gsonResult);
                        callBack.callback(gsonResult.getModel());
                    }

                    @Override
                    public void failure(GsonResult<KeywordRelationInfoPOJO> gsonResult) {
                        super.failure(gsonResult);
                        callBack.callback(null);
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                        callBack.callback(null);
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                        callBack.callback(null);
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                        callBack.callback(null);
                    }
                }));
    }

    /**
     * Receives the relation info, or null when that request failed.
     */
    interface RelationInfoCallBack {
        void callback(KeywordRelationInfoPOJO mRelationInfo);
    }

    /**
     * Counter sent as "req" with condition requests; it is separate from req, which counts list
     * requests.
     */
    private int seq = 0;

    /**
     * Requests one page of search results with the current filter state. page, req and the
     * optional tab, module and push id are written into mScreenValues' params before posting with
     * apiv 5.
     */
    private void fetchData() {
        req++;
        mScreenValues.addParams("page", mPage);
        mScreenValues.addParams("req", req);
        if (!TextUtils.isEmpty(mTabName)) {
            mScreenValues.addParams("tabName", mTabName);
        }
        // The cursor lastShareId goes only with pages after the first; it is removed otherwise so
        // a new page one is not offset by the previous result.
        if (mPage > 1) {
            mScreenValues.addParams("lastShareId", lastShareId);
        } else {
            mScreenValues.getmParams().remove("lastShareId");
        }

        if (!TextUtils.isEmpty(mModuleName)) {
            mScreenValues.addParams("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            mScreenValues.addParams("pushId", mPushId);
        }
        Map<String, Object> requestParams = mScreenValues.getmParams();
        requestParams.put("apiv", 5);
        addSubscription(RetrofitHelper.getHttpsApi().itemSearchExt("search/item_search_ext.html", RetrofitHelper.getRequestParams(mContext, requestParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ItemSearchExtPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ItemSearchExtPOJO> gsonResult) {
                        super.success(gsonResult);

                        // The list is not filled until the keyword relation info has also come
                        // back, because setData and setActivityIntroduce read both results
                        // together. If the relation call fails, callback runs with null and this
                        // page of results is still shown.
                        fetchRelationInfo(new RelationInfoCallBack() {
                            @Override
                            public void callback(KeywordRelationInfoPOJO mRelationInfo) {
                                // The relation info and the page are stored before setData,
                                // because setActivityIntroduce and showShareBoard read them from
                                // the fields.
                                mRelationInfoPOJO = mRelationInfo;
                                mItemSearchExtPOJO = gsonResult.getModel();
                                if (mItemSearchExtPOJO != null && !GLListUtil.isEmpty(mItemSearchExtPOJO.getSearchList())) {
                                    // Remembers the last item's share id as the cursor for the
                                    // next page.
                                    lastShareId = mItemSearchExtPOJO.getSearchList().get(mItemSearchExtPOJO.getSearchList().size() - 1).getShareId();
                                }

                                if (isFirstLoading) {
                                    if (mPricePopLogic == null) {
                                        mPricePopLogic = new GLPricePopLogic(HaitaoFiltrateNewAct.this);
                                    }
                                    mPricePopLogic.initState();
                                }

                                setData(mItemSearchExtPOJO);
                                setSenDataProperties();
                                // The drawer conditions are refreshed after each loaded page so
                                // they match the new results.
                                initFilter();
                            }
                        });
                    }


                    @Override
                    public void tokenExpired() {
                        // On a failed first load the reload view switches to status 1002; on later
                        // pages the adapter is redrawn so the load-more footer updates.
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        super.tokenExpired();
                    }

                    @Override
                    public void failure(GsonResult<ItemSearchExtPOJO> gsonResult) {
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        super.failure(gsonResult);
                    }

                    @Override
                    public void requestTimeout() {
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        if (mPage != 1) {
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        super.connectFailed();
                    }
                }));
    }

    /**
     * Set when the page starts as a keyword search; toSearchClick then decides whether to return
     * to the search screen.
     */
    private boolean fromSearchActivity = false;

    /**
     * Renders one page. A null model only stops the refresh. Page one resets the list, applies
     * mask info, shows activity banners and handles the empty case; later pages append. Both end
     * by redrawing the activity and banner introductions.
     */
    private void setData(ItemSearchExtPOJO mItemSearchExtPOJO) {
        if (mItemSearchExtPOJO == null) {
            stopRefresh();
            return;
        }
        // The hot-selling and shared-post header lists are filled from the first non-null response
        // only and hidden when that response has none.
        if (firstEnter) {
            List<SellHotListPOJO> sellHotListPOJOS = mItemSearchExtPOJO.getSellHotList();
            if (GLListUtil.isEmpty(sellHotListPOJOS)) {
                mHorizontalHeader.setVisibility(View.GONE);
            } else {
                mHorizontalHeader.setVisibility(View.VISIBLE);
                mHeaderAdapter.clear();
                mHeaderAdapter.setClosetGoods(sellHotListPOJOS);
                mHeaderAdapter.notifyDataSetChanged();
            }
            List<ShareProductPOJO> showProductList = mItemSearchExtPOJO.getShowProductList();
            if (GLListUtil.isEmpty(showProductList)) {
                mHorizontalShareHeader.setVisibility(View.GONE);
            } else {
                mHorizontalShareHeader.setVisibility(View.VISIBLE);
                mHorizontalShareAdapter.clear();
                mHorizontalShareAdapter.setData(showProductList);
                mHorizontalShareAdapter.notifyDataSetChanged();
            }
            firstEnter = false;
        }

        List<USAListPOJO> searchList = mItemSearchExtPOJO.getSearchList();
        stopRefresh();

        boolean isShowEmpty = GLListUtil.isEmpty(searchList);
        if (mPage == 1) {
            // Mask info rewrites the filter state, the title and the chips, so it is applied
            // before the list is cleared and refilled.
            if (mItemSearchExtPOJO.getMaskInfo() != null) {
                setMaskInfo(mItemSearchExtPOJO.getMaskInfo());
            }
            mAdapter.clear();


            List<SearchActivityResultPOJO> activityList = mItemSearchExtPOJO.getActivityList();
            if (GLListUtil.isEmpty(activityList)) {
                flImageScroll.setVisibility(View.GONE);
            } else {
                // Activity entries without an image are dropped; the banner is hidden when none
                // remain.
                List<SearchActivityResultPOJO> removed = new ArrayList<>();
                for (SearchActivityResultPOJO activityResultPOJO : activityList) {
                    if (TextUtils.isEmpty(activityResultPOJO.getActImg())) {
                        removed.add(activityResultPOJO);
                    }
                }
                activityList.removeAll(removed);
                if (GLListUtil.isEmpty(activityList)) {
                    flImageScroll.setVisibility(View.GONE);
                } else {
                    flImageScroll.setVisibility(View.VISIBLE);
                    setBannerData(mItemSearchExtPOJO.getIndicatorType(), activityList);
                }
            }
            GLLog.trace("page__", mItemSearchExtPOJO.getTotalPage() + " _");

            mAdapter.append(searchList, false, false, R.color.standard_bg_grey);
            if (isShowEmpty) {
                // An empty page without a keyword, or after the drawer was confirmed, shows the
                // empty view; an empty keyword search hides the filter bar and loads
                // recommendations, and hasResult=false makes load-more continue with them.
                if (StringUtils.isBlank(mScreenValues.getKeyword()) || clickFilterSureBtn) {
                    setNotMore();
                    urvList.showEmptyView();
                    mAdapter.notifyDataSetChanged();

                } else {
                    hasResult = false;
                    filtrate_container.setVisibility(View.GONE);
                    bg_gradient.setVisibility(View.GONE);
                    fetchRecommendGoods();
                }
            } else {
                filtrate_container.setVisibility(View.VISIBLE);
                bg_gradient.setVisibility(View.VISIBLE);
                hasResult = true;
                urvList.hideEmptyView();
                boolean isBackTop = isBackTop();
                if (isBackTop) {
                    backTop();
                }

                // On page one the end is detected by page count: when mPage equals totalPage the
                // no-more footer replaces the progress footer.
                int totalPage = mItemSearchExtPOJO.getTotalPage();
                if (mPage == totalPage) {
                    setNotMore();
                    mAdapter.appendFooter();
                    mAdapter.disableFooterView();
                } else {
                    mAdapter.setCustomLoadMoreView(mFooterView);
                }
                mAdapter.notifyDataSetChanged();
            }
            if (isFirstLoading) {
                isFirstLoading = false;
                llReloadView.setViewByStatus(1001);
            }
        } else {
            int totalPage = mItemSearchExtPOJO.getTotalPage();
            int positionStart = mAdapter.getItemCount();
            mAdapter.append(searchList, true, false, R.color.standard_bg_grey);
            // On later pages the end is detected by item count instead: once the adapter holds
            // totalCount items loading stops. Otherwise only the new range is notified, for
            // example 24 items appended after 48 give notifyItemRangeInserted(48, 24).
            if (mAdapter.getAdapterItemCount() >= mItemSearchExtPOJO.getTotalCount()) {
                setNotMore();
                mAdapter.appendFooter();
                mAdapter.disableFooterView();
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemRangeInserted(positionStart, mAdapter.getItemCount() - positionStart);
            }
        }

        // A banner introduction is kept from any response that carried one, so pages without it
        // keep the earlier banner.
        if (mItemSearchExtPOJO.getBannerIntroduce() != null) {
            mBannerIntroduce = mItemSearchExtPOJO.getBannerIntroduce();
        }
        setActivityIntroduce();
        setBannerIntroduce();
    }

    /**
     * Sizes the activity banner from the first entry's proportion, defaulting to 1.875 when it is
     * zero or negative: a 1080px wide display gives 1080 / 1.875 = 576px. Layout params are reset
     * only when the height changes.
     */
    private void setBannerData(int indicatorType, List<SearchActivityResultPOJO> activityList) {
        double activityRatio = activityList.get(0).getProportion();
        if (activityRatio <= 0) {
            activityRatio = 1.875;
        }
        int height;
        int betweenSpace = SystemUtil.getDisplayAreaWidth();
        height = (int) (betweenSpace * 1.0f / activityRatio);
        ViewGroup.LayoutParams layoutParams = flImageScroll.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.height = height;
            flImageScroll.setLayoutParams(layoutParams);
        }
        flImageScroll.setMode(indicatorType);
        flImageScroll.setPosterValue(0, activityList, new GLShopImageScrollAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel();
                GLToActivityUtils.toActiveDetailAct(mContext, activityList.get(position).getActId(), viewPageDataModel);
            }
        });
    }

    /**
     * Shows the keyword's activity card when relation info exists and hides it otherwise; the
     * toolbar is made visible in both cases.
     */
    private void setActivityIntroduce() {
        mToolbar.setVisibility(View.VISIBLE);
        if (mRelationInfoPOJO == null) {
            mActivityView.setVisibility(View.GONE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            mTitleBarBelow.setVisibility(View.VISIBLE);
            mActivityView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mRelationInfoPOJO.getIcon()).apply(GlideUtils.getRequestOptions().transform(new RoundedCorners(2))).into(actvity_icon);

            actvity_title.setText(mRelationInfoPOJO.getName());
            actvity_num.setText(mRelationInfoPOJO.getShareNum() + "");
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) relateTop.getLayoutParams();
            // With a card image the top row is pulled up 16dp and the image is sized to (screen
            // width - 20dp) / proportion; at density 3 on a 1080px screen that is 1020px wide, so
            // proportion 2 gives 510px.
            if (!TextUtils.isEmpty(mRelationInfoPOJO.getImg())) {
                layoutParams.topMargin = DensityUtils.dp2px(mContext, -16);
                actvity_img.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actvity_img.getLayoutParams();
                Point deviceSize = SystemUtil.getDeviceSize(mContext);
                double proportion = mRelationInfoPOJO.getProportion();
                double displayAreaWidth = deviceSize.x - DensityUtils.dp2px(mContext, 20);
                params.height = (int) (displayAreaWidth / proportion);
                actvity_img.setLayoutParams(params);
                Glide.with(mContext).load(mRelationInfoPOJO.getImg()).apply(GlideUtils.getRequestOptions().transform(new RoundedCorners(2))).into(actvity_img);
            } else {
                layoutParams.topMargin = DensityUtils.dp2px(mContext, 0);
                actvity_img.setVisibility(View.GONE);
            }
            relateTop.setLayoutParams(layoutParams);

            // Tapping the card performs the relation info's jump action.
            mActivityView.setOnClickListener(v -> {
                GLAdvertsClickActionUtil.onAdvertsClick(mContext, mRelationInfoPOJO.getJump());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Switches the header to the rich banner form when a banner introduction exists. It runs after
     * setActivityIntroduce in setData, so the banner wins: the activity card and the lower title
     * bar are hidden and the top title bar and back icon shown.
     */
    private void setBannerIntroduce() {
        if (mBannerIntroduce == null) {
            return;
        }
        setfilterTopPadding(10);
        filtrate_container.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_top_round_15_white));
        // The banner is sized to display width / ratio only when the ratio is positive; for
        // example 1080px at ratio 2.4 gives 450px.
        if (mBannerIntroduce.getMainImgRatio() > 0) {

            int displayWidth = SystemUtil.getDisplayAreaWidth();
            int height = (int) (displayWidth * 1.0D / mBannerIntroduce.getMainImgRatio());
            GLImageLoaderUtil.initImageView(mBannerImage, displayWidth, height);
        }
        GLImageLoaderUtil.displayImage(mBannerIntroduce.getMainImg(), mBannerImage);
        Glide.with(mContext).load(mBannerIntroduce.getSubImg()).into(mLogoImage);
        mNameText.setText(mBannerIntroduce.getMainHead());
        mSubText.setText(mBannerIntroduce.getSubHead());

        if (TextUtils.isEmpty(mBannerIntroduce.getIntroduce())) {
            mIntroduceText.setVisibility(View.GONE);
        } else {
            mIntroduceText.setVisibility(View.VISIBLE);
            // The callback shows the inline "more" button; the text view decides when to run it.
            mIntroduceText.setTextStr(mBannerIntroduce.getIntroduce(), () -> {
                introduce_more.setVisibility(View.VISIBLE);
            });
        }
        hidenCollapsingToolbarLayoutRichContent(View.VISIBLE);

        mTitleBarTop.setVisibility(View.VISIBLE);
        mToolbar.setVisibility(View.VISIBLE);
        GLLog.trace("kk__", "llll");
        mTitleBarBelow.setVisibility(View.GONE);
        mActivityView.setVisibility(View.GONE);
        mBannerView.setVisibility(View.VISIBLE);
        mBackIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Applies server mask info to the filter state. mainly 2 makes the page about the first brand
     * and 3 about the first shop, enabling sharing; mainly 1 titles it by category and 4 by
     * keyword. Brands, shops, category and keyword are copied into mScreenValues and removable
     * chips are rebuilt.
     */
    private void setMaskInfo(MaskInfoPOJO data) {
        mMaskInfo = data;
        int mainly = data.getMainly();
        if (mainly == 2) {
            if (mMaskInfo.getBrand().size() > 0) {
                mShopOrBrandId = mMaskInfo.getBrand().get(0).getId();
                mTitleBarBelow.setShareVisible(true);
                mTitleBarTop.setShareVisible(true);
            }
        } else if (mainly == 3) {
            if (mMaskInfo.getShop().size() > 0) {
                mShopOrBrandId = mMaskInfo.getShop().get(0).getId();
                mTitleBarBelow.setShareVisible(true);
                mTitleBarTop.setShareVisible(true);
            }
        } else {
            mTitleBarBelow.setShareVisible(false);
            mTitleBarTop.setShareVisible(false);
        }
        // After the mask has been expanded into explicit filters, maskKey is no longer sent with
        // the list parameters.
        mScreenValues.removeParams("maskKey");
        clearFiltrate(null);
        List<BrandInfoPOJO> brands = data.getBrand();
        List<ShopInfoPOJO> shops = data.getShop();
        CateInfoPOJO cate = data.getCate();
        if (!GLListUtil.isEmpty(brands)) {
            // When mainly is 2 each brand in turn sets the title, so the last brand's name ends up
            // shown.
            for (BrandInfoPOJO brand : brands) {
                mScreenValues.setBrand(brand.getName(), brand.getId());
                if (data.getMainly() == 2) {
                    mScreenValues.setQueryType(3);
                    addTitleBelow(brand.getName());
                    mTitleBarTop.setTitleText(brand.getName());
                }
            }
            addBrandSearch();
        }
        if (!GLListUtil.isEmpty(shops)) {
            for (ShopInfoPOJO shop : shops) {
                mScreenValues.setShop(shop.getName(), shop.getId());
                if (data.getMainly() == 3) {
                    mScreenValues.setQueryType(4);
                    addTitleBelow(shop.getName());
                    mTitleBarTop.setTitleText(shop.getName());
                }
            }
            addShopSearch();
        }
        if (cate != null) {
            mScreenValues.setCateInfo(cate.getFirstCateId(), cate.getSecondCateId());
            // A second-level id of 0 means only a first-level category was given, so its
            // first-level name becomes the type name.
            if (mScreenValues.getSecondId() == 0) {
                mScreenValues.setTypeName(cate.getFirstCateName());
                if (data.getMainly() == 1) {
                    mScreenValues.setQueryType(1);
                    addTitleBelow(cate.getFirstCateName());
                    mTitleBarTop.setTitleText(cate.getFirstCateName());
                }
            } else {
                mScreenValues.setTypeName(cate.getSecondCateName());
                if (data.getMainly() == 1) {
                    mScreenValues.setQueryType(1);
                    addTitleBelow(cate.getSecondCateName());
                    mTitleBarTop.setTitleText(cate.getSecondCateName());
                }
            }
            addTypeName();
        }
        if (data.getKeyword() != null) {
            mScreenValues.setKeyword(data.getKeyword());
            if (data.getMainly() == 4) {
                addSearchTitle(data.getKeyword());
                mScreenValues.setQueryType(2);

            }

        }
    }

    /**
     * Sort modes chosen by the sort bar; selectOrder maps each to request params.
     */
    private enum MENU_STATUS {
        SYNTHESIS(0),
        DISCOUNT(1),
        PRICE_INCR(2),
        PRICE_DECR(3),
        NEW_GOOD(4);

        private int index;

        MENU_STATUS(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Clears the active state of the three sort labels and resets the price arrow; flag is not
     * touched, so the price toggle keeps its next direction.
     */
    private void unSelectedAllOrder() {
        synthesis.setActivated(false);
        newGoods.setActivated(false);
        tv_price.setActivated(false);
        iv_price.setImageResource(R.drawable.icon_defaut);
    }

    /*选择某种排序和筛选方式*/
    private void selectOrder(MENU_STATUS menu, boolean reLoad) {
        // Sets the sort params and optionally reloads. Once initComplete is set, taps during a
        // refresh are ignored. Both order params are removed and orderType reset to 0 first, so
        // PRICE_DECR ends with orderType 0 and priceOrder 1 only.
        if (mScrollListener.isRefresh() && initComplete) {
            return;
        }
        unSelectedAllOrder();
        mScreenValues.removeParams("priceOrder");
        mScreenValues.removeParams("salesVolumeOrder");
        mScreenValues.addParams("orderType", 0);
        switch (menu) {
            case SYNTHESIS:
                synthesis.setActivated(true);
                break;
            case NEW_GOOD:
                newGoods.setTextColor(GLResourcesUtil.getColor(R.color.standard_red));
                mScreenValues.addParams("orderType", 1);
                break;
            case DISCOUNT:
                // The discount sort highlights the newGoods label and sets salesVolumeOrder to 1.
                newGoods.setActivated(true);
                mScreenValues.addParams("salesVolumeOrder", 1);
                break;
            case PRICE_INCR:
                tv_price.setActivated(true);
                mScreenValues.addParams("priceOrder", 0);
                break;
            case PRICE_DECR:
                tv_price.setActivated(true);
                mScreenValues.addParams("priceOrder", 1);
                break;
            default:
                break;
        }
        if (reLoad) {
            resetFilter();
        }
        if (!initComplete) {
            initComplete = true;
        }
    }

    private void setSynthesisArea(String order) {
        synthesis.setText(order);
        synthesis.setTextColor(GLResourcesUtil.getColor(R.color.standard_red));
    }

    /**
     * Clears the listener's refresh flag if set and dismisses the progress dialog in both cases.
     */
    private void stopRefresh() {
        if (mScrollListener != null && mScrollListener.isRefresh()) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
    }

    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    private void setscrollListenerMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(false);
        }
    }

    /**
     * Truncates toward zero for chip text, so 99.9 becomes "99".
     */
    private String initPriceText(double price) {
        return String.valueOf((int) price);
    }

    /**
     * Removes one chip, or all chips when view is null, and hides the strip and its divider once
     * it is empty.
     */
    private void clearFiltrate(View view) {
        if (view != null) {
            mFiltrateScrollView.removeView(view);
        } else {
            mFiltrateScrollView.removeAllViews();
        }
        if (mFiltrateScrollView.getChildCount() == 0) {
            mFiltrateLayout.setVisibility(View.GONE);
            mFiltrateLine.setVisibility(View.GONE);
        }
    }

    //重置筛选数据
    private void resetFilter() {
        // Scrolls to the top, shows progress and asks for page one through onRefresh.
        backTop();
        GLProgressDialogUtil.showProgress(mContext);
        onRefresh();
    }

    /**
     * 点击返回键
     */
    @Override
    public void onBack() {
        onBackPressed();
    }

    /**
     * 点击搜索框或搜索按钮时跳转到搜索界面
     */
    @Override
    public void toSearch() {
        toSearchOrHot();
    }

    /**
     * Clears the static keyword and mask key so a later instance does not reuse them.
     */
    @Override
    protected void onStop() {
        super.onStop();
        maskKey = null;
        fromKeyword = null;
    }

    /**
     * When the page was opened as a keyword search from the search screen, the current text is
     * returned to that screen and this page closes; otherwise a new search screen is opened.
     */
    @Override
    public void toSearchClick() {
        if (fromSearchActivity && mViewPageDataModel != null && SearchNearlyOrHotAct.mPageName.equals(mViewPageDataModel.getStrPageRefer())) {
            Intent intent = new Intent();
            intent.putExtra("search", mTitleBarBelow.getmSearchText().getText());
            setResult(RESULT_OK, intent);
            GLViewManager.getIns().pop(this);
        } else {
            toSearchOrHot();
        }
    }

    /**
     * 点击分享按钮时触发，打开分享弹层
     */
    @Override
    public void toShare() {
        showShareBoard();
    }

    /**
     * 清除搜索框的内容时触发，返回上一个页面
     */
    @Override
    public void clear() {
        // Returns an empty search text as the result before closing.
        Intent intent = new Intent();
        intent.putExtra("search", "");
        setResult(RESULT_OK, intent);
        GLViewManager.getIns().pop(this);
    }

    /**
     * Paging listener that maps its load types onto this page's requests.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public void doRequestData() {
            // Load type 1 reloads page one from the top; type 2 requests the next page, from
            // search results or, when hasResult is false, from recommendations.
            if (mLoadType == 1) {
                mPage = 1;
                backTop();
                fetchData();
            } else if (mLoadType == 2) {
                mPage++;
                if (hasResult) {
                    fetchData();
                } else {
                    fetchRecommendGoods();
                }
            }
        }

    }

    /**
     * Requests the filter conditions for the current state and rebuilds the drawer chip groups
     * from the reply. seq is sent as "req", with apiv "4", the mask's mainly value and the static
     * maskKey when present. A failed request leaves the drawer as it was.
     */
    public void initFilter() {
        seq++;
        mScreenValues.addParams("apiv", "4");
        mScreenValues.addParams("req", seq);
        if (mMaskInfo != null) {
            mScreenValues.addParams(INTENT_MAINLY, mMaskInfo.getMainly());
        }
        if (HaitaoFiltrateNewAct.maskKey != null) {
            mScreenValues.addParams("maskKey", HaitaoFiltrateNewAct.maskKey);
        }

        addSubscription(RetrofitHelper.getHttpsApi().haitaoListCondition("search/item_search_condition.html", RetrofitHelper.getRequestParams(mContext, mScreenValues.getmParams()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<NewFiltrateConditionPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<NewFiltrateConditionPOJO> gsonResult) {
                        super.success(gsonResult);
                        if (isOrige) {
                            // The first successful reply freezes the state it was requested with
                            // as the reset point for tv_reset and resets().
                            resetScreenValues.copyValues(mScreenValues);
                            isOrige = false;
                        }

                        if (gsonResult.getModel() != null) {
                            modeResult = gsonResult.getModel();

                            if (modeResult.getSexList() != null) {
                                if (modeResult.getSexList().size() > 0) {
                                    ll_sexs.setVisibility(View.VISIBLE);
                                    fl_sex.removeAllViews();
                                    setSexList(modeResult.getSexList());
                                } else {
                                    ll_sexs.setVisibility(View.GONE);
                                }
                            } else {
                                ll_sexs.setVisibility(View.GONE);
                            }

                            if (modeResult.getPriceList() != null) {
                                if (modeResult.getPriceList().size() > 0) {
                                    ll_price_list.setVisibility(View.VISIBLE);
                                    ArrayList<ScreenPricePOJO> priceList = modeResult.getPriceList();
                                    fl_price.removeAllViews();
                                    setPriceList(priceList);
                                } else {
                                    ll_price_list.setVisibility(View.GONE);
                                }
                            }

                            if (modeResult.getHotShopList() != null) {
                                ArrayList<ScreenShopPOJO> shoplist = modeResult.getShopList();

                                // The shop group is hidden only when both the hot list and the
                                // full list are empty; otherwise the hot chips are rebuilt and the
                                // "more" layout hidden until the size callback fills it.
                                if (modeResult.getHotShopList().size() <= 0 && shoplist.size() <= 0) {
                                    ll_shop_list.setVisibility(View.GONE);
                                } else {
                                    ll_shop_list.setVisibility(View.VISIBLE);
                                    ArrayList<HotShopListPOJO> hotShopList = modeResult.getHotShopList();
                                    fl_shop.setVisibility(View.VISIBLE);
                                    fl_shop.removeAllViews();
                                    fl_shop_more.setVisibility(View.GONE);
                                    setShops(hotShopList);
                                }
                            }

                            if (modeResult.getHotCategoryList() != null) {
                                ll_category_list.setVisibility(View.VISIBLE);
                                ArrayList<ScreenCategoryPOJO> categorylist = modeResult.getCategoryList();
                                if (modeResult.getHotCategoryList().size() <= 0 && categorylist.size() <= 0) {
                                    ll_category_list.setVisibility(View.GONE);
                                } else {
                                    ArrayList<HotCategoryPOJO> hotCategoryList = modeResult.getHotCategoryList();
                                    fl_category.removeAllViews();
                                    setCategory(hotCategoryList);
                                }
                            }

                            if (modeResult.getHotBrandList() != null) {
                                ll_brand_list.setVisibility(View.VISIBLE);
                                ArrayList<ScreenBrandPOJO> brandList = modeResult.getBrandList();
                                if (modeResult.getHotBrandList().size() <= 0 && brandList.size() <= 0) {
                                    ll_brand_list.setVisibility(View.GONE);
                                } else {
                                    ArrayList<HotBrandListPOJO> hotBrandList = modeResult.getHotBrandList();
                                    fl_brand.setVisibility(View.VISIBLE);
                                    fl_brand.removeAllViews();
                                    fl_brand_more.setVisibility(View.GONE);
                                    setBrands(hotBrandList);
                                }
                            }

                            if (modeResult.getHotEuSizeList() != null) {
                                // The EU group is set GONE before either branch and neither branch
                                // makes it visible, so only its inner flow layouts are rebuilt
                                // here.
                                ll_size_list.setVisibility(View.GONE);
                                ArrayList<String> euSizeList = modeResult.getEuSizeList();
                                if (modeResult.getHotEuSizeList().size() <= 0 && euSizeList.size() <= 0) {
                                    ll_size_list.setVisibility(View.GONE);
                                } else {
                                    ArrayList<String> hotEuSizeList = modeResult.getHotEuSizeList();
                                    fl_size.setVisibility(View.VISIBLE);
                                    fl_size.removeAllViews();
                                    fl_size_more.setVisibility(View.GONE);
                                    setEuList(hotEuSizeList);
                                }
                            }

                            if (modeResult.getHotUsSizeList() != null) {
                                // As with the EU group, the US group stays GONE and only its inner
                                // layouts are refreshed.
                                ll_size_us_list.setVisibility(View.GONE);
                                ArrayList<String> usSizeList = modeResult.getUsSizeList();
                                if (modeResult.getHotUsSizeList().size() <= 0 && usSizeList.size() <= 0) {
                                    ll_size_us_list.setVisibility(View.GONE);
                                } else {
                                    ArrayList<String> hotUsSizeList = modeResult.getHotUsSizeList();
                                    fl_us_size.setVisibility(View.VISIBLE);
                                    fl_us_size.removeAllViews();
                                    fl_us_size_more.setVisibility(View.GONE);
                                    setUsList(hotUsSizeList);
                                }
                            }

                            if (modeResult.getCategorySizeList() != null) {
                                ll_size_new_list.setVisibility(View.VISIBLE);
                                ArrayList<CategorySizeListPOJO> categorySizeList = modeResult.getCategorySizeList();
                                if (categorySizeList.size() > 0) {
                                    // Only the first category's size conditions drive the size
                                    // chips.
                                    List<CategorySizeListPOJO.SizeConditionBean> sizeConditionList = categorySizeList.get(0).getSizeCondition();
                                    fl_new_size.setVisibility(View.VISIBLE);
                                    fl_new_size.removeAllViews();
                                    setSkuList(sizeConditionList);
                                }else {
                                    ll_size_new_list.setVisibility(View.GONE);
                                }

                            }else {
                                ll_size_new_list.setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void failure(GsonResult<NewFiltrateConditionPOJO> gsonResult) {
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                    }
                }));
    }

    /**
     * 1.热门店铺
     *
     * @param hotShopList
     */
    private void setShops(ArrayList<HotShopListPOJO> hotShopList) {
        // Builds the hot shop chips. Each chip is one line, ellipsized, at most largeWidth wide,
        // which is (310dp - 50dp) / 3, for example (620 - 140... at density 2: (620 - 100) / 3 =
        // 173px. Tapping toggles the shop in mScreenValues and requests conditions again;
        // selecting needs hotShops to be filled, otherwise a loading toast is shown.
        int padding = DensityUtils.dp2px(mContext, 10);
        int paddingBottom = DensityUtils.dp2px(mContext, 0);
        hotShops.clear();
        hotShopsString.clear();
        fl_shop.removeAllViews();
        fl_shop.setPadding(padding, 0, 0, padding);
        for (int j = 0; j < hotShopList.size(); j++) {
            final TextView textView = new TextView(mContext);
            GLLog.trace("width__", largeWidth + "");
            textView.setMaxWidth(largeWidth);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setPadding(padding, paddingBottom, padding, paddingBottom);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setText(hotShopList.get(j).getShopName());
            fl_shop.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        if (hotShops.size() > 0) {
                            textView.setActivated(true);
                            mScreenValues.setShop(textView.getText().toString(), hotShops.get(textView.getText().toString()));
                        } else {
                            Toast.makeText(mContext, "数据正在加载...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeShop(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
        // The name-to-id map is filled after the chips are built; clicks look ids up by the chip
        // text.
        for (int j = 0; j < hotShopList.size(); j++) {
            hotShops.put(hotShopList.get(j).getShopName(), hotShopList.get(j).getShopId());
        }
        // The flow layout reports an int that setHotShop uses as the number of leading hot shops
        // to keep before switching to the "more" layout.
        fl_shop.setSizeListener(new FlowLayout.SizeListener() {
            @Override
            public void setSize(int width) {
                setHotShop(hotShopList, width);
            }
        });

        // Chips whose names are among the selected shops start activated.
        if (mScreenValues.getShops() != null && mScreenValues.getShops().size() > 0) {
            for (int i = 0; i < fl_shop.getChildCount(); i++) {
                TextView childAt = (TextView) fl_shop.getChildAt(i);
                if (mScreenValues.getShops().get(childAt.getText().toString()) != null) {
                    childAt.setActivated(true);
                }
            }
        }
    }

    /**
     * 2.优先展示的店铺列表
     *
     * @param hotShopList
     * @param width
     */
    private void setHotShop(ArrayList<HotShopListPOJO> hotShopList, int width) {
        // Keeps the first width hot shops and puts selected shops not in that list in front. For
        // example hot [A, B, C], width 2 and selected {D} give [D, A, B]. hotShopsString is
        // cleared by setShops, not here.
        hotShops.clear();
        int i = width;
        for (int j = 0; j < i; j++) {
            hotShops.put(hotShopList.get(j).getShopName(), hotShopList.get(j).getShopId());
            hotShopsString.add(hotShopList.get(j).getShopName());
        }
        //放入已选中的店铺
        if (mScreenValues.getShops() != null && mScreenValues.getShops().size() > 0) {
            for (Map.Entry<String, Long> entry : mScreenValues.getShops().entrySet()) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(key) && !hotShopsString.contains(key)) {
                    hotShopsString.add(0, key);
                }
            }
        }
        setHotShopMore(hotShopsString);
    }


    /**
     * 3.所有店铺列表
     *
     * @param hotShopString
     */
    private void setHotShopMore(ArrayList<String> hotShopString) {
        // Replaces the hot shop chips with the "more" layout built from the given names, with the
        // same toggle behavior and the same pre-activation of selected shops.
        fl_shop.setVisibility(View.GONE);
        fl_shop_more.setVisibility(View.VISIBLE);
        fl_shop_more.removeAllViews();

        int padding = DensityUtils.dp2px(mContext, 10);
        int paddingBottom = DensityUtils.dp2px(mContext, 0);
        fl_shop_more.setPadding(padding, 0, 0, padding);
        for (int j = 0; j < hotShopString.size(); j++) {
            final TextView textView = new TextView(mContext);
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setPadding(padding, paddingBottom, padding, paddingBottom);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            textView.setText(hotShopString.get(j));
            fl_shop_more.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = textView.getText().toString();
                    if (!textView.isActivated()) {
                        if (hotShops.size() > 0) {
                            textView.setActivated(true);
                            mScreenValues.setShop(text, hotShops.get(text));
                        } else {
                            Toast.makeText(mContext, "数据正在加载...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeShop(text);
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (mScreenValues.getShops() != null && mScreenValues.getShops().size() > 0) {
            for (int i = 0; i < fl_shop_more.getChildCount(); i++) {
                TextView childAt = (TextView) fl_shop_more.getChildAt(i);
                if (mScreenValues.getShops().get(childAt.getText().toString()) != null) {
                    childAt.setActivated(true);
                }
            }
        }
    }

    /**
     * 4.热门品牌
     *
     * @param hotBrandList
     */
    private void setBrands(ArrayList<HotBrandListPOJO> hotBrandList) {
        // Builds the hot brand chips the same way as setShops. Each tap toggles the brand in
        // mScreenValues and then requests conditions again, including after the loading toast.
        int padding = DensityUtils.dp2px(mContext, 10);
        int paddingY = DensityUtils.dp2px(mContext, 0);
        hashMapBrands.clear();
        hotBrandStrings.clear();
        fl_brand.setPadding(padding, 0, 0, padding);
        for (int j = 0; j < hotBrandList.size(); j++) {
            final TextView textView = new TextView(mContext);
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setPadding(padding, paddingY, padding, paddingY);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(13);
            textView.setText(hotBrandList.get(j).getBrandName());
            fl_brand.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        if (hashMapBrands.size() > 0) {
                            textView.setActivated(true);
                            mScreenValues.setBrand(textView.getText().toString(), hashMapBrands.get(textView.getText().toString()));
                        } else {
                            Toast.makeText(mContext, "数据正在加载...", Toast.LENGTH_LONG).show();
                        }
                        initFilter();
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeBrand(textView.getText().toString());
                        initFilter();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        for (int j = 0; j < hotBrandList.size(); j++) {
            hashMapBrands.put(hotBrandList.get(j).getBrandName(), hotBrandList.get(j).getBrandId());
        }

        // The int reported by the flow layout is stored in brandSize and used by setHotBrand as
        // the number of leading hot brands to keep.
        fl_brand.setSizeListener(new FlowLayout.SizeListener() {
            @Override
            public void setSize(int width) {
                brandSize = width;
                setHotBrand(hotBrandList, width);
            }
        });
        if (mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
            for (int i = 0; i < fl_brand.getChildCount(); i++) {
                TextView childAt = (TextView) fl_brand.getChildAt(i);
                if (mScreenValues.getBrandIds().get(childAt.getText().toString()) != null) {
                    childAt.setActivated(true);
                }
            }
        }
    }

    /**
     * Last int received from the brand flow layout's size callback.
     */
    int brandSize = 0;

    /**
     * 5.优先展示的品牌列表
     *
     * @param hetBrandList
     * @param width
     */
    private void setHotBrand(ArrayList<HotBrandListPOJO> hetBrandList, int width) {
        // Keeps the first width hot brands and inserts selected brands not among them at the
        // front; each is inserted at index 0, so brands later in the map end up earlier.
        hashMapBrands.clear();
        hotBrandStrings.clear();
        int i = width;
        for (int j = 0; j < i; j++) {
            hashMapBrands.put(hetBrandList.get(j).getBrandName(), hetBrandList.get(j).getBrandId());
            hotBrandStrings.add(hetBrandList.get(j).getBrandName());
        }
        //放入已选中的品牌
        if (mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
            for (Map.Entry<String, Long> entry : mScreenValues.getBrandIds().entrySet()) {
                String key = entry.getKey();
                if (!hotBrandStrings.contains(key)) {
                    hotBrandStrings.add(0, key);
                }
            }
        }
        setHotBrandMore(hotBrandStrings);
    }

    /**
     * Replaces the hot brand chips with the "more" layout built from the given names, with the
     * same toggle behavior as setBrands.
     */
    private void setHotBrandMore(ArrayList<String> hotBrandStrings) {
        fl_brand.setVisibility(View.GONE);
        fl_brand_more.setVisibility(View.VISIBLE);
        fl_brand_more.removeAllViews();
        int padding = DensityUtils.dp2px(mContext, 10);
        int paddingY = DensityUtils.dp2px(mContext, 0);
        fl_brand_more.setPadding(padding, 0, 0, padding);
        for (int j = 0; j < hotBrandStrings.size(); j++) {
            final TextView textView = new TextView(mContext);
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setPadding(padding, paddingY, padding, paddingY);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setText(hotBrandStrings.get(j));
            fl_brand_more.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        if (hashMapBrands.size() > 0) {
                            textView.setActivated(true);
                            mScreenValues.setBrand(textView.getText().toString(), hashMapBrands.get(textView.getText().toString()));
                        } else {
                            Toast.makeText(mContext, "数据正在加载...", Toast.LENGTH_LONG).show();
                        }
                        initFilter();
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeBrand(textView.getText().toString());
                        initFilter();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
            for (int i = 0; i < fl_brand_more.getChildCount(); i++) {
                TextView childAt = (TextView) fl_brand_more.getChildAt(i);
                if (mScreenValues.getBrandIds().get(childAt.getText().toString()) != null) {
                    childAt.setActivated(true);
                }
            }
        }
    }

    /**
     * Builds category chips, labelled by the second-level name or by the first-level name when the
     * second-level id is 0. A current type name that is not among the hot categories gets an
     * extra, already active chip in front; tapping it clears the category.
     */
    private void setCategory(ArrayList<HotCategoryPOJO> hotCategoryList) {
        hotCategoryStrings.clear();
        for (int j = 0; j < hotCategoryList.size(); j++) {
            if (hotCategoryList.get(j).getSecondCateId() == 0) {
                hotCategoryStrings.add(hotCategoryList.get(j).getFirstCateName());
            } else {
                hotCategoryStrings.add(hotCategoryList.get(j).getSecondCateName());
            }
        }

        fl_category.removeAllViews();
        int padding = DensityUtils.dp2px(mContext, 10);
        int paddingY = DensityUtils.dp2px(mContext, 0);
        fl_category.setPadding(padding, 0, 0, padding);
        if (mScreenValues.getTypeName() != null) {
            String typeName = mScreenValues.getTypeName();
            if (!"".equals(typeName) && !hotCategoryStrings.contains(typeName)) {
                final TextView textView = new TextView(mContext);
                textView.setMaxLines(1);
                textView.setMaxWidth(largeWidth);
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                textView.setPadding(padding, paddingY, padding, paddingY);
                textView.setBackgroundResource(R.drawable.shap_color_red_selector);

                textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
                textView.setTextSize(13);
                textView.setGravity(Gravity.CENTER);
                textView.setText(typeName);
                textView.setActivated(true);
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                fl_category.addView(textView);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        textView.setActivated(false);
                        mScreenValues.removeCateInfo();
                        mScreenValues.setTypeName("");
                        initFilter();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        for (int j = 0; j < hotCategoryList.size(); j++) {
            final TextView textView = new TextView(mContext);
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setPadding(padding, paddingY, padding, paddingY);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setText(hotCategoryList.get(j).getSecondCateId() == 0 ? hotCategoryList.get(j).getFirstCateName() : hotCategoryList.get(j).getSecondCateName());
            fl_category.addView(textView);

            // Selecting walks every chip: the matching one is activated and its ids are looked up
            // by second-level name first, then first-level name; the others are deactivated.
            // Tapping an active chip clears the category.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        for (int k = 0; k < fl_category.getChildCount(); k++) {
                            TextView childAt = (TextView) fl_category.getChildAt(k);
                            if (childAt.getText().toString().equals(textView.getText().toString())) {
                                textView.setActivated(true);
                                for (int m = 0; m < hotCategoryList.size(); m++) {
                                    if (hotCategoryList.get(m).getSecondCateName().equals(textView.getText().toString())) {
                                        mScreenValues.setCateInfo(hotCategoryList.get(m).getFirstCateId(), hotCategoryList.get(m).getSecondCateId());
                                        mScreenValues.setTypeName(textView.getText().toString());
                                        break;
                                    } else if (hotCategoryList.get(m).getFirstCateName().equals(textView.getText().toString())) {
                                        mScreenValues.setCateInfo(hotCategoryList.get(m).getFirstCateId(), hotCategoryList.get(m).getSecondCateId());
                                        mScreenValues.setTypeName(textView.getText().toString());
                                        break;
                                    }
                                }
                                initFilter();
                            } else {
                                childAt.setActivated(false);
                            }
                        }

                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeCateInfo();
                        mScreenValues.setTypeName("");
                        initFilter();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


        // After building, the chip matching the type name is activated when a first- or
        // second-level id is set.
        if (mScreenValues.getTypeName() != null) {
            String typeName = mScreenValues.getTypeName();
            if (!"".equals(typeName)) {
                if (mScreenValues.getFirstId() > 0 || mScreenValues.getSecondId() > 0) {
                    for (int i = 0; i < fl_category.getChildCount(); i++) {
                        final TextView textView = (TextView) fl_category.getChildAt(i);
                        if (textView.getText().toString().equals(typeName)) {
                            textView.setActivated(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the preset price chips, which select one at a time without a condition request.
     * Selecting stores the chip's min, max and title and clears the typed fields, so getDetails,
     * which leaves prices alone when both fields are empty, keeps the chip's range. Deselecting
     * sets both bounds to -1 and removes them and the range title.
     */
    private void setPriceList(ArrayList<ScreenPricePOJO> priceList) {
        int padding = DensityUtils.dp2px(mContext, 10);
        int paddingY = DensityUtils.dp2px(mContext, 0);
        fl_price.setPadding(padding, 0, 0, padding);
        for (int i = 0; i < priceList.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setPadding(padding, paddingY, padding, paddingY);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);

            final String title = priceList.get(i).getTitle();
            final int minPrice = priceList.get(i).getMinPrice();
            final int maxPrice = priceList.get(i).getMaxPrice();

            textView.setText(title);
            fl_price.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        for (int j = 0; j < fl_price.getChildCount(); j++) {
                            TextView childAt = (TextView) fl_price.getChildAt(j);
                            if (!childAt.getText().toString().equals(textView.getText().toString())) {
                                childAt.setActivated(false);
                            } else {
                                textView.setActivated(true);

                                mScreenValues.setMinPrice(minPrice);
                                mScreenValues.setMaxPrice(maxPrice);
                                mScreenValues.setPriceRange(title);

                                et_price_start.setText("");
                                et_price_end.setText("");
                            }
                        }
                    } else {
                        textView.setActivated(false);

                        mScreenValues.setMinPrice(-1);
                        mScreenValues.setMaxPrice(-1);
                        mScreenValues.removeMinPrice();
                        mScreenValues.removeMaxPrice();
                        mScreenValues.removePriceRange();

                        et_price_start.setText("");
                        et_price_end.setText("");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // After each chip is added, the chip whose title equals the stored price range is
            // activated.
            for (int j = 0; j < fl_price.getChildCount(); j++) {
                TextView childAt = (TextView) fl_price.getChildAt(j);
                if (childAt.getText().toString().equals(mScreenValues.getPriceRange())) {
                    childAt.setActivated(true);
                    break;
                }
            }
        }

    }

    /**
     * 8.欧码
     *
     * @param hotEuList
     */
    private void setEuList(ArrayList<String> hotEuList) {
        // Builds the hot EU size chips with multi-select; each tap adds or removes the size and
        // requests conditions again. The size callback then switches to the "more" layout built by
        // setHotEuSize.
        int padding = DensityUtils.dp2px(mContext, 10);
        int paddingY = DensityUtils.dp2px(mContext, 0);
        fl_size.setPadding(padding, 0, 0, padding);
        for (int i = 0; i < hotEuList.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setPadding(padding, paddingY, padding, paddingY);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setText(hotEuList.get(i));
            fl_size.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        textView.setActivated(true);
                        mScreenValues.addEuSize(textView.getText().toString());
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeEuSize(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        fl_size.setSizeListener(new FlowLayout.SizeListener() {
            @Override
            public void setSize(int width) {
                setHotEuSize(hotEuList, width);
            }
        });

        if (mScreenValues.getEuSizeList() != null && mScreenValues.getEuSizeList().size() > 0) {
            for (int i = 0; i < fl_size.getChildCount(); i++) {
                TextView childAt = (TextView) fl_size.getChildAt(i);
                if (mScreenValues.getEuSizeList().contains(childAt.getText().toString())) {
                    childAt.setActivated(true);
                }
            }
        }

    }

    /**
     * 9.优先展示的欧码列表
     *
     * @param hotEuList
     * @param width
     */
    private void setHotEuSize(ArrayList<String> hotEuList, int width) {
        // Keeps the first width hot sizes and puts selected sizes that are missing from the full
        // hot list in front. A selected size that is in the hot list but beyond the first width is
        // not added, for example hot [36, 37, 38], width 2 and selected [38] give [36, 37].
        euSizeStrings.clear();
        for (int i = 0; i < width; i++) {
            euSizeStrings.add(hotEuList.get(i));
        }
        if ((mScreenValues.getEuSizeList() != null) && (mScreenValues.getEuSizeList().size() > 0)) {
            for (int j = 0; j < mScreenValues.getEuSizeList().size(); j++) {
                if (!hotEuList.contains(mScreenValues.getEuSizeList().get(j))) {
                    euSizeStrings.add(0, mScreenValues.getEuSizeList().get(j));
                }
            }
        }
        setHotEuSizeLists(euSizeStrings);
    }

    /**
     * 10.所有欧码
     *
     * @param hotEuSizeString
     */
    private void setHotEuSizeLists(ArrayList<String> hotEuSizeString) {
        // Shows the "more" EU size layout with the same toggle behavior and pre-activates the
        // selected sizes.
        fl_size_more.setVisibility(View.VISIBLE);
        fl_size_more.removeAllViews();
        fl_size.setVisibility(View.GONE);

        int padding = DensityUtils.dp2px(mContext, 10);
        int paddingY = DensityUtils.dp2px(mContext, 0);
        fl_size_more.setPadding(padding, 0, 0, padding);
        for (int i = 0; i < hotEuSizeString.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setPadding(padding, paddingY, padding, paddingY);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setText(hotEuSizeString.get(i));
            fl_size_more.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        textView.setActivated(true);
                        mScreenValues.addEuSize(textView.getText().toString());
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeEuSize(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (mScreenValues.getEuSizeList() != null && mScreenValues.getEuSizeList().size() > 0) {
            for (int i = 0; i < fl_size_more.getChildCount(); i++) {
                TextView childAt = (TextView) fl_size_more.getChildAt(i);
                if (mScreenValues.getEuSizeList().contains(childAt.getText().toString())) {
                    childAt.setActivated(true);
                }
            }
        }
    }

    /**
     * 11.us码
     *
     * @param hotUsSizeList
     */
    private void setUsList(ArrayList<String> hotUsSizeList) {
        // US counterpart of setEuList, with its own size callback into setUsSizeList.
        int padding = DensityUtils.dp2px(mContext, 10);
        int paddingY = DensityUtils.dp2px(mContext, 0);
        fl_us_size.setPadding(padding, 0, 0, padding);
        for (int i = 0; i < hotUsSizeList.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setPadding(padding, paddingY, padding, paddingY);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setText(hotUsSizeList.get(i));
            fl_us_size.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        textView.setActivated(true);
                        mScreenValues.addUsSize(textView.getText().toString());
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeUsSize(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        fl_us_size.setSizeListener(new FlowLayout.SizeListener() {
            @Override
            public void setSize(int width) {
                setUsSizeList(hotUsSizeList, width);
            }
        });
        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            for (int i = 0; i < fl_us_size.getChildCount(); i++) {
                TextView childAt = (TextView) fl_us_size.getChildAt(i);
                if (mScreenValues.getUsSizeList().contains(childAt.getText().toString())) {
                    childAt.setActivated(true);
                }
            }
        }
    }

    /**
     * 12.优先展示的美码列表
     *
     * @param hotUsSizeList
     * @param width
     */
    private void setUsSizeList(ArrayList<String> hotUsSizeList, int width) {
        // US counterpart of setHotEuSize: the first width hot sizes, with selected sizes missing
        // from the full hot list put in front.
        usSizeStrings.clear();
        for (int i = 0; i < width; i++) {
            usSizeStrings.add(hotUsSizeList.get(i));
        }
        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            for (int j = 0; j < mScreenValues.getUsSizeList().size(); j++) {
                if (!hotUsSizeList.contains(mScreenValues.getUsSizeList().get(j))) {
                    usSizeStrings.add(0, mScreenValues.getUsSizeList().get(j));
                }
            }
        }
        setHotUsSizeLists(usSizeStrings);
    }

    /**
     * 13.所有美码
     *
     * @param hotUsSizeString
     */
    private void setHotUsSizeLists(ArrayList<String> hotUsSizeString) {
        // Shows the "more" US size layout with the same toggle behavior and pre-activates the
        // selected sizes.
        fl_us_size_more.setVisibility(View.VISIBLE);
        fl_us_size.setVisibility(View.GONE);
        fl_us_size_more.removeAllViews();

        int padding = DensityUtils.dp2px(mContext, 10);
        int paddingY = DensityUtils.dp2px(mContext, 0);
        fl_us_size_more.setPadding(padding, 0, 0, padding);
        for (int i = 0; i < hotUsSizeString.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setPadding(padding, paddingY, padding, paddingY);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setText(hotUsSizeString.get(i));
            fl_us_size_more.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        textView.setActivated(true);
                        mScreenValues.addUsSize(textView.getText().toString());
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeUsSize(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            for (int i = 0; i < fl_us_size_more.getChildCount(); i++) {
                TextView childAt = (TextView) fl_us_size_more.getChildAt(i);
                if (mScreenValues.getUsSizeList().contains(childAt.getText().toString())) {
                    childAt.setActivated(true);
                }
            }
        }
    }

    /**
     * Builds the category size chips. Selected sizes no longer offered are dropped first, so
     * selected [S, M, XL] with offered [S, M, L] keep [S, M]. Chips have the fixed width
     * smallWidth and 4dp margins, and each tap toggles the size and requests conditions again.
     */
    private void setSkuList(List<CategorySizeListPOJO.SizeConditionBean> sizeStringList) {
        int padding = DensityUtils.dp2px(mContext, 10);
        int margin = DensityUtils.dp2px(mContext, 4);
        int paddingY = DensityUtils.dp2px(mContext, 0);
        fl_new_size.setPadding(padding, 0, 0, padding);
        // 只保留当前尺码列表中仍存在的已选尺码
        ArrayList<String> resultList = new ArrayList<>();
        for (int i = 0; i < mScreenValues.getSkuSizeList().size(); i++) {
            for (int j = 0; j < sizeStringList.size(); j++) {
                if (mScreenValues.getSkuSizeList().get(i).equals(sizeStringList.get(j).getSize())) {
                    resultList.add(mScreenValues.getSkuSizeList().get(i));
                }
            }
        }

        if (resultList.size() != 0) {
            mScreenValues.clearSkuSize();
            mScreenValues.addSkuSizeList(resultList);
        } else {
            mScreenValues.clearSkuSize();
        }

        for (int i = 0; i < sizeStringList.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setMaxLines(1);
            textView.setMaxWidth(smallWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setPadding(padding, paddingY, padding, paddingY);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            org.apmem.tools.layouts.FlowLayout.LayoutParams params = new org.apmem.tools.layouts.FlowLayout.LayoutParams(smallWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            textView.setLayoutParams(params);

            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setText(sizeStringList.get(i).getSize());
            fl_new_size.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        textView.setActivated(true);
                        mScreenValues.addSkuSize(textView.getText().toString());
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeSkuSize(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        if (mScreenValues.getSkuSizeList() != null && mScreenValues.getSkuSizeList().size() > 0) {
            for (int i = 0; i < fl_new_size.getChildCount(); i++) {
                TextView childAt = (TextView) fl_new_size.getChildAt(i);
                if (mScreenValues.getSkuSizeList().contains(childAt.getText().toString())) {
                    childAt.setActivated(true);
                }
            }
        }

    }

    /**
     * Fixed size chip width (310dp - 70dp) / 5; at density 2 that is (620 - 140) / 5 = 96px.
     */
    private int smallWidth = (int) ((DensityUtils.dp2px(ZFLApplication.getIns(), 310) - DensityUtils.dp2px(ZFLApplication.getIns(), 70)) * 1.0 / 5);

    /**
     * Builds the sex chips, which select one at a time without a condition request. The chosen
     * chip's position among the first three titles becomes sexType 0, 1 or 2; tapping it again
     * removes the sex type.
     */
    private void setSexList(ArrayList<ScreenSexPOJO> sexList) {
        int padding = DensityUtils.dp2px(mContext, 10);
        int paddingY = DensityUtils.dp2px(mContext, 0);
        fl_sex.setPadding(padding, 0, 0, padding);
        for (int i = 0; i < sexList.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setPadding(padding, paddingY, padding, paddingY);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setTextSize(13);
            textView.setGravity(Gravity.CENTER);
            textView.setText(sexList.get(i).getTitle());
            fl_sex.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        for (int j = 0; j < sexList.size(); j++) {
                            TextView childAt = (TextView) fl_sex.getChildAt(j);
                            if (!childAt.getText().toString().equals(textView.getText().toString())) {
                                childAt.setActivated(false);
                            } else {
                                textView.setActivated(true);
                                String text = textView.getText().toString();
                                if (text.equals(sexList.get(0).getTitle())) {
                                    mScreenValues.setSexType(0);
                                } else if (text.equals(sexList.get(1).getTitle())) {
                                    mScreenValues.setSexType(1);
                                } else if (text.equals(sexList.get(2).getTitle())) {
                                    mScreenValues.setSexType(2);
                                }
                            }
                        }
                    } else {
                        mScreenValues.removeSexType();
                        textView.setActivated(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Strip chip for the type: removes the category, the chip and reloads page one.
     */
    private class TypeClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            mScreenValues.removeCateInfo();
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    private class SexClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Removing the sex chip clears the sex type.
            mScreenValues.removeSexType();
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Strip chip for one shop or brand, removed by name from the matching map before reloading.
     */
    private class ShopOrBrandClick implements View.OnClickListener {
        private String key;
        private boolean isShop;

        public ShopOrBrandClick(String key, boolean isShop) {
            this.key = key;
            this.isShop = isShop;
        }

        @Override
        public void onClick(View v) {
            if (isShop) {
                mScreenValues.removeShop(key);
            } else {
                mScreenValues.removeBrand(key);
            }
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Strip chip for the price: only the bound that was set is reset to -1, or both when both were
     * set, then the chip is removed and page one reloads.
     */
    private class PriceClick implements View.OnClickListener {
        private double min;
        private double max;

        public PriceClick(double min, double max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public void onClick(View v) {
            if (min == -1) {
                mScreenValues.setMaxPrice(-1);
            } else if (max == -1) {
                mScreenValues.setMinPrice(-1);
            } else {
                mScreenValues.setMaxPrice(-1);
                mScreenValues.setMinPrice(-1);
            }
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Strip chip for one size; the EU label chooses the EU list, any other label the US list.
     */
    private class SizeClick implements View.OnClickListener {
        String sizeType;
        String sizeNum;

        public SizeClick(String sizeType, String sizeNum) {
            this.sizeType = sizeType;
            this.sizeNum = sizeNum;
        }

        @Override
        public void onClick(View v) {
            if ("欧码（中国码)".equals(sizeType)) {
                mScreenValues.removeEuSize(sizeNum);
            } else {
                mScreenValues.removeUsSize(sizeNum);
            }
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Typing a custom maximum price visually deactivates every preset price chip; the stored
     * prices change only when getDetails runs.
     */
    public class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                for (int j = 0; j < fl_price.getChildCount(); j++) {
                    TextView childAt = (TextView) fl_price.getChildAt(j);
                    childAt.setActivated(false);
                }
            }
        }
    }

    //Fragment相关操作:初始化Fragment，切换Fragment
    private void initFragment(NewFiltrateConditionPOJO modeResult) {
        // Creates the drawer fragments in the index order that setFragment and the group headers
        // use, handing each mScreenValues and its list. The size fragment is created only when EU
        // or US sizes exist. The fragment at getFragmentId() is shown with
        // commitAllowingStateLoss, which does not throw after the state was saved.
        fragments = new ArrayList<>();

        ArrayList<ScreenShopPOJO> shopList = modeResult.getShopList();
        screenShopFragment = new ScreenShopNewFragment();
        screenShopFragment.setScreenValues(mScreenValues);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", shopList);
        screenShopFragment.setArguments(bundle);
        fragments.add(screenShopFragment);

        ArrayList<ScreenCategoryPOJO> typeList = modeResult.getCategoryList();
        screenTypeFragment = new ScreenTypeNewFragment();
        screenTypeFragment.setScreenValues(mScreenValues);
        Bundle bundle1 = new Bundle();
        bundle1.putParcelableArrayList("list", typeList);
        screenTypeFragment.setArguments(bundle1);
        fragments.add(screenTypeFragment);

        ArrayList<ScreenBrandPOJO> brandList = modeResult.getBrandList();
        screenBrandFragment = new ScreenBrandNewFragment();
        screenBrandFragment.setScreenValues(mScreenValues);
        Bundle bundle2 = new Bundle();
        bundle2.putParcelableArrayList("list", brandList);
        screenBrandFragment.setArguments(bundle2);
        fragments.add(screenBrandFragment);

        ArrayList<ScreenPricePOJO> priceList = modeResult.getPriceList();
        screenPriceFragment = new ScreenPriceNewFragment();
        screenPriceFragment.setScreenValues(mScreenValues);
        Bundle bundle3 = new Bundle();
        bundle3.putParcelableArrayList("list", priceList);
        screenPriceFragment.setArguments(bundle3);
        fragments.add(screenPriceFragment);

        ArrayList<String> euList = modeResult.getEuSizeList();
        ArrayList<String> usList = modeResult.getUsSizeList();
        if (!GLListUtil.isEmpty(euList) || !GLListUtil.isEmpty(usList)) {
            screenSizeFragment = new ScreenSizeNewFragment();
            screenSizeFragment.setScreenValues(mScreenValues);
            Bundle bundle4 = new Bundle();
            bundle4.putStringArrayList("euSizeList", euList);
            bundle4.putStringArrayList("usSizeList", usList);
            screenSizeFragment.setArguments(bundle4);
            fragments.add(screenSizeFragment);
        }

        getSupportFragmentManager().beginTransaction().replace(R.id.screen_framelayout, fragments.get(mScreenValues.getFragmentId())).commitAllowingStateLoss();
    }

    /**
     * Feeds new condition lists to existing fragments: one not yet added gets new arguments for
     * when it is created, one already added is updated directly. Price is updated only when
     * non-empty; the size fragment is created and appended at index 4 if sizes first appear now,
     * otherwise it gets a map keyed by the same labels SizeClick checks.
     */
    private void changeFragment(NewFiltrateConditionPOJO modeResult) {
        ArrayList<ScreenShopPOJO> shopList = modeResult.getShopList();
        if (!screenShopFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", shopList);
            screenShopFragment.setArguments(bundle);
        } else {
            screenShopFragment.setPojos(shopList);
        }

        ArrayList<ScreenCategoryPOJO> typeList = modeResult.getCategoryList();
        if (!screenTypeFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", typeList);
            screenTypeFragment.setArguments(bundle);
        } else {
            screenTypeFragment.setPojos(typeList);
        }

        ArrayList<ScreenBrandPOJO> brandList = modeResult.getBrandList();
        if (!screenBrandFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", brandList);
            screenBrandFragment.setArguments(bundle);
        } else {
            screenBrandFragment.setPojos(brandList);
        }

        ArrayList<ScreenPricePOJO> priceList = modeResult.getPriceList();
        if (!GLListUtil.isEmpty(priceList)) {
            if (!screenPriceFragment.isAdded()) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", priceList);
                screenPriceFragment.setArguments(bundle);
            }

            screenPriceFragment.setPojos(priceList);
        }

        ArrayList<String> euList = modeResult.getEuSizeList();
        ArrayList<String> usList = modeResult.getUsSizeList();
        if (!GLListUtil.isEmpty(euList) || !GLListUtil.isEmpty(usList)) {
            if (screenSizeFragment == null) {
                screenSizeFragment = new ScreenSizeNewFragment();
                screenSizeFragment.setScreenValues(mScreenValues);
                Bundle bundle4 = new Bundle();
                bundle4.putStringArrayList("euSizeList", euList);
                bundle4.putStringArrayList("usSizeList", usList);
                screenSizeFragment.setArguments(bundle4);
                fragments.add(screenSizeFragment);
            } else {
                if (!screenSizeFragment.isAdded()) {
                    Bundle bundle5 = new Bundle();
                    bundle5.putStringArrayList("euSizeList", euList);
                    bundle5.putStringArrayList("usSizeList", usList);
                    screenSizeFragment.setArguments(bundle5);
                }
                Map<String, List<String>> map = new ArrayMap<>();
                if (!GLListUtil.isEmpty(euList)) {
                    map.put("欧码（中国码)", euList);
                }
                if (!GLListUtil.isEmpty(usList)) {
                    map.put("美码", usList);
                }
                screenSizeFragment.setPojos(map);
            }
        }
    }

    /**
     * Switches the drawer fragment: nothing happens before the fragments exist or when the index
     * is already shown. The current one is hidden and the target shown, or added on first use, and
     * the new index is stored in mScreenValues.
     */
    private void setFragment(int index) {
        if (fragments == null) {
            return;
        }
        if (mScreenValues.getFragmentId() == index) {
            return;
        }
        Fragment remove = fragments.get(mScreenValues.getFragmentId());
        Fragment add = fragments.get(index);

        if (add.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(remove).show(add).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(remove).add(R.id.screen_framelayout, add).commit();
        }

        mScreenValues.setFragmentId(index);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Releases the price pop logic and the share SDK's resources held for this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPricePopLogic != null) {
            mPricePopLogic.onDestroy();
        }

        UMShareAPI.get(this).release();
    }

    /**
     * Requests one page of recommended goods for the current mPage; failures stop the refresh and
     * disable the footer.
     */
    private void fetchRecommendGoods() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("page", mPage);
        addSubscription(RetrofitHelper.getHttpsApi().fetchUserCenterRecommendGoods("user/recommend/recommend_list.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<IndexAuthorRecComplexPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<IndexAuthorRecComplexPOJO>> gsonResult) {
                        super.success(gsonResult);
                        List<IndexAuthorRecComplexPOJO> model = gsonResult.getModel();
                        appendAutoRecommendList(model);
                    }


                    @Override
                    public void failure(GsonResult<List<IndexAuthorRecComplexPOJO>> gsonResult) {
                        super.failure(gsonResult);
                        stopRefresh();
                        mAdapter.disableFooterView();
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                        stopRefresh();
                        mAdapter.disableFooterView();
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                        stopRefresh();
                        mAdapter.disableFooterView();
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                        stopRefresh();
                        mAdapter.disableFooterView();
                    }
                }));
    }

    /**
     * Flattens the shares of each recommendation group into one list, skipping empty groups, so
     * groups with 3 and 0 shares give 3 items. Null data is ignored.
     */
    public void appendAutoRecommendList(List<IndexAuthorRecComplexPOJO> data) {
        if (data != null) {
            int size = data.size();
            List<USAListPOJO> searchList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                List<USAListPOJO> shares = data.get(i).getShares();
                if (!GLListUtil.isEmpty(shares)) {
                    searchList.addAll(shares);
                }
            }
            setRecommandData(searchList);
        }
    }

    /**
     * Shows recommendations under a header row that carries the searched keyword. When
     * personalisation is off the page stops after the header. A first page with fewer than 24
     * items is treated as the last, so 10 items end paging; on later pages an empty reply ends it
     * and items are otherwise appended.
     */
    private void setRecommandData(List<USAListPOJO> searchList) {
        stopRefresh();
        boolean isShowEmpty = GLListUtil.isEmpty(searchList);
        if (mPage == 1) {
            mAdapter.clear();
            mAdapter.appendEmptyData(mScreenValues.getKeyword(), R.color.standard_bg_grey);
            if (!LoginHelper.getPersonalise(mContext)) {
                setNotMore();
                mAdapter.notifyDataSetChanged();
                return;
            }
            mAdapter.append(searchList, false, false, R.color.standard_bg_grey);
            if (isShowEmpty) {
                setNotMore();
                urvList.showEmptyView();
            } else {
                if (searchList.size() < 24) {
                    setNotMore();
                    mAdapter.appendFooter();
                    mAdapter.disableFooterView();
                    mAdapter.notifyDataSetChanged();
                } else {
                    urvList.hideEmptyView();
                    mAdapter.setCustomLoadMoreView(mFooterView);
                }
            }
            mAdapter.notifyDataSetChanged();
            if (isFirstLoading) {
                isFirstLoading = false;
                llReloadView.setViewByStatus(1001);
            }
        } else {
            if (isShowEmpty) {
                setNotMore();
                mAdapter.appendFooter();
                mAdapter.disableFooterView();
                mAdapter.notifyDataSetChanged();
            } else {
                int positionStart = mAdapter.getItemCount();
                mAdapter.append(searchList, true, false, R.color.standard_bg_grey);
                mAdapter.notifyItemRangeInserted(positionStart, mAdapter.getItemCount() - positionStart);
            }
        }

    }

    /**
     * Sets the collapsing toolbar layout to the given height.
     */
    public void setCollapseLayoutHeight(int height) {
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        layoutParams.height = height;
        mCollapsingToolbarLayout.setLayoutParams(layoutParams);
    }
}
