/*
 * Shows a row of menu titles in which one position is drawn in dark text and all others in grey.
 * mCurrentPosition holds the highlighted index. appendData of a list sets it to the index of the
 * last item flagged as recommended, setCurrentPosition sets it and rebinds every row, and clear
 * returns it to -1 so nothing is highlighted. Each bind compares its position with that field.
 * Taps on the item or its title go to the listener passed in.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
public class GLZuiInTopHotMenuAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, ZuiInRecommendTypeListPOJO> {
    /**
     * With -1 no position matches, so every title shows grey.
     */
    private int mCurrentPosition = -1;

    public GLZuiInTopHotMenuAdapter(Context context, IGLOnListItemClickListener listener) {
        super(context, listener);
    }

    /**
     * The whole set is refreshed, because both the old and the new highlighted rows must repaint.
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
        // A single appended item leaves the highlight untouched.
        super.appendData(item);
    }
    
    @Override
    public void appendData(List<ZuiInRecommendTypeListPOJO> data) {
        if (!GLListUtil.isEmpty(data)) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                ZuiInRecommendTypeListPOJO item = data.get(i);
                // i counts within this list, so it equals the adapter position only when the
                // adapter was empty before. If several items are flagged the last one wins, and if
                // none are the previous value stays.
                if (item.isRecommend()) {
                    mCurrentPosition = i;
                }
                // Each item goes through the single-item appendData above.
                appendData(item);
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Reset after the base clear, since an old index would otherwise highlight whatever row
        // next lands at it.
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

    /**
     * Every position is bound as a tag, with no switch on view type.
     */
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
     * Shows one title and reports taps through the listener given to the base holder.
     */
    private class TagViewHolder extends UltimateRecyclerviewViewHolder {
        private final LinearLayout ll_tag;
        private final TextView tv_tag;

        TagViewHolder(View itemView, IGLOnListItemClickListener listItemClickListener) {
            super(itemView, listItemClickListener);
            ll_tag = GLResourcesUtil.findView(itemView, R.id.ll_tag);
            tv_tag = GLResourcesUtil.findView(itemView, R.id.tv_tag);
            // Both the whole item and the title text report taps through this holder.
            GLViewClickUtil.setNoFastClickListener(itemView, this);
            GLViewClickUtil.setNoFastClickListener(tv_tag, this);
        }

        public void setValue(int position, ZuiInRecommendTypeListPOJO data) {
            this.mPosition = position;

            // Dark for the selected title and grey for the rest. Both colours are parsed again on
            // each bind.
            int firstColor = Color.parseColor("#333333");
            int secondColor = Color.parseColor("#999999");
            tv_tag.setText(data.getTitle());
            // Example: after appendData of three items with only the second flagged,
            // mCurrentPosition is 1. Position 1 is drawn dark, while positions 0 and 2 are grey.
            if (position == mCurrentPosition) {
                tv_tag.setTextColor(firstColor);
            } else {
                tv_tag.setTextColor(secondColor);
            }
        }
    }
}
