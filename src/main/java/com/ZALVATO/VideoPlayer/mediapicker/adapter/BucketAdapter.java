/*
 * Shows one grid cell per position of two parallel lists: the name from bucketNames and a
 * thumbnail decoded from the file at the same index of bucketPaths. The lists are kept by
 * reference, so the caller owns them and must notify the adapter after changing them.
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

import java.util.List;

/**
 * One cell per video bucket: its name over a thumbnail of its newest video.
 */
public class BucketAdapter extends RecyclerView.Adapter<BucketAdapter.ViewHolder> {

    private List<String> bucketNames;
    private List<String> bucketPaths;
    private Context context;

    public BucketAdapter(List<String> bucketNames, List<String> bucketPaths, Context context) {
        this.bucketNames = bucketNames;
        this.bucketPaths = bucketPaths;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bucket, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(bucketNames.get(position));
        // The frame is decoded on the calling thread at every bind, with no cache; ThumbnailUtils
        // gives null for a file it cannot decode, which leaves the cell without an image.
        holder.thumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(bucketPaths.get(position),
                MediaStore.Images.Thumbnails.MINI_KIND));
    }

    @Override
    public int getItemCount() {
        // Counts bucketNames alone, so bucketPaths needs at least as many entries or binding the
        // last cells throws.
        return bucketNames.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView name;

        ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.bucket_thumbnail);
            name = view.findViewById(R.id.bucket_name);
        }
    }
}
