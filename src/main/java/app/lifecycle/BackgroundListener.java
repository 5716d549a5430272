/*
 * Callback that receives a boolean flag and a Context on background events.
 */
package app.lifecycle;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface BackgroundListener {

    void onBackground(boolean b, @NotNull Context context);

}
