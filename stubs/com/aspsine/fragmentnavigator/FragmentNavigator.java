/*
 * Stand-in for the FragmentNavigator library (com.aspsine.fragmentnavigator), which no registry
 * serves: written from its callers. It shows the adapter's fragment for a position in the
 * container and hides the others, finding them by tag. See the README, "stubs/".
 */
package com.aspsine.fragmentnavigator;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentNavigator {
    private final FragmentManager manager;
    private final FragmentNavigatorAdapter adapter;
    private final int containerId;
    private int defaultPosition;

    public FragmentNavigator(FragmentManager manager, FragmentNavigatorAdapter adapter, int containerId) {
        this.manager = manager;
        this.adapter = adapter;
        this.containerId = containerId;
    }

    public void setDefaultPosition(int position) {
        defaultPosition = position;
    }

    /** A first start shows the default position; after a restore the fragment manager has the fragments back. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            showFragment(defaultPosition, false, false);
        }
    }

    /** Shows the fragment of the position (made anew when reset), hiding the others. */
    public void showFragment(int position, boolean reset, boolean allowingStateLoss) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment other = manager.findFragmentByTag(adapter.getTag(i));
            if (i != position && other != null) {
                transaction.hide(other);
            }
        }
        String tag = adapter.getTag(position);
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null && reset) {
            transaction.remove(fragment);
            fragment = null;
        }
        if (fragment == null) {
            transaction.add(containerId, adapter.onCreateFragment(position), tag);
        } else {
            transaction.show(fragment);
        }
        if (allowingStateLoss) {
            transaction.commitNowAllowingStateLoss();
        } else {
            transaction.commitNow();
        }
    }
}
