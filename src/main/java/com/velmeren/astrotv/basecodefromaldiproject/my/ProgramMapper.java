/*
 * Fills an existing ProgramGuideDay from one day's JSON object. It parses "date" into the day's
 * date, then creates a ProgramGuideItem for each entry of "items". Each item gets its six fields
 * copied, is linked back to the day and is appended to the day's item list. Formatters are created
 * per call, so none is shared between threads.
 */
package com.velmeren.astrotv.basecodefromaldiproject.my;

import com.velmeren.astrotv.basecodefromaldiproject.BaseMapper;
import com.velmeren.astrotv.basecodefromaldiproject.MappingException;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.program.ProgramGuideDay;
import com.velmeren.astrotv.program.ProgramGuideItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Maps a JSON element onto an existing ProgramGuideDay passed in as target.
 */
public class ProgramMapper extends BaseMapper<ProgramGuideDay> {

    @Override
    public void performMapping(JsonElement json, ProgramGuideDay target) {
        // Both formats read the server's local times in the application time zone.
        DateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        dayFormat.setTimeZone(Constants.APPLICATION_TIME_ZONE);
        DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timeFormat.setTimeZone(Constants.APPLICATION_TIME_ZONE);

        JsonObject dayObject = json.getAsJsonObject();
        try {
            // SimpleDateFormat is lenient by default and parse ignores trailing text, so
            // out-of-range fields roll over; only text that can't be parsed from its start raises
            // ParseException.
            target.setDate(dayFormat.parse(dayObject.get("date").getAsString()));
            // The items join the target's to-many list, so the target must already be stored.
            for (JsonElement element : dayObject.getAsJsonArray("items")) {
                JsonObject itemObject = element.getAsJsonObject();
                ProgramGuideItem item = new ProgramGuideItem();
                // get returns null for a missing field, so a missing field fails here with a
                // NullPointerException rather than a MappingException.
                item.setTitle(itemObject.get("title").getAsString());
                item.setDescriptionText(itemObject.get("descriptionText").getAsString());
                item.setTimeSlotBegin(timeFormat.parse(itemObject.get("timeSlotBegin").getAsString()));
                item.setTimeSlotEnd(timeFormat.parse(itemObject.get("timeSlotEnd").getAsString()));
                item.setType(itemObject.get("type").getAsString());
                item.setPreviewImageUrl(itemObject.get("previewImageUrl").getAsString());
                item.setDay(target);
                target.getItems().add(item);
            }
        } catch (ParseException e) {
            // Only date errors are wrapped; items appended before the failure remain in the
            // target's list.
            throw new MappingException("Invalid date in program day", e);
        }
    }

}
