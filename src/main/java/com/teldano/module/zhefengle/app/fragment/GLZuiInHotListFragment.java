/*
 * Drives a fragment that shows a vertical feed of hot entries with banners, a horizontal category
 * menu above it, and an optional ad banner merged into the banners. On first load, three requests
 * start in parallel: the category list, the ad, and page one of the feed. Shared flags
 * (mIsLoading1, mIsLoading2, mIsAdsLoadSuccess) let dismissDialog and mergeBannerAndAds wait until
 * the last relevant response arrives. Later pages are fetched through the scroll listener and use
 * the publish time of the last item as a cursor. Picking a menu entry switches between the curated
 * list and a per-tag list and reloads page one.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLZuiInHotListAdapter;
import com.teldano.module.zhefengle.app.adapter.GLZuiInTopHotMenuAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.helper.AdsHelper;
import com.teldano.module.zhefengle.app.pojo.AdSwitcherPOJO;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.SellerRequestPOJO;
import com.teldano.module.zhefengle.app.pojo.SellerResponsePOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInHotBannerPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInHotListPOJOS;
import com.teldano.module.zhefengle.app.pojo.ZuiInHotPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInRecommendTypeListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @function 最in 热门 精选列表
 */
public class GLZuiInHotListFragment extends GLParentFragment implements IGLOnListItemClickListener {

    /**
     * List-mode constants: the default feed, the curated feed, and the feed filtered by a category
     * tag held in mRecommendTypeId.
     */
    public final static int TYPE_HOT = 1000;
    public final static int TYPE_CHOICE_HOT = 1001;
    public final static int TYPE_TAG_SEARCH = 1002;

    // 标签ID
    private long mRecommendTypeId;

    /**
     * True while a feed request is in flight, so a scroll-triggered load-more cannot start a
     * second request.
     */
    private boolean isLoadMore = false;

    private View mView = null;
    private UltimateRecyclerView urvList;
    private UltimateRecyclerView urvList_horizon;
    private PtrFrameLayout pflRefresh = null;
    private GLZuiInHotListAdapter mAdapter;
    private GLReloadView llReloadView = null;
    private RecyclerViewScrollListener mScrollListener;
    /**
     * One-based page counter, reset to 1 on refresh and incremented after every successful feed
     * response.
     */
    private int mPage = 1;
    /**
     * Publish time of the last item in the most recent feed response, sent as lastPublishTimeStamp
     * when fetching pages after the first.
     */
    private long lastUpdateTime;
    /**
     * Latest feed response model, read later by mergeBannerAndAds, which may run from the ad
     * callback instead of the feed callback.
     */
    private ZuiInHotPOJO zuiInHotPOJO;
    /**
     * Defaults to the curated list unless the arguments or saved state say otherwise.
     */
    private int mListType = TYPE_CHOICE_HOT;
    private String mPageName = "最in页";
    /**
     * Stored by setChoiceCallback.
     */
    private IChoiceCallback mChoiceCallback = null;
    // 是否是第一次加载
    private boolean isFirstLoading;
    // 是否加载完毕
    private boolean mIsLoaded = false;
    /**
     * Set while the category menu request is pending; cleared in that request's onCompleted.
     */
    private boolean mIsLoading1 = false;
    /**
     * Set while the feed request is pending; merging and dialog dismissal wait until it is false.
     */
    private boolean mIsLoading2 = false;
    private AdsHelper mAdsHelper;
    private ZuiInHotBannerPOJO mAdsBanner;
    /**
     * Means the ad step has settled, whether it succeeded, failed, or ads are switched off, not
     * that an ad was actually received.
     */
    private boolean mIsAdsLoadSuccess;
    /**
     * Index at which the ad banner is inserted into the banner list, taken from the page-one feed
     * response.
     */
    private int mAdsPosition;
    /**
     * Load-more footer inflated once in initList and reattached to the adapter when a full page
     * arrives.
     */
    private View mFooterView;

    /**
     * Ad slot id passed to AdsHelper when it is created.
     */
    private final static String ADPO_ID = "30";
    private GLZuiInTopHotMenuAdapter topMenuAdapter;

    public GLZuiInHotListFragment () {
    }

