/*
 * Runs the update-download dialog in two states held in mShowViewStatus. The first is a prompt
 * showing the file size with cancel and download buttons; the second is a progress view whose
 * single button sends the download to the background. The state is picked in initView from the
 * notification-click flag, and it is changed by the sticky download broadcast that onStickyNotify
 * handles. Broadcasts sent on the background action tell the download side whether to show
 * notification progress: false while this dialog shows progress, and true when the user leaves it.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.manager.GLDownloadFileManager;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.download.GLDownloadEntity;

/**
 * 下载弹出框
 * 
 */
public class GLDownloadDialogActivity extends GLParentActivity {

	/**
	 * Boolean extra set when the dialog is opened from the download notification; true skips the
	 * prompt and goes straight to the progress view.
	 */
	public static final String DOWNLOAD_NOTIF_CLICK = "download_notif_click";

	private LinearLayout llContainer = null;
	private TextView tvDownloadTitle = null;
	private TextView tvDownloadNote = null;
	private RelativeLayout rlProgress = null;
	private ProgressBar pbDownload = null;
	private TextView tvProgress = null;
	private TextView tvCancel = null;
	private View viewBtnLine = null;
	private TextView tvDownload = null;

	private boolean isDownloadNotifClick = false;

	private GLDownloadEntity mDownloadEntity = null;

	/**
	 * 显示下载界面
	 */
	private static final int DOWNLOAD_FILE = 100;
	/**
	 * 显示下载进度界面
	 */
	private static final int DOWNLOADING_FILE = 101;
	private int mShowViewStatus = DOWNLOAD_FILE;

	@Override
	protected void initData() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			isDownloadNotifClick = mBundle.getBoolean(DOWNLOAD_NOTIF_CLICK, false);
			mDownloadEntity = (GLDownloadEntity) mBundle.get("param-value");
		}
	}

	@Override
	protected void initView() {
		overridePendingTransition(R.anim.popupwindow_enter_alpha, 0);
		setContentView(R.layout.activity_download_dialog_latyout);
		llContainer = (LinearLayout) findView(R.id.llContainer);
		setDialogWidth();
		tvDownloadTitle = (TextView) findView(R.id.tvDownloadTitle);
		tvDownloadNote = (TextView) findView(R.id.tvDownloadNote);
		rlProgress = (RelativeLayout) findView(R.id.rlProgress);
		pbDownload = (ProgressBar) findView(R.id.pbDownload);
		tvProgress = (TextView) findView(R.id.tvProgress);
		tvCancel = (TextView) findView(R.id.tvCancel);
		viewBtnLine = findView(R.id.viewBtnLine);
		tvDownload = (TextView) findView(R.id.tvDownload);

		GLViewClickUtil.setNoFastClickListener(tvCancel, this);
		GLViewClickUtil.setNoFastClickListener(tvDownload, this);

		if (isDownloadNotifClick) {
			// Asks for notification progress to be hidden (showNotif false) while the dialog shows
			// progress; mDownloadEntity is not needed on this path.
			sendShowProgressBroadcast(false);
			showDownloadIngProgress();
		} else {
			showDownload();
		}
	}


	private void setDialogWidth() {
		ViewGroup.LayoutParams relParams = llContainer.getLayoutParams();
		// Dialog width is 90% of mAppWidth, truncated, so 1080 px gives 972.
		relParams.width = (int) (mAppWidth * 0.90f);

		llContainer.setLayoutParams(relParams);
	}

	private void sendShowProgressBroadcast(boolean showNotif) {
		Intent intent = new Intent();
		intent.setAction("module.zhefengle.downloadFileBackgroundAction");
		// intentBackgroundDownloading is always false here; only the notification flag varies
		// between callers.
		intent.putExtra("intentBackgroundDownloading", false);
		intent.putExtra("intentShowNotificationProgress", showNotif);
		sendBroadcast(intent);
	}

	private void showDownload() {
		// Without an entity there is no size to show and no file to fetch, so the dialog closes at
		// once.
		if (mDownloadEntity == null) {
			dismiss();
			return;
		}
		mShowViewStatus = DOWNLOAD_FILE;
		String fileLength = StringUtils.getFileLength(mDownloadEntity.getTotalFileLength());

		tvDownloadTitle.setText(GLResourcesUtil.getString(R.string.has_update_res));
		String downNote = String.format(GLResourcesUtil.getString(R.string.update_res_note), fileLength);
		tvDownloadNote.setText(downNote);

		tvDownloadNote.setVisibility(View.VISIBLE);
		rlProgress.setVisibility(View.GONE);
		tvCancel.setVisibility(View.VISIBLE);
		viewBtnLine.setVisibility(View.VISIBLE);
		tvDownload.setText(GLResourcesUtil.getString(R.string.download));
	}

	private void showDownloadIngProgress() {
		mShowViewStatus = DOWNLOADING_FILE;
		tvDownloadTitle.setText(GLResourcesUtil.getString(R.string.downloading_res));
		tvDownloadNote.setVisibility(View.GONE);
		rlProgress.setVisibility(View.VISIBLE);
		tvCancel.setVisibility(View.GONE);
		viewBtnLine.setVisibility(View.GONE);
		tvDownload.setText(GLResourcesUtil.getString(R.string.background_download));
	}

	@Override
	public void onNoFastClick(View view) {
		int id = view.getId();
		if (id == R.id.tvCancel) {
			dismiss();
		} else if (id == R.id.tvDownload) {
			if (mShowViewStatus == DOWNLOAD_FILE) {
				// Starting the download does not change the view: the dialog stays in the prompt
				// state until the first 1002 broadcast switches it to progress.
				GLDownloadFileManager.asyncDownload(mContext, mDownloadEntity);
			} else if (mShowViewStatus == DOWNLOADING_FILE) {
				// Hands progress display back to the notification before closing, the same as
				// pressing back while downloading.
				sendShowProgressBroadcast(true);
				dismiss();
			}
		}
	}

	private void dismiss() {
		GLViewManager.getIns().pop(GLDownloadDialogActivity.this);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.popupwindow_exit_alpha);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// In the prompt state, back just closes the dialog. In the progress state, it first
			// restores notification progress and then lets the default back handling run.
			if (mShowViewStatus == DOWNLOADING_FILE) {
				sendShowProgressBroadcast(true);
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected IntentFilter getStickyIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("module.zhefengle.downloadFileAction");
		return intentFilter;
	}

	@Override
	protected void onStickyNotify(Context mContext, Intent intent) {
		if ("module.zhefengle.downloadFileAction".equals(intent.getAction())) {
			Bundle mBundle = intent.getExtras();
			if (mBundle != null) {
				int notifyCode = mBundle.getInt("param-value", 0);
				// Code 1002 carries a percentage in param-value1 (default 0); for example, 42 sets
				// the bar to 42 and the label to "42%". showDownloadIngProgress runs on each such
				// broadcast, so the first one also switches the view. Code 1003 closes the dialog,
				// and any other code is ignored.
				if (notifyCode == 1002) {
					showDownloadIngProgress();
					int progress = mBundle.getInt("param-value1", 0);
					pbDownload.setProgress(progress);
					tvProgress.setText(progress + "%");
				} else if (notifyCode == 1003) {
					dismiss();
				}
			}
		}
	}

	@Override
	protected boolean hasSwipeBackLayout() {
		return false;
	}

	@Override
	protected boolean isPopupActivity() {
		return true;
	}

	@Override
	protected boolean hasToolbar() {
		return false;
	}
}
