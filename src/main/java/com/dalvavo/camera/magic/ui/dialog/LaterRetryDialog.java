/*
 * Non-cancelable dialog with a close button, a retry button and a give-up text. When
 * Account.isSupported() is true, it also loads a list ad into its container at creation. Close and
 * retry each report their action and dismiss the dialog. Give-up reports and posts a
 * LaterRetryEvent on the default EventBus without dismissing. Every report names the parent
 * fragment, or else the activity, as the page.
 */
package com.dalvavo.camera.magic.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.godzilla.GodzillaSDK;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseDialogFragment;
import com.dalvavo.camera.magic.event.LaterRetryEvent;
import com.dalvavo.camera.magic.image.Account;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class LaterRetryDialog extends BaseDialogFragment {

    Activity activity;

    /**
     * A dialog made with this constructor keeps the default cancelable state; only the Activity
     * overload calls setCancelable(false).
     */
    public LaterRetryDialog(){
    }

    public LaterRetryDialog(Activity activity){
        this.activity = activity;
        setCancelable(false);
    }

    @BindView(R.id.dialog_waiting_ad_container)
    FrameLayout frameLayout;
    @BindView(R.id.close_btn)
    ImageView closeBtn;
    @BindView(R.id.dialog_btn_later_retry)
    ImageView retryBtn;
    @BindView(R.id.dialog_txt_later_retry)
    TextView giveUpBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_later_retry;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
        // The ad is placed in frameLayout under the "result_retain_full_info_flow" placement. When
        // isSupported() is false, the container is left as the layout defines it.
        if (Account.getInstance().isSupported()) {
            GodzillaSDK.INSTANCE.showListAdsSync(getActivity(), "result_retain_full_info_flow", frameLayout,275,180);
        }

        // The three handlers differ only in the action they report and in what follows the report.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                reportEvent(className, "close", "", "");
                dismiss();

            }
        });

        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                reportEvent(className, "retry", "", "");
                dismiss();
            }
        });

        giveUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // No dismiss() follows, so the dialog stays up until something else closes it.
                reportEvent(className, "give_up", "", "");
                EventBus.getDefault().post(new LaterRetryEvent());
            }
        });

    }
}
