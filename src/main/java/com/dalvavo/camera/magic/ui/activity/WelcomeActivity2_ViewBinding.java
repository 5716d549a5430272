/*
 * Connects WelcomeActivity2's view fields and click handlers to its layout in Butter Knife style.
 * The constructor looks up each required view by id under the source view and stores it in the
 * activity's field. For the four clickable views it also keeps a reference and sets a debouncing
 * listener that calls the matching activity method. unbind reverses this once: it clears the
 * target, nulls every bound field and removes each listener.
 */
package com.dalvavo.camera.magic.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvavo.camera.magic.R;

public class WelcomeActivity2_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind uses it to reject a second call.
     */
    private WelcomeActivity2 target;

    /**
     * Clickable views are kept so unbind can detach their listeners after the activity's fields
     * are cleared.
     */
    private View startView;
    private View cameraProtocolView;
    private View privacyView;
    private View protocolConfirmView;

    @UiThread
    public WelcomeActivity2_ViewBinding(WelcomeActivity2 target) {
        // Without an explicit root, lookups start at the window's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity2_ViewBinding(final WelcomeActivity2 target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws, with the quoted field description in the
        // message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.welcome_ad, "field 'imageView'", ImageView.class);
        // The view is found untyped first because it serves both as the field and as the click
        // target.
        View view = Utils.findRequiredView(source, R.id.welcome_start, "field 'start' and method 'setStart'");
        target.start = Utils.castView(view, R.id.welcome_start, "field 'start'", ImageView.class);
        startView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a double tap calls setStart once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setStart();
            }
        });

        target.adLayout = Utils.findRequiredViewAsType(source, R.id.activity_welcome_ad_layout, "field 'adLayout'", FrameLayout.class);
        target.adPageLayout = Utils.findRequiredViewAsType(source, R.id.activity_welcome_ad_page, "field 'adPageLayout'", RelativeLayout.class);
        target.prototcolLayout = Utils.findRequiredViewAsType(source, R.id.activity_welcome_protocol_layout, "field 'prototcolLayout'", RelativeLayout.class);
        View view1 = Utils.findRequiredView(source, R.id.camera_protocol, "field 'cameraProtocol' and method 'gotoCameraProtocol'");
        target.cameraProtocol = Utils.castView(view1, R.id.camera_protocol, "field 'cameraProtocol'", TextView.class);
        cameraProtocolView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoCameraProtocol();
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.privacy_protocol, "field 'privacy' and method 'gotoPrivacyProtocol'");
        target.privacy = Utils.castView(view2, R.id.privacy_protocol, "field 'privacy'", TextView.class);
        privacyView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoPrivacyProtocol();
            }
        });

        target.protocol_txt = Utils.findRequiredViewAsType(source, R.id.protocol_txt, "field 'protocol_txt'", LinearLayout.class);
        target.protocol_confirm = Utils.findRequiredViewAsType(source, R.id.protocol_confirm, "field 'protocol_confirm'", ImageView.class);
        View view3 = Utils.findRequiredView(source, R.id.protocol_confirm_layout, "field 'protocol_confirm_layout' and method 'onProtocolConfirm'");
        target.protocol_confirm_layout = Utils.castView(view3, R.id.protocol_confirm_layout, "field 'protocol_confirm_layout'", RelativeLayout.class);
        protocolConfirmView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProtocolConfirm();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity2 t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a further unbind call already fails.
        target = null;

        t.imageView = null;
        t.start = null;
        t.adLayout = null;
        t.adPageLayout = null;
        t.prototcolLayout = null;
        t.cameraProtocol = null;
        t.privacy = null;
        t.protocol_txt = null;
        t.protocol_confirm = null;
        t.protocol_confirm_layout = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // anonymous listeners that capture it.
        startView.setOnClickListener(null);
        startView = null;

        cameraProtocolView.setOnClickListener(null);
        cameraProtocolView = null;

        privacyView.setOnClickListener(null);
        privacyView = null;

        protocolConfirmView.setOnClickListener(null);
        protocolConfirmView = null;

    }
}
