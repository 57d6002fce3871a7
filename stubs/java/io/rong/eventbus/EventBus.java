/**
 * Stand-in for the event bus bundled with RongCloud IMKit 2.9.x (io.rong.eventbus). Subscribers are
 * found by method name: a public one-argument method onEventMainThread(X) runs on the main thread
 * (at once when posted from it). An event reaches every such method whose parameter type accepts it.
 */
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final String TAG = "EventBus";
    private static final EventBus sDefault = new EventBus();

    private final List<Object> mSubscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return sDefault;
    }

    /**
     * Registering the same object twice is silently ignored here, while the greenrobot EventBus
     * that io.rong.eventbus follows throws an EventBusException for a second registration.
     */
    public void register(Object subscriber) {
        if (!mSubscribers.contains(subscriber)) {
            mSubscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Object subscriber : mSubscribers) {
            // Only methods named onEventMainThread are found in this stub; the library also
            // delivers to onEvent, onEventBackgroundThread and onEventAsync with their own
            // threading.
            for (final Method method : handlers(subscriber.getClass(), event.getClass())) {
                if (onMain) {
                    invoke(subscriber, method, event);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (mSubscribers.contains(subscriber)) {
                                invoke(subscriber, method, event);
                            }
                        }
                    });
                }
            }
        }
    }

    private static List<Method> handlers(Class<?> subscriberClass, Class<?> eventClass) {
        List<Method> result = new ArrayList<>();
        for (Method method : subscriberClass.getMethods()) {
            if (method.getName().equals("onEventMainThread")
                    && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0].isAssignableFrom(eventClass)) {
                result.add(method);
            }
        }
        return result;
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Could not dispatch event " + event.getClass() + " to " + subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Could not dispatch event " + event.getClass() + " to " + subscriber.getClass(), e);
        }
    }
}
