/*
 * Serializable grouping of a name with a list of shop entries. Both fields start null, and the
 * list passed to the setter is stored and returned as the same object.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class AggregationShopsPOJO implements Serializable {
    private String name;
    private List<SimpleShoplistPOJO> simpleShoplist;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SimpleShoplistPOJO> getSimpleShoplist() {
        return simpleShoplist;
    }

    public void setSimpleShoplist(List<SimpleShoplistPOJO> simpleShoplist) {
        this.simpleShoplist = simpleShoplist;
    }
}
