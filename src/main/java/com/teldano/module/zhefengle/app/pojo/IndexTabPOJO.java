/*
 * Holds the top-level tab data: the tab list, a map from string keys to IndexTabInfoPOJO, a time
 * value and a search bar text. Accessors return and replace the list and map references directly,
 * without copying.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class IndexTabPOJO implements Serializable {
    private List<IndexLabPOJO> tabs; //导航条上的tab标签
    /**
     * The map is null until setTabInfos runs, and looking up a key with no entry returns null.
     */
    private Map<String/*tabStrId*/,IndexTabInfoPOJO> tabInfos;

    /**
     * Kept as a raw long with no conversion here.
     */
    private long nowTime;//服务器的现在时间
    private String searchInput;//首页搜索栏的文本

    public List<IndexLabPOJO> getTabs() {
        return tabs;
    }

    public void setTabs(List<IndexLabPOJO> tabs) {
        this.tabs = tabs;
    }

    public Map<String, IndexTabInfoPOJO> getTabInfos() {
        return tabInfos;
    }

    public void setTabInfos(Map<String, IndexTabInfoPOJO> tabInfos) {
        this.tabInfos = tabInfos;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public String getSearchInput() {
        return searchInput;
    }

    public void setSearchInput(String searchInput) {
        this.searchInput = searchInput;
    }
}
