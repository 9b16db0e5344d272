/*
 * Groups one tab's content: a list of ModulePOJO modules, an AuthorAutoRecommendPOJO and a boolean
 * flag, each with a direct getter and setter.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 根据tab返回的具体数据, module(其他)
 */
public class IndexTabInfoPOJO implements Serializable {
    private List<ModulePOJO> modules;//其他模块List,包含各种item
    private AuthorAutoRecommendPOJO autoRecommend;//自动推荐作家或者作品的模块
    /**
     * Defaults to false and is stored apart from autoRecommend, so this class does not tie the
     * flag to whether autoRecommend is non-null.
     */
    private boolean showAutoRecommend;

    public List<ModulePOJO> getModules() {
        return modules;
    }

    public void setModules(List<ModulePOJO> modules) {
        this.modules = modules;
    }

    public AuthorAutoRecommendPOJO getAutoRecommend() {
        return autoRecommend;
    }

    public void setAutoRecommend(AuthorAutoRecommendPOJO autoRecommend) {
        this.autoRecommend = autoRecommend;
    }

    public boolean isShowAutoRecommend() {
        return showAutoRecommend;
    }

    public void setShowAutoRecommend(boolean showAutoRecommend) {
        this.showAutoRecommend = showAutoRecommend;
    }
}
