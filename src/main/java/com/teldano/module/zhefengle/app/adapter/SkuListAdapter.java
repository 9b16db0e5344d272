/*
 * Shows size filter entries as a vertical list in which a selected row shows its left icon and
 * fake-bold text, with the selection flag held on each SizeConditionBean. A tap flips the flag of
 * the bean bound at that position, rebinds all rows and passes the summed item count of the
 * selected entries to the listener. getSelectList and getSelectStringList read the flags again on
 * each call.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.CategorySizeListPOJO;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示尺码数量adapter
 */
public class SkuListAdapter extends RecyclerView.Adapter<SkuListAdapter.SkuListViewHolder> {
    private Context mContext;

    /**
     * The empty initial list is replaced by the constructor argument, so the adapter works
     * directly on the caller's beans.
     */
    public List<CategorySizeListPOJO.SizeConditionBean> list = new ArrayList<>();

    public SkuListAdapter(Context context, List<CategorySizeListPOJO.SizeConditionBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public SkuListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sku_list_filter, parent, false);

        return new SkuListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SkuListViewHolder holder, final int position) {
        CategorySizeListPOJO.SizeConditionBean bean = list.get(position);
        // There is no space before the parenthesis here, so size S with count 3 reads S(3款).
        holder.text.setText(bean.getSize() + "(" + bean.getCount() + "款)");
        // Both branches set the icon visibility and the bold state, because a recycled holder may
        // still show the previous row's state.
        if (bean.isSelect()) {
            holder.iv.setVisibility(View.VISIBLE);
            holder.text.getPaint().setFakeBoldText(true);
        } else {
            holder.iv.setVisibility(View.GONE);
            holder.text.getPaint().setFakeBoldText(false);
        }
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the position captured at bind time; the full rebind that follows
                // refreshes every row's listener.
                CategorySizeListPOJO.SizeConditionBean bean = list.get(position);
                bean.setSelect(!bean.isSelect());
                notifyDataSetChanged();

                if (listClickListener != null) {
                    listClickListener.itemClick(getSelectCount());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

    }

    /**
     * Adds up getCount of the selected beans, so selected counts of 4 and 6 give 10; with nothing
     * selected it returns 0.
     */
    private int getSelectCount() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                count += list.get(i).getCount();
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //获取选中Sku
    public List<CategorySizeListPOJO.SizeConditionBean> getSelectList() {
        List<CategorySizeListPOJO.SizeConditionBean> selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                selectList.add(list.get(i));
            }
        }
        return selectList;
    }

    //获取选中尺码
    public List<String> getSelectStringList() {
        List<String> selectStringList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                selectStringList.add(list.get(i).getSize());
            }
        }
        return selectStringList;
    }

    class SkuListViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv;
        public TextView text;

        public SkuListViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.leftIv);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

    private SkuListClickListener listClickListener;

    /**
     * Despite its name, this takes a SkuListClickListener; while it is null, clicks only toggle
     * and redraw.
     */
    public void setSkuHorizontalListClickListener(SkuListClickListener listClickListener) {
        this.listClickListener = listClickListener;
    }

    public interface SkuListClickListener {

        public void itemClick(int selectCount);
    }

}
