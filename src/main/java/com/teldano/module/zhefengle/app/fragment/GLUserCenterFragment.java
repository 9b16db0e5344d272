/*
 * Builds the user-center tab: a header that switches between a logged-in profile (avatar,
 * nickname, signature, labels) and a login prompt, a row of shortcut icons, a row of order-status
 * icons with count badges, and a grouped menu list. The menu comes from GLStaticResourceUtil, with
 * a built-in default. Profile, cart count and order counts are fetched over the network and
 * applied on the main thread. The first refresh runs in onVisible and later ones in onResume, both
 * gated by mIsFirstResume. Clicks go through onNoFastClick, and destinations that need a login
 * pass a request code that onActivityResult matches so navigation resumes after a successful
 * login.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.GLReviewImageActivity;
import com.teldano.module.zhefengle.app.base.GLHomeBaseFragment;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.common.GLConst;
import com.teldano.module.zhefengle.app.common.GLOrderStatusEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.manager.KeFuControlManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.MembershipPrivilegesPOJO;
import com.teldano.module.zhefengle.app.pojo.UserCenterPOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.view.UserCenterItemView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Relies on the base fragment for mContext, findView, addSubscription and for calling initView and
 * setListener; every view field below is null until initView has run.
 */
public class GLUserCenterFragment extends GLHomeBaseFragment {
    /**
     * Root of the inflated layout; every lookup in initView, initTopIcon and initOrderIcon
     * searches under it.
     */
    private View mView = null;
    private RelativeLayout rlLeftLayout = null;
    private ImageView ivLeft = null;
    private LinearLayout llTitle = null;
    private TextView tvNavTitle = null;
    private RelativeLayout rlMsgLayout = null;
    private ImageView ivMsg = null;
    private TextView tvMsgCount = null;

    private LinearLayout llHeaderInfo = null;// 用户已经登录的布局
    private ImageView ivAvatar = null;
    private TextView tvNickName = null;
    private TextView tvSignature = null;

    private LinearLayout llHeaderLogin = null;// 用户未登录的布局
    private LinearLayout userLabelLayout = null;

    /**
     * Each shortcut view is a reusable item layout with its own ivIcon, tvIconTitle and tvCount
     * children; only the cart keeps its count view as a field, because it is the only shortcut
     * whose badge is ever filled.
     */
    private View viewGouWuChe = null;
    private TextView tvCountGouWuChe = null;
    private View viewShouYi = null;
    private View viewYouHuiJuan = null;
    private View viewCollect = null;
    private View viewHistory = null;

    private LinearLayout llOrder = null;
    private View viewPendingPayment = null;//待付款
    private TextView tvCountPendingPayment = null;
    private View viewTobeShipped = null;//待发货
    private TextView tvCountToBeShipped = null;
    private View viewInbound = null;//待收货
    private TextView tvCountInbound = null;
    private View viewCompleted = null;//已完成
    private TextView tvCountCompleted = null;

    private GLMainActivity mainActivity = null;

    private LinearLayout mContainerLayout = null;

    private SVProgressHUD svProgressHUD = null;

    /**
     * Last order counts read from the order-count response, one per status icon; they stay 0 until
     * the first successful fetchOrderCount and keep old values when a later response is empty.
     */
    private int mPendingPaymentCount = 0;
    private int mTobeShippedCount = 0;
    private int mInboundCount = 0;
    private int mCompletedCount = 0;
    /**
     * toMembershipPrivileges only navigates while this is non-null.
     */
    private MembershipPrivilegesPOJO mMembershipPrivilegesPOJO = null;

    /**
     * Page name given to every GLViewPageDataModel built here and to the view-page analytics
     * event, so each screen opened from this tab records it as its source.
     */
    private String mPageName = "个人中心页";
    /**
     * Stays true until the first onVisible. While true, onResume does nothing, so the first load
     * comes only from onVisible. After that, each onResume triggers a refresh.
     */
    private boolean mIsFirstResume = true;

    /**
     * Takes no arguments and puts nothing in a Bundle; all state is read later from LoginHelper
     * and the network.
     */
    public static GLUserCenterFragment newInstance() {
        GLUserCenterFragment fragment = new GLUserCenterFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_user_center_layout, container, false);

