/*
 * Shows the list for one tag passed in the intent by reusing GLJunTuanListFragment with the tag's
 * id and a fixed page name, and puts the tag's name in the toolbar title. Activity results with
 * request code 2001 are passed down to that fragment.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.fragment.GLJunTuanListFragment;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.pojo.JunTuanTagPOJO;

public class JunTuanTagListActivity extends GLParentActivity {
    public static final String INTENT_TAG = "JuntuanTag";
    private GLJunTuanListFragment listFragment;
    /**
     * Read from the INTENT_TAG extra; initView and initHeader both read its id and name.
     */
    private JunTuanTagPOJO mTagPOJO = null;

    @Override
    protected void initData() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            mTagPOJO = (JunTuanTagPOJO) extra.getSerializable(INTENT_TAG);
        }
        
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_juntuan_tag_list);
        initHeader();
        String pageName = "菌团标签列表页";
        // The tag id and page name are passed to the list fragment, which is then placed in
        // flContainer.
        listFragment = GLJunTuanListFragment.newInstance(
                1003, mTagPOJO.getTagId(),
                pageName);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(R.id.flContainer, listFragment);
        beginTransaction.commit();
    }

    private void initHeader() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(mTagPOJO.getTagName());
        mToolbarLogic
                .setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {

                    @Override
                    public void onViewClick(int ViewId) {
                        switch (ViewId) {
                            case GLToolbarLogic.VIEW_LEFT:
                                // Back goes through onBackPressed instead of finishing directly,
                                // so the activity's normal back handling applies.
                                JunTuanTagListActivity.this.onBackPressed();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only request code 2001 is forwarded, and only once the fragment exists; other codes go
    	// no further than the parent implementation.
    	switch (requestCode) {
	    	case 2001:
	    		if(listFragment != null) {
	    			listFragment.onActivityResult(requestCode, resultCode, data);
	    		}
	    		break;
	    	default:
	    		break;
    	}
    }
}
