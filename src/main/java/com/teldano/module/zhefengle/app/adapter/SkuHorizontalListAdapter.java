/*
 * Shows size filter entries as tappable chips, each labelled with its size and item count, and
 * keeps the selection as a flag on each SizeConditionBean rather than in the adapter. A tap flips
 * that bean's flag, rebinds every row and reports the selected sizes and their summed counts to
 * the registered listener. setData clears every flag before showing a new list, while
 * setStringsData marks entries whose size matches given strings. getSelectList and
 * getSelectStringsList rebuild their results from the flags on each call, so they reflect whatever
 * the beans hold at that moment.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.CategorySizeListPOJO;
import com.teldano.module.zhefengle.app.util.GLLog;

import java.util.ArrayList;
import java.util.List;

public class SkuHorizontalListAdapter extends RecyclerView.Adapter<SkuHorizontalListAdapter.SkuListViewHolder> {
    private Context mContext;

    /**
     * The constructor and setData keep the given list itself, not a copy, so flag changes made
     * here show up in the caller's beans.
     */
    public List<CategorySizeListPOJO.SizeConditionBean> list;

    public SkuHorizontalListAdapter(Context context, List<CategorySizeListPOJO.SizeConditionBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public SkuListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sku_tttt, parent, false);
        return new SkuListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SkuListViewHolder holder, final int position) {
        CategorySizeListPOJO.SizeConditionBean bean = list.get(position);
        // The label is the size, a space, then the count in parentheses with the 款 suffix, so size
        // M with count 5 reads M (5款).
        holder.text.setText(bean.getSize() + " (" + bean.getCount() + "款)");
        // Selected rows get the red text colour and the checked background, others the standard
        // black and the unchecked background; both branches set both properties because a recycled
        // holder may still carry the previous row's look.
        if (bean.isSelect()) {
            holder.text.setTextColor(ContextCompat.getColor(mContext, R.color.color_e61228));
            holder.text.setBackground(mContext.getResources().getDrawable(R.drawable.shape_sku_round_check_bg));
        } else {
            holder.text.setTextColor(ContextCompat.getColor(mContext, R.color.standard_text_black));
            holder.text.setBackground(mContext.getResources().getDrawable(R.drawable.shape_sku_round_uncheck_bg));
        }
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the position captured when the row was bound; the notifyDataSetChanged
                // call below rebinds every row, which installs fresh listeners and redraws the
                // colours.
                CategorySizeListPOJO.SizeConditionBean bean = list.get(position);
                bean.setSelect(!bean.isSelect());
                notifyDataSetChanged();

                // The listener receives the selected sizes in list order and the sum of their
                // counts; the trace log runs only when a listener is set.
                if (listClickListener != null) {
                    listClickListener.itemClick(getSelectStringsList(),getSelectCount());
                    GLLog.trace("uuuu",getSelectStringsList().toString());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<CategorySizeListPOJO.SizeConditionBean> list) {
        // Flags are cleared on the passed beans themselves before they become the adapter's list,
        // so a new list always starts with nothing selected.
        this.list = clearSelectTags(list);
        notifyDataSetChanged();
    }

    public List<CategorySizeListPOJO.SizeConditionBean> clearSelectTags(List<CategorySizeListPOJO.SizeConditionBean> list) {
       for (int i=0;i<list.size();i++){
           list.get(i).setSelect(false);

       }
       return list;
    }

    /**
     * Only adds selections, so flags that are already true stay true. For each wanted size, the
     * first bean with an equal size is marked and the search stops, so a later bean with the same
     * size stays unselected; sizes with no match are ignored.
     */
    public void setStringsData(List<String> list) {
        for (int i=0;i<list.size();i++){
            for (int j = 0; j<this.list.size(); j++){
                if (list.get(i).equals(this.list.get(j).getSize())) {
                    this.list.get(j).setSelect(true);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sums the counts of the selected beans, not how many are selected: with S (count 3) and M
     * (count 5) selected and L not selected, the result is 8.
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
    public List<String> getSelectStringsList() {
        List<String> selectStringList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                selectStringList.add(list.get(i).getSize());
            }
        }
        return selectStringList;
    }

    class SkuListViewHolder extends RecyclerView.ViewHolder {

        public TextView text;

        public SkuListViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

    private SkuHorizontalListClickListener listClickListener;

    public void setSkuHorizontalListClickListener(SkuHorizontalListClickListener listClickListener) {
        this.listClickListener = listClickListener;
    }

    public interface SkuHorizontalListClickListener {
        /**
         * 点击其中一项
         *
         * @param sizes 选中尺码
         * @param selectCount 选中尺码的款数总和
         */
        public void itemClick(List<String> sizes,int selectCount);
    }

}
