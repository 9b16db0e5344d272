/*
 * Collects a coupon exchange code in a popup and redeems it for the logged-in user. onNoFastClick
 * rejects an empty code with an error HUD; otherwise actFavoCode posts the code and user id,
 * showing a progress dialog that both result callbacks dismiss. On success the activity sets
 * RESULT_OK and pops itself; if the response carries a model, this waits until the user
 * acknowledges the server's message dialog. On failure the popup stays open so the code can be
 * edited.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.pojo.ActFavocodePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 兑换优惠券 输入code
 * 
 */
public class GLExchangeDialogActivity extends GLParentActivity {

    private LinearLayout llContainer = null;
    private EditText etExchangeCode = null;
    private TextView tvCancel = null;
    private TextView tvExchange = null;

    /**
     * HUD used only for local validation errors; network progress uses GLProgressDialogUtil
     * instead.
     */
    private SVProgressHUD svProgressHUD;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        overridePendingTransition(R.anim.popupwindow_enter_alpha, 0);
        setContentView(R.layout.activity_exchange_coupon_dialog_latyout);
        svProgressHUD = new SVProgressHUD(mContext);
        llContainer = (LinearLayout) findView(R.id.llContainer);
        etExchangeCode = (EditText) findView(R.id.etExchangeCode);
        tvCancel = (TextView) findView(R.id.tvCancel);
        tvExchange = (TextView) findView(R.id.tvExchange);

        setDialogWidth();
    }

    private void setDialogWidth() {
        ViewGroup.LayoutParams relParams = llContainer.getLayoutParams();
        // Dialog width is 72% of mAppWidth, truncated, so 1080 px gives 777.
        relParams.width = (int) (mAppWidth * 0.72f);

        llContainer.setLayoutParams(relParams);
    }

    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(tvCancel, this);
        GLViewClickUtil.setNoFastClickListener(tvExchange, this);
    }

    @Override
    public void onNoFastClick(View view) {

        int id = view.getId();
        if (id == R.id.tvCancel) {
            GLViewManager.getIns().pop(GLExchangeDialogActivity.this);
        } else if (id == R.id.tvExchange) {
            String exchangeCode = etExchangeCode.getText().toString();
            // Only a null or zero-length string is rejected; a code made of spaces is sent as
            // typed.
            if(TextUtils.isEmpty(exchangeCode)){
                svProgressHUD.showErrorWithStatus(GLResourcesUtil.getString(R.string.entry_exchange_code));
                return;
            }
            actFavoCode(exchangeCode);
        }
    }

    /**
     * Returns true, declaring that this screen needs a logged-in user, since the exchange is made
     * for LoginHelper's user id.
     */
    @Override
    public boolean needUserLogin() {
        return true;
    }
    
    private void actFavoCode(String favoCode){
        GLProgressDialogUtil.showProgress(mContext);
        long userId = LoginHelper.getUserId(mContext);
        // LinkedHashMap keeps favoCode ahead of userId in iteration order.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("favoCode", favoCode);
        params.put("userId", userId);
        // The request runs on the io scheduler and its callbacks run on the main thread, which the
        // UI calls in success and failure need. addSubscription registers the request with the
        // activity.
        addSubscription(RetrofitHelper.getHttpsApi().actFavoCode("user/favocode/act_favo_code.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ActFavocodePOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ActFavocodePOJO> data) {
                        super.success(data);
                        GLProgressDialogUtil.dismissProgress(GLExchangeDialogActivity.this.mContext);
                        ActFavocodePOJO actFavocodePOJO = data.getModel();
                        // With a model, actSuccess waits until the user taps the dialog built from
                        // its two alert messages; a null model closes with RESULT_OK straight
                        // away.
                        if(actFavocodePOJO != null){
                            GLDialogManager.onCustomTitleAndMsgDialog(GLExchangeDialogActivity.this.mContext, actFavocodePOJO.getAlterMsg1(), actFavocodePOJO.getAlterMsg2(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    actSuccess();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            });
                        }else{
                            actSuccess();
                        }
                    }

                    @Override
                    public void failure(GsonResult<ActFavocodePOJO> data) {
                        // The progress dialog is dismissed before delegating, and actSuccess is
                        // not called, so the popup stays open with the entered code.
                        GLProgressDialogUtil.dismissProgress(GLExchangeDialogActivity.this.mContext);
                        super.failure(data);
                    }

                }));
    }

    private void actSuccess(){
        // The result is set before the pop so that it is in place when the activity finishes and
        // the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        GLViewManager.getIns().pop(GLExchangeDialogActivity.this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.popupwindow_exit_alpha);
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
    protected boolean hasToolbar() {
        return false;
    }
}
