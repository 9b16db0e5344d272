/*
 * Backs a list of the user's orders: each row shows one order with its sub-orders, its total and
 * buttons that depend on the order status, and the adapter also holds the paging flags that the
 * hosting MyOrderListAct reads while loading more. getView inflates or reuses a row and hands its
 * ViewHolder to bindView. bindView fills the fixed first sub-order slot, grows the extra child
 * rows kept on the holder, and then calls one deal method per order status. Delete and
 * confirm-receipt go through a dialog to an HTTP request whose OrderHandler toasts on a
 * non-success code and makes the activity refresh its list. Unpaid orders also run a per-row
 * CountDownTimer, which bindView cancels before every rebind because rows are recycled.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.l.a.HttpHelper;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.l.PriceUtils;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.ExpressDetailAct;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.MyOrderListAct;
import com.teldano.module.zhefengle.app.act.OrderDetailAct;
import com.teldano.module.zhefengle.app.act.PaymentModeSelectionAct;
import com.teldano.module.zhefengle.app.act.GLWebViewActivity;
import com.teldano.module.zhefengle.app.b.GsonHolder;
import com.teldano.module.zhefengle.app.d.PhoneUtils;
import com.teldano.module.zhefengle.app.e.ContextResponseHandler;
import com.teldano.module.zhefengle.app.pojo.GsonResult;
import com.teldano.module.zhefengle.app.pojo.OrderPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderTagPOJO;
import com.teldano.module.zhefengle.app.pojo.SubOrderPOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;

public class MyOrderWaterfallAdapter extends BaseAdapter implements GsonHolder {

    private LayoutInflater layoutInflater;

    /**
     * The list passed in by the caller, not a copy, so appendItems adds to the caller's own list
     * until reSetItems swaps the reference.
     */
    private List<OrderPOJO> items;

    private View listFooterView;

    private MyOrderListAct myOrderListAct;

    /**
     * Paging counter starting at 1 and changed only through addPage, reSetPage or reSetItems;
     * nothing in this adapter reads it except getPage.
     */
    private int page = 1;

    /**
     * Load-more flags set and read by the activity; the adapter stores them and never acts on them
     * itself.
     */
    private boolean loading;

    private boolean noMore;

    private boolean listHasLoadingView;

    private final com.teldano.module.zhefengle.app.l.Logger logger = com.teldano.module.zhefengle.app.l.Logger.get(getClass());

    /**
     * The inflater is not created here but lazily in getView, from the same activity.
     */
    public MyOrderWaterfallAdapter(MyOrderListAct myOrderListAct, List<OrderPOJO> items) {
        super();
        this.myOrderListAct = myOrderListAct;
        this.items = items;
    }

    public void appendItems(List<OrderPOJO> items) {
        // Does nothing when either list is null; otherwise appends in place and redraws, leaving
        // page and noMore untouched.
        if (items != null && this.items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    // ///刷新本地数据////////////////
    public void reSetItems(List<OrderPOJO> items) {
        // A null list is ignored and the old items and paging state stay; a non-null one becomes
        // the backing list, paging restarts at page 1 and noMore is cleared.
        if (items != null) {
            page = 1;
            noMore = false;
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public int getPage() {
        return page;
    }

    public void addPage() {
        this.page++;
    }

    public void reSetPage() {
        this.page = 1;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public boolean isListHasLoadingView() {
        return listHasLoadingView;
    }

    public void setListHasLoadingView(boolean listHasLoadingView) {
        this.listHasLoadingView = listHasLoadingView;
    }

    public View getListFooterView() {
        return listFooterView;
    }

    public void setListFooterView(View listFooterView) {
        this.listFooterView = listFooterView;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for out-of-range positions instead of throwing, unlike getView, which
        // indexes items directly.
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows inflate order_list_item and cache every child view lookup in a ViewHolder
        // stored as the tag; recycled rows reuse that holder, including its extra child rows and
        // any timer left from their last order.
        if (convertView == null) {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(myOrderListAct);
            }
            convertView = layoutInflater.inflate(R.layout.order_list_item, null);
            viewHolder = new ViewHolder();

            viewHolder.orderTitle = convertView.findViewById(R.id.order_title);
            viewHolder.orderNum = (TextView) convertView.findViewById(R.id.order_num);
            viewHolder.countDownText = (TextView) convertView.findViewById(R.id.count_down);
            viewHolder.showOther = convertView.findViewById(R.id.show_other);
            viewHolder.showOtherContainer = convertView.findViewById(R.id.show_other_container);
            viewHolder.orderPrice = (TextView) convertView.findViewById(R.id.order_price);
            viewHolder.orderNegativeBtn = (TextView) convertView.findViewById(R.id.order_negative_btn);
            viewHolder.orderPositiveBtn = (TextView) convertView.findViewById(R.id.order_positive_btn);
            viewHolder.orderItems = (LinearLayout) convertView.findViewById(R.id.order_items);
            viewHolder.orderItemNum = (TextView) convertView.findViewById(R.id.order_item_num);

            // The first sub-order has a fixed slot inside the row layout and needs no inflation;
            // later sub-orders get rows created in bindView.
            View firstItemView = convertView.findViewById(R.id.order_first_item);
            viewHolder.firstItem = new ChildViewHolder();
            viewHolder.firstItem.childView = firstItemView;
            viewHolder.firstItem.mainImg = (ZFLImageView) firstItemView.findViewById(R.id.main_img);
            viewHolder.firstItem.itemTitle = (TextView) firstItemView.findViewById(R.id.item_title);
            viewHolder.firstItem.itemCurPrice = (TextView) firstItemView.findViewById(R.id.item_cur_price);
            viewHolder.firstItem.itemSpec = (TextView) firstItemView.findViewById(R.id.item_spec);
            viewHolder.firstItem.itemBuyNum = (TextView) firstItemView.findViewById(R.id.item_buy_num);
            viewHolder.firstItem.itemBtn = (TextView) firstItemView.findViewById(R.id.item_btn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bindView(viewHolder, items.get(position));

        return convertView;
    }

    /**
     * Binds one order into a holder that may still carry child rows and a running timer from a
     * different order, so every visibility is set explicitly.
     */
    private void bindView(final ViewHolder viewHolder, final OrderPOJO orderPOJO) {

        final List<SubOrderPOJO> itemOrders = orderPOJO.getItemOrders();
        // num counts sub-orders: the first goes to firstItem and the remaining num - 1 go to
        // childViewHolders at indices 0 to num - 2.
        final int num = itemOrders.size();
        // 1.显示父订单
        viewHolder.orderTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toOrderDetailAct(orderPOJO.getOrderNum());
            }
        });
        viewHolder.orderNum.setText("订单号:" + orderPOJO.getOrderNum());
        viewHolder.orderPrice.setText("实付:￥" + PriceUtils.formatPrice(orderPOJO.getOrderFee()));

        viewHolder.orderItemNum.setText(Html.fromHtml("共<font color=\"#333\">" + num + "</font>件商品"));
        if (num > 0) {
            SubOrderPOJO item = itemOrders.get(0);
            bindChildView(viewHolder.firstItem, item, orderPOJO);
        } else {
            // With no sub-orders the fixed slot is hidden; bindChildView makes it visible again on
            // a later bind.
            viewHolder.firstItem.childView.setVisibility(View.GONE);
        }

        // 订单中宝贝大于1件
        // 填充item
        while (viewHolder.childViewHolders.size() < num - 1) {
            // Inflates just enough extra child rows for this order and relies on layoutInflater
            // already having been created in getView; for num = 4 with 1 holder left from an
            // earlier order, two more are appended to orderItems.
            View childView = layoutInflater.inflate(R.layout.order_pay_item, null);
            ChildViewHolder childViewHolder = new ChildViewHolder();
            childViewHolder.childView = childView;
            childViewHolder.mainImg = (ZFLImageView) childView.findViewById(R.id.main_img);
            childViewHolder.itemTitle = (TextView) childView.findViewById(R.id.item_title);
            childViewHolder.itemCurPrice = (TextView) childView.findViewById(R.id.item_cur_price);
            childViewHolder.itemSpec = (TextView) childView.findViewById(R.id.item_spec);
            childViewHolder.itemBuyNum = (TextView) childView.findViewById(R.id.item_buy_num);
            childViewHolder.itemBtn = (TextView) childView.findViewById(R.id.item_btn);
            viewHolder.childViewHolders.add(childViewHolder);
            viewHolder.orderItems.addView(childViewHolder.childView);
        }

        // 当上次的子view数量大于本次，移除多余的
        if ((viewHolder.childViewHolders.size() >= (num - 1 + 5))) {
            while (viewHolder.childViewHolders.size() > num) {
                ChildViewHolder moveChildViewHolder = viewHolder.childViewHolders.get(0);
                viewHolder.orderItems.removeView(moveChildViewHolder.childView);
                viewHolder.childViewHolders.remove(moveChildViewHolder);
            }
        }

        // 绑定数据
        if (num > 1) {
            // 隐藏
            for (int i = num - 1; i < viewHolder.childViewHolders.size(); i++) {
                ChildViewHolder childViewHolder = viewHolder.childViewHolders.get(i);
                childViewHolder.childView.setVisibility(View.GONE);
            }

            // Sub-order i goes to holder i - 1 because sub-order 0 already went into firstItem;
            // bindChildView makes each bound row visible again.
            for (int i = 1; i < num; i++) {
                SubOrderPOJO item = itemOrders.get(i);
                ChildViewHolder childViewHolder = viewHolder.childViewHolders.get(i - 1);
                bindChildView(childViewHolder, item, orderPOJO);
            }

            // The expanded flag lives on the OrderPOJO, so it survives row recycling; collapsed
            // orders show only the first sub-order plus the show-other tap area.
            if (orderPOJO.isExpanded()) {
                viewHolder.orderItems.setVisibility(View.VISIBLE);
                viewHolder.showOtherContainer.setVisibility(View.GONE);
            } else {
                viewHolder.orderItems.setVisibility(View.GONE);
                viewHolder.showOtherContainer.setVisibility(View.VISIBLE);
                viewHolder.showOtherContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks this order expanded and rebinds the whole list so its extra
                        // sub-orders appear; nothing in this adapter collapses it again.
                        orderPOJO.setExpanded(true);
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            // With zero or one sub-order there is nothing to expand, so both the extra rows and
            // the show-other area are hidden.
            viewHolder.orderItems.setVisibility(View.GONE);
            viewHolder.showOtherContainer.setVisibility(View.GONE);
        }

        //先关闭未完成的计时器
        if(viewHolder.countDownTimer!= null){
            // A recycled row may still have its previous order's timer; without this cancel, that
            // timer would keep writing into this row's countdown text. Only the unpaid branch
            // starts a new one.
            viewHolder.countDownTimer.cancel();
        }

        // Only statuses 1 to 5 have a branch; each one sets which of the two buttons and the
        // countdown text are shown.
        switch (orderPOJO.getOrderStatus()) {
            case 1: // 待付款
                dealCreate(viewHolder, orderPOJO);
                break;
            case 2: // 待发货
                dealSend(viewHolder, orderPOJO);
                break;
            case 3: // 待收货
                dealConfirm(viewHolder, orderPOJO);
                break;
            case 4: // 已关闭
                dealClose(viewHolder, orderPOJO);
                break;
            case 5: // 交易完成
                dealFinish(viewHolder, orderPOJO);
                break;
        }
    }

    /**
     * Fills one sub-order row and makes it visible; the parent order is passed for its status and
     * order number.
     */
    private void bindChildView(ChildViewHolder childViewHolder, final SubOrderPOJO subOrderPOJO, final OrderPOJO orderPOJO) {
        childViewHolder.childView.setVisibility(View.VISIBLE);

        childViewHolder.mainImg.setImageUrl(subOrderPOJO.getMainImage());
        childViewHolder.itemTitle.setText(subOrderPOJO.getItemTitle());
        // The unit price is shown as the raw value, without the PriceUtils formatting used for the
        // order total.
        childViewHolder.itemCurPrice.setText("￥" + subOrderPOJO.getCurrentPrice());
        childViewHolder.itemBuyNum.setText("数量:" + subOrderPOJO.getBuyNum() + "件");
        String skuMapStr = subOrderPOJO.getSkuMap();
        String skuKey1 = null;
        String skuValue1 = null;
        String skuValue2 = null;
        String skuKey2 = null;
        // skuMap holds a JSON object of spec names to values; a null or blank string skips parsing
        // and leaves the spec line empty.
        if (skuMapStr != null && skuMapStr.trim().length() > 0) {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> map = gson.fromJson(skuMapStr, type);
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            // Keeps only the first two entries in the iteration order of the map Gson returns; any
            // later entries are ignored.
            for (Map.Entry<String, String> entry : entrySet) {
                if (skuKey1 == null) {
                    skuKey1 = entry.getKey();
                    skuValue1 = entry.getValue();
                } else if (skuKey2 == null) {
                    skuKey2 = entry.getKey();
                    skuValue2 = entry.getValue();
                }
            }
        }

        StringBuilder sb = new StringBuilder("");
        if (skuKey1 != null) {
            sb.append(skuKey1 + ":");
            sb.append(skuValue1 + "　");
        }

        if (skuKey2 != null) {
            sb.append(skuKey2 + ":");
            sb.append(skuValue2 + "　");
        }

        childViewHolder.itemSpec.setText(sb.toString());

        // 显示物流
        int orderStatus = orderPOJO.getOrderStatus();
        // The per-item logistics button appears only for orders awaiting receipt or finished, and
        // opens tracking for this sub-order's id.
        if (orderStatus == 3 || orderStatus == 5) { // 待收货/交易完成
            childViewHolder.itemBtn.setVisibility(View.VISIBLE);
            childViewHolder.itemBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toExpressDetailAct(orderPOJO.getOrderNum(), subOrderPOJO.getId());
                }
            });
        } else {
            childViewHolder.itemBtn.setVisibility(View.GONE);
        }

        // Image and title share one listener that opens the goods detail screen by the sub-order's
        // shareId.
        View.OnClickListener toHaiTaoDetailLisenter = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toHaitaoDetailAct(subOrderPOJO.getShareId());
            }
        };
        childViewHolder.mainImg.setOnClickListener(toHaiTaoDetailLisenter);
        childViewHolder.itemTitle.setOnClickListener(toHaiTaoDetailLisenter);
    }

    public String getToken() {
        // Delegates to the activity and is read when a request is sent, not when the row is bound.
        return myOrderListAct.getToken();
    }

    /**
     * 待付款
     *
     * @param orderPOJO
     */
    private void dealCreate(final ViewHolder viewHolder, final OrderPOJO orderPOJO) {
        // Unpaid orders show both buttons and start the payment countdown from the order's end
        // time; if that time has already passed, startCountDown switches the row to the expired
        // look at once.
        viewHolder.orderNegativeBtn.setVisibility(View.VISIBLE);
        viewHolder.orderPositiveBtn.setVisibility(View.VISIBLE);

        startCountDown(viewHolder, DateUtil.stringToDate(orderPOJO.getEndTime()));

        viewHolder.orderNegativeBtn.setText("删除订单");
        viewHolder.orderNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(myOrderListAct);
                builder.setTitle("确定要删除该订单吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each delete request sends op 21 with the order's own userId and the
                        // current token; OrderHandler toasts the given message on a non-success
                        // reply and has the activity refresh its list when the request finishes.
                        RequestParams params = new RequestParams();
                        params.put("userId", orderPOJO.getUserId());
                        params.put("orderNum", orderPOJO.getOrderNum());
                        params.put("op", 21);
                        params.put("token", getToken());
                        HttpHelper.getInstance(myOrderListAct).get("https://api.shop.example/order.html", params, new OrderHandler("删除订单失败"));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        });
        viewHolder.orderPositiveBtn.setText("付款");
        viewHolder.orderPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Payment goes through PaymentModeSelectionAct with an OrderTagPOJO; its userId
                // comes from LoginHelper rather than from the order, and the fee is passed as a
                // string. Request code 2 is also used for the order detail screen.
                Intent intent = new Intent(myOrderListAct, PaymentModeSelectionAct.class);
                OrderTagPOJO orderTagPOJO = new OrderTagPOJO();
                orderTagPOJO.setOrderNum(orderPOJO.getOrderNum());
                orderTagPOJO.setBody("好物集海淘客户端订单");
                orderTagPOJO.setSubject("好物集海淘客户端订单");
                orderTagPOJO.setOrderFee(orderPOJO.getOrderFee() + "");
                orderTagPOJO.setUserId(String.valueOf(LoginHelper.getUserId(myOrderListAct)));
                intent.putExtra("orderTag", orderTagPOJO);
                myOrderListAct.startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * 待发货
     *
     * @param orderPOJO
     */
    private void dealSend(final ViewHolder viewHolder, final OrderPOJO orderPOJO) {
        // Awaiting shipment: countdown and delete are hidden, and the positive button dials
        // customer service.
        viewHolder.countDownText.setVisibility(View.GONE);
        viewHolder.orderPositiveBtn.setVisibility(View.VISIBLE);
        viewHolder.orderNegativeBtn.setVisibility(View.GONE);
        viewHolder.orderPositiveBtn.setText("联系客服");
        viewHolder.orderPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneUtils.dial(myOrderListAct, "010000000000");
            }
        });
    }

    /**
     * 待收货
     *
     * @param orderPOJO
     */
    private void dealConfirm(final ViewHolder viewHolder, final OrderPOJO orderPOJO) {
        // Awaiting receipt: the positive button asks for confirmation and then sends op 9 for this
        // order through the same handler as delete.
        viewHolder.countDownText.setVisibility(View.GONE);
        viewHolder.orderNegativeBtn.setVisibility(View.GONE);
        viewHolder.orderPositiveBtn.setVisibility(View.VISIBLE);
        viewHolder.orderPositiveBtn.setText("确认收货");
        viewHolder.orderPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(myOrderListAct);
                builder.setTitle("确认收到了全部商品？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RequestParams params = new RequestParams();
                        params.put("userId", orderPOJO.getUserId());
                        params.put("orderNum", orderPOJO.getOrderNum());
                        params.put("op", 9);
                        params.put("token", getToken());
                        HttpHelper.getInstance(myOrderListAct).get("https://api.shop.example/order.html", params, new OrderHandler("确认收货失败"));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * 交易完成
     *
     * @param holder
     * @param orderPOJO
     */
    private void dealFinish(ViewHolder holder, final OrderPOJO orderPOJO) {
        // Finished orders offer only deletion, with the same request and dialog as dealCreate and
        // dealClose.
        holder.countDownText.setVisibility(View.GONE);
        holder.orderNegativeBtn.setVisibility(View.VISIBLE);
        holder.orderPositiveBtn.setVisibility(View.GONE);
        holder.orderNegativeBtn.setText("删除订单");
        holder.orderNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(myOrderListAct);
                builder.setTitle("确定要删除该订单吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RequestParams params = new RequestParams();
                        params.put("userId", orderPOJO.getUserId());
                        params.put("orderNum", orderPOJO.getOrderNum());
                        params.put("op", 21);
                        params.put("token", getToken());
                        HttpHelper.getInstance(myOrderListAct).get("https://api.shop.example/order.html", params, new OrderHandler("删除订单失败"));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * 已关闭
     *
     * @param orderPOJO
     */
    private void dealClose(ViewHolder holder, final OrderPOJO orderPOJO) {
        // Closed orders likewise offer only deletion, with the pay button hidden.
        holder.countDownText.setVisibility(View.GONE);
        holder.orderPositiveBtn.setVisibility(View.GONE);
        holder.orderNegativeBtn.setVisibility(View.VISIBLE);
        holder.orderNegativeBtn.setText("删除订单");
        holder.orderNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(myOrderListAct);
                builder.setTitle("确定要删除该订单吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RequestParams params = new RequestParams();
                        params.put("userId", orderPOJO.getUserId());
                        params.put("orderNum", orderPOJO.getOrderNum());
                        params.put("op", 21);
                        params.put("token", getToken());
                        HttpHelper.getInstance(myOrderListAct).get("https://api.shop.example/order.html", params, new OrderHandler("删除订单失败"));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        });
    }

    /**
     * 物流列表
     *
     * @param orderNum
     * @param subOrderId
     */
    private void toExpressDetailAct(String orderNum, long subOrderId) {
        // Opens tracking for one sub-order with request code 1, while order detail and payment use
        // request code 2.
        Intent intent = new Intent(myOrderListAct, ExpressDetailAct.class);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("subOrderId", subOrderId);
        myOrderListAct.startActivityForResult(intent, 1);
    }

    /**
     * 订单详情
     *
     * @param orderNum
     */
    private void toOrderDetailAct(String orderNum) {
        Intent intent = new Intent(myOrderListAct, OrderDetailAct.class);
        intent.putExtra("orderNum", orderNum);
        myOrderListAct.startActivityForResult(intent, 2);
    }

    public void toWebViewAct(String url, String title) {
        // Any exception while building or starting the intent is logged and swallowed instead of
        // reaching the caller.
        try {
            Intent intent = new Intent(myOrderListAct, GLWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            myOrderListAct.startActivity(intent);
        } catch (Exception e) {
            this.logger.error(e);
        }
    }

    public void toHaitaoDetailAct(long shareId) {
        Intent intent = new Intent(myOrderListAct, GLGoodsDetailActivity.class);
        intent.putExtra("shareId", shareId);
        myOrderListAct.startActivity(intent);
    }

    /**
     * 订单处理
     */
    private class OrderHandler extends ContextResponseHandler {
        /**
         * Toast text for the operation this handler was created for; each request gets its own
         * handler instance.
         */
        private String failMsg;

        public OrderHandler(String failMsg) {
            super(myOrderListAct);
            this.failMsg = failMsg;
        }

        @Override
        public void onFinish() {
            // Refreshes the activity's current list after the request ends, so the rows show the
            // server state whether the operation succeeded or not.
            super.onFinish();
            myOrderListAct.refreshCurrentList();
        }

        @Override
        public void handleResponseFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        }

        @Override
        public void handleResponseSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                java.lang.reflect.Type type = new TypeToken<GsonResult<String>>() {
                }.getType();
                // A reply whose code is not "success" toasts failMsg; a parse exception is only
                // logged, with no toast.
                GsonResult<String> gsonResult = gson.fromJson(responseString, type);
                if (!"success".equals(gsonResult.getCode())) {
                    Toast.makeText(myOrderListAct, failMsg, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                logger.error(e);
            }
        }

        @Override
        public com.teldano.module.zhefengle.app.interfaces.LoadingHandler getLoadingHandler() {
            // The activity also serves as the loading indicator for these requests.
            return myOrderListAct;
        }

    }

    /**倒计时处理****************************************************************************/
    /**
     * 开始倒计时
     *
     * @param tt   最后限制时间
     */
    public void startCountDown(final ViewHolder viewHolder, Date tt) {
        // Computes the milliseconds left until tt, then either shows the expired state at once or
        // starts a timer that ticks each second; the timer is stored on the holder so bindView can
        // cancel it on rebind.
        Date nowTime = new Date();
        // Example: tt 90 seconds ahead gives l = 90000, so the timer runs 90000 ms with 1000 ms
        // ticks.
        long l = tt.getTime() - nowTime.getTime(); // 减法得到毫秒差
        viewHolder.countDownText.setVisibility(View.VISIBLE);
        // Zero or negative means the deadline has passed, and no new timer is created.
        if (l <= 0) {
            setCountOver(viewHolder);
        } else {
            viewHolder.countDownTimer =  new CountDownTimer(l, 1000) {
                public void onTick(long millisUntilFinished) {
                    Map<String, Long> map = DateUtil.calculateDistance(millisUntilFinished);
                    StringBuilder sb = new StringBuilder("付款时间还剩");
                    // Day, hour and minute segments are appended only when above zero, while
                    // seconds always appear; a split of 0 days, 0 hours, 5 minutes and 3 seconds
                    // yields only the minute and second segments after the prefix.
                    if (map.get("day") > 0) {
                        sb.append(map.get("day") + "天");
                    }
                    if (map.get("hour") > 0) {
                        sb.append(DateUtil.getTwoNum(map.get("hour").intValue()) + "时");
                    }
                    if (map.get("minute") > 0) {
                        sb.append(DateUtil.getTwoNum(map.get("minute").intValue()) + "分");
                    }
                    sb.append(DateUtil.getTwoNum(map.get("second").intValue()) + "秒");
                    viewHolder.countDownText.setText(sb.toString());
                }

                public void onFinish() {
                    // At zero the row switches to the expired look directly, without a rebind.
                    setCountOver(viewHolder);
                }
            };
            viewHolder.countDownTimer.start();
        }
    }

    /**
     * 当时间到了情况下显示的样式
     *
     * @param holder
     */
    private void setCountOver(ViewHolder holder) {
        // Hides the pay button and keeps delete visible, so an expired unpaid order can only be
        // deleted.
        holder.countDownText.setText("已结束");
        holder.orderPositiveBtn.setVisibility(View.GONE);
        holder.orderNegativeBtn.setVisibility(View.VISIBLE);
    }
    /**end*************************************************/

    static class ViewHolder {
        /**
         * Per-row cache: childViewHolders grows to the largest order bound into the row and
         * shrinks only under the trimming rule in bindView, and countDownTimer is the timer last
         * started for this row.
         */
        View orderTitle;
        TextView orderNum;
        TextView countDownText;
        CountDownTimer countDownTimer;
        View showOther;
        View showOtherContainer;
        TextView orderPrice;
        TextView orderNegativeBtn;
        TextView orderPositiveBtn;
        LinearLayout orderItems;
        TextView orderItemNum;
        ChildViewHolder firstItem;
        List<ChildViewHolder> childViewHolders = new ArrayList<ChildViewHolder>();
    }

    static class ChildViewHolder {
        /**
         * Views of one sub-order row, used both for the fixed first slot and for each inflated
         * extra row.
         */
        View childView;
        ZFLImageView mainImg;
        TextView itemTitle;
        TextView itemCurPrice;
        TextView itemSpec;
        TextView itemBuyNum;
        TextView itemBtn;

    }
}
