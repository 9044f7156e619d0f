/*
 * Lists videos page by page from a JSON API. onCreateView adds a load-more footer, shows a modal
 * dialog and, when online, starts a Task for page 1. Task fetches the page in the background and
 * parses its "CyridexProject" array into Items appended to itemArrayList. initList then rebuilds
 * the adapter over that list, and on page 1 the page count is computed. Load more and the toolbar
 * refresh button both re-enter this path after a one-second delay, sharing pageNumber,
 * itemArrayList and the dialog.
 */
package com.cyridex.yp.main.videos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.cyridex.yp.R;
import com.cyridex.yp.main.videos.detail.Detail;
import com.cyridex.yp.tools.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Videos extends Fragment
{


    /**
     * Accumulates the items of every loaded page, and each adapter is built over this same list.
     */
    ArrayList<Item>itemArrayList;
    ListView listView;
    Adapter adapter;
    NativeExpressAdView adView;

    InterstitialAd mInterstitialAd;
    MaterialDialog dialog;
    View view;

    /**
     * pageNumber is the page most recently requested. numberOfItemInOnePage and numberOfPages are
     * set only from a page 1 response.
     */
    int pageNumber=1,numberOfItemInOnePage=0,numberOfItems=0,numberOfPages=0;

    /**
     * Time in milliseconds of the last interstitial attempt; starting at 0 lets the first
     * qualifying load more pass the 60-second check.
     */
    public long lastTime=0;

    TextView loadmoreButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view=inflater.inflate(R.layout.main_videos,container,false);

        listView=view.findViewById(R.id.main_videos_listView);

        // The footer sits below the items, so its row position equals itemArrayList.size(); the
        // item click listener filters that position out.
        listView.addFooterView(loadMore(inflater));

        // The dialog cannot be dismissed by the user, so each path that starts a load must dismiss
        // it, either on no network or in onPostExecute.
        dialog =new MaterialDialog.Builder(getContext())
                .customView(R.layout.dialog, false)
                .cancelable(false)
                .show();

        itemArrayList=new ArrayList<>();

        if(Utils.isNetworkAvailable(getActivity()))
        {
            new Task().execute("http://api.news.example/json/videos-api.php?page="+pageNumber);
            view.findViewById(R.id.noInternet).setVisibility(View.GONE);
        }
        else
        {
            view.findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
            dialog.dismiss();
        }

        // The refresh icon belongs to the activity's toolbar, so the fragment sets its image and
        // takes over its click listener each time its view is created.
        ImageView refresh=getActivity().findViewById(R.id.tb_refresh);
        refresh.setImageDrawable(this.getResources().getDrawable(R.drawable.tb_refresh));
        refresh.setVisibility(View.VISIBLE);

        refresh.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The list is emptied, the rows told so, and paging starts again from page 1 with
                // load more shown before the delayed request, so the fetched first page replaces
                // the old rows and load more asks for page 2.
                itemArrayList.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                pageNumber=1;
                loadmoreButton.setVisibility(View.VISIBLE);
                dialog.show();

                // The Handler is created on the main thread, so the runnable runs there one second
                // later and may start the AsyncTask.
                Handler myHandler = new Handler();
                myHandler.postDelayed (new Runnable() {
                    public void run()
                    {
                        if(Utils.isNetworkAvailable(getActivity()))
                        {
                            new Task().execute("http://api.news.example/json/videos-api.php?page="+1
                            );
                            view.findViewById(R.id.noInternet).setVisibility(View.GONE);
                        }
                        else
                        {
                            view.findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }
                    }
                }, 1000L);

            }

        });



        return view;
    }

    private class Task extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return Utils.getFunction(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // A null or empty result counts as a failed fetch.
            super.onPostExecute(s);
            if(s==null || s.length()==0)
            {
                view.findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
                // A load more that got no answer asks for the same page next time.
                if (pageNumber > 1) pageNumber--;
                dialog.dismiss();
            }
            else {
                dialog.dismiss();

                try {

                    // A JSONException stops the loop at the bad entry; items added before it stay
                    // in the list, and the code below still runs.
                    JSONObject object=new JSONObject(s);
                    JSONArray jsonArray = object.getJSONArray("CyridexProject");

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Item item = new Item();

                        item.setTitle(jsonObject.getString("title"));
                        item.setDescription(jsonObject.getString("full"));
                        item.setYoutubeID(jsonObject.getString("video"));
                        item.setDate(jsonObject.getString("timestamp"));
                        item.setThumb(jsonObject.getString("video_image"));
                        item.setWebsiteLink(jsonObject.getString("link"));

                        // Overwritten for each entry, so the value from the last entry of the page
                        // wins.
                        numberOfItems=Integer.parseInt( jsonObject.getString("num"));

                        itemArrayList.add(item);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // When nothing was parsed the adapter and page counts keep their previous values.
                if(!itemArrayList.isEmpty()) {
                    initList();
                    // Only page 1 is used because on later pages itemArrayList.size() also counts
                    // the earlier pages.
                    if (pageNumber == 1) {
                        numberOfItemInOnePage = itemArrayList.size();
                        // Rounded up: num 45 with 10 items per page gives 5 pages.
                        numberOfPages = (numberOfItems + numberOfItemInOnePage - 1) / numberOfItemInOnePage;
                    }
                }
            }

        }
    }

    void ads()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Inflates the ad layout and keeps its adView, which ads() needs before it can load a request.
     */
    View ads(LayoutInflater inflater)
    {
        View view=inflater.inflate(R.layout.ads,null,false);
        adView = view.findViewById(R.id.adView);
        return view;
    }

    /**
     * Needs mInterstitialAd, which onTaskComplete creates.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Runs after each successful page, so the adapter and both click listeners are replaced every
     * time.
     */
    void initList()
    {
        onTaskComplete(itemArrayList);

        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // The position indexes itemArrayList directly, which is the same list the
                        // adapter shows.
                        // A footer row, below the items, is no item.
                        if (i >= itemArrayList.size()) return;
                        Item item=itemArrayList.get(i);

                        Intent intent=new Intent(getContext(),Detail.class);
                        intent.putExtra("title",item.getTitle());
                        intent.putExtra("full",item.getDescription());
                        intent.putExtra("timestamp",item.getDate());
                        intent.putExtra("video",item.getYoutubeID());
                        intent.putExtra("link",item.getWebsiteLink());

                        startActivity(intent);
                    }
                }
        );

        loadmoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For example, with 5 pages, a tap while on page 5 shows the toast and hides the
                // button. If page 1 never set numberOfPages, it is still 0, so the first tap hides
                // the button too.
                if(pageNumber>=numberOfPages)
                {
                    Toast.makeText(getContext(),getResources().getString(R.string.noMore),Toast.LENGTH_LONG).show();
                    loadmoreButton.setVisibility(View.GONE);
                }
                else {
                    // At most one interstitial per 60000 ms of taps. lastTime is updated even when
                    // no ad is loaded yet, so that tap uses up the window.
                    if(System.currentTimeMillis()-lastTime>60000)
                    {
                        lastTime=System.currentTimeMillis();
                        if (mInterstitialAd.isLoaded())
                        {
                            mInterstitialAd.show();
                        }
                    }

                    dialog.show();
                    // The page is advanced before the delayed request reads pageNumber, and
                    // rolled back if there is no network.
                    pageNumber++;
                    Handler myHandler = new Handler();
                    myHandler.postDelayed(new Runnable() {
                        public void run() {
                            if (Utils.isNetworkAvailable(getActivity())) {
                                new Task().execute("http://api.news.example/json/videos-api.php?page=" + pageNumber
                                );
                                Videos.this.view.findViewById(R.id.noInternet).setVisibility(View.GONE);
                            } else {
                                Videos.this.view.findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
                                pageNumber--;
                                dialog.dismiss();
                            }
                        }
                    }, 1000L);
                }
            }
        });
    }

    /**
     * A Task that finishes after the fragment has been detached returns here before it uses the
     * activity or the context.
     */
    public void onTaskComplete(ArrayList<Item> object)
    {
        if (!isAdded()) {
            return;
        }

        // The last visible position is taken before the adapter is swapped, so after a load more
        // the list returns near the end of the old rows instead of the top.
        int scrollPosition = listView.getLastVisiblePosition();

        adapter =new Adapter(getActivity(),R.layout.main_videos_item,object);
        // The wrapper fades rows in and needs the ListView it animates, set before it becomes the
        // list's adapter.
        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
        animationAdapter.setAbsListView(listView);
        listView.setAdapter(animationAdapter);

        listView.setSelection(scrollPosition);

        // A new interstitial is created on every completed page. Closing one requests the next, so
        // an ad can be ready for the next load more.
        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed()
            {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();
    }

    /**
     * Keeps the footer's button in loadmoreButton; this runs from onCreateView before the refresh
     * listener or initList can touch the field.
     */
    View loadMore(LayoutInflater inflater)
    {
        View view=inflater.inflate(R.layout.loading_more,null,false);

        loadmoreButton=view.findViewById(R.id.loading_more_load);

        return view;
    }
}
