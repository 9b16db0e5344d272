/*
 * Binds a vertical list of activity banners, each with an optional countdown timer and an optional
 * horizontal strip of goods. Callers feed activity records through setMoreData, which wraps each
 * record that has an image URL into a list item and registers a timer task for it. On bind, the
 * inner ViewHolder sizes the banner from the screen width and the activity's aspect ratio, draws
 * labels, links the timer views and fills the goods strip. Clicks in the goods strip go either to
 * an activity detail page or to a goods detail page. release stops the shared timer helper when
 * the screen is done.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLClosetScrollDataItem;
import com.teldano.module.zhefengle.app.model.GLMoreActiveDataItem;
import com.teldano.module.zhefengle.app.model.GLTimerViewModel;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AuthorRecActivityListPOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLOverseaActiveTimeTaskUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.MD5Util;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单独海外同步的更多活动 的适配Adapter
 */
public class GLMoreActiveAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLMoreActiveDataItem> {
    /**
     * Fallback width-to-height ratio, used when an activity carries no positive ratio of its own.
     */
    private final double mProportion;
    /**
     * Bottom margin of 10dp, applied only to rows whose goods strip is hidden.
     */
    private final int mMargin;
    /**
     * Banner width in pixels: the display width minus 20dp, so 10dp is left on each side.
     */
    private final int mWidth;
    /**
     * Placeholder, failure and empty images all use the same rounded white shape, and loaded
     * bitmaps get rounded corners of radius 5.
     */
    private final DisplayImageOptions mOptions;

    /**
     * Created once and handed to every row's horizontal list, so recycled goods views can move
     * between rows.
     */
    private RecyclerView.RecycledViewPool mViewPool;
    /**
     * Stays null until setModuleData runs, and is passed on to both detail-page navigations.
     */
    private GLViewPageDataModel mViewPageDataModel = null;
    /**
     * One timer helper shared by every row: it gets the timer tasks from setMoreData and the view
     * bindings from setValue.
     */
    private final GLOverseaActiveTimeTaskUtil<AuthorRecActivityListPOJO> mImageTimerTaskUtil;

