/*
 * Shows the user's orders in a bottom-sheet dialog, loading them page by page through
 * MOYUUIKit.getOrderListData, and sends the one the user picks as an order message through the
 * container's proxy. onCreate sizes the window, binds the views and builds the adapter in
 * initRecycleView, then makes the first requestOrderList call, whose callback writes into
 * mAdapter. Pull-to-refresh and load-more both go through requestOrderList. The shared mIsRefresh
 * flag tells the callback whether to replace the rows or append to them, and mPage holds the last
 * page appended.
 */
package com.mivonor.moyu.uikit.business.session.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.api.core.MOYUUIKit;
import com.mivonor.moyu.uikit.business.session.module.Container;
import com.mivonor.moyu.uikit.common.ListUtil;
import com.mivonor.moyu.uikit.common.bean.MOYUOrderListPOJO;
import com.mivonor.moyu.uikit.common.ui.refresh.SmartRefreshLayout;
import com.mivonor.moyu.uikit.common.ui.refresh.api.RefreshLayout;
import com.mivonor.moyu.uikit.common.ui.refresh.listener.OnRefreshLoadMoreListener;
import com.mivonor.moyu.uikit.common.util.MOYUDateFormatUtil;
import com.mivonor.moyu.uikit.common.util.media.FontUtil;
import com.mivonor.moyu.uikit.protocal.factory.MOYUMessageBuilder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MOYUDefaultOrderDialog extends Dialog {

    private TextView tvTitle;

    private Context mContext;

    private ConstraintLayout noDataView;

    private TextView noDataDes;

    private SmartRefreshLayout smartRefreshLayout;

    private RecyclerView mOrderList;

    /**
     * Page number of the most recent page shown. A refresh sets it back to 1, and each load-more
     * callback adds one.
     */
    private int mPage;

    private ChooseOrderAdapter mAdapter;

    private Container container;

    private String title;

    /**
     * True means the next response replaces the whole list. It starts true, so the request made
     * from onCreate is treated as a refresh.
     */
    private boolean mIsRefresh = true;

    private boolean mIsFirstLoading = true;

    /**
     * Holds the views of one item_default_choose_order row, looked up once when the row is
     * inflated.
     */
    public static class ChooseOrderViewHolder extends RecyclerView.ViewHolder {
        TextView mGoodsOrderNum;
        TextView mTvTimes;
        ImageView mIvGoodsLogo;
        TextView mTvGoodsName;
        TextView mTvGoodsDes;
        TextView mTvGoodsNum;
        TextView mTvGoodsPrice;
        TextView mTvGoodsStatus;
        TextView mTvSenderOrder;

        public ChooseOrderViewHolder(View itemView) {
            super(itemView);
            mGoodsOrderNum = itemView.findViewById(R.id.orderNum);
            mTvTimes = itemView.findViewById(R.id.tv_time);
            mIvGoodsLogo = itemView.findViewById(R.id.iv_goods_logo);
            mTvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            mTvGoodsDes = itemView.findViewById(R.id.tv_goods_des);
            mTvGoodsNum = itemView.findViewById(R.id.tv_goods_num);
            mTvGoodsPrice = itemView.findViewById(R.id.tv_goods_price);
            mTvGoodsStatus = itemView.findViewById(R.id.tv_goods_status);
            mTvSenderOrder = itemView.findViewById(R.id.tvSendOrder);
        }
    }

    /**
     * Keeps its own copy of the rows in mListData. setData and clearData notify the RecyclerView
     * themselves, but addData does not, so a caller that appends must notify the inserted range.
     */
    public static class ChooseOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private LayoutInflater mInflater;
        private Context mContext;
        private List<MOYUOrderListPOJO> mListData = new ArrayList<>();
        private onSendOrderListener listener;
        public interface onSendOrderListener{
            void onItemSendOrder(MOYUOrderListPOJO item);
        }
        ChooseOrderAdapter(Context context, onSendOrderListener listener) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
            this.listener = listener;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ChooseOrderViewHolder(mInflater.inflate(R.layout.item_default_choose_order, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // A null entry is skipped without binding any of the row's views.
            MOYUOrderListPOJO itemBean = mListData.get(i);
            if(itemBean == null){
                return;
            }
            // Strips "¥" from the item's stored price, not only from the label. The value later
            // sent in the order message is therefore the bare number. For example, "¥12.50" is
            // stored as "12.50" and shown as "￥12.50". String.replace removes every "¥" in the
            // string, not just the leading one.
            if(!TextUtils.isEmpty(itemBean.getOrderPrice())){
                if(itemBean.getOrderPrice().startsWith("¥")){
                    itemBean.setOrderPrice(itemBean.getOrderPrice().replace("¥", ""));
                }
            }
            ChooseOrderViewHolder holder = (ChooseOrderViewHolder) viewHolder;
            holder.mGoodsOrderNum.setText(String.format("订单号: %s", itemBean.getOrderNumber()));
            holder.mTvTimes.setText(MOYUDateFormatUtil.date2String(itemBean.getOrderTime(),MOYUDateFormatUtil.format1));
            Glide.with(mContext).asBitmap()
                    .load(itemBean.getOrderImgUrl())
                    .into(holder.mIvGoodsLogo);
            holder.mTvGoodsPrice.setText(String.format("￥%s", itemBean.getOrderPrice()));
            holder.mTvGoodsPrice.setTypeface(FontUtil.getCZRegularTTF(mContext));
            holder.mTvGoodsStatus.setText(itemBean.getOrderStatusName());
            holder.mTvGoodsName.setText(itemBean.getOrderName());
            holder.mTvGoodsDes.setText(itemBean.getOrderSku());
            holder.mTvGoodsNum.setText(String.format("x%s", itemBean.getOrderNum()));
            // A new listener is set on each bind, so a recycled row always sends the item it
            // currently shows. The click is tracked whether or not a listener exists.
            holder.mTvSenderOrder.setOnClickListener(v -> {
                if(listener == null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                listener.onItemSendOrder(itemBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        @Override
        public int getItemCount() {
            return mListData.size();
        }

        /**
         * Clears the rows, refills them through addData and then redraws the whole list, so the
         * list always ends up showing exactly the given page.
         */
        public void setData(List<MOYUOrderListPOJO> data){
            mListData.clear();
            addData(data);
            notifyDataSetChanged();
        }

        /**
         * Appends without notifying. A null list makes addAll throw a NullPointerException.
         */
        public void addData(List<MOYUOrderListPOJO> data){
            mListData.addAll(data);
        }

        public void clearData(){
            mListData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Uses container.activity both as the dialog's context and as the adapter's context, so
     * container and its activity must be non-null.
     */
    public MOYUDefaultOrderDialog(Container container, String title) {
        super(container.activity, R.style.BottomDialogTheme);
        this.mContext = container.activity;
        this.container = container;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_moyu_defalut_choose_order);
        // Pins the dialog to the bottom of the screen at full width, with its height following the
        // content.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // Touches outside the dialog do not close it. Only the close button or sending an order
        // does.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.ivClose).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvTitle = findViewById(R.id.tvTitle);
        noDataView = findViewById(R.id.conNoDataParent);
        noDataDes = findViewById(R.id.tvNoData);
        smartRefreshLayout = findViewById(R.id.order_refresh);
        mOrderList = findViewById(R.id.order_list);
        tvTitle.setText(title);
        noDataDes.setText("暂无订单");
        // Must run before requestOrderList, because the response callback uses mAdapter and the
        // refresh layout listener set up here.
        initRecycleView();
        requestOrderList();
    }

    private void initRecycleView() {
        // On send, the dialog is dismissed first. The message is then built from the item's
        // fields, with the order time formatted using format1, the same format the row displays.
        mAdapter = new ChooseOrderAdapter(mContext,data -> {
                dismiss();
                container.proxy.sendMessage(
                        MOYUMessageBuilder.createOrderMsg(data.getOrderNumber(),
                            MOYUDateFormatUtil.date2String(data.getOrderTime(),MOYUDateFormatUtil.format1),
                            data.getOrderStatusName(),data.getOrderName(),
                            data.getOrderSku(), data.getOrderNum(),
                            data.getOrderPrice(),
                            data.getOrderLink(), data.getOrderImgUrl()));
            });
        mOrderList.setLayoutManager(new LinearLayoutManager(mContext));
        // With a cache size of zero, rows scrolled off screen go straight to the recycled pool and
        // are rebound when they come back.
        mOrderList.setItemViewCacheSize(0);
        mOrderList.setHasFixedSize(true);
        mOrderList.setAdapter(mAdapter);
        mAdapter.clearData();
        // Both gestures only set mIsRefresh and then call requestOrderList, and the callback reads
        // the flag to pick its branch.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mIsRefresh = false;
                requestOrderList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mIsRefresh = true;
                requestOrderList();
            }
        });
    }


    /**
     * On refresh, mPage is reset and page 1 is requested. On load-more, page mPage + 1 is
     * requested, and mPage itself only advances in the callback. For example, after the first load
     * mPage is 1, so load-more asks for page 2, and the callback then sets mPage to 2.
     */
    private void requestOrderList() {
        if (mIsRefresh) {
            mPage = 1;
        }
        MOYUUIKit.getOrderListData(mIsRefresh ? mPage : mPage + 1, new MOYUUIKit.OrderListDataCallBack() {
            @Override
            public void orderData(int code,List<MOYUOrderListPOJO> list) {
                if (mIsRefresh) {
                    // When ListUtil.isEmpty reports the first page empty, the refresh layout is
                    // hidden and the "暂无订单" placeholder is shown instead.
                    if (ListUtil.isEmpty(list)) {
                        noDataView.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                    }else{
                        noDataView.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        mAdapter.setData(list);
                        smartRefreshLayout.finishRefresh(true);
                    }
                } else {
                    // Runs for every load-more response, empty or not, so mPage counts each
                    // response received.
                    mPage++;
                    if (!ListUtil.isEmpty(list)) {
                        // Appends the page and announces only the new range. For example, with 10
                        // rows shown and 10 more received, the notification covers positions 10
                        // through 19 (start 10, count 10).
                        int lastPos = mAdapter.getItemCount();
                        mAdapter.addData(list);
                        int mSectionCount = mAdapter.getItemCount();
                        mAdapter.notifyItemRangeInserted(lastPos, mSectionCount - lastPos);
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        // An empty load-more page tells the refresh layout that no more data
                        // remains.
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }
}
