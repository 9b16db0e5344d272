/*
 * Hosts an H5 page in a GLWebView, filling url, title, share flags, header styling and action type
 * from the launch extras in initData; initView then builds the toolbar, web view and bottom bar
 * from those fields. GLWebViewLogic hands the page's share content to setH5JsInterface, which
 * sends mHandler messages to show or hide the share icon and retitle the toolbar, and stores the
 * share payload in GLShareUtil. Titles coming from the web view or from static resources replace
 * the toolbar title only until the page has set its own. The static mUrl/mTitle pair is passed
 * between instances through sUrlOwner across resume, pause and destroy. Share results come back
 * through IGLJavaToJsShareCallback and are passed on to the page's JavaScript.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.utils.L;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.umeng.socialize.UMShareAPI;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLJavaToJsShareCallback;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.logic.GLWebViewLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.KeFuControlManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ShareContentPOJO;
import com.teldano.module.zhefengle.app.pojo.TitleImgPOJO;
import com.teldano.module.zhefengle.app.rongcloud.GoodsPojo;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.DownloadUtils;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.util.UpdateManager;
import com.teldano.module.zhefengle.app.view.GLRequestNotifyDialog;
import com.teldano.module.zhefengle.app.view.GLWebView;
import com.teldano.module.zhefengle.app.view.SlidingViewLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * H5页面
 */
