/*
 * Shows a one-tap login screen built entirely in code from the shared AuthUIConfig: the phone
 * number passed in by intent, an operator slogan, a login button, a switch link, agreement links
 * with a consent checkbox, and optional custom views. onCreate sets the status bar style, reads
 * the intent, builds the view tree, and then registers a local receiver for LOGIN_ACTION codes.
 * The layout can be rebuilt on an orientation change or on an update broadcast; each rebuild
 * clears and reuses the root, scroll, content and progress containers. Each outgoing event is an
 * Intent on MAIN_ACTION carrying an integer "code" extra, and incoming codes either close the
 * screen, stop the spinner or rebuild it.
 */
package cc.selvozo.linkaccount;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cc.selvozo.linkaccount.dialog.AgreementDialog;
import cc.selvozo.linkaccount.model.CustomViewConfig;
import cc.selvozo.linkaccount.util.AuthUtils;
import cc.selvozo.linkaccount.util.DeviceUtils;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Activity that owns the auth screen. The screen talks to the rest of the program only through
 * local broadcasts sent with the application context, so no caller holds a reference to it.
 */
public class LoginAuthActivity extends Activity {

    /**
     * Text sizes are in sp and the button height is in dp. UNSET_VALUE (Integer.MIN_VALUE) marks a
     * config value as not given, which keeps it apart from the MATCH_PARENT (-1) and WRAP_CONTENT
     * (-2) layout constants that a config may also hold.
     */
    public static final int DEFAULT_OPERATOR_TYPE = 0,
            DEFAULT_NUMBER_TEXT_SIZE = 22, /* 手机号码字体大小 (sp) */
            DEFAULT_BUTTON_HEIGHT = 48, /* 一键登录按钮默认高度 (dp) */
            DEFAULT_BUTTON_TEXT_SIZE = 16, /* 一键登录按钮文字默认大小 (sp) */
            DEFAULT_SLOGAN_TEXT_SIZE = 12, /* 认证服务提供文字默认大小 (sp) */
            DEFAULT_SWITCH_TEXT_SIZE = 14, /* 切换按钮文字默认大小 (sp) */
            DEFAULT_PRIVACY_TEXT_SIZE = 11, /* 隐私文字默认大小 (sp) */
            ALIGN_PARENT_BOTTOM_RULE = RelativeLayout.ALIGN_PARENT_BOTTOM,
            UNSET_VALUE = Integer.MIN_VALUE;

    /**
     * Operator name and agreement start at the defaults used when the intent's operator type is
     * neither 1 nor 2. applyIntentConfig overwrites them, and they persist for later rebuilds.
     */
    private String operatorName = "中国联通",
            phoneNumber, agreementTitle = "联通统一认证服务条款", agreementUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
    /**
     * These containers are created on the first build and then reused by later builds, which first
     * strip their children.
     */
    private RelativeLayout rootLayout, contentLayout, progressLayout;
    private ScrollView scrollView;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives events while the
     * activity exists.
     */
    private BroadcastReceiver authReceiver;

    /**
     * An unset value falls back to the default, and the result is then converted from dp to px.
     * For example, an unset margin with default 0 becomes dp2px(0).
     */
    private int convertDimension(Context context, int value, int defaultValue) {
        return AuthUtils.dp2px(context, value == UNSET_VALUE ? defaultValue : value);
    }

