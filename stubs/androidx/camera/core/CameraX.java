/*
 * Stand-in for the early-alpha CameraX API that TakePhotoFragment calls (a device; that API is not
 * served): the preview gets a plain frame, takePicture writes a plain image file and calls back.
 * See the README, "stubs/".
 */
package androidx.camera.core;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public final class CameraX {
    private static final List<UseCase> BOUND = new ArrayList<>();

    public enum LensFacing {
        FRONT, BACK
    }

    private CameraX() {
    }

    /**
     * The owner is ignored here; CameraX unbinds when its lifecycle ends.
     */
    public static void bindToLifecycle(LifecycleOwner owner, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            BOUND.add(useCase);
            useCase.onBind();
        }
    }

    public static void unbindAll() {
        for (UseCase useCase : BOUND) {
            useCase.bound = false;
        }
        BOUND.clear();
    }
}
