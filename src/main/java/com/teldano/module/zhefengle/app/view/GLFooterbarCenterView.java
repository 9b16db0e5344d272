/*
 * Center tab of a footer bar that shows an image, an optional label and a count badge, and reports
 * a tap on any of its parts to one IFooterbarCenterTabClickListener. setCenterData and
 * setSelectedCenterTab choose between two image views: ivCenterImg for drawable resources or when
 * a label is shown, and ivCenter for a remote image without a label. For ivCenter the bitmap is
 * loaded through SimpleImageLoading, which resizes rlFooterLayoutCenter to a fixed 60dp width and
 * a height that keeps the image's aspect ratio. setSelectedCenterTab relies on the label
 * visibility that setCenterData last set.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

/**
 * 控制Footerbar中间页签的逻辑
 */
public class GLFooterbarCenterView extends LinearLayout implements GLViewClickUtil.NoFastClickListener {

    /**
     * 布局
     */
    private RelativeLayout rlFooterLayoutCenter = null;
    /**
     * 中间高图片
     */
    private ImageView ivCenterImg = null;
    /**
     * 中间高图片
     */
    private ImageView ivCenter = null;
    /**
     * 中间文字
     */
    private TextView tvCenterText = null;
    /**
     * 中间Item数目
     */
    private TextView tvCenterCount = null;

    /**
     * 监听器
     */
    private IFooterbarCenterTabClickListener mCenterTabClickListener = null;

    private final LayoutInflater mInflater;
    /**
     * Fixed pixel width of dp2px(60) used to scale images shown without a label; the height comes
     * from each loaded bitmap.
     */
    private final int mWidth;
    private final DisplayImageOptions mOptions;

    /**
     * 设置点击监听器
     * @param mCenterTabClickListener
     */
    public void setCenterTabClickListener(IFooterbarCenterTabClickListener mCenterTabClickListener) {
        this.mCenterTabClickListener = mCenterTabClickListener;
    }

    public GLFooterbarCenterView(Context context) {
        this(context, null);
    }

    public GLFooterbarCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLFooterbarCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        mOptions = ImageUtil.getImageOptions();

