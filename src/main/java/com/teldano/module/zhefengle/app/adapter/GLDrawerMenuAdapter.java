/*
 * Lists drawer menu tags as image rows and marks one row as current with an indicator line.
 * mCurrentPosition holds that row's index: it is set through setCurrentPosition or by appendData
 * when a boutique tag arrives, and clear resets it to -1 so no row is marked. Each bound row
 * compares its position against this index, and the first and last rows get extra outer margins.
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
import com.teldano.module.zhefengle.app.pojo.JunTuanTagPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class GLDrawerMenuAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, JunTuanTagPOJO> {

    /**
     * -1 means no row shows the current-line indicator.
     */
    private int mCurrentPosition = -1;

    /**
     * Redraws every row, because both the old and the new current row must update their indicator.
     */
    public void setCurrentPosition(int position) {
        this.mCurrentPosition = position;
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public void appendData(JunTuanTagPOJO data) {
        super.appendData(data);
    }

    /**
     * Appends each tag one at a time and marks the last boutique tag as current. i counts within
     * this batch, so a batch where items 1 and 3 are boutique leaves mCurrentPosition at 3. An
     * empty or null batch changes nothing.
     */
    @Override
    public void appendData(List<JunTuanTagPOJO> pojos) {
        if (!GLListUtil.isEmpty(pojos)) {
            int size = pojos.size();
            for (int i = 0; i < size; i++) {
                JunTuanTagPOJO pojo = pojos.get(i);
                if (pojo.isBoutique()) {
                    mCurrentPosition = i;
                }
                appendData(pojo);
            }
        }
    }

    /**
     * Resets the current index along with the data so a stale index cannot highlight a row in the
     * next list.
     */
    @Override
    public void clear() {
        super.clear();
        mCurrentPosition = -1;
    }

    public GLDrawerMenuAdapter(Context context, IGLOnListItemClickListener onListItemClickListener) {
        super(context, onListItemClickListener);
    }


    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.item_drawer_menu_layout, viewGroup, false);
        return new TagViewHolder(view, mListItemClickListener);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    /**
     * The adapter position is used directly as the data index, with no header offset.
     */
    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        TagViewHolder viewHolder = (TagViewHolder) holder;
        JunTuanTagPOJO pojo = getItem(position);
        viewHolder.setValue(position, pojo);
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }


    private class TagViewHolder extends UltimateRecyclerviewViewHolder {

        private final ImageView ivTagImg;
        private final View viewCurrentLine;

        /**
         * Both the whole row and the image report clicks to the holder, so a tap on either one is
         * handled.
         */
        TagViewHolder(View view, IGLOnListItemClickListener itemClickListener) {
            super(view, itemClickListener);
            this.ivTagImg = (ImageView) GLResourcesUtil.findView(view, R.id.ivTagImg);
            this.viewCurrentLine = GLResourcesUtil.findView(view, R.id.viewCurrentLine);
            GLViewClickUtil.setNoFastClickListener(view, this);
            GLViewClickUtil.setNoFastClickListener(this.ivTagImg, this);
        }

        /**
         * Margins are set on every bind because recycled views keep their old values. The first
         * row gets 20dp on top and others 3dp, and only the last row gets a 20dp bottom. For
         * example, with 5 tags, position 4 gets the bottom margin, and a single tag gets both 20dp
         * margins.
         */
        public void setValue(int position, JunTuanTagPOJO pojo) {
            this.mPosition = position;
            RecyclerView.LayoutParams layoutparams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (position == 0) {
                layoutparams.topMargin = SystemUtil.dp2px(20);
            } else {
                layoutparams.topMargin = SystemUtil.dp2px(3);
            }
            layoutparams.bottomMargin = 0;
            if (position == getDataSize() - 1) {
                layoutparams.bottomMargin = SystemUtil.dp2px(20);
            }
            itemView.setLayoutParams(layoutparams);
            // 显示图片
            GLImageLoaderUtil.displayImage(pojo.getIndexImg(), this.ivTagImg);
            // Tags the image with its row index so clicks on the image itself can be mapped back
            // to the row.
            this.ivTagImg.setTag(position);
            // Only the row equal to mCurrentPosition shows the line, and GONE on the others clears
            // it from recycled views.
            if (position == mCurrentPosition) {
                // 显示当前页面线
                this.viewCurrentLine.setVisibility(View.VISIBLE);
            } else {
                this.viewCurrentLine.setVisibility(View.GONE);
            }
        }

    }
}
