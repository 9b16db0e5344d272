/*
 * Builds an instalment application form inside a vertical scroll view. It holds a payable-amount
 * and payee summary, a period title with a four-column grid and footer, a repayment bank-card
 * section, name, ID-card and phone inputs, two agreement checkboxes and a submit button, plus a
 * dialog that lists a repayment plan. initRootView creates the scroll, content layout, title bar
 * and amount section. The other builders are protected, and each places its block below the id of
 * a view made by an earlier one, so they must be called in that chain order. The widgets are kept
 * in protected fields so subclasses can read or fill them.
 */
package com.jalrevio.installmentpay.activities;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevio.installmentpay.beans.LLRepayPlanInfo;
import com.jalrevio.installmentpay.util.DensityUtil;
import com.jalrevio.installmentpay.util.DrawableUtil;
import com.jalrevio.installmentpay.views.MyGridView;
import com.jalrevio.installmentpay.views.VerticalScrollView;

import java.util.ArrayList;

public class LLInstalmentViewActivity extends LLBaseActivity
{
  /**
   * None of these widget fields is set until its builder runs, so reading one earlier gives null.
   */
  protected EditText bankCardEdit;
  protected TextView bankCardError;
  protected ImageView bankCardInfoIcon;
  protected RelativeLayout bankCardRow;
  protected View bankDivider;
  protected RelativeLayout bankTipLayout;
  protected TextView bankTipTitle;
  protected RelativeLayout bankTitleLayout;
  protected TextView bankListLink;
  protected TextView bankTipDetail;
  protected EditText idCardEdit;
  protected RelativeLayout idCardRow;
  protected EditText nameEdit;
  protected RelativeLayout nameRow;
  protected EditText phoneEdit;
  protected RelativeLayout phoneRow;
  protected CheckBox payAgreeBox;
  protected GridView periodGrid;
  protected View periodDivider;
  protected TextView periodHintText;
  protected RelativeLayout periodLayout;
  protected RelativeLayout periodTitleLayout;
  protected CheckBox installmentAgreeBox;
  protected TextView selectedPeriodText;
  protected Button submitButton;
  protected RelativeLayout agreementLayout;
  protected RelativeLayout infoContainer;
  protected RelativeLayout contentLayout;
  protected VerticalScrollView rootScroll;
  protected TextView payeeText;
  protected TextView amountText;
  protected LinearLayout amountLayout;
  protected View amountDivider;
  protected RelativeLayout topLayout;

  protected TextView installmentAgreeLink;
  /**
   * Must run before buildPeriodTitle, which anchors on the amountDivider that buildAmountSection
   * creates here.
   */
  protected void initRootView() {
    rootScroll = new VerticalScrollView(context);
    rootScroll.setLayoutParams(new ViewGroup.LayoutParams(matchParent, matchParent));
    rootScroll.setBackgroundColor(pageBackgroundColor);
    contentLayout = createContentLayout();
    topLayout = createTitleLayout(true);
    contentLayout.addView(topLayout);
    buildAmountSection();
    rootScroll.addView(contentLayout);
  }


    /**
     * Needs buildIdCardRow first for its anchor and a non-null infoContainer, since the row is
     * added there. The length filter caps input at 13 characters, and the number input type brings
     * up a numeric keyboard.
     */
    protected void buildPhoneRow() {
        phoneRow = createRowLayout(40, Color.WHITE, false, idCardRow.getId());
        TextView phoneLabel = createLeftText(true, labelWidth, marginHorizontal, textSizeNormal, labelTextColor, "手机号：", none);
        phoneRow.addView(phoneLabel);
        phoneEdit = createInputEdit(phoneLabel.getId());
        phoneEdit.setHint("请输入银行预留手机号");
        InputFilter inputFilter =new InputFilter.LengthFilter(13);
        phoneEdit.setFilters( new InputFilter[] { inputFilter });
        phoneRow.addView(phoneEdit);
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneRow.addView(createDivider(true,true,none));
        infoContainer.addView(phoneRow);
    }

