/*
 * Binds one comment record to a reusable list row. The constructor looks up the row's views once
 * and gives the comment text its typeface. It also makes this holder the click target for the item
 * container, the comment item, the avatar and the comment text. setValue refills those views each
 * time the row is reused: it stores the position in the inherited mPosition, shows or hides the
 * divider, and loads the avatar. It then picks a time to show and builds the comment text, with an
 * optional reply prefix, before @-user links are styled.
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

public class GLCommentListViewHolder extends UltimateRecyclerviewViewHolder{

	private Context mContext;
	private DisplayImageOptions mHeaderOptions;
	private GLLableViewLogic lableViewLogic;
	private String mFrom;

	private final RelativeLayout rlCommentItem;
	private final ImageView ivUserAvatar;
	private final TextView tvUserName;
	private final TextView tvReplayUserName;
	private final TextView tvTime;
	private final EmojiconTextView tvUserComment;
	private final LinearLayout llUserLabel;
	private final View viewBottomLine;
	private final LinearLayout llUserInfo;

	/**
	 * The context is kept for avatar loading and link styling in setValue, and from is passed to
	 * GLAtUserLogic unchanged on every bind.
	 */
	public GLCommentListViewHolder(Context context, View view, IGLOnListItemClickListener itemClickListener,
                                   String from) {
		super(view, itemClickListener);

		mContext = context;
		mFrom = from;
		lableViewLogic = new GLLableViewLogic(context);

		LinearLayout llCommentItemParent = (LinearLayout)GLResourcesUtil.findView(view, R.id.llCommentItemParent);
		rlCommentItem = (RelativeLayout)GLResourcesUtil.findView(view, R.id.rlCommentItem);
		ivUserAvatar = (ImageView)GLResourcesUtil.findView(view, R.id.ivUserAvatar);
		tvUserName = (TextView)GLResourcesUtil.findView(view, R.id.tvUserName);
		tvReplayUserName = (TextView)GLResourcesUtil.findView(view, R.id.tvReplayUserName);
		tvTime = (TextView)GLResourcesUtil.findView(view, R.id.tvTime);
		tvUserComment = (EmojiconTextView)GLResourcesUtil.findView(view, R.id.tvUserComment);
		llUserLabel = (LinearLayout)GLResourcesUtil.findView(view, R.id.user_label);
		viewBottomLine = GLResourcesUtil.findView(view, R.id.viewBottomLine);
		llUserInfo = (LinearLayout)GLResourcesUtil.findView(view, R.id.llUserInfo);


		mHeaderOptions = ImageUtil.getImageOptions(R.drawable.nan_tou_xiang, R.drawable.nan_tou_xiang,
                R.drawable.nan_tou_xiang, Bitmap.Config.RGB_565,
                new GLCircleBitmapDisplayer());
		GLTextViewUtil.setTextViewTypeface(tvUserComment);

		// All four views share this holder as their listener through setNoFastClickListener, so
		// taps on the container, the item, the avatar and the text all go through one handler.
		GLViewClickUtil.setNoFastClickListener(llCommentItemParent, this);
		GLViewClickUtil.setNoFastClickListener(rlCommentItem, this);
		GLViewClickUtil.setNoFastClickListener(ivUserAvatar, this);
		GLViewClickUtil.setNoFastClickListener(tvUserComment, this);
	}

	/**
	 * Only itemIndex and totalSize decide the divider: with totalSize 5, itemIndex 4 hides it and
	 * 0 to 3 show it. Both branches set visibility because a recycled row keeps its previous
	 * state.
	 */
	public void setValue(int position, CommentListPOJO commentListPOJO, int itemIndex, int totalSize){
		mPosition = position;
		if (itemIndex == totalSize - 1) {
			viewBottomLine.setVisibility(View.GONE);
		} else {
			viewBottomLine.setVisibility(View.VISIBLE);
		}
		String imgUrl = commentListPOJO.getUserAvatar();
		// Glide is called only on the main thread; on any other thread the avatar view keeps
		// whatever image it already had. The image is cropped with GlideCircleTransform and loaded
		// without a placeholder.
		if(Util.isOnMainThread()){
			Glide.with(mContext)
					.load(imgUrl)
					.apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().transform(new GlideCircleTransform(mContext)))
					.into(ivUserAvatar);
		}

		tvUserName.setText(commentListPOJO.getUserName());
		String replyUserName = commentListPOJO.getReplayUserName();
		String commentTime = commentListPOJO.getCommentTime();
		// A null or empty comment time falls back to the creation time.
		if(TextUtils.isEmpty(commentTime)){
			commentTime = commentListPOJO.getCreateTime();
		}
		tvTime.setText(commentTime);

		lableViewLogic.setUserLabelList(llUserLabel, commentListPOJO.getUserLabelList());

		String commentContent = commentListPOJO.getContent();
		// The plain text is set first, so the row still shows the comment when link styling
		// returns null.
		if (TextUtils.isEmpty(replyUserName)) {
			tvUserComment.setText(commentContent);

			// 设置"@用户"链接的样式（添加响应该链接，并且设置样式的逻辑）
			SpannableStringBuilder builder = GLAtUserLogic.setAtUserLinksStyle(mContext, commentContent, commentListPOJO.getAtUsers(), mFrom);
			if (builder != null) {
				tvUserComment.setText(builder);
			}
		} else {
			// The prefix is the replay string resource, a space, the reply name and a full-width
			// colon, so name "Ann" and content "ok" give "<replay> Ann：ok". This prefixed string
			// is what link styling receives, so any spans it builds cover the combined text.
			String replayStr = GLResourcesUtil.getString(R.string.replay) + " " + replyUserName + "：";
            commentContent = replayStr + commentContent;
            	tvUserComment.setText(commentContent);

			// 设置"@用户"链接的样式（添加响应该链接，并且设置样式的逻辑）
			SpannableStringBuilder builder = GLAtUserLogic.setAtUserLinksStyle(mContext, commentContent, commentListPOJO.getAtUsers(), mFrom);
			if (builder != null) {
				tvUserComment.setText(builder);
			}
		}
		// Without LinkMovementMethod, clickable spans in the text would not react to taps.
		tvUserComment.setMovementMethod(LinkMovementMethod.getInstance());
	}

}
