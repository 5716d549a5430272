package com.dalvavo.camera.magic.event;

/** The background template at this index is now the selected one. */
public class ChangeBgEvent {
    private final int value;

    public ChangeBgEvent(int value) {
        this.value = value;
    }

    /**
     * An index into the background template list, not an id.
     */
    public int getValue() {
        return value;
    }
}
