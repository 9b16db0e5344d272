/*
 * Feeds a recycler list of group-buy entries from a flat list of GLGroupBuyListDataItem, where
 * each item's mType is its view type: 1000 is a spacer, 1001 a carousel and 1002 an order-type
 * bar, and each entry adds a type 0 info row followed by a type 1003 countdown row. setRefreshData
 * adds the head items and then calls setGroupBuyInfoList, which can also be called alone to append
 * more entries. Each entry is registered with one shared GLActiveTimeTaskUtil under an MD5 tag.
 * The countdown holder later passes that same tag and util to its view when bound, and release
 * releases the util.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGroupBuyInfoListViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGroupBuyOrderTypeViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLPosterAutoViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLSpaceViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLGroupBuyListDataItem;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyInfoListPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyListPOJO;
import com.teldano.module.zhefengle.app.util.GLActiveTimeTaskUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.MD5Util;
import com.teldano.module.zhefengle.app.view.GLActiveTimeDownView;
import com.teldano.module.zhefengle.app.view.GLPosterAutoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:限时拼团列表adapter
 */
public class GLGroupBuyListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLGroupBuyListDataItem> {

    /**
     * Handed to each carousel holder built for type 1001; nothing else in the adapter uses it.
     */
    private final GLPosterAutoView.OnPosterItemClickListener mOnPosterItemClickListener;
    /**
     * Shared by all countdown rows: setGroupBuyInfoList registers one timer task per entry here,
     * and each GLGroupBuyListTimerTaskViewHolder hands it to its GLActiveTimeDownView, so both
     * sides must key by getTimeDownTag.
     */
    private final GLActiveTimeTaskUtil<GroupBuyInfoListPOJO> mTimerTaskUtil;

    public GLGroupBuyListAdapter(Context context, IGLOnListItemClickListener listener, GLPosterAutoView.OnPosterItemClickListener onPosterItemClickListener) {
        super(context, listener);
        mOnPosterItemClickListener = onPosterItemClickListener;
        mTimerTaskUtil = new GLActiveTimeTaskUtil<>();
        // The format value 2 is the same one each countdown view sets in
        // GLGroupBuyListTimerTaskViewHolder; the before-text is read from a string resource once,
        // at construction.
        mTimerTaskUtil.setTimeFormat(2);
        mTimerTaskUtil.setActiveTimeDownBeforeText(GLResourcesUtil.getString(R.string.start_from_the_distance));
    }

    /**
     * Appends head items and entries after whatever mData already holds, without clearing it. From
     * an empty list, a carousel and 3 entries give 1 + 1 + 1 + 3 * 2 = 9 items: spacer at 0,
     * carousel at 1, order bar at 2, then info/countdown pairs at 3-4, 5-6 and 7-8.
     */
    public void setRefreshData(GroupBuyListPOJO pojo, int orderType) {
        // mData is created before the null check, so even a null pojo leaves a non-null list for
        // later setGroupBuyInfoList calls.
        if (mData == null) {
            mData = new ArrayList<>();
        }

        if (pojo == null) {
            return;
        }

        // 添加顶部空白填充 Item
        GLGroupBuyListDataItem topSpaceItem = new GLGroupBuyListDataItem(1000);
        // The spacer always comes first; onBindViewHolder only gives it full span and binds no
        // data.
        mData.add(topSpaceItem);

        // 添加轮播图部分
        List<BasePageJumpPOJO> carouselFigureList = pojo.getCarouselFigureList();
        // A null or empty carousel list adds no 1001 item, so the order bar moves up to position
        // 1.
        if (!GLListUtil.isEmpty(carouselFigureList)) {
            GLGroupBuyListDataItem carouselFigureListItem = new GLGroupBuyListDataItem(1001);
            carouselFigureListItem.mCarouselFigureList = carouselFigureList;
            carouselFigureListItem.mCarouselFigureProportion = pojo.getCarouselFigureProportion();
            mData.add(carouselFigureListItem);
        }

        // The order bar is added even when the pojo has no entries; it stores the orderType passed
        // in for GLGroupBuyOrderTypeViewHolder.
        GLGroupBuyListDataItem orderTypeItem = new GLGroupBuyListDataItem(1002);
        orderTypeItem.mOrderType = orderType;
        mData.add(orderTypeItem);

        setGroupBuyInfoList(pojo);
    }

