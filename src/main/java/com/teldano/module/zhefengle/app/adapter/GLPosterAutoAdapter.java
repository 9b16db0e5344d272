/*
 * Builds the pages of an image carousel, one ImageView per BasePageJumpPOJO, loading the item's
 * image URL and reporting a debounced tap with the page position to the list click listener. Page
 * size comes from setWidth and setHeight, which should be called before pages are created; until
 * then both stay 0.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.base.GLBasePagerAdapter;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.List;

public class GLPosterAutoAdapter extends GLBasePagerAdapter<BasePageJumpPOJO> {
    private final DisplayImageOptions mOptions;
    /**
     * Page size in pixels, used for the initial layout params and as the image's maximum width and
     * height.
     */
    private int mWidth, mHeight;

    public GLPosterAutoAdapter(Context context, List<BasePageJumpPOJO> data, IGLOnListItemClickListener listener) {
        super(context, data, listener);
        mContext = context;
        mOptions = ImageUtil.getImageOptions();
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    @Override
    public Object bindView(ViewGroup container, int position) {
        ImageView iv = new ImageView(mContext);
        // These params are replaced when the view is added to the container with MATCH_PARENT
        // width and WRAP_CONTENT height; mWidth and mHeight still cap the size through setMaxWidth
        // and setMaxHeight.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mWidth, mHeight);

        iv.setLayoutParams(params);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setAdjustViewBounds(true);
        iv.setMaxWidth(mWidth);
        iv.setMaxHeight(mHeight);

        Matrix matrix = new Matrix();
        matrix.postScale(mWidth, mHeight);


        final BasePageJumpPOJO homeJumpPOJO = getItem(position);
        // A null item still gives an empty ImageView page, but it gets no image and no click
        // handler.
        if (homeJumpPOJO != null) {
            GLImageLoaderUtil.displayImage(homeJumpPOJO.getImageUrl(), iv, mOptions);
            GLViewClickUtil.setNoFastClickListener(iv, new GLViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    // The listener is optional; without one, taps are ignored.
                    if (null != mClickListener) {
                        mClickListener.onClickItem(position, v);
                    }
                }
            });
        }

        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The page view itself is returned as the page's object.
        return iv;
    }
}
