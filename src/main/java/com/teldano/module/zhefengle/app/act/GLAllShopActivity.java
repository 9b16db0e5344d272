/*
 * Shows the shop hall, a screen that hosts GLAllShopFragment over a list of shop index entries.
 * The list comes from the intent extra if present, otherwise from the cached category data. If
 * neither source has it, the screen requests category data from the server. It saves the reply
 * into the category cache off the main thread and, once that cache add reports true, takes the
 * shop list from the reply and attaches the fragment. The shop list field links initData, initView
 * and the fetch callbacks.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.GLAllShopFragment;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.pojo.CategoryConditionPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopIndexListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.threadpool.FutureListener;
import com.teldano.module.zhefengle.app.threadpool.GLFuture;
import com.teldano.module.zhefengle.app.threadpool.GLThreadPool;
import com.teldano.module.zhefengle.app.util.GLCacheCategoryUtils;
import com.teldano.module.zhefengle.app.util.GLLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLAllShopActivity extends GLParentActivity {

    /**
     * Shop entries passed to the fragment. The field stays null until a source fills it, and null
     * is what triggers the network fetch in initView.
     */
    private ArrayList<ShopIndexListPOJO> mShopIndexListPOJOs = null;

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            mShopIndexListPOJOs = (ArrayList<ShopIndexListPOJO>) extras.get("param-value");

        // The cache is read only when the intent provided nothing, and getCategory returning null
        // keeps the field null.
        if (mShopIndexListPOJOs == null) {
            CategoryConditionPOJO category = GLCacheCategoryUtils.getIns().getCategory();
            if (category != null)
                mShopIndexListPOJOs = (ArrayList<ShopIndexListPOJO>) category.getShopIndexes();
        }

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_all_category_layout);
        initHeader();
        // Depends on initData having run and tried both local sources before this check.
        if (mShopIndexListPOJOs == null) {
            fetchData();
        } else {
            initFragment();
        }
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each call adds a new fragment to flcontainer instead of replacing an existing one.
        transaction.add(R.id.flcontainer, GLAllShopFragment.newInstance(mShopIndexListPOJOs));
        transaction.commit();
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    private void initHeader(){
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(R.string.all_shop);
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int id) {
                // 10001: left back icon
                if (id == GLToolbarLogic.VIEW_LEFT){
                    GLViewManager.getIns().pop(GLAllShopActivity.this);
                }
            }
        });
    }

    private void fetchData() {
        LinkedHashMap<String, Object> par = new LinkedHashMap<>();

        // Same category request as the brand screen: empty parameters, the call made on the IO
        // scheduler, callbacks delivered on the main thread, and the subscription handed to
        // addSubscription.
        addSubscription(RetrofitHelper.getHttpsApi().fetchCategoryExt(
                "category/category_ext.html",
                RetrofitHelper.getRequestParams(mContext, par))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<CategoryConditionPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<CategoryConditionPOJO> result) {
                        // The model is routed through the cache save, and the fragment is built
                        // only after that finishes.
                        saveCategoryCacheData(result.getModel());
                    }

                    // The three error paths defer to MySubscriber, and none of them builds the
                    // fragment.
                    @Override
                    public void failure(GsonResult<CategoryConditionPOJO> result) {
                        super.failure(result);
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                    }

                    // Left empty, so an expired token causes no action from this screen.
                    @Override
                    public void tokenExpired() {

                    }
                }));
    }

    private void saveCategoryCacheData(final CategoryConditionPOJO categoryConditionPOJO) {
        // The add and the saveData call run together as one pool job so that the Boolean from add
        // reaches the listener below.
        ZFLApplication.getIns().getThreadPool().submit(new GLThreadPool.Job<Boolean>() {

            @Override
            public Boolean run() {
                boolean added = GLCacheCategoryUtils.getIns().add(categoryConditionPOJO);
                GLCacheCategoryUtils.getIns().saveData();
                return added;
            }
        }, new FutureListener<Boolean>() {
            @Override
            public void onFutureDone(GLFuture<Boolean> future) {
                // The shop list is read from the response and the fragment attached only when add
                // returned true. Otherwise the container stays empty.
                if (future.get()){
                    GLLog.trace("GLAllBrandActivity", "保存分类缓存数据成功");
                    mShopIndexListPOJOs = (ArrayList<ShopIndexListPOJO>) categoryConditionPOJO.getShopIndexes();
                    initFragment();
                }
            }
        });
    }

}
