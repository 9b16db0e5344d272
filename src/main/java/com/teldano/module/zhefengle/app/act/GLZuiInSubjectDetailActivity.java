/*
 * Shows one topic's detail screen. It loads the topic and its first page of information items by
 * topic id, appends later pages as the list scrolls, and fades a white navigation bar in over a
 * poster as the user scrolls. initData reads the topic id and page-data model from the intent.
 * initView wires the views, list and pull-to-refresh, then starts loading. Page 1 goes through
 * fetchData, which replaces the adapter contents. Later pages go through
 * fetchZuiinInformationList, reached from the inner scroll listener. The mPage, isLoadMore and
 * scroll-distance fields are shared by both paths. The follow and share buttons depend on
 * mTopicDetailPOJO, so they stay hidden or inactive until a page-1 response arrives.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.socialize.UMShareAPI;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLZuiInSubjectDetailAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IPoserWidthAndHeightCallback;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLZuiInLogic;
import com.teldano.module.zhefengle.app.model.GLSubjectDetailDataItem;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Passed to the adapter twice, once as the item click listener and once as the poster size
 * callback, so clicks and the poster height come back into this activity.
 */
public class GLZuiInSubjectDetailActivity extends GLParentActivity implements IGLOnSubListItemClickListener, IPoserWidthAndHeightCallback {

    /**
     * Read from the "param-value" extra, with 0 when it is absent. It is sent as topicId in every
     * request and in the follow broadcast.
     */
    private long mTopicId = 0;
    private String mPageName = "最iN主题详情页";
    /**
     * Copied with mPageName whenever an item opens another screen. It stays null if the intent
     * carries no extras.
     */
    private GLViewPageDataModel mViewPageDataModel = null;
    /**
     * Set from the page-1 response. While it is null, setRightIcon and setShareIcon hide the
     * follow and share buttons.
     */
    private ZuiInTopicDetailPOJO mTopicDetailPOJO = null;

    private RelativeLayout rlTop = null;
    private View viewNavLine = null;
    private RelativeLayout rlLeftLayout = null;
    private ImageView ivLeft = null;
    private LinearLayout llTitle = null;
    private TextView tvNavTitle = null;
    private RelativeLayout rlRightLayout = null;
    private ImageView ivRightIcon = null;
    private RelativeLayout rlShareLayout = null;
    private ImageView ivShare = null;
    private PtrFrameLayout pflRefresh = null;
    private UltimateRecyclerView urvList = null;
    private GLZuiInSubjectDetailAdapter mAdapter = null;
    private RecyclerViewScrollListener mScrollListener = null;
    private View mFooterView = null;
    /**
     * Next page to request. refreshPage and pull-to-refresh reset it to 1, and each successful
     * response in either fetch path increments it. After the first load it is 2, so the first
     * load-more asks for page 2.
     */
    private int mPage = 1;
    private GLReloadView llReloadView = null;
    /**
     * Stays true until the first successful page-1 response. While it is true, a failure sets the
     * reload view to status 1002.
     */
    private boolean isFirstLoading = false;
    private boolean isLoadMore;
    private boolean trans;

    private GLShareUtil mShareUtil = null;
    private GLZuiInLogic mZuiInLogic = null;

    /**
     * Running sum of the vertical scroll deltas in pixels, used to pick the navigation bar state.
     * backTop resets it to 0.
     */
    private int mDistanceY = 0;
    /**
     * Reported by the adapter through onPoserHeight. It stays 0 until the poster is measured.
     */
    private int mPosterHeight = 0;
    /**
     * Read lazily from rlTop's bottom edge on the first scroll callback.
     */
    private int mNavbarHeight = 0;

    @Override
    protected void initData() {
        // Extras may be null. In that case the id stays 0 and the page model stays null, but the
        // logic object is still created.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTopicId = extras.getLong("param-value", 0);
            // Bundle.get returns Object, so the value is cast. An extra of any other type would
            // throw ClassCastException here.
            mViewPageDataModel = (GLViewPageDataModel) extras.get("param-value-viewpage");
        }

