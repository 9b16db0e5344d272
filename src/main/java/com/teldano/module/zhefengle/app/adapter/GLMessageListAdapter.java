/*
 * A ListView adapter that shows user messages. Each row shows a circular avatar, a nickname, the
 * content as text or as an image, a time and a right-side image. It also stores paging state for
 * its caller: page number, loading, no-more and footer flags. Apart from reSetItems clearing
 * noMore, it only reads or writes that state through its accessors. getView reuses row views
 * through a tag-held ViewHolder, and bindView fills them. Clicking a row opens a detail screen
 * chosen by the record type, and the click is passed to
 * SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.displayer.GLCircleBitmapDisplayer;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.UserMessagePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.util.List;

public class GLMessageListAdapter extends BaseAdapter {
	
	public static final int DATA_DELETED = 1;
    private final Context mContext;
	private List<UserMessagePOJO> items;
    private boolean noMore;
    private boolean listHasLoadingView;
    private View listFooterView;
    private boolean loading;
    /**
     * Page numbering starts at 1. addPage increments it, and reSetPage returns it to 1.
     */
    private int page = 1;
    private DisplayImageOptions mPosterOptions;
    private final DisplayImageOptions mHeaderOptions;
    private LayoutInflater layoutInflater;

	public GLMessageListAdapter(Context context, List<UserMessagePOJO> items, Handler handler) {
		this.mContext = context;
		this.items = items;
        // Right-side images use the default options. Avatars use the default avatar for all three
        // image slots and a GLCircleBitmapDisplayer.
        mPosterOptions = ImageUtil.getImageOptions();
        int avatar = LoginHelper.getDefaultAvatar();
        mHeaderOptions = ImageUtil.getImageOptions(avatar, avatar, avatar, new GLCircleBitmapDisplayer());
	}

    /**
     * Adds to the list this adapter already holds, which is the caller's list object. Null input,
     * or a null current list, is ignored.
     */
    public void appendItems(List<UserMessagePOJO> newItems) {
        if (newItems != null && items != null) {
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }
	public void reSetPage(){
		page = 1;
	}
	/**
	 * Replaces the list reference and clears noMore, but leaves page unchanged; callers reset that
	 * with reSetPage. A null list is ignored.
	 */
	public void reSetItems(List<UserMessagePOJO> items) {
        if (items != null) {
			noMore = false;
            this.items = items;
            notifyDataSetChanged();
        }
    }
    public int getPage() {
        return page;
    }
    public void addPage() {
        page++;
    }
    public boolean isLoading() {
        return loading;
    }
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
    public boolean isNoMore() {
        return noMore;
    }
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }
    public boolean isListHasLoadingView() {
        return listHasLoadingView;
    }
    public void setListHasLoadingView(boolean listHasLoadingView) {
        this.listHasLoadingView = listHasLoadingView;
    }
    public View getListFooterView() {
        return listFooterView;
    }
    public void setListFooterView(View listFooterView) {
        this.listFooterView = listFooterView;
    }
	@Override
	public int getCount() {
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions outside the list, or a null list, return null instead of throwing.
		if (items != null && position >= 0 && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids change when items shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is created on the first getView call and reused afterwards.
        if(layoutInflater == null){
            layoutInflater = LayoutInflater.from(mContext);
        }
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view. Its holder is stored in the
		// view's tag, so a recycled view skips the findViewById lookups.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.my_ai_shai_message_item, parent, false);
			holder = new ViewHolder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.aishai_message_layout);
			holder.ivUserPhoto = (ImageView) convertView.findViewById(R.id.iv_user_photo);
			holder.tvNickname = (TextView) convertView.findViewById(R.id.tv_nick_name);
			holder.tvUserMessage = (TextView) convertView.findViewById(R.id.tv_user_message);
			holder.tvUserMessageImg = (ImageView) convertView.findViewById(R.id.tv_user_message_img);
			holder.tvMessageTime = (TextView) convertView.findViewById(R.id.tv_message_time);
			holder.ivRight = (ImageView) convertView.findViewById(R.id.iv_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserMessagePOJO userMessagePOJO = items.get(position);
		bindView(holder, userMessagePOJO);
		return convertView;
	}

    private void bindView(ViewHolder holder, final UserMessagePOJO userMessagePOJO) {
        GLImageLoaderUtil.displayImage(userMessagePOJO.getFromUserAvatar(), holder.ivUserPhoto, mHeaderOptions);
        holder.tvNickname.setText(userMessagePOJO.getFromUserName());
        String tt = userMessagePOJO.getContent();
        // content equal to this image URL is shown as the image instead of text
        if(tt.equals("http://images.example/8e62ee03-d0a6-41cd-83ef-fc4997f757d6.jpg")){
        	holder.tvUserMessageImg.setVisibility(View.VISIBLE);
            holder.tvUserMessage.setVisibility(View.GONE);
        }else{
            // Each branch sets both visibilities, because a recycled row may come from the other
            // branch.
            holder.tvUserMessage.setText(tt);
            holder.tvUserMessage.setVisibility(View.VISIBLE);
            holder.tvUserMessageImg.setVisibility(View.GONE);
        }
        holder.tvMessageTime.setText(userMessagePOJO.getCreateTime());
        GLImageLoaderUtil.displayImage(userMessagePOJO.getImgUrl(), holder.ivRight, mPosterOptions);

        // The click listener is set on each bind, so it always acts on the POJO currently bound to
        // this row.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view-page model carries the page label "消息列表页" to the opened screen.
                GLViewPageDataModel mItemStatistical = new GLViewPageDataModel("消息列表页");
                int type = userMessagePOJO.getRecordType();
                // Record type 2 opens toJunTuanDetailAct with recordUserId and recordId. Type 3
                // opens toZuiInInformationDetailActivity with recordId. Any other type navigates
                // nowhere.
                if (type == 2) {
                    long style_id = userMessagePOJO.getRecordUserId();
                    long comm_id = userMessagePOJO.getRecordId();
                    GLToActivityUtils.toJunTuanDetailAct(mContext, style_id, comm_id, mItemStatistical);
                } else if (type == 3) {
                    long id = userMessagePOJO.getRecordId();
                    GLToActivityUtils.toZuiInInformationDetailActivity(mContext, id, mItemStatistical);
                }
                // This tracking call runs for every record type, including those that open
                // nothing.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

	class ViewHolder {
		LinearLayout layout;
		ImageView ivUserPhoto;
		TextView tvNickname;
		TextView tvUserMessage;
		ImageView tvUserMessageImg;
		TextView tvMessageTime;
		ImageView ivRight;
	}

}
