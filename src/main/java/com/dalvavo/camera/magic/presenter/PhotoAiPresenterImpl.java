/*
 * Requests an AI-generated photo from the model and forwards the outcome to the view.
 */
package com.dalvavo.camera.magic.presenter;

import com.dalvavo.camera.magic.api.request.PhotoAiRequest;
import com.dalvavo.camera.magic.api.response.PhotoAiResponse;
import com.dalvavo.camera.magic.contract.PhotoAiContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PhotoAiPresenterImpl extends PhotoAiContract.PhotoAiPresenter {

    @Override
    public void generatePhoto(PhotoAiRequest photoAiRequest) {
        model.requestPhotoAi(photoAiRequest).subscribe(new Observer<PhotoAiResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored in the presenter's shared disposables so the request can be disposed with
                // the presenter's other subscriptions.
                disposables.add(d);
            }

            @Override
            public void onNext(PhotoAiResponse photoAiResponse) {
                // Code 0 passes getData() to showPhotoResult, and other codes and thrown errors
                // call showError. hideLoading is never called here, so ending any loading state is
                // left to the view's own handlers.
                if (photoAiResponse.getCode() == 0) {
                    view.showPhotoResult(photoAiResponse.getData());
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
