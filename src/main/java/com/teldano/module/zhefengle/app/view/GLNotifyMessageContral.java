package com.teldano.module.zhefengle.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivonor.moyu.uikit.business.session.activity.P2PMessageActivity;
import com.mivonor.moyu.uikit.business.session.emoji.MoonUtil;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.manager.MOYUServicesManager;
import com.teldano.module.zhefengle.app.pojo.MyUnReadMsg;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.RomUtils.FloatWindowManager;

public class GLNotifyMessageContral {

    private static final int ANIM_DURATION = 600;
    private static final int ANIM_DISMISSS_DURATION = 2000;
    private static GLNotifyMessageContral ins;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private View overlayContent;
    private boolean isShow = false;

    private static final int TRANSLATIONY_DISTANCE = 1000;

    private int downX;
    private int downY;

    private GestureDetector mGestureListener;


    private GLNotifyMessageContral() {

    }

    public static GLNotifyMessageContral getInstance() {
        if (ins == null) {
            ins = new GLNotifyMessageContral();
        }
        return ins;
    }

    public void showNotify(MyUnReadMsg unReadMsg) {
        if (!FloatWindowManager.checkPermission(ZFLApplication.getIns())) {
            return;
        }
        if (!isShow) {
            initWindowManager(unReadMsg);
            setHeadToastViewAnim();
            countDownOperate();
        } else {
            updateOverlayContent(unReadMsg);
        }
    }

    private TextView tvUnread;
    private TextView tvTime;
    private TextView tvContent;
    CountDownTimer countDownTimer;

    private void countDownOperate() {
        isShow = true;
        countDownTimer = new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long l) {


            }

            @Override
            public void onFinish() {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    animDismiss();
                }
            }
        }.start();
    }

    private void initWindowManager(MyUnReadMsg unReadMsg) {
        mGestureListener = new GestureDetector(new GestureListener());

        mWindowManager = (WindowManager) ZFLApplication.getIns().getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.gravity = Gravity.START | Gravity.TOP;
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.format = PixelFormat.TRANSLUCENT;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |//没有焦点
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        overlayContent = LayoutInflater.from(ZFLApplication.getIns()).inflate(R.layout.layout_notify_message_top, null,false);


        tvUnread = overlayContent.findViewById(R.id.tvUnread);
        tvTime = overlayContent.findViewById(R.id.tvTime);
        tvContent = overlayContent.findViewById(R.id.tvContent);

        setVaule(unReadMsg);

        mWindowManager.addView(overlayContent, mLayoutParams);

        overlayContent.setOnTouchListener((view, motionEvent) -> {
            boolean consumed = mGestureListener.onTouchEvent(motionEvent);

            return consumed;
        });

    }


    public void jumpMessageActivity() {
        try {
            Activity mToActivity = GLViewManager.getIns().getLastActivity();

            if (mToActivity != null) {
                GLViewManager.getIns().popAll(P2PMessageActivity.class);
                MOYUServicesManager.getInstance().initContext(mToActivity).enterServicePage();
            }


        } catch (Exception e) {

        }
    }


    private class GestureListener implements GestureDetector.OnGestureListener {


        @Override
        public boolean onDown(MotionEvent motionEvent) {


            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            GLLog.trace("touch__", "onSingleTapUp: ");
            animDismiss();
            if (!GLViewClickUtil.isFastClick()){
                jumpMessageActivity();
            }

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
            GLLog.trace("touch__", "onScroll: " + motionEvent.getRawY() + "  " + motionEvent1.getRawY());
            if (Math.abs(motionEvent1.getRawY() - motionEvent.getRawY()) > 40) {
                GLLog.trace("anim__","animDismiss");
                animDismiss();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float velocityX, float velocityY) {
            GLLog.trace("touch__", "onFling: " + motionEvent.getRawY() + "  " + motionEvent1.getRawY());

            return true;
        }
    }

    private void updateOverlayContent(MyUnReadMsg unReadMsg) {
        if (mWindowManager != null) {
            setVaule(unReadMsg);
            mWindowManager.updateViewLayout(overlayContent, mLayoutParams);
        }
    }

    ObjectAnimator animator;

    private synchronized void animDismiss() {

        if (overlayContent == null && overlayContent.getParent() != null) {
            return;
        }

        if (animator != null && animator.isRunning()) {
            return;
        }
        GLLog.trace("00__", "ll__");
        animator = ObjectAnimator.ofFloat(overlayContent, "translationY", 0, -TRANSLATIONY_DISTANCE);
        animator.setDuration(ANIM_DURATION);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                GLLog.trace("00__", "onAnimationCancel__");

                animator = null;
                isShow = false;

                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                GLLog.trace("00__", "onAnimationEnd__");

                super.onAnimationEnd(animation);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                overlayContent.setVisibility(View.GONE);
                animator = null;
                isShow = false;
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                GLLog.trace("00__", "onAnimationRepeat__");
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                GLLog.trace("00__", "onAnimationStart__");
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                GLLog.trace("00__", "onAnimationPause__");
                super.onAnimationPause(animation);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                GLLog.trace("00__", "onAnimationResume__");
                super.onAnimationResume(animation);
            }
        });
    }

    private void dismiss() {
        if (overlayContent != null && overlayContent.getParent() != null) {
            mWindowManager.removeView(overlayContent);
        }
    }

    private void setHeadToastViewAnim() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(overlayContent, "translationY", -TRANSLATIONY_DISTANCE, 0);
        animator.setDuration(ANIM_DURATION);
        animator.start();
    }

    public void setVaule(MyUnReadMsg unReadMsg) {
        tvUnread.setText("" + unReadMsg.getUnReadMessageCount());
        tvTime.setText(unReadMsg.getTime());
        MoonUtil.identifyFaceExpression(tvContent.getContext(), tvContent, unReadMsg.getLastSessionMessagePayload(), 0);
    }
}
