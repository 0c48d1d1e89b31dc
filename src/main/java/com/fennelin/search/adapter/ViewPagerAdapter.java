/*
 * Serves a fixed list of prebuilt page views to a ViewPager. instantiateItem adds the page view to
 * the pager and returns that same view as the page key, so isViewFromObject can compare by
 * identity. destroyItem removes the view again by position, and a null list acts as no pages.
 */
package com.fennelin.search.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public final class ViewPagerAdapter extends PagerAdapter {
    private ArrayList views;

    public ViewPagerAdapter(ArrayList views) {
        if (views == null) {
            this.views = new ArrayList();
        } else {
            this.views = views;
        }
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.views.get(position));
    }

    @Override
    public final int getCount() {
        return this.views.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.views.get(position), 0);
        // Returning the view itself is what makes the identity check in isViewFromObject match.
        return this.views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
