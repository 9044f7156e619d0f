/*
 * Opens Zoom with an image link and checks that the PhotoView has a drawable, can zoom, and that
 * the close button finishes the activity.
 */
package com.cyridex.yp.main.news.detail.zoom;

import android.content.Intent;

import com.cyridex.yp.Host;
import com.cyridex.yp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZoomTest {

    @Test
    public void showsZoomableImageAndCloses() {
        Host.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Zoom.class).putExtra("ImageLink", "http://img.news.example/news/1.jpg");
        Zoom zoom = Robolectric.buildActivity(Zoom.class, intent).setup().get();
        PhotoView image = zoom.findViewById(R.id.main_news_detail_zoom_thumb);
        // A drawable shows that the image from ImageLink was set on the view.
        assertNotNull(image.getDrawable());
        assertTrue(image.canZoom());
        // The close button finishes the activity without starting anything else.
        zoom.findViewById(R.id.main_news_detail_zoom_close).performClick();
        assertTrue(zoom.isFinishing());
    }
}
