/*
 * Immutable holder for one link parsed from a robot message: its type, the target it points to and
 * the text shown for it.
 */
package com.mivonor.moyu.uikit.business.robot.parser.elements.group;

/**
 * 机器人消息中的链接元素：type 为 "url"(打开 target 网址) 或 "block"(发送 target 内容)
 */
public class LinkElement {
    private String type;
    private String target;
    private String text;

    public LinkElement(String type, String target, String text) {
        this.type = type;
        this.target = target;
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getText() {
        return text;
    }
}
