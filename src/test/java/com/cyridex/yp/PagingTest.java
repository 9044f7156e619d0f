package com.cyridex.yp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.cyridex.yp.main.Main;
import com.cyridex.yp.main.caricature.Caricature;
import com.cyridex.yp.main.news.Details;
import com.cyridex.yp.main.news.Latest;
import com.cyridex.yp.main.photoandaction.PhotoAndAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The paging rule of every paged screen, on lists whose totals are not multiples of the page size
 * (10): load more reaches every item, then says noMore and hides; without network or an answer it
 * loads nothing and skips no page once the API answers again; a tap on the footer opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    @Before
    public void host() {
        Host.start();
    }

    private static AbsListView screen(Class<? extends Activity> type, Intent intent, int list) {
        return Robolectric.buildActivity(type, intent).setup().get().findViewById(list);
    }

    private static AbsListView tab(int position, int list) {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.displayView(position, true);
        Ui.idle(10);
        return main.findViewById(list);
    }

    @Test
    public void loadMoreReachesEveryItemThenStopsAndSkipsNoPageWithoutNetwork() {
        pages(screen(Latest.class, null, R.id.main_news_details_listView), 25);
        Intent section = new Intent(RuntimeEnvironment.getApplication(), Details.class).putExtra("category", "سياسة")
                .putExtra("link", "http://news.example/json/section-news.php?section=politics&page=");
        pages(screen(Details.class, section, R.id.main_news_details_listView), 15);
        pages(tab(1, R.id.main_articles_listView), 23);
        pages(tab(3, R.id.main_videos_listView), 13);
        pages(screen(PhotoAndAction.class, null, R.id.main_photoandaction_listView), 15);
        pages(screen(Caricature.class, null, R.id.main_caricature_listView), 12);
    }

    private static void pages(AbsListView list, int total) {
        Host.waitFor(() -> Ui.items(list) == 10);
        Ui.network(false);
        Ui.loadMore(list);
        assertEquals(View.VISIBLE, list.getRootView().findViewById(R.id.noInternet).getVisibility());
        assertEquals(10, Ui.items(list));
        Ui.network(true);
        System.setProperty("http.proxyPort", "9"); // the API answers nothing: an empty body
        Ui.loadMore(list);
        Host.waitFor(() -> list.getRootView().findViewById(R.id.noInternet).getVisibility() == View.VISIBLE);
        assertEquals(10, Ui.items(list));
        Host.start();
        for (int shown = 10; shown < total; ) {
            Ui.loadMore(list);
            int expected = Math.min(total, shown + 10);
            Host.waitFor(() -> Ui.items(list) == expected);
            shown = expected;
        }
        View button = Ui.loadMoreButton(list);
        int footer = list.getPositionForView(button);
        list.performItemClick(button, footer, list.getAdapter().getItemId(footer));
        assertNull(Ui.next());
        button.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.noMore), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(total, Ui.items(list));
    }
}
