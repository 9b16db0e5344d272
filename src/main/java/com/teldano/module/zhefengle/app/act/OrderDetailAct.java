/*
 * Shows one order fetched by the order number passed in the intent, and lets the user act on it
 * according to its status. Each refreshPage call sends a GET request; when the code is "success"
 * it stores the returned order and its status in fields, and syncOrderData redraws the address,
 * fee rows, shop and item lists and the two bottom buttons. onClick reads the same stored status
 * to choose between a delete or confirm-receipt dialog, the payment screen or a phone call. The
 * action requests use OrderHandler, whose onFinish reloads the page, and the page also reloads on
 * resume and after the payment screen returns.
 */
package com.teldano.module.zhefengle.app.act;

import com.teldano.module.zhefengle.app.d.TitleBarUtils;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.l.a.HttpHelper;
import com.teldano.module.zhefengle.app.l.PriceUtils;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.b.GsonHolder;
import com.teldano.module.zhefengle.app.d.PhoneUtils;
import com.teldano.module.zhefengle.app.e.ContextResponseHandler;
import com.teldano.module.zhefengle.app.interfaces.LoadingHandler;
import com.teldano.module.zhefengle.app.pojo.GsonResult;
import com.teldano.module.zhefengle.app.pojo.OrderOfShopPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderTagPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopOfOrderPOJO;
import com.teldano.module.zhefengle.app.pojo.SubOrderPOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class OrderDetailAct extends BaseAct implements android.view.View.OnClickListener, GsonHolder {

	/**
	 * Request code passed to startActivityForResult for the payment screen; onActivityResult
	 * refreshes the page without checking it.
	 */
	public static final int REQUEST_DEFAULT = 0x01;
	private ViewGroup itemContainer;
	private TextView orderTime;
	private TextView orderStatus;
	private TextView consigneeText;
	private TextView phoneText;
	private TextView addressText;
	private TextView orderDetailBottomFee;// 底部总计
	/**
	 * Read once from the "orderNum" intent extra; refreshPage sends no request while it is null or
	 * empty.
	 */
	private String orderNum;
	private TextView orderItemNum;
	private View orderHeader;
	private View orderFooter;
	private TextView orderNegativeBtn;// 否定的按钮
	private TextView orderPositiveBtn; // 肯定的按钮

	/**
	 * Fee rows in the footer; syncOrderData fills each one through setInfo, and most are hidden
	 * when their amount does not apply.
	 */
	private View itemTotalPrice;
	private View officialFreight;
	private View overseaFreight;

	private View tariff;
	private View lostInsurance;
	private View incomePrice;
	private View couponPrice;
	/**
	 * Outer wrapper of itemContainer, hidden when the order has no shops so the empty list area
	 * takes no space.
	 */
	private View listContainer;
	private LayoutInflater layoutInflater;

	/**
	 * Stays null until the first successful load; syncOrderData and the dialog and button handlers
	 * read from it.
	 */
	private OrderOfShopPOJO orderOfShopPOJO = null;

	/**
	 * Copied from the loaded order; it sets the button layout in syncOrderData and picks the
	 * action in onClick. It is 0 before any load, and onClick has no case for 0.
	 */
	private int orderStatusInt;
	private LinearLayout llContactUs;
	private TextView tvContactUs;

	// ---------------事件 -------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishing before setContentView leaves every view field null; Android then skips onStart
		// and onResume, so refreshPage does not run on the missing views.
		if (!LoginHelper.isLogin()) {
			finish();
			return;
		}
		layoutInflater = this.getLayoutInflater();
		setContentView(R.layout.order_detail);
		orderNum = getIntent().getStringExtra("orderNum");
		orderHeader = findViewById(R.id.order_header);
		orderFooter = findViewById(R.id.order_footer);
		orderTime = (TextView) findViewById(R.id.order_time);
		orderStatus = (TextView) findViewById(R.id.order_status);
		consigneeText = (TextView) findViewById(R.id.consignee);
		phoneText = (TextView) findViewById(R.id.phone);
		addressText = (TextView) findViewById(R.id.address);
		orderDetailBottomFee = (TextView) findViewById(R.id.order_detail_bottom_fee);
		orderItemNum = (TextView) findViewById(R.id.order_item_num);
		orderNegativeBtn = (TextView) findViewById(R.id.order_negative_btn);
		orderPositiveBtn = (TextView) findViewById(R.id.order_positive_btn);

		// 下面的是底部的开销列表
		itemTotalPrice = findViewById(R.id.item_total_price);
		officialFreight = findViewById(R.id.official_freight);
		overseaFreight = findViewById(R.id.oversea_freight);
		tariff = findViewById(R.id.tariff);
		lostInsurance = findViewById(R.id.lost_insurance);
		incomePrice = findViewById(R.id.income_price);
		couponPrice = findViewById(R.id.coupon_price);

		listContainer = findViewById(R.id.list_container);
		itemContainer = (ViewGroup) findViewById(R.id.item_container);

		// The first call sets the title bar's look, with the back icon on the left. The second
		// registers this activity as its click listener, so the back button reaches onClick as
		// R.id.button_left.
		TitleBarUtils.setupTitleBar(orderHeader, 0, R.color.standard_black,
				R.drawable.back_icon, 0, 0);
		// 注册事件
		TitleBarUtils.setupTitleBar(orderHeader, OrderDetailAct.this);
		TitleBarUtils.setTitle(orderHeader, "订单详情", 0.0F, 0);
		llContactUs = (LinearLayout) findViewById(R.id.ll_contact_us);
		// The contact-us row starts hidden and only status 3 makes it visible in syncOrderData.
		llContactUs.setVisibility(View.GONE);
		tvContactUs = (TextView) findViewById(R.id.tv_contact_us);
		tvContactUs.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here fetches fresh data each time the screen comes back to the front, not only
		// on first creation.
		refreshPage();
	}

	/**
	 * Shortcut for a plain row: default text color and no strike-through.
	 */
	private void setInfo(View view, String titlename, String price, boolean isHaveTag) {
		setInfo(view, titlename, price, 0, false, isHaveTag);
	}

	/**
	 * 设置title和price的显示情况
	 * 
	 * @param view
	 * @param titlename
	 * @param price
	 * @param priceColor
	 * @param isDelete
	 * @param isHaveTag
	 */
	private void setInfo(View view, String titlename, String price,
			int priceColor, boolean isDelete, boolean isHaveTag) {
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView priceText = (TextView) view.findViewById(R.id.price);
		View pingTai = view.findViewById(R.id.ping_tai_bu_bie);
		if (isHaveTag) {
			pingTai.setVisibility(View.VISIBLE);
		} else {
			pingTai.setVisibility(View.GONE);
		}

		title.setText(titlename);
		priceText.setText(price);
		// Only a positive color value is applied; 0 keeps the color from the layout.
		if (priceColor > 0) {
			priceText.setTextColor(priceColor);
		}
		if (isDelete) {
			// setFlags replaces every paint flag with the strike-through flag, which clears
			// anti-aliasing, so the next line has to turn it back on.
			priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			priceText.getPaint().setAntiAlias(true); // 去除锯齿
		}
	}

	/**
	 * 设置更新界面
	 */
	private void refreshPage() {
		if (orderNum == null || "".equals(orderNum)) {
			logger.error(new RuntimeException("orderNum is empty"));
			return;
		}
		RequestParams requestParams = new RequestParams();

		// Appending "" turns the numeric user id into the String that add expects.
		requestParams.add("userId", LoginHelper.getUserId(this) + "");
		requestParams.add("orderNum", orderNum);
		requestParams.add("op", "19");
		requestParams.put("token", getToken());

		HttpHelper.getInstance(this).get("https://api.shop.example/order.html", requestParams,
				new ContextResponseHandler(true, this) {

					@Override
					public void handleResponseSuccess(int statusCode,
							Header[] headers, String responseStr) {
						try {
							Type type = new TypeToken<GsonResult<OrderOfShopPOJO>>() {
							}.getType();
							GsonResult<OrderOfShopPOJO> gsonResult = gson.fromJson(
									responseStr, type);
							String code = gsonResult.getCode();
							String message = gsonResult.getMessage();
							// Only the "success" code updates the stored order and redraws. Any
							// other code shows the server's message and keeps what is already on
							// screen.
							if ("success".equals(code)) {
								orderOfShopPOJO = gsonResult
										.getModel();
								orderStatusInt = orderOfShopPOJO
										.getOrderStatus();
								syncOrderData();
							} else {
								Toast.makeText(OrderDetailAct.this, message,
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							logger.error(e);
						}
					}

					@Override
					public void handleResponseFailure(int statusCode,
							Header[] headers, String responseStr, Throwable arg3) {
					}

					@Override
					public LoadingHandler getLoadingHandler() {
						return OrderDetailAct.this;
					}
				});

	}

	/**
	 * 设计界面数据元素
	 */
	private void syncOrderData() {
		orderTime.setText("下单时间：" + orderOfShopPOJO.getCreateTime());

		orderStatus.setText(orderOfShopPOJO.getOrderStatusDesc());

		consigneeText.setText("收货人:" + orderOfShopPOJO.getReceiver());
		phoneText.setText("手机:" + orderOfShopPOJO.getPhone());
		addressText.setText("地址:" + orderOfShopPOJO.getLocation());

		orderDetailBottomFee.setText("￥" + PriceUtils.formatPrice(orderOfShopPOJO.getOrderFee()));

		// These three rows appear only when their amount is positive. The insurance, balance and
		// coupon rows below are hidden only when the amount is exactly 0.
		double itemPriceTotal = orderOfShopPOJO.getItemPriceTotal();
		if (itemPriceTotal > 0) {
			setInfo(itemTotalPrice, "商品总金额:",
					"￥" + PriceUtils.formatPrice(itemPriceTotal), false);
		} else {
			itemTotalPrice.setVisibility(View.GONE);
		}
		double usaDeliverFee = orderOfShopPOJO.getUsaDeliverFee();
		if (usaDeliverFee > 0) {
			officialFreight.setVisibility(View.VISIBLE);
			setInfo(officialFreight, "官网运费:",
					"￥" + PriceUtils.formatPrice(usaDeliverFee), false);
		} else {
			officialFreight.setVisibility(View.GONE);
		}
		double deliverTaxTotal = orderOfShopPOJO.getDeliverTaxTotal();
		if (deliverTaxTotal > 0) {
			overseaFreight.setVisibility(View.VISIBLE);
			setInfo(overseaFreight, "国际运费:",
					"￥" + PriceUtils.formatPrice(deliverTaxTotal), false);
		} else {
			overseaFreight.setVisibility(View.GONE);
		}
		int priceColor = this.getResources().getColor(R.color.standard_red);
		double seaTaxTotal = orderOfShopPOJO.getSeaTaxTotal();
		if (seaTaxTotal > 0) {
			// A subsidized tariff is drawn struck through in the default color with the tag
			// visible; otherwise it is drawn in red with no tag.
			if (orderOfShopPOJO.isTariffSubsidy()) {
				setInfo(tariff, "关税:",
						"￥" + PriceUtils.formatPrice(seaTaxTotal), 0, true, true);
			} else {
				setInfo(tariff, "关税:",
						"￥" + PriceUtils.formatPrice(seaTaxTotal), priceColor, false, false);
			}
			tariff.setVisibility(View.VISIBLE);
		} else {
			tariff.setVisibility(View.GONE);
		}
		double lostTaxTotal = orderOfShopPOJO.getLostTaxTotal();
		if (lostTaxTotal == 0) {
			lostInsurance.setVisibility(View.GONE);
		} else {
			lostInsurance.setVisibility(View.VISIBLE);
			setInfo(lostInsurance, "防丢险:",
					"￥" + PriceUtils.formatPrice(lostTaxTotal), false);
		}
		double income = orderOfShopPOJO.getIncome();
		if (income == 0) {
			incomePrice.setVisibility(View.GONE);
		} else {
			incomePrice.setVisibility(View.VISIBLE);
			// Balance and coupon amounts are deductions, so their text starts with "-￥", for
			// example "-￥" followed by the formatted 5.0.
			setInfo(incomePrice, "余额抵用:",
					"-￥" + PriceUtils.formatPrice(income), false);
		}

		double ticketMoney = orderOfShopPOJO.getTicketMoney();
		if (ticketMoney == 0) {
			couponPrice.setVisibility(View.GONE);
		} else {
			couponPrice.setVisibility(View.VISIBLE);
			setInfo(couponPrice, "优惠券抵用:",
					"-￥" + PriceUtils.formatPrice(ticketMoney), false);
		}

		List<ShopOfOrderPOJO> shopOfOrderPOJOs = orderOfShopPOJO
				.getShopOfOrderPOJOs();
		if (shopOfOrderPOJOs != null && shopOfOrderPOJOs.size() > 0) {
			listContainer.setVisibility(View.VISIBLE);
			// Clearing first keeps repeated refreshes from appending a second copy of every shop
			// block.
			itemContainer.removeAllViews();
			for (final ShopOfOrderPOJO shopOfOrderPOJO : shopOfOrderPOJOs) {
				View view = layoutInflater
						.inflate(R.layout.order_detail_shop_item, null);
				TextView shop_name = (TextView) view
						.findViewById(R.id.shop_name);
				TextView officialUrl = (TextView) view
						.findViewById(R.id.official_url);

				// The flag is read from the whole order, so every shop's link shows or hides
				// together.
				if (orderOfShopPOJO.isOuterLinkShow()) {
					officialUrl.setVisibility(View.VISIBLE);
				} else {
					officialUrl.setVisibility(View.GONE);
				}

				officialUrl.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The shop URL is parsed only at click time, so a shop that is never
						// clicked never has its URL read.
						Uri uri = Uri.parse(shopOfOrderPOJO.getShopUrl());
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				});

				shop_name.setText(shopOfOrderPOJO.getShopName());
				ViewGroup viewGroup = (ViewGroup) view
						.findViewById(R.id.shop_inner_container);
				List<SubOrderPOJO> subOrderPOJOs = shopOfOrderPOJO
						.getItemOrders();
				for (final SubOrderPOJO subOrderPOJO : subOrderPOJOs) {
					View view2 = layoutInflater.inflate(R.layout.order_pay_item,
							null);
					ZFLImageView main_img = (ZFLImageView) view2
							.findViewById(R.id.main_img);
					TextView item_title = (TextView) view2
							.findViewById(R.id.item_title);
					TextView item_cur_price = (TextView) view2
							.findViewById(R.id.item_cur_price);
					TextView item_spec = (TextView) view2
							.findViewById(R.id.item_spec);
					TextView item_buy_num = (TextView) view2
							.findViewById(R.id.item_buy_num);
					TextView item_btn = (TextView) view2
							.findViewById(R.id.item_btn);

					main_img.setImageUrl(subOrderPOJO.getMainImage());
					item_title.setText(subOrderPOJO.getItemTitle());
					// The current price is concatenated as it is, unlike the footer amounts, which
					// go through PriceUtils.
					item_cur_price.setText("￥" + subOrderPOJO.getCurrentPrice());
					item_buy_num.setText("数量:" + subOrderPOJO.getBuyNum() + "件");
					
					// A single listener is shared by the image and the title, so tapping either
					// one opens the goods detail for this item's shareId.
					View.OnClickListener onClickListener=new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {

							toHaitaoDetailAct(subOrderPOJO.getShareId());
						}
					};
					main_img.setOnClickListener(onClickListener);
					item_title.setOnClickListener(onClickListener);
					
					String skuMap = subOrderPOJO.getSkuMap();
					Gson gson = new Gson();
					String itemKey = null;
					String valueKey = null;
					String itemValue = null;
					String valueValue = null;
					// A skuMap that is null or blank leaves both keys null, and the spec line
					// becomes empty.
					if (skuMap != null && skuMap.trim().length() > 0) {
						Map<String, String> map = gson.fromJson(skuMap,
								new TypeToken<Map<String, String>>() {
								}.getType());
						// 只取前两个规格
						for (Map.Entry<String, String> entry : map.entrySet()) {
							if (itemKey == null) {
								itemKey = entry.getKey();
								itemValue = entry.getValue();
							} else {
								if (valueKey == null) {
									valueKey = entry.getKey();
									valueValue = entry.getValue();
								}
							}
						}
					}
					StringBuilder builder = new StringBuilder("");
					if (itemKey != null) {
						builder.append(itemKey + ":");
						builder.append(itemValue + "　");
					}
					if (valueKey != null) {
						builder.append(valueKey + ":");
						builder.append(valueValue + "　");
					}

					item_spec.setText(builder.toString());

					viewGroup.addView(view2);
				}

				itemContainer.addView(view);
			}
		} else {
			listContainer.setVisibility(View.GONE);
		}

		// ------------- 设定下面的按钮
		orderNegativeBtn.setOnClickListener(this);
		orderPositiveBtn.setOnClickListener(this);
		switch (orderStatusInt) {
		case 1:
			orderNegativeBtn.setVisibility(View.VISIBLE);
			orderNegativeBtn.setText("删除订单");
			String endTime = orderOfShopPOJO.getEndTime();
			Date date = new Date();
			// Status 1 has an ended state: when endTime is non-empty and parses to a moment before
			// now, the pay button is hidden and the status text reads "已结束". Otherwise the button
			// says "付款".
			if (endTime.trim().length() > 0
					&& com.teldano.module.zhefengle.app.util.DateUtil.stringToDate(endTime).getTime() < date
							.getTime()) {
				orderPositiveBtn.setVisibility(View.GONE);
				orderStatus.setText("已结束");
			} else {
				orderPositiveBtn.setText("付款");
			}
			break;
		case 2:
			orderNegativeBtn.setVisibility(View.GONE);
			orderPositiveBtn.setText("联系客服");
			break;
		case 3:
			llContactUs.setVisibility(View.VISIBLE);
			orderNegativeBtn.setVisibility(View.GONE);
			orderPositiveBtn.setText("确认收货");
			break;
		case 4:
			orderNegativeBtn.setVisibility(View.VISIBLE);
			orderNegativeBtn.setText("删除订单");
			orderPositiveBtn.setVisibility(View.GONE);
			break;
		case 5:
			orderNegativeBtn.setVisibility(View.VISIBLE);
			orderNegativeBtn.setText("删除订单");
			orderPositiveBtn.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	// ---------- 实现部分 ---------

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.button_left:
			finish();
			break;
		case R.id.order_negative_btn:// 删除订单
			// Statuses 1, 4 and 5 each open the same delete confirmation, which sends op 21. Any
			// other status shows nothing.
			switch (orderStatusInt) {
			case 1:
				AlertDialog.Builder builder = new AlertDialog.Builder(
						OrderDetailAct.this);
				builder.setTitle("确定要删除该订单吗？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// User id and order number come from the loaded order, not from
								// the login or the intent, so this needs a completed load.
								RequestParams params = new RequestParams();
								params.put("userId",
										orderOfShopPOJO.getUserId());
								params.put("orderNum",
										orderOfShopPOJO.getOrderNum());
								params.put("op", 21);
								params.put("token", getToken());
								HttpHelper.getInstance(OrderDetailAct.this).get(
										"https://api.shop.example/order.html", params,
										new OrderHandler("删除订单失败"));
							}
						});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				builder.create().show();
				break;
			case 4:

				builder = new AlertDialog.Builder(OrderDetailAct.this);
				builder.setTitle("确定要删除该订单吗？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								RequestParams params = new RequestParams();
								params.put("userId",
										orderOfShopPOJO.getUserId());
								params.put("orderNum",
										orderOfShopPOJO.getOrderNum());
								params.put("op", 21);
								params.put("token", getToken());
								HttpHelper.getInstance(OrderDetailAct.this).get(
										"https://api.shop.example/order.html", params,
										new OrderHandler("删除订单失败"));
							}
						});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				builder.create().show();
				break;
			case 5:

				builder = new AlertDialog.Builder(OrderDetailAct.this);
				builder.setTitle("确定要删除该订单吗？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								RequestParams params = new RequestParams();
								params.put("userId",
										orderOfShopPOJO.getUserId());
								params.put("orderNum",
										orderOfShopPOJO.getOrderNum());
								params.put("op", 21);
								params.put("token", getToken());
								HttpHelper.getInstance(OrderDetailAct.this).get(
										"https://api.shop.example/order.html", params,
										new OrderHandler("删除订单失败"));
							}
						});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				builder.create().show();
				break;
			}
			// This reload runs right after the dialog is shown, before the user answers. The
			// reload after the actual request comes from OrderHandler.onFinish.
			refreshPage();
			break;
		case R.id.order_positive_btn:// 付款，联系客服，确认收货
			switch (orderStatusInt) {
			case 1:
				Intent intent = new Intent(this, PaymentModeSelectionAct.class);
				// The payment screen gets the order number, the fee turned to a String, fixed body
				// and subject texts, and the logged-in user id in one OrderTagPOJO extra.
				OrderTagPOJO orderTag = new OrderTagPOJO();
				orderTag.setOrderNum(orderOfShopPOJO.getOrderNum());
				orderTag.setBody("示例海淘客户端订单");
				orderTag.setSubject("示例海淘客户端订单");
				orderTag.setOrderFee(orderOfShopPOJO.getOrderFee() + "");
				orderTag.setUserId(String.valueOf(LoginHelper.getUserId(this)));
				intent.putExtra("orderTag", orderTag);
				// The result comes back through onActivityResult, which reloads the order so a
				// paid status shows.
				startActivityForResult(intent, REQUEST_DEFAULT);
				break;
			case 2:
				PhoneUtils.dial(this,"01000000000");
				break;
			case 3:
				AlertDialog.Builder builder = new AlertDialog.Builder(
						OrderDetailAct.this);
				builder.setTitle("确认收到了全部商品？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								RequestParams params = new RequestParams();
								params.put("userId",
										orderOfShopPOJO.getUserId());
								params.put("orderNum",
										orderOfShopPOJO.getOrderNum());
								// Confirming receipt sends op 9 with the same parameters as the
								// delete request.
								params.put("op", 9);
								params.put("token", getToken());
								HttpHelper.getInstance(OrderDetailAct.this).get(
										"https://api.shop.example/order.html", params,
										new OrderHandler("确认收货失败"));
							}
						});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				builder.create().show();
				break;
			}
			refreshPage();
			break;
		case R.id.tv_contact_us:
			toWebViewAct("http://m.shop.example/#/user/contact", "联系我们");
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads whatever the request or result code. onResume then follows and triggers another
		// refreshPage.
		refreshPage();
	}
	/**
	 * 跳转到海淘界面
	 * @param shareId
	 */
	public void toHaitaoDetailAct(long shareId) {
		Intent intent = new Intent(this, GLGoodsDetailActivity.class);
		intent.putExtra("shareId", shareId);
		startActivity(intent);
	}
	
	/**
	 * 在网页界面中打开链接
	 * @param urlAdd
	 * @param title
	 */
	public void toWebViewAct(String urlAdd, String title) {
		try {
			Intent intent = new Intent(this, GLWebViewActivity.class);
			intent.putExtra("url", urlAdd);
			intent.putExtra("title", title);
			startActivity(intent);
		} catch (Exception e) {
			logger.error(e);
		}
	}

	/**
	 * Shared by the delete and confirm-receipt requests; only the failure text shown to the user
	 * differs.
	 */
	private class OrderHandler extends ContextResponseHandler {

		private String failMsg;

		public OrderHandler(String failMsg) {
			super(OrderDetailAct.this);
			this.failMsg = failMsg;
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Reloading when the request finishes brings in the order's new status, or takes the
			// user back to the list data after a delete.
			refreshPage();
		}

		@Override
		public void handleResponseSuccess(int statusCode, Header[] headers,
				String responseStr) {
			try {
				Type type = new TypeToken<GsonResult<String>>() {
				}.getType();
				GsonResult<String> gsonResult = gson.fromJson(responseStr,
						type);
				String code = gsonResult.getCode();
				// A success code shows nothing; any other code shows the fixed failMsg rather than
				// the server's message.
				if (!"success".equals(code)) {
					Toast.makeText(OrderDetailAct.this, failMsg,
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				logger.error(e);
			}
		}

		@Override
		public void handleResponseFailure(int statusCode, Header[] headers,
				String responseStr, Throwable arg3) {
		}

		@Override
		public LoadingHandler getLoadingHandler() {
			// The activity serves as the loading indicator for these requests, as it does for the
			// page load.
			return OrderDetailAct.this;
		}

	}

}
