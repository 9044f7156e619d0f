/*
 * Binds each caricature Item to a square thumbnail cell in the grid. Cells are reused through a
 * ViewHolder kept in the view's tag.
 */
package com.cyridex.yp.main.caricature;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.cyridex.yp.R;
import com.cyridex.yp.main.Main;

import java.util.ArrayList;

public class Adapter extends ArrayAdapter<Item> {

    ArrayList<Item> items;
    Context context;

    public Adapter(Context context, int resourceId, ArrayList<Item> items) {
        super(context, resourceId, items);
        this.items = items;
        this.context = context;
    }

    /**
     * A new cell is inflated only when there is no view to recycle. Otherwise the holder comes
     * back from the tag, so each view carries exactly one holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Adapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.main_caricature_item, null);
            viewHolder = new Adapter.ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Adapter.ViewHolder) convertView.getTag();
        }
        // The image view is looked up again on every call, even for a recycled cell whose holder
        // already had it.
        viewHolder.thumb = convertView.findViewById(R.id.main_caricature_thumb);
        // The side is half of (Main.width - 20), scaled by Main.density. For example, a width of
        // 380 and a density of 2 give (360 / 2) * 2 = 360 pixels, used for both height and width.
        int height = (int) (((Main.width - 20) / 2) * Main.density);
        viewHolder.thumb.getLayoutParams().height = height;
        viewHolder.thumb.getLayoutParams().width = height;
        Item item = items.get(position);
        // getThumb() holds the image URL, and the placeholder shows until Picasso finishes loading
        // into this recycled view.
        Picasso.get().load(item.getThumb().toString()).placeholder(R.drawable.tb_background).into(viewHolder.thumb);
        return convertView;
    }

    public class ViewHolder {
        ImageView thumb;
    }
}
