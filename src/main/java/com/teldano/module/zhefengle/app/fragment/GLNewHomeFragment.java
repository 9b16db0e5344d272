/*
 * Builds the home tab in code: a header holding a search box, above a two-column staggered
 * RecyclerView filled by GLNewHomeAdapter. The first onVisible requests the index-tab data.
 * setData then shows the server's search hint and the modules of one tab, after walking each
 * module's raw list JSON to record a type and an activity id per shareId in two public static
 * maps, which are shared by every instance and outlive this fragment. The adapter gets this
 * fragment as its reload and poster-size callback, and onReloadData simply repeats the request.
 * arcGradient lets callers recolor the header from two color strings.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.teldano.module.zhefengle.app.adapter.GLNewHomeAdapter;
import com.teldano.module.zhefengle.app.base.GLHomeBaseFragment;
import com.teldano.module.zhefengle.app.callback.IGLReloadDataListener;
import com.teldano.module.zhefengle.app.callback.IPoserWidthAndHeightCallback;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.IndexTabInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.IndexTabPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.http.GLApivField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页 tab：顶部搜索栏 + 首页模块列表（GLNewHomeAdapter）
 */
public class GLNewHomeFragment extends GLHomeBaseFragment implements IGLReloadDataListener, IPoserWidthAndHeightCallback {

    private static final String TAG = "GLNewHomeFragment";

    /**
     * 首页模块中商品的 shareId → 商品类型、活动id（打开商品详情时带上）
     */
    public static HashMap<Long, String> hashMapType = new HashMap<>();
    /**
     * Filled together with hashMapType by saveShareInfo. This class only adds entries and never
     * removes them, and a later entry for the same shareId overwrites an earlier one.
     */
    public static HashMap<Long, String> hashMapActid = new HashMap<>();

    private final String mPageName = "首页";

    private LinearLayout llHeader;
    private TextView tvSearch;
    private RecyclerView urvList;
    private GLNewHomeAdapter mAdapter;

    /**
     * Unlike the category tab, a failed request does not reset this flag; onReloadData is the way
     * to retry.
     */
    private boolean isFirstLoad = true;

    public static GLNewHomeFragment newInstance() {
        return new GLNewHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F5F5F5"));

        int padding = dp2px(10);
        llHeader = new LinearLayout(getActivity());
        llHeader.setBackgroundColor(Color.WHITE);
        llHeader.setPadding(padding, padding, padding, padding);
        tvSearch = new TextView(getActivity());
        tvSearch.setGravity(Gravity.CENTER_VERTICAL);
        tvSearch.setPadding(padding, 0, padding, 0);
        tvSearch.setTextColor(Color.parseColor("#999999"));
        tvSearch.setText("搜索商品、品牌");
        GradientDrawable searchBg = new GradientDrawable();
        searchBg.setColor(Color.parseColor("#F2F2F2"));
        searchBg.setCornerRadius(dp2px(16));
        tvSearch.setBackground(searchBg);
        llHeader.addView(tvSearch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(32)));
        root.addView(llHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        urvList = new RecyclerView(getActivity());
        // A height of 0 with weight 1 gives the list the rest of the screen below the header.
        root.addView(urvList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel: 32dp at density 3 is 96 + 0.5, which truncates to 96px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void initView() {
        // The fragment serves as both the reload listener and the poster-size callback.
        mAdapter = new GLNewHomeAdapter(mContext, this, this);
        // Two columns whose items keep their own heights.
        urvList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        urvList.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(tvSearch, this);
    }

    @Override
    public void onNoFastClick(View view) {
        if (view == tvSearch) {
            GLToActivityUtils.toSearchKeywordActivity(mContext, new GLViewPageDataModel(mPageName));
        }
    }

    /**
     * 第一次显示时加载首页数据
     */
    @Override
    public void onVisible() {
        if (isFirstLoad) {
            isFirstLoad = false;
            fetchData();
        }
    }

    @Override
    public void onReloadData(int reloadType) {
        // reloadType is ignored; every reload repeats the whole request.
        fetchData();
    }

    /**
     * Poster sizes reported by the adapter are not used by this screen.
     */
    @Override
    public void onPoserHeight(int width, int height) {
    }

    @Override
    public void backTop() {
        if (urvList != null) {
            // Jumps to the top without smooth scrolling.
            urvList.scrollToPosition(0);
        }
    }

    /**
     * 首页模块数据
     */
    private void fetchData() {
        Map<String, Object> params = new LinkedHashMap<>();
        // The API version is the only parameter specific to this page.
        params.put("apiv", GLApivField.INDEX_TAB_API_V);
        addSubscription(RetrofitHelper.getHttpsApi().fetchIndexTab("index/index_tab.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<IndexTabPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<IndexTabPOJO> result) {
                        super.success(result);
                        // Only success is handled here. On failure this class leaves the list as
                        // it was.
                        setData(result.getModel());
                    }
                }));
    }

