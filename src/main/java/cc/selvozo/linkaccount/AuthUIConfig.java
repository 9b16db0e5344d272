package cc.selvozo.linkaccount;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import cc.selvozo.linkaccount.model.CustomViewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义授权登录页面样式配置({e.g. statusBar, natigationBar, logBtn, checkBox...})
 */
public final class AuthUIConfig {

    /**
     * 是否以对话框模式显示授权页
     */
    private boolean isDialog;
    /**
     * dialog模式下，dialog的宽
     */
    private int dialogWidth;
    /**
     * dialog模式下，dialog的高
     */
    private int dialogHeight;
    /**
     * 背景变暗程度，0~1
     */
    private float dialogDimAmount;
    /**
     * View gravity to use. See Gravity.java for possible values. The default is Gravity.CENTER.
     */
    private int dialogGravity;
    /**
     * dialog的偏移X
     */
    private int dialogOffsetX;
    /**
     * dialog的偏移Y
     */
    private int dialogOffsetY;


    /**
     * 页面背景色
     */
    private int backgroundColor;
    /**
     * 背景图标(通过路径)
     */
    private String backgroundImgPath;
    /**
     * 背景图标(通过drawable)
     */
    private Drawable backgroundImgDrawable;


    /**
     * 导航栏文字
     */
    private String navText;
    /**
     * 导航栏文字大小
     */
    private int navTextSize;
    /**
     * 导航栏背景色
     */
    private int navColor;
    /**
     * 导航栏文字颜色
     */
    private int navTextColor;


    /**
     * 导航栏返回按钮图片
     */
    private String navBackImgPath;
    /**
     * 导航栏返回按钮图片
     */
    private Drawable navBackImgDrawable;
    /**
     * 导航栏返回按钮是否隐藏
     */
    private boolean navBackHidden;
    /**
     * 导航栏返回按钮宽度
     */
    private int navBackWidth;
    /**
     * 导航栏返回按钮高度
     */
    private int navBackHeight;
    /**
     * 距离布局左边边距
     */
    private int navBackOffsetX;
    /**
     * 距离布局顶部边距
     */
    private int navBackOffsetY;
    /**
     * 距离布局右边边距
     */
    private int navBackOffsetRightX;
    /**
     * 距离布局底部边距
     */
    private int navBackOffsetBottomY;

    /**
     * 是否隐藏整个导航栏
     */
    private boolean navHidden;
    /**
     * 导航栏是否透明
     */
    private boolean navTransparent;



    /**
     * 应用图标(通过路径)
     */
    private String logoImgPath;
    /**
     * 应用图标(通过Drawable)
     */
    private Drawable logoImgDrawable;
    /**
     * 是否隐藏应用图标
     */
    private boolean logoHidden;
    /**
     * 应用图标顶部边距
     */
    private int logoPaddingTop;
    /**
     * 应用图标底部边距
     */
    private int logoPaddingBottom;
    /**
     * 应用图标宽度
     */
    private int logoWidth;
    /**
     * 应用图标高度
     */
    private int logoHeight;
    /**
     * 距离布局左边边距
     */
    private int logoOffsetX;
    /**
     * 距离布局顶部边距
     */
    private int logoOffsetY;
    /**
     * 距离布局右边边距
     */
    private int logoOffsetRightX;
    /**
     * 距离布局底部边距
     */
    private int logoOffsetBottomY;


    /**
     * 认证号码字体颜色
     */
    private int numberColor;
    /**
     * 认证号码字体大小
     */
    private int numberSize;
    /**
     * 认证号码宽度
     */
    private int numberWidth;
    /**
     * 认证号码高度
     */
    private int numberHeight;
    /**
     * 距离布局左边边距
     */
    private int numberOffsetX;
    /**
     * 距离布局顶部边距
     */
    private int numberOffsetY;
    /**
     * 距离布局右边边距
     */
    private int numberOffsetRightX;
    /**
     * 距离布局底部边距
     */
    private int numberOffsetBottomY;


    /**
     * 标语文字颜色
     */
    private int sloganTextColor;
    /**
     * 标语文字大小
     */
    private int sloganSize;
    /**
     * 距离布局左边边距
     */
    private int sloganOffsetX;
    /**
     * 距离布局顶部边距
     */
    private int sloganOffsetY;
    /**
     * 距离布局右边边距
     */
    private int sloganOffsetRightX;
    /**
     * 距离布局底部边距
     */
    private int sloganOffsetBottomY;


    /**
     * 登录按钮文字
     */
    private String logBtnText;
    /**
     * 登录按钮文字颜色
     */
    private int logBtnTextColor;
    /**
     * 登录按钮文字大小
     */
    private int logBtnTextSize;
    /**
     * 登录按钮宽度
     */
    private int logBtnWidth;
    /**
     * 登录按钮高度
     */
    private int logBtnHeight;
    /**
     * 登录按钮背景（通过地址）
     */
    private String logBtnBackgroundPath;
    /**
     * 登录按钮背景(通过Drawable)
     */
    private Drawable logBtnBackgroundDrawable;
    /**
     * 距离布局左边边距
     */
    private int logBtnOffsetX;
    /**
     * 距离布局顶部边距
     */
    private int logBtnOffsetY;
    /**
     * 距离布局右边边距
     */
    private int logBtnOffsetRightX;
    /**
     * 距离布局底部边距
     */
    private int logBtnOffsetBottomY;


    /**
     * 第一个隐私协议名称
     */
    private String privacyOneName;
    /**
     * 第一个隐私协议地址
     */
    private String privacyOneUrl;
    /**
     * 第二个隐私协议名称
     */
    private String privacyTwoName;
    /**
     * 第二个隐私协议地址
     */
    private String privacyTwoUrl;
    /**
     * 隐私协议基色
     */
    private int baseColor;
    /**
     * 隐私协议超链接颜色
     */
    private int privacyColor;
    /**
     * 距离布局左边边距
     */
    private int privacyOffsetX;
    /**
     * 距离布局顶部边距
     */
    private int privacyOffsetY;
    /**
     * 距离布局右边边距
     */
    private int privacyOffsetRightX;
    /**
     * 距离布局底部边距
     */
    private int privacyOffsetBottomY;


