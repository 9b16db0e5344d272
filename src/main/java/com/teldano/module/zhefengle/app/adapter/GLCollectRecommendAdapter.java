/*
 * Shows a vertical list of fashion collections, each row holding a horizontal strip of that
 * collection's goods. setValue wraps each CollectDetailRecommendPOJO in a type-0 DataItem, and
 * appendNoMore can add a type-5 end row. Binding a type-0 row fills a RecommendItemViewHolder,
 * which refills its own GLRelateRecommendAdapter with a head cell, a goods-count cell, one cell
 * per CollectSharePOJO and a foot cell. The row holder adds up horizontal scroll distance in
 * mDistance, starting from the POJO's value on each bind, to switch the strip between a
 * transparent and a half-transparent black background. It also disables the static
 * GLRecommendFragment.pflRefresh on each scroll-state change, and head, foot and goods cells open
 * other screens through GLToActivityUtils.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewHomeScrollListener;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.fragment.GLRecommendFragment;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CollectDetailRecommendPOJO;
import com.teldano.module.zhefengle.app.pojo.CollectRecommendPOJO;
import com.teldano.module.zhefengle.app.pojo.CollectSharePOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.MyHorizonList;

import java.util.ArrayList;
import java.util.List;

/**
 * 时尚收藏
 */

public class GLCollectRecommendAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder,GLCollectRecommendAdapter.DataItem> {
    /**
     * One list entry: mType 0 carries a collection in collectGoods, while the no-more row (type 5)
     * leaves collectGoods null.
     */
    class DataItem {
        CollectDetailRecommendPOJO collectGoods;
        public int mType;
        DataItem(int type) {
            this.mType = type;
        }
    }

    /**
     * Adds the no-more row type, 5, to the base adapter's VIEW_TYPES constants.
     */
    private class JUN_TUAN_TOPIC_LIST_TYPE extends VIEW_TYPES {
        static final int TYPE_NO_MORE = 5;

    }
    private Context mContext;
    /**
     * Passed to every row's inner adapter, which forwards it when a cell opens another screen.
     */
    private GLViewPageDataModel viewPageDataModel;

    public GLCollectRecommendAdapter(Context context, GLViewPageDataModel viewPageDataModel) {
        super(context);
        this.mContext = context;
        this.viewPageDataModel = viewPageDataModel;
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Appends a type-5 row after the current items; onCreateViewHolder gives it
     * item_comment_no_more and onBindViewHolder binds nothing to it. Calling it twice adds two
     * such rows, and nothing here notifies the adapter.
     */
    public void appendNoMore(){
        DataItem noMore = new DataItem(JUN_TUAN_TOPIC_LIST_TYPE.TYPE_NO_MORE);
        mData.add(noMore);
    }

    /**
     * Appends one type-0 item per collection in dataList.getDataList(), keeping existing items, so
     * repeated calls add pages in order. A null or empty inner list adds nothing, but dataList
     * itself must be non-null. Nothing here notifies the adapter.
     */
    public void setValue(CollectRecommendPOJO dataList) {
        List<CollectDetailRecommendPOJO> dataListGoods = dataList.getDataList();
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (dataListGoods != null && dataListGoods.size() > 0) {
            for (int i = 0; i < dataListGoods.size(); i++) {
                DataItem dataItem = new DataItem(0);
                dataItem.collectGoods = dataListGoods.get(i);
                mData.add(dataItem);
            }
        }
    }
    /**
     * Returns the item's own mType (0 for collections, 5 for the no-more row) and falls back to
     * the base type only when getItem yields null.
     */
    @Override
    public int getItemViewType(int position) {
        DataItem dataItem = getItem(position);
        if(dataItem != null){
            return dataItem.mType;
        }
        return super.getItemViewType(position);
    }

    /**
     * Type 5 gets its own layout here; every other type is left to the base class.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UltimateRecyclerviewViewHolder holder;
        switch (viewType){
            case JUN_TUAN_TOPIC_LIST_TYPE.TYPE_NO_MORE:{
                final View view = mInflater.inflate(R.layout.item_comment_no_more,parent,false);
                holder = new UltimateRecyclerviewViewHolder(view);
                break;
            }default:{
                holder = super.onCreateViewHolder(parent, viewType);
                break;
            }
        }
        return holder;
    }

    /**
     * Only type-0 rows are bound, and the cast relies on onCreateViewHolder(ViewGroup) creating a
     * RecommendItemViewHolder for them. The no-more row has no data to bind.
     */
    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        DataItem dataItem = getItem(position);
        switch (viewType){
            case 0:{
                setFullSpan(holder.itemView);
                RecommendItemViewHolder itemViewHolder = (RecommendItemViewHolder) holder;
                itemViewHolder.setValue(dataItem.collectGoods);
            }
            break;
        }
    }
    /**
     * No header rows are used: this returns null, onBindHeaderViewHolder does nothing and
     * generateHeaderId returns 0 for every position.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    /**
     * Builds the collection row from item_collect_recommend; it must produce
     * RecommendItemViewHolder because onBindViewHolder casts type-0 holders to it.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.item_collect_recommend, parent, false);
        return new RecommendItemViewHolder(view, mListItemClickListener);
    }
    /**
     * Counts every entry in mData, including any no-more rows.
     */
    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    /**
     * One collection row: cover image, title, goods count and author above a horizontal strip of
     * goods. A holder is reused across rows, so setValue resets the strip's items, the scroll
     * distance and the scroll listener on each bind.
     */
    private class RecommendItemViewHolder extends UltimateRecyclerviewViewHolder{

