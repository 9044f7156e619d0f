/*
 * Shows one item whose fields arrive as Intent extras. The title, timestamp and full text go into
 * text views, and the "image" URL is loaded into the thumbnail with Picasso, which shows a
 * placeholder until the image arrives. Tapping the thumbnail opens Zoom with that URL. The toolbar
 * share button sends the title and "link" extras as plain text through a chooser, back finishes,
 * and a native express ad is requested once the views are bound.
 */
package com.cyridex.yp.main.photoandaction.detail;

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

public class Detail extends AppCompatActivity
{

	TextView title,date,description;
	ImageView thumb;
	Intent intent;
	String imageLink;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_photoandaction_detail);

		// The share listener is attached before intent is assigned; this works because the
		// listener reads the field only when tapped, after onCreate has finished.
		tb();

		intent=getIntent();

		imageLink = intent.getStringExtra("image");

		title=findViewById(R.id.main_photoandaction_detail_title);
		date=findViewById(R.id.main_photoandaction_detail_date);
		description=findViewById(R.id.main_photoandaction_detail_description);

		thumb=findViewById(R.id.main_photoandaction_detail_thumb);

		title.setText(intent.getStringExtra("title"));
		date.setText(intent.getStringExtra("timestamp"));
		description.setText(intent.getStringExtra("full"));
		Picasso.get().load(imageLink).placeholder(R.drawable.tb_background).into(thumb);

		thumb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This local shadows the intent field, which still holds the extras the activity
				// was opened with.
				final Intent intent = new Intent(Detail.this, Zoom.class);
				intent.putExtra("ImageLink", imageLink);
				startActivity(intent);
				Log.e("ImageLink", imageLink);
			}
		});

		NativeExpressAdView adView = findViewById(R.id.main_photoandaction_adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

	}

	void tb()
	{
		findViewById(R.id.tb_details_share).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						// Title and link are joined by the platform line separator; a missing
						// extra is concatenated as the text "null".
						sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,intent.getStringExtra("title")+System.getProperty("line.separator")+intent.getStringExtra("link"));
						startActivity(Intent.createChooser(sendIntent, "مشاركة بواسطة:"));
					}
				}
		);
		findViewById(R.id.tb_details_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
