package com.velmeren.astrotv.basecodefromaldiproject.base;

import android.app.Application;

/**
 * Root of the application classes. BaseApplication builds the services and the activity tracking
 * on top of it.
 */
public class GeneralBaseApplication extends Application {
}
