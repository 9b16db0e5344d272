/*
 * Shows preset price ranges as tappable items on the filter screen. A tap copies the range into
 * the min and max fields supplied by the host, stores it in the shared ScreenValues, reloads the
 * hosting FiltrateScreenAct and logs an analytics event. A max of -1 marks a range with no upper
 * bound: its field is left empty, but -1 is what gets stored and logged. setScreenValues must be
 * called before any tap, and the context must be a FiltrateScreenAct.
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
import com.teldano.module.zhefengle.app.pojo.ScreenPricePOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;

import java.util.List;

public class ScreenPriceAdapter extends RecyclerView.Adapter<ScreenPriceAdapter.ScreenPriceHolder> {
    private List<ScreenPricePOJO> mDatas;
    private Context context;
    /**
     * Owned by the host screen; this adapter only writes into them when a range is tapped.
     */
    private TextView minPriceTv;
    private TextView maxPriceTv;
    private ScreenValues mScreenValues;

    public ScreenPriceAdapter(Context context, List<ScreenPricePOJO> list, TextView minPriceTv, TextView maxPriceTv) {
        this.mDatas = list;
        this.context = context;
        this.minPriceTv = minPriceTv;
        this.maxPriceTv = maxPriceTv;
    }

    public void setScreenValues(ScreenValues values) {
        this.mScreenValues = values;
    }

    @Override
    public ScreenPriceHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.screen_price_grey, parent, false);
        return new ScreenPriceHolder(view);
    }

    @Override
    public void onBindViewHolder(final ScreenPriceHolder holder, int position) {
        // The listener is replaced on every bind, so a recycled holder always acts on the range it
        // currently shows.
        final ScreenPricePOJO pojo = mDatas.get(position);

        holder.priceText.setText(pojo.getTitle());

        holder.priceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //根据最大最小值
                int minPriceNum = pojo.getMinPrice();
                int maxPriceNum = pojo.getMaxPrice();

                // For a range of 500 to -1, the fields read "500" and empty, while 500 and -1 are
                // stored.
                minPriceTv.setText(String.valueOf(minPriceNum));

                //如果是-1点击按钮上显示空，提交下去是-1
                if (pojo.getMaxPrice() != -1) {
                    maxPriceTv.setText(String.valueOf(maxPriceNum));
                } else {
                    maxPriceTv.setText("");
                }

                initRet(minPriceNum, maxPriceNum);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void initRet(int minPriceNum, int maxPriceNum){
        // Throws ClassCastException if the adapter was built with any context other than
        // FiltrateScreenAct.
        FiltrateScreenAct act = (FiltrateScreenAct) context;

        // Both bounds are stored before initFetchData, so the reload runs with the new range.
        mScreenValues.setMinPrice(minPriceNum);
        mScreenValues.setMaxPrice(maxPriceNum);
        act.initFetchData();

        // The raw bounds are logged, so an open range is reported as, for example, "500~-1".
        String priceStr = minPriceNum + "~" + maxPriceNum;
        GLEventAnalysisUtil.makeBuriedPoint(act, "Screen", "Price", priceStr);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ScreenPriceHolder extends RecyclerView.ViewHolder {

        private TextView priceText;

        public ScreenPriceHolder(View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(R.id.price_text);
        }
    }
}
