/*
 * Lists filter categories under sticky headers, with a synthetic "全部" entry always at position 0.
 * The category list and that entry are created in onCreateView. initData then fills the list from
 * the "list" argument, and initView hands it to a CategoryIndexAdapter that reports clicks back
 * here. A click writes the chosen first and second category ids and a display name into the shared
 * ScreenValues, then makes the host FiltrateScreenAct refetch and records an analytics event.
 * Picking "全部" clears the category instead.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.FiltrateScreenAct;
import com.teldano.module.zhefengle.app.adapter.CategoryIndexAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.ScreenCategoryPOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选类型碎片
 * 
 */
public class ScreenTypeFragment extends GLParentFragment implements IGLOnListItemClickListener {
    private View view;
    private ScreenValues mScreenValues;
    /**
     * 栏目数据集
     */
    private List<ScreenCategoryPOJO> categoryList;
    private UltimateRecyclerView mRecyclerView;
    private CategoryIndexAdapter mAdapter;
    /**
     * The synthetic "all" row, kept at index 0 so onClickItem can treat position 0 as "clear
     * category".
     */
    private ScreenCategoryPOJO mAllItem;
    /**
     * 是否已经创建了视图
     */
    private boolean isCreated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_brand_and_shop_layout, container, false);
        categoryList = new ArrayList<>();
        // A first-category id of -1 marks this row as a placeholder rather than a real category.
        mAllItem = new ScreenCategoryPOJO();
        mAllItem.setSecondCateName("全部");
        mAllItem.setFirstCateId(-1);

        isCreated = true;
        return view;
    }

    /**
     * Rebuilds the list with the "all" row first, then the given categories, and updates the
     * adapter only once the view has been created. Before onCreateView, mAllItem is null and no
     * "all" row is added.
     */
    public void setPojos(List<ScreenCategoryPOJO> categoryList) {
        if (this.categoryList == null) {
            this.categoryList = new ArrayList<>();
        }
        this.categoryList.clear();
        if (mAllItem != null) {
            this.categoryList.add(0, mAllItem);
        }
        this.categoryList.addAll(categoryList);
        if (isCreated) {
            mAdapter.resetItems(this.categoryList);
        }
    }

    public void setScreenValues(ScreenValues screenValues) {
        this.mScreenValues = screenValues;
    }

    @Override
    protected void initData() {
        // Depends on categoryList and mAllItem from onCreateView. A missing "list" argument makes
        // addAll throw a NullPointerException.
        Bundle arguments = getArguments();
        ArrayList<ScreenCategoryPOJO> parcelableArrayList = arguments.getParcelableArrayList("list");
        categoryList.add(0, mAllItem);
        categoryList.addAll(parcelableArrayList);
    }

    @Override
    protected void initView() {

        // Passing this as the listener routes row taps to onClickItem. The sticky-header
        // decoration below takes its headers from the same adapter.
        mAdapter = new CategoryIndexAdapter(mContext, this);
        mAdapter.resetItems(categoryList);
        mAdapter.setScreenValues(mScreenValues);
        mRecyclerView = (UltimateRecyclerView) findView(view, R.id.urvList);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClickItem(int position, View view) {
        // Position 0 is always the "all" row; any higher position is a real category.
        if (position > 0) {
            ScreenCategoryPOJO listItem = mAdapter.getItem(position);
            mScreenValues.setCateInfo(listItem.getFirstCateId(), listItem.getSecondCateId());
            String typeName = "";
            // The name is chosen after setCateInfo has stored the ids. A second id of 0 means a
            // first-level pick, so the first-level name is used. For example, ids (12, 0) use the
            // first-level name, and (12, 305) use the second-level name.
            if (mScreenValues.getSecondId() == 0) {
                typeName = listItem.getFirstCateName();
            } else {
                typeName = listItem.getSecondCateName();
            }
            // The stored name is what the host sees when initFetchData runs on the next line; the
            // cast requires a FiltrateScreenAct host.
            mScreenValues.setTypeName(typeName);
            ((FiltrateScreenAct) mContext).initFetchData();
            GLEventAnalysisUtil.makeBuriedPoint(mContext, "Screen", "Category", typeName);
        } else {
            allClick();
        }

    }

    /**
     * Drops the category ids and name and redraws the list so no row stays highlighted. It then
     * refetches with no category and logs the event under "全部".
     */
    private void allClick() {
        mScreenValues.removeCateInfo();
        mScreenValues.setTypeName("");
        mAdapter.notifyDataSetChanged();
        ((FiltrateScreenAct) mContext).initFetchData();
        GLEventAnalysisUtil.makeBuriedPoint(mContext, "Screen", "Category", "全部");
    }

}
