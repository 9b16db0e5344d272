/*
 * Drives one GLWebView page and exposes a JavaScript bridge to it. The constructor extends the
 * user agent, writes login cookies, registers the bridge as "zhefengle", starts the first load and
 * routes link clicks to GLSchemaUriUtils. Loading goes through GLHtmlResLogic, which may turn the
 * URL into a local HTML resource; its callbacks into this class then load either that local file
 * or the remote URL. Most bridge methods act only when isSitePage accepts the current page. The
 * host must forward onResume, onPauseOrResume and destroy from its own lifecycle.
 */
package com.teldano.module.zhefengle.app.logic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.common.GLPaymentPayTypeEnum;
import com.teldano.module.zhefengle.app.common.GLPaymentTypeEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.manager.GLDownloadFileManager;
import com.teldano.module.zhefengle.app.pojo.JumpMiniProgramParm;
import com.teldano.module.zhefengle.app.pojo.PayVipPOJO;
import com.teldano.module.zhefengle.app.pojo.ShareContentPOJO;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLSchemaUriUtils;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.NotificationUtil;
import com.teldano.module.zhefengle.app.util.http.GLCookieUtil;
import com.teldano.module.zhefengle.app.util.http.GLJsonToObject;
import com.teldano.module.zhefengle.app.view.GLRequestNotifyDialog;
import com.teldano.module.zhefengle.app.view.GLWebView;

import java.util.List;
import java.util.Map;

public class GLWebViewLogic implements GLHtmlResLogic.IHtmlResCallback {
	private static final String TAG = "GLWebViewLogic";

	private final Context mContext;
	private final GLWebView mWebView;
	private final GLHtmlResLogic mHtmlResLogic;
	/**
	 * Optional; when null, openNotifyDialogByNotificationEnabled shows nothing.
	 */
	GLRequestNotifyDialog glRequestNotifyDialog;
	/** 要显示页面之url */
	private String mUrl = null;
	/** 如果是已转换之网页,则要显示之html的url */
	private String mLocalResHtmlUrl = null;
	/**
	 * Set once cookies have been written, so onResume writes them and reloads only the first time
	 * it finds the user logged in.
	 */
	private boolean isSetCookies = false;

	private final OnH5ShareListener mH5ShareListener;

	/**
	 * Order matters: mHtmlResLogic and its callback must exist before setUserAgent, because
	 * setUserAgent calls loadUrl, which may start transformUrlToHtml and call back into this
	 * object.
	 */
	public GLWebViewLogic(Context context, GLWebView webView, String url,GLRequestNotifyDialog notifyDialog,
						  OnH5ShareListener h5ShareListener) {
		mContext = context;
		mWebView = webView;
		this.glRequestNotifyDialog = notifyDialog;
		mUrl = url;
		mH5ShareListener = h5ShareListener;
		mLocalResHtmlUrl = null;
		mHtmlResLogic = new GLHtmlResLogic(mContext);
		mHtmlResLogic.setHtmlResCallback(this);

		GLLog.trace(TAG, "webview请求地址-->"+mUrl);
		setUserAgent();
		setListener();

	}

	/**
	 * Without these listeners, shared content is parsed but dropped, and the notification dialog
	 * is never shown.
	 */
	public GLWebViewLogic(Context context, GLWebView webView, String url) {
		this(context, webView, url, null, null);
	}

	private OnStaticHtmlResListener mStaticHtmlResListener = null;
	public void setStaticHtmlResListener(OnStaticHtmlResListener listener) {
		mStaticHtmlResListener = listener;
	}

	/**
	 * Besides extending the user agent, this writes cookies, registers the bridge and starts the
	 * first load, so it runs once, from the constructor.
	 */
	private void setUserAgent() {
		String userAgent = mWebView.getSettings().getUserAgentString();
		String ext = ";zhefengle.com/v5.8.9/zflvc200zhefengle";
		userAgent += ext;
		GLLog.trace("userAgent__", userAgent);
		mWebView.getSettings().setUserAgentString(userAgent);
		if (LoginHelper.isLogin()) {

			setWebCookies(mUrl);
		}
		// 添加JS接口
		addJsInterface();
		loadUrl(mUrl);
	}

