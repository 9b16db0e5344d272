// Stand-in for UltimateRecyclerView (the app's fork of marshalchen's library), not served by Maven:
// spacing for grid / staggered lists. Rows that fill a whole line (full span) get no spacing;
// the others get the horizontal space split evenly between the columns and the vertical space
// below. The 4-value form gives the left, top, right and bottom space of every such row.
package com.marshalchen.ultimaterecyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GLStaggeredSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mLeft;
    private final int mTop;
    private final int mRight;
    private final int mBottom;
    // true: 两值构造，按列平分水平间距
    private final boolean mSplitColumns;

    public GLStaggeredSpacesItemDecoration(int horizontalSpace, int verticalSpace) {
        mLeft = horizontalSpace;
        mRight = horizontalSpace;
        mTop = 0;
        mBottom = verticalSpace;
        mSplitColumns = true;
    }

    public GLStaggeredSpacesItemDecoration(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
        mSplitColumns = false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        int spanIndex = 0;
        Object lp = view.getLayoutParams();
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && lm instanceof StaggeredGridLayoutManager) {
            if (((StaggeredGridLayoutManager.LayoutParams) lp).isFullSpan()) {
                return;
            }
            spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
        } else if (lp instanceof GridLayoutManager.LayoutParams && lm instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) lm).getSpanCount();
            if (((GridLayoutManager.LayoutParams) lp).getSpanSize() == spanCount) {
                return;
            }
            spanIndex = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
        } else {
            return;
        }
        if (mSplitColumns) {
            // n 列共有 n+1 道等宽间距
            outRect.left = mLeft - spanIndex * mLeft / spanCount;
            outRect.right = (spanIndex + 1) * mRight / spanCount;
        } else {
            outRect.left = mLeft;
            outRect.right = mRight;
        }
        outRect.top = mTop;
        outRect.bottom = mBottom;
    }
}
