/*
 * Turns one product-detail payload into a flat list of typed rows for a staggered-grid
 * RecyclerView: a top spacer, a recommendation text block, detail images, attributes, size chart,
 * history price and, when personalisation is on, recommended goods. setImageAndTextData appends
 * the rows in that fixed order, and each row's mType selects the view holder built in
 * onCreateViewHolder and filled in onBindViewHolder. The attributes, size chart and history price
 * content lives in single shared views that are re-parented into an empty container each time
 * their row binds. The translation status and the translated text are adapter fields that the
 * introduction holder reads when it binds, and that its toggle click and setItemTrans change.
 * clear() resets this state and the image URL list, so it belongs before data for a different
 * product is loaded.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLCustomViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGoodsItemViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.DetailTransitionInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailMorePOJO;
import com.teldano.module.zhefengle.app.pojo.ItemAttributePOJO;
import com.teldano.module.zhefengle.app.pojo.ItemImagePOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSkuPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemTransPOJO;
import com.teldano.module.zhefengle.app.pojo.SizeChartPOJO;
import com.teldano.module.zhefengle.app.pojo.SkuHistoryPricePOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.util.FileUtil;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSchemaUriUtils;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLDetailHistoryPriceView;
import com.teldano.module.zhefengle.app.view.GLDetailItemAttributesView;
import com.teldano.module.zhefengle.app.view.GLSizeChartView;
import com.teldano.module.zhefengle.app.view.GLWebView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Rows are DetailDataItem objects held in the superclass list mData. Goods rows take one grid
 * column, and every other row spans all columns.
 */
public class GLImageAndTextAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLImageAndTextAdapter.DetailDataItem> {
    /**
     * The three status values drive the translation toggle. INIT and ORIGINAL_TEXT both show the
     * original text, and AUTOMATIC_TRANSLATION shows the translated block under it.
     */
    private static final int STATUS_VIEW_INIT = 1000;//默认状态
    private static final int STATUS_VIEW_ORIGINAL_TEXT = 1001;//显示原文
    private static final int STATUS_AUTOMATIC_TRANSLATION = 1002;//显示自动翻译内容
    /**
     * One status for the whole adapter, not one per row, so every bound introduction holder shows
     * the same mode.
     */
    private int mTranslationStatus = STATUS_VIEW_INIT;
    /**
     * Stays null until setItemTrans receives a non-empty translation, and clear() sets it back to
     * null.
     */
    private ItemTransPOJO mItemTransPOJO = null;
    /**
     * Detail image URLs in display order. The image viewer receives this whole list plus the
     * clicked row's index.
     */
    private final List<String> imgUrls = new ArrayList<>();
    private List<String> protion = new ArrayList<>();
    private final GLViewPageDataModel mViewPageDataModel;
    private List<ItemImagePOJO> imagePoJ0s = new ArrayList<>();

    /**
     * The next three views are each created at most once and reused for every binding of their row
     * type, which is why onBindViewHolder detaches them before adding them.
     */
    private GLDetailItemAttributesView mItemAttributesView = null;
    private GLSizeChartView mSizeChartView = null;
    private GLDetailHistoryPriceView mHistoryPriceView = null;
    /**
     * Handed to the history price view when that view is built.
     */
    private final GLDetailHistoryPriceView.OnHistoryPriceCallback mHistoryPriceCallback;

    public GLImageAndTextAdapter(Context context, GLViewPageDataModel mViewPageDataModel, GLDetailHistoryPriceView.OnHistoryPriceCallback callback, IGLOnListItemClickListener mListItemClickListener) {
        super(context, mListItemClickListener);
        // The callback is assigned before initHistoryPriceView runs, because that method passes
        // mHistoryPriceCallback to the new view; in the other order the view would receive null.
        this.mHistoryPriceCallback = callback;
        this.mViewPageDataModel = mViewPageDataModel;
        initHistoryPriceView();
    }

