/*
 * Builds goods cards for a horizontal gallery using an adapter-style API (getCount, getItem,
 * getItemId and getView) over a list of SharePOJO. getView inflates a card only when it has no
 * view to reuse, and stores a ViewHolder as the view's tag. On every call it rebinds the holder
 * through setValue, which sets the card's spacing and square image size, loads the image, and
 * fills in the title and prices.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLCloverFlowGalleryViewAdapter {
    /**
     * The list passed to the constructor is kept as the same object, so appendData and clear
     * change the caller's list too. If it is null, getCount and getItem throw, while appendData
     * and clear do nothing.
     */
    private List<SharePOJO> mDatas;
    private final LayoutInflater mInflater;

    private class ViewHolder {
        private final View itemView;
        private final ImageView ivGoodsImg;
        /**
         * RGB_565 bitmaps have no alpha channel; the round white shape is shown while loading, on
         * failure and for an empty URL.
         */
        private final DisplayImageOptions mOptions565;
        private int mPosition;
        private final int mWidth;
        private final int mMargin;
        private final String mUnitPrice;
        private final TextView tvGoodsTitle;
        private final TextView tvOrgPrice;
        private final TextView tvPrice;

        public ViewHolder(View aItemView) {
            this.itemView = aItemView;
            this.mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565);
            this.mWidth = SystemUtil.dp2px(107.0f);
            this.mMargin = SystemUtil.dp2px(10.0f);
            this.mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
            this.ivGoodsImg = (ImageView) GLResourcesUtil.findView(aItemView, R.id.ivGoodsImg);
            this.tvGoodsTitle = (TextView) GLResourcesUtil.findView(aItemView, R.id.tvGoodsTitle);
            this.tvPrice = (TextView) GLResourcesUtil.findView(aItemView, R.id.tvPrice);
            this.tvOrgPrice = (TextView) GLResourcesUtil.findView(aItemView, R.id.tvOrgPrice);
        }

        public void setValue(int position, SharePOJO dataItem) {
            this.mPosition = position;
            // Assumes the card's parent is a LinearLayout; other params would fail the cast.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.itemView.getLayoutParams();
            params.leftMargin = 0;
            // The first card sits flush at the start and every later card gets a 10dp gap on its
            // left. Because the margin is reset to 0 first, a recycled view does not keep an old
            // gap.
            if (position != 0) {
                params.leftMargin = this.mMargin;
            }
            this.itemView.setLayoutParams(params);
            // The image is forced to a 107dp square, with the same value used for width and
            // height.
            int width = this.mWidth;
            LinearLayout.LayoutParams img = (LinearLayout.LayoutParams) this.ivGoodsImg.getLayoutParams();
            img.width = this.mWidth;
            img.height = width;
            this.ivGoodsImg.setLayoutParams(img);
            ImageUtil.setScaleImage(this.mWidth, width, this.ivGoodsImg);
            GLImageLoaderUtil.displayImage(dataItem.getImgUrl(), this.ivGoodsImg, this.mOptions565);
            double itemPrice = GLNumberUtils.get2PointDouble(dataItem.getPrice());
            // mUnitPrice is a format string taking one value, which is filled with the formatted
            // price.
            String strPrice = String.format(this.mUnitPrice, GLNumberUtils.getDoubleValue(itemPrice));
            this.tvPrice.setText(strPrice);
            double oriPrice = GLNumberUtils.get2PointDouble(dataItem.getOriPrice());
            // The original price appears only when it differs from the price after both pass
            // through get2PointDouble. For example, 12.5 and 12.5 hides it, while 12.5 and 20
            // shows 20 struck through. The visibility is set in both branches so a recycled view
            // never keeps the state from its previous item.
            if (itemPrice == oriPrice) {
                this.tvOrgPrice.setVisibility(View.GONE);
            } else {
                String strPrice2 = String.format(this.mUnitPrice, GLNumberUtils.getDoubleValue(oriPrice));
                this.tvOrgPrice.setText(strPrice2);
                GLTextViewUtil.setTextPaintStrikeThru(this.tvOrgPrice);
                this.tvOrgPrice.setVisibility(View.VISIBLE);
            }
            this.tvGoodsTitle.setText(dataItem.getItemTitle());
        }
    }

    public GLCloverFlowGalleryViewAdapter(Context context, List<SharePOJO> goods) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = goods;
    }

    public void appendData(List<SharePOJO> goods) {
        if (this.mDatas != null) {
            this.mDatas.addAll(goods);
        }
    }

    public void clear() {
        if (this.mDatas != null) {
            this.mDatas.clear();
        }
    }

    public int getCount() {
        return this.mDatas.size();
    }

    public SharePOJO getItem(int position) {
        return this.mDatas.get(position);
    }

    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when items are added or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view and holder are created only when there is no view to reuse; otherwise the
        // holder stored in the tag is reused.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.item_cloverflow_gallery_scroll_view, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setValue(position, getItem(position));
        return convertView;
    }
}
