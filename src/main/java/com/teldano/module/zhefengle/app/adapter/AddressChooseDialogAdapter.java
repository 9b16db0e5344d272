/*
 * Shows a list of address strings in a RecyclerView, marks one position as selected, and passes
 * taps to a listener. The selected position lives only in this adapter. The setter does not
 * notify, so callers set it and then refresh the list themselves. Each bind works out the row's
 * selected state again from that position.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.OnItemClickListener;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.NoDoubleClickUtil;

import java.util.List;

public class AddressChooseDialogAdapter extends RecyclerView.Adapter<AddressChooseDialogAdapter.ViewHolder> {

    private List<String> mAddressList;
    private LayoutInflater mInflater;
    /**
     * -1 means no row is selected, since no position equals it.
     */
    private int mSelectedPosition = -1;
    private OnItemClickListener mOnItemClickListener;

    public AddressChooseDialogAdapter(Context context, List<String> list) {
        mAddressList = list;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = mInflater.inflate(R.layout.item_dialog_address_choose, parent, false);
        ViewHolder holder = new ViewHolder(rootView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.mAddressTextView.setText(mAddressList.get(position));
        // Set on every bind so a recycled row never keeps the selected look of an earlier
        // position.
        holder.mAddressTextView.setSelected(mSelectedPosition == position);
        holder.mAddressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isValidClick() && mOnItemClickListener != null) {
                    // The position is read at tap time rather than taken from the bind, so it
                    // reflects inserts or removals made since then; it can be
                    // RecyclerView.NO_POSITION if the row is being removed.
                    mOnItemClickListener.onItemClicked(v, holder.getAdapterPosition());
                }
                // Reached on every tap, whether or not the listener was called.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return GLListUtil.getSize(mAddressList);
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_dialog_address)
        TextView mAddressTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
