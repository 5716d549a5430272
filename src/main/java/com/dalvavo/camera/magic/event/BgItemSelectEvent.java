package com.dalvavo.camera.magic.event;

/**
 * A background template was tapped. Posted with its image URL, its position in the list and whether
 * it is unlocked; read as name (the URL), height (the position) and enabled (unlocked).
 */
public class BgItemSelectEvent {
    private final String name;
    private final int height;
    private final boolean enabled;

    public BgItemSelectEvent(String url, int position, boolean selected) {
        this.name = url;
        this.height = position;
        this.enabled = selected;
    }

    public String getName() {
        return name;
    }

    /**
     * A list position, not a size in pixels.
     */
    public int getHeight() {
        return height;
    }

    /**
     * True when the template is unlocked; the constructor takes this as its selected argument.
     */
    public boolean isEnabled() {
        return enabled;
    }
}
