/*
 * Shows articles from a JSON API in a paged grid, with a load more footer and a refresh button in
 * the activity toolbar. Each fetch runs in Task: Utils.getFunction downloads a page on a
 * background thread, onPostExecute appends the parsed items to itemArrayList, and initList
 * rebuilds the grid over the whole list. A tap on an item opens Detail with its fields as extras.
 * The refresh, load more and Task callbacks all share pageNumber, numberOfPages and itemArrayList.
 * The page count is worked out again each time page 1 loads. Load more may also show an
 * interstitial ad, at most once a minute.
 */
package com.cyridex.yp.main.articles;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.cyridex.yp.R;
import com.cyridex.yp.main.Main;
import com.cyridex.yp.main.articles.detail.Detail;
import com.cyridex.yp.tools.Utils;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Articles extends Fragment {

    View view;

    GridViewWithHeaderAndFooter gridView;
    ArrayList<Item> itemArrayList;


    /**
     * Page most recently requested. Load more raises it before fetching, and it goes back down
     * when that fetch gets nothing.
     */
    int pageNumber = 1;
    int numberOfItemInOnePage=0;
    /**
     * Total article count reported by the API in each item's "num" field.
     */
    int numberOfItems=0;
    int numberOfPages=0;
    Adapter adapter;
    TextView loadmoreButton;
    MaterialDialog dialog;
    InterstitialAd mInterstitialAd;
    /**
     * Time in milliseconds when load more last tried to show an interstitial, used to keep ads a
     * minute apart.
     */
    public long lastTime=0;
    NativeExpressAdView adView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.main_articles, container, false);
        gridView = view.findViewById(R.id.main_articles_listView);


        // loadMore also stores loadmoreButton, which refresh and onTaskComplete use, so it has to
        // run before either of them.
        gridView.addFooterView(loadMore(inflater));

        // The dialog cannot be cancelled. It stays up until onPostExecute dismisses it, or until
        // the network check fails.
        dialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.dialog, false)
                .cancelable(false)
                .show();

        // Same 320 threshold as Adapter, so the number of columns matches the cell width computed
        // there.
        if (Main.width<=320){
            gridView.setNumColumns(2);
        }
        else {
            gridView.setNumColumns(3);
        }

        itemArrayList = new ArrayList<>();
        // With no network no Task starts and the grid stays empty. The refresh button is then the
        // only way to retry.
        if (Utils.isNetworkAvailable(getActivity())){
            new Task().execute("http://api.newsportal.example/json/articles-api.php?page="+pageNumber);
            view.findViewById(R.id.noInternet).setVisibility(View.GONE);
        }
        else {
            view.findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
            dialog.dismiss();
        }


        // setting the refresh button
        ImageView refresh = getActivity().findViewById(R.id.tb_refresh);
        refresh.setImageDrawable(getResources().getDrawable(R.drawable.tb_refresh));
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is emptied, the grid told so, and paging starts again from page 1 with
                // load more shown before the delayed fetch, so the next result replaces the old
                // items and load more asks for page 2.
                itemArrayList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                pageNumber = 1;
                loadmoreButton.setVisibility(View.VISIBLE);
                dialog.show();
                // The Handler is created on the main thread, so the delayed run also happens there
                // and may touch views. The fetch waits one second while the dialog shows.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Utils.isNetworkAvailable(getActivity())){
                            // Page 1 is requested to match the reset of pageNumber above.
                            new Task().execute("http://api.newsportal.example/json/articles-api.php?page="+ 1);
                            view.findViewById(R.id.noInternet).setVisibility(View.GONE);
                        }
                        else {
                            view.findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }
                    }
                }, 1000);
            }
        });


        return view;
    }

    // Loading the ads
    void ads(){
AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);


    }

    // Filling our grideView
    void initList(){
        // Each call rebuilds the adapter over the full list, items from earlier pages included,
        // and sets the click listener again.
        onTaskComplete(itemArrayList);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // setting the data ready for detail class
                // A footer row, below the items, is no item.
                if (i >= itemArrayList.size()) return;
                // The extra keys are the same names as the JSON fields the item was parsed from.
                Item item = itemArrayList.get(i);
                Intent intent = new Intent(getContext(), Detail.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("full", item.getDescription());
                intent.putExtra("timestamp", item.getDate());
                intent.putExtra("writer_image", item.getWriterThumb());
                intent.putExtra("writer_name", item.getWriter());
                intent.putExtra("link", item.getWebsiteLink());
                startActivity(intent);
            }
        });
    }


    public void onTaskComplete(ArrayList<Item> results){
        // A Task can finish after the fragment is detached. getActivity and getContext would then
        // return null, so nothing is built.
        if (isAdded()){
            // The position is read before the adapter is replaced, and setSelection goes back to
            // it. After a load more, the grid stays near the end the user had reached instead of
            // jumping to the top.
            final int lastvisibleItemPosition = gridView.getLastVisiblePosition();

            adapter = new Adapter(getActivity(), R.layout.main_articles_item, results);
            //Attach the adapter to the GridView and to the AnimationAdapter wrapping our adapter instance
            AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
            animationAdapter.setAbsListView(gridView);
            //Finally set the wrapping AnimationAdapter on the GridView
            gridView.setAdapter(animationAdapter);
            gridView.setSelection(lastvisibleItemPosition);

            // A fresh interstitial is created and loaded after every successful fetch. onAdClosed
            // requests the next one, so an ad can be ready for the next load more.
            mInterstitialAd = new InterstitialAd(getContext());
            mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Load the next interstitial.
                    requestNewInterstitial();
                }

            });
            requestNewInterstitial();



            // The listener is set again on every rebuild. It reads numberOfPages when clicked, so
            // it sees the value from the latest page 1 load.
            loadmoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with 5 pages and pageNumber 5, the click shows the no more message
                    // and hides the footer. A refresh makes it visible again.
                    if (pageNumber>=numberOfPages){
                        Toast.makeText(getContext(), getResources().getString(R.string.noMore), Toast.LENGTH_LONG).show();
                        loadmoreButton.setVisibility(View.GONE);
                    }
                    else {
// lastTime is updated even when no ad has loaded, so the next chance to show one comes only after
// another full minute.
if ((System.currentTimeMillis()-lastTime)>60000){
    lastTime = System.currentTimeMillis();

    if (mInterstitialAd.isLoaded()) {
        mInterstitialAd.show();
    }
}
                        dialog.show();
                        // pageNumber is increased before the delayed fetch, and the fetch reads
                        // the new value. It is rolled back if there is no network.
                        pageNumber++;
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (Utils.isNetworkAvailable(getActivity())){
                                    // pageNumber is read when the runnable runs, so the fetch uses
                                    // the value already raised above.
                                    new Task().execute("http://api.newsportal.example/json/articles-api.php?page="+pageNumber);
                                    view.findViewById(R.id.noInternet).setVisibility(View.GONE);
                                }
                                else {
                                    view.findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
                                    pageNumber--;
                                    dialog.dismiss();
                                }
                            }
                        }, 1000);
                    }
                }
            });
        }

    }

    private  void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }



    // Filling our gridView from internet
    private class Task extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Whatever Utils.getFunction returns for the page URL goes to onPostExecute. Null or
            // an empty string counts there as a failed fetch.
            return Utils.getFunction(params[0]);
        }

        @Override
        protected void onPostExecute(String results) {

            super.onPostExecute(results);
            if (results == null || results.length() == 0){
                view.findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
                // A load more that got no answer asks for the same page next time.
                if (pageNumber > 1) pageNumber--;
                dialog.dismiss();
            }
            else {
                dialog.dismiss();
                JSONArray jsonArray;
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    // The items are under the "CyridexProject" key. Each object carries every field,
                    // and a missing one throws, which stops the loop. Items parsed before that
                    // point stay in the list.
                    jsonArray = jsonObject.getJSONArray("CyridexProject");
                    for (int i=0 ; i<jsonArray.length();i++){
                        JSONObject object = jsonArray.getJSONObject(i);

                        Item item = new Item();
                        item.setTitle(object.getString("title"));
                        item.setDescription(object.getString("full"));
                        item.setDate(object.getString("timestamp"));
                        item.setWriterThumb(object.getString("writer_image"));
                        item.setWriter(object.getString("writer_name"));
                        item.setWebsiteLink(object.getString("link"));

                        // Each item overwrites numberOfItems, so the value from the last parsed
                        // item is the one kept. A "num" that is not a number throws
                        // NumberFormatException, which this catch does not handle.
                        numberOfItems = Integer.parseInt(object.getString("num"));


                        // Items are appended, so each page adds to those already loaded. Only the
                        // refresh button clears the list.
                        itemArrayList.add(item);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // If nothing was parsed the grid is not rebuilt and the page count stays as it
                // was.
                if (itemArrayList.size()>0) {
                    initList();
                    // Counts are taken only from page 1, on the first load and after each refresh.
                    // Size is above zero here, so the division below never divides by zero.
                    if (pageNumber == 1) {
                        numberOfItemInOnePage = itemArrayList.size();
                        // Rounded up, so a partly filled last page is still reached. Example: 45
                        // articles with 10 on page 1 give 5 pages.
                        numberOfPages = (numberOfItems + numberOfItemInOnePage - 1) / numberOfItemInOnePage;
                    }
                }
            }
        }
    }

    // Catch the load more button to the bottom of the gridView
    View loadMore(LayoutInflater inflater){
        View loadMorefooter = inflater.inflate(R.layout.loading_more, null, false);
        loadMorefooter.setRotationY(180);
        // The button is kept in a field so the refresh and load more listeners can show or hide it
        // later.
        loadmoreButton = loadMorefooter.findViewById(R.id.loading_more_load);
        return loadMorefooter;
    }

    View ads(LayoutInflater inflater){
        View loadSponsor = inflater.inflate(R.layout.ads, null, false);
        loadSponsor.setRotationY(180);
        adView = loadSponsor.findViewById(R.id.adView);
        return loadSponsor;
    }
}
