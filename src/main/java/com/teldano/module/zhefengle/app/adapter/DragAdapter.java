/*
 * Backs a grid of channel tabs in which one channel can be dragged to a new slot or marked for
 * removal. exchange moves an item within mChannelItems and records its target as holdPosition.
 * getView then draws that cell blank once so it appears as the empty drop slot. setRemove blanks a
 * single marked cell and remove deletes it. Highlighted channels get the red background with white
 * text, others grey with black text.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.ChannelItem;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.List;

public class DragAdapter extends BaseAdapter {

    /**
     * 是否显示底部的ITEM
     */
    private boolean isItemShow = false;
    /**
     * 是否发生了位置交换
     */
    private boolean isChanged = false;
    /**
     * 是否可见
     */
    boolean isVisible = true;
    /**
     * 选中的频道列表
     */
    public List<ChannelItem> mChannelItems;
    /**
     * 布局加载器
     */
    private final LayoutInflater mInflater;
    /**
     * 要删除的position
     */
    public int remove_position = -1;
    /**
     * 随手指滑动的item
     */
    private int holdPosition;

    public DragAdapter(Context context, List<ChannelItem> channelList) {
        this.mInflater = LayoutInflater.from(context);
        this.mChannelItems = channelList;
    }


    @Override
    public int getCount() {
        // A null list counts as empty; getItem likewise returns null for a null or empty list.
        return mChannelItems == null ? 0 : mChannelItems.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        if ((mChannelItems != null) && (mChannelItems.size() != 0)) {
            return mChannelItems.get(position);
        }
        return null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on each call, so the blanking rules below start from a normal
        // cell every time.
        View view = mInflater.inflate(R.layout.item_worthbuy_channel_tab, parent, false);
        TextView mTvChannel = (TextView) view.findViewById(R.id.tvWorthBuyItem);
        ChannelItem channel = getItem(position);
        mTvChannel.setText(channel.getMenuName());
        if (channel.isLight()) {
            mTvChannel.setBackgroundResource(R.drawable.shape_channel_red_selector);
            mTvChannel.setTextColor(GLResourcesUtil.getColor(R.color.standard_white));
        } else {
            mTvChannel.setBackgroundResource(R.drawable.shape_channel_grey_selector);
            mTvChannel.setTextColor(GLResourcesUtil.getColor(R.color.standard_text_black));
        }
        // Right after an exchange, the cell at the target slot is drawn blank and selected once,
        // unless the drop item is shown; isChanged is reset so later redraws show its name again.
        if ((isChanged) && (position == holdPosition) && (!isItemShow)) {
            mTvChannel.setText("");
            mTvChannel.setSelected(true);
            mTvChannel.setEnabled(true);
            isChanged = false;
        }
        // While isVisible is false, the last cell is drawn blank.
        if (!isVisible && (position == mChannelItems.size() - 1)) {
            mTvChannel.setText("");
            mTvChannel.setSelected(true);
            mTvChannel.setEnabled(true);
        }
        if (remove_position == position) {
            mTvChannel.setText("");
        }
        return view;
    }

    /**
     * 将pos处的频道移动到holdPos
     */
    public void exchange(int pos, int holdPos) {
        // Example: with [A, B, C, D], exchange(1, 3) adds B at index 4 and removes index 1, giving
        // [A, C, D, B]; exchange(3, 1) adds D at index 1 and removes index 4, giving [A, D, B, C].
        // Inserting first shifts the later indexes, hence the +1 on one side.
        this.holdPosition = holdPos;
        ChannelItem dragItem = getItem(pos);
        if (pos < holdPos) {
            mChannelItems.add(holdPos + 1, dragItem);
            mChannelItems.remove(pos);
        } else {
            mChannelItems.add(holdPos, dragItem);
            mChannelItems.remove(pos + 1);
        }
        isChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 设置删除的position
     */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    public void remove() {
        // Needs setRemove to have stored a valid index first; with remove_position still -1 the
        // list call throws IndexOutOfBoundsException.
        mChannelItems.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        // Does not refresh the grid; the last-cell blanking applies at the next getView.
        isVisible = visible;
    }


    public void setShowDropItem(boolean show) {
        isItemShow = show;
    }

}
