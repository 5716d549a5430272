/*
 * Stand-in for the FragmentNavigator library (com.aspsine.fragmentnavigator), which no registry
 * serves: written from its callers. See the README, "stubs/".
 */
package com.aspsine.fragmentnavigator;

import androidx.fragment.app.Fragment;

public interface FragmentNavigatorAdapter {
    Fragment onCreateFragment(int position);

    String getTag(int position);

    int getCount();
}
