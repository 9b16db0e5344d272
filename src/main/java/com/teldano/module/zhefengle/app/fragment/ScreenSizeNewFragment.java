/*
 * Shows the EU and US size grid inside a full-screen panel with its own top bar: back, a fixed
 * title, reset and confirm. Size data flows from the arguments through initData into mSizeMap,
 * then through mapToList into a SizeIndexNewAdapter that shares the caller's ScreenValues
 * selection. The host is checked at click time against two filter activities, and the fragment
 * drives the host directly: back and confirm hide its llAll panel, and reset clears the selection
 * and calls its initFilter. Clicks are registered through GLViewClickUtil.setNoFastClickListener
 * and delivered to onNoFastClick. setScreenValues must precede initView and setPojos, since
 * mapToList reads it.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLSeriesRecommendNewActivity;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateNewAct;
import com.teldano.module.zhefengle.app.adapter.SizeIndexNewAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.ScreenSizePOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GLViewPropertiseUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.stickheader.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选尺寸碎片
 * 
 */
public class ScreenSizeNewFragment extends GLParentFragment {
    private View mView;
    private List<ScreenSizePOJO> mSizeList = new ArrayList<>();
    /**
     * 类型数据
     */
    private Map<String, List<String>> mSizeMap;
    private ScreenValues mScreenValues;
    private SizeIndexNewAdapter mSizeIndexAdapter;
    /**
     * 是否已经创建了视图
     */
    private boolean isCreated;

    /**
     * Rebuilds the flattened size list; the adapter gets new items only once the view has been
     * created. Unlike the other size screens, nothing else is refreshed here.
     */
    public void setPojos(Map<String, List<String>> map) {
        List<ScreenSizePOJO> sizeList = mapToList(map);
        this.mSizeList.clear();
        this.mSizeList.addAll(sizeList);
        if (isCreated) {
            mSizeIndexAdapter.reSetItems(mapToList(map));
        }
    }

    public void setScreenValues(ScreenValues screenValues) {
        this.mScreenValues = screenValues;
    }

