/*
 * Runs the customer-service chat screen. It reads referral and preselected-SKU extras from the
 * launch intent and embeds a GLKefuChatFragment. When a goods item is passed in, it also shows a
 * header card for that item. From the card the user can send the item into the chat, or open
 * GLDetailSkuPopupActivity to pick a SKU; that popup's result returns through onActivityResult and
 * either posts an add-to-cart request or opens order settlement. Alongside this, it loads
 * group-chat notices into a collapsible header whose read ids are stored through
 * GLCommonVariables, checks whether the user is barred from customer service, and reports failed
 * message sends from a broadcast as analytics error events.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.fragment.GLKefuChatFragment;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.TipHelper;
import com.teldano.module.zhefengle.app.logic.GLCustomLinksLogic;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.KeFuControlManager;
import com.teldano.module.zhefengle.app.model.GLCartSettlementDirectModel;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.CartAddPOJO;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupChatNoticePOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.rongcloud.GoodsPojo;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.statusbar.StatusBarCompat;
import com.teldano.module.zhefengle.app.view.ZFLAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen that needs a logged-in user, has no swipe-back layout and finishes without an exit
 * animation; initView reads mViewPageDataModel, which initData fills from the extras.
 */
public class GLKefuActivity extends GLParentActivity {

    /**
     * Intent extra key for a parcelable GoodsPojo; when the extra is present, initView builds the
     * goods header card and sends the custom-service analytics event.
     */
    public static final String INTENT_GOODS = "goods";

    /**
     * Action that the receiver registered in initReceiver listens for; the broadcast is expected
     * to carry an "errorString" extra.
     */
    public static final String ACTION_SEND_MESSAGE_FAILED = "send_message_failed";
    /**
     * Declared with the library fragment type, but initView assigns it a GLKefuChatFragment, which
     * is what lets onNoFastClick cast it back to send goods.
     */
    private EaseChatFragment chatFragment;
    /**
     * Request codes for the SKU popup; onActivityResult handles these two and forwards every other
     * code to the chat fragment.
     */
    private static final int REQUEST_ADD_TO_SHOP_CART = 10002;
    private static final int REQUEST_BUY = 10003;


    private LinearLayout mNoticeContainer;
    private LinearLayout mGoodsContainer;
    /**
     * True while the notice rows are expanded; addNotice sets it when any notice is unread, and
     * each tap on the right toolbar icon flips it.
     */
    private boolean isShowNotice;
    /**
     * Set to false by addNotice when an unread notice arrives and to true after the first toggle
     * has saved the notice ids, so later toggles in the same session do not write storage again.
     */
    private boolean isNoticeRead;


    private BroadcastReceiver mReceiver;

    /**
     * Stays null when the extras lack it; it is then passed on as null to the fragment arguments
     * and to the page-view event.
     */
    private GLViewPageDataModel mViewPageDataModel = null;

    /**
     * Null when the intent has no INTENT_GOODS extra; no header card and no buy, cart or send
     * buttons are created in that case.
     */
    private GoodsPojo mGoods;
    private SVProgressHUD svProgressHUD;

    private String fromUrl;
    private String maskKey;
    private String fromKeyword;
    private String spRecordId;
    private String spUserId;
    private String fromUrlTitle;
    private String fromActId;
    private String fromAuthorId;
    private String dateType;

    //进入页面带下来的默认值：
    private String aVal;
    /**
     * Together with aVal above and buyNum below, the SKU preselection handed to the SKU popup;
     * these default to null, null and 0 when the extras are missing.
     */
    private String bVal;
    private int buyNum;

