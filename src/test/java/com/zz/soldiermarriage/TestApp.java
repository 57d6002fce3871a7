package com.zz.soldiermarriage;

import com.biz.image.upload.UploadImageUtil;
import com.biz.util.Utils;
import com.zz.soldiermarriage.config.UrlConfig;

import backend.Backend;

/**
 * The app as the tests and the start command run it (named in robolectric.properties): before
 * App.onCreate, a fresh stand-in backend is started on 127.0.0.1 and the app's settings are pointed
 * at it (base URL, upload endpoint, IP lookup). Robolectric creates the application once per test
 * but keeps the classes loaded, so the process-wide singletons that a real start would find empty
 * are emptied here: every test starts like a new process, from the seed data.
 */
public class TestApp extends App {

    private static Backend backend;

    public static Backend backend() {
        return backend;
    }

    @Override
    public void onCreate() {
        clearStatic(com.biz.http.LocationCache.class, "locationCache");
        clearStatic(com.zz.soldiermarriage.entity.PerfectInfoEntity.class, "instance");
        clearStatic(com.zz.soldiermarriage.config.Global.class, "securityTipsEntity");
        clearStatic(com.zz.soldiermarriage.config.Global.class, "ip");
        clearStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        clearStatic(com.bumptech.glide.request.target.ViewTarget.class, "tagId");
        setStatic(com.bumptech.glide.request.target.ViewTarget.class, "isTagUsedAtLeastOnce", false);
        // SPUtils keeps its SharedPreferences (with the last test's stored login) per name
        ((java.util.Map<?, ?>) getStatic(com.blankj.utilcode.util.SPUtils.class, "SP_UTILS_MAP")).clear();
        io.rong.imlib.RongIMClient.getInstance().reset();
        // IMKit's event bus still holds the last test's chat screens and lists
        ((java.util.List<?>) getField(io.rong.eventbus.EventBus.getDefault(), "mSubscribers")).clear();
        if (backend != null) {
            backend.stop();
        }
        backend = Backend.start();
        UrlConfig.getInstance().setBaseDefaultUrl(backend.baseUrl());
        String root = backend.rootUrl();
        UploadImageUtil.setEndpoint(root.substring(0, root.length() - 1));
        Utils.setNetIpUrl(root + "ip");
        super.onCreate();
    }

    private static void clearStatic(Class<?> cls, String field) {
        setStatic(cls, field, null);
    }

    private static void setStatic(Class<?> cls, String field, Object value) {
        try {
            field(cls, field).set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object getStatic(Class<?> cls, String field) {
        try {
            return field(cls, field).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object getField(Object owner, String field) {
        try {
            return field(owner.getClass(), field).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.lang.reflect.Field field(Class<?> cls, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
