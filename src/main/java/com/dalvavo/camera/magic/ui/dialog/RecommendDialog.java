/*
 * Non-cancelable dialog whose background and unlock behaviour depend on bannerType 0, 1 or 2.
 * Unlock writes the chosen feature's action, type and flow to AppPrefs, with home operation type
 * "recommend". It then asks the ad SDK to show a rewarded video under a matching placement id,
 * reports, and dismisses. Close instead opens a LaterRetryDialog on the activity's fragment
 * manager and dismisses itself. Both buttons report their action with the hosting page's name.
 */
package com.dalvavo.camera.magic.ui.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;

import com.fenvinex.godzilla.GodzillaSDK;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseDialogFragment;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.image.AppPrefs;

@SuppressLint("ValidFragment")
public class RecommendDialog extends BaseDialogFragment {

    @BindView(R.id.close_btn)
    ImageView closeBtn;
    @BindView(R.id.dialog_btn_unlock)
    ImageView unlockBtn;
    @BindView(R.id.dialog_rec_bg)
    ImageView recBg;

    /**
     * Chooses the banner image and the feature written on unlock. A dialog built with the
     * no-argument constructor keeps 0 and behaves as the first banner.
     */
    private int bannerType = 0;


    public RecommendDialog(){
    }

    public RecommendDialog(int bannerType){
        this.bannerType = bannerType;
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recommend;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().setCanceledOnTouchOutside(false);


        // A value outside 0 to 2 leaves recBg with the image from the layout.
        if(bannerType ==0){
            recBg.setImageResource(R.drawable.banner_crop);
        }else if(bannerType ==1){
            recBg.setImageResource(R.drawable.banner_clothes);
        }else if(bannerType ==2){
            recBg.setImageResource(R.drawable.banner_young);
        }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The follow-up dialog is shown through getActivity() before this one dismisses,
                // so this dialog must still be attached when close is tapped.
                LaterRetryDialog laterRetryDialog = new LaterRetryDialog(getActivity());
                laterRetryDialog.show(getActivity().getSupportFragmentManager(), "later");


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

        unlockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    AppPrefs.setHomeOpType("recommend");
                    String unlockId = "";
                    // Example: bannerType 1 stores action "FaceFusion", type 4 and flow 1, and
                    // uses placement "recom_face_unlock_reward". For a value outside 0 to 2, no
                    // feature preferences are written.
                    if (bannerType == 0) {
                        AppPrefs.setAiAction("SegmentPortraitPic");

                        AppPrefs.setAiType(3);

                        AppPrefs.setOpFlow(2);
                        unlockId = "recom_bg_unlock_reward";

                    } else if (bannerType == 1) {
                        AppPrefs.setAiAction("FaceFusion");

                        AppPrefs.setAiType(4);

                        AppPrefs.setOpFlow(1);
                        unlockId = "recom_face_unlock_reward";

                    } else if (bannerType == 2) {
                        AppPrefs.setAiAction("ChangeAgePic");
                        AppPrefs.setOpFlow(0);
                        AppPrefs.setAiType(1);


                        unlockId = "recom_young_unlock_reward";
                    }


                    // Runs before reportEvent and dismiss, so getActivity() is read while the
                    // dialog is still attached.
                    GodzillaSDK.INSTANCE.showRewardVideo(getActivity(), unlockId, getActivity(), AppConstants.statisticsCallback);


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
                reportEvent(className, "unlock", "", "");

                dismiss();




            }
        });

    }
}
