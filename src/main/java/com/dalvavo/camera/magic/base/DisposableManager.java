/*
 * Collects disposables in one CompositeDisposable so disposeAll cancels them together, and clear,
 * unlike dispose, leaves it open for later additions.
 */
package com.dalvavo.camera.magic.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Keeps subscriptions, from any thread, until disposeAll. */
public class DisposableManager {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void disposeAll() {
        disposables.clear();
    }
}
