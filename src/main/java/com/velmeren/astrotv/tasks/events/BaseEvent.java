package com.velmeren.astrotv.tasks.events;

/**
 * General purpose event class, so that you know what event is fired by the event type
 */
public class BaseEvent {
    /**
     * Fixed at construction; listeners compare it with the EventConstants values.
     */
    private final int mEventType;

    public BaseEvent(int eventType) {
        mEventType = eventType;
    }

    public int getEventType() {
        return mEventType;
    }
}