    /**
     * Uses -1 as the tag id, which is only read when the list type is TYPE_TAG_SEARCH.
     */
    public static GLZuiInHotListFragment newInstance (int pListType, String pPageName) {
        return newInstance(pListType, -1, pPageName);
    }

    public static GLZuiInHotListFragment newInstance (int pListType, long pRecommendTypeId, String pPageName) {
        GLZuiInHotListFragment fragment = new GLZuiInHotListFragment();
        Bundle bundle = new Bundle();
        // These three keys are also written by onSaveInstanceState and read back by initData and
        // onActivityCreated, so all three places must use the same keys.
        bundle.putInt("param-value", pListType);
        bundle.putString("param-value1", pPageName);
        bundle.putLong("param-value2", pRecommendTypeId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Handles taps in the horizontal category menu. A tap on the selected entry does nothing. A
     * recommend entry reloads the curated list, and any other entry reloads the feed filtered by
     * that entry's id.
     */
    private class ChoiceTagItemClickListener implements IGLOnListItemClickListener {

        @Override
        public void onClickItem (int pPosition, View pView) {
            ZuiInRecommendTypeListPOJO _pojo = topMenuAdapter.getItem(pPosition);

            if (pPosition == topMenuAdapter.getCurrentPosition()) {
                return;
            }

            // 设置顶部Tabs标题
            setSelectedTabTitle(_pojo);

            // The new position is stored before the reload, so a second tap on the same entry
            // during loading hits the early return above.
            topMenuAdapter.setCurrentPosition(pPosition);

            if (_pojo != null) {
                if (_pojo.isRecommend()) {
                    loadingChoiceData();
                } else {
                    loadingDataByTagId(_pojo.getId());
                }
            }

        }

    }

    /**
     * A feed row holds either hotList or hotListType. The browse count of whichever is present is
     * raised by one locally, the row is redrawn to show it, and then the row's transition info is
     * used to navigate.
     */
    @Override
    public void onClickItem (int position, View view) {

        GLZuiInHotListAdapter.GLZuiInListDataItem _item = mAdapter.getItem(position);

        ZuiInHotListPOJOS _pojo = _item.hotList;
        ZuiInHotListPOJOS _pojo1 = _item.hotListType;
        if (_pojo != null) {
            _pojo.setBrowseNum(_pojo.getBrowseNum() + 1);
            mAdapter.notifyItemChanged(position);
            GLAdvertsClickActionUtil.onAdvertsClick(mContext, _pojo.getTransitionInfo());
        } else if (_pojo1 != null) {
            _pojo1.setBrowseNum(_pojo1.getBrowseNum() + 1);
            mAdapter.notifyItemChanged(position);
            GLAdvertsClickActionUtil.onAdvertsClick(mContext, _pojo1.getTransitionInfo());
        }

    }

    /**
     * @param pCallback 回调接口
     */
    public void setChoiceCallback (IChoiceCallback pCallback) {
        mChoiceCallback = pCallback;
    }

    @Override
    public View onCreateView (LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        mView = pInflater.inflate(R.layout.fragment_zuiin_list_layout_hot, pContainer, false);
        return mView;
    }

    @Override
    protected void initData () {
        // 读取参数
        Bundle args = getArguments();
        if (args != null) {
            // Arguments fill the fields before the views are built. The tag id is read only for
            // tag search, so other modes keep mRecommendTypeId at its field default.
            mListType = args.getInt("param-value", TYPE_CHOICE_HOT);
            mPageName = args.getString("param-value1", mPageName);
            if (mListType == TYPE_TAG_SEARCH) {
                mRecommendTypeId = args.getLong("param-value2", -1);
            }
        }
    }

    @Override
    public void onSaveInstanceState (Bundle pOutState) {
        super.onSaveInstanceState(pOutState);
        // Saves the same state under the argument keys, so onActivityCreated can restore the mode
        // after recreation.
        pOutState.putInt("param-value", mListType);
        pOutState.putString("param-value1", mPageName);
        pOutState.putLong("param-value2", mRecommendTypeId);
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A full first load is started here only when restoring from saved state. loadMyData's own
        // guard stops it from running twice.
        if (savedInstanceState != null) {
            mListType = savedInstanceState.getInt("param-value", TYPE_CHOICE_HOT);
            mPageName = savedInstanceState.getString("param-value1", mPageName);
            if (mListType == TYPE_TAG_SEARCH) {
                mRecommendTypeId = savedInstanceState.getLong("param-value2", -1);
            }
            loadMyData();
        }
    }

    @Override
    protected void initView () {

        llReloadView = (GLReloadView) findView(mView, R.id.llReloadView);
        urvList = (UltimateRecyclerView) findView(mView, R.id.urvList);
        // Status 1000 is set before any request. Later, 1001 is set once loading succeeds and 1002
        // if the first feed request fails.
        llReloadView.setViewByStatus(1000);
        urvList_horizon = (UltimateRecyclerView) findView(mView, R.id.urvList_horizon);

        pflRefresh = (PtrFrameLayout) findView(mView, R.id.pflRefresh);

        // 是否是第一次加载数据
        isFirstLoading = true;

        initList();
        initHorizonList();
        initRefresh();

        // 如果是直接搜索，使用标签ID加载数据
        if (mListType == TYPE_TAG_SEARCH) {
            // Tag-search mode fetches only the feed here and skips the category menu and the ad.
            refreshPage();
        }
    }

    public void loadMyData () {
        // 已加载或正在加载则直接忽略
        if (mIsLoaded || mIsLoading1 || mIsLoading2) {
            return;
        }

        GLProgressDialogUtil.showProgress(mContext);

        // Both flags are raised before any request starts, so a fast response cannot make
        // dismissDialog or mergeBannerAndAds finish early.
        mIsLoading1 = true;
        mIsLoading2 = true;

        fetchZuiinRecommendTypeList();
        fetchAdsData();

        fetchData();
    }

    @Override
    protected void setListener () {
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView () {
                // Retrying goes back to the loading status and re-arms isFirstLoading, so the
                // retry's outcome can switch to the success or failure status again.
                llReloadView.setViewByStatus(1000);
                isFirstLoading = true;

                refreshPage();
            }
        });
    }

