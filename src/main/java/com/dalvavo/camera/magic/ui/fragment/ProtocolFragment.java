/*
 * Welcome-screen agreement step. The user toggles a consent checkbox image and can open either
 * protocol in WebViewActivity. Moving on to MainActivity is possible only while agreed, and it
 * stores the first-launch flag.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseFragment;
import com.dalvavo.camera.magic.image.Account;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.ui.activity.MainActivity;
import com.dalvavo.camera.magic.ui.activity.WebViewActivity;

public class ProtocolFragment extends BaseFragment {
    /**
     * Mirrors the checkbox image; each confirm click flips both.
     */
    private boolean agreed = false;

    @BindView(R.id.protocol_confirm)
    ImageView protocol_confirm;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welcome_protocol;
    }

    /**
     * 支持时自动勾选同意协议
     */
    @Override
    protected void initData() {
        reportLogBrief("");
        // This works as a check only because it toggles and agreed starts false.
        if (Account.getInstance().isSupported()) {
            onProtocolConfirm();
        }
    }

    @OnClick(R.id.protocol_confirm_layout)
    public void onProtocolConfirm() {
        if (!agreed) {
            protocol_confirm.setImageResource(R.mipmap.img_select_confirm);
            agreed = true;
        } else {
            protocol_confirm.setImageResource(R.mipmap.img_select_blank);
            agreed = false;
        }
    }

    @OnClick(R.id.welcome_start)
    public void setStart() {
        if (agreed) {
            // The launch flag is written before navigating, and the welcome activity is finished
            // so that back does not return to it.
            AppPrefs.setFirstLaunch(1);
            navigateTo(MainActivity.class);
            getActivity().finish();
        } else {
            showToast("请先勾选同意相关协议");
        }
    }

    @Override
    public void initView() {
    }

    @OnClick(R.id.camera_protocol)
    public void gotoCameraProtocol(){
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The extra "protocol" selects the page: 0 here, 1 for the privacy page.
        intent.putExtra("protocol", 0);
        startActivity(intent);
    }

    @OnClick(R.id.privacy_protocol)
    public void gotoPrivacyProtocol(){
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("protocol", 1);
        startActivity(intent);
    }

}
