/*
 * Shows a goods card: the name, an optional SKU line, a price with a smaller currency sign, and a
 * thumbnail. The goods payload is parsed from the message, or from the quoted message's
 * transformed payload for a quote. That happens once in bindContentView and again in onItemClick,
 * which passes the result to the session listener if one is registered.
 */
package com.mivonor.moyu.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.mivonor.moyu.uikit.common.util.SpanUtils;
import com.mivonor.moyu.uikit.common.util.media.FontUtil;
import com.mivonor.moyu.uikit.impl.MOYUUIKitImpl;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUGoodsPayload;

public class MsgViewHolderGoods extends MsgViewHolderBase {

    private ImageView ivGoodsLogo;
    private TextView tvGoodsName;
    private TextView tvGoodsDes;
    private TextView tvGoodsPrice;

    public MsgViewHolderGoods(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.moyu_message_item_goods;
    }

    @Override
    protected void inflateContentView() {
        ivGoodsLogo = (ImageView) findViewById(R.id.iv_goods_logo);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvGoodsDes = (TextView) findViewById(R.id.tv_des);
        tvGoodsPrice = (TextView) findViewById(R.id.tv_goods_price);
    }

    @Override
    protected void bindContentView() {
        MOYUGoodsPayload goods = MOYUCommonDataPayloadFactory.parseGoods(!isQuoteMessage() ? message.getPayload() : getQuoteMsg().getMessage().getTransformPayload());
        tvGoodsName.setText(goods.getGoodsName());
        // The SKU row is hidden when the SKU is empty. It is set back to VISIBLE explicitly,
        // because a recycled holder may still carry GONE from an earlier message.
        if (TextUtils.isEmpty(goods.getGoodsSku())) {
            tvGoodsDes.setVisibility(View.GONE);
        } else {
            tvGoodsDes.setVisibility(View.VISIBLE);
            tvGoodsDes.setText(goods.getGoodsSku());
        }

        tvGoodsPrice.setTypeface(FontUtil.getCZRegularTTF(context));
        // The currency sign is appended at size 12 and the price at size 14, so the amount reads
        // larger than the symbol.
        tvGoodsPrice.setText(new SpanUtils(context)
                .append("￥")
                .setFontSize(12, true)
                .append(goods.getGoodsPrice())
                .setFontSize(14, true)
                .create());

        // 展示商品图片
        showImg(goods.getThumbnailUrl());

        // Fixes the card to the holder width and lets its height follow the content, including
        // whether the SKU row is shown.
        setLayoutParams(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, contentContainer);

    }

    @Override
    protected void onItemClick() {
        // The payload is parsed again on each click instead of being kept from bind. Without a
        // session listener the click does nothing.
        MOYUGoodsPayload goods = MOYUCommonDataPayloadFactory.parseGoods(!isQuoteMessage() ? message.getPayload() : getQuoteMsg().getMessage().getTransformPayload());
        if (MOYUUIKitImpl.getSessionListener() == null) {
            return;
        }
        MOYUUIKitImpl.getSessionListener().onGoodsItemClicked(context, goods);
    }

    private void showImg(String url) {
        DefaultImagePickerOption.getInstance().getImageLoader().displayImage(context, ivGoodsLogo, url, 2);
    }

    /**
     * The right-side bubble uses a white rounded background, and rightFoldView supplies the
     * matching white fold layout.
     */
    @Override
    protected int rightBackground() {
        return R.drawable.bg_msg_left_white_cor_10;
    }

    @Override
    protected int rightFoldView() {
        return R.layout.moyu_msg_white_fold_view;
    }
}