    private void setData(IndexTabPOJO indexTabPOJO) {
        // Null or empty data leaves the screen unchanged, so a bad response does not wipe a list
        // that is already loaded.
        if (indexTabPOJO == null || indexTabPOJO.getTabInfos() == null || indexTabPOJO.getTabInfos().isEmpty()) {
            return;
        }
        // An empty hint keeps the default placeholder text.
        if (!TextUtils.isEmpty(indexTabPOJO.getSearchInput())) {
            tvSearch.setText(indexTabPOJO.getSearchInput());
        }
        // 显示第一个标签页的模块
        IndexTabInfoPOJO tabInfo = indexTabPOJO.getTabInfos().values().iterator().next();
        // tabInfo is whichever entry the tab map returns first; that is the first tab only if the
        // map keeps insertion order.
        saveShareInfo(tabInfo);
        // The old rows are cleared first, so a reload replaces the list instead of adding to it.
        mAdapter.clear();
        mAdapter.setTabInfo(tabInfo, true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 记下模块中每个商品的类型和活动id
     */
    private void saveShareInfo(IndexTabInfoPOJO tabInfo) {
        // A tab without modules records nothing.
        List<ModulePOJO> modules = tabInfo == null ? null : tabInfo.getModules();
        if (modules == null) {
            return;
        }
        for (ModulePOJO module : modules) {
            // Modules without list JSON are skipped.
            if (TextUtils.isEmpty(module.getListJson())) {
                continue;
            }
            try {
                // nextValue accepts either a top-level array or a top-level object, and the
                // recursive overload walks whichever it gets; any other kind of value is ignored.
                saveShareInfo(new JSONTokener(module.getListJson()).nextValue());
            } catch (JSONException e) {
                // A malformed module is only logged. The remaining modules are still scanned, and
                // entries already recorded from the failed module are kept.
                GLLog.trace(TAG, "listJson: " + e.getMessage());
            }
        }
    }

    /**
     * Depth-first walk. Arrays visit every element; objects record themselves if they carry a
     * shareId, then descend into any nested array or object values. Other values are ignored.
     */
    private void saveShareInfo(Object json) throws JSONException {
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                saveShareInfo(array.get(i));
            }
        } else if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            if (object.has("shareId")) {
                // optLong returns 0 for a shareId that is not numeric, so all such objects share
                // the key 0.
                long shareId = object.optLong("shareId");
                hashMapType.put(shareId, String.valueOf(object.optInt("type", 0)));
                // actId takes priority; activityId is used only when actId is missing or not
                // numeric, and 0 when neither is usable. For example, {shareId:12, type:2,
                // activityId:7} stores type "2" and activity id "7" under 12, and a missing type
                // is stored as "0".
                hashMapActid.put(shareId, String.valueOf(object.optLong("actId", object.optLong("activityId", 0))));
            }
            JSONArray names = object.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                Object value = object.get(names.getString(i));
                // Nested values are walked even inside an object that had its own shareId, so
                // nested items are recorded too.
                if (value instanceof JSONArray || value instanceof JSONObject) {
                    saveShareInfo(value);
                }
            }
        }
    }

    /**
     * 根据 banner 的颜色改变顶部背景渐变色
     */
    public void arcGradient(String startColor, String endColor) {
        // Calls made before the header exists are ignored.
        if (llHeader == null) {
            return;
        }
        // parseColor throws IllegalArgumentException for an unknown string and
        // NullPointerException for null; either one falls back to a plain white header.
        try {
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
            llHeader.setBackground(drawable);
        } catch (IllegalArgumentException | NullPointerException e) {
            llHeader.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the base class's onDestroy runs.
        if (mAdapter != null) {
            mAdapter.release();
        }
        super.onDestroy();
    }
}
