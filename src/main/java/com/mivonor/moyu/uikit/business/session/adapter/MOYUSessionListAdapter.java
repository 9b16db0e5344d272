/*
 * Shows the shop conversation list, one row per session with shop icon, name, last-message
 * preview, time and unread badge. setData replaces the whole list. notifyItemByShopID applies an
 * incoming message to the matching shop's session: it rebuilds the last message, refreshes the
 * unread count from the IM client and moves the session to the top. Rows read the adapter's list
 * while binding so the last row can hide its divider. Taps go through a no-fast-click wrapper to
 * the item click listener.
 */
package com.mivonor.moyu.uikit.business.session.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.business.session.emoji.MoonUtil;
import com.mivonor.moyu.uikit.business.session.helper.MsgContentHelper;
import com.mivonor.moyu.uikit.common.util.GLViewClickUtil;
import com.mivonor.moyu.uikit.common.util.media.FontUtil;
import com.mivonor.moyu.uikit.common.util.sys.TimeUtil;
import com.mivonor.moyu.uikit.http.pojo.MOYUSessionListAndPositionPOJO;
import com.mivonor.moyu.uikit.http.pojo.MOYUSessionListPOJO;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;

import java.util.ArrayList;
import java.util.List;

public class MOYUSessionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnSessionItemClickListener clickListener;
    private LayoutInflater mInflater;
    private List<MOYUSessionListPOJO> mData = new ArrayList<>();

    public MOYUSessionListAdapter(Context mContext, OnSessionItemClickListener clickListener) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_moyusession_list, parent, false);
        return new MessageItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MOYUSessionListPOJO moyuSessionListPOJO = mData.get(position);
        MessageItemViewHolder messageItemViewHolder = (MessageItemViewHolder) holder;
        messageItemViewHolder.setValue(moyuSessionListPOJO, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<MOYUSessionListPOJO> moyuSessionListPOJOS) {
        mData.clear();
        mData.addAll(moyuSessionListPOJOS);
        notifyDataSetChanged();
    }

    /**
     * A message for a shop with no row in the list is ignored, and no new row is created.
     */
    public void notifyItemByShopID(MOYUMessage moyuMessage) {
        String shopID = moyuMessage.getShopID();

        MOYUSessionListAndPositionPOJO moyuSessionListAndPositionPOJO = getSessionListByShopID(shopID);

        if (moyuSessionListAndPositionPOJO == null) {
            return;
        }

        MOYUSessionListPOJO moyuSessionListPOJO = moyuSessionListAndPositionPOJO.getMoyuSessionListPOJO();

        // A new last-message object replaces the old one. Its payload is the display text
        // MsgContentHelper builds from the data type and raw payload, and its timestamp is the
        // message's t value.
        MOYUSessionListPOJO.MoYuSessionLastMsg moyuSessionLastMsg = new MOYUSessionListPOJO.MoYuSessionLastMsg();
        moyuSessionLastMsg.setDataType(moyuMessage.getDataType());

        moyuSessionLastMsg.setBizType(moyuMessage.getBizType());
        moyuSessionLastMsg.setPayload(MsgContentHelper.getMessageContent(moyuMessage.getDataType(), moyuMessage.getPayload()));

        moyuSessionLastMsg.setTimestamp(moyuMessage.getT());

        moyuSessionListPOJO.setLastSessionMsg(moyuSessionLastMsg);

        // The unread count is taken from the IM client's tally for this shop, not counted here.
        moyuSessionListPOJO.setUnReadMsgCount(MOYUIMClient.getInstance().getUnReadMsg(shopID).getUnReadMessageCount());

        int oldPosition = moyuSessionListAndPositionPOJO.getPosition();

        // A session already at the top only needs its own row redrawn.
        if (oldPosition == 0) {
            notifyItemChanged(0);
        } else {
            // Moving the session from oldPosition to 0 shifts each row between them down by one,
            // so positions 0 through oldPosition are all rebound. Example: oldPosition 3 moves
            // that session to 0, old rows 0–2 become 1–3, and positions 0 to 3 are refreshed. Rows
            // after oldPosition keep their places.
            mData.remove(oldPosition);
            mData.add(0, moyuSessionListPOJO);

            notifyItemRangeChanged(0, oldPosition + 1);
        }
    }

    // 文本消息检查内容
    private String checkTextMsgPayload(MOYUMessage moyuMessage) {
        if (moyuMessage.getDataType() == 1) {
            if (moyuMessage.getHasSensitive() == 1) {
                return moyuMessage.getPayload();
            }
            return moyuMessage.getPayload();
        }
        return moyuMessage.getPayload();
    }

    // 获取对应 shopID 的会话
    private MOYUSessionListAndPositionPOJO getSessionListByShopID(String shopID) {
        MOYUSessionListAndPositionPOJO returnSession = null;
        for (int i = 0; i < mData.size(); i++) {
            MOYUSessionListPOJO tempSession = mData.get(i);

            String tempShopId = tempSession.getShopId();
            // Shop IDs are compared with equals, and a null ID matches only a null ID. The scan
            // stops at the first match, so a later duplicate shop is never updated.
            if (shopID == null && tempShopId == null) {
                returnSession = new MOYUSessionListAndPositionPOJO(tempSession, i);
                break;
            }

            if (tempShopId != null) {
                if (tempShopId.equals(shopID)) {
                    returnSession = new MOYUSessionListAndPositionPOJO(tempSession, i);
                    break;
                }
            }
        }
        return returnSession;
    }

    public class MessageItemViewHolder extends RecyclerView.ViewHolder {

        private View divider;
        private ImageFilterView head;
        private TextView title;
        private TextView des;
        private TextView time;
        private TextView unRead;


        public MessageItemViewHolder(View itemView) {
            super(itemView);

            head = itemView.findViewById(R.id.ivHead);
            title = itemView.findViewById(R.id.title);
            des = itemView.findViewById(R.id.des);
            time = itemView.findViewById(R.id.time);
            unRead = itemView.findViewById(R.id.unRead);
            divider = itemView.findViewById(R.id.divider);
        }

        public void setValue(MOYUSessionListPOJO moyuSessionListPOJO, int position) {
            // Every field is written on each bind, including the empty and invisible cases, so a
            // recycled row keeps nothing from a previous session.
            Glide.with(mContext).asBitmap().load(moyuSessionListPOJO.getShopIcon()).into(head);
            title.setText(moyuSessionListPOJO.getShopName());

            MOYUSessionListPOJO.MoYuSessionLastMsg lastSessionMsg = moyuSessionListPOJO.getLastSessionMsg();
            if (lastSessionMsg != null) {
                MoonUtil.identifyFaceExpression(mContext, des, lastSessionMsg.getPayload(), 0);
            } else {
                des.setText("");
            }

            if (lastSessionMsg != null) {
                long timestamp = lastSessionMsg.getTimestamp();
                // A zero timestamp hides the time with INVISIBLE, which keeps its space in the
                // layout.
                if (timestamp == 0) {
                    time.setVisibility(View.INVISIBLE);
                } else {
                    time.setVisibility(View.VISIBLE);
                    String time_string = TimeUtil.getTimeShowStringNew(timestamp, false);
                    time.setTypeface(FontUtil.getCZLightTTF(mContext));
                    time.setText(time_string);
                }
            } else {
                time.setVisibility(View.INVISIBLE);
            }


            int unReadCount = moyuSessionListPOJO.getUnReadMsgCount();
            if (unReadCount == 0) {
                unRead.setVisibility(View.INVISIBLE);
            } else {
                unRead.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the badge. For example, 150 shows "99+" and 99
                // shows "99".
                unRead.setText(unReadCount > 99 ? "99+" : unReadCount + "");
            }

            // Only the last row hides its divider with GONE. Because position comes from the bind,
            // a row that stops being last is corrected only when it is rebound.
            if (position == mData.size() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            // The listener captures this bind's session object and is replaced on every rebind.
            GLViewClickUtil.setNoFastClickListener(itemView, v -> {
                if (clickListener != null) {
                    clickListener.itemClick(moyuSessionListPOJO);
                }
            });
        }
    }

    /**
     * Receives the tapped session. If the adapter holds a null listener, taps do nothing.
     */
    public interface OnSessionItemClickListener {
        void itemClick(MOYUSessionListPOJO moyuSessionListPOJO);
    }
}
