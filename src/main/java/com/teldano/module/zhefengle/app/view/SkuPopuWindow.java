/*
 * Shows a SKU panel as a drop-down PopupWindow under a given anchor view. The window is built
 * lazily on the first showPopu call and reused afterwards, so its content fragment is added only
 * once. Building it casts the context to GLParentActivity to reach its support FragmentManager, so
 * the class only works with such an activity.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.fragment.SkuContainerFragment;
import com.teldano.module.zhefengle.app.fragment.SkuListFragment;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class SkuPopuWindow {

    /**
     * 弹窗
     */
    private PopupWindow mPopupWindow = null;
    /**
     * 系统服务
     */
    protected LayoutInflater mInflater = null;

    private ViewPager vp_content;
    private TabLayout smartTabLayout;
    protected Context mContext;
    private List<SkuListFragment> fragments = new ArrayList<>();

    public SkuPopuWindow(Context c) {
        this.mContext = c;
        mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    private void initPopup() {
        View rootView = mInflater.inflate(R.layout.layout_sku_fragment, null);
        // Height is fixed at 250 dp converted to pixels for the device density, and width fills
        // the parent.
        int popupHeight = DensityUtils.dp2px(mContext, 250);
        int popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // The last argument makes the window focusable, so it takes key and touch focus from the
        // activity while shown.
        mPopupWindow = new PopupWindow(rootView, popupWidth, popupHeight, true);
        mPopupWindow.setBackgroundDrawable(GLResourcesUtil.getDrawable(R.drawable.shape_sku_round_popup_bg));
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);

        // The container fragment goes into the first child of the inflated layout, found by its
        // id, so that child needs an id for the transaction to place it.
        final View flFragment = ((ViewGroup) rootView).getChildAt(0);
        FragmentManager fragmentManager = ((GLParentActivity)mContext).getSupportFragmentManager();
        SkuContainerFragment skuContainerFragment = SkuContainerFragment.newInstance(mContext);
        fragmentManager.beginTransaction().add(flFragment.getId(), skuContainerFragment).commit();

    }

    public void showPopu(View view) {
        if (mPopupWindow == null) {
            initPopup();
        }
        //设置在控件下显示，无偏移
        mPopupWindow.showAsDropDown(view, 0, 0);
    }


}
