package com.baidu.speech;

import android.content.Context;

/**
 * Stand-in for the speech SDK's factory of event managers, which no registry serves.
 */
public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        EventManager.latest = new EventManager();
        return EventManager.latest;
    }
}
