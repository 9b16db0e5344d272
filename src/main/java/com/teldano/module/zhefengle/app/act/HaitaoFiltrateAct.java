/*
 * Shows a two-column product list for a search, category, brand or shop query, filtered and sorted
 * by one shared ScreenValues object, with removable filter chips, a sort popup and an optional
 * collapsing banner header. initData rebuilds ScreenValues from the intent. initView wires the
 * views, draws chips through dealScreenVal, sets the title from the query type and ends with
 * resetFilter, which runs onRefresh, then the scroll listener's doRequestData, then fetchData.
 * fetchData writes paging and source fields into the ScreenValues params and posts them to the
 * search endpoint; setData fills the adapter, applies mask rules on page one and shows the banner.
 * Chip taps, sort choices and results from the filter and keyword screens all change ScreenValues
 * and reload from page one.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLSeriesRecommendAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.KeFuControlManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.BannerIntroducePOJO;
import com.teldano.module.zhefengle.app.pojo.BrandInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.CateInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSearchExtPOJO;
import com.teldano.module.zhefengle.app.pojo.MaskInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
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
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLFloatView;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.GLSearchTitleBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Takes the adapter's footer click for the customer-service icon and the search title bar's back,
 * search and share callbacks.
 */
public class HaitaoFiltrateAct extends GLParentActivity implements GLSeriesRecommendAdapter.IFooterClickListener,  GLSearchTitleBar.SearchTitleBarClick{

    /**
     * Request codes: SCREENACT goes with the filter screen and SEARCHNEARORHOTACT with the keyword
     * screen, both through startActivityForResult. SHOP_CART is only matched in onActivityResult.
     */
    private final int SCREENACT = 10;
    private final int SEARCHNEARORHOTACT = 11;
    private final int SHOP_CART = 12;

    /**
     * Sent as the "req" param. fetchData increments it before every request and onRefresh sets it
     * back to 0, so the first request after a pull refresh carries 1.
     */
    private int req = 0;
    /**
     * Extra key under which the mask info's mainly value is handed to FiltrateScreenAct.
     */
    public static final String INTENT_MAINLY = "mainly";

    private ImageView synthesisImage;// 综合下拉图标

    // 头部联合搜索框
    private GLSearchTitleBar mTitleBarTop;
    private GLSearchTitleBar mTitleBarBelow;
    private View mTitleBarSpace;

    // 顶部动态特卖文字及图片
    private View mBannerView;
    private ImageView mBannerImage;
    private BannerIntroducePOJO mBannerIntroduce;

    private TextView mNameText;
    private TextView mSubText;
    private TextView mIntroduceText;
    private ImageView mBackIcon;
    private ImageView mLogoImage;


    // --排序
    private TextView synthesis = null;
    private TextView newGoods = null;

    private UltimateRecyclerView urvList = null;

    private GLSeriesRecommendAdapter mAdapter = null;

    private RecyclerViewScrollListener mScrollListener = null;

    private GLReloadView llReloadView = null;
    /**
     * True from initView, and again after a reload tap, until setData handles the first page-one
     * response. While it is true, every failure callback puts the reload view into status 1002.
     */
    private boolean isFirstLoading = false;

    /**
     * Page for the next request. Page 1 replaces the adapter contents in setData; higher pages
     * append to them.
     */
    private int mPage = 1;

    private View mFooterView = null;
    private GLFloatView llFloatView = null;

    /**
     * Static, so the value outlives this instance. initData reads it from the intent and onStop
     * clears it along with fromKeyword.
     */
    public static String maskKey;// 专属图 规则
    /**
     * Mask info from the latest page-one response; its mainly value goes to the filter screen.
     */
    private MaskInfoPOJO mMaskInfo;

    private ScreenValues mScreenValues;
    /**
     * Static keyword returned by the search screen; onStop clears it.
     */
    public static String fromKeyword;

    /**
     * False until the first selectOrder call finishes. Until then selectOrder also runs while a
     * refresh is in flight.
     */
    private boolean initComplete = false;
    /**
     * Popup rows in MENU_STATUS index order: 0 synthesis, 1 discount, 2 price up, 3 price down.
     * NEW_GOOD (index 4) has no row, so code that indexes these lists has to skip it, as
     * showPopupWindow does.
     */
    private List<TextView> selectTextView;
    private List<View> selectImageView;
    /**
     * Sort modes. The index places the four popup modes in selectTextView and selectImageView.
     * NEW_GOOD is shown through the separate newGoods text instead.
     */
    private enum MENU_STATUS {
        SYNTHESIS(0), DISCOUNT(1), PRICE_INCR(2), PRICE_DECR(3), NEW_GOOD(4);

