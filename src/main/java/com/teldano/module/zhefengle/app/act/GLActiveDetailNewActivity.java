/*
 * Runs a promotion detail screen with four parts: a header built from one detail request, a paged
 * staggered product grid filled by a search request, a filter drawer and size panel whose options
 * come from a condition request, and a share poster rendered to a JPEG. initView starts
 * fetchData(1) and initFilter. FetchHander.success then stores mAuthorRecPOJO, draws the header
 * and asks fetchDataSea for page 1; later pages come through the scroll listener. Filter choices
 * are edited in mScreenValues, copied to commitScreenValues when getDetails applies them, and
 * reset to resetScreenValues, the baseline taken from the first condition response.
 */
package com.teldano.module.zhefengle.app.act;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.adapter.GLActiveDetailAdapter;
import com.teldano.module.zhefengle.app.adapter.SkuHorizontalListAdapter;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.AppBarStateChangeListener;
import com.teldano.module.zhefengle.app.fragment.ScreenBrandSeaFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenPriceSeaFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenShopSeaFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenSizeSeaFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenTypeSeaFragment;
import com.teldano.module.zhefengle.app.fragment.SkuListFragment;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.logic.GLPricePopLogic;
import com.teldano.module.zhefengle.app.logic.GLTimeTaskLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AuthorRecPOJO;
import com.teldano.module.zhefengle.app.pojo.CategorySizeListPOJO;
import com.teldano.module.zhefengle.app.pojo.MaskInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.NewFiltrateConditionPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.view.FlowLayout;
import com.teldano.module.zhefengle.app.view.FlowLayoutMore;
import com.teldano.module.zhefengle.app.view.GLFloatView;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.GLSearchTitleBar;
import com.teldano.module.zhefengle.app.view.HackDrawerLayout;
import com.teldano.module.zhefengle.app.view.MyListView;
import com.teldano.module.zhefengle.app.view.MyListViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecorationHome;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.MyListViewAdapter;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLTimeTaskViewLogic;
import com.teldano.module.zhefengle.app.pojo.ActiveSharePOJO;
import com.teldano.module.zhefengle.app.pojo.BrandInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.CateInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.DescPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyUserPojo;
import com.teldano.module.zhefengle.app.pojo.GroupGoodsPojo;
import com.teldano.module.zhefengle.app.pojo.HotBrandListPOJO;
import com.teldano.module.zhefengle.app.pojo.HotCategoryPOJO;
import com.teldano.module.zhefengle.app.pojo.HotShopListPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSearchExtPOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenBrandPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenCategoryPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenPricePOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenSexPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenShopPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResourcePOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.retrofit.UrlHelper;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GLViewPropertiseUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GoodsView;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Receives footer taps from GLActiveDetailAdapter through onFooterClick. initView passes this
 * activity to the adapter as its listener when it builds the adapter.
 */
public class GLActiveDetailNewActivity extends GLParentActivity implements GLActiveDetailAdapter.IFooterClickListener {

    /**
     * Turns the base listener's load type into a page number. Type 1 restarts at page 1 and type 2
     * moves one page forward, and both then go through fetchDataSea. Any other load type requests
     * nothing. onRefresh and getDetails set mLoadType to 1 by hand before asking for data.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
        public RecyclerViewScrollListener(ViewGroup group) {
            super(group);
        }

        @Override
        public void doRequestData() {
            if (mLoadType == 1) {
                // refresh: start again from the first page
                mPage = 1;
                // Scrolls to the top before page 1 arrives, because setData clears the adapter and
                // replaces every row. backTop also resets the listener's scrolled distance, so the
                // back-to-top button logic starts over.
                backTop();
                fetchDataSea();
            } else if (mLoadType == 2) {
                // load more: fetch the next page
                mPage++;
                fetchDataSea();
            }
        }
    }

    /**
     * Static, so every instance of this screen shares one value. initData sets it from the extras
     * and onDestroy sets it back to null.
     */
    public static String dateType;
    /**
     * Static copy of the id read from "param-value" in initData. It keeps that first id even after
     * FetchHander replaces mAuthorRecId, and onDestroy nulls it.
     */
    public static Long fromActId;
    private UltimateRecyclerView urvList = null;
    private GLFloatView llFloatView = null;
    private GLReloadView llReloadView = null;
    private RecyclerViewScrollListener mScrollListener = null;
    private GLActiveDetailAdapter mAdapter = null;
    /**
     * Created by setRecycle to drive the buyer-list auto-scroll. onDestroy and each new setRecycle
     * call drop its pending messages, which ends the five-second loop.
     */
    private Handler mHandler;
    /**
     * Starts as the "param-value" extra, or 0 when the extra is absent, and FetchHander.success
     * and showShareBorad replace it with the detail's id. fetchDataSea sends it as actId or
     * authorRecId, whichever isActivityOfficialDetail chooses; initFilter and getShareData always
     * send it as actId.
     */
    private long mAuthorRecId = 0;
    /**
     * Fallback ratio read from "param-value1". FetchHander copies it into the detail when the
     * server's proportion is zero or negative.
     */
    private double mProportion = 0;
    /**
     * Request path read from "param-value2". fetchData turns it into the detail endpoint, and
     * isActivityOfficialDetail checks its prefix to choose the id key and the share op code.
     */
    private String mRequestUrl = "";
    /**
     * Page name used for analytics and for the page models copied into the adapter and the detail.
     * getDetails replaces it with "查找结果页", so every copy made after the first applied filter
     * carries that name.
     */
    private String mPageName = "海外同步活动页";
    private GLViewPageDataModel mViewPageDataModel = null;
    private String mTabName = null;
    private String mModuleName = null;
    private String mPushId = null;
    /**
     * 1-based page number for fetchDataSea. Every refresh sets it to 1, only a load-more request
     * increments it, and setData branches on whether it is 1.
     */
    private int mPage = 1;
    /**
     * True while the first detail request is outstanding; the reload view's retry sets it again.
     * Whichever handler settles it moves the reload view to 1001 or 1002 and clears the flag. The
     * first-load analytics event fires only on that path.
     */
    private boolean isFirstLoading = false;
    /**
     * Detail model stored by FetchHander.success. It is null until the first successful detail
     * response, and showShareBorad returns early while it is null.
     */
    private AuthorRecPOJO mAuthorRecPOJO = null;
    private View mBannerView;
    private View mFooterView = null;
    /**
     * Stays false until the first selectOrder call finishes. That first call therefore passes even
     * while a refresh is marked in progress; after it, selectOrder is ignored during a refresh.
     */
    private boolean initComplete = false;
    /**
     * True until the first successful condition response. That response copies mScreenValues into
     * both resetScreenValues and commitScreenValues and then clears this flag.
     */
    private boolean isOrige = true;
    private LinearLayout imgTextLayout;
    private GridLayout goodsLayout;
    private TextView tv_authro_content;
    private TextView tv_favour;
    private TextView tv_discount;
    private TextView actBrief;
    private TextView tv_price;
    private ImageView posterImageView;
    /**
     * Gets one entry per goods card in the share poster that has finished its image. When its size
     * reaches the goods count, the goods group is marked done.
     */
    private List<Boolean> mGoodsImgLoadFinishCountList = new ArrayList<>();
    /**
     * Gets one entry per finished text-and-image picture, loaded or failed. Its size is compared
     * with mImgNum to mark that group done.
     */
    private List<Boolean> mImaTextLoadFinishCountList = new ArrayList<>();
    /**
     * This flag and the three below gate onAllImgLoadFinish. Poster, goods cards, text images and
     * QR code must all be true before the poster is captured, and setShareData resets all four on
     * each share.
     */
    private boolean mIsPosterLoadFinish = false;
    private boolean mIsAllGoodsLoadFinish = false;
    private boolean mIsAllImgLoadFinish = false;
    private boolean mIsQrCodeLoadFinish = false;
    /**
     * Number of text-and-image entries that carry an image. Zero marks that group done at once,
     * because no load callback will arrive for it.
     */
    private int mImgNum = 0;
    /**
     * Built once in initData, so every share from this instance writes the same file. onResume
     * deletes that file again.
     */
    private String mSavePath = null;
    private ImageView qrCodeImageView;
    private ImageView logoImageView;
    private GLShareUtil mShareUtil;
    private TextView search_content;
    AppBarLayout.Behavior behavior;
    private View shadow;
    private View mFiltrateLine;
    private RelativeLayout rl_category;
    private RelativeLayout rl_brand;
    private RelativeLayout rl_shop;
    private HackDrawerLayout dlDrawer;
    private List<Fragment> fragments;
    public LinearLayout llAll;
    private LinearLayout ll_filters;
    private LinearLayout ll_discount;
    private LinearLayout ll_favour;
    private LinearLayout ll_price;
    private ImageView img_filters;
    private ImageView img_price;
    private TextView goodsNumTextView;
    private ImageView icon_share;
    private ImageView back_icon;
    /**
     * showAllUI(true) sets it and showAllUI(false) clears it. If the app bar reaches COLLAPSED
     * while it is true, the state listener in initView opens the size panel.
     */
    private boolean clickShowPopu;

    private ScreenTypeSeaFragment screenTypeFragment;
    private ScreenBrandSeaFragment screenBrandFragment;

    private ScreenShopSeaFragment screenShopFragment;
    private ScreenSizeSeaFragment screenSizeFragment;
    private ScreenPriceSeaFragment screenPriceFragment;
    /**
     * Working filter state, edited by the drawer chips, the sort menu and the size panel. It also
     * supplies the request params for both the search and the condition requests.
     */
    private ScreenValues mScreenValues;
    /**
     * Baseline captured from the first successful condition response. resets copies it back into
     * both the working and the committed state.
     */
    private ScreenValues resetScreenValues;
    private EditText et_price_end;
    private EditText et_price_start;
    private TextView tv_reset;
    private TextView tv_sure;
    TextView ok;
    private TextView tv_alph;
    private ImageView iv_change;
    int shopSize;
    /**
     * Window position of skuFilter, measured on the first collapse only. Once it is non-null, the
     * panel margin is not measured again.
     */
    int[] position;
    private GLLableViewLogic mLableViewLogic;
    private FlowLayout fl_category;
    private FlowLayout fl_brand;
    private FlowLayoutMore fl_shop_more;
    private FlowLayout fl_shop;
    /**
     * Maps each hot shop name on display to its id. Shop chip taps look the id up here, and while
     * the map is empty a tap only shows a loading toast.
     */
    public HashMap<String, Long> hotShops;
    private ArrayList<String> hotShopsString;
    /**
     * Maps each hot brand name on display to its id; the brand chips use it the same way the shop
     * chips use hotShops.
     */
    private HashMap<String, Long> hashMapBrands;
    private ArrayList<String> hotBrandStrings;
    private ArrayList<String> hotCategoryStrings;
    private FlowLayoutMore fl_brand_more;
    private FlowLayout fl_price;
    private DisplayImageOptions mOptions;
    private DisplayImageOptions mAvatarOption;
    private LinearLayout mShareLayout;
    private TextView shareWarningText;
    private LinearLayout mFiltrateLayout;
    private LinearLayout mFiltrateScrollView;
    private MaskInfoPOJO mMaskInfo;
    private TextView tv_goods_num;
    private CoordinatorLayout coor_dinator;
    private LinearLayout changeColum;
    private StaggeredGridLayoutManager layoutManager;
    private GLPricePopLogic mPricePopLogic;
    private ImageView ivSearch;
    private LinearLayout ll_price_list;
    private RelativeLayout rl_size;
    private FlowLayout fl_size;
    private LinearLayout ll_size_list;
    private RelativeLayout rl_us_size;
    private FlowLayoutMore fl_us_size_more;
    private FlowLayout fl_us_size;
    private LinearLayout ll_size_us_list;
    private ArrayList<String> usSizeStrings;
    private ArrayList<String> euSizeStrings;
    private FlowLayoutMore fl_size_more;
    private RelativeLayout rlLableList;
    private RelativeLayout rlLeftLayout;
    private LinearLayout ll_category_list;
    private RelativeLayout rlContainer;
    private LinearLayout ll_brand_list;
    private LinearLayout ll_shop_list;
    private GLTimeTaskLogic mTimerTask;
    private View mTitleBarSpace;
    private RelativeLayout mHeaderLayout;
    private Toolbar mToolbar;
    private GLSearchTitleBar mTitleBarBelow;
    private AppBarStateChangeListener.State mState;
    private AppBarLayout mAppbarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private LinearLayout title_bar_top;
    /**
     * One SkuListFragment per entry of categorySizeListPOJOS, in tab order, so a single tab
     * position indexes both lists.
     */
    private List<SkuListFragment> skuFragments = new ArrayList<>();
    /**
     * Filter state last applied to the product list. Opening the drawer copies it back into
     * mScreenValues, which drops edits that were never applied.
     */
    private ScreenValues commitScreenValues = new ScreenValues();
    private RelativeLayout skuFilter;
    private TextView skuBtn;
    private RecyclerView skuRecycle;
    /**
     * Built only by the condition response that creates the size tabs. getDetails touches it only
     * when tabs exist, and they come from that same response.
     */
    private SkuHorizontalListAdapter skuHorizontalListAdapter;
    private boolean isShowSkufilter = false;
    private org.apmem.tools.layouts.FlowLayout fl_new_size;
    /**
     * Latest condition response. onNoFastClick needs it to build or refresh the drawer fragments
     * and ignores taps until it is set.
     */
    private NewFiltrateConditionPOJO modeResult;
    private FrameLayout flSeriesRecommend;
    private ImageView ivSeriesReccomend;
    /**
     * Size categories, captured only while the response handler sees seq equal to 1. Tabs, pager
     * pages and skuFragments are built from this list and are not rebuilt later.
     */
    private List<CategorySizeListPOJO> categorySizeListPOJOS;
    /**
     * Label of the tab selected in the size panel. The ok button maps "全部" to an empty type name,
     * and getTempSelectTabPostion looks this label up.
     */
    private String catString;
    private FlowLayout fl_sex;
    private LinearLayout ll_sexs;
    private LinearLayout ll_trans_left;
    private TabLayout smartTabLayout;
    private LinearLayout ll_tops_banner;
    private ViewPager vp_content;
    /**
     * Size categories from the latest condition response. This list decides whether skuFilter is
     * shown, while the tabs keep using categorySizeListPOJOS.
     */
    private List<CategorySizeListPOJO> runTimeCategorySizeListPOJOS;
    private android.widget.FrameLayout frameContainer;
    private LinearLayout ll_size_new_list;
    private MyListView listView;
    private MyListViewGroup groupListView;
    /**
     * Price sort toggle. At 0 the next price tap sorts low to high and sets it to 1; at 1 the tap
     * sorts high to low and sets it back to 0.
     */
    private int flag = 0;
    // cell widths for the filter grids: three per row (large) or five per row (small)
    private int largeWidth = (int) ((DensityUtils.dp2px(ZFLApplication.getIns(), 310.0F)
            - DensityUtils.dp2px(ZFLApplication.getIns(), 50.0F)) * 1.0 / 3.0);
    /**
     * Worked numbers, taking dp2px as dp times a density of 2: 310 dp is 620 px. smallWidth is
     * (620 − 140) / 5 = 96 px, and largeWidth is (620 − 100) / 3 = 173 px after the int cast
     * truncates.
     */
    private int smallWidth = (int) ((DensityUtils.dp2px(ZFLApplication.getIns(), 310.0F)
            - DensityUtils.dp2px(ZFLApplication.getIns(), 70.0F)) * 1.0 / 5.0);
    /**
     * True for the two-column grid. initListStyle seeds it from the static style setting and the
     * column switch flips it. Both places also call changeDataGoodsType and setCurrentDoubleColum
     * so the adapter matches.
     */
    private boolean doubleColum = true;
    /**
     * Row index the buyer-list auto-scroll moves to next. It grows by one every five seconds and
     * nothing shown resets it; GroupAdapter's very large count leaves room for that.
     */
    private int n = 1;
    /**
     * Counter sent as "req" with each product search. onRefresh sets it back to 0, so the first
     * search after a refresh sends 1.
     */
    private int req = 0;
    /**
     * Counter sent as "req" with each condition request. The success handler reads its current
     * value, not the value that was sent. The one-time tab setup therefore runs only for a
     * response handled while seq is still 1.
     */
    private int seq = 0;
    /**
     * Last count reported by the brand flow layout's size listener.
     */
    int brandSize = 0;

    @Override
    protected void initData() {
        // Extras are optional. Without them every field keeps its default, so mAuthorRecId stays 0
        // and mRequestUrl stays empty.
        Bundle tBundle = getIntent().getExtras();
        if ( tBundle != null ) {
            mAuthorRecId = tBundle.getLong("param-value", 0L);
            mProportion = tBundle.getDouble("param-value1", 0.0);
            mRequestUrl = tBundle.getString("param-value2", "");
            // Written to a static field, so the value outlives this activity call; it is null when
            // the extra is absent.
            dateType = tBundle.getString("dateType", null);
            fromActId = mAuthorRecId;
            // The cast fails at runtime if this key holds an object of another type. A missing key
            // yields null, and a model named after this page is used instead.
            mViewPageDataModel = (GLViewPageDataModel) tBundle.get("param-value-viewpage");
        }
        if ( mViewPageDataModel == null ) {
            mViewPageDataModel = new GLViewPageDataModel(mPageName);
        }
        if ( mViewPageDataModel != null ) {
            mTabName = mViewPageDataModel.getTabName();
            mModuleName = mViewPageDataModel.getModuleName();
            mPushId = mViewPageDataModel.getPushId();
        }
        // Fresh, empty working filter and reset baseline. The baseline is filled later by the
        // first condition response.
        mScreenValues = new ScreenValues();
        resetScreenValues = new ScreenValues();
        hotShops = new HashMap<>();
        hotShopsString = new ArrayList<>();
        hashMapBrands = new HashMap<>();
        hotBrandStrings = new ArrayList<>();
        hotCategoryStrings = new ArrayList<>();
        euSizeStrings = new ArrayList<>();
        usSizeStrings = new ArrayList<>();
        // The poster file is named after the creation time in milliseconds plus ".jpg" and sits
        // directly under the external storage root.
        mSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

    }


