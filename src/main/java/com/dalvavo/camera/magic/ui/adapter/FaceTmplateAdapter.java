/*
 * Binds FaceTmplateResponse.Item entries into item_ai_select rows, each with an icon from
 * getIconS1, a download badge and a selection frame. A tap does nothing until a listener is set.
 * With a listener, a tap makes the row selected, redraws the list and reports the position.
 * setDatas swaps in a new list by reference and redraws.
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
import com.dalvavo.camera.magic.api.response.FaceTmplateResponse;
import com.dalvavo.camera.magic.image.Account;

import java.util.ArrayList;
import java.util.List;

public class FaceTmplateAdapter extends RecyclerView.Adapter<FaceTmplateAdapter.FaceTmplateViewHolder> {
    /**
     * The constructor replaces this empty list with its argument, which may be null; getItemCount
     * treats null as zero rows.
     */
    private List<FaceTmplateResponse.Item> data = new ArrayList<>();
    Context context;
    /**
     * Starts at 0, so the first row is framed before any tap.
     */
    private int selectedPosition = 0;
    private OnFaceTmplateListener listener;
    public FaceTmplateAdapter(Context context, List<FaceTmplateResponse.Item> data) {
        this.data = data;
        this.context = context;
    }

    public static class FaceTmplateViewHolder extends RecyclerView.ViewHolder {

        public ImageView picView;
        public ImageView downloadView;
        public ImageView edgeView;

        public FaceTmplateViewHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.item_ai_select_pic);
            downloadView = itemView.findViewById(R.id.item_ai_select_dow);
            edgeView = itemView.findViewById(R.id.item_ai_select_pic_edge);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FaceTmplateViewHolder holder, int position) {
        Glide.with(context).load(data.get(position).getIconS1()).into(holder.picView);
        // The badge is shown, then hidden for unlocked items or when isSupported() is false.
        holder.downloadView.setVisibility(View.VISIBLE);
        if (data.get(position).unlock) {
            holder.downloadView.setVisibility(View.GONE);
        }

        if (!Account.getInstance().isSupported()) {
            holder.downloadView.setVisibility(View.GONE);
        }

        // Both branches are needed because recycled holders keep the frame state of the row they
        // showed last.
        if (selectedPosition != position) {
            holder.edgeView.setVisibility(View.GONE);
        } else {
            holder.edgeView.setVisibility(View.VISIBLE);
        }
        holder.picView.setClipToOutline(true);
        holder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the selection does not change, so the frame stays on the
                // previous row.
                if (listener != null){
                    selectedPosition = position;
                    // Frames this row at once; the full rebind that follows removes the frame from
                    // the old row.
                    holder.edgeView.setVisibility(View.VISIBLE);
                    notifyDataSetChanged();
                    listener.onFaceTmplateSelected(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public FaceTmplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_ai_select, parent, false);
        return new FaceTmplateViewHolder(v);
    }

    public void setOnFaceTmplateListener(OnFaceTmplateListener listener) {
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



    public interface OnFaceTmplateListener {
        void onFaceTmplateSelected(int position);
    }
}
