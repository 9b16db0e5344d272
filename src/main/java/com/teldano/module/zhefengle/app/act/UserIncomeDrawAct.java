/*
 * Runs a withdrawal screen: the balance and rule text come in through the launching Intent, a
 * button click validates the account, name and amount fields, a confirm dialog repeats the account
 * and amount, and confirming sends the withdrawal request. drawingAmount stores the trimmed inputs
 * and the parsed amount in instance fields, and queryIncomeToAlipay and its callbacks later read
 * those fields, so validation must run before the request. On success the detail screen opens with
 * the entered values; on failure, expired token, timeout or connection failure this screen is
 * popped.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DiscountUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.view.ZFLAlertDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 可提现金额
 */
public class UserIncomeDrawAct extends GLParentActivity implements View.OnClickListener {

	/**
	 * Shows the validation error messages in drawingAmount.
	 */
	private SVProgressHUD svProgressHUD;

	private EditText etAlipay = null;
	private EditText etAmount = null;
	private EditText etName = null;

	/**
	 * These four fields are written by drawingAmount and read by queryIncomeToAlipay and its
	 * success callback, so they hold the values from the last click that passed validation.
	 */
	private String strAccount;
	private String strName;
	private String strAmount;
	private int amount;
	private double remainingSum;
	private String depositRule;

	@Override
	protected void initData() {

		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing; the amount must then be at least 50 and also
		// not above 0, so every amount is rejected.
		remainingSum = intent.getDoubleExtra("remainingSum", 0);
		// May be null; the rule TextView is only set when this is non-empty.
		depositRule = intent.getStringExtra("depositRule");

	}

	@Override
	protected void initView() {

		setContentView(R.layout.user_income_draw);
		svProgressHUD = new SVProgressHUD(mContext);
		initHeaderBar();
		TextView tvDepositRule = (TextView) findViewById(R.id.deposit_rule);
		TextView tvDeposit = (TextView) findViewById(R.id.tv_candraw_amount);

		// Concatenating with an empty string turns the returned value into a String for setText.
		tvDeposit.setText(""+ DiscountUtil.getDoublePrice(remainingSum));

		etAlipay = (EditText) findViewById(R.id.et_alipay);
		etName = (EditText) findViewById(R.id.et_name);
		etAmount = (EditText) findViewById(R.id.et_amount);
		Button submitWithdraw = (Button) findViewById(R.id.btn_userincome_draw);
		submitWithdraw.setOnClickListener(this);

		if (!TextUtils.isEmpty(depositRule)) {
			tvDepositRule.setText(depositRule);
		}
	}

