// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: the view of one filter entry (image
// "lsq_item_image", title "lsq_item_title", selection mark "lsq_item_selected" of the cell layout).
package org.lasque.tusdk.modules.view.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.lasque.tusdk.core.view.TuSdkRelativeLayout;

/**
 * Holds a filter item, titling the cell with its code, and toggles the selection mark; children
 * are looked up by id name, and are null when the layout lacks one.
 */
public class GroupFilterItemViewBase extends TuSdkRelativeLayout {

    private GroupFilterItem mModel;

    public GroupFilterItemViewBase(Context context) {
        super(context);
    }

    public GroupFilterItemViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupFilterItemViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setModel(GroupFilterItem model) {
        mModel = model;
        TextView title = getTitleView();
        if (title != null && model != null) {
            title.setText(model.code);
        }
    }

    public GroupFilterItem getModel() {
        return mModel;
    }

    public ImageView getImageView() {
        return (ImageView) child("lsq_item_image");
    }

    public TextView getTitleView() {
        return (TextView) child("lsq_item_title");
    }

    public void onCellSelected() {
        View mark = child("lsq_item_selected");
        if (mark != null) {
            mark.setVisibility(VISIBLE);
        }
    }

    public void onCellDeselected() {
        View mark = child("lsq_item_selected");
        if (mark != null) {
            mark.setVisibility(GONE);
        }
    }

    private View child(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }
}
