/*
 * Binds news Items to RecyclerView cards with a title, a date, a thumbnail and a YouTube badge.
 * Each MyViewHolder looks up its views once when created, and onBindViewHolder fills them for the
 * item at the given position.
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

public class AdapterLatest extends RecyclerView.Adapter<AdapterLatest.MyViewHolder> {


    Context context;
    /**
     * Held by reference, not copied, so the caller's changes show up only after the adapter is
     * notified.
     */
    private List<Item> LatestList;
    int width;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, date;
        public ImageView thumb, youtube;

        public MyViewHolder(View view) {
            super(view);


            title = view.findViewById(R.id.main_home_latest_smallImage_title);
            date = view.findViewById(R.id.main_home_latest_smallImage_date);
            thumb = view.findViewById(R.id.main_home_latest_smallImage_thumb);
            youtube = view.findViewById(R.id.main_home_latest_smallImage_thumbYoutube);

            // Each holder built recomputes the adapter-wide width as half of Main.width less 20,
            // scaled by Main.density. For example, 360 and 2.0 give 170 times 2, which is 340.
            width = (int) (((Main.width - 20) / 2) * Main.density);

        }
    }


    public AdapterLatest(List<Item> newList, Context context) {
        this.LatestList = newList;
        this.context = context;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_news_home_latest_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final Item item = LatestList.get(position);

        // A YouTube id containing "false" means no video. Both branches are needed because holders
        // are recycled.
        if (!item.getYoutubeID().contains("false")) {
            holder.youtube.setVisibility(View.VISIBLE);
        } else {
            holder.youtube.setVisibility(View.GONE);
        }

        holder.title.setText(item.getTitle());
        holder.date.setText(item.getDate());

        Picasso.get().load(item.getThumb().toString()).into(holder.thumb);


    }


    @Override
    public int getItemCount() {
        return LatestList.size();
    }






}
