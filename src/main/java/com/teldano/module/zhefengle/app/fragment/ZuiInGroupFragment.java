/*
 * Shows the first page of the group-buy list in a RecyclerView built in code, with no layout file.
 * The list loads only when the fragment becomes visible while still empty. fetchData requests page
 * 1 with the current mOrderType, and on success the adapter is cleared and refilled. Taps on the
 * adapter's sort buttons change mOrderType and refetch; image or join taps jump through
 * GLAdvertsClickActionUtil, tagged with mPageName. The invitation tap shares through a GLShareUtil
 * that is created on first use and also receives onActivityResult, and the adapter is released in
 * onDestroy.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLGroupBuyListAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLGroupBuyListDataItem;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyInfoListPOJO;
import com.teldano.module.zhefengle.app.pojo.GroupBuyListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.view.GLPosterAutoView;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 最in 页的拼团列表（列表内容同 GLGroupBuyListActivity）
 */
public class ZuiInGroupFragment extends GLParentFragment implements IGLOnListItemClickListener, GLPosterAutoView.OnPosterItemClickListener {

    /**
     * Page name attached to every jump made from this fragment, both posters and group buys.
     */
    private final String mPageName = "最in拼团页";

    private RecyclerView urvList;
    private GLGroupBuyListAdapter mAdapter;
    /**
     * Created on the first invitation tap and kept afterwards.
     */
    private GLShareUtil mShareUtil;

    /**
     * 排序：1 最新，2 最热
     */
    private int mOrderType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView is the whole view; initView and backTop reach it through urvList.
        urvList = new RecyclerView(getActivity());
        return urvList;
    }

    @Override
    protected void initView() {
        // The fragment is passed for both listener parameters; it implements both callback
        // interfaces handled below.
        mAdapter = new GLGroupBuyListAdapter(mContext, this, this);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);
    }

    /**
     * 列表是否为空
     */
    public boolean isEmpty() {
        // Also true before initView has created the adapter, so a fragment that has not been set
        // up yet still counts as empty.
        return mAdapter == null || mAdapter.getItemCount() == 0;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // 列表为空时才加载，再次可见不重复请求
        if (isEmpty()) {
            fetchData();
        }
    }

    public void backTop() {
        // The null check covers calls made before onCreateView has built the list.
        if (urvList != null) {
            urvList.scrollToPosition(0);
        }
    }

    /**
     * 拼团列表第一页
     */
    public void fetchData() {
        // Without a context no request parameters can be built, so the call is dropped silently.
        if (mContext == null) {
            return;
        }
        // LinkedHashMap keeps page and orderType in insertion order when the parameters are built;
        // the page is always 1, so no further pages are loaded here.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page", 1);
        data.put("orderType", mOrderType);
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // success can touch the adapter directly.
        addSubscription(RetrofitHelper.getHttpsApi().fetchGroupBuyList("groupbuy/group_buy_list.html", RetrofitHelper.getRequestParams(mContext, data))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GroupBuyListPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<GroupBuyListPOJO> result) {
                        super.success(result);
                        GroupBuyListPOJO pojo = result.getModel();
                        // A missing model or adapter ends here and leaves the current list
                        // unchanged.
                        if (pojo == null || mAdapter == null) {
                            return;
                        }
                        // The server's system time goes to DateUtil before the rows are bound; the
                        // return value is not used here.
                        DateUtil.getDifferenceTime(pojo.getSystemTime());
                        // Clearing first makes a sort change replace the list instead of appending
                        // to it; the current mOrderType goes along with the data.
                        mAdapter.clear();
                        mAdapter.setRefreshData(pojo, mOrderType);
                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void onClickItem(int position, View v) {
        // The row is fetched before the view id is checked, so every branch works on the same
        // item.
        GLGroupBuyListDataItem item = mAdapter.getItem(position);
        int id = v.getId();
        if (id == R.id.tvNewest || id == R.id.tvTheHottest) {
            // Example: tapping tvTheHottest sets mOrderType to 2, stores 2 on the clicked item and
            // refetches page 1 with orderType 2.
            mOrderType = id == R.id.tvNewest ? 1 : 2;
            item.mOrderType = mOrderType;
            fetchData();
        } else if (id == R.id.flGroupBuyImg || id == R.id.ivGroupBuyImg || id == R.id.tvGoToTheGroup) {
            toGroupBuyJump(item.mGroupBuyInfoList);
        } else if (id == R.id.tvInvitation) {
            showShareBorad(item.mGroupBuyInfoList);
        }
    }

    @Override
    public void onPosterItemClick(BasePageJumpPOJO pageJumpPOJO) {
        // Null posters are ignored; otherwise the jump is tagged with this page's name and handed
        // to the shared ad-click handler.
        if (pageJumpPOJO != null) {
            pageJumpPOJO.setViewPageDataModel(new GLViewPageDataModel(mPageName));
            GLAdvertsClickActionUtil.onAdvertsClick(mContext, pageJumpPOJO);
        }
    }

    private void toGroupBuyJump(GroupBuyInfoListPOJO model) {
        if (model == null) {
            return;
        }
        BasePageJumpPOJO pojo = model.getTransitionInfo();
        // Without transition info a blank jump object is made, so the page name and group-buy id
        // alone drive the jump.
        if (pojo == null) {
            pojo = new BasePageJumpPOJO();
        }
        pojo.setViewPageDataModel(new GLViewPageDataModel(mPageName));
        pojo.setGroupBuyId(model.getId());
        GLAdvertsClickActionUtil.onAdvertsClick(mContext, pojo);
    }

    private void showShareBorad(GroupBuyInfoListPOJO model) {
        // instanceof also rejects null, so the share is skipped when the fragment has no activity.
        if (model == null || !(getActivity() instanceof Activity)) {
            return;
        }
        Map<String, Object> object = new LinkedHashMap<>();
        object.put("groupBuyId", model.getId());
        // One instance is reused, so onActivityResult forwards results to the same helper that
        // started the share.
        if (mShareUtil == null) {
            mShareUtil = new GLShareUtil(getActivity());
        }
        mShareUtil.doShareGroubuyLink(object);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the share helper only after an invitation has been tapped, because
        // mShareUtil is created lazily.
        if (mShareUtil != null) {
            mShareUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is null if initView never ran; it is released before super.onDestroy.
        if (mAdapter != null) {
            mAdapter.release();
        }
        super.onDestroy();
    }
}
