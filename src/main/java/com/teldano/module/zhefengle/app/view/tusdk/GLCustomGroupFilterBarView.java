/*
 * Remembers which filter group was picked last: the selection callback stores the position before
 * handing control to the superclass, and getSelectedPosition reads it back.
 */
package com.teldano.module.zhefengle.app.view.tusdk;

import android.content.Context;
import android.util.AttributeSet;

import org.lasque.tusdk.impl.components.widget.filter.GroupFilterBar;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItem;
import org.lasque.tusdk.modules.view.widget.filter.GroupFilterItemViewBase;

public class GLCustomGroupFilterBarView extends GroupFilterBar {

    /**
     * Stays 0 until the first selection arrives, so a bar nobody has tapped reports the first
     * position.
     */
    private int mSelectedPosition = 0;

    public GLCustomGroupFilterBarView(Context context) {
        super(context);
    }

    public GLCustomGroupFilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLCustomGroupFilterBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getSelectedPosition(){
        return mSelectedPosition;
    }

    @Override
    protected void onFilterItemSeleced(GroupFilterItem filter, GroupFilterItemViewBase view, int posistion) {
        // Stored before calling super so anything the superclass triggers already sees the new
        // position.
        mSelectedPosition = posistion;
        super.onFilterItemSeleced(filter, view, posistion);
    }
}
