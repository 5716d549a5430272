package com.dalvavo.camera.magic.aiitem;

/** A gallery image in the picker; an item without a path is the camera tile. */
public class PictureItem {
    /**
     * Null marks the camera tile rather than an image.
     */
    private String path;
    private long dateAdded;
    private String displayName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
