/*
 * Runs the checkout screen for one order. It builds a preview request from the launching Intent,
 * either a single product with its SKU choices or a list of cart ids, and loads the order totals
 * and the default address from the server. The user then picks an address, a coupon, loss
 * insurance and a balance deduction before submitting. Values from the preview (totalPrice,
 * lostTaxTotal, income, ticketId) and the two toggles feed checkAllTotalFee, which keeps
 * allTotalFee and the bottom total label in step; both submit methods check allTotalFee and
 * amountMoney before posting. onCreate tags the pay button with the flow that opened the screen,
 * and the address code tags it with the chosen address id; onClick reads both. Child screens
 * return through onActivityResult, and a successful submit passes the order number and fee to the
 * payment selection screen and closes this one.
 */
package com.teldano.module.zhefengle.app.act;

import com.teldano.module.zhefengle.app.d.TitleBarUtils;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.l.a.HttpHelper;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.l.PriceUtils;
import com.teldano.module.zhefengle.app.l.Logger;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.OrderPayParentListAdapter;
import com.teldano.module.zhefengle.app.pojo.AddressListPOJO;
import com.teldano.module.zhefengle.app.pojo.GsonResult;
import com.teldano.module.zhefengle.app.pojo.OrderOfShopPOJO;
import com.teldano.module.zhefengle.app.pojo.OrderTagPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopOfOrderPOJO;
import com.teldano.module.zhefengle.app.view.ZFLImageView;
import com.teldano.module.zhefengle.app.view.ZFLAlertDialog;
import com.zcw.togglebutton.ToggleButton;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 订单结算页
 *
 */
public class OrderPayAct extends BaseAct implements View.OnClickListener {

	/**
	 * Request code for the address picker; onActivityResult reads the returned address and shows
	 * it through refreshAddress.
	 */
	public static final int REQUEST_CODE_ADDRESS = 1;
	/**
	 * Request code for the coupon picker; the returned id, title and value replace ticketId and
	 * ticketMoney.
	 */
	public static final int REQUST_CODE_COUPON = 2;
	/**
	 * Request code used by uploadCard; its result carries the same extra as the address picker and
	 * takes the same refreshAddress path.
	 */
	private final int GET_CARD_ADDRESS_RESULT = 111;
	/**
	 * Assigned this in onCreate and used as the Context for toasts and user id lookups inside the
	 * network callbacks.
	 */
	private Activity orderPayActivity;

	private LayoutInflater layoutInflater;

	/*
	 * 头部
	 */
	private View headerMain;

	/*
	 * ListView 内容部分
	 */
	private ListView orderList;
	private View orderListHead;
	private View orderListFooter;
	private LinearLayout orderPaySite;
	private View orderPayAddressEmpty;
	private View orderPayAddressSelect;
	private TextView orderPayUserName;
	private TextView tvCardInfo;
	private TextView orderPayUserPhone;
	private TextView orderAddress;
	private TextView orderTotal;
	private TextView orderInternationalFreight;
	private TextView orderOfficialFreight;
	private TextView orderConsuptionTax;
	private TextView lostInsurance;
	private ToggleButton lostInsuranceCheck;
	private TextView lostInsuranceDesc;
	private TextView lostInsuranceInfo;
	/**收入*/
	private RelativeLayout rlIncome;
	private EditText etMoney;
	private ToggleButton tbAmountPayCheck;
	private View consumptionTaxContainer;
	private ZFLImageView tariffSubsidy;

	/*
	 * 底部结算部分
	 */

	private TextView orderPayBtn;
	private TextView totalNum;
	private TextView totalPriceText;

	/**
	 * Built once in onCreate from the launching Intent and reused unchanged for every fetchOrder
	 * attempt, retries included.
	 */
	private RequestParams orderParams;
	/**
	 * Address currently shown; replaced by the address request and by picker or upload results,
	 * and handed to the address and card screens so they open on it.
	 */
	private AddressListPOJO addressListPOJO;
	/**
	 * Starts with an empty list; fetchOrder appends the shops of the loaded order.
	 */
	private OrderPayParentListAdapter listAdapter;

	/**
	 * checkAllTotalFee subtracts this from totalPrice while insurance is off, so totalPrice is
	 * treated as already containing the insurance fee.
	 */
	private double lostTaxTotal; // 丢失保险费用
	private TextView ticketFee;
	private TextView ticketTitle;
	private View ticketTop;
	private View ticketDesc;
	private View unChooseTicket;
	private View ticketContainer;

