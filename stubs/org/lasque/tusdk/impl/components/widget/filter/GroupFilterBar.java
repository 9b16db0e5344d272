// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: the filter bar; a tap selects the entry.
package org.lasque.tusdk.impl.components.widget.filter;

import android.content.Context;
import android.util.AttributeSet;

import org.lasque.tusdk.core.view.TuSdkRelativeLayout;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewBase;

/**
 * Tracks the selected entry and its view; a selection deselects any different previous view, then
 * marks the new view if it is not null.
 */
public class GroupFilterBar extends TuSdkRelativeLayout {

    private GroupFilterItemViewBase mSelectedView;
    private GroupFilterItem mSelectedItem;

    public GroupFilterBar(Context context) {
        super(context);
    }

    public GroupFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupFilterBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GroupFilterItem getSelectedItem() {
        return mSelectedItem;
    }

    protected void onFilterItemSeleced(GroupFilterItem filter, GroupFilterItemViewBase view, int position) {
        if (mSelectedView != null && mSelectedView != view) {
            mSelectedView.onCellDeselected();
        }
        mSelectedView = view;
        mSelectedItem = filter;
        if (view != null) {
            view.onCellSelected();
        }
    }
}
