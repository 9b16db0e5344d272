/*
 * Renders a list of chosen comments as a row of inflated item views, followed by a trailing "more"
 * tile, and routes taps on them to one OnCommentItemClickListener. setDetailCommentData rebuilds
 * all children on each call. It also records each comment's image list in mCommentItemImages by
 * position, and onNoFastClick reads that list when isReviewImage is set. setReviewImage has to be
 * called before setDetailCommentData, because the flag decides at build time whether the image
 * view is tagged with its position or with the comment id. Item, text and image taps go through
 * GLViewClickUtil's no-fast-click wrapper into onNoFastClick, while the "more" tile has its own
 * listener.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.pojo.ChosenCommentsPOJO;
import com.teldano.module.zhefengle.app.pojo.CommentImagesPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情中的评论 view
 */
public class GLGoodsDetailCommentView extends LinearLayout implements GLViewClickUtil.NoFastClickListener  {
    private final LayoutInflater mInflater;
    private OnCommentItemClickListener mClickListener = null;
    /**
     * Holds one entry per displayed comment, in the same order as the item views, so an Integer
     * position tag maps straight to that comment's images.
     */
    private List<List<CommentImagesPOJO>> mCommentItemImages  = new ArrayList<>();
    /**
     * Read at build time to choose the image view's tag type and at click time to choose how to
     * cast it, so both reads must see the same value.
     */
    private boolean isReviewImage = false;

    public GLGoodsDetailCommentView(Context context) {
        this(context, null);
    }

