/*
 * Shows a list of suggested questions in a borderless popup placed just above an anchor view, or
 * near the bottom of the screen in dialog mode. Each call to showPopupWindow rebuilds the inflated
 * container with one TextView row per suggestion. Each row's click hands the plain question text
 * to the registered listener and closes the popup. showUp then positions the window from the row
 * count. The previous row count is kept between calls, so the window is only dismissed and shown
 * again when its height changes.
 */
package com.mivonor.moyu.uikit.business.session.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.api.core.MOYUUIKit;
import com.mivonor.moyu.uikit.business.session.emoji.MoonUtil;
import com.mivonor.moyu.uikit.common.util.sys.DensityUtil;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.http.pojo.SuggestQuestionPOJO;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class AssociatePopupWindow extends PopupWindow {
    /**
     * Colour value for the background set in the constructor; showPopupWindow replaces it with a
     * drawable resource before every show.
     */
    int mDrawable = 0xff;
    int mTextSize = 14;
    int mTextPadding = DensityUtil.dp2px(10);
    /**
     * Fixed height of every row in pixels; showUp multiplies it by the row count to get the popup
     * height.
     */
    int mItemHeight = DensityUtil.dp2px(40);
    public OnClickItemListener mOnClickItemListener;
    private Context mContext;
    private View mView;
    private LinearLayout mLinearLayout;
    /**
     * Row count of the previous show, compared in showUp with the new count.
     */
    private int lastItemNum = 0;

    public AssociatePopupWindow(Context context) {
        super(context);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.item_associate_popu, null);
        // Not focusable, so the popup does not take input focus from the window behind it, while
        // it still receives touches on its own rows.
        this.setFocusable(false);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setContentView(mView);
        mLinearLayout = mView.findViewById(R.id.container);
        setBackgroundDrawable(new ColorDrawable(mDrawable));
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AssociatePopupWindow setOnClickDialogListener(OnClickItemListener onClickItemListener) {
        this.mOnClickItemListener = onClickItemListener;
        return this;
    }

    public void showPopupWindow(List<SuggestQuestionPOJO> list, View view, boolean isDialog) {
        // Read before removeAllViews, so it holds the count from the previous call.
        lastItemNum = mLinearLayout.getChildCount();
        mLinearLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i).getHighlightQuestion();
            final String question = list.get(i).getQuestion();
            TextView textView = new TextView(mContext);
            // The later setTextSize(mTextSize) call replaces this value, so rows end at 14sp.
            textView.setTextSize(15);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(mTextPadding, 0, mTextPadding, 0);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
            // From API 24 the highlighted question is parsed as HTML so its colour markup shows;
            // on older versions the markup string is shown as plain text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(text, Html.FROM_HTML_OPTION_USE_CSS_COLORS));
            } else {
                textView.setText(text);
            }
            // Runs after setText so emoji codes in the already parsed text are replaced by images.
            MoonUtil.identifyFaceExpression(MOYUUIKit.getContext(), textView, textView.getText(), 0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(mTextSize);
            mLinearLayout.addView(textView);
            textView.invalidate();

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickItemListener != null) {
                        // Passes the plain question, not the highlighted markup; the popup then
                        // closes whether or not a listener is set.
                        mOnClickItemListener.Check(v, question);
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        setBackgroundDrawable(ContextCompat.getDrawable(getContentView().getContext(), R.drawable.shape_transparent_bg));
        showUp(view, list.size(), isDialog);
    }

    private void showUp(View anchor, int number, boolean isDialog) {
        Log.i("childCount__", "childCount:" + mLinearLayout.getChildCount());
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        setWidth(ScreenUtil.getDisplayWidth() - DensityUtil.dp2px(12));
        int x = DensityUtil.dp2px(5);
        int y;
        if (!isDialog) {
            // Example: anchor top at 1000 px, three rows of 120 px (40 dp at density 3) and 15 dp
            // as 45 px give y = 1000 - 360 - 45 = 595, so the list ends just above the anchor.
            y = location[1] - mItemHeight * number - DensityUtil.dp2px(15);
        } else {
            // Dialog mode ignores the anchor position and measures from the bottom of the display,
            // leaving 70 dp below the rows.
            y = ScreenUtil.getDisplayHeight() - mItemHeight * number - DensityUtil.dp2px(70);
        }
        Log.i("y__", "y:" + y);
        // showAtLocation does nothing while the window is already showing, so dismissing when the
        // row count, and with it the height and y, has changed lets the popup reappear at the new
        // position; with an unchanged count a showing popup keeps its place.
        if (lastItemNum != number) {
            dismiss();
        }
        this.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Receives the clicked view and the plain question text.
     */
    public interface OnClickItemListener {
        void Check(View view, String question);
    }
}
