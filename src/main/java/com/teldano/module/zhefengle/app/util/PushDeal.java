/*
 * Turns a push-notification payload into navigation: building a PushDeal immediately inspects the
 * JSON and opens at most one screen, service page or mini program, keeping only the context
 * afterwards. dealPushData tests the payload's keys in a fixed order and acts on the first one
 * present, wrapping the optional statId into a GLViewPageDataModel for the target screen. Compound
 * values are split or parsed by the private helpers. These helpers quietly return when a value is
 * malformed or, for user-specific targets, when the logged-in user differs. Any exception during
 * dispatch is printed and swallowed, so a bad payload simply opens nothing.
 */
package com.teldano.module.zhefengle.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teldano.module.zhefengle.app.act.GLCommonNotifyMessageListActivity;
import com.teldano.module.zhefengle.app.act.GLIncomeActivity;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.manager.MOYUServicesManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.JumpMiniProgramParm;
import com.teldano.module.zhefengle.app.util.http.GLJsonToObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushDeal {
    /**
     * Log tag used when tracing the statistics id.
     */
    private static final String TAG = "PushDeal";

    private static final String TARGET_PUSH_ID = "pushId";

    /**
     * 推送统计id
     */
    private static final String TARGET_STAT_ID = "statId";

    /**
     * 推送目标的参数
     */
    private static final String  TARGET_TITLE = "title";


    /**web页面的标识key*/
    private static final String  TARGET_URL = "url";
    /**分享*/
    private static final String  TARGET_SHARE = "share";
    /**相关作者*/
    private static final String  TARGET_AUTHOR_REC = "authorRec";
    /**订单详情*/
    private static final String  TARGET_ORDER_DETAIL = "orderDetail";
    /**物流*/
    private static final String  TARGET_EXPRESS_DETAIL = "expressDetail";
    /**购物车*/
    private static final String  TARGET_SHOPPING_CART = "shoppingCart";
    /**我的二维码*/
    private static final String TARGET_INVITATION_CODE = "invitationCode";
    /**最in资讯*/
    private static final String TARGET_ZDM_DETAIL = "zdmDetail";
    /**活动H5*/
    private static final String TARGET_ACTIVITY_OFFICIAL = "activityOfficial";
    /**跳转到折分类搜索列表积分券*/
    private static final String TARGET_TICKET_LIST = "ticketList";
    /**收入详情*/
    private static final String TARGET_INCOME_LIST= "incomeList";
    /**搜索页*/
    private static final String TARGET_KEYWORD = "keyword";
    /**折分类搜索列表*/
    private static final String TARGET_MASK_KEY = "maskKey";

    /**推荐列表*/
    private static final String TARGET_RECOMMEND_LIST = "recommendList";

    /**跳转消息中心*/
    private static final String TARGET_MESSAGE_CENTER = "messageCenter";

    /**拉入客服服务*/
    private static final String CUSTOMER_SERVICE_PUSH = "customerServicePush";
    /**活动详情*/
    private static final String ACTIVITY_SPECIAL_ID = "activitySpecialId";

    /**
     * Key whose value is read as text and converted into the parameters of a WeChat mini program
     * launch.
     */
    private static final String WX_APPLET_URL = "wxAppletUrl";

    /**
     * Context used by every navigation call; it is the only state the object keeps.
     */
    private final Context mContext;

    /**
     * Returns null for a null or empty string. Invalid JSON only prints a stack trace, and
     * construction still goes ahead with null data, giving an instance that navigated nowhere.
     */
    public static PushDeal newInstance(Context pContext, String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newInstance(pContext, jsonObject);
    }

    /**
     * Building the handler performs the navigation at once; null data is accepted and does
     * nothing.
     */
    public static PushDeal newInstance(Context pContext, JSONObject data) {
        return new PushDeal(pContext, data);
    }

    /**
     * The constructor does all the work, so dealPushData has finished before the caller receives
     * the instance.
     */
    private PushDeal(Context pContext, JSONObject data) {
        this.mContext = pContext;
        dealPushData(data);
    }

    private void dealPushData(JSONObject data) {
        if (data == null) {
            return;
        }
        // Keys are tested in the order below and only the first match acts, so a payload carrying
        // both url and share opens only the web page.
        try {
            String statId = null;
            // statId stays null when absent; it is still set on the model, so targets then get a
            // model with a null push id.
            if (data.has(TARGET_STAT_ID)) {
                statId = data.getString(TARGET_STAT_ID);
                GLLog.trace(TAG, "statId-->" + statId);
            }
            GLViewPageDataModel dataModel = new GLViewPageDataModel();
            dataModel.setPushId(statId);
            if (data.has(TARGET_URL)) {
                // The web view is opened without the statistics model.
                GLToActivityUtils.toWebViewAct(mContext, data.getString(TARGET_URL), "", false, false, null);
            } else if (data.has(TARGET_SHARE)) {
                // getLong throws when the value cannot be read as a number; the catch below then
                // ends handling with nothing opened.
                GLToActivityUtils.toHaitaoDetailAct(mContext, data.getLong(TARGET_SHARE), dataModel);
            } else if (data.has(TARGET_AUTHOR_REC)) {
                GLToActivityUtils.toSeriesRecommendAct(mContext, data.getLong(TARGET_AUTHOR_REC), dataModel);
            } else if (data.has(TARGET_ORDER_DETAIL)) {
                // The order value is a compound string, parsed and validated by
                // initOrderDetailAct.
                initOrderDetailAct(data.getString(TARGET_ORDER_DETAIL), statId);
            } else if (data.has(TARGET_EXPRESS_DETAIL)) {
                initExpressDetailAct(data.getString(TARGET_EXPRESS_DETAIL), statId);
            } else if (data.has(TARGET_SHOPPING_CART)) {
                GLToActivityUtils.toShopCartActivity(mContext, dataModel);
            } else if (data.has(TARGET_INVITATION_CODE)) {
                GLToActivityUtils.toInvitationCode(mContext, "邀请码", true, dataModel);
            } else if (data.has(TARGET_ZDM_DETAIL)) {
                GLToActivityUtils.toZuiInInformationDetailActivity(mContext, data.getLong(TARGET_ZDM_DETAIL), dataModel);
            } else if (data.has(TARGET_ACTIVITY_OFFICIAL)) {
                GLToActivityUtils.toActiveDetailAct(mContext, data.getLong(TARGET_ACTIVITY_OFFICIAL), dataModel);
            } else if (data.has(TARGET_TICKET_LIST)) {
                initTicketList(data.getLong(TARGET_TICKET_LIST), statId);
            } else if (data.has(TARGET_INCOME_LIST)) {
                gotoUserIncomeAct(data.getLong(TARGET_INCOME_LIST));
            } else if (data.has(TARGET_KEYWORD)) {
                // keyword is tested before maskKey, so a payload holding both runs the keyword
                // search and uses maskKey only as its item class.
                initKeyWord(data, statId);
            } else if (data.has(TARGET_MASK_KEY)) {
                GLToActivityUtils.toHaitaoFiltrateByMaskKey(mContext, data.getString(TARGET_MASK_KEY), dataModel);
            } else if (data.has(TARGET_RECOMMEND_LIST)) {
                // The recommend list is opened with tag id 0; title is mandatory here, and
                // getString throws into the catch when it is missing.
                double tagid = 0;
                GLToActivityUtils.toMoreActiveAct(mContext, data.getString(TARGET_TITLE), tagid, data.getString(TARGET_RECOMMEND_LIST), dataModel);
            } else if (data.has(CUSTOMER_SERVICE_PUSH)) {
                // The customer-service page needs a GLParentActivity as the last activity; any
                // other activity, or none, means the push is ignored.
                Activity activity = GLViewManager.getIns().getLastActivity();
                if(activity instanceof GLParentActivity){
                    final MOYUServicesManager kufuMgr = MOYUServicesManager.getInstance();
                    kufuMgr.initContext((GLParentActivity)activity).enterServicePage();
                }
            } else if (data.has(ACTIVITY_SPECIAL_ID)) {
                GLToActivityUtils.toActiveDetailAct(mContext, data.getLong(ACTIVITY_SPECIAL_ID), dataModel);
            } else if(data.has(TARGET_MESSAGE_CENTER)){
                // Message-center pushes also need messageCenterTitle and an integer type id; if
                // either is missing, getString or getInt throws and the list is not opened.
                Intent intent = new Intent(this.mContext, GLCommonNotifyMessageListActivity.class);
                intent.putExtra("param-value-viewpage", dataModel);
                intent.putExtra("name", data.getString("messageCenterTitle"));
                intent.putExtra("msgTypeId", data.getInt(TARGET_MESSAGE_CENTER));
                GLToActivityUtils.toCommonMessageListActivity(this.mContext, intent, 11);
            } else if (data.has(WX_APPLET_URL)) {
                // The text under wxAppletUrl is converted by GLJsonToObject into the origin id,
                // path and program type used for the request below.
                JumpMiniProgramParm miniProgramParm = GLJsonToObject.getJsonToModel(data.getString(WX_APPLET_URL), new TypeToken<JumpMiniProgramParm>() { });
                //调用微信 跳转小程序
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = miniProgramParm.getOriginId(); // 填小程序原始id
                req.path = miniProgramParm.getWxAppletUrl(); //这里填跳转连接（默认拼接host）
                req.miniprogramType = miniProgramParm.getMiniProgramType();//可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects "orderId-token": "1024-abc" gives order 1024 with token abc. Any other number of
     * dash-separated parts, including a token that itself contains a dash, returns without
     * navigating.
     */
    private void initOrderDetailAct(String paramStr, String statId) {
        String[] params = paramStr.split("-");
        if (params.length != 2) {
            return;
        }
        long orderId = NumberUtil.getLongQuietly(params[0]);
        String token = params[1];

        // An order id of 0 or a blank token is treated as unusable, and nothing opens.
        if (orderId == 0 || StringUtils.isBlank(token)) {
            return;
        }
        GLViewPageDataModel dataModel = new GLViewPageDataModel();
        dataModel.setPushId(statId);
        GLToActivityUtils.toOrderDetailAct(mContext, orderId, token, dataModel);
    }

    /**
     * Same scheme with three parts, "orderId-id-token": "12-34-xyz" opens express detail for order
     * 12, id 34 and token xyz. Either id equal to 0 or a blank token aborts.
     */
    public void initExpressDetailAct(String paramStr, String statId) {
        String[] params = paramStr.split("-");
        if (params.length != 3) {
            return;
        }
        long orderId = NumberUtil.getLongQuietly(params[0]);
        long id = NumberUtil.getLongQuietly(params[1]);
        String token = params[2];

        if (orderId == 0 || id == 0 || StringUtils.isBlank(token)) {
            return;
        }
        GLViewPageDataModel dataModel = new GLViewPageDataModel();
        dataModel.setPushId(statId);
        GLToActivityUtils.toExpressDetailAct(mContext, orderId, token, id, dataModel);
    }

    /**
     * 积分券
     */
    private void initTicketList(long userId, String statId) {
        // The coupon screen opens only when the user id in the push equals the logged-in user's
        // id, so a push addressed to another account is dropped.
        long id = LoginHelper.getUserId(mContext);
        if (id == userId) {
            GLViewPageDataModel dataModel = new GLViewPageDataModel();
            dataModel.setPushId(statId);
            GLToActivityUtils.toMyCouponActivity(mContext, dataModel);
        }
    }

    /**
     * 收益明细
     */
    private void gotoUserIncomeAct(long userId) {
        // Same ownership check as initTicketList; the income screen is shown without the push
        // statistics id.
        long id = LoginHelper.getUserId(mContext);
        if (id == userId) {
            GLViewManager.getIns().showActivity(mContext, GLIncomeActivity.class, false);
        }
    }

    /**
     * 搜索页
     *
     * @param data
     * @throws JSONException
     */
    private void initKeyWord(JSONObject data, String statId) throws JSONException {
        // keyword must be an array of objects with a text field. Each text is followed by a space,
        // so [{text:a},{text:b}] becomes "a b " with a trailing space.
        JSONArray jsonArray = data.getJSONArray(TARGET_KEYWORD);
        StringBuilder strb = new StringBuilder();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            strb.append(obj.getString("text"));
            strb.append(" ");
        }
        // Without maskKey the search runs with an empty item class.
        String itemClass = "";
        if (data.has(TARGET_MASK_KEY)) {
            itemClass = data.getString(TARGET_MASK_KEY);
        }
        GLViewPageDataModel dataModel = new GLViewPageDataModel();
        dataModel.setPushId(statId);
        GLToActivityUtils.toHaitaoFiltrateSearchByMaskKey(mContext, strb.toString(), itemClass, dataModel);
    }
}
