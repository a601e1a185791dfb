/*
 * Checks that MainActivity holds the three tab fragments in order, shows exactly the picked one,
 * and scrolls the newest tab back to the top when its tab is picked while already shown.
 */
package com.sd.huolient;

import android.support.v7.widget.RecyclerView;

import com.sd.huolient.indexvideo.BaseIndexVideoListFragment;
import com.sd.huolient.indexvideo.IndexVideoFavFragment;
import com.sd.huolient.indexvideo.IndexVideoNewFragment;
import com.sd.huolient.indexvideo.IndexVideoRandomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {
    @Test
    public void launcherShowsThePickedTabAndScrollsItToTopWhenPickedAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.tabs[0] instanceof IndexVideoNewFragment && activity.tabs[1] instanceof IndexVideoRandomFragment
                && activity.tabs[2] instanceof IndexVideoFavFragment);
        int[] tabIds = {R.id.tab_new, R.id.tab_random, R.id.tab_fav};
        // Picking 2, 1, then 0 leaves tab 0 shown last, so the later click on tab_new re-picks the
        // tab already shown.
        for (int i = 2; i >= 0; i--) {
            activity.findViewById(tabIds[i]).performClick();
            shadowOf(getMainLooper()).idle();
            for (int j = 0; j < 3; j++) {
                // Shown means added and not hidden; after each click exactly tab i may be so.
                assertEquals(i == j, activity.tabs[j].isAdded() && !activity.tabs[j].isHidden());
            }
        }
        BaseIndexVideoListFragment grid = (BaseIndexVideoListFragment) activity.tabs[0];
        waitFor(() -> grid.adapter.getItemCount() == 30);
        RecyclerView recyclerView = grid.recyclerView;
        recyclerView.scrollToPosition(20);
        // Waits until the list is off the top before re-picking the tab, so the return to the top
        // can be seen.
        waitFor(() -> recyclerView.canScrollVertically(-1));
        activity.findViewById(R.id.tab_new).performClick();
        waitFor(() -> !recyclerView.canScrollVertically(-1));
    }
}
