/*
 * Shows one caricature from the strings the launching intent carries: title, timestamp and full
 * text go into text views, and the image link is loaded into the thumbnail with a placeholder
 * until it arrives. Tapping the thumbnail opens Zoom with the same link, the toolbar share button
 * sends title and link as plain text, and the back button closes the screen. The intent field is
 * read in onCreate and again later by the share listener.
 */
package com.cyridex.yp.main.caricature.detail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;
import com.cyridex.yp.R;
import com.cyridex.yp.main.news.detail.zoom.Zoom;

public class Detail extends AppCompatActivity{

    TextView title,date,description;
    ImageView thumb;
    String imageLink;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_caricature_detail);

        // tb runs before intent is assigned. This works because the share listener reads the field
        // only when clicked, and by then onCreate has set it.
        tb();
        intent = getIntent();

        imageLink = intent.getStringExtra("image");

        title       = findViewById(R.id.main_caricature_detail_title);
        date        = findViewById(R.id.main_caricature_detail_date);
        description = findViewById(R.id.main_caricature_detail_description);
        thumb       = findViewById(R.id.main_caricature_detail_thumb);

        title.setText(intent.getStringExtra("title"));
        date.setText(intent.getStringExtra("timestamp"));
        description.setText(intent.getStringExtra("full"));
        Picasso.get().load(imageLink).placeholder(R.drawable.tb_background).into(thumb);
        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local intent hides the field. The link goes out under the key ImageLink,
                // not under the image key it arrived with.
                Intent intent = new Intent(Detail.this, Zoom.class);
                intent.putExtra("ImageLink",imageLink);
                startActivity(intent);
                Log.e("ImageLink",imageLink);
            }
        });



        NativeExpressAdView nativeExpressAdView = findViewById(R.id.main_caricature_adView);
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        nativeExpressAdView.loadAd(adRequest);



    }

    void tb(){
        findViewById(R.id.tb_details_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The two extras are joined by the platform line separator, so title T and link L
                // become T, then a line break, then L.
                shareIntent.putExtra(Intent.EXTRA_TEXT, intent.getStringExtra("title") + System.getProperty("line.separator")+intent.getStringExtra("link"));
                startActivity(Intent.createChooser(shareIntent,"مشاركة بواسطة:"));
            }
        });

        findViewById(R.id.tb_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
