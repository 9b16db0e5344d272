/*
 * Shows one image scaled to the screen width minus 20 dp, with a draggable label view laid over it
 * for each tag in the image data. setImageItem sizes and loads the image and then rebuilds the
 * label layer at the same size. Position, round corners, the image click handler and the label
 * listener are only read inside setImageItem, so they must be set before it is called.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.ImagePOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanImageTagPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

public class GLJuntuanTagImageView extends FrameLayout {

    private ImageView mImage;
    private FrameLayout mTagContainer;
    private ImagePOJO mImageItem;

    /**
     * Display width taken once at construction; mHeight is derived from it for each image.
     */
    private int mWidth;
    private int mHeight;

    private int mPosition;
    private boolean mRoundCorner;

    private GLJunTuanImageTagView.ImageTagClickListener mListener;
    private GLViewClickUtil.NoFastClickListener mImageListener;

    public GLJuntuanTagImageView(Context context) {
        this(context, null);
    }

    public GLJuntuanTagImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLJuntuanTagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setRoundCorner(boolean roundCorner) {
        mRoundCorner = roundCorner;
    }

    private void initView() {
        // Leaves 20 dp of the display width unused.
        mWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.juntuan_tag_image_layout, this, false);
        mImage = GLResourcesUtil.findView(view, R.id.juntuan_image);
        mTagContainer = GLResourcesUtil.findView(view, R.id.juntuan_tag_container);
        addView(view);
    }

    public void setImageItem(ImagePOJO item) {
        mImageItem = item;
        setImage();
        setImageTag();
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setListener(GLJunTuanImageTagView.ImageTagClickListener listener) {
        mListener = listener;
    }

    public void setImageClick(GLViewClickUtil.NoFastClickListener imageListener) {
        mImageListener = imageListener;
    }


    private void setImage() {
        // Keeps the image aspect ratio, e.g. width 700 and a 1000x500 image give height 350; an
        // image without a width is shown square.
        mHeight = mImageItem.getWidth() > 0
                ? (int)(mWidth * mImageItem.getHeight() / mImageItem.getWidth()) : mWidth;
        // The existing layout params object is changed in place to the computed size.
        ViewGroup.LayoutParams params = mImage.getLayoutParams();
        params.height = mHeight;
        params.width = mWidth;

        if (mRoundCorner) {
            GLImageLoaderUtil.displayRoundImage(mImageItem.getUrl(), mImage);
        } else {
            GLImageLoaderUtil.displayImage(mImageItem.getUrl(), mImage);
        }

        // The position is stored as the image's view tag, where the click handler can read it back
        // from the clicked view.
        if (mImageListener != null) {
            mImage.setTag(mPosition);
            GLViewClickUtil.setNoFastClickListener(mImage, mImageListener);
        }
    }

    private void setImageTag() {
        // Old labels are removed first, so a reused view does not stack labels from an earlier
        // image.
        mTagContainer.removeAllViews();
        if (GLListUtil.isEmpty(mImageItem.getImgTag())) {
            return;
        }
        // The label layer is given the image height, so labels are clamped to the image area.
        mTagContainer.getLayoutParams().height = mHeight;
        for (JunTuanImageTagPOJO item:mImageItem.getImgTag()) {
            GLJunTuanImageTagView tagView = new GLJunTuanImageTagView(getContext());
            // Without a listener, the labels are built with no click handlers at all.
            if (mListener == null) {
                tagView.setImageTag(item, mWidth, mHeight);
            } else {
                tagView.setImageTag(item, mWidth, mHeight, mListener);
            }
            mTagContainer.addView(tagView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
    }
}
