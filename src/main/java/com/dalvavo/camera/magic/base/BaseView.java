package com.dalvavo.camera.magic.base;

/** What a presenter's view is. */
public interface BaseView {
}
