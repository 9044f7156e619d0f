/*
 * Shows the news home screen as one ListView. Its header rows are an image slider, a latest-news
 * RecyclerView, a two-column video grid and a banner ad, and its footer is a load-more button.
 * When the view is created it checks the network and starts two background Task fetches, "home"
 * and "slider", whose JSON results are sorted into four shared lists. The adapters and the slider
 * are wired only after a Task finishes with all four lists non-empty. A Handler reposts a runnable
 * that advances the slider, and the toolbar refresh button clears the lists and fetches again.
 */
package com.cyridex.yp.main.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.cyridex.yp.R;
import com.cyridex.yp.main.news.adapters.Adapter;
import com.cyridex.yp.main.news.adapters.AdapterLatest;
import com.cyridex.yp.main.news.adapters.AdapterVideo;
import com.cyridex.yp.main.news.detail.Detail;
import com.cyridex.yp.main.news.home.SliderAdapter;
import com.cyridex.yp.main.news.home.indicator.CirclePageIndicator;
import com.cyridex.yp.main.news.home.indicator.PageIndicator;
import com.cyridex.yp.main.news.items.Item;
import com.cyridex.yp.tools.Utils;
import com.cyridex.yp.tools.rv.RecyclerViewClickListener;
import com.cyridex.yp.tools.rv.RtlGridLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Fragment {

    /**
     * Time in milliseconds between automatic slider steps.
     */
    private static final long ANIM_VIEWPAGER_DELAY = 6000;
    /**
     * Longer first delay used when auto-sliding resumes after the user lifts a finger from the
     * slider.
     */
    private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 12000;
    Adapter adapter;
    /**
     * latestAL gets news entries whose type_order contains "1", latestAL2 those containing "3",
     * videoAL video entries and sliderAL the slider feed; all four are filled by Task and cleared
     * by refresh.
     */
    ArrayList<Item> latestAL, latestAL2, videoAL, sliderAL;
    RecyclerView latestRV, videoRV;
    View view;
    ListView latestLV2, latestLV11;
    TextView loadMoreBtn;
    AdapterLatest adapterLatest;
    AdapterVideo videoAdapter;
    InterstitialAd mInterstitialAd;
    NativeExpressAdView adView;
    MaterialDialog dialog;

    // Slider Items
    PageIndicator sliderIndicator;
    TextView sliderTitle;
    private ViewPager sliderViewPager;
    private Handler handler;
    private Runnable animateViewPager;
    /**
     * Set true on the first drag move and false on release; the slide runnable checks it, so a
     * step that is already queued does nothing once set.
     */
    boolean stopSliding = false;
    /**
     * Time of the last interstitial attempt from the load-more button; starts at 0 so the first
     * click qualifies.
     */
    public long lastTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before init because init looks up the list view inside it.
        view = inflater.inflate(R.layout.main_news_home, container, false);
        init(inflater);
        // With a network the progress dialog from init stays up until a Task dismisses it; without
        // one it is dismissed here and the no-internet panel is shown.
        if (Utils.isNetworkAvailable(getActivity())) {
            new Task().execute("http://news-app.example/json/api.php?latest", "home");
            new Task().execute("http://news-app.example/json/api.php?slider", "slider");
            Log.e("Slider", "http://news-app.example/json/api.php?slider");
            view.findViewById(R.id.noInternet).setVisibility(View.GONE);
            ads();
        } else {
            noInternet();
            dialog.dismiss();
        }
        // The refresh icon lives in the host activity's toolbar, so it is looked up through the
        // activity, not this fragment's view.
        ImageView refresh = getActivity().findViewById(R.id.tb_refresh);
        refresh.setImageDrawable(getResources().getDrawable(R.drawable.tb_refresh));
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { refresh(); } });
        return view;
    }

    /**
     * Shows a non-cancelable progress dialog and creates the four empty lists, which must exist
     * before any Task result arrives.
     */
    private void init(LayoutInflater inflater) {
        dialog = new MaterialDialog.Builder(getContext()).customView(R.layout.dialog, false).cancelable(false).show();
        latestAL = new ArrayList<>();
        latestAL2 = new ArrayList<>();
        videoAL = new ArrayList<>();
        sliderAL = new ArrayList<>();

        latestLV2 = view.findViewById(R.id.main_home_latest2_listView);
        // Headers are added here, before onTaskComplete sets an adapter, in the order they appear
        // on screen; the four headers put the first news row at list position 4.
        latestLV2.addHeaderView(initSlider(inflater));
        latestLV2.addHeaderView(latest1(inflater));
        latestLV2.addHeaderView(video(inflater));
        latestLV2.addHeaderView(ads(inflater));
        latestLV2.addFooterView(loadMore(inflater));

    }

    private void initLatest() {
        // Nested scrolling is turned off so this list scrolls along with the outer ListView
        // instead of on its own.
        latestRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        latestRV.setNestedScrollingEnabled(false);
        adapterLatest = new AdapterLatest(latestAL, getContext());
        latestRV.setAdapter(adapterLatest);
        latestRV.addOnItemTouchListener(new RecyclerViewClickListener(getContext(), new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openDetail(position, latestAL);
            }
        }));
    }

    private void initLatest2() {
        // The argument is unused; onTaskComplete always builds its adapter over latestAL2.
        onTaskComplete(latestAL2);
        latestLV2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // the header and footer rows have id -1 and are no news item
                if (id < 0) return;
                // The row id, not the position i, indexes latestAL2, since i also counts the four
                // header rows; for example, the first news row has i = 4.
                openDetail((int)id, latestAL2);
                Log.e("Position", ""+latestAL2.get((int)id).getTitle());
                Log.e("Position", ""+id);
            }
        });
    }

    public void onTaskComplete(ArrayList<Item> items) {
        // A Task can finish after the fragment is detached, when getActivity would return null, so
        // the adapter is only set while attached.
        if (isAdded()) {
            adapter = new Adapter(getActivity(), R.layout.main_videos_item, latestAL2);
            latestLV2.setAdapter(adapter);
        }
    }

    /**
     * position must be a valid index into itemAL; the Detail screen receives every field as an
     * extra, with "where" set to "Home".
     */
    private void openDetail(int position, ArrayList<Item> itemAL) {
        Item item = itemAL.get(position);
        Intent intent = new Intent(getContext(), Detail.class);
        intent.putExtra("where", "Home");
        intent.putExtra("id", item.getId());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("source", item.getSource());
        intent.putExtra("full", item.getDescription());
        intent.putExtra("timestamp", item.getDate());
        intent.putExtra("photo", item.getThumb());
        intent.putExtra("video_id", item.getYoutubeID());
        intent.putExtra("link", item.getWebLink());
        startActivity(intent);
    }

    private void initVideo() {
        // Two-column grid for the video items.
        videoRV.setLayoutManager(new RtlGridLayoutManager(getContext(), 2));
        videoAdapter = new AdapterVideo(videoAL, getContext());
        videoRV.setAdapter(videoAdapter);
        videoRV.addOnItemTouchListener(new RecyclerViewClickListener(getContext(), new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Item item = videoAL.get(position);
                // Videos open the Detail activity of the videos package, and the YouTube id goes
                // under the key "video" instead of "video_id".
                Intent intent = new Intent(getActivity(), com.cyridex.yp.main.videos.detail.Detail.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("full", item.getDescription());
                intent.putExtra("timestamp", item.getDate());
                intent.putExtra("video", item.getYoutubeID());
                intent.putExtra("link", item.getWebLink());
                startActivity(intent);
            }
        }));
    }

    View initSlider(LayoutInflater inflater) {
        // Inflated with no parent because it becomes a list header; the slider views are kept in
        // fields for setupSlider.
        View view = inflater.inflate(R.layout.main_news_home_slider, null ,false);
        sliderViewPager = view.findViewById(R.id.home_slider_viewPager);
        sliderTitle = view.findViewById(R.id.home_slider_title);
        sliderIndicator = (CirclePageIndicator) view.findViewById(R.id.home_slider_indicator);
        return view;
    }

    /**
     * Requires a non-empty sliderAL, since it reads the title of the current page; it builds the
     * handler through runnable and posts the first step after 6 seconds.
     */
    void setupSlider() {
        // Both the indicator and the pager get a listener; each one resets the title when
        // scrolling settles.
        sliderIndicator.setOnPageChangeListener(new PageChangeListener());
        sliderViewPager.setOnPageChangeListener(new PageChangeListener());
        sliderViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Disallow the touch request for parent scroll on touch of child view
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // disable auto slide.
                        if (handler != null && !stopSliding) {
                            stopSliding = true;
                            handler.removeCallbacks(animateViewPager);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // enable auto slide
                        if (sliderAL == null || sliderAL.size() == 0) {
                            break;
                        }
                        stopSliding = false;
                        // runnable removes any pending step and builds a fresh handler and
                        // runnable, so each release leaves one chain, which starts 12 seconds
                        // later.
                        runnable(sliderAL.size());
                        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY_USER_VIEW);
                        break;
                }
                // Returning false leaves the touch to the ViewPager, so swiping by hand still
                // works.
                return false;
            }
        });
        sliderViewPager.setAdapter(new SliderAdapter(getActivity(), sliderAL));
        sliderIndicator.setViewPager(sliderViewPager);
        sliderTitle.setText(sliderAL.get(sliderViewPager.getCurrentItem()).getTitle() + "");
        runnable(sliderAL.size());
        handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
    }

    /**
     * On slider page changed handle {@link #sliderTitle} to set title
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The title changes only when a scroll comes to rest, once per page change after the
            // animation ends, not during it.
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // change title
                    if (sliderAL != null && sliderAL.size() > 0) {
                        sliderTitle.setText(sliderAL.get(sliderViewPager.getCurrentItem()).getTitle() + "");
                    }
                    break;
            }
        }
    }

    // latest more
    View loadMore(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.loading_more, null ,false);
        loadMoreBtn = view.findViewById(R.id.loading_more_load);
        loadMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Latest screen opens on every click; the interstitial is an extra that is at
                // most tried here.
                startActivity(new Intent(getContext(), Latest.class));
                // lastTime is updated even when no ad is loaded, so a click 30 seconds after an
                // attempt that found no ad shows nothing.
                if (System.currentTimeMillis() - lastTime > 60000) {
                    lastTime = System.currentTimeMillis();
                    // the interstitial is created when the screen loads or refreshes with network
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            }
        });
        return view;
    }

    // ads
    View ads(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.ads, null , false);
        // This only finds the banner; the ads() method without arguments loads it.
        adView = view.findViewById(R.id.adView);
        return view;
    }

    // latest 1
    private View latest1(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.main_news_home_latest, null ,false);
        latestRV = view.findViewById(R.id.main_home_latest_recyclerView);

        return view;
    }

    // video
    private View video(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.main_news_home_video, null ,false);
        videoRV = view.findViewById(R.id.main_home_video_recyclerView);

        return view;
    }

    private void noInternet() {
        view.findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
        view.findViewById(R.id.noInternet_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
    }

    private void refresh() {
        if (Utils.isNetworkAvailable(getActivity())) {
            // The Tasks are started before the lists are cleared, but their onPostExecute runs
            // later on this same main thread, so new items are never wiped by the clear below.
            new Task().execute("http://news-app.example/json/api.php?latest", "home");
            new Task().execute("http://news-app.example/json/api.php?slider", "slider");
            latestAL.clear();
            latestAL2.clear();
            videoAL.clear();
            sliderAL.clear();
            // the shown lists learn that they are empty until the new data arrives
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                adapterLatest.notifyDataSetChanged();
                videoAdapter.notifyDataSetChanged();
                sliderViewPager.getAdapter().notifyDataSetChanged();
            }
            view.findViewById(R.id.noInternet).setVisibility(View.GONE);
            // The dialog is shown again and stays until a Task dismisses it.
            dialog.show();
            ads();
        } else {
            noInternet();
        }
    }

    /**
     * This loads a banner into the adView found by ads(LayoutInflater), so it must run after init;
     * each call replaces the interstitial with a new one.
     */
    void ads() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // After an interstitial is closed, a new one is requested, so a later load-more click can
        // show it.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Builds the auto-slide step for a slider of the given size. On the last page it jumps to 0
     * without animation; otherwise it scrolls smoothly one page ahead. With size 3 the pages go 0,
     * 1, 2, 0.
     */
    public void runnable(final int size) {
        // the auto-slide running so far stops, so only the new one runs
        if (handler != null) {
            handler.removeCallbacks(animateViewPager);
        }
        // The new Handler uses the looper of the calling thread, which here is the main thread, so
        // steps run where views may be touched.
        handler = new Handler();
        animateViewPager = new Runnable() {
            public void run() {
                // While stopSliding is true the step does nothing and does not repost, so the
                // chain ends until the next ACTION_UP starts a new one.
                if (!stopSliding) {
                    if (sliderViewPager.getCurrentItem() == size - 1) {
                        sliderViewPager.setCurrentItem(0);
                    } else {
                        sliderViewPager.setCurrentItem(sliderViewPager.getCurrentItem() + 1, true);
                    }
                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                }
            }
        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending slide steps are removed so none runs against the slider views after they are
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(animateViewPager);
        }
    }

    /**
     * Takes params[0] as the URL and params[1] as the feed kind; any kind other than "home" is
     * parsed as slider data.
     */
    private class Task extends AsyncTask<String, Void, String> {
        String TypeName = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // AsyncTask makes fields set in doInBackground visible to onPostExecute, which reads
            // TypeName.
            TypeName = params[1];
            return Utils.getFunction(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null or empty response counts as a failure: the no-internet panel is shown and the
            // lists are left as they are.
            if (s == null || s.length() == 0) {
                view.findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
                dialog.dismiss();
            } else {
                // JSON Parsing
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(s);
                    // Each entry must have all the string fields read below; a missing key throws
                    // JSONException, which ends the loop, but items added before it stay in their
                    // lists.
                    JSONArray jsonArray = jsonObject.getJSONArray("CyridexProject");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Item item = new Item();
                        // Get Data;
                        String title = object.getString("title");
                        String source = object.getString("source");
                        String shortD = object.getString("subtitle");
                        String full = object.getString("full");
                        String videoID = object.getString("video_id");
                        String timestamp = object.getString("timestamp");
                        String link = object.getString("link");
                        if (TypeName.equals("home")) {
                            // The checks run in order, so a news entry whose type_order is "13"
                            // goes only to latestAL; entries that match no branch are dropped, and
                            // video items get no id and take their thumbnail from "photo".
                            if (object.getString("type").contains("news") && object.getString("type_order").contains("1")) {
                                // news
                                item.setId(object.getString("id"));
                                item.setType(object.getString("type"));
                                item.setTitle(title);
                                item.setSource(source);
                                item.setSubTitle(shortD);
                                item.setDescription(full);
                                item.setYoutubeID(videoID);
                                item.setDate(timestamp);
                                item.setThumb(object.getString("image")); // thumbnail
                                item.setWebLink(link);
                                latestAL.add(item);
                            } else if (object.getString("type").contains("video")) {
                                // video
                                item.setType(object.getString("type"));
                                item.setTitle(title);
                                item.setSource(source);
                                item.setSubTitle(shortD);
                                item.setDescription(full);
                                item.setYoutubeID(videoID);
                                item.setDate(timestamp);
                                item.setThumb(object.getString("photo")); // thumbnail
                                item.setWebLink(link);
                                videoAL.add(item);
                            } else if (object.getString("type").contains("news") && object.getString("type_order").contains("3")) {
                                // latest
                                item.setId(object.getString("id"));
                                item.setType(object.getString("type"));
                                item.setTitle(title);
                                item.setSource(source);
                                item.setSubTitle(shortD);
                                item.setDescription(full);
                                item.setYoutubeID(videoID);
                                item.setDate(timestamp);
                                item.setThumb(object.getString("image")); // thumbnail
                                item.setWebLink(link);
                                latestAL2.add(item);
                            }
                        } else {
                            // slider
                            item.setId(object.getString("id"));
                            // For slider items the title is stored as the type as well.
                            item.setType(title);
                            item.setTitle(title);
                            item.setSource(source);
                            item.setSubTitle(shortD);
                            item.setDescription(full);
                            item.setYoutubeID(videoID);
                            item.setDate(timestamp);
                            item.setThumb(object.getString("image")); // thumbnail
                            item.setWebLink(link);
                            sliderAL.add(item);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The home Task fills three lists and the slider Task the fourth, so this holds
                // only when the second Task finishes; if any list is empty, nothing is set up, but
                // the dialog is still dismissed.
                if (latestAL.size() > 0 && videoAL.size() > 0 && latestAL2.size() > 0 && sliderAL.size() > 0) {
                    initLatest();
                    initVideo();
                    initLatest2();
                    setupSlider();
                }
                dialog.dismiss();
            }
        }
    }
}
