/*
 * Checks the Home tab, which Main shows first. Home holds a slider, a featured list, a two-column
 * video grid and a long list. The tests check the counts in each, where taps lead, the auto-slide
 * timer across refreshes and tab changes, and recovery from a failed load. startMain builds Main
 * and keeps the long list; refresh() clicks the toolbar refresh and waits for a new adapter
 * instance.
 */
package com.cyridex.yp.main.news;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyridex.yp.Host;
import com.cyridex.yp.R;
import com.cyridex.yp.Ui;
import com.cyridex.yp.main.Main;
import com.cyridex.yp.main.news.detail.Detail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.cyridex.yp.Ui.idle;
import static com.cyridex.yp.Ui.network;
import static com.cyridex.yp.Ui.next;
import static com.cyridex.yp.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The wide, very tall screen lets every section of Home lay out at once, so child views such as
 * the first two videos can be compared by position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class HomeTest {

    Main main;
    ListView list;

    @Before
    public void host() {
        Host.start();
    }

    private void startMain() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        list = main.findViewById(R.id.main_home_latest2_listView);
    }

    @Test
    public void homeShowsSliderAndListsAndOpensDetails() {
        startMain();
        // The long list gets its adapter only after loading, so the wait marks when Home's content
        // has arrived.
        Host.waitFor(() -> list.getAdapter() != null);
        idle(100);

        TextView sliderTitle = main.findViewById(R.id.home_slider_title);
        ViewPager slider = main.findViewById(R.id.home_slider_viewPager);
        // The slider has 4 pages and starts on page 0, whose title shows news number 1.
        assertEquals(4, slider.getAdapter().getCount());
        assertEquals("خبر سياسة رقم 1", sliderTitle.getText().toString());
        // Six seconds of idle time covers one auto-slide step, moving from page 0 to page 1 and
        // updating the title to match.
        idle(6000);
        Host.frames(main);
        assertEquals(1, slider.getCurrentItem());
        assertEquals("خبر سياسة رقم 2", sliderTitle.getText().toString());

        RecyclerView featured = main.findViewById(R.id.main_home_latest_recyclerView);
        RecyclerView videos = main.findViewById(R.id.main_home_video_recyclerView);
        assertEquals(3, featured.getAdapter().getItemCount());
        assertEquals(13, videos.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) videos.getLayoutManager()).getSpanCount());
        // Right to left: the first video stands right of the second.
        assertTrue(videos.getChildAt(0).getLeft() > videos.getChildAt(1).getLeft());
        // The header and footer rows are subtracted so that only the 22 data rows are counted.
        assertEquals(22, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Featured item 1 is the second one, so its id is 102 and its title matches the slider's
        // second page.
        tap(featured, 1);
        Intent detail = next();
        assertEquals(Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("id"));
        assertEquals("خبر سياسة رقم 2", detail.getStringExtra("title"));

        // The first data row of the long list carries id 104 with a video id and a photo. These
        // confirm that every field reaches Detail.
        com.cyridex.yp.Ui.tapItem(list, 0);
        detail = next();
        assertEquals("104", detail.getStringExtra("id"));
        assertEquals("vid00000004", detail.getStringExtra("video_id"));
        assertEquals("http://img.news.example/news/4.jpg", detail.getStringExtra("photo"));

        // A tap on a video cell opens the videos Detail screen, not the news one, with the clip's
        // id under the video key.
        tap(videos, 0);
        Intent video = next();
        assertEquals(com.cyridex.yp.main.videos.detail.Detail.class.getName(), video.getComponent().getClassName());
        assertEquals("yt000000001", video.getStringExtra("video"));

        // The load-more footer of the list opens the Latest screen instead of paging in place.
        main.findViewById(R.id.loading_more_load).performClick();
        assertEquals(Latest.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void headerTapsRefreshesAndLeavingKeepHomeWhole() {
        startMain();
        Host.waitFor(() -> list.getAdapter() != null);
        idle(100);
        // Position 1 falls within the list's header rows, so clicking it must start nothing, which
        // next() returning null shows.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        assertNull(next());

        // After a refresh only one auto-slide runs.
        ViewPager slider = main.findViewById(R.id.home_slider_viewPager);
        refresh();
        // 6100 ms covers one slide interval, so with a single running timer the slider stands at
        // page 1; a timer left from before the refresh would push it further.
        idle(6100);
        assertEquals(1, slider.getCurrentItem());

        // A refresh whose load fails while the slide still moves and the user drags the list.
        System.setProperty("http.proxyPort", "9");
        main.findViewById(R.id.tb_refresh).performClick();
        Ui.drag(list, -list.getHeight() / 2);
        Host.waitFor(() -> main.findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        Host.frames(main);
        // After the failure NoInternet is shown and the slider is left with no pages.
        assertEquals(0, slider.getAdapter().getCount());

        // Host.start runs again so that the following refresh can load successfully.
        Host.start();
        refresh();
        // Leaving for tab 4 right after a refresh must stop the auto-slide, so the slider stays on
        // page 0 through the same 6100 ms.
        main.displayView(4, true);
        idle(6100);
        assertEquals(0, slider.getCurrentItem());
    }

    private void refresh() {
        // The adapter is compared by identity, so the wait ends only when a refresh has installed
        // a new adapter and not when the old one changes.
        Object old = list.getAdapter();
        main.findViewById(R.id.tb_refresh).performClick();
        Host.waitFor(() -> list.getAdapter() != old);
    }

    @Test
    public void noNetworkShowsNoInternetUntilItsRefreshLoads() {
        // With the network off, Main shows NoInternet at once and the list never gets an adapter.
        network(false);
        startMain();
        View noInternet = main.findViewById(R.id.noInternet);
        assertEquals(View.VISIBLE, noInternet.getVisibility());
        assertNull(list.getAdapter());

        network(true);
        // NoInternet's own refresh button retries the load; once it succeeds, the overlay becomes
        // GONE.
        main.findViewById(R.id.noInternet_refresh).performClick();
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, noInternet.getVisibility());
    }
}
