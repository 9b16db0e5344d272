/*
 * Tag field built on an edit text whose content is plain-text tags split by commas. commitUsualTag
 * appends a tag as text, then covers that text with a ChipSpan, which measures and paints it as a
 * rounded chip. The span only changes drawing, so getText still returns the plain comma-separated
 * string. The duplicate check reads the current text, so tags typed by hand count as well as
 * committed ones.
 */
package com.teldano.module.zhefengle.app.view.tageditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;
import java.util.List;

/**
 * Text field holding tags separated by ", ". Committed tags are drawn as rounded chips; the user
 * may also type tags (separated by commas) directly.
 */
public class TagsEditor extends AppCompatEditText {
    /*** 标签分隔符 */
    public static final String SEPARATOR = ", ";

    public TagsEditor(Context context) {
        super(context);
    }

    public TagsEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagsEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends the tag as a chip; blank tags and tags already in the field are skipped.
     */
    public void commitUsualTag(String tag) {
        // A null or all-space tag changes nothing; other tags are trimmed, so "  red " is stored
        // as "red".
        if (tag == null || TextUtils.isEmpty(tag.trim())) {
            return;
        }
        tag = tag.trim();
        Editable text = getText();
        if (text == null) {
            return;
        }
        // Splits on an ASCII or full-width comma with any spaces around it, e.g. "a , b，c" gives
        // a, b and c; the match against the new tag is exact and case-sensitive.
        List<String> existing = Arrays.asList(text.toString().split("\\s*[,，]\\s*"));
        if (existing.contains(tag)) {
            return;
        }
        // Drops trailing separators and spaces so the new tag follows exactly one separator.
        int end = text.length();
        // For example, "a, b,  " is cut to "a, b", so adding c gives "a, b, c".
        while (end > 0 && (Character.isWhitespace(text.charAt(end - 1)) || text.charAt(end - 1) == ','
                || text.charAt(end - 1) == '，')) {
            end--;
        }
        text.delete(end, text.length());
        // An empty field gets no leading separator.
        if (text.length() > 0) {
            text.append(SEPARATOR);
        }
        // start is taken after the separator, so only the tag's own characters fall inside the
        // chip, not the comma.
        int start = text.length();
        text.append(tag);
        // EXCLUSIVE_EXCLUSIVE keeps text typed right after the chip from joining the span.
        text.setSpan(new ChipSpan(getResources().getDisplayMetrics().density), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The cursor moves to the end so typing continues after the new chip.
        setSelection(text.length());
    }

    /**
     * Draws the spanned text on a rounded grey background.
     */
    private static class ChipSpan extends ReplacementSpan {
        private final float mPadding;
        private final float mRadius;

        ChipSpan(float density) {
            mPadding = 8 * density;
            mRadius = 10 * density;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Padding is added on both sides of the text, e.g. at density 2 a 100 px word gives a
            // 132 px chip.
            return Math.round(paint.measureText(text, start, end) + 2 * mPadding);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            // The paint is shared with the rest of the line, so its colour is saved here and
            // restored at the end.
            int color = paint.getColor();
            paint.setColor(Color.parseColor("#F2F2F2"));
            // The box runs from the line's top to its bottom and is as wide as getSize reports;
            // the text starts mPadding in from the left edge, on the baseline y.
            canvas.drawRoundRect(new RectF(x, top, x + getSize(paint, text, start, end, null), bottom),
                    mRadius, mRadius, paint);
            paint.setColor(Color.parseColor("#333333"));
            canvas.drawText(text, start, end, x + mPadding, y, paint);
            paint.setColor(color);
        }
    }
}
