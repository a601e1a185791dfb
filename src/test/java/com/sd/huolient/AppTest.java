/*
 * Shared base for the Robolectric tests: one ApiServer, loaded from a TSV file, is started on PORT
 * and kept across test classes, each MediaPlayer source is recorded, and static helpers sign in,
 * open a tab, page it and open the player. Server replies come from other threads, so the helpers
 * end in waitFor, which mixes real sleeps with main-looper time until the expected rows or state
 * appear.
 */
package com.sd.huolient;

import android.content.Context;
import android.content.Intent;

import com.sd.huolient.indexvideo.BaseIndexVideoListFragment;
import com.sd.huolient.indexvideo.IndexVideoPlayerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the API stand-in where the app's setting points; media plays for a minute. */
public abstract class AppTest {
    /**
     * Must equal the port in the URLs that play() builds and the tests assert.
     */
    public static final int PORT = 8765;
    /**
     * Static, so a server started for one test class is reused by the next; GridTest stops it and
     * restarts it on the same port.
     */
    public static ApiServer server;
    /**
     * Each test instance gets a new list, which media() fills with every data source handed to a
     * shadowed MediaPlayer, in order.
     */
    public final List<DataSource> played = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new ApiServer("stubs/server/videos.tsv");
            try {
                server.start(PORT);
            } catch (BindException e) {
                // already serving in this JVM
            }
        }
    }

    @Before
    public void media() {
        // Set before each test: every source is reported as 60 000 ms long with no preparation
        // delay, longer than any test lets the looper run.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
    }

    /**
     * commit() writes synchronously, so the values are in place before the next screen or
     * lifecycle step runs.
     */
    public static void signIn(String userId, boolean vip) {
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("user_id", userId).putBoolean("vip", vip).commit();
    }

    /** Lets the main looper run, 10 ms at a time, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // At most 500 rounds, about 5 s of wall time and 5 s of looper time; the real sleep
            // gives the server threads time to answer, and idling then runs what they posted.
            LockSupport.parkNanos(10_000_000);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The launcher with the given tab shown and its first page in. */
    public static BaseIndexVideoListFragment openTab(int tab, int rows) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showTab(tab);
        BaseIndexVideoListFragment grid = (BaseIndexVideoListFragment) activity.tabs[tab];
        // The adapter can still be null right after showTab, so that is checked first; openTab(0,
        // 30) returns once page one's 30 rows are in.
        waitFor(() -> grid.adapter != null && grid.adapter.getItemCount() == rows);
        return grid;
    }

    /** Scrolls the grid to its end, which asks for the next page. */
    public static void scrollToEnd(BaseIndexVideoListFragment grid, int rows) {
        // Binding the last row makes the adapter ask for the next page; scrollToEnd(grid, 35) then
        // waits for page two's 5 extra rows.
        grid.recyclerView.scrollToPosition(grid.adapter.getItemCount() - 1);
        waitFor(() -> grid.adapter.getItemCount() == rows);
    }

    public static ActivityController<IndexVideoPlayerActivity> play(String id) {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // start only records an intent on the launcher; the URL follows the server's
        // /video/<id>.mp4 path and the picture is empty.
        IndexVideoPlayerActivity.start(launcher, id, "http://127.0.0.1:8765/video/" + id + ".mp4", "");
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // Robolectric does not launch started activities, so the player is built from the popped
        // intent by hand.
        ActivityController<IndexVideoPlayerActivity> player = Robolectric.buildActivity(IndexVideoPlayerActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return player;
    }
}
