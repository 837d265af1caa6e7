/*
 * Before each test this rule starts ContentServer on the port of the app's content_server_url
 * string, serving files from stubs/server/data, and it stops the server afterwards. Its await
 * method polls the main looper until a condition holds.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.threed.live.black.wallpaper.R;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/**
 * Runs the content server stand-in on the port of the app's content_server_url setting.
 */
public class ContentServerRule extends ExternalResource {
    public ContentServer server;

    @Override
    protected void before() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.content_server_url);
        // A relative File resolves against the JVM's working directory, and a url with no explicit
        // port gives -1 from getPort.
        server = ContentServer.start(Uri.parse(url).getPort(), new File("stubs/server/data"));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // It tries up to 1000 rounds 10 ms apart, about ten seconds of sleeping, before it gives
        // up with an AssertionError.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
