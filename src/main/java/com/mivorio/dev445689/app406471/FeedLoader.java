/*
 * Fetches YouTube Data API JSON pages over HTTP and writes each video as a row through the content
 * resolver. It keeps one page token per channel id in shared preferences, so a later call can
 * continue with the next page. A channels URL is first resolved to its uploads playlist and is
 * then read like a playlist, and search answers differ only in where the video id sits. Every load
 * reports failure as false, with errorMessage left describing the last step that get reached.
 */
package com.mivorio.dev445689.app406471;

import android.content.*;
import android.net.Uri;

import org.json.*;

import java.io.IOException;
import java.net.*;
import java.util.Scanner;

class FeedLoader {
    final Context context;
    String errorMessage;

    FeedLoader(Context context) {
        this.context = context;
        // Until a request is made, the error is the no-feed-URL message, so a caller that never
        // reaches get reports that message.
        errorMessage = context.getString(R.string.no_feed_url);
    }

    void setError(int code) {
        errorMessage = context.getString(R.string.feed_error, code);
    }

    boolean loadChannels(Uri uri, long channelId, ContentResolver resolver, boolean nextPage) {
        try {
            // Takes the uploads playlist of the first channel in the answer; an empty items array
            // throws JSONException, and the method returns false.
            String uploads = get(uri).getJSONArray("items").getJSONObject(0).getJSONObject("contentDetails").getJSONObject("relatedPlaylists").getString("uploads");
            // Rewrites the channel request into a playlistItems request and keeps any other
            // parameters. For example, channels?part=contentDetails&id=C becomes
            // playlistItems?part=snippet&playlistId=U, where U is the uploads value.
            String playlist = uri.toString().replace("channels?", "playlistItems?").replace("part=contentDetails", "part=snippet")
                    .replace("id=" + uri.getQueryParameter("id"), "playlistId=" + uploads);
            return loadPlaylistItems(Uri.parse(playlist), channelId, resolver, nextPage);
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    boolean loadPlaylistItems(Uri uri, long channelId, ContentResolver resolver, boolean nextPage) {
        return load(uri, channelId, resolver, nextPage, false);
    }

    boolean loadSearch(Uri uri, long channelId, ContentResolver resolver, boolean nextPage) {
        return load(uri, channelId, resolver, nextPage, true);
    }

    private boolean load(Uri uri, long channelId, ContentResolver resolver, boolean nextPage, boolean search) {
        SharedPreferences pageTokens = context.getSharedPreferences("com.mivorio.dev445689.app406471.YouTubePageTokens", Context.MODE_PRIVATE);
        String token = pageTokens.getString(String.valueOf(channelId), null);
        // A next page was asked for but no token is stored, because none was ever saved or the
        // last page had none, so nothing is fetched and the call counts as success.
        if (nextPage && token == null) {
            return true;
        }
        try {
            JSONObject answer = get(nextPage ? uri.buildUpon().appendQueryParameter("pageToken", token).build() : uri);
            JSONArray items = answer.getJSONArray("items");
            ContentValues[] rows = new ContentValues[items.length()];
            // One timestamp serves the whole batch, so every row of this page gets the same
            // last_update.
            String now = RefreshTimestamps.currentTimestamp();
            for (int i = 0; i < rows.length; i++) {
                JSONObject item = items.getJSONObject(i), snippet = item.getJSONObject("snippet");
                rows[i] = new ContentValues();
                rows[i].put("channel_id", channelId);
                // Search results carry the video id under id, while playlist items carry it under
                // snippet.resourceId.
                rows[i].put("video_id", (search ? item.getJSONObject("id") : snippet.getJSONObject("resourceId")).getString("videoId"));
                rows[i].put("title", snippet.getString("title"));
                rows[i].put("thumbnail_url", snippet.getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                rows[i].put("published_at", snippet.getString("publishedAt"));
                rows[i].put("last_update", now);
            }
            // The provider's unique (channel_id, video_id) with REPLACE means that reloading a
            // page replaces stored rows instead of duplicating them.
            resolver.bulkInsert(FeedContract.ItemsTable.CONTENT_URI, rows);
            // The token is saved only after the insert. The last page has no nextPageToken, so
            // null is stored, which removes the key and makes a later next-page call a no-op;
            // commit writes synchronously.
            pageTokens.edit().putString(String.valueOf(channelId), answer.optString("nextPageToken", null)).commit();
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    // The error if the next step fails: 52 no connection, the HTTP status, 53 an unreadable answer
    private JSONObject get(Uri uri) throws IOException, JSONException {
        setError(52);
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        // A non-200 status is kept as the error, and getInputStream then throws IOException, so
        // that status is what the caller sees.
        setError(connection.getResponseCode() == HttpURLConnection.HTTP_OK ? 53 : connection.getResponseCode());
        Scanner answer = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        // The \A delimiter reads the whole body as one token. An empty body becomes an empty
        // string, which JSONObject rejects, so the error stays 53.
        return new JSONObject(answer.hasNext() ? answer.next() : "");
    }
}
