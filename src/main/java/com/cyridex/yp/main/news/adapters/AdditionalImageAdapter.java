/*
 * Shows extra images for a news detail in a RecyclerView, each with a spinner until Picasso
 * finishes. Holders compute a shared card width from the screen size, and onBindViewHolder uses it
 * to size the image before loading it.
 */
package com.cyridex.yp.main.news.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.cyridex.yp.R;
import com.cyridex.yp.main.Main;
import com.cyridex.yp.main.news.items.AdditionalImageItem;

import java.util.ArrayList;

public class AdditionalImageAdapter extends RecyclerView.Adapter<AdditionalImageAdapter.MyViewHolder> {


    Context context;
    private ArrayList<AdditionalImageItem> list;
    int width;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        ProgressBar loading;

        public MyViewHolder(View view) {
            super(view);


            thumb = view.findViewById(R.id.main_news_detail_additional_item_thumb);
            loading = view.findViewById(R.id.progressBar2);

            // Main.width less 30, divided by 1.4 and scaled by Main.density: 360 and 2.0 give 330
            // / 1.4 * 2, about 471.4, truncated to 471.
            width = (int) (((Main.width - 30) / 1.4) * Main.density);
        }
    }


    public AdditionalImageAdapter(ArrayList<AdditionalImageItem> newList, Context context) {
        this.list = newList;
        this.context = context;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.main_news_detail_additional_item, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {



        AdditionalImageItem object = list.get(position);

        ViewGroup.LayoutParams layoutParams = holder.thumb.getLayoutParams();
        // Height is the width divided by 1.7, so 471 gives 277 after truncation.
        layoutParams.height = (int) (width / 1.7);
        holder.thumb.getLayoutParams().width = width;

        // A reused card may have hidden its spinner for an earlier image.
        holder.loading.setVisibility(View.VISIBLE);
        // The spinner is hidden only on success; on error it stays visible.
        Picasso.get().load(object.getImage().toString()).into(holder.thumb, new Callback() {
            @Override
            public void onSuccess() {
                holder.loading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {

            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }




}
