package com.baidu.speech;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the speech SDK's event manager, which no registry serves. A recogniser is a device
 * and a server, so none is rebuilt: commands give the session events that need no audio, and the
 * recogniser's own events (partial and final results, errors) are played through deliver().
 */
public class EventManager {

    /** The manager created last, through which a recogniser's events are played. */
    public static EventManager latest;

    private final List<EventListener> listeners = new ArrayList<>();

    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * asr.start: the recogniser is ready. asr.stop: recording ends with no audio heard (error 6,
     * no speech), and the session exits. asr.cancel: the session exits.
     */
    public void send(String name, String params, byte[] data, int offset, int length) {
        if (name.equals("asr.start")) {
            deliver("asr.ready", "{}");
        } else if (name.equals("asr.stop")) {
            deliver("asr.end", "{}");
            deliver("asr.finish", "{\"error\":6,\"desc\":\"No speech\"}");
            deliver("asr.exit", "{}");
        } else if (name.equals("asr.cancel")) {
            deliver("asr.exit", "{}");
        }
    }

    public void deliver(String name, String params) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(name, params, null, 0, 0);
        }
    }
}
