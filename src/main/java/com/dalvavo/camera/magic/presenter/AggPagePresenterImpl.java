/*
 * Loads the aggregated page by subscribing to the model's Observable and turning the outcome into
 * view calls.
 */
package com.dalvavo.camera.magic.presenter;

import com.dalvavo.camera.magic.api.response.AggPageResponse;
import com.dalvavo.camera.magic.contract.AggPageContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AggPagePresenterImpl extends AggPageContract.AggPagePresenter {

    @Override
    public void loadAggPage() {
        model.fetchAggPage().subscribe(new Observer<AggPageResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeps the subscription in the presenter's disposables so it can be disposed
                // together with the others this presenter holds.
                disposables.add(d);
            }

            @Override
            public void onNext(AggPageResponse response) {
                // Code 0 is success, and hideLoading runs before showAggPage. Any other code, and
                // any thrown error, calls showError alone, so hiding the loading state is then
                // left to the view.
                if (response.getCode() == 0) {
                    view.hideLoading();
                    view.showAggPage(response);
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
