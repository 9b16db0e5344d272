/*
 * Static factory for privacy-tip dialogs built with GLPrivacyTipDialog.Builder.
 * createPrivacyTipDialog copies every argument onto the builder and returns the dialog without
 * showing it. showPrivacyTipDialog maps a permission name to its heading through
 * RxPermissionHelper.getTitle. It leaves both button labels empty with no listeners, makes the
 * dialog cancelable, shows it at once and returns it to the caller.
 */
package com.mivonor.moyu.uikit.common.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class GLDialogManager {
	private GLDialogManager() {
	}

	public static Dialog createPrivacyTipDialog(
			Context context,
			String title,
			CharSequence message,
			String positive,
			String negative,
			boolean cancelable,
			DialogInterface.OnClickListener confrimListener,
			DialogInterface.OnClickListener cancelListener
	) {
		GLPrivacyTipDialog.Builder builder = new GLPrivacyTipDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(cancelable);
		builder.setPositiveButton(positive, confrimListener);
		builder.setNegativeButton(negative, cancelListener);
		return builder.createDialog();
	}

	public static Dialog showPrivacyTipDialog(
			Context context,
			String title,
			String message
	) {
		Dialog dialog = createPrivacyTipDialog(
				context,
				RxPermissionHelper.getTitle(title),
				message,
				"", "",
				true,
				null,
				null);
		dialog.show();
		return dialog;
	}
}