        this.setOrientation(LinearLayout.VERTICAL);
        mWidth = SystemUtil.dp2px(60);
        // initView runs last because it uses mInflater; mOptions and mWidth are only used by later
        // data calls.
        initView();
    }

    private void initView() {
        View contentView = mInflater.inflate(R.layout.item_footerbar_center_layout, this, false);
        this.addView(contentView);

        rlFooterLayoutCenter = (RelativeLayout) GLResourcesUtil.findView(contentView, R.id.rlFooterLayoutCenter);
        LinearLayout llFooterCenter = (LinearLayout) GLResourcesUtil.findView(contentView, R.id.llFooterCenter);
        ivCenterImg = (ImageView) GLResourcesUtil.findView(contentView, R.id.ivCenterImg);
        ivCenter  = (ImageView) GLResourcesUtil.findView(contentView, R.id.ivCenter);
        tvCenterText = (TextView) GLResourcesUtil.findView(contentView, R.id.tvCenterText);
        tvCenterCount = (TextView) GLResourcesUtil.findView(contentView, R.id.tvCenterCount);

        // 添加点击事件
        GLViewClickUtil.setNoFastClickListener(this, this);
        // Like the root view above, the four inner views share one listener, so a tap on any of
        // them ends in onClickCenterTab.
        GLViewClickUtil.setNoFastClickListener(rlFooterLayoutCenter, this);
        GLViewClickUtil.setNoFastClickListener(llFooterCenter, this);
        GLViewClickUtil.setNoFastClickListener(ivCenterImg, this);
        GLViewClickUtil.setNoFastClickListener(ivCenter, this);
    }

    /**
     * 设置Center数据
     * @param isDrawable
     * @param strText
     * @param strImage
     */
    public void setCenterData(boolean isDrawable, String strText, String strImage) {
        if (isDrawable) {
            ivCenter.setVisibility(View.GONE);
            ivCenterImg.setVisibility(View.VISIBLE);
            // With isDrawable set, strImage holds a drawable resource id as text and is parsed by
            // GLNumberUtils.stringToInt.
            ivCenterImg.setImageResource(GLNumberUtils.stringToInt(strImage));
        } else {
            // The label picks the image slot: with text, the image goes into ivCenterImg as
            // loaded; without text, ivCenter is used and the layout is resized to the image's
            // proportions.
            if (!TextUtils.isEmpty(strText)) {
                ivCenter.setVisibility(View.GONE);
                ivCenterImg.setVisibility(View.VISIBLE);

                GLImageLoaderUtil.displayImage(strImage, ivCenterImg, mOptions);
            } else {
                ivCenterImg.setVisibility(View.GONE);
                ivCenter.setVisibility(View.VISIBLE);

                // loadImage hands the bitmap to SimpleImageLoading rather than to a view, so the
                // layout is sized before the bitmap is set.
                GLImageLoaderUtil.loadImage(strImage, mOptions,
                        new SimpleImageLoading(ivCenter));
            }
        }

        // The label visibility set here is what setSelectedCenterTab later checks to choose an
        // image slot.
        if (!TextUtils.isEmpty(strText)) {
            tvCenterText.setVisibility(View.VISIBLE);
            tvCenterText.setText(strText);
        } else {
            tvCenterText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置CenterTab高亮状态
     * @param isDrawable
     * @param isSelected
     * @param selectColor
     * @param unselectColor
     * @param selectImage
     * @param unselectImage
     * @param unselectImageText
     * @param selectImageText
     */
    public void setSelectedCenterTab(boolean isDrawable, boolean isSelected,
                                     int selectColor, int unselectColor,
                                     String selectImage, String unselectImage,
                                     String unselectImageText, String selectImageText) {
        // Starts from the selected image and switches to unselectImage only in the unselected
        // branch.
        String strImage = selectImage;
        if (isSelected) {
            tvCenterText.setTextColor(selectColor);
            // A null label keeps the current text, while the color still changes.
            if (selectImageText != null) {
                tvCenterText.setText(selectImageText);
            }
        } else {
            tvCenterText.setTextColor(unselectColor);
            if (unselectImageText != null) {
                tvCenterText.setText(unselectImageText);
            }
            strImage = unselectImage;
        }

        if (isDrawable) {
            ivCenterImg.setVisibility(View.VISIBLE);
            ivCenter.setVisibility(View.GONE);

            ivCenterImg.setImageResource(GLNumberUtils.stringToInt(strImage));
        } else {
            // No argument decides this branch; it follows the label visibility setCenterData left,
            // so that call must come first for the slot to match.
            if (tvCenterText.getVisibility() == View.VISIBLE) {
                ivCenterImg.setVisibility(View.VISIBLE);
                ivCenter.setVisibility(View.GONE);

                GLImageLoaderUtil.displayImage(strImage, ivCenterImg, mOptions);
            } else {
                ivCenterImg.setVisibility(View.GONE);
                ivCenter.setVisibility(View.VISIBLE);

                GLImageLoaderUtil.loadImage(strImage, mOptions,
                        new SimpleImageLoading(ivCenter));
            }
        }
    }

    /**
     * 设置选中TAB的数目
     * @param itemCount
     */
    public void setCenterTabCount(int itemCount) {
        if (itemCount > 0) {
            // Counts above 99 show as "99+", e.g. 150 becomes "99+". The badge is shown only for a
            // positive count.
            String textCount = itemCount > 99 ? "99+" : String.valueOf(itemCount);
            tvCenterCount.setText(textCount);
            tvCenterCount.setVisibility(View.VISIBLE);
        } else {
            tvCenterCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNoFastClick(View view) {
        // Every registered view reports the same event, without saying which part was tapped.
        if (mCenterTabClickListener != null) {
            mCenterTabClickListener.onClickCenterTab();
        }
    }

    /**
     * 监听接口
     */
    public interface IFooterbarCenterTabClickListener {
        /**
         * 在Center上点击
         */
        public void onClickCenterTab();
    }

    /**
     * Loading callback that sizes rlFooterLayoutCenter to the bitmap before showing the bitmap in
     * the given ImageView.
     */
    private class SimpleImageLoading extends SimpleImageLoadingListener {
        private final ImageView mImageView;

        public SimpleImageLoading(ImageView imageView) {
            super();
            this.mImageView = imageView;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);

            // With a null bitmap the layout keeps its size and the view is only invalidated.
            if (loadedImage != null) {
                int w = loadedImage.getWidth();
                int h = loadedImage.getHeight();
                // Scales to the fixed width and keeps the aspect ratio: with mWidth at 180 px, a
                // 120x90 bitmap gives 180 / 120 * 90 = 135 px high.
                int height = (int) ((float) mWidth / w * h); // 新的比例缩放后的高
                // The cast requires rlFooterLayoutCenter's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlFooterLayoutCenter.getLayoutParams();

                layoutParams.width = mWidth;
                layoutParams.height = height;
                rlFooterLayoutCenter.setLayoutParams(layoutParams);
                ImageUtil.setScaleImage(mWidth, height, mImageView);

                mImageView.setImageBitmap(loadedImage);
            }
            mImageView.invalidate();
        }
    }

}
