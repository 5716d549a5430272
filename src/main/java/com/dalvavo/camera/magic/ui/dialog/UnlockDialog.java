/*
 * A dialog fragment that offers a reward video to unlock a home feature. initData styles the
 * window and hides the auto-unlock text unless Account is ready. It then wires two buttons, and
 * each one reports a button event named after the host activity. Unlock starts the video for the
 * placement that homeUnlockKey picks from the AI type stored in AppPrefs, passing
 * AppConstants.statisticsCallback as the result callback, and then dismisses.
 */
package com.dalvavo.camera.magic.ui.dialog;

import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseDialogFragment;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.image.Account;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.fenvinex.godzilla.GodzillaSDK;

import butterknife.BindView;

/** Unlocks a home feature: unlock plays the reward video of the feature's home placement; close dismisses. */
public class UnlockDialog extends BaseDialogFragment {
    @BindView(R.id.close_btn)
    ImageView closeBtn;
    @BindView(R.id.dialog_btn_unlock)
    ImageView unlockBtn;
    @BindView(R.id.dialog_unlock_auto_txt)
    TextView autoLock;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_unlock;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initData() {
        // Removes the title bar, and the transparent window background lets only the layout's own
        // drawing show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The hint is removed from the layout (GONE), so it takes up no space when the account is
        // not ready.
        if (!Account.getInstance().isReady()) {
            autoLock.setVisibility(View.GONE);
        }
        closeBtn.setOnClickListener(v -> {
            // getActivity() is read when the button is clicked, while the dialog is still
            // attached, because dismiss comes after the report.
            reportEvent(getActivity().getClass().getSimpleName(), "close", "", "");
            dismiss();
        });
        unlockBtn.setOnClickListener(v -> {
            reportEvent(getActivity().getClass().getSimpleName(), "unlock", "", "");
            // The dialog dismisses as soon as the video is requested, not when it closes, so the
            // outcome has to arrive through the callback.
            GodzillaSDK.INSTANCE.showRewardVideo(getActivity(), homeUnlockKey(), getActivity(), AppConstants.statisticsCallback);
            dismiss();
        });
    }

    /** The home unlock placement of the AI type that AppPrefs holds. */
    private static String homeUnlockKey() {
        // Each AI code maps to its own home placement, and any value not listed falls back to the
        // background unlock placement.
        switch (AppPrefs.getAiType()) {
            case AppConstants.CODE_OLD:
                return AppConstants.HOME_OLD_UNLOCK_REWARD;
            case AppConstants.CODE_YOUNG:
                return AppConstants.HOME_YOUNG_UNLOCK_REWARD;
            case AppConstants.CODE_SEX:
                return AppConstants.HOME_SEX_UNLOCK_REWARD;
            case AppConstants.CODE_FACE:
                return AppConstants.HOME_FACE_UNLOCK_REWARD;
            case AppConstants.CODE_SWEET:
                return AppConstants.HOME_SWEET_UNLOCK_REWARD;
            case AppConstants.CODE_FRESH:
                return AppConstants.HOME_FRESH_UNLOCK_REWARD;
            case AppConstants.CODE_CARTOONS:
                return AppConstants.HOME_CARTOONS_UNLOCK_REWARD;
            case AppConstants.CODE_JAPANESE:
                return AppConstants.HOME_JAPANESE_UNLOCK_REWARD;
            case AppConstants.CODE_HAIR:
                return AppConstants.HOME_HAIR_UNLOCK_REWARD;
            default:
                return AppConstants.HOME_BG_UNLOCK_REWARD;
        }
    }
}
