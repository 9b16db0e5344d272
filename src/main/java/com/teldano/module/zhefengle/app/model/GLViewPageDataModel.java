/*
 * Carries the context of a navigation: a page-refer string and int code, a refer ID, tab and
 * module names with their positions, and a push ID. Callers build one with whichever constructor
 * fits and fill the rest through setters. They then use copy to pass the same context on under a
 * new page-refer string.
 */
package com.teldano.module.zhefengle.app.model;

import com.teldano.module.zhefengle.app.common.GLPageReferEnum;

import java.io.Serializable;

/**
 * 为A -> B 跳转要携带的数据
 * 目前包含：上一个页面标识pageReferId , 当前所点击的tab及tab位置 ， 当前模块与模块位置
 */
public class GLViewPageDataModel implements Serializable {

    /**
     * 除String strPageRefer外，还有int pageRefer，取值见GLPageReferEnum。
     * [referId]是从A页面跳转到B页面时，一些类型的ID存在这里。
     * */
    private String strPageRefer;
    /**
     * Defaults to the UNKNOWN entry's value, and no constructor changes it; only setPageRefer or
     * copy sets another code.
     */
    private int pageRefer = GLPageReferEnum.UNKNOWN.value;
    /**
     * -1 is the default for referId, tabPosition and modulePosition, so -1 is what an untouched
     * object reports for each.
     */
    private long referId = -1;
    private int tabPosition = -1;
    private String tabName;
    private String moduleName;
    private int modulePosition = -1;

    private String pushId;

    public GLViewPageDataModel() {

    }

    public GLViewPageDataModel(String strPageRefer) {
        this.strPageRefer = strPageRefer;
    }

    /**
     * Leaves strPageRefer and pushId null, pageRefer at UNKNOWN and referId at -1.
     */
    public GLViewPageDataModel(String tabName, int tabPosition, String moduleName, int modulePosition) {
        this.tabName = tabName;
        this.tabPosition = tabPosition;
        this.moduleName = moduleName;
        this.modulePosition = modulePosition;
    }

    public GLViewPageDataModel(String strPageRefer, String tabName, int tabPosition, String moduleName, int modulePosition) {
        this.strPageRefer = strPageRefer;
        this.tabName = tabName;
        this.tabPosition = tabPosition;
        this.moduleName = moduleName;
        this.modulePosition = modulePosition;
    }

    /**
     * Builds a new object whose strPageRefer is the argument and whose other seven fields are
     * copied from this one. For example, a copy of an object with tabPosition 2 and referId 88
     * keeps 2 and 88 but reports the new refer string. Fields are copied one by one, so any new
     * field must be added here too, or the copy will carry that field's default.
     */
    public GLViewPageDataModel copy(String strPageRefer) {
        GLViewPageDataModel newViewPageDataModel = new GLViewPageDataModel(strPageRefer);
        newViewPageDataModel.setTabName(this.getTabName());
        newViewPageDataModel.setModuleName(this.getModuleName());
        newViewPageDataModel.setPageRefer(this.getPageRefer());
        newViewPageDataModel.setReferId(this.getReferId());
        newViewPageDataModel.setTabPosition(this.getTabPosition());
        newViewPageDataModel.setModulePosition(this.getModulePosition());
        newViewPageDataModel.setPushId(this.getPushId());
        return newViewPageDataModel;
    }

    public String getStrPageRefer() {
        return strPageRefer;
    }

    public void setStrPageRefer(String strPageRefer) {
        this.strPageRefer = strPageRefer;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getPageRefer() {
        return pageRefer;
    }

    public void setPageRefer(int pageRefer) {
        this.pageRefer = pageRefer;
    }

    public long getReferId() {
        return referId;
    }

    public void setReferId(long referId) {
        this.referId = referId;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public int getModulePosition() {
        return modulePosition;
    }

    public void setModulePosition(int modulePosition) {
        this.modulePosition = modulePosition;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
