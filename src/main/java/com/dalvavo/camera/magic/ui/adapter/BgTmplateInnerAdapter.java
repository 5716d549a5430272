/*
 * Lists TemplateItem previews in two kinds of row: plain image rows and rows that also carry an ad
 * container. Each image is loaded by Glide from AppConstants.MAT_BASE_URL + templateName + ".png".
 * getItemViewType picks the kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder binds according to the holder's class. A tap on either kind saves the index
 * through AppPrefs.setBgItem, notifies the optional listener and opens PictureSelectActivity with
 * flow 2 and the index as tId.
 */
package com.dalvavo.camera.magic.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvinex.godzilla.GodzillaSDK;
import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.data.AppConstants;
import com.dalvavo.camera.magic.data.TemplateItem;
import com.dalvavo.camera.magic.image.Account;
import com.dalvavo.camera.magic.image.AppPrefs;
import com.dalvavo.camera.magic.ui.activity.PictureSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class BgTmplateInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list, and the constructor keeps that empty list when given a null or
     * empty one, so the field is not null after construction.
     */
    private List<TemplateItem> items = new ArrayList<>();
    Activity activity;
    /**
     * Created once from the activity and reused for both layouts.
     */
    private LayoutInflater inflater;
    private OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelected(int position, TemplateItem item);
    }

    public BgTmplateInnerAdapter(Activity activity, List<TemplateItem> items) {
        if (items != null && items.size() != 0) {
            this.items = items;
        }
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * The ordinals are the view-type ints: ITEM1 = 0 is an image row and ITEM2 = 1 is an ad row.
     */
    public enum ITEM_TYPE {
        ITEM1,
        ITEM2
    }

    public static class ImageItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_change_bg_imageview);
        }
    }

    /**
     * The order is prefs, then listener, then the activity start, so the listener runs before the
     * new screen opens.
     */
    private void handleItemClick(int position, View view) {
        AppPrefs.setBgItem(position);
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelected(position, items.get(position));
        }

        Intent intent = new Intent(activity, PictureSelectActivity.class);
        intent.putExtra("flow", 2);
        intent.putExtra("tId", position);
        activity.startActivity(intent);
    }

    /**
     * Holds the second layout's image, under its own id, and the FrameLayout that receives the ad.
     */
    public static class AdItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public FrameLayout adContainer;

        public AdItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_change_bg_imageview2);
            adContainer = (FrameLayout) itemView.findViewById(R.id.item_change_bg_ad);
        }
    }


    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    @Override
    public int getItemCount() {
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        ITEM_TYPE item_type = ITEM_TYPE.ITEM1;
        // When isSupported() is true, positions 1 and 4 (the second and fifth rows) become ad
        // rows. For example, a three-item list has only row 1 as an ad row. When it is false,
        // every row is an image row.
        if (Account.getInstance().isSupported() && (position == 1 || position == 4)) {
            item_type = ITEM_TYPE.ITEM2;
        } else {
            item_type = ITEM_TYPE.ITEM1;
        }
        return item_type.ordinal();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class reflects the view type, because onCreateViewHolder created it from
        // that type.
        if (holder instanceof ImageItemViewHolder) {
            ImageItemViewHolder imageItemViewHolder = (ImageItemViewHolder) holder;
            imageItemViewHolder.imageView.setClipToOutline(true);
            Glide.with(activity).load(AppConstants.MAT_BASE_URL + items.get(position).templateName + ".png").into(imageItemViewHolder.imageView);
            imageItemViewHolder.imageView.setOnClickListener(v -> {
                handleItemClick(position, v);
            });
        } else if (holder instanceof AdItemViewHolder) {
            AdItemViewHolder adItemViewHolder = ((AdItemViewHolder) holder);
            adItemViewHolder.imageView.setClipToOutline(true);
            Glide.with(activity).load(AppConstants.MAT_BASE_URL + items.get(position).templateName + ".png").into(adItemViewHolder.imageView);
            // Runs the same steps as handleItemClick.
            adItemViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppPrefs.setBgItem(position);
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelected(position, items.get(position));
                    }

                    Intent intent = new Intent(activity, PictureSelectActivity.class);
                    intent.putExtra("flow", 2);
                    intent.putExtra("tId", position);
                    String s = "onClick: " + position;
                    activity.startActivity(intent);

                }
            });

            // Hands this row's adContainer to GodzillaSDK with the placement name shown. This runs
            // on every bind of an ad row, including rebinds after scrolling.
            GodzillaSDK.INSTANCE.showListAdsSync(activity, "tmplate_list_fixed_info_flow", adItemViewHolder.adContainer, 170, 0);


        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than ITEM1's ordinal 0 gets the ad layout.
        if (viewType == ITEM_TYPE.ITEM1.ordinal()) {
            View v = inflater.inflate(R.layout.item_change_bg_layout, parent, false);
            return new ImageItemViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.item_change_bg_layout2, parent, false);
            return new AdItemViewHolder(v);
        }
    }
}
