/*
 * Passes a message straight to the SDK's debug log and adds nothing of its own.
 */
package cc.selvozo.linkaccount.util;

import cc.selvozo.linkaccount.LogUtil;

public class DeviceUtils {

    public static void log(String msg) {
        LogUtil.debug(msg);
    }
}
