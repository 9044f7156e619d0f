/*
 * Shows a paged list of the latest news read from a JSON endpoint, with a banner ad and a
 * load-more button as list footers and an occasional interstitial. onCreate sets up the footers
 * and the blocking dialog and, when online, starts a Task for page 1. Each Task appends the parsed
 * items to itemArrayList and calls initList, which rebuilds the adapter and wires the click
 * handlers. Page state lives in pageNumber and numberOfPages, which the load-more handler reads
 * and Task fixes after page 1. Tapping an item opens Detail with that item's fields as extras.
 */
package com.cyridex.yp.main.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.cyridex.yp.main.news.adapters.Adapter;
import com.cyridex.yp.main.news.detail.Detail;
import com.cyridex.yp.main.news.items.Item;
import com.cyridex.yp.tools.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Latest extends AppCompatActivity {
    /**
     * Grows across pages: each Task appends and never clears, so it holds pages 1 to pageNumber in
     * order. The adapter works over this same list.
     */
    ArrayList<Item> itemArrayList = new ArrayList<>();
    ListView listView;
    Adapter adapter;
    /**
     * One-based number of the last page requested. It is raised before a load-more request and
     * lowered again when that request cannot be made or gets no answer.
     */
    int pageNumber = 1;
    int numberOfItemInOnePage = 0;
    /**
     * Total item count reported by the server, taken from the "num" field of the last parsed
     * object.
     */
    int numberOfItems = 0;
    /**
     * Page count, rounded up from numberOfItems and the first page's size. Load more stops once
     * pageNumber reaches it.
     */
    int numberOfPages = 0;
    TextView loadmoreButton;
    InterstitialAd mInterstitialAd;
    /**
     * Time of the last interstitial attempt in milliseconds. Starting at 0 lets the first load
     * more in a session pass the one-minute gap.
     */
    public long lastTime = 0 ;
    /**
     * Non-cancelable progress dialog, shown on start and before each load more, and dismissed by
     * whatever ends that request.
     */
    MaterialDialog dialog;
    NativeExpressAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_news_latest);


        findViewById(R.id.tb_details_share).setVisibility(View.GONE);
        findViewById(R.id.tb_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.title).setVisibility(View.VISIBLE);





        listView = findViewById(R.id.main_news_details_listView);

        // Footers go below the items in this order: the ad row, then the load-more row.
        // ads(LayoutInflater) sets adView and loadMore sets loadmoreButton, which ads() and
        // initList use later.
        listView.addFooterView(ads(LayoutInflater.from(this)));
        listView.addFooterView(loadMore(LayoutInflater.from(this)));

        dialog = new MaterialDialog.Builder(this).customView(R.layout.dialog, false).cancelable(false).show();

        if (Utils.isNetworkAvailable(this)) {
            new Task().execute("http://news.example/json/latest-news.php?page=" + pageNumber);
            findViewById(R.id.noInternet).setVisibility(View.GONE);
            ads();
        } else {
            findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
            dialog.dismiss();
        }



    }


    /**
     * Requests a banner into the footer ad view, so adView must already be set.
     */
    void ads() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

    }

    View ads(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ads, null, false);
        adView = view.findViewById(R.id.adView);

        return view;

    }




    /**
     * Loads a fresh interstitial so one is ready for the next show.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }





    /**
     * Rebuilds the list adapter over itemArrayList after each successful load and keeps the scroll
     * place: the row that was last visible becomes the top row, so new items appear just below. It
     * also creates a new interstitial and rebinds both listeners on every run.
     */
    void initList() {
        int position = listView.getLastVisiblePosition();
        adapter = new Adapter(getApplicationContext(), R.layout.main_news_details_item, itemArrayList);
        AlphaInAnimationAdapter alphaAnimationAdapter = new AlphaInAnimationAdapter(adapter);
        alphaAnimationAdapter.setAbsListView(listView);
        listView.setAdapter(alphaAnimationAdapter);
        listView.setSelectionFromTop(position, 0);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                requestNewInterstitial();
            }
        });
        requestNewInterstitial();



        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position is used directly as the index into itemArrayList.
                // A footer row, below the items, is no item.
                if (position >= itemArrayList.size()) return;
                Item item = itemArrayList.get(position);
                Intent intent = new Intent(Latest.this, Detail.class);
                intent.putExtra("where", "Home");
                intent.putExtra("id", item.getId());
                intent.putExtra("title", item.getTitle());
                intent.putExtra("source", item.getSource());
                intent.putExtra("full", item.getDescription());
                intent.putExtra("timestamp", item.getDate());
                intent.putExtra("photo", item.getThumb());
                intent.putExtra("video_id", item.getYoutubeID());
                intent.putExtra("link",item.getWebLink());
                startActivity(intent);

            }
        });

        loadmoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: with 5 pages, a tap while on page 5 shows the toast and hides the
                // button instead of asking for page 6.
                if(pageNumber >= numberOfPages) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noMore), Toast.LENGTH_LONG).show();
                    loadmoreButton.setVisibility(View.GONE);
                }
                else {
                    // At most one interstitial per 60 seconds. lastTime moves on even when no ad
                    // is loaded, so an unready ad also starts a new minute.
                    if(System.currentTimeMillis() - lastTime  > 1000 * 60){
                        lastTime = System.currentTimeMillis();
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();


                        }
                    }
                    dialog.show();
                    // The increment happens before the delayed request. The runnable reads
                    // pageNumber when it runs, one second later, and rolls it back without network.
                    pageNumber++;
                    // Network is checked again when the delayed request runs, not at tap time.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (Utils.isNetworkAvailable(Latest.this))
                            {new Task().execute("http://news.example/json/latest-news.php?page=" + pageNumber);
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



    View loadMore(LayoutInflater inflater){
        View view = inflater.inflate(R.layout.loading_more,null,false);
        loadmoreButton = view.findViewById(R.id.loading_more_load);
        return  view;
    }












    /**
     * Fetches one page off the main thread and merges it into the list on the main thread.
     */
    private class Task extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();



        }

        @Override
        protected String doInBackground(String... params) {
            // The returned text is taken as the raw response; null or empty counts as no answer in
            // onPostExecute.
            return Utils.getFunction(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Offline or failed fetch: the no-internet view is shown and the list is left as it
            // was.
            if (result == null || result.length() == 0) {

                findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
                // A load more that got no answer asks for the same page next time.
                if (pageNumber > 1) pageNumber--;
                dialog.dismiss();
            } else {

                dialog.dismiss();

                try {
                    JSONObject mainJson = new JSONObject(result);

                    // The response must hold a top-level "CyridexProject" array. Otherwise a
                    // JSONException ends parsing with nothing added.
                    JSONArray array = mainJson.getJSONArray("CyridexProject");

                    for (int a = 0; a < array.length(); a++) {
                        JSONObject object = array.getJSONObject(a);
                        Item item = new Item();
                        // getString throws for a missing field. That drops this object and the
                        // rest of the page but keeps objects already added.
                        item.setId(object.getString("id"));
                        item.setTitle(object.getString("title"));
                        item.setSource(object.getString("source"));
                        item.setDescription(object.getString("full"));
                        item.setSubTitle(object.getString("subtitle"));
                        item.setDate(object.getString("timestamp"));
                        item.setThumb(object.getString("image"));
                        item.setYoutubeID(object.getString("video_id"));
                        item.setWebLink(object.getString("link"));


                        // Overwritten for each object, so the last object's count is the one kept.
                        numberOfItems = Integer.parseInt(object.getString("num"));

                        itemArrayList.add(item);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // initList runs only when the list holds at least one item, so the item and
                // load-more listeners are attached only then.
                if (itemArrayList.size() > 0) {
                    initList();
                    // Page size and page count are fixed from the first page only. For example,
                    // num 45 with 10 items gives 5 pages, rounded up so the last 5 are reached.
                    if (pageNumber == 1) {
                        numberOfItemInOnePage = itemArrayList.size();

                        numberOfPages = (numberOfItems + numberOfItemInOnePage - 1) / numberOfItemInOnePage;

                    }


                }

            }
        }
    }

}
