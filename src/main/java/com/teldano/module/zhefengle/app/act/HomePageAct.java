/*
 * Shows a user's home page, either the signed-in user's own or another user's, and lets a visitor
 * follow, unfollow, block, unblock or report that user. initData reads the target id and token
 * from the intent and sets isSelf. initView then puts a GLJunTuanListFragment in the container,
 * and only after that fragment reports its views ready does fetchHomePage request the profile. The
 * loaded HomePageInfoPOJO is kept in mHomeInfo, handed to the fragment and used to label the
 * follow button; follow and block actions flip its flags only after the server answers. Scrolling
 * the fragment fades in the top header and shows the user's name.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.GLJunTuanListFragment;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLActionSheetLogic;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.HomePageInfoPOJO;
import com.teldano.module.zhefengle.app.pojo.MyPayApptionToPOJO;
import com.teldano.module.zhefengle.app.pojo.UserBasePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.ActionSheet;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePageAct extends GLParentActivity {

    /**
     * Intent extra keys read by initData: the target user's id as a long, its token as a string,
     * and a flag telling whether the page was opened from a conversation.
     */
    public static final String DATA_USER_ID = "DATA_USER_ID";
    public static final String DATA_USER_TOKEN = "DATA_USER_TOKEN";
    public static final String INTENT_FROM_CONVERSAION = "From_Conversation";
    
    /**
     * Analytics context taken from the intent's param-value-viewpage extra and sent with the
     * page-view event; stays null when the intent has no extras.
     */
    private GLViewPageDataModel mViewPageDataModel;
    // 个人主页
    private String mPageName = "个人主页";
    /**
     * Target user id; -1 when the extras lack DATA_USER_ID, 0 when the intent has no extras at
     * all.
     */
    private long mUserId;
    private String mUserToken;
    /**
     * Profile returned by fetchHomePage; null until that request succeeds, so the follow, block,
     * chat and more-actions entry points return early while it is null.
     */
    private HomePageInfoPOJO mHomeInfo;
    
    private TextView mFollowText;
    private View mFollowLayout;
    private View mFollowImage;
    private View mChatView;
    
    /**
     * True when the target id equals the logged-in user's id; hides the follow/chat footer and
     * decides needUserLogin.
     */
    private boolean isSelf;
    private GLJunTuanListFragment mJunTuanListFragment = null;
    private GLActionSheetLogic mActionSheetLogic;
    private SVProgressHUD svProgressHUD;
    /**
     * Set from INTENT_FROM_CONVERSAION; lets toConversation finish this page.
     */
    private boolean isFromConverAct;
    
    private ImageView icon_back;
    private View mHeaderLayout;
    private TextView mTitleTextView;
    // 请求码，返回结果中带有简介
    public static final int REQUEST_SUMMARY_CODE = 1001;
    
    @Override
    protected boolean hasToolbar() {
        return false;
    }
    
    @Override
    public boolean islightStatusBar() {
    	return false;
    }
    
    @Override
    protected boolean hasNavigationUnderLine() {
        return false;
    }

    @Override
    protected void initData() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            mViewPageDataModel = (GLViewPageDataModel) extra
                    .get("param-value-viewpage");
            mUserId = extra.getLong(DATA_USER_ID, -1);
            mUserToken = extra.getString(DATA_USER_TOKEN);
            isFromConverAct = extra.getBoolean(INTENT_FROM_CONVERSAION, false);
        }
        // When the extras carried no id, mUserId is -1 or 0 and matches only if the stored login
        // id has that same value.
        long curId = LoginHelper.getUserId(mContext);
        isSelf = mUserId == curId;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal_home);
        svProgressHUD = new SVProgressHUD(mContext);
        View bottomLayout = findView(R.id.homepage_footer);
        mFollowText = (TextView) findView(R.id.follow_text);
        mFollowImage = findView(R.id.follow_image);
        mFollowLayout = findView(R.id.follow_layout);
        mChatView = findView(R.id.chat_button);
        icon_back = (ImageView) findView(R.id.icon_back);
        mHeaderLayout = findView(R.id.header_layout);
        
        mTitleTextView = (TextView) findView(R.id.home_page_title);
        
        // 是否打开聊天入口
        int chatSwitch = GLStaticResourceUtil.getIns().getChatSwitch();
        // Only a switch value of exactly 1 shows the chat button; onNoFastClick checks the same
        // value again before acting.
        if (chatSwitch == 1) {
            mChatView.setVisibility(View.VISIBLE);
        } else {
            mChatView.setVisibility(View.GONE);
        }
        
        // The follow/chat footer is for visitors only, so it is hidden on one's own page.
        if (isSelf) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        setSenDataProperties();
        // The fragment gets the same target id and token that fetchHomePage later sends, plus
        // mPageName.
        mJunTuanListFragment = GLJunTuanListFragment.newInstance(
                1004, -1L, mUserId, mUserToken,
                mPageName);
        // The profile request waits for this callback so that setHomeInfo hands data to a fragment
        // whose views already exist.
        mJunTuanListFragment.setInitViewCallback(new GLJunTuanListFragment.InitViewCallback() {

            @Override
            public void onInitViewSuccess() {
            	fetchHomePage();
            }
        });
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();
        ft.replace(R.id.flContainer, mJunTuanListFragment);
        ft.show(mJunTuanListFragment).commit();
        
        
        mJunTuanListFragment.setmOnScrolledListener(new GLJunTuanListFragment.OnScrolledListener() {
			
			@Override
			public void onScrolled(int dx) {
				// Height is read on every scroll event, so the fade follows the header's current
				// size.
				int mHeaderHeight = mHeaderLayout.getHeight();
				// overallXScroll adds up every reported dx since the page opened, giving the
				// list's total offset.
				overallXScroll = overallXScroll + dx;
				// At or above the top, the header is fully transparent and has no title.
				if(overallXScroll <= 0){   //设置标题的背景颜色  
					mHeaderLayout.setBackgroundColor(Color.argb((int) 0, 255,255, 255));
					mTitleTextView.setText("");
	            } else if(overallXScroll <= mHeaderHeight){    
	                // Between 0 and the header height, the white background fades in linearly. For
	                // example, a height of 200 and an offset of 50 give a scale of 0.25 and an
	                // alpha of 63 after the int cast.
	                float scale = (float) overallXScroll / mHeaderHeight;  
	                float alpha = (255 * scale);  
	                mHeaderLayout.setBackgroundColor(Color.argb((int) alpha, 255,255, 255));
	                icon_back.setImageResource(R.drawable.ic_back);
	            } else {    
	            	mHeaderLayout.setBackgroundColor(Color.argb((int) 255, 255,255, 255));
	            	icon_back.setImageResource(R.drawable.icon_back);
	            	if(mHomeInfo != null) {
	            		String nickName = mHomeInfo.getUserName();
	            		if (nickName == null) {
	                		nickName = "";
	                    }
	            		mTitleTextView.setText(nickName);
	            	}
	            }
			}
		});
    }

    @Override
    protected void setListener() {
        // Follow, chat and back taps go through the no-fast-click wrapper and arrive in
        // onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(mFollowLayout, this);
        GLViewClickUtil.setNoFastClickListener(mChatView, this);
        GLViewClickUtil.setNoFastClickListener(icon_back, this);
    }

    /**
     * Sets up the shared toolbar: a back icon, an empty title, and a more-actions icon only for
     * visitors. Left taps pop this page and right-icon taps go to onToolBarRight.
     */
    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.icon_back_white);
        mToolbarLogic.setMiddleTitle("");
        
        if (!isSelf) {
            mToolbarLogic.setRightIcon(R.drawable.geng_duo);
        }
        mToolbarLogic.setToolbarBgColor(R.color.red2);
        
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {

            @Override
            public void onViewClick(int ViewId) {
                switch (ViewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(HomePageAct.this);
                        break;
                        
                    case GLToolbarLogic.VIEW_RIGHT_ICON:
                        onToolBarRight();
                        break;
                    
                    default:
                        break;
                }
            }
        });
        
    }
    
    /**
     * Sends the page-view event with the page name and the analytics model read in initData;
     * called once from initView.
     */
    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName,
                mViewPageDataModel);
    }

    /**
     * 获取个人主页信息
     */
    private void fetchHomePage() {
        // LinkedHashMap keeps the keys in insertion order when RetrofitHelper builds the request
        // parameters.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("op", 3);
        params.put("apiv", 3);
        params.put("targetUserId", mUserId);
        params.put("userId", LoginHelper.getUserId(mContext));
        params.put("targetUserToken", mUserToken);
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // success can update views directly.
        addSubscription(
                RetrofitHelper.getHttpsApi()
                        .homePageInfo("meiquan/home_page.html",
                                RetrofitHelper.getRequestParams(mContext,
                                        params)).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<HomePageInfoPOJO>(mContext) {

                            @Override
                            public void success(
                                    GsonResult<HomePageInfoPOJO> result) {
                                super.success(result);
                                // A null model leaves mHomeInfo null, and setHomeInfo then returns
                                // without touching the views.
                                mHomeInfo = result.getModel();
                                setHomeInfo();
                            }
                        }));
    }

    /**
     * Order matters: the fragment gets the profile before loadingHomePageData runs, and only then
     * is the follow button relabelled.
     */
    private void setHomeInfo() {
        if (mHomeInfo == null) {
            return;
        }
        mJunTuanListFragment.setHomeInfo(mHomeInfo);
        mJunTuanListFragment.loadingHomePageData();
        setBlackAndFollow();

    }

    private void setBlackAndFollow() {
        // Blocked state wins over followed state: a blocked user shows the unblock label even if
        // also followed. The follow image appears only in the plain not-followed case.
        if (mHomeInfo.isBlacked()) {
            mFollowText.setText("解除黑名单");
            mFollowImage.setVisibility(View.GONE);
        } else if (mHomeInfo.isFollowed()) {
			mFollowText.setText("取消关注");
			mFollowImage.setVisibility(View.GONE);
		} else {
            mFollowText.setText(GLResourcesUtil.getString(R.string.focus_on));
            mFollowImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更多操作
     */
    private void onToolBarRight() {
        if (mHomeInfo == null) {
            return;
        }
        if (GLToActivityUtils.isLogin(mContext)) {
            // 更多操作
            initBlackPop();
        }
    }
    
    private void initBlackPop() {
        // The action sheet helper is created on first use and reused for later menus.
        if (mActionSheetLogic == null) {
            mActionSheetLogic = new GLActionSheetLogic(this,
                    getSupportFragmentManager());
        }
        String report = GLResourcesUtil.getString(R.string.report);
        String[] str = null;
        // Menu index 0 is add-to-blacklist or remove-from-blacklist depending on the current
        // state, and index 1 is always report, matching the switch below.
        if (!mHomeInfo.isBlacked()) {// 当前状态为未加入黑名单
            str = new String[] { GLResourcesUtil.getString(R.string.add_to_black), report };
        } else {// 当前状态为已加入黑名单
            str = new String[] { GLResourcesUtil.getString(R.string.remove_to_black), report };
        }
        mActionSheetLogic.setChatMoreActionSheet(str,
                new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet,
                            int index) {
                        if (GLToActivityUtils.isLogin(mContext)) {
                            switch (index) {
                                case 0:
                                    // Blocking asks for confirmation through a second sheet;
                                    // unblocking calls toggleBlack at once.
                                    if (!mHomeInfo.isBlacked()) {
                                        setAddToBlackDialog();
                                    } else {
                                        toggleBlack();
                                    }
                                    break;
                                case 1:// 举报
                                    doReport();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet,
                            boolean isCancle) {

                    }
                });
    }
    
    /**
     * 加入黑名单
     */
    private void setAddToBlackDialog() {
        // Only the first button of the confirmation sheet calls toggleBlack; any other index or a
        // dismiss does nothing.
        mActionSheetLogic.setBlackActionSheet(new ActionSheet.ActionSheetListener() {

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:
                        toggleBlack();
                        break;
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
            }
        });
    }

    /**
     * 拉黑或者解除拉黑
     */
    private void toggleBlack() {
        if (mHomeInfo == null) {
            return;
        }
        // The progress dialog shown here is dismissed on both success and failure.
        GLProgressDialogUtil.showProgress(mContext);

        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("userId", LoginHelper.getUserId(mContext));
        // op 4 is sent while the user is blocked and op 3 otherwise, so the same endpoint serves
        // both directions.
        int op = mHomeInfo.isBlacked() ? 4 : 3;
        params.put("op", op);
        params.put("targetUserId", mUserId);
        params.put("token", LoginHelper.getToken(mContext));
        addSubscription(RetrofitHelper.getHttpsApi()
                .meiquanBehavior("meiquan/user_rel.html",
                                RetrofitHelper.getRequestParams(mContext, params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<MyPayApptionToPOJO>(mContext) {

                            @Override
                            public void success(
                                    GsonResult<MyPayApptionToPOJO> result) {
                                super.success(result);
                                GLProgressDialogUtil.dismissProgress(mContext);
                                // The message is chosen from the state before the flip, so a
                                // blocked user gets the cancel-block success text. Only after that
                                // is isBlacked inverted and the footer relabelled.
                                String msg = "";
                                if (mHomeInfo.isBlacked()) {
                                    msg = GLResourcesUtil.getString(R.string.cancel_black_success);
                                } else {
                                    msg = GLResourcesUtil.getString(R.string.black_success);
                                }
                                GLCommonManager.makeText(mContext, msg);
                                mHomeInfo.setIsBlacked(!mHomeInfo.isBlacked());
                                setBlackAndFollow();
                            }

                            @Override
                            public void failure(
                                    GsonResult<MyPayApptionToPOJO> result) {
                                // On failure, the local flag stays unchanged and the message
                                // follows it: black_fail while not blocked, cancel_black_fail
                                // while blocked.
                                GLProgressDialogUtil.dismissProgress(mContext);
                                String msg = GLResourcesUtil.getString(R.string.cancel_black_fail);
                                if (!mHomeInfo.isBlacked()) {
                                    msg = GLResourcesUtil.getString(R.string.black_fail);
                                }
                                GLCommonManager.makeText(mContext, msg);
                            }
                        }));
    }

    /**
     * 关注用户
     */
    private void followUsers() {
        if (mHomeInfo == null) {
            return;
        }
        if (GLToActivityUtils.isLogin(mContext)) {
            // Captured once as final, so both callbacks use the state at tap time. op becomes 2 to
            // unfollow and 1 to follow.
            final boolean isFollowed = mHomeInfo.isFollowed();
            Map<String, Object> params = new LinkedHashMap<String, Object>();
            int op = 1;
            if (isFollowed) {
                op = 2;
            }
            params.put("op", op);
            params.put("userId", LoginHelper.getUserId(mContext));
            // The target id here comes from the loaded profile rather than from mUserId.
            params.put("targetUserId", mHomeInfo.getUserId());
            addSubscription(RetrofitHelper.getHttpsApi()
                    .floowed("meiquan/user_rel.html",
                            RetrofitHelper.getRequestParams(mContext, params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<UserBasePOJO>(mContext) {

                        @Override
                        public void success(GsonResult<UserBasePOJO> result) {
                            super.success(result);
							String b = "";
                            if (isFollowed) {
								b = "取消关注成功";
                            } else {
								b = "添加关注成功";
                            }
							svProgressHUD.showSuccessWithStatus(b);

                            // Local state flips only after the server confirms, then the footer
                            // label is redrawn; a failure keeps the old state and only shows the
                            // error HUD.
                            mHomeInfo.setIsFollowed(!isFollowed);
                            setBlackAndFollow();
                        }

                        @Override
                        public void failure(GsonResult<UserBasePOJO> result) {
                            super.failure(result);
							String b = "";
	                        if (isFollowed) {
								b = "取消关注失败";
	                        } else {
								b = "添加关注失败";
	                        }
                            svProgressHUD.showErrorWithStatus(b);
                        }
                    }));
        }
    }

    /**
     * 举报
     */
    private void doReport() {
        // Reports the viewed user through the report endpoint with recordId set to mUserId; the
        // progress dialog is dismissed on both outcomes.
        GLProgressDialogUtil.showProgress(mContext);
        
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        
        params.put("userId", LoginHelper.getUserId(mContext));
        params.put("type", 3);// 此次为用户主页个人信息的举报
        params.put("recordId", mUserId);
        params.put("token", LoginHelper.getToken(mContext));

        addSubscription(RetrofitHelper.getHttpsApi()
                .meiquanDelMessage("meiquan/report.html",
                                RetrofitHelper.getRequestParams(mContext, params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<String>(mContext) {

                            @Override
                            public void success(GsonResult<String> result) {
                                super.success(result);
                                GLProgressDialogUtil.dismissProgress(mContext);
                                GLCommonManager
                                        .makeText(
                                                mContext,
                                                GLResourcesUtil.getString(R.string.report_success));
                            }

                            @Override
                            public void failure(GsonResult<String> result) {
                                super.failure(result);
                                GLProgressDialogUtil.dismissProgress(mContext);
                                svProgressHUD.showErrorWithStatus(GLResourcesUtil.getString(R.string.report_fail));
                            }
                        }));
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            // Before the profile loads, the follow button does nothing. For a blocked user it
            // unblocks; otherwise it follows or unfollows.
            case R.id.follow_layout:
                if (mHomeInfo == null) {
                    return;
                }
                if (mHomeInfo.isBlacked()) {
                    toggleBlack();
                } else {
                    // 关注或取消关注
                    followUsers();
                }
                break;
            case R.id.chat_button:
                // The switch is read again at tap time, so its current value decides, not the one
                // seen in initView.
                int chatSwitch = GLStaticResourceUtil.getIns().getChatSwitch();
                if (chatSwitch == 1) {
                    toConversation();
                }
                break;
            case R.id.icon_back:
            	GLViewManager.getIns().pop(HomePageAct.this);
            	break;
            default:
                break;
        }
    }

    /**
     * Finishes this page only when it was opened with the conversation flag; otherwise the tap has
     * no effect.
     */
    private void toConversation() {
        if (mHomeInfo == null) {
            return;
        }
        if(isFromConverAct){
            finish();
        }
    }

    /**
     * Ties the parent's login requirement to isSelf: one's own page needs a login, another user's
     * page does not.
     */
    @Override
    public boolean needUserLogin() {
        return isSelf;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// A summary edit result updates the cached profile and pushes it back into the fragment
    	// without a new fetch.
    	if(resultCode == Activity.RESULT_OK) {
    		if(requestCode == REQUEST_SUMMARY_CODE) {
    			String summary = data.getStringExtra("Summary");
    			mHomeInfo.setUserSummary(summary);
    			mJunTuanListFragment.setHomeInfo(mHomeInfo);
    		}
    	}
    }
	/**
	 * Running total of scroll deltas used by the header fade; it starts at 0, the fully
	 * transparent state.
	 */
	private int overallXScroll = 0;
}
