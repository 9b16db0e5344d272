/*
 * Lets a logged-in user choose WeChat Pay or Alipay for the order passed in the "orderTag" intent
 * extra, then starts that payment. Pressing pay posts the order number, user id and token to the
 * order endpoint with op 10 for WeChat or 11 for Alipay. A WeChat reply becomes a PayReq sent
 * through msgApi, and its outcome returns through WXPayEntryActivity to loadingHandler. An Alipay
 * reply is an order string run by PayTask on a worker thread, with the result posted to mHandler.
 * Both paths call checkLoading(true) and rely on those handlers to clear it.
 */
package com.teldano.module.zhefengle.app.act;

import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.l.PriceUtils;
import com.teldano.module.zhefengle.app.l.Logger;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.d.TitleBarUtils;
import com.teldano.module.zhefengle.app.e.ContextResponseHandler;
import com.teldano.module.zhefengle.app.interfaces.LoadingHandler;
import com.teldano.module.zhefengle.app.result.PayResult;
import com.teldano.module.zhefengle.app.pojo.OrderResultPOJO;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.l.a.HttpHelper;
import com.teldano.module.zhefengle.app.pojo.GsonResult;
import com.teldano.module.zhefengle.app.pojo.OrderTagPOJO;
import com.teldano.module.zhefengle.app.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 支付方式选择页面：微信支付或支付宝
 */
public class PaymentModeSelectionAct extends BaseAct implements View.OnClickListener{

	private View paymentModeHeader; // 头结点
	/**
	 * Holds this activity; the back button and the WeChat failure toast use it where an inner
	 * class would otherwise need PaymentModeSelectionAct.this.
	 */
	private PaymentModeSelectionAct paymentModeSelectionAct;
	/**
	 * Created during field initialisation, then registered in onCreate and again right before each
	 * request is sent.
	 */
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	
	
	private CheckBox weixinBtn; // 微信支付按钮
	
	private CheckBox alipayBtn; // 支付宝按钮
	
