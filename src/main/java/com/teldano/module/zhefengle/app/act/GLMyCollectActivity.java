/*
 * Shows the user's saved items by placing a GLFavourFragment in flContainer under a toolbar that
 * has a back icon and a right-hand edit label. initView sets the layout, then the toolbar, then
 * the fragment, so the container exists before the transaction. Only the back icon is handled
 * here; it pops the activity through GLViewManager.
 */
package com.teldano.module.zhefengle.app.act;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.GLFavourFragment;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;

public class GLMyCollectActivity extends GLParentActivity {

    private GLFavourFragment glFavourFragment;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_collect);
        initHeaderBar();
        initFragmentData();
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("我的收藏");
        mToolbarLogic.setRightText("编辑");
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int id) {
                switch (id) {
                    // 左侧返回按钮
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLMyCollectActivity.this);
                        break;
                }
            }
        });
    }

    @Override
    protected boolean hasNavigationUnderLine() {
        return false;
    }

    private void initFragmentData() {
        glFavourFragment = new GLFavourFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flContainer, glFavourFragment);
        // Allows the commit even after state has been saved, at the cost that the change can be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
