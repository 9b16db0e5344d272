/*
 * Shows a sticky-header grid of sizes in two groups, EU (China) sizes then US sizes, for a filter
 * screen, with an "all" label that clears the size selection. initData reads the two size lists
 * from the fragment arguments into mSizeMap. initView builds a SizeIndexAdapter from that map
 * through mapToList, which marks each size as checked when the shared ScreenValues already holds
 * it. The same ScreenValues object is shared with the adapter and read by the host
 * FiltrateScreenAct when it refetches. setScreenValues must be called before initView or setPojos,
 * because mapToList reads it without a null check.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.FiltrateScreenAct;
import com.teldano.module.zhefengle.app.adapter.SizeIndexAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.ScreenSizePOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选尺寸碎片
 * 
 */
public class ScreenSizeFragment extends GLParentFragment {
    private View mView;
    private List<ScreenSizePOJO> mSizeList = new ArrayList<>();
    /**
     * 类型数据
     */
    private Map<String, List<String>> mSizeMap;
    private ScreenValues mScreenValues;
    private SizeIndexAdapter mSizeIndexAdapter;
    /**
     * "全部"按钮
     */
    private TextView textAll;
    /**
     * 是否已经创建了视图
     */
    private boolean isCreated;

    /**
     * Rebuilds the flattened size list from a new map. The adapter and the "all" label are
     * refreshed only once the view has been created; before that, only mSizeList changes.
     */
    public void setPojos(Map<String, List<String>> map) {
        List<ScreenSizePOJO> sizeList = mapToList(map);
        this.mSizeList.clear();
        this.mSizeList.addAll(sizeList);
        if (isCreated) {
            mSizeIndexAdapter.reSetItems(mapToList(map));
            initAllText();
        }
    }

    public void setScreenValues(ScreenValues screenValues) {
        this.mScreenValues = screenValues;
    }

    /**
     * Colours the "all" label red when both the EU and US selections are empty and black
     * otherwise, then installs its click handler. It is called only from setPojos after the view
     * exists.
     */
    private void initAllText() {
        boolean choosedAll = GLListUtil.isEmpty(mScreenValues.getEuSizeList()) && GLListUtil.isEmpty(mScreenValues.getUsSizeList());
        textAll.setTextColor(GLResourcesUtil.getColor(choosedAll ? R.color.standard_red : R.color.standard_text_black));
        textAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing both groups means "any size". The adapter is redrawn so every checkmark
                // drops, then the host refetches with the cleared filter; the cast requires the
                // host to be a FiltrateScreenAct.
                textAll.setTextColor(GLResourcesUtil.getColor(R.color.standard_red));
                mScreenValues.clearEuSize();
                mScreenValues.clearUsSize();
                mSizeIndexAdapter.notifyDataSetChanged();
                ((FiltrateScreenAct) mContext).initFetchData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.screen_griview, container, false);
        isCreated = true;
        return mView;
    }

    @Override
    protected void initData() {
        // A new map on each call; an empty size list adds no group and no header.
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
        textAll = (TextView) findView(mView, R.id.screen_type_all);
        StickyGridHeadersGridView gridView = (StickyGridHeadersGridView) findView(mView, R.id.sticky_list);
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        List<ScreenSizePOJO> list = new ArrayList<>();
        // The adapter starts with an empty list and gets its items from reSetItems below; it
        // shares mScreenValues and is also handed the "all" label.
        mSizeIndexAdapter = new SizeIndexAdapter(mContext, list, textAll);
        mSizeIndexAdapter.setScreenValues(mScreenValues);
        // Width left after 80 dp of margin, divided by one column's width, with integer division.
        // For example, a 1080 px screen at density 3 loses 240 px, and with 120 px columns that
        // gives 840 / 120 = 7 columns.
        int columns = (SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(80))
            / mSizeIndexAdapter.getColumnWidth();
        gridView.setNumColumns(columns);
        mSizeIndexAdapter.reSetItems(mapToList(mSizeMap));
        gridView.setAdapter(mSizeIndexAdapter);

    }

    /**
     * 将原始的Map结构转换为扁平化有序的List
     */
    private List<ScreenSizePOJO> mapToList(Map<String, List<String>> originalMap) {
        // Reads each group by its key instead of iterating the HashMap, so EU entries always come
        // before US entries. A null selection list counts as empty. For example, EU ["S","M"], US
        // ["8"] and a selected EU list ["M"] give (EU,S,off), (EU,M,on), (US,8,off).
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
        // Same pass for the US group; its entries are appended after all EU entries.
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
}
