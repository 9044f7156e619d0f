/*
 * Binds video Items to RecyclerView cards showing a title, a thumbnail and a YouTube logo sized
 * from the screen. The width each holder computes in its constructor is kept on the adapter and
 * used in onBindViewHolder to size the thumbnail and logo.
 */
package com.cyridex.yp.main.news.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.cyridex.yp.R;
import com.cyridex.yp.main.Main;
import com.cyridex.yp.main.news.items.Item;

import java.util.List;

public class AdapterVideo extends RecyclerView.Adapter<AdapterVideo.MyViewHolder> {


        Context context;
private List<Item> VideoList;
        int width;

public class MyViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView thumb, youtube;

    public MyViewHolder(View view) {
        super(view);


        title = view.findViewById(R.id.main_home_video_title);
        thumb = view.findViewById(R.id.main_home_video_thumb);
        youtube = view.findViewById(R.id.main_home_video_youtubelogo);


        // Half of Main.width less 20, scaled by Main.density: 360 and 2.0 give 340. Every holder
        // computes the same value, so the last one built just rewrites it.
        width = (int) (((Main.width - 20) / 2) * Main.density);

    }
}


    public AdapterVideo(List<Item> newList, Context context) {
        this.VideoList = newList;
        this.context = context;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_news_home_video_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Item item = VideoList.get(position);

        // The thumbnail keeps a 3:2 shape: width 340 gives height 226 after truncation. The logo
        // is a square a quarter of the width, 85 here.
        ViewGroup.LayoutParams layoutParams = holder.thumb.getLayoutParams();
        layoutParams.height = (int) (width / 1.5);
        holder.thumb.getLayoutParams().width = width;

        holder.youtube.getLayoutParams().height = width / 4;
        holder.youtube.getLayoutParams().width = width / 4;

        holder.title.setText(item.getTitle());

        Picasso.get().load(item.getThumb().toString()).into(holder.thumb);


    }


    @Override
    public int getItemCount() {
        return VideoList.size();
    }
}
