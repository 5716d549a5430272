/*
 * Non-cancelable dialog with two actions. Set-wallpaper posts a WallpaperEvent and go-home posts a
 * GoHomeEvent on the default EventBus; each reports the action first and dismisses afterwards.
 * When Account.isSupported() is true, it loads a list ad into its container during initData. The
 * reported page name is the parent fragment's class when there is one, otherwise the activity's.
 */
package com.dalvavo.camera.magic.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.fenvinex.godzilla.GodzillaSDK;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseDialogFragment;
import com.dalvavo.camera.magic.event.GoHomeEvent;
import com.dalvavo.camera.magic.event.WallpaperEvent;
import com.dalvavo.camera.magic.image.Account;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class SaveDialog extends BaseDialogFragment {

    Activity activity;

    public SaveDialog(){
    }

    /**
     * Only this overload calls setCancelable(false); the no-argument constructor keeps the
     * default.
     */
    public SaveDialog(Activity activity){
        this.activity = activity;
        setCancelable(false);
    }
    @BindView(R.id.dialog_waiting_ad_container)
    FrameLayout frameLayout;

    @BindView(R.id.dialog_btn_set_wallpaper)
    ImageView imageView;


    @BindView(R.id.dialog_btn_go_home)
    TextView textView;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_save;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
        // The ad is placed in frameLayout under the "save_dialog_info_flow" placement. Otherwise
        // the container stays as the layout defines it.
        if (Account.getInstance().isSupported()) {
            GodzillaSDK.INSTANCE.showListAdsSync(getActivity(), "save_dialog_info_flow",frameLayout,275,180);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The page is the parent fragment if one exists, otherwise the hosting activity,
                // and the simple class name of whichever is chosen is reported.
                Fragment fragment = getParentFragment();
                Object page;
                if(fragment!=null){
                    page = fragment;
                }else {
                    page = getActivity();
                }
                String pageName=page.getClass().getSimpleName();
                reportEvent(pageName, "set_wallpaper", "", "");
                // The dialog does not act on the choice itself; it only posts the event and
                // closes.
                EventBus.getDefault().post(new WallpaperEvent());

                dismiss();
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = getParentFragment();
                Object page;
                if(fragment!=null){
                    page = fragment;
                }else {
                    page = getActivity();
                }
                String pageName=page.getClass().getSimpleName();
                reportEvent(pageName, "go_home", "", "");
                // Same order as the wallpaper button: report, post the event, then dismiss.
                EventBus.getDefault().post(new GoHomeEvent());

                dismiss();
            }
        });


    }
}