    /**
     * Two rows, total payable and payee, whose value texts start empty here. The vertical padding
     * wraps both rows. amountDivider, created last, is the anchor for the period title.
     */
    private void buildAmountSection() {
        amountLayout = createVerticalLayout(true, topLayout.getId(),false);
        amountLayout.setPadding(0, blockPaddingVertical, 0, blockPaddingVertical);
        RelativeLayout layout1 = createBlockLayout(true,false,none,itemMargin);
        layout1.addView(createLeftText(true, labelWidth, marginHorizontal, textSizeNormal, textColorNormal, "应付总额：", none));
        amountText = createRightText(itemMargin, textSizeAmount, highlightTextColor, "");
        layout1.addView(amountText);
        amountLayout.addView(layout1);
        RelativeLayout layout2 = createBlockLayout(true,false,none,itemMargin);
        layout2.addView(createLeftText(true, labelWidth, marginHorizontal, textSizeNormal, textColorNormal, "收款商户：", none));
        payeeText = createRightText(itemMargin, textSizeNormal, textColorNormal, "");
        layout2.addView(payeeText);
        amountLayout.addView(layout2);
        contentLayout.addView(amountLayout);
        amountDivider = createDivider(true, false, amountLayout.getId());
        contentLayout.addView(amountDivider);
    }

    /**
     * Only creates the button below agreementLayout, so buildAgreement must run first; this method
     * does not add the button to any parent.
     */
    protected void buildSubmitButton() {
        submitButton = createButton(agreementLayout.getId(), true, "立即分期");
    }

    /**
     * bankTipId is the id of the view this block sits under. The block has two stacked lines, each
     * a checkbox, a description and a link-coloured title, and the second line anchors on the
     * first.
     */
    protected void buildAgreement(int bankTipId) {
        agreementLayout = createBlockLayout(true, false, bankTipId, itemMargin);
        agreementLayout.setBackgroundColor(pageBackgroundColor);
        agreementLayout.setPadding(marginHorizontal, sectionPaddingTop, marginHorizontal, 0);
        RelativeLayout payAgreeLayout = createBlockLayout(true, false, none, itemMargin);
        payAgreeLayout.setBackgroundColor(pageBackgroundColor);
        payAgreeBox = createCheckBox();
        payAgreeLayout.addView(payAgreeBox);
        TextView payAgreeDesc = createTextRightOf(payAgreeBox.getId(), true, itemMargin, textColorNormal, textSizeSmall, "我已阅读并同意");
        // Clicks on the description and on the title go to different listeners, both holding this
        // activity.
        payAgreeDesc.setOnClickListener(new PayAgreementClickListener(this));
        payAgreeLayout.addView(payAgreeDesc);
        TextView payAgreeTitle = createTextRightOf(payAgreeDesc.getId(), true, itemMargin, linkTextColor, textSizeSmall, "《支付服务协议》");
        payAgreeLayout.addView(payAgreeTitle);
        agreementLayout.addView(payAgreeLayout);
        payAgreeTitle.setOnClickListener(new PayAgreementLinkListener(this));
        RelativeLayout installmentAgreeLayout = createBlockLayout(true, false, payAgreeLayout.getId(), titlePaddingBottom);
        installmentAgreeLayout.setBackgroundColor(pageBackgroundColor);
        installmentAgreeBox = createCheckBox();
        installmentAgreeLayout.addView(installmentAgreeBox);
        TextView installmentAgreeDesc = createTextRightOf(installmentAgreeBox.getId(), true, itemMargin, textColorNormal, textSizeSmall, "我已阅读并同意");
        installmentAgreeDesc.setOnClickListener(new InstalmentAgreementClickListener(this));
        installmentAgreeLayout.addView(installmentAgreeDesc);
        // Kept in a field, unlike the payment agreement title, and given no click listener in this
        // method.
        installmentAgreeLink = createTextRightOf(installmentAgreeDesc.getId(), true, itemMargin, linkTextColor, textSizeSmall, "《消费分期服务协议》");
        installmentAgreeLayout.addView(installmentAgreeLink);
        agreementLayout.addView(installmentAgreeLayout);
    }

