/*
 * Binds one cursor row to a tile's title view and thumbnail view.
 */
package com.mivorio.dev445689.app406471;

import android.database.Cursor;
import android.widget.*;

public interface ItemBindingUtils {
    void bindItem(Cursor item, TextView title, ImageView thumbnail);
}
