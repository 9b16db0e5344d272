/*
 * Builds a vertical list of permission cards, one per PermissionInfo, each showing a title, a
 * subtitle and a status label. setValue clears earlier cards and rebuilds them all, so the list
 * passed in must not be null, and an empty list leaves the view empty. Tapping a card reports that
 * entry's type to the listener, through a guard against fast repeated clicks.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.List;

public class GLPermissionView extends LinearLayout {

    public GLPermissionView(Context context) {
        this(context, null);
    }

    public GLPermissionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLPermissionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Each call replaces all children. A null listener leaves the cards tappable but makes taps do
     * nothing.
     */
    public void setValue(List<PermissionInfo> list, PermissionItemClickListener clickListener) {
        removeAllViews();
        for (PermissionInfo info : list) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Inflated with this as parent only for layout params; it is attached by addView at
            // the end of the loop.
            View view = layoutInflater.inflate(R.layout.layout_permission_view, this, false);

            CardView cvParent = view.findViewById(R.id.cvParent);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            TextView tvSubTitle = view.findViewById(R.id.tvSubTitle);
            TextView tvSetting = view.findViewById(R.id.tvSetting);

            tvTitle.setText(info.getTitle());
            tvSubTitle.setText(info.getSubTitle());
            // Granted entries get a gray status label. The rest get a red label pointing the user
            // to permission settings.
            if (info.isSetted) {
                tvSetting.setText("已允许");
                tvSetting.setTextColor(ContextCompat.getColor(getContext(), R.color.zfl_light_gray));
            } else {
                tvSetting.setText("权限设置");
                tvSetting.setTextColor(ContextCompat.getColor(getContext(), R.color.zfl_red));
            }
            // The lambda reads getType at tap time, so calling setType on an entry after setValue
            // changes what its card reports. Title, subtitle and status stay as bound until
            // setValue runs again.
            GLViewClickUtil.setNoFastClickListener(cvParent, v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(info.getType());
                }
            });
            addView(view);
        }
    }


    /**
     * Mutable holder for one card. Its values are read when setValue binds the row.
     */
    public static class PermissionInfo {

        private String title;
        private String subTitle;
        private boolean isSetted;
        private String type;

        public PermissionInfo(String title, String subTitle, boolean isSetted, String type) {
            this.title = title;
            this.subTitle = subTitle;
            this.isSetted = isSetted;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public boolean isSetted() {
            return isSetted;
        }

        public void setSetted(boolean setted) {
            isSetted = setted;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Receives the type string of the tapped card.
     */
    public interface PermissionItemClickListener {
        void onItemClick(String type);
    }

}
