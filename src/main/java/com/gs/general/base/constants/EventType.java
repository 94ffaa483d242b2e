/*
 * Event kinds, each tied to the lowercase string used for it on the wire.
 */
package com.gs.general.base.constants;

public enum EventType {
    CLICK("click"),
    API("api"),
    VIEW("view"),
    ;
    final String type;

    EventType(String type) {
        this.type = type;
    }

    /**
     * Scans the values for an exact, case-sensitive match and returns null for unknown or null
     * input.
     */
    public static EventType convertFromType(String type) {
        for (EventType eventType : EventType.values()) {
            if (eventType.type.equals(type)) {
                return eventType;
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }
}
