/*
 * Hosts the app's main screen: a toolbar with an end-side drawer menu, a five-tab bottom bar, and
 * one content container that displayView fills. Both the bottom tabs and the drawer rows lead into
 * displayView, which either swaps a fragment into the container or starts another activity. Some
 * tab switches also try to show an interstitial ad. Those attempts are throttled by lastTime, and
 * a new ad is loaded after each close.
 */
package com.cyridex.yp.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cyridex.yp.R;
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

public class Main extends AppCompatActivity implements Menu.FragmentDrawerListener {

    /**
     * Filled by screenSize(); only widthPixels is read from it.
     */
    public DisplayMetrics displaymetrics = new DisplayMetrics();
    /**
     * Screen width in density-independent pixels, set once in onCreate. It is static so other
     * classes can read it without a reference to this activity.
     */
    public static int width;
    /**
     * Pixels-per-dp factor, stored alongside width by screenSize().
     */
    public static float density;

    Toolbar toolbar;
    DrawerLayout drawer = null;
    Menu menu;
    String[] bottomLabel;
    int[] bottomThumb;
    AHBottomNavigation bottomNavigation;
    InterstitialAd mInterstitialAd;
    /**
     * Time in ms of the last ad attempt; starting at 0 makes the first showADS() call pass the
     * one-minute check.
     */
    public long lastTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Runs before any fragment is added, so width and density are already set when the first
        // content fragment is built.
        screenSize();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The listener is attached before the first load, so every close triggers a reload.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads after each close, so a fresh ad can be ready for the next tab.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
        // initToolBar needs the drawer fragment's list already created by the layout inflated
        // above. The bottom bar must exist before displayView runs, because the drawer branch
        // moves its selection.
        initToolBar();
        initBottomNavigation();
        // Shows Home, matching the tab preselected in initBottomNavigation; as a bottom-bar call
        // it also goes through showADS().
        displayView(2, true);
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    void initToolBar() {
        toolbar = findViewById(R.id.main_tb);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        // The drawer is a fragment declared in the layout and looked up here, not created. This
        // activity becomes its listener, so drawer taps end in onDrawerItemSelected.
        menu = (Menu) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        menu.setUp(R.id.fragment_navigation_drawer, drawer, toolbar, this);
        menu.setDrawerListener(this);
    }

    void initBottomNavigation() {
        bottomNavigation = findViewById(R.id.main_bn);
        bottomLabel = getResources().getStringArray(R.array.main_bottom_labels);
        // Icons are in tab order, and the loop below indexes them by label position, so the label
        // array must not have more than these five entries.
        bottomThumb = new int[]{R.drawable.bb_aboutus, R.drawable.bb_articles, R.drawable.bb_home, R.drawable.bb_videos, R.drawable.bb_news};
        for (int i = 0; i <= bottomLabel.length - 1; i++) {
            bottomNavigation.addItem(new AHBottomNavigationItem(bottomLabel[i], bottomThumb[i]));
        }
        bottomNavigation.setAccentColor(getResources().getColor(R.color.main_bn_activeThumb));
        bottomNavigation.setInactiveColor(getResources().getColor(R.color.main_bn_inActiveThumb));
        bottomNavigation.setDefaultBackgroundColor(getResources().getColor(R.color.main_bn_backGround));
        // Index 2 is Home, the same fragment onCreate shows first.
        bottomNavigation.setCurrentItem(2);
        bottomNavigation.setTitleTypeface(Typeface.createFromAsset(getAssets(), "fonts/nas-bold.ttf"));
        bottomNavigation.setBehaviorTranslationEnabled(true);
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // wasSelected is true when the current tab is tapped again; skipping it avoids
                // rebuilding the same fragment and rerunning the ad check.
                if (!wasSelected)
                    displayView(position, true);
                return true;
            }
        });
    }

    /**
     * The flag picks between two numbering schemes. True means a bottom tab index (0 about us, 1
     * articles, 2 home, 3 videos, 4 categories); false means a drawer row index from 0 to 7.
     * Drawer rows that match a tab swap in the same fragment and move the tab highlight; the other
     * rows start separate activities and leave the container unchanged.
     */
    public void displayView(int position, boolean bottomNavigation) {
        if (bottomNavigation) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = new AboutUs();
            } else if (position == 1) {
                // Only the articles, home and videos tabs try an interstitial; about us and
                // categories never do.
                showADS();
                fragment = new Articles();
            } else if (position == 2) {
                showADS();
                fragment = new Home();
            } else if (position == 3) {
                showADS();
                fragment = new Videos();
            } else if (position == 4) {
                fragment = new Categories();
            }

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.main_container, fragment);
            fragmentTransaction.commit();
        } else if (!bottomNavigation) {
            if (position == 0) {
                Home fragment = new Home();
                // Moves the highlight to the Home tab. The false argument asks the bar not to call
                // onTabSelected, so this branch does its own transaction and no ad check.
                this.bottomNavigation.setCurrentItem(2, false);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_container, fragment);
                fragmentTransaction.commit();
            } else if (position == 1) {
                startActivity(new Intent(this, Latest.class));
            } else if (position == 2) {
                Articles fragment = new Articles();
                // Same pattern as the Home row: index 1 is the articles tab, highlighted without
                // triggering the tab listener.
                this.bottomNavigation.setCurrentItem(1, false);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.main_container, fragment);
                fragmentTransaction.commit();
            } else if (position == 3) {
                startActivity(new Intent(this, PhotoAndAction.class));
            } else if (position == 4) {
                startActivity(new Intent(this, Caricature.class));
            } else if (position == 5) {
                startActivity(new Intent(this, SendNews.class));
            } else if (position == 6) {
                startActivity(new Intent(this, Privacy.class));
            } else if (position == 7) {
                startActivity(new Intent(this, ContactUs.class));
            }
        }

    }

    void showADS() {
        // The interstitial shows at most once a minute: lastTime moves only when more than 60000 ms
        // have passed since it last moved, and the ad shows then if one has loaded.
        if (System.currentTimeMillis() - lastTime > 60000) { // 60 seconds
            lastTime = System.currentTimeMillis();
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // Drawer rows reach displayView with the flag false, so their row index is read with the
        // drawer numbering.
        displayView(position, false);
    }

    void screenSize() {
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Main.density = getResources().getDisplayMetrics().density;
        // Dividing the physical pixel width by density converts it to dp, e.g. 1080 px / 3.0 =
        // 360.
        Main.width = (int) (displaymetrics.widthPixels / Main.density);
    }
}
