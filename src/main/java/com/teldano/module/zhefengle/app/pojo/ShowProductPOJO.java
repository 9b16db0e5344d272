/*
 * Models one shared post, with author, counts, content, images, comments, tags, topic, favorite
 * state and a nested list of related posts of the same type. Apart from getShareListCount and the
 * inner StatusPOJO type, the members are plain field accessors. Some lists and the transmit object
 * start as empty instances, while statusList, atUsers, tagList and experienceList stay null until
 * set. Paired values such as favoriteId and isFavorite, or isZaned and zanNum, are stored
 * independently, and no setter updates its partner. androidDataType records where the data came
 * from, using the TYPE_REMOTE and TYPE_DATABASE constants, and defaults to remote.
 */
package com.teldano.module.zhefengle.app.pojo;

import com.teldano.module.zhefengle.app.util.GLListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShowProductPOJO implements Serializable {

    /**
     * Starts false and is separate from isFollowed; setting one never changes the other.
     */
    private boolean isShowFollowedIcon = false;// 是否显示关注图标
    /**
     * 晒客Id
     */
    private long id;
    /**
     * 评论数
     */
    private long commentNum;
    /**
     * 点赞数
     */
    private long zanNum;
    /**
     * 转发数
     */
    private long transmitNum;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 用户Id
     */
    private long userId;
    /**
     * 描述
     */
    private String content;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 商品名
     */
    private String productName;
    /**
     * 商品Id
     */
    private long productId;
    /**
     * 商品状态
     */
    private int productItemStatus;
    /**
     * 当前用户是否点赞
     */
    private boolean isZaned;

    /**
     * 分享
     */
    private ShowProductTransmitPOJO transmit = new ShowProductTransmitPOJO();
    /**
     * 是否分享
     */
    private boolean hasTransmit;
    /**
     * 当前用户是否关注
     */
    private boolean isFollowed;
    /**
     * status列表, 可能会有多张图片
     */
    private List<StatusPOJO> statusList;
    /**
     * 用户头像
     */
    private String userAvatar;
    /**
     * 分享列表
     */
    private List<SharePOJO> shareList = new ArrayList<SharePOJO>();
    /**
     * 图片列表
     */
    private List<ImagePOJO> imgUrl = new ArrayList<ImagePOJO>();
    /**
     * 评论列表
     */
    private List<CommentListPOJO> commentList = new ArrayList<CommentListPOJO>();

    /**
     * 用户标签列表
     */
    private List<LabelPOJO> userLabelList = new ArrayList<LabelPOJO>();

    /**
     * Android自定义字段，数据来源，1表示来自服务器，2表示来自数据库
     */
    private int androidDataType = 1;

    /**
     * 来自服务器返回的晒客ID
     */
    private long androidDataId;

    /**
     * 被@的好友
     */
    private List<AtUsersPOJO> atUsers;

    /**
     * 被@好友的头像(逗号分割)
     */
    private String friendAvatar;
    /**
     * 被@好友 个人文章以及评论时，描述
     */
    private String friendName;
    /**
     * 是否是自己的晒客文章
     */
    private boolean isMyData;

    /**
     * No initializer, so unlike shareList or commentList this reads as null until setTagList runs.
     */
    private List<JunTuanTagPOJO> tagList;
    /**
     * 用户晒客商品数量
     */
    private int showProductNum;
    /**
     * 用户粉丝数量
     */
    private int fansNum;
    /**
     * 话题id
     */
    private long topicId;
    /**
     * 话题内容
     */
    private String topicName;
    /**
     * 用户个性签名
     */
    private String userDesc;
    /**
     * 体验标题
     */
    private String experienceTitle;
    /**
     * 体验列表
     */
    private List<ShowProductPOJO> experienceList;
    /**
     * 体验晒客创建时间
     */
    private long createTimestamp;
    /**
     * 国家图片
     */
    private String countryImg;
    /**
     * 是否买过
     */
    private int isBuyer;
    /**
     * Plain display string stored next to isBuyer, and no accessor derives it from that int; the
     * same holds for buyerTitle.
     */
    private String buyerImg;
    private String buyerTitle;
    private String showProductTitle;

    /**
     * 收藏id，收藏了大于0，否则为0
     */
    private long favoriteId;
    /**
     * 某个晒客收藏总数
     */
    private int favoriteNum;
    /**
     * 是否收藏，true代表当前用户收藏了
     */
    private boolean isFavorite;

    /**
     * Matches the default androidDataType of 1 given to every new object.
     */
    public static final int TYPE_REMOTE = 1;
    /**
     * Second accepted tag for androidDataType; the setter does not restrict values to these two
     * constants.
     */
    public static final int TYPE_DATABASE = 2;

    /**
     * Kept apart from isFavorite and favoriteNum, so setting one leaves the other two as they
     * were.
     */
    public long getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(long favoriteId) {
        this.favoriteId = favoriteId;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isShowFollowedIcon() {
        return isShowFollowedIcon;
    }

    public void setShowFollowedIcon(boolean isShowFollowedIcon) {
        this.isShowFollowedIcon = isShowFollowedIcon;
    }

    /**
     * Counts through GLListUtil.getSize over shareList, which starts as an empty list, so a new
     * object reports the size of that empty list until setShareList replaces it.
     */
    public int getShareListCount() {
        return GLListUtil.getSize(shareList);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Stored count only; setZaned does not add or subtract from it.
     */
    public long getZanNum() {
        return zanNum;
    }

    public void setZanNum(long zanNum) {
        this.zanNum = zanNum;
    }

    public long getTransmitNum() {
        return transmitNum;
    }

    public void setTransmitNum(long transmitNum) {
        this.transmitNum = transmitNum;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getProductItemStatus() {
        return productItemStatus;
    }

    public void setProductItemStatus(int productItemStatus) {
        this.productItemStatus = productItemStatus;
    }

    public boolean isZaned() {
        return isZaned;
    }

    /**
     * Sets only the current user's flag, so zanNum must be changed separately to stay in line.
     */
    public void setZaned(boolean isZaned) {
        this.isZaned = isZaned;
    }

    /**
     * Starts as a new ShowProductTransmitPOJO rather than null, and the getter returns that same
     * reference, so changes made through it change this post.
     */
    public ShowProductTransmitPOJO getTransmit() {
        return transmit;
    }

    /**
     * Accepts any value, including null, which replaces the default instance.
     */
    public void setTransmit(ShowProductTransmitPOJO transmit) {
        this.transmit = transmit;
    }

    public boolean isHasTransmit() {
        return hasTransmit;
    }

    /**
     * Stored apart from transmit and transmitNum; nothing here derives it from them.
     */
    public void setHasTransmit(boolean hasTransmit) {
        this.hasTransmit = hasTransmit;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    /**
     * Null until set, since the field has no initializer.
     */
    public List<StatusPOJO> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<StatusPOJO> statusList) {
        this.statusList = statusList;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    /**
     * Returns the live list, so adding to it changes getShareListCount.
     */
    public List<SharePOJO> getShareList() {
        return shareList;
    }

    public void setShareList(List<SharePOJO> shareList) {
        this.shareList = shareList;
    }

    public List<ImagePOJO> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<ImagePOJO> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<CommentListPOJO> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListPOJO> commentList) {
        this.commentList = commentList;
    }

    public List<LabelPOJO> getUserLabelList() {
        return userLabelList;
    }

    public void setUserLabelList(List<LabelPOJO> userLabelList) {
        this.userLabelList = userLabelList;
    }

    public int getAndroidDataType() {
        return androidDataType;
    }

    /**
     * Stores any int, e.g. 2 marks a post as TYPE_DATABASE, and 3 would be kept as is.
     */
    public void setAndroidDataType(int androidDataType) {
        this.androidDataType = androidDataType;
    }

    public long getAndroidDataId() {
        return androidDataId;
    }

    /**
     * Stored alongside id with no link between the two; neither setter copies into the other.
     */
    public void setAndroidDataId(long androidDataId) {
        this.androidDataId = androidDataId;
    }

    public List<AtUsersPOJO> getAtUsers() {
        return atUsers;
    }

    /**
     * Null until set, unlike the initialized list fields.
     */
    public void setAtUsers(List<AtUsersPOJO> atUsers) {
        this.atUsers = atUsers;
    }

    public String getFriendAvatar() {
        return friendAvatar;
    }

    public void setFriendAvatar(String friendAvatar) {
        this.friendAvatar = friendAvatar;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public boolean isMyData() {
        return isMyData;
    }

    public void setMyData(boolean isMyData) {
        this.isMyData = isMyData;
    }

    public List<JunTuanTagPOJO> getTagList() {
        return tagList;
    }

    public void setTagList(List<JunTuanTagPOJO> tagList) {
        this.tagList = tagList;
    }

    public int getShowProductNum() {
        return showProductNum;
    }

    public void setShowProductNum(int showProductNum) {
        this.showProductNum = showProductNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getExperienceTitle() {
        return experienceTitle;
    }

    public void setExperienceTitle(String experienceTitle) {
        this.experienceTitle = experienceTitle;
    }

    /**
     * Each element is itself a ShowProductPOJO that can carry its own experienceList, so the list
     * is null until set and nesting can go several levels deep.
     */
    public List<ShowProductPOJO> getExperienceList() {
        return experienceList;
    }

    public void setExperienceList(List<ShowProductPOJO> experienceList) {
        this.experienceList = experienceList;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    /**
     * Numeric time stored apart from the createTime string; nothing converts one into the other.
     */
    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public String getCountryImg() {
        return countryImg;
    }

    public void setCountryImg(String countryImg) {
        this.countryImg = countryImg;
    }

    /**
     * Returns the raw int despite the is prefix, so callers compare it with a number rather than
     * using it as a boolean.
     */
    public int isBuyer() {
        return isBuyer;
    }

    public void setBuyer(int isBuyer) {
        this.isBuyer = isBuyer;
    }

    public String getBuyerImg() {
        return buyerImg;
    }

    public void setBuyerImg(String buyerImg) {
        this.buyerImg = buyerImg;
    }

    public String getBuyerTitle() {
        return buyerTitle;
    }

    public void setBuyerTitle(String buyerTitle) {
        this.buyerTitle = buyerTitle;
    }

    public String getShowProductTitle() {
        return showProductTitle;
    }

    public void setShowProductTitle(String showProductTitle) {
        this.showProductTitle = showProductTitle;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing ShowProductPOJO
     * and must be created through one; serializing it also writes that enclosing object.
     */
    public class StatusPOJO implements Serializable {

        /**
         * img URL
         */
        private String imageUrl;
        /**
         * 高
         */
        private int imgHeight;
        /**
         * 宽
         */
        private int imgWidth;
        /**
         * 图片描述
         */
        private String statusName;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Int fields default to 0, so an image whose size was never set reports 0 height and 0
         * width.
         */
        public int getImgHeight() {
            return imgHeight;
        }

        public void setImgHeight(int imgHeight) {
            this.imgHeight = imgHeight;
        }

        public int getImgWidth() {
            return imgWidth;
        }

        public void setImgWidth(int imgWidth) {
            this.imgWidth = imgWidth;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

    }
}
