/*
 * Shows the news items of one section one page at a time, with a footer button that loads the next
 * page. onCreate reads the section link from the intent, shows a loading dialog that can't be
 * cancelled and starts the Task for page 1. Each Task fetches LINK followed by the page number,
 * appends the parsed items to itemArrayList and calls initList, which rebuilds the list adapter
 * while keeping the scroll position. A load-more click advances pageNumber, may show an
 * interstitial ad and schedules the next fetch a second later.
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

public class Details extends AppCompatActivity {

    String LINK;
    NativeExpressAdView adView;
    Adapter adapter;
    ArrayList<Item> itemArrayList = new ArrayList<>();
    InterstitialAd mInterstitialAd;

    /**
     * pageNumber is the last page requested. numberOfItemInOnePage and numberOfPages are set from
     * the first page's reply and then decide when no page remains.
     */
    int pageNumber = 1 , numberOfItemInOnePage = 0 , numberOfItems = 0 , numberOfPages = 0;

    MaterialDialog dialog;

    /**
     * Time of the last interstitial attempt, in milliseconds. Starting at 0 lets the first
     * eligible click try at once.
     */
    public long lastTime = 0 ;

    ListView listView;

    TextView loadmoreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_news_details);

        findViewById(R.id.tb_details_share).setVisibility(View.GONE);
        findViewById(R.id.tb_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = findViewById(R.id.main_news_details_listView);
        // The footer is added before any adapter is set. loadMore also stores loadmoreButton,
        // which initList needs later.
        listView.addFooterView(loadMore(LayoutInflater.from(getApplicationContext())));
        dialog = new MaterialDialog
                .Builder(this)
                .customView(R.layout.dialog, false)
                .cancelable(false)
                .show();

        LINK = getIntent().getStringExtra("link");

        TextView category = findViewById(R.id.main_news_details_title);
        category.setText(getIntent().getStringExtra("category"));

        if (Utils.isNetworkAvailable(this)) {
            // The page number is appended as text, so link X and page 1 request X1.
            new Task().execute(LINK+pageNumber);
            findViewById(R.id.noInternet).setVisibility(View.GONE);
        } else {
            findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
            dialog.dismiss();
        }
    }

    /**
     * Loads an ad into adView, which only ads(LayoutInflater) sets, so that method must run first.
     */
    void ads( ) {
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        adView.loadAd(adRequest);
    }

    View ads(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ads, null,false);
        adView = view.findViewById(R.id.adView);

        return (view);
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    void initList() {
        // Read before the adapter is swapped. setSelectionFromTop then puts that row at the top,
        // so once page 2 arrives the last row seen on page 1 sits at the top.
        int scrollPosition = listView.getLastVisiblePosition();
        adapter = new Adapter(getApplicationContext(), R.layout.main_news_details_item, itemArrayList);
        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
        animationAdapter.setAbsListView(listView);
        listView.setAdapter(animationAdapter);
        listView.setSelectionFromTop(scrollPosition , 0);

        // initList runs after every successful page, so a new interstitial, its listener and the
        // click handlers are created each time.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Requesting again on close keeps a loaded ad ready for the next eligible click.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A footer row, below the items, is no item.
                if (position >= itemArrayList.size()) return;
                final Item  item = itemArrayList.get(position);
                Intent intent = new Intent(Details.this , Detail.class);
                // The extras copy the item's fields, and where is always Home from this screen.
                intent.putExtra("where","Home");
                intent.putExtra("id",item.getId());
                intent.putExtra("title", item.getTitle());
                intent.putExtra("source", item.getSource());
                intent.putExtra("full", item.getDescription());
                intent.putExtra("timestamp", item.getDate());
                intent.putExtra("photo", item.getThumb());
                intent.putExtra("video_id", item.getYoutubeID());
                intent.putExtra("link", item.getWebLink());

                startActivity(intent);
            }
        });

        loadmoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, 45 items with 10 per page gives numberOfPages 5. A click while on
                // page 5 shows the toast and hides the button.
                if( pageNumber >= numberOfPages) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noMore), Toast.LENGTH_LONG).show();
                    loadmoreButton.setVisibility(View.GONE);
                }
                else {
                    // show the interstitial at most once a minute
                    if ((System.currentTimeMillis() - lastTime) > 60000) {
                        lastTime = System.currentTimeMillis();
                        // lastTime is set even when no ad is loaded, so the one-minute window
                        // starts with the click, not with a shown ad.
                        if (mInterstitialAd.isLoaded()) mInterstitialAd.show();

                    }

                    dialog.show();
                    // pageNumber is raised before the delayed fetch, so the Runnable requests the
                    // next page; it is rolled back if there is no network.
                    pageNumber++;
                    // The Handler is created on the main thread, so the Runnable and its Task
                    // start there after one second of showing the dialog.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (Utils.isNetworkAvailable(Details.this)) {
                                new Task().execute(LINK + pageNumber);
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
        loadmoreButton = view.findViewById(R.id.loading_more_load);
        return (view);
    }

    private class Task extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {

            return Utils.getFunction(url[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null && result.length() != 0) {

                // The dialog closes as soon as a non-empty reply arrives, before any parsing.
                dialog.dismiss();

                JSONObject json;
                try {
                    json = new JSONObject(result);

                    JSONArray CyridexJsonArray = json.getJSONArray("CyridexProject");

                    for (int i = 0; i < CyridexJsonArray.length(); i++) {
                        JSONObject jsonObject = CyridexJsonArray.getJSONObject(i);

                        Item item = new Item();

                        item.setId(jsonObject.getString("id"));
                        item.setTitle(jsonObject.getString("title"));
                        item.setDescription(jsonObject.getString("full"));
                        item.setSource(jsonObject.getString("source"));
                        item.setSubTitle(jsonObject.getString("subtitle"));
                        item.setDate(jsonObject.getString("timestamp"));
                        item.setThumb(jsonObject.getString("image"));
                        item.setYoutubeID(jsonObject.getString("video_id"));
                        item.setWebLink(jsonObject.getString("link"));

                        // Every row carries the total item count in num. Each row overwrites
                        // numberOfItems, so the last row's value is kept.
                        numberOfItems = Integer.parseInt(jsonObject.getString("num"));

                        itemArrayList.add(item);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The check is on the whole accumulated list, so on later pages it holds even when
                // the new reply added nothing, and initList still rebuilds.
                if (itemArrayList.size() > 0){
                    initList();
                    // Only page 1 sets the page size, taken as the list size at that point, and
                    // then divides rounding up. For example, 21 items at 10 per page gives (21 +
                    // 9) / 10 = 3 pages. A num of 0 gives 0 pages, so the first load-more click
                    // reports that nothing more remains.
                    if (pageNumber==1){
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
