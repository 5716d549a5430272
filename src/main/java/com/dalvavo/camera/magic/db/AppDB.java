package com.dalvavo.camera.magic.db;

import android.content.Context;

/** The app's database; no table is in use, so it holds only the application context. */
public final class AppDB {
    private static AppDB instance;
    private final Context context;

    private AppDB(Context context) {
        // The application context is kept, so a passed activity is not held for the singleton's
        // whole lifetime.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppDB getInstance(Context context) {
        if (instance == null) {
            instance = new AppDB(context);
        }
        return instance;
    }
}
