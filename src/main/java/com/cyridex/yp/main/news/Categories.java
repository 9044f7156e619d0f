/*
 * Fetches the list of news sections as JSON in the background and shows it as a fading-in list;
 * each row opens the Details screen for its section. onCreateView starts the Task only when a
 * network is available and otherwise shows the noInternet view. The Task parses the reply into
 * itemArrayList and, if anything was added, calls initList, which binds the adapter through
 * onTaskComplete and then wires row clicks. The Task fills the same itemArrayList instance that
 * the adapter shows and the click listener indexes, so adapter positions equal list indexes.
 */
package com.cyridex.yp.main.news;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.cyridex.yp.R;
import com.cyridex.yp.main.news.adapters.AdapterCategories;
import com.cyridex.yp.main.news.items.ItemCategories;
import com.cyridex.yp.tools.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Categories extends Fragment {

    View view;
    ListView listView;
    ArrayList<ItemCategories> itemArrayList;
    AdapterCategories adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.main_news,container,false);

        // Starts empty on each onCreateView. The Task appends to whichever list this field holds
        // when it finishes.
        itemArrayList = new ArrayList<>();

        if (Utils.isNetworkAvailable(getActivity())) {
            new Task().execute("http://news.example/json/sections.php");
            view.findViewById(R.id.noInternet).setVisibility(View.GONE);
        } else view.findViewById(R.id.noInternet).setVisibility(View.VISIBLE);

        // Reaches into the host activity's toolbar, so the host must contain main_tb with a
        // tb_refresh view. This screen offers no refresh, so the view is hidden.
        getActivity().findViewById(R.id.main_tb).findViewById(R.id.tb_refresh).setVisibility(View.GONE);

        return view;
    }

    void initList() {
        onTaskComplete(itemArrayList);
        // A fetch that ends after the fragment has left its activity has no list to wire.
        if (listView == null) return;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the section's title as category, plus its link, which Details turns into
                // page URLs by appending a page number.
                Intent intent = new Intent(getContext(),Details.class);
                intent.putExtra("category",itemArrayList.get(position).getTitle());
                intent.putExtra("link",itemArrayList.get(position).getLink());
                startActivity(intent);
            }
        });
    }

    public void onTaskComplete(ArrayList<ItemCategories> itemArrayList) {
        // isAdded skips binding for a fragment that was detached before the fetch ended, since
        // getActivity then gives no context for the adapter. listView is assigned only here.
        if (isAdded()) {
            listView = view.findViewById(R.id.main_news_LV);
            adapter = new AdapterCategories(getActivity(), R.layout.main_news_categories_item, itemArrayList);
            // The fading wrapper is given the list view before it is attached as the list's
            // adapter.
            AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
            animationAdapter.setAbsListView(listView);
            listView.setAdapter(animationAdapter);
        }
    }

    private class Task extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {

            // Runs off the main thread. A null or empty reply from Utils.getFunction is treated
            // below as no data.
            return Utils.getFunction(url[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(result != null && result.length() != 0){
                JSONObject json;
                try {
                    json = new JSONObject(result);

                    // Expected shape: {"CyridexProject":[{"category":..,"icon":..,"link":..},...]}.
                    // A missing key throws JSONException and ends the loop, keeping the items
                    // already added.
                    JSONArray CyridexJsonArray = json.getJSONArray("CyridexProject");

                    for (int i = 0; i < CyridexJsonArray.length(); i++) {
                        JSONObject jsonObject = CyridexJsonArray.getJSONObject(i);

                        ItemCategories item = new ItemCategories();

                        item.setTitle(jsonObject.getString("category"));
                        item.setThumb(jsonObject.getString("icon"));
                        item.setLink(jsonObject.getString("link"));

                        itemArrayList.add(item);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If parsing fails before the first item, the list stays unbound and noInternet is
                // shown.
                if(itemArrayList.size()>0)initList();
                else view.findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
            } else view.findViewById(R.id.noInternet).setVisibility(View.VISIBLE);
        }
    }

}
