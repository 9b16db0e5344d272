/*
 * Shows topic cards, each with a rounded image, a name and an information count, and gives the
 * first and last cards extra outer margin. Items come from the base adapter's data. Every bind
 * resets the holder's position and both margins, because holders are reused across positions. Taps
 * on the card, its image or its name go through the holder to the click listener passed in at
 * construction.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

public class GLZuiInSubjectTopicListItemAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, ZuiInTopicListPOJO> {
    public GLZuiInSubjectTopicListItemAdapter(Context context, IGLOnListItemClickListener listItemClickListener) {
        super(context, listItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base adapter, and only type 0 binds a topic card in onBindViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int position) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every topic card holder is built here from item_zuiin_topic_list_item.
        View v = mInflater.inflate(R.layout.item_zuiin_topic_list_item, parent, false);
        return new TopicListViewHolder(v, mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            // Types 1, 2 and 3 only receive full span, and the header bind they call is empty.
            case 1:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
            // Type 0 rows are the topic cards, filled from the item at the same position.
            case 0:
                setFullSpan(holder.itemView);
                ((TopicListViewHolder) holder).setValue(position, getItem(position));
                break;
        }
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
     * Holds the views of one card and reports taps through the listener given to the base holder.
     */
    private class TopicListViewHolder extends UltimateRecyclerviewViewHolder {

        private final RelativeLayout rlTopicItem;
        private final ImageView ivTopicImg;
        private final TextView tvTopicName;
        private final TextView tvInformationNum;

        TopicListViewHolder(View itemView, IGLOnListItemClickListener listItemClickListener) {
            super(itemView, listItemClickListener);
            rlTopicItem = GLResourcesUtil.findView(itemView, R.id.rlTopicItem);
            ivTopicImg = GLResourcesUtil.findView(itemView, R.id.ivTopicImg);
            tvTopicName = GLResourcesUtil.findView(itemView, R.id.tvTopicName);
            tvInformationNum = GLResourcesUtil.findView(itemView, R.id.tvInformationNum);

            // The container, the image and the name all use this holder as their click handler, so
            // a tap on any of them is handled the same way. The count text gets no listener of its
            // own.
            GLViewClickUtil.setNoFastClickListener(rlTopicItem, this);

            GLViewClickUtil.setNoFastClickListener(ivTopicImg, this);
            GLViewClickUtil.setNoFastClickListener(tvTopicName, this);
        }

        public void setValue(int position, ZuiInTopicListPOJO topicListPOJO) {
            // Kept current on every bind, because a recycled holder serves different positions.
            this.mPosition = position;

            // First item gets a wider left margin, last item a right margin
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Both margins are set in every branch, so values left from an earlier position do not
            // carry over. Example with three items: item 0 gets left 20 dp and right 0, item 1
            // gets left 10 and right 0, item 2 gets left 10 and right 20. A single item takes this
            // first branch and so gets no right margin.
            if (position == 0) {
                layoutParams.leftMargin = SystemUtil.dp2px(20);
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.leftMargin = SystemUtil.dp2px(10);
                if (position == (getDataSize() - 1)) {
                    layoutParams.rightMargin = SystemUtil.dp2px(20);
                } else {
                    layoutParams.rightMargin = 0;
                }
            }
            // Reapplying the edited params is what makes the new margins take effect.
            itemView.setLayoutParams(layoutParams);

            GLImageLoaderUtil.displayRoundImage(topicListPOJO.getTopicImg(), ivTopicImg);
            tvTopicName.setText(topicListPOJO.getTopicName());
            // The count is turned into a string first. If getInformationNum returns an int,
            // passing it bare to setText would be read as a string resource id.
            tvInformationNum.setText(String.valueOf(topicListPOJO.getInformationNum()));
        }
    }
}
