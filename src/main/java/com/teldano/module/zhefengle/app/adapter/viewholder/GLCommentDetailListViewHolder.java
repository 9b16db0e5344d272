/*
 * Binds one comment row: avatar, user name, time, user labels and comment text, with @-mentions
 * styled by GLAtUserLogic. The constructor finds the views, creates the label helper, sets the
 * comment typeface and registers the holder for taps on four views. setValue runs on every bind
 * and rewrites each of these views from a CommentListPOJO, passing mFrom through to the mention
 * styling. When the comment replies to someone, the text gets a reply prefix with that user's name
 * before mentions are styled.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.logic.GLAtUserLogic;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.pojo.CommentListPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.view.GlideCircleTransform;

/**
 * 评论列表的 holder 子类
 */
public class GLCommentDetailListViewHolder extends UltimateRecyclerviewViewHolder {

    private final LinearLayout llUserInfo;

    private final TextView tvUserName;
    private final TextView tvReplayUserName;
    private final TextView tvTime;
    private final EmojiconTextView tvUserComment;
    private final RelativeLayout rlCommentItem;
    private final ImageView ivUserAvatar;
    private final LinearLayout llUserLabel;
    private DisplayImageOptions mHeaderOptions;

    private GLLableViewLogic lableViewLogic;

    private Context mContext;
    private final View viewBottomLine;

    /**
     * Source tag given by the caller and passed unchanged to GLAtUserLogic.setAtUserLinksStyle.
     */
    private String mFrom;

    public GLCommentDetailListViewHolder(Context context, View view, IGLOnListItemClickListener clickListener, String from) {
        super(view, clickListener);
        mContext = context;
        mFrom = from;

        // Label helper kept for the holder's life and reused on each bind.
        lableViewLogic = new GLLableViewLogic(context);

        LinearLayout llCommentItemParent = (LinearLayout) GLResourcesUtil.findView(view, R.id.llCommentItemParent);

        rlCommentItem = (RelativeLayout) GLResourcesUtil.findView(view, R.id.rlCommentItem);

        ivUserAvatar = (ImageView) GLResourcesUtil.findView(view, R.id.ivUserAvatar);

        tvUserName = (TextView) GLResourcesUtil.findView(view, R.id.tvUserName);
        tvReplayUserName = (TextView) GLResourcesUtil.findView(view, R.id.tvReplayUserName);
        tvTime = (TextView) GLResourcesUtil.findView(view, R.id.tvTime);
        tvUserComment = (EmojiconTextView) GLResourcesUtil.findView(view, R.id.tvUserComment);
        llUserLabel = (LinearLayout) GLResourcesUtil.findView(view, R.id.user_label);

        viewBottomLine = GLResourcesUtil.findView(view, R.id.viewBottomLine);

        llUserInfo = (LinearLayout) GLResourcesUtil.findView(view, R.id.llUserInfo);

        this.mHeaderOptions = ImageUtil.getImageOptions(R.drawable.nan_tou_xiang, R.drawable.nan_tou_xiang,
                R.drawable.nan_tou_xiang, Bitmap.Config.RGB_565, new GLCircleBitmapDisplayer());

        // 字体
        GLTextViewUtil.setTextViewTypeface(tvUserComment);

        // The row parent, the comment block, the avatar and the comment text all register this
        // holder, so a tap on any of them reaches the same handler.
        GLViewClickUtil.setNoFastClickListener(llCommentItemParent, this);
        GLViewClickUtil.setNoFastClickListener(rlCommentItem, this);
        GLViewClickUtil.setNoFastClickListener(ivUserAvatar, this);
        GLViewClickUtil.setNoFastClickListener(tvUserComment, this);
    }

    /**
     * Runs on every bind; commentListPOJO must be non-null. The position is stored in the base
     * holder's mPosition.
     */
    public void setValue(final int position, CommentListPOJO commentListPOJO, int size, int lastPos) {
        this.mPosition = position;

        String userAvatar = commentListPOJO.getUserAvatar();
        // The avatar is requested only on the main thread, with no placeholder, and is cropped to
        // a circle by GlideCircleTransform. Off the main thread, the recycled view keeps its old
        // avatar.
        if (Util.isOnMainThread()) {
            // 动态加载头像
            Glide.with(mContext).load(userAvatar)
                    .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().transform(new GlideCircleTransform(mContext)))
                    .into(ivUserAvatar);
        }

        tvUserName.setText(commentListPOJO.getUserName());

        String replayUserName = commentListPOJO.getReplayUserName();

        String commentTime = commentListPOJO.getCommentTime();

        // Falls back to the create time when the comment time is null or empty.
        commentTime = TextUtils.isEmpty(commentTime) ? commentListPOJO.getCreateTime() : commentTime;
        tvTime.setText(commentTime);

        lableViewLogic.setUserLabelList(llUserLabel, commentListPOJO.getUserLabelList());

        String content = commentListPOJO.getContent();

        // A null or empty reply name means the content is shown without a prefix.
        if (TextUtils.isEmpty(replayUserName)) {
            // Plain text is set first, so the view still shows the comment when
            // setAtUserLinksStyle returns null.
            tvUserComment.setText(content);

            // 解析@用户名
            SpannableStringBuilder ssb = GLAtUserLogic.setAtUserLinksStyle(mContext, content,
                    commentListPOJO.getAtUsers(), mFrom);

            if (ssb != null) {
                tvUserComment.setText(ssb);
            }
        } else {
            // 格式： 回复 XXX：content

            String replay = GLResourcesUtil.getString(R.string.replay);

            // With reply word R, name N and content C, the text becomes "R N：C", using a
            // full-width colon. Mention styling then runs over this whole string, prefix included.
            String replayStr = replay + " " + replayUserName + "：";

            String contentStr = replayStr + content;

            tvUserComment.setText(contentStr);

            // 解析@用户名
            SpannableStringBuilder ssb = GLAtUserLogic.setAtUserLinksStyle(mContext, contentStr,
                    commentListPOJO.getAtUsers(), mFrom);

            if (ssb != null) {
                tvUserComment.setText(ssb);
            }
        }

        // LinkMovementMethod lets any clickable spans in the styled text respond to taps. It is
        // set on every bind, including rows without mentions.
        tvUserComment.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
