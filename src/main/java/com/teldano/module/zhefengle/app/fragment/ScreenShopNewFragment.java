/*
 * Shows a letter-indexed list of shops with sticky headers and lets the user toggle shops in and
 * out of a shared ScreenValues filter. Shop groups arrive through the "list" argument in initData
 * or through setPojos. initPOJOs flattens them into one row list stamped with each group's key,
 * and initMap records where each key's run starts so the letter bar can jump there. A row click
 * flips its select flag, mirrors the change into ScreenValues and hashMapShop, then asks the host
 * activity to rebuild its filter. mScreenValues is never created here, so setScreenValues must be
 * called before rows are clicked or reset.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLSeriesRecommendNewActivity;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateNewAct;
import com.teldano.module.zhefengle.app.adapter.ShopIndexListNewAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.OnTouchingLetterChangedListener;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.ScreenShopChildPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenShopPOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GLViewPropertiseUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.EnLetterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScreenShopNewFragment extends GLParentFragment implements IGLOnListItemClickListener {
    /**
     * Source groups, each holding a key and its shops; their order fixes both the row order and
     * the positions stored in shopPositionMap.
     */
    private List<ScreenShopPOJO> shopList = new ArrayList<ScreenShopPOJO>();
    /**
     * Flat rows shown by the adapter; initPOJOs clears and refills this same list object instead
     * of replacing it.
     */
    private List<ScreenShopChildPOJO> screenShopChildList = new ArrayList<ScreenShopChildPOJO>();
    private EnLetterView enLetterView;
    private UltimateRecyclerView mRecyclerView;
    private TextView tv_reset, tv_sure, tv_title;
    private View view;
    private ShopIndexListNewAdapter mAdapter;
    private Activity mActivity;
    private ScreenValues mScreenValues;
    private ImageView imgBack;
    /**
     * Set in onCreateView; while false, setPojos only replaces shopList and leaves the index and
     * adapter untouched.
     */
    private boolean isCreated = false;
    private LinearLayout ll_top;
    /**
     * Kept as a field so the scroll listener can ask for the first visible row.
     */
    LinearLayoutManager manager;
    /**
     * Maps each key letter to the row index where its run starts; iteration order gives the letter
     * order handed to the letter bar.
     */
    public Map<String, Integer> shopPositionMap = new LinkedHashMap<String, Integer>();

    /**
     * Replaces the groups; once created it rebuilds the rows (restoring selection from
     * ScreenValues), rebuilds the letter index and hands the row list to the adapter.
     */
    public void setPojos(List<ScreenShopPOJO> list) {
        this.shopList.clear();
        this.shopList.addAll(list);
        if(isCreated){
            initPOJOs();
            initMap();
            mAdapter.reSetItems(screenShopChildList);
        }
    }

    public void setScreenValues(ScreenValues values) {
        this.mScreenValues = values;
    }

    @Override
    protected void initData() {
        // A missing "list" entry leaves shopList as it was; items are appended without clearing.
        ArrayList<ScreenShopPOJO> list = getArguments().getParcelableArrayList("list");
        if (list != null) {
            this.shopList.addAll(list);
        }
        // onClickItem writes into this map, so initData must have run before any row click.
        hashMapShop = new HashMap<Long, String>();
    }

    @Override
    protected void initView() {
        TextView overlay = findView(view, R.id.character);
        this.enLetterView = findView(view, R.id.letter_bar);
        imgBack = findView(view, R.id.img_back);
        tv_title = findView(view, R.id.tv_title);
        tv_reset = findView(view, R.id.tv_reset);
        tv_sure = findView(view, R.id.tv_sure);
        enLetterView.setTextView(overlay);
        enLetterView.setTextSize(10);
        ll_top = findView(view, R.id.ll_top);
        tv_title.setText("所有官网");
        // 手机状态栏高度
        View viewTopHead = findView(view, R.id.parent);
        // Pushes the header content down by the status bar height so it is not drawn under the
        // bar.
        GLViewPropertiseUtil.changePaddingTop(viewTopHead, SystemUtil.getStatusBarHeight());

        mRecyclerView = (UltimateRecyclerView) findView(this.view, R.id.sticky_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setClipToPadding(false);
        manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);

        this.enLetterView.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A letter with no entry in the map is ignored, so the list does not move.
                Integer position = shopPositionMap.get(s);
                if (position != null) {
                    mRecyclerView.scrollVerticallyToPosition(position);
                }
            }
        });
        // Order matters: rows must exist before the index and adapter are built, and initListener
        // reads mAdapter, so it must follow initAdapter.
        initPOJOs();
        initMap();
        initAdapter();
        initListener();
        // These clicks go to onNoFastClick; ll_top and tv_title fall through to its default case
        // and do nothing.
        GLViewClickUtil.setNoFastClickListener(imgBack, this);
        GLViewClickUtil.setNoFastClickListener(tv_reset, this);
        GLViewClickUtil.setNoFastClickListener(tv_sure, this);
        GLViewClickUtil.setNoFastClickListener(ll_top, this);
        GLViewClickUtil.setNoFastClickListener(tv_title, this);
    }

    private void initListener() {
        // The scroll-to-letter sync is only installed on API 23 and above; on older devices the
        // letter bar is not updated while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisiblePosition = manager.findFirstVisibleItemPosition();
                    // findFirstVisibleItemPosition returns a negative value when no row is
                    // visible, for example on an empty list, and indexing with it would throw.
                    if(firstVisiblePosition < 0){
                        return;
                    }
                    // Each row carries its group key, stamped on it by initPOJOs, so the topmost
                    // row tells which letter to highlight.
                    String letter = ((ScreenShopChildPOJO) mAdapter.getData().get(firstVisiblePosition)).getKey();
                    enLetterView.setSelectKey(letter);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.screen_enletterview_new, container, false);
        mActivity = getActivity();
        // Marks the view as inflated so later setPojos calls rebuild the list.
        isCreated = true;
        return view;
    }

    /**
     * Records the child-list position of the first group of each run of equal keys, e.g. keys
     * A, A, B with one shop each give {A=0, B=2}. LinkedHashMap keeps first-seen order for the
     * letter bar. A key that reappears later overwrites its position but keeps its original place.
     */
    private void initMap() {
        shopPositionMap.clear();
        String preKey = "";
        int position = 0;
        for (int i = 0; i < shopList.size(); i++) {
            ScreenShopPOJO pojo = shopList.get(i);
            if (!pojo.getKey().equals(preKey)) {
                shopPositionMap.put(pojo.getKey(), position);
            }
            preKey = pojo.getKey();
            position += pojo.getShops().size();
        }
        // Letters reach the bar in first-seen order; for example, keys B, A give the bar B then A.
        enLetterView.setLetters(shopPositionMap.keySet().toArray(new String[0]));
    }

    private void initAdapter() {
        // The adapter is given the field list itself, and the sticky-header decoration below takes
        // its headers from this adapter.
        mAdapter = new ShopIndexListNewAdapter(mContext, screenShopChildList, this);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Shop id to shop name for rows toggled on in onClickItem; entries are removed again when a
     * row is toggled off.
     */
    public HashMap<Long, String> hashMapShop;

    @Override
    public void onClickItem(int index, View view) {
        // index is a position in the flat row list, matching the adapter's rows.
        ScreenShopChildPOJO selectBrand = screenShopChildList.get(index);
        String brand = selectBrand.getShopName();

        // The flag is flipped first and the branch reads the new value: true adds the shop to both
        // maps, false removes it, from ScreenValues by name and from hashMapShop by id.
        selectBrand.setSelect(!selectBrand.isSelect());
        if (selectBrand.isSelect()) {
            mScreenValues.setShop(brand, selectBrand.getShopId());
            hashMapShop.put(selectBrand.getShopId(), brand);
        } else {
            mScreenValues.removeShop(brand);
            hashMapShop.remove(selectBrand.getShopId());
        }
        mAdapter.notifyDataSetChanged();
        // Only these two host types are told to rebuild their filter; under any other host the
        // selection changes without a filter refresh.
        if (mContext instanceof HaitaoFiltrateNewAct) {
            ((HaitaoFiltrateNewAct) mContext).initFilter();
        } else if (mContext instanceof GLSeriesRecommendNewActivity) {
            ((GLSeriesRecommendNewActivity) mContext).initFilter();
        }
        // 筛选埋点
        GLEventAnalysisUtil.makeBuriedPoint(mContext, "Screen", "OfficialName", brand);
    }

    /**
     * Clears every row flag and all shops in ScreenValues, then refreshes the host filter;
     * hashMapShop is left as it is.
     */
    private void allClick() {
        for (int i = 0; i < screenShopChildList.size(); i++) {
            ScreenShopChildPOJO selectBrand = screenShopChildList.get(i);
            selectBrand.setSelect(false);
        }
        mAdapter.notifyDataSetChanged();
        mScreenValues.clearShop();

        if (mContext instanceof HaitaoFiltrateNewAct) {
            ((HaitaoFiltrateNewAct) mContext).initFilter();
        } else if (mContext instanceof GLSeriesRecommendNewActivity) {
            ((GLSeriesRecommendNewActivity) mContext).initFilter();
        }

        // 筛选埋点
        GLEventAnalysisUtil.makeBuriedPoint(mContext, "Screen", "OfficialName", "全部");
    }

    /**
     * Flattens the groups in order and writes each group's key and keyId onto its shop objects,
     * which changes the objects held by shopList. An exception while selections are being restored
     * is printed and swallowed, and the row list stays built.
     */
    private void initPOJOs() {
        this.screenShopChildList.clear();
        for (int i = 0; i < shopList.size(); i++) {
            ScreenShopPOJO pojo = shopList.get(i);
            List<ScreenShopChildPOJO> lists = pojo.getShops();
            for (int k = 0; k < lists.size(); k++) {
                lists.get(k).setKey(pojo.getKey());
                lists.get(k).setKeyId(pojo.getKeyId());
            }
            this.screenShopChildList.addAll(lists);
        }
        if (mScreenValues != null && mScreenValues.getShops() != null && mScreenValues
                .getShops().size() > 0) {
            try {
                initSelect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNoFastClick(View view) {
        switch (view.getId()) {
            // Back and "done" both hide the host's llAll panel and keep the current selection.
            case R.id.img_back:
                // 点击顶部“返回”按钮
                if (mActivity instanceof HaitaoFiltrateNewAct) {
                    ((HaitaoFiltrateNewAct) mActivity).llAll.setVisibility(View.GONE);
                } else if (mActivity instanceof GLSeriesRecommendNewActivity) {
                    ((GLSeriesRecommendNewActivity) mActivity).llAll.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_reset:
                allClick();
                break;
            case R.id.tv_sure:
                // 点击“完成”按钮，收起所有官网筛选项
                if (mActivity instanceof HaitaoFiltrateNewAct) {
                    ((HaitaoFiltrateNewAct) mActivity).llAll.setVisibility(View.GONE);
                } else if (mActivity instanceof GLSeriesRecommendNewActivity) {
                    ((GLSeriesRecommendNewActivity) mActivity).llAll.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * For each selected shop id, marks only the first row with that id. For example, a selection
     * holding id 5 with row ids 3, 5, 5 sets only row 1. No flag is ever cleared here.
     */
    private void initSelect() {
        // 当初始化选择项，去Map里面取，看是否是选择状态
        for (Map.Entry<String, Long> entry : mScreenValues.getShops().entrySet()) {
            long shopId = entry.getValue();
            for (int i = 0; i < screenShopChildList.size(); i++) {
                if (screenShopChildList.get(i).getShopId() == shopId) {
                    screenShopChildList.get(i).setSelect(true);
                    break;
                }
            }
        }
    }
}
