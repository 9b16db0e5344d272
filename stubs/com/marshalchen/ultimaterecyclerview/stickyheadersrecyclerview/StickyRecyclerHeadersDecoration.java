// Stand-in for UltimateRecyclerView (the app's fork of marshalchen's library), not served by Maven:
// sticky section headers for a vertical list. Rows sharing generateHeaderId form a section
// (an id below 0 means no header); the header made by onCreateHeaderViewHolder /
// onBindHeaderViewHolder is drawn above the section's first row and stays pinned at the top
// until the next section's header pushes it away.
package com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final UltimateViewAdapter mAdapter;
    // 按 header id 缓存已绑定的头部 view
    private final LongSparseArray<View> mHeaderViews = new LongSparseArray<>();

    public StickyRecyclerHeadersDecoration(UltimateViewAdapter adapter) {
        mAdapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mHeaderViews.clear();
            }
        });
    }

    private long headerId(int position) {
        if (position < 0 || position >= mAdapter.getAdapterItemCount()) {
            return -1;
        }
        return mAdapter.generateHeaderId(position);
    }

    private boolean hasNewHeader(int position) {
        long id = headerId(position);
        return id >= 0 && (position == 0 || id != headerId(position - 1));
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = headerId(position);
        View header = mHeaderViews.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
            if (holder == null) {
                return null;
            }
            mAdapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            mHeaderViews.put(id, header);
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (header.getWidth() != width || header.isLayoutRequested()) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasNewHeader(position)) {
            View header = getHeader(parent, position);
            if (header != null) {
                outRect.top = header.getHeight();
            }
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int pinnedTop = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || headerId(position) < 0) {
                continue;
            }
            boolean first = i == 0;
            if (!first && !hasNewHeader(position)) {
                continue;
            }
            View header = getHeader(parent, position);
            if (header == null) {
                continue;
            }
            int top = child.getTop() - header.getHeight();
            if (first) {
                top = Math.max(pinnedTop, top);
                // 下一个分组的头部把吸顶头部顶上去
                for (int j = i + 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && hasNewHeader(nextPosition)) {
                        View nextHeader = getHeader(parent, nextPosition);
                        int nextTop = next.getTop() - (nextHeader != null ? nextHeader.getHeight() : 0);
                        top = Math.min(top, nextTop - header.getHeight());
                        break;
                    }
                }
            }
            canvas.save();
            canvas.translate(left, top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
