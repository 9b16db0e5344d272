/*
 * Builder collects the options into the fragment's arguments, attaches the listener and adds the
 * fragment with a tag through a transaction. When the fragment creates its view, createView builds
 * the dim layer and the button panel in code and hangs them on the decor view. onClick maps a
 * tapped button back to its index, records whether it was a cancel and calls dismiss, which
 * removes the fragment. onDestroyView then takes the views down and reports onDismiss. mDismissed
 * stops show and dismiss from running twice.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * iOS-style action sheet: a list of buttons with a separate cancel button, sliding over the
 * bottom of the activity. It is a headless Fragment that puts its views on the activity's decor
 * view while it is added and removes them when dismissed.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

    /**
     * For one tap on an other button, onOtherButtonClick comes first; onDismiss follows with
     * isCancel false once the fragment's view is destroyed.
     */
    public interface ActionSheetListener {

        /**
         * @param isCancel true when closed by the cancel button or a touch outside
         */
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        /**
         * @param index position of the tapped button in the other-button titles
         */
        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private static final String ARG_CANCEL_TITLE = "cancel_button_title";
    private static final String ARG_OTHER_TITLES = "other_button_titles";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    private static final String ARG_FIRST_BUTTON_RED = "first_button_red";
    /**
     * Cancel keeps this id, and other button i gets 101 + i. For example index 2 gets 103, and
     * onClick gets back 103 - 100 - 1 = 2.
     */
    private static final int CANCEL_BUTTON_ID = 100;
    /**
     * Saved-state key for mDismissed, so a recreated sheet knows whether it was still showing.
     */
    private static final String EXTRA_DISMISSED = "extra_dismissed";

    /**
     * Kept only in this field, not in the arguments, so an instance recreated from saved state
     * starts with no listener.
     */
    private ActionSheetListener mListener;
    /**
     * Starts true so the first show passes; it is false from show until dismiss.
     */
    private boolean mDismissed = true;
    /**
     * Defaults to true, so a teardown that no button caused, such as the activity going away, is
     * reported as a cancel.
     */
    private boolean isCancel = true;
    private View mView;
    private ViewGroup mGroup;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    private void show(FragmentManager manager, String tag) {
        // A second show on a visible sheet, or a show on a destroyed manager, does nothing.
        if (!mDismissed || manager.isDestroyed()) {
            return;
        }
        mDismissed = false;
        // commitAllowingStateLoss avoids the exception that commit throws after the activity has
        // saved its state, at the cost that the transaction may be lost.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    private void dismiss() {
        // Repeat calls, such as a second quick tap, remove the fragment only once.
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private void setActionSheetListener(ActionSheetListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mDismissed = savedInstanceState.getBoolean(EXTRA_DISMISSED);
        }
        mView = createView();
        // The sheet lives on the decor view, so it covers the whole window and the add transaction
        // needs no container id.
        mGroup = (ViewGroup) requireActivity().getWindow().getDecorView();
        mGroup.addView(mView);
        // The base implementation gives the fragment no view of its own; what shows is the tree
        // added to the decor view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private View createView() {
        Context context = requireActivity();
        // Without arguments every flag reads false and every title null, so only an empty cancel
        // button is built.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();

        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Dim layer over the page; a touch on it closes the sheet when allowed.
        View background = new View(context);
        background.setBackgroundColor(Color.argb(136, 0, 0, 0));
        background.setOnClickListener(v -> {
            if (args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE)) {
                isCancel = true;
                dismiss();
            }
        });
        root.addView(background, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#EFEFF4"));
        // Clickable so that taps on the panel's gaps stop there, instead of falling through to the
        // dim layer behind it and closing the sheet.
        panel.setClickable(true);

        String title = args.getString(ARG_TITLE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = createItem(context, title, Color.parseColor("#8F8F8F"), 13);
            titleView.setClickable(false);
            panel.addView(titleView, itemParams(1));
        }
        // Titles are laid out top to bottom in array order, which is the order that onClick's
        // indices refer to.
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        if (titles != null) {
            boolean firstRed = args.getBoolean(ARG_FIRST_BUTTON_RED);
            for (int i = 0; i < titles.length; i++) {
                int color = (i == 0 && firstRed) ? Color.parseColor("#FF3A3A") : Color.parseColor("#333333");
                TextView button = createItem(context, titles[i], color, 16);
                button.setId(CANCEL_BUTTON_ID + i + 1);
                button.setOnClickListener(this);
                panel.addView(button, itemParams(1));
            }
        }
        // The cancel button is always built, even without a title.
        TextView cancel = createItem(context, args.getString(ARG_CANCEL_TITLE), Color.parseColor("#333333"), 16);
        cancel.setId(CANCEL_BUTTON_ID);
        cancel.setOnClickListener(this);
        panel.addView(cancel, itemParams(8));

        root.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private TextView createItem(Context context, String text, int color, int textSizeSp) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(color);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        item.setMinHeight(dp(48));
        item.setPadding(dp(10), dp(8), dp(10), dp(8));
        return item;
    }

    private LinearLayout.LayoutParams itemParams(int topMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The white items sit on the grey panel, so a 1 dp top margin shows as a thin grey line
        // between them.
        params.topMargin = dp(topMarginDp);
        return params;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_DISMISSED, mDismissed);
    }

    @Override
    public void onDestroyView() {
        if (mGroup != null && mView != null) {
            // The views hang on the decor view, not on the fragment, so they are removed here by
            // hand.
            mGroup.removeView(mView);
        }
        if (mListener != null) {
            // Reported on every view teardown, including when the activity is destroyed, with the
            // last isCancel value.
            mListener.onDismiss(this, isCancel);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // An other button with no listener falls into the else branch and is reported as a cancel.
        if (v.getId() != CANCEL_BUTTON_ID && mListener != null) {
            mListener.onOtherButtonClick(this, v.getId() - CANCEL_BUTTON_ID - 1);
            isCancel = false;
        } else {
            isCancel = true;
        }
        dismiss();
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private String mTitle;
        /**
         * Used when setTag is never called, so two sheets built this way share one tag.
         */
        private String mTag = "actionSheet";
        private boolean mCancelableOnTouchOutside;
        private boolean mFirstButtonRed;
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        /**
         * true colours the first other button red (e.g. a destructive action).
         */
        public Builder setFristButtonTextColor(boolean firstButtonRed) {
            mFirstButtonRed = firstButtonRed;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Returns the sheet even when show skipped the transaction because the manager was
         * destroyed.
         */
        public ActionSheet show() {
            Bundle bundle = new Bundle();
            bundle.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
            bundle.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
            bundle.putString(ARG_TITLE, mTitle);
            bundle.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            bundle.putBoolean(ARG_FIRST_BUTTON_RED, mFirstButtonRed);
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.setArguments(bundle);
            actionSheet.setActionSheetListener(mListener);
            actionSheet.show(mFragmentManager, mTag);
            return actionSheet;
        }
    }
}
