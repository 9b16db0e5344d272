/*
 * Holds the state of a product filter screen and, next to the fields, an ordered map mParams of
 * request parameters that mirrors the filters in force. Many setters write both the field and its
 * mParams entry through addParams. Others, such as setFirstId, setQueryType and the discount
 * setters, touch only the field. The brand, shop, size, category, price and sex removal methods
 * drop their entries, so mParams lists only the active filters. initWithType resets most filters
 * for the current queryType and reseeds mParams with the one parameter that type searches by.
 * Multi-value filters are sent as comma-joined strings, and hasCheck reads mParams to tell whether
 * a user filter is set.
 */
package com.teldano.module.zhefengle.app.helper;

import com.teldano.module.zhefengle.app.util.GLListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class Note: 
 * 筛选参数集合
 */
public class ScreenValues implements Serializable {

    public static final String INTENT_SCREEN_VALUES = "ScreenValues";
    
    // 性别筛选选项
    public static final String[] sexContent = {"全部", "男", "女"};
    
    // 查询类型
    public static final int QUERY_TYPE_CATEGORY = 1;
    
    public static final int QUERY_TYPE_KEYWORD = 2;
    
    public static final int QUERY_TYPE_BRAND = 3;
    
    public static final int QUERY_TYPE_SHOP = 4;
    
    /**
     * QUERY_TYPE_PUSH has no case in initWithType, so it takes the default branch, which clears
     * every type-specific filter.
     */
    public static final int QUERY_TYPE_PUSH = 5;
    
	public static final int MASK_MAINLY_BRAND = 2;
	public static final int MASK_MAINLY_SHOP = 3;
	public static final int MASK_MAINLY_CATE = 1;
	public static final int MASK_MAINLY_KEYWORD = 4;
	public static final int QUERY_TYPE_MASK_KEY = 6;
	
    private String title;
    
    /**
     * -1 means no sex filter, the value removeSexType restores; initWithType sets 0 instead.
     */
    private int sexType = -1;
    
    private String keyword = "";
    
    /**
     * Maps display name to shop id. The LinkedHashMap keeps insertion order, which fixes the order
     * of ids in getShopsString; putting an existing name again keeps its place and only replaces
     * the id.
     */
    private HashMap<String, Long> shops = new LinkedHashMap<String, Long>();
    
    private HashMap<String, Long> brandIds = new LinkedHashMap<String, Long>();
    
    /**
     * -1 for firstId and 0 for secondId are the unset values, as removeCateInfo shows; a secondId
     * of 0 keeps secondCate out of mParams.
     */
    private long firstId = -1;
    
    private long secondId = 0;
    
    /**
     * -1 marks no bound in the field, but hasCheck never reads these fields, only the minPrice and
     * maxPrice keys in mParams.
     */
    private double minPrice = -1;
    
    private double maxPrice = -1;
    
    private String priceRange;
    
    private List<String> usSizeList = new ArrayList<String>();
    
    private List<String> euSizeList = new ArrayList<String>();
    
    private int queryType = 0;
    
    private int fragmentId = 0;
    
    private String typeName = "";

    private double minDiscount = -1;
    
    private double maxDiscount = -1;
    
    private int disCountOrder = -1;
    
    private String mMaskKey = "";
    
    /**
     * Request parameters keyed by parameter name. Insertion order is kept, and a key that is
     * removed and then put again moves to the end.
     */
    private Map<String, Object> mParams = new LinkedHashMap<String, Object>();
    
    private List<String> skuSizeList = new ArrayList<String>();
    
