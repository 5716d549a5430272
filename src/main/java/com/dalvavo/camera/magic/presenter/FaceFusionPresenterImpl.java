/*
 * Drives face fusion. Each public method subscribes to one model Observable, stores its Disposable
 * in the shared disposables, and maps the response code to view calls. Code 0 is success and
 * passes getData() to the view; any other code calls showError. The template and fusion paths
 * differ in when hideLoading runs: template loads call it only on a thrown error, and fusions call
 * it only after a successful result.
 */
package com.dalvavo.camera.magic.presenter;

import com.dalvavo.camera.magic.api.request.FaceFusionRequest;
import com.dalvavo.camera.magic.api.response.FaceFusionResponse;
import com.dalvavo.camera.magic.api.response.FaceTmplateResponse;
import com.dalvavo.camera.magic.contract.FaceFusionContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FaceFusionPresenterImpl extends FaceFusionContract.FaceFusionPresenter {


    @Override
    public void loadTemplates() {

        // A thrown error calls hideLoading and showError. A non-zero code calls only showError,
        // with no hideLoading.
        model.fetchTemplates().subscribe(new Observer<FaceTmplateResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each Disposable goes into the presenter's shared disposables, so a pending
                // request can be disposed along with any others this presenter started.
                disposables.add(d);
            }

            @Override
            public void onNext(FaceTmplateResponse response) {
                // For example, code 0 sends getData() to showTemplates; code 1 calls showError and
                // leaves any loading state as it was.
                if (response.getCode() == 0) {
                    view.showTemplates(response.getData());
                } else {
                    view.showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                // hideLoading runs before showError, so the loading state is already gone when the
                // error shows.
                view.hideLoading();
                view.showError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void fuseFace(FaceFusionRequest request) {
        // On success, showFusionResult runs before hideLoading, so the result is already on screen
        // when loading ends. A non-zero code or a thrown error calls only showError, never
        // hideLoading.
        model.fuseFace(request).subscribe(new Observer<FaceFusionResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(FaceFusionResponse response) {
                if (response.getCode() == 0) {
                    view.showFusionResult(response.getData());
                    view.hideLoading();
                } else {
                    view.showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadTemplatesV2() {
        // Same handling as loadTemplates, including hideLoading only on a thrown error; only the
        // model method called differs.
        model.fetchTemplatesV2().subscribe(new Observer<FaceTmplateResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(FaceTmplateResponse response) {
                if (response.getCode() == 0) {
                    view.showTemplates(response.getData());
                } else {
                    view.showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showError();
            }

            @Override
            public void onComplete() {

            }
        });
    }



    @Override
    public void fuseFaceV2(FaceFusionRequest request) {
        // Same handling as fuseFace, with hideLoading only after a successful result; only the
        // model method called differs.
        model.fuseFaceV2(request).subscribe(new Observer<FaceFusionResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(FaceFusionResponse response) {
                if (response.getCode() == 0) {
                    view.showFusionResult(response.getData());
                    view.hideLoading();
                } else {
                    view.showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showError();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
