package com.velmeren.astrotv.tasks.events;

/**
 * General purpose event type defines, so that you know what event is fired by the event type
 * define a new event type constant here in this class
 */
public class EventConstants {

    /**
     * Values must stay distinct, because events are told apart only by this type.
     */
    public static final int APPLICATION_UPDATE_EVENT = 0x0;
    public static final int TVGUIDE_EVENT = 0x1;
    public static final int YOUTUBE_SEARCH_CONTENT_RETRIEVED_EVENT = 0x2;
    public static final int YOUTUBE_CHANNEL_CONTENT_RETRIEVED_EVENT = 0x3;
}
