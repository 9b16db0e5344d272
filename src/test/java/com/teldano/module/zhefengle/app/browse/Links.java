/*
 * Sends a link to the app the way a browser or chat app would. It builds a VIEW intent in the
 * BROWSABLE category, lets the package manager resolve it and asserts that GLLaunchActivity takes
 * it. Then it starts that activity and has the host follow it. Tests call open after startToMain
 * and then wait for their target page.
 */
package com.teldano.module.zhefengle.app.browse;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.act.GLLaunchActivity;

import org.robolectric.RuntimeEnvironment;

/** A link the user taps outside the app (browser, chat): the system starts the launcher with it. */
final class Links {
    private Links() {
    }

    static void open(AppHost host, String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // the system finds the activity by the manifest's intent filters
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        // Resolution must pick GLLaunchActivity; any other handler fails the test here.
        assertEquals(GLLaunchActivity.class.getName(), target.activityInfo.name);
        // The intent is made explicit with the resolved class before it is started.
        view.setClassName(app, target.activityInfo.name);
        app.startActivity(view);
        // The host picks up the launcher just started, so the test's next waitFor sees the page it
        // opens.
        host.followStarted();
    }
}
