/*
 * Shows a two-column category browser: the left list holds top-level categories and the right list
 * holds the entries of whichever one is selected. Data comes in through setDataContent and may
 * arrive before or after initView builds the adapters; either way the first category is selected
 * and its entries fill the right list. A left-column click goes through
 * FirstCategoryItemClickListener to setSecondData, and a right-column click reaches this
 * fragment's onClickItem, which opens a filtered search or the all-brands screen.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLFirstCategoryAdapter;
import com.teldano.module.zhefengle.app.adapter.SecondCategoryAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AggregationCategoriesPOJO;
import com.teldano.module.zhefengle.app.pojo.BrandIndexListPOJO;
import com.teldano.module.zhefengle.app.pojo.ChildCategoryPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class GLCategoryFragment extends GLParentFragment implements IGLOnListItemClickListener{

    private View mView = null;
    private RecyclerView rlSecondCategory = null;
    private UltimateRecyclerView rlFirstCategory = null;

    private LinearLayoutManager mLayoutManager;

    /**
     * Adapter for the left column; it keeps the selected position, which setDataContent resets to
     * 0 and left-column clicks change.
     */
    private GLFirstCategoryAdapter mFirstCategoryAdapter = null;
    private SecondCategoryAdapter mSecondCategoryAdapter;

    /**
     * Brand list passed in by setDataContent; the brand entry in the right column copies it for
     * the all-brands screen.
     */
    private List<BrandIndexListPOJO> mBrandIndexListPOJOs = null;
    private List<AggregationCategoriesPOJO> mAggregationCategoriesPOJOs = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_category_layout, container, false);
        return mView;
    }

    @Override
    protected void initData() {

    }

    /**
     * Handles left-column clicks, so the fragment itself can stay the right column's listener: it
     * marks the clicked row as current and rebuilds the right column from that category.
     */
    private class FirstCategoryItemClickListener implements IGLOnListItemClickListener{

        @Override
        public void onClickItem(int position, View v) {
            AggregationCategoriesPOJO aggregationCategoriesPOJO = mFirstCategoryAdapter.getItem(position);
            mFirstCategoryAdapter.setCurrentPosition(position);
            setSecondData(aggregationCategoriesPOJO);
        }
    }

    @Override
    protected void initView() {
        rlFirstCategory = findView(mView, R.id.rlFirstCategory);
        rlSecondCategory = findView(mView, R.id.rlSecondCategory);
        rlFirstCategory.setHasFixedSize(true);

        rlFirstCategory.setSaveEnabled(true);
        rlFirstCategory.setClipToPadding(false);

        rlSecondCategory.setHasFixedSize(true);
        rlSecondCategory.setSaveEnabled(true);
        rlSecondCategory.setClipToPadding(false);


        // Starts with no data; setDataContent fills it later.
        mFirstCategoryAdapter = new GLFirstCategoryAdapter(mContext, null, new FirstCategoryItemClickListener());

        mLayoutManager = new LinearLayoutManager(mContext);
        rlFirstCategory.setLayoutManager(mLayoutManager);
        rlFirstCategory.setAdapter(mFirstCategoryAdapter);

        // Passing this makes onClickItem below the handler for right-column clicks.
        mSecondCategoryAdapter = new SecondCategoryAdapter(mContext, this);
        rlSecondCategory.setLayoutManager(new LinearLayoutManager(mContext));
        rlSecondCategory.setAdapter(mSecondCategoryAdapter);
        //设置动画
        LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(mContext, R.anim.anim_sort_item);
        rlSecondCategory.setLayoutAnimation(animationController);
        // Data handed to setDataContent before this point was only stored, because the adapters
        // were still null, so it is applied now.
        if (mAggregationCategoriesPOJOs != null) {
            setDataContent(mAggregationCategoriesPOJOs, mBrandIndexListPOJOs);
        }

    }

    @Override
    public void onVisible(){
        super.onVisible();
        refreshAnimation();
    }

    /**
     * Rebinds the right column and replays its item animation each time the fragment becomes
     * visible.
     */
    public void refreshAnimation() {
        mSecondCategoryAdapter.notifyDataSetChanged();
        rlSecondCategory.scheduleLayoutAnimation();
    }

    public void setDataContent(List<AggregationCategoriesPOJO> aggregationCategoriesPOJOs , List<BrandIndexListPOJO> brandIndexListPOJOs) {
        this.mBrandIndexListPOJOs = brandIndexListPOJOs;
        // Kept so that initView can apply them when they arrive before the adapters are built.
        this.mAggregationCategoriesPOJOs = aggregationCategoriesPOJOs;
        // A null or empty category list stops here, leaving both columns as they were.
        if (GLListUtil.isEmpty(aggregationCategoriesPOJOs)){
            return;
        }
        AggregationCategoriesPOJO firstCategoryPOJO = null;
        // The adapter is null when the view is not built yet; firstCategoryPOJO then stays null
        // and setSecondData does nothing.
        if(mFirstCategoryAdapter!=null){
            mFirstCategoryAdapter.clear();
            mFirstCategoryAdapter.appendData(aggregationCategoriesPOJOs);
            mFirstCategoryAdapter.notifyDataSetChanged();
            mFirstCategoryAdapter.setCurrentPosition(0);
            firstCategoryPOJO = mFirstCategoryAdapter.getItem(0);
        }
        setSecondData(firstCategoryPOJO);

    }

    /**
     * Clears the right column and fills it from the given category. Setting the adapter again and
     * calling scheduleLayoutAnimation makes the layout animation run on the new rows. A null
     * category, or a call before initView, changes nothing.
     */
    private void setSecondData(AggregationCategoriesPOJO firstCategoryPOJO) {
        if (firstCategoryPOJO != null){
            if (mSecondCategoryAdapter != null) {
                mSecondCategoryAdapter.clear();
                mSecondCategoryAdapter.setCateData(firstCategoryPOJO);
                rlSecondCategory.setAdapter(mSecondCategoryAdapter);
                rlSecondCategory.scheduleLayoutAnimation();
            }
        }
    }

    @Override
    public void onClickItem(int position, View v){
        // The position indexes the right column's rows; the clicked child view's id picks the
        // action.
        SecondCategoryAdapter.DataItem item = mSecondCategoryAdapter.getItem(position);
//      点击跳转
        GLViewPageDataModel dataModel = new GLViewPageDataModel("分类搜索页");
        dataModel.setPageRefer(GLPageReferEnum.REFER_HOT_CATEGORY.value);

        switch (v.getId()){
            case R.id.category_layout:
                //一级分类
                String maskKey = item.maskKey;
                GLToActivityUtils.toHaitaoFiltrateByMaskKey(mContext, maskKey , dataModel);
                break;
            case R.id.brand:
                //全部品牌
                ArrayList<BrandIndexListPOJO> brandIndexListPOJOList = new ArrayList<>();
                // Copied into an ArrayList before it is passed to the all-brands screen.
                brandIndexListPOJOList.addAll(mBrandIndexListPOJOs);
                GLToActivityUtils.toAllBrandActivity(mContext, brandIndexListPOJOList);
                break;
            case R.id.category_container:
                //二级分类
                ChildCategoryPOJO childCategoryPOJO = item.childCategoryPOJO;
                // Rows without a child category ignore this click.
                if(childCategoryPOJO!=null){
                    String childMaskKey = childCategoryPOJO.getMaskKey();
                    GLToActivityUtils.toHaitaoFiltrateByMaskKey(mContext, childMaskKey, dataModel);
                }
                break;

        }

    }

    /**
     * True when either list is missing or has no child views on screen, for example before any
     * data is bound.
     */
    public boolean isEmpty() {
        return (rlFirstCategory == null || rlFirstCategory.getChildCount() == 0)
                ||(rlSecondCategory == null || rlSecondCategory.getChildCount() == 0);
    }

}
