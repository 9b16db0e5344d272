/*
 * Builds the message center rows in place of the Rong IM default so they use the app's typeface,
 * the app's default portraits and its own customer service title. newView inflates a row and
 * stores a ViewHolder of its subviews as the view's tag. bindView reads that tag back, so it only
 * works on rows made by newView. For each conversation, bindView asks RongContext for the provider
 * registered under the conversation type's name and lets it inflate and fill the content area. It
 * then sets the typeface, the pinned or normal background, and the portrait with its unread badge
 * on whichever side the provider's tag names.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;

/**
 * 重写消息中心列表展示
 */
public class RongListAdapter extends ConversationListAdapter {
    /**
     * Kept to read resources during binding; mInflater is built from it once in the constructor.
     */
    Context mContext;
    LayoutInflater mInflater;

    /**
     * Left and right variants exist because a provider may place the portrait and unread badge on
     * either side of the row.
     */
    class ViewHolder {
        ProviderContainerView contentView;
        View leftImageLayout;
        View rightImageLayout;
        AsyncImageView leftImageView;
        AsyncImageView rightImageView;
        TextView unReadMsgCount;
        TextView unReadMsgCountRight;
        ImageView unReadMsgCountIcon;
        ImageView unReadMsgCountRightIcon;
        View layout;
    }

    public RongListAdapter(Context context) {
        super(context);

        mContext = context;

        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        // The row is inflated without a parent; the list attaches it later.
        View result = this.mInflater.inflate(R.layout.rc_item_conversation, (ViewGroup) null);
        RongListAdapter.ViewHolder holder = new RongListAdapter.ViewHolder();
        // findViewById here is the base adapter's helper, and each result is cast to the widget
        // type the layout is expected to hold.
        holder.layout = ((View) this.findViewById(result, R.id.rc_item_conversation));
        holder.leftImageLayout = ((View) this.findViewById(result, R.id.rc_item1));
        holder.rightImageLayout = ((View) this.findViewById(result, R.id.rc_item2));
        holder.leftImageView = ((AsyncImageView) this.findViewById(result, R.id.rc_left));
        holder.rightImageView = ((AsyncImageView) this.findViewById(result, R.id.rc_right));
        holder.contentView = ((ProviderContainerView) this.findViewById(result, R.id.rc_content));
        holder.unReadMsgCount = ((TextView) this.findViewById(result, R.id.rc_unread_message));
        holder.unReadMsgCountRight = ((TextView) this.findViewById(result, R.id.rc_unread_message_right));
        holder.unReadMsgCountIcon = ((ImageView) this.findViewById(result, R.id.rc_unread_message_icon));
        holder.unReadMsgCountRightIcon = ((ImageView) this.findViewById(result, R.id.rc_unread_message_icon_right));
        // bindView reads this holder back from the tag instead of looking views up again.
        result.setTag(holder);

        // Only the two count labels get the typeface here; the provider's content is styled on
        // every bind.
        GLTextViewUtil.setTextViewTypeface(holder.unReadMsgCount);
        GLTextViewUtil.setTextViewTypeface(holder.unReadMsgCountRight);


        return result;
    }

