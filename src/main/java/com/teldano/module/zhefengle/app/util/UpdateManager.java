/*
 * Checks the server for a newer release, offers an update dialog, and downloads the APK with a
 * progress dialog. checkUpdate fetches a ReleasePOJO on an io thread and receives it on the main
 * thread, then posts CHECK_OK. The handler for CHECK_OK asks isUpdate, which compares the version
 * code with 200 and with the ignored code in SharedPreferencesUtil, and shows the notice dialog.
 * Accepting that dialog checks or requests storage permission, then starts
 * DownloadUtils.downloadApk, whose percentage callback drives mProgress and closes the dialog at
 * 100. updateApp runs the same download for a URL it is given, without release info.
 */
package com.teldano.module.zhefengle.app.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.RxPermissionHelper;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.pojo.ReleasePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DownloadUtils.DownloadListener;
import com.teldano.module.zhefengle.app.view.EmptyMessageCallback;
import com.teldano.module.zhefengle.app.view.EmptyMessageHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 
 * @ClassName: UpdateManager
 * @Description: 自定义的更新管理类
 */
public class UpdateManager {
	/* 下载中 */
	private static final int DOWNLOAD = 1;
	/* 下载结束 */
	private static final int DOWNLOAD_FINISH = 2;

	/**
	 * Shares the value 1 with DOWNLOAD, but goes to a different EmptyMessageHandler, so the two
	 * ids never meet.
	 */
	private static final int CHECK_OK = 1;

	/* 保存路径 */
	private String mSavePath;

	/**
	 * Percentage written by the download thread and read when the DOWNLOAD message is handled.
	 */
	private int progress;
	/* 是否取消更新 */
	private boolean cancelUpdate = false;
	/* 进度条 */
	private ProgressBar mProgress;
	/* 上下文 */
	private Context mContext;
	/* 更新进度条 */
	private Dialog mDownloadDialog;

	/**
	 * Latest release from checkUpdate; it stays null until a successful response, and isUpdate and
	 * showNoticeDialog return early while it is null.
	 */
	private ReleasePOJO releasePOJO;
	
