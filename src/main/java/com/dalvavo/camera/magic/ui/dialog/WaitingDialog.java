/*
 * Shows a non-cancelable waiting dialog with caller-supplied title and subtitle resources and a
 * seconds counter, and loads a list ad into its container when the Account singleton reports
 * support. Every resume schedules a countdown tick, whatever the account state; when the count
 * reaches zero the handler posts UnlockWaitingEvent if the dialog's type equals the static
 * targetType, otherwise SaveWaitingEvent, and then dismisses. onPause and onResume share
 * resumeState and the handler's pending message to stop and restart the count.
 */
package com.dalvavo.camera.magic.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.fenvinex.godzilla.GodzillaSDK;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseDialogFragment;
import com.dalvavo.camera.magic.event.SaveWaitingEvent;
import com.dalvavo.camera.magic.event.UnlockWaitingEvent;
import com.dalvavo.camera.magic.image.Account;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class WaitingDialog extends BaseDialogFragment {
    private Activity activity;
    public static int defaultType = 1;
    /**
     * Static and shared by every instance; its value at the moment the count ends decides which
     * event is posted, and it starts at 0.
     */
    public static int targetType;
    private int type;
    @BindView(R.id.dialog_waiting_title_1)
    TextView mainTitle;
    @BindView(R.id.dialog_waiting_title_2)
    TextView subTitle;
    @BindView(R.id.dialog_waiting_time)
    TextView textView;
    @BindView(R.id.dialog_waiting_ad_container)
    FrameLayout frameLayout;
    private int titleRes;
    private int subtitleRes;

    /**
     * From 3 the counter shows 2, 1 and 0, and the fourth tick, roughly four seconds after resume,
     * posts the event.
     */
    private int countdown = 3;
    private int resumeState = 0;
    // Counts down once per second while resumed, then posts the event matching the dialog type
    private Handler countdownHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                // Pausing removes the pending tick. onResume reschedules, so the count continues
                // from its current value.
                if(resumeState == 1) {
                    if (countdown == 0) {
                        if(type == targetType){
                            EventBus.getDefault().post(new UnlockWaitingEvent());
                        }else{
                            EventBus.getDefault().post(new SaveWaitingEvent());
                        }
                        dismiss();
                    } else {
                        countdown--;
                        textView.setText(countdown+"");
                        countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_waiting;
    }

    public WaitingDialog() {
    }

    /**
     * type is compared with targetType when the count ends; for example type 1 with targetType 1
     * posts UnlockWaitingEvent, while type 1 with targetType 0 posts SaveWaitingEvent.
     */
    public WaitingDialog(Activity activity, int titleRes, int subtitleRes, int type){
        this.activity = activity;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
        this.type = type;
        setCancelable(false);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);
        // titleRes and subtitleRes are string resource ids, set only by the four-argument
        // constructor.
        mainTitle.setText(titleRes);
        subTitle.setText(subtitleRes);
        if(Account.getInstance().isSupported()) {
            // Fills frameLayout through showListAdsSync under that placement name with size
            // arguments 275 and 180; skipped entirely when the account is unsupported.
            GodzillaSDK.INSTANCE.showListAdsSync(getActivity(), "result_lock_info_flow"
                    , frameLayout, 275, 180);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumeState = 0;
        countdownHandler.removeMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeState = 1;
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
    }
}
