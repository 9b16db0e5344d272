/*
 * Shows a settings list of message switches, one MessageSwitchPoJo per row, in two row types. The
 * item named exactly "消息免打扰" uses the item_message_setting_no_disturb layout (SPECIAL). Every
 * other item reuses item_message_center_list with the time hidden (NORMAL). Each row has two
 * toggles, both set from switchStatus. The live toggle is shown when the item's isEnable is true;
 * otherwise a disabled gray one is shown. Flipping the live toggle updates the item and the gray
 * copy, then reports to OnToggleClickListener. setToggleEnable switches every row between the two
 * toggles at once.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.MessageSwitchPoJo;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.view.GLFontTextView;
import com.zcw.togglebutton.ToggleButton;

import java.util.List;

public class GLMessageCenterSettingListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder,MessageSwitchPoJo> {

    private final String TAG = GLMessageCenterSettingListAdapter.class.getSimpleName();
    /**
     * Receives each toggle change. When it is null, onToggle does nothing: the item's switchStatus
     * is not updated and the gray toggle is not mirrored.
     */
    private OnToggleClickListener onToggleClickListener;
    /**
     * These view type codes only need to differ from each other. getItemViewType produces them and
     * onCreateViewHolder matches on them.
     */
    private final int NORMAL = 10;
    private final int SPECIAL = 20;
    public GLMessageCenterSettingListAdapter(Context context, List<MessageSwitchPoJo> messageCenterPOJOList, OnToggleClickListener onToggleClickListener) {
        // The row click listener passed to the base class is null. NORMAL holders therefore
        // receive a null listener, and rows respond only through their toggles.
        super(context, messageCenterPOJOList,null);
        this.onToggleClickListener = onToggleClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The name is compared exactly. Any other name, including null, gives NORMAL, because
        // equals on a literal returns false for null.
        if("消息免打扰".equals(mData.get(position).getSwitchName())){
            return SPECIAL;
        }else{
            return NORMAL;
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return null;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // Any view type other than these two falls through to the base class implementation.
        if (viewType == NORMAL) {
            View view = mInflater.inflate(R.layout.item_message_center_list, parent, false);
            return new GLMessageCenterListViewHolder(this.mContext, view, this.mListItemClickListener);
        } else if (viewType == SPECIAL) {
            View view = mInflater.inflate(R.layout.item_message_setting_no_disturb, parent, false);
            return new GLMessageNoDisturbViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public int getAdapterItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        // The type is recomputed from the position rather than read from the holder. The cast
        // below holds only while the item at this position keeps the same name as when the holder
        // was created.
        int type = getItemViewType(position);
        final MessageSwitchPoJo messageCenterPOJO = mData.get(position);
        if(type == NORMAL){
            final GLMessageCenterListViewHolder messageCenterListViewHolder = (GLMessageCenterListViewHolder)holder;
            // A settings row shows no time. Setting the toggle VISIBLE here is overridden by the
            // isEnable check below.
            messageCenterListViewHolder.time.setVisibility(View.GONE);
            messageCenterListViewHolder.toggleButton.setVisibility(View.VISIBLE);

            // There is no local-drawable fallback here. Glide loads imgUrl with no placeholder and
            // 4dp rounded corners.
            Glide.with(mContext).load(messageCenterPOJO.getImgUrl())
                    .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder()
                            .transform(new RoundedCorners(DensityUtils.dp2px(mContext, 4))))
                    .into(messageCenterListViewHolder.leftImg);
            messageCenterListViewHolder.title.setText(messageCenterPOJO.getSwitchName());
            messageCenterListViewHolder.subTitle.setText(messageCenterPOJO.getText());

            // The gray toggle is disabled, so it only displays the state while the item is not
            // enabled.
            messageCenterListViewHolder.grayToggle.setEnabled(false);
            // Only one toggle is shown at a time. The live toggle appears when the item is
            // enabled, and the gray copy appears otherwise.
            if(messageCenterPOJO.isEnable()){
                messageCenterListViewHolder.toggleButton.setVisibility(View.VISIBLE);
                messageCenterListViewHolder.grayToggle.setVisibility(View.GONE);
            }else{
                messageCenterListViewHolder.toggleButton.setVisibility(View.GONE);
                messageCenterListViewHolder.grayToggle.setVisibility(View.VISIBLE);
            }

            // A switchStatus of 1 means on, and any other value means off. Both toggles are set so
            // that either one shows the same state.
            if (messageCenterPOJO.getSwitchStatus() == 1) {
                messageCenterListViewHolder.toggleButton.setToggleOn();
                messageCenterListViewHolder.grayToggle.setToggleOn();
            }else{
                messageCenterListViewHolder.toggleButton.setToggleOff();
                messageCenterListViewHolder.grayToggle.setToggleOff();
            }
            // The listener is replaced on each bind and captures this bind's item, holder and
            // position. A recycled holder therefore reports for the row it currently shows.
            messageCenterListViewHolder.toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    if(onToggleClickListener != null){
                        // The new state is written back into the item, so a later rebind shows it.
                        // It is also mirrored into the gray toggle, so disabling the row keeps the
                        // displayed state.
                        if(on) {
                            messageCenterPOJO.setSwitchStatus(1);
                            messageCenterListViewHolder.grayToggle.setToggleOn();
                        }else {
                            messageCenterPOJO.setSwitchStatus(0);
                            messageCenterListViewHolder.grayToggle.setToggleOff();
                        }
                        // Reports the item's switchKey, the new state and the position captured at
                        // bind time.
                        onToggleClickListener.toggleClick(messageCenterPOJO.getSwitchKey(),on,position);
                    }
                }
            });
        }else{
            // The SPECIAL row follows the same toggle logic as the NORMAL branch, but has no
            // image, time or badge.
            final GLMessageNoDisturbViewHolder messageCenterListViewHolder = (GLMessageNoDisturbViewHolder)holder;
            messageCenterListViewHolder.title.setText(messageCenterPOJO.getSwitchName());
            messageCenterListViewHolder.subTitle.setText(messageCenterPOJO.getText());
            messageCenterListViewHolder.grayToggle.setEnabled(false);

            if(messageCenterPOJO.isEnable()){
                messageCenterListViewHolder.toggleButton.setVisibility(View.VISIBLE);
                messageCenterListViewHolder.grayToggle.setVisibility(View.GONE);
            }else{
                messageCenterListViewHolder.toggleButton.setVisibility(View.GONE);
                messageCenterListViewHolder.grayToggle.setVisibility(View.VISIBLE);
            }
            if (messageCenterPOJO.getSwitchStatus() == 1) {
                messageCenterListViewHolder.toggleButton.setToggleOn();
                messageCenterListViewHolder.grayToggle.setToggleOn();
            }else{
                messageCenterListViewHolder.toggleButton.setToggleOff();
                messageCenterListViewHolder.grayToggle.setToggleOff();
            }
            messageCenterListViewHolder.toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                @Override
                public void onToggle(boolean on) {
                    if(onToggleClickListener != null){
                        if(on) {
                            messageCenterPOJO.setSwitchStatus(1);
                            messageCenterListViewHolder.grayToggle.setToggleOn();
                        }else {
                            messageCenterPOJO.setSwitchStatus(0);
                            messageCenterListViewHolder.grayToggle.setToggleOff();
                        }
                        onToggleClickListener.toggleClick(messageCenterPOJO.getSwitchKey(),on,position);
                    }
                }
            });
        }

    }

    /**
     * Sets the enable flag on every item, then notifyDataSetChanged rebinds all rows. Each row
     * then swaps between the live and the gray toggle according to the flag.
     */
    public void setToggleEnable(boolean enable) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setEnable(enable);
        }
        notifyDataSetChanged();
    }

    /**
     * Every position gets header id 0, and the header methods do nothing, so there are no section
     * headers.
     */
    @Override
    public long generateHeaderId(int position) {
        return 0;
    }
    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder viewHolder, int position) {

    }
    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Holder for NORMAL rows. It resolves the message-center row views plus the gray toggle once
     * per inflated layout.
     */
    private class GLMessageCenterListViewHolder extends UltimateRecyclerviewViewHolder {
        private ImageView leftImg;
        private TextView title;
        private TextView subTitle;
        private TextView time;
        private ToggleButton toggleButton;
        private GLFontTextView redPoint;
        private ToggleButton grayToggle;
        private Context mContext;
        public GLMessageCenterListViewHolder(Context mContext,View itemView, IGLOnListItemClickListener listener) {
            super(itemView,listener);
            this.mContext = mContext;
            leftImg = (ImageView) GLResourcesUtil.findView(itemView,R.id.center_left_img);
            title = (TextView) GLResourcesUtil.findView(itemView,R.id.center_title);
            subTitle = (TextView) GLResourcesUtil.findView(itemView,R.id.center_subtitle);
            time = (TextView) GLResourcesUtil.findView(itemView,R.id.center_time);
            toggleButton = (ToggleButton) GLResourcesUtil.findView(itemView,R.id.cneter_switch);
            redPoint = (GLFontTextView) GLResourcesUtil.findView(itemView,R.id.center_red_point);
            grayToggle = (ToggleButton) GLResourcesUtil.findView(itemView,R.id.disenable_switch);
        }
    }

    /**
     * Holder for the SPECIAL row. It is built without an item click listener and looks up only the
     * text and the two toggles.
     */
    private class GLMessageNoDisturbViewHolder extends UltimateRecyclerviewViewHolder {
        private TextView title;
        private TextView subTitle;
        private ToggleButton toggleButton;
        private ToggleButton grayToggle;
        public GLMessageNoDisturbViewHolder(View itemView) {
            super(itemView);
            title = (TextView) GLResourcesUtil.findView(itemView,R.id.ttt);
            subTitle = (TextView) GLResourcesUtil.findView(itemView,R.id.subTitle);
            toggleButton = (ToggleButton) GLResourcesUtil.findView(itemView,R.id.cneter_switch);
            grayToggle = (ToggleButton) GLResourcesUtil.findView(itemView,R.id.disenable_switch);
        }
    }

    /**
     * Called once for each flip of a live toggle, after the item's status has been updated.
     */
    public interface OnToggleClickListener{
        public void toggleClick(String switchKey,boolean on,int position);
    }

}
