/*
 * Builds camera2 regions and crop rectangles. A normalized tap point (0–1 on both axes) is rotated
 * with CameraUtil.rotatePoint and scaled into the sensor's active array. It is then turned into a
 * square whose side is a fixed share of the array's shorter side, clamped to the array and
 * weighted with DEFAULT_SIZE. getCropRegion separately derives a centred rectangle for a zoom
 * factor.
 */
package com.dalvavo.camera.magic.image;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;

public class CameraRegionUtil {

    /**
     * Only the weight DEFAULT_SIZE uses FOCUS_RATIO. The square's side comes from AREA_RATIO
     * (focus) or METERING_RATIO (metering).
     */
    private static final float FOCUS_RATIO = 0.022f;
    private static final float METERING_RATIO = 0.2f;
    private static final float AREA_RATIO = 0.3f;

    /**
     * A zero-size rectangle with weight 0, which camera2 treats as "don't care". getDefaultRegions
     * returns this one shared array rather than a copy.
     */
    private static final MeteringRectangle[] DEFAULT_REGIONS =
            { new MeteringRectangle(0, 0, 0, 0, 0) };

    /**
     * lerp(0, 1000, 0.022) gives 22, a low weight within MeteringRectangle's 0–1000 range.
     */
    private static final int DEFAULT_SIZE =
            (int) lerp(0F, 1000F, FOCUS_RATIO);

    private CameraRegionUtil(){}

    /**
     * Create metering areas for camera 2api
     * @param x  A number between 0 and 1 (left to right) where the meter <br>
     *           will be set to.
     * @param y  A number between 0 and 1 (top to bottom) where the meter <br>
     *           will be set to.
     * @param activeRegion active region of pixel array
     * @param sensorRotation phone/sensor rotation
     * @return MeteringRectangle used for setting meter
     */
    public static MeteringRectangle[] createFocusRegions(float x, float y,
                                                  Rect activeRegion,
                                                  int sensorRotation){
        // Focus squares span 0.3 of the shorter side, larger than the 0.2 used for metering.
        return createRegions(x, y, AREA_RATIO, activeRegion, sensorRotation);
    }

    public static MeteringRectangle[] createMeteringRegions(float x, float y,
                                                            Rect activeRegion,
                                                            int sensorRotation){
        return createRegions(x, y, METERING_RATIO, activeRegion, sensorRotation);
    }

    /**
     * Keeps the array centre and divides each dimension by zoom; e.g. a 4000x3000 array at zoom 2
     * gives shifts 1000 and 750, so (1000, 750, 3000, 2250). Nothing is clamped, so a zoom below 1
     * yields a rectangle reaching outside the array.
     */
    public static Rect getCropRegion(CameraCharacteristics chars, float zoom){
        Rect activeRect = chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        int centerX = activeRect.width()/2 ,
                centerY = activeRect.height()/2,
                shiftX = (int)(0.5F * activeRect.width() / zoom),
                shiftY = (int)(0.5F * activeRect.height() / zoom);
        return new Rect(centerX - shiftX, centerY - shiftY,
                centerX + shiftX, centerY + shiftY);
    }

    public static MeteringRectangle[] getDefaultRegions(){
        return DEFAULT_REGIONS;
    }

    /**
     * Linear interpolation: t = 0 gives a, t = 1 gives b, and values in between blend them.
     */
    public static float lerp(float a, float b, float t){
        return a + t * (b - a);
    }

    public static MeteringRectangle[] createRegions(float x, float y, float regionRatio,
                                                    Rect activeRegion,
                                                    int sensorRotation){
        // Half the square's side; e.g. ratio 0.2 on a 4000x3000 array gives 0.1 * 3000 = 300, a
        // 600-pixel square.
        final int shift =
                (int) ((0.5F * regionRatio) * Math.min(activeRegion.width(), activeRegion.height()));

        // rotatePoint returns null for any rotation other than 0, 90, 180 or 270, so
        // sensorRotation must be one of those or the next line throws.
        PointF p = CameraUtil.rotatePoint(x, y, sensorRotation);
        // The rotated fraction is offset from the array's left and top; e.g. (0.5, 0.5) on a
        // 4000-wide array with left 0 gives centre x 2000.
        int centerX = (int)(activeRegion.left + p.x * activeRegion.width());
        int centerY = (int)(activeRegion.top + p.y * activeRegion.height());

        Rect meteringRegion = new Rect(centerX - shift, centerY - shift, centerX + shift, centerY + shift);
        // Clamp to active region
        meteringRegion.left = CameraUtil.clamp(meteringRegion.left, activeRegion.left, activeRegion.right);
        meteringRegion.top = CameraUtil.clamp(meteringRegion.top, activeRegion.top, activeRegion.bottom);
        meteringRegion.right = CameraUtil.clamp(meteringRegion.right, activeRegion.left, activeRegion.right);
        meteringRegion.bottom = CameraUtil.clamp(meteringRegion.bottom, activeRegion.top, activeRegion.bottom);

        // Clamping edges independently makes a tap near a border give a smaller, off-centre
        // square; e.g. centre x 100 with shift 300 on an array from 0 gives left 0, right 400.
        return new MeteringRectangle[]{ new MeteringRectangle(meteringRegion, DEFAULT_SIZE) };

    }

}
