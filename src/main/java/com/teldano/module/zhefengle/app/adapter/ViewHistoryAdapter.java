/*
 * Turns browsing-history pages into one flat, swipeable list. In it, a date row (type 4) comes
 * before the goods rows (type 0) seen that day, and a no-more row (type 5) can close the list.
 * setViewHistoryData appends pages and reuses the last date row when a new page continues the same
 * day. getItemViewType reads each item's mType, which picks the holder in onCreateViewHolder and
 * the binding branch in onBindViewHolder. The adapter and both holders share the mMode field: any
 * value other than 2 shows a checkbox on every row, drawn from that item's mIsSelected, and
 * getSelectDelCount and remove act on those selections.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.pojo.ViewHistoryPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.FontUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.PriceUtil;
import com.teldano.module.zhefengle.app.view.GLShopCartLabelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史adapter
 */
public class ViewHistoryAdapter extends SwipeableUltimateViewAdapter<ViewHistoryAdapter.ViewHistoryDataItem> {

    // 模式为2时隐藏选择框，其它值显示选择框
    private int mMode = 2;

    /**
     * Also passes the swipe library's Single mode to the inherited swipe setMode overload. That is
     * a separate call from setMode(int) below, which only changes the checkbox mode.
     */
    public ViewHistoryAdapter(Context context, List<ViewHistoryDataItem> list, IGLOnListItemClickListener listItemClickListener) {
        super(context, list);
        mListItemClickListener = listItemClickListener;
        setMode(SwipeItemManagerInterface.Mode.Single);
    }

    /**
     * Only stores the mode. Rows already on screen keep their old checkbox state until they are
     * rebound, so callers need to notify the adapter after switching.
     */
    public void setMode(int mode) {
        this.mMode = mode;
    }

    /**
     * Counts selected goods rows only, because a selected date row is skipped. Ticking one day
     * with three goods gives 3, not 4.
     */
    public int getSelectDelCount() {
        int result = 0;
        for (ViewHistoryAdapter.ViewHistoryDataItem viewHistoryDataItem : this.getList()) {
            if (viewHistoryDataItem.mType == 0 && viewHistoryDataItem.mIsSelected) {
                result++;
            }
        }
        return result;
    }

