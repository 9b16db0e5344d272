/*
 * Shows a scrolling list of activity cards, each a full-width image scaled to an aspect ratio,
 * with label overlays and an optional countdown. setMoreData appends one type-0 item for each
 * activity that has an image URL. It also registers a timer task for that activity in the single
 * GLOverseaActiveTimeTaskUtil that all holders share. onBindViewHolder sends type-0 items to
 * ViewHolder.setValue, which sizes the views, loads the image, lays out labels and hands the
 * holder's time views to the activity's GLTimerViewModel. release passes on to the timer utility's
 * release.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLMoreActiveDataItem;
import com.teldano.module.zhefengle.app.model.GLTimerViewModel;
import com.teldano.module.zhefengle.app.pojo.AuthorRecActivityListPOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLOverseaActiveTimeTaskUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.MD5Util;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class GLMoreOverseaActiveAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLMoreActiveDataItem> {

    /**
     * Every placeholder slot uses the same rounded white shape, and loaded bitmaps are drawn with
     * a corner radius of 5.
     */
    private final DisplayImageOptions mOptions;
    /**
     * Card width is the display width minus 20dp; for example, a 1080px screen at density 3 gives
     * 1080 - 60 = 1020px.
     */
    private final int mWidth;
    /**
     * Fallback width-to-height ratio, used when an activity's own proportion is zero or negative.
     */
    private final double mProportion;
    /**
     * One instance serves the whole adapter: setMoreData registers tasks in it and setValue feeds
     * it each bound card's views.
     */
    private final GLOverseaActiveTimeTaskUtil<AuthorRecActivityListPOJO> mImageTimerTaskUtil;
    /**
     * A 10dp gap goes above every card, and below the last card as well.
     */
    private final int mMargin;

    public GLMoreOverseaActiveAdapter(Context context, double proportion, List<GLMoreActiveDataItem> list,
                              IGLOnListItemClickListener onListItemClickListener) {
        super(context, list, onListItemClickListener);
        mProportion = proportion;
        mOptions = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg,
                R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
                new RoundedBitmapDisplayer(5));
        mWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20);
        mMargin = SystemUtil.dp2px(10);
        mImageTimerTaskUtil = new GLOverseaActiveTimeTaskUtil<AuthorRecActivityListPOJO>();
    }

    /**
     * Appends to the existing data instead of replacing it. A null or empty list adds nothing,
     * though mData is still created if it was null.
     */
    public void setMoreData(List<AuthorRecActivityListPOJO> activityList){
        if (mData == null){
            mData = new ArrayList<>();
        }
        if (!GLListUtil.isEmpty(activityList)){
            int size = activityList.size();
            for (int i = 0; i < size; i ++){
                AuthorRecActivityListPOJO activityListPOJO = activityList.get(i);
                String imgUrl = activityListPOJO.getImgUrl();
                // Activities with no image URL get no list item and no timer task.
                if (TextUtils.isEmpty(imgUrl)){
                    continue;
                }
                // Type 0 is the card type that onBindViewHolder binds through ViewHolder.setValue.
                GLMoreActiveDataItem data1 = new GLMoreActiveDataItem(0);
                data1.mActivityListPOJO = activityListPOJO;
                mData.add(data1);
                String startTime = activityListPOJO.getStartTime();
                String endTime = activityListPOJO.getEndTime();
                String url = activityListPOJO.getImgUrl();
                // The key hashes start time, end time and image URL together, so appending the
                // same activity again produces the same key.
                String taskKey = MD5Util.md5(startTime + "_" + endTime + "_" + url);
                mImageTimerTaskUtil.setTimerTask(taskKey, activityListPOJO, startTime, endTime);
            }
        }
    }

    /**
     * Builds a plain holder with no click listener; onCreateViewHolder does not use it.
     */
    public UltimateRecyclerviewViewHolder getViewHolder(View view,int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View contentView = mInflater.inflate(R.layout.item_more_ovsersea_active_layout, parent,
                false);
        // Every holder created here is the card ViewHolder, which the cast in the type-0 branch of
        // onBindViewHolder depends on.
        return new ViewHolder(contentView, mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }


    @Override
    public int getItemViewType(int position) {
        // When getItem returns null, the type falls back to the base adapter's result.
        GLMoreActiveDataItem dataItem = getItem(position);
        if (dataItem != null){
            return dataItem.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        GLMoreActiveDataItem dataItem = getItem(position);
        int type = getItemViewType(position);
        // Types 1, 2 and 3 are stretched across all spans. Only type 0 carries an activity, and it
        // is the only type setMoreData creates.
        switch (type) {
            case 1:
                setFullSpan((holder.itemView));
                onBindHeaderViewHolder(holder, position);
                break;
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
            case 0:
                ViewHolder viewHolder = (ViewHolder) holder;
                // dataItem is used without a null check here, so a type-0 position needs a
                // non-null item.
                viewHolder.setValue(position, dataItem.mActivityListPOJO);
                break;
        }

    }

    @Override
    public long generateHeaderId(int position) {
        // Every position reports the same header id, 0.
        return 0L;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Card holder. Taps on the frame or the image go through the no-fast-click helper, which
     * reports them to this holder.
     */
    public class ViewHolder extends UltimateRecyclerviewViewHolder implements GLViewClickUtil.NoFastClickListener {

        private final RelativeLayout rlContainer;
        private final RelativeLayout rlLableList;
        private final FrameLayout flView;
        private final ImageView ivOvserseaActivePic;
        final TextView tvActiveOnly;
        final TextView tvActiveTime;
        final TextView tvActiveTips;
        final TextView tvActiveHour;
        final LinearLayout llActiveTime;
        private final GLLableViewLogic mLableViewLogic;

        public ViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);
            rlContainer = ((RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlContainer));
            rlLableList = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlLableList);
            flView = (FrameLayout) GLResourcesUtil.findView(itemView, R.id.flView);
            ivOvserseaActivePic = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivOvserseaActivePic);
            llActiveTime = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.llActiveTime);
            tvActiveOnly = (TextView) GLResourcesUtil.findView(itemView, R.id.tvActiveOnly);
            tvActiveTime = (TextView) GLResourcesUtil.findView(itemView, R.id.tvActiveTime);
            tvActiveHour = (TextView) GLResourcesUtil.findView(itemView, R.id.tvActiveHour);
            tvActiveTips = (TextView) GLResourcesUtil.findView(itemView, R.id.tvActiveTips);
            mLableViewLogic = new GLLableViewLogic(mContext);
            //点击事件
            GLViewClickUtil.setNoFastClickListener(flView, this);
            GLViewClickUtil.setNoFastClickListener(ivOvserseaActivePic, this);
        }

        public void setValue(int position, AuthorRecActivityListPOJO activityListPOJO) {
            mPosition = position;
            // The activity's own ratio takes priority and the adapter-wide mProportion is only a
            // fallback.
            double proportion = activityListPOJO.getProportion();
            if (proportion <= 0){
                proportion = mProportion;
            }
            // Height is width divided by ratio; with mWidth 1020 and proportion 2.0 the card is
            // 510px tall.
            int height = (int) (mWidth * 1.0f / proportion);
            // The size is stored on the shared timer utility, so the most recently bound card's
            // size is the one it holds.
            mImageTimerTaskUtil.setWidthAndHeight(mWidth, height);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                    ivOvserseaActivePic.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = height;
            ivOvserseaActivePic.setLayoutParams(layoutParams);
            RecyclerView.LayoutParams containerLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            containerLayoutParams.width = mWidth;
            containerLayoutParams.height = height;
            containerLayoutParams.topMargin = mMargin;
            // The bottom margin is reset before the last-item check because a recycled holder may
            // still carry the margin from its time as the last card.
            containerLayoutParams.bottomMargin = 0;
            if (position == getItemCount() - 1){
                containerLayoutParams.bottomMargin = mMargin;
            }
            itemView.setLayoutParams(containerLayoutParams);
            ViewGroup.LayoutParams lableContainerLayoutParams = flView.getLayoutParams();
            lableContainerLayoutParams.width = mWidth;
            lableContainerLayoutParams.height = height;
            flView.setLayoutParams(lableContainerLayoutParams);
            ImageUtil.setScaleImage(mWidth, height, ivOvserseaActivePic);
            //标签部分
            rlLableList.setVisibility(View.GONE);
            rlLableList.removeAllViews();
            List<LabelPOJO> labelPOJOListList = activityListPOJO.getLabelPOJOList();
            mLableViewLogic.setLableList(rlLableList, mWidth, height, labelPOJOListList);
            //时间部分
            String startTime = activityListPOJO.getStartTime();
            String endTime = activityListPOJO.getEndTime();
            GLImageLoaderUtil.displayImage(activityListPOJO.getImgUrl(), ivOvserseaActivePic, mOptions);
            // With neither time set, the countdown row is hidden and the view's tag is cleared.
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                tvActiveTime.setTag(null);
                llActiveTime.setVisibility(View.GONE);
            } else {
                // The same author-rec id string is set as the tag on the time view, the activity
                // and its timer model, which ties the three together.
                String tag = String.valueOf(activityListPOJO.getAuthorRecId());
                tvActiveTime.setTag(tag);
                activityListPOJO.setTag(tag);
                activityListPOJO.setPosition(position);
                GLTimerViewModel timerViewModel = activityListPOJO.getTimerViewModel();
                // The timer model is kept on the activity and created on first bind. It is
                // re-pointed at this holder's views on every bind because holders are recycled
                // across activities.
                if (timerViewModel == null) {
                    timerViewModel = new GLTimerViewModel();
                }
                timerViewModel.setTag(tag);
                timerViewModel.setLlActiveTime(llActiveTime);
                timerViewModel.setTvTimeHour(tvActiveHour);
                timerViewModel.setTvActiveOnly(tvActiveOnly);
                timerViewModel.setTvTimeMinute(tvActiveTime);
                timerViewModel.setTvTimeStatus(tvActiveTips);
                activityListPOJO.setTimerViewModel(timerViewModel);
                // Places the timer using the activity's ratio, then fills the time views from the
                // activity through the model.
                mImageTimerTaskUtil.setTimerLocation(1, activityListPOJO.getRatio(), activityListPOJO);
                mImageTimerTaskUtil.setTimerContentByList(timerViewModel, activityListPOJO);
            }
        }
    }

    /**
     * Releases the shared timer utility and then asks the runtime to run garbage collection.
     */
    public void release(){
        if (mImageTimerTaskUtil != null){
            mImageTimerTaskUtil.release();
        }
        System.gc();
    }
}
