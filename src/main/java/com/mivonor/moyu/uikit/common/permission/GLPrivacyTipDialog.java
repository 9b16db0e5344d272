/*
 * Builds a platform AlertDialog that explains why a permission is needed. The nested Builder
 * collects title, message, cancelability and up to two buttons through chained setters.
 * createDialog turns them into a Dialog that the caller still has to show.
 */
package com.mivonor.moyu.uikit.common.permission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 权限用途说明对话框
 */
public class GLPrivacyTipDialog {

    public static class Builder {
        private final Context context;
        private String title;
        private CharSequence message;
        /**
         * By default the dialog can be dismissed with back, until setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The listener may be null; the platform dialog then just closes when the button is
         * clicked.
         */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * 按钮文字为空时不显示该按钮
         */
        public Dialog createDialog() {
            // Each call builds a new dialog from the current fields, so the builder can be reused
            // after changing them.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable);
            // When the text is null or empty, the listener set with it is ignored as well.
            if (!TextUtils.isEmpty(positiveText)) {
                builder.setPositiveButton(positiveText, positiveListener);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                builder.setNegativeButton(negativeText, negativeListener);
            }
            return builder.create();
        }
    }
}
