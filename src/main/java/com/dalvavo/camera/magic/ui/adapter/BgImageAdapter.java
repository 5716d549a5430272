/*
 * Shows background images that Glide loads from an array of URL strings. Tapping any image opens
 * PictureSelectActivity with flow 2 and the tapped row index as tId.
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
import com.dalvavo.camera.magic.App;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.ui.activity.PictureSelectActivity;

public class BgImageAdapter extends RecyclerView.Adapter<BgImageAdapter.BgImageViewHolder> {
    /**
     * The row count equals the array length; a null array gives zero rows.
     */
    private String[] urls;
    Context context;



    public BgImageAdapter(Context context, String[] urls) {
        this.urls = urls;
        this.context = context;
    }

    public static class BgImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public BgImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_change_bg_imageview);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BgImageViewHolder holder, int position) {
        // Glide ties the request to the ImageView, so rebinding a recycled view replaces the
        // earlier load.
        Glide.with(context).load(urls[position]).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent is started from the application context, and Android requires
                // FLAG_ACTIVITY_NEW_TASK for that; without it the start fails.
                Intent intent = new Intent(App.getInstance(), PictureSelectActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flow", 2);
                // Here tId is the int row index, for example 3 for the fourth image.
                intent.putExtra("tId", position);
                App.getInstance().startActivity(intent);
            }
        });

    }

    @NonNull
    @Override
    public BgImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_change_bg_layout,parent,false);
        return new BgImageViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return urls == null ? 0: urls.length;
    }

}
