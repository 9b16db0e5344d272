/*
 * Binds a vertical list of author recommendation cards, each showing a title, a goods count, an
 * author name, a cover image with labels, and a nested horizontal list of that author's shared
 * goods. The outer onBindViewHolder hands each AuthorRecLuxuryListPOJO to ViewHolder.setValue.
 * That method builds a fresh GLRelateRecommendAdapter and fills it as a head row, a goods-count
 * row, one row per share and a footer row. Sideways scrolling of the nested list turns off the
 * activity's static pflRefresh view and darkens the list background, and any scroll-state change
 * turns the refresh view back on. Head and footer clicks open the series recommendation screen,
 * share rows open the goods detail, and the goods-count row scrolls the nested list forward.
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

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLLightWastefulActivity;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.displayer.GLFadeInAndRoundBitmapDisplayer;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AuthorRecLuxuryListPOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer adapter over the list passed to the constructor. The context is also kept in its own field
 * because each nested adapter created in ViewHolder.setValue is built with it.
 */
public class GLLightWastefulAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, AuthorRecLuxuryListPOJO> {
    /**
     * Built once in the constructor and shared by every outer holder for the cover image, using a
     * fade-in, round-corner displayer.
     */
    private final DisplayImageOptions mOptions;
    private final double mRatio;
    private final int mScreenWidth;
    /**
     * Passed unchanged into every nested adapter, and from there into the navigation calls made on
     * clicks.
     */
    private GLViewPageDataModel mViewPageDataModel;
    private Context context;

