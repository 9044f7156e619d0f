/*
 * Pager adapter for the home slider: each page is an inflated image view showing one Item's
 * thumbnail. Tapping a page opens Detail with every article field as an extra and "where" set to
 * "Home", so Detail reads the extras instead of fetching. The inflated view itself is the page
 * key, which is why isViewFromObject compares identity and destroyItem just removes it from the
 * container.
 */
package com.cyridex.yp.main.news.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.cyridex.yp.R;
import com.cyridex.yp.main.news.detail.Detail;
import com.cyridex.yp.main.news.items.Item;

import java.util.List;

public class SliderAdapter extends PagerAdapter {

    Context context;
    List<Item> imageItems;

    public SliderAdapter(Context context, List<Item> imageItems) {
        this.context = context;
        this.imageItems = imageItems;
    }

    @Override
    public int getCount() {
        return imageItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_news_home_slider_item, container, false);
        ImageView thumbIV = view.findViewById(R.id.main_news_home_slider_thumb);
        thumbIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The item is looked up at tap time by the captured position, so it reflects the
                // list contents then.
                final Item item = imageItems.get(position);
                Intent in = new Intent(context, Detail.class);
                // Any value other than "notification" sends Detail down its extras path.
                in.putExtra("where", "Home");
                in.putExtra("id", item.getId());
                in.putExtra("title", item.getTitle());
                in.putExtra("source", item.getSource());
                in.putExtra("full", item.getDescription());
                in.putExtra("timestamp", item.getDate());
                in.putExtra("photo", item.getThumb());
                // Detail treats an id containing "false" as no video.
                in.putExtra("video_id", item.getYoutubeID());
                in.putExtra("link", item.getWebLink());
                context.startActivity(in);
            }
        });
        Picasso.get().load(imageItems.get(position).getThumb()).placeholder(R.drawable.tb_background).into(thumbIV);
        // The page must be added to the container here; returning it also makes it the key
        // destroyItem later removes.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
