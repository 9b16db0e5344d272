/*
 * Dialog whose layout is inflated in onCreate and handed to a HandleViewEvent so the caller can
 * wire up its views. It closes on a tap outside contentView when both cancel flags allow it. A
 * modal out animation is prepared so that, when it ends, the dialog dismisses itself on the next
 * pass of the view's message queue.
 */
package com.teldano.module.zhefengle.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.teldano.module.zhefengle.app.R;

public class ApiAlertDialog extends Dialog {
    public View mDialogView;
    private AnimationSet mModalInAnim;
    private AnimationSet mModalOutAnim;

    public View contentView;
    private int layout;
    private boolean canCelable;
    private boolean canceledOnTouchOutside;
    /**
     * canCelable is passed to setCancelable and also gates the outside-tap close in onTouchEvent.
     */
    public ApiAlertDialog(Context context, int layout, boolean canCelable, boolean canceledOnTouchOutside) {
        super(context, R.style.alert_dialog);
        this.layout = layout;
        this.canCelable = canCelable;
        setCancelable(canCelable);
        this.canceledOnTouchOutside = canceledOnTouchOutside;

        mModalInAnim =  (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_in);
        mModalOutAnim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.modal_out);

        // dismiss the dialog once the out animation has finished
        mModalOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting runs the dismissal after the animation callback returns; mDialogView is
                // set in onCreate, so it has to have run before this animation ends.
                mDialogView.post(new Runnable() {
                    @Override
                    public void run() {
                        ApiAlertDialog.super.dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Only the lifting of a finger counts, so one tap closes the dialog once, and every touch that
     * reaches this method is reported as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // contentView has to be assigned by the caller before touches arrive, since its bounds
        // are read here.
        if (canceledOnTouchOutside
                && canCelable && event.getAction() == MotionEvent.ACTION_UP
                && !inRangeOfView2(contentView, event)
        ) {//如果点击事件不在contentView范围内，就直接关闭。
            super.dismiss();
        }
        return true;
    }

    /**
     * Tests inclusive bounds: a view at window position (100, 200) sized 300 by 150 spans x 100 to
     * 400 and y 200 to 350, so a touch at exactly (400, 350) counts as inside.
     */
    private boolean inRangeOfView2(View view, MotionEvent ev) {
        Rect rect = new Rect();
        // The bounds are taken in window coordinates, matching the event's window coordinates.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return (ev.getX() >= rect.left && ev.getX() <= rect.right
                && ev.getY() >= rect.top && ev.getY() <= rect.bottom);
    }

    //判断点击是不是在view内
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int dialogLeft = location[0];
        int dialogTop = location[1];

        int x = location[0], y = location[1];
        if (ev.getX() < dialogLeft) return false;
        if (ev.getX() > (x + view.getWidth())) return false;
        if (ev.getY() < dialogTop) return false;
        if (ev.getY() > (y + view.getHeight())) return false;

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        // android.R.id.content is the frame that holds the layout set on the line above.
        mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);

        // setListener must be called before the dialog is first shown, because the inflated
        // content is handed to the listener here without a null check.
        mHandViewEvent.handleView(mDialogView);
    }

    private HandleViewEvent mHandViewEvent;
    public void setListener(HandleViewEvent handleViewEvent){
        this.mHandViewEvent = handleViewEvent;
    }
    public interface HandleViewEvent{
        void handleView(View view);
    }

    @Override
    protected void onStart() {
        // intentionally does not call super
    }
}
