/*
 * Shows the template items of one category in a RecyclerView, as a horizontal list or a two-column
 * staggered grid depending on layoutMode. A click in either adapter sets the AI preferences and
 * reports an event that includes the host location and category stored in AppPrefs. After setup
 * the fragment listens on EventBus for ChangeBgEvent to flag the item at the sent index as
 * selected and refresh the list, and it unregisters in onDestroy.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.base.BaseFragment;
import com.dalvavo.camera.magic.data.TemplateItem;
import com.dalvavo.camera.magic.event.ChangeBgEvent;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.contract.PlaceholderContract;
import com.dalvavo.camera.magic.model.PlaceholderModelImpl;
import com.dalvavo.camera.magic.presenter.PlaceholderPresenterImpl;
import com.dalvavo.camera.magic.ui.adapter.BgTmplateInnerAdapter;
import com.dalvavo.camera.magic.ui.adapter.EffectSelectAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BgTmplateInnerFragment extends BaseFragment<PlaceholderPresenterImpl, PlaceholderModelImpl> implements PlaceholderContract.PlaceholderView, View.OnClickListener {
    @BindView(R.id.fragment_change_bg_recyclerview)
    RecyclerView recyclerView;
    private List<TemplateItem> items;
    private int layoutMode = 0; //1=横向列表布局, 其他=瀑布流布局
    /**
     * Only assigned in horizontal mode; the grid adapter is held only by the RecyclerView.
     */
    EffectSelectAdapter adapter;
    public BgTmplateInnerFragment() {
    }

    /**
     * When the unlock flag is 1, flags the item whose index equals the saved bgItem. With bgItem 2
     * and 5 items, items[2] is flagged; with bgItem 7 none is. Every category page is built with
     * the same saved index, so each page flags its own item at that index.
     */
    public BgTmplateInnerFragment(List<TemplateItem> items, int type) {
        this.items = items;
        this.layoutMode = type;
        int bgItem = AppPrefs.getBgItem();
        if (AppPrefs.getUnlockTmpl() == 1) {
            for (int i = 0; i < items.size(); i++) {
                if (i == bgItem) {
                    items.get(i).selected = true;
                }
            }
        }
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
        if (layoutMode == 1) {
            adapter = new EffectSelectAdapter(getActivity(), items);
            adapter.setOnEffectSelectListener((index, styleItem) -> {
                reportRemoteTemplateClick(index, styleItem);
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
        } else {
            // Two vertical columns whose cells may have different heights.
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            BgTmplateInnerAdapter backgroundFragmentAdapter = new BgTmplateInnerAdapter(getActivity(), items);
            backgroundFragmentAdapter.setOnItemSelectListener((index, styleItem) -> {
                reportTemplateClick(index, styleItem);
            });
            recyclerView.setAdapter(backgroundFragmentAdapter);
        }
        // Registered only after an adapter is set, because the event handler calls
        // recyclerView.getAdapter().
        EventBus.getDefault().register(this);
        logMessage("background");
    }

    @Override
    public void onClick(View v) {
    }

    private void reportRemoteTemplateClick(int templatePosi, TemplateItem styleItem) {
        AppPrefs.setAiAction("SegmentPortraitPic");
        AppPrefs.setAiType(3);
        AppPrefs.setOpFlow(2);
        // The image address is the base URL plus iconName plus ".png"; the last two values are the
        // saved category and the clicked position.
        reportEvent("bg_grid", AppPrefs.getBgLoc(), AppConstants.MAT_BASE_URL + styleItem.iconName + ".png", AppPrefs.getBgCategory() + "", templatePosi + "");
    }

    private void reportTemplateClick(int templatePosi, TemplateItem styleItem) {
        AppPrefs.setAiAction("SegmentPortraitPic");
        AppPrefs.setAiType(3);
        AppPrefs.setOpFlow(2);
        // Same report as the remote one, except the image address is built from templateName
        // instead of iconName.
        reportEvent("bg_grid", AppPrefs.getBgLoc(), AppConstants.MAT_BASE_URL + styleItem.templateName + ".png", AppPrefs.getBgCategory() + "", templatePosi + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackgroundAiItemSelectedEvent(ChangeBgEvent event) {
        // Only the item whose position equals the event value is flagged, and flags already set on
        // other items are left as they are. An index of 3 in a 5-item list flags items[3]; a
        // negative or too-large index changes nothing and skips the refresh.
        int index = event.getValue();
        for (int i = 0; i < items.size(); i++) {
            if (index == i) {
                items.get(i).selected = true;
                recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so a destroyed fragment no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
