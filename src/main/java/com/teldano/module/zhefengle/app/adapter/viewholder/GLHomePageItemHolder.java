/*
 * Binds one user-profile header row in a recycler list: avatar, name, introduction, labels, and
 * follow and fan counts. The constructor looks up the child views once. It then registers the
 * holder itself as a filtered click listener on the avatar, introduction and both counts.
 * setValues fills those same views from a HomePageInfoPOJO on every bind. Whether the introduction
 * shows a trailing edit icon is decided once, in the constructor, and stays fixed for the holder's
 * lifetime.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.pojo.HomePageInfoPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

public class GLHomePageItemHolder extends UltimateRecyclerviewViewHolder {

    private final TextView subscriptionNum;
    private final TextView followerNum;
    private final LinearLayout userLabelLayout;
    private final TextView userIntroduce;
    private final TextView userName;
    private final ImageView userAvatar;
    private final Context mContext;

    public GLHomePageItemHolder(Context context, View itemView, IGLOnListItemClickListener itemClickListener, boolean isSelf) {
        super(itemView, itemClickListener);
        this.mContext = context;

        userAvatar = (ImageView) GLResourcesUtil.findView(itemView, R.id.user_home_avatar);
        userName = (TextView) GLResourcesUtil.findView(itemView, R.id.user_name);
        userIntroduce = (TextView) GLResourcesUtil.findView(itemView, R.id.user_intro);
        subscriptionNum = (TextView) GLResourcesUtil.findView(itemView, R.id.subscription_num);
        followerNum = (TextView) GLResourcesUtil.findView(itemView, R.id.follower_num);
        userLabelLayout = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.user_label);

        // Name and labels get no listener here; only these four views report clicks, each with
        // this holder as the listener.
        GLViewClickUtil.setNoFastClickListener(userAvatar, this);
        GLViewClickUtil.setNoFastClickListener(userIntroduce, this);
        GLViewClickUtil.setNoFastClickListener(subscriptionNum, this);
        GLViewClickUtil.setNoFastClickListener(followerNum, this);

        // isSelf is not stored, so setValues cannot add or remove the edit icon later.
        if (isSelf) {
            Drawable editDrawable = GLResourcesUtil.getDrawable(R.drawable.ic_user_home_edit);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is
            // first sized to its minimum width and height.
            editDrawable.setBounds(0, 0, editDrawable.getMinimumWidth(), editDrawable.getMinimumHeight());
            userIntroduce.setCompoundDrawables(null, null, editDrawable, null);
        }
    }

    /**
     * 为视图填充数据
     *
     * @param position 下标
     * @param resp     返回对象
     */
    public void setValues(int position, HomePageInfoPOJO resp) {
        // Stores the row index in the base holder's field so it matches the data bound now.
        this.mPosition = position;
        // The same default avatar fills all three drawable slots of the options, and the loaded
        // image is passed through a GLCircleBitmapDisplayer.
        DisplayImageOptions options = ImageUtil.getImageOptions(R.drawable.ease_default_avatar, R.drawable.ease_default_avatar
                , R.drawable.ease_default_avatar, new GLCircleBitmapDisplayer());
        GLImageLoaderUtil.displayImage(resp.getUserAvatar(), userAvatar, options);
        userName.setText(resp.getUserName());
        // 个人介绍
        userIntroduce.setText(resp.getUserSummary());
        // 个人标签
        new GLLableViewLogic(mContext).setUserLabelList(userLabelLayout, resp.getUserLabelList());
        // Each count is appended after a fixed prefix and a space, so a follow count of 12 renders
        // as the prefix, a space, then 12.
        subscriptionNum.setText("关注 " + resp.getFollowNum());
        followerNum.setText("粉丝 " + resp.getFansNum());

    }

}
