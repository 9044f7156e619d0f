/*
 * Sets up process-wide services when the app starts: push notifications through OneSignal,
 * analytics trackers and multidex support. attachBaseContext installs MultiDex before onCreate
 * runs. A tapped notification is routed by its payload: an "id" opens the Detail screen, a
 * "launchURL" opens a viewer for that URI, and anything else shows its title in ViewNotification.
 */
package com.cyridex.yp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.cyridex.yp.main.news.detail.Detail;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Notifications that arrive while the app is in the foreground still appear as system
		// notifications, and the device is unsubscribed while notifications are disabled.
		OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).setNotificationOpenedHandler(new notificationOpenedHandler()).unsubscribeWhenNotificationsAreDisabled(true).init();
		OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler()
		{
			@Override
			public void idsAvailable(String userId,String registrationId)
			{
				Log.d("debug","User:" + userId);
				// The registration id can still be null when this callback runs, so it is logged
				// only once present.
				if (registrationId != null)
				{
					Log.d("debug","registrationId:" + registrationId);
				}
			}
		});
		AnalyticsTrackers.initialize(this);
		AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
	}
	
	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		// Runs in attachBaseContext so the extra dex files are loaded before onCreate or any other
		// app code touches their classes.
		MultiDex.install(this);
	}
	
	private class notificationOpenedHandler implements OneSignal.NotificationOpenedHandler
	{
		@Override
		public void notificationOpened(OSNotificationOpenResult result)
		{
			// additionalData is null for notifications sent without custom data, hence the null
			// checks below.
			JSONObject data = result.notification.payload.additionalData;
			String message = result.notification.payload.title;
			
			// Notifications without additional data fall through to the plain viewer
			if (data != null && data.has("id"))
			{
				// An "id" takes precedence: if a payload has both keys, launchURL is ignored.
				try
				{
					Intent intent = new Intent(MyApplication.this,Detail.class);
					intent.putExtra("id",data.getString("id"));
					intent.putExtra("where","notification");
					// NEW_TASK is required because this starts an activity from the Application
					// context rather than from an activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (JSONException e)
				{
					// If reading the value fails, nothing is opened.
					e.printStackTrace();
				}
			}else if (data != null && data.has("launchURL"))
			{
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(data.getString("launchURL")));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}else
			{
				Intent intent = new Intent(MyApplication.this,ViewNotification.class);
				intent.putExtra("title",message);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	}
}
