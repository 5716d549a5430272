/*
 * Stand-in for the early-alpha CameraX API that TakePhotoFragment calls (a device; that API is not
 * served): the preview gets a plain frame, takePicture writes a plain image file and calls back.
 * See the README, "stubs/".
 */
package androidx.camera.core;

/** What CameraX binds: a preview or an image capture. */
public abstract class UseCase {
    boolean bound;

    void onBind() {
        bound = true;
    }
}
