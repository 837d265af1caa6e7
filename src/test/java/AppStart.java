/*
 * Reads the launcher activity from the package manager, builds it, runs the main looper past its
 * startup delay, then builds whichever activity it started and draws that window's decor view to a
 * PNG.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import testsupport.ContentServerRule;

/**
 * Starts the app under Robolectric as the manifest declares it, with the content server stand-in,
 * and saves the screen that shows after the launch delay to target/screen.png. Not part of the
 * test suite: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Rule
    public final ContentServerRule server = new ContentServerRule();

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // Moves the paused main looper clock 1600 ms forward so messages posted with delays in
        // that window, such as the launcher's hand-off, run.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        // Reads only the first activity the launcher started; anything started later is not shown.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // About two seconds of wall-clock time in 100 rounds, so results posted from background
        // threads reach the main thread and are handled.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        View root = shown.getWindow().getDecorView();
        // Uses the decor view's laid-out size, 360x640 dp at xhdpi per the config qualifiers;
        // Bitmap.createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + shown.getClass().getName() + "; saved target/screen.png");
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Resolves the class from the intent's explicit component name, so an intent without a
        // component cannot be used here.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
