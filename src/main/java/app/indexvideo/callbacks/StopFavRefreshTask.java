/*
 * Delayed task posted after a successful favourites refresh. It ends the swipe refresh and resets
 * the refresh header of the callback's fragment.
 */
package app.indexvideo.callbacks;

/**
 * 停止动画Task
 */
public class StopFavRefreshTask implements Runnable {
    public final FavVideoListCallback owner;

    public StopFavRefreshTask(FavVideoListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.swipeRefreshLayout.setRefreshing(false);
        owner.fragment.shootRefreshView.reset();
    }
}
