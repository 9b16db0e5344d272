/*
 * Edits the user's signature text and saves it to the server. The field starts with the locally
 * stored summary, or a default phrase when none is stored, and is capped at TEXTCOUNT characters.
 * A counter beside it updates on every edit. The save action in the toolbar sends the whole
 * profile back through the editInfo request, with the current sex, name, avatar and birthday taken
 * from LoginHelper and the new summary. On success it stores the returned user info locally and
 * closes the page.
 */
package com.teldano.module.zhefengle.app.act;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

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

/**
 * 个性签名
 */
public class GLSignatureActivity extends GLParentActivity {
	private EditText editText;
	private TextView textView;
	/**
	 * Limits input through the LengthFilter. The counter texts write the literal 25 instead of
	 * reading this field, so they must be changed along with it.
	 */
	private final int TEXTCOUNT = 25;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_glsignature);

		editText = (EditText) findView(R.id.edit);
		textView = (TextView) findView(R.id.count);

		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TEXTCOUNT)});

		initHeader();

		// The stored value is cast to String, and the given phrase is what the field shows when
		// nothing has been saved under "summary".
		String summary = (String) GLCommonVariables.getIns().readObject("summary", "爱海淘，爱宝贝，更爱一起淘宝贝！");
		editText.setText(summary);
		// For example, a stored summary of 30 characters ends up in the catch branch, which shows
		// its first 25 characters and sets the counter to "25/25".
		try {
			editText.setSelection(summary.length());
			textView.setText(summary.length() + "/" + "25");
		} catch (Exception e) {
			//如果本地存的那长超过了最大值，得歌长度为最大值取反的话 会 出现异常退出   setSelection 出现异常
			if (summary.length() > TEXTCOUNT) {
				editText.setText(summary.substring(0, TEXTCOUNT));
				textView.setText("25/25");
			}
		}
	}

	private void initHeader() {
		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
		mToolbarLogic.setMiddleTitle("个性签名");
		mToolbarLogic.setRightText("保存");
		mToolbarLogic.setRightTextSize(12);
		mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
			@Override
			public void onViewClick(int toolbarStatus) {
				switch (toolbarStatus) {
				case GLToolbarLogic.VIEW_LEFT: {
					GLViewManager.getIns().pop(GLSignatureActivity.this);
				}
				break;
				case GLToolbarLogic.VIEW_RIGHT_TEXT: {
					confirmUserInfo();
				}
				break;
				}

			}
		});
	}

	@Override
	protected void setListener() {
		super.setListener();
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The counter uses the trimmed length, so "abc  " shows 3/25 even though the two
				// spaces still take up places under the length filter.
				int number = editable.toString().trim().length();
				textView.setText(number + "/" + "25");
			}
		});

	}

	@Override
	protected void initData() {

	}

	/**
	 * 保存
	 */
	private void confirmUserInfo() {
		// When no user is logged in (id 0 or less), tapping save does nothing at all: there is no
		// request and no message.
		long userId = LoginHelper.getUserId(this);
		if (userId <= 0) {
			return;
		}
		// Every profile field is sent with the request, so the values not being edited are resent
		// from what LoginHelper holds locally.
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("op", "editInfo");
		params.put("userId", userId);
		params.put("userSex", LoginHelper.getUserSex(this));
		params.put("userName", LoginHelper.getUserName(this));
		params.put("userAvatar", LoginHelper.getUserAvatar(this));
		params.put("summary", editText.getText().toString().trim());
		// A null birthday is turned into "", and a blank birthday is left out of the parameters
		// entirely.
		String birthday = LoginHelper.getUserBirthday(this);
		if (null == birthday) {
			birthday = "";
		}
		if (!StringUtils.isBlank(birthday)) {
			params.put("birthday", birthday);
		}

		// The request runs on the IO scheduler, and its callbacks run on the main thread.
		// addSubscription registers it with the activity.
		addSubscription(RetrofitHelper.getHttpsApi().fetchUserInfo("user_info.html", RetrofitHelper.getRequestParams(mContext, params))
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MySubscriber<UserInfoPOJO>(mContext) {
					@Override
					public void success(GsonResult<UserInfoPOJO> gsonResult) {
						super.success(gsonResult);
						GLProgressDialogUtil.dismissProgress(GLSignatureActivity.this.mContext);
						UserInfoPOJO userInfoPOJO = gsonResult.getModel();
						// The server's response becomes the new local user info, and only then is
						// the page popped.
						LoginHelper.saveUserInfo(GLSignatureActivity.this.mContext, userInfoPOJO, false, false);
						GLViewManager.getIns().pop(GLSignatureActivity.this);
					}

					@Override
					public void failure(GsonResult<UserInfoPOJO> gsonResult) {
						GLProgressDialogUtil.dismissProgress(GLSignatureActivity.this.mContext);
						super.failure(gsonResult);
					}
				}));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the soft keyboard whenever the page is paused, which covers both saving and
		// leaving.
		KeyBoardUtil.closeKeybord(this);
	}

}
