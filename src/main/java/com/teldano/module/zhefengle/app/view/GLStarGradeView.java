/*
 * Builds a row of five ImageViews in initStar and keeps their images in step with mRating through
 * refreshStars, which every setter of the rating or the images calls. Stars with an index below
 * mRating get the on image, the rest the off image. setWeight must be called before initStar
 * because only initStar reads it; the images and the click flag may be set before or after, since
 * their setters update existing children.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five-star rating row. Shows the rating with the "on" and "off" star images; when clicking is
 * allowed, tapping the n-th star sets the rating to n and tells the listener.
 */
public class GLStarGradeView extends LinearLayout {
    /*** 星星个数 */
    public static final int STAR_COUNT = 5;

    /**
     * Told the new rating (1..5) after a star is tapped.
     */
    public interface OnStarRatingChangeListener {
        void onStarRatingChange(int rating);
    }

    /**
     * 0 means not set; refreshStars then clears the star's image.
     */
    private int mStarOnResId;
    private int mStarOffResId;
    private boolean mAllowClickStar;
    /*** true: 星星平分整行宽度; false: 星星依次紧排 */
    private boolean mWeight;
    private int mRating;
    private OnStarRatingChangeListener mListener;

    public GLStarGradeView(Context context) {
        this(context, null);
    }

    public GLStarGradeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLStarGradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setStarOnResId(int starOnResId) {
        mStarOnResId = starOnResId;
        refreshStars();
    }

    public void setStarOffResId(int starOffResId) {
        mStarOffResId = starOffResId;
        refreshStars();
    }

    public void setAllowClickStar(boolean allowClickStar) {
        mAllowClickStar = allowClickStar;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(allowClickStar);
        }
    }

    public void setWeight(boolean weight) {
        mWeight = weight;
    }

    public void setStarRatingChangeListener(OnStarRatingChangeListener listener) {
        mListener = listener;
    }

    /**
     * Builds the five stars, each starWidth x starHeight px.
     */
    public void initStar(int starWidth, int starHeight) {
        removeAllViews();
        // The gap between fixed-width stars is a fifth of the star width, e.g. 40 px stars get 8
        // px gaps.
        int gap = starWidth / 5;
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(getContext());
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Weighted stars take equal shares of the row width and get no margin.
            LayoutParams params = mWeight ? new LayoutParams(0, starHeight, 1) : new LayoutParams(starWidth, starHeight);
            if (!mWeight && i > 0) {
                params.leftMargin = gap;
            }
            final int rating = i + 1;
            star.setOnClickListener(v -> {
                // Checked again at tap time, so turning clicking off after initStar stops rating
                // changes.
                if (mAllowClickStar) {
                    // The rating is set before the listener is told, so getRating inside the
                    // callback already returns the new value.
                    setRating(rating);
                    if (mListener != null) {
                        mListener.onStarRatingChange(rating);
                    }
                }
            });
            star.setClickable(mAllowClickStar);
            addView(star, params);
        }
        refreshStars();
    }

    /**
     * @param rating 0..5; values outside are clamped
     */
    public void setRating(int rating) {
        // E.g. 7 gives 5 and -1 gives 0.
        mRating = Math.max(0, Math.min(STAR_COUNT, rating));
        refreshStars();
    }

    /**
     * Rating as sent by the server (e.g. "4" or "4.0"); blank or unreadable text gives 0.
     */
    public void setRating(String rating) {
        int value = 0;
        if (!TextUtils.isEmpty(rating)) {
            try {
                // Rounded half up, so "3.5" gives 4 and "3.4" gives 3; setRating(int) then clamps
                // the result.
                value = Math.round(Float.parseFloat(rating.trim()));
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        setRating(value);
    }

    public int getRating() {
        return mRating;
    }

    private void refreshStars() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because initStar adds only ImageViews; before initStar there are no
            // children and the loop does nothing.
            ImageView star = (ImageView) getChildAt(i);
            int resId = i < mRating ? mStarOnResId : mStarOffResId;
            if (resId != 0) {
                star.setImageResource(resId);
            } else {
                star.setImageDrawable(null);
            }
        }
    }
}
