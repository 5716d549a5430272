/*
 * Sends an AI photo request through the shared API service as the request's getRequestBody(). It
 * applies RxSchedulers.ioToMain and returns the Observable for PhotoAiPresenterImpl to subscribe
 * to.
 */
package com.dalvavo.camera.magic.model;

import com.dalvavo.camera.magic.api.request.PhotoAiRequest;
import com.dalvavo.camera.magic.api.response.PhotoAiResponse;
import com.dalvavo.camera.magic.base.RxSchedulers;
import com.dalvavo.camera.magic.contract.PhotoAiContract;
import com.dalvavo.camera.magic.network.ApiClient;

import io.reactivex.Observable;

public class PhotoAiModelImpl implements PhotoAiContract.PhotoAiModel {

    @Override
    public Observable<PhotoAiResponse> requestPhotoAi(PhotoAiRequest aiRequest) {
        return ApiClient.getService()
                .photoAi(aiRequest.getRequestBody())
                .compose(RxSchedulers.ioToMain());
    }
}
