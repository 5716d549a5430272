/*
 * Moves bitmaps in and out of the app. saveImage writes a JPEG through MediaStore and announces
 * the save on EventBus. toBase64 and fromBase64 convert between bitmaps and Base64 JPEG text, and
 * scaleDown caps the longer side. The methods share no state and each one works alone.
 */
package com.dalvavo.camera.magic.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.dalvavo.camera.magic.event.ImageSaveEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Saving a result into the gallery, and the images sent to and read from the server. */
public final class ImageUtils {
    private static final int MAX_SIDE = 1024;

    private ImageUtils() {
    }

    /** Saves the bitmap as a JPEG into the gallery and posts ImageSaveEvent; null if it could not. */
    public static Uri saveImage(Context context, Bitmap bitmap) {
        ContentResolver resolver = context.getContentResolver();
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "magic_" + now + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED, now / 1000);
        // insert creates the gallery row before any bytes are written; a null uri means the
        // provider refused it, so there is nothing to clean up.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Quality is 95 of 100, and try-with-resources closes the stream before the event is
            // posted.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException | RuntimeException e) {
            // On failure the empty row inserted above is removed, so no broken entry is left in
            // the gallery.
            resolver.delete(uri, null, null);
            return null;
        }
        EventBus.getDefault().post(new ImageSaveEvent());
        return uri;
    }

    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is 90, and NO_WRAP keeps the text on one line with no newline characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap fromBase64(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The bitmap with its longer side at most 1024 px. */
    public static Bitmap scaleDown(Bitmap bitmap) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // A small image comes back as the same object, not a copy.
        if (longer <= MAX_SIDE) {
            return bitmap;
        }
        // For a 4000x3000 bitmap the scale is 1024/4000 = 0.256, which gives 1024x768; the true
        // flag turns on filtering while scaling.
        float scale = (float) MAX_SIDE / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
