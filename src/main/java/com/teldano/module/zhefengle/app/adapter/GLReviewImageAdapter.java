/*
 * Pages through full-size images, one page per URL in the base list, with a second list giving
 * thumbnail URLs by the same index. For a web URL, bindView first shows a thumbnail decoded from
 * the disk cache, then loads the full image into the same view. The thumbnail stays until the full
 * image replaces it. A non-web path is converted with getSdCardUrl and loaded directly. A per-page
 * ImageLoading listener shows a progress bar during loading and clears caches on failure, while
 * taps on any page go to one OnClickTapListener.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLReviewImageActivity;
import com.teldano.module.zhefengle.app.base.GLBasePagerAdapter;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.photoview.PhotoView;
import com.teldano.module.zhefengle.app.photoview.PhotoViewAttacher;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GLReviewImageAdapter extends GLBasePagerAdapter<String> {

    private static final String TAG = "GLReviewImageAdapter";
    /**
     * Thumbnail URLs matched to the main list by index. The list may be shorter, and an index it
     * lacks yields null.
     */
    private final List<String> mThumUrls = new ArrayList<String>();

    private final DisplayImageOptions mOptions;
    private OnClickTapListener listener = null;// 点击事件的监听器

    private View.OnLongClickListener photoLongClickLisener = null; // 长按的监听器

    @Override
    public void clear() {
        // Empties the thumbnail list as well, so index lookups cannot return thumbnails of removed
        // images.
        super.clear();
        if (null != mThumUrls) {
            mThumUrls.clear();
        }
    }

    private int mPicType;

    public GLReviewImageAdapter(Context context, List<String> list, List<String> thumUrls, int picType, IGLOnListItemClickListener itemClickListener) {
        super(context, list, itemClickListener);
        if (!GLListUtil.isEmpty(thumUrls)) {
            mThumUrls.addAll(thumUrls);
        }
        mPicType = picType;
        // Header pictures fall back to the default avatar drawable; other picture types use the
        // default options.
        if (picType == GLReviewImageActivity.TYPE_PIC_HEADER) {
            mOptions = ImageUtil.getImageOptions(0, R.drawable.ease_default_avatar, R.drawable.ease_default_avatar);
        } else {
            mOptions = ImageUtil.getImageOptions();
        }
    }

    /**
     * 通过index得到缩略图的url
     *
     * @param index
     * @return
     */
    private String getThumUrl(int index) {
        String thumUrl = null;
        // A negative or out-of-range index returns null rather than throwing.
        if (null != mThumUrls && index >= 0 && index < mThumUrls.size()) {
            thumUrl = mThumUrls.get(index);
        }
        return thumUrl;
    }

    private PhotoViewAttacher.OnPhotoTapListener photoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            click();
        }
    };

    private PhotoViewAttacher.OnViewTapListener viewTapListener = new PhotoViewAttacher.OnViewTapListener() {

        @Override
        public void onViewTap(View view, float x, float y) {
            click();
        }
    };

    @Override
    public Object bindView(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.item_review_image_layout, container, false);
        PhotoView pvImage = (PhotoView) view.findViewById(R.id.pvImage);
        ProgressBar pbDownProgress = (ProgressBar) view.findViewById(R.id.pbDownProgress);
        pvImage.setOnPhotoTapListener(photoTapListener);
        pvImage.setOnViewTapListener(viewTapListener);
        // The long-click listener is read at bind time, so setPhotoLongClickLisener affects only
        // pages bound after the call.
        pvImage.setOnLongClickListener(photoLongClickLisener);

        // 原图
        String bigImgUrl = getItem(position);

        String path = bigImgUrl;

        String thumUrl;
        // 是否是网络url
        if (StringUtils.isHttpImgUrl(bigImgUrl)) {
            // 是缩略图
            thumUrl = getThumUrl(position);
            // 还是原图
            if (TextUtils.isEmpty(thumUrl)) {
                // With no thumbnail URL at this index, one is derived by appending a fixed 120 by
                // 120 suffix to the big URL.
                thumUrl = bigImgUrl + "/w/120/h/120";
            }
            // 从缓存中加载图片
            File fileCache = GLImageLoaderUtil.getDiskCacheUrl(thumUrl);
            // With no cached file, no thumbnail is shown. A cached file that fails to decode is
            // loaded again through the image loader, with no target view.
            if (fileCache != null) {
                Bitmap bitmao = ImageUtil.antiOMDecodeFile(fileCache.getPath(), 2);
                if (bitmao != null) {
                    pvImage.setImageBitmap(bitmao);
                } else {
                    GLImageLoaderUtil.loadImage(thumUrl, mOptions);
                }
            }
        } else {
            // 本地的原图
            path = StringUtils.getSdCardUrl(bigImgUrl);
        }

        GLImageLoaderUtil.displayImage(path, pvImage, mOptions, new ImageLoading(pbDownProgress));
        // The returned view serves as the pager's key for this page.
        container.addView(view, 0);
        return view;
    }

    private void click() {
        if (listener != null) {
            listener.onTap();
        }
    }

    public void setOnClickTapListener(OnClickTapListener taplistener) {
        listener = taplistener;
    }

    public void setPhotoLongClickLisener(View.OnLongClickListener photoLongClickLisener) {

        this.photoLongClickLisener = photoLongClickLisener;
    }

    public interface OnClickTapListener {
        void onTap();
    }

    /**
     * 下载的进度条
     *
     */
    private class ImageLoading implements ImageLoadingListener {
        private ProgressBar mProgressBar = null;

        public ImageLoading(ProgressBar pb) {
            mProgressBar = pb;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // 清除内存缓存
            GLImageLoaderUtil.clearMemoryCache();

            // 清除本地缓存
            GLImageLoaderUtil.removeDiskCache(imageUri);
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

}
