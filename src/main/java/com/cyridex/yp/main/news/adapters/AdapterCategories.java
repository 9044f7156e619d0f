/*
 * Binds each ItemCategories entry to a ListView row showing its title and a Picasso-loaded
 * thumbnail with a placeholder. Rows are reused through a ViewHolder kept in the view's tag, and
 * itemList is the same list given to ArrayAdapter.
 */
package com.cyridex.yp.main.news.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cyridex.yp.R;
import com.cyridex.yp.main.news.items.ItemCategories;

import java.util.ArrayList;

public class AdapterCategories extends ArrayAdapter<ItemCategories> {

    Context context;
    ArrayList<ItemCategories> itemList;


    /**
     * The row layout is fixed in getView; resource is only handed to ArrayAdapter.
     */
    public AdapterCategories(Context context, int resource, ArrayList<ItemCategories> objects) {
        super(context, resource, objects);
        this.itemList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.main_news_categories_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();


        }

        // Views are looked up on every call, so a holder from a reused row is refilled before use.
        holder.title = convertView.findViewById(R.id.main_news_categories_title);
        holder.thumb = convertView.findViewById(R.id.main_news_categorie_thumb);
        // position indexes itemList directly and must be below its size.
        ItemCategories itemCategories = itemList.get(position);


        holder.title.setText(itemCategories.getTitle());
        Picasso.get().load(itemCategories.getThumb().toString()).placeholder(R.drawable.tb_background).into(holder.thumb);

        return convertView;
    }

    public class ViewHolder {
        TextView title;
        ImageView thumb;
    }
}
