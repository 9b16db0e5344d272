// Stand-in for the RongCloud IM SDK (io.rong, IMKit 2.x API), not served by Maven: holds the view an item provider made for one row.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import io.rong.imkit.widget.provider.IContainerItemProvider;

public class ProviderContainerView extends FrameLayout {

    private IContainerItemProvider mProvider;

    public ProviderContainerView(Context context) {
        super(context);
    }

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The provider's view, made once and kept while the same provider is used. */
    public View inflate(IContainerItemProvider provider) {
        if (provider == mProvider && getChildCount() > 0) {
            return getChildAt(0);
        }
        removeAllViews();
        View view = provider.newView(getContext(), this);
        addView(view);
        mProvider = provider;
        return view;
    }
}
