/*
 * Shows a list of bargain goods, one row per ZuiInCutListPOJO, which can end with a no-more row.
 * setData wraps each POJO as a type 0 item and appends it. getItemViewType returns the stored
 * type, which sends type 5 to the no-more layout and type 0 to the goods holder. Each goods row
 * fills its image, labels, texts and prices from its POJO. Taps on the row and on its cut button
 * go to the single OnItemClickListener with the bound position. The cut text and the listener are
 * shared adapter fields read at bind time.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.pojo.ZuiInCutListPOJO;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

public class ZuiInCutAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, ZuiInCutAdapter.ZuiInCutDataItem> {
    /**
     * Created once in the constructor and reused to build every row's label layout.
     */
    private GLLableViewLogic mGLLableViewLogic;

    public class ZuiInCutDataItem {//用来标志区分type，以及数据模型
        public int mType;
        /**
         * Set only on goods rows; the footer item leaves it null.
         */
        public ZuiInCutListPOJO mZuiInCutListPOJO;//实际项数据的数据模型

        public ZuiInCutDataItem(int type) {
            mType = type;
        }
    }

    /**
     * Footer type. It must differ from 0, the goods type that onBindViewHolder binds.
     */
    private final class CUT_VIEW_TYPES extends VIEW_TYPES {
        static final int TYPE_NO_MORE = 5;
    }

    public ZuiInCutAdapter(Context context) {
        super(context);
        // mInflater is this class's own field, and it is set here before any holder is inflated.
        mInflater = LayoutInflater.from(mContext);
        mGLLableViewLogic = new GLLableViewLogic(mContext);
    }

    @Override
    public int getItemViewType(int position) {
        ZuiInCutDataItem dataItem = getItem(position);
        if (dataItem != null) {
            return dataItem.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.item_zui_in_cut, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer is built here; every other type goes to the base adapter.
        if (viewType == CUT_VIEW_TYPES.TYPE_NO_MORE) {
            View v = mInflater.inflate(R.layout.item_comments_no_more, parent, false);
            return new UltimateRecyclerviewViewHolder(v);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // Only goods rows are bound, since the footer has static content.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ZuiInCutDataItem dataItem = getItem(position);
            viewHolder.setValue(position, dataItem.mZuiInCutListPOJO);
        }
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder viewHolder, int i) {

    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder {
        private View mItemView;

        private ImageView mGoodsImageView;
        private RelativeLayout mLabelLayout;
        private TextView mTitleTextView;
        private TextView mDescTextView;
        private TextView mCutTextView;
        private TextView mNewPriceTextView;
        private TextView mOldPriceTextView;
        private ImageView mEmptyImageView;


        public ViewHolder(View itemView) {
            super(itemView);

            mItemView = itemView;
            mGoodsImageView = (ImageView) itemView.findViewById(R.id.item_zui_in_cut_img);
            mLabelLayout = (RelativeLayout) itemView.findViewById(R.id.item_zui_in_cut_label);
            mTitleTextView = (TextView) itemView.findViewById(R.id.item_zui_in_cut_title);
            mDescTextView = (TextView) itemView.findViewById(R.id.item_zui_in_cut_stock);
            mCutTextView = (TextView) itemView.findViewById(R.id.item_zui_in_cut_enter);
            mNewPriceTextView = (TextView) itemView.findViewById(R.id.item_zui_in_cut_new_price);
            mOldPriceTextView = (TextView) itemView.findViewById(R.id.item_zui_in_cut_old_price);
            mEmptyImageView = (ImageView) itemView.findViewById(R.id.item_zui_in_cut_empty);

            // The original price is drawn with a strike-through for the life of the holder.
            mOldPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线;
        }

        /**
         * Click listeners are set again on every bind, so the position they capture matches the
         * row now shown.
         */
        public void setValue(final int position, ZuiInCutListPOJO entity) {
            Glide.with(mContext).load(entity.getItemPCMainImage()).into(mGoodsImageView);

            // Labels get an area 110dp wide and 110dp high, converted to pixels.
            int width = SystemUtil.dp2px(110);
            mGLLableViewLogic.setLableList(mLabelLayout, width, width, entity.getLabelPOJOList());

            String title = entity.getItemTitle();
            mTitleTextView.setText(title != null ? title : "");

            String desc = entity.getItemStatus();
            mDescTextView.setText(desc != null ? desc : "");

            // The cut button shows the default Chinese bargain prompt until setCutString supplies
            // other text.
            mCutTextView.setText(mCutString == null ? "去砍价" : mCutString);

            // Both prices are truncated toward zero by the int cast. A minimum price of 19.9 shows
            // as 19, and an original price of 39.5 as 原价 ¥39.
            int newPrice = (int) entity.getMinPrice();
            mNewPriceTextView.setText(String.valueOf(newPrice));

            int oldPrice = (int) entity.getCurPrice();
            mOldPriceTextView.setText("原价 ¥" + oldPrice);

            // Zero or negative stock shows the sold-out overlay loaded from getOverImgUrl.
            // Otherwise the overlay is hidden again, which resets recycled rows.
            if (entity.getStockNum() <= 0) {
                mEmptyImageView.setVisibility(View.VISIBLE);
                String url = entity.getOverImgUrl();
                Glide.with(mContext).load(url).into(mEmptyImageView);
            } else if (mEmptyImageView.getVisibility() != View.GONE) {
                mEmptyImageView.setVisibility(View.GONE);
            }

            GLViewClickUtil.setNoFastClickListener(mItemView, new GLViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(v, position);
                    }
                }
            });

            GLViewClickUtil.setNoFastClickListener(mCutTextView, new GLViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onCutClicked(v, position);
                    }
                }
            });
        }
    } // end of ViewHolder

    /**
     * Appends the footer to mData without notifying the adapter.
     */
    public void appendNoMore() {
        ZuiInCutDataItem noMoreDataItem = new ZuiInCutDataItem(CUT_VIEW_TYPES.TYPE_NO_MORE);
        mData.add(noMoreDataItem);
    }

    public void setData(List<ZuiInCutListPOJO> list) {
        for (ZuiInCutListPOJO pojo : list) {
            // Each POJO becomes a goods item of type 0 and is added through the base adapter's
            // appendData.
            ZuiInCutDataItem dataItem = new ZuiInCutDataItem(0);
            dataItem.mZuiInCutListPOJO = pojo;
            appendData(dataItem);
        }
    }

    /**
     * Both callbacks receive the position captured when the row was last bound.
     */
    public interface OnItemClickListener {
        void onItemClicked(View view, int position);

        void onCutClicked(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public long generateHeaderId(int position) {
        // Every row gets header id 0, so all rows fall into one header group.
        return 0;
    }

    private LayoutInflater mInflater;

    private String mCutString;

    /**
     * Read at bind time, so rows already on screen change only once they are rebound.
     */
    public void setCutString(String cutString) {
        this.mCutString = cutString;
    }
}
