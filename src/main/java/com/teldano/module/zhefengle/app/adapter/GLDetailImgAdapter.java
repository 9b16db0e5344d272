/*
 * Pages through a list of image URLs, building one fixed-size ImageView per page in bindView. Each
 * view is tagged with its page index so that onNoFastClick, the click handler this adapter
 * registers on every page, can report which page was tapped to the item click listener.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.base.GLBasePagerAdapter;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.List;

public class GLDetailImgAdapter extends GLBasePagerAdapter<String> implements GLViewClickUtil.NoFastClickListener{

    private final DisplayImageOptions mOptions;
    private final int mWidth;
    private final int mHeight;

    /**
     * width and height fix the size of every page image; images load with ARGB_8888 options.
     */
    public GLDetailImgAdapter(Context context, int width, int height, List<String> list, IGLOnListItemClickListener onListItemClickListener) {
        super(context, list, onListItemClickListener);
        mOptions = ImageUtil.getImageOptions(Bitmap.Config.ARGB_8888);
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * Creates a page view sized mWidth by mHeight, stores the position in its tag, loads the URL
     * for that position and adds the view to the container before returning it as the page object.
     */
    @Override
    public Object bindView(ViewGroup container, int position) {
        ImageView view = new ImageView(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(mWidth, mHeight));
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setAdjustViewBounds(true);
        view.setMaxWidth(mWidth);
        view.setMaxHeight(mHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(mWidth,mHeight);
        // The tag is the only link from a clicked view back to its page index, so it must be set
        // before the click handler can fire.
        view.setTag(position);
        GLImageLoaderUtil.displayImage(getItem(position), view, mOptions);
        container.addView(view,0);
        GLViewClickUtil.setNoFastClickListener(view,this);
        return view;
    }

    /**
     * Does nothing without a listener. Otherwise it reads back the Integer tag set in bindView and
     * passes it with the view to onClickItem.
     */
    @Override
    public void onNoFastClick(View v) {
        if (mClickListener!=null) {
            int position = (int) v.getTag();
            mClickListener.onClickItem(position, v);
        }
    }
}
