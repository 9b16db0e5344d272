/*
 * Shows the EU and US size grid in a full-screen panel with a top bar for back, title, reset and
 * confirm, hosted only by GLActiveDetailNewActivity. initData turns the two argument lists into
 * mSizeMap, and initView passes them through mapToList into a SizeIndexSeaAdapter. That adapter
 * shares the caller's ScreenValues, so the grid's checkmarks reflect the current selection. On
 * click, back and confirm hide the host's llAll panel, while reset clears both size groups and
 * calls the host's initFilter. setScreenValues must be called before initView or setPojos.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLActiveDetailNewActivity;
import com.teldano.module.zhefengle.app.adapter.SizeIndexSeaAdapter;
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
public class ScreenSizeSeaFragment extends GLParentFragment {
    private View mView;
    private List<ScreenSizePOJO> mSizeList = new ArrayList<>();
    /**
     * 类型数据
     */
    private Map<String, List<String>> mSizeMap;
    private ScreenValues mScreenValues;
    private SizeIndexSeaAdapter mSizeIndexAdapter;
    /**
     * 是否已经创建了视图
     */
    private boolean isCreated;

    /**
     * Rebuilds the flattened list, and updates the adapter only once the view has been created.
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

    private void initAllText() {
    }

    /**
     * Set by a direct cast in onCreateView, so hosting this fragment in any other activity throws
     * a ClassCastException there.
     */
    private GLActiveDetailNewActivity mHaitaoFiltre;
    private ImageView imgBack;
    private TextView tv_title;
    private TextView tv_reset;
    private TextView tv_sure;
    private LinearLayout ll_top;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.screen_griview_new, container, false);
        mHaitaoFiltre = (GLActiveDetailNewActivity) getActivity();
        isCreated = true;
        return mView;
    }

    @Override
    protected void initData() {
        // An empty size list adds no group and therefore no header in the grid.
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
        // The adapter starts empty and is filled by reSetItems below; it shares mScreenValues for
        // the checked state.
        mSizeIndexAdapter = new SizeIndexSeaAdapter(mContext, list);
        mSizeIndexAdapter.setScreenValues(mScreenValues);
        imgBack = (ImageView) findView(mView, R.id.img_back);
        tv_title = (TextView) findView(mView, R.id.tv_title);
        tv_reset = (TextView) findView(mView, R.id.tv_reset);
        tv_sure = (TextView) findView(mView, R.id.tv_sure);
        ll_top = (LinearLayout) findView(mView, R.id.ll_top);
        GLViewPropertiseUtil.changeMargins(ll_top, SystemUtil.getStatusBarHeight());
        tv_title.setText("所有尺码");
        // Usable width (screen minus 80 dp) divided by the column width, truncated. For example,
        // (720 − 160) px / 80 px = 7 columns at density 2.
        int columns = (SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(80))
            / mSizeIndexAdapter.getColumnWidth();
        gridView.setNumColumns(columns);
        mSizeIndexAdapter.reSetItems(mapToList(mSizeMap));
        gridView.setAdapter(mSizeIndexAdapter);
        // Every top-bar view is routed to onNoFastClick. ll_top and tv_title fall to the default
        // case there and trigger nothing.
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
        // EU entries are always placed before US entries, because each key is read explicitly
        // rather than by iterating the map. A null selection list is treated as empty. For
        // example, EU ["36","37"] with a selected EU list ["37"] gives (EU,36,off), (EU,37,on).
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
        // Same pass for the US group, appended after the EU entries.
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
                // Back and confirm both only hide the host's panel; the selection is left as it
                // is.
                mHaitaoFiltre.llAll.setVisibility(View.GONE);
                break;
            case R.id.tv_reset:
                // Clears both size groups, redraws the grid, then has the host rebuild its filter
                // from the cleared values.
                mScreenValues.clearEuSize();
                mScreenValues.clearUsSize();
                mSizeIndexAdapter.notifyDataSetChanged();
                mHaitaoFiltre.initFilter();
                break;
            case R.id.tv_sure:
                mHaitaoFiltre.llAll.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }
}
