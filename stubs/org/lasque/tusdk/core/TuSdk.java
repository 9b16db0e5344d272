// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: SDK set-up, message hub, filter check.
package org.lasque.tusdk.core;

import android.content.Context;
import android.widget.Toast;

import org.lasque.tusdk.core.seles.tusdk.FilterManager;

public class TuSdk {

    private static final MessageHub MESSAGE_HUB = new MessageHub();
    private static boolean sDebugLog;
    private static Class<?> sResourceClazz;
    private static String sAppKey;

    public static void enableDebugLog(boolean enable) {
        sDebugLog = enable;
    }

    public static boolean isDebugLog() {
        return sDebugLog;
    }

    public static void setResourcePackageClazz(Class<?> clazz) {
        sResourceClazz = clazz;
    }

    public static Class<?> getResourcePackageClazz() {
        return sResourceClazz;
    }

    public static void init(Context context, String appKey) {
        sAppKey = appKey;
        TuSdkContext.init(context);
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static MessageHub messageHub() {
        return MESSAGE_HUB;
    }

    /** The built-in filters need no download, so the manager is ready at once. */
    public static void checkFilterManager(FilterManager.FilterManagerDelegate delegate) {
        FilterManager.manager().checkManagerWithDelegate(delegate);
    }

    /** Short status messages (toasts). */
    public static class MessageHub {

        private Toast mToast;

        public void showSuccess(Context context, int resId) {
            showToast(context, context.getString(resId));
        }

        public void showToast(Context context, String text) {
            dismissRightNow();
            mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            mToast.show();
        }

        public void dismissRightNow() {
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
        }
    }
}
