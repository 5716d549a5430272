/*
 * Connects BackgroundAiFragment to its layout. The constructor looks up seven views by id in the
 * given root, stores each in the matching fragment field, and gives the unlock button a debounced
 * click listener that calls unlockCurrentAi. unbind nulls those fields and detaches the listener.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;
import com.dalvavo.camera.magic.ui.widget.ViewWithProgress;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class BackgroundAiFragment_ViewBinding implements Unbinder {
    private BackgroundAiFragment target;

    /**
     * Kept only so unbind can remove the listener set on it.
     */
    private View unlockButtonView;

    @UiThread
    public BackgroundAiFragment_ViewBinding(final BackgroundAiFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws when an id is absent or the view has the wrong type, and
        // the quoted string names the field in that error.
        target.mGPUImageView = Utils.findRequiredViewAsType(source, R.id.gpuimage, "field 'mGPUImageView'", GPUImageView.class);
        target.resultImage = Utils.findRequiredViewAsType(source, R.id.backgroud_ai_image, "field 'resultImage'", ImageView.class);
        target.drawArea = Utils.findRequiredViewAsType(source, R.id.drawing_view_container, "field 'drawArea'", ViewGroup.class);
        target.relativeLayoutMask = Utils.findRequiredViewAsType(source, R.id.ai_view_container_mask, "field 'relativeLayoutMask'", RelativeLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.face_ai_container, "field 'frameLayout'", FrameLayout.class);
        target.viewWithProgress = Utils.findRequiredViewAsType(source, R.id.fragment_bg_ai_viewwithprogress, "field 'viewWithProgress'", ViewWithProgress.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.fragment_bg_ai_title_bar, "field 'title_bar'", CustomTitleBar.class);
        view = Utils.findRequiredView(source, R.id.image_ai_result_btn_unlock, "method 'unlockCurrentAi'");
        unlockButtonView = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
        // thread, so two taps delivered together call unlockCurrentAi once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.unlockCurrentAi();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BackgroundAiFragment target = this.target;
        // target also serves as the bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mGPUImageView = null;
        target.resultImage = null;
        target.drawArea = null;
        target.relativeLayoutMask = null;
        target.frameLayout = null;
        target.viewWithProgress = null;
        target.title_bar = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        unlockButtonView.setOnClickListener(null);
        unlockButtonView = null;
    }
}
