/*
 * Shows a checklist of two application steps, personal info and ID photos, and enables the apply
 * button only when both are done. Tapping the personal-info row sends a query through
 * HttpRequestManager, whose reply goes to ApplyInfoCallback. Tapping the ID row starts
 * LLIdInfoActivity for a result with code 594. onActivityResult marks a row complete on RESULT_OK
 * for code 593 or 594, disables that row and calls updateApplyButton, which enables the button
 * once both flags are set. Clicks on the enabled button go to ApplyButtonClickListener.
 */
package com.jalrevio.installmentpay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevio.installmentpay.beans.LLBaseParam;
import com.jalrevio.installmentpay.http.request.HttpRequestManager;
import com.jalrevio.installmentpay.navigation.PageNavigator;
import com.jalrevio.installmentpay.util.RequestBuilder;

public class LLInfoActivity extends LLBaseActivity {
    private RelativeLayout rootLayout, contentLayout;
    private RelativeLayout personalInfoRow;
    private RelativeLayout idPhotoRow;
    private ImageView personalInfoCheck, personalInfoArrow;
    private ImageView idPhotoCheck;
    private ImageView idPhotoArrow;
    private TextView personalInfoLabel, personalInfoStatus;
    private TextView idPhotoLabel, idPhotoStatus;
    private Button applyButton;
    /**
     * Both flags are only ever set to true, so a completed step stays completed for the life of
     * the activity.
     */
    private boolean personalInfoDone = false;
    private boolean idPhotoDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        bindClickListeners();
    }

    private void initLayout() {
        // Sizes shared by both rows: the status text size, the square step and check icons, and
        // the arrow's width and height.
        int largeText = 14;
        int iconSize = 20;
        int arrowIconSize = 8;
        int arrowHeight = 13;

        rootLayout = createRootLayout();
        contentLayout = createTitleBar(true);
        rootLayout.addView(contentLayout);

        // The form is placed below the title bar, and its header, rows and dividers are stacked in
        // the order they are added.
        LinearLayout formWrapper = createLinearContainer(true, contentLayout.getId(), false);
        RelativeLayout headerBar = createRow(36, pageBackgroundColor);
        headerBar.addView(createHeaderText(true, headerTextRule, pageMargin, smallTextSize, primaryTextColor, "完善以下申请信息", parentId));
        formWrapper.addView(headerBar);

        formWrapper.addView(createDivider(true, true, parentId));

        // Row 1: Personal info
        personalInfoRow = createRow(50, 0);
        ImageView personalInfoIcon = createImageView(iconSize, iconSize, alignLeft, "ll_one_normal.png", "");
        personalInfoLabel = createLabel(personalInfoIcon.getId(), true, itemMargin, labelTextColor, normalTextSize, "个人信息");
        personalInfoCheck = createImageView(iconSize, iconSize, alignRight, "ll_check.png", "");
        personalInfoArrow = createImageView(arrowIconSize, arrowHeight, alignRight, "ll_next.png", "");
        // The check stays INVISIBLE rather than GONE, so it keeps its layout space and the status
        // text, positioned relative to the check's id, does not move when the check appears.
        personalInfoCheck.setVisibility(View.INVISIBLE);
        personalInfoStatus = createStatusText(personalInfoCheck.getId(), true, itemMargin, highlightTextColor, largeText, "去填写");
        personalInfoRow.addView(personalInfoIcon);
        personalInfoRow.addView(personalInfoLabel);
        personalInfoRow.addView(personalInfoCheck);
        personalInfoRow.addView(personalInfoArrow);
        personalInfoRow.addView(personalInfoStatus);
        formWrapper.addView(personalInfoRow);

        formWrapper.addView(createDivider(true, true, parentId));

        // Row 2: ID photo
        idPhotoRow = createRow(50, 0);
        RelativeLayout idPhotoWrapper = idPhotoRow;
        ImageView idPhotoIcon = createImageView(iconSize, iconSize, alignLeft, "ll_two_normal.png", "");
        idPhotoLabel = createLabel(idPhotoIcon.getId(), true, itemMargin, labelTextColor, normalTextSize, "身份证照");
        idPhotoArrow = createImageView(arrowIconSize, arrowHeight, alignRight, "ll_next.png", "");
        idPhotoCheck = createImageView(iconSize, iconSize, alignRight, "ll_check.png", "");
        // Hidden for the same reason as the first row's check: the status text is positioned
        // relative to it.
        idPhotoCheck.setVisibility(View.INVISIBLE);
        idPhotoStatus = createStatusText(idPhotoCheck.getId(), true, itemMargin, highlightTextColor, largeText, "去拍照");
        idPhotoWrapper.addView(idPhotoIcon);
        idPhotoWrapper.addView(idPhotoLabel);
        idPhotoWrapper.addView(idPhotoArrow);
        idPhotoWrapper.addView(idPhotoCheck);
        idPhotoWrapper.addView(idPhotoStatus);
        formWrapper.addView(idPhotoRow);

        formWrapper.addView(createDivider(true, true, parentId));
        rootLayout.addView(formWrapper);

        applyButton = createBottomButton(formWrapper.getId(), false, "立即分期");
        // Disabled at start, with the disabled colour, until both steps report success.
        applyButton.setEnabled(false);
        applyButton.setBackgroundDrawable(roundedDrawable(5, buttonDisabledColor));
        rootLayout.addView(applyButton);

        setContentView(rootLayout);
    }

    private void bindClickListeners() {
        personalInfoRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchApplyInfo();
            }
        });

        idPhotoRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses code 594, which the second branch of onActivityResult handles to mark the
                // ID row complete.
                PageNavigator.startForResult(activity, LLIdInfoActivity.class, 594, extras);
            }
        });

        // Click handling for the apply button lives in ApplyButtonClickListener, which is given
        // this activity.
        applyButton.setOnClickListener(new ApplyButtonClickListener(this));
    }

    final void fetchApplyInfo() {
        // The loading indicator is shown before the request, and the reply is passed to
        // ApplyInfoCallback.
        showLoading();
        HttpRequestManager.getInstance().queryApplyInfo(requestTag, activity,
                RequestBuilder.build(activity, new LLBaseParam()),
                new ApplyInfoCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 593 is expected back from the personal info flow started through ApplyInfoCallback.
        if (593 == requestCode && RESULT_OK == resultCode) {
            personalInfoLabel.setTextColor(primaryTextColor);
            personalInfoStatus.setText("已提交");
            personalInfoCheck.setVisibility(RelativeLayout.VISIBLE);
            personalInfoArrow.setVisibility(RelativeLayout.INVISIBLE);
            // Disabling the row stops taps from starting the completed step again.
            personalInfoRow.setEnabled(false);
            personalInfoDone = true;
            updateApplyButton();
        }
        if (594 == requestCode && RESULT_OK == resultCode) {
            idPhotoLabel.setTextColor(primaryTextColor);
            idPhotoStatus.setText("已提交");
            idPhotoCheck.setVisibility(RelativeLayout.VISIBLE);
            idPhotoArrow.setVisibility(RelativeLayout.INVISIBLE);
            // Same completion steps as the first row, applied to the ID row.
            idPhotoRow.setEnabled(false);
            idPhotoDone = true;
            updateApplyButton();
        }
    }

    private void updateApplyButton() {
        // Requires both steps to be done and only ever enables the button.
        if (personalInfoDone && idPhotoDone) {
            applyButton.setEnabled(true);
            applyButton.setBackgroundDrawable(pressedSelector(roundedDrawable(5, buttonColor), roundedDrawable(5, buttonPressedColor)));
        }
    }
}