    /**
     * Matching uses equals, which ViewHistoryDataItem does not override, so only the same item
     * objects held in the list are removed. An empty argument returns before the full refresh.
     */
    public void remove(List<ViewHistoryDataItem> items) {
        if (items.isEmpty()) {
            return;
        }
        this.getList().removeAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Does the same walk as getSelectDelCount without the selection test, reading mData directly.
     * Date rows and the no-more row are not counted.
     */
    public int getNormalDataSize() {
        int result = 0;
        for (ViewHistoryAdapter.ViewHistoryDataItem viewHistoryDataItem : this.mData) {
            if (viewHistoryDataItem.mType == 0) {
                result++;
            }
        }
        return result;
    }

    /**
     * This list has no header layout of its own, so the header holder is null and its bind does
     * nothing.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {

    }

    /**
     * Adds the footer at the end of mData without notifying the adapter, so the caller must
     * refresh the view.
     */
    public void appendNoMore() {
        ViewHistoryAdapter.ViewHistoryDataItem noMore = new ViewHistoryAdapter.ViewHistoryDataItem(HISTORY_VIEW_TYPES.NO_MORE);
        mData.add(noMore);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    /**
     * Builds the goods-row holder. The two-argument overload below creates date and no-more rows
     * itself and otherwise defers to the base adapter.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_view_history_goods, parent, false);
        return new ViewHistoryViewHolder(view, mListItemClickListener);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HISTORY_VIEW_TYPES.TYPE_TIME_ITEM) {
            View view = mInflater.inflate(R.layout.item_view_history_date, parent, false);
            return new ViewHistoryTitleViewHolder(view, mListItemClickListener);
        } else if (viewType == HISTORY_VIEW_TYPES.NO_MORE) {
            View footViewLayout = mInflater.inflate(R.layout.item_comment_no_more, parent, false);
            return new UltimateRecyclerviewViewHolder(footViewLayout);
        }
        // Every other type, the goods row included, is left to the base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * payloads为空时完整绑定，否则只刷新选中状态。
     *
     * @param holder
     * @param position
     * @param payloads
     */
    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a plain full rebind. With a payload, goods and date rows are
        // rebound through setValue and then get their checkbox state applied again from mMode and
        // mIsSelected. Other types are left as they are.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ViewHistoryAdapter.ViewHistoryDataItem dataItem = getItem(position);
            int viewType = getItemViewType(position);
            // On a goods row in selection mode, the checkbox takes the place of the similarity
            // text. With mode 2 it is the other way round.
            if (viewType == 0) {
                ViewHistoryViewHolder viewHolder = (ViewHistoryViewHolder) holder;
                viewHolder.setValue(position, dataItem);
                if (mMode != 2) {
                    viewHolder.mSelectedImageView.setVisibility(View.VISIBLE);
                    viewHolder.mSimilarityTextView.setVisibility(View.GONE);
                    if (dataItem.mIsSelected) {
                        viewHolder.mSelectedImageView.setImageResource(R.drawable.icon_checked);
                    } else {
                        viewHolder.mSelectedImageView.setImageResource(R.drawable.icon_unchecked);
                    }
                } else {
                    viewHolder.mSelectedImageView.setVisibility(View.GONE);
                    viewHolder.mSimilarityTextView.setVisibility(View.VISIBLE);
                }
            } else if (viewType == HISTORY_VIEW_TYPES.TYPE_TIME_ITEM) {
                ViewHistoryTitleViewHolder viewHolder = (ViewHistoryTitleViewHolder) holder;
                viewHolder.setValue(position, dataItem);
                if (mMode != 2) {
                    viewHolder.mSelectedImageView.setVisibility(View.VISIBLE);
                    if (dataItem.mIsSelected) {
                        viewHolder.mSelectedImageView.setImageResource(R.drawable.icon_checked);
                    } else {
                        viewHolder.mSelectedImageView.setImageResource(R.drawable.icon_unchecked);
                    }
                } else {
                    viewHolder.mSelectedImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        // The count covers every item in the data list, date rows and the footer included.
        return getDataSize();
    }

    @Override
    public long generateHeaderId(int position) {
        // Removes the header offset so that ids start at the first data row. With a header,
        // position 3 gives id 2; without one, it gives 3.
        return hasHeaderView() ? position - 1 : position;
    }

    @Override
    public long getItemId(int position) {
        return hasHeaderView() ? position - 1 : position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's stored mType is its view type, so the values 0, 4 and 5 must match the
        // checks in both create and bind. A null item falls back to the base type.
        ViewHistoryAdapter.ViewHistoryDataItem dataItem = getItem(position);
        if (dataItem != null) {
            return dataItem.mType;
        }
        return super.getItemViewType(position);
    }

    /**
     * Appends one page of grouped history to mData without notifying the adapter. The isSelected
     * argument seeds mIsSelected on every new row, date rows included.
     */
    public void setViewHistoryData(List<ViewHistoryPOJO.ViewHistoryItemPOJI> viewHistoryItemPOJIList, boolean isSelected) {
        if (viewHistoryItemPOJIList == null) {
            viewHistoryItemPOJIList = new ArrayList<>();
        }
        if (mData == null) {
            mData = new ArrayList<>();
        }

        // Takes the title of the last date row already in the list, so a page that continues that
        // day adds no second header. For example, if the list ends with date A and the page holds
        // A then B, A's goods join the existing group and only B gets a new date row.
        String lastDate = "";
        if (!GLListUtil.isEmpty(mData)) {
            for (int i = mData.size() - 1; i >= 0; i--) {
                ViewHistoryAdapter.ViewHistoryDataItem viewHistoryDataItem = mData.get(i);
                if (viewHistoryDataItem.mType == HISTORY_VIEW_TYPES.TYPE_TIME_ITEM) {
                    lastDate = viewHistoryDataItem.mTitle;
                    break;
                }
            }
        }

        for (ViewHistoryPOJO.ViewHistoryItemPOJI viewHistoryItemPOJI : viewHistoryItemPOJIList) {
            String date = viewHistoryItemPOJI.getDate();
            if (!date.equals(lastDate)) {
                ViewHistoryAdapter.ViewHistoryDataItem viewHistoryDataItem = new ViewHistoryAdapter.ViewHistoryDataItem(HISTORY_VIEW_TYPES.TYPE_TIME_ITEM);
                viewHistoryDataItem.mType = HISTORY_VIEW_TYPES.TYPE_TIME_ITEM;
                viewHistoryDataItem.mTitle = date;
                viewHistoryDataItem.mIsSelected = isSelected;
                mData.add(viewHistoryDataItem);
            }
            List<USAListPOJO> usaListPOJOList = viewHistoryItemPOJI.getList();
            // isDataLast marks the final goods row of each group in this page. The goods holder
            // uses it to choose the rounded-bottom background.
            for (int i = 0; i < usaListPOJOList.size(); i++) {
                USAListPOJO usaListPOJO = usaListPOJOList.get(i);
                // Goods rows also carry their date in mTitle.
                ViewHistoryAdapter.ViewHistoryDataItem viewHistoryDataItem = new ViewHistoryAdapter.ViewHistoryDataItem(0);
                viewHistoryDataItem.mType = 0;
                viewHistoryDataItem.mTitle = date;
                viewHistoryDataItem.mUSAListPOJO = usaListPOJO;
                viewHistoryDataItem.isDataLast = (i == usaListPOJOList.size() - 1);
                viewHistoryDataItem.mIsSelected = isSelected;
                mData.add(viewHistoryDataItem);
            }
        }
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        ViewHistoryAdapter.ViewHistoryDataItem dataItem = getItem(position);
        int viewType = getItemViewType(position);
        // Types 2 and 3 bind no data and only have their item view set to full span. The no-more
        // type 5 falls to default, since its layout has nothing to fill.
        switch (viewType) {
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
            case HISTORY_VIEW_TYPES.TYPE_TIME_ITEM:
                ViewHistoryTitleViewHolder viewHolder4 = (ViewHistoryTitleViewHolder) holder;
                viewHolder4.setValue(position, dataItem);
                break;
            case 0:
                // The base swipe adapter binds first, and the row content is filled after it.
                super.onBindViewHolder(holder, position);
                ViewHistoryViewHolder viewHolder = (ViewHistoryViewHolder) holder;
                if (viewHolder == null) return;
                viewHolder.setValue(position, dataItem);
                break;
            default:
                break;
        }
    }

    /**
     * One list entry. mType chooses the row layout, mTitle holds the date on both date and goods
     * rows, mUSAListPOJO is set only on goods rows, and mIsSelected is the checkbox state.
     */
    public class ViewHistoryDataItem implements Serializable {
        public int mType;
        /**
         * 表示日期
         */
        public String mTitle;
        public USAListPOJO mUSAListPOJO;
        public boolean isDataLast;
        public boolean mIsSelected;

        public ViewHistoryDataItem(int type) {
            mType = type;
        }
    }

    /**
     * Date header row. The whole row is registered as its click target, with fast repeated taps
     * filtered by GLViewClickUtil.
     */
    private class ViewHistoryTitleViewHolder extends UltimateRecyclerviewViewHolder {
        private ImageView mSelectedImageView;
        private TextView mTitleTextView;
        private View mGapView;

        public ViewHistoryTitleViewHolder(View view, IGLOnListItemClickListener onListItemClickListener) {
            super(view, onListItemClickListener);
            mSelectedImageView = GLResourcesUtil.findView(view, R.id.item_view_history_date_img);
            mTitleTextView = GLResourcesUtil.findView(view, R.id.item_view_history_date_text);
            mGapView = GLResourcesUtil.findView(view, R.id.item_view_history_gap);
            GLViewClickUtil.setNoFastClickListener(view, this);
        }

        /**
         * Records the bound position, shows the checkbox only when mMode is not 2, and then sets
         * the date text and its font.
         */
        public void setValue(int position, ViewHistoryAdapter.ViewHistoryDataItem dataItem) {
            this.mPosition = position;
            if (mMode != 2) {
                mSelectedImageView.setVisibility(View.VISIBLE);
                if (dataItem.mIsSelected) {
                    mSelectedImageView.setImageResource(R.drawable.icon_checked);
                } else {
                    mSelectedImageView.setImageResource(R.drawable.icon_unchecked);
                }
            } else {
                mSelectedImageView.setVisibility(View.GONE);
            }
            mTitleTextView.setText(dataItem.mTitle);
            mTitleTextView.setTypeface(FontUtil.getCZRegularTTF(mContext));
        }
    }

    /**
     * Goods row inside a SwipeLayout. The goods area, the similarity text and the delete button
     * all use this holder as their click listener.
     */
    private class ViewHistoryViewHolder extends UltimateRecyclerviewViewHolder {
        private View mGoodsLayout;
        private SwipeLayout mSlRoot;
        private ImageView mSelectedImageView;
        private ImageView mGoodsImageView;
        private TextView mUnderShelfTextView;
        private GLShopCartLabelView mLabelView;
        private TextView mTitleTextView;
        private TextView mGoodsPriceTextView;
        private TextView mSimilarityTextView;
        private TextView mDeleteTextView;

        public ViewHistoryViewHolder(View view, IGLOnListItemClickListener onListItemClickListener) {
            super(view, onListItemClickListener);
            mSlRoot = GLResourcesUtil.findView(view, R.id.recyclerview_swipe);
            mGoodsLayout = GLResourcesUtil.findView(view, R.id.item_view_history_goods);
            mSelectedImageView = GLResourcesUtil.findView(view, R.id.ivSelectedGoods);
            mGoodsImageView = GLResourcesUtil.findView(view, R.id.ivGoodsImg);
            mUnderShelfTextView = GLResourcesUtil.findView(view, R.id.tvUnderShelf);
            mLabelView = GLResourcesUtil.findView(view, R.id.flShareLimitLable);
            mTitleTextView = GLResourcesUtil.findView(view, R.id.tvGoodsTitle);
            mGoodsPriceTextView = GLResourcesUtil.findView(view, R.id.tvGoodsPrice);
            mSimilarityTextView = GLResourcesUtil.findView(view, R.id.tvSimilarity);
            mDeleteTextView = GLResourcesUtil.findView(view, R.id.llDelete);
            GLViewClickUtil.setNoFastClickListener(mGoodsLayout, this);
            GLViewClickUtil.setNoFastClickListener(mSimilarityTextView, this);
            GLViewClickUtil.setNoFastClickListener(mDeleteTextView, this);
        }

        /**
         * Records the bound position, then fills in, in order: the background, the checkbox, the
         * image, the sold-out tag, the labels with the title, and the price.
         */
        public void setValue(int position, ViewHistoryAdapter.ViewHistoryDataItem dataItem) {
            this.mPosition = position;
            // The last goods row of a date group gets the white rounded-bottom shape, and every
            // other row gets plain white.
            if (dataItem.isDataLast) {
                mSlRoot.setBackgroundResource(R.drawable.shape_bottom_round_4_white);
            } else {
                mSlRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.lsq_color_white));
            }
            if (mMode != 2) {
                mSelectedImageView.setVisibility(View.VISIBLE);
                mSimilarityTextView.setVisibility(View.GONE);
                if (dataItem.mIsSelected) {
                    mSelectedImageView.setImageResource(R.drawable.icon_checked);
                } else {
                    mSelectedImageView.setImageResource(R.drawable.icon_unchecked);
                }
            } else {
                mSelectedImageView.setVisibility(View.GONE);
                mSimilarityTextView.setVisibility(View.VISIBLE);
            }
            final USAListPOJO usaListPOJO = dataItem.mUSAListPOJO;
            Glide.with(mContext).load(usaListPOJO.getItemImgUrl()).into(mGoodsImageView);
            if (usaListPOJO.isSoldOut()) {
                mUnderShelfTextView.setVisibility(View.VISIBLE);
            } else {
                mUnderShelfTextView.setVisibility(View.GONE);
            }
            // With no labels, the label view is emptied so that a recycled row does not keep
            // labels from its previous item.
            if (GLListUtil.isEmpty(usaListPOJO.getLabelList())) {//商品没有lable标签
                mLabelView.removeAllViews();
                mTitleTextView.setText(usaListPOJO.getItemTitle());
            } else {
                mLabelView.setActiveShareLimitLable(usaListPOJO.getLabelList());

                // After layout, the title is prefixed with enough spaces to clear the label row.
                // For example, if the last label ends at 60px and a space measures 8px, 60/8 = 7.5
                // truncates to 7, and adding 1 gives 8 spaces.
                mLabelView.post(new Runnable() {
                    @Override
                    public void run() {
                        int childCount = mLabelView.getChildCount();
                        StringBuilder stringBuilder = new StringBuilder();
                        // If the label view added no children, the title is set without padding.
                        if (childCount > 0) {
                            float textWidth = mTitleTextView.getPaint().measureText(" ");
                            int blankCountNeeded = (int) (mLabelView.getChildAt(childCount - 1).getRight() / textWidth) + 1;
                            for (int i = 0; i < blankCountNeeded; i++) {
                                stringBuilder.append(" ");
                            }
                        }
                        stringBuilder.append(usaListPOJO.getItemTitle());
                        mTitleTextView.setText(stringBuilder.toString());
                    }
                });
                //由于此处的宽度在view没有绘制出来之前没法获得有效值，所以在post方法里面执行
            }


            // The current price goes into the unit_price format string, which PriceUtil.setPrice
            // then styles using sizes of 10dp and 18dp converted to pixels.
            String priceWantFormat = mContext.getString(R.string.unit_price);
            String priceWant = String.format(priceWantFormat, usaListPOJO.getItemCurPrice());
            mGoodsPriceTextView.setText(PriceUtil.setPrice(priceWant, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 18)));
            mGoodsPriceTextView.setTypeface(FontUtil.getCZRegularTTF(mContext));
        }
    }

    // type 常量定义
    public class HISTORY_VIEW_TYPES extends VIEW_TYPES {
        /**
         * Row types stored in ViewHistoryDataItem.mType. They are kept apart from 0 (goods) and
         * from the 2 and 3 handled in onBindViewHolder.
         */
        public static final int TYPE_TIME_ITEM = 4;

        public static final int NO_MORE = 5;
    }
}
