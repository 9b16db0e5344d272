/*
 * Shows every shop in one vertical RecyclerView with sticky group headers, built from the grouped
 * list passed in the arguments. onCreateView creates the list, then initView builds the adapter
 * from getItems and attaches it, so initView needs urvList to exist already. Clicks come back
 * through onClickItem, which looks up the row in the adapter and passes it to onItemClick.
 * Subclasses override getItems and onItemClick to show other entities in the same list, as the
 * brand list does.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.teldano.module.zhefengle.app.adapter.GLAllShopAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ShopIndexInnerPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopIndexListPOJO;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部店铺：按首字母分组的店铺列表，点击打开该店铺的商品列表
 */
public class GLAllShopFragment extends GLParentFragment implements IGLOnListItemClickListener {

    /**
     * Also used by subclasses, unless they override onItemClick with their own page name, as the
     * brand list does.
     */
    protected final String mPageName = "全部店铺页";

    private RecyclerView urvList;
    protected GLAllShopAdapter mAdapter;

    public static GLAllShopFragment newInstance(ArrayList<ShopIndexListPOJO> shopIndexListPOJOs) {
        GLAllShopFragment fragment = new GLAllShopFragment();
        Bundle bundle = new Bundle();
        // The list is stored under "param-value", the key that getItems reads.
        bundle.putSerializable("param-value", shopIndexListPOJOs);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView itself is the root view; no layout resource is inflated.
        urvList = new RecyclerView(getActivity());
        return urvList;
    }

    @Override
    protected void initView() {
        // getItems is read only once, here, so the rows come from the arguments as they were at
        // this point.
        mAdapter = new GLAllShopAdapter(mContext, getItems(), this);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);
        // The sticky header decoration takes its headers from this same adapter instance, so it
        // must be built with mAdapter.
        urvList.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
    }

    /**
     * 各字母下的店铺排成一列
     */
    protected List<ShopIndexInnerPOJO> getItems() {
        List<ShopIndexInnerPOJO> items = new ArrayList<>();
        // This is an unchecked cast. A missing bundle or key yields an empty list rather than an
        // exception.
        List<ShopIndexListPOJO> list = getArguments() == null ? null : (List<ShopIndexListPOJO>) getArguments().getSerializable("param-value");
        if (list != null) {
            for (ShopIndexListPOJO pojo : list) {
                if (pojo.getInnerPOJOs() != null) {
                    // Groups are joined in order, so positions follow group order; for example,
                    // groups of 2 and 3 shops give positions 0 to 4.
                    items.addAll(pojo.getInnerPOJOs());
                }
            }
        }
        return items;
    }

    @Override
    public void onClickItem(int position, View view) {
        ShopIndexInnerPOJO item = mAdapter.getItem(position);
        // A null item from the adapter is ignored, so that click does nothing.
        if (item != null) {
            onItemClick(item);
        }
    }

    /**
     * Type 4 filters by shop: the brand slot gets -1 and the shop id goes in the ninth argument.
     */
    protected void onItemClick(ShopIndexInnerPOJO item) {
        // 类型 4：按店铺查看商品
        GLToActivityUtils.toHaitaoFiltrateAct(mContext, 4, -1L, 0, 0, 0, "", item.getShopName(), item.getShopId(),
                new GLViewPageDataModel(mPageName));
    }
}
