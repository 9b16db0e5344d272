/*
 * A full-screen, focusable PopupWindow that closes on any touch of its content view. It is shown
 * or dismissed by a single toggle call. The constructor fixes the size, focus, outside-touch
 * behaviour and background colour. showPopupWindow picks a placement from ShowType when the window
 * is hidden, and dismisses it when it is already showing.
 */
package com.teldano.module.zhefengle.app.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopUpWindow extends PopupWindow {
    public enum ShowType{
        SHOW_AS_DROPDOWN,
        SHOW_AS_DROPDOWN_OFF,
        SHOW_AT_LOCATION;
    }
    /**
     * The one-argument form passes 0x60000000 as the background colour.
     */
    public PopUpWindow(View view) {
        this(view, 0x60000000);
    }

    /**
     * Match-parent size plus focusable and outside-touchable let the window take input across the
     * whole screen.
     */
    public PopUpWindow(View view, int backgroundColor) {
        super(view);
        // 设置View
        setContentView(view);
        // 设置参数
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // 设置背景颜色
        this.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        // 触摸内容View任意位置关闭PopupWindow
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    /**
     * The parameters are read differently by each type. SHOW_AT_LOCATION passes x as the gravity
     * and uses y and dx as the offsets. SHOW_AS_DROPDOWN_OFF anchors below parent with y and dx as
     * the x and y offsets. SHOW_AS_DROPDOWN ignores all three.
     */
    public void showPopupWindow(View parent, int x, int y, int dx, ShowType showType) {
        if (!this.isShowing()) {
            // 设置弹出窗体显示的位置
            switch (showType){
                case SHOW_AT_LOCATION:
                    this.showAtLocation(parent, x, y, dx);
                    break;
                case SHOW_AS_DROPDOWN_OFF:
                    this.showAsDropDown(parent, y, dx);
                    break;
                case SHOW_AS_DROPDOWN:
                    this.showAsDropDown(parent);
                    break;
                default:
                    this.showAsDropDown(parent);
                    break;
            }
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }
}
