/*
 * Turns each article Item into a grid cell showing its title and an image that Picasso loads from
 * the writer image URL. Each cell is sized from the screen width and density. Screens up to 320
 * wide get cells for two columns and wider ones for three, the same threshold Articles uses to set
 * the column count. A ViewHolder stored as the view's tag is kept with each recycled cell.
 */
package com.cyridex.yp.main.articles;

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

    public Adapter(Context context, int resource, ArrayList<Item> objects) {
        super(context, resource, objects);

        itemList = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // Only a new cell is inflated and gets a holder. A recycled convertView brings back the
        // holder created for it.
        if (convertView == null) {
            LayoutInflater layoutInflater=(LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView=layoutInflater.inflate(R.layout.main_articles_item, null);

            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);

        }

        else
            viewHolder = (ViewHolder)convertView.getTag();

        // These lookups run on every call, for recycled cells too, so the holder only carries the
        // references and saves no lookup.
        viewHolder.title = convertView.findViewById(R.id.main_videos_title);
        viewHolder.thumb = convertView.findViewById(R.id.main_videos_thumb);


        int width ;
        int height;

        // Example: with Main.width 360 and density 2, the else branch gives width (330/3)*2 = 220
        // and height (110+25)*2 = 270, so cells are taller than wide to make room for the title.
        if (Main.width<=320){
            width = (int)((Main.width-20)/2 * Main.density);
            height = (int)(((Main.width-20)/2 + 20)*Main.density);
        }
        else {
            width = (int)((Main.width-30)/3 * Main.density);
            height = (int)(((Main.width-30)/3 + 25)*Main.density);
        }

        View gradient = convertView.findViewById(R.id.main_videos_gradient);
        ViewGroup.LayoutParams gradientParams = gradient.getLayoutParams();
        // The gradient view is set to half the thumbnail height.
        gradientParams.height = height/2;

        ViewGroup.LayoutParams params = viewHolder.thumb.getLayoutParams();
        params.height = height;
        params.width = width;




        Item item = itemList.get(position);

        // Write title
        viewHolder.title.setText(item.getTitle());
        // The placeholder drawable shows until the download finishes, and also replaces the stale
        // image of a recycled cell.
        Picasso.get().load(item.getWriterThumb().toString()).placeholder(R.drawable.tb_background).into(viewHolder.thumb);


        return convertView;
    }

    public class ViewHolder {
        TextView title;
        ImageView thumb;
    }




}
