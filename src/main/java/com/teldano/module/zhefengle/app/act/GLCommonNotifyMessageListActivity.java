/*
 * Shows a pull-to-refresh list of notification messages for one message type, identified by the
 * msgTypeId and name extras of the launching Intent. initData reads the extras, and initView
 * builds the views and loads the list when msgTypeId is not -1. A pull on the list goes through
 * doRefresh and the scroll listener's doRequestData into fetchList, whose subscriber fills the
 * adapter and always ends with stopRefresh. The toolbar's right icon is visible only to logged-in
 * users and opens a popup that leads to message settings or, after confirmation, to clearMessage.
 * A sticky broadcast with the clean-all action clears the adapter and fetches again.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLCommonMessageListAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewHomeScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGLReloadDataListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.MessageCommonPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 常规通知列表
 */
public class GLCommonNotifyMessageListActivity extends GLParentActivity implements IGLOnListItemClickListener, IGLReloadDataListener {

    /**
     * Pull-to-refresh container; also handed to the scroll listener as its header view group, and
     * refreshComplete on it collapses the header after each request.
     */
    private PtrFrameLayout pflRefresh = null;

    private UltimateRecyclerView urvList = null;
    private TextView emptyDes;
    private String name;
    /**
     * Passed as the module name when opening message settings, whatever type this screen is
     * showing.
     */
    private String defaultTitle = "最新活动";
    private PopupWindow mPopupWindow = null;
    private LinearLayout llMessageSetting;
    private LinearLayout llClearMessages;
    private GLCommonMessageListAdapter mAdapter;
    private RecyclerViewScrollListener mScrollListener = null;
    /**
     * Backing list given to the adapter at construction; onClickItem indexes into it by adapter
     * position and clearMessage empties it directly.
     */
    private List<MessageCommonPOJO> list = new ArrayList<MessageCommonPOJO>();
    public static final String SERVICE = "服务通知";
    public static final String ACCOUNT = "账户通知";
    public static final String LOGITICS = "交易物流";
    public static final String KEFU = "客服消息";
    public static final String NEWACTIVITY = "最新活动";

    private View mFooterView = null;
    /**
     * Read by fetchList's success handler to choose between replacing and appending; every refresh
     * resets it to 1, so a refresh replaces the list.
     */
    private int mPage = 1;
    /**
     * Stays -1 when the extra is missing, and then neither initView nor onStickyNotify requests
     * anything.
     */
    private int msgTypeId;// 消息Id 参数
    private boolean isLaodMore = false;
    private GLReloadView llReloadView = null;
    /**
     * Suffix for the empty-view text, taken from the end of name in initData.
     */
    private String noDataDes;

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // -1 is the default that marks a missing type.
            msgTypeId = getIntent().getIntExtra("msgTypeId", -1);
            name = getIntent().getStringExtra("name");

