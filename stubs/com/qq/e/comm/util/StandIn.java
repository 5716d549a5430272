/*
 * Stand-in for the GDT (YLH) ad SDK, which no registry serves: only the members that the project
 * calls. Loads answer at once on the main looper with a plain placeholder ad; showing an ad ends it
 * by the listener calls that a real ad makes. See the README, "stubs/".
 */
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/** What the stand-in's ads share: the main looper and the plain placeholder view. */
public final class StandIn {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    public static TextView view(Context context, String unitId) {
        TextView view = new TextView(context);
        view.setText("AD " + unitId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x00, 0x79, 0x6B));
        view.setMinHeight(120);
        return view;
    }
}
