/*
 * Shows an activity's goods in a RecyclerView and treats the last entry of the list as a "view
 * more" footer instead of a goods card. Normal entries load their image through the image picker's
 * configured loader and show a price prefixed with ¥. A tap on a goods image or on the footer
 * hands that entry's jump value to the UI kit's activity listener when one is registered. Every
 * tap is reported to the Sensors Data auto-track helper. The list passed to the constructor is
 * kept by reference, not copied.
 */
package com.mivonor.moyu.uikit.business.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.business.session.module.Container;
import com.mivonor.moyu.uikit.common.bean.MOYUActivityData;
import com.mivonor.moyu.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.mivonor.moyu.uikit.common.util.media.FontUtil;
import com.mivonor.moyu.uikit.impl.MOYUUIKitImpl;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class MOYUGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the values returned by getItemViewType. onCreateViewHolder inflates item_goods for
     * NORMAL_ITEM and the view-more layout for any other value.
     */
    private static final int NORMAL_ITEM = 0;//普通
    private static final int FOOTER_ITEM = 1;//页脚

    private Context mContext;
    private Container container;
    private List<MOYUActivityData.GoodsData> listData;

    public MOYUGoodsListAdapter(Context mContext, Container container, List<MOYUActivityData.GoodsData> datas) {
        this.mContext = mContext;
        this.container = container;
        this.listData = datas;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. A list of 3 gives goods cards at 0 and 1 and a
        // footer at 2, and a one-element list shows only the footer.
        if (position == listData.size() - 1) {
            return FOOTER_ITEM;
        }
        return NORMAL_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods, parent, false);
            return new GoodsViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_view_more, parent, false);
            return new ViewMoreViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == NORMAL_ITEM) {
            GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
            MOYUActivityData.GoodsData goods = listData.get(position);
            // A null goods entry returns before any view or listener is set.
            if (goods == null) return;
            DefaultImagePickerOption.getInstance().getImageLoader().displayImage(mContext, goodsViewHolder.iv, goods.getImage(), 2);
            goodsViewHolder.price.setText(String.format("¥%s", goods.getPrice()));
            goodsViewHolder.price.setTypeface(FontUtil.getCZRegularTTF(mContext));

            // The activity listener is looked up when the tap happens, not at bind time, so a
            // listener registered after binding is still used. The tap is tracked on both
            // branches.
            goodsViewHolder.iv.setOnClickListener(v -> {
                if (MOYUUIKitImpl.getMOYUActivityListener() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                MOYUUIKitImpl.getMOYUActivityListener().onActivityItemClick(goods.getJump());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        } else {
            // The footer is also a GoodsData entry, and its jump value is what a tap on view-more
            // sends.
            ViewMoreViewHolder viewMoreViewHolder = (ViewMoreViewHolder) holder;
            MOYUActivityData.GoodsData goods = listData.get(position);
            viewMoreViewHolder.iv.setOnClickListener(v -> {
                if (MOYUUIKitImpl.getMOYUActivityListener() == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                MOYUUIKitImpl.getMOYUActivityListener().onActivityItemClick(goods.getJump());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView never asks for a view type or a bind.
        return listData == null ? 0 : listData.size();
    }

    /**
     * Caches the image and price views of item_goods once for each inflated view.
     */
    private class GoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv;
        private TextView price;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            price = itemView.findViewById(R.id.price);
        }
    }

    private class ViewMoreViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;

        public ViewMoreViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
        }
    }
}
