/*
 * Renders RongCloud text messages either as a product card or as plain linked text. Binding, the
 * summary and clicks each parse the message text as JSON into GoodsPojo. A non-null result selects
 * the card, while null or a parse error selects plain text. newView inflates one layout holding
 * both forms, caches its views in a ViewHolder tag and stores the Context that bindView, clicks
 * and the dialog later use, so it must run before them. A long press opens a copy/delete dialog.
 */
package com.teldano.module.zhefengle.app.rongcloud;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.logic.GLCustomLinksLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 文本消息展示：商品卡片或普通文本
 */
@ProviderTag(messageContent = TextMessage.class)
public class GLTextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    /**
     * Assigned in newView and shared by link setup, the clipboard, toasts and navigation.
     */
    private Context mContext;
    /**
     * The image options are built once per provider and reused for every card image.
     */
    private final DisplayImageOptions mImageOptions = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        // This relies on the holder that newView attached as the tag.
        ViewHolder holder = (ViewHolder) v.getTag();

        // Sent messages use the right-hand bubble and received ones the left.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.layout.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        // Any JSON object parses into a card. For example, text "{}" shows blank title and shop
        // with price "¥0".
        GoodsPojo goodsPojo = checkGoods(content);
        if (goodsPojo != null) {
            holder.item.setVisibility(View.VISIBLE);
            holder.text.setVisibility(View.GONE);

            holder.title.setText(goodsPojo.getItemTitle());
            holder.price.setText(goodsPojo.getPrice());
            holder.shop.setText(goodsPojo.getShopName());

            GLImageLoaderUtil.displayImage(goodsPojo.getImgUrl(), holder.image, mImageOptions);
        } else {
            holder.item.setVisibility(View.GONE);
            holder.text.setVisibility(View.VISIBLE);
            //处理内容
            String strContent = content.getContent();
            strContent = StringUtils.replaceChart(strContent);
            GLCustomLinksLogic.setTextViewCustomLinks(mContext, holder.text, strContent);
            GLCustomLinksLogic.replaceTextViewAutoLinkClick(mContext, holder.text);
            // The listener is set again on each bind, so it captures the currently bound message.
            // Card long presses go through onItemLongClick instead.
            holder.text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showActionDialog(v,content.getContent(),message.getMessageId());
                    return true;
                }
            });
        }
    }

    /**
     * Item index 0 copies and index 1 deletes, matching the array order. The dialog is dismissed
     * and tracked after either choice.
     */
    private void showActionDialog(View v, String content,int messageId) {
        new AlertDialog.Builder(v.getContext())
                .setItems(new String[]{"复制", "删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: // 复制
                                StringUtils.copyToClipBoard(mContext, content);
                                GLCommonManager.makeText(mContext, GLResourcesUtil.getString(R.string.copy_text_success_tips));
                                break;
                            case 1: // 删除
                                // Deletes by local message id, passing a null callback, so the
                                // result is not observed.
                                RongIM.getInstance().deleteMessages(new int[]{messageId}, null);
                                break;
                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }

    @Override
    public Spannable getContentSummary(TextMessage message) {
        // Card messages are summarised as "[链接]" followed by the product title, and others as
        // their raw text.
        GoodsPojo goodsPojo = checkGoods(message);
        if(goodsPojo!=null){
            return new SpannableString("[链接]" + goodsPojo.getItemTitle());
        }
        return new SpannableString(message.getContent());
    }

    @Override
    public void onItemClick(View v, int position, TextMessage content, UIMessage message) {
        // Taps on plain-text messages do nothing here.
        GoodsPojo goodsPojo = checkGoods(content);
        if (goodsPojo != null) {
            GLViewPageDataModel dataModel = goodsPojo.getViewPageDataModel();
            // A missing page model is replaced with an empty one so the refer label can still be
            // set.
            if (dataModel == null) {
                dataModel = new GLViewPageDataModel();
            }
            int pageRefer = dataModel.getPageRefer();
            String strPageRefer = null;
            // Only the customer-service and chat refers get a label; any other refer value gets
            // null.
            if (pageRefer == GLPageReferEnum.REFER_CUSTOMER_SERVICE.value) {
                strPageRefer = "客服页";
            } else if (pageRefer == GLPageReferEnum.REFER_CHAT.value) {
                strPageRefer = "聊天页";
            }
            dataModel.setStrPageRefer(strPageRefer);
            // The card's shareId is passed as the product id for the detail page.
            GLToActivityUtils.toHaitaoDetailAct(mContext, goodsPojo.getShareId(), dataModel);
        }
    }

    @Override
    public void onItemLongClick(View v, int position, TextMessage content, UIMessage message) {
        showActionDialog(v, content.getContent(), message.getMessageId());
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_conversation_goods, group, false);
        ViewHolder holder = new ViewHolder();
        holder.layout = view.findViewById(R.id.goods_layout);
        holder.item = view.findViewById(R.id.goods_item);
        holder.image = (ImageView) view.findViewById(R.id.goods_image);
        holder.title = (TextView) view.findViewById(R.id.goods_name);
        holder.price = (TextView) view.findViewById(R.id.goods_price);
        holder.shop = (TextView) view.findViewById(R.id.goods_shop);
        holder.text = (TextView) view.findViewById(R.id.goods_text);
        view.setTag(holder);
        return view;
    }

    /**
     * A new Gson is used per call, and any parse exception yields null. This result decides card
     * versus text everywhere in this class.
     */
    private GoodsPojo checkGoods(TextMessage content) {
        try {
            return new Gson().fromJson(content.getContent(), GoodsPojo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 缓存条目中的各个视图
     */
    class ViewHolder {
        View layout;            /** 所有内容的容器 */
        View item;            /** 商品信息容器 */
        ImageView image;        /** 商品图片 */
        TextView title;         /** 商品名称 */
        TextView price;         /** 商品价格 */
        TextView shop;          /** 商品店铺 */
        TextView text;          /** 普通文本 */
    }
}
