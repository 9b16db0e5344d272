/*
 * Carries one cart line: the item, up to three chosen property codes with their names, prices held
 * as display strings alongside a numeric total, stock and limit data, labels and group-buy data.
 * Apart from a handful of members, all accessors just read or write one field. Selection lives in
 * the int selected, and the boolean isCheckByGoods view reads and writes it as 1 or 0.
 * getGroupBuyId reports any non-positive id as 0. equals and hashCode both key on the cart id plus
 * that normalized group-buy id, so two objects for the same cart id and group buy compare equal
 * whatever their prices, quantities or selection.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车的item bean
 */
public class ShopCartListPOJO implements Serializable {
    private String aProper;// 第一个属性代码
    private String aPropertyName;// 第一个属性名称
    private String bProper;// 第二个属性代码
    private String bPropertyName;// 第二个属性名称
    private String cProper;// 第三个属性代码
    private String cPropertyName;// 第三个属性名称
    private long brandId;// 品牌id
    private long buyNum;// 购买数量
    private String createTime;// 创建时间
    private boolean directUsa;// 是否直邮
    private boolean disabled;// 该商品是否可用（下架 or 销量为0）
    /**
     * Plain int, so an entry whose category was never set reads as 0 rather than null, the same
     * for secondCategory.
     */
    private int firstCategory;
    private String itemCurPrice;// 商品当前价格
    private long itemId;// 商品id
    private String itemImgUrl;// 商品图片url
    private List<ShopCartLablePOJO> itemLabelPOJOList;// 商品标签列表
    private String itemStockText;// 商品库存文本
    private String itemTitle;// 商品标题
    private String lastTime;// 截至时间, 团购活动结束时间与限时抢时间的特有字段
    private int secondCategory;
    private long shareId;// 晒客里来源ID
    private long shoppingCartId;// 购物车id
    private boolean showCountDown;// 是否显示倒计时text 用户个人中心获取购物车项时参数
    private long stock;// 仓库的商品数量
    private String totalPrice;// 商品总价, 团购活动的团购价
    private double totalPriceVal;// 购买该商品的总价值(数字型) 提交订单时使用
    /**
     * Boxed Long, so unlike the primitive ids it stays null until set, and unboxing it into a long
     * while null throws NullPointerException.
     */
    private Long fromAuthorId;// 晒客里来源人ID
    private boolean isCheckByGoods = false; // 该商品的选中状态
    /**
     * Backing value for isCheckByGoods and setCheckByGoods; setSelected can store any int, but
     * isCheckByGoods is true for exactly 1 only, so a stored 2 reads as unchecked.
     */
    private int selected; // 选中状态，0：未选中，1：选中
    private List<LabelPOJO> labelList; // 标签，目前指团购活动个数

    /**
     * Int that defaults to 0 when unset; limitNumText is a separate string that no accessor
     * derives from it.
     */
    private int limitNum;
    private String limitNumText;

    private String currency;// 货币单位
    /**
     * Raw group-buy id as set; getGroupBuyId hands out 0 for anything at or below zero, and
     * equality uses that reported value, not this field directly.
     */
    private long groupBuyId;
    private String groupBuyPrice;
    private double officialPrice;// 官方吊牌价
    private long skuId;// skuId

    /**
     * Returns the boxed field as is, so callers must handle null before unboxing.
     */
    public Long getFromAuthorId() {
        return fromAuthorId;
    }

    public void setFromAuthorId(Long fromAuthorId) {
        this.fromAuthorId = fromAuthorId;
    }

    public String getaProper() {
        return aProper;
    }

    public void setaProper(String aProper) {
        this.aProper = aProper;
    }

    public String getaPropertyName() {
        return aPropertyName;
    }

    public void setaPropertyName(String aPropertyName) {
        this.aPropertyName = aPropertyName;
    }

    public String getbProper() {
        return bProper;
    }

    public void setbProper(String bProper) {
        this.bProper = bProper;
    }

    public String getbPropertyName() {
        return bPropertyName;
    }

