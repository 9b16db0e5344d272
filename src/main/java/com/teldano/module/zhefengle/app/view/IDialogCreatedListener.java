/*
 * Adapts a dialog-created callback to ZFLAlertDialog.HandleViewEvent: the default handleView
 * forwards the built view to dialogCreate, so implementers write only dialogCreate.
 */
package com.teldano.module.zhefengle.app.view;

/**
 * Told once the dialog layout is built. A kind of {@link ZFLAlertDialog.HandleViewEvent}, so it
 * can be passed to {@link ZFLAlertDialog#setListener}.
 */
public interface IDialogCreatedListener extends ZFLAlertDialog.HandleViewEvent {

    void dialogCreate(android.view.View dialogView);

    @Override
    default void handleView(android.view.View view) {
        dialogCreate(view);
    }
}
