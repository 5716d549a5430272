/*
 * Eagerly built singleton reached through getInstance: isReady and isSupported read AppPrefs
 * afresh on every call, while the muted and permitted flags live only in this instance.
 */
package com.dalvavo.camera.magic.image;

public class Account {

    private static Account instance = new Account();

    private boolean muted;
    private boolean permitted;

    private Account(){}

    public static Account getInstance(){
        return instance;
    }

    public boolean isReady() {
        return AppPrefs.isAutoShow();
    }

    public boolean isSupported() {
        return AppPrefs.isAdShow();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setPermitted(boolean permitted) {
        this.permitted = permitted;
    }
}
