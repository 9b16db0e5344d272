/*
 * Shows a non-cancelable AlertDialog whose message contains a tappable policy name, but only when
 * the context is a live Activity and LoginHelper reports that a prompt is due. Tapping the name
 * opens the policy URL in GLWebViewShowPrivacyActivity, guarded against double taps. Agreeing
 * stores the current static resource's policy change time and the agreement flag, and starts
 * sensitive SDKs only if the user had not agreed before. Declining only closes the dialog.
 */
package com.teldano.module.zhefengle.app.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.act.GLWebViewShowPrivacyActivity;
import com.teldano.module.zhefengle.app.application.GLInitialize;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.pojo.StaticResourcePOJO;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.NoDoubleClickUtil;

/**
 * Asks for consent to the privacy policy when it changed since the user last agreed (or was
 * never agreed to). Agreeing stores the policy's change time, so the dialog stays away until the
 * next change; declining leaves the consent unchanged and the dialog comes back on the next
 * static-resource fetch.
 */
public class PrivacyDialog {
    private static final String POLICY_NAME = "《隐私政策》";

    public void showDialog(final Context context) {
        // Only an activity on screen can host the dialog.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (!LoginHelper.isShowPrivacy()) {
            return;
        }
        // Captured before the dialog opens, because the agree handler sets the flag to true before
        // it checks whether this is the first consent.
        final boolean agreedBefore = LoginHelper.getIsPrivacy();

        TextView message = new TextView(context);
        // 20dp at the sides and half that at the top, in pixels.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding / 2, padding, 0);
        SpannableStringBuilder text = new SpannableStringBuilder("我们更新了" + POLICY_NAME
                + "，请您阅读并同意后继续使用。");
        // The span covers exactly the policy name; the name appears once in the text, so indexOf
        // finds its only position.
        int start = text.toString().indexOf(POLICY_NAME);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (NoDoubleClickUtil.isValidClick()) {
                    Intent intent = new Intent(context, GLWebViewShowPrivacyActivity.class);
                    intent.putExtra("url", LoginHelper.getPrivacyPolicy());
                    intent.putExtra("title", "隐私政策");
                    context.startActivity(intent);
                }
            }
        }, start, start + POLICY_NAME.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setText(text);
        // Without LinkMovementMethod, the ClickableSpan would be drawn but taps on it would do
        // nothing.
        message.setMovementMethod(LinkMovementMethod.getInstance());

        new AlertDialog.Builder(context)
                .setTitle("隐私政策")
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    StaticResourcePOJO resourcePOJO = GLStaticResourceUtil.getIns().getStaticResource();
                    // If no static resource is returned, the stored change time stays as it was,
                    // while the agreement flag below is still set.
                    if (resourcePOJO != null) {
                        LoginHelper.setPrivacy(resourcePOJO.getPrivacy_agreement_change_time());
                    }
                    LoginHelper.setAgreePrivacy(true);
                    // As on the consent screen: sensitive SDKs start only after a first consent.
                    if (!agreedBefore) {
                        new GLInitialize(context).initSensitiveSDK();
                    }
                    dialog.dismiss();
                })
                .setNegativeButton("不同意", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
