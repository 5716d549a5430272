/*
 * Stand-in for the CSJ (Pangle) ad SDK, which no registry serves: only the members that the project
 * calls. Loads answer at once on the main looper with a plain placeholder ad; showing an ad ends it
 * by the listener calls that a real ad makes. See the README, "stubs/".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

final class Placeholder {
    private Placeholder() {
    }

    /** The plain placeholder of an ad: "AD" and its unit id. */
    static TextView view(Context context, String unitId) {
        TextView view = new TextView(context);
        view.setText("AD " + unitId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x8E, 0x24, 0xAA));
        view.setMinHeight(120);
        return view;
    }
}
