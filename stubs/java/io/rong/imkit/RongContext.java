/**
 * Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.RongContext): IMKit's application context
 * (created by RongIM.init), holding the item providers. The app sets none of the conversation
 * listeners, so their getters answer null.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.UnknownMessageItemProvider;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.Map;

public class RongContext extends ContextWrapper {
    private static RongContext sContext;

    private final Map<String, IContainerItemProvider.ConversationProvider> mConversationTemplates = new HashMap<>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> mMessageTemplates = new HashMap<>();

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        sContext = new RongContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Null before RongIM.init. */
    public static RongContext getInstance() {
        return sContext;
    }

    public IContainerItemProvider.ConversationProvider getConversationTemplate(String typeName) {
        return mConversationTemplates.get(typeName);
    }

    void registerConversationTemplate(String typeName, IContainerItemProvider.ConversationProvider provider) {
        mConversationTemplates.put(typeName, provider);
    }

    /** Registers the provider for the content class named by its @ProviderTag, replacing an earlier one. */
    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        mMessageTemplates.put(tag.messageContent(), provider);
    }

    /** The provider for this content class (or its nearest registered superclass); never null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            IContainerItemProvider.MessageProvider provider = mMessageTemplates.get(c);
            if (provider != null) {
                return provider;
            }
        }
        UnknownMessageItemProvider unknown = new UnknownMessageItemProvider();
        mMessageTemplates.put(MessageContent.class, unknown);
        return unknown;
    }

    public ProviderTag getMessageProviderTag(Class<? extends MessageContent> type) {
        return getMessageTemplate(type).getClass().getAnnotation(ProviderTag.class);
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return null;
    }

    public RongIM.ConversationClickListener getConversationClickListener() {
        return null;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return null;
    }
}