    private void initList () {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        final View _emptyView = urvList.getEmptyView();
        if (_emptyView != null) {
            ImageView _ivEmptyImg = (ImageView) findView(_emptyView, R.id.ivEmptyImg);
            TextView _tvEmptyText = (TextView) findView(_emptyView, R.id.tvEmptyText);
            _ivEmptyImg.setImageResource(R.drawable.icon_empty_box);
            _tvEmptyText.setText("还没有最iN热门哦");
        }

        mAdapter = new GLZuiInHotListAdapter(mContext, this);

        final LinearLayoutManager _layoutManager = new LinearLayoutManager(mContext);

        urvList.setLayoutManager(_layoutManager);
        urvList.setAdapter(mAdapter);
        // Hidden at first. mergeBannerAndAds shows it only when a response has neither feed items
        // nor banners.
        urvList.hideEmptyView();

        // The pull-to-refresh layout is passed to the base scroll listener, which tracks the
        // refresh and no-more state used below.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);

        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);

        // The footer spinner is shown at the end of the list while more pages may exist.
        // setNotMore and mergeBannerAndAds disable it.
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    private void initHorizonList () {
        urvList_horizon.setHasFixedSize(false);
        urvList_horizon.setSaveEnabled(true);
        urvList_horizon.setClipToPadding(false);

        final LinearLayoutManager _layoutManager = new LinearLayoutManager(mContext);
        // The category menu scrolls sideways. Its taps go to ChoiceTagItemClickListener, not to
        // this fragment's onClickItem.
        _layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        urvList_horizon.setLayoutManager(_layoutManager);

        topMenuAdapter = new GLZuiInTopHotMenuAdapter(mContext, new ChoiceTagItemClickListener());
        urvList_horizon.setAdapter(topMenuAdapter);
    }