    @Override
    protected void initView() {
        // Must run first: every findView and findViewById below looks up views in this layout.
        setContentView(R.layout.activity_series_recommend_new_layout);
        smartTabLayout = findViewById(R.id.tablayout);
        skuRecycle = findView(R.id.skuRecycle);
        skuBtn = findView(R.id.skuBtn);
        skuFilter = findView(R.id.skuFilter);
        frameContainer = findView(R.id.c);
        shadow = findView(R.id.shadow);
        TextView reset = findViewById(R.id.reset);
        ok = findViewById(R.id.ok);
        vp_content = findViewById(R.id.vp);
        // Horizontal layout for the one-row strip of size chips under skuFilter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        skuRecycle.setLayoutManager(linearLayoutManager);
        ll_size_new_list = findView(R.id.ll_size_new_list);
        fl_new_size = findView(R.id.fl_new_size);

        // Tapping the dimmed shadow closes the size panel without applying anything.
        shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllUI(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Applies the size panel. The selected tab's category ids and type name go into
        // mScreenValues, its chosen sizes replace the old size list, the result is committed, and
        // getDetails reloads page 1. It indexes categorySizeListPOJOS and skuFragments by tab
        // position, so initTabLayout must have filled both.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllUI(false);

                // "全部" is stored as an empty type name. getDetails then selects the first tab, and
                // skuBtn shows "全部" again.
                mScreenValues.setTypeName("全部".equals(catString) ? "" : catString);
                int tempSelectTabPostion = smartTabLayout.getSelectedTabPosition();
                CategorySizeListPOJO categorySizeListPOJO = categorySizeListPOJOS.get(tempSelectTabPostion);
                mScreenValues.setCateInfo(categorySizeListPOJO.getFirstCateId(), categorySizeListPOJO.getSecondCateId());
                SkuListFragment skuListFragment = skuFragments.get(tempSelectTabPostion);
                List<String> selectSkuStrings = skuListFragment.getSelectSkuStrings();
                mScreenValues.clearSkuSize();
                mScreenValues.addSkuSizeList(selectSkuStrings);
                commitScreenValues.copyValues(mScreenValues);
                getDetails();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Clears only the selection drawn in the current tab's fragment. mScreenValues and the
        // committed filter stay untouched until ok is pressed.
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GLLog.trace("selectedTabText", "tabTabText: " + catString);
                setSureCount(0);
                SkuListFragment skuListFragment = skuFragments.get(getTempSelectTabPostion());
                skuListFragment.handerSelectListShowUI(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Toggles the size panel. If the app bar is already collapsed, the panel opens at once and
        // app-bar dragging is locked. Otherwise the app bar collapses first, and the state
        // listener opens the panel on COLLAPSED because showAllUI(true) set clickShowPopu.
        skuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (frameContainer.getVisibility() == View.VISIBLE) {
                    showAllUI(false);
                } else {
                    if (mState != null && mState == AppBarStateChangeListener.State.COLLAPSED) {
                        showAllUI(true);
                        frameContainer.setVisibility(View.VISIBLE);
                        appbarScroll(false);
                    } else {
                        showAllUI(true);
                        mAppbarLayout.setExpanded(false);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Setting a click listener makes the panel container clickable. Taps on its empty area
        // therefore stop there and do not reach the grid behind it.
        frameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GLLog.trace("lalal", "背景点击");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Circle-cropped image options for buyer avatars; the default avatar resource is passed
        // for all three placeholder arguments.
        int resId = LoginHelper.getDefaultAvatar();
        mAvatarOption = ImageUtil.getImageOptions(resId, resId, resId, new GLCircleBitmapDisplayer());

        mLableViewLogic = new GLLableViewLogic(mContext);
        mOptions = ImageUtil.getImageOptions();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        llReloadView = (GLReloadView) findView(R.id.llReloadView);
        // Status 1000 is shown before the first detail request. FetchHander moves it to 1001 on
        // success or to 1002 when the first load fails.
        llReloadView.setViewByStatus(1000);

        icon_share = findViewById(R.id.icon_share);

        coor_dinator = (CoordinatorLayout) findViewById(R.id.coor_dinator);
        urvList = (UltimateRecyclerView) findView(R.id.urvList);
        llFloatView = (GLFloatView) findView(R.id.llFloatView);
        llFloatView.setStrPageRefer(mPageName);
        changeColum = (LinearLayout) findView(R.id.change_colum);
        iv_change = (ImageView) findView(R.id.iv_change);
        ivSearch = (ImageView) findView(R.id.ivSearch);
        title_bar_top = (LinearLayout) findView(R.id.my_title_bar_top);
        rlLeftLayout = (RelativeLayout) findView(R.id.rlLeftLayout);
        search_content = (TextView) findView(R.id.search_content);
        mTitleBarBelow = (GLSearchTitleBar) findView(R.id.title_bar_below);
        mTitleBarSpace = (View) findView(R.id.title_bar_space);
        mBannerView = (View) findView(R.id.filtrate_banner);

        listView = (MyListView) findViewById(R.id.list_view);
        groupListView = (MyListViewGroup) findViewById(R.id.my_list_view);

        rlContainer = (RelativeLayout) findViewById(R.id.rlContainer);

        rlLableList = (RelativeLayout) findViewById(R.id.rlLableList);

        flSeriesRecommend = (FrameLayout) findViewById(R.id.flSeriesRecommend);

        ivSeriesReccomend = (ImageView) findViewById(R.id.ivSeriesReccomend);

        ll_tops_banner = (LinearLayout) findViewById(R.id.ll_tops_banner);

        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        tv_authro_content = (TextView) findViewById(R.id.tv_authro_content);
        actBrief = (TextView) findViewById(R.id.actBrief);
        img_filters = (ImageView) findViewById(R.id.img_filters);
        tv_alph = findView(R.id.tv_alph);
        mToolbar = (Toolbar) findView(R.id.toolbar);
        // The toolbar is padded down by the status-bar height, and the banner is pushed down by
        // that height plus the 44 dp bar.
        GLViewPropertiseUtil.changePaddingTop(mToolbar, SystemUtil.getStatusBarHeight());
        GLViewPropertiseUtil.changeMargins(mBannerView, SystemUtil.getStatusBarHeight() + DensityUtils.dp2px(mContext, 44));

        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findView(R.id.collapse_toolbar);
        mCollapsingToolbarLayout.setTitle(" ");
        setSupportActionBar(mToolbar);
        mAppbarLayout = findView(R.id.appbar);
        // Records the app bar state in mState for the skuBtn handler. On the first COLLAPSED it
        // measures skuFilter's window position and places the size panel 32 dp below that point.
        // If a panel open is pending, it shows the panel and locks dragging, unless the size
        // categories have not arrived yet.
        AppBarStateChangeListener listener = new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                GLLog.trace("AppBarLayout", state.name());
                mState = state;
                if (state == State.EXPANDED) {
                    //展开状态

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    if (position == null){
                        position = new int[2];
                        skuFilter.getLocationInWindow(position);
                        GLLog.trace("AppBarLayout", "距离顶部" + position[1]);
                        // Example: skuFilter at y = 300 px on a density-3 screen gives the panel a
                        // top margin of 300 + 96 = 396 px.
                        GLViewPropertiseUtil.changeMargins(frameContainer, position[1] + DensityUtils.dp2px(mContext,32));
                    }

                    if (clickShowPopu) {
                        if (categorySizeListPOJOS == null)return;
                        GLLog.trace("AppBarLayout", "打开sku popu弹窗");
                        frameContainer.setVisibility(View.VISIBLE);
                        appbarScroll(false);
                    }

                } else {
                    //中间状态
                }
            }
        };
        mAppbarLayout.addOnOffsetChangedListener(listener);

        ll_favour = (LinearLayout) findView(R.id.ll_favour);
        tv_favour = (TextView) findView(R.id.tv_favour);
        ll_discount = (LinearLayout) findView(R.id.ll_discount);
        tv_discount = (TextView) findView(R.id.tv_discount);
        ll_price = (LinearLayout) findView(R.id.ll_price);
        tv_price = (TextView) findView(R.id.tv_price);
        img_price = (ImageView) findView(R.id.img_price);
        ll_filters = (LinearLayout) findView(R.id.ll_filters);
        back_icon = (ImageView) findView(R.id.back_icon);
        llAll = (LinearLayout) findView(R.id.ll_all);
        ll_trans_left = (LinearLayout) findView(R.id.ll_trans_left);
        dlDrawer = (HackDrawerLayout) findView(R.id.dlDrawer);
        ll_shop_list = (LinearLayout) findView(R.id.ll_shop_list);
        rl_shop = (RelativeLayout) findView(R.id.rl_shop);
        fl_shop = findViewById(R.id.fl_shop);
        fl_shop_more = findViewById(R.id.fl_shop_more);
        ll_brand_list = (LinearLayout) findView(R.id.ll_brand_list);
        rl_brand = (RelativeLayout) findView(R.id.rl_brand);
        fl_brand = findView(R.id.fl_brand);
        fl_brand_more = findViewById(R.id.fl_brand_more);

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
        fl_size = findView(R.id.fl_size);
        fl_size_more = findViewById(R.id.fl_size_more);

        ll_size_us_list = (LinearLayout) findView(R.id.ll_size_us_list);
        rl_us_size = (RelativeLayout) findView(R.id.rl_us_size);
        fl_us_size = (FlowLayout) findView(R.id.fl_us_size);
        fl_us_size_more = findViewById(R.id.fl_us_size_more);

        tv_reset = (TextView) findView(R.id.tv_reset);
        tv_sure = (TextView) findView(R.id.tv_sure);
        mFiltrateLayout = (LinearLayout) findView(R.id.filtrate_layout);
        mFiltrateScrollView = (LinearLayout) findView(R.id.filtrate_scrollview);
        mFiltrateLine = (View) findView(R.id.filtrate_line);
        mHeaderLayout = (RelativeLayout) findView(R.id.header_layout);

        // The popularity sort shows as active before the user picks any sort.
        tv_favour.setActivated(true);

        // 设置其他属性
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        mShareLayout = (LinearLayout) findView(R.id.share_layout);
        logoImageView = findViewById(R.id.share_avatar);
        posterImageView = findViewById(R.id.share_header_img);
        goodsNumTextView = findViewById(R.id.share_goods_num);
        imgTextLayout = findViewById(R.id.share_layout_img_text);
        goodsLayout = findViewById(R.id.share_layout_goods);
        qrCodeImageView = findViewById(R.id.share_qr_code);
        shareWarningText = findViewById(R.id.shareWarningText);

        // mViewPageDataModel is declared null in this class and is not assigned anywhere in this
        // method; initData always sets it before initView runs.
        GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);
        // The adapter gets the model returned by copy, with its page refer set to the overseas
        // value.
        viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_OVERSEAS.value);

        mAdapter = new GLActiveDetailAdapter(mContext, 2, viewPageDataModel, this);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the staggered grid does not rearrange items to close column gaps
        // after scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        urvList.setLayoutManager(layoutManager);
        urvList.setAdapter(mAdapter);

        // This listener calls doRequestData to drive load-more. Its show and hide callbacks toggle
        // the float view's back-to-top button.
        mScrollListener = new RecyclerViewScrollListener(urvList);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);
        mScrollListener.setScrollListener(new GLBaseRecyclerViewScrollListener.OnRecyclerViewScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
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

        // 8 dp is passed for both spacing arguments of the item decoration.
        int intervalWidth = SystemUtil.dp2px(8);
        GLStaggeredSpacesItemDecorationHome decoration = new GLStaggeredSpacesItemDecorationHome(intervalWidth, intervalWidth);
        urvList.addItemDecoration(decoration);

        // The footer is inflated with the list as parent only to get its layout params. The
        // adapter uses it as the load-more footer, and setData installs it again whenever more
        // pages remain.
        mFooterView = GLActiveDetailNewActivity.this.mInflater.inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);

        // First detail load: show progress, set isFirstLoading and request page 1. The product
        // search itself starts from FetchHander.success.
        GLProgressDialogUtil.showProgress(mContext);
        isFirstLoading = true;
        mPage = 1;
        fetchData(mPage);

