package com.teldano.module.zhefengle.app.transformation;

import com.teldano.module.zhefengle.app.util.SystemUtil;

/**
 * Fits a sub-category icon inside a square of IMG_SIZE_DP, keeping its aspect ratio.
 */
public class ChildCategoryTransformation extends BrandRecommendTransformation {

	public static final int IMG_SIZE_DP = 60;

	public ChildCategoryTransformation(String imageUrl) {
		super(imageUrl, SystemUtil.dp2px(IMG_SIZE_DP));
	}
}
