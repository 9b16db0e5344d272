/*
 * Shows a paged introduction built from five drawables, with a circle indicator that follows the
 * current page. onCreate wires the ViewPager to a GuideAdapter, attaches the indicator at page 0
 * and mirrors each page selection into it. The back key is swallowed, so back alone does not leave
 * this screen.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GuideAdapter;
import com.viewpagerindicator.GuideCirclePageIndicator;

public class GuideActivity extends BaseAct {

    //引导页资源

    private int[] guides = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4, R.drawable.guide5};

    private ViewPager guideViewPager;
    private GuideCirclePageIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_guide);
        guideViewPager = (ViewPager) this.findViewById(R.id.lead_viewPager);
        indicator = (GuideCirclePageIndicator) this.findViewById(R.id.indicator);

        guideViewPager.setAdapter(new GuideAdapter(this, guides));

        // The indicator starts at position 0, matching the pager's first page.
        indicator.setViewPager(guideViewPager, 0);
        // Only page selection is handled; the selected position is copied to the indicator so its
        // filled circle tracks the pager.
        guideViewPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        indicator.setFillColor(this.getResources().getColor(R.color.standard_red));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down returns true, which consumes it and keeps the default back action from
        // running. All other keys and actions go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

}
