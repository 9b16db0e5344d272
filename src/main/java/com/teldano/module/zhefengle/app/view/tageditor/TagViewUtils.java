/*
 * Builds one tag chip view in code, scaling its padding and corner radius by the screen density.
 */
package com.teldano.module.zhefengle.app.view.tageditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Builds tag chips.
 */
public class TagViewUtils {

    /**
     * A rounded grey chip showing the tag name; tapping it calls the listener.
     */
    public static View getTagLayout(Context context, String tagName, View.OnClickListener listener) {
        // Density multiplies the dp values below and the casts truncate, e.g. at density 2.75 the
        // 12 dp side padding is 33 px and the 5 dp top padding is 13 px.
        float density = context.getResources().getDisplayMetrics().density;
        TextView tagView = new TextView(context);
        tagView.setText(tagName);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tagView.setTextColor(Color.parseColor("#333333"));
        tagView.setGravity(Gravity.CENTER);
        // A single line keeps a long name from wrapping the chip onto two rows.
        tagView.setSingleLine(true);
        tagView.setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2F2F2"));
        // Each chip gets a new drawable, so changing one chip's background leaves the others
        // alone.
        background.setCornerRadius(14 * density);
        tagView.setBackground(background);
        tagView.setOnClickListener(listener);
        return tagView;
    }
}
