/*
 * Sends the launch request and passes its data to the view on success.
 */
package com.dalvavo.camera.magic.presenter;

import com.dalvavo.camera.magic.api.request.LaunchRequest;
import com.dalvavo.camera.magic.api.response.LaunchResponse;
import com.dalvavo.camera.magic.contract.LaunchContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LaunchPresenterImpl extends LaunchContract.LaunchPresenter {

    @Override
    public void launch(LaunchRequest launchRequest) {
        model.requestLaunch(launchRequest).subscribe(new Observer<LaunchResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(LaunchResponse launchResponse) {
                // Only code 0 reaches the view. Any other code is dropped with no view call at
                // all, while a thrown error goes to showLaunchError. So for a non-zero code the
                // view gets neither callback.
                if (launchResponse.getCode() == 0) {
                    view.showLaunchData(launchResponse.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showLaunchError();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
