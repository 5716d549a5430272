/*
 * Binds ProtocolFragment's checkbox image and attaches debounced click listeners to the start
 * button, both protocol links and the confirm row, each calling the matching fragment method.
 * unbind removes all four listeners and clears the references.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;

public class ProtocolFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; unbind uses it to reject a second call.
     */
    private ProtocolFragment target;

    /**
     * Each clicked view is kept in its own field so unbind can detach each listener.
     */
    private View startView;

    private View privacyProtocolView;

    private View cameraProtocolView;

    private View protocolConfirmLayoutView;

    @UiThread
    public ProtocolFragment_ViewBinding(ProtocolFragment target, View source) {
        this.target = target;

        // The lookup is required: a missing id or wrong view type throws IllegalStateException
        // during construction.
        target.protocol_confirm = Utils.findRequiredViewAsType(source, R.id.protocol_confirm, "field 'protocol_confirm'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.welcome_start, "method 'setStart'");

        startView = view;
        // The debouncing listener ignores repeat clicks in quick succession, so a double tap on
        // start navigates once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setStart();
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_protocol, "method 'gotoPrivacyProtocol'");

        privacyProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoPrivacyProtocol();
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_protocol, "method 'gotoCameraProtocol'");

        cameraProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoCameraProtocol();
            }
        });
        view = Utils.findRequiredView(source, R.id.protocol_confirm_layout, "method 'onProtocolConfirm'");

        protocolConfirmLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProtocolConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears the fragment's field and each listener so the destroyed views are no longer
        // referenced; calling unbind again throws.
        ProtocolFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.protocol_confirm = null;

        startView.setOnClickListener(null);
        startView = null;
        privacyProtocolView.setOnClickListener(null);
        privacyProtocolView = null;
        cameraProtocolView.setOnClickListener(null);
        cameraProtocolView = null;
        protocolConfirmLayoutView.setOnClickListener(null);
        protocolConfirmLayoutView = null;
    }
}
