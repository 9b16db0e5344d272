/*
 * Wraps the SensorsDataAPI analytics SDK so the app can report named events, user profile
 * properties and a user identity. initSensorsDataAPI is documented to run once from the
 * Application; it starts the SDK that the other methods reach through
 * SensorsDataAPI.sharedInstance. Every event goes through track, which starts from the default
 * properties, overlays the caller's map, converts it to a JSONObject and hands it to the SDK under
 * a name from Events. Page views pass first through sendViewPageEvent, which builds properties
 * from a GLViewPageDataModel, and then through viewPageEvent, which fills in page_type and drops
 * blank values. Identity is the logged-in user id, or otherwise a UUID-based distinct id kept in
 * GLCommonVariables under "events_distinct_id".
 */
package com.teldano.module.zhefengle.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.util.http.GLJsonToObject;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GLSensorsdataUtil {

    private static final String TAG = "GLSensorsdataUtil";

    /**
     * Event names passed as the first argument of the SDK's track call; the private ones are only
     * used by the send methods in this class.
     */
    public static class Events {
        private static final String VIEW_PAGE = "ViewPage";
        private static final String CLICK_NUM = "ClickNum";
        private static final String START_APP = "StartApp";
        private static final String SHARE_BUTTON = "ShareButtonEvent";
        private static final String APPINSTALL = "AppInstall";
        private static final String SHARE = "ShareEvent";
        private static final String SystemLog = "SystemLog";
        private static final String CUSTOM_SERVICE = "CustomService";
        // adxing自定义统计事件
        private static final String ADXING_STATISTICS = "AdxingStatistics";

        /**
         * These five names are never sent as event names themselves; sendMessgeCenterClickEvent
         * maps each to a module_name value and reports it under CLICK_NUM.
         */
        public static final String MESSAGECENTERCLICKNUM="MessageCenterClickNum";//消息中心点击数（总）
        public static final String NEWACTIVITYCLICKNUM="NewActivityClickNum";//最新活动点击数
        public static final String ORDEREXPRESSCLICKNUM="OrderExpressClickNum";//交易物流点击数
        public static final String SERVICENOTICECLICKNUM="ServiceNoticeClickNum";//新消息_服务通知_点击数
        public static final String ACCOUNTNOTICECLICKNUM="AccountNoticeClickNum"; //账户通知点击数


        public static final String AUTHORIZED_LOGIN_CLICK = "Authorized_login_click";
        public static final String AUTHORIZED_LOGIN_OBTAIN = "Authorized_login_obtain";

    }

    public static void sendAuthorizedLoginClick(Context context, String authorizedResults, String resultsFail, String authorizedType){

    }

    /**
     * A LinkedHashMap keeps the properties in insertion order; the values are stored as given
     * before track merges them over the defaults.
     */
    public static void sendAuthorizedLoginObtain(Context context, String authorizedResults, String resultsFail, String authorizedType){
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("Authorized_type", authorizedType);
        map.put("Authorized_results", authorizedResults);
        map.put("results_fail", resultsFail);

        track(context, Events.AUTHORIZED_LOGIN_OBTAIN, map);
    }

    /**
     * Property keys used in event maps; CHANNEL and C stay private because only initSensorsDataAPI
     * and getDefaultProperties fill them.
     */
    public static class EventProperties {
        private static final String CHANNEL = "channel";
        private static final String C = "c";

        public static final String PAGE_NAME = "page_name";
        public static final String PAGE_REFER = "page_refer";
        public static final String TAB_NAME = "tab_name";
        public static final String TAB_POSITION = "tab_position";
        public static final String MODULE_NAME = "from_module_name";
        public static final String MODULE_POSITION = "from_module_position";

        public static final String URL = "url";
        public static final String URL_TITLE = "url_title";
        public static final String PAGE_TYPE = "page_type";

        // 分类
        public static final String FIRST_CATEGORY_ID = "first_category_id";
        public static final String SECOND_CATEGORY_ID = "second_category_id";
        // 合作商家
        public static final String BRAND_ID = "brand_id";
        public static final String BRAND_NAME = "brand_name";
        public static final String SHOP_ID = "shop_id";
        public static final String SHOP_NAME = "shop_name";
        // 作者
        public static final String AUTHOR_ID = "from_author_id";
        public static final String AUTHOR_NAME = "from_author_name";
        // 作者合集
        public static final String ACT_ID = "act_id";
        public static final String ACT_NAME = "act_name";

        // gt推送ID
        public static final String PUSH_ID = "push_id";
        // 是否冷启动
        public static final String IS_COLD_BOOT = "is_cold_boot";
        // 消息开关字段
        public static final String RECEIVE_ALL = "receive_all";//通知聚合总开关
        public static final String NOTIFICATION_ENABLED = "notification_enabled";//手机通知总开关


        // 产品id
        public static final String PRODUCT_ID = "product_id";
        // 产品名称
        public static final String PRODUCT_NAME = "product_name";
        public static final String ORDER_NUM = "order_num";




    }

    /**
     * Wraps the raw modelData string in a GLViewPageDataModel and reports it the same way as the
     * model overloads.
     */
    public static void sendViewPageEvent(Context context, String pageName, String modelData) {
        sendViewPageEvent(context, pageName, new GLViewPageDataModel(modelData));
    }

    public static void sendViewPageEvent(Context context, String pageName, GLViewPageDataModel model) {
        sendViewPageEvent(context, pageName, model, null);
    }

    /**
     * A null context falls back to the application context. Only non-empty strings and positions
     * above zero are copied from the model, so a position of 0 counts as unset: tabPosition 0 is
     * omitted, while tabPosition 3 becomes tab_position 3.
     */
    public static void sendViewPageEvent(Context context, String pageName, GLViewPageDataModel model, Map<String, Object> pageParams) {
        if (context == null) {
            context = ZFLApplication.getIns().getApplicationContext();
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(EventProperties.PAGE_NAME, pageName);


        if (model != null) {
            String pageRefer = model.getStrPageRefer();
            String tabName = model.getTabName();
            int tabPosition = model.getTabPosition();
            String moduleName = model.getModuleName();
            int modulePosition = model.getModulePosition();
            String pushId = model.getPushId();
            if (!TextUtils.isEmpty(pageRefer)) {
                map.put(EventProperties.PAGE_REFER, pageRefer);
            }

            if (!TextUtils.isEmpty(tabName)) {
                map.put(EventProperties.TAB_NAME, tabName);
            }
            if (tabPosition > 0) {
                map.put(EventProperties.TAB_POSITION, tabPosition);
            }
            if (!TextUtils.isEmpty(moduleName)) {
                map.put(EventProperties.MODULE_NAME, moduleName);
            }
            if (modulePosition > 0) {
                map.put(EventProperties.MODULE_POSITION, modulePosition);
            }
            if (!TextUtils.isEmpty(pushId)) {
                map.put(EventProperties.PUSH_ID, pushId);
            }
        }

        // pageParams are merged after the model fields, so a caller's entry with the same key,
        // even page_name, replaces the value set above.
        if (!GLListUtil.isEmpty(pageParams)) {
            map.putAll(pageParams);
        }

        viewPageEvent(context, map);
    }

    /**
     * 设置数据上报配置，仅在Application调用一次
     */
    public static void initSensorsDataAPI(final Context context) {
        // Events are sent to this collector address, which also appears in the trace log.
        final String SA_SERVER_URL = "https://collector.example/sa?project=demo";
        GLLog.trace(TAG, "数据接收地址-->" + SA_SERVER_URL);
        SAConfigOptions saConfigOptions = new SAConfigOptions(SA_SERVER_URL);
        // 设置事件过滤，APP 启动 (AppStart)、APP 退出 (AppEnd)、APP 浏览页面 (AppViewScreen) 和 APP 点击 (AppClick)。
        saConfigOptions.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START | SensorsAnalyticsAutoTrackEventType.APP_END | SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN
                | SensorsAnalyticsAutoTrackEventType.APP_CLICK)
                // 设置 Log 日志是否开启
                .enableLog(true);

        // 开启可视化埋点
        saConfigOptions.enableVisualizedAutoTrack(true);
        // 开启 App Crash (APPCrashed) 采集
        saConfigOptions.enableTrackAppCrash();
        // Starts the SDK with four auto-tracked event types combined by bitwise OR, logging,
        // visualized tracking and crash collection; the sharedInstance calls below depend on this
        // having run.
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);

        // These super properties carry the same four values as getDefaultProperties, so a change
        // to one should be mirrored in the other to keep events consistent.
        JSONObject identifyObj = new JSONObject();

        try {
            identifyObj.put(EventProperties.CHANNEL, "huaWei");
            identifyObj.put(EventProperties.C, "huaWei");
            identifyObj.put("v", 200);
            identifyObj.put("s", SystemUtil.getS());
            SensorsDataAPI.sharedInstance().registerSuperProperties(identifyObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Extends the SDK's automatic page-view tracking to fragments as well as activities.
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
    }

    /**
     * 需要初始化的神策平台ID后面调该方法
     */
    public static void initOtherSensorsDataAPI(Context context){
        // Only sets the identity; the SDK itself must already have been started by
        // initSensorsDataAPI.
        setIdentify(context);
    }

    /**
     * 设置匿名id，发送神策数据前调用
     */
    public static void setIdentify(Context context) {
        // A logged-in user id above zero is sent as its decimal string, for example 12345 becomes
        // "12345"; otherwise the stored anonymous distinct id is used.
        long userId = LoginHelper.getUserId(context);
        if (userId > 0) {
            setIdentify(context, String.valueOf(userId));
        } else {
            resetSenDataDistinctId(context);
        }
    }

    private static void setIdentify(Context context, String key) {
        if (context == null) {
            context = ZFLApplication.getIns().getApplicationContext();
        }

        // An empty key makes this a no-op, so identify is never called with "".
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            // Only a NullPointerException from the SDK call is caught and printed; the identity
            // then stays unchanged.
            SensorsDataAPI.sharedInstance(context).identify(key);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static String getSenDataDistinctId(){
        // Returns the stored distinct id, or "" when createEventsDistinctId has not stored one
        // yet.
        return getEventsDistinctId();
    }

    /**
     * 重置匿名id
     */
    public static void resetSenDataDistinctId(Context context) {
        // Re-identifies with the stored distinct id; if none has been created yet, the empty-key
        // check makes this do nothing.
        setIdentify(context, getEventsDistinctId());
    }

    public static void startAppEvent(Context context, Map<String, Object> params){
        track(context, Events.START_APP, params);
    }

    /**
     * params may be null, in which case a fresh map is used. The caller's map is modified in
     * place.
     */
    private static void viewPageEvent(Context context, Map<String, Object> params) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }

        if (!params.containsKey(EventProperties.PAGE_TYPE)) {
            // Caller-supplied page_type values are left as they are.
            params.put(EventProperties.PAGE_TYPE, 1); // 未指定时默认页面类型为1
        }

        Object tabNameTemp = params.get(EventProperties.TAB_NAME);
        Object moduleNameTemp = params.get(EventProperties.MODULE_NAME);
        Object pushIdTemp = params.get(EventProperties.PUSH_ID);

        // Entries from pageParams bypass the emptiness checks in sendViewPageEvent, so tab_name,
        // module name and push_id are removed here when null or when their toString() is empty.
        if (!(tabNameTemp != null && !TextUtils.isEmpty(tabNameTemp.toString()))) {
            params.remove(EventProperties.TAB_NAME);
        }
        if (!(moduleNameTemp != null && !TextUtils.isEmpty(moduleNameTemp.toString()))) {
            params.remove(EventProperties.MODULE_NAME);
        }
        if (!(pushIdTemp != null && !TextUtils.isEmpty(pushIdTemp.toString()))) {
            params.remove(EventProperties.PUSH_ID);
        }
        track(context, Events.VIEW_PAGE, params);
    }


    public static void sendClickEvent(Context context, String moduleName){
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("module_name", moduleName);

        // Reports CLICK_NUM with module_name only; the overload below adds from_module_name.
        track(context, Events.CLICK_NUM, map);
    }

    public static void sendClickEvent(Context context, String fromModuleName, String moduleName){
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("from_module_name", fromModuleName);
        map.put("module_name", moduleName);
        track(context, Events.CLICK_NUM, map);
    }

    public static void sendShareButtonEvent(Context context, String source) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("source", source);
        track(context, GLSensorsdataUtil.Events.SHARE_BUTTON, params);
    }

    public static void sendAppInstallEvent(Context context){
        // A null map means the event carries only the default properties.
        track(context, Events.APPINSTALL, null);
        profileSetOnce();
    }

    private static void profileSetOnce() {
        try {
            JSONObject properties = new JSONObject();
            Date nowTime=new Date();
            properties.put("$first_visit_time",nowTime);
            // profileSetOnce only writes a profile property that is not already set, so
            // $first_visit_time keeps the first install's time.
            SensorsDataAPI.sharedInstance().profileSetOnce(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendShareEvent(Context context, String source, String shareType){
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("source", source);
        map.put("share_type", shareType);
        track(context, Events.SHARE, map);
    }

    public static void sendErrorEvent(Context context, String position, String information) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("position", position);
        map.put("information", information);
        // Errors are reported as SystemLog events with the location and message as properties.
        track(context, Events.SystemLog, map);
    }

    public static void customServiceEvent(Context context, Map<String, Object> map) {
        track(context, Events.CUSTOM_SERVICE, map);
    }

    /**
     * adxing自定义事件
     */
    public static void sendAdXingEvent(Context context,int adxgStatType, String positionId, String appId, String url){
        Map<String, Object> map = new LinkedHashMap<>();
        // Types 0, 1 and 2 get a readable label for requests, impressions and clicks; any other
        // type is sent with only its numeric value.
        switch (adxgStatType) {
            case 0:
                map.put("adxing_statistics_name","请求数");
                break;
            case 1:
                map.put("adxing_statistics_name","展示数");
                break;
            case 2:
                map.put("adxing_statistics_name","点击数");
                break;
            default:
                break;
        }
        map.put("adxing_statistics_type",adxgStatType);
        map.put("adxing_position_id",positionId);
        // appId must be a decimal integer string; parseInt turns it into a number, for example
        // "1001" becomes 1001, and any other text throws NumberFormatException out of this method.
        map.put("adxing_app_id",Integer.parseInt(appId));
        map.put("adxing_target_url",url);

        track(context, Events.ADXING_STATISTICS, map);
    }

    // 添加默认事件参数
    private static Map<String, Object> getDefaultProperties() {
        // A new map on each call, so callers can add to it without changing later events.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(EventProperties.CHANNEL, "huaWei");
        map.put(EventProperties.C, "huaWei");
        map.put("v", 200);
        map.put("s", SystemUtil.getS());
        return map;
    }


    /**
     * Empty event names are dropped. Defaults go in first and params second, so params override
     * them: passing "v" = 300 replaces the default 200.
     */
    private static void track(Context context, String event, Map<String, Object> params) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (context == null) {
            context = ZFLApplication.getIns().getApplicationContext();
        }
        Map<String, Object> defaultProperties = getDefaultProperties();
        if (!GLListUtil.isEmpty(params)) {
            defaultProperties.putAll(params);
        }
        // The merged map is turned into a JSON string by GLJsonToObject and parsed back, because
        // the SDK takes a JSONObject; an empty string ends the call without sending.
        String jsonString = GLJsonToObject.getModeltoJson(defaultProperties);
        GLLog.trace(TAG, "event：" + "track-->" + jsonString);
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            SensorsDataAPI.sharedInstance(context).track(event, jsonObject);
            GLLog.trace("SensorsDataAPI_jsonObject", event + "---" + jsonObject.toString());
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    private static void setEventsDistinctId(String distinctId) {
        // Persists the distinct id under the same key that getEventsDistinctId reads.
        GLCommonVariables.getIns().saveObject("events_distinct_id", distinctId);
    }

    private static String getEventsDistinctId() {
        // Defaults to "" when nothing has been stored.
        return (String) GLCommonVariables.getIns().readObject("events_distinct_id", "");
    }

    /**
     * Creates a random UUID only when none is stored, then persists it, so every later call
     * returns the same id.
     */
    public static String createEventsDistinctId() {
        String eventsDistinctId = getEventsDistinctId();
        if (TextUtils.isEmpty(eventsDistinctId)) {
            eventsDistinctId = UUID.randomUUID().toString();
            setEventsDistinctId(eventsDistinctId);
        }
        return eventsDistinctId;
    }

    /**
     * 上传渠道消息设置开关
     */
    public static void profileSetMessageSwitchs(Map<String, Object> params){
        // Same merge and JSON round trip as track, but the result goes to profileSet, so the
        // default properties also become user profile properties.
        Map<String, Object> defaultProperties = getDefaultProperties();
        if (!GLListUtil.isEmpty(params)) {
            defaultProperties.putAll(params);
        }
        String jsonString = GLJsonToObject.getModeltoJson(defaultProperties);
        GLLog.trace(TAG, "event：" + "track-->" + jsonString);
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        try {
                JSONObject jsonObject = new JSONObject(jsonString);
                SensorsDataAPI.sharedInstance().profileSet(jsonObject);
                GLLog.trace("SensorsDataAPI_jsonObject", "消息设置列表开关---" + jsonObject.toString());

        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    public static void sendMessgeCenterClickEvent(Context context, String clickEventName){
        Map<String, Object> map = new LinkedHashMap<>();
        // clickEventName must not be null, because switching on a null String throws
        // NullPointerException; a name matching none of the five constants still sends CLICK_NUM
        // with only the defaults.
        switch (clickEventName) {
            case Events.MESSAGECENTERCLICKNUM:
                map.put("module_name", "消息中心_点击数");
                break;
            case Events.NEWACTIVITYCLICKNUM:
                map.put("module_name", "新消息_最新活动_点击数");
                break;
            case Events.ORDEREXPRESSCLICKNUM:
                map.put("module_name", "新消息_交易物流_点击数");
                break;
            case Events.SERVICENOTICECLICKNUM:
                map.put("module_name", "新消息_服务通知_点击数");
                break;
            case Events.ACCOUNTNOTICECLICKNUM:
                map.put("module_name", "新消息_账户通知_点击数");
                break;

        }
        track(context, Events.CLICK_NUM, map);

    }


    /**
     * 注册超级属性
     */
    public static void registerSuperProperties(){
        //注册超级属性
        JSONObject jsonObject = new JSONObject();
        try {
            // Attaches the push client id to every later event as gt_cid; it should run after the
            // id is known.
            jsonObject.put("gt_cid", GLPushUtil.mClientCID);
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户属性-是否打开通知权限
     */
    public static void profileSetForNotificationEnabled(Context context){
        JSONObject properties = new JSONObject();
        try {
            // The permission state is stored as 1 when notifications are enabled and 0 otherwise.
            properties.put(EventProperties.NOTIFICATION_ENABLED,NotificationUtil.isNotificationEnabled(context)?1:0);
            SensorsDataAPI.sharedInstance().profileSet(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
