/*
 * Shows a collapsible horizontal strip of activity goods above the chat message list. The
 * constructor wires the views, appends a jump-only item to the goods list, and either opens the
 * strip with a five-second auto-collapse countdown or starts it collapsed. A button toggles the
 * strip. Dragging the root upward shifts the list up through a negative topMargin, and on release
 * transAnimation or setGoodsGone finishes the move. Every show or hide path calls
 * setFirstItemTopMargin so that the message list's offset tracks the strip's visible height. The
 * countdown subscription is shared state that onDestory cancels.
 */
package com.mivonor.moyu.uikit.business.session.module.goodsActivity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.business.preference.UserPreferences;
import com.mivonor.moyu.uikit.business.session.adapter.MOYUGoodsListAdapter;
import com.mivonor.moyu.uikit.business.session.module.Container;
import com.mivonor.moyu.uikit.business.session.view.GoodsActivityViewGroup;
import com.mivonor.moyu.uikit.common.bean.MOYUActivityData;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsActivityPanel {
    protected View view;
    private String activityTitle;
    private LinearLayout listGoods;
    private TextView showGoods;
    private GoodsActivityViewGroup mGoodsRoot;
    private TextView mTvGoodDes;
    private RecyclerView rvGoods;
    private LinearLayout llShowBtn;
    private MOYUGoodsListAdapter adapter;
    /**
     * Tracks whether the goods list is showing. The button reads it to choose between hiding and
     * showing, and the show and hide paths update it.
     */
    private boolean isShowGoods = true;
    private LinearLayout.LayoutParams mGoodsParams;
    /**
     * Height of the goods list as last measured. It is refreshed on every touch event and reused
     * by the release animation to offset the message list.
     */
    private int goodListHeight;
    private RecyclerView rvMessage;
    protected Container container;
    /**
     * Countdown started by showPanel(true); kept so that onDestory can cancel it.
     */
    Subscription subscription;

    public GoodsActivityPanel(Container container, View view, MOYUActivityData data) {
        this.container = container;
        this.view = view;
        activityTitle = data.getTitle();
        listGoods = view.findViewById(R.id.listGoods);
        showGoods = view.findViewById(R.id.showGoods);
        mGoodsRoot = view.findViewById(R.id.llGoodsRoot);
        mTvGoodDes = view.findViewById(R.id.tv_hor_goods_des);
        rvGoods = view.findViewById(R.id.rv_goods);
        llShowBtn = view.findViewById(R.id.llShowBtn);
        rvMessage = view.findViewById(R.id.messageListView);
        // Mutated in place while dragging. The cast requires listGoods to sit inside a
        // LinearLayout.
        mGoodsParams = (LinearLayout.LayoutParams) listGoods.getLayoutParams();
        mGoodsRoot.setVisibility(View.VISIBLE);

        initListener();
        LinearLayoutManager layoutManager = new LinearLayoutManager(container.activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvGoods.setLayoutManager(layoutManager);

        // 末尾追加一个只带跳转信息的条目
        MOYUActivityData.GoodsData goodsData = new MOYUActivityData.GoodsData();
        goodsData.setJump(data.getJump());
        data.getItemList().add(goodsData);
        adapter = new MOYUGoodsListAdapter(container.activity, container, data.getItemList());
        rvGoods.setAdapter(adapter);

        mTvGoodDes.setText(String.format("以下商品已参加“%s”活动", activityTitle));
        // When UserPreferences.isSameDay is false for the current time, the strip opens with the
        // countdown, and showPanel stores now as the open time. Otherwise the strip starts
        // collapsed.
        if (!UserPreferences.isSameDay(System.currentTimeMillis())) {
            showPanel(true);
        } else {
            hidenPanel();
        }
    }

    private void initListener() {
        // Opening from the button passes false, so no countdown runs and the label shows no
        // seconds.
        llShowBtn.setOnClickListener(v -> {

            if (isShowGoods) {
                //Gone
                hidenPanel();
            } else {
                showPanel(false);
                //显示
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mGoodsRoot.setOnTouchListener(new GoodsUpTouchListener());
    }

    /**
     * Handles the drag-up gesture on the goods root. An mTouchStartY of 0 means no drag has
     * started: the first ACTION_MOVE records the start point, not ACTION_DOWN, and every ACTION_UP
     * resets it to 0.
     */
    private class GoodsUpTouchListener implements View.OnTouchListener {
        private int mStartY;
        private int mTouchStartY;
        private int moveLimit = ScreenUtil.dip2px(60);
        private boolean isMove;
        private boolean moveOutSide = false;

        public boolean onTouch(View v, MotionEvent event) {
            // Measured again on each event, so the drag limits follow the list's current height.
            goodListHeight = listGoods.getMeasuredHeight();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mTouchStartY == 0) {
                        isMove = false;
                        //记录下手指刚开始触摸的位置在Layout上的Y坐标（因为手指在Layout上点击的位置可能不同）
                        mTouchStartY = (int) event.getRawY();
                    } else {
                        //获取当前手指滑动到屏幕的高度坐标
                        int curTouchEndY = (int) event.getRawY();

                        if (curTouchEndY > mTouchStartY) {
                            //手指向下滑动
                            isMove = false;
                        } else {
                            // Upward distance. Example: with a list height of 300, a start Y of
                            // 800 and a current Y of 680, the slide is 120. The list shifts up
                            // with a topMargin of -120, and the message list's offset becomes 180.
                            int slide = Math.abs(mTouchStartY - curTouchEndY);
                            // A full-height drag hides the list at once. moveOutSide then ignores
                            // further moves in this gesture until ACTION_UP clears it.
                            if (slide >= goodListHeight) {
                                setGoodsGone();
                                isMove = false;
                                moveOutSide = true;
                            } else {
                                if (!moveOutSide) {
                                    //手指向上滑动
                                    mGoodsParams.topMargin = -slide;
                                    mGoodsRoot.updateViewLayout(listGoods, mGoodsParams);
                                    setFirstItemTopMargin(goodListHeight - slide);
                                    isMove = true;
                                }
                            }

                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    moveOutSide = false;
                    int curTouchEndY = (int) event.getRawY();
                    // A zero margin means nothing is shifted: either no upward drag happened, or
                    // setGoodsGone already reset the margin. Only the start point needs clearing.
                    if (mGoodsParams.topMargin == 0) {
                        //已移除
                        mTouchStartY = 0;
                    } else {
                        //移除距离 较长 开启动画移除
                        if (curTouchEndY > mTouchStartY) {
                            // The finger ended below its start point, so the list animates from
                            // its current shift back to 0.
                            transAnimation(mGoodsParams.topMargin, 0);
                            mTouchStartY = 0;
                        } else {
                            int slide = Math.abs(mTouchStartY - curTouchEndY);
                            if (slide >= goodListHeight) {
                                setGoodsGone();
                            } else {
                                // Past half the height the strip collapses; otherwise it springs
                                // back. With a height of 300, a release at slide 200 animates from
                                // -200 to -300 and hides the strip, while slide 100 animates from
                                // -100 to 0 and the strip stays shown.
                                if (slide > goodListHeight / 2) {
                                    transAnimation(-slide, -goodListHeight);
                                } else {
                                    transAnimation(-slide, 0);
                                }
                            }
                            mTouchStartY = 0;
                        }
                    }
                    break;
            }
            // The event is consumed only while the list is actually being dragged.
            return isMove;
        }
    }

    private void hidenPanel() {
        // Cancels the countdown first, so a pending tick cannot run hidenPanel again or rewrite
        // the label.
        onDestory();
        isShowGoods = false;
        setDrawableLeft(showGoods, R.drawable.icon_hide);
        showGoods.setText(String.format("查看%s商品", activityTitle));
        listGoods.setVisibility(View.GONE);
        // With the list gone, the message list's top margin and bottom padding drop to 0.
        setFirstItemTopMargin(0);
    }

    private void showPanel(boolean needCountDown) {
        if (needCountDown) {
            UserPreferences.setGoodsActivityOpenTime(System.currentTimeMillis());
            // Ticks 0, 1, 2 and so on arrive about a second apart. time = 5 - tick shows 5 down to
            // 1, and tick 5 hides the strip, which also unsubscribes. Ticks are observed on the
            // main thread because they update views.
            subscription = Observable.interval(1, 1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                long time = 5 - aLong;
                if (time <= 0) {
                    hidenPanel();
                } else {
                    showGoods.setText(String.format("收起(%ss)", time));
                }

            });
        } else {
            showGoods.setText(String.format("收起"));
        }
        isShowGoods = true;
        setDrawableLeft(showGoods, R.drawable.icon_show);
        listGoods.setVisibility(View.VISIBLE);
        // Posted so the list has been laid out after becoming visible; its measured height then
        // becomes the message list's offset.
        listGoods.post(() -> setFirstItemTopMargin(listGoods.getMeasuredHeight()));
    }

    private void setDrawableLeft(TextView view, int resId) {
        Drawable drawableLeft = container.activity.getResources().getDrawable(resId);
        // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
        // minimum size first.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        view.setCompoundDrawables(drawableLeft, null, null, null);
    }

    /**
     * Immediate hide after a full-height drag. Unlike hidenPanel, it also resets topMargin to 0,
     * so the next show starts unshifted.
     */
    private void setGoodsGone() {
        onDestory();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listGoods.getLayoutParams();
        layoutParams.topMargin = 0;
        listGoods.setLayoutParams(layoutParams);
        listGoods.setVisibility(View.GONE);
        isShowGoods = false;
        showGoods.setText(String.format("查看%s商品", activityTitle));
        setDrawableLeft(showGoods, R.drawable.icon_hide);
        setFirstItemTopMargin(0);
    }


    /**
     * Animates the list's topMargin from startY to endY over 300 ms. Each frame sets the message
     * list's offset to goodListHeight plus the margin; for example, a height of 300 at a margin of
     * -120 gives 180.
     */
    private void transAnimation(int startY, int endY) {

        ValueAnimator animator = ValueAnimator.ofInt(startY, endY);
        animator.setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listGoods.getLayoutParams();
                layoutParams.topMargin = 0;
                // A falling value is a collapse toward -goodListHeight, so the strip ends hidden.
                // A rising value returns to 0 and the strip stays shown. In both cases the margin
                // is reset to 0 at the end.
                if (startY > endY) {
                    onDestory();
                    listGoods.setVisibility(View.GONE);
                    isShowGoods = false;
                    showGoods.setText(String.format("查看%s商品", activityTitle));
                    setDrawableLeft(showGoods, R.drawable.icon_hide);
                    setFirstItemTopMargin(0);
                } else {
                    listGoods.setVisibility(View.VISIBLE);
                    setDrawableLeft(showGoods, R.drawable.icon_show);
                    listGoods.setVisibility(View.VISIBLE);
                    setFirstItemTopMargin(goodListHeight);
                }
                listGoods.setLayoutParams(layoutParams);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.addUpdateListener(animation -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listGoods.getLayoutParams();
            layoutParams.topMargin = (Integer) animation.getAnimatedValue();
            listGoods.setLayoutParams(layoutParams);
            setFirstItemTopMargin(goodListHeight + layoutParams.topMargin);
        });
        animator.start();
    }

    private void setFirstItemTopMargin(int margin) {
        // The cast requires the message list to be a child of a ConstraintLayout. Its top margin
        // and bottom padding always receive the same value.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rvMessage.getLayoutParams();
        layoutParams.topMargin = margin;
        rvMessage.setLayoutParams(layoutParams);
        rvMessage.setPadding(0, 0, 0, margin);
    }

    public void onDestory() {
        // Can be called any number of times, since it acts only on a live subscription. It is
        // public, so code outside the panel can stop the countdown too.
        if (subscription != null && !subscription.isUnsubscribed()) {
            Log.i("iiii___", "unsubscribe");
            subscription.unsubscribe();
        }
    }
}
