/*
 * Shows brands as round logos with names and labels, grouped under sticky index headers by each
 * brand's keyId. The list comes from the constructor or from reSetItems. onBindViewHolder shifts
 * positions by one when a custom header view exists, and header holders show the key of the brand
 * at their position. Item clicks go to the IGLOnListItemClickListener handed to each holder.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.pojo.BrandIndexInnerPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.view.GlideCircleTransform;

import java.util.List;

public class GLAllBrandAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, BrandIndexInnerPOJO> {
    private final DisplayImageOptions mOptions;

    public GLAllBrandAdapter(Context context, List<BrandIndexInnerPOJO> data, IGLOnListItemClickListener listItemClickListener) {
        super(context, data, listItemClickListener);
        mOptions = ImageUtil.getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg);
    }

    /**
     * A null list is ignored and the current data is kept; otherwise the given list becomes mData
     * itself and the whole view refreshes.
     */
    public void reSetItems(List<BrandIndexInnerPOJO> items) {
        if (items != null) {
            mData = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getAdapterItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View v, int viewType) {
        return new UltimateRecyclerviewViewHolder(v);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.screen_item, parent, false);
        return new ViewHolder(v, mListItemClickListener);
    }

    @Override
    public long generateHeaderId(int position) {
        // Returns 0 when there is no data; otherwise consecutive brands with the same keyId share
        // one sticky header.
        if (mData == null) {
            return 0;
        }
        return mData.get(position).getKeyId();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // Positions outside the data, such as footer or custom header rows, are not bound as brands.
        int dataIndex = customHeaderView != null ? position - 1 : position;
        if (dataIndex >= 0 && dataIndex < getAdapterItemCount()) {
            BrandIndexInnerPOJO customer;
            if (customHeaderView != null) {
                // 有header
                customer = mData.get(position - 1);
            } else {
                customer = mData.get(position);
            }
            ViewHolder inHolder = (ViewHolder) holder;
            // setValue receives the adapter position, not the data index, and stores it in
            // mPosition.
            inHolder.setValue(position, customer);
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = mInflater.inflate(R.layout.brand_recommend_index_header, parent, false);
        return new HeaderView(v, mListItemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        HeaderView headerView = (HeaderView) holder;
        // getItem is asked for the header's position; a null result leaves the previous header
        // text unchanged.
        headerView.setValue(position, this.getItem(position));
    }

    private class ViewHolder extends UltimateRecyclerviewViewHolder {
        private final ImageView ivBrandIcon;
        private final TextView tvBrandName;
        private final RelativeLayout rlLableList;
        // 标签操作逻辑
        private final GLLableViewLogic mLableViewLogic = new GLLableViewLogic(mContext);

        public ViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);
            ivBrandIcon = (ImageView) GLResourcesUtil.findView(itemView, R.id.itemIcon);
            tvBrandName = (TextView) GLResourcesUtil.findView(itemView, R.id.itemName);
            rlLableList = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.rlLableList);
            // Registers this holder as the item view's click handler through the fast-click guard.
            GLViewClickUtil.setNoFastClickListener(itemView, this);
        }

        public void setValue(int position, BrandIndexInnerPOJO data) {
            mPosition = position;
            ivBrandIcon.setVisibility(View.VISIBLE);
            // Icons are cropped to a circle, and a failed load shows the white circle drawable.
            Glide.with(mContext).load(data.getBrandImg())
                    .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder()
                            .error(R.drawable.shape_circle_white)
                            .transform(new GlideCircleTransform(mContext)))
                    .into(ivBrandIcon);
            tvBrandName.setText(data.getBrandName());

            // 显示标签
            mLableViewLogic.setCategoryLableList(rlLableList, data.getLabels());
        }
    }

    private class HeaderView extends UltimateRecyclerviewViewHolder {
        private final TextView tvStickHeader;

        public HeaderView(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);
            tvStickHeader = (TextView) GLResourcesUtil.findView(itemView, R.id.item_index);
        }

        public void setValue(int position, BrandIndexInnerPOJO data) {
            mPosition = position;
            if (data != null) {
                // The header text is the brand's key string, while grouping uses its numeric
                // keyId.
                tvStickHeader.setText(data.getKey());
            }
        }
    }
}
