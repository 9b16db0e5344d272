package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.pojo.PicPOJO;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册大图预览：左右滑动查看相册图片，右上角选择/取消选择当前图片；
 * 返回时以结果码 1008 把已选图片路径（selectpic）交回相册页
 */
public class AlbumPreviewAct extends GLParentActivity {

    public static final int RESULT_CODE_SELECT = 1008;

    private ArrayList<String> mImgs;
    private final ArrayList<String> mSelectPics = new ArrayList<>();
    private int mCurrent;
    private ViewPager vpPager;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mImgs = intent.getStringArrayListExtra("imgs");
        if (mImgs == null) {
            mImgs = new ArrayList<>();
        }
        mCurrent = intent.getIntExtra("position", 0);
        // 相册列表第 0 项是拍照，图片下标要减 1
        if (intent.getBooleanExtra("albumAdapter", false)) {
            mCurrent--;
        }
        mCurrent = Math.max(0, Math.min(mCurrent, mImgs.size() - 1));
        List<PicPOJO> selectPic = (List<PicPOJO>) intent.getSerializableExtra("selectPic");
        if (selectPic != null) {
            for (PicPOJO pojo : selectPic) {
                if (pojo.getPicPhoto() != null && !mSelectPics.contains(pojo.getPicPhoto())) {
                    mSelectPics.add(pojo.getPicPhoto());
                }
            }
        }
    }

    @Override
    protected void initView() {
        vpPager = new ViewPager(this);
        vpPager.setBackgroundColor(Color.BLACK);
        setContentView(vpPager);
        vpPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView img = new ImageView(mContext);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(mContext).load(new File(mImgs.get(position))).into(img);
                container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                refreshHeader();
            }
        });
        if (mCurrent >= 0) {
            vpPager.setCurrentItem(mCurrent, false);
        }

        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setToolbarClickListener(viewId -> {
            if (viewId == GLToolbarLogic.VIEW_LEFT) {
                back();
            } else if (viewId == GLToolbarLogic.VIEW_RIGHT_TEXT) {
                toggleSelect();
            }
        });
        refreshHeader();
    }

    private void refreshHeader() {
        if (mImgs.isEmpty()) {
            mToolbarLogic.setMiddleTitle("");
            mToolbarLogic.setRightText("");
            return;
        }
        mToolbarLogic.setMiddleTitle((mCurrent + 1) + "/" + mImgs.size());
        mToolbarLogic.setRightText(mSelectPics.contains(mImgs.get(mCurrent)) ? "取消选择" : "选择");
    }

    private void toggleSelect() {
        if (mCurrent < 0 || mCurrent >= mImgs.size()) {
            return;
        }
        String path = mImgs.get(mCurrent);
        if (!mSelectPics.remove(path)) {
            mSelectPics.add(path);
        }
        refreshHeader();
    }

    /**
     * 把已选图片交回相册页
     */
    private void back() {
        Intent data = new Intent();
        data.putExtra("selectpic", mSelectPics);
        setResult(RESULT_CODE_SELECT, data);
        GLViewManager.getIns().pop(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String titleName() {
        return "相册预览";
    }
}
