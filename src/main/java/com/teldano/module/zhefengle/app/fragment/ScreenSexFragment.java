/*
 * A list of sex options for the filter screen, shown in a vertical RecyclerView. Its items come
 * from the "list" argument, or later from setPojos. Before the adapter draws them, the item whose
 * value equals the sex type in the shared ScreenValues is marked selected; the adapter also
 * receives ScreenValues.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.ScreenSexAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.ScreenSexPOJO;

import java.util.ArrayList;
import java.util.List;

public class ScreenSexFragment extends GLParentFragment {
    private View view;
    private ScreenSexAdapter screenSexAdapter;
    private List<ScreenSexPOJO> sexList = new ArrayList<ScreenSexPOJO>();
    private ScreenValues mScreenValues;
    private boolean isCreated = false;

    /**
     * Refills the same list object the adapter holds. Once the view exists, the selection is
     * marked again and the list is redrawn.
     */
    public void setPojos(List<ScreenSexPOJO> pojos) {
        sexList.clear();
        sexList.addAll(pojos);
        if(isCreated){
            initSelect();
            screenSexAdapter.notifyDataSetChanged();
        }
    }

    public void setScreenValues(ScreenValues screenValues) {
        this.mScreenValues = screenValues;
    }

    @Override
    protected void initData() {
        List<ScreenSexPOJO> list = getArguments().getParcelableArrayList("list");
        sexList.addAll(list);
    }

    @Override
    protected void initView() {
        RecyclerView recycleview = (RecyclerView) findView(view, R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(mContext));//设置RecyclerView 显示模式
        initSelect();
        screenSexAdapter = new ScreenSexAdapter(mContext, sexList);
        screenSexAdapter.setScreenValues(mScreenValues);
        recycleview.setAdapter(screenSexAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.screen_sex, container, false);
        isCreated = true;
        return view;
    }

    /**
     * This only sets matching items to selected and never clears a flag, so items keep any
     * selection they arrived with. If nothing matches, no item is selected.
     */
    private void initSelect() {
        for (int i = 0; i < sexList.size(); i++) {
            if(sexList.get(i).getValue() == mScreenValues.getSexType()){
                sexList.get(i).setSelect(true);
            }
        }
    }

}
