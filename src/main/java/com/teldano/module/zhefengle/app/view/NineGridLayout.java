/*
 * Builds one centre-cropped ImageView per URL, up to nine, each time setUrlList is called, and
 * loads it through Universal Image Loader when the loader is initialised. Each square cell is a
 * third of the inner width whatever the column count, and cells fill rows left to right with a 4dp
 * gap. A four-image grid is therefore a 2×2 block only two cells wide. Each click reports the
 * index and URL captured when that view was created.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to nine square images (comment photos): three per row, or two per row for exactly
 * four. Tapping an image reports its index and URL.
 */
public class NineGridLayout extends ViewGroup {
    public static final int MAX_COUNT = 9;

    public interface OnItemImageClickListener {
        void onItemImageClick(int position, String url);
    }

    private final List<String> mUrlList = new ArrayList<>();
    /**
     * The 4dp gap in pixels at the screen's density, for example 12 px at density 3.
     */
    private final int mSpacing;
    private OnItemImageClickListener mListener;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemImageClickListener(OnItemImageClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the first nine URLs; an empty list leaves the grid empty.
     */
    public void setUrlList(List<String> urlList) {
        mUrlList.clear();
        if (urlList != null) {
            // Copies at most the first nine entries, so later changes to the caller's list do not
            // reach the grid; a null list just leaves it empty.
            mUrlList.addAll(urlList.subList(0, Math.min(MAX_COUNT, urlList.size())));
        }
        removeAllViews();
        for (int i = 0; i < mUrlList.size(); i++) {
            final int position = i;
            final String url = mUrlList.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemImageClick(position, url);
                }
            });
            addView(imageView);
            // If the loader is not initialised, the views stay blank, and nothing here loads them
            // later.
            if (ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(url, imageView);
            }
        }
    }

    private int columns() {
        // Only exactly four images use two columns; every other count, including one, uses three.
        return getChildCount() == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        // Fixed at three, so the cell size is the same for every image count. For example, a width
        // of 330 with no padding and 12 px spacing gives (330 − 24) / 3 = 102 px.
        int columns = 3;
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (columns - 1) * mSpacing) / columns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width);
        // Ceiling division: 5 images in 3 columns give (5 + 2) / 3 = 2 rows, and 4 images in 2
        // columns also give 2 rows.
        int rows = (count + columns() - 1) / columns();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // For example, two rows of 102 px with one 12 px gap give 216 px plus vertical padding;
        // with no images only the padding remains.
        int height = getPaddingTop() + getPaddingBottom() + (rows == 0 ? 0 : rows * cell + (rows - 1) * mSpacing);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell is recomputed from the final width, which matches the measured cell when the
        // parent kept the offered width.
        int cell = cellSize(r - l);
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Image i sits at column i % columns and row i / columns. For example, image 4 in
            // three columns is at column 1, row 1, with left at padding + 114 for 102 px cells and
            // 12 px gaps.
            int left = getPaddingLeft() + (i % columns) * (cell + mSpacing);
            int top = getPaddingTop() + (i / columns) * (cell + mSpacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
