package com.teldano.module.zhefengle.app.transformation;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

/**
 * Fits an image (a brand logo, a sub-category icon) inside a square of imgWidth px, keeping its aspect ratio, so a wide
 * logo takes the full width and a tall one the full height.
 */
public class BrandRecommendTransformation implements Transformation {

	private final String imageUrl;
	private final int imgWidth;

	public BrandRecommendTransformation(String imageUrl, int imgWidth) {
		this.imageUrl = imageUrl;
		this.imgWidth = imgWidth;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int width = source.getWidth();
		int height = source.getHeight();
		if (imgWidth <= 0 || width <= 0 || height <= 0) {
			return source;
		}
		float scale = 1f * imgWidth / Math.max(width, height);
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
		return "brandRecommend#" + imageUrl + "#" + imgWidth;
	}
}
