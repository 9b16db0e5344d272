/*
 * Builds Android Intents for the app's screens and launches them, with one static method per
 * destination, so callers never assemble extras themselves. Most methods replace a null
 * GLViewPageDataModel with a new one, store it under "param-value-viewpage", and hand the intent
 * to GLViewManager.getIns().showActivity. They pick that overload by a boolean flag, an int code
 * or a pair of animation resources; a few call startActivity or startActivityForResult directly.
 * Short overloads fill defaults such as -1, 0, "" or null and delegate to a fuller overload, so
 * the extras a screen receives are set only in the terminal methods. Several entry points consult
 * LoginHelper before anything is launched.
 */
package com.teldano.module.zhefengle.app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.AddressSettingAct;
import com.teldano.module.zhefengle.app.act.AddressDetailAct;
import com.teldano.module.zhefengle.app.act.AddressSettingAct;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.AlbumAct;
import com.teldano.module.zhefengle.app.act.BindPhoneActivity;
import com.teldano.module.zhefengle.app.act.BrandCommentActivity;
import com.teldano.module.zhefengle.app.act.ChooseDisplayGoodsAct;
import com.teldano.module.zhefengle.app.act.DetailCertificationActivity;
import com.teldano.module.zhefengle.app.act.GLActiveActivity;
import com.teldano.module.zhefengle.app.act.GLActiveDetailNewActivity;
import com.teldano.module.zhefengle.app.act.GLAllBrandActivity;
import com.teldano.module.zhefengle.app.act.GLAllShopActivity;
import com.teldano.module.zhefengle.app.act.GLAppPermissionSettingActivity;
import com.teldano.module.zhefengle.app.act.GLCheckEvaluateActivity;
import com.teldano.module.zhefengle.app.act.GLChooseCouponActivity;
import com.teldano.module.zhefengle.app.act.GLCleverPhotoActivity;
import com.teldano.module.zhefengle.app.act.GLCommentInputActivity;
import com.teldano.module.zhefengle.app.act.GLCouponActivity;
import com.teldano.module.zhefengle.app.act.GLCouponRecordActivity;
import com.teldano.module.zhefengle.app.act.GLCustomAddressNotSendDialogActivity;
import com.teldano.module.zhefengle.app.act.GLCustomDialogActivity;
import com.teldano.module.zhefengle.app.act.GLCustomOverLimitBuyDialogActivity;
import com.teldano.module.zhefengle.app.act.GLCutPhotoActivity;
import com.teldano.module.zhefengle.app.act.GLEvaluateActivity;
import com.teldano.module.zhefengle.app.act.GLExpressDetailActivity;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLGoodsVideoActivity;
import com.teldano.module.zhefengle.app.act.GLGroupBuyListActivity;
import com.teldano.module.zhefengle.app.act.GLIncomeActivity;
import com.teldano.module.zhefengle.app.act.GLJoinGroupsListAct;
import com.teldano.module.zhefengle.app.act.GLJunTuanAddDescActivity;
import com.teldano.module.zhefengle.app.act.GLJunTuanDetailActivity;
import com.teldano.module.zhefengle.app.act.GLJunTuanShowGoodsActivity;
import com.teldano.module.zhefengle.app.act.GLJunTuanTagEditorActivity;
import com.teldano.module.zhefengle.app.act.GLLightWastefulActivity;
import com.teldano.module.zhefengle.app.act.GLMessageCenterSettingActivity;
import com.teldano.module.zhefengle.app.act.GLMoreActiveActivity;
import com.teldano.module.zhefengle.app.act.GLMoreOverseaActiveActivity;
import com.teldano.module.zhefengle.app.act.GLMyCollectActivity;
import com.teldano.module.zhefengle.app.act.GLOrderDetailActivity;
import com.teldano.module.zhefengle.app.act.GLOrderListActivity;
import com.teldano.module.zhefengle.app.act.GLOrderSettlementActivity;
import com.teldano.module.zhefengle.app.act.GLOrderSuccessActivity;
import com.teldano.module.zhefengle.app.act.GLPaymentSelectedActivity;
import com.teldano.module.zhefengle.app.act.GLReviewImageActivity;
import com.teldano.module.zhefengle.app.act.GLSellingGoodsActivity;
import com.teldano.module.zhefengle.app.act.GLSeriesRecommendNewActivity;
import com.teldano.module.zhefengle.app.act.GLShopCartActivity;
import com.teldano.module.zhefengle.app.act.GLUserEvaluationDetailActivity;
import com.teldano.module.zhefengle.app.act.GLUserGoodsEvaluationDetailActivity;
import com.teldano.module.zhefengle.app.act.GLVIPActivity;
import com.teldano.module.zhefengle.app.act.GLVIPServiceActivity;
import com.teldano.module.zhefengle.app.act.GLWebViewActivity;
import com.teldano.module.zhefengle.app.act.GLZuiInActivity;
import com.teldano.module.zhefengle.app.act.GLZuiInInformationDetailActivity;
import com.teldano.module.zhefengle.app.act.GLZuiInSearchActivity;
import com.teldano.module.zhefengle.app.act.GLZuiInSubjectDetailActivity;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateNewAct;
import com.teldano.module.zhefengle.app.act.HomePageAct;
import com.teldano.module.zhefengle.app.act.ImagePreviewActivity;
import com.teldano.module.zhefengle.app.act.JunTuanTagListActivity;
import com.teldano.module.zhefengle.app.act.JunTuanTopicDetailAct;
import com.teldano.module.zhefengle.app.act.MessageTestActivity;
import com.teldano.module.zhefengle.app.act.MultiImgShareActivity;
import com.teldano.module.zhefengle.app.act.MyGroupBuyActivity;
import com.teldano.module.zhefengle.app.act.OrderResultAct;
import com.teldano.module.zhefengle.app.act.PostDisplayChooseTopicAct;
import com.teldano.module.zhefengle.app.act.PostDisplayGoodsAct;
import com.teldano.module.zhefengle.app.act.RecommendMoreActivity;
import com.teldano.module.zhefengle.app.act.SafeVerifyActivity;
import com.teldano.module.zhefengle.app.act.SearchNearlyOrHotAct;
import com.teldano.module.zhefengle.app.act.SearchOrderAct;
import com.teldano.module.zhefengle.app.act.ShareGoodProductActivity;
import com.teldano.module.zhefengle.app.act.UserLoginOrRegisterAct;
import com.teldano.module.zhefengle.app.act.UserSettingsAct;
import com.teldano.module.zhefengle.app.act.VerifyActivity;
import com.teldano.module.zhefengle.app.act.ViewHistoryActivity;
import com.teldano.module.zhefengle.app.act.ViewHistorySimilarityActivity;
import com.teldano.module.zhefengle.app.act.WarnActivity;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.common.GLPaymentPayTypeEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.model.GLCartSettlementDirectModel;
import com.teldano.module.zhefengle.app.model.GLCustomDialogDataModel;
import com.teldano.module.zhefengle.app.model.GLShopCartSettlementModel;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AddressListPOJO;
import com.teldano.module.zhefengle.app.pojo.BrandIndexListPOJO;
import com.teldano.module.zhefengle.app.pojo.CouponListPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsVideoPOJO;
import com.teldano.module.zhefengle.app.pojo.HomePopPOJO;
import com.teldano.module.zhefengle.app.pojo.ImagePOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanImageTagPOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTagPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderSettlementPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderTagPOJO;
import com.teldano.module.zhefengle.app.pojo.QuickPayPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopIndexListPOJO;
import com.teldano.module.zhefengle.app.pojo.TitleImgPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.pojo.VIPInfoPOJO;
import com.teldano.module.zhefengle.app.rongcloud.GoodsPojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no state. Each method's extra keys and value types form the
 * contract with its target Activity, which must read the same key with the same type. For example,
 * "shareId" is put as a long here, so reading it with getStringExtra would return null.
 */
public class GLToActivityUtils {

    /**
     * The private constructor keeps the class from being instantiated; every entry point is
     * static.
     */
    private GLToActivityUtils() {

    }

