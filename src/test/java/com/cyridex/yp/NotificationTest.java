package com.cyridex.yp;

import android.content.Intent;
import android.widget.TextView;

import com.cyridex.yp.main.news.detail.Detail;
import com.onesignal.OneSignal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A notification open, through OneSignal's own entry point, reaches MyApplication's handler. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Before
    public void host() {
        Host.start();
    }

    /** Does the push service's part: the user opens a notification with this title and data. */
    private static Intent open(String title, JSONObject data) throws Exception {
        JSONObject custom = new JSONObject().put("i", UUID.randomUUID().toString());
        if (data != null) {
            custom.put("a", data);
        }
        JSONArray payload = new JSONArray().put(new JSONObject().put("title", title).put("custom", custom.toString()));
        OneSignal.handleNotificationOpen(RuntimeEnvironment.getApplication(), payload, false, custom.getString("i"));
        Ui.idle(100);
        for (Intent started; (started = Ui.next()) != null; ) {
            if (started.getComponent() == null || !started.getComponent().getClassName().equals(Splash.class.getName())) {
                return started;
            }
        }
        throw new AssertionError("nothing opened");
    }

    @Test
    public void idOpensFetchedArticleElseLaunchUrlElseViewer() throws Exception {
        Intent detail = open("خبر", new JSONObject().put("id", "107"));
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals("notification", detail.getStringExtra("where"));
        assertTrue((detail.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Detail screen = Robolectric.buildActivity(Detail.class, detail).setup().get();
        TextView title = screen.findViewById(R.id.main_news_detail_title);
        Host.waitFor(() -> title.getText().length() > 0);
        assertEquals("خبر سياسة رقم 7", title.getText().toString());

        Intent view = open("رابط", new JSONObject().put("launchURL", "http://news.example/news/3"));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://news.example/news/3", view.getDataString());

        Intent plain = open("عاجل: خبر بلا رابط", null);
        assertEquals(ViewNotification.class.getName(), plain.getComponent().getClassName());
        ViewNotification viewer = Robolectric.buildActivity(ViewNotification.class, plain).setup().get();
        assertEquals("عاجل: خبر بلا رابط", ((TextView) viewer.findViewById(R.id.notification_title)).getText().toString());
    }

    @Test
    public void viewNotificationSharesTitleAndGoesHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewNotification.class).putExtra("title", "عاجل");
        ViewNotification viewer = Robolectric.buildActivity(ViewNotification.class, intent).setup().get();
        viewer.findViewById(R.id.notification_share).performClick();
        Intent share = Ui.next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("عاجل" + System.getProperty("line.separator") + "[ عبر تطبيق: يمن برس ]", share.getStringExtra(Intent.EXTRA_TEXT));

        viewer.findViewById(R.id.notification_home).performClick();
        assertEquals(Splash.class.getName(), Ui.next().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }
}
