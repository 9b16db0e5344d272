// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: the camera screen. The stand-in has no camera
// preview, so once shown it reports an error to its delegate.
package org.lasque.tusdk.impl.components.camera;

import android.view.ViewGroup;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.view.widget.TuSdkNavigatorBar;
import org.lasque.tusdk.impl.activity.TuFragment;

public class TuCameraFragment extends TuFragment {

    private TuCameraFragmentDelegate mDelegate;

    public void setDelegate(TuCameraFragmentDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    protected void initCreateView() {
    }

    @Override
    protected void loadView(ViewGroup viewGroup) {
    }

    @Override
    protected void viewDidLoad(ViewGroup viewGroup) {
        if (mDelegate != null) {
            mDelegate.onComponentError(this, new TuSdkResult(), new Error("camera is not available"));
        }
    }

    @Override
    protected void navigatorBarLoaded(TuSdkNavigatorBar navigatorBar) {
    }

    public interface TuCameraFragmentDelegate {

        /**
         * Never called in this stub, which takes no photo; TuSDK's camera screen calls it with the
         * captured photo in the result.
         */
        void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }
}
