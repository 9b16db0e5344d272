/*
 * Filter options are held as a tree of plain beans: one FilterModel wraps one ModelEntity, which
 * holds ten lists of options. Brands and shops come grouped under a key and keyId, each group
 * holding its own nested list, while categories, hot picks, prices, sex options and the two size
 * lists are flat. No class does any checking or conversion: every setter stores the reference or
 * value it is given, and every getter returns it unchanged. A field never set stays null for lists
 * and strings and 0 for ints.
 */
package com.teldano.module.zhefengle.app.model;

import java.util.List;

/**
 * 筛选数据model
 */
public class FilterModel {


    /**
     * Null until setModel is called; callers walking the tree must check this before reaching into
     * any list.
     */
    private ModelEntity model;

    /**
     * Stores the given entity as is, so later changes to it through another reference show up here
     * too.
     */
    public void setModel(ModelEntity model) {
        this.model = model;
    }

    /**
     * Returns the stored entity itself rather than a copy.
     */
    public ModelEntity getModel() {
        return model;
    }

    /**
     * Container for all filter option lists. Each list field is independent: setting one never
     * touches another, and any list left unset reads back as null, not empty.
     */
    public static class ModelEntity {
        /**
         * key : A
         * keyId : 224
         * brands : [{"brandId":0,"brandName":"1234"}]
         */

        private List<BrandListEntity> brandList;
        /**
         * firstCateId : 0
         * firstCateIndex : 1
         * firstCateName : 1111
         * img :
         * secondCateId : 0
         * secondCateIndex : 1
         * secondCateName : 1234
         */

        private List<CategoryListEntity> categoryList;
        /**
         * EU sizes are plain strings with no wrapper type; the class does not parse or order them.
         */
        private List<String> euSizeList;
        /**
         * brandId : 0
         * brandName :
         */

        private List<HotBrandListEntity> hotBrandList;
        /**
         * firstCateId : 0
         * firstCateIndex : 0
         * firstCateName :
         * secondCateId : 0
         * secondCateIndex : 0
         * secondCateName :
         */

        private List<HotCategoryListEntity> hotCategoryList;
        /**
         * shopId :
         * shopName :
         */

        private List<HotShopListEntity> hotShopList;
        /**
         * maxPrice : 0
         * minPrice : 0
         * title :
         */

        private List<PriceListEntity> priceList;
        /**
         * title : asdasd
         * value : 10000
         */

        private List<SexListEntity> sexList;
        /**
         * key : A
         * keyId : 0
         * shops : [{"shopId":"0","shopName":"1234"}]
         */

        private List<ShopListEntity> shopList;
        /**
         * US sizes as plain strings, held apart from euSizeList; nothing here links an entry in
         * one list to an entry in the other.
         */
        private List<String> usSizeList;

        /**
         * This setter and the ones below assign the caller's list directly, so the model and the
         * caller share the same list object.
         */
        public void setBrandList(List<BrandListEntity> brandList) {
            this.brandList = brandList;
        }

        public void setCategoryList(List<CategoryListEntity> categoryList) {
            this.categoryList = categoryList;
        }

        public void setEuSizeList(List<String> euSizeList) {
            this.euSizeList = euSizeList;
        }

        public void setHotBrandList(List<HotBrandListEntity> hotBrandList) {
            this.hotBrandList = hotBrandList;
        }

        public void setHotCategoryList(List<HotCategoryListEntity> hotCategoryList) {
            this.hotCategoryList = hotCategoryList;
        }

        public void setHotShopList(List<HotShopListEntity> hotShopList) {
            this.hotShopList = hotShopList;
        }

        public void setPriceList(List<PriceListEntity> priceList) {
            this.priceList = priceList;
        }

        public void setSexList(List<SexListEntity> sexList) {
            this.sexList = sexList;
        }

        public void setShopList(List<ShopListEntity> shopList) {
            this.shopList = shopList;
        }

        public void setUsSizeList(List<String> usSizeList) {
            this.usSizeList = usSizeList;
        }

