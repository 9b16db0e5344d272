/*
 * Builds a chat-list row in code: a time label, a sender name, and a horizontal body holding
 * failure and progress indicators beside a column with the content frame, a quote strip and a read
 * footer. Subclasses inflate their own layout into the content frame. bind runs a fixed order:
 * header and direction first, then the subclass takes its views, then status, quote, footer, fold
 * reset, content binding and finally the height listener. Folding is driven by the content frame's
 * measure callback, and layout changes are posted through one shared Runnable. Click events go to
 * the MsgAdapter's listener when one is set.
 */
package com.mivonor.moyu.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivonor.moyu.uikit.business.session.helper.QuoteHelper;
import com.mivonor.moyu.uikit.business.session.helper.SystemConfigHelp;
import com.mivonor.moyu.uikit.business.session.module.list.MsgAdapter;
import com.mivonor.moyu.uikit.business.session.view.FoldFrameLayout;
import com.mivonor.moyu.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.common.util.sys.TimeUtil;
import com.mivonor.moyu.uikit.http.pojo.SystemConfigPOJO;
import com.mivonor.moyu.uikit.impl.MOYUUIKitImpl;
import com.mivonor.moyu.uikit.protocal.factory.MOYUCommonDataPayloadFactory;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMsgStatusEnum;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUQuotePayload;

/**
 * 会话窗口消息列表项的基类：时间、昵称、发送状态(转圈/失败重发)、气泡、引用条、已读状态和超长内容的折叠展开。
 * 子类提供内容布局(getContentResId)，放在 contentContainer 中。
 */
public abstract class MsgViewHolderBase extends BaseMultiItemFetchLoadAdapter.ItemHolder<MOYUMessage> {

    /**
     * This is cast to MsgAdapter wherever time, name or event-listener rules are needed, so those
     * paths need the holder to belong to a MsgAdapter.
     */
    protected final BaseMultiItemFetchLoadAdapter adapter;

    protected Context context;
    protected View view;
    /**
     * Replaced on every bind. The click lambdas read this field when they run, so they always act
     * on the message currently bound.
     */
    protected MOYUMessage message;
    protected int position;

    protected TextView timeTextView;
    protected TextView nameTextView;
    protected LinearLayout bodyContainer;
    protected FoldFrameLayout contentContainer;
    protected ImageView alertButton;
    protected ProgressBar progressBar;
    protected TextView quoteTextView;
    protected TextView footerTextView;
    /**
     * The expand overlay inside contentContainer. A foldViewRes of -1 means nothing has been built
     * yet, which keeps it distinct from 0, the default overlay.
     */
    private View foldView;
    private int foldViewRes = -1;
    /**
     * The last height for which requestLayout was issued; the runnable compares against it to skip
     * relayouts that change nothing.
     */
    private int appliedContentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Kept as one instance so that applyContentHeightLater can cancel a pending run before posting
     * again.
     */
    private final Runnable applyContentHeight = new Runnable() {
        @Override
        public void run() {
            // 只在高度确实变化时重新布局，避免测量回调里反复折叠/展开引起的循环
            int height = contentContainer.getLayoutParams().height;
            if (height != appliedContentHeight) {
                appliedContentHeight = height;
                contentContainer.requestLayout();
            }
        }
    };

    // 气泡内边距
    protected int horizontalMargin = ScreenUtil.dip2px(12);
    protected int verticalMargin = ScreenUtil.dip2px(10);
    // 超过此高度的内容折叠显示
    protected int itemMaxHeight = ScreenUtil.dip2px(360);

    /**
     * Only the adapter is stored here; views are built later in createView.
     */
    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    // ------------------------------ 子类实现 ------------------------------

    /**
     * 内容布局
     */
    protected abstract int getContentResId();

    /**
     * 取内容布局中的控件
     */
    protected abstract void inflateContentView();

    /**
     * 把 message 显示到内容控件上
     */
    protected abstract void bindContentView();

    /**
     * 居中显示(提示类)，无气泡、昵称和发送状态
     */
    protected boolean isMiddleItem() {
        return false;
    }

