/*
 * Runs the SMS verification step of an installment payment by building the whole screen in code:
 * order amount, merchant name and installment price read from PrefsStore, then a six-slot code
 * row, a resend button and a three-column keypad. onConfirm joins the six code boxes and sends
 * them through HttpRequestManager. handleStatus takes a status string and either fetches the final
 * result or starts a Timer that keeps calling PollTask. The polling flag makes onResume query the
 * status once more when the screen returns. setupViews must keep its order because each view is
 * placed below the id of a view created before it.
 */
package com.jalrevio.installmentpay.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevio.installmentpay.beans.LLApproveParam;
import com.jalrevio.installmentpay.beans.LLBaseParam;
import com.jalrevio.installmentpay.http.request.HttpRequestManager;
import com.jalrevio.installmentpay.util.CountDownButtonTimer;
import com.jalrevio.installmentpay.util.DensityUtil;
import com.jalrevio.installmentpay.util.PhoneMasker;
import com.jalrevio.installmentpay.util.PrefsStore;
import com.jalrevio.installmentpay.util.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

public class LLVerifyCodeActivity extends LLBaseActivity {
    
    private RelativeLayout rootLayout;
    private LinearLayout infoLayout;
    private RelativeLayout headerLayout;
    private TextView amountView;
    private TextView merchantNameView;
    private TextView installmentPriceView;
    private TextView tipView;
    private LinearLayout codeRow;
    /**
     * Six digit slots in left-to-right order; onConfirm reads indices 0 to 5, so setupCodeRow must
     * fill all six before any confirm.
     */
    TextView[] codeBoxes;
    private GridView keypadView;
    Button getCodeButton;
    /**
     * Twelve maps, one per keypad cell, each with a single "name" key that the adapter shows as
     * the cell label.
     */
    ArrayList<Map<String, String>> keypadItems;
    /**
     * Created anew by each "1" status in handleStatus to drive PollTask.
     */
    Timer timer;
    /**
     * beginTime and intervalTime are in seconds; handleStatus multiplies them by 1000 for Timer.
     */
    private int beginTime;
    private int intervalTime;
    Handler uiHandler = new VerifyCodeHandler(this);
    /**
     * Set to true in handleStatus when polling starts; while true, each onResume sends an extra
     * queryStatus.
     */
    private boolean polling = false;
    int retryCount = 3;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The array and list must exist before setupViews runs, because setupCodeRow and
        // setupKeypadItems fill them.
        codeBoxes = new TextView[6];
        keypadItems = new ArrayList<>();
        
