/*
 * Shows size options in a three-column grid through SkuListAdapter. It is backed by a list of
 * SizeConditionBean entries whose select flags hold the selection. The adapter is built in
 * onCreateView from whatever list setData left at that point. handerSelectListShowUI marks entries
 * matching given size strings, notifyClearData clears all flags, and getSelectSkuStrings asks the
 * adapter for the chosen sizes. Item taps forward the selected count to a
 * GLSeriesRecommendNewActivity host.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLActiveDetailNewActivity;
import com.teldano.module.zhefengle.app.act.GLSeriesRecommendNewActivity;
import com.teldano.module.zhefengle.app.adapter.SkuListAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.pojo.CategorySizeListPOJO;
import com.teldano.module.zhefengle.app.view.MyRecycleview;

import java.util.ArrayList;
import java.util.List;

public class SkuListFragment extends Fragment {

    /**
     * Context given to newInstance, or the host activity when the fragment is recreated; the
     * adapter and click routing use it.
     */
    private Context mContext;
    private MyRecycleview recyclerView;
    /**
     * Starts empty. setData swaps the reference, so it must run before onCreateView for the
     * adapter to be built with the new data.
     */
    private List<CategorySizeListPOJO.SizeConditionBean> list = new ArrayList<>();
    private SkuListAdapter adapter;
    private GLParentActivity glParentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setData(ArrayList<CategorySizeListPOJO.SizeConditionBean> list){
        this.list = list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sku_list, container, false);
        this.recyclerView = view.findViewById(R.id.recycleView);
        // Three size cells per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        // newInstance sets the context; after the system recreates the fragment it is null, so the
        // host activity takes its place.
        if(mContext == null){
            mContext = getActivity();
        }
        adapter = new SkuListAdapter(mContext,list);
        adapter.setSkuHorizontalListClickListener(new SkuListAdapter.SkuListClickListener() {
            @Override
            public void itemClick(int selectCount) {
                // Only this host receives the count. For GLActiveDetailNewActivity the host is
                // just stored in glParentActivity.
                if(mContext instanceof  GLSeriesRecommendNewActivity){
                    ((GLSeriesRecommendNewActivity)mContext).setSureCount(selectCount);
                }else if(mContext instanceof GLActiveDetailNewActivity){
                    glParentActivity = (GLActiveDetailNewActivity)mContext ;
                }

            }
        });
        recyclerView.setAdapter(adapter);

        return view;
    }

    public static SkuListFragment newInstance(Context context) {
        SkuListFragment fragment = new SkuListFragment();
        fragment.mContext = context;
        return fragment;
    }

    /**
     * Clears every flag, then marks the first entry whose size equals each given string. For input
     * ["S","L"] over sizes M, S, L, the S and L entries end up selected and M does not. A null or
     * empty input leaves everything cleared. The adapter null checks let this run before the view
     * exists, with the flags staying on the list.
     */
    public void handerSelectListShowUI(List<String> list ){
        setAllUnSelect();
        if(list == null || list.size() == 0){
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
            return;
        }

        for (int i = 0; i <list.size() ; i++) {

            for (int j = 0; j < this.list.size(); j++) {
                if(list.get(i).equals(this.list.get(j).getSize())){
                    this.list.get(j).setSelect(true);
                    break;
                }
            }
        }

        if(adapter != null){
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Unlike handerSelectListShowUI, this calls the adapter without a null check, so it needs
     * onCreateView to have run.
     */
    public void notifyClearData(){
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void setAllUnSelect(){
        if(list == null){
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelect(false);
        }
    }

    /**
     * Depends on the adapter, so it is only valid after onCreateView.
     */
    public List<String> getSelectSkuStrings(){
        return adapter.getSelectStringList();
    }

    /**
     * Forwards show and hide changes to FragmentTrackHelper for page tracking.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }


    public void onPause() {
        super.onPause();

        FragmentTrackHelper.trackFragmentPause(this);
    }

    public void onResume() {
        super.onResume();

        FragmentTrackHelper.trackFragmentResume(this);
    }
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
