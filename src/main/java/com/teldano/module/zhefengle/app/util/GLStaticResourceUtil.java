/*
 * Caches the server's static configuration as one record in a file-backed cache and answers many
 * app questions from it, with a built-in default when nothing is cached. Callers get the single
 * instance from getIns(); getFromHttp or updateStaticRes request the configuration, sending the
 * stored version (or "0" when the cache is empty). A successful response saves the new version,
 * then add() replaces the cached record and saveData() writes it out. Every getter reads the cache
 * again through getStaticResource(), so values change as soon as add() has run. Only getFromHttp
 * also applies privacy settings, shows the privacy dialog, sends a broadcast and calls the
 * listener.
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.teldano.module.zhefengle.app.base.GLBaseCacheDataUtil;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.pojo.AdSwitcherPOJO;
import com.teldano.module.zhefengle.app.pojo.AppPathPOJO;
import com.teldano.module.zhefengle.app.pojo.FavoCodeDocPOJO;
import com.teldano.module.zhefengle.app.pojo.HomeTabPOJO;
import com.teldano.module.zhefengle.app.pojo.HtmlResourcePOJO;
import com.teldano.module.zhefengle.app.pojo.MembershipPrivilegesPOJO;
import com.teldano.module.zhefengle.app.pojo.PricePopPOJO;
import com.teldano.module.zhefengle.app.pojo.RegisterImage;
import com.teldano.module.zhefengle.app.pojo.StaticResCustomerServiceChatPOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResPayPOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResTagImgPOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResTagPOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResourceAddressPOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResourcePOJO;
import com.teldano.module.zhefengle.app.pojo.UserCenterPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInOrderPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.view.PrivacyDialog;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 静态资源
 */

public class GLStaticResourceUtil extends GLBaseCacheDataUtil<GLStaticResourceUtil.ResourceCacheEntity> {

    /**
     * Single instance, created lazily by getIns() and shared by every caller.
     */
    private static GLStaticResourceUtil ins;

    private GLStaticResourceUtil(String fileName, boolean isDeleteAllOtherFiles, boolean isCacheToFile) {
        super(fileName, isDeleteAllOtherFiles, isCacheToFile);
    }

    private final static String FILE_NAME = "static_resource_V1";

    /**
     * Creates the instance on first call with file caching on and other files kept, then returns
     * that same object on every later call.
     */
    public static GLStaticResourceUtil getIns() {
        if (ins == null) {
            synchronized (GLStaticResourceUtil.class) {
                ins = new GLStaticResourceUtil(FILE_NAME, false, true);
            }
        }
        return ins;
    }

    @Override
    public void saveData() {
        // For the instance built by getIns() isCacheToFile is true, so the queue is written to the
        // cache file; otherwise it goes to the database. Nothing is written when the queue or file
        // is null.
        if (isCacheToFile) {
            if (getIns().mQueues != null && getIns().getFile() != null) {
                FileUtils.saveObject(getIns().mQueues, getIns().getFile());
            }
        } else {
            saveQueuesToDB();
        }
    }

    @Override
    public boolean del(Object... params) {
        return false;
    }

    /**
     * Expects a StaticResourcePOJO as the first argument; an empty array or another type throws
     * instead of returning false.
     */
    @Override
    public boolean add(Object... params) {
        StaticResourcePOJO pojo = (StaticResourcePOJO) params[0];
        if (pojo == null) {
            return false;
        }

        // Reuses the cached holder when one exists, so there is only ever one entity and the new
        // configuration replaces the old one.
        ResourceCacheEntity entity = get();
        if (entity == null) {
            entity = new ResourceCacheEntity();
        }
        entity.mStaticResourcePOJO = pojo;
        replaceQueues(entity);
        return true;
    }

