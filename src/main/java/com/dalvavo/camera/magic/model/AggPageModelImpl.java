/*
 * Fetches the aggregated page through the shared API service. It applies RxSchedulers.ioToMain to
 * the Observable before returning it, and builds a new Observable on every call.
 */
package com.dalvavo.camera.magic.model;

import com.dalvavo.camera.magic.api.response.AggPageResponse;
import com.dalvavo.camera.magic.base.RxSchedulers;
import com.dalvavo.camera.magic.contract.AggPageContract;
import com.dalvavo.camera.magic.network.ApiClient;

import io.reactivex.Observable;

public class AggPageModelImpl implements AggPageContract.AggPageModel {

    @Override
    public Observable<AggPageResponse> fetchAggPage() {
        return ApiClient.getService()
                .getAggPage()
                .compose(RxSchedulers.ioToMain());
    }
}
