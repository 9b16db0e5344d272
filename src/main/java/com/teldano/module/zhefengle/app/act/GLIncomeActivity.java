/*
 * Shows the logged-in user's income screen: a header with the pre-income amount and the cloud
 * balance, a withdraw button, and three tabbed lists of income records. initView lays out the
 * views with zero amounts and opens a progress dialog. onResume then requests the income figures.
 * The success callback closes the dialog, stores the result in mUserIncomePOJO and rewrites both
 * amounts. The withdraw click reads that stored result, and the tab pages come from one fragment
 * list that the pager adapter fills the first time it asks for a page.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLConst;
import com.teldano.module.zhefengle.app.common.GLIncomeCashTypeEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.GLIncomeCashTypeListFragment;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.UserIncomePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述:收益
 */
public class GLIncomeActivity extends GLParentActivity {

    private ViewPager vpViewPager = null;
    private SlidingTabLayout stlSlidingTabs = null;

    private TextView tvPreincomeAmount = null;//预收益
    private TextView tvBalanceYun = null;//云朵余额
    private TextView tvCash = null;//提现

    /**
     * Stays null until the adapter's first getItem call, which fills it through initFragments. Its
     * index order (all, pre-income, realized) must match the titles array built in initTab,
     * because the adapter uses one position for both.
     */
    private List<Fragment> mFragments = null;
    /**
     * Overwritten by every successful income response, including with null when the response has
     * no model. The withdraw click depends on it being non-null to pass any extras.
     */
    private UserIncomePOJO mUserIncomePOJO = null;

    /**
     * Used both as the page name in the view-page analytics event and as the source page handed to
     * the rules web page.
     */
    private String mPageName = "收益页";
    private GLViewPageDataModel mViewPageDataModel = null;

