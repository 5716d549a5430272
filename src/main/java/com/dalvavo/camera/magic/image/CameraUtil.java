package com.dalvavo.camera.magic.image;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.SparseIntArray;
import android.view.Surface;

public class CameraUtil {

    private static final String TAG = "CameraUtil";


    // The max preview width that is guaranteed by Camera2 API
    private static final int MAX_WIDTH = 1920;
    // The max preview height that is guaranteed by Camera2 API
    private static final int MAX_HEIGHT = 1080;

    /**
     * Values per display rotation. getImageRotation adds the sensor rotation and 270 on top, so
     * ROTATION_0 contributes (90 + 270) % 360 = 0.
     */
    private static final SparseIntArray ROTATION_MAP = new SparseIntArray();

    static {
        ROTATION_MAP.append(Surface.ROTATION_0, 90);
        ROTATION_MAP.append(Surface.ROTATION_90, 0);
        ROTATION_MAP.append(Surface.ROTATION_180, 270);
        ROTATION_MAP.append(Surface.ROTATION_270, 180);
    }

    private static final MeteringRectangle[] DEFAULT_REGIONS =
            { new MeteringRectangle(0, 0, 0, 0, 0) };

    private CameraUtil(){}


    private static float getAspectRatio(CameraCharacteristics chars){
        Rect activeRect = chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        return (float) activeRect.width() / activeRect.height();
    }

    /**
     * The upper bound is checked first, so when min > max the result is max.
     */
    public static int clamp(int value, int min, int max){
        if(value > max) return max;
        if(value < min) return min;
        return value;
    }

    /**
     * Returns image orientation in degrees
     * @param displayRotation get from WindowManager
     * @param sensorRotation get from CameraCharacteristics
     * @return int which is 0, 90, 180 or 270 degrees
     */
    public static int getImageRotation(int displayRotation, int sensorRotation){
        // Example: ROTATION_0 with sensor 90 gives (90 + 90 + 270) % 360 = 90; ROTATION_90 with
        // sensor 90 gives 0. An unmapped display rotation reads as 0.
        return (ROTATION_MAP.get(displayRotation) + sensorRotation + 270)%360;
    }

    /**
     * An another method to get image rotation based on SENSOR_ORIENTATION
     * @param displayRotation same as getImageRotation
     * @param chars CameraCharacteristics
     * @return same as getImageRotation
     */
    public static int getSensorRotation(int displayRotation, CameraCharacteristics chars){
        // A missing SENSOR_ORIENTATION counts as 0.
        Integer sensorOrientation = chars.get(CameraCharacteristics.SENSOR_ORIENTATION);
        if (sensorOrientation == null)
            sensorOrientation = 0;
        return (ROTATION_MAP.get(displayRotation) + sensorOrientation + 270)%360;
    }

    /**
     * Rotates a normalized 0..1 point within the unit square. For example, 90 maps (0.2, 0.7) to
     * (0.7, 0.8). Other angles return null.
     */
    public static PointF rotatePoint(float x, float y, int rotation){
        switch (rotation){
            case 0:
                return new PointF(x, y);
            case 90:
                return new PointF(y, 1 - x);
            case 180:
                return new PointF(1 - x, 1 - y);
            case 270:
                return new PointF(1 - y, x);
            default:
                return null;
        }
    }

}
