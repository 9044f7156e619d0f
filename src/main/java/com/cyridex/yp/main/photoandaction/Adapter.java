/*
 * Binds photo items to grid cells: getView inflates a cell only when no recycled view is passed
 * in, keeps a ViewHolder in the view's tag, sizes the thumbnail from the screen width held in
 * Main, then sets the title and loads the thumbnail URL with Picasso.
 */
package com.cyridex.yp.main.photoandaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.cyridex.yp.R;
import com.cyridex.yp.main.Main;

import java.util.ArrayList;

public class Adapter extends ArrayAdapter<Item> {
    ArrayList<Item> itemList;
    Context context;

    public Adapter(Context context, int resource, ArrayList<Item> Itemlist) {
        super(context, resource, Itemlist);
        this.itemList = Itemlist;
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.main_photoandaction_item, null);

            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The two views are looked up again on every call, including for reused cells.
        holder.title = convertView.findViewById(R.id.main_photoandaction_title);
        holder.thumb = convertView.findViewById(R.id.main_photoandaction_thumb);

        // If Main.width is 360 and Main.density is 2, the thumb becomes (170 + 20) * 2 = 380 px
        // tall and 170 * 2 = 340 px wide: half the width after a 20 margin, and 20 units taller
        // than wide.
        int height = (int) ((((Main.width - 20) / 2) + 20) * Main.density);
        int width = (int) (((Main.width - 20) / 2) * Main.density);
        holder.thumb.getLayoutParams().height = height;
        holder.thumb.getLayoutParams().width = width;


        Item objectItem = itemList.get(position);
        holder.title.setText(objectItem.getTitle());
        Picasso.get().load(objectItem.getThumb().toString()).placeholder(R.drawable.tb_background).into(holder.thumb);
        return convertView;
    }


    public class ViewHolder {
        TextView title;
        ImageView thumb;
    }
}
