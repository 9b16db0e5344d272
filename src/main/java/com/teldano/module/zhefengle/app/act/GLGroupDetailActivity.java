/*
 * Shows a brand group's details to a logged-in user and lets them mute the group or leave it.
 * initData takes the group id and title from the launching intent. initView builds the views, sets
 * the mute toggle from a locally stored flag and starts the first fetchData; pull-to-refresh
 * reruns the same fetch. A successful fetch fills the image, summary, operator and member headers,
 * and brings both the toggle and the stored flag in line with the server's msgAlter value.
 * Toggling the switch calls setMsgNotify and rewrites the stored flag, tapping quit calls
 * quitGroup, and tapping the member header opens GLGroupUserListActivtiy for the same group.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.GroupBaseDetailPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.view.GLGroupChatUserHeaderView;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;
import com.zcw.togglebutton.ToggleButton;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName: GLGroupDetailActivity
 * @Description: 品牌群详情页
 */
public class GLGroupDetailActivity extends GLParentActivity {

    private static final String TAG = "GLGroupDetailActivity";

    private PtrFrameLayout pflRefresh = null;
    private ScrollView svScroll = null;
    private ImageView ivBrandImg = null;
    private TextView tvBrandDesc = null;
    private ToggleButton tbtnSwitch = null;
    private TextView tvQuitGroup = null;
    private GLGroupChatUserHeaderView flOperationsHeader;
    private GLGroupChatUserHeaderView flMembersHeader;

    /**
     * Group id from the intent extra "param-value". It goes into every request and into the local
     * mute-flag key "RongCloudNoNotify_" + id, so it must be set before initView builds that key.
     */
    private String mGroupId = "";
    /**
     * Title from the extra "param-value1", shown in the toolbar until a successful fetch replaces
     * it with the server's title.
     */
    private String mTitle = "";

    /**
     * HUD used only by quitGroup, to report whether leaving the group worked.
     */
    private SVProgressHUD svProgressHUD;

    /**
     * Model from the last successful fetch; it is overwritten on every success, even with null,
     * and left as it is when a request fails.
     */
    private GroupBaseDetailPOJO mGroupBaseDetailPOJO = null;

    /**
     * Returning true marks this page as needing a logged-in user, and every request here sends
     * LoginHelper's user id.
     */
    @Override
    public boolean needUserLogin() {
        return true;
    }