public class GLWebViewActivity extends GLParentActivity implements IGLJavaToJsShareCallback {
    private static final String TAG = "GLWebViewActivity";
    /**
     * Values of the "param-value1" extra. setActionBar hides the bottom bar for ACTION_TYPE_NORMAL
     * and shows the contact bar only for ACTION_TYPE_CONTACT_US with goods data; any other value
     * leaves llBottom as the layout declares it.
     */
    public static final int ACTION_TYPE_NORMAL = 0;
    public static final int ACTION_TYPE_CONTACT_US = 1;
    public static final int ACTION_TYPE_REFRESH_AND_BACK = 2;
    // 点击了锁定登录布尔
    private boolean loginNeeded;
    /**
     * mTitle and mUrl are static, so every instance of this activity shares them. Each instance
     * keeps its own copy and puts it back on resume; onDestroy clears them only when this instance
     * set them last. toDefaultBrower reads mUrl through the class name and tells the user the
     * browser is unsupported when it is null or empty.
     */
    public static String mTitle = "";
    public static String mUrl = "";
    /**
     * The instance whose values currently sit in mUrl and mTitle. initData and onResume claim it,
     * and onDestroy clears it only when this instance still holds it.
     */
    private static GLWebViewActivity sUrlOwner = null;
    /**
     * Per-instance copies that onResume writes back into the statics when another instance took
     * them over. onPause refreshes mPageTitle, so a title set by the page survives the handover.
     */
    private String mPageUrl = null;
    private String mPageTitle = null;
    private boolean shareAble = false;
    private boolean isShowOpenInBrowser = true;
    private boolean needUserLogin = false;
    private ProgressBar pb;
    private RelativeLayout rlWebViewParent = null;
    private SlidingViewLayout slidingView = null;
    private GLWebView mWebView = null;
    private LinearLayout llBottom = null;
    private LinearLayout llContactUs = null;
    private String mShareMsg = "";
    private int mActionType = 0;
    private GoodsPojo mGoodsPojo = null;
    /**
     * Message codes handled by mHandler. SHARE_SET_TITLE carries the new title in msg.obj.
     */
    private static final int SHARE_SHOW = 1;
    private static final int SHARE_HIDE = 2;
    private static final int SHARE_SET_TITLE = 3;
    /**
     * Set once the page supplies its own title. After that, onWebTitle and onTitle stop
     * overwriting mTitle and the toolbar.
     */
    private boolean isSetSelfTitle = false;
    private GLShareUtil mShareUtil = null;
    private PopupWindow mPopupWindow = null;
    private LinearLayout llShare = null;
    private View viewShareLine = null;
    private LinearLayout llBrowser = null;
    private View viewBrowserLine = null;
    private String headBackGround;
    private GLWebViewLogic mWebViewLogic = null;
    private TitleImgPOJO titleImgPOJO;
    private GLViewPageDataModel mViewPageDataModel = null;
    // 在主线程中处理分享按钮的显示/隐藏以及标题更新
    private Handler mHandler = new Handler(ZFLApplication.getIns().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARE_SHOW:
                    shareAble = true;
                    setMoreBtn(shareAble);
                    break;
                case SHARE_HIDE:
                    shareAble = false;
                    setMoreBtn(shareAble);
                    break;
                case SHARE_SET_TITLE:
                    // 接收由JS传来的新的标题
                    if (null != msg.obj) {
                        String l_Title = msg.obj.toString();
                        // Only the normal header shows a text title; the styled header shows an
                        // image, so there mTitle changes but the toolbar text does not.
                        mTitle = l_Title;
                        if (isNormalH5()) {
                            mToolbarLogic.setMiddleTitle(l_Title);
                        }
                        isSetSelfTitle = true;
                    }

                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // Without extras nothing is read, so mUrl and mTitle keep whatever the static fields
        // already held, possibly null after another instance was destroyed, and those values are
        // copied into this instance below.
        Bundle l_Bundle = getIntent().getExtras();
        if (null != l_Bundle) {
            mUrl = l_Bundle.getString("url");
            GLLog.trace("hhh", mUrl);
            mTitle = l_Bundle.getString("title");
            shareAble = l_Bundle.getBoolean("shareAble", false);
            isShowOpenInBrowser = l_Bundle.getBoolean("isShowOpenInBrowser", true);
            headBackGround = l_Bundle.getString("backgroundColor");
            titleImgPOJO = (TitleImgPOJO) l_Bundle.getSerializable("titleImgPOJO");
            // Goods data in "param-value2" is read only for the contact-us action type; otherwise
            // mGoodsPojo stays null and the contact bar never shows.
            mActionType = l_Bundle.getInt("param-value1", ACTION_TYPE_NORMAL);
            if (mActionType == ACTION_TYPE_CONTACT_US) {
                mGoodsPojo = (GoodsPojo) l_Bundle.get("param-value2");
            }
            needUserLogin = l_Bundle.getBoolean("param-value3", false);
            mViewPageDataModel = (GLViewPageDataModel) l_Bundle.get("param-value-viewpage");
        }
        // mOrgTitle keeps the launch title as the fallback setH5JsInterface uses when the page's
        // share content gives no title of its own.
        mOrgTitle = mTitle;
        mPageUrl = mUrl;
        mPageTitle = mTitle;
        sUrlOwner = this;
        mShareUtil = new GLShareUtil(this);
    }

    @Override
    protected void initView() {
        // initHeaderBar reads headBackGround, titleImgPOJO, mTitle and shareAble, so the fields
        // set in initData must already be filled.
        setContentView(R.layout.activity_webview_layout);
        initHeaderBar();
        pb = (ProgressBar) findView(R.id.pb);
        rlWebViewParent = (RelativeLayout) findView(R.id.rlWebViewParent);
        slidingView = (SlidingViewLayout) findView(R.id.slidingView);
        mWebView = (GLWebView) findViewById(R.id.webview);
        llBottom = (LinearLayout) findView(R.id.llBottom);
        llContactUs = (LinearLayout) findView(R.id.llContactUs);
        getClass().getName();
        initWebView();
        // Shows the launch URL's host at first; setOnLoad replaces it with each page's URL as
        // navigation proceeds.
        setSlidingTipsView(mUrl);
        setActionBar();
    }

    /**
     * Builds an insertion-ordered property map with page_type fixed at 2, plus the given title and
     * URL, and sends it as an "H5页" view-page event with the model from the launch extras.
     */
    private void setSenDataProperties(String p_SubTitle, String strUrl) {
        Map<String, Object> l_Properties = new LinkedHashMap<>();
        l_Properties.put("page_type", 2);
        l_Properties.put("url_title", p_SubTitle);
        l_Properties.put("url", strUrl);
        GLSensorsdataUtil.sendViewPageEvent(mContext, "H5页", mViewPageDataModel, l_Properties);
    }

