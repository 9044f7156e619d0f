package com.cyridex.yp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.WrapperListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the tests do as a user or a phone would: taps, the network, waiting, the next screen. */
public final class Ui {

    private static NetworkInfo network;

    private Ui() {
    }

    /** A finger's single tap on the row at the adapter position. */
    public static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger's drag over the view by dy pixels, from near its bottom when dragging up, else its top. */
    public static void drag(View view, int dy) {
        float x = view.getWidth() / 2f, y = view.getHeight() * (dy < 0 ? 0.9f : 0.1f);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Taps the row of a list or grid at the data position (after its headers). */
    public static void tapItem(AbsListView list, int position) {
        int at = position + (list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0);
        list.performItemClick(null, at, list.getAdapter().getItemId(at));
    }

    /** Scrolls to the end of the list, as a user would, and returns its load-more button. */
    public static View loadMoreButton(AbsListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        idle(50);
        return list.findViewById(com.cyridex.yp.R.id.loading_more_load);
    }

    /** Taps load more and lets the screen's one-second delay pass. */
    public static void loadMore(AbsListView list) {
        loadMoreButton(list).performClick();
        idle(1000);
    }

    /** The data items that a list or grid with headers or footers shows. */
    public static int items(AbsListView list) {
        return list.getAdapter() == null ? 0 : ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    public static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(on ? network : null);
    }

    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