        private int index;
        MENU_STATUS(int index){
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
    /**
     * Current sort. initData sets it to SYNTHESIS; it decides which popup row is highlighted and
     * which arrow icon is shown.
     */
    private MENU_STATUS selectedStatus;
    // 点击综合文字弹出
    private PopupWindow selectPopupWindow;

    private LinearLayout mFiltrateLayout;
    private LinearLayout mFiltrateScrollView;

    private View mFiltrateLine;
    /**
     * Page name passed to analytics and to view-page models. It switches to a different label once
     * a new keyword or filter result comes back.
     */
    private String mPageName = "搜索结果页";

    private GLViewPageDataModel mViewPageDataModel = null;
    /**
     * 来源tabName最优队列ID
     */
    private String mTabName = null;
    /**
     * 来源topic编码
     */
    private String mModuleName = null;
    /**
     * 来源push队列ID
     */
    private String mPushId = null;

    private AppBarLayout mAppbarLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private Toolbar mToolbar;

    /**
     * Reports no toolbar to the parent activity; the toolbar here comes from the layout and is
     * installed with setSupportActionBar in initView.
     */
    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * maskKey and the page model are read only when the intent carries extras.
     * Without serialized ScreenValues, an empty filter state is used.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            maskKey = bundle.getString("maskKey", null);
            // The view-page model arrives under "param-value-viewpage". When it is absent, tab,
            // module and push id stay null and fetchData leaves them out.
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
        if (mViewPageDataModel != null) {
            mTabName = mViewPageDataModel.getTabName();
            mModuleName = mViewPageDataModel.getModuleName();
            mPushId = mViewPageDataModel.getPushId();
        }

        GLEventAnalysisUtil.onEvent(mContext, "SearchResultOpen");
        // The filter state travels as JSON text and Gson rebuilds it. Without the extra, a default
        // ScreenValues is used.
        if (intent.hasExtra("ScreenValues")){
            String json = intent.getStringExtra("ScreenValues");
            Gson gson = new Gson();
            mScreenValues = gson.fromJson(json, ScreenValues.class);
        } else {
            mScreenValues = new ScreenValues();
        }

        // 初始综合排序
        selectedStatus = MENU_STATUS.SYNTHESIS;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.haitao_filtrate);
        llReloadView = findView(R.id.llReloadView);
        // Status 1000 is set here and again when reload is tapped. setData sets 1001 after the
        // first page; failures set 1002 while isFirstLoading holds.
        llReloadView.setViewByStatus(1000);
        isFirstLoading = true;

        synthesis = findView(R.id.tv_synthesis);
        synthesisImage = findView(R.id.iv_synthesis);
        newGoods = findView(R.id.tv_new);


        urvList = findView(R.id.urvList);


        llFloatView = findView(R.id.llFloatView);
        mFiltrateLayout = findView(R.id.filtrate_layout);
        mFiltrateScrollView = findView(R.id.filtrate_scrollview);
        mFiltrateLine = findView(R.id.filtrate_line);

        mTitleBarTop = findView(R.id.title_bar_top);
        mTitleBarBelow = findView(R.id.title_bar_below);
        mTitleBarSpace =  findView(R.id.title_bar_space);

        // The spacer above the inline title bar takes the status bar's height so the bar starts
        // below it.
        ViewGroup.LayoutParams lp = mTitleBarSpace.getLayoutParams();
        lp.height = SystemUtil.getStatusBarHeight();
        mTitleBarSpace.setLayoutParams(lp);

        mBannerView = findView(R.id.filtrate_banner);
        mBannerImage = findView(R.id.banner_image);
        mBackIcon = findView(R.id.back_icon);
        mLogoImage = findView(R.id.logo_image);
        mNameText = findView(R.id.name_text);
        mSubText = findView(R.id.subtitle_text);
        mIntroduceText = findView(R.id.introduce_text);

        mToolbar = findView(R.id.toolbar);
        // 去掉默认的标题
        mCollapsingToolbarLayout = findView(R.id.collapse_toolbar);
        mCollapsingToolbarLayout.setTitle(" ");
        setSupportActionBar(mToolbar);

        llFloatView.setStrPageRefer(mPageName);
        // Global settings decide whether the floating view offers the customer-service and
        // back-to-top buttons.
        GLStaticResourceUtil settingRes = GLStaticResourceUtil.getIns();
        boolean showCustomerService = settingRes.isListShowConnect();
        boolean showReturnTop = settingRes.isListShowTop();
        llFloatView.setShowKefuButton(showCustomerService);
        llFloatView.setShowBackTopButton(showReturnTop);

        ActionBar supportActionBar = getSupportActionBar();
        if(supportActionBar!=null){
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // 自定义标题布局
        mToolbar.setNavigationIcon(null);


        mAppbarLayout = findView(R.id.appbar);

        // The offset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. With a 400 px banner, the top bar appears once the offset drops below -200
        // and the back icon hides. Above that point the back icon comes back only when a banner
        // has been loaded.
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // 当showTitleBar为true的时候，说明偏移量已经处于极小的状况，
                // 顶部大图区域几乎快要看不见，均显示头部悬浮搜索框
                boolean showTitleBar = i < - mBannerView.getHeight()/2;
                if (showTitleBar){
                    mTitleBarTop.setVisibility(View.VISIBLE);
                    mBackIcon.setVisibility(View.GONE);
                } else {
                    mTitleBarTop.setVisibility(View.GONE);
                    if (mBannerIntroduce != null){
                        mBackIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // resetFilter has to run after initList, because onRefresh reads mScrollListener.
        // initPopupWindow runs before it so the sort rows exist. initCreateSearch runs after
        // dealScreenVal, so its title can replace the keyword title set there.
        dealScreenVal();

        initList();

        initCreateSearch();

        initPopupWindow();

        resetFilter();
    }


    /**
     * Sends the view-page analytics event after each successful response.
     */
    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    @Override
    public void setListener() {
        // Every click here goes to onNoFastClick, which switches on the view id.
        GLViewClickUtil.setNoFastClickListener(findView(R.id.synthesis_area), this);// 综合排序
        GLViewClickUtil.setNoFastClickListener(newGoods, this);// 新
        GLViewClickUtil.setNoFastClickListener(findView(R.id.tv_filter), this);// 筛选
        GLViewClickUtil.setNoFastClickListener(findView(R.id.filtrate_clear), this);// 清空筛选框

        GLViewClickUtil.setNoFastClickListener(findView(R.id.ivLeft), this);// 返回
        GLViewClickUtil.setNoFastClickListener(mBackIcon, this);

        mTitleBarTop.setClickListener(this);
        mTitleBarBelow.setClickListener(this);

        // Type 1 scrolls the list to the top; type 2 only records an analytics point in this
        // handler.
        llFloatView.setFloatViewClickListener(new GLFloatView.IFloatViewClickListener() {
            @Override
            public void onFloatViewClick(int type) {
                switch (type) {
                    case 1: // 回到顶部
                        backTop();
                        break;
                    case 2: // 客服
                        GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "Function", "客服");
                        break;
                }
            }
        });

        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {

            @Override
            public void onClickView() {
                // Reload starts again from page 1 with the loading status and isFirstLoading set,
                // so another failure brings the reload view back.
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                mPage = 1;
                fetchData();
            }
        });
    }