    /**
     * 获取静态资源
     */
    @Override
    public void getFromHttp(final Context cd, final View.OnClickListener listener) {
        // The stored version is sent only while a cached record with a non-empty version exists;
        // otherwise getVersion turns it into "0".
        String staticResVersion = (String) GLCommonVariables.getIns().readObject("static_res_version", "0");
        final String version = getVersion(staticResVersion);

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("version", version);
        params.put("apiv", 9);
        // Reports whether the user has notifications enabled, read fresh on each request.
        boolean pushStatus = NotificationManagerCompat.from(cd).areNotificationsEnabled();
        params.put("pushStatus", pushStatus);
        // The request runs on the IO scheduler and the callbacks run on the main thread, so the
        // dialog, broadcast and listener below all run on the UI thread.
        RetrofitHelper.getHttpsApi().staticResources("static_resources.html", RetrofitHelper.getRequestParams(cd, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<StaticResourcePOJO>(cd) {
                    @Override
                    public void success(GsonResult<StaticResourcePOJO> gsonResult) {
                        super.success(gsonResult);
                        Log.e("getFromHttp",gsonResult.toString());
                        StaticResourcePOJO staticResourcePOJO = gsonResult.getModel();
                        // A success with no model does nothing: no dialog, broadcast or listener
                        // call.
                        if (staticResourcePOJO != null) {
                            initPrivacyToggleStatus(staticResourcePOJO.getHide_item_list());
                            String version = staticResourcePOJO.getVersion();
                            GLCommonVariables.getIns().saveObject("static_res_version", version);
                            // This check must come before add(): once the record is cached it is
                            // no longer null. So the privacy change time is handed to LoginHelper
                            // only when no earlier configuration was cached.
                            if(GLStaticResourceUtil.getIns().getStaticResource() == null) {
                                LoginHelper.setPrivacy(staticResourcePOJO.getPrivacy_agreement_change_time());
                            }
                            GLStaticResourceUtil.getIns().add(staticResourcePOJO);
                            GLStaticResourceUtil.getIns().saveData();
                            // Shown after the new record has been saved; a failed request still
                            // shows it below.
                            showPrivacyDialog(cd);
                            Intent intent = new Intent();
                            intent.setAction("module.zhefengle.on_static_resource_action2");
                            cd.sendBroadcast(intent);
                            if (listener != null) {
                                // The listener is passed a null View, so listeners must not use
                                // their argument.
                                listener.onClick(null);
                            }
                        }
                    }

                    @Override
                    public void failure(GsonResult<StaticResourcePOJO> gsonResult) {
                        Log.i("000909","stattic fail");
                        // A failed request leaves the cache and version unchanged and only shows
                        // the privacy dialog.
                        showPrivacyDialog(cd);
                    }
                });
    }

    /**
     * Runs only while the first-time flag is set. Personalisation is turned on when hideItemList
     * is 0 and off for any other value, then the flag is cleared so later responses leave the
     * saved choice alone.
     */
    private void initPrivacyToggleStatus(int hideItemList) {
        if (LoginHelper.getFirstPrivacyToggleStatus(mApplicationContext)) {
            LoginHelper.savePersonalise(mApplicationContext, hideItemList == 0);
            LoginHelper.saveFirstPrivacyToggleStatus(mApplicationContext, false);
        }
    }

    /**
     * Sends the same request as getFromHttp, but a success only updates the stored version and the
     * cache. Failures are ignored, and there is no dialog, broadcast or listener.
     */
    public void updateStaticRes(final Context cd) {
        String staticResVersion = (String) GLCommonVariables.getIns().readObject("static_res_version", "0");
        final String version = getVersion(staticResVersion);

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("version", version);
        params.put("apiv", 9);
        boolean pushStatus = NotificationManagerCompat.from(cd).areNotificationsEnabled();
        params.put("pushStatus", pushStatus);
        RetrofitHelper.getHttpsApi().staticResources("static_resources.html", RetrofitHelper.getRequestParams(cd, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<StaticResourcePOJO>(cd) {
                    @Override
                    public void success(GsonResult<StaticResourcePOJO> gsonResult) {
                        super.success(gsonResult);
                        StaticResourcePOJO staticResourcePOJO = gsonResult.getModel();
                        if (staticResourcePOJO != null) {
                            String version = staticResourcePOJO.getVersion();
                            GLCommonVariables.getIns().saveObject("static_res_version", version);
                            GLStaticResourceUtil.getIns().add(staticResourcePOJO);
                            GLStaticResourceUtil.getIns().saveData();
                        }
                    }

                    @Override
                    public void failure(GsonResult<StaticResourcePOJO> gsonResult) {
                    }
                });
    }

    private void showPrivacyDialog(Context context) {
        PrivacyDialog privacyDialog = new PrivacyDialog();
        privacyDialog.showDialog(context);
    }

    /**
     * Forwards the subscription to either of the two base activity types; for any other Context it
     * is dropped and never registered.
     */
    public void addSubscription(Context cd, Subscription subscription) {
        if (cd instanceof GLParentActivity) {
            ((GLParentActivity) cd).addSubscription(subscription);
        } else if (cd instanceof GLParentDiaActivity) {
            ((GLParentDiaActivity) cd).addSubscription(subscription);
        }
    }

    /**
     * Holder kept in the cache queue; add() overwrites its single field each time.
     */
    public static class ResourceCacheEntity implements Serializable {
        public StaticResourcePOJO mStaticResourcePOJO;
    }

    /**
     * Returns the argument unchanged only when a cached record with a non-empty version exists.
     * For example, a stored "5" with a cached record whose version is empty gives "0".
     */
    public String getVersion(String version) {
        ResourceCacheEntity cacheEntity = get();
        if (cacheEntity == null) {
            return "0";
        } else if (cacheEntity.mStaticResourcePOJO == null || TextUtils.isEmpty(cacheEntity.mStaticResourcePOJO.getVersion())) {
            return "0";
        }
        return version;
    }

    /**
     * Null until the first successful add(); every getter below checks for that case.
     */
    public StaticResourcePOJO getStaticResource() {
        ResourceCacheEntity cacheEntity = get();
        if (cacheEntity != null) {
            return cacheEntity.mStaticResourcePOJO;
        }
        return null;
    }

    /**
     * 用户协议
     */
    public String getUserProtocol() {
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        if (staticResourcePOJO != null) {
            String userProtocol = staticResourcePOJO.getUserProtocol();
            // An empty protocol address in the record falls back to a built-in default address.
            // With no cached record at all, an empty string is returned.
            return TextUtils.isEmpty(userProtocol) ? "http://www.shop.example/statement/registprotocol" : staticResourcePOJO.getUserProtocol();
        }
        return "";
    }

    /**
     * 详情流程
     */
    public String getDetailProcess() {
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        if (staticResourcePOJO != null) {
            return staticResourcePOJO.getProcess();
        }
        return "";
    }

    /**
     * 详情FAQ
     */
    public String getDetailFAQ() {
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        if (staticResourcePOJO != null) {
            return staticResourcePOJO.getFaq();
        }
        return "";
    }

    /**
     * 详情规则
     */
    public String getDetailRules() {
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        if (staticResourcePOJO != null) {
            return staticResourcePOJO.getRules();
        }
        return "";
    }

    /**
     * 获取优惠码说明文档
     */
    public FavoCodeDocPOJO getFavoCodeDoc() {
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        if (staticResourcePOJO != null) {
            return staticResourcePOJO.getFavoCodeDoc();
        }
        return null;
    }

    /**
     * 获取菜单列表
     */
    public List<HomeTabPOJO> getMenus() {
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        if (staticResourcePOJO != null) {
            return staticResourcePOJO.getMenus();
        }
        return null;
    }

    /**
     * 获取注册礼包配置
     */
    public RegisterImage getRegisterGift() {
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        if (staticResourcePOJO != null) {
            return staticResourcePOJO.getRegisterImage();
        }

        return null;
    }

    /**
     * 会员特权
     */
    public MembershipPrivilegesPOJO getMembershipPrivileges() {
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        if (staticResourcePOJO != null) {
            return staticResourcePOJO.getMembershipPrivileges();
        }

        return null;
    }

    /**
     * 获取下单操作的提示语
     */
    public String getOrderMsg() {
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        if (staticResourcePOJO != null) {
            return staticResourcePOJO.getOrderMessage();
        }

        return null;
    }

    /**
     * 获取优惠码url
     */
    public String getFavoCodeUrl() {
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        if (staticResourcePOJO != null) {
            return staticResourcePOJO.getFavoCodeUrl();
        }

        return null;
    }

    /**
     * Returns an empty string, not null, when nothing is cached.
     */
    public String getHotLine() {
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        if (staticResourcePOJO != null) {
            return staticResourcePOJO.getHot_line();
        }
        return "";
    }

    public StaticResCustomerServiceChatPOJO getCustomerServiceChat() {
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        if (staticResourcePOJO != null) {
            return staticResourcePOJO.getCustomerServiceChat();
        }
        return null;
    }

    public StaticResPayPOJO getPayTipsInfo() {
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        if (staticResourcePOJO != null) {
            return staticResourcePOJO.getPay();
        }
        return null;

    }

    /**
     * 地址配置
     */
    public StaticResourceAddressPOJO getAddressTipsInfo() {
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        if (staticResourcePOJO != null) {
            return staticResourcePOJO.getAddress();
        }
        return null;
    }

    public AppPathPOJO getAppPath() {
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        // Falls back to a built-in pair of web and app-scheme addresses whenever the record or its
        // path entry is missing, so this never returns null.
        if (staticResourcePOJO != null && staticResourcePOJO.getApp_h5_path() != null) {
            return staticResourcePOJO.getApp_h5_path();
        }
        return new AppPathPOJO("https://m.shop.example/#/", "shopapp://m.shop.example");
    }

    /**
     * 获取详情内容长度限制
     */
    public int getProductContentLimit() {
        // The limit is parsed from a string in the record. Any result that is not positive, and
        // the no-cache case, gives 1024; for example "2048" gives 2048, and "0" gives 1024.
        StaticResourcePOJO staticResourcePOJO = getStaticResource();
        if (staticResourcePOJO != null) {
            int result = GLNumberUtils.stringToInt(staticResourcePOJO.getShowProductContentLimit());
            if (result > 0) {
                return result;
            } else {
                return 1024;
            }
        }
        return 1024;
    }

    public StaticResTagPOJO getTagLimit() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        if (resourcePOJO != null) {
            return resourcePOJO.getTag();
        }
        return null;
    }

    public StaticResTagImgPOJO getTagImg() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        if (resourcePOJO != null) {
            return resourcePOJO.getTagImg();
        }
        return null;
    }

