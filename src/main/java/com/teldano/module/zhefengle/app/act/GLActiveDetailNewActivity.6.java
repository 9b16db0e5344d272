package com.teldano.module.zhefengle.app.act;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLActiveDetailAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.AuthorRecPOJO;
import com.teldano.module.zhefengle.app.pojo.BrandInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.CateInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSearchExtPOJO;
import com.teldano.module.zhefengle.app.pojo.MaskInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.view.GLFloatView;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.GLSearchTitleBar;
import java.util.List;

public class GLActiveDetailNewActivity extends GLParentActivity implements GLActiveDetailAdapter.IFooterClickListener {
    private UltimateRecyclerView urvList = null;//下拉列表(继承RecyclerView)
    private GLFloatView llFloatView = null;//浮动按钮
    private GLReloadView llReloadView = null;// 加载失败view
    private RecyclerViewScrollListener mScrollListener = null;
    private GLActiveDetailAdapter mAdapter = null;
    private int req;
    private int mPage = 1;//当前请求页数
    private boolean isFirstLoading = false;// 是否正在加载第一页数据
    private AuthorRecPOJO mAuthorRecPOJO = null;
    private View mFooterView = null;

    private LinearLayout mFiltrateLayout;
    private LinearLayout mFiltrateScrollView;
    private View mFiltrateLine;
    private ImageView back_icon;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private View mTitleBarSpace;
    private GLSearchTitleBar mTitleBarBelow;

    private MaskInfoPOJO mMaskInfo;
    private ScreenValues mScreenValues;

    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        public RecyclerViewScrollListener(ViewGroup layoutManager) {
            super(layoutManager);
        }

