/*
 * Checks the Articles tab, a paged grid of articles. setUp opens tab 1 of Main and waits for the
 * first page of 10 cells. One test taps a cell and walks the Detail screen it opens, through share
 * and back. The other runs on a wider screen, pages to the end and then checks that a refresh
 * starts paging again from the first page.
 */
package com.cyridex.yp.main.articles;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.cyridex.yp.Host;
import com.cyridex.yp.R;
import com.cyridex.yp.Ui;
import com.cyridex.yp.main.Main;
import com.cyridex.yp.main.articles.detail.Detail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    Main main;
    GridViewWithHeaderAndFooter grid;

    @Before
    public void openTab() {
        Host.start();
        main = Robolectric.buildActivity(Main.class).setup().get();
        // Tab index 1 is Articles; the short idle lets the fragment attach before the grid is
        // looked up.
        main.displayView(1, true);
        Ui.idle(10);
        grid = main.findViewById(R.id.main_articles_listView);
        // Each page holds 10 items, so the first load is complete once the grid counts 10.
        Host.waitFor(() -> Ui.items(grid) == 10);
    }

    @Test
    public void narrowScreenHasTwoColumnsAndRowOpensArticle() {
        // Without a width qualifier the grid falls back to two columns.
        assertEquals(2, grid.getNumColumns());
        // Positions start at zero, so cell 4 is the fifth article, titled with number 5. Its date,
        // text and writer must reach Detail through the intent.
        Ui.tapItem(grid, 4);
        Intent open = Ui.next();
        assertEquals(Detail.class.getName(), open.getComponent().getClassName());

        Detail detail = Robolectric.buildActivity(Detail.class, open).setup().get();
        assertEquals("مقال رقم 5", ((TextView) detail.findViewById(R.id.main_articles_detail_title)).getText().toString());
        assertEquals("2026-11-06", ((TextView) detail.findViewById(R.id.main_articles_detail_date)).getText().toString());
        assertEquals("نص مقال رقم 5.", ((TextView) detail.findViewById(R.id.main_articles_detail_description)).getText().toString());
        assertEquals("الكاتب 5", ((TextView) detail.findViewById(R.id.main_articles_detail_writerName)).getText().toString());
        detail.findViewById(R.id.tb_details_share).performClick();
        // Share goes through a chooser, and the real send intent is carried in its EXTRA_INTENT.
        Intent share = Ui.next().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title and the link joined by the platform line separator.
        assertEquals("مقال رقم 5" + System.getProperty("line.separator") + "http://news.example/5", share.getStringExtra(Intent.EXTRA_TEXT));
        detail.findViewById(R.id.tb_details_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp")
    public void wideScreenHasThreeColumnsAndRefreshStartsPagingAgain() {
        assertEquals(3, grid.getNumColumns());
        // Pages come in as 10, 20, then 23; the third page adds only 3 items, which marks the end
        // of the data.
        Ui.loadMore(grid);
        Host.waitFor(() -> Ui.items(grid) == 20);
        Ui.loadMore(grid);
        Host.waitFor(() -> Ui.items(grid) == 23);
        View button = Ui.loadMoreButton(grid);
        // Once the data has run out, clicking load-more only hides the button and loads nothing.
        button.performClick();
        assertEquals(View.GONE, button.getVisibility());
        // The refresh is clicked and then the grid is dragged while it reloads. It must still fall
        // back to one page of 10 and show the button again.
        main.findViewById(R.id.tb_refresh).performClick();
        Ui.drag(grid, grid.getHeight() / 2);
        Ui.idle(1000);
        Host.waitFor(() -> Ui.items(grid) == 10);
        assertEquals(View.VISIBLE, button.getVisibility());
        Ui.loadMore(grid);
        Host.waitFor(() -> Ui.items(grid) > 10);
        // The grid wraps its cell adapter to add header and footer, so the items are read from the
        // wrapped adapter.
        ListAdapter cells = ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
        // Index 9 is article 10 and index 10 is article 11, so after the refresh paging goes on
        // from page 2 instead of resuming at the old offset.
        assertEquals("مقال رقم 10", ((Item) cells.getItem(9)).getTitle());
        assertEquals("مقال رقم 11", ((Item) cells.getItem(10)).getTitle());
    }
}