	/**关税相关*/
	private RelativeLayout rlTariff;
	private TextView orderTariff;
	/**余额抵用金额**/
	private double amountMoney = 0.0;
	/**
	 * Zero means no usable coupon: checkTicket then shows the unusable state, and the submit
	 * requests send 0.
	 */
	private long ticketId = 0;				// 优惠券id
	private double ticketMoney = 0.0;  		// 优惠券所抵金额
	/**
	 * Holds -1 until the first successful fetchOrder fills it from the server.
	 */
	private double totalPrice = -1;           // 订单总金额
	/**
	 * Amount left to pay after insurance, coupon and balance. Only checkAllTotalFee writes it, and
	 * both submit methods refuse to post when it is below 1.
	 */
	private double allTotalFee;
	/**
	 * Sent as needLost on submit; 1 while the insurance toggle is on or insurance is forced by the
	 * server.
	 */
	private int checkLostInsurance = 0;    // 是否选中买保险
	private int amountPayCheck = 0;       	// 是否使用余额
	private boolean noTicket = false;       // 没有优惠券
	/**
	 * Spendable balance from the order preview; a typed deduction above it blocks submit.
	 */
	private double income = 0;				// 收入

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a login the screen closes at once, and no views, listeners or requests are set
		// up.
		if (!LoginHelper.isLogin()) {
			this.finish();
		} else {
			this.setContentView(R.layout.order_pay);
			layoutInflater = LayoutInflater.from(this);

			// Header
			headerMain = this.findViewById(R.id.order_pay_header);
			// The first call styles the bar; the second passes this activity as click listener,
			// and onClick closes the screen for the button_left id.
			TitleBarUtils.setupTitleBar(headerMain, R.drawable.standard_border,
					R.color.standard_text_black, R.drawable.back_icon,
					R.string.order_pay, 0);
			TitleBarUtils.setupTitleBar(headerMain, this);

			// ListView
			orderList = (ListView) this.findViewById(R.id.order_list);
			// Header and footer are inflated on their own, so most views below are looked up in
			// them; only the pay button and the two bottom totals come from the activity layout.
			orderListHead = layoutInflater.inflate(R.layout.order_pay_list_header, null);
			orderListFooter = layoutInflater.inflate(R.layout.order_pay_list_footer, null);
			orderPaySite = (LinearLayout) orderListHead.findViewById(R.id.order_pay_site);
			orderPayAddressEmpty = orderListHead.findViewById(R.id.order_pay_address_empty);
			orderPayAddressSelect = orderListHead.findViewById(R.id.order_pay_address_select);
			orderPayUserName = (TextView) orderListHead.findViewById(R.id.order_pay_user_name);
			orderPayUserPhone = (TextView) orderListHead.findViewById(R.id.order_pay_user_phone);
			orderAddress = (TextView) orderListHead.findViewById(R.id.order_address);
			tvCardInfo = (TextView) orderListHead.findViewById(R.id.tv_card_info);

			orderTotal = (TextView) orderListFooter.findViewById(R.id.order_total);
			orderPayBtn = (TextView) this.findViewById(R.id.order_pay_btn);

			orderInternationalFreight = (TextView) orderListFooter.findViewById(R.id.order_international_freight);
			orderOfficialFreight = (TextView) orderListFooter.findViewById(R.id.order_official_freight);
			orderConsuptionTax = (TextView) orderListFooter.findViewById(R.id.order_consumption_tax);
			lostInsurance = (TextView) orderListFooter.findViewById(R.id.lost_insurance);
			lostInsuranceCheck = (ToggleButton) orderListFooter.findViewById(R.id.lost_insurance_check);
			lostInsuranceDesc = (TextView) orderListFooter.findViewById(R.id.lost_insurance_desc);
			lostInsuranceInfo = (TextView) orderListFooter.findViewById(R.id.lost_insurance_info);
			tariffSubsidy = (ZFLImageView) orderListFooter.findViewById(R.id.tariff_subsidy);

			totalNum = (TextView) this.findViewById(R.id.total_num);
			totalPriceText = (TextView) this.findViewById(R.id.total_price);

			ticketFee = (TextView) orderListFooter.findViewById(R.id.ticket_fee);
			ticketTop = orderListFooter.findViewById(R.id.ticket_top);
			ticketTitle = (TextView) orderListFooter.findViewById(R.id.ticket_title);
			ticketDesc = orderListFooter.findViewById(R.id.ticket_desc);
			unChooseTicket = orderListFooter.findViewById(R.id.un_choose_ticket);
			ticketContainer = orderListFooter.findViewById(R.id.ticket_container);
			//关税
			rlTariff = (RelativeLayout) orderListFooter.findViewById(R.id.rl_tariff);
			orderTariff = (TextView) orderListFooter.findViewById(R.id.order_tariff);
			//收入
			rlIncome = (RelativeLayout) orderListFooter.findViewById(R.id.rl_income);
			etMoney = (EditText) orderListFooter.findViewById(R.id.et_money);
			tbAmountPayCheck = (ToggleButton) orderListFooter.findViewById(R.id.tb_amount_pay_check);
			consumptionTaxContainer = orderListFooter.findViewById(R.id.consumption_tax_container);

			orderPayBtn.setOnClickListener(this);
			orderPaySite.setOnClickListener(this);
			ticketContainer.setOnClickListener(this);
			// Maps the insurance toggle to 1 or 0 and recomputes the total, so turning it off
			// removes lostTaxTotal from the shown amount.
			lostInsuranceCheck.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
				@Override
				public void onToggle(boolean on) {
					checkLostInsurance = 0;
					if (on) {
						checkLostInsurance = 1;
					} else {
						checkLostInsurance = 0;
					}
					checkAllTotalFee();
				}
			});
			// While this toggle is on, checkAllTotalFee reads the deduction from etMoney; when it
			// is off the deduction counts as zero.
			tbAmountPayCheck.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
				@Override
				public void onToggle(boolean on) {
					amountPayCheck = 0;
					if (on) {
						amountPayCheck = 1;
						// Each edit of the amount field recomputes the total, so the bottom label
						// follows the typed deduction.
						etMoney.addTextChangedListener(new TextWatcher() {
							@Override
							public void onTextChanged(CharSequence s, int start,
									int before, int count) {
								s.toString();
								checkAllTotalFee();
							}
							@Override
							public void beforeTextChanged(CharSequence s, int start,
									int count, int after) {
							}
							@Override
							public void afterTextChanged(Editable s) {
							}
						});
					} else {
						amountPayCheck = 0;
					}
					checkAllTotalFee();
				}
			});

			// ListView Adapter
			List<ShopOfOrderPOJO> shopOfOderPOJOs = new ArrayList<ShopOfOrderPOJO>();
			listAdapter = new OrderPayParentListAdapter(this, shopOfOderPOJOs);
			// Header and footer are added before setAdapter, which older ListView versions
			// require.
			orderList.addHeaderView(orderListHead);
			orderList.addFooterView(orderListFooter);
			orderList.setAdapter(listAdapter);

			// 获取上游Intent传递的值
			orderPayActivity = this;

			Intent intent = this.getIntent();
			int intentFrom = intent.getIntExtra("from", 18);// 17从详情页 默认18从购物车查询
			orderParams = new RequestParams();
			// Detail flow: the SKU choices go into the preview request and, in the same order,
			// into the tag list. onClick casts index 0 to Long, 1 to 4 to String and 5 to Integer,
			// so the order and boxed types here must match.
			if (intentFrom == 17) {
				orderParams.put("op", "17");
				orderParams.put("shareId", intent.getLongExtra("shareId", -1));
				orderParams.put("skuKey1", intent.getStringExtra("skuKey1"));
				orderParams.put("skuValue1", intent.getStringExtra("skuValue1"));
				orderParams.put("skuKey2", intent.getStringExtra("skuKey2"));
				orderParams.put("skuValue2", intent.getStringExtra("skuValue2"));
				orderParams.put("buyNum", intent.getIntExtra("buyNum", 1));
				orderParams.put("token", this.getToken());
		        orderParams.put("userId", LoginHelper.getUserId(this));
				com.teldano.module.zhefengle.app.i.SubmitOrderTag detail = new com.teldano.module.zhefengle.app.i.SubmitOrderTag();
				List<Object> temp = new ArrayList<Object>();
				temp.add(intent.getLongExtra("shareId", -1));
				temp.add(intent.getStringExtra("skuKey1"));
				temp.add(intent.getStringExtra("skuValue1"));
				temp.add(intent.getStringExtra("skuKey2"));
				temp.add(intent.getStringExtra("skuValue2"));
				temp.add(intent.getIntExtra("buyNum", 1));
				// Type 2 marks the detail flow; onClick treats any type other than 1 this way.
				detail.setType(2);
				detail.setValues(temp);
				orderPayBtn.setTag(R.id.order_pay_detail_tag,
						detail);
			} else if (intentFrom == 18) {
				String cartIds = intent.getStringExtra("cartIds");
				// The cart screen passes ids ending in a comma, for example "12,34,". Dropping the
				// last character gives "12,34", which the split and loop rebuild as the same
				// "12,34" for the request.
				cartIds=cartIds.substring(0, cartIds.length()-1);
				String[] cartIdsArray = cartIds.split("\\,");
				String newCartIds = "";
				// 前台拼接的时候是以，结尾的，这里去掉。
				if(cartIdsArray!=null && cartIdsArray.length > 0){
					for(int i=0;i<cartIdsArray.length;i++){
						if(i==cartIdsArray.length - 1){
							newCartIds += cartIdsArray[i];
						}else{
							newCartIds += cartIdsArray[i] + ",";
						}
					}
				}
				orderParams.put("op", "18");
				orderParams.put("userId",LoginHelper.getUserId(this));
				orderParams.put("cartIds", newCartIds);
				orderParams.put("token", this.getToken());
		        orderParams.put("userId", LoginHelper.getUserId(this));
				com.teldano.module.zhefengle.app.i.SubmitOrderTag detail = new com.teldano.module.zhefengle.app.i.SubmitOrderTag();
				List<Object> detailLists = new ArrayList<Object>();
				// Type 1 stores only the trimmed id string; onClick checks getType() against 1 to tell
				// the cart flow from the detail flow.
				detailLists.add(cartIds);
				detail.setType(1);
				detail.setValues(detailLists);
				orderPayBtn.setTag(R.id.order_pay_detail_tag,
						detail);
			}

			// The loading state is shown before both requests start; it is cleared when the order
			// request finishes, whatever the address request does.
			this.checkLoading(true);
			this.fetchOrder(0);
			this.showAddressWithCondition();
		}
	}

	/**
	 * Recomputes the amount to pay from the preview total. Example: totalPrice 200, lostTaxTotal 5
	 * with insurance off gives 195; a coupon of 20 gives 175; a balance deduction of 30 gives 145,
	 * shown as that price in the bottom label.
	 */
	private void checkAllTotalFee() {
		if (checkLostInsurance > 0) {
			allTotalFee = totalPrice;
		}else{
			allTotalFee = totalPrice - lostTaxTotal;
		}
		allTotalFee = allTotalFee - ticketMoney;
		// The deduction is read from the text field each time rather than stored on edit, so the
		// value always matches what is currently typed.
		if(amountPayCheck > 0){
			// An empty or non-numeric field counts as zero.
			amountMoney = 0;
			if(!"".equals(etMoney.getText().toString().trim())){
				try {
					amountMoney = Double.parseDouble(etMoney.getText().toString().trim());
				} catch (NumberFormatException e) {
					amountMoney = 0;
				}
			}
		}else{
			amountMoney = 0;
		}
		
		// No lower bound is applied here; the submit methods compare the result with 1 instead.
		allTotalFee = allTotalFee - amountMoney;
		totalPriceText.setText("￥" + PriceUtils.formatPrice(allTotalFee));
	}

	/**
	 * Fetch Order Info
	 *
	 * @param deep
	 */
	private void fetchOrder(final int deep) {
		// deep counts attempts: calls with 0, 1 and 2 reach the server, and a call with 3 shows a
		// network toast and closes the screen. Only a parsed response without a model triggers
		// another attempt; the failure handler is empty, so a transport failure is not retried.
		if (deep >= 3) {
			Toast toast = this.getToast();
			toast.setText("亲，网络不给力，请稍后尝试");
			toast.show();
			this.finish();
		} else {
			HttpHelper.getInstance(this).get("https://api.shop.example/order.html", orderParams,
					new com.teldano.module.zhefengle.app.e.ContextResponseHandler(this) {

						@Override
						public com.teldano.module.zhefengle.app.interfaces.LoadingHandler getLoadingHandler() {
							return OrderPayAct.this;
						}

						@Override
						public void onFinish() {
							// Runs after every attempt, so the loading state is cleared even when
							// a retry follows.
							super.onFinish();
							OrderPayAct.this.checkLoading(false);
						}

						@Override
						public void handleResponseFailure(int statusCode,
								Header[] headers, String responseString,
								Throwable throwable) {
							return;
						}

						@Override
						public void handleResponseSuccess(int statusCode,
								Header[] headers, String responseString) {
							try {
								// The TypeToken keeps the generic GsonResult<OrderOfShopPOJO> type
								// so Gson can fill the nested model.
								Type type = new TypeToken<GsonResult<OrderOfShopPOJO>>() {
								}.getType();
								GsonResult<OrderOfShopPOJO> gsonResult = gson.fromJson(
										responseString, type);

								OrderOfShopPOJO orderOfShopPOJO = gsonResult
										.getModel();
								if (orderOfShopPOJO == null) {
									fetchOrder(deep + 1);
								} else {

									orderTotal.setText("￥"
											+ PriceUtils.formatPrice(orderOfShopPOJO
											.getItemPriceTotal()));
									orderInternationalFreight.setText("￥"
											+ PriceUtils.formatPrice(orderOfShopPOJO
											.getDeliverTaxTotal()));
									orderOfficialFreight.setText("￥"
											+ PriceUtils.formatPrice(orderOfShopPOJO
											.getUsaDeliverFee()));
									// A consumption tax of zero or less hides the whole row
									// instead of showing a zero price.
									if (orderOfShopPOJO.getCustomerTaxTotal() <= 0.0d) {
										consumptionTaxContainer
												.setVisibility(View.GONE);
									} else {
										consumptionTaxContainer
												.setVisibility(View.VISIBLE);
										orderConsuptionTax
												.setText("￥"
														+ PriceUtils.formatPrice(orderOfShopPOJO
														.getCustomerTaxTotal()));
									}

									//关税文案
									if(orderOfShopPOJO.getSeaTaxTotal() > 0){
										// A positive tariff is shown; when the server reports a
										// subsidy it is struck through and the subsidy badge
										// appears.
										orderTariff.setText("￥" +PriceUtils.formatPrice(orderOfShopPOJO
												.getSeaTaxTotal()));
										if(orderOfShopPOJO.isTariffSubsidy()){
											// setFlags replaces every paint flag, so anti-aliasing
											// is switched back on right after.
											orderTariff.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
											orderTariff.getPaint().setAntiAlias(true);
											tariffSubsidy.setVisibility(View.VISIBLE);
										}else{
											tariffSubsidy.setVisibility(View.GONE);
										}
									}else{
										// Without a tariff the row is hidden.
										rlTariff.setVisibility(View.GONE);
									}

									// Html.fromHtml lets the item count appear in its own colour
									// inside the sentence.
									totalNum.setText(Html.fromHtml("共<font color=\"#333\">"
											+ orderOfShopPOJO.getBuyNum()
											+ "</font>件商品"));

									// Kept in a field because checkAllTotalFee subtracts it while
									// insurance is not selected.
									lostTaxTotal = orderOfShopPOJO
											.getLostTaxTotal();
									lostInsurance.setText("￥" + PriceUtils.formatPrice(lostTaxTotal));
									// Three cases: a zero fee, compared with a small tolerance
									// because it is a double, shows a gift label and hides the
									// toggle; a forced fee switches insurance on, disables the
									// toggle and shows the price as fixed text; otherwise the
									// toggle stays visible as an optional choice.
									if (Math.abs(orderOfShopPOJO.getLostTaxTotal()-0) < 0.000001) {
										lostInsuranceDesc
												.setText("(平台赠送防丢险)");
										lostInsuranceCheck.setEnabled(true);
										lostInsurance.setVisibility(View.GONE);
										lostInsuranceDesc.setVisibility(View.GONE);
										lostInsuranceCheck.setVisibility(View.GONE);
										lostInsuranceInfo.setText("平台赠送");
										lostInsuranceInfo.setTextColor(getResources().getColor(R.color.standard_red));
										lostInsuranceInfo.setVisibility(View.VISIBLE);
									} else if (orderOfShopPOJO.isForceLostFee()) {
										// checkLostInsurance is set directly and the total
										// recomputed, so the forced fee counts regardless of the
										// toggle listener.
										lostInsuranceCheck.toggleOn();
										lostInsuranceCheck.setEnabled(false);
										lostInsurance.setVisibility(View.GONE);
										lostInsuranceDesc.setVisibility(View.GONE);
										lostInsuranceCheck.setVisibility(View.GONE);
										checkLostInsurance = 1;
										checkAllTotalFee();
										lostInsuranceInfo.setText("￥" + PriceUtils.formatPrice(lostTaxTotal));
										lostInsuranceInfo.setVisibility(View.VISIBLE);
									}else{
										lostInsuranceDesc.setText("(选购)");
										lostInsurance.setVisibility(View.VISIBLE);
										lostInsuranceDesc.setVisibility(View.VISIBLE);
										lostInsuranceCheck.setVisibility(View.VISIBLE);
										lostInsuranceCheck.setEnabled(true);
										lostInsuranceInfo.setVisibility(View.GONE);
									}

									//收入
									income = orderOfShopPOJO.getIncome();
									// A balance of zero or less hides the deduction row.
									if(income <= 0){
										rlIncome.setVisibility(View.GONE);
									}else{
										rlIncome.setVisibility(View.VISIBLE);
										etMoney.setText(PriceUtils.formatPriceTrim(income));
									}
									// This always overwrites the text set from e.y in the branch
									// above, so the field shows PriceUtils.formatPrice(income) even when the row is
									// hidden.
									etMoney.setText(PriceUtils.formatPrice(income));

									// 优惠券相关
									totalPrice = orderOfShopPOJO.getTotalPrice();
									// A ticket id of 0 from the server marks the order as having
									// no coupon; noTicket is never set back to false afterwards,
									// so later coupon results cannot show the coupon block again.
									ticketId = orderOfShopPOJO.getTicketId();
									if (ticketId == 0) {
										noTicket = true;
									}
									// Shows the server's preselected coupon and takes its value
									// into ticketMoney before the total is computed.
									checkTicket(orderOfShopPOJO.getTicketTitle(),
											orderOfShopPOJO.getTicketMoney());
									// checkTicket only recalculates allTotalFee when a coupon
									// exists; this line recalculates it for the no-coupon case too.
									checkAllTotalFee();
									// Shops are appended, not replaced, so each successful preview
									// adds its shops to the list once.
									listAdapter.appendItems(orderOfShopPOJO
											.getShopOfOrderPOJOs());
									// The setToggleOff() calls on both toggles run after the totals are
									// filled in.
									lostInsuranceCheck.setToggleOff();
									tbAmountPayCheck.setToggleOff();
								}
							} catch (Exception e) {
								// Any parse or view error is only logged, under the
								// AddressDetailAct logger; no retry follows and the screen keeps
								// whatever was already filled in.
								Logger.get(
										AddressDetailAct.class).error(e);
							}
						}
					});
		}
	}

	/**
	 * 检查优惠券（没有，能用，不能用）
	 */
	private void checkTicket(String title, double ticDouble) {
		// noTicket decides whether the coupon block is shown at all; ticketId then decides between
		// the usable and unusable states. After a coupon picker result, a returned id of 0 lands
		// in the unusable branch.
		if (!noTicket) { // 有优惠券
			ticketTop.setVisibility(View.VISIBLE);
			ticketContainer.setOnClickListener(this);
			// Usable coupon: its value becomes ticketMoney and appears in the title, for example
			// title "Full 100 minus " with value 10 reads as that title, the formatted 10 and the
			// coupon suffix.
			if (ticketId != 0) { // 可以用
				ticketDesc.setVisibility(View.VISIBLE);
				unChooseTicket.setVisibility(View.GONE);
				ticketMoney = ticDouble;
				ticketTitle.setText(title + PriceUtils.formatPrice(ticketMoney) + "元优惠券");
				ticketFee.setText("￥" + PriceUtils.formatPrice(ticketMoney));
			} else { // 不可以用
				ticketDesc.setVisibility(View.GONE);
				unChooseTicket.setVisibility(View.VISIBLE);
				// An unusable coupon deducts nothing, so the recomputed total drops the previous
				// coupon value.
				ticketMoney = 0.0;
			}
			checkAllTotalFee();
		} else { // 没有优惠券
			// Without any coupon the container stops being clickable, so the coupon picker cannot
			// be opened.
			ticketTop.setVisibility(View.GONE);
			ticketTitle.setVisibility(View.VISIBLE);
			ticketTitle.setText("无优惠券");
			ticketContainer.setClickable(false);
		}
	}

	/**
	 * Show Address With Condition
	 */
	public void showAddressWithCondition() {
		// Asks the server for the user's default address with op "get".
		RequestParams params = new RequestParams();
		params.put("op", "get");
		params.put("userId", LoginHelper.getUserId(this));
		params.put("token", this.getToken());

		HttpHelper.getInstance(this).get(
				"https://api.shop.example/address.html", params,
				new com.teldano.module.zhefengle.app.e.ContextResponseHandler(this) {
					@Override
					public com.teldano.module.zhefengle.app.interfaces.LoadingHandler getLoadingHandler() {
						return OrderPayAct.this;
					}

					@Override
					public void handleResponseFailure(int statusCode,
							Header[] headers, String responseString,
							Throwable arg3) {

					}

					@Override
					public void handleResponseSuccess(int statusCode,
							Header[] headers, String responseString) {
						try {
							Type type = new TypeToken<GsonResult<AddressListPOJO>>() {
							}.getType();
							GsonResult<AddressListPOJO> gsonResult = gson.fromJson(
									responseString, type);
							String code = gsonResult.getCode();
							// Any code other than "success", or a success without a model, shows
							// the empty address block and leaves the address tag unset, so submit
							// asks for an address.
							if ("success".equals(code)) {
								orderPayAddressEmpty.setVisibility(View.GONE);
								orderPayAddressSelect.setVisibility(View.VISIBLE);
								addressListPOJO = gsonResult.getModel();
								if(addressListPOJO != null){
									orderPayUserName.setText(addressListPOJO.getName());
									orderPayUserPhone.setText(addressListPOJO.getPhone());
									// Province, country and city are joined with spaces, but the
									// detail follows the city directly: "P C X" plus "Road 1"
									// reads "P C XRoad 1".
									orderAddress.setText(addressListPOJO.getProvince()
											+ " " + addressListPOJO.getCountry() + " "
											+ addressListPOJO.getCity()
											+ addressListPOJO.getAddressDetail());
									// Only an empty string counts as missing; a null image field
									// is treated as uploaded because "".equals(null) is false.
									if("".equals(addressListPOJO.getIdCartFront()) || "".equals(addressListPOJO.getIdCartBack())){
										Drawable drawableLeft = getResources().getDrawable(R.drawable.shen_fen_zheng_wei_shang_chuan);
										drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
										tvCardInfo.setCompoundDrawables(drawableLeft,null,null,null);
										tvCardInfo.setText("身份证信息不全");
										tvCardInfo.setTextColor(getResources().getColor(R.color.standard_red));
										// A missing ID card image opens the prompt whose confirm
										// button leads to the card upload screen.
										showGoodNewsDialog();
									}else{
										Drawable drawableLeft = getResources().getDrawable(R.drawable.shen_fen_zheng_yi_shang_chuan);
										drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
										tvCardInfo.setCompoundDrawables(drawableLeft,null,null,null);
										tvCardInfo.setText("身份证已上传");
										tvCardInfo.setTextColor(getResources().getColor(R.color.green));
									}
									// The pay button keeps the address id as a tag; onClick reads
									// it back as a Long and refuses to submit while it is missing.
									orderPayBtn.setTag(R.id.order_pay_detail_address,
											addressListPOJO.getAddressId());
								}else{
									orderPayAddressEmpty.setVisibility(View.VISIBLE);
									orderPayAddressSelect.setVisibility(View.GONE);
								}
							}else{
								orderPayAddressEmpty.setVisibility(View.VISIBLE);
								orderPayAddressSelect.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							Logger.get(
									AddressDetailAct.class).error(e);
						}
					}
				});
	}

	/**
	 * 跳转到收货地址
	 */
	public void gotoAddAddressAct() {
		Intent intent = new Intent(this, AddressSettingAct.class);
		// Without a current address the picker opens with no preselected id.
		if (addressListPOJO != null){
			intent.putExtra("addressID", addressListPOJO.getAddressId());
		}
		startActivityForResult(intent, REQUEST_CODE_ADDRESS);
	}

	/**
	 * 跳转到优惠券选择页面
	 */
	public void gotoCouponChooseAct() {
		Intent intent = new Intent(this, CouponChooseAct.class);
		// The current ticketId is passed so the picker can mark the coupon in use; 0 when there is
		// none.
		intent.putExtra("couponId", ticketId);
		startActivityForResult(intent, REQUST_CODE_COUPON);
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// One toast instance is fetched up front and reused for the missing-address message.
		Toast toast = this.getToast();
		switch (v.getId()) {
		case R.id.button_left:
			this.finish();
			break;
		case R.id.order_pay_btn:
			// Loading is shown before the address check; the missing-address branches clear it
			// again.
			this.checkLoading(true);
			com.teldano.module.zhefengle.app.i.SubmitOrderTag detail = (com.teldano.module.zhefengle.app.i.SubmitOrderTag) v
					.getTag(R.id.order_pay_detail_tag);
			// The Integer 1 set through detail.setType(1) marks the cart flow. If the tag was never set,
			// detail is null and this line throws.
			if (detail.getType().equals(1)) {
				// The cart flow stored only the trimmed id string at index 0.
				String idStr = (String) detail.getValues().get(0);
				Long adId = (Long) orderPayBtn
						.getTag(R.id.order_pay_detail_address);

				if (adId == null) { // 提醒选择地址
					toast.setText("您还未选择收货地址");
					toast.show();
					this.checkLoading(false);
				} else {
					this.submitOrderFromCart(idStr, adId,
							checkLostInsurance);
				}

			} else {
				List<Object> temp = detail.getValues();
				// Indices follow the list built in onCreate for the detail flow: share id, two SKU
				// key and value pairs, then quantity.
				Long shareId = (Long) temp.get(0);
				String skuKey1 = (String) temp.get(1);
				String skuValue1 = (String) temp.get(2);
				String skuKey2 = (String) temp.get(3);
				String skuValue2 = (String) temp.get(4);
				Integer buyNum = (Integer) temp.get(5);
				Long adId = (Long) orderPayBtn
						.getTag(R.id.order_pay_detail_address);
				if (adId == null) { // 提醒选择地址
					toast.setText("您还未选择收货地址");
					toast.show();
					this.checkLoading(false);
				} else {
					this.submitOrderFromDetail(shareId, skuKey1,
							skuValue1, skuKey2, skuValue2, buyNum,
							adId, checkLostInsurance);
				}

			}
			break;
		case R.id.ticket_container:
			gotoCouponChooseAct();
			break;
		case R.id.order_pay_site:
			this.gotoAddAddressAct();
			break;
		}
	}

	// 从详情页过来的
	public void submitOrderFromDetail(long shareId, String skuKey1,
			String skuValue1, String skuKey2, String skuValue2, int buyNum,
			long addId, int checkLost) {
		// Two checks come before the request: the typed deduction may not exceed the balance from
		// the preview, and the amount left to pay must be at least 1.
		if(amountMoney > income){
			Toast toast = getToast();
			toast.setText("没有足够的余额可以抵用");
			toast.show();
		}else if(allTotalFee < 1.0){
			Toast toast = getToast();
			toast.setText("抵用金额不得超过订单总金额");
			toast.show();
		}else{
			// A new parameter set is built for the submit; the preview parameters in orderParams
			// are not reused.
			RequestParams rpsParams = new RequestParams();
			rpsParams.put("skuKey1", skuKey1);
			rpsParams.put("skuValue1", skuValue1);
			rpsParams.put("skuKey2", skuKey2);
			rpsParams.put("skuValue2", skuValue2);
			rpsParams.put("buyNum", buyNum);
			rpsParams.put("shareId", shareId);
			rpsParams.put("needLost", checkLost);
			rpsParams.put("addressId", addId);
			rpsParams.put("ticketId", ticketId);
			rpsParams.put("userId", LoginHelper.getUserId(this));
			// op 3 creates the order from a single product; the cart path uses op 4.
			rpsParams.put("op", 3);
			rpsParams.put("income", Double.valueOf(amountMoney));
			rpsParams.put("token", this.getToken());

			HttpHelper.getInstance(this).post("https://api.shop.example/order.html", rpsParams,
					new com.teldano.module.zhefengle.app.e.ContextResponseHandler(this) {
						@Override
						public com.teldano.module.zhefengle.app.interfaces.LoadingHandler getLoadingHandler() {
							return OrderPayAct.this;
						}

						@Override
						public void handleResponseFailure(int statusCode,
								Header[] headers, String responseString,
								Throwable arg3) {

							// A transport failure shows a toast and clears loading; the screen
							// stays open so the user can try again.
							Toast.makeText(orderPayActivity, "提交订单失败", Toast.LENGTH_SHORT).show();
							OrderPayAct.this.checkLoading(false);
						}

						@Override
						public void handleResponseSuccess(int statusCode,
								Header[] headers, String responseString) {
							Intent intent = new Intent(OrderPayAct.this,
									PaymentModeSelectionAct.class);
							Type type = new TypeToken<GsonResult<String>>() {
							}.getType();
							GsonResult<String> gsonResult;
							gsonResult = gson.fromJson(responseString, type);

							String code = gsonResult.getCode();

							if ("success".equals(code)) {
								// A successful model is a comma-separated pair: "orderNum,fee",
								// e.g. "A100,145.00" gives order number A100 and fee 145.00 for
								// the payment screen.
								String[] orderInfo = gsonResult.getModel()
										.split("\\,");
								OrderTagPOJO orderTagPOJO = new OrderTagPOJO();
								orderTagPOJO.setOrderNum(orderInfo[0]);
								orderTagPOJO.setBody("折疯了海淘客户端订单");
								orderTagPOJO.setSubject("折疯了海淘客户端订单");
								orderTagPOJO.setOrderFee(orderInfo[1]);
								orderTagPOJO.setUserId(String.valueOf(LoginHelper.getUserId(orderPayActivity)));
								intent.putExtra("orderTag", orderTagPOJO);
								startActivity(intent);
								// The loading state is cleared on success, on a transport
								// failure and on a non-success code.
								OrderPayAct.this.checkLoading(false);
								OrderPayAct.this.finish();
							} else {
								Toast.makeText(orderPayActivity, "创建订单出错", Toast.LENGTH_SHORT).show();
								OrderPayAct.this.checkLoading(false);
							}
						}
					});
		}
	}

	// 从购物车
	public void submitOrderFromCart(String cartIds, Long adId,
			int checkLostInsurance) {
		// Same two checks as the detail submit: deduction within the balance and at least 1 left
		// to pay.
		if(amountMoney > income){
			Toast toast = getToast();
			toast.setText("没有足够的余额可以抵用");
			toast.show();
		}else if(allTotalFee < 1){
			Toast toast = getToast();
			toast.setText("抵用金额不得超过订单总金额");
			toast.show();
		}else{
			RequestParams orderFromCart = new RequestParams();
			orderFromCart.put("cartIds", cartIds);
			orderFromCart.put("userId", LoginHelper.getUserId(this));
			orderFromCart.put("needLost", checkLostInsurance);
			orderFromCart.put("addressId", adId);
			orderFromCart.put("ticketId", ticketId);
			// op 4 creates the order from the cart ids.
			orderFromCart.put("op", 4);
			orderFromCart.put("income", Double.valueOf(amountMoney));
			orderFromCart.put("token", this.getToken());

			HttpHelper.getInstance(this).post("https://api.shop.example/order.html", orderFromCart,
					new com.teldano.module.zhefengle.app.e.ContextResponseHandler(this) {
						@Override
						public com.teldano.module.zhefengle.app.interfaces.LoadingHandler getLoadingHandler() {
							return OrderPayAct.this;
						}

						@Override
						public void handleResponseFailure(int statusCode,
								Header[] headers, String responseString,
								Throwable arg3) {
							Toast.makeText(orderPayActivity, "提交订单失败", Toast.LENGTH_SHORT).show();
							OrderPayAct.this.checkLoading(false);
						}

						@Override
						public void handleResponseSuccess(int statusCode,
								Header[] headers, String responseString) {
							Intent intent = new Intent(OrderPayAct.this,
									PaymentModeSelectionAct.class);
							Type type = new TypeToken<GsonResult<String>>() {
							}.getType();
							GsonResult<String> gsonResult;
							gsonResult = gson.fromJson(responseString, type);

							String code = gsonResult.getCode();
							if ("success".equals(code)) {
								OrderTagPOJO orderTagPOJO = new OrderTagPOJO();
								String[] orderInfo = gsonResult.getModel().split("\\,");
								// A blank first part leaves the order number unset instead of
								// passing an empty one.
								if(!StringUtils.isBlank(orderInfo[0])){
									orderTagPOJO.setOrderNum(orderInfo[0]);
								}
								orderTagPOJO.setBody("折疯了海淘客户端订单");
								orderTagPOJO.setSubject("折疯了海淘客户端订单");
								orderTagPOJO.setOrderFee(orderInfo[1]);
								orderTagPOJO.setUserId(String.valueOf(LoginHelper.getUserId(orderPayActivity)));
								intent.putExtra("orderTag", orderTagPOJO);
								startActivity(intent);
								OrderPayAct.this.checkLoading(false);
								OrderPayAct.this.finish();
							} else {
								Toast.makeText(orderPayActivity, "创建订单出错", Toast.LENGTH_SHORT).show();
								OrderPayAct.this.checkLoading(false);
							}

						}
					});
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// The address picker and the card upload screen both return an address through the
		// "addressListPOJO" extra; a null Intent, such as after a plain back press, changes
		// nothing.
		switch (requestCode) {
			case REQUEST_CODE_ADDRESS:
				// 得到新Activity 关闭后返回的数据
				if (intent!=null){
					addressListPOJO = (AddressListPOJO) intent.getSerializableExtra("addressListPOJO");
					refreshAddress(addressListPOJO, resultCode);
				}
				break;
			case REQUST_CODE_COUPON: // 优惠券的
				if (intent != null) {
					// A missing couponId extra reads as 0, which checkTicket shows as the unusable
					// state.
					long couponId = intent.getLongExtra("couponId", 0);
					String couponTitle = intent.getStringExtra("couponTitle");
					double couponValue =  intent.getDoubleExtra("couponValue", 0);
					ticketId = couponId;
					ticketMoney = couponValue;
					// checkTicket recomputes the total only when the order had a coupon; when
					// noTicket is set the new value is stored but not shown.
					checkTicket(couponTitle, ticketMoney);
				}
				break;
			case GET_CARD_ADDRESS_RESULT:
				if (intent!=null){
					addressListPOJO = (AddressListPOJO) intent.getSerializableExtra("addressListPOJO");
					refreshAddress(addressListPOJO, resultCode);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Opens the address detail screen with op 2 on the current address so the ID card images can
	 * be added; the result returns under GET_CARD_ADDRESS_RESULT.
	 */
	private void uploadCard() {
		Intent intent=new Intent();
    	intent.setClass(this, AddressDetailAct.class);
		intent.putExtra("op",2);
	    intent.putExtra("addressListPOJO", addressListPOJO);
	    startActivityForResult(intent, GET_CARD_ADDRESS_RESULT);
	}

	/**
	 * Shows one returned address the same way the address request does, including the ID card
	 * check and the prompt; a null address shows the empty block and leaves any earlier address
	 * tag in place.
	 */
	protected void refreshAddress(AddressListPOJO addressPOJO, int resultCode) {
		if(addressPOJO != null){
			orderPayAddressEmpty.setVisibility(View.GONE);
			orderPayAddressSelect.setVisibility(View.VISIBLE);
			orderPayUserName.setText(addressPOJO.getName());
			orderPayUserPhone.setText(addressPOJO.getPhone());
			orderAddress.setText(addressPOJO.getProvince()
					+ " " + addressPOJO.getCountry() + " "
					+ addressPOJO.getCity()
					+ addressPOJO.getAddressDetail());
			if("".equals(addressPOJO.getIdCartFront()) || "".equals(addressPOJO.getIdCartBack())){
				Drawable drawableLeft = getResources().getDrawable(R.drawable.shen_fen_zheng_wei_shang_chuan);
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				tvCardInfo.setCompoundDrawables(drawableLeft,null,null,null);
				tvCardInfo.setText("身份证信息不全");
				tvCardInfo.setTextColor(getResources().getColor(R.color.standard_red));
				showGoodNewsDialog();
			}else{
				Drawable drawableLeft = getResources().getDrawable(R.drawable.shen_fen_zheng_yi_shang_chuan);
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
				tvCardInfo.setCompoundDrawables(drawableLeft,null,null,null);
				tvCardInfo.setText("身份证已上传");
				tvCardInfo.setTextColor(getResources().getColor(R.color.green));
			}
			orderPayBtn.setTag(R.id.order_pay_detail_address,
					addressPOJO.getAddressId());
		}else{
			orderPayAddressEmpty.setVisibility(View.VISIBLE);
			orderPayAddressSelect.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the product detail screen for the given share id.
	 */
	public void toHaitaoDetailAct(long shareId) {
		Intent intent = new Intent(OrderPayAct.this, GLGoodsDetailActivity.class);
		intent.putExtra("shareId", shareId);
		startActivity(intent);
	}

	/**
	 * Prompt shown when an ID card image is missing: confirm closes it and opens the card upload
	 * screen, cancel only closes it.
	 */
	public void showGoodNewsDialog() {
		final ZFLAlertDialog dialog = new ZFLAlertDialog(this, R.layout.good_news, true,
				false);
		dialog.setListener(new ZFLAlertDialog.HandleViewEvent() {
			@Override
			public void handleView(View contentView) {
				contentView.findViewById(R.id.btn_confirm)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// The dialog is cancelled before uploadCard starts the next
								// screen.
								dialog.cancel();
								uploadCard();
							}
						});
				contentView.findViewById(R.id.btn_cancle)
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								dialog.cancel();
							}
						});
			}
		});
		dialog.show();
	}
}
