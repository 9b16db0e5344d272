/*
 * Pages through a list of image URLs, one preview per page. The constructor inflates one view per
 * URL up front and keeps the views in mItemViews by index. instantiateItem then loads that
 * position's image with Glide and adds the view to the pager container, and destroyItem removes
 * the same view again. A null URL list gives zero pages and no views.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.teldano.module.zhefengle.app.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewAdapter extends PagerAdapter {

    private Context mContext;
    private List<View> mItemViews = new ArrayList<>();
    private List<String> mImagePOJOS;

    public ImagePreviewAdapter(Context context, List<String> imagePOJOS) {
        mContext = context;
        mImagePOJOS = imagePOJOS;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (mImagePOJOS != null) {
            for (int i = 0; i < mImagePOJOS.size(); i++) {
                // The inflate call gets a throwaway ScrollView as parent with attachToRoot false,
                // so the root receives layout params without being attached.
                mItemViews.add(inflater.inflate(R.layout.item_image_preview, new ScrollView(mContext), false));
            }
        }
    }

    @Override
    public int getCount() {
        return mImagePOJOS == null ? 0 : mImagePOJOS.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are looked up by index, so the URL list and mItemViews must keep the same size and
        // order.
        View view = mItemViews.get(position);


        ImageView imageView = view.findViewById(R.id.img_preview_image);
        Glide.with(mContext).load(mImagePOJOS.get(position)).into(imageView);

        // The returned view is also the page's key object, which is why isViewFromObject compares
        // by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The pre-inflated view stays in mItemViews after removal. If its page comes back, it is
        // reused with a new Glide load.
        container.removeView(mItemViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
