/*
 * Routes bridge URIs to app actions. The "bridge" query parameter names the action, which can be a
 * screen, a clipboard copy, a broadcast, a home-tab change or an account binding flow. setBridge
 * is the single entry point: it reads the key, pulls that action's other query parameters through
 * getQueryParam, converts numeric ones with GLNumberUtils, and hands off to GLToActivityUtils or a
 * private helper. After dispatching most recognised keys it clears the intent of the context,
 * which must therefore be an Activity. saveRef and getRef share one private SharedPreferences
 * file, and WEIXIN binding chains an OAuth callback into an asynchronous request whose
 * subscription can be tied to the activity.
 */
package com.teldano.module.zhefengle.app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.teldano.module.zhefengle.app.act.GLWebViewActivity;
import com.teldano.module.zhefengle.app.act.GLZuiInInformationDetailActivity;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLBridgeHomePageEnum;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.model.GLCartSettlementDirectModel;
import com.teldano.module.zhefengle.app.model.GLShopCartSettlementModel;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.http.GLJsonToObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Static-only holder. The key constants below are compared with equals against the bridge
 * parameter in the order of the if-else chain in setBridge, so the first matching branch wins.
 */
public class GLBridgeUtils {
    private static final String BRIDGE_DETAIL = "detail";

    private static final String BRIDGE_BRAND = "brand";

    private static final String BRIDGE_NATIVE = "native";
    private static final String BRIDGE_FIRST_CATEGORY = "firstCategory";
    private static final String BRIDGE_SECOND_CATEGORY = "secondCategory";
    private static final String BRIDGE_EDITOR_RECOM = "editorRecom";
    private static final String BRIDGE_LOVE_POSTS_DETAIL = "lovePostsDetail";
    private static final String BRIDGE_SOCIAL_USER_CENTER = "socialUserCenter";
    private static final String BRIDGE_SHOP = "shop";
    private static final String BRIDGE_SHOPPING_CART = "shoppingCart";
    private static final String BRIDGE_COUPON = "coupon";

    private static final String BRIDGE_COPY = "copy";
    private static final String BRIDGE_COUPON_CODE = "couponCode";

    private static final String BRIDGE_IMAGE = "image";

    private static final String BRIDGE_LOGIN = "login";
    private static final String BRIDGE_SEARCH = "search";
    private static final String BRIDGE_GET_SERVICE_TEXT = "getServiceText";
    private static final String BRIDGE_SAFARI = "safari";

    private static final String BRIDGE_HOME_PAGE = "homePage";
    private static final String BRIDGE_TAB = "tab";
    private static final String BRIDGE_SHOPPING = "isShopping";
    private static final String BRIDGE_NO_ANIMATE = "noAnimate";
    private static final String BRIDGE_WORTH_DETAIL = "worthyDetail";
    private static final String BRIDGE_WORTH_MORE = "worthyMore";
    private static final String BRIDGE_VALUE = "value";

    private static final String KEYWORD = "keyword";

    private static final String BRIDGE_MY_COUPON = "coupon";

    private static final String GROUP_BUY_LIST = "groupBuyList";
    private static final String MY_GROUP_BUY = "myGroupBuy";

    private static final String ORDER_CONFIRM = "orderConfirm";
    private static final String SYNC_ACTIVITY = "syncActivity";

    private static final String VIP_CENTER = "vipCenter";

    private static final String VIP_PACKAGE = "vipPackage";

    /**
     * Query parameter whose value selects the action in setBridge; a URI without it, or with it
     * empty, is not treated as a bridge and setBridge returns false.
     */
    private static final String BRIDGE_KEY = "bridge";
    private static final String BRIDGE_BOOLEAN = "isBridge";

    /**
     * Label given to the clip created by setBridgeCopy; only the copied text itself comes from the
     * URI.
     */
    private static final String H5_DATA = "h5data";

    private static final String ORDER_DETAIL = "orderDetail";
    private static final String ORDER_LIST = "orderList";

    private static final String LOGISTICS_DETAILS = "logisticsDetails";
    private static final String INCOME = "income";