        int maxDistance = 255;
        private final DisplayImageOptions mOptions = ImageUtil.getImageOptions();
        private final GLRelateRecommendAdapter mAdapter;
        private final TextView tv_goods_num;
        private final TextView tv_title;
        private final ImageView img_recommend;
        private final TextView tv_authro_name;
        public final MyHorizonList urvList;
        /**
         * Horizontal offset of the strip in pixels. It is set from the POJO on bind and then
         * summed from onScrolled dx values, and it decides the strip's background tint.
         */
        private int mDistance;
        private View itemView;
        /**
         * The listener attached by the last bind, kept so the next bind can remove it.
         */
        private RecyclerViewScrollListener mScrollListener;

        /**
         * Sets up the strip once per holder: variable item size, a horizontal LinearLayoutManager,
         * no padding clipping, a transparent background and a dedicated GLRelateRecommendAdapter
         * that each bind refills.
         */
        public RecommendItemViewHolder(View view, IGLOnListItemClickListener mListener) {
            super(view, mListener);
            img_recommend = (ImageView) GLResourcesUtil.findView(view, R.id.img_recommend);
            tv_title = (TextView) GLResourcesUtil.findView(view, R.id.tv_title);
            tv_goods_num = (TextView) GLResourcesUtil.findView(view, R.id.tv_goods_num);
            tv_authro_name = (TextView) GLResourcesUtil.findView(view, R.id.tv_authro_name);
            urvList = (MyHorizonList) GLResourcesUtil.findView(view, R.id.urvList);
            urvList.setHasFixedSize(false);
            urvList.setSaveEnabled(true);
            urvList.setClipToPadding(false);
            LinearLayoutManager cmLinearLayoutManager = new LinearLayoutManager(mContext);
            cmLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            urvList.setLayoutManager(cmLinearLayoutManager);
            urvList.setBackgroundColor(Color.parseColor("#00000000"));
            mAdapter = new GLRelateRecommendAdapter(mContext,viewPageDataModel);
            urvList.setAdapter(mAdapter);
        }

