/*
 * Checks the caricature flow from end to end: the grid loads 10 items, tapping one opens its
 * Detail, and tapping the Detail image opens Zoom. The intent from each step is used to build the
 * next activity, so the extras are checked as they pass along the chain.
 */
package com.cyridex.yp.main.caricature;

import android.content.Intent;
import android.widget.TextView;

import com.cyridex.yp.Host;
import com.cyridex.yp.R;
import com.cyridex.yp.Ui;
import com.cyridex.yp.main.caricature.detail.Detail;
import com.cyridex.yp.main.news.detail.zoom.Zoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CaricatureTest {

    @Test
    public void gridItemOpensDetailWhoseImageOpensZoom() {
        Host.start();
        Caricature screen = Robolectric.buildActivity(Caricature.class).setup().get();
        GridViewWithHeaderAndFooter grid = screen.findViewById(R.id.main_caricature_listView);
        // The first page holds 10 items; tapping before it has loaded would hit no cell.
        Host.waitFor(() -> Ui.items(grid) == 10);

        // Position 1 is the second item, so its title carries number 2 and its image path ends in
        // 2.
        Ui.tapItem(grid, 1);
        Detail detail = Robolectric.buildActivity(Detail.class, Ui.next()).setup().get();
        assertEquals("كاريكاتير رقم 2", ((TextView) detail.findViewById(R.id.main_caricature_detail_title)).getText().toString());
        detail.findViewById(R.id.main_caricature_detail_thumb).performClick();
        Intent zoom = Ui.next();
        assertEquals(Zoom.class.getName(), zoom.getComponent().getClassName());
        // Zoom is given the image under the ImageLink extra key.
        assertEquals("http://img.news.example/caricatures/2.jpg", zoom.getStringExtra("ImageLink"));
    }
}
