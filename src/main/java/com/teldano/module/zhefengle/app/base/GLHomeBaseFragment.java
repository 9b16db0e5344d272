/*
 * Fragment base for home pages that supplies no-op bodies for initView, initData,
 * setSenDataProperties, backTop and setMsgCount, and a needLogin that returns false. onPause only
 * defers to GLParentFragment, and permissionTipdialog is held for subclasses.
 */
package com.teldano.module.zhefengle.app.base;

import android.app.Dialog;
import android.content.Context;

public class GLHomeBaseFragment extends GLParentFragment {


    protected Dialog permissionTipdialog;


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    public void setSenDataProperties(Context context, String pageName) {

    }

    /**
     * 改变页面的top的状态
     */
    public void backTop() {

    }

    /**
     * 设置消息提醒
     * @param msgCount
     */
    public void setMsgCount(int msgCount) {

    }

    public boolean needLogin() {
        return false;
    }
}
