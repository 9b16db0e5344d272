/*
 * Tracks a list of photo URLs that are cropped one at a time: which position is selected, the
 * cropped results, and where they are saved. addUrls loads the list, and setSelectedUrls builds
 * one selection entry per position, selects position 0 and tells the listener. setCutNext then
 * moves the selection forward one step at a time, and it needs setSelectedUrls to have run first,
 * because the entry map is created there. Cropped paths are gathered with putCutUrl and read back
 * as a copy, while putUrlAndPos fills a separate URL-to-position map.
 */
package com.teldano.module.zhefengle.app.logic;

import com.teldano.module.zhefengle.app.util.GLListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 截图逻辑类
 */
public class GLCutPhotoLogic {
	
	/**
	 * Directory for saved crops; it must not be null when getSaveFilePath runs, and it gains a
	 * trailing slash there.
	 */
	private String mSaveTempPath = null;
	
	private LinkedHashMap<Integer, ModelEntity> mModelEntity = null;
	
	private OnCheckedChangeListener mOnCheckedChangeListener = null;
	
	/**
	 * Created on the first putCutUrl, so getTempUrls returns null until then.
	 */
	private ArrayList<String> mCutUrls = null;
	
	/**
	 * Keyed by the source url.
	 */
	private LinkedHashMap<String, Integer> mTempUrlsPositionMap = null;
	
	/**
	 * Position of the selected photo; only setSelectedUrls and setChecked change it.
	 */
	private int mCurrentPosition = 0;
	private final ArrayList<String> mUrls = new ArrayList<>();
	
	// 每张图片的状态
	private static class ModelEntity implements Serializable{
		// 当前位置
		public int mPosition;
		// 是否被选中
		public boolean isChecked = false;
		// 当前url
		public String mUrl = null;

		
	}
	
	/**
	 * Replaces the list; null or empty input leaves it empty.
	 */
	public void addUrls(ArrayList<String> urls) {
		mUrls.clear();
		if (!GLListUtil.isEmpty(urls)) {
			mUrls.addAll(urls);
		}
	}
	
	public int getPhotoCount() {
		return mUrls.size();
	}
	
	public String getUrl(int position) {
		return mUrls.get(position);
	}
	
	
	/**
	 * Returns the internal list itself, so a caller's changes affect this object.
	 */
	public ArrayList<String> getUrls() {
		return mUrls;
	}
	
	/**
	 * 设置当前下一个
	 */
	public void setCutNext() {
		// Past the last position no entry matches, so every entry is unchecked, the position
		// stays, and no callback fires.
		setChecked(mCurrentPosition+1);
	}

	
	
	/**
	 * 设置选中监听，并初始化各图片的状态
	 *
	 * @param listener 	选中监听
	 */
	public void setSelectedUrls(OnCheckedChangeListener listener) {
		// The listener hears onChanged(0, true) once, and only if there is at least one URL; an
		// empty list leaves mCurrentPosition as it was.
		mOnCheckedChangeListener = listener;
		initMap();
		int length = getPhotoCount();
		for (int i = 0; i < length; i++) {
			putMap(i, getUrl(i));
			if (i == 0) {
				mCurrentPosition = i;
				if (mOnCheckedChangeListener != null) {
					mOnCheckedChangeListener.onChanged(i, true);
				}
			}
		}
			
	}
	
	/**
	 * 获取当前的url
	 *
	 * @param position
	 * @return 当前的
	 */
	public String getCurrentUrl(int position) {
		// Ignores the current selection and returns the URL at the given position.
		return getUrl(position);
	}
	
	
	/**
	 * 添加裁剪下来的地址
	 *
	 * @param url
	 */
	public void putCutUrl(String url) {
		if (mCutUrls == null) {
			mCutUrls = new ArrayList<>();
		}
		mCutUrls.add(url);
	}
	
	/**
	 * 裁剪下来图片的个数
	 *
	 * @return
	 */
	public int getCutUrlLength() {
		return mCutUrls == null ? 0 : mCutUrls.size();
	}
	
