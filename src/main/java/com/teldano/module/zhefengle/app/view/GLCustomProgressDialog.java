/*
 * A dialog that shows a looping frame animation and an optional message, centered in its window.
 * The constructor inflates the layout and restarts the animation taken from the loading image's
 * background. It then passes the message through setProgressMsg, which also handles later updates.
 * A null or empty message hides the text instead of leaving a blank line.
 */
package com.teldano.module.zhefengle.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;

/**
 * 
 * @Description: 自定义进度条
 */
public class GLCustomProgressDialog extends Dialog {

	private final TextView tvProgressMsg;

	public GLCustomProgressDialog(Context context, String message) {
		this(context, R.style.GLCustomProgressDialog, message);
	}

	public GLCustomProgressDialog(Context context, int themeResId, String message) {
		super(context, themeResId);

		setContentView(R.layout.gl_custom_progressdialog_layout);
		getWindow().getAttributes().gravity = Gravity.CENTER;// 居中

		ImageView ivLoading = (ImageView) findViewById(R.id.ivLoading);
		tvProgressMsg = (TextView) findViewById(R.id.tvProgressMsg);

		// The loading image's background in the layout must be an AnimationDrawable, or this cast
		// throws.
		AnimationDrawable mAnimationDrawable = (AnimationDrawable) ivLoading.getBackground();
		// Stopping first makes start() replay from the first frame, because start() does nothing
		// on an animation that is already running.
		mAnimationDrawable.stop();
		mAnimationDrawable.start();

		setProgressMsg(message);
	}

	public void setProgressMsg(String message) {
		if (!TextUtils.isEmpty(message)) {
			if (tvProgressMsg != null) {
				tvProgressMsg.setVisibility(View.VISIBLE);
				tvProgressMsg.setText(message);
			}
		} else {
			if (tvProgressMsg != null) {
				tvProgressMsg.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Resolves the resource through the dialog's context, then applies the same hide-on-empty
	 * rule.
	 */
	public void setProgressMsg(int stringId) {
		setProgressMsg(getContext().getString(stringId));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

}
