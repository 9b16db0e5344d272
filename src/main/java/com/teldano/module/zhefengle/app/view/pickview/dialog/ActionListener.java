/*
 * Callback that a picker dialog calls with itself when its done or cancel button is pressed.
 */
package com.teldano.module.zhefengle.app.view.pickview.dialog;

/**
 * Buttons of a picker dialog.
 */
public interface ActionListener {
    void onDoneClick(BaseDialogFragment dialog);

    void onCancelClick(BaseDialogFragment dialog);
}
