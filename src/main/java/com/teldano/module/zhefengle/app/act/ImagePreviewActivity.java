/*
 * Shows the image strings passed in the intent in a ViewPager, under a black toolbar whose title
 * tracks the page as position/total. The caller can open it at a given page and can hide the
 * delete action. Tapping delete returns RESULT_OK with the current page index under KEY_PAGE and
 * leaves the removal to the caller.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.ImagePreviewAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;

import java.util.List;

/**
 * 预览界面
 */
public class ImagePreviewActivity extends GLParentActivity {
    
    public static final String KEY_IMAGES = "images"; // key list for Images.
    public static final String KEY_PAGE = "page"; // Current page for image preview
    public static final String KEY_SHOW_DELETE = "showDelete"; 
    
    
    private ViewPager mViewPager;
    private ImagePreviewAdapter mAdapter;
    private List<String> mImageList;
    /**
     * Zero-based index of the page shown; it comes from the intent and is updated on every page
     * change, so it is the page that delete reports.
     */
    private int mPage;
    private boolean mIsShowDelete; 

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mImageList = intent.getStringArrayListExtra(KEY_IMAGES);
        mPage = intent.getIntExtra(KEY_PAGE, 0);
        // The delete action is shown unless the caller passes false explicitly.
        mIsShowDelete = intent.getBooleanExtra(KEY_SHOW_DELETE, true);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_image_preview);

        mViewPager = (ViewPager) findView(R.id.img_preview_pager);
        initHeader();
        
        mAdapter = new ImagePreviewAdapter(mContext, mImageList);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int pageChanged) {
                mPage = pageChanged;
              // The title is one-based: page index 2 of 5 images shows 3/5.
              mToolbarLogic.setMiddleTitle((mPage + 1) + "/" + mImageList.size());  
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
      // The initial title always reads 1. When mPage is above 0, the setCurrentItem below changes
      // the page, and the listener registered above rewrites the title.
      mToolbarLogic.setMiddleTitle(1 + "/" + mImageList.size());
      mToolbarLogic.setMiddleTextColor(Color.WHITE);
      mToolbarLogic.setRightTextColor(R.color.white);
        
        
      // Page 0 is already the pager's default, so only a later page needs to be selected.
      if (mPage > 0) {
            mViewPager.setCurrentItem(mPage);
        }
        
    }
    
    @Override
	protected void setStatusBar() {
        super.setStatusBar(false);
    }

    private void initHeader() {
        mToolbarLogic.setToolbarBgColor(R.color.black);
        mToolbarLogic.setLeftIcon(R.drawable.icon_back_white);
        if (mIsShowDelete) {
        	mToolbarLogic.setRightText(getString(R.string.delete));
		}
        
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            
            @Override
            public void onViewClick(int ViewId) {
                switch (ViewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(ImagePreviewActivity.this);
                        break;
                    case GLToolbarLogic.VIEW_RIGHT_TEXT:
                        // Nothing is deleted here; the result only tells the caller which page to
                        // remove.
                        Intent data = new Intent();
                        data.putExtra(KEY_PAGE, mPage);
                        setResult(RESULT_OK, data);
                        ImagePreviewActivity.this.finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected boolean hasNavigationUnderLine() {
        return false;
    }
}
