/*
 * Account-security screen: it shows whether the user has a phone number, WeChat and QQ bound, and
 * lets them change the password, bind or change the phone, open the account-deletion web page, and
 * bind or unbind the two third-party accounts. onResume fills the phone row from locally stored
 * login data and also fetches user info from the server. showByBindInfo copies the server's bind
 * flags and nicknames into fields, and onNoFastClick reads those fields to choose between an
 * unbind dialog and share-SDK authorization. Authorization results reach handleWXSuccess or
 * handleQQSuccess through umBindListener, and unbinding goes through showTipDialog to
 * cancelBindThirdAccount. Every successful bind or unbind re-fetches user info, so the labels and
 * flags follow the server.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.UserHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.pojo.UserCenterNewPOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLThirdAppExistUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 账户安全页
 */
public class GLAccountSafeActivity extends GLParentActivity {

    private View change_password = null;
    private View dividerLine = null;
    private LinearLayout llModifPhone;
    private TextView tv_modif_phone;
    private View llLoginOut = null;
    /**
     * Created in initView; bind requests and onActivityResult both go through this same instance.
     */
    private UMShareAPI mShareAPI = null;
    private LinearLayout llBindWX;
    private LinearLayout llBindQQ;
    private TextView tvBindWX;
    private TextView tvBindQQ;
    private View dividerLine2;
    /**
     * Set only by showByBindInfo and false until the first fetch succeeds, so a tap before then
     * starts the bind flow rather than the unbind dialog.
     */
    private boolean bindWX;
    private boolean bindQQ;
    private String phone;
    /**
     * Nicknames from the last fetch, used in the bound labels and in the unbind dialog text.
     */
    String qqNickname;
    String wxNickname;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_glaccount_safe);
        change_password = findView(R.id.change_password);
        dividerLine = findView(R.id.dividerLine);
        llModifPhone = (LinearLayout) findView(R.id.llModifPhone);
        tv_modif_phone = (TextView) findView(R.id.tv_modif_phone);
        llLoginOut = findView(R.id.llLoginOut);
        llBindWX = (LinearLayout) findView(R.id.llBindWX);
        llBindQQ = (LinearLayout) findView(R.id.llBindQQ);
        tvBindWX = (TextView) findView(R.id.tvBindWX);
        tvBindQQ = (TextView) findView(R.id.tvBindQQ);
        dividerLine2 = findView(R.id.dividerLine2);
        // Must be obtained before any bind tap or activity result, since wxBind, qqBind and
        // onActivityResult use it without a null check.
        mShareAPI = UMShareAPI.get(this);
        initHeaderBar();
        UserHelper.setUserSettingsItemView(change_password,GLResourcesUtil.getString(R.string.settings_change_password));
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("账户安全");
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLAccountSafeActivity.this);
                        break;
                }
            }
        });
    }

    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(change_password, this);
        GLViewClickUtil.setNoFastClickListener(llModifPhone, this);
        GLViewClickUtil.setNoFastClickListener(llLoginOut, this);
        GLViewClickUtil.setNoFastClickListener(llBindWX, this);
        GLViewClickUtil.setNoFastClickListener(llBindQQ, this);
    }

    @Override
    public void onNoFastClick(View view) {
        super.onNoFastClick(view);
        switch (view.getId()) {
            case R.id.llModifPhone:
                // The bind-or-modify choice uses the locally stored phone, not the phone field
                // filled by the server fetch.
                if (TextUtils.isEmpty(LoginHelper.getUserPhone(this))) {
                    Intent intent = new Intent();
                    intent.putExtra("userId", LoginHelper.getUserId(mContext));
                    GLToActivityUtils.toBindActivity(mContext, intent);
                    return;
                }
                GLViewManager.getIns().showActivity(mContext, ModifPhoneActivity.class, false);
                break;
            case R.id.llLoginOut:
                // With no static resource loaded the tap does nothing; otherwise the web view
                // opens the deletion URL with an empty title.
                if (GLStaticResourceUtil.getIns().getStaticResource() == null) {
                    return;
                }
                String delete_user_h5_url = GLStaticResourceUtil.getIns().getStaticResource().getDelete_user_h5_url();
                GLToActivityUtils.toWebViewAct(mContext, delete_user_h5_url, "", false, null);
                break;
            case R.id.llBindQQ:
                // A missing client only shows a toast, so neither the dialog nor the SDK is
                // reached.
                if (!GLThirdAppExistUtil.isQQClientAvailable(mContext)) {
                    GLCommonManager.makeText(mContext, "第三方应用未安装");
                    return;
                }
                // Bound accounts go to the unbind confirmation with type 2 (QQ); unbound ones
                // start authorization.
                if (bindQQ) {
                    showTipDialog(2);
                } else {
                    qqBind();
                }
                break;
            case R.id.llBindWX:
                // The install check is done with a fresh API instance on each tap.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                if (!msgApi.isWXAppInstalled()) {
                    GLCommonManager.makeText(mContext, "第三方应用未安装");
                    return;
                }
                if (bindWX) {
                    showTipDialog(1);
                } else {
                    wxBind();
                }
                break;
            case R.id.change_password:
                GLViewManager.getIns().showActivity(mContext, UserChangePasswordAct.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch is asynchronous, so the bind labels update later while the phone row below is
        // set at once from local data.
        fetchUserData();
        String phone = LoginHelper.getUserPhone(this);
        // Without a phone the password row and its divider are hidden, since only the bind-phone
        // entry applies.
        if (TextUtils.isEmpty(phone)) {
            change_password.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            tv_modif_phone.setText("去绑定手机号");
        } else {
            change_password.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            // Masks the middle four of eleven digits, e.g. 13812345678 becomes "138 **** 5678"; a
            // value without eleven consecutive digits is shown unchanged.
            tv_modif_phone.setText(phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1 **** $2"));
        }
    }

    private void wxBind() {
        // The result arrives in umBindListener.onComplete, which routes WEIXIN to handleWXSuccess.
        mShareAPI.getPlatformInfo(GLAccountSafeActivity.this, SHARE_MEDIA.WEIXIN, umBindListener);
    }

    private void qqBind() {
        setIntent(new Intent());
        mShareAPI.getPlatformInfo(GLAccountSafeActivity.this, SHARE_MEDIA.QQ, umBindListener);
    }

    /**
     * Sends userId and apiv 5; only success is handled here, so on failure the labels and bind
     * flags keep their previous values.
     */
    private void fetchUserData() {
        Map<String, Object> conditions = new LinkedHashMap<>();
        conditions.put("userId", LoginHelper.getUserId(mContext));
        conditions.put("apiv", 5);
        addSubscription(RetrofitHelper.getHttpsApi().fetchUserInfoNew("user/info/get_user_info_and_resource.html",
                RetrofitHelper.getRequestParams(mContext, conditions))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UserCenterNewPOJO>(mContext) {
            @Override
            public void success(GsonResult<UserCenterNewPOJO> result) {
                super.success(result);
                UserCenterNewPOJO model = result.getModel();
                // Runs on the main thread because of observeOn, so it may update views directly.
                showByBindInfo(model);
            }
        }));
    }

    private void showByBindInfo(UserCenterNewPOJO model) {
        UserInfoPOJO userInfoPOJO = model.getUserInfo();
        phone = userInfoPOJO.getUserPhone();
        // The QQ row and its divider are set visible here, so they are shown once a fetch
        // succeeds.
        llBindQQ.setVisibility(View.VISIBLE);
        dividerLine2.setVisibility(View.VISIBLE);
        bindWX = userInfoPOJO.isBindWX();
        bindQQ = userInfoPOJO.isBindQQ();
        wxNickname = userInfoPOJO.getWxNickname();
        qqNickname = userInfoPOJO.getQqNickname();
        if (bindWX) {
            // An empty or null nickname gives a label of just the bound text with no bracketed
            // name.
            tvBindWX.setText("已绑定" + getNickName1(wxNickname));
        } else {
            tvBindWX.setText("未绑定");
        }
        if (bindQQ) {
            tvBindQQ.setText("已绑定" + getNickName1(qqNickname));
        } else {
            tvBindQQ.setText("未绑定");
        }
    }

    /**
     * Formats a nickname for the status labels by wrapping it in brackets; empty or null gives an
     * empty string.
     */
    public String getNickName1(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return "";
        } else {
            return "（" + nickname + ")";
        }
    }


    /**
     * Same as getNickName1 but wraps the name in curly quotes for the unbind dialog sentence.
     */
    public String getNickName2(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return "";
        } else {
            return "“" + nickname + "”";
        }
    }


    /**
     * Shared by both bind flows; only completion is acted on, so an error or a cancel leaves the
     * screen unchanged.
     */
    private UMAuthListener umBindListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The data map from the SDK carries the openid, unionid and access_token values that
            // the handlers read.
            switch (platform) {
                case WEIXIN:
                    handleWXSuccess(mContext, data);
                    break;
                case QQ:
                    handleQQSuccess(mContext, data);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share SDK so that it can finish authorization and call
        // umBindListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    public void handleWXSuccess(final Context context, final Map<String, String> data) {
        // A key that is missing from the SDK data gives null, and that null is still put into the
        // request.
        String openid = data.get("openid");
        String unionid = data.get("unionid");
        String access_token = data.get("access_token");
        Map<String, Object> conditions = new LinkedHashMap<>();
        conditions.put("type", 1);
        conditions.put("wxOpenId", openid);
        conditions.put("wxUnionId", unionid);
        conditions.put("wxAccessToken", access_token);
        //发起绑定请求，type 1 为微信
        addSubscription(RetrofitHelper.getHttpsApi().bindThirdAccount("user/info/bind_third_account.html",
                RetrofitHelper.getRequestParams(context, conditions))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(context) {
            @Override
            public void success(GsonResult<String> result) {
                super.success(result);
                //绑定成功
                ToastUtil.showToast(result.getMessage());
                // Re-fetching makes showByBindInfo update bindWX and the label, so the next tap
                // opens the unbind dialog.
                fetchUserData();
            }

            @Override
            public void failure(GsonResult<String> result) {
                super.failure(result);
                //绑定失败
            }

        }));
    }


    /**
     * Same flow as handleWXSuccess but with type 2 and no union id; a success re-fetches user info
     * to refresh the QQ row.
     */
    public void handleQQSuccess(final Context context, final Map<String, String> data) {
        String openid = data.get("openid");
        String access_token = data.get("access_token");
        Map<String, Object> conditions = new LinkedHashMap<>();
        conditions.put("type", 2);
        conditions.put("qqOpenId", openid);
        conditions.put("qqAccessToken", access_token);
        //发起绑定请求，type 2 为 QQ
        addSubscription(RetrofitHelper.getHttpsApi().bindThirdAccount("user/info/bind_third_account.html",
                RetrofitHelper.getRequestParams(context, conditions))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(context) {
            @Override
            public void success(GsonResult<String> result) {
                super.success(result);
                //绑定成功
                ToastUtil.showToast(result.getMessage());
                fetchUserData();
            }

            @Override
            public void failure(GsonResult<String> result) {
                super.failure(result);
                //绑定失败
            }

        }));
    }


    /**
     * Type uses the same codes as the bind requests; nickName is only used in the success toast
     * and was captured when the dialog was built.
     */
    private void cancelBindThirdAccount(final int type, final String nickName) {
        Map<String, Object> conditions = new LinkedHashMap<>();
        conditions.put("type", type);//（1微信 2 qq）
        addSubscription(RetrofitHelper.getHttpsApi().cancelBindThirdAccount("user/info/cancel_bind_third_account.html",
                RetrofitHelper.getRequestParams(mContext, conditions))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(mContext) {
            @Override
            public void success(GsonResult<String> result) {
                super.success(result);
                //解绑成功
                ToastUtil.showToast("已解除对[" + nickName + "]的绑定");
                // The re-fetch clears the bind flag, so the row goes back to the unbound label and
                // the next tap starts authorization.
                fetchUserData();
            }

            @Override
            public void failure(GsonResult<String> result) {
                super.failure(result);
                //解绑失败
            }

        }));
    }


    /**
     * Type 1 selects the WeChat nickname and label and type 2 the QQ ones; any other value leaves
     * the label empty and the nickname null.
     */
    private void showTipDialog(final int type) {
        String info = "";
        String nickName = null;
        if (type == 1) {
            nickName = wxNickname;
            info = "微信";
        } else if (type == 2) {
            nickName = qqNickname;
            info = "QQ";
        }
        final String finalNickName = nickName;
        GLDialogManager.showNewTwoBtnDialog(mContext, "解除绑定", "确定要解除对" + info + "账号" + getNickName2(nickName) + "的绑定吗？", "确定", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before the unbind request starts; type and
                        // nickname are the values captured when the dialog was built.
                        cancelBindThirdAccount(type, finalNickName);
                        // Both buttons report the click to the analytics helper after handling it.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, (dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }

                );
    }
}
