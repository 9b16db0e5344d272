/*
 * City level of the region tree: a name and its districts. The list starts empty, so
 * ProvinceXmlHandler can add to it without a null check.
 */
package com.jalrevio.installmentpay.datepicker.models;

import java.util.ArrayList;
import java.util.List;

public class City {
    private String name;
    private List<District> districtList = new ArrayList<>();

    public City() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<District> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<District> districtList) {
        this.districtList = districtList;
    }
}
