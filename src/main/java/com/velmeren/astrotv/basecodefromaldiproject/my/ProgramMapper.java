package com.velmeren.astrotv.basecodefromaldiproject.my;

import com.velmeren.astrotv.basecodefromaldiproject.BaseMapper;
import com.velmeren.astrotv.program.ProgramGuideDay;
import com.google.gson.JsonElement;

/**
 * Maps a JSON token onto an existing ProgramGuideDay passed in as target.
 */
public class ProgramMapper extends BaseMapper<ProgramGuideDay> {

    @Override
    public void performMapping(JsonElement token, ProgramGuideDay target) {

    }

}