        @Override
        public void doRequestData() {
            // Load type 1 restarts from page 1 and scrolls to the top first; type 2 requests the
            // next page.
            if (mLoadType == 1) {
                mPage = 1;
                backTop();
                fetchDataSea();
            } else if (mLoadType == 2) {
                mPage++;
                fetchDataSea();
            }
        }

    }

    /**
     * Tapping the category chip removes the category from the filters, removes the chip and runs
     * the search again.
     */
    private class TypeClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mScreenValues.removeCateInfo();
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Tapping a shop or brand chip removes only the entry with that name, then removes its chip
     * and searches again.
     */
    private class ShopOrBrandClick implements View.OnClickListener {
        private String key;
        private boolean isShop;

        public ShopOrBrandClick(String key, boolean isShop) {
            this.key = key;
            this.isShop = isShop;
        }

        @Override
        public void onClick(View v) {
            if (isShop) {
                mScreenValues.removeShop(key);
            } else {
                mScreenValues.removeBrand(key);
            }
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private void setData(ItemSearchExtPOJO data) {
        // A null response still ends the refresh state and hides the progress dialog, so the next
        // pull or scroll can request again.
        if (data == null) {
            stopRefresh();
            return;
        }
        List<USAListPOJO> list = data.getSearchList();
        stopRefresh();
        boolean isEmpty = GLListUtil.isEmpty(list);
        // Page 1 replaces the whole list and may rebuild the filter chips from the mask info;
        // later pages only append.
        if (mPage == 1) {
            if (data.getMaskInfo() != null) {
                setMaskInfo(data.getMaskInfo());
            }
            mAdapter.clear();
            mAdapter.append(list, true, false);

            // An empty first page shows the empty view and drops the footer, so no load-more row
            // is left beneath the empty state.
            if (isEmpty) {
                setNotMore();// 移除上拉加载更多
                urvList.showEmptyView();
                mAdapter.removeFooter();
                mAdapter.notifyDataSetChanged();
            } else {
                urvList.hideEmptyView();
                int totalPage = data.getTotalPage();
                // On the first page, a totalPage of 1 means everything already arrived, so the
                // footer is shown disabled instead of the load-more view.
                if (mPage == totalPage) {
                    setNotMore();
                    mAdapter.appendFooter();
                    mAdapter.disableFooterView();
                } else {
                    mAdapter.setCustomLoadMoreView(mFooterView);
                }
                if (isBackTop()) {
                    backTop();
                }
                mAdapter.notifyDataSetChanged();
            }
            // The reload view switches to status 1001 only once, after the first page requested
            // from the reload button arrives.
            if (isFirstLoading) {
                isFirstLoading = false;
                llReloadView.setViewByStatus(1001);
            }

        } else {
            // 加载更多数据
            data.getTotalPage();
            // Remember the item count before appending, so notifyItemInserted marks the first new
            // row; with 20 rows already shown, the new page is announced starting at position 20.
            int current = mAdapter.getItemCount();
            mAdapter.append(list, true, false);
            int count = mAdapter.getAdapterItemCount();
            // The last page is detected by comparing shown rows with the server's total, not by
            // page number; with a total of 45, the third page of 20 brings the count to 60, which
            // is at least 45, so loading stops and the disabled footer is shown.
            if (count >= data.getTotalCount()) {
                setNotMore();
                mAdapter.appendFooter();
                mAdapter.disableFooterView();
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyItemInserted(current);
            }
        }
    }

    private void setMaskInfo(MaskInfoPOJO mi) {
        mMaskInfo = mi;
        // The old mask key is dropped and every chip is removed before the new mask info is
        // applied, so chips from an earlier response never remain.
        mScreenValues.removeParams("maskKey");
        clearFiltrate(null);
        List<BrandInfoPOJO> brands = mi.getBrand();
        List<ShopInfoPOJO> shops = mi.getShop();
        CateInfoPOJO cate = mi.getCate();

        if (!GLListUtil.isEmpty(brands)) {
            for (BrandInfoPOJO b : brands) {
                mScreenValues.setBrand(b.getName(), b.getId());
                // When mainly is 2, brands become the main query (type 3) and the last brand's
                // name is shown in the lower title bar; otherwise that bar is hidden. Shops use
                // mainly 3 with type 4, and categories use mainly 1 with type 1.
                if (mi.getMainly() == 2) {
                    mScreenValues.setQueryType(3);
                    addTitleBelow(b.getName());
                } else {
                    hidenTitleBelow();
                }
            }
            addBrandSearch();
        }

        if (!GLListUtil.isEmpty(shops)) {
            for (ShopInfoPOJO s : shops) {
                mScreenValues.setShop(s.getName(), s.getId());
                if (mi.getMainly() == 3) {
                    mScreenValues.setQueryType(4);
                    addTitleBelow(s.getName());
                } else {
                    hidenTitleBelow();
                }
            }
            addShopSearch();
        }

        if (cate != null) {
            mScreenValues.setCateInfo(cate.getFirstCateId(), cate.getSecondCateId());
            // A second category id of 0 means only the first category is set, so its name is used
            // as the type name.
            if (mScreenValues.getSecondId() == 0) {
                mScreenValues.setTypeName(cate.getFirstCateName());
                if (mi.getMainly() == 1) {
                    mScreenValues.setQueryType(1);
                    addTitleBelow(cate.getFirstCateName());
                } else {
                    hidenTitleBelow();
                }
            } else {
                mScreenValues.setTypeName(cate.getSecondCateName());
                if (mi.getMainly() == 1) {
                    mScreenValues.setQueryType(1);
                    addTitleBelow(cate.getSecondCateName());
                } else {
                    hidenTitleBelow();
                }
            }

            // The category chip is added only after the query type is known, because addTypeName
            // skips it when the category is the main query.
            addTypeName();
        }
    }

    private void addTypeName() {
        // A value that is the main query (type 1, 3 or 4) is shown in the title bar, so it gets no
        // removable chip.
        if (mScreenValues.getQueryType() == 1) {
            return;
        }
        addFiltrateSearchWord(mScreenValues.getTypeName(), new TypeClick());
    }

    private void addShopSearch() {
        if (mScreenValues.getQueryType() == 4) {
            return;
        }
        if (mScreenValues.getShops() != null) {
            for (String name : mScreenValues.getShops().keySet()) {
                addFiltrateSearchWord(name, new ShopOrBrandClick(name, true));
            }
        }
    }

    private void addBrandSearch() {
        if (mScreenValues.getQueryType() == 3) {
            return;
        }
        for (String name : mScreenValues.getBrandIds().keySet()) {
            addFiltrateSearchWord(name, new ShopOrBrandClick(name, false));
        }
    }

    private void addFiltrateSearchWord(String text, View.OnClickListener listener) {
        View v = mInflater.inflate(R.layout.haitao_filtrate_textview, mFiltrateLayout, false);
        TextView tv = (TextView) GLResourcesUtil.findView(v, R.id.filtrate_text);
        tv.setText(text);
        v.setOnClickListener(listener);
        mFiltrateScrollView.addView(v);
        mFiltrateLayout.setVisibility(View.GONE);
        mFiltrateLine.setVisibility(View.GONE);
    }

    private void addTitleBelow(String text) {
        mTitleBarBelow.setTitleText(text);
        mTitleBarBelow.setVisibility(View.VISIBLE);
        mTitleBarSpace.setVisibility(View.VISIBLE);
        mCollapsingToolbarLayout.setVisibility(View.GONE);
        back_icon.setVisibility(View.GONE);
    }

    private void hidenTitleBelow() {
        mTitleBarBelow.setVisibility(View.GONE);
        mTitleBarSpace.setVisibility(View.GONE);
    }

    /**
     * A null view clears every chip. Once no chips remain, the filter row and its divider line are
     * hidden.
     */
    private void clearFiltrate(View view) {
        if (view != null) {
            mFiltrateScrollView.removeView(view);
        } else {
            mFiltrateScrollView.removeAllViews();
        }
        if (mFiltrateScrollView.getChildCount() == 0) {
            mFiltrateLayout.setVisibility(View.GONE);
            mFiltrateLine.setVisibility(View.GONE);
        }
    }

    private void onRefresh() {
        // A refresh is ignored while one is already running, so a second pull cannot start a
        // duplicate page-1 request.
        if (!mScrollListener.isRefresh()) {
            mAdapter.removeFooter();
            req = 0;
            mScrollListener.mLoadType = 1;
            mScrollListener.setRefresh(true);
            mScrollListener.doRequestData();
        }
    }

    /**
     * True only when the list exists and has been scrolled away from the first item.
     */
    private boolean isBackTop() {
        if (urvList != null && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0) {
            return true;
        }
        return false;
    }

    private void stopRefresh() {
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
    }

    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
    }

    /**
     * The listener's scroll total is reset together with the scroll, so its scroll tracking starts
     * again from the top.
     */
    private void backTop() {
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (mScrollListener != null) {
            mScrollListener.resetTotalYScrolled();
        }
    }

    private void setBackTopVisibility(int isVisible) {
        if (llFloatView != null) {
            llFloatView.setBackTopVisibility(isVisible);
        }
    }

    @Override
    protected void setListener() {
        llFloatView.setFloatViewClickListener(new GLFloatView.IFloatViewClickListener() {
            @Override
            public void onFloatViewClick(int type) {
                if (type == 1) {
                    backTop();
                }
            }
        });

        // 点击重新加载
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {

            @Override
            public void onClickView() {
                // Retrying shows status 1000 and a progress dialog, and flags the request so the
                // next page-1 result switches the reload view back.
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                mPage = 1;
                fetchData(mPage);
            }
        });
    }

    @Override
    public void onFooterClick(View view) {
        switch (view.getId()) {
            case R.id.tvWatchMore:// 查看更多该作者文章
                GLAdvertsClickActionUtil.onAdvertsClick(mContext, mAuthorRecPOJO);
                break;
            default:
                break;
        }

    }

}
