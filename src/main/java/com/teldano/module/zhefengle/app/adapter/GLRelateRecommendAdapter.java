/*
 * Builds a recycler list of recommended goods. setValue turns a list of shares into a flat list of
 * rows: a head row, a goods-count row, one row per share and a foot row, each tagged with a type
 * code. The library asks getItemViewType for that code and creates a holder through one of the two
 * onCreateViewHolder overloads. onBindViewHolder then casts the holder to the matching inner class
 * and fills it. Each holder is built with the listener given to the constructor and registers
 * itself as the click handler of its main view. The header hooks return 0 or null, or do nothing.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.RecommendSharesPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联推荐Adapter
 */
public class GLRelateRecommendAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLRelateRecommendAdapter.DataItem> {
    private Context mContext;
    private List<RecommendSharesPOJO> shares;
    /**
     * Number of shares from the last setValue call, or 0 for a null list; the goods-count row
     * shows it.
     */
    private int size;
    private Long shareId;
    private GLViewPageDataModel mViewPageDataModel;

    public GLRelateRecommendAdapter(Context context, GLViewPageDataModel viewPageDataModel, IGLOnListItemClickListener listener) {
        super(context, listener);
        mContext = context;
        mViewPageDataModel = viewPageDataModel;

    }

    /**
     * Stores the shares and appends rows to mData, creating mData on first use. Rows go after any
     * already present and nothing is cleared. A null or empty list adds no rows but still sets
     * size to 0. With three shares, six rows are appended: head (10), goods count (11), three
     * share rows (0) and foot (12).
     */
    public void setValue(List<RecommendSharesPOJO> recommendSharesPOJOs, Long shareId) {
        shares = recommendSharesPOJOs;
        size = recommendSharesPOJOs != null ? recommendSharesPOJOs.size() : 0;
        this.shareId = shareId;
        if (null == mData) {
            mData = new ArrayList<DataItem>();
        }
        if (recommendSharesPOJOs != null && recommendSharesPOJOs.size() > 0) {
            DataItem headItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_HEAD);
            mData.add(headItem);
            DataItem goodsHeadItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_GOODS);
            mData.add(goodsHeadItem);
            for (int i = 0; i < recommendSharesPOJOs.size(); i++) {
                // Type 0 marks an ordinary goods row, and only these rows carry a share.
                DataItem dataItem = new DataItem(0);
                dataItem.shares = recommendSharesPOJOs.get(i);
                mData.add(dataItem);
            }
            DataItem footItem = new DataItem(SERIES_AUTHOR_VIEW_TYPES.TYPE_FOOT);
            mData.add(footItem);
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int position) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // The type comes from the row itself and must match a case below for anything to be bound.
        // Head (10) and foot (12) rows match no case, so they get no data here.
        int viewType = this.getItemViewType(position);
        DataItem dataItem = getItem(position);
        switch (viewType) {
            case 0:
                // Each handled case marks the row as full span, so it takes a whole line in a
                // multi-column layout.
                setFullSpan(holder.itemView);
                RecommendItemViewHolder itemViewHolder = (RecommendItemViewHolder) holder;
                itemViewHolder.setValue(dataItem.shares);
                break;
            case 1:
                setFullSpan(holder.itemView);
                RecommendItemHead head = (RecommendItemHead) holder;
                break;
            case SERIES_AUTHOR_VIEW_TYPES.TYPE_GOODS:
                setFullSpan(holder.itemView);
                RecommendItemTypeGoods goods = (RecommendItemTypeGoods) holder;
                // The count row shows the number of shares stored by setValue.
                goods.setValueGoods(size);
                break;
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_fight_alone_scroll_view_change, parent, false);
        RecommendItemViewHolder vh = new RecommendItemViewHolder(v, mListItemClickListener);
        return vh;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Handles the three adapter-specific types, each with its own layout and holder class.
        switch (viewType) {
            case SERIES_AUTHOR_VIEW_TYPES.TYPE_FOOT://脚布局
                View vFoot = mInflater.inflate(R.layout.item_fight_alone_more_view_change, parent, false);
                RecommendItemFoot foot = new RecommendItemFoot(vFoot, mListItemClickListener);
                return foot;
            case SERIES_AUTHOR_VIEW_TYPES.TYPE_HEAD:
                View vHead = mInflater.inflate(R.layout.item_authro_recom_head, parent, false);
                RecommendItemHead headVH = new RecommendItemHead(vHead, mListItemClickListener);
                return headVH;
            case SERIES_AUTHOR_VIEW_TYPES.TYPE_GOODS:
                View vGoods = mInflater.inflate(R.layout.item_authro_recom_head_goods, parent, false);
                RecommendItemTypeGoods goodsVH = new RecommendItemTypeGoods(vGoods, mListItemClickListener);
                return goodsVH;
        }
        // Any type other than head, goods count or foot is left to the base class.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the row's own type code, and falls back to the base class when there is no row
        // at that position.
        DataItem item = getItem(position);
        if (item != null) {
            return item.mType;
        }
        return super.getItemViewType(position);
    }

    /**
     * One row of the flat list: its view type and, for type 0 rows only, the share to show.
     */
    class DataItem {
        public int mType;
        RecommendSharesPOJO shares;

        DataItem(int type) {
            super();
            mType = type;
        }
    }

    /**
     * Row type codes for this adapter. They must differ from 0 and from each other, because both
     * view creation and binding switch on them.
     */
    private class SERIES_AUTHOR_VIEW_TYPES extends VIEW_TYPES {
        static final int TYPE_GOODS = 11;
        static final int TYPE_FOOT = 12;
        static final int TYPE_HEAD = 10;
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }

    /**
     * 脚布局
     */
    private class RecommendItemFoot extends UltimateRecyclerviewViewHolder {

        private final LinearLayout llClosetMore;

        /**
         * Makes the holder itself the click handler of the "more" layout, the only click target in
         * the foot row.
         */
        public RecommendItemFoot(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);

            // 查找控件ID
            llClosetMore = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.llClosetMore);

            //更多
            GLViewClickUtil.setNoFastClickListener(llClosetMore, this);
        }

        public void setValue() {
        }
    }

    /**
     * 头部
     */
    private class RecommendItemHead extends UltimateRecyclerviewViewHolder {

        private final ImageView img_default;

        public RecommendItemHead(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);

            // The default image is the head row's only click target.
            img_default = (ImageView) GLResourcesUtil.findView(itemView, R.id.img_default);
            GLViewClickUtil.setNoFastClickListener(img_default, this);
        }

        public void setValue() {
        }
    }

    /**
     * 商品数量
     */
    private class RecommendItemTypeGoods extends UltimateRecyclerviewViewHolder {

        private final LinearLayout ll_goods_num;
        private final TextView tv_goods_num;


        public RecommendItemTypeGoods(View itemView, IGLOnListItemClickListener listener) {

            super(itemView, listener);

            tv_goods_num = (TextView) GLResourcesUtil.findView(itemView, R.id.tv_goods_num);
            ll_goods_num = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.ll_goods_num);

            // The whole count layout, not just the text, is the click target.
            GLViewClickUtil.setNoFastClickListener(ll_goods_num, this);
        }

        public void setValue() {
        }

        public void setValueGoods(int size) {
            // Concatenation turns the count into text, so 3 becomes "3".
            tv_goods_num.setText(size + "");
        }
    }

    /**
     * 商品
     */
    private class RecommendItemViewHolder extends UltimateRecyclerviewViewHolder {
        private final ImageView ivGoodsImg;
        private final TextView tvPrice;
        private final TextView tvOrgPrice;
        private final TextView tvGoodsTitle;
        private final RelativeLayout rlGoodsContainer;
        private final RelativeLayout rlLableList;
        /**
         * Price format template, loaded once per holder and filled with a number in setValue.
         */
        private final String mUnitPrice;
        private final LinearLayout llScrollGoodsView;

        /**
         * Uses the same rounded white shape for each of the three drawable slots. Decodes in
         * RGB_565, which stores 2 bytes per pixel and no alpha.
         */
        private final DisplayImageOptions mOptions565 = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, Bitmap.Config.RGB_565);

        public RecommendItemViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);
            // 查找控件ID
            ivGoodsImg = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg);
            tvGoodsTitle = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle);
            tvPrice = (TextView) GLResourcesUtil.findView(itemView, R.id.tvPrice);
            tvOrgPrice = (TextView) GLResourcesUtil.findView(itemView, R.id.tvOrgPrice);
            rlGoodsContainer = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlGoodsContainer);
            rlLableList = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlLableList);
            mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
            llScrollGoodsView = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.llScrollGoodsView);

            //整个商品
            GLViewClickUtil.setNoFastClickListener(llScrollGoodsView, this);
        }

        /**
         * Fills one goods row from a share. Prices arrive as strings and go through
         * Double.parseDouble, so a null price throws NullPointerException and a non-numeric one
         * throws NumberFormatException.
         */
        public void setValue(RecommendSharesPOJO shares) {
            GLImageLoaderUtil.displayImage(shares.getImgUrl(), ivGoodsImg, mOptions565);

            // The parsed price goes through get2PointDouble and then getDoubleValue before it is
            // put into the unit template.
            double price = GLNumberUtils.get2PointDouble(Double.parseDouble(shares.getPrice()));

            String priceStr = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(price));
            tvPrice.setText(priceStr);
            double oriPrice = GLNumberUtils.get2PointDouble(Double.parseDouble(shares.getOriPrice()));

            if (2.131887618E09 == oriPrice) {
                tvOrgPrice.setVisibility(View.GONE);
            } else {
                // The original price uses the same template as the current price and is drawn
                // struck through.
                String orgPrice = String.format(mUnitPrice, GLNumberUtils.getDoubleValue(oriPrice));
                tvOrgPrice.setText(orgPrice);
                GLTextViewUtil.setTextPaintStrikeThru(tvOrgPrice);

                tvOrgPrice.setVisibility(View.GONE);
            }
            tvGoodsTitle.setText(shares.getItemTitle());
        }
    }
}
