// Stand-in for UltimateRecyclerView (the app's fork of marshalchen's library), not served by Maven:
// adapter whose rows may hold a SwipeLayout. Binding a row restores its open/closed state; in
// Mode.Single opening one row closes the others.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class SwipeableUltimateViewAdapter<T> extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, T>
        implements SwipeItemManagerInterface {

    private Mode mMode = Mode.Single;
    private final Set<Integer> mOpenPositions = new HashSet<>();
    // 已绑定的滑动行及其位置
    private final Map<SwipeLayout, Integer> mShownLayouts = new WeakHashMap<>();

    private final SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onOpen(SwipeLayout layout) {
            Integer position = mShownLayouts.get(layout);
            if (mMode == Mode.Single) {
                closeAllExcept(layout);
                mOpenPositions.clear();
            }
            if (position != null) {
                mOpenPositions.add(position);
            }
        }

        @Override
        public void onClose(SwipeLayout layout) {
            mOpenPositions.remove(mShownLayouts.get(layout));
        }
    };

    public SwipeableUltimateViewAdapter(Context context, List<T> data) {
        super(context, data);
    }

    public SwipeableUltimateViewAdapter(Context context, List<T> data, IGLOnListItemClickListener listItemClickListener) {
        super(context, data, listItemClickListener);
    }

    @Override
    public void setMode(Mode mode) {
        mMode = mode;
        closeAllExcept(null);
    }

    @Override
    public void closeItem(int position) {
        mOpenPositions.remove(position);
        for (Map.Entry<SwipeLayout, Integer> entry : new ArrayList<>(mShownLayouts.entrySet())) {
            if (entry.getValue() == position) {
                entry.getKey().close();
            }
        }
    }

    /** 收起除 keep 外所有打开的行；keep 为 null 时全部收起 */
    public void closeAllExcept(SwipeLayout keep) {
        if (keep == null) {
            mOpenPositions.clear();
        }
        for (SwipeLayout layout : new ArrayList<>(mShownLayouts.keySet())) {
            if (layout != keep && layout.isOpen()) {
                layout.close();
            }
        }
    }

    /** 绑定行的滑动状态；子类在绑定普通行时调用 */
    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        SwipeLayout swipeLayout = findSwipeLayout(holder.itemView);
        if (swipeLayout == null) {
            return;
        }
        mShownLayouts.put(swipeLayout, position);
        swipeLayout.setSwipeListener(null);
        if (mOpenPositions.contains(position)) {
            swipeLayout.open();
        } else {
            swipeLayout.close();
        }
        swipeLayout.setSwipeListener(mSwipeListener);
    }

    private static SwipeLayout findSwipeLayout(View view) {
        if (view instanceof SwipeLayout) {
            return (SwipeLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeLayout found = findSwipeLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
