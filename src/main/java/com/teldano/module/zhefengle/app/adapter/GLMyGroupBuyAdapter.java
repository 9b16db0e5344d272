/*
 * Builds and binds a scrolling list of the user's group-buy entries: a spacer row, an optional
 * carousel row, then one row per entry. Each entry gets a random-salted unique tag and a countdown
 * registered in one timer util shared by the adapter and all its row holders. Row holders stamp
 * that tag on their views and hand those views to the entry object. When the timer reports that an
 * entry has ended, the holder re-checks the tag before touching the views, then switches the row
 * to a success or failure display. Call release when the list goes away so the timer util stops.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGroupBuyOrderTypeViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLPosterAutoViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLSpaceViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLGroupBuyListDataItem;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyInfoListPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyListPOJO;
import com.teldano.module.zhefengle.app.util.GLActiveTimeTaskUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.MD5Util;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLActiveTimeDownView;
import com.teldano.module.zhefengle.app.view.GLPosterAutoView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 我的拼团列表
 */
public class GLMyGroupBuyAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLGroupBuyListDataItem> {

    /**
     * Passed to every carousel holder created in onCreateViewHolder, so carousel clicks reach the
     * caller.
     */
    private final GLPosterAutoView.OnPosterItemClickListener mOnPosterItemClickListener;
    /**
     * One timer util for the whole adapter: setGroupBuyInfoList registers a task per entry, and
     * every row holder registers itself as the status callback.
     */
    private final GLActiveTimeTaskUtil<GroupBuyInfoListPOJO> mTimerTaskUtil;

    /**
     * Sets the timer util's time format and the text shown before the countdown once, before any
     * entry is added.
     */
    public GLMyGroupBuyAdapter(Context context, IGLOnListItemClickListener listener, GLPosterAutoView.OnPosterItemClickListener onPosterItemClickListener) {
        super(context, listener);
        this.mOnPosterItemClickListener = onPosterItemClickListener;
        mTimerTaskUtil = new GLActiveTimeTaskUtil<>();
        mTimerTaskUtil.setTimeFormat(2);
        mTimerTaskUtil.setActiveTimeDownBeforeText(GLResourcesUtil.getString(R.string.start_from_the_distance));
    }

    /**
     * Appends rows; nothing already in mData is cleared here, so a second call adds another spacer
     * after the existing rows. mData is made non-null before the null check, so even a null
     * dataList leaves an empty list behind.
     */
    public void setRefreshData(GroupBuyListPOJO dataList) {
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        }
        if (dataList == null) {
            return;
        }

        // 顶部间隔
        GLGroupBuyListDataItem dataItem = new GLGroupBuyListDataItem(1000);
        this.mData.add(dataItem);

        List<BasePageJumpPOJO> carouselFigureList = dataList.getCarouselFigureList();
        // The carousel row is added only for a non-empty list, so the first entry row directly
        // follows the spacer when there are no carousel images.
        if (!GLListUtil.isEmpty(carouselFigureList)) {
            // 轮播图
            dataItem = new GLGroupBuyListDataItem(1001);
            dataItem.mCarouselFigureList = carouselFigureList;
            dataItem.mCarouselFigureProportion = dataList.getCarouselFigureProportion();
            this.mData.add(dataItem);
        }

