/*
 * Serializable pair of a group name and the brand entries listed under it. The setter keeps the
 * caller's list reference, so later edits to that list show through the getter.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class AggregationBrandsPOJO implements Serializable {
    private String name;
    private List<SimpleBrandListPOJO> simpleBrandList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SimpleBrandListPOJO> getSimpleBrandList() {
        return simpleBrandList;
    }

    public void setSimpleBrandList(List<SimpleBrandListPOJO> simpleBrandList) {
        this.simpleBrandList = simpleBrandList;
    }
}
