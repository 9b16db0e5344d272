/*
 * Hosts a ZuiInFragment in the frame container under a toolbar with a back icon and a title.
 * initData creates or reuses the fragment, and initView wires the toolbar. Tapping the title calls
 * the fragment's backTop. Activity results are forwarded to the fragment while it is attached.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.view.View;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.ZuiInFragment;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;

/**
 * Description: 最in页面
 */

public class GLZuiInActivity extends GLParentActivity {

    /**
     * Set in initData, so the toolbar listener and onActivityResult can reach it later.
     */
    private ZuiInFragment mZuiInFragment;

    @Override
    protected void initData() {
        // The layout set here must contain the frame container that receives the fragment.
        setContentView(R.layout.activity_shop_cart);
        // A fragment restored by the framework into the frame is reused; otherwise a new one is added.
        if (getSupportFragmentManager().findFragmentById(R.id.frame) instanceof ZuiInFragment) {
            mZuiInFragment = (ZuiInFragment) getSupportFragmentManager().findFragmentById(R.id.frame);
        } else {
            mZuiInFragment = new ZuiInFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frame, mZuiInFragment).commit();
        }
    }

    @Override
    protected void initView() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("砍价专区");
        mToolbarLogic.setRightIconVisiblity(View.GONE);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLZuiInActivity.this);
                        break;
                    case GLToolbarLogic.VIEW_MIDDLE:
                        // Tapping the middle title asks the fragment to go back to its top.
                        mZuiInFragment.backTop();
                        break;
                }
            }
        });
    }

    @Override
    public String titleName() {
        return "最in页";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while the fragment is attached, which avoids calling into a
        // detached fragment.
        if (mZuiInFragment != null && mZuiInFragment.isAdded()) {
            mZuiInFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