        setGroupBuyInfoList(dataList);
    }

    /**
     * Relies on mData already being non-null, as setRefreshData guarantees. On its own it appends
     * entry rows, so it can add a further page after the first load.
     */
    public void setGroupBuyInfoList(GroupBuyListPOJO dataList) {
        if (dataList == null) {
            return;
        }

        GLGroupBuyListDataItem dataItem;
        List<GroupBuyInfoListPOJO> groupBuyInfoList = dataList.getGroupBuyInfoList();
        if (!GLListUtil.isEmpty(groupBuyInfoList)) {
            for (int i = 0, size = groupBuyInfoList.size(); i < size; i++) {
                GroupBuyInfoListPOJO groupBuyInfoListPOJO = groupBuyInfoList.get(i);

                dataItem = new GLGroupBuyListDataItem(0);
                dataItem.mGroupBuyInfoList = groupBuyInfoListPOJO;
                // The same proportion from the page data is copied into every entry row of this
                // call.
                dataItem.mGroupBuyProportion = dataList.getGroupBuyProportion();
                this.mData.add(dataItem);

                // The tag must be set before setTimerTask, because the task is keyed by it and
                // setValue later stamps the same tag on the row views.
                generateUniqueTag(groupBuyInfoListPOJO);
                mTimerTaskUtil.setTimerTask(groupBuyInfoListPOJO.getUniqueTag(), groupBuyInfoListPOJO, groupBuyInfoListPOJO.getStartTime(), groupBuyInfoListPOJO.getEndTime());
            }
        }
    }

    /**
     * Releases the shared timer util, then asks the VM for a collection; System.gc is only a
     * request.
     */
    public void release() {
        if (mTimerTaskUtil != null) {
            mTimerTaskUtil.release();
        }
        System.gc();
    }

    /**
     * The random UUID makes each call produce a new tag, so two identical entries, or the same
     * entry loaded twice, still get different keys in the timer util.
     */
    private void generateUniqueTag(GroupBuyInfoListPOJO groupBuyInfo) {
        groupBuyInfo.setUniqueTag(MD5Util.md5(groupBuyInfo.getStartTime() + "_" + groupBuyInfo.getEndTime() + "_" + groupBuyInfo.getImgUrl() + "_" + groupBuyInfo.getId() + "_" + UUID.randomUUID().toString()));
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int i) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Types 1000 and 1001 are built here; every other type, including 0 used for entry rows, is
     * left to the base adapter.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UltimateRecyclerviewViewHolder holder;

        if (viewType == 1000) {
            View view = mInflater.inflate(R.layout.item_view_space, parent, false);
            holder = new GLSpaceViewHolder(view);
        } else if (viewType == 1001) {
            View view = mInflater.inflate(R.layout.item_poster_auto_layout, parent, false);
            // The poster holder receives the context, the constant 2 and the carousel click
            // listener from the constructor.
            holder = new GLPosterAutoViewHolder(mContext, view, 2, mOnPosterItemClickListener);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_my_group_buy_list_layout, parent, false);
        return new GLMyGroupBuyViewHolder(view, mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    /**
     * Rows backed by mData report their stored mType (0, 1000 or 1001 as built here); positions
     * with no item fall back to the base adapter's type.
     */
    @Override
    public int getItemViewType(int position) {
        GLGroupBuyListDataItem dataItem = getItem(position);
        int viewType;
        if (dataItem != null) {
            viewType = dataItem.mType;
        } else {
            viewType = super.getItemViewType(position);
        }

        return viewType;
    }

    /**
     * Every type except 0 is made full-span, so on a multi-column layout only entry rows share a
     * line.
     */
    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        GLGroupBuyListDataItem dataItem = getItem(position);
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            // Entry rows get the shared proportion and entry; the cast relies on type 0 having
            // been created as GLMyGroupBuyViewHolder.
            case 0: {
                GLMyGroupBuyViewHolder myGroupBuyViewHolder = (GLMyGroupBuyViewHolder) holder;
                myGroupBuyViewHolder.setValue(position, dataItem.mGroupBuyProportion, dataItem.mGroupBuyInfoList);
                break;
            }
            // Type 1 forwards to onBindHeaderViewHolder, which is empty, so only the full span
            // takes effect.
            case 1: {
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            }
            case 1001: {
                setFullSpan(holder.itemView);
                GLPosterAutoViewHolder posterAutoViewHolder = (GLPosterAutoViewHolder) holder;
                posterAutoViewHolder.setValue(position, dataItem.mCarouselFigureProportion, dataItem.mCarouselFigureList);
                break;
            }
            case 2:
            case 3: {
                setFullSpan(holder.itemView);
                break;
            }
            // Binds mOrderType; setRefreshData and setGroupBuyInfoList never build items of this
            // type.
            case 1002: {
                setFullSpan(holder.itemView);
                GLGroupBuyOrderTypeViewHolder groupBuyOrderTypeViewHolder = (GLGroupBuyOrderTypeViewHolder) holder;
                groupBuyOrderTypeViewHolder.setValue(position, dataItem.mOrderType);
                break;
            }
            case 1000: {
                setFullSpan(holder.itemView);
                break;
            }
        }
    }

    /**
     * Every position reports the same header id, 0.
     */
    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder ultimateRecyclerviewViewHolder, int i) {

    }

    //======================================自定义内部类 start=======================================

    private class GLMyGroupBuyViewHolder extends UltimateRecyclerviewViewHolder implements GLActiveTimeTaskUtil.IActiveTimeStatusCallback<GroupBuyInfoListPOJO> {

        /**
         * The same rounded white shape is passed in all three drawable slots;
         * RoundedBitmapDisplayer(5) rounds the loaded bitmap's corners with a 5-pixel radius.
         */
        private final DisplayImageOptions mOptions = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, new RoundedBitmapDisplayer(5));

        /**
         * Image width is the display width less 20dp; on a 1080-pixel screen at density 3 this is
         * 1080 - 60 = 1020.
         */
        private final int mWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20);


        private final FrameLayout flGroupBuyImg;
        private final ImageView ivGroupBuyImg;
        private final TextView tvJoinPeople;
        private final ImageView ivStatusImage;

        /**
         * These five views are handed to the entry object in setValue and later read back from it
         * in setStatus and setTimeOver.
         */
        private final View mTimeDownLayout;
        private final GLActiveTimeDownView<GroupBuyInfoListPOJO> mTimeDownView;
        private final Button mInviteButton;
        private final View mFinishLayout;
        private final TextView mFinishHintText;


        /**
         * Runs once per created holder, not per bind, so the listeners and countdown styling below
         * persist across recycling.
         */
        GLMyGroupBuyViewHolder(View itemView, IGLOnListItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            flGroupBuyImg = GLResourcesUtil.findView(itemView, R.id.flGroupBuyImg);
            ivGroupBuyImg = GLResourcesUtil.findView(itemView, R.id.ivGroupBuyImg);
            tvJoinPeople = GLResourcesUtil.findView(itemView, R.id.tvJoinPeople);
            ivStatusImage = GLResourcesUtil.findView(itemView, R.id.ivStatusImage);

            mTimeDownLayout = GLResourcesUtil.findView(itemView, R.id.time_down_layout);
            mTimeDownView = GLResourcesUtil.findView(itemView, R.id.time_down);
            mInviteButton = GLResourcesUtil.findView(itemView, R.id.invite_friend);
            mFinishLayout = GLResourcesUtil.findView(itemView, R.id.finish_layout);
            mFinishHintText = GLResourcesUtil.findView(itemView, R.id.finish_hint);

            GLViewClickUtil.setNoFastClickListener(flGroupBuyImg, this);
            GLViewClickUtil.setNoFastClickListener(ivGroupBuyImg, this);
            GLViewClickUtil.setNoFastClickListener(ivStatusImage, this);
            GLViewClickUtil.setNoFastClickListener(mInviteButton, this);
            // Registers this holder with the adapter's shared timer util so its onTimeStatus can
            // be called when a countdown changes state.
            mTimerTaskUtil.setActiveTimeStatusCallback(this);

            ivStatusImage.setVisibility(View.VISIBLE);
            mTimeDownView.setTimeDownGravity(Gravity.CENTER_VERTICAL);
            mTimeDownView.setTimeFormat(2);
            mTimeDownView.setActiveStatusFormatFontColor(GLResourcesUtil.getColor(R.color.zfl_black));
            mTimeDownView.setTimeFormatFontColor(GLResourcesUtil.getColor(R.color.zfl_black));
        }

        /**
         * Binding order matters: size the image, load it, reset the countdown, tag the views, then
         * apply status and time-over, because both of the last two read views the entry object has
         * only just received.
         */
        public void setValue(int position, double groupBuyProportion, GroupBuyInfoListPOJO groupBuyInfoListPOJO) {
            this.mPosition = position;

            // Height comes from width divided by the width-to-height proportion, e.g. 1020 / 2.0 =
            // 510. A proportion of 0 gives infinity, which the int cast turns into
            // Integer.MAX_VALUE.
            int height = (int) (mWidth * 1.0F / groupBuyProportion);
            // These casts require flGroupBuyImg to sit in a LinearLayout and ivGroupBuyImg in a
            // FrameLayout; any other parent throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flGroupBuyImg.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = height;
            flGroupBuyImg.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivGroupBuyImg.getLayoutParams();
            params.width = mWidth;
            params.height = height;
            ivGroupBuyImg.setLayoutParams(params);
            ImageUtil.setScaleImage(mWidth, height, ivGroupBuyImg);

            GLImageLoaderUtil.displayImage(groupBuyInfoListPOJO.getImgUrl(), ivGroupBuyImg, mOptions);

            setJoinPeople(groupBuyInfoListPOJO.getJoinPeople());

            // Holders are recycled, so the countdown view is reset before it takes the new entry's
            // times.
            mTimeDownView.reset();

            String tag = groupBuyInfoListPOJO.getUniqueTag();
            mTimeDownLayout.setTag(tag);
            mFinishLayout.setTag(tag);
            mFinishHintText.setTag(tag);
            ivStatusImage.setTag(tag);

            // The entry keeps references to this holder's views, so timer callbacks can update
            // whichever row last displayed it.
            groupBuyInfoListPOJO.setTimeDownLayout(mTimeDownLayout);
            groupBuyInfoListPOJO.setFinishLayout(mFinishLayout);
            groupBuyInfoListPOJO.setFinishHintText(mFinishHintText);
            groupBuyInfoListPOJO.setIvStatusImage(ivStatusImage);
            mTimeDownView.setTimerTask(position, groupBuyInfoListPOJO.getStartTime(), groupBuyInfoListPOJO.getEndTime(), tag, groupBuyInfoListPOJO, mTimerTaskUtil);
            // setStatus runs first because it can change the group status that setTimeOver then
            // reads.
            setStatus(groupBuyInfoListPOJO);
            setTimeOver(groupBuyInfoListPOJO);
        }

        /**
         * 设置状态
         *
         * @param infoListPOJO
         */
        private void setStatus(GroupBuyInfoListPOJO infoListPOJO) {
            // The chain of checks ends quietly when the entry has no views, or when the countdown
            // layout's tag is missing or differs from the entry's getTag value. A row that has
            // been rebound to another entry is then left alone.
            if (infoListPOJO == null) {
                return;
            }

            String infoTag = infoListPOJO.getTag();

            View timeDownLayout = infoListPOJO.getTimeDownLayout();
            if (timeDownLayout == null) {
                return;
            }

            Object infoTagTag = timeDownLayout.getTag();
            if (infoTagTag == null) {
                return;
            }

            if (!infoTagTag.equals(infoTag)) {
                return;
            }

            View finishLayout = infoListPOJO.getFinishLayout();
            ImageView ivStatusImage = infoListPOJO.getIvStatusImage();

            int startPeople = infoListPOJO.getStartPeople();
            int joinPeople = infoListPOJO.getJoinPeople();

            // 计时结束时按参与人数判定拼团成功或失败
            if (infoListPOJO.getTimerStatus() == 2) {
                if (joinPeople >= startPeople) {
                    infoListPOJO.setGroupStatus(1);
                } else {
                    infoListPOJO.setGroupStatus(2);
                }
            }
            int groupStatus = infoListPOJO.getGroupStatus();
            // A group status other than 0, 1 or 2 keeps this default image and leaves both
            // layouts' visibility unchanged.
            int imgResource = R.drawable.group_buying;
            switch (groupStatus) {
                case 0: {
                    imgResource = R.drawable.group_buying;
                    timeDownLayout.setVisibility(View.VISIBLE);
                    finishLayout.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    imgResource = R.drawable.group_buy_successd;
                    timeDownLayout.setVisibility(View.VISIBLE);
                    finishLayout.setVisibility(View.GONE);
                    break;
                }
                case 2: {
                    imgResource = R.drawable.group_buy_failed;
                    timeDownLayout.setVisibility(View.GONE);
                    finishLayout.setVisibility(View.VISIBLE);
                    break;
                }
            }

            ivStatusImage.setImageResource(imgResource);
        }

        /**
         * Applies the ended-timer display only for timer status 2 and only after the same tag
         * checks as setStatus.
         */
        private void setTimeOver(GroupBuyInfoListPOJO infoListPOJO) {
            if (infoListPOJO == null) {
                return;
            }

            if (infoListPOJO.getTimerStatus() != 2) {
                return;
            }

            String infoTag = infoListPOJO.getTag();

            View timeDownLayout = infoListPOJO.getTimeDownLayout();
            if (timeDownLayout == null) {
                return;
            }

            Object infoTagTag = timeDownLayout.getTag();
            if (infoTagTag == null) {
                return;
            }

            if (!infoTagTag.equals(infoTag)) {
                return;
            }

            View finishLayout = infoListPOJO.getFinishLayout();
            TextView finishHintText = infoListPOJO.getFinishHintText();

            timeDownLayout.setVisibility(View.GONE);
            finishLayout.setVisibility(View.VISIBLE);

            // The hint is shown, and the finish layout made clickable, only while the group status
            // is still 0; otherwise the hint is hidden.
            if (infoListPOJO.getGroupStatus() == 0) {
                finishHintText.setVisibility(View.VISIBLE);
                GLViewClickUtil.setNoFastClickListener(finishLayout, this);
            } else {
                finishHintText.setVisibility(View.GONE);
            }
        }

        /**
         * 设置参与人数
         *
         * @param joinPeople
         */
        private void setJoinPeople(int joinPeople) {
            // Negative counts are shown as 0; the count is formatted into an HTML resource string
            // and parsed into styled text.
            if (joinPeople <= 0) {
                joinPeople = 0;
            }
            Spanned text = Html.fromHtml(String.format(GLResourcesUtil.getString(R.string.join_people_text), joinPeople));
            tvJoinPeople.setText(text);
        }

        /**
         * Only flag 2 is handled; it re-runs the status and time-over updates in the same order as
         * setValue. Other flags are ignored.
         */
        @Override
        public void onTimeStatus(int flag, GroupBuyInfoListPOJO groupBuyInfoListPOJO) {
            if (flag == 2) {
                setStatus(groupBuyInfoListPOJO);
                setTimeOver(groupBuyInfoListPOJO);
            }
        }
    }

    //======================================自定义内部类 end=========================================

}
