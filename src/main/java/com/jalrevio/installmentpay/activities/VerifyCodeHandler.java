/*
 * Handler on the main looper that turns each PollTask message into one status query. It is safe to
 * post to from the timer thread.
 */
package com.jalrevio.installmentpay.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the status query of each poll tick on the UI thread.
 */
class VerifyCodeHandler extends Handler {
    private final LLVerifyCodeActivity activity;

    VerifyCodeHandler(LLVerifyCodeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message handled after the page has started finishing is dropped, so no query starts
        // from a closing page.
        if (!activity.isFinishing()) activity.queryStatus();
    }
}
