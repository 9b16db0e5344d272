/*
 * Groups a title, a default tip string and a list of history price entries for a SKU, with plain
 * accessors and no derived values.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class SkuHistoryPricePOJO implements Serializable {

    private String title;
    private String defaultTip;
    private List<HistoryPricePOJO> historyPrice;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDefaultTip() {
        return defaultTip;
    }

    public void setDefaultTip(String defaultTip) {
        this.defaultTip = defaultTip;
    }

    /**
     * Returns the stored list itself, null until set.
     */
    public List<HistoryPricePOJO> getHistoryPrice() {
        return historyPrice;
    }

    public void setHistoryPrice(List<HistoryPricePOJO> historyPrice) {
        this.historyPrice = historyPrice;
    }

}
