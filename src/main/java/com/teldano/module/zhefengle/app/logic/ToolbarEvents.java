package com.teldano.module.zhefengle.app.logic;

/**
 * 标题栏事件
 */
public class ToolbarEvents {

    /**
     * 标题栏点击：10001 左侧按钮，10002 标题，10003 右侧图标，10004 右侧第二个图标，10005 右侧文字
     */
    public interface OnToolbarClickListener extends GLToolbarLogic.IToolbarViewClickListener {
    }
}