    @Override
    protected void initData() {
        // The extras are optional. Without them mViewPageDataModel stays null and is sent as null
        // with the analytics event.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_income_layout);
        tvPreincomeAmount = (TextView) findView(R.id.tvPreincomeAmount);
        tvBalanceYun = (TextView) findView(R.id.tvBalanceYun);
        tvCash = (TextView) findView(R.id.tvCash);
        stlSlidingTabs = (SlidingTabLayout) findView(R.id.stlSlidingTabs);
        vpViewPager = (ViewPager) findView(R.id.vpViewPager);

        initHeaderBar();
        // Both amounts read as zero until fetchUserIncome's success callback replaces them.
        setPreincomeAmount(0);//显示"预收益"
        setBalanceYunAmount(0);//显示"云朵余额"
        initTab();
        // Closed in either the success or the failure callback of fetchUserIncome, which first
        // runs from onResume after this setup.
        GLProgressDialogUtil.showProgress(mContext);
        setSenDataProperties();//神策数据
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(R.string.user_income);
        mToolbarLogic.setRightText(R.string.user_income_right);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLIncomeActivity.this);
                        break;
                    case GLToolbarLogic.VIEW_RIGHT_TEXT:
                        // The rules page address is the H5 home base constant followed by a
                        // relative path.
                        String url = GLConst.ZFL_H5_HOME + "user/incomeRole";
                        String title = GLResourcesUtil.getString(R.string.user_income_right);
                        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
                        GLToActivityUtils.toWebViewAct(mContext, url, title, true, viewPageDataModel);
                        break;
                }
            }
        });
    }

    //显示"预收益"
    private void setPreincomeAmount(double amount) {
        // The two-decimal text from GLNumberUtils is substituted into the unit_price format
        // resource, and then the label is put in front of it.
        String moneyStr = GLNumberUtils.get2PointString(amount);
        moneyStr = String.format(GLResourcesUtil.getString(R.string.unit_price), moneyStr);
        tvPreincomeAmount.setText("预收益：" + moneyStr);
    }

    //显示"云朵余额"
    private void setBalanceYunAmount(double amount) {
        // Same two-decimal formatting as the pre-income amount, but placed into the balance_yun
        // format resource with no extra label.
        String moneyStr = GLNumberUtils.get2PointString(amount);
        moneyStr = String.format(GLResourcesUtil.getString(R.string.balance_yun), moneyStr);
        tvBalanceYun.setText(moneyStr);
    }

    /**
     * Runs on every onResume, so the figures are fetched again each time the screen comes back to
     * the front, for example after the withdraw screen closes. The request runs on the IO
     * scheduler and the callbacks run on the main thread, which lets them touch the views
     * directly.
     */
    private void fetchUserIncome() {
        // An ordered map keeps the parameters in insertion order when getRequestParams turns them
        // into the request.
        Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
        paramMap.put("userId", LoginHelper.getUserId(this));
        addSubscription(RetrofitHelper.getHttpsApi().fetchUserIncome("income/query_income.html", RetrofitHelper.getRequestParams(mContext, paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UserIncomePOJO>(mContext) {
                    @Override
                    public void success(GsonResult<UserIncomePOJO> gsonResult) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        mUserIncomePOJO = gsonResult.getModel();
                        // A null model leaves the amounts already on screen as they were.
                        if (mUserIncomePOJO != null) {
                            //显示"预收益"
                            setPreincomeAmount(mUserIncomePOJO.getPreIncome());

                            //显示"云朵余额"
                            setBalanceYunAmount(mUserIncomePOJO.getRemainingSum());
                        }
                    }

                    @Override
                    public void failure(GsonResult<UserIncomePOJO> gsonResult) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        // The dialog is closed before delegating to the base failure handling.
                        super.failure(gsonResult);
                    }
                }));
    }

    /**
     * Appends three fragments on each call. Its only caller runs it when mFragments is null, so it
     * runs at most once per activity instance and the list never holds duplicates.
     */
    private void initFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<Fragment>();
        }
        GLIncomeCashTypeListFragment fragmentAll = GLIncomeCashTypeListFragment.newInstance(GLIncomeCashTypeEnum.ALL.value);
        GLIncomeCashTypeListFragment fragmentPreincome = GLIncomeCashTypeListFragment.newInstance(GLIncomeCashTypeEnum.PREINCOME.value);
        GLIncomeCashTypeListFragment fragmentRealized = GLIncomeCashTypeListFragment.newInstance(GLIncomeCashTypeEnum.REALIZED_INCOME.value);

        mFragments.add(fragmentAll);
        mFragments.add(fragmentPreincome);
        mFragments.add(fragmentRealized);
    }

    private void initTab() {
        String[] titles = {GLResourcesUtil.getString(R.string.income_all), GLResourcesUtil.getString(R.string.preincome), GLResourcesUtil.getString(R.string.realized_income)};
        // A limit of 3 with only three pages keeps every page alive once it has been created, so
        // switching tabs does not rebuild the lists.
        vpViewPager.setOffscreenPageLimit(3);
        vpViewPager.setAdapter(new GLSlidingTabsViewPagerAdapter(getSupportFragmentManager(), titles));

        stlSlidingTabs.setCustomTabView(R.layout.tab_layout, R.id.tvTab);
        stlSlidingTabs.setDistributeEvenly(true);
        stlSlidingTabs.setIsWeight(true);
        stlSlidingTabs.setSelectedIndicatorColors(GLResourcesUtil.getColor(R.color.red1));
        stlSlidingTabs.setTextStyle(16, GLResourcesUtil.getColor(R.color.black1), GLResourcesUtil.getColor(R.color.red1));
        stlSlidingTabs.setBackgroundColor(GLResourcesUtil.getColor(R.color.standard_white));
        stlSlidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public boolean isFillVerticalLineFull() {
                return false;
            }

            @Override
            public int getIndicatorColor(int position) {
                return 0;
            }

            @Override
            public int getUnderlineColor(int position) {
                return 0;
            }

            @Override
            public int getUnderlineWidth(int position) {
                return 0;
            }

            @Override
            public int getDividerColor(int position) {
                return 0;
            }
        });
        stlSlidingTabs.setViewPager(vpViewPager);
    }

    @Override
    protected void setListener() {
        // Clicks on the withdraw text are routed to onNoFastClick through the no-fast-click
        // helper.
        GLViewClickUtil.setNoFastClickListener(tvCash, GLIncomeActivity.this);
    }

    @Override
    public void onNoFastClick(View view) {
        switch (view.getId()) {
            case R.id.tvCash:
                Intent intent = new Intent(mContext, UserIncomeDrawAct.class);
                // Before the first successful fetch the withdraw screen opens without the balance
                // and deposit-rule extras.
                if (mUserIncomePOJO != null) {
                    intent.putExtra("remainingSum", mUserIncomePOJO.getRemainingSum());
                    intent.putExtra("depositRule", mUserIncomePOJO.getDepositRule());
                }
                GLViewManager.getIns().showActivity(mContext, intent, false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchUserIncome();
    }

    @Override
    public boolean needUserLogin() {
        return true;
    }

    /**
     * The page count comes from the titles array (three entries). Each position indexes both the
     * titles and mFragments.
     */
    private class GLSlidingTabsViewPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles;

        GLSlidingTabsViewPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        /**
         * FragmentPagerAdapter asks for a page only when its fragment is not already held by the
         * FragmentManager. The null check makes the first such call build the whole list.
         */
        @Override
        public Fragment getItem(int position) {
            if (mFragments == null) {
                initFragments();
            }
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    /**
     * Returns the selected tab index, 0 to 2, in the same order as the titles.
     */
    public int getCurrentItem() {
        return vpViewPager.getCurrentItem();
    }
}
