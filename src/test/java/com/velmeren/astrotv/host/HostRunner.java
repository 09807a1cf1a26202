package com.velmeren.astrotv.host;

import com.velmeren.astrotv.standin.StandInServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

/**
 * The host for the start and the tests: Robolectric with the stand-in server running (started
 * before the application is created, so its settings point the app at it) and the manifest's
 * content providers created as on a device.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StandInServer.start();
        // At the end of the crash handlers' chain Android's own handler ends the app's process.
        // The host's process goes on to the next test, so it only reports the exception.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                e.printStackTrace();
            });
        }
    }

    /**
     * Android creates the manifest's content providers (Firebase's among them) before the application.
     * Each test starts the app as in a new process, whose event bus is new: Robolectric drops the main
     * looper's messages between tests, and the bus of an earlier test would wait for a dropped delivery
     * forever, delivering nothing to the main thread again.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        ReflectionHelpers.setStaticField(sandbox.getRobolectricClassLoader().loadClass("de.greenrobot.event.EventBus"),
                "defaultInstance", null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
