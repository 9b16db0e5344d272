/*
 * Lists ZuiInRecommendTypeListPOJO entries as image items in a menu list. mCurrentPosition marks
 * the selected entry: a batch append takes it from the last entry flagged as recommended,
 * setCurrentPosition changes it and rebinds all rows, and clear resets it to -1. Each
 * TagViewHolder loads the entry image and shows the indicator line only on the selected row. It
 * also sets margins so the list has extra space above the first item and below the last.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.ZuiInRecommendTypeListPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLZuiInDrawerMenuAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, ZuiInRecommendTypeListPOJO> {

    /**
     * -1 matches no position, so no indicator line is shown.
     */
    private int mCurrentPosition = -1;


    public GLZuiInDrawerMenuAdapter(Context context,IGLOnListItemClickListener listener) {
        super(context, listener);
    }

    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
        // Rebinding all rows hides the line on the previously selected row and shows it on the new
        // one.
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public void appendData(ZuiInRecommendTypeListPOJO object) {
        super.appendData(object);
    }

    @Override
    public void appendData(List<ZuiInRecommendTypeListPOJO> GLTopMenuPOJO) {
        // Null or empty input appends nothing and keeps the current selection.
        if (!GLListUtil.isEmpty(GLTopMenuPOJO)){
            int size = GLTopMenuPOJO.size();
            ZuiInRecommendTypeListPOJO temp;
            for (int i = 0; i < size; i++){
                temp = GLTopMenuPOJO.get(i);
                if (temp.isRecommend()){
                    // i is the index in the passed list, which equals the adapter position only
                    // when the adapter started empty. With several recommended entries, the last
                    // one is selected.
                    mCurrentPosition = i;
                }
                appendData(temp);
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Setting -1 after clearing keeps an old index from selecting a row of the next data set.
        mCurrentPosition = -1;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int customLoadMoreView) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View root = mInflater.inflate(R.layout.item_drawer_menu_layout, parent, false);
        TagViewHolder vh = new TagViewHolder(root, mListItemClickListener);
        return vh;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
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
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder viewholder, int position) {

    }

    private class TagViewHolder extends UltimateRecyclerviewViewHolder {
        private final ImageView ivTagImg;
        private final View viewCurrentLine;

        TagViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);
            ivTagImg = (ImageView) GLResourcesUtil.findView(itemView,R.id.ivTagImg);
            viewCurrentLine = GLResourcesUtil.findView(itemView,R.id.viewCurrentLine);

            GLViewClickUtil.setNoFastClickListener(itemView, this);
            GLViewClickUtil.setNoFastClickListener(ivTagImg, this);
        }

        public void setValue(int position, ZuiInRecommendTypeListPOJO pojo) {
            mPosition = position;

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // The first row gets 20 dp above it and every other row gets 3 dp; for example, three
            // rows get 20, 3 and 3 dp.
            if (mPosition == 0) {
                layoutParams.topMargin = SystemUtil.dp2px(20);
            } else {
                layoutParams.topMargin = SystemUtil.dp2px(3);
            }

            // The bottom margin is reset to 0 first because holders are recycled: a holder last
            // bound as the final row would otherwise keep its 20 dp bottom margin at another
            // position. A single-item list gets 20 dp on both sides.
            layoutParams.bottomMargin = 0;
            if (mPosition == getDataSize() - 1) {
                layoutParams.bottomMargin = SystemUtil.dp2px(20);
            }

            itemView.setLayoutParams(layoutParams);

            GLImageLoaderUtil.displayImage(pojo.getImg(), ivTagImg);

            // The image view carries its current position as its tag, updated on every bind so a
            // recycled view does not keep an old one.
            ivTagImg.setTag(mPosition);
            if (mPosition == mCurrentPosition) {
                viewCurrentLine.setVisibility(View.VISIBLE);
            } else {
                viewCurrentLine.setVisibility(View.GONE);
            }

        }
    }
}
