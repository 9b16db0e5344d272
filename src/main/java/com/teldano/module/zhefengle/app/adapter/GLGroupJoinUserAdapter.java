/*
 * Lists the users who joined a group buy, built from a flat list of DataItem whose mType is the
 * view type: 0 for a user row, GROUP_JOIN_VIEW_TYPE.GOODS_HEADER (101) for a goods header and 11
 * for a no-more footer. Callers fill the list with appendGoodsHeader, setValue and appendNoMore,
 * and the order of those calls is the order of the rows. onCreateViewHolder and onBindViewHolder
 * choose the holder and the binding from that type, and images are loaded through Glide.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.pojo.GroupBuyUserPojo;
import com.teldano.module.zhefengle.app.pojo.JoinGroupsGoodsPOJO;
import com.teldano.module.zhefengle.app.util.FontUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.List;

public class GLGroupJoinUserAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLGroupJoinUserAdapter.DataItem> {

    private final DisplayImageOptions mAvatarOptions;
    private final DisplayImageOptions mGoodsOptions;


    public GLGroupJoinUserAdapter(Context context, IGLOnListItemClickListener listener) {
        super(context, listener);
        // Avatar options use the default avatar for all three image slots and a circular
        // displayer.
        int defaultAvatar = LoginHelper.getDefaultAvatar();
        mAvatarOptions = ImageUtil.getImageOptions(defaultAvatar, defaultAvatar, defaultAvatar, new GLCircleBitmapDisplayer());
        // Goods options decode images in RGB_565.
        mGoodsOptions = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int i) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = mInflater.inflate(R.layout.group_user_item, viewGroup, false);
        return new GroupJoinUserViewHolder(view, mListItemClickListener);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // GOODS_HEADER gets the header layout; 11 gets the no-more layout in a plain holder, which
        // onBindViewHolder leaves unbound as it has no case for 11; all other types go to the
        // superclass.
        if (viewType == GROUP_JOIN_VIEW_TYPE.GOODS_HEADER) {
            View view = mInflater.inflate(R.layout.item_group_join_goods_header, viewGroup, false);
            return new GroupJoinGoodsViewHolder(view, mListItemClickListener);
        } else if (viewType == 11) {
            View view = mInflater.inflate(R.layout.item_text_no_more, viewGroup, false);
            return new UltimateRecyclerviewViewHolder(view);
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        // Includes header and footer items as well as user rows.
        return getDataSize();
    }

    @Override
    public int getItemViewType(int position) {
        // Types come straight from mType; only a null item falls back to the superclass's type.
        DataItem item = getItem(position);
        if (item != null) {
            return item.mType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        // Only type 0 and the goods header are bound with data; cases 1 to 3 are types that none
        // of this adapter's append methods add.
        switch (viewType) {
            case 0:
                ((GroupJoinUserViewHolder) viewHolder).setValue(position, getItem(position));
                break;
            case 1:
                setFullSpan(viewHolder.itemView);
                onBindHeaderViewHolder(viewHolder, position);
                break;
            case 2:
            case 3:
                setFullSpan(viewHolder.itemView);
                break;
            case GROUP_JOIN_VIEW_TYPE.GOODS_HEADER:
                ((GroupJoinGoodsViewHolder) viewHolder).setValue(getItem(position));
                break;
        }
    }


    /**
     * Adds one type 0 item per user, in list order, after what mData already holds; a null or
     * empty list adds nothing. This adapter never creates mData itself.
     */
    public void setValue(List<GroupBuyUserPojo> data) {
        if (GLListUtil.isEmpty(data)) {
            return;
        }

        for (GroupBuyUserPojo item : data) {
            DataItem dataItem = new DataItem(0);
            dataItem.groupBuyUserPojo = item;
            mData.add(dataItem);
        }
    }

    /**
     * Adds a footer item with no payload; each call adds another one.
     */
    public void appendNoMore() {
        DataItem item = new DataItem(11);
        mData.add(item);
    }

    /**
     * The POJO is stored as given and only read at bind time, so it must be non-null by then.
     */
    public void appendGoodsHeader(JoinGroupsGoodsPOJO joinGroupsGoodsPOJO) {
        DataItem item = new DataItem(GROUP_JOIN_VIEW_TYPE.GOODS_HEADER);
        item.joinGroupsGoodsPOJO = joinGroupsGoodsPOJO;
        mData.add(item);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {

    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    private class GroupJoinUserViewHolder extends UltimateRecyclerviewViewHolder {

        private ImageView userAvatar;
        private TextView userName;
        private TextView joinTime;
        private LinearLayout goodsLayout;
        private ImageView ivVip;

        public GroupJoinUserViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);
            userAvatar = (ImageView) GLResourcesUtil.findView(itemView, R.id.user_avatar);
            userName = (TextView) GLResourcesUtil.findView(itemView, R.id.user_name);
            joinTime = (TextView) GLResourcesUtil.findView(itemView, R.id.join_time);
            goodsLayout = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.goods_layout);
            ivVip = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivVip);
        }

        /**
         * Only type 0 items carry groupBuyUserPojo, so this must only be called for those.
         */
        public void setValue(int position, DataItem item) {
            mPosition = position;
            GroupBuyUserPojo groupBuyUserPojo = item.groupBuyUserPojo;

            // The avatar is loaded as a circle with a border in the divider colour.
            GlideUtils.LoadCircleImageWithBorder(mContext, groupBuyUserPojo.getAvatar(), R.color.zfl_dividing_line, userAvatar);
            userName.setText(groupBuyUserPojo.getUserName());
            joinTime.setText(groupBuyUserPojo.getBuyTime());
            // GONE rather than INVISIBLE, so a reused holder hides the VIP icon and frees its
            // space for users who are not VIP.
            if (groupBuyUserPojo.isVipUser()) {
                ivVip.setVisibility(View.VISIBLE);
            } else {
                ivVip.setVisibility(View.GONE);
            }
        }
    }

    private class GroupJoinGoodsViewHolder extends UltimateRecyclerviewViewHolder {

        private ImageView goodsImg;
        private TextView title;
        private TextView des;
        private ConstraintLayout goods_item;

        public GroupJoinGoodsViewHolder(View view, IGLOnListItemClickListener listener) {
            super(view, listener);

            goods_item = (ConstraintLayout) GLResourcesUtil.findView(view, R.id.goods_item);
            goodsImg = (ImageView) GLResourcesUtil.findView(view, R.id.goodsImgChild);
            title = (TextView) GLResourcesUtil.findView(view, R.id.title);
            des = (TextView) GLResourcesUtil.findView(view, R.id.des);
        }

        /**
         * Does not set mPosition; the share id is stored as goods_item's tag and this holder is
         * the click listener.
         */
        public void setValue(DataItem item) {
            JoinGroupsGoodsPOJO joinGroupsGoodsPOJO = item.joinGroupsGoodsPOJO;
            Glide.with(mContext)
                    .asBitmap()
                    .load(joinGroupsGoodsPOJO.getImgUrl())
                    .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder())
                    .into(goodsImg);
            title.setText(joinGroupsGoodsPOJO.getTitle());
            des.setTypeface(FontUtil.getCZRegularTTF(mContext));
            // With a count of 5 the text reads 以下5个用户购买了该商品, drawn in the regular typeface from
            // FontUtil.
            des.setText(String.format("以下%d个用户购买了该商品", joinGroupsGoodsPOJO.getCount()));
            goods_item.setTag(joinGroupsGoodsPOJO.getShareId());
            // The listener is set again on every bind.
            GLViewClickUtil.setNoFastClickListener(goods_item, this);
        }
    }

    /**
     * A non-static inner class, so an adapter instance is needed to create items; only the payload
     * field matching mType is filled.
     */
    public class DataItem {

        public int mType;

        GroupBuyUserPojo groupBuyUserPojo;

        JoinGroupsGoodsPOJO joinGroupsGoodsPOJO;

        DataItem(int type) {
            mType = type;
        }
    }

    /**
     * Extends VIEW_TYPES and adds GOODS_HEADER = 101, which must stay distinct from 0, 11 and the
     * types 1 to 3 handled in onBindViewHolder.
     */
    private class GROUP_JOIN_VIEW_TYPE extends VIEW_TYPES {

        static final int GOODS_HEADER = 101;
    }
}
