/*
 * Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: only the members that the project
 * calls. Loads answer at once on the main looper with a plain placeholder ad; showing an ad ends it
 * by the listener calls that a real ad makes. See the README, "stubs/".
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
