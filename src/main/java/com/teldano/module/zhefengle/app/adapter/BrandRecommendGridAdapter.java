/*
 * Fills a grid of square brand logos that sticks section headers above groups of cells. Each
 * cell's header id is its item's keyId, so adjacent items sharing a keyId fall under one header,
 * which shows that item's key. The cell size is worked out once in the constructor from the grid
 * width and column count and used both for the image views and for the image transformation.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.BrandIndexInnerPOJO;
import com.teldano.module.zhefengle.app.transformation.BrandRecommendTransformation;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

public class BrandRecommendGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    private Context mContext;
    private List<BrandIndexInnerPOJO> items;
    private int imgWidth;
    private LayoutInflater layoutInflater;

    public BrandRecommendGridAdapter(Context context, List<BrandIndexInnerPOJO> items, int mWidth, int columns) {
        this.mContext = context;
        this.items = items;
        // Two pixels are taken off before dividing; a 1080px grid with 3 columns gives 1078 / 3 =
        // 359px per cell after integer division.
        this.imgWidth = (mWidth - 2) / columns;
    }

    public void reSetItems(List<BrandIndexInnerPOJO> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void appendItems(List<BrandIndexInnerPOJO> items) {
        if (items != null && this.items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(mContext);
            }
            convertView = layoutInflater.inflate(R.layout.brand_recommend_grid_item, null);
            holder = new ViewHolder();
            holder.brandImg = (ZFLImageView) convertView.findViewById(R.id.brand_img);
            // After a load succeeds the callback switches to FIT_CENTER on a transparent
            // background; bindView sets white and CENTER_INSIDE again for each bind, so a recycled
            // cell shows the loading style until its new image arrives.
            holder.brandImg.setPlaceholderResId(R.drawable.pin_pai_loading);
            holder.brandImg.setCallback(new Callback() {
                @Override
                public void onSuccess() {
                    holder.brandImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    holder.brandImg.setBackgroundResource(R.color.alpha);
                }

                @Override
                public void onError() {

                }
            });
            // The square size is applied only when the cell is created, since imgWidth does not
            // change afterwards.
            ViewGroup.LayoutParams imgParams = holder.brandImg.getLayoutParams();
            imgParams.height = imgWidth;
            imgParams.width = imgWidth;
            holder.brandImg.setLayoutParams(imgParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, items.get(position));
        return convertView;
    }


    /**
     * 填充数据
     */
    private void bindView(ViewHolder holder, final BrandIndexInnerPOJO item) {
        holder.brandImg.setBackgroundResource(R.color.standard_white);
        holder.brandImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A new transformation is built for each bind, given this item's image URL and the cell
        // width.
        holder.brandImg.setTransformation(new BrandRecommendTransformation(item.getBrandImg(), imgWidth));
        holder.brandImg.setImageUrl(item.getBrandImg());
    }

    static class ViewHolder {
        ZFLImageView brandImg;
    }

    @Override
    public long getHeaderId(int position) {
        // Returns 0 when there is no list; otherwise position must be in range, as the list is
        // read without a check.
        return items == null ? 0 : items.get(position).getKeyId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderHolder holder;
        if (convertView == null) {
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(mContext);
            }
            convertView = layoutInflater.inflate(R.layout.brand_recommend_index_header, null);
            holder = new HeaderHolder();
            holder.itemIndex = (TextView) convertView.findViewById(R.id.item_index);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        bindView(holder, items.get(position));
        return convertView;
    }

    static class HeaderHolder {
        TextView itemIndex;
    }

    private void bindView(HeaderHolder holder, final BrandIndexInnerPOJO item) {
        // A full-width ideographic space is put before the key to indent the header text.
        holder.itemIndex.setText("\u3000" + item.getKey());
    }
}