	/**
	 * 获取所有裁减下来的图片<br/>
	 * <b>注意</b>：数组的大小即裁减图片的个数
	 *
	 * @return
	 */
	public ArrayList<String> getTempUrls() {
		if (mCutUrls != null) {
			ArrayList<String> array = new ArrayList<>();
			for (String item : mCutUrls) {
				array.add(item);
			}
			return array;
		}
		// null only if putCutUrl was never called; after release this is an empty list instead.
		return null;
	}
	
	/**
	 * 获取文件存储路径
	 *
	 * @param url
	 * @return
	 */
	public String getSaveFilePath(String url) {
		String filename = "";
		// For a/b/c.jpg the name is the current millis, an underscore and c.jpg; with no slash the
		// name is empty and only the directory is returned.
		int index = url.lastIndexOf("/");
		if (index!= -1) {
			filename = System.currentTimeMillis()+"_"+url.substring(index+1, url.length());
		}
		// The slash is appended to the field itself, so it is added at most once.
		if (!mSaveTempPath.endsWith("/")) {
			mSaveTempPath += "/";
		}
		return mSaveTempPath+filename;
	}
	
	/**
	 * 临时将缓存图片地址与位置关联起来
	 *
	 * @param url
	 * @param position
	 */
	public void putUrlAndPos(String url, int position) {
		if (mTempUrlsPositionMap == null) {
			mTempUrlsPositionMap = new LinkedHashMap<>();
		}
		// The key is the given url, so getUrlAndPos finds it when given that same url.
		mTempUrlsPositionMap.put(url, position);
	}
	
	/**
	 * 获取截图相对应的位置<br/>
	 * <b>注意</b>：如果为null，返回0
	 *
	 * @param url
	 * @return position or 0
	 */
	public int getUrlAndPos(String url) {
		// An unknown URL gives 0, the same result as a real position 0.
		if (mTempUrlsPositionMap == null) {
			mTempUrlsPositionMap = new LinkedHashMap<>();
		}
		Integer position = mTempUrlsPositionMap.get(url);
		return position == null ? 0 : position.intValue();
	}
	
	/**
	 * 移除所有缓存图片地址
	 */
	private void removeAllTempUrl() {
		if (mCutUrls != null) {
			mCutUrls.clear();
		}
		if (mTempUrlsPositionMap != null) {
			mTempUrlsPositionMap.clear();
		}
	}
	
	/**
	 * 设置哪个被选中
	 *
	 * @param position
	 */
	private void setChecked(int position) {
		// Reselecting the current position does nothing and fires no callback. The listener is
		// told only which entry became checked, never which one was unchecked.
		if (mCurrentPosition == position) {
			return;
		}
		for (ModelEntity entity : mModelEntity.values()) {
			if (entity.mPosition == position) {
				entity.isChecked = true;
				mCurrentPosition = position;
				if (mOnCheckedChangeListener != null) {
					mOnCheckedChangeListener.onChanged(position, true);
				}
			} else {
				entity.isChecked = false;
			}
		}
	}
	
	/**
	 * 初始化map
	 */
	private void initMap() {
		if (mModelEntity == null) {
			mModelEntity = new LinkedHashMap<>();
		}
		mModelEntity.clear();
	}
	
	/**
	 * 添加Map
	 *
	 * @param position 当前位置
	 * @param url 	当前url
	 */
	private void putMap(int position, String url) {
		// Only position 0 starts checked, matching the mCurrentPosition of 0 set by
		// setSelectedUrls.
		boolean checked = (position == 0); 
		ModelEntity entity = new ModelEntity();
		entity.mPosition = position;
		entity.isChecked = checked;
		entity.mUrl = url;
		mModelEntity.put(position, entity);
	}
	
	/**
	 * 选中监听
	 */
	public interface OnCheckedChangeListener {
		/**
		 * @param position 变化的位置
		 * @param isChecked 当前选中状态
		 */
		void onChanged(int position, boolean isChecked);
	}

	/**
	 * Does not reset mCurrentPosition, the listener or the save path.
	 */
	public void release() {
		removeAllTempUrl();
		mUrls.clear();
		
		if (mModelEntity != null) {
			mModelEntity.clear();
		}
	}
	
	public GLCutPhotoLogic(String saveTempPath) {
		mSaveTempPath = saveTempPath;
	}
}
