/*
 * Vertical list of VIP benefit rows, each with an image and two titles. setVIPRightsAndInterests
 * rebuilds all rows from the given list, and the view hides itself when the list is empty. Images
 * are 100dp wide, with height set from the item's image proportion when it is positive.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.VipEquityPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLVIPRightsAndInterestsView extends LinearLayout {

    /**
     * RGB_565 stores two bytes per pixel and no alpha, so loaded images use less memory than
     * ARGB_8888 but lose transparency.
     */
    private final DisplayImageOptions mOptions;
    private final int mImageWidth;
    private final LayoutInflater mInflater;

    public GLVIPRightsAndInterestsView(Context context) {
        this(context,null);
    }

    public GLVIPRightsAndInterestsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLVIPRightsAndInterestsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // Fixed image width in pixels, computed once for every row.
        mImageWidth = SystemUtil.dp2px(100);
        mOptions = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);
    }

    public void setVIPRightsAndInterests(List<VipEquityPOJO> vipEquityList) {
        // Old rows are always cleared first, so repeated calls replace rather than append.
        removeAllViews();
        // When GLListUtil.isEmpty reports the list empty, the whole view is removed from layout.
        if (GLListUtil.isEmpty(vipEquityList)) {
            setVisibility(GONE);
            return ;
        }
        setVisibility(VISIBLE);
        int size = vipEquityList.size();
        for (int i = 0; i < size; i++) {
            VipEquityPOJO pojo = vipEquityList.get(i);
            // Inflating with this as parent but not attaching gives LinearLayout.LayoutParams,
            // which the casts below rely on.
            View view = mInflater.inflate(R.layout.view_rights_andinterests_layout, this, false);
            // Every row but the first gets a 27dp top gap, so spacing appears only between rows.
            if (i != 0) {
                LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
                params.topMargin = SystemUtil.dp2px(27);
                view.setLayoutParams(params);
            }
            ImageView imageView = GLResourcesUtil.findView(view,R.id.ivImage);
            TextView tvFirstTitle = GLResourcesUtil.findView(view,R.id.tvFirstTitle);
            TextView tvSecondTitle = GLResourcesUtil.findView(view,R.id.tvSecondTitle);
            // Height is width divided by the proportion; e.g. 100dp width with proportion 2.0
            // gives 50dp. A proportion that is not positive keeps the layout's own image size.
            double proportion = pojo.getImageProportion();
            if (proportion > 0) {
                int imageHeight = (int) (mImageWidth * 1.0f / proportion);
                LinearLayout.LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
                layoutParams.width = mImageWidth;
                layoutParams.height = imageHeight;
                imageView.setLayoutParams(layoutParams);
                // The scaler gets the same size as the layout params so the loaded image fits the
                // computed box.
                ImageUtil.setScaleImage(mImageWidth, imageHeight, imageView);
            }
            // Loading starts after the size is set, so the image loader sees the final bounds.
            GLImageLoaderUtil.displayImage(pojo.getImage(), imageView, mOptions);
            tvFirstTitle.setText(pojo.getFirstTitle());
            tvSecondTitle.setText(pojo.getSecondTitle());
            addView(view);
        }
    }

}
