/*
 * Carries an item's comment summary: a flag, a list of selected comments, a comment group id and
 * two counts, each read and written through plain accessors with no checks between them.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class SimpleItemCommentInfoPOJO implements Serializable {

    /**
     * Primitive fields start as false or zero, so an instance built without setters reports no
     * brand comments and zero counts; nothing here keeps the flag in step with brandCommentCount.
     */
    private boolean showBrandComment;
    // 精选评论
    private List<ChosenCommentsPOJO> chosenComments;
    // 评论组ID
    private long commentGroupId;
    // 评论数量
    private int commentCount;
    // 供应标下的评论数量
    private int brandCommentCount;

    public boolean isShowBrandComment() {
        return showBrandComment;
    }

    public void setShowBrandComment(boolean showBrandComment) {
        this.showBrandComment = showBrandComment;
    }

    public long getCommentGroupId() {
        return commentGroupId;
    }

    public void setCommentGroupId(long commentGroupId) {
        this.commentGroupId = commentGroupId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Returns the stored list itself, which is null until setChosenComments runs.
     */
    public List<ChosenCommentsPOJO> getChosenComments() {
        return chosenComments;
    }

    public void setChosenComments(List<ChosenCommentsPOJO> chosenComments) {
        this.chosenComments = chosenComments;
    }

    public int getBrandCommentCount() {
        return brandCommentCount;
    }

    public void setBrandCommentCount(int brandCommentCount) {
        this.brandCommentCount = brandCommentCount;
    }

}