        /**
         * Fills the header views, then refills the strip and replaces its scroll listener. The
         * goods text is getTotalShareNum followed by "款商品", and the same total is handed to the
         * inner adapter as its size.
         */
        public void setValue(CollectDetailRecommendPOJO collectDetailRecommendPOJO) {
            GLImageLoaderUtil.displayImage(collectDetailRecommendPOJO.getImgUrl(),
                    img_recommend,mOptions);
            tv_title.setText(collectDetailRecommendPOJO.getTitle());
            tv_goods_num.setText(collectDetailRecommendPOJO.getTotalShareNum()+"款商品");
            tv_authro_name.setText(collectDetailRecommendPOJO.getAuthorName());
            // Taken from the item rather than kept from the previous bind, so a recycled holder
            // does not tint the strip using another row's offset.
            mDistance = collectDetailRecommendPOJO.getmDistance();
            if(collectDetailRecommendPOJO != null){
                // The inner setValue only appends to its list, so clear() must run first; without
                // it a recycled row would show the previous collection's cells in front of its
                // own.
                mAdapter.clear();
                urvList.setAdapter(mAdapter);
                mAdapter.setValue(collectDetailRecommendPOJO.getShares(),
                        collectDetailRecommendPOJO.getId(),
                        collectDetailRecommendPOJO.getProportion(),
                        collectDetailRecommendPOJO.getTotalShareNum());
                mAdapter.notifyDataSetChanged();
            }
            // A new listener is added on every bind and the previous one is removed first, so a
            // recycled holder keeps a single listener adding dx to mDistance.
            if (mScrollListener != null) {
                urvList.mRecyclerView.removeOnScrollListener(mScrollListener);
            }
            // Each bind builds a new listener over this strip. Its callbacks, set below, write
            // mDistance of this holder.
            RecyclerViewScrollListener recyclerViewScrollListener = new RecyclerViewScrollListener(urvList);
            mScrollListener = recyclerViewScrollListener;
            recyclerViewScrollListener.setPauseOnScrollLoading(false);
            recyclerViewScrollListener.setPauseOnScrollLoading(true);
            urvList.addOnScrollListener(recyclerViewScrollListener);
            // The callbacks close over this holder, so they read and change the same mDistance and
            // urvList fields that setValue just reset.
            recyclerViewScrollListener.setScrollListener(new GLBaseRecyclerViewHomeScrollListener.OnRecyclerViewScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Example: from 0, a scroll with dx = 40 makes mDistance 40 and the strip
                    // turns black at alpha 125; a scroll back with dx = -40 returns it to 0 and
                    // the background becomes fully transparent. A negative total matches neither
                    // branch and leaves the background as it is.
                    mDistance += dx;
                    float scale = (int) (mDistance* 1.0f / maxDistance *255);
                    int alpha = Math.abs((int) scale);
                    if (mDistance > 0) {
                        // 已滑动, 设置半透明背景
                        urvList.setBackgroundColor(Color.argb(125, 0, 0, 0));
                    } else if (mDistance == 0) {
                        // 返回初始位置, alpha值为透明
                        urvList.setBackgroundColor(Color.argb(0, 0, 0, 0));
                    }

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // Every listed state disables pflRefresh, a static field on
                    // GLRecommendFragment shared by all rows; no code here enables it again. At
                    // rest the tint follows mDistance, and while dragging or settling the strip
                    // always gets alpha 125.
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            GLRecommendFragment.pflRefresh.setEnabled(false);
                            if (mDistance > 0) {
                                // 已滑动, 设置半透明背景
                                urvList.setBackgroundColor(Color.argb(125, 0, 0, 0));
                            } else  {
                                // 未滑动, 背景透明
                                urvList.setBackgroundColor(Color.argb(0, 0, 0, 0));
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            // 正在被外部拖拽,一般为用户正在用手指滚动
                            GLRecommendFragment.pflRefresh.setEnabled(false);
                            urvList.setBackgroundColor(Color.argb(125, 0, 0, 0));
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            // 自动滚动开始
                            GLRecommendFragment.pflRefresh.setEnabled(false);
                            urvList.setBackgroundColor(Color.argb(125, 0, 0, 0));
                            break;
                    }
                }
            });
        }

        /**
         * Scroll listener for the strip. doRequestData has an empty body, so this listener does
         * nothing beyond the callbacks set in setValue.
         */
        private class RecyclerViewScrollListener extends GLBaseRecyclerViewHomeScrollListener {

            public RecyclerViewScrollListener(ViewGroup mViewGroup) {
                super(mViewGroup);
            }

            @Override
            public void doRequestData() {
            }
        }

        /**
         * Adapter for one row's horizontal strip. It is a non-static inner class, so its cell
         * holders can reach the enclosing row's urvList to scroll and tint it.
         */
        public class GLRelateRecommendAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder,GLRelateRecommendAdapter.DataItem> {
            private GLViewPageDataModel mViewPageDataModel;
            /**
             * size is the collection's total share count shown in the goods-count cell and used to
             * pick a scroll target; shareId and proportion are passed on when the head or foot is
             * tapped.
             */
            private int size;
            private double proportion;
            private Long shareId;
            private List<CollectSharePOJO> shares;
            private Context mContext;

            /**
             * One strip cell: type 0 carries a share, and the head, goods-count and foot cells
             * (10, 11, 12) leave share null.
             */
            class DataItem {
                CollectSharePOJO share;
                public int mType;
                DataItem(int type) {
                    this.mType= type;
                }
            }

            private class SERIES_AUTHOR_VIEW_TYPES extends VIEW_TYPES{
                static final int TYPE_HEAD = 10;
                static final int TYPE_GOODS = 11;
                static final int TYPE_FOOT = 12;
            }

            public GLRelateRecommendAdapter(Context context,GLViewPageDataModel mViewPageDataModel) {
                super(context);
                this.mContext = context;
                this.mViewPageDataModel = mViewPageDataModel;
            }

            @Override
            public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
                return new UltimateRecyclerviewViewHolder(view);
            }


            /**
             * Stores the row-level values, then appends head, goods-count, one type-0 cell per
             * share, and foot. With three shares mData gets [10, 11, share, share, share, 12], so
             * shares sit at positions 2 to 4. A null or empty list adds no cells but still
             * overwrites the fields. Because it only appends, callers must clear first.
             */
            public void setValue(List<CollectSharePOJO> values, Long shareId,double proportion, int size) {
                this.shares = values;
                this.shareId = shareId;
                this.proportion = proportion;
                this.size = size;
                if (mData == null) {
                    mData = new ArrayList<DataItem>();
                }
                if (values != null && values.size() > 0) {
                    DataItem SeriesAuthorViewTypes = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_HEAD);
                    mData.add(SeriesAuthorViewTypes);
                    DataItem SeriesAuthorViewType = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_GOODS);
                    mData.add(SeriesAuthorViewType);
                    for (int i = 0; i < values.size(); i++) {
                        DataItem dataItem = new DataItem(0);
                        dataItem.share = values.get(i);
                        mData.add(dataItem);
                    }
                    DataItem SeriesAuthorViewTypeFoot = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_FOOT);
                    mData.add(SeriesAuthorViewTypeFoot);
                }
            }

            @Override
            public int getItemViewType(int position) {
                DataItem dataItem = getItem(position);
                if(dataItem != null){
                    return dataItem.mType;
                }
                return super.getItemViewType(position);
            }

            /**
             * Maps the three fixed cell types to their own layouts and holders; any other type,
             * including 0, goes to the base class.
             */
            @Override
            public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                UltimateRecyclerviewViewHolder holder;
                if(viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_HEAD){
                    final View view = mInflater.inflate(R.layout.item_authro_recom_collect_head,parent,false);
                    holder = new RecommendItemHead(view, mListItemClickListener);
                }else if(viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_GOODS){
                    final View view = mInflater.inflate(R.layout.item_authro_recom_head_goods,parent,false);
                    holder = new RecommendItemTypeGoods(view, mListItemClickListener);
                }else if(viewType == SERIES_AUTHOR_VIEW_TYPES.TYPE_FOOT){
                    final View view = mInflater.inflate(R.layout.item_fight_alone_more_view_collect,parent,false);
                    holder = new RecommendItemFoot(view, mListItemClickListener);
                }else{
                    holder = super.onCreateViewHolder(parent, viewType);
                }
                return holder;
            }

            /**
             * Builds share cells from item_fight_alone_scroll_view_change. onBindViewHolder casts
             * type-0 holders to RecommendViewHolder, so the two must stay in step.
             */
            @Override
            public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
                final View view = mInflater.inflate(R.layout.item_fight_alone_scroll_view_change, parent, false);
                return new RecommendViewHolder(view, mListItemClickListener);
            }


            /**
             * Only the goods-count and share cells receive data. Head and foot cells need none,
             * since their click listeners read shareId and proportion from this adapter at tap
             * time.
             */
            @Override
            public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
                int viewType = getItemViewType(position);
                DataItem dataItem = getItem(position);
                switch (viewType){
                    case 1:{
                        setFullSpan(holder.itemView);
                        RecommendItemHead itemViewHolder = (RecommendItemHead) holder;

                        break;
                    }
                    // The goods-count cell shows the stored total size, not the number of cells.
                    case SERIES_AUTHOR_VIEW_TYPES.TYPE_GOODS:{
                        setFullSpan(holder.itemView);
                        RecommendItemTypeGoods itemViewHolder = (RecommendItemTypeGoods) holder;
                        itemViewHolder.setValueGoods(size);
                        break;
                    }
                    // Share cells are bound from the CollectSharePOJO stored in their DataItem.
                    case 0:{
                        setFullSpan(holder.itemView);
                        RecommendViewHolder itemViewHolder = (RecommendViewHolder) holder;
                        itemViewHolder.setValue(dataItem.share);
                        break;
                    }

                }

            }

            /**
             * Goods-count cell; tapping it scrolls the enclosing strip.
             */
            private class RecommendItemTypeGoods extends UltimateRecyclerviewViewHolder {

                private final TextView tv_goods_num;
                private final LinearLayout ll_goods_num;

                public RecommendItemTypeGoods(View view, IGLOnListItemClickListener mListener) {
                    super(view, mListener);
                    tv_goods_num = (TextView) GLResourcesUtil.findView(view, R.id.tv_goods_num);
                    ll_goods_num = (LinearLayout) GLResourcesUtil.findView(view, R.id.ll_goods_num);
                }

                /**
                 * Shows size and sets a new tap listener on each bind, replacing the earlier one.
                 * A tap smooth-scrolls to position 5 when size is 2 and to 4 when size is 1. Any
                 * other size jumps at once to position 2, the first share cell in the layout
                 * setValue builds, with zero offset, and tints the strip at alpha 125.
                 */
                public void setValueGoods(final int size) {
                    tv_goods_num.setText(""+size);
                    ll_goods_num.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(size == 2){
                                urvList.smoothScrollToPosition(5);
                            }else if(size == 1){
                                urvList.smoothScrollToPosition(4);
                            }else{
                                ((LinearLayoutManager)urvList.getLayoutManager()).scrollToPositionWithOffset(2, 0);
                                urvList.setBackgroundColor(Color.argb(125, 0, 0, 0));
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }

            /**
             * Foot cell; tapping llClosetMore opens the series recommendation screen.
             */
            private class RecommendItemFoot extends UltimateRecyclerviewViewHolder {
                private final LinearLayout llClosetMore;

                public RecommendItemFoot(View view, IGLOnListItemClickListener mListener) {
                    super(view, mListener);
                    llClosetMore = (LinearLayout) GLResourcesUtil.findView(view, R.id.llClosetMore);
                    // Set once in the constructor. Because shareId and proportion are read when
                    // the tap happens, a recycled foot always uses the values from the adapter's
                    // latest setValue.
                    llClosetMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GLToActivityUtils.toSeriesRecommendAct(mContext, shareId, proportion,mViewPageDataModel);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                /**
                 * Empty; onBindViewHolder never calls it because the foot needs no per-bind data.
                 */
                public void setValue() {

                }
            }

            /**
             * Head cell; tapping its image opens the same series recommendation screen as the
             * foot.
             */
            private class RecommendItemHead extends UltimateRecyclerviewViewHolder {

                private final ImageView img_default;

                public RecommendItemHead(View view, IGLOnListItemClickListener mListener) {
                    super(view, mListener);
                    img_default = (ImageView) GLResourcesUtil.findView(view, R.id.img_default);
                    // Like the foot, it reads shareId and proportion when tapped, so this listener
                    // can be set once in the constructor.
                    img_default.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GLToActivityUtils.toSeriesRecommendAct(mContext,shareId,proportion,mViewPageDataModel);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }

                public void setValue() {

                }
            }

            /**
             * Share cell: goods image, price, original price, labels and title. Tapping it opens
             * the goods detail screen.
             */
            private class RecommendViewHolder extends UltimateRecyclerviewViewHolder {
                private final RelativeLayout rlLableList;
                //bitmap配置可在此更改
                private final DisplayImageOptions mOptions565 = ImageUtil
                        .getImageOptions(
                                R.drawable.shape_round_white_bg,
                                R.drawable.shape_round_white_bg,
                                R.drawable.shape_round_white_bg,
                                Bitmap.Config.RGB_565);
                private final TextView tvPrice;
                private final TextView tvOrgPrice;
                private final LinearLayout llScrollGoodsView;
                private final String mUnitPrice;
                private final ImageView ivGoodsImg;
                private final TextView tvGoodsTitle;
                private final GLLableViewLogic mLableViewLogic;
                private final RelativeLayout rlGoodsContainer;
                /**
                 * 95dp in pixels, passed to setLableList as both size arguments of the label area.
                 */
                private final int mWidth = SystemUtil.dp2px(95);
                private final int mHeight = SystemUtil.dp2px(94);

                /**
                 * Looks up all views once and reads the unit_price format string used for both
                 * prices.
                 */
                public RecommendViewHolder(View view, IGLOnListItemClickListener mListener) {
                    super(view, mListener);
                    ivGoodsImg = (ImageView) GLResourcesUtil.findView(view, R.id.ivGoodsImg);
                    tvGoodsTitle = (TextView) GLResourcesUtil
                            .findView(view, R.id.tvGoodsTitle);
                    tvPrice = (TextView) GLResourcesUtil.findView(view, R.id.tvPrice);
                    tvOrgPrice = (TextView) GLResourcesUtil.findView(view, R.id.tvOrgPrice);
                    rlGoodsContainer = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlGoodsContainer);
                    rlLableList = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlLableList);
                    mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
                    llScrollGoodsView = (LinearLayout) GLResourcesUtil.findView(view, R.id.llScrollGoodsView);
                    mLableViewLogic = new GLLableViewLogic(mContext);
                }

                /**
                 * Rebinds every view for a share, because a recycled holder still shows the
                 * previous share's content.
                 */
                public void setValue(final CollectSharePOJO itemPOJO) {

                    String imgUrl = itemPOJO.getImgUrl();
                    // The Glide load runs only on the main thread; otherwise the view keeps
                    // whatever image it showed before.
                    if(Util.isOnMainThread()) {
                        Glide.with(mContext).load(imgUrl).into(ivGoodsImg);
                    }

                    // Double.parseDouble throws NumberFormatException on a non-numeric string and
                    // NullPointerException on null, so getPrice and getOriPrice must return
                    // numeric strings. Each value goes through get2PointDouble and getDoubleValue
                    // before filling the unit_price format.
                    double price = GLNumberUtils.get2PointDouble(Double.parseDouble(itemPOJO.getPrice()));
                    String realPrice =
                            String.format(mUnitPrice,
                                    GLNumberUtils.getDoubleValue(price));
                    tvPrice.setText(realPrice);
                    double localPrice = GLNumberUtils.get2PointDouble(Double.parseDouble(itemPOJO.getOriPrice()));

                    // Hides and empties the label area first, so labels from the previous share do
                    // not remain before setLableList builds the new ones.
                    rlLableList.setVisibility(View.GONE);
                    rlLableList.removeAllViews();

                    // -------------处理左上角标签---------------
                    List<LabelPOJO> labelList = itemPOJO.getLabelPOJOList();
                    mLableViewLogic.setLableList(rlLableList, mWidth, mWidth, labelList);

                    // Whichever branch runs, tvOrgPrice ends up GONE; the else branch still
                    // formats the original price and sets the strike-through.
                    if (2131887618L==localPrice) {
                        tvOrgPrice.setVisibility(View.GONE);
                    } else {
                        String localPriceStr =
                                String.format(mUnitPrice,
                                        GLNumberUtils.getDoubleValue(localPrice));
                        tvOrgPrice.setText(localPriceStr);
                        GLTextViewUtil
                                .setTextPaintStrikeThru(tvOrgPrice);
                        //-------------------去除了划线价--------------------
                        tvOrgPrice.setVisibility(View.GONE);
                    }

                    // 标题
                    tvGoodsTitle.setText(itemPOJO.getItemTitle());

                    // The listener is replaced on each bind and captures this share, so a tap
                    // opens the detail screen for this share's getShareId.
                    llScrollGoodsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJO.getShareId(), mViewPageDataModel);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }
            /**
             * Counts every cell, including the head, goods-count and foot cells.
             */
            @Override
            public int getAdapterItemCount() {
                return getDataSize();
            }
            @Override
            public long generateHeaderId(int position) {
                return 0;
            }

            /**
             * The strip has no header rows: this returns null, the header bind does nothing and
             * every header id is 0.
             */
            @Override
            public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
                return null;
            }

            @Override
            public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

            }

        }
    }

}
