/*
 * Builds styled text step by step: each append records the start and end of the piece just added,
 * set* methods style only that range, and create returns the accumulated builder.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;

import com.teldano.module.zhefengle.app.util.texts.GLVerticalCenterImageSpan;

/**
 * 拼接富文本：append 追加一段，set* 作用于最近追加的一段，create 得到结果
 */
public class SpanUtils {

    private final Context mContext;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /**
     * Range of the most recently appended piece, which every set* call styles.
     */
    private int mStart;
    private int mEnd;

    public SpanUtils(Context context) {
        mContext = context;
    }

    public SpanUtils append(CharSequence text) {
        mStart = mBuilder.length();
        // Null is appended as an empty piece, leaving mStart equal to mEnd, so a following set*
        // covers no characters.
        mBuilder.append(text == null ? "" : text);
        mEnd = mBuilder.length();
        return this;
    }

    /**
     * 追加宽度为 size 像素的空白
     */
    public SpanUtils appendSpace(int size) {
        append(" ");
        // The single space character is drawn by SpaceSpan at the given width in pixels.
        mBuilder.setSpan(new SpaceSpan(size), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 追加一张图片（与文字垂直居中）
     */
    public SpanUtils appendImage(int resId) {
        // If the resource cannot be decoded as a bitmap, a plain space is still appended and no
        // image span is set.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        append(" ");
        if (bitmap != null) {
            mBuilder.setSpan(new GLVerticalCenterImageSpan(mContext, bitmap), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from taking on this color.
        mBuilder.setSpan(new ForegroundColorSpan(color), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setAlign(Layout.Alignment align) {
        // The alignment span is a paragraph style, so it applies to whole paragraphs that contain
        // this range.
        mBuilder.setSpan(new AlignmentSpan.Standard(align), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        // Returns the live builder, so calls made after create still change the returned text.
        return mBuilder;
    }

    /**
     * 固定宽度的空白
     */
    private static class SpaceSpan extends ReplacementSpan {
        /**
         * Width in pixels that the replaced text occupies.
         */
        private final int mWidth;

        SpaceSpan(int width) {
            mWidth = width;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Only the width is reported; fm is left unchanged, so line height still comes from
            // the paint.
            return mWidth;
        }

        /**
         * Draws nothing, so the span shows as blank space of mWidth pixels.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        }
    }
}
