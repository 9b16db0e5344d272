/*
 * Loads images from the app's assets folder into drawables: fromAssets opens, decodes and closes
 * one file, getDrawable is an alias of it, and getSelector combines two such images into a
 * pressed/normal state list.
 */
package com.jalrevio.installmentpay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK ships its images in assets (it has no resources of its own), e.g. "ll_back_normal.png".
 */
public class DrawableUtil {

    /**
     * Image from assets; null when the file is absent, so the view keeps no background.
     */
    public static Drawable fromAssets(Context context, String fileName) {
        // Declared outside the try so the finally block can close whatever was opened.
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode, which also makes this method
            // return null.
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static Drawable getDrawable(Context context, String fileName) {
        return fromAssets(context, fileName);
    }

    // 按下态选择器
    public static StateListDrawable getSelector(Context context, String normal, String pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // Order matters: a StateListDrawable uses the first matching entry and the empty state set
        // matches everything, so the pressed entry must be added first.
        drawable.addState(new int[]{android.R.attr.state_pressed}, fromAssets(context, pressed));
        drawable.addState(new int[]{}, fromAssets(context, normal));
        return drawable;
    }
}
