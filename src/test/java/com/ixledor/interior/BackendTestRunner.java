package com.ixledor.interior;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stub.backend.BackendServer;

/**
 * Runs a test under Robolectric with the backend stand-in already serving and the app's server
 * settings pointed at it, before the app starts. The server and this runner are shared with the
 * tests' sandbox, so a test can seed or read the server's store (Gson too, as its fields use it).
 */
public class BackendTestRunner extends RobolectricTestRunner {
    private static BackendServer server;

    public BackendTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        server();
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = new BackendServer();
                server.start(0);
                server.applySettings();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.backend")
                .doNotAcquirePackage("com.google.gson") // the store's JSON fields, seeded by tests
                .doNotAcquireClass(BackendTestRunner.class.getName())
                .build();
    }
}
