/*
 * Builds one row in code and swaps it in for the item layout's children. The row holds three
 * equal-width cells, each a 64dp image over a one-line name. setValue then fills the cells from up
 * to three child categories, loading images through the shared image loader. A tapped cell opens
 * the filtered goods page for its mask key, using the page data model given at construction. The
 * constructor must run first, because setValue only writes into the arrays it fills.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ChildCategoryPOJO;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.List;

/**
 * One row of the second-level category page: up to three cells, each an image with the category
 * name under it (brands show the logo only). Tapping a cell opens the goods list of its mask key.
 */
public class CategoryImgsViewHolder extends UltimateRecyclerviewViewHolder {
    /*** 每行个数 */
    private static final int COLUMNS = 3;

    private final Context mContext;
    private final GLViewPageDataModel mViewPageDataModel;
    /**
     * Parallel arrays indexed by column: entry i of each holds the image, name and container of
     * the same cell.
     */
    private final ImageView[] mImages = new ImageView[COLUMNS];
    private final TextView[] mNames = new TextView[COLUMNS];
    private final LinearLayout[] mCells = new LinearLayout[COLUMNS];

    public CategoryImgsViewHolder(View view, GLViewPageDataModel viewPageDataModel) {
        super(view);
        mContext = view.getContext();
        mViewPageDataModel = viewPageDataModel;
        // Converts dp to px by hand; at density 3.0 the 6dp padding becomes 18px and each image
        // 192px square.
        float density = mContext.getResources().getDisplayMetrics().density;

        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding((int) (6 * density), (int) (6 * density), (int) (6 * density), (int) (6 * density));
        for (int i = 0; i < COLUMNS; i++) {
            LinearLayout cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            cell.addView(image, new LinearLayout.LayoutParams((int) (64 * density), (int) (64 * density)));
            TextView name = new TextView(mContext);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(Color.parseColor("#333333"));
            name.setGravity(Gravity.CENTER);
            // One line with an end ellipsis keeps long names from growing the row height.
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Width 0 with weight 1 splits the row into three equal thirds, whatever the text
            // length.
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mCells[i] = cell;
            mImages[i] = image;
            mNames[i] = name;
        }
        // The row replaces whatever the item layout holds.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
            ((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * @param isBrand brand rows hide the names
     */
    public void setValue(List<ChildCategoryPOJO> childCategories, boolean isBrand) {
        // Every column is rewritten on each call, since a recycled holder still shows the previous
        // row's data.
        for (int i = 0; i < COLUMNS; i++) {
            // A null list, or one shorter than three, leaves the trailing columns empty; e.g. two
            // categories fill columns 0 and 1 and hide column 2, and entries past the third are
            // ignored.
            final ChildCategoryPOJO pojo = childCategories != null && i < childCategories.size()
                    ? childCategories.get(i) : null;
            if (pojo == null) {
                // Empty cells keep their share of the width, so a short last row stays aligned.
                mCells[i].setVisibility(View.INVISIBLE);
                // Clearing the listener stops a hidden cell from opening the category it showed
                // before it was recycled.
                mCells[i].setOnClickListener(null);
                continue;
            }
            mCells[i].setVisibility(View.VISIBLE);
            // The name text is still set below while hidden, so a later non-brand bind shows the
            // right name.
            mNames[i].setVisibility(isBrand ? View.GONE : View.VISIBLE);
            mNames[i].setText(pojo.getName());
            // Images load only when a URL is present and the loader has been initialised;
            // otherwise the image is cleared, so a recycled cell shows no stale picture.
            if (!TextUtils.isEmpty(pojo.getImg()) && ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(pojo.getImg(), mImages[i]);
            } else {
                mImages[i].setImageDrawable(null);
            }
            // Each iteration captures its own final pojo, so each cell opens its own category's
            // mask key, not the last one's.
            GLViewClickUtil.setNoFastClickListener(mCells[i], v ->
                    GLToActivityUtils.toHaitaoFiltrateByMaskKey(mContext, pojo.getMaskKey(), mViewPageDataModel));
        }
    }
}
