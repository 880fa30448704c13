/*
 * Drives the main screen under Robolectric against a MockWebServer, which answers the app's form
 * POSTs with queued responses in the order they were queued. Every test goes through start(),
 * which queues the app-status answer first, so later enqueues answer the schedule and link
 * requests in turn. awaitResponse bridges the gap between OkHttp's background threads and
 * Robolectric's paused main looper, where the app's callbacks wait until idled. The tests check
 * what the app shows for each answer, including dialogs, toasts, list rows and visibility, plus
 * the requests it sends.
 */
package today.soccer.livescorefootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import today.soccer.live.sports.score.football.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PACKAGE = "today.soccer.live.sports.score.football";
    private static final String UP_TO_DATE = "{\"error\":false,\"app_status\":\"1\",\"app_ver\":\"1\"}";
    private static final String SCHEDULE = "[{\"schedule_id\":\"7\",\"league\":\"Cup\",\"match\":\"A vs B\",\"date_time\":\"1797442200\"}]";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointApiAtServer() throws Exception {
        server.start();
        // Each test gets a new server port, so the base URL is set again and the cached
        // ApiClient.service is cleared; a service kept from an earlier test would still aim at
        // that test's stopped server.
        System.setProperty("api.url", server.url("/v1/").toString());
        ApiClient.service = null;
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // Undoes the zone set by scheduleListsMatchesInGmt so later tests format times in the
        // original default zone.
        TimeZone.setDefault(null);
    }

    /** Starts MainActivity from its launcher intent, the server answering the app-status check with the given JSON. */
    private MainActivity start(String appInfo) throws Exception {
        // Queued before the activity is built, because the status check is sent during setup.
        server.enqueue(new MockResponse().setBody(appInfo));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        // setup() creates, starts, resumes and shows the activity, which is when the status
        // request goes out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        awaitResponse();
        return activity;
    }

    /** Waits until no OkHttp call runs (a running one names its thread after its URL), then runs what it posted to the main looper. */
    private static void awaitResponse() throws InterruptedException {
        // The first four rounds (100 ms) always sleep so a call has time to start; after that the
        // loop keeps polling only while an OkHttp request thread exists, giving up after 400
        // rounds, about ten seconds.
        for (int i = 0; i < 400 && (i < 4 || Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().startsWith("OkHttp http"))); i++) {
            Thread.sleep(25);
        }
        // The answer's callback was posted to the paused main looper, so it only runs here;
        // advancing 100 ms also runs short delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The fragment the container shows. */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void select(MainActivity activity, int item) {
        // Selecting the item fires the navigation listener as a tap would; idling then runs the
        // fragment transaction it commits.
        activity.bottomNavigation.setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Chooses the schedule, the server answering with the given JSON, and returns the schedule's screen once it shows the answer. */
    private View openSchedule(MainActivity activity, String schedule) throws Exception {
        // Queued first because opening the schedule sends its request at once.
        server.enqueue(new MockResponse().setBody(schedule));
        select(activity, R.id.menu_live_schedule);
        awaitResponse();
        return shown(activity).getView();
    }

    private static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsLiveScoreAndChecksAppStatus() throws Exception {
        MainActivity activity = start(UP_TO_DATE);

        assertEquals("Live Football Score", activity.toolbar.getTitle());
        // Only two destinations exist: live score and live schedule.
        assertEquals(2, activity.bottomNavigation.getMenu().size());
        assertTrue(shown(activity) instanceof LiveScoreFragment);
        RecordedRequest request = server.takeRequest();
        assertEquals("/v1/checkApp.php", request.getPath());
        // The status check posts only the package name as appId.
        assertEquals("appId=" + PACKAGE, request.getBody().readUtf8());
        // version 1 is current: nothing is shown
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        MainActivity activity = start("{\"error\":false,\"app_status\":\"1\",\"app_ver\":\"2\",\"app_note\":\"Faster scores\"}");

        // The toast appends the server's app_ver (2) and the installed version (1) to their
        // labels; 2 against 1 is what triggers the update offer.
        assertEquals("Update the Application2 Build Version1", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update Available", title(dialog));
        assertEquals("Faster scores", text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the click's handler, whose view intent Robolectric records instead of
        // launching.
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + PACKAGE, market.getDataString());
    }

    @Test
    public void deactivatedAppAsksForTheNewOne() throws Exception {
        // error true with app_status 0 leads to the deactivation dialog, whose positive button
        // offers the download.
        start("{\"error\":true,\"app_status\":\"0\",\"app_link\":\"http://new.example/app\"}");

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Application Deactive!", title(dialog));
        assertEquals("Download", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void networkFailureShowsToast() throws Exception {
        // With the server down the status POST cannot connect, so the app's failure toast shows
        // and the queued answer is never fetched.
        server.shutdown();
        start(UP_TO_DATE);

        assertEquals("this is an actual network failure :( inform the user and possibly retry", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liveScoreLoadsPageAndShowsProgress() throws Exception {
        MainActivity activity = start(UP_TO_DATE);
        WebView webView = activity.findViewById(R.id.webView);

        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("http://scores.example/football", shadowOf(webView).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // Progress 40 shows the wait dialog and 100 dismisses it, so the same dialog object is
        // checked in both states.
        chrome.onProgressChanged(webView, 40);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Please Wait....", shadowOf(progress).getMessage());
        chrome.onProgressChanged(webView, 100);
        assertFalse(progress.isShowing());
    }

    @Test
    public void backKeyGoesBackInWebViewHistoryOnlyWhileItCan() throws Exception {
        WebView webView = start(UP_TO_DATE).findViewById(R.id.webView);
        // a WebView hands its keys to its own engine, which calls the view's OnKeyListener; here the test calls it
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(webView, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

        // Without history the listener returns false, leaving the back key to the activity, and
        // calls no goBack.
        assertFalse(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(true);
        // With history it consumes the key and goes back exactly once.
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
    }

    @Test
    public void bottomNavigationReplacesScreenAndTitle() throws Exception {
        MainActivity activity = start(UP_TO_DATE);

        openSchedule(activity, SCHEDULE);
        assertEquals("Live Schedule", activity.toolbar.getTitle());
        assertTrue(shown(activity) instanceof TodayScheduleFragment);
        // Switching back to the score screen proves each selection replaces the fragment and
        // resets the toolbar title.
        select(activity, R.id.menu_live_score);
        assertEquals("Live Football Score", activity.toolbar.getTitle());
        assertTrue(shown(activity) instanceof LiveScoreFragment);
    }

    @Test
    public void interstitialShowsOnceLoadedThenLogs() throws Exception {
        MainActivity activity = start(UP_TO_DATE);

        // The first selection shows the interstitial loaded at start and logs nothing.
        select(activity, R.id.menu_live_score);
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
        // In the InterstitialAd class used here, showing clears its loaded flag, so this selection
        // finds it unloaded and logs under the tag "TAG".
        select(activity, R.id.menu_live_score);
        assertEquals("The interstitial wasn't loaded yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }

    @Test
    public void optionsMenuIsInflatedIntoToolbar() throws Exception {
        MainActivity activity = start(UP_TO_DATE);

        // The installed version reads 1, the same value UP_TO_DATE's app_ver matches.
        assertEquals("Version 1", activity.toolbar.getMenu().findItem(R.id.menu_version).getTitle().toString());
    }

    @Test
    public void scheduleListsMatchesInGmt() throws Exception {
        // A zone far from GMT proves the match time is formatted in GMT whatever the device zone
        // is; stopServer restores the default.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        View fragment = openSchedule(start(UP_TO_DATE), SCHEDULE);

        // The first recorded request is the status check, the second the schedule's.
        server.takeRequest();
        RecordedRequest request = server.takeRequest();
        assertEquals("/v1/getTodaySchedule.php", request.getPath());
        assertEquals("appId=" + PACKAGE, request.getBody().readUtf8());
        View row = ((RecyclerView) fragment.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("Cup", text(row, R.id.leagueName));
        assertEquals("A vs B", text(row, R.id.matchName));
        // The expected text keeps the double space before the bar exactly as the app writes it.
        assertEquals("Dec 16  | 17:30 GMT", text(row, R.id.matchTime));
        // Once a non-empty schedule loads, both the spinner and the update message are hidden.
        assertEquals(View.GONE, fragment.findViewById(R.id.spin_kit).getVisibility());
        assertEquals(View.GONE, fragment.findViewById(R.id.updateMessage).getVisibility());
    }

    @Test
    public void scheduleWithoutDateAsksForUpdate() throws Exception {
        MainActivity activity = start(UP_TO_DATE);

        // a first item without its date, then a day without matches
        for (String schedule : new String[] {"[{\"schedule_id\":\"7\"}]", "[]"}) {
            // Each pass reselects the schedule with the next answer, and both answers must end the
            // same way: message shown, spinner hidden.
            View fragment = openSchedule(activity, schedule);
            assertEquals(View.VISIBLE, fragment.findViewById(R.id.updateMessage).getVisibility());
            assertEquals(View.GONE, fragment.findViewById(R.id.spin_kit).getVisibility());
        }
    }

    @Test
    public void scheduleFailureShowsItsMessage() throws Exception {
        MainActivity activity = start(UP_TO_DATE);
        openSchedule(activity, "{}");

        // An object where a list is expected makes Gson throw, and the app toasts that exception's
        // message.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Expected BEGIN_ARRAY but was BEGIN_OBJECT"));
        // an error status comes without a body
        server.enqueue(new MockResponse().setResponseCode(500));
        select(activity, R.id.menu_live_schedule);
        awaitResponse();
        // The error status reaches the failure path with a message that carries the code and
        // reason.
        assertEquals("HTTP 500 Server Error", ShadowToast.getTextOfLatestToast());
        // a failure that comes after the user left the schedule shows nothing
        server.enqueue(new MockResponse().setBody("{}").setHeadersDelay(500, TimeUnit.MILLISECONDS));
        select(activity, R.id.menu_live_schedule);
        // Leaving before the delayed headers arrive means the parse failure lands after the
        // schedule is gone, and it must not toast.
        select(activity, R.id.menu_live_score);
        awaitResponse();
        // Two toasts in total, the parse error and the 500; the late failure added none.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void matchOpensItsLinks() throws Exception {
        MainActivity activity = start(UP_TO_DATE);
        View fragment = openSchedule(activity, SCHEDULE);
        // One good link and one item with error true, the second exercising the not-found view.
        server.enqueue(new MockResponse().setBody("[{\"error\":false,\"channel_name\":\"Sport One\",\"match\":\"A vs B\","
                + "\"channel_bitrate\":\"1500\",\"channel_link\":\"http://streams.example/one\"},{\"error\":true}]"));

        ((RecyclerView) fragment.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Idling commits the links screen onto the back stack, and its creation sends the link
        // request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        server.takeRequest();
        server.takeRequest();
        // Requests so far are status, schedule, then links, which adds the tapped match's
        // schedule_id after appId.
        assertEquals("appId=" + PACKAGE + "&schedule_id=7", server.takeRequest().getBody().readUtf8());
        // takeRequest already blocked until the request arrived, so only its answer remains to
        // wait for.
        awaitResponse();
        RecyclerView links = shown(activity).getView().findViewById(R.id.linkRecyclerView);
        View row = links.getChildAt(0);
        assertEquals("Sport One", text(row, R.id.channelName));
        assertEquals("A vs B", text(row, R.id.matchName));
        // The bitrate is shown with a Kbps suffix.
        assertEquals("1500 Kbps", text(row, R.id.channelQuality));
        row.performClick();
        // Tapping a link starts a view intent for its channel_link.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://streams.example/one", open.getDataString());
        // an item with error true shows the not-found view instead of its card
        View missing = links.getChildAt(1);
        assertEquals(View.GONE, missing.findViewById(R.id.linkCard).getVisibility());
        assertEquals(View.VISIBLE, missing.findViewById(R.id.linkNotFound).getVisibility());
    }

    @Test
    public void linkFailureShowsItsMessage() throws Exception {
        MainActivity activity = start(UP_TO_DATE);
        View fragment = openSchedule(activity, SCHEDULE);
        server.enqueue(new MockResponse().setResponseCode(500));

        ((RecyclerView) fragment.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        awaitResponse();
        assertEquals("HTTP 500 Server Error", ShadowToast.getTextOfLatestToast());
        // The failed link load still hides the spinner on the links screen.
        assertEquals(View.GONE, shown(activity).getView().findViewById(R.id.spin_kit).getVisibility());
    }
}
