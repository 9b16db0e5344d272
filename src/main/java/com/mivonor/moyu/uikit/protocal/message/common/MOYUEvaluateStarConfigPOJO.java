/*
 * One star level of the evaluation setup, with its descriptive text and the labels offered at that
 * level. Gson fills it together with the nested LabelListBean items.
 */
package com.mivonor.moyu.uikit.protocal.message.common;

import java.io.Serializable;
import java.util.List;

/**
 * 评价星级配置：星级和该星级的标签
 */
public class MOYUEvaluateStarConfigPOJO implements Serializable {
    /**
     * Defaults to 0 when the JSON omits it.
     */
    private int level;
    private String content;
    /**
     * Null, not an empty list, when the JSON omits labelList.
     */
    private List<LabelListBean> labelList;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<LabelListBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelListBean> labelList) {
        this.labelList = labelList;
    }

    /**
     * 评价标签
     */
    public static class LabelListBean implements Serializable {
        private String label;
        /**
         * Defaults to false; setSelected changes the flag in place, so every holder of the same
         * bean sees it.
         */
        private boolean selected;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
