/*
 * Timer tick listener bound to a ScreenLockActivity; each RepeatingTimer tick calls the activity's
 * updateTime, so the display refreshes once per tick.
 */
package app.progress;

import ad.timer.RepeatingTimer;

import com.fenvinex.godzilla.activity.ScreenLockActivity;

public final class ScreenLockListener implements RepeatingTimer.TickListener {
    public final ScreenLockActivity activity;

    public ScreenLockListener(ScreenLockActivity screenLockActivity) {
        this.activity = screenLockActivity;
    }

    @Override
    public void onTick() {
        activity.updateTime();
    }
}
