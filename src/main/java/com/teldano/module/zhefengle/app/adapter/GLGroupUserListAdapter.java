/*
 * Shows the members of a group chat as rows with a circular avatar and a nickname, built from the
 * ChatUserInfoPOJO list given to the superclass at construction. onBindViewHolder maps each
 * adapter position to a data index before binding a GroupUserListViewHolder, and that holder sends
 * row clicks to the list listener.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.teldano.module.zhefengle.app.pojo.ChatUserInfoPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.List;

/**
 * 群聊会话列表成员展示Adapter
 */
public class GLGroupUserListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, ChatUserInfoPOJO> {

    private final DisplayImageOptions mHeaderOptions;

    public GLGroupUserListAdapter(Context context, List<ChatUserInfoPOJO> data, IGLOnListItemClickListener listener) {
        super(context, data, listener);
        // The default avatar fills all three image slots, decoded in RGB_565 and drawn as a
        // circle; every row's avatar uses these options.
        mHeaderOptions = ImageUtil.getImageOptions(R.drawable.ease_default_avatar,
                R.drawable.ease_default_avatar,
                R.drawable.ease_default_avatar,
                Bitmap.Config.RGB_565, new GLCircleBitmapDisplayer());
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int i) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // Every data row uses this one layout and holder.
        View view = mInflater.inflate(R.layout.item_group_user_list, viewGroup, false);
        return new GroupUserListViewHolder(view, mListItemClickListener);
    }


    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {
        // With a header view, adapter positions are one ahead of data indexes, so position 3 binds
        // data item 2; without one they match.
        final int dataPosition = hasHeaderView() ? position - 1 : position;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                ((GroupUserListViewHolder) viewHolder).setValue(dataPosition, getItem(dataPosition));
                break;
            case 2:
            case 3:
                // Types 2 and 3 only get full span and no data.
                setFullSpan(viewHolder.itemView);
                break;
        }
    }

    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {

    }

    @Override
    public long generateHeaderId(int i) {
        return 0;
    }

    private class GroupUserListViewHolder extends UltimateRecyclerviewViewHolder {

        private final LinearLayout llGroupUserItem;
        private final ImageView ivAdvert;
        private final TextView tvNick;

        public GroupUserListViewHolder(View itemView, IGLOnListItemClickListener listener) {
            super(itemView, listener);

            llGroupUserItem = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.llGroupUserItem);
            ivAdvert = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivAdvert);
            tvNick = (TextView) GLResourcesUtil.findView(itemView, R.id.tvNick);

            // The whole row reports clicks to this holder, built with mListItemClickListener.
            GLViewClickUtil.setNoFastClickListener(llGroupUserItem, this);
        }

        public void setValue(int position, ChatUserInfoPOJO chatUserInfoPOJO) {
            mPosition = position;
            // The avatar URL is loaded with mHeaderOptions, so a missing or failed image falls
            // back to the default avatar.
            GLImageLoaderUtil.displayImage(chatUserInfoPOJO.getUserAvatar(),ivAdvert,mHeaderOptions);
            tvNick.setText(chatUserInfoPOJO.getUserName());
        }
    }
}
