/*
 * Keeps one ActionListener for a picker dialog and forwards done and cancel to it, passing the
 * fragment itself so the listener can read the picked value. With no listener set, both calls do
 * nothing.
 */
package com.teldano.module.zhefengle.app.view.pickview.dialog;

import android.app.DialogFragment;

/**
 * Base of the picker dialogs: holds the {@link ActionListener} told about the done and cancel
 * buttons.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    private ActionListener mActionListener;

    protected void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    protected void onDone() {
        if (mActionListener != null) {
            mActionListener.onDoneClick(this);
        }
    }

    protected void onCancel() {
        if (mActionListener != null) {
            mActionListener.onCancelClick(this);
        }
    }
}
