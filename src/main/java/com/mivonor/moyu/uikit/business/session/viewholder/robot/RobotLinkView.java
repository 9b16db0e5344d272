/*
 * A plain TextView that carries the LinkElement it was built from, so a click handler can read
 * that element back through getElement.
 */
package com.mivonor.moyu.uikit.business.session.viewholder.robot;

import android.content.Context;
import android.widget.TextView;

import com.mivonor.moyu.uikit.business.robot.parser.elements.group.LinkElement;

/**
 * 机器人消息中的一个链接按钮，点击由消息列表的 onItemChildClick 处理
 */
public class RobotLinkView extends TextView {

    private final LinkElement element;

    public RobotLinkView(Context context, LinkElement element) {
        super(context);
        this.element = element;
    }

    public LinkElement getElement() {
        return element;
    }
}
