/*
 * Empty presenter that only fulfils the placeholder contract.
 */
package com.dalvavo.camera.magic.presenter;

import com.dalvavo.camera.magic.contract.PlaceholderContract;

public class PlaceholderPresenterImpl extends PlaceholderContract.PlaceholderPresenter {
}