    /**
     * 选择框drawable
     */
    private String checkboxDrawable;
    /**
     * 是否隐藏选择框
     */
    private boolean checkboxHidden;
    /**
     * 是否默认选中
     */
    private boolean checkboxChecked;
    /**
     * 是否居左显示
     */
    private boolean privacyGravityLeft;
    /**
     * 隐私政策字体大小
     */
    private int privacyTextSize;
    /**
     * 修饰的文字
     */
    private String firstDecorator;
    /**
     * 修饰的文字
     */
    private String secondDecorator;
    /**
     * 修饰的文字
     */
    private String thirdDecorator;
    /**
     * 修饰的文字
     */
    private String fourthDecorator;


    /**
     * 切换按钮是否隐藏
     */
    private boolean switchHidden;
    /**
     * 切换按钮文字
     */
    private String switchText;
    /**
     * 切换按钮文字颜色
     */
    private int switchTextColor;
    /**
     * 切换按钮文字大小
     */
    private int switchTextSize;
    /**
     * 切换按钮点击事件
     */
    private View.OnClickListener switchClicker;
    /**
     * 距离布局左边边距
     */
    private int switchOffsetX;
    /**
     * 距离布局顶部边距
     */
    private int switchOffsetY;
    /**
     * 距离布局右边边距
     */
    private int switchOffsetRightX;
    /**
     * 距离布局底部边距
     */
    private int switchOffsetBottomY;


    /**
     * 自定义控件
     */
    private List<CustomViewConfig> customViewList;
    /**
     * 加载中对话框view
     */
    private View loadingView;
    /**
     * 状态栏颜色
     */
    private int statusBarColor;
    /**
     * 状态栏是否是亮色
     */
    private boolean statusBarLight;

