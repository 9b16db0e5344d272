/*
 * A bottom dialog that collects a payer's real name, ID number and phone number for real-name
 * checks at checkout. onCreate inflates the layout, stretches the window to full width at the
 * bottom, blocks dismissal by outside taps and wires the help icon, submit button and close icon
 * to onNoFastClick. Submitting trims the three inputs, checks them with checkInputInfo and passes
 * them to the listener given in the constructor. The dialog is not dismissed after a successful
 * submit, so closing it is left to the caller or the close icon.
 */
package com.teldano.module.zhefengle.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.DialogUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ToastUtil;

/**
 * 去结算时实名认证的页面
 */
public class GLSettlementNameCertificationDialog extends Dialog implements GLViewClickUtil.NoFastClickListener {
    private Context mContext;
    private OnSettlementNameCertifitionListener listener;

    private EditText etName;
    private EditText etIdCard;
    private EditText etPhone;
    private ImageView ivCustomRecommand;
    private ImageView ivClose;
    private Button btnSure;

    public GLSettlementNameCertificationDialog(Context context, OnSettlementNameCertifitionListener listener) {
        // BottomDialogTheme supplies the dialog's style, while the bottom gravity and sizes are
        // set on the window in onCreate.
        super(context, R.style.BottomDialogTheme);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_dialog_settlement_name_certification);

        Window dialogWindow = getWindow();
        // The window's layout is changed only when getWindow() returns one. Width fills the screen
        // and height follows the content.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM); // 设置显示位置
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度 充满全屏
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度 自适应
            dialogWindow.setAttributes(lp);
        }
        // Outside taps no longer close the dialog. The back key still cancels it, because
        // setCancelable is left at its default.
        setCanceledOnTouchOutside(false);

        etName = findViewById(R.id.etName);
        etIdCard = findViewById(R.id.etIdCard);
        etPhone = findViewById(R.id.etPhone);
        ivCustomRecommand = findViewById(R.id.ivCustomRecommand);
        ivClose = findViewById(R.id.ivClose);
        btnSure = findViewById(R.id.btnSure);

        GLViewClickUtil.setNoFastClickListener(ivCustomRecommand, this);
        GLViewClickUtil.setNoFastClickListener(btnSure, this);
        GLViewClickUtil.setNoFastClickListener(ivClose, this);

    }

    /**
     * Checks the fields in order (name, ID, phone) and stops at the first empty one, so only one
     * error toast shows per tap. Only emptiness is checked, not format. For example, a name "Li"
     * with an empty ID shows the ID toast and returns false, so the listener is not called.
     */
    private boolean checkInputInfo(String name, String indCard, String phone) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showErrorToast("请输入付款人的真实姓名");
            return false;
        } else if (TextUtils.isEmpty(indCard)) {
            ToastUtil.showErrorToast("请输入付款人的身份证号");
            return false;
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showErrorToast("请输入与付款人实名一致的手机号码");
            return false;
        }
        return true;
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            //为什么需要实名认证点击事件
            case R.id.ivCustomRecommand:
                DialogUtil.showTipDialog(mContext, "为什么需要实名认证?", mContext.getString(R.string.string_custom_recommand), "我知道了");
                break;
            //提交点击事件
            case R.id.btnSure:
                // Trimming first means input made only of spaces counts as empty in
                // checkInputInfo.
                String name = etName.getText().toString().trim();
                String indCard = etIdCard.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                boolean checkSuccess = checkInputInfo(name, indCard, phone);
                if (!checkSuccess) {
                    return;
                }
                // The listener from the constructor is used without a null check, so it must be
                // non-null when submit is tapped.
                listener.onClick(name, indCard, phone);
                break;
            //关闭当前dialog
            case R.id.ivClose:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnSettlementNameCertifitionListener {
        void onClick(String name, String indCard, String phone);
    }
}
