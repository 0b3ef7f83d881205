/*
 * Shows a grid of one feed's videos. It reads rows for its channel from the provider and asks
 * YouTubeService to fetch the feed. When the service broadcasts that processing finished, it
 * queries the rows again. The channel id is the hash of the feed URL; it is the channel_id of the
 * queried rows, the key for refresh dates, and an extra passed to the service. Subclasses supply
 * the feed URL, the adapter, the refresh indicator hooks and the layout numbers.
 */
package com.mivorio.dev445689.app406471;

import android.content.*;
import android.os.Bundle;
import android.support.v7.widget.*;

public abstract class YouTubeActivityBase extends MivorioActivity {
    protected RecyclerView recyclerView;
    private long channelId;
    private final BroadcastReceiver feedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other feeds are ignored; getFeedUrl must not return null here.
            if (!getFeedUrl().equals(intent.getStringExtra("URL"))) {
                return;
            }
            // STARTING marks the start of a fetch; any other broadcast the filter admits reloads
            // rows from the provider and ends the refresh indicator.
            if (intent.getBooleanExtra("STARTING", false)) {
                startRefreshing();
            } else {
                showItems();
                finishRefreshing();
            }
        }
    };

    protected abstract String getFeedUrl();
    protected abstract void startRefreshing();
    protected abstract void finishRefreshing();
    protected abstract RecyclerView.Adapter createAdapter();
    public abstract ItemBindingUtils getItemBindingUtils();
    protected abstract float getDecorationSize();
    protected abstract int getDecorationType();
    protected abstract int getLayoutColumns();
    protected abstract boolean getLayoutMatchNaturalSpanSize();
    protected abstract float getLayoutMaxSpanSize();
    protected abstract int getLayoutMaxSpansLandscape();
    protected abstract int getLayoutMaxSpansPortrait();
    protected abstract float getLayoutMinSpanSize();
    protected abstract int getLayoutMinSpans();
    protected abstract int getLayoutStyle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the int hash widened to long, so it can be negative.
        channelId = getFeedUrl().hashCode();
        int spans = (int) (getResources().getConfiguration().screenWidthDp / getLayoutMinSpanSize());
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, Math.max(getLayoutMinSpans(), Math.min(getLayoutMaxSpansPortrait(), spans))));
        // createAdapter must return a VideoAdapter, since showItems casts to it.
        recyclerView.setAdapter(createAdapter());
        // Cached rows appear at once, before any network result.
        showItems();
        IntentFilter filter = new IntentFilter("com.mivorio.dev445689.app406471.intent.action.FEED_STARTING");
        filter.addAction("com.mivorio.dev445689.app406471.intent.action.FEED_PROCESSED");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The receiver is registered only after the adapter exists, because onReceive calls
        // showItems; it is unregistered in onDestroy.
        registerReceiver(feedReceiver, filter, RECEIVER_NOT_EXPORTED);
        loadItems(false, false);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(feedReceiver);
        super.onDestroy();
    }

    protected void loadItems(boolean nextPage, boolean force) {
        // A stored refresh date for this channel skips the service unless force is set; this class
        // only reads that preference.
        if (force || !getSharedPreferences("com.mivorio.dev445689.app406471.YouTubeRefreshDates", MODE_PRIVATE).contains(String.valueOf(channelId))) {
            // A first-page load asks the service to remove items that are not in the feed, while a
            // next-page load keeps what is already stored.
            startService(new Intent(this, YouTubeService.class).putExtra("URL", getFeedUrl()).putExtra("CHANNEL_ID", channelId)
                    .putExtra("NEXT_PAGE", nextPage).putExtra("REMOVE_ITEMS_NOT_IN_FEED", !nextPage));
        }
    }

    protected void refresh() {
        loadItems(false, true);
    }

    private void showItems() {
        ((VideoAdapter) recyclerView.getAdapter()).changeCursor(getContentResolver().query(FeedContract.ItemsTable.CONTENT_URI,
                null, "channel_id = ?", new String[] {String.valueOf(channelId)}, "published_at DESC"));
    }
}
