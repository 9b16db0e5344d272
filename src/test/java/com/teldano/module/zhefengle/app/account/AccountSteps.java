package com.teldano.module.zhefengle.app.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.UserLoginOrRegisterAct;
import com.teldano.module.zhefengle.app.act.UserSettingsAct;
import com.teldano.module.zhefengle.app.act.VerifyActivity;

/** What a user does on the account screens, step by step, shared by the account job tests. */
public final class AccountSteps {
    private AccountSteps() {
    }

    /** Taps the fifth footer tab (user centre). */
    static void openUserCentre(GLMainActivity main) {
        findTagged(main.findViewById(R.id.llFooterBar), 4).performClick();
        AppHost.idle(600);
    }

    /** From the user centre, the settings icon at the top left. */
    static UserSettingsAct openSettings(AppHost host, GLMainActivity main) {
        openUserCentre(main);
        main.findViewById(R.id.rlLeftLayout).performClick();
        UserSettingsAct settings = host.waitFor(UserSettingsAct.class, 30000);
        AppHost.idle(600);
        return settings;
    }

    /**
     * Taps a login-gated view; when the privacy consent screen comes first, agrees and taps again; then logs in
     * on the login screen with the phone and the SMS code the server sent. Returns the finished login screen.
     */
    static UserLoginOrRegisterAct loginThroughGate(AppHost host, View gate, String phone) {
        gate.performClick();
        Activity next = host.waitForAny(AgreePrivacyActivity.class, UserLoginOrRegisterAct.class, 30000);
        if (next instanceof AgreePrivacyActivity) {
            next.findViewById(R.id.privacy_sure_btn).performClick();
            AppHost.idle(700);
            gate.performClick();
        }
        UserLoginOrRegisterAct login = host.waitFor(UserLoginOrRegisterAct.class, 30000);
        first(login.findViewById(R.id.phone), EditText.class).setText(phone);
        CheckBox agree = first(login.findViewById(R.id.p), CheckBox.class);
        if (!agree.isChecked()) {
            agree.performClick();
        }
        AppHost.idle(600);
        login.findViewById(R.id.register).performClick();
        VerifyActivity verify = host.waitFor(VerifyActivity.class, 30000);
        first(verify.findViewById(R.id.inputView), EditText.class).setText(AppHost.servers().lastSmsCode(phone));
        for (int i = 0; i < 40 && !login.isFinishing(); i++) {
            AppHost.idle(100);
        }
        return login;
    }

    /** Runs the looper and the background requests until the condition holds (or the time is up). */
    static boolean until(java.util.function.BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            AppHost.idle(100);
        }
        return true;
    }

    /** Taps the nearest clickable view holding the given text (e.g. a menu row by its title). */
    static void tapText(View root, String text) {
        View v = findText(root, text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing to tap with text " + text);
        }
        v.performClick();
        AppHost.idle(300);
    }

    /** Taps the positive button of the alert dialog on screen. */
    static void confirmDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(800);
    }

    /** Hands a finished screen's result to the activity that started it for a result. */
    static void deliverResult(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.idle(300);
    }

    public static View findTagged(View v, int position) {
        if (Integer.valueOf(position).equals(v.getTag(R.id.position))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findTagged(((ViewGroup) v).getChildAt(i), position);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible view under v whose text contains the given text, or null. */
    static TextView findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
