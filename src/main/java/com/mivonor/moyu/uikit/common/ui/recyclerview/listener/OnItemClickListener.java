/*
 * Item touch listener that watches the gestures a RecyclerView receives without consuming them and
 * turns taps and long presses into item, child and long-click callbacks. A GestureDetector is
 * created lazily for the list this listener is attached to. Its tap-up and long-press events are
 * mapped to the row under the finger and that row's data index, then to the deepest clickable view
 * inside the row. Only adapters implementing IRecyclerView get callbacks.
 */
package com.mivonor.moyu.uikit.common.ui.recyclerview.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.IRecyclerView;

/**
 * 列表项点击监听：加到 RecyclerView.addOnItemTouchListener，区分列表项点击、长按和列表项内可点击子控件的点击。
 * position 为数据位置(已减去头部视图个数)。
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onItemClick(IRecyclerView recyclerView, View view, int position);

    public abstract void onItemLongClick(IRecyclerView recyclerView, View view, int position);

    public abstract void onItemChildClick(IRecyclerView recyclerView, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector is rebuilt when the listener moves to another RecyclerView, so dispatch
        // always reads that list's adapter and children.
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    dispatch(ev, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent ev) {
                    dispatch(ev, true);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        // 只观察手势，不拦截，列表项自身的点击照常处理
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatch(MotionEvent e, boolean longPress) {
        if (!(recyclerView.getAdapter() instanceof IRecyclerView)) {
            return;
        }
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return;
        }
        IRecyclerView adapter = (IRecyclerView) recyclerView.getAdapter();
        // Header rows give negative data positions and are skipped; with one fetch row, adapter
        // position 3 becomes data position 2.
        int position = recyclerView.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
        if (position < 0) {
            return;
        }
        // Long presses always go to the row itself, never to a child view.
        if (longPress) {
            onItemLongClick(adapter, child, position);
            return;
        }
        // 落点上最深的可点击子控件
        View target = findClickableChild(child, e.getRawX(), e.getRawY());
        // A clickable row root is reported as an item click, not a child click.
        if (target != null && target != child) {
            onItemChildClick(adapter, target, position);
        } else {
            onItemClick(adapter, child, position);
        }
    }

    /**
     * Screen coordinates are used because the match can lie at any depth. Children are scanned
     * from last to first, the order in which they are drawn on top, so the topmost overlapping
     * view wins. Invisible and gone views and their subtrees never match.
     */
    private View findClickableChild(View view, float rawX, float rawY) {
        if (view.getVisibility() != View.VISIBLE || !contains(view, rawX, rawY)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findClickableChild(group.getChildAt(i), rawX, rawY);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private boolean contains(View view, float rawX, float rawY) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Right and bottom edges are exclusive, so a point on a shared edge belongs to the next
        // view.
        return rawX >= location[0] && rawX < location[0] + view.getWidth()
                && rawY >= location[1] && rawY < location[1] + view.getHeight();
    }
}
