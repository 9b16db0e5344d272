package com.teldano.module.zhefengle.app.transformation;

import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

/**
 * Scales a poster to the display width, keeping its aspect ratio (a 540x270 poster on a 1080px
 * display becomes 1080x540).
 */
public class IndexPosterTransformation implements Transformation {

	private final String imageUrl;
	private final int displayWidth;

	public IndexPosterTransformation(String imageUrl) {
		this.imageUrl = imageUrl;
		displayWidth = SystemUtil.getDisplayAreaWidth();
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int imgWidth = source.getWidth();
		if (imgWidth <= 0 || displayWidth <= 0 || imgWidth == displayWidth) {
			return source;
		}
		float scale = 1f * displayWidth / imgWidth;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap newImg = Bitmap.createBitmap(source, 0, 0, imgWidth, source.getHeight(), matrix, true);
		// Recycling the source when createBitmap returned it would destroy the returned image.
		if (newImg != source) {
			source.recycle();
		}
		return newImg;
	}

	@Override
	public String key() {
		return "indexPoster#" + imageUrl + "#" + displayWidth;
	}
}
