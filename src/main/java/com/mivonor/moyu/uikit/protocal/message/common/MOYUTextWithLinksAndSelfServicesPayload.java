/*
 * Serializable payload for a text message with a title, body text and a list of link strings; the
 * setters store values as given, so any field may be null.
 */
package com.mivonor.moyu.uikit.protocal.message.common;

import java.io.Serializable;
import java.util.List;

/**
 * 带链接及自助服务的文本消息
 */
public class MOYUTextWithLinksAndSelfServicesPayload implements Serializable {
    private String title;
    private String text;
    /**
     * Links are kept by reference; the caller's list is neither copied nor checked.
     */
    private List<String> links;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getLinks() {
        return links;
    }

    public void setLinks(List<String> links) {
        this.links = links;
    }
}