        setupViews();
    }
    
    /**
     * Supplies the twelve keypad cells from keypadItems; positions 9 and 11 are the two
     * blank-labelled cells and get a fixed grey background instead of the state drawable.
     */
    public class KeypadAdapter extends BaseAdapter {
        
        public final class ViewHolder {
            public TextView labelView;
        }
        
        @Override
        public int getCount() {
            return keypadItems.size();
        }
        
        @Override
        public Object getItem(int i) {
            return keypadItems.get(i);
        }
        
        @Override
        public long getItemId(int i) {
            return i;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // A new 45 dp RelativeLayout is built on every call, but it is returned only for a
            // fresh cell or for position 11; otherwise the recycled convertView is returned.
            RelativeLayout itemLayout = new RelativeLayout(context);
            View itemView = itemLayout;
            itemLayout.setLayoutParams(new AbsListView.LayoutParams(matchParent, DensityUtil.dp2px(context, 45.0f)));
            ViewHolder holder;
            View reusedView;
            // A recycled view without a ViewHolder tag is treated as new, so the tag is what marks
            // a cell as reusable.
            if (convertView == null || convertView.getTag() == null) {
                holder = new ViewHolder();
                holder.labelView = createCodeBox();
                holder.labelView.setPadding(0, 10, 0, 10);
                // createStateDrawable receives a #f0f0f0 shape and a white shape; for positions 9
                // and 11 this background is replaced further down.
                holder.labelView.setBackgroundDrawable(createStateDrawable(createShape(0, Color.parseColor("#f0f0f0")), createShape(0, Color.WHITE)));
                
                itemLayout.addView(holder.labelView);
                itemView.setTag(holder);
                reusedView = itemLayout;
            } else {
                holder = (ViewHolder) convertView.getTag();
                reusedView = convertView;
            }
            // The label is set on every call, recycled or not, because a recycled holder still
            // shows the text of its previous position.
            holder.labelView.setText(keypadItems.get(position).get("name"));
            // Position 9 is the empty cell that setupKeypadItems creates for i == 10; it is shown
            // grey and its label is disabled.
            if (position == 9) {
                holder.labelView.setBackgroundDrawable(createShape(0, Color.parseColor("#f0f0f0")));
                holder.labelView.setEnabled(false);
            }
            // the delete key always gets a fresh layout carrying the delete icon
            if (position == 11) {
                holder.labelView.setBackgroundDrawable(createShape(0, Color.parseColor("#f0f0f0")));
                itemLayout.addView(createIconView(20, 20, iconTint, "ll_key_delete.png", ""));
            } else {
                itemView = reusedView;
            }
            return itemView;
        }
    }
    
    /**
     * Builds a centered 25 dp label that fills its parent and gets a fresh generated id on each
     * call; each keypad cell uses one as its label.
     */
    private TextView createCodeBox() {
        TextView codeBox = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(matchParent, matchParent);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        codeBox.setLayoutParams(params);
        codeBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f);
        codeBox.setTextColor(textColor);
        codeBox.setGravity(Gravity.CENTER);
        codeBox.setId(generateViewId());
        return codeBox;
    }
    
    /**
     * Each placement refers to an earlier view's id: info panel below header, separator below
     * panel, tip below separator, code row below tip, button below code row. Moving a step ahead
     * of the view it refers to throws on a null view. fillInfo needs the value views and tipView,
     * and setupKeypadListeners needs keypadItems filled.
     */
    private void setupViews() {
        rootLayout = createRootLayout();
        headerLayout = createHeaderLayout(true);
        rootLayout.addView(headerLayout);
        
        setupInfoPanel();
        
        View separator = createSeparator(true, false, infoLayout.getId());
        rootLayout.addView(separator);
        
        tipView = createTipView(14, separator.getId(), 25, 10, textColor, "");
        rootLayout.addView(tipView);
        
        setupCodeRow();
        setupGetCodeButton();
        setupKeypad();
        setContentView(rootLayout);
        fillInfo();
        setupKeypadItems();
        setupKeypadListeners();
    }
    
    /**
     * Three columns over twelve items give four rows pinned to the bottom of the root layout, with
     * 1 px gaps between cells.
     */
    private void setupKeypad() {
        keypadView = new GridView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(matchParent, wrapContent);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        keypadView.setLayoutParams(params);
        keypadView.setNumColumns(3);
        keypadView.setHorizontalSpacing(1);
        keypadView.setVerticalSpacing(1);
        rootLayout.addView(keypadView);
    }

    /**
     * Missing preference keys fall back to "", so with nothing stored the amount reads "￥ " and
     * the price line " x 期". For example, price 100.00 and period 12 give "100.00 x 12期". The
     * phone number passes through PhoneMasker before it goes into the tip text.
     */
    private void fillInfo() {
        amountView.setText("￥ " + PrefsStore.getString(context, "amount", ""));
        merchantNameView.setText(PrefsStore.getString(context, "oidTraderName", ""));
        installmentPriceView.setText(PrefsStore.getString(context, "price", "") + " x " + PrefsStore.getString(context, "period", "") + "期");
        tipView.setText("本次交易需要短信确认，校验码已发送至您手机 " + PhoneMasker.mask(PrefsStore.getString(context, "phone", "")));
    }
    
    private void setupGetCodeButton() {
        getCodeButton = createActionButton(codeRow.getId(), false, "获取验证码");
        // Starts a 60000 ms countdown with 1000 ms ticks as soon as the screen is built, so the
        // button begins in its counting state without a first click; the two shapes are built from
        // normalColor and disabledColor.
        CountDownButtonTimer countDownTimer = new CountDownButtonTimer(60000L, 1000L, getCodeButton, createShape(5, normalColor), createShape(5, disabledColor));
        countDownTimer.start();
        rootLayout.addView(getCodeButton);
        getCodeButton.setOnClickListener(new GetCodeClickListener(this));
    }

    /**
     * Sends an LLBaseParam with no fields set through RequestBuilder.build and tags the request
     * with requestTag; SendCodeCallback handles the reply.
     */
    final void requestSmsCode() {
        LLBaseParam param = new LLBaseParam();
        JSONObject data = RequestBuilder.build(context, param);
        HttpRequestManager.getInstance().sendSmsCode(requestTag, context, data, new SendCodeCallback(this));
    }
    
    private void setupCodeRow() {
        codeRow = new LinearLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(matchParent, DensityUtil.dp2px(context, 40.0f));
        params.setMargins(sideMargin, DensityUtil.dp2px(context, 15.0f), sideMargin, 0);
        params.addRule(RelativeLayout.BELOW, tipView.getId());
        codeRow.setLayoutParams(params);
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        // The weight sum of 6 is shared out by the weights that createDigitBox gives the six
        // boxes.
        codeRow.setWeightSum(6.0f);
        codeRow.setId(generateViewId());
        codeRow.setBackgroundDrawable(createBorderDrawable(0, Color.WHITE, borderColor));
        
        // Boxes alternate with separators, so codeRow holds 11 children, but only the six boxes
        // are kept in codeBoxes at indices 0 to 5.
        codeBoxes[0] = createDigitBox();
        codeRow.addView(codeBoxes[0]);
        codeRow.addView(createSeparator(false, false, fillSize));
        codeBoxes[1] = createDigitBox();
        codeRow.addView(codeBoxes[1]);
        codeRow.addView(createSeparator(false, false, fillSize));
        codeBoxes[2] = createDigitBox();
        codeRow.addView(codeBoxes[2]);
        codeRow.addView(createSeparator(false, false, fillSize));
        codeBoxes[3] = createDigitBox();
        codeRow.addView(codeBoxes[3]);
        codeRow.addView(createSeparator(false, false, fillSize));
        codeBoxes[4] = createDigitBox();
        codeRow.addView(codeBoxes[4]);
        codeRow.addView(createSeparator(false, false, fillSize));
        codeBoxes[5] = createDigitBox();
        codeRow.addView(codeBoxes[5]);
        rootLayout.addView(codeRow);
    }
    
    private void setupInfoPanel() {
        // The panel is placed below headerLayout by id, so setupViews must create headerLayout
        // first.
        infoLayout = createInfoPanel(true, headerLayout.getId(), false);
        infoLayout.setPadding(0, verticalPadding, 0, verticalPadding);
        
        RelativeLayout row1 = createRowLayout(true, false, fillSize, wrapSize);
        row1.addView(createLabelView(true, labelGravity, sideMargin, textSize, textColor, "应付总额：", fillSize));
        amountView = createValueView(wrapSize, valueSize, valueColor, "");
        row1.addView(amountView);
        infoLayout.addView(row1);
        
        RelativeLayout row2 = createRowLayout(true, false, fillSize, wrapSize);
        row2.addView(createLabelView(true, labelGravity, sideMargin, textSize, textColor, "收款商户：", wrapSize));
        merchantNameView = createValueView(wrapSize, textSize, textColor, "");
        row2.addView(merchantNameView);
        
        RelativeLayout row3 = createRowLayout(true, false, fillSize, wrapSize);
        row3.addView(createLabelView(true, labelGravity, sideMargin, textSize, textColor, "分期价：", fillSize));
        installmentPriceView = createValueView(wrapSize, textSize, textColor, "");
        row3.addView(installmentPriceView);
        
        // row2 and row3 are added only after row3 is built, and they still appear in the order
        // total, merchant, price from top to bottom.
        infoLayout.addView(row2);
        infoLayout.addView(row3);
        rootLayout.addView(infoLayout);
    }
    
    String verifyCode = "";
    private LLApproveParam approveParam;
    
    /**
     * verifyCode is cleared first so a second confirm does not append to the previous code. Each
     * box is trimmed and joined, so boxes 1,2,3,4,5,6 give "123456". Empty boxes add nothing, so
     * three filled boxes give a three-character code, and nothing here checks the length.
     */
    final void onConfirm() {
        verifyCode = "";
        for (int i = 0; i < 6; i++) {
            String digit = codeBoxes[i].getText().toString().trim();
            verifyCode += digit;
        }
        this.approveParam = new LLApproveParam();
        this.approveParam.setVerifyCode(this.verifyCode);
        submitApproval();
    }
    
    private void submitApproval() {
        pressedKey = -1;
        JSONObject data = RequestBuilder.build(context, this.approveParam);
        // Progress is shown before the request; in this class only the "1" branch of handleStatus
        // hides it.
        showProgress();
        HttpRequestManager.getInstance().verifyCode(this.requestTag, this.context, data, new VerifyCodeCallback(this));
    }
    
    int pressedKey = -1;
    
    @Override
    protected void onResume() {
        super.onResume();
        // While polling is on, every return to the foreground sends one immediate status query in
        // addition to the Timer's scheduled runs.
        if (this.polling) {
            queryStatus();
        }
    }

    // "0" fetches the result; "1" shows the waiting page and starts polling the status
    final void handleStatus(String status) {
        // Any other status, including null, matches neither check and does nothing; calling
        // "0".equals keeps a null status from throwing.
        if ("0".equals(status)) {
            queryInstallmentResult();
        } else if ("1".equals(status)) {
            hideProgress();
            // An absent value comes back as the "" default and falls back to the built-in time.
            // Integer.valueOf then throws NumberFormatException on a non-numeric value.
            if (!"".equals(PrefsStore.getString(context, "beginTime", ""))) {
                beginTime = Integer.valueOf(PrefsStore.getString(context, "beginTime", ""));
            } else {
                beginTime = 10;
            }
            
            if (!"".equals(PrefsStore.getString(context, "intervalTime", ""))) {
                intervalTime = Integer.valueOf(PrefsStore.getString(context, "intervalTime", ""));
            } else {
                intervalTime = 2;
            }
            
            // The waiting page replaces the current view before the Timer starts.
            showView(createWebView(false, "https://static.installment.example/instalment/wait/instalmentWait.html"));
            polling = true;
            timer = new Timer();
            // Delay and period are seconds times 1000 in milliseconds: with the defaults, PollTask
            // first runs after 10000 ms and then every 2000 ms. Timer.schedule throws
            // IllegalArgumentException for a negative delay or a period of 0 or less, so such
            // stored values fail here.
            timer.schedule(new PollTask(this), beginTime * 1000, intervalTime * 1000);
        }
    }
    
    /**
     * Asks for the current status with base parameters only; QueryStatusCallback handles the
     * reply. onResume calls it while polling is on.
     */
    final void queryStatus() {
        LLBaseParam baseParam = new LLBaseParam();
        JSONObject data = RequestBuilder.build(context, baseParam);
        HttpRequestManager.getInstance().pollStatus(this.requestTag, context, data, new QueryStatusCallback(this));
    }
    
    /**
     * Requests the final installment outcome with base parameters only; handleStatus calls it for
     * status "0".
     */
    final void queryInstallmentResult() {
        LLBaseParam baseParam = new LLBaseParam();
        JSONObject data = RequestBuilder.build(context, baseParam);
        HttpRequestManager.getInstance().fetchResult(requestTag, context, data, new QueryResultCallback(this));
    }
    
    private void setupKeypadItems() {
        // i runs from 1 to 12, so positions 0-8 hold "1"-"9", position 9 an empty label, position
        // 10 "0" and position 11 the empty delete cell. These match the adapter's checks for
        // positions 9 and 11.
        for (int i = 1; i < 13; i++) {
            Map<String, String> itemMap = new HashMap<>();
            if (i < 10) {
                itemMap.put("name", String.valueOf(i));
            } else if (i == 10) {
                itemMap.put("name", "");
            } else if (i == 11) {
                itemMap.put("name", String.valueOf(0));
            } else if (i == 12) {
                itemMap.put("name", "");
            }
            keypadItems.add(itemMap);
        }
    }
    
    private void setupKeypadListeners() {
        // The adapter is attached only after keypadItems is filled, since getCount reads the list
        // size.
        keypadView.setAdapter(new KeypadAdapter());
        keypadView.setOnItemClickListener(new KeypadItemClickListener(this));
    }
}
