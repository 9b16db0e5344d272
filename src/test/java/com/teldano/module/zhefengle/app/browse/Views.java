package com.teldano.module.zhefengle.app.browse;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.AppHost;

import java.util.ArrayList;
import java.util.List;

/** What a user sees on a screen: the shown texts under a view. */
final class Views {
    private Views() {
    }

    /** The TextView on screen (not scrolled or paged away) whose text contains the given text, or null. */
    static TextView shownText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)
                && root.getGlobalVisibleRect(new Rect())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All shown texts under the view, for assertion messages. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Waits (running the looper) until a shown text contains the given text. */
    static TextView waitForText(View root, String text, long ms) {
        long end = System.currentTimeMillis() + ms;
        TextView found;
        while ((found = shownText(root, text)) == null && System.currentTimeMillis() < end) {
            AppHost.idle(100);
        }
        return found;
    }

    /** A click as a user makes it: the app drops clicks within 500 ms of the previous one. */
    static void click(View v) {
        AppHost.idle(600);
        v.performClick();
        AppHost.idle(300);
    }
}
