/*
 * Adds a framework (android.app) fragment into a container view; Preconditions throws
 * NullPointerException for a null manager or fragment before any transaction starts.
 */
package com.dalvavo.camera.magic.image;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import androidx.annotation.NonNull;
import androidx.core.util.Preconditions;

public class FragmentUtil {

    @SuppressLint("RestrictedApi")
    public static void addFragment(@NonNull FragmentManager fragmentManager,
                                   @NonNull Fragment f, int container){
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(f);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(container, f);
        // commit only schedules the transaction, so the fragment is not attached when this method
        // returns; committing after the activity saved its state throws IllegalStateException.
        transaction.commit();
    }

}
