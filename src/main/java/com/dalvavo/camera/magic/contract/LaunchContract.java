/*
 * Declares the model, view and presenter roles for the launch request. The model turns a
 * LaunchRequest into an Observable of LaunchResponse, and the presenter hands the DataBean to
 * showLaunchData or calls showLaunchError. Unlike the other contracts, this view has no
 * hideLoading.
 */
package com.dalvavo.camera.magic.contract;

import com.dalvavo.camera.magic.api.request.LaunchRequest;
import com.dalvavo.camera.magic.api.response.LaunchResponse;
import com.dalvavo.camera.magic.base.BaseModel;
import com.dalvavo.camera.magic.base.BasePresenter;
import com.dalvavo.camera.magic.base.BaseView;

import io.reactivex.Observable;

public interface LaunchContract {

    interface LaunchModel extends BaseModel {
        Observable<LaunchResponse> requestLaunch(LaunchRequest request);
    }

    interface LaunchView extends BaseView {
        void showLaunchData(LaunchResponse.DataBean data);

        void showLaunchError();
    }

    abstract class LaunchPresenter extends BasePresenter<LaunchView, LaunchModel> {
        public abstract void launch(LaunchRequest request);
    }
}
