/*
 * Shows one opening-ad placement in adLayout, chosen by two inputs: the first-launch flag picks
 * the novice or the start placements, and adIndex picks the first or second of each pair. It then
 * reports the 1-based index.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.fenvinex.godzilla.GodzillaSDK;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseFragment;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.image.AppPrefs;

public class FirstScreenAdFragment extends BaseFragment {


    @BindView(R.id.fragment_welcome_ad_layout)
    FrameLayout adLayout;
    /**
     * 0 selects the first placement of the pair; any other value selects the second.
     */
    int adIndex;
    /**
     * Read when the instance is created; 0 selects the novice placements.
     */
    private int noviceFlag = AppPrefs.getFirstLaunch();

    public FirstScreenAdFragment() {
    }

    public FirstScreenAdFragment(int index) {
        adIndex = index;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welcome_ad;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

        if (noviceFlag == 0) {
            if (adIndex == 0) {
                GodzillaSDK.INSTANCE.showOpenAd(getActivity(), "novice_open_1", adLayout, AppConstants.statisticsCallback);
            } else {
                GodzillaSDK.INSTANCE.showOpenAd(getActivity(), "novice_open_2", adLayout, AppConstants.statisticsCallback);
            }
        } else {
            if (adIndex == 0) {
                GodzillaSDK.INSTANCE.showOpenAd(getActivity(), "start_open_1", adLayout, AppConstants.statisticsCallback);
            } else {
                GodzillaSDK.INSTANCE.showOpenAd(getActivity(), "start_open_2", adLayout, AppConstants.statisticsCallback);
            }
        }
        // Example: adIndex 0 reports "1" and adIndex 1 reports "2".
        reportLogBrief(String.valueOf(adIndex + 1));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
