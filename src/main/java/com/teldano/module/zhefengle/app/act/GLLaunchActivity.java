/*
 * Runs the launch screen and decides where the app goes next. On a first open it shows the guide.
 * When a push or scheme link arrives while the main screen already exists, the content is handled
 * at once and this screen is popped. Otherwise a splash image is shown, either a third-party ad
 * when the ad switcher is open or a server boot image, with a countdown skip button. After that it
 * opens the main activity. Two handlers carry the state: mHandler posts the delayed jump to the
 * main screen, and mTimerHandler drives the per-second countdown held in mDelayed. Static fields
 * in GLPushUtil, GLSchemaUriUtils and GLMainJumpUtil hand pending push, scheme or click content to
 * the main screen. initData must read the intent before initView checks stringExtra.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.AdsHelper;
import com.teldano.module.zhefengle.app.helper.GLMOYUPushLogic;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.manager.GLGuideManager;
import com.teldano.module.zhefengle.app.pojo.AdSwitcherPOJO;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.BootInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenPOJO;
import com.teldano.module.zhefengle.app.pojo.SellerRequestPOJO;
import com.teldano.module.zhefengle.app.pojo.SellerResponsePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.service.GePushService;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLMainJumpUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLPushUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSchemaUriUtils;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.PushDeal;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description 启动界面
 */

public class GLLaunchActivity extends GLParentActivity {

    private static final int REQUEST_PERMISSION = 0;

    public final int IS_COLD_BOOT_FALSE = 0; // 热启动
    public final int IS_COLD_BOOT_TRUE = 1; // 冷启动

    private ConstraintLayout btnActivityClick;
    private ImageView ivAdvertImage;
    private ImageView launchImage; // 启动图
    /**
     * Separate handlers let the delayed jump and the countdown be cancelled independently of each
     * other.
     */
    private Handler mHandler = new Handler();
    private Handler mTimerHandler = new Handler();
    /**
     * Set by startTimer from milliseconds, counted down once per second by mTimerRunnable.
     */
    private long mDelayed; // 倒计时剩余秒数
    private TextView skipBtn;
    private String strSkipText = null;
    private String jsonGeTui;
    /**
     * Filled from "parm1" only when "intentJson" is absent; otherwise it keeps its previous value.
     */
    private String stringExtra;
    private Class userPushService = GePushService.class;
    private ImageView ivSlogen;
    private static final String ADPO_ID = "28";

    /**
     * Created only in requestOtherAdInfo, so on the boot-image path it stays null and the tracking
     * calls in displayImage and onClickBoot are skipped.
     */
    private AdsHelper mAdsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The flags are set before super.onCreate so the layout draws under the status bar;
        // initView offsets the skip button to make up for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  // Android 5.x
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        // Read once here so every countdown tick can reuse it.
        strSkipText = GLResourcesUtil.getString(R.string.skip);

