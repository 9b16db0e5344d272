// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: shared part of the crop editors. Shows the picture in the
// layout's TuSdkTouchImageView (one is added when the layout has none), the crop region in its TuMaskRegionView,
// and turns/mirrors/crops the picture on completion. Filters are not rendered: the picture keeps its pixels.
package org.lasque.tusdk.impl.components.edit;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.image.ImageOrientation;
import org.lasque.tusdk.core.view.TuSdkTouchImageView;
import org.lasque.tusdk.core.view.widget.TuMaskRegionView;
import org.lasque.tusdk.core.view.widget.TuSdkNavigatorBar;
import org.lasque.tusdk.impl.activity.TuFragment;

public abstract class TuEditFragmentBase extends TuFragment {

    private Bitmap mImage;
    private TuSdkTouchImageView mImageView;
    private TuMaskRegionView mCutRegionView;
    private int mTurns;
    private boolean mMirrored;

    public void setImage(Bitmap image) {
        mImage = image;
        mTurns = 0;
        mMirrored = false;
        if (mImageView != null) {
            mImageView.setImageBitmap(image, ImageOrientation.Up);
        }
    }

    public Bitmap getImage() {
        return mImage;
    }

    public TuSdkTouchImageView getImageView() {
        return mImageView;
    }

    public TuMaskRegionView getCutRegionView() {
        return mCutRegionView;
    }

    public ImageView getMirrorButton() {
        return getViewById(getView(), "lsq_mirrorButton");
    }

    public ImageView getTrunButton() {
        return getViewById(getView(), "lsq_trunButton");
    }

    @Override
    protected void initCreateView() {
    }

    @Override
    protected void loadView(ViewGroup viewGroup) {
        mImageView = findByType(viewGroup, TuSdkTouchImageView.class);
        if (mImageView == null) {
            mImageView = new TuSdkTouchImageView(viewGroup.getContext());
            viewGroup.addView(mImageView, 0);
        }
        if (mImage != null) {
            mImageView.setImageBitmap(mImage, ImageOrientation.Up);
        }
        mCutRegionView = findByType(viewGroup, TuMaskRegionView.class);
        if (mCutRegionView != null) {
            mCutRegionView.setRegionRatio(getRegionRatio());
        }
    }

    @Override
    protected void viewDidLoad(ViewGroup viewGroup) {
        ImageView trun = getTrunButton();
        if (trun != null) {
            trun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleTrunButton();
                }
            });
        }
        ImageView mirror = getMirrorButton();
        if (mirror != null) {
            mirror.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleMirrorButton();
                }
            });
        }
    }

    @Override
    protected void navigatorBarLoaded(TuSdkNavigatorBar navigatorBar) {
    }

    /** Width / height of the crop region; 0 keeps the whole picture. */
    protected abstract float getRegionRatio();

    /** The largest size of the result; null keeps the cropped size. */
    protected TuSdkSize getResultMaxSize() {
        return null;
    }

    protected void handleTrunButton() {
        mTurns = (mTurns + 1) % 4;
        if (mImageView != null) {
            mImageView.setRotation(mTurns * 90);
        }
    }

    protected void handleMirrorButton() {
        mMirrored = !mMirrored;
        if (mImageView != null) {
            mImageView.setScaleX(mMirrored ? -1f : 1f);
        }
    }

    /** The picture turned, mirrored and cropped as chosen. */
    protected TuSdkResult buildResult() {
        TuSdkResult result = new TuSdkResult();
        Bitmap image = mImage;
        if (image == null) {
            return result;
        }
        if (mTurns != 0 || mMirrored) {
            Matrix matrix = new Matrix();
            if (mMirrored) {
                matrix.postScale(-1, 1);
            }
            matrix.postRotate(mTurns * 90);
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        }
        float ratio = getRegionRatio();
        if (ratio > 0) {
            int w = image.getWidth();
            int h = Math.round(w / ratio);
            if (h > image.getHeight()) {
                h = image.getHeight();
                w = Math.round(h * ratio);
            }
            image = Bitmap.createBitmap(image, (image.getWidth() - w) / 2, (image.getHeight() - h) / 2, w, h);
        }
        TuSdkSize max = getResultMaxSize();
        if (max != null && (image.getWidth() > max.width || image.getHeight() > max.height)) {
            float scale = Math.min(max.width / (float) image.getWidth(), max.height / (float) image.getHeight());
            image = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                    Math.max(1, Math.round(image.getHeight() * scale)), true);
        }
        result.image = image;
        return result;
    }
}
