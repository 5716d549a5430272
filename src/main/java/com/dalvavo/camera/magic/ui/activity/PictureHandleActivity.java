/*
 * Hosts one fragment in R.id.container, picked from the intent's "flow" and "op" extras in
 * initData and swapped later by replaceWithAi. The activity keeps one Bitmap that both paths set
 * before showing an AI fragment, and getBitmap exposes it to other code. On destroy it resets the
 * stored unlockTmpl preference to 0, and while Account reports support it does not pass the back
 * key to super.
 */
package com.dalvavo.camera.magic.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseActivity;
import com.dalvavo.camera.magic.base.BaseFragment;
import com.dalvavo.camera.magic.image.Account;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.ui.fragment.BackgroundAiFragment;
import com.dalvavo.camera.magic.ui.fragment.CropPhotoFragment;
import com.dalvavo.camera.magic.ui.fragment.FaceAiFragment;
import com.dalvavo.camera.magic.ui.fragment.PhotoAiFragment;
import com.dalvavo.camera.magic.ui.fragment.TakePhotoFragment;

public class PictureHandleActivity extends BaseActivity {

    public static final int OP_TAKE_PHOTO = 0;
    public static final int OP_CROP = 1;

    public interface TitleBarListener {
        void onLeftClick();

        void onRightClick();
    }

    private TitleBarListener callback;
    private Bitmap bitmap;
    private int op;
    private int flow;
    private String templateId;

    private Bitmap rotateBitmap(Bitmap origin, int alpha) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(alpha);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_handle;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String imagePath = (String) intent.getCharSequenceExtra("imagePath");
        // Missing extras default to op OP_TAKE_PHOTO and flow 0, which opens TakePhotoFragment.
        op = intent.getIntExtra("op", OP_TAKE_PHOTO);
        flow = intent.getIntExtra("flow", 0);
        templateId = intent.getStringExtra("tId");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // In flows 1 and 2 any op other than OP_TAKE_PHOTO counts as an existing image, so op 5
        // with flow 2 also opens BackgroundAiFragment.
        if (flow == 2) {
            if (op == OP_TAKE_PHOTO) {
                transaction.replace(R.id.container, new TakePhotoFragment(), "take");
            } else {
                // decodeFile returns null for a null or unreadable path, and that null becomes the
                // stored bitmap.
                Bitmap preBitmap = BitmapFactory.decodeFile(imagePath);
                setBitmap(preBitmap);
                transaction.replace(R.id.container, new BackgroundAiFragment(templateId), "bg");
            }
        }
        if (flow == 1) {
            if (op == OP_TAKE_PHOTO) {
                transaction.replace(R.id.container, new TakePhotoFragment(), "take");
            } else {
                Bitmap preBitmap = BitmapFactory.decodeFile(imagePath);
                setBitmap(preBitmap);
                transaction.replace(R.id.container, new FaceAiFragment(templateId), "face");
            }
        }
        // Flow 0 adds a fragment only for op 0 or 1; any other op, or a flow outside 0..2, commits
        // an empty transaction and leaves the container empty.
        if (flow == 0) {
            if (op == OP_TAKE_PHOTO) {
                transaction.replace(R.id.container, new TakePhotoFragment(), "take");
            }
            if (op == OP_CROP) {
                transaction.replace(R.id.container, new CropPhotoFragment(imagePath), "crop");
            }
        }
        reportLog("", "");
        // replace, not add: a restored screen drops the fragments that the system made again and
        // is built anew from its intent. commitNow attaches the fragments synchronously, before
        // initData returns.
        transaction.commitNow();
    }

    /**
     * Null until initData or replaceWithAi sets a bitmap.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    // Stores the bitmap and swaps in the AI fragment; op 1 picks it by the current flow
    public void replaceWithAi(Bitmap preBitmap, int op) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The switch uses the parameter op, which shadows the field set from the intent; op values
        // other than 0 and 1 store nothing and commit an empty transaction.
        switch (op) {
            case 0: {
                setBitmap(preBitmap);
                transaction.replace(R.id.container, new PhotoAiFragment(), "ai");
                break;
            }
            case 1: {
                setBitmap(preBitmap);
                BaseFragment fragment;
                // Flow 0, or any unknown flow, falls back to PhotoAiFragment, as op 0 does.
                if (flow == 1) {
                    fragment = new FaceAiFragment(templateId);
                } else if (flow == 2) {
                    fragment = new BackgroundAiFragment(templateId);
                } else {
                    fragment = new PhotoAiFragment();
                }
                transaction.replace(R.id.container, fragment, "ai");
                break;
            }
            default: {
                break;
            }
        }
        // commitNow throws IllegalStateException if this runs after the activity has saved its
        // state.
        transaction.commitNow();

    }

    @Override
    protected void onDestroy() {
        // Each destroy resets unlockTmpl to 0, which is also what AppPrefs.getUnlockTmpl returns
        // when the key was never set.
        AppPrefs.setUnlockTmpl(0);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When supported, the back key returns false without calling super, leaving it unhandled
        // here; other keys, and all keys when unsupported, go to super.
        if (Account.getInstance().isSupported()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return false;
            }else{
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
