/*
 * Lists the user's new friend relations in a ListView that pages in more rows as the user nears
 * the end, and a pull-to-refresh starts over from an empty adapter. initView wires up the search
 * box, the pull header and the list, marks the user's messages as read, and calls initDatas.
 * initDatas installs a fresh adapter and the scroll listener that calls loadingMore. The adapter
 * holds the paging state (page, loading, no-more), and each reply is checked against the adapter
 * that sent the request, so a refresh discards older replies.
 */
package com.teldano.module.zhefengle.app.act;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.MyNewFriendAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.SearchHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.pojo.UserPOJO;
import com.teldano.module.zhefengle.app.pojo.UserRelPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.view.ZFLPtrFrameLayout;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyNewFriendAct extends GLParentActivity implements
        View.OnClickListener {

    private ZFLPtrFrameLayout pullFrame;
    private ListView lvFriend;

    /**
     * Rows from the most recent reply; each success overwrites it.
     */
    private List<UserRelPOJO> userRelPOJOs;
    private MyNewFriendAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.my_new_friend);
        // Clicks in the search area come back to onClick through SearchHelper.
        View topLayout = findViewById(R.id.search);
        initHeaderBar();
        SearchHelper.setSearchUserClick(topLayout, this);
        pullFrame = (ZFLPtrFrameLayout) findViewById(R.id.my_new_friend_frame);
        lvFriend = (ListView) findViewById(R.id.lv_my_new_friend);
        initPullView();
        readUserMessage();
        // No explicit first request is made; loading starts from the scroll listener installed
        // here.
        initDatas();
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(R.string.new_friend);

        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(MyNewFriendAct.this);
                        break;
                }
            }
        });
    }


    private void initPullView() {
        pullFrame.setDurationToCloseHeader(500);
        PullRefreshHeader header = new PullRefreshHeader(MyNewFriendAct.this);
        pullFrame.setHeaderView(header);
        pullFrame.addPtrUIHandler(header);
        setPullFrame();
    }

    public void setPullFrame() {
        pullFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh swaps in a new empty adapter instead of clearing the old one, which
                // lets loadingMore tell stale replies apart.
                initDatas();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // 列表在顶部时才允许下拉刷新
                if (lvFriend.getChildCount() > 0) {
                    // Allows the pull only when row 0 is shown and its top is not above the list
                    // padding; for example, a list scrolled 20 px into row 0 refuses. An empty
                    // list always allows it.
                    boolean firstItemVisible = (lvFriend.getFirstVisiblePosition() <= 0);
                    boolean topOfFirstItemVisible = (lvFriend.getChildAt(0).getTop() >= lvFriend.getPaddingTop());
                    return firstItemVisible && topOfFirstItemVisible;
                } else {
                    return true;
                }
            }
        });
    }

    private void initDatas() {
        // Each call discards the old adapter with its paging state and starts again from the reset
        // page.
        adapter = new MyNewFriendAdapter(MyNewFriendAct.this, new ArrayList<UserRelPOJO>());
        adapter.reSetPage();
        lvFriend.setAdapter(adapter);

        lvFriend.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads when the last visible row is within 6 of the end and neither the loading
                // flag nor the no-more flag is set. With an empty list 0 >= -6 holds, so the first
                // scroll callback loads the first page; with 20 rows and rows 10 to 13 visible, 14
                // >= 14 triggers the next page.
                if (!adapter.isNoMore() && !adapter.isLoading() && (firstVisibleItem + visibleItemCount >= totalItemCount - 6)) {
                    // Set before the request so that later scroll callbacks do not start a second
                    // one.
                    adapter.setLoading(true);
                    loadingMore();
                }
            }
        });
    }

    // 加载更多
    private void loadingMore() {
        long userId = LoginHelper.getUserId(this);

        Map<String, Object> map = new LinkedHashMap<>();
        map.put("op", 9);
        map.put("userId", userId);
        // The page number comes from the adapter, which advances it only after a non-empty reply.
        map.put("page", adapter.getPage());
        map.put("token", LoginHelper.getToken(this));
        // Captures the adapter this request belongs to; a refresh replaces the adapter field, and
        // replies meant for the old one are ignored.
        final MyNewFriendAdapter requestAdapter = adapter;

        Subscription subscription = RetrofitHelper.getHttpsApi().meiquanUserData("meiquan/user_rel.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UserPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<UserPOJO> result) {
                        super.success(result);
                        if (requestAdapter != adapter) {
                            return;
                        }
                        adapter.setLoading(false);
                        // Ends any pull-to-refresh in progress; a refresh finishes here because
                        // the new adapter's first page arrives through this reply.
                        pullFrame.refreshComplete();
                        userRelPOJOs = result.getModel().getList();
                        // A null list clears the loading flag but leaves no-more unchanged, so the
                        // next scroll asks for the same page again.
                        if(userRelPOJOs == null){
                            return;
                        }
                        if (userRelPOJOs.size() > 0) {
                            adapter.appendItems(userRelPOJOs);
                            adapter.addPage();
                            adapter.setNoMore(false);
                        } else {
                            // An empty page ends paging for this adapter.
                            adapter.setNoMore(true);
                        }
                    }

                    @Override
                    public void failure(GsonResult<UserPOJO> result) {
                        super.failure(result);
                        if (requestAdapter != adapter) {
                            return;
                        }
                        adapter.setLoading(false);
                        pullFrame.refreshComplete();
                        // Any failure stops paging; only a refresh restarts it. A timeout or a
                        // failed connection ends here too.
                        adapter.setNoMore(true);
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                        // Runs the base timeout handling first, then the shared failure path with
                        // no result object.
                        failure(null);
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                        failure(null);
                    }
                });
        addSubscription(subscription);
    }

    // 设置用户消息为已读
    private void readUserMessage() {
        final long userId = LoginHelper.getUserId(mContext);
        // No request is sent without a logged-in user id.
        if (userId <= 0) {
            return;
        }

        Map<String, Object> map = new LinkedHashMap<>();
        map.put("op", 3);
        map.put("userId", userId);

        Subscription subscription = RetrofitHelper.getHttpsApi().meiquanDelMessage("meiquan/user_message.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(mContext) {
                    @Override
                    public void success(GsonResult<String> result) {
                        // The reply carries nothing this screen uses beyond the base handling.
                        super.success(result);
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // R.id.search and R.id.searvh_user_tv both open the search screen.
        switch (v.getId()) {
            case R.id.search:
            case R.id.searvh_user_tv:
                GLViewManager.getIns().showActivity(mContext, SearchMyFocusAct.class, false);
                break;
        }

        // Every click reaching this listener is reported to Sensors Data, including ids that the
        // switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
