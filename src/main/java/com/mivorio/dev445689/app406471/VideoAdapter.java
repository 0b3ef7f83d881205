/*
 * Shows one tile per cursor row; each tile is a vertical layout holding an image, sized by the
 * aspect ratio, above a title. Binding is handed to the hosting activity's ItemBindingUtils. The
 * adapter owns its cursor and closes it when a new one arrives.
 */
package com.mivorio.dev445689.app406471;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final YouTubeActivityBase activity;
    private final float heightPerWidth;
    private Cursor cursor;

    public VideoAdapter(Context context, String aspect) {
        // The context must be a YouTubeActivityBase, or this cast throws ClassCastException.
        activity = (YouTubeActivityBase) context;
        // The aspect is width:height, so "16:9" gives 9 / 16 = 0.5625.
        heightPerWidth = Float.parseFloat(aspect.split(":")[1]) / Float.parseFloat(aspect.split(":")[0]);
    }

    void changeCursor(Cursor newCursor) {
        if (cursor != null) {
            // The old cursor is closed here, so callers must not keep using it after handing in a
            // new one.
            cursor.close();
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout tile = new LinearLayout(activity);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.addView(new ImageView(activity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // Height follows width whatever height the parent offers; for example, 320 px wide
                // at 16:9 gives 180 px tall.
                setMeasuredDimension(width, Math.round(width * heightPerWidth));
            }
        });
        tile.addView(new TextView(activity));
        return new RecyclerView.ViewHolder(tile) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewGroup tile = (ViewGroup) holder.itemView;
        // The cursor is shared, so it is moved to the row before binding, since the binder reads
        // the current row.
        cursor.moveToPosition(position);
        // The child order from onCreateViewHolder matters here: index 0 is the image and index 1
        // the title.
        activity.getItemBindingUtils().bindItem(cursor, (TextView) tile.getChildAt(1), (ImageView) tile.getChildAt(0));
    }
}