        /**
         * This getter and the ones below hand back the stored list itself, so adding to or
         * removing from it changes the model.
         */
        public List<BrandListEntity> getBrandList() {
            return brandList;
        }

        public List<CategoryListEntity> getCategoryList() {
            return categoryList;
        }

        public List<String> getEuSizeList() {
            return euSizeList;
        }

        public List<HotBrandListEntity> getHotBrandList() {
            return hotBrandList;
        }

        public List<HotCategoryListEntity> getHotCategoryList() {
            return hotCategoryList;
        }

        public List<HotShopListEntity> getHotShopList() {
            return hotShopList;
        }

        public List<PriceListEntity> getPriceList() {
            return priceList;
        }

        public List<SexListEntity> getSexList() {
            return sexList;
        }

        public List<ShopListEntity> getShopList() {
            return shopList;
        }

        public List<String> getUsSizeList() {
            return usSizeList;
        }

        /**
         * One group of brands under a shared key, for example key "A" with keyId 224 holding the
         * brands listed under it, as in the sample on brandList.
         */
        public static class BrandListEntity {
            /**
             * Group label as a string; the sample shows a single letter.
             */
            private String key;
            /**
             * Numeric id of the group, kept separately from the text key; nothing here keeps the
             * two consistent.
             */
            private int keyId;
            /**
             * brandId : 0
             * brandName : 1234
             */

            private List<BrandsEntity> brands;

            public void setKey(String key) {
                this.key = key;
            }

            public void setKeyId(int keyId) {
                this.keyId = keyId;
            }

            public void setBrands(List<BrandsEntity> brands) {
                this.brands = brands;
            }

            public String getKey() {
                return key;
            }

            public int getKeyId() {
                return keyId;
            }

            public List<BrandsEntity> getBrands() {
                return brands;
            }

            /**
             * A single brand inside a group: an int id and a display name, with the same shape as
             * HotBrandListEntity but a separate type, so values cannot be passed between the two
             * without copying fields.
             */
            public static class BrandsEntity {
                private int brandId;
                private String brandName;

                public void setBrandId(int brandId) {
                    this.brandId = brandId;
                }

                public void setBrandName(String brandName) {
                    this.brandName = brandName;
                }

                public int getBrandId() {
                    return brandId;
                }

                public String getBrandName() {
                    return brandName;
                }
            }
        }

        /**
         * One category entry carrying both levels at once: the first-level id, index and name,
         * then the second-level id, index and name, plus an image string.
         */
        public static class CategoryListEntity {
            /**
             * The id and index of each level are separate ints; the sample shows id 0 with index
             * 1, so they need not be equal.
             */
            private int firstCateId;
            private int firstCateIndex;
            private String firstCateName;
            /**
             * Image reference as a string; the sample leaves it empty, so code showing it should
             * allow an empty value.
             */
            private String img;
            /**
             * The second level repeats the first level's id, index and name pattern.
             */
            private int secondCateId;
            private int secondCateIndex;
            private String secondCateName;

            public void setFirstCateId(int firstCateId) {
                this.firstCateId = firstCateId;
            }

            public void setFirstCateIndex(int firstCateIndex) {
                this.firstCateIndex = firstCateIndex;
            }

            public void setFirstCateName(String firstCateName) {
                this.firstCateName = firstCateName;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setSecondCateId(int secondCateId) {
                this.secondCateId = secondCateId;
            }

            public void setSecondCateIndex(int secondCateIndex) {
                this.secondCateIndex = secondCateIndex;
            }

            public void setSecondCateName(String secondCateName) {
                this.secondCateName = secondCateName;
            }

            public int getFirstCateId() {
                return firstCateId;
            }

            public int getFirstCateIndex() {
                return firstCateIndex;
            }

            public String getFirstCateName() {
                return firstCateName;
            }

            public String getImg() {
                return img;
            }

            public int getSecondCateId() {
                return secondCateId;
            }

            public int getSecondCateIndex() {
                return secondCateIndex;
            }

            public String getSecondCateName() {
                return secondCateName;
            }
        }

