package com.dalvavo.camera.magic.event;

import com.dalvavo.camera.magic.aiitem.AiItem;

/** This AI item was unlocked and chosen. */
public class PhotoAiSelectedEvent {
    /**
     * The same AiItem instance the poster passed in, with no copy made.
     */
    private final AiItem model;

    public PhotoAiSelectedEvent(AiItem model) {
        this.model = model;
    }

    public AiItem getModel() {
        return model;
    }
}