        // The cast needs the host to be a GLMainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (GLMainActivity) getActivity();
        // Created against the host activity once per view creation; onLoginSuccessTips uses it to
        // show the login-success message.
        svProgressHUD = new SVProgressHUD(mainActivity);
        return mView;
    }

    /**
     * Left empty; nothing is loaded up front, because data loading starts in onVisible and
     * onResume.
     */
    @Override
    protected void initData() {

    }

    /**
     * Finds the header views, fills the header bar and both icon rows, then builds the menu. The
     * order matters: initHeaderBar uses the title-bar fields found first, and setData needs
     * mContainerLayout assigned just before it.
     */
    @Override
    protected void initView() {
        rlLeftLayout = (RelativeLayout) findView(mView, R.id.rlLeftLayout);
        ivLeft = (ImageView) findView(mView, R.id.ivLeft);
        llTitle = (LinearLayout) findView(mView, R.id.llTitle);
        tvNavTitle = (TextView) findView(mView, R.id.tvNavTitle);
        rlMsgLayout = (RelativeLayout) findView(mView, R.id.rlMsgLayout);
        ivMsg = (ImageView) findView(mView, R.id.ivMsg);
        tvMsgCount = (TextView) findView(mView, R.id.tvMsgCount);

        // The title container is made visible here; initHeaderBar then turns on the individual
        // children.
        llTitle.setVisibility(View.VISIBLE);

        llHeaderInfo = (LinearLayout) findView(mView, R.id.llHeaderInfo);
        ivAvatar = (ImageView) findView(mView, R.id.ivAvatar);
        tvNickName = (TextView) findView(mView, R.id.tvNickName);
        tvSignature = (TextView) findView(mView, R.id.tvSignature);
        llHeaderLogin = (LinearLayout) findView(mView, R.id.llHeaderLogin);
        // Container that GLLableViewLogic fills with the user's labels in setUserInfo.
        userLabelLayout = (LinearLayout) findView(mView, R.id.user_label);

        initHeaderBar();
        initTopIcon();
        initOrderIcon();

        // Must be assigned before setData, which clears and refills it.
        mContainerLayout = (LinearLayout) findView(mView, R.id.user_center_item_container);
        setData();
    }

    /**
     * Rebuilds the menu from scratch: each inner list becomes one vertical LinearLayout, and each
     * entry becomes a clickable UserCenterItemView inside it. With the default data, two groups of
     * four give two blocks of four rows. SHOW_DIVIDER_MIDDLE draws dividers only between rows,
     * never above the first or below the last. Because it is public and starts with
     * removeAllViews, calling it again replaces the menu rather than adding a second copy.
     */
    public void setData() {
        List<List<UserCenterPOJO>> menuResource = GLStaticResourceUtil.getIns().getMenuResource();
        // A null or empty server menu falls back to the built-in two-group list, so the section is
        // never left empty.
        if (menuResource == null || menuResource.size() == 0) {
            menuResource = getDefaultItemList();
        }
        mContainerLayout.removeAllViews();
        for (int i = 0; i < menuResource.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // getDrawable(int) is the older Resources overload without a theme argument; the same
            // divider shape is used for every group.
            linearLayout.setDividerDrawable(getResources().getDrawable(R.drawable.shape_divider_px2));
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            List<UserCenterPOJO> list = menuResource.get(i);
            // A null group still adds an empty block to the container; only its rows are skipped.
            if (list != null) {
                for (int j = 0; j < list.size(); j++) {
                    // Declared final so the anonymous click listener can capture this entry's jump
                    // data.
                    final UserCenterPOJO userCenterPOJO = list.get(j);
                    UserCenterItemView userCenterItemView = new UserCenterItemView(mContext);
                    userCenterItemView.setClickable(true);
                    userCenterItemView.setImageUrl(userCenterPOJO.getIcon());
                    userCenterItemView.setTitle(userCenterPOJO.getTitle());
                    userCenterItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The entry's BasePageJumpPOJO decides where the tap goes; the click
                            // is then reported to the auto-track helper so the analytics SDK
                            // records it.
                            GLAdvertsClickActionUtil.onAdvertsClick(mContext, userCenterPOJO.getJump());
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    linearLayout.addView(userCenterItemView);
                }
            }
            mContainerLayout.addView(linearLayout);
        }
    }

    /**
     * Fallback menu used when the server list is missing. It has two groups, each with four
     * entries. Each entry gets a title, an icon and a BasePageJumpPOJO built from an integer. The
     * entries built with 3 also carry an H5 URL, passed through StringUtils.replaceH5Url, and a
     * page title.
     */
    public List<List<UserCenterPOJO>> getDefaultItemList() {
        List<List<UserCenterPOJO>> result = new ArrayList<>();
        List<UserCenterPOJO> list1 = new ArrayList<>();
        BasePageJumpPOJO basePageJumpPOJO1 = new BasePageJumpPOJO(94);
        UserCenterPOJO userCenterPOJO1 = new UserCenterPOJO("我的团购", "http://img.mall.example/c76fa2c660e998199591dc6fcd465285.png", basePageJumpPOJO1);
        list1.add(userCenterPOJO1);
        BasePageJumpPOJO basePageJumpPOJO2 = new BasePageJumpPOJO(97);
        UserCenterPOJO userCenterPOJO2 = new UserCenterPOJO("我的VIP", "http://img.mall.example/3dba48f25d2dfdf65264fa9e1fb987a3.png", basePageJumpPOJO2);
        list1.add(userCenterPOJO2);
        BasePageJumpPOJO basePageJumpPOJO3 = new BasePageJumpPOJO(92);
        UserCenterPOJO userCenterPOJO3 = new UserCenterPOJO("收货地址", "http://img.mall.example/ce656f70de417fbbfd837370b34bc907.png", basePageJumpPOJO3);
        list1.add(userCenterPOJO3);
        BasePageJumpPOJO basePageJumpPOJO4 = new BasePageJumpPOJO(3);
        // The path is rewritten by replaceH5Url before it is stored, so the jump carries the
        // rewritten URL rather than the literal one.
        basePageJumpPOJO4.setH5Url(StringUtils.replaceH5Url("http://m.shop.example/#/user/inviteCode"));
        basePageJumpPOJO4.setH5Title("优惠减免机会");
        UserCenterPOJO userCenterPOJO4 = new UserCenterPOJO("邀请码", "http://img.mall.example/a37c6502d96f472762b3c6160f1dd1cf.png", basePageJumpPOJO4);
        list1.add(userCenterPOJO4);

        List<UserCenterPOJO> list2 = new ArrayList<>();
        BasePageJumpPOJO basePageJumpPOJO5 = new BasePageJumpPOJO(3);
        basePageJumpPOJO5.setH5Url(StringUtils.replaceH5Url("http://m.shop.example/#/user/member"));
        basePageJumpPOJO5.setH5Title("福利专区");
        UserCenterPOJO userCenterPOJO5 = new UserCenterPOJO("福利专区", "http://img.mall.example/4f46b1d31786a9d3374976054bb93993.jpg", basePageJumpPOJO5);
        list2.add(userCenterPOJO5);
        BasePageJumpPOJO basePageJumpPOJO6 = new BasePageJumpPOJO(91);
        UserCenterPOJO userCenterPOJO6 = new UserCenterPOJO("联系客服", "http://img.mall.example/743e1342c99022d7c8de3eedbdb113e5.png", basePageJumpPOJO6);
        list2.add(userCenterPOJO6);
        BasePageJumpPOJO basePageJumpPOJO7 = new BasePageJumpPOJO(3);
        basePageJumpPOJO7.setH5Url(StringUtils.replaceH5Url("http://m.shop.example/#/help/list"));
        basePageJumpPOJO7.setH5Title("帮助中心");
        UserCenterPOJO userCenterPOJO7 = new UserCenterPOJO("帮助中心", "http://img.mall.example/9ba58d4c2fd2140a0d5b9204fe6254da.png", basePageJumpPOJO7);
        list2.add(userCenterPOJO7);
        BasePageJumpPOJO basePageJumpPOJO8 = new BasePageJumpPOJO(3);
        basePageJumpPOJO8.setH5Url(StringUtils.replaceH5Url("http://m.shop.example/#/user/feedback"));
        basePageJumpPOJO8.setH5Title("我要反馈");
        UserCenterPOJO userCenterPOJO8 = new UserCenterPOJO("建议反馈", "http://img.mall.example/5d963f85443b1e299966455b4f9db3df.png", basePageJumpPOJO8);
        list2.add(userCenterPOJO8);
        // Groups are added in this order, so the first group is drawn above the second.
        result.add(list1);
        result.add(list2);
        return result;
    }

    /**
     * Public entry point for sending the view-page event under mPageName with caller-supplied
     * properties.
     */
    public void setSenDataProperties(Context cxt, String properties) {
        GLSensorsdataUtil.sendViewPageEvent(cxt, mPageName, properties);
    }

    /**
     * Public so the host can push an unread-message count into the header badge;
     * GLTextViewUtil.setCountNum handles how the number is shown.
     */
    public void setMsgCount(int count) {
        GLTextViewUtil.setCountNum(tvMsgCount, count);
    }

    /**
     * Opens the membership page in a web view using the URL and name held in
     * mMembershipPrivilegesPOJO. It is called from the 1017 branch of onActivityResult after a
     * login.
     */
    private void toMembershipPrivileges() {
        if (mMembershipPrivilegesPOJO != null) {
            String url = mMembershipPrivilegesPOJO.getUrl();
            String name = mMembershipPrivilegesPOJO.getName();
            GLViewPageDataModel dataModel = new GLViewPageDataModel(mPageName);
            GLToActivityUtils.toWebViewAct(mContext, url, name, true, dataModel);
        }
    }

    /**
     * Skipped until onVisible has done the first load. Afterwards every resume redraws the header
     * from stored login data and then refetches profile, cart and order counts, so returning from
     * a detail screen shows fresh numbers.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mIsFirstResume) {
            setUserInfo();
            fetchUserInfo();
            fetchCartNum();
            fetchOrderCount();
        }
    }

    /**
     * Only the first call does anything. The flag is cleared after the four refresh calls, and
     * from then on onResume takes over the refreshing.
     */
    @Override
    public void onVisible() {
        if(mIsFirstResume){
            setUserInfo();
            fetchUserInfo();
            fetchCartNum();
            fetchOrderCount();
            mIsFirstResume = false;
        }
    }

    /**
     * Turns on the left settings icon, the title and the message icon. Their clicks are registered
     * in setListener, and the message badge tvMsgCount is filled by setMsgCount.
     */
    private void initHeaderBar() {
        rlLeftLayout.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        tvNavTitle.setVisibility(View.VISIBLE);
        rlMsgLayout.setVisibility(View.VISIBLE);
        ivMsg.setVisibility(View.VISIBLE);

        ivLeft.setImageResource(R.drawable.icon_setting_white);
        tvNavTitle.setText("我的");
        ivMsg.setImageResource(R.drawable.icon_message);
    }

    /**
     * Every shortcut uses the same child ids, so each lookup searches inside that shortcut's view
     * rather than mView. Otherwise every lookup would return the first matching child in the
     * layout. Count badges start hidden, and only the cart's is kept for later updates.
     */
    private void initTopIcon() {
        viewGouWuChe = findView(mView, R.id.viewGouWuChe);
        ImageView ivGouWuChe = (ImageView) findView(viewGouWuChe, R.id.ivIcon);
        TextView tvTitle = (TextView) findView(viewGouWuChe, R.id.tvIconTitle);
        tvCountGouWuChe = (TextView) findView(viewGouWuChe, R.id.tvCount);

        ivGouWuChe.setImageResource(R.drawable.icon_user_car);
        tvTitle.setText(GLResourcesUtil.getString(R.string.shop_cart));
        tvCountGouWuChe.setVisibility(View.GONE);

        viewShouYi = findView(mView, R.id.viewShouYi);
        ImageView ivShouYi = (ImageView) findView(viewShouYi, R.id.ivIcon);
        TextView tvShouYi = (TextView) findView(viewShouYi, R.id.tvIconTitle);
        TextView tvCountShouYi = (TextView) findView(viewShouYi, R.id.tvCount);

        ivShouYi.setImageResource(R.drawable.icon_user_profit);
        tvShouYi.setText(GLResourcesUtil.getString(R.string.shou_yi));
        tvCountShouYi.setVisibility(View.GONE);

        viewCollect = findView(mView, R.id.viewCollect);
        ImageView ivCollect = (ImageView) findView(viewCollect, R.id.ivIcon);
        TextView tvCollect = (TextView) findView(viewCollect, R.id.tvIconTitle);
        TextView tvCountCollect = (TextView) findView(viewCollect, R.id.tvCount);

        ivCollect.setImageResource(R.drawable.icon_user_collect);
        tvCollect.setText(GLResourcesUtil.getString(R.string.tv_collect));
        tvCountCollect.setVisibility(View.GONE);

        viewHistory = findView(mView, R.id.viewHistory);
        ImageView ivHistory = (ImageView) findView(viewHistory, R.id.ivIcon);
        TextView tvHistory = (TextView) findView(viewHistory, R.id.tvIconTitle);
        TextView tvCountHistory = (TextView) findView(viewHistory, R.id.tvCount);

        ivHistory.setImageResource(R.drawable.ic_foot);
        tvHistory.setText(GLResourcesUtil.getString(R.string.view_history));
        tvCountHistory.setVisibility(View.GONE);

        viewYouHuiJuan = findView(mView, R.id.viewYouHuiJuan);
        ImageView ivYouHuiJuan = (ImageView) findView(viewYouHuiJuan, R.id.ivIcon);
        TextView tvYouHuiJuan = (TextView) findView(viewYouHuiJuan, R.id.tvIconTitle);
        TextView tvCountYouHuiJuan = (TextView) findView(viewYouHuiJuan, R.id.tvCount);

        ivYouHuiJuan.setImageResource(R.drawable.icon_user_youhuiquan);
        tvYouHuiJuan.setText(GLResourcesUtil.getString(R.string.you_hui_juan));
        tvCountYouHuiJuan.setVisibility(View.GONE);
    }

    /**
     * Uses the same per-item lookup as initTopIcon for the four status icons, and keeps each
     * status's count view as a field so fetchOrderCount can fill it. All badges start hidden until
     * a count arrives.
     */
    private void initOrderIcon() {
        llOrder = (LinearLayout) findView(mView, R.id.llOrder);
        viewPendingPayment = findView(mView, R.id.viewPendingPayment);
        ImageView ivPendingPayment = (ImageView) findView(viewPendingPayment, R.id.ivIcon);
        TextView tvPendingPayment = (TextView) findView(viewPendingPayment, R.id.tvIconTitle);
        tvCountPendingPayment = (TextView) findView(viewPendingPayment, R.id.tvCount);

        ivPendingPayment.setImageResource(R.drawable.dai_fu_kuan_dian_ji);
        tvPendingPayment.setText(GLResourcesUtil.getString(R.string.pending_payment));
        // Each status title is given the same standard text colour here.
        tvPendingPayment.setTextColor(GLResourcesUtil.getColor(R.color.standard_text_black2));
        tvCountPendingPayment.setVisibility(View.GONE);

        viewTobeShipped = findView(mView, R.id.viewTobeShipped);
        ImageView ivTobeShipped = (ImageView) findView(viewTobeShipped, R.id.ivIcon);
        TextView tvTobeShipped = (TextView) findView(viewTobeShipped, R.id.tvIconTitle);
        tvCountToBeShipped = (TextView) findView(viewTobeShipped, R.id.tvCount);

        ivTobeShipped.setImageResource(R.drawable.dai_fa_huo_dian_ji);
        tvTobeShipped.setText(GLResourcesUtil.getString(R.string.to_be_shipped));
        tvTobeShipped.setTextColor(GLResourcesUtil.getColor(R.color.standard_text_black2));
        tvCountToBeShipped.setVisibility(View.GONE);

        viewInbound = findView(mView, R.id.viewInbound);
        ImageView ivInbound = (ImageView) findView(viewInbound, R.id.ivIcon);
        TextView tvInbound = (TextView) findView(viewInbound, R.id.tvIconTitle);
        tvCountInbound = (TextView) findView(viewInbound, R.id.tvCount);

        ivInbound.setImageResource(R.drawable.dai_shou_huo_dian_ji);
        tvInbound.setText(GLResourcesUtil.getString(R.string.inbound));
        tvInbound.setTextColor(GLResourcesUtil.getColor(R.color.standard_text_black2));
        tvCountInbound.setVisibility(View.GONE);

        viewCompleted = findView(mView, R.id.viewCompleted);
        ImageView ivCompleted = (ImageView) findView(viewCompleted, R.id.ivIcon);
        TextView tvCompleted = (TextView) findView(viewCompleted, R.id.tvIconTitle);
        tvCountCompleted = (TextView) findView(viewCompleted, R.id.tvCount);

        ivCompleted.setImageResource(R.drawable.yi_wan_cheng_dian_ji);
        tvCompleted.setText(GLResourcesUtil.getString(R.string.completed));
        tvCompleted.setTextColor(GLResourcesUtil.getColor(R.color.standard_text_black2));
        tvCountCompleted.setVisibility(View.GONE);
    }

    /**
     * Switches the header on LoginHelper.isLogin(). When logged in, it shows the profile from
     * locally stored values, so the result depends on what fetchUserInfo last saved. When logged
     * out, it shows the login prompt and hides the cart, order and message badges, so counts
     * filled during an earlier login do not remain on screen.
     */
    private void setUserInfo() {
        if (LoginHelper.isLogin()) {
            llHeaderInfo.setVisibility(View.VISIBLE);
            llHeaderLogin.setVisibility(View.GONE);

            String avatar = LoginHelper.getUserAvatar(mContext);
            int defaultRes = LoginHelper.getDefaultAvatar();
            // The same default-avatar drawable is passed for all three placeholder slots of the
            // options, and the circle displayer crops the loaded image round.
            DisplayImageOptions options = ImageUtil.getImageOptions(defaultRes, defaultRes, defaultRes, new GLCircleBitmapDisplayer());
            GLImageLoaderUtil.displayImage(avatar, ivAvatar, options);

            String userName = LoginHelper.getUserName(mContext);
            // The signature is read from GLCommonVariables under the key "summary", with "" as the
            // default, so the field is blank when nothing was stored.
            String summary = (String) GLCommonVariables.getIns().readObject("summary", "");

            tvNickName.setText(userName);
            tvSignature.setText(summary);

            // Labels are rebuilt into userLabelLayout on every call by a fresh GLLableViewLogic.
            List<LabelPOJO> list = LoginHelper.getUserLabel(mContext);
            GLLableViewLogic viewLogic = new GLLableViewLogic(mContext);
            viewLogic.setUserLabelList(userLabelLayout, list);

        } else {
            llHeaderInfo.setVisibility(View.GONE);
            llHeaderLogin.setVisibility(View.VISIBLE);

            tvCountGouWuChe.setVisibility(View.GONE);
            tvCountPendingPayment.setVisibility(View.GONE);
            tvCountToBeShipped.setVisibility(View.GONE);
            tvCountInbound.setVisibility(View.GONE);
            tvCountCompleted.setVisibility(View.GONE);
            tvMsgCount.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the cart item count for the stored user. A userId of 0 or less returns before any
     * request is made, so a logged-out user sends nothing. The call runs on the IO scheduler and
     * its result is delivered on the main thread, which lets the callback touch the badge
     * directly. The subscription is handed to addSubscription.
     */
    private void fetchCartNum() {
        long userId = LoginHelper.getUserId(mContext);
        if (userId <= 0) {
            return;
        }
        // A LinkedHashMap keeps parameters in insertion order when RetrofitHelper.getRequestParams
        // turns them into the request.
        Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();
        paramsMap.put("userId", userId);
        Observable<GsonResult<Integer>> observable = RetrofitHelper.getHttpsApi().fetchCartNum("cart/cart_num.html", RetrofitHelper.getRequestParams(mContext, paramsMap));

        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Integer>(mContext) {
                    @Override
                    public void success(GsonResult<Integer> result) {
                        super.success(result);
                        Integer model = result.getModel();
                        // A null model leaves the badge as it was; a value such as 3 is handed to
                        // setCountNum for display.
                        if (model != null) {
                            GLTextViewUtil.setCountNum(tvCountGouWuChe, model);
                        }
                    }

                    // Failures are ignored without calling super, so the badge keeps its previous
                    // value.
                    @Override
                    public void failure(GsonResult<Integer> result) {
                    }
                }));
    }

    /**
     * Requests the per-status order counts with op 16, the user id and the login token, using the
     * same early return for a missing user and the same thread handling as fetchCartNum.
     */
    private void fetchOrderCount() {
        long userId = LoginHelper.getUserId(mContext);
        if (userId <= 0) {
            return;
        }
        String token = LoginHelper.getToken(mContext);
        Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();
        paramsMap.put("op", 16);
        paramsMap.put("userId", userId);
        paramsMap.put("token", token);
        Observable<GsonResult<Map<String, Integer>>> observable = RetrofitHelper.getHttpsApi().getOrdersCount("order.html", RetrofitHelper.getRequestParams(mContext, paramsMap));

        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Map<String, Integer>>(mContext) {
                    @Override
                    public void success(GsonResult<Map<String, Integer>> result) {
                        super.success(result);
                        Map<String, Integer> map = result.getModel();
                        // A null or empty map leaves the cached counts and badges unchanged.
                        if (map != null && map.size() > 0) {
                            // The response keys map to the icons in order: c1 is pending payment,
                            // c2 is to be shipped, c3 is in transit and c4 is completed. For
                            // example, {"c1":2,"c2":0,"c3":1,"c4":5} puts 2 on pending payment and
                            // 5 on completed.
                            mPendingPaymentCount = map.get("c1");
                            mTobeShippedCount = map.get("c2");
                            mInboundCount = map.get("c3");
                            mCompletedCount = map.get("c4");

                            GLTextViewUtil.setCountNum(tvCountPendingPayment, mPendingPaymentCount);
                            GLTextViewUtil.setCountNum(tvCountToBeShipped, mTobeShippedCount);
                            GLTextViewUtil.setCountNum(tvCountInbound, mInboundCount);
                            GLTextViewUtil.setCountNum(tvCountCompleted, mCompletedCount);
                        }
                    }

                    @Override
                    public void failure(GsonResult<Map<String, Integer>> result) {
                        // Unlike the other two fetches, this failure path delegates to
                        // MySubscriber's default handling.
                        super.failure(result);

                    }
                }));

    }

    /**
     * Refreshes the profile from the server. The response is saved through LoginHelper first and
     * the header is then redrawn from the stored values. Skipped when no user id is stored.
     */
    private void fetchUserInfo() {
        long userId = LoginHelper.getUserId(mContext);
        if (userId <= 0) {
            return;
        }
        Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();
        paramsMap.put("userId", userId);
        Observable<GsonResult<UserInfoPOJO>> observable = RetrofitHelper.getHttpsApi().fetchUserInfo("user/info/get_user_info.html", RetrofitHelper.getRequestParams(mContext, paramsMap));

        addSubscription(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UserInfoPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<UserInfoPOJO> result) {
                        UserInfoPOJO userInfoPOJO = result.getModel();
                        // Must run before setUserInfo, because setUserInfo reads nickname, avatar
                        // and labels back from LoginHelper rather than from this response.
                        LoginHelper.saveUserInfo(mContext, userInfoPOJO, false, false);
                        setUserInfo();
                    }

                    @Override
                    public void failure(GsonResult<UserInfoPOJO> result) {
                    }
                }));
    }

    /**
     * Routes every tappable view to onNoFastClick through GLViewClickUtil's click wrapper. Both
     * each container and its inner icon or badge are registered, so a tap on either reaches the
     * same case.
     */
    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(rlLeftLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivLeft, this);
        GLViewClickUtil.setNoFastClickListener(rlMsgLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivMsg, this);
        GLViewClickUtil.setNoFastClickListener(tvMsgCount, this);

        GLViewClickUtil.setNoFastClickListener(llHeaderInfo, this);
        GLViewClickUtil.setNoFastClickListener(ivAvatar, this);
        GLViewClickUtil.setNoFastClickListener(llHeaderLogin, this);

        GLViewClickUtil.setNoFastClickListener(viewGouWuChe, this);
        GLViewClickUtil.setNoFastClickListener(viewShouYi, this);
        GLViewClickUtil.setNoFastClickListener(viewYouHuiJuan, this);
        GLViewClickUtil.setNoFastClickListener(viewCollect, this);
        GLViewClickUtil.setNoFastClickListener(viewHistory, this);

        GLViewClickUtil.setNoFastClickListener(llOrder, this);
        GLViewClickUtil.setNoFastClickListener(viewPendingPayment, this);
        GLViewClickUtil.setNoFastClickListener(viewTobeShipped, this);
        GLViewClickUtil.setNoFastClickListener(viewInbound, this);
        GLViewClickUtil.setNoFastClickListener(viewCompleted, this);
    }

    /**
     * The request code 1004 passed to isLogin is the one onActivityResult handles, and it calls
     * this method again when the result code is 12.
     */
    private void toInvitationCode() {
        if (GLToActivityUtils.isLogin(mContext, 1004)) {
            GLViewPageDataModel dataModel = new GLViewPageDataModel(mPageName);
            GLToActivityUtils.toInvitationCode(mContext, "邀请码", true, dataModel);
        }
    }

    /**
     * Pairs with case 1020 in onActivityResult, which re-enters this method after a login result
     * of 12.
     */
    private void toCollectPage() {
        if (GLToActivityUtils.isLogin(mContext, 1020)) {
            GLViewPageDataModel dataModel = new GLViewPageDataModel(mPageName);
            GLToActivityUtils.toCollectpage(mContext, true, dataModel);
        }
    }

    /**
     * Each destination that needs a login passes its own request code to GLToActivityUtils.isLogin
     * and navigates only when that returns true. The same code appears in onActivityResult to
     * finish the trip. For example, tapping pending payment while logged out passes 1006, and a
     * later result of 12 for 1006 opens the order list filtered to ORDER_STATUS_CREATE.
     */
    @Override
    public void onNoFastClick(View v) {
        // Built once per click so every destination receives this page as its source.
        GLViewPageDataModel dataModel = new GLViewPageDataModel(mPageName);
        switch (v.getId()) {
            case R.id.rlLeftLayout:
            case R.id.ivLeft:
                if (GLToActivityUtils.isLogin(mContext, 1014)) {
                    GLToActivityUtils.toUserSettingsAct(mContext, dataModel);
                }
                break;
            case R.id.rlMsgLayout:
            case R.id.ivMsg:
            case R.id.tvMsgCount:
                if (GLToActivityUtils.isLogin(mContext, 1015)) {
                    GLToActivityUtils.toRongActivity(mContext, dataModel);
                }
                break;
            case R.id.llHeaderInfo:
                if (GLToActivityUtils.isLogin(mContext, 1013)) {
                    long userId = LoginHelper.getUserId(mContext);
                    GLToActivityUtils.toUserHomePageAct(mContext, userId, dataModel);
                }
                break;
            // Opens the avatar full-screen in GLReviewImageActivity as a one-item list at position
            // 0. Logged-out users and an empty avatar URL do nothing; the empty-URL check returns
            // from the whole method.
            case R.id.ivAvatar:
                if (LoginHelper.isLogin()) {
                    String avatar = LoginHelper.getUserAvatar(mContext);
                    if(TextUtils.isEmpty(avatar)){
                        return;
                    }
                    ArrayList<String> picUrls = new ArrayList<String>();
                    picUrls.add(avatar);
                    Intent intent = new Intent(mContext, GLReviewImageActivity.class);
                    intent.putExtra("key-pic-urls", picUrls);
                    intent.putExtra("key-pic-position", 0);
                    intent.putExtra("key-pic-type", 10001);
                    intent.putExtra("key-current-is-num", true);
                    // The activity is started with the zoom_enter animation and no exit animation.
                    GLViewManager.getIns().showActivity(mContext, intent, false, R.anim.zoom_enter, 0);
                    break;
                }
                break;
            // The login prompt opens login or registration directly with 0 and no login guard,
            // since it exists only for logged-out users.
            case R.id.llHeaderLogin:
                GLToActivityUtils.toUserLoginOrRegisterAct(mContext, 0);
                break;
            case R.id.viewGouWuChe:
                if (GLToActivityUtils.isLogin(mContext, 1001)) {
                    GLToActivityUtils.toShopCartActivity(mContext, dataModel);
                }
                break;
            case R.id.viewShouYi:
                if (GLToActivityUtils.isLogin(mContext, 1002)) {
                    GLToActivityUtils.toIncomeActivity(mContext, dataModel);
                }
                break;
            case R.id.viewYouHuiJuan:
                if (GLToActivityUtils.isLogin(mContext, 1003)) {
                    GLToActivityUtils.toMyCouponActivity(mContext, dataModel);
                }
                break;
            case R.id.viewCollect:
                toCollectPage();
                break;
            // Browsing history opens without a login check, unlike the other shortcuts.
            case R.id.viewHistory:
                GLToActivityUtils.toViewHistoryActivity(mContext, dataModel);
                break;
            // Tapping the order row itself opens the list for all statuses; the status icons
            // inside it open a filtered list.
            case R.id.llOrder:
                if (GLToActivityUtils.isLogin(mContext, 1005)) {
                    GLToActivityUtils.toOrderListActivity(mContext, GLOrderStatusEnum.ORDER_ALL.value, dataModel);
                }
                break;
            case R.id.viewPendingPayment:
                if (GLToActivityUtils.isLogin(mContext, 1006)) {
                    GLToActivityUtils.toOrderListActivity(mContext, GLOrderStatusEnum.ORDER_STATUS_CREATE.value, dataModel);
                }
                break;
            case R.id.viewTobeShipped:
                if (GLToActivityUtils.isLogin(mContext, 1007)) {
                    GLToActivityUtils.toOrderListActivity(mContext, GLOrderStatusEnum.ORDER_STATUS_WAIT_SEND.value, dataModel);
                }
                break;
            case R.id.viewInbound:
                if (GLToActivityUtils.isLogin(mContext, 1008)) {
                    GLToActivityUtils.toOrderListActivity(mContext, GLOrderStatusEnum.ORDER_STATUS_WAIT_CONFIRM.value, dataModel);
                }
                break;
            case R.id.viewCompleted:
                if (GLToActivityUtils.isLogin(mContext, 1009)) {
                    GLToActivityUtils.toOrderListActivity(mContext, GLOrderStatusEnum.ORDER_STATUS_FINISH.value, dataModel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Finishes navigation after a login started from this tab. The request code picks the
     * destination, and only resultCode 12 acts; any other result, or an unknown code, falls
     * through with no effect. mContext is refilled from the host activity when null, because every
     * branch passes it on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mContext == null) {
            mContext = getActivity();
        }
        // One data model is built up front and shared by whichever branch runs.
        GLViewPageDataModel dataModel = new GLViewPageDataModel(mPageName);
        switch (requestCode) {
            case 1001:
                if (resultCode == 12) {
                    // Each successful branch first shows the login-success HUD and then opens the
                    // destination the user originally tapped.
                    onLoginSuccessTips();
                    GLToActivityUtils.toShopCartActivity(mContext, dataModel);
                }
                break;
            case 1002:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    GLToActivityUtils.toIncomeActivity(mContext, dataModel);
                }
                break;
            case 1003:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    GLToActivityUtils.toMyCouponActivity(mContext, dataModel);
                }
                break;
            case 1020:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    // Calls back through toCollectPage, which checks the login again before
                    // opening the page.
                    toCollectPage();
                }
                break;
            case 1005:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    GLToActivityUtils.toOrderListActivity(mContext, GLOrderStatusEnum.ORDER_ALL.value, dataModel);
                }
                break;
            case 1006:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    GLToActivityUtils.toOrderListActivity(mContext, GLOrderStatusEnum.ORDER_STATUS_CREATE.value, dataModel);
                }
                break;
            case 1007:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    GLToActivityUtils.toOrderListActivity(mContext, GLOrderStatusEnum.ORDER_STATUS_WAIT_SEND.value, dataModel);
                }
                break;
            case 1008:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    GLToActivityUtils.toOrderListActivity(mContext, GLOrderStatusEnum.ORDER_STATUS_WAIT_CONFIRM.value, dataModel);
                }
                break;
            case 1009:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    GLToActivityUtils.toOrderListActivity(mContext, GLOrderStatusEnum.ORDER_STATUS_FINISH.value, dataModel);
                }
                break;
            case 1010:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    GLToActivityUtils.toAddressSettingActivity(mContext, dataModel);
                }
                break;
            case 1011:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    // Passes null as the second argument to showKeFu along with this page's data
                    // model.
                    KeFuControlManager.getInstance().showKeFu(mContext, null, dataModel);
                }
                break;
            case 1012:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    String title = GLResourcesUtil.getString(R.string.i_want_feedback);
                    // The feedback page URL is GLConst.ZFL_H5_HOME with "user/feedback" appended,
                    // and the title comes from string resources.
                    GLToActivityUtils.toWebViewAct(mContext, GLConst.ZFL_H5_HOME + "user/feedback", title, false, false, true, dataModel);
                }
                break;
            case 1013:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    // The user id is read after the login completes, so the home page opens for
                    // the account that just signed in.
                    long userId = LoginHelper.getUserId(mContext);
                    GLToActivityUtils.toUserHomePageAct(mContext, userId, dataModel);
                }
                break;
            case 1014:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    GLToActivityUtils.toUserSettingsAct(mContext, dataModel);
                }
                break;
            case 1015:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    GLToActivityUtils.toRongActivity(mContext, dataModel);
                }
                break;
            case 1019:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    GLToActivityUtils.toMyGroupBuyActivity(mContext, dataModel);
                }
                break;
            case 1018:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    GLToActivityUtils.toVIPActivity(mContext, dataModel);
                }
                break;
            case 1017:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    // Goes through toMembershipPrivileges, which does nothing while
                    // mMembershipPrivilegesPOJO is null.
                    toMembershipPrivileges();
                }
                break;
            case 1004:
                if (resultCode == 12) {
                    onLoginSuccessTips();
                    toInvitationCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the localized login-success message on the HUD created in onCreateView; it is called
     * before each post-login navigation.
     */
    private void onLoginSuccessTips() {
        svProgressHUD.showSuccessWithStatus(GLResourcesUtil.getString(R.string.login_success));
    }

    /**
     * The body is empty, so this fragment writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
