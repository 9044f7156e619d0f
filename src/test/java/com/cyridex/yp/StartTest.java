package com.cyridex.yp;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cyridex.yp.main.Main;
import com.cyridex.yp.main.news.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void host() {
        Host.start();
    }

    @Test
    public void splashHandsOnToMainWithHomeAndFiveTabs() {
        // MyApplication.onCreate made the app's tracker once.
        assertNotNull(AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP));
        assertSame(AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP),
                AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP));

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ImageView logo = splash.findViewById(R.id.splash_logo);
        assertTrue(logo.isShown());
        assertNotNull(logo.getDrawable());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.spin_kit).getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        AHBottomNavigation tabs = main.findViewById(R.id.main_bn);
        assertEquals(5, tabs.getItemsCount());
        assertEquals("الرئيسية", tabs.getItem(2).getTitle(main));
        assertEquals(2, tabs.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof Home);
    }
}
