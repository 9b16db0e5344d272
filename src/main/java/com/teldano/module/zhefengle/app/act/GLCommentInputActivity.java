/*
 * Shows a bottom-anchored, dialog-like page for typing a comment with an emoji panel and an
 * @-mention picker, and returns the text to the caller as an activity result. initData reads the
 * prefilled content and hint. initView pins the window to the bottom, sizes a keyboard-height
 * placeholder from the last measured keyboard, installs the emoji fragment, and focuses the input
 * 100 ms later. The isShowInput and isShowEmojo flags track whether the keyboard or the emoji
 * panel is open, and each show or hide path updates them together with the views. A valid send
 * sets isSend and a send result before closing; otherwise finish reports the current text with the
 * close code.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLSoftKeyBoardLogic;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

/**
 * 留言输入弹出页面【用Activity模拟的】
 */
public class GLCommentInputActivity extends GLParentDiaActivity implements
		EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

	private SVProgressHUD svProgressHUD;

	/** Intent传递：需要回显的评论信息 */
	public static final String INTENT_COMMENT_CONTENT = "intent-Comment-Content";
	/** Intent传递：需要设置的提示信息 */
	public static final String INTENT_HINT_TEXT = "intent-Hint-Text";
	/**
	 * Extra key for the flag field. doSend sets that field to true after its login check and
	 * finish clears it, so a close result carries true when a send was attempted.
	 */
	public static final String INTENT_COMMENT_FLAG = "flag";

	/** Activity退出时的标识：关闭 */
	public static final int RESULT_CLOSE_CODE = 20001;
	/** Activity退出时的标识：发送评论 */
	public static final int RESULT_SEND_CODE = 20002;
	/** Activity传递数据时的标识：进入 */
	public static final int REQUEST_ENTER_CODE = 10001;

	private CharSequence mCommentContent = null;
	private CharSequence mHintText = null;

	/** 是否显示输入框 */
	private boolean isShowInput = false;
	/** 是否显示表情 */
	private boolean isShowEmojo = false;

	/**
	 * True only after a valid send; it stops finish from replacing the send result with a close
	 * result.
	 */
	private boolean isSend = false;

	private boolean flag = false;

	private RelativeLayout rlParentContainer = null;
	private LinearLayout llContainer = null;
	private EmojiconEditText etInputComment = null;
	private ImageView ivAt = null;
	private ImageView ivEmoji = null;
	private TextView tvSendMsg = null;
	private FrameLayout flEmojIcons = null;
	private FrameLayout flKeyboardHeight = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Window window = getWindow();
		// Samsung devices pan the window and keep the keyboard visible; other devices resize the
		// window and start with the keyboard hidden, leaving checkKeyBoard's delayed focus to open
		// it. The soft input mode is set in both cases before super.onCreate.
		if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
					| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		} else {
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
					| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initData() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			mCommentContent = mBundle
					.getCharSequence(INTENT_COMMENT_CONTENT);
			mHintText = mBundle.getCharSequence(INTENT_HINT_TEXT);
		}
		// Forced true regardless of extras, so checkKeyBoard at the end of initView always
		// schedules the focus.
		isShowInput = true;
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_comment_input_layout);
		svProgressHUD = new SVProgressHUD(mContext);
		rlParentContainer = findView(R.id.rlParentContainer);
		llContainer = findView(R.id.llContainer);
		etInputComment = findView(R.id.etInputComment);
		ivAt = findView(R.id.ivAt);
		ivEmoji = findView(R.id.ivEmoji);
		tvSendMsg = findView(R.id.tvSendMsg);
		flEmojIcons = findView(R.id.flEmojIcons);
		flKeyboardHeight = findView(R.id.flKeyboardHeight);

		if (!TextUtils.isEmpty(mHintText)) {
			etInputComment.setHint(mHintText);
		}
		if (!TextUtils.isEmpty(mCommentContent)) {
			etInputComment.setText(mCommentContent);
		}

		int softKeyBoardHeight = GLSoftKeyBoardLogic.getSoftKeyBoardHeight();
		// A value of 0 or less means no keyboard has been measured yet, so the placeholder keeps
		// its layout height.
		if (softKeyBoardHeight > 0) {
			LinearLayout.LayoutParams flKeyboardHeightLparams2 = (LinearLayout.LayoutParams) flKeyboardHeight
					.getLayoutParams();
			flKeyboardHeightLparams2.height = softKeyBoardHeight;
			flKeyboardHeight.setLayoutParams(flKeyboardHeightLparams2);
		}

		GLSoftKeyBoardLogic.setListener(this, new GLSoftKeyBoardLogic.OnSoftKeyBoardChangeListener() {

			@Override
			public void keyBoardShow(int height) {
				// Each time the keyboard opens, its height is copied to the placeholder and saved
				// through setSoftKeyBoardHeight, so the next opening of this page starts with that
				// size.
				LinearLayout.LayoutParams flKeyboardHeightLparams = (LinearLayout.LayoutParams) flKeyboardHeight
						.getLayoutParams();
				flKeyboardHeightLparams.height = height;
				flKeyboardHeight.setLayoutParams(flKeyboardHeightLparams);
				flKeyboardHeight.setVisibility(View.GONE);
				isShowInput = true;
				GLSoftKeyBoardLogic.setSoftKeyBoardHeight(height);
			}

			@Override
			public void keyBoardHide(int height) {
				isShowInput = false;
				flKeyboardHeight.setVisibility(View.GONE);
			}

		});

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The window is full width and only as tall as its content, so the page looks like a panel
		// at the bottom of the screen.
		params.gravity = Gravity.BOTTOM; // 设置window布局到底部
		window.setAttributes(params);

		initEmojiconFragment(false);
		checkKeyBoard();// 判断键盘状态
	}

	/**
	 * The emoji grid's taps and backspace come back through onEmojiconClicked and
	 * onEmojiconBackspaceClicked, which edit etInputComment.
	 */
	private void initEmojiconFragment(boolean useSystemDefault) {
		getSupportFragmentManager()
				.beginTransaction()
				.replace(
						R.id.flEmojIcons,
						EmojiconsFragment.newInstance(useSystemDefault))
				.commit();
	}

	private void checkKeyBoard() {
		if (isShowInput) {
			// The focus is posted 100 ms later instead of being requested inside initView.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					setInputCommentFoucus();
				}
			}, 100L);
		}
	}

	/**
	 * 设置输入框获取焦点
	 */
	private void setInputCommentFoucus() {
		// Opening the keyboard always closes the emoji panel and the placeholder, so only one
		// input surface is visible at a time.
		flEmojIcons.setVisibility(View.GONE);
		isShowEmojo = false;

		GLTextViewUtil.setEditTextFocus(etInputComment, false);
		flKeyboardHeight.setVisibility(View.GONE);
		showInput(etInputComment);
		isShowInput = true;
	}

	private void hideInputAndEmojo() {
		hideInput(etInputComment);
		isShowInput = false;
		flEmojIcons.setVisibility(View.GONE);
		flKeyboardHeight.setVisibility(View.GONE);
		isShowEmojo = false;
		// Every caller of this method closes the page, including a focus loss on the input field.
		finish();
	}

	/**
	 * 重置评论输入框
	 */
	private void resetInputComment() {
		// Falls back to the default write-comment string when the caller gave no hint.
		if (TextUtils.isEmpty(mHintText)) {
			etInputComment.setHint(GLResourcesUtil
					.getString(R.string.write_comments));
		} else {
			etInputComment.setHint(mHintText);
		}
		etInputComment.setText("");
	}

	/**
	 * 执行发送
	 */
	private void doSend() {
		if (!GLToActivityUtils.isLogin(mContext)) {
			return;
		}
		flag = true;
		// Length is measured after trimming, so whitespace-only text counts as 0 and shows an
		// error. The limit is 255 trimmed characters, so 256 shows the max-length error and the
		// page stays open.
		int length = etInputComment.getText().toString().trim().length();

		if (length <= 0) {
			String message = GLResourcesUtil
					.getString(R.string.please_entry_comment);
			svProgressHUD.showErrorWithStatus(message);
			GLTextViewUtil.setEditTextFocus(etInputComment, true);
		} else if (length > 255) {
			String message = GLResourcesUtil
					.getString(R.string.max_entry_comment);
			svProgressHUD.showErrorWithStatus(message);
		} else {
			// The send result is set before hideInputAndEmojo, which calls finish: a result set
			// after finish doesn't reach the caller, and finish resets the flag.
			isSend = true;
			setCommentContent(RESULT_SEND_CODE);
			if ((isShowEmojo || isShowInput)) {
				hideInputAndEmojo();
			}
			resetInputComment();
			// When neither flag was set, hideInputAndEmojo was skipped. isShowEmojo is false at
			// this point, so onBackPressed goes to super and closes the page.
			onBackPressed();
		}
	}

	/**
	 * The parameter shadows the field: flag is the result code, and this.flag is the
	 * attempted-send marker. Empty untrimmed text sets no result, so the caller keeps whatever
	 * code was set earlier, or RESULT_CANCELED.
	 */
	private void setCommentContent(int flag) {
		String mCommentContent = etInputComment.getText().toString();
		if (TextUtils.isEmpty(mCommentContent)) {
			return;
		}

		Intent mIntent = new Intent();
		mIntent.putExtra(INTENT_COMMENT_CONTENT, mCommentContent);
		mIntent.putExtra(INTENT_COMMENT_FLAG, this.flag);
		setResult(flag, mIntent);
	}

	@Override
	protected void setListener() {
		GLViewClickUtil.setNoFastClickListener(rlParentContainer, this);
		GLViewClickUtil.setNoFastClickListener(llContainer, this);
		GLViewClickUtil.setNoFastClickListener(ivAt, this);
		GLViewClickUtil.setNoFastClickListener(ivEmoji, this);
		GLViewClickUtil.setNoFastClickListener(etInputComment, this);
		GLViewClickUtil.setNoFastClickListener(tvSendMsg, this);

		etInputComment.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 如果点击ENTER
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					hideInput(v);
					isShowInput = false;
					doSend();
					return true;
				}
				return false;
			}
		});

		TextWatcher mTextWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};

		etInputComment.addTextChangedListener(mTextWatcher);

		etInputComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus reopens the keyboard; losing focus closes the whole page through
				// hideInputAndEmojo.
				if (hasFocus) {
					flEmojIcons.setVisibility(View.GONE);
					isShowEmojo = false;
					setInputCommentFoucus();
				} else {
					etInputComment.setFocusable(false);
					etInputComment.clearFocus();
					hideInputAndEmojo();
				}
			}
		});
	}

	@Override
	public void onNoFastClick(View v) {
		switch (v.getId()) {
		case R.id.etInputComment:
			// Tapping the field switches back from the emoji panel to the keyboard.
			setInputCommentFoucus();
			break;
		case R.id.rlParentContainer:
			// Tapping outside the panel acts like back: it closes an open emoji panel first,
			// otherwise it exits.
			onBackPressed();
			break;
		case R.id.ivAt:
			// This hides the keyboard and emoji panel before the picker is opened with request code 1016.
			hideInput(etInputComment);
			isShowInput = false;
			flEmojIcons.setVisibility(View.GONE);
			isShowEmojo = false;
			if (GLToActivityUtils.isLogin(mContext)) {
				Intent mIntent = new Intent(GLCommentInputActivity.this,
						MyFocusOnAct.class);
				mIntent.putExtra("Flag", false);
				GLViewManager.getIns().showActivity(mContext, mIntent,
						1016);
			}
			break;
		case R.id.ivEmoji:
			// When the panel is hidden, the keyboard is hidden first and the panel appears 100 ms
			// later; when it is shown, the tap switches back to the keyboard.
			if (flEmojIcons.getVisibility() == View.GONE) {

				hideInput(etInputComment);
				isShowInput = false;

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						flEmojIcons.setVisibility(View.VISIBLE);
						isShowEmojo = true;
					}
				}, 100);
			} else {
				setInputCommentFoucus();
			}
			break;
		case R.id.tvSendMsg:
			doSend();
			break;
		}
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(etInputComment);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(etInputComment, emojicon);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker's "text" extra is appended to the current text, then the field is refocused
		// and the keyboard is toggled.
		if (requestCode == 1016
				&& resultCode == Activity.RESULT_OK) {
			Bundle mData = data.getExtras();
			if (mData != null) {
				String mAtName = mData.getString("text");
				String mNewCommentContent = etInputComment.getText().toString()
						+ mAtName;
				etInputComment.setText(mNewCommentContent);
				GLTextViewUtil.setEditTextFocus(etInputComment, false);
				// toggleSoftInput flips the keyboard's current state rather than forcing it open.
				mIMM.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				isShowInput = true;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// A first back press only closes the emoji panel; the next one exits.
		if (isShowEmojo) {
			flEmojIcons.setVisibility(View.GONE);
			isShowEmojo = false;
		} else {// 退出
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		hideInput(etInputComment);
		// An unsent draft is returned with RESULT_CLOSE_CODE. The flag is cleared only after the
		// result is built, so the result still carries the attempted-send value.
		if (!isSend) {
			setCommentContent(RESULT_CLOSE_CODE);
		}
		this.flag = false;
		super.finish();
		// Applied after super.finish, so the panel slides out downward.
		overridePendingTransition(0, R.anim.slide_out_from_bottom);
	}

	@Override
	protected boolean hasSwipeBackLayout() {
		return false;
	}

	@Override
	protected boolean hasToolbar() {
		return false;
	}

	@Override
	public boolean needUserLogin() {
		return true;
	}

	@Override
	protected boolean isPopupActivity() {
		return true;
	}

}
