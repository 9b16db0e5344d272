/*
 * Shows the result page of a finished instalment inside a vertical scroll view: the loan amount
 * and a success caption, then discount, order and payment rows, a repayment-plan table and a
 * finish button. onCreate builds the scroll and title bar first. It then takes the confirmation
 * data from the intent extra "confirmInfo" or, if that is missing, requests it over HTTP with a
 * callback that holds this activity. Each section builder places its block below the view id made
 * by the one before it, so buildContent runs them in a fixed order and only once confirmInfo is
 * set.
 */
package com.jalrevio.installmentpay.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevio.installmentpay.beans.LLBaseParam;
import com.jalrevio.installmentpay.beans.LLConfirmInfo;
import com.jalrevio.installmentpay.beans.LLRepayPlan;
import com.jalrevio.installmentpay.http.request.HttpRequestManager;
import com.jalrevio.installmentpay.util.DensityUtil;
import com.jalrevio.installmentpay.util.DrawableUtil;
import com.jalrevio.installmentpay.util.RequestBuilder;
import com.jalrevio.installmentpay.views.TableView;
import com.jalrevio.installmentpay.views.VerticalScrollView;

public class LLInstalmentSuccessActivity extends LLBaseActivity {

    private RelativeLayout successLayout;
    private RelativeLayout discountLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout topLayout;
    private View infoDivider;
    /**
     * Source of the values on the page. It is set from the intent in onCreate and read by the
     * header, info-row and table builders, so it must be non-null before buildContent runs.
     */
    LLConfirmInfo confirmInfo;
    private RelativeLayout detailTitleLayout;
    private LinearLayout infoLayout;
    private TableView repayPlanTable;


    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        initRootView();
        // A missing extra leaves confirmInfo null and sends control down the network path instead
        // of building the page at once.
        this.confirmInfo =((LLConfirmInfo)getIntent().getSerializableExtra("confirmInfo"));
        if (this.confirmInfo == null){
            // Nothing below the title is built on this path, so when onCreate returns the page
            // holds only the root scroll and title.
            loadConfirmInfo();
        }else {
            buildContent();
        }
    }

    private void loadConfirmInfo() {
        // The loading indicator is shown before the asynchronous request. The request carries a
        // new LLBaseParam passed through RequestBuilder, plus requestOwner and a callback holding
        // this activity.
        showLoading();
        HttpRequestManager.getInstance().queryConfirmInfo(this.requestOwner, this.context, RequestBuilder.build(this.context, new LLBaseParam()), new ConfirmInfoCallback(this));
    }


    /**
     * Must run before either branch in onCreate, because it creates contentLayout and topLayout,
     * which every builder adds into or anchors on.
     */
    private void initRootView() {
        VerticalScrollView scrollView = new VerticalScrollView(this.context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(matchParent, matchParent));
        scrollView.setBackgroundColor(this.pageBackgroundColor);
        this.contentLayout = createContentLayout();
        this.topLayout = createTitleLayout(true);
        this.contentLayout.addView(this.topLayout);
        scrollView.addView(this.contentLayout);
        setContentView(scrollView);
    }



     /**
      * Not private, so it can also be called from outside this class. Order matters: buildHeader
      * makes infoDivider, the info rows anchor on it and make infoLayout, the detail title anchors
      * on that, the table on detailTitleLayout and the button on the table. Reordering the steps
      * leaves a field null and throws.
      */
     final void buildContent() {
        buildHeader();
        buildInfoRows();
        buildDetailTitle();
        buildRepayPlanTable();
        buildFinishButton();
    }

    private void buildFinishButton() {
        Button finishBtn = createButton(repayPlanTable.getId(), false, "完成");
        contentLayout.addView(finishBtn);
        // A transparent row of height 15, anchored under the button, adds space at the end of the
        // scroll.
        RelativeLayout layout = createRowLayout(15, Color.TRANSPARENT, false, finishBtn.getId());
        contentLayout.addView(layout);
        finishBtn.setOnClickListener(new FinishClickListener(this));
    }

    private void buildRepayPlanTable() {
        repayPlanTable = new TableView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(matchParent,wrapContent);
        params.addRule(RelativeLayout.BELOW,detailTitleLayout.getId());
        params.setMargins(marginHorizontal,0,marginHorizontal,0);
        repayPlanTable.setLayoutParams(params);
        repayPlanTable.setBackgroundColor(Color.WHITE);
        repayPlanTable.setId(newViewId());
        repayPlanTable.reset().addHeader("期次","还款日","应还本息（元）","本金（元）","利息（元）");
        // i runs from 1 to the list size and reads index i-1, so the first column is a 1-based
        // period number; three plans give rows numbered 1, 2 and 3. An empty list leaves only the
        // header.
        for (int i =1 ;i <= confirmInfo.getRepayPlanList().size();i++){
            LLRepayPlan plan = (LLRepayPlan) confirmInfo.getRepayPlanList().get(i -1);
            repayPlanTable.addRow(new String[]{i + "",plan.getRepayTimeDeadline()
                    ,plan.getRepayTotalAmt(),plan.getRepayCapitalAmt(),plan.getRepayInterestAmt()});
        }
        repayPlanTable.refresh();
        contentLayout.addView(repayPlanTable);

    }

    private void buildDetailTitle() {
        // Anchored below infoLayout, so buildInfoRows must have run first.
        detailTitleLayout = createBlockLayout(true, false, infoLayout.getId(), none);
        // Transparent, so the page background shows through the title band.
        detailTitleLayout.setBackgroundColor(Color.TRANSPARENT);
        TextView textView = createLeftText(true, labelWidth, marginHorizontal, textSizeTitle, textColorNormal, "分期详情", none);
        textView.setPadding(0, titlePaddingTop, 0, titlePaddingBottom);
        detailTitleLayout.addView(textView);
        contentLayout.addView(detailTitleLayout);
    }

    private void buildInfoRows() {
        infoLayout = createVerticalLayout(true, infoDivider.getId(), false);
        // The discount row is built with an empty name and amount, and is filled or hidden only
        // after all three rows are added.
        discountLayout = createRowLayout(35, Color.WHITE, false, none);
        TextView discountText = createLeftText(true, labelWidth, marginHorizontal, textSizeSmall, highlightTextColor,"优惠信息   " , none);
        discountText.setBackgroundDrawable(DrawableUtil.getDrawable(context,"ll_tip_bg.png"));
        discountText.setPadding(0,0,6,0);
        TextView discountName = createTextRightOf(discountText.getId(),true,itemMargin,accentTextColor,textSizeSmall,"");
        TextView discountAmt = createRightText(itemMargin,textSizeSmall,accentTextColor,"");
        discountLayout.addView(discountText);
        discountLayout.addView(discountName);
        discountLayout.addView(discountAmt);
        discountLayout.addView(createDivider(true,true,none));
        infoLayout.addView(discountLayout);
        RelativeLayout orderLayout = createRowLayout(35, Color.WHITE, false, none);
        TextView orderText = createLeftText(true, labelWidth, marginHorizontal, textSizeSmall, labelTextColor,"商品信息：" , none);
        TextView orderInfo = createTextRightOf(orderText.getId(), true, itemMargin, textColorNormal, textSizeSmall, confirmInfo.getOidTraderName());
        TextView orderAmt = createRightText(itemMargin, textSizeSmall, textColorNormal, confirmInfo.getOrderAmt());
        orderLayout.addView(orderText);
        orderLayout.addView(orderInfo);
        orderLayout.addView(orderAmt);
        orderLayout.addView(createDivider(true,true,none));
        infoLayout.addView(orderLayout);

        RelativeLayout bankLayout = createRowLayout(35, Color.WHITE, false, none);
        TextView bankText = createLeftText(true, labelWidth, marginHorizontal, textSizeSmall, labelTextColor,"付款信息：" , none);
        TextView bankInfo = createTextRightOf(bankText.getId(), true, itemMargin, textColorNormal, textSizeSmall, confirmInfo.getFinChnlName());
        bankLayout.addView(bankText);
        bankLayout.addView(bankInfo);
        bankLayout.addView(createDivider(true, true,none));
        infoLayout.addView(bankLayout);
        contentLayout.addView(infoLayout);
        // Only the exact string "0" shows the discount row. Any other value, null included, hides
        // it without error because equals is called on the literal. An amount of 5.00 is shown as
        // "- 5.00".
        if("0".equals(confirmInfo.getIsHasActivity())){
            discountLayout.setVisibility(View.VISIBLE);
            discountName.setText(confirmInfo.getActivityName());
            discountAmt.setText("- " + confirmInfo.getDiscountAmt());
        }else {
            discountLayout.setVisibility(View.GONE);
        }


    }

    private void buildHeader() {
        successLayout = createBlockLayout(true, false, topLayout.getId(), none);
        // The loan amount is shown larger than the caption below it.
        TextView textView = createAlignedText(RelativeLayout.CENTER_HORIZONTAL, topLayout.getId(), 25, 28, Color.BLACK, confirmInfo.getLoanAmt());
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        TextView textView2 = createAlignedText(RelativeLayout.CENTER_HORIZONTAL, textView.getId(), textSizeNormal, textSizeNormal, textColorNormal, "恭喜您，分期成功！");
        successLayout.addView(textView);
        successLayout.addView(textView2);
        // 20dp of bottom padding, converted to pixels for the device density.
        successLayout.setPadding(0, 0, 0, DensityUtil.dp2px(context, 20));
        contentLayout.addView(successLayout);
        infoDivider = createDivider(true, false, successLayout.getId());
        contentLayout.addView(infoDivider);
    }


}
