/*
 * Describes one tab entry, keeping separate icon and name strings for the selected and unselected
 * states, plus a jump target and an int menuType. Accessors read and write fields directly, and
 * toString prints all six fields.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

/**
 * 底部按钮POJO,用于首页的底部
 */
public class HomeTabPOJO implements Serializable{

    private String selectedIcon;//选中的图标
    private String selectedName;//选中的文字
    private String normalIcon;//未选中的图标
    private String normalName;//未选中的文字
    private BasePageJumpPOJO jump;//跳转信息
    /**
     * A plain int that defaults to 0; this class attaches no meaning to its values.
     */
    private int menuType;//是否为有红点的tab


    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public String getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(String normalIcon) {
        this.normalIcon = normalIcon;
    }

    public String getNormalName() {
        return normalName;
    }

    public void setNormalName(String normalName) {
        this.normalName = normalName;
    }

    public BasePageJumpPOJO getJump() {
        return jump;
    }

    public void setJump(BasePageJumpPOJO jump) {
        this.jump = jump;
    }

    public int getMenuType() {
        return menuType;
    }

    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    /**
     * Includes every field and prints jump through its own toString. A null string shows inside
     * the quotes, for example normalName='null'.
     */
    @Override
    public String toString() {
        return "HomeTabPOJO{" +
                "selectedIcon='" + selectedIcon + '\'' +
                ", selectedName='" + selectedName + '\'' +
                ", normalIcon='" + normalIcon + '\'' +
                ", normalName='" + normalName + '\'' +
                ", jump=" + jump +
                ", menuType=" + menuType +
                '}';
    }
}