    /**
     * 跳转系统浏览器
     *
     * @param activity
     * @param url
     */
    public static void toSystemBrowser(Context activity, String url) {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing URL returns before
        // Uri.parse is reached and no browser is opened.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); // 跳转到浏览器
        // The ACTION_VIEW intent names no component, so the system picks the handler for the URL's
        // scheme; an http or https URL normally resolves to a browser.
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 判断登录
     *
     * @param activity
     * @return
     */
    public static boolean isLogin(Context activity) {
        // Uses -1 as the entry request code. toUserLoginOrRegisterAct stores that value in the
        // "requestCode" extra when the user turns out not to be logged in.
        return isLogin(activity, -1);
    }

    /**
     * 判断登录(登录成功有回调)
     *
     * @param activity
     * @return
     */
    public static boolean isLogin(Context activity, int entryRequestCode) {
        // Has a side effect: when the user is not logged in, it starts the login route and returns
        // false, so callers should just abort their action on false rather than open login a
        // second time. That route itself returns early if LoginHelper.toAgreePrivacyActivty
        // reports true.
        if (!LoginHelper.isLogin()) {
            toUserLoginOrRegisterAct(activity, entryRequestCode);
            return false;
        }
        return true;
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param activity
     * @param shareId
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, GLViewPageDataModel pojo) {
        // Delegates with an empty fromArticleId to the (Context, long, String,
        // GLViewPageDataModel) overload. That overload adds paramValue -1 and reaches the
        // long/long overload, where the empty string means no "ref" extra is written.
        toHaitaoDetailAct(activity, shareId, "", pojo);
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param activity
     * @param shareId
     * @param href
     */
    public static void toHaitaoDetailAct(String href, Context activity, long shareId, GLViewPageDataModel pojo) {
        // Passes "" as fromArticleId. The chain ends in the only goods-detail overload that stores
        // href under its own "href" key, with paramValue -1 under "param-value".
        toHaitaoDetailAct(href, activity, shareId, "", pojo);
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param activity
     * @param shareId
     * @param fromArticleId
     */
    public static void toHaitaoDetailAct(String href, Context activity, long shareId, String fromArticleId, GLViewPageDataModel pojo) {
        // -1 is the default paramValue used throughout these overloads. Here it is widened to
        // long, which selects the (String, Context, long, long, String, GLViewPageDataModel)
        // overload below.
        toHaitaoDetailAct(href, activity, shareId, -1, fromArticleId, pojo);
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param href
     * @param activity
     * @param shareId
     * @param paramValue
     * @param ref
     */
    public static void toHaitaoDetailAct(String href, Context activity, long shareId, long paramValue, String ref, GLViewPageDataModel pojo) {
        // A null page model is replaced with an empty one, so "param-value-viewpage" is always
        // present and the caller's null never reaches the intent. The same guard opens nearly
        // every method in this class.
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLGoodsDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the intent start even when the Context is not an Activity,
        // such as an application context. Every terminal goods-detail overload in this class sets
        // it, so every goods-detail chain ends with it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("shareId", shareId);
        // This overload writes href under "href" unconditionally, nulls included. The separate ref
        // value is written as "ref" only when it is non-empty.
        intent.putExtra("href", href);
        if (!TextUtils.isEmpty(ref)) {
            intent.putExtra("ref", ref);
        }
        // paramValue is stored as a long. The delegating overloads pass -1 when they have no
        // value, so a target reading it with a default of -1 sees the same thing whether or not a
        // caller supplied it.
        intent.putExtra("param-value", paramValue);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param activity
     * @param shareId
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, String fromArticleId, GLViewPageDataModel pojo) {
        // Routes to the (Context, long, long, String, GLViewPageDataModel) overload with
        // paramValue -1. That overload stores this fromArticleId under "ref" when it is non-empty.
        toHaitaoDetailAct(activity, shareId, -1, fromArticleId, pojo);
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param activity
     * @param shareId
     * @param href
     * @param fromArticleId
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, String href, GLViewPageDataModel pojo, String fromArticleId) {
        // The argument order changes here: href moves into the fourth slot. The target overload
        // therefore stores href under "ref" and fromArticleId under its own "fromArticleId" key.
        toHaitaoDetailAct(activity, shareId, -1, href, pojo, fromArticleId);
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param activity
     * @param shareId
     * @param paramValue
     * @param href
     * @param fromArticleId
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, long paramValue, String href, GLViewPageDataModel pojo, String fromArticleId) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLGoodsDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("shareId", shareId);
        // Only a non-empty href becomes "ref"; fromArticleId below is written even when it is null
        // or empty.
        if (!TextUtils.isEmpty(href)) {
            intent.putExtra("ref", href);
        }
        intent.putExtra("param-value", paramValue);
        intent.putExtra("fromArticleId", fromArticleId);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }


    /**
     * 跳转 进口商品详情页面
     *
     * @param activity
     * @param shareId
     * @param paramValue
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, long paramValue, String fromArticleId, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLGoodsDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("shareId", shareId);
        // In this overload fromArticleId supplies the "ref" value. For example, "123" gives ref
        // "123" and no separate "fromArticleId" extra, while "" leaves "ref" absent.
        if (!TextUtils.isEmpty(fromArticleId)) {
            intent.putExtra("ref", fromArticleId);
        }
        intent.putExtra("param-value", paramValue);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param fromAuthorId
     * @param activity
     * @param shareId
     * @param pojo
     */
    public static void toHaitaoDetailAct(Long fromAuthorId, Context activity, long shareId, GLViewPageDataModel pojo) {
        // Supplies an empty fromArticleId. The chain adds paramValue -1 and ends in the overload
        // that also records fromAuthorId.
        toHaitaoDetailAct(fromAuthorId, activity, shareId, "", pojo);
    }

    /**
     * Inserts paramValue -1 and delegates to the full fromAuthorId overload.
     */
    public static void toHaitaoDetailAct(Long fromAuthorId, Context activity, long shareId, String fromArticleId, GLViewPageDataModel pojo) {
        toHaitaoDetailAct(fromAuthorId, activity, shareId, -1, fromArticleId, pojo);
    }

    public static void toHaitaoDetailAct(Long fromAuthorId, Context activity, long shareId, long paramValue, String fromArticleId, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLGoodsDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // String concatenation turns the boxed id into text, so 42L becomes "42". A null Long
        // becomes the text "null" rather than an absent extra, so the target must read it with
        // getStringExtra.
        intent.putExtra("fromAuthorId", fromAuthorId + "");
        intent.putExtra("shareId", shareId);
        if (!TextUtils.isEmpty(fromArticleId)) {
            intent.putExtra("ref", fromArticleId);
        }
        intent.putExtra("param-value", paramValue);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param activity
     * @param shareId
     * @param pojo
     * @param fromActId
     * @param dateType 活动标示
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, GLViewPageDataModel pojo, Long fromActId, int dateType) {
        // Passes "" for fromArticleId, so no "ref" is written; fromActId and dateType go through
        // unchanged.
        toHaitaoDetailAct(activity, shareId, "", pojo, fromActId, dateType);
    }

    /**
     * Inserts paramValue -1 before delegating to the full activity overload.
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, String fromArticleId, GLViewPageDataModel pojo, Long fromActId, int dateType) {
        toHaitaoDetailAct(activity, shareId, -1, fromArticleId, pojo, fromActId, dateType);
    }

    public static void toHaitaoDetailAct(Context activity, long shareId, long paramValue, String fromArticleId, GLViewPageDataModel pojo, Long fromActId, int dateType) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLGoodsDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("shareId", shareId);
        if (!TextUtils.isEmpty(fromArticleId)) {
            intent.putExtra("ref", fromArticleId);
        }
        intent.putExtra("param-value", paramValue);
        // Both values are stored as strings: fromActId 7L gives "7" (a null Long gives "null") and
        // dateType 2 gives "2". The target must read them with getStringExtra, not as numbers.
        intent.putExtra("fromActId", fromActId + "");
        intent.putExtra("dateType", dateType + "");
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param activity
     * @param shareId
     * @param pojo
     * @param spRecordId 团长id
     * @param spUserId
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, GLViewPageDataModel pojo, Long spRecordId, Long spUserId) {
        // With an empty fromArticleId no "ref" is written; spRecordId and spUserId pass through
        // unchanged.
        toHaitaoDetailAct(activity, shareId, "", pojo, spRecordId, spUserId);
    }

    /**
     * Adds paramValue -1 and delegates to the overload that writes the leader ids.
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, String fromArticleId, GLViewPageDataModel pojo, Long spRecordId, Long spUserId) {
        toHaitaoDetailAct(activity, shareId, -1, fromArticleId, pojo, spRecordId, spUserId);
    }

    public static void toHaitaoDetailAct(Context activity, long shareId, long paramValue, String fromArticleId, GLViewPageDataModel pojo, Long spRecordId, Long spUserId) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLGoodsDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("shareId", shareId);
        if (!TextUtils.isEmpty(fromArticleId)) {
            intent.putExtra("ref", fromArticleId);
        }
        intent.putExtra("param-value", paramValue);
        // Like fromActId above, these Long ids are converted to text, so a null id arrives as
        // "null". The String-typed fifteen-parameter overload stores the same keys without
        // conversion.
        intent.putExtra("spRecordId", spRecordId + "");
        intent.putExtra("spUserId", spUserId + "");
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * Resolves to the (Context, long, String, GLViewPageDataModel, String, String) overload with
     * an empty href. That overload adds paramValue -1, and maskKey and the keyword end up under
     * "maskKey" and "fromKeyword".
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, GLViewPageDataModel pojo, String maskKey, String keyworad) {
        toHaitaoDetailAct(activity, shareId, "", pojo, maskKey, keyworad);
    }

    /**
     * Delegates with an empty href; every source-tracking string passes through untouched to the
     * fifteen-parameter overload, which writes each under its own key.
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, GLViewPageDataModel pojo, String mask_key, String keyworad, String spRecordId, String spUserId, String fromActId, String dateType, String fromUrl,
                                         String fromUrlTitle, String fromAuthorId, String fromArticleId1) {
        toHaitaoDetailAct(activity, shareId, "", pojo, mask_key, keyworad, spRecordId, spUserId, fromActId, dateType, fromUrl, fromUrlTitle, fromAuthorId, fromArticleId1);
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param activity
     * @param shareId
     * @param paramValue
     * @param href
     * @param pojo
     * @param fromUrl
     * @param fromUrlTitle
     * @param fromArticleId 未使用
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, long paramValue, String href, GLViewPageDataModel pojo, String fromUrl, String fromUrlTitle, String fromArticleId) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLGoodsDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("shareId", shareId);
        // fromUrl and fromUrlTitle are written even when they are null; only href is filtered for
        // emptiness before becoming "ref".
        intent.putExtra("fromUrl", fromUrl);
        intent.putExtra("fromUrlTitle", fromUrlTitle);
        if (!TextUtils.isEmpty(href)) {
            intent.putExtra("ref", href);
        }
        intent.putExtra("param-value", paramValue);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param activity
     * @param shareId
     * @param fromArticleId
     * @param pojo
     * @param mask_key
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, String fromArticleId, GLViewPageDataModel pojo, String mask_key, String keyworad, String spRecordId, String spUserId, String fromActId,
                                         String dateType, String fromUrl, String fromUrlTitle, String fromAuthorId, String fromArticleId1) {
        // Inserts paramValue -1. The third parameter, named fromArticleId, is forwarded into the
        // href slot, so a non-empty value becomes "ref"; fromArticleId1 is the one stored as
        // "fromArticleId".
        toHaitaoDetailAct(activity, shareId, -1, fromArticleId, pojo, mask_key, keyworad, spRecordId, spUserId, fromActId, dateType, fromUrl, fromUrlTitle, fromAuthorId, fromArticleId1);
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param activity
     * @param shareId
     * @param paramValue
     * @param href
     * @param pojo
     * @param maskKey
     * @param fromKeyword
     * @param spRecordId
     * @param spUserId
     * @param fromActId
     * @param dateType
     * @param fromUrl
     * @param fromUrlTitle
     * @param fromAuthorId
     * @param fromArticleId
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, long paramValue, String href, GLViewPageDataModel pojo, String maskKey, String fromKeyword, String spRecordId, String spUserId,
                                         String fromActId, String dateType, String fromUrl, String fromUrlTitle, String fromAuthorId, String fromArticleId) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLGoodsDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every source-tracking string is stored exactly as given, nulls included. Unlike the
        // Long-based overloads above, no id is turned into text here, so a missing spRecordId
        // stays null instead of becoming "null".
        intent.putExtra("shareId", shareId);
        intent.putExtra("maskKey", maskKey);
        intent.putExtra("fromKeyword", fromKeyword);
        intent.putExtra("spRecordId", spRecordId);
        intent.putExtra("spUserId", spUserId);
        intent.putExtra("fromActId", fromActId);
        intent.putExtra("dateType", dateType);
        intent.putExtra("fromUrl", fromUrl);
        intent.putExtra("fromAuthorId", fromAuthorId);
        intent.putExtra("fromUrlTitle", fromUrlTitle);
        intent.putExtra("fromArticleId", fromArticleId);
        if (!TextUtils.isEmpty(href)) {
            intent.putExtra("ref", href);
        }
        intent.putExtra("param-value", paramValue);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param activity
     * @param shareId
     * @param href
     * @param pojo
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, String href, GLViewPageDataModel pojo, String mask_key, String keyworad) {
        // Adds paramValue -1 and delegates to the seven-argument overload, which writes only
        // maskKey and fromKeyword besides the common extras.
        toHaitaoDetailAct(activity, shareId, -1, href, pojo, mask_key, keyworad);
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param activity
     * @param shareId
     * @param href
     * @param pojo
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, String href, GLViewPageDataModel pojo, String fromUrl, String fromUrlTitle, String fromArticleId) {
        // Adds paramValue -1, which selects the eight-argument overload that stores fromUrl and
        // fromUrlTitle.
        toHaitaoDetailAct(activity, shareId, -1, href, pojo, fromUrl, fromUrlTitle, fromArticleId);
    }

    /**
     * 跳转 进口商品详情页面
     *
     * @param activity
     * @param shareId
     * @param paramValue
     * @param pojo
     * @param href
     * @param mask_key
     * @param keyworad
     */
    public static void toHaitaoDetailAct(Context activity, long shareId, long paramValue, String href, GLViewPageDataModel pojo, String mask_key, String keyworad) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLGoodsDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("shareId", shareId);
        // The parameter names differ from the keys: mask_key is stored as "maskKey" and keyworad
        // as "fromKeyword". These are the same keys the fifteen-parameter overload and the direct
        // settlement overload use.
        intent.putExtra("maskKey", mask_key);
        intent.putExtra("fromKeyword", keyworad);
        if (!TextUtils.isEmpty(href)) {
            intent.putExtra("ref", href);
        }
        intent.putExtra("param-value", paramValue);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转 H5
     *
     * @param activity
     */
    public static void toWebViewAct(Context activity, String url, String title, boolean flag1, GLViewPageDataModel pojo) {
        // Fixes shareAble to false. The next overload then fixes isOutland to true, so
        // "isShowOpenInBrowser" ends up true on this path.
        toWebViewAct(activity, url, title, false, flag1, pojo);
    }

    /**
     * 跳转 H5
     *
     * @param activity
     */
    public static void toWebViewAct(Context activity, String url, String title, boolean shareAble, boolean flag1, GLViewPageDataModel pojo) {
        // Supplies an empty brandNameAndCountryPic, so no "ref" is written, and isOutland true.
        toWebViewAct(activity, url, title, "", shareAble, true, flag1, pojo);
    }

    public static void toWebViewAct(Context activity, String url, String title, boolean shareAble, boolean isOutland, boolean flag1, GLViewPageDataModel pojo) {
        // Same defaults as the overload above, except that the caller chooses isOutland.
        toWebViewAct(activity, url, title, "", shareAble, isOutland, flag1, pojo);
    }

    /**
     * Variant that carries a GoodsPojo. The URL arrives as paramValue2 and the method returns
     * early when it is null or empty; title is forced to "" and shareAble to false.
     */
    public static void toWebViewAct(Context activity, int paramValue1, String paramValue2, GoodsPojo paramValue3, boolean flag1, GLViewPageDataModel pojo) {
        if (TextUtils.isEmpty(paramValue2)) {
            return;
        }
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLWebViewActivity.class);
        // The keys do not follow the parameter order: the URL goes under "url", the int under
        // "param-value1", the GoodsPojo under "param-value2" and flag1 under "param-value3".
        intent.putExtra("url", paramValue2);
        intent.putExtra("title", "");
        intent.putExtra("shareAble", false);
        intent.putExtra("param-value1", paramValue1);
        intent.putExtra("param-value2", paramValue3);
        intent.putExtra("param-value3", flag1);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * Identical to the previous overload, except that isOutland is also written as
     * "isShowOpenInBrowser"; the previous one leaves that extra absent.
     */
    public static void toWebViewAct(Context activity, int paramValue1, String paramValue2, GoodsPojo paramValue3, boolean isOutland, boolean flag1, GLViewPageDataModel pojo) {
        if (TextUtils.isEmpty(paramValue2)) {
            return;
        }
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLWebViewActivity.class);
        intent.putExtra("url", paramValue2);
        intent.putExtra("title", "");
        intent.putExtra("shareAble", false);
        intent.putExtra("isShowOpenInBrowser", isOutland);
        intent.putExtra("param-value1", paramValue1);
        intent.putExtra("param-value2", paramValue3);
        intent.putExtra("param-value3", flag1);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * Terminal overload for an ordinary web page. A null or empty URL launches nothing, and the
     * boolean flag1 travels as "param-value3", the same key the GoodsPojo variants use.
     */
    public static void toWebViewAct(Context activity, String url, String title, String brandNameAndCountryPic, boolean shareAble, boolean isOutland, boolean flag1, GLViewPageDataModel pojo) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("shareAble", shareAble);
        intent.putExtra("isShowOpenInBrowser", isOutland);
        intent.putExtra("param-value-viewpage", pojo);
        intent.putExtra("param-value3", flag1);
        // brandNameAndCountryPic is optional and reaches the page as "ref" only when it is
        // non-empty.
        if (!TextUtils.isEmpty(brandNameAndCountryPic)) {
            intent.putExtra("ref", brandNameAndCountryPic);
        }
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * Extends the previous overload with backgroundColor and a TitleImgPOJO. Both are written even
     * when null, while the URL check still aborts on a null or empty URL.
     */
    public static void toWebViewAct(Context activity, String url, String title, String brandNameAndCountryPic, boolean shareAble, boolean isOutland, boolean flag1, GLViewPageDataModel pojo, String backgroundColor, TitleImgPOJO titleImgPOJO) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("shareAble", shareAble);
        intent.putExtra("isShowOpenInBrowser", isOutland);
        intent.putExtra("backgroundColor", backgroundColor);
        intent.putExtra("titleImgPOJO", titleImgPOJO);
        intent.putExtra("param-value-viewpage", pojo);
        intent.putExtra("param-value3", flag1);
        if (!TextUtils.isEmpty(brandNameAndCountryPic)) {
            intent.putExtra("ref", brandNameAndCountryPic);
        }
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 按关键字跳转筛选列表
     *
     * @param paramValue 关键字
     */
    public static void toHaitaoFiltrateSearch(Context activity, String paramValue, GLViewPageDataModel pojo) {
        // Query type 2 is the keyword case of the switch in toHaitaoFiltrateAct. typeName is null
        // and the ids are 0 because that case reads only the keyword and the mask key.
        toHaitaoFiltrateAct(activity, 2, 0, 0, 0, 0, paramValue, null, 0, pojo);
    }

    /**
     * 按关键字和maskKey跳转筛选列表
     *
     * @param paramValue 关键字
     */
    public static void toHaitaoFiltrateSearchByMaskKey(Context activity, String paramValue, String mask_key, GLViewPageDataModel pojo) {
        // The same keyword search (type 2) with a mask key; the switch applies the key only when
        // it is not blank.
        toHaitaoFiltrateAct(activity, 2, 0, 0, 0, 0, paramValue, null, 0, mask_key, pojo);
    }

    /**
     * 按maskKey跳转筛选列表
     *
     * @param mask_key
     */
    public static void toHaitaoFiltrateByMaskKey(Context activity, String mask_key, GLViewPageDataModel pojo) {
        // Returns early, so these two entry points never send type 6 with an empty mask key.
        if (TextUtils.isEmpty(mask_key)) {
            return;
        }
        toHaitaoFiltrateAct(activity, 6, 0, 0, 0, 0, "", "", 0, mask_key, pojo);
    }

    /**
     * 按maskKey跳转筛选列表
     */
    public static void toHaitaoFiltrateByMaskKey(Context activity, String mask_key, String typeName, GLViewPageDataModel pojo) {
        if (TextUtils.isEmpty(mask_key)) {
            return;
        }
        // Type 6 with a display name: typeName goes to ScreenValues.setTypeName alongside the mask
        // key.
        toHaitaoFiltrateAct(activity, 6, 0, 0, 0, 0, "", typeName, 0, mask_key, pojo);
    }

    /**
     * 跳转筛选列表
     *
     * @param type 查询类型
     */
    public static void toHaitaoFiltrateAct(Context activity, int type, long typeId, int cateId, int smailCateId, int bigCateId, String paramValue, String typeName, long shopId, GLViewPageDataModel pojo) {
        // Supplies "" as the mask key. For type 2 that blank key is skipped inside ScreenValues,
        // and the top-level "maskKey" extra receives "".
        toHaitaoFiltrateAct(activity, type, typeId, cateId, smailCateId, bigCateId, paramValue, typeName, shopId, "", pojo);
    }

    public static void toHaitaoFiltrateAct(Context activity, int type, long typeId, int cateId, int smailCateId, int bigCateId, String paramValue, String typeName, long shopId, String mask_key, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, HaitaoFiltrateNewAct.class);
        // ScreenValues carries the filter state to HaitaoFiltrateNewAct as the "ScreenValues"
        // extra; only the fields matching the query type are filled.
        ScreenValues screenValue = new ScreenValues();
        screenValue.setQueryType(type);
        // Each case copies only its own inputs: 1 uses typeName with the small and big category
        // ids, 2 the keyword and an optional mask key, 3 the brand name with typeId, 4 the shop
        // name with shopId, and 6 the mask key with the name. Any other type, 5 included, carries
        // just the query type.
        switch (type) {
            case 1:
                screenValue.setTypeName(typeName);
                screenValue.setCateInfo(smailCateId, bigCateId);
                break;
            case 2:
                screenValue.setKeyword(paramValue);
                // Unlike type 6, the mask key is optional for a keyword search and is set only
                // when the check passes.
                if (!StringUtils.isBlank(mask_key)) {
                    screenValue.setMaskKey(mask_key);
                }
                break;
            case 3:
                screenValue.setBrand(typeName, typeId);
                break;
            case 4:
                screenValue.setShop(typeName, shopId);
                break;
            case 6:
                screenValue.setMaskKey(mask_key);
                screenValue.setTypeName(typeName);
                break;
            default:
                break;
        }
        intent.putExtra("ScreenValues", screenValue);
        // maskKey is also written outside ScreenValues, for every query type, even when it is
        // empty.
        intent.putExtra("maskKey", mask_key);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 推荐更多
     *
     * @param activity
     */
    public static void toRecommendMoreAct(Context activity, String maskKey, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, RecommendMoreActivity.class);
        // maskKey is stored as given and may be null; no other filter data is passed.
        intent.putExtra("maskKey", maskKey);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 订单列表
     *
     * @param activity
     * @param pojo
     */
    public static void toOrderListActivity(Context activity, String orderNo, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLOrderListActivity.class);
        // Identifies the order by its number under "ORDER_NUM"; the int overload below sends
        // "orderStatus" instead and writes no order number.
        intent.putExtra("ORDER_NUM", orderNo);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 订单搜索页
     *
     * @param activity
     */
    public static void toOrderResultActivity(Context activity, String orderNum, String keyWord) {
        Intent intent = new Intent(activity, OrderResultAct.class);
        // The order number is stored under the "shopId" key next to keyWord, so the target must
        // read it from that key; no page model is attached.
        intent.putExtra("shopId", orderNum);
        intent.putExtra("keyWord", keyWord);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 订单列表
     *
     * @param activity
     * @param pojo
     */
    public static void toOrderListActivity(Context activity, int orderStatus, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLOrderListActivity.class);
        // Filters by orderStatus instead of an order number.
        intent.putExtra("orderStatus", orderStatus);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转订单详情
     *
     * @param activity
     * @param orderNum
     */
    public static void toOrderDetailAct(Context activity, String orderNum, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLOrderDetailActivity.class);
        intent.putExtra("param-value", orderNum);
        // This overload sets "param-value4" to false; the next one lets the caller choose it.
        intent.putExtra("param-value4", false);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转订单详情
     *
     * @param activity
     * @param orderNum
     */
    public static void toOrderDetailAct(Context activity, String orderNum, boolean isNeedRefresh, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLOrderDetailActivity.class);
        intent.putExtra("param-value", orderNum);
        // Same target and keys as above, with the caller's refresh flag under "param-value4".
        intent.putExtra("param-value4", isNeedRefresh);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 支付成功
     *
     * @param activity
     */
    public static void toOrderSuccessAct(Context activity, int successType, String orderNum, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLOrderSuccessActivity.class);
        // successType travels under the key "pageType".
        intent.putExtra("pageType", successType);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转订单详情
     *
     * @param activity
     * @param orderNum
     */

    public static void toOrderDetailAct(Context activity, String orderNum, int orderStatus, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLOrderDetailActivity.class);
        intent.putExtra("param-value", orderNum);
        // This overload sends orderStatus as "param-value1" and omits "param-value4", so the
        // target sees whatever default it uses when reading that key.
        intent.putExtra("param-value1", orderStatus);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转订单详情，仅当前登录用户可查看
     *
     * @param activity
     * @param orderNum
     */
    public static void toOrderDetailAct(Context activity, long userId, String orderNum, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLOrderDetailActivity.class);
        intent.putExtra("param-value", orderNum);
        intent.putExtra("param-value-viewpage", pojo);
        // When the user is logged out, the prepared detail intent goes to the login route with
        // code 6. setComponent there replaces its target with the login screen, so the order
        // extras ride along and the detail page itself is not opened here.
        if (!LoginHelper.isLogin()) {
            toUserLoginOrRegisterAct(activity, 6, intent);
        } else {
            // When the user is logged in, the page opens only for the owner. A different userId,
            // for example 100 against a current user 200, returns with nothing shown.
            if (userId == LoginHelper.getUserId(activity)) {
                GLViewManager.getIns().showActivity(activity, intent, false);
            }
        }
    }

    /**
     * 登录/注册页
     *
     * @param activity
     */
    public static void toUserLoginOrRegisterAct(Context activity) {
        // Uses 0 as the entry code, unlike isLogin(Context), which uses -1.
        toUserLoginOrRegisterAct(activity, 0);
    }

    public static void toUserLoginOrRegisterAct(Context activity, int entryRequestCode) {
        // If LoginHelper.toAgreePrivacyActivty returns true, the method stops here and the login
        // screen is not opened.
        if (LoginHelper.toAgreePrivacyActivty(activity)){
            return;
        }
        Intent intent = new Intent(activity, UserLoginOrRegisterAct.class);
        // The caller's titleName() is passed as "from" only when the Context is one of the two
        // base activity types; any other Context sends no "from" extra.
        if (activity instanceof GLParentActivity) {
            intent.putExtra("from", ((GLParentActivity) activity).titleName());
        } else if (activity instanceof GLParentDiaActivity) {
            intent.putExtra("from", ((GLParentDiaActivity) activity).titleName());
        }
        // entryRequestCode is carried as an extra, while the int given to showActivity is the
        // fixed 4. Every login launch from either overload therefore uses the same code, and the
        // original purpose is recovered from "requestCode".
        intent.putExtra("requestCode", entryRequestCode);
        GLViewManager.getIns().showActivity(activity, intent, 4);
    }

    /**
     * 登录/注册页
     *
     * @param activity
     */
    public static void toUserLoginOrRegisterAct(Context activity, int entryRequestCode, Intent intent) {
        if (LoginHelper.toAgreePrivacyActivty(activity)){
            return;
        }
        // Reuses the caller's intent: setComponent retargets it to the login screen and keeps
        // every extra already on it. This is how the order and express detail methods hand their
        // parameters to login. The intent object is modified in place, and unlike the overload
        // above no "from" extra is added.
        intent.setComponent(new ComponentName(activity, UserLoginOrRegisterAct.class));
        intent.putExtra("requestCode", entryRequestCode);
        GLViewManager.getIns().showActivity(activity, intent, 4);
    }

    public static void toVerifyActivity(Context activity, int entryRequestCode, Intent intent) {
        // Retargets the given intent to VerifyActivity and keeps its extras. Here entryRequestCode
        // is passed straight to showActivity instead of becoming an extra.
        intent.setComponent(new ComponentName(activity, VerifyActivity.class));
        GLViewManager.getIns().showActivity(activity, intent, entryRequestCode);
    }

    public static void toBindActivity(Context activity, Intent intent) {
        // Same retargeting for BindPhoneActivity, with the fixed code 1001.
        intent.setComponent(new ComponentName(activity, BindPhoneActivity.class));
        GLViewManager.getIns().showActivity(activity, intent, 1001);
    }

    /**
     * 物流详情
     *
     * @param activity
     * @param expressCode
     * @param expressNum
     */
    public static void toExpressDetailAct(Context activity, String expressCode, long expressNum, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLExpressDetailActivity.class);
        // The express code is a String under "param-value1" and the tracking number a long under
        // "param-value"; the other two overloads keep this layout.
        intent.putExtra("param-value1", expressCode);
        intent.putExtra("param-value", expressNum);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 物流详情，仅当前登录用户可查看
     *
     * @param activity
     * @param expressCode
     * @param expressNum
     */
    public static void toExpressDetailAct(Context activity, long userid, String expressCode, long expressNum, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLExpressDetailActivity.class);
        intent.putExtra("param-value1", expressCode);
        intent.putExtra("param-value", expressNum);
        intent.putExtra("userId", userid);
        intent.putExtra("param-value-viewpage", pojo);
        // Mirrors toOrderDetailAct(userId): a logged-out user goes to login with code 7, carrying
        // these extras including "userId". A logged-in user gets the page, also with code 7, only
        // when userid matches the current user; otherwise nothing happens.
        if (!LoginHelper.isLogin()) {
            toUserLoginOrRegisterAct(activity, 7, intent);
        } else {
            if (userid == LoginHelper.getUserId(activity)) {
                GLViewManager.getIns().showActivity(activity, intent, 7);
            }
        }

    }

    /**
     * 物流详情
     *
     * @param activity
     * @param expressCode
     * @param expressNum
     */
    public static void toExpressDetailAct(Context activity, String expressCode, long expressNum, int entryRequestCode, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLExpressDetailActivity.class);
        intent.putExtra("param-value1", expressCode);
        intent.putExtra("param-value", expressNum);
        intent.putExtra("param-value-viewpage", pojo);
        // Launches with the caller's code instead of the boolean flag used by the first overload.
        GLViewManager.getIns().showActivity(activity, intent, entryRequestCode);
    }

    /**
     * 跳转 进口商品详情系列推荐页面
     *
     * @param activity
     * @param shareId
     * @param pojo
     */
    public static void toSeriesRecommendAct(Context activity, long shareId, GLViewPageDataModel pojo) {
        // The int 0 widens to the double actFlag 0.0.
        toSeriesRecommendAct(activity, shareId, 0, pojo);
    }

    /**
     * 跳转 进口商品详情系列推荐页面
     *
     * @param activity
     * @param shareId
     * @param pojo
     * @param actFlag
     */
    public static void toSeriesRecommendAct(Context activity, long shareId, double actFlag, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLSeriesRecommendNewActivity.class);
        intent.putExtra("param-value", shareId);
        // actFlag is written as a double, so the target must read it with getDoubleExtra; reading
        // it as an int would return the default.
        intent.putExtra("param-value1", actFlag);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }


