/*
 * Lists followed users with avatar, name, labels and a check mark, with header rows keyed per
 * item. The constructor builds circular avatar options and one GLLableViewLogic shared by every
 * row, and reSetItems and appendItems change mData and notify the view. onBindViewHolder maps the
 * adapter position back to an mData index by skipping a custom header. It then hands the item, the
 * fromFlat flag and the shared helpers to ViewHolder.setValue. Header rows use HeaderHolder, whose
 * text comes from the item's key, and generateHeaderId supplies each item's key id.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.pojo.UserRelPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.List;

public class MyFocusListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, UserRelPOJO> {

    /**
     * When true the check mark is hidden; the constructor always overwrites this default.
     */
    private boolean fromFlat = true;
    private final DisplayImageOptions mHeaderOptions;
    private GLLableViewLogic lableViewLogic;

    public MyFocusListAdapter(Context mContext, List<UserRelPOJO> dataList, boolean fromFlat, IGLOnListItemClickListener listener) {
        super(mContext, dataList, listener);
        this.fromFlat = fromFlat;
        // Avatars use the same default drawable for all three image arguments and are drawn
        // through a circle displayer.
        mHeaderOptions = ImageUtil.getImageOptions(R.drawable.ease_default_avatar,
                R.drawable.ease_default_avatar, R.drawable.ease_default_avatar
                , new GLCircleBitmapDisplayer());
        lableViewLogic = new GLLableViewLogic(mContext);
    }

    /**
     * Swaps in the given list object itself rather than a copy. Null leaves the current data in
     * place and skips the refresh.
     */
    public void reSetItems(List<UserRelPOJO> items) {
        if (items != null) {
            this.mData = items;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Appends to the current list, and does nothing if either list is null.
     */
    public void appendItems(List<UserRelPOJO> items) {
        if (items != null && mData != null) {
            mData.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getAdapterItemCount() {
        if (mData == null) return 0;
        return mData.size();
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int i) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.screen_rc_item, viewGroup, false);
        return new ViewHolder(view, mListItemClickListener);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        // Positions at or past getItemCount are ignored.
        if (position < getItemCount()) {
            int pos = position;
            // A custom header takes adapter slot 0, so the data index is one less. Position 3
            // reads mData index 2, and position 0 yields -1 and is skipped below.
            if (customHeaderView != null) {
                pos = position - 1;
            }
            // Guards the shifted index against slots that have no data item.
            if (pos < 0 || pos >= getAdapterItemCount()) {
                return;
            }
            UserRelPOJO item = mData.get(pos);
            ((ViewHolder) holder).setValue(mContext, position, item, fromFlat, mHeaderOptions,lableViewLogic);
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.brand_recommend_index_header, parent, false);
        return new HeaderHolder(view);
    }

    /**
     * The header text comes from the item at this position, read through getItem.
     */
    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder hh, int i) {
        ((HeaderHolder) hh).setValue(i, getItem(i));
    }


    @Override
    public long generateHeaderId(int position) {
        // With no data, every header id is 0. Otherwise the item's key id is returned, tying the
        // header to that key.
        if (mData == null) {
            return 0;
        }
        return mData.get(position).getKeyId();
    }

    private class HeaderHolder extends UltimateRecyclerviewViewHolder {

        TextView itemIndex;

        HeaderHolder(View itemView) {
            super(itemView);
            itemIndex = (TextView) GLResourcesUtil.findView(itemView, R.id.item_index);
        }

        /**
         * Stores the position and shows the item's key text.
         */
        public void setValue(int position, UserRelPOJO item) {
            mPosition = position;
            itemIndex.setText(item.getKey());
        }
    }

    public class ViewHolder extends UltimateRecyclerviewViewHolder {

        LinearLayout llUserLabel;
        ImageView ivCheck, ivUserPhoto;
        TextView tvNickName;

        /**
         * Binds the row views and makes the whole row a debounced click target handled by this
         * holder.
         */
        public ViewHolder(final View itemView, final IGLOnListItemClickListener listItemClickListener) {

            super(itemView, listItemClickListener);
            ivCheck = (ImageView) GLResourcesUtil.findView(itemView,R.id.itemCheck);
            ivUserPhoto = (ImageView) GLResourcesUtil.findView(itemView,R.id.itemIcon);
            tvNickName = (TextView) GLResourcesUtil.findView(itemView,R.id.itemName);
            llUserLabel = (LinearLayout) GLResourcesUtil.findView(itemView,R.id.llLableList);

            GLViewClickUtil.setNoFastClickListener(itemView, this);
        }

        /**
         * mPosition receives the adapter position passed in, not the shifted data index.
         */
        public void setValue(final Context context, final int position, final UserRelPOJO item, final boolean fromFlat, DisplayImageOptions options, GLLableViewLogic lableViewLogic) {
            mPosition = position;
            // 头像
            ivUserPhoto.setVisibility(View.VISIBLE);

            GLImageLoaderUtil.displayImage(item.getUserAvatar(), ivUserPhoto, options);

            // 名字
            tvNickName.setText(item.getUserName());

            // Only the check mark's visibility depends on fromFlat; the checked or unchecked icon
            // is set from isCheck either way.
            if (fromFlat) {
                ivCheck.setVisibility(View.GONE);
            } else {
                ivCheck.setVisibility(View.VISIBLE);
            }
            if (item.isCheck()) {
                ivCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_checked));
            } else {
                ivCheck.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_unchecked));
            }
            // lable列表
            lableViewLogic.setUserLabelList(llUserLabel, item.getUserLabelList());
        }
    }
}
