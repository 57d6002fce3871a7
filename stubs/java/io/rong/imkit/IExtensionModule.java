/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.IExtensionModule): adds plugins and emoticon tabs to the input bar. */
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public interface IExtensionModule {
    /** When registered (RongIM.init's app key). */
    void onInit(String appKey);

    /** After a successful connect. */
    void onConnect(String token);

    void onAttachedToExtension(RongExtension extension);

    void onDetachedFromExtension();

    void onReceivedMessage(Message message);

    /** May return null. */
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);

    /** May return null. */
    List<IEmoticonTab> getEmoticonTabs();

    /** After logout. */
    void onDisconnect();
}
