/*
 * Shows the sex options on the filter screen as a single-choice list. Selection state lives on
 * each ScreenSexPOJO: binding colours the selected item red and the rest black. A tap clears every
 * flag, selects the tapped item and redraws the list. It then stores the item's value in the
 * shared ScreenValues, reloads the hosting FiltrateScreenAct and logs an analytics event.
 * setScreenValues must be called before any tap, and the context must be a FiltrateScreenAct.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.FiltrateScreenAct;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.ScreenSexPOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.List;

public class ScreenSexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ScreenSexPOJO> mDatas;
    private ScreenValues mScreenValues;

    /**
     * Takes a raw List; any element that isn't a ScreenSexPOJO fails with ClassCastException when
     * it is bound.
     */
    public ScreenSexAdapter(Context context, List datas) {
        this.mDatas = datas;
        this.context = context;
    }

    public void setScreenValues(ScreenValues values) {
        this.mScreenValues = values;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.only_text, parent, false);
        return new HeroViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HeroViewHolder heroview = (HeroViewHolder) holder;
        final ScreenSexPOJO pojo = mDatas.get(position);

        // The colour is set on every bind because recycled holders carry the previous item's
        // colour.
        if (pojo.isSelect()) {
            heroview.sexText.setTextColor(GLResourcesUtil.getColor(R.color.standard_red));
        } else {
            heroview.sexText.setTextColor(GLResourcesUtil.getColor(R.color.standard_text_black));
        }

        // The divider is hidden only above the first row.
        if (position == 0) {
            heroview.line.setVisibility(View.GONE);
        } else {
            heroview.line.setVisibility(View.VISIBLE);
        }

        heroview.sexText.setText(pojo.getTitle());
        // position is captured at bind time; this adapter never reorders the list, so it still
        // points at pojo when tapped.
        heroview.sexText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initClick(position, pojo);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class HeroViewHolder extends RecyclerView.ViewHolder {

        private TextView sexText;
        private View line;

        public HeroViewHolder(View itemView) {
            super(itemView);

            line = itemView.findViewById(R.id.line);
            sexText = (TextView) itemView.findViewById(R.id.sex_text);
        }
    }

    private void initClick(int position, ScreenSexPOJO pojo) {
        //每次改变数据源的时候，把所有对象重置，选中的变成true
        for (int i = 0; i < mDatas.size(); i++) {
            ScreenSexPOJO screenSexPOJONow = mDatas.get(i);//能拿到每一条的数据
            screenSexPOJONow.setSelect(false);
        }

        mDatas.get(position).setSelect(true);

        // Redraws every row so the previously selected one loses its red colour.
        notifyDataSetChanged();
        // Throws ClassCastException if the adapter was built with any context other than
        // FiltrateScreenAct.
        FiltrateScreenAct act = (FiltrateScreenAct) context;

        // Stored before initFetchData so the reload uses the new choice; the title, not the value,
        // goes to analytics.
        mScreenValues.setSexType(pojo.getValue());
        act.initFetchData();
        GLEventAnalysisUtil.makeBuriedPoint(act, "Screen", "Sex", pojo.getTitle());
    }
}
