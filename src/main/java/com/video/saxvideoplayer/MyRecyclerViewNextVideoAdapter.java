/*
 * Shows one row per VideoModle with a video-frame thumbnail and its name, and passes taps on to an
 * ItemClickListener. The position handed to the listener indexes the same list the adapter was
 * built with, so the listener can look the video up there.
 */
package com.video.saxvideoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The player's side list: a row per video of the playlist; a tap reports the row's position.
 */
public class MyRecyclerViewNextVideoAdapter extends RecyclerView.Adapter<MyRecyclerViewNextVideoAdapter.ViewHolder> {
    private final Context context;
    /**
     * The caller's list is kept, not copied. getItemCount and binding read it directly, so after
     * changing it the caller must notify the adapter.
     */
    private final ArrayList<VideoModle> videos;
    private ItemClickListener clickListener;

    public MyRecyclerViewNextVideoAdapter(Context context, ArrayList<VideoModle> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.next_video_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide loads a frame of the video file. The no-avatar drawable is loaded as a thumbnail
        // request, so it shows until that frame arrives.
        Glide.with(context)
                .load(videos.get(position).getUri())
                .thumbnail(Glide.with(context).load(R.drawable.img_no_avatar))
                .into(holder.thumbnail);
        holder.name.setText(videos.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.nextVideoThumb);
            name = itemView.findViewById(R.id.nextVideoName);
            // Taps before setClickListener are ignored. During a layout change getAdapterPosition
            // can return RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
            itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(getAdapterPosition());
                }
            });
        }
    }
}
