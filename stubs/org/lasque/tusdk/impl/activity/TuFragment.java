// Stand-in for the TuSDK image SDK (org.lasque.tusdk), not served by Maven: base of the SDK's screens, an androidx Fragment.
// Its view is the layout rootViewLayoutId; after inflating it calls initCreateView(), loadView(root),
// navigatorBarLoaded(bar, when the layout has a TuSdkNavigatorBar) and, once created, viewDidLoad(root).
package org.lasque.tusdk.impl.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.view.widget.TuSdkNavigatorBar;

public abstract class TuFragment extends Fragment {

    private int mRootViewLayoutId;

    public int getRootViewLayoutId() {
        return mRootViewLayoutId;
    }

    public void setRootViewLayoutId(int rootViewLayoutId) {
        mRootViewLayoutId = rootViewLayoutId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        TuSdkContext.init(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = mRootViewLayoutId != 0
                ? (ViewGroup) inflater.inflate(mRootViewLayoutId, container, false)
                : new FrameLayout(inflater.getContext());
        initCreateView();
        loadView(root);
        TuSdkNavigatorBar bar = findByType(root, TuSdkNavigatorBar.class);
        if (bar != null) {
            navigatorBarLoaded(bar);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDidLoad((ViewGroup) view);
    }

    protected abstract void initCreateView();

    protected abstract void loadView(ViewGroup viewGroup);

    protected abstract void viewDidLoad(ViewGroup viewGroup);

    protected abstract void navigatorBarLoaded(TuSdkNavigatorBar navigatorBar);

    /** Closes the progress/status message at once. */
    public void hubDismissRightNow() {
        TuSdk.messageHub().dismissRightNow();
    }

    /** The view in the layout with the SDK resource name (an id of the app's resources), or null. */
    protected <T extends View> T getViewById(View root, String idName) {
        int id = root == null ? 0 : root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return id == 0 ? null : root.<T>findViewById(id);
    }

    protected static <T extends View> T findByType(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findByType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
