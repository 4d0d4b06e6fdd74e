package com.welnorex.gzny;

import backend.StandInServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, the host that starts the app here, with the stand-in backend up on loopback and the
 * app pointed at it through the setting gzny.server. One server serves the whole JVM: the sandboxes
 * share its classes instead of loading their own copy.
 */
public class AppRunner extends RobolectricTestRunner {
    static {
        try {
            if (System.getProperty("gzny.server") == null) {
                System.setProperty("gzny.server", StandInServer.start(0));
            }
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The class too: sandboxes are shared by equal configurations, and the package list is no part
        // of that equality, so plain-runner tests could otherwise hand theirs over (AppConfig read early).
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.").doNotAcquireClass("backend.StandInServer").build();
    }
}
