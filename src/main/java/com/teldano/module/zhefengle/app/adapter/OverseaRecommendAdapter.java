/*
 * Pages a row of poster images on the main screen. Each page is an image view created on demand,
 * and a tap routes through GLMainActivity according to the poster's relation type. Each page is
 * keyed by its own view, so isViewFromObject compares identity and destroyItem removes that view
 * from the pager.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.pojo.ListPosterPOJO;
import com.teldano.module.zhefengle.app.transformation.IndexPosterTransformation;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.util.List;

/**
 * 首页 海淘推荐
 */
public class OverseaRecommendAdapter extends PagerAdapter {

	private GLMainActivity mainAct;

	// 轮播图图片数组 list_poster
	private List<ListPosterPOJO> imgs;

	public OverseaRecommendAdapter(GLMainActivity mainAct, List<ListPosterPOJO> imgs) {
		this.mainAct = mainAct;
		this.imgs = imgs;
	}

	/**
	 * 重置 Posters
	 * 
	 * @param items
	 */
	public void reSetPosters(List<ListPosterPOJO> items) {

		// A null list is ignored. Otherwise the reference is replaced, and because getItemPosition
		// answers POSITION_NONE, every page is rebuilt.
		if (items != null) {

			this.imgs = items;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 追加 Posters
	 * 
	 * @param items
	 */
	public void appendPosters(List<ListPosterPOJO> items) {

		if (items != null && this.imgs != null) {

			this.imgs.addAll(items);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {

		return this.imgs == null ? 0 : this.imgs.size();
	}

	@Override
	public int getItemPosition(Object object) {

		// Always reporting POSITION_NONE makes the pager drop and recreate every page after
		// notifyDataSetChanged, so changed posters are never shown from stale views.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ZFLImageView tempImg = new ZFLImageView(mainAct);
		tempImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The image is added to the container before being returned, because the returned view
		// itself is the page key.
		container.addView(tempImg, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		bindView(tempImg, imgs.get(position));

		return tempImg;
	}

	private void bindView(final ZFLImageView tempImg, final ListPosterPOJO posterPOJO) {

		tempImg.setTransformation(new IndexPosterTransformation(posterPOJO.getImageUrl()));
		tempImg.setImageUrl(posterPOJO.getImageUrl());
		tempImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 相关类型, 1商品分享二次元，2品牌，3webview，4商品分类，5商品搜索，6达人推荐
				switch (posterPOJO.getRelateType()) {

				case 1:
					mainAct.toHaitaoDetailAct(posterPOJO.getShareId());
					break;
				case 2:
					mainAct.toHaitaoFiltrateAct(4, posterPOJO.getBrandId(), 0, 0, 0, "", posterPOJO.getBrandName());
					break;
				case 3:
					mainAct.toWebViewAct(posterPOJO.getH5Url(), posterPOJO.getH5Title(), true);
					break;
				case 4:
					mainAct.selectOverseaFragmentList(posterPOJO.getFirstCategory());
					break;
				case 5:
					mainAct.toHaitaoFiltrateAct(1, 0L, 0, posterPOJO.getFirstCategory(), posterPOJO.getSecondCategory(), "", posterPOJO.getCategoryName());
					break;
				case 6:
					mainAct.toSeriesRecommendAct(posterPOJO.getAuthorRecId());
					break;
				// Any other relation type does nothing on tap.
				default:
				}


			}

		});

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// Null keys are skipped. Any other key is the page's image view and is removed from the
		// pager.
		if (object != null) {
			container.removeView((View) object);
		}
	}
}
