/*
 * Hosts the screen where the user types an SMS verification code for a phone number passed in the
 * launching intent. initData reads the number, an origin value and an optional countdown length.
 * initView then masks the number in the header, sizes the code input from static resources and
 * starts the resend countdown. A completed code is broadcast under an action picked by the origin.
 * The resend link broadcasts a separate request action for the same origin and restarts the
 * countdown. The same origin value also picks the toolbar title and the prompt of the confirmation
 * dialog shown before leaving.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.pojo.StaticResourcePOJO;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLLogoUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.view.VerCodeInputView;

/**
 * Implements NoFastClickListener so the resend link can be registered through GLViewClickUtil,
 * which passes its taps to onNoFastClick.
 */
public class VerifyActivity extends GLParentActivity implements GLViewClickUtil.NoFastClickListener {

    /**
     * Only one timer is live at a time: startCountDown cancels the previous one before replacing
     * it, so two timers never write to verifTv together.
     */
    private CountDownTimer countDownTimer; //倒计时
    /**
     * In seconds; used when no positive countdown comes with the intent, and after every resend
     * tap.
     */
    public final int DEFAULTTIME = 60; //默认时间
    private String phoneNumber; //电话号码
    private boolean initRequest = true; //是否初始化请求
    private TextView des;//头部文案
    private VerCodeInputView inputView;
    /**
     * 验证码发送页面来源
     */
    private int from;

