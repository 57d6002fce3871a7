/*
 * Plugs into the Rong IM chat input extension. When attached, it records the conversation's target
 * id. When asked for panel plugins, it builds four new plugin objects in a fixed order for every
 * conversation type: image, photograph, common phrases and gift. The init, connect, detach,
 * received-message and disconnect callbacks do nothing, and no emoticon tabs of its own are
 * supplied.
 */
package com.zz.soldiermarriage.im;

import com.zz.soldiermarriage.ui.conversation.message.CommonLanguagePlugin;
import com.zz.soldiermarriage.ui.conversation.message.GiftPlugin;
import com.zz.soldiermarriage.ui.conversation.message.MImagePlugin;
import com.zz.soldiermarriage.ui.conversation.message.PhotographPlugin;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class CustomExtensionModule implements IExtensionModule {
    private String mTargetId;

    @Override
    public void onInit(String appKey) {
    }

    @Override
    public void onConnect(String token) {
    }

    @Override
    public void onAttachedToExtension(RongExtension rongExtension) {
        // Overwritten on each attach, so it holds the target of the most recently attached
        // extension.
        mTargetId = rongExtension.getTargetId();
    }

    @Override
    public void onDetachedFromExtension() {
    }

    @Override
    public void onReceivedMessage(Message message) {
    }

    @Override
    public void onDisconnect() {
    }
    //扩展面板布局
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        //扩展面板条目
        List<IPluginModule> moduleList = new ArrayList<>();
        //重写后的图片插件
        IPluginModule imagePlugin = new MImagePlugin();
        // New instances are built on every call, so separate panels share no plugin objects.
        IPluginModule photoPlugin = new PhotographPlugin();
        IPluginModule commonLanguagePlugin = new CommonLanguagePlugin();
        IPluginModule giftPlugin = new GiftPlugin();
        // Insertion order here is the order in which the returned list presents the plugins.
        moduleList.add(imagePlugin);
        moduleList.add(photoPlugin);
        moduleList.add(commonLanguagePlugin);
        moduleList.add(giftPlugin);
        return moduleList;
    }
    //不添加自定义表情面板
    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return null;
    }
}
