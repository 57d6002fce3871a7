/**
 * Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.DefaultExtensionModule): the stock emoji board.
 * The app swaps this module for its own (ImRongHelper): a subclass that keeps the emoji board and
 * one that brings the app's plugins, so the stock "+" board plugin is not rebuilt.
 */
package io.rong.imkit;

import io.rong.imkit.emoticon.EmojiTab;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule implements IExtensionModule {
    private RongExtension mExtension;

    @Override
    public void onInit(String appKey) {
    }

    @Override
    public void onConnect(String token) {
    }

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        mExtension = extension;
    }

    @Override
    public void onDetachedFromExtension() {
        mExtension = null;
    }

    @Override
    public void onReceivedMessage(Message message) {
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return null;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        List<IEmoticonTab> tabs = new ArrayList<>();
        tabs.add(new EmojiTab(mExtension));
        return tabs;
    }

    @Override
    public void onDisconnect() {
    }
}
