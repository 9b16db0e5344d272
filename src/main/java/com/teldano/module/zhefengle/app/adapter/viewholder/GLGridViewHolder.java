/*
 * Lays out a home-page grid of images inside a FlowLayout, four per row, each a fixed square that
 * fires the home click listener. setValue first clears any images left from the previous bind. It
 * then computes one horizontal gap from the display width. Finally it creates, sizes, loads and
 * wires a fresh ImageView for every grid entry.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 首页宫格图片列表，每行显示固定个数的图片
 */
public class GLGridViewHolder extends UltimateRecyclerviewViewHolder {

    /**
     * Used to size the gaps, and through the row width those gaps leave, to make FlowLayout wrap
     * after four images.
     */
    private static final int COLUMN = 4;//每行显示的item个数
    private final FlowLayout flFlowList;
    private final DisplayImageOptions mOptions;
    private final Context mContext;
    private final IGLHomeItemClickListener mClickListener;
    /**
     * Side length of each square image, 75dp converted once in the constructor.
     */
    private final int mItemWH;//每项grid的宽高
    /**
     * Bottom margin under each image, which gives the vertical gap between rows.
     */
    private final int mMargin;


    public GLGridViewHolder(Context mContext, View view, IGLHomeItemClickListener mClickListener) {
        super(view);
        this.mContext = mContext;
        this.mClickListener = mClickListener;
        mOptions = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, new FadeInBitmapDisplayer(500));
        mItemWH = SystemUtil.dp2px(75);
        mMargin = SystemUtil.dp2px(10);

        flFlowList = (FlowLayout) view;
    }

    /**
     * 设置数据
     */
    public void setValue(int position, int viewType, ModulePOJO modulePOJO, List<LayoutBaseGridPOJO> grids) {
        mPosition = position;
        //-----------处理模块配置的底部间距----------------
        int space = modulePOJO.getBottomPadding();
        if (modulePOJO.getBottomPadding() > 0) {
            space = GLNumberUtils.getBottomPadding(space);
        }
        flFlowList.setPadding(0, 0, 0, space);
        //-----------新增布局文件-----------------
        if (flFlowList.getChildCount() > 0) {
            flFlowList.removeAllViews();
        }
        //获取左右边距（宽度） 根据屏幕宽度和商品实际宽度
        int margin = (int) ((int) (SystemUtil.getDisplayAreaWidth() * 1.0f - mItemWH * COLUMN) * 1f / (COLUMN + 1));
        // An empty list adds no images and leaves only the bottom padding.
        int len = grids.size();
        for (int i = 0; i < len; i++) {
            final LayoutBaseGridPOJO hotModel = grids.get(i);
            ImageView img = new ImageView(mContext);
            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(mItemWH, mItemWH);
            params.setGravity(Gravity.CENTER);
            //居中
            params.topMargin = 0;// 上边距
            params.leftMargin = margin;// 左边距
            params.bottomMargin = mMargin;// 下边距
            img.setLayoutParams(params);
            
            /** 等比例设置ImageView的宽高 */
            ImageUtil.setScaleImage(mItemWH, mItemWH, img);

            GLImageLoaderUtil.displayImage(hotModel.getImageUrl(), img, mOptions);

            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The analytics event is sent only when a listener exists, while the
                    // auto-track call below runs on every click.
                    if (null != mClickListener) {
                        mClickListener.onClick(viewType, modulePOJO, hotModel);
                        GLSensorsdataUtil.sendClickEvent(GLGridViewHolder.this.mContext, modulePOJO.getModuleName());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            flFlowList.addView(img);

        }
    }
}
