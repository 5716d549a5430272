/*
 * Implements the face fusion calls against the shared API service: two template fetches and two
 * fusion submissions, in plain and V2 forms. Each method gets the service from
 * ApiClient.getService(), builds a new Observable, applies RxSchedulers.ioToMain and returns it
 * for FaceFusionPresenterImpl to subscribe to.
 */
package com.dalvavo.camera.magic.model;

import com.dalvavo.camera.magic.api.request.FaceFusionRequest;
import com.dalvavo.camera.magic.api.response.FaceFusionResponse;
import com.dalvavo.camera.magic.api.response.FaceTmplateResponse;
import com.dalvavo.camera.magic.base.RxSchedulers;
import com.dalvavo.camera.magic.contract.FaceFusionContract;
import com.dalvavo.camera.magic.network.ApiClient;

import io.reactivex.Observable;

public class FaceFusionModelImpl implements FaceFusionContract.FaceFusionModel {


    @Override
    public Observable<FaceTmplateResponse> fetchTemplates() {
        return ApiClient.getService()
                .getFaceTemplates()
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<FaceFusionResponse> fuseFace(FaceFusionRequest faceFusionRequest) {
        return ApiClient.getService()
                .faceFusion(faceFusionRequest.getRequestBody())
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<FaceTmplateResponse> fetchTemplatesV2() {
        return ApiClient.getService()
                .getFaceTemplatesV2()
                .compose(RxSchedulers.ioToMain());
    }

    @Override
    public Observable<FaceFusionResponse> fuseFaceV2(FaceFusionRequest request) {
        return ApiClient.getService()
                .faceFusionV2(request.getRequestBody())
                .compose(RxSchedulers.ioToMain());
    }

}
