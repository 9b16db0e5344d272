/*
 * Drives SpannableHelper on a Robolectric TextView and reads back the spans it sets. The tests
 * check that every match of a ChangeItem's text gets its change, that bold and underline spans
 * appear only where the item's flags ask, and that an item with empty text adds nothing. They also
 * check that a CLICK item yields a ClickableSpan and switches the view to LinkMovementMethod. The
 * range helper turns a span into "[start,end]" so positions compare as one string.
 */
package com.dc.spannablehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Rules of SpannableHelper: every occurrence of a part is changed, bold/underline only when asked, a click part is
 * clickable without an underline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpanChangeRulesTest {

    /**
     * JUnit builds a fresh instance for each test method, so the two tests never share this view's
     * text or movement method.
     */
    private final TextView textView = new TextView(RuntimeEnvironment.getApplication());

    @Test
    public void everyOccurrenceGetsTheChangeAndOnlyTheAskedStyles() {
        // In "ab-xab-b", "ab" sits at 0..2 and 4..6 and "x" at 3..4. Going by the assertions
        // below, the fourth constructor argument asks for bold and the fifth for underline.
        SpannableHelper.INSTANCE.with(textView, "ab-xab-b")
                .addChangeItem(new ChangeItem("ab", ChangeItem.Type.SIZE, 40, true, false))
                .addChangeItem(new ChangeItem("x", ChangeItem.Type.COLOR, 0xFFFF0000, false, true))
                .addChangeItem(new ChangeItem("", ChangeItem.Type.COLOR, 0xFF00FF00, true, true))
                .build();
        Spanned text = (Spanned) textView.getText();
        assertEquals("ab-xab-b", text.toString());

        // Both matches of "ab" must carry the size 40 span, in text order, so the search cannot
        // stop at the first hit.
        AbsoluteSizeSpan[] sizes = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        assertEquals(2, sizes.length);
        assertEquals("[0,2]", range(text, sizes[0]));
        assertEquals("[4,6]", range(text, sizes[1]));
        assertEquals(40, sizes[0].getSize());

        // Two StyleSpans show that bold is applied per occurrence. They also show that the
        // empty-text item adds none, even though it sets both flags.
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals("bold only on the two \"ab\"", 2, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());

        // The only colour span is the red one on "x"; a green span from the empty item would make
        // this count 2.
        ForegroundColorSpan[] colors = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals("the empty part changes nothing", 1, colors.length);
        assertEquals("[3,4]", range(text, colors[0]));
        assertEquals(0xFFFF0000, colors[0].getForegroundColor());
        UnderlineSpan[] underlines = text.getSpans(0, text.length(), UnderlineSpan.class);
        assertEquals(1, underlines.length);
        assertEquals("[3,4]", range(text, underlines[0]));
        // Without a CLICK item the movement method must stay as it was rather than become
        // LinkMovementMethod.
        assertFalse(textView.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void clickPartIsClickableWithoutUnderline() {
        // The click text is six characters after two leading ones, so its span must cover 2..8 of
        // the 8-character string.
        SpannableHelper.INSTANCE.with(textView, "同意《用户协议》")
                .addChangeItem(new ChangeItem("《用户协议》", ChangeItem.Type.CLICK, 0, false, false))
                .build();
        Spanned text = (Spanned) textView.getText();
        ClickableSpan[] clicks = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, clicks.length);
        assertEquals("[2,8]", range(text, clicks[0]));
        assertTrue("links need LinkMovementMethod to get taps", textView.getMovementMethod() instanceof LinkMovementMethod);

        // A fresh paint with a known linkColor lets the span's drawing choices be read back: no
        // underline, and the text colour taken from linkColor.
        TextPaint paint = new TextPaint();
        paint.linkColor = 0xFF0000FF;
        clicks[0].updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
        assertEquals("the link colour still applies", 0xFF0000FF, paint.getColor());
    }

    /**
     * Builds "[start,end]" from the span's own bounds in text, so a wrong start or end fails with
     * both numbers visible.
     */
    private static String range(Spanned text, Object span) {
        return "[" + text.getSpanStart(span) + "," + text.getSpanEnd(span) + "]";
    }
}
