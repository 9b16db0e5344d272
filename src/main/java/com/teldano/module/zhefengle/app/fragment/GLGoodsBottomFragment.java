/*
 * Hosts the lower part of the goods detail screen: a two-page ViewPager with the image-and-text
 * detail at index 0 and the question-and-answer list at index 1. newInstance packs the share id,
 * sku data and view-page model into the arguments, and initData reads them back. initView then
 * builds both child fragments from those fields, so it relies on initData having run first. The
 * public setters store their value and forward it to the image-and-text child once it exists, and
 * onPageSelected asks the page that becomes current to load its data.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLHaitaoDetailContentCallback;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ItemSkuPOJO;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情下部
 */
public class GLGoodsBottomFragment extends GLParentFragment implements ViewPager.OnPageChangeListener {
    /**
     * Argument key for the sku data; the share id and view-page model use literal keys.
     */
    static final String INTENT_ITEMSKUPOJO = "intent-itemSkuPOJO";

    // views
    private ViewPager vpViewPager;

    // vars
    private long mShareId = 0;
    /**
     * Not part of the arguments, so it is 0 when the children are built unless setItemId ran
     * before initView.
     */
    private long mItemId = 0;// 商品id
    private GLViewPageDataModel mViewPageDataModel = null;
    private ItemSkuPOJO mItemSkuPOJO = null;
    private IGLHaitaoDetailContentCallback mDetailContentCallback = null;
    private List<Fragment> mFragmentList = null;
    private GLGoodsDetailImageAndTextFragment mImageAndTextFragment = null;
    private GLGoodsDetailAnswerAndQuestionFragment mAnswerAndQuestionFragment = null;

    public static GLGoodsBottomFragment newInstance(long shareId, GLViewPageDataModel pageDataModel) {
        return newInstance(shareId, null, pageDataModel);
    }

    /**
     * itemSkuPOJO may be null, as the two-argument overload passes it.
     */
    public static GLGoodsBottomFragment newInstance(long shareId, ItemSkuPOJO itemSkuPOJO, GLViewPageDataModel pageDataModel) {
        GLGoodsBottomFragment fragment = new GLGoodsBottomFragment();

        Bundle args = new Bundle();
        args.putLong("param-value", shareId);
        args.putSerializable(INTENT_ITEMSKUPOJO, itemSkuPOJO);
        args.putSerializable("param-value-viewpage", pageDataModel);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 设置ViewPager滚动到的页面
     *
     * @param position 要跳转到的页面位置
     */
    public void setCurrentItem(int position) {
        // Switches the page, then scrolls both children back to the top.
        vpViewPager.setCurrentItem(position);
        backTop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vpViewPager = (ViewPager) inflater.inflate(R.layout.fragment_goods_detail_bottom_new, container, false);

        return vpViewPager;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShareId = bundle.getLong("param-value");
            mItemSkuPOJO = (ItemSkuPOJO) bundle.getSerializable(INTENT_ITEMSKUPOJO);
            mViewPageDataModel = (GLViewPageDataModel) bundle.getSerializable("param-value-viewpage");
        }
    }

