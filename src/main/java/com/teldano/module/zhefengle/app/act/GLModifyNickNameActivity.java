/*
 * Lets the user edit their nickname. initData reads the current nickname from the "param-value"
 * extra, and initView places it in the text field with the cursor at the end. The toolbar's save
 * text sends an editInfo request. That request also resends the other profile fields read from
 * LoginHelper and stored common variables. On success the returned user info is saved and the
 * screen closes. A clear button empties the field, and it is shown only while the field has text.
 */
package com.teldano.module.zhefengle.app.act;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLModifyNickNameActivity extends GLParentActivity {

	private String nick;
	private EditText edit;
	private ImageView close;

	@Override
	protected void initData() {
		if (getIntent() != null) {
			nick = getIntent().getStringExtra("param-value");
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_glmodify_nick_name);
		edit = findViewById(R.id.edit);
		close = findViewById(R.id.c);
		edit.setText(nick);
		// Puts the cursor after the prefilled nickname.
		edit.setSelection(nick.length());
		initHeader();
	}
	private void initHeader() {
		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
		mToolbarLogic.setMiddleTitle("修改昵称");
		mToolbarLogic.setRightText("保存");
		mToolbarLogic.setRightTextSize(12);
		mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
			@Override
			public void onViewClick(int viewId) {
				switch (viewId) {
					case GLToolbarLogic.VIEW_LEFT :
						GLViewManager.getIns().pop(GLModifyNickNameActivity.this);
						break;
					case GLToolbarLogic.VIEW_RIGHT_TEXT:
						//上传用户信息
						confirmUserInfo();
						break;
				}
			}
		});
	}
	@Override
	protected void setListener() {
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which hides this button again.
				edit.setText("");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear button is visible only while there is text, and INVISIBLE keeps its
				// layout space when hidden.
				if (s.length() > 0) {
					close.setVisibility(View.VISIBLE);
				} else {
					close.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	/**
	 * Returns without a request when the stored user id is not positive.
	 */
	private void confirmUserInfo() {
		long userId = LoginHelper.getUserId(this);
		if (userId <= 0) {
			return;
		}
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("op", "editInfo");
		params.put("userId", userId);
		params.put("userSex", LoginHelper.getUserSex(this));
		// Only the nickname comes from the form, with surrounding whitespace trimmed; sex, avatar
		// and summary are sent with their current stored values.
		params.put("userName", edit.getText().toString().trim());
		params.put("userAvatar", LoginHelper.getUserAvatar(this));
		// Falls back to a fixed default summary when no "summary" value is stored.
		params.put("summary", GLCommonVariables.getIns().readObject("summary", "爱海淘，爱宝贝，更爱一起淘宝贝！"));
		String birthday = LoginHelper.getUserBirthday(this);
		// A null birthday becomes empty. A blank birthday is then left out of the request entirely
		// rather than sent empty.
		if (birthday == null) {
			birthday = "";
		}
		if (!StringUtils.isBlank(birthday)) {
			params.put("birthday", birthday);
		}

		addSubscription(RetrofitHelper.getHttpsApi().fetchUserInfo("user_info.html", RetrofitHelper.getRequestParams(mContext, params))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<UserInfoPOJO>(mContext) {
					@Override
					public void success(GsonResult<UserInfoPOJO> resultResponseModel) {
						super.success(resultResponseModel);
						GLProgressDialogUtil.dismissProgress(mContext);
						UserInfoPOJO userInfoPOJO = resultResponseModel.getModel();
						// Saves the server's returned profile locally before closing, so the rest
						// of the app sees the new nickname.
						LoginHelper.saveUserInfo(mContext, userInfoPOJO, false, false);
						GLViewManager.getIns().pop(GLModifyNickNameActivity.this);
					}

					@Override
					public void failure(GsonResult<UserInfoPOJO> resultResponseModel) {
						GLProgressDialogUtil.dismissProgress(mContext);
						super.failure(resultResponseModel);
					}
				})
		);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard whenever the screen pauses, including when save succeeds and the
		// screen is popped.
		KeyBoardUtil.closeKeybord(this);
	}

	@Override
	protected boolean hasNavigationUnderLine() {
		return false;
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}

}