	private void initHeaderBar() {
		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
		mToolbarLogic.setMiddleTitle("提现");
		mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
			@Override
			public void onViewClick(int id) {
				if (id == GLToolbarLogic.VIEW_LEFT) {
					GLViewManager.getIns().pop(UserIncomeDrawAct.this);
				}
			}
		});
	}

	/**
	 * Checks the fields in order (account, name, amount, integer format, range) and stops at the
	 * first failure with a HUD error; only a fully valid input opens the confirm dialog.
	 */
	public void drawingAmount() {

		strAccount = etAlipay.getText().toString().trim();
		strAmount = etAmount.getText().toString().trim();
		strName = etName.getText().toString().trim();

		if ("".equals(strAccount)) {
			svProgressHUD.showErrorWithStatus("提现账号不能为空");
			return;
		}

		if ("".equals(strName)) {
			svProgressHUD.showErrorWithStatus("收款人姓名不能为空");
			return;
		}

		if ("".equals(strAmount)) {
			svProgressHUD.showErrorWithStatus("提现金额不能为空");
			return;
		}

		// Only whole numbers parse: "50.5" or "1e2" show the format error.
		try {
			amount = Integer.parseInt(strAmount);
		} catch (NumberFormatException e) {
			svProgressHUD.showErrorWithStatus("提现金额格式不正确");
			return;
		}

		// The int is compared with the double balance: with a balance of 80.5, an amount of 80
		// passes, 81 fails, and 49 fails the minimum first.
		if (amount < 50) {
			svProgressHUD.showErrorWithStatus("提现金额不能低于50元");
		} else if (amount > remainingSum) {
			svProgressHUD.showErrorWithStatus("提现金额不能超过可提现金额");

		}

		else {

			// Passes the trimmed text, not the parsed int, so the dialog shows exactly what was
			// typed.
			showIncomeDialog(strAccount,strAmount);

		}

	}

	/**
	 * Builds the request from the fields set by drawingAmount, runs it on the IO scheduler, and
	 * handles every outcome on the main thread.
	 */
	public void queryIncomeToAlipay() {
		GLProgressDialogUtil.showProgress(mContext);
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("userId", LoginHelper.getUserId(this));
		// The parsed int is sent, while the detail screen receives the raw text: typing "050"
		// sends 50 but passes "050" as cash.
		params.put("cash", amount);
		params.put("account", strAccount);
		params.put("accountName", strName);

		Subscription subscribe = RetrofitHelper.getHttpsApi()
				.fetchWithdrawCash("income/withdraw_income.html", RetrofitHelper.getRequestParams(mContext, params))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<String>(mContext) {
					@Override
					public void success(GsonResult<String> tResList) {
						super.success(tResList);
						GLProgressDialogUtil.dismissProgress(mContext);
						Intent toAlipaydetail = new Intent(mContext, UserIncomeDetailAct.class);
						toAlipaydetail.putExtra("account", strAccount);
						toAlipaydetail.putExtra("cash", strAmount);
						toAlipaydetail.putExtra("name", strName);
						GLViewManager.getIns().showActivity(mContext, toAlipaydetail, true);
					}

					@Override
					public void failure(GsonResult<String> tRes) {
						// Unlike the other callbacks, this one does not call super; it dismisses
						// the progress, shows its own message and closes the screen.
						GLProgressDialogUtil.dismissProgress(mContext);
						GLCommonManager.makeText(mContext, "提现失败，请稍后再试!");
						GLViewManager.getIns().pop(UserIncomeDrawAct.this);
					}

					@Override
					public void tokenExpired() {
						super.tokenExpired();
						GLViewManager.getIns().pop(UserIncomeDrawAct.this);
					}

					@Override
					public void requestTimeout() {
						super.requestTimeout();
						GLViewManager.getIns().pop(UserIncomeDrawAct.this);
					}

					@Override
					public void connectFailed() {
						super.connectFailed();
						GLViewManager.getIns().pop(UserIncomeDrawAct.this);
					}

				});
		addSubscription(subscribe);
	}

	
	/**
	 * The parameters shadow the fields; amount here is the entered text, not the int field.
	 */
	public void showIncomeDialog(final String strAccount,final String amount) {
		final ZFLAlertDialog dialog = new ZFLAlertDialog(this, R.layout.user_income_dialog, true, false);
		dialog.setListener(new ZFLAlertDialog.HandleViewEvent() {
			@Override
			public void handleView(View view) {
				TextView tvContent1 = (TextView) GLResourcesUtil.findView(view, R.id.tv_content1);
				TextView tvContent2 = (TextView) GLResourcesUtil.findView(view, R.id.tv_content2);
				tvContent1.setText("提现账户:" + strAccount);
				// Html.fromHtml renders only the amount part in the font color.
				tvContent2.setText(Html.fromHtml("提现金额:<font color=#4aab02>¥" +amount + "</font>"));
				view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is closed before the request starts, so the progress
						// indicator from queryIncomeToAlipay is not shown behind it.
						dialog.cancel();
						queryIncomeToAlipay();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

				view.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
					@Override
				public void onClick(View v) {
				    	dialog.cancel();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		});
		dialog.show();
	}
	
	@Override
	public boolean needUserLogin() {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Only the withdraw button starts validation; the tracking call after the switch runs for
		// every click.
		switch (v.getId()) {
		case R.id.btn_userincome_draw:
			drawingAmount();

			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}



}
