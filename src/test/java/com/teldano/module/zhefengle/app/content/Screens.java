/*
 * Static helpers shared by the content job tests. They read either the live view tree of a screen
 * or the local server's state; the state is locked while it is scanned. The class cannot be
 * instantiated.
 */
package com.teldano.module.zhefengle.app.content;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.GLMainActivity;

/** What a user does on the content screens: the toolbar's right icon, a footer tab; what the server holds of a comment. */
final class Screens {
    private Screens() {
    }

    /** The toolbar's right icon of a screen (what the user taps for the screen's menu or share). */
    static View toolbarRightIcon(com.teldano.module.zhefengle.app.base.GLParentActivity activity) {
        // The right layout is cast to ViewGroup, so the search below covers only its direct
        // children.
        ViewGroup right = (ViewGroup) activity.mToolbarLogic.getRightLayout();
        for (int i = 0; i < right.getChildCount(); i++) {
            View child = right.getChildAt(i);
            // Only a visible FrameLayout with a click listener counts, which skips hidden or inert
            // children. The first match in child order wins.
            if (child instanceof android.widget.FrameLayout && child.getVisibility() == View.VISIBLE && child.hasOnClickListeners()) {
                return child;
            }
        }
        // Fails the test at once rather than returning null, so callers can tap the result without
        // checking it.
        throw new AssertionError("no toolbar right icon shown");
    }

    /** The newest comment the server holds from a user (null if none). */
    static com.google.gson.JsonObject lastCommentOf(long userId) {
        // Locked for the scan, as in the tests that seed data, so the list does not change under
        // the loop.
        synchronized (AppHost.servers().state()) {
            for (com.google.gson.JsonObject c : AppHost.servers().state().comments) {
                // Returns the first entry in the order the server's comments list holds them; with
                // no match the loop ends and null is returned.
                if (c.get("userId").getAsLong() == userId) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Taps the footer tab at the given position of the main screen. */
    static void tapFooterTab(GLMainActivity main, int index) {
        View bar = main.findViewById(R.id.llFooterBar);
        View tab = ScreenSteps.findTagged(bar, index);
        assertNotNull("no footer tab " + index, tab);
        ScreenSteps.tap(tab);
        // Lets the tab switch and its screen's first layout settle before the caller inspects it.
        AppHost.idle(500);
    }
}
