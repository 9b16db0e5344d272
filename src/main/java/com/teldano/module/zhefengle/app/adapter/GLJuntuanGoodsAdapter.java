/*
 * Shows a list of goods entries in an UltimateRecyclerView. setValue wraps each SharePOJO in a
 * DataItem of view type 0 and writes a divider color into it. onBindViewHolder passes each item to
 * a GoodsItemViewHolder, which fills in the image, sold-out mask, title and prices. A tap on a row
 * opens the goods detail screen and reports the click to Sensors analytics. No header views are
 * produced.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.util.Util;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class GLJuntuanGoodsAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLJuntuanGoodsAdapter.DataItem> {

    /**
     * Pairs one goods entry with its view type; getItemViewType returns mType, and setValue always
     * sets it to 0.
     */
    class DataItem {
        public int mType;
        SharePOJO collectGoods;

        DataItem(int mType) {
            this.mType = mType;
        }
    }

    /**
     * Kept for the price format string and as the launch context for the detail screen in row
     * click handlers.
     */
    private Context mContext;

    public GLJuntuanGoodsAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int position) {
        return new UltimateRecyclerviewViewHolder(view);
    }


    /**
     * Only type 0 rows are bound, and every row added by setValue is type 0. The cast matches the
     * GoodsItemViewHolder built in onCreateViewHolder(ViewGroup). setFullSpan makes the row fill
     * the whole width of a staggered grid.
     */
    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        int type = getItemViewType(position);
        final DataItem dataItem = getItem(position);
        if (type == 0) {
            setFullSpan(holder.itemView);
            ((GoodsItemViewHolder)holder).setValue(dataItem.collectGoods, position);
        }
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // If getItem returns null, the superclass decides the type instead of the DataItem.
        DataItem dataItem = getItem(position);
        if (dataItem != null) {
            return dataItem.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View v = mInflater.inflate(R.layout.juntuan_goods_item_pop, viewGroup, false);
        // mListItemClickListener is inherited from UltimateViewAdapter and is handed to each
        // holder it creates.
        UltimateRecyclerviewViewHolder vh = new GoodsItemViewHolder(v, mListItemClickListener);
        return vh;
    }

    /**
     * No header holder is created; generateHeaderId likewise returns 0 for every position.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    /**
     * Appends to the existing data and never clears it, so a second call adds rows after the first
     * ones. A null or empty list changes nothing. It also writes a color into each passed
     * SharePOJO. For three goods, items 0 and 1 get "#dddddd" and item 2 gets the transparent
     * color.
     */
    public void setValue(List<SharePOJO> collectGoodsPOJO) {
        if (mData == null){
            mData = new ArrayList<DataItem>();
        }
        if (collectGoodsPOJO != null && collectGoodsPOJO.size() > 0) {
            for (int i = 0; i < collectGoodsPOJO.size(); i++) {
                DataItem dataItem = new DataItem(0);
                dataItem.collectGoods = collectGoodsPOJO.get(i);
                // The last item gets a transparent bottom line
                if (i == collectGoodsPOJO.size() - 1){
                    dataItem.collectGoods.setColor("#00000000");
                } else {
                    dataItem.collectGoods.setColor("#dddddd");
                }
                mData.add(dataItem);
            }
        }
    }


    @Override
    public int getAdapterItemCount() {
        // The count is only the wrapped goods, since setValue adds no header or footer entries.
        return getDataSize();
    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return super.onCreateViewHolder(viewGroup, position);
    }

    private class GoodsItemViewHolder extends UltimateRecyclerviewViewHolder{
        private final View viewBottomLine;
        private final ImageView goods_image;
        private final TextView goods_image_mask;
        private final TextView goods_title;
        private final TextView goods_price;
        private final TextView goods_price_origal;
        private final RelativeLayout rl_goods;

        public GoodsItemViewHolder(View v, IGLOnListItemClickListener listener) {
            super(v, listener);
            goods_image = (ImageView) GLResourcesUtil.findView(v, R.id.goods_image);
            goods_image_mask = (TextView) GLResourcesUtil.findView(v, R.id.goods_image_mask);
            goods_title = (TextView) GLResourcesUtil.findView(v, R.id.goods_title);
            goods_price = (TextView) GLResourcesUtil.findView(v, R.id.goods_price);
            goods_price_origal = (TextView) GLResourcesUtil.findView(v, R.id.goods_price_origal);
            rl_goods = (RelativeLayout) GLResourcesUtil.findView(v, R.id.rl_goods);
            viewBottomLine = GLResourcesUtil.findView(v, R.id.viewBottomLine);
        }

        /**
         * Color.parseColor throws on an unparseable string, so this depends on setValue having
         * stored a valid color on the POJO.
         */
        public void setValue(final SharePOJO informationListPOJO, int position) {

            int color = Color.parseColor(informationListPOJO.getColor());
            viewBottomLine.setBackgroundColor(color);

            // The image is loaded only when binding on the main thread; otherwise goods_image
            // keeps whatever it showed before.
            if(Util.isOnMainThread()){
                GLImageLoaderUtil.displayImage(informationListPOJO.getImgUrl(),goods_image);
            }

            if (informationListPOJO.getSoldOut() == 1) {
                goods_image_mask.setVisibility(View.VISIBLE);
            } else {
                goods_image_mask.setVisibility(View.GONE);
            }
            goods_title.setText(informationListPOJO.getItemTitle());
            // The double is turned to text by concatenating it with an empty string. A price of
            // 12.5 gives "12.5", and 12 gives "12.0".
            double price = GLNumberUtils.get2PointDouble(informationListPOJO.getPrice());
            goods_price.setText(String.format(mContext.getString(R.string.unit_price),""+price));
            double oldPrice = GLNumberUtils.get2PointDouble(informationListPOJO.getOriPrice());
            // The original price is hidden only when it is lower than the current price. When the
            // two are equal it is still shown struck through; for example, price 20 and oldPrice
            // 25 show a struck "25.0".
            if (price > oldPrice) {
                goods_price_origal.setVisibility(View.GONE);
            } else {
                goods_price_origal.setVisibility(View.VISIBLE);
                goods_price_origal.setText(String.format(mContext
                        .getString(R.string.unit_price), "" + oldPrice));
                goods_price_origal.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                // setFlags replaces every paint flag with strike-through alone, so anti-aliasing
                // has to be switched back on afterwards.
                goods_price_origal.getPaint().setAntiAlias(true);
            }

            // The listener is set again on each bind, so a recycled row opens the entry it
            // currently shows. trackViewOnClick runs after the detail screen has been launched.
            rl_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel("\u83cc\u56e2\u8be6\u60c5\u9875");
                    GLToActivityUtils.toHaitaoDetailAct(mContext, informationListPOJO.getShareId(),viewPageDataModel);

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }
    }

}