    GLRequestNotifyDialog glRequestNotifyDialog;

    /**
     * The dialog is passed into GLWebViewLogic. Choosing to go to settings only raises
     * jump2SettingNotifyByDialog, which the two permission overrides below act on when the user
     * comes back.
     */
    private void initNotifyDialog() {
        glRequestNotifyDialog = new GLRequestNotifyDialog().buildDialog(mContext, "反馈/投诉提交成功", "您的反馈/投诉已提交，为防止您错过投诉反馈结果，请开启系统通知", new GLRequestNotifyDialog.RequestNotifyButtonsClickListener() {
            @Override
            public void goRequest() {
                jump2SettingNotifyByDialog = true;
            }

            @Override
            public void cancel() {

            }
        });
    }


    private boolean jump2SettingNotifyByDialog = false;

    @Override
    protected boolean verifyAppNotificationPermission() {
        // True only after the user left through this dialog and the notice-config toggle is on, so
        // other trips to settings are not checked here.
        return jump2SettingNotifyByDialog && GLStaticResourceUtil.getIns().getNoticeConfigPOJOWithToggle();
    }

    @Override
    protected void getAppNotificationPermission(boolean notifyIsOpen) {
        // Confirms and dismisses the dialog only when that trip ended with notifications on. The
        // flag is reset on every callback, so each trip gets a single report.
        if (jump2SettingNotifyByDialog && notifyIsOpen) {
            ToastUtil.showToast("已开启");
            glRequestNotifyDialog.dismiss();
        }
        jump2SettingNotifyByDialog = false;
    }

    /**
     * Runs at view setup and again after a successful login through cancelLoginResult. Each run
     * clears the local-resource URL, builds a new notify dialog and a new GLWebViewLogic for the
     * current static mUrl.
     */
    private void initWebView() {
        mLocalResHtmlUrl = null;
        mWebView.setNoCache();
        initNotifyDialog();
        mWebViewLogic = new GLWebViewLogic(this, mWebView, mUrl, glRequestNotifyDialog, new GLWebViewLogic.OnH5ShareListener() {
            @Override
            public void onH5ShareContent(ShareContentPOJO l_ShareContent) {
                setH5JsInterface(l_ShareContent);
            }
        });
        mWebViewLogic.setStaticHtmlResListener(new GLWebViewLogic.OnStaticHtmlResListener() {
            @Override
            public void onTitle(String title) {
                // An empty title from the static resource is ignored, and so is any title once the
                // page has set its own.
                if (!TextUtils.isEmpty(title) && !isSetSelfTitle) {
                    mTitle = title;
                    if (isNormalH5()) {
                        mToolbarLogic.setMiddleTitle(title);
                    }
                }
            }

            @Override
            public void onStaticHtmlResPath(String localResHtmlUrl) {
                mLocalResHtmlUrl = localResHtmlUrl;
            }
        });
    }

    private String mLocalResHtmlUrl = null;
    /**
     * The initializer copies the static mTitle at construction; initData then overwrites it with
     * this launch's title.
     */
    private String mOrgTitle = mTitle;

    /**
     * When the host is non-empty, h, the label becomes 网页由 h 提供 and is made visible. An empty host
     * leaves the label's text and visibility as they were.
     */
    private void setSlidingTipsView(String tipsUrl) {
        View contentView = slidingView.getBackgroundView();
        if (null == contentView) {
            return;
        }
        TextView mTvPowerBy = (TextView) findView(contentView, R.id.tvPowerBy);
        String strOfHost = StringUtils.getUrlHost(tipsUrl);
        if (!TextUtils.isEmpty(strOfHost)) {
            mTvPowerBy.setVisibility(View.VISIBLE);
            strOfHost = "网页由 " + strOfHost + " 提供";
            mTvPowerBy.setText(strOfHost);
        }
    }

