/*
 * Builds the chat's bottom input bar in code and attaches it to the page's
 * messageActivityBottomLayout. The bar has a text row with an EditText, a "+" button and a send
 * button, and a hidden row with one clickable label per BaseAction. Typing swaps "+" for the send
 * button; sending trims the text, checks the length limit from MOYUIMClient and hands a text
 * message to container.proxy. Opening the action row or focusing the EditText calls
 * proxy.onInputPanelExpand, while collapse, onPause and onDestroy hide the soft keyboard. Activity
 * results are routed back to the action that owns the request code.
 */
package com.mivonor.moyu.uikit.business.session.module.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.business.session.actions.BaseAction;
import com.mivonor.moyu.uikit.business.session.module.Container;
import com.mivonor.moyu.uikit.common.ToastHelper;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.mivonor.moyu.uikit.protocal.factory.MOYUMessageBuilder;

import java.util.List;

/**
 * 底部文本输入面板：输入框、发送按钮、"更多"按钮展开的操作(相册、拍摄、订单、商品)
 */
public class InputPanel {

    /**
     * Not final because reload swaps in a new Container; the focus listener and the other handlers
     * read it through this field at call time.
     */
    private Container container;
    private final List<BaseAction> actions;
    private DefaultP2PSessionCustomization customization;

    private final LinearLayout bottomLayout;
    private final EditText messageEditText;
    private final Button sendButton;
    private final TextView moreButton;
    private final LinearLayout actionsLayout;

    public InputPanel(Container container, View rootView, List<BaseAction> actions) {
        this.container = container;
        this.actions = actions;
        Context context = container.activity;

        bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setBackgroundColor(0xFFF6F6F6);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtil.dip2px(8);
        inputRow.setPadding(padding, padding, padding, padding);

        messageEditText = new EditText(context);
        messageEditText.setHint("请输入您要咨询的问题");
        messageEditText.setMaxLines(4);
        // Zero width with weight 1 lets the EditText take all the width the buttons leave.
        inputRow.addView(messageEditText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        moreButton = new TextView(context);
        moreButton.setText("+");
        moreButton.setTextSize(24);
        moreButton.setPadding(padding, 0, padding, 0);
        inputRow.addView(moreButton);

        sendButton = new Button(context);
        sendButton.setText("发送");
        // Starts hidden; the watcher below shows it once non-blank text is entered and shows "+"
        // in its place otherwise.
        sendButton.setVisibility(View.GONE);
        inputRow.addView(sendButton);
        bottomLayout.addView(inputRow);

        actionsLayout = new LinearLayout(context);
        actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionsLayout.setPadding(padding, 0, padding, padding);
        actionsLayout.setVisibility(View.GONE);
        bottomLayout.addView(actionsLayout);

        // 输入栏放进页面底部的 messageActivityBottomLayout
        View bottomHost = rootView.findViewById(R.id.messageActivityBottomLayout);
        // If the id is missing or is not a ViewGroup, the bar is built but never attached to the
        // page.
        if (bottomHost instanceof ViewGroup) {
            ((ViewGroup) bottomHost).addView(bottomLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, matching the trim done before sending.
                boolean hasText = !TextUtils.isEmpty(s.toString().trim());
                sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
                moreButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
            }
        });
        messageEditText.setOnFocusChangeListener((v, hasFocus) -> {
            // Gaining focus closes the action row, so the row and the keyboard are not open
            // together.
            if (hasFocus) {
                actionsLayout.setVisibility(View.GONE);
                this.container.proxy.onInputPanelExpand();
            }
        });
        sendButton.setOnClickListener(v -> onTextMessageSend());
        moreButton.setOnClickListener(v -> toggleActions());
        initActions();
    }

    private void initActions() {
        // Cleared first so reload can rebuild the labels without duplicates.
        actionsLayout.removeAllViews();
        if (actions == null) {
            return;
        }
        for (int i = 0; i < actions.size(); i++) {
            final BaseAction action = actions.get(i);
            // Each action gets its position and the current container before its label is made;
            // reload repeats this so the actions use the new container.
            action.setIndex(i);
            action.setContainer(container);
            TextView item = new TextView(container.activity);
            item.setText(action.getTitle());
            item.setGravity(Gravity.CENTER);
            int padding = ScreenUtil.dip2px(12);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> action.onClick());
            actionsLayout.addView(item);
        }
    }

    private void toggleActions() {
        // show is true when the row is hidden, so the one button both opens and closes it.
        boolean show = actionsLayout.getVisibility() != View.VISIBLE;
        if (show) {
            // The keyboard is hidden before the row opens; hiding also clears the EditText's
            // focus.
            hideInputMethod();
            container.proxy.onInputPanelExpand();
        }
        actionsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void onTextMessageSend() {
        String text = messageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A limit of 0 or less turns the check off; with a limit of 500, a 501-character message
        // is refused with a toast and stays in the box.
        long maxLength = MOYUIMClient.getInstance().getMaxMsgLength();
        if (maxLength > 0 && text.length() > maxLength) {
            ToastHelper.showToast(container.activity, "消息不能超过" + maxLength + "个字");
            return;
        }
        // The box is cleared only when proxy.sendMessage reports success, so a refused message
        // keeps its text for another try.
        if (container.proxy.sendMessage(MOYUMessageBuilder.createTextMsg(text))) {
            messageEditText.setText("");
        }
    }

    public void setCustomization(DefaultP2PSessionCustomization customization) {
        this.customization = customization;
    }

    /**
     * Reuses the panel for a new container: the container and customization are replaced and the
     * action labels are rebuilt against the new container.
     */
    public void reload(Container container, DefaultP2PSessionCustomization customization) {
        this.container = container;
        setCustomization(customization);
        initActions();
    }

    public EditText getMessageEditText() {
        return messageEditText;
    }

    // 底部输入区(显示商品卡片等时整体隐藏)
    public View getBottomMenus() {
        return bottomLayout;
    }

    public void onPause() {
        hideInputMethod();
    }

    public void onDestroy() {
        hideInputMethod();
    }

    /**
     * 收起输入法和更多面板，有收起的内容时返回 true
     */
    public boolean collapse(boolean immediately) {
        // Records whether the action row was open before hiding it; the return value reports only
        // that, not the keyboard.
        boolean collapsed = actionsLayout.getVisibility() == View.VISIBLE;
        actionsLayout.setVisibility(View.GONE);
        hideInputMethod();
        return collapsed;
    }

    // 本面板不录音
    public boolean isRecording() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (actions == null) {
            return;
        }
        for (BaseAction action : actions) {
            // The first action that claims the request code gets the result, and the search stops.
            if (action.ownRequestCode(requestCode)) {
                action.onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
    }

    private void hideInputMethod() {
        Activity activity = container.activity;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        }
        // Clearing focus means the next tap on the box gains focus again and runs the focus
        // listener again.
        messageEditText.clearFocus();
    }
}
