/*
 * Backs a swipeable list of favorited goods, where each entry is a goods row (type 0) and a "no
 * more" footer may be appended after them. Goods arrive through setValue and are wrapped in
 * DataItem objects, and onBindViewHolder hands each goods row to RecommendItemViewHolder to fill
 * its card. Selection in edit mode is shared state: hashMapFavoriteId maps share id to favorite id
 * for every selected row and is updated by setValue, setSelectAll, row taps and removeByFavourId.
 * After each selection change the map and the goods-row count are reported through
 * OnSelectListener.deleteSelect. setEdit and setValue do not refresh the list themselves, so
 * callers must trigger a redraw afterwards.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.interfaces.OnSelectListener;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CollectDetailGoodsPOJO;
import com.teldano.module.zhefengle.app.pojo.CollectGoodsPOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.FontUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.PriceUtil;
import com.teldano.module.zhefengle.app.view.AUFlowLayout;
import com.teldano.module.zhefengle.app.view.GLShopCartLabelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品收藏列表适配器
 */

public class GLCollectGoodsAdapter extends SwipeableUltimateViewAdapter<GLCollectGoodsAdapter.DataItem> {

    private Context mContext;
    private OnSelectListener onSelectListener;
    /**
     * Read only while a row is bound, so changing it shows up only after the rows are bound again.
     */
    private boolean isEdit = false;

    /**
     * Keyed by share id, so two goods with the same share id share one entry and deselecting
     * either removes it.
     */
    public HashMap<Long, Long> hashMapFavoriteId;

