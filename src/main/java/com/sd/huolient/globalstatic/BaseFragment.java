/*
 * Base for the tabs that MainActivity drives; it calls scrollToTop when the tab already shown is
 * picked again.
 */
package com.sd.huolient.globalstatic;

import android.app.Fragment;
import android.content.Context;

/**
 * Base of the app's tabs.
 */
public abstract class BaseFragment extends Fragment {
    /** The context of the activity this fragment is attached to. */
    public Context getAttachedContext() {
        // getActivity returns null while the fragment is not attached.
        return getActivity();
    }

    /** Picking the tab that is already shown brings its content back to the top. */
    public abstract void scrollToTop();
}