	/**
	 * Created without a Looper argument, so it is bound to the Looper of the thread that builds
	 * this object; the download thread's messages run there.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Receives the DOWNLOAD and DOWNLOAD_FINISH ids that the download thread posts through
	 * EmptyMessageCallback.
	 */
	private EmptyMessageHandler mEmptyMessageHandler = new EmptyMessageHandler(){

		@Override
		public void handleMessage(int msgId) {
			switch (msgId) {
			case DOWNLOAD:
				// 设置进度条
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				// 安装文件
				installApk();
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * True for background checks: failures stay silent and a non-forced dialog offers to ignore
	 * the version. False for manual checks, which report failures and say when the app is already
	 * the latest version.
	 */
	private boolean isAutoCheck = true;

	/**
	 * Written only on the non-forced branches of isUpdate; a forced release leaves the previous
	 * value.
	 */
	private boolean isNewVersion = false;
	
	public boolean isNewVersion() {
		return isNewVersion;
	}
	
	private Handler checkUpdateHandler = new Handler();
	/**
	 * Runs after checkUpdate posts CHECK_OK for a non-null release.
	 */
	private EmptyMessageHandler checkUpdateMessageHandler = new EmptyMessageHandler(){
		
		@Override
		public void handleMessage(int msgId) {
			switch (msgId) {
			case CHECK_OK :
				if (isUpdate()) {
					showNoticeDialog();
				}else{
					// 取消自动更新时做处理
					if (!isAutoCheck) {
						// 有新版本未下载
						if (200 < releasePOJO.getVersionCode()) {
							showNoticeDialog();
						}else{
							// 已经是最新版本
							GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.is_the_latest_version));
						}
					}
				}
				break;
			}
		}
	};
	
	/**
	 * Later steps cast the context to Activity for the download and to FragmentActivity for
	 * permission requests, so it must be such an activity when those run.
	 */
	public UpdateManager(Context context, boolean isAutoCheck) {
		this.mContext = context;
		this.isAutoCheck = isAutoCheck;
	}

	/**
	 * 
	 * @Title: checkUpdate
	 * @Description: 检查软件是否有更新版本
	 * @return void
	 */
	public void checkUpdate() {

		// The request runs on the io scheduler and its callbacks on the main thread, so the
		// dialogs below are built on the UI thread.
		Subscription subscription = RetrofitHelper.getHttpsApi()
				.checkUpdate("release.html", RetrofitHelper.getRequestParams(mContext, null))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<ReleasePOJO>(mContext) {

					@Override
					public void success(GsonResult<ReleasePOJO> result) {
						super.success(result);
						Log.i("ReleasePOJO", result.toString());
						// The progress dialog for this context is dismissed on both success and
						// failure.
						GLProgressDialogUtil.dismissProgress(mContext);
						// 更新文件下载地址
						releasePOJO = result.getModel();
						
						// A null model posts nothing, so no dialog or message appears.
						if (releasePOJO != null) {
							// 提示语
							Message msg = Message.obtain(checkUpdateHandler, new EmptyMessageCallback(CHECK_OK, checkUpdateMessageHandler ));
							checkUpdateHandler.sendMessage(msg);
						}
					}

					@Override
					public void failure(GsonResult<ReleasePOJO> result) {
						GLProgressDialogUtil.dismissProgress(mContext);
						// Background checks skip the superclass's failure handling; manual checks
						// let it run.
						if (!isAutoCheck) {
							super.failure(result);
						}
					}

				});
		
		// The subscription is handed to the hosting activity only when it is one of these two base
		// types; otherwise nothing tracks it.
		if(mContext instanceof GLParentActivity){
			((GLParentActivity) mContext).addSubscription(subscription);
		}else if(mContext instanceof GLParentDiaActivity){
			((GLParentDiaActivity) mContext).addSubscription(subscription);
		}
	}
	
	/**
	 * True when the code is above 200 and either the release is forced or the code differs from
	 * the ignored one. Code 210, not forced, ignored 210 gives false; with 205 ignored it gives
	 * true.
	 */
	private boolean isUpdate() {
		if (releasePOJO == null) {
			return false;
		}
		// 是否更新
		if(200 < releasePOJO.getVersionCode() && releasePOJO.isForceUpdate() ){
			return true;
		}else if(200 < releasePOJO.getVersionCode() && releasePOJO.getVersionCode() != SharedPreferencesUtil.getInstance(mContext).getIgnoreVersionCode()){
			isNewVersion = true;
			return true;
		}else{
			isNewVersion = false;
			return false;
		}
	}

