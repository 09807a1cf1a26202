package com.velmeren.astrotv.tasks.events;

/**
 * Lets all interested parties know that the country was changed in the settings.
 * That way all of them can refresh/reload any country based content
 */
public class CountryChangedEvent {
}
