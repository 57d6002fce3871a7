/** Stand-in for RongCloud IMKit 2.9.x (io.rong.imkit.RongExtensionManager): the registered extension modules, in order. */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongExtensionManager {
    private static final RongExtensionManager sInstance = new RongExtensionManager();

    private final List<IExtensionModule> mModules = new CopyOnWriteArrayList<>();
    private String mAppKey;

    public static RongExtensionManager getInstance() {
        return sInstance;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !mModules.contains(module)) {
            mModules.add(module);
            module.onInit(mAppKey);
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        mModules.remove(module);
    }

    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(mModules);
    }

    /** RongIM.init: back to the stock module alone. */
    void init(String appKey) {
        mAppKey = appKey;
        mModules.clear();
        registerExtensionModule(new DefaultExtensionModule());
    }
}
