/*
 * Draws a line image taken from the layout's line_background attribute at the top-left corner of
 * the camera framing rectangle, stretched to that rectangle's width.
 */
package com.teldano.module.zhefengle.app.qrcode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.teldano.module.zhefengle.app.R;

public final class ViewLineView extends View{
	private Bitmap bitmap = null;
	private final Paint paint;
	
	public ViewLineView(Context context, AttributeSet attrs){
		super(context, attrs);
		paint = new Paint();
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewLineBackground);
		// The image is decoded only once here; onDraw just rescales it.
		this.bitmap = BitmapFactory.decodeResource(typedArray.getResources(), typedArray.getResourceId(R.styleable.ViewLineBackground_line_background, -1));
		typedArray.recycle();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until a framing rectangle exists.
		Rect framingRect = CameraManager.get().getFramingRect();
		if(framingRect ==null){
			return;
    	}
		int width = framingRect.right-framingRect.left;
		int height = bitmap.getHeight();
		// The scaled copy replaces the field, so each draw scales the previous result, keeping its
		// height.
		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		canvas.drawBitmap(bitmap, framingRect.left, framingRect.top, paint);
	}
	
}
