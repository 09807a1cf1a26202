package com.velmeren.astrotv.basecodefromaldiproject.base;

/**
 * This class should only be referenced by generated code! This class aids in injecting dependencies
 * into instances of the given base class and its subclasses.
 */
public interface BaseActivity_GeneratedInjector {

    /**
     * Called by generated code to inject dependencies into the given activity.
     */
    void injectBaseActivity(BaseActivity baseActivity);

}
