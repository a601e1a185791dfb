/*
 * Opens a screen from a video's details packed as intent extras. It shows the title, length,
 * channel name and favourite state as lines of one TextView.
 */
package com.sd.huolient.longvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sd.huolient.globalstatic.BaseActivity;

/**
 * Entry of the long-video screen, whose module is not part of this app: it shows what it was
 * opened with.
 */
public class LongVideoPlayerActivity extends BaseActivity {
    public static void start(Context context, String videoId, int from, boolean isFav, String title,
                             String length, int position, String channelId, String channelName) {
        // No new-task flag is added, so context should be an Activity.
        Intent intent = new Intent(context, LongVideoPlayerActivity.class);
        // Extra keys here must match those read in onCreate; videoId, from, position and channelId
        // travel along but are not displayed.
        intent.putExtra("videoId", videoId);
        intent.putExtra("from", from);
        intent.putExtra("isFav", isFav);
        intent.putExtra("title", title);
        intent.putExtra("length", length);
        intent.putExtra("position", position);
        intent.putExtra("channelId", channelId);
        intent.putExtra("channelName", channelName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TextView view = new TextView(this);
        // A missing string extra prints as null, and a missing isFav counts as not a favourite.
        view.setText(intent.getStringExtra("title") + "\n" + intent.getStringExtra("length") + "\n"
                + intent.getStringExtra("channelName") + "\n"
                + (intent.getBooleanExtra("isFav", false) ? "已收藏" : "未收藏"));
        setContentView(view);
    }
}
