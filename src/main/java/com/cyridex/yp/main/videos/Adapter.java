/*
 * Binds each Item of a list to a main_videos_item row showing its title, date and thumbnail. A row
 * is inflated only when the ListView offers none to reuse, and a ViewHolder is stored in its tag.
 * Reused rows get that holder back from the tag.
 */
package com.cyridex.yp.main.videos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cyridex.yp.R;

import java.util.ArrayList;

public class Adapter extends ArrayAdapter<Item>
{

    ArrayList<Item> itemList;
    Context context;

    public Adapter(Context context,int rID,ArrayList<Item> objects) {
        super(context, rID, objects);
        // The same list object the caller passed is kept, so rows read whatever it holds when they
        // are redrawn.
        this.itemList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // check if it is a new row
        if(convertView==null)
        {
            // inflate the layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=inflater.inflate(R.layout.main_videos_item, parent, false);
            viewHolder = new ViewHolder();

            convertView.setTag(viewHolder);
        }

        else
        {
            // we've used the row before and we have the views stored in it.
            viewHolder=(ViewHolder) convertView.getTag();
        }

        viewHolder.title= convertView.findViewById(R.id.main_videos_title);
        viewHolder.date= convertView.findViewById(R.id.main_videos_date);

        viewHolder.thumb=convertView.findViewById(R.id.main_videos_thumb);
        Item item = itemList.get(position);

        viewHolder.title.setText(item.getTitle());
        viewHolder.date.setText(item.getDate());

        // Picasso replaces any earlier request on the same ImageView, so a reused row shows the
        // placeholder and then this item's image rather than an older one.
        Picasso.get().load(item.getThumb().toString()).placeholder(R.drawable.tb_background).into(viewHolder.thumb);


        return convertView;


    }

    public class ViewHolder {
        TextView title,date;
        ImageView thumb;
    }

}
