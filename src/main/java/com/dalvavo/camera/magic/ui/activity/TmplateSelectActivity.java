/*
 * Hosts one template fragment picked by the stored op flow and titles the screen to match: 1 shows
 * FaceTemplateFragment(1) tagged "face", 2 shows BgTemplateFragment(0) tagged "bg", and 3 shows
 * FaceTemplateFragment(3) tagged "fuse". initTitleBar first sets the picture-select title, which a
 * matching flow overrides. Any other value commits an empty transaction and keeps that title.
 */
package com.dalvavo.camera.magic.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseActivity;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.ui.fragment.BgTemplateFragment;
import com.dalvavo.camera.magic.ui.fragment.FaceTemplateFragment;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;

public class TmplateSelectActivity extends BaseActivity {
    @BindView(R.id.activity_tmplate_handle_title_bar)
    CustomTitleBar title_bar;


    private void initTitleBar() {
        title_bar.setLeftIcon(R.mipmap.icon_nav_back);
        title_bar.setTitle(R.string.title_picture_select);
        title_bar.setOnTitleBarClickListener(new CustomTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                reportEventBrief("back", "", "");
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_template_handle;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        // Read from AppPrefs rather than the intent, so the fragment follows the last stored flow
        // whatever launched this screen.
        int opFlow = AppPrefs.getOpFlow();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The three values are distinct, so at most one of these ifs adds a replace to the
        // transaction.
        if (opFlow == 1) {
            transaction.replace(R.id.container, new FaceTemplateFragment(1), "face");
            title_bar.setTitle(R.string.title_picture_handle_face);

        }
        if (opFlow == 2) {
            transaction.replace(R.id.container, new BgTemplateFragment(0), "bg");
            title_bar.setTitle(R.string.title_picture_handle_bg);
        }

        if (opFlow == 3) {
            transaction.replace(R.id.container, new FaceTemplateFragment(3), "fuse");
            title_bar.setTitle(R.string.title_picture_handle_hair);
        }

        reportLog("", "");
        // replace, not add: a restored screen drops the fragment that the system made again.
        // commitNow runs the transaction synchronously, so the fragment is attached before
        // initData returns.
        transaction.commitNow();
    }
}
