/*
 * Lays out image shortcuts in a flow layout. Each image is sized to an equal share of the display
 * width, with a height from its own proportion, and a tap on an image reports its data item to the
 * registered listener.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import org.apmem.tools.layouts.FlowLayout;

import java.util.List;

public class GLIconQuickEntryView extends FlowLayout {

    protected static final String TAG = "GLIconQuickEntryView";

    /**
     * Column count used when setCellData receives zero or a negative span.
     */
    private static final int DEFAULT_COLUMN = 4;

    private final Context mContext;
    private OnItemClickListener mListener = null;

    public GLIconQuickEntryView(Context context) {
        this(context, null);
    }

    public GLIconQuickEntryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLIconQuickEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp.setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(lp);
    }

    public void setCellData(int spanCount, List<LayoutBaseGridPOJO> pojos, OnItemClickListener listener) {
        // The listener is stored before the empty check, so it is replaced even when the list is
        // empty, and the existing icons are kept.
        mListener = listener;
        if (spanCount <= 0) {
            spanCount = DEFAULT_COLUMN;
        }
        if (GLListUtil.isEmpty(pojos)) {
            return;
        }
        final float ratioW = 1F;
        // 获取显示区域的宽度
        int widthPixels = SystemUtil.getDisplayAreaWidth();

        // E.g. a 1080-pixel display with 4 columns gives 270-pixel cells; an item proportion of
        // 1.5 then gives a height of 180.
        int width = (int) (widthPixels * ratioW / spanCount);

        removeAllViews();

        for (LayoutBaseGridPOJO pojo : pojos) {
            // 高度
            int height = (int) (width * ratioW / pojo.getProportion());
            ImageView im = new ImageView(mContext);
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(width, height);
            lp.setGravity(Gravity.CENTER);
            im.setLayoutParams(lp);
            ImageUtil.setScaleImage(width, height, im);
            im.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setTransitionInfo(im, pojo);

            GLImageLoaderUtil.displayImage(pojo.getImageUrl(), im);
            addView(im);
        }

    }

    private void setTransitionInfo(ImageView im, final LayoutBaseGridPOJO pojo) {
        // The listener field is read at click time, so every icon reports to the latest listener
        // passed to setCellData.
        GLViewClickUtil.setNoFastClickListener(im, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                if (mListener != null) {
                    mListener.onCellItemClick(pojo);
                }
            }
        });
    }

    /**
     * 条目点击 监听事件
     */
    public interface OnItemClickListener {
        /**
         * 条目 被点击
         */
        void onCellItemClick(LayoutBaseGridPOJO pojo);

    }

}
