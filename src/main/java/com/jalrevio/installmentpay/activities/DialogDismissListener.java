/*
 * Clears the activity's popup field whenever that popup closes, by any path, because PopupWindow
 * calls this listener on every dismissal.
 */
package com.jalrevio.installmentpay.activities;

import android.widget.PopupWindow;

/**
 * A closed popup is forgotten, so onDestroy has nothing left to dismiss.
 */
class DialogDismissListener implements PopupWindow.OnDismissListener {
    private final LLBaseActivity activity;

    DialogDismissListener(LLBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popupWindow = null;
    }
}
