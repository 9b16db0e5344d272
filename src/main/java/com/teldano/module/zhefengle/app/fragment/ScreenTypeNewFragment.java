/*
 * Shows a category list with sticky headers and records the tapped category in a shared
 * ScreenValues object, then asks the host activity to rebuild its filter. The host must call
 * setScreenValues before initView runs, because the adapter receives that reference there and the
 * click handlers use it without null checks. initData fills the list from the "list" Parcelable
 * argument by adding to the list created in onCreateView, so it relies on running after it.
 * setPojos can replace the list later. Back, reset and confirm taps arrive through onNoFastClick.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLSeriesRecommendNewActivity;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateNewAct;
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

public class ScreenTypeNewFragment extends GLParentFragment implements IGLOnListItemClickListener {

    private UltimateRecyclerView mRecyclerView;
    private CategoryIndexNewAdapter mAdapter;
    private View view;
    private Activity mActivity;
    /**
     * Set in onCreateView; setPojos reads it to decide whether to push new items to the adapter.
     */
    private boolean isCreated = false;
    private ImageView imgBack;
    private TextView tv_title;
    private LinearLayout ll_top;
    private TextView tv_reset;
    private TextView tv_sure;
    /**
     * Passed to the adapter by resetItems in initView. setPojos clears and refills this same
     * instance rather than swapping it.
     */
    private List<ScreenCategoryPOJO> categoryList;
    /**
     * Filter state shared with the host and the adapter; both click paths write to it.
     */
    private ScreenValues mScreenValues;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_brand_and_shop_layout_new, container, false);
        categoryList = new ArrayList<>();
        mActivity = getActivity();
        isCreated = true;
        return view;
    }

    /**
     * Before isCreated is set, only the list changes, and initView later hands the filled list to
     * the new adapter. A null argument makes addAll throw a NullPointerException.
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
        // A missing "list" entry yields null, which addAll rejects with a NullPointerException.
        ArrayList<ScreenCategoryPOJO> pojoArray = getArguments().getParcelableArrayList("list");
        categoryList.addAll(pojoArray);
    }

    @Override
    protected void initView() {
        // Passes the fragment itself as the IGLOnListItemClickListener, so row taps come back to
        // onClickItem.
        mAdapter = new CategoryIndexNewAdapter(mContext, this);
        mAdapter.resetItems(categoryList);
        mAdapter.setScreenValues(mScreenValues);

        imgBack = (ImageView) findView(view, R.id.img_back);
        tv_title = (TextView) findView(view, R.id.tv_title);
        tv_reset = (TextView) findView(view, R.id.tv_reset);
        tv_sure = (TextView) findView(view, R.id.tv_sure);
        ll_top = (LinearLayout) findView(view, R.id.ll_top);
        // Adjusts ll_top's margins using the status-bar height.
        GLViewPropertiseUtil.changeMargins(ll_top, SystemUtil.getStatusBarHeight());

        tv_title.setText("所有类目");

        mRecyclerView = (UltimateRecyclerView) findView(view, R.id.urvList);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The decoration is built from the same adapter, so header grouping follows the adapter's
        // items.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
        mRecyclerView.setAdapter(mAdapter);


        // Routes taps through onNoFastClick. That method has cases only for img_back, tv_reset and
        // tv_sure.
        GLViewClickUtil.setNoFastClickListener(imgBack, this);
        GLViewClickUtil.setNoFastClickListener(tv_reset, this);
        GLViewClickUtil.setNoFastClickListener(tv_sure, this);
        GLViewClickUtil.setNoFastClickListener(ll_top, this);
        GLViewClickUtil.setNoFastClickListener(tv_title, this);

    }

    @Override
    public void onClickItem(int pos, View view) {
        // Clears both the old category and any chosen SKU sizes before storing the new pair, so
        // sizes picked under the previous category are not kept. The label is chosen by the second
        // id read back after setCateInfo. If a row has first id 12 and second id 0, the
        // first-level name is used. If it has 12 and 34, the second-level name is used.
        ScreenCategoryPOJO po = mAdapter.getItem(pos);
        mScreenValues.removeCateInfo();
        mScreenValues.clearSkuSize();
        mScreenValues.setCateInfo(po.getFirstCateId(), po.getSecondCateId());
        String typeName = mScreenValues.getSecondId() == 0 ? po.getFirstCateName() : po.getSecondCateName();
        mScreenValues.setTypeName(typeName);
        // Redraws every row so the adapter, which holds the same ScreenValues, can show the new
        // selection.
        mAdapter.notifyDataSetChanged();

        // Only these two host types are asked to rebuild. Any other host keeps the updated values
        // without a rebuild.
        if (mContext instanceof HaitaoFiltrateNewAct) {
            ((HaitaoFiltrateNewAct) mContext).initFilter();
        }else if(mContext instanceof GLSeriesRecommendNewActivity){
            ((GLSeriesRecommendNewActivity) mContext).initFilter();
        }
        // Logs the chosen label as an analytics event.
        GLEventAnalysisUtil.makeBuriedPoint(mContext, "Screen", "Category", typeName);
    }


    /**
     * Runs the same reset as onClickItem but sets no new category, leaving an empty type name. The
     * event is logged with a fixed label.
     */
    private void allClick() {
        mScreenValues.removeCateInfo();
        mScreenValues.clearSkuSize();
        mScreenValues.setTypeName("");
        mAdapter.notifyDataSetChanged();

        if (mContext instanceof HaitaoFiltrateNewAct) {
            ((HaitaoFiltrateNewAct) mContext).initFilter();
        }else if(mContext instanceof GLSeriesRecommendNewActivity){
            ((GLSeriesRecommendNewActivity) mContext).initFilter();
        }

        GLEventAnalysisUtil.makeBuriedPoint(mContext, "Screen", "Category", "全部");
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Back and confirm both only hide the host's llAll panel. The selection is already
                // applied when a row is tapped.
                if (mActivity instanceof HaitaoFiltrateNewAct)
                    ((HaitaoFiltrateNewAct) mActivity).llAll.setVisibility(View.GONE);
                else if(mActivity instanceof GLSeriesRecommendNewActivity){
                    ((GLSeriesRecommendNewActivity) mActivity).llAll.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_reset:
                allClick();
                break;
            case R.id.tv_sure:
                if (mActivity instanceof HaitaoFiltrateNewAct)
                    ((HaitaoFiltrateNewAct) mActivity).llAll.setVisibility(View.GONE);
                else if(mActivity instanceof GLSeriesRecommendNewActivity){
                    ((GLSeriesRecommendNewActivity) mActivity).llAll.setVisibility(View.GONE);
                }
                break;
        }

    }
}
