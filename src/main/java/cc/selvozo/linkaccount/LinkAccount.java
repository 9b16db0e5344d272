/*
 * Provides a singleton entry point for operator-based phone number pre-login, login token and SMS
 * code requests, plus background reporting to a service. getInstance(context, appKey) builds the
 * object once. Its constructor starts a reachability probe, a worker HandlerThread, a main-thread
 * Handler, a local broadcast receiver and a SIM state receiver, then schedules startup reports.
 * Requests go from postRequest to workHandler (message 10001), which performs the HTTP call and
 * hands the result to uiHandler (message 10002), which calls the request's onResponse. Pre-login,
 * login and SMS code calls share operatorType, preLoginResult and several pending flags, so
 * preLogin must produce a result before getLoginToken or getMobileCode can reach a helper.
 */
package cc.selvozo.linkaccount;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cc.selvozo.linkaccount.a.StatisticsManager;
import cc.selvozo.linkaccount.b.RequestResult;
import cc.selvozo.linkaccount.b.ResponseValidator;
import cc.selvozo.linkaccount.b.a.ApiRequest;
import cc.selvozo.linkaccount.b.a.ApiRequests;
import cc.selvozo.linkaccount.b.a.ApiResponse;
import cc.selvozo.linkaccount.b.a.RequestCache;
import cc.selvozo.linkaccount.b.a.RequestSender;
import cc.selvozo.linkaccount.c.LifecycleWatcher;
import cc.selvozo.linkaccount.callback.TokenResult;
import cc.selvozo.linkaccount.callback.TokenResultListener;
import cc.selvozo.linkaccount.d.MobileHelper;
import cc.selvozo.linkaccount.d.PreLoginResult;
import cc.selvozo.linkaccount.d.ResultDispatcher;
import cc.selvozo.linkaccount.d.TelecomHelper;
import cc.selvozo.linkaccount.d.UnicomHelper;
import cc.selvozo.linkaccount.e.ConfigStore;
import cc.selvozo.linkaccount.f.AuthUtils;
import cc.selvozo.linkaccount.f.Codec;
import cc.selvozo.linkaccount.LogUtil;
import cc.selvozo.linkaccount.f.ParamKeys;
import cc.selvozo.linkaccount.f.PreferenceHelper;
import android.support.v4.content.LocalBroadcastManager;

