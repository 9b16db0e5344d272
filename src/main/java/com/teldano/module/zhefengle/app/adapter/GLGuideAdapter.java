/*
 * Shows a swipeable guide with one full-page image per drawable resource id in the given array, so
 * the page count equals the array length. The pager calls instantiateItem to inflate and attach
 * each page and destroyItem to detach it. The page view itself is the key object, which
 * isViewFromObject matches by equality. Only the last page's image gets a click listener, which
 * records that the guide was seen and opens the main activity.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.manager.GLGuideManager;

public class GLGuideAdapter extends PagerAdapter {
    private final int[] mImageBg;
    private final LayoutInflater mInflater;
    private final Context mContext;

    public GLGuideAdapter(Context context, int[] imgBg) {
        mContext = context;
        mImageBg = imgBg;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mImageBg.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false, so the page is added explicitly below and then
        // returned as the pager's key.
        View view = mInflater.inflate(R.layout.guide_item, container, false);
        ImageView guideImage = (ImageView) view.findViewById(R.id.guide_item);
        guideImage.setImageResource(mImageBg[position]);

        container.addView(view, 0);

        // Only the last page is clickable: with three images, position 2 (3 - 1) gets the listener
        // and the earlier pages get none.
        if (mImageBg.length - 1 == position) {
            guideImage.setVisibility(View.VISIBLE);
            guideImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 首次启动，第二次启动不进入引导页
                    LoginHelper.setFirstStart(mContext, false);
                    GLGuideManager.setGuideVersion();
                    GLViewManager.getIns().showActivity(mContext, GLMainActivity.class, true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


        return view;
    }
}
