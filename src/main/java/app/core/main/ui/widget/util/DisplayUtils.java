package app.core.main.ui.widget.util;

import android.content.Context;

/** Converts dp and sp to pixels for the screen of the context. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(int dp, Context context) {
        // Rounded to the nearest pixel: 10 dp at density 2.75 gives 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int spToPx(int sp, Context context) {
        // Follows the user's font scale as well as the screen density.
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }
}
