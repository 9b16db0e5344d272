/*
 * Shows recommended topics as rows with a rounded image, a name and a follow icon, one row per
 * ZuiInTopicListPOJO in the base adapter's data. onCreateViewHolder builds the inner holder from
 * one layout, and onBindViewHolder passes each normal item to its setValue. setValue sets the row
 * margins from its position and picks the follow icon from the topic's followed flag. The header
 * hooks are empty stubs.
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

public class GLZuiInRecommendTopicItemAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, ZuiInTopicListPOJO> {

    public GLZuiInRecommendTopicItemAdapter(Context context, IGLOnListItemClickListener onListItemClickListener) {
        super(context, onListItemClickListener);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View v, int viewType) {
        return new UltimateRecyclerviewViewHolder(v);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        View v = mInflater.inflate(R.layout.item_recomment_topic_item, parent, false);
        return new RecommendTopicItemViewHolder(v, mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        // The item count equals the data size, with no extra rows.
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPES.NORMAL:
                // Unlike the other cases, normal rows here are not given a full span.
                RecommendTopicItemViewHolder itemViewHolder = (RecommendTopicItemViewHolder) holder;
                ZuiInTopicListPOJO item = getItem(position);
                itemViewHolder.setValue(position, item);
                break;
            case VIEW_TYPES.HEADER:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case VIEW_TYPES.FOOTER:
            // View type 3 is handled like a footer: it only gets a full span.
            case 3:
                setFullSpan(holder.itemView);
                break;
            default:

                break;
        }
    }

    /**
     * It is an inner class so that setValue can read the outer adapter's getDataSize.
     */
    private class RecommendTopicItemViewHolder extends UltimateRecyclerviewViewHolder {

        private final RelativeLayout rlTopicItem;
        private final ImageView ivTopicImg;
        private final TextView tvTopicName;
        private final ImageView ivRecommentFollow;

        RecommendTopicItemViewHolder(View v, IGLOnListItemClickListener listener) {
            super(v, listener);

            rlTopicItem = GLResourcesUtil.findView(v, R.id.rlTopicItem);
            ivTopicImg = GLResourcesUtil.findView(v, R.id.ivTopicImg);
            tvTopicName = GLResourcesUtil.findView(v, R.id.tvTopicName);
            ivRecommentFollow = GLResourcesUtil.findView(v, R.id.ivRecommentFollow);

            // The holder is the click handler for all four views, including the follow icon,
            // through the same no-fast-click helper.
            GLViewClickUtil.setNoFastClickListener(rlTopicItem, this);
            GLViewClickUtil.setNoFastClickListener(ivTopicImg, this);
            GLViewClickUtil.setNoFastClickListener(tvTopicName, this);
            GLViewClickUtil.setNoFastClickListener(ivRecommentFollow, this);
        }

        public void setValue(int position, ZuiInTopicListPOJO topicPOJO) {
            // The position is stored on each bind because holders are reused across positions.
            mPosition = position;
            // itemView's params are cast to RecyclerView.LayoutParams, which holds because
            // itemView is the child the RecyclerView attached.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // The left margin is 10dp in both branches; only the right margin depends on position.
            // With 3 items, positions 0 and 1 get right 0 and position 2 gets right 10dp. A single
            // item takes the first branch, so its right margin stays 0.
            if (position == 0) {
                layoutParams.leftMargin = SystemUtil.dp2px(10);
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.leftMargin = SystemUtil.dp2px(10);
                if (position == getDataSize() - 1) {
                    layoutParams.rightMargin = SystemUtil.dp2px(10);
                } else {
                    layoutParams.rightMargin = 0;
                }
            }
            // Setting the params again applies the new margins and triggers a relayout.
            itemView.setLayoutParams(layoutParams);

            GLImageLoaderUtil.displayRoundImage(topicPOJO.getTopicImg(), ivTopicImg);

            tvTopicName.setText(topicPOJO.getTopicName());

            boolean isFollowed = topicPOJO.isFollowed();
            // The icon is set on every bind, so a recycled holder never keeps the previous topic's
            // follow state.
            ivRecommentFollow.setImageResource(isFollowed ? R.drawable.icon_followed_grey : R.drawable.icon_follow_red);
        }

    }

    @Override
    public long generateHeaderId(int position) {
        // All positions share header id 0.
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // No header holder is created here, and the header bind is empty.
        return null;
    }


}
