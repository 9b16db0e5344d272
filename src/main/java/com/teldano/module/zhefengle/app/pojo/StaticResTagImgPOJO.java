/*
 * Holds a tag icon string and its proportion, with iconProportion kept as raw text and not parsed
 * here.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class StaticResTagImgPOJO implements Serializable {
    private String tagIcon;
    private String iconProportion;

    public String getTagIcon() {
        return tagIcon;
    }

    public void setTagIcon(String tagIcon) {
        this.tagIcon = tagIcon;
    }

    public String getIconProportion() {
        return iconProportion;
    }

    public void setIconProportion(String iconProportion) {
        this.iconProportion = iconProportion;
    }
}
