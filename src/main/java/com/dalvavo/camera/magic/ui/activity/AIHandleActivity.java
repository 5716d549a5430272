/*
 * Displays an image handed over in the launching intent as a byte array under the "image" extra,
 * below a title bar whose back icon finishes the activity; the two views are assigned by
 * AIHandleActivity_ViewBinding.
 */
package com.dalvavo.camera.magic.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseActivity;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;

public class AIHandleActivity extends BaseActivity {


    /**
     * Package-private so the binding class can assign it directly.
     */
    @BindView(R.id.activity_picture_select_title_bar)
    CustomTitleBar title_bar;
    @BindView(R.id.ai_image)
    ImageView imageView;

    private void initTitleBar() {
        title_bar.setLeftIcon(R.mipmap.icon_nav_back);
        title_bar.setTitle(R.string.title_picture_select);
        title_bar.setOnTitleBarClickListener(new CustomTitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_handle;
    }

    @Override
    public void initView() {

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initTitleBar();
        Intent intent = getIntent();
        byte[] bytes = intent.getByteArrayExtra("image");
        // Requires the "image" extra: without it bytes is null and bytes.length throws; bytes that
        // don't decode give a null bitmap, which leaves the view empty.
        Bitmap preBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        imageView.setImageBitmap(preBitmap);
        reportLog("", "");
    }


}
