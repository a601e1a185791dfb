/*
 * Delayed task posted after a failed favourites load. It ends the swipe layout's refreshing state
 * and resets the refresh header through the callback's fragment.
 */
package app.indexvideo.callbacks;

/**
 * 停止动画Task
 */
public class StopFavRefreshRetryTask implements Runnable {
    public final FavVideoListCallback owner;

    public StopFavRefreshRetryTask(FavVideoListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.swipeRefreshLayout.setRefreshing(false);
        owner.fragment.shootRefreshView.reset();
    }
}
