package com.dalvavo.camera.magic.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalvavo.camera.magic.App;
import com.dalvavo.camera.magic.image.AdStatisticsReporter;

import butterknife.ButterKnife;

/**
 * A dialog: its layout bound by ButterKnife, then initView and initData, while its window takes no
 * content yet (initData may still ask for window features).
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected abstract int getLayoutId();

    public abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the returned view becomes the dialog's content.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Both run before the view is returned, so before onViewCreated and before the dialog
        // shows it.
        initView();
        initData();
        return view;
    }

    public void reportEvent(String pageName, String btName, String type, String params2) {
        // The host page name and this dialog's class name both go with the event.
        AdStatisticsReporter.recordDialogButton(pageName, getClass().getSimpleName(), btName, type, params2,
                App.getInstance().getResourceManager());
    }
}
