/*
 * Elastic ease-out: 1 plus a sine wave that decays by 2^(-10t).
 */
package app.ui.anim;

import android.view.animation.Interpolator;

/**
 * 创建弹性插值器
 */
public class ElasticOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        // At t=0 the sine term is sin(-π/2)=-1, which gives 0. At t=1 it gives 1+2^-10≈1.001, a
        // slight overshoot.
        return (float) (Math.pow(2, -10 * t) * Math.sin(2 * Math.PI * (t - 0.1f) / 0.4f) + 1);
    }
}
