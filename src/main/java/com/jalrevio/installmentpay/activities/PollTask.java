/*
 * Each timer run posts empty message 0 to the verify page's uiHandler, so the status query runs on
 * the handler's thread and not on the timer thread.
 */
package com.jalrevio.installmentpay.activities;

import java.util.TimerTask;

/**
 * Timer tick: asks the UI thread to query the status once.
 */
class PollTask extends TimerTask {
    private final LLVerifyCodeActivity activity;

    PollTask(LLVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler.sendEmptyMessage(0);
    }
}
