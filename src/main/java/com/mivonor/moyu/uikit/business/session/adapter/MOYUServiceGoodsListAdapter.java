/*
 * Lists goods payloads in a RecyclerView. Each row shows a thumbnail, name, SKU, price and an
 * optional channel label parsed from the payload's extra JSON. The adapter owns its list: setData
 * replaces the contents and redraws every row, while setDataByIndex appends rows and announces an
 * inserted range. Each view holder gets the click listener when it is created. On a tap it passes
 * the row's payload to that listener and reports the click to the Sensors Data helper.
 */
package com.mivonor.moyu.uikit.business.session.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.common.ui.refresh.util.DensityUtil;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUGoodsPayload;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MOYUServiceGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * This is the adapter's own list, and the callers' elements are copied into it. Later changes
     * to a caller's list therefore do not reach the adapter.
     */
    private List<MOYUGoodsPayload> datas = new ArrayList<>();

    private GoodsListClickListener goodsListClickListener;

    public MOYUServiceGoodsListAdapter(Context mContext, GoodsListClickListener goodsListClickListener) {
        this.mContext = mContext;
        this.goodsListClickListener = goodsListClickListener;

        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_services_goods, parent, false);
        return new GoodsItemViewHolder(view, goodsListClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MOYUGoodsPayload moyuGoodsPayload = datas.get(position);
        GoodsItemViewHolder goodsItemViewHolder = (GoodsItemViewHolder) holder;
        goodsItemViewHolder.setValue(moyuGoodsPayload, position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The list is cleared before adding, so an empty list empties the view. A null list throws
     * from addAll after the old rows are already cleared.
     */
    public void setData(List<MOYUGoodsPayload> goodsList) {
        datas.clear();
        datas.addAll(goodsList);
        notifyDataSetChanged();
    }

    /**
     * New rows are always appended at the end of datas, but the notification covers index to index
     * + size - 1. That matches the new rows only when index is the size before the call. Example:
     * with 5 existing rows and 3 new ones, index 5 announces positions 5 to 7.
     */
    public void setDataByIndex(List<MOYUGoodsPayload> goodsList, int index) {
        datas.addAll(goodsList);
        notifyItemRangeInserted(index, goodsList.size());
    }

    /**
     * Holds a row's views and the listener given at creation, which is the one passed to the
     * adapter constructor.
     */
    class GoodsItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivGoods;
        private TextView tvTitle;
        private TextView tvSku;
        private TextView tvPrice;
        private TextView tvChannel;
        private ConstraintLayout parent;
        GoodsListClickListener listener;

        public GoodsItemViewHolder(View itemView, GoodsListClickListener listener) {
            super(itemView);
            this.listener = listener;
            ivGoods = itemView.findViewById(R.id.ivGoods);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSku = itemView.findViewById(R.id.tvSku);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvChannel = itemView.findViewById(R.id.tvChannel);
            parent = itemView.findViewById(R.id.parent);
        }

        public void setValue(MOYUGoodsPayload moyuGoodsPayload, int index) {
            // The first row gets a 6dp top margin and every other row gets 12dp, converted to
            // pixels. The margin is set on every bind because a holder can move between positions.
            ConstraintLayout.MarginLayoutParams marginLayoutParams = (ConstraintLayout.MarginLayoutParams) parent.getLayoutParams();
            if (index == 0) {
                marginLayoutParams.topMargin = DensityUtil.dp2px(6);
            } else {
                marginLayoutParams.topMargin = DensityUtil.dp2px(12);
            }
            parent.setLayoutParams(marginLayoutParams);
            // Glide loads the thumbnail as a bitmap into ivGoods, using the adapter's context.
            Glide.with(mContext).asBitmap().load(moyuGoodsPayload.getThumbnailUrl()).into(ivGoods);
            tvTitle.setText(moyuGoodsPayload.getGoodsName());
            tvSku.setText(moyuGoodsPayload.getGoodsSku());
            tvPrice.setText(moyuGoodsPayload.getGoodsPrice());

            // tvChannel is written only when extraData parses. It is cleared first, so a recycled
            // holder does not keep the previous row's channel text.
            tvChannel.setText("");
            String extraData = moyuGoodsPayload.getExtraData();
            if (!TextUtils.isEmpty(extraData)) {
                //解析
                try {
                    JSONObject jsonObject = new JSONObject(extraData);
                    // getString throws JSONException when channelType is missing, and the
                    // JSONObject constructor throws for malformed JSON. Either case is logged and
                    // leaves the label empty.
                    String channelType = jsonObject.getString("channelType");
                    tvChannel.setText(channelType);
                } catch (JSONException e) {
                    Log.d("123",e.getMessage());
                }
            }

            // The lambda captures this bind's payload, and each rebind replaces the listener, so a
            // tap reports the payload the row currently shows.
            parent.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGoodsClick(moyuGoodsPayload);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Receives the payload of the tapped row. If the adapter was built with a null listener, taps
     * are only tracked.
     */
    public interface GoodsListClickListener {
        void onGoodsClick(MOYUGoodsPayload moyuGoodsPayload);
    }
}
