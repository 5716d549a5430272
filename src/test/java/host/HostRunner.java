package host;

import localserver.StandInServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Robolectric, with the stand-in server (stubs/localserver) started before any Application is
 * made, and the app and its ad SDK pointed at it through their settings ("magic.server",
 * "godzilla.server"). The server's classes are shared with the sandbox, so tests reach the same one.
 */
public class HostRunner extends RobolectricTestRunner {
    public static final StandInServer SERVER;

    static {
        try {
            // Runs once, in the runner's class loader, before any test makes its Application.
            SERVER = StandInServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String url = SERVER.url();
        System.setProperty("magic.server", url);
        // The two settings take the same address in different forms: the second drops the URL's
        // last character.
        System.setProperty("godzilla.server", url.substring(0, url.length() - 1));
    }

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Left to the outer class loader, so tests in the sandbox see this same SERVER. A sandbox
        // copy would run its own static block and start a second server.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("localserver")
                .doNotAcquireClass(HostRunner.class.getName())
                .build();
    }
}
