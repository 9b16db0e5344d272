/*
 * Picasso transformation that scales a shop or brand icon uniformly toward a 60dp square. The
 * cache key combines the icon type with the id.
 */
package com.teldano.module.zhefengle.app.transformation;

import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

public class DetailIconTransformation implements Transformation {

	public static final int IMG_WIDTH_DP = 60;
	public static final int IMG_HEIGHT_DP = 60;

	public static final int TYPE_SHOP = 1;
	public static final int TYPE_BRAND = 2;

	private int type;
	private long id;

	private int width;
	private int height;

	public DetailIconTransformation(int type, long id) {
		this.type = type;
		this.id = id;

		width = SystemUtil.dp2px(IMG_WIDTH_DP);
		height = SystemUtil.dp2px(IMG_HEIGHT_DP);
	}

	@Override
	public Bitmap transform(Bitmap source) {

		int imgWidth = source.getWidth();
		int imgHeight = source.getHeight();

		float scale;
		// Both sides come from 60dp, so they are equal and the else branch runs, fitting the
		// height: a 180px target over a 90px-high source gives 2.0 on both axes.
		if (width < height) {
			scale = 1f * width / imgWidth;
		} else {
			scale = 1f * height / imgHeight;
		}

		Matrix matrix = new Matrix();

		matrix.postScale(scale, scale);

		Bitmap newImg = Bitmap.createBitmap(source, 0, 0, imgWidth, imgHeight, matrix, true);

		// Only a newly created bitmap replaces the source, so the source is recycled only then.
		if (newImg != source) {
			source.recycle();
		}

		return newImg;
	}

	@Override
	public String key() {

		String key = "";
		// The prefix separates the shop and brand cases, so a shop and a brand with the same id
		// get different cache entries.
		switch (type) {
		case TYPE_SHOP:
			key = "detailIconShop#" + id;
			break;

		case TYPE_BRAND:
			key = "detailIconBrand#" + id;
			break;

		}

		return key;
	}

}
