/*
 * Exercises the newest tab (tabs[0]) and the random tab (tabs[1]) against the shared server: cell
 * binding, paging, pull-to-refresh, a failed reload and the random page's content. pull() drives
 * the refresh header with synthetic touches and checks that it is animating before the tests wait
 * for the reload to finish.
 */
package com.sd.huolient;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.huolient.beans.IndexVideoListItemBean;
import com.sd.huolient.indexvideo.BaseIndexVideoListFragment;
import com.sd.huolient.indexvideo.IndexVideoListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GridTest extends AppTest {
    private static IndexVideoListItemBean item(BaseIndexVideoListFragment grid, int position) {
        return ((IndexVideoListAdapter) grid.adapter).getItem(position);
    }

    private static void pull(BaseIndexVideoListFragment grid) {
        // A press at y=10 dragged to 200 and then 400 at x=100, a 390 px pull, enough for the
        // header to show progress before release.
        for (int[] event : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 400}}) {
            grid.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, event[0], 100, event[1], 0));
        }
        assertTrue(grid.shootRefreshView.getProgress() > 0);
        // Releasing must start both the layout's refresh and the header's own animation.
        grid.swipeRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(grid.swipeRefreshLayout.isRefreshing() && grid.shootRefreshView.isRefreshing());
    }

    @Test
    public void newGridShowsFirstPageThenLoadsMoreAfterTheLastId() {
        BaseIndexVideoListFragment grid = openTab(0, 30);
        View cell = grid.recyclerView.getChildAt(0);
        assertEquals("海边火锅 第1集", ((TextView) cell.findViewById(R.id.download_name)).getText().toString());
        assertEquals("05:09", ((TextView) cell.findViewById(R.id.download_timestamp)).getText().toString());
        // The cover comes from the server asynchronously, so it is waited for rather than asserted
        // at once.
        waitFor(() -> ((ImageView) cell.findViewById(R.id.pic)).getDrawable() != null);
        assertEquals("1034", item(grid, 29).getId());
        scrollToEnd(grid, 35);
        // Page one ends at 1034 and page two starts at 1036; both ids are fixed by the server's
        // data.
        assertEquals("1036", item(grid, 30).getId());
        assertEquals(BaseQuickAdapter.LOAD_END, grid.adapter.loadMoreStatus);
    }

    @Test
    public void pullToRefreshReloadsPageOneAndStopsTheHeader() {
        BaseIndexVideoListFragment grid = openTab(0, 30);
        scrollToEnd(grid, 35);
        // SwipeRefreshLayout only takes the pull while its list cannot scroll up, so the test
        // waits for the top first.
        grid.recyclerView.scrollToPosition(0);
        waitFor(() -> !grid.recyclerView.canScrollVertically(-1));
        pull(grid);
        waitFor(() -> !grid.swipeRefreshLayout.isRefreshing());
        // A refresh replaces the 35 rows with page one's 30 and puts load-more back to idle.
        assertEquals(30, grid.adapter.getItemCount());
        assertFalse(grid.shootRefreshView.isRefreshing());
        assertEquals(BaseQuickAdapter.LOAD_IDLE, grid.adapter.loadMoreStatus);
    }

    @Test
    public void failedLoadMarksLoadMoreFailedAndStopsTheHeader() throws Exception {
        BaseIndexVideoListFragment grid = openTab(0, 30);
        // With the server stopped the reload fails; the finally block restarts it on PORT so later
        // tests and classes find it.
        server.stop();
        try {
            pull(grid);
            waitFor(() -> grid.adapter.loadMoreStatus == BaseQuickAdapter.LOAD_FAILED);
            waitFor(() -> !grid.swipeRefreshLayout.isRefreshing() && !grid.shootRefreshView.isRefreshing());
            // The failed reload keeps the 30 rows already shown.
            assertEquals(30, grid.adapter.getItemCount());
        } finally {
            server.start(PORT);
        }
    }

    @Test
    public void randomGridShowsARandomPageOfShortVideos() {
        BaseIndexVideoListFragment grid = openTab(1, 30);
        Set<String> ids = new HashSet<>();
        boolean inOrder = true;
        for (int i = 0; i < 30; i++) {
            ids.add(item(grid, i).getId());
            // Stays true only while every id is greater than the one before; a single drop makes
            // it false.
            inOrder &= i == 0 || item(grid, i).getId().compareTo(item(grid, i - 1).getId()) > 0;
        }
        assertEquals(30, ids.size());
        assertFalse(inOrder);
        // 1007 is the row FavTest opens as a long video, so it must not appear among these short
        // videos.
        assertFalse(ids.contains("1007"));
    }
}
