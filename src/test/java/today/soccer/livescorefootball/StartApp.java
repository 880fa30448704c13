/*
 * Runs the app against the local API server and captures the rendered window between steps so a
 * person can see the screens. Native graphics mode is what makes drawing into a bitmap produce the
 * real pixels. Between steps, save waits for the network answers before capturing.
 */
package today.soccer.livescorefootball;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import today.soccer.live.sports.score.football.R;

/**
 * Starts the app for a person (README): the stubs/ API server, then MainActivity from its launcher intent
 * pointed at it. Prints the toolbar's title and saves target/screen.png, then target/schedule.png and
 * target/links.png after choosing the schedule and tapping its first match. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        HttpServer server = ApiServer.start(0, "stubs/api/data.json");
        System.setProperty("api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        save(activity, "screen");
        System.out.println("Title: " + activity.toolbar.getTitle());
        // Selecting the schedule sends its request; save's waiting lets the answer arrive before
        // the capture.
        activity.bottomNavigation.setSelectedItemId(R.id.menu_live_schedule);
        save(activity, "schedule");
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        save(activity, "links");
        server.stop(0);
    }

    private static void save(MainActivity activity, String name) throws Exception {
        // Ten rounds of real sleep and looper idling give background calls about a second to
        // finish and their posted results time to run and lay out.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; setup made the activity visible, since
        // a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist or opening the file fails; try-with-resources
        // closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/" + name + ".png");
    }
}
