/*
 * Stores feed items in one SQLite table in feed.db. Every operation ignores the URI and works on
 * the items table, so callers pick a channel through the selection and its arguments. Updates
 * throw, and no MIME type is reported.
 */
package com.mivorio.dev445689.app406471;

import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class FeedProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = getContext().openOrCreateDatabase("feed.db", Context.MODE_PRIVATE, null);
        // The unique pair with ON CONFLICT REPLACE makes inserting a known video replace its old
        // row, which gives that row a new _id.
        db.execSQL("CREATE TABLE IF NOT EXISTS items (_id INTEGER PRIMARY KEY, channel_id INTEGER, video_id TEXT, title TEXT,"
                + " thumbnail_url TEXT, published_at TEXT, last_update TEXT, UNIQUE (channel_id, video_id) ON CONFLICT REPLACE)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("items", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // db.insert gives -1 when it fails, and that value is appended to the URI unchanged.
        return ContentUris.withAppendedId(uri, db.insert("items", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row of every channel.
        return db.delete("items", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
