/*
 * Shows brand logos as square cells whose width is the display area width split evenly among num
 * columns. The size is computed once in the constructor and applied to each holder as it is
 * created, so binding only loads the brand image through the shared display options.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.SimpleBrandListPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLBrandLogoAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, SimpleBrandListPOJO> {
    /**
     * Pixel width of one cell: a 1080-wide display area with num 4 gives 1080 / 4 = 270, and
     * integer division drops any remainder.
     */
    private final int mWidth;

    /**
     * One set of image display options shared by every row.
     */
    private final DisplayImageOptions mOptions = ImageUtil.getImageOptions();

    public GLBrandLogoAdapter(Context context, int num, List<SimpleBrandListPOJO> logo, IGLOnListItemClickListener itemClickListener) {

        super(context, logo, itemClickListener);

        // num must be non-zero, or the division throws.
        mWidth = SystemUtil.getDisplayAreaWidth() / num;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with the parent but not attaching gives the item view layout params from the
        // parent, which the holder later casts to RecyclerView.LayoutParams.
        View view = mInflater.inflate(R.layout.item_brand_and_shop_logo_layout, parent, false);
        return new BrandLogoViewHolder(view, mListItemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // Every row is cast to BrandLogoViewHolder, the holder this adapter creates for items.
        SimpleBrandListPOJO logo = getItem(position);
        ((BrandLogoViewHolder) holder).setValue(position, logo);
    }

    /**
     * 品牌精品店铺logo ViewHolder
     */
    private class BrandLogoViewHolder extends UltimateRecyclerviewViewHolder {
        public BrandLogoViewHolder(View itemView, IGLOnListItemClickListener itemClickListener) {
            super(itemView, itemClickListener);

            llBrandAndShopLogo = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.llBrandAndShopLogo);
            ivBrandAndShopLogo = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivBrandAndShopLogo);


            GLViewClickUtil.setNoFastClickListener(llBrandAndShopLogo, this);
            GLViewClickUtil.setNoFastClickListener(ivBrandAndShopLogo, this);

            // Height equals width, so the logo box is square, for example 270 by 270.
            int width = mWidth;
            int height = width;

            // The cast needs the image's parent to be a LinearLayout in the inflated layout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivBrandAndShopLogo.getLayoutParams();

            params.width = width;
            params.height = height;

            params.gravity = Gravity.CENTER;

            // 设置image的大小
            ivBrandAndShopLogo.setLayoutParams(params);

            // 按照指定比例来等比例缩放
            ImageUtil.setScaleImage(mWidth, height, ivBrandAndShopLogo);

            // 设置每个item布局的大小
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();

            layoutParams.width = mWidth;
            // The item is one dp, converted to pixels, taller than the square image.
            layoutParams.height = height + SystemUtil.dp2px(1);

            itemView.setLayoutParams(layoutParams);
        }

        public void setValue(int position, SimpleBrandListPOJO logo) {
            this.mPosition = position;

            // Binding only loads the image; the cell size was fixed when the holder was created.
            String imgUrl = logo.getBrandImg();

            GLImageLoaderUtil.displayImage(imgUrl, ivBrandAndShopLogo, mOptions);
        }

        /**
         * Final fields, assigned once in the constructor.
         */
        private final LinearLayout llBrandAndShopLogo;

        private final ImageView ivBrandAndShopLogo;
    }
}
