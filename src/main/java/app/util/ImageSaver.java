package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Loads an image from a Uri (a web address too) and writes bitmaps to files. */
public final class ImageSaver {
    private ImageSaver() {
    }

    public interface ImageLoadCallback {
        /** On the main thread; null when the image could not be loaded. */
        void onLoaded(Bitmap bitmap);
    }

    public static void loadImage(Context context, Uri uri, ImageLoadCallback callback) {
        // The application context is used so the thread holds no activity.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            Bitmap bitmap = null;
            // http and https are fetched from the network; every other scheme goes to the content
            // resolver.
            try (InputStream in = uri.getScheme() != null && uri.getScheme().startsWith("http")
                    ? new URL(uri.toString()).openStream() : app.getContentResolver().openInputStream(uri)) {
                // decodeStream gives null for data that is not an image, and that null reaches the
                // callback.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                // Failures are logged and end as a null bitmap, never as an exception to the
                // caller.
                e.printStackTrace();
            }
            Bitmap loaded = bitmap;
            // Delivered on the main thread, whether or not the load worked.
            new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(loaded));
        }, "image load").start();
    }

    /** Writes the bitmap to path plus ".png" or ".jpg"; returns the file's path. */
    public static String saveBitmap(String path, boolean png, Bitmap bitmap) throws IOException {
        // An existing file of that name is overwritten.
        File file = new File(path + (png ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 95 affects JPEG only; PNG is lossless.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }
}