    /**
     * 根据查询类型设置标题
     */
    private void initCreateSearch() {

        // The case labels map query type 1 to category, 2 to keyword, 3 to brand and 4 to shop.
        // Brand and shop titles join every key with a trailing space, so keys A and B give "A B ".
        // Any other type leaves the title bars as they are.
        switch (mScreenValues.getQueryType()){
            case 1: // 分类
                addTitleBelow(mScreenValues.getTypeName());
                break;
            case 2: // 搜索
                addSearchTitle(mScreenValues.getKeyword());
                break;
            case 3: // 品牌
                StringBuilder brandNames = new StringBuilder();
                for (String brandName : mScreenValues.getBrandIds().keySet()){
                    brandNames.append(brandName).append(" ");
                }
                addTitleBelow(brandNames.toString());
                break;
            case 4: // 商家
                StringBuilder shopNames = new StringBuilder();
                for (String shopName : mScreenValues.getShops().keySet()){
                    shopNames.append(shopName).append(" ");
                }
                addTitleBelow(shopNames.toString());
                break;
        }
    }


    /**
     * Keyword results use the search-box bar and remove the app bar's scroll behavior, so the
     * header no longer collapses. The banner area and the back icon are hidden.
     */
    private void addSearchTitle(String text){
        GLLog.trace("addSearchTitle__", text + " __");
        mTitleBarBelow.setSearchText(text);
        mTitleBarBelow.setVisibility(View.VISIBLE);
        mTitleBarSpace.setVisibility(View.VISIBLE);
        CoordinatorLayout.LayoutParams ll = (CoordinatorLayout.LayoutParams) mAppbarLayout.getLayoutParams();
        ll.setBehavior(null);

        mCollapsingToolbarLayout.setVisibility(View.GONE);
        mBackIcon.setVisibility(View.GONE);
    }
    /**
     * Shows a plain title in the inline bar and, unlike addSearchTitle, leaves the app bar's
     * scroll behavior in place.
     */
    private void addTitleBelow(String title){
        mTitleBarBelow.setTitleText(title);
        mTitleBarBelow.setVisibility(View.VISIBLE);
        mTitleBarSpace.setVisibility(View.VISIBLE);
        mCollapsingToolbarLayout.setVisibility(View.GONE);
        mBackIcon.setVisibility(View.GONE);
    }

    /**
     * 添加typeName
     */
    private void addTypeName(){
        // When the category is the query itself (type 1), it is already the title, so no removable
        // chip is added. Brands (type 3) and shops (type 4) are skipped the same way below.
        if (mScreenValues.getQueryType() == 1){
            return;
        }
        addFiltrateSearchWord(mScreenValues.getTypeName(), new TypeClick());
    }

    /**
     * 添加性別選項
     */
    private void addSexSearch(){
        // sexType indexes ScreenValues.sexContent. dealScreenVal calls this only when sexType is
        // not 0.
        addFiltrateSearchWord(ScreenValues.sexContent[mScreenValues.getSexType()], new SexClick());
    }

    /**
     * 添加商家選項
     */
    private void addShopSearch(){
        if (mScreenValues.getQueryType() == 4){
            return;
        }
        // The chip shows the map key, and ShopOrBrandClick passes the same key to removeShop when
        // the chip is tapped.
        Set<String> shops = mScreenValues.getShops().keySet();
        Iterator iterator = shops.iterator();
        while (iterator.hasNext()) {
            String shopName = (String) iterator.next();
            addFiltrateSearchWord(shopName, new ShopOrBrandClick(shopName, true));
        }
    }

    /**
     * 添加品牌選項
     */
    private void addBrandSearch(){
        if (mScreenValues.getQueryType() == 3){
            return;
        }
        Set<String> shops = mScreenValues.getBrandIds().keySet();
        Iterator iterator = shops.iterator();
        while (iterator.hasNext()) {
            String shopName = (String) iterator.next();
            addFiltrateSearchWord(shopName, new ShopOrBrandClick(shopName, false));
        }
    }

