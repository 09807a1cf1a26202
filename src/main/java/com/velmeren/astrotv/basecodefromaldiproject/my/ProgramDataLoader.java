package com.velmeren.astrotv.basecodefromaldiproject.my;

import com.velmeren.astrotv.basecodefromaldiproject.BaseLoader;
import com.velmeren.astrotv.constants.Constants;
import com.velmeren.astrotv.constants.TvGuideConstants;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgramDataLoader extends BaseLoader {

    private static volatile ProgramDataLoader instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Lazily creates one shared loader. The lock is only taken while no instance exists.
     */
    public static ProgramDataLoader getInstance() {

        if (instance == null) {
            synchronized (ProgramDataLoader.class) {
                if (instance == null) {
                    instance = new ProgramDataLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Requests the programme of the given day from the program guide server. Blocks until the
     * answer is read, so callers run on a background thread.
     *
     * @return the day's JSON, or null when the server has no programme for that day (404)
     */
    public JsonElement loadProgram(Date day) throws IOException {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        dateFormat.setTimeZone(Constants.APPLICATION_TIME_ZONE);
        Request request = new Request.Builder()
                .url(TvGuideConstants.PROGRAM_REQUEST_URL + dateFormat.format(day))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (response.code() == 404) {
                return null;
            }
            if (!response.isSuccessful()) {
                throw new IOException("Program guide request failed: HTTP " + response.code());
            }
            return JsonParser.parseString(response.body().string());
        }
    }
}
