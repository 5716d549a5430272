/*
 * Binds PhotoAiFragment's annotated view fields to views in its inflated layout and wires the
 * unlock button to unlockCurrentAi, following ButterKnife's Unbinder pattern; unbind undoes both.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;
import com.dalvavo.camera.magic.ui.widget.ViewWithProgress;

public class PhotoAiFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to reject a second call.
     */
    private PhotoAiFragment target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View unlockView;

    @UiThread
    public PhotoAiFragment_ViewBinding(PhotoAiFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is missing or the view has another
        // type, so the layout must contain all seven ids.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.photo_ai_image, "field 'imageView'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.photo_ai_container, "field 'frameLayout'", FrameLayout.class);
        target.viewWithProgress = Utils.findRequiredViewAsType(source, R.id.fragment_photo_ai_viewwithprogress, "field 'viewWithProgress'", ViewWithProgress.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.fragment_photp_ai_title_bar, "field 'title_bar'", CustomTitleBar.class);
        target.relativeLayoutMask = Utils.findRequiredViewAsType(source, R.id.ai_view_container_mask, "field 'relativeLayoutMask'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.image_ai_result_btn_unlock, "method 'unlockCurrentAi'");

        unlockView = view;
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap
        // calls unlockCurrentAi once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.unlockCurrentAi();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears the fragment's view fields so they no longer point into the destroyed view
        // hierarchy; a second call throws because target is already null.
        PhotoAiFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imageView = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.frameLayout = null;
        target.viewWithProgress = null;
        target.title_bar = null;
        target.relativeLayoutMask = null;

        unlockView.setOnClickListener(null);
        unlockView = null;
    }
}
