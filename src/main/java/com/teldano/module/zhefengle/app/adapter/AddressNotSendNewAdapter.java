/*
 * Shows undeliverable items from a QuickPayPOJO, one row per item with its image and name. Each
 * bind loads the image into the row's ImageView with Glide, using the shared request options plus
 * rounded corners, and then sets the name. Rows keep no other state.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.QuickPayPOJO;
import com.teldano.module.zhefengle.app.util.GlideUtils;

import java.util.List;

public class AddressNotSendNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<QuickPayPOJO.UndeliverableItemList> list;

    public AddressNotSendNewAdapter(Context context, List<QuickPayPOJO.UndeliverableItemList> list) {
        this.mContext = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_not_send_new, parent, false);
        return new NotAddressSendViewNewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NotAddressSendViewNewHolder notAddressHolder = (NotAddressSendViewNewHolder) holder;
        QuickPayPOJO.UndeliverableItemList item = list.get(position);

        // RoundedCorners takes its radius in pixels, so the corners are 2 px at any screen
        // density; Glide.with(mContext) ties the request to that context's lifecycle.
        Glide.with(mContext).load(item.getItemImg()).apply(GlideUtils.getRequestOptions().transform(new RoundedCorners(2))).into(notAddressHolder.iv);
        notAddressHolder.title.setText(item.getItemName());
    }

    @Override
    public int getItemCount() {
        // Calls size() directly, so list must not be null.
        return list.size();
    }

    /**
     * Finds the title and image views once per holder so that later binds reuse them.
     */
    class NotAddressSendViewNewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView iv;

        public NotAddressSendViewNewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.iv = itemView.findViewById(R.id.leftIv);
        }
    }
}
