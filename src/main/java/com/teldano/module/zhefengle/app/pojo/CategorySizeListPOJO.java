/*
 * Describes one first-level and second-level category pair, with an id, a name and an index at
 * each level. It also holds a list of size entries, each giving a size label, how many items have
 * that size and whether it is selected. The outer object only stores and returns that list;
 * callers change selection through each SizeConditionBean's setSelect.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class CategorySizeListPOJO implements Serializable {
    /** 大类Id*/
    private int firstCateId;
    /** 索引 */
    private int firstCateIndex ;
    /** 大类名称 */
    private String firstCateName ;

    /** 小类Id*/
    private int secondCateId ;
    /** 小类名称 */
    private String secondCateName;
    /** 小类索引 */
    private int secondCateIndex;

    /**
     * Reads null until setSizeCondition is called; the setter keeps the caller's list, so later
     * edits to that list are seen here too.
     */
    private List<SizeConditionBean> sizeCondition ;

    public int getFirstCateId() {
        return firstCateId;
    }

    public void setFirstCateId(int firstCateId) {
        this.firstCateId = firstCateId;
    }

    public int getFirstCateIndex() {
        return firstCateIndex;
    }

    public void setFirstCateIndex(int firstCateIndex) {
        this.firstCateIndex = firstCateIndex;
    }

    public String getFirstCateName() {
        return firstCateName;
    }

    public void setFirstCateName(String firstCateName) {
        this.firstCateName = firstCateName;
    }

    public int getSecondCateId() {
        return secondCateId;
    }

    public void setSecondCateId(int secondCateId) {
        this.secondCateId = secondCateId;
    }


    public int getSecondCateIndex() {
        return secondCateIndex;
    }

    public void setSecondCateIndex(int secondCateIndex) {
        this.secondCateIndex = secondCateIndex;
    }

    public String getSecondCateName() {
        return secondCateName;
    }

    public void setSecondCateName(String secondCateName) {
        this.secondCateName = secondCateName;
    }

    public List<SizeConditionBean> getSizeCondition() {
        return sizeCondition;
    }

    public void setSizeCondition(List<SizeConditionBean> sizeCondition) {
        this.sizeCondition = sizeCondition;
    }


    /**
     * Static nested class, so an entry can be created and serialized without an enclosing
     * CategorySizeListPOJO instance.
     */
    public static class SizeConditionBean implements Serializable{
        /** 尺码对应的商品数量 */
        private int count;
        /** 尺码 */
        private String size;
        /** 尺码是否选中标识*/
        private boolean isSelect = false;


        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        /**
         * Returns false for a new entry, because the field is set to false where it is declared.
         */
        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The only way to change the flag; nothing clears the selection on the other entries in
         * the list.
         */
        public void setSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }

        /**
         * Lists all three fields, quoting the size: count 12, size "M" and selected gives
         * SizeConditionBean{count=12, size='M', isSelect=true}.
         */
        @Override
        public String toString() {
            return "SizeConditionBean{" +
                    "count=" + count +
                    ", size='" + size + '\'' +
                    ", isSelect=" + isSelect +
                    '}';
        }
    }
}
