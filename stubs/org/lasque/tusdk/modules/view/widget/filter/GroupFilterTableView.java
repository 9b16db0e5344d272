// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: the row of filter entries, one cell
// (inflated from the cell layout) per item.
package org.lasque.tusdk.modules.view.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the items and rebuilds every cell on each setModeList, inflating the cell layout, or a
 * bare item view without one, then binding each item and calling onViewBinded.
 */
public class GroupFilterTableView extends LinearLayout {

    private int mCellLayoutId;
    private final List<GroupFilterItem> mItems = new ArrayList<>();

    public GroupFilterTableView(Context context) {
        this(context, null);
    }

    public GroupFilterTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupFilterTableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    public void setCellLayoutId(int cellLayoutId) {
        mCellLayoutId = cellLayoutId;
    }

    public void setModeList(List<GroupFilterItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        reloadData();
    }

    public void reloadData() {
        removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            View cell = mCellLayoutId == 0 ? new GroupFilterItemViewBase(getContext())
                    : LayoutInflater.from(getContext()).inflate(mCellLayoutId, this, false);
            GroupFilterItemViewBase itemView = cell instanceof GroupFilterItemViewBase ? (GroupFilterItemViewBase) cell : null;
            if (itemView != null) {
                itemView.setModel(mItems.get(i));
            }
            addView(cell);
            onViewBinded(itemView, i);
        }
    }

    /** Called after each cell is filled; subclasses adjust the cell here. */
    protected void onViewBinded(GroupFilterItemViewBase itemView, int position) {
    }
}