    /**
     * Captured in onCreateView and type-checked on each click. With a host of another type, the
     * host-specific calls in onNoFastClick are skipped.
     */
    private Activity mActivity;
    private ImageView imgBack;
    private TextView tv_title;
    private TextView tv_reset;
    private TextView tv_sure;
    private LinearLayout ll_top;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.screen_griview_new, container, false);
        mActivity = getActivity();
        isCreated = true;
        return mView;
    }

    @Override
    protected void initData() {
        // An empty size list in the arguments adds no group, so its header never appears in the
        // grid.
        mSizeMap = new HashMap<>();
        List<String> euSizeList = getArguments().getStringArrayList("euSizeList");
        List<String> usSizeList = getArguments().getStringArrayList("usSizeList");
        if (!GLListUtil.isEmpty(euSizeList)) {
            mSizeMap.put("欧码（中国码)", euSizeList);
        }
        if (!GLListUtil.isEmpty(usSizeList)) {
            mSizeMap.put("美码", usSizeList);
        }
    }

    @Override
    protected void initView() {

        StickyGridHeadersGridView gridView = (StickyGridHeadersGridView) findView(mView, R.id.sticky_list);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        List<ScreenSizePOJO> list = new ArrayList<>();
        // The adapter starts empty and gets its items from reSetItems below; it reads and shows
        // the shared selection from mScreenValues.
        mSizeIndexAdapter = new SizeIndexNewAdapter(mContext, list);
        mSizeIndexAdapter.setScreenValues(mScreenValues);
        ll_top = (LinearLayout) findView(mView, R.id.ll_top);
        GLViewPropertiseUtil.changeMargins(ll_top, SystemUtil.getStatusBarHeight());
        imgBack = (ImageView) findView(mView, R.id.img_back);
        tv_title = (TextView) findView(mView, R.id.tv_title);
        tv_reset = (TextView) findView(mView, R.id.tv_reset);
        tv_sure = (TextView) findView(mView, R.id.tv_sure);
        tv_title.setText("所有尺码");
        // Width minus 80 dp, divided by the column width, with integer division. For example,
        // (1080 − 240) px / 120 px = 7 columns at density 3.
        int columns = (SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(80))
            / mSizeIndexAdapter.getColumnWidth();
        gridView.setNumColumns(columns);
        mSizeIndexAdapter.reSetItems(mapToList(mSizeMap));
        gridView.setAdapter(mSizeIndexAdapter);
        // All five views report to onNoFastClick. ll_top and tv_title have no case there, so
        // tapping them does nothing.
        GLViewClickUtil.setNoFastClickListener(imgBack, this);
        GLViewClickUtil.setNoFastClickListener(tv_sure, this);
        GLViewClickUtil.setNoFastClickListener(tv_reset, this);
        GLViewClickUtil.setNoFastClickListener(ll_top, this);
        GLViewClickUtil.setNoFastClickListener(tv_title, this);
    }

    /**
     * 将原始的Map结构转换为扁平化有序的List
     */
    private List<ScreenSizePOJO> mapToList(Map<String, List<String>> originalMap) {
        // Flattens the map in a fixed order: EU entries first, then US, regardless of HashMap
        // order. Each entry is checked when the matching selection list contains it, and a null
        // selection counts as empty. For example, US ["7","8"] with a selected US list ["8"] gives
        // (US,7,off), (US,8,on).
        List<ScreenSizePOJO> result = new ArrayList<>();
        List<String> euSizeList = mScreenValues.getEuSizeList();
        List<String> origialEuSizelist = originalMap.get("欧码（中国码)");
        if (euSizeList == null) {
            euSizeList = new ArrayList<>();
        }
        if (!GLListUtil.isEmpty(origialEuSizelist)) {
            for (String item : origialEuSizelist) {
                boolean checked = euSizeList.contains(item);
                result.add(new ScreenSizePOJO("欧码（中国码)", item, checked));
            }
        }
        // Same pass for the US group, appended after every EU entry.
        List<String> usSizeList = mScreenValues.getUsSizeList();
        List<String> origialUsSizelist = originalMap.get("美码");
        if (usSizeList == null) {
            usSizeList = new ArrayList<>();
        }
        if (!GLListUtil.isEmpty(origialUsSizelist)) {
            for (String item : origialUsSizelist) {
                boolean checked = usSizeList.contains(item);
                result.add(new ScreenSizePOJO("美码", item, checked));
            }
        }
        return result;
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Back and confirm behave identically here: both only hide the host's llAll panel
                // and do not touch the selection.
                if (mActivity instanceof HaitaoFiltrateNewAct) {
                    ((HaitaoFiltrateNewAct) mActivity).llAll.setVisibility(View.GONE);
                } else if (mActivity instanceof GLSeriesRecommendNewActivity) {
                    ((GLSeriesRecommendNewActivity) mActivity).llAll.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_reset:
                // Clears both size groups, redraws the grid so no size shows as checked, then asks
                // the host to rebuild its filter.
                mScreenValues.clearEuSize();
                mScreenValues.clearUsSize();
                mSizeIndexAdapter.notifyDataSetChanged();
                if (mActivity instanceof HaitaoFiltrateNewAct) {
                    ((HaitaoFiltrateNewAct) mActivity).initFilter();
                } else if (mActivity instanceof GLSeriesRecommendNewActivity) {
                    ((GLSeriesRecommendNewActivity) mActivity).initFilter();
                }
                break;
            case R.id.tv_sure:
                if (mActivity instanceof HaitaoFiltrateNewAct) {
                    ((HaitaoFiltrateNewAct) mActivity).llAll.setVisibility(View.GONE);
                } else if (mActivity instanceof GLSeriesRecommendNewActivity) {
                    ((GLSeriesRecommendNewActivity) mActivity).llAll.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }
}