	/**
	 * 
	 * @Title: showNoticeDialog
	 * @Description: 显示软件更新对话框
	 * @return void
	 */
	private void showNoticeDialog() {
		if (releasePOJO == null) {
			return;
		}
		String strTitle = GLResourcesUtil.getString(R.string.update_title);
		String strMessage = releasePOJO.getMessage();
		String strPositiveBtnText = GLResourcesUtil.getString(R.string.update_now);
		String strCancelBtnText = null;
		// Passed as the dialog's cancellable flag, so a forced update can't be dismissed and its
		// negative button exits the app.
		boolean forcdAble = true;
		if (releasePOJO.isForceUpdate()){
			strCancelBtnText = GLResourcesUtil.getString(R.string.exit_app);
			forcdAble = false;
		}else{
			// Background checks label the button "ignore" and manual checks "close", matching what
			// the negative button does below.
			strCancelBtnText = isAutoCheck ? GLResourcesUtil.getString(R.string.ignore) : GLResourcesUtil.getString(R.string.close);	
			forcdAble = true;
		}
		GLDialogManager.createDialog(mContext, strTitle, strMessage, strPositiveBtnText, strCancelBtnText, forcdAble,
				// 如果是强制更新，则不能取消对话框
				new OnClickListener(){
					@Override
					public void onClick(DialogInterface di, int which) {
						// If permission is already granted the download starts at once; otherwise
						// it starts from work() once the request succeeds.
						if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
							showDownloadDialog();
							String downloadUrl = releasePOJO.getApkUrl();
							DownloadUtils.downloadApk((Activity)mContext, downloadUrl, new DownloadListener(){
								@Override
								public void downloadPrecent(int precentage) {
									// At 100 the progress dialog is cancelled instead of being set
									// to full.
									if (precentage < 100) {
										mProgress.setProgress(precentage);
									}else{
										mDownloadDialog.cancel();
									}
								}
							});
						}else{
							RxPermissionHelper rxPermissionHelper =  new RxPermissionHelper();
							rxPermissionHelper.requestPermissionOnlyEachForActivity((FragmentActivity)mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, new RxPermissionHelper.RxPermissionHelpDoListener() {
								@Override
								public void work() {
									showDownloadDialog();
									DownloadUtils.downloadApk((Activity)mContext, releasePOJO.getApkUrl(), new DownloadListener(){
										@Override
										public void downloadPrecent(int precentage) {
											if (precentage < 100) {
												mProgress.setProgress(precentage);
											}else{
												mDownloadDialog.cancel();
											}
										}
									});
									
								}

								@Override
								public void firstAuth() {
									
								}

								@Override
								public void cancel() {
									// After a refused permission the notice dialog comes back
									// while isUpdate still holds, so a forced update keeps asking.
									if (isUpdate()) {
										showNoticeDialog();
									}
								}
							});
						}
						SensorsDataAutoTrackHelper.trackDialog(di, which);
					}
				},
				new OnClickListener(){
					@Override
					public void onClick(DialogInterface di, int which) {
						di.dismiss();
						// Forced updates leave the app; other updates are either remembered as
						// ignored or simply closed.
						if (releasePOJO.isForceUpdate()){
							SystemUtil.exit();
						}else{
							if (isAutoCheck) {
								// Only background checks store the ignored code; isUpdate then
								// skips that code until a different one arrives.
								SharedPreferencesUtil.getInstance(mContext).putIgnoreVersionCode(releasePOJO.getVersionCode());
							}else{
								di.dismiss();
							}
						}
						SensorsDataAutoTrackHelper.trackDialog(di, which);
					}
				})
				.show();
	}

	/**
	 * @Title: updateApp
	 * @Description: 直接调用下载逻辑，用于h5调用
	 * @return void
	 */
	public void updateApp(final String url){
		// Same permission-then-download flow as the notice dialog, but for any URL and without
		// release info.
		if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			showDownloadDialog();
			DownloadUtils.downloadApk((Activity)mContext, url, new DownloadListener(){
				@Override
				public void downloadPrecent(int precentage) {
					if (precentage < 100) {
						mProgress.setProgress(precentage);
					}else{
						mDownloadDialog.cancel();
					}
				}
			});
		}else{
			//若第一次未授予则展示
			if(!LoginHelper.getALBUM_SHARE_PIC(mContext)){
				// The explanation dialog appears only while the stored flag is unset; confirming
				// saves it, while declining leaves it unset so the dialog returns next time.
				GLDialogManager.showNewTwoBtnDialog(mContext, "", "\"海淘免税店\"需申请您的存储权限，以便您在使用扫一扫、头像设置、分享、播放视频、下载或打开本地文件时使用或保存图片。", "确定", "取消", new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						LoginHelper.saveALBUM_SHARE_PIC(mContext, true);
						requestPermissionForAlbum(url);
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				}, (dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });				
			}else{
				requestPermissionForAlbum(url);
			}
		}
	}

	/**
	 * @Title: requestPermissionForAlbum
	 * @Description: 请求存储权限后下载
	 * @param url
	 * @return void
	 */
	private void requestPermissionForAlbum(final String url) {
		// firstAuth and cancel do nothing here, so a refused permission drops the download without
		// any message.
		RxPermissionHelper rxPermissionHelper =  new RxPermissionHelper();
		rxPermissionHelper.requestPermissionOnlyEachForActivity((FragmentActivity)mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, new RxPermissionHelper.RxPermissionHelpDoListener() {
			@Override
			public void work() {
				// Uses the dialog whose cancel button only stops the download and never exits the
				// app.
				showDownloadDialogForH5();
				DownloadUtils.downloadApk((Activity)mContext, url, new DownloadListener(){
					@Override
					public void downloadPrecent(int precentage) {
						if (precentage < 100) {
							mProgress.setProgress(precentage);
						}else{
							mDownloadDialog.cancel();
						}
					}
				});
			}

			@Override
			public void firstAuth() {
				
			}

			@Override
			public void cancel() {
				
			}
		});
	}

	/**
	 * 
	 * @Title: showDownloadDialog
	 * @Description: 显示软件下载对话框
	 * @return void
	 */
	private void showDownloadDialog() {
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在更新");
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
		builder.setView(view);
		builder.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(DialogInterface di, int which) {
				di.dismiss();
				// Stops the DownloadUtils download and sets cancelUpdate, which the download
				// thread's loop also checks.
				DownloadUtils.getInstance().downLoadCancel();
				// 设置取消状态
				cancelUpdate = true;
				
				// 如果是强制更新，取消下载即退出应用
				if (releasePOJO != null) {
					// Cancelling a forced update's download exits the app, since the update can't
					// be skipped.
					if( releasePOJO.isForceUpdate()){
						SystemUtil.exit();
					}
				}
				SensorsDataAutoTrackHelper.trackDialog(di, which);
			}
		});
		mDownloadDialog = builder.create();
		// Back and outside touches are ignored; only the button or the callback reaching 100
		// closes the dialog.
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.show();
	}
	
	private void showDownloadDialogForH5(){
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在更新");
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar)view.findViewById(R.id.update_progress);
		builder.setView(view);
		builder.setNegativeButton("取消", new OnClickListener(){
			@Override
			public void onClick(DialogInterface di, int which) {
				di.dismiss();
				DownloadUtils.getInstance().downLoadCancel();
				SensorsDataAutoTrackHelper.trackDialog(di, which);
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.show();
	}

	/**
	 * 
	 * @Title: downloadApk
	 * @Description: 下载文件线程
	 * @return void
	 */
	private void downloadApk() {
		new downloadApkThread().start();
	}

	/**
	 * 
	 * @ClassName: downloadApkThread
	 * @Description: 下载文件线程
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					mSavePath = sdpath + "download";
					// Saves the file under the download folder on external storage, and only when
					// that storage is mounted.
					URL url = new URL(releasePOJO.getApkUrl());
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdir();
					}
					File apkFile = new File(mSavePath, releasePOJO.getFileName());
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						// Each pass adds the bytes read to count and turns them into a percentage:
						// 512000 of 1024000 bytes gives 50.
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						Message msg = Message.obtain(mHandler, new EmptyMessageCallback(DOWNLOAD, mEmptyMessageHandler));
						mHandler.sendMessage(msg);
						// A read returning zero or less is taken as the end, and DOWNLOAD_FINISH
						// then triggers installApk on the handler's thread.
						if (numread <= 0) {
							// 下载完成
							Message finishMsg = Message.obtain(mHandler, new EmptyMessageCallback(DOWNLOAD_FINISH, mEmptyMessageHandler));
							mHandler.sendMessage(finishMsg);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			mDownloadDialog.dismiss();
		}
	};

	/**
	 * 
	 * @Title: installApk
	 * @Description: 安装apk
	 * @return void
	 */
	private void installApk() {
		// Looks for the APK where the download thread saved it and returns silently if it is not
		// there.
		File apkfile = new File(mSavePath, releasePOJO.getFileName());
		if (!apkfile.exists()) {
			return;
		}
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
        // 判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android N and later a FileProvider content URI with a read grant replaces the
            // file URI passed to the installer.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(mContext, "com.teldano.module.zhefengle.app.FileProvider", apkfile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
	}
}
