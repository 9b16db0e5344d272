/*
 * Renders a square brand or shop logo cell sized to a quarter of the display width, for a
 * four-across grid. The constructor fixes the sizes once and registers debounced clicks on the
 * container and the image with the holder's listener. Each setValue overload loads the logo
 * through the image loader. It also puts a click handler on the image that opens the filter screen
 * for the item's mask key.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.SimpleBrandListPOJO;
import com.teldano.module.zhefengle.app.pojo.SimpleShoplistPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

public class GLCategoryBrandViewHolder extends UltimateRecyclerviewViewHolder{

	private Context mContext;
	private LinearLayout llBrandAndShopLogo;
	private ImageView ivBrandAndShopLogo;
	
	private final DisplayImageOptions mOptions;
	
	private final int mWidth;
	
	public GLCategoryBrandViewHolder(Context context, View view, IGLOnListItemClickListener listener){
		super(view,listener) ;
		mContext = context;
		
		llBrandAndShopLogo = GLResourcesUtil.findView(view, R.id.llBrandAndShopLogo);
		ivBrandAndShopLogo = GLResourcesUtil.findView(view, R.id.ivBrandAndShopLogo);
		// All three drawable arguments are the same placeholder, with RGB_565 as the bitmap
		// config.
		mOptions = ImageUtil.getImageOptions(R.drawable.icon_new_placeholder, R.drawable.icon_new_placeholder, 
				R.drawable.icon_new_placeholder, Bitmap.Config.RGB_565);
		
		// Integer division: a 1080px display gives 270px cells, and 1081px also gives 270, so four
		// cells never exceed the width.
		mWidth = SystemUtil.getDisplayAreaWidth() / 4;
		
		GLViewClickUtil.setNoFastClickListener(llBrandAndShopLogo, this);
		GLViewClickUtil.setNoFastClickListener(ivBrandAndShopLogo, this);
		
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ivBrandAndShopLogo.getLayoutParams();
		llp.width = mWidth;
		llp.height = mWidth;
		llp.gravity = Gravity.CENTER;
		ivBrandAndShopLogo.setLayoutParams(llp);
		ImageUtil.setScaleImage(mWidth, mWidth, ivBrandAndShopLogo);
		
		// The item is one converted dp taller than it is wide, so with 270px cells it is 270 +
		// dp2px(1) high. The cast requires the view to already carry RecyclerView.LayoutParams.
		RecyclerView.LayoutParams rlp = (RecyclerView.LayoutParams) view.getLayoutParams();
		rlp.width = mWidth;
		rlp.height = mWidth + SystemUtil.dp2px(1);
		view.setLayoutParams(rlp);
	}
	
	public void setValue(int position, final SimpleBrandListPOJO mSimpleBrand){
		this.mPosition = position;
		GLImageLoaderUtil.displayImage(mSimpleBrand.getBrandImg(), ivBrandAndShopLogo, mOptions);
		// The handler is set on each bind so it uses this brand's mask key. The page data is
		// labelled as the category search page and given the brand refer value before navigating,
		// and the click is then reported to analytics.
		ivBrandAndShopLogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 埋点
				GLViewPageDataModel pageData = new GLViewPageDataModel("分类搜索页");
				pageData.setPageRefer(GLPageReferEnum.REFER_BRAND.value);
				GLToActivityUtils.toHaitaoFiltrateByMaskKey(mContext, mSimpleBrand.getMaskKey(),pageData);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	/**
	 * The shop overload uses the same layout and navigation, reading the shop image and the shop's
	 * mask key, and it sends the same brand refer value.
	 */
	public void setValue(int position, final SimpleShoplistPOJO mSimpleBrand){
		this.mPosition = position;
		GLImageLoaderUtil.displayImage(mSimpleBrand.getShopImg(), ivBrandAndShopLogo, mOptions);
		ivBrandAndShopLogo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 埋点
				GLViewPageDataModel pageData = new GLViewPageDataModel("分类搜索页");
				pageData.setPageRefer(GLPageReferEnum.REFER_BRAND.value);
				GLToActivityUtils.toHaitaoFiltrateByMaskKey(mContext, mSimpleBrand.getMaskKey(),pageData);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
}
