/*
 * Stand-in for the early-alpha CameraX API that TakePhotoFragment calls (a device; that API is not
 * served): the preview gets a plain frame, takePicture writes a plain image file and calls back.
 * See the README, "stubs/".
 */
package androidx.camera.core;

import android.util.Rational;
import android.util.Size;

public final class ImageCaptureConfig {
    Size resolution = new Size(1920, 1440);
    CameraX.LensFacing lens = CameraX.LensFacing.BACK;

    public static final class Builder {
        private final ImageCaptureConfig config = new ImageCaptureConfig();

        /**
         * These three setters drop their argument here; CameraX's builder keeps it.
         */
        public Builder setCaptureMode(ImageCapture.CaptureMode mode) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Builder setTargetAspectRatio(Rational ratio) {
            return this;
        }

        public Builder setTargetResolution(Size size) {
            config.resolution = size;
            return this;
        }

        public Builder setLensFacing(CameraX.LensFacing lens) {
            config.lens = lens;
            return this;
        }

        public ImageCaptureConfig build() {
            return config;
        }
    }
}
