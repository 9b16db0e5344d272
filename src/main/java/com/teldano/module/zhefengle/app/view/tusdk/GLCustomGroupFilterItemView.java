/*
 * Customizes a filter item cell: two activation hooks become no-ops, and deselection restyles the
 * title as black 12sp text after the superclass has done its own deselect work.
 */
package com.teldano.module.zhefengle.app.view.tusdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import org.lasque.tusdk.impl.components.widget.filter.GroupFilterItemView;

public class GLCustomGroupFilterItemView extends GroupFilterItemView {

    public GLCustomGroupFilterItemView(Context context) {
        this(context, null);
    }

    public GLCustomGroupFilterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLCustomGroupFilterItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Empty override, so requests to stop the activation do nothing here.
     */
    @Override
    public void stopActivating(){

    }

    @Override
    public void onCellDeselected() {
        super.onCellDeselected();
        // getTitleView may return null, hence the check; restyling after super means this styling
        // wins over what the superclass sets on the title.
        TextView titleView = getTitleView();
        if(titleView != null){
            titleView.setTextColor(GLResourcesUtil.getColor(R.color.black));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
    }

    /**
     * Empty override, so the delayed activation request and its time argument are ignored.
     */
    @Override
    public void waitInActivate(long time){

    }
}