    public final static String FROM = "from";
    /**
     * CODE is also the extra key under which the entered code travels in each completion
     * broadcast.
     */
    public final static String CODE = "code";
    public final static String PHONE = "phone";
    public static final int REQUESTCODE = 1001;
    //验证码发送的来路操作标识:1-登录注册操作 2-注册操作 3-绑定手机操作
    public final static int FROM_VERIFY = 1, FROM_REGISITER = 2, FROM_BINDPHONE = 3;
    //初始化是否需要向后台发
    public final static String NEED_INIT_QUEST = "NEED_INIT_QUEST";
    /**
     * Remaining seconds of a countdown already running elsewhere; zero or a negative value falls
     * back to DEFAULTTIME in initView.
     */
    public final static String COUNT_DOWN_TIME = "count_down_time";
    //已知验证码发送的倒计时时间，可直接传入
    private int countDownTime;
    //获取验证码
    private TextView verifTv;
    private ImageView headImg;

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // Spaces are stripped so the masking in initView works on bare digits.
            this.phoneNumber = getIntent().getStringExtra(PHONE).replace(" ", "");
            // A missing FROM means FROM_VERIFY, a missing NEED_INIT_QUEST means true, and a
            // missing COUNT_DOWN_TIME means 0, which later selects the 60-second default.
            this.from = getIntent().getIntExtra(FROM, FROM_VERIFY);
            this.initRequest = getIntent().getBooleanExtra(NEED_INIT_QUEST, true);
            this.countDownTime = getIntent().getIntExtra(COUNT_DOWN_TIME, 0);
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_verify);
        des = (TextView) findView(R.id.des);
        inputView = (VerCodeInputView) findView(R.id.inputView);
        verifTv = (TextView) findView(R.id.verifTv);
        headImg = (ImageView) findView(R.id.headImg);
        headImg.setBackgroundResource(GLLogoUtil.getLogo());
        initHeaderBar();

        inputView.setAutoWidth();
        inputView.setOnCompleteListener(new VerCodeInputView.OnCompleteListener() {
            @Override
            public void onComplete(String str) {
                // Called once every digit is filled in; the keyboard is closed before
                // broadcasting.
                KeyBoardUtil.closeKeybordNew(VerifyActivity.this);
                //完成后的回调
                Intent intent = new Intent(); //创建Intent对象
                // setPackage restricts delivery to receivers in this app's own package.
                intent.setPackage(VerifyActivity.this.getPackageName());
                // Each origin has its own action, with the code under CODE; any other origin value
                // sends nothing.
                switch (from) {
                    case FROM_VERIFY://登录操作
                        intent.setAction("modulezhefengle.cn.notify_login_register");
                        intent.putExtra(CODE, str);
                        sendBroadcast(intent);
                        break;
                    case FROM_REGISITER: //注册操作
                        intent.setAction("modulezhefengle.cn.notify_register");
                        intent.putExtra(CODE, str);
                        sendBroadcast(intent);
                        break;
                    case FROM_BINDPHONE: //绑定手机操作
                        intent.setAction("modulezhefengle.cn.notify_bind_register");
                        intent.putExtra(CODE, str);
                        sendBroadcast(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        // Keeps the first three characters and everything from index 7 on, so an 11-digit number
        // shows its first three and last four digits with the middle four replaced by asterisks.
        String prePhone = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(7);
        prePhone = prePhone + " **** " + suffix;
        des.setText("请输入+86 " + prePhone + " 收到的验证码");
        GLViewClickUtil.setNoFastClickListener(verifTv, this);
        //设置验证码的长度
        StaticResourcePOJO item = GLStaticResourceUtil.getIns().getStaticResource();
        // When static resources have not been loaded, an empty POJO supplies the code length
        // instead.
        if (item == null) {
            item = new StaticResourcePOJO();
        }
        inputView.setInputNum(item.getVerify_code_size());
        //默认倒计时60s
        startCountDown(countDownTime <= 0 ? DEFAULTTIME : countDownTime);
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        // The title comes from getTitleByFrom; the left icon closes the keyboard and asks for
        // confirmation rather than finishing directly.
        mToolbarLogic.setMiddleTitle(getTitleByFrom(from));

        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                if (viewId == GLToolbarLogic.VIEW_LEFT) {
                    KeyBoardUtil.closeKeybordNew(VerifyActivity.this);
                    showBackDialog();
                }
            }
        });
    }

    @Override
    protected boolean hasNavigationUnderLine() {
        return false;
    }

    @Override
    public void onNoFastClick(View v) {
        if (v.getId() == R.id.verifTv) {
            //请求验证码接口
            Intent intent = new Intent(); //创建Intent对象
            // The request broadcast carries no extras and no package restriction; the origin alone
            // picks the action, and an unknown origin sends nothing.
            switch (from) {
                case FROM_VERIFY://登录
                    intent.setAction("modulezhefengle.cn.notify_login_verify_code");
                    sendBroadcast(intent);
                    break;
                case FROM_REGISITER: //注册
                    intent.setAction("modulezhefengle.cn.notify_register_verify_code");
                    sendBroadcast(intent);
                    break;
                case FROM_BINDPHONE: //绑定
                    intent.setAction("modulezhefengle.cn.notify_bind_verify_code");
                    sendBroadcast(intent);
                    break;
                default:
                    break;
            }
            // Always restarts at DEFAULTTIME, whatever COUNT_DOWN_TIME was passed at launch.
            startCountDown(DEFAULTTIME);

        }
    }


    /**
     * defaultTime is in seconds: 60 becomes a 60000 ms timer ticking every 1000 ms. The link turns
     * gray and unclickable right away and stays unclickable on every tick until onFinish.
     */
    public void startCountDown(int defaultTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        verifTv.setTextColor(GLResourcesUtil.getColor(R.color.zfl_light_gray));
        countDownTimer = new CountDownTimer(defaultTime * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                verifTv.setClickable(false);
                // Each tick shows the "second" entry that DateUtil.calculateDistance returns for
                // the remaining milliseconds, followed by the resend suffix.
                String text = String.valueOf(DateUtil.calculateDistance(millisUntilFinished).get("second"))
                        + "s后重新发送";
                verifTv.setText(text);

            }

            @Override
            public void onFinish() {
                // Clickability is restored before the reset so the link can be tapped as soon as
                // it turns red.
                verifTv.setClickable(true);
                //倒计时完成
                setCountDownReset();
            }
        };
        verifTv.setClickable(false);
        countDownTimer.start();
    }

    /**
     * 倒计时重置
     */
    public void setCountDownReset() {
        verifTv.setText("获取验证码");
        // Re-registers the no-fast-click listener and turns the link red, marking it ready for
        // another request.
        GLViewClickUtil.setNoFastClickListener(verifTv, this);
        verifTv.setTextColor(GLResourcesUtil.getColor(R.color.zfl_limit_red));
    }

    private void showBackDialog() {
        // Empty title, with the origin-specific prompt. The first button confirms and leaves
        // through backOperation; the second only dismisses. Both report the click to the
        // auto-track helper after dismissing.
        GLDialogManager.showNewTwoBtnDialog(mContext, "", getDesByForm(from), "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface mDialog, int which) {
                mDialog.dismiss();
                backOperation();
                SensorsDataAutoTrackHelper.trackDialog(mDialog, which);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface mDialog, int which) {
                mDialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(mDialog, which);
            }
        });
    }

    /**
     * 返回操作
     */
    private void backOperation() {
        // Every known origin simply finishes; an unknown origin value leaves the page open.
        switch (from) {
            case FROM_VERIFY://跳转到登录
                finish();
                break;
            case FROM_REGISITER://跳转到注册页
                finish();
                break;
            case FROM_BINDPHONE://跳转到输入手机号码
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to the same confirmation dialog as the toolbar, so
        // it never closes the page on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回事件
            showBackDialog();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Set on every stop of this page; WarnActivity's back handler sets the same
        // application-wide flag to false.
        ZFLApplication.getIns().isShanYanClickOtherLogin = true;
    }

    /**
     * 获取提示
     *
     * @param from
     * @return
     */
    private String getDesByForm(int from) {
        // Returns the escaped prompt text for a known origin, or an empty string for any other
        // value.
        String result = "";
        switch (from) {
            case FROM_VERIFY://跳转到登录
                result = "\u70b9\u51fb\u8fd4\u56de\u5c06\u4e2d\u65ad\u201c\u767b\u5f55\u201d\uff0c\n\u662f\u5426\u7ee7\u7eed\uff1f";
                break;
            case FROM_REGISITER://跳转到注册页
                result = "\u70b9\u51fb\u8fd4\u56de\u5c06\u4e2d\u65ad\u201c\u6ce8\u518c\u201d\uff0c\n\u662f\u5426\u7ee7\u7eed\uff1f";
                break;
            case FROM_BINDPHONE://跳转到输入手机号码
                result = "\u70b9\u51fb\u201c\u8fd4\u56de\u201d\u5c06\u56de\u5230\u4e0a\u4e00\u9875\uff0c\n\u662f\u5426\u7ee7\u7eed\uff1f";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 获取标题
     *
     * @param from
     * @return
     */
    private String getTitleByFrom(int from) {
        // Same mapping as getDesByForm but for the toolbar title; an unknown origin gives an empty
        // title.
        String result = "";
        switch (from) {
            case FROM_VERIFY://跳转到登录
                result = "\u624b\u673a\u53f7\u5feb\u6377\u767b\u5f55";
                break;
            case FROM_REGISITER://跳转到注册页
                result = "\u624b\u673a\u53f7\u5feb\u901f\u6ce8\u518c";
                break;
            case FROM_BINDPHONE://跳转到输入手机号码
                result = "\u624b\u673a\u53f7\u5feb\u6377\u7ed1\u5b9a";
                break;
            default:
                break;
        }
        return result;
    }
}
