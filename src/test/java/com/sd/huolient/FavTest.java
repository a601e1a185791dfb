/*
 * Checks the favourites tab, tabs[2], against the server's data for users u1 and u2 and with
 * nobody signed in: paging, which screen a row opens, and the failure path.
 */
package com.sd.huolient;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.huolient.indexvideo.BaseIndexVideoListFragment;
import com.sd.huolient.indexvideo.IndexVideoPlayerActivity;
import com.sd.huolient.longvideo.LongVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavTest extends AppTest {
    @Test
    public void signedInUsersFavouritesComePageByPage() {
        // u1's favourites fill page one with 30 rows and page two with 5, after which the adapter
        // must report no more.
        signIn("u1", false);
        BaseIndexVideoListFragment grid = openTab(2, 30);
        scrollToEnd(grid, 35);
        assertEquals(BaseQuickAdapter.LOAD_END, grid.adapter.loadMoreStatus);
    }

    @Test
    public void longVideoRowOpensLongVideoScreenAndOtherRowsThePlayer() {
        signIn("u2", false);
        BaseIndexVideoListFragment grid = openTab(2, 3);
        // Row 1 is video 1007, a long video, so it must open LongVideoPlayerActivity rather than
        // the player.
        grid.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // getNextStartedActivity pops the recorded intent; nothing is launched, so the screen is
        // built from it below.
        Intent intent = shadowOf(grid.getActivity()).getNextStartedActivity();
        assertEquals(LongVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1007", intent.getStringExtra("videoId"));
        LongVideoPlayerActivity screen = Robolectric.buildActivity(LongVideoPlayerActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
        // The screen's first content view is one TextView whose four lines are joined with \n.
        assertEquals("日落跳水 第7集\n08:13\n萌宠\n已收藏", ((TextView) content.getChildAt(0)).getText().toString());
        grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        intent = shadowOf(grid.getActivity()).getNextStartedActivity();
        assertEquals(IndexVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1003", intent.getStringExtra("videoId"));
        assertEquals("http://127.0.0.1:8765/video/1003.mp4", intent.getStringExtra("url"));
        assertEquals("http://127.0.0.1:8765/cover/1003.png", intent.getStringExtra("pic"));
    }

    @Test
    public void signedOutTheRequestFailsAndLoadMoreIsMarkedFailed() {
        // openTab only waits for an adapter with 0 rows; the failure shows in the load-more state,
        // which is waited for separately.
        BaseIndexVideoListFragment grid = openTab(2, 0);
        waitFor(() -> grid.adapter.loadMoreStatus == BaseQuickAdapter.LOAD_FAILED);
    }
}
