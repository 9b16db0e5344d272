package com.mivonor.moyu.uikit.business.session.viewholder.robot;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.mivonor.moyu.uikit.business.robot.parser.elements.group.LinkElement;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;

/**
 * 机器人消息中的一个链接按钮，点击由消息列表的 onItemChildClick 处理
 */
public class RobotLinkView extends TextView {

    private final LinkElement element;

    public RobotLinkView(Context context, LinkElement element, RobotLinkViewStyle style) {
        super(context);
        this.element = element;
        setText(element == null ? "" : element.getText());
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = ScreenUtil.dip2px(8);
        setPadding(padding, padding / 2, padding, padding / 2);
        setClickable(true);
        if (style != null) {
            if (style.getBackground() != 0) {
                setBackgroundResource(style.getBackground());
            }
            if (style.getRobotTextColor() != 0) {
                setTextColor(style.getRobotTextColor());
            }
        }
    }

    public LinkElement getElement() {
        return element;
    }
}
