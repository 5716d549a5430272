/*
 * Stand-in for the GDT (YLH) ad SDK, which no registry serves: only the members that the project
 * calls. Loads answer at once on the main looper with a plain placeholder ad; showing an ad ends it
 * by the listener calls that a real ad makes. See the README, "stubs/".
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADExposure();

    void onADLoaded(long expireTimestamp);
}
