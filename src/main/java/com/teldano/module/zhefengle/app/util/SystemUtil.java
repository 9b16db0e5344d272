/*
 * Static device and display helpers: dp, sp and px conversion, screen, status bar and navigation
 * bar sizes, build fields, identity lookups and installed-package queries. Conversions and screen
 * sizes use the system Resources and its DisplayMetrics, held in static fields set when the class
 * loads, so they need no Context, while methods that inspect an activity or a package take one as
 * a parameter. init stores the application context for getApplicationContext, which returns null
 * until init has run. Navigation-bar detection depends on GLViewManager reporting a last activity.
 */
package com.teldano.module.zhefengle.app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.teldano.module.zhefengle.app.common.GLViewManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Android OS Info util
 * <p/>
 * with resources and display metric info.
 */
public class SystemUtil {


    /**
     * Set only by init and read only by getApplicationContext.
     */
    private static Context applicationContext;


    /**
     * 初始化方法，在项目启动时调用
     *
     * @param appContext
     */
    public static void init(Context appContext) {
        applicationContext = appContext;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }


    /**
     * 获取屏幕高度减去状态栏高度
     *
     * @return
     */
    // return px
    public static int getDisplayAreaHeight() {
        // System display height minus the status bar dimen from getStatusBarHeight, in pixels;
        // when that dimen is missing, nothing is subtracted.
        return displayMetrics.heightPixels - SystemUtil.getStatusBarHeight();
    }