        mZuiInLogic = new GLZuiInLogic(mContext);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_zuiin_subject_detail);

        llReloadView = (GLReloadView) findView(R.id.llReloadView);
        // The same status 1000 is set again when the user taps reload.
        llReloadView.setViewByStatus(1000);

        // 初始化导航
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        // The toolbar becomes the action bar with its own title and logo hidden. The layout's
        // custom views supply the title and icons instead.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayUseLogoEnabled(false);
        }
        toolbar.setBackgroundColor(GLResourcesUtil.getColor(R.color.transparent));
        // 左边返回
        rlTop = (RelativeLayout) findView(R.id.rlTop);
        viewNavLine = findView(R.id.viewNavLine);
        rlLeftLayout = (RelativeLayout) findView(R.id.rlLeftLayout);
        ivLeft = (ImageView) findView(R.id.ivLeft);
        llTitle = (LinearLayout) findView(R.id.llTitle);
        tvNavTitle = (TextView) findView(R.id.tvNavTitle);
        rlRightLayout = (RelativeLayout) findView(R.id.rlRightLayout);
        // 右边关注
        ivRightIcon = (ImageView) findView(R.id.ivRightIcon);
        rlShareLayout = (RelativeLayout) findView(R.id.rlShareLayout);
        ivShare = (ImageView) findView(R.id.ivShare);
        // 列表展示

        pflRefresh = (PtrFrameLayout) findView(R.id.pflRefresh);
        urvList = (UltimateRecyclerView) findView(R.id.urvList);

        // Set before refreshPage so that the first response, or the first failure, updates the
        // reload view.
        isFirstLoading = true;
        // 初始化导航条
        initHeader();
        // 初始化LIST
        initList();
        // 初始化刷新条
        initRefresh();

        // Must come after initList, because fetchData reads the adapter's last update timestamp.
        refreshPage();
    }

    private void refreshPage() {
        // The progress dialog shown here is dismissed by stopRefresh on both success and failure.
        mPage = 1;
        GLProgressDialogUtil.showProgress(mContext);
        fetchData();
    }

    /**
     * Starts the bar in its transparent state: background alpha 0, title hidden, icons fully
     * opaque. setRightIcon hides the follow container while no topic is loaded, overriding the
     * VISIBLE set just before it.
     */
    private void initHeader() {
        viewNavLine.setVisibility(View.GONE);
        rlLeftLayout.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        llTitle.setVisibility(View.GONE);
        rlRightLayout.setVisibility(View.VISIBLE);
        rlShareLayout.setVisibility(View.GONE);

        setLeftIcon(R.drawable.ic_back);
        setNavBarBgcolor(0);
        showNavbarViewAlpha(1);
        setRightIcon(R.drawable.icon_zhuan_fa_round);
    }

    private void setTitleText(String title){
        tvNavTitle.setText(title);
    }

    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        // The adapter receives this activity both as the click listener and as the poster size
        // callback.
        mAdapter = new GLZuiInSubjectDetailAdapter(mContext, this, this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);

        urvList.setLayoutManager(mLayoutManager);
        urvList.setAdapter(mAdapter);

        // The listener gets the refresh frame, and doRequestData below decides what to fetch for
        // each load type.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);
        mScrollListener.setScrollListener(new GLBaseRecyclerViewScrollListener.OnRecyclerViewScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll delta is fed in, and setNavbarAmin accumulates them into
                // mDistanceY.
                setNavbarAmin(dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int notScrolling) {

            }
        });

        // Inflated with the list as parent only to get layout params, without attaching it.
        // fetchData reuses this footer when page 1 has more than 4 items.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    private void initRefresh() {

        // Keeps horizontal swipes from starting a pull-to-refresh.
        pflRefresh.disableWhenHorizontalMove(true);

        PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Returning true allows a pull wherever the list is scrolled.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull is ignored while the listener still flags a refresh. stopRefresh clears
                // that flag.
                if (mScrollListener.isRefresh()) {
                    return;
                }
                // Load type 1 makes doRequestData reset the page and timestamp, then call
                // fetchData.
                mScrollListener.mLoadType = 1;
                mScrollListener.setRefresh(true);
                mScrollListener.doRequestData();
            }

        });
    }

    /**
     * Scrolls to position 0 and resets both scroll trackers. Calling setNavbarAmin(0) with
     * mDistanceY at 0 then restores the transparent bar.
     */
    public void backTop() {
        if(urvList != null){
            urvList.scrollVerticallyToPosition(0);
        }

        if(mScrollListener!=null){
            mScrollListener.resetTotalYScrolled();
        }

        mDistanceY = 0;
        setNavbarAmin(0);
    }

    /**
     * True when the first visible item is not at position 0. The page-1 handler uses it to scroll
     * up before the list is replaced.
     */
    public boolean isBackTop(){
        boolean needBackTop = false;
        if(urvList!=null && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView)!= 0){
            needBackTop = true;
        }

        return needBackTop;
    }

    private void setTopicInfo(ZuiInTopicDetailPOJO detailPOJO) {
        // The field is stored even when the value is null. A null value leaves the title unchanged
        // and keeps follow and share hidden.
        mTopicDetailPOJO = detailPOJO;
        if (mTopicDetailPOJO == null) {
            return;
        }
        String topicName = mTopicDetailPOJO.getTopicName();
        setTitleText(topicName);
        setRightIcon(R.drawable.icon_zhuan_fa_round);
    }

    private void doFollow() {
        // The callback changes the model and animates the icon only when isFinished is true, so
        // the followed state flips only after the request completes.
        mZuiInLogic.setFollowLogicCallback(new GLZuiInLogic.ZuiInFollowLogicCallback() {
            @Override
            public void onFollow(boolean isFollowed, boolean isFinished) {

                trans = isFollowed;

                if (isFollowed) {
                    if (isFinished) {
                        mTopicDetailPOJO.setFollowed(true);
                        mZuiInLogic.setFollowAnim(true, ivRightIcon);
                    }

                } else {
                    if (isFinished) {
                        mTopicDetailPOJO.setFollowed(false);
                        mZuiInLogic.setFollowAnim(false, ivRightIcon);
                    }
                }
            }
        });

        if (mTopicDetailPOJO == null) {
            return;
        }
        long topicId = mTopicDetailPOJO.getTopicId();
        // Whether to follow or unfollow is chosen from the current model state.
        if (mTopicDetailPOJO.isFollowed()) {
            //取消关注
            mZuiInLogic.zuiinCancelTopicFollow(topicId);
        } else {
            //增加关注
            mZuiInLogic.zuiinAddTopicFollow(topicId);
        }
        // The broadcast is sent right after the request starts, not when it completes, and it is
        // skipped if no topic is loaded.
        Intent intent = new Intent("com.teldano.module.zhefengle.follow");
        // The id is sent as a String through concatenation, so 42 becomes "42".
        intent.putExtra("mTopicId", ""+mTopicId);
        mContext.sendBroadcast(intent);
    }

    private void showShareBoard() {
        // Created once and kept, so onActivityResult can pass share results to the same instance.
        if (mShareUtil == null) {
            mShareUtil = new GLShareUtil(this);
        }

        // Sharing does nothing until a topic is loaded, or when the topic disables sharing.
        if(mTopicDetailPOJO!=null && !mTopicDetailPOJO.isDisableShare()){
            Map<String, Object> options = new LinkedHashMap<>();
            options.put("topicId", mTopicDetailPOJO.getTopicId());
            // The link request gets the topic id and pageType 1 in insertion order.
            options.put("pageType", 1);
            mShareUtil.setImage(mTopicDetailPOJO.getTopicImg());
            mShareUtil.setTitle(mTopicDetailPOJO.getTopicName());
            mShareUtil.setShareTitle(mTopicDetailPOJO.getTopicName());
            mShareUtil.doShare("link/create_best_in_topic_link.html", options);
        }

    }

    private void setLeftIcon(int id) {
        ivLeft.setImageResource(id);
    }

    /**
     * The id argument is the share icon, not the follow icon. The follow icon is red or grey
     * depending on the followed state. Callers pass the round share icon for the transparent bar
     * and the plain one for the opaque bar.
     */
    private void setRightIcon(int id) {

        if (mTopicDetailPOJO != null) {
            int followId = R.drawable.icon_follow_red;
            if (mTopicDetailPOJO.isFollowed()) {
                followId = R.drawable.icon_followed_grey;
            }
            ivRightIcon.setImageResource(followId);
            rlRightLayout.setVisibility(View.VISIBLE);
        }else{
            rlRightLayout.setVisibility(View.GONE);
        }

        setShareIcon(id);
    }

    private void setShareIcon(int id){
        if(mTopicDetailPOJO!=null && !mTopicDetailPOJO.isDisableShare()){
            rlShareLayout.setVisibility(View.VISIBLE);
            ivShare.setImageResource(id);
        }else{
            rlShareLayout.setVisibility(View.GONE);
        }

    }

    private void showNavbarViewAlpha(float alpha) {
        // Alpha is applied to the three icons only. The title visibility is handled separately.
        ivLeft.setAlpha(alpha);
        ivRightIcon.setAlpha(alpha);
        ivShare.setAlpha(alpha);
    }

    private void setNavBarBgcolor(int alpha) {
        if (rlTop != null) {
            // White with the given alpha from 0 to 255: 0 is fully transparent, 255 fully opaque.
            int color = Color.argb(alpha, 255, 255, 255);
            rlTop.setBackgroundColor(color);
        }
    }

    private void setNavbarAlpha() {
        setNavBarBgcolor(0);
        llTitle.setVisibility(View.GONE);
        setLeftIcon(R.drawable.ic_back);
        showNavbarViewAlpha(1);
        setRightIcon(R.drawable.icon_zhuan_fa_round);
    }

    private void setNormalNavbar() {
        setNavBarBgcolor(255);
        setLeftIcon(R.drawable.icon_back);
        setRightIcon(R.drawable.icon_zhuan_fa);
        llTitle.setVisibility(View.VISIBLE);
        showNavbarViewAlpha(1);
    }

    /**
     * Chooses among three bar states from the accumulated distance. With a poster of 600 and a bar
     * of 100, a distance of 200 gives alpha (300/600)*255 = 127, and since 200 ≤ 300 it keeps the
     * round icons and hides the title. A distance of 400 gives 212 and shows the plain icons and
     * the title. A distance of 550 gives 650 > 600, which selects the normal bar. While the poster
     * height is 0, any positive distance goes straight to the normal bar, so the division is never
     * reached.
     */
    private void setNavbarAmin(int dy) {
        mDistanceY += dy;

        // If the layout still reports 0 here, the read is retried on the next scroll.
        if (mNavbarHeight == 0) {
            if (rlTop != null) {
                mNavbarHeight = rlTop.getBottom();
            }
        }

        // 距离0
        if (mDistanceY <= 0) {
            setNavbarAlpha();
        } else if ((mDistanceY + mNavbarHeight) <= mPosterHeight) {
            int alpha = (int) ((mDistanceY + mNavbarHeight) * 1.0f / mPosterHeight * 255);
            setNavBarBgcolor(alpha);

            if (mDistanceY <= (mPosterHeight / 2)) {
                setLeftIcon(R.drawable.icon_back_round_detail);
                setRightIcon(R.drawable.icon_zhuan_fa_round);
                llTitle.setVisibility(View.GONE);
            } else {
                setLeftIcon(R.drawable.icon_back);
                setRightIcon(R.drawable.icon_zhuan_fa);
                llTitle.setVisibility(View.VISIBLE);
            }
            // Icon alpha uses only this step's dy, not the total distance. For example, dy 30 with
            // a poster of 600 gives 1 - 0.025 = 0.975.
            showNavbarViewAlpha(1 - dy * 1.0f / mPosterHeight / 2);
        } else {
            setNormalNavbar();
        }
    }

    private void fetchData() {
        // Marks a request in flight so doRequestData does not start a concurrent load-more;
        // cleared when the request succeeds or fails.
        isLoadMore = true;

        // The adapter's timestamp goes with every request. Pull-to-refresh resets it before
        // fetching page 1.
        long lastUpdateTimeStamp = mAdapter.getLastUpdateTimeStamp();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("topicId", mTopicId);
        params.put("page", mPage);
        params.put("limit", 20);
        params.put("lastUpdateTimeStamp", lastUpdateTimeStamp);


        // The request runs on the io scheduler and delivers on the main thread, so the callbacks
        // can touch views. addSubscription hands the subscription to the base activity.
        addSubscription(RetrofitHelper.getHttpsApi().zuiinGetTopic("bestin/get_topic.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ZuiInTopicDetailPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ZuiInTopicDetailPOJO> result) {
                        ZuiInTopicDetailPOJO detailPOJO = result.getModel();

                        List<ZuiInInformationListPOJO> infomationList = detailPOJO.getInformationList();
                        boolean isEmpty = GLListUtil.isEmpty(infomationList);

                        // Only a page-1 response changes the screen. For any other page, only the
                        // bookkeeping after this block runs.
                        if(mPage == 1){
                            setTopicInfo(detailPOJO);

                            // Scrolls to the top before clearing, so the new first page starts at
                            // position 0 and the bar resets.
                            if (isBackTop()) {
                                backTop();
                            }

                            mAdapter.clear();

                            // An empty first page only tells the listener there is nothing more,
                            // and leaves the footer as it is.
                            if(isEmpty){
                                setNotMores();
                            }else {
                                mAdapter.setSubjectDetailData(detailPOJO);

                                // More than 4 items keeps the load-more footer. With 3 items,
                                // setNotMore removes the footer and appends a no-more row.
                                if (infomationList.size() > 4) {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                } else {
                                    setNotMore();
                                }
                            }

                            mAdapter.notifyDataSetChanged();
                        }

                        // Runs on every successful response, so mPage moves to 2 after the first
                        // page.
                        stopRefresh();
                        isLoadMore = false;
                        mPage++;

                        // The reload view is switched to 1001 only once, on the first success.
                        if (isFirstLoading) {
                            isFirstLoading = false;
                            llReloadView.setViewByStatus(1001);
                        }
                    }

                    @Override
                    public void failure(GsonResult<ZuiInTopicDetailPOJO> result) {
                        // Every error path calls fetchFailure first, then MySubscriber's default
                        // handling.
                        fetchFailure();
                        super.failure(result);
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

                    @Override
                    public void connectFailed() {
                        fetchFailure();
                        super.connectFailed();
                    }

                }));
    }
    private boolean flag = true;
    /**
     * Sends the same parameters as fetchData to a different endpoint that returns only the item
     * list. The result is appended instead of replacing the contents.
     */
    private void fetchZuiinInformationList() {
        isLoadMore = true;

        long lastUpdateTimeStamp = mAdapter.getLastUpdateTimeStamp();
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("topicId", mTopicId);
        params.put("page", mPage);
        params.put("limit", 20);
        params.put("lastUpdateTimeStamp", lastUpdateTimeStamp);

        addSubscription(RetrofitHelper.getHttpsApi().fetchZuiinInformationList("bestin/information_list.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<ZuiInInformationListPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<ZuiInInformationListPOJO>> result) {
                        // An empty result reaches the no-more branch, but mPage is still
                        // incremented below.
                        List<ZuiInInformationListPOJO> informationListPOJOList = result.getModel();
                        if (GLListUtil.isEmpty(informationListPOJOList)) {
                            if(flag=true) {
                                setNotMore();
                            }
                        } else {
                            // The count is taken before appending so the inserted range starts at
                            // the first new row.
                            int itemCount = mAdapter.getItemCount();
                            mAdapter.setInformationListData(informationListPOJOList);
                            mAdapter.notifyItemRangeInserted(itemCount, mAdapter.getItemCount() - itemCount);
                        }

                        mPage++;
                        isLoadMore = false;
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<List<ZuiInInformationListPOJO>> result) {
                        fetchFailure();
                        super.failure(result);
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

                    @Override
                    public void connectFailed() {
                        fetchFailure();
                        super.connectFailed();
                    }

                }));
    }

    /**
     * Leaves mPage unchanged, so a retry asks for the same page.
     */
    private void fetchFailure() {
        if (isFirstLoading) {
            llReloadView.setViewByStatus(1002);
        }

        stopRefresh();
        isLoadMore = false;
        // After a failed later page the adapter is redrawn, presumably to refresh the footer;
        // isLoadMore is cleared above, so scrolling can request the page again.
        if (mPage != 1 && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clearing the listener's refresh flag lets the next pull through the guard in onRefreshBegin.
     * The dialog is then dismissed and the pull header collapses.
     */
    private void stopRefresh() {
        if(mScrollListener!=null){
            mScrollListener.setRefresh(false);
        }

        GLProgressDialogUtil.dismissProgress(mContext);
        if(pflRefresh!=null){
            pflRefresh.refreshComplete();
        }
    }

    /**
     * Stops further load-more, swaps the footer for a no-more row and redraws.
     */
    private void setNotMore() {
        if(mScrollListener!=null){
            mScrollListener.setNotMore(true);
        }

        if(mAdapter!=null){
            mAdapter.disableFooterView();
            mAdapter.appendNoMore();
            flag=false;
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Only flags the listener. The redraw happens only when the listener exists.
     */
    private void setNotMores() {
        if(mScrollListener!=null){
            mScrollListener.setNotMore(true);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void setListener() {

        // Each container and its icon share this activity as handler, so a tap on either reaches
        // the same case in onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(rlLeftLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivLeft, this);
        GLViewClickUtil.setNoFastClickListener(llTitle, this);
        GLViewClickUtil.setNoFastClickListener(tvNavTitle, this);
        GLViewClickUtil.setNoFastClickListener(rlRightLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivRightIcon, this);
        GLViewClickUtil.setNoFastClickListener(rlShareLayout, this);


        // Retrying restores status 1000, shows progress and calls fetchData with whatever mPage
        // currently holds.
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(mContext);

                isFirstLoading = true;
                fetchData();
            }
        });
    }

    @Override
    public void onNoFastClick(View v) {
        // Dispatches by view id. Each pair of ids, icon and container, maps to one action.
        switch (v.getId()) {
            case R.id.ivLeft:
            case R.id.rlLeftLayout: {
                GLViewManager.getIns().pop(this);
                break;
            }
            case R.id.llTitle:
            case R.id.tvNavTitle: {
                //返回到顶部
                backTop();
                break;
            }
            case R.id.ivRightIcon:
            case R.id.rlRightLayout: {
                //添加关注的操作
                doFollow();
                break;
            }
            case R.id.ivShare:
            case R.id.rlShareLayout: {
                //分享
                showShareBoard();
                break;
            }
            default: {
                break;
            }
        }
    }


    @Override
    public void onPoserHeight(int width, int height) {
        mPosterHeight = height;
    }

    @Override
    public void onClickItem(int position, View v) {
        // The cast assumes every adapter item at a clickable position is a
        // GLSubjectDetailDataItem.
        GLSubjectDetailDataItem item = (GLSubjectDetailDataItem) mAdapter.getItem(position);
        ZuiInInformationListPOJO informationListPOJO = item.mInformationListPOJO;

        // The next screen receives a copy of the page model labelled with this page's name.
        GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);
        final int id = v.getId();
        // Only the image, the row or the title opens the information detail, and only when the
        // item has information data.
        if ((id == R.id.ivInformationImg || id == R.id.llTopicItem || id == R.id.tvInformationTitle) && informationListPOJO != null) {

            GLToActivityUtils.toZuiInInformationDetailActivity(mContext, informationListPOJO.getInformationId(), viewPageDataModel);

        }
    }

    @Override
    public void onClickItem(int position, int subPosition, View v) {
        GLSubjectDetailDataItem item = (GLSubjectDetailDataItem) mAdapter.getItem(position);
        List<ZuiInTopicListPOJO> topicListPOJOList = item.mTopicListPOJOs;

        GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);
        final int id = v.getId();
        if ((id == R.id.ivTopicImg || id == R.id.rlTopicItem || id == R.id.tvTopicName) && !GLListUtil.isEmpty(topicListPOJOList)) {
            // subPosition indexes the item's nested topic list. The tap opens another instance of
            // this screen for that topic.
            ZuiInTopicListPOJO topicListPOJO = topicListPOJOList.get(subPosition);
            if (topicListPOJO != null) {
                GLToActivityUtils.toZuiInSubjectDetailActivity(mContext, topicListPOJO.getTopicId(), viewPageDataModel);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareUtil != null) {
            // Passes activity results on to the share helper so it can finish a share in progress.
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected boolean hasToolbar() {
        // Returns false because this activity installs its own toolbar in initView.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the share API after the base teardown.
        UMShareAPI.get(this).release();
    }

    /**
     * A non-static inner class, so it reads and writes the activity's mPage, isLoadMore and
     * adapter directly.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup mPtrFrameLayout) {
            super(mPtrFrameLayout);
        }

        @Override
        public void doRequestData() {
            // 1: pull to refresh, 2: load more
            if(mLoadType== 1){
                mPage = 1;
                mAdapter.resetLastUpdateTimeStamp();
                fetchData();
            }else if(mLoadType == 2){
                // Load-more is skipped while any request is flagged in flight, which also covers a
                // pending page-1 fetch.
                if(!isLoadMore) {
                    fetchZuiinInformationList();
                }
            }
        }
    }
}
