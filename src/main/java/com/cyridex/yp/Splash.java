/*
 * Shows a splash screen with an animated logo, then opens Main after four seconds and finishes.
 * onCreate schedules the hand-off, while onResume plays the logo animations. The logo bounces in
 * for 3000 ms, and at 2450 ms a pulse starts and the spinner becomes visible, so the two
 * animations overlap by 550 ms.
 */
package com.cyridex.yp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.cyridex.yp.main.Main;

public class Splash extends AppCompatActivity
{
	RelativeLayout splash;
	ImageView splash_logo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		splash = findViewById(R.id.splash);
		splash_logo = findViewById(R.id.splash_logo);

		// After 4000 ms Main starts and the splash finishes, so Back does not return here. A splash
		// destroyed meanwhile, as on rotation, leaves this to the new one.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (isDestroyed()) return;
				startActivity(new Intent(Splash.this,Main.class));
				finish();
			}
		},4000);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Posting to the splash view defers the animation until the view is attached; because this
		// is in onResume, it replays on every resume.
		splash.post(new Runnable()
		{
			public void run()
			{
				YoYo.with(Techniques.BounceInRight).duration(3000).playOn(splash_logo);
				// The 2450 ms delay starts the pulse and spinner shortly before the 3000 ms bounce
				// ends.
				new Handler().postDelayed(new Runnable()
				{
					public void run()
					{
						YoYo.with(Techniques.Pulse).duration(1200).playOn(splash_logo);
						findViewById(R.id.spin_kit).setVisibility(View.VISIBLE);
					}
				},2450);
			}
		});
	}
}
