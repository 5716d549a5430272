/*
 * ButterKnife binding for BgGuideDialog. The constructor fills both step fields from the inflated
 * view and routes the two buttons to btNext and btDimiss. unbind undoes all of this so the dialog
 * no longer holds the views. Each lookup throws if a required view id is missing from the layout.
 */
package com.dalvavo.camera.magic.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;

public class BgGuideDialog_ViewBinding implements Unbinder {
    private BgGuideDialog target;
    /**
     * Kept so that unbind can remove the click listeners it added.
     */
    private View next_btn,dismiss;

    @UiThread
    public BgGuideDialog_ViewBinding(final BgGuideDialog target, View source) {
        this.target = target;

        target.bg_guide_step_1 = Utils.findRequiredViewAsType(source, R.id.bg_guide_step_1, "field 'bg_guide_step_1'", RelativeLayout.class);
        target.bg_guide_step_2 = Utils.findRequiredViewAsType(source, R.id.bg_guide_step_2, "field 'bg_guide_step_2'", RelativeLayout.class);

        next_btn = Utils.findRequiredView(source, R.id.img_bg_guide_btn_1, "method 'btNext'");
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, so one double tap cannot run btNext twice.
        next_btn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btNext();
            }
        });

        dismiss = Utils.findRequiredView(source, R.id.img_bg_guide_btn_2, "method 'btDimiss'");
        dismiss.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btDimiss();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        BgGuideDialog dialog = target;
        // A second unbind fails at once instead of clearing fields that are already null.
        if (dialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first so that the check above catches any repeat call.
        target = null;

        dialog.bg_guide_step_1 = null;
        dialog.bg_guide_step_2 = null;

        next_btn.setOnClickListener(null);
        next_btn = null;
        dismiss.setOnClickListener(null);
        dismiss = null;

    }
}
