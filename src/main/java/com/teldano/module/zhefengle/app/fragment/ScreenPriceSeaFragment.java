/*
 * A price-range filter page: two whole-number text boxes for the lowest and highest price sit
 * above a two-column grid of preset price options. All of it works from a shared ScreenValues
 * object that the host screen passes in. The adapter receives both text boxes, so picking a preset
 * can write into them. initRet reads the boxes, checks the range, stores it in ScreenValues and
 * asks the FiltrateScreenAct host to fetch data again. A stored price of -1 means no bound, and
 * the boxes are filled from ScreenValues only when the stored max is above zero.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.FiltrateScreenAct;
import com.teldano.module.zhefengle.app.adapter.ScreenPriceAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.manager.ScrollGridLayoutManager;
import com.teldano.module.zhefengle.app.pojo.ScreenPricePOJO;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreenPriceSeaFragment extends GLParentFragment {
    private View view;

    private EditText priceMin;
    private EditText priceMax;
    private ScreenPriceAdapter screenPriceAdapter;
    private List<ScreenPricePOJO> priceList = new ArrayList<ScreenPricePOJO>();
    private ScreenValues mScreenValues;
    private boolean isCreated = false;

    /**
     * Replaces the options inside the same list object the adapter holds, so the adapter's
     * reference stays valid. Before onCreateView has run, only the list changes. After that, the
     * text boxes are refilled from ScreenValues and the grid is redrawn.
     */
    public void setPojos(List<ScreenPricePOJO> pojos) {
        priceList.clear();
        priceList.addAll(pojos);
        if(isCreated){
            if(mScreenValues .getMaxPrice() > 0){
                priceMax.setText(initPriceText(mScreenValues.getMaxPrice()));
                if(mScreenValues.getMinPrice() != -1) {
                    priceMin.setText(initPriceText(mScreenValues.getMinPrice()));
                }
            }
            screenPriceAdapter.notifyDataSetChanged();
        }
    }

    public void setScreenValues(ScreenValues screenValues) {
        this.mScreenValues = screenValues;
    }

    @Override
    protected void initData() {
        // The arguments bundle must hold a parcelable list under "list". Its items are appended to
        // whatever priceList already holds.
        List<ScreenPricePOJO> list = getArguments().getParcelableArrayList("list");
        priceList.addAll(list);
    }

    @Override
    protected void initView() {
        RecyclerView mRecyclerView = (RecyclerView) findView(view, R.id.id_recyclerview);
        LinearLayout price_layout = (LinearLayout) findView(view, R.id.price_layout);
        priceMin = (EditText)findView(view, R.id.price_min);
        priceMax = (EditText)findView(view, R.id.price_max);

        GLTextViewUtil.setTextViewTypeface(priceMin);
        GLTextViewUtil.setTextViewTypeface(priceMax);

        MyKeyListener listener = new MyKeyListener();
        priceMin.setOnKeyListener(listener);
        priceMax.setOnKeyListener(listener);

        // A minimum is shown only together with a positive maximum, so a stored minimum with no
        // maximum leaves both boxes empty.
        if(mScreenValues.getMaxPrice() > 0){
            priceMax.setText(initPriceText(mScreenValues.getMaxPrice()));
            if(mScreenValues.getMinPrice() != -1) {
                priceMin.setText(initPriceText(mScreenValues.getMinPrice()));
            }
        }

        mRecyclerView.setLayoutManager(new ScrollGridLayoutManager(mContext, 2));//设置RecyclerView 显示模式
        // The adapter is given the text boxes and ScreenValues, so it has to be built after both
        // are ready.
        screenPriceAdapter = new ScreenPriceAdapter(mContext, priceList, priceMin, priceMax);
        screenPriceAdapter.setScreenValues(mScreenValues);
        mRecyclerView.setAdapter(screenPriceAdapter);
        mRecyclerView.setFocusable(false);

        // Tapping the price area asks the host activity to close the soft input.
        price_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FiltrateScreenAct) getActivity()).closeInput();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.screen_price_new, container, false);
        // Marks the views as present, so setPojos knows it may touch the text boxes and the
        // adapter.
        isCreated = true;
        return view;
    }

    private String initPriceText(double price) {
        String result;
        // The cast drops the fraction, so 99.9 shows as "99".
        result = String.valueOf((int)price);
        return result;
    }

    public void initRet() {
        try {
            int minPrice = -1, maxPrice = -1;
            // An empty box keeps -1, the no-bound value. Text that is not a whole number throws
            // and lands in the catch, which leaves ScreenValues unchanged and fetches nothing.
            if (priceMin.getText().toString().length() > 0) {
                minPrice = Integer.parseInt(priceMin.getText().toString().trim());
            }

            if (priceMax.getText().toString().length() > 0) {
                maxPrice = Integer.parseInt(priceMax.getText().toString().trim());
            }

            // An empty max stays -1 and means no upper bound, so only a min above an entered max
            // lands here; both fields are then reset to the stored values and
            // nothing is fetched.
            if(maxPrice != -1 && minPrice > maxPrice) {
                priceMin.setText(initPriceText(mScreenValues.getMinPrice()));
                priceMax.setText(initPriceText(mScreenValues.getMaxPrice()));
                return;
            }
            // Example: a min of 50 with an empty max stores 50 and -1, so only the lower bound
            // applies.
            mScreenValues.setMinPrice(minPrice);
            mScreenValues.setMaxPrice(maxPrice);

            ((FiltrateScreenAct)mContext).initFetchData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * edittext 自定义监听事件
     */
    private class MyKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if(keyCode == KeyEvent.KEYCODE_ENTER) {
                ((FiltrateScreenAct)mContext).closeInput();
            }
            // Returning false leaves the key event unconsumed, so the text box still handles it
            // after the input is closed.
            return false;
        }
    }
}