    public GLGoodsDetailCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLGoodsDetailCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
    }

    public void setClickListener(OnCommentItemClickListener listener){
        mClickListener = listener;
    }

    public void setReviewImage(boolean isReviewImage){
        this.isReviewImage = isReviewImage;
    }

    public void setDetailCommentData(List<ChosenCommentsPOJO> data){
        // Clearing the children and the image list together keeps the indices in
        // mCommentItemImages aligned with the positions tagged on the image views.
        removeAllViews();
        mCommentItemImages.clear();
        if (GLListUtil.isEmpty(data)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The same avatar drawable is passed for all three placeholder slots, and avatars are
        // drawn through a circle displayer.
        DisplayImageOptions options = ImageUtil.getImageOptions(R.drawable.nan_tou_xiang, R.drawable.nan_tou_xiang, R.drawable.nan_tou_xiang, Bitmap.Config.RGB_565, new GLCircleBitmapDisplayer());
        int m10 = SystemUtil.dp2px(10);
        for (int i =0,size = data.size();i<size;i++){
            ChosenCommentsPOJO pojo = data.get(i);
            long commentId = pojo.getCommentId();
            List<CommentImagesPOJO> commentImages = pojo.getCommentImages();
            // Added for every comment, even one without images, so index i here always matches
            // loop position i used as a tag below.
            mCommentItemImages.add(commentImages);

            // Inflating against this parent without attaching gives the view LinearLayout params,
            // which the cast below relies on; the view is attached later by addView.
            View v = mInflater.inflate(R.layout.item_detail_comment_layout, this, false);
            ImageView ivUserAvatar = (ImageView) GLResourcesUtil.findView(v,R.id.ivUserAvatar);
            TextView tvUserName = (TextView) GLResourcesUtil.findView(v, R.id.tvUserName);
            TextView tvComment = (TextView) GLResourcesUtil.findView(v, R.id.tvComment);
            ImageView ivCommentImage = (ImageView) GLResourcesUtil.findView(v, R.id.ivCommentImage);
            LayoutParams params = (LayoutParams) v.getLayoutParams();
            params.leftMargin = m10;
            v.setLayoutParams(params);
            GLImageLoaderUtil.displayImage(pojo.getUserImage(), ivUserAvatar, options);
            tvUserName.setText(pojo.getUserName());
            tvComment.setText(pojo.getCommentContent());
            if (GLListUtil.isEmpty(commentImages)){
                ivCommentImage.setVisibility(View.GONE);
            }else{
                // Only the first image is shown as a thumbnail; the full list stays in
                // mCommentItemImages for the preview callback.
                CommentImagesPOJO imagesPOJO = commentImages.get(0);
                ivCommentImage.setVisibility(View.VISIBLE);
                GLImageLoaderUtil.displayRoundImage(imagesPOJO.getThumbUrl(), ivCommentImage);
                // In review mode the tag is an Integer position (for example, the third comment's
                // image gets 2); otherwise it is the Long comment id, and onNoFastClick casts to
                // match.
                if (isReviewImage) {
                    ivCommentImage.setTag(i);
                }else {
                    ivCommentImage.setTag(commentId);
                }
                GLViewClickUtil.setNoFastClickListener(ivCommentImage, this);
            }
            // The item root and the comment text both carry the Long comment id, so the default
            // click branch opens that comment.
            v.setTag(commentId);
            tvComment.setTag(commentId);
            GLViewClickUtil.setNoFastClickListener(v, this);
            GLViewClickUtil.setNoFastClickListener(tvComment, this);
            addView(v);
        }
        // Appended after every non-empty build, so the child count is data.size() plus one.
        addLastMoreView();
    }

    /**
     * Adds a 110dp square tile with 10dp side margins; its click calls onMoreCommentClick directly
     * and never passes through onNoFastClick.
     */
    private void addLastMoreView() {
        int imgWH = SystemUtil.dp2px(110);
        int margin = SystemUtil.dp2px(10);
        View v = mInflater.inflate(R.layout.item_fight_alone_more_view, this, false);
        LayoutParams params = (LayoutParams) v.getLayoutParams();
        params.width = imgWH;
        params.height = imgWH;
        params.leftMargin = margin;
        params.rightMargin = margin;
        v.setLayoutParams(params);
        v.setBackgroundResource(R.drawable.shape_round_zfl_background);
        addView(v);
        GLViewClickUtil.setNoFastClickListener(v, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                if (mClickListener != null){
                    mClickListener.onMoreCommentClick();

                }
            }
        });
    }

    @Override
    public void onNoFastClick(View v) {
        Object object = v.getTag();
        switch (v.getId()){
            case R.id.ivCommentImage:
                // An image tap is ignored when no listener is set or the image was never tagged.
                if (mClickListener == null || object == null){
                    return;
                }
                if (isReviewImage) {
                    // Unboxes the Integer position set in review mode; isReviewImage must still
                    // hold the value it had when the views were built, since the tag's type
                    // follows it.
                    int position = (int) object;
                    List<CommentImagesPOJO> pojoList = mCommentItemImages.get(position);
                    ArrayList<String> smallImageUrls = new ArrayList<>();
                    ArrayList<String> bigImageUrls = new ArrayList<>();
                    // Builds two parallel lists in which index k refers to the same image, once as
                    // a thumbnail URL and once as a full URL.
                    for (int k = 0, sizei = pojoList.size(); k < sizei; k++) {
                        CommentImagesPOJO pojo = pojoList.get(k);
                        smallImageUrls.add(pojo.getThumbUrl());
                        bigImageUrls.add(pojo.getUrl());
                    }
                    mClickListener.onCommentImageClick(smallImageUrls, bigImageUrls);
                }else {
                    long commentId = (long) object;
                    mClickListener.onCommentItemClick(commentId);
                }
                break;
            default:
                // Any other tapped view here is an item root or comment text, both tagged with a
                // Long comment id.
                if (object != null) {
                    long commentId = (long) object;
                    if (mClickListener != null) {
                        mClickListener.onCommentItemClick(commentId);
                    }
                }
                break;
        }
    }

    public interface OnCommentItemClickListener{
        void onCommentItemClick(long commentId);
        void onMoreCommentClick();
        void onCommentImageClick(ArrayList<String> smallImages, ArrayList<String> bigImages);
    }
}
