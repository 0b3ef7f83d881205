/*
 * Loads a YouTube feed in the background and announces when loading starts and finishes. Each
 * intent names a channel id and a feed URL. The code broadcasts FEED_STARTING, records a refresh
 * timestamp for first-page loads, and checks for a network. It then hands the URI to a FeedLoader
 * method chosen by the URL's last path segment, and can delete the channel's stale items. A static
 * counter of requests in progress decides when FEED_PROCESSED is sent. Failures are reported as
 * toasts, which are posted to the main thread through a Handler made in onCreate.
 */
package com.mivorio.dev445689.app406471;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

/**
 * An IntentService implementation used when loading content
 */
public class YouTubeService extends IntentService {

    /**
     * Shows a short toast when run, so that a worker thread can post it to a Handler's thread.
     */
    static final class ToastRunnable implements Runnable {
        private final String message;
        private final Context context;

        public ToastRunnable(String message, Context context) {
            this.message = message;
            // The application context is kept rather than the caller's context, so the runnable
            // holds no reference to the service itself.
            this.context = context.getApplicationContext();
        }

        @Override
        public final void run() {
            if (context != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Shared by every instance and request; FEED_PROCESSED goes out only once this count falls
     * back to zero.
     */
    private static int activeRequests = 0;
    /**
     * Overwritten by each intent. The FEED_PROCESSED broadcast reports the URL of whichever
     * request last set feedUrl.
     */
    private long channelId = -1;
    private String feedUrl = "";
    /**
     * Null until onCreate runs; showToast silently drops messages while it is null.
     */
    private Handler handler = null;

    public YouTubeService() {
        super("YouTubeService");
    }

    /**
     * onHandleIntent runs on the IntentService worker thread, so the toast is posted to the thread
     * that created the handler.
     */
    private void showToast(String message) {
        if (handler != null) {
            handler.post(new ToastRunnable(message, getApplicationContext()));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, so it is bound to the thread that created the service rather than
        // the worker thread.
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        Bundle extras = workIntent.getExtras();
        // Cleared first so that an intent without extras leaves no URL from an earlier request
        // behind.
        feedUrl = "";
        if (extras == null) {
            return;
        }
        // Bundle.getLong returns 0 when CHANNEL_ID is absent.
        channelId = extras.getLong("CHANNEL_ID");
        feedUrl = extras.getString("URL");
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.mivorio.dev445689.app406471.intent.action.FEED_STARTING");
        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
        broadcastIntent.putExtra("URL", feedUrl);
        broadcastIntent.putExtra("STARTING", true);
        sendBroadcast(broadcastIntent);
        // Incremented only after the early return above, so intents without extras never touch the
        // counter.
        activeRequests++;
        boolean nextPage = extras.getBoolean("NEXT_PAGE", false);
        String timestamp = RefreshTimestamps.currentTimestamp();
        boolean result = false;
        // Only a first-page load stamps the channel's refresh time; a next-page load keeps the
        // stamp it already has.
        if (!nextPage) {
            SharedPreferences prefs = getSharedPreferences("com.mivorio.dev445689.app406471.YouTubeRefreshDates", Context.MODE_PRIVATE);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    editor.putString(String.valueOf(channelId), timestamp);
                    editor.commit();
                }
            }
        }
        ContentResolver contentResolver = getContentResolver();
        // The host check comes first; connectivity is queried only if it fails, and only with
        // ACCESS_NETWORK_STATE granted. Otherwise networkAvailable stays false and the
        // no-connection toast is shown.
        boolean networkAvailable = NetworkPermissions.isHostAllowed("http://www.youtube.com/");
        if (!networkAvailable) {
            // The permission lookup is done once and cached
            if (!NetworkPermissions.permissionChecked) {
                NetworkPermissions.hasNetworkStatePermission = getApplicationContext()
                        .checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
                NetworkPermissions.permissionChecked = true;
            }
            NetworkInfo activeNetworkInfo;
            if (NetworkPermissions.hasNetworkStatePermission && (activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo()) != null) {
                networkAvailable = activeNetworkInfo.isConnected();
            }
        }
        if (networkAvailable) {
            FeedLoader loader = new FeedLoader(this);
            // With a null or empty URL no loader runs and result stays false, so the loader's
            // error message is toasted.
            if (feedUrl != null && !feedUrl.equals("") && loader.context != null) {
                Uri uri = Uri.parse(feedUrl);
                if (uri != null) {
                    // The last path segment names the API endpoint of the feed
                    String lastPathSegment = uri.getLastPathSegment();
                    if ("channels".equals(lastPathSegment)) {
                        result = loader.loadChannels(uri, channelId, contentResolver, nextPage);
                    } else if ("playlistItems".equals(lastPathSegment)) {
                        result = loader.loadPlaylistItems(uri, channelId, contentResolver, nextPage);
                    } else if ("search".equals(lastPathSegment)) {
                        result = loader.loadSearch(uri, channelId, contentResolver, nextPage);
                    } else {
                        // Any endpoint other than the three handled ones is reported through the
                        // loader's error state, so the toast below has a message.
                        loader.setError(51);
                        result = false;
                    }
                }
            }
            if (!result) {
                showToast(loader.errorMessage);
            }
        } else {
            showToast(getString(R.string.no_data_connection));
        }
        activeRequests--;
        // For channel 7 with timestamp T, this deletes its rows whose last_update is earlier than
        // T, the time taken before the load began. It runs only for a successful first-page load
        // that asked for it.
        if (result && extras.getBoolean("REMOVE_ITEMS_NOT_IN_FEED", false) && !nextPage) {
            String[] arguments = {String.valueOf(channelId), timestamp};
            contentResolver.delete(FeedContract.ItemsTable.CONTENT_URI, "channel_id= ? AND last_update < ?", arguments);
        }
        // With several requests in flight, only the one that brings the count to zero sends the
        // finish broadcast.
        if (activeRequests == 0) {
            broadcastIntent = new Intent();
            broadcastIntent.setAction("com.mivorio.dev445689.app406471.intent.action.FEED_PROCESSED");
            broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
            broadcastIntent.putExtra("URL", feedUrl);
            broadcastIntent.putExtra("STARTING", false);
            sendBroadcast(broadcastIntent);
        }
    }
}
