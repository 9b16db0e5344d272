/*
 * Hosts a RongCloud chat screen. initData reads the conversation type and target id from the
 * intent's data URI, plus an optional goods extra and attribution extras. initView then builds the
 * header, toolbar and customer-service menu, and either adds a ConversationFragment at once or
 * reconnects first. Group chats fetch notices and record the read ids in the shared
 * "RongCloudNotice" cache. Other chats get a blacklist and report sheet. An attached goods item
 * can be sent, carted or bought through a SKU popup whose result returns in onActivityResult.
 */
package com.teldano.module.zhefengle.app.act;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.ActivityNavigator;
import com.teldano.module.zhefengle.app.common.AppCacheStore;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.common.ShareUrls;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.helper.PermissionChecker;
import com.teldano.module.zhefengle.app.helper.TipPreferences;
import com.teldano.module.zhefengle.app.helper.UserSession;
import com.teldano.module.zhefengle.app.logic.ActionSheetLogic;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.logic.ToolbarEvents;
import com.teldano.module.zhefengle.app.manager.ToastManager;
import com.teldano.module.zhefengle.app.model.GLCartSettlementDirectModel;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AddDataBasePOJO;
import com.teldano.module.zhefengle.app.pojo.CartAddPOJO;
import com.teldano.module.zhefengle.app.pojo.CustomerServiceChatMenuPOJO;
import com.teldano.module.zhefengle.app.pojo.CustomerServiceChatSubMenuPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupChatNoticePOJO;
import com.teldano.module.zhefengle.app.pojo.MyPayApptionToPOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResCustomerServiceChatPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.ApiClient;
import com.teldano.module.zhefengle.app.retrofit.RequestCallback;
import com.teldano.module.zhefengle.app.rongcloud.GoodsMessage;
import com.teldano.module.zhefengle.app.rongcloud.GoodsPojo;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.ProgressDialogs;
import com.teldano.module.zhefengle.app.util.ResourceUtil;
import com.teldano.module.zhefengle.app.util.RongHelper;
import com.teldano.module.zhefengle.app.util.PageDataLauncher;
import com.teldano.module.zhefengle.app.util.BuyNowLauncher;
import com.teldano.module.zhefengle.app.util.ViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageOptions;
import com.teldano.module.zhefengle.app.util.DimenUtil;
import com.teldano.module.zhefengle.app.util.LinkRouter;
import com.teldano.module.zhefengle.app.util.Analytics;
import com.teldano.module.zhefengle.app.util.ImageDisplayUtil;
import com.teldano.module.zhefengle.app.util.CollectionUtil;
import com.teldano.module.zhefengle.app.view.ActionSheet;
import com.teldano.module.zhefengle.app.view.GLFontTextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConversationAct extends GLParentActivity {

    private static final String TAG = "ConversationAct";

    /**
     * Intent extra key for a parcelable GoodsPojo. When it is present, initGoods inflates a goods
     * header and the send, cart and buy buttons act on that goods item.
     */
    public static final String INTENT_GOODS = "goods";

    /**
     * Request code for the SKU popup opened from the cart button. onActivityResult treats
     * resultCode 1 under this code as a confirmed add-to-cart.
     */
    private static final int REQUEST_ADD_TO_SHOP_CART = 10002;

    /**
     * The next code after the cart one, 10003, used for the buy button so onActivityResult can
     * route a confirmed choice to toOrderPayAct.
     */
    private static final int REQUEST_BUY = REQUEST_ADD_TO_SHOP_CART + 1;

    /**
     * The most recently added conversation fragment. It stays null until enterFragment runs, and
     * until then onBackPressed finishes the screen directly.
     */
    private ConversationFragment fragment;

    /**
     * Parsed from the data URI's last path segment. It decides the toolbar, the robot menu,
     * whether notices are fetched and where messages are sent.
     */
    private Conversation.ConversationType mConversationType;

    /**
     * Container above the chat. initGoods appends the goods view here, and addNotice inserts
     * notice rows at index 0.
     */
    private LinearLayout mHeaderContainer;

    /**
     * Conversation target from the URI's targetId query. It is used as the group id, the blacklist
     * and report target and the message recipient. In group chats it is also parsed as a long for
     * the notice cache key.
     */
    private String mTargetId;

    private String mTitle;

    /**
     * True once every shown notice is recorded as read. While it is false, the first toggle of the
     * notice button writes the notice ids to the cache.
     */
    private boolean isNoticeRead;

    /**
     * Whether the notice rows are currently visible. addNotice sets it when any notice is unread,
     * and the toolbar toggle flips it.
     */
    private boolean isShowNotice;

    /**
     * Goods attached through INTENT_GOODS, or null when the chat was opened without one.
     */
    private GoodsPojo mGoods;

    /**
     * Attribution values copied from intent extras in initData. Only the non-null ones are
     * forwarded with the add-to-cart request.
     */
    private String spRecordId;
    private String spUserId;
    private String fromActId;
    private String dateType;
    private String fromUrl;
    private String fromUrlTitle;
    private String maskKey;
    private String fromKeyword;
    private String fromAuthorId;

    /* 以下为人工客服小功能用到的界面元素 */
    /**
     * 人工客服的文字TIP
     */
    private View viewTipsOne;

    /**
     * 按钮的文字TIP
     */
    private View viewTipsTwo;

    // 是否显示文字TIP
    private boolean showTipTwo;

    // 机器状态和人工状态之间切换的容器
    private LinearLayout robotMenuView;

    // 机器状态下文字输入的容器
    private View robotInputView;

    // 点击切换到机器状态的按钮
    private View caiDanView;

    // 切换到人工模式的按钮
    private View humanSwitch;

    // 输入框
    private EditText robotInputText;

    // 发送
    private Button sendToRobot;

    /**
     * Whether the target user is on the current user's blacklist. checkBlack loads it and a
     * successful add or removal flips it. It picks the label and action of the first sheet item.
     */
    private boolean blacked = false;

    /**
     * Created lazily by the first sheet and reused by the confirm sheet in setAddToBlackDialog.
     */
    private ActionSheetLogic mActionSheetLogic = null;

    /**
     * HUD that shows the report result; it is created in initView.
     */
    private SVProgressHUD svProgressHUD;

    /**
     * Customer-service menu definitions loaded in initData. setMenuView and showSubMenu read its
     * menu list.
     */
    private StaticResCustomerServiceChatPOJO menuContent;

    /**
     * Used as the page-view event name for non-service chats, and as the refer page for buy-now
     * and for forwarded messages.
     */
    private String mPageName = "聊天页";

    /**
     * Page data from the param-value-viewpage extra, or a default one. setSenDataProperties sets
     * its refer before logging the page view.
     */
    private GLViewPageDataModel mViewPageDataModel = null;

    public boolean isBlacked() {
        return blacked;
    }

    public void setBlacked(boolean blacked) {
        this.blacked = blacked;
    }

    @Override
    protected void initData() {
        RongHelper.register(this);

        Intent intent = getIntent();
        // The goods extra is optional. Without it mGoods stays null and initGoods adds no header.
        if (intent.hasExtra(INTENT_GOODS)) {
            mGoods = intent.getParcelableExtra(INTENT_GOODS);
        }

        if (intent.hasExtra("param-value-viewpage")) {
            mViewPageDataModel = (GLViewPageDataModel) intent.getExtras().get("param-value-viewpage");
        }

        // Each attribution extra is null when absent, which is what addToShopCart checks before
        // sending it.
        maskKey = intent.getStringExtra("maskKey");
        fromKeyword = intent.getStringExtra("fromKeyword");
        spRecordId = intent.getStringExtra("spRecordId");
        spUserId = intent.getStringExtra("spUserId");
        fromActId = intent.getStringExtra("fromActId");
        dateType = intent.getStringExtra("dateType");
        fromUrl = intent.getStringExtra("fromUrl");
        fromUrlTitle = intent.getStringExtra("fromUrlTitle");
        fromAuthorId = intent.getStringExtra("fromAuthorId");

        // The activity needs a data URI, since the target id, title and conversation type all come
        // from it. getQueryParameter returns null for an absent key.
        Uri uri = intent.getData();
        mTargetId = uri.getQueryParameter("targetId");
        mTitle = uri.getQueryParameter("title");

        // This joins the group chat only when the URI names a group conversation.
        if ("group".equalsIgnoreCase(uri.getLastPathSegment())) {
            RongIM.getInstance().startGroupChat(this, mTargetId, mTitle);
        }

        RongHelper.getInstance(mContext).init();

        // Falls back to a model named for the message page when the caller passed none, so later
        // setPageRefer calls always have a target.
        if (mViewPageDataModel == null) {
            mViewPageDataModel = new GLViewPageDataModel("消息页");
        }
        // 机器人Tip显示与否的处理
        showTipTwo = TipPreferences.isTipTwoShown(this);

        // The last path segment names the type: a URI ending in /conversation/private gives
        // PRIVATE. Enum valueOf throws IllegalArgumentException for a segment that matches no
        // ConversationType.
        mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.getDefault()));

        // initTitle reads this menu when it builds the customer-service bar in initView.
        menuContent = GLStaticResourceUtil.getIns().getCustomerServiceChat();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.conversation_act);
        svProgressHUD = new SVProgressHUD(mContext);
        // 聊天文本的Tip
        viewTipsOne = findView(R.id.view_tips_1);
        // 客服按钮的Tip
        viewTipsTwo = findView(R.id.view_tips_2);

        // 按钮状态的容器
        robotMenuView = findView(R.id.robot_menu);

        // 文字状态的容器
        robotInputView = findView(R.id.robot_input);

        // 按钮状态下右侧按钮
        caiDanView = findView(R.id.cai_dan);

        // 关闭机器人按钮
        humanSwitch = findView(R.id.human_switch);

        // 机器状态下文字输入框
        robotInputText = findView(R.id.robot_inputtext);

        // 发送
        sendToRobot = findView(R.id.sendToRobot);
        // 作为锚点,放置:消息和商品信息
        mHeaderContainer = findView(R.id.header_container);

        // Asks RongIM to attach the sender's user info to outgoing messages.
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        // Order matters here. initTitle and setActionBarTitle use the views found above. initGoods
        // runs before the notice request, so notice rows inserted at index 0 when the request
        // returns land above the goods view.
        initTitle();
        initGoods();
        // This request is asynchronous. Until it returns, blacked is false, so a sheet opened
        // early shows the add-to-blacklist label.
        checkBlack();
        // Reads the connection status at this moment. If the client is not connected, no nav bar
        // icon or toolbar click listener is set.
        setActionBarTitle(mConversationType);
        Intent intent = getIntent();
        // Decides whether the chat fragment is added now or after a reconnect.
        isPushMessage(intent);
        setSenDataProperties();

        // Only group chats have notices to fetch.
        if (mConversationType == Conversation.ConversationType.GROUP) {
            fetchGroupChatNotice();
        }
        requestPermission();
    }

    /**
     * Opens the permission screen with request code 8, and only when RECORD_AUDIO still needs to
     * be granted.
     */
    private void requestPermission() {
        // 请求权限
        PermissionChecker checker = new PermissionChecker(this);
        if (checker.needsRequest(Manifest.permission.RECORD_AUDIO)) {
            GLPermissionsActivity.startActivityForResult(this, 8, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Logs one page-view event. Customer-service chats use the service page name and the service
     * refer; other chats use mPageName with the chat refer.
     */
    private void setSenDataProperties() {
        String eventName;
        if (isCustomerService()) {// 顾客服务
            eventName = "客服页";
            mViewPageDataModel.setPageRefer(GLPageReferEnum.REFER_CUSTOMER_SERVICE.value);
        } else {
            eventName = mPageName;
            mViewPageDataModel.setPageRefer(GLPageReferEnum.REFER_CHAT.value);
        }
        PageDataLauncher.launch(mContext, eventName, mViewPageDataModel);
    }

    /**
     * A rong-scheme URI with isFromPush=true always reconnects. With any other isFromPush value,
     * or with any other URI, it reconnects only when the client reports DISCONNECTED and otherwise
     * adds the fragment directly.
     */
    private void isPushMessage(Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }

        if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {

            if (intent.getData().getQueryParameter("isFromPush").equals("true")) {

                enterActivity();

            } else {
                /* 收到push消息，打开某个会话 */
                if (RongIM.getInstance().getCurrentConnectionStatus()
                        .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {
                    enterActivity();

                } else {
                    enterFragment(mConversationType, mTargetId);
                }

            }
        } else {

            if (RongIM.getInstance().getCurrentConnectionStatus()
                    .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)) {

                // The link is not a push link and the client is disconnected, so reconnect after a
                // 300 ms delay posted to a Handler on the current thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterActivity();
                    }
                }, 300);

            } else {
                enterFragment(mConversationType, mTargetId);
            }
        }
    }

    /**
     * 已登录时用融云token重新连接，没有token则打开主页
     */
    private void enterActivity() {
        // Logged-out users get neither a reconnect nor a fragment, so the chat area stays empty.
        if (UserSession.isLoggedIn()) {
            String rongToken = UserSession.getRongToken(mContext);
            // A null token opens the main screen on top; this activity is not finished.
            if (rongToken == null) {
                Intent intent = new Intent(mContext, GLMainActivity.class);
                startActivity(intent);
            } else {
                reconnect(rongToken);
            }
        }
    }

    /**
     * 用token连接融云，成功后打开会话
     */
    private void reconnect(String token) {
        // Only a successful connect adds the fragment. An incorrect token or an error is only
        // logged, which leaves fragment null so back finishes the screen.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {

                Log.e(TAG, "---onTokenIncorrect--");
            }

            @Override
            public void onSuccess(String userId) {
                // RongHelper handles the new connection before the chat fragment is attached.
                RongHelper.onConnected(mContext);
                enterFragment(mConversationType, mTargetId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

                Log.e(TAG, "---onError--" + errorCode);
            }
        });
    }

    @Override
    protected void setListener() {
        // The tips, menu toggle, human switch and send button all route through onNoFastClick. The
        // goods buttons are wired in initGoods.
        ViewClickUtil.setNoFastClickListener(viewTipsOne, this);
        ViewClickUtil.setNoFastClickListener(viewTipsTwo, this);
        ViewClickUtil.setNoFastClickListener(caiDanView, this);
        ViewClickUtil.setNoFastClickListener(humanSwitch, this);
        ViewClickUtil.setNoFastClickListener(sendToRobot, this);
    }

    private void initGoods() {
        // With no goods extra there is no header and no cart, buy or send button.
        if (mGoods == null) {
            return;
        }
        // Inflated against the container for its layout params, but only attached at the end with
        // match-parent width.
        View goodsView = mInflater.inflate(R.layout.item_conversation_header_goods, mHeaderContainer, false);

        ImageView imgGoods = (ImageView) findView(goodsView, R.id.conversation_goods_image);
        TextView txtTitle = (TextView) findView(goodsView, R.id.conversation_goods_title);
        TextView txtPrice = (TextView) findView(goodsView, R.id.conversation_goods_price);

        Button btnGoodsCart = (Button) findView(goodsView, R.id.conversation_goods_cart);
        Button btnGoodsBuy = (Button) findView(goodsView, R.id.conversation_goods_buy);
        Button btnGoodsSend = (Button) findView(goodsView, R.id.conversation_goods_send);
        ViewClickUtil.setNoFastClickListener(btnGoodsCart, this);
        ViewClickUtil.setNoFastClickListener(btnGoodsBuy, this);
        ViewClickUtil.setNoFastClickListener(btnGoodsSend, this);

        // Tags the goods' page data with the service or chat refer. A fresh model is used when the
        // goods carried none.
        GLViewPageDataModel glViewPageDataModel = mGoods.getViewPageDataModel();
        if (glViewPageDataModel == null) {
            glViewPageDataModel = new GLViewPageDataModel();
        }
        if (isCustomerService()) {//顾客服务
            glViewPageDataModel.setPageRefer(GLPageReferEnum.REFER_CUSTOMER_SERVICE.value);
        } else {
            glViewPageDataModel.setPageRefer(GLPageReferEnum.REFER_CHAT.value);
        }

        // RGB_565 uses half the memory per pixel of ARGB_8888 for the thumbnail.
        DisplayImageOptions options = ImageOptions.forConfig(Bitmap.Config.RGB_565);
        ImageDisplayUtil.displayImage(mGoods.getImgUrl(), imgGoods, options);

        txtTitle.setText(mGoods.getItemTitle());
        txtPrice.setText(mGoods.getPrice());

        // Express goods relabel the send button and leave cart and buy at their layout visibility.
        // Other goods need a detail POJO: cart hides when the goods is new-own, sold out or
        // cart-disabled, and buy hides when it is sold out or direct-buy-disabled.
        if ("Express".equals(mGoods.getType())) {// 直邮
            btnGoodsSend.setText(ResourceUtil.getString(R.string.send_express));

        } else {
            btnGoodsSend.setText(ResourceUtil.getString(R.string.goods_url));
            GoodsDetailPOJO pojo = mGoods.getHaitaoDetailPOJO();
            boolean isDisableDirectBuy = pojo.isSoldOut() || pojo.isDisableDirectBuy();
            boolean isDisableCartBuy = pojo.isNewOwn() || pojo.isSoldOut() || pojo.isDisableCartBuy();
            btnGoodsCart.setVisibility(isDisableCartBuy ? View.GONE : View.VISIBLE);
            btnGoodsBuy.setVisibility(isDisableDirectBuy ? View.GONE : View.VISIBLE);
        }
        mHeaderContainer.addView(goodsView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Fetches this group's notices on the IO scheduler and passes the list to addNotice on the
     * main thread. Failures fall to RequestCallback's default handling.
     */
    private void fetchGroupChatNotice() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("groupId", mTargetId);
        addSubscription(ApiClient.getInstance()
                .postGroupChatNotice("/groupchat/get_group_chat_notice.html", ApiClient.buildParams(mContext, params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<List<GroupChatNoticePOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<GroupChatNoticePOJO>> result) {
                        super.success(result);
                        List<GroupChatNoticePOJO> list = result.getModel();
                        addNotice(list);
                    }
                }));
    }

    /**
     * Sets each notice's read flag from the cache, then inserts one row per notice at the top of
     * the header. The cache maps a group id to the ids already read there; key -1 holds read ids
     * of notices shown in every group (isAllShow). Rows for read notices start hidden. Because
     * each row goes in at index 0, a list [A, B, C] shows as C, B, A.
     */
    private void addNotice(List<GroupChatNoticePOJO> list) {
        // A null or empty list adds no rows and leaves the broadcast icon untouched.
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        // With no cache yet, each notice keeps the read flag it came with from the server.
        Map<Long, List<Long>> allMap = (Map<Long, List<Long>>) AppCacheStore.getInstance().getCache("RongCloudNotice");
        if (allMap != null) {
            // Long.valueOf needs a numeric target id; a non-numeric group id throws
            // NumberFormatException.
            List<Long> readIds = allMap.get(Long.valueOf(mTargetId));
            List<Long> showAll = allMap.get(-1L);
            for (GroupChatNoticePOJO pojo : list) {
                if (pojo.isAllShow()) {
                    if (!CollectionUtil.isEmpty(showAll)) {
                        pojo.setRead(showAll.contains(pojo.getId()));
                    }
                } else {
                    if (!CollectionUtil.isEmpty(readIds)) {
                        pojo.setRead(readIds.contains(pojo.getId()));
                    }
                }

            }
        }
        // Author avatars are drawn as circles, while notice icons use RGB_565 options.
        DisplayImageOptions option = ImageOptions.build(R.drawable.icon_xiaozhejun, R.drawable.icon_xiaozhejun, R.drawable
                .icon_xiaozhejun, new GLCircleBitmapDisplayer());

        DisplayImageOptions options = ImageOptions.build(R.drawable.icon_notice, R.drawable.icon_notice, R.drawable
                .icon_notice, Bitmap.Config.RGB_565);

        // Starts by assuming all notices are read. Any unread notice below clears this flag and
        // turns notices on.
        isNoticeRead = true;

        ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        for (final GroupChatNoticePOJO pojo : list) {
            View goodsView = mInflater.inflate(R.layout.item_conversation_header_notice, mHeaderContainer, false);
            ImageView imgNotice = findView(goodsView, R.id.notice_image);
            TextView txtNoticeTitle = findView(goodsView, R.id.notice_title);
            ImageView imgUser = findView(goodsView, R.id.notice_avatar);
            TextView txtUser = findView(goodsView, R.id.notice_user);
            Button btnForward = findView(goodsView, R.id.notice_forward);
            ImageDisplayUtil.displayImage(pojo.getNoticeIcon(), imgNotice, options);
            ImageDisplayUtil.displayImage(pojo.getAuthorIcon(), imgUser, option);
            txtNoticeTitle.setText(pojo.getContent());
            txtUser.setText(pojo.getAuthorName());
            // pojo is final, so each forward button routes the transition info of its own row's
            // notice.
            ViewClickUtil.setNoFastClickListener(btnForward, new ViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    LinkRouter.route(mContext, pojo.getTransitionInfo());
                }
            });

            if (!pojo.isRead()) {
                isNoticeRead = false;
                isShowNotice = true;
            }
            goodsView.setVisibility(pojo.isRead() ? View.GONE : View.VISIBLE);
            // The tag marks the row as a notice, so the toolbar toggle can find it and skip the
            // untagged goods view.
            goodsView.setTag(pojo);
            mHeaderContainer.addView(goodsView, 0, linearParams);
        }

        // Shows the selected broadcast icon when at least one unread notice is visible.
        setNoticeIcon(isShowNotice);
    }

    /**
     * Sets the back icon, sets the right icon only when resId is non-zero, then installs the
     * single toolbar click handler. Back goes home rather than finishing the screen.
     */
    private void setNavBar(int resId) {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        if (resId != 0) {
            mToolbarLogic.setRightIcon(resId);
        }
        mToolbarLogic.setOnToolbarClickListener(new ToolbarEvents.OnToolbarClickListener() {
            @Override
            public void onViewClick(int id) {
                switch (id) {
                    case GLToolbarLogic.VIEW_LEFT:
                        ActivityNavigator.getInstance().goHome(ConversationAct.this);
                        break;
                    // For groups the right icon opens group details. For other chats it hides the
                    // keyboard and shows the blacklist and report sheet.
                    case GLToolbarLogic.VIEW_RIGHT_ICON:
                        if (Conversation.ConversationType.GROUP.equals(mConversationType)) {
                            Intent mIntent = new Intent(mContext, GLGroupDetailActivity.class);
                            mIntent.putExtra("param-value", mTargetId);
                            mIntent.putExtra("param-value1", mTitle);
                            ActivityNavigator.getInstance().open(mContext, mIntent, false);
                        } else {
                            hintKbTwo();
                            initTalkPop();
                        }
                        break;
                    // The notice button flips the visibility of every tagged notice row together
                    // and splits their ids into a per-group list and an all-groups list. On the
                    // first toggle while notices are unread, it writes both lists to the cache.
                    case GLToolbarLogic.VIEW_RIGHT_IMG:
                        if (Conversation.ConversationType.GROUP.equals(mConversationType)) {
                            List<Long> idList = new ArrayList<>();
                            List<Long> showList = new ArrayList<>();
                            isShowNotice = !isShowNotice;
                            for (int i = 0, count = mHeaderContainer.getChildCount(); i < count; i++) {
                                View childAt = mHeaderContainer.getChildAt(i);
                                GroupChatNoticePOJO pojo = (GroupChatNoticePOJO) childAt.getTag();
                                if (pojo != null) {
                                    childAt.setVisibility(isShowNotice ? View.VISIBLE : View.GONE);
                                    if (pojo.isAllShow()) {
                                        showList.add(pojo.getId());
                                    } else {
                                        idList.add(pojo.getId());
                                    }
                                }
                            }
                            setNoticeIcon(isShowNotice);
                            if (!isNoticeRead) {
                                // getCacheOrDefault supplies an empty map on first use, and
                                // putCache below stores the map back.
                                Map<Long, List<Long>> map = (Map<Long, List<Long>>) AppCacheStore.getInstance()
                                        .getCacheOrDefault("RongCloudNotice", new HashMap<Long, List<Long>>());

                                if (!CollectionUtil.isEmpty(idList)) {
                                    // Replaces this group's read list and the shared -1 list with
                                    // the ids of the rows shown here.
                                    map.put(Long.valueOf(mTargetId), idList);
                                }

                                if (!CollectionUtil.isEmpty(showList)) {
                                    map.put(-1L, showList);
                                }
                                AppCacheStore.getInstance().putCache("RongCloudNotice", map);
                                isNoticeRead = true;
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Swaps the broadcast icon to match the notice state and keeps the group icon on the right.
     */
    private void setNoticeIcon(boolean isShow) {
        mToolbarLogic.setBroadcastIcon(isShow ? R.drawable.icon_broadcast_selected : R.drawable.icon_broadcast);
        mToolbarLogic.setRightIcon(R.drawable.icon_qun_liao);

    }

    /**
     * When b is true, makes the view visible and slides it down from one own-height above.
     * Otherwise it hides the view while playing an upward slide. Both animations run for 1000 ms.
     */
    private void setHeadAnimation(View v, boolean b) {
        if (b) {
            int animationDuration = 1000;
            TranslateAnimation alpha = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                    0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0f);
            alpha.setDuration(animationDuration);// 设置动画执行的时间
            v.setVisibility(View.VISIBLE);
            v.startAnimation(alpha);
        } else {
            TranslateAnimation alpha = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                    0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0f);
            alpha.setDuration(1000);// 设置动画执行的时间
            v.setVisibility(View.GONE);
            v.startAnimation(alpha);
        }
    }

    /**
     * Picks the right toolbar icon by conversation type, but only while connected; otherwise it
     * returns without calling setNavBar. App public service, customer service and unknown types
     * pass 0, so no right icon is set. Customer service also shows the robot menu bar.
     */
    private void setActionBarTitle(Conversation.ConversationType conversationType) {
        if (conversationType == null) {
            return;
        }
        if (RongIM.getInstance().getCurrentConnectionStatus()
                .equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
                setNavBar(R.drawable.icon_yuan);
            } else if (conversationType.equals(Conversation.ConversationType.DISCUSSION)) {
                setNavBar(R.drawable.icon_yuan);
            } else if (conversationType.equals(Conversation.ConversationType.CHATROOM)) {
                setNavBar(R.drawable.icon_yuan);
            } else if (conversationType.equals(Conversation.ConversationType.SYSTEM)) {
                setNavBar(R.drawable.icon_yuan);
            } else if (conversationType.equals(Conversation.ConversationType.GROUP)) {
                setNavBar(R.drawable.icon_qun_liao);
            } else if (conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
                setNavBar(0);
            } else if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
                setNavBar(R.drawable.icon_yuan);
            } else if (conversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
                setNavBar(0);
                robotMenuView.setVisibility(View.VISIBLE);

            } else {
                setNavBar(0);
            }
        }
    }

    /**
     * Asks the home-page endpoint (op 1) whether the target is blacklisted and stores the flag. A
     * failed request is ignored, so blacked keeps its current value.
     */
    public void checkBlack() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("op", 1);
        params.put("userId", UserSession.getUserId(this));
        params.put("targetUserId", mTargetId);

        addSubscription(ApiClient.getInstance()
                .getHomePage("meiquan/home_page.html", ApiClient.buildParams(mContext, params)).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<AddDataBasePOJO>(mContext) {

                    // 成功请求完成
                    @Override
                    public void success(GsonResult<AddDataBasePOJO> result) {
                        super.success(result);
                        AddDataBasePOJO model = result.getModel();
                        blacked = model.isIsBlacked();
                    }

                    // 请求失败完成
                    @Override
                    public void failure(GsonResult<AddDataBasePOJO> result) {
                    }
                }));
    }


    private void initTitle() {
        // Customer-service chats, as defined by isCustomerService, build and show the menu bar
        // before the title is set.
        if (isCustomerService()) {
            setMenuView();
            robotMenuView.setVisibility(View.VISIBLE);
        }
        mToolbarLogic.setTitle(mTitle);
    }

    /**
     * Rebuilds the menu bar: an input-mode icon first, then for each menu a 1dp divider followed
     * by a weight-1 title. Three menus give seven children, with the titles sharing the width left
     * after the icon.
     */
    private void setMenuView() {
        robotMenuView.removeAllViews();

        ImageView text = new ImageView(this);
        text.setImageResource(R.drawable.shu_ru_zhuang_tai);
        int dp10 = DimenUtil.dp2px(10);
        text.setPadding(dp10, dp10, dp10, dp10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        robotMenuView.addView(text, params);
        ViewClickUtil.setNoFastClickListener(text, new ViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {//输入状态
                // Replaces the menu bar with the text input row.
                robotInputView.setVisibility(View.VISIBLE);
                robotMenuView.setVisibility(View.GONE);
                // 设置text文字的Tip
                setTipShow(viewTipsTwo, showTipTwo);
            }
        });
        // Requires menuContent and its menu list to be loaded. The same size divides the screen
        // width in showSubMenu.
        int size = menuContent.getMenu().size();
        for (int i = 0; i < size; i++) {
            final CustomerServiceChatMenuPOJO menu = menuContent.getMenu().get(i);
            final int index = i;
            View view = new View(this);
            view.setBackgroundColor(ResourceUtil.getColor(R.color.zfl_dividing_line));
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(DimenUtil.dp2px(1), ViewGroup.LayoutParams.MATCH_PARENT);
            robotMenuView.addView(view, linearParams);
            TextView t = new GLFontTextView(this);
            t.setText(menu.getTitle());
            t.setTextColor(ResourceUtil.getColor(R.color.zfl_black));
            t.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DimenUtil.dp2px(0), LinearLayout.LayoutParams
                    .MATCH_PARENT, 1.0f);
            robotMenuView.addView(t, params1);
            ViewClickUtil.setNoFastClickListener(t, new ViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    // Depth exactly 1 marks a leaf that routes at once. Deeper menus open the
                    // sub-menu popup, positioned by index.
                    if (menu.getDepth() == 1d) {
                        LinkRouter.route(mContext, menu);
                    } else {
                        showSubMenu(menu, index);
                    }
                }
            });
        }
    }

    /**
     * Shows a focusable popup listing the menu's sub-items, with a divider between neighbours (n
     * items, n-1 dividers). Picking an item dismisses the popup, then routes its link or, when it
     * has no link, sends its content as text.
     */
    private void showSubMenu(final CustomerServiceChatMenuPOJO menu, final int index) {
        int dp10 = DimenUtil.dp2px(10);
        final int dp5 = DimenUtil.dp2px(5);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final PopupWindow pop = new PopupWindow(linearLayout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < menu.getSubMenu().size(); i++) {
            if (i != 0) {
                View view = new View(this);
                view.setBackgroundColor(ResourceUtil.getColor(R.color.standard_bg_grey3));
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(1));
                linearParams.setMargins(dp5, 0, dp5, 0);
                linearLayout.addView(view, linearParams);
            }
            final CustomerServiceChatSubMenuPOJO subMenu = menu.getSubMenu().get(i);
            TextView text = new TextView(this);
            text.setText(subMenu.getTitle());
            text.setTextColor(ResourceUtil.getColor(R.color.zfl_black));
            text.setPadding(dp10, dp10, dp10, dp10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(text, params);
            ViewClickUtil.setNoFastClickListener(text, new ViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    // 弹框
                    pop.dismiss();
                    if (subMenu.getLink() != null) {
                        LinkRouter.route(mContext, subMenu.getLink());
                    } else {
                        sendToRobot(subMenu.getContent());
                    }
                }
            });

        }
        pop.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.shape_round_border4));
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(android.R.style.Animation_Dialog);
        pop.update();
        pop.setTouchable(true);
        pop.setFocusable(true);
        // Places the popup over the tapped column. i is the column width after a 40dp left inset,
        // x centres an 80dp popup in that column (clamped at 0), and the y offset raises it 50dp
        // plus the status bar from the bottom. With dp2px(40)=120, dp2px(80)=240, a 1080 px screen
        // and 3 menus: i=320, x=40, and index 1 gives 120+320+40=480.
        int dp80 = DimenUtil.dp2px(80);
        int i = (DimenUtil.screenWidth() - DimenUtil.dp2px(40)) / menuContent.getMenu().size();
        int dp2 = DimenUtil.dp2px(50) + DimenUtil.statusBarHeight(this);
        int x = (i - dp80) / 2;
        x = x < 0 ? 0 : x;
        int dp1 = DimenUtil.dp2px(40);
        dp1 += i * index + x;
        pop.showAtLocation(robotMenuView, Gravity.BOTTOM | Gravity.START, dp1, dp2);
    }

    private void setTipShow(View view, boolean isShow) {
        view.setVisibility(View.GONE);
    }

    /**
     * Re-reads the target and type from the intent's data URI and adds a fragment for them.
     */
    private void getIntentDate(Intent intent) {
        mTargetId = intent.getData().getQueryParameter("targetId");

        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment()
                .toUpperCase(Locale.getDefault()));

        enterFragment(mConversationType, mTargetId);
    }

    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {
        fragment = new ConversationFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();
        fragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.rong_conversation, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏键盘
     */
    private void hintKbTwo() {
        // Hides the keyboard only when a focused view with a window token exists. HIDE_NOT_ALWAYS
        // leaves a keyboard that was shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Shows a two-item sheet. Item 0 adds or removes the blacklist entry depending on blacked when
     * the sheet opens, and item 1 reports the target.
     */
    private void initTalkPop() {
        if (mActionSheetLogic == null) {
            mActionSheetLogic = new ActionSheetLogic(ConversationAct.this, getSupportFragmentManager());
        }

        String strForbidden = ResourceUtil.getString(R.string.report);
        String[] mItems;

        if (isBlacked()) {
            mItems = new String[]{ResourceUtil.getString(R.string.remove_to_black), strForbidden};
        } else {
            mItems = new String[]{ResourceUtil.getString(R.string.add_to_black), strForbidden};
        }

        mActionSheetLogic.show(mItems, new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:
                        // Adding goes through a confirm sheet, while removing runs at once.
                        if (!isBlacked()) {
                            setAddToBlackDialog();
                        } else {
                            cancelBack();
                        }
                        break;

                    case 1:
                        doReport();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        });
    }

    /**
     * Confirmation sheet in which only button 0 runs addToBlack; any other index or a dismiss does
     * nothing.
     */
    private void setAddToBlackDialog() {
        mActionSheetLogic.show(new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int i) {
                switch (i) {
                    case 0:
                        addToBlack();
                        break;

                    default:
                        break;
                }

            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean b) {

            }
        });
    }

    /**
     * Removes the target from the blacklist (op 4) under a progress dialog. The dialog closes on
     * both outcomes, but blacked becomes false only on success.
     */
    private void cancelBack() {
        ProgressDialogs.show(mContext);
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("userId", UserSession.getUserId(mContext));
        params.put("op", "4");
        params.put("targetUserId", mTargetId);
        params.put("token", UserSession.getToken(mContext));

        addSubscription(ApiClient.getInstance()
                .postUserRelation("meiquan/user_rel.html", ApiClient.buildParams(mContext, params)).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestCallback<MyPayApptionToPOJO>(mContext) {

                    @Override
                    public void success(GsonResult<MyPayApptionToPOJO> result) {
                        super.success(result);
                        ProgressDialogs.dismiss(mContext);
                        ToastManager.show(mContext, ResourceUtil.getString(R.string.cancel_black_success));
                        setBlacked(false);
                    }

                    @Override
                    public void failure(GsonResult<MyPayApptionToPOJO> result) {
                        ProgressDialogs.dismiss(mContext);
                        ToastManager.show(mContext, ResourceUtil.getString(R.string.cancel_black_fail));
                    }
                }));
    }

    /**
     * The same request as cancelBack but with op 3, which adds the target to the blacklist.
     * blacked becomes true only on success.
     */
    private void addToBlack() {
        ProgressDialogs.show(mContext);
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("userId", UserSession.getUserId(mContext));
        params.put("op", "3");
        params.put("targetUserId", mTargetId);
        params.put("token", UserSession.getToken(mContext));

        addSubscription(ApiClient.getInstance()
                .postUserRelation("meiquan/user_rel.html", ApiClient.buildParams(mContext, params)).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<MyPayApptionToPOJO>(mContext) {

                    @Override
                    public void success(GsonResult<MyPayApptionToPOJO> result) {
                        super.success(result);
                        ProgressDialogs.dismiss(mContext);
                        ToastManager.show(mContext, ResourceUtil.getString(R.string.black_success));
                        setBlacked(true);
                    }

                    @Override
                    public void failure(GsonResult<MyPayApptionToPOJO> result) {
                        ProgressDialogs.dismiss(mContext);
                        ToastManager.show(mContext, ResourceUtil.getString(R.string.black_fail));
                    }
                }));
    }

    /**
     * Reports the target (type 3, with recordId set to the target id) and shows the outcome in the
     * HUD.
     */
    private void doReport() {
        ProgressDialogs.show(mContext);
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("userId", UserSession.getUserId(mContext));
        params.put("type", "3");
        params.put("recordId", mTargetId);
        params.put("token", UserSession.getToken(mContext));

        addSubscription(ApiClient.getInstance()
                .postReport("meiquan/report.html", ApiClient.buildParams(mContext, params)).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestCallback<String>(mContext) {
                    @Override
                    public void success(GsonResult<String> result) {
                        super.success(result);
                        ProgressDialogs.dismiss(mContext);
                        ProgressDialogs.dismiss(mContext);
                        svProgressHUD.showSuccessWithStatus(ResourceUtil.getString(R.string.report_success));
                    }

                    @Override
                    public void failure(GsonResult<String> result) {
                        ProgressDialogs.dismiss(mContext);
                        svProgressHUD.showErrorWithStatus(ResourceUtil.getString(R.string.report_fail));
                    }

                }));

    }

    /**
     * Shared click handler for the views wired in setListener and initGoods.
     */
    @Override
    public void onNoFastClick(View v) {
        super.onNoFastClick(v);
        switch (v.getId()) {
            case R.id.cai_dan:
                // 切换到输入状态
                switchToRobotInput();
                break;
            case R.id.view_tips_1:
                // 设置文字的显示状态
                setTipShow(viewTipsOne, false);
                TipPreferences.setTipOneShown(this, false);
                break;
            case R.id.view_tips_2:
                // 关闭文字TIP的显示状态
                showTipTwo = false;
                // 文字TIP
                setTipShow(viewTipsTwo, showTipTwo);
                // Persisted so that initData reads false next time and the second tip stays
                // hidden.
                TipPreferences.setTipTwoShown(this, showTipTwo);
                break;
            case R.id.sendToRobot:
                // 发送文本消息
                sendToRobot(robotInputText.getText().toString());
                break;
            case R.id.human_switch: // 切换到人工服务
                // Asks the Rong client to hand this service conversation to a human. The robot
                // bars are hidden separately when the change-to-human broadcast reaches
                // onStickyNotify.
                RongIMClient.getInstance().switchToHumanMode(mTargetId);
                break;

            case R.id.conversation_goods_send:
                sendGoods();
                break;

            case R.id.conversation_goods_cart:
                // Type 1 opens the SKU popup in cart mode and type 2 in buy mode.
                toHaitaoDetailSkuAct(1, REQUEST_ADD_TO_SHOP_CART);
                Analytics.trackEvent(mContext, "GoodsDetail", "Function", "加入购物车");
                break;

            case R.id.conversation_goods_buy:
                toHaitaoDetailSkuAct(2, REQUEST_BUY);
                Analytics.trackEvent(mContext, "GoodsDetail", "Function", "立即购买");
                break;
            default:
                break;
        }
    }

    /**
     * Passes the goods' SKU data, size chart and purchase limits to the SKU popup, recomputing the
     * same disable rules as initGoods. intentActiveStatus is fixed at -1. Without a detail POJO
     * nothing opens.
     */
    private void toHaitaoDetailSkuAct(int type, int requestCode) {
        GoodsDetailPOJO pojo = mGoods.getHaitaoDetailPOJO();
        if (pojo != null) {
            Intent intent = new Intent(mContext, GLDetailSkuPopupActivity.class);
            intent.putExtra("itemSku", mGoods.getItemSkuPOJO());
            intent.putExtra("shareId", pojo.getShareId());
            intent.putExtra("hasSizeChart", pojo.isHasSizeChart());
            intent.putExtra("sizeChart", pojo.getSizeChart());
            intent.putExtra("strPromptText", pojo.getPromptText());
            intent.putExtra("type", type);
            intent.putExtra("isNewOwn", pojo.isNewOwn());
            intent.putExtra("intentLimitNum", pojo.getLimitNum());
            intent.putExtra("intentLimitNumText", pojo.getLimitNumText());
            intent.putExtra("intentActiveStatus", -1);
            intent.putExtra("itemMainThumbImgUrl", pojo.getItemMainThumbImgUrl());

            boolean isDisableCart = pojo.isNewOwn() || pojo.isSoldOut() || pojo.isDisableCartBuy();

            boolean isDisableDirectBuy = pojo.isSoldOut() || pojo.isDisableDirectBuy();
            intent.putExtra("intentIsDisableCart", isDisableCart);
            intent.putExtra("intentIsDisableDirectBuy", isDisableDirectBuy);
            ActivityNavigator.getInstance().openForResult(mContext, intent, requestCode, R.anim.slide_in_from_bottom, 0);
        }
    }

    /**
     * Returns to button mode: the menu bar is shown and the input row hidden.
     */
    private void switchToRobotInput() {
        // 按钮的容器
        robotMenuView.setVisibility(View.VISIBLE);
        // 文本输入的容器
        robotInputView.setVisibility(View.GONE);
    }

    /**
     * Sends the goods according to its type. "worth" sends a share link as text, "Express" sends
     * its toString text, and "goods" sends a custom GoodsMessage whose extra is the pretty-printed
     * JSON of the whole GoodsPojo. Any other type sends nothing. The type must be non-null, since
     * a switch on a null String throws NullPointerException.
     */
    private void sendGoods() {
        String type = mGoods.getType();
        switch (type) {
            case "worth": // 荐值：美购
                sendMsg(ShareUrls.WORTH_SHARE_URL + mGoods.getShareId());
                break;
            case "Express":
                sendMsg(mGoods.toString());
                break;
            case "goods":// app商品
                Gson gson = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();
                String json = gson.toJson(mGoods);
                GoodsMessage msg = new GoodsMessage();
                msg.setExtra(json);
                RongIM.getInstance().sendMessage(mConversationType, mTargetId, msg, null, null, new RongIMClient.SendMessageCallback
                        () {
                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                    }
                });
                break;
            default:
        }
    }

    /**
     * Null or empty text is dropped, so no blank message is sent.
     */
    private void sendToRobot(String str) {
        if (!TextUtils.isEmpty(str)) {
            sendMsg(str);
        }
    }

    /**
     * Sends plain text to this conversation with empty push content and push data. On success the
     * input box is cleared, whatever the text's source.
     */
    private void sendMsg(String str) {
        TextMessage content = new TextMessage(str);
        RongIM.getInstance().sendMessage(mConversationType, mTargetId, content, "", "", new RongIMClient.SendMessageCallback() {

            @Override
            public void onSuccess(Integer integer) {
                // 清空文本框
                robotInputText.setText("");
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Only APP_PUBLIC_SERVICE and CUSTOMER_SERVICE count as customer service; null or any other
     * type does not.
     */
    private boolean isCustomerService() {
        return Conversation.ConversationType.APP_PUBLIC_SERVICE.equals(mConversationType) || Conversation.ConversationType.CUSTOMER_SERVICE.equals
                (mConversationType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SKU popup reports a confirmed choice with resultCode 1; any other code does nothing.
        // A group-buy id of -1 means none.
        switch (requestCode) {
            case REQUEST_ADD_TO_SHOP_CART:
                if (resultCode == 1) {
                    addToShopCart(data, -1L);
                    Analytics.onEvent(mContext, "AddShoppingCart");
                }
                break;
            case REQUEST_BUY:
                if (resultCode == 1) {
                    toOrderPayAct(data, -1L);
                }
                break;
        }
    }

    /**
     * Posts the selected SKU to the cart API with optional source attribution. On success it
     * broadcasts a cart reload.
     */
    private void addToShopCart(Intent data, long groupBuyId) {
        String aName = data.getStringExtra("aName");
        String aVal = data.getStringExtra("aVal");
        String bName = data.getStringExtra("bName");
        String bVal = data.getStringExtra("bVal");
        long skuId = data.getLongExtra("skuId", 0L);
        int buyNum = data.getIntExtra("buyNum", 0);
        // A missing buyNum defaults to 0 and is rejected with a toast before any request is made.
        if (buyNum <= 0) {
            ToastManager.show(mContext, ResourceUtil.getString(R.string.buy_count_error));
            return;
        }
        long shareId = mGoods.getHaitaoDetailPOJO().getShareId();

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", UserSession.getUserId(mContext));
        params.put("aName", aName);
        params.put("aVal", aVal);
        params.put("bName", bName);
        params.put("bVal", bVal);
        params.put("buyNum", buyNum);
        params.put("shareId", shareId);
        params.put("skuId", skuId);

        if (fromUrl != null) params.put("fromUrl", fromUrl);
        if (fromUrlTitle != null) params.put("fromUrlTitle", fromUrlTitle);
        if (maskKey != null) params.put("maskKey", maskKey);
        if (fromKeyword != null) params.put("fromKeyword", fromKeyword);
        // These ids arrive as strings; Long.parseLong throws NumberFormatException for a
        // non-numeric value.
        if (spRecordId != null) params.put("fromShowId", Long.parseLong(spRecordId));
        if (spUserId != null) params.put("fromShowUserId", Long.parseLong(spUserId));
        if (null != fromActId) {
            // dateType "1" sends fromActId under the fromAuthorId key, and a fromAuthorId extra
            // put below overwrites it. With dateType "1", fromActId "12" and fromAuthorId "34",
            // the request sends fromAuthorId=34 and no fromActId.
            if ("1".equals(dateType)) {
                params.put("fromAuthorId", Long.parseLong(fromActId));
            } else {
                params.put("fromActId", Long.parseLong(fromActId));
            }
        }
        if (null != fromAuthorId) {
            params.put("fromAuthorId", Long.parseLong(fromAuthorId));
        }
        if (groupBuyId != -1) {// 拼团ID
            params.put("groupBuyId", groupBuyId);
        }
        params.put("pageType", 1);

        addSubscription(ApiClient.getInstance()
                .postCartAdd("cart/cart_add.html", ApiClient.buildParams(mContext, params)).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestCallback<CartAddPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<CartAddPOJO> result) {
                        super.success(result);
                        ToastManager.show(mContext, ResourceUtil.getString(R.string.add_to_shopcart_success));
                        Intent intent = new Intent();
                        intent.setAction("module.zhefengle.on_receive_reloadShopCart_action");
                        sendBroadcast(intent);// 通知购物车刷新数据
                    }

                    @Override
                    public void failure(GsonResult<CartAddPOJO> result) {
                        super.failure(result);
                    }
                }));

        // Runs right after subscribing, so the analytics events fire whether or not the request
        // later succeeds.
        makeShoppingCart();
    }

    /**
     * Builds a direct-settlement model from the SKU choice, opens buy-now with this chat page as
     * referrer, then logs buy events. It applies the same buyNum check as addToShopCart.
     */
    private void toOrderPayAct(Intent data, long groupBuyId) {
        String aName = data.getStringExtra("aName");
        String aVal = data.getStringExtra("aVal");
        String bName = data.getStringExtra("bName");
        String bVal = data.getStringExtra("bVal");
        long skuId = data.getLongExtra("skuId", 0L);
        int buyNum = data.getIntExtra("buyNum", 0);
        if (buyNum <= 0) {
            ToastManager.show(mContext, ResourceUtil.getString(R.string.buy_count_error));
            return;
        }
        long shareId = mGoods.getHaitaoDetailPOJO().getShareId();

        GLCartSettlementDirectModel buyNowPageModel = new GLCartSettlementDirectModel();
        buyNowPageModel.setShareId(shareId);
        buyNowPageModel.setSkuKey1(aName);
        buyNowPageModel.setSkuValue1(aVal);
        buyNowPageModel.setSkuKey2(bName);
        buyNowPageModel.setSkuValue2(bVal);
        buyNowPageModel.setBuyNum(buyNum);
        buyNowPageModel.setSkuId(skuId);
        buyNowPageModel.setGroupBuyId(groupBuyId);

        GLViewPageDataModel mReferViewPageDataModel = new GLViewPageDataModel(mPageName);

        BuyNowLauncher.launch(mContext, buyNowPageModel, mReferViewPageDataModel);
        makeBuyNow();
    }

    /**
     * Logs BuyNow and Buy with the goods' share id and categories; it is skipped when there is no
     * detail POJO.
     */
    private void makeBuyNow() {
        Map<String, String> map = getMakeMap();
        if (map != null) {
            Analytics.onEvent(mContext, "BuyNow", map);
            Analytics.onEvent(mContext, "Buy", map);
        }
    }

    /**
     * Logs ShoppingCart and AddShoppingCart with the same map, skipped in the same case.
     */
    private void makeShoppingCart() {
        Map<String, String> map = getMakeMap();
        if (map != null) {
            Analytics.onEvent(mContext, "ShoppingCart", map);
            Analytics.onEvent(mContext, "AddShoppingCart", map);
        }
    }

    /**
     * Returns null when the goods has no detail POJO. Otherwise it returns the share id and both
     * categories as strings.
     */
    private Map<String, String> getMakeMap() {
        Map<String, String> map = null;
        GoodsDetailPOJO pojo = mGoods.getHaitaoDetailPOJO();
        if (pojo != null) {
            map = new HashMap<>();
            map.put("shareId", String.valueOf(pojo.getShareId()));
            map.put("firstCategory", String.valueOf(pojo.getFirstCategory()));
            map.put("secondCategory", String.valueOf(pojo.getSecondCategory()));
        }
        return map;
    }

    @Override
    public void onBackPressed() {
        // With no main activity instance, one is started first so that leaving the chat lands on
        // the home screen.
        if (GLMainActivity.getIns() == null) {
            Intent intent = new Intent(mContext, GLMainActivity.class);
            startActivity(intent);
        }

        // finish() runs only when the fragment does not consume back. Before a fragment is added,
        // back finishes the screen.
        if (fragment != null) {
            boolean isBack = fragment.onBackPressed();
            if (!isBack) {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Static marker that holds "conversation" from class load and is cleared in onDestroy.
     */
    public static String flag = "conversation";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Marks the app as in the foreground before the base resume runs.
        mApp.isInForeground = true;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cleared when this screen is destroyed, together with flag.
        mApp.isInForeground = false;
        flag = null;
        super.onDestroy();
    }

    @Override
    protected IntentFilter getStickyIntentFilter() {
        // Only the change-to-human action is registered for sticky delivery here.
        IntentFilter filter = new IntentFilter();
        filter.addAction("module.zhefengle.on_CustomerServiewChangeToHuman");// 切换到人工客服
        return filter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        String action = intent.getAction();
        // For this action, service chats send the carried text into this conversation. Other chats
        // forward it through RongHelper with this page as referrer and go home. Without extras
        // nothing happens.
        if ("module.zhefengle.on_CustomerServiceChatMsg_action".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String str = bundle.getString("param-value");
                // 区分客服
                if (isCustomerService()) {
                    sendMsg(str);
                } else {
                    GLViewPageDataModel referViewPageDataModel = new GLViewPageDataModel(mPageName);
                    RongHelper.getInstance(ZFLApplication.getInstance()).sendToChat(str, referViewPageDataModel);
                    ActivityNavigator.getInstance().goHome(ConversationAct.this);
                }
            }
        } else if ("module.zhefengle.on_CustomerServiewChangeToHuman".equals(action)) {
            // Human mode hides both robot bars. When goods are attached, the goods layout slides
            // down from above over 1 s, stays for 5 s, then slides up and is gone.
            robotInputView.setVisibility(View.GONE);
            robotMenuView.setVisibility(View.GONE);
            //提示客服转成了人工
            if (mGoods != null) {
                final View goodsLayout = findView(R.id.conversation_goods_layout);
                int animationDuration = 1000;
                TranslateAnimation alpha = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                        0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0f);
                alpha.setDuration(animationDuration);// 设置动画执行的时间
                goodsLayout.setAnimation(alpha);
                goodsLayout.setVisibility(View.VISIBLE);


                // postDelayed on the view runs the hide on the UI thread after 5000 ms.
                goodsLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TranslateAnimation alpha = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
                                0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0f);
                        alpha.setDuration(1000);// 设置动画执行的时间
                        goodsLayout.setAnimation(alpha);
                        goodsLayout.setVisibility(View.GONE);
                    }
                }, 5000);
            }
        }
    }

    @Override
    public boolean needUserLogin() {
        return true;
    }
}
