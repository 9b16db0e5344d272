/*
 * Wraps Glide for three image needs: small rounded thumbnails, fitted full-screen images from a
 * local file or a URL, and fetching the source file into Glide's cache. The two full-screen
 * variants differ only in the model passed to Glide. They share one builder step that fixes the
 * target size, applies fitCenter and reports the outcome to a LoadListener. downloadImage hands
 * the cached File to a downLoadListener.
 */
package com.mivonor.moyu.uikit.common.media.imagepicker.loader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;

import java.io.File;

/**
 * 图片加载(Glide)：列表小图、大图浏览、下载原图
 */
public class GlideImageLoader {

    /**
     * 圆角小图
     *
     * @param radius 圆角 dp
     */
    public void displayImage(Context context, ImageView imageView, String url, int radius) {
        // The radius is converted from dp to pixels and kept at least 1, because Glide's
        // RoundedCorners rejects a radius of 0; a radius of 0 still yields 1 px. CenterCrop runs
        // first, so the corners are cut from the cropped image.
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, ScreenUtil.dip2px(radius))))
                .placeholder(R.drawable.moyu_image_default)
                .error(R.drawable.moyu_image_default)
                .into(imageView);
    }

    /**
     * 浏览本地图片
     */
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height, LoadListener listener) {
        load(Glide.with(activity).load(new File(path)), width, height, listener).into(imageView);
    }

    /**
     * 浏览网络图片
     */
    public void displayImage(Activity activity, ImageView imageView, String url, int width, int height, LoadListener listener) {
        load(Glide.with(activity).load(url), width, height, listener).into(imageView);
    }

    /**
     * override fixes the decode size at width by height, and fitCenter scales the image to fit
     * inside it without cropping. The listener may be null.
     */
    private RequestBuilder<Drawable> load(RequestBuilder<Drawable> request, int width, int height, LoadListener listener) {
        return request.override(width, height).fitCenter().listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadFailed();
                }
                // Returning false lets Glide go on to set the error drawable or the image on the
                // target; the listener is only notified.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadSuccess();
                }
                return false;
            }
        });
    }

    /**
     * 下载原图到 Glide 缓存，得到文件
     */
    public void downloadImage(Context context, String url, downLoadListener listener) {
        // asFile yields the file Glide caches for the url rather than a decoded image. The
        // listener is called without a null check, so it must be non-null. onLoadCleared needs no
        // action because no bitmap is held.
        Glide.with(context).asFile().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                listener.onLoadSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onLoadFailed();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public interface LoadListener {
        void onLoadSuccess();

        void onLoadFailed();
    }

    public interface downLoadListener {
        void onLoadSuccess(File resource);

        void onLoadFailed();
    }
}
