package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLActiveDetailAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.fragment.ScreenBrandSeaFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenPriceSeaFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenShopSeaFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenSizeSeaFragment;
import com.teldano.module.zhefengle.app.fragment.ScreenTypeSeaFragment;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.CategorySizeListPOJO;
import com.teldano.module.zhefengle.app.pojo.NewFiltrateConditionPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenBrandPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenCategoryPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenPricePOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenSexPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenShopPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.view.FlowLayout;
import com.teldano.module.zhefengle.app.view.FlowLayoutMore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 活动详情页
 *
 */
public class GLActiveDetailNewActivity extends GLParentActivity implements GLActiveDetailAdapter.IFooterClickListener {

    private List<Fragment> fragments;
    private ScreenShopSeaFragment screenShopFragment;
    private ScreenTypeSeaFragment screenTypeFragment;
    private ScreenBrandSeaFragment screenBrandFragment;
    private ScreenPriceSeaFragment screenPriceFragment;
    private ScreenSizeSeaFragment screenSizeFragment;
    private FlowLayout fl_sex;

    private ScreenValues mScreenValues;

    private int smallWidth;
    private int largeWidth;
    private FlowLayoutMore fl_size_more;
    private FlowLayoutMore fl_us_size_more;
    private FlowLayout fl_size;
    private FlowLayout fl_us_size;
    private ArrayList<String> usSizeStrings;
    private ArrayList<String> euSizeStrings;
    private org.apmem.tools.layouts.FlowLayout fl_new_size;//指定尺码