	/**
	 * Message code the Alipay worker thread posts to mHandler with the raw result string as obj.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * mHandler shows msg.obj in a toast for this code; nothing in this class posts it.
	 */
	private static final int SDK_CHECK_FLAG = 2;
	
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult parses the raw string returned by PayTask.pay, and only its status is
				// used to pick the outcome.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResultStatus();
				// resultStatus 为“9000”代表支付成功
				if (TextUtils.equals(resultInfo, "9000")) {
					Toast toast = getToast();
					toast.setText("支付成功");
					toast.setGravity(Gravity.CENTER, 0, 0);
			        toast.show();
					// After success the user is sent to the order list and this page is finished,
					// so Back does not return to payment.
					Intent intent = new Intent(PaymentModeSelectionAct.this, MyOrderListAct.class);
					startActivity(intent);
					finish();
				} else {
					// “8000” 代表支付结果确认中
					if (TextUtils.equals(resultInfo, "8000")) {
						Toast.makeText(PaymentModeSelectionAct.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值判断为支付失败
						Toast.makeText(PaymentModeSelectionAct.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(PaymentModeSelectionAct.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
			// Runs after every message, including unknown codes, so the loading state from onClick
			// is cleared whatever the outcome.
			checkLoading(false);
		};
	};

	
	// 交给 WXPayEntryActivity 使用，接收微信支付的回调消息
	private Handler loadingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 1 only clears loading. Code 2 finishes the page and then falls into default,
			// which does nothing more.
			switch (msg.what) {
			case 1:
				checkLoading(false);
				break;
			case 2:
				finish();
			default:
				break;
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Exits before setContentView, so no view field is ever bound when the user is not logged
		// in.
		if(!LoginHelper.isLogin()){
			finish();
			return;
		}
		
		// 设置当前的视图
		setContentView(R.layout.payment_mode_selection);
		paymentModeSelectionAct = this;
		paymentModeHeader = findViewById(R.id.payment_mode_header);

		// 设置标题栏
		TitleBarUtils.setupTitleBar(paymentModeHeader, (int)R.drawable.standard_border, (int)R.color.standard_text_black, (int)R.drawable.back_icon,
				(int)R.string.payment_mode, (int)View.VISIBLE);
		TitleBarUtils.setupTitleBar(paymentModeHeader, this);
		
		weixinBtn = (CheckBox) findViewById(R.id.weixin_selection_btn);
		// WeChat is the preselected method, so pressing pay at once takes the WeChat path.
		weixinBtn.setChecked(true);
		alipayBtn =  (CheckBox) findViewById(R.id.alipay_selection_btn);
		weixinBtn.setOnClickListener(this);
		alipayBtn.setOnClickListener(this);
		
		((TextView)findViewById(R.id.order_pay_btn)).setOnClickListener(this);
		
		
		View weixinLine = findViewById(R.id.weixin_selection_line);
		View alipayLine = findViewById(R.id.alipay_selection_line);
		weixinLine.setOnClickListener(this);
		alipayLine.setOnClickListener(this);
		
		
		msgApi.registerApp("YOUR_WX_APP_ID");
		
		OrderTagPOJO orderTagPOJO = (OrderTagPOJO) getIntent().getSerializableExtra("orderTag");
		
		// 订单的总价格，订单金额
		TextView orderPayTotalPrice = (TextView) findViewById(R.id.order_pay_total_price);
		// The fee arrives as a string and is parsed to a double before formatting, for example
		// "12.5" becomes 12.5 with a ￥ prefix.
		orderPayTotalPrice.setText("￥"+PriceUtils.formatPrice(Double.valueOf(orderTagPOJO.getOrderFee())));
		
	}
	
	
	/**
	 * 选择两种支付方式的一种支付方式，从而相应点击产生的事件
	 */
	private void selectPaymentMode(int id) {

		// Clearing both boxes first keeps exactly one checked. A tap on an already checked box
		// toggles it off, and it is then set back to checked below.
		clearSelection();
		
		// 选中的是微信支付
		switch (id) {
		case R.id.weixin_selection_line:
		case R.id.weixin_selection_btn:
			weixinBtn.setChecked(true);
			break;
		// 选中的是支付宝
		default:
			// Default covers both Alipay ids; onClick only passes the four selection ids here.
			alipayBtn.setChecked(true);
			break;
		}
	}
	
	/**
	 * 清除选择
	 */
	private void clearSelection() {
		weixinBtn.setChecked(false);
		alipayBtn.setChecked(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			paymentModeSelectionAct.finish();
			break;
		case R.id.weixin_selection_line:  // 点击微信付款下面的line
		case R.id.weixin_selection_btn:  // 点击微信付款按钮
		case R.id.alipay_selection_line:  // 点击支付宝付款下面的line
		case R.id.alipay_selection_btn:  // 点击支付宝付款按钮
			selectPaymentMode(v.getId());
			break;
			
		case R.id.order_pay_btn: 
			// 使用微信支付
			if(((CheckBox)findViewById(R.id.weixin_selection_btn)).isChecked()) {
				
				OrderTagPOJO orderTagPOJO = (OrderTagPOJO) getIntent().getSerializableExtra("orderTag");
				payWithWx(orderTagPOJO);
				// The request from payWithWx runs asynchronously, so loading is shown and the
				// WeChat callback handler is registered right after it is sent.
				checkLoading(true);
				WXPayEntryActivity.setLoadingHandler(loadingHandler);
				makePayOrder(orderTagPOJO);
				
			} else if(((CheckBox)findViewById(R.id.alipay_selection_btn)).isChecked()) {// 使用支付宝支付
				OrderTagPOJO orderTagPOJO = (OrderTagPOJO) getIntent().getSerializableExtra("orderTag");
				payWithAliPay(orderTagPOJO);
				checkLoading(true);
				makePayOrder(orderTagPOJO);
			} else {
				Toast.makeText(this, "请选择支付方式",Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * Only records a "PayOrder" analytics event keyed by order number; it has no effect on the
	 * payment itself.
	 */
	private void makePayOrder(OrderTagPOJO orderTagPOJO) {
		Map<String, String> keyvalue = new HashMap<String, String>();
		keyvalue.put("orderNum", orderTagPOJO.getOrderNum());
		com.umeng.analytics.MobclickAgent.onEvent(this, "PayOrder", keyvalue);
	}
	
	public void payWithWx(final OrderTagPOJO orderTagPOJO) {
		try {
			RequestParams requestParams = new RequestParams();
			requestParams.put("op",10);
			requestParams.put("orderNum", orderTagPOJO.getOrderNum());
			requestParams.put("userId",orderTagPOJO.getUserId());
			requestParams.put("token", getToken());
			
			HttpHelper.getInstance(this).request(
					"https://api.shop.example/order.html",
					requestParams, 
					new ContextResponseHandler(this) {
						
						@Override
						public LoadingHandler getLoadingHandler() {
							// Supplies this activity as the loading handler for the request,
							// unlike the null returned in the overseas screen.
							return PaymentModeSelectionAct.this;
						}

						@Override
						public void handleResponseSuccess(int statusCode, Header[] headers, String resultStr) {

							try {
								GsonResult<OrderResultPOJO> result = gson.fromJson(resultStr, new TypeToken<GsonResult<OrderResultPOJO>>() {}.getType());
								
								// Anything but "success" shows a centred "无法支付" toast, and no
								// PayReq is sent.
								if(!StringUtils.isBlank(result.getCode()) && "success".equals(result.getCode())) { // 能够使用微信支付
									
									OrderResultPOJO wxPayInfo = result.getModel();
									sendPayReq(wxPayInfo);
								} else { // 无法使用微信支付
									Toast toast = Toast.makeText(
											paymentModeSelectionAct, "无法支付", Toast.LENGTH_LONG);
									toast.setGravity(Gravity.CENTER, 0, 0);
							        toast.show();
									
								}
							} catch (Exception e) {
								// Parse errors are logged, and no toast is shown.
								Logger.get(PaymentModeSelectionAct.class).error(e);
							}
						}
						@Override
						public void handleResponseFailure(int statusCode,
								Header[] headers, String resultStr,
								Throwable throwable) {
							
						}
					});
			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("点击支付异常", e.getMessage());
		}
		
	}
	
	
	public void payWithAliPay(final OrderTagPOJO orderTagPOJO) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("op",11);
		requestParams.put("orderNum", orderTagPOJO.getOrderNum());
		requestParams.put("userId",orderTagPOJO.getUserId());
		requestParams.put("token", getToken());
		
		HttpHelper.getInstance(this).request(
				"https://api.shop.example/order.html",
				requestParams, 
				new ContextResponseHandler(this) {
					
					@Override
					public LoadingHandler getLoadingHandler() {
						return PaymentModeSelectionAct.this;
					}

					@Override
					public void handleResponseSuccess(int statusCode, Header[] headers, String resultStr) {

						try {
							// The model here is the order string that PayTask.pay takes directly.
							final GsonResult<String> result = gson.fromJson(resultStr, new TypeToken<GsonResult<String>>() {}.getType());
							
							Runnable payRunnable = new Runnable() {

								@Override
								public void run() {
									String rawPayResult= "";
									// 构建支付宝支付对象
									com.alipay.sdk.app.PayTask alipay = new com.alipay.sdk.app.PayTask(PaymentModeSelectionAct.this);
									// pay blocks until the Alipay flow returns, which is why this
									// runs on a separate thread and not the main one.
									rawPayResult = alipay.pay(result.getModel(), true);

									Message msg = new Message();
									msg.what = SDK_PAY_FLAG;
									msg.obj = rawPayResult;
									// mHandler was created with the activity on the main thread,
									// so handleMessage runs there, where toasts and startActivity
									// can be used.
									mHandler.sendMessage(msg);
								}
							};

							// 在子线程中调用支付
							Thread payThread = new Thread(payRunnable);
							payThread.start();
							
							
						} catch (Exception e) {
							Logger.get(PaymentModeSelectionAct.class).error(e);
						}
					}
					@Override
					public void handleResponseFailure(int statusCode,
							Header[] headers, String resultStr,
							Throwable throwable) {
						
					}
				});
	}

	/**
	 * 构造并且启动微信支付
	 */
	private void sendPayReq(OrderResultPOJO wxPayInfo) {
		// Every field, including sign, is copied unchanged from the server reply, so nothing is
		// computed on the device.
		PayReq req = new PayReq();
		req.appId = wxPayInfo.getAppId();
		req.partnerId = wxPayInfo.getPartnerId();
		req.prepayId = wxPayInfo.getPrepayId();
		req.packageValue = wxPayInfo.getPackageValue();
		req.nonceStr = wxPayInfo.getNonceStr();
		req.timeStamp = wxPayInfo.getTimeStamp();
		req.sign = wxPayInfo.getSign();

		// Registers again just before sendReq, repeating the registration done in onCreate.
		msgApi.registerApp("YOUR_WX_APP_ID");
		msgApi.sendReq(req);
	}
	
}
