/*
 * Shows the same sticky-header category list as ScreenTypeNewFragment, writing the tapped category
 * into a shared ScreenValues and asking the host to rebuild its filter. The host is assumed to be
 * a GLActiveDetailNewActivity: onCreateView, onClickItem and allClick all cast to it, so any other
 * host throws a ClassCastException. setScreenValues must run before initView, which hands the
 * reference to the adapter. initData adds the "list" argument to the list created in onCreateView,
 * so it relies on running after it.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLActiveDetailNewActivity;
import com.teldano.module.zhefengle.app.adapter.CategoryIndexNewAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.ScreenCategoryPOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GLViewPropertiseUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreenTypeSeaFragment extends GLParentFragment implements IGLOnListItemClickListener {

    private UltimateRecyclerView mRecyclerView;
    private CategoryIndexNewAdapter mAdapter;
    private View view;
    private boolean isCreated = false;
    private ImageView imgBack;
    private TextView tv_title;
    private LinearLayout ll_top;
    private TextView tv_reset;
    private TextView tv_sure;
    private List<ScreenCategoryPOJO> categoryList;
    private ScreenValues mScreenValues;
    /**
     * Host captured in onCreateView; the back and confirm taps hide its llAll panel.
     */
    private GLActiveDetailNewActivity mHaitaoFiltre;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_brand_and_shop_layout_new, container, false);
        categoryList = new ArrayList<>();
        // Throws a ClassCastException if the host is any other activity type.
        mHaitaoFiltre = (GLActiveDetailNewActivity) getActivity();
        isCreated = true;
        return view;
    }

    /**
     * Refills the list in place. The adapter is only told once isCreated is set; until then,
     * initView passes the filled list to the adapter it creates.
     */
    public void setPojos(List<ScreenCategoryPOJO> pojos) {
        if (categoryList == null) {
            categoryList = new ArrayList<>();
        }
        categoryList.clear();
        categoryList.addAll(pojos);
        if (isCreated) {
            mAdapter.resetItems(categoryList);
        }
    }

    public void setScreenValues(ScreenValues screenValues) {
        mScreenValues = screenValues;
    }

    @Override
    protected void initData() {
        // A missing "list" entry yields null, which addAll rejects.
        ArrayList<ScreenCategoryPOJO> pojoArray = getArguments().getParcelableArrayList("list");
        categoryList.addAll(pojoArray);
    }

    @Override
    protected void initView() {
        // The fragment is the item listener, so row taps arrive in onClickItem.
        mAdapter = new CategoryIndexNewAdapter(mContext, this);
        mAdapter.resetItems(categoryList);
        mAdapter.setScreenValues(mScreenValues);

        imgBack = (ImageView) findView(view, R.id.img_back);
        tv_title = (TextView) findView(view, R.id.tv_title);
        tv_reset = (TextView) findView(view, R.id.tv_reset);
        tv_sure = (TextView) findView(view, R.id.tv_sure);
        ll_top = (LinearLayout) findView(view, R.id.ll_top);
        GLViewPropertiseUtil.changeMargins(ll_top, SystemUtil.getStatusBarHeight());

        tv_title.setText("所有类目");

        mRecyclerView = (UltimateRecyclerView) findView(view, R.id.urvList);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The headers follow the same adapter's items.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
        mRecyclerView.setAdapter(mAdapter);


        // Only img_back, tv_reset and tv_sure have cases in onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(imgBack, this);
        GLViewClickUtil.setNoFastClickListener(tv_reset, this);
        GLViewClickUtil.setNoFastClickListener(tv_sure, this);
        GLViewClickUtil.setNoFastClickListener(ll_top, this);
        GLViewClickUtil.setNoFastClickListener(tv_title, this);

    }

    @Override
    public void onClickItem(int pos, View view) {
        ScreenCategoryPOJO po = mAdapter.getItem(pos);
        // Clears the old category and SKU sizes first, so sizes picked under the previous category
        // are not kept.
        mScreenValues.removeCateInfo();
        mScreenValues.clearSkuSize();
        mScreenValues.setCateInfo(po.getFirstCateId(), po.getSecondCateId());
        // A second id of 0 read back after setCateInfo selects the first-level name; any other
        // value selects the second-level name.
        String typeName = mScreenValues.getSecondId() == 0 ? po.getFirstCateName() : po.getSecondCateName();
        mScreenValues.setTypeName(typeName);
        // Redraws so the adapter, sharing this ScreenValues, reflects the choice before the host
        // rebuilds its filter.
        mAdapter.notifyDataSetChanged();
        ((GLActiveDetailNewActivity) mContext).initFilter();
        GLEventAnalysisUtil.makeBuriedPoint(mContext, "Screen", "Category", typeName);
    }


    /**
     * Clears the category and sizes, sets an empty type name, and logs a fixed label.
     */
    private void allClick() {
        mScreenValues.removeCateInfo();
        mScreenValues.clearSkuSize();
        mScreenValues.setTypeName("");
        mAdapter.notifyDataSetChanged();

        ((GLActiveDetailNewActivity) mContext).initFilter();

        GLEventAnalysisUtil.makeBuriedPoint(mContext, "Screen", "Category", "全部");
    }

    @Override
    public void onNoFastClick(View v) {
        // Reset changes the filter; back and confirm only close the panel, since row taps apply
        // the choice immediately.
        switch (v.getId()) {
            case R.id.img_back:
                mHaitaoFiltre.llAll.setVisibility(View.GONE);
                break;
            case R.id.tv_reset:
                allClick();
                break;
            case R.id.tv_sure:
                mHaitaoFiltre.llAll.setVisibility(View.GONE);
                break;
        }

    }
}
