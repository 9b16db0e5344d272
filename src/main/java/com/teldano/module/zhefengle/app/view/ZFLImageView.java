/*
 * Loads images from a URL, a resource id or a file into a rounded image view through Picasso,
 * applying options that were set beforehand. The fluent setters store a placeholder, an error
 * image, a transformation, a target size and a callback. Each getRequestCreator overload builds a
 * new Picasso request and passes it through initRequestCreator to apply those options, and the
 * load methods hand the result to into(this, callback), so options must be set before a load call
 * to affect it. An empty URL or a null file shows the standard_white colour resource instead, and
 * loadImageFromDisk uses a file from ImageDiskCache when one exists and otherwise falls back to a
 * network load.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.joooonho.SelectableRoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.a.ImageDiskCache;

import java.io.File;

public class ZFLImageView extends SelectableRoundedImageView {

    // 占位图的资源文件ID
    private int placeholderResId;

    // 加载图片出错时的资源文件ID
    private int errorResId;

    // 加载网络图片之前将图片图片转换
    private Transformation transformation;

    /**
     * Both start at -1, so no resize is applied until resize() stores positive values for both.
     */
    private int targetWidth = -1;
    private int targetHeight = -1;

    // picasso 图片加载完成的回调函数
    private com.squareup.picasso.Callback callback;

    /**
     * Holds the most recently built request; every getRequestCreator call overwrites it.
     */
    private RequestCreator requestCreator;


    public ZFLImageView(Context context) {
        this(context, null);
    }

    public ZFLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Transformation getTransformation() {
        return transformation;
    }

    public ZFLImageView setPlaceholderResId(int resId) {
        this.placeholderResId = resId;
        return this;
    }

    public ZFLImageView setErrorResId(int resId) {
        this.errorResId = resId;
        return this;
    }

    public ZFLImageView setTransformation(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    /**
     * Each option is skipped while it is unset: a resource id of 0 or below, a null
     * transformation, or any non-positive target dimension, so resize(200, 0) leaves the image at
     * its natural size.
     */
    private RequestCreator initRequestCreator(RequestCreator requestCreator) {
        if (placeholderResId > 0) {
            requestCreator = requestCreator.placeholder(placeholderResId);
        }
        if (errorResId > 0) {
            requestCreator = requestCreator.error(errorResId);
        }
        if (transformation != null) {
            requestCreator = requestCreator.transform(transformation);
        }
        if (targetWidth > 0 && targetHeight > 0) {
            requestCreator = requestCreator.resize(targetWidth, targetHeight);
        }
        return requestCreator;
    }

    /**
     * The three overloads differ only in the source Picasso loads, and each reads the stored
     * options at the moment it is called.
     */
    protected RequestCreator getRequestCreator(String url) {
        requestCreator = Picasso.with(getContext())
                .load(url);
        requestCreator = initRequestCreator(requestCreator);
        return requestCreator;
    }

    protected RequestCreator getRequestCreator(int resourceId) {
        requestCreator = Picasso.with(getContext())
                .load(resourceId);
        requestCreator = initRequestCreator(requestCreator);
        return requestCreator;
    }

    protected RequestCreator getRequestCreator(File drawable) {
        requestCreator = Picasso.with(getContext())
                .load(drawable);
        requestCreator = initRequestCreator(requestCreator);
        return requestCreator;
    }

    /**
     * The values are not checked here; they only take effect when both are above zero.
     */
    public ZFLImageView resize(int targetWidth, int targetHeight) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        return this;
    }

    public ZFLImageView setCallback(com.squareup.picasso.Callback callback) {
        this.callback = callback;
        return this;
    }

    public com.squareup.picasso.Callback getCallback() {
        return callback;
    }

    /**
     * 通过url网络地址显示图片
     */
    public void setImageUrl(String url) {
        // A whitespace-only URL counts as empty, and cancelling this view's pending request keeps
        // an earlier, still-loading image from replacing the blank later.
        if (url == null || url.trim().length() == 0) {
            Picasso.with(getContext()).cancelRequest(this);
            setImageResource(R.color.standard_white);
            return;
        }
        getRequestCreator(url).into(this, getCallback());
    }

    /**
     * 本地磁盘的图片
     *
     * @param drawable 图片文件
     */
    public void loadImageByDisk(File drawable) {
        if (drawable == null) {
            setImageResource(R.color.standard_white);
            return;
        }
        getRequestCreator(drawable).into(this, getCallback());
    }

    public void loadImageByDiskCache(File drawable) {
        // Behaves exactly like loadImageByDisk; loadImageFromDisk calls it for files found in the
        // cache.
        if (drawable == null) {
            setImageResource(R.color.standard_white);
            return;
        }
        getRequestCreator(drawable).into(this, getCallback());
    }

    public void loadImageFromDisk(String url) {
        if (url == null || url.trim().length() == 0) {
            setImageResource(R.color.standard_white);
            return;
        }
        // A null result is treated as a cache miss, and the URL then goes through setImageUrl,
        // including its empty check and request cancel.
        File drawable = ImageDiskCache.getInstance(getContext()).getCachedFile(url);
        if (drawable == null) {
            setImageUrl(url);
        } else {
            loadImageByDiskCache(drawable);
        }
    }

    /**
     * 通过资源ID显示图片
     */
    public void setResourceId(int resourceId) {
        // The id is passed to Picasso unchecked, with the same stored options and callback as the
        // other loads.
        getRequestCreator(resourceId).into(this, getCallback());
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        transformation = null;
        callback = null;
    }
}
