/*
 * Each test builds its input from fixed numbers or the current clock and checks the result
 * directly. The countdown and toast tests run the main looper by hand through its Robolectric
 * shadow, so posted work runs only when the test idles it. Because of that, whether something ran
 * or did not run can be checked at exact points in time.
 */
package com.teldano.module.zhefengle.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.logic.GLTimeTaskLogic;
import com.teldano.module.zhefengle.app.view.GLGoodsDetailCountDownView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The countdown split that order and activity timers show, the activity timer's status and the goods detail's
 * countdown, the goods price text with its integer parts enlarged, and a toast asked for off the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class DateAndPriceTextTest {

    @Test
    public void aCountdownSplitsIntoDaysHoursMinutesAndSeconds() {
        // 90,061,500 ms is 86,400,000 (1 day) + 3,600,000 (1 hour) + 60,000 (1 minute) + 1,000 (1
        // second) + 500 ms. Each unit is 1, and the 500 ms remainder does not round the seconds up
        // to 2.
        Map<String, Long> parts = DateUtil.calculateDistance(90_061_500L);
        assertEquals(Long.valueOf(1), parts.get("day"));
        assertEquals(Long.valueOf(1), parts.get("hour"));
        assertEquals(Long.valueOf(1), parts.get("minute"));
        assertEquals(Long.valueOf(1), parts.get("second"));
    }

    @Test
    public void eachPriceOfARangeHasItsIntegerPartEnlarged() {
        TextView price = new TextView(RuntimeEnvironment.getApplication());
        // Only the integer parts "12" and "20" should carry a 40 px AbsoluteSizeSpan. ".50" and
        // the "¥" signs keep the view's own size, and the characters themselves stay unchanged.
        StringUtils.setPriceText(price, "¥12.50-¥20", 40);
        Spanned text = (Spanned) price.getText();
        List<String> enlarged = new ArrayList<>();
        for (AbsoluteSizeSpan span : text.getSpans(0, text.length(), AbsoluteSizeSpan.class)) {
            assertEquals(40, span.getSize());
            enlarged.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        assertEquals("[12, 20]", enlarged.toString());
        assertEquals("¥12.50-¥20", text.toString());
    }

    @Test
    public void anActivityUnderWayIsReportedStarted() {
        List<Integer> statuses = new ArrayList<>();
        long now = System.currentTimeMillis();
        // The activity started a minute ago and ends an hour from now, so the current time falls
        // inside it.
        GLTimeTaskLogic<Object> task = new GLTimeTaskLogic<>(null, now - 60_000, now + 3_600_000, new GLTimeTaskLogic.ITimerTaskListener<Object>() {
            @Override
            public void onActive(Object data, int status) {
                statuses.add(status);
            }

            @Override
            public void onTick(Object data, int status, GLTimeTaskLogic.TimerTaskData time) {
            }
        });
        task.removeTimer();
        // The last status reported is read, so the listener must have been called at least once
        // before this line; on an empty list, get(-1) throws.
        assertEquals(GLTimeTaskLogic.ACTIVE_IS_START, (int) statuses.get(statuses.size() - 1));
        assertEquals(GLTimeTaskLogic.ACTIVE_IS_START, task.getStatus());
    }

    @Test
    public void theGoodsCountdownStopsOffItsScreenAndGoesOnWhenBack() {
        // The shared TimerManager is released first so that nothing left over from earlier tests
        // in this process carries into this one.
        TimerManager.getInstance().release();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(screen);
        screen.setContentView(content);
        GLGoodsDetailCountDownView countdown = new GLGoodsDetailCountDownView(screen);
        content.addView(countdown);
        countdown.init("#FF6600");
        countdown.setData(0, System.currentTimeMillis() + 3_600_000, GLGoodsDetailCountDownView.HourModel);
        TextView hours = countdown.findViewById(R.id.first);

        content.removeView(countdown);
        // The placeholder written after the view is detached must survive two seconds of looper
        // time; it can only survive if no tick updates a view that is off the screen.
        hours.setText("--");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("--", hours.getText().toString());

        content.addView(countdown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After reattaching, the end is about one hour minus two seconds away, so 0 h 59 m 58 s
        // remain and the hour field reads "00".
        assertEquals("00", hours.getText().toString());
        screen.finish();
    }

    @Test
    public void aToastFromAWorkerThreadShowsAndLetsTheThreadEnd() throws InterruptedException {
        Thread worker = new Thread(() -> ToastUtil.showToast("图片保存成功"));
        // A daemon thread cannot keep the JVM alive if showToast blocks it.
        worker.setDaemon(true);
        worker.start();
        worker.join(5000);
        // The worker must have ended by now, so showToast must return rather than block or loop on
        // its thread.
        assertFalse(worker.isAlive());
        // The toast is checked only after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
    }
}
