/*
 * Sets the result before finishing, since a result set after finish would not reach the caller.
 */
package com.jalrevio.installmentpay.activities;

import android.app.Activity;
import android.view.View;

/**
 * "完成": leaves the success page, reporting RESULT_OK to whoever opened it.
 */
class FinishClickListener implements View.OnClickListener {
    private final LLInstalmentSuccessActivity activity;

    FinishClickListener(LLInstalmentSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
