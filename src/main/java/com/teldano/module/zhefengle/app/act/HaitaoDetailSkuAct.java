/*
 * Shows a popup where the user picks a value for up to two item properties (A and B) and a
 * quantity, then returns that choice to the calling activity. onCreate reads the SKU data from the
 * intent, wires the views and requests a size chart, and both the success and failure replies of
 * that request call initSpec, so every button and selection step runs only after the reply
 * arrives. Each value button is backed by a CheckableHolder whose checked, disabled and
 * alwaysDisabled flags are the selection state: onSpecBtnClick changes the flags and aVal/bVal,
 * filtrateSpecBtn greys out values of the other property that have no stock, and invalidateSpecBtn
 * repaints from the flags. checkConfirmBtn re-derives quantity, price and the confirm button's
 * state after each change, and confirmResult returns the selection or sends the user through login
 * first.
 */
package com.teldano.module.zhefengle.app.act;

import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.l.a.HttpHelper;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.l.PriceUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.GsonResult;
import com.teldano.module.zhefengle.app.pojo.ItemSkuPOJO;
import com.teldano.module.zhefengle.app.pojo.SizeChartCell;
import com.teldano.module.zhefengle.app.pojo.SizeChartPOJO;
import com.teldano.module.zhefengle.app.pojo.SizeChartRow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HaitaoDetailSkuAct extends BaseAct implements View.OnClickListener {

	/**
	 * DEFAULT is set at startup so a plain close reports 0; SELECTED carries aName, aVal, bName,
	 * bVal and buyNum extras; ERROR is used when the SKU extra is absent.
	 */
	public static final int RESULT_CODE_DEFAULT = 0;
	public static final int RESULT_CODE_SELECTED = 1;
	public static final int RESULT_CODE_ERROR = 2;

	/**
	 * Request code matched in onActivityResult to resume confirmation after login.
	 */
	public static final int REQUEST_LOGIN_OR_REGISTER = 1;

	/**
	 * Tags each holder with its property so the matching holder list and aVal/bVal field are
	 * chosen.
	 */
	private static final int TYPE_A = 0;
	private static final int TYPE_B = 1;

	/**
	 * Supplies stock and price through getStock and getPrice for the current aVal/bVal pair.
	 */
	private ItemSkuPOJO itemSkuPOJO;
	private long shareId;
	/**
	 * When true, the quantity is capped at 1 and a logged-in user who is not new gets a disabled
	 * confirm button with a toast.
	 */
	private boolean isNewOwn;
	private boolean hasSizeChart;
	/**
	 * When true, selecting an A value never shows the inline size-chart row.
	 */
	private boolean notMatchSizeChartRow;

	private TextView confirmBtn;
	private View increaseBuyNumBtn;
	private View decreaseBuyNumBtn;

	private LinearLayout sizeChart;
	private TextView sizeTable;

	private ScrollView skuScroll;
	private LinearLayout innerContainer;
	private LinearLayout upContainer;
	private LinearLayout downContainer;

	private ViewGroup aPropertiesContainer;
	private TextView aPropertiesName;
	private ViewGroup aPropertiesValues;
	private List<CheckableHolder> aPropertyViews = new ArrayList<CheckableHolder>();
	private List<ItemSkuPOJO.ValueSku> aVals;
	private String aName;
	/**
	 * Selected A value, or null when none; written by filtrateSpecBtn, or set to "无需设置" in
	 * initSpec when A has that name and a single value.
	 */
	private String aVal;

	private ViewGroup bPropertiesContainer;
	private TextView bPropertiesName;
	private ViewGroup bPropertiesValues;
	private List<CheckableHolder> bPropertyViews = new ArrayList<CheckableHolder>();
	private List<ItemSkuPOJO.ValueSku> bVals;
	private String bName;
	private String bVal;

	private EditText buyNumContent;
	/**
	 * Mirrors the quantity field; checkBuyNum re-parses the field each time, so the field text is
	 * what counts.
	 */
	private int buyNum = 0;

	private TextView skuHint;

	private TextView totalPrice;
	private TextView skuStock;

	/**
	 * Chosen in onCreate from the confirm text and restored each time the confirm button becomes
	 * enabled.
	 */
	private int confirmBtnBgId;

	private LayoutInflater layoutInflater;

	/**
	 * Stays null unless the size-chart reply parses with code "success"; while null, showSizeChart
	 * hides the inline chart.
	 */
	private SizeChartPOJO sizeChartPOJO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		// Without SKU data the activity ends with RESULT_CODE_ERROR before any layout or view
		// field is set up.
		itemSkuPOJO = (ItemSkuPOJO) intent.getSerializableExtra("itemSku");
		String confirmText = intent.getStringExtra("confirmText");
		if (itemSkuPOJO == null) {
			setResult(RESULT_CODE_ERROR);
			finish();
			return;
		} else {
			shareId = intent.getLongExtra("shareId", 0);
			isNewOwn = intent.getBooleanExtra("isNewOwn", false);
			hasSizeChart = intent.getBooleanExtra("hasSizeChart", false);
			notMatchSizeChartRow = intent.getBooleanExtra("notMatchSizeChartRow", false);
		}

		setResult(RESULT_CODE_DEFAULT);
		setContentView(R.layout.haitao_detail_sku_popup);

		layoutInflater = LayoutInflater.from(this);

		findViewById(R.id.button_close).setOnClickListener(this);
		// Tapping the outer container closes the popup the same way as the close button.
		findViewById(R.id.main_container).setOnClickListener(this);

		confirmBtn = (TextView) findViewById(R.id.sku_confirm);
		increaseBuyNumBtn = findViewById(R.id.buy_num_increase);
		decreaseBuyNumBtn = findViewById(R.id.buy_num_decrease);
		increaseBuyNumBtn.setOnClickListener(this);
		decreaseBuyNumBtn.setOnClickListener(this);
		sizeChart = (LinearLayout) findViewById(R.id.size_chart);
		aPropertiesContainer = (ViewGroup) findViewById(R.id.property_a_container);
		bPropertiesContainer = (ViewGroup) findViewById(R.id.property_b_container);
		aPropertiesName = (TextView) findViewById(R.id.property_a_name);
		bPropertiesName = (TextView) findViewById(R.id.property_b_name);
		aPropertiesValues = (ViewGroup) findViewById(R.id.property_a_values);
		bPropertiesValues = (ViewGroup) findViewById(R.id.property_b_values);
		buyNumContent = (EditText) findViewById(R.id.buy_num_content);
		sizeTable = (TextView) findViewById(R.id.size_table);
		sizeTable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		sizeTable.getPaint().setAntiAlias(true);
		skuHint = (TextView) findViewById(R.id.sku_hint);
		skuHint.setText(Html.fromHtml("<font color=\"#e50039\">小编提示:</font>以下信息均由海外官网提供，仅供参考。恕不接受色差、尺码问题的退换货。"));
		upContainer = (LinearLayout) findViewById(R.id.up_container);
		downContainer = (LinearLayout) findViewById(R.id.down_container);
		skuScroll = (ScrollView) findViewById(R.id.sku_scroll);
		innerContainer = (LinearLayout) findViewById(R.id.inner_container);
		totalPrice = (TextView) findViewById(R.id.total_price);
		skuStock = (TextView) findViewById(R.id.sku_stock);

		if (!hasSizeChart) {
			sizeTable.setVisibility(View.GONE);
		} else {
			sizeTable.setOnClickListener(this);
		}
		
		// Text containing "立即购买" gets the red background and any other text the yellow one; the
		// text itself is shown either way.
		if (confirmText.contains("立即购买")) {
			confirmBtnBgId = R.drawable.button_red;
			confirmBtn.setText(confirmText);
		} else {
			confirmBtnBgId = R.drawable.button_yellow;
			confirmBtn.setText(confirmText);
		}
		// Building the buttons is deferred to the reply so sizeChartPOJO is already known when an
		// automatic A selection calls showSizeChart.
		fetchSizeChart();
	}

	private void initSpec() {
		aName = itemSkuPOJO.getaName();
		aVals = itemSkuPOJO.getaVals();
		bName = itemSkuPOJO.getbName();
		bVals = itemSkuPOJO.getbVals();
		// A blank name or "无需设置" hides the A section, but aVals is still read below to decide
		// auto-selection and whether a choice is required.
		if (aName == null || aName.trim().length() == 0 || aName.equals("无需设置")) {
			aPropertiesContainer.setVisibility(View.GONE);
		} else {
			aPropertiesName.setText(aName + ":");
			// measure(0, 0) is an UNSPECIFIED measure in both directions, giving the label's
			// natural height, which is copied to the size-table link so both line up.
			aPropertiesName.measure(0, 0);
			ViewGroup.LayoutParams layoutParams = sizeTable.getLayoutParams();
			layoutParams.height = aPropertiesName.getMeasuredHeight();
			sizeTable.setLayoutParams(layoutParams);
			for (int i = 0; i < aVals.size(); i++) {
				String val = aVals.get(i).getValue();
				View skuBtnContainer = createSkuBtnContainer(val);
				aPropertiesValues.addView(skuBtnContainer);
				TextView button = (TextView) skuBtnContainer.findViewById(R.id.sku_btn);
				CheckableHolder holder = new CheckableHolder(TYPE_A, button, val);
				button.setOnClickListener(holder);
				aPropertyViews.add(holder);
			}
		}
		if (bName == null || bName.trim().length() == 0 || bName.equals("无需设置")) {
			bPropertiesContainer.setVisibility(View.GONE);
		} else {
			bPropertiesName.setText(bName + ":");
			for (int i = 0; i < bVals.size(); i++) {
				String val = bVals.get(i).getValue();
				View skuBtnContainer = createSkuBtnContainer(val);
				bPropertiesValues.addView(skuBtnContainer);
				TextView button = (TextView) skuBtnContainer.findViewById(R.id.sku_btn);
				CheckableHolder holder = new CheckableHolder(TYPE_B, button, val);
				button.setOnClickListener(holder);
				bPropertyViews.add(holder);
			}
		}

		// Runs after the buttons are added so the scroll area is sized with them included.
		measureScroll();

		// When the keyboard action fires, the typed quantity is clamped and the button refreshed;
		// returning false leaves the default editor action in place.
		buyNumContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				checkBuyNum();
				checkConfirmBtn();
				return false;
			}
		});

		// With exactly one A value the choice is made for the user: under the "无需设置" name the
		// sentinel is stored directly with no button, otherwise the single button is clicked
		// through onSpecBtnClick, e.g. aVals = ["M"] selects M and filters B.
		if (aVals.size() == 1) {
			if ("无需设置".equals(aName)) {
				setAllSpecBtnUnChecked(TYPE_A);
				aVal = "无需设置";
				if (itemSkuPOJO.getStock(aVal, bVal) > 0 && buyNum < 1) {
					buyNum = 1;
					buyNumContent.setText("" + buyNum);
				}
				checkConfirmBtn();
			} else {
				if (aPropertyViews.size() > 0 && !aPropertyViews.get(0).checked) {
					onSpecBtnClick(aPropertyViews.get(0));
				}
			}
		}
		if (bVals.size() == 1) {
			if ("无需设置".equals(bName)) {
				setAllSpecBtnUnChecked(TYPE_B);
				bVal = "无需设置";
				if (itemSkuPOJO.getStock(aVal, bVal) > 0 && buyNum < 1) {
					buyNum = 1;
					buyNumContent.setText("" + buyNum);
				}
				checkConfirmBtn();
			} else {
				if (bPropertyViews.size() > 0 && !bPropertyViews.get(0).checked) {
					onSpecBtnClick(bPropertyViews.get(0));
				}
			}
		}

		// Permanently greys values that have no stock with any partner value, before the first
		// quantity check.
		filtrateAndInvalidateAllSpecBtn();
		// The field is forced to 1 and checkBuyNum then clamps it to the selection's stock, or to
		// 1 when isNewOwn is set.
		buyNumContent.setText("1");
		checkBuyNum();
		checkPrice();
		checkConfirmBtn();
	}

	/**
	 * 测量ScrollView的宽高
	 */
	private void measureScroll() {
		// Top and bottom parts are measured at the display width with a large AT_MOST height so
		// their natural heights come out.
		upContainer.measure(MeasureSpec.makeMeasureSpec(SystemUtil.getDisplayAreaWidth(), MeasureSpec.EXACTLY)
				, MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST));
		downContainer.measure(MeasureSpec.makeMeasureSpec(SystemUtil.getDisplayAreaWidth(), MeasureSpec.EXACTLY)
				, MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST));
		int upHeight = upContainer.getMeasuredHeight();
		int downHeight = downContainer.getMeasuredHeight();
		// The scroll area gets what is left of the screen; e.g. screen 1920, top 400, bottom 300
		// gives a cap of 1220.
		int maxHeightOfScroll = SystemUtil.getScreenHeight() - upHeight - downHeight;
		// A height spec of 0 is UNSPECIFIED, so the inner content reports its full height; e.g.
		// 1500 against a cap of 1220 fixes the scroll at 1220 with a permanent scrollbar, while
		// 900 wraps content with no scrollbar.
		innerContainer.measure(MeasureSpec.makeMeasureSpec(SystemUtil.getDisplayAreaWidth(), MeasureSpec.EXACTLY)
				, 0);
		int innerHeight = innerContainer.getMeasuredHeight();
		if (innerHeight >= maxHeightOfScroll) {
			LayoutParams scrollLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, maxHeightOfScroll);
			skuScroll.setLayoutParams(scrollLayoutParams);
			skuScroll.setVerticalScrollBarEnabled(true);
			skuScroll.setScrollbarFadingEnabled(false);
		} else {
			LayoutParams scrollLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			skuScroll.setLayoutParams(scrollLayoutParams);
			skuScroll.setScrollbarFadingEnabled(true);
			skuScroll.setVerticalScrollBarEnabled(false);
		}
	}

	/**
	 * GETs the size chart for shareId; the activity serves as the loading handler, and both
	 * callbacks end in initSpec so the buttons are built once per reply.
	 */
	private void fetchSizeChart() {
		RequestParams params = new RequestParams();
		params.put("shareId", shareId);
		HttpHelper.getInstance(HaitaoDetailSkuAct.this).get("http://api.shop.example/item_detail.html?op=sizeChart", params, new com.teldano.module.zhefengle.app.e.JsonResponseHandler(true) {
			@Override
			public com.teldano.module.zhefengle.app.interfaces.LoadingHandler getLoadingHandler() {
				return HaitaoDetailSkuAct.this;
			};

			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable e) {
				logger.error(e);
				logger.info(content);
				initSpec();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				logger.info(content);
				try {
					// Any parse or lookup exception is logged and swallowed; sizeChartPOJO then
					// stays null and initSpec still runs.
					GsonResult<SizeChartPOJO> result = gson.fromJson(content, new TypeToken<GsonResult<SizeChartPOJO>>() {
					}.getType());
					String status = result.getCode();
					String mes = result.getMessage();
					if ("success".equals(status)) {
						sizeChartPOJO = result.getModel();
					} else {
						logger.info(mes);
					}
				} catch (Exception e) {
					logger.error(e);
				}
				initSpec();
			}
		});
	}

	/**
	 * Enabled only when each property with values has a selection, the re-clamped quantity is
	 * above 0, and the new-user rule passes; as side effects the quantity field, stock label and
	 * total price are rewritten, and the result is returned for confirmResult.
	 */
	private boolean checkConfirmBtn() {
		boolean enabled = true;
		// An empty value list requires no selection for that property.
		if (aVals.size() > 0 && aVal == null) {
			enabled = false;
		}
		if (bVals.size() > 0 && bVal == null) {
			enabled = false;
		}

		checkBuyNum();
		if (buyNum <= 0) {
			enabled = false;
		}
		checkPrice();

		// The toast appears on every call while the rule fails, so each quantity tap or selection
		// repeats it.
		if (LoginHelper.isLogin()) {
			if (isNewOwn) {
				if (!LoginHelper.isNewPeople(this)) {
					Toast toast = getToast();
					toast.setText("您已是老用户，机会还是留给新人吧");
					toast.show();
					enabled = false;
				}
			}
		}

		if (enabled) {
			confirmBtn.setBackgroundResource(confirmBtnBgId);
			confirmBtn.setTextColor(getResources().getColor(R.color.standard_white));
			// setOnClickListener makes the view clickable again after the disabled branch turned
			// clickability off.
			confirmBtn.setOnClickListener(this);
		} else {
			confirmBtn.setBackgroundResource(R.drawable.sku_button_grey);
			confirmBtn.setTextColor(getResources().getColor(R.color.btn_disabled_text_grey));
			confirmBtn.setClickable(false);
		}
		return enabled;
	}

	/**
	 * Re-validates first; a logged-out user is sent to login with confirm=true, and a logged-in
	 * user gets the selection returned and the popup closed.
	 */
	private void confirmResult() {
		boolean enabled = checkConfirmBtn(); // 匹配条件并且填充了属性A, B, 购买数量不为0。
		Intent intent;
		if (enabled) {
			if (!LoginHelper.isLogin()) {
				intent = new Intent();
				intent.putExtra("confirm", true);
				toUserLoginOrRegisterAct(intent);
			} else {
				intent = new Intent();
				intent.putExtra("aName", aName);
				intent.putExtra("aVal", aVal);
				intent.putExtra("bName", bName);
				intent.putExtra("bVal", bVal);
				intent.putExtra("buyNum", buyNum);
				Intent oldIntent = getIntent();
				// The caller's shoppingCartId is forwarded only when the caller supplied one.
				if (oldIntent.hasExtra("shoppingCartId")) {
					intent.putExtra("shoppingCartId", oldIntent.getLongExtra("shoppingCartId", -1));
				}
				setResult(RESULT_CODE_SELECTED, intent);
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_LOGIN_OR_REGISTER:
			// The confirmation is retried only when the returned data carries confirm=true; by
			// then the login state decides the outcome again.
			if (data != null) {
				if (data.getBooleanExtra("confirm", false)) {
					confirmResult();
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Clearing focus from the decor view takes focus off the quantity field.
		getWindow().getDecorView().clearFocus(); // 隐藏所有键盘
		int id = view.getId();
		switch (id) {
		case R.id.main_container:
		case R.id.button_close:
			finish();
			break;
		case R.id.size_table:
			// Passes sizeChartPOJO even when it is still null because the fetch failed or was not
			// a success.
			toSizeChartAct(sizeChartPOJO);
			break;
		case R.id.buy_num_decrease:
			decreaseBuyNum();
			break;
		case R.id.buy_num_increase:
			increaseBuyNum();
			break;
		case R.id.sku_confirm:
			confirmResult();
			break;
		}
	}

	/**
	 * 是否显示尺码表
	 */
	private void showSizeChart(String aVal, boolean show) {
		// Shows the chart's first row as a header plus the row found for aVal; any missing piece
		// hides the chart, and every path re-measures the scroll area because the chart height
		// changed.
		if (sizeChartPOJO == null || StringUtils.isBlank(aVal) || !show) {
			sizeChart.setVisibility(View.GONE);
			measureScroll();
			return;
		}
		SizeChartRow headerRow = sizeChartPOJO.getRows().get(0);
		SizeChartRow selectedARow = sizeChartPOJO.findRow(aVal);
		if (selectedARow == null) {
			sizeChart.setVisibility(View.GONE);
			measureScroll();
			return;
		}
		List<SizeChartRow> sizeChartRows = new ArrayList<SizeChartRow>();
		sizeChartRows.add(headerRow);
		sizeChartRows.add(selectedARow);
		sizeChart.removeAllViews();
		makeSizeChart(sizeChartRows);
		sizeChart.setVisibility(View.VISIBLE);
		measureScroll();
	}

	/**
	 * 根据尺码表的TableRows制作尺码表
	 */
	private void makeSizeChart(List<SizeChartRow> rows) {
		// Row 0 is styled as the header with grey text, a dark background and a divider; cells
		// with isShow false are skipped, and each cell has weight 1 so visible cells share the row
		// width equally.
		for (int i = 0; i < rows.size(); i++) {
			SizeChartRow row = rows.get(i);
			LinearLayout rowView = (LinearLayout) layoutInflater.inflate(R.layout.size_chart_row, null);
			rowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
			List<SizeChartCell> cells = row.getCells();
			for (SizeChartCell cell : cells) {
				if (!cell.isShow()) {
					continue;
				}
				LinearLayout cellView = (LinearLayout) layoutInflater.inflate(R.layout.size_chart_cell, null);
				TextView cellTextView = (TextView) cellView.findViewById(R.id.cell);
				cellTextView.setText(cell.getValue());
				cellView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
				if (i == 0) {
					rowView.setDividerDrawable(getResources().getDrawable(R.drawable.standard_width_line_divider));
					cellTextView.setTextColor(getResources().getColor(R.color.standard_text_grey));
					cellTextView.setBackgroundColor(getResources().getColor(R.color.bg_dark_gray));
				}
				rowView.addView(cellView);
			}
			sizeChart.addView(rowView);
		}
	}

	/**
	 * 跳转到 SizeChartActivity
	 */
	public void toSizeChartAct(SizeChartPOJO sizeChartPOJO) {
		Intent intent = new Intent(this, GLSizeChartActivity.class);
		intent.putExtra("sizeChartPOJO", sizeChartPOJO);
		startActivity(intent);
	}

	/**
	 * 跳转到 UserLoginOrRegisterAct
	 */
	public void toUserLoginOrRegisterAct(Intent intent) {
		intent.setComponent(new ComponentName(this, UserLoginOrRegisterAct.class));
		startActivityForResult(intent, REQUEST_LOGIN_OR_REGISTER);
	}

	/**
	 * Caps at the current selection's stock; e.g. stock 3 and buyNum 3 becomes 4 and then back to
	 * 3, after which checkConfirmBtn applies the remaining rules.
	 */
	private void increaseBuyNum() {
		int stock = itemSkuPOJO.getStock(aVal, bVal);
		buyNum++;
		if (buyNum > stock) {
			buyNum = stock;
		}
		buyNumContent.setText("" + buyNum);
		checkConfirmBtn();
	}

	/**
	 * Re-reads the field first so a typed value is what gets decremented; the floor is 0.
	 */
	private void decreaseBuyNum() {
		checkBuyNum();
		buyNum--;
		if (buyNum < 0) {
			buyNum = 0;
		}
		buyNumContent.setText("" + buyNum);
		checkConfirmBtn();
	}

	/**
	 * 校验购买数量
	 */
	private void checkBuyNum() {
		// Clamps in order: negatives become 0, then the upper bound is 1 under isNewOwn regardless
		// of stock, otherwise the stock; e.g. text "7" with stock 5 gives 5, or 1 under isNewOwn.
		// The clamped value is written back to the field.
		buyNum = GLNumberUtils.stringToInt(buyNumContent.getText().toString());
		int stock = itemSkuPOJO.getStock(aVal, bVal);
		if (buyNum < 0) {
			buyNum = 0;
		}
		if (isNewOwn) {
			if (buyNum > 1) {
				buyNum = 1;
			}
		} else {
			if (buyNum > stock) {
				buyNum = stock;
			}
		}
		String stockText = "库存:<font color=\"#e50039\">" + stock + "</font>件";
		skuStock.setText(Html.fromHtml(stockText));
		buyNumContent.setText("" + buyNum);
	}

	/**
	 * 校验价格总数
	 */
	private void checkPrice() {
		// A negative unit price counts as 0; e.g. 12.5 times 3 shows 37.5 as formatted by
		// PriceUtils.
		double priceValue = itemSkuPOJO.getPrice(aVal, bVal);
		priceValue = priceValue < 0.0 ? 0.0 : priceValue;
		double total = priceValue * buyNum;
		totalPrice.setText("￥" + PriceUtils.formatPrice(total));
	}

	/**
	 * 当属性A，B中任意一个被点击时执行的方法。 该方法把被点击的属性都 {@link #setAllSpecBtnUnChecked(int)} ，
	 * 然后再设置该属性为选中状态
	 * {@link #setSpecBtnChecked(com.teldano.module.zhefengle.app.act.HaitaoDetailSkuAct.CheckableHolder, boolean)}，
	 * 然后过滤其它属性的选项{@link #filtrateSpecBtn(int, String)}如果所选规格有库存，购买数量就默认为1.
	 */
	private void onSpecBtnClick(CheckableHolder holder) {
		// Toggles: clicking a checked button clears it, otherwise the same property's buttons are
		// cleared and this one checked. Auto-completion is then applied: if this click selected a
		// value, one property is still unset, and exactly one value of the other property stays
		// enabled, that value is clicked too, e.g. picking a colour with only size L in stock also
		// selects L.
		String theOtherVal = null;
		int type = holder.type;

		if (holder.checked) {
			setSpecBtnChecked(holder, false);
			if (type == TYPE_A) {
				showSizeChart(holder.val, false);
			}
		} else {
			setAllSpecBtnUnChecked(type);
			setSpecBtnChecked(holder, true);
			if (type == TYPE_A) {
				if (notMatchSizeChartRow) {
					showSizeChart(holder.val, false);
				} else {
					showSizeChart(holder.val, true);
				}
			}
		}
		List<CheckableHolder> views = null;
		switch (type) {
		case TYPE_A:
			views = aPropertyViews;
			break;
		case TYPE_B:
			views = bPropertyViews;
			break;
		}

		// After the toggle at most one holder of this type is checked, so theOtherVal ends up as
		// that value, or null after a deselect.
		for (CheckableHolder h : views) {
			if (h.checked) {
				theOtherVal = h.val;
			}
		}

		// Must run before the stock check below, since it is what stores the new aVal or bVal.
		List<CheckableHolder> theOnesWillBeInvalidated = filtrateSpecBtn(type, theOtherVal);
		invalidateSpecBtn(aPropertyViews);
		invalidateSpecBtn(bPropertyViews);
		if (itemSkuPOJO.getStock(aVal, bVal) > 0 && buyNum < 1) {
			buyNum = 1;
			buyNumContent.setText("" + buyNum);
		}
		checkConfirmBtn();
		if (holder.checked && (aVal == null || bVal == null) && theOnesWillBeInvalidated.size() == 1) {
			onSpecBtnClick(theOnesWillBeInvalidated.get(0));
		}
	}

	/**
	 * 过滤属性 当type==TYPE_A，返回属性B中仍可选的按钮，当type=TYPE_B，返回属性A中仍可选的按钮。
	 */
	private List<CheckableHolder> filtrateSpecBtn(int type, String theOtherVal) {
		// Stores the selection for this type, then checks each value of the other property against
		// it; a combination with no stock is disabled only while a selection exists, so clearing
		// the selection re-enables every value not marked alwaysDisabled. Returns the values still
		// enabled.
		List<CheckableHolder> theOtherViews = null;
		switch (type) {
		case TYPE_A:
			aVal = theOtherVal;
			theOtherViews = bPropertyViews;
			break;
		case TYPE_B:
			bVal = theOtherVal;
			theOtherViews = aPropertyViews;
			break;
		}

		boolean a = aVal == null;
		boolean b = bVal == null;
		List<CheckableHolder> theOnesWillBeInvalidated = new ArrayList<CheckableHolder>();
		for (CheckableHolder h : theOtherViews) { // theOtherView 是当type ==
			// TYPE_A时，为属性B的按钮。反之同样。
			int stock = 0;
			switch (type) {
			case TYPE_A:
				stock = itemSkuPOJO.getStock(aVal, h.val);
				// alwaysDisabled wins; with no A selection (a true) this pass disables nothing.
				h.disabled = h.alwaysDisabled ? true : stock == 0 && !a;
				break;
			case TYPE_B:
				stock = itemSkuPOJO.getStock(h.val, bVal);
				h.disabled = h.alwaysDisabled ? true : stock == 0 && !b;
				break;
			}

			if (!h.disabled) {
				theOnesWillBeInvalidated.add(h);
			}
		}
		return theOnesWillBeInvalidated;
	}

	/**
	 * 设置所有属性selected 为false
	 */
	private void setAllSpecBtnUnChecked(int type) {
		// Only flags change here; the screen updates when invalidateSpecBtn runs afterwards.
		List<CheckableHolder> views = null;
		if (type == TYPE_A) {
			views = aPropertyViews;
		} else if (type == TYPE_B) {
			views = bPropertyViews;
		}
		for (CheckableHolder h : views) {
			setSpecBtnChecked(h, false);
		}
	}

	/**
	 * 设置一个属性按钮的selected
	 */
	private void setSpecBtnChecked(CheckableHolder holder, boolean selected) {
		holder.checked = selected;
	}

	/**
	 * 根据holder中的checked disabled的属性更新界面
	 */
	private void invalidateSpecBtn(List<CheckableHolder> holders) {
		// Paints each button from its flags: disabled ones turn grey and unclickable; others turn
		// red if checked, default border otherwise, and get their listener back so they are
		// clickable again.
		for (CheckableHolder holder : holders) {
			if (holder.disabled || holder.alwaysDisabled) { // disabled to grey
				holder.textView.setBackgroundResource(R.drawable.sku_button_grey);
				holder.textView.setTextColor(getResources().getColor(R.color.btn_disabled_text_grey));
				holder.textView.setClickable(false);
			} else {
				if (holder.checked) { // checked to red
					holder.textView.setBackgroundResource(R.drawable.shape_round_red);
					holder.textView.setTextColor(getResources().getColor(R.color.standard_white));
				} else { // default to default
					holder.textView.setBackgroundResource(R.drawable.detail_sku_button_default_border);
					holder.textView.setTextColor(getResources().getColor(R.color.standard_text_black));
				}
				holder.textView.setOnClickListener(holder);
			}
		}
	}

	/**
	 * Adds up stock over every partner value, or with a null partner when the other property has
	 * no values; a total of 0 sets alwaysDisabled, which nothing in this class clears. E.g. XL
	 * with red 0 and blue 0 is greyed for good.
	 */
	private void filtrateAndInvalidateAllSpecBtn() {
		for (CheckableHolder h : aPropertyViews) {
			int stock = 0;
			if (itemSkuPOJO.getbVals().size() > 0) {
				for (ItemSkuPOJO.ValueSku theOtherVal : itemSkuPOJO.getbVals()) {
					stock += itemSkuPOJO.getStock(h.val, theOtherVal.getValue());
				}
			} else {
				stock += itemSkuPOJO.getStock(h.val, null);
			}
			if (stock == 0) {
				h.alwaysDisabled = true;
			}
		}
		invalidateSpecBtn(aPropertyViews);
		for (CheckableHolder h : bPropertyViews) {
			int stock = 0;
			if (itemSkuPOJO.getaVals().size() > 0) {
				for (ItemSkuPOJO.ValueSku theOtherVal : itemSkuPOJO.getaVals()) {
					stock += itemSkuPOJO.getStock(theOtherVal.getValue(), h.val);
				}
			} else {
				stock += itemSkuPOJO.getStock(null, h.val);
			}
			if (stock == 0) {
				h.alwaysDisabled = true;
			}
		}
		invalidateSpecBtn(bPropertyViews);
	}

	/**
	 * 返回一个属性A, B的按钮View
	 */
	private View createSkuBtnContainer(String name) {
		// Inflated without a parent; the label is trimmed while the holder keeps the untrimmed
		// value for stock lookups.
		View theView = layoutInflater.inflate(R.layout.haitao_detail_sku_button, null);
		TextView rootView = (TextView) theView.findViewById(R.id.sku_btn);
		rootView.setText(name.trim());
		return theView;
	}

	/**
	 * Per-button selection state and click handler; clicks are forwarded only from views with id
	 * sku_btn and any other id throws, so a holder may be attached only to such a view.
	 */
	private class CheckableHolder implements View.OnClickListener {
		private int type;
		private TextView textView;
		private boolean checked = false;
		private boolean disabled = false;
		private boolean alwaysDisabled = false;
		private String val;

		private CheckableHolder(int type, TextView textView, String val) {
			this.type = type;
			this.textView = textView;
			this.val = val;
		}

		@Override
		public void onClick(View v) {
			getWindow().getDecorView().clearFocus(); // 点击按钮同时，隐藏所有输入框已输入的键盘
			int id = v.getId();
			switch (id) {
			case R.id.sku_btn:
				onSpecBtnClick(this);
				break;
			default:
				throw new RuntimeException(" - error in buyBtn click: view is not sku_btn");
			}
		}
	}

}
