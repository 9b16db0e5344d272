/*
 * Supplies the pages of a poster carousel. Each page is a new ZFLImageView that loads the poster
 * image through an IndexPosterTransformation. When tapped, it opens a screen on the host
 * GLMainActivity chosen by the poster's relate type. The poster list is held by reference and is
 * either replaced by reSetPosters or extended by appendPosters; each change refreshes the pager.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.pojo.IndexPosterPOJO;
import com.teldano.module.zhefengle.app.transformation.IndexPosterTransformation;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

public class IndexPosterAdapter extends PagerAdapter {

	private List<IndexPosterPOJO> imgs;
	private GLMainActivity mainAct;
	
	public IndexPosterAdapter(GLMainActivity mainActivity,List<IndexPosterPOJO> data){
		this.mainAct = mainActivity;
		this.imgs = data;
	}

	public void reSetPosters(List<IndexPosterPOJO> data) {
		if (data != null) {
			this.imgs = data;
			notifyDataSetChanged();
		}
	}

	public void appendPosters(List<IndexPosterPOJO> dataList) {
		if (dataList != null && imgs != null) {
			imgs.addAll(dataList);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return imgs == null ? 0 : imgs.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every page count as gone after notifyDataSetChanged, so the pager
		// destroys and rebuilds all pages and replaced posters show at once.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A fresh view is made for each page, with no reuse; destroyItem removes it again.
		ZFLImageView img = new ZFLImageView(mainAct);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		container.addView(img,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		bindView(img,imgs.get(position));
		return img;
	}

	private void bindView(ZFLImageView img,final IndexPosterPOJO posterPOJO) {
		// The transformation is built from the same URL that is loaded on the next line.
		IndexPosterTransformation indexPosterTransformation = new IndexPosterTransformation(posterPOJO.getImageUrl());
		img.setTransformation(indexPosterTransformation);
		img.setImageUrl(posterPOJO.getImageUrl());
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Any relate type outside 1 to 6 makes the tap do nothing.
				switch (posterPOJO.getRelateType()) {
				case 1://跳转到商品详情
					mainAct.toHaitaoDetailAct(posterPOJO.getShareId());
					break;
				case 2://跳转到品牌列表
					mainAct.toHaitaoFiltrateAct(4, posterPOJO.getBrandId(), 0, 0, 0, "", posterPOJO.getBrandName());
					break;
				case 3://跳转到H5
					mainAct.toWebViewAct(posterPOJO.getH5Url(), posterPOJO.getH5Title(), true);
					break;
				case 4://跳转到小分类
					mainAct.selectOverseaFragmentList(posterPOJO.getFirstCategory());
					break;
				case 5://跳转到商品列表
					mainAct.toHaitaoFiltrateAct(1, 0, 0, posterPOJO.getFirstCategory(), posterPOJO.getSecondCategory(), "", posterPOJO.getCategoryName());
					break;
				case 6://跳转到私人订制页
					mainAct.toSeriesRecommendAct(posterPOJO.getAuthorRecId());
					break;
				default:break;
				}
			}
		});
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the view returned by instantiateItem, which isViewFromObject matches by
		// identity.
		if(object != null)
			container.removeView((View)object);
	}
}
