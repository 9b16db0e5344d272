/*
 * Binds one product review row: avatar, name, VIP badge, star score, SKU label and the "useful"
 * count with its icon. The comment list fills mCommentLayout. The first entry becomes the main
 * comment and supplies the date, and the second entry, if there is one, is shown as a follow-up
 * with a delay prefix; any further entries are not shown. Each entry is inflated by
 * getCommentView, which hands the text to addContent and the pictures to addImage, and adds an
 * expandable seller reply. setLikeChange refreshes only the like views, so a like toggle does not
 * rebuild the comment blocks.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.teldano.module.zhefengle.app.pojo.CommentImagesPOJO;
import com.teldano.module.zhefengle.app.pojo.GLCommentItemSkuPOJO;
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

public class GLGoodsCommentViewHolder extends UltimateRecyclerviewViewHolder {

    private Context mContext;

    private LinearLayout.LayoutParams mImageParams;

    private DisplayImageOptions mAvatarOptions;
    private DisplayImageOptions mImageOptions;

    private ImageView mUserAvatar;
    private TextView mUserName;
    private TextView mDateText;
    private LinearLayout mCommentLayout;//评论布局
    private TextView mSkuText;
    private ImageView mZanImage;
    private TextView mZanText;
    private ImageView iv_comment_look;
    private final GLStarGradeView mStarView;
    private ImageView ivVip;


    /**
     * Sets the fixed parts once. The default avatar resource fills all three image-option slots
     * with a circular displayer, the star bar is read-only with 11dp stars, and the like and look
     * views get their click listeners.
     */
    public GLGoodsCommentViewHolder(View itemView, Context context, IGLOnListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
        this.mContext = context;
        int screenWidth = SystemUtil.getDisplayAreaWidth();
        int margin = SystemUtil.dp2px(10f);
        // Five square cells share the screen with six 10dp gaps: if the width is 1080px and 10dp
        // is 30px, (1080 - 180) / 5 = 180px.
        int width = (screenWidth - margin * 6) / 5;

        mImageParams = new LinearLayout.LayoutParams(width, width);
        mImageParams.setMarginStart(margin);

        int id = LoginHelper.getDefaultAvatar();
        mAvatarOptions = ImageUtil.getImageOptions(id, id, id, new GLCircleBitmapDisplayer());
        mImageOptions = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);

        mUserAvatar = (ImageView) GLResourcesUtil.findView(itemView, R.id.user_avatar);
        iv_comment_look = (ImageView) GLResourcesUtil.findView(itemView, R.id.iv_comment_look);
        mUserName = (TextView) GLResourcesUtil.findView(itemView, R.id.user_name);
        mDateText = (TextView) GLResourcesUtil.findView(itemView, R.id.date_text);
        mCommentLayout = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.comment_layout);
        mSkuText = (TextView) GLResourcesUtil.findView(itemView, R.id.sku_text);
        mZanImage = (ImageView) GLResourcesUtil.findView(itemView, R.id.zan_image);
        mZanText = (TextView) GLResourcesUtil.findView(itemView, R.id.zan_text);
        mStarView = (GLStarGradeView) GLResourcesUtil.findView(itemView, R.id.star_view);
        ivVip= (ImageView) GLResourcesUtil.findView(itemView, R.id.ivVip);

        mStarView.setStarOnResId(R.drawable.icon_star_on);
        mStarView.setStarOffResId(R.drawable.icon_star_off);
        // The stars only display the score; taps do not change it.
        mStarView.setAllowClickStar(false);
        int starWidth = SystemUtil.dp2px(11);
        mStarView.initStar(starWidth, starWidth);

        // The like image and the like text both go to this holder's click handling, as does the
        // look icon whose tag is set in setValue.
        GLViewClickUtil.setNoFastClickListener(mZanImage, this);
        GLViewClickUtil.setNoFastClickListener(mZanText, this);
        GLViewClickUtil.setNoFastClickListener(iv_comment_look, this);
    }

    public void setValue(final int position, GoodsCommentPOJO pojo) {
        mPosition = position;
        GLImageLoaderUtil.displayImage(pojo.getUserImage(), mUserAvatar,mAvatarOptions);
        mUserName.setText(pojo.getUserName());
        // Both branches set visibility, so a recycled row never keeps a badge from an earlier VIP
        // user.
        if (pojo.isVipUser()) {
            ivVip.setVisibility(View.VISIBLE);
        }else {
            ivVip.setVisibility(View.GONE);
        }
        // Comment blocks are inflated fresh on each bind, so the old ones must be removed or
        // recycled rows would pile them up.
        mCommentLayout.removeAllViews();


        // With an empty comment list, the date text and the look-icon tag keep whatever an earlier
        // bind set.
        if (!GLListUtil.isEmpty(pojo.getComments())) {

            // 显示最新的评论，及最新的追评
            // 追评只显示一条的追评
            GoodsCommentPOJO.CommentPOJO pojo1 = (GoodsCommentPOJO.CommentPOJO) pojo.getComments().get(0);
            mDateText.setText(pojo1.getCommentTime());
            View childView = getCommentView(pojo1, true);
            mCommentLayout.addView(childView);

            // The look icon carries the SKU id, the SKU name and the first comment's time, so the
            // click handling can read them from the clicked view.
            GLCommentItemSkuPOJO commentItemSkuPOJO = new GLCommentItemSkuPOJO();
            commentItemSkuPOJO.setSkuId(pojo.getSkuId());
            commentItemSkuPOJO.setDate(pojo1.getCommentTime());
            commentItemSkuPOJO.setSkuName(pojo.getSku());
            iv_comment_look.setTag(commentItemSkuPOJO);
            // Only index 1 is used as the follow-up; isFirst = false gives it the delay prefix and
            // the 18dp top margin.
            if (pojo.getComments().size() > 1) {
                childView = getCommentView((GoodsCommentPOJO.CommentPOJO) pojo.getComments().get(1), false);
                mCommentLayout.addView(childView);
            }
        }

        mStarView.setRating(pojo.getScore());

        String sku = pojo.getSku();
        // A blank SKU hides the label instead of leaving an empty line.
        if (TextUtils.isEmpty(sku)) {
            mSkuText.setVisibility(View.GONE);
        } else {
            mSkuText.setVisibility(View.VISIBLE);
            mSkuText.setText(sku);
        }

        // The count is joined to a fixed suffix, for example 12 gives "12人觉得很赞".
        mZanText.setText(pojo.getUsefulNum() + "人觉得很赞");
        // An isUseful of 0 shows the default icon; any other value shows the red one.
        mZanImage.setImageResource(pojo.getIsUseful() == 0 ? R.drawable.icon_zan_default : R.drawable.icon_zan_red);
    }

    /**
     * Light rebind after a like toggle: it applies the same count and icon rules as the end of
     * setValue and leaves the comment blocks untouched.
     */
    public void setLikeChange(final int position, GoodsCommentPOJO pojo) {
        mPosition = position;
        mZanText.setText(pojo.getUsefulNum() + "人觉得很赞");
        mZanImage.setImageResource(pojo.getIsUseful() == 0 ? R.drawable.icon_zan_default : R.drawable.icon_zan_red);
    }


    private View getCommentView(GoodsCommentPOJO.CommentPOJO pojo, boolean isFirst) {
        // Inflated without a parent, so the root's XML layout params are not applied, and addView
        // in setValue gives it the LinearLayout defaults.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_comment_layout, null);
        TextView commentText = (TextView) GLResourcesUtil.findView(view, R.id.comment_text);
        NineGridLayout imageLayout = (NineGridLayout) GLResourcesUtil.findView(view, R.id.nine_img_layout);
        RelativeLayout replyLayout = (RelativeLayout) GLResourcesUtil.findView(view, R.id.comment_reply_layout);
        MaxLineTextView replyText = (MaxLineTextView) GLResourcesUtil.findView(view, R.id.comment_reply_text);
        ImageView ivExpand = (ImageView) GLResourcesUtil.findView(view, R.id.iv_txt_expand);
        //评论的内容
        addContent(pojo, commentText, isFirst);
        //评论的图片
        addImage(pojo.getCommentImages(), imageLayout);
        // A blank reply hides the whole reply block.
        if (StringUtils.isBlank(pojo.getReplyContent())) {
            replyLayout.setVisibility(View.GONE);
        } else {
            replyLayout.setVisibility(View.VISIBLE);
            // The reply is the comment_reply string in light grey plus two spaces, then the reply
            // text. In the callback passed to MaxLineTextView, the expand arrow is shown; tapping
            // it hides the arrow and lifts the line limit to Integer.MAX_VALUE.
            replyText.setTextStr(new SpanUtils(mContext).append(mContext.getString(R.string.comment_reply) + "  ")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.zfl_light_gray))
                    .append(pojo.getReplyContent())
                    .create(), () -> {
                ivExpand.setVisibility(View.VISIBLE);
                ivExpand.setOnClickListener(v -> {
                    ivExpand.setVisibility(View.GONE);
                    replyText.refreshStatus();
                    replyText.setMaxLines(Integer.MAX_VALUE);
                    // The lambda listener reports the click to the analytics auto-track helper
                    // itself.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            });
        }

        return view;
    }

    /**
     * 评论内容，非首条时加追评前缀
     **/
    private void addContent(GoodsCommentPOJO.CommentPOJO pojo, TextView commentContentTv, boolean isFirst) {


        // The cast assumes the text view's parent in the item layout is a LinearLayout; the top
        // margin is 10dp for the first comment and 18dp for the follow-up.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentContentTv.getLayoutParams();
        layoutParams.setMargins(0, SystemUtil.dp2px(isFirst ? 10 : 18), 0, 0);
        // In both branches a blank comment is hidden, so only non-blank text takes up space.
        if (isFirst) {
            if (StringUtils.isBlank(pojo.getCommentContent())) {
                commentContentTv.setVisibility(View.GONE);
            } else {
                commentContentTv.setVisibility(View.VISIBLE);
                commentContentTv.setText(pojo.getCommentContent());
            }
        } else {
            if (StringUtils.isBlank(pojo.getCommentContent())) {
                commentContentTv.setVisibility(View.GONE);
            } else {
                commentContentTv.setVisibility(View.VISIBLE);
                // The follow-up gets a red prefix: a delay of 0 reads "当天追评", and 3 reads "3天后追评".
                // Two extra spaces and then the content follow.
                commentContentTv.setText(new SpanUtils(mContext)
                        .append(pojo.getTimeDelay() == 0 ? "当天追评  " : (pojo.getTimeDelay() + "天后追评  "))
                        .setForegroundColor(ContextCompat.getColor(mContext, R.color.zfl_red))
                        .appendSpace(2)
                        .append(pojo.getCommentContent())
                        .create());
                // Sets the same 18dp top margin that was already applied above.
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) commentContentTv.getLayoutParams();
                layoutParams2.setMargins(0, SystemUtil.dp2px(18), 0, 0);
            }
        }


    }


    /**
     * 评论图片
     **/
    private void addImage(List<CommentImagesPOJO> images, NineGridLayout imageLayout) {
        // No images hides the grid entirely.
        if (GLListUtil.isEmpty(images)) {
            imageLayout.setVisibility(View.GONE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);

            // URLs are collected in the same order as the images, so the index the grid passes on
            // a tap matches imageUrlList when it is handed to toReviewImage.
            List<String> imageUrlList = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                imageUrlList.add(images.get(i).getUrl());
            }
            imageLayout.setUrlList(imageUrlList);
            imageLayout.setOnItemImageClickListener((finalI, url)-> GLToActivityUtils.toReviewImage(mContext, finalI, imageUrlList));

        }
    }


}
