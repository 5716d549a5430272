/*
 * Feeds FunctionItem entries into a banner carousel, with one full-size, center-cropped ImageView
 * per entry. A tap writes the entry's action, featureId and layoutType to AppPrefs, along with the
 * origin "banner". It then either posts an UnlockDialogEvent or opens a screen chosen by
 * layoutType, and finally reports the featureId to an optional listener. The entries live in the
 * base class's mDatas list, which setDatas refills in place.
 */
package com.dalvavo.camera.magic.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvavo.camera.magic.App;
import com.dalvavo.camera.magic.data.FunctionItem;
import com.dalvavo.camera.magic.event.UnlockDialogEvent;
import com.dalvavo.camera.magic.ui.adapter.holder.ImageViewHolder;
import com.dalvavo.camera.magic.image.Account;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.ui.activity.PictureSelectActivity;
import com.dalvavo.camera.magic.ui.activity.TmplateSelectActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BannerTmplateAdapter extends BannerAdapter<FunctionItem, ImageViewHolder> {
    /**
     * Optional; the click handler checks it for null.
     */
    private OnBannerClickListener listener;
    Activity activity;

    public BannerTmplateAdapter(Activity activity, List<FunctionItem> datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public void onBindView(ImageViewHolder holder, final FunctionItem data, final int position, int size) {
        holder.image.setImageResource(data.activeIconRes);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefs are written before the branch, so both the unlock-dialog path and the
                // activity path see the values of the tapped entry.
                AppPrefs.setAiAction(mDatas.get(position).action);
                AppPrefs.setAiType(mDatas.get(position).featureId);
                AppPrefs.setOpFlow(mDatas.get(position).layoutType);
                AppPrefs.setHomeOpType("banner");

                // When isSupported() is true no activity starts here; an UnlockDialogEvent is
                // posted on EventBus instead.
                if (Account.getInstance().isSupported()) {
                    EventBus.getDefault().post(new UnlockDialogEvent());
                } else {
                    // Only this path stores 1 through setUnlockTmpl, and it does so before the
                    // screen opens.
                    AppPrefs.setUnlockTmpl(1);
                    Intent intent = null;
                    // layoutType 2 and 1 both open TmplateSelectActivity; any other value, for
                    // example 0, opens PictureSelectActivity.
                    if (mDatas.get(position).layoutType == 2) {
                        intent = new Intent(App.getInstance(), TmplateSelectActivity.class);
                    } else if (mDatas.get(position).layoutType == 1) {
                        intent = new Intent(App.getInstance(), TmplateSelectActivity.class);
                    } else {
                        intent = new Intent(App.getInstance(), PictureSelectActivity.class);
                    }
                    // Started from the held Activity, so no new-task flag is needed even though
                    // the Intent was built with the application context.
                    activity.startActivity(intent);
                }

                // Runs after either branch, so the listener hears about every tap.
                if (listener != null) {
                    listener.onBannerClick(mDatas.get(position).featureId);
                }
            }
        });

    }

    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Built in code rather than inflated; MATCH_PARENT on both axes makes each image fill its
        // banner page, and CENTER_CROP fills it by cropping the overflow.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(imageView);
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    public void setDatas(List<FunctionItem> datas) {
        // Empties and refills mDatas, so the base class keeps the same list object, then redraws
        // every page.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public interface OnBannerClickListener {
        void onBannerClick(int point);
    }

}
