/*
 * Chat input extension that keeps the default emoticon tabs but supplies an empty plugin list, so
 * no plugin entries are offered for any conversation type. It records the conversation's target id
 * when attached.
 */
package com.zz.soldiermarriage.im;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class SampleExtensionModule extends DefaultExtensionModule {

    private List<IPluginModule> mPluginModules;
    private String mTargetId;

    @Override
    public void onAttachedToExtension(RongExtension extension) {
        super.onAttachedToExtension(extension);
        this.mTargetId = extension.getTargetId();
    }

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // A fresh empty list is built on each call, whatever the conversation type.
        mPluginModules = new ArrayList<IPluginModule>();

        return mPluginModules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        return super.getEmoticonTabs();
    }
}