    public GLMoreActiveAdapter(Context context, double proportion, List<GLMoreActiveDataItem> dataList, IGLOnListItemClickListener listener) {
        super(context, dataList, listener);
        mProportion = proportion;
        mViewPool = new RecyclerView.RecycledViewPool();
        // The same rounded white drawable is given for all three image states.
        mOptions = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, new RoundedBitmapDisplayer(5));
        // Example: a 1080px display with 20dp equal to 60px gives a banner width of 1020px.
        mWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20.0F);
        mMargin = SystemUtil.dp2px(10.0F);
        mImageTimerTaskUtil = new GLOverseaActiveTimeTaskUtil<>();
    }

    public void setModuleData(GLViewPageDataModel viewPageDataModel) {
        // Stores a copy labelled with a fixed string, not the caller's own instance.
        mViewPageDataModel = viewPageDataModel.copy("\u6d77\u5916\u540c\u6b65\u6d3b\u52a8\u5217\u8868\u9875");
    }

    /**
     * 追加活动数据，并为每一项设置定时任务
     *
     * @param dataList 活动列表，没有图片的项会被跳过
     */
    public void setMoreData(List<AuthorRecActivityListPOJO> dataList) {
        // Creates the list lazily so that appending works even if the adapter was built with a
        // null list.
        if (mData == null) {
            mData = new ArrayList<>();
        }

        if (!GLListUtil.isEmpty(dataList)) {
            int dataSize = dataList.size();
            for (int i = 0; i < dataSize; i++) {
                AuthorRecActivityListPOJO activityListPOJO = dataList.get(i);
                // Records with an empty image URL are dropped and get no timer task.
                if (!TextUtils.isEmpty(activityListPOJO.getImgUrl())) {
                    // Every appended item uses view type 0, the type that onBindViewHolder treats
                    // as a normal banner row.
                    int type = 0;
                    GLMoreActiveDataItem dataItem = new GLMoreActiveDataItem(type);
                    dataItem.mActivityListPOJO = activityListPOJO;
                    mData.add(dataItem);
                    /**设置每一个定时任务*/
                    String startTime = activityListPOJO.getStartTime();
                    String endTime = activityListPOJO.getEndTime();
                    // The timer key is the MD5 hash of start, end and image URL joined by
                    // underscores, so two records with the same three values produce the same key.
                    String md5TimerKey = MD5Util.md5(startTime + "_" + endTime + "_" + activityListPOJO.getImgUrl());
                    mImageTimerTaskUtil.setTimerTask(md5TimerKey, activityListPOJO, startTime, endTime);
                }
            }
        }
    }

    /**
     * Builds a bare holder with no click listener; the banner rows are built in onCreateViewHolder
     * instead.
     */
    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Each row inflates the banner layout and gets the click-aware ViewHolder, so case 0 in
     * onBindViewHolder can safely cast to it.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_fight_alone_view, parent, false);
        return new ViewHolder(view, mListItemClickListener);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {

    }

    /**
     * The count is just the size of the data list, with no extra header or footer slots.
     */
    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder viewholder, final int position) {
        GLMoreActiveDataItem dataItem = getItem(position);
        int itemViewType = getItemViewType(position);
        // Type 0 fills a banner row, while types 1 to 3 only make the row span the full width, and
        // type 1 also calls the empty header binder.
        switch (itemViewType) {
            case 0:
                ViewHolder normalViewHolder = (ViewHolder) viewholder;
                normalViewHolder.setValue(position, dataItem.mType, dataItem.mActivityListPOJO);
                break;
            case 1:
                setFullSpan(viewholder.itemView);
                onBindHeaderViewHolder(viewholder, position);
                break;
            case 2:
            case 3:
                setFullSpan(viewholder.itemView);
                break;
        }
    }

    @Override
    public long generateHeaderId(int pos) {
        return 0;
    }

    /**
     * 释放当前界面的所占内存
     */
    public void release() {
        // Stops the timers held by the shared helper, so they stop updating this list's views.
        if (mImageTimerTaskUtil != null) {
            mImageTimerTaskUtil.release();
        }
        System.gc();
    }


    /**
     * One banner row: it acts as the click listener for its inner goods adapter, and it also
     * receives clicks on the banner frame and image.
     */
    public class ViewHolder extends UltimateRecyclerviewViewHolder implements IGLOnListItemClickListener {

        final LinearLayout llActiveTime;
        final TextView tvActiveOnly;
        final TextView tvActiveTime;
        final TextView tvActiveHour;
        final TextView tvActiveTips;

        private final RelativeLayout rlContainer;
        private final FrameLayout flView;
        private final ImageView ivOvserseaActivePic;
        private final RelativeLayout rlLableList;
        //横向滑动的商品列表
        private final UltimateRecyclerView urvList;
        /**
         * Each row owns its own goods adapter but shares mViewPool with the other rows.
         */
        private final GLClosetGoodsScrollAdapter mAdapter;
        /**
         * Builds the label overlays that are placed over the banner.
         */
        private final GLLableViewLogic mLableViewLogic;

        public ViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);
            rlContainer = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlContainer);
            rlLableList = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlLableList);
            flView = (FrameLayout) GLResourcesUtil.findView(itemView, R.id.flView);
            ivOvserseaActivePic = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivOvserseaActivePic);
            llActiveTime = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.llActiveTime);
            tvActiveOnly = (TextView) GLResourcesUtil.findView(itemView, R.id.tvActiveOnly);
            tvActiveTime = (TextView) GLResourcesUtil.findView(itemView, R.id.tvActiveTime);
            tvActiveHour = (TextView) GLResourcesUtil.findView(itemView, R.id.tvActiveHour);
            tvActiveTips = (TextView) GLResourcesUtil.findView(itemView, R.id.tvActiveTips);


            urvList = (UltimateRecyclerView) GLResourcesUtil.findView(itemView, R.id.urvList);
            urvList.setHasFixedSize(true);
            urvList.setSaveEnabled(true);
            urvList.setClipToPadding(false);//setClipToPadding改变，继而是重绘背景，而不影响子元素的位置
            urvList.setRecycledPool(mViewPool);//使用公共的对象池，相同的对象以共享的方式共存
            LinearLayoutManager linMgr = new LinearLayoutManager(mContext);
            linMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
            urvList.setLayoutManager(linMgr);
            // The adapter starts with no data, and this holder is passed as its listener, so goods
            // clicks come back to onClickItem.
            mAdapter = new GLClosetGoodsScrollAdapter(mContext, null, this);
            urvList.setAdapter(mAdapter);

            mLableViewLogic = new GLLableViewLogic(mContext);

            // Both the frame and the image use the no-fast-click wrapper, which sends their clicks
            // to onClickItem as well.
            GLViewClickUtil.setNoFastClickListener(flView, this);
            GLViewClickUtil.setNoFastClickListener(ivOvserseaActivePic, this);
        }

        /**
         * Must be called with a non-null model each time the row is bound, because the views are
         * recycled and every visible part is set again here.
         */
        public void setValue(int position, final int type, AuthorRecActivityListPOJO model) {
            mPosition = position;
            double proportion = model.getProportion();
            // A ratio of zero or less falls back to the adapter default, which also keeps the
            // division below from dividing by zero.
            if (proportion <= 0) {
                proportion = mProportion;
            }
            // The result is truncated to an int. Example: width 1020 and ratio 2.0 give a height
            // of 510.
            int height = (int) (mWidth * 1.0f / proportion);
            // The shared timer helper gets the size of the most recently bound row.
            mImageTimerTaskUtil.setWidthAndHeight(mWidth, height);


            ViewGroup.LayoutParams layoutParams = flView.getLayoutParams();
            // Layout params are only reassigned when the size really changes, which avoids a new
            // layout pass on every bind.
            if (layoutParams.width != mWidth || layoutParams.height != height) {
                layoutParams.width = mWidth;
                layoutParams.height = height;
                flView.setLayoutParams(layoutParams);
            }

            FrameLayout.LayoutParams urlPicLayoutParams = (FrameLayout.LayoutParams) ivOvserseaActivePic.getLayoutParams();
            if (urlPicLayoutParams.width != mWidth || urlPicLayoutParams.height != height) {
                urlPicLayoutParams.width = mWidth;
                urlPicLayoutParams.height = height;
                ivOvserseaActivePic.setLayoutParams(urlPicLayoutParams);
            }

            // The image is scaled to exactly the same box as its frame.
            ImageUtil.setScaleImage(mWidth, height, ivOvserseaActivePic);
            /**先隐藏再显示图片,避免重叠*/
            rlLableList.setVisibility(View.GONE);
            /**移除所有的标签内容,然后再重新添加*/
            rlLableList.removeAllViews();
            List<LabelPOJO> labelList = model.getLabelPOJOList();
            // Labels are placed using the banner's final width and height, after the old labels
            // were removed just above.
            mLableViewLogic.setLableList(rlLableList, mWidth, height, labelList);
            /**发布，预热时间，处理*/
            String startTime = model.getStartTime();
            String endTime = model.getEndTime();

            String imageUrl = model.getImgUrl();
            GLImageLoaderUtil.displayImage(imageUrl, ivOvserseaActivePic, mOptions);

            // With neither time set, the countdown area is hidden and the tag is cleared, so the
            // recycled view no longer points at the previous record.
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                llActiveTime.setVisibility(View.GONE);
                tvActiveTime.setTag(null);
            } else {
                // The author recommendation id, as a string, becomes the shared tag on the minute
                // view, the model and its timer view model.
                String authorRecIdTag = String.valueOf(model.getAuthorRecId());
                tvActiveTime.setTag(authorRecIdTag);
                model.setTag(authorRecIdTag);
                // The model keeps a copy of this row's position.
                model.setPosition(mPosition);
                /**设置预热时间*/
                GLTimerViewModel timerViewModel = model.getTimerViewModel();
                // An existing timer view model is reused, but its view references are always
                // pointed again at this holder's views, since the holder may be a recycled one.
                if (timerViewModel == null) {
                    timerViewModel = new GLTimerViewModel();
                }
                timerViewModel.setTag(authorRecIdTag);
                timerViewModel.setLlActiveTime(llActiveTime);
                timerViewModel.setTvTimeHour(tvActiveHour);
                timerViewModel.setTvActiveOnly(tvActiveOnly);
                timerViewModel.setTvTimeMinute(tvActiveTime);
                timerViewModel.setTvTimeStatus(tvActiveTips);
                model.setTimerViewModel(timerViewModel);
                /**给list列表中的每一个Item设置变化的时间*/
                /**设置每一个定时任务的数据*/
                int timerLocation = 2;
                // Timer location 2 is passed along with the model's own ratio.
                mImageTimerTaskUtil.setTimerLocation(timerLocation, model.getRatio(), model);
                /**设置每一个定时任务*/
                mImageTimerTaskUtil.setTimerContentByList(timerViewModel, model);
            }

            // The list of shared goods decides whether the horizontal strip is shown.
            List<SharePOJO> sharePOJOList = model.getShares();
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Without goods, the strip is hidden and the row gets the 10dp bottom margin instead.
            if (GLListUtil.isEmpty(sharePOJOList)) {
                urvList.setVisibility(View.GONE);
                params.bottomMargin = mMargin;
                itemView.setLayoutParams(params);
            } else {
                // With goods, the margin is dropped and the strip is filled with fresh data: it is
                // cleared, its adapter is set again, and then the new data is loaded and the strip
                // is refreshed.
                params.bottomMargin = 0;
                itemView.setLayoutParams(params);
                urvList.setVisibility(View.VISIBLE);
                mAdapter.clear();
                urvList.setAdapter(mAdapter);
                /**初始化数据*/
                mAdapter.setOverseaModelGoods(type, model, sharePOJOList);
                mAdapter.notifyDataSetChanged();
            }
        }

        /**
         * The position given here belongs to the inner goods adapter, not to the outer list.
         */
        @Override
        public void onClickItem(int position, View view) {
            // The item is read before the view id is checked, and each branch checks it for null
            // before using it.
            GLClosetScrollDataItem dataItem = mAdapter.getItem(position);
            int viewId = view.getId();
            switch (viewId) {
                case R.id.llClosetMore:
                    if (dataItem != null) {
                        AuthorRecActivityListPOJO model = dataItem.mOverseaModel;
                        if (model != null) {
                            double proportion = model.getProportion();
                            long activeId = model.getActId();
                            String requestUrl = model.getRequestUrl();
                            // A "more" click does nothing when the activity has no request URL.
                            if (TextUtils.isEmpty(requestUrl)) {
                                return;
                            }
                            setClosetMoreAndImgClick(activeId, proportion, requestUrl);
                        }
                    }
                    break;
                case R.id.llScrollGoodsView:
                    if (dataItem != null) {
                        SharePOJO clickShare = dataItem.mItemPOJO;
                        // Only a share id above zero opens the goods detail page.
                        if (clickShare.getShareId() > 0) {
                            GLToActivityUtils.toHaitaoDetailAct(mContext, clickShare.getShareId(), mViewPageDataModel);
                        }
                    }
                    break;
            }
        }

        /**
         * 点击"更多"后跳转到活动详情
         *
         * @param activeId   活动的Id参数 活动id
         * @param proportion 每一个图片的比例参数
         * @param requestUrl 点击跳转之后的请求地址
         */
        private void setClosetMoreAndImgClick(long activeId, double proportion, String requestUrl) {
            GLToActivityUtils.toActiveDetailAct(mContext, activeId, proportion, requestUrl, mViewPageDataModel);
        }
    }
}
