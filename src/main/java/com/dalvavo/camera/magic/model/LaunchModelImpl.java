/*
 * Sends the launch request through the shared API service as the request's getRequestBody(), and
 * applies RxSchedulers.ioToMain to the returned Observable. Nothing is cached; each call builds a
 * new Observable.
 */
package com.dalvavo.camera.magic.model;

import com.dalvavo.camera.magic.api.request.LaunchRequest;
import com.dalvavo.camera.magic.api.response.LaunchResponse;
import com.dalvavo.camera.magic.base.RxSchedulers;
import com.dalvavo.camera.magic.contract.LaunchContract;
import com.dalvavo.camera.magic.network.ApiClient;

import io.reactivex.Observable;

public class LaunchModelImpl implements LaunchContract.LaunchModel {

    @Override
    public Observable<LaunchResponse> requestLaunch(LaunchRequest launchRequest) {
        return ApiClient.getService()
                .launch(launchRequest.getRequestBody())
                .compose(RxSchedulers.ioToMain());
    }
}
