/*
 * Builds the rows of a staggered-grid detail screen from one ShowProductPOJO and binds each row to
 * its own view holder. setJunTuanData rebuilds a flat list of DataItem rows in a fixed order: the
 * content header, a titled block of related goods, a comment count row with comment rows and an
 * all-comments row, a related-experience title, and then the related experience items as plain
 * grid cells. Each row's mType is its view type, so getItemViewType, onCreateViewHolder and both
 * onBindViewHolder overloads all switch on the same constants. setJuntuanProduct can also be
 * called on its own to append more grid cells, and it records the last item's createTimestamp for
 * getLastCreateTimestamp. The index of the comment count row is kept so that updateCommentNum can
 * change that row in place.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLJunTuanDetailActivity;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLCommentListViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLJunTuanDetailHeaderViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLJunTuanListViewHolder;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLJuntuanDetailItemTitleViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGTopicOrTagClickListener;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CommentListPOJO;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductPOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.GLJunTuanImageTagView;

import java.util.ArrayList;
import java.util.List;

public class GLJunTuanDetailAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLJunTuanDetailAdapter.DataItem> {

    private final String mPageName;
    /**
     * Record id that is sent as the refer id of the page model when a related goods row is tapped.
     */
    private long mSpRecordId;
    /**
     * Passed unchanged to the header holder, together with mTagListener, when the
     * TYPE_JUNTUAN_CONTENT row is bound.
     */
    private final GLJunTuanImageTagView.ImageTagClickListener listener;
    private final IGTopicOrTagClickListener mTagListener;
    /**
     * createTimestamp of the last item in the most recent non-empty list given to
     * setJuntuanProduct; it is left as is when a call appends nothing, and it returns to zero
     * through clear or resetLastCreateTimestamp.
     */
    private long mLastCreateTimestamp = 0;
    /**
     * Index of the TYPE_COMMENT_TITLE row, set only when setJunTuanData adds that row, so it can
     * point at a row of another type; updateCommentNum checks the type for this reason.
     */
    private int mCommentTitlePosition = 0;

    public long getLastCreateTimestamp() {
        return mLastCreateTimestamp;
    }

    public void resetLastCreateTimestamp() {
        this.mLastCreateTimestamp = 0;
    }

    /**
     * The extra view types start at 7, clear of 0 to 3, which onBindViewHolder handles as the
     * grid, header and footer cases.
     */
    private class JUN_TUAN_DETAIL_TYPES extends VIEW_TYPES {
        static final int TYPE_JUNTUAN_CONTENT = 7;
        static final int TYPE_GOODS = 8;
        static final int TYPE_COMMENT_TITLE = 9;
        static final int TYPE_COMMENT_ITEM = 10;
        static final int TYPE_ITEM_TITLE = 11;
        static final int TYPE_ALL_COMMENT = 12;
        static final int TYPE_RELATED_EXPERIENCE = 13;
    }

    public GLJunTuanDetailAdapter(Context context, String pageName, IGLOnListItemClickListener mOnListItemClickListener, long mSpRecordId,
                                  GLJunTuanImageTagView.ImageTagClickListener listener, IGTopicOrTagClickListener tagListener) {
        super(context, mOnListItemClickListener);
        mPageName = pageName;
        this.mSpRecordId = mSpRecordId;
        this.listener = listener;
        mTagListener = tagListener;
    }

    /**
     * Writes the new count into the stored row and refreshes only that row. After clear the stored
     * index is 0, which holds the TYPE_JUNTUAN_CONTENT row, so the type check skips the update and
     * nothing is written.
     */
    public void updateCommentNum(long commentNum) {
        DataItem dataItem = getItem(mCommentTitlePosition);
        if (dataItem != null && dataItem.mType == JUN_TUAN_DETAIL_TYPES.TYPE_COMMENT_TITLE) {
            dataItem.mCommentNum = commentNum;

            notifyItemChanged(mCommentTitlePosition);
        }
    }

    /**
     * Row order for 2 shares, a comment count of 5 with 3 comments, and 4 experiences: 0 content,
     * 1 goods title, 2–3 goods, 4 comment title (stored as mCommentTitlePosition), 5–7 comments, 8
     * all-comments, 9 experience title, 10–13 grid cells. No notify call is made here.
     */
    public void setJunTuanData(ShowProductPOJO pojo) {
        if (mData == null) {
            mData = new ArrayList<>();
        } else {
            mData.clear();
        }
        // A null pojo leaves the list empty. mCommentTitlePosition and mLastCreateTimestamp keep
        // their earlier values.
        if (pojo == null) {
            return;
        }
        //设置菌团数据
        DataItem itemTitle = new DataItem(JUN_TUAN_DETAIL_TYPES.TYPE_JUNTUAN_CONTENT);
        itemTitle.mShowProductPOJO = pojo;
        mData.add(itemTitle);
        //设置关联商品数据
        appendShareItem(pojo);
        //评论信息
        long count = pojo.getCommentNum();
        // A positive count adds the title row even when getCommentList is empty. In that case no
        // comment rows follow, and no all-comments row is added either.
        if (count > 0) {
            DataItem commentTitle = new DataItem(JUN_TUAN_DETAIL_TYPES.TYPE_COMMENT_TITLE);
            commentTitle.mCommentNum = count;
            mData.add(commentTitle);
            mCommentTitlePosition = mData.size() - 1;
            appendCommentList(pojo.getCommentList());
        }

        List<ShowProductPOJO> relatedExperience = pojo.getExperienceList();
        // The experience title row is added only for a non-empty list, and it uses the
        // related_experience string when the POJO gives no title. setJuntuanProduct is called in
        // both cases and adds nothing for an empty list.
        if (!GLListUtil.isEmpty(relatedExperience)) {
            String relatedTitle = pojo.getExperienceTitle();
            if (TextUtils.isEmpty(relatedTitle)) {
                relatedTitle = GLResourcesUtil.getString(R.string.related_experience);
            }
            DataItem relatedExperienceTitle = new DataItem(JUN_TUAN_DETAIL_TYPES.TYPE_RELATED_EXPERIENCE);
            relatedExperienceTitle.mItemTitle = relatedTitle;
            mData.add(relatedExperienceTitle);
        }
        setJuntuanProduct(relatedExperience);
    }

    /**
     * Appends rows and never clears, so repeated calls stack grid cells after the existing rows.
     * mDataPosition and mDataSize count only within this call's list. The timestamp comes from the
     * last element, for example index 3 of a 4-item list.
     */
    public void setJuntuanProduct(List<ShowProductPOJO> list) {
        if (!GLListUtil.isEmpty(list)) {
            int size = list.size();
            int i = 0;
            for (ShowProductPOJO pojo : list) {
                if (i == size - 1) {
                    mLastCreateTimestamp = pojo.getCreateTimestamp();
                }
                // plain grid item (view type 0)
                DataItem item = new DataItem(0);
                item.mShowProductPOJO = pojo;
                item.mDataPosition = i;
                item.mDataSize = size;
                mData.add(item);
                i ++;
            }
        }
    }

    /**
     * Adds the related_goods title row and then one TYPE_GOODS row per share. The position and
     * size stored on each row let GoodsViewHolder hide the divider on the last row.
     */
    private void appendShareItem(ShowProductPOJO pojo) {
        List<SharePOJO> shares = pojo.getShareList();
        if (!GLListUtil.isEmpty(shares)) {
            //相关商品
            DataItem itemTitle = new DataItem(JUN_TUAN_DETAIL_TYPES.TYPE_ITEM_TITLE);
            itemTitle.mItemTitle = GLResourcesUtil.getString(R.string.related_goods);
            mData.add(itemTitle);
            int i = 0;
            int size = shares.size();
            for (SharePOJO share : shares) {
                DataItem goodsItem = new DataItem(JUN_TUAN_DETAIL_TYPES.TYPE_GOODS);
                goodsItem.mShareItem = share;
                goodsItem.mDataPosition = i;
                goodsItem.mDataSize = size;
                mData.add(goodsItem);
                i++;
            }
        }
    }

    /**
     * Adds one row per comment and then a single all-comments row. Nothing is added, not even the
     * all-comments row, when GLListUtil.isEmpty reports the list empty.
     */
    private void appendCommentList(List<CommentListPOJO> list) {
        if (!GLListUtil.isEmpty(list)) {
            int i = 0;
            int size = list.size();
            for (CommentListPOJO comment : list) {
                DataItem commentItem = new DataItem(JUN_TUAN_DETAIL_TYPES.TYPE_COMMENT_ITEM);
                commentItem.mCommentItem = comment;
                commentItem.mDataPosition = i;
                commentItem.mDataSize = size;
                mData.add(commentItem);
                i++;
            }

            DataItem allCommentItem = new DataItem(JUN_TUAN_DETAIL_TYPES.TYPE_ALL_COMMENT);
            mData.add(allCommentItem);
        }
    }

    /**
     * The local state is reset before super.clear, so that getLastCreateTimestamp and
     * updateCommentNum do not act on values left from the previous list.
     */
    @Override
    public void clear() {
        resetLastCreateTimestamp();
        mCommentTitlePosition = 0;
        super.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with a DataItem report its mType; when getItem returns null, the base adapter
        // decides the type.
        DataItem item = getItem(position);
        if (item != null) {
            return item.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }


    /**
     * Inflates the grid cell for GLJunTuanListViewHolder, which is the holder class that case 0 of
     * onBindViewHolder casts to.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_juntuan_list_layout, parent, false);
        return new GLJunTuanListViewHolder(mContext, mPageName, view, mListItemClickListener);
    }

    /**
     * Each custom type gets its own layout. TYPE_ITEM_TITLE and TYPE_RELATED_EXPERIENCE share one
     * holder class but inflate different layouts. Every other type is passed to the base adapter.
     */
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case JUN_TUAN_DETAIL_TYPES.TYPE_JUNTUAN_CONTENT:
                view = mInflater.inflate(R.layout.juntuan_detail_header_item, parent, false);
                return new GLJunTuanDetailHeaderViewHolder(mContext, view, mListItemClickListener);

            case JUN_TUAN_DETAIL_TYPES.TYPE_GOODS:
                view = mInflater.inflate(R.layout.juntuan_goods_item, parent, false);
                return new GoodsViewHolder(view, mListItemClickListener);

            case JUN_TUAN_DETAIL_TYPES.TYPE_COMMENT_TITLE:
                view = mInflater.inflate(R.layout.item_comment_title, parent, false);
                return new CommentTitleViewHolder(view);
            case JUN_TUAN_DETAIL_TYPES.TYPE_COMMENT_ITEM:
                view = mInflater.inflate(R.layout.item_zuiin_comment_layout, parent, false);
                // The comment holder receives the page name as a literal string, not mPageName.
                return new GLCommentListViewHolder(mContext, view, mListItemClickListener, "菌团详情页");
            case JUN_TUAN_DETAIL_TYPES.TYPE_ALL_COMMENT:
                view = mInflater.inflate(R.layout.item_juntuan_detail_all_comment, parent, false);
                return new AllCommentViewHolder(view, mListItemClickListener);
            case JUN_TUAN_DETAIL_TYPES.TYPE_ITEM_TITLE:
                view = mInflater.inflate(R.layout.item_juntuan_detail_item_title, parent, false);
                return new GLJuntuanDetailItemTitleViewHolder(view);
            case JUN_TUAN_DETAIL_TYPES.TYPE_RELATED_EXPERIENCE:
                view = mInflater.inflate(R.layout.item_juntuan_detail_experience_title, parent, false);
                return new GLJuntuanDetailItemTitleViewHolder(view);

            default:
                return super.onCreateViewHolder(parent, viewType);
        }

    }


    @Override
    public int getAdapterItemCount() {
        // The count is the size of the data rows only, as getDataSize reports it.
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        DataItem item = getItem(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            // Full span is cleared explicitly, so a grid cell always takes one column whatever its
            // layout params held before.
            case 0:
                // plain grid item, laid out in columns
                ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(false);
                ((GLJunTuanListViewHolder) holder).setValue(position, item.mShowProductPOJO);
                break;
            case 1:
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
                break;
            // These rows receive newly built full-span params, MATCH_PARENT by WRAP_CONTENT, in
            // place of a cast of the existing ones.
            case 2:
            case 3:
                // footer rows span all columns
                StaggeredGridLayoutManager.LayoutParams layoutParams2 = new StaggeredGridLayoutManager
                        .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams2.setFullSpan(true);
                holder.itemView.setLayoutParams(layoutParams2);
                break;
            // Custom rows are first made full width and then bound with their DataItem through the
            // private overload below.
            case JUN_TUAN_DETAIL_TYPES.TYPE_JUNTUAN_CONTENT:
            case JUN_TUAN_DETAIL_TYPES.TYPE_GOODS:
            case JUN_TUAN_DETAIL_TYPES.TYPE_COMMENT_TITLE:
            case JUN_TUAN_DETAIL_TYPES.TYPE_COMMENT_ITEM:
            case JUN_TUAN_DETAIL_TYPES.TYPE_ITEM_TITLE:
            case JUN_TUAN_DETAIL_TYPES.TYPE_ALL_COMMENT:
            case JUN_TUAN_DETAIL_TYPES.TYPE_RELATED_EXPERIENCE:
                setFullSpan(holder.itemView);
                onBindViewHolder(holder, position, viewType, item);
                break;
            default:
                break;
        }
    }

    /**
     * Each cast relies on onCreateViewHolder having built the matching holder class for the same
     * type. A mismatch would throw a ClassCastException.
     */
    private void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position, int type, DataItem dataItem) {
        switch (type) {
            case JUN_TUAN_DETAIL_TYPES.TYPE_JUNTUAN_CONTENT:
                ((GLJunTuanDetailHeaderViewHolder) holder).setValues(position, dataItem.mShowProductPOJO, listener, mTagListener);
                break;
            case JUN_TUAN_DETAIL_TYPES.TYPE_GOODS:
                ((GoodsViewHolder) holder).setValues(position, dataItem.mShareItem, dataItem.mDataPosition, dataItem.mDataSize);
                break;
            case JUN_TUAN_DETAIL_TYPES.TYPE_COMMENT_TITLE:
                ((CommentTitleViewHolder)holder).setValue(dataItem.mCommentNum);
                break;
            case JUN_TUAN_DETAIL_TYPES.TYPE_COMMENT_ITEM:
                ((GLCommentListViewHolder)holder).setValue(position, dataItem.mCommentItem, dataItem.mDataPosition, dataItem.mDataSize);
                break;
            case JUN_TUAN_DETAIL_TYPES.TYPE_ITEM_TITLE:
            case JUN_TUAN_DETAIL_TYPES.TYPE_RELATED_EXPERIENCE:
                ((GLJuntuanDetailItemTitleViewHolder)holder).setValue(position, dataItem.mItemTitle);
                break;
            case JUN_TUAN_DETAIL_TYPES.TYPE_ALL_COMMENT:
                ((AllCommentViewHolder)holder).setValue(position);
                break;
        }
    }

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


    /**
     * Row for one related goods share, showing its image, sold-out mask, title, price and shop,
     * with a divider under every row except the last.
     */
    private class GoodsViewHolder extends UltimateRecyclerviewViewHolder {
        private final View viewBottomLine;
        private       ImageView mGoodsImage;
        private       TextView  mImageMask;
        private       TextView  mGoodsTitle;
        private       TextView  mGoodsPrice;
        private       TextView  mGoodsShop;

        GoodsViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);
            mGoodsImage = (ImageView) GLResourcesUtil.findView(itemView, R.id.goods_image);
            mImageMask = (TextView) GLResourcesUtil.findView(itemView, R.id.goods_image_mask);
            mGoodsTitle = (TextView) GLResourcesUtil.findView(itemView, R.id.goods_title);
            mGoodsPrice = (TextView) GLResourcesUtil.findView(itemView, R.id.goods_price);
            mGoodsShop = (TextView) GLResourcesUtil.findView(itemView, R.id.goods_shop);
            viewBottomLine = GLResourcesUtil.findView(itemView, R.id.viewBottomLine);
        }

        public void setValues(int position, final SharePOJO item, int dataPosition, int dataSize) {
            // With dataSize 3, rows at dataPosition 0 and 1 show the divider and the row at 2
            // hides it.
            mPosition = position;
            //不是最后一个商品显示底部分割线
            if (dataPosition == dataSize - 1) {
                viewBottomLine.setVisibility(View.GONE);
            } else {
                viewBottomLine.setVisibility(View.VISIBLE);
            }

            GLImageLoaderUtil.displayImage(item.getImgUrl(), mGoodsImage);
            // The mask is shown for any nonzero soldOut value.
            mImageMask.setVisibility((item.getSoldOut() != 0) ? View.VISIBLE : View.GONE);
            mGoodsTitle.setText(item.getItemTitle());
            double realPrice = GLNumberUtils.get2PointDouble(item.getPrice());
            // The price passes through GLNumberUtils.get2PointDouble, is turned into text by
            // concatenation with an empty string, and is put into the unit_price format string.
            mGoodsPrice.setText(String.format(GLJunTuanDetailAdapter.this.mContext.getString(R.string.unit_price), realPrice + ""));
            mGoodsShop.setText(item.getShopName());

            // The click listener is set again on every bind, so it always captures the share item
            // that is bound now.
            GLViewClickUtil.setNoFastClickListener(itemView, new GLViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    GLViewPageDataModel model = new GLViewPageDataModel("菌团详情页");
                    model.setPageRefer(GLPageReferEnum.REFER_LOVER_SHOW.value);
                    model.setReferId(mSpRecordId);
                    // The longer navigation overload is used only when both static ids on
                    // GLJunTuanDetailActivity are nonzero; otherwise only the share id and the
                    // page model are passed.
                    if (GLJunTuanDetailActivity.spRecordId != 0 && GLJunTuanDetailActivity.spUserId != 0) {
                        GLToActivityUtils.toHaitaoDetailAct(GLJunTuanDetailAdapter.this.mContext, item.getShareId(), model,
                                GLJunTuanDetailActivity.spRecordId, GLJunTuanDetailActivity.spUserId);
                    } else {
                        GLToActivityUtils.toHaitaoDetailAct(GLJunTuanDetailAdapter.this.mContext, item.getShareId(), model);
                    }
                    // Both analytics calls run after navigation on every tap.
                    GLEventAnalysisUtil.onEvent(GLJunTuanDetailAdapter.this.mContext, "SeeGoodsDetail");
                    GLEventAnalysisUtil.makeBuriedPoint(GLJunTuanDetailAdapter.this.mContext, "ShowDetail", "Interaction", "查看关联商品");
                }
            });
        }
    }

    /**
     * Row that opens all comments. The holder itself is registered as the no-fast-click listener
     * of rlAllComment, so taps go through the holder's own click handling; setValue only stores
     * the adapter position.
     */
    private class AllCommentViewHolder extends UltimateRecyclerviewViewHolder {
        private RelativeLayout rlAllComment;

        AllCommentViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);
            rlAllComment = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlAllComment);
            GLViewClickUtil.setNoFastClickListener(rlAllComment, this);
        }

        public void setValue(int position) {
            mPosition = position;
        }
    }

    private class CommentTitleViewHolder extends UltimateRecyclerviewViewHolder {
        private TextView tvCommentCount;

        CommentTitleViewHolder(View itemView) {
            super(itemView);
            tvCommentCount = (TextView) GLResourcesUtil.findView(itemView, R.id.tvCommentCount);
        }

        /**
         * A count of 5 is shown as "(5)".
         */
        public void setValue(long commentNum) {
            tvCommentCount.setText("(" + String.valueOf(commentNum) + ")");
        }
    }

    /**
     * Fields are filled per type: mShowProductPOJO for content and grid rows, mShareItem for
     * goods, mCommentItem for comments, mItemTitle for the two title types, and mCommentNum for
     * the comment title. mDataPosition and mDataSize apply to goods, comments and grid rows.
     */
    public class DataItem {
        public final int mType;

        String mItemTitle;
        public ShowProductPOJO mShowProductPOJO;
        SharePOJO mShareItem;
        public CommentListPOJO mCommentItem;
        int mDataSize;
        int mDataPosition;
        long mCommentNum;

        DataItem(int type) {
            this.mType = type;
        }

    }
}
