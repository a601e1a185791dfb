/*
 * Adapts a list of ShareTarget entries to an adapter view. It inflates one item_share cell per row
 * and fills its icon and name from the target at that position.
 */
package app.main.core.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.huolient.R;

import java.util.List;

/**
 * The share targets as cells of icon and name.
 */
public class ShareAdapter extends BaseAdapter {
    private final Context context;
    private final List<ShareTarget> items;

    public ShareAdapter(Context context, List<ShareTarget> items) {
        this.context = context;
        // The list reference is kept as given, so later changes to that list show once the adapter
        // is notified.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ShareTarget getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is refilled rather than inflated again; attachToRoot false leaves adding
        // the cell to the parent view.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_share, parent, false);
        ShareTarget item = getItem(position);
        ((ImageView) view.findViewById(R.id.share_icon)).setImageResource(item.getIcon());
        ((TextView) view.findViewById(R.id.share_name)).setText(item.getName());
        return view;
    }
}