import com.cmic.sso.sdk.auth.AuthnHelper;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkAccount {

    /**
     * Returned unchanged by getVersion.
     */
    public static final String SDK_VERSION = "1.0.10";
    /**
     * Extra keys read from each SIM_STATE_CHANGED broadcast: the state string and the slot index.
     * The state string is compared with STATE_LOADED to decide whether a card became usable.
     */
    private static final String EXTRA_STATE = "ss";
    private static final String EXTRA_SLOT = "slot";
    private static final String STATE_LOADED = "LOADED";
    public static final String TAG = "cc.selvozo.linkaccount.LinkAccount";
    /**
     * Volatile so the double-checked locking in getInstance(Context, String) publishes a fully
     * constructed object to other threads.
     */
    private static volatile LinkAccount instance;
    private String appKey; //app key
    private Context context; //上下文
    /**
     * Bound to the SDK_THREAD looper, so network calls triggered by message 10001 run off the main
     * thread.
     */
    private Handler workHandler; //消息队列Handler
    private HandlerThread workThread; //消息队列
    /**
     * Bound to the main looper. It receives message 10002 with request results and also runs the
     * delayed 5000 ms tasks scheduled by this class.
     */
    private Handler uiHandler;

    private TelecomHelper telecomHelper;
    private UnicomHelper unicomHelper;
    private MobileHelper mobileHelper;


    /**
     * Guarded by cacheLock in sendCachedRequest, where one permit makes the size check and poll
     * happen as a single step.
     */
    private RequestCache requestCache; //请求缓存
    private Semaphore cacheLock; //信号量
    private RequestSender requestSender; //请求发送

    /**
     * Receives every result passed to ResultDispatcher.dispatch and every helper callback.
     * checkPreconditions installs a no-op listener when preLogin runs without one.
     */
    private TokenResultListener tokenResultListener;

    private AuthUIConfig authUIConfig;
    /**
     * Last value produced by clampTimeout, so it is one of 2000, 5000 or 8000 after any public
     * call. Deferred retries and broadcast handlers reuse it.
     */
    private int timeoutMs = 5000;
    /**
     * Zero means no helper has reported success yet. initAuthHelpers sets 1 for mobileHelper, 2
     * for telecomHelper and 3 for unicomHelper, and the 40201 broadcast can overwrite it with the
     * pre-login result's value.
     */
    private int operatorType = 0;
    private boolean lifecycleRegistered = false;
    /**
     * Set when a pre-login starts and cleared by the 40215 broadcast. While it is true,
     * getLoginToken and getMobileCode only set loginRequested or mobileCodeRequested and return.
     */
    private boolean preLoginInProgress = false;
    /**
     * Set when a result is awaited before the operator is known. The first non-lazy helper success
     * clears it and forwards its result to tokenResultListener.
     */
    private boolean callbackPending = false;
    private boolean loginRequested = false;
    private boolean mobileCodeRequested = false;
    /**
     * Minus one means registerSimStateReceiver has not run yet. Later it holds a TelephonyManager
     * SIM state, which the receivers set to READY or UNKNOWN.
     */
    private int simState = -1;

    /**
     * Written by the probe thread in checkNetworkReachable and read on the main thread by
     * postRequest's countdown.
     */
    private boolean networkReachable = false;

    /**
     * Maps a SIM slot index to whether its last broadcast reported LOADED. Once two slots are
     * present, both must be true before lazy helper initialisation runs.
     */
    private Map<Integer, Boolean> simCardStateMap = new ConcurrentHashMap<Integer, Boolean>();

    /**
     * Filled only by the 40201 broadcast. A null value makes getLoginToken start a pre-login and
     * makes getMobileCode report failure 10011.
     */
    private PreLoginResult preLoginResult; //预取号信息
    private Timer durationTimer;
    /**
     * Makes sure startDurationTimer runs at most once per process from the 40212 broadcast, even
     * when that broadcast repeats.
     */
    private boolean durationStarted; //标记是否已经启动 Timer


    /**
     * 私有构造器
     *
     * @param context 上下文
     */
    private LinkAccount(Context context,String appKey) {
        // Order matters: the probe thread starts first so networkReachable can become true early.
        // uiHandler is created before workHandler, because the worker posts results to it. The
        // receivers are registered before any report is queued.
        this.context = context;
        this.appKey = appKey;
        checkNetworkReachable();
        requestCache = RequestCache.getInstance(this.context);
        cacheLock = new Semaphore(1);
        requestSender = new RequestSender(this.context);
        initUiHandler();
        // The instance is new at this point, so workThread is always null here and the thread is
        // always started.
        if (workThread == null) {
            workThread = new HandlerThread("SDK_THREAD");
            workThread.start();
            initWorkHandler(workThread.getLooper());
        }
        registerLoginReceiver(this.context);
        registerSimStateReceiver(this.context);
        // Runs after initWorkHandler because postRequest silently drops requests while workHandler
        // is null.
        uploadAppInfo();

        if (!lifecycleRegistered) {
            // The cast holds because createInstance always passes the application context.
            registerLifecycleCallbacks((Application) this.context);
        }
        // Queues the startup report on uiHandler, which initUiHandler has already created above.
        scheduleInitialReport();
    }

    /**
     * 创建实例
     *
     * @param context
     * @return
     */
    private static LinkAccount createInstance(Context context, String key) {
        // Passing the application context is what lets the constructor cast it to Application
        // without a ClassCastException.
        return new LinkAccount(context.getApplicationContext(),key);
    }

    /**
     * Used after lazy helper initialisation. After backoffMs, for example 1000 ms, it marks the
     * SIM ready on the main thread and repeats preLogin with the last clamped timeout.
     */
    private void retryPreLogin(int backoffMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.debug("sim 卡已就绪，重新预取号。");
                simState = TelephonyManager.SIM_STATE_READY;
                preLogin(timeoutMs);
            }
        }, backoffMs);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void registerLifecycleCallbacks(Application application) {
        try {
            LifecycleWatcher lifecycleWatcher = new LifecycleWatcher();
            application.unregisterActivityLifecycleCallbacks(lifecycleWatcher);
            application.registerActivityLifecycleCallbacks(lifecycleWatcher);
            lifecycleRegistered = true;
        } catch (NoSuchMethodError | NoClassDefFoundError error) {
            lifecycleRegistered = false;
        }
    }

    /**
     * Registers a local receiver that switches on the integer "code" extra. Intents without that
     * extra read -1 and fall to the default branch, which does nothing.
     */
    private void registerLoginReceiver(Context appContext) {
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (null != intent) {
                    switch (intent.getIntExtra("code", -1)) {
                        // Stores the parcelled pre-login result. If the SIM was not marked ready,
                        // invalidAuthActivity runs, and it needs the newly stored result. When a
                        // known operator matches the result's operator, the method returns before
                        // operatorType is touched.
                        case 40201:
                            preLoginResult = intent.getParcelableExtra("broad_object");
                            if (preLoginResult != null) {
                                LogUtil.debug("预取号结果数据：" + preLoginResult.toString() + ", simState:" + simState);
                                if (simState != TelephonyManager.SIM_STATE_READY) {
                                    invalidAuthActivity();
                                }
                                simState = TelephonyManager.SIM_STATE_READY;
                                if (operatorType != 0 && operatorType == preLoginResult.getOperatorType()) {
                                    return;
                                }
                                operatorType = preLoginResult.getOperatorType();
                            }
                            break;
                        // These three codes forward fixed result codes with type 1 and an empty
                        // message to the listener.
                        case 40203:
                            ResultDispatcher.dispatch(10010, 1, tokenResultListener, "");
                            break;
                        case 40204:
                            ResultDispatcher.dispatch(10011, 1, tokenResultListener, "");
                            break;
                        case 40205:
                            ResultDispatcher.dispatch(10012, 1, tokenResultListener, "");
                            break;
                        // Sent by getLoginToken on the silent path, so preLoginResult is already
                        // set. Only the branch for operatorType 2 passes the pre-login token; an
                        // operatorType of 0 does nothing here.
                        case 40206:
                            if (operatorType == 1) {
                                getMobileHelper().getLoginToken(tokenResultListener);
                            } else if (operatorType == 2) {
                                getTelecomHelper().getLoginToken(preLoginResult.getToken(), tokenResultListener, timeoutMs);
                            } else if (operatorType == 3) {
                                getUnicomHelper().getLoginToken(tokenResultListener, timeoutMs);
                            }
                            break;
                        // Forwards a failure carried in the extras. If they are missing, the code
                        // defaults to 10000 and the type to 3.
                        case 40207:
                            int failedCode = intent.getIntExtra("broad_arg1", 10000);
                            int errorType = intent.getIntExtra("broad_arg2", 3);
                            String failedMsg = intent.getStringExtra("broad_object");
                            ResultDispatcher.dispatch(failedCode, errorType, tokenResultListener, failedMsg);
                            break;
                        // Sent by the worker when valid cached keys already match appKey. With
                        // false, the helpers are re-run only while operatorType is still 0.
                        case 40210:
                            initAuthHelpers(false);
                            break;
                        // Queues the app detail request and then the device upload. A
                        // JSONException from the first request skips the second one as well.
                        case 40211:
                            try {
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.putOpt(ParamKeys.Key.APP_KEY.getKey(), appKey);
                                ApiRequest appDetailRequest = ApiRequests.createAppDetailRequest(jSONObject, context);
                                if (!appDetailRequest.shouldSkip()) {
                                    if (!appDetailRequest.isQueued(context)) {
                                        postRequest(appDetailRequest);
                                    }
                                }

                                JSONObject deviceInfoJsonObject = new JSONObject();
                                deviceInfoJsonObject.putOpt(ParamKeys.Key.APP_KEY.getKey(), appKey);
                                ApiRequest uploadDeviceRequest = ApiRequests.createUploadDeviceRequest(context, deviceInfoJsonObject);
                                if (!uploadDeviceRequest.shouldSkip()) {
                                    if (!uploadDeviceRequest.isQueued(context)) {
                                        postRequest(uploadDeviceRequest);
                                    }
                                }
                            } catch (JSONException ex) {
                                LogUtil.reportError(10003, 3, "", ex);
                            }

                            break;
                        // Queues an app log request with log type 2. Then, only when both
                        // reporting switches in ConfigStore are on, it starts the duration timer
                        // once.
                        case 40212:
                            JSONObject jSONObject = new JSONObject();
                            try {
                                jSONObject.putOpt(ParamKeys.Key.APP_KEY.getKey(), appKey);
                                jSONObject.put(ParamKeys.Key.LOG_TYPE.getKey(), 2);
                                ApiRequest request = ApiRequests.createAppLogRequest(context, jSONObject);
                                if (!request.shouldSkip()) {
                                    if (!request.isQueued(context)) {
                                        postRequest(request);
                                    }
                                }
                            } catch (JSONException ex) {
                                LogUtil.debug(ex.getMessage());
                            }

                            if (ConfigStore.getInstance(context).isReportEnabled()) {
                                if (ConfigStore.getInstance(context).isDurationReportEnabled()) {
                                    if (!durationStarted) {
                                        startDurationTimer();
                                        durationStarted = true;
                                    }
                                }
                            }
                            break;
                        // After 5000 ms, queues log type 1, then flushes and clears the stored
                        // session in that order, so the session is written before it is wiped.
                        case 40213:
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        jSONObject.putOpt(ParamKeys.Key.APP_KEY.getKey(), appKey);
                                        jSONObject.put(ParamKeys.Key.LOG_TYPE.getKey(), 1);
                                        ApiRequest request = ApiRequests.createAppLogRequest(context, jSONObject);
                                        if (!request.shouldSkip()) {
                                            if (!request.isQueued(context)) {
                                                postRequest(request);
                                            }
                                        }
                                        PreferenceHelper.getInstance(context).flushSession(context);
                                        PreferenceHelper.getInstance(context).clearSession(context);
                                    } catch (JSONException ex) {
                                        LogUtil.debug(ex.getMessage());
                                    }
                                }
                            }, 5000);
                            break;
                        // Builds a login report from the access type and token extras. It reads
                        // preLoginResult.getMobile(), so it depends on an earlier 40201 result.
                        case 40214:
                            JSONObject loginJsonObject = new JSONObject();
                            try {
                                loginJsonObject.putOpt(ParamKeys.Key.APP_KEY.getKey(), appKey);
                                String accessType = intent.getStringExtra("broad_arg1");
                                String mobile = intent.getStringExtra("broad_object");
                                loginJsonObject.put(ParamKeys.Key.ACCESS_TYPE.getKey(), accessType);
                                loginJsonObject.put(ParamKeys.Key.ACCESS_TOKEN.getKey(), mobile);
                                loginJsonObject.put(ParamKeys.Key.MOBILE.getKey(), preLoginResult.getMobile());
                                ApiRequest request = ApiRequests.createLoginReportRequest(context, loginJsonObject);
                                if (!request.shouldSkip()) {
                                    if (!request.isQueued(context)) {
                                        postRequest(request);
                                    }
                                }
                            } catch (JSONException ex) {
                                LogUtil.debug(ex.getMessage());
                            }
                            break;
                        // Marks pre-login as finished. Only a true extra replays the deferred
                        // getLoginToken or getMobileCode. Both request flags are reset either way,
                        // so after a failed pre-login the deferred calls are dropped.
                        case 40215:
                            preLoginInProgress = false;
                            if (intent.getBooleanExtra("broad_arg1", false)) {
                                ConfigStore.getInstance(context).setMobileNetworkReady(true);
                                if (loginRequested) {
                                    getLoginToken(timeoutMs);
                                }
                                if (mobileCodeRequested) {
                                    getMobileCode(timeoutMs);
                                }
                            }
                            loginRequested = false;
                            mobileCodeRequested = false;
                            break;
                        // Both codes only report an error through LogUtil; neither one reaches
                        // tokenResultListener.
                        case 40216:
                            LogUtil.reportError(10015, 3, "", null);
                            break;
                        case 40217:
                            LogUtil.reportError(10016, 3, "", null);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        // 初始化IntentFilter对象
        IntentFilter intentFilter = new IntentFilter();
        // 添加action
        intentFilter.addAction("cc.linkedme.linkaccount.MAIN_ACTION");
        // 注册自定义广播接收器
        LocalBroadcastManager.getInstance(appContext).registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 初始工作Handler
     *
     * @param looper 消息队列
     */
    private void initWorkHandler(Looper looper) {
        // Handles only message 10001, whose obj must be an ApiRequest. The branches below choose
        // GET or POST, and both end by sending the result to uiHandler as message 10002.
        if (workHandler == null) {
            workHandler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 10001) {//发送请求
                        try {
                            ApiRequest request = (ApiRequest) msg.obj;
                            // When a request needs encryption and ConfigStore has encryption
                            // disabled, the handler returns and no result message is produced.
                            // Otherwise the post data is replaced by its Codec encoding before
                            // sending.
                            if (ResponseValidator.needsEncryption(request)) {
                                if (!ConfigStore.getInstance(context).isEncryptEnabled()) {
                                    return;
                                }
                                String postData = request.getPostData();
                                String data = Codec.encode(postData);
                                request.setPostData(data);
                            }

                            if (request.isGetRequest()) {
                                // If keys do not need refreshing and all four cached values are
                                // present, with the temp key equal to appKey, the request is
                                // replaced by a 40210 broadcast. If a refresh is required, the
                                // flag is cleared and the request proceeds.
                                if (ResponseValidator.needsAppKeys(request)) {
                                    ConfigStore configStore = ConfigStore.getInstance(context);
                                    if (!configStore.isKeyRefreshRequired()) {
                                        String tempKey = configStore.getTempKey();
                                        String tempPriKey = configStore.getTempPrivateKey();
                                        String timestamp = configStore.getTimestamp();
                                        String deviceId = configStore.getDeviceId();
                                        if (!TextUtils.isEmpty(tempKey) && !TextUtils.isEmpty(tempPriKey) && !TextUtils.isEmpty(timestamp) && !TextUtils.isEmpty(deviceId) && appKey.equals(tempKey)) {
                                            Intent intent = new Intent();
                                            intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
                                            intent.putExtra("code", 40210);
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                            return;
                                        }
                                    } else {
                                        configStore.setKeyRefreshRequired(false);
                                    }
                                }
                                RequestResult requestResult = new RequestResult();
                                requestResult.setRequest(request);
                                String baseUrl = request.getUrl();
                                String action = request.getQuery();
                                String reqEndpoint = request.getUrl();
                                // The base URL and the endpoint argument are both
                                // request.getUrl(), with the query as the action and a 10000 ms
                                // timeout.
                                ApiResponse response = requestSender.executeGet(baseUrl, action, reqEndpoint, 10000);
                                requestResult.setResponse(response);
                                Message message = uiHandler.obtainMessage(10002, requestResult);
                                uiHandler.sendMessage(message);
                            } else {
                                RequestResult requestResult = new RequestResult();
                                requestResult.setRequest(request);
                                String body = request.getBody();
                                String baseUrl = request.getUrl();
                                String action = request.getPath();
                                // The POST uses the body, URL and path, the same 10000 ms timeout,
                                // and the current LogUtil debug flag.
                                ApiResponse response = requestSender.executePost(
                                        body,
                                        baseUrl,
                                        action,
                                        10000,
                                        LogUtil.isDebug()
                                );
                                requestResult.setResponse(response);
                                Message message = uiHandler.obtainMessage(10002, requestResult);
                                uiHandler.sendMessage(message);
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            };
        }
    }

    /**
     * Same gate as the inline checks elsewhere: a request is posted only when it is not marked to
     * skip and is not already queued.
     */
    private void sendIfNeeded(ApiRequest request) {
        if (!request.shouldSkip() && !request.isQueued(context)) {
            postRequest(request);
        }
    }

    /**
     * With isLazy true, or while the operator is unknown, it starts a 5000 ms pre-login on all
     * three helpers at the same moment. Each success with result code 6666 overwrites
     * operatorType, so the last helper to succeed decides it. The lazy path schedules
     * retryPreLogin; the non-lazy path forwards only the first success while callbackPending is
     * set. Failures are ignored.
     */
    private void initAuthHelpers(boolean isLazy) {
        if (isLazy || operatorType == 0) {
            unicomHelper = UnicomHelper.getInstance(context);
            unicomHelper.preLogin(new TokenResultListener() {
                @Override
                public void onSuccess(int resultCode, TokenResult data, String msg) {
                    if (data.getResultCode() == 6666) {
                        operatorType = 3;
                        if (isLazy) {
                            retryPreLogin(1000);
                        } else if (callbackPending) {
                            callbackPending = false;
                            tokenResultListener.onSuccess(resultCode, data, msg);
                        }
                    }
                }

                @Override
                public void onFailed(int resultCode, String msg) {}
            }, 5000);
            telecomHelper = TelecomHelper.getInstance(context);
            telecomHelper.preLogin(new TokenResultListener() {
                @Override
                public void onSuccess(int resultCode, TokenResult data, String msg) {
                    if (data.getResultCode() == 6666) {
                        operatorType = 2;
                        if (isLazy) {
                            retryPreLogin(1000);
                        } else if (callbackPending) {
                            callbackPending = false;
                            tokenResultListener.onSuccess(resultCode, data, msg);
                        }
                    }
                }

                @Override
                public void onFailed(int resultCode, String msg) {}
            }, 5000);
            mobileHelper = MobileHelper.getInstance(context);
            mobileHelper.preLogin(new TokenResultListener() {
                @Override
                public void onSuccess(int resultCode, TokenResult data, String msg) {
                    if (data.getResultCode() == 6666) {
                        operatorType = 1;
                        if (isLazy) {
                            retryPreLogin(1000);
                        } else if (callbackPending) {
                            callbackPending = false;
                            tokenResultListener.onSuccess(resultCode, data, msg);
                        }
                    }
                }

                @Override
                public void onFailed(int resultCode, String msg) {}
            }, 5000);
        }
    }

    // 获取默认数据卡的订阅 ID
    private int getDataSubscriptionId(Context context) {
        int simDataCard = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                simDataCard = SubscriptionManager.getDefaultDataSubscriptionId();
            } else {
                try {
                    Method method = SubscriptionManager.class
                            .getDeclaredMethod("getDefaultDataSubId");
                    simDataCard = (Integer) method.invoke(subscriptionManager);
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }
        }
        return simDataCard;
    }

    /**
     * 发送请求消息
     */
    private void postRequest(final ApiRequest request) {
        // When workHandler is null the request is dropped. With Wi-Fi off, a matching manufacturer
        // string and no successful probe yet, a 6000 ms countdown checks every 2000 ms, at about
        // 6, 4 and 2 s remaining. The request is sent on the first tick that finds the network
        // reachable. onFinish is empty, so if no tick succeeds the request is never sent.
        if (workHandler != null) {
            if (!PreferenceHelper.getInstance(context).isWifiConnected() &&
                    "oppo".equals(android.os.Build.MANUFACTURER.toLowerCase()) &&
                    !networkReachable) {
                CountDownTimer timer = new CountDownTimer(6000, 2000) {
                    @Override
                    public void onTick(long l) {
                        if (networkReachable) {
                            Message msg = workHandler.obtainMessage(10001, request);
                            workHandler.sendMessage(msg);
                            cancel();
                        }
                    }

                    @Override
                    public void onFinish() {}
                };
                timer.start();
            } else {
                Message msg = workHandler.obtainMessage(10001, request);
                workHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Returns false without an internet permission. A missing listener is fatal for stage 1
     * (login) and stage 2 (SMS code), but stage 0 (preLogin) gets a no-op listener so later
     * dispatches have a target.
     */
    private boolean checkPreconditions(int stage) {
        if (!AuthUtils.hasInternetPermission(context)) {
            LogUtil.reportError(10015, 3, "", null);
            return false;
        }
        if (tokenResultListener == null) {
            if (stage != 0) {
                LogUtil.reportErrorCode(10008, "", null); // 回调Listener为空
                return false;
            } else {
                tokenResultListener = new TokenResultListener() {
                    @Override
                    public void onSuccess(int resultCode, TokenResult data, String msg) {}

                    @Override
                    public void onFailed(int resultCode, String msg) {}
                };
            }
        }
        return true;
    }

    /**
     * Values below 2000 become 2000, values from 2000 to 8000 become 5000, and larger values
     * become 8000. For example, 1500 gives 2000, 3000 gives 5000 and 9000 gives 8000.
     */
    private int clampTimeout(int timeout) {
        if (timeout < 2000) {
            return 2000;
        }
        return timeout <= 8000 ? 5000 : 8000;
    }

    /**
     * 获取sim卡的状态
     *
     * @param context
     */
    private void registerSimStateReceiver(Context context) {
        // The -1 sentinel makes registration happen once. After this method runs, simState always
        // holds a real state.
        if (simState != -1) {
            return;
        }

        simState = TelephonyManager.SIM_STATE_UNKNOWN;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        simState = telephonyManager.getSimState();

        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // For a LOADED state while the SIM is already marked ready, nothing happens. Any
                // other state string marks the slot false and resets simState. A LOADED state
                // marks the slot true and may start lazy helper initialisation.
                if (intent.getAction().equals("android.intent.action.SIM_STATE_CHANGED")) {
                    TelephonyManager telephonyManager = (TelephonyManager) receiverContext.getSystemService(Context.TELEPHONY_SERVICE);
                    int state = telephonyManager.getSimState();
                    String stateExtra = intent.getStringExtra(EXTRA_STATE);
                    int slotId = intent.getIntExtra(EXTRA_SLOT, 0);
                    LogUtil.debug("sim 卡监听结果：" + state + ", stateExtra:" + stateExtra + ", slotId:" + slotId);

                    if (STATE_LOADED.equals(stateExtra) && simState == TelephonyManager.SIM_STATE_READY) {
                        return;
                    }
                    // 未加载或卡被移除
                    if (!STATE_LOADED.equals(stateExtra)) {
                        simState = TelephonyManager.SIM_STATE_UNKNOWN;
                        simCardStateMap.put(slotId, false);
                    } else {
                        LogUtil.debug("sim 卡监听结果：" + state + ", simCardStateMap:" + simCardStateMap.toString());
                        if (STATE_LOADED.equals(stateExtra)) {
                            simCardStateMap.put(slotId, true);
                            int tempSimDataCard = getDataSubscriptionId(context);
                            LogUtil.debug("sim 卡监听结果：" + state + ", tempSimDataCard:" + tempSimDataCard + ", simCardStateMap.size():" + simCardStateMap.size());
                            // With one slot recorded, initialisation proceeds at once. With two,
                            // every entry must be true. For example, {0: true, 1: false} stops at
                            // the false entry and returns.
                            if (simCardStateMap.size() == 2) {
                                boolean dualSimReady = false;
                                for (Map.Entry<Integer, Boolean> integerBooleanEntry : simCardStateMap.entrySet()) {
                                    if (!integerBooleanEntry.getValue()) {
                                        dualSimReady = false;
                                        break;
                                    } else {
                                        dualSimReady = true;
                                    }
                                }
                                if (!dualSimReady) {
                                    return;
                                }
                            }
                            initAuthHelpers(true);
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SIM_STATE_CHANGED");
        // Registered with the plain context rather than LocalBroadcastManager, because SIM state
        // changes are system broadcasts.
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    // 测试网络连通性
    private void checkNetworkReachable() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                while (!networkReachable) {
                    try {
                        connection = (HttpURLConnection) (new URL(ConfigStore.getServiceUrl()))
                                .openConnection();
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            networkReachable = true;
                        }
                    } catch (Throwable error) {
                        LogUtil.logException(error);
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        LogUtil.logException(e);
                    }
                }
            }
        }).start();
    }

    /**
     * Runs 5000 ms after construction on the main thread. It refreshes the stored launch info
     * before building the initial report request, so the report is built after the refresh.
     */
    private void scheduleInitialReport() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PreferenceHelper.getInstance(context).refreshLaunchInfo();
                ApiRequest request = ApiRequests.createInitialReportRequest(new JSONObject(), context);
                if (!request.shouldSkip() && !request.isQueued(context)) {
                    postRequest(request);
                }
            }
        }, 5000);
    }

    /**
     * Only affects devices whose lowercased manufacturer matches the literal checked here; all
     * others, and any exception, return true. With Wi-Fi and mobile data on and no confirmed
     * mobile route, it disconnects Wi-Fi if allowed, probes the service URL on a thread and
     * reassociates Wi-Fi in finally. The probe is asynchronous, so the first call with Wi-Fi
     * connected returns false.
     */
    private boolean isMobileNetworkReady() {
        try {
            if ("oppo".equals(android.os.Build.MANUFACTURER.toLowerCase())) {
                ConfigStore configStore = ConfigStore.getInstance(context);
                boolean wifiConnected = PreferenceHelper.getInstance(context).isWifiConnected();
                if (wifiConnected && AuthUtils.isMobileDataEnabled(context) && !configStore.isMobileNetworkReady()) {
                    int result = context.checkCallingOrSelfPermission(Manifest.permission.CHANGE_WIFI_STATE);
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        final WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        wifi.disconnect();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpURLConnection connection = null;
                                try {
                                    connection = (HttpURLConnection) (new URL(ConfigStore.getServiceUrl()))
                                            .openConnection();
                                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                        uiHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ConfigStore.getInstance(context).setMobileNetworkReady(true);
                                            }
                                        });
                                    }
                                } catch (Exception error) {
                                    LogUtil.logException(error);
                                } finally {
                                    if (connection != null) {
                                        connection.disconnect();
                                    }
                                    wifi.reassociate();
                                }
                            }
                        }).start();
                    }
                }
                return !wifiConnected || configStore.isMobileNetworkReady();
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return true;
    }

    /**
     * 获取实例
     *
     * @return
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static LinkAccount getInstance() {

        if (instance == null) {
            LogUtil.reportErrorCode(10001, "", null);
        }
        return instance;
    }

    /**
     * 获取实例
     *
     * @param context 上下文
     * @return 实例对象
     */
    public static LinkAccount getInstance(Context context, String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            LogUtil.reportError(10003, 3, "LinkAccount Key 不可为空", null);
            return null;
        }

        if (instance == null) {
            synchronized (LinkAccount.class) {
                if (instance == null) {
                    instance = createInstance(context, appKey);
                }
            }
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * First queues log type 0. If duration has not yet been reported, a configured value of 0
     * reports at once. A positive value schedules a single report, for example 3 minutes gives
     * 180000 ms. Negative values do nothing, and durationTimer is set back to null once the report
     * runs.
     */
    private void startDurationTimer() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt(ParamKeys.Key.APP_KEY.getKey(), appKey);
            jSONObject.put(ParamKeys.Key.LOG_TYPE.getKey(), 0);
            ApiRequest request = ApiRequests.createAppLogRequest(context, jSONObject);
            if (!request.shouldSkip()) {
                if (!request.isQueued(context)) {
                    postRequest(request);
                }
            }
        } catch (JSONException ex) {
            LogUtil.debug(ex.getMessage());
        }
        ConfigStore configStore = ConfigStore.getInstance(context);
        if (!configStore.isDurationReported()) {
            int duration = configStore.getDurationMinutes();
            if (duration == 0) {
                StatisticsManager.getInstance().reportDuration();
            } else if (duration > 0) {
                if (durationTimer == null) {
                    LogUtil.debug("durationTimer is created");
                    durationTimer = new Timer();
                    durationTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            StatisticsManager.getInstance().reportDuration();
                            durationTimer = null;
                        }
                    }, TimeUnit.MINUTES.toMillis(duration));
                }
            }
        }
    }

    /**
     * Called from the constructor after the worker exists. A JSONException is reported as error
     * 10003 and no request is queued.
     */
    private void uploadAppInfo() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt(ParamKeys.Key.APP_KEY.getKey(), appKey);
            ApiRequest createAppRequest = ApiRequests.createAppInfoRequest(jSONObject, context);
            if (!createAppRequest.shouldSkip()) {
                if (!createAppRequest.isQueued(context)) {
                    postRequest(createAppRequest);
                }
            }
        } catch (JSONException ex) {
            LogUtil.reportError(10003, 3, "", ex);
        }
    }

    //根据运营商分发请求
    private void requestByOperator() {
        initAuthHelpers(false);
        switch (operatorType) {
            case 0: {
                callbackPending = true;
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (operatorType == 0) {
                            LogUtil.warn("无法确定当前运营商");
                            ResultDispatcher.dispatch(10005, 0, tokenResultListener, "无法确定当前运营商");
                        }
                    }
                }, 5000);
                break;
            }
            case 1:
                getMobileHelper().preLogin(tokenResultListener, timeoutMs);
                break;
            case 2:
                getTelecomHelper().preLogin(tokenResultListener, timeoutMs);
                break;
            case 3:
                getUnicomHelper().preLogin(tokenResultListener, timeoutMs);
                break;
            default:
                break;
        }
    }

    /**
     * These getters create each helper on first use, because a helper may not have been set by
     * initAuthHelpers yet.
     */
    private TelecomHelper getTelecomHelper() {
        if (telecomHelper == null) {
            telecomHelper = TelecomHelper.getInstance(context);
        }
        return telecomHelper;
    }

    private UnicomHelper getUnicomHelper() {
        if (unicomHelper == null) {
            unicomHelper = UnicomHelper.getInstance(context);
        }
        return unicomHelper;
    }

    private MobileHelper getMobileHelper() {
        if (mobileHelper == null) {
            mobileHelper = MobileHelper.getInstance(context);
        }
        return mobileHelper;
    }

    /**
     * The semaphore covers the size check and the poll. It is released before postRequest, so
     * queueing never holds the lock. Each call moves at most one cached request, and a null poll
     * result is removed from the cache.
     */
    private void sendCachedRequest() {
        //从缓存队列中取出请求消息,并发送请求
        try {
            cacheLock.acquire();
            int cacheSize = requestCache.size();
            if (cacheSize > 0) {
                ApiRequest request = requestCache.poll();
                cacheLock.release();
                if (request != null) {
                    postRequest(request);
                } else {
                    requestCache.remove(null);
                }
            } else {
                cacheLock.release();
            }
        } catch (Exception ex) {
            LogUtil.debug(ex.getMessage());
        }
    }

    protected String getAppKey() {
        return appKey;
    }

    /**
     * Handles only message 10002. A null response is ignored, a non-200 status is dispatched to
     * the listener as 10000 with status and message, and a 200 response is passed to the request's
     * onResponse with the singleton.
     */
    void initUiHandler() {
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 10002) {
                    try {
                        RequestResult rr = (RequestResult) msg.obj;
                        ApiRequest request = rr.getRequest();
                        ApiResponse response = rr.getResponse();
                        if (response != null) {
                            if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
                                LogUtil.warn(response.getStatusCode() + response.getMessage());
                                ResultDispatcher.dispatch(10000, 3, tokenResultListener, response.getStatusCode() + response.getMessage());
                            } else {
                                request.onResponse(response, instance);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Builds a default configuration on first use, including after setAuthUIConfig(null).
     */
    protected AuthUIConfig getAuthUIConfig() {
        if (authUIConfig == null) {
            authUIConfig = new AuthUIConfig.Builder().create();
        }
        return authUIConfig;
    }

    /**
     * 关闭 LoadingAuthPageDialog
     */
    public void closeLoadingView() {
        Intent intent = new Intent();
        intent.setAction("cc.linkedme.linkaccount.LOGIN_ACTION");
        intent.putExtra("code", 40208);
        LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 获取应用的上下文
     *
     * @return 上下文
     */
    public Context getApplicationContext() {
        return context;
    }

    /**
     * 获取登录的Token
     */
    public void getLoginToken(int timeout) {
        if (!checkPreconditions(1)) {
            return;
        }
        timeoutMs = clampTimeout(timeout);
        if (preLoginInProgress) {
            loginRequested = true;
            return;
        }
        if (preLoginResult == null) {
            loginRequested = true;
            preLogin(timeout);
            return;
        }
        if (operatorType == 0) {
            LogUtil.warn("无法确定当前运营商");
            ResultDispatcher.dispatch(10006, 1, tokenResultListener, "无法确定当前运营商");
            return;
        }
        ConfigStore configStore = ConfigStore.getInstance(context);
        // The auth page is shown when silent login is disabled or the page is forced. Otherwise a
        // 40206 broadcast sends the token request, through this object's receiver, to the helper
        // for the current operator.
        if (!configStore.isSilentLoginEnabled() || configStore.isAuthPageForced()) {
            Intent intent = new Intent(context, LoginAuthActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mobile", preLoginResult.getMobile());
            intent.putExtra("operatorType", preLoginResult.getOperatorType());
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
            intent.putExtra("code", 40206);
            LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
        }
    }

    /**
     * 获取短信验证码
     */
    public void getMobileCode(int timeout) {
        if (!checkPreconditions(2)) {
            return;
        }
        timeoutMs = clampTimeout(timeout);
        if (preLoginInProgress) {
            mobileCodeRequested = true;
            return;
        }
        if (preLoginResult == null) {
            ResultDispatcher.dispatch(10011, 2, tokenResultListener, "");
            return;
        }
        if (operatorType == 3) {
            getUnicomHelper().getMobileCode(tokenResultListener, timeout);
        } else if (operatorType == 1) {
            getMobileHelper().getMobileCode(tokenResultListener);
        } else if (operatorType == 2) {
            getTelecomHelper().getMobileCode(tokenResultListener, timeout);
        } else {
            LogUtil.warn("无法确定当前运营商");
            ResultDispatcher.dispatch(10007, 2, tokenResultListener, "无法确定当前运营商");
        }
    }

    /**
     * 获取SDK的版本号
     *
     * @return 版本号
     */
    public String getVersion() {
        return SDK_VERSION;
    }

    /**
     * 通知 LoginAuthActivity AuthActivity 失效
     */
    public void invalidAuthActivity() {
        Intent intent = new Intent();
        intent.setAction("cc.linkedme.linkaccount.LOGIN_ACTION");
        intent.putExtra("mobile", preLoginResult.getMobile());
        intent.putExtra("operatorType", preLoginResult.getOperatorType());
        intent.putExtra("code", 40218);
        LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 预取号
     *
     * @param timeout 超时参数
     */
    public void preLogin(int timeout) {
        if (!checkPreconditions(0)) {
            return;
        }
        ConfigStore configStore = ConfigStore.getInstance(context);
        if (TextUtils.isEmpty(configStore.getTempKey())) {
            callbackPending = true;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (operatorType == 0) {
                        LogUtil.warn("无法确定当前运营商");
                        ResultDispatcher.dispatch(10005, 0, tokenResultListener, "无法确定当前运营商，请延迟预取号");
                    }
                }
            }, 5000);
            return;
        }
        callbackPending = false;
        timeoutMs = clampTimeout(timeout);
        if (isMobileNetworkReady()) {
            preLoginInProgress = true;
            requestByOperator();
        } else {
            LogUtil.debug("oppo 手机未连接移动网络，延迟预登录");
            // Only onFinish does work, so this timer acts as a single 5000 ms delay on the main
            // thread.
            new CountDownTimer(5000, 1000) {
                //millisInFuture 总时长，countDownInterval 时间间隔（毫秒）
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    preLoginInProgress = true;
                    requestByOperator();
                }
            }.start();
        }
    }

    /**
     * 通知 LoginAuthActivity 页面关闭
     */
    public void quitAuthActivity() {
        Intent intent = new Intent();
        intent.setAction("cc.linkedme.linkaccount.LOGIN_ACTION");
        intent.putExtra("code", 40202);
        LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * 设置配置参数
     *
     * @param authUIConfig 配置参数
     */
    public void setAuthUIConfig(AuthUIConfig authUIConfig) {
        this.authUIConfig = authUIConfig;
    }

    /**
     * 设置开启debug模式
     *
     * @param debug 是否开启
     */
    public void setDebug(boolean debug) {
        LogUtil.setDebug(debug);
        AuthnHelper.setDebugMode(debug);
    }

    /**
     * 设置回调Listener
     *
     * @param tokenResultListener 回调Listener
     */
    public void setTokenResultListener(TokenResultListener tokenResultListener) {
        if (tokenResultListener == null) {
            LogUtil.reportErrorCode(10008, "", null);
            return;
        }
        this.tokenResultListener = tokenResultListener;
    }

    /**
     * 设置是否使用默认的授权页
     *
     * @param useDefaultActivity boolean
     */
    public void useDefaultAuthActivity(boolean useDefaultActivity) {
        ConfigStore configStore = ConfigStore.getInstance(context);
        configStore.setUseDefaultAuthActivity(useDefaultActivity);
    }
}
