/*
 * Supplies drawables for img tags in Html-rendered text. Each call returns an empty placeholder at
 * once and starts an asynchronous Glide bitmap load. When the bitmap arrives it is scaled to a
 * width limit and stored in the placeholder, whose bounds are resized. The TextView's text is then
 * set again so that line is laid out at the new size.
 */
package com.mivonor.moyu.uikit.business.session.view.richTxt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;

/**
 * 富文本中 img 的图片：先占位，Glide 下载后按最大宽度等比缩放，再刷新文本
 */
public class RichImageGetter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;
    private final int maxWidth;

    public RichImageGetter(Context context, TextView textView) {
        this(context, textView, 0);
    }

    /**
     * @param maxWidth 图片缩放到的宽度，0 时不放大，超过文本最大宽度才缩小
     */
    public RichImageGetter(Context context, TextView textView, int maxWidth) {
        this.context = context;
        this.textView = textView;
        this.maxWidth = maxWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        URLDrawable urlDrawable = new URLDrawable();
        // Zero bounds keep the line flat until the image arrives; a null or empty source never
        // loads, so it stays that way.
        urlDrawable.setBounds(0, 0, 0, 0);
        if (source == null || source.isEmpty()) {
            return urlDrawable;
        }
        Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Bitmap bitmap = scale(resource);
                urlDrawable.setBitmap(bitmap);
                // The bounds height adds the drawable's top margin to the bitmap height, so the
                // reserved space covers both.
                urlDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight() + urlDrawable.getTopMargin());
                // 重新设置文本，让图片所在行按新的大小排版
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    private Bitmap scale(Bitmap bitmap) {
        // When maxWidth is 0, the limit is the view's maxWidth if it is set, or else 60% of the
        // screen width. For example, a 1080px screen gives 648, and a 1296x800 bitmap becomes
        // 648x400; bitmaps already narrower are returned as they are. A positive maxWidth scales
        // every bitmap to exactly that width, up or down.
        int limit = maxWidth;
        if (limit <= 0) {
            limit = textView.getMaxWidth() > 0 && textView.getMaxWidth() < Integer.MAX_VALUE
                    ? textView.getMaxWidth() : (int) (ScreenUtil.screenWidth * 0.6);
            if (bitmap.getWidth() <= limit) {
                return bitmap;
            }
        }
        if (bitmap.getWidth() == 0 || bitmap.getWidth() == limit) {
            return bitmap;
        }
        int height = (int) ((float) limit / bitmap.getWidth() * bitmap.getHeight());
        // The height is kept at least 1 because createScaledBitmap rejects sizes of zero.
        return Bitmap.createScaledBitmap(bitmap, limit, Math.max(1, height), true);
    }
}
