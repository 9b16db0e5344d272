/*
 * Shows a goods card with thumbnail, name, currency symbol, price and a send button in a
 * borderless popup above an anchor view. showPopupWindow first binds the payload to the views that
 * initView found once. It then replaces the background and posts the positioning, so the anchor's
 * screen location is read after it is laid out. Send and close only notify the registered
 * listener; nothing in this class dismisses the window on those clicks.
 */
package com.mivonor.moyu.uikit.business.session.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.common.util.media.FontUtil;
import com.mivonor.moyu.uikit.common.util.sys.DensityUtil;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUGoodsPayload;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class EnterGoodsPopupWindow extends PopupWindow {
    int mDrawable = 0xff;
    public OnClickItemListener mOnClickItemListener;
    private final Context mContext;
    private final View mView;
    private ImageView pic;
    private TextView name;
    private ImageView close;
    private TextView currencySymbol;
    private TextView money;
    private TextView send;
    public EnterGoodsPopupWindow(Context context) {
        super(context);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.item_enter_goods, null);
        // Finds the child views inside mView; setViewData relies on these fields being set.
        initView();
        // Not focusable, so the window behind keeps input focus while the card still takes
        // touches.
        this.setFocusable(false);
        this.setTouchable(true);
        this.setOutsideTouchable(false);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setContentView(mView);
        setBackgroundDrawable(new ColorDrawable(mDrawable));
    }

    private void initView() {
        pic = (ImageView) mView.findViewById(R.id.pic);
        name = (TextView) mView.findViewById(R.id.name);
        close = (ImageView) mView.findViewById(R.id.close);
        currencySymbol = (TextView) mView.findViewById(R.id.ic);
        money = (TextView) mView.findViewById(R.id.money);
        send = (TextView) mView.findViewById(R.id.send);
    }

    public void setOnClickDialogListener(OnClickItemListener onClickItemListener) {
        this.mOnClickItemListener = onClickItemListener;
    }

    public void showPopupWindow(MOYUGoodsPayload moyuGoodsPayload, View view) {
        setViewData(moyuGoodsPayload);
        setBackgroundDrawable(ContextCompat.getDrawable(getContentView().getContext(), R.drawable.shape_transparent_bg));
        showUp(view);
    }

    private void setViewData(MOYUGoodsPayload moyuGoodsPayload) {
        // Glide loads the thumbnail asynchronously as a bitmap, so the image may appear after the
        // popup is already showing.
        Glide.with(mContext).asBitmap().load(moyuGoodsPayload.getThumbnailUrl()).into(pic);
        name.setText(moyuGoodsPayload.getGoodsName());
        // The price string is shown as supplied, in the same font as the currency symbol.
        money.setText(moyuGoodsPayload.getGoodsPrice());
        currencySymbol.setTypeface(FontUtil.getCZRegularTTF(mContext));
        money.setTypeface(FontUtil.getCZRegularTTF(mContext));
        // Listeners are set again on every show, replacing the previous ones.
        send.setOnClickListener(view -> {
            if (mOnClickItemListener != null) {
                mOnClickItemListener.onSend();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        close.setOnClickListener(view -> {
            if (mOnClickItemListener != null) {
                mOnClickItemListener.onClose();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void showUp(View view) {
        // Posting defers the measurement until the anchor has gone through layout, so
        // getLocationOnScreen returns its placed position.
        view.post(() -> {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            setWidth(ScreenUtil.getDisplayWidth() - DensityUtil.dp2px(12));
            int x = DensityUtil.dp2px(7);
            // Example: anchor top at 1500 px with 97 dp as 291 px at density 3 gives y = 1209,
            // placing the card above the anchor.
            int y = location[1] - DensityUtil.dp2px(97);
            this.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
        });
    }

    /**
     * Callbacks for the two buttons of the card.
     */
    public interface OnClickItemListener {

        void onSend();

        void onClose();
    }
}