    /**
     * All the boolean switches below read false when nothing is cached.
     */
    public boolean isListShowTop() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        return resourcePOJO != null && resourcePOJO.isListShowTop();
    }

    public boolean isHomeShowConnect() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        // Both the home flag and the list flag must be set; if the list flag is off, the home flag
        // alone is not enough.
        return resourcePOJO != null && resourcePOJO.isHomeShowConnect() && resourcePOJO.isListShowConnect();
    }

    public boolean isListShowConnect() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        return resourcePOJO != null && resourcePOJO.isListShowConnect();
    }

    public boolean isOrderListShowConnect() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        return resourcePOJO != null && resourcePOJO.isOrderListShowConnect();
    }

    public boolean isOrderDetailShowConnect() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        return resourcePOJO != null && resourcePOJO.isOrderDetailShowConnect();
    }

    public boolean isOrderConfirConnect() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        return resourcePOJO != null && resourcePOJO.isOrderConfirConnect();
    }

    public boolean isExpressShowConnect() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        return resourcePOJO != null && resourcePOJO.isExpressShowConnect();
    }

    public HtmlResourcePOJO getHtmlResource() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        if (resourcePOJO != null) {
            return resourcePOJO.getHtmlResource();
        }
        return null;
    }

    public List<List<UserCenterPOJO>> getMenuResource() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        if (resourcePOJO != null) {
            return resourcePOJO.getUser_center_menu();
        }
        return null;
    }

    public PricePopPOJO getPricePopData() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        if (resourcePOJO != null) {
            return resourcePOJO.getItem_list_remind();
        }
        return null;
    }

    public AdSwitcherPOJO getAdSwitcher() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        if (resourcePOJO != null) {
            return resourcePOJO.getAd_switch();
        }
        return null;
    }

    public ZuiInOrderPOJO getZuiInOrder() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        if (resourcePOJO != null) {
            return resourcePOJO.getBargain_group_tab();
        }
        return null;
    }

    /**
     * 登录方式：只配置了一种且为1或2时返回该值，否则返回0
     */
    public int getLoginMethod() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        if (resourcePOJO != null) {
            // Only an array with exactly one entry counts. For example, [2] gives 2, [1, 2] gives
            // 0 and [3] gives 0; null or an empty array also gives 0.
            int[] loginMethodMap = resourcePOJO.getLoginMethod();
            if (loginMethodMap != null && loginMethodMap.length == 1) {
                int type = loginMethodMap[0];
                if (type == 1) {
                    return 1;
                } else if (type == 2) {
                    return 2;
                }
            }
        }
        return 0;
    }

    public int getChatSwitch() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        if (resourcePOJO != null) {
            return resourcePOJO.getChat_switch();
        }
        return 0;
    }

    /**
     * "身份证信息"模块是否显示
     */
    public boolean isIdentityCardVisible() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        // Unlike the switches above, this defaults to visible when nothing is cached; the module
        // is hidden only by a non-zero flag.
        return resourcePOJO == null || resourcePOJO.getIs_hide_identity() == 0;
    }

    /**
     * "修改身份证信息":按钮点击是否可见
     */
    public boolean isIdentityCardEdiVisible() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        // Same rule as isIdentityCardVisible: visible unless a cached record sets the flag to
        // non-zero.
        return resourcePOJO == null || resourcePOJO.getIs_hide_identity_edit() == 0;
    }

    /**
     * 款式详情分享贴片图
     */
    public String getShareImage() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        if (resourcePOJO != null) {
            return resourcePOJO.getItem_share_icon();
        }
        return null;
    }

    /**
     * 是否支持闪验登录
     */
    public boolean isShanYanSwitch() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        if (resourcePOJO != null) {
            return resourcePOJO.isFlash_login_switch();
        }
        return false;
    }

    /**
     * 闪验登录类型
     */
    public int getFlashLoginType() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        if (resourcePOJO != null) {
            return resourcePOJO.getFlash_login_type();
        }
        return 0;
    }

    public double getNoticeConfigPOJOWithDays() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        if (resourcePOJO != null) {
            // When nothing is cached the default is 7; otherwise the days value comes from the
            // record's notice config.
            return resourcePOJO.getNotice_config().getDays();
        }
        return 7;
    }

    public boolean getNoticeConfigPOJOWithToggle() {
        StaticResourcePOJO resourcePOJO = getStaticResource();
        if (resourcePOJO != null) {
            // The toggle is on only when the switch status is exactly 1; any other value, or no
            // cache, reads false.
            return resourcePOJO.getNotice_config().getSwitchStatus() == 1;
        }
        return false;
    }

}
