/*
 * Base RxJava subscriber for API calls that routes each GsonResult to success, failure or an
 * account-state handler according to its code string. Construction checks connectivity and, when
 * offline on the main thread with an Activity context, shows one network-settings dialog, guarded
 * by a static flag shared by all instances. onNext and onError move to the Activity's UI thread
 * when the context is an Activity, then classify the response code or the exception. Subclasses
 * override success and may override failure, requestTimeout, connectFailed or tokenExpired, whose
 * defaults dismiss the progress dialog, report the message or log out.
 */
package com.teldano.module.zhefengle.app.retrofit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.http.GLErrorCodeUtil;
import com.teldano.module.zhefengle.app.util.http.GLTokenExpiredUtil;
import com.teldano.module.zhefengle.app.view.ZFLAlertDialog;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

import rx.Subscriber;

/**
 * <p>通用的ZflSubscriber，使用success方法拿到数据</p>
 */
public class MySubscriber<T> extends Subscriber<Object> {
	private Context mContext;
	private static final String TAG="API";
	/**
	 * When false, an expired-token code skips the logout path and falls through to failure.
	 */
	private boolean mIsVerificationToken = true;
	/**
	 * Static, so while one subscriber's network dialog is showing, no other instance opens
	 * another.
	 */
	private static boolean isShowDialog;
	private MySubscriber() {
		
	}

	public MySubscriber(Context context) {
		// Defaults: show the network dialog and verify the token.
		this(context, true);
	}

	public MySubscriber(Context context, boolean isShowDialog) {
		this(context, isShowDialog, true);
	}

