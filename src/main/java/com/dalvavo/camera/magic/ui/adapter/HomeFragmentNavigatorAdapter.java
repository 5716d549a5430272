/*
 * Supplies fragments to a FragmentNavigator by position: 0 gives HomePageFragment and 1 gives
 * PersonalFragment. Each fragment's tag is its position written as a string.
 */
package com.dalvavo.camera.magic.ui.adapter;

import androidx.fragment.app.Fragment;

import com.aspsine.fragmentnavigator.FragmentNavigatorAdapter;
import com.dalvavo.camera.magic.ui.fragment.HomePageFragment;
import com.dalvavo.camera.magic.ui.fragment.PersonalFragment;

public class HomeFragmentNavigatorAdapter implements FragmentNavigatorAdapter {

    @Override
    public Fragment onCreateFragment(int position) {
        switch (position) {
            case 0: {
                return new HomePageFragment();
            }
            case 1: {
                return new PersonalFragment();
            }
            default:
                // Every position except 0 and 1 lands here, including 2 and 3, which getCount
                // reports.
                return null;
        }
    }

    @Override
    public String getTag(int position) {
        // For example, position 1 gets the tag "1".
        return String.valueOf(position);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
