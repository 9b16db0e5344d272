/*
 * Caches an item view's date_tip TextView, looked up once in the constructor so binding code can
 * use it directly.
 */
package com.mivonor.moyu.uikit.business.session.viewholder.media;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivonor.moyu.uikit.R;

public class DateViewHolder extends RecyclerView.ViewHolder {
    public TextView dateText;

    public DateViewHolder(View itemView) {
        super(itemView);
        dateText = itemView.findViewById(R.id.date_tip);
    }
}