    @Override
    protected void bindView(View convertView, int position, UIConversation data) {
        // This cast assumes convertView came from newView; a view without a ViewHolder tag would
        // fail here.
        RongListAdapter.ViewHolder viewHolder = (RongListAdapter.ViewHolder) convertView.getTag();

        // A null conversation leaves the row exactly as it was.
        if (data != null) {
            IContainerItemProvider.ConversationProvider provider = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
            // With no provider for this type, the row only gets an error log: content, background
            // and portrait all keep their previous values.
            if (provider == null) {
                RLog.e("RongListAdapter", "provider is null");
            } else {
                // The container inflates or reuses the provider's view, and the provider fills in
                // the conversation's own fields.
                View view = viewHolder.contentView.inflate(provider);
                provider.bindView(view, position, data);
                // 设置字体
                if (view != null && view instanceof ViewGroup) {
                    // Only direct TextView children get the typeface; TextViews nested deeper in
                    // the provider view keep their own.
                    ViewGroup viewGroup = (ViewGroup) view;
                    int count = viewGroup.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View childView = viewGroup.getChildAt(i);
                        if (childView instanceof TextView) {
                            TextView tv = (TextView) childView;
                            GLTextViewUtil.setTextViewTypeface(tv);
                        }

                    }
                }


                // Set on every bind because rows are recycled between pinned and unpinned
                // conversations.
                if (data.isTop()) {
                    viewHolder.layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rc_item_top_list_selector));
                } else {
                    viewHolder.layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rc_item_list_selector));
                }

                // Looked up by the same type name as the provider. portraitPosition 1 shows the
                // left portrait, 2 the right one, 3 neither, and any other value throws.
                ConversationProviderTag tag = RongContext.getInstance().getConversationProviderTag(data.getConversationType().getName());

                int defaultId;
                if (tag.portraitPosition() == 1) {
                    viewHolder.leftImageLayout.setVisibility(View.VISIBLE);

                    // Picks the fallback portrait by conversation type; customer service also gets
                    // the app's own title.
                    if (data.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                        defaultId = R.drawable.rc_defaut_pro;
                    } else if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                        defaultId = R.drawable.rc_default_discussion_portrait;
                    } else if (data.getConversationType().equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
                        // This changes the UIConversation object itself, not only the row, so the
                        // new title stays on the data.
                        data.setUIConversationTitle(GLResourcesUtil.getString(R.string.custom_service_title));
                        defaultId = R.drawable.ic_icon;
                    } else {
                        defaultId = R.drawable.rc_default_portrait;
                    }

                    // A gathered conversation always shows the default portrait, even when it has
                    // an icon URL.
                    if (data.getConversationGatherState()) {
                        viewHolder.leftImageView.setAvatar((String) null, defaultId);
                    } else if (data.getIconUrl() != null) {
                        viewHolder.leftImageView.setAvatar(data.getIconUrl().toString(), defaultId);
                    } else {
                        viewHolder.leftImageView.setAvatar((String) null, defaultId);
                    }

                    // Counts up to 99 are shown as digits, so 7 shows "7", while 120 shows the
                    // fixed unread-count string instead. A count of 0 or less hides both the label
                    // and its background icon.
                    if (data.getUnReadMessageCount() > 0) {
                        viewHolder.unReadMsgCountIcon.setVisibility(View.VISIBLE);
                        if (data.getUnReadMessageCount() > 99) {
                            viewHolder.unReadMsgCount.setText(mContext.getResources().getString(R.string.rc_message_unread_count));
                        } else {
                            viewHolder.unReadMsgCount.setText(Integer.toString(data.getUnReadMessageCount()));
                        }

                        viewHolder.unReadMsgCount.setVisibility(View.VISIBLE);
                        viewHolder.unReadMsgCountIcon.setImageResource(R.drawable.rc_unread_count_bg);
                    } else {
                        viewHolder.unReadMsgCount.setVisibility(View.GONE);
                        viewHolder.unReadMsgCountIcon.setVisibility(View.GONE);
                    }

                    // The opposite side is hidden because a recycled row may last have shown a
                    // right-side portrait.
                    viewHolder.rightImageLayout.setVisibility(View.GONE);
                } else if (tag.portraitPosition() == 2) {
                    // Mirrors the left-side branch using the right-side portrait and badge views.
                    viewHolder.rightImageLayout.setVisibility(View.VISIBLE);
                    if (data.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                        defaultId = R.drawable.rc_defaut_pro;
                    } else if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                        defaultId = R.drawable.rc_default_discussion_portrait;
                    } else if (data.getConversationType().equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
                        data.setUIConversationTitle(GLResourcesUtil.getString(R.string.custom_service_title));
                        defaultId = R.drawable.ic_icon;
                    } else {
                        defaultId = R.drawable.rc_default_portrait;
                    }

                    if (data.getConversationGatherState()) {
                        viewHolder.rightImageView.setAvatar((String) null, defaultId);
                    } else if (data.getIconUrl() != null) {
                        viewHolder.rightImageView.setAvatar(data.getIconUrl().toString(), defaultId);
                    } else {
                        viewHolder.rightImageView.setAvatar((String) null, defaultId);
                    }

                    if (data.getUnReadMessageCount() > 0) {
                        viewHolder.unReadMsgCountRightIcon.setVisibility(View.VISIBLE);
                        if (data.getUnReadMessageCount() > 99) {
                            viewHolder.unReadMsgCountRight.setText(mContext.getResources().getString(R.string.rc_message_unread_count));
                        } else {
                            viewHolder.unReadMsgCountRight.setText(Integer.toString(data.getUnReadMessageCount()));
                        }

                        viewHolder.unReadMsgCountRight.setVisibility(View.VISIBLE);
                        viewHolder.unReadMsgCountRightIcon.setImageResource(R.drawable.rc_unread_count_bg);
                    } else {
                        viewHolder.unReadMsgCountRight.setVisibility(View.GONE);
                        viewHolder.unReadMsgCountRightIcon.setVisibility(View.GONE);
                    }

                    // Hidden for the same reason as the right side in the branch above.
                    viewHolder.leftImageLayout.setVisibility(View.GONE);
                } else if (tag.portraitPosition() == 3) {
                    // No portrait at all; the badge views are not touched in this branch.
                    viewHolder.rightImageLayout.setVisibility(View.GONE);
                    viewHolder.leftImageLayout.setVisibility(View.GONE);
                } else {
                    // Any other position stops the bind with an exception.
                    throw new IllegalArgumentException("the portrait position is wrong!");
                }
            }
        }
    }

}
