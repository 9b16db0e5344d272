/*
 * Builds one staggered-grid list for similar goods: a full-width card for the original item, a
 * full-width title row, then goods in grid cells, and optionally a full-width end row. Every row
 * is a SimilarGoodsDataItem whose mType picks both the holder made in onCreateViewHolder and the
 * binding done in onBindViewHolder. The original item and the page data model are set first.
 * setListData then appends the card, the title and the first goods, appendListData appends later
 * goods, and appendNoMore adds the end row. These methods only add to mData and do not notify the
 * adapter.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGoodsItemViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.FontUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.PriceUtil;
import com.teldano.module.zhefengle.app.view.GLShopCartLabelView;

import java.util.ArrayList;
import java.util.List;

public class SimilarGoodsAdapter extends
        UltimateViewAdapter<UltimateRecyclerviewViewHolder, SimilarGoodsAdapter.SimilarGoodsDataItem> {

    /**
     * Handed to each goods cell holder when it is created, so it must be set before those holders
     * are inflated.
     */
    private GLViewPageDataModel mViewPageDataModel;
    /**
     * Read only when setListData runs, so setOriginalUSAListPOJO has to be called first for the
     * original card to get data.
     */
    private USAListPOJO mOriginalUSAListPOJO;
    private Context mContext;

    /**
     * Extra view types for this adapter. They differ from 0, used for goods cells, and from 2 and
     * 3, which onBindViewHolder also spans across the grid.
     */
    private class SIMILAR_VIEW_TYPE extends UltimateViewAdapter.VIEW_TYPES {
        final static int TYPE_ORIGINAL_GOODS = 4;
        final static int TYPE_TITLE = 5;
        final static int TYPE_NO_MORE = 6;
    }

    public SimilarGoodsAdapter(Context context, List<SimilarGoodsAdapter.SimilarGoodsDataItem> data, IGLOnListItemClickListener itemClickListener) {
        super(context, data, itemClickListener);
        mContext = context;
        mListItemClickListener = itemClickListener;
    }

    /**
     * Appends the full-width end row to mData only.
     */
    public void appendNoMore() {
        SimilarGoodsDataItem similarGoodsDataItem = new SimilarGoodsDataItem(SIMILAR_VIEW_TYPE.TYPE_NO_MORE);
        mData.add(similarGoodsDataItem);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int i) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        // Builds a goods cell holder with the context and the page data model that are current at
        // creation time.
        View view = mInflater.inflate(R.layout.item_goods_detail_waterfall_layout, parent, false);
        GLGoodsItemViewHolder viewHolder = new GLGoodsItemViewHolder(view, mContext, mViewPageDataModel);
        return viewHolder;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each extra type gets its own layout. Any other type, including 0 for goods cells, is
        // passed on to the base class.
        if (viewType == SIMILAR_VIEW_TYPE.TYPE_ORIGINAL_GOODS) {
            View view = mInflater.inflate(R.layout.item_similar_goods_original, parent, false);
            SimilarGoodsViewHolder viewHolder = new SimilarGoodsViewHolder(view, mListItemClickListener);
            return viewHolder;
        } else if (viewType == SIMILAR_VIEW_TYPE.TYPE_TITLE) {
            View view = mInflater.inflate(R.layout.item_similar_title, parent, false);
            SimilarGoodsTitleViewHolder viewHolder = new SimilarGoodsTitleViewHolder(view, mListItemClickListener);
            return viewHolder;
        } else if (viewType == SIMILAR_VIEW_TYPE.TYPE_NO_MORE) {
            View view = mInflater.inflate(R.layout.item_comment_no_more, parent, false);
            UltimateRecyclerviewViewHolder viewHolder = new UltimateRecyclerviewViewHolder(view);
            return viewHolder;
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        SimilarGoodsDataItem item = getItem(position);
        // The row's mType is its view type. When getItem yields null, the base class decides.
        if (item != null) {
            return item.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public long generateHeaderId(int position) {
        // All rows report header id 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        SimilarGoodsDataItem item = getItem(position);
        int itemViewType = getItemViewType(position);
        // The title, the end row and types 2 and 3 take the full grid width. Goods cells turn full
        // span off and sit in one column.
        switch (itemViewType) {
            case SIMILAR_VIEW_TYPE.TYPE_TITLE:
            case SIMILAR_VIEW_TYPE.TYPE_NO_MORE:
            case 2:
            case 3:
                setFullSpan(holder.itemView);
                break;
            case 0:
                // This cast requires the RecyclerView to use a StaggeredGridLayoutManager.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.setFullSpan(false);
                GLGoodsItemViewHolder glGoodsItemViewHolder = (GLGoodsItemViewHolder) holder;
                glGoodsItemViewHolder.setValue(item.mUSAListPOJO);
                break;
            case SIMILAR_VIEW_TYPE.TYPE_ORIGINAL_GOODS:
                // The original card spans the full width and stores its adapter position through
                // setValue.
                setFullSpan(holder.itemView);
                SimilarGoodsViewHolder similarGoodsViewHolder = (SimilarGoodsViewHolder) holder;
                similarGoodsViewHolder.setValue(position, item.mUSAListPOJO);
                break;
        }
    }

    /**
     * Appends the original card, then the title row, then the first goods. Earlier rows are not
     * cleared, so a second call adds another card and title. Example: with 4 goods on an empty
     * list, positions 0 and 1 are the card and title, and 2 to 5 are the goods.
     */
    public void setListData(List<USAListPOJO> usaListPOJOList){
        if (mData == null) {
            mData = new ArrayList<>();
        }
        SimilarGoodsDataItem originalGoodsUsaListPOJO = new SimilarGoodsDataItem(SIMILAR_VIEW_TYPE.TYPE_ORIGINAL_GOODS);
        originalGoodsUsaListPOJO.mUSAListPOJO = mOriginalUSAListPOJO;
        mData.add(originalGoodsUsaListPOJO);

        SimilarGoodsDataItem similarGoodsTitle = new SimilarGoodsDataItem(SIMILAR_VIEW_TYPE.TYPE_TITLE);
        mData.add(similarGoodsTitle);
        appendListData(usaListPOJOList);
    }

    public void appendListData(List<USAListPOJO> usaListPOJOList) {
        // Each goods item becomes a type 0 row after the existing rows. A null list throws a
        // NullPointerException in this loop.
        for (USAListPOJO usaListPOJO : usaListPOJOList) {
            SimilarGoodsDataItem similarGoodsDataItem = new SimilarGoodsDataItem(0);
            similarGoodsDataItem.mUSAListPOJO = usaListPOJO;
            mData.add(similarGoodsDataItem);
        }
    }

    public void setViewPageDataModel(GLViewPageDataModel mViewPageDataModel) {
        this.mViewPageDataModel = mViewPageDataModel;
    }

    public void setOriginalUSAListPOJO(USAListPOJO mOriginUSAListPOJO) {
        this.mOriginalUSAListPOJO = mOriginUSAListPOJO;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so an id follows the slot, not the goods item.
        return position;
    }

    /**
     * Holder for the title row; its layout is shown as inflated, with no binding.
     */
    private class SimilarGoodsTitleViewHolder extends UltimateRecyclerviewViewHolder {

        public SimilarGoodsTitleViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);
        }
    }

    private class SimilarGoodsViewHolder extends UltimateRecyclerviewViewHolder {

        private View mGoodsLayout;
        private ImageView mGoodsImageView;
        private TextView mUnderShelfTextView;
        private GLShopCartLabelView mLabelView;
        private TextView mTitleTextView;
        private TextView mGoodsPriceTextView;

        public SimilarGoodsViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);
            mGoodsLayout = GLResourcesUtil.findView(itemView, R.id.rlGoodsItem);
            mGoodsImageView = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg);
            mUnderShelfTextView = (TextView) GLResourcesUtil.findView(itemView, R.id.tvUnderShelf);

            mLabelView = (GLShopCartLabelView) GLResourcesUtil.findView(itemView, R.id.flShareLimitLable);
            mTitleTextView = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle);
            mGoodsPriceTextView = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsPrice);
            // The price uses the typeface returned by FontUtil.getCZRegularTTF, set once when the
            // holder is created.
            mGoodsPriceTextView.setTypeface(FontUtil.getCZRegularTTF(mContext));

            // Only the goods area, not the whole card, is the click target.
            GLViewClickUtil.setNoFastClickListener(mGoodsLayout, this);
        }

        public void setValue(final int position, final USAListPOJO usaListPOJO) {
            mPosition = position;
            // The image loads with no placeholder.
            Glide.with(mContext).load(usaListPOJO.getItemImgUrl()).apply(GlideUtils.getRequestOptionsWithNoPlaceHolder()).into(mGoodsImageView);
            if (usaListPOJO.isSoldOut()) {
                mUnderShelfTextView.setVisibility(View.VISIBLE);
            } else {
                mUnderShelfTextView.setVisibility(View.GONE);
            }
            // Without labels, the label strip is cleared and the title is shown as is. With
            // labels, the title is padded with leading spaces so its text starts after the last
            // label.
            if (GLListUtil.isEmpty(usaListPOJO.getLabelList())) {
                mLabelView.removeAllViews();
                mTitleTextView.setText(usaListPOJO.getItemTitle());
            } else {
                mLabelView.setActiveShareLimitLable(usaListPOJO.getLabelList());
                // Posting waits until the labels are laid out, since only then is the last label's
                // right edge known. Example: if the last label ends at 100px and a space measures
                // 6px, num is 16 + 1 = 17 spaces before the title.
                mLabelView.post(new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder sb = new StringBuilder();
                        int childCount = mLabelView.getChildCount();
                        // If no label views were added, the title gets no padding.
                        if (childCount > 0) {
                            float mWidth = mTitleTextView.getPaint().measureText(" ");
                            View lastChild = mLabelView.getChildAt(childCount - 1);
                            int num = (int) (lastChild.getRight() / mWidth) + 1;
                            for (int i = 0; i < num; i++) {
                                sb.append(" ");
                            }
                        }
                        sb.append(usaListPOJO.getItemTitle());
                        mTitleTextView.setText(sb.toString());
                    }
                });
            }
            // The yuan sign is put before the raw current price. PriceUtil formats the result with
            // sizes of 10dp and 18dp converted to pixels.
            String yuanCurPrice = "\u00a5" + usaListPOJO.getItemCurPrice();
            mGoodsPriceTextView.setText(PriceUtil.setPrice(yuanCurPrice, DensityUtils.dp2px(mContext, 10), DensityUtils.dp2px(mContext, 18)));
        }
    }

    /**
     * One list row. mType selects the layout and binding, and mUSAListPOJO holds the goods for
     * type 0 and the original card, but stays null for the title and end rows.
     */
    public class SimilarGoodsDataItem {

        public SimilarGoodsDataItem(int similarGoodsType) {
            this.mType = similarGoodsType;
        }

        public int mType;
        public USAListPOJO mUSAListPOJO;
    }
}