    /**
     * The only way to create a config, since the constructor is private; Builder.create() passes
     * itself in. Primitive and String fields are copied, so later builder calls leave this object
     * unchanged. The Drawables, Views, listeners and the custom view list are shared by reference
     * with the builder.
     */
    private AuthUIConfig(Builder builder) {
        statusBarColor = builder.statusBarColor;
        statusBarLight = builder.statusBarLight;

        backgroundImgDrawable = builder.backgroundImgDrawable;
        backgroundImgPath = builder.backgroundImgPath;
        backgroundColor = builder.backgroundColor;

        navText = builder.navText;
        navTextSize = builder.navTextSize;
        navColor = builder.navColor;
        navTextColor = builder.navTextColor;

        navBackImgPath = builder.navBackImgPath;
        navBackImgDrawable = builder.navBackImgDrawable;
        navBackHidden = builder.navBackHidden;
        // The builder field is spelled navBackWidh and is filled by setNavBackWidh. The config
        // stores it as navBackWidth and returns it from getNavBackWidth().
        navBackWidth = builder.navBackWidh;
        navBackHeight = builder.navBackHeight;
        navBackOffsetX = builder.navBackOffsetX;
        navBackOffsetY = builder.navBackOffsetY;
        navBackOffsetRightX = builder.navBackOffsetRightX;
        navBackOffsetBottomY = builder.navBackOffsetBottomY;

        navHidden = builder.navHidden;
        navTransparent = builder.navTransparent;


        logoImgPath = builder.logoImgPath;
        logoImgDrawable = builder.logoImgDrawable;
        logoHidden = builder.logoHidden;

        logoPaddingTop = builder.logoPaddingTop;
        logoPaddingBottom = builder.logoPaddingBottom;
        logoWidth = builder.logoWidth;
        logoHeight = builder.logoHeight;
        logoOffsetX = builder.logoOffsetX;
        logoOffsetY = builder.logoOffsetY;
        logoOffsetRightX = builder.logoOffsetRightX;
        logoOffsetBottomY = builder.logoOffsetBottomY;

        numberColor = builder.numberColor;
        // The builder names this numberTextSize; the config stores it as numberSize and returns it
        // from getNumberSize().
        numberSize = builder.numberTextSize;
        numberWidth = builder.numberWidth;
        numberHeight = builder.numberHeight;
        numberOffsetX = builder.numberOffsetX;
        numberOffsetY = builder.numberOffsetY;
        numberOffsetRightX = builder.numberOffsetRightX;
        numberOffsetBottomY = builder.numberOffsetBottomY;


        sloganTextColor = builder.sloganTextColor;
        // The slogan is renamed the same way: sloganTextSize in the builder becomes sloganSize
        // here.
        sloganSize = builder.sloganTextSize;
        sloganOffsetX = builder.sloganOffsetX;
        sloganOffsetY = builder.sloganOffsetY;
        sloganOffsetRightX = builder.sloganOffsetRightX;
        sloganOffsetBottomY = builder.sloganOffsetBottomY;


        logBtnText = builder.logBtnText;
        logBtnTextColor = builder.logBtnTextColor;
        logBtnTextSize = builder.logBtnTextSize;
        logBtnWidth = builder.logBtnWidth;
        logBtnHeight = builder.logBtnHeight;
        logBtnBackgroundPath = builder.logBtnBackgroundPath;
        logBtnBackgroundDrawable = builder.logBtnBackgroundDrawable;
        logBtnOffsetX = builder.logBtnOffsetX;
        logBtnOffsetY = builder.logBtnOffsetY;
        logBtnOffsetRightX = builder.logBtnOffsetRightX;
        logBtnOffsetBottomY = builder.logBtnOffsetBottomY;


        privacyOneName = builder.privacyOneName;
        privacyOneUrl = builder.privacyOneUrl;
        privacyTwoName = builder.privacyTwoName;
        privacyTwoUrl = builder.privacyTwoUrl;
        baseColor = builder.baseColor;
        privacyColor = builder.privacyColor;
        privacyOffsetX = builder.privacyOffsetX;
        privacyOffsetY = builder.privacyOffsetY;
        privacyOffsetRightX = builder.privacyOffsetRightX;
        privacyOffsetBottomY = builder.privacyOffsetBottomY;


        checkboxHidden = builder.checkboxHidden;
        checkboxChecked = builder.checkboxChecked;
        privacyGravityLeft = builder.privacyGravityLeft;
        privacyTextSize = builder.privacyTextSize;
        firstDecorator = builder.firstDecorator;
        secondDecorator = builder.secondDecorator;
        thirdDecorator = builder.thirdDecorator;
        fourthDecorator = builder.fourthDecorator;


        switchHidden = builder.switchHidden;
        switchText = builder.switchText;
        switchTextColor = builder.switchTextColor;
        switchTextSize = builder.switchTextSize;
        switchClicker = builder.switchClicker;

        checkboxDrawable = builder.checkboxDrawable;
        switchOffsetX = builder.switchOffsetX;
        switchOffsetY = builder.switchOffsetY;
        switchOffsetRightX = builder.switchOffsetRightX;
        switchOffsetBottomY = builder.switchOffsetBottomY;


        // This assigns the builder's list object itself, not a copy. If addCustomView is called
        // after create(), the new entry also shows up in this config. Two configs created from the
        // same builder hold one shared list. The list stays null if addCustomView was never
        // called.
        customViewList = builder.customViewList;

        loadingView = builder.loadingView;


        isDialog = builder.isDialog;
        dialogWidth = builder.dialogWidth;
        dialogHeight = builder.dialogHeight;
        dialogDimAmount = builder.dialogDimAmount;
        dialogGravity = builder.dialogGravity;
        dialogOffsetX = builder.dialogOffsetX;
        dialogOffsetY = builder.dialogOffsetY;

    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Drawable getBackgroundImgDrawable() {
        return backgroundImgDrawable;
    }

    public String getBackgroundImgPath() {
        return backgroundImgPath;
    }

    public int getBaseColor() {
        return baseColor;
    }

    public String getCheckboxDrawable() {
        return checkboxDrawable;
    }

    /**
     * Returns null when no custom view was added. The list returned is the same object the builder
     * fills.
     */
    public List<CustomViewConfig> getCustomViewList() {
        return customViewList;
    }

    public float getDialogDimAmount() {
        return dialogDimAmount;
    }

    /**
     * Defaults to Gravity.CENTER.
     */
    public int getDialogGravity() {
        return dialogGravity;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    /**
     * This is 0 when no offset was set, not Integer.MIN_VALUE.
     */
    public int getDialogOffsetX() {
        return dialogOffsetX;
    }

    /**
     * This is 0 when no offset was set, not Integer.MIN_VALUE.
     */
    public int getDialogOffsetY() {
        return dialogOffsetY;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public String getFirstDecorator() {
        return firstDecorator;
    }

    /**
     * Returns null unless setPrivacyDecorator received a non-null fourth argument.
     */
    public String getFourthDecorator() {
        return fourthDecorator;
    }

    /**
     * Returns null unless setLoadingView was called with a view.
     */
    public View getLoadingView() {
        return loadingView;
    }

    public Drawable getLogBtnBackgroundDrawable() {
        return logBtnBackgroundDrawable;
    }

    public String getLogBtnBackgroundPath() {
        return logBtnBackgroundPath;
    }

    public int getLogBtnHeight() {
        return logBtnHeight;
    }

    public int getLogBtnOffsetBottomY() {
        return logBtnOffsetBottomY;
    }

    public int getLogBtnOffsetRightX() {
        return logBtnOffsetRightX;
    }

    public int getLogBtnOffsetX() {
        return logBtnOffsetX;
    }

    public int getLogBtnOffsetY() {
        return logBtnOffsetY;
    }

    public String getLogBtnText() {
        return logBtnText;
    }

    public int getLogBtnTextColor() {
        return logBtnTextColor;
    }

    public int getLogBtnTextSize() {
        return logBtnTextSize;
    }

    public int getLogBtnWidth() {
        return logBtnWidth;
    }

    /**
     * This is 0, not Integer.MIN_VALUE, when the height was never set.
     */
    public int getLogoHeight() {
        return logoHeight;
    }

    public Drawable getLogoImgDrawable() {
        return logoImgDrawable;
    }

    public String getLogoImgPath() {
        return logoImgPath;
    }

    public int getLogoOffsetBottomY() {
        return logoOffsetBottomY;
    }

    public int getLogoOffsetRightX() {
        return logoOffsetRightX;
    }

    public int getLogoOffsetX() {
        return logoOffsetX;
    }

    public int getLogoOffsetY() {
        return logoOffsetY;
    }

    public int getLogoPaddingBottom() {
        return logoPaddingBottom;
    }

    public int getLogoPaddingTop() {
        return logoPaddingTop;
    }

    /**
     * This is 0, not Integer.MIN_VALUE, when the width was never set.
     */
    public int getLogoWidth() {
        return logoWidth;
    }

    public int getNavBackHeight() {
        return navBackHeight;
    }

    public Drawable getNavBackImgDrawable() {
        return navBackImgDrawable;
    }

    public String getNavBackImgPath() {
        return navBackImgPath;
    }

    public int getNavBackOffsetBottomY() {
        return navBackOffsetBottomY;
    }

    public int getNavBackOffsetRightX() {
        return navBackOffsetRightX;
    }

    public int getNavBackOffsetX() {
        return navBackOffsetX;
    }

    public int getNavBackOffsetY() {
        return navBackOffsetY;
    }

    /**
     * Holds the value given to Builder.setNavBackWidh, or Integer.MIN_VALUE if that setter was not
     * called.
     */
    public int getNavBackWidth() {
        return navBackWidth;
    }

    public int getNavColor() {
        return navColor;
    }

    public String getNavText() {
        return navText;
    }

    public int getNavTextColor() {
        return navTextColor;
    }

    public int getNavTextSize() {
        return navTextSize;
    }

    public int getNumberColor() {
        return numberColor;
    }

    /**
     * This is 0, not Integer.MIN_VALUE, when the height was never set.
     */
    public int getNumberHeight() {
        return numberHeight;
    }

    public int getNumberOffsetBottomY() {
        return numberOffsetBottomY;
    }

    public int getNumberOffsetRightX() {
        return numberOffsetRightX;
    }

    public int getNumberOffsetX() {
        return numberOffsetX;
    }

    public int getNumberOffsetY() {
        return numberOffsetY;
    }

    public int getNumberSize() {
        return numberSize;
    }

    /**
     * This is 0, not Integer.MIN_VALUE, when the width was never set.
     */
    public int getNumberWidth() {
        return numberWidth;
    }

    public int getPrivacyColor() {
        return privacyColor;
    }

    public int getPrivacyOffsetBottomY() {
        return privacyOffsetBottomY;
    }

    public int getPrivacyOffsetRightX() {
        return privacyOffsetRightX;
    }

    public int getPrivacyOffsetX() {
        return privacyOffsetX;
    }

    public int getPrivacyOffsetY() {
        return privacyOffsetY;
    }

    /**
     * Defaults to an empty string, but is null if setAppPrivacyOne was given null.
     */
    public String getPrivacyOneName() {
        return privacyOneName;
    }

    public String getPrivacyOneUrl() {
        return privacyOneUrl;
    }

    public int getPrivacyTextSize() {
        return privacyTextSize;
    }

    /**
     * Defaults to an empty string, but is null if setAppPrivacyTwo was given null.
     */
    public String getPrivacyTwoName() {
        return privacyTwoName;
    }

    public String getPrivacyTwoUrl() {
        return privacyTwoUrl;
    }

    public String getSecondDecorator() {
        return secondDecorator;
    }

    public int getSloganOffsetBottomY() {
        return sloganOffsetBottomY;
    }

    public int getSloganOffsetRightX() {
        return sloganOffsetRightX;
    }

    public int getSloganOffsetX() {
        return sloganOffsetX;
    }

    public int getSloganOffsetY() {
        return sloganOffsetY;
    }

    public int getSloganSize() {
        return sloganSize;
    }

    public int getSloganTextColor() {
        return sloganTextColor;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    /**
     * Returns null unless setSwitchClicker was called.
     */
    public View.OnClickListener getSwitchClicker() {
        return switchClicker;
    }

    public int getSwitchOffsetBottomY() {
        return switchOffsetBottomY;
    }

    public int getSwitchOffsetRightX() {
        return switchOffsetRightX;
    }

    public int getSwitchOffsetX() {
        return switchOffsetX;
    }

    public int getSwitchOffsetY() {
        return switchOffsetY;
    }

    public String getSwitchText() {
        return switchText;
    }

    public int getSwitchTextColor() {
        return switchTextColor;
    }

    public int getSwitchTextSize() {
        return switchTextSize;
    }

    public String getThirdDecorator() {
        return thirdDecorator;
    }

    public boolean isCheckboxChecked() {
        return checkboxChecked;
    }

    public boolean isCheckboxHidden() {
        return checkboxHidden;
    }

    public boolean isDialog() {
        return isDialog;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }

    public boolean isNavBackHidden() {
        return navBackHidden;
    }

    public boolean isNavHidden() {
        return navHidden;
    }

    public boolean isNavTransparent() {
        return navTransparent;
    }

    public boolean isPrivacyGravityLeft() {
        return privacyGravityLeft;
    }

    public boolean isStatusBarLight() {
        return statusBarLight;
    }

    public boolean isSwitchHidden() {
        return switchHidden;
    }

    /**
     * 页面设置Builder
     */
    public static class Builder {
        /**
         * Colour defaults in this builder are R.color resource ids, not ARGB values. The colour
         * setters store whatever int they receive in the same fields.
         */
        private int backgroundColor = R.color.white_bg;
        /**
         * The background has three separate inputs: colour, drawable and path. None of their
         * setters clears the others, so all three reach the config.
         */
        private Drawable backgroundImgDrawable;
        private String backgroundImgPath;

        private int statusBarColor = R.color.translucent;
        private boolean statusBarLight = false;

        private String navText = "欢迎登录";
        /**
         * navTextSize is the only text size with a concrete default (20). The other text sizes
         * start at Integer.MIN_VALUE.
         */
        private int navTextSize = 20;
        private int navColor = R.color.nav_bg;
        private int navTextColor = R.color.white;
        /**
         * The default back image is given as a name string, not a resource id. It stays set even
         * when navBackImgDrawable is supplied, because setNavBackImgDrawable does not clear it.
         */
        private String navBackImgPath = "linkaccount_back";
        private Drawable navBackImgDrawable;
        private boolean navBackHidden = false;
        /**
         * Integer.MIN_VALUE is the default for most sizes and offsets in this builder. It marks a
         * value the caller never set, so an explicit 0 can still be told apart from "not set".
         */
        private int navBackWidh = Integer.MIN_VALUE;
        private int navBackHeight = Integer.MIN_VALUE;
        private int navBackOffsetX = Integer.MIN_VALUE;
        private int navBackOffsetY = Integer.MIN_VALUE;
        private int navBackOffsetRightX = Integer.MIN_VALUE;
        private int navBackOffsetBottomY = Integer.MIN_VALUE;
        private boolean navHidden = false;
        private boolean navTransparent = false;

        /**
         * The default logo is a name string. setLogoImgDrawable does not clear it, so both the
         * path and the drawable can reach the config.
         */
        private String logoImgPath = "linkaccount_logo";
        private Drawable logoImgDrawable;
        private boolean logoHidden = false;
        private int logoPaddingTop = Integer.MIN_VALUE;
        private int logoPaddingBottom = Integer.MIN_VALUE;
        /**
         * logoWidth and logoHeight default to 0 rather than Integer.MIN_VALUE. An unset size
         * therefore reads the same as an explicit 0.
         */
        private int logoWidth;
        private int logoHeight;
        private int logoOffsetX = Integer.MIN_VALUE;
        private int logoOffsetY = Integer.MIN_VALUE;
        private int logoOffsetRightX = Integer.MIN_VALUE;
        private int logoOffsetBottomY = Integer.MIN_VALUE;

        private int numberColor = R.color.black;
        private int numberTextSize = Integer.MIN_VALUE;
        /**
         * The same applies here: numberWidth and numberHeight default to 0, not Integer.MIN_VALUE.
         */
        private int numberWidth;
        private int numberHeight;
        private int numberOffsetX = Integer.MIN_VALUE;
        private int numberOffsetY = Integer.MIN_VALUE;
        private int numberOffsetRightX = Integer.MIN_VALUE;
        private int numberOffsetBottomY = Integer.MIN_VALUE;

        private int sloganTextColor = R.color.slogan;
        private int sloganTextSize = Integer.MIN_VALUE;
        private int sloganOffsetX = Integer.MIN_VALUE;
        private int sloganOffsetY = Integer.MIN_VALUE;
        private int sloganOffsetRightX = Integer.MIN_VALUE;
        private int sloganOffsetBottomY = Integer.MIN_VALUE;

        private String logBtnText = "一键登录";
        private int logBtnTextColor = R.color.white;
        private int logBtnTextSize = Integer.MIN_VALUE;
        private int logBtnWidth = Integer.MIN_VALUE;
        private int logBtnHeight = Integer.MIN_VALUE;
        /**
         * The default button background is a name string. setLogBtnBackgroundDrawable does not
         * clear it, so both can reach the config.
         */
        private String logBtnBackgroundPath = "linkaccount_login";
        private Drawable logBtnBackgroundDrawable;
        private int logBtnOffsetX = Integer.MIN_VALUE;
        private int logBtnOffsetY = Integer.MIN_VALUE;
        private int logBtnOffsetRightX = Integer.MIN_VALUE;
        private int logBtnOffsetBottomY = Integer.MIN_VALUE;

        /**
         * Privacy names and URLs default to empty strings, not null. setAppPrivacyOne and
         * setAppPrivacyTwo store their arguments without a null check, so a null passed there
         * reaches the config as null.
         */
        private String privacyOneName = "", privacyOneUrl = "";
        private String privacyTwoName = "", privacyTwoUrl = "";
        private int baseColor = R.color.privacy_base_color;
        private int privacyColor = R.color.privacy_color;
        private int privacyOffsetX = Integer.MIN_VALUE;
        private int privacyOffsetY = Integer.MIN_VALUE;
        private int privacyOffsetRightX = Integer.MIN_VALUE;
        private int privacyOffsetBottomY = Integer.MIN_VALUE;

        /**
         * The checkbox image is configured by name only; this builder has no Drawable variant for
         * it.
         */
        private String checkboxDrawable = "linkaccount_check";
        private boolean checkboxHidden = false;
        private boolean checkboxChecked = false;
        private boolean privacyGravityLeft = false;
        private int privacyTextSize = Integer.MIN_VALUE;
        private String firstDecorator = "同意", secondDecorator = "、", thirdDecorator = "、";
        private String fourthDecorator;

        private boolean switchHidden = false;
        private String switchText = "切换其它登录方式";
        private int switchTextColor = R.color.switch_text_color;
        private int switchTextSize = Integer.MIN_VALUE;
        private int switchOffsetX = Integer.MIN_VALUE;
        private int switchOffsetY = Integer.MIN_VALUE;
        private int switchOffsetRightX = Integer.MIN_VALUE;
        private int switchOffsetBottomY = Integer.MIN_VALUE;
        private View.OnClickListener switchClicker;

        private List<CustomViewConfig> customViewList;

        private View loadingView;

        private boolean isDialog;
        private int dialogWidth = Integer.MIN_VALUE;
        private int dialogHeight = Integer.MIN_VALUE;
        /**
         * The default dim is 0.3. The field doc gives 0 to 1 as the range, but setDialogDimAmount
         * stores its argument without clamping.
         */
        private float dialogDimAmount = 0.3f;
        /**
         * Gravity.CENTER is CENTER_VERTICAL | CENTER_HORIZONTAL.
         * setDialogGravity accepts any Gravity combination unchanged.
         */
        private int dialogGravity = Gravity.CENTER;//gravityCenter
        /**
         * Dialog offsets default to 0, not Integer.MIN_VALUE like the other offsets in this
         * builder.
         */
        private int dialogOffsetX = 0;
        private int dialogOffsetY = 0;


        /**
         * Set the base color and the link color of the privacy text
         */
        public Builder setAppPrivacyColor(int baseColor, int privacyColor) {
            // Both colours are replaced together. To change only one, pass the current value for
            // the other.
            this.baseColor = baseColor;
            this.privacyColor = privacyColor;
            return this;
        }

        /**
         * set the first privacy page
         *
         * @param privacyOneName privacy name
         * @param privacyOneUrl  privacy page address
         */
        public Builder setAppPrivacyOne(String privacyOneName, String privacyOneUrl) {
            // The name and the URL are always set together. Passing null for either stores null.
            this.privacyOneName = privacyOneName;
            this.privacyOneUrl = privacyOneUrl;
            return this;
        }

        /**
         * set the second privacy page
         *
         * @param privacyTwoName privacy name
         * @param privacyTwoUrl  privacy page address
         */
        public Builder setAppPrivacyTwo(String privacyTwoName, String privacyTwoUrl) {
            // The name and the URL are always set together. Passing null for either stores null.
            this.privacyTwoName = privacyTwoName;
            this.privacyTwoUrl = privacyTwoUrl;
            return this;
        }

        /**
         * set the background page color
         *
         * @param backgroundColor page background color
         */
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * 页面背景
         * <p>
         * Set the background image drawable
         *
         * @param backgroundImgDrawable background image drawable
         */
        public Builder setBackgroundImgDrawable(Drawable backgroundImgDrawable) {
            // This does not clear backgroundImgPath, and setBackgroundImgPath does not clear this
            // drawable.
            this.backgroundImgDrawable = backgroundImgDrawable;
            return this;
        }

        /**
         * 页面背景
         * <p>
         * Set the background image path
         *
         * @param backgroundImgPath background image path
         */
        public Builder setBackgroundImgPath(String backgroundImgPath) {
            // The path is kept alongside any drawable set through setBackgroundImgDrawable.
            // Neither setter clears the other.
            this.backgroundImgPath = backgroundImgPath;
            return this;
        }

        /**
         * Set the checkbox default select or default deselect
         *
         * @param checkboxChecked deselect:false ; select：true
         */
        public Builder setCheckboxChecked(boolean checkboxChecked) {
            // The checkbox starts unchecked unless this is set to true.
            this.checkboxChecked = checkboxChecked;
            return this;
        }

        /**
         * Set Privacy checkbox on or off selection drawable
         *
         * @param checkboxDrawable drawable path
         */
        public Builder setCheckboxDrawable(String checkboxDrawable) {
            // This is a name string, like the other path fields. Passing null replaces the
            // "linkaccount_check" default with null.
            this.checkboxDrawable = checkboxDrawable;
            return this;
        }

        /**
         * Set the privacy select box to be hidden
         *
         * @param checkboxHidden check box hidden or not
         */
        public Builder setCheckboxHidden(boolean checkboxHidden) {
            this.checkboxHidden = checkboxHidden;
            return this;
        }

        /**
         * set dialog dimAmount
         */
        public Builder setDialogDimAmount(float dialogDimAmount) {
            // No range check is done here; values outside 0 to 1 are stored as given.
            this.dialogDimAmount = dialogDimAmount;
            return this;
        }

        /**
         * set dialog gravity
         */
        public Builder setDialogGravity(int dialogGravity) {
            // The value is stored unchecked; the default is Gravity.CENTER.
            this.dialogGravity = dialogGravity;
            return this;
        }

        /**
         * set dialog offset x y
         */
        public Builder setDialogOffset(Integer offsetX, Integer offsetY) {
            // A null argument leaves that axis unchanged. For example, setDialogOffset(null, 40)
            // changes only the Y offset, and X stays at 0.
            if (offsetX != null) {
                this.dialogOffsetX = offsetX;
            }
            if (offsetY != null) {
                this.dialogOffsetY = offsetY;
            }
            return this;
        }

        /**
         * set dialog width, height
         */
        public Builder setDialogSize(Integer dialogWidth, Integer dialogHeight) {
            // A null argument keeps that dimension at its current value, which is
            // Integer.MIN_VALUE unless set before. For example, setDialogSize(300, null) sets only
            // the width.
            if (dialogWidth != null) {
                this.dialogWidth = dialogWidth;
            }
            if (dialogHeight != null) {
                this.dialogHeight = dialogHeight;
            }
            return this;
        }

        /**
         * Add a custom view to the login page, together with its click listener
         *
         * @param customView    custom view
         * @param customViewLis click listener of the custom view
         */
        public Builder addCustomView(View customView, View.OnClickListener customViewLis) {
            // The list is created on the first call only. A builder with no custom views therefore
            // hands null to the config, not an empty list.
            if (customViewList == null) {
                customViewList = new ArrayList<>();
            }
            // Each call wraps the view and its listener in a new CustomViewConfig. A null view or
            // listener is passed to its setter as it is.
            CustomViewConfig customViewConfig = new CustomViewConfig();
            customViewConfig.setView(customView);
            customViewConfig.setOnClickListener(customViewLis);
            // Entries keep their call order. Adding the same view twice gives two entries, because
            // nothing checks for duplicates.
            customViewList.add(customViewConfig);
            return this;
        }

        /**
         * set your custom loading view here
         *
         * @param loadingView your custom loading view
         */
        public Builder setLoadingView(View loadingView) {
            // The view instance is stored by reference and handed to every config created
            // afterwards. It stays null unless this is called.
            this.loadingView = loadingView;
            return this;
        }

        /**
         * Set the login button background drawable
         *
         * @param logBtnBackgroundDrawable backgroud drawable
         */
        public Builder setLogBtnBackgroundDrawable(Drawable logBtnBackgroundDrawable) {
            // logBtnBackgroundPath keeps its value, "linkaccount_login" by default, when this is
            // set.
            this.logBtnBackgroundDrawable = logBtnBackgroundDrawable;
            return this;
        }

        /**
         * Set the login button background drawable
         *
         * @param logBtnBackgroundPath drawable path name
         */
        public Builder setLogBtnBackgroundPath(String logBtnBackgroundPath) {
            // Passing null stores null here. The default name is replaced, and no fallback is
            // restored.
            this.logBtnBackgroundPath = logBtnBackgroundPath;
            return this;
        }

        /**
         * Set the height of the login button
         *
         * @param logBtnHeight login button height
         */
        public Builder setLogBtnHeight(int logBtnHeight) {
            this.logBtnHeight = logBtnHeight;
            return this;
        }

        /**
         * Set the login button layout offset
         *
         * @param offsetX       left margin
         * @param offsetY       top margin
         * @param offsetRightX  right margin
         * @param offsetBottomY bottom margin
         */
        public Builder setLogBtnOffset(Integer offsetX, Integer offsetY, Integer offsetRightX, Integer offsetBottomY) {
            // Each null argument keeps the previous value for that side. For example,
            // setLogBtnOffset(null, 300, null, null) sets only the top margin, and the other three
            // stay at Integer.MIN_VALUE. Later calls overwrite only their non-null sides, so
            // several calls can combine.
            if (offsetX != null) {
                this.logBtnOffsetX = offsetX;
            }
            if (offsetY != null) {
                this.logBtnOffsetY = offsetY;
            }
            if (offsetRightX != null) {
                this.logBtnOffsetRightX = offsetRightX;
            }
            if (offsetBottomY != null) {
                this.logBtnOffsetBottomY = offsetBottomY;
            }
            return this;
        }

        /**
         * Set your one-click login button text here
         *
         * @param logBtnText your one-click login button text
         */
        public Builder setLogBtnText(String logBtnText) {
            this.logBtnText = logBtnText;
            return this;
        }

        /**
         * Set the login button text font color
         *
         * @param logBtnTextColor text color
         */
        public Builder setLogBtnTextColor(int logBtnTextColor) {
            this.logBtnTextColor = logBtnTextColor;
            return this;
        }

        /**
         * Set the text size for the login button
         *
         * @param logBtnTextSize text size
         */
        public Builder setLogBtnTextSize(int logBtnTextSize) {
            this.logBtnTextSize = logBtnTextSize;
            return this;
        }

        /**
         * set the width of login button
         *
         * @param logBtnWidth login button width
         */
        public Builder setLogBtnWidth(int logBtnWidth) {
            this.logBtnWidth = logBtnWidth;
            return this;
        }

        /**
         * Set the height of the logo
         *
         * @param logoHeight logo height
         */
        public Builder setLogoHeight(int logoHeight) {
            // Without this call the height stays 0, not Integer.MIN_VALUE.
            this.logoHeight = logoHeight;
            return this;
        }

        /**
         * Set whether the logo is hidden
         *
         * @param logoHidden logo hidden or not
         */
        public Builder setLogoHidden(boolean logoHidden) {
            this.logoHidden = logoHidden;
            return this;
        }

        /**
         * Set up a logo drawable
         *
         * @param logoImgDrawable logo drawable
         */
        public Builder setLogoImgDrawable(Drawable logoImgDrawable) {
            // logoImgPath keeps its value, "linkaccount_logo" by default, when a drawable is set
            // here.
            this.logoImgDrawable = logoImgDrawable;
            return this;
        }

        /**
         * Set up a logo drawable
         *
         * @param logoImgPath logo drawable path name
         */
        public Builder setLogoImgPath(String logoImgPath) {
            this.logoImgPath = logoImgPath;
            return this;
        }

        /**
         * Set the logo layout offset
         *
         * @param offsetX       left margin
         * @param offsetY       top margin
         * @param offsetRightX  right margin
         * @param offsetBottomY bottom margin
         */
        public Builder setLogoOffset(Integer offsetX, Integer offsetY, Integer offsetRightX, Integer offsetBottomY) {
            // Null arguments leave their side untouched, as in the other offset setters. A side
            // that is never set stays at Integer.MIN_VALUE.
            if (offsetX != null) {
                this.logoOffsetX = offsetX;
            }
            if (offsetY != null) {
                this.logoOffsetY = offsetY;
            }
            if (offsetRightX != null) {
                this.logoOffsetRightX = offsetRightX;
            }
            if (offsetBottomY != null) {
                this.logoOffsetBottomY = offsetBottomY;
            }
            return this;
        }

        /**
         * Set the bottom padding of the logo
         *
         * @param logoPaddingBottom logo bottom padding
         */
        public Builder setLogoPaddingBottom(int logoPaddingBottom) {
            // Without this call the padding stays at Integer.MIN_VALUE.
            this.logoPaddingBottom = logoPaddingBottom;
            return this;
        }

        /**
         * Set the top padding of the logo
         *
         * @param logoPaddingTop logo top padding
         */
        public Builder setLogoPaddingTop(int logoPaddingTop) {
            // Without this call the padding stays at Integer.MIN_VALUE.
            this.logoPaddingTop = logoPaddingTop;
            return this;
        }

        /**
         * Set the width of the logo
         *
         * @param logoWidth logo width
         */
        public Builder setLogoWidth(int logoWidth) {
            // Without this call the width stays 0, not Integer.MIN_VALUE.
            this.logoWidth = logoWidth;
            return this;
        }

        /**
         * Set the height of the return button
         *
         * @param navBackHeight return button height
         */
        public Builder setNavBackHeight(int navBackHeight) {
            this.navBackHeight = navBackHeight;
            return this;
        }

        /**
         * Set the return button to be hidden
         */
        public Builder setNavBackHidden(boolean navBackHidden) {
            this.navBackHidden = navBackHidden;
            return this;
        }

        /**
         * Set the return button drawable
         *
         * @param navBackImgDrawable return button drawable
         */
        public Builder setNavBackImgDrawable(Drawable navBackImgDrawable) {
            // navBackImgPath keeps its value, "linkaccount_back" by default, when a drawable is
            // set here.
            this.navBackImgDrawable = navBackImgDrawable;
            return this;
        }

        /**
         * Set the return button drawable
         *
         * @param navBackImgPath return button drawable path
         */
        public Builder setNavBackImgPath(String navBackImgPath) {
            this.navBackImgPath = navBackImgPath;
            return this;
        }

        /**
         * Set the back button layout offset
         *
         * @param offsetX       left margin
         * @param offsetY       top margin
         * @param offsetRightX  right margin
         * @param offsetBottomY bottom margin
         */
        public Builder setNavBackOffset(Integer offsetX, Integer offsetY, Integer offsetRightX, Integer offsetBottomY) {
            // A null argument keeps the current value for that side of the back button.
            if (offsetX != null) {
                this.navBackOffsetX = offsetX;
            }
            if (offsetY != null) {
                this.navBackOffsetY = offsetY;
            }
            if (offsetRightX != null) {
                this.navBackOffsetRightX = offsetRightX;
            }
            if (offsetBottomY != null) {
                this.navBackOffsetBottomY = offsetBottomY;
            }
            return this;
        }

        /**
         * Set the width of the return button
         *
         * @param navBackWidh return button width
         */
        public Builder setNavBackWidh(int navBackWidh) {
            // The width is stored under the builder's spelling navBackWidh. The AuthUIConfig
            // constructor copies it into navBackWidth.
            this.navBackWidh = navBackWidh;
            return this;
        }

        /**
         * Set the navigation bar color
         *
         * @param navColor navigation bar color
         */
        public Builder setNavColor(int navColor) {
            this.navColor = navColor;
            return this;
        }

        /**
         * Set whether the whole navigation bar is hidden
         */
        public Builder setNavHidden(boolean navHidden) {
            this.navHidden = navHidden;
            return this;
        }

        /**
         * Set the navigation bar text
         *  @param navText navigation bar text
         *
         */
        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        /**
         * Set the navigation bar text color
         *  @param navTextColor navigation bar text color
         *
         */
        public Builder setNavTextColor(int navTextColor) {
            this.navTextColor = navTextColor;
            return this;
        }

        /**
         * Set the navigation bar text size
         *
         * @param navTextSize navigation bar text size
         */
        public Builder setNavTextSize(int navTextSize) {
            this.navTextSize = navTextSize;
            return this;
        }

        /**
         * Set whether the navigation bar is transparent
         *
         * @param navTransparent transparent or not
         */
        public Builder setNavTransparent(boolean navTransparent) {
            this.navTransparent = navTransparent;
            return this;
        }

        /**
         * Set the color of the phone number text
         *
         * @param numberColor color of the phone number
         */
        public Builder setNumberColor(int numberColor) {
            this.numberColor = numberColor;
            return this;
        }

        /**
         * Set the height of the phone number text
         *
         * @param numberHeight phone number textview height
         */
        public Builder setNumberHeight(int numberHeight) {
            // Without this call the height stays 0, not Integer.MIN_VALUE.
            this.numberHeight = numberHeight;
            return this;
        }

        /**
         * Set the phone number layout offset
         *
         * @param offsetX       left margin
         * @param offsetY       top margin
         * @param offsetRightX  right margin
         * @param offsetBottomY bottom margin
         */
        public Builder setNumberOffset(Integer offsetX, Integer offsetY, Integer offsetRightX, Integer offsetBottomY) {
            // A null argument keeps the current value for that side of the phone number view.
            if (offsetX != null) {
                this.numberOffsetX = offsetX;
            }
            if (offsetY != null) {
                this.numberOffsetY = offsetY;
            }
            if (offsetRightX != null) {
                this.numberOffsetRightX = offsetRightX;
            }
            if (offsetBottomY != null) {
                this.numberOffsetBottomY = offsetBottomY;
            }
            return this;
        }

        /**
         * Set the phone number text size
         *
         * @param numberTextSize phone number size
         */
        public Builder setNumberTextSize(int numberTextSize) {
            this.numberTextSize = numberTextSize;
            return this;
        }

        /**
         * Set the width of the phone number text
         *
         * @param numberWidth phone number textview width
         */
        public Builder setNumberWidth(int numberWidth) {
            // Without this call the width stays 0, not Integer.MIN_VALUE.
            this.numberWidth = numberWidth;
            return this;
        }

        /**
         * Configure the decorators in the privacy agreement
         *
         * @param firstDecorator  the first decorator
         * @param secondDecorator the secondDecorator
         * @param thirdDecorator  the thirdDecorator
         * @param fourthDecorator the fourthDecorator
         */
        public Builder setPrivacyDecorator(String firstDecorator, String secondDecorator, String thirdDecorator, String fourthDecorator) {
            // Null keeps the current decorator, so null cannot clear the defaults "同意", "、" and
            // "、". A non-null value, including an empty string, is stored as given.
            // fourthDecorator has no default and stays null unless a non-null value is passed
            // here.
            if (firstDecorator != null) {
                this.firstDecorator = firstDecorator;
            }
            if (secondDecorator != null) {
                this.secondDecorator = secondDecorator;
            }
            if (thirdDecorator != null) {
                this.thirdDecorator = thirdDecorator;
            }
            if (fourthDecorator != null) {
                this.fourthDecorator = fourthDecorator;
            }
            return this;
        }

        /**
         * Set the privacy deal to align left
         *
         * @param privacyGravityLeft left align or not
         */
        public Builder setPrivacyGravityLeft(boolean privacyGravityLeft) {
            this.privacyGravityLeft = privacyGravityLeft;
            return this;
        }

        /**
         * Set privacy agreement layout offset
         *
         * @param offsetX       left margin
         * @param offsetY       top margin
         * @param offsetRightX  right margin
         * @param offsetBottomY bottom margin
         */
        public Builder setPrivacyOffset(Integer offsetX, Integer offsetY, Integer offsetRightX, Integer offsetBottomY) {
            // A null argument keeps the current value for that side of the privacy text.
            if (offsetX != null) {
                this.privacyOffsetX = offsetX;
            }
            if (offsetY != null) {
                this.privacyOffsetY = offsetY;
            }
            if (offsetRightX != null) {
                this.privacyOffsetRightX = offsetRightX;
            }
            if (offsetBottomY != null) {
                this.privacyOffsetBottomY = offsetBottomY;
            }
            return this;
        }

        /**
         * Set the privacy policy text size
         *
         * @param privacyTextSize privacy text size
         */
        public Builder setPrivacyTextSize(int privacyTextSize) {
            this.privacyTextSize = privacyTextSize;
            return this;
        }

        /**
         * This only switches dialog mode. Width, height, dim amount, gravity and offsets are set
         * separately and otherwise keep their defaults.
         */
        public Builder setShowDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        /**
         * Set the layout offset for the slogan
         *
         * @param offsetX       left margin
         * @param offsetY       top margin
         * @param offsetRightX  right margin
         * @param offsetBottomY bottom margin
         */
        public Builder setSloganOffset(Integer offsetX, Integer offsetY, Integer offsetRightX, Integer offsetBottomY) {
            // A null argument keeps the current value for that side of the slogan.
            if (offsetX != null) {
                this.sloganOffsetX = offsetX;
            }
            if (offsetY != null) {
                this.sloganOffsetY = offsetY;
            }
            if (offsetRightX != null) {
                this.sloganOffsetRightX = offsetRightX;
            }
            if (offsetBottomY != null) {
                this.sloganOffsetBottomY = offsetBottomY;
            }
            return this;
        }

        /**
         * Set the color of the slogan text
         *
         * @param sloganTextColor the color of the slogan
         */
        public Builder setSloganTextColor(int sloganTextColor) {
            this.sloganTextColor = sloganTextColor;
            return this;
        }

        /**
         * Set the slogan text size
         *
         * @param sloganTextSize you slogan text size
         */
        public Builder setSloganTextSize(int sloganTextSize) {
            this.sloganTextSize = sloganTextSize;
            return this;
        }

        /**
         * 设置状态栏颜色
         * <p>
         * Set status bar color
         *
         * @param statusBarColor status bar color
         */
        public Builder setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        /**
         * Set whether the status bar uses the light style
         *
         * @param statusBarLight light status bar or not
         */
        public Builder setStatusBarLight(boolean statusBarLight) {
            this.statusBarLight = statusBarLight;
            return this;
        }

        /**
         * 设置切换按钮点击事件
         * <p>
         * Set the click listener of the switch button
         *
         * @param switchClicker click listener for switch button
         */
        public Builder setSwitchClicker(View.OnClickListener switchClicker) {
            // The listener is null by default, and this class supplies no fallback listener.
            this.switchClicker = switchClicker;
            return this;
        }

        /**
         * 切换按钮是否隐藏
         * <p>
         * Set the switch of the switch button layout to hide
         */
        public Builder setSwitchHidden(boolean switchHidden) {
            this.switchHidden = switchHidden;
            return this;
        }

        /**
         * Switch layout offset
         *
         * @param offsetX       left margin
         * @param offsetY       top margin
         * @param offsetRightX  right margin
         * @param offsetBottomY bottom margin
         */
        public Builder setSwitchOffset(Integer offsetX, Integer offsetY, Integer offsetRightX, Integer offsetBottomY) {
            // A null argument keeps the current value for that side of the switch button.
            if (offsetX != null) {
                this.switchOffsetX = offsetX;
            }
            if (offsetY != null) {
                this.switchOffsetY = offsetY;
            }
            if (offsetRightX != null) {
                this.switchOffsetRightX = offsetRightX;
            }
            if (offsetBottomY != null) {
                this.switchOffsetBottomY = offsetBottomY;
            }
            return this;
        }

        /**
         * Set the text of the switch-login button
         *
         * @param switchText switch button text
         */
        public Builder setSwitchText(String switchText) {
            this.switchText = switchText;
            return this;
        }

        /**
         * Set the text color of the switch-login button
         *
         * @param switchTextColor switch button text color
         */
        public Builder setSwitchTextColor(int switchTextColor) {
            this.switchTextColor = switchTextColor;
            return this;
        }

        /**
         * Set the text size of the other login switching buttons
         *
         * @param switchTextSize text size
         */
        public Builder setSwitchTextSize(int switchTextSize) {
            this.switchTextSize = switchTextSize;
            return this;
        }

        /**
         * Each call builds a new config from the builder's current values, so one builder can
         * produce several configs. The shared references noted at the constructor still apply to
         * each of them.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }

}
