/*
 * Wraps one size chart row as a list of cells, which SizeChartPOJO scans by weight when it looks
 * up a row.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class SizeChartRow implements Serializable {

    // 标题或者单元格集合
    private List<SizeChartCell> cells;

    public List<SizeChartCell> getCells() {
        return cells;
    }

    public void setCells(List<SizeChartCell> cells) {
        this.cells = cells;
    }

}