	/**
	 * Covers a user who logs in after the page opened. The first resume while logged in writes
	 * cookies and reloads mUrl. Later resumes do nothing because isSetCookies stays true.
	 */
	public void onResume() {
		if (LoginHelper.isLogin()) {
			if(!isSetCookies){
				setWebCookies(mUrl);
				loadUrl(mUrl);
			}
		}
	}

	private void setWebCookies(String url) {
		List<Map<String, String>> mCookieList = LoginHelper.getCookie(mContext);
		GLCookieUtil.setWebViewCookies(mContext, url, mCookieList);
		// Set even when the cookie list is empty.
		isSetCookies = true;
	}


	/**
	 * Once a local resource exists, that file loads whatever nUrl is. Otherwise a convertible URL
	 * starts conversion, and the load happens later in onLoadHtmlResSuccess or
	 * onLoadHtmlResFailure. Any other URL loads directly. mUrl is updated even for an empty nUrl,
	 * which loads nothing.
	 */
	public void loadUrl(String nUrl) {
		mUrl = nUrl;
		if (!TextUtils.isEmpty(nUrl)) {
			if (!TextUtils.isEmpty(mLocalResHtmlUrl)) {
				mWebView.loadUrl(mLocalResHtmlUrl);
				// Every WebView load in this class is paired with JSHookAop.loadUrl on the same
				// URL.
				JSHookAop.loadUrl(mWebView, mLocalResHtmlUrl);
			} else if (mHtmlResLogic.isTransUrlToHtmlRes(nUrl)) {
				mHtmlResLogic.transformUrlToHtml(nUrl);
			} else {
				mWebView.loadUrl(nUrl);
				JSHookAop.loadUrl(mWebView, nUrl);
			}
		}
	}


