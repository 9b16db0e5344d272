/*
 * Shows information entries, each with a rounded image and a title, one row per
 * ZuiInInformationListPOJO held in the base adapter's data. onCreateViewHolder inflates a single
 * row layout into the inner holder, and onBindViewHolder hands the item for each normal position
 * to that holder's setValue. setValue sets the row's left and right margins from its position, so
 * the first and last rows get wider outer margins than the rows between them. The header hooks are
 * empty stubs, so the adapter shows no header.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

public class GLZuiInInformationDetailRecommentItemAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, ZuiInInformationListPOJO> {

    public GLZuiInInformationDetailRecommentItemAdapter(Context context, IGLOnListItemClickListener onListItemClickListener) {
        super(context, onListItemClickListener);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View v, int viewType) {
        return new UltimateRecyclerviewViewHolder(v);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing false for attachToRoot builds layout params from the parent without adding the
        // view to it, because the RecyclerView attaches the row itself.
        View v = mInflater.inflate(R.layout.item_topic_item_information, parent, false);
        return new InformationRecommentViewHolder(v, mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        // The count is just the data size, so no extra header or footer rows are counted here.
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPES.NORMAL:
                // Each normal row spans the full width, as header and footer rows also do below.
                setFullSpan(holder.itemView);
                InformationRecommentViewHolder itemViewHolder = (InformationRecommentViewHolder) holder;
                ZuiInInformationListPOJO item = getItem(position);
                itemViewHolder.setValue(position, item);
                break;
            case VIEW_TYPES.HEADER:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case VIEW_TYPES.FOOTER:
            // View type 3 is treated like a footer: it only gets a full span and binds no data.
            case 3:
                setFullSpan(holder.itemView);
                break;
            default:

                break;
        }
    }

    /**
     * It is an inner, non-static class so that setValue can call the outer adapter's getDataSize
     * to spot the last row.
     */
    private class InformationRecommentViewHolder extends UltimateRecyclerviewViewHolder {

        private final LinearLayout llInformationItem;
        private final ImageView ivInformationImg;
        private final TextView tvInformationTitle;

        InformationRecommentViewHolder(View v, IGLOnListItemClickListener listener) {
            super(v, listener);

            llInformationItem = GLResourcesUtil.findView(v, R.id.llInformationItem);
            ivInformationImg = GLResourcesUtil.findView(v, R.id.ivInformationImg);
            tvInformationTitle = GLResourcesUtil.findView(v, R.id.tvInformationTitle);

            // The holder itself is registered as the click handler for all three views, through
            // GLViewClickUtil.setNoFastClickListener, so a tap on the container, image or title
            // goes through the same handler.
            GLViewClickUtil.setNoFastClickListener(llInformationItem, this);
            GLViewClickUtil.setNoFastClickListener(ivInformationImg, this);
            GLViewClickUtil.setNoFastClickListener(tvInformationTitle, this);
        }

        public void setValue(int position, ZuiInInformationListPOJO topicPOJO) {
            // The bound position is stored in the holder's inherited field on every bind, because
            // a recycled holder may previously have shown another position.
            mPosition = position;
            // This cast works only when llInformationItem's params are RecyclerView.LayoutParams,
            // which means the view is attached directly under the RecyclerView; any other params
            // type throws ClassCastException.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llInformationItem.getLayoutParams();
            // Both margins are set on every path because recycled holders keep their old params.
            // With 5 items: position 0 gets left 20dp and right 0, positions 1 to 3 get left 10dp
            // and right 0, and position 4 gets left 10dp and right 20dp. A single item takes the
            // first branch and gets no right margin.
            if (position == 0) {
                layoutParams.leftMargin = SystemUtil.dp2px(20);
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.leftMargin = SystemUtil.dp2px(10);
                if (position == getDataSize() - 1) {
                    layoutParams.rightMargin = SystemUtil.dp2px(20);
                } else {
                    layoutParams.rightMargin = 0;
                }
            }
            // Writing the params back applies the changed margins and requests a new layout.
            llInformationItem.setLayoutParams(layoutParams);

            GLImageLoaderUtil.displayRoundImage(topicPOJO.getInformationImg(), ivInformationImg);

            tvInformationTitle.setText(topicPOJO.getInformationTitle());
        }

    }

    @Override
    public long generateHeaderId(int position) {
        // Every position shares header id 0.
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is created, which matches the empty onBindHeaderViewHolder.
        return null;
    }


}
