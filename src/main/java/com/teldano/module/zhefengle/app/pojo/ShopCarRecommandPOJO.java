/*
 * Holds one page of recommended items: the current page, page size and total page count, an
 * indicator position and type, and the list of USAListPOJO results. It is a Serializable bean, so
 * the USAListPOJO elements must be serializable too for the object to serialize.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ShopCarRecommandPOJO implements Serializable {
    /**
     * Paging values are stored as given. Nothing here checks currentPage against totalPage, or the
     * list size against pageSize.
     */
    private int currentPage;
    private int indicatorPosition;
    private int indicatorType;
    private int pageSize;
    private List<USAListPOJO> searchList;
    private int totalPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getIndicatorPosition() {
        return indicatorPosition;
    }

    public void setIndicatorPosition(int indicatorPosition) {
        this.indicatorPosition = indicatorPosition;
    }

    public int getIndicatorType() {
        return indicatorType;
    }

    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<USAListPOJO> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<USAListPOJO> searchList) {
        this.searchList = searchList;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
