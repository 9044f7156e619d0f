/*
 * Shows one news article, filled in one of two ways chosen by the "where" extra. For
 * "notification" only the id comes in, so a blocking dialog is shown and a Task of kind "data"
 * fetches the article JSON into the fields. For any other value every field is read straight from
 * intent extras. Both paths then call setTexts, which fills the views, wires the thumbnail tap to
 * the video player or the zoom screen, and starts a second Task of kind "slider" that fills
 * itemArrayList and the horizontal image list. The toolbar share button reads title and
 * websiteLink when tapped, so it sends whatever those hold then.
 */
package com.cyridex.yp.main.news.detail;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;
import com.cyridex.yp.R;
import com.cyridex.yp.main.VideoPlayer;
import com.cyridex.yp.main.news.adapters.AdditionalImageAdapter;
import com.cyridex.yp.main.news.detail.zoom.Zoom;
import com.cyridex.yp.main.news.items.AdditionalImageItem;
import com.cyridex.yp.tools.Utils;
import com.cyridex.yp.tools.rv.RecyclerViewClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Detail extends AppCompatActivity {

    /**
     * The article fields below are written by onCreate or by Task and read later by setTexts and
     * the click handlers.
     */
    Intent intent;
    String type;
    String id, title, date, source, description, image, youtubeID, websiteLink;
    TextView titleTV, dateTV, sourceTV, descriptionTV;
    AdditionalImageAdapter adapter;
    ImageView thumbIV;
    RecyclerView recyclerView;
    MaterialDialog dialog;
    ArrayList<AdditionalImageItem> itemArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_news_detail);
        tb();
        itemArrayList = new ArrayList<>();
        titleTV = findViewById(R.id.main_news_detail_title);
        dateTV = findViewById(R.id.main_news_detail_date);
        sourceTV = findViewById(R.id.main_news_detail_source);
        descriptionTV = findViewById(R.id.main_news_detail_description);
        thumbIV = findViewById(R.id.main_news_detail_thumb);

        intent = getIntent();
        type = intent.getStringExtra("where");
        // Only the exact value "notification" takes the fetch path; SliderAdapter sends "Home", so
        // it takes the extras path.
        if (type.equals("notification")) {
            // The dialog exists only on this path and stays null otherwise; the "data" branch of
            // Task, which dismisses it unchecked, is only started from here.
            dialog = new MaterialDialog.Builder(this).customView(R.layout.dialog, false).cancelable(false).show();
            id = intent.getStringExtra("id");
            if (Utils.isNetworkAvailable(this)) {
                // The id is appended to the query; the second argument is the kind, and anything
                // not containing "slider" is parsed as article data.
                new Task().execute("http://news-api.example/json/deep-api.php?id=" + id, "data");
            } else {
                Toast.makeText(this, "يوجد مشكله بالإتصال بالإنترنت", Toast.LENGTH_LONG).show();
                // No Task runs here, so the dialog would otherwise stay up, and it is not
                // cancelable.
                dialog.dismiss();
            }
        } else {
            id = intent.getStringExtra("id");
            title = intent.getStringExtra("title");
            date = intent.getStringExtra("timestamp");
            source = intent.getStringExtra("source");
            description = intent.getStringExtra("full");
            youtubeID = intent.getStringExtra("video_id");
            image = intent.getStringExtra("photo");
            websiteLink = intent.getStringExtra("link");
            setTexts();
        }

        NativeExpressAdView mAdView = findViewById(R.id.main_news_detail_adView);
        AdRequest mAdRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(mAdRequest);
        recyclerView = findViewById(R.id.main_news_detail_additionalImage);
        // The final true reverses the layout, so item 0 sits at the far end of the horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, true);
        recyclerView.setLayoutManager(layoutManager);
        // The position indexes itemArrayList, the same list later handed to the adapter, so a
        // tapped row maps to its image URL.
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(this, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openImageZoom(itemArrayList.get(position).getImage());
            }
        }));

    }

    /**
     * Needs source and youtubeID to be non-null, since both are searched with contains. Runs once
     * per path: from onCreate for extras, or from Task after the article JSON is parsed.
     */
    void setTexts() {
        titleTV.setText(title);
        dateTV.setText(date);
        // When the source holds the fixed marker text, only the first occurrence of the marker
        // followed by a space is removed and the logo is shown; if the marker appears without that
        // space, the text stays as is but the logo still shows.
        if (source.contains("يمن برس")) {
            sourceTV.setText(source.replaceFirst("يمن برس ", ""));
            findViewById(R.id.main_news_detail_yplogo).setVisibility(View.VISIBLE);
        } else {
            sourceTV.setText(source);
        }
        descriptionTV.setText(description);
        // Any value containing "false" counts as no video; for example "false" shows no play badge
        // and a tap zooms the image, while "abc123" shows the badge and a tap opens VideoPlayer
        // with it under "youtube".
        if (!youtubeID.contains("false")) {
            findViewById(R.id.main_news_detail_thumbYoutube).setVisibility(View.VISIBLE);
            thumbIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent ytIntent = new Intent(Detail.this, VideoPlayer.class);
                    ytIntent.putExtra("youtube", youtubeID);
                    startActivity(ytIntent);
                }
            });
        } else {
            findViewById(R.id.main_news_detail_thumbYoutube).setVisibility(View.GONE);
            thumbIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openImageZoom(image);
                }
            });
        }

        // The placeholder shows until the image loads; the image URL is the same one the zoom
        // screen receives.
        Picasso.get().load(image).placeholder(R.drawable.tb_background).into(thumbIV);
        if (Utils.isNetworkAvailable(this)) {
            // The extra images are fetched only after the text is shown, with the article id.
            new Task().execute("http://images-api.example/json/api-images.php?id=" + id, "slider");
        } else {
            Toast.makeText(this, "يوجد مشكله بالإتصال بالإنترنت", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets up the toolbar buttons: share sends the title, the system line separator, then the link
     * as plain text through a chooser; back finishes the screen.
     */
    void tb() {
        findViewById(R.id.tb_details_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, title + System.getProperty("line.separator") + websiteLink);
                startActivity(Intent.createChooser(sendIntent, "مشاركة بواسطة:"));
            }
        });
        findViewById(R.id.tb_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    // Params: [0] URL to fetch, [1] request kind ("slider" for extra images, otherwise the article data)
    private class Task extends AsyncTask<String, Void, String> {

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order,
         * so the kind is set before the result is handled.
         */
        String dataType = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... type) {
            dataType = type[1];
            // The raw response string is returned as is; parsing happens on the UI thread in
            // onPostExecute.
            return Utils.getFunction(type[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty response is treated as a connection failure and goes to the else
            // branch.
            if (result != null && result.length() != 0) {
                if (dataType.contains("slider")) {
                    try {
                        JSONObject root = new JSONObject(result);
                        // Expected shape: {"CyridexProject":[{"images":[{"url":...}]}]}. Only the
                        // first element of the outer array is read.
                        JSONArray rootJsonArray = root.getJSONArray("CyridexProject").getJSONObject(0).getJSONArray("images");
                        for (int i = 0; i < rootJsonArray.length(); i++) {
                            JSONObject childJsonObject = rootJsonArray.getJSONObject(i);
                            AdditionalImageItem item = new AdditionalImageItem();
                            // A missing "url" key makes getString throw, which ends the loop;
                            // items added before it stay in the list.
                            if (childJsonObject.getString("url") != null) {
                                item.setImage(childJsonObject.getString("url"));
                                itemArrayList.add(item);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The adapter is only attached when at least one image was parsed; otherwise
                    // the list stays without an adapter and shows nothing.
                    if (itemArrayList.size() > 0) {
                        adapter = new AdditionalImageAdapter(itemArrayList, Detail.this);
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    try {
                        // Here "CyridexProject" is an object, unlike the array in the images
                        // response.
                        JSONObject jsonObject = new JSONObject(result).getJSONObject("CyridexProject");
                        // Note the key "image" here, while the extras path reads "photo". Any
                        // missing key throws and jumps to the catch, leaving the views unfilled.
                        title = jsonObject.getString("title");
                        date = jsonObject.getString("timestamp");
                        source = jsonObject.getString("source");
                        description = jsonObject.getString("full");
                        youtubeID = jsonObject.getString("video_id");
                        image = jsonObject.getString("image");
                        websiteLink = jsonObject.getString("link");
                        // The dialog is dismissed before setTexts, which may start the slider
                        // fetch.
                        dialog.dismiss();
                        setTexts();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An answer of another shape still lets the screen go.
                        dialog.dismiss();
                    }
                }
            } else {
                // On the extras path dialog was never created, hence the null check.
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toast.makeText(Detail.this, "يوجد مشكله بالإتصال بالإنترنت", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Passes the link under "ImageLink", the key Zoom reads, and logs it at error level.
     */
    private void openImageZoom(String ImageLink) {
        Intent imgZoomIntent = new Intent(this, Zoom.class);
        imgZoomIntent.putExtra("ImageLink", ImageLink);
        startActivity(imgZoomIntent);
        Log.e("ImageLink", ImageLink);
    }
}
