/*
 * Converts density-independent pixels to whole pixels, rounding to the nearest one; for example, 2
 * dp at density 1.5 gives 3.
 */
package com.mivorio.dev445689.app406471;

import android.content.Context;

final class DisplayUtils {
    static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
