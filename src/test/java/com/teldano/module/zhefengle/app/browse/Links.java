package com.teldano.module.zhefengle.app.browse;

import android.app.Application;
import android.content.Intent;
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
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, GLLaunchActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(view);
        host.followStarted();
    }
}
