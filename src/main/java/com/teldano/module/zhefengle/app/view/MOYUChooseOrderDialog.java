/*
 * Shows a bottom dialog that lists orders from the customer-service order-list endpoint page by
 * page, with pull-to-refresh and load-more. When the user taps send on an order, the dialog closes
 * and that order goes to the caller's listener. show() starts the first request. requestOrderList
 * builds the page, the limit and, for later pages, the last sub-order id; its subscriber fills
 * ChooseOrderAdapter, switches the reload view and ends the refresh state. The pull handler, the
 * scroll listener and the response handler share mIsRefresh, mPage and mSubOrderId, which decide
 * whether a response replaces the list or extends it. Each request is held in
 * mCompositeSubscription, which show() and dismiss() both clear.
 */
package com.teldano.module.zhefengle.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.pojo.MoYuOrderListItemPOJO;
import com.teldano.module.zhefengle.app.pojo.MoYuOrderListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.FontUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Uses BottomDialogTheme. The same instance can be shown again and keeps its rows between
 * showings, because only the first successful load happens automatically.
 */
public class MOYUChooseOrderDialog extends Dialog {

    /**
     * Sent as "limit", so each page asks for 10 rows.
     */
    private static final int PAGESIZE = 10;

    /**
     * Created lazily by addSubscription and holds the pending order-list requests.
     */
    protected CompositeSubscription mCompositeSubscription;

    private Context mContext;

    private UltimateRecyclerView mOrderList;
    private View mFooterView;
    private ChooseOrderAdapter mAdapter;
    /**
     * True while the next response should replace the list (first load, pull or reload). The
     * success handler sets it to false after a refresh response, so later requests load the next
     * page.
     */
    private boolean mIsRefresh = true;
    /**
     * Set to false only by a successful response, so a dialog whose first load failed fetches
     * again on its next show().
     */
    private boolean mIsFirstLoading = true;
    private PtrFrameLayout pflRefresh;
    private RecyclerViewScrollListener mScrollListener = null;
    private AUReloadView mReloadView;
    /**
     * Sub-order id of the last row in the most recent non-empty response. It is sent with each
     * load-more request alongside the page number.
     */
    private long mSubOrderId;

    /**
     * Number of the last page requested. It is set to 1 after a refresh response, incremented
     * before each load-more request and stepped back when a load-more fails.
     */
    private int mPage;
    private ChooseOrderAdapter.onSendOrderListener listener;

