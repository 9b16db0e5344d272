/*
 * Shows one goods category tab as a vertical RecyclerView built in code, and pages through its
 * goods. onCreateView resets the paging state and requests page 1. The scroll listener asks for
 * the next page when the list is dragged to its bottom. loadPage passes the page number and
 * PAGE_SIZE to MOYUUIKit.getGoodsListData and applies the reply in a callback; it shares the
 * loading and noMore flags with the scroll path, which keeps requests from overlapping or running
 * past the end.
 */
package com.mivonor.moyu.uikit.business.session.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivonor.moyu.uikit.api.core.MOYUUIKit;
import com.mivonor.moyu.uikit.business.session.actions.pojo.GoodsTypeItemPOJO;
import com.mivonor.moyu.uikit.business.session.adapter.MOYUServiceGoodsListAdapter;
import com.mivonor.moyu.uikit.common.fragment.TFragment;

/**
 * 发送商品弹框中一个分类标签页的商品列表：商品由接入方通过 MOYUUIKit.setGoodsListData 分页提供，滚到底加载下一页
 */
public class GoodsListFragment extends TFragment {

    private static final String EXTRA_TAB = "EXTRA_TAB";
    private static final int PAGE_SIZE = 20;

    private MOYUServiceGoodsListAdapter.GoodsListClickListener mListener;
    private MOYUServiceGoodsListAdapter adapter;
    /**
     * Next page to request, starting at 1; it advances only when a reply brings items.
     */
    private int page = 1;
    private boolean loading;
    private boolean noMore;

    public static GoodsListFragment newInstance(GoodsTypeItemPOJO tab) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_TAB, tab);
        fragment.setArguments(args);
        return fragment;
    }

    public void setmListener(MOYUServiceGoodsListAdapter.GoodsListClickListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The lambda reads mListener at click time, so setmListener works whether it is called
        // before or after the view exists.
        adapter = new MOYUServiceGoodsListAdapter(inflater.getContext(), goods -> {
            if (mListener != null) {
                mListener.onGoodsClick(goods);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) being false
                // means the last row is fully shown.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        // Reset here because the fragment instance can outlive its view; a recreated view starts
        // again from page 1.
        page = 1;
        noMore = false;
        loading = false;
        loadPage();
        return recyclerView;
    }

    private void loadPage() {
        if (loading || noMore) {
            return;
        }
        loading = true;
        int requestPage = page;
        MOYUUIKit.getGoodsListData(requestPage, PAGE_SIZE, (pageNo, goodsPayloads) -> {
            // 页面已销毁或不是当前请求的页时丢弃
            if (adapter == null || getView() == null || pageNo != requestPage) {
                return;
            }
            loading = false;
            // A short page ends paging: with PAGE_SIZE 20, a reply of 12 items sets noMore, so
            // later bottom scrolls return at once.
            if (goodsPayloads == null || goodsPayloads.size() < PAGE_SIZE) {
                noMore = true;
            }
            if (goodsPayloads != null && !goodsPayloads.isEmpty()) {
                if (pageNo == 1) {
                    adapter.setData(goodsPayloads);
                } else {
                    // Later pages are appended after the current last row.
                    adapter.setDataByIndex(goodsPayloads, adapter.getItemCount());
                }
                page = pageNo + 1;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cleared so that a reply arriving after the view is gone is dropped by the check in the
        // callback.
        adapter = null;
        super.onDestroyView();
    }
}
