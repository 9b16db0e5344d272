/*
 * Lists share-pay options in a RecyclerView, each row with an image, a title and a "赚…元" fee line,
 * plus a check icon. Tapping an unchecked row clears every entry's check flag, checks the tapped
 * entry and redraws. Tapping the checked row changes nothing, so once an option is chosen, taps
 * cannot empty the choice. The check flags are kept on the ShareItemPOJO entries of the list
 * passed in, which are changed in place.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.SharePayPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.List;

public class PayPopupWindowAdapter extends RecyclerView.Adapter<PayPopupWindowAdapter.MyViewHolder> {

    /**
     * The caller's list, held by reference. Taps write check flags into its entries.
     */
    private List<SharePayPOJO.ShareItemPOJO> mDatas;

    private final LayoutInflater mInflater;

    private final DisplayImageOptions mOptions;

    public PayPopupWindowAdapter(List<SharePayPOJO.ShareItemPOJO> mDatas, Context context) {
        this.mDatas = mDatas;
        this.mInflater = LayoutInflater.from(context);
        this.mOptions = ImageUtil.getImageOptions();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout shareLayout;
        ImageView shareCheck, shareImg;

        TextView shareTitle,shareFree;
        public MyViewHolder(View itemView) {
            super(itemView);

            this.shareLayout = itemView.findViewById(R.id.share_pay_layout);
            this.shareCheck = itemView.findViewById(R.id.share_pay_checkbox);
            this.shareImg = itemView.findViewById(R.id.share_pay_img);
            this.shareTitle = itemView.findViewById(R.id.share_pay_title);
            this.shareFree = itemView.findViewById(R.id.share_pay_free);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = mInflater.inflate(R.layout.coustom_pay_popup_item, parent, false);
        // 实例化viewholder
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final SharePayPOJO.ShareItemPOJO bean = mDatas.get(position);

        GLImageLoaderUtil.displayImage(bean.getImgUrl(), holder.shareImg, mOptions);
        holder.shareTitle.setText(bean.getItemTitle());
        // The fee goes through get2PointDouble and then getDoubleValue before it is wrapped
        // between 赚 and 元.
        String free = "赚"+ GLNumberUtils.getDoubleValue(GLNumberUtils.get2PointDouble(bean.getShareFee()))+"元";
        holder.shareFree.setText(free);
        // The icon is set in both branches, so a recycled holder shows this entry's state rather
        // than the previous one's.
        if(bean.isCheck()){
            holder.shareCheck.setImageResource(R.drawable.icon_checked);
        }else{
            holder.shareCheck.setImageResource(R.drawable.icon_unchecked);
        }

        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps on the already-checked option skip the update and are only tracked.
                if(!bean.isCheck()){
                    int size = mDatas.size();
                    // Clears every entry, including rows that are not on screen; the redraw below
                    // refreshes their icons.
                    for(int i=0;i<size;i++) {
                        mDatas.get(i).setCheck(false);
                    }

                    // The icon changes immediately. notifyDataSetChanged then rebinds every row,
                    // including this one, from the flags.
                    holder.shareCheck.setImageResource(R.drawable.icon_checked);
                    bean.setCheck(true);
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
