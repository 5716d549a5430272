/*
 * Two-step full-screen guide dialog. The first button hides step one and shows step two. The
 * second button records in AppPrefs that the guide was seen and then closes the dialog. Each
 * button passes "bg_guide" and its step number to reportEvent, naming the hosting parent fragment
 * or activity as the page. onStart stretches the transparent window across the whole display from
 * the top.
 */
package com.dalvavo.camera.magic.ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseDialogFragment;
import com.dalvavo.camera.magic.image.AppPrefs;

@SuppressLint("ValidFragment")
public class BgGuideDialog extends BaseDialogFragment {


    /**
     * Step containers swapped by btNext; BgGuideDialog_ViewBinding fills both, and both must exist
     * in dialog_bg_guide.
     */
    @BindView(R.id.bg_guide_step_1)
    RelativeLayout bg_guide_step_1;
    @BindView(R.id.bg_guide_step_2)
    RelativeLayout bg_guide_step_2;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bg_guide;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        // Removes the title bar and makes the background transparent. A touch outside cannot close
        // the dialog, but nothing here blocks the back key.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);

    }

    @OnClick(R.id.img_bg_guide_btn_1)
    public void btNext() {
        bg_guide_step_1.setVisibility(View.GONE);
        bg_guide_step_2.setVisibility(View.VISIBLE);


        // The page name is the parent fragment's class name if there is one, else the activity's,
        // else an empty string when the dialog is detached.
        String className = "";
        if (getParentFragment() != null) {
            className = getParentFragment().getClass().getSimpleName();
        } else {
            if (getActivity() == null) {
                className = "";
            } else {
                className = getActivity().getClass().getSimpleName();
            }
        }
        reportEvent(className, "bg_guide", "1", "");



    }

    @OnClick(R.id.img_bg_guide_btn_2)
    public void btDimiss() {
        // Only this second step writes the preference; closing the dialog any other way leaves it
        // unset.
        AppPrefs.setBgGuide(true);

        String className = "";
        if (getParentFragment() != null) {
            className = getParentFragment().getClass().getSimpleName();
        } else {
            if (getActivity() == null) {
                className = "";
            } else {
                className = getActivity().getClass().getSimpleName();
            }
        }
        reportEvent(className, "bg_guide", "2", "");

        dismiss();


    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        // Replaces the transparent background set in initData with the transparent2 color
        // resource.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent2)));
        // getActivity() is used without a null check, so the dialog must be attached when it
        // starts.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: on a 1080 by 2340 display the window is first sized to 1080 by 2340 pixels,
        // then the params below override width and height.
        window.setLayout(dm.widthPixels, dm.heightPixels);
        WindowManager.LayoutParams params = window.getAttributes();
        // Pinned to the top edge at full width; the height rule follows.
        params.gravity = Gravity.TOP;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // With this exact flag combination the height is pinned to the screen height
        if (window.getAttributes().flags != 66816) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.height = dm.heightPixels;
        }


        window.setAttributes(params);
    }


}
