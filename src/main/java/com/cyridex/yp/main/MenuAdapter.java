/*
 * Supplies the drawer's rows. Each row shows a title from the main_menu_items string array and the
 * icon at the same index in thumb. The row count comes from the string array, while binding walks
 * the thumb array, so both must have the same length and order.
 */
package com.cyridex.yp.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyridex.yp.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    String[] title;
    List<String> titleList;
    /**
     * Eight icons in drawer order: index i must match title i and the screen that Main.displayView
     * opens for drawer position i.
     */
    int[] thumb = new int[]{R.drawable.menu_home, R.drawable.menu_news, R.drawable.menu_articles,
            R.drawable.menu_photoandaction, R.drawable.menu_caricature, R.drawable.menu_sendnews, R.drawable.menu_pricacy, R.drawable.menu_contactus};
    List<Integer> thumbList;

    public MenuAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.main_menu_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The lists are rebuilt from resources on every bind, so what a row shows depends only on
        // its position.
        title = context.getResources().getStringArray(R.array.main_menu_items);
        titleList = new ArrayList<>();
        thumbList = new ArrayList<>();
        for (int i = 0; i < thumb.length; i++) {
            thumbList.add(thumb[i]);
            titleList.add(title[i]);
        }
        holder.title.setText(titleList.get(position));
        holder.thumb.setImageDrawable(context.getResources().getDrawable(thumbList.get(position)));
    }

    @Override
    public int getItemCount() {
        // Read fresh on each call, so the count always follows the string resource.
        return context.getResources().getStringArray(R.array.main_menu_items).length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView thumb;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.menu_item_title);
            thumb = itemView.findViewById(R.id.menu_item_thumb);
        }
    }
}
