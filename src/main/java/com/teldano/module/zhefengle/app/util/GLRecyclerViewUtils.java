/*
 * Reports the first completely visible adapter position of a RecyclerView for linear and staggered
 * layout managers.
 */
package com.teldano.module.zhefengle.app.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GLRecyclerViewUtils {
    private GLRecyclerViewUtils() {
    }

    /**
     * Returns 0 for a null view or an unhandled layout manager; LinearLayoutManager also covers
     * GridLayoutManager. When no item is fully visible, the layout managers report -1
     * (RecyclerView.NO_POSITION).
     */
    public static int getFirstVisibleItem(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return 0;
        }
        int firstVisibleItem = 0;
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if (mLayoutManager instanceof LinearLayoutManager) {
            firstVisibleItem = ((LinearLayoutManager) mLayoutManager)
                    .findFirstCompletelyVisibleItemPosition();
        } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) mLayoutManager;
            // A staggered grid reports one position per span, and the smallest one, e.g. 4 from
            // {4, 6}, is the first fully visible item.
            int[] lastPositions = new int[layoutManager.getSpanCount()];
            layoutManager.findFirstCompletelyVisibleItemPositions(lastPositions);
            firstVisibleItem = GLNumberUtils.findMin(lastPositions);
        }
        return firstVisibleItem;
    }
}
