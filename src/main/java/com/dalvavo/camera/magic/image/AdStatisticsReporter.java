/*
 * Sends analytics data points to the server. Each static method fills one request object (plain,
 * ad, button, dialog-button or game) from its arguments and, for some fields, from AppPrefs and
 * AppConstants. It then posts the request body through ScalarsApiClient's recordData call,
 * composed with RxSchedulers.ioToMain. Every subscription's Disposable is handed to the caller's
 * DisposableManager, which therefore must not be null. Responses and errors are ignored, so each
 * call is fire-and-forget and gives the caller no result.
 */
package com.dalvavo.camera.magic.image;

import androidx.annotation.NonNull;

import com.dalvavo.camera.magic.api.request.DataPointAdRequest;
import com.dalvavo.camera.magic.api.request.DataPointBtRequest;
import com.dalvavo.camera.magic.api.request.DataPointDialogBtRequest;
import com.dalvavo.camera.magic.api.request.DataPointGameRequest;
import com.dalvavo.camera.magic.api.request.DataPointRequest;
import com.dalvavo.camera.magic.base.DisposableManager;
import com.dalvavo.camera.magic.base.RxSchedulers;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.network.ScalarsApiClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AdStatisticsReporter {

    /**
     * The caller's type becomes the request's name under the fixed type "fragment"; no action or
     * from is set.
     */
    public static void recordFragmentParams(String type, String params, DisposableManager disposableManager) {
        DataPointRequest request = new DataPointRequest();
        request.setType("fragment");
        request.setName(type);
        request.setParams(params);
        // Every method ends with this same send path; the observer's only real work is registering
        // the subscription.
        ScalarsApiClient.getService().recordData(request.getRequestBody())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        // Handing over the Disposable is the one way for the owner to cancel this
                        // upload later.
                        disposableManager.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                    }

                    // A failed upload is dropped here with no retry and no report to the caller.
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Each argument is copied to the field of the same name; nothing is read from preferences.
     */
    public static void recordAd(String loc, String type, String codeId, String action, String params, DisposableManager disposableManager) {
        DataPointAdRequest request = new DataPointAdRequest();
        request.setLoc(loc);
        request.setCodeId(codeId);
        request.setType(type);
        request.setAction(action);
        request.setParams(params);
        ScalarsApiClient.getService().recordData(request.getRequestBody())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposableManager.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The caller's from is stored in params1, not in from; the request's action and from come from
     * AppConstants and AppPrefs instead.
     */
    public static void recordPageView(String pageName, String from, String params, DisposableManager disposableManager) {
        DataPointRequest request = new DataPointRequest();
        request.setType("page");
        request.setName(pageName);
        request.setAction(AppConstants.getSwitchActionName());
        request.setFrom(AppPrefs.getHomeOpType());
        // Concatenating the boolean gives the string "true" only when getUnlockTmpl returns 1; 0
        // or 2 both give "false".
        request.setParams("" + (AppPrefs.getUnlockTmpl() == 1));
        request.setParams1(from);
        request.setParams2(params);
        ScalarsApiClient.getService().recordData(request.getRequestBody())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposableManager.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull String s) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Unlike recordPageView, action and from are taken verbatim from the caller and no params are
     * set.
     */
    public static void recordPageAction(String pageName, String action, String from, DisposableManager disposableManager) {
        DataPointRequest request = new DataPointRequest();
        request.setType("page");
        request.setName(pageName);
        request.setAction(action);
        request.setFrom(from);
        ScalarsApiClient.getService().recordData(request.getRequestBody())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposableManager.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull String s) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Arguments shift by one field. The caller's action goes into from, from into params and type
     * into params1, while the request's action is the switch action name; e.g.
     * recordButton("home","save","tap","menu","free",…) sends from "tap", params "menu", params1
     * "free".
     */
    public static void recordButton(String pageName, String btName, String action, String from, String type, String params2, DisposableManager disposableManager) {
        DataPointBtRequest request = new DataPointBtRequest();
        request.setType("button");
        request.setName(pageName);
        request.setBtName(btName);
        request.setAction(AppConstants.getSwitchActionName());
        request.setFrom(action);
        request.setParams(from);
        request.setParams1(type);
        request.setParams2(params2);
        ScalarsApiClient.getService().recordData(request.getRequestBody())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposableManager.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Like recordPageView, the action and from fields come from AppConstants and AppPrefs, so only
     * the names, type and params2 come from the caller.
     */
    public static void recordDialogButton(String pageName, String dialogButton, String btName, String type, String params2, DisposableManager disposableManager) {
        DataPointDialogBtRequest request = new DataPointDialogBtRequest();
        request.setType("dialog");
        request.setName(pageName);
        request.setDialogBtName(dialogButton);
        request.setBtName(btName);
        request.setAction(AppConstants.getSwitchActionName());
        request.setFrom(AppPrefs.getHomeOpType());
        request.setParams1(type);
        request.setParams2(params2);
        ScalarsApiClient.getService().recordData(request.getRequestBody())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposableManager.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull String s) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public static void recordFragmentView(String pageName, String from, DisposableManager disposableManager) {
        DataPointRequest request = new DataPointRequest();
        request.setType("fragment");
        request.setName(pageName);
        // The caller's from is stored as the action; the from field itself is read from AppPrefs.
        request.setAction(from);
        request.setFrom(AppPrefs.getHomeOpType());
        request.setParams("" + (AppPrefs.getUnlockTmpl() == 1));
        ScalarsApiClient.getService().recordData(request.getRequestBody())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposableManager.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * The only data point with type "app"; isNewUser picks the user type "new_user" or "old_user".
     */
    public static void recordGame(boolean isNewUser, String action, String params, DisposableManager disposableManager) {
        DataPointGameRequest request = new DataPointGameRequest();
        request.setType("app");
        request.setUserType(isNewUser ? "new_user" : "old_user");
        request.setAction(action);
        request.setParams(params);
        ScalarsApiClient.getService().recordData(request.getRequestBody())
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        disposableManager.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