    /**
     * Takes layout params from mFiltrateLayout but attaches the chip to mFiltrateScrollView.
     * Adding any chip shows the row and its divider; clearFiltrate hides them again once the row
     * is empty.
     */
    private void addFiltrateSearchWord(String text, View.OnClickListener listener){
        View v = mInflater.inflate(R.layout.haitao_filtrate_textview, mFiltrateLayout, false);
        TextView textView = GLResourcesUtil.findView(v, R.id.filtrate_text);
        textView.setText(text);
        v.setOnClickListener(listener);
        mFiltrateScrollView.addView(v);
        mFiltrateLayout.setVisibility(View.VISIBLE);
        mFiltrateLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        switch (requestCode) {
            case SEARCHNEARORHOTACT: {
                if(resultCode == RESULT_OK) {
                    String keyword = intent.getStringExtra("keyword");
                    HaitaoFiltrateAct.fromKeyword = keyword;
                    int value = intent.getIntExtra("param-value", GLPageReferEnum.REFER_SEARCH.value);
                    if (mViewPageDataModel != null) {
                        mViewPageDataModel.setPageRefer(value);
                    }
                    // 关键词是否有修改，修改的话需要重新请求数据
                    boolean intro = mScreenValues.getKeyword().equals(keyword);
                    if (!intro){
                        // 头部进入view重置
                        mBannerIntroduce = null;
                        // The chosen sort stays on screen, so its order keys carry over.
                        ScreenValues oldValues = mScreenValues;
                        // A fresh ScreenValues drops every other filter for the new keyword, apart
                        // from the three order keys copied below.
                        mScreenValues = new ScreenValues();
                        for (String key : new String[]{"orderType", "priceOrder", "salesVolumeOrder"}) {
                            if (oldValues.getmParams().containsKey(key)) {
                                mScreenValues.addParams(key, oldValues.getmParams().get(key));
                            }
                        }
                        mScreenValues.setKeyword(keyword);
                        mScreenValues.setQueryType(2);
                        addSearchTitle(keyword);
                        mPage = 1;
                        // clearFiltrate(null) removes all chips to match the emptied filters.
                        clearFiltrate(null);
                        stopRefresh();
                        mPageName = "查找结果页";
                        // Fetches page 1 straight away instead of going through onRefresh, so req
                        // keeps counting up.
                        requestFilterData();
                    }
                }
            }
            break;
            case SCREENACT: {
                if (resultCode == RESULT_OK) {
                    Gson gson = new Gson();
                    String json = intent.getStringExtra("ScreenValues");
                    // The returned JSON replaces the whole filter state, and dealScreenVal
                    // rebuilds the chips from it.
                    mScreenValues = gson.fromJson(json, ScreenValues.class);
                    dealScreenVal();
                    mPage = 1;
                    stopRefresh();
                    mPageName = "查找结果页";
                    requestFilterData();
                }
            }
            break;
            case SHOP_CART:
                // Result code 12 matches SHOP_CART's value. On any other code this case falls
                // through to default, which does nothing.
                if(resultCode == 12) {
                    GLCommonManager.makeText(mContext,
                            GLResourcesUtil.getString(R.string.login_success));
                    GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
                    GLToActivityUtils.toShopCartActivity(mContext, viewPageDataModel);
                    break;
                }
            default:
                break;

        }
    }
    /**
     * Removes all chips and rebuilds them from mScreenValues in this order: shops, brands,
     * category, sex, EU sizes, US sizes, price. A non-blank keyword also becomes the inline title.
     */
    private void dealScreenVal() {
        clearFiltrate(null);
        if (!StringUtils.isBlank(mScreenValues.getKeyword())){
            addTitleBelow(mScreenValues.getKeyword());
        }
        // 商店添加
        if (mScreenValues.getShops().size() > 0){
            addShopSearch();
        }
        if (mScreenValues.getBrandIds().size() > 0){
            addBrandSearch();
        }
        if (!StringUtils.isBlank(mScreenValues.getTypeName())){
            addTypeName();
        }


        // -1 marks an unset price bound. The locals keep that marker so addPriceSearch can tell
        // open bounds apart.
        double minPrice = -1;
        double maxPrice = -1;

        if (mScreenValues.getMinPrice() != -1){
            minPrice = mScreenValues.getMinPrice();
        }
        if (mScreenValues.getMaxPrice() != -1){
            maxPrice = mScreenValues.getMaxPrice();
        }

        // 性别
        if (mScreenValues.getSexType() != 0){
            addSexSearch();
        }
        // 欧码尺寸
        if (mScreenValues.getEuSizeList().size() > 0){
            addSizeSearch("欧码（中国码)", mScreenValues.getEuSizeList());
        }
        // 美码尺寸
        if (mScreenValues.getUsSizeList().size() > 0){
            addSizeSearch("美码", mScreenValues.getUsSizeList());
        }
        addPriceSearch(minPrice, maxPrice);
    }

    /**
     * min -1 with max 500 gives "¥500以下"; min 100 with max -1 gives "¥100以上"; 100 and 500 give
     * "¥100~500". When both are -1, no chip is added.
     */
    private void addPriceSearch(double minPrice, double maxPrice) {
        if (minPrice == -1 && maxPrice == -1){
            return;
        }

        String price;
        if (minPrice == -1){
            price = "¥" + initPriceText(maxPrice) + "以下";
        } else if (maxPrice == -1){
            price = "¥" + initPriceText(minPrice) + "以上";
        } else {
            price = "¥" + initPriceText(minPrice) + "~" + initPriceText(maxPrice);
        }
        addFiltrateSearchWord(price, new PriceClick(minPrice, maxPrice));
    }

    /**
     * Adds one chip per size, with 码 appended. The type label travels with the chip so SizeClick
     * knows which list to remove the size from.
     */
    private void addSizeSearch(String type, List<String> sizes) {
        if (GLListUtil.isEmpty(sizes)){
            return;
        }
        for (String size : sizes){
            addFiltrateSearchWord(size + "码", new SizeClick(type, size));
        }
    }

    @Override
    public void onNoFastClick(View v) {
        switch(v.getId()) {
            case R.id.back_icon:
            case R.id.ivLeft:
                this.onBackPressed();
                break;
            // The popup rows share this handler, so their ll_* ids reach the sort cases below.
            case R.id.synthesis_area: //综合，主排序按钮
                showPopupWindow();
                break;
            case R.id.ll_synthesis: //综合
                selectOrder(MENU_STATUS.SYNTHESIS, true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "综合排序");
                break;
            case R.id.ll_discount: //折扣
                selectOrder(MENU_STATUS.DISCOUNT, true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "折扣排序");
                break;
            case R.id.ll_price_increase: //价格升序
                selectOrder(MENU_STATUS.PRICE_INCR, true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "价格由低到高");
                break;
            case R.id.ll_price_decrease: //价格降序
                selectOrder(MENU_STATUS.PRICE_DECR, true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "价格由高到低");
                break;
            case R.id.tv_new: //新
                selectOrder(MENU_STATUS.NEW_GOOD, true);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "新品");
                break;


            case R.id.tv_filter: //筛选按钮
                // The filter screen receives the current state as JSON and returns an edited copy,
                // which is handled under SCREENACT.
                Intent intent = new Intent(this,FiltrateScreenAct.class);
                if (mMaskInfo != null){
                    intent.putExtra(INTENT_MAINLY, mMaskInfo.getMainly());
                }
                intent.putExtra("ScreenValues", new Gson().toJson(mScreenValues));
                startActivityForResult(intent, SCREENACT);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "筛选");
                break;