    /**
     * Rebuilds the size tags from sizeList and first prunes the stored sku size selection so it
     * keeps only sizes that still appear in sizeList. Views are appended to fl_new_size without
     * clearing it first, so calling this twice shows every tag twice.
     */
    private void setSkuList(List<CategorySizeListPOJO.SizeConditionBean> sizeList) {
        int dp_10 = DensityUtils.dp2px(mContext, 10);
        int dp_4 = DensityUtils.dp2px(mContext, 4);
        int dp_3 = DensityUtils.dp2px(mContext, 3);
        fl_new_size.setPadding(dp_10, 0, 0, dp_10);
        //清掉不存在的
        final List<String> sizeStrings = new ArrayList<>();
        // The nested loop keeps the order of the stored selection, not of sizeList. A stored size
        // is added once for every entry in sizeList with the same size, so duplicates in sizeList
        // become duplicates here.
        for (int n = 0; n < mScreenValues.getSkuSizeList().size(); n++) {
            for (int i = 0; i < sizeList.size(); i++) {
                if (mScreenValues.getSkuSizeList().get(n).equals(sizeList.get(i).getSize())) {
                    sizeStrings.add(mScreenValues.getSkuSizeList().get(n));
                }
            }
        }
        // Both branches clear the stored list. When nothing survives the filter, the selection
        // ends up empty instead of keeping sizes that no longer exist.
        if (sizeStrings.size() != 0) {
            mScreenValues.clearSkuSize();
            mScreenValues.addSkuSizeList(sizeStrings);
        } else {
            mScreenValues.clearSkuSize();
        }
        for (int i = 0; i < sizeList.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setPadding(dp_10, dp_3, dp_10, dp_3);
            textView.setMaxLines(1);
            textView.setMaxWidth(smallWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setTextSize(13);
            // A fixed width of smallWidth gives every tag the same cell width. setMaxWidth
            // together with END ellipsizing keeps long size text on a single truncated line.
            org.apmem.tools.layouts.FlowLayout.LayoutParams params = new org.apmem.tools.layouts.FlowLayout.LayoutParams(smallWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp_4, dp_4, dp_4, dp_4);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setText(sizeList.get(i).getSize());
            fl_new_size.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activated state is the only record of whether this tag is selected. Each
                    // tap flips it and mirrors the change into mScreenValues before the filter is
                    // rebuilt.
                    if (!textView.isActivated()) {
                        textView.setActivated(true);
                        mScreenValues.addSkuSize(textView.getText().toString());//这里是add进skusizelist进行存储
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeSkuSize(textView.getText().toString());//从skusizelist中移除
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            fl_new_size.requestLayout();
        }
        //对选中得尺码对应到本地数据得辅助位置 高亮显示
        if (mScreenValues.getSkuSizeList() != null && mScreenValues.getSkuSizeList().size() > 0) {
            for (int i = 0; i < fl_new_size.getChildCount(); i++) {
                TextView tv = (TextView) fl_new_size.getChildAt(i);
                if (mScreenValues.getSkuSizeList().contains(tv.getText().toString())) {
                    tv.setActivated(true);
                }
            }
        }
    }


    /**
     * Keeps the first width entries of hotUsSizeList as the visible EU tags. width is a count of
     * items, not pixels, and must not exceed the list size, or get throws
     * IndexOutOfBoundsException.
     */
    private void setHotEuSize(ArrayList<String> hotUsSizeList, int width) {
        euSizeStrings.clear();
        for (int i = 0; i < width; i++) {
            euSizeStrings.add(hotUsSizeList.get(i));
        }
        // Selected sizes that are not in the hot list are inserted at the front, so they stay
        // visible after truncation. Each insert at index 0 goes ahead of the earlier ones, which
        // reverses their stored order. For example, stored [A, B] gives [B, A, hot...].
        if (mScreenValues.getEuSizeList() != null && mScreenValues.getEuSizeList().size() > 0) {
            for (int i = 0; i < mScreenValues.getEuSizeList().size(); i++) {
                if (!hotUsSizeList.contains(mScreenValues.getEuSizeList().get(i))) {
                    euSizeStrings.add(0, mScreenValues.getEuSizeList().get(i));
                }
            }
        }
        setHotEuSizeLists(euSizeStrings);
    }

    /**
     * Switches from the full flow layout to the "more" layout. removeAllViews here makes repeated
     * calls safe, unlike setSkuList.
     */
    private void setHotEuSizeLists(ArrayList<String> euList) {
        fl_size_more.setVisibility(View.VISIBLE);
        fl_size_more.removeAllViews();
        fl_size.setVisibility(View.GONE);
        int dp_10 = DensityUtils.dp2px(mContext, 10);
        int dp_3 = DensityUtils.dp2px(mContext, 3);
        fl_size_more.setPadding(dp_10, 0, 0, dp_10);
        for (int i = 0; i < euList.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setPadding(dp_10, dp_3, dp_10, dp_3);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            textView.setText(euList.get(i));
            fl_size_more.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        //选中
                        textView.setActivated(true);
                        mScreenValues.addEuSize(textView.getText().toString());
                    } else {
                        //未选中,取消
                        textView.setActivated(false);
                        mScreenValues.removeEuSize(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        //赋值,高亮显示
        if (mScreenValues.getEuSizeList() != null && mScreenValues.getEuSizeList().size() > 0) {
            for (int i = 0; i < fl_size_more.getChildCount(); i++) {
                TextView tv = (TextView) fl_size_more.getChildAt(i);
                if (mScreenValues.getEuSizeList().contains(tv.getText().toString())) {
                    tv.setActivated(true);
                }
            }
        }
    }


    /**
     * Fills fl_us_size with every hot US size, then registers a size listener. When the layout
     * reports how many items fit, the listener swaps this view for the truncated fl_us_size_more.
     */
    private void setUsList(final ArrayList<String> hotUsSizeList) {
        int dp_10 = DensityUtils.dp2px(mContext, 10);
        int dp_3 = DensityUtils.dp2px(mContext, 3);
        fl_us_size.setPadding(dp_10, 0, 0, dp_10);
        for (int i = 0; i < hotUsSizeList.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setPadding(dp_10, dp_3, dp_10, dp_3);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            textView.setText(hotUsSizeList.get(i));
            fl_us_size.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        //选中
                        textView.setActivated(true);
                        mScreenValues.addUsSize(textView.getText().toString());
                    } else {
                        //未选中,取消
                        textView.setActivated(false);
                        mScreenValues.removeUsSize(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        //根据可显示的数量重建美码列表
        fl_us_size.setSizeListener(new FlowLayout.SizeListener() {
            @Override
            public void setSize(int width) {
                // hotUsSizeList is captured here, so a later resize rebuilds from this same list.
                setUsSizeList(hotUsSizeList, width);
            }
        });


        //赋值,高亮显示
        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            for (int i = 0; i < fl_us_size.getChildCount(); i++) {
                TextView tv = (TextView) fl_us_size.getChildAt(i);
                if (mScreenValues.getUsSizeList().contains(tv.getText().toString())) {
                    tv.setActivated(true);
                }
            }
        }
    }

    /**
     * Same rule as setHotEuSize: take the first width hot sizes, then put any selected sizes
     * missing from the hot list at the front. width must be no larger than hotUsSizeList.size().
     */
    private void setUsSizeList(ArrayList<String> hotUsSizeList, int width) {
        usSizeStrings.clear();
        for (int i = 0; i < width; i++) {
            usSizeStrings.add(hotUsSizeList.get(i));
        }
        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            for (int i = 0; i < mScreenValues.getUsSizeList().size(); i++) {
                if (!hotUsSizeList.contains(mScreenValues.getUsSizeList().get(i))) {
                    usSizeStrings.add(0, mScreenValues.getUsSizeList().get(i));
                }
            }
        }
        // usSizeStrings is a field that is reused. It is cleared above on every call, so the
        // listener can fire more than once without the entries piling up.
        setHotUsSizeLists(usSizeStrings);
    }

    /**
     * Both US layouts write to the same US selection in mScreenValues, so a selection made before
     * the swap stays highlighted after it.
     */
    private void setHotUsSizeLists(ArrayList<String> usSizeList) {
        fl_us_size_more.setVisibility(View.VISIBLE);
        fl_us_size.setVisibility(View.GONE);
        fl_us_size_more.removeAllViews();
        int dp_10 = DensityUtils.dp2px(mContext, 10);
        int dp_3 = DensityUtils.dp2px(mContext, 3);
        fl_us_size_more.setPadding(dp_10, 0, 0, dp_10);
        for (int i = 0; i < usSizeList.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setPadding(dp_10, dp_3, dp_10, dp_3);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            textView.setText(usSizeList.get(i));
            fl_us_size_more.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        //选中
                        textView.setActivated(true);
                        mScreenValues.addUsSize(textView.getText().toString());
                    } else {
                        //未选中,取消
                        textView.setActivated(false);
                        mScreenValues.removeUsSize(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        //赋值,高亮显示
        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            for (int i = 0; i < fl_us_size_more.getChildCount(); i++) {
                TextView tv = (TextView) fl_us_size_more.getChildAt(i);
                if (mScreenValues.getUsSizeList().contains(tv.getText().toString())) {
                    tv.setActivated(true);
                }
            }
        }
    }


    /**
     * Sex tags act as single choice. The value stored is the tag's position, 0–2, found by
     * comparing titles. Because of that, pojos needs at least as many entries as the index of the
     * title being matched, and titles should be unique.
     */
    private void setSexList(final ArrayList<ScreenSexPOJO> pojos) {
        int dp_10 = DensityUtils.dp2px(mContext, 10);
        int dp_3 = DensityUtils.dp2px(mContext, 3);
        fl_sex.setPadding(dp_10, 0, 0, dp_10);

        for (int i = 0; i < pojos.size(); i++) {
            final TextView textView = new TextView(mContext);
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setPadding(dp_10, dp_3, dp_10, dp_3);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            textView.setText(pojos.get(i).getTitle());
            fl_sex.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!textView.isActivated()) {
                        //选中
                        for (int j = 0; j < pojos.size(); j++) { //当前选中只会有一个
                            TextView tv = (TextView) fl_sex.getChildAt(j);
                            if (!tv.getText().toString().equals(textView.getText().toString())) {
                                tv.setActivated(false);
                            } else {
                                textView.setActivated(true);
                                if (textView.getText().toString().equals(pojos.get(0).getTitle())) {
                                    mScreenValues.setSexType(0);
                                } else if (textView.getText().toString().equals(pojos.get(1).getTitle())) {
                                    mScreenValues.setSexType(1);
                                } else if (textView.getText().toString().equals(pojos.get(2).getTitle())) {
                                    mScreenValues.setSexType(2);
                                }
                            }
                        }
                    } else {
                        //未选中,取消
                        mScreenValues.removeSexType();
                        textView.setActivated(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Restores the highlight by comparing getValue() with the stored sex type. The click
        // handler, however, stores the position, so the two match only when each value equals its
        // index.
        for (int i = 0; i < pojos.size(); i++) {
            if (mScreenValues.getSexType() == pojos.get(i).getValue()) {
                TextView tv = (TextView) fl_sex.getChildAt(i);
                tv.setActivated(true);
            }
        }
    }


    /**
     * Builds the filter pages in a fixed order: shop, category, brand, price, then size only when
     * there are EU or US sizes. getFragmentId() indexes into this list, so that id must be lower
     * than fragments.size().
     */
    private void initFragment(NewFiltrateConditionPOJO activeNewFilterList) {
        fragments = new ArrayList<>();
        Bundle bundle;
        ArrayList<ScreenShopPOJO> pojos;
        // A null argument is guarded only for the shop list. The later getCategoryList call still
        // dereferences activeNewFilterList.
        if (activeNewFilterList == null) {
            pojos = new ArrayList<>();
        } else {
            pojos = activeNewFilterList.getShopList();
        }
        screenShopFragment = new ScreenShopSeaFragment();
        screenShopFragment.setScreenValues(mScreenValues);
        //筛选条件中购物模式，品牌,...
        bundle = new Bundle();
        bundle.putParcelableArrayList("list", pojos);
        screenShopFragment.setArguments(bundle);
        fragments.add(screenShopFragment);

        //类目列表
        ArrayList<ScreenCategoryPOJO> categoryPojos = activeNewFilterList.getCategoryList();
        screenTypeFragment = new ScreenTypeSeaFragment();
        screenTypeFragment.setScreenValues(mScreenValues);
        bundle = new Bundle();
        bundle.putParcelableArrayList("list", categoryPojos);
        screenTypeFragment.setArguments(bundle);
        fragments.add(screenTypeFragment);

        //品牌列表
        ArrayList<ScreenBrandPOJO> brands = activeNewFilterList.getBrandList();
        screenBrandFragment = new ScreenBrandSeaFragment();
        screenBrandFragment.setScreenValues(mScreenValues);
        bundle = new Bundle();
        bundle.putParcelableArrayList("list", brands);
        screenBrandFragment.setArguments(bundle);
        fragments.add(screenBrandFragment);

        //价格
        ArrayList<ScreenPricePOJO> prices = activeNewFilterList.getPriceList();
        screenPriceFragment = new ScreenPriceSeaFragment();
        screenPriceFragment.setScreenValues(mScreenValues);
        bundle = new Bundle();
        bundle.putParcelableArrayList("list", prices);
        screenPriceFragment.setArguments(bundle);
        fragments.add(screenPriceFragment);

        //尺寸
        if (!GLListUtil.isEmpty(activeNewFilterList.getEuSizeList()) || !GLListUtil.isEmpty(activeNewFilterList.getUsSizeList())) {
            screenSizeFragment = new ScreenSizeSeaFragment();
            screenSizeFragment.setScreenValues(mScreenValues);
            bundle = new Bundle();
            bundle.putStringArrayList("euSizeList", activeNewFilterList.getEuSizeList());
            bundle.putStringArrayList("usSizeList", activeNewFilterList.getUsSizeList());
            screenSizeFragment.setArguments(bundle);
            fragments.add(screenSizeFragment);
        }
        // commitAllowingStateLoss lets the transaction go ahead even after the state has been
        // saved, at the cost of possibly losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.screen_framelayout, fragments.get(mScreenValues.getFragmentId())).commitAllowingStateLoss();
    }

    /**
     * Refreshes the existing pages with new data. Arguments can only be replaced while a fragment
     * is not added, so added fragments get the data through setPojos alone. This expects
     * initFragment to have run first, since the fragment fields are dereferenced.
     */
    private void changeFragment(NewFiltrateConditionPOJO activeNewFilterList) {
        Bundle bundle;
        ArrayList<ScreenShopPOJO> pojos;
        if (activeNewFilterList == null) {
            pojos = new ArrayList<>();
        } else {
            pojos = activeNewFilterList.getShopList();
        }
        if (!screenShopFragment.isAdded()) {
            bundle = new Bundle();
            bundle.putParcelableArrayList("list", pojos);
            screenShopFragment.setArguments(bundle);
        }
        screenShopFragment.setPojos(pojos);
        ArrayList<ScreenCategoryPOJO> typePojos = activeNewFilterList.getCategoryList();

        if (!screenTypeFragment.isAdded()) {
            bundle = new Bundle();
            bundle.putParcelableArrayList("list", typePojos);
            screenTypeFragment.setArguments(bundle);
        }
        screenTypeFragment.setPojos(typePojos);

        ArrayList<ScreenBrandPOJO> brandPojos = activeNewFilterList.getBrandList();
        if (!screenBrandFragment.isAdded()) {
            bundle = new Bundle();
            bundle.putParcelableArrayList("list", brandPojos);
            screenBrandFragment.setArguments(bundle);
        }
        screenBrandFragment.setPojos(brandPojos);

        ArrayList<ScreenPricePOJO> pricePojos = activeNewFilterList.getPriceList();
        // An empty price list leaves the price page's existing data unchanged, instead of clearing
        // it.
        if (!GLListUtil.isEmpty(pricePojos)) {
            if (!screenPriceFragment.isAdded()) {
                bundle = new Bundle();
                bundle.putParcelableArrayList("list", pricePojos);
                screenPriceFragment.setArguments(bundle);
            }
            screenPriceFragment.setPojos(pricePojos);
        }

        ArrayList<String> euPojos = activeNewFilterList.getEuSizeList();
        ArrayList<String> usPojos = activeNewFilterList.getUsSizeList();
        // If there was no size page before, one is created and appended to the end of fragments.
        // Its index is therefore fragments.size() - 1.
        if (!GLListUtil.isEmpty(euPojos) || !GLListUtil.isEmpty(usPojos)) {
            //尺寸
            if (screenSizeFragment == null) {
                screenSizeFragment = new ScreenSizeSeaFragment();
                screenSizeFragment.setScreenValues(mScreenValues);
                bundle = new Bundle();
                bundle.putStringArrayList("euSizeList", euPojos);
                bundle.putStringArrayList("usSizeList", usPojos);
                screenSizeFragment.setArguments(bundle);
                fragments.add(screenSizeFragment);
            } else {
                if (!screenSizeFragment.isAdded()) {
                    bundle = new Bundle();
                    bundle.putStringArrayList("euSizeList", euPojos);
                    bundle.putStringArrayList("usSizeList", usPojos);
                    screenSizeFragment.setArguments(bundle);
                }
                // ArrayMap keeps its keys sorted by hash, not by insertion order, so the order of
                // the EU and US sections comes from the map and not from the put order. A key is
                // left out when its list is empty.
                Map<String, List<String>> map = new ArrayMap<>();
                if (!GLListUtil.isEmpty(euPojos)) {
                    map.put("欧码（中国码)", euPojos);
                }
                if (!GLListUtil.isEmpty(usPojos)) {
                    map.put("美码", usPojos);
                }
                screenSizeFragment.setPojos(map);
            }
        }

    }

    /**
     * Switches pages by hiding the current one and showing or adding the new one. This keeps each
     * fragment's state, unlike the replace done in initFragment. Selecting the page that is
     * already current does nothing.
     */
    private void setFragment(int fragmentId) {
        if (fragments == null) {
            return;
        }
        if (mScreenValues.getFragmentId() == fragmentId) {
            return;
        }
        Fragment nowFragment = fragments.get(mScreenValues.getFragmentId());
        Fragment newFragment = fragments.get(fragmentId);
        if (newFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(nowFragment).show(newFragment).commit();
        } else {
            // The first time a page is shown it is added to the container. After that, isAdded()
            // is true and it is only shown.
            getSupportFragmentManager().beginTransaction().hide(nowFragment).add(R.id.screen_framelayout, newFragment).commit();
        }
        // Updated only after the commit is queued, so the next call hides the page that is now
        // visible.
        mScreenValues.setFragmentId(fragmentId);
    }
}
