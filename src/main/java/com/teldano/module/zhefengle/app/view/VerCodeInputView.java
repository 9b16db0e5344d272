/*
 * Shows a code as a row of boxed characters while an EditText stretched over the boxes takes the
 * typing, with its own text drawn transparent. showCode copies every text change into the boxes,
 * and when the length reaches the box count the whole code is passed to the listener. buildBoxes
 * recreates the boxes and the length limit whenever the count or the width mode changes, so both
 * always match mInputNum.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Verification code input: one box per digit over a hidden EditText that takes the typing. Each
 * typed digit appears in the next box; when all boxes are filled the code is reported.
 */
public class VerCodeInputView extends FrameLayout {
    /*** 默认验证码位数 */
    public static final int DEFAULT_INPUT_NUM = 6;

    public interface OnCompleteListener {
        void onComplete(String str);
    }

    /**
     * Holds exactly mInputNum boxes; showCode relies on all of its children being TextViews.
     */
    private final LinearLayout mBoxContainer;
    /**
     * The EditText is added after the container, so it sits on top and receives the taps;
     * transparent text and a hidden cursor leave only the boxes visible.
     */
    private final EditText mEditText;
    private int mInputNum = DEFAULT_INPUT_NUM;
    private boolean mAutoWidth;
    private OnCompleteListener mOnCompleteListener;

    public VerCodeInputView(Context context) {
        this(context, null);
    }

    public VerCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBoxContainer = new LinearLayout(context);
        mBoxContainer.setOrientation(LinearLayout.HORIZONTAL);
        mBoxContainer.setGravity(Gravity.CENTER);
        addView(mBoxContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        // The number input type asks the keyboard for digits.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
                // Fires whenever a change leaves the text exactly mInputNum long, so deleting a
                // digit and typing it again reports the code again.
                if (s.length() == mInputNum && mOnCompleteListener != null) {
                    mOnCompleteListener.onComplete(s.toString());
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        buildBoxes();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void buildBoxes() {
        mBoxContainer.removeAllViews();
        // The length filter keeps the text at no more than mInputNum characters, matching the
        // number of boxes.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mInputNum)});
        for (int i = 0; i < mInputNum; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp(1), Color.parseColor("#DDDDDD"));
            border.setCornerRadius(dp(4));
            box.setBackground(border);
            // In auto-width mode each box gets width 0 and weight 1 so the boxes share the row;
            // otherwise they are fixed 45dp squares. The height is 45dp either way.
            LinearLayout.LayoutParams params = mAutoWidth
                    ? new LinearLayout.LayoutParams(0, dp(45), 1)
                    : new LinearLayout.LayoutParams(dp(45), dp(45));
            // Every box except the first gets an 8dp gap before it: six fixed boxes take 6×45 +
            // 5×8 = 310dp.
            if (i > 0) {
                params.leftMargin = dp(8);
            }
            mBoxContainer.addView(box, params);
        }
        String text = mEditText.getText().toString();
        // After the count shrinks, the extra text is cut: "123456" with four boxes becomes "1234".
        // setText triggers the watcher again, which fills the boxes and may report completion.
        if (text.length() > mInputNum) {
            mEditText.setText(text.substring(0, mInputNum));
        } else {
            showCode(text);
        }
    }

    private void showCode(String code) {
        for (int i = 0; i < mBoxContainer.getChildCount(); i++) {
            TextView box = (TextView) mBoxContainer.getChildAt(i);
            // Box i shows character i, and boxes past the end of the text are cleared.
            box.setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    /**
     * The boxes share the full width instead of their fixed 45dp.
     */
    public void setAutoWidth() {
        mAutoWidth = true;
        buildBoxes();
    }

    /**
     * @param inputNum 验证码位数; values below 1 keep the current count
     */
    public void setInputNum(int inputNum) {
        // Values below 1 are ignored, so at least one box always exists.
        if (inputNum < 1) {
            return;
        }
        mInputNum = inputNum;
        buildBoxes();
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        mOnCompleteListener = onCompleteListener;
    }
}
