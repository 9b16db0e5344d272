/*
 * Describes one shop sales activity by its ids, name, scope, strategy, selection value and related
 * id lists, and treats shop id plus activity id as its identity so hash-based collections hold one
 * entry per pair.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class SomeShopSalesActivitiesPOJO implements Serializable {
    private long actId;
    private String actName;
    private int actScope;
    private String actStrategy;
    private int actStrategyType;
    private int defaultSelected;
    private List<Long> mutexAct;
    private List<Long> shareIds;
    private long shopId;
    /**
     * With accessors named isCheckShopSales and setCheckShopSales, the bean property is
     * checkShopSales.
     */
    private boolean isCheckShopSales;

    public long getActId() {
        return actId;
    }

    public void setActId(long actId) {
        this.actId = actId;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public int getActScope() {
        return actScope;
    }

    public void setActScope(int actScope) {
        this.actScope = actScope;
    }

    public String getActStrategy() {
        return actStrategy;
    }

    public void setActStrategy(String actStrategy) {
        this.actStrategy = actStrategy;
    }

    public int getActStrategyType() {
        return actStrategyType;
    }

    public void setActStrategyType(int actStrategyType) {
        this.actStrategyType = actStrategyType;
    }

    public int getDefaultSelected() {
        return defaultSelected;
    }

    public void setDefaultSelected(int defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public List<Long> getMutexAct() {
        return mutexAct;
    }

    public void setMutexAct(List<Long> mutexAct) {
        this.mutexAct = mutexAct;
    }

    public List<Long> getShareIds() {
        return shareIds;
    }

    public void setShareIds(List<Long> shareIds) {
        this.shareIds = shareIds;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public boolean isCheckShopSales() {
        return isCheckShopSales;
    }

    public void setCheckShopSales(boolean isCheckShopSales) {
        this.isCheckShopSales = isCheckShopSales;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false before the cast; subclass
        // instances pass the check.
        if (!(obj instanceof SomeShopSalesActivitiesPOJO)) {
            return false;
        }
        SomeShopSalesActivitiesPOJO pojo = (SomeShopSalesActivitiesPOJO) obj;
        // Only shopId and actId count, so two activities that differ only in name or strategy are
        // equal.
        return this.getShopId() == pojo.getShopId() && this.getActId() == pojo.getActId();
    }

    @Override
    public int hashCode() {
        // Joins the two ids as decimal text, so equal objects always hash alike; distinct pairs
        // can share a hash, e.g. shop 12 with act 3 and shop 1 with act 23 both give "123", and
        // equals then tells them apart.
        String key = String.valueOf(getShopId()) + String.valueOf(getActId());
        return key.hashCode();
    }
}
