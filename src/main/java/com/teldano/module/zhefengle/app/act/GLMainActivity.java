/*
 * Hosts the app's main screen: a ViewPager of tab fragments built from server menus, or from
 * defaults when none are cached, driven by a custom footer bar that reports tab clicks back here.
 * On start it fetches static resources, the area address library, the cart badge count and a tip
 * dialog through RxJava Retrofit calls, each subscription handed to addSubscription. Broadcast
 * actions listed in getStickyIntentFilter arrive in onStickyNotify, which can tear down and
 * rebuild the whole fragment list, refresh the cart count or show the register dialog. Results
 * from other screens come back through onActivityResult; request code 4 carries the real request
 * code in its data and is dispatched to the matching tab fragment. A static instance reference
 * lets other code reach the live activity through getIns.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.utils.L;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.GLInitialize;
import com.teldano.module.zhefengle.app.base.GLHomeBaseFragment;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLHomePageEnum;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.GLJunTuanFragment;
import com.teldano.module.zhefengle.app.fragment.GLNewHomeFragment;
import com.teldano.module.zhefengle.app.fragment.ShopCartFragment;
import com.teldano.module.zhefengle.app.fragment.UserCenterFragment;
import com.teldano.module.zhefengle.app.fragment.ZuiInFragment;
import com.teldano.module.zhefengle.app.helper.HomeActiveHelper;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.TipHelper;
import com.teldano.module.zhefengle.app.logic.GLCustomLinksLogic;
import com.teldano.module.zhefengle.app.logic.GLLocalCartLogic;
import com.teldano.module.zhefengle.app.logic.GLStatusBarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.manager.MOYUServicesManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AreaAddressPOJO;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.HomeTabPOJO;
import com.teldano.module.zhefengle.app.pojo.MeiQuanMessagePOJO;
import com.teldano.module.zhefengle.app.pojo.NotifyDialogShowPOJO;
import com.teldano.module.zhefengle.app.pojo.TipsPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DownloadUtils;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLMainJumpUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.NotificationUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;
import com.teldano.module.zhefengle.app.util.UpdateManager;
import com.teldano.module.zhefengle.app.util.statusbar.LightStatusBarCompat;
import com.teldano.module.zhefengle.app.view.GLFooterbarCenterView;
import com.teldano.module.zhefengle.app.view.GLMainFooterTabar;
import com.teldano.module.zhefengle.app.view.GLRequestNotifyDialog;
import com.teldano.module.zhefengle.app.view.NoScrollViewPager;
import com.teldano.module.zhefengle.app.view.RegisterDialog;
import com.teldano.module.zhefengle.app.view.pickview.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLMainActivity extends GLParentActivity implements ViewPager.OnPageChangeListener, GLMainFooterTabar.IFooterbarClickListener {
    /**
     * Request code used when the HomeActiveHelper listener opens the activity page from this
     * screen.
     */
    public static final int REQ_ACTIVE = 11;
    /**
     * Assigned in initData, so getIns returns null until the first instance has run initData.
     */
    private static GLMainActivity ins;

    /**
     * 判断主页是否第一次展示的标志
     */
    public static boolean homeFirstResume;

    public GLStatusBarLogic statusBarLogic;
    /**
     * Shared overlay that every tab switch to positions 0 to 4 hides; setUserVisible gives it the
     * centre-guide background when shown.
     */
    public View viewTips;

    /** vpPager为当前视图容器 */
    private NoScrollViewPager vpPager = null;
    /** llFooterBar为底部选项卡自定义工具条 */
    private GLMainFooterTabar llFooterBar = null;
    /** 中间按钮图层**/
    private GLFooterbarCenterView llFooterLayoutCenter = null;
    /**
     * First-time hint over the centre tab; setTabProperties hides it on every page change and
     * shows it once for the group tab.
     */
    private ImageView viewCenterTabTips = null;
    /** 首页图层Tips*/
    private View viewHomeTips = null;

    /** mFragments为取值数据源 */
    private List<GLHomeBaseFragment> mFragments = null;

    /** mUpdateManager检测程序版本 */
    private UpdateManager mUpdateManager = null;

    /** 云信的未读消息数量 */
    private int mRongMsgUnreadCount = 0;
    /** 美圈好友(新粉丝)的未读消息数量 */
    private int mNewFriendMsgCount = 0;
    /** 美圈美秀or美值(赞)的未读消息数量 */
    private int mLoveshowAndWorthCount = 0;

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits.
     */
    private long mLastClickTime = 0;

    /**
     * Gates whether boot shows the home tip; it starts false.
     */
    private boolean isShowHomeTips = false;

    /**
     * Position of the ShopCartFragment in mFragments, or -1 when no tab is a cart; the badge
     * methods and currentFragmentIsCarShop compare against it.
     */
    private int mCartIndex = -1;

    public static String headerSearchText;

    /**
     * Returns the instance recorded in initData; callers must handle null before the activity has
     * started.
     */
    public static GLMainActivity getIns() {
        return ins;
    }

    /**
     * Leaves outState untouched and does not call super, so the superclass save logic does not run
     * and nothing is written for this activity or its fragments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * When the system recreates the activity with a saved bundle, the launch activity is started
     * first; creation of this activity still continues below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, GLLaunchActivity.class);
            startActivity(intent);
        }
        // super.onCreate runs after the relaunch check, so the launch intent is already queued
        // when base-class setup starts.
        super.onCreate(savedInstanceState);
        GLSensorsdataUtil.profileSetForNotificationEnabled(this);
        // Reset on every creation so the home page's first-resume check starts over for each new
        // instance.
        homeFirstResume = false;
    }

    /**
     * Records the instance and starts the background fetches that do not need views.
     */
    @Override
    protected void initData() {
        ins = this;

        // 更新静态资源
        GLStaticResourceUtil.getIns().getFromHttp(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs once static resources have been fetched, so the notification prompt reads
                // the toggle and day count that GLStaticResourceUtil holds.
                verifyNotifyDialog();
            }
        });
        // 获取最新地址库
        getAddress();
        // 如若已经同意隐私协议，就进行初始化
        if (LoginHelper.getIsPrivacy()) {
            // SDKs that touch sensitive data are initialised only after the privacy agreement has
            // been accepted.
            GLInitialize glInitialize = new GLInitialize(mContext);
            glInitialize.initSensitiveSDK();
        }

        // runOnUiThread makes the activity page start on the main thread, whichever thread fires
        // the active-popup listener.
        HomeActiveHelper.init(this);
        // 设置活动弹窗监听
        HomeActiveHelper.setOnShowActiveListener(activePOJO -> runOnUiThread(() -> GLToActivityUtils.toActiveActivity(GLMainActivity.this.mContext,
                REQ_ACTIVE, activePOJO)));
    }

    @Override
    protected void initView() {
        // Hides any open keyboard before the layout is set.
        KeyBoardUtil.closeKeybordNew(this);
        LightStatusBarCompat.setLightStatusBar(getWindow(), false);
        // The content view must be set before the findView calls below or they find nothing.
        setContentView(R.layout.activity_main_layout);
        vpPager = (NoScrollViewPager) findView(R.id.vpPager);
        llFooterBar = (GLMainFooterTabar) findView(R.id.llFooterBar);

        llFooterLayoutCenter = (GLFooterbarCenterView) findView(R.id.llFooterLayoutCenter);

        viewCenterTabTips = (ImageView) findView(R.id.viewCenterTabTips);
        viewHomeTips = findView(R.id.viewHomeTips);

        viewTips = findView(R.id.viewTips);

        // Fragments have to be built before the adapter is set, because the adapter reads
        // mFragments for its count and items; initFragments also needs llFooterBar found above.
        initFragments();
        setViewPagerData();
        // 启动更新
        mUpdateManager = new UpdateManager(this, true);
        mUpdateManager.checkUpdate();

        // checkPermission only forwards to boot, which fetches the server tip.
        checkPermission();
    }

    /**
     * Stores the new intent so onResume hands it to GLMainJumpUtil, then opens the filter page
     * when a category extra is present.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int watchMoreFirstCategory = intent.getIntExtra("watchMoreFirstCategory", -1);
        // -1 is the default when the extra is absent, so only intents that set a category open the
        // filter page.
        if (watchMoreFirstCategory != -1){
            GLViewPageDataModel dataModel = new GLViewPageDataModel("首页");
            dataModel.setPageRefer(GLPageReferEnum.REFER_HOME.value);
            GLToActivityUtils.toHaitaoFiltrateAct(mContext,1,0,0,watchMoreFirstCategory,0,"","",-1, dataModel);
        }
    }

    /**
     * Rebuilds the tab fragment list in place, so the list the adapter reads keeps the same
     * object.
     */
    private void initFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }
        boolean usingDefaultMenus = false;
        List<HomeTabPOJO> menus = GLStaticResourceUtil.getIns().getMenus();
        // With no cached server menus, the built-in default menus are used and the footer bar is
        // told so.
        if (GLListUtil.isEmpty(menus)) {
            usingDefaultMenus = true;
            menus = GLHomePageEnum.getDefaultMenus();
        }
        for (int i = 0; i < menus.size(); i++) {
            HomeTabPOJO homeTabPOJO = menus.get(i);
            GLHomeBaseFragment baseFragment = GLHomePageEnum.getFragment(homeTabPOJO.getMenuType());
            // Records the cart tab position for the badge; if several menus map to a cart
            // fragment, the last one wins.
            if (baseFragment instanceof ShopCartFragment) {
                mCartIndex = i;
            }
            mFragments.add(baseFragment);
        }

        boolean finalUsingDefaultMenus = usingDefaultMenus;
        // The footer bar gets the same menu list, so footer tab i and fragment i stay aligned.
        llFooterBar.initFooterBar(finalUsingDefaultMenus, menus, llFooterLayoutCenter, this);
        fetchCartCount();
    }

    /**
     * Installs a fresh adapter each time it is called, which is how a rebuilt fragment list
     * reaches the pager.
     */
    private void setViewPagerData() {
        // Keeps up to five pages on each side of the current one alive, so switching between tabs
        // does not recreate them.
        vpPager.setOffscreenPageLimit(5);
        vpPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int arg0) {
                return mFragments.get(arg0);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
    }

    /**
     * False until initView has created the update manager.
     */
    public boolean isNewVersion() {
        return mUpdateManager != null && mUpdateManager.isNewVersion();
    }

    public void setCarNum(int num) {
        llFooterBar.setFooterbarCount(mCartIndex, num);
    }

    /**
     * Shows the cart badge from the local cart when logged out, and from the server when logged
     * in.
     */
    public void fetchCartCount() {
        // No cart tab means there is no badge to update.
        if (mCartIndex == -1) {
            return;
        }
        long userId = LoginHelper.getUserId(mContext);
        // A user id of 0 or less means not logged in; the locally stored cart count is shown
        // instead of calling the server.
        if (userId <= 0) {
            llFooterBar.setFooterbarCount(mCartIndex, GLLocalCartLogic.getLocalCartNum());
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userId", userId);
        map.put("pageType", 1);

        Subscription subscription = RetrofitHelper.getHttpsApi()
                .fetchCartNum("cart/cart_num.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Integer>(mContext) {
                    @Override
                    public void success(GsonResult<Integer> result) {
                        // A null model leaves the current badge unchanged; on success the
                        // customer-service manager is also initialised when logged in.
                        super.success(result);
                        Integer carNum = result.getModel();
                        if (carNum != null) {
                            llFooterBar.setFooterbarCount(mCartIndex, carNum);
                        }
                        if (LoginHelper.isLogin()) {
                            MOYUServicesManager.getInstance().init();
                        }
                    }

                    @Override
                    public void failure(GsonResult<Integer> result) {

                    }
                });
        addSubscription(subscription);
    }

    private void setCenterTabTips(boolean visible) {
        if (visible){
            viewCenterTabTips.setVisibility(View.VISIBLE);
        }else{
            viewCenterTabTips.setVisibility(View.GONE);
        }
    }

    /**
     * Syncs the footer highlight with the swiped-to page, then applies per-tab state.
     */
    @Override
    public void onPageSelected(int pos) {
        llFooterBar.setSelectedTab(pos);
        setTabProperties(pos);
        if (pos == 0) {
            viewTips.setVisibility(View.GONE);
        } else if (pos == 1){
            viewTips.setVisibility(View.GONE);
        } else if (pos == 2 ){
            viewTips.setVisibility(View.GONE);
        } else if (pos == 3){
            viewTips.setVisibility(View.GONE);
        }else if (pos == 4) {
            if (TipHelper.isUserFirst(mContext)) {
                TipHelper.setUserFirst(mContext, false);
            }
            setUserVisible(false);
        }
        setRongMsgUnreadCount();
    }

    /**
     * The guide background is set only when showing; hiding leaves the old background in place.
     */
    private void setUserVisible(boolean isShow) {
        viewTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow)
        viewTips.setBackgroundResource(R.drawable.ic_guide_center);
    }

    /**
     * Called on every page change and for the footer bar's default tab, so the centre hint is
     * reset first and possibly shown again below.
     */
    private void setTabProperties(int pos) {
        setCenterTabTips(false);
        GLHomeBaseFragment curFragment = mFragments.get(pos);
        curFragment.setSenDataProperties(mContext,"主界面");
        // The hint appears only when position 2 really holds the group fragment and the first-time
        // flag is still set, and the flag is cleared right away so it shows once.
        if (pos == 2 && curFragment instanceof GLJunTuanFragment) {
            if (TipHelper.isCenterTabFirstTips()) {
                setCenterTabTips(true);
                TipHelper.setCenterTabFirstTips(false);
            }
        }
    }

    /**
     * homeFirst is read before the tip request starts; the home tip uses it only when
     * isShowHomeTips is true.
     */
    private void boot() {
        boolean homeFirst = TipHelper.isHomeFirst(this);
        fetchTips();
        if (isShowHomeTips) {
            setTipHomeVisible(homeFirst);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GLLog.trace("-------","onresume");
        KeyBoardUtil.closeKeybordNew(this);
        // isInMain and mIsInFront stay true until onPause or onDestroy clear them.
        mApp.isInMain = true;
        mIsInFront = true;
        getMsgCounts();
        // Acts on the current intent, which onNewIntent replaces, so a jump request delivered
        // while the activity is alive is handled here too.
        GLMainJumpUtil.toJump(mContext, getIntent());
        setRongMsgUnreadCount();
    }

    @Override
    protected void onPause() {
        // Cleared before super so ad exposure stops counting as soon as the page leaves the front.
        mIsInFront = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mApp.isInMain = false;
        GLCommonManager.cancelToast();
        GLCustomLinksLogic.releaseFindLinks();
        super.onDestroy();
    }

    /**
     * 获取各种消息的数量
     */
    private void getMsgCounts() {
        // 刷新云信消息数量
        setRongMsgUnreadCount();
    }

    /**
     * The null check lets this run before initView has found the footer bar.
     */
    public void setFooterCount(int pos, int carNum) {
        if (llFooterBar != null) {
            llFooterBar.setFooterbarCount(pos, carNum);
        }
    }

    public int getNewFriendCount() {
        return mNewFriendMsgCount;
    }

    public int getLoveshowAndWorthCount() {
        return mLoveshowAndWorthCount;
    }

    /**
     * Stores both community counts and refreshes the badges.
     */
    public void setNewFriendAndMsgCount(int newFriendCount,int msgCount){
        mNewFriendMsgCount = newFriendCount;
        mLoveshowAndWorthCount = msgCount;
        setRongMsgUnreadCount();
    }

    public void setNewFriendCountIsNone(){
        mNewFriendMsgCount = 0;
    }

    public void setLoveShowMsgCountIsNone(){
        mLoveshowAndWorthCount = 0;
    }

    /**
     * Pushes the unread count only to fragments attached to the activity, so detached or
     * not-yet-created pages are skipped.
     */
    public void setRongTextViewUnreadCount(){
        for (GLHomeBaseFragment fragment : mFragments) {
            if (fragment != null && fragment.isAdded()) {
                fragment.setMsgCount(mRongMsgUnreadCount);
            }
        }
    }

    /**
     * 设置显示首页提示
     */
    public void setTipHomeVisible(boolean b) {
        if (b) {
            viewHomeTips.setVisibility(View.VISIBLE);
        } else {
            viewHomeTips.setVisibility(View.GONE);
        }
    }

    /**
     * 设置哪个TAB
     */
    public void setSelectedTab(int index) {
        // A tab that needs login sends a logged-out user to the login screen with request code 1
        // instead of switching; the pager jump is not animated. An index past the list throws from
        // List.get.
        GLHomeBaseFragment fragment = mFragments.get(index);
        if (fragment.needLogin() && !LoginHelper.isLogin()) {
            GLToActivityUtils.toUserLoginOrRegisterAct(this, 1);
        } else {
            vpPager.setCurrentItem(index, false);
        }
    }

    /**
     * 获取viewpager的currentitem
     */
    public int getSelectedTab() {
        // The pager's current item is the selected tab index.
        return vpPager.getCurrentItem();
    }

    /**
     * The footer bar reports its starting tab here; only the tab state is applied, and the pager
     * is not moved.
     */
    @Override
    public void setDefaultTab(int currentTabIndex) {
        setTabProperties(currentTabIndex);
    }

    /**
     * A server menu with its own jump target acts like an ad click and does not change the page;
     * otherwise tapping the current tab scrolls it to top and tapping another selects it.
     */
    @Override
    public void onClickFooterbarTab(int index) {
        List<HomeTabPOJO> menus = GLStaticResourceUtil.getIns().getMenus();
        // The menus are read again from static resources; when they are empty, as with default
        // menus, the click goes straight to tab handling.
        if (!GLListUtil.isEmpty(menus)) {
            HomeTabPOJO homeTabPOJO = menus.get(index);
            BasePageJumpPOJO pageJumpPOJO = homeTabPOJO.getJump();
            if (pageJumpPOJO != null) {
                GLAdvertsClickActionUtil.onAdvertsClick(mContext, pageJumpPOJO);
                return;
            }
        }
        if (index == vpPager.getCurrentItem()) {
            onClickTabScrollToTop(index);
        }else {
            setSelectedTab(index);
        }
    }

    /**
     * Re-tapping the group tab at position 2 opens its write action and clears the centre hint for
     * good; any other tab scrolls back to top.
     */
    @Override
    public void onClickTabScrollToTop(int idx) {
        GLHomeBaseFragment curFrag = mFragments.get(idx);
        if (idx == 2) {
            if (curFrag instanceof GLJunTuanFragment) {
                ((GLJunTuanFragment) curFrag).writeJunTuan();
            }
            setCenterTabTips(false);
            TipHelper.setCenterTabFirstTips(false);
        } else {
            curFrag.backTop();
        }
    }

    @Override
    protected void setListener() {
        // Only the home tip uses the no-fast-click listener; page changes come through this
        // activity's OnPageChangeListener methods.
        GLViewClickUtil.setNoFastClickListener(viewHomeTips, this);
        vpPager.addOnPageChangeListener(this);
    }

    /**
     * Tapping the home tip hides it and saves that it has been seen, so the first-time state does
     * not return.
     */
    @Override
    public void onNoFastClick(View view) {
        int id = view.getId();
        if (id == R.id.viewHomeTips) {
            viewHomeTips.setVisibility(View.GONE);
            TipHelper.setHomeFirst(GLMainActivity.this, false);
            return;
        }
    }

    /**
     * Picks one hot search term at random, for example index 2 of a five-item list, and returns
     * null when the list is empty.
     */
    public String getHotSearchString() {
        if (!GLListUtil.isEmpty(mHotSearchList)) {
            Random random = new Random();
            int index = random.nextInt(mHotSearchList.size());
            return mHotSearchList.get(index);
        }
        return null;
    }

    public void setHotSearchList(List<String> hotSearchListString) {
        mHotSearchList = hotSearchListString;
    }

    public List<String> mHotSearchList;
    /** 本页在前台（onResume 到 onPause 之间），首页广告曝光只在此时上报 */
    public boolean mIsInFront = false;

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void checkPermission() {
        boot();
    }

    /**
     * Sends the last stored tip number, if any, and shows the returned tip in a dialog.
     */
    private void fetchTips() {
        String tipNo = TipHelper.getTipNo(mContext);
        Map<String, Object> map = new LinkedHashMap<>();
        // tipNo is left out of the request when none has been stored yet.
        if (tipNo != null) {
            map.put("tipNo", tipNo);
        }
        Subscription subscription = RetrofitHelper.getHttpsApi()
                .fetchTips("tips.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<TipsPOJO>(mContext) {
                    // These overrides make token, connection, timeout and failure outcomes do
                    // nothing, so this request never disturbs the user.
                    @Override
                    public void tokenExpired() {

                    }

                    @Override
                    public void connectFailed() {

                    }

                    @Override
                    public void requestTimeout() {

                    }

                    @Override
                    public void failure(GsonResult<TipsPOJO> result) {

                    }

                    @Override
                    public void success(GsonResult<TipsPOJO> result) {
                        // The dialog appears only for the "success" code with a non-null model.
                        if ("success".equals(result.getCode())) {
                            if (result.getModel() != null) {
                                showCustomDialog(result.getModel());
                            }
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 展示自定义Dialog
     */
    private void showCustomDialog(final TipsPOJO model) {
        // The dialog and its listeners capture this context.
        final Context ctx = mContext;
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_dialog_tips_layout, null, false);
        final Dialog dialog = GLDialogManager.getCustomDialog(ctx, view, true);
        ImageView tipImage = (ImageView) findView(view, R.id.tipImage);
        TextView tipTitle = (TextView) findView(view, R.id.tipTitle);
        TextView tipText = (TextView) findView(view, R.id.tipText);
        Button tipCancel = (Button) findView(view, R.id.tipCancel);
        Button tipConfirm = (Button) findView(view, R.id.tipConfirm);
        // With no image URL the image view is removed from the layout; otherwise the image loader
        // fills it.
        if (model.getImageUrl() == null) {
            tipImage.setVisibility(View.GONE);
        } else {
            tipImage.setVisibility(View.VISIBLE);
            GLImageLoaderUtil.displayImage(model.getImageUrl(), tipImage);
        }
        tipTitle.setText(model.getTipTitle());
        tipText.setText(model.getTipText());
        tipConfirm.setText(model.getConfirmText());
        GLViewClickUtil.setNoFastClickListener(tipCancel, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View view) {
                dialog.dismiss();
            }
        });
        // Confirm runs the tip's jump as an ad click before dismissing.
        GLViewClickUtil.setNoFastClickListener(tipConfirm, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View view) {
                GLAdvertsClickActionUtil.onAdvertsClick(ctx,model);
                dialog.dismiss();
            }
        });
        dialog.show();
        // The tip number is stored as soon as the dialog shows, and the next fetchTips sends it.
        TipHelper.setTipNo(mContext, model.getTipNo());
    }

    /**
     * 获取用户美圈消息数量
     */
    private void fetchUserMsgCount() {
        // Skipped when not logged in, because the request needs a positive user id.
        long userId = LoginHelper.getUserId(mContext);
        if (userId <= 0) {
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("op", 1);
        map.put("userId", userId);

        Subscription subscription = RetrofitHelper.getHttpsApi()
                .meiquanMessageCount("meiquan/user_message.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MeiQuanMessagePOJO>(mContext) {
                    @Override
                    public void tokenExpired() {
                    }

                    @Override
                    public void connectFailed() {

                    }

                    @Override
                    public void requestTimeout() {

                    }

                    @Override
                    public void failure(GsonResult<MeiQuanMessagePOJO> result) {
                        // A failed request zeroes both community counts rather than keeping stale
                        // ones.
                        mLoveshowAndWorthCount = 0;
                        mNewFriendMsgCount = 0;
                    }

                    @Override
                    public void success(GsonResult<MeiQuanMessagePOJO> result) {
                        MeiQuanMessagePOJO model = result.getModel();
                        // Counts and badges change only when a model came back.
                        if (model != null) {
                            mLoveshowAndWorthCount = model.getMessageNum();
                            mNewFriendMsgCount = model.getNewFriendsNum();
                            setRongMsgUnreadCount();
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Actions handled in onStickyNotify; matching is exact, so each string must equal what the
     * sender uses.
     */
    @Override
    protected IntentFilter getStickyIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("module.zhefengle.on_static_resource_action");
        intentFilter.addAction("module.zhefengle.on_static_resource_action2");
        intentFilter.addAction("module.zhefengle.on_receive_message_action");
        intentFilter.addAction("module.zhefengle.on_meiQuanMessage_action");
        intentFilter.addAction("module.zhefengle.on_register_success_action");
        intentFilter.addAction("module.zhefengle.on_customer_service_chat_new_msg");
        intentFilter.addAction("module.zhefengle.on_receive_reloadShopCartNum_action");
        intentFilter.addAction("modulezhefengle.cn.notify_banner_selected_color");
        return intentFilter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        String actionName = intent.getAction();
        // Either static-resource action rebuilds the tabs: the old fragments are removed, then the
        // list and adapter are recreated from the new menus.
        if ("module.zhefengle.on_static_resource_action".equals(actionName) || "module.zhefengle.on_static_resource_action2".equals(actionName)) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if(supportFragmentManager!= null) {
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                for (int i = 0; i < mFragments.size(); i++) {
                    transaction.remove(mFragments.get(i));
                }
                transaction.commitAllowingStateLoss();
                // Runs the removal at once, so the old fragments are gone before initFragments
                // fills the list again.
                supportFragmentManager.executePendingTransactions();
            }
            initFragments();
            setViewPagerData();
        } else if ("module.zhefengle.on_receive_message_action".equals(actionName)) {

            setRongMsgUnreadCount();

        } else if ("module.zhefengle.on_meiQuanMessage_action".equalsIgnoreCase(actionName)) {
            // 美圈消息
            Bundle bundle = intent.getExtras();
            // Only an explicit clear flag resets the community message count; other payloads are
            // ignored.
            if (bundle != null) {
                boolean clear = bundle.getBoolean("clear", false);
                if (clear) {
                    mLoveshowAndWorthCount = 0;
                    setRongMsgUnreadCount();
                }
            }

        }   else if  ("modulezhefengle.cn.notify_banner_selected_color".equals(actionName)){
            // Assumes position 0 holds the new home fragment; the colours apply only when the
            // channel equals the app package name.
            GLNewHomeFragment fragment = (GLNewHomeFragment) mFragments.get(0);
            String channel = intent.getStringExtra("channel");
            if (fragment != null && !TextUtils.isEmpty(channel) && channel.equals("com.teldano.module.zhefengle.app")) {
                String startColor = intent.getStringExtra("startColor");
                String endColor = intent.getStringExtra("endColor");
                fragment.arcGradient(startColor, endColor);
            }
        } else if ("module.zhefengle.on_register_success_action".equals(actionName)){
            // After registering, the user goes to the home tab and sees the register popup; a
            // failure while building it is printed, not raised.
            setSelectedTab(0);
            try {
                RegisterDialog dialog = new RegisterDialog();
                dialog.showRegisterPic(this, LoginHelper.getRegisterPopupInfo(mContext));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("module.zhefengle.on_customer_service_chat_new_msg".equals(actionName)){
            setRongMsgUnreadCount();
        } else if  ("module.zhefengle.on_receive_reloadShopCartNum_action".equals(actionName)){
            fetchCartCount();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on a non-home tab goes to the home tab; on home, the first press shows a toast and
        // a second within 2000 ms closes all activities.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (vpPager.getCurrentItem() != 0) {
                setSelectedTab(0);
                return true;
            }
            // Example: a press at 10000 ms sets mLastClickTime; a press at 11500 ms gives 1500,
            // not above 2000, so activities are closed and the event goes to super.
            if (System.currentTimeMillis() - mLastClickTime > 2000) {
                GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.click_exit_tips));
                mLastClickTime = System.currentTimeMillis();
                return true;
            }
            // 关闭所有的活动
            GLViewManager.getIns().popAllActivity();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key is consumed so nothing else reacts to it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set by toLogin so the next login success keeps the current tab instead of jumping to tab 4.
     */
    private boolean justLogin = false;

    /**
     * Request 2 with result 1 is a logout; request 4 holds the real request code in its data; 8
     * reruns boot; 2001 goes to the group fragment; 10086 resumes installing the downloaded APK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == 1) {
                this.setNeedLoginout();
                if (vpPager != null) {
                    vpPager.setCurrentItem(0);
                }
                // An empty type extra picks the loginout message, any other value the logout
                // message.
                String type = data.getStringExtra("type");
                if (TextUtils.isEmpty(type)) {
                    GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.loginout));

                } else {
                    GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.logout));
                }
            }

        } else if (requestCode == 4) {
            // Without data the real request code is unknown, so request 4 does nothing.
            if (data != null) {
                GLViewPageDataModel dataModel = new GLViewPageDataModel("首页");
                // 实际的请求码放在返回数据里
                int realRequestCode = data.getIntExtra("requestCode", -1);
                long userId = data.getLongExtra("userId", 0);
                String orderNum = data.getStringExtra("orderNum");
                long subOrderId = data.getLongExtra("subOrderId", 0);
                // Cases map real request codes to handling; unlisted codes fall to default and are
                // ignored.
                switch (realRequestCode) {
                    case 1:
                        // 用户登录
                        if (resultCode == 12) {
                            // A login started elsewhere lands on tab 4; one started through
                            // toLogin just clears the flag and stays put.
                            if (!justLogin) {
                                setSelectedTab(4);
                            } else {
                                justLogin = false;
                            }
                            GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.login_success));
                            HomeActiveHelper.onAppFront();
                        }
                        break;
                    case 3:
                        // The cart and group fragments receive the outer request code 4 with the
                        // data, while the user-center fragment below receives the real code.
                        Fragment fragment1 = getFragment(ShopCartFragment.class);
                        if (fragment1 != null) {
                            fragment1.onActivityResult(requestCode, resultCode, data);
                        }
                        break;
                    case 5:
                        if (resultCode == 12) {
                            // Login success for code 5 moves to tab 3.
                            setSelectedTab(3);
                            GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.login_success));
                        }
                        break;
                    case 6:
                        // Codes 6 and 7 open order or delivery details with the ids carried in the
                        // data, with 0 when an id is absent.
                        GLToActivityUtils.toOrderDetailAct(mContext, userId, orderNum, dataModel);
                        break;
                    case 7:
                        GLToActivityUtils.toExpressDetailAct(mContext, userId, orderNum, subOrderId, dataModel);
                        break;
                    case 9:
                    case 10:
                        Fragment junTuanFragment = getFragment(GLJunTuanFragment.class);
                        if (junTuanFragment != null) {
                            junTuanFragment.onActivityResult(requestCode, resultCode, data);
                        }
                        break;
                    case 11:
                    case 12:
                        Fragment interestFragment = getFragment(ZuiInFragment.class);
                        if (interestFragment != null) {
                            interestFragment.onActivityResult(requestCode, resultCode, data);
                        }
                        break;
                    case 1001:
                    case 1002:
                    case 1003:
                    case 1004:
                    case 1005:
                    case 1006:
                    case 1007:
                    case 1008:
                    case 1009:
                    case 1010:
                    case 1011:
                    case 1012:
                    case 1013:
                    case 1014:
                    case 1015:
                    case 1017:
                    case 1018:
                    case 1019:
                        // Every 1001 to 1019 code except 1016 goes to the user-center fragment
                        // with the real code.
                        GLHomeBaseFragment userFragment = getFragment(UserCenterFragment.class);
                        if (userFragment != null) {
                            userFragment.onActivityResult(realRequestCode, resultCode, data);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (requestCode == 8) {
            boot();
        } else if (requestCode == 2001) {
            Fragment junTuanFragment = getFragment(GLJunTuanFragment.class);
            if (junTuanFragment != null) {
                junTuanFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 10086) {
            // Called after the user has allowed installing unknown apps, so the downloaded APK
            // installs from its stored path.
            L.i("设置了安装未知应用后的回调。。。");
            DownloadUtils.installApkO(GLMainActivity.this, DownloadUtils.downloadApkPath);
        }
    }

    /**
     * Logout returns to the home tab and clears all badges and counts.
     */
    public void setNeedLoginout() {
        setSelectedTab(0);
        setLoginout();
    }

    public void setLoginout() {
        // Clears the footer count at fixed position 3, then zeroes every message count and pushes
        // 0 to attached fragments.
        setFooterCount(3, 0);

        mRongMsgUnreadCount = 0;
        mNewFriendMsgCount = 0;
        mLoveshowAndWorthCount = 0;
        setRongTextViewUnreadCount();
    }

    /**
     * 获取最新地址库
     */
    private void getAddress() {
        // Sends the version of the cached address file so the server can reply with a newer
        // library.
        Map<String, Object> map = new LinkedHashMap<>();
        AreaAddressPOJO areaAddressPOJO = (AreaAddressPOJO) FileUtils.readObject(new File(FileUtils.getContextCacheFileDir(mContext) + "address.json"));
        // With no cached file the version is 0.
        map.put("version", areaAddressPOJO == null ? 0 : areaAddressPOJO.getVersion());
        Subscription subscription = RetrofitHelper.getHttpsApi()
                .getAreaAddress("area/address/area_address.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AreaAddressPOJO>(mContext) {
                    @Override
                    public void tokenExpired() {

                    }

                    @Override
                    public void connectFailed() {
                    }

                    @Override
                    public void requestTimeout() {

                    }

                    @Override

                    public void failure(GsonResult<AreaAddressPOJO> result) {
                    }

                    @Override
                    public void success(GsonResult<AreaAddressPOJO> result) {
                        super.success(result);
                        AreaAddressPOJO areaAddressPOJO = result.getModel();
                        // The cache is overwritten only with a non-empty address list, so an empty
                        // reply keeps the old file.
                        if (areaAddressPOJO != null && areaAddressPOJO.getAddress() != null && areaAddressPOJO.getAddress().size() != 0) {
                            FileUtils.saveObject(areaAddressPOJO, new File(FileUtils.getContextCacheFileDir(GLMainActivity.this.mContext) + "address.json"));
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public String titleName() {
        return "首页";
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    /**
     * Returns null for a missing list or an index outside 0 to size minus 1.
     */
    public Fragment getFragment(int index) {
        if (mFragments == null || index < 0 || index >= mFragments.size()) {
            return null;
        }
        return mFragments.get(index);
    }

    /**
     * Matches the exact runtime class, so a subclass does not match; the first match wins and -1
     * means none.
     */
    public int getFragmentIndex(Class c) {
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.get(i).getClass() == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same exact-class match as getFragmentIndex, returning the fragment or null.
     */
    private GLHomeBaseFragment getFragment(Class c) {
        for (GLHomeBaseFragment fragment : mFragments) {
            if (fragment.getClass() == c) {
                return fragment;
            }
        }
        return null;
    }

    public void setRongMsgUnreadCount() {
    }

    /**
     * True only when the pager shows the cart tab's index; any exception, such as a pager not yet
     * found, gives false.
     */
    public boolean currentFragmentIsCarShop() {
        boolean isMainActivityExisted = true;
        try {
            int currentItem = vpPager.getCurrentItem();
            if (currentItem == mCartIndex) {
                isMainActivityExisted = true;
            } else {
                isMainActivityExisted = false;
            }
        } catch (Exception e) {
            isMainActivityExisted = false;
        }
        return isMainActivityExisted;
    }

    /**
     * Kept so getAppNotificationPermission can dismiss the prompt after the user returns from
     * settings.
     */
    GLRequestNotifyDialog glRequestNotifyDialog;

    /**
     * Shows the enable-notifications prompt only when the config toggle is on, notifications are
     * off, and enough days have passed since it was last declined.
     */
    private void verifyNotifyDialog() {
        // 1.开关处理
        if (!GLStaticResourceUtil.getIns().getNoticeConfigPOJOWithToggle()) {
            return;
        }
        // 2.是否需要展示询问弹窗
        NotifyDialogShowPOJO finalNotifyDialogShowPOJO = LoginHelper.getNotifyDialogShowPOJO(mContext);
        // Nothing to ask when system notifications are already on.
        if (NotificationUtil.isNotificationEnabled(mContext)) {
            return;
        }
        // Example: if differentDays reports 3 and the configured day count is 7, 3 < 7 so the
        // prompt is skipped.
        if (TimeUtils.differentDays(finalNotifyDialogShowPOJO.getMainActivityShowDialogDate(), new Date()) < GLStaticResourceUtil.getIns().getNoticeConfigPOJOWithDays()) {
            return;
        }
        // 3.询问开通通知弹窗
        glRequestNotifyDialog = new GLRequestNotifyDialog().showDialog(mContext, "尚未开启App通知",
                "想及时接收订单物流、客服消息、账户变更及活动优惠消息，记得开启系统通知，以免错过", new GLRequestNotifyDialog.RequestNotifyButtonsClickListener() {
                    // Declining saves today's date, so the day count restarts from now.
                    @Override
                    public void cancel() {
                        // 记录本次弹窗的日期
                        finalNotifyDialogShowPOJO.setMainActivityShowDialogDate(new Date());
                        LoginHelper.setNotifyDialogShowPOJO(finalNotifyDialogShowPOJO);
                    }

                    @Override
                    public void goRequest() {
                        // Marks that the user went to system settings from this prompt.
                        jump2SettingNotifyByDialog = true;
                    }

                });
    }

    /**
     * True only between the prompt's go-to-settings button and the next permission result.
     */
    private boolean jump2SettingNotifyByDialog = false;

    /**
     * Reports true only when the user left for settings from the prompt and the config toggle is
     * still on.
     */
    @Override
    protected boolean verifyAppNotificationPermission() {
        return jump2SettingNotifyByDialog && GLStaticResourceUtil.getIns().getNoticeConfigPOJOWithToggle();
    }

    /**
     * When notifications came back on after that trip, a toast confirms it and the prompt closes;
     * the flag is cleared either way.
     */
    @Override
    protected void getAppNotificationPermission(boolean isNotificationEnable) {
        if (jump2SettingNotifyByDialog && isNotificationEnable) {
            // 已开启，并关闭弹窗
            ToastUtil.showToast("已开启");
            glRequestNotifyDialog.dismiss();
        }
        jump2SettingNotifyByDialog = false;
    }

    /**
     * Marks the login as started from here so onActivityResult keeps the current tab on success.
     */
    public void toLogin() {
        justLogin = true;
        GLToActivityUtils.toUserLoginOrRegisterAct(this, 1);
    }

    /**
     * True only when the first tab's fragment is visible and this activity is the top one
     * GLViewManager tracks.
     */
    public boolean isHomeVisible() {
        if (mFragments == null) {
            return false;
        }
        if (mFragments.get(0).isVisiabled()) {
            return GLViewManager.getIns().getLastActivity() == this;
        }
        return false;
    }
}
