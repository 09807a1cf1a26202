package com.velmeren.astrotv.basecodefromaldiproject.my;

import com.velmeren.astrotv.basecodefromaldiproject.BaseLoader;

public class ProgramDataLoader extends BaseLoader {

    private static ProgramDataLoader instance;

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

    public void loadProgram() {

    }
}
