/*
 * onCreate registers the screen in ActivityStack, makes the presenter and model, sets and binds
 * the layout, then calls initView and initData; onDestroy removes the registration and detaches
 * the presenter. Each permission request pairs its request code with a PublishSubject, which
 * onRequestPermissionsResult completes. The report methods send events tagged with the screen's
 * simple class name.
 */
package com.dalvavo.camera.magic.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalvavo.camera.magic.App;
import com.dalvavo.camera.magic.image.AdStatisticsReporter;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A screen: its layout bound by ButterKnife, then initView and initData; the presenter and model
 * that it names as type arguments are made here (null for a raw subclass). It is kept in
 * ActivityStack while it lives.
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends AppCompatActivity {
    protected P presenter;
    protected M model;
    private final Map<Integer, PublishSubject<Boolean>> permissionRequests = new HashMap<>();
    private int nextRequestCode = 1;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().add(this);
        // Indexes 0 and 1 follow the order of the type arguments, P then M, and both exist before
        // initView runs.
        presenter = Generics.create(this, 0);
        model = Generics.create(this, 1);
        setContentView(getLayoutId());
        // Binding needs the views from setContentView, so it must come after that call and before
        // initView.
        ButterKnife.bind(this);
        initView();
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    /** Asks for the permissions that are not granted yet; emits whether all are granted. */
    public Observable<Boolean> requestPermissions(String... permissions) {
        // granted stays true only if every permission is held, so an empty list counts as granted.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return Observable.just(true);
        }
        PublishSubject<Boolean> answer = PublishSubject.create();
        // Codes count up from 1, one per request, so several requests in flight keep separate
        // answers.
        int requestCode = nextRequestCode++;
        permissionRequests.put(requestCode, answer);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
        // Emits once, later; a PublishSubject does not replay, so callers must subscribe before
        // the result comes back.
        return answer;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Removed so that each answer is delivered once; codes not in the map are ignored.
        PublishSubject<Boolean> answer = permissionRequests.remove(requestCode);
        if (answer != null) {
            // An empty result counts as denied, and a mixed one such as [GRANTED, DENIED] gives
            // false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            answer.onNext(granted);
            answer.onComplete();
        }
    }

    public void reportError(String action, String from) {
        // Reports action and from under this screen's simple class name.
        AdStatisticsReporter.recordPageAction(getClass().getSimpleName(), action, from, App.getInstance().getResourceManager());
    }

    public void reportLog(String from, String params) {
        AdStatisticsReporter.recordPageView(getClass().getSimpleName(), from, params, App.getInstance().getResourceManager());
    }

    public void reportEventBrief(String btName, String action, String from) {
        AdStatisticsReporter.recordButton(getClass().getSimpleName(), btName, action, from, "", "",
                App.getInstance().getResourceManager());
    }

    public void navigateTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
