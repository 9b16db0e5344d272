/*
 * Customer-service chat screen built on the EaseUI chat fragment. It plugs in a custom row
 * provider that draws text messages as goods cards or rating-invite rows, and attaches a visitor
 * JSON to outgoing messages through onSetMessageAttributes. It also adds a goods-sharing
 * extend-menu item: picking goods starts a chooser activity with request code 4, and
 * onActivityResult turns each returned item into a text message that carries an order attribute. A
 * robot menu calls back through sendMsg and importMsg, and a sticky broadcast action lets other
 * screens push text to be sent. The mWeiChatJson field is built in initView and is swapped briefly
 * while a rating reply goes out.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.common.GLConst;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.PermissionsCheckHelper;
import com.teldano.module.zhefengle.app.helper.RobotMenuHelper;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.DisplayGoodPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderMessagePOJO;
import com.teldano.module.zhefengle.app.pojo.StaticResCustomerServiceChatPOJO;
import com.teldano.module.zhefengle.app.rongcloud.GoodsPojo;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.ChatRowGoodsText;
import com.teldano.module.zhefengle.app.view.ChatRowInviteEnquiry;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GLKefuChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper, RobotMenuHelper.SubMenuClickListener {

	/**
	 * Key of the boolean attribute set on every goods message; the three ints are row-type ids
	 * returned by CustomChatRowProvider, which reports a count of 3.
	 */
	public static final String MESSAGE_GOODS = "goods";
	public static final int MESSAGE_GOODS_RECV = 1;
	public static final int MESSAGE_GOODS_SEND = 2;
	public static final int MESSAGE_INVITE_ENQUIRY = 3;

	/**
	 * Loaded in onCreateView; getAgentInfo reads the robot name and icon from it, so importMsg
	 * needs onCreateView to have run first.
	 */
	private StaticResCustomerServiceChatPOJO menuContent;
	/**
	 * Null means not registered; register and unregister use that null as their flag, so repeated
	 * calls neither register twice nor unregister twice.
	 */
	private NotificationBroadcastReceiver mReceiver = null;
	private NotificationBroadcastReceiver mStickyReceiver = null;
	private LinearLayout robotMenuView;
	private FrameLayout bottom_menu;
	private Context mContext;
	/**
	 * Shape is {"visitor":{...}}; sendInviteEnquiry replaces it for one send and then puts it
	 * back.
	 */
	private JSONObject mWeiChatJson;
	private MyExtendClickListener mExtendClickListener;
	/**
	 * Read from the fragment arguments in initView; it stays null when the key is absent.
	 */
	private GLViewPageDataModel mViewPageDataModel = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		menuContent = GLStaticResourceUtil.getIns().getCustomerServiceChat();
		return inflater.inflate(R.layout.conversation_kefu, container, false);
	}

	/**
	 * The type picks the body: "Express" sends the express number as plain text with no
	 * attributes. "worth" uses the worth-buy URL, and every other type uses the detail URL. For
	 * example, share id "123" gives GLConst.HAITAO_DETAIL_URL + "123" as the link in the "msgtype"
	 * JSON. The "goods" branch and the default branch build the same message.
	 */
	public void sendGoodsTextMessage(GoodsPojo goodsPojo) {
		EMMessage message;
		switch (goodsPojo.getType()) {
			case "Express":
				message = EMMessage.createTxtSendMessage(goodsPojo.getExpressNum(), toChatUsername);
				break;
			case "worth":
				message = EMMessage.createTxtSendMessage("值得买详情消息", toChatUsername);
				message.setAttribute("msgtype", new OrderMessagePOJO(goodsPojo.getItemTitle(), goodsPojo.getShopName(),
						goodsPojo.getPrice(), goodsPojo.getShareId(), goodsPojo.getImgUrl(), GLConst.WORTH_BUY_URL + goodsPojo.getShareId(),
						goodsPojo.getType(), goodsPojo.getViewPageDataModel()).getJSONObject());
				message.setAttribute(MESSAGE_GOODS, true);
				break;
			case "goods":
				message = EMMessage.createTxtSendMessage("商品详情消息", toChatUsername);
				message.setAttribute("msgtype", new OrderMessagePOJO(goodsPojo.getItemTitle(), goodsPojo.getShopName(),
						goodsPojo.getPrice(), goodsPojo.getShareId(), goodsPojo.getImgUrl(), GLConst.HAITAO_DETAIL_URL + goodsPojo.getShareId(),
						goodsPojo.getType(), goodsPojo.getViewPageDataModel()).getJSONObject());
				message.setAttribute(MESSAGE_GOODS, true);
				break;
			default:
				message = EMMessage.createTxtSendMessage("商品详情消息", toChatUsername);
				message.setAttribute("msgtype", new OrderMessagePOJO(goodsPojo.getItemTitle(), goodsPojo.getShopName(),
						goodsPojo.getPrice(), goodsPojo.getShareId(), goodsPojo.getImgUrl(), GLConst.HAITAO_DETAIL_URL + goodsPojo.getShareId(),
						goodsPojo.getType(), goodsPojo.getViewPageDataModel()).getJSONObject());
				message.setAttribute(MESSAGE_GOODS, true);
				break;
		}
		sendMessage(message);

	}

	@Override
	protected void registerExtendMenuItem() {
		// Item ids 1, 2 and 3 reach MyExtendClickListener; only id 3 is acted on there. initView
		// assigns mExtendClickListener before calling super.initView().
		inputMenu.registerExtendMenuItem("图片", R.drawable.rc_ic_picture, 2, mExtendClickListener);
		inputMenu.registerExtendMenuItem("相机", R.drawable.rc_ic_camera, 1, mExtendClickListener);
		inputMenu.registerExtendMenuItem("分享宝贝", R.drawable.fen_xiang, 3, mExtendClickListener);
	}

	@Override
	protected void setUpView() {
		// Registers this fragment as chatFragmentHelper, which MyExtendClickListener asks first.
		setChatFragmentListener(this);
		// Without a message list the chat cannot start, so a toast is shown and the activity
		// closes. The return also skips super.setUpView().
		if (messageList == null) {
			GLCommonManager.makeText(getActivity(), "客服初始化失败，请重新进入");
			getActivity().finish();
			return;
		}
		// The custom row provider has to be attached before super.setUpView() continues with the
		// list.
		messageList.init(toChatUsername, chatType, new CustomChatRowProvider());
		super.setUpView();
	}

	@Override
	public void onSetMessageAttributes(EMMessage message) {
		// Builds the JSON on demand if it is still null, for example when an earlier build threw
		// before the field was assigned.
		if (mWeiChatJson == null) {
			initWeiChatJson();
		}
		message.setAttribute("weichat", mWeiChatJson);
	}

	@Override
	public void onEnterToChatDetails() {
	}

	@Override
	public void onAvatarClick(String username) {
	}

	@Override
	public void onAvatarLongClick(String username) {
	}

	@Override
	public boolean onMessageBubbleClick(EMMessage message) {
		return false;
	}

	@Override
	public void onMessageBubbleLongClick(EMMessage message) {

	}

	/**
	 * Returning false makes MyExtendClickListener go on to its own switch.
	 */
	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		return false;
	}

	/**
	 * Handles extend-menu clicks: it gives chatFragmentHelper the first chance to consume the
	 * click, then handles only the share-goods item.
	 */
	class MyExtendClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {
		@Override
		public void onClick(int itemId, View view) {
			if (chatFragmentHelper != null) {
				if (chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
					return;
				}
			}
			new PermissionsCheckHelper(getContext());
			switch (itemId) {
				case 3: // 商品
					// The copy relabels the page-data model for this screen. The 4 passed here is
					// the request code that onActivityResult matches; the other numbers are passed
					// as they stand.
					if (mViewPageDataModel != null) {
						GLViewPageDataModel model = mViewPageDataModel.copy("客服页");
						GLToActivityUtils.toChooseDisplayGoodsAct(getActivity(), 9, 2, 4, model);
					} else {
						GLToActivityUtils.toChooseDisplayGoodsAct(getActivity(), 9, 2, 4, null);
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result is handled. The chooser returns "itemList" as a JSON array of
		// DisplayGoodPOJO.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 4: // 选择商品
					// An anonymous TypeToken keeps the generic ArrayList<DisplayGoodPOJO> type,
					// which Gson needs to build typed list elements.
					Type goodsType = new TypeToken<ArrayList<DisplayGoodPOJO>>() {
					}.getType();
					String jsonStr = data.getStringExtra("itemList");
					Gson gson = new Gson();
					ArrayList<DisplayGoodPOJO> goodsPojoList = gson.fromJson(jsonStr, goodsType);
					// An empty or missing list sends nothing; otherwise one message goes out per
					// item, in list order.
					if (!GLListUtil.isEmpty(goodsPojoList)) {
						for (DisplayGoodPOJO displayGood : goodsPojoList) {
							sendGoods(displayGood);
						}
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Copies the chosen item into a GoodsPojo. sendGoodsTextMessage builds its own link from the
	 * share id, so the detaillink set here is not what goes into the order JSON.
	 */
	private void sendGoods(DisplayGoodPOJO displayGood) {
		GoodsPojo goodsPojo = new GoodsPojo();
		goodsPojo.setItemTitle(displayGood.getTitle());
		goodsPojo.setPrice(displayGood.getPrice());
		goodsPojo.setImgUrl(displayGood.getImg());
		goodsPojo.setShareId(displayGood.getShareId());
		goodsPojo.setShopName(displayGood.getShopName());
		goodsPojo.setDetaillink(GLConst.HAITAO_DETAIL_URL + displayGood.getShareId());
		sendGoodsTextMessage(goodsPojo);
	}

	/**
	 * Builds {"visitor":{"userNickname","trueName","description"}}, and for VIP users adds
	 * "tags":["vip1"]. On JSONException the trace is printed and mWeiChatJson keeps its earlier
	 * value, because it is assigned only after the visitor object is complete.
	 */
	private void initWeiChatJson() {
		try {
			JSONObject visiter = new JSONObject();
			visiter.put("userNickname", LoginHelper.getUserName(getContext()));
			visiter.put("trueName", LoginHelper.getEaseMobAccount(getContext()));
			visiter.put("description", getDescription());
			if (LoginHelper.isVip()) {
				JSONArray tags = new JSONArray();
				tags.put("vip1");
				visiter.put("tags", tags);
			}
			mWeiChatJson = new JSONObject();
			mWeiChatJson.put("visitor", visiter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Eleven values joined with "|": the SystemUtil.getS() value, two fixed fields, a fixed
	 * string, manufacturer, model, OS version, screen width, screen height, network type and
	 * carrier. An example is "x|5.8.9|200|huaWei|maker|model|ver|1080|2340|net|carrier".
	 */
	private String getDescription() {
		return "" + SystemUtil.getS() + "|" + "5.8.9" + "|" + 200 + "|" + "huaWei" + "|" + SystemUtil.getManufacturer() + "|" + SystemUtil.getDeviceModel() + "|" + SystemUtil.getDeviceVersion() + "|" + SystemUtil.getDeviceSize(getContext()).x + "|" + SystemUtil.getDeviceSize(getContext()).y + "|" + SystemUtil.getNetworkType(getContext()) + "|" + SystemUtil.getCarrier(getContext());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The sticky receiver is registered here and removed only in onDestroy, so it keeps
		// listening while the fragment is paused.
		messageList.setShowUserNick(true);
		register(true);
	}

	@Override
	protected void initView() {
		// Created before super.initView() so it already exists whenever registerExtendMenuItem
		// registers it.
		mExtendClickListener = new MyExtendClickListener();
		super.initView();
		// setMenuView needs this view, so the lookup must happen first.
		robotMenuView = (LinearLayout) GLResourcesUtil.findView(getView(), R.id.robot_menu);
		mContext = getActivity();
		initWeiChatJson();
		hideTitleBar();
		setMenuView();

		// 修改 EaseListView 属性
		ListView listView = messageList.getListView();
		// A 10dp bottom padding with clipToPadding off lets the last row scroll above the bottom
		// edge instead of being clipped.
		listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), SystemUtil.dp2px(10.0f));
		listView.setClipToPadding(false);

		// fragmentArgs comes from the base fragment; the extend menu falls back to passing null
		// when this is absent.
		mViewPageDataModel = (GLViewPageDataModel) fragmentArgs.getSerializable("param-value-viewpage");
	}

	private void setMenuView() {
		// This fragment is passed as the SubMenuClickListener, so menu picks arrive in sendMsg and
		// importMsg.
		RobotMenuHelper helper = new RobotMenuHelper(getContext(), robotMenuView, inputMenu, this);
		helper.createMenu();
	}

	@Override
	public void onResume() {
		super.onResume();
		// getIntentFilter returns null, so register(false) creates no receiver; the call pairs
		// with unregister(false) in onPause.
		register(false);

	}

	@Override
	public void onPause() {
		unregister(false);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// unregister skips null receivers, so releasing both kinds here works even if one was
		// never registered.
		unregister(true);
		unregister(false);
		super.onDestroy();
	}

	private final class CustomChatRowProvider implements EaseCustomChatRowProvider {

		@Override
		public int getCustomChatRowTypeCount() {
			return 3;
		}

		@Override
		public int getCustomChatRowType(EMMessage message) {
			// A text message whose "weichat" JSON has ctrlType "inviteEnquiry" gets type 3. Other
			// text messages get 1 when received and 2 when sent; non-text messages get 0. For
			// example, a received text with {"ctrlType":"enquiry"} is type 1.
			if (message.getType() == EMMessage.Type.TXT) {
				String weichat = message.getStringAttribute("weichat", null);
				if (!TextUtils.isEmpty(weichat)) {
					try {
						JSONObject json = new JSONObject(weichat);
						if (json.optString("ctrlType").equals("inviteEnquiry")) {
							return MESSAGE_INVITE_ENQUIRY;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_GOODS_RECV : MESSAGE_GOODS_SEND;
			} else {
				return 0;
			}
		}

		@Override
		public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
			// Must make the same choice as getCustomChatRowType so that each row view matches its
			// type id; it returns null for non-text messages.
			if (message.getType() == EMMessage.Type.TXT) {
				String weichat = message.getStringAttribute("weichat", null);
				if (!TextUtils.isEmpty(weichat)) {
					try {
						JSONObject json = new JSONObject(weichat);
						if (json.optString("ctrlType").equals("inviteEnquiry")) {
							ChatRowInviteEnquiry inviteEnquiry = new ChatRowInviteEnquiry(getActivity(), message, position, adapter);
							// When the user finishes rating inside the row, the rating is sent
							// back as an enquiry message.
							inviteEnquiry.setOnFinishListener(new ChatRowInviteEnquiry.OnFinishListener() {

								@Override
								public void onFinish(int summary, String detail, String inviteId, String serviceSessionId) {
									sendInviteEnquiry(summary, detail, inviteId, serviceSessionId);
								}
							});
							return inviteEnquiry;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				return new ChatRowGoodsText(getActivity(), message, position, adapter);
			} else {
				return null;
			}
		}
	}

	private void sendInviteEnquiry(int summary, String detail, String inviteId, String serviceSessionId) {
		// The text is the user's detail or, when that is empty, the rating label; for example,
		// summary 4 with empty detail uses the case-4 label from getRatingString.
		EMMessage message = EMMessage.createTxtSendMessage(TextUtils.isEmpty(detail) ? getRatingString(summary) : detail, toChatUsername);
		JSONObject weiChatJson = mWeiChatJson; // 评价的控制信息只随这一条消息发出
		try {
			// The visitor JSON is copied through toString so that adding ctrlType and ctrlArgs
			// leaves the saved object unchanged.
			mWeiChatJson = weiChatJson == null ? new JSONObject() : new JSONObject(weiChatJson.toString());
			mWeiChatJson.put("ctrlType", "enquiry");
			JSONObject ctrlArgs = new JSONObject();
			ctrlArgs.put("inviteId", inviteId);
			ctrlArgs.put("serviceSessionId", serviceSessionId);
			ctrlArgs.put("summary", summary);
			ctrlArgs.put("detail", TextUtils.isEmpty(detail) ? getRatingString(summary) : detail);
			mWeiChatJson.put("ctrlArgs", ctrlArgs);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendMessage(message);
		// Restoring the saved JSON keeps later messages free of the enquiry control fields.
		mWeiChatJson = weiChatJson;
	}

	@Override
	public void sendMsg(String msg) {
		// Sends plain text chosen from the robot menu or received through the sticky broadcast.
		sendMessage(EMMessage.createTxtSendMessage(msg, toChatUsername));
	}

	@Override
	public void importMsg(String msg) {
		// Creates a local incoming message from the chat partner to the user's account,
		// timestamped now. It is inserted straight into the conversation rather than sent, and the
		// agent JSON lets it show the robot's name and avatar.
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.addBody(new EMTextMessageBody(msg));
		message.setFrom(toChatUsername);
		message.setTo(LoginHelper.getEaseMobAccount(getContext()));
		message.setMsgTime(System.currentTimeMillis());
		message.setAttribute("weichat", getAgentInfo());
		conversation.insertMessage(message);
		// Refreshes the list and moves the selection to the newly inserted last message.
		messageList.refreshSelectLast();
	}

	/**
	 * Returns {"agent":{"avatar","userNickname"}}; on JSONException it returns whatever was filled
	 * in.
	 */
	private JSONObject getAgentInfo() {
		JSONObject agent = new JSONObject();
		try {
			JSONObject info = new JSONObject();
			info.put("avatar", menuContent.getRobotIconUrl());
			info.put("userNickname", menuContent.getRobotName());
			agent.put("agent", info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return agent;
	}

	protected void onNotify(Context context, Intent intent) {
	}

	protected void onStickyNotify(Context context, Intent intent) { // 注册了sticky监听，处理自己的action
		// Only this action is acted on; its "param-value" extra is sent as a chat message, and
		// intents without extras are ignored.
		if ("module.zhefengle.on_CustomerServiceChatMsg_action".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String msg = bundle.getString("param-value");
				sendMsg(msg);
			}
		}
	}

	/**
	 * Returning null means register(false) never creates the non-sticky receiver.
	 */
	protected IntentFilter getIntentFilter() {
		return null;
	}

	protected IntentFilter getStickyIntentFilter() { // 注册自己的sticky action
		IntentFilter filter = new IntentFilter();
		filter.addAction("module.zhefengle.on_CustomerServiceChatMsg_action");
		return filter;
	}

	/**
	 * A receiver is created only if its field is null and its filter is non-null.
	 */
	private void register(boolean sticky) {
		if (sticky) {
			if (mStickyReceiver == null) {
				IntentFilter filter = getStickyIntentFilter();
				if (filter != null) {
					mStickyReceiver = new NotificationBroadcastReceiver(true);
					addBroadcastReceiver(mStickyReceiver, filter);
				}
			}
		} else {
			if (mReceiver == null) {
				IntentFilter filter = getIntentFilter();
				if (filter != null) {
					mReceiver = new NotificationBroadcastReceiver(false);
					addBroadcastReceiver(mReceiver, filter);
				}
			}
		}
	}

	private void unregister(boolean sticky) {
		if (sticky) {
			if (mStickyReceiver != null) {
				// Uses the hosting activity, so this must run while the fragment is attached.
				getActivity().unregisterReceiver(mStickyReceiver);
				mStickyReceiver = null;
			}
		} else {
			if (mReceiver != null) {
				getActivity().unregisterReceiver(mReceiver);
				mReceiver = null;
			}
		}
	}

	/**
	 * Sends each broadcast to onStickyNotify or onNotify according to the kind it was created as.
	 */
	private class NotificationBroadcastReceiver extends BroadcastReceiver {
		private boolean isSticky = false;

		public NotificationBroadcastReceiver(boolean sticky) {
			isSticky = sticky;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reports the broadcast to the analytics SDK before handling it.
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			if (isSticky)
				onStickyNotify(context, intent);
			else
				onNotify(context, intent);
		}
	}

	private void addBroadcastReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		try {
			// On Android 13 and later the receiver is registered as not exported, so outside apps
			// cannot deliver to it; older versions register without the flag. Registration
			// failures are only logged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				getActivity().registerReceiver(receiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
			} else {
				getActivity().registerReceiver(receiver, filter, null, null);
			}
		} catch (Exception e) {
			GLLog.trace("EaseChatFragment", "register exception " + e.getMessage());
		}
	}

	/**
	 * Ratings 0 and 1 share the same label, and 2, 3 and 4 each have their own. Any other value,
	 * including negatives and values of 5 or more, gets the default label.
	 */
	private String getRatingString(int rating) {
		String string = null;
		switch (rating) {
			case 0:
				string = "十分不满";
				break;
			case 1:
				string = "十分不满";
				break;
			case 2:
				string = "不满意";
				break;
			case 3:
				string = "较不满意";
				break;
			case 4:
				string = "满意";
				break;
			default:
				string = "非常满意";
				break;
		}
		return string;
	}
}
