package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in (stubs/) for the list-adapter library's view holder, which is not served.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    /** Finds a view of the row. */
    public <T extends View> T getView(int id) {
        // Searches on every call; the library's holder caches views by id.
        return itemView.findViewById(id);
    }
}
