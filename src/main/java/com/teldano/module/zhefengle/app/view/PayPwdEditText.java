/*
 * A password entry row: an invisible EditText receives the digits, and a horizontal row of
 * TextViews shows one character per box. initStyle must be called before any other method, because
 * it creates both the EditText and the display boxes. Every text change passes through the
 * EditText's watcher into initDatas, which redraws the boxes. The watcher fires the finish
 * listener once the length reaches pwdlength. clearText resets both the hidden field and the
 * boxes.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PayPwdEditText extends RelativeLayout {
    private EditText editText;
    /* 输入框的个数 */
    private int pwdlength = 6;
    /** 存放输入框的数组 */
    private TextView[] textViews;
    /* 输入框最外层的layout */
    private LinearLayout linearLayout;
    private Context context;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * The order matters: initEdit creates editText before focus is forced on it, and adding the
     * EditText before the box row places it beneath the row. The same resource is used as the
     * background for both the EditText and the box row.
     */
    public void initStyle(int showInputBg, int pwdLength, float strokeWidth, int strokeColor, int bgColor, int textSize) {
        this.pwdlength = pwdLength;
        initEdit(showInputBg);
        forceInputViewGetFocus();
        initShowInput(showInputBg, pwdLength, strokeWidth, strokeColor, bgColor, textSize);
    }

    /**
     * Calling this before initEdit has run throws, because editText is still null.
     */
    public void forceInputViewGetFocus() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * A zero text size and a hidden cursor keep the typed characters from showing in the EditText
     * itself. The LengthFilter caps input at pwdlength, so with 6 the seventh digit is rejected.
     */
    private void initEdit(int editTextBgRes) {
        editText = new EditText(context);
        editText.setBackgroundResource(editTextBgRes);
        editText.setCursorVisible(false);
        editText.setTextSize(0);
        forceInputViewGetFocus();
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(pwdlength) });
        editText.addTextChangedListener(new TextWatcher() {

            // Moving the selection to the end before each change makes inserts and deletions act
            // on the last character.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Editable text = editText.getText();
                Selection.setSelection(text, text.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // With pwdlength 6, typing the sixth digit fires onFinish with the trimmed
            // six-character text. Deleting one and retyping it fires onFinish again.
            @Override
            public void afterTextChanged(Editable s) {
                initDatas(s);
                if (s.length() == pwdlength && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString().trim());
                }
            }
        });
        // 密码框本身应该放在最底层，不可见，只负责获取用户输入
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(editText, params);
    }

    /**
     *
     * @param bgDrawable
     *            输入框的背景
     * @param pwdCount
     *            密码个数
     * @param strokeWidth
     *            线条宽度
     * @param strokeColor
     *            输入框线条的颜色
     * @param bgColor
     *            输入框文字的颜色
     * @param textSize
     *            输入框文字的大小
     */
    public void initShowInput(int bgDrawable, int pwdCount,float strokeWidth,int strokeColor,
                              int bgColor,int textSize) {
        // 最外层布局
        linearLayout = new LinearLayout(context);
        // bgColor and strokeColor are color resource ids resolved through getResources, not ARGB
        // values. textSize is passed to setTextSize, so it is in scaled pixels.
        linearLayout.setBackgroundResource(bgDrawable);
        // 设置布局的属性
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        // 设置linearLayout的方向
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 将输入框加入到当前的布局中
        addView(linearLayout);

        // 根据用户设置的输入框的数量，动态添加布局,默认是6个
        textViews = new TextView[pwdCount];

        // TextView布局
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT);
        // Zero width plus weight 1 gives every box an equal share of the row's width.
        textParams.weight = 1;
        textParams.gravity = Gravity.CENTER;

        // 中间线条布局
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                dip2px(context, strokeWidth), LayoutParams.MATCH_PARENT);

        // With pwdCount 6, this adds 6 boxes with 5 divider views between them, each divider
        // dip2px(strokeWidth) wide.
        for (int i = 0; i < textViews.length; i++) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textViews[i] = textView;
            // 设置textView属性
            textViews[i].setTextSize(textSize);
            textViews[i].setTextColor(context.getResources().getColor(bgColor));
            textViews[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

            linearLayout.addView(textView, textParams);

            // 绘制中间的线条
            if (i < textViews.length - 1) {
                View v = new View(context);
                v.setBackgroundColor(context.getResources().getColor(strokeColor));
                linearLayout.addView(v, lineParams);
            }
        }
    }

    /**
     * 设置是否是密码模式
     *
     * @param b
     */
    public void setShowPwd(boolean b) {
        // true masks each box with PasswordTransformationMethod; false uses
        // HideReturnsTransformationMethod, which shows the characters plainly.
        for (TextView textView : textViews) {
            if (b) {
                textView.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            } else {
                textView
                        .setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
            }
        }
    }

    /**
     * This changes only the display boxes; the hidden EditText keeps the numeric input type set in
     * initEdit.
     */
    public void setInputType(int inputType) {
        for (TextView textView : textViews) {
            textView.setInputType(inputType);
        }
    }

    /**
     * 清除密码输入框内的内容
     */
    public void clearText() {
        // Setting the EditText to empty also triggers afterTextChanged. The loop assumes at least
        // pwdlength boxes exist.
        editText.setText("");
        for (int i = 0; i < pwdlength; i++) {
            textViews[i].setText("");
        }
    }

    /**
     * 文字输入完成之后，发送回调
     *
     * @param onTextFinishListener
     */
    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    /**
     * 初始化数据
     *
     * @param s
     */
    public void initDatas(Editable s) {
        // For input "123" with pwdlength 6, boxes 0 to 2 show 1, 2 and 3, and boxes 3 to 5 are
        // cleared. Empty input clears every box.
        if (s.length() > 0) {
            int length = s.length();
            for (int j = 0; j < pwdlength; j++) {
                if (j < length) {
                    for (int i = 0; i < length; i++) {
                        char a = s.charAt(i);
                        textViews[i].setText(String.valueOf(a));
                    }
                } else {
                    textViews[j].setText("");
                }
            }
        } else {
            for (int i = 0; i < pwdlength; i++) {
                textViews[i].setText("");
            }
        }
    }

    /**
     *
     * @return 当前输入的文本
     */
    public String getPwdText() {
        // This returns an empty string if initStyle has not yet created the EditText.
        if (editText != null) {
            return editText.getText().toString().trim();
        }
        return "";
    }

    public interface OnTextFinishListener {
        void onFinish(String text);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 1dp at density 2.625 gives 3.125,
     * which becomes 3.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
