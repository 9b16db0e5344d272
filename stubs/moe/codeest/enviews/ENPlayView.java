// Stand-in for codeest's ENViews, not served by Maven: a round play / pause button. play() shows
// the pause bars (playing), pause() the play triangle; the change is animated over setDuration ms.
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mDuration = 1200;
    // 0 = 播放三角，1 = 暂停双竖线
    private float mFraction = 0f;
    private boolean mPlaying;

    public ENPlayView(Context context) {
        this(context, null);
    }

    /**
     * This stub ignores attrs and always draws in white, while the ENViews ENPlayView takes its
     * line colours and line width from XML attributes.
     */
    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void play() {
        if (!mPlaying) {
            mPlaying = true;
            animateTo(1f);
        }
    }

    public void pause() {
        if (mPlaying || mFraction != 0f) {
            mPlaying = false;
            animateTo(0f);
        }
    }

    private void animateTo(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(mFraction, target);
        animator.setDuration(mDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(size / 24f);
        canvas.drawCircle(cx, cy, size / 2f - size / 24f, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        float h = size / 3f;
        float barW = h / 3f;
        // 三角形逐渐变成两条竖线
        float leftX = cx - h / 3f;
        mPath.reset();
        mPath.moveTo(leftX, cy - h / 2f);
        mPath.lineTo(leftX + barW, cy - h / 2f + (h / 2f) * (1 - mFraction) * 0.8f);
        mPath.lineTo(leftX + barW, cy + h / 2f - (h / 2f) * (1 - mFraction) * 0.8f);
        mPath.lineTo(leftX, cy + h / 2f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        float rightX = leftX + barW + (h / 3f) * mFraction;
        float tipX = leftX + h;
        float endX = rightX + barW * mFraction + (tipX - rightX) * (1 - mFraction);
        mPath.reset();
        mPath.moveTo(rightX, cy - h / 2f + (h / 2f) * (1 - mFraction) * 0.8f);
        mPath.lineTo(endX, cy - (h / 2f) * mFraction);
        mPath.lineTo(endX, cy + (h / 2f) * mFraction);
        mPath.lineTo(rightX, cy + h / 2f - (h / 2f) * (1 - mFraction) * 0.8f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
