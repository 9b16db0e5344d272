// Stand-in for the UMeng share SDK, not served by Maven. No platform client (WeChat, QQ, ...) is reachable,
// so every sign-in and share is refused with an error, unless a test's own call has supplied the result
// (supplyAuthResult / supplyShareResult).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI sInstance;
    private static final Map<SHARE_MEDIA, Map<String, String>> sAuthResults = new EnumMap<>(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, Boolean> sShareResults = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Test hook: the next sign-ins on this platform complete with data (null: refused again). */
    public static synchronized void supplyAuthResult(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            sAuthResults.remove(platform);
        } else {
            sAuthResults.put(platform, data);
        }
    }

    /** Test hook: shares on this platform end in onResult (true) or onCancel (false); null: refused again. */
    public static synchronized void supplyShareResult(SHARE_MEDIA platform, Boolean success) {
        if (success == null) {
            sShareResults.remove(platform);
        } else {
            sShareResults.put(platform, success);
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // The activity is ignored and the listener is answered at once, unlike UMeng, which opens
        // the platform app and answers later through onActivityResult.
        authorize(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        authorize(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    /** Nothing is kept on the device, so there is no authorisation to delete. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap());
        }
    }

    /** Results are delivered at once, so there is never one waiting for an activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        synchronized (UMShareAPI.class) {
            sInstance = null;
        }
    }

    private void authorize(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        Map<String, String> data;
        synchronized (UMShareAPI.class) {
            data = sAuthResults.get(platform);
        }
        listener.onStart(platform);
        if (data != null) {
            listener.onComplete(platform, action, data);
        } else {
            listener.onError(platform, action, new IllegalStateException(platform + " client is not available"));
        }
    }

    static synchronized Boolean shareResult(SHARE_MEDIA platform) {
        return sShareResults.get(platform);
    }
}
