/*
 * Describes a return rule as rule text, optional link parts and warning text, in a plain
 * serializable bean.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class RmaRulePOJO implements Serializable {

    /**并集，最后拼接字符串 */
    private List<RmaRuleLinkPOJO> link;

    /**规则文本(或者包含链接跳转的内容)*/
    private String text;

    /**警告文本*/
    private String warningText;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the stored list itself, or null when unset; nothing in this class joins the links
     * into the text.
     */
    public List<RmaRuleLinkPOJO> getLink() {
        return link;
    }

    public void setLink(List<RmaRuleLinkPOJO> link) {
        this.link = link;
    }

    public String getWarningText() {
        return warningText;
    }

    public void setWarningText(String warningText) {
        this.warningText = warningText;
    }
}
