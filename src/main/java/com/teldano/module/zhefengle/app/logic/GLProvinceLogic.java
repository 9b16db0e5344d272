/*
 * Loads the cached address library in init and flattens it into arrays for the province, city and
 * district wheels. Cities are keyed by province name and districts by city name, so two cities
 * with the same name in different provinces share one entry, and the later one wins. Empty lists
 * become a single empty string, so the wheels always have an item. init leaves the zip code map
 * and the current-selection fields untouched.
 */
package com.teldano.module.zhefengle.app.logic;

import android.content.Context;

import com.teldano.module.zhefengle.app.helper.AddressHelper;
import com.teldano.module.zhefengle.app.pojo.AreaAddressPOJO;
import com.teldano.module.zhefengle.app.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区三级联动数据，取自主页缓存的地址库（address.json）
 */
public class GLProvinceLogic {

    /**
     * 所有省
     */
    public String[] mProvinceDatas;
    /**
     * key - 省 value - 市
     */
    public Map<String, String[]> mCitisDatasMap = new HashMap<>();
    /**
     * key - 市 values - 区
     */
    public Map<String, String[]> mDistrictDatasMap = new HashMap<>();
    /**
     * key - 区 values - 邮编（地址库不带邮编，为空）
     */
    public Map<String, String> mZipcodeDatasMap = new HashMap<>();

    /**
     * 当前省的名称
     */
    public String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    public String mCurrentCityName;
    /**
     * 当前区的名称
     */
    public String mCurrentDistrictName = "";
    /**
     * 当前区的邮政编码
     */
    public String mCurrentZipCode = "";

    public void init(Context context) {
        // A null result falls through to the empty-library branch below, because provinces then
        // stays null.
        AreaAddressPOJO areaAddressPOJO = (AreaAddressPOJO) FileUtils.readObject(
                new File(FileUtils.getContextCacheFileDir(context) + "address.json"));
        List<AreaAddressPOJO.AddressBean> provinces = areaAddressPOJO == null ? null : areaAddressPOJO.getAddress();

        List<String> provinceList = AddressHelper.getProvinceList(provinces);
        if (provinceList.isEmpty()) {
            // 还没有地址库：放一个空项，滚轮不会越界
            mProvinceDatas = new String[]{""};
            // Only the empty province gets a city entry; the district map stays empty.
            mCitisDatasMap.put("", new String[]{""});
            return;
        }
        mProvinceDatas = provinceList.toArray(new String[0]);
        // The maps are not cleared first, so calling init again adds to what is already there;
        // each AddressHelper lookup rescans the province list.
        for (String province : mProvinceDatas) {
            List<String> cities = AddressHelper.getCityList(province, provinces);
            mCitisDatasMap.put(province, toArray(cities));
            for (String city : cities) {
                // Example: if city X appears under two provinces, the second put overwrites the
                // districts stored for the first.
                mDistrictDatasMap.put(city, toArray(AddressHelper.getDistrictList(province, city, provinces)));
            }
        }
    }

    /**
     * 空列表放一个空项，滚轮不会越界
     */
    private static String[] toArray(List<String> list) {
        return list.isEmpty() ? new String[]{""} : list.toArray(new String[0]);
    }
}
