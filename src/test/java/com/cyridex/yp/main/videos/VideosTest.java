/*
 * Checks the Videos tab of Main (tab 3) from the paged list down to the player. It pages to the
 * end of the data, refreshes in the middle of a drag and checks that paging restarts. Then it
 * opens one video's Detail, checks its fields and share text, and starts VideoPlayer with the
 * clip's id.
 */
package com.cyridex.yp.main.videos;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.cyridex.yp.Host;
import com.cyridex.yp.R;
import com.cyridex.yp.Ui;
import com.cyridex.yp.main.Main;
import com.cyridex.yp.main.VideoPlayer;
import com.cyridex.yp.main.videos.detail.Detail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Test
    public void refreshStartsPagingAgainAndRowOpensDetailWhosePlayCuesThePlayer() {
        Host.start();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        main.displayView(3, true);
        Ui.idle(10);
        ListView list = main.findViewById(R.id.main_videos_listView);
        // The first page brings 10 rows and the second only 3, so 13 marks the end of the data.
        Host.waitFor(() -> Ui.items(list) == 10);
        Ui.loadMore(list);
        Host.waitFor(() -> Ui.items(list) == 13);
        View button = Ui.loadMoreButton(list);
        // With nothing left to load, clicking load-more only hides the button.
        button.performClick();
        assertEquals(View.GONE, button.getVisibility());
        // The list is refreshed and dragged during the reload; it must drop back to one page of 10
        // and show the button again.
        main.findViewById(R.id.tb_refresh).performClick();
        Ui.drag(list, list.getHeight() / 2);
        Ui.idle(1000);
        Host.waitFor(() -> Ui.items(list) == 10);
        assertEquals(View.VISIBLE, button.getVisibility());
        Ui.loadMore(list);
        Host.waitFor(() -> Ui.items(list) > 10);
        // The rows are read through the wrapped adapter, since the list wraps it for its header
        // and footer.
        ListAdapter rows = ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
        // Index 9 is video 10 and index 10 is video 11, which shows that paging after the refresh
        // starts again at page 2.
        assertEquals("فيديو رقم 10", ((Item) rows.getItem(9)).getTitle());
        assertEquals("فيديو رقم 11", ((Item) rows.getItem(10)).getTitle());

        // Position 2 is the third video, so the title, date and text all carry number 3.
        Ui.tapItem(list, 2);
        Detail detail = Robolectric.buildActivity(Detail.class, Ui.next()).setup().get();
        assertEquals("فيديو رقم 3", ((TextView) detail.findViewById(R.id.main_videos_detail_title)).getText().toString());
        assertEquals("2026-11-04", ((TextView) detail.findViewById(R.id.main_videos_detail_date)).getText().toString());
        assertEquals("نص فيديو رقم 3.", ((TextView) detail.findViewById(R.id.main_videos_detail_description)).getText().toString());
        detail.findViewById(R.id.tb_details_share).performClick();
        // Share goes through a chooser; the send intent in EXTRA_INTENT holds the title and the
        // link joined by the line separator.
        Intent share = Ui.next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("فيديو رقم 3" + System.getProperty("line.separator") + "http://news.example/3", share.getStringExtra(Intent.EXTRA_TEXT));

        // Play passes the clip's id to VideoPlayer under the youtube key.
        detail.findViewById(R.id.main_videos_detail_play).performClick();
        Intent play = Ui.next();
        assertEquals("yt000000003", play.getStringExtra("youtube"));
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        Ui.idle(10);
        FrameLayout view = player.findViewById(R.id.video_player_player);
        // In this run the player's frame holds a TextView whose text names the id it was cued
        // with.
        assertEquals("YouTube: yt000000003", ((TextView) view.getChildAt(0)).getText().toString());
        player.findViewById(R.id.tb_details_back).performClick();
        assertTrue(player.isFinishing());
    }
}
