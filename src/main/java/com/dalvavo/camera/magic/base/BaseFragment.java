/*
 * onCreateView makes the presenter and model, inflates the layout without attaching it, and binds
 * it. onViewCreated then runs initView and initData, and onDestroyView detaches the presenter. The
 * report methods send events through AdStatisticsReporter.
 */
package com.dalvavo.camera.magic.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalvavo.camera.magic.App;
import com.dalvavo.camera.magic.image.AdStatisticsReporter;

import butterknife.ButterKnife;

/**
 * A part of a screen: its layout bound by ButterKnife, then initView and initData; the presenter
 * and model that it names as type arguments are made here (null for a raw subclass).
 */
public abstract class BaseFragment<P extends BasePresenter, M extends BaseModel> extends Fragment {
    protected P presenter;
    protected M model;

    protected abstract int getLayoutId();

    public abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Made again each time the view is created, since onDestroyView detaches the old presenter
        // while the fragment may build its view again.
        presenter = Generics.create(this, 0);
        model = Generics.create(this, 1);
        // false is passed because the fragment manager adds the view to the container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the bound views are ready.
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroyView();
    }

    public void reportEvent(String btName, String pageName, String action, String from, String type) {
        // pageName is passed first to recordButton, ahead of btName, unlike this method's
        // parameter order; type fills the fifth argument.
        AdStatisticsReporter.recordButton(pageName, btName, action, from, type, "", App.getInstance().getResourceManager());
    }

    public void reportEventBrief(String btName, String pageName) {
        // Only the button and the page are sent; the other fields are empty strings.
        AdStatisticsReporter.recordButton(pageName, btName, "", "", "", "", App.getInstance().getResourceManager());
    }

    public void logMessage(String action) {
        AdStatisticsReporter.recordFragmentView(getClass().getSimpleName(), action, App.getInstance().getResourceManager());
    }

    public void reportLogBrief(String params) {
        AdStatisticsReporter.recordFragmentParams(getClass().getSimpleName(), params, App.getInstance().getResourceManager());
    }

    public void showToast(String message) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void navigateTo(Class<?> cls) {
        startActivity(new Intent(requireContext(), cls));
    }
}
