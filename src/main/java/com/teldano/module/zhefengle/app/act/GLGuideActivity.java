package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.manager.GLGuideManager;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

/**
 * 引导页：首次启动或引导版本升级后显示，点击最后一页进入首页
 */
public class GLGuideActivity extends GLParentActivity {

    /**
     * 引导页图片
     */
    private final int[] guides = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4, R.drawable.guide5};

    private ViewPager guideViewPager;

    @Override
    protected void initView() {
        guideViewPager = new ViewPager(this);
        guideViewPager.setId(R.id.lead_viewPager);
        setContentView(guideViewPager);
        guideViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return guides.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(mContext);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setImageResource(guides[position]);
                // 只有最后一页可点击，点击后进入首页
                if (position == guides.length - 1) {
                    GLViewClickUtil.setNoFastClickListener(img, GLGuideActivity.this);
                }
                container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void onNoFastClick(View view) {
        toMainAct();
    }

    /**
     * 记下已看过引导，进入首页
     */
    private void toMainAct() {
        LoginHelper.setFirstStart(mContext, false);
        GLGuideManager.setGuideVersion();
        GLViewManager.getIns().showActivity(mContext, new Intent(mContext, GLMainActivity.class), true);
    }

    /**
     * 引导页不能用返回键关闭
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    public String titleName() {
        return "引导页";
    }
}
