/*
 * Hosts three tab fragments in one container and switches between them with hide and show. Once
 * added, each tab keeps its views and scroll position.
 */
package com.sd.huolient;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.sd.huolient.globalstatic.BaseActivity;
import com.sd.huolient.globalstatic.BaseFragment;
import com.sd.huolient.indexvideo.IndexVideoFavFragment;
import com.sd.huolient.indexvideo.IndexVideoNewFragment;
import com.sd.huolient.indexvideo.IndexVideoRandomFragment;

/**
 * Launcher: the New, Random and Favourites grids as three tabs. Picking the tab already shown
 * scrolls its grid to the top.
 */
public class MainActivity extends BaseActivity {
    /**
     * Indexes match TAB_IDS: position i holds the fragment for the radio button with id
     * TAB_IDS[i].
     */
    public final BaseFragment[] tabs = {
            new IndexVideoNewFragment(), new IndexVideoRandomFragment(), new IndexVideoFavFragment()};
    private static final int[] TAB_IDS = {R.id.tab_new, R.id.tab_random, R.id.tab_fav};
    /**
     * -1 means no tab is shown yet, so the first showTab neither hides a tab nor scrolls one.
     */
    public int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup group = findViewById(R.id.tabs);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> showTab(index));
        }
        // check only marks the radio button and does not fire its click listener, so the first tab
        // is shown explicitly.
        group.check(TAB_IDS[0]);
        showTab(0);
    }

    public void showTab(int index) {
        if (index == current) {
            tabs[index].scrollToTop();
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        // A fragment is added on its first visit only; later visits show the existing instance.
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.tab_content, tabs[index]);
        }
        transaction.commit();
        current = index;
    }
}
