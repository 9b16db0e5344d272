/*
 * Pages through a list of image paths in a ViewPager, with one zoomable PhotoView per page.
 * instantiateItem creates a PhotoView and loads the image from the network or from local storage
 * depending on imgType. It adds the view to the container and returns the view itself as the page
 * key, which isViewFromObject and destroyItem rely on. A tap on a photo goes through
 * photoTapListener to click and then to the listener set by setOnClickTapListener.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.photoview.PhotoView;
import com.teldano.module.zhefengle.app.photoview.PhotoViewAttacher;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.List;

/**
 * 功能：图片预览界面图片适配器
 */

public class AlbumPreviewPageAdapter extends PagerAdapter {
	/**上下文环境*/
	private Context mContext;
	/**图片类型（1表示网络图片，2表示本地图片）*/
	private int imgType;
	/**图片所在的集合（此集合的url为本地路径或者网络路径）*/
	private List<String> imgs;
	/**事件回调*/
	private OnClickTapListener listener = null;
	/**加载图片配置参数*/
	private final DisplayImageOptions mOptions;

	/**点击回调*/
	public interface OnClickTapListener{
		void onTap();
	}


	public AlbumPreviewPageAdapter(Context mContext,List<String> imgs,int imgType){
		this.mContext = mContext;
		this.imgs = imgs;
		this.imgType = imgType;
		mOptions = ImageUtil.getImageOptions();
	}


	@Override
	public int getCount() {
		return imgs == null ? 0 : imgs.size();
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String path = imgs.get(position);
		PhotoView imageView = new PhotoView(mContext);
		imageView.setOnPhotoTapListener(photoTapListener);

		// Type 1 loads the path as a URL and type 2 as a local file; any other value leaves the
		// page blank.
		if(imgType == 1){

			GLImageLoaderUtil.displayImage(path, imageView, mOptions);

		}else if(imgType == 2){

			GLImageLoaderUtil.displayImageByLocal(path, imageView, mOptions);

		}
		imageView.setTag(position);
		container.addView(imageView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}


	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the PhotoView returned by instantiateItem, so removing it takes the page
		// off the pager.
		if(null != object){
			View imageView = (View)object;
			container.removeView(imageView);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes every page be destroyed and recreated on
		// notifyDataSetChanged, so a changed imgs list shows at once.
		return POSITION_NONE;
	}

	/**设置回调*/
	public void setOnClickTapListener(OnClickTapListener listener){
		this.listener = listener;
	}

	/**在回调函数中写具体的事件*/
	private void click(){
		// Taps made before a listener is set are ignored.
		if(listener != null){
			listener.onTap();
		}
	}

	private PhotoViewAttacher.OnPhotoTapListener photoTapListener = new PhotoViewAttacher.OnPhotoTapListener(){
		@Override
		public void onPhotoTap(View view, float x, float y) {
			AlbumPreviewPageAdapter.this.click();
		}
	};

}
