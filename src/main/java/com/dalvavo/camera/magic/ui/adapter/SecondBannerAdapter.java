/*
 * Shows a list of FunctionItem entries as icon-and-title cells in a RecyclerView and turns an icon
 * tap into a feature launch. Each tap first copies the item's action, featureId and layoutType
 * into AppPrefs and sets the home operation type to "grid". Then, depending on
 * Account.isSupported(), it either posts an UnlockDialogEvent on the default EventBus or starts a
 * selection activity itself. The optional OnItemClickListener is told last, in both cases.
 */
package com.dalvavo.camera.magic.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavo.camera.magic.App;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.data.FunctionItem;
import com.dalvavo.camera.magic.event.UnlockDialogEvent;
import com.dalvavo.camera.magic.image.Account;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.ui.activity.PictureSelectActivity;
import com.dalvavo.camera.magic.ui.activity.TmplateSelectActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SecondBannerAdapter extends RecyclerView.Adapter<SecondBannerAdapter.BannerViewHolder> {
    public static final String TAG = "SecondBannerAdapter";
    /**
     * Replaced by the caller's list in the constructor; that list is read on every bind and every
     * tap.
     */
    private List<FunctionItem> items = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Used only to start the selection activity, so it must still be usable when a tap arrives.
     */
    private Activity activity;

    public SecondBannerAdapter(Activity activity, List<FunctionItem> items) {
        this.items = items;
        this.activity = activity;

    }


    /**
     * The click handler calls this with the tapped item's featureId, not with an adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    @NonNull
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_second_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, final int position) {
        holder.icon.setImageResource(items.get(position).iconRes);
        holder.title.setText(items.get(position).title);

        // The listener goes on the icon only, so a tap on the title does nothing. Each bind sets a
        // new listener, replacing the one from the holder's earlier use.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These are written before either branch runs. The Intent built below carries no
                // extras, so these preferences are the only record of the choice made here.
                AppPrefs.setAiAction(items.get(position).action);
                AppPrefs.setAiType(items.get(position).featureId);
                AppPrefs.setOpFlow(items.get(position).layoutType);

                AppPrefs.setHomeOpType("grid");

                if (Account.getInstance().isSupported()) {

                    EventBus.getDefault().post(new UnlockDialogEvent());
                } else {

                    // Only this branch sets the unlock-template value, and it does so before the
                    // activity starts.
                    AppPrefs.setUnlockTmpl(1);
                    Intent intent;
                    // Layout types 1, 2 and 3 pick a template first; all others go straight to photo selection
                    if (items.get(position).layoutType == 2) {

                        intent = new Intent(App.getInstance(), TmplateSelectActivity.class);

                    } else if (items.get(position).layoutType == 1) {
                        intent = new Intent(App.getInstance(), TmplateSelectActivity.class);
                    } else if (items.get(position).layoutType == 3) {
                        intent = new Intent(App.getInstance(), TmplateSelectActivity.class);

                    } else {
                        // Example: an item with layoutType 0 or 4 lands here and opens
                        // PictureSelectActivity.
                        intent = new Intent(App.getInstance(), PictureSelectActivity.class);
                    }

                    // The Intent is built on the application context but started through the held
                    // activity.
                    activity.startActivity(intent);
                }

                // Runs after either branch, so the listener hears about the tap even when only the
                // event was posted.
                if (listener != null) {
                    listener.onItemClick(items.get(position).featureId);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_second_banner_icon);
            title = itemView.findViewById(R.id.item_second_banner_title);
        }
    }
}
