/*
 * Shows up to five product images in one horizontal row, each a square tile sized from the screen
 * width. When there are more than five, a see-all tile replaces the fifth image. The view is its
 * own click listener: tapping an image opens the image review screen at that image's position, and
 * tapping see-all opens it at position 0. Both use the full list kept from the last non-empty
 * setItemImageList call.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

/**
 * <pre>
 *     物流明细中的商品图片列表
 *     横向排列商品图片，如果图片超过一定数量，则省略后面的图片以一个全部图标替代
 * </pre>
 */

public class GLExpressItemImageListView extends LinearLayout implements GLViewClickUtil.NoFastClickListener {
    /**
     * Counts all tiles in the row, including the see-all tile when it is shown.
     */
    private static final int MAX_COL = 5;       //最大能显示图片的数量（全部的图片，非per行，如超过则省略，代替全部图标）

    private final Context mContext;
    private final DisplayImageOptions mOptions;
    /**
     * The full list, including images beyond the shown tiles, is what the review screen receives
     * on click.
     */
    private List<String> mItemImageList = null;
    private final int mMargin;

    public GLExpressItemImageListView(Context context) {
        this(context, null);
    }

    public GLExpressItemImageListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLExpressItemImageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        mContext = context;
        mOptions = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);
        mMargin = SystemUtil.dp2px(10);
    }

    /**
     * 设置要显示的图片列表路径
     * @param imageList
     */
    public void setItemImageList(List<String> imageList) {
        removeAllViews();
        if (GLListUtil.isEmpty(imageList)) {
            return;
        }

        mItemImageList = imageList;

        // For example, seven URLs give four images plus the see-all tile. Exactly five URLs give
        // all five images and no see-all tile.
        boolean hasAddAll = false;      //是否添加显示全部的图片
        int maxCount = 0;
        if (imageList.size() > MAX_COL) {
            maxCount = MAX_COL - 1;     //-1，腾出位置给全部的图片
            hasAddAll = true;
        } else {
            maxCount = MAX_COL;
        }

        int width = SystemUtil.getDisplayAreaWidth();       //获取屏幕像素宽度
        // Six margins cover five left margins plus the see-all tile's right margin, so five tiles
        // fill the width. For example, a 1080 px width with a 30 px margin gives (1080 - 180) / 5
        // = 180 px tiles.
        int imageWidth = (width - mMargin*6)/MAX_COL;        //除去margin距离
        int i = 0;
        for (String imageUrl : imageList) {
            if (i >= maxCount) {
                break;
            }

            ImageView imageItem = new ImageView(mContext);
            LayoutParams params = new LayoutParams(imageWidth, imageWidth);
            params.leftMargin = mMargin;
            params.gravity = Gravity.CENTER;
            imageItem.setLayoutParams(params);

            ImageUtil.setScaleImage(imageWidth, imageWidth, imageItem);
            imageItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GLImageLoaderUtil.displayImage(imageUrl, imageItem, mOptions);

            // The tag stores the image's position in the list, which the click handler reads back
            // as the review start index.
            imageItem.setTag(i);
            GLViewClickUtil.setNoFastClickListener(imageItem, this);
            addView(imageItem);

            i++;
        }

        if (hasAddAll) {
            //显示全部图标
            View allViewItem = LayoutInflater.from(mContext).inflate(R.layout.item_image_list_seeall_layout, this, false);

            LayoutParams params = new LayoutParams(imageWidth, imageWidth);
            params.leftMargin = mMargin;
            params.rightMargin = mMargin;
            params.gravity = Gravity.CENTER;
            allViewItem.setLayoutParams(params);

            LinearLayout llSeeAll = GLResourcesUtil.findView(allViewItem, R.id.llSeeAll);
            // Only the inner llSeeAll view receives the listener, and onNoFastClick recognises it
            // by its id.
            GLViewClickUtil.setNoFastClickListener(llSeeAll, this);
            addView(allViewItem);
        }
    }

    @Override
    public void onNoFastClick(View v) {
        // The index stays 0 for the see-all tile and for any view without a tag. Otherwise it is
        // the position stored as the tag when the image was added.
        int index = 0;
        if (v.getId() != R.id.llSeeAll) {
            Object tag = v.getTag();
            if (tag != null) {
                index = (int) tag;
            }
        }
        GLToActivityUtils.toReviewImage(mContext, index, mItemImageList);
    }
}
