// Stand-in for huburt-Hu's NewbieGuide, not served by Maven: one page of a guide: the views to
// highlight, the dim background colour and the layout shown over it.
package com.app.hubert.guide.model;

import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<HighLight> mHighLights = new ArrayList<>();
    private int mBackgroundColor = 0xB2000000;
    private int mLayoutRes;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape) {
        if (view != null) {
            mHighLights.add(new HighLight(view, shape));
        }
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    public GuidePage setLayoutRes(int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public List<HighLight> getHighLights() {
        return mHighLights;
    }

    public int getBackgroundColor() {
        return mBackgroundColor == 0 ? Color.TRANSPARENT : mBackgroundColor;
    }

    public int getLayoutRes() {
        return mLayoutRes;
    }
}
