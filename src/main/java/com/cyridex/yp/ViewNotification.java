/*
 * Displays the title of a tapped push notification with share and home buttons. An interstitial ad
 * is loaded on creation and reloaded each time one is closed, so one can be ready for the next
 * home tap. Share sends the title plus a fixed tag line through a chooser. Home restarts the app
 * from the splash screen, shows the ad if it has loaded, and finishes this screen.
 */
package com.cyridex.yp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ViewNotification extends AppCompatActivity implements View.OnClickListener
{
	TextView title,share;
	ImageView home;
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_notification);
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				// Reloading on close is what makes a later show() possible, since a shown
				// interstitial cannot be shown again.
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();
		title = findViewById(R.id.notification_title);
		share = findViewById(R.id.notification_share);
		home = findViewById(R.id.notification_home);
		// Precondition: the activity must be started with a "title" extra, as MyApplication's
		// handler does, because getExtras() is dereferenced directly.
		title.setText(getIntent().getExtras().getString("title"));
		share.setOnClickListener(this);
		home.setOnClickListener(this);
	}
	
	private void requestNewInterstitial()
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	public void onClick(View v)
	{
		// The two buttons are told apart by reference identity against the stored views.
		if (v == share)
		{
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			// line.separator puts the tag on its own line after the title.
			sendIntent.putExtra(Intent.EXTRA_TEXT,getIntent().getExtras().getString("title") + System.getProperty("line.separator") + "[ عبر تطبيق: يمن برس ]");
			startActivity(Intent.createChooser(sendIntent,"مشاركة بواسطة:"));
		}else if (v == home)
		{
			startActivity(new Intent(this,Splash.class));
			// If the ad is still loading, no ad is shown and navigation proceeds anyway.
			if (mInterstitialAd.isLoaded())
			{
				mInterstitialAd.show();
			}
			finish();
		}
	}
}
