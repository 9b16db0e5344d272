// Stand-in for MPAndroidChart (PhilJay), not served by Maven: the x labels and the line data sets of a line chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<String> mXVals;
    private final List<ILineDataSet> mDataSets;

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        mXVals = xVals != null ? xVals : new ArrayList<String>();
        mDataSets = dataSets != null ? dataSets : new ArrayList<ILineDataSet>();
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    /** 清空所有数据集的点 */
    public void clearValues() {
        // Empties each set, keeping sets and labels; the library removes the data sets.
        for (ILineDataSet set : mDataSets) {
            set.clear();
        }
    }
}
