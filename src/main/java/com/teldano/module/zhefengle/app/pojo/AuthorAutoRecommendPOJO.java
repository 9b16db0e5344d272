/*
 * Serializable bean for an author recommendation module: the author's avatar and title, a header
 * image ratio, a list of recommended items, and the module's display name. Each accessor maps
 * straight to one field, and the only defaults are null and 0.0.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class AuthorAutoRecommendPOJO implements Serializable {
    private String authorImg; // 作者头像
    /**
     * For a header image 750 wide and 375 high, this ratio would be 0.5. It reads 0.0 until set.
     */
    private double authorRecRation; // 作者推荐模块的头图宽高比（高/宽）
    private String authorTitle; // 作者标题
    private List<IndexAuthorRecComplexPOJO> autoRecommends;// 品牌特卖或过季特卖
    private String moduleName;// 作者推荐在前端的分层名称

    public String getAuthorImg() {
        return authorImg;
    }

    public void setAuthorImg(String authorImg) {
        this.authorImg = authorImg;
    }

    public double getAuthorRecRation() {
        return authorRecRation;
    }

    public void setAuthorRecRation(double authorRecRation) {
        this.authorRecRation = authorRecRation;
    }

    public String getAuthorTitle() {
        return authorTitle;
    }

    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    public List<IndexAuthorRecComplexPOJO> getAutoRecommends() {
        return autoRecommends;
    }

    public void setAutoRecommends(List<IndexAuthorRecComplexPOJO> autoRecommends) {
        this.autoRecommends = autoRecommends;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
}
