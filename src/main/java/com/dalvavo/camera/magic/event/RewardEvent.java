package com.dalvavo.camera.magic.event;

/** EventBus event; it carries nothing. */
public class RewardEvent {
}
