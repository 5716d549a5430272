package com.dalvavo.camera.magic.base;

import io.reactivex.disposables.CompositeDisposable;

/** A presenter joins a view to a model; its requests are kept in disposables until detach. */
public abstract class BasePresenter<V extends BaseView, M extends BaseModel> {
    protected V view;
    protected M model;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public void attach(V view, M model) {
        this.view = view;
        this.model = model;
    }

    public void detach() {
        // clear, not dispose: pending requests are cancelled, but the container still takes new
        // ones after a later attach.
        disposables.clear();
        view = null;
    }
}
