/*
 * Stand-in for the early-alpha CameraX API that TakePhotoFragment calls (a device; that API is not
 * served): the preview gets a plain frame, takePicture writes a plain image file and calls back.
 * See the README, "stubs/".
 */
package androidx.camera.core;

import android.util.Size;

public final class PreviewConfig {
    Size resolution = new Size(1920, 1080);
    CameraX.LensFacing lens = CameraX.LensFacing.BACK;

    public static final class Builder {
        private final PreviewConfig config = new PreviewConfig();

        public Builder setTargetResolution(Size size) {
            config.resolution = size;
            return this;
        }

        public Builder setLensFacing(CameraX.LensFacing lens) {
            config.lens = lens;
            return this;
        }

        public PreviewConfig build() {
            return config;
        }
    }
}
