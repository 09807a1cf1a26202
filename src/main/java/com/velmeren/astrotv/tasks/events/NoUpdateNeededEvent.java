package com.velmeren.astrotv.tasks.events;

/**
 * Whenever the TVGuide Update has run and there is no update needed this event
 * fires
 */
public class NoUpdateNeededEvent {
}
