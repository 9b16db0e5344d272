/*
 * Lets the user pick a province, city and district on three linked wheels, starting from the names
 * passed in the intent extras, and hands the chosen names back as the activity result. initData
 * reads the incoming names, initView fills the wheels through setUpData, and the selection
 * cascades from province to city to district through updateCities and updateAreas. When a wheel
 * moves, onChanged re-runs the cascade from that level down. mProvince, mCity and mDistrict always
 * mirror the names shown, and confirmResult returns them under the same extra keys they arrived
 * with.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLProvinceLogic;
import com.teldano.module.zhefengle.app.manager.SystemBarTintManager;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.wheel.widget.OnWheelChangedListener;
import com.wheel.widget.WheelView;
import com.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 描述: 地址选择界面
 *
 */
public class AddressSelectAct extends GLParentActivity implements OnWheelChangedListener {
    // 0未选择地址，1已选择地址
    public static final int RESULT_CODE_DEFAULT = 0;
    /**
     * Sent by confirmResult; closing by tapping the outer frame sets no result, so the caller sees
     * Android's default code 0, which matches RESULT_CODE_DEFAULT.
     */
    public static final int RESULT_CODE_SELECTED = 1;
    public static final int RESULT_CODE_ERROR = 2;

    //省市区Wheel
    private WheelView wvProvince;
    private WheelView wvCity;
    private WheelView wvDistrict;

    private GLProvinceLogic mProvinceLogic = null;

