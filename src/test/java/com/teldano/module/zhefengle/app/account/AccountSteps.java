/*
 * Shared account steps that drive the footer, the settings screen and the login gate through
 * ScreenSteps taps and AppHost waits. openSettings builds on openUserCentre, because the settings
 * icon exists only once the user-centre tab is showing. loginThroughGate chains several steps: tap
 * the gate, pass the optional consent screen, fill in the phone and agreement box, type the SMS
 * code the server recorded, then wait for the login screen to finish.
 */
package com.teldano.module.zhefengle.app.account;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.ScreenSteps;
import com.teldano.module.zhefengle.app.act.AgreePrivacyActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.UserLoginOrRegisterAct;
import com.teldano.module.zhefengle.app.act.UserSettingsAct;
import com.teldano.module.zhefengle.app.act.VerifyActivity;

/** What a user does on the account screens, step by step, shared by the account job tests. */
public final class AccountSteps {
    /**
     * Has only static steps, so no instances are made.
     */
    private AccountSteps() {
    }

    /** Taps the fifth footer tab (user centre). */
    static void openUserCentre(GLMainActivity main) {
        // Footer tabs are found by their tag position counting from zero, so 4 is the fifth tab.
        ScreenSteps.tap(findTagged(main.findViewById(R.id.llFooterBar), 4));
        // Gives the tab switch and its fragment time to settle before callers look up views on it.
        AppHost.idle(600);
    }

    /** From the user centre, the settings icon at the top left. */
    static UserSettingsAct openSettings(AppHost host, GLMainActivity main) {
        openUserCentre(main);
        // rlLeftLayout is only on screen after the user-centre tab is shown, which is why
        // openUserCentre runs first.
        ScreenSteps.tap(main.findViewById(R.id.rlLeftLayout));
        UserSettingsAct settings = host.waitFor(UserSettingsAct.class, 30000);
        AppHost.idle(600);
        return settings;
    }

    /**
     * Taps a login-gated view; when the privacy consent screen comes first, agrees and taps again; then logs in
     * on the login screen with the phone and the SMS code the server sent. Returns the finished login screen.
     */
    public static UserLoginOrRegisterAct loginThroughGate(AppHost host, View gate, String phone) {
        ScreenSteps.tap(gate);
        // Either screen can come next, depending on whether privacy consent was already given in
        // this run.
        Activity next = host.waitForAny(AgreePrivacyActivity.class, UserLoginOrRegisterAct.class, 30000);
        if (next instanceof AgreePrivacyActivity) {
            ScreenSteps.tap(next.findViewById(R.id.privacy_sure_btn));
            AppHost.idle(700);
            // The first tap ended on the consent screen, so the gate is tapped again to reach the
            // login screen.
            ScreenSteps.tap(gate);
        }
        UserLoginOrRegisterAct login = host.waitFor(UserLoginOrRegisterAct.class, 30000);
        ScreenSteps.typeInto(first(login.findViewById(R.id.phone), EditText.class), phone);
        CheckBox agree = first(login.findViewById(R.id.p), CheckBox.class);
        // Tapping a box that is already checked would uncheck it, so the box is tapped only when
        // it is unchecked.
        if (!agree.isChecked()) {
            ScreenSteps.tap(agree);
        }
        ScreenSteps.tap(login.findViewById(R.id.register));
        VerifyActivity verify = host.waitFor(VerifyActivity.class, 30000);
        // The code comes from the server's record of the last SMS sent to this phone, so the
        // register tap must already have caused a send.
        ScreenSteps.typeInto(first(verify.findViewById(R.id.inputView), EditText.class), AppHost.servers().lastSmsCode(phone));
        // Waits at most 40 × 100 ms = 4 s for the login screen to finish. It returns either way,
        // so callers check isFinishing themselves.
        for (int i = 0; i < 40 && !login.isFinishing(); i++) {
            AppHost.idle(100);
        }
        return login;
    }

    /** The module tests' name for {@link ScreenSteps#findTagged}. */
    public static View findTagged(View v, int position) {
        return ScreenSteps.findTagged(v, position);
    }

    /** The module tests' name for {@link ScreenSteps#first}. */
    public static <T extends View> T first(View v, Class<T> type) {
        return ScreenSteps.first(v, type);
    }
}
