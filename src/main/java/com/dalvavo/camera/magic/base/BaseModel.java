package com.dalvavo.camera.magic.base;

/** What a presenter's model is. */
public interface BaseModel {
}
