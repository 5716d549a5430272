/*
 * Builds the home screen from FunctionItem's static lists. While its view exists, it reacts to two
 * EventBus events. UnlockDialogEvent shows UnlockDialog. RewardEvent stores the unlock flag and
 * opens the next activity, chosen by the operation flow in AppPrefs. Registration in initData and
 * unregistration in onDestroyView pair up, so events stop when the view is torn down.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseFragment;
import com.dalvavo.camera.magic.data.FunctionItem;
import com.dalvavo.camera.magic.event.RewardEvent;
import com.dalvavo.camera.magic.event.UnlockDialogEvent;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.ui.activity.PictureSelectActivity;
import com.dalvavo.camera.magic.ui.activity.TmplateSelectActivity;
import com.dalvavo.camera.magic.ui.adapter.BannerTmplateAdapter;
import com.dalvavo.camera.magic.ui.adapter.SecondBannerAdapter;
import com.dalvavo.camera.magic.ui.dialog.UnlockDialog;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab: the banner and the grid of features. With ads on, a tapped feature is unlocked by a
 * reward video first (UnlockDialog); its close (RewardEvent) opens the feature's next screen.
 */
public class HomePageFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initView() {
        View root = getView();
        // getView() must already be non-null here, so initView has to run after the view is
        // created.
        Banner banner = root.findViewById(R.id.home_banner);
        banner.setAdapter(new BannerTmplateAdapter(getActivity(), FunctionItem.getBannerItems()));
        RecyclerView grid = root.findViewById(R.id.home_grid);
        // The grid has four columns, so the feature list fills rows of four.
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        grid.setAdapter(new SecondBannerAdapter(getActivity(), FunctionItem.getFeatureItems()));
    }

    @Override
    protected void initData() {
        // EventBus throws when an object registers twice, so initData must run only once per view,
        // with onDestroyView undoing it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops events from reaching a view that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnlockDialogEvent(UnlockDialogEvent event) {
        // Using the child fragment manager ties the dialog to this fragment rather than to the
        // activity.
        new UnlockDialog().show(getChildFragmentManager(), "unlock");
    }

    /** The unlock video closed: the feature that AppPrefs holds opens as it does without ads. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRewardEvent(RewardEvent event) {
        // Stores 1 as the unlock flag before the next activity starts.
        AppPrefs.setUnlockTmpl(1);
        int flow = AppPrefs.getOpFlow();
        // Flows 1, 2 and 3 open template selection; any other value, such as 0 or 4, opens picture
        // selection.
        Class<?> next = flow == 1 || flow == 2 || flow == 3 ? TmplateSelectActivity.class : PictureSelectActivity.class;
        startActivity(new Intent(getActivity(), next));
    }
}
