/*
 * Builds a screen with three list tabs in a view pager and a search mode that covers them with a
 * paged result list. initView binds the views, configures the header, search list and tabs, and
 * creates the three child fragments; setListener then wires clicks and the keyword box to those
 * views. Typing updates keyWord, and the keyboard search action or a scroll refresh/load-more sets
 * mPage and calls search(), which swaps the pager for the result list and runs fetchData. A
 * response replaces the adapter content on page 1 and appends article rows on later pages, while
 * the scroll listener and footer track whether more pages exist. Row clicks come back through the
 * two onClickItem overloads and open detail screens or toggle a topic follow.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.adapter.GLZuiInSearchAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.logic.GLZuiInLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.model.GLZuiinSearchDataItem;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInRecommendTypeListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInSearchResultPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the callback target for the three child fragments, as the page change listener given to
 * the tab strip, and as the row click listener handed to the search adapter.
 */
public class GLZuiInFragment extends GLParentFragment implements GLZuiInListFragment.IChoiceCallback,
        GLZuiInFollowListFragment.IFollowCallback, GLZuiInHotListFragment.IChoiceCallback ,ViewPager.OnPageChangeListener
        ,IGLOnSubListItemClickListener{

    /**
     * Built in onCreateView from mPageName; each row click takes a copy of it and passes that to
     * the detail screen being opened.
     */
    private GLViewPageDataModel mViewPageDataModel = null;

    private GLZuiInLogic mZuiInLogic = null;
    private View mView = null;
    private GLMainActivity mact;
    /**
     * Page name used for the data model, for analytics events and as the page name given to the
     * first two child fragments.
     */
    private String mPageName = "最in页";

    private Toolbar toolbar;
    private LinearLayout llTitle = null;
    private RelativeLayout rlRightLayout = null;
    private ImageView ivRightIcon = null;
    private RelativeLayout rlMsgLayout = null;
    /**
     * Held in a static field, so it always points at the view bound by the most recent initView
     * call.
     */
    public static ImageView ivMsg = null;
    private TextView tvMsgCount = null;

    private LinearLayout ll_search, ll_search_title, ll_search_list;
    private ImageView inputClear;
    private EditText editText;
    private TextView search_cancel;
    private View bg_view;
    /**
     * Written only by the text watcher; it stays null until the first edit, and search() returns
     * early on null or empty.
     */
    private String keyWord;

    private UltimateRecyclerView urvList;
    private GLZuiInSearchAdapter mAdapter;
    private RecyclerViewScrollListener mScrollListener;

    private View mFooterView;
    /**
     * Static like ivMsg, so it is reassigned on each initView call.
     */
    public static SlidingTabLayout slidingTabs;
    private ViewPager vpPager = null;

    private GLZuiInHotListFragment mHotListFragment;

    private List<Fragment> mFragmentList = null;
    private GLZuiInListFragment mChoiceListFragment = null;
    private GLZuiInFollowListFragment mFollowListFragment = null;

    private boolean isNullTag = true;
    /**
     * One-based page number sent as "page". Page 1 replaces the adapter content and any later page
     * appends to it; the keyboard search action and a refresh set it to 1, and load-more
     * increments it.
     */
    private int mPage = 1;
    private boolean isFirstLoading;

    public static GLZuiInFragment newInstance() {

        return new GLZuiInFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_zuiin_layout, container, false);
        // The host must be a GLMainActivity, or this cast throws ClassCastException.
        mact = (GLMainActivity) getActivity();
        mViewPageDataModel = new GLViewPageDataModel(mPageName);

        return mView;
    }

    @Override
    protected void initData() {

        mZuiInLogic = new GLZuiInLogic(mContext);
    }

    @Override
    protected void initView() {

        toolbar = findView(mView, R.id.toolbar);
        llTitle = findView(mView, R.id.llTitle);
        rlRightLayout = findView(mView, R.id.rlRightLayout);
        ivRightIcon = findView(mView, R.id.ivRightIcon);
        rlMsgLayout = findView(mView, R.id.rlMsgLayout);
        ivMsg = findView(mView, R.id.ivMsg);
        tvMsgCount = findView(mView, R.id.tvMsgCount);

        ll_search = findView(mView, R.id.ll_search);
        ll_search_title = findView(mView, R.id.ll_search_title);
        editText = (EditText) findView(mView, R.id.key_word);
        inputClear = (ImageView) findView(mView, R.id.search_input_clear);
        search_cancel = (TextView) findView(mView, R.id.search_cancel);
        bg_view = findView(mView, R.id.bg_view);
        ll_search_list = findView(mView, R.id.ll_search_list);
        urvList = (UltimateRecyclerView) findView(mView, R.id.urvList);

        slidingTabs = (SlidingTabLayout) findView(mView, R.id.slidingTabs);
        vpPager = (ViewPager) findView(mView, R.id.vpPager);
        // The host must also be an AppCompatActivity. Turning off the title, logo and home options
        // leaves only the toolbar's own child views showing.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }

        // The search bar starts hidden and is shown only by tapping the search icon in
        // onNoFastClick.
        ll_search.setVisibility(View.GONE);

        initHeaderBar();

        initList();

        isFirstLoading = true;
        initSlidingTabs();

    }

    /**
     * 设置神策数据
     */
    public void setSenDataProperties(Context context, String pageName) {

        // The second argument is passed through unchanged, and this fragment's own page name comes
        // first.
        GLSensorsdataUtil.sendViewPageEvent(context, mPageName, pageName);

    }

    public void setMsgCount(int msgCount) {

        GLTextViewUtil.setCountNum(tvMsgCount, msgCount);
    }

    /**
     * Maps the current pager position to the fragment added at that position in initFragments: 0
     * hot, 1 recommended, 2 following. It does nothing if the pager isn't bound yet, and any other
     * position falls through the switch.
     */
    public void backTop() {

        if (vpPager == null) {
            return;
        }
        int curPosition = vpPager.getCurrentItem();
        switch (curPosition) {
            case 0:

                if (mHotListFragment != null) {
                    mHotListFragment.backTop();
                }
                break;
            case 1:

                if (mChoiceListFragment != null) {
                    mChoiceListFragment.backTop();
                }
                break;
            case 2:

                if (mFollowListFragment != null) {
                    mFollowListFragment.backTop();
                }
                break;
        }
    }

    /**
     * The title is hidden so the tab strip takes the header. Only the search icon is shown, while
     * the message icon is loaded but kept hidden.
     */
    private void initHeaderBar() {

        llTitle.setVisibility(View.GONE);
        slidingTabs.setVisibility(View.VISIBLE);
        rlRightLayout.setVisibility(View.VISIBLE);
        rlMsgLayout.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        ivRightIcon.setVisibility(View.VISIBLE);
        ivRightIcon.setImageResource(R.drawable.icon_search);
        ivMsg.setImageResource(R.drawable.icon_message);
    }

    // 初始化RecyclerView
    private void initList() {

        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        // The empty-state text and image are set only when the list layout provides an empty view.
        if (urvList.getEmptyView() != null) {
            final View emptyView = urvList.getEmptyView();
            ImageView img = findView(emptyView, R.id.ivEmptyImg);
            TextView tvEmptyText = findView(emptyView, R.id.tvEmptyText);
            img.setImageResource(R.drawable.ic_search_empty);
            tvEmptyText.setText("暂无搜索结果");
        }

        // Passing this as the listener makes the adapter's row clicks arrive at the two
        // onClickItem overloads below.
        mAdapter = new GLZuiInSearchAdapter(mContext, this);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);

        // Load-more starts enabled; setNotMore turns it off once a response shows there is nothing
        // further.
        mScrollListener = new RecyclerViewScrollListener(null);
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);

        // Inflated once with attachToRoot false and kept, so fetchData can set this same footer
        // again when a first page suggests more data.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    /**
     * 相关话题
     */
    @Override
    public void onClickItem(final int position, int index, View view) {

        // Here position is the adapter row and index is the topic inside that row's topic list, so
        // index has to fall within that list. The cast requires the row item to be a
        // GLZuiinSearchDataItem.
        GLZuiinSearchDataItem glZuiinDataItem = (GLZuiinSearchDataItem)mAdapter.getItem(position);
        List<ZuiInTopicListPOJO> topicsRecommentListPOJOs = glZuiinDataItem.mTopicListPOJOs;
        // A fresh copy is made on each click so every opened screen gets its own page data
        // carrying this page's name.
        GLViewPageDataModel copy = mViewPageDataModel.copy(mPageName);

        ZuiInTopicListPOJO dataPOJO = null;

        // The name, image and item container all open the topic detail screen, and the follow
        // button toggles the follow state instead.
        switch (view.getId()) {
            case R.id.tvTopicName:
            case R.id.ivTopicImg:
            case R.id.rlTopicItem:

                if (!GLListUtil.isEmpty(topicsRecommentListPOJOs)) {
                    dataPOJO = topicsRecommentListPOJOs.get(index);
                    GLToActivityUtils.toZuiInSubjectDetailActivity(mContext, dataPOJO.getTopicId(), copy);
                }
                break;
            case R.id.ivRecommentFollow:

                if (!GLListUtil.isEmpty(topicsRecommentListPOJOs)) {
                    dataPOJO = topicsRecommentListPOJOs.get(index);
                    if (dataPOJO != null) {
                        final ZuiInTopicListPOJO topicListPOJO = dataPOJO;
                        // The clicked view is the follow icon, so it is cast to ImageView for the
                        // follow animation.
                        final ImageView ivFollow = (ImageView) view;
                        doFollow(topicListPOJO, ivFollow);
                    }
                }
                break;
        }
    }

    /**
     * The callback is set before the request starts, so it is in place when the logic reports
     * back. The topic's followed flag and the icon change only on success, so a failed call leaves
     * both as they were. For example, followed true sends a cancel, and onFollow(false, true) then
     * sets the flag to false and plays the unfollow animation.
     */
    private void doFollow(final ZuiInTopicListPOJO topicListPOJO, final ImageView ivFollow) {

        mZuiInLogic.setFollowLogicCallback(new GLZuiInLogic.ZuiInFollowLogicCallback() {
            @Override
            public void onFollow(boolean follow, boolean success) {

                if (follow) {
                    if (success) {
                        topicListPOJO.setFollowed(true);
                        mZuiInLogic.setFollowAnim(true, ivFollow);
                    }
                } else {
                    if (success) {
                        topicListPOJO.setFollowed(false);
                        mZuiInLogic.setFollowAnim(false, ivFollow);
                    }
                }
            }
        });

        long topicId = topicListPOJO.getTopicId();
        // The current flag picks the request, so each tap flips the state: followed sends a cancel
        // and unfollowed sends an add.
        if (topicListPOJO.isFollowed()) {
            mZuiInLogic.zuiinCancelTopicFollow(topicId);
        } else {
            mZuiInLogic.zuiinAddTopicFollow(topicId);
        }
    }


    /**
     * 相关攻略
     */
    @Override
    public void onClickItem(int index, View view) {

        // In this overload index is the adapter row itself, and the row holds a single article.
        GLZuiinSearchDataItem glZuiinDataItem = (GLZuiinSearchDataItem)mAdapter.getItem(index);
        ZuiInInformationListPOJO dataPOJO = glZuiinDataItem.mInformationListPOJO;
        GLViewPageDataModel copy = mViewPageDataModel.copy(mPageName);

        switch (view.getId()) {
            case R.id.tvInformationTitle:
            case R.id.ivInformationImg:
            case R.id.llTopicItem:
                // A row with no article is ignored, so the click does nothing.
                if (dataPOJO != null) {
                    GLToActivityUtils.toZuiInInformationDetailActivity(mContext, dataPOJO.getInformationId(), copy);
                }
                break;
        }
    }


    /**
     * With an empty keyword it only dismisses any progress dialog and returns, leaving the views
     * and keyboard unchanged. Otherwise it shows progress, replaces the pager and dimmed
     * background with the result list, starts the request and closes the keyboard.
     */
    private void search() {

        if (TextUtils.isEmpty(keyWord)) {
            GLProgressDialogUtil.dismissProgress(mContext);
            return;
        }
        GLProgressDialogUtil.showProgress(mContext);
        ll_search_list.setVisibility(View.VISIBLE);
        vpPager.setVisibility(View.GONE);
        bg_view.setVisibility(View.GONE);
        fetchData(keyWord);
        KeyBoardUtil.closeKeybord(mact);
    }

    /**
     * LinkedHashMap keeps the insertion order page, keyword, limit whenever the parameters are
     * iterated. The page size is fixed at 20.
     */
    private void fetchData(String keyword) {

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", mPage);
        params.put("keyword", keyword);
        params.put("limit", 20);

        // The request runs on an IO thread and the callbacks run on the main thread, where they
        // touch views. The subscription is handed to the parent's addSubscription.
        addSubscription(RetrofitHelper.getHttpsApi().fetchSearchResult("bestin/search_result.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ZuiInSearchResultPOJO>(mContext) {

                    @Override
                    public void success(GsonResult<ZuiInSearchResultPOJO> result) {

                        // The model is read without a null check, so a success result must carry
                        // one.
                        ZuiInSearchResultPOJO searchPOJO = result.getModel();
                        List<ZuiInInformationListPOJO> informationListData = searchPOJO.getInformationList();
                        List<ZuiInTopicListPOJO> topicListData = searchPOJO.getTopicList();
                        boolean informationListDataEmpty = GLListUtil.isEmpty(informationListData);
                        boolean topicListEmpty = GLListUtil.isEmpty(topicListData);

                        // A first page clears old rows first. If both lists are empty, paging ends
                        // and the empty view is shown.
                        if (mPage == 1) {
                            mAdapter.clear();   // 如果是初始化／刷新数据，需要清除已有数据
                            if (informationListDataEmpty && topicListEmpty) {
                                setNotMore();
                                urvList.showEmptyView();
                            } else {
                                // The footer stays only when more than four articles came back.
                                // For example, 5 articles keep load-more on, while 4 articles or
                                // topics alone call setNotMore.
                                if (!informationListDataEmpty && informationListData.size() > 4) {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                } else {
                                    setNotMore();
                                }
                                urvList.hideEmptyView();
                                mAdapter.setSearchData(searchPOJO);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Later pages only append articles; any topic list in the response is
                            // ignored, and an empty article list ends paging.
                            if (informationListDataEmpty) {
                                setNotMore();
                            } else {
                                // Taking the count before appending makes it the position of the
                                // first new row, for example 12 rows before gives an insert notice
                                // from 12 for every row added.
                                int curSize = mAdapter.getItemCount();
                                mAdapter.setInformationListData(informationListData);
                                mAdapter.notifyItemRangeInserted(curSize, mAdapter.getItemCount() - curSize);
                            }
                        }
                        stopRefresh();
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void failure(GsonResult<ZuiInSearchResultPOJO> result) {

                        fetchFailure();
                        super.failure(result);
                    }

                    @Override
                    public void connectFailed() {

                        fetchFailure();
                        super.connectFailed();
                    }

                    @Override
                    public void tokenExpired() {

                        fetchFailure();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {

                        fetchFailure();
                        super.requestTimeout();
                    }
                }));
    }

    /**
     * Clears the refresh flag and the progress dialog. On a page after the first it also redraws
     * the whole list, which brings the rows and footer up to date.
     */
    private void fetchFailure() {

        stopRefresh();
        if (mPage != 1) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The null check covers calls that run before initList has created the listener.
     */
    private void stopRefresh() {

        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
    }

    // 滚动列表的监听
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        /**
         * The base listener is given a null view group here.
         */
        public RecyclerViewScrollListener(ViewGroup viewGroup) {
            super(viewGroup);
        }

        /**
         * mLoadType comes from the base listener: 1 is a refresh and 2 is load-more, and any other
         * value does nothing. A refresh goes back to page 1 and resets the adapter's update time
         * and last article id. Load-more after page 2 asks for page 3 with the same keyword.
         */
        @Override
        public void doRequestData() {

            if (mLoadType == 1) { // 刷新
                mPage = 1;
                mAdapter.resetLastUpdateTimeStamp();
                mAdapter.resetLastInformationId();
                search();
            } else if (mLoadType == 2) { // 加载更多
                ++mPage;
                search();
            }
        }
    }

    /**
     * Blocks further load-more requests and removes the footer. The full redraw then removes the
     * footer row from the list.
     */
    private void setNotMore() {

        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
        if (mAdapter != null) {
            mAdapter.disableFooterView();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Always builds new fragment instances into a cleared list. The order they are added sets tab
     * positions 0, 1 and 2, and that order must match the titles array and the switch in backTop.
     */
    private void initFragments() {

        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.clear();

        mHotListFragment = GLZuiInHotListFragment.newInstance(1000, mPageName);
        mHotListFragment.setChoiceCallback(this);
        mFragmentList.add(mHotListFragment);

        mChoiceListFragment = GLZuiInListFragment.newInstance(1001, mPageName);
        mChoiceListFragment.setChoiceCallback(this);
        mFragmentList.add(mChoiceListFragment);

        mFollowListFragment = GLZuiInFollowListFragment.newInstance();
        mFollowListFragment.setFollowCallback(this);
        mFragmentList.add(mFollowListFragment);
    }

    /**
     * Fragments must exist before the adapter is set, because getItem reads mFragmentList by
     * position.
     */
    private void initSlidingTabs() {

        initFragments();

        /** 1. 给ViewPager设置适配器 **/
        String[] titles = new String[]{
                GLResourcesUtil.getString(R.string.zuiin_hot),
                GLResourcesUtil.getString(R.string.recommend),
                GLResourcesUtil.getString(R.string.focus_on)
        };

        // With three pages and a limit of 3, the pager keeps all three child fragments
        // instantiated instead of destroying off-screen ones.
        vpPager.setOffscreenPageLimit(3);

        // The child fragment manager is used because the pages are nested inside this fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        GLSLingTabsViewPagerAdapter adapter = new GLSLingTabsViewPagerAdapter(fragmentManager, titles);
        vpPager.setAdapter(adapter);

        /** 2. SlidingTabLayout 和 ViewPager 进行关联 **/
        vpPager.setOffscreenPageLimit(3);
        slidingTabs.setCustomTabView(R.layout.tab_layout3, R.id.tvTab);  // 自定义Tab的View
        slidingTabs.setMargin(true);
        slidingTabs.setIsWeight(false);
        slidingTabs.setDistributeEvenly(false);
        slidingTabs.setIsHorizontalScrollBarEnabled(true);  // 设置滑动条是否能够滚动
        // The variable names don't match the resources they read: dimen_16 holds dim_10dp, dimen_7
        // holds dim_3dp and dimen_10 holds dim_7dp.
        int dimen_16 = getResources().getDimensionPixelOffset(R.dimen.dim_10dp);
        int dimen_7 = getResources().getDimensionPixelOffset(R.dimen.dim_3dp);
        int dimen_10 = getResources().getDimensionPixelOffset(R.dimen.dim_7dp);
        slidingTabs.setPaddingSpace(dimen_7, dimen_7, dimen_16, dimen_16);
        // A device-model check picks 75 or 81 as the second spacing argument, and every other
        // argument is the same on both paths.
        if ("MIX 2".equals(SystemUtil.getDeviceModel())) {
            slidingTabs.setSpace(dimen_10, 75, -1, -1);
        } else {
            slidingTabs.setSpace(dimen_10, 81, -1, -1);
        }
        slidingTabs.setTextStyle(16, GLResourcesUtil.getColor(R.color.zfl_black), GLResourcesUtil.getColor(R.color.zfl_red));
        slidingTabs.setSelectedIndicatorColors(GLResourcesUtil.getColor(R.color.zfl_red));       // 下滑线颜色
        slidingTabs.setBackgroundColor(GLResourcesUtil.getColor(R.color.standard_white));  // 标题整体背景颜色
        // Only the indicator gets a color; dividers and underlines return 0 color and 0 width, so
        // they are not visible.
        slidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return GLResourcesUtil.getColor(R.color.standard_red);
            }

            @Override
            public int getDividerColor(int position) {
                return 0;
            }

            @Override
            public int getUnderlineColor(int position) {
                return 0;
            }

            @Override
            public int getUnderlineWidth(int position) {
                return 0;
            }

            @Override
            public boolean isFillVerticalLineFull() {
                return false;
            }
        });

        // A zero bottom border leaves only the selected-tab indicator drawn, 2 thick.
        slidingTabs.setCustomTabDivider(new SlidingTabLayout.TabDividerThickenssizer() {
            @Override
            public int getBottomBorderThickness() {
                return 0;
            }

            @Override
            public int getSelectedIndicatorThickness() {
                return 2;
            }
        });

        slidingTabs.setViewPager(vpPager);            // 关联ViewPager
        // Page changes reach this fragment through the tab strip, and the three page callbacks
        // below are empty.
        slidingTabs.setOnPageChangeListener(this);    // 设置ViewPager滑动的监听事件

        // The second-tab icon is hidden after the tabs are bound to the pager, then the pager
        // opens on the first tab.
        setOtherTabImgHide();
        vpPager.setCurrentItem(0);
    }

    /**
     * 隐藏第二个tab右上角的图片
     */
    private void setOtherTabImgHide() {

        // Index 1 is the second tab, the recommended list.
        if (slidingTabs != null) {
            slidingTabs.setTitleIconVisibility(1, View.GONE);
        }
    }

    @Override
    public void onChoiceLoaded(List<ZuiInRecommendTypeListPOJO> list) {
        // Sets the flag only for a null or empty list; a non-empty list leaves it unchanged.
        if (GLListUtil.isEmpty(list)) {
            isNullTag = true;
        }
    }

    @Override
    public void gotoExplore() {
        // Moves the pager to tab 0, the hot list.
        if (null != vpPager) {
            vpPager.setCurrentItem(0);
        }
    }

    /**
     * The tab count comes from titles.length, so the titles array and mFragmentList must stay the
     * same size, three here.
     */
    private class GLSLingTabsViewPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;

        GLSLingTabsViewPagerAdapter(FragmentManager fm, String[] titles) {

            super(fm);
            this.titles = titles;

        }

        @Override
        public Fragment getItem(int position) {

            // Rebuilds the fragment list if it is null when the adapter asks for a page.
            if (mFragmentList == null) {
                initFragments();
            }

            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles[position];
        }

        @Override
        public int getCount() {

            return titles.length;
        }
    }

    /**
     * Uses views bound in initView, so it has to run after initView. Every click goes through the
     * no-fast-click wrapper to onNoFastClick.
     */
    @Override
    protected void setListener() {

        GLViewClickUtil.setNoFastClickListener(rlRightLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivRightIcon, this);
        GLViewClickUtil.setNoFastClickListener(rlMsgLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivMsg, this);
        GLViewClickUtil.setNoFastClickListener(tvMsgCount, this);
        GLViewClickUtil.setNoFastClickListener(inputClear, this);
        GLViewClickUtil.setNoFastClickListener(search_cancel, this);
        GLViewClickUtil.setNoFastClickListener(bg_view, this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Clearing the box empties keyWord and hides the clear button, so a search action
                // on an empty box does nothing.
                if (s.toString().length() == 0) {
                    inputClear.setVisibility(View.GONE);
                    keyWord = "";
                } else {
                    inputClear.setVisibility(View.VISIBLE);
                    keyWord = s.toString();
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A keyboard search always starts from page 1 and re-enables load-more that an
                // earlier result may have turned off. Returning false lets the editor's default
                // action handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPage = 1;
                    mScrollListener.setNotMore(false);
                    search();
                }
                return false;
            }
        });
    }

    /**
     * The search icon opens search mode, the message views open messages, and the clear button
     * empties the keyword. The dimmed background and the cancel button both leave search mode.
     */
    @Override
    public void onNoFastClick(View v) {

        switch (v.getId()) {
            case R.id.rlRightLayout:
            case R.id.ivRightIcon:
                ll_search.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the toolbar's space, so the views below don't
                // move.
                toolbar.setVisibility(View.INVISIBLE);
                bg_view.setVisibility(View.VISIBLE);
                KeyBoardUtil.openKeybord(editText, mContext);
                editText.requestFocus();
                break;
            case R.id.rlMsgLayout:
            case R.id.ivMsg:
            case R.id.tvMsgCount:
                // When tab 1 is current this passes 12, otherwise -1. The message screen opens
                // only if the login check returns true.
                int curTab = vpPager.getCurrentItem() == 1 ? 12 : -1;
                if (GLToActivityUtils.isLogin(mContext, curTab)) {
                    GLToActivityUtils.toRongActivity(mContext, new GLViewPageDataModel(mPageName));
                }
                break;
            case R.id.search_input_clear:
                // Clearing the text fires the watcher, which empties keyWord and hides this
                // button. The result list's visibility is left as it is.
                editText.setText("");
                bg_view.setVisibility(View.VISIBLE);
                vpPager.setVisibility(View.VISIBLE);
                break;
            case R.id.bg_view:
                // Puts back the state from before search mode: pager and toolbar shown, search bar
                // and results hidden, keyboard closed.
                bg_view.setVisibility(View.GONE);
                ll_search_list.setVisibility(View.GONE);
                vpPager.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                KeyBoardUtil.closeKeybord(mact);
                break;
            case R.id.search_cancel:
                // Same exit as tapping the dimmed background.
                bg_view.setVisibility(View.GONE);
                ll_search_list.setVisibility(View.GONE);
                vpPager.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                KeyBoardUtil.closeKeybord(mact);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onVisible() {

        // Reloads the hot list only while tab 0 is showing and its fragment is attached.
        // mFragmentList must already be built by initView.
        if (vpPager.getCurrentItem() == 0) {
            GLZuiInHotListFragment page = (GLZuiInHotListFragment) mFragmentList.get(0);
            if (page != null && page.isAdded()) {
                page.loadMyData();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the following-list fragment, in addition to this
        // fragment's own handling.
        if (mFollowListFragment != null) {
            mFollowListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Calls the parent's register with false on every resume.
        register(false);
    }


}
