/*
 * Leaf of the region tree, holding a district name and code. ProvinceXmlHandler fills the code
 * from the zipcode attribute.
 */
package com.jalrevio.installmentpay.datepicker.models;

/**
 * 区/县：名称与编码（如 110105）
 */
public class District {
    private String name;
    private String code;

    public District() {
    }

    public District(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
