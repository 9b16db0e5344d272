/*
 * Renders an HTML rich-text message in one text view inside a background layout. The background
 * and padding are chosen by message direction when the view is inflated. On each bind, the HTML is
 * trimmed, and the layout then switches between a full-width mode for content with images and a
 * wrap-content mode for text only. Folding is driven by the message's fold tag and a measured
 * content height that is cached on the message. While the content is folded, link clicking is
 * switched off, and expanding sets the tag to 1 so later binds stay expanded.
 */
package com.mivonor.moyu.uikit.business.session.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.business.session.helper.HtmlUtils;
import com.mivonor.moyu.uikit.business.session.logic.customLink.GLCustomLinksLogic;
import com.mivonor.moyu.uikit.business.session.view.LinkMovementClickMethod;
import com.mivonor.moyu.uikit.business.session.view.richTxt.RichImageGetter;
import com.mivonor.moyu.uikit.business.session.view.richTxt.RichTagHandler;
import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.impl.MOYUUIKitImpl;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;

/**
 * 富文本消息显示ViewHolder
 */
public class MsgViewHolderRich extends MsgViewHolderBase {
    private TextView htmlTv;
    private LinearLayout parent;

    /**
     * This holder and leftBackground both return 0 because the bubble drawable is set on the inner
     * layout in layoutDirection.
     */
    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    public MsgViewHolderRich(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.moyu_message_item_rich;
    }

    @Override
    protected void inflateContentView() {
        parent = findViewById(R.id.parent);
        htmlTv = findViewById(R.id.tv);
        layoutDirection();
    }

    /**
     * Received messages get the left background and a smaller bottom padding (5dp instead of 10dp)
     * when the robot tip sits under the text. Sent messages get the right background with even
     * vertical margins.
     */
    private void layoutDirection() {
        if (isReceivedMessage()) {
            parent.setBackgroundResource(MOYUUIKitImpl.getOptions().messageLeftBackground);
            parent.setPadding(horizontalMargin, verticalMargin, horizontalMargin,
                    ScreenUtil.dip2px(isShowBottomRobotTip() ? 5 : 10));
        } else {
            parent.setBackgroundResource(MOYUUIKitImpl.getOptions().messageRightBackground);
            parent.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        }
    }

    @Override
    protected void bindContentView() {
        // 底部机器人标识展示
        if (isShowBottomRobotTip()) {
            findViewById(R.id.divider).setVisibility(View.VISIBLE);
            findViewById(R.id.robotTip).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.divider).setVisibility(View.GONE);
            findViewById(R.id.robotTip).setVisibility(View.GONE);
        }
        String msgHtmlContent;
        // A quoted message shows the quoted message's transformed payload instead of this
        // message's own payload.
        if (!isQuoteMessage()) {
            msgHtmlContent = message.getPayload();
        } else {
            msgHtmlContent = getQuoteMsg().getMessage().getTransformPayload();
        }
        try {
            // This runs only on non-empty content, so null or empty content skips cleanup and
            // later renders as an empty string.
            if (!TextUtils.isEmpty(msgHtmlContent)) {
                msgHtmlContent = HtmlUtils.replaceHtmlTags(msgHtmlContent);
                msgHtmlContent = HtmlUtils.addSpanTagBR(msgHtmlContent);
                // The leading-break checks run one after another, so stacked prefixes are removed
                // in turn. For example, "<br><br/>hi" loses "<br>" (4 chars), then "<br/>" (5
                // chars), and leaves "hi". "<span><br>x" keeps its 6-char "<span>" and drops the
                // whole 10-char prefix.
                if (msgHtmlContent.startsWith("<br>")) {
                    msgHtmlContent = msgHtmlContent.substring(4);
                }
                if (msgHtmlContent.startsWith("<br/>")) {
                    msgHtmlContent = msgHtmlContent.substring(5);
                }
                if (msgHtmlContent.startsWith("<span><br>")) {
                    msgHtmlContent = "<span>" + msgHtmlContent.substring(10);
                }
                if (msgHtmlContent.startsWith("</span>")) {
                    msgHtmlContent = msgHtmlContent.substring(7);
                }
            }
        } catch (Exception e) {
            // If the HtmlUtils calls throw, the content keeps whatever value it had reached and is
            // still rendered below.
            e.printStackTrace();
        }

