/*
 * Holds a list item whose root view is itself an ImageView; the constructor casts it and throws
 * ClassCastException for any other view type.
 */
package com.dalvavo.camera.magic.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public ImageViewHolder(@NonNull View itemView) {
        super(itemView);
        image = (ImageView) itemView;
    }
}
