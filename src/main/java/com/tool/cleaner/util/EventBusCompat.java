package com.tool.cleaner.util;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus's default bus, where registering twice or unregistering a stranger does no harm.
 */
public class EventBusCompat {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
