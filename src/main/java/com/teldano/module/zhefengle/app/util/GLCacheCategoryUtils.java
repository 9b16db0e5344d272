/*
 * Keeps one category object in a lazily created singleton, backed by a file in the app's private
 * files directory. getCategory reads the file only on its first call and then marks the cache
 * loaded. add replaces the in-memory copy and also marks it loaded, so a later getCategory never
 * reads the file. saveData writes out only what is held in memory.
 */
package com.teldano.module.zhefengle.app.util;

import com.teldano.module.zhefengle.app.pojo.CategoryConditionPOJO;

import java.io.File;

/**
 * 分类（品牌、店铺索引）数据的本地缓存，保存在应用私有目录
 */
public class GLCacheCategoryUtils {

    private static final String FILE_NAME = "category_cache";
    private static GLCacheCategoryUtils sIns;

    private CategoryConditionPOJO mCategory;
    private boolean mLoaded;

    private GLCacheCategoryUtils() {
    }

    public static synchronized GLCacheCategoryUtils getIns() {
        if (sIns == null) {
            sIns = new GLCacheCategoryUtils();
        }
        return sIns;
    }

    private File getFile() {
        return new File(SystemUtil.getApplicationContext().getFilesDir(), FILE_NAME);
    }

    /**
     * 缓存的分类数据，没有时为 null
     */
    public synchronized CategoryConditionPOJO getCategory() {
        // mLoaded is set even when the file is missing or holds another type, so a failed read is
        // not retried and null is returned from then on.
        if (!mLoaded) {
            Object object = FileUtils.readObject(getFile());
            if (object instanceof CategoryConditionPOJO) {
                mCategory = (CategoryConditionPOJO) object;
            }
            mLoaded = true;
        }
        return mCategory;
    }

    /**
     * 替换内存中的分类数据，null 时不替换并返回 false
     */
    public synchronized boolean add(CategoryConditionPOJO category) {
        if (category == null) {
            return false;
        }
        mCategory = category;
        mLoaded = true;
        return true;
    }

    /**
     * 写入文件
     */
    public synchronized boolean saveData() {
        // With nothing held, this returns false without touching the file.
        return mCategory != null && FileUtils.saveObject(mCategory, getFile());
    }
}
