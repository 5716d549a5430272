/*
 * Empty model that only fulfils the placeholder contract.
 */
package com.dalvavo.camera.magic.model;

import com.dalvavo.camera.magic.contract.PlaceholderContract;

public class PlaceholderModelImpl implements PlaceholderContract.PlaceholderModel {
}
