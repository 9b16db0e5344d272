package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

/**
 * 订单详情 支付信息显示view
 */
public class GLOrderDetailPayInfoView extends LinearLayout implements GLViewClickUtil.NoFastClickListener {
    private final Context mContext;

    private TextView tvOrderNumber = null;

    private TextView tvOrderPayment = null;

    private TextView tvOrderTime = null;

    private LinearLayout llExpressType = null;

    private TextView tvExpressType = null;

    private String mOrderNumber = null;

    public GLOrderDetailPayInfoView(Context context) {
        this(context, null);
    }

    public GLOrderDetailPayInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLOrderDetailPayInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_pay_info_view, this, false);

        tvOrderNumber = GLResourcesUtil.findView(view, R.id.tvOrderNumber);
        TextView tvCopyOrderNumber = GLResourcesUtil.findView(view, R.id.tvCopyOrderNumber);
        tvOrderPayment = GLResourcesUtil.findView(view, R.id.tvOrderPayment);
        tvOrderTime = GLResourcesUtil.findView(view, R.id.tvOrderTime);
        llExpressType = GLResourcesUtil.findView(view, R.id.llExpressType);
        tvExpressType = GLResourcesUtil.findView(view, R.id.tvExpressType);

        GLViewClickUtil.setNoFastClickListener(tvCopyOrderNumber, this);

        addView(view);
    }

    /**
     * @param orderNumber    单号
     * @param orderPayment   支付方式
     * @param orderTime      下单时间
     * @param expressType 物流方式
     */
    public void setOrderPayInfo(String orderNumber, String orderPayment, String orderTime, String expressType) {
        mOrderNumber = orderNumber;
        String orderNumberText = String.format(GLResourcesUtil.getString(R.string.order_number1), orderNumber);
        tvOrderNumber.setText(orderNumberText);

        if (TextUtils.isEmpty(orderPayment)) {
            tvOrderPayment.setVisibility(GONE);
        } else {
            orderPayment = String.format(GLResourcesUtil.getString(R.string.order_payment), orderPayment);
            tvOrderPayment.setText(orderPayment);
            tvOrderPayment.setVisibility(VISIBLE);
        }

        orderTime = String.format(GLResourcesUtil.getString(R.string.order_create_time), orderTime);
        tvOrderTime.setText(orderTime);

        if (TextUtils.isEmpty(expressType)) {
            llExpressType.setVisibility(GONE);
        } else {
            llExpressType.setVisibility(VISIBLE);

            tvExpressType.setText(expressType);
        }
    }

    @Override
    public void onNoFastClick(View v) {

        if (v.getId() == R.id.tvCopyOrderNumber) {
            if (!TextUtils.isEmpty(mOrderNumber)) {
                String mOrderNumberText = String.format(GLResourcesUtil.getString(R.string.zflorder_num_is), mOrderNumber);

                StringUtils.copyToClipBoard(mContext, mOrderNumberText);

                GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.copy_success));
            }
        }
    }
}
