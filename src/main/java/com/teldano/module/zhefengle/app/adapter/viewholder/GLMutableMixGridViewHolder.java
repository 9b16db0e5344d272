/*
 * Binds a mutable mixed-grid row. The first LayoutBaseGridPOJO fills the full-width top image and
 * gets its own click listener, and every later entry is passed to GLMutableMixGridDoubleView,
 * which is emptied at the start of each bind. A spacer view below shows the module's bottom
 * padding and color only when that padding is positive. There is no stored-list check, so every
 * bind rebuilds the grid.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLMutableMixGridDoubleView;

import java.util.List;

public class GLMutableMixGridViewHolder extends UltimateRecyclerviewViewHolder {
    private final GLMutableMixGridDoubleView flMixGridDoubleView;
    private final IGLHomeItemClickListener mClickListener;
    private final Context context;
    private final ImageView ivMixGridTop;
    private final View viewSpace;
    /**
     * Display width taken once at construction and used as the top image width.
     */
    private final int mWidth;

    public GLMutableMixGridViewHolder(Context context, View itemView, IGLHomeItemClickListener clickListener) {
        super(itemView);
        this.context = context;
        mClickListener = clickListener;
        mWidth = SystemUtil.getDisplayAreaWidth();

        ivMixGridTop = GLResourcesUtil.findView(itemView, R.id.ivMixGridTop);
        flMixGridDoubleView = GLResourcesUtil.findView(itemView, R.id.flMixGridDoubleView);
        viewSpace = GLResourcesUtil.findView(itemView, R.id.viewSpace);
    }

    public void setValue(int position, int viewType, ModulePOJO modulePOJO, List<LayoutBaseGridPOJO> baseGrids) {
        mPosition = position;

        // Cleared first because each later grid entry is added to this view again on every bind.
        flMixGridDoubleView.removeAllViews();

        int paddingBottom = modulePOJO.getBottomPadding();
        // For zero or negative padding the spacer is hidden rather than sized to zero.
        if (paddingBottom > 0) {
            paddingBottom = GLNumberUtils.getBottomPadding(paddingBottom);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewSpace.getLayoutParams();
            if (layoutParams.height != paddingBottom) {
                layoutParams.height = paddingBottom;
                viewSpace.setLayoutParams(layoutParams);
            }
            viewSpace.setVisibility(View.VISIBLE);
            // A null or unparseable color is ignored and the spacer keeps its previous color.
            try {
                int color = Color.parseColor(modulePOJO.getBottomPaddingColor());
                viewSpace.setBackgroundColor(color);
            } catch (Exception e) {
            }
        } else {
            viewSpace.setVisibility(View.GONE);
        }

        // baseGrids must be non-null. With an empty list the loop does nothing, so the top image
        // keeps whatever it showed before and the grid view stays empty.
        int length = baseGrids.size();
        for (int i = 0; i < length; i++) {
            LayoutBaseGridPOJO mutableMinGridPOJO = baseGrids.get(i);
            String imgUrl = mutableMinGridPOJO.getImageUrl();
            double proportion = mutableMinGridPOJO.getProportion();

            if (i == 0) {
                // The height follows the entry's proportion: a 1080 px width with proportion 3.6
                // gives 300 px, and zero or less wraps the image's own height.
                double v = 1f * mWidth / proportion;
                int imgHeight = proportion > 0 ? (int) v : LinearLayout.LayoutParams.WRAP_CONTENT;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivMixGridTop.getLayoutParams();
                if ((layoutParams.width != mWidth) || (layoutParams.height != imgHeight)) {
                    layoutParams.width = mWidth;
                    layoutParams.height = imgHeight;
                    ivMixGridTop.setLayoutParams(layoutParams);
                }
                ImageUtil.setScaleImage(mWidth, imgHeight, ivMixGridTop);
                // FIT_XY stretches the image to exactly those bounds.
                ivMixGridTop.setScaleType(ImageView.ScaleType.FIT_XY);
                GLImageLoaderUtil.displayImage(imgUrl, ivMixGridTop);
                setTransitionInfo(viewType, modulePOJO, mutableMinGridPOJO);
            } else {
                // Each entry after the first is passed separately, so a list of three entries
                // hands two to the grid view.
                flMixGridDoubleView.setMutableMixGridData(viewType, modulePOJO, mutableMinGridPOJO, mClickListener);
            }
        }
    }

    /**
     * The listener captures the values passed in, so the top image reports the module and entry
     * from the bind that set it.
     */
    private void setTransitionInfo(final int viewType, final ModulePOJO modulePOJO, final LayoutBaseGridPOJO mutableMinGridPOJO) {
        GLViewClickUtil.setNoFastClickListener(ivMixGridTop, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                if (null != mClickListener) {
                    mClickListener.onClick(viewType, modulePOJO, mutableMinGridPOJO);
                    //神策模块统计
                    GLSensorsdataUtil.sendClickEvent(context, modulePOJO.getModuleName());
                }
            }
        });
    }


}
