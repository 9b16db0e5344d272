/*
 * Reads and writes booleans and strings in one private SharedPreferences file named by PREF_NAME.
 * The setters write with commit, which blocks until the write finishes. remove goes through
 * SharedPreferencesCompat, which calls Editor.apply when reflection can find it and falls back to
 * commit otherwise.
 */
package com.teldano.module.zhefengle.app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefUtils {

    public final static String PREF_NAME = "seaActivity";

    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // The boolean result of commit is not checked, so a failed write goes unreported here and
        // in setString.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }

    public static String getString(Context context, String key,
                                   String defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }

    public static void remove(Context context,String key) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.remove(key);
        SharedPreferencesCompat.apply(edit);
    }

    /**
     * 适用于所有API版本
     *
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the nested class loads; it is null when Editor has no apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 查找SharePreferences中apply方法
         * @return 返回apply方法
         */
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        private static Method findApplyMethod() {
            try {
                // getMethod with no parameter types matches only the no-argument apply.
                Class cls = SharedPreferences.Editor.class;
                //参数1：方法名称；参数2：方法参数类型
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {


            }
            // A null result makes every later apply call use commit.
            return null;
        }

        /**
         * 优先使用apply，不可用时回退到commit
         * @param editor editor
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                // Any of the reflection errors falls through to commit, so the removal is still
                // written.
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply is unavailable or its invocation failed.
            editor.commit();
        }
    }

}
