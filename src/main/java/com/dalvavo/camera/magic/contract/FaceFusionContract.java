/*
 * Declares the model, view and presenter roles for face fusion: fetching templates and submitting
 * a fusion request, each in a plain and a V2 form. Model methods return Observables of the
 * response types. The presenter subscribes to the matching model method and routes the result to
 * the view's show methods, or to showError and hideLoading.
 */
package com.dalvavo.camera.magic.contract;

import com.dalvavo.camera.magic.api.request.FaceFusionRequest;
import com.dalvavo.camera.magic.api.response.FaceFusionResponse;
import com.dalvavo.camera.magic.api.response.FaceTmplateResponse;
import com.dalvavo.camera.magic.base.BaseModel;
import com.dalvavo.camera.magic.base.BasePresenter;
import com.dalvavo.camera.magic.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface FaceFusionContract {

    interface FaceFusionModel extends BaseModel {
        Observable<FaceFusionResponse> fuseFace(FaceFusionRequest request);
        Observable<FaceTmplateResponse> fetchTemplates();
        /**
         * The V2 methods return the same response types as the plain ones, so callers handle both
         * alike; only the model method called differs.
         */
        Observable<FaceTmplateResponse> fetchTemplatesV2();
        Observable<FaceFusionResponse> fuseFaceV2(FaceFusionRequest request);
    }

    interface FaceFusionView extends BaseView {
        void showTemplates(List<FaceTmplateResponse.Item> templates);
        void showTemplatesV2(List<FaceTmplateResponse.Item> templates);

        void showFusionResult(FaceFusionResponse.Bean data);
        void showFusionResultV2(FaceFusionResponse.Bean data);

        void showError();

        void hideLoading();
    }

    abstract class FaceFusionPresenter extends BasePresenter<FaceFusionView, FaceFusionModel> {
        public abstract void loadTemplates();

        public abstract void loadTemplatesV2();

        public abstract void fuseFace(FaceFusionRequest request);

        public abstract void fuseFaceV2(FaceFusionRequest request);
    }
}
