/*
 * Full-screen, pinch-zoomable view of one image whose URL arrives in the "ImageLink" extra sent by
 * Detail. Picasso loads it into a PhotoView with a placeholder, and on success the attacher is
 * updated to fit the new picture; load errors are ignored, so the placeholder stays. The close
 * area finishes the screen.
 */
package com.cyridex.yp.main.news.detail.zoom;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.cyridex.yp.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class Zoom extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_news_detail_zoom);

        PhotoView imageView = findViewById(R.id.main_news_detail_zoom_thumb);
        LinearLayout close = findViewById(R.id.main_news_detail_zoom_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Created before the load starts so the success callback can call update on it.
        final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
        Picasso.get().load(getIntent().getStringExtra("ImageLink")).placeholder(R.drawable.tb_background).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                attacher.update();
            }
            @Override
            public void onError(Exception e) {
            }
        });
    }
}