        // Content with an image tag switches to full-width mode. The body wraps, the content
        // container fills the row, the bubble is pinned left or right by direction, and the text
        // takes weight 1. This lets RichImageGetter size images against getContentMaxWidth.
        if (msgHtmlContent != null && msgHtmlContent.contains("<img")) {
            bodyContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((LinearLayout.LayoutParams) (contentContainer.getLayoutParams())).width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (isReceivedMessage()) {
                ((FrameLayout.LayoutParams) parent.getLayoutParams()).gravity = Gravity.LEFT;
            } else {
                ((FrameLayout.LayoutParams) parent.getLayoutParams()).gravity = Gravity.RIGHT;
            }
            // getWidth is inherited. The bubble width is set explicitly here, whereas the
            // text-only branch resets it to wrap content.
            parent.getLayoutParams().width = getWidth();
            ((LinearLayout.LayoutParams) htmlTv.getLayoutParams()).weight = 1;
            htmlTv.setText(Html.fromHtml(TextUtils.isEmpty(msgHtmlContent) ? "" : msgHtmlContent, Html.FROM_HTML_OPTION_USE_CSS_COLORS, new RichImageGetter(context, htmlTv, getContentMaxWidth()), new RichTagHandler(context, message, getMsgAdapter())));
            GLCustomLinksLogic.replaceTextViewAutoLinkClick(context, htmlTv);
        } else {
            // Text-only mode undoes every image-mode setting: weights go back to 0 and the bubble
            // wraps. This matters because a recycled holder may have last shown an image message.
            htmlTv.setMaxWidth(getContentMaxWidth());
            bodyContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((LinearLayout.LayoutParams) (contentContainer.getLayoutParams())).weight = 0;
            parent.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((LinearLayout.LayoutParams) htmlTv.getLayoutParams()).weight = 0;
            htmlTv.setText(Html.fromHtml(TextUtils.isEmpty(msgHtmlContent) ? "" : msgHtmlContent, new RichImageGetter(context, htmlTv), new RichTagHandler(context, message, getMsgAdapter())));
            GLCustomLinksLogic.replaceTextViewAutoLinkClick(context, htmlTv);
        }

        // Returning false means the text view does not report the long click as consumed after
        // forwarding it to the content container.
        htmlTv.setOnLongClickListener(view -> {
            contentContainer.performLongClick();
            return false;
        });
    }

    @Override
    protected void addContentContainerHeightListener() {
        if (message == null) {
            return;
        }
        resetContentContainer();

        // Fold tag 0 means the fold state has not been decided yet, tag 1 means expanded, and any
        // other value is treated as folded.
        if (message.getFoldTag() == 0) {//数据初始默认未折叠
            contentContainer.setOnMeasureCompleteListener((contentContainer, height) -> {
                /**
                 * 在初始化contentContainer内容前，设置resetContentContainer，会重新设置setOnMeasureCompleteListener导致调用多次，
                 * 设置事件对比，只处理一次
                 */
                long msgId = (long) contentContainer.getTag();
                // The container's tag holds a message id. Callbacks measured for a different
                // message, such as one from before this holder was recycled, are ignored.
                if (msgId != message.getMsgId()) {
                    return;
                }

                //重置折叠展示
                resetContentContainer();
                if (message == null) {
                    return;
                }

                /**
                 * 测量高度，第一次绘制完成且布局比较大时，高度很可能有误
                 * 第二次测量，这里加上判断，重新测量的数值必须大于第一次测量的值
                 */
                if (message.getContentHeight() < height) {
                    // The cached height only ever grows. For example, a first measure of 300
                    // followed by 280 keeps 300, so a short second measurement cannot undo
                    // folding.
                    message.setContentHeight(height);
                }
                if (message.getContentHeight() >= itemMaxHeight) {
                    setInFoldContentContainer();
                    // Link clicking stays disabled while the content is cut off. The expanded and
                    // short branches restore LinkMovementClickMethod.
                    htmlTv.setMovementMethod(null);
                } else {
                    resetContentContainer();
                    htmlTv.setMovementMethod(LinkMovementClickMethod.getInstance());
                }
            });
        } else if (message.getFoldTag() == 1) {//数据被展开
            resetContentContainer();
            htmlTv.setMovementMethod(LinkMovementClickMethod.getInstance());
        } else {
            setInFoldContentContainer();
            htmlTv.setMovementMethod(null);
        }
    }

    @Override
    protected void setExpandClickEvent(MOYUMessage message) {
        resetContentContainer();
        this.message.setFoldTag(1);
        htmlTv.setMovementMethod(LinkMovementClickMethod.getInstance());
    }
}
