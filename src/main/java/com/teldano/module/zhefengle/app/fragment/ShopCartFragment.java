/*
 * Shows the shopping cart as a pull-to-refresh, two-column list. When the user is logged in it is
 * loaded page by page from the server; otherwise it is built from the locally stored cart. An
 * embedded recommendation list replaces it when the cart is empty. Row taps arrive in onClickItem
 * and header or footer taps in onNoFastClick. These change checked flags and quantities both on
 * the row objects and in the shared GLShopCartLogic, then ask the server to recompute promotions;
 * setEditCartShare merges each answer back and rewrites the footer's count, total and discount.
 * Paging fields must be reset to page 1 before a full reload, because CartListSubscriber replaces
 * rather than appends only while mPage is 1.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.GLShopcarStaggeredSpacesItemDecoration2;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLShopCartActivity;
import com.teldano.module.zhefengle.app.adapter.GLShopCartAdapter;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLHomeBaseFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLCheckResult;
import com.teldano.module.zhefengle.app.logic.GLLocalCartLogic;
import com.teldano.module.zhefengle.app.logic.GLShopCartLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.model.GLCustomDialogDataModel;
import com.teldano.module.zhefengle.app.model.GLLocalShopCheckedDataModel;
import com.teldano.module.zhefengle.app.model.GLShopCartCheckedModel;
import com.teldano.module.zhefengle.app.model.GLShopCartDataModel;
import com.teldano.module.zhefengle.app.model.GLShopCartSettlementModel;
import com.teldano.module.zhefengle.app.model.GLShopCartTagModel;
import com.teldano.module.zhefengle.app.model.GLShopCheckedDataModel;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.CartEditBuyNumPOJO;
import com.teldano.module.zhefengle.app.pojo.CartListPOJO;
import com.teldano.module.zhefengle.app.pojo.CartMacthActivityPOJO;
import com.teldano.module.zhefengle.app.pojo.LocalAddToCartPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderSettlementPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopCartListPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopCartPOJO;
import com.teldano.module.zhefengle.app.pojo.SomeShopSalesActivitiesPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.util.statusbar.LightStatusBarCompat;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Can be hosted by GLMainActivity as a tab or by GLShopCartActivity on its own. Several paths
 * branch on the host: the header margin, when onResume or onVisible reload, and whether
 * cart-reload broadcasts are sent. The fragment also serves as the adapter's click listener and
 * its data-change listener.
 */
