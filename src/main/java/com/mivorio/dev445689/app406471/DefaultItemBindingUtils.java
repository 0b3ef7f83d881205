/*
 * Fills one grid tile from the cursor's current row, putting the title column into the text view
 * and loading the thumbnail_url image, fitted to the view, through Picasso.
 */
package com.mivorio.dev445689.app406471;

import android.database.Cursor;
import android.widget.*;

import com.squareup.picasso.Picasso;

public class DefaultItemBindingUtils implements ItemBindingUtils {
    @Override
    public void bindItem(Cursor item, TextView title, ImageView thumbnail) {
        title.setText(item.getString(item.getColumnIndexOrThrow("title")));
        Picasso.with(thumbnail.getContext()).load(item.getString(item.getColumnIndexOrThrow("thumbnail_url"))).fit().into(thumbnail);
    }
}
