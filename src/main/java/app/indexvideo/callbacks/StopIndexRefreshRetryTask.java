/*
 * Delayed task posted when an index list load fails. It ends the swipe refresh and resets the
 * refresh header on the callback's fragment.
 */
package app.indexvideo.callbacks;

/**
 * 停止动画Task
 */
public class StopIndexRefreshRetryTask implements Runnable {
    public final IndexVideoListCallback owner;

    public StopIndexRefreshRetryTask(IndexVideoListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.swipeRefreshLayout.setRefreshing(false);
        owner.fragment.shootRefreshView.reset();
    }
}
