/*
 * Shows order-cancellation reasons in a RecyclerView as a single-choice list that may also be left
 * with no choice. Tapping an unchecked row clears every reason's check flag and then checks the
 * tapped one. Tapping the checked row unchecks it. Either way, the listener is told whether a
 * reason is now selected and the whole list redraws. The check state lives in the OrderCancelPOJO
 * entries themselves, so getSelectReason and getList see the same flags the rows display.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.OrderCancelPOJO;

import java.util.List;

public class OrderCancelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OrderCancelPOJO> list;

    private Context mContext;

    /**
     * Called after every tap with whether a reason remains selected; it is invoked without a null
     * check, so it must be non-null.
     */
    private OrderCancelReasonSelectListener listener;

    public List<OrderCancelPOJO> getList() {
        return list;
    }

    public interface OrderCancelReasonSelectListener{
        void onSelected(boolean isSelected);
    }


    public OrderCancelAdapter(Context context, List<OrderCancelPOJO> list,OrderCancelReasonSelectListener listener) {
        mContext = context;
        this.list = list;
        this.listener = listener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_cancel, parent, false);
        return new CancelReasonHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates CancelReasonHolder, so this cast holds for every
        // position.
        CancelReasonHolder cancelReasonHolder = (CancelReasonHolder)holder;
        showReason(cancelReasonHolder,position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void showReason(CancelReasonHolder holder, final int position){

        OrderCancelPOJO orderCancelPOJO = list.get(position);

        holder.reason.setText(orderCancelPOJO.getReason());
        // Both branches set the icon and the background, so a recycled holder never shows another
        // reason's state.
        if (orderCancelPOJO.isCheck()){
            holder.select.setImageResource(R.drawable.icon_selected);
            holder.item.setBackgroundColor(ContextCompat.getColor(mContext,R.color.grey10));
        }else {
            holder.select.setImageResource(R.drawable.icon_unselect);
            holder.item.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        }

        // A new listener is attached on each bind and captures this position's entry.
        holder.item.setOnClickListener(view -> {
            if (orderCancelPOJO.isCheck()){
                orderCancelPOJO.setCheck(false);
                listener.onSelected(false);
            }else {
                // Every flag is cleared before the tapped one is set, so at most one reason is
                // checked at a time.
                setAllUnCheck();
                orderCancelPOJO.setCheck(true);
                listener.onSelected(true);
            }
            // A full redraw is needed because clearing the other flags changes rows besides the
            // tapped one.
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    class CancelReasonHolder extends RecyclerView.ViewHolder{

        public LinearLayout item;

        public TextView reason;

        public ImageView select;

        public CancelReasonHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            reason = itemView.findViewById(R.id.reason);
            select = itemView.findViewById(R.id.select);

        }
    }

    /**
     * Clears the flag on every entry, including entries not currently on screen.
     */
    private void setAllUnCheck(){
        for (int i=0;i<list.size();i++){
            OrderCancelPOJO orderCancelPOJO = list.get(i);
            orderCancelPOJO.setCheck(false);
        }
    }

    /**
     * Returns the text of the first checked reason, or an empty string when none is checked.
     */
    public String getSelectReason(){

        for (int i=0;i<list.size();i++){
            OrderCancelPOJO orderCancelPOJO = list.get(i);
            if (orderCancelPOJO.isCheck()){
                return orderCancelPOJO.getReason();
            }
        }
        return "";
    }

}
