/*
 * Keeps two integer switches for showing sales amounts on detail and list pages and turns each
 * into a boolean.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

/**
 * 配置是否显示销量
 */
public class StaticResShowSalePOJO implements Serializable {

    private int detail; // 详情
    private int list; // 列表

    public int getDetail() {
        return detail;
    }

    public void setDetail(int detail) {
        this.detail = detail;
    }

    public int getList() {
        return list;
    }

    public void setList(int list) {
        this.list = list;
    }

    /**
     * 是否显示详情页销量
     *
     * @return 显示true 否则 false
     */
    public boolean isShowDetailSaleAmount() {
        // Only the value 1 shows it; 0, the default, and any other number such as 2 or -1 give
        // false.
        return detail == 1;
    }

    /**
     * 是否显示列表页销量
     *
     * @return 显示true 否则 false
     */
    public boolean isShowListSaleAmount() {
        return list == 1;
    }
}
