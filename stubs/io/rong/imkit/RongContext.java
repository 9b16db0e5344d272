// Stand-in for the RongCloud IM SDK (io.rong, IMKit 2.x API), not served by Maven: keeps the registered item providers
// (message templates by content class, conversation templates by conversation type name).
package io.rong.imkit;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

public class RongContext {

    private static RongContext sInstance;

    private Context mContext;
    private final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> mMessageTemplates = new HashMap<>();
    private final Map<String, IContainerItemProvider.ConversationProvider> mConversationTemplates = new HashMap<>();

    public static synchronized void init(Context context) {
        getInstance().mContext = context.getApplicationContext();
    }

    /**
     * This stub creates the instance on first use, so getInstance never gives null, while the
     * SDK's RongContext gives null until RongContext.init has run.
     */
    public static synchronized RongContext getInstance() {
        if (sInstance == null) {
            sInstance = new RongContext();
        }
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException("ProviderTag not def MessageContent type");
        }
        mMessageTemplates.put(tag.messageContent(), provider);
    }

    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return mMessageTemplates.get(type);
    }

    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        ConversationProviderTag tag = provider.getClass().getAnnotation(ConversationProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException("ConversationProviderTag not def");
        }
        mConversationTemplates.put(tag.conversationType(), provider);
    }

    public IContainerItemProvider.ConversationProvider getConversationTemplate(String conversationType) {
        return mConversationTemplates.get(conversationType);
    }

    public ConversationProviderTag getConversationProviderTag(String conversationType) {
        IContainerItemProvider.ConversationProvider provider = mConversationTemplates.get(conversationType);
        return provider == null ? null : provider.getClass().getAnnotation(ConversationProviderTag.class);
    }
}