    public GLLightWastefulAdapter(Context context, double ratio, List<AuthorRecLuxuryListPOJO> list,
                                  IGLOnListItemClickListener listener, GLViewPageDataModel viewPageDataModel) {
        super(context, list, listener);
        mRatio = ratio;
        mViewPageDataModel = viewPageDataModel;
        this.context = context;
        mScreenWidth = SystemUtil.getDisplayAreaWidth();

        mOptions = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
                R.drawable.shape_round_white_bg,
                new GLFadeInAndRoundBitmapDisplayer(5, 500));
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View v, int viewType) {
        return new UltimateRecyclerviewViewHolder(v);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every outer card uses the same layout, and each holder receives the base adapter's
        // mListItemClickListener, which is the listener given to the constructor.
        View view = mInflater.inflate(R.layout.item_lightwasteful_layout, parent, false);
        return new ViewHolder(view, mListItemClickListener);
    }

    @Override
    public int getAdapterItemCount() {
        // The count is just the size of the data list; this adapter adds no extra rows of its own.
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        // Type 0 rows are data cards. Types 1, 2 and 3 are only marked full span, and type 1 also
        // calls onBindHeaderViewHolder, whose body is empty.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                ((ViewHolder) holder).setValue(position, getItem(position));
                break;
            case 1:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
        }
    }

    /**
     * Every position reports header id 0 and onCreateHeaderViewHolder returns null, so this
     * adapter creates no header view itself.
     */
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
     * Holder for one card. Its scroll listener and mDistance outlive rebinds, while the nested
     * layout manager and adapter are replaced on every bind.
     */
    public class ViewHolder extends UltimateRecyclerviewViewHolder implements GLViewClickUtil.NoFastClickListener {
        private final ImageView ivImage;
        private final UltimateRecyclerView urvList;
        private final TextView tv_title;
        private final TextView tv_goods_num;
        private final TextView tv_authro_name;
        private RelativeLayout rlLableList;
        private RelativeLayout rlContainer;
        private GLLableViewLogic mLableViewLogic;
        private RecyclerViewScrollListener mScrollListener;

        /**
         * With maxDistance at 255, the alpha formula in onScrolled reduces to i = mDistance, so
         * the background gains one alpha step per pixel of leftward scroll.
         */
        int maxDistance = 255;
        /**
         * RecyclerView向左滑动的距离
         */
        int mDistance = 0;

        public ViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);

            rlContainer = GLResourcesUtil.findView(itemView, R.id.rlContainer);
            rlLableList = GLResourcesUtil.findView(itemView, R.id.rlLableList);
            ivImage = GLResourcesUtil.findView(itemView, R.id.ivImage);
            urvList = GLResourcesUtil.findView(itemView, R.id.urvList);

            // One label logic object is made per holder and reused for every card this holder
            // shows.
            mLableViewLogic = new GLLableViewLogic(mContext);

            GLViewClickUtil.setNoFastClickListener(ivImage, this);
            tv_title = (TextView) GLResourcesUtil.findView(itemView, R.id.tv_title);
            tv_goods_num = (TextView) GLResourcesUtil.findView(itemView, R.id.tv_goods_num);
            tv_authro_name = (TextView) GLResourcesUtil.findView(itemView, R.id.tv_authro_name);
        }

        public void setValue(int position, AuthorRecLuxuryListPOJO pojo) {
            // Records the bound position in the base holder's mPosition field, so later handling
            // in the base class sees the current card.
            mPosition = position;

            tv_title.setText(pojo.getTitle());
            // Appends the fixed suffix to the total share count; the nested goods-count row shows
            // the same number.
            tv_goods_num.setText(pojo.getTotalShareNum() + "款商品");
            tv_authro_name.setText(pojo.getAuthorName());

            int imageContainerWidth = SystemUtil.getDisplayAreaWidth();
            // The label area is the display width minus 20dp, with a fixed 200dp height. For
            // example, if dp2px turns 20dp into 60px on a 1080px display, setLableList gets 1020
            // by that height.
            int mWidth = imageContainerWidth - DensityUtils.dp2px(mContext, 20); //减去左右的间距
            int mHeight = DensityUtils.dp2px(mContext, 200);

            GLImageLoaderUtil.displayImage(pojo.getImgUrl(), ivImage, mOptions);

            // The container is hidden and emptied first so a recycled holder never keeps the
            // previous card's labels; setLableList then fills it for this card.
            rlLableList.setVisibility(View.GONE);
            rlLableList.removeAllViews();

            java.util.List<LabelPOJO> list = pojo.getLabelPOJOList();
            mLableViewLogic.setLableList(rlLableList, mWidth, mHeight, list);

            // A new layout manager and a new adapter are installed on each bind, so the nested
            // list starts at its first item and holds only this card's shares.
            urvList.setHasFixedSize(false);
            urvList.setSaveEnabled(true);
            urvList.setClipToPadding(false);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            urvList.setLayoutManager(manager);

            // Uses the outer adapter's context field, not the holder's mContext.
            GLRelateRecommendAdapter adapter = new GLRelateRecommendAdapter(context, mViewPageDataModel);
            urvList.setAdapter(adapter);

            // The card's author-recommendation id becomes the nested adapter's shareId, which is
            // used for the head and footer navigation. The total share count becomes the number
            // shown in the goods-count row.
            adapter.setValue(pojo.getShares(), pojo.getAuthorRecId(), pojo.getProportion(), pojo.getTotalShareNum());

            // The listener is added once, on the first bind of this holder. mDistance belongs to the
            // ViewHolder and is not reset here, so it keeps summing dx across rebinds.
            if (mScrollListener == null) {
                mScrollListener = new RecyclerViewScrollListener(urvList);
                mScrollListener.setPauseOnScrollLoading(false);
                urvList.addOnScrollListener(mScrollListener);
            }
        }

        @Override
        public void onNoFastClick(View v) {
        }

        /**
         * Watches the nested horizontal list. doRequestData is empty, so no paging happens from
         * here; this listener only toggles refresh and shades the background.
         */
        private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
            public RecyclerViewScrollListener(ViewGroup vg) {
                super(vg);
            }

            @Override
            public void doRequestData() {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state change, including the list settling to idle, turns pflRefresh back on.
                // Because that field is static on the activity, it must be set before the nested
                // list scrolls.
                GLLightWastefulActivity.pflRefresh.setEnabled(true);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A nonzero dx means the nested list moved sideways. Refresh stays off until the
                // next scroll-state change, so the sideways drag is not also read by the refresh
                // view.
                if (dx != 0) {
                    GLLightWastefulActivity.pflRefresh.setEnabled(false);
                }

                // 这里获取RecyclerView向左滑动的距离
                mDistance += dx;

                // 计算比例公式 不透明的值 / 255 = mDistance / maxDistance
                int i = (int) (mDistance * 1.0f / maxDistance * 255);
                // The color is written only while i stays below 125. For example, mDistance 80
                // gives argb(80, 0, 0, 0). Once i reaches 125 the background stays at its last
                // value below that, until scrolling right lowers mDistance again.
                if (i < 125) {
                    // argb 第一个参数是实时的透明度，后面3个参数是颜色
                    urvList.setBackgroundColor(Color.argb(i, 0, 0, 0));
                }
            }
        }

        /**
         * Nested adapter for one card's shares. Its rows are, in order, a head (type 10), a goods
         * count (type 11), one type-0 row per share, and a footer (type 12).
         */
        public class GLRelateRecommendAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLRelateRecommendAdapter.DataItem> {
            private GLViewPageDataModel mViewPageDataModel;
            private Context mContext;
            /**
             * Holds the total share count shown in the goods-count row; it is not the number of
             * rows.
             */
            private int size;
            private double proportion;
            /**
             * Holds whatever id setValue receives; the outer holder passes the
             * author-recommendation id here.
             */
            private Long shareId;

            public GLRelateRecommendAdapter(Context context, GLViewPageDataModel mViewPageDataModel) {
                super(context);
                mContext = context;
                this.mViewPageDataModel = mViewPageDataModel;
            }

            public void setValue(List<SharePOJO> listRecommend, Long shareId, double proportion, int size) {
                this.size = size;
                this.proportion = proportion;
                this.shareId = shareId;
                // The constructor calls super(context) without a list, so mData can still be null
                // at the first setValue.
                if (mData == null)
                    mData = new ArrayList<>();

                // A null or empty share list leaves zero rows, but size, proportion and shareId
                // are still stored.
                if (listRecommend == null || listRecommend.size() <= 0) {
                    return;
                }

                // Rows are appended without clearing mData. The outer holder makes a new adapter
                // per bind, so each list starts empty. For example, 3 shares give 6 rows: head,
                // goods, three shares and footer.
                DataItem headItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_HEAD);
                mData.add(headItem);

                DataItem goodsItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_GOODS);
                mData.add(goodsItem);

                for (int i = 0; i < listRecommend.size(); i++) {
                    DataItem item = new DataItem(0);
                    item.share = listRecommend.get(i);
                    mData.add(item);
                }
                DataItem footerItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_FOOT);
                mData.add(footerItem);
            }

            @Override
            public UltimateRecyclerviewViewHolder getViewHolder(View v, int viewType) {
                return new UltimateRecyclerviewViewHolder(v);
            }

            @Override
            public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
                int type = getItemViewType(position);
                // The type comes from the row's DataItem.mType, and the switch casts the holder to
                // the class onCreateViewHolder made for that type.
                final DataItem item = getItem(position);

                switch (type) {
                    case 0:
                        setFullSpan(holder.itemView);
                        ((RecommendViewHolder) holder).setValue(item.share);
                        break;
                    case 1:
                        setFullSpan(holder.itemView);
                        RecommendItemHead head = (RecommendItemHead) holder;
                        break;
                    // The goods-count row shows size. The head and footer types have no case here,
                    // because their click listeners read shareId and proportion at click time.
                    case SERIES_AUTHOR_VIEW_TYPES.TYPE_GOODS:
                        setFullSpan(holder.itemView);
                        ((RecommendItemTypeGoods) holder).setValueGoods(size);
                        break;
                }
            }

            /**
             * One-argument factory for ordinary share rows (type 0), which the base adapter falls
             * back to.
             */
            public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
                View view;
                view = mInflater.inflate(R.layout.item_fight_alone_scroll_view_change, parent, false);
                return new RecommendViewHolder(view, mListItemClickListener);
            }

            @Override
            public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v;
                // Types 10, 11 and 12 get their own layouts and holders; any other type is left to
                // the base adapter.
                switch (viewType) {
                    case SERIES_AUTHOR_VIEW_TYPES.TYPE_HEAD:
                        v = mInflater.inflate(R.layout.item_home_recom_head, parent, false);
                        return new RecommendItemHead(v, mListItemClickListener);
                    case SERIES_AUTHOR_VIEW_TYPES.TYPE_GOODS:
                        v = mInflater.inflate(R.layout.item_authro_recom_head_goods, parent, false);
                        return new RecommendItemTypeGoods(v, mListItemClickListener);
                    case SERIES_AUTHOR_VIEW_TYPES.TYPE_FOOT:
                        v = mInflater.inflate(R.layout.item_fight_alone_more_view_change, parent, false);
                        return new RecommendItemFoot(v, mListItemClickListener);

                    default:
                        return super.onCreateViewHolder(parent, viewType);
                }

            }

            @Override
            public int getAdapterItemCount() {
                return getDataSize();
            }

            @Override
            public int getItemViewType(int position) {
                // A missing row falls back to the base adapter's type.
                DataItem item = getItem(position);
                if (item != null) {
                    return item.mType;
                }

                return super.getItemViewType(position);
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
             * Extends the base adapter's view types with three codes used only by this adapter,
             * kept apart from type 0 for share rows.
             */
            private class SERIES_AUTHOR_VIEW_TYPES extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, DataItem>.VIEW_TYPES {
                static final int TYPE_HEAD = 10;
                static final int TYPE_GOODS = 11;
                static final int TYPE_FOOT = 12;

                private SERIES_AUTHOR_VIEW_TYPES() {
                    super();
                }
            }

            /**
             * 列表项数据，mType 为视图类型
             */
            class DataItem {
                public int mType;
                SharePOJO share;

                DataItem(int type) {
                    this.mType = type;
                }
            }

            /**
             * Holder for one share. It shows the image, price and title, and opens the goods
             * detail when tapped.
             */
            private class RecommendViewHolder extends UltimateRecyclerviewViewHolder {
                private final String mUnitPrice;
                private final TextView tvPrice;
                private final TextView tvOrgPrice;
                private final TextView tvGoodsTitle;
                private final ImageView ivGoodsImg;
                private final RelativeLayout rlGoodsContainer;
                private final RelativeLayout rlLableList;
                private final LinearLayout llScrollGoodsView;
                /**
                 * Built per holder with RGB_565 bitmaps, separately from the outer mOptions.
                 */
                private final DisplayImageOptions mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
                        R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565);

                public RecommendViewHolder(View itemView, IGLOnListItemClickListener listener) {
                    super(itemView, listener);
                    ivGoodsImg = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg);
                    tvGoodsTitle = GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle);
                    tvPrice = GLResourcesUtil.findView(itemView, R.id.tvPrice);
                    tvOrgPrice = GLResourcesUtil.findView(itemView, R.id.tvOrgPrice);
                    rlGoodsContainer = GLResourcesUtil.findView(itemView, R.id.rlGoodsContainer);
                    rlLableList = GLResourcesUtil.findView(itemView, R.id.rlLableList);
                    mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
                    llScrollGoodsView = GLResourcesUtil.findView(itemView, R.id.llScrollGoodsView);
                }

                public void setValue(final SharePOJO itemPOJO) {
                    // 设置图片
                    GLImageLoaderUtil.displayImage(itemPOJO.getImgUrl(), ivGoodsImg, mOptions565);
                    // Rounded to two decimals, then inserted into the unit_price format string.
                    double mPrice = GLNumberUtils.get2PointDouble(itemPOJO.getPrice());// 价格
                    String mPriceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(mPrice));
                    tvPrice.setText(mPriceStr);

                    double mOriginalPrice = GLNumberUtils.get2PointDouble(itemPOJO.getOriPrice());// 原价
                    // Only an original price equal to this exact constant skips formatting. Any
                    // other value is formatted and struck through, then hidden as well, so
                    // tvOrgPrice ends GONE on both paths.
                    if (mOriginalPrice == 2.131887618E9) {
                        tvOrgPrice.setVisibility(View.GONE);

                    } else {
                        // 设置原价
                        String mOriginalPriceStr = String.format(mUnitPrice,
                                GLNumberUtils.getDoubleValue(mOriginalPrice));
                        tvOrgPrice.setText(mOriginalPriceStr);
                        GLTextViewUtil.setTextPaintStrikeThru(tvOrgPrice);

                        //已去除下方的原价
                        tvOrgPrice.setVisibility(View.GONE);
                    }

                    tvGoodsTitle.setText(itemPOJO.getItemTitle());


                    // The listener is replaced on each bind, so it always captures the share
                    // currently shown and opens detail for its share id.
                    llScrollGoodsView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GLToActivityUtils.toHaitaoDetailAct(mContext, itemPOJO.getShareId(), mViewPageDataModel);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            /**
             * Holder for the goods-count row; a tap scrolls the enclosing card's nested list
             * forward.
             */
            private class RecommendItemTypeGoods extends UltimateRecyclerviewViewHolder {
                private final TextView tv_goods_num;
                private final LinearLayout ll_goods_num;

                public RecommendItemTypeGoods(View itemView, IGLOnListItemClickListener listener) {
                    super(itemView, listener);
                    tv_goods_num = (TextView) GLResourcesUtil.findView(itemView, R.id.tv_goods_num);
                    ll_goods_num = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_goods_num);
                }


                public void setValueGoods(final int num) {
                    tv_goods_num.setText(num + "");
                    // The row count is captured at bind time, not when the row is clicked.
                    final int dataSize = GLRelateRecommendAdapter.this.getDataSize();
                    ll_goods_num.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The target is the last row, capped at position 5. For example, 3
                            // shares give 6 rows, so the list scrolls to position 5, the footer; 1
                            // share gives 4 rows and position 3. Fewer than 3 rows does nothing.
                            if (dataSize >= 6) {
                                urvList.smoothScrollToPosition(5);
                            } else if (dataSize == 5) {
                                urvList.smoothScrollToPosition(4);
                            } else if (dataSize == 4) {
                                urvList.smoothScrollToPosition(3);
                            } else if (dataSize == 3) {
                                urvList.smoothScrollToPosition(2);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            /**
             * Footer holder. Its click opens the series recommendation screen for the whole card.
             */
            private class RecommendItemFoot extends UltimateRecyclerviewViewHolder {
                private final LinearLayout llClosetMore;

                public RecommendItemFoot(View itemView, IGLOnListItemClickListener listener) {
                    super(itemView, listener);
                    llClosetMore = GLResourcesUtil.findView(itemView, R.id.llClosetMore);

                    // The listener is set once in the constructor and reads shareId and proportion
                    // from the owning adapter on each click, so it follows the latest setValue.
                    llClosetMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GLToActivityUtils.toSeriesRecommendAct(mContext, shareId, proportion, mViewPageDataModel);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                }

                public void setValue() {
                }
            }

            /**
             * Head holder. A tap on its image opens the same series recommendation screen as the
             * footer, with the adapter's current shareId and proportion.
             */
            private class RecommendItemHead extends UltimateRecyclerviewViewHolder {
                private final ImageView img_default;

                public RecommendItemHead(View itemView, IGLOnListItemClickListener listener) {
                    super(itemView, listener);
                    img_default = GLResourcesUtil.findView(itemView, R.id.img_default);
                    img_default.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GLToActivityUtils.toSeriesRecommendAct(mContext, shareId, proportion, mViewPageDataModel);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                public void setValue() {
                }
            }
        }
    }
}
