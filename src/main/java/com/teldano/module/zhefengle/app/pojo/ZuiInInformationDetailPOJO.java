/*
 * Carries the full view of one information article. It extends ZuiInInformationListPOJO, which in
 * turn extends ZuiInTopicListPOJO, so a detail object can stand wherever either of those types is
 * expected. On top of the inherited fields it adds the HTML body, a CSS URL, the author, counts,
 * share entries, other and recommended lists, and several user-state flags. Every member is a
 * plain getter or setter, and no method reads one field to update another.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.util.ArrayList;
import java.util.List;

public class ZuiInInformationDetailPOJO extends ZuiInInformationListPOJO {

    /**
     * isFavorite and favorited are separate booleans, as are favoriteNum and
     * informationFavoriteNum. Each pair is set independently, and nothing here keeps the two
     * values equal.
     */
    private boolean isFavorite;
    private int favoriteNum;
    private int informationZanNum;
    private int informationCommentNum;
    private int informationFavoriteNum;
    private String informationHtmlText;
    private String informationCssUrl;
    private String informationAuthor;
    /**
     * Starts as an empty ArrayList, so a fresh object returns an empty list rather than null.
     * Calling setShareList(null) undoes that.
     */
    private List<SharePOJO> shareList = new ArrayList<SharePOJO>();
    /**
     * Defaults to false until set, like every boolean here.
     */
    private boolean disableShare;
    /**
     * Both related lists are null until set, unlike shareList, so code iterating them must check
     * for null first.
     */
    private List<ZuiInInformationListPOJO> otherInformationList;
    private List<ZuiInInformationListPOJO> recommendInformationList;
    private boolean zaned;
    private boolean favorited;


    public List<SharePOJO> getShareList() {
        return shareList;
    }

    public void setShareList(List<SharePOJO> shareList) {
        this.shareList = shareList;
    }

    /**
     * isFavorite and setFavorite form the bean property favorite, while isFavorited and
     * setFavorited form a second, distinct property favorited.
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public String getInformationHtmlText() {
        return informationHtmlText;
    }

    public void setInformationHtmlText(String informationHtmlText) {
        this.informationHtmlText = informationHtmlText;
    }


    public String getInformationCssUrl() {
        return informationCssUrl;
    }

    public void setInformationCssUrl(String informationCssUrl) {
        this.informationCssUrl = informationCssUrl;
    }

    public String getInformationAuthor() {
        return informationAuthor;
    }

    public void setInformationAuthor(String informationAuthor) {
        this.informationAuthor = informationAuthor;
    }

    public int getInformationZanNum() {
        return informationZanNum;
    }

    public void setInformationZanNum(int informationZanNum) {
        this.informationZanNum = informationZanNum;
    }

    public int getInformationCommentNum() {
        return informationCommentNum;
    }

    public void setInformationCommentNum(int informationCommentNum) {
        this.informationCommentNum = informationCommentNum;
    }

    public int getInformationFavoriteNum() {
        return informationFavoriteNum;
    }

    public void setInformationFavoriteNum(int informationFavoriteNum) {
        this.informationFavoriteNum = informationFavoriteNum;
    }

    public boolean isDisableShare() {
        return disableShare;
    }

    public void setDisableShare(boolean disableShare) {
        this.disableShare = disableShare;
    }

    public List<ZuiInInformationListPOJO> getOtherInformationList() {
        return otherInformationList;
    }

    public void setOtherInformationList(List<ZuiInInformationListPOJO> otherInformationList) {
        this.otherInformationList = otherInformationList;
    }

    public List<ZuiInInformationListPOJO> getRecommendInformationList() {
        return recommendInformationList;
    }

    public void setRecommendInformationList(List<ZuiInInformationListPOJO> recommendInformationList) {
        this.recommendInformationList = recommendInformationList;
    }

    public boolean isZaned() {
        return zaned;
    }

    public void setZaned(boolean zaned) {
        this.zaned = zaned;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }


}
