/*
 * Checks the Categories tab of Main (tab 4) and the Details list a section opens. The first test
 * leaves the tab before its sections arrive. The second follows a section tap into Details and
 * then on to one article's Detail.
 */
package com.cyridex.yp.main.news;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyridex.yp.Host;
import com.cyridex.yp.R;
import com.cyridex.yp.Ui;
import com.cyridex.yp.main.Main;
import com.cyridex.yp.main.news.detail.Detail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    @Test
    public void leavingSectionsBeforeTheyLoadIsSafe() {
        Host.start();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.displayView(4, true);
        // Running the pending transactions makes each tab attach at once, so the sections load
        // really starts before the switch to tab 1.
        main.getSupportFragmentManager().executePendingTransactions();
        main.displayView(1, true);
        main.getSupportFragmentManager().executePendingTransactions();
        // The sections' answer arrives after the tab is left; the articles' load, queued behind
        // it, ends later.
        AbsListView articles = main.findViewById(R.id.main_articles_listView);
        // Reaching a filled articles grid shows that the late sections reply, arriving after the
        // tab was left, did not crash the activity.
        Host.waitFor(() -> Ui.items(articles) > 0);
    }

    @Test
    public void sectionsTabListsSectionsAndOpensTheirItems() {
        Host.start();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.displayView(4, true);
        Ui.idle(10);
        ListView sections = main.findViewById(R.id.main_news_LV);
        Host.waitFor(() -> sections.getAdapter() != null);
        // The sections list shows three entries.
        assertEquals(3, sections.getAdapter().getCount());

        // Position 1 is the second section, and its name is passed on as the category extra.
        Ui.tapItem(sections, 1);
        Intent open = Ui.next();
        assertEquals(Details.class.getName(), open.getComponent().getClassName());
        assertEquals("اقتصاد", open.getStringExtra("category"));

        // Details uses the category as its title and loads five items for it.
        Details details = Robolectric.buildActivity(Details.class, open).setup().get();
        ListView items = details.findViewById(R.id.main_news_details_listView);
        Host.waitFor(() -> Ui.items(items) > 0);
        assertEquals("اقتصاد", ((TextView) details.findViewById(R.id.main_news_details_title)).getText().toString());
        assertEquals(5, Ui.items(items));

        Ui.tapItem(items, 0);
        Intent detail = Ui.next();
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        // The first item of that section is article 103, which Latest also lists.
        assertEquals("103", detail.getStringExtra("id"));
    }
}
