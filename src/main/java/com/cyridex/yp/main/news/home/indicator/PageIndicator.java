package com.cyridex.yp.main.news.home.indicator;

import androidx.viewpager.widget.ViewPager;

/**
 * An indicator that follows a ViewPager's pages and hands the pager's page events on.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
