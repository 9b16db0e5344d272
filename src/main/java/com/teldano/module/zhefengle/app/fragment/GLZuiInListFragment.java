/*
 * Shows a pull-to-refresh, paged list of topics for one tag, with a horizontal strip of tags above
 * it that switches which list is loaded. The first request is made either in initView (tag search)
 * or on first visibility (featured list); refreshPage and manual pulls reset mPage to 1, while the
 * scroll listener's load-more requests the following pages, sending the last topic's timestamp.
 * Each response goes through setPosition, which records where every topic id appears in the
 * adapter. Follow clicks and follow broadcasts then use those maps to flip the follow flag on the
 * other row that shows the same topic.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLZuiInListAdapter;
import com.teldano.module.zhefengle.app.adapter.GLZuiInTopMenuAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.logic.GLZuiInLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.model.GLZuiInListDataItem;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInRecommendTypeListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 最in页列表
 */
public class GLZuiInListFragment extends GLParentFragment implements IGLOnSubListItemClickListener {
    private View mView = null;
    private PtrFrameLayout pflRefresh = null;
    private UltimateRecyclerView urvList = null;
    private RecyclerViewScrollListener mScrollListener = null;
    private View mFooterView = null;
    private GLReloadView llReloadView = null;
    /**
     * Set true in initView and on a reload click. The first successful response sets the reload
     * view to status 1001 and clears it. A failure while it is still true sets status 1002.
     */
    private boolean isFirstLoading = false;  // 是否第一次加载
    /**
     * Static, so one adapter reference is shared by every instance of this fragment, and each call
     * to initList replaces it.
     */
    public static GLZuiInListAdapter mAdapter;
    private int mListType = GLZuiInListFragment.TYPE_CHOICE; // 列表类型
    private String mPageName = "最in页";  // 用于统计

    public static final int TYPE_CHOICE = 1001; // 精选
    public static final int TYPE_TAG_SEARCH = TYPE_CHOICE + 1; // 标签搜索列表

    /**
     * Next page to request. It is reset to 1 by refreshPage and by a manual pull, and incremented
     * after every successful response, including empty ones.
     */
    private int mPage; // 页码
    /**
     * Timestamp of the last topic in the most recent response that had topics. It is sent as
     * lastUpdateTimeStamp for every page after the first.
     */
    private long lastUpdateTime;
    /**
     * Value of lastUpdateTime before the latest response. Later pages are appended only when the
     * two differ.
     */
    private long lastUpdateTimes;
    private int time;
    private IChoiceCallback mChoiceCallback = null;
    private long mRecommendTypeId;  // 精选下的标签搜索，取其标签id
    private GLZuiInLogic mZuiInLogic = null;
    private Activity mActivity;
    /**
     * Both actions are handled identically by MyBrodCastReceiver, and each carries the topic id as
     * a string extra named "mTopicId".
     */
    private String ACTION_FOCUS = "com.teldano.module.zhefengle.follow";
    private String ACTION_INFORMATION = "com.teldano.module.zhefengle.information";
    /**
     * Topic id mapped to its index inside the recommended-topic list that the adapter holds at
     * item 1.
     */
    private HashMap<Long, Integer> hashMapSubPosition;
    /**
     * Topic id mapped to the adapter position of that topic's own row, starting at 2.
     */
    private HashMap<Long, Integer> hashMapPosition;
    private HashMap<Integer, Long> hashMapTopRecom;
    /**
     * Adapter position mapped to topic id. Its size is the number of topic rows stored since the
     * last first page, and setPosition uses that size as its offset base.
     */
    private HashMap<Integer, Long> hashMapTopId;
    long mTopicId;
    private String mMidVar;
    private ZuiInListPOJO zuiInListPOJOs;
    private MyBrodCastReceiver myBrodCastReceiver;
    private GLZuiInTopMenuAdapter topMenuAdapter;
    private UltimateRecyclerView urvList_horizon;
    private String keyWord;
    private boolean isFirstVisible;    // 是否第一次可见

    /**
     * 创建对象
     *
     * @param listType 列表的类型， 1001 精选
     * @param pageName
     * @return
     */
    public static GLZuiInListFragment newInstance(int listType, String pageName) {
        // The -1L id is never read for TYPE_CHOICE, because initData and onActivityCreated read
        // the id only for TYPE_TAG_SEARCH.
        return newInstance(listType, -1L, pageName);
    }

