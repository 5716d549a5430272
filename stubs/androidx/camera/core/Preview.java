/*
 * Stand-in for the early-alpha CameraX API that TakePhotoFragment calls (a device; that API is not
 * served): the preview gets a plain frame, takePicture writes a plain image file and calls back.
 * See the README, "stubs/".
 */
package androidx.camera.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public class Preview extends UseCase {
    private final PreviewConfig config;
    private OnPreviewOutputUpdateListener listener;

    public interface OnPreviewOutputUpdateListener {
        void onUpdated(PreviewOutput output);
    }

    public static final class PreviewOutput {
        private final SurfaceTexture texture;

        PreviewOutput(SurfaceTexture texture) {
            this.texture = texture;
        }

        public SurfaceTexture getSurfaceTexture() {
            return texture;
        }
    }

    public Preview(PreviewConfig config) {
        this.config = config;
    }

    public void setOnPreviewOutputUpdateListener(OnPreviewOutputUpdateListener listener) {
        this.listener = listener;
    }

    /** Once bound, the camera's frame: one plain colour per lens. */
    @Override
    void onBind() {
        super.onBind();
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(config.resolution.getWidth(), config.resolution.getHeight());
        Surface surface = new Surface(texture);
        try {
            Canvas canvas = surface.lockCanvas(null);
            canvas.drawColor(config.lens == CameraX.LensFacing.FRONT ? Color.rgb(0x60, 0x7D, 0x8B) : Color.rgb(0x79, 0x55, 0x48));
            surface.unlockCanvasAndPost(canvas);
        } catch (RuntimeException e) {
            // a host without surfaces keeps the texture blank
        }
        surface.release();
        if (listener != null) {
            OnPreviewOutputUpdateListener l = listener;
            new Handler(Looper.getMainLooper()).post(() -> l.onUpdated(new PreviewOutput(texture)));
        }
    }
}
