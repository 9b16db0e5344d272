/*
 * Base screen that builds its whole UI in code rather than from layout files, and hosts a web view
 * for pages inside the app. onCreate fills the shared dimension, color, text-size and sentinel
 * fields, then copies them into a wide set of alias fields, so every builder and subclass must run
 * after onCreate. The builders return views sized in dp, positioned with RelativeLayout rules, and
 * given fresh ids from generateId so later views can anchor below or beside earlier ones. Dialogs,
 * the loading spinner and the popup are built from the same builders. A large set of alias methods
 * and fields forwards to the core builders and values under other names.
 */
package com.jalrevio.installmentpay.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevio.installmentpay.util.DensityUtil;
import com.jalrevio.installmentpay.util.DrawableUtil;
import com.jalrevio.installmentpay.util.PrefsStore;
import com.jalrevio.installmentpay.navigation.PageNavigator;
import com.jalrevio.installmentpay.http.request.HttpRequestManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class LLBaseActivity extends Activity {
	/**
	 * Counter for generateId on platforms older than API 17; it starts at 1 because 0 is the "no
	 * id" value, and it is shared by all instances so ids stay distinct across screens.
	 */
	private static final AtomicInteger nextGeneratedId = new AtomicInteger(1);

	protected String tag;
	/**
	 * Set to this in onCreate; every builder passes it as the Context, so no builder may run
	 * before onCreate.
	 */
	public Activity activity;
	protected int screenWidth;
	protected Bundle extras;
	/**
	 * Assigned by createWebLayout and read by InstalmentWebClient.onPageFinished, which loads its
	 * script into this field rather than into the view it is given.
	 */
	WebView webView;
	/**
	 * Only the most recent popup from showPopup is kept here; onDestroy dismisses that one.
	 */
	protected PopupWindow popupWindow;
	/**
	 * The loading icon is kept so hideLoading can stop its rotation before dismissing the dialog.
	 */
	private ImageView loadingIcon;
	private AlertDialog loadingDialog;

	/**
	 * Text sizes are dp values; builders apply them with COMPLEX_UNIT_DIP.
	 */
	protected int textLarge;
	protected int textMedium;
	protected int textNormal;
	protected int textSmall;

	protected int colorDark;
	protected int colorBlue;
	protected int colorGray;
	protected int colorLightGray;
	protected int colorOrange;
	protected int colorRed;
	protected int colorBackground;
	protected int colorDivider;
	protected int colorBorder;
	protected int colorPrimary;
	protected int colorPrimaryDark;

	/**
	 * Placement sentinels compared by equality in createImageView; they only need to differ from
	 * each other and from real values.
	 */
	protected int posRight = 816;
	protected int posTop = 817;
	protected int posLeft = 818;
	protected int posCenter = 819;

	protected int matchParent = RelativeLayout.LayoutParams.MATCH_PARENT;
	protected int wrapContent = RelativeLayout.LayoutParams.WRAP_CONTENT;
	/**
	 * All three "none" markers are 0; generated view ids start at 1, so 0 can never name a real
	 * view.
	 */
	protected int noValue = 0;
	protected int noId = 0;
	protected int noWidth = 0;

	/**
	 * Hold pixel values after initDimens, so they can be passed straight to setMargins and
	 * setPadding.
	 */
	protected int dp12;
	protected int dp25;
	protected int dp19;
	protected int dp15;
	protected int dp9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Locks the screen to portrait, which keeps screenWidth valid for the life of the
		// activity.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity = this;
		// The simple class name doubles as the request tag that onDestroy cancels by.
		tag = activity.getClass().getSimpleName();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		// Only creates the bundle when none is set, so goToSuccessPage can put values into it
		// without a null check.
		if (extras == null) extras = new Bundle();

		initDimens();
		initColors();
		initTextSizes();
		// initScreenNames copies int values, so it must run last: called before the other init
		// methods, every alias would keep 0.
		initScreenNames();
	}

	private void initTextSizes() {
		textLarge = 18;
		textMedium = 16;
		textNormal = 15;
		textSmall = 12;
	}

	private void initColors() {
		colorDark = Color.parseColor("#333333");
		colorBlue = Color.parseColor("#028ad7");
		colorGray = Color.parseColor("#666666");
		colorLightGray = Color.parseColor("#999999");
		colorOrange = Color.parseColor("#ffa200");
		colorRed = Color.parseColor("#ff0f20");
		colorBackground = Color.parseColor("#f2f2f2");	// 背景
		colorDivider = Color.parseColor("#e4e4e4");
		colorBorder = Color.parseColor("#dddddd");
		colorPrimary = Color.parseColor("#028ad7");
		colorPrimaryDark = Color.parseColor("#007dc3");
	}

	private void initDimens() {
		dp12 = DensityUtil.dip2px(this, 12);
		dp25 = DensityUtil.dip2px(this, 25);
		dp19 = DensityUtil.dip2px(this, 19);
		dp15 = DensityUtil.dip2px(this, 15);
		dp9 = DensityUtil.dip2px(this, 9);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending HTTP requests tagged with this screen's class name, so no callback
		// reaches a destroyed screen.
		HttpRequestManager.getInstance().cancelByTag(tag);
		if (popupWindow != null) popupWindow.dismiss();
	}

	/**
	 * Builds a RelativeLayout text view; below is its width in dp, and 0 (noWidth) means wrap
	 * content, e.g. 80 gives a fixed 80 dp width. Vertical centering wins over belowId: the BELOW
	 * rule is added only when centerVertical is false and belowId is not 0. alignLeft goes into
	 * setMargins as a pixel value.
	 */
	protected TextView createTextView(boolean centerVertical, int below, int alignLeft, int fontSize, int color, String text, int belowId) {
		TextView textView = new TextView(activity);
		RelativeLayout.LayoutParams layout;
		if (below == noWidth) {
			layout = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
		} else {
			layout = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, below), wrapContent);
		}
		if (centerVertical) {
			layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		} else if(belowId != noId) {
			layout.addRule(RelativeLayout.BELOW, belowId);
		}
		layout.setMargins(alignLeft, 0, 0, 0);
		textView.setLayoutParams(layout);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
		textView.setTextColor(color);
		textView.setText(text);
		textView.setId(generateId());

		return textView;
	}

	/**
	 * Places the text right of the view with id toRightOf, with a fixed 4 px left gap; top is
	 * converted from dp to pixels before use as the top margin.
	 */
	protected TextView createTextViewRightOf(int toRightOf, boolean centerVertical, int top, int color, int fontSize, String text) {
		TextView textView = new TextView(activity);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
		if (centerVertical) layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layout.addRule(RelativeLayout.RIGHT_OF, toRightOf);
		layout.setMargins(4, DensityUtil.dip2px(activity, top), 0,0);
		textView.setLayoutParams(layout);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
		textView.setTextColor(color);
		textView.setText(text);
		textView.setId(generateId());

		return textView;
	}

	/**
	 * Mirror of createTextViewRightOf for the left side, except top goes into the margin
	 * unconverted, as pixels.
	 */
	protected TextView createTextViewLeftOf(int toLeftOf, boolean centerVertical, int top, int color, int fontSize, String text) {
		TextView textView = new TextView(activity);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
		if (centerVertical) layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layout.addRule(RelativeLayout.LEFT_OF, toLeftOf);
		layout.setMargins(0, top, 4,0);
		textView.setLayoutParams(layout);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
		textView.setTextColor(color);
		textView.setText(text);
		textView.setId(generateId());

		return textView;
	}

	protected TextView createTextViewBottomRight(int margin, int fontSize, int color, String text) {
		// 文字右下角对齐
		TextView textView = new TextView(activity);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
		layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		// A nonzero margin pins the text to the parent's bottom and lifts it by that many pixels
		// twice, once as bottom padding and once as bottom margin; 0 centers it vertically
		// instead.
		if (margin != noValue) {
			layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		} else {
			layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		}
		textView.setPadding(0, 0, 0, margin);
		layout.setMargins(0,0, dp12, margin);
		textView.setLayoutParams(layout);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
		textView.setTextColor(color);
		textView.setText(text);
		textView.setId(generateId());

		return textView;
	}


	/**
	 * Width and height are in dp. align picks the placement: posTop centers horizontally at the
	 * parent's bottom with a 20 dp top margin, posRight and posLeft center vertically with a dp12
	 * side margin, posCenter centers in the parent, and any other value centers horizontally with
	 * a 20 dp top margin.
	 */
	protected ImageView createImageView(int width, int height, int align, String normal, String pressed) {
		ImageView imageView = new ImageView(activity);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, width), DensityUtil.dip2px(activity, height));
		if (align == posTop) {
			layout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			layout.setMargins(0, DensityUtil.dip2px(this, 20), 0, 0);
		} else if (align == posRight) {
			layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			layout.setMargins(0,0, dp12, 0);
		} else if (align == posLeft){
			layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			layout.setMargins(dp12, 0, 0,0);
		} else if (align == posCenter) {
			layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		} else {
			layout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			layout.setMargins(0, DensityUtil.dip2px(this, 20), 0, 0);
		}

		// No background is set when normal is empty; with only normal a plain drawable is used,
		// and with both names DrawableUtil.getSelector builds one that changes when pressed.
		if (!TextUtils.isEmpty(normal)) {
			if (TextUtils.isEmpty(pressed)) {
				imageView.setBackgroundDrawable(DrawableUtil.getDrawable(activity, normal));
			} else {
				imageView.setBackgroundDrawable(DrawableUtil.getSelector(activity, normal, pressed));
			}
		}
		imageView.setLayoutParams(layout);
		imageView.setId(generateId());

		return imageView;
	}

	protected TextView createTextViewAligned(int align, int below, int top, int fontSize, int color, String text) {
		TextView textView = new TextView(activity);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
		// align must be a RelativeLayout verb that takes a boolean anchor (such as
		// CENTER_IN_PARENT).
		layout.addRule(align, RelativeLayout.TRUE);
		// Only adds BELOW when an id is given; top is a dp value converted to pixels.
		if (below != noId) layout.addRule(RelativeLayout.BELOW, below);
		layout.setMargins(0, DensityUtil.dip2px(activity, top), 0, 0);
		textView.setLayoutParams(layout);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
		textView.setTextColor(color);
		textView.setText(text);
		textView.setId(generateId());

		return textView;
	}

	protected EditText createEditText(int rightOf) {
		EditText edit = new EditText(activity);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
		layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout.addRule(RelativeLayout.RIGHT_OF, rightOf);
		edit.setLayoutParams(layout);
		// Clearing the background removes the platform's default edit-text frame, so only the row
		// behind it shows.
		edit.setBackgroundDrawable(null);
		edit.setMinWidth(DensityUtil.dip2px(activity, 200));
		edit.setSingleLine(true);
		edit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		edit.setTextColor(colorDark);
		edit.setHintTextColor(colorLightGray);
		edit.setId(generateId());

		return edit;
	}

	/**
	 * Read-only text view styled like createEditText, squeezed between the views with ids rightOf
	 * and leftOf with dp12 gaps on each side.
	 */
	protected TextView createHintTextView(int rightOf, int leftOf, String hint) {
		TextView edit = new TextView(activity);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
		layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		layout.addRule(RelativeLayout.RIGHT_OF, rightOf);
		layout.addRule(RelativeLayout.LEFT_OF, leftOf);
		layout.setMargins(dp12, 0, dp12, 0);
		edit.setLayoutParams(layout);
		edit.setMinWidth(DensityUtil.dip2px(activity, 200));
		edit.setSingleLine(true);
		edit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		edit.setTextColor(colorDark);
		edit.setHintTextColor(colorLightGray);
		// Long single-line text is cut in the middle, keeping both its start and end visible.
		edit.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		edit.setHint(hint);
		edit.setId(generateId());

		return edit;
	}

	protected TextView createDigitInput() {
		TextView textView = new TextView(activity);
		// Width 0 with weight 1 makes each digit cell share a LinearLayout row equally.
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(0, matchParent, 1);
		textView.setLayoutParams(layout);
		textView.setBackgroundDrawable(null);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		textView.setTextColor(colorDark);
		// The length filter caps each cell at one character, and the number input type asks for a
		// numeric keyboard.
		textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});	// 只能输入1位数字
		textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		textView.setInputType(InputType.TYPE_CLASS_NUMBER);
		textView.setId(generateId());

		return textView;
	}


	/**
	 * Full-size page root filled with colorBackground; it gets no id, so nothing can anchor to it.
	 */
	protected RelativeLayout createRootLayout() {
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(matchParent, matchParent);
		relativeLayout.setBackgroundColor(colorBackground);
		relativeLayout.setLayoutParams(layout);

		return relativeLayout;
	}

	/**
	 * Builds a page root holding a web view, optionally under a title bar, and starts loading url
	 * through the analytics helper's loadUrl.
	 */
	protected RelativeLayout createWebLayout(boolean hasTitle, String url) {
		RelativeLayout relativeLayout = createRootLayout();
		webView = new WebView(activity);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(matchParent,matchParent);
		if (hasTitle) {
			// The title bar is added first and the web view is placed BELOW its id, so the page
			// never sits under the bar.
			RelativeLayout titleLayout = createTitleBar(false);
			relativeLayout.addView(titleLayout);
			layout.addRule(RelativeLayout.BELOW, titleLayout.getId());
		}
		webView.setLayoutParams(layout);
		relativeLayout.addView(webView);

		// 设置WebViewClient，点击网页中的连接不会调用系统浏览器
		webView.setWebViewClient(new InstalmentWebClient());
		// JavaScript is needed for the startTimer call that InstalmentWebClient makes once the
		// waiting page has loaded.
		webView.getSettings().setJavaScriptEnabled(true);

		SensorsDataAutoTrackHelper.loadUrl(webView, url);
		// 设置WebView支持缩放
		if (hasTitle) webView.getSettings().setSupportZoom(true);

		return relativeLayout;
	}

	/**
	 * Row of fixed dp height for a RelativeLayout parent; below = 0 adds no BELOW rule, and
	 * isBottom pins it to the parent's bottom. A color of 0 leaves the row transparent.
	 */
	protected RelativeLayout createRowLayout(int height, int color, boolean isBottom, int below) {
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(matchParent, DensityUtil.dip2px(activity, height));
		if (below != noId) layout.addRule(RelativeLayout.BELOW, below);
		if (isBottom) layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		relativeLayout.setBackgroundColor(color);
		relativeLayout.setLayoutParams(layout);
		relativeLayout.setId(generateId());

		return relativeLayout;
	}

	/**
	 * Same row built with AbsListView layout params so it can serve as a list item view; those
	 * params carry no placement rules.
	 */
	protected RelativeLayout createListRowLayout(int height, int color) {
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		AbsListView.LayoutParams layout = new AbsListView.LayoutParams(matchParent, DensityUtil.dip2px(activity, height));
		relativeLayout.setBackgroundColor(color);
		relativeLayout.setLayoutParams(layout);
		relativeLayout.setId(generateId());

		return relativeLayout;
	}

	/**
	 * White container whose width matches the parent or wraps its content; top is a pixel margin
	 * and below = 0 adds no BELOW rule.
	 */
	protected RelativeLayout createLayout(boolean matchWidth, boolean centerVertical, int below, int top) {
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams layout;
		if (matchWidth) {
			layout = new RelativeLayout.LayoutParams(matchParent, wrapContent);
		} else {
			layout = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
		}
		if (centerVertical) layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		if (below != noId) layout.addRule(RelativeLayout.BELOW, below);
		layout.setMargins(0, top, 0, 0);
		relativeLayout.setLayoutParams(layout);
		relativeLayout.setBackgroundColor(Color.WHITE);
		relativeLayout.setId(generateId());

		return relativeLayout;
	}

	/**
	 * Vertical white LinearLayout for a RelativeLayout parent; the BELOW rule depends on hasBelow,
	 * not on below being nonzero.
	 */
	protected LinearLayout createLinearLayout(boolean hasBelow, int below, boolean alignBottom) {
		LinearLayout linearLayout = new LinearLayout(activity);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(matchParent, wrapContent);
		if (alignBottom) layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		if (hasBelow) layout.addRule(RelativeLayout.BELOW, below);
		linearLayout.setBackgroundColor(Color.WHITE);
		linearLayout.setLayoutParams(layout);
		linearLayout.setId(generateId());
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		return linearLayout;
	}

	// 分割线
	protected View createDivider(boolean horizontal, boolean alignBottom, int below) {
		// One-pixel line in colorDivider, across the full width when horizontal and down the full
		// height otherwise.
		View view = new View(activity);
		RelativeLayout.LayoutParams layout;
		if (horizontal) {
			layout = new RelativeLayout.LayoutParams(matchParent, 1);
		} else {
			layout = new RelativeLayout.LayoutParams(1, matchParent);
		}
		if (alignBottom) layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		if (below != noId) layout.addRule(RelativeLayout.BELOW, below);
		view.setBackgroundColor(colorDivider);
		view.setLayoutParams(layout);
		view.setId(generateId());

		return view;
	}

	/**
	 * Full-width 44 dp button placed BELOW the given id. grid gives square corners and a dp25 top
	 * margin; otherwise corners get a 10 px radius, dp12 side margins and a 35 dp top margin.
	 * Either way it shows colorPrimaryDark while pressed and colorPrimary at rest.
	 */
	protected Button createButton(int below, boolean grid, String text) {
		Button button = new Button(activity);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(matchParent, DensityUtil.dip2px(activity, 44));
		layout.addRule(RelativeLayout.BELOW, below);
		if (grid) {
			layout.setMargins(0, dp25, 0, 0);
			button.setBackgroundDrawable(createPressedSelector(createRoundRect(0, colorPrimaryDark), createRoundRect(0, colorPrimary)));
		} else {
			layout.setMargins(dp12, DensityUtil.dip2px(activity, 35), dp12, 0);
			button.setBackgroundDrawable(createPressedSelector(createRoundRect(10, colorPrimaryDark), createRoundRect(10, colorPrimary)));
		}
		button.setLayoutParams(layout);
		button.setText(text);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		button.setTextColor(Color.WHITE);
		button.setId(generateId());

		return button;
	}

	// 提示对话框
	protected void showPaymentConfirmDialog(final String userId, final String message, boolean isCertPage) {
		// The root gets the rounded white background, and the window below gets an empty
		// background, so the rounded corners show.
		RelativeLayout contentLayout = new RelativeLayout(activity);
		contentLayout.setBackgroundDrawable(createRoundRect(10, Color.WHITE));	// 使RelativeLayout成为圆角

		// 标题行
		RelativeLayout titleLayout = createRowLayout(35, noId, false, noId);
		TextView titleText = createTextViewAligned(RelativeLayout.CENTER_IN_PARENT, noId, noValue, textNormal, colorDark, "提示");
		titleLayout.addView(titleText);

		// 内容行
		RelativeLayout contentRowLayout = createLayout(true, false, titleLayout.getId(), noValue);
		TextView contentText = createTextViewAligned(RelativeLayout.CENTER_IN_PARENT, noId, noValue, 10, colorDark, message);
		contentText.setGravity(Gravity.CENTER);
		contentText.setPadding(0, 0, 0, dp9);
		contentRowLayout.addView(contentText);

		// 按钮行
		RelativeLayout buttonLayout = createRowLayout(35, noId, true, noId);
		View lineView = createDivider(true, false, noId);
		buttonLayout.addView(lineView);
		TextView buttonText = createTextViewAligned(RelativeLayout.CENTER_IN_PARENT, noId, noValue, textNormal, colorBlue, "确定");
		buttonLayout.addView(buttonText);

		// 组装
		contentLayout.addView(titleLayout);
		contentLayout.addView(contentRowLayout);
		contentLayout.addView(buttonLayout);

		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// With outside touches and back both disabled, the dialog closes only through code that
		// holds it, which is why the dialog is handed to the listener below.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false); // 对话框不可以取消
		// show() runs before the window is touched because the dialog builds its own content on
		// first show; setting the window content afterwards replaces it.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(contentLayout);
		window.setBackgroundDrawable(new BitmapDrawable());
		// Window size is fixed at 200 by 100 dp, so long messages must fit the 10 dp text within
		// that box.
		window.setLayout(DensityUtil.dip2px(activity, 200), DensityUtil.dip2px(activity, 100));

		// The whole button row, not only its label, takes the click.
		buttonLayout.setOnClickListener(new PaymentConfirmListener(this, userId, message, dialog, isCertPage));
	}

	protected void goToSuccessPage() {
		// Copies the stored order number, or "" when none is stored, into extras under ORDER_NUM
		// before navigating.
		extras.putString("ORDER_NUM", PrefsStore.getString(activity, "orderNo", ""));
		PageNavigator.startActivityWithExtras(activity, getSuccessClass(), extras);
	}

	/**
	 * Loads the class whose name is stored under successClassName; when no class can be loaded for
	 * that name the stack trace is printed and null is returned.
	 */
	protected Class getSuccessClass() {
		String className = PrefsStore.getString(activity, "successClassName", "");
		Class clazz = null;
		try {
			clazz = Class.forName(className);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return clazz;
	}


	/**
	 * Full-height column of a fixed dp width, on the left unless isRight pins it to the parent's
	 * right edge.
	 */
	protected RelativeLayout createColumnLayout(int width, boolean isRight) {
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this, width), matchParent);
		if (isRight) layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		relativeLayout.setLayoutParams(layout);
		relativeLayout.setId(generateId());

		return relativeLayout;
	}

	/**
	 * 44 dp white bar: a 60 dp back column on the left, a centered title, a 60 dp right column
	 * with the more icon, and a divider along the bottom.
	 */
	protected RelativeLayout createTitleBar(boolean isHaveRightIcon) {
		RelativeLayout relativeLayout = createRowLayout(44, Color.WHITE, false, noId);

		// 返回列
		RelativeLayout column = createColumnLayout(60, false);
		ImageView imageView = createImageView(10, 17, posLeft, "ll_back_normal.png", "ll_back_pressed.png");
		column.addView(imageView);
		column.setOnClickListener(new BackClickListener(this));

		// 标题文字
		TextView textView = createTextViewAligned(RelativeLayout.CENTER_IN_PARENT, noId, noValue, textLarge, colorDark, "消费分期");

		// 更多列
		RelativeLayout rightIconColumn = createColumnLayout(60, true);
		ImageView rightIconView1 = createImageView(29, 7, posRight, "ll_more_normal.png", "ll_more_pressed.png");
		rightIconColumn.addView(rightIconView1);

		// 分割线
		View dividerView = createDivider(true, true, noId);

		// 组装
		relativeLayout.addView(rightIconColumn);
		relativeLayout.addView(column);
		relativeLayout.addView(textView);
		relativeLayout.addView(dividerView);

		// The listener is attached even when the column ends up hidden; a GONE view receives no
		// clicks.
		rightIconColumn.setOnClickListener(new MoreClickListener(this));

		// GONE rather than INVISIBLE, so the hidden column takes no space.
		if (isHaveRightIcon) {
			rightIconColumn.setVisibility(View.VISIBLE);
		} else {
			rightIconColumn.setVisibility(View.GONE);
		}

		return relativeLayout;
	}

	/**
	 * The radius is applied as given, in pixels, not dp.
	 */
	protected GradientDrawable createRoundRect(int roundRadiusPx, int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(roundRadiusPx);

		return drawable;
	}

	// 虚线边框样式，为一个圆角矩形
	protected GradientDrawable createStrokeRoundRect() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		drawable.setCornerRadius(5);
		// 3 px dashed stroke in colorDivider with 4 px dashes and 4 px gaps, around a white fill
		// with 5 px corners.
		drawable.setStroke(3, colorDivider, 4, 4);

		return drawable;
	}

	// 边框样式，为一个圆角矩形
	protected GradientDrawable createRoundRectWithStroke(int roundRadiusPx, int backgroundColor, int borderColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(backgroundColor);
		drawable.setCornerRadius(roundRadiusPx);
		// The stroke is 1 px wide and solid.
		drawable.setStroke(1, borderColor);

		return drawable;
	}

	protected StateListDrawable createPressedSelector(Drawable pressedDrawable, Drawable normalDrawable) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		// State order matters: the first matching state wins, and the empty state set matches
		// everything, so it must come after the pressed entry or the pressed drawable would never
		// show.
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
		stateListDrawable.addState(new int[]{}, normalDrawable);
		return stateListDrawable;
	}

	/* 动态生成View的ID */
	protected int generateId() {
		// On API 17 and later the platform's static View.generateViewId is called by its qualified
		// name, so it does not reach the instance alias generateViewId below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) return View.generateViewId();

		// Lock-free loop: read the counter, work out its successor, and store it only if no other
		// thread changed the counter meanwhile; otherwise retry. The value read is returned, so a
		// counter of 5 returns 5 and leaves 6.
		for (;;) {
			int numCount = nextGeneratedId.get();
			int nextId = numCount + 1;

			// 超出范围时从1重新开始
			if (nextId > 16777215) {
				nextId = 1;
			}

			if (nextGeneratedId.compareAndSet(numCount, nextId)) {
				return numCount;
			}
		}
	}

	protected void hideKeyboard() {
		// Both the focused view and its window token are checked first, because hiding needs a
		// token from a view attached to a window.
		if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves a keyboard open that the user opened explicitly.
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	protected void showPopup(View contentView) {
		// Full-screen popup holding contentView; it replaces any earlier popup in the field
		// without dismissing it.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable so the popup takes key and touch input ahead of the screen.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(null);
		popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		// DialogDismissListener gets this activity and runs when the popup closes.
		popupWindow.setOnDismissListener(new DialogDismissListener(this));
	}

	/**
	 * Builds and shows a 240 by 240 dp notice with type as its heading, a fixed explanation, a
	 * help line and a rounded confirm button.
	 */
	protected void showBindCardDialog(String type) {
		RelativeLayout contentLayout = new RelativeLayout(activity);
		contentLayout.setBackgroundDrawable(createRoundRect(10, Color.WHITE));

		// 内容行
		RelativeLayout contentRowLayout = createRowLayout(52, noId, false, noId);
		// The row's transparent color (noId) is then replaced by a rounded light-blue drawable.
		contentRowLayout.setBackgroundDrawable(createRoundRect(10, Color.parseColor("#ecf4ff")));
		TextView contentText = createTextViewAligned(RelativeLayout.CENTER_IN_PARENT, noId, noValue, textNormal, colorBlue, type);
		contentRowLayout.addView(contentText);
		contentLayout.addView(contentRowLayout);

		// 第2行内容
		RelativeLayout infoLayout = createRowLayout(72, Color.WHITE, false, contentRowLayout.getId());
		// Left padding is dp25 plus dp9 against dp25 on the right.
		infoLayout.setPadding(dp25 + dp9, dp9, dp25, 0);
		TextView infoText = createTextViewAligned(RelativeLayout.CENTER_IN_PARENT, noId, noValue, 13, colorDark, "为了您的账户安全，只能绑定持卡人本人银行卡");
		infoText.setGravity(Gravity.CENTER);
		infoLayout.addView(infoText);
		contentLayout.addView(infoLayout);

		// 最后一行
		RelativeLayout lastLayout = createLayout(true, false, infoLayout.getId(), noId);
		TextView tipsText = createTextViewAligned(RelativeLayout.CENTER_IN_PARENT, noId, noValue, 13, colorDark, "更多帮助请致电客服：400-000-0000");
		lastLayout.addView(tipsText);
		contentLayout.addView(lastLayout);

		// 确定按钮--最后一行
		RelativeLayout confirmLayout = createLayout(true, false, lastLayout.getId(), noId);
		final Button confirmButton = new Button(activity);
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity, 142), DensityUtil.dip2px(activity, 35));
		layout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layout.addRule(RelativeLayout.BELOW, lastLayout.getId());
		// Top margin is twice dp15 in pixels.
		layout.setMargins(0, dp15 * 2, 0, 0);
		confirmButton.setLayoutParams(layout);
		confirmButton.setText("确定");
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		confirmButton.setTextColor(Color.WHITE);
		confirmButton.setBackgroundDrawable(createPressedSelector(createRoundRect(40, colorPrimaryDark), createRoundRect(40, colorPrimary)));
		confirmLayout.addView(confirmButton);
		contentLayout.addView(confirmLayout);

		final AlertDialog dialog = new android.app.AlertDialog.Builder(activity).create();
		// Unlike the payment dialog, this one closes on an outside touch and on back, so
		// ConfirmClickListener is not the only way out.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(contentLayout);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setLayout(DensityUtil.dip2px(activity, 240), DensityUtil.dip2px(activity, 240));

		confirmButton.setOnClickListener(new ConfirmClickListener(this, dialog));
	}

	protected void showLoadingDialog() {
		RelativeLayout contentLayout = new RelativeLayout(activity);
		contentLayout.setBackgroundDrawable(createRoundRect(10, colorBackground));

		loadingIcon = createImageView(40, 40, posCenter, "ll_loading.png", "");
		// Turns the icon around its own center, one full turn per 1000 ms at constant speed,
		// repeating until hideLoading clears it.
		RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		loadingIcon.setAnimation(rotateAnimation);

		// The label sits below the icon via its generated id, which is why the icon is created
		// first.
		TextView textView = createTextViewAligned(RelativeLayout.CENTER_HORIZONTAL, loadingIcon.getId(), dp9, textNormal, colorGray, "请稍候...");

		// 组装
		contentLayout.addView(loadingIcon);
		contentLayout.addView(textView);

		// Not cancelable, so the spinner stays until hideLoading runs.
		loadingDialog = new AlertDialog.Builder(activity).create();
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false); // 对话框不可以取消
		loadingDialog.show();
		Window window = loadingDialog.getWindow();
		window.setContentView(contentLayout);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setLayout(DensityUtil.dip2px(activity, 160), DensityUtil.dip2px(activity, 160));
	}

	/**
	 * The first call builds the dialog; later calls re-show the existing one. Because hideLoading
	 * drops the dialog, the next call after a hide builds a fresh one.
	 */
	protected void showLoading() {
		if (loadingDialog == null) {
			showLoadingDialog();
		} else {
			loadingDialog.show();
		}
	}

	protected void hideLoading() {
		// Does nothing unless the dialog exists and is showing, so extra calls are harmless.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingIcon.clearAnimation();
			loadingDialog.dismiss();
			// Dropping the reference forces showLoading to rebuild the dialog and its animation
			// next time.
			loadingDialog = null;
		}
	}

	/**
	 * Keeps navigation inside the web view, diverts one path to a native screen, and starts a
	 * countdown on the waiting page.
	 */
	class InstalmentWebClient extends WebViewClient {
		// 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Any URL containing this path opens the native bank list screen instead of loading in
			// the web view.
			if (url.contains("more/bank_list")) {
				// 跳到银行列表
				PageNavigator.startActivity(activity, LLBankListActivity.class);
			} else {
				SensorsDataAutoTrackHelper.loadUrl(view, url);
			}

			// Returning true for every URL stops the web view's own handling, so links load only
			// through the branch above.
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// 等待页加载完成后启动页面计时
			if (url.contains("wait/instalmentWait")) {
				int endSecond = Integer.valueOf(PrefsStore.getString(activity, "beginTime", "")) + Integer.valueOf(PrefsStore.getString(activity, "intervalTime", "")) * 3;
				SensorsDataAutoTrackHelper.loadUrl(webView, "javascript:startTimer('" + endSecond + "')");
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// cancel() stops the load on any certificate error, so such pages never show.
			handler.cancel();
		}
	}

	/*
	 * The screens name the values and builders above by their own words. Each name below is one of
	 * the values above (0 = unset, posXxx = alignment sentinel) or forwards to one builder.
	 */
	protected Context context;
	/**
	 * Aliases copied once in initScreenNames: changing a base value later does not update them.
	 */
	protected String requestTag, requestOwner;
	protected int none, parentId, itemMargin, fillSize, wrapSize, labelWidth, headerTextRule, labelGravity;
	protected int alignLeft, alignRight, arrowMargin, iconMargin, iconTint;
	protected int pageMargin, marginHorizontal, sideMargin, padding, smallMargin, dialogPadding, buttonMargin;
	protected int blockPaddingVertical, verticalPadding, titlePaddingTop, titlePaddingBottom, sectionPaddingTop, marginTop, marginBottom;
	protected int normalTextSize, smallTextSize, textSizeNormal, textSizeSmall, textSizeTitle, textSizeAmount, textSize, valueSize;
	protected int pageBackgroundColor, backgroundColor, primaryTextColor, textColorNormal, textColor, labelTextColor, secondaryTextColor;
	protected int tipTextColor, highlightTextColor, linkTextColor, actionTextColor, accentTextColor, valueColor;
	protected int buttonColor, buttonNormalColor, buttonPressedColor, normalColor, disabledColor, buttonDisabledColor, borderColor;

	/**
	 * Each alias gets the value of its base field at this moment; e.g. pageMargin,
	 * marginHorizontal, sideMargin and padding all hold the pixel value of dp12.
	 */
	private void initScreenNames() {
		context = this;
		// Both request names carry the same tag that onDestroy cancels by.
		requestTag = requestOwner = tag;
		none = parentId = itemMargin = fillSize = wrapSize = noValue;
		labelWidth = headerTextRule = labelGravity = noWidth;
		alignLeft = posLeft;
		// These three hold the posRight sentinel, not a pixel size.
		alignRight = arrowMargin = iconMargin = posRight;
		iconTint = posCenter;
		pageMargin = marginHorizontal = sideMargin = padding = dp12;
		smallMargin = blockPaddingVertical = verticalPadding = titlePaddingBottom = dp9;
		dialogPadding = dp25;
		buttonMargin = sectionPaddingTop = marginTop = marginBottom = dp15;
		titlePaddingTop = dp19;
		normalTextSize = textSizeNormal = textSize = textNormal;
		smallTextSize = textSizeSmall = textSmall;
		textSizeTitle = textMedium;
		textSizeAmount = valueSize = textLarge;
		pageBackgroundColor = backgroundColor = colorBackground;
		primaryTextColor = textColorNormal = textColor = colorDark;
		labelTextColor = secondaryTextColor = colorGray;
		tipTextColor = accentTextColor = valueColor = colorOrange;
		highlightTextColor = linkTextColor = actionTextColor = colorBlue;
		// The selectors take the pressed drawable first: the dark primary while pressed.
		buttonColor = buttonNormalColor = colorPrimaryDark;
		buttonPressedColor = normalColor = colorPrimary;
		disabledColor = buttonDisabledColor = borderColor = colorBorder;
	}

	/**
	 * All four id aliases return the next value from generateId.
	 */
	protected int nextViewId() { return generateId(); }
	protected int newViewId() { return generateId(); }
	protected int nextId() { return generateId(); }
	protected int generateViewId() { return generateId(); }

	/**
	 * Each alias below forwards to one core builder and adds nothing of its own.
	 */
	protected RelativeLayout createContentLayout() { return createRootLayout(); }
	protected RelativeLayout createTitleLayout(boolean isHaveRightIcon) { return createTitleBar(isHaveRightIcon); }
	protected RelativeLayout createHeaderLayout(boolean isHaveRightIcon) { return createTitleBar(isHaveRightIcon); }
	protected RelativeLayout createRow(int height, int color) { return createListRowLayout(height, color); }
	protected RelativeLayout createDialogSection(int height, int color, boolean isBottom, int below) { return createRowLayout(height, color, isBottom, below); }
	protected RelativeLayout createBarLayout(int height, int color, boolean isBottom, int below) { return createRowLayout(height, color, isBottom, below); }
	protected RelativeLayout createContainer(boolean matchWidth, boolean centerVertical, int below, int top) { return createLayout(matchWidth, centerVertical, below, top); }
	protected RelativeLayout createBlockLayout(boolean matchWidth, boolean centerVertical, int below, int top) { return createLayout(matchWidth, centerVertical, below, top); }
	/**
	 * Overload of createRowLayout chosen by its boolean first argument; it builds a createLayout
	 * container, not a fixed-height row.
	 */
	protected RelativeLayout createRowLayout(boolean matchWidth, boolean centerVertical, int below, int top) { return createLayout(matchWidth, centerVertical, below, top); }
	protected LinearLayout createLinearContainer(boolean hasBelow, int below, boolean alignBottom) { return createLinearLayout(hasBelow, below, alignBottom); }
	protected LinearLayout createVerticalLayout(boolean hasBelow, int below, boolean alignBottom) { return createLinearLayout(hasBelow, below, alignBottom); }
	protected LinearLayout createInfoPanel(boolean hasBelow, int below, boolean alignBottom) { return createLinearLayout(hasBelow, below, alignBottom); }
	protected View createSeparator(boolean horizontal, boolean alignBottom, int below) { return createDivider(horizontal, alignBottom, below); }

	protected TextView createHeaderText(boolean centerVertical, int width, int left, int fontSize, int color, String text, int belowId) { return createTextView(centerVertical, width, left, fontSize, color, text, belowId); }
	protected TextView createLeftText(boolean centerVertical, int width, int left, int fontSize, int color, String text, int belowId) { return createTextView(centerVertical, width, left, fontSize, color, text, belowId); }
	protected TextView createLabel(boolean centerVertical, int width, int left, int fontSize, int color, String text, int belowId) { return createTextView(centerVertical, width, left, fontSize, color, text, belowId); }
	protected TextView createLabelView(boolean centerVertical, int width, int left, int fontSize, int color, String text, int belowId) { return createTextView(centerVertical, width, left, fontSize, color, text, belowId); }
	/**
	 * Overload of createLabel chosen by its int first argument; it places text right of that id.
	 */
	protected TextView createLabel(int toRightOf, boolean centerVertical, int top, int color, int fontSize, String text) { return createTextViewRightOf(toRightOf, centerVertical, top, color, fontSize, text); }
	protected TextView createTextRightOf(int toRightOf, boolean centerVertical, int top, int color, int fontSize, String text) { return createTextViewRightOf(toRightOf, centerVertical, top, color, fontSize, text); }
	protected TextView createStatusText(int toLeftOf, boolean centerVertical, int top, int color, int fontSize, String text) { return createTextViewLeftOf(toLeftOf, centerVertical, top, color, fontSize, text); }
	/**
	 * Overload of createTextView chosen by its int first argument; it forwards to
	 * createTextViewAligned, so align must be a RelativeLayout verb.
	 */
	protected TextView createTextView(int align, int below, int top, int fontSize, int color, String text) { return createTextViewAligned(align, below, top, fontSize, color, text); }
	protected TextView createAlignedText(int align, int below, int top, int fontSize, int color, String text) { return createTextViewAligned(align, below, top, fontSize, color, text); }
	protected TextView createCenterText(int align, int below, int top, int fontSize, int color, String text) { return createTextViewAligned(align, below, top, fontSize, color, text); }
	protected TextView createTipView(int align, int below, int top, int fontSize, int color, String text) { return createTextViewAligned(align, below, top, fontSize, color, text); }
	protected TextView createRightText(int margin, int fontSize, int color, String text) { return createTextViewBottomRight(margin, fontSize, color, text); }
	protected TextView createValueView(int margin, int fontSize, int color, String text) { return createTextViewBottomRight(margin, fontSize, color, text); }
	protected TextView createActionText(int margin, int fontSize, int color, String text) { return createTextViewBottomRight(margin, fontSize, color, text); }
	/**
	 * Overload of createValueView chosen by its argument list; it builds the hint text view, not
	 * bottom-right text.
	 */
	protected TextView createValueView(int rightOf, int leftOf, String hint) { return createHintTextView(rightOf, leftOf, hint); }
	protected TextView createDigitBox() { return createDigitInput(); }
	protected EditText createInputEdit(int rightOf) { return createEditText(rightOf); }
	protected ImageView createIconView(int width, int height, int align, String normal, String pressed) { return createImageView(width, height, align, normal, pressed); }
	protected Button createBottomButton(int below, boolean grid, String text) { return createButton(below, grid, text); }
	protected Button createActionButton(int below, boolean grid, String text) { return createButton(below, grid, text); }

	protected GradientDrawable roundedDrawable(int roundRadiusPx, int color) { return createRoundRect(roundRadiusPx, color); }
	protected GradientDrawable createShape(int roundRadiusPx, int color) { return createRoundRect(roundRadiusPx, color); }
	protected GradientDrawable createBorderDrawable(int roundRadiusPx, int backgroundColor, int borderColor) { return createRoundRectWithStroke(roundRadiusPx, backgroundColor, borderColor); }
	protected GradientDrawable cardBackground() { return createStrokeRoundRect(); }
	protected StateListDrawable pressedSelector(Drawable pressed, Drawable normal) { return createPressedSelector(pressed, normal); }
	protected StateListDrawable createSelector(Drawable pressed, Drawable normal) { return createPressedSelector(pressed, normal); }
	protected StateListDrawable createStateDrawable(Drawable pressed, Drawable normal) { return createPressedSelector(pressed, normal); }

	protected RelativeLayout createWebView(boolean hasTitle, String url) { return createWebLayout(hasTitle, url); }
	/**
	 * Sets the view as the activity's whole content.
	 */
	protected void showView(View view) { setContentView(view); }
	protected void showOverlay(View contentView) { showPopup(contentView); }
	protected void showProgress() { showLoading(); }
	protected void hideProgress() { hideLoading(); }
}
