package com.sd.huolient;

import android.content.Context;
import android.os.Looper;

import com.sd.huolient.indexvideo.BaseIndexVideoListFragment;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the API stand-in where the app's setting points, and waits for work off the main thread. */
public abstract class AppTest {
    public static final int PORT = 8765;
    public static ApiServer server;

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

    public static void signIn(String userId, boolean vip) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("user_id", userId).putBoolean("vip", vip).commit();
    }

    /** Idles the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The launcher with the given tab shown and its first page in. */
    public static BaseIndexVideoListFragment openTab(int tab, int rows) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showTab(tab);
        BaseIndexVideoListFragment grid = (BaseIndexVideoListFragment) activity.tabs[tab];
        waitFor(() -> grid.adapter != null && grid.adapter.getItemCount() == rows);
        return grid;
    }

    /** Scrolls the grid to its end, which asks for the next page. */
    public static void scrollToEnd(BaseIndexVideoListFragment grid, int rows) {
        grid.recyclerView.scrollToPosition(grid.adapter.getItemCount() - 1);
        waitFor(() -> grid.adapter.getItemCount() == rows);
    }
}
