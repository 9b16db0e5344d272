/*
 * Shows menu titles and draws the one at mCurrentPosition in dark text and the rest in grey.
 * Appending a list sets the highlight to the last item flagged as recommended. setCurrentPosition
 * moves it and rebinds all rows, and clear sets it back to -1. Taps on an item or its title reach
 * the listener passed to the constructor through each holder.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.ZuiInRecommendTypeListPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.List;

/**
 * @Description: 顶部导航菜单
 */
public class GLZuiInTopMenuAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, ZuiInRecommendTypeListPOJO> {
    /**
     * Index of the highlighted title. -1 matches no position, so all titles are grey.
     */
    private int mCurrentPosition = -1;

    public GLZuiInTopMenuAdapter(Context context, IGLOnListItemClickListener listener) {
        super(context, listener);
    }

    /**
     * notifyDataSetChanged is needed because the highlight depends on this field, not on item
     * data, so the old and new rows must both rebind.
     */
    public void setCurrentPosition(int position) {
        this.mCurrentPosition = position;
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
    
    @Override
    public void appendData(ZuiInRecommendTypeListPOJO item) {
        // A single appended item does not move the highlight.
        super.appendData(item);
    }
    
    @Override
    public void appendData(List<ZuiInRecommendTypeListPOJO> data) {
        if (!GLListUtil.isEmpty(data)) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                ZuiInRecommendTypeListPOJO item = data.get(i);
                // Example: for a list whose items 0 and 2 are flagged, the field ends at 2. i is
                // the index within this list, which matches the adapter position only when nothing
                // was appended before.
                if (item.isRecommend()) {
                    mCurrentPosition = i;
                }
                // Each item goes through the single-item override above.
                appendData(item);
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Set after the base clear, so no stale index highlights a row added later.
        mCurrentPosition = -1;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int position) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_top_menu, parent, false);
        return new TagViewHolder(v, mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        ((TagViewHolder) holder).setValue(position, getItem(position));
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Wraps the title text of one menu item.
     */
    private class TagViewHolder extends UltimateRecyclerviewViewHolder {

        private final TextView tv_tag;

        TagViewHolder(View itemView, IGLOnListItemClickListener listItemClickListener) {
            super(itemView, listItemClickListener);
            tv_tag = GLResourcesUtil.findView(itemView, R.id.tv_tag);
            // A tap on the item or on its title is reported through this holder.
            GLViewClickUtil.setNoFastClickListener(itemView, this);
            GLViewClickUtil.setNoFastClickListener(tv_tag, this);
        }

        public void setValue(int position, ZuiInRecommendTypeListPOJO data) {
            this.mPosition = position;

            int firstColor = Color.parseColor("#333333");
            int secondColor = Color.parseColor("#999999");
            tv_tag.setText(data.getTitle());
            // Only the position equal to mCurrentPosition gets the dark colour, and all others get
            // grey.
            if (position == mCurrentPosition) {
                tv_tag.setTextColor(firstColor);
            } else {
                tv_tag.setTextColor(secondColor);
            }
        }
    }
}
