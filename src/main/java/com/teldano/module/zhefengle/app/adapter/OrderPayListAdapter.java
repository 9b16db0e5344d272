/*
 * Shows the sub-orders of an order being paid as list rows with image, title, price, quantity and
 * a spec line, and hands row taps back to OrderPayAct to open the item's detail screen. The
 * activity passed in serves as both the inflater context and the click target. Each row is
 * inflated once and reused through a ViewHolder. bindView rewrites every field on each call,
 * including the divider, which is hidden only under the last row.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.l.PriceUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.OrderPayAct;
import com.teldano.module.zhefengle.app.pojo.SubOrderPOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;
import java.util.Map;

public class OrderPayListAdapter extends BaseAdapter {
    private OrderPayAct orderPayAct;
    private List<SubOrderPOJO> items;
    private LayoutInflater layoutInflater;

    public OrderPayListAdapter(OrderPayAct orderPayAct, List<SubOrderPOJO> items) {
        this.orderPayAct = orderPayAct;
        this.items = items;
    }

    /**
     * Appends into the list held since construction and refreshes; ignored when either list is
     * null.
     */
    public void appendItems(List<SubOrderPOJO> appendItems) {
        if (appendItems != null && items != null) {
            items.addAll(appendItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null || position < 0
                || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is built from the activity on the first call and reused afterwards.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(orderPayAct);
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.order_pay_item, null);
            holder = new ViewHolder();
            holder.itemView = convertView;
            holder.mainImg = (ZFLImageView) convertView.findViewById(R.id.main_img);
            holder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
            holder.itemCurPrice = (TextView) convertView.findViewById(R.id.item_cur_price);
            holder.itemSpec = (TextView) convertView.findViewById(R.id.item_spec);
            holder.itemBuyNum = (TextView) convertView.findViewById(R.id.item_buy_num);
            holder.orderItemDivider = convertView.findViewById(R.id.order_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position must be below getCount(), since the list is read directly.
        bindView(holder, items.get(position), position);
        return convertView;
    }

    static class ViewHolder {
        View itemView;
        ZFLImageView mainImg;
        TextView itemTitle;
        TextView itemCurPrice;
        TextView itemSpec;
        TextView itemBuyNum;
        View orderItemDivider;
    }

    private void bindView(ViewHolder viewHolder, final SubOrderPOJO subOrderPOJO, int position) {
        // The listener is replaced on each bind so a reused row opens its current sub-order's
        // share id.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                orderPayAct.toHaitaoDetailAct(subOrderPOJO.getShareId());
            }
        });
        viewHolder.mainImg.setImageUrl(subOrderPOJO.getMainImage());
        viewHolder.itemTitle.setText(subOrderPOJO.getItemTitle());
        viewHolder.itemCurPrice.setText("￥" + PriceUtils.formatPrice(subOrderPOJO.getCurrentPrice()));
        viewHolder.itemBuyNum.setText("数量:" + subOrderPOJO.getBuyNum() + "件");

        String sm = subOrderPOJO.getSkuMap();
        String firstKey = null;
        String firstValue = null;
        String secondKey = null;
        String secondValue = null;
        // skuMap holds a JSON object of string pairs. A null or blank value skips parsing and
        // leaves the spec line empty.
        if (sm != null && sm.trim().length() > 0) {
            Gson gson = new Gson();
            Map<String, String> smp = gson.fromJson(sm, new TypeToken<Map<String, String>>() {
            }.getType());
            // Only the first two entries the map yields are kept; any further entries are ignored.
            for (Map.Entry<String, String> entry : smp.entrySet()) {
                if (firstKey == null) {
                    firstKey = entry.getKey();
                    firstValue = entry.getValue();
                } else if (secondKey == null) {
                    secondKey = entry.getKey();
                    secondValue = entry.getValue();
                }

            }
        }
        StringBuilder sb = new StringBuilder("");
        if (firstKey != null) {
            sb.append(firstKey + ":");
            sb.append(firstValue + "　");
        }
        if (secondKey != null) {
            sb.append(secondKey + ":");
            sb.append(secondValue + "　");
        }

        viewHolder.itemSpec.setText(sb.toString());

        // Both branches are needed because rows are reused: otherwise a row that was once last
        // would keep its divider hidden.
        if (position == items.size() - 1) {
            viewHolder.orderItemDivider.setVisibility(View.GONE);
        } else {
            viewHolder.orderItemDivider.setVisibility(View.VISIBLE);
        }
    }
}