    public void setbPropertyName(String bPropertyName) {
        this.bPropertyName = bPropertyName;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public long getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(long buyNum) {
        this.buyNum = buyNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isDirectUsa() {
        return directUsa;
    }

    public void setDirectUsa(boolean directUsa) {
        this.directUsa = directUsa;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public int getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(int firstCategory) {
        this.firstCategory = firstCategory;
    }

    public String getItemCurPrice() {
        return itemCurPrice;
    }

    public void setItemCurPrice(String itemCurPrice) {
        this.itemCurPrice = itemCurPrice;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemImgUrl() {
        return itemImgUrl;
    }

    public void setItemImgUrl(String itemImgUrl) {
        this.itemImgUrl = itemImgUrl;
    }

    /**
     * Returns the stored list reference, which is null until set; changes made through it change
     * this entry's labels.
     */
    public List<ShopCartLablePOJO> getItemLabelPOJOList() {
        return itemLabelPOJOList;
    }

    public void setItemLabelPOJOList(List<ShopCartLablePOJO> itemLabelPOJOList) {
        this.itemLabelPOJOList = itemLabelPOJOList;
    }

    public String getItemStockText() {
        return itemStockText;
    }

    public void setItemStockText(String itemStockText) {
        this.itemStockText = itemStockText;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(int secondCategory) {
        this.secondCategory = secondCategory;
    }

    public long getShareId() {
        return shareId;
    }

    public void setShareId(long shareId) {
        this.shareId = shareId;
    }

    public long getShoppingCartId() {
        return shoppingCartId;
    }

    public void setShoppingCartId(long shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }

    public boolean isShowCountDown() {
        return showCountDown;
    }

    public void setShowCountDown(boolean showCountDown) {
        this.showCountDown = showCountDown;
    }

    public long getStock() {
        return stock;
    }

    public void setStock(long stock) {
        this.stock = stock;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getTotalPriceVal() {
        return totalPriceVal;
    }

    public void setTotalPriceVal(double totalPriceVal) {
        this.totalPriceVal = totalPriceVal;
    }

    /**
     * Derived from selected rather than from the isCheckByGoods field, e.g. selected 1 gives true,
     * while 0 or any other number gives false.
     */
    public boolean isCheckByGoods() {
        return (selected == 1);
    }

    /**
     * Writes selected as 1 for true and 0 for false, so after this call getSelected agrees with
     * the boolean view.
     */
    public void setCheckByGoods(boolean isCheckByGoods) {
        this.selected = isCheckByGoods ? 1 : 0;
    }

    public List<LabelPOJO> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelPOJO> labelList) {
        this.labelList = labelList;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public String getLimitNumText() {
        return limitNumText;
    }

    public void setLimitNumText(String limitNumText) {
        this.limitNumText = limitNumText;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Folds every non-positive id to 0, e.g. a stored -3 and a stored 0 both come back as 0, while
     * 42 comes back as 42.
     */
    public long getGroupBuyId() {
        if(groupBuyId <=0){
            return 0;
        }
        return groupBuyId;
    }

    public void setGroupBuyId(long groupBuyId) {
        this.groupBuyId = groupBuyId;
    }

    public String getGroupBuyPrice() {
        return groupBuyPrice;
    }

    public void setGroupBuyPrice(String groupBuyPrice) {
        this.groupBuyPrice = groupBuyPrice;
    }

    public double getOfficialPrice() {
        return officialPrice;
    }

    public void setOfficialPrice(double officialPrice) { this.officialPrice = officialPrice; }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public String getcProper() {
        return cProper;
    }

    public void setcProper(String cProper) {
        this.cProper = cProper;
    }

    public String getcPropertyName() {
        return cPropertyName;
    }

    public void setcPropertyName(String cPropertyName) {
        this.cPropertyName = cPropertyName;
    }

    /**
     * Compares only shoppingCartId and the normalized group-buy id, so cart 12 with group-buy id
     * -1 equals cart 12 with 0, and changes to quantity, price or selection leave equality
     * unchanged for lookups such as List.indexOf or HashSet.contains.
     */
    @Override
    public boolean equals(Object o) {
        ShopCartListPOJO temp = (ShopCartListPOJO) o;
        return this.getShoppingCartId() ==  temp.getShoppingCartId() && this.getGroupBuyId() == temp.getGroupBuyId();
    }

    /**
     * Hashes the decimal text of shoppingCartId followed by the normalized group-buy id, e.g. cart
     * 12 and group 0 hash "120"; using the same fields as equals keeps equal entries at equal
     * hashes.
     */
    @Override
    public int hashCode() {
        return (String.valueOf(this.getShoppingCartId())+ String.valueOf(this.getGroupBuyId())).hashCode();
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Stores the int without range checks, so values other than 0 and 1 are kept as given.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }
}
