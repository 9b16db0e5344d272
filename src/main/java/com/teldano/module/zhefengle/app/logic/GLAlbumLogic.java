/*
 * Tracks which image paths are selected and which were deselected, using two insertion-ordered
 * maps. Adding a path moves it into the selected map and removing it moves it into the unselected
 * map, so add and remove leave each path in at most one map. Most methods recreate the maps after
 * release has emptied and dropped them.
 */
package com.teldano.module.zhefengle.app.logic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class GLAlbumLogic {


    private LinkedHashMap<String, Boolean> mSelectedUrls = null;//已选中图片路径列表
    private LinkedHashMap<String, Boolean> mUnSelectedUrls = null;//未选中图片路径列表


    public GLAlbumLogic() {
        init();
    }

    /**
     * Creates either map lazily when it is null, so the object can be reused after release.
     */
    private void init() {
        if (mSelectedUrls == null) {
            mSelectedUrls = new LinkedHashMap<>();
        }
        if (mUnSelectedUrls == null) {
            mUnSelectedUrls = new LinkedHashMap<>();
        }
    }

    public void addUrl(String url) {
        init();
        mSelectedUrls.put(url, true);
        mUnSelectedUrls.remove(url);

    }

    public void addUrls(ArrayList<String> selectedPicUrls) {
        init();
        if (selectedPicUrls != null) {
            for (int i = 0; i < selectedPicUrls.size(); i++) {
                mSelectedUrls.put(selectedPicUrls.get(i), true);
                mUnSelectedUrls.remove(selectedPicUrls.get(i));
            }
        }
    }

    public void setSelectUrls(ArrayList<String> selectedPicUrls) {
    }

    public void removeUrl(String url) {
        init();
        mSelectedUrls.remove(url);
        // The path is recorded as unselected even if it was never selected.
        mUnSelectedUrls.put(url, false);
    }

    public int getSelectedLength() {
        // Returns 0 rather than reading the map once release has dropped it.
        return mSelectedUrls == null ? 0 : mSelectedUrls.size();
    }

    public boolean isChecked(String url) {
        // A path that is not in the map gives null, which is reported as false.
        return mSelectedUrls.get(url) == null ? false : mSelectedUrls.get(url);
    }

    public ArrayList<String> getSelectedUrls() {
        init();
        ArrayList<String> urls = new ArrayList<>();
        // Keys come back in the order they were first put. Selecting a path again keeps its place,
        // but removing it and then adding it again moves it to the end.
        Iterator it = mSelectedUrls.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            urls.add((String) pairs.getKey());
        }
        return urls;
    }

    public ArrayList<String> getUnSelectedUrls() {
        init();
        ArrayList<String> urls = new ArrayList<>();
        Iterator it = mUnSelectedUrls.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            urls.add((String) pairs.getKey());
        }
        return urls;
    }

    public void release() {
        if (mSelectedUrls != null) {
            mSelectedUrls.clear();
            mSelectedUrls = null;
        }
        if (mUnSelectedUrls != null) {
            mUnSelectedUrls.clear();
            mUnSelectedUrls = null;
        }
    }


}
