/*
 * Top level of the region tree: a name and its cities. The list starts empty, so cities can be
 * added straight away.
 */
package com.jalrevio.installmentpay.datepicker.models;

import java.util.ArrayList;
import java.util.List;

public class Province {
    private String name;
    private List<City> cityList = new ArrayList<>();

    public Province() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