    private static final String JUN_TUAN_TOPIC_DETAIL = "junTuanTopicDetail";

    private static final String NATIONAL_PAVILION = "nationalPavilion";

    private static final String BRIDGE_BIND_WX_ACCOUNT = "bindWXAccount";

    /**
     * Name of the private SharedPreferences file read and written by saveRef and getRef, so both
     * must keep using this same name.
     */
    private static final String RefStorage = "refStorage";

    /**
     * Private so this class, which holds only static members, cannot be instantiated from other
     * classes.
     */
    private GLBridgeUtils() {

    }

    /**
     * Copies the value query parameter to the clipboard as plain text under the H5_DATA label; the
     * context must be able to supply the clipboard system service.
     */
    private static void setBridgeCopy(Context context, Uri data) {
        // getQueryParameter has already decoded the value
        String value = getQueryParam(data, BRIDGE_VALUE);
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(H5_DATA, value);
        cmb.setPrimaryClip(clipData);
    }

    /**
     * Returns true once a recognised key has been dispatched, even when a login check stops the
     * navigation. It returns false when the key is empty or unknown, or when a Base64 URL
     * parameter fails to decode. dataString must be non-null because it is trimmed first, and the
     * trimmed copy is what toCustomService and getH5Url search.
     */
    public static boolean setBridge(Context context, Uri data, String dataString) {
        dataString = dataString.trim();
        GLLog.trace("setBridge", "bridge\u8df3\u8f6c\uff1a" + dataString);
        boolean bridge = false;
        String bridgeKey = getQueryParam(data, BRIDGE_KEY);
        if (TextUtils.isEmpty(bridgeKey)) {
            return bridge;
        }
        // From here on the result is true unless a branch resets it or the key is unknown.
        bridge = true;
        GLLog.trace("setBridge", "data=" + data);
        GLLog.trace("setBridge", "bridgeKey=" + bridgeKey);
        if (BRIDGE_DETAIL.equals(bridgeKey)) {
            long shareId = GLNumberUtils.stringToLong(getQueryParam(data, "shareId"));
            String ref = getQueryParam(data, "ref");

            // ref is stored before navigating, so getRef can return it afterwards; a blank ref
            // leaves any earlier stored value in place.
            saveRef(ref, context);

            // The detail overload is chosen from static fields of other activities. A non-null
            // web-view title passes that page's URL and title with the web marker; otherwise a
            // non-null article id is passed; otherwise only shareId and ref are passed.
            if (GLWebViewActivity.mTitle != null) {
                GLToActivityUtils.toHaitaoDetailAct(context, shareId, ref, null, GLWebViewActivity.mUrl, GLWebViewActivity.mTitle, "web");
            } else if (GLZuiInInformationDetailActivity.fromArticleId != null) {
                GLToActivityUtils.toHaitaoDetailAct(context, shareId, ref, null, GLZuiInInformationDetailActivity.fromArticleId);
            } else {
                GLToActivityUtils.toHaitaoDetailAct(context, shareId, ref, null);
            }


        } else {
            if (BRIDGE_BRAND.equals(bridgeKey)) {
                long brandId = GLNumberUtils.stringToLong(getQueryParam(data, "brandId"));
                String brandName = getQueryParam(data, "brandName");

                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel();
                viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_BRAND.value);

                // The filter screen is entered with mode 3 and the brand id, the category slots at
                // 0 and the shop slot at -1L; the category branches use mode 1 and the shop branch
                // mode 4 with a real shopId.
                GLToActivityUtils.toHaitaoFiltrateAct(context, 3, brandId, 0, 0, 0, "", brandName, -1L, viewPageDataModel);
            } else if (BRIDGE_NATIVE.equals(bridgeKey)) {
                // h5Url arrives URL-safe Base64 encoded. A null decode result returns false before
                // the intent is cleared, so no screen opens. The bytes become a String in the
                // platform default charset, and checkUrl adds a scheme when needed.
                byte[] urlBytes = Base64.decodeUrlSafe(getQueryParam(data, "h5Url"));
                if (urlBytes == null) {
                    bridge = false;
                    return bridge;
                }
                String h5Url = new String(urlBytes);
                String title = getQueryParam(data, "h5Title");
                String ref = getQueryParam(data, "ref");
                GLToActivityUtils.toWebViewAct(context, checkUrl(h5Url), title, ref, false, true, false, null);
            } else if (BRIDGE_FIRST_CATEGORY.equals(bridgeKey)) {
                int firstCateId = GLNumberUtils.stringToInt(getQueryParam(data, "firstCateId"));
                String firstCateName = getQueryParam(data, "firstCateName");

                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel();
                // Only the first-level name is normalised to empty here; the second-level branch
                // passes secondCateName through even when it is null.
                if (TextUtils.isEmpty(firstCateName)) {
                    firstCateName = "";
                }

                viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_HOT_CATEGORY.value);
                GLToActivityUtils.toHaitaoFiltrateAct(context, 1,
                        0L, 0, firstCateId, 0, "", firstCateName, -1L, viewPageDataModel);
            } else if (BRIDGE_SECOND_CATEGORY.equals(bridgeKey)) {
                int firstCateId = GLNumberUtils.stringToInt(getQueryParam(data, "firstCateId"));
                int secondCateId = GLNumberUtils.stringToInt(getQueryParam(data, "secondCateId"));
                String secondCateName = getQueryParam(data, "secondCateName");

                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel();
                viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_HOT_CATEGORY.value);