    /**
     * 收到的消息气泡背景，0 不设置
     */
    protected int leftBackground() {
        // Read from the global options on each bind, so a changed option takes effect the next
        // time a row is bound.
        return MOYUUIKitImpl.getOptions().messageLeftBackground;
    }

    /**
     * 发出的消息气泡背景，0 不设置
     */
    protected int rightBackground() {
        return MOYUUIKitImpl.getOptions().messageRightBackground;
    }

    /**
     * 发出的消息折叠时盖在底部的"展开"布局，0 使用默认
     */
    protected int rightFoldView() {
        // Consulted only for sent messages; received messages always get the default overlay (see
        // ensureFoldView).
        return 0;
    }

    /**
     * 点击内容
     */
    protected void onItemClick() {
    }

    /**
     * 内容长按由子类自己处理时返回 true，不再弹出消息菜单
     */
    protected boolean onItemLongClick() {
        // Checked first on long press, before onViewHolderLongClick and the adapter listener.
        return false;
    }

    /**
     * 长按由子类的其他控件(如可选择文本)处理时返回 true
     */
    protected boolean onViewHolderLongClick() {
        return false;
    }

    /**
     * 引用条附加的文字
     */
    public String getQuoteText() {
        // Appended after the text QuoteHelper writes; an empty result adds nothing.
        return "";
    }

    /**
     * 点击引用条时子类的附加处理
     */
    public void onQuoteClick() {
    }

    /**
     * 点击"展开"：默认直接展开
     */
    protected void setExpandClickEvent(MOYUMessage message) {
        // Marking foldTag 1 on the message stops later measure callbacks and rebinds of the same
        // message from folding it again. An override that skips this lets the row fold back.
        message.setFoldTag(1);
        resetContentContainer();
    }

    /**
     * 按内容高度决定是否折叠；展开过的(foldTag 1)不再折叠
     */
    protected void addContentContainerHeightListener() {
        // Set again on every bind, so each new listener replaces the one from the previously bound
        // message.
        contentContainer.setOnMeasureCompleteListener((layout, height) -> {
            Object tag = layout.getTag();
            // The tag holds the id set in bind. A measurement that arrives for another message
            // after the row was recycled is ignored, and a null id counts as 0.
            if (message == null || !(tag instanceof Long) || (long) tag != msgIdOf(message)) {
                return;
            }
            // Only the largest height seen is kept, so a smaller later measurement does not undo
            // folding. For example, with itemMaxHeight 720px a 900px measure stores 900 and folds;
            // a later 720 leaves 900 stored.
            if (message.getContentHeight() < height) {
                message.setContentHeight(height);
            }
            if (message.getFoldTag() != 1 && message.getContentHeight() >= itemMaxHeight) {
                setInFoldContentContainer();
            }
        });
    }

    // ------------------------------ 列表项 ------------------------------

    @Override
    protected View createView(ViewGroup parent) {
        // The context comes from the RecyclerView, and smallText and the other builders here
        // depend on it being set first.
        context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams are used because this root is the item view added directly to
        // the list.
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(6), ScreenUtil.dip2px(15), ScreenUtil.dip2px(6));

        timeTextView = smallText(Color.parseColor("#999999"));
        LinearLayout.LayoutParams timeLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeLp.gravity = Gravity.CENTER_HORIZONTAL;
        timeLp.bottomMargin = ScreenUtil.dip2px(8);
        root.addView(timeTextView, timeLp);

        nameTextView = smallText(Color.parseColor("#999999"));
        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLp.bottomMargin = ScreenUtil.dip2px(4);
        root.addView(nameTextView, nameLp);

