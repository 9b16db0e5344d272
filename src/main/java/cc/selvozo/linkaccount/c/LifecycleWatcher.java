/*
 * Counts started activities in one static counter. When the count leaves zero and the SDK exists,
 * it starts a session in PreferenceHelper and broadcasts 40212; when the count returns to zero it
 * broadcasts 40213. All instances compare equal and share one hash code.
 */
package cc.selvozo.linkaccount.c;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cc.selvozo.linkaccount.LinkAccount;
import cc.selvozo.linkaccount.f.PreferenceHelper;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Counts started activities: the app coming to the front starts a session (40212), going to the
 * back ends it (40213). The watchers are equal, so registering again replaces the old one.
 */
public class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every instance shares one count; it is only touched from lifecycle callbacks.
     */
    private static int started;

    private static void send(Activity activity, int code) {
        Intent intent = new Intent("cc.linkedme.linkaccount.MAIN_ACTION");
        intent.putExtra("code", code);
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old value, so only the start that moves the count from 0 to
        // 1 starts a session; without an SDK instance the count still rises but no session begins.
        if (started++ == 0 && LinkAccount.getInstance() != null) {
            PreferenceHelper.getInstance(activity).startSession();
            send(activity, 40212);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives with no matching
        // start; 40213 goes out only on the step from 1 to 0.
        if (started > 0 && --started == 0) send(activity, 40213);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public boolean equals(Object o) {
        // Any LifecycleWatcher equals any other, whatever its state.
        return o instanceof LifecycleWatcher;
    }

    @Override
    public int hashCode() {
        return LifecycleWatcher.class.hashCode();
    }
}
