/*
 * Checks three screens that show fixed content. Privacy shows the policy string, hides the share
 * button and finishes when Back is pressed. The AboutUs tab reuses the toolbar refresh button to
 * open a website and has its own social buttons. NoInternet only shows its layout. Each test calls
 * Host.start first, then builds the activity it needs.
 */
package com.cyridex.yp.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyridex.yp.Host;
import com.cyridex.yp.NoInternet;
import com.cyridex.yp.R;
import com.cyridex.yp.Ui;
import com.cyridex.yp.main.privacy.Privacy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The static screens: privacy, about us, no internet. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void host() {
        Host.start();
    }

    @Test
    public void privacyShowsPolicyAndBackFinishes() {
        Privacy privacy = Robolectric.buildActivity(Privacy.class).setup().get();
        // The text shown must equal the privacy_policy string resource exactly.
        assertEquals(privacy.getString(R.string.privacy_policy), ((TextView) privacy.findViewById(R.id.main_privacy_text)).getText().toString());
        // Privacy reuses the detail toolbar, but its share button must be GONE.
        assertEquals(View.GONE, privacy.findViewById(R.id.tb_details_share).getVisibility());
        privacy.findViewById(R.id.tb_details_back).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void aboutUsToolbarButtonOpensWebsiteAndSocialLinks() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Index 0 is the AboutUs tab; idling lets the fragment transaction run before its views
        // are looked up.
        main.displayView(0, true);
        Ui.idle(10);
        // On this tab the toolbar refresh slot shows an icon and, when clicked, opens the website
        // instead of refreshing.
        ImageView website = main.findViewById(R.id.tb_refresh);
        assertEquals(View.VISIBLE, website.getVisibility());
        assertNotNull(website.getDrawable());
        website.performClick();
        Intent site = Ui.next();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://newsportal.example", site.getDataString());

        // The lookup is scoped to the main container, so these are AboutUs's own social buttons
        // and not the drawer's. Their links differ from the drawer's.
        View about = main.findViewById(R.id.main_container);
        about.findViewById(R.id.menu_telegram).performClick();
        assertEquals("http://telegram.org/newsportal", Ui.next().getDataString());
        about.findViewById(R.id.menu_youtube).performClick();
        assertEquals("http://www.youtube.com/c/newsportal", Ui.next().getDataString());
    }

    @Test
    public void noInternetShowsItsLayout() {
        NoInternet screen = Robolectric.buildActivity(NoInternet.class).setup().get();
        // isShown needs the view and all of its parents to be visible, not just the view itself.
        assertTrue(screen.findViewById(R.id.noInternet).isShown());
    }
}
