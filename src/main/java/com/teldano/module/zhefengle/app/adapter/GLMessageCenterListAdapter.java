/*
 * Shows the message-center category list, one row per MessageCenterPOJO. Each row has an image, a
 * title, a subtitle, a time, an unread badge and a divider. onCreateViewHolder inflates
 * item_message_center_list into the inner holder, which looks up its views once. onBindViewHolder
 * then fills that holder from the item at the position and sends a row click to the listener given
 * in the constructor. The badge count comes from handerMessage; for type id 1 while logged out, a
 * locally stored read count is subtracted first. The header overrides return 0 or null.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mivonor.moyu.uikit.business.session.emoji.MoonUtil;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.manager.KeFuControlManager;
import com.teldano.module.zhefengle.app.pojo.MessageCenterPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SharedPreferencesUtil;
import com.teldano.module.zhefengle.app.view.GLFontTextView;
import com.zcw.togglebutton.ToggleButton;

import java.util.List;

public class GLMessageCenterListAdapter extends UltimateViewAdapter<UltimateRecyclerviewViewHolder,MessageCenterPOJO> {

    private final String TAG = GLMessageCenterListAdapter.class.getSimpleName();
    private final String NEWACTIVITY = "最新活动";
    private final String SERVICE = "服务通知";
    private final String LOGITICS = "交易物流";
    private final String ACCOUNT = "账户通知";
    private final String KEFU = "客服消息";

    public GLMessageCenterListAdapter(Context context, List<MessageCenterPOJO> messageCenterPOJOList, IGLOnListItemClickListener listItemClickListener) {
        super(context, messageCenterPOJOList,listItemClickListener);
    }
    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        return null;
    }
    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_message_center_list, parent, false);
        return new GLMessageCenterListViewHolder(this.mContext,view,this.mListItemClickListener);
    }
    @Override
    public int getAdapterItemCount() {
        // A null data list is treated as empty, so the list shows no rows.
        return mData == null?0:mData.size();
    }
    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        // The click handler is registered again on every bind. It captures the position from that
        // bind, so the listener receives the row's index at its last bind.
        GLViewClickUtil.setNoFastClickListener(holder.itemView, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                mListItemClickListener.onClickItem(position,holder.itemView);
            }
        });
        MessageCenterPOJO messageCenterPOJO = mData.get(position);
        // This cast assumes every holder came from onCreateViewHolder above, which only builds
        // this holder type.
        GLMessageCenterListViewHolder messageCenterListViewHolder = (GLMessageCenterListViewHolder)holder;

        // When logged out, the type-1 count is reduced by the read count stored in
        // SharedPreferencesUtil and clamped at zero. For example, 12 messages with 4 read gives 8,
        // and 5 messages with 7 read gives -2, which becomes 0.
        if(!LoginHelper.isLogin() && messageCenterPOJO.getMsgTypeId() == 1){
            int count = messageCenterPOJO.getMsgCount() - SharedPreferencesUtil.getInstance(mContext).getUnLoginNewActivityReadCount();
            handerMessage(messageCenterListViewHolder,count < 0 ? 0 : count);
        }else{
            handerMessage(messageCenterListViewHolder,messageCenterPOJO.getMsgCount());
        }

        // Both branches set visibility because holders are recycled. A row that was last once had
        // its divider set to GONE, and it must be shown again when reused elsewhere.
        if(position == mData.size() - 1){
            messageCenterListViewHolder.line.setVisibility(View.GONE);
        }else{
            messageCenterListViewHolder.line.setVisibility(View.VISIBLE);
        }
        // Null or empty URLs fall back to the item's local drawable. Otherwise Glide loads the URL
        // with 8dp rounded corners.
        if (!TextUtils.isEmpty(messageCenterPOJO.getImgUrl())) {
            Glide.with(mContext)
                    .load(messageCenterPOJO.getImgUrl())
                    .apply(new RequestOptions().transforms(new RoundedCorners(DensityUtils.dp2px(mContext, 8))))
                    .into(messageCenterListViewHolder.leftImg);
        } else {
            messageCenterListViewHolder.leftImg.setImageResource(messageCenterPOJO.getLocalDrawRes());
        }
        messageCenterListViewHolder.title.setText(messageCenterPOJO.getMsgTypeName());
        // A KeFu type of 0 sets the content as plain text, and 1 passes it through
        // MoonUtil.identifyFaceExpression. Any other value leaves the subtitle as it was.
        int keFuType = KeFuControlManager.getInstance().getKeFuType();
        if(keFuType == 0){
            messageCenterListViewHolder.subTitle.setText(messageCenterPOJO.getMsgContent());
        }else if(keFuType == 1){
            MoonUtil.identifyFaceExpression(mContext, messageCenterListViewHolder.subTitle, messageCenterPOJO.getMsgContent(),0);
        }
        messageCenterListViewHolder.time.setText(messageCenterPOJO.getTime());
    }

    /**
     * Badge rules: 0 hides the badge with INVISIBLE, so its space is kept. Counts below 100 show
     * the number, for example 42 shows "42". 100 or more shows "99+", so 150 shows "99+". A
     * negative count takes the middle branch, because only the logged-out type-1 path clamps.
     */
    private void handerMessage(GLMessageCenterListViewHolder messageCenterListViewHolder,int msgCount){
        if(msgCount == 0){
            messageCenterListViewHolder.redPoint.setVisibility(View.INVISIBLE);
        }else if(msgCount < 100){
            messageCenterListViewHolder.redPoint.setVisibility(View.VISIBLE);
            messageCenterListViewHolder.redPoint.setText(msgCount + "");
        }else{
            messageCenterListViewHolder.redPoint.setVisibility(View.VISIBLE);
            messageCenterListViewHolder.redPoint.setText("99+");
        }
    }
    /**
     * Every position gets header id 0, and the header holder methods do nothing, so the list has
     * no section headers.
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
     * Row views are resolved once per inflated layout, so binding only writes values into them.
     */
    private class GLMessageCenterListViewHolder extends UltimateRecyclerviewViewHolder {
        private ImageView leftImg;
        private TextView title;
        private TextView subTitle;
        private TextView time;
        private ToggleButton toggleButton;
        private GLFontTextView redPoint;
        private View line;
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
            line = GLResourcesUtil.findView(itemView,R.id.line);
        }
    }

}
