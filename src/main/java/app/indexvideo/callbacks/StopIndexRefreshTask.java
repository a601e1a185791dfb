/*
 * Delayed task posted after a successful index list refresh. It ends the swipe refresh and resets
 * the fragment's refresh header through the callback.
 */
package app.indexvideo.callbacks;

/**
 * 停止动画Task
 */
public class StopIndexRefreshTask implements Runnable {
    public final IndexVideoListCallback owner;

    public StopIndexRefreshTask(IndexVideoListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.swipeRefreshLayout.setRefreshing(false);
        owner.fragment.shootRefreshView.reset();
    }
}
