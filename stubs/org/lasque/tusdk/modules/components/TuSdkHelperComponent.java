// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: shows an SDK screen over the current activity.
package org.lasque.tusdk.modules.components;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import org.lasque.tusdk.impl.activity.TuFragment;

public class TuSdkHelperComponent {

    private final Activity mActivity;

    public TuSdkHelperComponent(Activity activity) {
        mActivity = activity;
    }

    /** Adds the screen on top of the activity's content; back closes it. */
    public void presentModalNavigationActivity(TuFragment fragment, boolean filpAction) {
        if (!(mActivity instanceof FragmentActivity)) {
            throw new IllegalStateException("TuSdk screens need a FragmentActivity");
        }
        ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }
}
