/*
 * Wires three rows to WebViewActivity, each passing a protocol index from 0 to 2 and from=1. When
 * Account reports support, it also loads a list ad into the personal_ad container.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseFragment;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.image.Account;
import com.dalvavo.camera.magic.ui.activity.WebViewActivity;
import com.fenvinex.godzilla.GodzillaSDK;

/** Personal tab: the user agreement, the privacy policy and help and feedback; with ads on, its list ad. */
public class PersonalFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initView() {
        View root = getView();
        root.findViewById(R.id.personal_agreement).setOnClickListener(v -> openPage(0));
        root.findViewById(R.id.personal_privacy).setOnClickListener(v -> openPage(1));
        root.findViewById(R.id.personal_feedback).setOnClickListener(v -> openPage(2));
    }

    @Override
    protected void initData() {
        if (Account.getInstance().isSupported()) {
            FrameLayout ad = getView().findViewById(R.id.personal_ad);
            // Width 375 and height 0 reach AdsManager.loadBanner as its width and height map.
            GodzillaSDK.INSTANCE.showListAdsSync(getActivity(), AppConstants.USER_CENTER_INFO_FLOW, ad, 375, 0);
        }
    }

    private void openPage(int protocol) {
        // protocol selects the page, as the listeners in initView set it: 0 agreement, 1 privacy,
        // 2 feedback.
        startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("protocol", protocol).putExtra("from", 1));
    }
}
