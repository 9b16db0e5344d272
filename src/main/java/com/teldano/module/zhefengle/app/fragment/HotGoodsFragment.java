/*
 * Inflates the hot-goods layout as its entire view, with no arguments, fields or click handling of
 * its own; newInstance only constructs it.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLHomeBaseFragment;

public class HotGoodsFragment extends GLHomeBaseFragment {

    public static HotGoodsFragment newInstance() {

        HotGoodsFragment fragment = new HotGoodsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_hot_goods, container, false);
    }

}
