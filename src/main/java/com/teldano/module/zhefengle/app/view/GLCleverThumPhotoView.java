/*
 * Shows a horizontal strip of photo thumbnails followed by an add tile, and tracks which thumbnail
 * is selected. The three-argument addImageUrls rebuilds the strip. Each URL gets an inflated item
 * loaded through Glide and a ModelEntity stored in mModelEntity under its position, and its view
 * is inserted at mUrlIndex so it lands before the add tile. A tap on an item goes through
 * setCheckedItem and setChecked, which move the red border and report the position to the
 * listener, while a tap on the add tile calls onClickAddImage. setThumDisplayImage draws into the
 * selected item, and removeThumDisplayImage renumbers the remaining entries so map keys, mPosition
 * and child indexes stay equal.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public class GLCleverThumPhotoView extends LinearLayout {

    private final LayoutInflater mInflater;
    private final DisplayImageOptions mOptions;
    //键：当前所处位置 值：对应的model实体
    private LinkedHashMap<Integer, ModelEntity> mModelEntity = null;
    private OnCheckedChangeListener mOnCheckedChangeListener = null;
    //记录当前被选中的索引位置
    private int mCurrentPosition = 0;
    //下一张图片要插入的索引位置
    private int mUrlIndex = 0;

    public GLCleverThumPhotoView(Context context) {
        this(context, null);
    }

    public GLCleverThumPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLCleverThumPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mInflater = LayoutInflater.from(context);

        setOrientation(HORIZONTAL);

        setGravity(Gravity.CENTER_VERTICAL);

        mOptions = ImageUtil.getImageOptions(R.drawable.album_default, R.drawable.album_default
                , R.drawable.album_default, Bitmap.Config.RGB_565);
        mUrlIndex = 0;
        // Until images are added, the strip holds only the add tile.
        initView();
    }

    private void initView() {
        addLastView();
    }

    private View getView() {
        return mInflater.inflate(R.layout.item_clever_addimage_layout, this, false);
    }

    private void addLastView() {
        View view = getView();
        ImageView ivPic = GLResourcesUtil.findView(view, R.id.ivPic);
        ivPic.setImageResource(R.drawable.icon_social_addimage);

        // Both the item container and its image get the listener, so a tap on either one asks the
        // listener to add an image.
        GLViewClickUtil.setNoFastClickListener(view, new AddViewClickListener());
        GLViewClickUtil.setNoFastClickListener(ivPic, new AddViewClickListener());

        addView(view);
    }

    /**
     * 用来显示当前点击的图片，如果跟原来的一样，直接返回
     *
     * @param position
     */
    private void setCheckedItem(int position) {
        // The early return means a tap on the item that is already selected sends no onChanged
        // callback.
        if (mCurrentPosition == position) {
            return;
        }

        setChecked(position);
    }

    private void setChecked(int position) {
        // Negative positions clamp to 0. For example, removing the selected first item passes -1,
        // which selects the new first item; if the map is empty the loop marks nothing.
        if (position <= 0) {
            position = 0;
        }

        Collection<ModelEntity> values = mModelEntity.values();
        for (ModelEntity value : values) {
            if (value.mPosition == position) {
                // 点中颜色
                value.mView.setBackgroundResource(R.drawable.shape_round_border_red);
                value.isChecked = true;
                // setCheckedSelector stores the new mCurrentPosition and calls onChanged(position,
                // true).
                setCheckedSelector(position, value.mView, true);
            } else {
                value.mView.setBackgroundResource(R.color.transparent);
                value.isChecked = false;
            }
        }
    }

    private void setCheckedSelector(int position, View v, boolean isGallery) {
        mCurrentPosition = position;

        v.setBackgroundResource(R.drawable.shape_round_border_red);

        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onChanged(position, isGallery);
        }
    }

    /**
     * 走到这里，肯定会有图片显示的
     *
     * @param drawable
     */
    public void setThumDisplayImage(Drawable drawable) {
        if (mModelEntity != null && drawable != null) {
            // The lookup uses mCurrentPosition, so the drawable goes into the selected thumbnail;
            // nothing happens if no entry has that key.
            ModelEntity entity = mModelEntity.get(mCurrentPosition);
            if (entity == null) {
                return;
            }

            ImageView imageView = entity.mImageView;
            imageView.setImageDrawable(drawable);
            imageView.invalidate();
        }
    }

    /**
     * 根据url删除一个图片
     */
    public void removeThumDisplayImage(String orgUrl) {
        if (mModelEntity != null && !TextUtils.isEmpty(orgUrl)) {
            ArrayList<ModelEntity> models = new ArrayList<ModelEntity>();
            ModelEntity entity = null;
            //对比要删除的url，把其他的加载到临时列表中，准备重新生成新的mModelEntityMap
            for (ModelEntity model : mModelEntity.values()) {
                if (orgUrl.equals(model.mOrgUrl)) {
                    entity = model;
                } else {
                    models.add(model);
                }
            }

            //说明确实移除了一个
            if (entity != null) {
                // The selection is captured before renumbering so the choice of next item below
                // can compare it with the removed position.
                int prePosition = mCurrentPosition;
                mModelEntity.clear();

                int i = 0;
                for (ModelEntity model : models) {
                    // Positions are renumbered from 0 in their old order, closing the gap left by
                    // the removed entry.
                    model.mPosition = i;
                    mModelEntity.put(i, model);
                    i++;
                }
                mUrlIndex = mModelEntity.size();

                //获取删除的position
                int position = entity.mPosition;
                //移除窗口，然后根据position选中默认的前一条
                removeViewAt(position);
                // With four items and item 2 selected, removing item 2 selects 1. Removing item 0
                // keeps 2, which is now the former item 3. With item 3 selected, removing item 1
                // gives prePosition 3 >= new count 3, so 2 is selected, which is the same former
                // item.
                setChecked(prePosition == position || prePosition >= mUrlIndex ? prePosition - 1 : prePosition);
            }
        }
    }

    public void addImageUrls(ArrayList<String> urls, ArrayList<String> orgUrls, OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
        // The listener is stored before anything is added so the first item's onChanged reaches
        // it; removeAllViews also drops the old add tile, which is re-added below.
        removeAllViews();
        initMap();
        mUrlIndex = 0;
        addImageUrls(urls, orgUrls);
        //没上传满，就加载一个empty的图片资源
        if (9 != getPhotoCount()) {
            addLastView();
        }
    }

    /**
     * 根据网络url加载图片
     *
     * @param urls
     */
    public void addImageUrls(ArrayList<String> urls, ArrayList<String> orgUrls) {
        // A null or empty url list adds nothing and leaves the selection unchanged.
        if (GLListUtil.isEmpty(urls)) {
            return;
        }
        int size = urls.size();
        for (int i = 0; i < size; i++) {
            String url = urls.get(i);
            // orgUrls is read at the same index as urls, so it must hold at least as many entries.
            String orgUrl = orgUrls.get(i);
            View v = getView();

            ImageView imageView = GLResourcesUtil.findView(v, R.id.ivPic);

            Glide.with(getContext()).load(url).apply(GlideUtils.getRequestOptionsWithNoPlaceHolder()).into(imageView);

            putMap(mUrlIndex, url, orgUrl, v, imageView);

            // 默认选中第一个
            if (mUrlIndex == 0) {
                setCheckedSelector(mUrlIndex, v, true);
            }
            // Inserting at mUrlIndex rather than appending keeps the add tile last.
            addView(v, mUrlIndex);
            mUrlIndex++;
        }
    }

    private void initMap() {
        if (mModelEntity == null) {
            mModelEntity = new LinkedHashMap<Integer, ModelEntity>();
        }
        mModelEntity.clear();
    }

    private void putMap(int key, String url, String orgUrl, View v, ImageView imageView) {
        // Only key 0 starts as checked, matching the default selection made in addImageUrls.
        boolean isDefaultSelected = key == 0 ? true : false;
        ModelEntity entity = new ModelEntity(key, v, imageView);
        entity.isChecked = isDefaultSelected;
        entity.mUrl = url;
        entity.mOrgUrl = orgUrl;
        mModelEntity.put(key, entity);
    }

    private int getPhotoCount() {
        if (mModelEntity == null) {
            return 0;
        }
        return mModelEntity.size();
    }

    public interface OnCheckedChangeListener {
        void onClickAddImage();

        void onChanged(int position, boolean isGallery);
    }

    /**
     * Holds one thumbnail's views, its thumbnail URL and full-size URL, and its current position.
     * It registers itself as the tap listener on both views, and a tap selects whatever mPosition
     * holds at that moment, which removeThumDisplayImage keeps up to date.
     */
    private class ModelEntity implements Serializable, GLViewClickUtil.NoFastClickListener {
        public final View mView;
        final ImageView mImageView;
        /**
         * 缩略图网络url
         */
        String mUrl;

        /**
         * 大图网络原地址
         */
        String mOrgUrl;

        public int mPosition;

        public boolean isChecked = false;

        ModelEntity(int position, View view, ImageView imageView) {
            mPosition = position;
            mView = view;
            mImageView = imageView;
            GLViewClickUtil.setNoFastClickListener(view, this);
            GLViewClickUtil.setNoFastClickListener(imageView, this);
        }

        @Override
        public void onNoFastClick(View v) {
            setCheckedItem(mPosition);
        }
    }

    /**
     * Relays taps on the add tile; the listener is read at tap time, so a null listener just
     * ignores them.
     */
    private class AddViewClickListener implements GLViewClickUtil.NoFastClickListener {

        @Override
        public void onNoFastClick(View v) {
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onClickAddImage();
            }
        }

    }
}
