/*
 * Base pager adapter for full-screen image paging, with one page per element of the images list.
 * Subclasses build each page in instantiateItem, while this class counts pages, removes them on
 * destroy and forces every page to be rebuilt after notifyDataSetChanged by reporting
 * POSITION_NONE. Whenever a page becomes the primary one, the first PhotoView in its view tree
 * gets a tap listener that forwards to the registered PhotoViewClickListener.
 */
package com.mivonor.moyu.uikit.common.media.imagepicker.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 大图浏览的分页适配器，每页一张图片；子类在 instantiateItem 中创建页面(含一个 PhotoView)
 */
public abstract class ImagePageAdapter<T> extends PagerAdapter {

    protected Activity mActivity;
    protected ArrayList<T> images;
    private PhotoViewClickListener photoViewClickListener;

    public ImagePageAdapter(Activity activity, ArrayList<T> images) {
        this.mActivity = activity;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.images = images == null ? new ArrayList<>() : images;
    }

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.photoViewClickListener = listener;
    }

    /**
     * Screen size in pixels, taken from the activity's display metrics, for subclasses to size
     * their image requests.
     */
    protected int getScreenWidth() {
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    protected int getScreenHeight() {
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * 当前页的 PhotoView 单击通知 PhotoViewClickListener
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Only the current page gets a tap listener, and it is set again each time setPrimaryItem
        // runs; with no listener registered, taps are not wired.
        PhotoView photoView = findPhotoView((View) object);
        if (photoView != null && photoViewClickListener != null) {
            photoView.setOnPhotoTapListener((view, x, y) -> photoViewClickListener.OnPhotoTapListener(view, x, y));
        }
    }

    /**
     * Depth-first search over children in index order; it returns the view itself if it is a
     * PhotoView, else the first PhotoView found below it, else null.
     */
    private PhotoView findPhotoView(View view) {
        if (view instanceof PhotoView) {
            return (PhotoView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PhotoView found = findPhotoView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public interface PhotoViewClickListener {
        void OnPhotoTapListener(View view, float v, float v1);

        void onPhotoLongListener(PhotoView view, String url);
    }
}