    @Override
    protected void initView() {
        initFragmentList();
        // With only two pages, a limit of 2 keeps both alive once created.
        vpViewPager.setOffscreenPageLimit(2);

        vpViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The FragmentManager may return a fragment it already holds, for example after
                // recreation, instead of the one in mFragmentList. The list entry and the typed
                // references are replaced with it, and the callback is attached again so later
                // calls reach the fragment actually shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragmentList.set(position, fragment);
                if (fragment instanceof GLGoodsDetailImageAndTextFragment) {
                    mImageAndTextFragment = (GLGoodsDetailImageAndTextFragment) fragment;
                    mImageAndTextFragment.setDetailContentCallback(mDetailContentCallback);
                } else if (fragment instanceof GLGoodsDetailAnswerAndQuestionFragment) {
                    mAnswerAndQuestionFragment = (GLGoodsDetailAnswerAndQuestionFragment) fragment;
                }
                return fragment;
            }
        });
        vpViewPager.addOnPageChangeListener(this);
    }

    /**
     * 设置商品详情页的回调
     *
     * @param detailContentCallback 商品详情页回调接口实例
     */
    public void setDetailContentCallback(IGLHaitaoDetailContentCallback detailContentCallback) {
        mDetailContentCallback = detailContentCallback;
    }

    /**
     * 设置商品分享识别码
     *
     * @param shareId 商品分享识别码
     */
    public void setShareId(long shareId) {
        // The value is stored for children built later and pushed at once to the image-and-text
        // child if it exists.
        mShareId = shareId;
        if (mImageAndTextFragment != null) {
            mImageAndTextFragment.setShareId(shareId);
        }
    }

    /**
     * 设置商品id
     *
     * @param itemId 商品id
     */
    public void setItemId(long itemId) {
        mItemId = itemId;
        if (mImageAndTextFragment != null) {
            mImageAndTextFragment.setItemId(itemId);
        }
    }

    /**
     * 设置商品信息
     *
     * @param itemSkuPOJO 商品信息实体
     */
    public void setItemSkuPOJO(ItemSkuPOJO itemSkuPOJO, boolean isPayStatusChanged) {
        // A null sku info is ignored and the previous one is kept.
        if (itemSkuPOJO != null) {
            mItemSkuPOJO = itemSkuPOJO;
            if (mImageAndTextFragment != null) {
                mImageAndTextFragment.setItemSkuPOJO(itemSkuPOJO, isPayStatusChanged);
            }
        }
    }

    /**
     * 获取此用户身份对应此sku的历史价
     *
     * @param sku 选中的sku
     */
    public void getHistoryPrice(ItemSkuPOJO.ItemSku sku) {
        if (sku == null) {
            return;
        }

        if (mImageAndTextFragment != null) {
            mImageAndTextFragment.getHistoryPrice(sku);
        }
    }

    /**
     * 强制加载数据
     */
    public void forceLoadingData() {
        if (mImageAndTextFragment != null) {
            mImageAndTextFragment.forceLoadingData();
        }
    }

    /**
     * Scrolls both children to the top; each one is skipped while its reference is null.
     */
    public void backTop() {
        setImageAndTextBackTop();
        setAnswerAndQuestionBackTop();
    }

    /**
     * 设置返回顶部的时候，回到详情页的顶部
     */
    private void setImageAndTextBackTop() {
        if (mImageAndTextFragment != null) {
            mImageAndTextFragment.backTop();
        }
    }

    /**
     * 设置返回顶部的时候，回到顶部
     */
    private void setAnswerAndQuestionBackTop() {
        if (mAnswerAndQuestionFragment != null) {
            mAnswerAndQuestionFragment.backTop();
        }
    }

    /**
     * 初始化ViewPager的fragment列表
     */
    private void initFragmentList() {
        // Clears and refills the list on every call, creating fresh children from the current
        // fields; the image-and-text child gets the callback here and again in instantiateItem.
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.clear();

        mImageAndTextFragment = GLGoodsDetailImageAndTextFragment.newInstance(mShareId, mItemId, mItemSkuPOJO, mViewPageDataModel);
        mImageAndTextFragment.setDetailContentCallback(mDetailContentCallback);
        mAnswerAndQuestionFragment = GLGoodsDetailAnswerAndQuestionFragment.newInstance(mViewPageDataModel);

        mFragmentList.add(mImageAndTextFragment);
        mFragmentList.add(mAnswerAndQuestionFragment);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 exist; the child at the newly selected position is asked to load
        // its data.
        if (position == 0) {
            mImageAndTextFragment.loadingData();
        } else if (position == 1) {
            mAnswerAndQuestionFragment.loadingData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
