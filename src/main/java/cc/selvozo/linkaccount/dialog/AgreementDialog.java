/*
 * Shows an agreement URL in a full-screen dialog. A 48 dp bar at the top holds a back icon on the
 * left and a centred title in the given colours, and a WebView below fills the remaining height.
 * The back icon comes from a drawable if given, otherwise from a drawable resource found by name.
 * Tapping it dismisses the dialog.
 */
package cc.selvozo.linkaccount.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.selvozo.linkaccount.util.AuthUtils;
import android.support.v4.content.ContextCompat;

/**
 * Full-screen agreement page: a bar in the auth page's nav colours with a back icon, and the
 * agreement in a WebView.
 */
public class AgreementDialog extends Dialog {

    public AgreementDialog(Activity activity, String url, int navColor, String navBackImgPath, Drawable navBackImgDrawable, int navTextColor) {
        // A full-screen light theme with no title bar, so the bar built here is the only header.
        super(activity, android.R.style.Theme_Light_NoTitleBar);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RelativeLayout bar = new RelativeLayout(activity);
        // navColor and navTextColor are color resource IDs, not ARGB values; ContextCompat
        // resolves them.
        bar.setBackgroundColor(ContextCompat.getColor(activity, navColor));
        ImageView back = new ImageView(activity);
        Drawable backDrawable = navBackImgDrawable;
        // A passed drawable wins over the resource name; with neither, the back view has no image
        // but still closes on tap.
        if (backDrawable == null && !TextUtils.isEmpty(navBackImgPath)) {
            int resId = activity.getResources().getIdentifier(navBackImgPath, "drawable", activity.getPackageName());
            // getIdentifier returns 0 for an unknown name, so a wrong name leaves the icon empty
            // instead of throwing.
            if (resId != 0) backDrawable = ContextCompat.getDrawable(activity, resId);
        }
        back.setImageDrawable(backDrawable);
        // 12 dp of padding inside a 48 dp square leaves a 24 dp image area.
        int pad = AuthUtils.dp2px(activity, 12);
        back.setPadding(pad, pad, pad, pad);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(AuthUtils.dp2px(activity, 48), AuthUtils.dp2px(activity, 48));
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        bar.addView(back, backParams);
        TextView title = new TextView(activity);
        title.setText("服务协议");
        title.setTextSize(17);
        title.setTextColor(ContextCompat.getColor(activity, navTextColor));
        title.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleParams);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AuthUtils.dp2px(activity, 48)));

        WebView webView = new WebView(activity);
        // Setting any WebViewClient keeps followed links inside this view instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // Zero height with weight 1 lets the WebView take all the height under the 48 dp bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        webView.loadUrl(url);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
    }
}
