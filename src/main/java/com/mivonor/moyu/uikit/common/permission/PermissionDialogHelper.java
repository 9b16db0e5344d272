/*
 * Shows a custom permission-explanation dialog and reports the user's choice through
 * PermissionClickListener. showPermission builds the dialog from the permisssion_dialog layout.
 * The view callback it registers fills in the description, hides or shows the cancel button with
 * its divider, and wires both buttons; the dialog is shown only after that callback is set. Each
 * button closes the dialog before notifying the listener, then passes the clicked view to the
 * click tracker.
 */
package com.mivonor.moyu.uikit.common.permission;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mivonor.moyu.uikit.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class PermissionDialogHelper {


    /**
     * 显示权限是否打开dialog
     * @param context
     * @param permissionDes  描述
     */
    public static void showPermission(Context context , String permissionDes , boolean justGoAllow ,PermissionClickListener permissionClickListener){
        ZFLAlertDialog dialog = new ZFLAlertDialog(context, R.layout.permisssion_dialog, false, false);
        dialog.setListener(new ZFLAlertDialog.HandleViewEvent() {
            @Override
            public void handleView(final View view) {
                TextView cancelTv = (TextView) view.findViewById(R.id.cancel);
                TextView goAllowTv = (TextView) view.findViewById(R.id.go_allow);
                TextView desTv = (TextView) view.findViewById(R.id.des);
                View dividerView = view.findViewById(R.id.divider);
                desTv.setText(permissionDes);
                // With justGoAllow only the go-allow button remains: cancel and its divider are
                // set to GONE, so they take no space in the layout.
                if(justGoAllow){
                    cancelTv.setVisibility(View.GONE);
                    dividerView.setVisibility(View.GONE);
                }else{
                    cancelTv.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                }
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel path closes with cancel() rather than dismiss(); with a null
                        // listener the click only closes the dialog.
                        dialog.cancel();
                        if (permissionClickListener != null) {
                            dialog.cancel();
                            permissionClickListener.cancel();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                goAllowTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Go-allow closes with dismiss() before the callback, so a follow-up
                        // permission request starts after this dialog has been asked to close.
                        dialog.dismiss();
                        if (permissionClickListener != null) {
                            permissionClickListener.goAllow();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
           dialog.show();
    }

    /**
     * cancel follows a click on the cancel button, goAllow a click on the go-allow button.
     */
    public interface PermissionClickListener {
        void cancel();
        void goAllow();
    }
}
