/*
 * Checks two display helpers on Robolectric. DateUtil.calculateDistance splits a span into day,
 * hour, minute and second parts. StringUtils.setPriceText sets a price text and puts size spans on
 * the integer parts of each price.
 */
package com.teldano.module.zhefengle.app.util;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The countdown split that order and activity timers show, and the goods price text with its integer parts enlarged.
 */
@RunWith(RobolectricTestRunner.class)
public class DateAndPriceTextTest {

    @Test
    public void aCountdownSplitsIntoDaysHoursMinutesAndSeconds() {
        // 90_061_500 ms is 86_400_000 + 3_600_000 + 60_000 + 1_000 + 500, so each part is 1 and
        // the 500 left over appears in none of them.
        Map<String, Long> parts = DateUtil.calculateDistance(90_061_500L);
        assertEquals(Long.valueOf(1), parts.get("day"));
        assertEquals(Long.valueOf(1), parts.get("hour"));
        assertEquals(Long.valueOf(1), parts.get("minute"));
        assertEquals(Long.valueOf(1), parts.get("second"));
    }

    @Test
    public void eachPriceOfARangeHasItsIntegerPartEnlarged() {
        TextView price = new TextView(RuntimeEnvironment.getApplication());
        StringUtils.setPriceText(price, "¥12.50-¥20", 40);
        Spanned text = (Spanned) price.getText();
        List<String> enlarged = new ArrayList<>();
        for (AbsoluteSizeSpan span : text.getSpans(0, text.length(), AbsoluteSizeSpan.class)) {
            // Every AbsoluteSizeSpan must carry the 40 passed in; the text under each is
            // collected.
            assertEquals(40, span.getSize());
            enlarged.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        assertEquals("[12, 20]", enlarged.toString());
        // The spans change only sizes, and the characters stay as given.
        assertEquals("¥12.50-¥20", text.toString());
    }
}