        Intent intent = getIntent();
        // 点击从透传通知进来
        jsonGeTui = intent.getStringExtra("intentJson");
        // 点击从通知栏进来
        if (jsonGeTui == null) {
            stringExtra = intent.getStringExtra("parm1");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Refreshes the same two fields as initData from the new intent; initView is not run again
        // here.
        jsonGeTui = intent.getStringExtra("intentJson");
        if (jsonGeTui == null) {
            stringExtra = intent.getStringExtra("parm1");
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void initView() {

        if (LoginHelper.isFirstStart(mContext)) {
            GLLog.trace("appinstal_", "appinstall");
        }
        boolean isFirstOpen = GLGuideManager.isShowGuide(mContext);

        // 如果是push
        if (stringExtra != null) {
            // A notification-bar launch skips the guide even on a first open.
            isFirstOpen = false;
        }

        if (isFirstOpen) { // IS_FIRST_OPEN
            // 移除全部的handler回调
            removeCallback();
            removeTimerCallback();
            GLViewManager.getIns().showActivity(mContext, GLGuideActivity.class, true, R.anim.push_right_in, R.anim.push_right_out);
        } else {
            // 如果是从Push进来的，则需要先判断原主界面activity是否启动并且是在前台，如果是，则只会弹到前台；如果不是则会启动
            if (dispatchExtraContent(getIntent())) {
                pop();
                return;
            }
            setContentView(R.layout.activity_launch_layout);
            ImageView ivMarketLogoIcon = (ImageView) findView(R.id.ivMarketLogoIcon);
            ivAdvertImage = (ImageView) findView(R.id.ivAdvertImage);
            launchImage = (ImageView) findView(R.id.launchImage);
            skipBtn = findView(R.id.skipBtn);
            btnActivityClick = findView(R.id.btnActivityClick);
            ivSlogen = findView(R.id.slogen);

            ViewGroup.MarginLayoutParams skipLP = (ViewGroup.MarginLayoutParams) this.skipBtn.getLayoutParams();
            // The top margin is the status bar height plus 10dp, because the window is laid out
            // under the status bar.
            skipLP.topMargin = SystemUtil.getStatusBarHeight() + DensityUtils.dp2px(mContext, 10);
            skipBtn.setLayoutParams(skipLP);

            launchImage.setImageResource(R.drawable.bg_zfl);
            TextView tvVersionIdentifier = (TextView) findView(R.id.tvVersionIdentifier);
            tvVersionIdentifier.setVisibility(View.GONE);
            ivMarketLogoIcon.setVisibility(View.GONE);

            // Chooses between going straight to the main screen, the server boot image and the
            // third-party ad.
            fetchAdvOrJump();
        }
    }

    @Override
    protected void setListener() {
        // skipBtn is null on the guide and dispatched paths, where no layout was inflated.
        if (skipBtn != null)
            GLViewClickUtil.setNoFastClickListener(skipBtn, this);
    }


    /**
     * 是否是推送点击进来的
     *
     * @param intent
     * @return
     */
    private boolean isPushNotif(Intent intent) {
        return intent.getBooleanExtra("push_notif_click", false);
    }

    /**
     * 处理推送和SchemeUrl进入的跳转
     *
     * @param intent
     * @return true:跳走了
     */
    private boolean dispatchExtraContent(Intent intent) {
        boolean isPushNotif = isPushNotif(intent);
        // A value from the notification bar ("parm1") also counts as a push, even without the
        // push_notif_click flag.
        if (stringExtra != null)
            isPushNotif = true;
        GLLog.trace("tag", "isPushNotifClick-->" + isPushNotif);
        // 如果是Push点击进来的，需要便捷着处理
        if (isPushNotif) {
            String json = intent.getStringExtra("intentJson");
            GLLog.trace("tag", "json-->" + json);
            GLLog.trace("tag", "stringExtra-->" + stringExtra);
            // When the main screen already exists, the push is shown now and true is returned.
            // Otherwise it is stored in GLPushUtil for the main screen to pick up after launch.
            if (isSingleTask()) { // 推送SingleTask，直接跳转
                GLPushUtil.isOpenPushContent = false;
                // intentJson is preferred, with "parm1" as the fallback; e.g. with no intentJson
                // and a "parm1" value, that value is checked and dispatched.
                if (GLMOYUPushLogic.getInstance().checkMOYUPush(json == null ? stringExtra : json)) {
                    GLMOYUPushLogic.getInstance().showPushMessage(json == null ? stringExtra : json, false);
                } else {
                    PushDeal.newInstance(mContext, json == null ? stringExtra : json);
                }
                return true;
            } else {
                GLPushUtil.isOpenPushContent = true;
                if (stringExtra != null) {
                    // Here "parm1" takes precedence over intentJson, the reverse of the
                    // single-task branch.
                    GLPushUtil.mPushContent = stringExtra;
                } else {
                    GLPushUtil.mPushContent = json;
                }
            }
        }
        // 判断是否从SchemeUrl进入，如果是，处理跳转
        if (GLSchemaUriUtils.catchSchemaUri(intent)) {
            if (isSingleTask()) {
                GLSchemaUriUtils.isOpenSchemaUri = false;
                // The jump helper's return value decides whether this screen is popped; false lets
                // the splash layout load.
                return GLSchemaUriUtils.catchSchemaUriJump(mContext, intent);
            } else {
                // The flag marks the scheme link as pending so it is not handled here.
                GLSchemaUriUtils.isOpenSchemaUri = true;
            }
        }
        return false;
    }

    private boolean isSingleTask() {
        // True when the app's isInMain flag is set or the view manager tracks at least one
        // non-welcome activity.
        return mApp.isInMain || GLViewManager.getIns().getSizeNotWelAct() > 0;
    }

    private void pop() {
        GLViewManager.getIns().pop(this);
    }

    /**
     * timeout is in milliseconds, e.g. a switcher wait of 5 gives 5000. It becomes the ad's
     * display duration and countdown.
     */
    private void requestOtherAdInfo(final int timeout) {
        this.mAdsHelper = new AdsHelper(this, ADPO_ID);

        Map<String, Object> headerParams = this.mAdsHelper.getHeaderParams();
        SellerRequestPOJO body = this.mAdsHelper.getRequestBody();

        // Any request error reaches onError, which falls back to a 2500 ms delayed jump with no
        // countdown.
        this.addSubscription(RetrofitHelper.getHttpsApi(false, 3000)
                .fetchAdsData(headerParams, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SellerResponsePOJO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        goToMainAct(2500, false);
                    }

                    @Override
                    public void onNext(SellerResponsePOJO sellerResponsePOJO) {
                        List<SellerResponsePOJO.AdsPOJO> adsPojo;
                        if (sellerResponsePOJO.isSuccess()) {
                            adsPojo = sellerResponsePOJO.getAds();
                            if (!GLListUtil.isEmpty(adsPojo)) {
                                // Only the first ad in the list is used.
                                SellerResponsePOJO.AdsPOJO
                                        sellAdsPojo = adsPojo.get(0);
                                SellerResponsePOJO.AdsPOJO.CreativeElements ele = sellAdsPojo.getCreative_elements();

                                if (ele != null) {
                                    String url = ele.getImage();
                                    if (!TextUtils.isEmpty(url)) {
                                        ScreenPOJO screenPojo = new ScreenPOJO();
                                        screenPojo.setImgUrl(url);
                                        screenPojo.setDuration(timeout);

                                        BasePageJumpPOJO data = new BasePageJumpPOJO(3);


                                        String adsUrl = sellAdsPojo.getSite_url();
                                        String trackUrl = sellAdsPojo.getClick_through_url();
                                        // The click-through URL is preferred when it is non-empty;
                                        // the chosen URL becomes both the H5 target and the
                                        // helper's target URL.
                                        if (TextUtils.isEmpty(trackUrl)) {
                                            data.setH5Url(adsUrl);
                                            GLLaunchActivity.this.mAdsHelper.setTargetUrl(adsUrl);
                                        } else {
                                            data.setH5Url(trackUrl);
                                            GLLaunchActivity.this.mAdsHelper.setTargetUrl(trackUrl);
                                        }
                                        data.setH5Title(ele.getTitle());
                                        screenPojo.setTransitionInfo(data);
                                        // Shown like a boot image: the ad with its countdown and
                                        // exposure tracking, and the click area.
                                        showBottomSlogen();
                                        displayImage(screenPojo, sellAdsPojo.getImp_tracking_urls());
                                        onClickBoot(screenPojo.getTransitionInfo(), sellAdsPojo.getClick_tracking_urls());
                                    } else {
                                        goToMainAct(2500, false);
                                    }
                                } else {
                                    goToMainAct(2500, false);
                                }
                            } else {
                                goToMainAct(2500, false);
                            }

                            // The success event is sent for every successful response, even when
                            // no usable ad was found and the fallback jump was scheduled.
                            GLLaunchActivity.this.mAdsHelper.sendRequestSuccessEvent();
                        } else {
                            // An unsuccessful response falls back to the same 2500 ms jump with no
                            // countdown.
                            goToMainAct(2500, false);
                        }
                    }
                }));
    }

