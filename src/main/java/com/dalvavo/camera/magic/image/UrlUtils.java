/*
 * Static URL helper that adds a query segment, choosing its separator from the URL; the private
 * constructor throws, so the class cannot be instantiated.
 */
package com.dalvavo.camera.magic.image;

import android.content.Context;

public class UrlUtils {
    private UrlUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String appendDefaultQuery(Context ctx, String url) {
        return appendQuery(ctx, url, true);
    }

    public static String appendQuery(Context ctx, String url, boolean includeSoftVersion) {
        if (url == null)
            return "";

        // Separator by case: "a?" gets none, "a?x=1" gets "&", and "a" gets "?".
        if (url.contains("?")) {
            if (url.endsWith("?"))
                url = url + null;
            else
                url = url + "&" + null;
        } else {
            url = url + "?" + null;
        }
        return url;
    }

}