        bodyContainer = new LinearLayout(context);
        bodyContainer.setOrientation(LinearLayout.HORIZONTAL);
        bodyContainer.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(bodyContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Both indicators share one size and sit before the content column, so they appear on the
        // bubble's leading side; setStatus shows at most one of them.
        int statusSize = ScreenUtil.dip2px(20);
        alertButton = new ImageView(context);
        alertButton.setImageResource(android.R.drawable.stat_notify_error);
        LinearLayout.LayoutParams alertLp = new LinearLayout.LayoutParams(statusSize, statusSize);
        alertLp.rightMargin = ScreenUtil.dip2px(6);
        bodyContainer.addView(alertButton, alertLp);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        bodyContainer.addView(progressBar, new LinearLayout.LayoutParams(statusSize, statusSize));

        LinearLayout contentColumn = new LinearLayout(context);
        contentColumn.setOrientation(LinearLayout.VERTICAL);
        bodyContainer.addView(contentColumn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentContainer = new FoldFrameLayout(context);
        contentColumn.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        quoteTextView = smallText(Color.parseColor("#666666"));
        quoteTextView.setMaxLines(2);
        quoteTextView.setEllipsize(TextUtils.TruncateAt.END);
        // The quote strip is capped at the bubble width from getWidth.
        quoteTextView.setMaxWidth(getWidth());
        quoteTextView.setPadding(ScreenUtil.dip2px(8), ScreenUtil.dip2px(4), ScreenUtil.dip2px(8), ScreenUtil.dip2px(4));
        GradientDrawable quoteBg = new GradientDrawable();
        quoteBg.setColor(Color.parseColor("#EEEEEE"));
        quoteBg.setCornerRadius(ScreenUtil.dip2px(4));
        quoteTextView.setBackground(quoteBg);
        LinearLayout.LayoutParams quoteLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        quoteLp.topMargin = ScreenUtil.dip2px(4);
        contentColumn.addView(quoteTextView, quoteLp);

        footerTextView = smallText(Color.parseColor("#999999"));
        LinearLayout.LayoutParams footerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerLp.topMargin = ScreenUtil.dip2px(2);
        footerLp.gravity = Gravity.END;
        contentColumn.addView(footerTextView, footerLp);

        // view is assigned before inflation so that subclass findViewById calls can search the
        // row. inflateContentView itself runs later, in bind.
        view = root;
        // attachToRoot true makes the content layout's views children of contentContainer, where
        // ensureFoldView later stacks the overlay on top.
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        setListeners();
        return root;
    }

    private TextView smallText(int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(color);
        textView.setVisibility(View.GONE);
        return textView;
    }

    /**
     * These listeners are set once per holder and resolve the adapter listener at click time, so a
     * listener set later is still used.
     */
    private void setListeners() {
        contentContainer.setOnClickListener(v -> onItemClick());
        contentContainer.setOnLongClickListener(v -> {
            // The order is subclass content handling, then subclass handling for other views, then
            // the adapter listener. Returning false when no listener is set leaves the long press
            // unhandled.
            if (onItemLongClick() || onViewHolderLongClick()) {
                return true;
            }
            MsgAdapter.ViewHolderEventListener listener = getMsgAdapter().getEventListener();
            return listener != null && listener.onViewHolderLongClick(contentContainer, view, message);
        });
        alertButton.setOnClickListener(v -> {
            MsgAdapter.ViewHolderEventListener listener = getMsgAdapter().getEventListener();
            if (listener != null) {
                listener.onFailedBtnClick(message);
            }
        });
        quoteTextView.setOnClickListener(v -> {
            // The subclass hook runs before the adapter listener is told about the quote click.
            onQuoteClick();
            MsgAdapter.ViewHolderEventListener listener = getMsgAdapter().getEventListener();
            if (listener != null) {
                listener.onQuoteClick(message);
            }
        });
        footerTextView.setOnClickListener(v -> {
            MsgAdapter.ViewHolderEventListener listener = getMsgAdapter().getEventListener();
            if (listener != null) {
                listener.onFooterClick(message);
            }
        });
    }

    @Override
    protected void bind(MOYUMessage item, int position) {
        this.message = item;
        this.position = position;

        setTimeTextView();
        setNameTextView();
        layoutDirection();
        // 子类取控件放在 message 设置之后(有的子类此时就按收发方向设置样式)
        inflateContentView();
        setStatus();
        setQuoteView();
        setReadFooter();

        // The tag is set before resetting and binding the content, so measure callbacks caused by
        // the new content match this message.
        contentContainer.setTag(msgIdOf(message));
        // The overlay is ensured before the reset, so resetContentContainer hides the overlay
        // belonging to this row.
        ensureFoldView();
        // 重新绑定的列表项按 WRAP_CONTENT 重新测量，上一条消息应用过的高度不再算数
        appliedContentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        resetContentContainer();
        bindContentView();
        addContentContainerHeightListener();
    }

    private void setTimeTextView() {
        // The adapter decides per message whether the time separator shows.
        if (getMsgAdapter().needShowTime(message)) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(TimeUtil.getTimeShowStringNew(message.getT(), false));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    private void setNameTextView() {
        // A name shows only for received, non-centered messages that the adapter allows and that
        // have a non-empty name.
        if (!isMiddleItem() && isReceivedMessage() && getMsgAdapter().needShowName(message) && !TextUtils.isEmpty(message.getName())) {
            nameTextView.setVisibility(View.VISIBLE);
            nameTextView.setText(message.getName());
        } else {
            nameTextView.setVisibility(View.GONE);
        }
    }

    private void layoutDirection() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) bodyContainer.getLayoutParams();
        int background;
        if (isMiddleItem()) {
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            background = 0;
        } else if (isReceivedMessage()) {
            lp.gravity = Gravity.START;
            background = leftBackground();
        } else {
            lp.gravity = Gravity.END;
            background = rightBackground();
        }
        bodyContainer.setLayoutParams(lp);
        ((LinearLayout.LayoutParams) footerTextView.getLayoutParams()).gravity = isReceivedMessage() ? Gravity.START : Gravity.END;
        // A zero background clears the old one explicitly, because a recycled row may carry a
        // bubble from the other direction.
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }
    }

    private void setStatus() {
        // Indicators apply only to the user's own sent messages: fail shows the alert, sending
        // shows the spinner, and any other status hides both.
        boolean sent = !isMiddleItem() && !isReceivedMessage();
        MOYUMsgStatusEnum status = message.getStatus();
        alertButton.setVisibility(sent && status == MOYUMsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(sent && status == MOYUMsgStatusEnum.sending ? View.VISIBLE : View.GONE);
    }

    private void setQuoteView() {
        // The payload is parsed only for quote messages. A failed parse or a missing inner message
        // hides the strip.
        MOYUQuotePayload quote = isQuoteMessage() ? getQuoteMsg() : null;
        if (quote == null || quote.getQuoteMessage() == null) {
            quoteTextView.setVisibility(View.GONE);
            return;
        }
        quoteTextView.setVisibility(View.VISIBLE);
        // QuoteHelper writes the base text first, and the subclass extra is appended after it.
        QuoteHelper.getInstance().showQuoteMessageBottomText(quoteTextView, message);
        String extra = getQuoteText();
        if (!TextUtils.isEmpty(extra)) {
            quoteTextView.append(extra);
        }
    }

    /**
     * 发出且发送成功的消息显示已读/未读(系统配置开启时)
     */
    private void setReadFooter() {
        SystemConfigPOJO.SystemPromptBean prompt = SystemConfigHelp.getInstance().getSystemPromptBean();
        // Shown only when the system prompt config sets the read flag to 1 and the message is a
        // successfully sent, non-centered one. A readFlag of 1 shows the read text, and any other
        // value shows unread.
        boolean show = prompt != null && prompt.getShowReadFlag() == 1 && !isMiddleItem() && !isReceivedMessage()
                && message.getStatus() == MOYUMsgStatusEnum.success;
        if (show) {
            footerTextView.setVisibility(View.VISIBLE);
            footerTextView.setText(message.getReadFlag() == 1 ? "已读" : "未读");
        } else {
            footerTextView.setVisibility(View.GONE);
        }
    }

    // ------------------------------ 折叠 ------------------------------

    /**
     * 内容按实际高度显示，隐藏"展开"
     */
    protected void resetContentContainer() {
        // The layout params are changed in place; the actual relayout happens in the posted
        // runnable.
        contentContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (foldView != null) {
            foldView.setVisibility(View.GONE);
        }
        applyContentHeightLater();
    }

    /**
     * 内容折叠到 itemMaxHeight，底部盖上"展开"
     */
    protected void setInFoldContentContainer() {
        contentContainer.getLayoutParams().height = itemMaxHeight;
        if (foldView != null) {
            foldView.setVisibility(View.VISIBLE);
        }
        applyContentHeightLater();
    }

    private void applyContentHeightLater() {
        // Removing before posting keeps at most one pending run per holder. Posting defers the
        // change out of the current measure pass, and only the last height set before the run is
        // applied.
        contentContainer.removeCallbacks(applyContentHeight);
        contentContainer.post(applyContentHeight);
    }

    private void ensureFoldView() {
        // Received messages always use 0, the default overlay, so rightFoldView affects only sent
        // rows.
        int res = isReceivedMessage() ? 0 : rightFoldView();
        // The existing overlay is reused when its kind is unchanged; otherwise it is removed and
        // rebuilt.
        if (foldView != null && foldViewRes == res) {
            return;
        }
        if (foldView != null) {
            contentContainer.removeView(foldView);
        }
        if (res != 0) {
            // attachToRoot false because the view is added below with bottom-gravity params.
            foldView = LayoutInflater.from(context).inflate(res, contentContainer, false);
        } else {
            TextView expand = new TextView(context);
            expand.setText("展开全部");
            expand.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            expand.setTextColor(Color.parseColor("#3D6BFF"));
            expand.setGravity(Gravity.CENTER);
            expand.setPadding(0, ScreenUtil.dip2px(16), 0, ScreenUtil.dip2px(6));
            // The transparent-to-white gradient fades the clipped content under the expand text.
            expand.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.TRANSPARENT, Color.WHITE}));
            foldView = expand;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        contentContainer.addView(foldView, lp);
        foldViewRes = res;
        // The click reads the message field at click time, so a reused overlay expands the
        // currently bound message.
        foldView.setOnClickListener(v -> setExpandClickEvent(message));
    }

    // ------------------------------ 工具 ------------------------------

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // Searches the whole row. The unchecked cast means a wrong target type fails with
        // ClassCastException at the caller.
        return (T) view.findViewById(id);
    }

    public BaseMultiItemFetchLoadAdapter getAdapter() {
        return adapter;
    }

    public MsgAdapter getMsgAdapter() {
        return (MsgAdapter) adapter;
    }

    /**
     * 收到的消息(uType 2)
     */
    protected boolean isReceivedMessage() {
        return message.getuType() == 2;
    }

    /**
     * 引用回复消息(dataType 1003)，内容为其中的新消息
     */
    protected boolean isQuoteMessage() {
        return message.getDataType() == 1003;
    }

    protected MOYUQuotePayload getQuoteMsg() {
        return MOYUCommonDataPayloadFactory.parseQuote(message.getPayload());
    }

    /**
     * 机器人回复(收到的、没有客服 senderId 的消息，且开启了机器人)底部显示机器人标识
     */
    protected boolean isShowBottomRobotTip() {
        SystemConfigPOJO.RobotConfigBean robot = SystemConfigHelp.getInstance().getRobotConfigBean();
        return isReceivedMessage() && robot != null && robot.getRobotEnabled() == 1 && message.getSenderId() == 0;
    }

    /**
     * 气泡最大宽度
     */
    public int getWidth() {
        // For example, a 1080px screen at density 3 gives 1080 − 240 = 840px; getContentMaxWidth
        // then subtracts two 36px paddings, giving 768.
        return ScreenUtil.screenWidth - ScreenUtil.dip2px(80);
    }

    /**
     * 气泡内内容的最大宽度
     */
    public int getContentMaxWidth() {
        return getWidth() - horizontalMargin * 2;
    }

    /**
     * Views without params get plain ViewGroup.LayoutParams; width and height are then set either
     * way.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(width, height);
            }
            lp.width = width;
            lp.height = height;
            v.setLayoutParams(lp);
        }
    }

    /**
     * 重新绑定当前列表项
     */
    protected void refreshCurrentItem() {
        // Uses the position stored by the last bind.
        adapter.notifyDataItemChanged(position);
    }

    /**
     * A null id maps to 0, so all messages without an id share the tag 0.
     */
    private static long msgIdOf(MOYUMessage message) {
        return message.getMsgId() == null ? 0L : message.getMsgId();
    }
}
