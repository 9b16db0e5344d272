/*
 * A dialog that collects a star rating and a text comment. onCreate inflates the layout, binds the
 * close button, rating bar, text box, counter and submit button, and stretches the window to full
 * width. Both buttons go through GLViewClickUtil's no-fast-click wrapper into onNoFastClick.
 * Submit hands the rating and text to the listener, if one was set, then closes the dialog.
 */
package com.teldano.module.zhefengle.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

/**
 * 邀请询价情况进行评价的dialog
 */
public class InviteEnquiryDialog extends Dialog implements GLViewClickUtil.NoFastClickListener {
    private ImageView mCloseImageView;
    private RatingBar mRatingBar;
    private EditText mEditText;
    private TextView mLengthLimitTextView;
    private TextView mSubmitView;
    private OnSelectCompleteListener mOnSelectCompleteListener;

    public InviteEnquiryDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View.inflate with a parent attaches the layout to it and returns that FrameLayout as the
        // content view, so the layout's root keeps the params from its XML.
        View contentView = View.inflate(getContext(),R.layout.dialog_invite_enquiry, new FrameLayout(getContext()));
        setContentView(contentView);
        init(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width with wrapped height, centred by the gravity above, and applied after
            // setContentView so the window already exists.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    private void init(View view) {
        mCloseImageView = view.findViewById(R.id.close);
        mRatingBar = view.findViewById(R.id.rating);
        mEditText = view.findViewById(R.id.content);
        mLengthLimitTextView = view.findViewById(R.id.content_limit);
        mSubmitView = view.findViewById(R.id.submit);

        GLViewClickUtil.setNoFastClickListener(mCloseImageView, this);
        GLViewClickUtil.setNoFastClickListener(mSubmitView, this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The remaining count is 150 minus the current length, so 20 characters show 130,
                // and it first updates after the first edit.
                mLengthLimitTextView.setText("（还可输入" + (150 - s.length()) + "字）");
            }
        });
    }

    @Override
    public void onNoFastClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            dismiss();
        } else if (id == R.id.submit) {
            if (mOnSelectCompleteListener != null) {
                // The float rating is truncated, so 3.5 stars reports 3, and the dialog closes
                // whether or not a listener is set.
                mOnSelectCompleteListener.onComplete((int)mRatingBar.getRating(), mEditText.getText().toString());
            }
            dismiss();
        }
    }

    public void setOnSelectCompleteListener(OnSelectCompleteListener onSelectCompleteListener) {
        mOnSelectCompleteListener = onSelectCompleteListener;
    }

    public interface OnSelectCompleteListener {
        void onComplete(int star, String content);
    }
}
