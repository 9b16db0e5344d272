/*
 * Universal Image Loader displayer that gives the view a new square ARGB_8888 bitmap whose side is
 * the source's shorter edge. The centred source is painted through a shader into the inscribed
 * circle, and loadedFrom is ignored, so images never fade in.
 */
package com.teldano.module.zhefengle.app.displayer;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displays the loaded image as a circle (avatars): the centre square of the bitmap is cut out
 * and everything outside the inscribed circle is left transparent.
 */
public class GLCircleBitmapDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(toCircle(bitmap));
    }

    private static Bitmap toCircle(Bitmap source) {
        // For example, a 300x200 source gives a 200x200 output.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Moves the centre of the source onto the centre of the square.
        Matrix matrix = new Matrix();
        // For a 300x200 source the translation is (-50, 0), so source columns 50 to 249 fill the
        // square.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);

        // Anti-aliasing smooths the circle's edge, and pixels outside the circle stay transparent
        // because a new bitmap starts fully transparent.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }
}
