/*
 * Renders a text message followed by a list of tappable link rows built from the parsed payload.
 * Each bind clears and rebuilds the rows, and then applies a background by message direction.
 * Tapping a row either asks the message service for manual service, when the row's text matches
 * that fixed label, or sends the row's text as a new text message through the adapter's container.
 * The title and every row share one long-click listener that forwards to the content container.
 */
package com.mivonor.moyu.uikit.business.session.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.api.core.MOYUUIKit;
import com.mivonor.moyu.uikit.business.session.emoji.MoonUtil;
import com.mivonor.moyu.uikit.business.session.logic.customLink.GLCustomLinksLogic;
import com.mivonor.moyu.uikit.business.session.module.list.MsgAdapter;
import com.mivonor.moyu.uikit.common.ToastHelper;
import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.mivonor.moyu.uikit.common.util.GLViewClickUtil;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.impl.MOYUUIKitImpl;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.factory.MOYUMessageBuilder;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUTextWithLinksAndSelfServicesPayload;
import com.mivonor.moyu.uikit.protocal.service.MOYUMessageService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class MsgViewHolderTextWithLinks extends MsgViewHolderBase {

    protected TextView title;

    /**
     * 容器
     */
    protected LinearLayout container;

    protected LinearLayout parent;

    /**
     * The single listener is shared by the title and all link rows. It returns true, so the long
     * click counts as consumed.
     */
    View.OnLongClickListener onLongClickListener = view -> {
        contentContainer.performLongClick();
        return true;
    };

    public MsgViewHolderTextWithLinks(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.moyu_message_item_text_with_links;
    }

    @Override
    protected void inflateContentView() {
        title = findViewById(R.id.title);
        container = findViewById(R.id.container);
        parent = findViewById(R.id.parent);
    }

    @Override
    protected void bindContentView() {
        // The bottom tip is always shown here, unlike in the other holders, where it depends on
        // isShowBottomRobotTip.
        findViewById(R.id.llBottomTip).setVisibility(View.VISIBLE);
        // getWidth is inherited and getHeight is defined below as wrap content.
        setLayoutParams(getWidth(), getHeight(), parent);
        createChildren();
        layoutDirection();
    }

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

    private void createChildren() {
        // Old rows are removed first, because a recycled holder would otherwise add a second set
        // of links.
        container.removeAllViews();
        String payload;
        if (!isQuoteMessage()) {
            payload = message.getPayload();
        } else {
            payload = getQuoteMsg().getMessage().getTransformPayload();
        }
        MOYUTextWithLinksAndSelfServicesPayload linksPayload = MOYUCommonDataPayloadFactory.parseTextWithLinksAndSelfServicesPayload(payload);
        String titleStr = "";
        // 数据类型 9：带链接的文本消息
        if (message.getDataType() == 9) {
            titleStr = linksPayload.getText();
            if (TextUtils.isEmpty(titleStr)) {
                titleStr = linksPayload.getTitle();
            }
        }
        List<String> links = linksPayload.getLinks();
        GLCustomLinksLogic.setTextViewCustomLinks(context, title, titleStr);
        title.setText(Html.fromHtml(titleStr));
        GLCustomLinksLogic.replaceTextViewAutoLinkClick(context, title);
        MoonUtil.identifyFaceExpression(MOYUUIKit.getContext(), title, title.getText(), 0);
        title.setClickable(true);
        title.setOnLongClickListener(onLongClickListener);
        for (int i = 0; i < links.size(); i++) {
            TextView linkText = new TextView(context);
            // Mask value 1 is Linkify's web-URL flag, so URLs inside a row are linkified.
            linkText.setAutoLinkMask(1);
            linkText.setMaxLines(1);
            linkText.setEllipsize(TextUtils.TruncateAt.END);
            linkText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final String txt = links.get(i);
            linkText.setText(txt);
            linkText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            linkText.setTextColor(ContextCompat.getColor(context, R.color.color_3D6BFF));
            linkText.setOnLongClickListener(onLongClickListener);
            // With links ["A","B","C"], rows A and B get vertical padding top and bottom, and C
            // gets top padding only.
            if (i == links.size() - 1) {
                //最后一个没有底部边距
                linkText.setPadding(0, verticalMargin, horizontalMargin, 0);
            } else {
                linkText.setPadding(0, verticalMargin, horizontalMargin, verticalMargin);
            }
            linkText.setOnClickListener(v -> {
                // For the manual-service label, a click that isFastClick flags is recorded for
                // tracking and dropped. Otherwise a manual-service request is sent, and any
                // non-zero result code shows a failure toast.
                if ("人工客服".equals(txt)) {
                    //防止重复点击
                    if (GLViewClickUtil.isFastClick()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    MOYUIMClient.getInstance().getService(MOYUMessageService.class).sendManualService(code -> {
                        if (code != 0) {
                            ToastHelper.showToast(context, "发送失败");
                        }
                    });
                } else {
                    ((MsgAdapter) getAdapter()).getContainer().proxy.sendMessage(MOYUMessageBuilder.createTextMsg(txt));
                }
                // The analytics click tracking runs for every accepted click, after the send is
                // started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            container.addView(linkText);
        }
    }

    /**
     * This gives the height that bindContentView passes to setLayoutParams, so the bubble grows
     * with its rows.
     */
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }
}
