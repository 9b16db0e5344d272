/*
 * Shows a list of stored identity certifications. Each row shows a name, an ID number and a
 * checkbox for the default entry. The backing list is supplied at construction and swapped by
 * reSetItems. Each bound row forwards clicks, with that entry's id, to the
 * OnCertificationClickListener, and getSelectId reads the current default back out of the same
 * list.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.CertificationPOJO;
import com.teldano.module.zhefengle.app.util.FontUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.ArrayList;
import java.util.List;

public class GLCertificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The constructor overwrites this default list with the caller's list as is; getItemCount
     * calls size() on it, so the caller must not pass null.
     */
    private List<CertificationPOJO> mData = new ArrayList();
    private OnCertificationClickListener mListener;

    /**
     * Callbacks receive the id of the clicked entry, not its position.
     */
    public interface OnCertificationClickListener {
        void onClickDefaultCertification(long id);

        void onClickDel(long id);

        void onItemCick(long id);
    }

    private class CertificationViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivDel;
        private ImageView ivSelect;
        private TextView tvCardId;
        private TextView tvName;
        private TextView tvSelectedName;

        public CertificationViewHolder(View itemView) {
            super(itemView);
            this.tvName = (TextView) itemView.findViewById(R.id.tvName);
            this.tvCardId = (TextView) itemView.findViewById(R.id.tvCardId);
            this.tvSelectedName = (TextView) itemView.findViewById(R.id.tvSelectedName);
            this.ivSelect = (ImageView) itemView.findViewById(R.id.ivSelect);
            this.ivDel = (ImageView) itemView.findViewById(R.id.ivDel);
        }
    }

    public GLCertificationListAdapter(Context context, List<CertificationPOJO> data, OnCertificationClickListener listener) {
        this.mContext = context;
        this.mData = data;
        this.mListener = listener;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CertificationViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_certification, parent, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CertificationViewHolder holder = (CertificationViewHolder) viewHolder;
        // The click lambdas below capture this entry, so each click reports the id of the row
        // bound at this moment.
        final CertificationPOJO data = this.mData.get(position);
        holder.tvName.setText(data.getName());
        holder.tvCardId.setTypeface(FontUtil.getCZRegularTTF(this.mContext));
        holder.tvCardId.setText(data.getIdCard());
        // A selected value of 1 marks the default certification; any other value shows as
        // unchecked.
        if (data.getSelected() == 1) {
            holder.ivSelect.setImageResource(R.drawable.icon_checked);
        } else {
            holder.ivSelect.setImageResource(R.drawable.icon_unchecked);
        }
        // Both the checkbox and the selected-name label trigger the same set-default callback.
        // mListener is used without a null check, so it must be non-null by the time clicks
        // happen.
        GLViewClickUtil.setNoFastClickListener(holder.ivSelect,
                v -> GLCertificationListAdapter.this.mListener.onClickDefaultCertification(data.getId()));
        GLViewClickUtil.setNoFastClickListener(holder.tvSelectedName,
                v -> GLCertificationListAdapter.this.mListener.onClickDefaultCertification(data.getId()));
        GLViewClickUtil.setNoFastClickListener(holder.ivDel,
                v -> GLCertificationListAdapter.this.mListener.onClickDel(data.getId()));
        // Clicking anywhere else on the row sends the item callback.
        GLViewClickUtil.setNoFastClickListener(holder.itemView,
                v -> GLCertificationListAdapter.this.mListener.onItemCick(data.getId()));
    }

    public int getItemCount() {
        return this.mData.size();
    }

    /**
     * A null list is ignored, so the current rows stay as they are; otherwise the given list
     * itself becomes the backing list and the whole view refreshes.
     */
    public void reSetItems(List<CertificationPOJO> newDatas) {
        if (newDatas != null) {
            this.mData = newDatas;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the id of the first entry whose selected value is 1, or 0 if no entry is selected.
     */
    public long getSelectId() {
        for (CertificationPOJO cer : this.mData) {
            if (cer.getSelected() == 1) {
                return cer.getId();
            }
        }
        return 0L;
    }
}
