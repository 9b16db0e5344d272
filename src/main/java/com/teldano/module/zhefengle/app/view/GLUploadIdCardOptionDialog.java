/*
 * Bottom-anchored dialog offering three photo actions for an ID card image: taking a photo,
 * choosing from the gallery and deleting. Each row is wired through GLViewClickUtil's
 * no-fast-click listener, and onNoFastClick turns the tapped row's id into TAKE_PHOTO, GALLERY or
 * DEL before passing it to the listener.
 */
package com.teldano.module.zhefengle.app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

public class GLUploadIdCardOptionDialog extends Dialog implements GLViewClickUtil.NoFastClickListener {

    /**
     * Values passed to OnidCardOptionClickListener.onClick to say which row was tapped.
     */
    public static final int TAKE_PHOTO = 0;
    public static final int GALLERY = 1;
    public static final int DEL = 2;

    private OnidCardOptionClickListener listener;

    private LinearLayout linTakePhoto;

    private LinearLayout linGallery;

    private LinearLayout linDel;

    private Context mContext;

    /**
     * The listener may be null; taps are then ignored.
     */
    public GLUploadIdCardOptionDialog(Context mContext, OnidCardOptionClickListener listener) {
        super(mContext, R.style.BottomDialogTheme);
        this.mContext = mContext;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The row views exist only after this layout is set, so the lookups below must follow it.
        this.setContentView(R.layout.dialog_idcard_option);

        Window window = this.getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height makes the dialog a sheet along the
            // screen's lower edge.
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
        }

        linTakePhoto = findViewById(R.id.linTakePhoto);
        linGallery = findViewById(R.id.linGallery);
        linDel = findViewById(R.id.linDel);

        // Each row reports back to onNoFastClick below.
        GLViewClickUtil.setNoFastClickListener(linTakePhoto, this);
        GLViewClickUtil.setNoFastClickListener(linGallery, this);
        GLViewClickUtil.setNoFastClickListener(linDel, this);
    }

    @Override
    public void onNoFastClick(View v) {
        // Ids not matching one of the three rows fall to default and are ignored; the dialog isn't
        // dismissed here.
        switch (v.getId()) {
            case R.id.linTakePhoto:
                if (listener != null) {
                    listener.onClick(TAKE_PHOTO);
                }
                break;
            case R.id.linGallery:
                if (listener != null) {
                    listener.onClick(GALLERY);
                }
                break;
            case R.id.linDel:
                if (listener != null) {
                    listener.onClick(DEL);
                }
                break;
            default:
                break;
        }
    }

    public interface OnidCardOptionClickListener {
        /**
         * 选项点击
         *
         * @param which 点击的选项（{@link GLUploadIdCardOptionDialog#TAKE_PHOTO or #GALLERY or #DEL}）
         */
        void onClick(int which);
    }
}
