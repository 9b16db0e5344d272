/*
 * Lists JunTuanTagPOJO tags as a text menu in which one position is highlighted. mCurrentPosition
 * holds that position: a batch append takes it from the last tag flagged as boutique,
 * setCurrentPosition changes it and redraws every row, and clear resets it to -1 so nothing is
 * highlighted. Each TagViewHolder compares its bound position with mCurrentPosition to choose a
 * dark or grey text color. It reports clicks on the row or the text through the shared item
 * listener.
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
import com.teldano.module.zhefengle.app.pojo.JunTuanTagPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.List;

public class GLTopMenuAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, JunTuanTagPOJO> {
    /**
     * -1 matches no adapter position, so no tag is highlighted.
     */
    private int mCurrentPosition = -1;

    public GLTopMenuAdapter(Context context,IGLOnListItemClickListener listener) {
        super(context, listener);
    }

    public void setCurrentPosition(int currentPosition) {
        mCurrentPosition = currentPosition;
        // A full refresh is needed because both the old and the new highlighted rows must be
        // rebound.
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public void appendData(JunTuanTagPOJO object) {
        super.appendData(object);
    }

    @Override
    public void appendData(List<JunTuanTagPOJO> GLTopMenuPOJO) {
        // A null or empty list appends nothing and leaves the highlight as it was.
        if (!GLListUtil.isEmpty(GLTopMenuPOJO)){
            int size = GLTopMenuPOJO.size();
            JunTuanTagPOJO temp;
            for (int i = 0; i < size; i++){
                temp = GLTopMenuPOJO.get(i);
                if (temp.isBoutique()){
                    // i counts within the passed list, so it equals the adapter position only if
                    // the adapter was empty before the call. When several tags are boutique, the
                    // last one wins: flags at 1 and 3 leave 3.
                    mCurrentPosition = i;
                }
                appendData(temp);
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
        // The index is reset after the data is gone, so a stale index cannot highlight a row of
        // new data.
        mCurrentPosition = -1;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int customLoadMoreView) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View root;
        root = mInflater.inflate(R.layout.item_top_menu, parent, false);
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
        private final LinearLayout ll_tag;
        private final TextView tv_tag;

        TagViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);
            ll_tag = (LinearLayout) GLResourcesUtil.findView(itemView,R.id.ll_tag);
            tv_tag = (TextView) GLResourcesUtil.findView(itemView,R.id.tv_tag);

            GLViewClickUtil.setNoFastClickListener(itemView, this);
            GLViewClickUtil.setNoFastClickListener(tv_tag, this);
        }

        public void setValue(int position, JunTuanTagPOJO pojo) {
            mPosition = position;
            int textColor = Color.parseColor("#333333");
            int defTextColor = Color.parseColor("#999999");

            tv_tag.setText(pojo.getTagName());
            // #333333 marks the current tag and #999999 every other tag. Both branches set the
            // color because holders are reused and would otherwise keep the previous row's color.
            if (position == mCurrentPosition){
                tv_tag.setTextColor(textColor);
            } else {
                tv_tag.setTextColor(defTextColor);
            }
        }
    }
}
