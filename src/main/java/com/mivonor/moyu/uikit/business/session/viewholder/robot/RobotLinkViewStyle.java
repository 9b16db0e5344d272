/*
 * Mutable value object pairing a background and a text color, both ints that stay 0 until their
 * setters are called; the setters store values without any checks.
 */
package com.mivonor.moyu.uikit.business.session.viewholder.robot;

public class RobotLinkViewStyle {
    /**
     * 背景图片
     */
    private int background;

    /**
     * 文字颜色
     */
    private int robotTextColor;


    public int getBackground() {
        return background;
    }

    public int getRobotTextColor() {
        return robotTextColor;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setRobotTextColor(int robotTextColor) {
        this.robotTextColor = robotTextColor;
    }
}
