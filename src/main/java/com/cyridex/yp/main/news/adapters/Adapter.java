/*
 * Binds each news Item to a ListView row: title, date, a thumbnail loaded through Picasso and a
 * YouTube badge. The list passed to the constructor is kept both by ArrayAdapter and in itemList,
 * so items its owner appends show up once the adapter is rebuilt or notified.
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
import com.cyridex.yp.main.news.items.Item;

import java.util.ArrayList;

public class Adapter extends ArrayAdapter<Item> {

    Context context;
    ArrayList<Item> itemList;


    /**
     * The resource argument only reaches ArrayAdapter; getView always inflates its own row layout.
     */
    public Adapter(Context context, int resource, ArrayList<Item> objects) {
        super(context, resource, objects);
        this.itemList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Item item = itemList.get(position);
        // A new row gets an empty ViewHolder stored as its tag, and a reused row brings back its
        // holder. In both cases the views are looked up again below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.main_news_home_latest_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();


        }

        holder.title = convertView.findViewById(R.id.main_home_latest_smallImage_title);
        holder.date = convertView.findViewById(R.id.main_home_latest_smallImage_date);
        holder.thumb = convertView.findViewById(R.id.main_home_latest_smallImage_thumb);

        // A YouTube id containing "false" means no video. Both branches set visibility so a reused
        // row does not keep an earlier item's badge.
        if (!item.getYoutubeID().contains("false")) {
            convertView.findViewById(R.id.main_home_latest_smallImage_thumbYoutube).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.main_home_latest_smallImage_thumbYoutube).setVisibility(View.GONE);
        }


        holder.title.setText(item.getTitle());
        holder.date.setText(item.getDate());

        // The placeholder shows until the image arrives.
        Picasso.get().load(item.getThumb().toString())
                .placeholder(R.drawable.tb_background)
                .into(holder.thumb);


        return convertView;


    }


    public class ViewHolder {
        TextView title;
        ImageView thumb;
        TextView date;
    }


}
