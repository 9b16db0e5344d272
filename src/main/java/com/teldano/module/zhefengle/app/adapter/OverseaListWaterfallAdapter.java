/*
 * Backs a two-column waterfall of overseas products, sizing each image cell from the item's image
 * dimensions so it keeps its aspect ratio. When showDuplicate is false, appendItems and reSetItems
 * both pass incoming lists through duplicateRemove. That method uses twisterMap to remember
 * twister ids already shown, and reSetItems clears the map so a fresh list starts with no history.
 * Images show a placeholder with centered-inside scaling until they load. Then a callback, set
 * once per inflated cell, switches them to fit-center on a transparent background. Paging state is
 * held for the caller, as in the other list adapters.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OverseaListWaterfallAdapter extends BaseAdapter {

    private Context mContext;
    private List<USAListPOJO> items;
    /**
     * Maps each twister id already placed in the list to the share id of the item that kept it.
     * Only the keys are checked when filtering.
     */
    private Map<String, Long> twisterMap = new HashMap<String, Long>();

    private boolean showDuplicate;//是否显示重复的二次元

    private LayoutInflater layoutInflater;
    private boolean loading;
    private boolean noMore;
    private int page = 1;
    private boolean listHasLoadingView;
    private View listFooterView;

    static class ViewHolder {
        ZFLImageView image;
        TextView title;
        TextView curPrice;
        TextView shopName;
        View waterfallSoldOut;
        View waterfallImgContainer;
        TextView discount;
    }

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param items    初始化列表数据
     * @param showDuplicate 是否显示重复的二次元
     */
    public OverseaListWaterfallAdapter(Context context, List<USAListPOJO> items, boolean showDuplicate) {
        this.items = items;
        this.mContext = context;
        this.showDuplicate = showDuplicate;
    }

    /**
     * 动态追加页面数据
     *
     * @param items
     */
    public void appendItems(List<USAListPOJO> items) {

        if (items != null && this.items != null) {

            // With duplicates hidden, items whose twister id was seen in this page or an earlier
            // one are dropped before appending.
            if (!this.showDuplicate) {
                this.items.addAll(this.duplicateRemove(items));
            } else {
                this.items.addAll(items);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * 重置页码
     */
    public void reSetPage() {
        this.page = 1;
    }

    /*
     * 刷新数据集合
     */
    public void reSetItems(List<USAListPOJO> items) {

        if (items != null) {
            this.noMore = false;
            // The map is cleared before filtering so that ids from the old list do not suppress
            // items of the new one.
            this.twisterMap.clear();

            if (!this.showDuplicate) {
                this.items = this.duplicateRemove(items);
            } else {
                this.items = items;
            }

            notifyDataSetChanged();
        }
    }

    private List<USAListPOJO> duplicateRemove(List<USAListPOJO> items) {

        USAListPOJO l = null;
        String twisterId = null;

        // Walks backwards so that removing index i does not shift the entries still to be visited.
        // Because of this order, the last item with a given twister id in a batch is the one kept.
        // For [A(t1), B(t1)], B records t1 at i=1 and A is removed at i=0.
        for (int i = items.size() - 1; i >= 0; i--) {

            l = items.get(i);
            twisterId = l.getTwisterId();

            // Items with a blank twister id are never filtered or recorded.
            if (!StringUtils.isBlank(twisterId)) {


                if (this.twisterMap.get(twisterId) != null) {

                    // The removal changes the caller's list in place, and that same list is
                    // returned.
                    items.remove(i);
                } else {

                    this.twisterMap.put(twisterId, l.getShareId());
                }
            }
        }

        return items;
    }

    public int getPage() {

        return this.page;
    }

    public void addPage() {

        this.page ++;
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


    // ================================================================
    // Inherited methods
    // ================================================================
    @Override
    public int getCount() {

        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {

        if (null == items || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {

            if (layoutInflater == null) {

                layoutInflater = LayoutInflater.from(mContext);
            }

            convertView = layoutInflater.inflate(R.layout.share_waterfall_item, null);
            viewHolder = new ViewHolder();

            viewHolder.image = (ZFLImageView) convertView.findViewById(R.id.waterfall_img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.waterfall_title);
            viewHolder.curPrice = (TextView)convertView.findViewById(R.id.waterfall_cur_price);
            viewHolder.shopName = (TextView)convertView.findViewById(R.id.waterfall_shop);
            viewHolder.waterfallSoldOut = convertView.findViewById(R.id.waterfall_sold_out);
            viewHolder.waterfallImgContainer = convertView.findViewById(R.id.waterfall_img_container);
            viewHolder.discount = (TextView)convertView.findViewById(R.id.waterfall_discount);

            // The placeholder and callback are set once per inflated view. The callback captures
            // this cell's holder, so it keeps acting on the same views after recycling.
            viewHolder.image.setPlaceholderResId(R.drawable.list_loading);
            final ViewHolder holder = viewHolder;
            viewHolder.image.setCallback(new Callback() {

                @Override
                public void onSuccess() {

                    // Once the image has loaded, it switches from the loading look set in bindView
                    // to fit-center on the alpha background.
                    holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    holder.image.setBackgroundResource(R.color.alpha);
                }

                @Override
                public void onError() {
                }
            });

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        
        bindView(viewHolder, items.get(position));

        return convertView;
    }

    private void bindView(ViewHolder viewHolder, USAListPOJO l) {

        // Background and scale type are reset on every bind because a recycled cell may still
        // carry the loaded look from an earlier item's success callback.
        viewHolder.image.setBackgroundResource(R.color.list_image_bg);
        viewHolder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        viewHolder.title.setText(l.getItemTitle());
        viewHolder.image.setImageUrl(l.getItemImgUrl());
        viewHolder.curPrice.setText("￥" + l.getItemCurPrice());
        viewHolder.shopName.setText(l.getShopName());
        
        String discount = l.getDiscount();

        // A null, blank or exactly "10.0" discount clears the label. Any other value is shown
        // followed by 折; for example, "8.5" becomes "8.5折".
        if (discount == null || discount.trim().length() == 0 || "10.0".equals(discount)) {
            viewHolder.discount.setText("");
        } else {
            viewHolder.discount.setText(discount + "折");
        }

        // Both visibility states are set so a recycled cell does not keep the sold-out mark.
        // INVISIBLE keeps the mark's layout space.
        if (l.isSoldOut()) {
            viewHolder.waterfallSoldOut.setVisibility(View.VISIBLE);

        } else {
            viewHolder.waterfallSoldOut.setVisibility(View.INVISIBLE);
        }

        // Half of SystemUtil.getDisplayAreaWidth() minus SystemUtil.dp2px(18.0F). For example, values of 1080 and 54 give a column width
        // of 513.
        int matchWidth = (SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(18.0F))/2;
        // Scales the item's image height by the column width divided by its image width. With a
        // column of 513 and an image of 1000 by 1500, 513 / 1000 * 1500 = 769.5, which truncates
        // to 769. The result is used only when both dimensions are positive.
        int matchHeight = (int) (1.0* matchWidth / l.getImgWidth() * l.getImgHeight());

        ViewGroup.LayoutParams params = viewHolder.waterfallImgContainer.getLayoutParams();

        if (params != null) {

            params.width = matchWidth;

            // Missing or zero dimensions fall back to wrap_content, so the cell sizes itself to
            // the loaded image.
            if(l.getImgWidth() > 0 && l.getImgHeight() > 0) {

                params.height = matchHeight;
            } else {

                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            viewHolder.waterfallImgContainer.setLayoutParams(params);
        }

        // The image view gets the same size as its container.
        params = viewHolder.image.getLayoutParams();

        if (params != null) {

            params.width = matchWidth;

            if(l.getImgWidth() > 0 && l.getImgHeight() > 0) {

                params.height = matchHeight;
            } else {

                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            viewHolder.image.setLayoutParams(params);
        }

    }
}
