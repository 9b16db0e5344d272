/*
 * Shows a full-width image banner for a home module and forwards taps to a home click listener.
 * setValue applies optional bottom padding and its color, sizes the image from the screen width
 * and the module's proportion, and loads the image. It then registers a debounced click that
 * passes viewType, the module and type back to the listener.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

public class GLClickMoreUrlViewHolder extends UltimateRecyclerviewViewHolder {

	private final ImageView ivMoreImg;

	private final int mScreenWidth;
	private Context mContext;
	private final IGLHomeItemClickListener mClickListener;
	public static final int TYPE_OLD_OVERSEA = 1;
	public static final int TYPE_NEW_ACTIVE = 2;

	public GLClickMoreUrlViewHolder(Context context, View convertView, IGLHomeItemClickListener mClickListener) {
		super(convertView);
		mScreenWidth = SystemUtil.getDisplayAreaWidth();
		this.mClickListener = mClickListener;
		// The item view itself must be an ImageView, since no child view is looked up.
		ivMoreImg = (ImageView) convertView;
	}

	public void setValue(int position, final int type, final int viewType, final ModulePOJO modulePOJO) {
		this.mPosition = position;
		int bottomPadding = modulePOJO.getBottomPadding();
		// The padding conversion and the background color apply only when the module's value is
		// positive. Otherwise the padding is set to that raw value and the background stays as it
		// was.
		if(bottomPadding > 0){
			bottomPadding = GLNumberUtils.getBottomPadding(modulePOJO.getBottomPadding());
			int bgColor;
			// A null, empty or unparseable color string falls back to #f5f5f5.
			if ("".equals(modulePOJO.getBottomPaddingColor()) || modulePOJO.getBottomPaddingColor() == null) {
				bgColor = Color.parseColor("#f5f5f5");
			} else {
				try {
					bgColor = Color.parseColor(modulePOJO.getBottomPaddingColor());
				} catch (Exception e) {
					bgColor = Color.parseColor("#f5f5f5");
				}
			}
			ivMoreImg.setBackgroundColor(bgColor);
		}
		
		ivMoreImg.setPadding(0, 0, 0, bottomPadding);
	
		// The height is the screen width divided by the proportion, so 1080 / 3.6 gives 300 px.
		int height = (int) (mScreenWidth * 1.0f / modulePOJO.getMoreMenuImageProportion());
		ViewGroup.LayoutParams mLayoutParams = ivMoreImg.getLayoutParams();
		// Layout params are reassigned only when a size changes, which saves a layout request when
		// the holder is rebound with the same size.
		if(mLayoutParams.width != mScreenWidth || mLayoutParams.height != height){
			mLayoutParams.width = mScreenWidth;
			mLayoutParams.height = height;
			ivMoreImg.setLayoutParams(mLayoutParams);
		}
		ImageUtil.setScaleImage(mScreenWidth, height, ivMoreImg);
		
		ivMoreImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		GLImageLoaderUtil.displayImage(modulePOJO.getMoreMenuImage(),ivMoreImg);

		GLViewClickUtil.setNoFastClickListener(ivMoreImg, new GLViewClickUtil.NoFastClickListener() {

			@Override
			public void onNoFastClick(View v) {
				if (mClickListener != null) {
					mClickListener.onClick(viewType, modulePOJO, type);
				}
			}
		});
	}

}