    /**
     * Appends two items per entry and leaves existing items in place, so calling it again adds
     * further entries after those already listed. It relies on mData being non-null; a null pojo
     * or a null or empty entry list adds nothing.
     */
    public void setGroupBuyInfoList(GroupBuyListPOJO groupBuyListPOJO) {
        if (groupBuyListPOJO == null) {
            return;
        }

        List<GroupBuyInfoListPOJO> groupBuyInfoList = groupBuyListPOJO.getGroupBuyInfoList();
        if (!GLListUtil.isEmpty(groupBuyInfoList)) {
            int len = groupBuyInfoList.size();
            for (int i = 0; i < len; i++) {
                GroupBuyInfoListPOJO groupBuyInfoListPOJO = groupBuyInfoList.get(i);
                GLGroupBuyListDataItem item = new GLGroupBuyListDataItem(0);
                item.mGroupBuyInfoList = groupBuyInfoListPOJO;
                // Every info item carries the one list-wide proportion from the pojo.
                item.mGroupBuyProportion = groupBuyListPOJO.getGroupBuyProportion();
                mData.add(item);

                // 添加 Time Task Item
                GLGroupBuyListDataItem timeTaskItem = new GLGroupBuyListDataItem(1003);
                timeTaskItem.mGroupBuyInfoList = groupBuyInfoListPOJO;
                mData.add(timeTaskItem);
                // Registers the entry's start and end time under its tag; the tag depends only on
                // four entry fields, so the same entry in a later call yields the same tag.
                mTimerTaskUtil.setTimerTask(getTimeDownTag(groupBuyInfoListPOJO), groupBuyInfoListPOJO, groupBuyInfoListPOJO.getStartTime(), groupBuyInfoListPOJO.getEndTime());
            }
        }
    }

    /**
     * Releases the shared timer util, then calls System.gc, which the runtime treats only as a
     * hint.
     */
    public void release() {
        if (mTimerTaskUtil != null) {
            mTimerTaskUtil.release();
        }
        System.gc();
    }

    /**
     * Builds the key linking an entry's registration in mTimerTaskUtil with its countdown view:
     * start time, end time, image URL and id joined by underscores, then hashed by MD5Util.md5. It
     * is recomputed on each bind, so a change to any of these fields after registration yields a
     * different key.
     */
    private String getTimeDownTag(GroupBuyInfoListPOJO groupBuyInfoListPOJO) {
        return MD5Util.md5(groupBuyInfoListPOJO.getStartTime() + "_" + groupBuyInfoListPOJO.getEndTime() + "_" + groupBuyInfoListPOJO.getImgUrl() + "_" + groupBuyInfoListPOJO.getId());
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int i) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Types 1000 to 1003 get their own layouts and holders; every other type, 0 included,
        // falls to the superclass.
        if (viewType == 1000) {
            View goodsListSpaceView = mInflater.inflate(R.layout.item_view_space, parent, false);
            return new GLSpaceViewHolder(goodsListSpaceView);
        } else if (viewType == 1001) {
            View posterAutoView = mInflater.inflate(R.layout.item_poster_auto_layout, parent, false);
            return new GLPosterAutoViewHolder(mContext, posterAutoView, 1, mOnPosterItemClickListener);
        } else if (viewType == 1002) {
            View groupBuyOrderTypeView = mInflater.inflate(R.layout.item_group_buy_order_type_layout, parent, false);
            return new GLGroupBuyOrderTypeViewHolder(groupBuyOrderTypeView, mListItemClickListener);
        } else if (viewType == 1003) {
            View groupBuyInfoListView = mInflater.inflate(R.layout.item_group_buy_list_timer_task_layout, parent, false);
            // GLGroupBuyListTimerTaskViewHolder is a non-static inner class, so its binding
            // reaches this adapter's mTimerTaskUtil and getTimeDownTag.
            return new GLGroupBuyListTimerTaskViewHolder(groupBuyInfoListView, mListItemClickListener);
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Builds the holder that the type 0 case in onBindViewHolder casts to.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View groupBuyInfoListView = mInflater.inflate(R.layout.item_group_buy_info_list_layout, parent, false);
        return new GLGroupBuyInfoListViewHolder(groupBuyInfoListView, mListItemClickListener);
    }

