/*
 * Shows a two-column grid of video items with pull-to-refresh and paged load-more, and subclasses
 * pick the list endpoint through getApiName. onCreateView builds the grid, calls initAdapter and
 * installs the refresh header, then onViewCreated starts the first load. loadData serves both
 * refresh and paging: it sends the request and hands the refresh flag to a callback built with
 * this fragment. The public view and adapter fields are shared with the refresh, load-more and
 * click listeners, which are each given this fragment.
 */
package com.sd.huolient.indexvideo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sd.huolient.R;
import com.sd.huolient.base.MyGridLayoutManager;
import com.sd.huolient.base.SuperSwipeRefreshLayout;
import com.sd.huolient.base.shootrefreshview.ShootRefreshView;
import com.sd.huolient.globalstatic.BaseFragment;

import app.main.core.anim.ItemAnimation;
import app.indexvideo.callbacks.IndexRefreshListener;
import app.indexvideo.callbacks.IndexLoadMoreListener;
import app.indexvideo.callbacks.IndexItemClickListener;
import app.indexvideo.callbacks.IndexVideoListCallback;
import app.main.core.api.VideoApi;
import app.main.core.account.UserUtils;

public abstract class BaseIndexVideoListFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public SuperSwipeRefreshLayout swipeRefreshLayout;
    public ShootRefreshView shootRefreshView;

    /**
     * 创建下拉刷新的headerView，并初始化shootRefreshView
     *
     * @return header view
     */
    private View createHeaderView() {
        // Inflated with no parent, and shootRefreshView is assigned here as a side effect, so it
        // is set only once the header has been created.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pull_down_refresh_header, null);
        shootRefreshView = view.findViewById(R.id.shoot_view);
        return view;
    }

    /**
     * Pages by cursor: a refresh sends a null lastId, while paging sends the id of the last loaded
     * item. With 20 items loaded, the id at index 19 is sent. Returns quietly if initAdapter has
     * not yet run.
     */
    public void loadData(boolean isRefresh) {
        if (adapter == null) {
            return;
        }

        if (isRefresh) {
            // Marks any running load-more as finished before a refresh request goes out.
            adapter.loadMoreComplete();
        }

        String lastId = null;
        if (!isRefresh && (adapter.getData() != null) && adapter.getData().size() > 0) {
            // The cast expects an IndexVideoListAdapter, so a subclass that installs another
            // adapter must also override loadData, as the favourites fragment does.
            lastId = ((IndexVideoListAdapter) adapter).getItem(adapter.getData().size() - 1).getId();
        }

        // The page size goes out as a string, and the callback is told whether this request was a
        // refresh.
        VideoApi.getVideoList(getAttachedContext(), getApiName(), lastId, "" + UserUtils.PAGE_SIZE, new IndexVideoListCallback(this, getAttachedContext(), isRefresh));
    }

    /**
     * get api name
     *
     * @return api name
     */
    public abstract String getApiName();

    @Override
    public void scrollToTop() {
        if (recyclerView == null) {
            return;
        }
        // Does nothing before onCreateView has set recyclerView.
        recyclerView.smoothScrollToPosition(0);
    }

    public void loadInitialData() {
        // The first load takes the paging branch, but the adapter starts empty, so lastId stays
        // null as on a refresh, just without calling loadMoreComplete.
        loadData(false);
    }

    public void initAdapter() {
        // Starts with no data, so the list stays empty until a load result is added to the
        // adapter.
        adapter = new IndexVideoListAdapter(getContext(), null, R.layout.layout_downloaded_list_item_old);
        adapter.openLoadAnimation(new ItemAnimation());
        // The load-more listener binds to recyclerView, so recyclerView must already be assigned
        // when this runs.
        adapter.setOnLoadMoreListener(new IndexLoadMoreListener(this), recyclerView);
        adapter.setOnItemClickListener(new IndexItemClickListener(this));
    }

    public static final float headerRatio = 0.3f;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot, container, false);

        // recycler view
        recyclerView = view.findViewById(R.id.hot_grid_view);
        recyclerView.setLayoutManager(new MyGridLayoutManager(getContext(), 2));
        // Runs after recyclerView is assigned and before setAdapter, because it creates the
        // adapter that setAdapter installs.
        initAdapter();
        recyclerView.setAdapter(adapter);

        // refresh view
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        // set header view
        swipeRefreshLayout.setHeaderView(createHeaderView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(new IndexRefreshListener(this));
        // Inflate the layout for this fragment
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves the menu item for other handlers.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The first load is started here, after onCreateView has built the adapter that loadData
        // needs.
        loadInitialData();
    }
}
