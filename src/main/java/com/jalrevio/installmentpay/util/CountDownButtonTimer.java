/*
 * CountDownTimer subclass that drives one button: every tick disables it, shows the disabled
 * drawable and the seconds left, and finishing re-enables it with the normal drawable. The
 * constructor only stores the button and drawables, so nothing changes until start is called.
 */
package com.jalrevio.installmentpay.util;

import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮倒计时：计时中按钮不可点，显示剩余秒数；结束后恢复。
 */
public class CountDownButtonTimer extends CountDownTimer {
    private final Button button;
    private final Drawable normalDrawable;
    private final Drawable disabledDrawable;

    public CountDownButtonTimer(long millisInFuture, long countDownInterval, Button button, Drawable normalDrawable, Drawable disabledDrawable) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.normalDrawable = normalDrawable;
        this.disabledDrawable = disabledDrawable;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setBackgroundDrawable(disabledDrawable);
        // Integer division truncates, so 59999 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setBackgroundDrawable(normalDrawable);
        button.setText("重新获取");
    }
}