    /**
     * Order of checks: unset with no default gives MATCH_PARENT; unset with a default gives that
     * default, scaled in landscape; -1 and -2 pass through unconverted; any other value is treated
     * as dp. Example: an unset button height in landscape gives 48 × 0.85 = 40.8, truncated to 40
     * dp.
     */
    private int resolveDimension(Context context, int value, int defaultValue, boolean isLandscape, float landscapeScale) {
        if (value == UNSET_VALUE) {
            if (defaultValue != UNSET_VALUE) {
                value = scaleIfRelative(isLandscape, defaultValue, landscapeScale);
            } else {
                return LinearLayout.LayoutParams.MATCH_PARENT;
            }
        } else if (value == LinearLayout.LayoutParams.MATCH_PARENT) {
            return LinearLayout.LayoutParams.MATCH_PARENT;
        } else if (value == LinearLayout.LayoutParams.WRAP_CONTENT) {
            return LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        return AuthUtils.dp2px(context, value);
    }

    /**
     * The ratio applies only in landscape, and the cast truncates. For example, 22 × 0.75 = 16.5
     * becomes 16. A base of 0 stays 0 whatever the ratio.
     */
    private int scaleIfRelative(boolean isLandscape, int value, float ratio) {
        return isLandscape ? (int)(value * ratio) : value;
    }

    /**
     * Code 40203 tells listeners on MAIN_ACTION that the user backed out without logging in.
     */
    private void sendCancelBroadcast() {
        Intent intent = new Intent();
        intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
        intent.putExtra("code", 40203);
        LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * This works only on Lollipop and later. It removes translucency so that the solid colour from
     * the resource id shows behind the status bar icons.
     */
    private void applyStatusBarColor(int colorResId) {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, colorResId));
        }
    }

    /**
     * Reads the number and operator type from the intent. Operator type 1 (mobile) and 2 (telecom)
     * switch the operator name and agreement. Any other value keeps the defaults (unicom, 3).
     */
    private void applyIntentConfig(Intent intent) {
        // Starts as landscape. It only becomes portrait after measuring, and measuring happens
        // only when the requested orientation is not one of the two landscape modes.
        boolean isLandscape = true;
        if (intent != null) {
            // On a later call made through the update broadcast, a missing extra still overwrites
            // the number with null. An operator type other than 1 or 2 keeps whatever name and
            // agreement the fields already hold, not necessarily the initial ones.
            phoneNumber = intent.getStringExtra("mobile");
            int optType = intent.getIntExtra("operatorType", 0);
            if (optType == 1) {
                operatorName = "中国移动";
                agreementTitle = "中国移动认证服务协议";
                agreementUrl = "https://wap.cmpassport.com/resources/html/contract.html";
            } else if (optType == 2) {
                operatorName = "中国电信";
                agreementTitle = "天翼账号服务与隐私协议";
                agreementUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
            }
        }
        // A null or empty number sends code 40204 and requests finish. Execution still continues
        // into the orientation check and buildLayout below.
        if (TextUtils.isEmpty(phoneNumber)) {
            Intent failIntent = new Intent();
            failIntent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
            failIntent.putExtra("code", 40204);
            LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(failIntent);
            LoginAuthActivity.this.finish();
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            WindowManager windowManager = getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // Width not greater than height counts as portrait. A 1080×1920 display is portrait,
            // and a square one is portrait too.
            if (metrics.widthPixels <= metrics.heightPixels) {
                isLandscape = false;
            }
        }
        buildLayout(isLandscape);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and then the cancel code is broadcast.
        super.onBackPressed();
        sendCancelBroadcast();
    }

    @Override
    public void onConfigurationChanged(final Configuration config) {
        // Rebuilds the whole tree for the new orientation before passing the change to the
        // framework. The landscape scale factors in buildLayout depend on this flag.
        buildLayout(config.orientation == Configuration.ORIENTATION_LANDSCAPE);
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar style must be set before applyIntentConfig, because that call already
        // builds and sets the content view.
        AuthUIConfig config = LinkAccount.getInstance().getAuthUIConfig();
        applyStatusBarStyle(config.isStatusBarLight());
        applyIntentConfig(getIntent());
        // Receives LOGIN_ACTION codes from the login flow. Each handler runs on the UI thread
        // because it touches views or the activity's lifecycle.
        authReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                if (intent != null) {
                    switch (intent.getIntExtra("code",-1)) {
                        // 40202 closes the screen, for example once login has finished elsewhere.
                        case 40202:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                            break;
                        // 40208 undoes what the login click did: it hides the spinner and
                        // re-enables the button so that the user can try again.
                        case 40208:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    findViewById(R.id.linkaccount_progress_view).setVisibility(View.GONE);
                                    findViewById(R.id.linkaccount_login_btn).setEnabled(true);
                                }
                            });
                            break;
                        // 40218 re-reads the number and operator from the broadcast intent itself
                        // and rebuilds the layout with them.
                        case 40218:
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DeviceUtils.log("更新 Auth Activity");
                                    applyIntentConfig(intent);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        // The receiver is registered only after the first layout is built, so early LOGIN_ACTION
        // codes before this point are not seen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cc.linkedme.linkaccount.LOGIN_ACTION");
        LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).registerReceiver(authReceiver, filter);
    }

    /**
     * On Lollipop and later, translucent status and navigation are cleared and the decor is set to
     * lay out fullscreen, with dark status icons on M and later when light is requested. The final
     * addFlags then adds translucent status and system bar backgrounds back. Before KitKat nothing
     * changes.
     */
    private void applyStatusBarStyle(boolean lightStatusBar) {
        Window window = getWindow();
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (lightStatusBar) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else {
            return;
        }
        window.addFlags(flags);
    }

    /**
     * Turns the four optional dp offsets into margins plus alignment rules on a copy of the view's
     * current params. Vertically, an unset bottom aligns to the top when a top is given and
     * centres otherwise. With a bottom given, the view aligns to the bottom unless both margins
     * are equal in px, in which case it centres.
     */
    public void applyLayoutOffsets(Context context, View view, int width, int height, int leftMarginDp, int topMarginDp, int rightMarginDp, int bottomMarginDp) {
        int leftMargin = convertDimension(context, leftMarginDp, 0);
        // When the navigation bar is hidden, the status bar height in px is added so that the view
        // clears the status bar. In dialog mode that height is 0.
        int topMargin = convertDimension(context, topMarginDp, 0)
                + (LinkAccount.getInstance().getAuthUIConfig().isNavHidden() ? getStatusBarHeight() : 0);
        int rightMargin = convertDimension(context, rightMarginDp, 0);
        int bottomMargin = convertDimension(context, bottomMarginDp, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getLayoutParams());
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        if (bottomMarginDp == UNSET_VALUE) {
            if (topMarginDp != UNSET_VALUE) {
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else {
                params.addRule(RelativeLayout.CENTER_VERTICAL);
            }
        } else if (topMarginDp == UNSET_VALUE || topMargin != bottomMargin) {
            params.addRule(ALIGN_PARENT_BOTTOM_RULE);
        } else {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        // Horizontally, the view is centred when neither side is given or when both are given and
        // equal. Otherwise it aligns left if a left offset exists and right if only a right offset
        // exists. For example, left 20 with right unset aligns left with a 20 dp margin, and left
        // 20 with right 20 centres.
        if ((leftMarginDp != UNSET_VALUE || rightMarginDp != UNSET_VALUE) &&
                (leftMarginDp == UNSET_VALUE || rightMarginDp == UNSET_VALUE || leftMargin != rightMargin)) {
            if ((leftMarginDp != UNSET_VALUE && rightMarginDp != UNSET_VALUE) ||
                    (leftMarginDp != UNSET_VALUE && rightMarginDp == UNSET_VALUE)) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        } else {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        view.setLayoutParams(params);
    }

    /**
     * Only in dialog mode. The window is resized, offset and dimmed behind. The default size is
     * 80% of the screen width and 70% of the height, so a 1080-px-wide screen gives an 864-px-wide
     * dialog. A configured width or height is used as given, without any dp conversion.
     */
    private void applyDialogLayout() {
        AuthUIConfig config = LinkAccount.getInstance().getAuthUIConfig();
        if (config.isDialog()) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            WindowManager wm = getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            double screenWidth = metrics.widthPixels;
            double screenHeight = metrics.heightPixels;
            params.width = (config.getDialogWidth() != UNSET_VALUE) ? config.getDialogWidth() : (int)(screenWidth * 0.8);
            params.height = (config.getDialogHeight() != UNSET_VALUE) ? config.getDialogHeight() : (int)(screenHeight * 0.7);
            params.x = config.getDialogOffsetX();
            params.y = config.getDialogOffsetY();
            params.gravity = config.getDialogGravity();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = config.getDialogDimAmount();
            window.setAttributes(params);
        }
    }

    /**
     * Creates the nav back image on the root layout. It sends the cancel code and closes the
     * screen on click, and its size falls back to WRAP_CONTENT when unset.
     */
    private void applyBackButton(RelativeLayout parent) {
        AuthUIConfig config = LinkAccount.getInstance().getAuthUIConfig();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                config.getNavBackWidth() == UNSET_VALUE ? LinearLayout.LayoutParams.WRAP_CONTENT
                        : resolveDimension(this, config.getNavBackWidth(), UNSET_VALUE, false, 1.0f),
                config.getNavBackHeight() == UNSET_VALUE ? LinearLayout.LayoutParams.WRAP_CONTENT
                        : resolveDimension(this, config.getNavBackHeight(), UNSET_VALUE, false, 1.0f));
        ImageView backImageView = new ImageView(this);
        // An explicit drawable takes precedence over the resource name. In dialog mode the default
        // back icon name is swapped for the close icon.
        if (config.getNavBackImgDrawable() != null) {
            backImageView.setImageDrawable(config.getNavBackImgDrawable());
        } else {
            String drawableName = config.getNavBackImgPath();
            if (config.isDialog() && TextUtils.equals(drawableName, "linkaccount_back"))
                drawableName = "linkaccount_close";
            int resId = getResources().getIdentifier(drawableName, "drawable", getPackageName());
            backImageView.setImageResource(resId);
        }
        backImageView.setVisibility(config.isNavBackHidden() ? View.GONE : View.VISIBLE);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                sendCancelBroadcast();
                LoginAuthActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Offsets copy the view's current layout params, so it has to be attached first
        parent.addView(backImageView, params);
        // A dialog with all four back-button offsets unset puts the button 12 dp from the top and
        // 12 dp from the right. With bottom and left unset, applyLayoutOffsets resolves this to
        // align top and align right.
        if (config.isDialog()
                && config.getNavBackOffsetX() == UNSET_VALUE
                && config.getNavBackOffsetY() == UNSET_VALUE
                && config.getNavBackOffsetRightX() == UNSET_VALUE
                && config.getNavBackOffsetBottomY() == UNSET_VALUE) {
            applyLayoutOffsets(this, backImageView,
                    convertDimension(this, config.getNavBackWidth(), LinearLayout.LayoutParams.WRAP_CONTENT),
                    convertDimension(this, config.getNavBackWidth(), LinearLayout.LayoutParams.WRAP_CONTENT),
                    UNSET_VALUE, 12, 12, UNSET_VALUE);
        } else {
            // Outside dialog mode, the status bar height is converted to dp and added to the top
            // offset, because applyLayoutOffsets expects dp. An UNSET_VALUE offset is left as it
            // is so that it still reads as "not given".
            int topMarginDp = config.getNavBackOffsetY();
            if (!config.isDialog() && topMarginDp != UNSET_VALUE) {
                topMarginDp += AuthUtils.px2dp(this, getStatusBarHeight());
            }
            applyLayoutOffsets(this, backImageView,
                    convertDimension(this, config.getNavBackWidth(), LinearLayout.LayoutParams.WRAP_CONTENT),
                    convertDimension(this, config.getNavBackWidth(), LinearLayout.LayoutParams.WRAP_CONTENT),
                    config.getNavBackOffsetX(), topMarginDp,
                    config.getNavBackOffsetRightX(), config.getNavBackOffsetBottomY());
        }
    }

    /**
     * Returns 0 in dialog mode and before Lollipop. Otherwise it reads the system
     * status_bar_height dimension in px, and stays 0 if that resource is not found.
     */
    private int getStatusBarHeight(){
        int result = 0;
        if( !LinkAccount.getInstance().getAuthUIConfig().isDialog() && Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            int resourceId = getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getApplicationContext().getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Builds the whole view tree and sets it as the content view. The content views are all placed
     * inside a scroll view below a 48 dp toolbar. The back button is added last so that it is
     * drawn over the toolbar.
     */
    private void buildLayout(boolean isLandscape) {
        // The dialog window size is set first, on every build, so that a rebuild after rotation
        // picks up the new screen metrics.
        applyDialogLayout();
        final AuthUIConfig config = LinkAccount.getInstance().getAuthUIConfig();
        // If the number, slogan, privacy link or base text colour resolves to the same colour as
        // the background, the text would be invisible. In that case code 40217 is sent and finish
        // is requested.
        if (ContextCompat.getColor(this, config.getNumberColor()) == ContextCompat.getColor(this, config.getBackgroundColor())
                || ContextCompat.getColor(this, config.getSloganTextColor()) == ContextCompat.getColor(this, config.getBackgroundColor())
                || ContextCompat.getColor(this, config.getPrivacyColor()) == ContextCompat.getColor(this, config.getBackgroundColor())
                || ContextCompat.getColor(this, config.getBaseColor()) == ContextCompat.getColor(this, config.getBackgroundColor())) {
            sendInvalidColorBroadcast();
            finish();
        }
        // The existing containers are reused and emptied rather than recreated, so a rebuild keeps
        // the same container objects.
        if (rootLayout == null) {
            rootLayout = new RelativeLayout(this);
        } else {
            rootLayout.removeAllViews();
        }
        // Background priority runs from an explicit drawable, to a named drawable resource, to the
        // background colour.
        if (config.getBackgroundImgDrawable() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                rootLayout.setBackground(config.getBackgroundImgDrawable());
            } else {
                rootLayout.setBackgroundDrawable(config.getBackgroundImgDrawable());
            }
        } else if (!TextUtils.isEmpty(config.getBackgroundImgPath())) {
            int bgImgId = getResources().getIdentifier(config.getBackgroundImgPath(), "drawable", getPackageName());
            rootLayout.setBackgroundResource(bgImgId);
        } else {
            rootLayout.setBackgroundColor(ContextCompat.getColor(this, config.getBackgroundColor()));
        }
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        applyStatusBarColor(config.getStatusBarColor());
        RelativeLayout toolbarLayout = new RelativeLayout(this);
        toolbarLayout.setId(R.id.linkaccount_toolbar_view);
        int toolbarHeight = AuthUtils.dp2px(this, 48);
        RelativeLayout.LayoutParams toolbarParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toolbarHeight);

        // The top margin pushes the toolbar below the status bar when the content is laid out
        // fullscreen. In dialog mode the margin is 0.
        toolbarParams.setMargins(0,getStatusBarHeight(),0,0);
        toolbarLayout.setBackgroundColor(config.isNavTransparent() ? Color.TRANSPARENT : ContextCompat.getColor(this, config.getNavColor()));
        TextView textView = new TextView(this);
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setText(config.getNavText());
        textView.setTextSize(config.getNavTextSize());
        textView.setTextColor(ContextCompat.getColor(this, config.getNavTextColor()));
        toolbarLayout.addView(textView, textLayoutParams);
        toolbarLayout.setVisibility(config.isNavHidden() ? View.GONE : View.VISIBLE);

        if (scrollView == null) {
            scrollView = new ScrollView(this);
            scrollView.setVerticalScrollBarEnabled(false);
        } else {
            scrollView.removeAllViews();
        }
        scrollView.setFillViewport(true);
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        if (contentLayout == null) {
            contentLayout = new RelativeLayout(this);
        } else {
            contentLayout.removeAllViews();
        }

        RelativeLayout logoView = new RelativeLayout(this);
        logoView.setId(R.id.linkaccount_logo_view);
        RelativeLayout.LayoutParams logoViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        int actualLogoPaddingTop = config.getLogoPaddingTop();
        if (actualLogoPaddingTop == UNSET_VALUE) {
            actualLogoPaddingTop = scaleIfRelative(isLandscape, 0, 0.5f);
        }
        int actualLogoPaddingBottom = config.getLogoPaddingBottom();
        if (actualLogoPaddingBottom == UNSET_VALUE) {
            actualLogoPaddingBottom = scaleIfRelative(isLandscape, 0, 0.5f);
        }
        logoView.setPadding(0, AuthUtils.dp2px(this, actualLogoPaddingTop), 0, AuthUtils.dp2px(this, actualLogoPaddingBottom));
        ImageView imageView = new ImageView(this);
        // A positive configured size is used as dp. Otherwise the logo is 60 dp in landscape and
        // wraps its image in portrait.
        int logoWidth = config.getLogoWidth() > 0 ? AuthUtils.dp2px(this, config.getLogoWidth())
                : (isLandscape) ? AuthUtils.dp2px(this, 60) : RelativeLayout.LayoutParams.WRAP_CONTENT;
        int logoHeight = config.getLogoHeight() > 0 ? AuthUtils.dp2px(this, config.getLogoHeight())
                : (isLandscape) ? AuthUtils.dp2px(this, 60) : RelativeLayout.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(logoWidth, logoHeight);

        if (config.getLogoImgDrawable() != null) {
            imageView.setImageDrawable(config.getLogoImgDrawable());
        } else {
            imageView.setImageResource(getResources().getIdentifier(config.getLogoImgPath(), "drawable", getPackageName()));
        }
        imageView.setVisibility(config.isLogoHidden() ? View.GONE : View.VISIBLE);
        logoView.addView(imageView, imgParams);

        RelativeLayout phoneView = new RelativeLayout(this);
        phoneView.setId(R.id.linkaccount_phone_view);
        RelativeLayout.LayoutParams phoneViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView numberTextView = new TextView(this);
        int numberWidth = config.getNumberWidth() > 0
                ? AuthUtils.dp2px(this, config.getNumberWidth()) : RelativeLayout.LayoutParams.WRAP_CONTENT;
        int numberHeight = config.getNumberHeight() > 0
                ? AuthUtils.dp2px(this, config.getNumberHeight()) : RelativeLayout.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams numberParams = new RelativeLayout.LayoutParams(numberWidth, numberHeight);
        numberTextView.setText(phoneNumber);
        numberTextView.setTextColor(ContextCompat.getColor(this, config.getNumberColor()));

        // An unset number size is 22 sp in portrait and 16 sp in landscape, because 22 × 0.75 is
        // truncated.
        int actualNumberSize = config.getNumberSize();
        if (actualNumberSize == UNSET_VALUE) {
            actualNumberSize = scaleIfRelative(isLandscape, DEFAULT_NUMBER_TEXT_SIZE, 0.75f);
        }
        numberTextView.setTextSize(actualNumberSize);
        phoneView.addView(numberTextView, numberParams);

        RelativeLayout sloganView = new RelativeLayout(this);
        sloganView.setId(R.id.linkaccount_slogan_view);
        RelativeLayout.LayoutParams sloganViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView sloganTextView = new TextView(this);
        RelativeLayout.LayoutParams sloganParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The slogan inserts the current operator name, so it follows any change applied by
        // applyIntentConfig.
        sloganTextView.setText(String.format("%s提供认证服务", operatorName));
        sloganTextView.setTextColor(ContextCompat.getColor(this, config.getSloganTextColor()));

        int actualSloganSize = config.getSloganSize();
        if (actualSloganSize == UNSET_VALUE) {
            actualSloganSize = scaleIfRelative(isLandscape, DEFAULT_SLOGAN_TEXT_SIZE, 0.75f);
        }
        sloganTextView.setTextSize(actualSloganSize);
        sloganView.addView(sloganTextView, sloganParams);

        // The progress container starts hidden. It is shown by the login click and hidden again by
        // the 40208 code, which looks it up by this id.
        if (progressLayout == null) {
            progressLayout = new RelativeLayout(this);
        } else {
            progressLayout.removeAllViews();
        }
        progressLayout.setId(R.id.linkaccount_progress_view);
        progressLayout.setVisibility(View.GONE);

        progressLayout.bringToFront();

        RelativeLayout.LayoutParams progressViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // With no custom loading view, a default spinner tinted with the nav_bg colour is used, on
        // Lollipop and later.
        if (config.getLoadingView() == null) {
            ProgressBar progressBar = new ProgressBar(this);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.nav_bg)));
            }
            progressLayout.addView(progressBar, progressBarParams);
        } else {
            progressViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            View loadingView = config.getLoadingView();
            // The config's custom loading view survives rebuilds. It must be detached from its
            // previous parent first, because a view with a parent cannot be added again.
            if (loadingView.getParent() != null) {
                ((RelativeLayout) loadingView.getParent()).removeView(loadingView);
            }
            progressLayout.addView(loadingView, progressBarParams);
        }

        RelativeLayout loginView = new RelativeLayout(this);
        loginView.setId(R.id.linkaccount_login_view);
        // An unset button width has no default and becomes MATCH_PARENT. An unset height becomes
        // 48 dp in portrait and 40 dp in landscape.
        RelativeLayout.LayoutParams loginViewParams = new RelativeLayout.LayoutParams(
                resolveDimension(this, config.getLogBtnWidth(), UNSET_VALUE, isLandscape, 1.0f),
                resolveDimension(this, config.getLogBtnHeight(), DEFAULT_BUTTON_HEIGHT, isLandscape, 0.85f));
        final Button logButton = new Button(this);
        logButton.setId(R.id.linkaccount_login_btn);
        RelativeLayout.LayoutParams logBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        logBtnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (config.getLogBtnBackgroundDrawable() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                logButton.setBackground(config.getLogBtnBackgroundDrawable());
            } else {
                logButton.setBackgroundDrawable(config.getLogBtnBackgroundDrawable());
            }
        } else {
            int btnBgId = getResources().getIdentifier(config.getLogBtnBackgroundPath(), "drawable", getPackageName());
            logButton.setBackgroundResource(btnBgId);
        }
        logButton.setText(config.getLogBtnText());

        // An unset button text size is 16 sp in portrait and 12 sp in landscape.
        int actualLogBtnSize = config.getLogBtnTextSize();
        if (actualLogBtnSize == UNSET_VALUE) {
            actualLogBtnSize = scaleIfRelative(isLandscape, DEFAULT_BUTTON_TEXT_SIZE, 0.75f);
        }
        logButton.setTextSize(actualLogBtnSize);
        logButton.setTextColor(ContextCompat.getColor(this, config.getLogBtnTextColor()));
        logButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When auth is unavailable, code 40216 is sent and nothing else happens. The
                // checkbox is not consulted.
                if (!AuthUtils.isAuthAvailable(LoginAuthActivity.this)) {
                    sendAuthErrorBroadcast();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CheckBox privacy = findViewById(R.id.linkaccount_privacy_checkbox);
                // With consent given, the button is disabled and the spinner is shown before code
                // 40206 asks listeners to start login. The screen then waits for 40208 or 40202.
                // Without consent, a toast asks the user to accept the terms first.
                if (privacy.isChecked()) {
                    logButton.setEnabled(false);
                    progressLayout.setVisibility(View.VISIBLE);
                    Intent intent = new Intent();
                    intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
                    intent.putExtra("code", 40206);
                    LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
                } else {
                    Toast.makeText(LinkAccount.getInstance().getApplicationContext(), "请先同意条款", Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loginView.addView(logButton, logBtnParams);

        RelativeLayout switchView = new RelativeLayout(this);
        switchView.setId(R.id.linkaccount_other_view);
        RelativeLayout.LayoutParams switchViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final TextView switchTextView = new TextView(this);
        RelativeLayout.LayoutParams switchTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switchTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        switchTextView.setText(config.getSwitchText());
        switchTextView.setTextColor(ContextCompat.getColor(this, config.getSwitchTextColor()));
        switchTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The optional caller hook runs before code 40205 is sent and the screen closes.
                if (config.getSwitchClicker() != null) {
                    config.getSwitchClicker().onClick(switchTextView);
                }
                Intent intent = new Intent();
                intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
                intent.putExtra("code", 40205);
                LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
                LoginAuthActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        int actualSwitchSize = config.getSwitchTextSize();
        if (actualSwitchSize == UNSET_VALUE) {
            actualSwitchSize = scaleIfRelative(isLandscape, DEFAULT_SWITCH_TEXT_SIZE, 0.75f);
        }
        switchTextView.setTextSize(actualSwitchSize);
        switchTextView.setVisibility(config.isSwitchHidden() ? View.GONE : View.VISIBLE);
        switchView.addView(switchTextView, switchTextViewParams);
        RelativeLayout privacyView = new RelativeLayout(this);
        privacyView.setId(R.id.linkaccount_privacy_view);
        RelativeLayout.LayoutParams privacyViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        privacyViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        final CheckBox checkbox = new CheckBox(this);
        checkbox.setId(R.id.linkaccount_privacy_checkbox);

        int drawableItem = getResources().getIdentifier(config.getCheckboxDrawable(), "drawable", getPackageName());
        Drawable drawable = ContextCompat.getDrawable(LinkAccount.getInstance().getApplicationContext(), drawableItem);
        checkbox.setButtonDrawable(drawable);
        RelativeLayout.LayoutParams checkboxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        checkboxParams.addRule(RelativeLayout.ALIGN_TOP, R.id.linkaccount_privacy_textview);
        // A hidden checkbox is forced to checked, so the login click treats consent as already
        // given.
        if (config.isCheckboxHidden()) {
            checkbox.setChecked(true);
            checkbox.setVisibility(View.GONE);
        } else {
            checkbox.setVisibility(View.VISIBLE);
            checkbox.setChecked(config.isCheckboxChecked());
        }
        final TextView privacyTextView = new TextView(this);
        privacyTextView.setId(R.id.linkaccount_privacy_textview);
        privacyTextView.setTextSize(10.0f);
        privacyTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        privacyTextView.setPadding(AuthUtils.dp2px(this, 2.0f), 0, 0, 0);
        RelativeLayout.LayoutParams privacyTextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        privacyTextViewParams.addRule(RelativeLayout.RIGHT_OF, R.id.linkaccount_privacy_checkbox);
        // Each agreement name is wrapped in 《》. An empty optional name gives a two-character
        // string, which the length check below drops together with its decorator.
        String privacyTitle = "《" + agreementTitle + "》";
        String privacyOneTitle = "《" + config.getPrivacyOneName() + "》";
        String privacyTwoTitle = "《" + config.getPrivacyTwoName() + "》";
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        String firstDecorator = config.getFirstDecorator();
        String secondDecorator = config.getSecondDecorator();
        String thirdDecorator = config.getThirdDecorator();
        String fourthDecorator = config.getFourthDecorator();

        privacyOneTitle = privacyOneTitle.length() > 2 ? (secondDecorator + privacyOneTitle) : "";
        privacyTwoTitle = privacyTwoTitle.length() > 2 ? (thirdDecorator + privacyTwoTitle) : "";
        if (TextUtils.isEmpty(fourthDecorator)) {
            // With no fourth decorator, a default phrase is used that asks to authorise this app,
            // by name, to read the device's number.
            fourthDecorator = "并授权" + AuthUtils.getAppName() + "获取本机号码";
        }
        spannable.append(firstDecorator)
                .append(privacyTitle)
                .append(privacyOneTitle)
                .append(privacyTwoTitle)
                .append(fourthDecorator);

        // The three clickable spans differ only in the URL they open in AgreementDialog. Each
        // draws in the privacy colour without an underline, and a click does nothing except track
        // when its URL is empty.
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(agreementUrl)) {
                    AgreementDialog agreementDialog = new AgreementDialog(LoginAuthActivity.this, agreementUrl,
                            config.getNavColor(),
                            config.getNavBackImgPath(),
                            config.getNavBackImgDrawable(),
                            config.getNavTextColor());
                    agreementDialog.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginAuthActivity.this, config.getPrivacyColor()));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacyOneSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                if (!TextUtils.isEmpty(config.getPrivacyOneUrl())) {
                    AgreementDialog agreementDialog = new AgreementDialog(LoginAuthActivity.this, config.getPrivacyOneUrl(),
                            config.getNavColor(),
                            config.getNavBackImgPath(),
                            config.getNavBackImgDrawable(),
                            config.getNavTextColor());
                    agreementDialog.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginAuthActivity.this, config.getPrivacyColor()));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacyTwoSpan = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {

                if (!TextUtils.isEmpty(config.getPrivacyTwoUrl())) {
                    AgreementDialog agreementDialog = new AgreementDialog(LoginAuthActivity.this, config.getPrivacyTwoUrl(),
                            config.getNavColor(),
                            config.getNavBackImgPath(),
                            config.getNavBackImgDrawable(),
                            config.getNavTextColor());
                    agreementDialog.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(LoginAuthActivity.this, config.getPrivacyColor()));
                ds.setUnderlineText(false);
            }
        };

        // Each span covers only the 《name》, not the decorator before it. For example, with
        // firstDecorator of 2 chars, an agreement title of 6 and secondDecorator "和":
        // privacyOneTitle is "和《X》", which is 4 chars, so its span runs from 2+1+6=9 to 2+6+4=12.
        int startIndexOne = firstDecorator.length();
        int endIndexOne = firstDecorator.length() + privacyTitle.length();
        int startIndexOneOne = firstDecorator.length() + secondDecorator.length() + privacyTitle.length();
        int endIndexOneOne = firstDecorator.length() + privacyTitle.length() + privacyOneTitle.length();
        int startIndexTwo = firstDecorator.length() + thirdDecorator.length() + privacyTitle.length() + privacyOneTitle.length();
        int endIndexTwo = firstDecorator.length() + privacyTitle.length() + privacyOneTitle.length() + privacyTwoTitle.length();
        ForegroundColorSpan linkColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, config.getPrivacyColor()));
        // Optional spans are set only when their text survived the length check. Otherwise their
        // ranges would be empty or would overlap the trailing text.
        if (privacyTwoTitle.length() > 2) {
            spannable.setSpan(privacyTwoSpan, startIndexTwo, endIndexTwo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(linkColorSpan, startIndexTwo, endIndexTwo, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (privacyOneTitle.length() > 2) {
            spannable.setSpan(privacyOneSpan, startIndexOneOne, endIndexOneOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(linkColorSpan, startIndexOneOne, endIndexOneOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        spannable.setSpan(agreementSpan, startIndexOne, endIndexOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(linkColorSpan, startIndexOne, endIndexOne, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyTextView.setText(spannable);
        privacyTextView.setTextColor(ContextCompat.getColor(this, config.getBaseColor()));
        privacyTextView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // LinkMovementMethod is what makes the ClickableSpans react to taps. The transparent
        // highlight hides the press flash.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTextView.setText(spannable);
        if (config.isPrivacyGravityLeft()) {
            privacyTextView.setGravity(Gravity.LEFT);
        }

        // An unset privacy size becomes 11 sp, replacing the 10 sp set earlier, and is never
        // scaled for landscape.
        int actualPrivacySize = config.getPrivacyTextSize();
        if (actualPrivacySize == UNSET_VALUE) {
            actualPrivacySize = DEFAULT_PRIVACY_TEXT_SIZE;
        }
        privacyTextView.setTextSize(actualPrivacySize);
        privacyView.addView(checkbox, checkboxParams);
        privacyView.addView(privacyTextView, privacyTextViewParams);
        // All fixed views are attached before any of the offset calls below, as applyLayoutOffsets
        // copies each view's current params.
        contentLayout.addView(logoView, logoViewParams);
        contentLayout.addView(phoneView, phoneViewParams);
        contentLayout.addView(sloganView, sloganViewParams);
        contentLayout.addView(loginView, loginViewParams);
        contentLayout.addView(switchView, switchViewParams);
        contentLayout.addView(privacyView, privacyViewParams);

        applyLayoutOffsets(this, logoView, convertDimension(this, config.getLogoWidth(), LinearLayout.LayoutParams.WRAP_CONTENT),
                convertDimension(this, config.getLogBtnHeight(), LinearLayout.LayoutParams.WRAP_CONTENT),
                config.getLogoOffsetX(), config.getLogoOffsetY(), config.getLogoOffsetRightX(), config.getLogoOffsetBottomY());
        applyLayoutOffsets(this, phoneView, convertDimension(this, config.getNumberWidth(), LinearLayout.LayoutParams.WRAP_CONTENT),
                convertDimension(this, config.getNumberHeight(), LinearLayout.LayoutParams.WRAP_CONTENT),
                config.getNumberOffsetX(), config.getNumberOffsetY(), config.getNumberOffsetRightX(), config.getNumberOffsetBottomY());
        applyLayoutOffsets(this, sloganView, convertDimension(this, UNSET_VALUE, RelativeLayout.LayoutParams.WRAP_CONTENT),
                convertDimension(this, UNSET_VALUE, RelativeLayout.LayoutParams.WRAP_CONTENT),
                config.getSloganOffsetX(), config.getSloganOffsetY(), config.getSloganOffsetRightX(), config.getSloganOffsetBottomY());
        applyLayoutOffsets(this, loginView, convertDimension(this, config.getLogBtnWidth(), LinearLayout.LayoutParams.WRAP_CONTENT),
                convertDimension(this, config.getLogBtnHeight(), LinearLayout.LayoutParams.WRAP_CONTENT),
                config.getLogBtnOffsetX(), config.getLogBtnOffsetY(), config.getLogBtnOffsetRightX(), config.getLogBtnOffsetBottomY());
        applyLayoutOffsets(this, switchView, convertDimension(this, UNSET_VALUE, RelativeLayout.LayoutParams.WRAP_CONTENT),
                convertDimension(this, UNSET_VALUE, RelativeLayout.LayoutParams.WRAP_CONTENT),
                config.getSwitchOffsetX(), config.getSwitchOffsetY(), config.getSwitchOffsetRightX(), config.getSwitchOffsetBottomY());
        applyLayoutOffsets(this, privacyView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT,
                config.getPrivacyOffsetX(), config.getPrivacyOffsetY(), config.getPrivacyOffsetRightX(), config.getPrivacyOffsetBottomY());

        // Caller-supplied views are detached from any earlier parent, and each click listener is
        // wrapped so that tracking runs after the caller's handler. They are added with their own
        // or default params.
        List<CustomViewConfig> customViewList = config.getCustomViewList();
        if (customViewList != null && customViewList.size() > 0) {
            for (int i = 0; i < customViewList.size(); i++) {
                CustomViewConfig viewConfig = customViewList.get(i);
                View customView = viewConfig.getView();
                if (customView.getParent() != null) {
                    ((RelativeLayout) customView.getParent()).removeView(customView);
                }
                final View.OnClickListener listener = viewConfig.getClickListener();
                customView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(v);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                contentLayout.addView(customView);
            }
        }
        // The progress container is added after every other child, so it is drawn above them. The
        // params object is now the view's own, so the rules added next still take effect at
        // layout.
        contentLayout.addView(progressLayout, progressViewParams);
        if (config.getLoadingView() == null) {
            // The default spinner is stretched to the login button's top and bottom, which
            // overlays it on the button. A custom loading view is centred in the content instead.
            progressViewParams.addRule(RelativeLayout.ALIGN_TOP, R.id.linkaccount_login_view);
            progressViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.linkaccount_login_view);
        }
        scrollView.addView(contentLayout);
        rootLayout.addView(scrollView, scrollViewParams);
        rootLayout.addView(toolbarLayout, toolbarParams);
        applyBackButton(rootLayout);
        // The same shared-params reasoning applies here: the rule on the already-added scroll view
        // places it under the toolbar.
        scrollViewParams.addRule(RelativeLayout.BELOW, R.id.linkaccount_toolbar_view);
        setContentView(rootLayout, rootLayoutParams);
    }

    /**
     * Code 40217 reports that the configured text colours clash with the background.
     */
    private void sendInvalidColorBroadcast() {
        Intent intent = new Intent();
        intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
        intent.putExtra("code", 40217);
        LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Code 40216 reports that the auth check failed when the login button was tapped.
     */
    private void sendAuthErrorBroadcast() {
        Intent intent = new Intent();
        intent.setAction("cc.linkedme.linkaccount.MAIN_ACTION");
        intent.putExtra("code", 40216);
        LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver on the same application-context manager it was registered with,
        // so no further codes reach a destroyed activity.
        LocalBroadcastManager.getInstance(LinkAccount.getInstance().getApplicationContext()).unregisterReceiver(authReceiver);
    }

}