        /**
         * A highlighted brand: an int id and a name, held in its own flat list and not grouped by
         * key.
         */
        public static class HotBrandListEntity {
            private int brandId;
            private String brandName;

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public int getBrandId() {
                return brandId;
            }

            public String getBrandName() {
                return brandName;
            }
        }

        /**
         * A highlighted category with the same two-level fields as CategoryListEntity but no image
         * field.
         */
        public static class HotCategoryListEntity {
            private int firstCateId;
            private int firstCateIndex;
            private String firstCateName;
            private int secondCateId;
            private int secondCateIndex;
            private String secondCateName;

            public void setFirstCateId(int firstCateId) {
                this.firstCateId = firstCateId;
            }

            public void setFirstCateIndex(int firstCateIndex) {
                this.firstCateIndex = firstCateIndex;
            }

            public void setFirstCateName(String firstCateName) {
                this.firstCateName = firstCateName;
            }

            public void setSecondCateId(int secondCateId) {
                this.secondCateId = secondCateId;
            }

            public void setSecondCateIndex(int secondCateIndex) {
                this.secondCateIndex = secondCateIndex;
            }

            public void setSecondCateName(String secondCateName) {
                this.secondCateName = secondCateName;
            }

            public int getFirstCateId() {
                return firstCateId;
            }

            public int getFirstCateIndex() {
                return firstCateIndex;
            }

            public String getFirstCateName() {
                return firstCateName;
            }

            public int getSecondCateId() {
                return secondCateId;
            }

            public int getSecondCateIndex() {
                return secondCateIndex;
            }

            public String getSecondCateName() {
                return secondCateName;
            }
        }

        /**
         * A highlighted shop. Its shopId is an int, so a shop id must fit an int to be stored
         * here.
         */
        public static class HotShopListEntity {
            private int shopId;
            private String shopName;

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public int getShopId() {
                return shopId;
            }

            public String getShopName() {
                return shopName;
            }
        }

        /**
         * One price option: an int lower bound, an int upper bound and a display title.
         */
        public static class PriceListEntity {
            /**
             * Each bound has its own setter and is stored alone; the class does not compare
             * minPrice with maxPrice, so any pairing the caller sets is kept.
             */
            private int maxPrice;
            private int minPrice;
            private String title;

            public void setMaxPrice(int maxPrice) {
                this.maxPrice = maxPrice;
            }

            public void setMinPrice(int minPrice) {
                this.minPrice = minPrice;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getMaxPrice() {
                return maxPrice;
            }

            public int getMinPrice() {
                return minPrice;
            }

            public String getTitle() {
                return title;
            }
        }

        /**
         * One sex option: a display title and an int value, for example title "asdasd" with value
         * 10000 in the sample on sexList.
         */
        public static class SexListEntity {
            private String title;
            /**
             * Stored as given; no set of allowed values is enforced here.
             */
            private int value;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public String getTitle() {
                return title;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * One group of shops under a shared key and keyId, built the same way as BrandListEntity
         * but holding ShopsEntity items.
         */
        public static class ShopListEntity {
            private String key;
            private int keyId;
            /**
             * shopId : 0
             * shopName : 1234
             */

            private List<ShopsEntity> shops;

            public void setKey(String key) {
                this.key = key;
            }

            public void setKeyId(int keyId) {
                this.keyId = keyId;
            }

            public void setShops(List<ShopsEntity> shops) {
                this.shops = shops;
            }

            public String getKey() {
                return key;
            }

            public int getKeyId() {
                return keyId;
            }

            public List<ShopsEntity> getShops() {
                return shops;
            }

            /**
             * A single shop inside a group: an int id and a name, with the same shape as
             * HotShopListEntity but a separate type.
             */
            public static class ShopsEntity {
                private int shopId;
                private String shopName;

                public void setShopId(int shopId) {
                    this.shopId = shopId;
                }

                public void setShopName(String shopName) {
                    this.shopName = shopName;
                }

                public int getShopId() {
                    return shopId;
                }

                public String getShopName() {
                    return shopName;
                }
            }
        }
    }
}
