/*
 * Holds a size chart as a note plus a list of rows, and finds the row for a size code in two
 * passes keyed on each cell's weight.
 */
package com.teldano.module.zhefengle.app.pojo;

import com.teldano.module.zhefengle.app.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class SizeChartPOJO implements Serializable {

    // 尺码字段说明
    private String attention;
    // 标题和数据行
    private List<SizeChartRow> rows;

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public List<SizeChartRow> getRows() {
        return rows;
    }

    public void setRows(List<SizeChartRow> rows) {
        this.rows = rows;
    }


    /**
     * Runs a weight-1 pass across all data rows before any weight-2 pass, so an exact cell match
     * in a late row wins over a list match in an earlier one; a code that StringUtils.isBlank
     * rejects returns null.
     */
    public SizeChartRow findRow(String chartCode){
        if (StringUtils.isBlank(chartCode)){
            return null;
        }
        SizeChartRow row = matchRow(chartCode, 1);
        if (row == null)
            row = matchRow(chartCode, 2);

        return row;
    }

    private SizeChartRow matchRow(String chartCode, int weight){
        SizeChartRow row = null;
        int length = rows.size();
        // Starts at index 1, so the first row is never matched.
        for (int i = 1; i < length; i++) {
            SizeChartRow srow = rows.get(i);
            List<SizeChartCell> cells = srow.getCells();
            for (SizeChartCell cell : cells) {
                if (cell.getWeight() != weight)
                    continue;

                if (weight == 1 && chartCode.equalsIgnoreCase(cell.getValue())){
                    row = srow;
                    break;
                }
                if (weight == 2){
                    // Splits on commas without trimming, so "S,M,L" matches "m" but "S, M" yields
                    // " M", which does not.
                    String[] codes = cell.getValue().split(",");
                    for (String code : codes) {
                        if (code.equalsIgnoreCase(chartCode)){
                            row = srow;
                            break;
                        }
                    }
                }
                if (row != null)
                    break;
            }
            if (row != null)
                break;
        }
        return row;
    }


}
