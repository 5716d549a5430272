/*
 * Shows a non-cancelable dialog offering to unlock something, either by a button or, when the
 * Account singleton is both supported and ready, automatically after a short countdown. Both paths
 * post a ComposeUnlockEvent on the default EventBus and dismiss; the close button only dismisses.
 * The countdown runs on a Handler driven by the lifecycle: onResume schedules the first tick, each
 * tick schedules the next, and onPause removes any pending tick, with resumeState shared as the
 * guard. Button clicks are reported through reportEvent under the class name of the parent
 * fragment or, failing that, the activity.
 */
package com.dalvavo.camera.magic.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseDialogFragment;
import com.dalvavo.camera.magic.event.ComposeUnlockEvent;
import com.dalvavo.camera.magic.image.Account;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class UnlockAndWaitingDialog extends BaseDialogFragment{
    /**
     * Set only by the three-argument constructor; an instance made through the empty constructor
     * keeps it null.
     */
    private Activity activity;
    private int lockType;
    private int sourceId;
    @BindView(R.id.dialog_waiting_title_1)
    TextView mainTitle;
    @BindView(R.id.dialog_waiting_title_2)
    TextView subTitle;
    @BindView(R.id.dialog_unlock_auto_txt)
    TextView autoLock;
    @BindView(R.id.dialog_waiting_ad_container)
    FrameLayout frameLayout;
    @BindView(R.id.dialog_waiting_time)
    TextView timeTxt;
    @BindView(R.id.dialog_unlock_close_btn)
    ImageView closeBtn;
    @BindView(R.id.dialog_btn_unlock)
    ImageView unlockBtn;
    @BindView(R.id.dialog_waiting_page)
    LinearLayout waitingLayout;
    @BindView(R.id.dialog_unlock_page)
    LinearLayout unlockLayout;

    /**
     * Ticks remaining; from 3 the text shows 2, 1 and 0 on successive ticks, and the fourth tick
     * posts the event, about four seconds after resume.
     */
    private int countdown = 3;
    /**
     * 1 between onResume and onPause, 0 otherwise; a tick that arrives while it is 0 does nothing
     * and schedules nothing.
     */
    private int resumeState = 0;
    private int pendingCount;
    // Counts down once per second while resumed, then posts the unlock event
    private Handler countdownHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                // Pausing removes the pending tick. onResume starts a new chain, and countdown
                // carries on from where it stopped rather than restarting.
                if(resumeState == 1) {
                    if (countdown == 0) {
                        EventBus.getDefault().post(new ComposeUnlockEvent());
                        dismiss();
                    } else {
                        countdown--;
                        autoLock.setText(countdown + "秒后自动解锁");
                        countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_unlock_and_waiting;
    }

    public UnlockAndWaitingDialog(){
    }

    public UnlockAndWaitingDialog(Activity activity, int lockType, int sourceId){
        this.activity = activity;
        this.lockType = lockType;
        this.sourceId = sourceId;
        // Blocks back-key dismissal, so only the two buttons or the countdown close the dialog.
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
        // Without a supported and ready account no countdown is ever scheduled, so the
        // auto-unlock hint is hidden.
        if(!Account.getInstance().isReady() || !Account.getInstance().isSupported()){
            autoLock.setVisibility(View.GONE);
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Object au = getParentFragment() != null ? getParentFragment() : activity;
                reportEvent(au.getClass().getSimpleName(),"close","","");
            }
        });
        unlockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ComposeUnlockEvent());
                Object au = getParentFragment() != null ? getParentFragment() : activity;
                reportEvent(au.getClass().getSimpleName(),"unlock","","");
                dismiss();
            }
        });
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
        // Uses the same account test as initData, so the auto-unlock hint is visible exactly when
        // the countdown can run.
        if(Account.getInstance().isSupported() && Account.getInstance().isReady()){
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
