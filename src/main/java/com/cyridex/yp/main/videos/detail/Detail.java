package com.cyridex.yp.main.videos.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyridex.yp.R;
import com.cyridex.yp.main.VideoPlayer;

/**
 * Shows one video from the extras "title", "full", "timestamp", "video" and "link". The play
 * control opens VideoPlayer with the video id.
 */
public class Detail extends AppCompatActivity {

    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_videos_detail);
        intent = getIntent();
        tb();

        ((TextView) findViewById(R.id.main_videos_detail_title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.main_videos_detail_date)).setText(intent.getStringExtra("timestamp"));
        ((TextView) findViewById(R.id.main_videos_detail_description)).setText(intent.getStringExtra("full"));
        findViewById(R.id.main_videos_detail_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ytIntent = new Intent(Detail.this, VideoPlayer.class);
                ytIntent.putExtra("youtube", intent.getStringExtra("video"));
                startActivity(ytIntent);
            }
        });
    }

    void tb() {
        findViewById(R.id.tb_details_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, intent.getStringExtra("title")
                        + System.getProperty("line.separator") + intent.getStringExtra("link"));
                startActivity(Intent.createChooser(sendIntent, "مشاركة بواسطة:"));
            }
        });
        findViewById(R.id.tb_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
