package com.teldano.module.zhefengle.app.transformation;

import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

/**
 * Fits a sub-category icon inside a square of IMG_SIZE_DP, keeping its aspect ratio.
 */
public class ChildCategoryTransformation implements Transformation {

	public static final int IMG_SIZE_DP = 60;

	private final String imageUrl;
	private final int size;

	public ChildCategoryTransformation(String imageUrl) {
		this.imageUrl = imageUrl;
		size = SystemUtil.dp2px(IMG_SIZE_DP);
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		if (size <= 0 || width <= 0 || height <= 0) {
			return source;
		}
		float scale = 1f * size / Math.max(width, height);
		if (scale == 1f) {
			return source;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap newImg = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
		if (newImg != source) {
			source.recycle();
		}
		return newImg;
	}

	@Override
	public String key() {
		return "childCategory#" + imageUrl;
	}
}
