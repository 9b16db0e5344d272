/*
 * Builds welcome guide pages in a ViewPager, inflating one guide_item per drawable id in imageBg
 * and using the drawable as the image background. Only the last page's image is made visible and
 * clickable. Tapping it closes the activity and records through LoginHelper that the first start
 * is over. Pages are inflated anew on every instantiateItem, not cached.
 */
package com.teldano.module.zhefengle.app.adapter;

import com.teldano.module.zhefengle.app.helper.LoginHelper;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teldano.module.zhefengle.app.R;

public class GuideAdapter extends PagerAdapter {

	private LayoutInflater mInflater;

	private int[] imageBg;
	private Activity mActivity;

	public GuideAdapter(Activity context, int[] imgs) {
		mInflater = LayoutInflater.from(context);
		this.mActivity = context;
		this.imageBg = imgs;
	}

	@Override
	public int getCount() {
		// imgs must not be null, since the page count is its length.
		return imageBg.length;
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}


	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0.equals(arg1);
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mInflater.inflate(R.layout.guide_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.guide_item);
		img.setBackgroundResource(imageBg[position]);
		((ViewPager) container).addView(view, 0);
		// Example: with three images, only position 2 gets the click listener.
		if (imageBg.length - 1 == position) {
			img.setVisibility(View.VISIBLE);
			img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mActivity.finish();
					LoginHelper.setFirstStart(mActivity, false);
				}
			});

		}
		return view;
	}



}
