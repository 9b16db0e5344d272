// Stand-in for the RongCloud IM SDK (io.rong, IMKit 2.x API), not served by Maven: the message list of one conversation, given as
// rong://<package>/conversation/<type>?targetId=<id>. Rows use the registered message providers
// (RongContext), or the content class name when none is registered; clicks go to the behaviour listener
// first, then to the provider.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragment extends Fragment {

    private Uri mUri;
    private final List<UIMessage> mMessages = new ArrayList<>();
    private MessageAdapter mAdapter;
    private final Runnable mWatcher = new Runnable() {
        @Override
        public void run() {
            if (getView() != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        reload();
                    }
                });
            }
        }
    };

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    /** Back key: the stand-in has no input panel or extension to close, so it never consumes back. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a message list is built here. The SDK's conversation fragment also shows an input
        // bar for writing and sending, so this screen offers no way to send a message.
        final ListView listView = new ListView(inflater.getContext());
        listView.setStackFromBottom(true);
        mAdapter = new MessageAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIMessage message = mMessages.get(position);
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null && listener.onMessageClick(view.getContext(), view, message)) {
                    return;
                }
                IContainerItemProvider.MessageProvider provider = providerOf(message);
                if (provider != null) {
                    provider.onItemClick(view, position, message.getContent(), message);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                UIMessage message = mMessages.get(position);
                RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                if (listener != null && listener.onMessageLongClick(view.getContext(), view, message)) {
                    return true;
                }
                IContainerItemProvider.MessageProvider provider = providerOf(message);
                if (provider != null) {
                    provider.onItemLongClick(view, position, message.getContent(), message);
                    return true;
                }
                return false;
            }
        });
        return listView;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIMClient.getInstance().addMessageWatcher(mWatcher);
        reload();
    }

    @Override
    public void onStop() {
        RongIMClient.getInstance().removeMessageWatcher(mWatcher);
        super.onStop();
    }

    private void reload() {
        mMessages.clear();
        if (mUri != null && mUri.getLastPathSegment() != null) {
            Conversation.ConversationType type = Conversation.ConversationType.valueOf(
                    mUri.getLastPathSegment().toUpperCase(Locale.ROOT));
            for (Message message : RongIMClient.getInstance().getLatestMessages(type, mUri.getQueryParameter("targetId"))) {
                mMessages.add(UIMessage.obtain(message));
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private static IContainerItemProvider.MessageProvider providerOf(UIMessage message) {
        return message.getContent() == null ? null
                : RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mMessages.get(position).getMessageId();
        }

        /** Rows are made anew each time (provider views are not recycled). */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UIMessage message = getItem(position);
            IContainerItemProvider.MessageProvider provider = providerOf(message);
            if (provider == null) {
                TextView text = new TextView(parent.getContext());
                text.setText(message.getContent() == null ? "" : message.getContent().getClass().getSimpleName());
                return text;
            }
            View view = provider.newView(parent.getContext(), parent);
            provider.bindView(view, position, message);
            return view;
        }
    }
}
