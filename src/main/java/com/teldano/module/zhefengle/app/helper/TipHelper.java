/*
 * Stores one-time tip flags, a version string and a tip order string in the "user_info"
 * preferences, and keeps a few flags through GLCommonVariables.getIns() readObject and saveObject
 * instead. Each boolean getter backed by preferences returns true until its setter writes false,
 * and each preferences setter queues its write with apply. A getter and its setter pair up by
 * sharing a key string, which in some pairs differs from the method names.
 */
package com.teldano.module.zhefengle.app.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.teldano.module.zhefengle.app.common.GLCommonVariables;

/**
 * Class Note: 
 * 新功能提示 帮助类
 */
public class TipHelper {
	public static SharedPreferences getUserInfoSharedPreferences(Context context) {
	    return context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static boolean isCategoryFirst(Context context) {
        return getUserInfoSharedPreferences(context).getBoolean("isCategoryFirst", true);
    }

    public static boolean isHomeFirst(Context context) {
        return getUserInfoSharedPreferences(context).getBoolean("isHomeFirst", true);
    }
    
    public static boolean isDetailFirst(Context context) {
        return getUserInfoSharedPreferences(context).getBoolean("isDetailFirst", true);
    }
    
    public static String getVersion(Context context) {
        // The version string lives under the key isDetailVersion and reads "" until setVersion
        // writes one.
        return getUserInfoSharedPreferences(context).getString("isDetailVersion", "");
    }
    
    /**
     * 商品详情更新界面判断标识
     * @param context
     * @return 默认需更新
     */
    public static boolean isGoodsDetailUpdate(Context context) {
        return getUserInfoSharedPreferences(context).getBoolean("isGoodsDetailUpdate", true);
    }
    
    public static boolean isUserFirst(Context context) {
        return getUserInfoSharedPreferences(context).getBoolean("isUserFirst", true);
    }
    
    public static boolean isZuinFirst(Context context) {
        return getUserInfoSharedPreferences(context).getBoolean("isZuinFirst", true);
    }
    
    public static boolean isLoveShowFirst(Context context) {
        return getUserInfoSharedPreferences(context).getBoolean("isLoveShowFirst", true);
    }
    
    public static boolean isShowGoodsFirst(Context context) {
        return getUserInfoSharedPreferences(context).getBoolean("isShowGoodsFirst", true);
    }
    
    public static boolean isShowCarsFirst(Context context) {
        // Reads isShowCarsFirst, the key setShowCarFirst writes.
        return getUserInfoSharedPreferences(context).getBoolean("isShowCarsFirst", true);
    }
    
    public static boolean isCusomerServiceFirstPartOne(Context context) {
    	// Reads isCustomServiceFirstPartOne, the key setCustomServiceFirstPartOne writes; the
    	// method name spells it differently.
    	return getUserInfoSharedPreferences(context).getBoolean("isCustomServiceFirstPartOne", true);
    }
    
    public static boolean isCusomerServiceFirstPartTwo(Context context) {
    	return getUserInfoSharedPreferences(context).getBoolean("isCustomServiceFirstPartTwo", true);
    }
    
    public static void setCategoryFirst(Context context,boolean isFirst) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean("isCategoryFirst",isFirst);
        // apply returns at once and writes to disk in the background, so a read right after
        // already sees the new value in memory.
        editor.apply();
    }
    
    public static void setHomeFirst(Context context,boolean isFirst) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean("isHomeFirst",isFirst);
        editor.apply();
    }
    
    public static void setDetailFirst(Context context,boolean isFirstI) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean("isDetailFirst",isFirstI);
        editor.apply();
    }
    
    public static void setVersion(Context context,String version) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putString("isDetailVersion",version);
        editor.apply();
    }
    
    public static void setGoodsDetailUpdate(Context context,boolean isUpdate) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean("isGoodsDetailUpdate", isUpdate);
        editor.apply();
    }
    
    public static void setUserFirst(Context context,boolean isUsersI) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean("isUserFirst",isUsersI);
        editor.apply();
    }
    
    public static void setZuinFirst(Context context,boolean isFirst) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean("isZuinFirst",isFirst);
        editor.apply();
    }
    
    public static void setLoveShowFirst(Context context,boolean isFirst) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean("isLoveShowFirst",isFirst);
        editor.apply();
    }
    
    public static void setShowGoodsFirst(Context context,boolean isFirst) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean("isShowGoodsFirst",isFirst);
        editor.apply();
    }
    
    public static void setShowCarFirst(Context context,boolean isFirst) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.putBoolean("isShowCarsFirst",isFirst);
        editor.apply();
    }
    
    public static void setCustomServiceFirstPartOne(Context context,boolean isFirst) {
    	SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
    	editor.putBoolean("isCustomServiceFirstPartOne",isFirst);
    	editor.apply();
    }
    
    public static void setCustomServiceFirstPartTwo(Context context,boolean isFirst) {
    	SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
    	editor.putBoolean("isCustomServiceFirstPartTwo",isFirst);
    	editor.apply();
    }
    
    /**
     * @TIP 买值的理由 是否第一次进入
     */
    public static boolean getWorthBuyDetailFirstTips() {
    	// readObject's result is cast to Boolean and unboxed; a non-Boolean value would throw
    	// ClassCastException, and null would throw NullPointerException on unboxing.
    	return (Boolean) GLCommonVariables.getIns().readObject("isWorthBuyDetailFirstTips", true);
    }
    
    public static void setWorthBuyDetailFirstTips(boolean isFirst) {
		// Written through GLCommonVariables, not through the preferences editor used by the other
		// setters here.
		GLCommonVariables.getIns().saveObject("isWorthBuyDetailFirstTips", isFirst);
    }
    
    /**
     * @TIP 客服中心
     */
    public static boolean getKefuFirstTips() {
    	return (Boolean) GLCommonVariables.getIns().readObject("isKefuFirstTips", true);
    }
    
    public static void setKefuFirstTips(boolean isFirst) {
		GLCommonVariables.getIns().saveObject("isKefuFirstTips", isFirst);
    }
    

    /**
     * 中间tab提示
	 *
     */
    public static boolean isCenterTabFirstTips() {
    	return (Boolean) GLCommonVariables.getIns().readObject("isCenterTabFirstTips", true);
    }

	public static void setCenterTabFirstTips(boolean isFirst) {
		GLCommonVariables.getIns().saveObject("isCenterTabFirstTips", isFirst);
	}

	public static void setTipNo(Context context, String order) {
		SharedPreferences.Editor editor = TipHelper.getUserInfoSharedPreferences(context).edit();
		// The order string is stored as given, with no parsing, and getTipNo hands it back
		// unchanged.
		editor.putString("tipNo", order);
		editor.apply();
	}

	public static String getTipNo(Context context) {
		// Returns null when no order has been stored.
		return getUserInfoSharedPreferences(context).getString("tipNo", null);
	}
}
