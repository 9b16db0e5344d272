/*
 * Holds hot search data: a list of HotSearchItemPOJO keywords and a separate list of plain keyword
 * strings, each with a direct getter and setter.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class HotSearchPOJO implements Serializable {
    /**
     * Either list may be null when unset; this class itself does not choose between them.
     */
    private List<HotSearchItemPOJO> hotKeywords;
    //default中没显示热门话题的错误 ，使用此项容错
    private List<String> defaultKeywords;

    public List<HotSearchItemPOJO> getHotKeywords() {
        return hotKeywords;
    }

    public void setHotKeywords(List<HotSearchItemPOJO> hotKeywords) {
        this.hotKeywords = hotKeywords;
    }

    public List<String> getDefaultKeywords() {
        return defaultKeywords;
    }

    public void setDefaultKeywords(List<String> defaultKeywords) {
        this.defaultKeywords = defaultKeywords;
    }
}
