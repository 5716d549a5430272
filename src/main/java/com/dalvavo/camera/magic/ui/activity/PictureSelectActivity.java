/*
 * Lets the user pick a gallery image from a three-column grid once storage and camera permissions
 * are granted. initData copies the "flow" and "tId" intent extras into static fields, prefixes the
 * title with the title of each feature item whose featureId equals the stored AI type, and builds
 * the title bar and grid. It then asks for permissions, and each granted result runs loadImages,
 * which refills the list the adapter was given. Tapping linearLayout asks again, and ads are
 * requested last. startHandleActivity is static and copies whatever flowType and templateId the
 * last initData stored into the PictureHandleActivity intent.
 */
package com.dalvavo.camera.magic.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenvinex.godzilla.GodzillaSDK;
import com.dalvavo.camera.magic.App;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.aiitem.PictureItem;
import com.dalvavo.camera.magic.base.BaseActivity;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.data.FunctionItem;
import com.dalvavo.camera.magic.image.Account;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.ui.adapter.ImageListAdapter;
import com.dalvavo.camera.magic.ui.widget.CustomTitleBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectActivity extends BaseActivity {
    @BindView(R.id.activity_picture_select_title_bar)
    CustomTitleBar title_bar;
    @BindView(R.id.activity_picture_select_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.activity_picture_select_ad)
    FrameLayout frameLayout;
    @BindView(R.id.activity_picture_select_layout)
    LinearLayout linearLayout;
    /**
     * loadImages clears and refills this object in place rather than assigning a new list, and
     * initRecyclerView passes this same object to the adapter.
     */
    private List<PictureItem> pictures = new ArrayList<>();
    ImageListAdapter adapter;
    public static final int LOADER_ID = 1;
    /**
     * Base text; initData prepends matching feature titles to it.
     */
    String title = "照片选择";
    /**
     * Static, so the value outlives this screen and is what startHandleActivity reads; initData
     * sets it from the "flow" extra, with 0 when the extra is absent.
     */
    private static int flowType;
    private static int op;
    /**
     * Static and read by startHandleActivity; initData overwrites the empty default with the "tId"
     * extra, which is null when the intent lacks it.
     */
    private static String templateId = "";


    /**
     * Runs the MediaStore query on the calling thread, newest first. It fills pictures anew,
     * after first adding one empty item as the grid's leading cell.
     */
    private void loadImages() {
        // Empty leading item before the gallery images; a grant asked again fills the grid anew
        pictures.clear();
        pictures.add(new PictureItem());
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();

        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.ORIENTATION
        };

        Cursor cursor = contentResolver.query(imagesUri, projection, null,
                null, MediaStore.Images.Media.DATE_ADDED + " DESC");

        // Each row becomes one more item after the empty leading one: with 10 images the list
        // holds 11 entries, and position 1 is the newest image.
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
            String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));

            PictureItem item = new PictureItem();
            item.setPath(path);
            pictures.add(item);

            adapter.notifyDataSetChanged();

        }
        cursor.close();
        String msg = "onLoadFinished: " + pictures;
    }

    /**
     * Both ads are requested only when Account reports support; otherwise frameLayout receives no
     * ad content.
     */
    private void showAds() {
        Account account = Account.getInstance();
        if (account.isSupported()) {
            GodzillaSDK.INSTANCE.showListAdsSync(this, "pic_select_info_flow", frameLayout, 375, 0);
            GodzillaSDK.INSTANCE.showInterstitialAds(this, "pic_select_interstitial", AppConstants.statisticsCallback);
        }
    }

    /**
     * Second way to fill the grid, through LoaderManager: initLoader with LOADER_ID reuses a
     * loader already registered under that id. Unlike loadImages, its result has no empty leading
     * item and is handed over with adapter.setImages.
     */
    private void initCursorLoader() {
        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            private final String[] projection = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media._ID,
            };

            // 创建一个新的CursorLoader对象
            @Override
            @NonNull
            public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
                // Only LOADER_ID gets a loader; any other id yields null.
                if (id == LOADER_ID) {
                    return new CursorLoader(
                            PictureSelectActivity.this,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection,
                            null,
                            null,
                            projection[2] + " DESC");
                }
                return null;
            }

            // 当加载完成时，更新图片列表
            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
                // A null cursor leaves the current list untouched; otherwise the list is rebuilt
                // from scratch in cursor order, newest DATE_ADDED first.
                if (data != null) {
                    pictures.clear();
                    while (data.moveToNext()) {
                        PictureItem item = new PictureItem();
                        // getColumnIndex returns -1 for a column absent from the cursor; every
                        // name used here comes from projection, so each one is present.
                        String path = data.getString(data.getColumnIndex(projection[0]));
                        String displayName = data.getString(data.getColumnIndex(projection[1]));
                        item.setDateAdded(data.getLong(data.getColumnIndex(projection[2])));
                        item.setDisplayName(displayName);
                        item.setPath(path);
                        pictures.add(item);
                    }
                    adapter.setImages(pictures);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }

    private void initRecyclerView() {

        // Three columns stacked vertically; after loadImages the first row holds the empty leading
        // cell and the two newest images.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);


        adapter = new ImageListAdapter(this, templateId, flowType, pictures);
        adapter.setOnImageListClickListener(index -> {
            reportGridClick(index);
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }


    private void initTitleBar() {
        title_bar.setLeftIcon(R.mipmap.icon_nav_back);
        title_bar.setTitle(title);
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

    private void reportGridClick(int index) {
        // The index goes out as a decimal string, so index 4 is sent as "4".
        reportEventBrief("se_grid", index + "", "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_select;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Set before initRecyclerView so the adapter is built with this intent's flow type and
        // template id.
        flowType = getIntent().getIntExtra("flow", 0);
        templateId = getIntent().getStringExtra("tId");
        int aiType = AppPrefs.getAiType();
        // There is no break, so every matching item prepends its title: two matches titled A then
        // B give "BA" followed by the base text.
        for (FunctionItem item : FunctionItem.getAllItems()) {
            if (aiType == item.featureId) {
                title = item.title + title;
            }
        }
        initTitleBar();
        initRecyclerView();
        reportLog("", "");
        // The permission request comes after initRecyclerView because a grant calls loadImages,
        // which notifies the adapter created there.
        requestPermissions();
        // Lets the user retry after a denial; each grant reloads the whole list through
        // loadImages.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEventBrief("req_permission", "", "");
                requestPermissions();

            }
        });


        showAds();
    }

    /**
     * Starts from the application context, which has no task of its own, so FLAG_ACTIVITY_NEW_TASK
     * is required. Flow and template id come from the static fields, and the op and path come from
     * the caller.
     */
    public static void startHandleActivity(int opType, String imagePath) {
        Intent intent = new Intent(App.getInstance(), PictureHandleActivity.class);
        intent.putExtra("flow", flowType);
        intent.putExtra("op", opType);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("tId", templateId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }


    /**
     * The Observable emits whether the three permissions were granted. Only true loads images;
     * false or an error leaves the grid as it is, empty if nothing has loaded yet.
     */
    private void requestPermissions() {
        requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Boolean o) {
                if (o) {
                    loadImages();
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