    public static boolean isNavigationBarExist() {
        // Looks for a direct child of the last activity's decor view whose resource entry name is
        // navigationBarBackground. The id check skips views without an id (View.NO_ID is -1),
        // which have no entry name to look up.
        ViewGroup vp = (ViewGroup) GLViewManager.getIns().getLastActivity().getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                if (vp.getChildAt(i).getId() != -1
                        && "navigationBarBackground".equals(GLViewManager.getIns().getLastActivity().getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getNavigationBarHeight(Activity activity) {
        // From API 17 the bar view must exist first; then the real display size is compared with
        // the usable size, and the system navigation_bar_height is returned only when the gap
        // exceeds that height minus 10 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            boolean isNav = isNavigationBarExist();
            if (!isNav)
                return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            Resources resources = activity.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            int navigationBarHeight = resources.getDimensionPixelSize(resourceId);
            // Example: a height of 126, a real height of 2340 and a usable height of 2214 give a
            // gap of 126 > 116, so the result is 126.
            return realSize.y - size.y > navigationBarHeight - 10 ? navigationBarHeight : 0;
        } else {
            // getRealSize is unavailable before API 17, so a device with neither a permanent menu
            // key nor a hardware back key is assumed to show the bar.
            boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

            if (!hasMenuKey && !hasBackKey) {
                // 这个设备有一个导航栏
                Resources resources = activity.getResources();
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                return resources.getDimensionPixelSize(resourceId);
            } else {
                // 这个设备没有一个导航栏
                return 0;
            }
        }
    }

    public static int getDisplayAreaWidth() {
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    /**
     * 根据dp值转换成px值
     *
     * @param dpValue
     * @return
     */
    public static int dp2px(float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 3.0, 10.2 dp gives
        // 31.1 and then 31.
        return (int) (dpValue * pixelDensity + 0.5f);
    }

    public static float dp2px_float(float dpValue) {
        // Unlike dp2pxFloat, no 0.5 is added, so at density 3.0, 10 dp gives exactly 30.0.
        return dpValue * pixelDensity;
    }

    /**
     * 根据像素值转换成dp值
     *
     * @param pxValue
     * @return
     */
    public static int px2dp(float pxValue) {
        return (int) (pxValue / pixelDensity + 0.5f);
    }

    /**
     * 根据dp值转换成px值
     *
     * @param dpValue
     * @return
     */
    public static float dp2pxFloat(float dpValue) {
        // The 0.5 rounding offset stays in the float result, so at density 3.0, 10 dp gives 30.5,
        // not 30.
        return dpValue * pixelDensity + 0.5f;
    }

    /**
     * 根据像素值转换成dp值
     *
     * @param pxValue
     * @return
     */
    public static float px2dpFloat(float pxValue) {
        return pxValue / pixelDensity + 0.5f;
    }

    /**
     * 根据px值转换成sp值
     *
     * @param pxValue
     * @return
     */
    public static int px2sp(float pxValue) {
        // scaledDensity includes the user's font scale, so sp conversions differ from dp ones
        // whenever that scale is not 1.
        return (int) (pxValue / scaledDensity + 0.5f);
    }


    /**
     * 根据sp值转换成px值
     *
     * @param spValue
     * @return
     */
    public static int sp2px(float spValue) {
        return (int) (spValue * scaledDensity + 0.5f);
    }

    /**
     * 根据px值转换成sp值
     *
     * @param pxValue
     * @return
     */
    public static float px2spFloat(float pxValue) {
        return pxValue / scaledDensity + 0.5f;
    }

    /**
     * 根据sp值转换成px值
     *
     * @param spValue
     * @return
     */
    public static float sp2pxFloat(float spValue) {
        return spValue * scaledDensity + 0.5f;
    }


    /**
     * Set when the class loads: pixelDensity and scaledDensity are read once at that point, while
     * the size getters read displayMetrics on each call.
     */
    private static final Resources resources = Resources.getSystem();
    private static final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    private static final float pixelDensity = displayMetrics.density;
    private static final float scaledDensity = displayMetrics.scaledDensity;

    public static synchronized void exit() {
        // Terminates the whole process with status 0.
        System.exit(0);
    }

    public static Resources getResource() {
        return resources;
    }

    public static Point getDeviceSize(Context context) {
        // Null or non-Activity contexts get a zero Point. From API 17, getRealMetrics reports the
        // full physical display including system bars; earlier versions use getMetrics, which can
        // exclude them.
        if (context == null) {
            return new Point();
        }
        if (!(context instanceof Activity)) {
            return new Point();
        }
        Activity activity;
        try {
            activity = (Activity) context;
        } catch (Exception e) {
            return new Point();
        }

        DisplayMetrics metric = new DisplayMetrics();
        int screenWidth = 0;
        int screenHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metric);
            screenWidth = metric.widthPixels;
            screenHeight = metric.heightPixels;
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            screenWidth = metric.widthPixels;
            screenHeight = metric.heightPixels;
        }
        Point size = new Point();
        size.x = screenWidth;
        size.y = screenHeight;
        return size;
    }

    public static String getDeviceVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    private static String S_ANDROID_ID = "";

    public static String getAndroidId(Context context) {
        // From Android 10 no lookup is made and the field is returned as it stands; because it is
        // filled only on the branch below, callers there get its initial value. Earlier versions
        // read the id once and serve the cached value afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return S_ANDROID_ID;
        }
        if (TextUtils.isEmpty(S_ANDROID_ID)) {
            S_ANDROID_ID = android.provider.Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return S_ANDROID_ID;
    }

    public static String getS(){
        return "1";
    }

    public static String getMacAddress(Context context) {
        // 是否android7.0（包括）以上
        boolean is_above_android_7_0 = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        // 是否android6.0（包括）-7.0（不包括）
        boolean is_above_android_6_0 = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
        String macAddress;
        // The branches split by API level: 23 up to but not including 24 uses
        // MacUtils.getMacAddress, 24 and above reads from hardware, and below 23 uses the
        // context-based default.
        if (is_above_android_6_0) {
            // 6.0-7.0
            Log.d("getMacAddress", "6.0及以上、7.0以下");
            macAddress = MacUtils.getMacAddress();
        } else if (is_above_android_7_0) {
            // 7.0以上
            Log.d("getMacAddress", "7.0及以上");
            macAddress = MacUtils.getMacFromHardware();
        } else {
            // 6.0以下
            Log.d("getMacAddress", "6.0以下");
            macAddress = MacUtils.getMacDefault(context);
        }

        Log.d("getMacAddress", macAddress);

        return macAddress;
    }


    public static String getNetworkType(Context context) {
      return null;
    }

    public static int getNetworkTypeInt(Context context) {
        String networkType = getNetworkType(context);
        // "WIFI", "2G", "3G" and "4G" map to 1 through 4; null or any other value yields 0.
        int result = 0;
        if (networkType != null) {
            if (networkType.equals("WIFI")) {
                result = 1;
            } else if (networkType.equals("2G")) {
                result = 2;
            } else if (networkType.equals("3G")) {
                result = 3;
            } else if (networkType.equals("4G")) {
                result = 4;
            }
        }
        return result;
    }

    public static int getCarrierInt(Context context) {
        String networkType = getCarrier(context);
        // Three fixed carrier names map to 1, 2 and 3 in the order they are compared; null or any
        // other name yields 0.
        int result = 0;
        if (networkType != null) {
            if (networkType.equals("中国移动")) {
                result = 1;
            } else if (networkType.equals("中国联通")) {
                result = 2;
            } else if (networkType.equals("中国电信")) {
                result = 3;
            }
        }
        return result;
    }

    public static String getCarrier(Context context) {
        return null;
    }

    public static Object getArrayObjectAtIndex(Object[] obj, int index) {
        // Returns null instead of throwing when index is at or past the end.
        if (obj.length > index) {
            return obj[index];
        }
        return null;
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the dimen is absent, which leaves the height at 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0){
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public static boolean isAppRunning(Context context, String packageName ) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Checks up to 100 tasks and matches on each task's base activity package; recent platform
        // versions restrict this list mostly to the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(100);
        if (list.size()<=0){
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static String getAppName(Context context) {
        try {
            PackageManager packageManager=context.getPackageManager();
            // An app whose label is a literal string has labelRes 0, so getString throws and the
            // method returns null, as it does for any other failure.
            PackageInfo packageInfo= packageManager.getPackageInfo(context.getPackageName(),0);
            int labelRes=packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * xiaomi 系统属性
     * @return
     */
    public static String getXMMIUISystemProperty(){
        BufferedReader reader=null;
        try {

           // Runs getprop for one system property and returns only the first output line. An
           // IOException yields null, and the finally block closes the reader again, which has no
           // effect on a reader that is already closed.
           Process p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");

             reader = new BufferedReader(

                    new InputStreamReader(p.getInputStream()), 1024);

            String line = reader.readLine();

            reader.close();

            return line;

        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
            }
        }
    }

    public static String getVersionName(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        try {
            // A package that isn't installed throws NameNotFoundException, which is logged and
            // leaves the result null.
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }
}