    /**
     * 请求启动图，跳转页，是否显示底部区域等信息
     */
    private void requestBootInfo() {

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("apiv", 3);
        // The screen size is sent only when mDeviceSizePoint is known.
        if (mDeviceSizePoint != null) {
            params.put("width", mDeviceSizePoint.x);
            params.put("height", mDeviceSizePoint.y);
        }
        this.addSubscription(
                RetrofitHelper.getHttpsApi(3000)
                        .requestBootInfo("boot.html", RetrofitHelper.getRequestParams(mContext, params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new MySubscriber<BootInfoPOJO>(this.mContext, false) {
                                    @Override
                                    public void success(GsonResult<BootInfoPOJO> result) {

                                        List<ScreenPOJO> mScreenPojoList = result.getModel().getBootScreen();

                                        // The ad image and skip button are hidden until
                                        // displayImage and startTimer make them visible again for
                                        // a usable image.
                                        ivAdvertImage.setVisibility(View.GONE);
                                        skipBtn.setVisibility(View.GONE);

                                        GLProgressDialogUtil.dismissProgress(mContext);
                                        if (!GLListUtil.isEmpty(mScreenPojoList)) {
                                            showBottomSlogen();

                                            // 显示广告页
                                            ScreenPOJO screenPojo = mScreenPojoList.get(0);
                                            if (screenPojo != null) {
                                                // A blank image URL schedules the plain 2500 ms jump
                                                // with no countdown.
                                                if (StringUtils.isBlank(screenPojo.getImgUrl())) {
                                                    goToMainAct(2500, false);
                                                } else {
                                                    // No tracking lists are passed, because mAdsHelper
                                                    // is never created on this path.
                                                    displayImage(screenPojo, null);
                                                    onClickBoot(screenPojo.getTransitionInfo(), null);
                                                }

                                            } else {
                                                goToMainAct(2500, false);
                                            }
                                        } else {
                                            goToMainAct(2500, false);
                                        }
                                    }

                                    @Override
                                    public void failure(GsonResult<BootInfoPOJO> resultPojo) {
                                        GLProgressDialogUtil.dismissProgress(mContext);
                                        goToMainDriect();
                                    }

                                    @Override
                                    public void requestTimeout() {
                                        GLProgressDialogUtil.dismissProgress(mContext);
                                        goToMainDriect();
                                    }

                                    @Override
                                    public void connectFailed() {
                                        GLProgressDialogUtil.dismissProgress(mContext);
                                        goToMainDriect();
                                    }
                                }));

    }

    /**
     * 显示底部标语和相关的按钮点击
     */
    private void showBottomSlogen() {
        // Shows the click area and the slogan; onClickBoot attaches a listener only when there is
        // jump info.
        this.btnActivityClick.setVisibility(View.VISIBLE);
        this.ivSlogen.setVisibility(View.VISIBLE);
    }

    /**
     * 点击事件处理
     */
    private void onClickBoot(BasePageJumpPOJO basePageJumpPOJO, List<String> clickTrackingUrls) {
        // 没有加点击
        if (basePageJumpPOJO == null) {
            // With no jump info, the click area stays visible but does nothing.
            return;
        }
        GLViewClickUtil.setNoFastClickListener(btnActivityClick, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                // The static fields pass the jump target to the main screen. Both callbacks are
                // cleared so the timed jump cannot open the main screen a second time.
                GLMainJumpUtil.isOpenBoot = true;
                GLMainJumpUtil.mBootData = basePageJumpPOJO;
                // 点击后直接进入主页
                removeCallback();
                removeTimerCallback();

                if (mAdsHelper != null) {
                    // Click tracking is reported only for third-party ads, where mAdsHelper
                    // exists.
                    GLLaunchActivity.this.mAdsHelper.uploadClickEvent(clickTrackingUrls);
                }

                toMainAct();
            }
        });
    }


    private void displayImage(ScreenPOJO screenPojo, List<String> exposureUrls) { // 显示图片
        // Glide loads asynchronously, so the countdown and exposure report below start before the
        // image has finished loading.
        Glide.with(mContext)
                .asBitmap()
                .load(screenPojo.getImgUrl())
                .apply(
                        new RequestOptions()
                                .transform(new CenterCrop())
                )
                .into(ivAdvertImage);

        ivAdvertImage.setVisibility(View.VISIBLE);
        // The duration is in milliseconds; e.g. 3000 starts the countdown at 3 and posts the jump
        // at 3 s.
        goToMainAct(screenPojo.getDuration(), true);
        if (mAdsHelper != null) {
            mAdsHelper.uploadExposureEvent(exposureUrls);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from any started activity goes straight to the main screen.
        goToMainDriect();
    }

    @Override
    public void onNoFastClick(View v) {
        super.onNoFastClick(v);
        switch (v.getId()) {
            case R.id.skipBtn:
                goToMainDriect();
                break;
            default:
                break;

        }
    }

    /**
     * 根据条件决定进入主页还是加载广告页
     */
    private void fetchAdvOrJump() {
        // This checks only the push_notif_click extra; a push click skips the splash entirely.
        if (isPushNotif(getIntent())) {
            goToMainDriect();
        } else {
            AdSwitcherPOJO adSwitcherPOJO = GLStaticResourceUtil.getIns().getAdSwitcher();
            // A missing or closed switcher uses the server boot image; an open one uses the
            // third-party ad with its wait converted from seconds to milliseconds.
            if (adSwitcherPOJO == null || !adSwitcherPOJO.isOpen()) {
                this.requestBootInfo();
            } else {
                this.requestOtherAdInfo(adSwitcherPOJO.getWait() * 1000);
            }
        }
    }

    /**
     * 移除进入主页的回调
     */
    private void removeCallback() {
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * @param delayed  延迟时间
     * @param showTime 是否显示倒计时按钮
     */
    private void goToMainAct(long delayed, boolean showTime) {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // The previous jump is removed first, so each call replaces any earlier pending jump
        // instead of adding a second one.
        removeCallback();
        if (showTime) {
            startTimer(delayed);
        } else {
            // Without a countdown, any countdown already running is stopped too.
            removeTimerCallback();
        }

        mHandler.postDelayed(mRunnable, delayed);
    }

    private void goToMainDriect() {
        // finally makes sure the main screen opens even if removing a callback throws.
        try {
            removeCallback();
            removeTimerCallback();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            toMainAct();
        }
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // mHandler is created on the activity's thread, so runOnUiThread runs toMainAct right
            // away rather than queuing it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toMainAct();
                }
            });
        }
    };

    private void toMainAct() {
        Intent intent = new Intent(mContext, GLMainActivity.class);
        // Forwards the launch intent's data URI, such as a scheme link, to the main screen.
        intent.setData(getIntent().getData());
        GLViewManager.getIns().showActivity(mContext, intent, true);
    }

    // 倒计时

    /**
     * timerRunnable
     * 倒计时Runnable
     */
    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // For startTimer(3000) the button shows 3, then 2 and 1 on later ticks, and 0 at about
            // 3 s as the jump fires; the next tick reaches -1 and stops.
            mDelayed--;
            if (mDelayed >= 0) {
                setSkipText(mDelayed);
                mTimerHandler.postDelayed(this, 1 * 1000);
            } else {
                removeTimerCallback();
            }
        }
    };

    private void removeTimerCallback() {
        mTimerHandler.removeCallbacks(mTimerRunnable);
    }

    private void startTimer(long delayed) {
        removeTimerCallback();
        // Integer division truncates, e.g. 2500 ms gives 2. Anything under 1000 ms gives 0, so no
        // countdown starts and the skip button stays hidden.
        mDelayed = delayed / 1000;
        if (mDelayed > 0) {
            setSkipText(mDelayed);
            skipBtn.setVisibility(View.VISIBLE);
            mTimerHandler.postDelayed(mTimerRunnable, 1 * 1000);
        }
    }

    private void setSkipText(long delayed) {
        // The text reads as the number, a space, then the localized skip word.
        skipBtn.setText(String.valueOf(delayed) + " " + strSkipText);
    }

    @Override
    protected void onDestroy() {
        // Both callbacks are cleared so neither a jump nor a countdown tick runs after the
        // activity is destroyed.
        removeCallback();
        removeTimerCallback();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish uses the alpha exit animation instead of the default transition.
        overridePendingTransition(0, R.anim.popupwindow_exit_alpha);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
        // nothing to do
    }

    /**
     * The launch screen opts out of the base class toolbar, swipe-back layout and that analytics
     * hook.
     */
    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    protected boolean useUmengAnalysis() {
        return false;
    }
}
