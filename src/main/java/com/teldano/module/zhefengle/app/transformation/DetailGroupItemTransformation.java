/*
 * Picasso transformation that scales a group-item image so its height equals 32dp in pixels,
 * keeping the aspect ratio. The cache key uses the share id, so Picasso caches each share's result
 * under its own entry.
 */
package com.teldano.module.zhefengle.app.transformation;

import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

public class DetailGroupItemTransformation implements Transformation {

	public static final int IMG_WIDTH_DP = 32;
	public static final int IMG_HEIGHT_DP = 32;
	private long shareId;

	private int width;
	private int height;

	public DetailGroupItemTransformation(long shareId) {
		this.shareId = shareId;

		width = SystemUtil.dp2px(IMG_WIDTH_DP);
		height = SystemUtil.dp2px(IMG_HEIGHT_DP);
	}

	@Override
	public Bitmap transform(Bitmap source) {

		int imgWidth = source.getWidth();
		int imgHeight = source.getHeight();

		// Only the height sets the factor, and it is used on both axes: a 200px-high source with a
		// 64px target gives 0.32, and the width shrinks by the same amount.
		float scale = 1f * height / imgHeight;

		Matrix matrix = new Matrix();

		matrix.postScale(scale, scale);

		Bitmap newImg = Bitmap.createBitmap(source, 0, 0, imgWidth, imgHeight, matrix, true);

		// createBitmap can return the source itself when nothing changes; Picasso expects a
		// transformation to recycle the input only when it returns a different bitmap.
		if (newImg != source) {
			source.recycle();
		}

		return newImg;
	}

	@Override
	public String key() {

		return "detailGroupItem#" + shareId;

	}

}
