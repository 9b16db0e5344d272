/*
 * Shows the logged-in user's orders as swipeable tabs, with one pull-to-refresh list for each
 * order status. onCreate builds the pages through loadTabPages, which stores an OrderListHolder
 * for each page position in orderListMap. Selecting a page or receiving a REQUEST_REFRESH result
 * reloads the current page through refreshList, pulling a list down reloads it, and scrolling near
 * the bottom fetches its next page. Both request kinds send the same parameters to the same order
 * endpoint; they differ only in whether the adapter's page is reset first and which handler takes
 * the reply. Each adapter's loading flag is set before a request and cleared in the handler's
 * onFinish, and both request paths check it.
 */
package com.teldano.module.zhefengle.app.act;

import com.teldano.module.zhefengle.app.d.TitleBarUtils;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.l.a.HttpHelper;
import com.teldano.module.zhefengle.app.l.Logger;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.MyOrderTabPageAdapter;
import com.teldano.module.zhefengle.app.adapter.MyOrderWaterfallAdapter;
import com.teldano.module.zhefengle.app.b.OrderListTitles;
import com.teldano.module.zhefengle.app.pojo.GsonResult;
import com.teldano.module.zhefengle.app.pojo.OrderPOJO;
import com.teldano.module.zhefengle.app.view.FixedSpeedScroller;
import com.teldano.module.zhefengle.app.view.ZFLPtrFrameLayout;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;
import com.viewpagerindicator.TabPageIndicator;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class MyOrderListAct extends BaseAct implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final int REQUEST_DEFAULT = 1;

    /**
     * Groups the views and the adapter of one tab page so the scroll, pull and response callbacks
     * can reach them; listType is the order status sent as orderStatus.
     */
    private static class OrderListHolder {

        int listType;

        ZFLPtrFrameLayout pullFrame;

        ListView listView;

        MyOrderWaterfallAdapter orderListAdapter;

        View emptyView;

    }

    public static final int REQUEST_REFRESH = 2;

    private LayoutInflater layoutInflater;

    private View orderHeader;

    private TabPageIndicator orderIndicator;

    private ViewPager orderPager;

    private MyOrderTabPageAdapter pagerAdapter;

    /**
     * key=>位置 value=>列表holder
     */
    private Map<Integer, OrderListHolder> orderListMap = new HashMap<>();

    /**
     * Position of the page being shown; used as the key into orderListMap, which loadTabPages
     * fills from 0 upward.
     */
    private int curPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // An activity with no logged-in user closes before any layout is set, because the requests
        // below need the user id and token.
        if (!LoginHelper.isLogin()) {
            finish();
            return;
        }

        setContentView(R.layout.order_list);

        layoutInflater = LayoutInflater.from(this);

        orderHeader = findViewById(R.id.order_header);

        orderIndicator = (TabPageIndicator) findViewById(R.id.order_indicator);
        orderPager = (ViewPager) findViewById(R.id.order_pager);

        TitleBarUtils.setupTitleBar(orderHeader, 0, R.color.standard_black, R.drawable.back_icon, R.string.my_order, 0);
        TitleBarUtils.setupTitleBar(orderHeader, this);

        loadTabPages();

        // The extra is used directly as a tab position, so it only picks the matching page when
        // status values line up with the order of OrderListTitles.TitleHolder.orderStatuses.
        int orderStatus = getIntent().getIntExtra("orderStatus", 0);
        orderIndicator.setCurrentItem(orderStatus);

    }

    public void loadTabPages() {
        try {
            ArrayList<View> lstLiveViews = new ArrayList<View>();

            pagerAdapter = new MyOrderTabPageAdapter(lstLiveViews);
            orderPager.setAdapter(pagerAdapter);
            orderIndicator.setViewPager(orderPager);
            pagerAdapter.setmTabPageIndicator(orderIndicator);
            orderIndicator.setOnPageChangeListener(this);

            // 设置当前页的速度
            try {
                // Replaces ViewPager's private scroller through reflection so tab switches animate
                // in 100 ms; if the field cannot be reached, the error is logged and the default
                // scroller stays.
                Field mScroller;
                mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                FixedSpeedScroller scroller = new FixedSpeedScroller(this, new AccelerateInterpolator());
                mScroller.set(orderPager, scroller);
                scroller.setmDuration(100);
            } catch (Exception e) {
                logger.error(e);
            }

            // Clears old holders so the map keys match the pages appended below, one for each
            // status, in order.
            orderListMap.clear();

            // 为每种订单状态添加一页列表
            for (int idx = 0; idx < OrderListTitles.TitleHolder.orderStatuses.size(); idx++) {
                final int listType = OrderListTitles.TitleHolder.orderStatuses.get(idx);
                View nodeList = layoutInflater.inflate(R.layout.order_refresh_list, null);

                View emptyView = nodeList.findViewById(R.id.tv_no_data);
                ListView orderList = (ListView) nodeList.findViewById(R.id.order_list);

                orderList.setVerticalScrollBarEnabled(true);
                orderList.setEmptyView(emptyView);

                ZFLPtrFrameLayout pullFrame = (ZFLPtrFrameLayout) nodeList.findViewById(R.id.frame);
                pullFrame.setDurationToCloseHeader(500);
                PullRefreshHeader header = new PullRefreshHeader(this);
                pullFrame.setHeaderView(header);
                pullFrame.addPtrUIHandler(header);

                // 创建adapter 适配 list
                MyOrderWaterfallAdapter orderAdapter = new MyOrderWaterfallAdapter(this, new ArrayList<OrderPOJO>());

                orderList.setAdapter(orderAdapter);

                // The holder is final because the listeners set in setListEventListener capture it
                // and act on this page's list for as long as the page exists.
                final OrderListHolder holder = new OrderListHolder();
                holder.pullFrame = pullFrame;
                holder.listView = orderList;
                holder.orderListAdapter = orderAdapter;
                holder.listType = listType;
                holder.emptyView = emptyView;

                setListEventListener(holder);

                // Keyed by the loop index, which is also the page's position in pagerAdapter, so
                // curPosition maps straight to the right holder.
                orderListMap.put(idx, holder);

                pagerAdapter.appendListView(nodeList);

            }
        } catch (Exception e) {
            logger.debug(" - loadTabPages", e);
        }
    }

    public void refreshCurrentList() {
        // A position with no holder, for example when loadTabPages failed partway, is ignored.
        OrderListHolder holder = orderListMap.get(curPosition);
        if (holder != null) {
            refreshList(holder);
        }
    }

    private void setListEventListener(final OrderListHolder orderListHolder) {
        orderListHolder.listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Locks on the listener object itself while it checks and sets the adapter's
                // loading flag.
                synchronized (this) {

                    // Loads the next page once the last visible row is within 6 of the end: with
                    // 10 visible from row 5 of 20, 15 >= 14 triggers a load. On an empty list 0 >=
                    // -6 also holds, so any onScroll call fetches a page unless the adapter is
                    // already loading or has no more.
                    if (!orderListHolder.orderListAdapter.isNoMore() && !orderListHolder.orderListAdapter.isLoading() && visibleItemCount + firstVisibleItem >= totalItemCount - 6) {

                        // Set before the request so that later scroll callbacks skip this branch
                        // until the handler's onFinish clears it.
                        orderListHolder.orderListAdapter.setLoading(true);
                        RequestParams params = new RequestParams();
                        params.put("userId", Long.valueOf(LoginHelper.getUserId(MyOrderListAct.this)));
                        params.put("op", 5);
                        params.put("orderStatus", orderListHolder.listType);
                        // The adapter's current page value; ListPageResponseHandler advances it
                        // only after a non-empty reply, so a failed or empty fetch asks for the
                        // same page again.
                        params.put("page", orderListHolder.orderListAdapter.getPage());

                        params.put("token", getToken());

                        HttpHelper.getInstance(MyOrderListAct.this).get("https://api.shop.example/order.html", params, new ListPageResponseHandler(orderListHolder.listView, orderListHolder.orderListAdapter));

                    }
                }

            }
        });

        // 下拉刷新事件
        orderListHolder.pullFrame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View nodeView, View aboveView) {
                // Allows a pull only when the list cannot scroll further up, meaning it is at the
                // top; otherwise the gesture scrolls the list.
                return !orderListHolder.listView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshList(orderListHolder);
            }
        });
    }

    private void refreshList(OrderListHolder orderListHolder) {

        // While any request for this list is pending, the pull animation is closed right away and
        // no second request is sent.
        if (orderListHolder.orderListAdapter.isLoading()) {
            orderListHolder.pullFrame.refreshComplete();
            return;
        }

        orderListHolder.orderListAdapter.setLoading(true);
        // Resets paging before the request so the reply replaces the list from the first page
        // instead of appending to it.
        orderListHolder.orderListAdapter.reSetPage();
        RequestParams params = new RequestParams();
        params.put("userId", Long.valueOf(LoginHelper.getUserId(MyOrderListAct.this)));
        params.put("op", 5);
        params.put("orderStatus", orderListHolder.listType);
        params.put("page", orderListHolder.orderListAdapter.getPage());

        params.put("token", getToken());

        HttpHelper.getInstance(MyOrderListAct.this).get("https://api.shop.example/order.html", params, new ListPullDownRefreshResponseHandler(orderListHolder));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only REQUEST_REFRESH results reload the visible tab; other request codes just pass to
        // the superclass.
        if (requestCode == REQUEST_REFRESH) {
            refreshCurrentList();
        }
    }

    /**
     * Takes a next-page reply for one list and appends the orders to its adapter.
     */
    private class ListPageResponseHandler extends com.teldano.module.zhefengle.app.e.ContextResponseHandler {

        private final Logger logger = Logger.get(getClass());

        private ListView listView;

        private MyOrderWaterfallAdapter orderListAdapter;

        private ListPageResponseHandler(ListView listView, MyOrderWaterfallAdapter orderListAdapter) {
            super(MyOrderListAct.this);
            this.listView = listView;
            this.orderListAdapter = orderListAdapter;
        }

        @Override
        public com.teldano.module.zhefengle.app.interfaces.LoadingHandler getLoadingHandler() {
            // Returns the activity as the loading handler, so the activity is the object told
            // about this request's loading state.
            return MyOrderListAct.this;
        }

        @Override
        public void onFinish() {
            super.onFinish();

            // Clears the flag set in onScroll so the next scroll near the bottom can request
            // again.
            orderListAdapter.setLoading(false);
        }

        @Override
        public void handleResponseSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                GsonResult<List<OrderPOJO>> result = gson.fromJson(responseString, new TypeToken<GsonResult<List<OrderPOJO>>>() {
                }.getType());
                String code = result.getCode();
                String msg = result.getMessage();
                // Only a "success" code changes the list; any other code shows the server message
                // as a toast and leaves items, page and flags as they were.
                if ("success".equals(code)) {
                    List<OrderPOJO> orderList = result.getModel();

                    // A null model changes nothing, so the list can be asked for the same page
                    // again.
                    if (orderList != null) {

                        if (orderList.size() > 0) {

                            orderListAdapter.appendItems(orderList);

                            // Moves the adapter to the following page, so the next scroll load
                            // requests the one after these items.
                            orderListAdapter.addPage();

                            orderListAdapter.setNoMore(false);
                        } else {
                            // 没有更多
                            orderListAdapter.setNoMore(true);
                        }
                    }
                } else {
                    Toast.makeText(MyOrderListAct.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Parse or handling errors are only logged, and onFinish still decides the loading
                // state.
                logger.error(e);
            }
        }

        @Override
        public void handleResponseFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable e) {
        }

    }

    /**
     * Takes a reply started by refreshList for one list, replaces the adapter's items and shows or
     * hides the list's empty view.
     */
    private class ListPullDownRefreshResponseHandler extends com.teldano.module.zhefengle.app.e.ContextResponseHandler {

        private final Logger logger = Logger.get(getClass());

        private ZFLPtrFrameLayout pullFrame;

        private ListView listView;

        private MyOrderWaterfallAdapter orderListAdapter;

        private View emptyView;

        private ListPullDownRefreshResponseHandler(OrderListHolder orderListHolder) {
            super(MyOrderListAct.this);
            this.pullFrame = orderListHolder.pullFrame;
            this.listView = orderListHolder.listView;
            this.orderListAdapter = orderListHolder.orderListAdapter;
            this.emptyView = orderListHolder.emptyView;
        }

        @Override
        public com.teldano.module.zhefengle.app.interfaces.LoadingHandler getLoadingHandler() {
            return MyOrderListAct.this;
        }

        @Override
        public void onFinish() {
            super.onFinish();

            // Closes the pull header as well as clearing loading, because refreshList can be
            // started by a pull or by a page change.
            pullFrame.refreshComplete();
            orderListAdapter.setLoading(false);
        }

        @Override
        public void handleResponseSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                GsonResult<List<OrderPOJO>> result = gson.fromJson(responseString, new TypeToken<GsonResult<List<OrderPOJO>>>() {
                }.getType());
                String code = result.getCode();
                String msg = result.getMessage();
                if ("success".equals(code)) {
                    List<OrderPOJO> orderList = result.getModel();
                    if (orderList != null) {
                        // Items are replaced even when the list comes back empty, so old orders
                        // disappear when none remain.
                        orderListAdapter.reSetItems(orderList);
                        if (orderList.size() > 0) {
                            // Moves past the first page, which was reset in refreshList, so a
                            // scroll load then fetches the second page.
                            orderListAdapter.addPage();
                            emptyView.setVisibility(View.GONE);
                        } else {
                            // 为空
                            orderListAdapter.setNoMore(true);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Toast.makeText(MyOrderListAct.this, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                logger.error(e);
            }
        }

        @Override
        public void handleResponseFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs for every scroll step while the pager moves. When a refresh is already pending for that
     * page, refreshList only closes its pull frame.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        curPosition = position;
        refreshCurrentList();
    }

    /**
     * Reloads the newly selected page, so each tab shows fresh orders when it is opened.
     */
    @Override
    public void onPageSelected(int position) {
        curPosition = position;
        refreshCurrentList();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // The title bar's left button, wired through TitleBarUtils in onCreate, closes the
            // screen.
            case R.id.button_left:
                finish();
                break;
            default:
                break;
        }
    }

}
