/*
 * A shop filter list grouped by letter keys, with a side letter bar that jumps to each group.
 * initPOJOs flattens the grouped shopList into screenShopChildList, headed by a "全部" (all) row at
 * position 0. initMap works out the letter positions from the same groups in the same order, so a
 * letter tap lands on the matching flat row. Shop choices are kept by name and id in the shared
 * ScreenValues. Each tap updates that state, redraws the list, records an analytics event and asks
 * the FiltrateScreenAct host to fetch data again.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.FiltrateScreenAct;
import com.teldano.module.zhefengle.app.adapter.ShopIndexListAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.OnTouchingLetterChangedListener;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.ScreenShopChildPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenShopPOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.view.EnLetterView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScreenShopFragment extends GLParentFragment implements IGLOnListItemClickListener {
    private View view;

    private UltimateRecyclerView mRecyclerView;

    private ShopIndexListAdapter mAdapter;

    private List<ScreenShopPOJO> shopList = new ArrayList<ScreenShopPOJO>();
    private List<ScreenShopChildPOJO> screenShopChildList = new ArrayList<ScreenShopChildPOJO>();
    private ScreenValues mScreenValues;

    private EnLetterView enLetterView;
    private boolean isCreated = false;

    /**
     * Maps each letter key to the flat adapter row of its first group's first shop; LinkedHashMap
     * keeps the letter bar in list order.
     */
    public Map<String, Integer> shopPositionMap = new LinkedHashMap<String, Integer>();

    /**
     * Once the view exists, the flat list and the letter map are rebuilt and the adapter is reset.
     * Before that, only shopList changes, and initView builds the rest later.
     */
    public void setPojos(List<ScreenShopPOJO> pojos) {
        shopList.clear();
        shopList.addAll(pojos);
        if(isCreated){
            initPOJOs();
            initMap();
            mAdapter.reSetItems(screenShopChildList);
        }
    }

    public void setScreenValues(ScreenValues screenValues) {
        this.mScreenValues = screenValues;
    }

    @Override
    protected void initData() {
        List<ScreenShopPOJO> list = getArguments().getParcelableArrayList("list");
        shopList.addAll(list);

    }

    @Override
    protected void initView() {
        TextView tv = (TextView) findView(view, R.id.character);
        enLetterView = (EnLetterView) findView(view, R.id.letter_bar);
        enLetterView.setTextView(tv);
        enLetterView.setTextSize(10);

        mRecyclerView = (UltimateRecyclerView) findView(view, R.id.sticky_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        enLetterView.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Letters with no entry in the map are ignored.
                Integer index = shopPositionMap.get(s);
                if(index != null) {
                    mRecyclerView.scrollVerticallyToPosition(index);
                }
            }
        });
        initPOJOs();
        initMap();
        initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.screen_enletterview, container, false);
        isCreated = true;
        return view;
    }

    /**
     * Positions are rows in the flat adapter list, which also holds the "全部" row and every shop.
     * E.g. groups A(3 shops), B give A → 1 and B → 4.
     */
    private void initMap() {
        shopPositionMap.clear();
        String beforeKey = "";
        int position = 1;
        for(int i = 0; i < shopList.size(); i++) {
            ScreenShopPOJO pojo = shopList.get(i);
            String key = pojo.getKey();
            // A key repeated in back-to-back groups keeps its first position. If a key comes back
            // after a different key, put overwrites it with the later position, while
            // LinkedHashMap keeps its first place in the letter order.
            if(!key.equals(beforeKey)) {
                shopPositionMap.put(key,position);
            }
            beforeKey = key;
            position += pojo.getShops().size();
        }

        // The letter bar shows the keys in the order they were first seen.
        enLetterView.setLetters(shopPositionMap.keySet().toArray(new String[0]));
    }

    private void initAdapter() {
        mAdapter = new ShopIndexListAdapter(mContext, screenShopChildList, this);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onClickItem(int position, View v) {
        // Row 0 is the "全部" row; every other row toggles one shop.
        if(position > 0) {
            ScreenShopChildPOJO shops = screenShopChildList.get(position);
            String shopName = shops.getShopName();
            shops.setSelect(!shops.isSelect());//设置为取反即可
            if (shops.isSelect()) {
                // ScreenValues stores each shop by name together with its id, so removal goes by
                // name.
                mScreenValues.setShop(shopName, shops.getShopId());
            } else {
                mScreenValues.removeShop(shopName);
            }
            // Any single-shop tap clears the "全部" row, including a tap that deselects a shop.
            screenShopChildList.get(0).setSelect(false);
            mAdapter.notifyDataSetChanged();
            ((FiltrateScreenAct) mContext).initFetchData();
            GLEventAnalysisUtil.makeBuriedPoint(mContext, "Screen", "OfficialName", shopName);
        } else {
            allClick();
        }

    }
    /**
     * Resets to no shop filter: every row is cleared, row 0 is selected, and all shops are dropped
     * from ScreenValues before the refetch.
     */
    private void allClick() {
        for (int i = 0; i < screenShopChildList.size(); i++) {
            screenShopChildList.get(i).setSelect(false);
        }
        screenShopChildList.get(0).setSelect(true);
        mAdapter.notifyDataSetChanged();
        mScreenValues.clearShop();
        ((FiltrateScreenAct) mContext).initFetchData();
        GLEventAnalysisUtil.makeBuriedPoint(mContext, "Screen", "OfficialName", "全部");
    }

    private void initPOJOs() {
        screenShopChildList.clear();
        ScreenShopChildPOJO allShop = new ScreenShopChildPOJO("全部", "", -1, -1, false);
        screenShopChildList.add(allShop);
        for(int i = 0; i < shopList.size(); i++) {
            ScreenShopPOJO pojo = shopList.get(i);
            List<ScreenShopChildPOJO> pojos = pojo.getShops();
            for(int j = 0; j < pojos.size(); j++) {
                // Copies the group's key and key id onto each child object in place, so every flat
                // row carries its group.
                pojos.get(j).setKey(pojo.getKey());
                pojos.get(j).setKeyId(pojo.getKeyId());
            }
            screenShopChildList.addAll(pojos);
        }


        // If ScreenValues holds any shops, rows are marked by shop id; otherwise the "全部" row is
        // selected. Flags are only ever set here, never cleared.
        if(mScreenValues.getShops().size() > 0) {
            try {
                initSelect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            screenShopChildList.get(0).setSelect(true);
        }
    }

    private void initSelect() {
        Map<String, Long> shops = mScreenValues.getShops();
        // For each stored shop, only the first row with that id is marked, and then the inner loop
        // stops.
        for (Map.Entry<String, Long> entry : shops.entrySet()) {
            long value = entry.getValue();
            for(int i = 0; i < screenShopChildList.size(); i++) {
                if(screenShopChildList.get(i).getShopId() == value) {
                    screenShopChildList.get(i).setSelect(true);
                    break;
                }
            }
        }
    }
}