    /**
     * 跳转 轻奢商品列表
     *
     * @param activity
     * @param subjectId 系列id
     */
    public static void toLightWastefulAct(Context activity, String subjectId, double brandId, String subCateSjName, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLLightWastefulActivity.class);
        // subjectId is a String here while brandId is a double; the three values sit under
        // "param-value", "param-value1" and "param-value2".
        intent.putExtra("param-value", subjectId);
        intent.putExtra("param-value1", brandId);
        intent.putExtra("param-value2", subCateSjName);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转 进口商品列表
     *
     * @param activity
     * @param subjectId 系列id
     */
    public static void toActiveDetailAct(Context activity, long subjectId, GLViewPageDataModel pojo) {
        // Defaults actFlag to 0 and subCateSjName to "".
        toActiveDetailAct(activity, subjectId, 0, "", pojo);
    }

    /**
     * 跳转 进口商品列表
     *
     * @param activity
     * @param subjectId    系列id
     * @param actFlag
     * @param subCateSjName
     */
    public static void toActiveDetailAct(Context activity, long subjectId, double actFlag, String subCateSjName, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLActiveDetailNewActivity.class);
        // subjectId is a long here, unlike the String subject id of toLightWastefulAct, even
        // though both use "param-value".
        intent.putExtra("param-value", subjectId);
        intent.putExtra("param-value1", actFlag);
        intent.putExtra("param-value2", subCateSjName);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }


    /**
     * 跳转 进口商品列表
     *
     * @param activity
     * @param subjectId    系列id
     * @param actFlag
     * @param subCateSjName
     */
    public static void toActiveDetailAct(Context activity, long subjectId, double actFlag, String subCateSjName, GLViewPageDataModel pojo, int dataType) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLActiveDetailNewActivity.class);
        intent.putExtra("param-value", subjectId);
        intent.putExtra("param-value1", actFlag);
        intent.putExtra("param-value2", subCateSjName);
        intent.putExtra("param-value-viewpage", pojo);
        // dataType is stored as text under the key "dateType", so 3 becomes "3", matching how the
        // goods-detail overloads send the same key.
        intent.putExtra("dateType", dataType + "");
        GLViewManager.getIns().showActivity(activity, intent, false);
    }


    public static void toUserSettingsAct(Context activity, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, UserSettingsAct.class);
        intent.putExtra("param-value-viewpage", pojo);
        // Opens settings with the int 2 instead of the boolean flag used by most methods here.
        GLViewManager.getIns().showActivity(activity, intent, 2);
    }

    public static void toJunTuanDetailAct(Context activity, long userId, long recordId, GLViewPageDataModel pojo) {
        // Defaults followed to false and both scroll targets to 0, then uses the launch with the
        // boolean flag.
        toJunTuanDetailAct(activity, userId, recordId, false, 0, 0, pojo);
    }

    public static void toJunTuanDetailAct(Context activity, long userId, long recordId, boolean followed, GLViewPageDataModel pojo) {
        // Keeps the caller's followed value; the scroll targets stay 0.
        toJunTuanDetailAct(activity, userId, recordId, followed, 0, 0, pojo);
    }

    public static void toJunTuanDetailAct(Context activity, long userId, long recordId, boolean followed, GLViewPageDataModel pojo, int rCode) {
        // Routes to the overload that both stores rCode as "rCode" and uses it as the launch code.
        toJunTuanDetailAct(activity, userId, recordId, followed, 0, 0, pojo, rCode);
    }

    public static void toJunTuanDetailAct(Context activity, long userId, long recordId, boolean followed, GLViewPageDataModel pojo, int rCode, String type) {
        // Routes to the overload that stores rCode as "positions" together with type. That
        // overload launches with the false flag, so rCode does not act as a launch code on this
        // path.
        toJunTuanDetailAct(activity, userId, recordId, followed, 0, 0, pojo, rCode, type);
    }

    /**
     * 跳转 商品团团详情页面
     *
     * @param activity
     * @param userId        团长id
     * @param recordId      团团id
     * @param followed      是否关注
     * @param isViewGoods   是否跳到商品列表
     * @param isViewComment 是否跳到评论列表
     * @param pojo
     */
    public static void toJunTuanDetailAct(Context activity, long userId, long recordId, boolean followed, int isViewGoods, int isViewComment, GLViewPageDataModel pojo, int positions, String type) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLJunTuanDetailActivity.class);
        // userId and recordId are stored as longs under "spUserId" and "spRecordId". The
        // goods-detail overloads send the same keys as strings, so each target must read the type
        // its sender uses.
        intent.putExtra("spUserId", userId);
        intent.putExtra("spRecordId", recordId);
        intent.putExtra("followed", followed);
        // The int flags stored under "isScrollerToGoods" and "isScrollerToComment" come from
        // isViewGoods and isViewComment; the short overloads above pass 0 for both.
        intent.putExtra("isScrollerToGoods", isViewGoods);
        intent.putExtra("isScrollerToComment", isViewComment);
        intent.putExtra("param-value-viewpage", pojo);
        intent.putExtra("positions", positions);
        intent.putExtra("type", type);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    public static void toJunTuanDetailAct(Context activity, long userId, long recordId, boolean followed, int isViewGoods, int isViewComment, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLJunTuanDetailActivity.class);
        intent.putExtra("spUserId", userId);
        intent.putExtra("spRecordId", recordId);
        intent.putExtra("followed", followed);
        intent.putExtra("isScrollerToGoods", isViewGoods);
        intent.putExtra("isScrollerToComment", isViewComment);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }


    /**
     * 跳转 商品团团详情页面
     *
     * @param activity
     * @param userId        团长id
     * @param recordId      团团id
     * @param followed      是否关注
     * @param isViewGoods   是否跳到商品列表
     * @param isViewComment 是否跳到评论列表
     * @param pojo
     */
    public static void toJunTuanDetailAct(Context activity, long userId, long recordId, boolean followed, int isViewGoods, int isViewComment, GLViewPageDataModel pojo, int rCode) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLJunTuanDetailActivity.class);
        intent.putExtra("spUserId", userId);
        intent.putExtra("spRecordId", recordId);
        intent.putExtra("followed", followed);
        intent.putExtra("isScrollerToGoods", isViewGoods);
        intent.putExtra("isScrollerToComment", isViewComment);
        intent.putExtra("param-value-viewpage", pojo);
        intent.putExtra("rCode", rCode);
        // rCode is both stored as an extra and given to showActivity as the code, so the detail
        // screen can see the code it was started with.
        GLViewManager.getIns().showActivity(activity, intent, rCode);
    }

    /**
     * 跳转 用户主页
     *
     * @param activity
     * @param userId
     * @param pojo
     */
    public static void toUserHomePageAct(Context activity, long userId, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, HomePageAct.class);
        // Identifies the user by a long id under "DATA_USER_ID"; the String overload below uses
        // "DATA_USER_TOKEN" instead.
        intent.putExtra("DATA_USER_ID", userId);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转 用户主页
     *
     * @param activity
     * @param userId
     * @param fromConversationAct
     * @param pojo
     */
    public static void toUserHomePageAct(Context activity, long userId, boolean fromConversationAct, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, HomePageAct.class);
        intent.putExtra("DATA_USER_ID", userId);
        // Adds the "From_Conversation" flag to the same id-based layout.
        intent.putExtra("From_Conversation", fromConversationAct);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);

    }

    /**
     * 跳转 用户主页
     *
     * @param activity
     * @param userToken
     * @param pojo
     */
    public static void toUserHomePageAct(Context activity, String userToken, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, HomePageAct.class);
        // Sends the token instead of a numeric id.
        intent.putExtra("DATA_USER_TOKEN", userToken);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 查看大图
     *
     * @param activity
     * @param imageUrl
     */
    public static void toReviewImage(Context activity, String imageUrl) {
        // A single URL becomes a one-element list shown at position 0; a null or empty URL opens
        // nothing.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ArrayList<String> imageList = new ArrayList<String>();
        imageList.add(imageUrl);
        toReviewImage(activity, 0, imageList);
    }

    /**
     * 查看大图
     *
     * @param activity
     * @param position
     * @param imageList
     */
    public static void toReviewImage(Context activity, int position, List<String> imageList) {
        if (GLListUtil.isEmpty(imageList)) {
            return;
        }
        // Copying into a new ArrayList gives the argument the static type ArrayList, so overload
        // resolution picks the ArrayList version below instead of calling this List version again.
        // It also hands putExtra an ArrayList, which is Serializable.
        toReviewImage(activity, position, new ArrayList<String>(imageList));
    }

    /**
     * 查看大图
     *
     * @param activity
     * @param position
     * @param imageList
     */
    public static void toReviewImage(Context activity, int position, ArrayList<String> imageList) {
        // No thumbnail list is given, so "key-pic-thumUrls" will be omitted.
        toReviewImage(activity, position, null, imageList);
    }

    /**
     * 查看大图
     *
     * @param activity
     * @param position
     * @param temImages
     * @param images
     */
    public static void toReviewImage(Context activity, int position, ArrayList<String> temImages, ArrayList<String> images) {
        // The privacy check runs before the empty-list check, so LoginHelper.toAgreePrivacyActivty
        // is consulted even when there are no images to show.
        if (LoginHelper.toAgreePrivacyActivty(activity)){
            return;
        }
        if (GLListUtil.isEmpty(images)) {
            return;
        }

        Intent intent = new Intent(activity, GLReviewImageActivity.class);
        // Thumbnails are optional, while the full-size list is required.
        if (!GLListUtil.isEmpty(temImages)) {
            intent.putExtra("key-pic-thumUrls", temImages);
        }
        intent.putExtra("key-pic-urls", images);
        intent.putExtra("key-pic-position", position);
        // The fixed type value 10002 and the counter flag are set on every preview opened through
        // this method, whichever overload the caller used.
        intent.putExtra("key-pic-type", 10002);
        intent.putExtra("key-current-is-num", true);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转 购物车
     *
     * @param activity
     * @param pojo
     */
    public static void toShopCartActivity(Context activity, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLShopCartActivity.class);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转 团团话题
     *
     * @param activity
     * @param pojo
     */
    public static void toJunTuanTopicDetail(Context activity, long topicId, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, JunTuanTopicDetailAct.class);
        // topicId is stored as a long under "JunTuanTopicId".
        intent.putExtra("JunTuanTopicId", topicId);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转 订单结算页（购物车）
     *
     * @param activity
     * @param settlementModelList
     * @param pojo
     */
    public static void toOrderSettlementActivity(Context activity, ArrayList<GLShopCartSettlementModel> settlementModelList, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLOrderSettlementActivity.class);
        // 1000 marks a cart settlement whose "param-value1" holds an ArrayList of
        // GLShopCartSettlementModel. The direct overloads below use 1001 with a single
        // GLCartSettlementDirectModel, so the target must pick the type of "param-value1" by this
        // marker.
        intent.putExtra("param-value", 1000);
        intent.putExtra("param-value1", settlementModelList);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * The same cart settlement plus an OrderSettlementPOJO under "orderSettlementPOJO"; here the
     * page model parameter is named viewPage.
     */
    public static void toOrderSettlementActivity(Context activity, ArrayList<GLShopCartSettlementModel> settlementModelList, OrderSettlementPOJO pojo, GLViewPageDataModel viewPage) {
        if (viewPage == null) {
            viewPage = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLOrderSettlementActivity.class);
        intent.putExtra("param-value", 1000);
        intent.putExtra("param-value1", settlementModelList);
        intent.putExtra("param-value-viewpage", viewPage);
        intent.putExtra("orderSettlementPOJO", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    public static void toOrderSettlementActivity(Context activity, GLCartSettlementDirectModel settlement, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLOrderSettlementActivity.class);
        // 1001 pairs with the single direct-settlement model under "param-value1".
        intent.putExtra("param-value", 1001);
        intent.putExtra("param-value1", settlement);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }


    public static void toOrderSettlementActivity(Context activity, GLCartSettlementDirectModel settlement, GLViewPageDataModel pojo, String maskKey, String keyworad,
                                                 String spRecordId, String spUserId, String fromActId, String dateType, String fromUrl, String fromUrlTitle, String fromAuthorId, String fromArticleId, OrderSettlementPOJO orderSettlementPOJO) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLOrderSettlementActivity.class);
        intent.putExtra("param-value", 1001);
        intent.putExtra("param-value1", settlement);
        intent.putExtra("param-value-viewpage", pojo);
        // The source-tracking strings use the same keys as the fifteen-parameter goods-detail
        // overload, so values received on the goods page can be forwarded here unchanged.
        intent.putExtra("maskKey", maskKey);
        intent.putExtra("fromKeyword", keyworad);
        intent.putExtra("spRecordId", spRecordId);
        intent.putExtra("spUserId", spUserId);
        intent.putExtra("fromActId", fromActId);
        intent.putExtra("dateType", dateType);
        intent.putExtra("fromUrl", fromUrl);
        intent.putExtra("fromAuthorId", fromAuthorId);
        intent.putExtra("fromUrlTitle", fromUrlTitle);
        intent.putExtra("fromArticleId", fromArticleId);
        intent.putExtra("orderSettlementPOJO", orderSettlementPOJO);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 邀请码
     */
    public static void toInvitationCode(Context activity, String title, boolean flag, GLViewPageDataModel pojo) {
        // The URL comes from GLStaticResourceUtil, and nothing opens when it is empty. Otherwise
        // the page is shareable, and the delegate chain also sets isOutland to true.
        String faceCodeUrl = GLStaticResourceUtil.getIns().getFavoCodeUrl();
        if (!TextUtils.isEmpty(faceCodeUrl)) {
            toWebViewAct(activity, faceCodeUrl, title, true, flag, pojo);
        }
    }

    /**
     * 收藏
     *
     * @param flag 未使用
     */
    public static void toCollectpage(Context context, boolean flag, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLMyCollectActivity.class);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);

    }

    public static void toPayActivity(Context context, OrderTagPOJO pojo, List<Integer> supportPayList, GLViewPageDataModel pageModel) {
        GLViewPageDataModel pageDataModel = pageModel;
        if (pageDataModel == null) {
            pageDataModel = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLPaymentSelectedActivity.class);
        intent.putExtra("param-value", pojo);
        intent.putExtra("param-value-viewpage", pageDataModel);
        // The cast only selects putExtra's Serializable overload. The list must really be
        // Serializable, as ArrayList is, or the cast throws ClassCastException at runtime.
        intent.putExtra("supportPayTypeList", (Serializable) supportPayList);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    public static void toPayActivity(Context context, String funKey, Map<String, Object> paramsMap, String orderNum, double orderFee, int payType, final int requestCode, List<Integer> supportPayList, AddressListPOJO addressPOJO, GLViewPageDataModel pageModel) {
        // Builds the OrderTagPOJO from the raw order values, taking the user id from LoginHelper
        // at call time.
        OrderTagPOJO tagPOJO = new OrderTagPOJO();
        tagPOJO.setOrderNum(orderNum);
        tagPOJO.setOrderFee(orderFee);
        tagPOJO.setUserId(LoginHelper.getUserId(context));
        tagPOJO.setType(payType);
        tagPOJO.setEntryRequestCode(requestCode);
        GLViewPageDataModel pageDataModel = pageModel;
        if (pageDataModel == null) {
            pageDataModel = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLPaymentSelectedActivity.class);
        intent.putExtra("param-value", tagPOJO);
        intent.putExtra("param-value-viewpage", pageDataModel);
        intent.putExtra("supportPayTypeList", (Serializable) supportPayList);
        intent.putExtra("funKey", funKey);
        // paramsMap goes through the same cast, so a Serializable map such as HashMap is required;
        // addressPOJO is stored as given.
        intent.putExtra("paramsMap", (Serializable) paramsMap);
        intent.putExtra("addressPOJO", addressPOJO);
        // Starts the activity directly instead of through GLViewManager. Because no
        // FLAG_ACTIVITY_NEW_TASK is set, Android requires an Activity context here.
        context.startActivity(intent);
    }


    public static void toPayActivity(Context context, String orderNum, double orderFee, GLPaymentPayTypeEnum payType, final int requestCode, List<Integer> supportPayList, GLViewPageDataModel pageModel) {
        OrderTagPOJO tagPOJO = new OrderTagPOJO();
        tagPOJO.setOrderNum(orderNum);
        tagPOJO.setOrderFee(orderFee);
        tagPOJO.setUserId(LoginHelper.getUserId(context));
        // payType must be non-null because its value field is read. requestCode becomes the POJO's
        // entry request code, and the shared overload above does the launch with the false flag.
        tagPOJO.setType(payType.value);
        tagPOJO.setEntryRequestCode(requestCode);
        toPayActivity(context, tagPOJO, supportPayList, pageModel);
    }

    public static void toPayActivity(Context context, String orderNum, double orderFee, GLPaymentPayTypeEnum payType, final int requestCode, final int entryRequestCode, List<Integer> supportPayList, GLViewPageDataModel pageModel) {
        GLViewPageDataModel pageDataModel = pageModel;
        if (pageDataModel == null) {
            pageDataModel = new GLViewPageDataModel();
        }
        OrderTagPOJO tagPOJO = new OrderTagPOJO();
        tagPOJO.setOrderNum(orderNum);
        tagPOJO.setOrderFee(orderFee);
        tagPOJO.setUserId(LoginHelper.getUserId(context));
        tagPOJO.setType(payType.value);
        // Two codes are kept apart: requestCode is stored inside the OrderTagPOJO, while
        // entryRequestCode is the int passed to showActivity.
        tagPOJO.setEntryRequestCode(requestCode);

        Intent intent = new Intent(context, GLPaymentSelectedActivity.class);
        intent.putExtra("param-value", tagPOJO);
        intent.putExtra("param-value-viewpage", pageDataModel);
        intent.putExtra("supportPayTypeList", (Serializable) supportPayList);
        GLViewManager.getIns().showActivity(context, intent, entryRequestCode);
    }

    /**
     * 跳转活动 分类进口商品列表
     *
     * @param context
     */
    public static void toMoreOverseaActiveAct(Context context, String url, double actFlag, String title, GLViewPageDataModel pojo) {
        // isSearch defaults to 0.
        toMoreOverseaActiveAct(context, url, actFlag, title, 0, pojo);
    }

    /**
     * 跳转活动 分类进口商品列表
     *
     * @param context
     * @param actFlag
     * @param isSearch
     */
    public static void toMoreOverseaActiveAct(Context context, String url, double actFlag, String title, int isSearch, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLMoreOverseaActiveActivity.class);
        // title, actFlag, url and isSearch are stored under "param-value" through "param-value3",
        // in that order. The toMoreActiveAct overload below uses the same layout.
        intent.putExtra("param-value", title);
        intent.putExtra("param-value1", actFlag);
        intent.putExtra("param-value2", url);
        intent.putExtra("param-value3", isSearch);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转活动 精选限时
     *
     * @param context
     */
    public static void toMoreActiveAct(Context context, int dataType, ArrayList<String> dataIds, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLMoreActiveActivity.class);
        // This overload sends a dataType int and an id list under named keys instead of the
        // numbered layout.
        intent.putExtra("dataType", dataType);
        intent.putExtra("dataIds", dataIds);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转活动 精选限时
     *
     * @param context
     */
    public static void toMoreActiveAct(Context context, String url, double actFlag, String title, GLViewPageDataModel pojo) {
        // isSearch defaults to 0.
        toMoreActiveAct(context, url, actFlag, title, 0, pojo);
    }

    /**
     * 跳转活动 精选限时
     *
     * @param context
     * @param actFlag
     * @param isSearch
     */
    public static void toMoreActiveAct(Context context, String url, double actFlag, String title, int isSearch, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLMoreActiveActivity.class);
        intent.putExtra("param-value", title);
        intent.putExtra("param-value1", actFlag);
        intent.putExtra("param-value2", url);
        intent.putExtra("param-value3", isSearch);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转相册
     *
     * @param context
     * @param pathNum
     */
    public static void toAlbumAct(Context context, int pathNum, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, AlbumAct.class);
        intent.putExtra("param-value", pathNum);
        intent.putExtra("param-value-viewpage", pojo);
        // Launches with the false flag and the slide-in-from-right, slide-out-to-left animation
        // pair.
        GLViewManager.getIns().showActivity(context, intent, false, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * 跳转相册
     *
     * @param context
     * @param pathNum
     * @param selectedList
     */
    public static void toAlbumAct(Context context, int pathNum, ArrayList<String> selectedList, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, AlbumAct.class);
        intent.putExtra("param-value", pathNum);
        // selectedList, possibly null, goes under "param-value1".
        intent.putExtra("param-value1", selectedList);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }


    /**
     * 跳转编辑图片
     * @param paths
     * @param selectedPath 选中图片路径
     */
    public static void toCutPhotoAct(Context context, ArrayList<String> paths, ArrayList<String> selectedPath, int type, GLViewPageDataModel pojo) {
        // Nothing opens for a null or empty path list; selectedPath is not checked.
        if (GLListUtil.isEmpty(paths)) {
            return;
        }
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLCutPhotoActivity.class);
        intent.putStringArrayListExtra("param-value", paths);
        intent.putExtra("param-value1", type);
        intent.putStringArrayListExtra("param-value2", selectedPath);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转编辑图片
     * @param paths
     * @param originalPhoto
     * @param selectedPath 选中图片路径
     */
    public static void toCleverPhotoAct(Context context, ArrayList<String> paths, ArrayList<String> originalPhoto, ArrayList<String> selectedPath, int type, boolean otherFlag, GLViewPageDataModel pojo) {
        if (GLListUtil.isEmpty(paths)) {
            return;
        }
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLCleverPhotoActivity.class);
        intent.putStringArrayListExtra("param-value", paths);
        intent.putExtra("param-value1", type);
        intent.putExtra("param-value2", originalPhoto);
        intent.putExtra("param-value3", selectedPath);
        intent.putExtra("param-value-viewpage", pojo);
        // otherFlag is passed as the boolean launch flag instead of the constant false.
        GLViewManager.getIns().showActivity(context, intent, otherFlag);
    }

    /**
     * 跳转晒货
     *
     * @param context
     * @param list
     * @param shareType
     * @param path
     * @param otherFlag
     */
    public static void toPostDisplayGoodsAct(Context context, ArrayList<ImagePOJO> list, ArrayList<String> shareType, ArrayList<String> path, boolean otherFlag, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, PostDisplayGoodsAct.class);
        // The ImagePOJO list goes under "paths", then shareType and path as string lists;
        // otherFlag drives the launch as in toCleverPhotoAct.
        intent.putExtra("paths", list);
        intent.putStringArrayListExtra("param-value", shareType);
        intent.putStringArrayListExtra("param-value1", path);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, otherFlag);
    }

    /**
     * 跳转 vip商品列表
     *
     */
    public static void toVIPActivity(Context context, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLVIPActivity.class);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转 VIP续费页面
     *
     */
    public static void toVIPServiceActivity(Context context, GLViewPageDataModel viewPage) {
        if (viewPage == null) {
            viewPage = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLVIPServiceActivity.class);
        intent.putExtra("param-value-viewpage", viewPage);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转 VIP续费页面
     *
     */
    public static void toVIPServiceActivity(Context context, VIPInfoPOJO vipInfoPOJO, GLViewPageDataModel viewPage) {
        if (viewPage == null) {
            viewPage = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLVIPServiceActivity.class);
        // vipInfoPOJO is an extra that the overload above omits.
        intent.putExtra("param-value", vipInfoPOJO);
        intent.putExtra("param-value-viewpage", viewPage);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转 自定义对话框界面
     */
    public static void toCustomDialogActivity(Context context, final GLCustomDialogDataModel customDialogDataModel) {
        Intent intent = new Intent(context, GLCustomDialogActivity.class);
        // Stores only the dialog model; no page model is attached.
        intent.putExtra("param-value", customDialogDataModel);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转搜索页
     *
     * @param context
     * @param pojo
     */
    public static void toSearchKeywordActivity(Context context, GLViewPageDataModel pojo) {
        // Passing null still writes "home_keyword", with a null value.
        toSearchKeywordActivity(context, null, pojo);
    }

    public static void toSearchKeywordActivity(Context context, String keyword, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, SearchNearlyOrHotAct.class);
        intent.putExtra("home_keyword", keyword);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转订单搜索页
     *
     * @param context
     */
    public static void toOrderSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchOrderAct.class);
        // No extras are attached, so the search page starts empty.
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转搜索页
     *
     * @param context
     * @param keyword
     * @param pojo
     */
    public static void toSearchKeywordActivity(Context context, String keyword, GLViewPageDataModel pojo, int requestCode) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, SearchNearlyOrHotAct.class);
        // This overload uses the key "keyword", not "home_keyword", and launches with requestCode
        // instead of the boolean flag.
        intent.putExtra("keyword", keyword);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, requestCode);
    }

    /**
     * 地址管理页
     *
     * @param context
     */
    public static void toAddressSettingActivity(Context context, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, AddressSettingAct.class);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }


    /**
     * 地址管理页
     *
     * @param context
     */
    public static void toAddressSettingActivity(Context context, GLViewPageDataModel pojo, int requestCode) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, AddressSettingAct.class);
        intent.putExtra("param-value-viewpage", pojo);
        // Same as above, launched with a request code.
        GLViewManager.getIns().showActivity(context, intent, requestCode);
    }


    /**
     * 地址管理页
     *
     * @param context
     */
    public static void toAddressSettingActivity(Context context, long addressID, GLViewPageDataModel pojo, int requestCode) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, AddressSettingAct.class);
        intent.putExtra("param-value-viewpage", pojo);
        // addressID is written unconditionally here, whereas toChooseAddress writes it only for
        // positive ids.
        intent.putExtra("addressID", addressID);
        GLViewManager.getIns().showActivity(context, intent, requestCode);
    }

    /**
     * 地址编辑or修改
     *
     * @param context
     */
    public static void toAddressDetailActivity(Context context, GLViewPageDataModel pojo, int op, int requestCode, AddressListPOJO addressPOJO) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, AddressDetailAct.class);
        // op is stored as an int under "op", and addressPOJO, which may be null, under
        // "addressListPOJO"; the overload below sends no address.
        intent.putExtra("op", op);
        intent.putExtra("addressListPOJO", addressPOJO);
        intent.putExtra("param-value-viewpage", pojo);

        GLViewManager.getIns().showActivity(context, intent, requestCode);
    }

    /**
     * 地址编辑or修改
     *
     * @param context
     */
    public static void toAddressDetailActivity(Context context, GLViewPageDataModel pojo, int op, int requestCode) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, AddressDetailAct.class);
        intent.putExtra("op", op);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, requestCode);
    }

    /**
     * 收益
     *
     * @param context
     */
    public static void toIncomeActivity(Context context, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLIncomeActivity.class);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 优惠券
     *
     * @param context
     */
    public static void toMyCouponActivity(Context context, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLCouponActivity.class);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 优惠券记录
     *
     * @param context
     */
    public static void toCouponRecordsActivity(Context context, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLCouponRecordActivity.class);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转消息通知
     *
     * @param context
     */
    public static void toMessageCenterActivity(Context context, GLViewPageDataModel pojo) {
        // The progress dialog is shown before the intent is built; the target is
        // MessageTestActivity.
        GLProgressDialogUtil.showProgress(context);

        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }

        Intent intent = new Intent(context, MessageTestActivity.class);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转消息通知设置
     *
     * @param context
     */
    public static void toMessageSettingctivity(Context context, GLViewPageDataModel pojo) {
        // Shows the progress dialog first, as toMessageCenterActivity does.
        GLProgressDialogUtil.showProgress(context);
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLMessageCenterSettingActivity.class);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    public static void toRongActivity(Context context, GLViewPageDataModel pojo) {
    }

    private static void reconnects(final Context context, final GLViewPageDataModel pojo) {
    }


    /**
     * 跳转到通用的消息通知界面
     *
     * @param activity
     * @param intent
     */
    public static void toCommonMessageListActivity(Context activity, Intent intent, int requestCode) {
        // The caller's intent is launched as given, target and extras included; this method
        // supplies only the code.
        GLViewManager.getIns().showActivity(activity, intent, requestCode);
    }

    /**
     * 跳转到活动页面
     *
     * @param activity
     * @param entryRequestCode
     * @param homePopPOJO
     */
    public static void toActiveActivity(Context activity, int entryRequestCode, HomePopPOJO homePopPOJO) {
        Intent intent = new Intent(activity, GLActiveActivity.class);
        // homePopPOJO is the only extra; no page model is attached.
        intent.putExtra("param-value", homePopPOJO);
        GLViewManager.getIns().showActivity(activity, intent, entryRequestCode);
    }

    /**
     * 跳转到 我的拼团列表
     *
     * @param context
     * @param pojo
     */
    public static void toMyGroupBuyActivity(Context context, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, MyGroupBuyActivity.class);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转到 拼团推荐列表
     *
     * @param context
     * @param pojo
     */
    public static void toGroupBuyListActivity(Context context, GLViewPageDataModel pojo) {
        // -1 is the default group-buy id.
        toGroupBuyListActivity(context, -1, pojo);
    }

    public static void toGroupBuyListActivity(Context context, long groupBuyId, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLGroupBuyListActivity.class);
        intent.putExtra("param-value", groupBuyId);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转到 参团列表
     *
     * @param context
     * @param groupBuyId
     * @param pojo
     */
    public static void toJoinGroupListAct(Context context, long groupBuyId, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLJoinGroupsListAct.class);
        // The id is stored under "groupBuyId", unlike the numbered key of toGroupBuyListActivity.
        intent.putExtra("groupBuyId", groupBuyId);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转到 选择优惠券页面
     *
     * @param activity
     * @param requestCode
     */
    public static void toChooseCouponActivity(Context activity, long userId, ArrayList<CouponListPOJO> couponList, int requestCode) {
        Intent intent = new Intent(activity, GLChooseCouponActivity.class);
        // userId and the coupon list use numbered keys; the launch that follows passes an exit
        // animation of 0.
        intent.putExtra("param-value", userId);
        intent.putExtra("param-value1", couponList);
        // 过场动画：从下往上显示界面
        GLViewManager.getIns().showActivity(activity, intent, requestCode, R.anim.slide_in_from_bottom, 0);
    }

    /**
     * 跳转到 出售页面
     *
     * @param context
     * @param orderNum
     * @param goodsImage
     * @param pojo
     */
    public static void toSellingGoodsActivity(Context context, String orderNum, String goodsImage, GLViewPageDataModel pojo) {
        // An empty order number opens nothing; goodsImage is not checked.
        if (TextUtils.isEmpty(orderNum))
            return;
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLSellingGoodsActivity.class);
        intent.putExtra("param-value", orderNum);
        intent.putExtra("param-value2", goodsImage);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 选择添加商品
     *
     * @param activity
     * @param requestCode
     */
    public static void toJunTuanShowGoodsActivity(Context activity, int requestCode, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLJunTuanShowGoodsActivity.class);
        intent.putExtra("param-value-viewpage", pojo);
        // 过场动画：从下往上显示界面
        GLViewManager.getIns().showActivity(activity, intent, requestCode, R.anim.slide_in_from_bottom, 0);
    }

    /**
     * 选择添加商品
     *
     * @param activity
     * @param requestCode
     */
    public static void toJunTuanShowGoodsActivity(Context activity, int requestCode, JunTuanImageTagPOJO displayGoods, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLJunTuanShowGoodsActivity.class);
        intent.putExtra("DisplayGoods", displayGoods);
        intent.putExtra("param-value-viewpage", pojo);
        // 过场动画：从下往上显示界面
        GLViewManager.getIns().showActivity(activity, intent, requestCode, R.anim.slide_in_from_bottom, 0);
    }

    /**
     * 添加描述功能页面
     *
     * @param activity
     * @param requestCode
     */
    public static void toJunTuanAddDescActivity(Context activity, int requestCode, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLJunTuanAddDescActivity.class);
        intent.putExtra("param-value-viewpage", pojo);
        // 过场动画：从下往上显示界面
        GLViewManager.getIns().showActivity(activity, intent, requestCode, R.anim.slide_in_from_bottom, 0);
    }

    public static void toJunTuanAddDescActivity(Context activity, int requestCode, JunTuanImageTagPOJO displayGoods, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLJunTuanAddDescActivity.class);
        // displayGoods must be non-null because its description is read here. Only that
        // description is forwarded, under "desc", not the whole object.
        intent.putExtra("desc", displayGoods.getDesc());
        intent.putExtra("param-value-viewpage", pojo);
        // 过场动画：从下往上显示界面
        GLViewManager.getIns().showActivity(activity, intent, requestCode, R.anim.slide_in_from_bottom, 0);
    }

    /**
     * @param activity
     * @param chooseNum    最多可以选择多少商品
     * @param requestCode
     * @param chooseType
     */
    public static void toChooseDisplayGoodsAct(Context activity, int chooseNum, int chooseType, int requestCode, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, ChooseDisplayGoodsAct.class);
        // chooseNum travels under the key "maxItemNum".
        intent.putExtra("maxItemNum", chooseNum);
        intent.putExtra("chooseType", chooseType);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, requestCode);

    }

    public static void toPostDisplayChooseTopicAct(Context activity, int requestCode, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, PostDisplayChooseTopicAct.class);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, requestCode);

    }

    /**
     * 标签
     *
     * @param activity
     * @param selectedTags
     * @param requestCode
     * @param viewPageModel
     */
    public static void toJunTuanTagEditorActivity(Context activity, String selectedTags, int requestCode, GLViewPageDataModel viewPageModel) {
        if (viewPageModel == null) {
            viewPageModel = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLJunTuanTagEditorActivity.class);
        // The selected tags are sent only when the check passes; otherwise the extra is absent.
        if (!StringUtils.isBlank(selectedTags)) {
            intent.putExtra("SelectedTags", selectedTags);
        }
        intent.putExtra("param-value-viewpage", viewPageModel);
        GLViewManager.getIns().showActivity(activity, intent, requestCode);
    }

    /**
     * 选择地址
     *
     * @param activity
     * @param addressId
     * @param requestCode
     * @param viewPageModel
     */
    public static void toChooseAddress(Context activity, long addressId, int requestCode, GLViewPageDataModel viewPageModel) {
        if (viewPageModel == null) {
            viewPageModel = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, AddressSettingAct.class);
        // Only positive ids are sent, so 0 or -1 leaves "addressID" absent.
        if (addressId > 0) {
            intent.putExtra("addressID", addressId);
        }
        intent.putExtra("param-value-viewpage", viewPageModel);
        GLViewManager.getIns().showActivity(activity, intent, requestCode);
    }

    /**
     * 跳转话题标签列表
     *
     * @param activity
     * @param tag
     */
    public static void toJunTuanTagListActivity(Context activity, JunTuanTagPOJO tag, GLViewPageDataModel pageModel) {
        // Nothing opens for a null tag or a tag id of 0. pageModel is stored as given, so unlike
        // most methods a null page model stays null.
        if (tag == null || 0 == tag.getTagId()) {
            return;
        }
        Intent intent = new Intent(activity, JunTuanTagListActivity.class);
        intent.putExtra("JuntuanTag", tag);
        intent.putExtra("param-value-viewpage", pageModel);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转评论输入界面
     *
     * @param activity
     * @param commentContent   评论内容
     * @param editTextHintText
     * @param entryRequestCode
     */
    public static void toCommentInputActivity(Context activity, CharSequence commentContent, CharSequence editTextHintText, int entryRequestCode) {
        Intent intent = new Intent(activity, GLCommentInputActivity.class);
        intent.putExtra("intent-Comment-Content", commentContent);
        intent.putExtra("intent-Hint-Text", editTextHintText);
        // Both CharSequence values are stored as given, and the launch uses the slide animations
        // for the comment input.
        GLViewManager.getIns().showActivity(activity, intent, entryRequestCode, R.anim.slide_in_comment_from_bottom, R.anim.slide_out_from_bottom);
    }

    /**
     * 跳转评价页面
     *
     * @param activity
     * @param goodsImage
     * @param orderNum
     * @param skuId
     * @param isAppend
     * @param viewPageModel
     */
    public static void toEvaluateActivity(Context activity, String goodsImage, String orderNum, long skuId, boolean isAppend, GLViewPageDataModel viewPageModel) {
        if (viewPageModel == null) {
            viewPageModel = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLEvaluateActivity.class);
        // skuId is a long and isAppend a boolean.
        intent.putExtra("goodsImage", goodsImage);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("skuId", skuId);
        intent.putExtra("isAppend", isAppend);
        intent.putExtra("param-value-viewpage", viewPageModel);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转查看评价页
     *
     * @param activity
     * @param orderNum
     * @param skuId
     * @param subOrderNumber
     * @param viewPageModel
     */
    public static void toCheckEvaluateActivity(Context activity, String orderNum, long skuId, long subOrderNumber, GLViewPageDataModel viewPageModel) {
        if (viewPageModel == null) {
            viewPageModel = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLCheckEvaluateActivity.class);
        intent.putExtra("orderNum", orderNum);
        intent.putExtra("skuId", skuId);
        // subOrderNumber is stored under the key "subOrderId".
        intent.putExtra("subOrderId", subOrderNumber);
        intent.putExtra("param-value-viewpage", viewPageModel);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转用户所有评价列表
     *
     * @param activity
     * @param shareId  商品id
     */
    public static void toUserEvaluationDetailActivity(Context activity, long shareId, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        // Three methods send "shareId" as a long to different targets: this one,
        // toUserEvaluationBrandActivity and toEvaluationDetailActivity.
        Intent intent = new Intent(activity, GLUserGoodsEvaluationDetailActivity.class);
        intent.putExtra("shareId", shareId);
        intent.putExtra("param-value-viewpage", pojo);

        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转晒单列表
     */
    public static void toUserEvaluationBrandActivity(Context activity, long shareId, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, BrandCommentActivity.class);
        intent.putExtra("shareId", shareId);
        intent.putExtra("param-value-viewpage", pojo);

        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转用户所有评价列表
     */
    public static void toEvaluationDetailActivity(Context activity, long shareId, GLViewPageDataModel pojo) {
        if (pojo == null) {
            pojo = new GLViewPageDataModel();
        }
        Intent intent = new Intent(activity, GLUserEvaluationDetailActivity.class);
        intent.putExtra("shareId", shareId);
        intent.putExtra("param-value-viewpage", pojo);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 跳转最in详情页
     *
     * @param context
     * @param cateId
     */
    public static void toZuiInSubjectDetailActivity(Context context, long cateId, GLViewPageDataModel pageModel) {
        if (pageModel == null) {
            pageModel = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLZuiInSubjectDetailActivity.class);
        // cateId is stored as a long under "param-value".
        intent.putExtra("param-value", cateId);
        intent.putExtra("param-value-viewpage", pageModel);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转最in资讯详情页
     *
     * @param context
     * @param cateId
     * @param pageModel
     */
    public static void toZuiInInformationDetailActivity(Context context, long cateId, GLViewPageDataModel pageModel) {
        if (pageModel == null) {
            pageModel = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLZuiInInformationDetailActivity.class);
        // Same layout as the subject detail page: cateId as a long under "param-value".
        intent.putExtra("param-value", cateId);
        intent.putExtra("param-value-viewpage", pageModel);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转最in话题各种列表
     *
     * @param context
     */
    public static void toZuiInSearchActivity(Context context, GLViewPageDataModel pageModel) {
        if (pageModel == null) {
            pageModel = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, GLZuiInSearchActivity.class);
        intent.putExtra("param-value-viewpage", pageModel);
        // Launches with the same right-to-left slide pair as toAlbumAct.
        GLViewManager.getIns().showActivity(context, intent, false, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * 跳转充值记录
     *
     * @param context
     * @param viewPage
     */
    public static void toViewHistoryActivity(Context context, GLViewPageDataModel viewPage) {
        if (viewPage == null) {
            viewPage = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, ViewHistoryActivity.class);
        intent.putExtra("param-value-viewpage", viewPage);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    /**
     * 跳转充值记录(单个订单对应多笔充值)
     *
     * @param context
     * @param viewPage
     */
    public static void toHistorySimilarityActivity(Context context, final USAListPOJO usaListPOJO, GLViewPageDataModel viewPage) {
        if (viewPage == null) {
            viewPage = new GLViewPageDataModel();
        }
        Intent intent = new Intent(context, ViewHistorySimilarityActivity.class);
        // usaListPOJO is stored as given under "param-value".
        intent.putExtra("param-value", usaListPOJO);
        intent.putExtra("param-value-viewpage", viewPage);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    public static void toAllBrandActivity(Context context, ArrayList<BrandIndexListPOJO> brandList) {
        Intent intent = new Intent(context, GLAllBrandActivity.class);
        intent.putExtra("param-value", brandList);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    public static void toAllBrandActivity(Context context) {
        // Passes null, so "param-value" holds null.
        toAllBrandActivity(context, null);
    }

    public static void toAllShopActivity(Context context, ArrayList<ShopIndexListPOJO> shopList) {
        Intent intent = new Intent(context, GLAllShopActivity.class);
        intent.putExtra("param-value", shopList);
        GLViewManager.getIns().showActivity(context, intent, false);
    }

    public static void toAllShopActivity(Context context) {
        // Passes null, so "param-value" holds null.
        toAllShopActivity(context, null);
    }

    /**
     * 分享晒单时编辑图片的方式分享多图信息的界面
     *
     * @param context
     * @param defaultImage
     * @param content
     * @param shareId
     */
    public static void toMultiImgShareActivity(Context context, ArrayList<String> defaultImage,
                                               String content, long shareId) {
        Intent intent = new Intent(context, MultiImgShareActivity.class);
        // content is stored under "goodsName", and the activity is started with
        // context.startActivity directly.
        intent.putStringArrayListExtra("defaultImage", defaultImage);
        intent.putExtra("goodsName", content);
        intent.putExtra("shareId", shareId);
        context.startActivity(intent);
    }


    /**
     * 多图浏览
     *
     * @param activity
     * @param datas
     * @param position
     */
    public static void toImagePreview(Activity activity, ArrayList<String> datas, int position) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("images", datas);
        intent.putExtra("page", position);
        // This overload always sets "showDelete" to false; the one below sets no "showDelete"
        // extra and starts for a result.
        intent.putExtra("showDelete", false);
        activity.startActivity(intent);
    }

    public static void toImagePreview(Activity activity, ArrayList<String> datas, int position, int resultCode) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("images", datas);
        intent.putExtra("page", position);
        // resultCode is used as the request code of startActivityForResult.
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * 晒货页面
     *
     * @param activity
     * @param shopId    分享的来自哪个店铺
     */
    public static void toShareGoodsProductActivity(Context activity, long shopId) {
        Intent intent = new Intent(activity, ShareGoodProductActivity.class);
        // Started directly with startActivity, not through GLViewManager.
        intent.putExtra("shopId", shopId);
        activity.startActivity(intent);
    }

    /**
     * 跳转最in页面
     *
     * @param activity
     */
    public static void toZuiInActivity(Context activity) {
        activity.startActivity(new Intent(activity, GLZuiInActivity.class));
    }

    /**
     * 跳转缺货提醒详情页面
     *
     * @param activity
     */
    public static void toWarnActivity(Context activity) {
        // The intent is built from the application context but started from the given context.
        activity.startActivity(new Intent(activity.getApplicationContext(), WarnActivity.class));
    }

    /**
     * 跳转超过限购弹窗
     *
     * @param activity
     */
    public static void toGLCustomOverLimitBuyDialogActivity(Context activity, List<QuickPayPOJO.ItemPurchaseUpperLimitResultList> itemPurchaseUpperLimitResultList, String from) {
        Intent intent = new Intent(activity, GLCustomOverLimitBuyDialogActivity.class);
        // The list must be Serializable for the cast to succeed; from is stored as given.
        intent.putExtra("itemPurchaseUpperLimitResultList", (Serializable) itemPurchaseUpperLimitResultList);
        intent.putExtra("from", from);
        GLViewManager.getIns().showActivity(activity, intent, false);
    }

    /**
     * 地址无法配送提示框
     *
     * @param activity
     */
    public static void toCustomAddressNotSendDialogActivity(Activity activity, List<QuickPayPOJO.UndeliverableItemList> undeliverableItems, String from, int requestCode) {
        Intent intent = new Intent(activity, GLCustomAddressNotSendDialogActivity.class);
        intent.putExtra("undeliverableItemList", (Serializable) undeliverableItems);
        intent.putExtra("from", from);
        // Takes an Activity because it starts for a result with requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转安全验证
     *
     * @param activity
     * @param phone
     */
    public static void toSafeVerifyActivity(Activity activity, String phone) {
        Intent intent = new Intent(activity, SafeVerifyActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    /**
     * 跳转实名认证
     *
     * @param activity
     * @param flag
     * @param requestCode
     */
    public static void toDetailCertificationActivity(Context activity, int flag, int requestCode) {
        // Defaults idcardId to 0L.
        toDetailCertificationActivity(activity, flag, 0L, requestCode);
    }

    /**
     * 跳转实名认证
     *
     * @param activity
     * @param flag
     * @param requestCode
     */
    public static void toDetailCertificationActivity(Context activity, int flag, long idcardId, int requestCode) {
        Intent intent = new Intent(activity, DetailCertificationActivity.class);
        intent.putExtra("idcardId", idcardId);
        // flag is stored under the key "mode".
        intent.putExtra("mode", flag);
        GLViewManager.getIns().showActivity(activity, intent, requestCode);
    }

    /**
     * 跳转app权限设置页
     *
     * @param activity
     */
    public static void toPermisssionSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, GLAppPermissionSettingActivity.class));
    }

    public static void toAgreePrivacyActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AgreePrivacyActivity.class));
    }

    /**
     * 视频页
     */
    public static void toGoodsVideoActivity(Context context, GoodsVideoPOJO data) {
        Intent intent = new Intent(context, GLGoodsVideoActivity.class);
        // The video data travels under "video_parameter".
        intent.putExtra("video_parameter", data);
        GLViewManager.getIns().showActivity(context, intent, false);
    }
}
