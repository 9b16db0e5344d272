/*
 * Shows categories in a RecyclerView with sticky headers, one section per first-level category id,
 * and marks the entry that matches the shared ScreenValues with red text and a visible check icon.
 * Items and headers are inflated with the inherited inflater and bound from mData; taps reach the
 * IGLOnListItemClickListener given to the constructor through each item holder. An unset
 * ScreenValues is allowed here: every entry is then drawn as not selected.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.ScreenCategoryPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.List;

public class CategoryIndexNewAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder,ScreenCategoryPOJO> {
    private ScreenValues mScreenValues;

    public CategoryIndexNewAdapter(Context context, IGLOnListItemClickListener listener) {
        super(context, listener);
    }

    /**
     * Swaps the backing list only when both the current and the new list are non-null, then
     * redraws every row.
     */
    public void resetItems(List<ScreenCategoryPOJO> items) {
        if (mData != null && items != null) {
            mData = items;
            notifyDataSetChanged();
        }
    }

    public void setScreenValues(ScreenValues sv) {
        mScreenValues = sv;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int position) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.screen_item, parent, false);
        return new ItemHolder(v, mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        return mData.size();
    }

    @Override
    public long generateHeaderId(int i) {
        // The header id is the first-category id, so adjacent entries with equal ids share one
        // header.
        return mData.get(i).getFirstCateId();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {
       ((ItemHolder)viewHolder).setValue(position,mData.get(position));
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.brand_recommend_index_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder viewholder, int position) {
        HeaderHolder holder = (HeaderHolder) viewholder;
        ScreenCategoryPOJO item = mData.get(position);
        // A first-category id of -1 marks entries whose header text is hidden rather than filled
        // in.
        if (-1 == item.getFirstCateId()) {
            holder.headerText.setVisibility(View.GONE);
        } else {
            holder.headerText.setVisibility(View.VISIBLE);
            holder.setValues(position,item);
        }
    }

    private class HeaderHolder extends UltimateRecyclerviewViewHolder {

        TextView headerText;

        public HeaderHolder(View view) {
            super(view);
            headerText = (TextView) GLResourcesUtil.findView(view,R.id.item_index);
        }

        public void setValues(int position,ScreenCategoryPOJO item) {
            // Stores the adapter position in the inherited mPosition field.
            this.mPosition = position;
            headerText.setText(item.getFirstCateName());
        }
    }

    private class ItemHolder extends UltimateRecyclerviewViewHolder{

        private final ImageView itemChecks;
        TextView cateName;

        public ItemHolder(View itemView, IGLOnListItemClickListener itemClickListener) {
            super(itemView,itemClickListener);
            cateName = (TextView) GLResourcesUtil.findView(itemView,R.id.itemName);
            itemChecks = (ImageView) GLResourcesUtil.findView(itemView,R.id.itemChecks);
            // The holder itself is passed to GLViewClickUtil.setNoFastClickListener as the item
            // view's click handler.
            GLViewClickUtil.setNoFastClickListener(itemView,this);
        }

        public void setValue(int i, ScreenCategoryPOJO item) {
            // Keeps the inherited position current on every rebind, because recycled holders move
            // between positions.
            super.mPosition = i;
            GLTextViewUtil.setTextViewTypeface(cateName);
            cateName.setText(item.getSecondCateName());
            // An entry counts as selected only when ScreenValues is set and both its first and
            // second ids match.
            boolean isSelected = mScreenValues != null && mScreenValues.getFirstId() == item.getFirstCateId() && mScreenValues.getSecondId() == item.getSecondCateId();
            int textColor = GLResourcesUtil.getColor(isSelected ? R.color.standard_red : R.color.standard_text_black);
            // Both branches set visibility, so a recycled holder never keeps the check icon from
            // its previous entry.
            if (isSelected) {
                itemChecks.setVisibility(View.VISIBLE);
            }else {
                itemChecks.setVisibility(View.GONE);
            }
            cateName.setTextColor(textColor);
        }
    }
}
