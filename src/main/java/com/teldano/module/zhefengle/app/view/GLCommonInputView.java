/*
 * Wraps a single-line input layout with a clear button, a password visibility toggle and a
 * verification-code countdown button, configured through setMode. All text changes pass through
 * one TextWatcher. In phone mode, onTextChanged reformats the digits with spaces; afterTextChanged
 * updates the clear and toggle icons and passes the text without spaces to both the
 * TextChangeListener and the AbsVerity callback. Taps on the countdown button go to
 * AbsVerity.clickVerityBtn, while startCountDown runs the timer that disables the button and
 * restores it when done. setStartEnable has to come before setMode, because countdown mode may
 * start the timer at once.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

public class GLCommonInputView extends FrameLayout implements GLViewClickUtil.NoFastClickListener  {

    private Context mContext;
    private GLFontEditText editText;
    private TextView countDown;
    private ImageView user_name_delete;
    private ImageView user_name_look;
    private LinearLayout countDownLin;
    private View parent;
    private LayoutInflater mInflater;
    public static final int UNLOOK = 100;
    public static final int LOOK = 101;
    /**
     * UNLOOK means the password is masked; each tap on the look icon switches between UNLOOK and
     * LOOK.
     */
    private int defaultLook = UNLOOK;
    //验证码倒数时默认秒数
    private int defaultSecond = 60;
    //使能 控制开启验证码发送
    private boolean startEnable = true;
    private TextChangeListener listener;
    /**
     * Only one timer runs at a time, because startCountDown cancels the previous one.
     */
    private CountDownTimer countDownTimer;
    public AbsVerity absVerity;

    public GLCommonInputView(Context context) {
        super(context);
        init(context);
    }

    public GLCommonInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GLCommonInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        parent = mInflater.inflate(R.layout.layout_common_inputview, this, false);
        editText = parent.findViewById(R.id.user_name);
        user_name_delete = parent.findViewById(R.id.user_name_delete);
        user_name_look = parent.findViewById(R.id.user_name_look);
        countDownLin = parent.findViewById(R.id.countDownLin);
        countDown = parent.findViewById(R.id.countDown);
        GLViewClickUtil.setNoFastClickListener(countDown, this);

        user_name_delete.setClickable(true);

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icons show only while the field has focus and holds text once spaces are
                // removed; the look icon is touched only in password mode.
                if(hasFocus&&getEditextContent().length()>0){
                    user_name_delete.setVisibility(VISIBLE);
                    if(mode==MODE_PASSWORD){
                        user_name_look.setVisibility(VISIBLE);
                    }
                }else {
                    user_name_delete.setVisibility(GONE);
                    if(mode==MODE_PASSWORD){
                        user_name_look.setVisibility(GONE);
                    }
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //会随着录入的内容改变而改变
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                /**
                 * charSequence:
                 * start：开始的index,比如数组从0开始;起初是从0开始，敲下第一个字后 start=0;敲第二个字时 start=1
                 * before，count，比如 start = 0时，before=0;count=1，之后start=1时，before=0;count=1
                 * 删除时  都是 before = 1;count = 0
                 * 所以 是加字符时  before=0;count=1
                 * 删除字符时 before=1;count=0
                 */
                GLLog.trace("hahha", "start: " + start + "  before"
                        + before + "   count:  " + count);
                // Phone mode rebuilds the text into groups of 3, 4 and 4 digits separated by
                // spaces.
                if(mode==MODE_PHONE){

                    if (charSequence == null || charSequence.length() == 0) {
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < charSequence.length(); i++) {
                        // Spaces are dropped except at indexes 3 and 8, where the formatted spaces
                        // belong.
                        if (i != 3 && i != 8 && charSequence.charAt(i) == ' ') {
                            continue;
                        } else {
                            sb.append(charSequence.charAt(i));
                            // When the rebuilt text reaches 4 or 9 characters and its last one is
                            // not a space, a space goes in before it. Typing "1381" gives "138 1",
                            // and eleven digits end as "138 1234 5678", which is 13 characters.
                            if ((sb.length() == 4 || sb.length() == 9)) {
                                if (sb.charAt(sb.length() - 1) != ' ') {
                                    sb.insert(sb.length() - 1, ' ');
                                }
                            }
                        }
                    }
                    GLLog.trace("ttttt","sb: " + sb.toString() + "  charSequence: " + charSequence);
                    // Text is reformatted only when it differs. setText runs this method again,
                    // and on that second pass the text already matches, so it stops there.
                    if (!sb.toString().equals(charSequence.toString())) {
                        // Typing the fourth digit at start 3 gives index 4; the space now at sb
                        // index 3 with before 0 moves it to 5, just after the new digit.
                        int index = start + 1;
                        if (sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else if (before==1){
                            index--;
                        }

                        GLLog.trace("index", "" + count);

                        editText.setText(sb.toString());
                        // At 13 or more characters the cursor goes to 13, the end of a full
                        // number.
                        if (sb.length() >= 13) {
                            editText.setSelection(13);
                        } else {
                            editText.setSelection(index);
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                GLLog.trace("afterTextChanged", "s.length:  " + s.length());
                // INVISIBLE keeps the icon's space in the layout, unlike the GONE used when focus
                // is lost.
                user_name_delete.setVisibility(s.length()>0?VISIBLE:INVISIBLE);

                if(mode==MODE_PASSWORD){
                    user_name_look.setVisibility(s.length()>0?VISIBLE:INVISIBLE);
                }
                if(listener!=null){
                    // Both callbacks receive the text with every space removed, so phone numbers
                    // arrive as plain digits.
                    listener.onText(s.toString().replace(" ",""));
                }
                if(absVerity!=null){
                    absVerity.onText(s.toString().replace(" ",""));
                }
            }
        });

        //密码 是否可视
        user_name_look.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field starts masked, so the first tap reveals the password.
                if(defaultLook==UNLOOK){
                    setEditextShowPassWord(false);
                    defaultLook = LOOK;
                }else if(defaultLook==LOOK){
                    setEditextShowPassWord(true);
                    defaultLook = UNLOOK;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //删除 对应的任何内容
        user_name_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                user_name_delete.setVisibility(INVISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addView(parent);
    }


    //控制密码可视状态
    private void setEditextShowPassWord(boolean shield){
        // The input type is visible-password in both states; masking is done only through the
        // transformation method.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        if(shield){
            user_name_look.setImageResource(R.drawable.icon_common_unlook);
            //密码不可见
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else {
            user_name_look.setImageResource(R.drawable.icon_common_look);
            //密码可见
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Changing the input type and transformation can move the cursor, so it is put back at the
        // end of the text.
        editText.setSelection(editText.getText().length());

    }

    //设置 mode
    private int mode;
    public static final int MODE_TEXT = 0;
    public static final int MODE_PASSWORD = 1;
    public static final int MODE_PHONE = 2;
    public static final int MODE_COUNTDOWN = 3;
    public void setMode(int mode){
        this.mode = mode;
        switch(mode){

            case MODE_TEXT:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;

            case MODE_PASSWORD:
                //如果是密码输入  默认密码不可见
                user_name_look.setVisibility(GONE);
                countDownLin.setVisibility(GONE);
                setEditextShowPassWord(true);
                break;

            case MODE_PHONE:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

            case MODE_COUNTDOWN:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                countDownLin.setVisibility(VISIBLE);
                // When enabled, the timer starts right away; passing 0 selects the default 60
                // seconds.
                if(startEnable){
                    startCountDown(0);
                }
                break;

        }
    }

    /**
     * 使能 控制 验证码使能
     * @param startEnable  true - enable
     */
    public void setStartEnable(boolean startEnable){
        this.startEnable = startEnable;
    }

    //设置 输入最大的限制字符数量
    public void setContentLimitNum(int maxSize){
        // This replaces any existing filters with a single length filter; in phone mode the
        // formatting spaces count toward the limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSize){}});
    }

    //设置加载时的提示文字
    public void setEditextHint(String hint){
        editText.setHint(hint);
    }

    public GLFontEditText getEditext(){
        return editText;
    }

    //加载对应的数据
    public void setEditextText(String content){
        editText.setText(content);
    }

    /**
     * 获取 抹除  " "空格后的数据
     * @return
     */
    public String getEditextContent(){
        // The focus listener uses this to decide whether to show the icons; for example, "138
        // 1234" returns "1381234".
        return editText.getText().toString().trim().replace(" ","");
    }

    /**
     * 获取  原始的数据
     * @return
     */
    public String getNoHandlerContent(){
        // Only surrounding whitespace is trimmed, so the formatting spaces inside phone numbers
        // are kept.
        return editText.getText().toString().trim();
    }

    //清空输入内容
    public void clearText(){
        editText.setText("");
    }

    //获取倒数文本
    public TextView getCountDownTextView(){
        return countDown;
    }
    public void setCountDownTextviewColorAndContent(int color,String content){
        countDown.setTextColor(color);
        countDown.setText(content);
    }

    @Override
    public void onNoFastClick(View v) {
        // Only the countdown view is routed here. It does not start the timer itself; the caller
        // decides when to call startCountDown.
        if(v.getId()==R.id.countDown && absVerity!=null){
            absVerity.clickVerityBtn();
        }
    }

    /**
     * @param time:s
     */
    public void startCountDown(int time){
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        countDown.setTextColor(GLResourcesUtil.getColor(R.color.zfl_light_gray));
        // A time of 0 falls back to defaultSecond, so startCountDown(0) runs for 60 seconds.
        if(time==0){
            time = defaultSecond;
        }
        // The timer runs for the given number of seconds and ticks once per second.
        countDownTimer = new CountDownTimer(time*1000,1*1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The label shows the seconds value that DateUtil computes from the remaining
                // milliseconds, followed by a "resend after" suffix.
                String second = String.valueOf(DateUtil.calculateDistance(millisUntilFinished).get("second")) + "s后重发";
                countDown.setText(second);

            }

            @Override
            public void onFinish() {
                // The button becomes tappable again when the timer ends, and the label is reset.
                countDown.setClickable(true);
                setCountDownReset();
            }
        };

        // The button is disabled during the countdown so that taps cannot request another code.
        countDown.setClickable(false);
        countDownTimer.start();
    }

    //reset 倒数计时
    public void setCountDownReset(){
        // This restores the "get verification code" label in red and registers this view as the
        // button's listener again.
        countDown.setText("获取验证码");
        GLViewClickUtil.setNoFastClickListener(countDown, this);
        countDown.setTextColor(GLResourcesUtil.getColor(R.color.zfl_limit_red));
    }

    public void setTextChangeListener(TextChangeListener changeListener){
        listener = changeListener;
    }

    public interface TextChangeListener{
        void onText(String content);
    }

    /**
     * AbsVerity also receives text changes, so one implementation can watch the input and handle
     * code requests.
     */
    public interface AbsVerity extends TextChangeListener{
        void clickVerityBtn();
    }


    public void setAbsVerity(AbsVerity verity){
        absVerity = verity;
    }
}
