/*
 * Renders a plain text message with custom links, emoji, and a selectable-text helper whose menu
 * events go to the adapter's event listener. Folding depends on two flags on the message. A
 * message whose text the server cut short is always folded. Any other message is folded by the
 * base holder's height logic unless it is already expanded. Expanding a message fetches its full
 * payload over HTTP, marks it expanded and uncut, writes it back to the local message store if a
 * record exists, and renders the text again with the same steps as bindContentView.
 */
package com.mivonor.moyu.uikit.business.session.viewholder;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.api.core.MOYUIMKit;
import com.mivonor.moyu.uikit.api.core.MOYUUIKit;
import com.mivonor.moyu.uikit.api.model.message.MessagesProvider;
import com.mivonor.moyu.uikit.business.session.emoji.MoonUtil;
import com.mivonor.moyu.uikit.business.session.helper.SelectableTextHelper;
import com.mivonor.moyu.uikit.business.session.logic.customLink.GLCustomLinksLogic;
import com.mivonor.moyu.uikit.common.ToastHelper;
import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.mivonor.moyu.uikit.common.util.StringUtil;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.http.helper.HttpManager;
import com.mivonor.moyu.uikit.http.helper.MOYURequestCallback;
import com.mivonor.moyu.uikit.http.pojo.PayLoadPOJO;
import com.mivonor.moyu.uikit.impl.MOYUUIKitImpl;
import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;

import java.util.Map;
import java.util.TreeMap;

/**
 * 文本消息显示
 */
