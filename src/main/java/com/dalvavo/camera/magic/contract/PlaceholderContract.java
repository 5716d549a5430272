/*
 * Declares empty model, view and presenter roles that add no methods beyond BaseModel, BaseView
 * and BasePresenter.
 */
package com.dalvavo.camera.magic.contract;

import com.dalvavo.camera.magic.base.BaseModel;
import com.dalvavo.camera.magic.base.BasePresenter;
import com.dalvavo.camera.magic.base.BaseView;

public interface PlaceholderContract {

    interface PlaceholderModel extends BaseModel {

    }

    interface PlaceholderView extends BaseView {

    }

    abstract class PlaceholderPresenter extends BasePresenter<PlaceholderView, PlaceholderModel> {
    }
}