    /**
     * The listener receives the chosen order only after the dialog has dismissed itself.
     */
    public MOYUChooseOrderDialog(Context context, ChooseOrderAdapter.onSendOrderListener listener) {
        super(context, R.style.BottomDialogTheme);
        mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_moyu_choose_order);
        // Anchors the window to the bottom at full screen width, with its height following the
        // content.
        Window window = getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }
        findViewById(R.id.ivClose).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mReloadView = (AUReloadView) findViewById(R.id.order_list_reload);
        pflRefresh = (PtrFrameLayout) findViewById(R.id.pflRefresh);
        mOrderList = (UltimateRecyclerView) findViewById(R.id.urvList);

        // Text ("No orders yet") and icon for the reload view when the first page comes back
        // empty.
        mReloadView.setEmptyDes("暂无订单", R.drawable.icon_order_empty);
        // initRefresh runs before mScrollListener exists. This works because its handler reads the
        // listener only when a pull begins, which is after initRecycleView has run.
        initRefresh();
        initRecycleView();
    }

    private void initRecycleView() {
        // Tapping send first closes the dialog, which also clears pending requests, and then
        // forwards the order to the caller.
        mAdapter = new ChooseOrderAdapter(mContext, item -> {
            dismiss();
            listener.onItemSendOrder(item);
        });
        mOrderList.setLayoutManager(new LinearLayoutManager(mContext));
        mOrderList.setHasFixedSize(true);
        mOrderList.setAdapter(mAdapter);
        // The scroll listener carries the refresh flag that the pull handler checks and
        // stopRefresh resets; its doRequestData override leads to requestOrderList.
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(false);
        mOrderList.addOnScrollListener(mScrollListener);

        // The footer is inflated once and set again whenever a refresh finds more pages.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, mOrderList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
        mAdapter.clearData();
        // Retrying from the reload view always asks for page 1 again.
        mReloadView.setOnReloadListener(() -> {
            mIsRefresh = true;
            requestOrderList();
        });
    }

    private void initRefresh() {
        final PullRefreshHeader header = new PullRefreshHeader(mContext);
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Ignores a pull while an earlier one is still marked as refreshing; stopRefresh
                // clears that mark after the response.
                if (!mScrollListener.isRefresh()) {
                    mIsRefresh = true;
                    // mLoadType 1 makes doRequestData reset mPage to 0 before requesting.
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // This handler never blocks the pull gesture, whatever the list's scroll position.
                return true;
            }
        });
    }

    /**
     * Runs after every response, success or failure, so the refresh flag, any progress dialog and
     * the pull header do not stay busy.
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

    /**
     * Tells the scroll listener that no further pages exist.
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    @Override
    public void show() {
        // Drops subscriptions left from an earlier showing before any new request is added.
        closeCompositeSubscription();
        if (mIsFirstLoading) {
            mIsRefresh = true;
            // The request is sent before super.show(). Its result arrives through the main-thread
            // scheduler, so it is handled only after show() has run onCreate and the views exist.
            requestOrderList();
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Cancels an in-flight request so its callback cannot touch the list after the dialog
        // closes.
        closeCompositeSubscription();
        super.dismiss();
    }

    /**
     * A refresh always asks for page 1 without a sub-order id, while a load-more first increments
     * mPage and also sends mSubOrderId. Example: after a refresh mPage is 1, so the next load-more
     * sends page 2, limit 10 and the last row's sub-order id.
     */
    private void requestOrderList() {
        Map<String, Object> params = new HashMap<>();
        int page = 1;
        if (!mIsRefresh) {
            page = mPage + 1;
            mPage = page;
        }
        params.put("page", page);
        params.put("limit", PAGESIZE);
        if (!mIsRefresh) {
            params.put("subOrderId", mSubOrderId);
        }

        // The network call runs on the IO scheduler and the callbacks run on the main thread,
        // where the adapter and views may be changed.
        Subscription subscription = RetrofitHelper.getHttpsApi().getOrderListForCustomerService("order/order_list_for_customer_service.html", RetrofitHelper.getRequestParams(mContext, params))
                                                  .subscribeOn(Schedulers.io())
                                                  .observeOn(AndroidSchedulers.mainThread())
                                                  .subscribe(new MySubscriber<MoYuOrderListPOJO>(mContext) {
                                                      @Override
                                                      public void success(GsonResult<MoYuOrderListPOJO> obj) {
                                                          super.success(obj);
                                                          mIsFirstLoading = false;
                                                          MoYuOrderListPOJO data = obj.getModel();
                                                          List<MoYuOrderListItemPOJO> list = data.getDataList();
                                                          // An empty page keeps the previous mSubOrderId.
                                                          if(!GLListUtil.isEmpty(list)){
                                                              int size = list.size();
                                                              mSubOrderId = list.get(size-1).getSubOrderId();
                                                          }
                                                          // Refresh responses replace the list. Example: 10
                                                          // rows with totalPage 3 gives 1 < 3, so the rows are
                                                          // set with the loading footer. With totalPage 1, the
                                                          // rows get a trailing no-more row and the footer is
                                                          // hidden.
                                                          if (mIsRefresh) {
                                                              mPage = 1;
                                                              mIsRefresh = false;
                                                              // An empty first page marks the end of the data and
                                                              // switches the reload view to status 2.
                                                              if (GLListUtil.isEmpty(list)) {
                                                                  setNotMore();
                                                                  mReloadView.setStatus(2);
                                                              } else if (mPage < data.getTotalPage()) {
                                                                  mAdapter.setCustomLoadMoreView(mFooterView);
                                                                  mAdapter.setData(list);
                                                                  mAdapter.notifyDataSetChanged();
                                                              } else if (mPage == data.getTotalPage()) {
                                                                  setNotMore();
                                                                  mAdapter.setData(list);
                                                                  mAdapter.appendNoMore();
                                                                  mAdapter.disableFooterView();
                                                                  mAdapter.notifyDataSetChanged();
                                                              }
                                                          } else {
                                                              // Load-more responses extend the list. Example:
                                                              // mPage was raised to 3 and totalPage is 3, so 3 >=
                                                              // 3 appends the rows plus the no-more row and
                                                              // disables the footer.
                                                              if (mPage >= data.getTotalPage()) {
                                                                  setNotMore();
                                                                  mAdapter.addData(list);
                                                                  mAdapter.appendNoMore();
                                                                  mAdapter.disableFooterView();
                                                                  mAdapter.notifyDataSetChanged();
                                                              } else {
                                                                  // Otherwise only the new range is announced: with 10
                                                                  // rows before and 10 added, rows 10 to 19 are
                                                                  // reported as inserted and changed.
                                                                  int oldSize = mAdapter.getAdapterItemCount();
                                                                  mAdapter.addData(list);
                                                                  int finalSize = mAdapter.getAdapterItemCount();
                                                                  mAdapter.notifyItemRangeInserted(oldSize, finalSize - oldSize);
                                                                  mAdapter.notifyItemRangeChanged(oldSize, finalSize - oldSize);
                                                              }
                                                          }
                                                          stopRefresh();
                                                      }

                                                      @Override
                                                      public void failure(GsonResult<MoYuOrderListPOJO> result) {
                                                          super.failure(result);
                                                          stopRefresh();
                                                          // Only a failed refresh switches to the error view.
                                                          // A failed load-more steps mPage back, so the next
                                                          // attempt asks for the page that failed again.
                                                          if (mIsRefresh) {
                                                              mReloadView.setStatus(3);
                                                          } else {
                                                              mPage--;
                                                          }
                                                      }
                                                  });
        // Registering the subscription lets show() and dismiss() cancel it.
        addSubscription(subscription);

    }

    /**
     * clear() unsubscribes every held request but leaves the composite usable, so later requests
     * can still be added.
     */
    public void closeCompositeSubscription() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    /**
     * A null subscription is ignored.
     */
    private void addSubscription(Subscription s) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }

        if (s != null) {
            this.mCompositeSubscription.add(s);
        }
    }

    /**
     * Holds the views of one order row from item_choose_order; ChooseOrderAdapter.onBindViewHolder
     * fills them.
     */
    public static class ChooseOrderViewHolder extends UltimateRecyclerviewViewHolder {

        TextView mGoodsOrderNum;//订单标号
        TextView mTvTimes;//下单时间
        ImageView mIvGoodsLogo;//商品logo
        TextView mTvGoodsName;//商品名称
        TextView mTvGoodsDes;//商品描述
        TextView mTvGoodsNum;//商品数量
        TextView mTvGoodsPrice;//商品价格
        TextView mTvGoodsStatus;//交易状态
        TextView mTvSenderOrder;//发送订单

        public ChooseOrderViewHolder(View itemView) {
            super(itemView);
            mGoodsOrderNum = (TextView) itemView.findViewById(R.id.orderNum);
            mTvTimes = (TextView) itemView.findViewById(R.id.tv_time);
            mIvGoodsLogo = (ImageView) itemView.findViewById(R.id.iv_goods_logo);
            mTvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            mTvGoodsDes = (TextView) itemView.findViewById(R.id.tv_goods_des);
            mTvGoodsNum = (TextView) itemView.findViewById(R.id.tv_goods_num);
            mTvGoodsPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            mTvGoodsStatus = (TextView) itemView.findViewById(R.id.tv_goods_status);
            mTvSenderOrder = (TextView) itemView.findViewById(R.id.tvSendOrder);
        }
    }

    /**
     * Connects the base scroll listener to this dialog's request; the pull handler also calls
     * doRequestData directly.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener{

        public RecyclerViewScrollListener(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public void doRequestData() {
            // The pull handler sets mLoadType to 1. A refresh request does not read mPage, and its
            // response sets mPage to 1.
            if(mLoadType == 1){
                mPage = 0;
            }
            requestOrderList();
        }
    }

    /**
     * Keeps OrderDataItem rows in mData: type 0 rows for orders built from response items, plus an
     * optional trailing type 11 row saying there are no more orders. getItemViewType takes the row
     * type from each item's mType.
     */
    public static class ChooseOrderAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, OrderDataItem> {

        private LayoutInflater mInflater;
        private Context mContext;
        private onSendOrderListener listener;

        /**
         * Called with the row whose send button was tapped.
         */
        public interface onSendOrderListener {
            void onItemSendOrder(OrderDataItem info);

        }

        ChooseOrderAdapter(Context context,onSendOrderListener listener) {
            super(context);
            mInflater = LayoutInflater.from(context);
            mContext = context;
            this.listener = listener;
        }

        @Override
        public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
            return new UltimateRecyclerviewViewHolder(view);
        }

        @Override
        public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 11 is the no-more row added by appendNoMore; every other type falls through to
            // the library's default creation.
            switch (viewType) {
                case 11:
                    View bottomVIew = mInflater.inflate(R.layout.item_text_no_more, parent, false);
                    return new UltimateRecyclerviewViewHolder(bottomVIew);
                default:
                    return super.onCreateViewHolder(parent, viewType);
            }
        }

        /**
         * Creates the holder used for order rows.
         */
        @Override
        public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
            return new ChooseOrderViewHolder(mInflater.inflate(R.layout.item_choose_order, parent, false));
        }

        @Override
        public long generateHeaderId(int position) {

            return 0;
        }

        @Override
        public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 0:
                    // Rows are read straight from mData by adapter position.
                    OrderDataItem itemElement = mData.get(position);
                    if (itemElement == null) {
                        return;
                    }
                    // Removes a leading ¥ and writes the result back into the item, so rebinding
                    // the same row has nothing left to strip.
                    if(itemElement.price!=null && itemElement.price.startsWith("¥")){
                        itemElement.price = itemElement.price.replace("¥" ,"");
                    }
                    ChooseOrderViewHolder viewHolder = (ChooseOrderViewHolder) holder;
                    viewHolder.mGoodsOrderNum.setText(String.format("订单号: %s", itemElement.orderNumber));
                    viewHolder.mTvTimes.setText(itemElement.orderTime);

                    Glide.with(mContext).load(itemElement.goodsItem.getItemMainImg())
                                             .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder()
                                             .transform(new RoundedCorners(DensityUtils.dp2px(mContext, 2))))
                                             .into(viewHolder.mIvGoodsLogo);

                    viewHolder.mTvGoodsPrice.setText(String.format("￥%s", itemElement.price));
                    // 价格使用 CZ Regular 字体
                    viewHolder.mTvGoodsPrice.setTypeface(FontUtil.getCZRegularTTF(mContext));
                    viewHolder.mTvGoodsStatus.setText(itemElement.orderStatusName);
                    // Without goods data the row shows only the order number, time, price and
                    // status; the name, SKU, quantity and send listener are left unbound.
                    if (itemElement.goodsItem == null) {
                        return;
                    }
                    viewHolder.mTvGoodsName.setText(itemElement.goodsItem.getItemTitle());
                    viewHolder.mTvGoodsDes.setText(itemElement.goodsItem.getSkuInfo());
                    viewHolder.mTvGoodsNum.setText(String.format("x%s", itemElement.goodsItem.getBuyNum()));
                    // The click is tracked for analytics whether or not a listener is set.
                    viewHolder.mTvSenderOrder.setOnClickListener(v -> {
                        if(listener == null){
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        listener.onItemSendOrder(itemElement);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    break;
                case 1:
                    // Types 1, 2 and 3 span the full width; only type 1 is also bound as a header.
                    setFullSpan(holder.itemView);
                    onBindHeaderViewHolder(holder, position);
                    break;
                case 2:
                case 3:
                    setFullSpan(holder.itemView);
                    break;
            }

        }

        @Override
        public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder vh, int position) {

        }

        @Override
        public int getItemViewType(int position) {
            // Positions without an item fall back to the library's own type.
            OrderDataItem element = getItem(position);
            if (element != null) {
                return element.mType;
            } else {
                return super.getItemViewType(position);
            }
        }

        @Override
        public int getAdapterItemCount() {
            return getDataSize();
        }

        @Override
        public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
            return null;
        }

        /**
         * Replaces all rows; callers announce the change themselves.
         */
        public void setData(List<MoYuOrderListItemPOJO> list){
            mData.clear();
            addData(list);
        }

        public void addData(List<MoYuOrderListItemPOJO> list){
            appendDatas(list);
        }

        public void clearData(){
            mData.clear();
        }

        /**
         * Turns each response item into a type 0 row. The price is cut to two decimals by
         * GLNumberUtils and formatted through the unit_price string, and the item itself is kept
         * as goodsItem for the image, title, SKU and quantity. Because the double becomes text
         * with + "", a value of 12.5 prints as "12.5", not "12.50".
         */
        public void appendDatas(List<MoYuOrderListItemPOJO> dataList) {
            for (MoYuOrderListItemPOJO item : dataList) {
                String orderNumber = item.getOrderNum();
                String orderStatusName = item.getStatusStr();
                double tempPrice = item.getPrice();
                tempPrice = GLNumberUtils.get2PointDouble(tempPrice);//精准到小数点后两位
                String price = String.format(mContext.getString(R.string.unit_price), tempPrice + "");
                String orderLink = item.getOrderDetailLink();
                OrderDataItem model = new OrderDataItem(0);
                model.orderNumber = orderNumber;
                // Set to -1 for every row built here; the row shows orderStatusName instead.
                model.orderStatus = -1;
                model.orderStatusName = orderStatusName;
                model.price = price;
                model.orderTime = item.getCreateTime();
                model.goodsItem = item;
                model.orderLink = orderLink;
                mData.add(model);
            }

        }

        /**
         * Adds the type 11 row that onCreateViewHolder inflates as the no-more footer. addData
         * does not remove it; only setData or clearData does.
         */
        public void appendNoMore() {
            OrderDataItem model = new OrderDataItem(11);
            mData.add(model);
        }

    }

    /**
     * One adapter row: mType selects the layout (0 for an order, 11 for no-more), and the other
     * fields are filled only for order rows.
     */
    public static class OrderDataItem {
        public int mType;

        //下面的为订单信息
        public String orderNumber;
        public String orderTime;
        public String price;
        public int orderStatus;
        public String orderStatusName;
        public String orderLink;
        public MoYuOrderListItemPOJO goodsItem;

        public OrderDataItem(int type) {
            mType = type;
        }

        /**
         * Leaves mType at 0, the order-row type.
         */
        public OrderDataItem() {
        }

    }
}
