// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: camera checks.
package org.lasque.tusdk.core.utils.hardware;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class CameraHelper {

    /** @return true (after telling the user) when the device has no camera */
    public static boolean showAlertIfNotSupportCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return false;
        }
        new AlertDialog.Builder(context).setMessage("No camera on this device").setPositiveButton(android.R.string.ok, null).show();
        return true;
    }
}
