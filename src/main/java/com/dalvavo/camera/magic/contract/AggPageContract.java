/*
 * Declares the model, view and presenter roles for loading the aggregated page. The presenter
 * subscribes to the model's Observable and reports the single AggPageResponse to the view through
 * showAggPage, showError or hideLoading.
 */
package com.dalvavo.camera.magic.contract;

import com.dalvavo.camera.magic.api.response.AggPageResponse;
import com.dalvavo.camera.magic.base.BaseModel;
import com.dalvavo.camera.magic.base.BasePresenter;
import com.dalvavo.camera.magic.base.BaseView;

import io.reactivex.Observable;

public interface AggPageContract {

    interface AggPageModel extends BaseModel {
        Observable<AggPageResponse> fetchAggPage();
    }

    interface AggPageView extends BaseView {
        void showAggPage(AggPageResponse data);

        void showError();

        void hideLoading();
    }

    abstract class AggPagePresenter extends BasePresenter<AggPageView, AggPageModel> {
        public abstract void loadAggPage();
    }
}
