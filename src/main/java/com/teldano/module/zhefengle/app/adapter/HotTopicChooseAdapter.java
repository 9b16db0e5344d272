/*
 * Lists hot topics by name on top of the UltimateViewAdapter base, which supplies the data list,
 * the inflater and the click listener used here. onCreateViewHolder inflates one row layout per
 * topic. onBindViewHolder writes the topic name for normal rows, and only stretches header, footer
 * and bottom rows to full span. Header support is stubbed: every header id is 0 and no header
 * holder is created. Taps on the topic name are routed to the row's holder, which received the
 * list click listener when it was built.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicInfoPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

public class HotTopicChooseAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, JunTuanTopicInfoPOJO> {
    public HotTopicChooseAdapter(Context context, IGLOnListItemClickListener listItemClickListener) {
        super(context, listItemClickListener);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.juntuan_hot_topic_item, parent, false);
        return new HotTopicViewHolder(view, mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        // The count is the base adapter's data size alone. Header and footer rows are left to the
        // base class.
        return this.getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // The cases follow the base adapter's view types: 0 is normal, 1 is header, and 2 and 3
        // are footer and bottom, as the labels mark.
        switch (getItemViewType(position)) {
            // normal item
            case 0:
                ((HotTopicViewHolder) holder).setValues(position, getItem(position));
                break;
            // header
            case 1:
                // Header, footer and bottom rows are stretched across all columns when the list is
                // laid out in more than one column.
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            // footer and bottom
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
            default:
                break;
        }
    }

    @Override
    public long generateHeaderId(int position) {
        // Every position reports the same header id, 0.
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Returns null, so this adapter supplies no header holder.
        return null;
    }

    private class HotTopicViewHolder extends UltimateRecyclerviewViewHolder {
        private TextView topicName;

        public HotTopicViewHolder(final View parent, IGLOnListItemClickListener listItemClickListener) {
            // The list click listener goes to the base holder, so the row's clicks can be reported
            // through it.
            super(parent, listItemClickListener);
            topicName = (TextView) GLResourcesUtil.findView(parent, R.id.topic_name);
            // Clicks on the name pass through GLViewClickUtil's no-fast-click wrapper to this
            // holder.
            GLViewClickUtil.setNoFastClickListener(topicName, this);
        }

        public void setValues(int mPosition, JunTuanTopicInfoPOJO mJunTuanTopicInfoPOJO) {
            // mPosition is recorded on every bind, so after recycling the holder carries the row
            // it currently shows.
            this.mPosition = mPosition;
            topicName.setText(mJunTuanTopicInfoPOJO.getTopicName());
        }
    }
}
