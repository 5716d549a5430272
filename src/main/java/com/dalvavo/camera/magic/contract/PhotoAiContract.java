/*
 * Declares the model, view and presenter roles for AI photo generation. generatePhoto passes a
 * PhotoAiRequest to the model's Observable. The view receives the resulting PhotoAiResponse.Bean
 * through showPhotoResult, or gets a call to showError. hideLoading is also declared for this
 * view.
 */
package com.dalvavo.camera.magic.contract;

import com.dalvavo.camera.magic.api.request.PhotoAiRequest;
import com.dalvavo.camera.magic.api.response.PhotoAiResponse;
import com.dalvavo.camera.magic.base.BaseModel;
import com.dalvavo.camera.magic.base.BasePresenter;
import com.dalvavo.camera.magic.base.BaseView;

import io.reactivex.Observable;

public interface PhotoAiContract {

    interface PhotoAiModel extends BaseModel {
        Observable<PhotoAiResponse> requestPhotoAi(PhotoAiRequest request);
    }

    interface PhotoAiView extends BaseView {
        void showPhotoResult(PhotoAiResponse.Bean data);

        void showError();

        void hideLoading();
    }

    abstract class PhotoAiPresenter extends BasePresenter<PhotoAiView, PhotoAiModel> {
        public abstract void generatePhoto(PhotoAiRequest request);
    }
}
