/*
 * Shows one article whose fields arrive as extras on the starting Intent: title, timestamp, full
 * text, writer name and writer image, with a banner ad at the bottom. onCreate binds the views,
 * fills them from the extras and loads the writer image with Picasso, and tb() wires the toolbar's
 * share and back buttons.
 */
package com.cyridex.yp.main.articles.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;
import com.cyridex.yp.R;

public class Detail extends AppCompatActivity {

    Intent intent;
    TextView title, date, description, writerName;
    ImageView thumb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_articles_detail);

        // tb() runs before intent is assigned, which works because the share listener reads the
        // field only when clicked, after onCreate has finished.
        tb();

        intent = getIntent();

        title = findViewById(R.id.main_articles_detail_title);
        writerName = findViewById(R.id.main_articles_detail_writerName);
        date = findViewById(R.id.main_articles_detail_date);
        description = findViewById(R.id.main_articles_detail_description);
        thumb = findViewById(R.id.main_articles_detail_thumb);

        title.setText(intent.getStringExtra("title"));
        date.setText(intent.getStringExtra("timestamp"));
        description.setText(intent.getStringExtra("full"));
        writerName.setText(intent.getStringExtra("writer_name"));

        // The placeholder drawable stays in the image view until the "writer_image" URL has
        // loaded.
        Picasso.get().load(intent.getStringExtra("writer_image")).placeholder(R.drawable.tb_background).into(thumb);

        NativeExpressAdView adView = findViewById(R.id.main_articles_adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    void tb() {
        findViewById(R.id.tb_details_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // The shared text is the title, the platform line separator, then the "link"
                // extra, so a title and its URL arrive on two lines.
                i.putExtra(Intent.EXTRA_TEXT, intent.getStringExtra("title")
                        + System.getProperty("line.separator") + intent.getStringExtra("link"));
                startActivity(Intent.createChooser(i, "مشاركة بواسطة:"));
            }
        });
        findViewById(R.id.tb_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this activity returns to whichever screen started it.
                finish();
            }
        });
    }
}
