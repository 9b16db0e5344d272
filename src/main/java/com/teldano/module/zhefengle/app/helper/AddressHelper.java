/*
 * Turns the province, city and district address tree into plain name lists. Every lookup starts
 * from the province list: getCities finds a province by exact name and returns an empty list when
 * none matches. Callers therefore never get null, and unknown names simply yield empty lists.
 */
package com.teldano.module.zhefengle.app.helper;

import android.text.TextUtils;

import com.teldano.module.zhefengle.app.pojo.AreaAddressPOJO;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址库（省 → 市 → 区）取名称列表
 */
public class AddressHelper {

    /**
     * 全部省名
     */
    public static List<String> getProvinceList(List<AreaAddressPOJO.AddressBean> provinces) {
        List<String> list = new ArrayList<>();
        // A null province list yields an empty list.
        if (provinces != null) {
            for (AreaAddressPOJO.AddressBean province : provinces) {
                list.add(province.getName());
            }
        }
        return list;
    }

    /**
     * 某省的市名，省不存在时为空列表
     */
    public static List<String> getCityList(String province, List<AreaAddressPOJO.AddressBean> provinces) {
        List<String> list = new ArrayList<>();
        for (AreaAddressPOJO.AddressBean.CityBean city : getCities(province, provinces)) {
            list.add(city.getName());
        }
        return list;
    }

    /**
     * 某省某市的区名，省或市不存在时为空列表
     */
    public static List<String> getDistrictList(String province, String city, List<AreaAddressPOJO.AddressBean> provinces) {
        List<String> list = new ArrayList<>();
        for (AreaAddressPOJO.AddressBean.CityBean cityBean : getCities(province, provinces)) {
            // TextUtils.equals treats two nulls as equal, so a null city matches a city whose name
            // is null.
            if (TextUtils.equals(city, cityBean.getName())) {
                if (cityBean.getArea() != null) {
                    list.addAll(cityBean.getArea());
                }
                // Stops at the first matching city even when its area list is null, so a later
                // city with the same name is never read.
                break;
            }
        }
        return list;
    }

    private static List<AreaAddressPOJO.AddressBean.CityBean> getCities(String province, List<AreaAddressPOJO.AddressBean> provinces) {
        if (provinces != null) {
            for (AreaAddressPOJO.AddressBean provinceBean : provinces) {
                // The first province with that name and a non-null city list wins; a match whose
                // city list is null is skipped and the search goes on.
                if (TextUtils.equals(province, provinceBean.getName()) && provinceBean.getCity() != null) {
                    return provinceBean.getCity();
                }
            }
        }
        return new ArrayList<>();
    }
}
