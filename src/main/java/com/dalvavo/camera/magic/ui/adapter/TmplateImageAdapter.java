/*
 * Shows FaceTmplateResponse.Item previews from getIconB1 in item_change_bg_layout rows. A tap
 * notifies the optional listener, then opens PictureSelectActivity from the adapter's Context,
 * passing flow 1 and the item's getId() as tId. setDatas swaps in a new list by reference and
 * redraws.
 */
package com.dalvavo.camera.magic.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.api.response.FaceTmplateResponse;
import com.dalvavo.camera.magic.ui.activity.PictureSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class TmplateImageAdapter extends RecyclerView.Adapter<TmplateImageAdapter.TmplateImageViewHolder> {
    /**
     * The constructor replaces this empty list with its argument; getItemCount treats null as zero
     * rows.
     */
    private List<FaceTmplateResponse.Item> data = new ArrayList<>();
    Context context;
    private OnTmplateImageListener listener;

    public TmplateImageAdapter(Context context, List<FaceTmplateResponse.Item> data) {
        this.data = data;
        this.context = context;
    }

    public static class TmplateImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public TmplateImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_change_bg_imageview);
        }
    }

    /**
     * The listener hears about the tap before the activity start.
     */
    private void handleItemClick(int position, View view) {
        if (listener != null) {
            listener.onTmplateImageSelected(position, data.get(position));
        }

        Intent intent = new Intent(context, PictureSelectActivity.class);
        intent.putExtra("flow", 1);
        // Unlike BgImageAdapter's row index, tId here is the item's own id.
        intent.putExtra("tId", data.get(position).getId());
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(@NonNull TmplateImageViewHolder holder, int position) {
        // Clips the image to its view outline, which by default follows the background shape.
        holder.imageView.setClipToOutline(true);
        Glide.with(context).load(data.get(position).getIconB1()).into(holder.imageView);
        holder.imageView.setOnClickListener(v -> {
            handleItemClick(position, v);
        });
    }

    @NonNull
    @Override
    public TmplateImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_change_bg_layout, parent, false);
        return new TmplateImageViewHolder(v);
    }

    public void setOnTmplateImageListener(OnTmplateImageListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setDatas(List<FaceTmplateResponse.Item> datas) {
        // Keeps the caller's list object itself, so later changes to it show up on the next
        // redraw.
        this.data = datas;
        notifyDataSetChanged();
    }



    public interface OnTmplateImageListener {
        void onTmplateImageSelected(int position, FaceTmplateResponse.Item item);
    }
}