    @Override
    protected void initData() {
        // If the intent has no extras, both fields keep their empty-string defaults.
        Bundle receiveBundle = getIntent().getExtras();
        if (receiveBundle != null) {
            mGroupId = receiveBundle.getString("param-value");
            mTitle = receiveBundle.getString("param-value1");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_group_detail);
        svProgressHUD = new SVProgressHUD(mContext);
        pflRefresh = (PtrFrameLayout) findView(R.id.pflRefresh);
        svScroll = (ScrollView) findView(R.id.svScroll);
        ivBrandImg = (ImageView) findView(R.id.ivBrandImg);
        tvBrandDesc = (TextView) findView(R.id.tvBrandDesc);
        flOperationsHeader = (GLGroupChatUserHeaderView) findView(R.id.flOperationsHeader);
        flMembersHeader = (GLGroupChatUserHeaderView) findView(R.id.flMembersHeader);
        tbtnSwitch = (ToggleButton) findView(R.id.tbtnSwitch);
        tvQuitGroup = (TextView) findView(R.id.tvQuitGroup);
        // The stored value means "notifications on" and defaults to true when nothing is saved for
        // this group, while the toggle shows the opposite, do-not-disturb. For example, a saved
        // false turns the toggle on.
        String noNotifyKey = "RongCloudNoNotify_" + mGroupId;
        boolean isOpenNotify = (Boolean) GLCommonVariables.getIns().readObject(noNotifyKey, Boolean.valueOf(true));
        if (!isOpenNotify) {
            tbtnSwitch.setToggleOn();
        } else {
            tbtnSwitch.setToggleOff();
        }

        initHeader();
        initRefresh();
        // The progress dialog shown here is closed by stopRefresh, which each overridden callback
        // of fetchData calls.
        GLProgressDialogUtil.showProgress(mContext);

        fetchData();
    }

    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);

        // Only the left toolbar icon is handled, and it pops this activity through GLViewManager.
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    // back button
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLGroupDetailActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });

        // Shows the intent's title straight away; fetchData later replaces it with the server's
        // title.
        setTitle(mTitle);
    }

    private void setTitle(String title) {
        mToolbarLogic.setMiddleTitle(title);
    }

    private void initRefresh() {
        PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(mContext);
        // The refresh header takes 500 ms to close after refreshComplete.
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(pullRefreshHeader);
        pflRefresh.addPtrUIHandler(pullRefreshHeader);
        pflRefresh.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fetchData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start a refresh at any time; svScroll is scrolled back to the top
                // after each successful load.
                return true;
            }
        });

    }

    /**
     * Ends both the first-load progress dialog and a pull-to-refresh, so neither stays on screen
     * whether the request succeeds or fails.
     */
    private void stopRefresh() {
        GLProgressDialogUtil.dismissProgress(mContext);

        if (pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
    }


    /**
     * @Title: fetchData
     * @Description: 网络请求，获取品牌群详情
     */
    private void fetchData() {
        // Op 1 on group_base.html reads the group detail for this group and user; quitGroup sends
        // op 3 to the same path.
        Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
        paramMap.put("op", 1);
        paramMap.put("groupId", mGroupId);
        paramMap.put("userId", LoginHelper.getUserId(mContext));

        addSubscription(RetrofitHelper.getHttpsApi().groupBaseDetail("groupchat/group_base.html", RetrofitHelper.getRequestParams(mContext, paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GroupBaseDetailPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<GroupBaseDetailPOJO> result) {
                        super.success(result);
                        // stopRefresh runs before the null check, so the spinner closes even when
                        // the result carries no model.
                        stopRefresh();

                        mGroupBaseDetailPOJO = result.getModel();
                        // A null model leaves every view and the stored mute flag as they were.
                        if (mGroupBaseDetailPOJO != null) {
                            String title = mGroupBaseDetailPOJO.getTitle();
                            setTitle(title);
                            tvBrandDesc.setText(mGroupBaseDetailPOJO.getGroupSummary());

                            //头部图片区域
                            GLImageLoaderUtil.displayImage(mGroupBaseDetailPOJO.getImgUrl(), ivBrandImg, ImageUtil.getImageOptions(Bitmap.Config.RGB_565));

                            //群管理员区域
                            flOperationsHeader.setGroupOperators(mGroupBaseDetailPOJO.getOperators());

                            //群用户区域
                            flMembersHeader.setGroupMembers(mGroupBaseDetailPOJO.getMembers());

                            //设置滑动到顶部
                            svScroll.smoothScrollTo(0, 0);

                            //消息免打扰设置
                            boolean isMsgNotify = true;
                            // msgAlter 1 means do-not-disturb, so the toggle goes on and false is
                            // stored. A value of 0 turns the toggle off and stores true. Any other
                            // value leaves the toggle unchanged and stores true, the starting
                            // value of isMsgNotify.
                            int msgAlter = mGroupBaseDetailPOJO.getMsgAlter();
                            if (msgAlter == 0) {
                                tbtnSwitch.setToggleOff();//关闭
                                isMsgNotify = true;//接收
                            } else if (msgAlter == 1) {
                                tbtnSwitch.setToggleOn();//开启
                                isMsgNotify = false;
                            }

                            // Saving here keeps the local flag, which initView reads on the next
                            // visit, in step with the server.
                            String noNotifyKey = "RongCloudNoNotify_" + mGroupId;
                            GLCommonVariables.getIns().saveObject(noNotifyKey, isMsgNotify);
                        }
                    }

                    @Override
                    public void failure(GsonResult<GroupBaseDetailPOJO> result) {
                        // stopRefresh comes before super, so the dialog and refresh header close
                        // before the base failure handling runs.
                        stopRefresh();
                        //数据请求失败时
                        super.failure(result);
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        //连接失败时
                        super.connectFailed();
                    }

                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        super.requestTimeout();
                    }
                }));
    }

    /**
     * Sends the user's mute choice for this group. type is 1 to mute and 0 to receive messages;
     * for example, isMsgNotify false sends type 1. The toggle and stored flag are already changed
     * by the caller, and no reply here alters them.
     */
    private void setMsgNotify(boolean isMsgNotify) {
        Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
        paramMap.put("op", 3);
        paramMap.put("groupId", mGroupId);
        paramMap.put("userId", LoginHelper.getUserId(mContext));
        paramMap.put("type", !isMsgNotify ? 1 : 0);

        addSubscription(RetrofitHelper.getHttpsApi().groupUserMsgNotify("groupchat/group_user.html", RetrofitHelper.getRequestParams(mContext, paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GroupBaseDetailPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<GroupBaseDetailPOJO> result) {
                        super.success(result);

                    }

                    @Override
                    public void failure(GsonResult<GroupBaseDetailPOJO> result) {
                        super.failure(result);
                        //数据请求失败时

                    }
                }));
    }

    /**
     * Leaves the group with op 3 on group_base.html, the path fetchData reads with op 1. On
     * success the HUD reports it and the page closes; on failure an error HUD shows and the page
     * stays open. Other error callbacks keep MySubscriber's handling.
     */
    private void quitGroup() {
        Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
        paramMap.put("op", 3);
        paramMap.put("groupId", mGroupId);
        paramMap.put("userId", LoginHelper.getUserId(mContext));

        addSubscription(RetrofitHelper.getHttpsApi().groupBaseDetail("groupchat/group_base.html", RetrofitHelper.getRequestParams(mContext, paramMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GroupBaseDetailPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<GroupBaseDetailPOJO> result) {
                        super.success(result);
                        svProgressHUD.showSuccessWithStatus(GLResourcesUtil.getString(R.string.quit_success));
                        GLViewManager.getIns().pop(GLGroupDetailActivity.this);

                    }

                    @Override
                    public void failure(GsonResult<GroupBaseDetailPOJO> result) {
                        // super.failure is not called, so this HUD is the only report of the
                        // failure.
                        svProgressHUD.showErrorWithStatus(GLResourcesUtil.getString(R.string.quit_failed));
                    }
                }));
    }


    @Override
    protected void setListener() {

        // Both views go through the no-fast-click wrapper, which routes their taps to
        // onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(tvQuitGroup, this);
        GLViewClickUtil.setNoFastClickListener(flMembersHeader, this);

        // Tapping an operator avatar opens that user's home page, tagged with this page's label.
        flOperationsHeader.setOnClickHeaderCallback(new GLGroupChatUserHeaderView.IOnClickHeaderCallback() {
            @Override
            public void onClickHeader(long userId) {
                GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel("品牌群详情页");
                GLToActivityUtils.toUserHomePageAct(mContext, userId, viewPageDataModel);
            }
        });

        tbtnSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // An on toggle means do-not-disturb, so the flag is its negation. The local flag
                // is saved at once, before the server answers.
                boolean isMsgNotify = !on;
                setMsgNotify(isMsgNotify);

                String noNotifyKey = "RongCloudNoNotify_" + mGroupId;
                GLCommonVariables.getIns().saveObject(noNotifyKey, isMsgNotify);
            }
        });
    }


    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.flMembersHeader: {
                //跳转全部群成员页面
                Intent in = new Intent(mContext, GLGroupUserListActivtiy.class);
                // The group id goes under "param-value", the key GLGroupUserListActivtiy.initData
                // reads.
                in.putExtra("param-value", mGroupId);
                GLViewManager.getIns().showActivity(mContext, in, false);
                break;
            }
            case R.id.tvQuitGroup: {
                //退出品牌群
                quitGroup();
                break;
            }
        }
    }

}
