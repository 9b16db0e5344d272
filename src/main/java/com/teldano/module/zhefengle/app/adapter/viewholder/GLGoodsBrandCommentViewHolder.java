/*
 * Binds a product review to a list row. The row shows the reviewer's avatar and name, a VIP badge,
 * a read-only star score, the reviewed goods image and title, and at most two comment blocks. The
 * constructor builds the image-loader options, finds the views and configures the star bar.
 * setValue refills the row on each reuse and inflates a fresh view per comment through
 * getCommentView, which hands that comment's images to addImage. Tapping the goods image calls
 * toHaitaoDetailAct with the review's share id, and tapping a grid image calls toReviewImage with
 * the tapped index.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CommentImagesPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SpanUtils;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLStarGradeView;
import com.teldano.module.zhefengle.app.view.MaxLineTextView;
import com.teldano.module.zhefengle.app.view.NineGridLayout;

import java.util.ArrayList;
import java.util.List;

public class GLGoodsBrandCommentViewHolder extends UltimateRecyclerviewViewHolder {
    private Context mContext;
    private LinearLayout.LayoutParams mImageParams;

    private ImageView mUserAvatar;
    private TextView mUserName;
    private TextView mDateText;
    private final GLStarGradeView mStarView;
    private ImageView mGoodsImg;
    private LinearLayout mCommentLayout;
    private TextView mTvGoodsTitle;
    private ImageView ivVip;

    private DisplayImageOptions mAvatarOptions;
    private DisplayImageOptions mImageOptions;

    public GLGoodsBrandCommentViewHolder(View itemView, Context context, IGLOnListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
        mContext = context;
        int totalWidth = SystemUtil.getDisplayAreaWidth();
        int margin = SystemUtil.dp2px(9.0f);
        int itemImageLength = ((totalWidth) - margin*6)/5;
        mImageParams = new LinearLayout.LayoutParams(itemImageLength, itemImageLength);
        mImageParams.setMarginStart(margin);

        // The default avatar resource is passed for all three image slots, and the circle
        // displayer draws the loaded avatar round.
        int defaultUserImage = LoginHelper.getDefaultAvatar();
        mAvatarOptions = ImageUtil.getImageOptions(defaultUserImage, defaultUserImage, defaultUserImage,
                new GLCircleBitmapDisplayer());
        mImageOptions = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);

        mUserAvatar = (ImageView) GLResourcesUtil.findView(itemView, R.id.user_avatar);
        mUserName = (TextView) GLResourcesUtil.findView(itemView, R.id.user_name);
        mDateText = (TextView) GLResourcesUtil.findView(itemView, R.id.date_text);
        mStarView = (GLStarGradeView) GLResourcesUtil.findView(itemView, R.id.star_view);
        mGoodsImg = (ImageView) GLResourcesUtil.findView(itemView, R.id.iv_goods_image);
        mTvGoodsTitle = (TextView)GLResourcesUtil.findView(itemView, R.id.tv_good_sku);
        mStarView.setStarOnResId(R.drawable.icon_star_on);
        mStarView.setStarOffResId(R.drawable.icon_star_off);
        // Star taps are disabled, so the bar only displays the score that setValue writes.
        mStarView.setAllowClickStar(false);

        // Each star is drawn as an 11dp square.
        int starSize = SystemUtil.dp2px(11.0f);
        mStarView.initStar(starSize, starSize);

        mCommentLayout = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.comment_layout);
        ivVip = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivVip);
    }

    /**
     * Every optional view is set in both branches, because a recycled holder would otherwise keep
     * the previous item's visibility.
     */
    public void setValue(int position, final GoodsCommentPOJO comment) {
        mPosition = position;

        // The title is shown when present and hidden otherwise, so a recycled holder does not keep
        // a previous item's title when the new one is blank.
        if (!StringUtils.isBlank(comment.getShareTitle())){
            mTvGoodsTitle.setVisibility(View.VISIBLE);
            mTvGoodsTitle.setText(comment.getShareTitle());
        } else {
            mTvGoodsTitle.setVisibility(View.GONE);
        }

        // The VIP badge follows isVipUser on each bind, hiding it for non-VIP reviews that reuse a
        // VIP row.
        if (comment.isVipUser()){
            ivVip.setVisibility(View.VISIBLE);
        }else {
            ivVip.setVisibility(View.GONE);
        }

        GLImageLoaderUtil.displayImage(comment.getUserImage(), mUserAvatar, mAvatarOptions);
        GLImageLoaderUtil.displayImage(comment.getItemImg(), mGoodsImg, mAvatarOptions);
        // The listener is replaced on every bind, so the lambda captures the current review; a
        // stale listener would open the previous item's share id. The page data model is labelled
        // with the fixed "同品牌评价" string.
        GLViewClickUtil.setNoFastClickListener(mGoodsImg, v -> {
			GLViewPageDataModel mViewPageDataModel = new GLViewPageDataModel("同品牌评价");
        	GLToActivityUtils.toHaitaoDetailAct(mContext,comment.getShareId(),"",mViewPageDataModel);
        });
        mUserName.setText(comment.getUserName());
        // Old comment views are cleared first, otherwise a recycled row would pile up comment
        // blocks from earlier items.
        mCommentLayout.removeAllViews();
        // At most two comments are shown. The first gives the row its date and first-comment
        // styling, and the second is shown as a follow-up. A list of three shows indices 0 and 1
        // only.
        if (!GLListUtil.isEmpty(comment.getComments())) {
            GoodsCommentPOJO.CommentPOJO commentOne = comment.getComments().get(0);
            mDateText.setText(commentOne.getCommentTime());
            View v = getCommentView(commentOne, true);
            mCommentLayout.addView(v);
            if (comment.getComments().size() > 1) {
                GoodsCommentPOJO.CommentPOJO commentTwo = comment.getComments().get(1);
                View v2 = getCommentView(commentTwo, false);
                mCommentLayout.addView(v2);
            }
        }

        mStarView.setRating(comment.getScore());
    }

    /**
     * Each call inflates a new view with no parent, so nothing carries over between binds. The
     * caller adds the returned view to mCommentLayout.
     */
    private View getCommentView(GoodsCommentPOJO.CommentPOJO comment, boolean isFirstComment) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_comment_layout, null);

        TextView commentText = (TextView) GLResourcesUtil.findView(view, R.id.comment_text);
        NineGridLayout imageLayout = (NineGridLayout) GLResourcesUtil.findView(view, R.id.nine_img_layout);
        RelativeLayout replyLayout = (RelativeLayout) GLResourcesUtil.findView(view, R.id.comment_reply_layout);
        MaxLineTextView replyText = (MaxLineTextView) GLResourcesUtil.findView(view, R.id.comment_reply_text);
        ImageView expandImg = (ImageView) GLResourcesUtil.findView(view, R.id.iv_txt_expand);

        LinearLayout.LayoutParams cmtParams = (LinearLayout.LayoutParams) commentText.getLayoutParams();
        // The top margin is 10dp for the first comment and 18dp for the follow-up, which adds
        // space between the two blocks.
        int margin = isFirstComment ? SystemUtil.dp2px(10.0f) : SystemUtil.dp2px(18.0f);
        cmtParams.setMargins(0, margin, 0, 0);

        // For the first comment, blank content hides the text view; the view is freshly inflated,
        // so it needs no reset.
        if (isFirstComment) {
            if (StringUtils.isBlank(comment.getCommentContent())) {
                commentText.setVisibility(View.GONE);
            } else {
                commentText.setText(comment.getCommentContent());
            }
        } else {
            // The follow-up always shows a red prefix before its content. A timeDelay of 0 gives
            // "当天追评  " and a timeDelay of 3 gives "3天后追评  ", followed by two more spaces from
            // appendSpace(2).
            commentText.setVisibility(View.VISIBLE);

            commentText.setText(new SpanUtils(mContext)
                    .append(comment.getTimeDelay()==0? "当天追评  ":comment.getTimeDelay() + "天后追评  ")
                            .setForegroundColor(ContextCompat.getColor(mContext,R.color.zfl_red))
                            .appendSpace(2)
                    .append(comment.getCommentContent())
                    .create());
        }

        addImage(comment.getCommentImages(), imageLayout);

        // A blank reply hides the reply block. Otherwise the reply text is the comment_reply
        // string and two spaces in light gray, followed by the reply content.
        if (StringUtils.isBlank(comment.getReplyContent())) {
            replyLayout.setVisibility(View.GONE);
        } else {
            replyLayout.setVisibility(View.VISIBLE);

            // The callback given to setTextStr reveals the expand icon. Tapping the icon hides it
            // again, calls refreshStatus and raises the line limit to Integer.MAX_VALUE so the
            // whole reply shows. The tap is then reported through SensorsDataAutoTrackHelper.
            replyText.setTextStr(new SpanUtils(mContext)
                    .append(mContext.getString(R.string.comment_reply) + "  ")
                    .setForegroundColor(ContextCompat.getColor(mContext,R.color.zfl_light_gray))
                    .append(comment.getReplyContent()).create(), () -> {
                expandImg.setVisibility(View.VISIBLE);
                expandImg.setOnClickListener(v -> {
                    expandImg.setVisibility(View.GONE);
                    replyText.refreshStatus();
                    replyText.setMaxLines(Integer.MAX_VALUE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            });
        }

        return view;
    }

    private void addImage(List<CommentImagesPOJO> commentImages, NineGridLayout imageLayout) {
        // A null or empty image list, as judged by GLListUtil.isEmpty, hides the grid.
        if (GLListUtil.isEmpty(commentImages)) {
            imageLayout.setVisibility(View.GONE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            final List<String> imgList = new ArrayList<>();
            for (int i = 0; i < commentImages.size(); i++) {
                CommentImagesPOJO commentImg = commentImages.get(i);
                ImageView imageView = new ImageView(mContext);
                GLImageLoaderUtil.displayImage(commentImg.getThumbUrl(), imageView, mImageOptions);
                // Full-size URLs are collected in the images' order, so a grid index maps to the
                // same entry in imgList.
                imgList.add(commentImg.getUrl());
            }
            imageLayout.setUrlList(imgList);
            // The click opens the image viewer with the tapped index and the complete URL list, so
            // the viewer can page through all images of this comment.
            imageLayout.setOnItemImageClickListener((index,url) -> GLToActivityUtils.toReviewImage(mContext, index, imgList));
        }
    }

}