    /**
     * Copies referral extras into fields for later request parameters. spRecordId, spUserId,
     * fromActId and fromAuthorId are later passed to Long.parseLong in addToShopCart, so when
     * present they must hold decimal numbers.
     */
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage"); // 页面来源和上级页面信息
            maskKey = bundle.getString("maskKey", null);
            fromKeyword = bundle.getString("fromKeyword", null); //关键字
            spRecordId = bundle.getString("spRecordId", null); //晒单id
            spUserId = bundle.getString("spUserId");
            fromActId = bundle.getString("fromActId", null); //内容ID
            // Only the value "1" changes behaviour: addToShopCart then sends fromActId under the
            // fromAuthorId key.
            dateType = bundle.getString("dateType", null);  //0-文章；1-达人说。默认未0
            fromUrl = bundle.getString("fromUrl", null); //扫描二维码的来源
            fromUrlTitle = bundle.getString("fromUrlTitle", null); //二维码的标题
            fromAuthorId = bundle.getString("fromAuthorId", null); //达人说文章的userId
            aVal = bundle.getString("aVal", null); //颜色。
            bVal = bundle.getString("bVal", null);  //尺码
            buyNum = bundle.getInt("buyNum", 0);  //购买数量

        }
        // Overwrites the incoming refer so that events sent with this model name customer service
        // as the referring page.
        if (mViewPageDataModel != null) {
            mViewPageDataModel.setPageRefer(GLPageReferEnum.REFER_CUSTOMER_SERVICE.value);
        }
    }

    /**
     * Sets up the layout, the toolbar, the chat fragment and the optional goods card, then starts
     * the notice fetch, the page-view event, the failure receiver and the blacklist check.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_kefu);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true, false);


        svProgressHUD = new SVProgressHUD(mContext);

        mNoticeContainer = (LinearLayout) findView(R.id.notice_container);
        mGoodsContainer = (LinearLayout) findView(R.id.goods_container);

        // 修改toolbar的高度
        ViewGroup.LayoutParams params = tb.getLayoutParams();
        // Fixes the toolbar at 44dp, converted to pixels for the current screen density.
        params.height = DensityUtils.dp2px(mContext, 44);
        tb.setLayoutParams(params);

        // 去掉状态栏占位视图的上边距
        RelativeLayout relativeView = (RelativeLayout) tb.findViewById(R.id.compatStatusView);
        // The cast requires the status placeholder's parent to supply margin layout params;
        // otherwise it throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) relativeView.getLayoutParams();
        layoutParams.topMargin = 0;
        relativeView.setLayoutParams(layoutParams);

        // Sets the chat user before the fragment is created and attached, so the fragment starts
        // with it already set.
        LoginHelper.setEaseCurrentUser(this);


        chatFragment = new GLKefuChatFragment();

        Bundle conversation = new Bundle();
        // The conversation the fragment opens is defined by these two arguments: chat type 1 and a
        // fixed user id.
        conversation.putInt("chatType", 1);
        conversation.putString("userId", "zhefengle");
        conversation.putSerializable("param-value-viewpage", mViewPageDataModel);
        Intent intent = getIntent();
        if (intent.hasExtra(INTENT_GOODS)) {
            mGoods = intent.getParcelableExtra(INTENT_GOODS);
            if (mGoods != null) {
                // The goods item gets the same customer-service refer as the page; a new model is
                // created when it has none, so the item always carries one.
                GLViewPageDataModel dataModel = mGoods.getViewPageDataModel();
                if (dataModel == null) {
                    dataModel = new GLViewPageDataModel();
                }
                dataModel.setPageRefer(GLPageReferEnum.REFER_CUSTOMER_SERVICE.value);
                mGoods.setViewPageDataModel(dataModel);
            }
            setGoodsView();
            // The map stays empty unless the item has a positive shareId and a non-empty title;
            // for example, shareId 0 sends the event with no product fields.
            Map<String, Object> map = new LinkedHashMap<>();
            if (mGoods != null) {
                long shareId = mGoods.getShareId();
                String itemTitle = mGoods.getItemTitle();
                if ((shareId > 0) && !TextUtils.isEmpty(itemTitle)) {
                    map.put("product_id", shareId);
                    map.put("product_name", itemTitle);
                }
            }
            GLSensorsdataUtil.customServiceEvent(mContext, map);
        }

        // Arguments are attached before the add transaction, so the fragment can read them when it
        // is created.
        chatFragment.setArguments(conversation);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();


        initTitle();

        // Asynchronous; addNotice fills the notice header when the response arrives.
        fetchGroupChatNotice();

        //第一次创建该Activity
        setKefuTipsVisible(TipHelper.getKefuFirstTips());


        setSenDataProperties();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        initReceiver();
        getUserInfoIsBlack();

        // 智能客服入口按钮
        KeFuControlManager.getInstance().showKeFuTip();
    }

    /**
     * With a null permission and a null handler, onReceive runs on the main thread for any sender
     * of the failure action.
     */
    private void initReceiver() {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action)) {
                    if (action.equals(ACTION_SEND_MESSAGE_FAILED)) {
                        String errorString = intent.getStringExtra("errorString");
                        // Builds one string from the error, the user id when logged in, and the
                        // chat account. For example, "timeout", user 42 and account "abc" give
                        // "timeout42abc".
                        String param = errorString;
                        if (LoginHelper.isLogin()) {
                            param += LoginHelper.getUserId(mContext);
                        }
                        // If the account lookup throws, the account part is left off and the error
                        // event is still sent.
                        try {
                            param += LoginHelper.getEaseMobAccount(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e("tag__", "发送消息失败 " + param);
                        GLSensorsdataUtil.sendErrorEvent(GLKefuActivity.this, "hunxin_sendmessage_error", param);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_SEND_MESSAGE_FAILED);
        registerReceiver(mReceiver, filter, null, null);
    }

    /**
     * Builds the goods card. For "Express" items only the send label changes and buy and cart keep
     * their layout visibility. For any other type getHaitaoDetailPOJO is dereferenced, so it must
     * not be null. Cart is hidden when the item is new-own, sold out or cart-disabled; buy is
     * hidden when it is sold out or direct-buy-disabled. A sold-out item loses both buttons.
     */
    private void setGoodsView() {
        if (mGoods != null) {
            mGoodsContainer.setVisibility(View.VISIBLE);
            View goodsView = mInflater.inflate(R.layout.item_conversation_header_goods, mGoodsContainer, false);
            ImageView image = (ImageView) GLResourcesUtil.findView(goodsView, R.id.conversation_goods_image);
            TextView title = (TextView) GLResourcesUtil.findView(goodsView, R.id.conversation_goods_title);
            TextView price = (TextView) GLResourcesUtil.findView(goodsView, R.id.conversation_goods_price);
            Button send = (Button) GLResourcesUtil.findView(goodsView, R.id.conversation_goods_send);
            Button buy = (Button) findView(goodsView, R.id.conversation_goods_buy);
            Button cart = (Button) findView(goodsView, R.id.conversation_goods_cart);

            // Taps on all three buttons are routed to this activity's onNoFastClick.
            GLViewClickUtil.setNoFastClickListener(send, this);
            GLViewClickUtil.setNoFastClickListener(buy, this);
            GLViewClickUtil.setNoFastClickListener(cart, this);

            DisplayImageOptions options = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);
            GLImageLoaderUtil.displayImage(mGoods.getImgUrl(), image, options);
            title.setText(mGoods.getItemTitle());
            price.setText(mGoods.getPrice());

            // Express: 国内快递商品
            if ("Express".equals(mGoods.getType())) {
                send.setText(GLResourcesUtil.getString(R.string.send_express));
            } else {
                send.setText(GLResourcesUtil.getString(R.string.goods_url));
                GoodsDetailPOJO haitaoDetailPOJO = mGoods.getHaitaoDetailPOJO();
                boolean disableDirectBuy = haitaoDetailPOJO.isSoldOut() || haitaoDetailPOJO.isDisableDirectBuy();
                boolean disableCartBuy = haitaoDetailPOJO.isNewOwn() || haitaoDetailPOJO.isSoldOut() || haitaoDetailPOJO.isDisableCartBuy();
                cart.setVisibility(disableCartBuy ? View.GONE : View.VISIBLE);
                buy.setVisibility(disableDirectBuy ? View.GONE : View.VISIBLE);

            }
            mGoodsContainer.addView(goodsView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, "客服页", mViewPageDataModel);
    }

    /**
     * Sets the title, back icon and hidden right layout, and handles toolbar taps; the keyboard is
     * closed before any tap is handled.
     */
    private void initTitle() {
        //设置导航
        mToolbarLogic.setMiddleTitle("我的客服");
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.getRightLayout().setVisibility(View.INVISIBLE);

        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int id) {
                KeyBoardUtil.closeKeybord(GLKefuActivity.this);
                switch (id) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLKefuActivity.this);
                        break;
                    // Tapping the view with id 1001 hides the tips image and clears the stored
                    // first-tip flag, so the tip is not shown when the screen is created again.
                    case 1001:
                        setKefuTipsVisible(false);
                        TipHelper.setKefuFirstTips(false);
                        break;
                    case GLToolbarLogic.VIEW_RIGHT_ICON:
                        // 切换公告显示，并记录已读公告
                        List<Long> allNoticeIds = new ArrayList<>();
                        isShowNotice = !isShowNotice;
                        int childCount = mNoticeContainer.getChildCount();
                        // Only rows tagged with a notice are toggled and collected; addNotice tags
                        // every row it adds.
                        for (int i = 0; i < childCount; i++) {
                            View childAt = mNoticeContainer.getChildAt(i);
                            GroupChatNoticePOJO pojo = (GroupChatNoticePOJO) childAt.getTag();
                            if (pojo != null) {
                                childAt.setVisibility(isShowNotice ? View.VISIBLE : View.GONE);
                                allNoticeIds.add(pojo.getId());
                            }
                        }
                        setNoticeIcon(isShowNotice);

                        // On the first toggle, all shown notice ids are saved under key -1,
                        // replacing any earlier list. For example, saving [5, 7] means a later
                        // fetch of notices 5, 7 and 9 marks 5 and 7 as read (if they are allShow)
                        // and leaves 9 unread.
                        if (!isNoticeRead) {
                            Map<Long, List<Long>> readNotice = (Map<Long, List<Long>>) GLCommonVariables.getIns().readObject("RongCloudNotice", new HashMap<>());
                            if (!GLListUtil.isEmpty(allNoticeIds)) {
                                readNotice.put(-1L, allNoticeIds);

                            }
                            GLCommonVariables.getIns().saveObject("RongCloudNotice", readNotice);
                            isNoticeRead = true;
                        }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 is the popup's confirmation. -1 stands for no group-buy id: addToShopCart
        // leaves groupBuyId out, and toOrderPayAct passes -1 through.
        switch (requestCode) {
            case REQUEST_ADD_TO_SHOP_CART:
                if (resultCode == 1) {
                    addToShopCart(data, -1);
                    GLEventAnalysisUtil.onEvent(mContext, "AddShoppingCart");
                }
                break;
            case REQUEST_BUY:
                if (resultCode == 1) {
                    toOrderPayAct(data, -1);
                }
                break;
            default:
                // Forwarding lets the chat fragment receive results for requests it started
                // itself.
                chatFragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Reads the chosen SKU from the popup result and posts it to the cart API. buyNum <= 0 shows
     * an error and sends nothing. shareId comes from mGoods' detail, not from the result intent.
     * Referral fields are added only when non-null.
     */
    private void addToShopCart(Intent data, long teamBuyId) {
        String aKey = data.getStringExtra("aName");
        String aVal = data.getStringExtra("aVal");
        String bKey = data.getStringExtra("bName");
        String bVal = data.getStringExtra("bVal");
        long skuId = data.getLongExtra("skuId", 0);

        int buyNum = data.getIntExtra("buyNum", 0);

        if (buyNum <= 0) {
            svProgressHUD.showErrorWithStatus(GLResourcesUtil.getString(R.string.buy_count_error));
            return;
        }

        GoodsDetailPOJO goodsDetailPOJO = mGoods.getHaitaoDetailPOJO();
        long shareId = goodsDetailPOJO.getShareId();


        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("userId", LoginHelper.getUserId(mContext));
        params.put("aName", aKey);
        params.put("aVal", aVal);
        params.put("bName", bKey);
        params.put("bVal", bVal);
        params.put("buyNum", buyNum);
        params.put("shareId", shareId);
        params.put("skuId", skuId);

        if (fromUrl != null) {
            params.put("fromUrl", fromUrl);
        }

        if (fromUrlTitle != null) {
            params.put("fromUrlTitle", fromUrlTitle);
        }
        if (maskKey != null) {
            params.put("maskKey", maskKey);
        }
        if (fromKeyword != null) {
            params.put("fromKeyword", fromKeyword);
        }
        if (spRecordId != null) {
            params.put("fromShowId", Long.parseLong(spRecordId));
        }
        if (spUserId != null) {
            params.put("fromShowUserId", Long.parseLong(spUserId));
        }
        if (fromActId != null) {
            // When dateType is "1", fromActId is sent as fromAuthorId. A non-null fromAuthorId
            // below then replaces that entry; for example, dateType "1", fromActId "12" and
            // fromAuthorId "34" send fromAuthorId 34 and no fromActId.
            if ("1".equals(dateType)) {
                params.put("fromAuthorId", Long.parseLong(fromActId));
            } else {
                params.put("fromActId", Long.parseLong(fromActId));
            }
        }
        if (fromAuthorId != null) {
            params.put("fromAuthorId", Long.parseLong(fromAuthorId));
        }
        if (teamBuyId != -1) {
            params.put("groupBuyId", teamBuyId);
        }

        params.put("pageType", 1);

        // The request runs on the io scheduler and its callbacks run on the main thread; on
        // success a broadcast asks listeners to reload the cart.
        addSubscription(RetrofitHelper.getHttpsApi().addToShoppingCart("cart/cart_add.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CartAddPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<CartAddPOJO> baseModel) {
                        super.success(baseModel);
                        GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.add_to_shopcart_success));
                        Intent intent = new Intent();
                        intent.setAction("module.zhefengle.on_receive_reloadShopCart_action");
                        sendBroadcast(intent);
                    }

                    @Override
                    public void failure(GsonResult<CartAddPOJO> baseModel) {
                        super.failure(baseModel);
                    }
                })
        );
        // Runs right after the request is subscribed, before its result is known.
        makeShoppingCart();
    }

    /**
     * Opens order settlement for the chosen SKU. buyNum <= 0 stops with an error. A shareId of 0
     * in the result falls back to mGoods' detail.
     */
    private void toOrderPayAct(Intent data, long teamBuyId) {
        String aKey = data.getStringExtra("aName");
        String aVal = data.getStringExtra("aVal");
        String bKey = data.getStringExtra("bName");
        String bVal = data.getStringExtra("bVal");
        long shareId = data.getLongExtra("shareId", 0);
        long skuId = data.getLongExtra("skuId", 0);
        int buyNum = data.getIntExtra("buyNum", 0);
        if (buyNum <= 0) {
            svProgressHUD.showErrorWithStatus(GLResourcesUtil.getString(R.string.buy_count_error));
            return;
        }
        if (shareId == 0) {
            GoodsDetailPOJO goodsDetailPOJO = mGoods.getHaitaoDetailPOJO();
            shareId = goodsDetailPOJO.getShareId();
        }

        GLCartSettlementDirectModel cartSettlementDirectModel = new GLCartSettlementDirectModel();
        cartSettlementDirectModel.setShareId(shareId);
        cartSettlementDirectModel.setSkuKey1(aKey);
        cartSettlementDirectModel.setSkuValue1(aVal);
        cartSettlementDirectModel.setSkuKey2(bKey);
        cartSettlementDirectModel.setSkuValue2(bVal);
        cartSettlementDirectModel.setBuyNum(buyNum);
        cartSettlementDirectModel.setSkuId(skuId);
        cartSettlementDirectModel.setGroupBuyId(teamBuyId);
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel("客服");
        GLToActivityUtils.toOrderSettlementActivity(mContext, cartSettlementDirectModel, viewPageDataModel);

        makeBuyNow();
    }

    private void makeBuyNow() {
        Map<String, String> map = getMakeMap();
        if (map != null) {
            GLEventAnalysisUtil.onEvent(mContext, "BuyNow", map);
            GLEventAnalysisUtil.onEvent(mContext, "Buy", map);
        }
    }

    private void makeShoppingCart() {
        Map<String, String> map = getMakeMap();
        if (map != null) {
            GLEventAnalysisUtil.onEvent(mContext, "ShoppingCart", map);
            GLEventAnalysisUtil.onEvent(mContext, "AddShoppingCart", map);
        }
    }

    /**
     * Returns null when the goods item has no detail, and both event helpers then skip their
     * events. Values are stringified; for example, shareId 123 becomes "123".
     */
    private Map<String, String> getMakeMap() {
        GoodsDetailPOJO goodsDetailPOJO = mGoods.getHaitaoDetailPOJO();
        if (null != goodsDetailPOJO) {
            Map<String, String> map = new HashMap<>();
            map.put("shareId", String.valueOf(goodsDetailPOJO.getShareId()));
            map.put("firstCategory", String.valueOf(goodsDetailPOJO.getFirstCategory()));
            map.put("secondCategory", String.valueOf(goodsDetailPOJO.getSecondCategory()));
            return map;
        }
        return null;
    }

    private void setKefuTipsVisible(boolean isVisible) {
        int visible = isVisible ? View.VISIBLE : View.GONE;
        mToolbarLogic.setViewTipsImgVisibility(visible);
    }

    /**
     * Sends empty parameters; no failure override is given here, so MySubscriber's default failure
     * handling applies.
     */
    private void fetchGroupChatNotice() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        addSubscription(RetrofitHelper.getHttpsApi().getGroupChatNotice("/groupchat/get_group_chat_notice.html",
            RetrofitHelper.getRequestParams(mContext, params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new MySubscriber<List<GroupChatNoticePOJO>>(mContext) {
                @Override
                public void success(GsonResult<List<GroupChatNoticePOJO>> baseModel) {
                    super.success(baseModel);
                    List<GroupChatNoticePOJO> model = baseModel.getModel();
                    addNotice(model);
                }
            }));
    }

    /**
     * Returns at once for an empty list. The stored read ids are applied only to allShow notices;
     * the others keep the read flag from the response. Rows are inserted at index 0, so a list A,
     * B, C displays C, B, A. Read rows start hidden, and any unread notice expands the header.
     */
    private void addNotice(List<GroupChatNoticePOJO> modelList) {
        if (GLListUtil.isEmpty(modelList)) {
            return;
        }
        Map<Long, List<Long>> readNotice = (Map<Long, List<Long>>) GLCommonVariables.getIns().readObject("RongCloudNotice");
        if (readNotice != null) {
            List<Long> readList = readNotice.get(-1L);
            if (!GLListUtil.isEmpty(readList)) {
                for (GroupChatNoticePOJO pojo : modelList) {
                    if (pojo.isAllShow()) {
                        pojo.setRead(readList.contains(pojo.getId()));
                    }
                }
            }
        }
        // The author avatar is drawn as a circle, and the notice icon uses RGB_565; each shows its
        // drawable as placeholder and fallback.
        DisplayImageOptions options = ImageUtil.getImageOptions(R.drawable.icon_xiaozhejun, R.drawable.icon_xiaozhejun, R.drawable.icon_xiaozhejun, new GLCircleBitmapDisplayer());
        DisplayImageOptions options1 = ImageUtil.getImageOptions(R.drawable.icon_notice, R.drawable.icon_notice, R.drawable.icon_notice, Bitmap.Config.RGB_565);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (final GroupChatNoticePOJO notice : modelList) {
            View noticeView = mInflater.inflate(R.layout.item_conversation_header_notice, mNoticeContainer, false);
            ImageView noticeImage = (ImageView) findView(noticeView, R.id.notice_image);
            TextView noticeTitle = (TextView) findView(noticeView, R.id.notice_title);
            ImageView noticeAvatar = (ImageView) findView(noticeView, R.id.notice_avatar);
            TextView noticeUser = (TextView) findView(noticeView, R.id.notice_user);
            Button noticeForward = (Button) findView(noticeView, R.id.notice_forward);

            GLImageLoaderUtil.displayImage(notice.getNoticeIcon(), noticeImage, options1);
            GLImageLoaderUtil.displayImage(notice.getAuthorIcon(), noticeAvatar, options);
            noticeTitle.setText(notice.getContent());
            noticeUser.setText(notice.getAuthorName());

            GLViewClickUtil.setNoFastClickListener(noticeForward, new GLViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    // The forward button hands the notice's transition info to the shared advert
                    // click handler.
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext, notice.getTransitionInfo());
                }
            });
            if (!notice.isRead()) {
                isNoticeRead = false;
                isShowNotice = true;
            }
            noticeView.setVisibility(notice.isRead() ? View.GONE : View.VISIBLE);
            noticeView.setTag(notice);
            mNoticeContainer.addView(noticeView, 0, params);
        }
        setNoticeIcon(isShowNotice);
    }

    private void setNoticeIcon(boolean isShow) {
        mToolbarLogic.setRightIcon(isShow ? R.drawable.icon_broadcast_selected : R.drawable.icon_broadcast);
    }

    @Override
    public void onNoFastClick(View view) {
        super.onNoFastClick(view);
        switch (view.getId()) {
            case R.id.conversation_goods_buy:
                toHaitaoDetailSkuAct(2, REQUEST_BUY);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "GoodsDetail", "Function", "立即购买");
                break;
            case R.id.conversation_goods_cart:
                toHaitaoDetailSkuAct(1, REQUEST_ADD_TO_SHOP_CART);
                GLEventAnalysisUtil.makeBuriedPoint(mContext, "GoodsDetail", "Function", "加入购物车");
                break;
            case R.id.conversation_goods_send:
                GLKefuChatFragment kefuChatFragment = (GLKefuChatFragment) chatFragment;
                kefuChatFragment.sendGoodsTextMessage(mGoods);
                break;
            default:
                break;
        }
    }


    //这里的Type：1代表加入购物车；2代表购买
    private void toHaitaoDetailSkuAct(int type, int requestCode) {
        // Nothing is launched when the goods item has no detail. The disable flags use the same
        // rules as the goods card. The preselection is passed only when it is not fully empty; for
        // example, aVal and bVal empty with buyNum 2 still sends all three.
        Intent intent = new Intent(mContext, GLDetailSkuPopupActivity.class);
        GoodsDetailPOJO haitaoDetailPOJO = mGoods.getHaitaoDetailPOJO();
        if (haitaoDetailPOJO != null) {
            intent.putExtra("itemSku", mGoods.getItemSkuPOJO());

            intent.putExtra("shareId",
                    haitaoDetailPOJO.getShareId());

            intent.putExtra("strPromptText", haitaoDetailPOJO.getPromptText());
            intent.putExtra("type", type);
            intent.putExtra("isNewOwn", haitaoDetailPOJO.isNewOwn());
            //限量
            intent.putExtra("intentLimitNum", haitaoDetailPOJO.getLimitNum());
            intent.putExtra("intentLimitNumText", haitaoDetailPOJO.getLimitNumText());

            intent.putExtra("intentActiveStatus", -1);

            intent.putExtra("itemMainThumbImgUrl", haitaoDetailPOJO.getItemMainThumbImgUrl());

            boolean isDisableCart = haitaoDetailPOJO.isNewOwn() || haitaoDetailPOJO.isSoldOut() || haitaoDetailPOJO.isDisableCartBuy();
            boolean isDisableDirectBuy = haitaoDetailPOJO.isSoldOut() || haitaoDetailPOJO.isDisableDirectBuy();

            intent.putExtra("intentIsDisableCart", isDisableCart);//增加购物车按钮
            intent.putExtra("intentIsDisableDirectBuy", isDisableDirectBuy);//购买按钮

            intent.putExtra("mGoodsDetailPOJO", haitaoDetailPOJO);
            if (!(TextUtils.isEmpty(aVal) && TextUtils.isEmpty(bVal) && buyNum == 0)) {
                intent.putExtra("aVal", aVal);
                intent.putExtra("bVal", bVal);
                intent.putExtra("buyNum", buyNum);
            }

            // Started for a result with request code requestCode, and the popup slides in from the
            // bottom.
            GLViewManager.getIns().showActivity(mContext, intent, requestCode, R.anim.slide_in_from_bottom, 0);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that initReceiver registered; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        GLCustomLinksLogic.releaseFindLinks();
        unregisterReceiver(mReceiver);

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each time the screen stops, this action is broadcast through the application context.
        Intent intent1 = new Intent();
        intent1.setAction("module.zhefengle.on_customer_service_chat_new_msg");
        ZFLApplication.getIns().sendBroadcast(intent1);
    }

    @Override
    public boolean needUserLogin() {
        return true;
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    /**
     * Shows the blocked-user dialog; confirming cancels the dialog and calls GLViewManager's
     * no-argument pop.
     */
    public void showBDialog() {
        final ZFLAlertDialog dialog = new ZFLAlertDialog(this,
                R.layout.user_black_dialog, false, false);
        dialog.setListener(new ZFLAlertDialog.HandleViewEvent() {
            @Override
            public void handleView(View layoutView) {
                TextView t1 = (TextView) GLResourcesUtil.findView(layoutView, R.id.tv_content1);
                TextView t2 = (TextView) GLResourcesUtil.findView(layoutView, R.id.tv_content2);
                t1.setText(getResources().getString(R.string.exception_tip));
                t2.setText(Html.fromHtml(GLKefuActivity.this.getResources().getString(R.string.black_tip)));
                View confirmView = layoutView.findViewById(R.id.btn_confirm);
                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        GLViewManager.getIns().pop();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that the exit transition is replaced with no animation.
        overridePendingTransition(0, 0);

    }

    /**
     * Fetches the current user's info and shows showBDialog when the server flags customer service
     * as disabled; getModel is dereferenced, so a success without a model would throw.
     */
    private void getUserInfoIsBlack() {
        long userId = LoginHelper.getUserId(mContext);
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("userId", userId);
        addSubscription(
                RetrofitHelper.getHttpsApi().fetchUserInfo("user/info/get_user_info.html", RetrofitHelper.getRequestParams(mContext, params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<UserInfoPOJO>(mContext) {
                            @Override
                            public void success(GsonResult<UserInfoPOJO> baseModel) {
                                super.success(baseModel);
                                if (baseModel.getModel().isDisableCustomerService()) {
                                    showBDialog();
                                }
                            }

                            @Override
                            public void failure(GsonResult<UserInfoPOJO> baseModel) {
                                super.failure(baseModel);
                            }
                        }));

    }

}
