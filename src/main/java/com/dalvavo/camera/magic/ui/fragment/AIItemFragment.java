/*
 * Shows a horizontal, scrollable row of AI items and marks an item unlocked when an unlock event
 * arrives. The list and the click listener come only from the two-argument constructor. initData
 * hands them to AiSelectAdapter and subscribes the fragment to the default EventBus, and onDestroy
 * unsubscribes it. When a PhotoAiSelectedEvent is delivered on the main thread, the first item of
 * the same type gets its unlocked flag set and the whole adapter is redrawn.
 */
package com.dalvavo.camera.magic.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.base.BaseFragment;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.event.PhotoAiSelectedEvent;
import com.dalvavo.camera.magic.aiitem.AiItem;
import com.dalvavo.camera.magic.contract.PlaceholderContract;
import com.dalvavo.camera.magic.model.PlaceholderModelImpl;
import com.dalvavo.camera.magic.presenter.PlaceholderPresenterImpl;
import com.dalvavo.camera.magic.ui.adapter.AiSelectAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIItemFragment extends BaseFragment<PlaceholderPresenterImpl, PlaceholderModelImpl>
        implements PlaceholderContract.PlaceholderView, View.OnClickListener {
    @BindView(R.id.fragment_inner_ai_select_recyclerview)
    RecyclerView recyclerView;
    private AiSelectAdapter adapter;
    /**
     * Holds the caller's own list, not a copy, so the unlocked flags set below are visible to
     * whoever passed it in. The empty constructor leaves this and the listener null.
     */
    private List<AiItem> itemList;
    private AiSelectAdapter.OnAiSelectListener itemClickListener;

    public AIItemFragment() {
    }

    public AIItemFragment(List<AiItem> aiItemList, AiSelectAdapter.OnAiSelectListener onAiSelectListener) {
        this.itemList = aiItemList;
        this.itemClickListener = onAiSelectListener;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inner_ai_select;
    }

    @Override
    public void initView() {
        presenter.attach(this, model);
    }

    @Override
    protected void initData() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AiSelectAdapter(getActivity(), itemList);
        adapter.setOnAiSelectListener(itemClickListener);

        recyclerView.setAdapter(adapter);
        // The subscription starts only after the adapter exists, because the event handler calls
        // it; onDestroy removes the subscription.
        EventBus.getDefault().register(this);
        logMessage(AppConstants.getSwitchActionName());
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoAiItemSelectedEvent(PhotoAiSelectedEvent event) {
        // Stops at the first item whose type equals the event model's type, so a later item with
        // the same type stays locked. With no match nothing changes, yet the adapter is still
        // refreshed.
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).type == event.getModel().type) {
                itemList.get(i).unlocked = true;
                break;
            }
        }
        adapter.notifyDataSetChanged();

    }
}