        // Shows the title in the top bar once the app bar has scrolled more than 60 dp. At density
        // 3 that is 180 px, so an offset of −200 shows it and −150 hides it.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                GLLog.trace("verticalOffset__", verticalOffset + " " + appBarLayout.getTotalScrollRange());
                int abs = Math.abs(verticalOffset);
                int dp2px = DensityUtils.dp2px(mContext, 60);
                boolean show = abs > dp2px;
                search_content.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

            }
        });
        // 绑定listener
        initListener();
        // 设置列表样式
        initListStyle();
        // 初始化筛选弹框
        initFilter();
        // The scroll view is pushed down by the status-bar height.
        View scrollView = findView(R.id.scroll_view);
        GLViewPropertiseUtil.changeMargins(scrollView, SystemUtil.getStatusBarHeight());
        // Only the upper price box is watched; typing into it removes the highlight from all price
        // chips.
        et_price_end.addTextChangedListener(new EditChangedListener());

    }

    /**
     * Sort states chosen by the sort-menu taps in onNoFastClick; selectOrder turns each one into
     * sort params.
     */
    private enum MENU_STATUS {
        SYNTHESIS(0),//综合
        DISCOUNT(1),//折扣
        PRICE_INCR(2),//价格增
        PRICE_DECR(3),//价格降
        NEW_GOOD(4);//最新
        private int index;

        MENU_STATUS(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
    /**
     * Builds one tab and one SkuListFragment per size category. A tab shows the first-level name
     * when the second-level id is 0, otherwise the second-level name. The list must be non-empty
     * because tab 0 is read right after the loop, and the method runs only from the first
     * condition response.
     */
    private void initTabLayout() {
        for (int i=0;i<categorySizeListPOJOS.size();i++) {
            TabLayout.Tab tab = smartTabLayout.newTab();
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.layout_sku_tab_text, null);
            TextView textView = (TextView)tabView.findViewById(R.id.tab_text);
            if (categorySizeListPOJOS.get(i).getSecondCateId() == 0) {
                textView.setText(categorySizeListPOJOS.get(i).getFirstCateName());
            }else {
                textView.setText(categorySizeListPOJOS.get(i).getSecondCateName());
            }
            tab.setCustomView(tabView);
            smartTabLayout.addTab(tab,i);
            skuFragments.add(SkuListFragment.newInstance(mContext));
        }
        // Keeping every page alive lets each fragment hold the selection drawn in it while the
        // user swipes between tabs.
        vp_content.setOffscreenPageLimit(skuFragments.size());
        View view = smartTabLayout.getTabAt(0).getCustomView();
        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        // Seeds catString with tab 0's label, because TabLayout selects the first tab added.
        catString = textView.getText().toString();
        textView.getPaint().setFakeBoldText(true);
        // Selecting a tab bolds and colours its label, stores it in catString and moves the pager.
        // If the tab matches the committed type, the committed sizes are drawn in it; any other
        // tab is cleared. Example: with the committed type at index 2, selecting tab 2 restores
        // its sizes and selecting tab 1 shows none.
        smartTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                GLLog.trace("onTabSelected","position:"+pos);
                try {
                    View view1 = tab.getCustomView();
                    TextView textView = (TextView) view1.findViewById(R.id.tab_text);
                    catString = textView.getText().toString();
                    textView.getPaint().setFakeBoldText(true);
                    textView.setTextColor(ContextCompat.getColor(mContext,R.color.color_e61228));
                    vp_content.setCurrentItem(pos);


                }catch (Exception e){
                    GLLog.trace("ttttt",e.getMessage());
                }
                //判断选中的list是什么,来决定数据刷新
                SkuListFragment skuListFragment = skuFragments.get(pos);
                // getSelectTabPostion falls back to 0, so with no committed type the first tab is
                // the one that gets the committed sizes.
                if (pos == getSelectTabPostion()) {
                    skuListFragment.handerSelectListShowUI(mScreenValues.getSkuSizeList());
                }else {
                    skuListFragment.notifyClearData();
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    View view1 = tab.getCustomView();
                    TextView textView = (TextView) view1.findViewById(R.id.tab_text);
                    textView.getPaint().setFakeBoldText(false);
                    textView.setTextColor(ContextCompat.getColor(mContext,R.color.zfl_black));
                }catch (Exception e){
                    GLLog.trace("ttttt",e.getMessage());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Swipes move the tab strip through this listener, and tab taps move the pager through
        // setCurrentItem in onTabSelected.
        vp_content.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(smartTabLayout));
        // Returns the prebuilt fragments. Each fragment receives its category's size conditions
        // when its page is requested.
        FragmentStatePagerAdapter skuListAdapter = new FragmentStatePagerAdapter(((GLParentActivity)mContext).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                SkuListFragment skuListFragment = skuFragments.get(position);
                skuListFragment.setData((ArrayList)categorySizeListPOJOS.get(position).getSizeCondition());
                return skuListFragment;
            }

            @Override
            public int getCount() {
                return skuFragments.size();
            }

            // An empty destroyItem keeps every fragment in place; nothing is removed when a page
            // leaves the offscreen window.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        };
        vp_content.setAdapter(skuListAdapter);
    }
    /**
     * Replaces the app bar behavior's drag callback, allowing or blocking touch-dragging of the
     * app bar. The layout must give the app bar a behavior for the cast to work, and
     * showAllUI(false) always allows dragging again.
     */
    private void appbarScroll(final boolean isScroll) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppbarLayout.getLayoutParams();
        behavior = (AppBarLayout.Behavior) params.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return isScroll;
            }
        });
    }
    /**
     * Styles skuBtn for an open or closed panel. Opening also selects the committed type's tab,
     * redraws its sizes and sets the button label, but it does not make the panel visible; the
     * callers or the collapse listener do that. Closing hides the panel and allows app-bar
     * dragging again.
     */
    private void showAllUI(boolean isShow) {
        if (isShow) {
            clickShowPopu = true;
            skuBtn.setBackground(getResources().getDrawable(R.drawable.shape_sku_round_check_bg));
            skuBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_sku_on,0);
            if (skuFragments.size() != 0) {
                int selectTabPos = getSelectTabPostion();
                smartTabLayout.getTabAt(selectTabPos).select();
                vp_content.setCurrentItem(selectTabPos);

                skuFragments.get(selectTabPos).handerSelectListShowUI(mScreenValues.getSkuSizeList());
                skuBtn.setText(TextUtils.isEmpty(mScreenValues.getTypeName()) ? "全部":mScreenValues.getTypeName());
            }
        }else {
            skuBtn.setBackground(getResources().getDrawable(R.drawable.shape_sku_round_uncheck_bg));
            skuBtn.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_sku_off,0);
            clickShowPopu = false;
            frameContainer.setVisibility(View.GONE);
            appbarScroll(true);
        }
    }

    /**
     * Returns the index of the committed type name among the second-level names, or 0 when the
     * list is null or nothing matches. Example: names ["A", "B", "C"] and committed "B" give 1,
     * and an empty type name gives 0.
     */
    private int getSelectTabPostion(){
        if (categorySizeListPOJOS == null) {
            return 0;
        }
        for (int i=0;i<categorySizeListPOJOS.size();i++) {
            if (mScreenValues.getTypeName().equals(categorySizeListPOJOS.get(i).getSecondCateName())) {
                return i;
            }
        }
        return 0;
    }
    /**
     * Same lookup as getSelectTabPostion, but using the tab label in catString. The reset button
     * uses it before anything is committed.
     */
    private int getTempSelectTabPostion(){
        if (categorySizeListPOJOS == null) {
            return 0;
        }
        for (int i=0;i<categorySizeListPOJOS.size();i++) {
            if (catString.equals(categorySizeListPOJOS.get(i).getSecondCateName())) {
                return i;
            }
        }
        return 0;
    }
    /**
     * Sets the ok button label to "确定" whatever count is passed.
     */
    public void setSureCount(int count) {
        ok.setText("确定");
    }
    /**
     * Routes taps on the header, sort bar, drawer and search views to onNoFastClick.
     */
    private void initListener() {
        GLViewClickUtil.setNoFastClickListener(rlLeftLayout, this);
        GLViewClickUtil.setNoFastClickListener(back_icon, this);
        GLViewClickUtil.setNoFastClickListener(icon_share, this);
        GLViewClickUtil.setNoFastClickListener(ll_trans_left, this);
        GLViewClickUtil.setNoFastClickListener(rl_shop, this);
        GLViewClickUtil.setNoFastClickListener(rl_brand, this);
        GLViewClickUtil.setNoFastClickListener(rl_category, this);
        GLViewClickUtil.setNoFastClickListener(rl_size, this);
        GLViewClickUtil.setNoFastClickListener(rl_us_size, this);
        GLViewClickUtil.setNoFastClickListener(tv_sure, this);
        GLViewClickUtil.setNoFastClickListener(tv_reset,this);
        GLViewClickUtil.setNoFastClickListener(changeColum,this);
        GLViewClickUtil.setNoFastClickListener(ll_favour,this);
        GLViewClickUtil.setNoFastClickListener(ll_discount,this);
        GLViewClickUtil.setNoFastClickListener(ll_price,this);
        GLViewClickUtil.setNoFastClickListener(ll_filters,this);
        GLViewClickUtil.setNoFastClickListener(findView(R.id.filtrate_clear),this);
        GLViewClickUtil.setNoFastClickListener(icon_share,this);
        GLViewClickUtil.setNoFastClickListener(ivSearch,this);
    }

    /**
     * Style 1 in the static resources means one column; any other value means two. With no static
     * resources the method returns early: the adapter keeps the column mode it was built with and
     * doubleColum stays true.
     */
    private void initListStyle() {
        StaticResourcePOJO staticResourcePOJO = GLStaticResourceUtil.getIns().getStaticResource();
        if (staticResourcePOJO == null){
            return;
        }
        if(staticResourcePOJO.getItem_list_style() == 1) {//单列
            doubleColum = false;
            iv_change.setImageResource(R.drawable.icon_colum2);
            mAdapter.changeDataGoodsType(true);
        }else {
            doubleColum = true;
            iv_change.setImageResource(R.drawable.icon_colum1);
            mAdapter.changeDataGoodsType(false);
        }
        mAdapter.setCurrentDoubleColum(this.doubleColum);
    }

    /**
     * Central tap handler. It returns until a condition response has set modeResult. Every
     * accepted tap first builds the drawer fragments from modeResult, or refreshes them on later
     * taps.
     */
    @Override
    public void onNoFastClick(View view) {
        if (modeResult == null) {
            return;
        }
        if (fragments == null) {
            initFragment(modeResult);
        }else {
            changeFragment(modeResult);
        }
        switch (view.getId()) {
            case R.id.ivLeft:
            case R.id.back_icon:
            case R.id.rlLeftLayout:
                onBackPressed();
                break;
            // Fragment indexes follow the build order in initFragment: 0 shop, 1 category, 2
            // brand, 4 size. Index 3, price, is not opened from here.
            case R.id.rl_shop:
                llAll.setVisibility(View.VISIBLE);
                setFragment(0);
                break;
            case R.id.rl_brand:
                llAll.setVisibility(View.VISIBLE);
                setFragment(2);
                break;
            case R.id.rl_category:
                llAll.setVisibility(View.VISIBLE);
                setFragment(1);
                break;
            case R.id.rl_size:
            case R.id.rl_us_size:
                llAll.setVisibility(View.VISIBLE);
                setFragment(4);
                break;
            // Tapping the strip to the left of the drawer content hides the sub-list panel.
            case R.id.ll_trans_left:
                llAll.setVisibility(View.GONE);
                break;
            case R.id.tv_reset:
                img_filters.setImageResource(R.drawable.icon_filter);
                resets();
                break;
            // Applies the drawer. The filter icon shows whether any condition is set. skuFilter is
            // shown only when the detail asks for it and the latest response has size categories;
            // otherwise it is hidden and chosen sizes are dropped. getDetails then commits and
            // reloads.
            case R.id.tv_sure:
                if (mScreenValues.hasCheck()){
                    img_filters.setImageResource(R.drawable.icon_check_filter);
                }else {
                    img_filters.setImageResource(R.drawable.icon_filter);
                }
                if (mAuthorRecPOJO.getListShowSizeCondition() == 1) {
                    if (!GLListUtil.isEmpty(runTimeCategorySizeListPOJOS)) {
                        skuFilter.setVisibility(View.VISIBLE);
                    }else {
                        skuFilter.setVisibility(View.GONE);
                        mScreenValues.clearSkuSize();
                    }
                }else {
                    skuFilter.setVisibility(View.GONE);
                }
                getDetails();
                break;
            // Returns without sharing when toAgreePrivacyActivty reports true.
            case R.id.rlRightLayout:
            case R.id.icon_share:
                if (LoginHelper.toAgreePrivacyActivty(mContext)) {
                    return;
                }
                showShareBorad();
                GLSensorsdataUtil.sendShareButtonEvent(this, "海外同步活动 - 分享");
                break;
            // Switches between one and two columns without losing the place: the first visible
            // position is read before the switch and scrolled to afterwards.
            case R.id.change_colum:
                int[] currentPosition = layoutManager.findFirstVisibleItemPositions(null);
                if (currentPosition != null) {
                    int posiotn = currentPosition[0];
                    GLLog.trace("posiotn__",posiotn+"  __");
                    if (doubleColum) {
                        iv_change.setImageResource(R.drawable.icon_colum2);
                        doubleColum = false;
                        mAdapter.changeDataGoodsType(true);
                    }else {
                        iv_change.setImageResource(R.drawable.icon_colum1);
                        doubleColum = true;
                        mAdapter.changeDataGoodsType(false);
                        // When switching back to two columns, an odd position is moved back by one
                        // so the target index is even: first visible item 7 becomes 6.
                        if (posiotn % 2 == 1) {
                            posiotn--;
                        }
                    }
                    mAdapter.setCurrentDoubleColum(doubleColum);
                    mAdapter.notifyDataSetChanged();
                    layoutManager.scrollToPositionWithOffset(posiotn,0);
                }
                break;
            // Clears every condition chip. The query type is reset, all chips are removed and the
            // list refreshes; resets then restores the baseline and reloads again.
            case R.id.filtrate_clear:
                mScreenValues.initWithType();
                clearFiltrate(null);
                resetFilter();
                resets();
                break;
            case R.id.ll_favour:
                showAllUI(false);
                mAppbarLayout.setExpanded(false);
                // Does nothing when popularity is already the active sort.
                if (!tv_favour.isActivated()) {
                    selectOrder(MENU_STATUS.SYNTHESIS,true);
                    GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "人气");
                }
                break;
            case R.id.ll_discount:
                showAllUI(false);
                mAppbarLayout.setExpanded(false);
                selectOrder(MENU_STATUS.DISCOUNT,true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "折扣排序");
                break;
            case R.id.ll_price:
                showAllUI(false);
                mAppbarLayout.setExpanded(false);
                // Alternates direction on each tap, starting with low to high. The arrow icon
                // shows the order just applied.
                switch (flag) {
                    case 0:
                        selectOrder(MENU_STATUS.PRICE_INCR,true);
                        GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "价格由低到高");
                        img_price.setImageResource(R.drawable.icon_from_low);
                        flag = 1;
                        break;
                    case 1:
                        selectOrder(MENU_STATUS.PRICE_DECR,true);
                        GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "价格由高到低");
                        img_price.setImageResource(R.drawable.icon_from_high);
                        flag = 0;
                        break;
                }
                break;
            // Opening the drawer discards unapplied edits by copying the committed filter back. It
            // then empties the price boxes and reloads the chip options before sliding the drawer
            // in from the right.
            case R.id.ll_filters:
                showAllUI(false);
                mAppbarLayout.setExpanded(false);
                mScreenValues.copyValues(commitScreenValues);
                et_price_start.setText("");
                et_price_end.setText("");
                initFilter();
                dlDrawer.openDrawer(Gravity.RIGHT);
                break;
            case R.id.ivSearch:
                toSearchOrHot();
                break;
            default:
                break;
        }
    }

    /**
     * Opens keyword search with the current keyword and a new page model named after mPageName.
     */
    private void toSearchOrHot() {
        GLViewPageDataModel pageViewData = new GLViewPageDataModel(mPageName);
        String keyword = mScreenValues.getKeyword();
        GLToActivityUtils.toSearchKeywordActivity(mContext, keyword, pageViewData, 0);
    }

    /**
     * Returns both the working and the committed filter to the baseline and empties the price
     * boxes. It then reloads the list through getDetails and reloads the drawer options.
     */
    private void resets() {
        mScreenValues.copyValues(resetScreenValues);
        commitScreenValues.copyValues(resetScreenValues);
        et_price_start.setText("");
        et_price_end.setText("");
        getDetails();
        setSureCount(0);
        initFilter();
    }

    /**
     * Applies mScreenValues to the list. It syncs the size tabs and chip strip with the type name,
     * folds in the typed prices and commits a copy to commitScreenValues. It then closes the
     * drawer, rebuilds the condition chips and requests page 1 as a refresh.
     */
    private void getDetails() {
        if (!TextUtils.isEmpty(mScreenValues.getTypeName())) {
            int position = getSelectTabPostion();
            // Tabs exist only after the first condition response that has size categories; without
            // them the size panel is left alone.
            if (smartTabLayout.getChildCount() != 0 && smartTabLayout.getTabAt(position) != null) {
                smartTabLayout.getTabAt(position).select();
                skuFragments.get(position).handerSelectListShowUI(mScreenValues.getSkuSizeList());
                skuBtn.setText(mScreenValues.getTypeName());
                vp_content.setCurrentItem(position);
                skuHorizontalListAdapter.setData(categorySizeListPOJOS.get(getSelectTabPostion()).getSizeCondition());
                skuHorizontalListAdapter.setStringsData(mScreenValues.getSkuSizeList());//针对筛选弹窗之后的选择规格筛选
            }
        } else {
            if (smartTabLayout.getChildCount() != 0 && smartTabLayout.getTabAt(0) != null) {
                smartTabLayout.getTabAt(0).select();
                skuFragments.get(0).handerSelectListShowUI(mScreenValues.getSkuSizeList());
                skuBtn.setText(TextUtils.isEmpty(mScreenValues.getTypeName()) ? "全部" : mScreenValues.getTypeName());
                vp_content.setCurrentItem(0);
                skuHorizontalListAdapter.setData(categorySizeListPOJOS.get(0).getSizeCondition());
                if (!GLListUtil.isEmpty(mScreenValues.getSkuSizeList())) {
                    skuHorizontalListAdapter.setStringsData(mScreenValues.getSkuSizeList());//针对筛选弹窗之后的选择规格筛选
                }
            }
        }

        String start = et_price_start.getText().toString();
        String end = et_price_end.getText().toString();

        // Typed prices override chip prices. Start "300" and end "100" are swapped to min 100, max
        // 300, and equal values change nothing. A start alone sets min and removes max; an end
        // alone sets max and removes min.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            int minPrice = Integer.parseInt(start);
            int maxPrice = Integer.parseInt(end);
            if (maxPrice > minPrice) {//正常
                mScreenValues.setMinPrice(minPrice);
                mScreenValues.setMaxPrice(maxPrice);
            } else if (minPrice > maxPrice) {//颠倒
                mScreenValues.setMinPrice(maxPrice);
                mScreenValues.setMaxPrice(minPrice);
            }
        } else if (!TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {//只有最低价
            int minPrice = Integer.parseInt(start);
            mScreenValues.setMinPrice(minPrice);
            mScreenValues.setMaxPrice(-1.0);
            mScreenValues.removeMaxPrice();
        } else if (TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {//只有最高价
            int maxPrice = Integer.parseInt(end);
            mScreenValues.setMaxPrice(maxPrice);
            mScreenValues.setMinPrice(-1.0);
            mScreenValues.removeMinPrice();
        }
        // Commits after the prices are folded in, so reopening the drawer copies them back into
        // mScreenValues.
        commitScreenValues.copyValues(mScreenValues);

        dlDrawer.closeDrawer(Gravity.RIGHT);
        dealScreenVal();
        // The footer is removed and the listener is marked as a type-1 refresh at page 1.
        // setRefresh(true) is then followed by stopRefresh, which clears the flag again and
        // dismisses any dialog before requestFilterData opens a new one.
        mAdapter.removeFooter();
        mScrollListener.mLoadType = 1;
        mScrollListener.setRefresh(true);
        mPage = 1;
        stopRefresh();
        // From here on, analytics and copied page models use the search-result page name.
        mPageName = "查找结果页";
        requestFilterData();
    }

    /**
     * Shows the progress dialog and starts the product search. setData dismisses the dialog
     * through stopRefresh, and so do the failure handlers.
     */
    private void requestFilterData() {
        GLProgressDialogUtil.showProgress(mContext);
        fetchDataSea();
    }


    /**
     * Click handler for the sex chip in the condition row that dealScreenVal builds.
     */
    private class SexClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Tapping the sex chip clears the sex type. dealScreenVal shows the chip for any value
            // other than -1.
            mScreenValues.removeSexType();
            // Removes only the tapped chip, then reloads page 1 with the narrower filter; the
            // shop, brand, type, size and price chip handlers follow the same order.
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Removes one size chip. The type label chooses the EU or US list and must equal the label
     * dealScreenVal passes, "欧码（中国码)" for EU and anything else for US.
     */
    private class SizeClick implements View.OnClickListener {

        String sizeType;
        String sizeNum;

        public SizeClick(String type, String num) {
            sizeType = type;
            sizeNum = num;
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
     * Removes the price chip. min −1 marks an upper-limit-only chip, so only max is cleared; max
     * −1 clears only min; a full range clears both.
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
            if (min == -1.0) {
                mScreenValues.setMaxPrice(-1.0);
            } else if (max == -1.0) {
                mScreenValues.setMinPrice(-1.0);
            } else {
                mScreenValues.setMaxPrice(-1.0);
                mScreenValues.setMinPrice(-1.0);
            }
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Rebuilds the condition row from mScreenValues. The keyword goes into the lower title bar,
     * then chips are added in this order: shops, brands, type, sex, EU sizes, US sizes, price. A
     * value of −1 means an unset price or sex.
     */
    private void dealScreenVal() {
        clearFiltrate(null);
        if (!StringUtils.isBlank(mScreenValues.getKeyword())) {
            addTitleBelow(mScreenValues.getKeyword());
        } else {
            hidenTitleBelow();
        }
        if (mScreenValues.getShops() != null && mScreenValues.getShops().size() > 0) {
            addShopSearch();
        }
        if (mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
            addBrandSearch();
        }
        if (!StringUtils.isBlank(mScreenValues.getTypeName())) {
            addTypeName();
        }
        double minPrice = mScreenValues.getMinPrice() == -1.0 ? -1.0 : mScreenValues.getMinPrice();

        double maxPrice = mScreenValues.getMaxPrice() == -1.0 ? -1.0 : mScreenValues.getMaxPrice();

        if (mScreenValues.getSexType() != -1) {
            addSexSearch();
        }

        if (mScreenValues.getEuSizeList() != null && mScreenValues.getEuSizeList().size() > 0) {
            addSizeSearch("欧码（中国码)", mScreenValues.getEuSizeList());
        }
        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            addSizeSearch("美码", mScreenValues.getUsSizeList());
        }

        addPriceSearch(minPrice, maxPrice);
    }

    /**
     * 添加尺码的搜索
     */
    private void addSizeSearch(String sizeType, List<String> sizeList) {
        if (GLListUtil.isEmpty(sizeList)) {
            return;
        }
        // Adds one chip per size, with the 码 suffix: "42" becomes "42码".
        for (String size : sizeList) {
            addFiltrateSearchWord(size + "码", new SizeClick(sizeType, size));
        }

    }

    /**
     * 添加性别的搜索
     */
    private void addSexSearch() {
        // The sex type indexes ScreenValues.sexContent, so it must be a valid position there.
        // dealScreenVal calls this only when the type is not −1.
        addFiltrateSearchWord(ScreenValues.sexContent[mScreenValues.getSexType()], new SexClick());
    }

    /**
     * 添加价格的搜索
     */
    private void addPriceSearch(double min, double max) {
        if (min == -1.0 && max == -1.0) {
            return;
        }
        // Builds the chip text: (−1, 500) gives "¥500以下", (100, −1) gives "¥100以上", and (100, 500)
        // gives "¥100~500". When both are −1 the method returned before this point.
        String sp;
        if (min == -1.0) {
            sp = "¥" + initPriceText(max) + "以下";
        } else if (max == -1.0) {
            sp = "¥" + initPriceText(min) + "以上";
        } else {
            sp = "¥" + initPriceText(min) + "~" + initPriceText(max);
        }

        addFiltrateSearchWord(sp, new PriceClick(min, max));
    }

    /**
     * Truncates the fraction: 99.9 becomes "99".
     */
    private String initPriceText(double price) {
        return String.valueOf((int) price);

    }


    /**
     * 选择排序规则
     */
    private void selectOrder(MENU_STATUS status, boolean isRefresh) {
        // 如果正在加载数据，取消重复点击
        if (mScrollListener.isRefresh() && initComplete) {
            return;
        }

        // Clears the price and sales sort params and sets orderType to 0, then adds the param for
        // the chosen sort. Discount sets salesVolumeOrder 1, low-to-high sets priceOrder 0,
        // high-to-low sets priceOrder 1, and popularity adds nothing. With isRefresh it reloads
        // page 1.
        unSelectedAllOrder();
        mScreenValues.removeParams("priceOrder");//排序清空
        mScreenValues.removeParams("salesVolumeOrder");//排序清空
        mScreenValues.addParams("orderType", 0);
        switch (status) {
            case SYNTHESIS:
                tv_favour.setActivated(true);
                break;
            case DISCOUNT:
                tv_discount.setActivated(true);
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

        }
        if (isRefresh) {
            resetFilter();
        }

        if (!initComplete) {
            initComplete = true;
        }
    }

    /**
     * Scrolls to the top, shows progress and starts a page-1 refresh. If a refresh is already
     * marked in progress, onRefresh does nothing and the dialog stays until that refresh ends.
     */
    private void resetFilter() {
        backTop();
        GLProgressDialogUtil.showProgress(mContext);
        onRefresh();
    }

    /**
     * 取消所有排序菜单的选中状态，价格图标恢复默认
     */
    private void unSelectedAllOrder() {
        tv_favour.setActivated(false);
        tv_discount.setActivated(false);
        tv_price.setActivated(false);

        img_price.setImageResource(R.drawable.icon_defaut);

    }

    /**
     * Sends a page-view analytics event with the activity id and title; it runs once, from the
     * first successful detail response.
     */
    private void setSenDataProperties(long activeId, String activeName) {
        Map<String, Object> properties = new LinkedHashMap<String, Object>();
        properties.put("act_id", activeId);
        properties.put("act_name", activeName);

        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel, properties);
    }


    /**
     * mShareUtil is created on the first share, so results that arrive before then are not
     * forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the share board. Official pages send op 12 with actId; the recommend page sends op 8
     * with authorId. The thumbnail and shareId come from the first share item when the list passes
     * its size check, otherwise an empty URL and 0 are sent. The helper is built once and reused,
     * and its image-and-text option calls getShareData.
     */
    private void showShareBorad() {
        if (mAuthorRecPOJO == null) {
            return;
        }
        mAuthorRecId = mAuthorRecPOJO.getId();

        String imgUrl = "";
        long shareId = 0;
        List<USAListPOJO> share = mAuthorRecPOJO.getShares();
        if (!GLListUtil.isEmpty(share) && share.size() > 1) {
            USAListPOJO sp = share.get(0);
            imgUrl = sp.getItemImgUrl();
            shareId = sp.getShareId();
        }

        Map<String, Object> data = new LinkedHashMap<String, Object>();
        if (isActivityOfficialDetail()) {
            data.put("op", 12);
            data.put("actId", mAuthorRecId);
        } else {
            data.put("op", 8);
            data.put("authorId", mAuthorRecId);
        }
        data.put("shareId", shareId);
        if (!TextUtils.isEmpty(mTabName)) {
            data.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            data.put("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            data.put("pushId", mPushId);
        }
        if (mShareUtil == null) {
            mShareUtil = new GLShareUtil(this);
            mShareUtil.setShowImgtxtShare(false);
            mShareUtil.setOnImgTxtShareListener(new GLShareUtil.OnImgTxtShareListener() {
                @Override
                public void onImgTxtShareClicked(View view) {
                    getShareData();
                }
            });
        }
        mShareUtil.setImage(imgUrl);
        mShareUtil.doShare(data);
    }

    /**
     * Requests the image-and-text share content (type 3) for mAuthorRecId. On success the progress
     * dialog stays up until the images in setShareData finish; every failure path dismisses it.
     */
    private void getShareData() {
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("type", 3);
        datas.put("actId", mAuthorRecId);

        Subscription subscription = RetrofitHelper.getHttpsApi().activeImageTextShare("link/create_image_text.html", RetrofitHelper.getRequestParams(mContext, datas)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<ActiveSharePOJO>(mContext) {
            @Override
            public void success(GsonResult<ActiveSharePOJO> rs) {
                super.success(rs);
                setShareData(rs.getModel());
            }

            @Override
            public void tokenExpired() {
                super.tokenExpired();
                GLProgressDialogUtil.dismissProgress(mContext);
            }

            @Override
            public void failure(GsonResult<ActiveSharePOJO> rs) {
                super.failure(rs);
                GLProgressDialogUtil.dismissProgress(mContext);
            }

            @Override
            public void requestTimeout() {
                super.requestTimeout();
                GLProgressDialogUtil.dismissProgress(mContext);
            }

            @Override
            public void connectFailed() {
                super.connectFailed();
                GLProgressDialogUtil.dismissProgress(mContext);
            }
        });
        addSubscription(subscription);
    }

    /**
     * Fills the hidden share layout and waits for its pictures. The layout is reused, so flags and
     * counters are reset first. Each image group reports to onAllImgLoadFinish, which captures the
     * layout only after the poster, QR code, text images and goods cards are all done; the shop
     * logo is not waited for.
     */
    private void setShareData(ActiveSharePOJO activeSharePOJO) {
        mGoodsImgLoadFinishCountList.clear();
        mImaTextLoadFinishCountList.clear();
        mIsPosterLoadFinish = false;
        mIsAllGoodsLoadFinish = false;
        mIsAllImgLoadFinish = false;
        mIsQrCodeLoadFinish = false;
        mImgNum = 0;

        // LOGO 图片
        ViewGroup.LayoutParams logoLayoutParams = logoImageView.getLayoutParams();
        // The logo height is the screen width divided by its proportion: a 1080 px width at 2.0
        // gives 540 px.
        logoLayoutParams.height = (int) ((double) SystemUtil.getDisplayAreaWidth() / activeSharePOJO.getLogoProportion());
        logoImageView.setLayoutParams(logoLayoutParams);
        Glide.with(mContext)
                .load(activeSharePOJO.getShopLogo())
                .into(logoImageView);
        goodsNumTextView.setText(activeSharePOJO.getActShareNum());
        String qrCodeUrl = activeSharePOJO.getQrCodeUrl();
        // 二维码拼上 token 字段
        if (!qrCodeUrl.contains("&token=")) {
            qrCodeUrl = qrCodeUrl + "&token=" + LoginHelper.getToken(mContext);
        }
        Glide.with(mContext)
                .load(qrCodeUrl)
                .into(new DrawableImageViewTarget(qrCodeImageView) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        mIsQrCodeLoadFinish = true;
                        onAllImgLoadFinish();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mIsQrCodeLoadFinish = true;
                        onAllImgLoadFinish();
                    }
                });
        shareWarningText.setText(activeSharePOJO.getShareWarningText());
        // 海报图
        ViewGroup.LayoutParams posterLayoutParams = posterImageView.getLayoutParams();
        // The poster height follows the same rule, so a 1080 px width at proportion 0.75 gives
        // 1440 px.
        posterLayoutParams.height = (int) ((double) SystemUtil.getDisplayAreaWidth() / activeSharePOJO.getProportion());
        posterImageView.setLayoutParams(posterLayoutParams);
        Glide.with(mContext)
                .load(activeSharePOJO.getImage())
                .into(new DrawableImageViewTarget(posterImageView) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        mIsPosterLoadFinish = true;
                        onAllImgLoadFinish();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mIsPosterLoadFinish = true;
                        onAllImgLoadFinish();
                    }
                });
        // 图文
        imgTextLayout.removeAllViews();
        // The first pass counts entries with an image so the callbacks know when the last one has
        // finished. Entries without an image become TextViews and never report.
        final List<DescPOJO> descPOJOList = activeSharePOJO.getDescApp();
        if (!GLListUtil.isEmpty(descPOJOList)) {
            for (int i = 0; i < descPOJOList.size(); i++) {
                DescPOJO tempDescPOJO = descPOJOList.get(i);
                if (tempDescPOJO.getImage() != null) {
                    mImgNum++;
                }
            }
            if (mImgNum == 0) {
                mIsAllImgLoadFinish = true;
            }
            for (int i = 0; i < descPOJOList.size(); i++) {
                DescPOJO tempDescPOJO = descPOJOList.get(i);
                String imageSrc = tempDescPOJO.getImage();
                if (imageSrc != null) {
                    ImageView imageView = new ImageView(mContext);
                    // Each image keeps its entry's proportion over the width minus 20 dp: (1080 −
                    // 60) px at density 3, over 1.5, gives 680 px.
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (((double) SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20)) / tempDescPOJO.getProportion()));
                    layoutParams.bottomMargin = SystemUtil.dp2px(10);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(mContext)
                            .load(imageSrc)
                            .into(new DrawableImageViewTarget(imageView) {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    super.onResourceReady(resource, transition);
                                    mImaTextLoadFinishCountList.add(true);
                                    // The group is done when the count reaches mImgNum. With three
                                    // images, the third callback, loaded or failed, marks it.
                                    if (mImaTextLoadFinishCountList.size() == mImgNum) {
                                        mIsAllImgLoadFinish = true;
                                        onAllImgLoadFinish();
                                    }
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // A failed image counts as finished, like a loaded one.
                                    mImaTextLoadFinishCountList.add(true);
                                    if (mImaTextLoadFinishCountList.size() == mImgNum) {
                                        mIsAllImgLoadFinish = true;
                                        onAllImgLoadFinish();
                                    }
                                }
                            });
                    imgTextLayout.addView(imageView);
                } else {
                    TextView textView = new TextView(mContext);
                    textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    textView.setTextColor(mContext.getResources().getColor(R.color.standard_text_black));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setPadding(0, 0, 0, SystemUtil.dp2px(10));
                    textView.setLineSpacing(SystemUtil.dp2px(4), 1);
                    textView.setText(tempDescPOJO.getText());
                    imgTextLayout.addView(textView);
                }
            }
        } else {
            mIsAllImgLoadFinish = true;
        }
        // 商品
        goodsLayout.removeAllViews();
        // Each goods card reports once its image finishes, and the group is done when the count
        // reaches the list size. An empty list marks the group done at once.
        final List<USAListPOJO> goodsList = activeSharePOJO.getShares();
        if (!GLListUtil.isEmpty(goodsList)) {
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsView goodsView = new GoodsView(mContext);
                goodsView.setOnImgLoadFinishCallBack(new GoodsView.OnImgLoadFinishCallBack() {
                    @Override
                    public void onLoadFinish() {
                        mGoodsImgLoadFinishCountList.add(true);
                        if (mGoodsImgLoadFinishCountList.size() == goodsList.size()) {
                            mIsAllGoodsLoadFinish = true;
                            onAllImgLoadFinish();
                        }
                    }
                });
                goodsView.setValue(goodsList.get(i));
                int width = SystemUtil.getDisplayAreaWidth() / 2;
                goodsView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                int padding = SystemUtil.dp2px(9);
                // Two cards per row, each half the screen width. Even indexes get the full 9 dp on
                // the left and half on the right; odd indexes get the reverse. At density 3 that
                // is 27 px on the outer side and 13 px on the inner side.
                if (i % 2 == 0) {
                    goodsView.setPadding(padding, 0, padding / 2, 0);
                } else {
                    goodsView.setPadding(padding / 2, 0, padding, 0);
                }
                goodsLayout.addView(goodsView);
            }
        } else {
            mIsAllGoodsLoadFinish = true;
            onAllImgLoadFinish();
        }

    }

    /**
     * Runs each time an image group reports, and does nothing until all four flags are set. The
     * capture is posted to the share layout so it runs later on the UI thread, not inside the
     * image callback, and the file is shared only if saving produced it.
     */
    private synchronized void onAllImgLoadFinish() {
        if (mIsPosterLoadFinish && mIsAllGoodsLoadFinish && mIsAllImgLoadFinish && mIsQrCodeLoadFinish) {
            GLProgressDialogUtil.dismissProgress(mContext);
            mShareLayout.post(new Runnable() {
                @Override
                public void run() {
                    saveImage();
                    File image = new File(mSavePath);
                    if (image.exists()) {
                        mShareUtil.shareImage(image);
                    }
                }
            });
        }
    }



    /**
     * Renders the share layout to a bitmap, writes it to mSavePath and asks the media scanner to
     * index the file.
     */
    private void saveImage() {
        Bitmap bitmap = loadBitmapFromView(mShareLayout);
        if (bitmap != null) {
            FileUtils.saveBitmap(mSavePath, bitmap);
            notifyAlbum();
        }
    }

    /**
     * Broadcasts a media-scan request for the save path. onResume sends the same request after
     * deleting the file.
     */
    private void notifyAlbum() {
        Uri localUri = FileUtils.getUri(ZFLApplication.getIns().getApplicationContext(), new File(mSavePath));
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        sendBroadcast(localIntent);
    }

    /**
     * Draws the view into a new RGB_565 bitmap of its current size, two bytes a pixel with no
     * alpha, so 1080 × 3000 takes about 6.5 MB. The canvas is shifted by the scroll offset and the
     * background is painted first, so the background must be a ColorDrawable. A view with zero
     * width or height makes createBitmap throw.
     */
    public Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(screenshot);
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        final ColorDrawable backgroundDrawable = (ColorDrawable) v.getBackground();
        backgroundDrawable.draw(canvas);
        v.draw(canvas);
        return screenshot;
    }

    // 仅海淘推荐页不按官方活动详情处理
    private boolean isActivityOfficialDetail() {
        // Defaults to official: an empty URL or any path other than the recommend page stays true.
        // The leading slash only picks which spelling of the paths is compared. For example,
        // "/detail/haitao_recommend.html?id=1" gives false.
        boolean isOfficial = true;
        if (!TextUtils.isEmpty(mRequestUrl)) {
            String officialPath;
            String haitaoPath;
            if (mRequestUrl.startsWith("/")) {
                officialPath = "/activity/official/activity_official_detail.html";
                haitaoPath = "/detail/haitao_recommend.html";
            } else {
                officialPath = "activity/official/activity_official_detail.html";
                haitaoPath = "detail/haitao_recommend.html";
            }
            if (!mRequestUrl.startsWith(officialPath) && mRequestUrl.startsWith(haitaoPath)) {
                isOfficial = false;
            }
        }
        return isOfficial;
    }

    /**
     * Chooses where the detail comes from: the API URL derived from mRequestUrl and the page
     * first, otherwise the id when it is above −1 (the default 0 qualifies). With neither, no
     * request is made and the list is closed with a disabled footer.
     */
    private void fetchData(int page) {
        String apiUrl = StringUtils.getAPIUrl(mRequestUrl, page);
        if (!TextUtils.isEmpty(apiUrl)) {
            fetchDataByUrl(apiUrl);
        } else if (mAuthorRecId > -1) {
            fetchDataById(mAuthorRecId);
        } else {
            setNotMore();
            stopRefresh();
            mAdapter.appendFooter();
            mAdapter.disableFooterView();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the detail by id through the official endpoint, with apiv 6 and the optional tab,
     * module and push ids. FetchHander handles the reply.
     */
    private void fetchDataById(long actId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("actId", actId);
        params.put("apiv", 6);
        if (!TextUtils.isEmpty(mTabName)) {
            params.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            params.put("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            params.put("pushId", mPushId);
        }
        addSubscription(RetrofitHelper.getHttpsApi()
                .fetchActivityOfficialDetail("activity/official/activity_official_detail.html",
                        RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchHander(mContext)));
    }

    private void fetchDataByUrl(String url) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("apiv", 6);
        if (!TextUtils.isEmpty(mTabName)) {
            params.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            params.put("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            params.put("pushId", mPushId);
        }
        // Query parameters from the URL are merged last, so a key present in both replaces the
        // default value. The request goes to the URL with its query removed.
        params.putAll(UrlHelper.getParamsInUrl(url));
        addSubscription(RetrofitHelper.getHttpsApi()
                .requestActiveDetailByUrl(UrlHelper.getUrlWithoutParams(url),
                        RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchHander(mContext)));
    }

    // 每 5 秒自动滚动列表一项
    private void setRecycle() {
        // The previous handler's messages are removed first, so only one loop runs after another
        // detail load. Each message schedules the next one five seconds later and scrolls to row n
        // over 300 ms.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    sendEmptyMessageDelayed(0, 5000);
                    groupListView.smoothScrollToPositionFromTop(n, 0, 300);
                    n++;
                }
            }
        };
        mHandler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Draws the header: product count, brief, banner size, labels, banner image and, for non-zero
     * types, a countdown. Height is width / proportion, so 1080 / 1.5 gives 720 px; a proportion
     * of 0 or less uses 30% of the display height, so 2400 px gives 720 px. The container, the
     * banner frame and the label layer all get that same size.
     */
    private void initAuthorRec(AuthorRecPOJO authorRecPOJO) {
        mTitleBarSpace.setVisibility(View.GONE);
        tv_goods_num.setText(authorRecPOJO.getActShareNum() + " 款活动商品");
        String brief = authorRecPOJO.getActBrief();
        if (TextUtils.isEmpty(brief)) {
            actBrief.setVisibility(View.GONE);
        } else {
            actBrief.setVisibility(View.VISIBLE);
            actBrief.setText(brief);
        }
        double proportion = authorRecPOJO.getProportion();
        int displayAreaWidth = SystemUtil.getDisplayAreaWidth();
        int height = (int) (displayAreaWidth * 1.0f / proportion);
        if (proportion <= 0) {
            height = (int) (SystemUtil.getDisplayAreaHeight() * 1.0f * 0.3f);
        }
        ViewGroup.LayoutParams containerParams = rlContainer.getLayoutParams();
        containerParams.width = displayAreaWidth;
        containerParams.height = height;
        rlContainer.setLayoutParams(containerParams);
        ViewGroup.LayoutParams recommendParams = flSeriesRecommend.getLayoutParams();
        recommendParams.width = displayAreaWidth;
        recommendParams.height = height;
        flSeriesRecommend.setLayoutParams(recommendParams);
        rlLableList.setVisibility(View.GONE);
        rlLableList.removeAllViews();
        List<LabelPOJO> labelPOJOList = authorRecPOJO.getLabelPOJOList();
        mLableViewLogic.setLableList(rlLableList, displayAreaWidth, height, labelPOJOList);
        // The new image field wins and the old one is the fallback; with neither, the banner row
        // is hidden.
        String imageUrl = authorRecPOJO.getImageNew();
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = authorRecPOJO.getImage();
        }
        if (TextUtils.isEmpty(imageUrl)) {
            ll_tops_banner.setVisibility(View.GONE);
        } else {
            ll_tops_banner.setVisibility(View.VISIBLE);
            GLImageLoaderUtil.displayImage(imageUrl, ivSeriesReccomend, mOptions);
        }
        // Type 0 has no countdown, so the method stops before building a timer.
        if (authorRecPOJO.getType() == 0) {
            return;
        }
        String activityStartTime = authorRecPOJO.getActivityStartTime();
        String activityEndTime = authorRecPOJO.getActivityEndTime();
        DateUtil.getDifferenceTime(authorRecPOJO.getNowTime());
        // Any timer from an earlier load is removed before a new one replaces it.
        if (mTimerTask != null) {
            mTimerTask.removeTimer();
        }
        mTimerTask = new GLTimeTaskViewLogic<>(displayAreaWidth, height)
                .setTimerTaskView(authorRecPOJO, 2, ll_tops_banner, activityStartTime, activityEndTime, authorRecPOJO.getRatio());
    }

    /**
     * Requests one product page with the current filter params plus req, page, and the activity id
     * under the key isActivityOfficialDetail chooses. setData handles success. Every failure path
     * clears the refresh flag, redraws the adapter and dismisses the dialog.
     */
    private void fetchDataSea() {
        mScreenValues.addParams("req", ++req);
        mScreenValues.addParams("page", mPage);
        if (isActivityOfficialDetail()) {
            mScreenValues.addParams("actId", mAuthorRecId);
        } else {
            mScreenValues.addParams("authorRecId", mAuthorRecId);

        }
        if (!TextUtils.isEmpty(mTabName)) {
            mScreenValues.addParams("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            mScreenValues.addParams("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            mScreenValues.addParams("pushId", mPushId);
        }

        Map<String, Object> params = mScreenValues.getmParams();
        params.put("apiv", 6);
        addSubscription(RetrofitHelper.getHttpsApi()
                .itemSearchExt("search/item_search_ext.html", RetrofitHelper.getRequestParams(mContext,
                params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ItemSearchExtPOJO>(mContext) {

                    @Override
                    public void success(GsonResult<ItemSearchExtPOJO> gsonResult) {
                        super.success(gsonResult);
                        setData(gsonResult.getModel());
                    }

                    @Override
                    public void failure(GsonResult<ItemSearchExtPOJO> gsonResult) {
                        stopRefresh();
                        mAdapter.notifyDataSetChanged();
                        super.failure(gsonResult);
                        GLProgressDialogUtil.dismissProgress(GLActiveDetailNewActivity.this.mContext);

                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        mAdapter.notifyDataSetChanged();
                        super.connectFailed();
                        GLProgressDialogUtil.dismissProgress(GLActiveDetailNewActivity.this.mContext);
                    }

                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        mAdapter.notifyDataSetChanged();
                        super.tokenExpired();
                        GLProgressDialogUtil.dismissProgress(GLActiveDetailNewActivity.this.mContext);
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        mAdapter.notifyDataSetChanged();
                        super.requestTimeout();

                        GLProgressDialogUtil.dismissProgress(GLActiveDetailNewActivity.this.mContext);
                    }

                }));
    }

    /**
     * Removes the type chip's category ids and reloads page 1.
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

    /**
     * Shared remover for shop and brand chips; key is the display name, which mScreenValues uses
     * as the map key.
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
     * Applies one search page. Page 1 replaces every row, applies any mask info first, then shows
     * the empty view or picks the footer from totalPage. Later pages append and stop loading once
     * the row count reaches totalCount. A null model only clears the refresh state.
     */
    private void setData(ItemSearchExtPOJO data) {
        if (data == null) {
            stopRefresh();
            return;
        }
        List<USAListPOJO> list = data.getSearchList();
        stopRefresh();
        boolean isEmpty = GLListUtil.isEmpty(list);
        if (mPage == 1) {
            if (data.getMaskInfo() != null) {
                setMaskInfo(data.getMaskInfo());
            }
            mAdapter.clear();
            mAdapter.append(list, true, false);

            if (isEmpty) {
                setNotMore();// 移除上拉加载更多
                urvList.showEmptyView();
                mAdapter.removeFooter();
                mAdapter.notifyDataSetChanged();
            } else {
                urvList.hideEmptyView();
                int totalPage = data.getTotalPage();
                if (mPage == totalPage) {
                    setNotMore();
                    mAdapter.appendFooter();
                    mAdapter.disableFooterView();
                } else {
                    mAdapter.setCustomLoadMoreView(mFooterView);
                }
                // Jumps back to the top only when the list is not already there.
                if (isBackTop()) {
                    backTop();
                }
                mAdapter.notifyDataSetChanged();
            }
            // A first load that ends here also moves the reload view to its loaded state.
            if (isFirstLoading) {
                isFirstLoading = false;
                llReloadView.setViewByStatus(1001);
            }

        } else {
            // 加载更多数据
            data.getTotalPage();
            // Remember the item count before appending, so the inserted range starts at the first new
            // row; with 20 rows already shown, the new page is announced starting at position 20.
            int current = mAdapter.getItemCount();
            mAdapter.append(list, true, false);
            int count = mAdapter.getAdapterItemCount();
            // Example: with totalCount 45 and 40 rows shown, the 5 new rows make 45, so loading
            // stops and the disabled footer is added.
            if (count >= data.getTotalCount()) {
                setNotMore();
                mAdapter.appendFooter();
                mAdapter.disableFooterView();
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemRangeInserted(current, mAdapter.getItemCount() - current);
            }
        }
    }

    /**
     * Folds the server's mask into the working filter, selecting each brand, shop and category it
     * names. mainly picks which one moves into the lower title bar (2 brand, 3 shop, 1 category).
     * It also sets a query type that stops addBrandSearch, addShopSearch or addTypeName from
     * making a chip for that item. Each entry whose kind does not match mainly calls
     * hidenTitleBelow.
     */
    private void setMaskInfo(MaskInfoPOJO mi) {
        mMaskInfo = mi;
        mScreenValues.removeParams("maskKey");
        clearFiltrate(null);
        List<BrandInfoPOJO> brands = mi.getBrand();
        List<ShopInfoPOJO> shops = mi.getShop();
        CateInfoPOJO cate = mi.getCate();

        if (!GLListUtil.isEmpty(brands)) {
            for (BrandInfoPOJO b : brands) {
                mScreenValues.setBrand(b.getName(), b.getId());
                if (mi.getMainly() == 2) {
                    mScreenValues.setQueryType(3);
                    addTitleBelow(b.getName());
                } else {
                    hidenTitleBelow();
                }
            }
            addBrandSearch();
        }

        if (!GLListUtil.isEmpty(shops)) {
            for (ShopInfoPOJO s : shops) {
                mScreenValues.setShop(s.getName(), s.getId());
                if (mi.getMainly() == 3) {
                    mScreenValues.setQueryType(4);
                    addTitleBelow(s.getName());
                } else {
                    hidenTitleBelow();
                }
            }
            addShopSearch();
        }

        if (cate != null) {
            mScreenValues.setCateInfo(cate.getFirstCateId(), cate.getSecondCateId());
            // A second-level id of 0 means a first-level category, so its first-level name becomes
            // the type name.
            if (mScreenValues.getSecondId() == 0) {
                mScreenValues.setTypeName(cate.getFirstCateName());
                if (mi.getMainly() == 1) {
                    mScreenValues.setQueryType(1);
                    addTitleBelow(cate.getFirstCateName());
                } else {
                    hidenTitleBelow();
                }
            } else {
                mScreenValues.setTypeName(cate.getSecondCateName());
                if (mi.getMainly() == 1) {
                    mScreenValues.setQueryType(1);
                    addTitleBelow(cate.getSecondCateName());
                } else {
                    hidenTitleBelow();
                }
            }

            addTypeName();
        }
    }

    /**
     * Query type 1 means the category is already shown in the title bar, so no chip is added.
     */
    private void addTypeName() {
        if (mScreenValues.getQueryType() == 1) {
            return;
        }
        addFiltrateSearchWord(mScreenValues.getTypeName(), new TypeClick());
    }

    /**
     * Query type 4 means the shop is already shown in the title bar, so no chip is added.
     */
    private void addShopSearch() {
        if (mScreenValues.getQueryType() == 4) {
            return;
        }
        if (mScreenValues.getShops() != null) {
            for (String name : mScreenValues.getShops().keySet()) {
                addFiltrateSearchWord(name, new ShopOrBrandClick(name, true));
            }
        }
    }

    /**
     * Query type 3 means the brand is already shown in the title bar, so no chip is added.
     */
    private void addBrandSearch() {
        if (mScreenValues.getQueryType() == 3) {
            return;
        }
        for (String name : mScreenValues.getBrandIds().keySet()) {
            addFiltrateSearchWord(name, new ShopOrBrandClick(name, false));
        }
    }

    /**
     * Inflates one chip with mFiltrateLayout as its layout parent and adds it to the chip row; the
     * given listener removes the chip again.
     */
    private void addFiltrateSearchWord(String text, View.OnClickListener listener) {
        View v = mInflater.inflate(R.layout.haitao_filtrate_textview, mFiltrateLayout, false);
        TextView tv = (TextView) GLResourcesUtil.findView(v, R.id.filtrate_text);
        tv.setText(text);
        v.setOnClickListener(listener);
        mFiltrateScrollView.addView(v);
        mFiltrateLayout.setVisibility(View.GONE);
        mFiltrateLine.setVisibility(View.GONE);
    }

    /**
     * Shows the text in the lower search title bar and its spacer, and hides the collapsing
     * toolbar and the back icon.
     */
    private void addTitleBelow(String text) {
        mTitleBarBelow.setTitleText(text);
        mTitleBarBelow.setVisibility(View.VISIBLE);
        mTitleBarSpace.setVisibility(View.VISIBLE);
        mCollapsingToolbarLayout.setVisibility(View.GONE);
        back_icon.setVisibility(View.GONE);
    }

    private void hidenTitleBelow() {
        mTitleBarBelow.setVisibility(View.GONE);
        mTitleBarSpace.setVisibility(View.GONE);
    }

    /**
     * A null view removes every chip; a non-null view removes only that chip. If the row ends up
     * empty, the row and its divider are hidden.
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

    /**
     * Starts a page-1 reload unless one is already marked in progress. req goes back to 0, and
     * doRequestData with load type 1 scrolls to the top and fetches.
     */
    private void onRefresh() {
        if (!mScrollListener.isRefresh()) {
            mAdapter.removeFooter();
            req = 0;
            mScrollListener.mLoadType = 1;
            mScrollListener.setRefresh(true);
            mScrollListener.doRequestData();
        }
    }

    /**
     * True when the first visible row is not 0, that is, when the grid is scrolled.
     */
    private boolean isBackTop() {
        if (urvList != null && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0) {
            return true;
        }
        return false;
    }

    /**
     * Clears the listener's refresh flag and dismisses the progress dialog; every finished or
     * failed request calls it.
     */
    private void stopRefresh() {
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
    }

    /**
     * Tells the scroll listener that no more pages follow, so load-more stops.
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    /**
     * Scrolls the grid to position 0 and resets the listener's scrolled distance.
     */
    private void backTop() {
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (mScrollListener != null) {
            mScrollListener.resetTotalYScrolled();
        }
    }

    private void setBackTopVisibility(int isVisible) {
        if (llFloatView != null) {
            llFloatView.setBackTopVisibility(isVisible);
        }
    }

    /**
     * Float-view type 1 scrolls back to the top. The reload view repeats the first load from page
     * 1, with isFirstLoading set again.
     */
    @Override
    protected void setListener() {
        llFloatView.setFloatViewClickListener(new GLFloatView.IFloatViewClickListener() {
            @Override
            public void onFloatViewClick(int type) {
                if (type == 1) {
                    backTop();
                }
            }
        });

        // 点击重新加载
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {

            @Override
            public void onClickView() {
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                mPage = 1;
                fetchData(mPage);
            }
        });
    }

    /**
     * tvWatchMore opens the detail's advert action; every other footer view does nothing.
     */
    @Override
    public void onFooterClick(View view) {
        switch (view.getId()) {
            case R.id.tvWatchMore:// 查看更多该作者文章
                GLAdvertsClickActionUtil.onAdvertsClick(mContext, mAuthorRecPOJO);
                break;
            default:
                break;
        }

    }

    /**
     * Requests the drawer's options for the current mScreenValues, so each chip toggle narrows the
     * remaining choices; it sends apiv "4", req = seq and actId. On success it captures the
     * baseline once, updates modeResult and the runtime size list, and builds the size tabs for
     * the first response. It then redraws or hides each section: sex, price, shop, category,
     * brand, EU, US and size.
     */
    public void initFilter() {

        seq++;
        mScreenValues.addParams("apiv", "4");
        mScreenValues.addParams("req", seq);
        mScreenValues.addParams("actId", mAuthorRecId);

        GLLog.trace("yyyy", "initFilter");
        addSubscription(RetrofitHelper.getHttpsApi()
                .haitaoListCondition("search/item_search_condition.html", RetrofitHelper
                        .getRequestParams(mContext, mScreenValues.getmParams()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<NewFiltrateConditionPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<NewFiltrateConditionPOJO> result) {
                        super.success(result);

                        //保存的是所有都没有时候的条件候选项
                        if (isOrige) {
                            // The baseline is whatever mScreenValues holds when the first
                            // successful response arrives; resets later returns both filter states
                            // to it.
                            resetScreenValues.copyValues(mScreenValues);
                            commitScreenValues.copyValues(mScreenValues);
                            isOrige = false;
                        }
                        GLLog.trace("yyyy", "initFilter  " + seq);
                        if (result.getModel() != null) {
                            modeResult = result.getModel();
                            runTimeCategorySizeListPOJOS=modeResult.getCategorySizeList();
                            // Only a response handled while seq is 1 builds the tabs, the strip
                            // adapter and skuFragments; later responses leave them as they are.
                            if (seq==1){
                                categorySizeListPOJOS=modeResult.getCategorySizeList();
                                if (!GLListUtil.isEmpty(categorySizeListPOJOS)){
                                    isShowSkufilter=true;
                                    initTabLayout();
                                    skuHorizontalListAdapter =
                                            new SkuHorizontalListAdapter(mContext, categorySizeListPOJOS.get(0).getSizeCondition());
                                    skuRecycle.setAdapter(skuHorizontalListAdapter);
                                    commitScreenValues.copyValues(mScreenValues);
                                    // A tap on the strip replaces the size list with the strip's
                                    // selection, commits it and applies it at once.
                                    skuHorizontalListAdapter.setSkuHorizontalListClickListener(new SkuHorizontalListAdapter.SkuHorizontalListClickListener() {
                                        @Override
                                        public void itemClick(List<String> size,int position) {
                                            SkuListFragment skuChildFragment = skuFragments.get(getSelectTabPostion());
                                            setSureCount(position);
                                            mScreenValues.clearSkuSize();
                                            mScreenValues.addSkuSizeList(size);
                                            commitScreenValues.copyValues(mScreenValues);
                                            getDetails();
                                        }
                                    });
                                }else {
                                    isShowSkufilter=false;
                                    skuFilter.setVisibility(View.GONE);
                                }
                                //根据是否有规格品类来判断是否展示整个规格条件列表
                                if (mAuthorRecPOJO != null && mAuthorRecPOJO.getListShowSizeCondition()==1){
                                    // Before the detail has loaded, the strip stays hidden;
                                    // FetchHander.success applies the same rule once
                                    // mAuthorRecPOJO exists.
                                    if (!GLListUtil.isEmpty(runTimeCategorySizeListPOJOS)){
                                        skuFilter.setVisibility(View.VISIBLE);
                                    }else {
                                        skuFilter.setVisibility(View.GONE);
                                        mScreenValues.clearSkuSize();
                                    }
                                }else {
                                    skuFilter.setVisibility(View.GONE);
                                }
                            }
                            if (result.getModel() != null) {
                                modeResult = result.getModel();
                                if (modeResult.getSexList() != null) {     //性别
                                    if (modeResult.getSexList().size() > 0) {
                                        ll_sexs.setVisibility(View.VISIBLE);
                                        fl_sex.removeAllViews();
                                        setSexList(modeResult.getSexList());
                                    } else {
                                        ll_sexs.setVisibility(View.GONE);
                                    }
                                }
                                if (modeResult.getPriceList() != null) {   //价格
                                    ll_price_list.setVisibility(View.VISIBLE);
                                    if (modeResult.getPriceList().size() > 0) {
                                        ArrayList<ScreenPricePOJO> priceList = modeResult.getPriceList();
                                        fl_price.removeAllViews();
                                        setPriceList(priceList);
                                    } else {
                                        ll_price_list.setVisibility(View.GONE);
                                    }
                                }
                                // The shop and brand sections start with the full hot list. Their
                                // flow layouts may then switch to the "more" layouts through
                                // setHotShop or setHotBrand.
                                if (modeResult.getHotShopList() != null) {     //门店
                                    ll_shop_list.setVisibility(View.VISIBLE);
                                    ArrayList<ScreenShopPOJO> shopList = modeResult.getShopList();
                                    if (modeResult.getHotShopList().size() > 0 || shopList.size() > 0) {
                                        ArrayList<HotShopListPOJO> hotShopList = modeResult.getHotShopList();
                                        fl_shop.setVisibility(View.VISIBLE);
                                        fl_shop.removeAllViews();
                                        fl_shop_more.setVisibility(View.GONE);
                                        setShops(hotShopList);
                                    } else {
                                        ll_shop_list.setVisibility(View.GONE);
                                    }
                                }

                                if (modeResult.getHotCategoryList() != null) { //品类
                                    ll_category_list.setVisibility(View.VISIBLE);
                                    ArrayList<ScreenCategoryPOJO> categoryList = modeResult.getCategoryList();
                                    if (modeResult.getHotCategoryList().size() > 0 || categoryList.size() > 0) {
                                        ArrayList<HotCategoryPOJO> hotCategoryList = modeResult.getHotCategoryList();
                                        fl_category.removeAllViews();
                                        setCategory(hotCategoryList);
                                    } else {
                                        ll_category_list.setVisibility(View.GONE);
                                    }
                                }

                                if (modeResult.getHotBrandList() != null) {      //品牌
                                    ll_brand_list.setVisibility(View.VISIBLE);
                                    ArrayList<ScreenBrandPOJO> brandList = modeResult.getBrandList();
                                    if (modeResult.getHotBrandList().size() > 0 || brandList.size() > 0) {
                                        ArrayList<HotBrandListPOJO> hotBrandList = modeResult.getHotBrandList();
                                        fl_brand.setVisibility(View.VISIBLE);
                                        fl_brand.removeAllViews();
                                        fl_brand_more.setVisibility(View.GONE);
                                        setBrands(hotBrandList);
                                    } else {
                                        ll_brand_list.setVisibility(View.GONE);
                                    }
                                }

                                if (modeResult.getHotEuSizeList() != null) { //欧洲尺码
                                    ll_size_list.setVisibility(View.GONE);
                                    ArrayList<String> euSizeList = modeResult.getEuSizeList();
                                    if (modeResult.getHotEuSizeList().size() > 0 || euSizeList.size() > 0) {
                                        ArrayList<String> hotEuSizeList = modeResult.getHotEuSizeList();
                                        fl_size.setVisibility(View.VISIBLE);
                                        fl_size.removeAllViews();
                                        fl_size_more.setVisibility(View.GONE);
                                        setEuList(hotEuSizeList);
                                    } else {
                                        ll_size_list.setVisibility(View.GONE);
                                    }
                                }
                                if (modeResult.getHotUsSizeList() != null) {//美国尺码
                                    ll_size_us_list.setVisibility(View.GONE);
                                    ArrayList<String> usSizeList = modeResult.getUsSizeList();
                                    if (modeResult.getHotUsSizeList().size() > 0 || usSizeList.size() > 0) {
                                        ArrayList<String> hotUsSizeList = modeResult.getHotUsSizeList();
                                        fl_us_size.setVisibility(View.VISIBLE);
                                        fl_us_size.removeAllViews();
                                        fl_us_size_more.setVisibility(View.GONE);
                                        setUsList(hotUsSizeList);
                                    } else {
                                        ll_size_us_list.setVisibility(View.GONE);
                                    }
                                }
                                // The new size section always shows the first size category's
                                // conditions.
                                if (modeResult.getCategorySizeList() != null){ //规格品类
                                    ll_size_new_list.setVisibility(View.VISIBLE);
                                    ArrayList<CategorySizeListPOJO> categorySizeList = modeResult.getCategorySizeList();
                                    if (categorySizeList.size()>0){
                                        List<CategorySizeListPOJO.SizeConditionBean> sizeCondition = categorySizeList.get(0).getSizeCondition();
                                        fl_new_size.setVisibility(View.VISIBLE);
                                        fl_new_size.removeAllViews();
                                        setSkuList(sizeCondition);
                                    }else {
                                        ll_size_new_list.setVisibility(View.GONE);
                                    }
                                }else {
                                    ll_size_new_list.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void failure(GsonResult<NewFiltrateConditionPOJO> result) {
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                    }
                }));
    }
    //店
    private void setShops(final ArrayList<HotShopListPOJO> hotShopList) {
        // Builds one toggle chip per hot shop in fl_shop and fills hotShops. A tap on an
        // unselected chip selects the shop with its id from the map, or only shows a loading toast
        // while the map is empty; a tap on a selected chip removes the shop. Either way the
        // options reload.
        hotShops.clear();
        hotShopsString.clear();
        fl_shop.removeAllViews();

        final int dp_10 = DensityUtils.dp2px(mContext, 10);
        final int dp_3 = DensityUtils.dp2px(mContext, 3);
        fl_shop.setPadding(dp_10, 0, 0, dp_10);
        for (int i = 0; i < hotShopList.size(); i++) { //门店
            final TextView textView = new TextView(mContext);
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setPadding(dp_10, dp_3, dp_10, dp_3);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setTextSize(13f);
            textView.setGravity(Gravity.CENTER);
            textView.setText(hotShopList.get(i).getShopName());
            fl_shop.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!textView.isActivated()) {
                        // Without an id from hotShops the shop is not selected, so the chip stays
                        // inactive.
                        if (hotShops.size() > 0) {
                            textView.setActivated(true);
                            mScreenValues.setShop(textView.getText().toString(),
                                    hotShops.get(textView.getText().toString()));
                        } else {
                            Toast.makeText(mContext, "数据正在加载...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeShop(textView.getText().toString());
                    }
                    initFilter();

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
        }

        // The map is filled after the chips are created, but before any tap can read it.
        for (int i = 0; i < hotShopList.size(); i++) {
            hotShops.put(hotShopList.get(i).getShopName(), hotShopList.get(i).getShopId());
        }

        // The flow layout reports a count, which setHotShop uses to rebuild the list into
        // fl_shop_more.
        fl_shop.setSizeListener(new FlowLayout.SizeListener() {

            @Override
            public void setSize(int size) {
                setHotShop(hotShopList, size);
            }
        });

        // Pre-highlights chips whose names are among the selected shops.
        if (mScreenValues != null) {
            if (mScreenValues.getShops() != null && mScreenValues.getShops().size() > 0) {
                for (int i = 0; i < fl_shop.getChildCount(); i++) {
                    TextView textView1 = (TextView) fl_shop.getChildAt(i);
                    if (mScreenValues.getShops().get(textView1.getText().toString()) != null) {
                        textView1.setActivated(true);
                    }

                }
            }

        }
    }

    /**
     * Keeps the first size hot shops, so size must not exceed the list. Selected shops missing
     * from the kept names are added at the front: size 6 with one such selected shop gives 7
     * entries, the selected shop first.
     */
    private void setHotShop(ArrayList<HotShopListPOJO> hotShopList, int size) {
        hotShops.clear();
        for (int i = 0; i < size; i++) {
            hotShops.put(hotShopList.get(i).getShopName(), hotShopList.get(i).getShopId());
            hotShopsString.add(hotShopList.get(i).getShopName());
        }

        if (mScreenValues != null) {
            if (mScreenValues.getShops() != null && mScreenValues.getShops().size() > 0) {
                Iterator iterator = mScreenValues.getShops().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Long> entry = (Map.Entry<String, Long>) iterator.next();
                    String key = entry.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        if (!hotShopsString.contains(key)) {
                            hotShopsString.add(0, key);
                        }
                    }

                }
            }
        }
        setHotShopMore(hotShopsString);
    }

    /**
     * 设置全部品牌数据
     * @param hotBrandList
     */
    private void setBrands(final ArrayList<HotBrandListPOJO> hotBrandList) {
        // Same pattern as setShops for brands: toggle chips and a name-to-id map. The size
        // listener stores the count in brandSize and passes it to setHotBrand.
        hashMapBrands.clear();
        hotBrandStrings.clear();

        int padding = DensityUtils.dp2px(mContext, 10);
        int vertical_padding = DensityUtils.dp2px(mContext, 3);
        fl_brand.setPadding(padding, 0, 0, padding);

        for (int i = 0; i < hotBrandList.size(); i++) {

            final TextView textView = new TextView(mContext);
            textView.setPadding(padding, vertical_padding, padding, vertical_padding);
            // 限制宽高
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);

            textView.setText(hotBrandList.get(i).getBrandName());
            fl_brand.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( !textView.isActivated() ) {
                        if (hashMapBrands.size() > 0) {
                            textView.setActivated(true);

                            mScreenValues.setBrand(textView.getText().toString(), hashMapBrands.get(textView.getText().toString()));
                        } else {
                            Toast.makeText(mContext, "数据正在加载...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeBrand(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        for (int i = 0; i < hotBrandList.size(); i++) {

            hashMapBrands.put(hotBrandList.get(i).getBrandName(), hotBrandList.get(i).getBrandId());
        }

        // The reported count sets how many hot brands setHotBrand keeps before it rebuilds into
        // fl_brand_more.
        fl_brand.setSizeListener(new FlowLayout.SizeListener() {
            @Override
            public void setSize(int height) {
                brandSize = height;
                setHotBrand(hotBrandList, height);
            }
        });


        if (mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
            for (int i = 0; i < fl_brand.getChildCount(); i++) {
                TextView textView = (TextView) fl_brand.getChildAt(i);
                if (mScreenValues.getBrandIds().get(textView.getText().toString()) != null) {
                    textView.setActivated(true);
                }
            }
        }

    }

    /**
     * 获取热门品牌
     * @param hotBrandList
     * @param height
     */
    private void setHotBrand(ArrayList<HotBrandListPOJO> hotBrandList, int height) {
        // Keeps the first height brands and puts selected brands that are not among them at the
        // front. For example, 5 kept brands plus one selected brand that is not among them gives
        // 6, with the selected brand first.
        hashMapBrands.clear();
        hotBrandStrings.clear();

        for (int i = 0; i < height; i++) {
            hashMapBrands.put(hotBrandList.get(i).getBrandName(), hotBrandList.get(i).getBrandId());
            hotBrandStrings.add(hotBrandList.get(i).getBrandName());
        }

        // 将列表中未包含已选的品牌加入
        if (mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
            Iterator iterator = mScreenValues.getBrandIds().entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, Long> map = (Map.Entry<String, Long>) iterator.next();
                String key = map.getKey();
                if ( !hotBrandStrings.contains(key) ) {
                    hotBrandStrings.add(0, key);
                }
            }
        }
        setHotBrandMore(hotBrandStrings);
    }

    /**
     * 设置热门品牌
     * @param hotBrandStrings
     */
    private void setHotBrandMore(ArrayList<String> hotBrandStrings) {
        // Replaces the full brand layout with the trimmed one. The chips toggle in the same way,
        // and any brand already in mScreenValues is highlighted.
        fl_brand.setVisibility(View.GONE);
        fl_brand_more.setVisibility(View.VISIBLE);
        fl_brand_more.removeAllViews();
        int padding = DensityUtils.dp2px(mContext, 10);
        int vertical_padding = DensityUtils.dp2px(mContext, 3);
        fl_brand_more.setPadding(padding, 0, 0, padding);

        for (int i = 0; i < hotBrandStrings.size(); i++) {

            final TextView textView = new TextView(mContext);
            textView.setPadding(padding, vertical_padding, padding, vertical_padding);
            // 限制宽高
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);

            textView.setText(hotBrandStrings.get(i));
            fl_brand_more.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( !textView.isActivated() ) {
                        if (hashMapBrands.size() > 0) {
                            textView.setActivated(true);

                            mScreenValues.setBrand(textView.getText().toString(), hashMapBrands.get(textView.getText().toString()));
                        } else {
                            Toast.makeText(mContext, "数据正在加载...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeBrand(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        // 设置选中
        if (mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
            for (int i = 0; i < fl_brand_more.getChildCount(); i++) {
                TextView textView = (TextView) fl_brand_more.getChildAt(i);
                if (mScreenValues.getBrandIds().get(textView.getText().toString()) != null) {
                    textView.setActivated(true);
                }
            }
        }

    }


    /**
     * 设置获取热门店铺
     * @param shopList
     */
    private void setHotShopMore(ArrayList<String> shopList) {
        // Replaces the full shop layout with the trimmed one. The chips toggle in the same way,
        // and any shop already in mScreenValues is highlighted.
        fl_shop.setVisibility(View.GONE);
        fl_shop_more.setVisibility(View.VISIBLE);
        fl_shop_more.removeAllViews();
        int padding = DensityUtils.dp2px(mContext, 10);
        int vertical_padding = DensityUtils.dp2px(mContext, 3);
        fl_shop_more.setPadding(padding, 0, 0, padding);

        for (int i = 0; i < shopList.size(); i++) {
            final TextView textView = new TextView(mContext);
            // 限制宽高
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

            textView.setPadding(padding, vertical_padding, padding, vertical_padding);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            textView.setText(shopList.get(i));
            fl_shop_more.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( !textView.isActivated() ) {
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

        // 设置选中
        if (mScreenValues != null && mScreenValues.getShops() != null && mScreenValues.getShops().size() > 0) {
            for (int i = 0; i < fl_shop_more.getChildCount(); i++) {
                TextView textView = (TextView) fl_shop_more.getChildAt(i);
                if (mScreenValues.getShops().get(textView.getText().toString()) != null) {
                    textView.setActivated(true);
                }
            }
        }
    }

    /**
     * 设置类目
     * @param categoryPOJOList
     */
    private void setCategory(final ArrayList<HotCategoryPOJO> categoryPOJOList) {
        // Builds single-select category chips. The label is the first-level name when the
        // second-level id is 0, otherwise the second-level name.
        hotCategoryStrings.clear();
        for (int i = 0; i < categoryPOJOList.size(); i++) {
            if (categoryPOJOList.get(i).getSecondCateId() == 0) {
                hotCategoryStrings.add(categoryPOJOList.get(i).getFirstCateName());
            } else {
                hotCategoryStrings.add(categoryPOJOList.get(i).getSecondCateName());
            }
        }

        fl_category.removeAllViews();
        int padding = DensityUtils.dp2px(mContext, 10);
        int vertical_padding = DensityUtils.dp2px(mContext, 3);
        fl_category.setPadding(padding, 0, 0, padding);

        // A selected type that is not among the hot names gets its own pre-activated chip in
        // front. Tapping that chip clears the category and reloads the options.
        if (mScreenValues.getTypeName() != null) {
            String typeName = mScreenValues.getTypeName();
            if (!"".equals(typeName)) {
                if ( !hotCategoryStrings.contains(typeName) ) {
                    final TextView mTextView = new TextView(mContext);
                    mTextView.setMaxLines(1);
                    mTextView.setMaxWidth(largeWidth);
                    mTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

                    mTextView.setPadding(padding, vertical_padding, padding, vertical_padding);
                    mTextView.setBackgroundResource(R.drawable.shap_color_red_selector);
                    mTextView.setTextSize(13);
                    mTextView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
                    mTextView.setGravity(Gravity.CENTER);
                    mTextView.setText(typeName);
                    mTextView.setActivated(true);
                    fl_category.addView(mTextView);

                    mTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTextView.setActivated(false);
                            mScreenValues.removeCateInfo();
                            mScreenValues.setTypeName("");
                            initFilter();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }

        for (int i = 0; i < categoryPOJOList.size(); i++) {

            final TextView textView = new TextView(mContext);
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

            textView.setPadding(padding, vertical_padding, padding, vertical_padding);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            String typeName = "";
            if (categoryPOJOList.get(i).getSecondCateId() == 0) {
                typeName = categoryPOJOList.get(i).getFirstCateName();
            } else {
                typeName = categoryPOJOList.get(i).getSecondCateName();
            }
            textView.setText(typeName);
            fl_category.addView(textView);

            // Tapping an inactive chip activates it and deactivates every other chip. It then
            // stores the ids of the first entry whose second-level name, or failing that
            // first-level name, equals the label, and reloads the options. Tapping an active chip
            // clears the category.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( !textView.isActivated() ) {
                        for (int j = 0; j < fl_category.getChildCount(); j++) {
                            TextView tmpTextViw = (TextView) fl_category.getChildAt(j);
                            if (tmpTextViw.getText().toString().equals(textView.getText().toString())) {
                                textView.setActivated(true);

                                // The second-level name is checked before the first-level name for
                                // each entry, and the loop stops at the first entry that matches
                                // either.
                                for (int k = 0; k < categoryPOJOList.size(); k++) {
                                    if (categoryPOJOList.get(k).getSecondCateName().equals(textView.getText().toString())) {
                                        mScreenValues.setCateInfo(categoryPOJOList.get(k).getFirstCateId(), categoryPOJOList.get(k).getSecondCateId());
                                        mScreenValues.setTypeName(textView.getText().toString());
                                        break;
                                    } else {
                                        if (categoryPOJOList.get(k).getFirstCateName().equals(textView.getText().toString())) {
                                            mScreenValues.setCateInfo(categoryPOJOList.get(k).getFirstCateId(), categoryPOJOList.get(k).getSecondCateId());
                                            mScreenValues.setTypeName(textView.getText().toString());
                                            break;
                                        }
                                    }
                                }

                                initFilter();
                            } else {
                                tmpTextViw.setActivated(false);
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

        // 设置选中
        if (mScreenValues.getTypeName() != null) {
            String typeName = mScreenValues.getTypeName();
            // A chip is pre-highlighted only when the type name is non-empty and at least one
            // category id is above 0.
            if (!"".equals(typeName) && (mScreenValues.getFirstId() > 0 || mScreenValues.getSecondId() > 0)) {
                for (int i = 0; i < fl_category.getChildCount(); i++) {
                    TextView textView = (TextView) fl_category.getChildAt(i);
                    if (textView.getText().toString().equals(typeName)) {
                        textView.setActivated(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置价格区间
     * @param priceList
     */
    private void setPriceList(ArrayList<ScreenPricePOJO> priceList) {
        // Builds single-select price chips. Selecting one stores its min, max, range and title and
        // empties the typed boxes; deselecting sets both limits to −1 and removes them. These
        // chips do not reload the options; the price applies when the drawer is confirmed.
        int padding = DensityUtils.dp2px(mContext, 10);
        int vertical_padding = DensityUtils.dp2px(mContext, 3);
        fl_price.setPadding(padding, 0, 0, padding);
        for (int i = 0; i < priceList.size(); i++) {
            final TextView textView = new TextView(mContext);
            // 限制宽高
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

            textView.setPadding(padding, vertical_padding, padding, vertical_padding);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            final String title = priceList.get(i).getTitle();
            final int minPrice = priceList.get(i).getMinPrice();
            final int maxPrice = priceList.get(i).getMaxPrice();
            textView.setText(title);
            fl_price.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( !textView.isActivated() ) {
                        for (int j = 0; j < fl_price.getChildCount(); j++) {
                            TextView tmpTextViw = (TextView) fl_price.getChildAt(j);
                            if (tmpTextViw.getText().toString().equals(textView.getText().toString())) {
                                textView.setActivated(true);
                                mScreenValues.setMinPrice(minPrice);
                                mScreenValues.setMaxPrice(maxPrice);
                                mScreenValues.setPriceRange(title);
                                et_price_start.setText("");
                                et_price_end.setText("");
                                // 保存当前选中的价格区间
                                mScreenValues.setTitle(tmpTextViw.getText().toString());
                            } else {
                                tmpTextViw.setActivated(false);
                            }
                        }
                    } else {
                        mScreenValues.setTitle("");
                        textView.setActivated(false);
                        mScreenValues.setMinPrice(-1.0);
                        mScreenValues.setMaxPrice(-1.0);
                        mScreenValues.removeMinPrice();
                        mScreenValues.removeMaxPrice();
                        mScreenValues.removePriceRange();
                        et_price_start.setText("");
                        et_price_end.setText("");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 设置选中
            for (int j = 0; j < fl_price.getChildCount(); j++) {
                TextView tmpTextViw = (TextView) fl_price.getChildAt(j);
                if (tmpTextViw.getText().toString().equals(mScreenValues.getPriceRange())) {
                    tmpTextViw.setActivated(true);
                    break;
                }
            }

        }

        // 设置选中
        for (int i = 0; i < priceList.size(); i++) {
            // Pre-highlights by saved title. The child at position i belongs to entry i because
            // fl_price was emptied before this list was built.
            if (priceList.get(i).getTitle().equals(mScreenValues.getTitle())) {
                TextView textView = (TextView) fl_price.getChildAt(i);
                textView.setActivated(true);
            }
        }
    }

    /**
     * EU码
     * @param euSize
     */
    private void setEuList(final ArrayList<String> euSize) {
        // Builds multi-select EU size chips. Each tap adds or removes one size and reloads the
        // options, and the size listener rebuilds the list through setHotEuSize.
        int padding = DensityUtils.dp2px(mContext, 10);
        int vertical_padding = DensityUtils.dp2px(mContext, 3);
        fl_size.setPadding(padding, 0, 0, padding);
        for (int i = 0; i < euSize.size(); i++) {
            // 添加按钮
            final TextView textView = new TextView(mContext);
            textView.setPadding(padding, vertical_padding, padding, vertical_padding);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            textView.setText(euSize.get(i));
            fl_size.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( !textView.isActivated() ) {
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

        // The flow layout reports a count, and setHotEuSize keeps that many sizes.
        this.fl_size.setSizeListener(new FlowLayout.SizeListener() {
            @Override
            public void setSize(int height) {
                setHotEuSize(euSize, height);
            }
        });

        // 设置选中
        if (mScreenValues.getEuSizeList() != null && mScreenValues.getEuSizeList().size() > 0) {
            for (int i = 0; i < fl_size.getChildCount(); i++) {
                TextView textView = (TextView) fl_size.getChildAt(i);
                if (mScreenValues.getEuSizeList().contains(textView.getText().toString())) {
                    textView.setActivated(true);
                }
            }
        }
    }//指定尺码

    /**
     * Builds the multi-select size chips of the new size section. Each cell is smallWidth wide
     * with 4 dp margins, and each tap adds or removes one size and reloads the options.
     */
    private void setSkuList(List<CategorySizeListPOJO.SizeConditionBean> sizeList) {
        int dp_10 = DensityUtils.dp2px(mContext, 10);
        int dp_4 = DensityUtils.dp2px(mContext, 4);
        int dp_3 = DensityUtils.dp2px(mContext, 3);
        fl_new_size.setPadding(dp_10, 0, 0, dp_10);
        //清掉不存在的
        final List<String> sizeStrings = new ArrayList<>();
        // Prunes the selected sizes to those offered now. Selected [S, XL] with S, M and L offered
        // leaves [S]; with no overlap the list is emptied.
        for (int n = 0; n < mScreenValues.getSkuSizeList().size(); n++) {
            for (int i = 0; i < sizeList.size(); i++) {
                if (mScreenValues.getSkuSizeList().get(n).equals(sizeList.get(i).getSize())) {
                    sizeStrings.add(mScreenValues.getSkuSizeList().get(n));
                }
            }
        }
        if (sizeStrings.size() != 0) {
            mScreenValues.clearSkuSize();
            mScreenValues.addSkuSizeList(sizeStrings);
        } else {
            mScreenValues.clearSkuSize();
        }
        for (int i = 0; i < sizeList.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setPadding(dp_10, dp_3, dp_10, dp_3);
            textView.setMaxLines(1);
            textView.setMaxWidth(smallWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setTextSize(13);
            // Fixed-width cells with equal 4 dp margins line the sizes up in even columns.
            org.apmem.tools.layouts.FlowLayout.LayoutParams params = new org.apmem.tools.layouts.FlowLayout.LayoutParams(smallWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp_4, dp_4, dp_4, dp_4);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setText(sizeList.get(i).getSize());
            fl_new_size.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        textView.setActivated(true);
                        mScreenValues.addSkuSize(textView.getText().toString());//这里是add进skusizelist进行存储
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeSkuSize(textView.getText().toString());//从skusizelist中移除
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Asks for a new layout after each added chip.
            fl_new_size.requestLayout();
        }
        //对选中得尺码对应到本地数据得辅助位置 高亮显示
        if (mScreenValues.getSkuSizeList() != null && mScreenValues.getSkuSizeList().size() > 0) {
            for (int i = 0; i < fl_new_size.getChildCount(); i++) {
                TextView tv = (TextView) fl_new_size.getChildAt(i);
                if (mScreenValues.getSkuSizeList().contains(tv.getText().toString())) {
                    tv.setActivated(true);
                }
            }
        }
    }


    /**
     * Keeps the first width sizes. A selected size is put in front only if it is missing from the
     * whole hot list, not just from the kept part. Example: list [36, 37, 38], width 2, selected
     * [40] gives [40, 36, 37].
     */
    private void setHotEuSize(ArrayList<String> hotUsSizeList, int width) {
        euSizeStrings.clear();
        for (int i = 0; i < width; i++) {
            euSizeStrings.add(hotUsSizeList.get(i));
        }
        if (mScreenValues.getEuSizeList() != null && mScreenValues.getEuSizeList().size() > 0) {
            for (int i = 0; i < mScreenValues.getEuSizeList().size(); i++) {
                if (!hotUsSizeList.contains(mScreenValues.getEuSizeList().get(i))) {
                    euSizeStrings.add(0, mScreenValues.getEuSizeList().get(i));
                }
            }
        }
        setHotEuSizeLists(euSizeStrings);
    }

    /**
     * Replaces fl_size with fl_size_more and fills it with toggle chips; selected EU sizes are
     * highlighted.
     */
    private void setHotEuSizeLists(ArrayList<String> euList) {
        fl_size_more.setVisibility(View.VISIBLE);
        fl_size_more.removeAllViews();
        fl_size.setVisibility(View.GONE);
        int dp_10 = DensityUtils.dp2px(mContext, 10);
        int dp_3 = DensityUtils.dp2px(mContext, 3);
        fl_size_more.setPadding(dp_10, 0, 0, dp_10);
        for (int i = 0; i < euList.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setPadding(dp_10, dp_3, dp_10, dp_3);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            textView.setText(euList.get(i));
            fl_size_more.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        //选中
                        textView.setActivated(true);
                        mScreenValues.addEuSize(textView.getText().toString());
                    } else {
                        //未选中,取消
                        textView.setActivated(false);
                        mScreenValues.removeEuSize(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        //赋值,高亮显示
        if (mScreenValues.getEuSizeList() != null && mScreenValues.getEuSizeList().size() > 0) {
            for (int i = 0; i < fl_size_more.getChildCount(); i++) {
                TextView tv = (TextView) fl_size_more.getChildAt(i);
                if (mScreenValues.getEuSizeList().contains(tv.getText().toString())) {
                    tv.setActivated(true);
                }
            }
        }
    }


    /**
     * Builds multi-select US size chips in the same way as setEuList, and the size listener
     * rebuilds the list through setUsSizeList.
     */
    private void setUsList(final ArrayList<String> hotUsSizeList) {
        int dp_10 = DensityUtils.dp2px(mContext, 10);
        int dp_3 = DensityUtils.dp2px(mContext, 3);
        fl_us_size.setPadding(dp_10, 0, 0, dp_10);
        for (int i = 0; i < hotUsSizeList.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setPadding(dp_10, dp_3, dp_10, dp_3);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            textView.setText(hotUsSizeList.get(i));
            fl_us_size.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        //选中
                        textView.setActivated(true);
                        mScreenValues.addUsSize(textView.getText().toString());
                    } else {
                        //未选中,取消
                        textView.setActivated(false);
                        mScreenValues.removeUsSize(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        //根据可显示的数量重建美码列表
        fl_us_size.setSizeListener(new FlowLayout.SizeListener() {
            @Override
            public void setSize(int width) {
                // The reported count sets how many US sizes are kept.
                setUsSizeList(hotUsSizeList, width);
            }
        });


        //赋值,高亮显示
        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            for (int i = 0; i < fl_us_size.getChildCount(); i++) {
                TextView tv = (TextView) fl_us_size.getChildAt(i);
                if (mScreenValues.getUsSizeList().contains(tv.getText().toString())) {
                    tv.setActivated(true);
                }
            }
        }
    }

    /**
     * Keeps the first width US sizes. A selected size missing from the whole hot list goes in
     * front, as in setHotEuSize.
     */
    private void setUsSizeList(ArrayList<String> hotUsSizeList, int width) {
        usSizeStrings.clear();
        for (int i = 0; i < width; i++) {
            usSizeStrings.add(hotUsSizeList.get(i));
        }
        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            for (int i = 0; i < mScreenValues.getUsSizeList().size(); i++) {
                if (!hotUsSizeList.contains(mScreenValues.getUsSizeList().get(i))) {
                    usSizeStrings.add(0, mScreenValues.getUsSizeList().get(i));
                }
            }
        }
        setHotUsSizeLists(usSizeStrings);
    }

    /**
     * Replaces fl_us_size with fl_us_size_more and fills it with toggle chips; selected US sizes
     * are highlighted.
     */
    private void setHotUsSizeLists(ArrayList<String> usSizeList) {
        fl_us_size_more.setVisibility(View.VISIBLE);
        fl_us_size.setVisibility(View.GONE);
        fl_us_size_more.removeAllViews();
        int dp_10 = DensityUtils.dp2px(mContext, 10);
        int dp_3 = DensityUtils.dp2px(mContext, 3);
        fl_us_size_more.setPadding(dp_10, 0, 0, dp_10);
        for (int i = 0; i < usSizeList.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setPadding(dp_10, dp_3, dp_10, dp_3);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            textView.setText(usSizeList.get(i));
            fl_us_size_more.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        //选中
                        textView.setActivated(true);
                        mScreenValues.addUsSize(textView.getText().toString());
                    } else {
                        //未选中,取消
                        textView.setActivated(false);
                        mScreenValues.removeUsSize(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        //赋值,高亮显示
        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            for (int i = 0; i < fl_us_size_more.getChildCount(); i++) {
                TextView tv = (TextView) fl_us_size_more.getChildAt(i);
                if (mScreenValues.getUsSizeList().contains(tv.getText().toString())) {
                    tv.setActivated(true);
                }
            }
        }
    }


    /**
     * Builds single-select sex chips. Selecting a chip stores sex type 0, 1 or 2 from the position
     * of its title in pojos, and deselecting removes the type; the options are not reloaded.
     */
    private void setSexList(final ArrayList<ScreenSexPOJO> pojos) {
        int dp_10 = DensityUtils.dp2px(mContext, 10);
        int dp_3 = DensityUtils.dp2px(mContext, 3);
        fl_sex.setPadding(dp_10, 0, 0, dp_10);

        for (int i = 0; i < pojos.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setPadding(dp_10, dp_3, dp_10, dp_3);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            textView.setText(pojos.get(i).getTitle());
            fl_sex.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        //选中
                        for (int j = 0; j < pojos.size(); j++) { //当前选中只会有一个
                            TextView tv = (TextView) fl_sex.getChildAt(j);
                            if (!tv.getText().toString().equals(textView.getText().toString())) {
                                tv.setActivated(false);
                            } else {
                                textView.setActivated(true);
                                // Positions are compared in order, and the tapped chip's title is
                                // at its own index. With two entries, tapping the second matches
                                // index 1 before index 2 is ever read.
                                if (textView.getText().toString().equals(pojos.get(0).getTitle())) {
                                    mScreenValues.setSexType(0);
                                } else if (textView.getText().toString().equals(pojos.get(1).getTitle())) {
                                    mScreenValues.setSexType(1);
                                } else if (textView.getText().toString().equals(pojos.get(2).getTitle())) {
                                    mScreenValues.setSexType(2);
                                }
                            }
                        }
                    } else {
                        //未选中,取消
                        mScreenValues.removeSexType();
                        textView.setActivated(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Pre-highlighting compares the stored type with each entry's value, while a tap stores
        // the position.
        for (int i = 0; i < pojos.size(); i++) {
            if (mScreenValues.getSexType() == pojos.get(i).getValue()) {
                TextView tv = (TextView) fl_sex.getChildAt(i);
                tv.setActivated(true);
            }
        }
    }


    /**
     * Builds the drawer fragments in index order: shop 0, category 1, brand 2, price 3, and size 4
     * only when EU or US sizes exist. Each fragment shares mScreenValues. The fragment at
     * mScreenValues.getFragmentId() is shown first.
     */
    private void initFragment(NewFiltrateConditionPOJO activeNewFilterList) {
        fragments = new ArrayList<>();
        Bundle bundle;
        ArrayList<ScreenShopPOJO> pojos;
        if (activeNewFilterList == null) {
            pojos = new ArrayList<>();
        } else {
            pojos = activeNewFilterList.getShopList();
        }
        screenShopFragment = new ScreenShopSeaFragment();
        screenShopFragment.setScreenValues(mScreenValues);
        //筛选条件中购物模式，品牌,...
        bundle = new Bundle();
        bundle.putParcelableArrayList("list", pojos);
        screenShopFragment.setArguments(bundle);
        fragments.add(screenShopFragment);

        //类目列表
        ArrayList<ScreenCategoryPOJO> categoryPojos = activeNewFilterList.getCategoryList();
        screenTypeFragment = new ScreenTypeSeaFragment();
        screenTypeFragment.setScreenValues(mScreenValues);
        bundle = new Bundle();
        bundle.putParcelableArrayList("list", categoryPojos);
        screenTypeFragment.setArguments(bundle);
        fragments.add(screenTypeFragment);

        //品牌列表
        ArrayList<ScreenBrandPOJO> brands = activeNewFilterList.getBrandList();
        screenBrandFragment = new ScreenBrandSeaFragment();
        screenBrandFragment.setScreenValues(mScreenValues);
        bundle = new Bundle();
        bundle.putParcelableArrayList("list", brands);
        screenBrandFragment.setArguments(bundle);
        fragments.add(screenBrandFragment);

        //价格
        ArrayList<ScreenPricePOJO> prices = activeNewFilterList.getPriceList();
        screenPriceFragment = new ScreenPriceSeaFragment();
        screenPriceFragment.setScreenValues(mScreenValues);
        bundle = new Bundle();
        bundle.putParcelableArrayList("list", prices);
        screenPriceFragment.setArguments(bundle);
        fragments.add(screenPriceFragment);

        //尺寸
        if (!GLListUtil.isEmpty(activeNewFilterList.getEuSizeList()) || !GLListUtil.isEmpty(activeNewFilterList.getUsSizeList())) {
            screenSizeFragment = new ScreenSizeSeaFragment();
            screenSizeFragment.setScreenValues(mScreenValues);
            bundle = new Bundle();
            bundle.putStringArrayList("euSizeList", activeNewFilterList.getEuSizeList());
            bundle.putStringArrayList("usSizeList", activeNewFilterList.getUsSizeList());
            screenSizeFragment.setArguments(bundle);
            fragments.add(screenSizeFragment);
        }
        // commitAllowingStateLoss lets this run even after the activity has saved its state.
        getSupportFragmentManager().beginTransaction().replace(R.id.screen_framelayout, fragments.get(mScreenValues.getFragmentId())).commitAllowingStateLoss();
    }

    /**
     * Pushes a new condition response into the existing fragments. Arguments are replaced only for
     * fragments not yet added, and setPojos updates each fragment directly. The price fragment is
     * updated only for a non-empty list. The size fragment is created and appended when sizes
     * first appear.
     */
    private void changeFragment(NewFiltrateConditionPOJO activeNewFilterList) {
        Bundle bundle;
        ArrayList<ScreenShopPOJO> pojos;
        if (activeNewFilterList == null) {
            pojos = new ArrayList<>();
        } else {
            pojos = activeNewFilterList.getShopList();
        }
        // Reading screenShopFragment here requires initFragment to have run, which onNoFastClick
        // ensures before calling this.
        if (!screenShopFragment.isAdded()) {
            bundle = new Bundle();
            bundle.putParcelableArrayList("list", pojos);
            screenShopFragment.setArguments(bundle);
        }
        screenShopFragment.setPojos(pojos);
        ArrayList<ScreenCategoryPOJO> typePojos = activeNewFilterList.getCategoryList();

        if (!screenTypeFragment.isAdded()) {
            bundle = new Bundle();
            bundle.putParcelableArrayList("list", typePojos);
            screenTypeFragment.setArguments(bundle);
        }
        screenTypeFragment.setPojos(typePojos);

        ArrayList<ScreenBrandPOJO> brandPojos = activeNewFilterList.getBrandList();
        if (!screenBrandFragment.isAdded()) {
            bundle = new Bundle();
            bundle.putParcelableArrayList("list", brandPojos);
            screenBrandFragment.setArguments(bundle);
        }
        screenBrandFragment.setPojos(brandPojos);

        ArrayList<ScreenPricePOJO> pricePojos = activeNewFilterList.getPriceList();
        if (!GLListUtil.isEmpty(pricePojos)) {
            if (!screenPriceFragment.isAdded()) {
                bundle = new Bundle();
                bundle.putParcelableArrayList("list", pricePojos);
                screenPriceFragment.setArguments(bundle);
            }
            screenPriceFragment.setPojos(pricePojos);
        }

        ArrayList<String> euPojos = activeNewFilterList.getEuSizeList();
        ArrayList<String> usPojos = activeNewFilterList.getUsSizeList();
        // The map keys match the labels SizeClick checks: "欧码（中国码)" for EU and "美码" for US.
        if (!GLListUtil.isEmpty(euPojos) || !GLListUtil.isEmpty(usPojos)) {
            //尺寸
            if (screenSizeFragment == null) {
                screenSizeFragment = new ScreenSizeSeaFragment();
                screenSizeFragment.setScreenValues(mScreenValues);
                bundle = new Bundle();
                bundle.putStringArrayList("euSizeList", euPojos);
                bundle.putStringArrayList("usSizeList", usPojos);
                screenSizeFragment.setArguments(bundle);
                fragments.add(screenSizeFragment);
            } else {
                if (!screenSizeFragment.isAdded()) {
                    bundle = new Bundle();
                    bundle.putStringArrayList("euSizeList", euPojos);
                    bundle.putStringArrayList("usSizeList", usPojos);
                    screenSizeFragment.setArguments(bundle);
                }
                Map<String, List<String>> map = new ArrayMap<>();
                if (!GLListUtil.isEmpty(euPojos)) {
                    map.put("欧码（中国码)", euPojos);
                }
                if (!GLListUtil.isEmpty(usPojos)) {
                    map.put("美码", usPojos);
                }
                screenSizeFragment.setPojos(map);
            }
        }

    }

    /**
     * Hides the current fragment and shows the target, adding it first if it is not yet added,
     * then records the new index. Asking for the current index, or calling before the fragments
     * exist, does nothing.
     */
    private void setFragment(int fragmentId) {
        if (fragments == null) {
            return;
        }
        if (mScreenValues.getFragmentId() == fragmentId) {
            return;
        }
        Fragment nowFragment = fragments.get(mScreenValues.getFragmentId());
        Fragment newFragment = fragments.get(fragmentId);
        // Showing an added fragment avoids adding the same instance twice.
        if (newFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(nowFragment).show(newFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(nowFragment).add(R.id.screen_framelayout, newFragment).commit();
        }
        mScreenValues.setFragmentId(fragmentId);
    }

	/**
	 * Clears both static fields and stops the header countdown, the price pop logic and the
	 * buyer-list auto-scroll before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		if (fromActId != null) {
			fromActId = null;
		}
		if (dateType != null) {
			dateType = null;
		}
		if (mTimerTask != null) {
			mTimerTask.removeTimer();
			mTimerTask = null;
		}

		if (mPricePopLogic != null) {
			mPricePopLogic.onDestroy();
		}
		// Removing the messages ends the five-second loop, which would otherwise keep rescheduling
		// itself.
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * Deletes the poster saved by an earlier share and asks the scanner to refresh that path. The
	 * file therefore lasts only until the user returns to this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		File t = new File(mSavePath);
		if (t.exists() && t.isFile()) {
			t.delete();
			notifyAlbum();
		}
	}

	/**
	 * Passes every key straight to the parent class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean hasToolbar() {
		return false;
	}


	@Override
	protected boolean hasSwipeBackLayout() {
		return false;
	}

	/**
	 * Row views of GroupAdapter, stored as the row's tag so recycled rows skip the lookups.
	 */
	class ViewHolder {
		ImageView avatar;
		TextView title;
		RelativeLayout item;
		TextView time;
	}

	/**
	 * Handles the detail reply for both fetchDataById and fetchDataByUrl.
	 */
	private class FetchHander extends MySubscriber<AuthorRecPOJO> {

		public FetchHander(Context context) {
			super(context);
		}

		/**
		 * On success it stores the detail, applies the size-strip rule and adopts the detail's id.
		 * It sets the titles, requests product page 1, fills the description and buyer lists,
		 * draws the header and, on the first load, starts the price pop logic and analytics.
		 */
		@Override
		public void success(GsonResult<AuthorRecPOJO> result) {
			super.success(result);
			mAuthorRecPOJO = result.getModel();
			String mainTitle=null;
			if (mAuthorRecPOJO != null) {
				// runTimeCategorySizeListPOJOS is null until a condition response arrives, in
				// which case the strip stays hidden.
				if (mAuthorRecPOJO.getListShowSizeCondition()==1) {
					if(!GLListUtil.isEmpty(runTimeCategorySizeListPOJOS)) {
						skuFilter.setVisibility(View.VISIBLE);
					}else {

						skuFilter.setVisibility(View.GONE);
						mScreenValues.clearSkuSize();
					}
				}else {
					skuFilter.setVisibility(View.GONE);
				}
				// Later product, share and filter requests send this id.
				mAuthorRecId = mAuthorRecPOJO.getId();
				mAuthorRecPOJO.setViewPageDataModel(mViewPageDataModel.copy(mPageName));
				mainTitle = mAuthorRecPOJO.getMainTitle();// 标题
				// A proportion of zero or less is replaced by the value passed in the extras.
				if (mAuthorRecPOJO.getProportion() <= 0) {// 佣金为0，取商品佣金
					mAuthorRecPOJO.setProportion(mProportion);
				}
				search_content.setText(mainTitle);
				tv_authro_content.setText(mainTitle);
				// The first product page is requested only here, after the id and the page model
				// have been set.
				fetchDataSea();
				if (mAuthorRecPOJO.getDescApp() != null) {
					listView.setAdapter(new MyListViewAdapter(GLActiveDetailNewActivity.this.mContext, mAuthorRecPOJO.getDescApp()));

				}
				// Buyer-list height by count: 1 buyer gives 55 dp, 2 give 130 dp, 3 or more give
				// 165 dp.
				if (mAuthorRecPOJO.getGroupBuyUserList()!=null&&mAuthorRecPOJO.getGroupBuyUserList().size()>0) {
					RelativeLayout.LayoutParams layoutParams  = (RelativeLayout.LayoutParams) groupListView.getLayoutParams();
					if (mAuthorRecPOJO.getGroupBuyUserList()!=null) {
						if (mAuthorRecPOJO.getGroupBuyUserList().size()==1) {
							layoutParams.height = SystemUtil.dp2px(55);
						}
						if (mAuthorRecPOJO.getGroupBuyUserList().size()==2) {
							layoutParams.height =SystemUtil.dp2px(130);
						}
						if (mAuthorRecPOJO.getGroupBuyUserList().size()>=3) {
							layoutParams.height =SystemUtil.dp2px(165);
						}
					}
					groupListView.setLayoutParams(layoutParams);


					GroupAdapter adapter2 = new GroupAdapter(mAuthorRecPOJO.getGroupBuyUserList());
					groupListView.setAdapter(adapter2);
				}


				initAuthorRec(mAuthorRecPOJO);

				// The auto-scroll starts only with more than three buyers.
				if (mAuthorRecPOJO.getGroupBuyUserList()!=null&&mAuthorRecPOJO.getGroupBuyUserList().size()>3) {
					setRecycle();
				}
			}
			// The first successful load creates the price pop logic once and sends the page-view
			// event with the id and title. The title is null when the model was null.
			if (isFirstLoading) {
				if (mPricePopLogic == null) {
					mPricePopLogic = new GLPricePopLogic(GLActiveDetailNewActivity.this);
				}
				mPricePopLogic.initState();
				setSenDataProperties(mAuthorRecId, mainTitle);
				isFirstLoading = false;
				llReloadView.setViewByStatus(1001);
			}
			stopRefresh();
		}

		/**
		 * Every failure path shows 1002 only on the first load, then clears the refresh state and
		 * redraws the adapter before the base handling runs.
		 */
		@Override
		public void failure(GsonResult<AuthorRecPOJO> result) {
			if (isFirstLoading) {
				llReloadView.setViewByStatus(1002);
			}
			stopRefresh();
			mAdapter.notifyDataSetChanged();
			super.failure(result);
		}

		@Override
		public void requestTimeout() {
			if (isFirstLoading) {
				llReloadView.setViewByStatus(1002);
			}
			stopRefresh();
			mAdapter.notifyDataSetChanged();
			super.requestTimeout();
		}
		@Override
		public void tokenExpired() {
			if (isFirstLoading) {
				llReloadView.setViewByStatus(1002);
			}
			stopRefresh();
			mAdapter.notifyDataSetChanged();
			super.tokenExpired();
		}

		@Override
		public void connectFailed() {
			if (isFirstLoading) {
				llReloadView.setViewByStatus(1002);
			}
			stopRefresh();
			mAdapter.notifyDataSetChanged();
			super.connectFailed();
		}
	}




	/**
	 * Cyclic buyer list. getView ignores its position argument and takes the next buyer from index
	 * on each call, wrapping at the end: with 3 buyers, successive calls show 0, 1, 2, 0.
	 */
	public class GroupAdapter extends BaseAdapter{
		private List<GroupBuyUserPojo> groupList;
		/**
		 * Next buyer to show; each getView call advances it.
		 */
		private int index = 0;

        public GroupAdapter(List<GroupBuyUserPojo> groupList) {
            this.groupList = groupList;
        }

        // 近似无限的条目数，使列表循环展示
        @Override
        public int getCount() {
            return 1073741823;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses the tagged holder when a recycled row is passed in, and inflates a new row
         * otherwise.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder vh;
			if (view == null) {
				vh = new ViewHolder();
				view = mInflater.inflate(R.layout.item_author_group_buy_share_new, groupListView, false);
				vh.avatar = (ImageView) view.findViewById(R.id.user_avatar);
				vh.title = (TextView) view.findViewById(R.id.goods_title);
				vh.time = (TextView) view.findViewById(R.id.buy_time);
				vh.item = (RelativeLayout)view.findViewById(R.id.share_item);
				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}
			// Which buyer a row shows depends on the order of getView calls, not on the row's
			// position.
			final GroupBuyUserPojo groupBuyUserPojo = groupList.get(index);

			// 加入AVTAR
			ImageLoader.getInstance().displayImage(groupBuyUserPojo.getAvatar(), vh.avatar, mAvatarOption);

			// 购买时间
			vh.time.setText(groupBuyUserPojo.getBuyTime());
			// 购买商品
			StringBuilder titleSb = new StringBuilder();

			// Joins the buyer's item titles with commas.
			for (GroupGoodsPojo item : groupBuyUserPojo.getShareList()) {
				titleSb.append(item.getItemTitle());
				titleSb.append(",");
			}
			// Drops the trailing comma: "A,B," becomes "A,B", and an empty builder stays empty
			// because the end index is held at 0.
			vh.title.setText(titleSb.subSequence(0,Math.max(titleSb.length()-1, 0)));

            // Wraps back to the first buyer after the last one.
            if (index == groupList.size()-1) {
                index = 0;
            }else {
                index++;
            }

			vh.avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GLToActivityUtils.toUserHomePageAct(mContext, groupBuyUserPojo.getuToken(),
							mViewPageDataModel);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});

			vh.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens the first item of that buyer's share list, so the list must have at
					// least one entry.
					GLToActivityUtils.toHaitaoDetailAct(mContext, groupBuyUserPojo.getShareList().get(0).getShareId(), mViewPageDataModel);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			return view;
        }
    }

	/**
	 * Watches the upper price box. Any non-empty text removes the highlight from every price chip,
	 * because getDetails then reads the typed prices instead.
	 */
	public class EditChangedListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {
			// Only the chip highlight changes here; the chip's stored min and max stay in
			// mScreenValues until getDetails replaces them with the typed values.
			if (arg0.length() > 0) {
				for (int i = 0; i < fl_price.getChildCount(); i++) {
					TextView chooseSize = (TextView) fl_price.getChildAt(i);
					chooseSize.setActivated(false);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}


}