    /**
     * Lazy creation: a second call keeps the existing instance, so new data only replaces its
     * content through setItemAttributes.
     */
    private void initItemAttributesView() {
        if (mItemAttributesView == null) {
            mItemAttributesView = new GLDetailItemAttributesView(this.mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mItemAttributesView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Same lazy pattern as the attributes view. The chart also gets 10dp of padding above and
     * below.
     */
    private void initSizeChartView() {
        if (mSizeChartView == null) {
            mSizeChartView = new GLSizeChartView(this.mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mSizeChartView.setLayoutParams(layoutParams);
            int vpadding = SystemUtil.dp2px(10);
            mSizeChartView.setPadding(0, vpadding, 0, vpadding);
        }
    }

    /**
     * Called from the constructor, so this view exists before any row is added or setHistoryPrice
     * is called.
     */
    private void initHistoryPriceView() {
        if (mHistoryPriceView == null) {
            mHistoryPriceView = new GLDetailHistoryPriceView(this.mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mHistoryPriceView.setLayoutParams(layoutParams);
            mHistoryPriceView.setHistoryPriceCallback(mHistoryPriceCallback);
        }
    }


    /**
     * Appends rows and never removes them. A null payload adds nothing. This method calls no
     * notify method itself. Example: a non-empty reason, two images, no attributes or size chart,
     * and personalisation off give top space 0, introduction 1, image title 2, images 3 and 4,
     * history price 5.
     */
    public void setImageAndTextData(GoodsDetailMorePOJO goodsDetailMorePOJO) {
        if (goodsDetailMorePOJO == null) {
            return;
        }
        //顶部空白处理
        DetailDataItem topItem = new DetailDataItem(DETAIL_VIEW_TYPE.TYPE_TOP_SPACE);
        // mIndex records the list size just before the add, which is the row's own index in mData;
        // on an empty list the spacer gets 0.
        topItem.mIndex = GLListUtil.getSize(mData);
        mData.add(topItem);

        //头部区域重点显示内容
        String content = goodsDetailMorePOJO.getRecommendReason();
        // The introduction row exists only for a non-empty reason. It also carries the reason
        // images, the translate flag and the bottom transition info that is shown as the tappable
        // image under the text.
        if (!TextUtils.isEmpty(content)) {
            DetailDataItem recommendReasonItem = new DetailDataItem(DETAIL_VIEW_TYPE.TYPE_GOODS_INTRODUCTION);
            recommendReasonItem.mRecommendReason = content;
            recommendReasonItem.mRecommendReasonImg = goodsDetailMorePOJO.getRecommendReasonImg();
            recommendReasonItem.isSupportTranslate = goodsDetailMorePOJO.isSupportTranslate();
            recommendReasonItem.mIndex = GLListUtil.getSize(mData);
            recommendReasonItem.image = goodsDetailMorePOJO.getBottomTransitionInfo();
            mData.add(recommendReasonItem);
        }


        //详情图片部分
        List<ItemImagePOJO> imageList = goodsDetailMorePOJO.getDetailImageList();
        // The title row and the image rows appear together or not at all.
        if (!GLListUtil.isEmpty(imageList)) {
            //详情图片标题
            DetailDataItem itemTitleTitle = new DetailDataItem(DETAIL_VIEW_TYPE.TYPE_GOODS_DETAIL_ITEM_TITLE);
            itemTitleTitle.mDetailItemTitle = GLResourcesUtil.getString(R.string.goods_detail_image);
            itemTitleTitle.mIndex = GLListUtil.getSize(mData);
            mData.add(itemTitleTitle);

            //详情图标
            int position = 0;
            // imgUrls and protion are filled in the same order as the image items.
            // mItemImagePosition is therefore an index into imgUrls for the image viewer. These
            // lists are cleared only by clear(), so a repeated call without it makes them grow.
            for (ItemImagePOJO itemImagePOJO : imageList) {
                imgUrls.add(itemImagePOJO.getImageUrl());
                protion.add(String.valueOf(itemImagePOJO.getAspectRatio()));
                DetailDataItem itemImg = new DetailDataItem(DETAIL_VIEW_TYPE.TYPE_GOODS_DETAIL_IMAGE);
                itemImg.mItemImage = itemImagePOJO;
                itemImg.mItemImagePosition = position;
                itemImg.mBottomPadding = goodsDetailMorePOJO.getBottomPadding();
                itemImg.mIndex = GLListUtil.getSize(mData);
                mData.add(itemImg);
                position++;
            }
        }


        //商品属性
        List<ItemAttributePOJO> attributePOJOS = goodsDetailMorePOJO.getItemAttributes();
        // This row holds no data of its own. The attributes are pushed into the shared view, so a
        // later call replaces what any attributes row shows.
        if (!GLListUtil.isEmpty(attributePOJOS)) {
            DetailDataItem itemAttributes = new DetailDataItem(DETAIL_VIEW_TYPE.TYPE_GOODS_DETAIL_ITEM_ATTRIBUTES);
            itemAttributes.mIndex = GLListUtil.getSize(mData);
            mData.add(itemAttributes);
            initItemAttributesView();
            if (mItemAttributesView != null) {
                mItemAttributesView.setItemAttributes(attributePOJOS);
            }
        }


        //尺码表
        SizeChartPOJO sizeChartPOJO = goodsDetailMorePOJO.getSizeChart();
        // Both the flag and a non-null chart are needed; either one alone adds no row.
        if (goodsDetailMorePOJO.isHasSizeChart() && sizeChartPOJO != null) {
            DetailDataItem sizeChart = new DetailDataItem(DETAIL_VIEW_TYPE.TYPE_GOODS_DETAIL_SIZE_CHART);
            sizeChart.mIndex = GLListUtil.getSize(mData);
            mData.add(sizeChart);
            initSizeChartView();
            if (mSizeChartView != null) {
                mSizeChartView.setSizeChart(true, sizeChartPOJO);
            }
        }


        //历史价格
        DetailDataItem historyPrice = new DetailDataItem(DETAIL_VIEW_TYPE.TYPE_GOODS_DETAIL_HISTORY_PRICE);
        // Added on every non-null call, even when no price data has arrived yet. setHistoryPrice
        // fills the shared view later.
        historyPrice.mIndex = GLListUtil.getSize(mData);
        mData.add(historyPrice);


        // 更多推荐标题部分
        List<USAListPOJO> recommendGoodsList = goodsDetailMorePOJO.getRecommendList();
        // The title needs a non-empty list and personalisation. The goods below need only
        // personalisation, but setRecommentGoodsData skips empty lists, so in practice both
        // conditions apply to both.
        if (!GLListUtil.isEmpty(recommendGoodsList) && LoginHelper.getPersonalise(mContext)) {
            DetailDataItem recommendDetailDataItem = new DetailDataItem(DETAIL_VIEW_TYPE.TYPE_RECOMMEND_TITLE);
            recommendDetailDataItem.mTitleImg = goodsDetailMorePOJO.getTitleImg();
            recommendDetailDataItem.mImgProportion = goodsDetailMorePOJO.getImgProportion();
            recommendDetailDataItem.mIndex = GLListUtil.getSize(mData);
            mData.add(recommendDetailDataItem);
        }

        // 更多推荐商品部分
        if (LoginHelper.getPersonalise(mContext)) {
            this.setRecommentGoodsData(recommendGoodsList);
        }
    }

    /**
     * Ignores a null translation or one with empty text. pos is used both to look up the row and
     * as the position passed to notifyItemChanged.
     */
    public void setItemTrans(int pos, ItemTransPOJO itemTransPOJO) {
        if (itemTransPOJO == null || TextUtils.isEmpty(itemTransPOJO.getTransDesc())) {
            return;
        }
        DetailDataItem dataItem = getItem(pos);
        // Only an introduction row switches the adapter-wide status to translated. When the row
        // has any other type, the translation is dropped.
        if (dataItem.mType == DETAIL_VIEW_TYPE.TYPE_GOODS_INTRODUCTION) {
            mTranslationStatus = STATUS_AUTOMATIC_TRANSLATION;
            this.mItemTransPOJO = itemTransPOJO;
            notifyItemChanged(pos);
        }
    }

    /**
     * Forwards the data to the single shared view, so the update appears in whichever container
     * currently holds it.
     */
    public void setHistoryPrice(SkuHistoryPricePOJO skuHistoryPricePOJO, final ItemSkuPOJO mItemSkuPOJO, final ItemSkuPOJO.ItemSku mInitSelectedSku) {
        if (mHistoryPriceView != null) {
            mHistoryPriceView.setHistoryPriceChart(skuHistoryPricePOJO, mItemSkuPOJO, mInitSelectedSku);
        }
    }

    /**
     * Appends one row per goods item after the existing rows. A null or empty list adds nothing.
     */
    public void setRecommentGoodsData(List<USAListPOJO> result) {
        if (!GLListUtil.isEmpty(result)) {
            for (USAListPOJO usaListPOJO : result) {
                //瀑布流商品类型
                DetailDataItem detailDataItem = new DetailDataItem(0);
                detailDataItem.mGoods = usaListPOJO;
                detailDataItem.mIndex = GLListUtil.getSize(mData);
                mData.add(detailDataItem);
            }
        }
    }

    /**
     * Resets the translation state and the image lists before the superclass clears the rows. The
     * shared attributes, size chart and history price views keep their instances and content.
     */
    @Override
    public void clear() {
        mItemTransPOJO = null;
        mTranslationStatus = STATUS_VIEW_INIT;
        imgUrls.clear();
        protion.clear();
        super.clear();
    }

    /**
     * Returns the row's own mType. The superclass decides only when getItem gives null.
     */
    @Override
    public int getItemViewType(int position) {
        DetailDataItem dataItem = getItem(position);
        if (dataItem != null) {
            return dataItem.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * The attributes, size chart and history price types get an empty RelativeLayout with
     * staggered-grid layout params and no inflated layout. Their content is attached at bind time.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DETAIL_VIEW_TYPE.TYPE_TOP_SPACE) {
            View v = mInflater.inflate(R.layout.item_view_space, parent, false);
            return new SpaceViewHolder(v);
        } else if (viewType == DETAIL_VIEW_TYPE.TYPE_GOODS_INTRODUCTION) {
            View v = mInflater.inflate(R.layout.item_goods_introduction, parent, false);
            return new GLGoodsIntroductionViewHolder(v, mListItemClickListener);
        } else if (viewType == DETAIL_VIEW_TYPE.TYPE_GOODS_DETAIL_ITEM_TITLE) {
            View v = mInflater.inflate(R.layout.item_goods_detail_item_title, parent, false);
            return new GLDetailItemTitleViewHolder(v);
        } else if (viewType == DETAIL_VIEW_TYPE.TYPE_GOODS_DETAIL_IMAGE) {
            View v = mInflater.inflate(R.layout.item_goods_detail_image, parent, false);
            return new GLDetailImageViewHolder(v);
        } else if (viewType == DETAIL_VIEW_TYPE.TYPE_GOODS_DETAIL_ITEM_ATTRIBUTES || viewType == DETAIL_VIEW_TYPE.TYPE_GOODS_DETAIL_SIZE_CHART || viewType == DETAIL_VIEW_TYPE.TYPE_GOODS_DETAIL_HISTORY_PRICE) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View customView = new RelativeLayout(this.mContext);
            customView.setLayoutParams(layoutParams);
            return new GLCustomViewHolder(customView);
        } else if (viewType == DETAIL_VIEW_TYPE.TYPE_RECOMMEND_TITLE) {
            View v = mInflater.inflate(R.layout.item_goods_detail_recommend_title, parent, false);
            return new GLRecommendTitleViewHolder(v);
        } else if (viewType == DETAIL_VIEW_TYPE.TYPE_NO_MORE) {
            View v = mInflater.inflate(R.layout.item_comment_no_more, parent, false);
            return new UltimateRecyclerviewViewHolder(v);
        }
        return super.onCreateViewHolder(parent, viewType);
    }


    /**
     * The footer row keeps the default mIndex of 0 and triggers no notify call.
     */
    public void appendNoMore() {
        DetailDataItem dataItem = new DetailDataItem(DETAIL_VIEW_TYPE.TYPE_NO_MORE);
        mData.add(dataItem);
    }

    /**
     * Builds the waterfall goods card, passing the page data model and the "detailGoods" tag to
     * the holder.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_goods_detail_waterfall_layout, parent, false);
        return new GLGoodsItemViewHolder(v, mContext, mViewPageDataModel, "detailGoods");
    }

    /**
     * Counts only data rows.
     */
    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // When a header view exists it occupies adapter position 0, so the data row index is one
        // less than the adapter position.
        int itemPosition = position;
        if (hasHeaderView()) {
            --itemPosition;
        }

        int viewType = getItemViewType(position);
        DetailDataItem dataItem = getItem(itemPosition);
        switch (viewType) {
            // Literal 0 to 3 are types that the case labels here treat as header, goods and
            // footers. The detail types start at 6 so they don't collide with these values.
            case 1://头部
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            case 0://瀑布流商品
                GLGoodsItemViewHolder contentHolder = (GLGoodsItemViewHolder) holder;
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                // Goods rows drop full span so they flow into single grid columns.
                lp.setFullSpan(false);
                contentHolder.setValue(dataItem.mGoods);
                break;
            // Both footer types get fresh full-width, wrap-content staggered params on every bind.
            case 2://底部
            case 3:
                StaggeredGridLayoutManager.LayoutParams footerParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                footerParams.setFullSpan(true);
                holder.itemView.setLayoutParams(footerParams);
                break;
            // Spacer and no-more rows only need to span all columns. Their layouts carry no data.
            case DETAIL_VIEW_TYPE.TYPE_TOP_SPACE:
                setFullSpan(holder.itemView);
                break;
            case DETAIL_VIEW_TYPE.TYPE_GOODS_INTRODUCTION:
                setFullSpan(holder.itemView);
                GLGoodsIntroductionViewHolder introductionViewHolder = (GLGoodsIntroductionViewHolder) holder;
                introductionViewHolder.setValue(position, dataItem);
                break;
            case DETAIL_VIEW_TYPE.TYPE_GOODS_DETAIL_ITEM_TITLE:
                setFullSpan(holder.itemView);
                GLDetailItemTitleViewHolder itemTitleTitleViewHolder = (GLDetailItemTitleViewHolder) holder;
                itemTitleTitleViewHolder.setValue(dataItem);
                break;
            case DETAIL_VIEW_TYPE.TYPE_GOODS_DETAIL_IMAGE:
                setFullSpan(holder.itemView);
                GLDetailImageViewHolder itemImageViewHolder = (GLDetailImageViewHolder) holder;
                itemImageViewHolder.setValue(position, dataItem);
                break;
            case DETAIL_VIEW_TYPE.TYPE_GOODS_DETAIL_ITEM_ATTRIBUTES:
                setFullSpan(holder.itemView);
                GLCustomViewHolder customViewHolder = (GLCustomViewHolder) holder;
                // The container is emptied first so a recycled holder never shows its previous
                // content next to the new one.
                customViewHolder.mCustomView.removeAllViews();
                if (mItemAttributesView != null) {
                    // A single attributes view is shared by every binding, and a View can belong
                    // to only one parent, so the view is detached from its old parent before
                    // addView runs.
                    if (mItemAttributesView.getParent() != null) {
                        ((ViewGroup) mItemAttributesView.getParent()).removeView(mItemAttributesView);
                    }
                    customViewHolder.mCustomView.addView(mItemAttributesView);
                }
                break;
            case DETAIL_VIEW_TYPE.TYPE_GOODS_DETAIL_SIZE_CHART:
                setFullSpan(holder.itemView);
                GLCustomViewHolder sizeChartViewViewHolder = (GLCustomViewHolder) holder;
                sizeChartViewViewHolder.mCustomView.removeAllViews();
                if (mSizeChartView != null) {
                    // The same single-parent rule applies to the shared size chart view.
                    // It is detached from its old parent before addView runs.
                    if (mSizeChartView.getParent() != null) {
                        ((ViewGroup) mSizeChartView.getParent()).removeView(mSizeChartView);
                    }
                    sizeChartViewViewHolder.mCustomView.addView(mSizeChartView);
                }
                break;
            case DETAIL_VIEW_TYPE.TYPE_GOODS_DETAIL_HISTORY_PRICE:
                setFullSpan(holder.itemView);
                GLCustomViewHolder historyPriceViewHolder = (GLCustomViewHolder) holder;
                historyPriceViewHolder.mCustomView.removeAllViews();
                if (mHistoryPriceView != null) {
                    // The same single-parent rule applies to the shared history price view.
                    // It is detached from its old parent before addView runs.
                    if (mHistoryPriceView.getParent() != null) {
                        ((ViewGroup) mHistoryPriceView.getParent()).removeView(mHistoryPriceView);
                    }
                    historyPriceViewHolder.mCustomView.addView(mHistoryPriceView);
                }
                break;
            case DETAIL_VIEW_TYPE.TYPE_RECOMMEND_TITLE:
                setFullSpan(holder.itemView);
                GLRecommendTitleViewHolder recommendTitleViewHolder = (GLRecommendTitleViewHolder) holder;
                recommendTitleViewHolder.setValue(dataItem);
                break;
            case DETAIL_VIEW_TYPE.TYPE_NO_MORE:
                setFullSpan(holder.itemView);
                break;
        }
    }

    /**
     * Every row reports header id 0.
     */
    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    /**
     * No header content is bound.
     */
    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    /**
     * No header holder is built here.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * One list row. Which fields are filled depends on mType: reason fields for the introduction,
     * image fields for detail images, title text for the title row, mGoods for goods, and
     * mTitleImg with mImgProportion for the recommend title.
     */
    class DetailDataItem {
        /**
         * The row's index in mData at the moment it was added.
         */
        int mIndex;
        private List<String> mRecommendReasonImg;
        private String mRecommendReason;
        private boolean isSupportTranslate;
        private ItemImagePOJO mItemImage;
        private int mItemImagePosition;
        private int mBottomPadding;//详情图行间距
        private String mDetailItemTitle;
        USAListPOJO mGoods;
        /**
         * Bottom transition info. The introduction row shows it as the image under the text when
         * its image URL is non-empty.
         */
        DetailTransitionInfoPOJO image;
        private String mTitleImg;
        private double mImgProportion;


        public final int mType;

        DetailDataItem(int type) {
            mType = type;
        }
    }

    /**
     * These values must not repeat 0 to 3 or each other, since they share one switch in
     * onBindViewHolder; a duplicate case value would not compile.
     */
    private class DETAIL_VIEW_TYPE extends VIEW_TYPES {
        static final int TYPE_TOP_SPACE = 6;
        static final int TYPE_GOODS_INTRODUCTION = 7;
        static final int TYPE_GOODS_DETAIL_ITEM_TITLE = 8;
        static final int TYPE_GOODS_DETAIL_IMAGE = 9;
        static final int TYPE_GOODS_DETAIL_ITEM_ATTRIBUTES = 10;
        static final int TYPE_GOODS_DETAIL_SIZE_CHART = 11;
        static final int TYPE_GOODS_DETAIL_HISTORY_PRICE = 12;

        /**
         * The recommend title and no-more types sit apart from the detail range 6 to 12.
         */
        static final int TYPE_RECOMMEND_TITLE = 100;
        static final int TYPE_NO_MORE = 101;
    }

    private class GLDetailItemTitleViewHolder extends UltimateRecyclerviewViewHolder {
        private final TextView tvDetailItemTitle;

        GLDetailItemTitleViewHolder(View v) {
            super(v);
            tvDetailItemTitle = (TextView) GLResourcesUtil.findView(v, R.id.tvDetailItemTitle);
        }

        public void setValue(DetailDataItem dataItem) {
            this.tvDetailItemTitle.setText(dataItem.mDetailItemTitle);
        }
    }

    /**
     * Width is the display area width minus 20dp, computed once per holder. The image height
     * follows from it and the aspect ratio.
     */
    private class GLDetailImageViewHolder extends UltimateRecyclerviewViewHolder {
        private final ImageView ivDetailImage;
        private final View viewSpace;
        int mItemImagePosition = 0;
        private final int mWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20);

        GLDetailImageViewHolder(View v) {
            super(v);
            ivDetailImage = (ImageView) GLResourcesUtil.findView(v, R.id.ivDetailImage);
            viewSpace = GLResourcesUtil.findView(v, R.id.viewSpace);
            GLViewClickUtil.setNoFastClickListener(ivDetailImage, this);
        }

        /**
         * mPosition and mItemImagePosition are kept on the holder for the click handler, because
         * bind data is not available when the click happens.
         */
        public void setValue(int position, DetailDataItem dataItem) {
            mPosition = position;
            mItemImagePosition = dataItem.mItemImagePosition;
            ItemImagePOJO itemImage = dataItem.mItemImage;
            String imgUrl = itemImage.getImageUrl();

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Only the first detail image gets a 10dp top margin, which separates the group from
            // the title above it. Later images sit flush so the images read as one column.
            if (mItemImagePosition == 0) {
                lp.topMargin = SystemUtil.dp2px(10);
            } else {
                lp.topMargin = 0;
            }
            itemView.setLayoutParams(lp);

            // A positive mBottomPadding is converted by GLNumberUtils into the spacer height under
            // the image. Zero or a negative value hides the spacer entirely.
            if (dataItem.mBottomPadding > 0) {
                int space = GLNumberUtils.getBottomPadding(dataItem.mBottomPadding);
                LinearLayout.LayoutParams spaceLayout = (LinearLayout.LayoutParams) this.viewSpace.getLayoutParams();
                spaceLayout.height = space;
                viewSpace.setLayoutParams(spaceLayout);
                this.viewSpace.setVisibility(View.VISIBLE);
            } else {
                this.viewSpace.setVisibility(View.GONE);
            }

            // The aspect ratio is used as width over height. Example: a 1000px slot with ratio 2.0
            // gives a height of 500px.
            float profile = itemImage.getAspectRatio();
            int h = 0;
            // A ratio of 0 leaves the height at 0 instead of dividing by zero.
            if (profile != 0) {
                h = (int) (1.0f * mWidth / profile);
            }
            LinearLayout.LayoutParams vlp = (LinearLayout.LayoutParams) ivDetailImage.getLayoutParams();
            vlp.width = mWidth;
            vlp.height = h;
            ivDetailImage.setLayoutParams(vlp);
            ImageUtil.setScaleImage(mWidth, h, ivDetailImage);
            GLImageLoaderUtil.displayImage(imgUrl, ivDetailImage);
        }

        /**
         * A tap opens the image viewer at this image's index within imgUrls, so the user can page
         * through all the detail images.
         */
        @Override
        public void onNoFastClick(View v) {
            switch (v.getId()) {
                case R.id.ivDetailImage:
                    GLToActivityUtils.toReviewImage((Context) mContext, mItemImagePosition, imgUrls);
                    break;
                default:
                    super.onNoFastClick(v);
                    break;
            }
        }
    }

    /**
     * Shows the recommendation reason as HTML in a WebView, a translate/original toggle with the
     * translated text below it, and an optional tappable image.
     */
    private class GLGoodsIntroductionViewHolder extends UltimateRecyclerviewViewHolder {
        private final GLWebView wvWebOrgText;
        private final TextView tvTransText;
        private final RelativeLayout rlTranslation;
        private final View viewLine;
        private final TextView tvTranslation;
        private final ImageView ivAdv;

        private String mRecommendReason = null;
        private List<String> mRecommendReasonImg = null;

        //抬起手指时查看推荐理由图片
        private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On finger up, opens the reason images in the viewer at index 0. Returning false
                // lets the event continue to the view's other handlers.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    GLToActivityUtils.toReviewImage((Context) mContext, 0, mRecommendReasonImg);
                }
                return false;
            }
        };

