package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLActiveDetailAdapter;
import com.teldano.module.zhefengle.app.adapter.SkuHorizontalListAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.fragment.SkuListFragment;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ActiveSharePOJO;
import com.teldano.module.zhefengle.app.pojo.AuthorRecPOJO;
import com.teldano.module.zhefengle.app.pojo.CategorySizeListPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.view.HackDrawerLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLActiveDetailNewActivity extends GLParentActivity implements GLActiveDetailAdapter.IFooterClickListener {

    private RecyclerViewScrollListener mScrollListener = null;
    private GLActiveDetailAdapter mAdapter = null;

    private TextView tv_favour;
    private TextView tv_discount;
    private TextView tv_price;
    private ImageView img_price;

    //筛选界面相关
    private TextView skuBtn;
    private HackDrawerLayout dlDrawer;
    private ViewPager vp_content;
    private TabLayout smartTabLayout;

    private EditText et_price_start;
    private EditText et_price_end;

    private ScreenValues mScreenValues;

    private long mAuthorRecId = 0;

    private String mPageName = "海外同步活动页";
    private GLViewPageDataModel mViewPageDataModel = null;
    private String mTabName = null;
    private String mModuleName = null;
    private String mPushId = null;

    private GLShareUtil mShareUtil;
    private int mPage = 1;

    private AuthorRecPOJO mAuthorRecPOJO = null;

    private boolean initComplete = false;

    private enum MENU_STATUS {
        /**
         * 综合
         */
        SYNTHESIS(0),
        /**
         * 促销
         */
        DISCOUNT(1),
        PRICE_INCR(2),
        PRICE_DECR(3),
        /**
         * 新品
         */
        NEW_GOOD(4);

        private int index = 0;

        MENU_STATUS(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    // -------------create sku filter 筛选弹窗--------------------
    private List<SkuListFragment> skuFragments = new ArrayList<>();
    private SkuHorizontalListAdapter skuHorizontalListAdapter;

    //-------------create sku filter 筛选弹窗----------------
    private List<CategorySizeListPOJO> categorySizeListPOJOS;

    private ScreenValues commitScreenValues = new ScreenValues();

    private void getDetails() {
        // With a type name chosen, restore the drawer to that category's tab and its selected
        // sizes. The tab check guards against the tabs not being built yet; skuFragments and
        // categorySizeListPOJOS are read at the same position, so all three must be in the same
        // order.
        if (!TextUtils.isEmpty(mScreenValues.getTypeName())) {
            int position = getSelectTabPostion();
            if (smartTabLayout.getChildCount() != 0 && smartTabLayout.getTabAt(position) != null) {
                smartTabLayout.getTabAt(position).select();
                skuFragments.get(position).handerSelectListShowUI(mScreenValues.getSkuSizeList());
                skuBtn.setText(mScreenValues.getTypeName());
                vp_content.setCurrentItem(position);
                skuHorizontalListAdapter.setData(categorySizeListPOJOS.get(getSelectTabPostion()).getSizeCondition());
                skuHorizontalListAdapter.setStringsData(mScreenValues.getSkuSizeList());//针对筛选弹窗之后的选择规格筛选
            }
        } else {
            // No type name: fall back to the first tab. Sizes are pushed to the horizontal list
            // only when there are some.
            if (smartTabLayout.getChildCount() != 0 && smartTabLayout.getTabAt(0) != null) {
                smartTabLayout.getTabAt(0).select();
                skuFragments.get(0).handerSelectListShowUI(mScreenValues.getSkuSizeList());
                skuBtn.setText(TextUtils.isEmpty(mScreenValues.getTypeName()) ? "全部" : mScreenValues.getTypeName());
                vp_content.setCurrentItem(0);
                skuHorizontalListAdapter.setData(categorySizeListPOJOS.get(0).getSizeCondition());
                if (!GLListUtil.isEmpty(mScreenValues.getSkuSizeList())) {
                    skuHorizontalListAdapter.setStringsData(mScreenValues.getSkuSizeList());//针对筛选弹窗之后的选择规格筛选
                }
            }
        }

        String start = et_price_start.getText().toString();
        String end = et_price_end.getText().toString();

        // Both bounds filled: store them low-to-high, so "500" and "100" become min 100, max 500.
        // Equal bounds match neither branch and leave the stored prices as they were.
        // Integer.parseInt throws NumberFormatException on non-digit or out-of-range text, and on
        // an empty string.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            int minPrice = Integer.parseInt(start);
            int maxPrice = Integer.parseInt(end);
            if (maxPrice > minPrice) {//正常
                mScreenValues.setMinPrice(minPrice);
                mScreenValues.setMaxPrice(maxPrice);
            } else if (minPrice > maxPrice) {//颠倒
                mScreenValues.setMinPrice(maxPrice);
                mScreenValues.setMaxPrice(minPrice);
            }
        } else if (!TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {//只有最低价
            int minPrice = Integer.parseInt(start);
            mScreenValues.setMinPrice(minPrice);
            mScreenValues.setMaxPrice(-1.0);
            mScreenValues.removeMaxPrice();
        } else if (TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {//只有最高价
            int maxPrice = Integer.parseInt(end);
            mScreenValues.setMaxPrice(maxPrice);
            mScreenValues.setMinPrice(-1.0);
            mScreenValues.removeMinPrice();
        }
        // Snapshot the values now being applied before the drawer closes and the list reloads.
        commitScreenValues.copyValues(mScreenValues);

        // Order matters: rebuild the filter chips from mScreenValues, then reset paging to page 1
        // in refresh mode, and only then request the first page.
        dlDrawer.closeDrawer(Gravity.RIGHT);
        dealScreenVal();
        mAdapter.removeFooter();
        mScrollListener.mLoadType = 1;
        mScrollListener.setRefresh(true);
        mPage = 1;
        stopRefresh();
        mPageName = "查找结果页";
        requestFilterData();
    }

    private void requestFilterData() {
        GLProgressDialogUtil.showProgress(mContext);
        fetchDataSea();
    }


    /**
     * Each chip click changes mScreenValues, removes all chips, then reloads from the first page.
     */
    private class SexClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Tapping the sex chip resets the sex type to 0, not to -1. dealScreenVal shows the
            // chip for any value other than -1.
            mScreenValues.setSexType(0);
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private class SizeClick implements View.OnClickListener {

        String sizeType;
        String sizeNum;

        public SizeClick(String type, String num) {
            sizeType = type;
            sizeNum = num;
        }

        @Override
        public void onClick(View v) {
            // This label must match the one passed to addSizeSearch for EU sizes. Any other label
            // is treated as a US size.
            if ("欧码（中国码)".equals(sizeType)) {
                mScreenValues.removeEuSize(sizeNum);
            } else {
                mScreenValues.removeUsSize(sizeNum);
            }
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private class PriceClick implements View.OnClickListener {

        private double min;
        private double max;

        public PriceClick(double min, double max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public void onClick(View v) {
            // -1.0 means "no bound". A chip with no min shows only a max, so clearing it clears
            // the max. A chip with no max clears the min. A range chip clears both.
            if (min == -1.0) {
                mScreenValues.setMaxPrice(-1.0);
            } else if (max == -1.0) {
                mScreenValues.setMinPrice(-1.0);
            } else {
                mScreenValues.setMaxPrice(-1.0);
                mScreenValues.setMinPrice(-1.0);
            }
            clearFiltrate(v);
            resetFilter();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Rebuilds every filter chip from mScreenValues. All chips are cleared first, so calling it
     * again does not duplicate them.
     */
    private void dealScreenVal() {
        clearFiltrate(null);
        if (!StringUtils.isBlank(mScreenValues.getKeyword())) {
            addTitleBelow(mScreenValues.getKeyword());
        } else {
            hidenTitleBelow();
        }
        if (mScreenValues.getShops() != null && mScreenValues.getShops().size() > 0) {
            addShopSearch();
        }
        if (mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
            addBrandSearch();
        }
        if (!StringUtils.isBlank(mScreenValues.getTypeName())) {
            addTypeName();
        }
        // Both ternaries return the stored value in either case. -1.0 passes through as the
        // "unset" marker that addPriceSearch checks.
        double minPrice = mScreenValues.getMinPrice() == -1.0 ? -1.0 : mScreenValues.getMinPrice();

        double maxPrice = mScreenValues.getMaxPrice() == -1.0 ? -1.0 : mScreenValues.getMaxPrice();

        if (mScreenValues.getSexType() != -1) {
            addSexSearch();
        }

        if (mScreenValues.getEuSizeList() != null && mScreenValues.getEuSizeList().size() > 0) {
            addSizeSearch("欧码（中国码)", mScreenValues.getEuSizeList());
        }
        if (mScreenValues.getUsSizeList() != null && mScreenValues.getUsSizeList().size() > 0) {
            addSizeSearch("美码", mScreenValues.getUsSizeList());
        }

        addPriceSearch(minPrice, maxPrice);
    }

    /**
     * 添加尺码的搜索
     */
    private void addSizeSearch(String sizeType, List<String> sizeList) {
        if (GLListUtil.isEmpty(sizeList)) {
            return;
        }
        for (String size : sizeList) {
            addFiltrateSearchWord(size + "码", new SizeClick(sizeType, size));
        }

    }

    /**
     * 添加性别的搜索
     */
    private void addSexSearch() {
        // getSexType() is used as an index into sexContent, so it must be a valid index.
        // dealScreenVal calls this only when the type is not -1.
        addFiltrateSearchWord(ScreenValues.sexContent[mScreenValues.getSexType()], new SexClick());
    }

    /**
     * 添加价格的搜索
     */
    private void addPriceSearch(double min, double max) {
        // No chip when both bounds are unset. One bound gives "below" or "above"; both give
        // "min~max", so 100 and 500 give ¥100~500.
        if (min == -1.0 && max == -1.0) {
            return;
        }
        String sp;
        if (min == -1.0) {
            sp = "¥" + initPriceText(max) + "以下";
        } else if (max == -1.0) {
            sp = "¥" + initPriceText(min) + "以上";
        } else {
            sp = "¥" + initPriceText(min) + "~" + initPriceText(max);
        }

        addFiltrateSearchWord(sp, new PriceClick(min, max));
    }

    /**
     * Truncates toward zero for display, so 99.9 shows as "99".
     */
    private String initPriceText(double price) {
        return String.valueOf((int) price);

    }


    /**
     * 选择排序规则
     */
    private void selectOrder(MENU_STATUS status, boolean isRefresh) {
        // 如果正在加载数据，取消重复点击
        if (mScrollListener.isRefresh() && initComplete) {
            return;
        }

        // Clearing both order keys first makes sure only one sort param is ever sent.
        unSelectedAllOrder();
        mScreenValues.removeParams("priceOrder");//排序清空
        mScreenValues.removeParams("salesVolumeOrder");//排序清空
        mScreenValues.addParams("orderType", 0);
        switch (status) {
            case SYNTHESIS:
                tv_favour.setActivated(true);
                break;
            case DISCOUNT:
                tv_discount.setActivated(true);
                mScreenValues.addParams("salesVolumeOrder", 1);
                break;
            case PRICE_INCR:
                tv_price.setActivated(true);
                mScreenValues.addParams("priceOrder", 0);
                break;
            case PRICE_DECR:
                tv_price.setActivated(true);
                mScreenValues.addParams("priceOrder", 1);

                break;

        }
        // Pass false to change the menu state without reloading, as on the first setup.
        if (isRefresh) {
            resetFilter();
        }

        if (!initComplete) {
            initComplete = true;
        }
    }

    private void resetFilter() {
        backTop();
        GLProgressDialogUtil.showProgress(mContext);
        onRefresh();
    }

    /**
     * 取消所有排序菜单的选中状态，价格图标恢复默认
     */
    private void unSelectedAllOrder() {
        tv_favour.setActivated(false);
        tv_discount.setActivated(false);
        tv_price.setActivated(false);

        img_price.setImageResource(R.drawable.icon_defaut);

    }

    private void setSenDataProperties(long activeId, String activeName) {
        Map<String, Object> properties = new LinkedHashMap<String, Object>();
        properties.put("act_id", activeId);
        properties.put("act_name", activeName);

        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel, properties);
    }


    /**
     * Forwards results to the share helper once it exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Does nothing until the activity's data has loaded.
     */
    private void showShareBorad() {
        if (mAuthorRecPOJO == null) {
            return;
        }
        mAuthorRecId = mAuthorRecPOJO.getId();

        String imgUrl = "";
        long shareId = 0;
        List<USAListPOJO> share = mAuthorRecPOJO.getShares();
        // The first share's image and id are used only when there are at least two shares. With
        // exactly one, the defaults "" and 0 are sent.
        if (!GLListUtil.isEmpty(share) && share.size() > 1) {
            USAListPOJO sp = share.get(0);
            imgUrl = sp.getItemImgUrl();
            shareId = sp.getShareId();
        }

        Map<String, Object> data = new LinkedHashMap<String, Object>();
        // Official activity detail uses op 12 keyed by actId; otherwise op 8 keyed by authorId.
        // Both use the same id.
        if (isActivityOfficialDetail()) {
            data.put("op", 12);
            data.put("actId", mAuthorRecId);
        } else {
            data.put("op", 8);
            data.put("authorId", mAuthorRecId);
        }
        data.put("shareId", shareId);
        if (!TextUtils.isEmpty(mTabName)) {
            data.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            data.put("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            data.put("pushId", mPushId);
        }
        // The share helper is created once and reused, so onActivityResult can forward share
        // callbacks to it.
        if (mShareUtil == null) {
            mShareUtil = new GLShareUtil(this);
            mShareUtil.setShowImgtxtShare(false);
            mShareUtil.setOnImgTxtShareListener(new GLShareUtil.OnImgTxtShareListener() {
                @Override
                public void onImgTxtShareClicked(View view) {
                    getShareData();
                }
            });
        }
        mShareUtil.setImage(imgUrl);
        mShareUtil.doShare(data);
    }

    /**
     * Requests image-text share content for the current activity. Each error path dismisses the
     * progress dialog. On success, dismissal is left to super.success or setShareData.
     */
    private void getShareData() {
        GLProgressDialogUtil.showProgress(mContext);
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("type", 3);
        datas.put("actId", mAuthorRecId);

        Subscription subscription = RetrofitHelper.getHttpsApi().activeImageTextShare("link/create_image_text.html", RetrofitHelper.getRequestParams(mContext, datas)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<ActiveSharePOJO>(mContext) {
            @Override
            public void success(GsonResult<ActiveSharePOJO> rs) {
                super.success(rs);
                setShareData(rs.getModel());
            }

            @Override
            public void tokenExpired() {
                super.tokenExpired();
                GLProgressDialogUtil.dismissProgress(mContext);
            }

            @Override
            public void failure(GsonResult<ActiveSharePOJO> rs) {
                super.failure(rs);
                GLProgressDialogUtil.dismissProgress(mContext);
            }

            @Override
            public void requestTimeout() {
                super.requestTimeout();
                GLProgressDialogUtil.dismissProgress(mContext);
            }

            @Override
            public void connectFailed() {
                super.connectFailed();
                GLProgressDialogUtil.dismissProgress(mContext);
            }
        });
        // Registered so the request is tied to the activity's subscription handling.
        addSubscription(subscription);
    }
}