    /**
     * 创建对象
     *
     * @param listType 列表的类型，
     * @param recommendId 标签id
     * @param pageName
     * @return
     */
    public static GLZuiInListFragment newInstance(int listType, long recommendId, String pageName) {
        // 创建Fragment对象
        GLZuiInListFragment fragment = new GLZuiInListFragment();
        // Bundle
        Bundle args = new Bundle();
        // These three keys are also read by initData and onActivityCreated and written by
        // onSaveInstanceState, so renaming one means changing all four places.
        args.putInt("param-value", listType);
        args.putString("param-value1", pageName);
        args.putLong("param-value2", recommendId);
        // 设置参数给被创建对象
        fragment.setArguments(args);
        // 返回自定义Fragment
        return fragment;
    }

    public void setChoiceCallback(IChoiceCallback choiceCallback) {
        mChoiceCallback = choiceCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_zuiin_list_layout, container, false);
        // Kept so that onResume and onDestroy register and unregister the receiver on the same
        // activity.
        mActivity = getActivity();
        return mView;
    }

    /**
     * 保存列表参数
     *
     * @param outState 需要保存的对象
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current values rather than the creation arguments, so a tag picked later in
        // the strip survives recreation.
        outState.putInt("param-value", mListType);
        outState.putString("param-value1", mPageName);
        outState.putLong("param-value2", mRecommendTypeId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only on recreation. On first creation, loading starts from initView or
        // setUserVisibleHint instead.
        if (savedInstanceState != null) {
            mListType = savedInstanceState.getInt("param-value", TYPE_CHOICE);
            mPageName = savedInstanceState.getString("param-value1", mPageName);
            if (mListType == TYPE_TAG_SEARCH) {
                mRecommendTypeId = savedInstanceState.getLong("param-value2", -1L);
            }
            // refreshPage dereferences mAdapter, so this relies on initList having already run for
            // this fragment.
            refreshPage();
        }
    }

    @Override
    protected void initData() {
        // The maps must exist before the first response reaches setPosition.
        hashMapSubPosition = new HashMap<>();
        hashMapPosition = new HashMap<>();
        hashMapTopRecom = new HashMap<>();
        hashMapTopId = new HashMap<>();
        // 初始化一些变量或参数
        Bundle args = getArguments();
        if (args != null) {
            mListType = args.getInt("param-value", TYPE_CHOICE);
            mPageName = args.getString("param-value1", mPageName);
            // For any other type, mRecommendTypeId keeps its default, and fetchZuiinTopicList adds
            // recommendTypeId only for TYPE_TAG_SEARCH anyway.
            if (mListType == TYPE_TAG_SEARCH) {
                mRecommendTypeId = args.getLong("param-value2", -1L);
            }
        }
        isFirstVisible = true;
        mZuiInLogic = new GLZuiInLogic(mContext);
    }

    @Override
    protected void initView() {
        llReloadView = (GLReloadView) findView(mView, R.id.llReloadView);
        // Status 1000 stays shown until the first response arrives; success then switches it to
        // 1001 and failure to 1002.
        llReloadView.setViewByStatus(1000);
        urvList_horizon = (UltimateRecyclerView) findView(mView, R.id.urvList_horizon);
        urvList = (UltimateRecyclerView) findView(mView, R.id.urvList);
        pflRefresh = (PtrFrameLayout) findView(mView, R.id.pflRefresh);
        initHorizonList();
        initList();
        initRefresh();
        isFirstLoading = true;
        // Tag-search lists load as soon as their views exist. The featured list waits for its
        // first visibility in setUserVisibleHint, which also loads the tag strip.
        if (mListType == TYPE_TAG_SEARCH) {
            refreshPage();
        }
    }

    private void initHorizonList() {
        urvList_horizon.setHasFixedSize(false);
        urvList_horizon.setSaveEnabled(true);
        urvList_horizon.setClipToPadding(false);
        // Tags scroll sideways, and their clicks go to ChoiceTagItemClickListener, which reloads
        // this same list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        urvList_horizon.setLayoutManager(linearLayoutManager);
        topMenuAdapter = new GLZuiInTopMenuAdapter(mContext, new ChoiceTagItemClickListener());
        urvList_horizon.setAdapter(topMenuAdapter);
    }

    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        View emptyView = urvList.getEmptyView();
        // The recycler view may have no empty view, in which case its image and text are left
        // alone.
        if (emptyView != null) {
            ImageView ivEmptyImg = (ImageView) findView(emptyView, R.id.ivEmptyImg);
            TextView tvEmptyText = (TextView) findView(emptyView, R.id.tvEmptyText);
            ivEmptyImg.setImageResource(R.drawable.icon_empty_box);
            tvEmptyText.setText(GLResourcesUtil.getString(R.string.zuiin_is_empty));
        }

        mAdapter = new GLZuiInListAdapter(mContext, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        urvList.setLayoutManager(layoutManager);
        urvList.setAdapter(mAdapter);
        // Kept hidden until a first page comes back with neither topics nor recommended topics.
        urvList.hideEmptyView();

        // The listener wraps pflRefresh, and its doRequestData serves both manual refresh
        // (mLoadType 1) and load-more (mLoadType 2).
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated once and reused: fetchZuiinTopicList puts it back whenever a first page returns
        // a full 20 topics.
        mFooterView = inflater.inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    private void initRefresh() {
        // Stops a sideways drag, such as one on the tag strip, from starting a pull-to-refresh.
        pflRefresh.disableWhenHorizontalMove(true);
        // 头部下拉刷新View
        PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(mContext);
        // 关闭头部动画的时间
        pflRefresh.setDurationToCloseHeader(500);

        // 设置头部View
        pflRefresh.setHeaderView(pullRefreshHeader);
        // 添加刷新事件监听
        pflRefresh.addPtrUIHandler(pullRefreshHeader);

        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 判断是否正在刷新
                if (!mScrollListener.isRefresh()) {
                    // 设置当前方式为手动刷新， 注意不要漏掉
                    mScrollListener.mLoadType = 1;
                    // 设置正在刷新为true， 注意不要漏掉
                    mScrollListener.setRefresh(true);
                    // 开始请求
                    mScrollListener.doRequestData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return true;
            }
        });
    }

    /**
     * 加载最in
     */
    public void loadingChoiceData() {
        // 1001 equals TYPE_CHOICE. The id is cleared, and since the list type is no longer
        // TYPE_TAG_SEARCH, no recommendTypeId is sent.
        mListType = 1001;
        mRecommendTypeId = 0;
        refreshPage();
    }

    /**
     * 根据标签id进行加载
     *
     * @param recommendTypeId
     */
    public void loadingDataByTagId(long recommendTypeId) {
        mListType = TYPE_TAG_SEARCH;
        // This id is sent as recommendTypeId with every page request until the list type changes.
        mRecommendTypeId = recommendTypeId;
        refreshPage();
    }

    /**
     * 回到顶部
     */
    public void backTop() {
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (mScrollListener != null) {
            // Resets the listener's scroll total so it matches the list being at position 0.
            mScrollListener.resetTotalYScrolled();
        }
    }

    /**
     * 获取是否回到顶部
     *
     * @return
     */
    public boolean isBackTop() {
        // Returns true when the list is scrolled away from the top, meaning the first visible item
        // is not 0.
        if (urvList != null && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0) {
            return true;
        }
        return false;
    }

    /**
     * 初始化后或刷新时绑定内容
     */
    private void refreshPage() {
        // Clears the listener's refresh flag and any running pull animation before starting over.
        // The progress dialog shown next is dismissed by stopRefresh, on success or on any
        // failure.
        stopRefresh();  // 停止刷新动画
        mPage = 1;
        // Also resets the adapter's own timestamp, so it starts fresh for page 1.
        mAdapter.resetLastUpdateTimeStamp();
        // 刷新数据
        GLProgressDialogUtil.showProgress(mContext);
        fetchData();
    }

    private void fetchZuiinRecommendTypeList() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("apiv", 1);
        addSubscription(RetrofitHelper.getHttpsApi().fetchZuiinRecommendTypeList("bestin/recommend_type_list.html",
                RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<ZuiInRecommendTypeListPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<ZuiInRecommendTypeListPOJO>> gsonResult) {
                        // A non-null result replaces every tag in the strip, while a null result
                        // hides the strip. On failure, only the base subscriber's handling runs.
                        if (gsonResult != null) {
                            urvList_horizon.setVisibility(View.VISIBLE);
                            topMenuAdapter.clear();
                            topMenuAdapter.appendData(gsonResult.getModel());
                        } else {
                            urvList_horizon.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(GsonResult<List<ZuiInRecommendTypeListPOJO>> gsonResult) {
                        super.failure(gsonResult);
                    }
                }));
    }

    private void fetchData() {
        Map<String, Object> params = new LinkedHashMap<>();
        int page = mPage;
        // Example: page 1 sends page=1, limit=20, apiv=1, while page 3 sends page=3,
        // lastUpdateTimeStamp, limit=20, apiv=1. The LinkedHashMap keeps this insertion order.
        if (page == 1) {
            params.put("page", page);
            params.put("limit", 20);
            params.put("apiv", 1);
            fetchZuiinTopicList(params);
        } else {
            params.put("page", page);
            params.put("lastUpdateTimeStamp", lastUpdateTime); // 第一页不传这个字段
            params.put("limit", 20);
            params.put("apiv", 1);
            fetchZuiinTopicList(params);
        }
    }

    /**
     * 获取最in数据 （话题列表、 标签列表）
     *
     * @param params 参数
     */
    private void fetchZuiinTopicList(Map<String, Object> params) {
        // Added to both first and later pages, so paging stays within the selected tag.
        if (mListType == TYPE_TAG_SEARCH) {
            params.put("recommendTypeId", mRecommendTypeId);
        }
        addSubscription(RetrofitHelper.getHttpsApi().fetchZuiInList("bestin/topic_list.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ZuiInListPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ZuiInListPOJO> gsonResult) {
                        // Saves the timestamp of the previous response before it is overwritten,
                        // so the later-page branch can detect a response whose last topic did not
                        // change.
                        lastUpdateTimes = lastUpdateTime;
                        zuiInListPOJOs = gsonResult.getModel();
                        List<ZuiInTopicListPOJO> mGLZuiInListDatas = zuiInListPOJOs.getTopicList();
                        // Called before mPage++ so setPosition still sees the page number that was
                        // requested, and clears its maps when that number is 1.
                        setPosition(zuiInListPOJOs);
                        boolean isEmpty = GLListUtil.isEmpty(mGLZuiInListDatas);
                        if (!isEmpty && mGLZuiInListDatas.size() > 0) {
                            // An empty response leaves lastUpdateTime unchanged, so the next
                            // request repeats the same timestamp.
                            lastUpdateTime = mGLZuiInListDatas.get(mGLZuiInListDatas.size() - 1).getLastUpdateTimeStamp();
                        }
                        if (mPage == 1) {
                            // Scrolls to the top before clearing, so a refreshed first page is not
                            // shown at the old scroll offset.
                            if (isBackTop()) {
                                backTop();
                            }
                            // 清空数据
                            mAdapter.clear();
                            List<ZuiInTopicListPOJO> recommendTopicList = zuiInListPOJOs.getRecommendTopicList();
                            // Shows the empty view only when both lists are empty. Recommended
                            // topics alone are enough to fill the page.
                            if (isEmpty && GLListUtil.isEmpty(recommendTopicList)) {
                                setNotMores();
                                urvList.showEmptyView();
                            } else {
                                urvList.hideEmptyView();
                                mAdapter.setZuiInListData(zuiInListPOJOs);
                                // Example: 20 topics keep load-more active with the footer. 12
                                // topics call setNotMore. 3 topics, or none with recommendations
                                // present, only append the no-more row and hide the footer,
                                // without setting the listener's notMore flag.
                                if (isEmpty || mGLZuiInListDatas.size() < 20) { // 一次加载的数量小于20个即判定为没有更多
                                    if (mPage == 1 && (isEmpty || mGLZuiInListDatas.size() < 4)) {
                                        // 单独为第一页数量不足4个的时候就不显示footView
                                        mAdapter.appendNoMore();
                                        mAdapter.disableFooterView();
                                    } else {
                                        setNotMore();
                                    }
                                } else {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On later pages, an empty response ends paging through setNotMore.
                            if (isEmpty) {
                                setNotMore();
                            } else {
                                time++;
                                // Appends only when the last timestamp moved. Otherwise a response
                                // ending on the same topic as the previous one is not inserted
                                // again.
                                if (lastUpdateTimes != lastUpdateTime) {
                                    int position = mAdapter.getItemCount();
                                    mAdapter.setTopicListData(zuiInListPOJOs.getTopicList());
                                    // Inserts the range from the old item count to the new one.
                                    // Example: 22 rows before and 42 after means 20 rows inserted
                                    // at position 22.
                                    mAdapter.notifyItemRangeInserted(position, mAdapter.getItemCount() - position);
                                }
                            }
                        }
                        // 刷新完毕
                        stopRefresh();
                        // The reload view changes status only for the very first load after
                        // creation or after a reload click.
                        if (isFirstLoading) {
                            isFirstLoading = false;
                            llReloadView.setViewByStatus(1001);
                        }
                        // Incremented even for empty pages, so the next load-more asks for the
                        // page after.
                        mPage++;
                    }

                    @Override
                    public void failure(GsonResult<ZuiInListPOJO> gsonResult) {
                        // Each error path runs failed() first to stop the refresh state, then the
                        // base subscriber's own handling.
                        failed();
                        super.failure(gsonResult);
                    }

                    @Override
                    public void connectFailed() {
                        failed();
                        super.connectFailed();
                    }

                    @Override
                    public void tokenExpired() {
                        failed();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        failed();
                        super.requestTimeout();
                    }

                    public void failed() {
                        if (isFirstLoading) {
                            // The status change is posted to the view's message queue instead of
                            // being applied immediately.
                            llReloadView.post(new Runnable() {
                                @Override
                                public void run() {
                                    llReloadView.setViewByStatus(1002);
                                }
                            });
                        }
                        // 刷新完毕
                        stopRefresh();
                        // Redraws the list after a failed load-more. mPage is not incremented, so
                        // the next attempt repeats the same page.
                        if (mPage != 1 && mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    //遍历查询获取id
    private  void setPosition(ZuiInListPOJO zuiInListPOJOs){
        // Rebuilds the lookup tables that connect topic ids to adapter positions. These are used
        // by follow clicks and by follow broadcasts to find the other row that shows the same
        // topic. The maps are cleared when a first page arrives, so ids from an earlier refresh
        // or tag filter do not stay in them.
        if (mPage == 1) {
            hashMapSubPosition.clear();
            hashMapPosition.clear();
            hashMapTopRecom.clear();
            hashMapTopId.clear();
        }
        // Example: the first page has an empty hashMapTopId, so offset 2 gives positions 2 to 21
        // for 20 topics. The next page then gets offset 22, giving positions 22 to 41.
        int offset = hashMapTopId.size() + 2;
        if(zuiInListPOJOs.getRecommendTopicList() != null){
            for(int i = 0; i < zuiInListPOJOs.getRecommendTopicList().size(); i++){
                // Indexes restart at 0 for every response, so a later page's recommended list
                // overwrites entries by index without clearing the others.
                hashMapSubPosition.put(zuiInListPOJOs.getRecommendTopicList().get(i).getTopicId(),i);
            }
            for(int j = 0; j < zuiInListPOJOs.getRecommendTopicList().size(); j++){
                hashMapTopRecom.put(j,zuiInListPOJOs.getRecommendTopicList().get(j).getTopicId());
            }
        }
        if(zuiInListPOJOs.getTopicList() != null){
            for(int i = 0; i <zuiInListPOJOs.getTopicList().size(); i++){
                // Topic positions are stored as the list index plus 2 plus the topic rows already
                // loaded, so on the first page the first topic maps to adapter position 2; this
                // assumes two adapter rows come before the topic rows, with the recommended topics
                // sitting in row 1.
                hashMapPosition.put(zuiInListPOJOs.getTopicList().get(i).getTopicId(),i + offset);
            }
            for(int j = 0; j < zuiInListPOJOs.getTopicList().size(); j++){
                hashMapTopId.put(j + offset,zuiInListPOJOs.getTopicList().get(j).getTopicId());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs once: the first time the fragment becomes visible, it loads the tag strip and the
        // first page. Later visibility changes do nothing here.
        if (isVisibleToUser && isFirstVisible) {
            isFirstVisible = false;
            fetchZuiinRecommendTypeList();
            refreshPage();
        }
    }

    /**
     * 列表里面的点击事件
     *
     * @param position 当前items的位置
     * @param view     对象
     */
    @Override
    public void onClickItem(int position, View view) {
        // Takes the clicked row's topic. The follow branch then updates the copy of that topic in
        // the recommended list at adapter item 1.
        GLZuiInListDataItem mGLZuiInListDataItem = mAdapter.getItem(position);
        ZuiInTopicListPOJO topicListPOJO1 = mGLZuiInListDataItem.mTopicList;
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        switch (view.getId()) {
            case R.id.llTopicItem:
            case R.id.tvInformationNum:
            case R.id.tvTopicName:
                GLToActivityUtils.toZuiInSubjectDetailActivity(mContext, topicListPOJO1.getTopicId(), viewPageDataModel);
                break;
            case R.id.ivTopicFollow:
                doFollow(topicListPOJO1, (ImageView) view);
                // After doFollow returns, the recommended copy is set to the opposite of the row's
                // flag as read at that moment, and item 1 is redrawn.
                if (hashMapSubPosition.get(topicListPOJO1.getTopicId()) != null) {
                    Integer position1 = hashMapSubPosition.get(topicListPOJO1.getTopicId());
                    mGLZuiInListDataItem = mAdapter.getItem(1);
                    List<ZuiInTopicListPOJO> mRecommendTopicLists1 = mGLZuiInListDataItem.mRecommendTopicLists;
                    mRecommendTopicLists1.get(position1).setFollowed(!topicListPOJO1.isFollowed());
                    mAdapter.notifyItemChanged(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 列表里面子控件的点击(item里面的点击事件)
     *
     * @param groupPosition 分组的位置(当前属于哪条item)
     * @param childPosition 对应组子类的位置(当前子项属于item下面的哪一条)
     * @param view          对象
     */
    @Override
    public void onClickItem(int groupPosition, int childPosition, View view) {

        // groupPosition selects the adapter row; childPosition indexes either that row's
        // information list or its recommended-topic list, depending on the clicked view.
        GLZuiInListDataItem mGLZuiInListDataItem = mAdapter.getItem(groupPosition);
        List<ZuiInTopicListPOJO> mRecommendTopicLists1 = mGLZuiInListDataItem.mRecommendTopicLists;
        ZuiInTopicListPOJO topicListPOJO = mGLZuiInListDataItem.mTopicList;
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        switch (view.getId()) {
            case R.id.llInformationItem:
            case R.id.tvInformationTitle:
            case R.id.ivInformationImg:
                if (topicListPOJO != null) {
                    List<ZuiInInformationListPOJO> informationListPOJOList = topicListPOJO.getInformationList();
                    if (!GLListUtil.isEmpty(informationListPOJOList)) {
                        // childPosition indexes the topic's information list; the list is checked
                        // only for being empty, not for its size.
                        ZuiInInformationListPOJO informationListPOJO = informationListPOJOList.get(childPosition);
                        GLToActivityUtils.toZuiInInformationDetailActivity(mContext, informationListPOJO.getInformationId(), viewPageDataModel);
                    }
                }
                break;
            case R.id.llClosetMore:
                if (topicListPOJO != null) {
                    GLToActivityUtils.toZuiInSubjectDetailActivity(mContext, topicListPOJO.getTopicId(), viewPageDataModel);
                }
                break;
            case R.id.rlTopicItem:
            case R.id.tvTopicName:
            case R.id.ivTopicImg:
                // These ids belong to cards inside the recommended-topic row, so childPosition
                // indexes mRecommendTopicLists.
                if (!GLListUtil.isEmpty(mRecommendTopicLists1)) {
                    ZuiInTopicListPOJO topicListPOJO1 = mRecommendTopicLists1.get(childPosition);
                    GLToActivityUtils.toZuiInSubjectDetailActivity(mContext, topicListPOJO1.getTopicId(), viewPageDataModel);
                }
                break;
            case R.id.ivRecommentFollow:
                if (!GLListUtil.isEmpty(mRecommendTopicLists1)) {
                    ZuiInTopicListPOJO topicListPOJO1 = mRecommendTopicLists1.get(childPosition);
                    if (topicListPOJO1 != null) {
                        doFollow(topicListPOJO1, (ImageView) view);
                        // The mirror case: when a recommended topic is followed, the same topic's
                        // own row, found through its adapter position as stored by setPosition, is
                        // flipped too.
                        if (hashMapPosition.get(topicListPOJO1.getTopicId()) != null) {
                            Integer position1 = hashMapPosition.get(topicListPOJO1.getTopicId());
                            mGLZuiInListDataItem = mAdapter.getItem(position1);
                            ZuiInTopicListPOJO mTopicLists = mGLZuiInListDataItem.mTopicList;
                            mTopicLists.setFollowed(!mTopicLists.isFollowed());
                            mAdapter.notifyItemChanged(position1);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registers the result callback before starting the request, so the reply updates this topic
     * and this icon. The model and the animation change only when isSuccessful is true.
     */
    private void doFollow(final ZuiInTopicListPOJO topicListPOJO, final ImageView ivFollow) {
        mZuiInLogic.setFollowLogicCallback(new GLZuiInLogic.ZuiInFollowLogicCallback() {
            @Override
            public void onFollow(boolean isFollow, boolean isSuccessful) {
                if (isFollow) {
                    if (isSuccessful) {
                        topicListPOJO.setFollowed(true);
                        mZuiInLogic.setFollowAnim(true, ivFollow);
                    }
                } else {
                    if (isSuccessful) {
                        topicListPOJO.setFollowed(false);
                        mZuiInLogic.setFollowAnim(false, ivFollow);
                    }
                }
            }
        });
        long topicId = topicListPOJO.getTopicId();
        // The current flag chooses the request: a followed topic is unfollowed, and an unfollowed
        // one is followed.
        if (topicListPOJO.isFollowed()) {
            // 取消关注
            mZuiInLogic.zuiinCancelTopicFollow(topicId);
        } else {
            // 加入关注
            mZuiInLogic.zuiinAddTopicFollow(topicId);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Shared by success and every failure path: clears the listener's refresh flag, dismisses
        // the progress dialog and closes the pull header.
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        // 刷新完毕
        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }


    /**
     * 设置没有更多项目
     */
    private void setNotMore() {

        // Stops further load-more, hides the footer, appends the no-more row and redraws the list.
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
        // 添加没有更多项目
        if (mAdapter != null) {
            mAdapter.disableFooterView();
            mAdapter.appendNoMore();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置无数据
     */
    private void setNotMores() {

        // Unlike setNotMore, this only stops load-more and redraws, without adding a no-more row.
        // It is used when the first page is completely empty.
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void setListener() {
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                // Puts the reload view back to 1000 and marks the next response as a first load,
                // so its success or failure updates the view again.
                llReloadView.setViewByStatus(1000);
                isFirstLoading = true;
                refreshPage();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The null check makes registration happen only on the first resume. The receiver then
        // stays registered until onDestroy.
        if (myBrodCastReceiver == null) {
            myBrodCastReceiver = new MyBrodCastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_FOCUS);
            intentFilter.addAction(ACTION_INFORMATION);
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
            mActivity.registerReceiver(myBrodCastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onDestroy() {
        // 注销广播
        if (myBrodCastReceiver != null) {
            // Unregisters on the same activity used for registration, and clears the field so a
            // later onResume would register again.
            mActivity.unregisterReceiver(myBrodCastReceiver);
            myBrodCastReceiver = null;
        }
        super.onDestroy();
    }

    class MyBrodCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
            // Replaced by the parsed extra for both handled actions; for any other action the
            // method does nothing further.
            mTopicId = 964646841L;
            String action = intent.getAction();
            ZuiInTopicListPOJO topicListPOJO;
            if (action.equals(ACTION_FOCUS) || action.equals(ACTION_INFORMATION)) {
                mMidVar = intent.getStringExtra("mTopicId");
                // Long.parseLong throws NumberFormatException when the extra is missing or not a
                // number.
                mTopicId = Long.parseLong(mMidVar);
                if(hashMapSubPosition.size() != 0){
                    for(HashMap.Entry<Long,Integer> entry: hashMapSubPosition.entrySet()){
                        // The Long key is unboxed, so this compares numeric values. A matching id
                        // flips its recommended copy at adapter item 1.
                        if(entry.getKey() == mTopicId){
                            Integer position = hashMapSubPosition.get(mTopicId);
                            GLZuiInListDataItem mGLZuiInListDataItem1 = mAdapter.getItem(1);
                            List<ZuiInTopicListPOJO> mRecommendTopicLists2 = mGLZuiInListDataItem1.mRecommendTopicLists;
                            ZuiInTopicListPOJO mRecommendTopicLists1 = mRecommendTopicLists2.get(position);//改变状态订阅
                            mRecommendTopicLists1.setFollowed(!mRecommendTopicLists1.isFollowed());
                            mAdapter.notifyItemChanged(1);
                        }
                    }
                }
                Integer positions = hashMapPosition.get(mTopicId);
                // Returns when the topic has no row of its own. Position 0 is also skipped, since
                // setPosition never stores a position below 2.
                if(positions == null || positions == 0){
                    return;
                }
                for(HashMap.Entry<Long,Integer> entry: hashMapPosition.entrySet()){
                    if(entry.getKey() == mTopicId){
                        // Flips the row's follow flag rather than setting it from the broadcast,
                        // so each broadcast toggles the state once.
                        GLZuiInListDataItem mGLZuiInListDataItem = mAdapter.getItem(positions);//改变订阅状态
                        topicListPOJO = mGLZuiInListDataItem.mTopicList;
                        topicListPOJO.setFollowed(!topicListPOJO.isFollowed());
                        mAdapter.notifyItemChanged(positions);
                    }
                }

            }
        }

    }

    /**
     * 自定义的RecyclerView滚动监听器
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup parentView) {
            super(parentView);
        }

        @Override
        public void doRequestData() {
            // 1: 手动刷新, 2: 加载更多
            if (mLoadType == 1) {
                // A manual pull also reloads the tag strip, which refreshPage does not do.
                mPage = 1;
                mAdapter.resetLastUpdateTimeStamp();
                fetchZuiinRecommendTypeList();
                fetchData();
            } else if (mLoadType == 2) {
                // Load-more requests the page that mPage already holds, because success increments
                // it after each page.
                fetchData();
            }
        }
    }

    /**
     * 精选页面
     */
    interface IChoiceCallback {
        /**
         * Declares a callback for delivering the loaded tag list; setChoiceCallback stores an
         * implementation in mChoiceCallback.
         */
        void onChoiceLoaded(List<ZuiInRecommendTypeListPOJO> bestInList);
    }

    private class ChoiceTagItemClickListener implements IGLOnListItemClickListener {

        @Override
        public void onClickItem(int position, View view) {
            ZuiInRecommendTypeListPOJO pojo = topMenuAdapter.getItem(position);
            // Tapping the tag that is already selected does nothing, which avoids reloading the
            // same list.
            if (position == topMenuAdapter.getCurrentPosition()) {
                return;
            }
            setSelectedTabTitle(pojo);
            topMenuAdapter.setCurrentPosition(position);
            if (pojo != null) {
                // The recommended tag loads the featured list, while any other tag loads the list
                // filtered by its id.
                if (pojo.isRecommend()) {
                    loadingChoiceData();
                } else {
                    loadingDataByTagId(pojo.getId());
                }
            }
        }
    }

    private void setSelectedTabTitle(ZuiInRecommendTypeListPOJO pojo) {
        if (pojo == null) {
            return;
        }
        if (TextUtils.isEmpty(pojo.getTitle()) && pojo.isRecommend()) {
            GLResourcesUtil.getString(R.string.recommend);
        }
    }

    private void setTabTitle(int position, String text) {
        // Relies on GLZuiInFragment's static slidingTabs being initialized before this is called.
        GLZuiInFragment.slidingTabs.updateTitleView(position, text);
    }
}
