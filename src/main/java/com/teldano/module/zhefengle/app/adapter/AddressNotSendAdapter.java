/*
 * RecyclerView adapter with one row per AddressNotSendPOJO, where each row holds a horizontal
 * nested RecyclerView backed by an AddressSubAdapter. The nested adapter and its string list
 * belong to the ViewHolder and are reused each time the holder is bound again. Binding empties
 * that list before the nested adapter is set up or refreshed.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.AddressNotSendPOJO;
import com.teldano.module.zhefengle.app.view.HorizontalRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AddressNotSendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<AddressNotSendPOJO> list;

    public AddressNotSendAdapter(Context context, List<AddressNotSendPOJO> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_not_send, parent, false);
        return new NotAddressSendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NotAddressSendViewHolder notAddressHolder = (NotAddressSendViewHolder) holder;
        // Cleared first so entries from an earlier position do not carry over when the holder is
        // recycled.
        notAddressHolder.subList.clear();
        // The first bind of a holder builds the nested adapter and a horizontal
        // LinearLayoutManager; later binds only notify the existing adapter that its list changed.
        if (notAddressHolder.addressSubAdapter == null) {
            notAddressHolder.addressSubAdapter = new AddressSubAdapter(mContext, notAddressHolder.subList);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            notAddressHolder.recyclerView.setLayoutManager(manager);
            notAddressHolder.recyclerView.setAdapter(notAddressHolder.addressSubAdapter);
        } else {
            notAddressHolder.addressSubAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Calls size() directly, so list must not be null.
        return list.size();
    }

    class NotAddressSendViewHolder extends RecyclerView.ViewHolder {
        private AddressSubAdapter addressSubAdapter;
        /**
         * Owned by this holder and shared by reference with its AddressSubAdapter, so clearing it
         * changes what that adapter shows.
         */
        private List<String> subList = new ArrayList<>();
        public TextView title;
        public HorizontalRecyclerView recyclerView;

        public NotAddressSendViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.recyclerView = itemView.findViewById(R.id.horizontalRecycleView);
        }
    }
}
