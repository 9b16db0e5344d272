/*
 * Shows shop logos as square cells in a RecyclerView grid with a given column count. The
 * constructor divides the display width by the column count to get the cell side. Each
 * ShopLogoViewHolder sizes its image and root view once from that side when it is created, and
 * binding only loads the shop image into the existing view. Clicks on the row or the image go
 * through the holder, which is registered as the debounced listener and keeps the bound position
 * in mPosition.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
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
import com.teldano.module.zhefengle.app.pojo.SimpleShoplistPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

/**
 * 店铺Logo适配器
 */
public class GLShopLogoAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, SimpleShoplistPOJO> {

    private final DisplayImageOptions mOptions;
    private final int mWidth;

    public GLShopLogoAdapter(Context context, int column, List<SimpleShoplistPOJO> simpleShoplistPJO, IGLOnListItemClickListener listener) {
        super(context, simpleShoplistPJO, listener);
        mOptions = ImageUtil.getImageOptions();

        int screenWidth = SystemUtil.getDisplayAreaWidth();
        // Integer division: for example, 1080 px over 4 columns gives 270 px cells; a column count
        // of 0 throws ArithmeticException.
        mWidth = screenWidth / column;

    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = mInflater.inflate(R.layout.item_brand_and_shop_logo_layout, parent, false);
        ShopLogoViewHolder vh = new ShopLogoViewHolder(root, mListItemClickListener);
        return vh;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        ((ShopLogoViewHolder) holder).setValue(position, getItem(position));
    }

    @Override
    public long generateHeaderId(int position) {
        // Every item returns header id 0, and no header view is bound.
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder viewholder, int position) {

    }

    private class ShopLogoViewHolder extends UltimateRecyclerviewViewHolder {
        private final LinearLayout llBrandAndShopLogo;
        private final ImageView ivBrandAndShopLogo;

        public ShopLogoViewHolder(View itemView, IGLOnListItemClickListener itemListener) {
            super(itemView, itemListener);

            llBrandAndShopLogo = (LinearLayout) GLResourcesUtil.findView(itemView,R.id.llBrandAndShopLogo);
            ivBrandAndShopLogo = (ImageView) GLResourcesUtil.findView(itemView,R.id.ivBrandAndShopLogo);

            // The holder itself is the click listener for both views, so a tap on the image or on
            // its surrounding layout reports the same item.
            GLViewClickUtil.setNoFastClickListener(llBrandAndShopLogo, this);
            GLViewClickUtil.setNoFastClickListener(ivBrandAndShopLogo, this);

            // Height equals width, which keeps the logo square.
            int scaleHeight = mWidth;

            // 设置shop logo的大小
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBrandAndShopLogo.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = scaleHeight;
            ivBrandAndShopLogo.setLayoutParams(layoutParams);
            ImageUtil.setScaleImage(mWidth, scaleHeight, ivBrandAndShopLogo);

            //设置Item的大小
            RecyclerView.LayoutParams layoutParams1 = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams1.width = mWidth;
            // One extra dp on the height makes the row slightly taller than the image; for
            // example, a 270 px cell becomes 270 px plus 1 dp.
            layoutParams1.height = scaleHeight + SystemUtil.dp2px(1);
            itemView.setLayoutParams(layoutParams1);
        }

        public void setValue(int position, SimpleShoplistPOJO data) {
            // Sizes are fixed in the constructor, so binding only updates the position and the
            // image; data must be non-null or getShopImg throws.
            mPosition = position;
            GLImageLoaderUtil.displayImage(data.getShopImg(), ivBrandAndShopLogo, mOptions);
        }
    }

}
