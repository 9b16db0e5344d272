/*
 * Shows a modal dialog that asks for a name and an ID number. It pre-fills the name and enables
 * the confirm button only while the name is non-empty and the ID text is exactly 18 characters.
 * The close icon cancels the dialog and reports close, and confirm reports the trimmed values
 * through ok. dismiss closes the dialog that was shown last.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

public class GLIdcardDialog {

    /**
     * Replaced on every showDialog call, so dismiss acts only on the latest dialog.
     */
    ZFLAlertDialog dialog;

    public void showDialog(String nameStr, Context context, ClickSureListener listener) {
        dialog = new ZFLAlertDialog(context, R.layout.idcard_dialog, false, false);
        dialog.setListener(view -> {
            ImageView close = GLResourcesUtil.findView(view, R.id.cancel);
            EditText et_name = GLResourcesUtil.findView(view, R.id.edi_name);
            EditText et_idcard = GLResourcesUtil.findView(view, R.id.edi_idcard);
            Button btn = GLResourcesUtil.findView(view, R.id.btn);

            // The name is set before the watchers are added, so pre-filling does not run the
            // enable check.
            et_name.setText(nameStr);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    if (listener != null) {
                        listener.close();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            et_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Both watchers test both fields, so an edit to either one re-evaluates the
                    // button; the length checks use untrimmed text.
                    if (s.length() > 0 && et_idcard.getText().toString().length() == 18) {
                        btn.setBackgroundResource(R.drawable.shape_round_red22);
                        btn.setClickable(true);
                    } else {
                        btn.setBackgroundResource(R.drawable.shape_round_grey22);
                        btn.setClickable(false);
                    }
                }
            });

            et_idcard.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 18 && et_name.getText().toString().length() > 0) {
                        btn.setBackgroundResource(R.drawable.shape_round_red22);
                        btn.setClickable(true);
                    } else {
                        btn.setBackgroundResource(R.drawable.shape_round_grey22);
                        btn.setClickable(false);
                    }
                }
            });

            btn.setOnClickListener(v -> {
                // The values are trimmed here, after the untrimmed 18-character check has already
                // passed.
                listener.ok(et_name.getText().toString().trim(), et_idcard.getText().toString().trim());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // setOnClickListener makes a view clickable, so the button is disabled again here
            // until both fields pass the check.
            btn.setClickable(false);
        });
        dialog.show();
    }

    public void dismiss(){
        // Does nothing if showDialog has never been called.
        if(dialog!=null){
            dialog.dismiss();
        }
    }
    public interface ClickSureListener {
        void close();

        void ok(String name, String idcard);
    }

}