    private void setActionBar() {
        switch (mActionType) {
            case ACTION_TYPE_NORMAL:
                llBottom.setVisibility(View.GONE);
                break;
            case ACTION_TYPE_CONTACT_US:
                if (null != mGoodsPojo) {
                    llBottom.setVisibility(View.VISIBLE);
                    llContactUs.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private boolean isNormalH5() {
        // The header counts as normal unless both a background colour and a title image came in.
        // For example, a colour without titleImgPOJO still gives the normal black-icon header.
        return TextUtils.isEmpty(headBackGround) || titleImgPOJO==null;
    }

    private void initHeaderBar() {
        if (isNormalH5()) {
            mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
            mToolbarLogic.setMiddleTitle(mTitle);
            mToolbarLogic.setRightIcon(R.drawable.icon_new_share_black);
        } else {
            // Styled header: tinted bar with white icons and an image title sized at a third of
            // the POJO's width and height, converted from dp, so a width of 300 gives 100 dp.
            setStatusBar(false);
            // 设置标题栏背景颜色
            mToolbarLogic.setToolbarBgColor(headBackGround);
            mToolbarLogic.setLeftIcon(R.drawable.icon_back_white);
            mToolbarLogic.setRightIcon(R.drawable.icon_white_share);
            mToolbarLogic.setImgTitle(mContext, titleImgPOJO.getImgUrl(), DensityUtils.dp2px(mContext, titleImgPOJO.getWidth() / 3), DensityUtils.dp2px(mContext, titleImgPOJO.getHeight() / 3));
        }
        // The right icon's visibility follows shareAble, whichever icon was chosen above.
        setMoreBtn(shareAble);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        // Back steps through web history first and pops the activity from
                        // GLViewManager only when no history is left.
                        if (mWebView.canGoBack()) {
                            mWebView.getUrl();
                            mWebView.goBack();
                        } else {
                            GLViewManager.getIns().pop(GLWebViewActivity.this);
                        }
                        break;
                    case GLToolbarLogic.VIEW_RIGHT_ICON:
                        // 登录拦截
                        if (LoginHelper.toAgreePrivacyActivty(mContext)) {
                            return;
                        }
                        // loginNeeded comes from the page's share content. A logged-out user is
                        // sent to login, and the share is not retried afterwards.
                        if (loginNeeded) {
                            if (LoginHelper.isLogin()) {
                                mShareUtil.doShareForWebView(mShareMsg);
                                GLSensorsdataUtil.sendShareButtonEvent(mContext, "H5 - 分享");
                            } else {
                                // 登录跳转
                                GLToActivityUtils.toUserLoginOrRegisterAct(mContext);
                            }
                        } else {
                            mShareUtil.doShareForWebView(mShareMsg);
                            GLSensorsdataUtil.sendShareButtonEvent(mContext, "H5 - 分享");
                        }
                        break;
                    case 10006:
                        GLViewManager.getIns().pop(GLWebViewActivity.this);
                        break;
                }
            }
        });
    }

    @Override
    protected void setListener() {
        mWebView.setWebViewCallbackListener(new GLWebView.IWebViewCallbackListener() {
            @Override
            public void setOnLoad(WebView view, String url, Bitmap favicon) {
                // A progress dialog is shown for each page start and dismissed on finish. The
                // "provided by" host also follows the URL being loaded.
                GLProgressDialogUtil.showProgress(mContext);
                setSlidingTipsView(url);
            }

            @Override
            public void setFinishLoad(WebView view, String url) {
                GLProgressDialogUtil.dismissProgress(mContext);
            }

            @Override
            public void onProgress(int newPro) {

            }

            @Override
            public void onWebTitle(String webTitle) {
                if (!TextUtils.isEmpty(webTitle) && !isSetSelfTitle) {
                    mTitle = webTitle;
                    if (isNormalH5()) {
                        mToolbarLogic.setMiddleTitle(webTitle);
                    }
                }
            }

            @Override
            public void onCanGoBack(boolean canGoBack) {
                // Only hides the left text when no history remains; nothing here shows it again.
                if (!canGoBack) {
                    mToolbarLogic.setLeftTextVisiblity(View.GONE);
                }
            }

            @Override
            public void onCanGoForward(boolean canGoForward) {
            }
        });
        // The activity itself handles contact-bar taps in onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(llContactUs, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZFLApplication.getIns().clearOrderNumForwxminiOrAliH5PayOrderNum();
        // When another instance took over the statics, this instance's URL and title are put back,
        // so toDefaultBrower and title logic see this page again.
        if (sUrlOwner != this) {
            mUrl = mPageUrl;
            mTitle = mPageTitle;
            sUrlOwner = this;
        }
        if (null != mWebViewLogic) {
            mWebViewLogic.onResume();
            mWebViewLogic.onPauseOrResume(false);
        }
    }

    @Override
    protected void onPause() {
        // Saves the current, possibly page-set, title so onResume can restore it after another
        // instance has run.
        if (sUrlOwner == this) {
            mPageTitle = mTitle;
        }
        if (null != mWebViewLogic) {
            mWebViewLogic.onPauseOrResume(true);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Only the owner clears the statics, so a still-live instance's values are not wiped.
        // After clearing, toDefaultBrower sees null and shows its toast.
        if (sUrlOwner == this) {
            mUrl = null;
            mTitle = null;
            sUrlOwner = null;
        }
        if (null != rlWebViewParent) {
            // The web view is detached from its parent before GLWebViewLogic is destroyed; the
            // reference is nulled only after super.onDestroy, and the share callbacks check for
            // that null.
            rlWebViewParent.removeView(mWebView);
        }
        if (null != mWebViewLogic) {
            mWebViewLogic.destroy();
        }
        super.onDestroy();
        mWebView = null;
        if (null != mShareUtil) {
            // The share SDK is released only when mShareUtil was created in initData.
            UMShareAPI.get(this).release();
        }
    }

    private void setH5JsInterface(ShareContentPOJO l_ShareContent) {
        try {
            // The share icon shows only when showShareButton is non-empty and not "no" in any
            // case. For example, "yes" shows it, while "NO", "" or a null POJO hide it.
            if (null != l_ShareContent && !TextUtils.isEmpty(l_ShareContent.getShowShareButton()) && !"no".equalsIgnoreCase(l_ShareContent.getShowShareButton())) {
                mHandler.sendEmptyMessage(SHARE_SHOW);
            } else {
                mHandler.sendEmptyMessage(SHARE_HIDE);
            }
            if (null != l_ShareContent) {
                mShareMsg = l_ShareContent.getMessage();
                String l_content = l_ShareContent.getContent();
                String l_img = l_ShareContent.getImg();
                String l_shareUrl = l_ShareContent.getShareUrl();
                String l_differTitle = l_ShareContent.getSelfTitle();
                String wechatAppUrl = l_ShareContent.getWechatAppUrl();
                String wechatAppUserName = l_ShareContent.getWechatAppUserName();
                int wechatLink = l_ShareContent.getWechatLink();
                String wechatAppImg = l_ShareContent.getWechatAppImg();
                loginNeeded = l_ShareContent.isLoginNeeded();//是否需要登录才能分享的标志
                // Missing share data falls back to the current web view URL and to the launch
                // title in mOrgTitle.
                String shareUrl = TextUtils.isEmpty(l_shareUrl) ? mWebView.getUrl() : l_shareUrl;
                l_differTitle = TextUtils.isEmpty(l_differTitle) ? mOrgTitle : l_differTitle;
                if (!TextUtils.isEmpty(l_differTitle)) {
                    // mTitle is set at once so setShareContent gets the new title right away; the
                    // toolbar change waits for the handler message.
                    mTitle = l_differTitle;
                    Message msg = mHandler.obtainMessage();
                    msg.what = SHARE_SET_TITLE;
                    msg.obj = l_differTitle;
                    mHandler.sendMessage(msg);
                }
                // When both the page title and mOrgTitle are empty, the share uses whatever mTitle
                // already held.
                setShareContent(shareUrl, mTitle, l_content, l_img, wechatAppUrl, wechatAppUserName, wechatLink, wechatAppImg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.llContactUs:
                contactUsForBuy();
                break;
        }
    }

    private void contactUsForBuy() {
        // Needs login under request code 1011, the same code onActivityResult checks to resume
        // this action, plus the contact-us type and goods data.
        if (GLToActivityUtils.isLogin(mContext, 1011) && mActionType == ACTION_TYPE_CONTACT_US && null != mGoodsPojo) {
            GLViewPageDataModel gLViewPageDataModel = new GLViewPageDataModel("h5页");
            KeFuControlManager.getInstance().showKeFu(mContext, mGoodsPojo, gLViewPageDataModel);
        }
    }

    private void initPopup() {
        View mPopUpView = mInflater.inflate(R.layout.item_popup_layout, null, false);
        llShare = (LinearLayout) findView(mPopUpView, R.id.llShare);
        viewShareLine = findView(mPopUpView, R.id.viewShareLine);
        llBrowser = (LinearLayout) findView(mPopUpView, R.id.llBrowser);
        viewBrowserLine = findView(mPopUpView, R.id.viewBrowserLine);
        isShowShare(shareAble);
        isShowInBrowser(isShowOpenInBrowser);
        setMoreBtn(shareAble);
        // The popup is half the device width, so a 1080-pixel-wide screen gives 540 pixels; its
        // height wraps the content.
        int width = (int) (mDeviceSizePoint.x * 0.5f);
        mPopupWindow = new PopupWindow(mPopUpView, width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(GLResourcesUtil.getDrawable(R.drawable.shape_round_popup_bg));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        GLViewClickUtil.setNoFastClickListener(llShare, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
                // The share item acts only if sharing is still enabled at click time.
                if (shareAble) {
                    mShareUtil.doShareForWebView(mShareMsg);
                    GLSensorsdataUtil.sendShareButtonEvent(mContext, "H5 - 分享");
                }
            }
        });
        GLViewClickUtil.setNoFastClickListener(llBrowser, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
                toDefaultBrower();
            }
        });
    }

    private void isShowShare(boolean isShowShare) {
        if (null != llShare) {
            if (isShowShare) {
                llShare.setVisibility(View.VISIBLE);
                viewShareLine.setVisibility(View.VISIBLE);
            } else {
                llShare.setVisibility(View.GONE);
                viewShareLine.setVisibility(View.GONE);
            }
        }
    }

    private void isShowInBrowser(boolean isShowInBrowser) {
        if (null != llBrowser) {
            if (isShowInBrowser) {
                llBrowser.setVisibility(View.VISIBLE);
                viewBrowserLine.setVisibility(View.VISIBLE);
            } else {
                llBrowser.setVisibility(View.GONE);
                viewBrowserLine.setVisibility(View.GONE);
            }
        }
    }

    private void setMoreBtn(boolean isShowMore) {
        if (isShowMore) {
            mToolbarLogic.setRightIconVisiblity(View.VISIBLE);
        } else {
            mToolbarLogic.setRightIconVisiblity(View.GONE);
        }
    }

    /**
     * Builds the popup on first use and then anchors it below the toolbar's right layout, shifted
     * 100 dp to the right.
     */
    private void shopPopup() {
        if (null == mPopupWindow) {
            initPopup();
        }
        int offsetX = SystemUtil.dp2px(100.0f);
        mPopupWindow.showAsDropDown(mToolbarLogic.getRightLayout(), offsetX, 0);
    }

    private void toDefaultBrower() {
        // Reads the static mUrl, so after in-page navigation it opens the launch URL, not the web
        // view's current one.
        String URL = GLWebViewActivity.mUrl;
        if (URL != null && !URL.equals("")) {
            Intent l_LIntent = new Intent("android.intent.action.VIEW", Uri.parse(GLWebViewActivity.mUrl));
            startActivity(l_LIntent);
        } else {
            Toast.makeText(mContext, "暂不支持浏览器", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The mTitle parameter shadows the static field; the title argument passed in is what
     * GLShareUtil receives.
     */
    private void setShareContent(String shareUrl, String mTitle, String l_content, String l_img, String wechatAppUrl, String wechatAppUserName, int wechatLink, String wechatAppImg) {
        mShareUtil.setShareContentForWebView(shareUrl, mTitle, l_content, l_img, wechatAppUrl, wechatAppUserName, wechatLink, wechatAppImg, this);
    }

    @Override
    public void onJavaToJsShareSuccess() {
        if (null != mWebView) {
            // Tells the page the share succeeded by running zhefengle.shareSuccess in its
            // JavaScript; this is skipped once onDestroy has nulled the web view.
            mWebView.loadUrl("javascript:zhefengle.shareSuccess()");
            JSHookAop.loadUrl(mWebView,"javascript:zhefengle.shareSuccess()");
        }
    }

    @Override
    public void onJavaToJsShareFailed() {
        if (null != mWebView) {
            // Same as above with zhefengle.shareFail for a failed share.
            mWebView.loadUrl("javascript:zhefengle.shareFail()");
            JSHookAop.loadUrl(mWebView,"javascript:zhefengle.shareFail()");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up
        // to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // GLShareUtil sees every result first, before the request-code handling below.
        if (null != mShareUtil) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            // Request code 4 carries a login result. With data whose requestCode is 1011, result
            // 12 shows a success toast and retries contactUsForBuy after 1.5 s. Any other
            // requestCode, or missing data, goes to cancelLoginResult.
            case 4:
                if (null != data) {
                    int lRequestCode = data.getIntExtra("requestCode", -1);
                    //联系客服时,不需要初始化webview
                    if(lRequestCode != 1011){
                        cancelLoginResult(resultCode);
                    }else{
                        // 登录返回
                        if (resultCode == 12) {
                            GLCommonManager.makeText(mContext,GLResourcesUtil.getString(R.string.login_success));
                            new Handler().postDelayed(new Runnable(){
                                @Override
                                public void run() {
                                    contactUsForBuy();
                                }
                            }, 1500L);
                        }
                    }
                } else {
                    cancelLoginResult(resultCode);
                }
                break;
            // Return from the install-unknown-apps setting: installation of the downloaded APK at
            // DownloadUtils.downloadApkPath is retried.
            case 10086:
                L.i("设置了安装未知应用后的回调。。。");
                DownloadUtils.installApkO(GLWebViewActivity.this, DownloadUtils.downloadApkPath);
                break;
            default:
                break;
        }
    }

    /**
     * 登录成功返回后重新初始化网页
     * @param resultCode
     */
    private void cancelLoginResult(int resultCode) {
        // Only result 12 rebuilds the web view logic so the page reloads after login; other
        // results leave the page unchanged.
        if (resultCode == 12) {
            initWebView();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean needUserLogin() {
        // Comes from the "param-value3" extra and defaults to false.
        return needUserLogin;
    }

    /**
     * Reloads the current page, and does nothing once onDestroy has nulled the web view.
     */
    public void reload() {
        if (null != mWebView) {
            mWebView.reload();
        }
    }


    @Override
    public String titleName() {
        return "网页";
    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        // Registers the single app-update action handled in onStickyNotify.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("modulezhefengle.cn.on_jump_update_app");
        return mIntentFilter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        super.onStickyNotify(context, intent);
        if ("modulezhefengle.cn.on_jump_update_app".equals(intent.getAction())) {
            UpdateManager updateManager = new UpdateManager(mContext, false);
            // The update starts only when the application holds a non-empty appUrl.
            if (!TextUtils.isEmpty(ZFLApplication.getIns().appUrl)) {
                updateManager.updateApp(ZFLApplication.getIns().appUrl);
            }
        }
    }

    @Override
    protected boolean hasNavigationUnderLine() {
        return false;
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        // Switches off the parent's swipe-back layout for this screen.
        return false;
    }
}
