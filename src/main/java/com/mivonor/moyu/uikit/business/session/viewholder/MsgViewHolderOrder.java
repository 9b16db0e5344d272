/*
 * Shows an order card: the order number, goods name and price, SKU, quantity, order time, status
 * and a thumbnail, all taken from the order payload. The payload comes from the message, or from
 * the quoted message's transformed payload for a quote. It is parsed in bindContentView and again
 * in onItemClick, where it goes to the session listener if one exists. The card has a fixed height
 * from getHeight().
 */
package com.mivonor.moyu.uikit.business.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.business.session.view.OrderNamePriceView;
import com.mivonor.moyu.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.mivonor.moyu.uikit.common.util.SpanUtils;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.impl.MOYUUIKitImpl;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUOrderPayload;

public class MsgViewHolderOrder extends MsgViewHolderBase {

    private TextView orderNum;
    private ImageView ivGoodsLogo;
    private OrderNamePriceView orderNamePriceView;
    private TextView tvGoodsDes;
    private TextView tvGoodsNum;
    private TextView tvStatus;
    private TextView tvTime;
    private ImageView ivOrderCheckSee;

    public MsgViewHolderOrder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.moyu_message_item_order;
    }

    @Override
    protected void inflateContentView() {
        orderNum = (TextView) findViewById(R.id.orderNum);
        ivGoodsLogo = (ImageView) findViewById(R.id.iv_goods_logo);
        orderNamePriceView = (OrderNamePriceView) findViewById(R.id.order_name_price);
        tvGoodsDes = (TextView) findViewById(R.id.tv_des);
        tvGoodsNum = (TextView) findViewById(R.id.tv_num);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivOrderCheckSee = (ImageView) findViewById(R.id.iv_order_check_see);
    }

    @Override
    protected void bindContentView() {
        MOYUOrderPayload order = MOYUCommonDataPayloadFactory.parseOrder(!isQuoteMessage() ? message.getPayload() : getQuoteMsg().getMessage().getTransformPayload());
        // The order number is shown after the "订单:" label, for example "订单:123".
        orderNum.setText(String.format("订单:%s", order.getOrderNo()));
        orderNamePriceView.setGoodsName(order.getGoodsName());
        // Unlike the goods card, the font sizes are first converted with dip2px, with 12 for the
        // currency sign and 14 for the amount.
        orderNamePriceView.setGoodsPrice(new SpanUtils(context)
                .append("￥")
                .setFontSize(ScreenUtil.dip2px(12))
                .append(order.getGoodsPrice())
                .setFontSize(ScreenUtil.dip2px(14))
                .create());
        tvGoodsDes.setText(order.getGoodsSku());
        // A quantity of 3 shows as "x3". The %d format needs an integral value, and String.format
        // throws IllegalFormatConversionException for any other type.
        tvGoodsNum.setText(String.format("x%d", order.getPurchaseQuantity()));
        tvTime.setText(order.getOrderTime());
        tvStatus.setText(order.getOrderStatus());

        // 展示商品图片
        showImg(order.getThumbnailUrl());

        // The height is fixed at getHeight() rather than wrap_content, so the layout must fit
        // every field within 154 dp.
        setLayoutParams(getWidth(), getHeight(), contentContainer);

    }

    @Override
    protected void onItemClick() {
        MOYUOrderPayload order = MOYUCommonDataPayloadFactory.parseOrder(!isQuoteMessage() ? message.getPayload() : getQuoteMsg().getMessage().getTransformPayload());
        // A missing session listener makes the click a no-op.
        if (MOYUUIKitImpl.getSessionListener() != null) {
            MOYUUIKitImpl.getSessionListener().onOrderItemClicked(context, order);
        }
    }

    private void showImg(String url) {
        DefaultImagePickerOption.getInstance().getImageLoader().displayImage(context, ivGoodsLogo, url, 2);
    }

    @Override
    protected int rightBackground() {
        return R.drawable.bg_msg_left_white_cor_10;
    }

    @Override
    protected int rightFoldView() {
        return R.layout.moyu_msg_white_fold_view;
    }

    /**
     * 154 dp converted to pixels with ScreenUtil.dip2px. It is static, so it can be used without a
     * holder instance.
     */
    public static int getHeight() {
        return ScreenUtil.dip2px(154);
    }
}