                GLToActivityUtils.toHaitaoFiltrateAct(context, 1,
                        0L, 0, firstCateId, secondCateId, "", secondCateName, -1L, viewPageDataModel);
            } else if (BRIDGE_EDITOR_RECOM.equals(bridgeKey)) {

                long recommendId = GLNumberUtils.stringToLong(getQueryParam(data, "editorId"));

                GLToActivityUtils.toSeriesRecommendAct(context, recommendId, null);
            } else if (BRIDGE_LOVE_POSTS_DETAIL.equals(bridgeKey)) {

                long spUserId = GLNumberUtils.stringToLong(getQueryParam(data, "spUserId"));
                long postsId = GLNumberUtils.stringToLong(getQueryParam(data, "postsId"));

                // Both scroll flags are ints parsed from the query and passed unchanged to the
                // detail screen.
                int isScrollerToGoods = GLNumberUtils.stringToInt(getQueryParam(data, "isScrollerToGoods"));
                int isScrollerToComment = GLNumberUtils.stringToInt(getQueryParam(data, "isScrollerToComment"));

                GLToActivityUtils.toJunTuanDetailAct(context, spUserId, postsId, false, isScrollerToGoods, isScrollerToComment, null);
            } else if (BRIDGE_SOCIAL_USER_CENTER.equals(bridgeKey)) {

                long userId = GLNumberUtils.stringToLong(getQueryParam(data, "userId"));
                GLToActivityUtils.toUserHomePageAct(context, userId, null);
            } else if (BRIDGE_SHOP.equals(bridgeKey)) {

                long shopId = GLNumberUtils.stringToLong(getQueryParam(data, "shopId"));
                String shopName = getQueryParam(data, "shopName");

                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel();
                viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_SHOP.value);

                GLToActivityUtils.toHaitaoFiltrateAct(context, 4, 0L, 0, 0, 0, "", shopName, shopId, viewPageDataModel);
            } else if (BRIDGE_SHOPPING_CART.equals(bridgeKey)) {

                // In login-guarded branches nothing opens when isLogin is false, yet setBridge
                // still returns true and clears the intent.
                if (GLToActivityUtils.isLogin(context)) {
                    GLToActivityUtils.toShopCartActivity(context, null);
                }
            } else if (BRIDGE_COUPON.equals(bridgeKey)) {

                if (GLToActivityUtils.isLogin(context)) {
                    GLToActivityUtils.toMyCouponActivity(context, null);
                }
            } else if (BRIDGE_COPY.equals(bridgeKey)) {

                // Copying opens no screen, but the intent is still cleared and true returned.
                setBridgeCopy(context, data);
            } else if (BRIDGE_COUPON_CODE.equals(bridgeKey)) {

                if (GLToActivityUtils.isLogin(context)) {
                    GLToActivityUtils.toInvitationCode(context, "\u9080\u8bf7\u7801", true, null);
                }
            } else if (BRIDGE_IMAGE.equals(bridgeKey)) {
                String url = getQueryParam(data, "url");
                GLToActivityUtils.toReviewImage(context, url);

            } else if (BRIDGE_LOGIN.equals(bridgeKey)) {
                GLToActivityUtils.toUserLoginOrRegisterAct(context);
            } else if (BRIDGE_SEARCH.equals(bridgeKey)) {
                String maskKey = getQueryParam(data, "maskKey");

                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel();
                viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_SEARCH.value);

                GLToActivityUtils.toHaitaoFiltrateByMaskKey(context, maskKey, viewPageDataModel);
            } else if (KEYWORD.equals(bridgeKey)) {

                String keyword = getQueryParam(data, KEYWORD);

                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel();
                viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_SEARCH.value);

                GLToActivityUtils.toHaitaoFiltrateSearch(context, keyword, viewPageDataModel);
            } else if (BRIDGE_GET_SERVICE_TEXT.equals(bridgeKey)) {
                // Passes the raw trimmed dataString so toCustomService can take the response text
                // undecoded.
                toCustomService(context, data, dataString);
            } else if (BRIDGE_HOME_PAGE.equals(bridgeKey)) {
                String index = getQueryParam(data, "index");
                // The index is mapped to a home tab in toMainIndexTabPage; no activity is started
                // here.
                toMainIndexTabPage(index);
            } else if (BRIDGE_SAFARI.equals(bridgeKey)) {
                // The target is cut from the raw string, so percent escapes stay intact, and it is
                // handed to GLSchemaUriUtils rather than to a web view.
                String schemeURL = getH5Url(data, dataString);
                GLSchemaUriUtils.catchSchemaUri(context, schemeURL);
            } else if (BRIDGE_TAB.equals(bridgeKey)) {
                String tabId = getQueryParam(data, "tabId");
                GLMainJumpUtil.toHomeTab(tabId);
            } else if (VIP_CENTER.equals(bridgeKey)) {
                if (GLToActivityUtils.isLogin(context)) {
                    GLToActivityUtils.toVIPActivity(context, null);
                }
            } else if (VIP_PACKAGE.equals(bridgeKey)) {
                if (GLToActivityUtils.isLogin(context)) {
                    GLToActivityUtils.toVIPServiceActivity(context, null);
                }
            } else if (BRIDGE_WORTH_DETAIL.equals(bridgeKey)) {
                long postId = GLNumberUtils.stringToLong(getQueryParam(data, "postId"));
                GLToActivityUtils.toZuiInInformationDetailActivity(context, postId, null);
            } else if (BRIDGE_WORTH_MORE.equals(bridgeKey)) {
                long choiceId = GLNumberUtils.stringToLong(getQueryParam(data, "choiceId"));
                toZuiInMore(context, choiceId);
            } else if (GROUP_BUY_LIST.equals(bridgeKey)) {
                GLToActivityUtils.toGroupBuyListActivity(context, null);
            } else if (MY_GROUP_BUY.equals(bridgeKey)) {
                if (GLToActivityUtils.isLogin(context)) {
                    GLToActivityUtils.toMyGroupBuyActivity(context, null);
                }
            } else if (ORDER_CONFIRM.equals(bridgeKey)) {
                if (GLToActivityUtils.isLogin(context)) {
                    toOrderSettlement(context, data);
                }
            } else if (SYNC_ACTIVITY.equals(bridgeKey)) {
                long activeId = GLNumberUtils.stringToLong(getQueryParam(data, "actId"));
                GLToActivityUtils.toActiveDetailAct(context, activeId, null);
            } else if (ORDER_LIST.equals(bridgeKey)) {
                if (GLToActivityUtils.isLogin(context)) {
                    int orderStatus = GLNumberUtils.stringToInt(getQueryParam(data, "orderStatus"));
                    GLToActivityUtils.toOrderListActivity(context, orderStatus, null);
                }
            } else if (ORDER_DETAIL.equals(bridgeKey)) {
                if (GLToActivityUtils.isLogin(context)) {
                    String orderNum = getQueryParam(data, "orderNum");
                    GLToActivityUtils.toOrderDetailAct(context, orderNum, null);
                }
            } else if (LOGISTICS_DETAILS.equals(bridgeKey)) {
                if (GLToActivityUtils.isLogin(context)) {
                    String orderNum = getQueryParam(data, "orderNum");
                    long subOrderId = GLNumberUtils.stringToLong(getQueryParam(data, "subOrderId"));
                    GLToActivityUtils.toExpressDetailAct(context, orderNum, subOrderId, null);
                }
            } else if (INCOME.equals(bridgeKey)) {
                if (GLToActivityUtils.isLogin(context)) {
                    GLToActivityUtils.toIncomeActivity(context, null);
                }
            } else if (JUN_TUAN_TOPIC_DETAIL.equals(bridgeKey)) {
                long topicId = GLNumberUtils.stringToLong(getQueryParam(data, "topicId"));
                GLToActivityUtils.toJunTuanTopicDetail(context, topicId, null);
            } else if (NATIONAL_PAVILION.equals(bridgeKey)) {
                int layoutType = GLNumberUtils.stringToInt(getQueryParam(data, "layoutType"));
                String title = getQueryParam(data, "title");
                // moreUrl is Base64 decoded as in the native branch; a null result returns false
                // without clearing the intent. layoutType then chooses the list screen in
                // toNationalPavilion.
                byte[] urlBytes = Base64.decodeUrlSafe(getQueryParam(data, "moreUrl"));
                if (urlBytes == null) {
                    bridge = false;
                    return bridge;
                }
                toNationalPavilion(context, layoutType, title, new String(urlBytes), 0);
            } else if (BRIDGE_BIND_WX_ACCOUNT.equals(bridgeKey)) {
                // The cast requires an Activity context; binding continues asynchronously after
                // setBridge has returned true.
                bindWX((Activity) context);
            } else if (BRIDGE_MY_COUPON.equals(bridgeKey)) {
                if (GLToActivityUtils.isLogin(context)) {
                    GLToActivityUtils.toMyCouponActivity(context, null);
                }
            } else {
                // Unknown keys return false, since bridge is true here, and unlike handled keys
                // they leave the activity intent untouched.
                return !bridge;
            }
        }

        // Clearing the intent makes later getIntent calls on this activity return null instead of
        // the bridge URI; this cast needs an Activity context for every handled key.
        Activity act = (Activity) context;
        act.setIntent(null);
        return bridge;
    }

    /**
     * Uri.getQueryParameter returns the first value for the key, already decoded, or null when the
     * key is absent.
     */
    private static String getQueryParam(Uri data, String key) {
        return data.getQueryParameter(key);
    }

    /**
     * The decoded responseString is replaced by the raw text between "responseString=" and the
     * next & in dataString, so escapes stay undecoded. Example: a string ending
     * responseString=a%20b&x=1 yields a%20b. The value is broadcast with the customer-service
     * action only when isLogin is true.
     */
    private static void toCustomService(Context context, Uri data, String dataString) {
        String value = getQueryParam(data, "responseString");
        int start = dataString.indexOf("responseString=");
        if (start != -1) {
            // 15 is the length of "responseString="
            value = dataString.substring(start + 15, dataString.length());
            int end = value.indexOf("&");
            if (end != -1) {
                value = value.substring(0, end);
            }
        }
        if (GLToActivityUtils.isLogin(context)) {
            Intent intent = new Intent();
            intent.setAction("module.zhefengle.on_CustomerServiceChatMsg_action");
            intent.putExtra("param-value", value);
            context.sendBroadcast(intent);
        }
    }

    /**
     * The result is the raw text after the first "h5Url=", which is 6 characters long, up to the
     * next &. Example: a string ending h5Url=abc?p=1&q=2 yields abc?p=1. With no & the rest of the
     * string is kept. When "h5Url=" is absent, the decoded parameter is returned, possibly null.
     */
    private static String getH5Url(Uri data, String dataString) {
        String h5Url = getQueryParam(data, "h5Url");
        int start = dataString.indexOf("h5Url=");
        if (start != -1) {
            h5Url = dataString.substring(start + 6, dataString.length());
            int end = h5Url.indexOf("&");
            if (end != -1) {
                h5Url = h5Url.substring(0, end);
            }
        }
        return h5Url;
    }

    /**
     * The index is parsed to an int and mapped through GLBridgeHomePageEnum.valueOf. INDEX_TAB0 to
     * INDEX_TAB4 set home page index 0 to 4 respectively, and any other constant changes nothing.
     */
    private static void toMainIndexTabPage(String index) {
        GLBridgeHomePageEnum glbhpe = GLBridgeHomePageEnum.valueOf(GLNumberUtils.stringToInt(index));
        switch (glbhpe) {
            case INDEX_TAB0:
                GLMainJumpUtil.setHomePageIndex(0);
                break;
            case INDEX_TAB1:
                GLMainJumpUtil.setHomePageIndex(1);
                break;
            case INDEX_TAB2:
                GLMainJumpUtil.setHomePageIndex(2);
                break;
            case INDEX_TAB3:
                GLMainJumpUtil.setHomePageIndex(3);
                break;
            case INDEX_TAB4:
                GLMainJumpUtil.setHomePageIndex(4);
                break;
        }
    }

    /**
     * Opens the article detail screen with a fixed page label, whereas the worthyDetail branch
     * passes no page model.
     */
    private static void toZuiInMore(Context context, long choiceId) {
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel("\u6587\u7ae0\u8be6\u60c5\u9875");
        GLToActivityUtils.toZuiInInformationDetailActivity(context, choiceId, viewPageDataModel);
    }

    /**
     * Works in two modes. A non-empty shoppingCarts parameter is decoded once more with
     * Uri.decode, parsed as a JSON list of cart models and settled as a cart order. Otherwise a
     * single direct purchase is built from share id, quantity, two SKU key/value pairs, group-buy
     * id and SKU id.
     */
    private static void toOrderSettlement(Context context, Uri data) {
        String shoppingCarts = getQueryParam(data, "shoppingCarts");
        if (!TextUtils.isEmpty(shoppingCarts)) {
            ArrayList<GLShopCartSettlementModel> cartModel = GLJsonToObject.getJsonToModel(
                    Uri.decode(shoppingCarts), new TypeToken<ArrayList<GLShopCartSettlementModel>>() {
            });
            // A parse that yields null or an empty list opens nothing and does not fall back to
            // the direct mode.
            if (!GLListUtil.isEmpty(cartModel)) {
                GLToActivityUtils.toOrderSettlementActivity(context, cartModel, null);
            }
        } else {

            long shareId = GLNumberUtils.stringToLong(getQueryParam(data, "shareId"));
            long buyNum = GLNumberUtils.stringToLong(getQueryParam(data, "buyNum"));
            String skuKey1 = getQueryParam(data, "skuKey1");
            String skuValue1 = getQueryParam(data, "skuValue1");
            String skuKey2 = getQueryParam(data, "skuKey2");
            String skuValue2 = getQueryParam(data, "skuValue2");
            long groupBuyId = GLNumberUtils.stringToLong(getQueryParam(data, "groupBuyId"));
            long skuId = GLNumberUtils.stringToLong(getQueryParam(data, "skuId"));

            GLCartSettlementDirectModel directModel = new GLCartSettlementDirectModel();
            directModel.setShareId(shareId);
            directModel.setSkuKey1(skuKey1);
            directModel.setSkuValue1(skuValue1);
            directModel.setSkuKey2(skuKey2);
            directModel.setSkuValue2(skuValue2);
            directModel.setBuyNum(buyNum);
            directModel.setSkuId(skuId);
            directModel.setGroupBuyId(groupBuyId);

            GLToActivityUtils.toOrderSettlementActivity(context, directModel, null);
        }
    }

    /**
     * A null or empty moreUrl opens nothing. moreType 4 chooses the overseas list and every other
     * value the general one. Both receive 0.0 and the given categoryId, which setBridge passes as
     * 0.
     */
    private static void toNationalPavilion(Context context, int moreType, String option, String moreUrl, int categoryId) {
        if (TextUtils.isEmpty(moreUrl)) {
            return;
        }
        if (moreType == 4) {
            GLToActivityUtils.toMoreOverseaActiveAct(context, option, 0.0, moreUrl, categoryId, null);
        } else {
            GLToActivityUtils.toMoreActiveAct(context, option, 0.0, moreUrl, categoryId, null);
        }
    }

    /**
     * Stores ref together with the current time under the expire key; blank refs are ignored so an
     * earlier referrer survives. apply writes to disk asynchronously, but getRef reads the new
     * value from memory at once.
     */
    public static void saveRef(String ref, Context context) {
        if (!StringUtils.isBlank(ref)) {
            SharedPreferences refDefaultSP = context.getSharedPreferences(RefStorage, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = refDefaultSP.edit();
            editor.putString("ref", ref);
            editor.putLong("expire", System.currentTimeMillis());
            editor.apply();
        }
    }

    /**
     * Returns the stored referrer, or null when none was saved or it is blank; the saved time is
     * not consulted.
     */
    public static String getRef(Context context) {
        SharedPreferences refDefaultSP = context.getSharedPreferences(RefStorage, Context.MODE_PRIVATE);

        String ref = refDefaultSP.getString("ref", "");
        return StringUtils.isBlank(ref) ? null : ref;
    }

    /**
     * Shows a progress dialog, drops any earlier WEIXIN authorisation, then requests a new one.
     * Error and cancel only dismiss the dialog, while a WEIXIN completion goes on to
     * handleWXSuccess, which does not dismiss it here.
     */
    private static void bindWX(final Activity activity) {
        GLProgressDialogUtil.showProgress(activity);

        // The delete call passes no listener, so verification starts without waiting for its
        // result.
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
        UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                switch (share_media) {
                    case WEIXIN:
                        handleWXSuccess(activity, map);
                        break;
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                GLProgressDialogUtil.dismissProgress(activity);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                GLProgressDialogUtil.dismissProgress(activity);
            }
        });
    }

    /**
     * Reads openid, unionid and access_token from the OAuth result, with absent entries giving
     * null. A LinkedHashMap keeps them in the order access token, open id, union id when
     * getRequestParams builds the request.
     */
    private static void handleWXSuccess(final Activity activity, Map<String, String> map) {
        String wxOpenId = map.get("openid");
        String wxUnionId = map.get("unionid");
        String wxAccessToken = map.get("access_token");
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("wxAccessToken", wxAccessToken);
        params.put("wxOpenId", wxOpenId);
        params.put("wxUnionId", wxUnionId);

        // The request runs on the io scheduler and delivers on the main thread. On success, after
        // the base handling, a GLWebViewActivity is reloaded so its page can reflect the binding.
        Subscription subscription = RetrofitHelper.getHttpsApi().bindWxAccount("wx_withdraw_bind.html", RetrofitHelper.getRequestParams(activity, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<String>(activity) {
                    @Override
                    public void success(GsonResult<String> result) {
                        super.success(result);
                        if (activity instanceof GLWebViewActivity) {
                            ((GLWebViewActivity) activity).reload();
                        }
                    }
                });
        // When the activity is a GLParentActivity, it is handed the subscription; for any other
        // activity the subscription is not stored anywhere.
        if (activity instanceof GLParentActivity) {
            ((GLParentActivity) activity).addSubscription(subscription);
        }
    }

    private static String checkUrl(String url) {
        return url.indexOf("http") < 0 ? "http://" + url : url;
    }
}
