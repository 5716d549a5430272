/*
 * Shows a grid of square tiles. Tile 0 shows the take-photo icon, and every other tile shows a
 * PictureItem loaded by Glide from its path. Tapping a tile calls startPictureHandle, which opens
 * PictureHandleActivity with the constructor's flow and template id, an op code (0 for the first
 * tile, 1 for the rest) and the tile's image path. Tile 0 still reads images.get(0), so the list's
 * first entry is the one that goes with the camera tile.
 */
package com.dalvavo.camera.magic.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dalvavo.camera.magic.App;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.aiitem.PictureItem;
import com.dalvavo.camera.magic.image.DensityUtils;
import com.dalvavo.camera.magic.ui.activity.PictureHandleActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageListViewHolder> {
    public static final String TAG = "ImageListAdapter";

    Activity activity;
    /**
     * The constructor replaces this empty list with the caller's list, and setImages later clears
     * and refills that same object.
     */
    private List<PictureItem> images = new ArrayList<>();
    private OnImageListClickListener listener;
    /**
     * flow and tmplateId pass unchanged into every launch; tmplateId goes as a String "tId" extra.
     */
    int flow;
    String tmplateId;

    public class ImageListViewHolder extends RecyclerView.ViewHolder {
        public ImageListViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public ImageListAdapter(Activity activity, String tmplateId, int flow, List<PictureItem> images) {
        this.images = images;
        this.activity = activity;
        this.tmplateId = tmplateId;
        this.flow = flow;
    }


    /**
     * For example, tapping tile 5 calls startPictureHandle(1, images.get(5).getPath()).
     */
    public void startPictureHandle(int op, String imagePath) {
        Intent intent = new Intent(App.getInstance(), PictureHandleActivity.class);
        intent.putExtra("flow", flow);
        intent.putExtra("op", op);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("tId", tmplateId);
        activity.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageListViewHolder holder, int position) {
        // Looked up on every bind because the holder caches no views.
        ImageView imageView = holder.itemView.findViewById(R.id.item_list_picture_select_imageview);
        RequestManager rm = Glide.with(imageView.getContext());
        if (position == 0) {
            // Integer.valueOf makes Glide treat the value as a drawable resource id rather than a
            // path.
            rm.load(Integer.valueOf(R.mipmap.icon_take_photo)).into(imageView);
        } else {
            rm.load(images.get(position).getPath()).into(imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    // 进入相机拍照
                    startPictureHandle(0, images.get(position).getPath());
                } else {
                    // 处理已经保存在本地的图片
                    startPictureHandle(1, images.get(position).getPath());
                }
            }
        });

    }

    @NonNull
    @Override
    public ImageListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_picture_select, parent, false);

        Point size = DensityUtils.getScreenSize(view.getContext());

        // Each tile is a square one third of the screen width; a 1080 px width gives 360×360, and
        // integer division drops any remainder, so 1081 also gives 360.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(size.x / 3, size.x / 3);

        view.setLayoutParams(layoutParams);

        ImageListViewHolder holder = new ImageListViewHolder(view);
        return holder;
    }

    public void setImages(List<PictureItem> images) {
        // Clears first so the new images replace the old ones instead of being appended, then
        // redraws every tile.
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count includes the camera tile, because it takes index 0.
        return images.size();
    }

    public interface OnImageListClickListener {
        void onImageListClick(int op);
    }

    public void setOnImageListClickListener(OnImageListClickListener listener) {
        this.listener = listener;
    }
}
