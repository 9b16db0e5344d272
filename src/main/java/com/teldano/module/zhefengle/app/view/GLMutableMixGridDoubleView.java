/*
 * Lays out home-page images two per row in a flow layout. Each image is sized to half the display
 * width, with a height taken from the item's proportion. The list overload clears the view and
 * adds one image per item through the single-item overload. That overload loads the image and
 * forwards taps, with the module and the item, to the click listener.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import org.apmem.tools.layouts.FlowLayout;

import java.util.List;

/**
 * 首页双列集合
 */
public class GLMutableMixGridDoubleView extends FlowLayout {
    private static final int COLNUM = 2;
    private final int mWidth;
    private final Context mContext;

    public GLMutableMixGridDoubleView(Context context) {
        this(context, null);
    }

    public GLMutableMixGridDoubleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLMutableMixGridDoubleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        setOrientation(FlowLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Half the display width per cell, e.g. 1080 gives 540, so two cells fill a row.
        mWidth = (int) (SystemUtil.getDisplayAreaWidth() / COLNUM * 1.0f);
    }

    public void setMutableMixGridData(final int viewType, final ModulePOJO modulePOJO, List<LayoutBaseGridPOJO> mutableGridPOJOList, final IGLHomeItemClickListener clickListener) {
        removeAllViews();
        if (GLListUtil.isEmpty(mutableGridPOJOList)) {
            return;
        }

        for (final LayoutBaseGridPOJO mutableMinGridPOJO : mutableGridPOJOList) {
            setMutableMixGridData(viewType, modulePOJO, mutableMinGridPOJO, clickListener);
        }

    }

    /**
     * Appends one cell without clearing, so calling it directly adds to whatever is already shown;
     * a null item is skipped.
     */
    public void setMutableMixGridData(final int viewType, final ModulePOJO modulePOJO, final LayoutBaseGridPOJO mutableMinGridPOJO, final IGLHomeItemClickListener clickListener) {
        if (mutableMinGridPOJO == null) {
            return;
        }

        // 需要动态把图片加载进来
        double width = mWidth * 1.0f;
        double proportion = mutableMinGridPOJO.getProportion();

        // Height keeps the item's width-to-height proportion, e.g. 540 / 1.5 gives 360.
        int height = (int) (width / proportion);
        LayoutParams params = new LayoutParams(mWidth, height);
        params.setGravity(Gravity.CENTER_VERTICAL);

        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(params);

        ImageUtil.setScaleImage(mWidth, height, imageView);

        // FIT_XY stretches the image to exactly the computed cell size.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        GLImageLoaderUtil.displayImage(mutableMinGridPOJO.getImageUrl(), imageView);
        GLViewClickUtil.setNoFastClickListener(imageView, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                // Taps are ignored without a listener; with one, the click is delivered before the
                // analytics event named after the module.
                if (clickListener != null) {
                    clickListener.onClick(viewType, modulePOJO, mutableMinGridPOJO);
                    GLSensorsdataUtil.sendClickEvent(mContext, modulePOJO.getModuleName());
                }
            }
        });

        addView(imageView);

    }

}
