/*
 * Shows a two-column grid of photo entries fetched page by page as JSON over HTTP, with an ad view
 * and a load-more button as grid footers. onCreate adds the footers and a blocking progress
 * dialog, then starts a Task for page 1; Task downloads in the background, appends parsed entries
 * to itemArrayList and calls initList, which rebuilds the adapter and wires item clicks to Detail
 * and the load-more button. The shared pageNumber rises when a page is requested and falls back
 * when the request cannot go out or returns nothing.
 */
package com.cyridex.yp.main.photoandaction;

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
import com.cyridex.yp.main.photoandaction.detail.Detail;
import com.cyridex.yp.tools.Utils;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoAndAction extends AppCompatActivity {
    InterstitialAd mInterstitialAd;

    GridViewWithHeaderAndFooter gridView;

    Adapter adapter;
    ArrayList<Item> itemArrayList;
    /**
     * Page most recently requested; starts at 1 and is raised before each load-more request.
     */
    int pageNumber = 1;
    /**
     * Set only from the size of the first page and taken as the size of every page.
     */
    int numberOfItemInOnePage = 0;
    /**
     * Total item count from each entry's num field; the last entry parsed wins.
     */
    int numberOfItems = 0;
    /**
     * Stays 0 until page 1 has loaded with at least one entry.
     */
    int numberOfPages = 0;
    TextView loadmoreButton;

    MaterialDialog dialog;

    /**
     * Time in milliseconds of the last load more that could show an interstitial, used to space
     * them at least 60 seconds apart.
     */
    public long lastTime = 0;

    NativeExpressAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_photoandaction);
        findViewById(R.id.tb_details_share).setVisibility(View.GONE);
        findViewById(R.id.tb_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        gridView = findViewById(R.id.main_photoandaction_listView);
        gridView.addFooterView(ads(LayoutInflater.from(getApplicationContext())));
        gridView.addFooterView(loadMore(LayoutInflater.from(getApplicationContext())));
        // The dialog cannot be cancelled by the user, so each path must dismiss it: the offline
        // branch below and both branches of Task.onPostExecute.
        dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog, false)
                .cancelable(false)
                .show();

        // Two columns match the half-screen thumbnail width the Adapter computes.
        gridView.setNumColumns(2);
        itemArrayList = new ArrayList<>();
        if (Utils.isNetworkAvailable(this)) {
            // The grid and its click handlers appear only once Task gets at least one entry back.
            new Task().execute("http://photo-feed.example/json/images-api.php?page=" + pageNumber);
            findViewById(R.id.noInternet).setVisibility(View.GONE);
            ads();
        } else {
            findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
            dialog.dismiss();
        }
    }

    /**
     * Depends on adView having been assigned by ads(LayoutInflater), which onCreate calls first
     * while adding the footer.
     */
    void ads() {

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    View ads(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ads, null, false);
        adView = view.findViewById(R.id.adView);
        view.setRotationY(180);
        return view;
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    void initList() {
        // Restoring the last visible position after setAdapter keeps the user near where they
        // tapped load more instead of back at the top.
        int scrollPosition = gridView.getLastVisiblePosition();
        // A new Adapter is built after every page over the same itemArrayList, which holds all
        // pages loaded so far.
        adapter = new Adapter(getApplicationContext(), R.layout.main_articles_item, itemArrayList);

        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
        animationAdapter.setAbsListView(gridView);
        gridView.setAdapter(animationAdapter);
        gridView.setSelection(scrollPosition);

        // The interstitial and its listener are recreated and a new ad requested on each initList
        // call; closing a shown ad requests the next one.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes itemArrayList directly, because the grid has footers but no
                // headers.
                // A footer row, below the items, is no item.
                if (i >= itemArrayList.size()) return;
                Item item = itemArrayList.get(i);
                Intent intent = new Intent(PhotoAndAction.this, Detail.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("full", item.getDescription());
                intent.putExtra("timestamp", item.getDate());
                intent.putExtra("image", item.getThumb());
                intent.putExtra("link", item.getWebsiteLink());
                startActivity(intent);
            }
        });

        loadmoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once pageNumber reaches numberOfPages there is nothing left to ask for, so the
                // button is hidden.
                if (pageNumber >= numberOfPages) {
                    Toast.makeText(PhotoAndAction.this, getResources().getString(R.string.noMore), Toast.LENGTH_LONG).show();
                    loadmoreButton.setVisibility(View.GONE);
                } else {
                    // An interstitial shows at most once per 60 seconds and only if one has
                    // loaded; the clock resets even when none is ready.
                    if (System.currentTimeMillis() - lastTime > 60000) {
                        lastTime = System.currentTimeMillis();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                    dialog.show();
                    // Raised before the delayed request so the URL names the next page; the
                    // offline branch lowers it again so a retry asks for the same page.
                    pageNumber++;
                    // Waits one second on the main thread, with the dialog up, before checking the
                    // network and sending the request.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Utils.isNetworkAvailable(PhotoAndAction.this)) {
                                new Task().execute("http://photo-feed.example/json/images-api.php?page=" + pageNumber);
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

    View loadMore(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.loading_more, null, false);
        view.setRotationY(180);
        loadmoreButton = view.findViewById(R.id.loading_more_load);
        return view;
    }

    private class Task extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread; a null or empty result is handled in onPostExecute as no
            // connection.
            return Utils.getFunction(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (s == null || s.length() == 0) {
                findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
                // A load more that got no answer asks for the same page next time.
                if (pageNumber > 1) pageNumber--;
                dialog.dismiss();
            } else {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing key throws JSONException, which ends the loop but keeps entries
                    // already appended.
                    JSONArray jsonArray = jsonObject.getJSONArray("CyridexProject");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Item item = new Item();
                        item.setTitle(object.getString("title"));
                        item.setDescription(object.getString("full"));
                        item.setDate(object.getString("timestamp"));
                        item.setThumb(object.getString("image"));
                        item.setWebsiteLink(object.getString("link"));

                        // Each entry carries the total, and each assignment overwrites the
                        // previous one.
                        numberOfItems = Integer.parseInt(object.getString("num"));

                        itemArrayList.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If nothing was parsed, neither the grid adapter nor the load-more handler is set
                // up, and the page counts stay unchanged.
                if (itemArrayList.size() > 0) {
                    initList();
                    // For example, num 45 with 10 entries on page 1 gives (45 + 9) / 10 = 5 pages.
                    if (pageNumber == 1) {
                        numberOfItemInOnePage = itemArrayList.size();
                        // round up so a partly filled last page is still reachable
                        numberOfPages = (numberOfItems + numberOfItemInOnePage - 1) / numberOfItemInOnePage;
                    }
                }
            }
        }
    }
}
