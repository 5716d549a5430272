/*
 * BaseActivity adds each activity in onCreate and removes it in onDestroy through the
 * package-private add and remove. The list therefore holds the screens that have not yet been
 * destroyed.
 */
package com.dalvavo.camera.magic.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's open activities, oldest first. */
public final class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    void add(Activity activity) {
        activities.add(activity);
    }

    void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity, the given one too. */
    public void exit(Activity activity) {
        // Loops over a copy, so removals from the list during the loop leave the iteration intact.
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
        activity.finish();
    }
}
