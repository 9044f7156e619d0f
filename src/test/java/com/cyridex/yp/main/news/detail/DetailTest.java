/*
 * Checks the news Detail screen. When opened from a list, it builds its view from the intent
 * extras; when opened from a notification, it fetches the article by id. The extras helper
 * supplies a full set of extras, and the source and video id vary between cases. The last test
 * points the HTTP proxy at a local server that returns a reply of another shape, then checks that
 * the loading dialog still closes.
 */
package com.cyridex.yp.main.news.detail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.cyridex.yp.Host;
import com.cyridex.yp.R;
import com.cyridex.yp.Ui;
import com.cyridex.yp.main.VideoPlayer;
import com.cyridex.yp.main.news.detail.zoom.Zoom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void host() {
        Host.start();
    }

    /**
     * A "where" of Home makes Detail rely on these extras instead of fetching the article.
     */
    private static Intent extras(String id, String source, String video) {
        return new Intent(RuntimeEnvironment.getApplication(), Detail.class).putExtra("where", "Home").putExtra("id", id)
                .putExtra("title", "عنوان").putExtra("source", source).putExtra("full", "نص").putExtra("timestamp", "اليوم")
                .putExtra("photo", "http://img.news.example/x.jpg").putExtra("video_id", video).putExtra("link", "http://news.example/x");
    }

    private static String text(Detail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void paperSourceShowsLogoAndVideoOpensPlayer() {
        Detail detail = Robolectric.buildActivity(Detail.class, extras("104", "يمن برس خاص", "vid00000004")).setup().get();
        // Given the paper's own source string, Detail shows only its last word and makes the logo
        // visible.
        assertEquals("خاص", text(detail, R.id.main_news_detail_source));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.main_news_detail_yplogo).getVisibility());
        // A real video id shows the video overlay, and a tap on the image opens VideoPlayer with
        // that id under the youtube key.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.main_news_detail_thumbYoutube).getVisibility());
        detail.findViewById(R.id.main_news_detail_thumb).performClick();
        Intent player = Ui.next();
        assertEquals(VideoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("vid00000004", player.getStringExtra("youtube"));
    }

    @Test
    public void otherSourceWithoutVideoZoomsAndListsExtraImages() {
        // The string "false" as video id means there is no video: the overlay is hidden and a tap
        // on the image opens Zoom with the photo.
        Detail detail = Robolectric.buildActivity(Detail.class, extras("101", "وكالات", "false")).setup().get();
        assertEquals("وكالات", text(detail, R.id.main_news_detail_source));
        assertEquals(View.GONE, detail.findViewById(R.id.main_news_detail_yplogo).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.main_news_detail_thumbYoutube).getVisibility());
        detail.findViewById(R.id.main_news_detail_thumb).performClick();
        Intent zoom = Ui.next();
        assertEquals(Zoom.class.getName(), zoom.getComponent().getClassName());
        assertEquals("http://img.news.example/x.jpg", zoom.getStringExtra("ImageLink"));

        // Extra images arrive from a later load, so the list is awaited first. Its 3 entries are
        // the article's images, and position 1 maps to the image suffixed 1-2.
        RecyclerView images = detail.findViewById(R.id.main_news_detail_additionalImage);
        Host.waitFor(() -> images.getAdapter() != null);
        Ui.idle(100);
        assertEquals(3, images.getAdapter().getItemCount());
        Ui.tap(images, 1);
        assertEquals("http://img.news.example/news/1-2.jpg", Ui.next().getStringExtra("ImageLink"));
    }

    @Test
    public void fromNotificationFetchesTheArticleById() {
        // Only the id is passed here, so the title, text, source and photo all come from the fetch
        // for article 107.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detail.class).putExtra("where", "notification").putExtra("id", "107");
        Detail detail = Robolectric.buildActivity(Detail.class, intent).setup().get();
        // The title starts out empty and is filled in once the fetch returns.
        Host.waitFor(() -> text(detail, R.id.main_news_detail_title).length() > 0);
        assertEquals("خبر سياسة رقم 7", text(detail, R.id.main_news_detail_title));
        assertEquals("نص الخبر الكامل رقم 7 في قسم سياسة.", text(detail, R.id.main_news_detail_description));
        assertEquals("خاص", text(detail, R.id.main_news_detail_source));
        RecyclerView images = detail.findViewById(R.id.main_news_detail_additionalImage);
        Host.waitFor(() -> images.getAdapter() != null);
        detail.findViewById(R.id.main_news_detail_thumb).performClick();
        assertEquals("http://img.news.example/news/7.jpg", Ui.next().getStringExtra("ImageLink"));
    }

    @Test
    public void fromNotificationAnAnswerOfAnotherShapeLetsTheScreenGo() throws IOException {
        // Port 0 lets the system choose a free port; the handler answers every path with a JSON
        // object holding an empty array.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] body = "{\"CyridexProject\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        // Pointing the proxy port at the local server sends Detail's request to it instead of the
        // usual host.
        System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detail.class).putExtra("where", "notification").putExtra("id", "107");
            Detail detail = Robolectric.buildActivity(Detail.class, intent).setup().get();
            // Passing only needs the loading dialog to close even though the reply holds no
            // article.
            Host.waitFor(() -> !detail.dialog.isShowing());
        } finally {
            // Stopping the server and calling Host.start again puts the proxy setting back for the
            // tests that follow.
            other.stop(0);
            Host.start();
        }
    }
}
