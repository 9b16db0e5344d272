/*
 * Holds one process-wide UrlsPOJO behind a lazily created shared instance: the first getInstance
 * call builds it, later calls return the same object, and callers store the URL set with
 * setConfigPOJO and read it back with getConfigPOJO.
 */
package com.mivonor.wj.manager;

import com.mivonor.wj.pojo.UrlsPOJO;

public class DataSourceManager {
    private DataSourceManager() {

    }

    private UrlsPOJO configPOJO;

    private static DataSourceManager dataSourceManager;

    public static DataSourceManager getInstance() {
        if (dataSourceManager == null) {
            dataSourceManager = new DataSourceManager();
        }
        return dataSourceManager;
    }

    public UrlsPOJO getConfigPOJO() {
        return configPOJO;
    }

    public void setConfigPOJO(UrlsPOJO configPOJO) {
        this.configPOJO = configPOJO;
    }
}
