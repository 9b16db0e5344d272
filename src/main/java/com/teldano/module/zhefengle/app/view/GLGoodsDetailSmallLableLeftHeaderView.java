/*
 * Draws a one-line header made of a label icon and a title. The icon is 12dp tall, its width is
 * scaled by its proportion, and it is loaded with Glide. The title is a single gray line that ends
 * with an ellipsis. setData clears and rebuilds both children on each call.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.pojo.DetailDescPOJO;
import com.teldano.module.zhefengle.app.pojo.TagImgPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;

public class GLGoodsDetailSmallLableLeftHeaderView extends LinearLayout {

	/**
	 * Computed per instance from the application context, not from the view's own context.
	 */
	private int imgHeight = DensityUtils.dp2px(ZFLApplication.getIns(), 12);
	public GLGoodsDetailSmallLableLeftHeaderView(Context context) {
		this(context, null);
	}

	public GLGoodsDetailSmallLableLeftHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GLGoodsDetailSmallLableLeftHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.setOrientation(HORIZONTAL);
		this.setGravity(Gravity.CENTER);
	}

	public void setData(DetailDescPOJO pojo) {

		removeAllViews();

		// setData needs a non-null pojo and icon label, because both are dereferenced without
		// checks.
		TagImgPOJO pojoIcon = pojo.getIconLabel();



		ImageView ivIcon = new ImageView(getContext());
		ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);

		double proportion = 1;
		int w,h;
		h = imgHeight;
		// With the multiplier of 1, width is 12dp times the label proportion; for example, 36px
		// times 2.5 gives 90px.
		w = (int)(h* proportion * pojoIcon.getProportion());
		MarginLayoutParams params = new MarginLayoutParams(w,h);
		params.rightMargin = DensityUtils.dp2px(getContext(), 2);
		ivIcon.setLayoutParams(params);
		Glide.with(getContext()).load(pojoIcon.getImgUrl()).into(ivIcon);


		TextView tvDesc = new TextView(getContext());
		MarginLayoutParams params2 = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Leaves an 18dp gap after the title.
		params2.rightMargin = DensityUtils.dp2px(getContext(), 18);
		tvDesc.setLayoutParams(params2);
		tvDesc.setMaxLines(1);
		tvDesc.setEllipsize(TextUtils.TruncateAt.END);
		tvDesc.setTextSize(11);
		tvDesc.setTextColor(ContextCompat.getColor(getContext(), R.color.zfl_light_gray));
		tvDesc.setText(pojo.getTitle());
		// The icon is added first so it sits to the left of the title.
		addView(ivIcon);
		addView(tvDesc);
	}


}
