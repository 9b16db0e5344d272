/*
 * Runs a mobile-number sign-up screen with two steps: entering a phone number, then entering a
 * verification code. Tapping the register button checks the number's format and the agreement
 * checkbox, then requests a code from the server and opens the verify screen. Broadcast actions
 * from that flow then either request another code or submit the phone and code to register. The
 * status field records the current step. The back key, the toolbar icon and checkStatus use it to
 * move between steps. Each network call's failure callbacks re-enable the countdown label or the
 * register button so the user can retry.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.constant.AppConstants;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLCustomLinksLogic;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.pojo.CodePOJO;
import com.teldano.module.zhefengle.app.pojo.RegisterImage;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.DialogUtil;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLLogoUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLCommonInputView;
import com.teldano.module.zhefengle.app.view.GLProtocolView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserRegisterMobileAct extends GLParentActivity {

	/**
	 * Result codes for the calling screen. initView sets RESULT_CODE_FAIL first, and a successful
	 * registration replaces it with RESULT_OK.
	 */
	public static final int RESULT_CODE_SUCCESS = 1;
	public static final int RESULT_CODE_FAIL = 0;
	/**
	 * The only "type" extra this screen accepts. initView pops the screen for any other value,
	 * including the -1 default when the extra is missing.
	 */
	public static final int BIND_TYPE_MOBILE = 3;
	private LinearLayout phoneContainer = null;
	private LinearLayout verifyContainer = null;

	private GLCommonInputView phoneText = null;
	private TextView countDownText = null;
	private EditText verification = null;
	private EditText passwordText = null;

	/**
	 * Holds the number sent with code requests. It comes from the "phone" extra, or from
	 * checkPhoneNum, which copies it from the input.
	 */
	private String phoneNum = null;
	private CountDownTimer countDownTimer = null;
	private TextView registerBtn = null;
	private ImageView passwordToggle;
	private View phoneDelete;

	private String code;
	private String userPassword;
	private ImageView iv_login_gift;
	private TextView tv_instruction;
	private TextView mProtocolText;
	private GLProtocolView protocolView;
	private SVProgressHUD svProgressHUD;

	private ImageView headImg;

	/**
	 * 1：手机号填写输入框，整行显示 2：验证码和密码输入框，提交按钮
	 */
	private static final int STATUS_PHONE = 1;
	private static final int STATUS_VERIFY = 2;
	/**
	 * Either STATUS_PHONE or STATUS_VERIFY. Only checkStatus assigns it, and it decides what the
	 * back key and the toolbar icon do.
	 */
	private int status;
	private int bindType;

	@Override
	protected void initData() {
		GLEventAnalysisUtil.onEvent(mContext, "RegistrationPageOpen");
	}

	private TextView backBtn;

	@Override
	protected void initView() {
		// Set before anything else so that leaving the screen early, including the bind-type
		// rejection below, reports failure to the caller.
		setResult(RESULT_CODE_FAIL);
		setContentView(R.layout.user_register_mobile);
		svProgressHUD = new SVProgressHUD(mContext);
		Intent intent = getIntent();
		bindType = intent.getIntExtra("type", -1);
		phoneNum = intent.getStringExtra("phone");
		// A wrong bind type leaves before any view is looked up, so none of the view fields below
		// are assigned on that path.
		if (bindType != BIND_TYPE_MOBILE) {
			GLViewManager.getIns().pop(this);
			return;
		}
		protocolView = (GLProtocolView) findView(R.id.p);
		headImg = (ImageView) findView(R.id.headImg);
		phoneContainer = (LinearLayout) findView(R.id.phone_container);
		verifyContainer = (LinearLayout) findView(R.id.verify_container);
		phoneText = (GLCommonInputView) findView(R.id.phone);
		countDownText = (TextView) findView(R.id.count_down);
		verification = (EditText) findView(R.id.verification);
		passwordText = (EditText) findView(R.id.password);
		registerBtn = (TextView) findView(R.id.register);
		phoneDelete = findView(R.id.phone_delete);
		passwordToggle = (ImageView) findView(R.id.password_toggle);
		mProtocolText = (TextView) findView(R.id.protocol);
		tv_instruction = (TextView) findView(R.id.tv_instruction);
		iv_login_gift = (ImageView) findViewById(R.id.iv_login_gift);
		backBtn = (TextView) findView(R.id.backBtn);
		tv = (TextView) findView(R.id.text);
		RegisterImage registerImage = GLStaticResourceUtil.getIns().getRegisterGift();
		if (registerImage != null) {
			GLCustomLinksLogic.setTextViewCustomLinks(mContext, tv, registerImage.getText());
		}
		headImg.setBackgroundResource(GLLogoUtil.getLogo());
		initHeaderBar();
		initProtocol();
		phoneText.setMode(2);
		phoneText.setEditextHint("请输入您的手机号");
		phoneText.setContentLimitNum(13);
		// Enables the register button only once the input holds at least 11 characters. For
		// example, "1381234567" (10 characters) leaves it grey and not clickable, and one more
		// digit turns it red and clickable.
		phoneText.setTextChangeListener(new GLCommonInputView.TextChangeListener() {
			@Override
			public void onText(String s) {
				if (s.length() >= 11) {
					registerBtn.setBackgroundResource(R.drawable.button_round_red);
					registerBtn.setClickable(true);
				} else {
					registerBtn.setBackgroundResource(R.drawable.button_round_grey);
					registerBtn.setClickable(false);
				}
			}
		});

		RegisterImage giftImage = GLStaticResourceUtil.getIns().getRegisterGift();
		if (giftImage != null) {
			double proportion = giftImage.getProportion();
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_login_gift.getLayoutParams();
			// Sets the gift image height to keep the banner's aspect ratio. A display width of
			// 1080 and a proportion of 2.0 give a height of 540. A proportion of zero or less
			// collapses the image to height 0 instead of dividing by it.
			if (proportion > 0) {
				linearParams.height = (int) (((double) SystemUtil.getDisplayAreaWidth()) / proportion);
			} else {
				linearParams.height = 0;
			}
			iv_login_gift.setLayoutParams(linearParams);
			if (giftImage.getUrl() != null) {
				// Glide is only called on the main thread here. Off the main thread the image
				// simply stays empty.
				if (Util.isOnMainThread()) {
					Glide.with(mContext).load(giftImage.getUrl()).into(iv_login_gift);
				}
			}
		}

		// With no phone passed in, the screen starts at the number step. With one, it skips to the
		// code step and starts the 60-second countdown at once, keeping the label unclickable,
		// because a code is taken to have been sent already.
		if (TextUtils.isEmpty(phoneNum)) {
			checkStatus(STATUS_PHONE);
		} else {
			phoneText.setEditextText(phoneNum);
			checkStatus(STATUS_VERIFY);
			countDownText.setClickable(false);
			startCountDown();
		}
	}

	@Override
	protected void setListener() {
		GLViewClickUtil.setNoFastClickListener(registerBtn, this);
		// Keeps the register button disabled after the listener is attached. Only the phone text
		// watcher turns it on, at 11 characters.
		registerBtn.setClickable(false);
		GLViewClickUtil.setNoFastClickListener(phoneDelete, this);
		GLViewClickUtil.setNoFastClickListener(passwordToggle, this);
		GLViewClickUtil.setNoFastClickListener(iv_login_gift, this);
		GLViewClickUtil.setNoFastClickListener(backBtn, this);

		passwordText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The show/hide toggle is visible only while the password field holds non-blank
				// text.
				if (StringUtils.isBlank(s.toString())) {
					passwordToggle.setVisibility(View.GONE);
				} else {
					passwordToggle.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void initHeaderBar() {
		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
		mToolbarLogic.setMiddleTitle("");
		mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
			@Override
			public void onViewClick(int viewId) {
				// Only the left icon is handled. It mirrors the back key: from the code step it
				// returns to the number step, otherwise it closes the screen.
				if (viewId == GLToolbarLogic.VIEW_LEFT) {
					KeyBoardUtil.closeKeybordNew(UserRegisterMobileAct.this);
					if (status == STATUS_VERIFY) {
						checkStatus(STATUS_PHONE);
					} else {

						GLViewManager.getIns().pop(UserRegisterMobileAct.this);
					}
				}
			}
		});
	}

	private void initProtocol() {

		String str = "注册成功即表示您同意<_ZFLLINK href=\"zhefengle://m.shop.example?bridge=native&h5Url=aHR0cDovL20uemhlZmVuZ2xlLmNuLyMvc3RhdGVtZW50L3JlZ2lzdHByb3RvY29sP3RpdGxlPWhpZGU=\">《海淘免税店用户注册协议》</_ZFLLINK>和<_ZFLLINK href=\"zhefengle://m.shop.example?bridge=native&h5Url=aHR0cDovL20uemhlZmVuZ2xlLmNuLyMvc3RhdGVtZW50L3ByaXZhY3lQb2xpY3k=\">《隐私政策》</_ZFLLINK>";
		// The markup with its custom link tags goes through StringUtils.replaceHost before
		// GLCustomLinksLogic turns it into clickable spans.
		str = StringUtils.replaceHost(str);
		GLCustomLinksLogic.setTextViewCustomLinks(mContext, mProtocolText, str);
	}

	/**
	 * Switches which container is visible and updates the instruction text. Any value other than
	 * the two status constants is stored but changes no views.
	 */
	private void checkStatus(int status) {
		this.status = status;
		switch (status) {
		case STATUS_PHONE:
			phoneContainer.setVisibility(View.VISIBLE);
			verifyContainer.setVisibility(View.GONE);
			tv_instruction.setText("输入手机号, 加入海淘免税店");
			break;
		case STATUS_VERIFY:
			phoneContainer.setVisibility(View.GONE);
			verifyContainer.setVisibility(View.VISIBLE);
			// Only the code step relabels the button. Returning to the number step keeps the "注册"
			// label.
			registerBtn.setText("注册");
			tv_instruction.setText("输入验证码 , 成功注册");
			break;
		}
	}

	private boolean checkPhoneNum() {
		phoneNum = phoneText.getEditextContent();
		Pattern pattern = AppConstants.USER_PHONE_PATTERN;
		Matcher matcher = pattern.matcher(phoneNum);
		// find() succeeds if the pattern matches anywhere in the content, so whether the whole
		// input must match depends on how USER_PHONE_PATTERN is written. On a mismatch it shows a
		// toast, closes the keyboard and returns false.
		boolean result = matcher.find();
		if (!result) {
			GLCommonManager.makeText(this, "手机号格式不正确");
			KeyBoardUtil.closeKeybord(this);
		}
		return result;
	}

	/**
	 * Returns false whenever the box is unchecked, so the caller does not send a request itself.
	 * In that case the dialog's agree button checks the box, records consent and sends the
	 * "register" code request with the jump to the verify screen.
	 */
	private boolean checkProtocal() {
		boolean checked = protocolView.checked();
		if (!checked) {
			DialogUtil.showProtocolTipDialog(mContext, "用户协议及隐私政策", "", "同意并登录/注册", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					protocolView.setCheck(true);
					LoginHelper.setAgreePrivacy(true);
					sendFetchCode("register", true);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		return checked;
	}

	/**
	 * Sends op and mobile to verify_mobile.html, in insertion order thanks to the LinkedHashMap.
	 * It relies on phoneNum having been set by the intent or by checkPhoneNum. While the request
	 * is pending, the countdown label shows "requesting" and cannot be clicked.
	 */
	private void sendFetchCode(final String op, final boolean isJump) {
		countDownText.setText(GLResourcesUtil.getString(R.string.requesting));
		countDownText.setClickable(false);
		GLProgressDialogUtil.showProgress(mContext);
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("op", op);
		params.put("mobile", phoneNum);
		addSubscription(
				RetrofitHelper.getHttpsApi().verifyMobile("verify_mobile.html", RetrofitHelper.getRequestParams(mContext, params))
						.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<CodePOJO>(mContext) {

							@Override
							public void success(GsonResult<CodePOJO> objectResult) {
								super.success(objectResult);
								GLProgressDialogUtil.dismissProgress(mContext);
								GLCommonManager.makeText(UserRegisterMobileAct.this, "验证码已发送");
								// Only the "register" path jumps. It opens the verify screen with
								// request code 1001, and passes the server's countdown in seconds
								// only when that value is positive.
								if (isJump) {
									Intent intent = new Intent();
									intent.putExtra("phone", phoneText.getEditextContent());
									intent.putExtra("from", 2);
									intent.putExtra("NEED_INIT_QUEST", false);
									CodePOJO codePOJO = objectResult.getModel();
									if (codePOJO != null && codePOJO.getTime() > 0) {
										intent.putExtra("count_down_time", codePOJO.getTime());
										GLCommonManager.makeText(mContext, objectResult.getMessage());
									}
									GLToActivityUtils.toVerifyActivity(UserRegisterMobileAct.this, 1001, intent);
								}
							}

							@Override
							public void failure(GsonResult<CodePOJO> objectResult) {
								GLProgressDialogUtil.dismissProgress(mContext);
								// A failed "fetch" shows this screen's own message, while other
								// ops use the subscriber's default handling. Every failure path
								// then restores the countdown label so another code can be
								// requested.
								if (TextUtils.equals("fetch", op)) {
									String errorMsg = GLResourcesUtil.getString(R.string.send_vcode_failed);
									GLCommonManager.makeText(UserRegisterMobileAct.this, errorMsg);
								} else {
									super.failure(objectResult);
								}

								setCountDownReset();
							}

							@Override
							public void tokenExpired() {
								setCountDownReset();
								super.tokenExpired();
							}

							@Override
							public void requestTimeout() {
								setCountDownReset();
								super.requestTimeout();
							}

							@Override
							public void connectFailed() {
								setCountDownReset();
								super.connectFailed();
							}
						}));
	}

	private void startCountDown() {
		// Cancels any running timer so two countdowns never update the same label.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownText.setTextColor(GLResourcesUtil.getColor(R.color.grey14));
		// Counts 60 seconds in 1-second ticks. Each tick shows the seconds part that DateUtil
		// extracts from the remaining milliseconds, followed by "秒后重新获取". When the timer finishes,
		// the label is restored.
		countDownTimer = new CountDownTimer(60 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				String time = String.valueOf(DateUtil.calculateDistance(millisUntilFinished).get("second")) + "秒后重新获取";
				countDownText.setText(time);
			}

			@Override
			public void onFinish() {
				setCountDownReset();
			}
		}.start();
	}

	/**
	 * Shows the fetch prompt in red and attaches the click listener again, so the label can start
	 * a new code request through onNoFastClick.
	 */
	private void setCountDownReset() {
		countDownText.setText(GLResourcesUtil.getString(R.string.click_fetch));
		GLViewClickUtil.setNoFastClickListener(countDownText, this);
		countDownText.setTextColor(GLResourcesUtil.getColor(R.color.standard_red2));
	}

	/**
	 * Re-enables the register button after a failed register call. The button was enabled before
	 * the request went out.
	 */
	private void setRegisterReset() {
		registerBtn.setBackgroundResource(R.drawable.button_round_red);
		registerBtn.setClickable(true);
		GLViewClickUtil.setNoFastClickListener(registerBtn, this);
	}

	@Override
	public void onNoFastClick(View v) {
		// Closes the keyboard before any click is handled.
		KeyBoardUtil.closeKeybordNew(this);
		switch (v.getId()) {
		case R.id.register:
			// The register button only acts at the number step. Validating the phone runs before
			// the protocol check, so a bad number never opens the agreement dialog.
			if (status == STATUS_PHONE) {
				if (checkPhoneNum()) {
					if (checkProtocal()) {
						sendFetchCode("register", true);
					}
				}
			}
			break;
		case R.id.count_down:
			sendFetchCode("fetch", false);
			break;
		case R.id.password_toggle:
			togglePasswordText();
			break;
		case R.id.phone_delete:
			phoneText.setEditextText("");
			break;
		case R.id.iv_login_gift:
			RegisterImage registerImage = GLStaticResourceUtil.getIns().getRegisterGift();
			if (registerImage != null && registerImage.getJump() != null) {
				GLAdvertsClickActionUtil.onAdvertsClick(mContext, registerImage.getJump());
			}
			break;
		case R.id.backBtn:
			finish();
			break;
		default:
			break;
		}
	}

	private void togglePasswordText() {
		// Switches between input type 0 and a text password type, changing the icon each time. The
		// cursor is then moved to the end, because changing the input type would otherwise leave
		// it out of place.
		if (passwordText.getInputType() == 0) {
			passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordToggle.setImageResource(R.drawable.icon_password_hide);
		} else {
			passwordText.setInputType(InputType.TYPE_NULL);
			passwordToggle.setImageResource(R.drawable.icon_password_show);
		}
		passwordText.setSelection(passwordText.length());
	}

	/**
	 * Checks the fields in a fixed order and returns the first problem: empty code, then empty
	 * password, then a length outside 6 to 18. For example, a five-character password returns the
	 * length message. If all checks pass, it returns "成功", the same text as successStr.
	 */
	private String validate() {
		if (code == null || code.trim().length() == 0) {
			return "验证码不能为空";
		}

		if (userPassword == null || userPassword.trim().length() == 0) {
			return "密码不能为空";
		}

		if (userPassword.length() < 6 || userPassword.length() > 18) {
			return "密码长度必须在6~18之间";
		}

		return "成功";
	}

	private final String successStr = "成功";

	/**
	 * Posts phone and code to code_login_or_register.html. The phone is read from the input field,
	 * not from phoneNum.
	 */
	private void register(String code) {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("phone", phoneText.getEditextContent());
		params.put("code", code);
		addSubscription(
				RetrofitHelper.getHttpsApi().register("login/code_login_or_register.html", RetrofitHelper.getRequestParams(mContext, params))
						.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<UserInfoPOJO>(mContext) {

							@Override
							public void success(GsonResult<UserInfoPOJO> objectResult) {
								super.success(objectResult);
								UserInfoPOJO userInfoPOJO = objectResult.getModel();
								GLProgressDialogUtil.dismissProgress(mContext);
								// A successful response with no user model only dismisses the
								// progress dialog and the screen stays open. With a model, the
								// user is logged in and RESULT_OK is returned with the user. Then
								// both this screen and the verify screen are popped.
								if (userInfoPOJO != null) {
									GLCommonManager.makeText(mContext, "注册成功");
									LoginHelper.login(mContext, userInfoPOJO);
									Intent intent = new Intent();
									intent.putExtra("userInfoPOJO", userInfoPOJO);
									setResult(RESULT_OK, intent);
									GLViewManager.getIns().pop(UserRegisterMobileAct.this);
									GLViewManager.getIns().pop(VerifyActivity.class);
								}
							}

							@Override
							public void failure(GsonResult<UserInfoPOJO> objectResult) {
								GLProgressDialogUtil.dismissProgress(mContext);
								setRegisterReset();
								super.failure(objectResult);
							}

							@Override
							public void tokenExpired() {
								setRegisterReset();
								super.tokenExpired();
							}

							@Override
							public void requestTimeout() {
								setRegisterReset();
								super.requestTimeout();
							}

							@Override
							public void connectFailed() {
								setRegisterReset();
								super.connectFailed();
							}
						}));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key press. From the code step it only returns to the number step.
		// Otherwise it pops this screen from GLViewManager.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (status == STATUS_VERIFY) {
				checkStatus(STATUS_PHONE);
			} else {
				GLViewManager.getIns().pop(this);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected IntentFilter getStickyIntentFilter() {
		// Subscribes to the two actions used by the verification flow: one to request another code
		// and one that carries the entered code.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("modulezhefengle.cn.notify_register_verify_code");
		intentFilter.addAction("modulezhefengle.cn.notify_register");
		return intentFilter;
	}

	@Override
	protected void onStickyNotify(Context context, Intent intent) {
		super.onStickyNotify(context, intent);
		String action = intent.getAction();
		// A re-request uses op "fetch" without jumping, so a failure shows this screen's own "send
		// failed" message.
		if ("modulezhefengle.cn.notify_register_verify_code".equals(action)) {
			// 发送验证码
			sendFetchCode("fetch", false);
		} else if ("modulezhefengle.cn.notify_register".equals(action)) {
			// 注册
			String code = intent.getStringExtra("code");
			GLLog.trace("codecode", "code received");
			// Passes the code from the broadcast's "code" extra straight to the register call.
			register(code);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregister(true);
	}

	@Override
	public void finish() {
		super.finish();
		// Replaces the default exit animation with a slide-out to the bottom and no enter
		// animation.
		overridePendingTransition(0, R.anim.push_bottom_out);
	}

	/**
	 * 设置点击其他方式登录标识
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// Sets this flag on the application object each time the screen stops, whether or not
		// registration finished.
		ZFLApplication.getIns().isShanYanClickOtherLogin = true;
	}

	@Override
	protected boolean hasNavigationUnderLine() {
		return false;
	}

	private TextView tv;
}