public class MsgViewHolderText extends MsgViewHolderBase {
    protected TextView bodyTextView;
    private LinearLayout llTextRoot;

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.moyu_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.moyu_message_item_text_body);
        llTextRoot = findViewById(R.id.llTxtRoot);
    }

    @Override
    protected void bindContentView() {

        //底部机器人屏蔽时展示机器人标识展示
        if (isShowBottomRobotTip()) {
            findViewById(R.id.divider).setVisibility(View.VISIBLE);
            findViewById(R.id.robotTip).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.divider).setVisibility(View.GONE);
            findViewById(R.id.robotTip).setVisibility(View.GONE);
        }

        bodyTextView.setMaxWidth(getContentMaxWidth());
        layoutDirection();

        String msg = getDisplayText();
        bodyTextView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        // The custom links are set first, so the text view holds linked text before the
        // banned-keyword branch may replace it.
        GLCustomLinksLogic.setTextViewCustomLinks(context, bodyTextView, msg);
        // For messages flagged with banned keywords, sent ones show the text parsed as HTML.
        // Received ones are linked from the raw payload, or from the display text when the payload
        // is empty.
        if (message.isHasBanKeywords()) {
            if (!isReceivedMessage()) {
                //文本消息黑名单规则判断
                bodyTextView.setText(Html.fromHtml(msg));
            } else {
                if (TextUtils.isEmpty(message.getPayload())) {
                    GLCustomLinksLogic.setTextViewCustomLinks(context, bodyTextView, msg);
                } else {
                    GLCustomLinksLogic.setTextViewCustomLinks(context, bodyTextView, message.getPayload());
                }
            }
        }
        GLCustomLinksLogic.replaceTextViewAutoLinkClick(context, bodyTextView);
        // Emoji are recognised in the text the view now holds, so this step has to follow every
        // setText and link call above.
        MoonUtil.identifyFaceExpression(MOYUUIKit.getContext(), bodyTextView, bodyTextView.getText(), 0);

        // The selection colours are fixed here. When the selection menu opens, the flag and helper
        // are passed to the adapter's listener, if one is set, along with the content container
        // and message.
        new SelectableTextHelper.Builder(bodyTextView)
                .setSelectedColor(Color.parseColor("#42F9FFDF"))
                .setCursorHandleSizeInDp(7)
                .setCursorHandleColor(Color.parseColor("#57AD00"))
                .build()
                .setPopMenusShowListener((b,helper) -> {
                    if (getMsgAdapter().getEventListener() != null) {
                        getMsgAdapter().getEventListener().onTextHolderLongClick(contentContainer, message, b, helper);
                    }
                });


    }

    @Override
    protected void addContentContainerHeightListener() {
        //未截断消息，按折叠状态处理
        if (message.getIsCut() == 0) {
            resetContentContainer();
            if (message.getFoldTag() != 1) { //是普通消息，按默认处理
                super.addContentContainerHeightListener();
            }
        } else { //显示截断的内容
            // Cut text is always folded, because the full payload only arrives through
            // setExpandClickEvent.
            setInFoldContentContainer();
        }
    }

    @Override
    protected void setExpandClickEvent(MOYUMessage baseMessage) {
        //获取消息全部内容，并展开展示
        if (baseMessage == null) {
            return;
        }
        // The TreeMap keeps the request parameters sorted by key: appKey, id, shopId, userId.
        Map<String, Object> data = new TreeMap<>();
        data.put("id", baseMessage.getMsgId());
        data.put("appKey", MOYUConfigEntity.appKey);
        data.put("shopId", MOYUConfigEntity.shopID);
        data.put("userId", MOYUIMKit.getInstance().getUserID());
        HttpManager.getInstance().getMsgPayLoad(data, new MOYURequestCallback<PayLoadPOJO>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(PayLoadPOJO payLoadPOJO) {
                // The fetched payload replaces the cut one, and the flags are set to expanded and
                // uncut. If the message is already stored locally, its record is updated so later
                // loads show the full text.
                baseMessage.setPayload(payLoadPOJO.getPayload());
                //接口获取消息，设置缓存
                MessagesProvider messagesProvider = MOYUUIKitImpl.getMessagesProvider();
                long msgID = baseMessage.getMsgId();
                baseMessage.setFoldTag(1);
                baseMessage.setIsCut(0);
                // The update runs only when the message already exists in the local store; no new
                // record is inserted here.
                if (messagesProvider.querryMessageExists(context, msgID)) {
                    messagesProvider.updateMessageByMessageId(context, msgID, baseMessage);
                }
                // The following steps repeat the bind-time rendering against the new payload. In
                // the sent-message banned-keyword case, the payload is split on commas, so "a,b"
                // gives the terms "a" and "b", and matches of those terms in the display text are
                // highlighted.
                resetContentContainer();

                String msg = getDisplayText();
                bodyTextView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                GLCustomLinksLogic.setTextViewCustomLinks(context, bodyTextView, msg);
                if (message.isHasBanKeywords()) {
                    if (!isReceivedMessage()) {
                        //文本消息黑名单规则判断
                        String[] split = message.getPayload().split(",");
                        SpannableStringBuilder builder = StringUtil.matcherSearchTitle(Color.parseColor("#fa3c55"), msg, split);
                        bodyTextView.setText(builder);
                    } else {
                        if (TextUtils.isEmpty(message.getPayload())) {
                            GLCustomLinksLogic.setTextViewCustomLinks(context, bodyTextView, msg);
                        } else {
                            GLCustomLinksLogic.setTextViewCustomLinks(context, bodyTextView, message.getPayload());
                        }
                    }
                }
                GLCustomLinksLogic.replaceTextViewAutoLinkClick(context, bodyTextView);
                MoonUtil.identifyFaceExpression(MOYUUIKit.getContext(), bodyTextView, bodyTextView.getText(), 0);
            }

            @Override
            public void onFailed(String error) {
                // On failure, the server's error text is shown as a toast, and the message keeps
                // its cut and folded state.
                ToastHelper.showToast(context, error);
            }
        });
    }

    /**
     * This mirrors the rich-text holder. The bubble drawable and padding go on the inner layout,
     * and received messages lose 5dp of bottom padding when the robot tip is shown.
     */
    private void layoutDirection() {
        if (isReceivedMessage()) {
            llTextRoot.setBackgroundResource(MOYUUIKitImpl.getOptions().messageLeftBackground);
            llTextRoot.setPadding(horizontalMargin, verticalMargin, horizontalMargin,
                    ScreenUtil.dip2px(isShowBottomRobotTip() ? 5 : 10));
        } else {
            llTextRoot.setBackgroundResource(MOYUUIKitImpl.getOptions().messageRightBackground);
            llTextRoot.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        }
    }

    /**
     * For a quote message, the quoted message's transformed payload is shown instead of this
     * message's payload.
     */
    protected String getDisplayText() {
        if (!isQuoteMessage()) {
            return message.getPayload();
        } else {
            return getQuoteMsg().getMessage().getTransformPayload();
        }
    }

    @Override
    public String getQuoteText() {
        return "";
    }

    @Override
    public void onQuoteClick() {
    }

    @Override
    protected boolean onViewHolderLongClick() {
        return true;
    }
}