    /**
     * The incoming selection; it is used to preselect the wheels, overwritten as the wheels
     * change, and then returned. Each is null when no extras were passed.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean needUserLogin() {
        return true;
    }

    @Override
    protected void initData() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(GLResourcesUtil.getColor(R.color.alpha_bg_black));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The result intent in confirmResult reuses these three keys, so the caller reads and
            // writes the same keys.
            mProvince = bundle.getString("param-value");
            mCity = bundle.getString("param-value1");
            mDistrict = bundle.getString("param-value2");
        }
    }

    @Override
    protected void initView() {
        // If the user is not logged in, the screen is closed and no layout is inflated, so the
        // wheels stay null.
        if (!LoginHelper.isLogin()) {
            GLViewManager.getIns().pop(this);
            return;
        }
        setContentView(R.layout.address_select_popup1);
        mProvinceLogic = new GLProvinceLogic();
        setUpViews();
        setUpData();
    }

    private void setUpViews() {
        wvProvince = (WheelView) findView(R.id.wvProvince);
        wvCity = (WheelView) findView(R.id.wvCity);
        wvDistrict = (WheelView) findView(R.id.wvDistrict);
    }

    @Override
    protected void setListener() {
        super.setListener();
        wvProvince.addChangingListener(this);
        wvCity.addChangingListener(this);
        wvDistrict.addChangingListener(this);

        GLViewClickUtil.setNoFastClickListener(findView(R.id.tvConfirm), this);
        GLViewClickUtil.setNoFastClickListener(findView(R.id.flPartentPopup), this);
    }

    private void setUpData() {
        // init must run before the province array is read on the next line.
        mProvinceLogic.init(mContext);
        ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<>(this, mProvinceLogic.mProvinceDatas);
        arrayWheelAdapter.setTextSize(14);
        wvProvince.setViewAdapter(arrayWheelAdapter);
        wvProvince.setVisibleItems(7);
        wvCity.setVisibleItems(7);
        wvDistrict.setVisibleItems(7);
        // 设置省显示
        String province = mProvince;
        mProvinceLogic.mCurrentCityName = province;
        String[] provinceDatas = mProvinceLogic.mProvinceDatas;
        // Falls back to the first province when the name is absent. For example, with mProvince
        // null, equals never matches and index 0 is used.
        int provinceIndex = 0;
        for (int i = 0; i < provinceDatas.length; i++) {
            if (provinceDatas[i].equals(province)) {
                provinceIndex = i;
                break;
            }
        }
        wvProvince.setCurrentItem(provinceIndex);

        // 设置城市显示
        updateCities();
        // 设置区显示
        updateAreas();
    }

    @Override
    public void onChanged(WheelView wheel1, int oldValue, int newValue) {
        if (wheel1 == wvProvince) {
            updateCities();
        } else if (wheel1 == wvCity) {
            updateAreas();
        } else if (wheel1 == wvDistrict) {
            mProvinceLogic.mCurrentDistrictName = mProvinceLogic.mDistrictDatasMap.get(mProvinceLogic.mCurrentCityName)[newValue];
            mProvinceLogic.mCurrentZipCode = mProvinceLogic.mZipcodeDatasMap.get(mProvinceLogic.mCurrentDistrictName);
            mDistrict = mProvinceLogic.mCurrentDistrictName;
        }
    }

    private void updateAreas() {
        // The city wheel index is read before the city's name is resolved, so the city wheel must
        // already hold the current province's cities.
        int pCurrent1 = wvCity.getCurrentItem();
        // This assumes the wheel index is inside the city array. A province without a city array
        // gets an empty city name, matching the placeholder that updateCities gives the adapter.
        String[] cities = mProvinceLogic.mCitisDatasMap.get(mProvinceLogic.mCurrentProviceName);
        mProvinceLogic.mCurrentCityName = cities == null ? "" : cities[pCurrent1];
        mCity = mProvinceLogic.mCurrentCityName;
        // A city with no district list gets a single empty entry, so the wheel is never empty and
        // the index read below stays in range.
        String[] areas = mProvinceLogic.mDistrictDatasMap.get(mProvinceLogic.mCurrentCityName);
        if (areas == null) {
            areas = new String[]{""};
        }
        ArrayWheelAdapter<String> arrayWheelAdapterDistrict = new ArrayWheelAdapter<>(this, areas);
        arrayWheelAdapterDistrict.setTextSize(14);
        wvDistrict.setViewAdapter(arrayWheelAdapterDistrict);
        // Keeps the previously chosen district if the new city also has it; otherwise index 0. For
        // example, switching to a city without the old district selects its first district.
        String district = mDistrict;
        int districtIndex = 0;
        for (int i = 0; i < areas.length; i++) {
            if (areas[i].equals(district)) {
                districtIndex = i;
                break;
            }
        }
        wvDistrict.setCurrentItem(districtIndex);
        // 对应区的名字
        mProvinceLogic.mCurrentDistrictName = areas[wvDistrict.getCurrentItem()];
        mDistrict = mProvinceLogic.mCurrentDistrictName;
    }

    private void updateCities() {
        // The province name comes from the wheel position, so setUpData must set the province
        // wheel before calling this.
        int pCurrent1 = wvProvince.getCurrentItem();
        mProvinceLogic.mCurrentProviceName = mProvinceLogic.mProvinceDatas[pCurrent1];
        mProvince = mProvinceLogic.mCurrentProviceName;
        String[] cities = mProvinceLogic.mCitisDatasMap.get(mProvinceLogic.mCurrentProviceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<>(this, cities);
        arrayWheelAdapter.setTextSize(14);
        wvCity.setViewAdapter(arrayWheelAdapter);
        // Keeps the previous city selected when the new province lists it; otherwise the first
        // city is shown.
        String city = mCity;
        mProvinceLogic.mCurrentCityName = city;
        int cityIndex = 0;
        for (int i = 0; i < cities.length; i++) {
            if (cities[i].equals(city)) {
                cityIndex = i;
                break;
            }
        }
        wvCity.setCurrentItem(cityIndex);
        // Districts depend on the city just chosen, so they are rebuilt last.
        updateAreas();
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.flPartentPopup:
                GLViewManager.getIns().pop(this);
                break;
            case R.id.tvConfirm:
                confirmResult();
                break;
            default:
                break;
        }
    }

    private void confirmResult() {
        Intent intent = new Intent();
        intent.putExtra("param-value", mProvince);
        intent.putExtra("param-value1", mCity);
        intent.putExtra("param-value2", mDistrict);
        setResult(RESULT_CODE_SELECTED, intent);
        GLViewManager.getIns().pop(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_from_bottom);
    }

    @Override
    protected boolean isPopupActivity() {
        return true;
    }
}