    public GLCollectGoodsAdapter(Context context) {
        super(context, null);
        this.mContext = context;
        this.hashMapFavoriteId = new HashMap<>();
        // Single mode lets only one row's swipe state be open at a time.
        setMode(SwipeItemManagerInterface.Mode.Single);

    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Marks every goods row selected or unselected, adding to or removing from the map, then
     * redraws and reports once. On a null or empty list it returns without notifying the listener.
     */
    public void setSelectAll(boolean isSelect) {
        if (mData == null || mData.isEmpty()) {
            return;
        }

        for (DataItem dataItem : mData) {
            // Items without goods, such as the footer, end the loop, so only rows before the first
            // such item are changed.
            if (dataItem.collectGoods == null) {
                break;
            }
            dataItem.collectGoods.setSelect(isSelect);
            if (isSelect) {
                hashMapFavoriteId.put(dataItem.collectGoods.getShareId(), dataItem.collectGoods.getFavoriteId());
            } else {
                hashMapFavoriteId.remove(dataItem.collectGoods.getShareId());
            }
        }
        notifyDataSetChanged();
        if (onSelectListener != null) {
            onSelectListener.deleteSelect(hashMapFavoriteId, getNormalDataSize());
        }
    }

    /**
     * Finds the first row whose favorite id matches, drops its share id from the selection map,
     * and removes that one row with a remove animation. Nothing happens if no row matches.
     */
    public void removeByFavourId(Long favourId) {
        if (mData == null || mData.isEmpty()) {
            return;
        }

        int index = -1;
        for (int i = 0; i < mData.size(); i++) {
            DataItem dataItem = mData.get(i);
            if (dataItem == null || dataItem.collectGoods == null) {
                // Scanning stops at the first item without goods, such as the footer, so rows
                // after it are never matched.
                break;
            }
            if (favourId == dataItem.collectGoods.getFavoriteId()) {
                hashMapFavoriteId.remove(dataItem.collectGoods.getShareId());
                index = i;
                break;
            }
        }

        if (index != -1) {
            mData.remove(index);
            notifyItemRemoved(index);
            // Closes any swipe state kept for that position.
            closeItem(index);
        }
    }

    /**
     * Clears both the list and the selection map so no stale selected ids survive a reload.
     */
    public void clearData() {
        clear();
        hashMapFavoriteId.clear();
    }

    /**
     * Appends one goods row per entry and, when isSelect is true, records each in the selection
     * map so a page loaded during select-all arrives already selected. pojo must not be null. The
     * list is not redrawn here.
     */
    public void setValue(CollectGoodsPOJO pojo, boolean isSelect) {
        List<CollectDetailGoodsPOJO> dataList = pojo.getDataList();
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                DataItem dataItem = new DataItem(0);
                dataItem.collectGoods = dataList.get(i);
                dataItem.collectGoods.setSelect(isSelect);
                if (isSelect) {
                    hashMapFavoriteId.put(dataItem.collectGoods.getShareId(), dataItem.collectGoods.getFavoriteId());
                }
                mData.add(dataItem);
            }
        }
    }


    /**
     * Counts only type 0 items, so the footer is excluded: three goods plus a footer give four
     * items but a result of 3.
     */
    public int getNormalDataSize(){
        int count = 0;
        if (mData == null || mData.isEmpty()) {
            return count;
        }
        for (DataItem item:mData) {
            if(item.mType==0){
                count++;
            }
        }
        return count;
    }

    /**
     * Adds a footer item with no goods. Callers should append it once, after the last page, since
     * later setValue calls would place goods after it.
     */
    public void appendNoMore() {
        DataItem dataItem = new DataItem(JUN_TUAN_TOPIC_LIST_TYPE.TYPE_NO_MORE);
        mData.add(dataItem);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int i) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Only goods rows (type 0) are bound; the footer layout is static and needs no data.
     */
    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        DataItem item = getItem(position);

        if (viewType == 0) {
            // The base binding runs first, before the goods card is filled in.
            super.onBindViewHolder(holder, position);
            // Makes the row span the full width when the list uses a staggered grid.
            setFullSpan(holder.itemView);
            ((RecommendItemViewHolder) holder).setValue(item.collectGoods, position);

        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_collect_goods, parent, false);
        // Every goods row uses the collect-goods layout and receives the adapter's list click
        // listener.
        return new RecommendItemViewHolder(view, mListItemClickListener);

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UltimateRecyclerviewViewHolder holder = null;
        // The footer type gets the static "no more" layout; every other type is created by the
        // base class.
        if (viewType == JUN_TUAN_TOPIC_LIST_TYPE.TYPE_NO_MORE) {
            View view = mInflater.inflate(R.layout.item_comment_no_more, parent, false);
            holder = new UltimateRecyclerviewViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item's own mType, so goods rows report 0 and the footer
        // reports TYPE_NO_MORE.
        DataItem item = getItem(position);
        if (item != null)
            return item.mType;
        return super.getItemViewType(position);
    }

    @Override
    public long generateHeaderId(int position) {
        // Every row returns the same header id and no header view is created, so there are no
        // sticky section headers.
        return 0;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder uRecyclerviewViewHolder, int position) {

    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Holds the views of one goods card and rebinds them to a new CollectDetailGoodsPOJO each time
     * the row is reused.
     */
    private class RecommendItemViewHolder extends UltimateRecyclerviewViewHolder {
        CollectDetailGoodsPOJO collectGoods;

        private final LinearLayout mllRoot;
        private final ImageView collect_checkbox;
        private final RelativeLayout rlLableList;
        private final ImageView ivGoodsImg;
        private final TextView tvSoldOut;
        private final TextView tvGoodsName;
        private final TextView tvGoodsPrice;
        private final LinearLayout llDiscount;
        private final TextView tvDiscount;
        private final TextView tvOriPrice;
        private final ImageView ivShopIcon;
        private final TextView tvGoodsShop;
        private final LinearLayout mLLGoods;
        private AUFlowLayout mFlowLayout;
        private GLShopCartLabelView flShareLimitLabel;


        private TextView tvCancelFavour;

        private final DisplayImageOptions mOptions;
        //优惠
        private final String mDiscount;
        private final GLLableViewLogic mLableViewLogic;
        private final DisplayImageOptions mOptionsIcon565;

        public RecommendItemViewHolder(View itemView, IGLOnListItemClickListener clickListener) {
            super(itemView, clickListener);
            mllRoot = GLResourcesUtil.findView(itemView, R.id.ll_root);
            collect_checkbox = GLResourcesUtil.findView(itemView, R.id.collect_checkbox);
            rlLableList = GLResourcesUtil.findView(itemView, R.id.rlLableList);
            ivGoodsImg = GLResourcesUtil.findView(itemView, R.id.ivGoodsImg);
            tvSoldOut = GLResourcesUtil.findView(itemView, R.id.tvSoldOut);

            tvGoodsName = GLResourcesUtil.findView(itemView, R.id.tvGoodsName);
            tvGoodsPrice = GLResourcesUtil.findView(itemView, R.id.tvGoodsPrice);
            llDiscount = GLResourcesUtil.findView(itemView, R.id.llDiscount);
            tvDiscount = GLResourcesUtil.findView(itemView, R.id.tvDiscount);
            tvOriPrice = GLResourcesUtil.findView(itemView, R.id.tvOriPrice);
            ivShopIcon = GLResourcesUtil.findView(itemView, R.id.ivShopIcon);
            tvGoodsShop = GLResourcesUtil.findView(itemView, R.id.tvGoodsShop);
            mLLGoods = GLResourcesUtil.findView(itemView, R.id.ll_goods);
            flShareLimitLabel = GLResourcesUtil.findView(itemView, R.id.flShareLimitLable);
            mFlowLayout = GLResourcesUtil.findView(itemView, R.id.tickets);

            tvCancelFavour = GLResourcesUtil.findView(itemView, R.id.tv_cancel_favour);


            mDiscount = GLResourcesUtil.getString(R.string.discount);
            mOptions = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg,
                    R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
                    new FadeInBitmapDisplayer(300));
            mOptionsIcon565 = ImageUtil.getImageOptions(R.drawable.shop_icon,
                    R.drawable.shop_icon, R.drawable.shop_icon, Bitmap.Config.RGB_565,
                    new RoundedBitmapDisplayer(2));
            mLableViewLogic = new GLLableViewLogic(mContext);

        }

        /**
         * Fills the image, labels, title, prices, shop, sold-out badge and click handlers for one
         * goods item. Every handler reads the goods passed here, so it acts on the item currently
         * bound to the row.
         */
        public void setValue(final CollectDetailGoodsPOJO collectGoods, int position) {
            // The goods reference is stored even when null, so the holder never keeps the previous
            // item; a null item leaves the views as they were.
            this.collectGoods = collectGoods;
            if (collectGoods == null) {
                return;
            }
            //商品图
            String goodsUrl = collectGoods.getItemImgUrl();
            Glide.with(mContext)
                    .asBitmap()
                    .load(goodsUrl)
                    .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder())
                    .into(ivGoodsImg);
            //flowLayout标签列表
            setHistorySearchValue(collectGoods.getLabelListOfShopUpper());

            // With no title-ahead labels the title is shown plainly and the label view is hidden,
            // so labels from a recycled row do not stay visible.
            if (GLListUtil.isEmpty(collectGoods.getLabelListOfTitleAhead())) {
                flShareLimitLabel.setVisibility(View.GONE);
                tvGoodsName.setText(collectGoods.getItemTitle());

            } else {
                flShareLimitLabel.setVisibility(View.VISIBLE);
                flShareLimitLabel.setActiveShareLimitLable(collectGoods.getLabelListOfTitleAhead());

                // Deferred until after layout, because the label children have no measured
                // position until the label view has been laid out.
                flShareLimitLabel.post(new Runnable() {
                    @Override
                    public void run() {
                        int childCount = flShareLimitLabel.getChildCount();
                        StringBuilder builder = new StringBuilder();
                        //如果有标签，则在标题前面添加空格
                        if (childCount > 0) {
                            // Pads the title with enough spaces to clear the last label: if a
                            // space measures 4px and the last label ends at 50px, index is 12 and
                            // 13 spaces are prepended.
                            float right = tvGoodsName.getPaint().measureText(" ");
                            int index = (int) (flShareLimitLabel.getChildAt(childCount - 1).getRight() / right);
                            for (int i = 0; i < index + 1; i++) {
                                builder.append(" ");
                            }
                        }

                        StringBuilder title = builder.append(collectGoods.getItemTitle());
                        tvGoodsName.setText(title.toString());
                    }
                });

            }


            String itemCurPrice = collectGoods.getItemCurPrice();
            String itemOriPrice = collectGoods.getItemOriPrice();
            String priceStr = "¥" + itemCurPrice;
            // The current price is prefixed with the yuan sign and passed to PriceUtil with two
            // sizes, 10dp and 18dp, converted to pixels.
            tvGoodsPrice.setText(PriceUtil.setPrice(priceStr,
                    DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 18)));
            tvGoodsPrice.setTypeface(FontUtil.getCZRegularTTF(mContext));


            String mCountryImg = collectGoods.getCountryImgUrl();
            Glide.with(mContext).load(mCountryImg).into(ivShopIcon);
            tvGoodsShop.setText(collectGoods.getShopName());
            // A non-empty discount shows the original price with a strike-through line; otherwise
            // the original price text is emptied and the discount block is made INVISIBLE, keeping
            // its space in the layout.
            if (!TextUtils.isEmpty(collectGoods.getDiscount())) {
                llDiscount.setVisibility(View.VISIBLE);
                tvOriPrice.setVisibility(View.VISIBLE);
                String priceOri = "¥" + itemOriPrice;
                tvOriPrice.setText(priceOri);
                tvOriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tvOriPrice.getPaint().setAntiAlias(true);
            } else {
                tvOriPrice.setText("");
                llDiscount.setVisibility(View.INVISIBLE);
            }

            // Outside edit mode the checkbox is hidden and the root tap is cleared, so a recycled
            // row cannot toggle selection.
            if (!isEdit) {
                collect_checkbox.setVisibility(View.GONE);
                mllRoot.setOnClickListener(null);
            } else {
                collect_checkbox.setVisibility(View.VISIBLE);
                collect_checkbox.setImageResource(collectGoods.isSelect() ? R.drawable.icon_checked : R.drawable.icon_unchecked);
                // The click listener is set only in edit mode and is cleared when the row is bound
                // outside edit mode.
                mllRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles this item's selection, keeps the shared map in step with it, and
                        // reports the new map together with the current goods-row count.
                        if (!collectGoods.isSelect()) {
                            collectGoods.setSelect(true);
                            hashMapFavoriteId.put(collectGoods.getShareId(), collectGoods.getFavoriteId());

                            if (onSelectListener != null) {
                                onSelectListener.deleteSelect(hashMapFavoriteId, getNormalDataSize());
                            }

                        } else {
                            collectGoods.setSelect(false);
                            hashMapFavoriteId.remove(collectGoods.getShareId());
                            if (onSelectListener != null) {
                                onSelectListener.deleteSelect(hashMapFavoriteId, getNormalDataSize());
                            }
                        }

                        // Only this row's checkbox is redrawn, not the whole list.
                        collect_checkbox.setImageResource(collectGoods.isSelect() ? R.drawable.icon_checked : R.drawable.icon_unchecked);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            boolean isSoldOut = collectGoods.isSoldOut();
            tvSoldOut.setVisibility(isSoldOut ? View.VISIBLE : View.GONE);
            // Tapping the image or the goods block both open the detail page for this share id,
            // tagged with the favorites page name.
            ivGoodsImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GLViewPageDataModel dataModel = new GLViewPageDataModel("收藏页");
                    GLToActivityUtils.toHaitaoDetailAct(mContext, collectGoods.getShareId(), dataModel);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mLLGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GLViewPageDataModel dataModel = new GLViewPageDataModel("收藏页");
                    GLToActivityUtils.toHaitaoDetailAct(mContext, collectGoods.getShareId(), dataModel);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Only the favorite id is passed on; removing the row is left to the listener.
            tvCancelFavour.setOnClickListener(v -> {
                if (null != onSelectListener) {
                    onSelectListener.cancelFavour(collectGoods.getFavoriteId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }

        /**
         * 设置flowLayout标签
         */
        public void setHistorySearchValue(List<LabelPOJO> listLabel) {
            // An empty label list clears any labels from an earlier item and returns.
            if (GLListUtil.isEmpty(listLabel)) {
                // An empty label list also clears labels left by a previously bound item.
                mFlowLayout.removeAllViews();
                return;
            }
            int height = DensityUtils.dp2px(mContext, 15F);
            // The in-layout remove and add calls skip a layout request for each child, which is
            // why requestLayout is called once after the loop.
            mFlowLayout.removeAllViewsInLayout();
            for (int i = 0; i < listLabel.size(); i++) {
                final LabelPOJO labelPOJO = listLabel.get(i);
                ImageView imageView = new ImageView(mContext);
                // Each label is 15dp tall and its width scales by the label's proportion: at
                // density 2 the height is 30px, and a proportion of 2.5 gives 75px.
                int width = (int) (1F * height * labelPOJO.getProportion());
                imageView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                GLImageLoaderUtil.displayImage(labelPOJO.getLabelImageUrl(), imageView, mOptionsIcon565);
                mFlowLayout.addViewInLayout(imageView, i,
                        new ViewGroup.LayoutParams(width, height));
            }
            mFlowLayout.requestLayout();
            mFlowLayout.invalidate();
        }

    }

    /**
     * Extra view type for the footer, kept distinct from the type 0 used by goods rows.
     */
    private class JUN_TUAN_TOPIC_LIST_TYPE extends VIEW_TYPES {
        static final int TYPE_NO_MORE = 5;
    }

    /**
     * One list entry: goods rows use type 0 with goods set, while the footer uses TYPE_NO_MORE and
     * leaves goods null.
     */
    class DataItem {
        public int mType;
        CollectDetailGoodsPOJO collectGoods;

        DataItem(int type) {
            this.mType = type;
        }
    }
}
