/*
 * Click handler for a WifiTestActivity: it asks AdsManager to show the "wificlose" ad through
 * InterstitialActivity with direction OUT, then finishes the activity.
 */
package app.progress;

import android.view.View;

import app.ads.AdsManager;
import app.ads.Direction;

import com.fenvinex.godzilla.activity.InterstitialActivity;
import com.fenvinex.godzilla.activity.WifiTestActivity;

public final class WifiCloseClickListener implements View.OnClickListener {

    public final WifiTestActivity activity;

    public WifiCloseClickListener(WifiTestActivity wifiTestActivity) {
        this.activity = wifiTestActivity;
    }

    @Override
    public final void onClick(View view) {
        AdsManager.INSTANCE.showAd(this.activity, "wificlose", InterstitialActivity.class, Direction.OUT);
        this.activity.finish();
    }
}
