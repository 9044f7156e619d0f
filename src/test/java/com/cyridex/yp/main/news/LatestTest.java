/*
 * Opens the Latest screen on its own and checks that its first page lists 10 items. Tapping a row
 * must start the news Detail screen with that row's fields and Home as the origin.
 */
package com.cyridex.yp.main.news;

import android.content.Intent;
import android.widget.ListView;

import com.cyridex.yp.Host;
import com.cyridex.yp.R;
import com.cyridex.yp.Ui;
import com.cyridex.yp.main.news.detail.Detail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LatestTest {

    @Test
    public void firstPageListedAndRowOpensDetail() {
        Host.start();
        Latest latest = Robolectric.buildActivity(Latest.class).setup().get();
        ListView list = latest.findViewById(R.id.main_news_details_listView);
        // The wait ends on the first non-empty count; the assertion then needs exactly one page of
        // 10.
        Host.waitFor(() -> Ui.items(list) > 0);
        assertEquals(10, Ui.items(list));

        // Position 2 is the third item, so its id is 103.
        Ui.tapItem(list, 2);
        Intent detail = Ui.next();
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        // Detail is told it was opened from Home, not from a notification, so it uses the extras
        // it is given.
        assertEquals("Home", detail.getStringExtra("where"));
        assertEquals("103", detail.getStringExtra("id"));
        assertEquals("خبر اقتصاد رقم 3", detail.getStringExtra("title"));
        assertEquals("يمن برس خاص", detail.getStringExtra("source"));
    }
}
