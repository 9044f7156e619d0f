/*
 * Drives the main activity under Robolectric and checks its navigation. It covers bottom-tab
 * switching, the end-side drawer and where each drawer row and social button leads. setUp builds a
 * fresh Main for every test and keeps its bottom bar in tabs. The helper shown() lets pending work
 * run before it reads which fragment sits in the main container, so every tab or row tap is
 * checked through it after the UI has settled.
 */
package com.cyridex.yp.main;

import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cyridex.yp.Host;
import com.cyridex.yp.R;
import com.cyridex.yp.Ui;
import com.cyridex.yp.main.aboutus.AboutUs;
import com.cyridex.yp.main.articles.Articles;
import com.cyridex.yp.main.caricature.Caricature;
import com.cyridex.yp.main.contactus.ContactUs;
import com.cyridex.yp.main.news.Categories;
import com.cyridex.yp.main.news.Home;
import com.cyridex.yp.main.news.Latest;
import com.cyridex.yp.main.photoandaction.PhotoAndAction;
import com.cyridex.yp.main.privacy.Privacy;
import com.cyridex.yp.main.sendnews.SendNews;
import com.cyridex.yp.main.videos.Videos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The tall screen qualifier gives the drawer list room to lay out its rows as children, which
 * getChildAt(6) and the row taps over positions 0 to 7 depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MainTest {

    Main main;
    AHBottomNavigation tabs;

    @Before
    public void start() {
        Host.start();
        // Host.start runs before the activity is built, so Main's first screen is created with
        // that setup already in place.
        main = Robolectric.buildActivity(Main.class).setup().get();
        tabs = main.findViewById(R.id.main_bn);
    }

    private Fragment shown() {
        // Fragment swaps are not applied at once, so the UI is idled briefly first; reading the
        // container straight after a tap could still return the previous screen.
        Ui.idle(10);
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void tabTapSwapsFragmentAndCurrentTabRebuildsNothing() {
        // Classes are indexed by tab position: 0 AboutUs, 1 Articles, 2 Home, 3 Videos, 4
        // Categories.
        Class<?>[] screens = {AboutUs.class, Articles.class, Home.class, Videos.class, Categories.class};
        // Tab 2 is visited last, so the loop ends on Home and the next step can re-tap the tab
        // that is already current.
        for (int tab : new int[]{0, 1, 3, 4, 2}) {
            tabs.getViewAtPosition(tab).performClick();
            assertEquals(screens[tab], shown().getClass());
        }
        Fragment home = shown();
        // Tapping the current tab must leave the very same fragment instance in place, which
        // assertSame checks rather than a mere class match.
        tabs.getViewAtPosition(2).performClick();
        assertSame(home, shown());
    }

    @Test
    public void drawerOpensAtEndAndRowsRoute() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        RecyclerView rows = main.findViewById(R.id.main_menu_recyclerView);
        // The toolbar menu button toggles the drawer: the first click opens it on the END side and
        // a second click closes it, with frames run after each so the drawer animation settles.
        main.findViewById(R.id.tb_menu).performClick();
        Host.frames(main);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        main.findViewById(R.id.tb_menu).performClick();
        Host.frames(main);
        assertFalse(drawer.isDrawerOpen(Gravity.END));

        assertEquals(8, rows.getAdapter().getItemCount());
        TextView title = rows.getChildAt(6).findViewById(R.id.menu_item_title);
        assertEquals("سياسة الخصوصية", title.getText().toString());
        // Row 6 is the privacy row, which must show both its title and an icon drawable.
        assertNotNull(((android.widget.ImageView) rows.getChildAt(6).findViewById(R.id.menu_item_thumb)).getDrawable());

        // Null entries mark rows that switch tabs instead of starting an activity: row 0 returns
        // to Home on tab 2 and row 2 shows Articles on tab 1. The other six rows each launch the
        // class given here.
        Class<?>[] started = {null, Latest.class, null, PhotoAndAction.class, Caricature.class, SendNews.class, Privacy.class, ContactUs.class};
        for (int row = 0; row < 8; row++) {
            // A row tap closes the drawer, so it is reopened at the start of every pass before the
            // next row is tapped.
            main.findViewById(R.id.tb_menu).performClick();
            Host.frames(main);
            Ui.tap(rows, row);
            Host.frames(main);
            assertFalse(drawer.isDrawerOpen(Gravity.END));
            if (started[row] != null) {
                assertEquals(started[row].getName(), Ui.next().getComponent().getClassName());
            }
            if (row == 0) {
                assertTrue(shown() instanceof Home);
                assertEquals(2, tabs.getCurrentItem());
            } else if (row == 2) {
                assertTrue(shown() instanceof Articles);
                assertEquals(1, tabs.getCurrentItem());
            }
        }
    }

    @Test
    public void drawerSocialButtonsOpenTheirLinks() {
        // Buttons and expected links are paired by index, and each button is looked up inside the
        // drawer fragment. Every click must fire an ACTION_VIEW intent whose data is the matching
        // link.
        int[] buttons = {R.id.menu_facebook, R.id.menu_twitter, R.id.menu_gplus, R.id.menu_telegram, R.id.menu_youtube};
        String[] links = {"https://www.facebook.com/examplenews", "https://twitter.com/examplenews", "https://plus.google.com/+examplenews",
                "https://telegram.org/examplenews", "https://www.youtube.com/c/examplenews"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(R.id.fragment_navigation_drawer).findViewById(buttons[i]).performClick();
            Intent view = Ui.next();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[i], view.getDataString());
        }
    }
}
