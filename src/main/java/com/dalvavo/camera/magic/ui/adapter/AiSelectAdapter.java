/*
 * Binds AiItem entries into item_ai_select rows, each with a name, a picture, a selection frame
 * and a download badge. A tap on a picture makes that row the selected one, redraws every row so
 * only it keeps the frame, then reports the position to the listener given through
 * setOnAiSelectListener. The click handler calls that listener directly, so it has to be set
 * before the first tap.
 */
package com.dalvavo.camera.magic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvavo.camera.magic.R;
import com.dalvavo.camera.magic.aiitem.AiItem;
import com.dalvavo.camera.magic.image.Account;

import java.util.List;

public class AiSelectAdapter extends RecyclerView.Adapter<AiSelectAdapter.AiSelectViewHolder> {
    /**
     * Kept by reference from the constructor; getItemCount treats a null list as zero rows.
     */
    private List<AiItem> data;
    private OnAiSelectListener listener;
    Context context;

    /**
     * Starts at 1, so the second row is framed before any tap; in a one-row list no row is framed
     * until one is tapped.
     */
    private int selectedPosition = 1;
    public AiSelectAdapter(Context context, List<AiItem> data) {
        this.data = data;
        this.context = context;
    }

    /**
     * Caches the four child views of item_ai_select so binding does no lookups.
     */
    public static class AiSelectViewHolder extends RecyclerView.ViewHolder {

        public ImageView picView;
        public ImageView edgeView;
        public ImageView downloadView;
        public TextView textView;

        public AiSelectViewHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.item_ai_select_pic);
            edgeView = itemView.findViewById(R.id.item_ai_select_pic_edge);
            downloadView = itemView.findViewById(R.id.item_ai_select_dow);
            textView = itemView.findViewById(R.id.item_ai_select_txt);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AiSelectViewHolder holder, int position) {
        // downloadView is shown, then hidden at position 0, for unlocked items, and whenever
        // isSupported() is false.
        holder.downloadView.setVisibility(View.VISIBLE);
        // Row 0 hides the badge without reading its unlocked flag.
        if (position == 0){
            holder.downloadView.setVisibility(View.GONE);
        }

        if (position != 0 && data.get(position).unlocked){
            holder.downloadView.setVisibility(View.GONE);
        }

        if (!Account.getInstance().isSupported()){
            holder.downloadView.setVisibility(View.GONE);
        }

        holder.textView.setText(data.get(position).name);
        // Clips the picture to its view outline, which by default follows the view's background
        // shape.
        holder.picView.setClipToOutline(true);
        holder.picView.setImageResource(data.get(position).imageRes);
        // Both branches are needed because holders are recycled; a holder that last framed another
        // row would otherwise keep its frame.
        if (selectedPosition != position){
            holder.edgeView.setVisibility(View.GONE);
        } else {
            holder.edgeView.setVisibility(View.VISIBLE);
        }

        holder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, and it becomes the new
                // selection.
                selectedPosition = position;
                // Shows the frame at once; notifyDataSetChanged then rebinds every row so the
                // previously framed one loses its frame.
                holder.edgeView.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
                listener.onAiSelected(position);
            }
        });
    }

    @NonNull
    @Override
    public AiSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_ai_select, parent, false);
        return new AiSelectViewHolder(v);
    }

    public void setOnAiSelectListener(OnAiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public interface OnAiSelectListener {
        void onAiSelected(int position);
    }
}
