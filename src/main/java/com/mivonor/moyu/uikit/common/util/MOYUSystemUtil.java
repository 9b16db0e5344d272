/*
 * Static helpers for display metrics, unit conversion and device information. The density and
 * scaledDensity values are read from Resources.getSystem() when the class loads. The conversions
 * therefore use the default display's system metrics, not the configuration of any particular
 * context. init stores a context that getApplicationContext hands back unchanged.
 */
package com.mivonor.moyu.uikit.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * MOYU系统级信息便捷操作工具类
 * <p/>
 */
public class MOYUSystemUtil {

    /**
     * Null until init is called, and nothing else in this class assigns it.
     */
    private static Context applicationContext;

    private static final Resources resources = Resources.getSystem();
    private static final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    private static final float pixelDensity = displayMetrics.density;
    private static final float scaledDensity = displayMetrics.scaledDensity;

    public static void init(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static int getDisplayAreaHeight() {
        // Full screen height minus the status bar, for example 2340 px with a 66 px status bar
        // gives 2274 px.
        return displayMetrics.heightPixels - getStatusBarHeight();
    }

    public static int getDisplayAreaWidth() {
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    public static int dp2px(float dpVal) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative input, for example
        // density 2.75 and 10 dp gives 27.5 + 0.5 = 28.
        return (int) (pixelDensity * dpVal + 0.5f);
    }

    public static float dp2px_float(float dpVal) {
        return pixelDensity * dpVal;
    }

    public static int px2dp(float pxVal) {
        return (int) (pxVal / pixelDensity + 0.5f);
    }

    public static float dp2pxFloat(float dpVal) {
        // Unlike dp2px_float, this adds 0.5 without truncating, so 10 dp at density 2.0 returns
        // 20.5.
        return pixelDensity * dpVal + 0.5f;
    }

    public static float px2dpFloat(float pxVal) {
        return pxVal / pixelDensity + 0.5f;
    }

    public static int px2sp(float pxVal) {
        // The sp conversions use scaledDensity, which follows the user's font size setting, while
        // the dp conversions use density.
        return (int) (pxVal / scaledDensity + 0.5f);
    }

    public static int sp2px(float spVal) {
        return (int) (scaledDensity * spVal + 0.5f);
    }

    public static float px2spFloat(float pxVal) {
        return pxVal / scaledDensity + 0.5f;
    }

    public static float sp2pxFloat(float spVal) {
        return scaledDensity * spVal + 0.5f;
    }

    public static String getCarrier(Context context) {
        return null;
    }


    public static String getNetworkType(Context context) {
        return null;
    }

    public static Resources getResource() {
        return resources;
    }

    public synchronized static void exit() {
        System.exit(0);
    }

    public static Point getDeviceSize(Context ctx) {
        if (ctx == null) {
            return new Point();
        }

        // Only an Activity exposes the window manager queried below, so any other context, like
        // null, yields a (0, 0) point.
        if (!(ctx instanceof Activity)) {
            return new Point();
        }

        Activity aty = null;
        try {
            aty = (Activity) ctx;
        } catch (Exception ex) {
            return new Point();
        }

        DisplayMetrics dm = new DisplayMetrics();
        int devWidth, devHeight;
        // From API 17, getRealMetrics reports the full display including system decorations; older
        // releases fall back to getMetrics, which leaves them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            aty.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            devWidth = dm.widthPixels;
            devHeight = dm.heightPixels;
        } else {
            aty.getWindowManager().getDefaultDisplay().getMetrics(dm);
            devWidth = dm.widthPixels;
            devHeight = dm.heightPixels;
        }

        Point point = new Point();
        point.x = devWidth;
        point.y = devHeight;
        return point;
    }

    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;// 手机系统版本
    }

    public static String getDeviceModel() {
        String model = Build.MODEL;// 手机型号
        return model;
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;// 手机厂商
        return manufacturer;
    }

    public static int getNetworkTypeInt(Context ctx) {
        // Maps WIFI, 2G, 3G and 4G to 1 through 4; null or any other value gives 0.
        int res = 0;
        String networkType = getNetworkType(ctx);
        if (networkType == null) {
            return res;
        }

        if (networkType.equals("WIFI")) {
            res = 1;
        } else if (networkType.equals("2G")) {
            res = 2;
        } else if (networkType.equals("3G")) {
            res = 3;
        } else if (networkType.equals("4G")) {
            res = 4;
        }

        return res;
    }

    public static int getCarrierInt(Context ctx) {
        // Maps the three carrier names to 1 through 3; null or any other value gives 0.
        int res = 0;
        String carrier = getNetworkType(ctx);
        if (carrier == null) {
            return res;
        }

        if (carrier.equals("中国移动")) {
            res = 1;
        } else if (carrier.equals("中国联通")) {
            res = 2;
        } else if (carrier.equals("中国电信")) {
            res = 3;
        }

        return res;
    }


    public static Object getArrayObjectAtIndex(Object[] array, int index) {
        // An index at or beyond the array length returns null; a negative index is not checked and
        // throws ArrayIndexOutOfBoundsException.
        if (array.length > index) {
            return array[index];
        }

        return null;
    }

    /**
     * 获得状态栏的高度
     */
    public static int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform dimen is absent, and in that case the height
        // stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isAppRunning(Context ct, String packageName) {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) ct.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return isAppRunning;
        }

        // At most 100 tasks are examined, and a task matches when the package of its base activity
        // equals packageName.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);

        if (list.size() <= 0) {
            return isAppRunning;
        }

        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.baseActivity.getPackageName().equals(packageName)) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }

    //获取应用程序名称
    public static String getAppName(Context ctx) {
        try {
            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            // labelRes is 0 when the label is not a string resource; getString then throws, and
            // the catch returns null, as it does for any other lookup failure.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return ctx.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    //获取小米版本
    public static String getXMMIUISystemProperty() {
        BufferedReader reader = null;
        try {
            // Runs getprop and returns the first line of its output. An IOException from starting
            // the process or reading its output returns null, and the reader is closed in either
            // case.
            java.lang.Process p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            return reader.readLine();//获取版本号
        } catch (IOException e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }
    }
}