    /**
     * Makes a 16dp square box that starts checked, so both agreements begin accepted. The default
     * button image is replaced by a transparent one and the look comes from the checked background
     * image, which this method does not change when the state toggles.
     */
    private CheckBox createCheckBox() {
        CheckBox checkBox = new CheckBox(context);
        checkBox.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dp2px(context, 16), DensityUtil.dp2px(context, 16)));
        checkBox.setChecked(true);
        checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        checkBox.setBackgroundDrawable(DrawableUtil.getDrawable(context, "ll_checkbox_checked.png"));
        checkBox.setId(newViewId());
        return checkBox;
    }

    /**
     * Needs bankDivider from buildBankTitle. The row holds the label, a nested layout with the
     * input and a hidden error line, an info icon with its own listener, and a bottom divider.
     */
    protected void buildBankCardRow() {
        bankCardRow = createRowLayout(60, Color.WHITE, false, bankDivider.getId());
        TextView bankCardLabel = createLeftText(true, labelWidth, marginHorizontal, textSizeNormal, labelTextColor, "银行卡：", none);
        bankCardRow.addView(bankCardLabel);
        RelativeLayout bankCardInputRow = new RelativeLayout(context);
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        // RIGHT_OF puts the input beside the label.
        inputParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        inputParams.addRule(RelativeLayout.RIGHT_OF, bankCardLabel.getId());
        bankCardInputRow.setLayoutParams(inputParams);
        bankCardEdit = createInputEdit(bankCardLabel.getId());
        // Minimum width of 180dp converted to pixels; the input's container wraps its content.
        bankCardEdit.setMinWidth(DensityUtil.dp2px(context, 180));
        bankCardEdit.setHint("请输入银行卡号（仅支持储蓄卡）");
        bankCardEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps card-number entry at 23 characters.
        InputFilter inputFilter =new InputFilter.LengthFilter(23);
        bankCardEdit.setFilters( new InputFilter[] { inputFilter });
        // The size-10 error text is given the input's id and starts GONE, so it takes no space
        // until it is shown.
        bankCardError = createLeftText(false, labelWidth, marginHorizontal, 10, labelTextColor, "", bankCardEdit.getId());
        bankCardError.setVisibility(View.GONE);
        bankCardInputRow.addView(bankCardEdit);
        bankCardInputRow.addView(bankCardError);
        bankCardRow.addView(bankCardInputRow);
        bankCardInfoIcon = createIconView(18, 18, iconMargin, "ll_info_normal.png", "ll_info_pressed.png");
        bankCardRow.addView(bankCardInfoIcon);
        bankCardInfoIcon.setOnClickListener(new BankCardInfoClickListener(this));
        bankCardRow.addView(createDivider(true, true, none));
        contentLayout.addView(bankCardRow);
    }

    protected void buildBankTip() {
        // Anchored below bankDivider like bankCardRow, so both rows, each of height 60, take the
        // same position. The title and detail texts start empty.
        bankTipLayout = createRowLayout(60, Color.WHITE, false, bankDivider.getId());
        bankTipTitle = createLeftText(false, labelWidth, marginHorizontal, textSizeNormal, textColorNormal, "", none);
        bankTipTitle.setPadding(0, blockPaddingVertical, 0, 0);
        bankTipLayout.addView(bankTipTitle);
        bankTipDetail = createLeftText(false, labelWidth, marginHorizontal, 10, textColorNormal, "", bankTipTitle.getId());
        bankTipLayout.addView(bankTipDetail);
        bankTipLayout.addView(createDivider(true, true, none));
        contentLayout.addView(bankTipLayout);
    }

    /**
     * Anchored below nameRow, so buildNameRow must run first; the row is added to infoContainer.
     */
    protected void buildIdCardRow() {
        idCardRow = createRowLayout(40, Color.WHITE, false, nameRow.getId());
        TextView idCardLabel = createLeftText(true, labelWidth, marginHorizontal, textSizeNormal, labelTextColor, "身份证：", none);
        idCardRow.addView(idCardLabel);
        idCardEdit = createInputEdit(idCardLabel.getId());
        idCardEdit.setHint("请输入身份证号");
        idCardRow.addView(idCardEdit);
        ImageView infoIcon = createIconView(18, 18, iconMargin, "ll_info_normal.png", "ll_info_pressed.png");
        idCardRow.addView(infoIcon);
        infoIcon.setOnClickListener(new IdCardInfoClickListener(this));
        idCardRow.addView(createDivider(true, true, none));
        infoContainer.addView(idCardRow);
    }

    /**
     * First of the three personal rows, with no anchor id; the ID-card and phone rows chain
     * beneath it inside infoContainer.
     */
    protected void buildNameRow() {
        nameRow = createRowLayout(40, Color.WHITE, false, none);
        TextView nameLabel = createLeftText(true, labelWidth, marginHorizontal, textSizeNormal, labelTextColor, "姓　名：", none);
        nameRow.addView(nameLabel);
        nameEdit = createInputEdit(nameLabel.getId());
        nameEdit.setHint("请输入姓名");
        nameRow.addView(nameEdit);
        ImageView infoIcon = createIconView(18, 18, iconMargin, "ll_info_normal.png", "ll_info_pressed.png");
        nameRow.addView(infoIcon);
        infoIcon.setOnClickListener(new NameInfoClickListener(this));
        nameRow.addView(createDivider(true, true, none));
        infoContainer.addView(nameRow);
    }

    protected void buildPeriodTitle() {
        // Needs amountDivider from initRootView. The transparent background lets the page colour
        // show behind the title.
        periodTitleLayout = createBlockLayout(true, false, amountDivider.getId(), none);
        periodTitleLayout.setBackgroundColor(Color.TRANSPARENT);
        TextView periodTitleText = createLeftText(true, labelWidth, marginHorizontal, textSizeTitle, textColorNormal, "分期期数", none);
        periodTitleText.setPadding(0, titlePaddingTop, 0, titlePaddingBottom);
        periodTitleLayout.addView(periodTitleText);
        contentLayout.addView(periodTitleLayout);
        periodDivider = createDivider(true, false, periodTitleLayout.getId());
        contentLayout.addView(periodDivider);
    }

    /**
     * Anchored under periodDivider. The grid has 4 columns and spacing of 10 passed straight to
     * setters that take pixels. Its transparent selector hides the default tap highlight. The
     * footer is built into periodLayout before periodLayout joins the page.
     */
    protected void buildPeriodGrid() {
        periodLayout = createBlockLayout(true, false, periodDivider.getId(), itemMargin);
        periodGrid = new MyGridView(context);
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(matchParent, wrapContent);
        gridParams.setMargins(marginHorizontal, marginHorizontal, marginHorizontal,marginHorizontal);
        periodGrid.setLayoutParams(gridParams);
        periodGrid.setId(newViewId());
        periodGrid.setVerticalScrollBarEnabled(false);
        periodGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        periodGrid.setNumColumns(4);
        periodGrid.setVerticalSpacing(10);
        periodGrid.setHorizontalSpacing(10);
        periodLayout.addView(periodGrid);
        buildPeriodFooter();
        contentLayout.addView(periodLayout);
    }

    /**
     * The footer sits below the grid by id, with the selected-period text on the left and a hint
     * on the right, both empty here. Requires periodGrid and periodLayout from buildPeriodGrid.
     */
    private void buildPeriodFooter() {
        RelativeLayout periodFooterLayout = createBlockLayout(true, false, periodGrid.getId(), itemMargin);
        selectedPeriodText = createLeftText(false, labelWidth, marginHorizontal, textSizeSmall, accentTextColor, "", none);
        periodHintText = createRightText( titlePaddingBottom, textSizeSmall, labelTextColor, "");
        periodFooterLayout.addView(selectedPeriodText);
        periodFooterLayout.addView(periodHintText);
        periodLayout.addView(periodFooterLayout);
    }

    protected void buildBankTitle() {
        // Anchored under periodLayout. The right-hand link text is kept in bankListLink, and no
        // listener is attached here.
        bankTitleLayout = createBlockLayout(true, false, periodLayout.getId(), itemMargin);
        bankTitleLayout.setBackgroundColor(Color.TRANSPARENT);
        TextView bankTitleText = createLeftText(true, labelWidth, marginHorizontal, textSizeTitle, textColorNormal, "还款银行卡", none);
        bankTitleText.setPadding(0, titlePaddingTop, 0, titlePaddingBottom);
        bankTitleLayout.addView(bankTitleText);
        bankListLink = createRightText(titlePaddingBottom, textSizeSmall, linkTextColor, "支持银行162家 >>");
        bankTitleLayout.addView(bankListLink);
        // Lets this non-input layout take focus, even in touch mode, so focus need not land on an
        // edit field.
        bankTitleLayout.setFocusable(true);
        bankTitleLayout.setFocusableInTouchMode(true);
        contentLayout.addView(bankTitleLayout);
        // bankDivider is the anchor that both bankCardRow and bankTipLayout use.
        bankDivider = createDivider(true, false, bankTitleLayout.getId());
        contentLayout.addView(bankDivider);
    }

    /**
     * Builds a white panel with a 40-high title row, a 55-high bottom row holding the close button
     * and a list between them. It then shows the panel in an AlertDialog that closes on an outside
     * touch.
     */
    protected void showRepayPlanDialog (ArrayList<LLRepayPlanInfo> repayPlans){
        RelativeLayout repayPlanLayout = new RelativeLayout(context);
        repayPlanLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams repayParams = new RelativeLayout.LayoutParams(matchParent, wrapContent);
        repayParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        repayParams.setMargins(marginHorizontal,0,marginHorizontal,0);
        RelativeLayout dialogTitle = createRowLayout(40,Color.TRANSPARENT,false,none);
        dialogTitle.setBackgroundColor(Color.parseColor("#ecf4ff"));
        dialogTitle.addView(createAlignedText(RelativeLayout.CENTER_IN_PARENT,none,itemMargin,textSizeNormal,linkTextColor,"还款详情"));
        repayPlanLayout.addView(dialogTitle);
        RelativeLayout dialogBottom = createRowLayout(55,Color.TRANSPARENT,true,none);
        Button dialogClose =new Button(context);
        // The button width is screenWidth minus 140 with no density conversion; its height is
        // 35dp.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams( screenWidth - 140
                 ,DensityUtil.dp2px(context ,35));
        closeParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        dialogClose.setLayoutParams(closeParams);
        dialogClose.setText("我知道了");
        dialogClose.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSmall);
        dialogClose.setTextColor(Color.WHITE);
        // Rounded background that switches between the normal and pressed button colours.
        dialogClose.setBackgroundDrawable(createSelector(createRoundRect(10, buttonNormalColor), createRoundRect(10, buttonPressedColor)));
        dialogBottom.addView(dialogClose);
        repayPlanLayout.addView(dialogBottom);
        ListView repayPlanList = new ListView(context);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(matchParent, wrapContent);
        // BELOW the title and ABOVE the bottom bar, so the list fills the space between them.
        listParams.addRule(RelativeLayout.BELOW,dialogTitle.getId());
        listParams.addRule(RelativeLayout.ABOVE,dialogBottom.getId());
        repayPlanList.setLayoutParams(listParams);
        repayPlanList.setId(newViewId());
        repayPlanList.setVerticalScrollBarEnabled(false);
        repayPlanLayout.addView(repayPlanList);
        repayPlanList.setAdapter(new RepayPlanAdapter(repayPlans));
        // show() is called first; the window's content, background and size are replaced after it.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Dialog height grows with the number of rows, capped once there are more than 6
        int height = 330;
        // For up to 6 plans the height is 95 plus 30 per row, header included: 3 plans give 95 + 4
        // × 30 = 215dp, and 6 give 305dp. From 7 plans on it stays at 330dp and the list scrolls.
        // 95 matches the 40 and 55 passed for the title and bottom rows, and 30 is the row height
        // the adapter uses.
        if (repayPlans.size() <= 6){
            height = 95 + (repayPlans.size() + 1) * 30;
        }
        dialog.getWindow().setContentView(repayPlanLayout);
        // An empty BitmapDrawable replaces the window's default background.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        // The width is screenWidth minus 100 pixels; only the height is converted from dp.
        dialog.getWindow().setLayout( screenWidth - 100, DensityUtil.dp2px(context, height));
        // The listener is given the dialog along with this activity.
        dialogClose.setOnClickListener(new DialogCloseListener(this,dialog));


    }

    /**
     * Row 0 is the header and row p shows plan p-1. Items and ids are not used, so getItem returns
     * null and getItemId returns 0.
     */
    class RepayPlanAdapter extends BaseAdapter {
        ArrayList<LLRepayPlanInfo> repayPlans ;

        /**
         * Keeps the list passed in; a null list makes getCount throw.
         */
        public RepayPlanAdapter(ArrayList<LLRepayPlanInfo> repayPlans){
            this.repayPlans = repayPlans;
        }

        @Override
        public int getCount() {
            // One extra row for the header
            return repayPlans.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds a new 30dp row of four equal cells on every call and does not reuse convertView.
         * Position 0 gets the column headers; position 2, for example, shows repayPlans.get(1),
         * with its period written as 第n期.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setLayoutParams(new AbsListView.LayoutParams(matchParent,DensityUtil.dp2px(context,30)));
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(4);
                TextView textView1 = createCellText();
                TextView textView2 = createCellText();
                TextView textView3 = createCellText();
                TextView textView4 = createCellText();
                linearLayout.addView(textView1);
                linearLayout.addView(textView2);
                linearLayout.addView(textView3);
                linearLayout.addView(textView4);
                if (position == 0){
                    textView1.setText("期次");
                    textView2.setText("月供");
                    textView3.setText("本金");
                    textView4.setText("利息");
                }else {
                    textView1.setText("第" + repayPlans.get(position - 1).getPeriod() + "期");
                    textView2.setText(repayPlans.get(position - 1).getRepayTotalAmt());
                    textView3.setText(repayPlans.get(position - 1).getRepayCapitalAmt());
                    textView4.setText(repayPlans.get(position - 1).getRepayInterestAmt());
                }
                convertView = linearLayout;
            return convertView;
        }
    }

    /**
     * Width 0 with weight 1 lets the row's weight sum of 4 split it into four equal columns; the
     * text is centred and gets a new id.
     */
    protected TextView createCellText() {
        TextView cellText = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, matchParent);
        layoutParams.weight = 1;
        cellText.setLayoutParams(layoutParams);
        cellText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSmall);
        cellText.setTextColor(textColorNormal);
        cellText.setGravity(Gravity.CENTER);
        cellText.setId(newViewId());
        return cellText;
    }
}
