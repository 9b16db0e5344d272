package com.teldano.module.zhefengle.app.content;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMainActivity;

/** What a user does on the screens: tap a view, find a text shown, tap a footer tab. */
final class Screens {
    private Screens() {
    }

    /** A moment passes between taps (the screens ignore taps closer than 500 ms). */
    static void tap(View view) {
        AppHost.idle(550);
        assertNotNull(view);
        assertTrue(view.performClick());
    }

    /** The shown view whose text contains the given text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Debug: every text shown under a view. */
    static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root instanceof TextView) {
            out.append('[').append(((TextView) root).getText()).append(root.isShown() ? "" : "(hidden)").append(']');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The nearest ancestor (or the view itself) that reacts to a tap. */
    static View clickable(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing clickable around " + view, v);
        return v;
    }

    /** The toolbar's right icon of a screen (what the user taps for the screen's menu or share). */
    static View toolbarRightIcon(com.teldano.module.zhefengle.app.base.GLParentActivity activity) {
        ViewGroup right = (ViewGroup) activity.mToolbarLogic.getRightLayout();
        for (int i = 0; i < right.getChildCount(); i++) {
            View child = right.getChildAt(i);
            if (child instanceof android.widget.FrameLayout && child.getVisibility() == View.VISIBLE && child.hasOnClickListeners()) {
                return child;
            }
        }
        throw new AssertionError("no toolbar right icon shown");
    }

    /** The newest comment the server holds from a user (null if none). */
    static com.google.gson.JsonObject lastCommentOf(long userId) {
        synchronized (AppHost.servers().state()) {
            for (com.google.gson.JsonObject c : AppHost.servers().state().comments) {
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
        View tab = findTagged(bar, index);
        assertNotNull("no footer tab " + index, tab);
        tap(tab);
        AppHost.idle(500);
    }

    private static View findTagged(View root, int index) {
        if (root.getId() == R.id.rlFooterLayout && Integer.valueOf(index).equals(root.getTag(R.id.position))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) root).getChildAt(i), index);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown fragment (at any depth) of the given class. */
    static <T extends Fragment> T fragment(androidx.fragment.app.FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isAdded()) {
                return cls.cast(f);
            }
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