public class ShopCartFragment extends GLHomeBaseFragment implements
        IGLOnListItemClickListener, GLShopCartAdapter.OnShopCartDataChangeListener {

    private View mContentView = null;
    /**
     * Cached in onCreateView and used mainly for instanceof checks on the host, and for reading
     * its launch intent in initData.
     */
    private Activity mActivity;
    LinearLayout llTop = null;
    private TextView mTitleTextView;
    private TextView tvClear = null;
    private ImageView ivClose = null;
    private PtrFrameLayout pflRefresh = null;
    private UltimateRecyclerView urvList = null;
    private TextView tvGoShopping = null;
    private LinearLayout llCheckedAll = null;
    private ImageView ivCheckedAll = null;
    private TextView tvTotalPrice = null;
    private TextView tvBalance = null;
    private TextView cart_footer_tip = null;
    private LinearLayout ll_footer = null;
    private LinearLayout llLogin = null;
    private TextView tvLoginOrRegist = null;
    private GLShopCartAdapter mAdapter = null;
    private RecyclerViewScrollListener mScrollListener = null;
    private View mFooterView = null;
    /**
     * Mirrors the footer select-all icon. setCheckedAll and setUncheckedAll always change both
     * together, and a tap on the select-all button reads this flag to decide the new state.
     */
    private boolean isCheckedAll = false;
    /**
     * Holds the checked goods and activities per shop and computes totals from them. Created in
     * initData, cleared by resetData before each first-page list replaces the rows, and released
     * in onDestroy.
     */
    private GLShopCartLogic mShopCartLogic = null;

    /**
     * Sent with the view-page analytics event and used as the page name of the referral model
     * passed to screens opened from here.
     */
    private String mPageName = "购物车页";

    /**
     * Read from the host's launch extras under "param-value-viewpage". It stays null when the
     * intent carries no extras, and is passed as-is to the analytics call.
     */
    private GLViewPageDataModel mViewPageDataModel = null;

    /**
     * Page being requested. It is 1 for a full load; doRequestData sets it to mNextPage for a
     * load-more.
     */
    private int mPage = 1;
    /**
     * Next-page value copied from the last list response and used by the next load-more.
     */
    private int mNextPage = 1;
    /**
     * Cursor copied from the last list response. fetchShopCartList sends it only for pages above
     * 1; for example, the request for page 3 carries the value returned with page 2.
     */
    private long mLastestId = 0L;

    //是否是第一次 onResume，用于判断是否要刷新
    private boolean mIsFirstResume = true;

    private int mScrollState;
    /**
     * Set true when a logged-in first page has items, or when any later page arrives. Set false
     * when a load comes back empty. doRequestData ignores load-more while it is false.
     */
    private boolean haveData;

    private boolean mIsLoginData;//当前呈现的是否是登录后用户购物车数据

    /**
     * Stays true until onVisible has run in the main activity. onResume reloads in that host only
     * after this is false, so the first appearance is loaded by onVisible alone.
     */
    private boolean mIsFirstVisible = true;

    /**
     * The status codes passed to setViewByStatus are 1000 at start-up, 1001 once a list or local
     * response arrives, and 1002 on every list-request failure. Both reload buttons inside it
     * rerun loadData behind a progress dialog.
     */
    private GLReloadView llReloadView = null;

    /**
     * Holds the cart list and footer, while recommondContent hosts the recommendation child
     * fragment. Each place in this class that shows one of the two hides the other.
     */
    private RelativeLayout normalLin;
    private FrameLayout recommondContent;
    ShopCarRecommandListFragment shopCarRecommandListFragment;

    public static ShopCartFragment newInstance() {
        return new ShopCartFragment();
    }

    /**
     * Only inflates the layout and caches the host. Views are looked up in initView, and click
     * wiring is done in setListener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_shopcart_layout,
                container, false);
        mActivity = getActivity();
        return mContentView;
    }


    /**
     * Pull-to-refresh and load-more are switched on only for logged-in users, because the local
     * cart path requests no further pages.
     */
    @Override
    public void onResume() {
        super.onResume();
        GLLog.trace("============", "shopcar--onResume");

        //登录和未登录时，下啦刷新的控制
        if (LoginHelper.isLogin()) {
            mScrollListener.setCanLoadMore(true);
            pflRefresh.setPullToRefresh(true);
        } else {
            mScrollListener.setCanLoadMore(false);
            pflRefresh.setPullToRefresh(false);
        }

        // In the standalone cart activity, only the first resume loads the list. Later resumes
        // leave it as it is.
        if (mActivity instanceof GLShopCartActivity && mIsFirstResume) {
            mIsFirstResume = false;
            loadData();
        }

        //主界面中只有当前显示的是购物车页时才刷新
        if ((mActivity instanceof GLMainActivity && !mIsFirstVisible && ((GLMainActivity) mActivity).currentFragmentIsCarShop())) {
            loadData();
        }
    }

    /**
     * In the main activity, every time the fragment becomes visible it triggers a full reload. It
     * then marks the first appearance as done so that onResume may also reload.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (getUserVisibleHint() && getActivity() != null) {
            //设置系统状态栏颜色
            LightStatusBarCompat.setLightStatusBar(getActivity().getWindow(), true);
        }
        GLLog.trace("============", "shopcar--onVisible");
        if (mActivity instanceof GLMainActivity) {
            loadData();
            mIsFirstVisible = false;
        }
    }

    /**
     * Sends the view-page analytics event on every call. A logged-in user gets a reset to page 1
     * and a server request; otherwise the cart is rebuilt from local storage.
     */
    public void loadData() {
        setSenDataProperties();
        if (LoginHelper.isLogin()) {
            // Marks the scroll listener as running a top refresh (load type 1). onRefreshBegin
            // then refuses to start a second request until stopRefresh clears the flag, either on
            // failure or from onDataChange.
            mScrollListener.mLoadType = 1;
            mScrollListener.setRefresh(true);
            mPage = 1;
            mNextPage = 1;
            mLastestId = 0L;
            fetchShopCartList();
        } else {
            fetchCartDataFromLocal();
        }
    }

    /**
     * Creates the cart logic object before initView, which needs it in resetData, and logs the
     * cart-open analytics event.
     */
    @Override
    protected void initData() {
        mShopCartLogic = new GLShopCartLogic(mContext);

        Bundle bundle = mActivity.getIntent()
                .getExtras();
        if (null != bundle) {
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
        GLEventAnalysisUtil.onEvent(mContext, "ShoppingCartOpen");
    }

    /**
     * Order matters here. resetData needs the footer views found above and mShopCartLogic from
     * initData. initList creates mScrollListener, so it must run before initRefresh, whose handler
     * uses it, and before onResume reads it.
     */
    @Override
    protected void initView() {

        // Scratch list of activity ids the server reported as matched. setEditCartShare(map)
        // clears and refills it on each check response.
        actId = new ArrayList<Long>();
        llReloadView = (GLReloadView) findView(mContentView,
                R.id.llShopReloadView);
        llReloadView.setViewByStatus(1000);
        // Both reload buttons behave the same: show progress, then run a full loadData.
        llReloadView.findViewById(R.id.tvReload).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GLProgressDialogUtil.showProgress(mContext);
                        loadData();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        llReloadView.findViewById(R.id.tvReload1).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GLProgressDialogUtil.showProgress(mContext);
                        loadData();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });


        mTitleTextView = (TextView) findView(mContentView, R.id.tvNavTitle);
        llTop = (LinearLayout) findView(mContentView, R.id.llTop);
        tvClear = (TextView) findView(mContentView, R.id.tvClear);
        ivClose = (ImageView) findView(mContentView, R.id.ivClose);
        urvList = (UltimateRecyclerView) findView(mContentView, R.id.urvList);
        pflRefresh = (PtrFrameLayout) findView(mContentView, R.id.pflRefresh);
        llCheckedAll = (LinearLayout) findView(mContentView, R.id.llCheckedAll);
        ivCheckedAll = (ImageView) findView(mContentView, R.id.ivCheckedAll);
        tvTotalPrice = (TextView) findView(mContentView, R.id.tvTotalPrice);
        tvBalance = (TextView) findView(mContentView, R.id.tvBalance);
        cart_footer_tip = (TextView) findView(mContentView, R.id.cart_footer_tip);
        ll_footer = (LinearLayout) findView(mContentView, R.id.ll_footer);
        llLogin = (LinearLayout) findView(mContentView, R.id.llLogin);
        tvLoginOrRegist = (TextView) findView(mContentView,
                R.id.tvLoginOrRegist);
        recommondContent = (FrameLayout) findView(mContentView, R.id.recommondContent);
        normalLin = (RelativeLayout) findView(mContentView, R.id.normalLin);
        initRecommand();
        resetData();

        // The list may have no empty view, in which case tvGoShopping stays null; setListener
        // checks for that before wiring it.
        View emptyView = urvList.getEmptyView();
        if (null != emptyView) {
            tvGoShopping = (TextView) findView(emptyView, R.id.tvGoShopping);
        }

        initHeader();
        initList();
        initRefresh();//再此之前需要执行setAdapter()
        mPage = 1;
        mNextPage = 1;
        mLastestId = 0L;

    }

    /**
     * 从本地获取购物车数据
     */
    private void fetchCartDataFromLocal() {
        // Marks the visible data as local, which isLoginData reports to callers.
        mIsLoginData = false;
        List<LocalAddToCartPOJO> list = GLLocalCartLogic.getLocalCartList();
        //没有数据
        if (GLListUtil.isEmpty(list)) {
            // Dismisses any progress dialog the reload button may have shown, since no request
            // will finish it on this path.
            GLProgressDialogUtil.dismissProgress(mContext);
            ll_footer.setVisibility(View.GONE);
            haveData = false;
            showRecommand();
            llReloadView.setViewByStatus(1001);
            normalLin.setVisibility(View.GONE);
            recommondContent.setVisibility(View.VISIBLE);
            return;
        } else {
            normalLin.setVisibility(View.VISIBLE);
            recommondContent.setVisibility(View.GONE);
        }

        // A LinkedHashMap keeps the parameters in insertion order when RetrofitHelper builds the
        // request.
        Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
        paramMap.put("jsonParam", list);
        addSubscription(
                RetrofitHelper.getHttpsApi().fetchShoppingCartList(
                        "cart/cart_item_info.html",
                        RetrofitHelper.getRequestParams(mContext, paramMap))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CartListSubscriber(mContext)));
    }

    /**
     * Sets up a two-column vertical staggered grid with 9 dp spacing. The adapter starts without
     * data and gets this fragment as both click and data-change listener. The load-more footer is
     * inflated once here and attached again by CartListSubscriber when a first page is long
     * enough.
     */
    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        mAdapter = new GLShopCartAdapter(mContext, null, this, this);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        urvList.setLayoutManager(layoutManager);
        int space = SystemUtil.dp2px(9);
        urvList.addItemDecoration(new GLShopcarStaggeredSpacesItemDecoration2(space, 0, space, 0));
        urvList.setAdapter(mAdapter);
        urvList.hideEmptyView();
        // Wraps the pull-to-refresh frame. Load-more is enabled here, but onResume overrides it
        // according to login state.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName,
                mViewPageDataModel);
    }

    /**
     * Connects the base scroll listener to paging. Load type 1 reloads from the top; load type 2
     * asks for the next page.
     */
    private class RecyclerViewScrollListener extends
            GLBaseRecyclerViewScrollListener {
        public RecyclerViewScrollListener(ViewGroup view) {
            super(view, new GLBaseRecyclerViewScrollListener.OnRecyclerViewScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Any scroll-state change closes all swiped-open rows, so a revealed delete
                    // button does not stay open while the list moves.
                    mAdapter.closeAllExcept(null);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                }
            });
        }

        /**
         * Load type 1 resets paging and runs loadData. Load type 2 requests a page only when the
         * user is logged in and a list is shown. It moves mPage to mNextPage, so the response is
         * appended; for example, after a first response with next page 2, this requests page 2
         * with its lastestId.
         */
        @Override
        public void doRequestData() {
            GLLog.trace("=========", "doRequestData");
            if (mLoadType == 1) {
                // 顶部下拉重置数据, 清除headerview和footerview
                mPage = 1;
                mNextPage = 1;
                mLastestId = 0;
                loadData();
            } else if (mLoadType == 2) {
                GLLog.trace("=========", "上拉刷新" + mPage);
                if (LoginHelper.isLogin() && haveData) {
                    mPage = mNextPage;
                    fetchShopCartList();
                }
            }
        }
    }

    /**
     * In the standalone activity the header is hidden. In the main activity its top margin is set
     * to the status-bar height so it starts below the status bar.
     */
    private void initHeader() {
        if (mActivity instanceof GLShopCartActivity) {
            findView(mContentView, R.id.header_layout).setVisibility(View.GONE);
        } else {
            int statusBarHeight = SystemUtil.getStatusBarHeight();
            View headerView = findView(mContentView, R.id.header_layout);
            RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams
                    ) headerView.getLayoutParams();
            headerParams.topMargin = statusBarHeight;
            headerView.setLayoutParams(headerParams);
        }
    }

    /**
     * The header closes over 500 ms and stays visible while the refresh runs. checkCanDoRefresh
     * always allows the pull, but onRefreshBegin starts a request only if none is already running.
     */
    private void initRefresh() {
        pflRefresh.disableWhenHorizontalMove(true);
        PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setKeepHeaderWhenRefresh(true);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!mScrollListener.isRefresh()) {
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                return true;
            }
        });
    }

    /**
     * Fades out the tip bar, resets the shared count of deleted disabled goods, stores the current
     * time as the tip close time, and tells the adapter to stop showing its clear tip.
     */
    private void setCloseTips() {
        setClearTipsHide();
        GLShopCartLogic.resetDelDisabledGoodsCount();
        GLShopCartLogic.setTipsCloseTime(DateUtil.getCurrentTime(true));
        if (mAdapter != null) {
            mAdapter.setShowClearTips(false);
            mAdapter.notifyDataSetChanged();
            Log.i("/////", "0");
        }
    }

    /**
     * With an adapter present, this calls its isShowClearTips and hides the top bar llTop. Showing
     * the clear tip itself is left to the adapter through setShowClearTips.
     */
    private void setClearTipsShow() {
        if (mAdapter != null) {
            mAdapter.isShowClearTips();
            llTop.setVisibility(View.GONE);
        }
    }

    /**
     * Fades from opaque to transparent over 500 ms. Fill-after keeps the bar invisible until
     * onAnimationEnd sets GONE, so it stops taking layout space only after the fade.
     */
    private void setClearTipsHide() {
        AlphaAnimation animation = new AlphaAnimation(
                1, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llTop.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llTop.startAnimation(animation);
    }

    /**
     * Zeroes the footer's total, discount and count, unchecks select-all and clears the logic
     * object. Checked state from a previous list therefore does not carry into the new one.
     */
    private void resetData() {
        setTotalPrice(0);
        setReducePrice(0);
        setBalance(0);
        isCheckedAll = false;
        GLShopCartLogic.setIsCheckedIcon(false, ivCheckedAll);
        mShopCartLogic.clear();
    }

    /**
     * Builds the total_price prefix, then "¥", then the amount formatted by get2PointString. Only
     * characters 0 to 2 are coloured dark grey, whatever the length of the prefix.
     */
    private void setTotalPrice(double totalPrice) {
        String pre = GLResourcesUtil.getString(R.string.total_price);
        String totalStr = pre + "¥"
                + GLNumberUtils.get2PointString(totalPrice);
        SpannableString spannableString = new SpannableString(totalStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                Color.parseColor("#333333"));
        spannableString.setSpan(colorSpan, 0, 3,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTotalPrice.setText(spannableString);
    }

    /**
     * Replaces the total with the calculating text while a promotion request is pending.
     * onClickItem compares the label with this text to ignore single-goods checks until a result
     * arrives.
     */
    private void setTotalPriceTips() {
        String totalStr = GLResourcesUtil.getString(R.string.preferential_calculation);
        tvTotalPrice.setText(totalStr);
    }

    /**
     * Negative counts are shown as 0; for example, -2 becomes 0 before it is formatted into the
     * balance_count string.
     */
    private void setBalance(long count) {
        if (count < 0) {
            count = 0;
        }
        String pre = String.format(
                GLResourcesUtil.getString(R.string.balance_count), count);
        tvBalance.setText(pre);
    }

    /**
     * 请求购物车商品数据
     */
    private void fetchShopCartList() {
        // Marks the visible data as server data for isLoginData.
        mIsLoginData = true;
        long userId = LoginHelper.getUserId(mContext);
        Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
        paramMap.put("userId", userId);
        paramMap.put("apiv", 1);
        paramMap.put("page", mPage);
        if (mPage > 1) {
            paramMap.put("lastestId", mLastestId);
        }

        addSubscription(
                RetrofitHelper.getHttpsApi().fetchShoppingCartList(
                        "cart/cart_list.html",
                        RetrofitHelper.getRequestParams(mContext, paramMap))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CartListSubscriber(mContext)));

    }

    /***
     * 请求购物车列表Api
     */
    private class CartListSubscriber extends MySubscriber<CartListPOJO> {
        public CartListSubscriber(Context context) {
            super(context);
        }

        @Override
        public void success(GsonResult<CartListPOJO> result) {
            llReloadView.setViewByStatus(1001);
            CartListPOJO model = result.getModel();

            // Stops if the list or adapter has not been created yet, before any paging field is
            // changed.
            if (null == urvList || null == mAdapter) {
                return;
            }

            // Stores the paging cursor that the next load-more will send.
            mNextPage = model.getNextPage();
            mLastestId = model.getLastestId();
            GLLog.trace("ooooo", "nextPage:" + mNextPage + "  lastid:" + mLastestId);
            // Replaces the shared shop-group list with this response. setEditCartShare later walks
            // it to update shipping tips and activity flags; clicks replace it with the adapter's
            // full list.
            shopCartPOJOs = model.getList();
            GLLog.trace("shopCartPOJOs.size()", "" + shopCartPOJOs.size());
            boolean isEmpty = GLListUtil.isEmpty(shopCartPOJOs);
            GLLog.trace("ooooo", "isEmpty:" + isEmpty);
            // First page: totals and checked state are reset, swipes closed and rows cleared
            // before the new data is set.
            if (mPage == 1) {
                resetData();
                mAdapter.closeAllExcept(null);
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();

                if (!isEmpty) {
                    normalLin.setVisibility(View.VISIBLE);
                    recommondContent.setVisibility(View.GONE);
                    haveData = true;
                    urvList.hideEmptyView();
                    ll_footer.setVisibility(View.VISIBLE);
                    //计算商品的个数
                    int goodCount = shopCartPOJOs.size();
                    for (ShopCartPOJO shopCartPOJO : shopCartPOJOs) {
                        List<ShopCartListPOJO> shoppingCartListPOJOs = shopCartPOJO.getShoppingCartListPOJOs();
                        if (shoppingCartListPOJOs != null) {
                            goodCount += shoppingCartListPOJOs.size();
                        }
                        if (goodCount > 19) {
                            break;
                        }
                    }
                    //商品超过一个屏幕，则上拉显示footer；否则隐藏
                    if (mScrollListener.isCanLoadMore() && goodCount > 19) {
                        mAdapter.setCustomLoadMoreView(mFooterView);
                    } else {
                        setNotMore2();
                    }
                } else {
                    // An empty first page ends paging, hides the footer bar and swaps to the
                    // recommendation list.
                    setNotMore();
                    ll_footer.setVisibility(View.GONE);
                    haveData = false;
                    showRecommand();
                    normalLin.setVisibility(View.GONE);
                    recommondContent.setVisibility(View.VISIBLE);
                }

                // Hands the shop groups to the adapter together with latestCheckedGoods, the
                // snapshot of checked goods last sent to the server. The adapter later reports
                // back through onDataChange, which also ends the refresh.
                mAdapter.asyncSetShopCartData(shopCartPOJOs, false, isEmpty, 0, latestCheckedGoods);
            } else {
                // Any later page, even an empty one, keeps the cart area visible and sets
                // haveData.
                normalLin.setVisibility(View.VISIBLE);
                recommondContent.setVisibility(View.GONE);
                haveData = true;
                if (isEmpty) {
                    setNotMore();
                    mAdapter.disableFooterView();
                }
                // Appended data goes after the last adapter item. An empty page inserts one
                // position earlier, for example at 30 when getItemCount returns 31.
                int insertPosition = mAdapter.getItemCount();
                if (isEmpty) {
                    insertPosition = insertPosition - 1;
                }
                mAdapter.asyncSetShopCartData(shopCartPOJOs, true, isEmpty, insertPosition, latestCheckedGoods);
            }

        }

        /**
         * For load-more pages the adapter is redrawn before the refresh ends. The footer then
         * shows reload status 1002 and the base class handles the rest. The other three failure
         * callbacks below do the same.
         */
        @Override
        public void tokenExpired() {
            if (mPage != 1) {
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            stopRefresh();
            llReloadView.setViewByStatus(1002);
            super.tokenExpired();
        }

        @Override
        public void failure(GsonResult<CartListPOJO> result) {
            if (mPage != 1) {
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            stopRefresh();
            llReloadView.setViewByStatus(1002);
            super.failure(result);
        }

        @Override
        public void requestTimeout() {
            if (mPage != 1) {
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            stopRefresh();
            llReloadView.setViewByStatus(1002);
            super.requestTimeout();
        }

        @Override
        public void connectFailed() {
            if (mPage != 1) {
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            stopRefresh();
            llReloadView.setViewByStatus(1002);
            super.connectFailed();
        }

    }

    /**
     * Shop groups shared by the check and edit handlers. They are set from each list response and
     * re-read from the adapter on every click.
     */
    private List<ShopCartPOJO> shopCartPOJOs;

    /***
     * 批量删除购物车商品
     *
     * @param position
     */
    private void delCartShares(final int position, final GLShopCartDataModel dataItem) {
        GLProgressDialogUtil.showProgress(mContext);
        List<Long> idList = new ArrayList<Long>();
        ShopCartListPOJO model = dataItem.getShopCartListPOJO();
        idList.add(model.getShoppingCartId());
        // 失效商品
        if (model.isDisabled()) {
            // The counter lives in GLShopCartLogic and builds up over deletions until setCloseTips
            // or onDestroy resets it; for example, the fourth disabled item deleted brings it to
            // 4.
            GLShopCartLogic.addDelDisabledGoodsCount();
        }

        if (!LoginHelper.isLogin()) {
            GLProgressDialogUtil.dismissProgress(mContext);
            if (GLShopCartLogic.getDelDisabledGoodsCount() >= 4) {
                if (null != mAdapter) {
                    mAdapter.setShowClearTips(true);
                }
                setClearTipsShow();
            }
            deleteGoods(position, dataItem);
            if (mAdapter.getList().size() == 0) {
                normalLin.setVisibility(View.GONE);
                recommondContent.setVisibility(View.VISIBLE);
                showRecommand();
                ll_footer.setVisibility(View.GONE);
            } else {
                recommondContent.setVisibility(View.GONE);
                normalLin.setVisibility(View.VISIBLE);
            }
            // Counts adapter entries whose type is 0 after the removal and passes that number to
            // the main activity's badge.
            int carNum = 0;
            for (int i = 0; i < mAdapter.getList().size(); i++) {
                if (mAdapter.getList().get(i).getType() == 0) {
                    carNum++;
                }
            }
            if (getActivity() instanceof GLMainActivity) {
                ((GLMainActivity) getActivity())
                        .setCarNum(carNum);
            }
            return;
        }

        String ids = new Gson().toJson(idList);
        Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
        paramMap.put("shoppingCartIds", ids);

        addSubscription(
                RetrofitHelper.getHttpsApi().delCartShares(
                        "cart/cart_del_shares.html",
                        RetrofitHelper.getRequestParams(mContext, paramMap))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<Boolean>(mContext) {
                            @Override
                            public void success(GsonResult<Boolean> result) {
                                super.success(result);
                                GLProgressDialogUtil.dismissProgress(mContext);
                                // Uses the application's cart count from before the deletion: a
                                // count of 1 or less means this deletion leaves nothing, so the
                                // recommendations are shown.
                                if (ZFLApplication.getIns().shopCarNum - 1 <= 0) {
                                    normalLin.setVisibility(View.GONE);
                                    recommondContent.setVisibility(View.VISIBLE);
                                    showRecommand();
                                }
                                if (GLShopCartLogic.getDelDisabledGoodsCount() >= 4) {
                                    if (null != mAdapter) {
                                        mAdapter.setShowClearTips(true);
                                    }
                                    setClearTipsShow();
                                }
                                deleteGoods(position, dataItem);
                                notifyShopcarRefresh();
                                // Broadcasts the reload-cart-count action. notifyShopcarRefresh
                                // above sends its own broadcast only when the host is not the main
                                // activity.
                                Intent rIntent = new Intent();
                                rIntent.setAction("module.zhefengle.on_receive_reloadShopCartNum_action");
                                ZFLApplication.getIns().sendBroadcast(rIntent);
                            }

                            @Override
                            public void failure(GsonResult<Boolean> result) {
                                GLProgressDialogUtil.dismissProgress(mContext);
                                // On failure the row stays in place and the list's empty view is
                                // shown.
                                urvList.showEmptyView();
                                super.failure(result);
                            }
                        }));
    }

    /***
     * 编辑购物车份数
     */
    private void editCartBuyNum(final ShopCartPOJO pojo, final ShopCartListPOJO goodsPOJO) {
        final long shopId = pojo.getShopId();
        final long groupBuyId = pojo.getGroupBuyId();
        if (!LoginHelper.isLogin()) {
            if (goodsPOJO.isCheckByGoods()) {
                setTotalPriceTips();
                setReducePrice(0);
                checkedEditCartShares(groupBuyId);
            }
            return;
        }
        setTotalPriceTips();
        setReducePrice(0);
        Map<String, Object> paramMap = getCartBuyNumRequestParams(shopId,
                groupBuyId);
        paramMap.put("editShoppingCardId", goodsPOJO.getShoppingCartId());
        paramMap.put("buyNum", goodsPOJO.getBuyNum());
        paramMap.put("aName", goodsPOJO.getaPropertyName());
        paramMap.put("aVal", goodsPOJO.getaProper());
        paramMap.put("bName", goodsPOJO.getbPropertyName());
        paramMap.put("bVal", goodsPOJO.getbProper());
        paramMap.put("apiv", 10);

        addSubscription(
                RetrofitHelper.getHttpsApi().editCartBuyNum(
                        "cart/cart_edit_buy_num.html",
                        RetrofitHelper.getRequestParams(mContext, paramMap))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new MySubscriber<Map<Long, CartEditBuyNumPOJO>>(
                                        mContext) {

                                    @Override
                                    public void success(
                                            GsonResult<Map<Long, CartEditBuyNumPOJO>> result) {
                                        super.success(result);
                                        notifyShopcarRefresh();
                                        // The response maps shop ids to results. A missing entry
                                        // for this shop makes setEditCartShare fall back to a
                                        // local total, while the discount is still summed from the
                                        // whole map.
                                        Map<Long, CartEditBuyNumPOJO> map = result
                                                .getModel();
                                        CartEditBuyNumPOJO cartEditBuyNumPOJO = map
                                                .get(shopId);
                                        setEditCartShare(shopId, groupBuyId,
                                                cartEditBuyNumPOJO);
                                        double reducePrice = mShopCartLogic.getReduceTotal(result.getModel());
                                        setReducePrice(reducePrice);
                                    }

                                    @Override
                                    public void failure(
                                            GsonResult<Map<Long, CartEditBuyNumPOJO>> result) {
                                        // Every failure path recomputes the totals locally, so the
                                        // footer does not stay on the calculating text.
                                        setCheckedCountAndPrice();
                                        super.failure(result);
                                    }

                                    @Override
                                    public void tokenExpired() {
                                        setCheckedCountAndPrice();
                                        super.tokenExpired();
                                    }

                                    @Override
                                    public void requestTimeout() {
                                        setCheckedCountAndPrice();
                                        super.requestTimeout();
                                    }

                                    @Override
                                    public void connectFailed() {
                                        setCheckedCountAndPrice();
                                        super.connectFailed();
                                    }

                                }));
    }

    /**
     * Zero or less shows the default tip in grey. A positive amount shows the discount label and
     * the formatted amount in red; for example, 8.5 is passed through get2PointString after "¥".
     */
    private void setReducePrice(double reducePrice) {
        // 优惠金额为0.00则默认显示
        if (reducePrice <= 0) {
            cart_footer_tip.setText(R.string.shop_cart_tips);
            cart_footer_tip.setTextColor(getResources().getColor(R.color.grey5));
        } else {
            cart_footer_tip.setText("已优惠:¥" + GLNumberUtils.get2PointString(reducePrice));
            cart_footer_tip.setTextColor(getResources().getColor(R.color.standard_red));
        }
    }

    /***
     * 购物车商品选中、反选
     *
     * @param groupBuyId
     */
    private void checkedEditCartShares(long groupBuyId) {
        Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
        // 主站
        if (LoginHelper.isLogin()) {
            List<GLShopCheckedDataModel> shopCheckedList = mShopCartLogic
                    .getCheckedGoods();
            if (null == shopCheckedList) {
                shopCheckedList = new ArrayList<GLShopCheckedDataModel>();
            }
            setTotalPriceTips();
            setReducePrice(0);
            setLatestCheckedGoods(shopCheckedList);
            String cartShareInfo = new Gson().toJson(shopCheckedList);
            paramMap.put("userId", LoginHelper.getUserId(mContext));
            paramMap.put("shoppingCartList", cartShareInfo);
            paramMap.put("apiv", 10);
            GLLog.trace("kkkkk", cartShareInfo + "");
            addSubscription(RetrofitHelper
                    .getHttpsApi()
                    .editCartShares("cart/cart_edit_shares.html",
                            RetrofitHelper.getRequestParams(mContext, paramMap))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CheckGoodsSubscriber(mContext, groupBuyId)));
        } else {
            // 本地
            List<GLLocalShopCheckedDataModel> params = mShopCartLogic.getLocalCheckedGoods();
            if (null == params) {
                params = new ArrayList<GLLocalShopCheckedDataModel>();
            }
            setTotalPriceTips();
            setReducePrice(0);
            paramMap.put("shoppingCartShareList", new Gson().toJson(params));
            addSubscription(RetrofitHelper
                    .getHttpsApi()
                    .editCartShares("cart/local_cart_edit_shares.html",
                            RetrofitHelper.getRequestParams(mContext, paramMap))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CheckGoodsSubscriber(mContext, groupBuyId)));
        }
    }

    /**
     * Snapshot of the cart ids and shop id of each checked shop as last sent to the server. It is
     * rebuilt on each logged-in check request and passed to the adapter on each list load.
     */
    private List<GLShopCheckedDataModel> latestCheckedGoods = new ArrayList<>();

    /**
     * Builds new models holding only each entry's cart-id list and shop id; other fields of the
     * originals are not carried over.
     */
    private void setLatestCheckedGoods(List<GLShopCheckedDataModel> shopCheckedList) {
        latestCheckedGoods.clear();
        for (int i = 0; i < shopCheckedList.size(); i++) {
            GLShopCheckedDataModel model = shopCheckedList.get(i);
            GLShopCheckedDataModel latestModel = new GLShopCheckedDataModel(model.getShoppingCartIds(), model.getShopId());
            latestCheckedGoods.add(latestModel);
        }
    }

    private ArrayList<Long> actId;

    /**
     * 选中或取消选中店铺促销活动
     *
     * @param actStatus false：取消选中
     * @param shopId
     * @param groupBuyId
     */
    private void checkedEditCartAct(boolean actStatus,
                                    final long shopId, final long groupBuyId, SomeShopSalesActivitiesPOJO pojo) {
        if (!LoginHelper.isLogin()) {
            GLLocalShopCheckedDataModel param = mShopCartLogic
                    .getLocalCheckedGoodsOfShop(shopId, groupBuyId);
            if (GLListUtil.isEmpty(param.getLocalCartShareInfoParams())) {
                setCheckedCountAndPrice();
                return;
            }

            setTotalPriceTips();
            setReducePrice(0);
            Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
            paramMap.put("shoppingCart", new Gson().toJson(param));
            paramMap.put("actIdNew", pojo.getActId());
            paramMap.put("actStatus", actStatus);
            addSubscription(RetrofitHelper
                    .getHttpsApi()
                    .editCartAct("cart/local_cart_edit_act.html",
                            RetrofitHelper.getRequestParams(mContext, paramMap))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CheckActivitySubscriber(mContext, groupBuyId)));

        } else {
            GLShopCheckedDataModel param = mShopCartLogic
                    .getCheckedGoodsOfShop(shopId, groupBuyId);
            if (GLListUtil.isEmpty(param.getShoppingCartIds())) {
                setCheckedCountAndPrice();
                return;
            }

            setTotalPriceTips();
            setReducePrice(0);
            GLProgressDialogUtil.showProgress(mContext);

            Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
            paramMap.put("userId", LoginHelper.getUserId(mContext));
            paramMap.put("shoppingCart", new Gson().toJson(param));
            paramMap.put("actIdNew", pojo.getActId());
            paramMap.put("actStatus", actStatus);
            paramMap.put("apiv", 10);

            addSubscription(RetrofitHelper
                    .getHttpsApi()
                    .editCartAct("cart/cart_edit_act.html",
                            RetrofitHelper.getRequestParams(mContext, paramMap))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CheckActivitySubscriber(mContext, groupBuyId)));
        }
    }

    /***
     * 结算
     */
    private void doBalance() {
        GLCheckResult<ArrayList<GLShopCartSettlementModel>> result = mShopCartLogic
                .getCartSettlementData();
        if (!result.isSuccess()) {
            GLProgressDialogUtil.dismissProgress(mContext);
            GLCommonManager.makeText(mContext, result.getErrorMsg());
            return;
        }

        ArrayList<GLShopCartSettlementModel> list = result.getT();
        if (GLListUtil.isEmpty(list)) {
            GLProgressDialogUtil.dismissProgress(mContext);
            GLCommonManager
                    .makeText(mContext,
                            GLResourcesUtil
                                    .getString(R.string.balance_empty_tips));
            return;
        }

        if (LoginHelper.isLogin()) {
            cartSettlement(list);
        } else {
            GLToActivityUtils.toUserLoginOrRegisterAct(mContext, 3);
        }
    }

    /***
     * 跳转到订单结算页API
     */
    private void cartSettlement(ArrayList<GLShopCartSettlementModel> list) {
        if (GLListUtil.isEmpty(list)) {
            GLProgressDialogUtil.dismissProgress(mContext);
            return;
        }

        long userId = LoginHelper.getUserId(mContext);

        Map<String, Object> paramMap = new LinkedHashMap<String, Object>();

        paramMap.put("userId", userId);
        paramMap.put("shoppingCarts", new Gson().toJson(list));
        paramMap.put("isFirstOperator", true);
        paramMap.put("apiv", 10);

        addSubscription(
                RetrofitHelper.getHttpsApi()
                        .cartSettlement(
                                "cart/cart_settlement.html",
                                RetrofitHelper.getRequestParams(mContext,
                                        paramMap)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new OrderSettlementApiHandler(mContext, list)));
    }

    /**
     * Keeps the submitted list so that the settlement screen receives it together with the
     * server's settlement model.
     */
    private class OrderSettlementApiHandler extends
            MySubscriber<OrderSettlementPOJO> {

        ArrayList<GLShopCartSettlementModel> cartSettlementModels;

        public OrderSettlementApiHandler(Context context,
                                         ArrayList<GLShopCartSettlementModel> models) {
            super(context);
            this.cartSettlementModels = models;
        }

        @Override
        public void success(GsonResult<OrderSettlementPOJO> result) {
            GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(
                    mPageName);
            GLToActivityUtils.toOrderSettlementActivity(mContext,
                    cartSettlementModels, result.getModel(), viewPageDataModel);
            GLEventAnalysisUtil.onEvent(mContext, "PayInCart");
        }

    }

    /**
     * Applies the server's per-shop results after a goods check: it merges them through
     * setEditCartShare and shows the discount summed over the whole map. Every failure path
     * dismisses progress and recomputes the totals locally, so the footer always leaves the
     * calculating text.
     */
    private class CheckGoodsSubscriber extends
            MySubscriber<Map<Long, CartEditBuyNumPOJO>> {

        private long groupBuyId;

        public CheckGoodsSubscriber(Context context, long groupBuyId) {
            super(context);
            this.groupBuyId = groupBuyId;

        }

        @Override
        public void success(GsonResult<Map<Long, CartEditBuyNumPOJO>> result) {
            super.success(result);
            GLProgressDialogUtil.dismissProgress(mContext);
            Map<Long, CartEditBuyNumPOJO> map = result.getModel();
            setEditCartShare(map, groupBuyId);
            // 计算优惠
            double reducePrice = mShopCartLogic.getReduceTotal(result.getModel());
            setReducePrice(reducePrice);
        }

        @Override
        public void failure(GsonResult<Map<Long, CartEditBuyNumPOJO>> result) {
            GLProgressDialogUtil.dismissProgress(mContext);
            setCheckedCountAndPrice();
            super.failure(result);
        }

        @Override
        public void tokenExpired() {
            GLProgressDialogUtil.dismissProgress(mContext);
            setCheckedCountAndPrice();
            super.tokenExpired();
        }

        @Override
        public void requestTimeout() {
            GLProgressDialogUtil.dismissProgress(mContext);
            setCheckedCountAndPrice();
            super.requestTimeout();
        }

        @Override
        public void connectFailed() {
            GLProgressDialogUtil.dismissProgress(mContext);
            setCheckedCountAndPrice();
            super.connectFailed();
        }

    }

    /**
     * Handles the answer to an activity toggle in the same way as CheckGoodsSubscriber: merge on
     * success, local totals on every failure.
     */
    private class CheckActivitySubscriber extends
            MySubscriber<Map<Long, CartEditBuyNumPOJO>> {

        private long groupBuyId;

        public CheckActivitySubscriber(Context context, long groupBuyId) {
            super(context);
            this.groupBuyId = groupBuyId;

        }

        @Override
        public void success(GsonResult<Map<Long, CartEditBuyNumPOJO>> result) {
            super.success(result);
            GLProgressDialogUtil.dismissProgress(mContext);
            Map<Long, CartEditBuyNumPOJO> map = result.getModel();
            setEditCartShare(map, groupBuyId);
            double reducePrice = mShopCartLogic.getReduceTotal(result.getModel());
            setReducePrice(reducePrice);
        }

        @Override
        public void failure(GsonResult<Map<Long, CartEditBuyNumPOJO>> result) {
            GLProgressDialogUtil.dismissProgress(mContext);
            setCheckedCountAndPrice();
            super.failure(result);
        }

        @Override
        public void tokenExpired() {
            GLProgressDialogUtil.dismissProgress(mContext);
            setCheckedCountAndPrice();
            super.tokenExpired();
        }

        @Override
        public void requestTimeout() {
            GLProgressDialogUtil.dismissProgress(mContext);
            setCheckedCountAndPrice();
            super.requestTimeout();
        }

        @Override
        public void connectFailed() {
            GLProgressDialogUtil.dismissProgress(mContext);
            setCheckedCountAndPrice();
            super.connectFailed();
        }

    }

    /**
     * userId is always sent. shopId and shoppingCartIds are added only when the shop has checked
     * goods, and actIds only when it has checked activities. For example, shop 7 with checked ids
     * 11 and 12 and no activities yields userId, shopId 7 and shoppingCartIds "[11,12]".
     */
    private Map<String, Object> getCartBuyNumRequestParams(final long shopId,
                                                           long groupBuyId) {
        Map<String, Object> paramMap = new LinkedHashMap<String, Object>();

        long userId = LoginHelper.getUserId(mContext);
        String shoppingCartIds = "";
        String actIds = "";
        paramMap.put("userId", userId);
        GLShopCheckedDataModel shopCheckedModel = mShopCartLogic
                .getCheckedGoodsOfShop(shopId, groupBuyId);
        List<Long> shoppingIds = shopCheckedModel.getShoppingCartIds();
        if (!GLListUtil.isEmpty(shoppingIds)) {
            paramMap.put("shopId", shopId);
            shoppingCartIds = new Gson().toJson(shoppingIds);
            paramMap.put("shoppingCartIds", shoppingCartIds);
        }
        List<Long> actIdList = shopCheckedModel.getActIds();
        if (!GLListUtil.isEmpty(actIdList)) {
            actIds = new Gson().toJson(actIdList);
            paramMap.put("actIds", actIds);
        }
        return paramMap;
    }

    /**
     * Unchecks in the logic object every activity the server reports as unmatched, keeping the
     * last such alert message to show. It then picks how to total and copies the shipping tip,
     * description and link name into every shop group with this shop id. A null result only
     * recomputes the totals locally.
     */
    private void setEditCartShare(final long shopId, long groupBuyId,
                                  CartEditBuyNumPOJO editCartPOJO) {
        if (editCartPOJO != null) {
            String alterMsg = "";
            double groupBuyPrice = editCartPOJO.getPrice();
            List<CartMacthActivityPOJO> activityList = editCartPOJO
                    .getMacthActivity();
            if (!GLListUtil.isEmpty(activityList)) {
                for (CartMacthActivityPOJO activity : activityList) {
                    if (!activity.isMatch()) {
                        alterMsg = activity.getAlterMsg();
                        mShopCartLogic.setUnCheckedShopSales(shopId, groupBuyId,
                                activity.getActId());
                    }
                }
            }

            // The server price is used only for a shop without a group-buy id and with a positive
            // price. For example, groupBuyId 0 and price 59.0 take the per-shop path, while
            // groupBuyId 3 always totals locally.
            if (groupBuyPrice <= 0
                    || groupBuyId > 0) {
                setCheckedCountAndPrice();
            } else {
                setCheckedCountAndPrice(shopId, groupBuyId,
                        groupBuyPrice);
            }

            // 修改购物车数量后，更新该店铺的预估邮费信息并刷新cell
            for (int i = 0; i < shopCartPOJOs.size(); i++) {
                ShopCartPOJO item = shopCartPOJOs.get(i);
                if (item.getShopId() == shopId) {
                    item.setExpFeeTip(editCartPOJO.getExpFeeTip());
                    item.setExpFeeDesc(editCartPOJO.getExpFeeDesc());
                    item.setLinkName(editCartPOJO.getLinkName());
                }
            }
            mAdapter.notifyDataSetChanged();
            Log.i("/////", "1");
            if (!TextUtils.isEmpty(alterMsg)) {
                GLCommonManager.makeText(mContext, alterMsg);
            }
        } else {
            setCheckedCountAndPrice();
        }
    }

    /**
     * A null or empty map unchecks every activity of every shop, clears the shipping tips and
     * totals locally. Otherwise, for each shop entry, unmatched activities are unchecked in the
     * logic object and matched ids are collected into actId. The shipping fields of the matching
     * shop are copied, and every shop's activities are re-flagged by whether actId holds them. The
     * footer is always recomputed at the end.
     */
    private void setEditCartShare(Map<Long, CartEditBuyNumPOJO> map,
                                  long groupBuyId) {

        actId.clear();


        if (null == map || map.isEmpty()) {


            for (int i = 0; i < shopCartPOJOs.size(); i++) {
                ShopCartPOJO cartPOJO = shopCartPOJOs.get(i);
                List<SomeShopSalesActivitiesPOJO> someList = cartPOJO
                        .getSomeShopSalesActivitys();
                if (!GLListUtil.isEmpty(someList)) {
                    for (int j = 0; j < someList.size(); j++) {
                        someList.get(j).setCheckShopSales(false);
                    }
                }
                cartPOJO.setExpFeeTip(null);
                mAdapter.notifyDataSetChanged();
                Log.i("/////", "2");
            }

            setCheckedCountAndPrice();
            return;
        }

        // Only the last unmatched activity's message is shown, once, after all shops are
        // processed.
        String otherAlterMsg = "";

        boolean hasAlterMsg = false;
        for (Map.Entry<Long, CartEditBuyNumPOJO> entry : map.entrySet()) {
            long shopId = entry.getKey();
            CartEditBuyNumPOJO editCartPOJO = entry.getValue();
            double groupBuyPrice = editCartPOJO.getPrice();
            List<CartMacthActivityPOJO> activityList = editCartPOJO
                    .getMacthActivity();
            if (!GLListUtil.isEmpty(activityList)) {
                for (CartMacthActivityPOJO activity : activityList) {
                    if (!activity.isMatch()) {
                        otherAlterMsg = activity.getAlterMsg();
                        hasAlterMsg = true;
                        mShopCartLogic.setUnCheckedShopSales(shopId, groupBuyId,
                                activity.getActId());
                    } else {
                        actId.add(activity.getActId());
                    }

                }
            }

            for (int i = 0; i < shopCartPOJOs.size(); i++) {
                ShopCartPOJO cartPOJO = shopCartPOJOs.get(i);
                if (cartPOJO.getShopId() == shopId) {
                    cartPOJO.setExpFeeTip(editCartPOJO.getExpFeeTip());
                    cartPOJO.setExpFeeDesc(editCartPOJO.getExpFeeDesc());
                    cartPOJO.setLinkName(editCartPOJO.getLinkName());
                }


                List<SomeShopSalesActivitiesPOJO> actList = cartPOJO.getSomeShopSalesActivitys();
                if (!GLListUtil.isEmpty(actList)) {
                    for (int k = 0; k < actList.size(); k++) {
                        // Membership is checked against the ids collected so far. For example,
                        // with actId holding 5, a shop listing activities 5 and 8 ends with 5
                        // checked and 8 unchecked.
                        if (actId.contains(actList.get(k).getActId())) {
                            actList.get(k).setCheckShopSales(true);
                        } else {
                            actList.get(k).setCheckShopSales(false);
                        }
                    }
                }
            }

            // A positive price is passed to getCheckedTotal for this shop; otherwise the totals
            // are recomputed locally.
            if (groupBuyPrice <= 0) {
                setCheckedCountAndPrice();
            } else {
                mShopCartLogic.getCheckedTotal(shopId, groupBuyId,
                        groupBuyPrice);
            }
        }
        if (hasAlterMsg) {
            if (!TextUtils.isEmpty(otherAlterMsg)) {
                GLCommonManager.makeText(mContext, otherAlterMsg);
            }
        }
        mAdapter.notifyDataSetChanged();
        Log.i("/////", "3");
        setCheckedCountAndPrice();
    }

    /**
     * Ends any running refresh: clears the listener's refresh flag, dismisses progress and closes
     * the pull header. The null checks allow calls before the views exist.
     */
    private void stopRefresh() {
        if (null != mScrollListener) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if (null != pflRefresh) {
            pflRefresh.refreshComplete();
        }
    }

    /**
     * Marks the scroll listener as having no more pages and removes the adapter's load-more
     * footer.
     */
    private void setNotMore() {
        if (null != mScrollListener) {
            mScrollListener.setNotMore(true);
        }
        if (mAdapter != null) {
            mAdapter.disableFooterView();
        }
    }

    private void setNotMore2() {
        if (null != mScrollListener) {
            mScrollListener.setNotMore(true);
        }

        if (mAdapter != null) {
            mAdapter.disableFooterView();
        }
    }

    /**
     * Resets the shared count of deleted disabled goods, so the clear-tip threshold of 4 starts
     * again for the next cart screen, and releases the logic object.
     */
    @Override
    public void onDestroy() {
        GLShopCartLogic.resetDelDisabledGoodsCount();
        mShopCartLogic.release();
        super.onDestroy();
    }

    /**
     * Routes taps through the no-fast-click helper to onNoFastClick. tvGoShopping is wired only if
     * the empty view provided it.
     */
    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(mTitleTextView, this);
        GLViewClickUtil.setNoFastClickListener(llCheckedAll, this);
        GLViewClickUtil.setNoFastClickListener(ivCheckedAll, this);
        GLViewClickUtil.setNoFastClickListener(tvBalance, this);
        GLViewClickUtil.setNoFastClickListener(tvLoginOrRegist, this);

        if (null != tvGoShopping) {
            GLViewClickUtil.setNoFastClickListener(tvGoShopping, this);
        }

        GLViewClickUtil.setNoFastClickListener(tvClear, this);
        GLViewClickUtil.setNoFastClickListener(ivClose, this);


    }

    /**
     * Scrolls the cart to its first item, resets the listener's accumulated scroll offset and asks
     * the recommendation list to scroll too.
     */
    @Override
    public void backTop() {
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (mScrollListener != null) {
            mScrollListener.resetTotalYScrolled();
        }
        smoothRecommand();
    }

    /**
     * Returns true when the first visible item is not position 0, meaning the list is scrolled
     * away from the top. It returns false when there is no list.
     */
    public boolean isBackTop() {
        if (urvList != null) {
            int postion = GLRecyclerViewUtils
                    .getFirstVisibleItem(urvList.mRecyclerView);
            return postion != 0;
        } else {
            return false;
        }
    }

    /**
     * Called by the adapter after its rows change. The logic object is rebuilt from the adapter's
     * rows, and fetchPrice(0) always sends a server check request. The select-all icon is
     * refreshed only when the adapter asks for it. stopRefresh here is what ends a successful list
     * load.
     */
    @Override
    public void onDataChange(boolean isNeedRefreshCheckedAll) {
        // 刷新数据源
        mShopCartLogic.setCheckedData(mAdapter.getList());
        fetchPrice(0);
        // 全选
        if (isNeedRefreshCheckedAll) {
            boolean isChecked = mShopCartLogic.isCheckedAll(mAdapter
                    .getShopCartPOJOs());
            if (isChecked) {
                setCheckedAll();
            } else {
                setUncheckedAll();
            }
        }
        setClearTipsShow();
        stopRefresh();
    }

    @Override
    public void onClickItem(final int position, View itemView) {
        // Refreshes the shared shop groups from the adapter, so the response handlers update the
        // rows actually shown.
        shopCartPOJOs = null;
        shopCartPOJOs = mAdapter.getShopCartPOJOs();

        final GLShopCartDataModel dataItem = mAdapter.getItem(position);
        final ShopCartPOJO shopCartPOJO = dataItem.getShopCartPOJO();
        if (null == shopCartPOJO) {
            return;
        }

        final ShopCartListPOJO shopCartListPOJO = dataItem
                .getShopCartListPOJO();

        SomeShopSalesActivitiesPOJO someShopSalesActivitiesPOJO = dataItem
                .getSomeShopSalesActivitiesPOJO();

        final GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(
                mPageName);
        // Any swiped-open row is closed before the tap is handled.
        mAdapter.closeAllExcept(null);
        switch (itemView.getId()) {
            // There is no break, so closing the swiped row falls through to the same delete
            // confirmation as the delete icons.
            case R.id.llSlidevDelete:
            case R.id.tvDelete:
                mAdapter.closeItem(position);
                mAdapter.closeAllExcept(null);
            case R.id.ivDelete:
            case R.id.llDelete:
                String msg = GLResourcesUtil
                        .getString(R.string.shopping_cart_del_tips);
                GLDialogManager.onAffirm(mContext, msg,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                delCartShares(position, dataItem);
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                break;
            // The view tag carries the row's plus, minus and count views, which the quantity
            // methods need.
            case R.id.ivDecrease:
                // 减号
                setDecreaseData(shopCartPOJO, shopCartListPOJO,
                        (GLShopCartTagModel) itemView.getTag());
                break;
            case R.id.ivIncrease:
                // 加号
                setIncreaseData(shopCartPOJO, shopCartListPOJO,
                        (GLShopCartTagModel) itemView.getTag());
                break;
            // Opens the shop's goods list with the shop name and id, passing the cart as the
            // referring page.
            case R.id.tvShopDesc:
            case R.id.tvShopName:
                viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_SHOPPING_CART.value);
                GLToActivityUtils.toHaitaoFiltrateAct(mContext,
                        4, 0, 0, 0, 0, "", shopCartPOJO.getShopName(), shopCartPOJO.getShopId(),viewPageDataModel);
                break;
            case R.id.item_cart_notice_enter:
                viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_SHOPPING_CART.value);
                GLToActivityUtils.toHaitaoFiltrateAct(mContext,
                        4, 0, 0, 0, 0, "", shopCartPOJO.getShopName(), shopCartPOJO.getShopId(),viewPageDataModel);
                break;
            // Shows the shop's shipping-fee explanation lines; an empty list shows nothing.
            case R.id.item_cart_notice_question: {
                showTipsDialog(mAdapter.getItem(position).getShopCartPOJO().getExpFeeDesc());
                break;
            }
            // A tap on a disabled item offers to delete it instead of checking it.
            case R.id.ivSelectedGoods:
                // 选中单个
                boolean isDisabled = shopCartListPOJO.isDisabled();
                if (isDisabled) {
                    String msg1 = GLResourcesUtil
                            .getString(R.string.has_expired_to_delete);
                    GLDialogManager.onAffirm(mContext, msg1,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    notifyShopcarRefresh();
                                    // 调用接口删除
                                    delCartShares(position, dataItem);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            });
                    return;
                }
                //如果是正在计算中，点击按钮不用响应
                if (mContext.getResources().getString(R.string.preferential_calculation)
                        .equals(tvTotalPrice.getText().toString().trim())) {
                    return;
                }
                // After a successful toggle the rows are redrawn. fetchPrice then totals locally
                // for a group-buy goods (id above 0) or asks the server otherwise.
                boolean isSuccess = setCheckSingleGoods(dataItem, shopCartListPOJO);

                if (isSuccess) {
                    mAdapter.notifyDataSetChanged();
                    Log.i("/////", "7");
                    fetchPrice(shopCartListPOJO.getGroupBuyId());
                }
                break;
            // Toggles every goods of one shop. Checking may turn on the global select-all if all
            // shops are now fully checked; unchecking always turns it off.
            case R.id.ivSelectedShopAll:
                // 选中商家所有商品
                ImageView ivIsChecked = (ImageView) itemView;
                long shopId = shopCartPOJO.getShopId();
                long groupBuyId = shopCartPOJO.getGroupBuyId();
                boolean isCheckedByShop = shopCartPOJO.isCheckAllByShop();

                if (!isCheckedByShop) {
                    shopCartPOJO.setCheckAllByShop(true);
                    GLShopCartLogic.setIsCheckedIcon(true,
                            ivIsChecked);

                    setCheckAllGoods(true, shopId, shopCartPOJO,
                            shopCartPOJO.getShoppingCartListPOJOs());
                    boolean isChecked = mShopCartLogic
                            .isCheckedAll(mAdapter.getShopCartPOJOs());
                    if (isChecked) {
                        setCheckedAll();
                    }
                } else {
                    shopCartPOJO.setCheckAllByShop(false);
                    GLShopCartLogic.setIsCheckedIcon(false,
                            ivIsChecked);

                    setCheckAllGoods(false, shopId, shopCartPOJO,
                            shopCartPOJO.getShoppingCartListPOJOs());
                    setUncheckedAll();
                }

                mAdapter.notifyDataSetChanged();
                Log.i("/////", "5");
                fetchPrice(groupBuyId);
                break;
            // Flips the activity on the row and in the logic object, and sends the new state
            // through checkedEditCartAct.
            case R.id.ivSelectedActive:
                // 选中活动
                setCheckedShopSales(dataItem, someShopSalesActivitiesPOJO);
                mAdapter.notifyDataSetChanged();
                Log.i("/////", "6");
                break;
            // Goods without an author id (0) open the detail screen through the overload without
            // an author.
            case R.id.llGoodsItem:
                // 查看商品详情
                viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_SHOPPING_CART.value);
                if (shopCartListPOJO.getFromAuthorId() == 0L) {
                    GLToActivityUtils.toHaitaoDetailAct(mContext, shopCartListPOJO.getShareId(), viewPageDataModel);
                } else {
                    GLToActivityUtils.toHaitaoDetailAct(shopCartListPOJO.getFromAuthorId(), mContext, shopCartListPOJO.getShareId(), viewPageDataModel);
                }
                break;
            // Only types 5 and 6 respond; type 6 does nothing if the shop has no transition info.
            case R.id.tvSalesPromotions:
                // 响应优惠/秒杀
                int type = dataItem.getType();
                if (type == 5) {
                    // 优惠详情页
                    GLToActivityUtils.toActiveDetailAct(mContext,
                            someShopSalesActivitiesPOJO.getActId(), viewPageDataModel);
                } else if (type == 6) {
                    // 秒杀详情页
                    BasePageJumpPOJO pojoTitle = shopCartPOJO.getTransitionInfo();
                    if (pojoTitle != null) {
                        pojoTitle.setViewPageDataModel(viewPageDataModel);
                        GLAdvertsClickActionUtil.onAdvertsClick(mContext, pojoTitle);
                    }
                }

                break;

        }
    }

    /**
     * A positive group-buy id is totalled locally with no request. 0 or less triggers a server
     * check request; fetchPrice(0) therefore always reaches the server.
     */
    private void fetchPrice(long groupBuyId) {
        if (groupBuyId > 0) {
            setCheckedCountAndPrice();
        } else {
            checkedEditCartShares(groupBuyId);
        }
    }

    /**
     * Null or empty tip lists open nothing. Otherwise a custom dialog screen with a "got it"
     * button shows the lines.
     */
    private void showTipsDialog(List<String> tips) {
        if (GLListUtil.isEmpty(tips)) {
            return;
        }

        GLCustomDialogDataModel model = new GLCustomDialogDataModel();
        model.setTitle("国际物流运费说明");
        model.setContent(tips);
        model.setShowNoLongerRemind(false);
        model.setShowGotIt(true);

        GLToActivityUtils.toCustomDialogActivity(mContext, model);
    }

    /**
     * 删除购物车商品
     *
     * @param position
     */
    private void deleteGoods(int position, GLShopCartDataModel dataItem) {

        boolean isChanged = mShopCartLogic.deleteGoods(dataItem, mAdapter.getList());
        if (!isChanged) {
            mAdapter.remove(position);
        }

        ShopCartPOJO shopCartPOJO = dataItem.getShopCartPOJO();
        setIsCheckedAll(shopCartPOJO.getShopId(),
                shopCartPOJO);
        mAdapter.notifyDataSetChanged();
        Log.i("/////", "8");
        setCheckedCountAndPrice();

        if (mAdapter.getList().size() == 0) {
            normalLin.setVisibility(View.GONE);
            recommondContent.setVisibility(View.VISIBLE);
            showRecommand();
            ll_footer.setVisibility(View.GONE);
        } else {
            recommondContent.setVisibility(View.GONE);
            normalLin.setVisibility(View.VISIBLE);
        }

        fetchPrice(0);
    }

    /***
     * 选择活动
     *
     * @param pojo
     */
    private void setCheckedShopSales(GLShopCartDataModel mModel,
                                     SomeShopSalesActivitiesPOJO pojo) {
        ShopCartPOJO shopCartPOJO = mModel.getShopCartPOJO();
        long shopId = shopCartPOJO.getShopId();
        long groupBuyId = shopCartPOJO.getGroupBuyId();
        boolean isChecked = pojo.isCheckShopSales();
        if (!isChecked) {
            pojo.setCheckShopSales(true);
            mShopCartLogic.setCheckedShopSales(shopId, groupBuyId, true, pojo);
        } else {
            pojo.setCheckShopSales(false);
            mShopCartLogic.setCheckedShopSales(shopId, groupBuyId, false, pojo);
        }
        checkedEditCartAct(!isChecked, shopId, groupBuyId, pojo);
    }

    /***
     * 设置选中数量、总金额
     */
    private void setCheckedCountAndPrice() {
        GLShopCartCheckedModel shopCartCheckedModel = mShopCartLogic
                .getCheckedTotal();
        setBalance(shopCartCheckedModel.getTotalCount());
        setTotalPrice(GLNumberUtils.get2PointDouble(shopCartCheckedModel.getTotalPrice()));
    }

    /***
     * 设置选中数量、总金额
     */
    private void setCheckedCountAndPrice(long shopId, long groupBuyId,
                                         double groupPrice) {
        GLShopCartCheckedModel shopCartCheckedModel = mShopCartLogic
                .getCheckedTotal(shopId, groupBuyId, groupPrice);
        setBalance(shopCartCheckedModel.getTotalCount());
        setTotalPrice(GLNumberUtils.get2PointDouble(shopCartCheckedModel.getTotalPrice()));
    }

    /***
     * 判断当前商家是否全选 是： 选中商家全选 否： 未选中商家全选
     *
     * @param pojo
     */
    private boolean setIsCheckedAll(long shopId, ShopCartPOJO pojo) {
        boolean isChecked = mShopCartLogic.isCheckedAll(shopId,
                pojo.getGroupBuyId(), pojo.getShoppingCartListPOJOs());
        if (isChecked) {
            // 全部选中
            pojo.setCheckAllByShop(true);
            boolean isChecked1 = mShopCartLogic.isCheckedAll(mAdapter
                    .getShopCartPOJOs());
            if (isChecked1) {
                // 所有商家，所有商品全部都选中
                setCheckedAll();
            }
        } else {
            pojo.setCheckAllByShop(false);
        }
        return isChecked;
    }

    /***
     * 设置商品选中状态
     *
     * @param mModel
     * @param pojo
     * @return true:点击商品成功 false:点击商品失败
     */
    private boolean setCheckSingleGoods(GLShopCartDataModel mModel,
                                        ShopCartListPOJO pojo) {
        ShopCartPOJO shopCartPOJO = mModel.getShopCartPOJO();
        long shopId = shopCartPOJO.getShopId();
        boolean isDisabled = pojo.isDisabled();
        boolean isSuccess = false;
        if (!isDisabled) { // 有效商品
            boolean isChecked = pojo.isCheckByGoods();
            if (!isChecked) {// 商品属性未选中
                isSuccess = true;
                // 设置商品属性选中
                pojo.setCheckByGoods(true);
                mShopCartLogic.setChecked(shopId, true, pojo);

                // 设置商家是否全部选中
                setIsCheckedAll(shopId, shopCartPOJO);
            } else {// 商品属性已选中
                isSuccess = true;
                shopCartPOJO.setCheckAllByShop(false);
                // 设置商品属性不选中
                pojo.setCheckByGoods(false);
                setUncheckedAll();
                mShopCartLogic.setChecked(shopId, false, pojo);
                int checkGoodsNum = mShopCartLogic
                        .getCheckedCountByShop(shopCartPOJO
                                .getShoppingCartListPOJOs());
                if (checkGoodsNum <= 0) {
                    // 全部未选：取消商家购物车选中促销活动
                    mShopCartLogic.setUncheckedShopSales(shopId,
                            shopCartPOJO.getGroupBuyId(),
                            shopCartPOJO.getSomeShopSalesActivitys());
                    mModel.getShopCartPOJO().setExpFeeTip(null);
                }
            }
        }
        return isSuccess;
    }

    /***
     * 设置店铺所有商品是否都选中
     *
     * @param isChecked
     * @param shopId
     * @param pojo
     * @param list
     */
    private void setCheckAllGoods(boolean isChecked, long shopId,
                                  ShopCartPOJO pojo, List<ShopCartListPOJO> list) {
        int size = list.size();
        int disabledCount = 0;
        for (ShopCartListPOJO model : list) {
            boolean disabled = model.isDisabled();
            if (disabled) {// 失效商品
                disabledCount++;
            } else {
                if (isChecked) {// 商品属性选中
                    boolean goodsChecked = model.isCheckByGoods();
                    if (goodsChecked) {
                        continue;
                    }
                }
                model.setCheckByGoods(isChecked);
                mShopCartLogic.setChecked(shopId, isChecked, model);
            }

        }

        // Unchecking a whole shop also drops its shipping tip and unchecks its activities in the
        // logic object.
        if (!isChecked) {
            // 商家所有商品未选中：取消商家购物车选中促销活动
            pojo.setExpFeeTip(null);
            mShopCartLogic.setUncheckedShopSales(shopId, pojo.getGroupBuyId(),
                    pojo.getSomeShopSalesActivitys());
        }
        // 如果遍历结束以后店铺没有有效商品就不再显示全选按钮
        if (disabledCount == size) {
            pojo.setAllDisabled(true);
            pojo.setCheckAllByShop(false);
        }
    }

    /**
     * 减号
     */
    private void setDecreaseData(ShopCartPOJO pojo, ShopCartListPOJO goodsPOJO,
                                 GLShopCartTagModel model) {
        long newNum = goodsPOJO.getBuyNum();

        if (null != model) {
            ImageView ivDecrease = model.getIvDecrease();
            ImageView ivIncrease = model.getIvIncrease();
            if (!isDecrease(newNum, ivDecrease, ivIncrease)) {
                return;
            }

            GLShopCartLogic
                    .setIncreaseCanUse(true, ivIncrease);

            newNum--;

            isDecrease(newNum, ivDecrease, ivIncrease);
            goodsPOJO.setBuyNum(newNum);

            if (!LoginHelper.isLogin()) { // 更新本地购物车商品数量信息
                GLLocalCartLogic.updateLocalCartNum(goodsPOJO.getShareId(), goodsPOJO.getSkuId(), newNum);
            }

            // 更新份数显示
            setBuyNum(model.getTvBuyNum(), newNum);
            mShopCartLogic.calculatePriceAndCountOfEditNum(pojo.getShopId(),
                    pojo.getGroupBuyId(), false, 1, goodsPOJO);
            editCartBuyNum(pojo, goodsPOJO);
        }
    }

    /**
     * 加号
     */
    private void setIncreaseData(ShopCartPOJO pojo, ShopCartListPOJO goodsPOJO,
                                 GLShopCartTagModel model) {
        long newNum = goodsPOJO.getBuyNum();

        if (null != model) {
            long stock = goodsPOJO.getStock();
            int limitBuyNum = goodsPOJO.getLimitNum();
            ImageView ivIncrease = model.getIvIncrease();
            ImageView ivDecrease = model.getIvDecrease();

            if (!isIncrease(newNum, stock, limitBuyNum, ivDecrease, ivIncrease)) {
                return;
            }
            GLShopCartLogic.setDecreaseCanUse(true,
                    ivDecrease);

            if (newNum <= 1) {
                newNum = 1;
            }

            newNum++;

            isIncrease(newNum, stock, limitBuyNum, ivDecrease, ivIncrease);

            goodsPOJO.setBuyNum(newNum);

            if (!LoginHelper.isLogin()) { // 更新本地购物车商品数量信息
                GLLocalCartLogic.updateLocalCartNum(goodsPOJO.getShareId(), goodsPOJO.getSkuId(), newNum);
            }

            // 更新份数显示
            setBuyNum(model.getTvBuyNum(), newNum);
            mShopCartLogic.calculatePriceAndCountOfEditNum(pojo.getShopId(),
                    pojo.getGroupBuyId(), true, 1, goodsPOJO);
            editCartBuyNum(pojo, goodsPOJO);
        }
    }

    /***
     * 设置购买份数
     *
     * @param newNum
     */
    private void setBuyNum(TextView tvBuyNum, long newNum) {
        if (newNum <= 0) {
            newNum = 1;
        }
        tvBuyNum.setText(String.valueOf(newNum));
        tvBuyNum.invalidate();
    }

    /***
     * 判断当前是否可以执行减号操作
     *
     * @param number
     * @param ivDecrease
     * @param ivIncrease
     * @return true:操作成功 false:操作失败
     */
    private boolean isDecrease(long number, ImageView ivDecrease,
                               ImageView ivIncrease) {

        if (number <= 1) {
            GLShopCartLogic.setDecreaseCanUse(
                    false, ivDecrease);
            GLShopCartLogic.setIncreaseCanUse(
                    true, ivIncrease);
            return false;
        }
        return true;
    }

    /***
     * 判断当前是否可以执行加号操作
     *
     * @param number
     * @param stock
     * @param limitBuyNum
     * @param ivDecrease
     * @param ivIncrease
     * @return true:操作成功 false:操作失败
     */
    private boolean isIncrease(long number, long stock, int limitBuyNum,
                               ImageView ivDecrease, ImageView ivIncrease) {
        if (limitBuyNum > 0) {
            if (number >= limitBuyNum || number >= stock) {
                GLShopCartLogic.setIncreaseCanUse(
                        false, ivIncrease);
                GLShopCartLogic.setDecreaseCanUse(
                        true, ivDecrease);
                return false;
            }
        } else {
            if (number == stock) {
                GLShopCartLogic.setIncreaseCanUse(
                        false, ivIncrease);
                GLShopCartLogic.setDecreaseCanUse(
                        true, ivDecrease);
                return false;
            }
        }
        return true;
    }

    /**
     * 全选
     */
    private void setCheckedAll() {
        isCheckedAll = true;
        GLShopCartLogic.setIsCheckedIcon(true, ivCheckedAll);
    }

    /**
     * 全不选
     */
    private void setUncheckedAll() {
        isCheckedAll = false;
        GLShopCartLogic.setIsCheckedIcon(false, ivCheckedAll);
    }

    /**
     * Hiding the fragment dismisses any progress dialog it left open.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            GLProgressDialogUtil.dismissProgress(mContext);
        }
    }

    /**
     * Refreshes the shared shop groups from the adapter before handling header and footer taps.
     */
    @Override
    public void onNoFastClick(View v) {
        shopCartPOJOs = null;
        shopCartPOJOs = mAdapter.getShopCartPOJOs();
        switch (v.getId()) {
            case R.id.ivLeft: // 返回键
                GLViewManager.getIns().pop(mActivity);
                break;
            case R.id.tvClear: // 清空失效商品
                showClearDialog();
                break;
            case R.id.ivClose: // 关闭提示文字
                setCloseTips();
                break;
            case R.id.ivCheckedAll:
            case R.id.llCheckedAll:
                // 全选/全不选
                List<GLShopCartDataModel> list = mAdapter.getList();
                // The flag flips first, and its new value is then applied to every row; redraw and
                // server recalculation follow only when the logic object reports success.
                if (!isCheckedAll) {
                    setCheckedAll();
                } else {
                    setUncheckedAll();
                }

                boolean isSuccess = mShopCartLogic.setCheckedAll(isCheckedAll, list);
                if (isSuccess) {
                    mAdapter.notifyDataSetChanged();
                    Log.i("/////", "9");
                    fetchPrice(0);
                }
                break;
            case R.id.tvBalance:
                // 结算
                GLProgressDialogUtil.showProgress(mContext);
                doBalance();
                break;

            // Goes back to the main activity and selects its first tab.
            case R.id.tvGoShopping: // 去逛逛
                GLViewManager.getIns().popToMainActivity();
                GLMainActivity.getIns().setSelectedTab(0);
                break;
            case R.id.tvLoginOrRegist: // 登录或注册
                GLToActivityUtils.toUserLoginOrRegisterAct(
                        mContext, 3);

                break;
            case R.id.tvNavTitle:
                backTop();
                break;

        }

    }

    /**
     * After confirmation, removes disabled goods through clearDisableGoods.
     */
    private void showClearDialog() {
        String msg1 = GLResourcesUtil.getString(R.string.clear_dialog_content);
        GLDialogManager.onAffirm(mContext, msg1,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (mAdapter != null) {
                            clearDisableGoods();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
    }

    /**
     * The cart is open to logged-out users, who see their locally stored cart.
     */
    @Override
    public boolean needLogin() {
        return false;
    }

    /**
     * Subscribes to the reload-cart action, the same action notifyShopcarRefresh broadcasts.
     */
    @Override
    protected IntentFilter getStickyIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("module.zhefengle.on_receive_reloadShopCart_action");
        return intentFilter;
    }

    /**
     * For a logged-out user, the stored local cart JSON is parsed to update the badge with its
     * size, paging is reset and the cart is rebuilt from local storage. For a logged-in user a
     * matching action only makes the main activity refetch its cart count; the list is not
     * reloaded here.
     */
    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        if (!LoginHelper.isLogin()) {
            String string = GLCommonVariables.getIns().getString(
                    "localCart", "");
            if (!"".equals(string)) {
                Type type = new TypeToken<List<LocalAddToCartPOJO>>() {
                }.getType();
                List<LocalAddToCartPOJO> localCartList = new Gson()
                        .fromJson(string, type);
                if (getActivity() != null && getActivity() instanceof GLMainActivity) {
                    ((GLMainActivity) getActivity()).setCarNum(
                            localCartList.size());
                }
                mPage = 1;
                mNextPage = 1;
                mLastestId = 0L;
                fetchCartDataFromLocal();
            }
        } else {
            if ("module.zhefengle.on_receive_reloadShopCart_action".equals(intent
                    .getAction())) {
                if (getActivity() != null && getActivity() instanceof GLMainActivity) {
                    ((GLMainActivity) getActivity()).fetchCartCount();
                }
            }
        }
    }

    /**
     * 清空失效商品
     *
     */
    public void clearDisableGoods() {
        if (!LoginHelper.isLogin()) {
            GLLocalCartLogic.clearDisableGoods(mAdapter.getShopCartPOJOs());
            fetchCartDataFromLocal();
            return;
        }

        GLProgressDialogUtil.showProgress(mContext);

        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<String, Object>();
        addSubscription(RetrofitHelper
                .getHttpsApi()
                .clearInvoidGoods("cart/cart_clean.html",
                        RetrofitHelper.getRequestParams(mContext, paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                    @Override
                    public void success(GsonResult<Map<String, Object>> result) {
                        fetchShopCartList();
                    }
                }));
    }

    /**
     * Only request code 4 with result code 12 is handled: paging is re-enabled and the server list
     * is fetched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == 12) {
            pflRefresh.setPullToRefresh(true);
            mScrollListener.setCanLoadMore(true);
            fetchShopCartList();
        }

    }

    /**
     * Returns true when the visible list came from the server, and false when it was built from
     * the local cart.
     */
    public boolean isLoginData() {
        return mIsLoginData;
    }

    /**
     * Refreshes the recommendation list if the child fragment exists.
     */
    private void showRecommand() {
        GLLog.trace("testtest", "showRecommand");
        if (null != shopCarRecommandListFragment) {
            shopCarRecommandListFragment.refreshList();
        }
    }

    /**
     * Scrolls the recommendation list if the child fragment exists; backTop calls this.
     */
    private void smoothRecommand() {
        GLLog.trace("testtest", "smoothRecommand");
        if (null != shopCarRecommandListFragment) {
            shopCarRecommandListFragment.scrollList();
        }
    }

    /**
     * Adds the recommendation fragment into the recommondContent container through the child
     * fragment manager. It is called from initView before any data is loaded.
     */
    private void initRecommand() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The recommendation list takes its context from onAttach, once this transaction adds it.
        shopCarRecommandListFragment = ShopCarRecommandListFragment.newInstance(mContext);
        transaction.add(R.id.recommondContent, shopCarRecommandListFragment);
        transaction.commit();
    }

    /**
     * Broadcasts the reload-cart action only when the host is not the main activity. The action
     * matches the one getStickyIntentFilter lists, so the main activity's cart fragment can react
     * to changes made here.
     */
    private void notifyShopcarRefresh() {
        if (!(getActivity() instanceof GLMainActivity)) {
            Intent rIntent = new Intent();
            rIntent.setAction("module.zhefengle.on_receive_reloadShopCart_action");
            mContext.sendBroadcast(rIntent);
        }
    }
}
