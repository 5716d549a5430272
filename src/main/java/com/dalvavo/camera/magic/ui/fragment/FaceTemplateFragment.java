/*
 * Shows templates in a two-column staggered grid and records which one the user picks.
 * fragmentType picks both the template source and the stored flow: 3 loads through
 * loadTemplatesV2, and any other value through loadTemplates. Type 1 stores the FaceFusion flow
 * and any other type stores the FuseFace flow. A pick writes the AI action, type and op flow to
 * AppPrefs and reports an event; FaceAiFragment reads the op flow back at construction. Only the
 * two template callbacks do any work; the other view callbacks are empty.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.api.response.FaceFusionResponse;
import com.dalvavo.camera.magic.api.response.FaceTmplateResponse;
import com.dalvavo.camera.magic.base.BaseFragment;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.contract.FaceFusionContract;
import com.dalvavo.camera.magic.model.FaceFusionModelImpl;
import com.dalvavo.camera.magic.presenter.FaceFusionPresenterImpl;
import com.dalvavo.camera.magic.ui.adapter.TmplateImageAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FaceTemplateFragment extends BaseFragment<FaceFusionPresenterImpl, FaceFusionModelImpl> implements FaceFusionContract.FaceFusionView, View.OnClickListener {

    @BindView(R.id.fragment_change_bg_recyclerview)
    RecyclerView recyclerView;

    private TmplateImageAdapter templateAdapter;
    private List<FaceTmplateResponse.Item> templates;
    /**
     * Stays 0 with the no-arg constructor, which loads through loadTemplates but stores the
     * FuseFace flow on a pick.
     */
    private int fragmentType;

    public FaceTemplateFragment() {
    }

    public FaceTemplateFragment(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    /**
     * Example: type 1 stores "FaceFusion", AI type 4 and op flow 1; type 3, or any other value,
     * stores "FuseFace", 9 and 3.
     */
    private void reportItemClick(int position, FaceTmplateResponse.Item currentItem) {
        AppPrefs.setAiAction(fragmentType == 1 ? "FaceFusion" : "FuseFace");
        AppPrefs.setAiType(fragmentType == 1 ? 4 : 9);
        AppPrefs.setOpFlow(fragmentType == 1 ? 1 : 3);
        reportEvent("fa_grid", getActivity().getClass().getSimpleName(), currentItem.getIconB1(), "" + currentItem.getId(), "" + position);

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showTemplates(List<FaceTmplateResponse.Item> templates) {
        templateAdapter.setDatas(templates);
    }

    @Override
    public void showTemplatesV2(List<FaceTmplateResponse.Item> templates) {
        templateAdapter.setDatas(templates);
    }

    @Override
    public void showFusionResultV2(FaceFusionResponse.Bean fusionResult) {

    }

    @Override
    public void showFusionResult(FaceFusionResponse.Bean fusionResult) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_bg;
    }

    @Override
    public void initView() {
        presenter.attach(this, model);
    }

    @Override
    protected void initData() {
        if (fragmentType == 3) {
            presenter.loadTemplatesV2();
        } else {
            presenter.loadTemplates();
        }
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        templateAdapter = new TmplateImageAdapter(getActivity(), templates);
        templateAdapter.setOnTmplateImageListener((position, item) -> reportItemClick(position, item));
        recyclerView.setAdapter(templateAdapter);
        logMessage(fragmentType == 1 ? "change_face" : "hair");
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