	public MySubscriber(Context context, boolean showNetworkDialog, boolean isVerificationToken) {
		this.mContext = context;
		this.mIsVerificationToken = isVerificationToken;

		// Only the dialog depends on this check; the subscriber is built and used either way.
		final boolean isNetConnected = GLCommonManager.isNetworkConnected(context);
		if (showNetworkDialog && !isNetConnected) {
			GLProgressDialogUtil.dismissProgress(context);
			// 显示网络跳转对话框
			if (!(this.isShowDialog)&&Looper.myLooper() == Looper.getMainLooper()) {
				// A dialog needs an Activity window, so other contexts get no dialog and leave the
				// flag unset.
				if(context instanceof Activity){
					Dialog dialog = GLDialogManager.onAffirm(context,
							GLResourcesUtil.getString(R.string.set_network),
							GLResourcesUtil.getString(R.string.confirm),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Both buttons and the dismiss listener clear the shared flag
									// so a later offline request can show the dialog again.
									isShowDialog=false;
									dialog.dismiss();
									GLCommonManager.startWirelessSetting(mContext);
									SensorsDataAutoTrackHelper.trackDialog(dialog,which);
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									isShowDialog=false;
									dialog.dismiss();
									SensorsDataAutoTrackHelper.trackDialog(dialog,which);

								}
							});
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							isShowDialog=false;
						}
					});
					// Set from isShowing rather than true, so a dialog that failed to appear does
					// not block later ones.
					isShowDialog=dialog.isShowing();
				}

			}
		}
	}
	/**  onCompleted and onError will never be called together
	 */
	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(final Throwable throwable) {
		throwable.printStackTrace();
		// Runs makeFailed on the UI thread when possible, because failure only acts on the main
		// thread; from another context on a background thread, failure does nothing.
		if(mContext instanceof Activity){
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					makeFailed(throwable);
				}
			});
		}else{
			makeFailed(throwable);
		}
	}

	@Override
	public void onNext(Object result){
			// Unchecked cast: any emitted item that is not a GsonResult throws ClassCastException
			// here.
			final GsonResult<T> response = (GsonResult<T>) result;
		if(mContext instanceof Activity){
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// On the Activity path the ID-card, real-name and mobile codes count as
					// success, so success must inspect the code; freeze and blacklist codes are
					// handled only on this path.
					if (isSuccess(response) || isIdCardBlank(response) || isNeedRealName(response)||isNeedMobile(response)) {
						success(response);
					}else if(mIsVerificationToken && isTokenExpired(response)){
						tokenExpired();
					}else if(isFreeze(response)){

						GLToActivityUtils.toWarnActivity(mContext);
					}else if(isBlack(response)){
						showBlackDialog();
					}else{
						failure(response);
					}
			}
			});

		}else{
			// Without an Activity only "success" counts, and freeze or blacklist codes fall to
			// failure.
			if (isSuccess(response) ) {
				success(response);
			}else if(mIsVerificationToken && isTokenExpired(response)){
				tokenExpired();
			}else{
				failure(response);
			}}

	}
	// 退出,进入登录页
	public void tokenExpired() {
		// Clears the login state first, then opens the login or register screen.
		LoginHelper.logout(mContext);
		GLTokenExpiredUtil.toUserLoginOrRegister(mContext);
	}

	public void failure(GsonResult<T> data) {
		// Acts only on a non-null result whose code is not "success"; network errors pass null, so
		// this default does nothing for them.
		if(data!=null&&!"success".equalsIgnoreCase(data.getCode())) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				GLProgressDialogUtil.dismissProgress(mContext);
				if (data.getMessage() != null) {
					GLLog.trace(TAG, data.getMessage());
					GLErrorCodeUtil.onError(mContext, data.getMessage());
				}
			}
		}
	}
	public void success(GsonResult<T> response) {
	}
	public void requestTimeout(){
		GLProgressDialogUtil.dismissProgress(mContext);
	}
	public void connectFailed(){
		GLProgressDialogUtil.dismissProgress(mContext);
	}
	private boolean isSuccess(GsonResult<T> response) {
		return response != null && "success".equalsIgnoreCase(response.getCode());
	}

	private boolean isIdCardBlank(GsonResult<T> response) {
		return response != null && "ERR_ID_CARD_BLANK".equalsIgnoreCase(response.getCode());
	}

	private boolean isNeedRealName(GsonResult<T> response) {
		return response != null && "NEED_REAL_NAME".equalsIgnoreCase(response.getCode());
	}
	private boolean isNeedMobile(GsonResult<T> response) {
		return response != null && "NEED_MOBILE".equalsIgnoreCase(response.getCode());
	}
	/**
	 * Matches "ERR_OP_FAILED" case-insensitively, like the other code checks.
	 */
	private boolean isUselessTip(GsonResult<T> response) {
		return response != null && "ERR_OP_FAILED".equalsIgnoreCase(response.getCode());
	}

	private boolean isFreeze(GsonResult<T> response) {
		return response != null && "ERR_TOKEN_FREEZE".equalsIgnoreCase(response.getCode());
	}
	private boolean isBlack(GsonResult<T> response) {
		return response != null && "ERR_TOKEN_BLACK".equalsIgnoreCase(response.getCode());
	}
	private boolean isTokenExpired(GsonResult<T> response) {
		return response != null && "ERR_TOKEN_EXPIRED".equalsIgnoreCase(response.getCode());
	}
	private void makeFailed(final Throwable throwable) {
		// Timeouts and lost connections get their own hooks; any other exception becomes
		// failure(null).
		if(throwable instanceof SocketTimeoutException ||(throwable instanceof ConnectTimeoutException)) {
			requestTimeout();
		}else if(throwable instanceof UnknownHostException||(throwable instanceof SocketException)) {
			connectFailed();
		}else{
			failure(null);
		}
	}
	/**
	 * 黑名单用户提示弹窗
	 */
	public void showBlackDialog() {

		// The two false flags are passed to ZFLAlertDialog's constructor as given.
		final ZFLAlertDialog dialog = new ZFLAlertDialog(mContext, R.layout.user_black_dialog, false, false);

		dialog.setListener(new ZFLAlertDialog.HandleViewEvent() {
			@Override
			public void handleView(final View dialogView) {
				TextView user_tip_content ;
				TextView mTipContent;
				user_tip_content = (TextView)GLResourcesUtil.findView(dialogView,R.id.tv_content1);
				mTipContent = (TextView)GLResourcesUtil.findView(dialogView,R.id.tv_content2);

				user_tip_content.setText(mContext.getResources().getString(R.string.exception_tip));
				mTipContent.setText(Html.fromHtml(mContext.getResources().getString(R.string.black_pay_tip)));
				dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View confirmBtn) {
						// Confirming closes the dialog and then pops a screen from GLViewManager's
						// stack.
						dialog.cancel();
						GLViewManager.getIns().pop();
						SensorsDataAutoTrackHelper.trackViewOnClick(confirmBtn);
					}
				});
			}
		});

		dialog.show();
	}


}