	public void onPauseOrResume(boolean isPause) {
		if (null == mWebView) {
			return;
		}
		// The platform pause and resume run only on API 11 and up, while GLWebView's onWebPause
		// and onWebResume run on every call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (isPause) {
				mWebView.onPause();
			} else {
				mWebView.onResume();
			}
		}
		if (isPause) {
			mWebView.onWebPause();
		}else {
			mWebView.onWebResume();
		}
	}

	public void destroy() {
		if (mWebView != null) {
			try {
				// Clears disk cache files too, then history, before destroy; exceptions are
				// printed so teardown never throws to the caller. The WebView must not be used
				// afterwards.
				mWebView.clearCache(true);
				mWebView.clearHistory();
				mWebView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLoadHtmlResSuccess(String localHtmlUrl) {
		// An empty result is handled as a failure, so the remote URL loads instead. A non-empty
		// one is kept so later loadUrl calls reuse it, and the listener hears of it before the
		// load starts.
		if (TextUtils.isEmpty(localHtmlUrl)) {
			onLoadHtmlResFailure();
		} else {
			mLocalResHtmlUrl = localHtmlUrl;
			GLLog.trace(TAG, "mLocalResHtmlUrl:   " + mLocalResHtmlUrl);
			if (mStaticHtmlResListener != null) {
				mStaticHtmlResListener.onStaticHtmlResPath(localHtmlUrl);
			}
			if (mWebView != null) {
				mWebView.loadUrl(mLocalResHtmlUrl);
				JSHookAop.loadUrl(mWebView, mLocalResHtmlUrl);
			}
		}
	}

	@Override
	public void onLoadHtmlResFailure() {
		if (mWebView != null) {
			// Falls back to the most recent URL given to loadUrl or the constructor.
			mWebView.loadUrl(mUrl);
			JSHookAop.loadUrl(mWebView, mUrl);
		}
	}

	@Override
	public void onTitle(String title) {
		if (mStaticHtmlResListener != null) {
			mStaticHtmlResListener.onTitle(title);
		}
	}

	private void addJsInterface() {
		// Page scripts reach these methods as window.zhefengle on whatever page the WebView shows,
		// including pages reached by navigation, which is why most bridge methods check isSitePage
		// first.
		mWebView.addJavascriptInterface(new ZhefengleInterface(), "zhefengle");
	}

	/** JS接口只应答本站页面：接口域名、H5域名下之网页及本地H5资源；页面尚未开始加载时以要显示之url为准 */
	private boolean isSitePage() {
		// If startUrl and mUrl are both null, String.valueOf yields "null", which parses with no
		// scheme and no host, so the check returns false.
		Uri page = Uri.parse(String.valueOf(mWebView.startUrl != null ? mWebView.startUrl : mUrl));
		if ("file".equals(page.getScheme())) {
			// A file URL passes only when its path lies under GLDownloadFileManager's HTML
			// resource directory.
			return page.getPath() != null && page.getPath().startsWith(GLDownloadFileManager.getHtmlResPath(mContext));
		}
		String host = page.getHost();
		// Hosts are compared without regard to case; a page without a host, such as about:blank,
		// fails.
		return host != null && (host.equalsIgnoreCase(Uri.parse(RetrofitHelper.getBaseUrl()).getHost())
				|| host.equalsIgnoreCase(Uri.parse(GLStaticResourceUtil.getIns().getAppPath().getH5Url()).getHost()));
	}

	/**
	 * These methods are called on the WebView's JavaScript bridge thread, not the UI thread.
	 */
	private final class ZhefengleInterface {
		@JavascriptInterface
		public String getPhone() {
			if (LoginHelper.isLogin() && isSitePage()) {
				return LoginHelper.getUserPhone(mContext);
			} else {
				// Returned when logged out or when the page is not accepted.
				return null;
			}
		}

		@JavascriptInterface
		public boolean isSelf() {
			return true;
		}

		@JavascriptInterface
		public void share(String json) {
			if (!TextUtils.isEmpty(json) && isSitePage()) {
				GLLog.trace("share__", json);

				// With no share listener, the parsed object is discarded.
				ShareContentPOJO shareContentPOJO = GLJsonToObject.getJsonToModel(json,
						new TypeToken<ShareContentPOJO>() {
						});
				if (mH5ShareListener != null) {
					mH5ShareListener.onH5ShareContent(shareContentPOJO);
				}
			}
		}

		@JavascriptInterface
		public void jumpSetting(){
			if (!isSitePage()) {
				return;
			}
			// Confirming opens this app's system settings page; cancelling only closes the dialog.
			GLDialogManager.showNewTwoBtnDialog(mContext,"","您已关闭消息通知权限，请前往设置-通知中找到应用后进行开启消息通知。","去设置","取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent localIntent = new Intent();
					localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The two branches cover every API level, so one of them always fills the
					// intent. API 9 and up uses the app details action with a package URI. Older
					// levels name the legacy settings component and pass the package name as an
					// extra.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
						localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
						localIntent.setData(Uri.fromParts("package",mContext.getPackageName(), null));
					}else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO){
						localIntent.setAction(Intent.ACTION_VIEW);
						localIntent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
						localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
					}
					mContext.startActivity(localIntent);
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					SensorsDataAutoTrackHelper.trackDialog(dialog, which);
				}
			});
		}
		@JavascriptInterface
		public boolean getNotificationsEnabled() {
			 //通知权限状态
			NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(ZFLApplication.getIns().getBaseContext());
			boolean isOpened = notificationManagerCompat.areNotificationsEnabled();

			return isOpened;
		}
		@JavascriptInterface
		public void customCheckUpdate() {
			if (!isSitePage()) {
				return;
			}
			Intent intent = new Intent();
			// Broadcast only; receivers of this action live elsewhere in the app.
			intent.setAction("modulezhefengle.cn.on_jump_update_app");
			mContext.sendBroadcast(intent);


		}
		//检查是否有新版
		@JavascriptInterface
		public String showUpdateButton(){
			String isShow = "0"; //没有新版
			if(ZFLApplication.getIns().updateVersionCode > 200)
			{
				isShow = "1"; //有新版
			}
			// Returns "flag,text". With updateVersionCode 210 and text "x" the result is "1,x"; at
			// 200 or below the flag is "0"; a null text appears as "null".
			return isShow+","+ZFLApplication.getIns().updateVersionText;
		}
		@JavascriptInterface
		public void finish() {
			if (!isSitePage()) {
				return;
			}
			// Removes one view from GLViewManager's stack.
			GLViewManager.getIns().pop();
		}

		@JavascriptInterface
		public void loginOutAndToHome(){
			if (!isSitePage()) {
				return;
			}
			Intent intent = new Intent();
			intent.setAction("modulezhefengle.cn.notify_login_out");
			// The broadcast goes out first, then two pops remove this page and the one beneath it.
			mContext.sendBroadcast(intent);
			GLViewManager ins = GLViewManager.getIns();
			ins.pop();
			ins.pop();
		}

		/**
		 * h5页面，跳转地址，如果通知权限未打开，弹窗提示，打开通知权限
		 */
		@JavascriptInterface
		public void openNotifyDialogByNotificationEnabled() {
			if (isSitePage() && !NotificationUtil.isNotificationEnabled(mContext)) {
				if (glRequestNotifyDialog != null) {
					// Shown only for an accepted page with notifications off, a dialog present and
					// an Activity context; show is posted to the UI thread.
					if (mContext instanceof Activity) {
						((Activity) mContext).runOnUiThread(() -> glRequestNotifyDialog.show());
					}
				}
			}
		}

		@JavascriptInterface
		public void jumpMiniProgram(String param) {
			GLLog.trace("param__", "jumpMiniProgram: " + param);
			if (!TextUtils.isEmpty(param) && isSitePage()) {
				JumpMiniProgramParm jumpMiniProgramParm = GLJsonToObject.getJsonToModel(param,
						new TypeToken<JumpMiniProgramParm>() {
						});
				// Builds a mini-program launch request from the JSON fields originId, path and
				// miniProgramType, then sends it through the SDK.
				IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
				WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
				req.userName = jumpMiniProgramParm.getOriginId(); // 填小程序原始id
				req.path = jumpMiniProgramParm.getPath();// 拉起小程序页面的可带参路径
				req.miniprogramType =jumpMiniProgramParm.getMiniProgramType();// 0正式版 1开发版 2体验版
				iwxapi.sendReq(req);
			}
		}

		@JavascriptInterface
		public void jumpToPayVip(String paramJsonStr) {
			if (TextUtils.isEmpty(paramJsonStr) || !isSitePage()) {
				return;
			}
			try {
				PayVipPOJO payVipPOJO = GLJsonToObject.getJsonToModel(paramJsonStr, new TypeToken<PayVipPOJO>() {});
				GLPaymentLogic paymentLogic = new GLPaymentLogic(mContext);
				// GLPaymentTypeEnum.valueOf throws when paymentType matches no constant name; that
				// and any parse failure are caught and printed, so a bad payload only logs.
				paymentLogic.doPay(payVipPOJO.getOrderNum(), GLPaymentPayTypeEnum.PAY_VIP.value,GLPaymentTypeEnum.valueOf(payVipPOJO.getPaymentType()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 用户是否是会员，是会员时发送广播通知刷新
		 * @param vipType  0不是vip , 1是vip
		 */
		@JavascriptInterface
		public void getUserVipType(int vipType) {
			// Only the value 1 broadcasts; 0 or any other value does nothing.
			if (vipType == 1 && isSitePage()) {
				Intent intent = new Intent();
				intent.setAction("module.zhefengle.on_pay_vip_result_action");
				mContext.sendBroadcast(intent);
			}
		}
	}

	private void setListener() {
		// Every link navigation is decided by GLSchemaUriUtils; its boolean result is returned to
		// GLWebView as the override answer.
		mWebView.setOverrideUrlCallback(new GLWebView.IWebViewOverrideUrlCallback() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {
				return GLSchemaUriUtils.shouldOverrideUrlLoading(mContext,webView,true, url);
			}
		});
	}

	/**
	 * Receives the local HTML path before it loads, and page titles reported by GLHtmlResLogic.
	 */
	public interface OnStaticHtmlResListener {
		void onStaticHtmlResPath(String path);

		void onTitle(String title);
	}

	/**
	 * Called on the JavaScript bridge thread with the parsed share content.
	 */
	public interface OnH5ShareListener {
		void onH5ShareContent(ShareContentPOJO shareContentPOJO);
	}

}