            case R.id.filtrate_search: // 输入框跳转
            case R.id.search_content:
                toSearchOrHot();
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "SearchResult", "More", "搜索");
                break;
            case R.id.filtrate_clear:
                // Clear resets the filter state with initWithType, removes every chip and reloads
                // from the top.
                mScreenValues.initWithType();
                clearFiltrate(null);
                resetFilter();
                break;

            default:
                break;
        }
    }

    /**
     * Highlights the current mode's row before showing the popup. NEW_GOOD has no row, so in that
     * mode only the arrow icon changes. The -21 dp x-offset shifts the popup left of the
     * container.
     */
    private void showPopupWindow() {
        if (selectPopupWindow == null) {
            initPopupWindow();
        }

        if (selectedStatus.equals(MENU_STATUS.NEW_GOOD)) { //未选中
            synthesisImage.setImageResource(R.drawable.shai_xuan_zong_he_xia_la_top);
        } else { //选中
            synthesisImage.setImageResource(R.drawable.shai_xuan_zong_he_xia_la_top_red);
            selectTextView.get(selectedStatus.getIndex()).setTextColor(GLResourcesUtil.getColor(R.color.standard_red));
            selectImageView.get(selectedStatus.getIndex()).setVisibility(View.VISIBLE);
        }

        selectPopupWindow.showAsDropDown(findView(R.id.filtrate_container), -SystemUtil.dp2px(21), 0);
    }

    /**
     * Runs from initView and lazily from showPopupWindow. Each call builds a new window and
     * replaces both row lists, which must keep the MENU_STATUS index order.
     */
    private void initPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.haitao_filtrate_pop_list, null);
        selectPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectPopupWindow.setOutsideTouchable(true);
        selectPopupWindow.setBackgroundDrawable(GLResourcesUtil.getDrawable(R.drawable.shape_round_border));
        selectPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        selectPopupWindow.update();
        selectPopupWindow.setTouchable(true);
        selectPopupWindow.setFocusable(true);


        selectTextView = new ArrayList<>();
        selectTextView.add(findView(view, R.id.tv_synthesis));
        selectTextView.add(findView(view, R.id.tv_discount));
        selectTextView.add(findView(view, R.id.tv_price_increase));
        selectTextView.add(findView(view, R.id.tv_price_decrease));

        selectImageView = new ArrayList<>();
        selectImageView.add(findView(view, R.id.iv_synthesis));
        selectImageView.add(findView(view, R.id.iv_discount));
        selectImageView.add(findView(view, R.id.iv_price_increase));
        selectImageView.add(findView(view, R.id.iv_price_decrease));

        GLViewClickUtil.setNoFastClickListener(findView(view, R.id.ll_synthesis), this);// 选择综合排序
        GLViewClickUtil.setNoFastClickListener(findView(view, R.id.ll_discount), this);
        GLViewClickUtil.setNoFastClickListener(findView(view, R.id.ll_price_increase), this);
        GLViewClickUtil.setNoFastClickListener(findView(view, R.id.ll_price_decrease), this);

        // On dismiss the arrow returns to the closed icon: black in new-goods mode, red otherwise.
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (selectedStatus.equals(MENU_STATUS.NEW_GOOD)) {
                    synthesisImage.setImageResource(R.drawable.shai_xuan_zong_he_xia_la);
                } else {
                    synthesisImage.setImageResource(R.drawable.shai_xuan_zong_he_xia_la_red);
                }
            }
        });
    }

    //搜索/热卖字跳转
    private void toSearchOrHot() {
        // Opens the keyword screen with the current keyword and expects a result under
        // SEARCHNEARORHOTACT.
        GLViewPageDataModel dataModel = new GLViewPageDataModel(mPageName);
        GLToActivityUtils.toSearchKeywordActivity(mContext, mScreenValues.getKeyword(), dataModel, SEARCHNEARORHOTACT);
    }

    // 初始化列表
    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);


        // Copies mViewPageDataModel, which is only set in initData when the intent carries
        // "param-value-viewpage"; otherwise a new model for this page is used.
        GLViewPageDataModel viewPageModel = mViewPageDataModel != null
                ? mViewPageDataModel.copy(mPageName) : new GLViewPageDataModel(mPageName);
        mAdapter = new GLSeriesRecommendAdapter(mContext, 2,
                viewPageModel, this);
        mAdapter.setReferId(-1);

        // Two vertical columns. GAP_HANDLING_NONE stops the layout manager from moving items
        // between spans to fill gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        urvList.setLayoutManager(staggeredGridLayoutManager);

        urvList.setAdapter(mAdapter);
        // 设置可以加载更多
        mScrollListener = new RecyclerViewScrollListener(urvList);
        // doRequestData treats mLoadType 2 as load-more and mLoadType 1 as a refresh.
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);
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

        // Uses a 10 dp gap horizontally and vertically between grid cells.
        int spacing = SystemUtil.dp2px(10);
        GLStaggeredSpacesItemDecoration mRecyclerViewItemDecoration = new GLStaggeredSpacesItemDecoration(spacing, spacing);
        urvList.addItemDecoration(mRecyclerViewItemDecoration);

        // The empty view's text is set once here; setData shows the view only when page one comes
        // back empty.
        View emptyView = urvList.getEmptyView();
        if (emptyView != null) {
            TextView emptyText = findView(emptyView, R.id.tvEmptyText);
            emptyText.setText(GLResourcesUtil.getString(R.string.nothing_find_goods));
        }
        urvList.hideEmptyView();

        // The progress footer is built once and reused: setData attaches it again whenever page
        // one has items.
        mFooterView = mInflater.inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    /**
     * Does nothing while a refresh is already running. Otherwise it removes the footer, resets req
     * to 0 and runs doRequestData with mLoadType 1, which sets page 1, scrolls to the top and
     * fetches. stopRefresh clears the flag once the response or a failure arrives.
     */
    private void onRefresh() {

        if (!mScrollListener.isRefresh()) {
            mAdapter.removeFooter();
            req = 0;

            // 1：下拉刷新
            mScrollListener.mLoadType = 1;
            mScrollListener.setRefresh(true);
            mScrollListener.doRequestData();
        }
    }


    @Override
    public void onFooterClick(View v) {
        // 点击客服图标
        if(v.getId() == R.id.tvKefu){
        if(LoginHelper.isLogin()){
            GLViewPageDataModel vpDataModel = new GLViewPageDataModel(mPageName);
            KeFuControlManager.getInstance().showKeFu(mContext, null, vpDataModel);
        } else{
            GLViewManager.getIns().showActivity(mContext, UserLoginOrRegisterAct.class, false);
        }
    }
}

    private void setBackTopVisibility(int visibility) {
        if (llFloatView != null) {
            llFloatView.setBackTopVisibility(visibility);
        }
    }

    /**
     * True when the first visible item is not position 0, so setData scrolls only when the list
     * has moved.
     */
    private boolean isBackTop() {
        return urvList != null
                && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0;
    }

    /**
     * 回到顶端
     **/
    private void backTop() {
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (mScrollListener != null) {
            mScrollListener.resetTotalYScrolled();
        }
    }

    /**
     * Connects the base scroll listener to this page's paging. mLoadType 1 restarts at page 1 and
     * scrolls up; 2 moves mPage on by one. Any other value fetches nothing.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
        public RecyclerViewScrollListener(ViewGroup mRecyclerView) {
            super(mRecyclerView);
        }

        @Override
        public void doRequestData() {
            // 1：刷新，2：加载更多
            if (mLoadType == 1) {
                mPage = 1;
                //回到顶部
                backTop();
                fetchData();
            } else if (mLoadType == 2) {
                mPage++;
                fetchData();
            }
        }
    }

    // 显示进度并请求数据
    private void requestFilterData(){
        GLProgressDialogUtil.showProgress(mContext);
        fetchData();
    }

    /**
     * Paging and source fields are written into the shared params map before each call, so later
     * requests reuse the same map. tabName, fromModuleName and pushId are added only when
     * non-empty. For example, a refresh sends req 1 and page 1, and two load-mores after it send
     * req 3 and page 3.
     */
    private void fetchData() {
        req++;
        mScreenValues.addParams("req", req);
        mScreenValues.addParams("page", mPage);
        if (!TextUtils.isEmpty(mTabName)) {
            mScreenValues.addParams("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            mScreenValues.addParams("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            mScreenValues.addParams("pushId", mPushId);
        }

        // The request runs on the IO scheduler and results are observed on the main thread, so the
        // callbacks below can update views.
        addSubscription(RetrofitHelper.getHttpsApi()
                .itemSearchExt("search/item_search_ext.html", RetrofitHelper.getRequestParams(mContext, mScreenValues.getmParams()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ItemSearchExtPOJO>(mContext) {

                    @Override
                    public void success(GsonResult<ItemSearchExtPOJO> result) {
                        super.success(result);
                        setData(result.getModel());
                        setSenDataProperties();
                    }

                    @Override
                    public void failure(GsonResult<ItemSearchExtPOJO> result) {
                        // Every failure callback does the same work: it shows the reload view only
                        // before the first success, stops the refresh and, past page 1, redraws
                        // the list.
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.failure(result);
                    }

                    @Override
                    public void connectFailed() {
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.connectFailed();
                    }

                    @Override
                    public void tokenExpired() {
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.requestTimeout();
                    }

                }));
    }
    /**
     * A null model only stops the refresh. Page one applies the mask rules, clears the adapter,
     * adds the activity items and results, and shows the empty view when there are none. Later
     * pages append their results, or add a disabled footer when empty. The insert notice is posted
     * 500 ms later.
     */
    private void setData(ItemSearchExtPOJO dataContainer) {
        if (dataContainer == null) {
            stopRefresh();
            return;
        }
        List<USAListPOJO> mSubjectList = (List<USAListPOJO>) dataContainer.getSearchList();
        stopRefresh();
        // An empty or null list marks the end, and setNotMore stops further loading.
        boolean isBottom = GLListUtil.isEmpty(mSubjectList);

        if (mPage == 1) {

            if (dataContainer.getMaskInfo() != null) {
                setMaskInfo(dataContainer.getMaskInfo());
            }

            mAdapter.clear();

            if (!GLListUtil.isEmpty(dataContainer.getActivityList())) {
                mAdapter.setActivityList(dataContainer.getActivityList());
            }
            mAdapter.append(mSubjectList, false,false, R.color.standard_bg_grey);
            if (isBottom) {
                setNotMore();
                urvList.showEmptyView();
                mAdapter.notifyDataSetChanged();
            } else {
                urvList.hideEmptyView();
                mAdapter.setCustomLoadMoreView(mFooterView);
                if (isBackTop()) {
                    backTop();
                }
                mAdapter.notifyDataSetChanged();
            }
            if (isFirstLoading) {
                isFirstLoading = false;
                llReloadView.setViewByStatus(1001);
            }
        } else {
            int size = 0;
            if (isBottom) {
                setNotMore();
                mAdapter.appendFooter();
                mAdapter.disableFooterView();
                size = mAdapter.getItemCount();
            } else {
                size = mAdapter.getItemCount();
                mAdapter.append(mSubjectList, true,false, R.color.standard_bg_grey);
            }

            // The start position is measured before appending. With 20 items and 10 new ones, the
            // posted call announces 10 items from position 20.
            final int finalSize = size;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mAdapter.notifyItemRangeInserted(finalSize, isBottom ? 1 : mSubjectList.size());
                }
            }, 500);
        }

        // Collapses the app bar only when a banner was already in place before this response; the
        // first banner stays expanded.
        if (mBannerIntroduce != null){
            mAppbarLayout.setExpanded(false);
        }

        // A response without a banner keeps the earlier one, and setBannerIntroduce applies it
        // again.
        if (dataContainer.getBannerIntroduce() != null){
            mBannerIntroduce = dataContainer.getBannerIntroduce();
        }
        setBannerIntroduce();
    }

    private void setBannerIntroduce() {
        // 需要显示的专辑图片
        if (mBannerIntroduce == null){
            return;
        }
// height = width / ratio: a width of 1080 and a ratio of 2.0 give 540. A ratio of 0 or less leaves
// the image size as it is.
if (mBannerIntroduce.getMainImgRatio() > 0) { // 0不调整
        int width = SystemUtil.getDisplayAreaWidth();
        double ratio = mBannerIntroduce.getMainImgRatio();
        int height = (int) (width / ratio);
        GLImageLoaderUtil.initImageView(mBannerImage, width, height);
        }
        GLImageLoaderUtil.displayImage(mBannerIntroduce.getMainImg(), mBannerImage);
        GLImageLoaderUtil.displayImage(mBannerIntroduce.getSubImg(), mLogoImage);
        mNameText.setText(mBannerIntroduce.getMainHead());
        mSubText.setText(mBannerIntroduce.getSubHead());
        mIntroduceText.setText(mBannerIntroduce.getIntroduce());
        mTitleBarTop.setTitleText(mBannerIntroduce.getMainHead());

        // Switches the header into banner mode. Both title bars and the spacer hide, and the
        // collapsing layout and back icon show. The offset listener brings the top bar back once
        // the header is scrolled up.
        mTitleBarTop.setVisibility(View.GONE);
        mTitleBarBelow.setVisibility(View.GONE);
        mBannerView.setVisibility(View.VISIBLE);
        mTitleBarSpace.setVisibility(View.GONE);
        mCollapsingToolbarLayout.setVisibility(View.VISIBLE);
        mBackIcon.setVisibility(View.VISIBLE);
    }

    // 专辑规则推荐，恢复原始规则并执行
    private void setMaskInfo(MaskInfoPOJO info) {
        mMaskInfo = info;
        mScreenValues.removeParams("maskKey");
        clearFiltrate(null);
        List<BrandInfoPOJO> brands = info.getBrand();
        List<ShopInfoPOJO> shops = info.getShop();
        CateInfoPOJO cate = info.getCate();

        if (!GLListUtil.isEmpty(brands)){
            for (BrandInfoPOJO brand : brands){
                // The query type is set before addBrandSearch runs, so when brand is the main
                // query it gets no chips. With several brands, each name replaces the title in
                // turn, so the last brand's name is shown.
                mScreenValues.setBrand(brand.getName(), brand.getId());
                if (info.getMainly() == 2){
                    mScreenValues.setQueryType(3);
                    addTitleBelow(brand.getName());
                }
            }
            addBrandSearch();
        }
        if (!GLListUtil.isEmpty(shops)){
            for (ShopInfoPOJO shop : shops){
                mScreenValues.setShop(shop.getName(), shop.getId());
                if (info.getMainly() == 3){
                    mScreenValues.setQueryType(4);
                    addTitleBelow(shop.getName());
                }
            }
            addShopSearch();
        }
        if (cate!= null){
            mScreenValues.setCateInfo(cate.getFirstCateId(), cate.getSecondCateId());
            // A secondId of 0 means only a first-level category applies, so its name is used;
            // otherwise the second-level name is used.
            if (mScreenValues.getSecondId() == 0){
                mScreenValues.setTypeName(cate.getFirstCateName());
                if (info.getMainly() == 1){
                    mScreenValues.setQueryType(1);
                    addTitleBelow(cate.getFirstCateName());
                }
            } else {
                mScreenValues.setTypeName(cate.getSecondCateName());
                if (info.getMainly() == 1){
                    mScreenValues.setQueryType(1);
                    addTitleBelow(cate.getSecondCateName());
                }
            }
            addTypeName();
        }
        if (info.getKeyword() != null){
            mScreenValues.setKeyword(info.getKeyword());
            if (info.getMainly() == 4){
                addSearchTitle(info.getKeyword());
                mScreenValues.setQueryType(2);
            }
        }
    }

    // 所有排序符号一律不选中
    private void unSelectedAllOrder() {
        // Resets every sort indicator to black or hidden and closes the popup if it is open;
        // selectOrder then highlights the new choice.
        for (int i = 0; i < selectTextView.size(); i++){
            selectTextView.get(i).setTextColor(GLResourcesUtil.getColor(R.color.standard_black));
            selectImageView.get(i).setVisibility(View.INVISIBLE);
        }
        synthesis.setTextColor(GLResourcesUtil.getColor(R.color.standard_black));
        synthesisImage.setImageResource(R.drawable.shai_xuan_zong_he_xia_la);
        newGoods.setTextColor(GLResourcesUtil.getColor(R.color.standard_black));
        if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
            selectPopupWindow.dismiss();
        }
    }
    private void selectOrder(MENU_STATUS status, boolean reset) {
        // Ignores the tap while a refresh runs, except on the very first call.
        if (mScrollListener.isRefresh() && initComplete) {
            return;
        }
        // Picking the current mode again only closes the popup.
        if (selectedStatus == status) { // 已经选中，则直接返回
            selectPopupWindow.dismiss();
            return;
        }

        selectedStatus = status;
        unSelectedAllOrder();
        // Both order keys are cleared and orderType is set to 0 before the chosen mode adds its
        // own key. Discount sets salesVolumeOrder 0, price up sets priceOrder 0, price down sets
        // priceOrder 1 and new goods sets orderType 1.
        mScreenValues.removeParams("priceOrder");
        mScreenValues.removeParams("salesVolumeOrder");
        mScreenValues.addParams("orderType", 0); // 排序优先级，1-新品
        switch (status) {
            case SYNTHESIS:
                setSynthesisArea("综合排序");
                break;
            case DISCOUNT:// 折扣
                setSynthesisArea("按折扣排序");
                mScreenValues.addParams("salesVolumeOrder", 0);
                break;
            case PRICE_INCR:
                setSynthesisArea("价格从低到高");
                mScreenValues.addParams("priceOrder", 0);  // 排序优先级，0-升序，1-降序
                break;
            case PRICE_DECR:
                setSynthesisArea("价格从高到低");
                mScreenValues.addParams("priceOrder", 1);
                break;
            case NEW_GOOD:
                newGoods.setTextColor(GLResourcesUtil.getColor(R.color.standard_red));
                mScreenValues.addParams("orderType", 1); // 排序优先级，1-新品
                break;
            default:
                break;
        }
        // 重新请求列表
        if (reset){
            resetFilter();
        }

        if (!initComplete) {
            initComplete = true;
        }
    }
    private void setSynthesisArea(String name) {
        synthesis.setText(name);
        synthesis.setTextColor(GLResourcesUtil.getColor(R.color.standard_red));
    }

    /**
     * Clears the listener's refresh flag so onRefresh and selectOrder accept new requests, then
     * hides the progress dialog.
     */
    private void stopRefresh() {

        if (mScrollListener != null){
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
    }

    /**
     * 设置没有更多
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    /**
     * Each chip listener removes its own value from mScreenValues, removes only the tapped chip
     * and reloads from the top.
     */
    private class TypeClick implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            mScreenValues.removeCateInfo();
            clearFiltrate(view);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        }
    }

    private class SexClick implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            mScreenValues.setSexType(0);
            clearFiltrate(view);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    // 移除价格筛选
    private class PriceClick implements View.OnClickListener{
        /**
         * -1 marks an open bound, so only the bound the chip set is cleared. A chip built from -1
         * and 500 clears only the max.
         */
        private double min;
        private double max;
        public PriceClick(double minPrice, double maxPrice){
            this.min = minPrice;
            this.max = maxPrice;
        }
        @Override
        public void onClick(View view) {
            if (min == -1){
                mScreenValues.setMaxPrice(-1);
            } else if (max == -1){
                mScreenValues.setMinPrice(-1);
            } else {
                mScreenValues.setMaxPrice(-1);
                mScreenValues.setMinPrice(-1);
            }
            clearFiltrate(view);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    private class SizeClick implements View.OnClickListener{
        String sizeType;
        String sizeNum;

        public SizeClick(String type, String num){
            this.sizeType = type;
            this.sizeNum = num;
        }
        @Override
        public void onClick(View view) {
            // The label must equal the one dealScreenVal passes for EU sizes; any other label is
            // treated as US.
            if ("欧码（中国码)".equals(sizeType)){
                mScreenValues.removeEuSize(sizeNum);
            } else {
                mScreenValues.removeUsSize(sizeNum);
            }
            clearFiltrate(view);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        }
    }

    private class ShopOrBrandClick implements View.OnClickListener{

        private String key;
        private boolean isShop;//是商家还是品牌
        public ShopOrBrandClick(String key, boolean shop){
            this.key = key;
            this.isShop = shop;
        }
        @Override
        public void onClick(View view) {
            if (isShop){
                mScreenValues.removeShop(key);
            } else {
                mScreenValues.removeBrand(key);
            }
            clearFiltrate(view);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        }
    }

    /**
     * The int cast truncates toward zero, so 99.9 shows as 99.
     */
    private String initPriceText(double price) {
        return String.valueOf((int)price);
    }

    /**
     * With a view it removes just that chip; with null it removes all of them. The row and divider
     * hide once no chips remain.
     */
    private void clearFiltrate(View view){
        if (view != null){
            mFiltrateScrollView.removeView(view);
        } else {
            mFiltrateScrollView.removeAllViews();
        }
        if (mFiltrateScrollView.getChildCount() == 0){
            mFiltrateLayout.setVisibility(View.GONE);
            mFiltrateLine.setVisibility(View.GONE);
        }
    }

    /**
     * 回到顶部并重新请求数据
     */
    private void resetFilter() {
        // Scrolls up and shows progress before onRefresh. When a refresh is already in flight,
        // onRefresh does nothing and the dialog stays until that refresh ends.
        backTop();
        GLProgressDialogUtil.showProgress(mContext);
        onRefresh();
    }

    @Override
    public void onBack() {
        this.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the static mask key and keyword whenever the activity stops, so another instance
        // does not pick them up.
        maskKey = null;
        fromKeyword = null;
    }

    @Override
    public void toSearch() {
        // The search bar's search action opens the same keyword screen as the inline search box.
        toSearchOrHot();
    }

    @Override
    public void toShare() {

    }
}