    /**
     * Copies every instance field from sv, filling this object's own maps and lists with sv's
     * entries instead of taking sv's collections. Later adds or removes on either object stay
     * separate, while mParams values remain the same object references.
     */
    public void copyValues(ScreenValues sv) {
        this.sexType = sv.getSexType();
        this.keyword = sv.getKeyword();
        this.shops.clear();
        this.shops.putAll(sv.getShops());
        this.brandIds.clear();
        this.brandIds.putAll(sv.getBrandIds());
        this.firstId = sv.getFirstId();
        this.secondId = sv.getSecondId();
        this.minPrice = sv.getMinPrice();
        this.maxPrice = sv.getMaxPrice();
        this.priceRange = sv.getPriceRange();
        this.usSizeList.clear();
        this.usSizeList.addAll(sv.getUsSizeList());
        this.euSizeList.clear();
        this.euSizeList.addAll(sv.getEuSizeList());
        this.queryType = sv.getQueryType();
        this.fragmentId = sv.getFragmentId();
        this.typeName = sv.getTypeName();
        this.minDiscount = sv.getMinDiscount();
        this.maxDiscount = sv.getMaxDiscount();
        this.disCountOrder = sv.getDisCountOrder();
        this.mMaskKey = sv.getmMaskKey();
        this.mParams.clear();
        this.mParams.putAll(sv.getmParams());
        this.title = sv.getTitle();
    	this.skuSizeList.clear();
    	this.skuSizeList.addAll(sv.getSkuSizeList());
    }
    
    public void initWithType() {
        // mParams is emptied first, so only the parameter added by the matching case survives; the
        // field resets after the switch leave mParams alone.
        clearParams();
    	switch (queryType) {
		// Example: queryType 1 with firstId 12 and secondId 0 leaves mParams as {firstCate=12}
		// only.
		case QUERY_TYPE_CATEGORY:
            this.shops.clear();
            this.brandIds.clear();
            this.keyword = "";
            addParams("firstCate", this.firstId);
            if(this.secondId != 0){
                addParams("secondCate", this.secondId);
            }
			break;
		case QUERY_TYPE_KEYWORD:
            this.shops.clear();
            this.brandIds.clear();
            this.firstId = -1;
            this.secondId = 0;
            this.typeName = "";
            addParams("keyword", this.keyword);
			break;
		// Brand and shop searches keep their own collection and rebuild its id parameter, e.g.
		// brands {X=3, Y=8} give brandId "3,8".
		case QUERY_TYPE_BRAND:
            this.shops.clear();
            this.firstId = -1;
            this.secondId = 0;
            this.typeName = "";
            this.keyword = "";
            addParams("brandId", getBrandsString());
			break;
		case QUERY_TYPE_SHOP:
            this.brandIds.clear();
            this.firstId = -1;
            this.secondId = 0;
            this.typeName = "";
            this.keyword = "";
            addParams("shopId", getShopsString());
			break;

		default:
            this.shops.clear();
            this.brandIds.clear();
            this.firstId = -1;
            this.secondId = 0;
            this.typeName = "";
            this.keyword = "";
			break;
		}
    	// These resets run for every query type; skuSizeList, title and queryType stay as they
    	// are, though clearParams has already dropped sizeList from mParams.
    	this.sexType = 0;
    	this.minPrice = -1;
        this.maxPrice = -1;
        this.priceRange = "";
        this.usSizeList.clear();
        this.euSizeList.clear();
        this.fragmentId = 0;
        this.minDiscount = -1;
        this.maxDiscount = -1;
        this.disCountOrder = -1;
        this.mMaskKey = "";
    }

    public HashMap<String, Long> getBrandIds() {
        return brandIds;
    }

    public int getDisCountOrder() {
        return disCountOrder;
    }

    public List<String> getEuSizeList() {
        return euSizeList;
    }

    public long getFirstId() {
        return firstId;
    }

    public int getFragmentId() {
        return fragmentId;
    }

    public String getKeyword() {
        return keyword;
    }