    /**
     * Turns the base listener's load type into requests. Type 1 (pull to refresh) resets the page
     * and reloads the menu, the ad and page one. Type 2 (scroll to end) fetches the next page
     * unless a feed request is already running.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener (ViewGroup pLoadMoreLayout) {
            super(pLoadMoreLayout);
        }

        @Override
        public void doRequestData () {
            // 1: 下拉刷新, 2: 加载更多
            if (mLoadType == 1) {
                mPage = 1;
                mAdapter.resetLastUpdateTimeStamp();
                // Raised before the requests start so the ad callback's merge waits for the new
                // page-one data instead of using the old model.
                mIsLoading2 = true;

                fetchZuiinRecommendTypeList();

                fetchAdsData();

                fetchData();
            } else if (mLoadType == 2) {
                // Skips load-more while isLoadMore is set, which stops duplicate page requests
                // when scroll events fire repeatedly.
                if (!isLoadMore) {
                    fetchData();
                }
            }
        }
    }

    private void initRefresh () {
        // Keeps horizontal swipes, such as those on the category menu, from starting a pull.
        pflRefresh.disableWhenHorizontalMove(true);

        PullRefreshHeader _header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(_header);
        pflRefresh.addPtrUIHandler(_header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin (PtrFrameLayout ptrFrameLayout) {
                // The isRefresh guard keeps a second pull from issuing requests while a refresh is
                // still running. stopRefresh clears it when the feed request ends.
                if (!mScrollListener.isRefresh()) {
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }

            @Override
            public boolean checkCanDoRefresh (PtrFrameLayout pFrame, View pContent, View pHeader) {
                // Allows a refresh whenever the layout detects a pull gesture, whatever the list's
                // scroll position.
                return true;
            }
        });
    }

    /**
     * 获取推荐分类数据
     */
    private void fetchZuiinRecommendTypeList () {
        Map<String, Object> _params = new LinkedHashMap<String, Object>();
        _params.put("apiv", 1);

        addSubscription(RetrofitHelper.getHttpsApi().fetchZuiinRecommendTypeList("bestin/recommend_type_list.html",
            RetrofitHelper.getRequestParams(mContext, _params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MySubscriber<List<ZuiInRecommendTypeListPOJO>>(mContext) {
                @Override
                public void success (GsonResult<List<ZuiInRecommendTypeListPOJO>> pD) {
                    // A non-null result replaces the menu items and shows the menu. A null result
                    // hides the menu.
                    if (pD != null) {
                        // 显示分类列表
                        urvList_horizon.setVisibility(View.VISIBLE);
                        topMenuAdapter.clear();
                        topMenuAdapter.appendData(pD.getModel());
                    } else {
                        urvList_horizon.setVisibility(View.GONE);
                    }
                }

                @Override
                public void failure (GsonResult<List<ZuiInRecommendTypeListPOJO>> pD) {
                    super.failure(pD);
                }

                @Override
                public void onCompleted () {
                    super.onCompleted();
                    // Clears the menu flag and then tries to dismiss the dialog. The dialog closes
                    // only if the feed and ad steps are also done.
                    mIsLoading1 = false;
                    dismissDialog();
                }
            })
        );
    }

    private void fetchAdsData () {
        AdSwitcherPOJO _adSwitcher = GLStaticResourceUtil.getIns().getAdSwitcher();

        // 如果已开启广告展示，则请求广告
        // 贴片展示广告
        if (_adSwitcher != null && _adSwitcher.isInformation_banner()) {

            mIsAdsLoadSuccess = false;

            loadAdsData();
        } else {
            mIsAdsLoadSuccess = true;
        }

    }

    private void loadAdsData () {
        // The helper is created lazily once and handed to the adapter, so later ad loads reuse the
        // same helper.
        if (mAdsHelper == null) {
            mAdsHelper = new AdsHelper(mContext, ADPO_ID);
            mAdapter.setAdsHelper(mAdsHelper);
        }

        Map<String, Object> _headerParams = mAdsHelper.getHeaderParams();

        SellerRequestPOJO _requestBody = mAdsHelper.getRequestBody();

        addSubscription(RetrofitHelper.getHttpsApi(false).fetchAdsData(_headerParams, _requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<SellerResponsePOJO>() {
                @Override
                public void onCompleted () {

                }

                @Override
                public void onError (Throwable e) {
                    // A failed ad request still settles the ad step, so the feed can be merged and
                    // the dialog closed without an ad.
                    mIsAdsLoadSuccess = true;

                    mergeBannerAndAds();
                    dismissDialog();
                }

                @Override
                public void onNext (SellerResponsePOJO pD) {
                    mIsAdsLoadSuccess = true;
                    if (pD.isSuccess()) {
                        List<SellerResponsePOJO.AdsPOJO> _res = pD.getAds();
                        if (!GLListUtil.isEmpty(_res)) {
                            // Only the first ad is used, and only if its creative has a non-empty
                            // image. Otherwise mAdsBanner keeps whatever value it already had.
                            SellerResponsePOJO.AdsPOJO _data = _res.get(0);
                            SellerResponsePOJO.AdsPOJO.CreativeElements _ce = _data.getCreative_elements();
                            if (_ce != null) {
                                String _imgPath = _ce.getImage();
                                if (!TextUtils.isEmpty(_imgPath)) {
                                    mAdsBanner = new ZuiInHotBannerPOJO();

                                    mAdsBanner.setAds(true);
                                    mAdsBanner.setInformationImg(_imgPath);
                                    mAdsBanner.setClick_tracking_urls(_data.getClick_tracking_urls());
                                    mAdsBanner.setImp_tracking_urls(_data.getImp_tracking_urls());
                                    BasePageJumpPOJO _b = new BasePageJumpPOJO(3);
                                    String _siteUrl = _data.getSite_url();
                                    // 点击链接
                                    String _clickUrl = _data.getClick_through_url();
                                    // The click-through URL is preferred. The site URL is the
                                    // fallback, both for the jump target and for the helper's
                                    // target URL.
                                    if (!TextUtils.isEmpty(_clickUrl)) {
                                        _b.setH5Url(_clickUrl);
                                        mAdsHelper.setTargetUrl(_clickUrl);
                                    } else {
                                        _b.setH5Url(_siteUrl);
                                        mAdsHelper.setTargetUrl(_siteUrl);
                                    }
                                    _b.setH5Title(_ce.getTitle());

                                    mAdsBanner.setTransitionInfo(_b);
                                }
                            }
                        }

                        // 广告发送展示事件
                        mAdsHelper.sendRequestSuccessEvent();
                    }

                    mergeBannerAndAds();
                    dismissDialog();

                    // Covers the case where the ad is the last response. The feed already
                    // finished, so the reload view switches to the success status here.
                    if (isFirstLoading && !mIsLoading2) {
                        // 请求成功标志位已完成
                        isFirstLoading = false;
                        llReloadView.setViewByStatus(1001);
                    }
                }
            }));
    }

    private void dismissDialog () {
        // Dismisses only after all three steps are done, and only once: setting mIsLoaded stops
        // later calls here and makes loadMyData ignore further calls.
        if (!mIsLoaded && !mIsLoading1 && !mIsLoading2 && mIsAdsLoadSuccess) {
            GLProgressDialogUtil.dismissProgress(mContext);
            mIsLoaded = true;
        }
    }

    private void fetchData () {
        Map<String, Object> _params = new LinkedHashMap<String, Object>();

        // Page one sends page=1 and limit=20. Later pages send neither and rely on the
        // lastPublishTimeStamp cursor added in fetchZuiinTopicList.
        if (mPage == 1) {
            _params.put("page", mPage);
            _params.put("limit", 20);
        }

        fetchZuiinTopicList(_params);
    }

    private void fetchZuiinTopicList (Map<String, Object> pParams) {
        // This flag blocks a second load-more while a request is in flight. It is cleared in
        // success and on the failure paths.
        isLoadMore = true;

        // 优选标签ID
        if (mListType == TYPE_TAG_SEARCH) {
            // Adds the selected category id only in tag-search mode, so the curated list is
            // fetched without a filter.
            pParams.put("recommendTypeId", mRecommendTypeId);
        }

        if (mPage > 1) {
            pParams.put("lastPublishTimeStamp", lastUpdateTime);
        }

        addSubscription(RetrofitHelper.getHttpsApi().fetchZuiInHotList("bestin/hot_information_list.html",
            RetrofitHelper.getRequestParams(mContext, pParams))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MySubscriber<ZuiInHotPOJO>(mContext) {
                @Override
                public void success (GsonResult<ZuiInHotPOJO> pD) {
                    // The feed flag is cleared before merging, because mergeBannerAndAds does
                    // nothing while mIsLoading2 is true.
                    mIsLoading2 = false;
                    dismissDialog();

                    zuiInHotPOJO = pD.getModel();
                    List<ZuiInHotListPOJOS> _list = zuiInHotPOJO.getHotInformations();

                    boolean _isEmpty = GLListUtil.isEmpty(_list);

                    if (!_isEmpty && _list.size() > 0) {
                        // The last item's publish time becomes the cursor for the next page. An
                        // empty response keeps the previous cursor.
                        lastUpdateTime = _list.get(_list.size() - 1).getInformationPublishTime();
                    }

                    if (mPage == 1) {
                        if (isBackTop()) {
                            backTop();
                        }

                        // Page one clears the adapter and rebuilds it through the merge. If the ad
                        // is still pending, the merge is skipped here and runs from the ad
                        // callback instead.
                        mAdapter.clear();

                        mAdsPosition = zuiInHotPOJO.getAdPosition();

                        // 请求数据后并且广告数据后合并数据
                        mergeBannerAndAds();
                    } else {
                        if (_isEmpty) {
                            // 数据为空
                            setNotMore();
                        } else {
                            // For later pages, only the new rows are announced. Example: 25
                            // adapter items before and 45 after gives notifyItemRangeInserted(25,
                            // 20).
                            int _size = mAdapter.getItemCount();
                            mAdapter.setTopicListData(zuiInHotPOJO.getHotInformations());
                            mAdapter.notifyItemRangeInserted(_size, mAdapter.getItemCount() - _size);
                        }
                    }
                    isLoadMore = false;
                    stopRefresh();
                    // Incremented after the merge, so mergeBannerAndAds sees mPage == 1 when
                    // called from the page-one response, but 2 when the ad callback runs later.
                    mPage++;
                }

                @Override
                public void failure (GsonResult<ZuiInHotPOJO> pD) {
                    mIsLoading2 = false;
                    dismissDialog();

                    failed();
                    super.failure(pD);
                }

                @Override
                public void connectFailed () {
                    mIsLoading2 = false;
                    dismissDialog();

                    failed();
                    super.connectFailed();
                }

                @Override
                public void tokenExpired () {
                    mIsLoading2 = false;
                    dismissDialog();

                    failed();
                    super.tokenExpired();
                }

                @Override
                public void requestTimeout () {
                    mIsLoading2 = false;
                    dismissDialog();

                    failed();
                    super.requestTimeout();
                }

                // Shared by every failure path. It also stops the refresh header and clears
                // isLoadMore so load-more can retry.
                public void failed () {
                    mIsLoading2 = false;
                    dismissDialog();

                    // 请求失败页面
                    if (isFirstLoading) {
                        // The full-screen failure status (1002) is shown only during a first load.
                        // Failures after that keep the current list on screen.
                        llReloadView.setViewByStatus(1002);
                    }

                    stopRefresh();
                    isLoadMore = false;

                    // For later pages, the whole list is redrawn so the footer reflects the failed
                    // load.
                    if (mPage != 1) {

                        if (mAdapter != null) {
                            // 刷新列表
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }));
    }

    /**
     * Runs only when both the feed and the ad step are done, so it may run from either callback.
     * It inserts the ad banner, chooses between the empty view and the list, and sets the footer
     * from the page size.
     */
    private void mergeBannerAndAds () {
        if (mIsAdsLoadSuccess && !mIsLoading2) {

            // 请求成功标志位已完成
            if (isFirstLoading) {
                isFirstLoading = false;
                llReloadView.setViewByStatus(1001);
            }

            List<ZuiInHotListPOJOS> _list = zuiInHotPOJO.getHotInformations();
            List<ZuiInHotBannerPOJO> _banners = zuiInHotPOJO.getHotBanners();

            if (_banners == null) {
                _banners = new ArrayList<ZuiInHotBannerPOJO>();
            }

            if (_list == null) {
                _list = new ArrayList<ZuiInHotListPOJOS>();
            }

            // 加入广告数据
            if (mAdsBanner != null) {
                // The ad index is capped at the list size. Example: with 2 banners and
                // mAdsPosition 5 the ad goes at index 2, the end. With mAdsPosition 1 it goes
                // between the two.
                _banners.add(mAdsPosition > _banners.size() ? _banners.size() : mAdsPosition, mAdsBanner);
            }

            if (GLListUtil.isEmpty(_list) && GLListUtil.isEmpty(_banners)) {
                setNotMores();
                urvList.showEmptyView();
            } else {
                urvList.hideEmptyView();

                // 设置数据源
                mAdapter.setZuiInListData(zuiInHotPOJO);

                // 小于20条显示没有更多
                if (_list.size() < 20) {
                    // 如果第一页数据小于4条的话，不显示footerview，否则显示
                    if (mPage == 1 && _list.size() < 4) {
                        mAdapter.appendNoMore();
                        mAdapter.disableFooterView();
                    } else {
                        setNotMore();
                    }
                } else {
                    // A full page of 20 or more puts back the load-more footer, which setNotMore
                    // may have disabled during an earlier load.
                    mAdapter.setCustomLoadMoreView(mFooterView);
                }

                // 通知更新
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stops further load-more through the listener, replaces the footer with a no-more marker, and
     * redraws the list.
     */
    private void setNotMore () {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }

        if (mAdapter != null) {
            mAdapter.disableFooterView();
            mAdapter.appendNoMore();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used for an empty result. It only stops load-more and redraws, leaving the footer alone
     * because the empty view is shown instead.
     */
    private void setNotMores () {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 回到顶部
     */
    public void backTop () {
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }

        if (mScrollListener != null) {
            // Resets the listener's scroll total so its scroll tracking starts again from the top.
            mScrollListener.resetTotalYScrolled();
        }
    }

    /**
     * @return 第一个可见项不是顶部时返回true
     */
    public boolean isBackTop () {
        if (urvList == null) {
            return false;
        } else {
            // Any first visible position other than 0 counts as scrolled, so page-one reloads jump
            // back to the top first.
            return GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0;
        }
    }

    /**
     * 执行标签搜索列表
     *
     * @param pTagId 标签ID
     */
    public void loadingDataByTagId (long pTagId) {
        // Switches to tag-search mode. From then on, every feed request carries this id until
        // loadingChoiceData switches back.
        mListType = TYPE_TAG_SEARCH;
        mRecommendTypeId = pTagId;
        // 刷新
        refreshPage();
    }

    private void refreshPage () {
        // Closes any running pull refresh and progress dialog before showing a new dialog. Only
        // the feed is reloaded, not the menu or the ad.
        stopRefresh();
        mPage = 1;

        GLProgressDialogUtil.showProgress(mContext);
        fetchData();
    }

    /**
     * 停止刷新
     */
    private void stopRefresh () {
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }

        // Also called when each feed request ends, which closes the dialog opened by refreshPage.
        // The first-load dialog is closed by dismissDialog.
        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }

    /**
     * 加载精选列表
     */
    public void loadingChoiceData () {
        mListType = TYPE_CHOICE_HOT;
        // Clears the tag id as well, so a later tag-search request cannot reuse the old id.
        mRecommendTypeId = 0;
        refreshPage();
    }

    /**
     * 设置Tab标题
     *
     * @param pMenu 选中的分类
     */
    private void setSelectedTabTitle (ZuiInRecommendTypeListPOJO pMenu) {
        if (pMenu == null) {
            return;
        }

        String _title = pMenu.getTitle();

        // 如果title为空并且是推荐列表
        if (TextUtils.isEmpty(_title) && pMenu.isRecommend()) {
            // A recommend entry with no title falls back to the recommend string resource.
            _title = GLResourcesUtil.getString(R.string.recommend);
        }
    }

    /**
     * 设置Tab名称
     *
     * @param pPosition Tab位置
     * @param pTitle    Tab名称
     */
    private void setTabTitle (int pPosition, String pTitle) {
        // Updates the tab title at pPosition through the static tab strip held by GLZuiInFragment.
        GLZuiInFragment.slidingTabs.updateTitleView(pPosition, pTitle);
    }

    /**
     * Declares a callback that receives the loaded category list once the curated list has loaded.
     */
    interface IChoiceCallback {

        /**
         * 精选加载完毕回调
         *
         * @param pTopMenus 分类列表
         */
        void onChoiceLoaded (List<ZuiInRecommendTypeListPOJO> pTopMenus);
    }

}
