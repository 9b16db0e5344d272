/*
 * Binds one post card in a grid whose cards are each half the display width. Each bind sizes the
 * cover area from the first image's proportion and loads the cover and author avatar with Glide.
 * It also fills the buyer recommendation strip, share count, image count, topic-linked text,
 * author name and like state. The constructor looks up the views once, fixes the root width and
 * sends taps on the card, image, author and praise views to this holder, and setValue must run on
 * each bind. Cover and avatar Glide calls are made only when Util.isOnMainThread is true, and
 * topic text is handed to GLCustomLinksLogic with the page name given at construction.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.logic.GLCustomLinksLogic;
import com.teldano.module.zhefengle.app.pojo.ImagePOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GlideCircleTransform;

import java.util.List;

public class GLJunTuanListViewHolder extends UltimateRecyclerviewViewHolder {

    /**
     * Card width in pixels, computed once in the constructor.
     */
    private final int mWidth;
    /**
     * The 13.5dp margin subtracted from both the width and the height of the image box.
     */
    private int mDivierWidth = SystemUtil.dp2px(13.5f);
    private final Context mContext;
    private final String mPageName;
    private final RelativeLayout rlImage;
    private final ImageView ivImage;
    private final TextView tvRelated;
    private final TextView tvImageCout;
    private final TextView tvContent;
    private final ImageView ivAuthorAdvert;
    private final TextView tvUserName;
    
    private final ImageView ivPraise;
    private final TextView tvPraiseCount;

    private final DisplayImageOptions mHeaderOptions;
    /**
     * Cover height derived from the first image's proportion; it is set only when the bound post
     * has images, and a value of 0 falls back to a square box.
     */
    private int height;

    private final LinearLayout mRecommendLayout;
    private final ImageView mCountryImageView;
    private final ImageView mHotImageView;
    private final TextView mRecommendTextView;

    public GLJunTuanListViewHolder(Context context, String pageName, View rootView,
                                   IGLOnListItemClickListener onItemClickListener) {
        super(rootView, onItemClickListener);

        mContext = context;
        // For example, a 1080-pixel-wide display area gives each card a width of 540.
        mWidth = SystemUtil.getDisplayAreaWidth() / 2;
        mPageName = pageName;

        // rootView must already carry RecyclerView.LayoutParams, which holds for views inflated
        // against the RecyclerView. Overwriting the width pins every card to mWidth.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        layoutParams.width = mWidth;
        rootView.setLayoutParams(layoutParams);
        mHeaderOptions = ImageUtil.getImageOptions(R.drawable.ease_default_avatar, R.drawable.ease_default_avatar,
                R.drawable.ease_default_avatar, Bitmap.Config.RGB_565, new GLCircleBitmapDisplayer());

        // The card, author and praise containers are only needed for click registration, so they
        // stay local.
        CardView cvCardView = (CardView) GLResourcesUtil.findView(rootView, R.id.cvCardView);
        rlImage = (RelativeLayout) GLResourcesUtil.findView(rootView, R.id.rlImage);
        ivImage = (ImageView) GLResourcesUtil.findView(rootView, R.id.ivImage);
        tvRelated = (TextView) GLResourcesUtil.findView(rootView, R.id.tvRelated);
        tvImageCout = (TextView) GLResourcesUtil.findView(rootView, R.id.tvImageCount);
        tvContent = (TextView) GLResourcesUtil.findView(rootView, R.id.tvContent);
        LinearLayout llAuthorAdvert = (LinearLayout) GLResourcesUtil.findView(rootView, R.id.llAuthorAdvert);
        ivAuthorAdvert = (ImageView) GLResourcesUtil.findView(rootView, R.id.ivAuthorAdvert);
        tvUserName = (TextView) GLResourcesUtil.findView(rootView, R.id.tvUserName);
        LinearLayout llPraise = (LinearLayout) GLResourcesUtil.findView(rootView, R.id.llPraise);
        ivPraise = (ImageView) GLResourcesUtil.findView(rootView, R.id.ivPraise);
        tvPraiseCount = (TextView) GLResourcesUtil.findView(rootView, R.id.tvPraiseCount);

        mRecommendLayout = (LinearLayout) GLResourcesUtil.findView(rootView, R.id.customer_recommend);
        mCountryImageView = (ImageView) GLResourcesUtil.findView(rootView, R.id.customer_recommend_country);
        mRecommendTextView = (TextView) GLResourcesUtil.findView(rootView, R.id.customer_recommend_text);
        mHotImageView = (ImageView) GLResourcesUtil.findView(rootView, R.id.customer_recommend_hot);

        // Child views are registered as well as their containers, because a child with its own
        // click listener consumes its taps rather than passing them to the parent.
        GLViewClickUtil.setNoFastClickListener(cvCardView, this);
        GLViewClickUtil.setNoFastClickListener(rlImage, this);
        GLViewClickUtil.setNoFastClickListener(ivImage, this);
        GLViewClickUtil.setNoFastClickListener(llAuthorAdvert, this);
        GLViewClickUtil.setNoFastClickListener(ivAuthorAdvert, this);
        GLViewClickUtil.setNoFastClickListener(tvUserName, this);
        GLViewClickUtil.setNoFastClickListener(llPraise, this);
        GLViewClickUtil.setNoFastClickListener(ivPraise, this);
        GLViewClickUtil.setNoFastClickListener(tvPraiseCount, this);
    }

    public void setValue(int position, ShowProductPOJO juntuanPOJO) {
        mPosition = position;

        // isBuyer() returns an int, and only 1 shows the strip with its country image, hot image
        // and title.
        if (!(juntuanPOJO.isBuyer() == 1)) {
            if(mRecommendLayout.getVisibility() != View.GONE) {
                mRecommendLayout.setVisibility(View.GONE);
            }
        } else {
            mRecommendLayout.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(juntuanPOJO.getCountryImg()).into(mCountryImageView);
            Glide.with(mContext).load(juntuanPOJO.getBuyerImg()).into(mHotImageView);

            // The title text is set only when getBuyerTitle() is non-null.
            if (juntuanPOJO.getBuyerTitle() != null) {
                mRecommendTextView.setText(juntuanPOJO.getBuyerTitle());
            }
        }

        List<ImagePOJO> imagePOJOList = juntuanPOJO.getImgUrl();
        // Height is width divided by proportion, and a non-positive proportion becomes 1, which
        // gives a square. For example, with mWidth 540 and proportion 0.75, height is 720.
        if (!GLListUtil.isEmpty(imagePOJOList) && imagePOJOList.size() > 0) {
            double proportion = imagePOJOList.get(0).getProportion();
            proportion = proportion > 0 ? proportion : 1;
            height = (int) (1.0f * mWidth / proportion);
        }

        // Both box dimensions lose mDivierWidth. For example, if 13.5dp is 27px, then mWidth 540
        // with height 720 gives a 513 x 693 box, and with height 0 it gives 513 x 513.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlImage.getLayoutParams();
        layoutParams.width = mWidth - mDivierWidth;
        if (height > 0 ) {
            layoutParams.height = height - mDivierWidth;
        } else {
            layoutParams.height = mWidth - mDivierWidth;
        }
        rlImage.setLayoutParams(layoutParams);

        // The cover view gets the same size as its box, so the image fills it.
        if (!GLListUtil.isEmpty(imagePOJOList)) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
            layoutParams1.width = mWidth - mDivierWidth;
            if (height > 0) {
                layoutParams1.height = height - mDivierWidth;
            } else {
                layoutParams1.height = mWidth - mDivierWidth;
            }
            ivImage.setLayoutParams(layoutParams1);
            // 设置主图
            ImagePOJO firstImg = imagePOJOList.get(0);
            // Whatever position % 4 is, every branch loads the first image's URL into ivImage.
            if (Util.isOnMainThread()) {
                switch (position % 4) {
                case 0:
                    Glide.with(mContext).load(firstImg.getUrl())
                            .into(ivImage);
                    break;
                case 1:
                    Glide.with(mContext).load(firstImg.getUrl())
                            .into(ivImage);
                    break;
                case 2:
                    Glide.with(mContext).load(firstImg.getUrl())
                            .into(ivImage);
                    break;
                case 3:
                    Glide.with(mContext).load(firstImg.getUrl())
                            .into(ivImage);
                    break;
                default:
                    Glide.with(mContext).load(firstImg.getUrl())
                            .into(ivImage);
                    break;
                }
            }

        } else {
            // With no images, any pending Glide load is cleared and the drawable removed, so a
            // recycled card shows no earlier cover.
            if (Util.isOnMainThread()) {
                Glide.with(mContext).clear(ivImage);
            }
            ivImage.setImageDrawable(null);
        }
        // 转发数量
        int shareListCount = juntuanPOJO.getShareListCount();
        // A share count of 0 hides the label; any other value shows the number.
        if (shareListCount == 0) {
            tvRelated.setVisibility(View.GONE);
        } else {
            tvRelated.setVisibility(View.VISIBLE);
            tvRelated.setText(String.valueOf(shareListCount));
        }
        // A null image list counts as 0 images.
        tvImageCout.setText(String.valueOf(imagePOJOList == null ? 0 : imagePOJOList.size()));

        String topicName = juntuanPOJO.getTopicName();
        String content = juntuanPOJO.getContent();
        // Newlines become spaces so the card text flows as one paragraph.
        if (!TextUtils.isEmpty(content)) {
            content = content.replace("\n", " ");
        }
        if (TextUtils.isEmpty(topicName)) {
            tvContent.setText(content);
        } else {
            // The topic name plus two spaces is placed in front of the content. For example, topic
            // "Tokyo" and content "hi" give "Tokyo  hi". GLCustomLinksLogic receives the topic id,
            // the name and the full text to build the link.
            String prefixContent = topicName + "  ";
            String allContent = prefixContent + content;
            GLCustomLinksLogic.setTextViewTopicLinks(mContext, tvContent, juntuanPOJO.getTopicId(), topicName,
                    allContent, mPageName);
        }

        if (Util.isOnMainThread()) {
            // The avatar loads with no placeholder and is cropped to a circle by
            // GlideCircleTransform.
            Glide.with(mContext).load(juntuanPOJO.getUserAvatar())
                    .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().transform(new GlideCircleTransform(mContext)))
                    .into(ivAuthorAdvert);
        }
        tvUserName.setText(juntuanPOJO.getUserName());

        // Both branches set the icon, so a recycled card never keeps the previous like state.
        if (juntuanPOJO.isZaned()) {
            ivPraise.setImageResource(R.drawable.icon_zan_red);
        } else {
            ivPraise.setImageResource(R.drawable.icon_zan_default);
        }
        tvPraiseCount.setText(String.valueOf(juntuanPOJO.getZanNum()));
    }

}