            if (!TextUtils.isEmpty(name)) {
                // Keeps the last two characters of the name, e.g. "服务通知" gives "通知", so the empty
                // view later reads "暂无通知".
                noDataDes = name.substring(name.length() - 2);
            }

        }
    }

    @Override
    protected void initView() {
        // The layout must be set before the view lookups below can find anything.
        setContentView(R.layout.activity_glcommon_notify_message_list);
        llReloadView = findView(R.id.llReloadView);
        // Starting status of the reload view; a successful fetch sets 1001, server failures and
        // timeouts set 1002, and a connection failure sets 1003.
        llReloadView.setViewByStatus(1000);
        pflRefresh = (PtrFrameLayout) findViewById(R.id.pflRefresh);
        urvList = (UltimateRecyclerView) findViewById(R.id.urvList);

        // Both reload buttons do the same thing: drop the shown items, show progress and request
        // the same type again.
        llReloadView.findViewById(R.id.tvReload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                GLProgressDialogUtil.showProgress(mContext);
                fetchList(msgTypeId);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        llReloadView.findViewById(R.id.tvReload1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapter != null) {
                    mAdapter.clear();
                }
                GLProgressDialogUtil.showProgress(mContext);
                fetchList(msgTypeId);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Order matters: initList must run before fetchList, because the success callback uses
        // mAdapter, urvList's empty view and mFooterView.
        initHeaderBar();
        initRefresh();
        // Login state is read once, here; the popup with settings and clear is offered only to
        // users logged in when the screen opens.
        if (LoginHelper.isLogin()) {
            mToolbarLogic.getRightLayout().setVisibility(View.VISIBLE);
        } else {
            mToolbarLogic.getRightLayout().setVisibility(View.GONE);
        }
        initList();
        if (msgTypeId != -1) {
            // 获取列表
            fetchList(msgTypeId);
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * The back icon pops this activity through GLViewManager, and the right icon opens the
     * settings/clear popup.
     */
    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(name);
        mToolbarLogic.setRightIcon(R.drawable.icon_yuan);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLCommonNotifyMessageListActivity.this);
                        break;

                    case GLToolbarLogic.VIEW_RIGHT_ICON:
                        shopPopup();
                        break;
                }
            }
        });

    }

    private void initRefresh() {
        // One header object both draws the pull header and is registered as a UI handler, so it
        // follows the pull state.
        final PullRefreshHeader commonHeader = new PullRefreshHeader(mContext);
        // The header takes 500 ms to close after refreshComplete is called.
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(commonHeader);
        pflRefresh.addPtrUIHandler(commonHeader);

        pflRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the list content is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The boolean from doRefresh is ignored; a pull during a running request starts
                // nothing new.
                doRefresh();
            }
        });


    }

    private void initList() {
        // 設置固定大小
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        // 防底部顯示不完整
        urvList.setClipToPadding(false);
        urvList.getRecycledPool();

        // This activity serves as both the item-click listener and the reload listener of the
        // adapter.
        mAdapter = new GLCommonMessageListAdapter(mContext, list, this, this);

        // A single-column vertical staggered grid lays out as a plain list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);//设置一列展示
        urvList.setLayoutManager(layoutManager);

        urvList.setAdapter(mAdapter);

        // The empty view comes from UltimateRecyclerView, and its text depends on noDataDes having
        // been set by initData before this runs.
        emptyDes = (TextView) urvList.getEmptyView().findViewById(R.id.message_list_no_data_des);
        emptyDes.setText("暂无" + noDataDes);
        // Load-more is enabled, but doRequestData issues requests only for load type 1, so
        // scrolling to the bottom fetches nothing.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);
        // Kept hidden until the first response shows whether the list is empty.
        urvList.hideEmptyView();
        //添加自定义加载更多视图
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_common_message_list, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 监听加载事件
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewHomeScrollListener {

        public RecyclerViewScrollListener(ViewGroup viewHeader) {
            super(viewHeader);
        }

        @Override
        public void doRequestData() {
            // Load type 1 is set by doRefresh: the page is reset to 1 and the current type is
            // fetched again.
            if (mLoadType == 1) {
                mPage = 1;
                GLProgressDialogUtil.showProgress(mContext);
                fetchList(msgTypeId);
            } else if (mLoadType == 2) {
                // 加载更多时不请求数据
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onClickItem(int position, View viewItem) {
        GLLog.trace("---------", position + "");
        // The position is used directly as an index into list, so adapter positions must line up
        // with list order.
        GLAdvertsClickActionUtil.onAdvertsClick(mContext, list.get(position).getJumpUrl());
    }


    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    public void onNoFastClick(View view) {
        super.onNoFastClick(view);
        switch (view.getId()) {
            default:
                break;

        }
    }

    /**
     * The popup is built on first use and reused afterwards.
     */
    private void shopPopup() {
        if (mPopupWindow == null) {
            initPopup();
        }
        // The x offset is 128 dp, the same as the popup width set in initPopup; the y offset of
        // -8.5 dp raises the popup so it overlaps the toolbar.
        int dropX = SystemUtil.dp2px(128f);
        mPopupWindow.showAsDropDown(mToolbarLogic.getRightLayout(), dropX, 0 - DensityUtils.dp2px(mContext, 8.5f));
    }

    private void initPopup() {
        // Inflated without a parent because the PopupWindow hosts the view.
        View view = mInflater.inflate(R.layout.item_common_notify_popup_layout, null, false);
        llMessageSetting = findView(view, R.id.ll_message);
        llClearMessages = findView(view, R.id.ll_clear);
        int width = DensityUtils.dp2px(mContext, 128f);

        // Created focusable and WRAP_CONTENT high, so its height follows the two rows.
        mPopupWindow = new PopupWindow(view,
                width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);

        GLViewClickUtil.setNoFastClickListener(llMessageSetting, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                // The popup is dismissed first so it does not stay on screen over the next
                // activity.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }

                GLViewPageDataModel moudel = new GLViewPageDataModel();
                moudel.setModuleName(defaultTitle);
                GLToActivityUtils.toMessageSettingctivity(mContext, moudel);
            }
        });
        GLViewClickUtil.setNoFastClickListener(llClearMessages, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                //清除消息
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // Only the confirm button clears anything; cancel just closes the dialog.
                GLDialogManager.showNewTwoBtnDialog(mContext, "  ", "确定要清空所有消息吗?", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        //清空所有信息
                        clearMessage(msgTypeId);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, i);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, i);
                    }
                });

            }
        });

    }

    /**
     * Refresh is skipped while one is in flight, so repeated pulls don't stack requests. The
     * scroll listener's refresh flag is set before requesting and cleared in stopRefresh() when a
     * request finishes, whether it succeeds or fails.
     */
    private boolean doRefresh() {
        if (!mScrollListener.isRefresh()) {
            mPage = 1;
            mScrollListener.mLoadType = 1;
            isLaodMore = false;
            mScrollListener.setRefresh(true);
            // doRequestData sees load type 1 and calls fetchList; stopRefresh clears the refresh
            // flag again when the response arrives.
            mScrollListener.doRequestData();
            return true;
        }
        return false;
    }

    /**
     * The adapter's reload callback is left empty; reloads come from the tvReload buttons and from
     * pulls instead.
     */
    @Override
    public void onReloadData(int reloadType) {
    }

    private void setEmptyDes(String des) {
        emptyDes.setText(des);
    }

    /**
     * Marks the scroll listener as having no further data.
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    /**
     * Ends every request: clears the refresh flag that doRefresh checks, dismisses the progress
     * dialog and collapses the pull header; the null checks let it run even if a view is missing.
     */
    private void stopRefresh() {
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }

    private void fetchList(final int msgTypeId) {

        // A LinkedHashMap keeps the parameters in insertion order, userId before msgTypeId.
        Map<String, Object> dataMap = new LinkedHashMap<String, Object>();

        // When getUserId returns -1, userId 0 is sent instead, so users who are not logged in
        // still get a list.
        if (LoginHelper.getUserId(mContext) != -1) {
            dataMap.put("userId", LoginHelper.getUserId(mContext));
        } else {
            dataMap.put("userId", 0L);
        }

        dataMap.put("msgTypeId", msgTypeId);
        // The progress dialog is also shown by most callers before this, so success has to dismiss
        // it. Failure paths switch the reload view state and end the refresh as well.
        GLProgressDialogUtil.showProgress(mContext);
        // The request runs on the io scheduler and its callbacks on the main thread;
        // addSubscription ties it to the activity's subscriptions.
        addSubscription(RetrofitHelper.getHttpsApi()
                .fetchMessageDetailList("message/message_detail_list.html", RetrofitHelper.getRequestParams(mContext, dataMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<MessageCommonPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<MessageCommonPOJO>> response) {
                        super.success(response);
                        llReloadView.setViewByStatus(1001);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        List<MessageCommonPOJO> model = response.getModel();
                        stopRefresh();
                        boolean isEmpty = GLListUtil.isEmpty(model);
                        // First page: the content is replaced; with fewer than 3 items, e.g. 2,
                        // the footer is disabled and no further data is assumed, while 3 or more
                        // put the custom footer back.
                        if (mPage == 1) {
                            mAdapter.clear();
                            mAdapter.appendData(model);
                            if (isEmpty) {
                                setNotMore();
                                urvList.showEmptyView();
                            } else {
                                urvList.hideEmptyView();
                                if (model.size() < 3) {
                                    mAdapter.disableFooterView();
                                    setNotMore();
                                } else {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (isEmpty) {
                            setNotMore();
                            mAdapter.disableFooterView();
                            int count = mAdapter.getItemCount();
                            mAdapter.notifyItemChanged(count);
                        } else {
                            // A later page is appended and announced as an inserted range from the
                            // old count, e.g. 10 items plus 5 new ones fill positions 10 to 14.
                            int lastPosition = mAdapter.getItemCount();
                            mAdapter.appendData(model);
                            mAdapter.notifyItemRangeInserted(lastPosition, model.size());
                        }
                    }

                    @Override
                    public void failure(GsonResult<List<MessageCommonPOJO>> response) {
                        super.failure(response);
                        // Every failure path calls stopRefresh as well, so the next pull is
                        // accepted.
                        stopRefresh();
                        llReloadView.setViewByStatus(1002);
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                        stopRefresh();
                        // A connection failure gets its own status, 1003, apart from the 1002 used
                        // for server failures and timeouts.
                        llReloadView.setViewByStatus(1003);
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                        stopRefresh();
                        llReloadView.setViewByStatus(1002);
                    }
                }));
    }

    /**
     * userId is sent without the 0 fallback; the popup that leads here is shown only to users
     * logged in when the screen opened.
     */
    private void clearMessage(final int msgTypeId) {
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> dataMap = new LinkedHashMap<>();
        dataMap.put("userId", LoginHelper.getUserId(mContext));
        dataMap.put("msgTypeId", msgTypeId);
        GLProgressDialogUtil.showProgress(mContext);
        addSubscription(RetrofitHelper.getHttpsApi()
                .clearMessage("message/message_clean.html",
                        RetrofitHelper.getRequestParams(mContext, dataMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(mContext) {

                    @Override
                    public void success(GsonResult response) {
                        super.success(response);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        // The list is emptied locally instead of being fetched again, and the
                        // empty view is shown at once.
                        list.clear();
                        mAdapter.notifyDataSetChanged();
                        urvList.showEmptyView();
                        Intent intent = new Intent();
                        intent.putExtra("msgTypeId", msgTypeId);
                        // The caller that started this screen for a result gets RESULT_OK and the
                        // cleared msgTypeId.
                        setResult(RESULT_OK, intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                }));
    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("modulezhefengle.cn.clean_all_message");
        return intentFilter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        super.onStickyNotify(context, intent);
        // The adapter is cleared and the current type fetched again, unless the type is -1.
        if ("modulezhefengle.cn.clean_all_message".equals(intent.getAction())) {
            if (mAdapter != null) {
                mAdapter.clear();
            }
            if (msgTypeId != -1) {
                // 获取列表
                fetchList(msgTypeId);
            }
        }
    }
}
