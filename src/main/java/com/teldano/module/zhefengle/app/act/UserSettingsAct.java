/*
 * Settings screen for a signed-in user. It builds a list of setting rows and routes each tap to
 * another screen, a web page, an update check, a cache wipe or a logout. It also reports its page
 * view for analytics. When no one is signed in, initView closes the screen and opens login, and
 * setListener then does nothing, because the row fields were never looked up. Two requests run on
 * the IO scheduler and deliver on the main thread: one fills the update hint and shared update
 * fields on the application object, the other picks which certification screen to open. Logout
 * goes through one method, whether the user chose it or a sticky login-out broadcast triggered it,
 * and that method sets the activity result and closes the screen.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.nostra13.universalimageloader.utils.L;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.UserHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CertificationPOJO;
import com.teldano.module.zhefengle.app.pojo.UserCenterNewPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.threadpool.FutureListener;
import com.teldano.module.zhefengle.app.threadpool.GLFuture;
import com.teldano.module.zhefengle.app.threadpool.GLThreadPool;
import com.teldano.module.zhefengle.app.util.DownloadUtils;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLFileSizeUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.UpdateManager;
import com.teldano.module.zhefengle.app.util.http.GLTokenExpiredUtil;
import com.zcw.togglebutton.ToggleButton;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserSettingsAct extends GLParentActivity {
    /**
     * Result codes handed back to the caller: 0 is set as soon as the screen is built, and 1
     * replaces it when logout runs.
     */
    public static final int RESULT_CODE_DEFAULT = 0;
    public static final int RESULT_CODE_LOGOUT = 1;
    private View change_information = null;
    private View nameCertification = null;
    private View permissionSetting = null;
    private View account_safe = null;
    private View dividerLine = null;
    private View about_us = null;
    private View llPrivacy = null;
    private View llKids = null;
    private View llThirdSDK = null;
    private View logout_btn = null;
    private LinearLayout llMsgNotification = null;
    private LinearLayout llCheckUpdate = null;
    private LinearLayout llClearCache = null;
    private TextView tvCache = null;
    private ToggleButton tbtnSwitchPersonalise = null;
    private UpdateManager mUpdateManager = null;
    /**
     * Set from the result of the last cache deletion. While true, tapping the clear-cache row only
     * shows the success toast and skips the confirm dialog and the deletion.
     */
    private boolean isClearCache = false;
    /**
     * Page name used both for the page-view event and as the source label passed to the about-us
     * web page.
     */
    private String mPageName = "设置页";
    /**
     * Optional page data from the launching intent's extras under the key param-value-viewpage. It
     * stays null when the intent has no extras and is then passed as null to the page-view event.
     */
    private GLViewPageDataModel mViewPageDataModel = null;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }
    }

    @Override
    protected void initView() {
        // Without a login the screen is popped before setContentView, so every view field below
        // stays null.
        if (!LoginHelper.isLogin()) {
            GLViewManager.getIns().pop(this);
            GLTokenExpiredUtil.toUserLoginOrRegister(mContext);
            return;
        }
        // The default result is set before anything else, so leaving by the back icon reports 0
        // unless logout later overrides it with 1.
        setResult(RESULT_CODE_DEFAULT);
        setContentView(R.layout.user_settings);
        // The HUD is created here although its field is declared near the end of the class; the
        // clear-cache paths rely on it being non-null.
        svProgressHUD = new SVProgressHUD(mContext);
        initHeaderBar();
        setSenDataProperties();
        logout_btn = findView(R.id.logout_btn);
        change_information = findView(R.id.change_information);
        nameCertification = findView(R.id.nameCertification);
        permissionSetting = findView(R.id.permissionSetting);
        account_safe = findView(R.id.account_safe);
        dividerLine = findView(R.id.dividerLine);
        about_us = findView(R.id.about_us);
        llPrivacy = findView(R.id.llPrivacy);
        llKids = findView(R.id.llKids);
        llThirdSDK = findView(R.id.llThirdSDK);
        llMsgNotification = findView(R.id.llMsgNotification);
        llCheckUpdate = findView(R.id.llCheckUpdate);
        TextView tvVersion = findView(R.id.tvVersion);
        llClearCache = findView(R.id.llClearCache);
        tvCache = findView(R.id.tvCache);
        // updateText is also a late-declared field; fetchUserData writes into it when the response
        // arrives.
        updateText = findView(R.id.updateText);
        tbtnSwitchPersonalise = findView(R.id.tbtnSwitchPersonalise);
        UserHelper.setUserSettingsItemView(change_information, GLResourcesUtil.getString(R.string.settings_change_information));
        UserHelper.setUserSettingsItemView(nameCertification, GLResourcesUtil.getString(R.string
                .settings_name_certification));
        UserHelper.setUserSettingsItemView(account_safe, GLResourcesUtil.getString(R.string.settings_account_safe));
        UserHelper.setUserSettingsItemView(permissionSetting, "系统权限设置");
        // The version label is a fixed string and is not read from the package.
        tvVersion.setText("V5.8.9");
        // The toggle starts from the saved personalise preference so it matches what was last
        // stored.
        if (LoginHelper.getPersonalise(mContext)) {
            tbtnSwitchPersonalise.toggleOn();
        } else {
            tbtnSwitchPersonalise.toggleOff();
        }
        // Both calls need the views found above: the user request fills updateText and the cache
        // size fills tvCache.
        fetchUserData();
        setCacheSize();
    }

    private void setSenDataProperties() {
        //设置神策所需页面属性
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(R.string.settings_text);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                if (viewId == GLToolbarLogic.VIEW_LEFT) {
                    GLViewManager.getIns().pop(UserSettingsAct.this);
                }
            }
        });
    }

    private void setCacheSize() {
        // Measures the image loader's disk cache folder and appends a plain M suffix to whatever
        // the size helper returns for argument 3, so a returned 12.5 shows as 12.5M.
        String length = GLFileSizeUtil.getFileOrFilesSize(GLImageLoaderUtil.getDiskCacheDirectory(), 3) + "M";
        tvCache.setText(length);
    }

    @Override
    protected void setListener() {
        // Mirrors the check in initView: with no login the views were never found, and registering
        // listeners on null fields would fail.
        if (!LoginHelper.isLogin()) {
            return;
        }
        GLViewClickUtil.setNoFastClickListener(change_information, this);
        GLViewClickUtil.setNoFastClickListener(nameCertification, this);
        GLViewClickUtil.setNoFastClickListener(permissionSetting, this);
        GLViewClickUtil.setNoFastClickListener(account_safe, this);
        GLViewClickUtil.setNoFastClickListener(about_us, this);
        GLViewClickUtil.setNoFastClickListener(llPrivacy, this);
        GLViewClickUtil.setNoFastClickListener(llKids, this);
        GLViewClickUtil.setNoFastClickListener(llThirdSDK, this);
        GLViewClickUtil.setNoFastClickListener(llMsgNotification, this);
        GLViewClickUtil.setNoFastClickListener(llCheckUpdate, this);
        GLViewClickUtil.setNoFastClickListener(llClearCache, this);
        GLViewClickUtil.setNoFastClickListener(logout_btn, this);
        // Each toggle saves the new preference and then broadcasts it, carrying the state in the
        // toggle_personalise extra so other listeners can react without re-reading storage.
        tbtnSwitchPersonalise.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                LoginHelper.savePersonalise(mContext, on);
                Intent intent = new Intent();
                intent.setAction("modulezhefengle.cn.notify_personalise");
                intent.putExtra("toggle_personalise", on);
                mContext.sendBroadcast(intent);
            }
        });
    }

    @Override
    public void onNoFastClick(View v) {
        // Taps arrive through the no-fast-click wrapper registered in setListener; ids without a
        // case here are ignored.
        switch (v.getId()) {
            case R.id.about_us://关于我们
                // The about page gets a data model tagged with this page's name, while the other
                // web pages below are opened with null data.
                GLViewPageDataModel dataModel = new GLViewPageDataModel(mPageName);
                GLToActivityUtils.toWebViewAct(mContext, StringUtils.replaceH5Url("http://m.shop.example/#/") +
                        "user/aboutMy", GLResourcesUtil.getString(R.string.settings_about), true, dataModel);
                break;
            case R.id.account_safe:
                GLViewManager.getIns().showActivity(mContext, GLAccountSafeActivity.class, false);
                break;
            case R.id.change_information:
                GLViewManager.getIns().showActivity(mContext, UserChangeInformationAct.class, false);
                break;
            case R.id.llCheckUpdate:
                // The update manager is created on the first tap and reused afterwards; a progress
                // dialog is shown before the check starts.
                if (null == mUpdateManager) {
                    mUpdateManager = new UpdateManager(mContext, false);
                }
                GLProgressDialogUtil.showProgress(mContext);
                mUpdateManager.checkUpdate();
                break;
            case R.id.llClearCache:
                // The first tap, or any tap after a deletion that reported failure, asks for
                // confirmation and deletes. After a successful deletion, further taps only repeat
                // the toast.
                if (!isClearCache) {
                    clearCache();
                } else {
                    svProgressHUD.showSuccessWithStatus(GLResourcesUtil.getString(R.string.clear_success));
                }
                break;
            case R.id.llKids:
                GLToActivityUtils.toWebViewAct(mContext, "https://m.statement.example/statement/productInfo", "收集个人信息清单",
                        false, null);
                break;
            case R.id.llMsgNotification:
                GLViewManager.getIns().showActivity(mContext, GLSetMsgNotificationActivity.class, false);
                break;
            case R.id.llPrivacy:
                GLToActivityUtils.toWebViewAct(mContext, LoginHelper.getPrivacyPolicy(), "用户隐私政策", false, null);
                break;
            case R.id.llThirdSDK:
                GLToActivityUtils.toWebViewAct(mContext, "https://m.statement.example/statement/sdkInfo", "第三方共享个人信息清单",
                        false, null);
                break;
            case R.id.logout_btn://退出
                // Confirm dismisses the dialog and runs logout with code 1. Cancel only dismisses.
                // Both buttons report the click to the analytics helper.
                String message = "确定退出登录?";
                GLDialogManager.showNewTwoBtnDialog(mContext, "", message, "确定", "取消", new DialogInterface.OnClickListener
                        () {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logout(RESULT_CODE_LOGOUT);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }

                }, (dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
                break;
            case R.id.nameCertification://姓名认证
                getRealNameSize();
                break;
            case R.id.permissionSetting:
                GLToActivityUtils.toPermisssionSettingActivity(this);
                break;
        }
    }

    /**
     * hasName comes from whether the real-name list was non-empty: true opens the certification
     * list, false opens the detail form with arguments 0 and -1.
     */
    private void jumpNameCertificationActivity(boolean hasName) {
        if (hasName) {//跳转到姓名认证列表
            GLViewManager.getIns().showActivity(mContext, NameCertificationActivity.class, false);
        } else {
            GLToActivityUtils.toDetailCertificationActivity(mContext, 0, -1);
        }
    }

    private void clearCache() {
        String message = GLResourcesUtil.getString(R.string.confirm_clear_cache);
        // Deletion starts only after confirmation and runs on the application's thread pool, so
        // the UI is not blocked while files are removed.
        GLDialogManager.onAffirm(mContext, message, new DialogInterface.OnClickListener() {//确认清除缓存
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                GLProgressDialogUtil.showProgress(mContext);
                ZFLApplication.getIns().getThreadPool().submit(new GLThreadPool.Job<Boolean>() {
                    @Override
                    public Boolean run() {
                        // The job's Boolean result is whatever the delete helper reports for the
                        // image loader's disk cache folder.
                        return FileUtils.deleteFile(GLImageLoaderUtil.getDiskCacheDirectory());
                    }
                }, new FutureListener<Boolean>() {
                    @Override
                    public void onFutureDone(GLFuture<Boolean> future) {
                        // The stored result decides the next tap's path. The size is then re-read
                        // so the label shows what remains, and the success toast is shown whether
                        // or not deletion succeeded.
                        isClearCache = future.get();
                        setCacheSize();
                        GLProgressDialogUtil.dismissProgress(mContext);
                        svProgressHUD.showSuccessWithStatus(GLResourcesUtil.getString(R.string.clear_success));
                    }
                });
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    /**
     * 退出登录
     */
    private void logout(int resultCode) {
        // The shopping-cart reload broadcast is sent before the session is cleared.
        Intent i = new Intent();
        i.setAction("module.zhefengle.on_receive_reloadShopCart_action");
        sendBroadcast(i);
        Intent intent = new Intent();
        // Code 1, from the confirm dialog, puts an empty type extra; code 2, from the login-out
        // broadcast, puts type logout; any other code adds no extra.
        if (resultCode == RESULT_CODE_LOGOUT) {//退出登录
            intent.putExtra("type", "");
        } else if (resultCode == RESULT_CODE_LOGOUT + 1) {
            intent.putExtra("type", "logout");
        }
        // Whatever the argument, the activity result is always 1, with the type extra telling the
        // caller which path caused it. The login state is then cleared and the screen closed.
        setResult(RESULT_CODE_LOGOUT, intent);
        LoginHelper.logout(this);
        GLViewManager.getIns().pop(this);
    }

    @Override
    protected boolean hasNavigationUnderLine() {
        return false;
    }

    @Override
    protected void onResume() {
        // Only delegates; the screen does not refresh the cache size or update hint on return.
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10086 is handled, and resultCode and data are ignored; it installs the
        // file at the path stored on DownloadUtils.
        if (requestCode == 10086) {// 安装应用的逻辑
            L.i("设置了安装未知应用后的回调。。。");
            DownloadUtils.installApkO(this, DownloadUtils.downloadApkPath);
        }
    }

    /**
     * 获取用户信息
     */
    private void fetchUserData() {
        // LinkedHashMap keeps userId before apiv (value 5) when the parameters are turned into
        // request params.
        Map<String, Object> parametersMap = new LinkedHashMap<>();
        parametersMap.put("userId", LoginHelper.getUserId(mContext));
        parametersMap.put("apiv", 5);
        addSubscription(RetrofitHelper.getHttpsApi().fetchUserInfoNew("user/info/get_user_info_and_resource.html",
                RetrofitHelper.getRequestParams(mContext, parametersMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UserCenterNewPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<UserCenterNewPOJO> result) {
                        super.success(result);
                        UserCenterNewPOJO pojo = result.getModel();
                        // The new version code, version text and download URL are written to the
                        // application object, so other code reading those fields sees this
                        // response.
                        ZFLApplication.getIns().updateVersionCode = pojo.getNewV();
                        ZFLApplication.getIns().updateVersionText = pojo.getNewVersion();
                        ZFLApplication.getIns().appUrl = pojo.getAppDownloadUrl();
                        GLLog.trace("version__", pojo.getNewVersion() + "  " + pojo.getNewV());
                        // The server's version code is compared with the fixed 200: a newV of 201
                        // shows the new-version hint with the version text, while 200 or lower
                        // clears the label.
                        if (200 < pojo.getNewV()) {//如果新版本的版本号 > 当前版本的版本号 提示升级
                            updateText.setText(String.format("有新版本(v%s)", pojo.getNewVersion()));
                        } else {
                            updateText.setText("");
                        }
                    }
                })
        );
    }

    private SVProgressHUD svProgressHUD;
    private TextView updateText;

    @Override
    protected IntentFilter getStickyIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("modulezhefengle.cn.notify_login_out");
        return intentFilter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        super.onStickyNotify(context, intent);
        // A login-out notice closes this screen through logout with code 2, so the caller gets the
        // logout type extra.
        if ("modulezhefengle.cn.notify_login_out".equals(intent.getAction())) {
            logout(RESULT_CODE_LOGOUT + 1);
        }
    }

    @Override
    public boolean needUserLogin() {
        // Declares to the parent class that this screen requires a signed-in user.
        return true;
    }

    public void getRealNameSize() {
        // The progress dialog is shown before the request and dismissed in both the success and
        // failure callbacks.
        GLProgressDialogUtil.showProgress(this);
        // The request sends no parameters of its own; the map is empty before getRequestParams
        // processes it.
        LinkedHashMap<String, Object> parametersMap = new LinkedHashMap<>();
        addSubscription(RetrofitHelper.getHttpsApi().getRealNameList("user/realname/real_name_list" +
                ".html", RetrofitHelper.getRequestParams(mContext, parametersMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<CertificationPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<CertificationPOJO>> result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        List<CertificationPOJO> list = result.getModel();
                        // Only emptiness matters here: any non-empty list opens the certification
                        // list, otherwise the detail form.
                        jumpNameCertificationActivity(!GLListUtil.isEmpty(list));
                    }

                    @Override
                    public void failure(GsonResult<List<CertificationPOJO>> result) {
                        // Dismissal comes before the parent failure handling, so the dialog is
                        // closed whatever that handling does.
                        GLProgressDialogUtil.dismissProgress(mContext);
                        super.failure(result);
                    }
                }));
    }
}
