/*
 * Plain data holder for one user event: device and session ids, a time, an event name, a free-form
 * parameter map and a nested latitude/longitude position.
 */
package com.dorsarix.dtzs.bean;

import java.util.Map;

public class UserEvent {
    public String androidId;
    public String sessionId;
    public long time;
    public String event;
    public Map<String, Object> param;
    public Position position;

    public static class Position {
        public double lat;
        public double lon;
    }

}
