// Stand-in for huburt-Hu's NewbieGuide, not served by Maven: shows guide pages over an
// activity's content. Each page dims the screen except the highlighted views and shows its
// layout; a tap moves to the next page and after the last one the guide is gone. Unless
// alwaysShow(true), a guide is shown once per label (remembered in SharedPreferences).
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    private static final String PREFS = "NewbieGuide";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity mActivity;
        private String mLabel;
        private boolean mAlwaysShow;
        private final List<GuidePage> mPages = new ArrayList<>();

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setLabel(String label) {
            mLabel = label;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            mAlwaysShow = alwaysShow;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            mPages.add(page);
            return this;
        }

        public void show() {
            if (mPages.isEmpty()) {
                return;
            }
            SharedPreferences prefs = mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            // A null label skips the once-per-label check and is never recorded, so such a guide
            // shows every time; the library instead throws IllegalArgumentException when no label
            // has been set.
            if (!mAlwaysShow && mLabel != null && prefs.getBoolean(mLabel, false)) {
                return;
            }
            final ViewGroup content = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            final GuideLayout layout = new GuideLayout(mActivity, mPages);
            content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (mLabel != null) {
                prefs.edit().putBoolean(mLabel, true).apply();
            }
        }
    }

    /** 一页引导：挖空高亮区域的遮罩 + 页面布局，点击翻页 */
    private static class GuideLayout extends FrameLayout {
        private final List<GuidePage> mPages;
        private int mIndex = -1;
        private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Context context, List<GuidePage> pages) {
            super(context);
            mPages = pages;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextPage();
                }
            });
            nextPage();
        }

        private void nextPage() {
            mIndex++;
            removeAllViews();
            if (mIndex >= mPages.size()) {
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(this);
                }
                return;
            }
            GuidePage page = mPages.get(mIndex);
            if (page.getLayoutRes() != 0) {
                LayoutInflater.from(getContext()).inflate(page.getLayoutRes(), this, true);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mIndex < 0 || mIndex >= mPages.size()) {
                return;
            }
            GuidePage page = mPages.get(mIndex);
            canvas.drawColor(page.getBackgroundColor());
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF(this);
                if (highLight.getShape() == HighLight.Shape.CIRCLE) {
                    float radius = Math.max(rect.width(), rect.height()) / 2f;
                    canvas.drawCircle(rect.centerX(), rect.centerY(), radius, mClearPaint);
                } else {
                    canvas.drawRect(rect, mClearPaint);
                }
            }
        }
    }
}
