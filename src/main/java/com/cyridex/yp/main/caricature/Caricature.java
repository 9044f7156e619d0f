/*
 * Shows a two-column grid of caricatures fetched page by page as JSON, with a banner ad footer, a
 * load-more footer and an occasional interstitial ad. onCreate adds both footers, shows a blocking
 * progress dialog and, if the network is up, starts a Task for page 1. Task fetches in the
 * background, appends the parsed rows to itemArrayList and calls initList, which rebuilds the
 * adapter and wires the click handlers. The load-more button raises pageNumber and starts another
 * Task after one second. pageNumber, numberOfPages and the dialog are shared by these paths.
 */
package com.cyridex.yp.main.caricature;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.cyridex.yp.R;
import com.cyridex.yp.main.caricature.detail.Detail;
import com.cyridex.yp.tools.Utils;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Caricature extends AppCompatActivity {

    GridViewWithHeaderAndFooter gridView;
    ArrayList<Item> itemArrayList;
    Adapter adapter;
    MaterialDialog dialog;

    /**
     * Page most recently requested. It starts at 1 and is rolled back when a load-more request
     * cannot be made or gets no answer.
     */
    int pageNumber = 1;

    /**
     * Page size and total row count, both filled from the responses. numberOfItemInOnePage and
     * numberOfPages are set only while pageNumber is 1.
     */
    int numberOfItemInOnePage = 0;
    int numberOfItems = 0;
    int numberOfPages = 0;

    TextView loadmoreButton;
    NativeExpressAdView adView;

    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_caricature);

        findViewById(R.id.tb_details_share).setVisibility(View.GONE);
        findViewById(R.id.tb_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gridView = findViewById(R.id.main_caricature_listView);
        // These calls also store adView and loadmoreButton, which ads() and initList() use later,
        // so they must run first.
        gridView.addFooterView(ads(LayoutInflater.from(getApplicationContext())));
        gridView.addFooterView(loadMore(LayoutInflater.from(getApplicationContext())));
        // The non-cancelable dialog stays up until a Task finishes or the network check fails.
        dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog, false)
                .cancelable(false)
                .show();

        gridView.setNumColumns(2);

        itemArrayList = new ArrayList<Item>();
        if (Utils.isNetworkAvailable(this)) {
            new Task().execute("http://news-app.example/json/caricatures-api.php?page=" + pageNumber);
            findViewById(R.id.noInternet).setVisibility(View.GONE);
            ads();
        } else {
            findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
            dialog.dismiss();
        }
    }

    void ads() {
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    /**
     * Runs after each answered page. It builds a fresh Adapter over the whole accumulated
     * itemArrayList, wraps it in a fade-in adapter and scrolls back to the last visible position,
     * so appended rows don't throw the view to the top. The interstitial and both click listeners
     * are recreated on every call.
     */
    void initList() {
        int scrollPosition = gridView.getLastVisiblePosition();
        adapter = new Adapter(getApplicationContext(), R.layout.main_articles_item, itemArrayList);
        AlphaInAnimationAdapter animation = new AlphaInAnimationAdapter(adapter);
        animation.setAbsListView(gridView);
        gridView.setAdapter(animation);
        gridView.setSelection(scrollPosition);
        // Prepare an Interstitial Ad Listener
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
            }
        });
        // This loads the first interstitial, and the listener above loads the next one after each
        // close.
        requestNewInterstitial();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes itemArrayList directly.
                // A footer row, below the items, is no item.
                if (position >= itemArrayList.size()) return;
                Item item = itemArrayList.get(position);
                Intent intent = new Intent(Caricature.this, Detail.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("full", item.getDescription());
                intent.putExtra("timestamp", item.getDate());
                // The "image" extra carries the thumbnail URL, the same string the grid cell
                // loads.
                intent.putExtra("image", item.getThumb());
                intent.putExtra("link", item.getWebsiteLink());
                startActivity(intent);
            }
        });
        loadmoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // numberOfPages stays 0 until the first page has been parsed, and until then this
                // branch hides the button. Worked example: 25 items at 10 per page gives 3 pages.
                if (pageNumber >= numberOfPages) {
                    Toast.makeText(Caricature.this, getResources().getString(R.string.noMore), Toast.LENGTH_LONG).show();
                    loadmoreButton.setVisibility(View.GONE);
                } else {
                    // This shows the interstitial at most once per minute. lastTime starts at 0,
                    // so the first load-more with pages left qualifies. lastTime is updated even
                    // when no ad is loaded, so a miss also waits a full minute.
                    if (System.currentTimeMillis() - lastTime > 1000 * 60) {
                        lastTime = System.currentTimeMillis();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                    dialog.show();
                    // The page number is incremented before the delayed fetch, and the runnable
                    // reads the field only when it runs. It is rolled back if there is no network.
                    pageNumber++;
                    // The runnable runs on the main thread's looper after 1000 ms while the dialog
                    // is already showing.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Utils.isNetworkAvailable(Caricature.this)) {
                                new Task().execute("http://news-app.example/json/caricatures-api.php?page=" + pageNumber);
                                findViewById(R.id.noInternet).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
                                pageNumber--;
                                dialog.dismiss();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Inflates the load-more footer and keeps its button in loadmoreButton for initList to wire.
     */
    View loadMore(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.loading_more, null, false);
        v.setRotationY(180);
        loadmoreButton = v.findViewById(R.id.loading_more_load);
        return v;
    }

    /**
     * Time in milliseconds of the last interstitial attempt, compared in the load-more handler.
     */
    public long lastTime = 0;

    // Request a new interstitial.
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Inflates the banner footer and keeps its ad view in adView for ads() to load.
     */
    View ads(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.ads, null, false);
        v.setRotationY(180);
        adView = v.findViewById(R.id.adView);
        return v;
    }

    /**
     * Each instance handles one request. The URL arrives as strings[0], the body is fetched off
     * the main thread and it is parsed on the main thread.
     */
    private class Task extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // onPostExecute treats a null or empty result from Utils.getFunction as no answer.
            return Utils.getFunction(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null && s.length() != 0) {
                dialog.dismiss();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    // Rows come from the "CyridexProject" array. A row missing any of the six keys
                    // read below throws JSONException and stops the loop, but rows added before it
                    // stay in the list.
                    JSONArray jArray = jsonObject.getJSONArray("CyridexProject");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        Item item = new Item();
                        item.setTitle(json_data.getString("title"));
                        item.setDescription(json_data.getString("full"));
                        item.setDate(json_data.getString("timestamp"));
                        item.setThumb(json_data.getString("image"));
                        item.setWebsiteLink(json_data.getString("link"));
                        // Every row carries the total count, and the value from the last parsed
                        // row is the one kept.
                        numberOfItems = Integer.parseInt(json_data.getString("num"));
                        itemArrayList.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The check is on the whole accumulated list, not on this page's rows, so once
                // page 1 had rows, initList runs after every answered page.
                if (itemArrayList.size() > 0) {
                    initList();
                    if (pageNumber == 1) {
                        // The list size on page 1 is taken as the page size, e.g. 10 rows and a
                        // "num" of 25 give 3 pages, rounded up so the last 5 rows are reached.
                        numberOfItemInOnePage = itemArrayList.size();
                        numberOfPages = (numberOfItems + numberOfItemInOnePage - 1) / numberOfItemInOnePage;
                    }
                }
            } else {
                findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
                // A load more that got no answer asks for the same page next time.
                if (pageNumber > 1) pageNumber--;
                dialog.dismiss();
            }
        }
    }
}
