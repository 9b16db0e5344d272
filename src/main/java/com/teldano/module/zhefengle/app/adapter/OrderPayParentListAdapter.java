/*
 * Lists the shops of an order on the payment screen. Each row shows a shop name, an optional
 * description and a nested list of that shop's sub-orders. The activity passed in is the context
 * for inflating rows and for each nested OrderPayListAdapter, which getView builds afresh for
 * every row it binds. The constructor keeps the list it is given by reference, so appendItems
 * grows that same list.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.OrderPayAct;
import com.teldano.module.zhefengle.app.pojo.ShopOfOrderPOJO;
import com.teldano.module.zhefengle.app.pojo.SubOrderPOJO;
import com.teldano.module.zhefengle.app.view.ItemOrderListView;

import java.util.List;

public class OrderPayParentListAdapter extends BaseAdapter {

    private OrderPayAct mContext;

    private List<ShopOfOrderPOJO> orderPOJOs;

    private LayoutInflater layoutInflater;


    class ViewHolder {

        private TextView tvShopName;
        private TextView tvShopDesc;
        private ItemOrderListView lvShopList;
    }

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param orderPOJOs 初始化列表数据
     */
    public OrderPayParentListAdapter(OrderPayAct context, List<ShopOfOrderPOJO> orderPOJOs) {
        mContext = context;
        this.orderPOJOs = orderPOJOs;
    }

    /**
     * 动态追加页面数据
     *
     * @param items
     */
    public void appendItems(List<ShopOfOrderPOJO> items) {

        // If either list is null the call does nothing. Otherwise the new shops go after the
        // existing ones and the view is told to redraw.
        if (items != null && this.orderPOJOs != null) {

            this.orderPOJOs.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {

        return null == orderPOJOs ? 0 : orderPOJOs.size();
    }

    @Override
    public Object getItem(int position) {

        if (null == orderPOJOs || position < 0 || position >= orderPOJOs.size()) {
            return null;
        }

        return orderPOJOs.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // The inflater is created on first use rather than in the constructor, and then reused for
        // every row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(mContext);
        }
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.order_pay_parent_item, null);
            viewHolder = new ViewHolder();

            viewHolder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            viewHolder.tvShopDesc = (TextView) convertView.findViewById(R.id.tv_shop_desc);
            viewHolder.lvShopList = (ItemOrderListView) convertView.findViewById(R.id.lv_shop_list);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Unlike getItem, this does no null or bounds check, so it relies on the list view asking
        // only for positions below getCount.
        ShopOfOrderPOJO co = orderPOJOs.get(position);
        bindView(viewHolder, co.getItemOrders(), position);

        return convertView;
    }

    private void bindView(ViewHolder holder, List<SubOrderPOJO> subOrderPOJOList, int position) {
        holder.tvShopName.setText(orderPOJOs.get(position).getShopName());

        // Only an exactly empty description hides the line. Visibility is set in both branches
        // because a recycled row may still be hidden from an earlier shop.
        if ("".equals(orderPOJOs.get(position).getShopDesc())) {
            holder.tvShopDesc.setVisibility(View.GONE);
        } else {
            holder.tvShopDesc.setVisibility(View.VISIBLE);
            holder.tvShopDesc.setText(orderPOJOs.get(position).getShopDesc());
        }

        // A new child adapter is built on every bind, so a recycled row never keeps the previous
        // shop's sub-orders.
        OrderPayListAdapter lvAdapter = new OrderPayListAdapter(mContext, subOrderPOJOList);

        holder.lvShopList.setAdapter(lvAdapter);
    }

}
