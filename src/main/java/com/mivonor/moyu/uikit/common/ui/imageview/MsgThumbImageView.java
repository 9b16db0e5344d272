/*
 * ImageView for message thumbnails that loads through Glide and can clip the result with a mask
 * drawable. Each load method first sets or clears the mask from a resource id, then starts its
 * load. onDraw draws the image into an off-screen layer and composites the mask over it with
 * DST_IN, so only pixels under the opaque parts of the mask remain.
 */
package com.mivonor.moyu.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mivonor.moyu.uikit.R;

import java.io.File;

/**
 * 消息中的缩略图：Glide 加载本地文件/网址/资源，按遮罩图形(圆角气泡)裁剪显示
 */
public class MsgThumbImageView extends AppCompatImageView {

    private Drawable mask;
    private final Paint maskPaint = new Paint();

    public MsgThumbImageView(Context context) {
        super(context);
        init();
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no mask, the view draws like a plain ImageView and skips the extra layers.
        if (mask == null) {
            super.onDraw(canvas);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Both saved layers are popped by restoreToCount(layer), which merges the masked result
        // back onto the canvas.
        int layer = canvas.saveLayer(0, 0, width, height, null);
        super.onDraw(canvas);
        // 遮罩层以 DST_IN 合成：只保留遮罩不透明处的图片
        canvas.saveLayer(0, 0, width, height, maskPaint);
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);
        canvas.restoreToCount(layer);
    }

    /**
     * A mask id of 0 clears the mask; invalidate redraws with the new shape even before the image
     * arrives.
     */
    private void setMask(int maskId) {
        mask = maskId == 0 ? null : ContextCompat.getDrawable(getContext(), maskId);
        invalidate();
    }

    /**
     * 加载本地文件，失败时加载 url
     */
    public void loadAsPath(String path, int width, int height, int maskId, String url) {
        setMask(maskId);
        RequestBuilder<Drawable> request = Glide.with(getContext()).load(new File(path))
                .override(width, height).placeholder(R.drawable.moyu_image_default);
        if (!TextUtils.isEmpty(url)) {
            // The fallback request for the url keeps the same size, so a missing local file still
            // shows the remote image at the requested dimensions; without a url, a failure shows
            // the download-failed image.
            request = request.error(Glide.with(getContext()).load(url).override(width, height));
        } else {
            request = request.error(R.drawable.moyu_image_download_failed);
        }
        request.into(this);
    }

    public void loadAsUrl(String url, int width, int height, int maskId) {
        setMask(maskId);
        Glide.with(getContext()).load(url).override(width, height)
                .placeholder(R.drawable.moyu_image_default)
                .error(R.drawable.moyu_image_download_failed)
                .into(this);
    }

    public void loadAsResource(int resId, int maskId) {
        setMask(maskId);
        // Clearing any pending Glide request stops an earlier load from replacing this resource
        // image when it finishes.
        Glide.with(getContext()).clear(this);
        setImageResource(resId);
    }
}
