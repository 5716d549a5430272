/*
 * Shows TemplateItem icons loaded from MAT_BASE_URL + iconName + ".png", with a frame on the
 * selected row and a download badge on some rows. A tap makes that row the selected one and
 * redraws all rows. It then tells the optional listener, stores the index through
 * AppPrefs.setBgItem and posts a BgItemSelectEvent on EventBus. The event carries the background
 * URL, the index and the item's selected flag.
 */
package com.dalvavo.camera.magic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.data.TemplateItem;
import com.dalvavo.camera.magic.event.BgItemSelectEvent;
import com.dalvavo.camera.magic.image.Account;
import com.dalvavo.camera.magic.image.AppPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EffectSelectAdapter extends RecyclerView.Adapter<EffectSelectAdapter.EffectViewHolder> {
    private List<TemplateItem> data;
    private OnEffectSelectListener listener;
    Context context;
    /**
     * Starts at 0, so the first row is framed before any tap.
     */
    private int selectedPosition = 0;



    /**
     * Reuses the item_ai_select view ids shared with AiSelectAdapter.
     */
    public static class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView downloadView;
        public ImageView edgeView;

        public EffectViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_ai_select_pic);
            edgeView = itemView.findViewById(R.id.item_ai_select_pic_edge);
            downloadView = itemView.findViewById(R.id.item_ai_select_dow);
        }
    }

    public EffectSelectAdapter(Context context, List<TemplateItem> data) {
        this.data = data;
        this.context = context;
    }

    /**
     * Selection and redraw come first, so event subscribers act after the new frame is in place.
     * For example, tapping row 3 posts MAT_BASE_URL + data.get(3).backgroundName + ".png" with
     * index 3.
     */
    private void handleItemClick(int position, View view) {
        selectedPosition = position;
        notifyDataSetChanged();
        if (listener != null){
            listener.onEffectSelected(position, data.get(position));
        }
        AppPrefs.setBgItem(position);
        EventBus.getDefault().post(new BgItemSelectEvent(AppConstants.MAT_BASE_URL + data.get(position).backgroundName + ".png", position, data.get(position).selected));

    }

    @Override
    public void onBindViewHolder(@NonNull EffectViewHolder holder, int position) {
        Glide.with(context).load(AppConstants.MAT_BASE_URL + data.get(position).iconName + ".png").into(holder.imageView);
        // The badge shows only when isSupported() is true and the item's selected flag is false;
        // either other case hides it.
        if (!Account.getInstance().isSupported() || data.get(position).selected) {
            holder.downloadView.setVisibility(View.GONE);
        } else {
            holder.downloadView.setVisibility(View.VISIBLE);
        }


        // Both branches are needed because recycled holders keep the visibility of the row they
        // showed last.
        if (selectedPosition != position) {
            holder.edgeView.setVisibility(View.GONE);
        }else {
            holder.edgeView.setVisibility(View.VISIBLE);
        }


        holder.imageView.setClipToOutline(true);
        // The lambda captures the position from bind time.
        holder.imageView.setOnClickListener(v -> {
            handleItemClick(position, v);
        });
    }

    @NonNull
    @Override
    public EffectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_ai_select, parent, false);
        return new EffectViewHolder(v);
    }

    public void setOnEffectSelectListener(OnEffectSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public interface OnEffectSelectListener {
        void onEffectSelected(int position, TemplateItem item);
    }
}