    public double getMaxDiscount() {
        return maxDiscount;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinDiscount() {
        return minDiscount;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public String getmMaskKey() {
        return mMaskKey;
    }

    public Map<String, Object> getmParams() {
        return mParams;
    }

    public int getQueryType() {
        return queryType;
    }

    public long getSecondId() {
        return secondId;
    }

    public int getSexType() {
        return sexType;
    }

    public HashMap<String, Long> getShops() {
        return shops;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<String> getUsSizeList() {
        return usSizeList;
    }

    /**
     * An id of -1 is ignored; otherwise the brand is stored under its name and brandId is rebuilt
     * from all stored ids.
     */
    public void setBrand(String brandName, long brandId){
    	if (brandId != -1) {
            brandIds.put(brandName, brandId);
            addParams("brandId", getBrandsString());
		}
    }
    
    public void removeBrand(String brandName){
        brandIds.remove(brandName);
        // brandId is dropped first and re-added only while brands remain, so removing the last
        // brand leaves no empty brandId entry.
        removeParams("brandId");
        if(brandIds.size() != 0){
            addParams("brandId", getBrandsString());
        }
    }
    
    public void clearBrand(){
        brandIds.clear();
        removeParams("brandId");
    }
    
    public void setDisCountOrder(int disCountOrder) {
        this.disCountOrder = disCountOrder;
    }
    
    /**
     * Only "firstCate" is always added. If secondId is 0, any "secondCate" already in mParams
     * is removed.
     */
    public void setCateInfo(int firstId, int secondId) {
        this.firstId = firstId;
        this.secondId = secondId;
        // The fields are assigned first, so mParams receives the long fields boxed as Long, not
        // the int arguments.
        addParams("firstCate", this.firstId);
        if(this.secondId != 0){
            addParams("secondCate", this.secondId);
        }else{
            removeParams("secondCate");
        }
    }
    
    public void removeCateInfo() {
        this.firstId = -1;
        this.secondId = 0;
        removeParams("firstCate");
        removeParams("secondCate");
    }
    
    public void setFirstId(long firstId) {
        this.firstId = firstId;
    }

    public void setFragmentId(int fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        addParams("keyword", this.keyword);
    }

    public void setMaxDiscount(double maxDiscount) {
        this.maxDiscount = maxDiscount;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
        addParams("maxPrice", this.maxPrice);
    }
    
    public void removeMaxPrice() {
        // Only the mParams entry goes; the maxPrice field keeps its last value.
        removeParams("maxPrice");
    }

    /**
     * Clears only the field; priceRange never enters mParams.
     */
    public void removePriceRange() {
        this.priceRange = "";
    }

    public void setMinDiscount(double minDiscount) {
        this.minDiscount = minDiscount;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
        addParams("minPrice", this.minPrice);
    }
    
    public void removeMinPrice() {
        // Only the mParams entry goes; the minPrice field keeps its last value.
        removeParams("minPrice");
    }

    public void setMaskKey(String mMaskKey) {
        this.mMaskKey = mMaskKey;
        addParams("maskKey", this.mMaskKey);
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setSecondId(long secondId) {
        this.secondId = secondId;
    }

    public void setSexType(int sexType) {
        this.sexType = sexType;
        // Stored boxed as an Integer, and any value, 0 included, makes hasCheck return true
        // because only the key's presence is checked.
        addParams("sex", this.sexType);
    }
    
    public void removeSexType(){
        this.sexType = -1;
        mParams.remove("sex");
    }

    public void setShop(String shopName, long shopId){
    	if (shopId != -1) {
            shops.put(shopName, shopId);
            addParams("shopId", getShopsString());
		}
    }
    
    public void removeShop(String shopName){
        shops.remove(shopName);
        removeParams("shopId");
        if(shops.size() != 0){
            addParams("shopId", getShopsString());
        }
    }
    
    public void clearShop(){
        shops.clear();
        removeParams("shopId");
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    
    public void addEuSize(String euSize){
        // Sizes are appended with no duplicate check, so the same size can appear twice in
        // euSizes.
        euSizeList.add(euSize);
        mParams.put("euSizes", getEuSizeString());
    }
    
    public void removeEuSize(String euSize){
        // List.remove(Object) drops only the first equal entry. The parameter is removed when the
        // list empties and rebuilt otherwise, e.g. [40, 41] minus 40 gives euSizes "41".
        euSizeList.remove(euSize);
        if (euSizeList.size() == 0) {
            mParams.remove("euSizes");
        }else{
            addParams("euSizes", getEuSizeString());
        }
    }
    
    public void clearEuSize(){
        euSizeList.clear();
        mParams.remove("euSizes");
    }
    
    public void addUsSize(String usSize){
        usSizeList.add(usSize);
        mParams.put("usSizes", getUsSizeString());
    }
    
    public void removeUsSize(String usSize){
        usSizeList.remove(usSize);
        if (usSizeList.size() == 0) {
            removeParams("usSizes");    
        }else{
            addParams("usSizes", getUsSizeString());
        }
    }
    
    public void clearUsSize(){
        usSizeList.clear();
        mParams.remove("usSizes");
    }
    
    public void addSkuSize(String size) {
        skuSizeList.add(size);
        mParams.put("sizeList", getSkuSizeString());
    }
    
    public void addSkuSizeList(List<String> skuSizes){
    	// Returns without touching the list or sizeList when GLListUtil.isEmpty reports skuSizes
    	// empty.
    	if(GLListUtil.isEmpty(skuSizes)){
    		return;
    	}
    	skuSizeList.addAll(skuSizes);
    	mParams.put("sizeList", getSkuSizeString());
    }
    
    public void removeSkuSize(String skuSize) {
        skuSizeList.remove(skuSize);
        if (skuSizeList.size() == 0) {
            removeParams("sizeList");    
        }else{
            addParams("sizeList", getSkuSizeString());
        }
    }
    
    public void clearSkuSize() {
        skuSizeList.clear();
        mParams.remove("sizeList");
    }
    
    public String getSkuSizeString() {
        return listToString(this.skuSizeList);
    }
    
    public void setPriceOrder(int sort) {
        // The price order lives only in mParams with no backing field, so clearParams in
        // initWithType drops it.
        mParams.put("priceOrder", sort);
    }  
    
    public void addParams(String key, Object value){
        mParams.put(key, value);
    }
    
    public void clearParams(){
        mParams.clear();
    }
    
    public void removeParams(String key){
        mParams.remove(key);
    }
    
    public String getShopsString(){
        return setToString(shops);
    }

    public String getBrandsString(){
        return setToString(brandIds);
    }
    
    public String getUsSizeString() {
        return listToString(this.usSizeList);
    }
    
    public String getEuSizeString() {
        return listToString(this.euSizeList);
    }
    
    /**
     * Prefixes each item with a comma and strips the first character, e.g. [40, 41] gives "40,41"
     * and an empty list gives "". Items that contain commas are not escaped.
     */
    private String listToString(List<String> list){
        StringBuilder sb = new StringBuilder();
        if (list.size() > 0) {
            for (String key : list) {
                sb.append(",");
                sb.append(key);
            }
        }
        String temp = "";
        if (sb.length() > 0) {
            temp = sb.toString().substring(1);
        }
        return temp;
    }
    
    /**
     * Joins only the map's values, the ids, in iteration order and leaves the names out, e.g.
     * {A=12, B=7} gives "12,7".
     */
    private String setToString(HashMap<String, Long> shops){
        StringBuilder sb = new StringBuilder();
        if (shops.size() > 0) {
            Set<Map.Entry<String, Long>> set = shops.entrySet();
            for (Iterator<Map.Entry<String, Long>> it = set.iterator(); it.hasNext();) {
                Map.Entry<String, Long> en = it.next();
                sb.append(",");
                sb.append(en.getValue());
            }
        }
        String temp = sb.toString();
        if (temp.length() > 0) {
            temp = temp.substring(1);
        }
        return temp;
    }

    public List<String> getSkuSizeList() {
        return skuSizeList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

	public String getPriceRange() {
		return priceRange;
	}

	public void setPriceRange(String priceRange) {
		this.priceRange = priceRange;
	}
    
	/**
	 * 判断是否含有选中的项；不忽略商家信息
	 */
	public boolean hasCheck(){
		return hasCheck(false);
	}

	/**
	 * 判断是否含有选中的项
	 * @param isIgnoreShop 是否忽略商家信息
	 * @return true：选中有选中的项 ；false：没有
	 */
	public boolean hasCheck(boolean isIgnoreShop){
        // Only the presence of a key counts. keyword, usSizes, euSizes, maskKey and priceOrder
        // never make this true, so {keyword=x, priceOrder=1} gives false while {sex=0} gives true;
        // with isIgnoreShop set, shopId alone also gives false.
        Set<String> keys = mParams.keySet();
        for (String keyStr : keys) {
        	switch (keyStr) {
			case "shopId":
				if (isIgnoreShop) {
					continue;
				}
				return true;
			case "brandId":
			case "firstCate":
			case "secondCate":
			case "sex":
			case "sizeList":
			case "minPrice":
			case "maxPrice":
				return true;
			}
        }
		return false;
	}
	
}
