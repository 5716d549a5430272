/*
 * Unit of work run with a Context and an int, plus a stop hook.
 */
package app.lifecycle;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface LocalTask {
    void doWork(@NotNull Context context, int i);

    void onStop();
}
