/*
 * Shows shop groups in a four-column vertical staggered grid, with data pushed in from outside
 * through setDataContent. The two lists are kept in fields so that initView can apply them when
 * the adapter is created later. The fragment is the adapter's click listener, and the two
 * onClickItem overloads handle its clicks. A click on the all-category row opens the all-shop
 * screen with a copy of the index list. A click on a shop logo inside a group opens the filtered
 * search for that shop's mask key.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.GLDividerGridItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLCategoryShopAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AggregationShopsPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopIndexListPOJO;
import com.teldano.module.zhefengle.app.pojo.SimpleShoplistPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class GLShopFragment extends GLParentFragment implements IGLOnSubListItemClickListener {
    private View mView = null;
    private UltimateRecyclerView urvList = null;
    private StaggeredGridLayoutManager layoutManager = null;

    GLCategoryShopAdapter mShopAdapter = null;
    /**
     * Index list. When it is non-empty, the adapter is told to include an all-category entry, and
     * its contents are what the all-shop screen receives.
     */
    private List<ShopIndexListPOJO> mShopIndexListPOJOs = null;
    /**
     * Shop groups given to the adapter, kept so initView can apply them if they arrive first.
     */
    private List<AggregationShopsPOJO> mShopList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_caterogy_layout, container, false);
        return mView;
    }

    @Override
    protected void initView() {
        urvList = findView(mView, R.id.urvList);
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        // The fragment passes itself as the click listener, so both onClickItem overloads below
        // receive the adapter's clicks.
        mShopAdapter = new GLCategoryShopAdapter(mContext, null, this);
        // Only the shop list is checked here; the all-category flag is recomputed from whatever
        // index list is stored, so a null index list gives false.
        if (null != mShopList) {
            mShopAdapter.setShopList(mShopList, !GLListUtil.isEmpty(mShopIndexListPOJOs));
        }

        // Four spans stacked vertically, so each row holds up to four cells.
        layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        urvList.setLayoutManager(layoutManager);

        urvList.setAdapter(mShopAdapter);

        // 设置列表间距
        GLDividerGridItemDecoration decoration = new GLDividerGridItemDecoration(mContext);
        urvList.addItemDecoration(decoration);
    }

    @Override
    protected void initData() {

    }

    /**
     * Can be called before initView. In that case mShopAdapter is still null, so both lists are
     * kept and applied when initView creates the adapter. An empty or null pojos list makes
     * isHaveAllCategory false.
     */
    public void setDataContent(List<AggregationShopsPOJO> shopIndexListPOJOs, List<ShopIndexListPOJO> pojos) {
        mShopIndexListPOJOs = pojos;
        mShopList = shopIndexListPOJOs;
        boolean isHaveAllCategory = !GLListUtil.isEmpty(mShopIndexListPOJOs);
        if (null != mShopAdapter) {
            // Clears the adapter before handing it the new list, then redraws every row with
            // notifyDataSetChanged, because no per-item change ranges are computed.
            mShopAdapter.clear();
            mShopAdapter.setShopList(shopIndexListPOJOs, isHaveAllCategory);
            mShopAdapter.notifyDataSetChanged();
        }
    }

    public void backTop() {
        if (null != urvList) {
            // Does nothing before initView has found the list view.
            urvList.scrollVerticallyToPosition(0);
        }
    }

    @Override
    public void onClickItem(int position, View view) {
        switch (view.getId()) {
            case R.id.llAllCategory:
                // mShopIndexListPOJOs must be non-null here, because addAll of null throws
                // NullPointerException. The copy gives the all-shop screen an ArrayList separate
                // from the fragment's field.
                ArrayList<ShopIndexListPOJO> pojos = new ArrayList<>();
                pojos.addAll(mShopIndexListPOJOs);
                GLToActivityUtils.toAllShopActivity(mContext, pojos);
            default:
                break;
        }
    }

    @Override
    public void onClickItem(int groupViewPos, int viewPos, View view) {
        // Looks up the child by group position and position within the group. The result may be
        // null, which the logo cases check before navigating.
        SimpleShoplistPOJO simpleShoplistPOJO = mShopAdapter.getChildItemData(groupViewPos, viewPos);
        switch (view.getId()) {
            case R.id.ivBrandAndShopLogo:
            case R.id.llBrandAndShopLogo:
                if (null != simpleShoplistPOJO) {
                    // Navigation is tagged with the category search page name and a shop refer
                    // value, and the shop is identified only by its mask key.
                    GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel("分类搜索页");
                    viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_SHOP.value);
                    GLToActivityUtils.toHaitaoFiltrateByMaskKey(mContext, simpleShoplistPOJO.getMaskKey(), viewPageDataModel);
                }
            default:
                break;
        }
    }

    public boolean isEmpty() {
        // Also true before initView. The count is of the view's direct children, not of adapter
        // items.
        return null == urvList || urvList.getChildCount() == 0;
    }
}
