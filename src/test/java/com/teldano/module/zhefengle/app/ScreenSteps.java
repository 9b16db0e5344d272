package com.teldano.module.zhefengle.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * What a user sees and does on the screens, shared by the job tests: a view or text counts only when it is laid out on
 * screen (its size above 0, inside its window, its parents shown and not clipping it away); a message is read as the
 * app shows it (the latest toast's view, the dialog on screen).
 */
public final class ScreenSteps {
    private ScreenSteps() {
    }

    /** Whether a user sees the view: shown, laid out with a size, and not clipped to nothing by its parents or window. */
    public static boolean onScreen(View view) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (((View) parent).getWidth() <= 0 || ((View) parent).getHeight() <= 0) {
                return false;
            }
        }
        Rect seen = new Rect();
        return view.getGlobalVisibleRect(seen) && !seen.isEmpty();
    }

    /** As a user scrolls: brings a laid-out view that is below the fold into view; whether it is then on screen. */
    private static boolean scrolledTo(View view) {
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // a collapsing app bar moves up under a swipe as far as its scroll range
        for (Object parent = view.getParent(); !onScreen(view) && parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof AppBarLayout && ((View) parent).getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
                AppBarLayout bar = (AppBarLayout) parent;
                Rect inBar = new Rect(0, 0, view.getWidth(), view.getHeight());
                bar.offsetDescendantRectToMyCoords(view, inBar);
                Object behavior = ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-Math.min(inBar.top, bar.getTotalScrollRange()));
                    AppHost.idle(100);
                }
            }
        }
        return onScreen(view);
    }

    /** The text on screen under root that contains the given text, or null. */
    public static TextView shownText(View root, String text) {
        for (TextView found : textViews(root)) {
            if (found.getText().toString().contains(text) && (onScreen(found) || scrolledTo(found))) {
                return found;
            }
        }
        return null;
    }

    /** Every text on screen under root, for assertion messages. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView found : textViews(root)) {
            if (found.getText().length() > 0 && onScreen(found)) {
                out.add(found.getText().toString());
            }
        }
        return out;
    }

    /** Every text a user reads scrolling the list from its first row to its last. */
    public static Set<String> listTexts(RecyclerView list) {
        Set<String> out = new LinkedHashSet<>(texts(list));
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.idle(50);
            out.addAll(texts(list));
        }
        return out;
    }

    /** Whether any of the texts contains the part. */
    public static boolean anyContains(Set<String> texts, String part) {
        for (String text : texts) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the app until a text containing the given text is on screen under root; fails when it doesn't come. */
    public static TextView waitForText(View root, String text, long ms) {
        long end = System.currentTimeMillis() + ms;
        TextView found;
        while ((found = shownText(root, text)) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("\"" + text + "\" not on screen; shown: " + texts(root) + offScreen(root, text));
            }
            AppHost.idle(100);
        }
        return found;
    }

    /** A user's tap on a view on screen (the screens ignore taps closer than half a second to the one before). */
    public static void tap(View view) {
        assertNotNull("nothing to tap", view);
        AppHost.idle(600);
        assertTrue("not on screen: " + whyNotShown(view), onScreen(view) || scrolledTo(view));
        boolean checked = view instanceof Checkable && ((Checkable) view).isChecked();
        boolean handled = view.performClick();
        assertTrue("nothing happens on a tap on " + name(view),
                handled || view instanceof Checkable && ((Checkable) view).isChecked() != checked);
        AppHost.idle(300);
    }

    /** A finger held on the middle of a view on screen: the window hands the touch to whatever lies on top there. */
    public static void press(View view, long holdMs) {
        AppHost.idle(600);
        assertTrue("not on screen: " + whyNotShown(view), onScreen(view));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle(300);
    }

    /** Types into a field on screen, as a user does. */
    public static void typeInto(View field, String text) {
        assertTrue("not on screen: " + whyNotShown(field), onScreen(field));
        ((TextView) field).setText(text);
    }

    /** Taps the text on screen: the tap lands on the nearest view around it that takes taps. */
    public static void tapText(View root, String text) {
        TextView found = shownText(root, text);
        assertNotNull("\"" + text + "\" not on screen; shown: " + texts(root), found);
        tap(clickable(found));
    }

    /** The nearest ancestor (or the view itself) that reacts to a tap. */
    public static View clickable(View view) {
        View v = view;
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing takes a tap around " + name(view), v);
        return v;
    }

    /** The message of the latest toast as the user reads it: the texts its view shows, or its plain text. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        StringBuilder out = new StringBuilder();
        for (TextView text : textViews(view)) {
            if (text.getVisibility() == View.VISIBLE && text.getWidth() > 0 && text.getHeight() > 0) {
                out.append(text.getText());
            }
        }
        return out.toString();
    }

    /** Runs the app until the latest toast reads the given text; fails when no such message shows. */
    public static void waitForToast(String text, long ms) {
        assertTrue("toast \"" + text + "\" not shown; last: " + toastText(),
                until(() -> toastText() != null && toastText().contains(text), ms));
    }

    /** The dialog on screen, or null. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Runs the app until a dialog on screen shows the given text; fails when none does. */
    public static void waitForDialogText(String text, long ms) {
        assertTrue("no dialog shows \"" + text + "\"" + (shownDialog() == null ? "" : "; shown: " + texts(shownDialog().getWindow().getDecorView())),
                until(() -> shownDialog() != null && shownText(shownDialog().getWindow().getDecorView(), text) != null, ms));
    }

    /** Taps the positive button of the alert dialog on screen. */
    public static void confirmDialog() {
        Dialog dialog = shownDialog();
        assertNotNull("no dialog shown", dialog);
        tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.idle(500);
    }

    /** Runs the looper and the background requests until the condition holds (or the time is up). */
    public static boolean until(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            AppHost.idle(100);
        }
        return true;
    }

    /** A pull on the list, frame by frame (16 ms of the clock each, as the header moves), until it has been answered and its
     * header no longer moves. */
    public static void pull(PtrFrameLayout frame) throws InterruptedException {
        frame.autoRefresh();
        for (int i = 0; i < 400 || !shadowOf(Looper.getMainLooper()).isIdle() && i < 2000; i++) {
            Thread.sleep(5);
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Hands a finished screen's result to the activity that started it for a result (as the system does). */
    public static void deliverResult(Activity caller, Activity finished) {
        assertTrue(finished.getClass().getSimpleName() + " not finished", finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.idle(300);
    }

    /** The first view under root (or root) of the given type. */
    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view under root tagged with the given position (the footer's tabs). */
    public static View findTagged(View root, int position) {
        if (Integer.valueOf(position).equals(root.getTag(R.id.position))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) root).getChildAt(i), position);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The added fragment (at any depth) of the given class. */
    public static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            T inner = f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The texts under root holding the given text that a user does not see, and why. */
    private static String offScreen(View root, String text) {
        StringBuilder out = new StringBuilder();
        for (TextView found : textViews(root)) {
            if (found.getText().toString().contains(text)) {
                out.append("; in the views but not seen: ").append(whyNotShown(found));
            }
        }
        return out.toString();
    }

    /** Why a user does not see the view: hidden, no size, a parent without size, or clipped away. */
    private static String whyNotShown(View view) {
        if (!view.isShown()) {
            return name(view) + " hidden (or a parent)";
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return name(view) + " has no size";
        }
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (((View) parent).getWidth() <= 0 || ((View) parent).getHeight() <= 0) {
                return name(view) + " in " + name((View) parent) + " of no size";
            }
        }
        Rect seen = new Rect();
        return name(view) + (view.getGlobalVisibleRect(seen) && !seen.isEmpty() ? " on screen" : " clipped away or outside the window");
    }

    private static List<TextView> textViews(View root) {
        List<TextView> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(textViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static String name(View view) {
        String id = "";
        try {
            id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            // a view without an id of the resources
        }
        return view.getClass().getSimpleName() + " " + id + " " + view.getWidth() + "x" + view.getHeight();
    }
}
