/*
 * Inflates layout_sku_popu and otherwise only forwards lifecycle and visibility changes to
 * FragmentTrackHelper. Each override calls the superclass first and then the matching helper
 * method. This keeps analytics page tracking in step with the fragment's shown, hidden, paused and
 * resumed states.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.teldano.module.zhefengle.app.R;

public class SkuContainerFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sku_popu, container, false);
        return view;
    }

    /**
     * The context argument is not used. The fragment is returned with no arguments bundle.
     */
    public static SkuContainerFragment newInstance(Context context) {
        SkuContainerFragment fragment = new SkuContainerFragment();
        return fragment;
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reports show and hide changes, which onResume and onPause alone do not capture.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    public void onPause() {
        super.onPause();

        FragmentTrackHelper.trackFragmentPause(this);
    }

    public void onResume() {
        super.onResume();

        FragmentTrackHelper.trackFragmentResume(this);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Forwards the visibility hint too, for hosts that still drive fragments through it.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
