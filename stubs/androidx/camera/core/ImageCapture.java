/*
 * Stand-in for the early-alpha CameraX API that TakePhotoFragment calls (a device; that API is not
 * served): the preview gets a plain frame, takePicture writes a plain image file and calls back.
 * See the README, "stubs/".
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCapture extends UseCase {
    private final ImageCaptureConfig config;

    public enum CaptureMode {
        MIN_LATENCY, MAX_QUALITY
    }

    public enum UseCaseError {
        UNKNOWN_ERROR, FILE_IO_ERROR
    }

    public interface OnImageSavedListener {
        void onImageSaved(File file);

        void onError(UseCaseError useCaseError, String message, Throwable cause);
    }

    public ImageCapture(ImageCaptureConfig config) {
        this.config = config;
    }

    /** Writes the camera's picture (one plain colour per lens, the configured size) as a JPEG file. */
    public void takePicture(File file, OnImageSavedListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!bound) {
            main.post(() -> listener.onError(UseCaseError.UNKNOWN_ERROR, "not bound to a lifecycle", null));
            return;
        }
        Bitmap picture = Bitmap.createBitmap(config.resolution.getWidth(), config.resolution.getHeight(), Bitmap.Config.ARGB_8888);
        picture.eraseColor(config.lens == CameraX.LensFacing.FRONT ? Color.rgb(0x60, 0x7D, 0x8B) : Color.rgb(0x79, 0x55, 0x48));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            main.post(() -> listener.onImageSaved(file));
        } catch (IOException e) {
            main.post(() -> listener.onError(UseCaseError.FILE_IO_ERROR, e.getMessage(), e));
        }
    }
}
