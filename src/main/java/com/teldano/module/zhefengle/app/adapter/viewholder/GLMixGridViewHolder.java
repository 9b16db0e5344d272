/*
 * Binds one home-page mixed-grid module row. setValue sizes and colors the bottom divider, then
 * rebuilds the row from each LayoutMixGridPOJO entry, unless the same grid list was bound last
 * time. For each entry, setActive shows or hides the single main image and wires its click, and
 * setIcons appends a GLIconQuickEntryView of icon cells to flIcons. The last rendered list is kept
 * as the flIcons tag and compared with equals on the next bind. Click callbacks read mModulePOJO
 * and viewType from fields when the tap happens, so they report whatever setValue bound most
 * recently.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.pojo.LayoutMixGridPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLIconQuickEntryView;

import java.util.List;

public class GLMixGridViewHolder extends UltimateRecyclerviewViewHolder {
    private final IGLHomeItemClickListener mClickListener;
    /**
     * Set by each setValue and read inside the click callbacks at tap time, not when the listener
     * is attached.
     */
    private ModulePOJO mModulePOJO = null;
    private final Context context;
    private final View mItemView;
    /**
     * Sent to the click listener when the main image is tapped; it holds the value from the latest
     * setValue.
     */
    private int viewType;
    private final ImageView ivActiveImg;
    private final FrameLayout flIcons;
    /**
     * Display width taken once at construction; setActive derives the main image width from it.
     */
    private final int mWidth;
    private View mixGridDividerView;

    public GLMixGridViewHolder(Context context, View itemView, IGLHomeItemClickListener clickListener) {
        super(itemView);
        this.context = context;
        mWidth = SystemUtil.getDisplayAreaWidth();
        mClickListener = clickListener;
        this.mItemView = itemView;
        ivActiveImg = GLResourcesUtil.findView(itemView, R.id.ivActiveImg);
        flIcons = GLResourcesUtil.findView(itemView, R.id.flIcons);
        mixGridDividerView = GLResourcesUtil.findView(itemView, R.id.item_mix_grid_divider);
    }

    public void setValue(int position, int viewType, ModulePOJO modulePOJO, List<LayoutMixGridPOJO> baseGrids) {
        mPosition = position;
        this.viewType = viewType;
        mModulePOJO = modulePOJO;
        int paddingBottom = GLNumberUtils.getBottomPadding(modulePOJO.getBottomPadding());
        ViewGroup.MarginLayoutParams mMarginParams = (ViewGroup.MarginLayoutParams) mixGridDividerView.getLayoutParams();
        // The divider height is written back only when it differs, so rebinding an unchanged row
        // does not request a new layout.
        if (mMarginParams.height != paddingBottom) {
            mMarginParams.height = paddingBottom;
            mixGridDividerView.setLayoutParams(mMarginParams);
        }
        String _bottom_padding_color = modulePOJO.getBottomPaddingColor();
        // A null or unparseable color string makes parseColor throw; the exception is ignored and
        // the divider keeps the color it had before.
        try {
            int bottomPaddingColor = Color.parseColor(_bottom_padding_color);
            mixGridDividerView.setBackgroundColor(bottomPaddingColor);
        } catch (Exception e) {
        }

        // 防止重复渲染布局
        List<LayoutMixGridPOJO> _data = (List<LayoutMixGridPOJO>) flIcons.getTag();
        // The divider updates above run on every bind; only the view rebuild is skipped, and only
        // when the stored tag equals the new list, which depends on the list's and its elements'
        // equals.
        if ((_data != null) && (_data.equals(baseGrids))) {
            return;
        }
        // Old icon views are cleared before rebuilding because setIcons only ever adds views.
        flIcons.removeAllViews();
        if (!GLListUtil.isEmpty(baseGrids)) {
            // There is a single ivActiveImg, so with several entries the last entry's main-image
            // settings are what remain. Each entry that has grids adds its own quick-entry view to
            // flIcons, and an entry with an empty grid list hides flIcons.
            for (int i = 0, length = baseGrids.size(); i < length; i++) {
                LayoutMixGridPOJO _mixGrid = baseGrids.get(i);
                List<LayoutBaseGridPOJO> _grids = _mixGrid.getBaseGrids();
                int colums = _mixGrid.getColumnNum();
                String backGround = _mixGrid.getBackGround();
                if (!TextUtils.isEmpty(backGround)) {
                    // The same background is applied again in setIcons when the entry has grids.
                    int backGroundColor = Color.parseColor(StringUtils.getColorText(backGround));
                    itemView.setBackgroundColor(backGroundColor);
                }
                setActive(_mixGrid, !GLListUtil.isEmpty(_grids));
                setIcons(colums, backGround, _grids);
            }
        }
        // Stored after the rebuild so the next setValue can compare against it; a null list stored
        // here can never cause a skip because the check needs a non-null tag.
        flIcons.setTag(baseGrids);
    }

    /**
     * Shows the main image only when the entry asks for it, and sizes it by whether icon cells
     * follow. With cells it spans the full display width with no margins; without them it is 20dp
     * narrower with 10dp margins on both sides, so it stays centered.
     */
    private void setActive(LayoutMixGridPOJO mixGridPOJO, boolean hasBaseGridData) {
        if (mixGridPOJO.isMainImageShow()) {
            ivActiveImg.setVisibility(View.VISIBLE);
            int imgWidth = 0;
            int rightPadding = 0;

            if (hasBaseGridData) {
                imgWidth = mWidth;
                rightPadding = 0;
            } else {
                imgWidth = mWidth - SystemUtil.dp2px(20.0F);
                rightPadding = SystemUtil.dp2px(10.0F);
            }
            // Height is width divided by proportion, for example 1080 / 2.0 = 540 px. A proportion
            // of zero or less wraps the image's own height instead.
            double v = 1f * imgWidth / mixGridPOJO.getProportion();
            int imgHeight = mixGridPOJO.getProportion() > 0 ? (int) v : LinearLayout.LayoutParams.WRAP_CONTENT;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivActiveImg.getLayoutParams();

            // Params are written back only when size or margins change, avoiding a relayout on
            // rebinds.
            if ((layoutParams.width != imgWidth) || (layoutParams.height != imgHeight) || (layoutParams.leftMargin != rightPadding) || (layoutParams.rightMargin != rightPadding)) {
                layoutParams.width = imgWidth;
                layoutParams.height = imgHeight;
                layoutParams.leftMargin = rightPadding;
                layoutParams.rightMargin = rightPadding;
                ivActiveImg.setLayoutParams(layoutParams);
            }
            ivActiveImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The click listener is reattached on every visible bind so it captures the current
            // entry.
            onClickActive(mixGridPOJO);
            String imgUrl = mixGridPOJO.getMainImageUrl();
            // Any URL containing ".gif" anywhere is loaded as an animated GIF through Glide, sized
            // to the computed width and height. A null URL or any other URL goes through
            // GLImageLoaderUtil with ARGB_8888 decoding.
            if ((imgUrl != null) && (imgUrl.contains(".gif"))) {
                // Both loaders are called only on the main thread; from another thread the image
                // is left as it was.
                if (Util.isOnMainThread()) {
                    Glide.with(context)
                            .asGif()
                            .load(imgUrl)
                            .apply(GlideUtils.getRequestOptionsWithWidthAndHeight(imgWidth, imgHeight))
                            .into(ivActiveImg);
                }
            } else {
                if (Util.isOnMainThread()) {
                    GLImageLoaderUtil.displayImage(imgUrl, ivActiveImg, ImageUtil.getImageOptions(Bitmap.Config.ARGB_8888));
                }
            }

        } else {
            ivActiveImg.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds one new quick-entry view and appends it to flIcons; a null or empty grid
     * list hides flIcons instead and adds nothing.
     */
    private void setIcons(int columsNum, String backgroundColor, List<LayoutBaseGridPOJO> baseGrids) {
        if (GLListUtil.isEmpty(baseGrids)) {
            flIcons.setVisibility(View.GONE);
        } else {
            GLIconQuickEntryView iconQuickEntryView = new GLIconQuickEntryView(context);
            if (!TextUtils.isEmpty(backgroundColor)) {
                int backGroundColor = Color.parseColor(StringUtils.getColorText(backgroundColor));
                itemView.setBackgroundColor(backGroundColor);
            }
            // A cell tap reports code 401 with the current module and the tapped cell, then sends
            // a click event under the module name; with no listener neither happens.
            iconQuickEntryView.setCellData(columsNum, baseGrids, new GLIconQuickEntryView.OnItemClickListener() {
                @Override
                public void onCellItemClick(LayoutBaseGridPOJO itemPOJO) {
                    if (null != mClickListener) {
                        mClickListener.onClick(401, mModulePOJO, itemPOJO);
                        //神策模块统计
                        GLSensorsdataUtil.sendClickEvent(context, mModulePOJO.getModuleName());
                    }
                }
            });
            flIcons.addView(iconQuickEntryView);
            flIcons.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置混合模块主图的点击事件
     */
    private void onClickActive(final LayoutMixGridPOJO mixGridPOJO) {
        if (mixGridPOJO == null) {
            return;
        }
        GLViewClickUtil.setNoFastClickListener(ivActiveImg, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                if (null != mClickListener) {
                    mClickListener.onClick(viewType, mModulePOJO, mixGridPOJO);
                    //神策模块统计
                    GLSensorsdataUtil.sendClickEvent(context, mModulePOJO.getModuleName());
                }
            }
        });
    }
}
