/*
 * Builds one ImageView page per LayoutBaseGridPOJO for a pager. bindView sizes each view from the
 * width and height set beforehand, loads the item's image URL with the shared display options, and
 * forwards debounced taps to an optional OnItemClickListener along with the page position.
 * setWidth and setHeight must run before pages are bound, because bindView only reads the fields.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.base.GLBasePagerAdapter;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.List;

public class GLShopImageScrollAdapter extends GLBasePagerAdapter<LayoutBaseGridPOJO> {

    /**
     * Page size in pixels; both stay 0 until the setters run.
     */
    private int mWidth;
    private int mHeight;
    private OnItemClickListener mOnItemClickListener = null;
    private final DisplayImageOptions mOptions;



    public GLShopImageScrollAdapter(Context mContext, List<LayoutBaseGridPOJO> mOrderlistPOJOs) {
        super(mContext, mOrderlistPOJOs, null);

        this.mContext = mContext;
        this.mOptions = ImageUtil.getImageOptions();
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    @Override
    public Object bindView(ViewGroup container, final int position) {

        ImageView iv = new ImageView(mContext);
        iv.setLayoutParams(new ViewGroup.LayoutParams(
                mWidth, mHeight));
        iv.setScaleType(ImageView.ScaleType.MATRIX);
        // The max width and height set next only take effect because adjustViewBounds is turned on
        // here.
        iv.setAdjustViewBounds(true);
        iv.setMaxWidth(mWidth);
        iv.setMaxHeight(mHeight);
        Matrix m = new Matrix();
        m.postScale(mWidth,mHeight);

        final LayoutBaseGridPOJO scrollPOJO = getItem(position);
        // A null item still gets an empty, unclickable view added, so the pager keeps one view per
        // position.
        if (scrollPOJO != null) {
            GLImageLoaderUtil.displayImage(scrollPOJO.getImageUrl(), iv, mOptions);

            GLViewClickUtil.setNoFastClickListener(iv, new GLViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    // The listener is read at click time, so a listener set after the page was
                    // bound is still used.
                    if(null!=mOnItemClickListener) {
                        mOnItemClickListener.onItemClicked(position);
                    }
                }
            });
        }

        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return iv;
    }

    public interface OnItemClickListener {

        /***
         * 当图片被点击了
         * @param position
         */
        void onItemClicked(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
