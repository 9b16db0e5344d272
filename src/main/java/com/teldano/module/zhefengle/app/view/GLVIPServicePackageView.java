/*
 * Builds a horizontal row of fixed-size VIP package cards from a list, keeps one card selected and
 * reports each selection to a listener. setVipServicePackage rebuilds the row and fills
 * mModelEntity with one entry per card, keyed by its index. It then selects the first card at
 * once, which already fires the listener. A tap reads the index stored as the card's tag, and
 * setChecked repaints every entry so only that card shows the selected background before notifying
 * the listener again.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.VipPackagePOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 描述：开通会员价格套餐部分
 */

public class GLVIPServicePackageView extends LinearLayout implements GLViewClickUtil.NoFastClickListener {
    private final LayoutInflater mInflater;

    private final int mScreenWidth;
    /**
     * Card sizes are fixed in pixels from dp at construction and never adapt to the number of
     * cards.
     */
    private final int mItemWidth;
    private final int mItemHeight;

    /**
     * Keyed by card index in insertion order, created lazily in initMap and cleared on every
     * rebuild, so entries from an earlier list never remain.
     */
    private LinkedHashMap<Integer, ModelEntity> mModelEntity = null;//记录每个item的属性与是否被勾选状态

    private OnPackageChangeListener mPackageChangeListener = null;

    /**
     * Starts at 0 and returns to 0 on each rebuild because the first card is selected by default;
     * setChecked compares against it to ignore taps on the card already selected.
     */
    private int mCurrentPosition = 0;//记录被勾选的位置

    public GLVIPServicePackageView(Context context) {
        this(context, null);
    }

    public GLVIPServicePackageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLVIPServicePackageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        mScreenWidth = SystemUtil.getDisplayAreaWidth();
        mItemWidth = SystemUtil.dp2px(105);
        mItemHeight = SystemUtil.dp2px(75);

        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * The listener is stored before the empty check, so it is replaced even when the list is empty
     * and the row is hidden. Old cards are removed first so repeated calls never stack rows.
     */
    public void setVipServicePackage(List<VipPackagePOJO> dataList, OnPackageChangeListener listener) {
        mPackageChangeListener = listener;
        this.removeAllViews();
        if (GLListUtil.isEmpty(dataList)) {
            setVisibility(GONE);
            return;
        }
        initMap();
        setVisibility(VISIBLE);
        int leftMargin = SystemUtil.dp2px(10);//item与item之间的距离
        int itemCount = dataList.size();
        for (int i = 0; i < itemCount; i++) {
            VipPackagePOJO pojo = dataList.get(i);
            View view = mInflater.inflate(R.layout.view_vip_service_package_layout, this, false);
            TextView tvPrice = GLResourcesUtil.findView(view, R.id.tvVipPackagePrice);
            TextView tvInfo = GLResourcesUtil.findView(view, R.id.tvVipPackageText);
            // With three or fewer cards the spare width is split into itemCount + 1 equal gaps,
            // e.g. a 1080 px screen with three 315 px cards gives (1080 - 945) / 4 = 33 px; with
            // more cards the 10 dp default stays and the row is not fitted to the screen.
            if (itemCount <= 3) {//如果套餐个数小于等于3，有item之间平分margin
                leftMargin = (int) ((mScreenWidth - mItemWidth * itemCount) * 1.0f / (itemCount + 1));
            }

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            LinearLayout.LayoutParams params = (LayoutParams) layoutParams;
            params.width = mItemWidth;
            params.height = mItemHeight;
            params.leftMargin = leftMargin;
            // Only the last card gets the right margin, closing the final gap without doubling the
            // gaps between cards.
            if (i == itemCount - 1) {//如果是最后一个item，需要设置右margin
                params.rightMargin = leftMargin;
            } else {
                params.rightMargin = 0;
            }
            view.setLayoutParams(params);
            tvPrice.setText(pojo.getPrice());
            tvInfo.setText(pojo.getVipInfo());
            // This index tag is what onNoFastClick reads back to find the card.
            view.setTag(i);

            putMap(i, view, pojo);

            // Selecting here calls the listener inside the loop, before later cards are added, so
            // it receives position 0 on every rebuild.
            if (i == 0) {
                setCheckedSelector(i, view, pojo);//默认第一个被选中
            } else {
                view.setBackgroundResource(R.drawable.img_vip_service_item_normal);
            }

            GLViewClickUtil.setNoFastClickListener(view, this);
            this.addView(view);
        }
    }

    private void initMap() {
        if (mModelEntity == null) {
            mModelEntity = new LinkedHashMap<>();
        }
        mModelEntity.clear();
    }

    private void putMap(int position, View rootView, VipPackagePOJO mVipPackagePOJO) {
        boolean isChecked = false;
        // Only position 0 starts checked, matching the default selection made in the loop.
        if (position == 0) {
            isChecked = true;
        }
        ModelEntity entity = new ModelEntity();
        entity.mPosition = position;
        entity.isChecked = isChecked;
        entity.mView = rootView;
        entity.mVipPackagePOJO = mVipPackagePOJO;
        mModelEntity.put(position, entity);
    }

    private void setChecked(int position) {
        // A tap on the selected card returns early, so the listener is not called again.
        if (mCurrentPosition == position) return;
        Iterator<ModelEntity> iterator = mModelEntity.values().iterator();
        while (iterator.hasNext()) {
            ModelEntity entity = iterator.next();
            if (entity.mPosition == position) {
                entity.mView.setBackgroundResource(R.drawable.img_vip_service_item_selected);
                entity.isChecked = true;

                // Besides repainting, this updates mCurrentPosition and notifies the listener with
                // this entry's package.
                setCheckedSelector(position, entity.mView, entity.mVipPackagePOJO);
            } else {
                entity.mView.setBackgroundResource(R.drawable.img_vip_service_item_normal);
                entity.isChecked = false;
            }
        }
    }

    private void setCheckedSelector(int position, View view, VipPackagePOJO mVipPackagePOJO) {
        mCurrentPosition = position;
        view.setBackgroundResource(R.drawable.img_vip_service_item_selected);
        if (mPackageChangeListener != null) {
            mPackageChangeListener.onChanged(mCurrentPosition, mVipPackagePOJO);
        }
    }

    @Override
    public void onNoFastClick(View view) {
        Object objPosition = view.getTag();
        // Views without a tag are ignored; tagged cards always hold the Integer index set during
        // the rebuild.
        if (objPosition != null) {
            setChecked((Integer) objPosition);
        }
    }

    private static class ModelEntity implements Serializable {
        public int mPosition;
        public boolean isChecked = false;
        public View mView;
        VipPackagePOJO mVipPackagePOJO;
    }

    public interface OnPackageChangeListener {
        /**
         * Receives the index just selected and its package, both for the default selection and for
         * each tap.
         */
        void onChanged(int lastPosition, VipPackagePOJO mVipPackagePOJO);
    }
}