    /**
     * No header holder is made; the head of the list is ordinary data items of types 1000 to 1002.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public int getItemViewType(int position) {
        // Types come straight from mType; only a null item falls back to the superclass's type.
        GLGroupBuyListDataItem item = getItem(position);
        if (item != null) {
            return item.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

        GLGroupBuyListDataItem item = getItem(position);

        int viewType = getItemViewType(position);
        // Cases 1, 2 and 3 are types that setRefreshData and setGroupBuyInfoList never add; they
        // only get full span, and type 1 also calls the empty onBindHeaderViewHolder.
        switch (viewType) {
            // Entry rows and countdown rows get no full span, unlike the three head item types.
            case 0:
                ((GLGroupBuyInfoListViewHolder) holder).setValue(position, item.mGroupBuyProportion, item.mGroupBuyInfoList);
                break;
            case 1:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
            case 1000:
                setFullSpan(holder.itemView);
                break;
            case 1001:
                // Carousel proportion and list come from the pojo given to setRefreshData.
                setFullSpan(holder.itemView);
                ((GLPosterAutoViewHolder) holder).setValue(position, item.mCarouselFigureProportion, item.mCarouselFigureList);
                break;
            case 1002:
                setFullSpan(holder.itemView);
                ((GLGroupBuyOrderTypeViewHolder) holder).setValue(position, item.mOrderType);
                break;
            case 1003:
                ((GLGroupBuyListTimerTaskViewHolder) holder).setValue(position, item.mGroupBuyInfoList);
                break;
        }
    }

    /**
     * Binds one countdown row. The constructor runs once per holder: it shows the countdown
     * module, sets vertical centering, format 2 and black text on the GLActiveTimeDownView, and
     * makes both text buttons report clicks to this holder.
     */
    private class GLGroupBuyListTimerTaskViewHolder extends UltimateRecyclerviewViewHolder {

        private GLActiveTimeDownView<GroupBuyInfoListPOJO> flTimeDownView = null;

        GLGroupBuyListTimerTaskViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);

            RelativeLayout rlTimeDownModule = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlTimeDownModule);
            flTimeDownView = (GLActiveTimeDownView) GLResourcesUtil.findView(itemView, R.id.flTimeDownView);
            TextView tvInvitation = (TextView) GLResourcesUtil.findView(itemView, R.id.tvInvitation);
            TextView tvGoToTheGroup = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoToTheGroup);

            // Clicks on either button go to this holder, which was built with
            // mListItemClickListener; mPosition is set in setValue when the row is bound.
            GLViewClickUtil.setNoFastClickListener(tvInvitation, this);
            GLViewClickUtil.setNoFastClickListener(tvGoToTheGroup, this);

            rlTimeDownModule.setVisibility(View.VISIBLE);
            flTimeDownView.setTimeDownGravity(Gravity.CENTER_VERTICAL);
            flTimeDownView.setTimeFormat(2);
            flTimeDownView.setActiveStatusFormatFontColor(GLResourcesUtil.getColor(R.color.zfl_black));
            flTimeDownView.setTimeFormatFontColor(GLResourcesUtil.getColor(R.color.zfl_black));
        }

        /**
         * Needs a non-null entry, since its times are read and its tag is computed here.
         */
        public void setValue(int position, GroupBuyInfoListPOJO groupBuyInfoListPOJO) {
            mPosition = position;
            // Reset comes first because holders are reused and this view may last have shown
            // another entry's countdown. The tag passed next is computed by getTimeDownTag and so
            // equals the one registered for this entry in setGroupBuyInfoList.
            flTimeDownView.reset();
            flTimeDownView.setTimerTask(position, groupBuyInfoListPOJO.getStartTime(), groupBuyInfoListPOJO.getEndTime(), getTimeDownTag(groupBuyInfoListPOJO), groupBuyInfoListPOJO, mTimerTaskUtil);
        }
    }

}
