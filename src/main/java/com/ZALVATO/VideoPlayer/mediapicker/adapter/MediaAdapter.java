/*
 * Binds each MediaItem to a cell with a thumbnail decoded from its path, its preformatted sizeText
 * and a check mark that follows the Boolean at the same index of selectionStates. Both lists are
 * kept by reference, so a caller that flips an entry and then notifies the adapter sees the mark
 * appear or vanish.
 */
package com.ZALVATO.VideoPlayer.mediapicker.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoPlayer.R;
import com.ZALVATO.VideoPlayer.mediapicker.model.MediaItem;

import java.util.List;

/**
 * One cell per item: its thumbnail, its size text, and a check mark while it is selected.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    private List<MediaItem> items;
    private List<Boolean> selectionStates;
    private Context context;

    public MediaAdapter(List<MediaItem> items, List<Boolean> selectionStates, Context context) {
        this.items = items;
        this.selectionStates = selectionStates;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaItem item = items.get(position);
        holder.thumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(item.path,
                MediaStore.Images.Thumbnails.MINI_KIND));
        holder.size.setText(item.sizeText);
        // Visibility is set in both cases, so a recycled cell never keeps a stale check; a null
        // entry in selectionStates would throw on unboxing.
        holder.check.setVisibility(selectionStates.get(position) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Counts items alone, so selectionStates must be at least as long.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView size;
        View check;

        ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.media_thumbnail);
            size = view.findViewById(R.id.media_size);
            check = view.findViewById(R.id.media_check);
        }
    }
}
