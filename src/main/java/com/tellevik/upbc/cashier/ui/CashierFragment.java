/*
 * The payment-method picker. It shows an order's amount, merchant and subject, builds one item
 * view per offered pay type, and starts payment through PayManager with the chosen type. setOrder
 * must be called before the view is created, because bindData reads the order at once. Selection
 * is single-choice: tapping an item stores its type and tells every item which type is now
 * selected, and binding pre-selects the first item. Closing through the close icon or the back key
 * asks for confirmation. A successful payment reports success and dismisses; a failure only hides
 * the spinner and shows a toast, leaving the picker open for another try.
 */
package com.tellevik.upbc.cashier.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevik.upbc.cashier.R;
import com.tellevik.upbc.cashier.layout.ExpandableLayout;
import com.tellevik.upbc.cashier.layout.PayTypeItemView;
import com.tellevik.upbc.cashier.pay.PayManager;
import com.tellevik.upbc.cashier.pay.model.PayOrder;
import com.tellevik.upbc.cashier.pay.model.PayType;
import com.tellevik.upbc.cashier.util.LoadingUtil;
import com.tellevik.upbc.cashier.util.ToastUtil2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银台对话框
 */
public class CashierFragment extends BaseCashierFragment {


    /**
     * Kept so that each item's click can refresh the selection state of all items.
     */
    private List<PayTypeItemView> payTypeViews;

    /**
     * UI
     */
    private TextView amountView;
    private TextView merchantView;
    private TextView subjectView;
    private ExpandableLayout payTypeLayout;


    /**
     * 支付命令对象
     */
    private PayOrder order;
    /**
     * Stays null until an item is clicked; bindData normally sets it by clicking the first item.
     */
    private PayType selectedType;


    @Override
    int getLayoutId() {
        return R.layout.tellevik_fragment_cashier;
    }

    @Override
    protected int getDialogHeight() {
        // Multiplying before dividing keeps integer precision: a screen 1920 px tall gives 1920 *
        // 7 / 10 = 1344 px.
        return getResources().getDisplayMetrics().heightPixels * 7 / 10;
    }

    @Override
    void initViews() {
        ImageView closeView = findView(R.id.tellevik_fc_iv_close);
        amountView = findView(R.id.tellevik_fc_tv_amount);
        merchantView = findView(R.id.tellevik_fc_tv_busi_mer_name);
        subjectView = findView(R.id.tellevik_fc_tv_subject);
        payTypeLayout = findView(R.id.tellevik_fc_el_pay_type);
        Button payView = findView(R.id.tellevik_fc_b_pay);

        closeView.setOnClickListener(this);
        payView.setOnClickListener(this);
    }

    @Override
    void bindData() {
        amountView.setText(order.getAmount());
        merchantView.setText(order.getMerchantName());
        subjectView.setText(order.getSubject());

        List<PayType> types = order.getPayTypes();

        // Sized to the number of pay types, since exactly one view is added per type.
        payTypeViews = new ArrayList<>(types.size());
        for (final PayType payType : types) {
            PayTypeItemView itemView = new PayTypeItemView<>(getActivity(), payType);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final payType, so a tap selects the type of
                    // that item.
                    selectedType = payType;
                    for (PayTypeItemView v1 : payTypeViews) {
                        v1.updateSelection(payType);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            payTypeViews.add(itemView);
            payTypeLayout.addItem(itemView);
        }

        // Called once, after all items have been added.
        payTypeLayout.refresh();
        // Pre-selects the first type through the same click path. This assumes at least one pay
        // type; with an empty list, get(0) throws IndexOutOfBoundsException.
        payTypeViews.get(0).performClick();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tellevik_fc_iv_close) {
            showExitConfirm();
        } else if (id == R.id.tellevik_fc_b_pay) {
            // A second tap on pay within one second is ignored but still tracked, so only one
            // payment starts.
            if (isDoubleClick(R.id.tellevik_fc_b_pay)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            startPay();
        }

        // Reached by every click that was not a filtered repeat, including ids this method does
        // not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP shows one confirmation per press instead of one for the down
        // event and one for the up event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            showExitConfirm();
        }
        // Every key event is reported as consumed, so the dialog's default back-press cancel never
        // runs.
        return true;
    }

    private void showExitConfirm() {
        // The positive "continue" button has no listener, so it only closes the alert and keeps
        // the cashier open.
        new CashierAlertDialog.Builder(getActivity())
                .setMessage(R.string.tellevik_exit_msg)
                .setPositiveButton(R.string.tellevik_continue_pay, null)
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel result goes to the listener before the cashier is dismissed.
                        notifyCancel();
                        dismiss();

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .create()
                .show();
    }

    private void startPay() {
        // Guards against a missing selection, for example when no item click has happened.
        if (selectedType == null) {
            ToastUtil2.show("请选择支付方式");
            return;
        }

        // The loading indicator is shown before dispatch and hidden in both PayManager callbacks.
        LoadingUtil.showLoading();
        switch (selectedType) {
            case WX:
            case ALIPAY:
            // The three listed types share one path into PayManager.
            case CUPPAY: {
                PayManager.startPay(getActivity(), selectedType, order, new PayManager.PayCallback() {
                    @Override
                    public void onSuccess() {
                        LoadingUtil.hideLoading();
                        notifySuccess();
                        dismiss();
                    }

                    @Override
                    public void onFailure(String text) {
                        LoadingUtil.hideLoading();
                        // On failure the cashier stays open, so the user can pick another type and
                        // retry.
                        ToastUtil2.show(text);
                    }
                });
            }
            break;

        }
    }

    public void setOrder(PayOrder order) {
        this.order = order;
    }
}
