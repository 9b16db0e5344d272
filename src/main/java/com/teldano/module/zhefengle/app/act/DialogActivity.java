/*
 * Shows a push message as a popup dialog and reports push statistics. initData parses the
 * "intentJson" extra into mJsonObject and reports event 1 for its pushId. initView relies on that
 * object: it closes the page when the JSON is missing, lacks "title" or "body", or both are empty,
 * and otherwise shows a dialog. Open reports event 2 and passes the JSON to PushDeal; cancel, back
 * or outside cancel just close the page.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.PushDeal;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 以弹框形式展示推送消息，并上报推送的展示与打开统计
 * </p>
 */
public class DialogActivity extends GLParentActivity {

    private Dialog dialog;
    /**
     * Stays null when the extra is absent or is not valid JSON.
     */
    JSONObject mJsonObject;

    /**
     * Raw payload kept for the stat requests; when it is null no event 1 is sent.
     */
    private String stringExtra;
    /**
     * Stays null if "pushId" is missing or unparsable, and that null is still sent as the pushId
     * parameter.
     */
    private String statId;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    protected boolean isPopupActivity() {
        return true;
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        if (intent.hasExtra("intentJson")) {
            stringExtra = intent.getStringExtra("intentJson");

            try {
                // If parsing fails here, mJsonObject stays null but stringExtra is set, so event 1
                // is still sent (with a null pushId) and initView then closes the page.
                mJsonObject = new JSONObject(intent.getStringExtra("intentJson"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (stringExtra != null) {
            SetNotificationTemplate(stringExtra);
        }
    }

    @Override
    protected void initView() {
        // Fades the popup in; finish applies the matching fade out.
        overridePendingTransition(R.anim.popupwindow_enter_alpha, 0);
        // The has() checks guard getString, which throws when a key is missing.
        if (mJsonObject == null || !mJsonObject.has("body") || !mJsonObject.has("title")) {
            GLViewManager.getIns().pop(this);
            return;
        }
        String title = null;
        String body = null;
        try {
            title = mJsonObject.getString("title");
            body = mJsonObject.getString("body");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page closes only when both are empty; one empty field still shows the dialog.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(body)) {
            GLViewManager.getIns().pop(this);
            return;
        }


        dialog = GLDialogManager.createDialog(this, title, body, GLResourcesUtil.getString(R.string.open), GLResourcesUtil.getString(R.string.cancel), false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Tapping open reports event 2, then handles the payload and closes the page,
                // whatever the outcome of that request.
                setNotificationTemplateInAPP(stringExtra);
                PushDeal.newInstance(DialogActivity.this.mContext, DialogActivity.this.mJsonObject);
                dialogInterface.dismiss();
                GLViewManager.getIns().pop(DialogActivity.this);
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Cancel sends no statistic, only closes the dialog and the page.
                dialogInterface.dismiss();
                GLViewManager.getIns().pop(DialogActivity.this);
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
            }
        });
        // Back or an outside cancel also closes the page, so the activity is not left open with no
        // dialog.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                GLViewManager.getIns().pop(DialogActivity.this);
            }
        });
        dialog.show();
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish so it applies to this closing transition.
        super.finish();
        overridePendingTransition(0, R.anim.popupwindow_exit_alpha);
    }

    /**
     * Reports event 1 as soon as the page starts with a payload, before the dialog is shown or
     * checked.
     */
    private void SetNotificationTemplate(String stringExtra) {
        try {
            JSONObject jsonObject = new JSONObject(stringExtra);
            statId = jsonObject.getString("pushId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> vParam = new LinkedHashMap<>();
        vParam.put("pushId", statId);
        vParam.put("event", 1);
        // The request runs on the io scheduler with the callback on the main thread; the response
        // is ignored.
        addSubscription(RetrofitHelper.getHttpsApi().geTuiDetail("stat/push_stat.html", RetrofitHelper.getRequestParams(mContext, vParam)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<Map<String, Object>>(mContext) {
            @Override
            public void success(GsonResult<Map<String, Object>> rs) {
            }
        }));
    }

    /**
     * Same request as event 1 but with event 2, sent only from the open button.
     */
    private void setNotificationTemplateInAPP(String stringExtra) {
        try {
            JSONObject jsonObject = new JSONObject(stringExtra);
            statId = jsonObject.getString("pushId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> vParam = new LinkedHashMap<>();
        vParam.put("pushId", statId);
        vParam.put("event", 2);
        addSubscription(RetrofitHelper.getHttpsApi().geTuiDetail("stat/push_stat.html", RetrofitHelper.getRequestParams(mContext, vParam)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<Map<String, Object>>(mContext) {
            @Override
            public void success(GsonResult<Map<String, Object>> rs) {
            }
        }));
    }
}
