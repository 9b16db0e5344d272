/*
 * Shows a vertical list of topic cards plus an optional end-of-list row on top of
 * UltimateViewAdapter. Callers fill the shared mData list through appendTopicList and
 * appendNoMore, wrapping each entry in a DataItem whose mType picks the row kind. getItemViewType
 * reads that mType. The two-argument onCreateViewHolder inflates the no-more layout for type 5 and
 * hands other types to the base class, while the one-argument overload builds the topic card
 * holder. onBindViewHolder fills topic cards through JunTuanItemViewHolder.setValues, which sizes
 * each image from one shared width.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicInfoPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class JunTuanTopicListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, JunTuanTopicListAdapter.DataItem> {

    /**
     * Image width shared by every card and fixed when the adapter is built: the display area width
     * minus a 20 dp margin. For example, on a 1080 px display where dp2px(20) gives 60, the width
     * is 1020 px.
     */
    private int mImageWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20);

    public JunTuanTopicListAdapter(Context context, IGLOnListItemClickListener onListItemClickListener) {
        super(context, onListItemClickListener);
    }

    /**
     * Wraps each topic in a type-0 DataItem and adds it to the end of mData in order. The list
     * must be non-null; an empty list adds nothing. The method itself calls no notify method.
     */
    public void appendTopicList(List<JunTuanTopicInfoPOJO> topicInfoPOJOList) {
        for (JunTuanTopicInfoPOJO item : topicInfoPOJOList) {
            DataItem dataItem = new DataItem(0);
            dataItem.mTopicItem = item;
            this.mData.add(dataItem);
        }
    }

    /**
     * Adds one end-of-list row of type 5; calling it twice adds two such rows.
     */
    public void appendNoMore() {
        DataItem dataItem = new DataItem(JUN_TUAN_TOPIC_LIST_TYPE.TYPE_NO_MORE);
        this.mData.add(dataItem);
    }

    @Override
    public int getItemViewType(int position) {
        // When getItem gives null for this position, the base class decides the type.
        DataItem item = getItem(position);
        if (item != null) {
            return item.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int is) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.juntuan_topic_item, parent, false);
        return new JunTuanItemViewHolder(view, mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Type-0 rows are topic cards. Type-1 rows and types 2 and 3 only get full span, and type
        // 1 also goes to the empty header binder. Type 5 matches no case, so its static layout is
        // left as inflated.
        switch (viewType) {
            case 1:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case 0:
                JunTuanItemViewHolder junTuanItemViewHolder = (JunTuanItemViewHolder) holder;
                DataItem item = getItem(position);
                junTuanItemViewHolder.setValues(position, item.mTopicItem);
                break;
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 5 gets the static no-more layout in a plain holder; all other types go through the
        // base class.
        if (viewType == JUN_TUAN_TOPIC_LIST_TYPE.TYPE_NO_MORE) {
            View view = mInflater.inflate(R.layout.item_comment_no_more, parent, false);
            return new UltimateRecyclerviewViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    private class JunTuanItemViewHolder extends UltimateRecyclerviewViewHolder {
        private View mLayout;
        private ImageView mImage;
        private TextView mContent;
        private TextView mName;
        private TextView mJoinedNum;

        /**
         * Finds the card views and registers this holder as the debounced click listener on the
         * topic layout, passing the list click listener to the base holder.
         */
        JunTuanItemViewHolder(View itemView, IGLOnListItemClickListener listItemClickListener) {
            super(itemView, listItemClickListener);
            mImage = (ImageView) GLResourcesUtil.findView(itemView, R.id.topic_image);
            mContent = (TextView) GLResourcesUtil.findView(itemView, R.id.topic_content);
            mName = (TextView) GLResourcesUtil.findView(itemView, R.id.topic_name);
            mJoinedNum = (TextView) GLResourcesUtil.findView(itemView, R.id.topic_joined_num);
            mLayout = GLResourcesUtil.findView(itemView, R.id.topic_layout);
            GLViewClickUtil.setNoFastClickListener(mLayout, this);
        }

        public void setValues(int position, JunTuanTopicInfoPOJO topicInfoPOJO) {
            mPosition = position;
            // The height keeps the topic's proportion, taken as width over height: at 1020 px
            // width and proportion 1.5 the height is 680 px. A proportion of 0 divides to
            // infinity, which the int cast turns into Integer.MAX_VALUE.
            double scaleHeight = (mImageWidth * 1.0f) / (double) topicInfoPOJO.getProportion();
            int mImageHeight = (int) (scaleHeight);
            // The params are cast to LinearLayout.LayoutParams, so the image must sit directly
            // inside a LinearLayout in the row layout.
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) mImage.getLayoutParams();
            imageParams.width = mImageWidth;
            imageParams.height = mImageHeight;
            mImage.setLayoutParams(imageParams);
            ImageUtil.setScaleImage(mImageWidth, mImageHeight, mImage);
            GLImageLoaderUtil.displayRoundImage(topicInfoPOJO.getTopicImgUrl(), mImage);
            // The bound topic is stored on the clickable layout as its tag.
            mLayout.setTag(topicInfoPOJO);
            mContent.setText(topicInfoPOJO.getTopicDesc());
            mName.setText(topicInfoPOJO.getTopicName());
            mJoinedNum.setText(String.valueOf(topicInfoPOJO.getParticipants()));

        }
    }

    /**
     * Adds the type-5 end-of-list code to the base view types.
     */
    private class JUN_TUAN_TOPIC_LIST_TYPE extends VIEW_TYPES {
        static final int TYPE_NO_MORE = 5;
    }

    /**
     * One row of the list. mType selects the row layout, and mTopicItem is only set for topic
     * rows.
     */
    public class DataItem {

        public int mType;

        JunTuanTopicInfoPOJO mTopicItem;

        public DataItem(int mType) {
            this.mType = mType;
        }
    }
}