        GLGoodsIntroductionViewHolder(View v, IGLOnListItemClickListener mListItemClickListener) {
            super(v, mListItemClickListener);
            wvWebOrgText = (GLWebView) GLResourcesUtil.findView(v, R.id.wvWebOrgText);
            tvTransText = (TextView) GLResourcesUtil.findView(v, R.id.tvTransText);
            rlTranslation = (RelativeLayout) GLResourcesUtil.findView(v, R.id.rlTranslation);
            viewLine = GLResourcesUtil.findView(v, R.id.viewLine);
            tvTranslation = (TextView) GLResourcesUtil.findView(v, R.id.tvTranslation);
            ivAdv = (ImageView) GLResourcesUtil.findView(v, R.id.ivAdv);
            // Text is zoomed to 85% in the WebView. Link loads go through GLSchemaUriUtils, which
            // decides whether the WebView handles the URL.
            wvWebOrgText.setDisableLongClick(false);
            wvWebOrgText.getSettings().setTextZoom(85);
            wvWebOrgText.setOverrideUrlCallback(new GLWebView.IWebViewOverrideUrlCallback() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return GLSchemaUriUtils.shouldOverrideUrlLoading(mContext, view, false, url);
                }
            });
            // Page scripts can call Android.show(url). Android runs such calls on a WebView
            // background thread, not the UI thread.
            wvWebOrgText.addJavascriptInterface(new JSInterface(), "Android");

            GLTextViewUtil.setTextPaintUnderline(tvTranslation);
            GLViewClickUtil.setNoFastClickListener(tvTranslation, this);
        }

        /**
         * Wraps the reason HTML in the asset template lazyload/temp.html. When the template can't
         * be read, the raw text comes back unchanged.
         */
        private String getPlaceHolderHtml(String text) {
            String tempHtml = FileUtil.getAssetData(mContext, "lazyload/temp.html");
            if (TextUtils.isEmpty(tempHtml)) {
                return text;
            }

            try {
                // Each img tag's src becomes data-original, so the image loads only when the
                // template's lazy-load logic fills it. Example: <img class="a" src="x.jpg">
                // becomes <img class="a" data-original="x.jpg">.
                text = text.replaceAll("(<img[^>]*?)\\s+src\\s*=\\s*", "$1 data-original=");//使用懒加载
                // Every literal {content-html} in the template is replaced with the rewritten
                // text. The text is quoted so a "$" or "\" inside it is not read as a group
                // reference.
                text = tempHtml.replaceAll("\\{content-html\\}", Matcher.quoteReplacement(text));
            } catch (Exception e) {
            }
            // If a replacement throws, the text keeps whatever value it had before that step.
            return text;
        }

        /**
         * Reloads the WebView HTML on every bind. The asset folder is the base URL, so relative
         * paths in the template resolve inside lazyload.
         */
        public void setValue(int position, DetailDataItem dataItem) {
            mPosition = position;
            mRecommendReason = dataItem.mRecommendReason;
            mRecommendReasonImg = dataItem.mRecommendReasonImg;
            wvWebOrgText.setHtmlData("file:///android_asset/lazyload/", StringUtils.getHtmlData(getPlaceHolderHtml(mRecommendReason)));
            GLLog.trace("wvWebOrgText", mRecommendReason);
            // The image is shown only when the info and its URL are both present. When the info
            // itself is null, the image's visibility is left as it was.
            if (dataItem.image != null) {
                DetailTransitionInfoPOJO info = dataItem.image;
                if (info != null && !TextUtils.isEmpty(info.getImgUrl())) {
                    ivAdv.setVisibility(View.VISIBLE);
                    int w = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20);
                    // Height is the width over the image proportion; for example, a 1000px width
                    // with proportion 4.0 gives 250px.
                    int h = (int) (1.0 * w / info.getImgProportion());
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.ivAdv.getLayoutParams();
                    lp.width = w;
                    lp.height = h;
                    ivAdv.setLayoutParams(lp);
                    ImageUtil.setScaleImage(w, h, ivAdv);
                    GLImageLoaderUtil.displayImage(info.getImgUrl(), ivAdv);
                    GLViewClickUtil.setNoFastClickListener(ivAdv, new GLViewClickUtil.NoFastClickListener() {
                        @Override
                        public void onNoFastClick(View v) {
                            GLAdvertsClickActionUtil.onAdvertsClick(mContext, dataItem.image);
                        }
                    });
                } else {
                    ivAdv.setVisibility(View.GONE);
                }
            }
            // Picks the body from the adapter-wide status, so a translation set through
            // setItemTrans appears as soon as the row rebinds.
            if (mTranslationStatus == STATUS_VIEW_INIT || mTranslationStatus == STATUS_VIEW_ORIGINAL_TEXT) {
                setRecommendReasonBodyData();
            } else if (mTranslationStatus == STATUS_AUTOMATIC_TRANSLATION) {
                setTransBodyData();
            }
            // The toggle area is shown only when the row supports translation. The body text is
            // set either way.
            if (dataItem.isSupportTranslate) {
                rlTranslation.setVisibility(View.VISIBLE);
            } else {
                rlTranslation.setVisibility(View.GONE);
            }
        }

        /**
         * 加载推荐理由
         */
        private boolean setRecommendReasonBodyData() {
            // Original mode: the link offers automatic translation and the translated block and
            // divider are hidden. An empty reason returns false, and the caller then leaves the
            // status unchanged.
            if (!TextUtils.isEmpty(mRecommendReason)) {
                tvTranslation.setText(GLResourcesUtil.getString(R.string.automatic_translation));
                tvTransText.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                return true;
            }
            return false;
        }

        /**
         * 加载翻译内容
         */
        private boolean setTransBodyData() {
            // Translated mode requires a stored translation with non-empty text. Otherwise it
            // returns false and nothing changes.
            if (mItemTransPOJO != null && !TextUtils.isEmpty(mItemTransPOJO.getTransDesc())) {
                tvTranslation.setText(GLResourcesUtil.getString(R.string.view_original_text));
                tvTransText.setText(mItemTransPOJO.getTransDesc());
                tvTransText.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                return true;
            }
            return false;
        }

        @Override
        public void onNoFastClick(View v) {
            // The toggle flips between the two modes only when the matching body could be shown.
            // Without a stored translation the click goes to the superclass handler, and
            // setItemTrans is where a translation gets stored.
            switch (v.getId()) {
                case R.id.tvTranslation:
                    if (mTranslationStatus == STATUS_VIEW_INIT || mTranslationStatus == STATUS_VIEW_ORIGINAL_TEXT) {
                        if (mItemTransPOJO == null) {
                            super.onNoFastClick(v);
                        } else {
                            if (setTransBodyData()) {
                                mTranslationStatus = STATUS_AUTOMATIC_TRANSLATION;
                            }
                        }
                    } else if (mTranslationStatus == STATUS_AUTOMATIC_TRANSLATION) {
                        if (setRecommendReasonBodyData()) {
                            mTranslationStatus = STATUS_VIEW_ORIGINAL_TEXT;
                        }
                    }
                    break;
                default:
                    super.onNoFastClick(v);
                    break;
            }
        }

        /**
         * Linear search returning the index of the first element equal to the given string. When
         * there is no match it returns 0, so the viewer then opens at the first image.
         */
        public int getPosition(String urlList, List<String> protionList) {
            int index = 0;
            for (int i = 0; i < protionList.size(); i++) {
                if (protionList.get(i).equals(urlList)) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        /**
         * Bridge object registered under the name Android. Only the annotated show method is
         * callable from page scripts.
         */
        private class JSInterface {
            @JavascriptInterface
            public void show(String imageUrl) {
                // When LoginHelper returns true for the privacy step, no viewer is opened.
                if (LoginHelper.toAgreePrivacyActivty(mContext)) {
                    return;
                }
                // The clicked URL is looked up in the reason images, and a missing URL falls back
                // to index 0. The viewer receives a new copy of the list.
                int position = getPosition(imageUrl, mRecommendReasonImg);
                // 大图页：GLReviewImageActivity
                GLToActivityUtils.toReviewImage(mContext, position, null, new ArrayList<>(mRecommendReasonImg));
            }
        }
    }

    /**
     * Banner above the recommended goods, sized to the full display width.
     */
    private class GLRecommendTitleViewHolder extends UltimateRecyclerviewViewHolder {
        private final ImageView ivRecommend;
        private final int mWidth = SystemUtil.getDisplayAreaWidth();

        GLRecommendTitleViewHolder(View itemView) {
            super(itemView);
            ivRecommend = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivRecommend);
        }

        public void setValue(DetailDataItem dataItem) {
            // Height is the width over mImgProportion. For example, a 1080px width with proportion
            // 3.6 gives 300px.
            int h = (int) (mWidth * 1.0f / dataItem.mImgProportion);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivRecommend.getLayoutParams();
            lp.width = mWidth;
            lp.height = h;
            ivRecommend.setLayoutParams(lp);
            ImageUtil.setScaleImage(mWidth, h, ivRecommend);
            GLImageLoaderUtil.displayImage(dataItem.mTitleImg, ivRecommend);
        }
    }

    /**
     * Holder for the top blank row. Binding only gives it full span.
     */
    private class SpaceViewHolder extends UltimateRecyclerviewViewHolder {

        SpaceViewHolder(View itemView) {
            super(itemView);
        }

        public void setValue(int position) {
            mPosition = position;
        }
    }

}
