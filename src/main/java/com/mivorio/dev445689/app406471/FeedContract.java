/*
 * Names the content URI through which the app reads and writes feed item rows.
 */
package com.mivorio.dev445689.app406471;

import android.net.Uri;

public final class FeedContract {
    public static final class ItemsTable {
        public static final Uri CONTENT_URI = Uri.parse("content://com.mivorio.dev445689.app406471.feed/items");
    }
}
